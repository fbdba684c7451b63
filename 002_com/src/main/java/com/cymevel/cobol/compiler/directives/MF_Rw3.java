/*
 * Builds, once when the class is initialized, a table with one boolean per token kind known to the
 * parser constants, where a kind's index is its position in the token image array. The table
 * starts all true and the static initializer clears a fixed list of kind indices to false, so any
 * kind not listed reads true. Callers read the finished table through the single accessor, which
 * returns the shared array itself rather than a copy, and no other setup call is needed before
 * use.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * Holds only static members, and the static block fills the table during class initialization,
 * before any call to the accessor can return it.
 */
public final class MF_Rw3 {

	/**
	 * Length follows the token image array, so the table grows or shrinks with the set of token
	 * kinds, and each index here must mean the same kind as the same index there.
	 */
	private static final boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];

	// Every token starts flagged; the token kinds listed below are cleared.
	static {
		// Filling with true first makes true the default: any index not cleared below, such as 0,
		// 1, 2, 5 or 6, keeps the value true, while 3 and 4 become false.
		Arrays.fill(rwFlags, true);

		// Each write below uses a literal index, and the highest, 867, needs a token image array
		// of at least 868 entries; with fewer, the first out-of-range write throws
		// ArrayIndexOutOfBoundsException and class initialization fails with
		// ExceptionInInitializerError, so the class cannot be used for the rest of the run.
		rwFlags[ 3] = false;
		rwFlags[ 4] = false;
		rwFlags[ 7] = false;
		rwFlags[ 8] = false;
		rwFlags[ 9] = false;
		rwFlags[12] = false;
		rwFlags[13] = false;
		rwFlags[15] = false;
		rwFlags[17] = false;
		rwFlags[19] = false;
		rwFlags[20] = false;
		rwFlags[23] = false;
		rwFlags[24] = false;
		// Indices are not kept in ascending order, as here where 21 follows 24; since every write
		// stores the same false value, neither the order of the writes nor a repeated index
		// changes the final table.
		rwFlags[21] = false;
		rwFlags[25] = false;
		rwFlags[26] = false;
		rwFlags[31] = false;
		rwFlags[32] = false;
		rwFlags[36] = false;
		rwFlags[39] = false;
		rwFlags[37] = false;
		rwFlags[42] = false;
		rwFlags[44] = false;
		rwFlags[43] = false;
		rwFlags[50] = false;
		rwFlags[47] = false;
		rwFlags[60] = false;
		rwFlags[61] = false;
		rwFlags[62] = false;
		rwFlags[64] = false;
		rwFlags[65] = false;
		rwFlags[68] = false;
		rwFlags[70] = false;
		rwFlags[71] = false;
		rwFlags[72] = false;
		rwFlags[73] = false;
		rwFlags[74] = false;
		rwFlags[75] = false;
		rwFlags[78] = false;
		rwFlags[83] = false;
		rwFlags[84] = false;
		rwFlags[86] = false;
		rwFlags[88] = false;

		// Blank lines only split the list for reading; this group of 51 to 57 sits after 88 yet
		// gives the same result as if it were merged into the run above.
		rwFlags[51] = false;
		rwFlags[52] = false;
		rwFlags[53] = false;
		rwFlags[54] = false;
		rwFlags[55] = false;
		rwFlags[56] = false;
		rwFlags[57] = false;

		// The run from 89 to 100 is cleared in full, while 101, 103 and 107 are skipped in this
		// group and stay true.
		rwFlags[89] = false;
		rwFlags[90] = false;
		rwFlags[91] = false;
		rwFlags[92] = false;
		rwFlags[93] = false;
		rwFlags[94] = false;
		rwFlags[95] = false;
		rwFlags[96] = false;
		rwFlags[97] = false;
		rwFlags[98] = false;
		rwFlags[99] = false;
		rwFlags[100] = false;
		rwFlags[102] = false;
		rwFlags[104] = false;
		rwFlags[105] = false;
		rwFlags[106] = false;
		rwFlags[108] = false;
		rwFlags[109] = false;
		rwFlags[110] = false;

		rwFlags[120] = false;
		rwFlags[121] = false;
		rwFlags[122] = false;
		rwFlags[123] = false;
		rwFlags[124] = false;
		rwFlags[125] = false;

		rwFlags[134] = false;
		rwFlags[137] = false;
		rwFlags[138] = false;
		rwFlags[139] = false;
		rwFlags[141] = false;
		rwFlags[145] = false;
		rwFlags[146] = false;

		rwFlags[157] = false;
		rwFlags[160] = false;
		rwFlags[161] = false;
		rwFlags[163] = false;
		rwFlags[165] = false;

		// This group of 150 to 155 comes after 157 to 165 but lands in the same table; 152 and 154
		// are not listed anywhere and remain true.
		rwFlags[150] = false;
		rwFlags[151] = false;
		rwFlags[153] = false;
		rwFlags[155] = false;

		rwFlags[142] = false;
		rwFlags[168] = false;
		rwFlags[171] = false;
		rwFlags[173] = false;
		rwFlags[172] = false;
		rwFlags[175] = false;
		rwFlags[176] = false;
		rwFlags[178] = false;
		rwFlags[181] = false;
		rwFlags[183] = false;
		rwFlags[182] = false;
		rwFlags[185] = false;
		rwFlags[189] = false;
		rwFlags[190] = false;
		rwFlags[193] = false;
		rwFlags[195] = false;
		rwFlags[197] = false;
		rwFlags[198] = false;
		rwFlags[199] = false;
		rwFlags[200] = false;
		rwFlags[203] = false;
		rwFlags[204] = false;
		rwFlags[202] = false;
		rwFlags[206] = false;
		rwFlags[211] = false;
		rwFlags[212] = false;
		rwFlags[216] = false;
		rwFlags[218] = false;

		rwFlags[227] = false;
		rwFlags[230] = false;
		rwFlags[231] = false;
		rwFlags[232] = false;
		rwFlags[233] = false;
		rwFlags[234] = false;
		rwFlags[242] = false;
		rwFlags[244] = false;
		rwFlags[245] = false;
		rwFlags[249] = false;
		rwFlags[250] = false;
		rwFlags[247] = false;

		rwFlags[253] = false;
		rwFlags[255] = false;
		rwFlags[258] = false;
		rwFlags[259] = false;
		rwFlags[260] = false;
		rwFlags[262] = false;
		rwFlags[264] = false;
		rwFlags[263] = false;

		// 302 is cleared here, apart from the 271 to 301 run below, in which 286 is skipped and
		// stays true.
		rwFlags[269] = false;
		rwFlags[302] = false;

		// To let a kind read true again, every line naming its index in this block must be
		// removed, since indices are scattered across groups; to clear a new kind, one added line
		// anywhere in the block is enough.
		rwFlags[271] = false;
		rwFlags[272] = false;
		rwFlags[273] = false;
		rwFlags[274] = false;
		rwFlags[275] = false;
		rwFlags[276] = false;
		rwFlags[277] = false;
		rwFlags[278] = false;
		rwFlags[279] = false;
		rwFlags[280] = false;
		rwFlags[281] = false;
		rwFlags[282] = false;
		rwFlags[283] = false;
		rwFlags[284] = false;
		rwFlags[285] = false;
		rwFlags[287] = false;
		rwFlags[288] = false;
		rwFlags[289] = false;
		rwFlags[290] = false;
		rwFlags[291] = false;
		rwFlags[292] = false;
		rwFlags[293] = false;
		rwFlags[294] = false;
		rwFlags[295] = false;
		rwFlags[296] = false;
		rwFlags[297] = false;
		rwFlags[298] = false;
		rwFlags[299] = false;
		rwFlags[300] = false;
		rwFlags[301] = false;

		rwFlags[304] = false;
		rwFlags[305] = false;
		rwFlags[306] = false;
		rwFlags[308] = false;
		rwFlags[310] = false;
		rwFlags[312] = false;
		rwFlags[317] = false;
		rwFlags[318] = false;
		rwFlags[319] = false;
		rwFlags[321] = false;
		rwFlags[322] = false;
		rwFlags[324] = false;

		rwFlags[331] = false;
		rwFlags[333] = false;
		rwFlags[334] = false;
		rwFlags[335] = false;
		rwFlags[338] = false;
		rwFlags[337] = false;
		rwFlags[340] = false;
		rwFlags[341] = false;
		rwFlags[343] = false;
		rwFlags[344] = false;

		rwFlags[349] = false;
		rwFlags[348] = false;

		rwFlags[352] = false;
		rwFlags[355] = false;
		rwFlags[356] = false;
		rwFlags[357] = false;
		rwFlags[358] = false;

		rwFlags[363] = false;
		rwFlags[364] = false;
		rwFlags[365] = false;

		rwFlags[368] = false;
		rwFlags[369] = false;
		rwFlags[370] = false;
		rwFlags[373] = false;
		rwFlags[372] = false;

		rwFlags[375] = false;
		rwFlags[377] = false;
		rwFlags[379] = false;
		rwFlags[381] = false;

		rwFlags[383] = false;
		rwFlags[391] = false;
		rwFlags[389] = false;
		rwFlags[393] = false;
		rwFlags[394] = false;
		rwFlags[395] = false;

		rwFlags[399] = false;
		rwFlags[400] = false;
		rwFlags[404] = false;
		rwFlags[403] = false;

		rwFlags[401] = false;
		rwFlags[405] = false;
		rwFlags[406] = false;
		rwFlags[409] = false;
		rwFlags[408] = false;

		rwFlags[413] = false;
		rwFlags[416] = false;
		rwFlags[417] = false;
		rwFlags[418] = false;

		rwFlags[419] = false;
		rwFlags[421] = false;
		rwFlags[424] = false;
		rwFlags[423] = false;
		rwFlags[426] = false;
		rwFlags[427] = false;

		rwFlags[429] = false;
		rwFlags[430] = false;
		rwFlags[431] = false;
		rwFlags[432] = false;
		rwFlags[433] = false;
		rwFlags[436] = false;

		rwFlags[439] = false;
		rwFlags[443] = false;
		rwFlags[444] = false;
		rwFlags[445] = false;
		rwFlags[446] = false;
		rwFlags[447] = false;

		rwFlags[448] = false;
		rwFlags[449] = false;
		rwFlags[450] = false;

		rwFlags[452] = false;
		rwFlags[455] = false;
		rwFlags[461] = false;
		rwFlags[468] = false;
		rwFlags[470] = false;
		rwFlags[469] = false;

		rwFlags[472] = false;
		rwFlags[478] = false;
		rwFlags[479] = false;
		rwFlags[475] = false;
		rwFlags[481] = false;

		rwFlags[485] = false;
		rwFlags[486] = false;
		rwFlags[487] = false;

		rwFlags[489] = false;
		rwFlags[491] = false;
		rwFlags[492] = false;

		rwFlags[496] = false;
		rwFlags[499] = false;
		rwFlags[500] = false;
		rwFlags[501] = false;

		rwFlags[502] = false;
		rwFlags[504] = false;
		rwFlags[506] = false;
		rwFlags[508] = false;
		rwFlags[507] = false;

		rwFlags[512] = false;
		rwFlags[513] = false;
		rwFlags[514] = false;
		rwFlags[515] = false;
		rwFlags[517] = false;
		rwFlags[518] = false;
		rwFlags[520] = false;
		rwFlags[521] = false;
		rwFlags[519] = false;

		rwFlags[523] = false;
		rwFlags[525] = false;
		rwFlags[527] = false;
		rwFlags[529] = false;
		rwFlags[530] = false;
		rwFlags[531] = false;
		rwFlags[537] = false;
		rwFlags[538] = false;
		rwFlags[540] = false;
		rwFlags[541] = false;
		rwFlags[543] = false;
		rwFlags[545] = false;
		rwFlags[548] = false;
		rwFlags[547] = false;
		rwFlags[551] = false;
		rwFlags[552] = false;
		// 526 is cleared out of numeric order, between 552 and 553, and its position in the list
		// has no effect on the result.
		rwFlags[526] = false;
		rwFlags[553] = false;
		rwFlags[554] = false;
		rwFlags[557] = false;
		rwFlags[558] = false;
		rwFlags[559] = false;
		rwFlags[560] = false;
		rwFlags[561] = false;
		rwFlags[562] = false;

		rwFlags[571] = false;
		rwFlags[573] = false;
		rwFlags[574] = false;
		rwFlags[576] = false;

		rwFlags[577] = false;
		rwFlags[581] = false;
		rwFlags[582] = false;
		rwFlags[584] = false;

		rwFlags[588] = false;
		rwFlags[587] = false;

		rwFlags[591] = false;
		rwFlags[593] = false;
		rwFlags[594] = false;
		rwFlags[595] = false;

		rwFlags[597] = false;
		rwFlags[598] = false;
		rwFlags[599] = false;
		rwFlags[603] = false;
		rwFlags[604] = false;
		rwFlags[609] = false;
		rwFlags[613] = false;
		rwFlags[616] = false;

		rwFlags[617] = false;
		rwFlags[619] = false;
		rwFlags[621] = false;

		rwFlags[623] = false;
		rwFlags[626] = false;

		rwFlags[628] = false;
		rwFlags[631] = false;
		rwFlags[632] = false;
		rwFlags[633] = false;
		rwFlags[638] = false;
		rwFlags[640] = false;
		rwFlags[644] = false;

		rwFlags[645] = false;
		rwFlags[647] = false;
		rwFlags[648] = false;
		rwFlags[651] = false;
		rwFlags[650] = false;
		rwFlags[652] = false;
		rwFlags[662] = false;

		rwFlags[667] = false;
		rwFlags[668] = false;

		rwFlags[669] = false;
		rwFlags[670] = false;
		rwFlags[671] = false;

		rwFlags[676] = false;
		rwFlags[680] = false;
		rwFlags[684] = false;
		rwFlags[686] = false;
		rwFlags[685] = false;
		rwFlags[687] = false;

		rwFlags[693] = false;
		rwFlags[695] = false;
		rwFlags[696] = false;
		rwFlags[697] = false;
		rwFlags[698] = false;

		rwFlags[700] = false;
		rwFlags[701] = false;
		rwFlags[702] = false;
		rwFlags[703] = false;

		rwFlags[705] = false;
		rwFlags[706] = false;
		rwFlags[707] = false;
		rwFlags[709] = false;

		rwFlags[710] = false;
		rwFlags[711] = false;
		rwFlags[713] = false;
		rwFlags[714] = false;

		rwFlags[715] = false;
		rwFlags[716] = false;
		rwFlags[718] = false;
		rwFlags[717] = false;

		rwFlags[722] = false;
		rwFlags[730] = false;
		rwFlags[731] = false;
		rwFlags[733] = false;
		rwFlags[734] = false;
		rwFlags[736] = false;
		rwFlags[739] = false;
		rwFlags[743] = false;
		rwFlags[745] = false;
		rwFlags[747] = false;

		rwFlags[749] = false;
		rwFlags[753] = false;
		rwFlags[754] = false;
		rwFlags[755] = false;
		rwFlags[756] = false;

		rwFlags[757] = false;
		rwFlags[758] = false;
		rwFlags[759] = false;
		rwFlags[760] = false;
		rwFlags[762] = false;
		rwFlags[765] = false;
		rwFlags[768] = false;
		rwFlags[772] = false;
		rwFlags[773] = false;

		rwFlags[774] = false;
		rwFlags[781] = false;
		rwFlags[778] = false;
		rwFlags[779] = false;
		rwFlags[787] = false;
		rwFlags[790] = false;
		rwFlags[791] = false;
		rwFlags[795] = false;
		rwFlags[793] = false;

		rwFlags[794] = false;
		rwFlags[798] = false;
		rwFlags[799] = false;
		rwFlags[800] = false;
		rwFlags[801] = false;
		rwFlags[803] = false;

		rwFlags[805] = false;
		rwFlags[807] = false;
		rwFlags[809] = false;
		rwFlags[810] = false;
		rwFlags[812] = false;
		rwFlags[813] = false;
		rwFlags[814] = false;
		rwFlags[815] = false;

		rwFlags[821] = false;
		rwFlags[822] = false;
		rwFlags[823] = false;
		rwFlags[824] = false;
		rwFlags[825] = false;

		rwFlags[826] = false;
		rwFlags[827] = false;
		rwFlags[828] = false;
		rwFlags[829] = false;
		rwFlags[833] = false;
		rwFlags[835] = false;

		rwFlags[836] = false;
		rwFlags[839] = false;
		rwFlags[840] = false;

		rwFlags[838] = false;
		rwFlags[843] = false;
		rwFlags[844] = false;

		rwFlags[848] = false;
		rwFlags[849] = false;
		rwFlags[851] = false;
		rwFlags[852] = false;

		rwFlags[857] = false;
		rwFlags[858] = false;
		rwFlags[859] = false;
		rwFlags[860] = false;
		rwFlags[861] = false;
		rwFlags[862] = false;
		rwFlags[863] = false;
		rwFlags[864] = false;
		rwFlags[865] = false;
		rwFlags[866] = false;
		// The last run ends at 867, the highest index written; if the token image array is longer,
		// every kind above it keeps the default true.
		rwFlags[867] = false;
	}

	/**
	 * Gets the array of flags, one per token kind.
	 * 
	 * @return the array with boolean values.
	 */
	public static boolean[] getRWFlags() {
		// Returns the field itself, so every caller shares one array: a write such as
		// getRWFlags()[5] = false by any caller changes what all later readers see for the rest of
		// the run. Reading an index outside 0 to length minus one throws
		// ArrayIndexOutOfBoundsException, so token kinds used as indices need to come from the
		// same parser constants.
		return rwFlags;
	}
}
