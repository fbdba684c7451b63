/*
 * Builds a boolean table, indexed by parser token kind, that marks which kinds count as reserved
 * words, and returns it through one static getter. The static initializer runs once, when the
 * class is first used. It sizes the table from CobolParserConstants.tokenImage, sets every entry
 * true, then clears a fixed set of kinds. The finished array is stored in the final field only
 * after all clears are done. A lookup is flags[kind], where true means reserved. Nothing in this
 * class changes the array after initialization.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

public final class MF_Rw7 {

	/**
	 * Each index is a token kind and the length equals tokenImage.length, so every kind the parser
	 * defines has exactly one entry. Looking up a negative kind, or one at or past that length,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final boolean[] rwFlags;
	static {
		boolean[] rwFlags1;
		// Sizing from tokenImage.length ties the table to the generated token list. Kinds added to
		// that list start reserved because of the fill below. If the list had fewer than 830
		// entries, the clear at index 829 would throw during class initialization, and the first
		// use of this class would fail with ExceptionInInitializerError.
		rwFlags1 = new boolean[CobolParserConstants.tokenImage.length];
		// every token kind is a reserved word unless cleared below
		Arrays.fill(rwFlags1, true);
		// Each assignment from here on marks one kind as not reserved. For example, index 3 ends
		// false, while index 5 is never cleared and stays true. The indices are not strictly
		// ascending (39 comes before 37, and 84 before 50), but every assignment writes the same
		// value, so order and repeats do not change the result.
		rwFlags1[3] = false;
		rwFlags1[4] = false;
		rwFlags1[8] = false;
		rwFlags1[9] = false;
		rwFlags1[12] = false;
		rwFlags1[13] = false;
		rwFlags1[15] = false;
		rwFlags1[17] = false;
		rwFlags1[19] = false;
		rwFlags1[20] = false;
		rwFlags1[32] = false;
		rwFlags1[36] = false;
		rwFlags1[39] = false;
		rwFlags1[37] = false;
		rwFlags1[42] = false;
		rwFlags1[43] = false;
		rwFlags1[49] = false;
		rwFlags1[59] = false;
		rwFlags1[60] = false;
		rwFlags1[61] = false;
		rwFlags1[63] = false;
		rwFlags1[64] = false;
		rwFlags1[67] = false;
		rwFlags1[70] = false;
		rwFlags1[71] = false;
		rwFlags1[72] = false;
		rwFlags1[73] = false;
		rwFlags1[74] = false;
		rwFlags1[77] = false;
		rwFlags1[79] = false;
		rwFlags1[80] = false;
		rwFlags1[82] = false;
		rwFlags1[84] = false;
		rwFlags1[50] = false;
		rwFlags1[51] = false;
		rwFlags1[52] = false;
		rwFlags1[53] = false;
		rwFlags1[54] = false;
		rwFlags1[55] = false;
		rwFlags1[56] = false;
		rwFlags1[85] = false;
		rwFlags1[86] = false;
		rwFlags1[87] = false;
		rwFlags1[88] = false;
		rwFlags1[89] = false;
		rwFlags1[90] = false;
		rwFlags1[91] = false;
		rwFlags1[92] = false;
		rwFlags1[93] = false;
		rwFlags1[94] = false;
		rwFlags1[95] = false;
		rwFlags1[96] = false;
		rwFlags1[98] = false;
		rwFlags1[100] = false;
		rwFlags1[101] = false;
		rwFlags1[102] = false;
		rwFlags1[104] = false;
		rwFlags1[105] = false;
		rwFlags1[106] = false;
		rwFlags1[115] = false;
		rwFlags1[117] = false;
		rwFlags1[118] = false;
		rwFlags1[119] = false;
		rwFlags1[120] = false;
		rwFlags1[126] = false;
		rwFlags1[129] = false;
		rwFlags1[130] = false;
		rwFlags1[131] = false;
		rwFlags1[133] = false;
		rwFlags1[149] = false;
		rwFlags1[157] = false;
		rwFlags1[147] = false;
		rwFlags1[134] = false;
		rwFlags1[160] = false;
		rwFlags1[163] = false;
		rwFlags1[165] = false;
		rwFlags1[164] = false;
		rwFlags1[173] = false;
		rwFlags1[174] = false;
		rwFlags1[177] = false;
		rwFlags1[181] = false;
		rwFlags1[182] = false;
		rwFlags1[185] = false;
		rwFlags1[187] = false;
		rwFlags1[189] = false;
		rwFlags1[191] = false;
		rwFlags1[192] = false;
		rwFlags1[195] = false;
		rwFlags1[196] = false;
		rwFlags1[194] = false;
		rwFlags1[198] = false;
		rwFlags1[202] = false;
		rwFlags1[206] = false;
		rwFlags1[215] = false;
		rwFlags1[218] = false;
		rwFlags1[219] = false;
		rwFlags1[220] = false;
		rwFlags1[221] = false;
		rwFlags1[222] = false;
		rwFlags1[230] = false;
		rwFlags1[232] = false;
		rwFlags1[233] = false;
		rwFlags1[238] = false;
		rwFlags1[235] = false;
		rwFlags1[241] = false;
		rwFlags1[246] = false;
		rwFlags1[247] = false;
		rwFlags1[248] = false;
		rwFlags1[252] = false;
		rwFlags1[251] = false;
		// Index 289 is cleared out of sequence here, and its position has no effect. Indices 253
		// through 262 are not listed anywhere, so they stay reserved.
		rwFlags1[289] = false;
		rwFlags1[263] = false;
		rwFlags1[269] = false;
		rwFlags1[270] = false;
		rwFlags1[271] = false;
		rwFlags1[283] = false;
		rwFlags1[284] = false;
		rwFlags1[286] = false;
		rwFlags1[288] = false;
		rwFlags1[292] = false;
		rwFlags1[293] = false;
		rwFlags1[305] = false;
		rwFlags1[306] = false;
		rwFlags1[308] = false;
		rwFlags1[311] = false;
		rwFlags1[318] = false;
		rwFlags1[320] = false;
		rwFlags1[321] = false;
		rwFlags1[322] = false;
		rwFlags1[324] = false;
		rwFlags1[327] = false;
		rwFlags1[336] = false;
		rwFlags1[335] = false;
		rwFlags1[339] = false;
		rwFlags1[342] = false;
		rwFlags1[343] = false;
		rwFlags1[344] = false;
		rwFlags1[345] = false;
		rwFlags1[350] = false;
		rwFlags1[351] = false;
		rwFlags1[352] = false;
		rwFlags1[356] = false;
		rwFlags1[357] = false;
		rwFlags1[360] = false;
		rwFlags1[359] = false;
		rwFlags1[368] = false;
		rwFlags1[370] = false;
		rwFlags1[378] = false;
		// MF_Rw8 has no clear for this kind, and none for 423, 455, 476, 477, 786 or 812. Those
		// seven kinds are therefore non-reserved in this table but reserved in that one.
		rwFlags1[380] = false;
		rwFlags1[381] = false;
		rwFlags1[382] = false;
		rwFlags1[386] = false;
		rwFlags1[387] = false;
		rwFlags1[392] = false;
		rwFlags1[393] = false;
		rwFlags1[396] = false;
		rwFlags1[400] = false;
		rwFlags1[403] = false;
		rwFlags1[404] = false;
		rwFlags1[405] = false;
		rwFlags1[406] = false;
		rwFlags1[408] = false;
		rwFlags1[411] = false;
		rwFlags1[410] = false;
		rwFlags1[413] = false;
		rwFlags1[414] = false;
		rwFlags1[416] = false;
		rwFlags1[417] = false;
		rwFlags1[418] = false;
		rwFlags1[419] = false;
		rwFlags1[420] = false;
		rwFlags1[423] = false;
		rwFlags1[426] = false;
		rwFlags1[431] = false;
		rwFlags1[440] = false;
		rwFlags1[447] = false;
		rwFlags1[449] = false;
		rwFlags1[451] = false;
		rwFlags1[455] = false;
		rwFlags1[452] = false;
		rwFlags1[458] = false;
		rwFlags1[462] = false;
		rwFlags1[463] = false;
		rwFlags1[464] = false;
		rwFlags1[468] = false;
		rwFlags1[469] = false;
		rwFlags1[473] = false;
		rwFlags1[476] = false;
		rwFlags1[477] = false;
		rwFlags1[481] = false;
		rwFlags1[483] = false;
		rwFlags1[482] = false;
		rwFlags1[487] = false;
		rwFlags1[488] = false;
		rwFlags1[489] = false;
		rwFlags1[490] = false;
		rwFlags1[492] = false;
		rwFlags1[493] = false;
		rwFlags1[495] = false;
		rwFlags1[498] = false;
		rwFlags1[502] = false;
		rwFlags1[504] = false;
		rwFlags1[505] = false;
		rwFlags1[506] = false;
		rwFlags1[512] = false;
		rwFlags1[513] = false;
		rwFlags1[515] = false;
		rwFlags1[516] = false;
		rwFlags1[518] = false;
		rwFlags1[523] = false;
		rwFlags1[527] = false;
		rwFlags1[533] = false;
		rwFlags1[534] = false;
		rwFlags1[535] = false;
		rwFlags1[543] = false;
		rwFlags1[545] = false;
		rwFlags1[547] = false;
		rwFlags1[548] = false;
		rwFlags1[550] = false;
		rwFlags1[551] = false;
		rwFlags1[556] = false;
		rwFlags1[562] = false;
		rwFlags1[565] = false;
		rwFlags1[567] = false;
		rwFlags1[568] = false;
		rwFlags1[569] = false;
		rwFlags1[571] = false;
		rwFlags1[572] = false;
		rwFlags1[577] = false;
		rwFlags1[578] = false;
		rwFlags1[583] = false;
		rwFlags1[587] = false;
		rwFlags1[590] = false;
		rwFlags1[591] = false;
		rwFlags1[593] = false;
		rwFlags1[597] = false;
		rwFlags1[600] = false;
		rwFlags1[602] = false;
		rwFlags1[605] = false;
		rwFlags1[606] = false;
		rwFlags1[612] = false;
		rwFlags1[614] = false;
		rwFlags1[618] = false;
		rwFlags1[619] = false;
		rwFlags1[620] = false;
		rwFlags1[621] = false;
		rwFlags1[625] = false;
		rwFlags1[639] = false;
		rwFlags1[640] = false;
		rwFlags1[641] = false;
		rwFlags1[642] = false;
		rwFlags1[643] = false;
		rwFlags1[648] = false;
		rwFlags1[652] = false;
		rwFlags1[657] = false;
		rwFlags1[656] = false;
		rwFlags1[658] = false;
		rwFlags1[664] = false;
		rwFlags1[666] = false;
		rwFlags1[667] = false;
		rwFlags1[668] = false;
		rwFlags1[669] = false;
		rwFlags1[671] = false;
		rwFlags1[672] = false;
		rwFlags1[673] = false;
		rwFlags1[674] = false;
		rwFlags1[680] = false;
		rwFlags1[681] = false;
		rwFlags1[682] = false;
		rwFlags1[684] = false;
		rwFlags1[685] = false;
		rwFlags1[686] = false;
		rwFlags1[689] = false;
		rwFlags1[688] = false;
		rwFlags1[693] = false;
		rwFlags1[701] = false;
		rwFlags1[704] = false;
		rwFlags1[706] = false;
		rwFlags1[709] = false;
		rwFlags1[715] = false;
		rwFlags1[717] = false;
		rwFlags1[719] = false;
		rwFlags1[723] = false;
		rwFlags1[724] = false;
		rwFlags1[725] = false;
		rwFlags1[726] = false;
		rwFlags1[727] = false;
		rwFlags1[728] = false;
		rwFlags1[729] = false;
		rwFlags1[730] = false;
		rwFlags1[732] = false;
		rwFlags1[735] = false;
		rwFlags1[742] = false;
		rwFlags1[743] = false;
		rwFlags1[744] = false;
		rwFlags1[748] = false;
		rwFlags1[755] = false;
		rwFlags1[756] = false;
		rwFlags1[760] = false;
		rwFlags1[758] = false;
		rwFlags1[759] = false;
		rwFlags1[763] = false;
		rwFlags1[764] = false;
		rwFlags1[766] = false;
		rwFlags1[768] = false;
		rwFlags1[770] = false;
		rwFlags1[774] = false;
		rwFlags1[775] = false;
		rwFlags1[777] = false;
		rwFlags1[778] = false;
		rwFlags1[779] = false;
		rwFlags1[780] = false;
		rwFlags1[786] = false;
		rwFlags1[787] = false;
		rwFlags1[788] = false;
		rwFlags1[789] = false;
		rwFlags1[790] = false;
		rwFlags1[791] = false;
		rwFlags1[792] = false;
		rwFlags1[793] = false;
		rwFlags1[794] = false;
		rwFlags1[798] = false;
		rwFlags1[800] = false;
		rwFlags1[801] = false;
		rwFlags1[804] = false;
		rwFlags1[803] = false;
		rwFlags1[807] = false;
		rwFlags1[808] = false;
		rwFlags1[811] = false;
		rwFlags1[812] = false;
		rwFlags1[815] = false;
		rwFlags1[820] = false;
		rwFlags1[821] = false;
		rwFlags1[822] = false;
		rwFlags1[823] = false;
		rwFlags1[824] = false;
		rwFlags1[825] = false;
		rwFlags1[826] = false;
		rwFlags1[827] = false;
		rwFlags1[828] = false;
		// This is the highest index cleared. Any kind above 829 that tokenImage defines stays
		// reserved.
		rwFlags1[829] = false;

		// The table is filled in a local and assigned to the final field once, after every clear.
		// The JVM's class-initialization guarantee then makes the complete table visible to any
		// thread that reaches getRWFlags.
		rwFlags = rwFlags1;
	}
	
  /**
   * Returns the single shared array, not a copy, so every call yields the same instance. A write
   * through it by any caller changes what every later caller sees. For kind 4 the lookup gives
   * false; for kind 0, which is never cleared, it gives true.
   */
  public static boolean[] getRWFlags() {
		return rwFlags;
	}
}
