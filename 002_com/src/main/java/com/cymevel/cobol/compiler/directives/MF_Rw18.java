/*
 * Keeps a per-token-kind table marking which parser token kinds are reserved words in this
 * dialect, filled once in the static initializer and then read through getRWFlags. Indexes are raw
 * token kind numbers from CobolParserConstants, so a change in that numbering silently shifts
 * which kinds the hard-coded stores refer to. The block reserves everything, then clears the
 * listed kinds, leaving unlisted ones reserved.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * This class contains MF V18 COBOL reserved words. 
 */
public final class MF_Rw18 {

	/**
	 * One slot per entry of CobolParserConstants.tokenImage; the reference is final, but the
	 * elements are only settled once the static block below has run.
	 */
	private final static boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];

	static {
		final boolean[] rw = rwFlags;
		// Fill first: the clears below only hold if they come after this, and the true default
		// makes index 0 and every unlisted kind reserved.
		Arrays.fill(rw, true);

		// token kinds that are not reserved words in this dialect
		rw[3] = false;
		rw[9] = false;
		rw[12] = false;
		rw[13] = false;
		rw[15] = false;
		rw[17] = false;
		// Index 19 is cleared here and in MF_Rw17 but stays reserved in MF_Rw19, as do 283, 365,
		// 431 and 432 below.
		rw[19] = false;
		rw[20] = false;
		rw[32] = false;
		rw[36] = false;
		rw[39] = false;
		rw[42] = false;
		// Index 43 is not cleared, so unlike MF_Rw17 this table treats that kind as reserved; the
		// same holds for 263 and 514 further on.
		rw[50] = false;
		rw[60] = false;
		rw[61] = false;
		rw[62] = false;
		rw[64] = false;
		rw[65] = false;
		rw[68] = false;
		rw[78] = false;
		rw[83] = false;
		rw[88] = false;
		rw[89] = false;
		rw[90] = false;
		rw[91] = false;
		rw[92] = false;
		rw[93] = false;
		rw[94] = false;
		rw[95] = false;
		rw[96] = false;
		rw[97] = false;
		rw[98] = false;
		rw[99] = false;
		rw[100] = false;
		rw[104] = false;
		rw[105] = false;
		rw[106] = false;
		rw[108] = false;
		rw[109] = false;
		rw[110] = false;
		rw[120] = false;
		rw[122] = false;
		rw[137] = false;
		rw[138] = false;
		rw[139] = false;
		rw[141] = false;
		rw[157] = false;
		// Written after 157; each store is independent, so the order of this list has no effect on
		// the finished table.
		rw[142] = false;
		rw[168] = false;
		rw[171] = false;
		rw[173] = false;
		rw[172] = false;
		rw[181] = false;
		rw[182] = false;
		rw[185] = false;
		rw[189] = false;
		rw[190] = false;
		rw[193] = false;
		rw[195] = false;
		rw[197] = false;
		rw[199] = false;
		rw[200] = false;
		rw[203] = false;
		rw[204] = false;
		rw[218] = false;
		rw[227] = false;
		rw[230] = false;
		rw[233] = false;
		rw[234] = false;
		rw[242] = false;
		rw[244] = false;
		rw[250] = false;
		rw[247] = false;
		rw[258] = false;
		rw[259] = false;
		rw[260] = false;
		rw[264] = false;
		rw[302] = false;
		rw[276] = false;
		rw[283] = false;
		rw[284] = false;
		rw[296] = false;
		rw[297] = false;
		rw[305] = false;
		rw[306] = false;
		rw[318] = false;
		rw[321] = false;
		rw[324] = false;
		rw[333] = false;
		rw[334] = false;
		rw[335] = false;
		rw[349] = false;
		rw[348] = false;
		rw[352] = false;
		rw[363] = false;
		rw[364] = false;
		rw[365] = false;
		rw[373] = false;
		rw[383] = false;
		rw[394] = false;
		rw[399] = false;
		rw[400] = false;
		rw[409] = false;
		rw[413] = false;
		rw[419] = false;
		rw[426] = false;
		rw[427] = false;
		rw[429] = false;
		rw[431] = false;
		rw[432] = false;
		rw[433] = false;
		rw[439] = false;
		rw[443] = false;
		rw[444] = false;
		rw[445] = false;
		rw[446] = false;
		rw[447] = false;
		rw[448] = false;
		rw[449] = false;
		rw[450] = false;
		rw[452] = false;
		rw[461] = false;
		rw[468] = false;
		rw[470] = false;
		rw[472] = false;
		rw[475] = false;
		rw[481] = false;
		rw[485] = false;
		rw[492] = false;
		rw[508] = false;
		rw[507] = false;
		rw[512] = false;
		rw[513] = false;
		rw[515] = false;
		rw[517] = false;
		rw[518] = false;
		rw[520] = false;
		rw[523] = false;
		rw[540] = false;
		rw[541] = false;
		rw[543] = false;
		rw[548] = false;
		rw[558] = false;
		rw[559] = false;
		rw[561] = false;
		rw[562] = false;
		rw[571] = false;
		rw[574] = false;
		rw[576] = false;
		rw[577] = false;
		rw[594] = false;
		rw[595] = false;
		rw[603] = false;
		rw[604] = false;
		rw[613] = false;
		rw[617] = false;
		rw[623] = false;
		rw[626] = false;
		rw[628] = false;
		rw[631] = false;
		rw[640] = false;
		rw[644] = false;
		rw[647] = false;
		rw[648] = false;
		rw[652] = false;
		rw[667] = false;
		rw[668] = false;
		rw[669] = false;
		rw[670] = false;
		rw[671] = false;
		rw[676] = false;
		rw[680] = false;
		rw[684] = false;
		rw[693] = false;
		rw[695] = false;
		rw[697] = false;
		rw[698] = false;
		rw[709] = false;
		rw[710] = false;
		rw[711] = false;
		rw[713] = false;
		rw[714] = false;
		rw[715] = false;
		rw[718] = false;
		rw[717] = false;
		rw[722] = false;
		rw[731] = false;
		rw[734] = false;
		rw[736] = false;
		rw[739] = false;
		rw[753] = false;
		rw[754] = false;
		rw[755] = false;
		rw[756] = false;
		rw[757] = false;
		rw[758] = false;
		rw[759] = false;
		rw[760] = false;
		rw[762] = false;
		rw[765] = false;
		rw[778] = false;
		rw[790] = false;
		rw[791] = false;
		rw[795] = false;
		rw[793] = false;
		rw[794] = false;
		rw[798] = false;
		rw[799] = false;
		rw[801] = false;
		rw[805] = false;
		rw[809] = false;
		rw[822] = false;
		rw[823] = false;
		rw[824] = false;
		rw[825] = false;
		rw[826] = false;
		rw[827] = false;
		rw[828] = false;
		rw[829] = false;
		rw[833] = false;
		rw[835] = false;
		rw[836] = false;
		rw[839] = false;
		rw[838] = false;
		rw[843] = false;
		rw[844] = false;
		rw[848] = false;
		rw[852] = false;
		rw[857] = false;
		rw[858] = false;
		// Highest index written; a tokenImage with 867 or fewer entries makes this store throw and
		// class initialization fail.
		rw[867] = false;
	}

	/**
	 * Hands out the one shared array, not a copy; a caller that writes into it changes the answer
	 * for every other caller.
	 */
	public static boolean[] getRWFlags() {
		return rwFlags;
	}

}
