/*
 * Builds a table, once when the class is initialized, that says for each token kind of the COBOL
 * parser whether that kind counts as a reserved word, and hands the table out through one static
 * accessor. The table is indexed by token kind number and sized to match the parser's token image
 * list. It starts with every entry true, and the static block then clears a fixed set of kinds.
 * Callers look up a kind by index in the returned array: true means reserved, false means not
 * reserved. No setup call is needed, because the JVM runs the static initializer before the
 * accessor can return.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * Holds no instance state, since all of its behavior lives in the static field and static
 * initializer. The table is therefore built once per loading of the class and is shared by every
 * caller in that loader.
 */
public final class VSC2_Rw2 {

    /**
     * One entry per token kind, using the same numbering as CobolParserConstants.tokenImage, so
     * rwFlags[k] describes the token whose image is tokenImage[k]. Sizing from tokenImage.length
     * keeps every valid kind in range. A kind number at or beyond that length has no entry, and
     * reading it throws ArrayIndexOutOfBoundsException.
     */
    private static final boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];

    static {
        // Defaulting to true means any kind whose index is never cleared below stays reserved. For
        // example, rwFlags[5] and rwFlags[6] are never assigned below and remain true, while
        // rwFlags[3] and rwFlags[4] end up false. The fill has to run before the clears, because
        // running it afterwards would set the cleared entries back to true.
        Arrays.fill(rwFlags, true); //set all keywords as reserved words

        // token kinds that are not reserved words in this dialect
        rwFlags[3] = false;
        // Each assignment clears exactly one kind, and the statements do not depend on each other.
        // Their order has no effect, and listing a kind twice would leave the same result. Every
        // index used here must be below tokenImage.length. Otherwise the initializer throws, the
        // class fails to initialize with ExceptionInInitializerError, and later uses of the class
        // fail with NoClassDefFoundError.
        rwFlags[4] = false;
        rwFlags[7] = false;
        rwFlags[8] = false;
        rwFlags[12] = false;
        rwFlags[13] = false;
        rwFlags[15] = false;
        rwFlags[17] = false;
        rwFlags[19] = false;
        rwFlags[20] = false;
        rwFlags[23] = false;
        rwFlags[24] = false;
        // The indices are not in ascending order here, since 21 follows 24. Each line is a
        // standalone store of false, so the final set of non-reserved kinds is the same wherever a
        // line sits in the block.
        rwFlags[21] = false;
        rwFlags[36] = false;
        rwFlags[39] = false;
        rwFlags[37] = false;
        rwFlags[42] = false;
        rwFlags[43] = false;
        rwFlags[48] = false;
        rwFlags[49] = false;
        rwFlags[45] = false;
        rwFlags[46] = false;
        rwFlags[47] = false;
        rwFlags[57] = false;
        rwFlags[58] = false;
        rwFlags[59] = false;
        rwFlags[60] = false;
        rwFlags[61] = false;
        rwFlags[62] = false;
        rwFlags[63] = false;
        rwFlags[65] = false;
        rwFlags[68] = false;
        rwFlags[69] = false;
        rwFlags[70] = false;
        rwFlags[71] = false;
        rwFlags[72] = false;
        rwFlags[73] = false;
        rwFlags[74] = false;
        rwFlags[77] = false;
        rwFlags[76] = false;
        rwFlags[79] = false;
        rwFlags[80] = false;
        rwFlags[82] = false;
        rwFlags[84] = false;
        rwFlags[50] = false;
        rwFlags[51] = false;
        rwFlags[52] = false;
        rwFlags[53] = false;
        rwFlags[54] = false;
        rwFlags[55] = false;
        rwFlags[56] = false;
        rwFlags[85] = false;
        rwFlags[86] = false;
        rwFlags[87] = false;
        rwFlags[88] = false;
        rwFlags[89] = false;
        rwFlags[90] = false;
        rwFlags[91] = false;
        rwFlags[92] = false;
        rwFlags[93] = false;
        rwFlags[94] = false;
        rwFlags[95] = false;
        rwFlags[96] = false;
        rwFlags[98] = false;
        rwFlags[100] = false;
        rwFlags[102] = false;
        rwFlags[104] = false;
        rwFlags[105] = false;
        rwFlags[106] = false;
        rwFlags[110] = false;
        rwFlags[109] = false;
        rwFlags[115] = false;
        rwFlags[116] = false;
        rwFlags[117] = false;
        rwFlags[118] = false;
        rwFlags[119] = false;
        rwFlags[120] = false;
        rwFlags[126] = false;
        rwFlags[129] = false;
        rwFlags[130] = false;
        rwFlags[131] = false;
        rwFlags[133] = false;
        rwFlags[127] = false;
        rwFlags[137] = false;
        rwFlags[136] = false;
        rwFlags[138] = false;
        rwFlags[149] = false;
        rwFlags[151] = false;
        rwFlags[156] = false;
        rwFlags[157] = false;
        rwFlags[158] = false;
        rwFlags[141] = false;
        rwFlags[146] = false;
        rwFlags[147] = false;
        rwFlags[148] = false;
        rwFlags[160] = false;
        rwFlags[162] = false;
        rwFlags[163] = false;
        rwFlags[165] = false;
        rwFlags[164] = false;
        rwFlags[170] = false;
        rwFlags[172] = false;
        rwFlags[173] = false;
        rwFlags[175] = false;
        rwFlags[174] = false;
        rwFlags[181] = false;
        rwFlags[182] = false;
        rwFlags[183] = false;
        rwFlags[184] = false;
        rwFlags[185] = false;
        rwFlags[188] = false;
        rwFlags[189] = false;
        rwFlags[190] = false;
        rwFlags[191] = false;
        rwFlags[192] = false;
        rwFlags[195] = false;
        rwFlags[196] = false;
        rwFlags[194] = false;
        rwFlags[198] = false;
        rwFlags[202] = false;
        rwFlags[203] = false;
        rwFlags[204] = false;
        rwFlags[215] = false;
        rwFlags[218] = false;
        rwFlags[219] = false;
        rwFlags[220] = false;
        rwFlags[221] = false;
        rwFlags[222] = false;
        rwFlags[230] = false;
        rwFlags[232] = false;
        rwFlags[233] = false;
        rwFlags[234] = false;
        rwFlags[241] = false;
        rwFlags[243] = false;
        rwFlags[246] = false;
        rwFlags[247] = false;
        rwFlags[252] = false;
        rwFlags[251] = false;
        rwFlags[255] = false;
        rwFlags[258] = false;
        rwFlags[261] = false;
        rwFlags[263] = false;
        rwFlags[265] = false;
        rwFlags[269] = false;
        rwFlags[270] = false;
        rwFlags[271] = false;
        rwFlags[276] = false;
        rwFlags[283] = false;
        rwFlags[284] = false;
        rwFlags[286] = false;
        rwFlags[288] = false;
        rwFlags[292] = false;
        rwFlags[293] = false;
        rwFlags[295] = false;
        rwFlags[297] = false;
        rwFlags[299] = false;
        rwFlags[300] = false;
        rwFlags[302] = false;
        rwFlags[305] = false;
        rwFlags[306] = false;
        rwFlags[309] = false;
        rwFlags[311] = false;
        rwFlags[312] = false;
        rwFlags[313] = false;
        rwFlags[315] = false;
        rwFlags[314] = false;
        rwFlags[318] = false;
        rwFlags[320] = false;
        rwFlags[321] = false;
        rwFlags[322] = false;
        rwFlags[325] = false;
        rwFlags[323] = false;
        rwFlags[324] = false;
        rwFlags[327] = false;
        rwFlags[330] = false;
        rwFlags[331] = false;
        rwFlags[334] = false;
        rwFlags[339] = false;
        rwFlags[341] = false;
        rwFlags[342] = false;
        rwFlags[343] = false;
        rwFlags[344] = false;
        rwFlags[345] = false;
        rwFlags[348] = false;
        rwFlags[349] = false;
        rwFlags[350] = false;
        rwFlags[351] = false;
        rwFlags[352] = false;
        rwFlags[354] = false;
        rwFlags[355] = false;
        rwFlags[356] = false;
        rwFlags[357] = false;
        // Index 326 appears after 357, so the block cannot be searched as a sorted list. To check
        // whether a kind is cleared, scan every assignment rather than stopping at the first
        // larger number.
        rwFlags[326] = false;
        rwFlags[360] = false;
        rwFlags[359] = false;
        rwFlags[362] = false;
        rwFlags[366] = false;
        rwFlags[368] = false;
        rwFlags[373] = false;
        rwFlags[370] = false;
        rwFlags[378] = false;
        rwFlags[380] = false;
        rwFlags[381] = false;
        rwFlags[382] = false;
        rwFlags[386] = false;
        rwFlags[387] = false;
        rwFlags[391] = false;
        rwFlags[390] = false;
        rwFlags[388] = false;
        rwFlags[392] = false;
        rwFlags[393] = false;
        rwFlags[396] = false;
        rwFlags[403] = false;
        rwFlags[404] = false;
        rwFlags[405] = false;
        rwFlags[406] = false;
        rwFlags[408] = false;
        rwFlags[411] = false;
        rwFlags[410] = false;
        rwFlags[413] = false;
        rwFlags[414] = false;
        rwFlags[415] = false;
        rwFlags[416] = false;
        rwFlags[417] = false;
        rwFlags[418] = false;
        rwFlags[419] = false;
        rwFlags[420] = false;
        rwFlags[424] = false;
        rwFlags[427] = false;
        rwFlags[426] = false;
        rwFlags[434] = false;
        rwFlags[433] = false;
        rwFlags[436] = false;
        rwFlags[440] = false;
        rwFlags[447] = false;
        rwFlags[449] = false;
        rwFlags[448] = false;
        rwFlags[451] = false;
        rwFlags[455] = false;
        rwFlags[456] = false;
        rwFlags[452] = false;
        rwFlags[457] = false;
        rwFlags[458] = false;
        rwFlags[462] = false;
        rwFlags[463] = false;
        rwFlags[464] = false;
        rwFlags[466] = false;
        rwFlags[468] = false;
        rwFlags[473] = false;
        rwFlags[474] = false;
        rwFlags[476] = false;
        rwFlags[477] = false;
        rwFlags[479] = false;
        rwFlags[481] = false;
        rwFlags[483] = false;
        rwFlags[482] = false;
        rwFlags[488] = false;
        rwFlags[489] = false;
        rwFlags[490] = false;
        rwFlags[486] = false;
        rwFlags[493] = false;
        rwFlags[495] = false;
        rwFlags[498] = false;
        rwFlags[502] = false;
        rwFlags[504] = false;
        rwFlags[505] = false;
        rwFlags[506] = false;
        rwFlags[512] = false;
        rwFlags[513] = false;
        rwFlags[515] = false;
        rwFlags[516] = false;
        rwFlags[518] = false;
        rwFlags[520] = false;
        rwFlags[526] = false;
        rwFlags[527] = false;
        rwFlags[501] = false;
        rwFlags[528] = false;
        rwFlags[529] = false;
        rwFlags[532] = false;
        rwFlags[533] = false;
        rwFlags[534] = false;
        rwFlags[543] = false;
        rwFlags[547] = false;
        rwFlags[548] = false;
        rwFlags[549] = false;
        rwFlags[552] = false;
        rwFlags[553] = false;
        rwFlags[550] = false;
        rwFlags[551] = false;
        rwFlags[555] = false;
        rwFlags[556] = false;
        rwFlags[558] = false;
        rwFlags[561] = false;
        rwFlags[565] = false;
        rwFlags[566] = false;
        rwFlags[567] = false;
        rwFlags[568] = false;
        rwFlags[569] = false;
        rwFlags[570] = false;
        rwFlags[571] = false;
        rwFlags[572] = false;
        rwFlags[573] = false;
        rwFlags[577] = false;
        rwFlags[578] = false;
        rwFlags[580] = false;
        rwFlags[583] = false;
        rwFlags[590] = false;
        rwFlags[591] = false;
        rwFlags[593] = false;
        rwFlags[597] = false;
        rwFlags[602] = false;
        rwFlags[606] = false;
        rwFlags[607] = false;
        rwFlags[612] = false;
        rwFlags[613] = false;
        rwFlags[618] = false;
        rwFlags[619] = false;
        rwFlags[620] = false;
        rwFlags[621] = false;
        rwFlags[624] = false;
        rwFlags[625] = false;
        rwFlags[626] = false;
        rwFlags[633] = false;
        rwFlags[634] = false;
        rwFlags[635] = false;
        rwFlags[639] = false;
        rwFlags[640] = false;
        rwFlags[641] = false;
        rwFlags[642] = false;
        rwFlags[643] = false;
        rwFlags[645] = false;
        rwFlags[648] = false;
        rwFlags[650] = false;
        rwFlags[657] = false;
        rwFlags[656] = false;
        rwFlags[658] = false;
        rwFlags[666] = false;
        rwFlags[667] = false;
        rwFlags[671] = false;
        rwFlags[672] = false;
        rwFlags[673] = false;
        rwFlags[674] = false;
        rwFlags[686] = false;
        rwFlags[689] = false;
        rwFlags[688] = false;
        rwFlags[693] = false;
        rwFlags[695] = false;
        rwFlags[700] = false;
        rwFlags[701] = false;
        rwFlags[703] = false;
        rwFlags[704] = false;
        rwFlags[706] = false;
        rwFlags[709] = false;
        rwFlags[713] = false;
        rwFlags[715] = false;
        rwFlags[717] = false;
        rwFlags[719] = false;
        rwFlags[723] = false;
        rwFlags[724] = false;
        rwFlags[725] = false;
        rwFlags[726] = false;
        rwFlags[727] = false;
        rwFlags[728] = false;
        rwFlags[729] = false;
        rwFlags[638] = false;
        rwFlags[730] = false;
        rwFlags[735] = false;
        rwFlags[742] = false;
        rwFlags[743] = false;
        rwFlags[744] = false;
        rwFlags[750] = false;
        rwFlags[749] = false;
        rwFlags[762] = false;
        rwFlags[763] = false;
        rwFlags[766] = false;
        rwFlags[768] = false;
        rwFlags[770] = false;
        rwFlags[771] = false;
        rwFlags[772] = false;
        rwFlags[774] = false;
        rwFlags[775] = false;
        rwFlags[776] = false;
        rwFlags[777] = false;
        rwFlags[778] = false;
        rwFlags[779] = false;
        rwFlags[780] = false;
        rwFlags[784] = false;
        rwFlags[786] = false;
        rwFlags[787] = false;
        rwFlags[788] = false;
        rwFlags[789] = false;
        rwFlags[790] = false;
        rwFlags[791] = false;
        rwFlags[792] = false;
        rwFlags[793] = false;
        rwFlags[794] = false;
        rwFlags[797] = false;
        rwFlags[798] = false;
        rwFlags[800] = false;
        rwFlags[801] = false;
        rwFlags[769] = false;
        rwFlags[804] = false;
        rwFlags[803] = false;
        rwFlags[807] = false;
        rwFlags[808] = false;
        rwFlags[809] = false;
        rwFlags[811] = false;
        rwFlags[802] = false;
        rwFlags[812] = false;
        rwFlags[815] = false;
        rwFlags[821] = false;
        rwFlags[822] = false;
        rwFlags[824] = false;
        rwFlags[825] = false;
        rwFlags[826] = false;
        rwFlags[827] = false;
        rwFlags[828] = false;
        rwFlags[829] = false;
        // The largest index written in this block is 833, so the parser's token image list needs
        // at least 834 entries for the class to load. Every kind above 833, up to the end of the
        // array, keeps the true default from the fill.
        rwFlags[833] = false;
    }

    /**
     * Returns the field itself rather than a copy, so every caller receives the same array object.
     * A store through the returned reference changes the answer for all later lookups by any
     * caller. The values therefore match the set built above only as long as no caller writes into
     * the array. A lookup by a caller is a single array index with no search, and the method does
     * no work beyond returning the reference.
     */
    public static boolean[] getRWFlags() {
        return rwFlags;
    }
}
