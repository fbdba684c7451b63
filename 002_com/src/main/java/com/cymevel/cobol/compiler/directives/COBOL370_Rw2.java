/*
 * Builds a second per-token-kind boolean table in the same way: it is sized from
 * CobolParserConstants.tokenImage, filled with true, and then a literal list of token kind numbers
 * is set to false during one-time class initialisation, before getRWFlags can hand the table out.
 * Every index cleared here is also cleared by COBOL370_Rw1. This list omits 124, 253, 282, 355,
 * 406, 423, 469, 485 to 487, 527, 552, 616, 638, 651, 685, 701 to 703, 747 and 813 to 815, so
 * those kinds read true here and false there. The largest literal is again 871, so tokenImage
 * needs at least 872 entries.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * Has only static members, so its whole behaviour is the table built below and the accessor that
 * returns it.
 */
public final class COBOL370_Rw2 {
    /**
     * Slot k holds the flag for token kind k; the field is assigned once in the static block, and
     * the array it points to is the one every caller of getRWFlags receives.
     */
    private static final boolean[] rwFlags;

    static {
        // Sizing from tokenImage means token kinds not named below default to true, including
        // every kind numbered above 871. The list is not checked against that length, so an index
        // at or above it throws during class initialisation and leaves the class unusable.
        rwFlags = new boolean[CobolParserConstants.tokenImage.length];
        // Every token kind starts flagged; the kinds cleared below are not flagged for this dialect.
        Arrays.fill(rwFlags, true);
        // The extra spaces after the first indices only align the lines and do not change which
        // slot is written. Worked case: slots 3 and 4 become false here, while 5 and 6, never
        // named, remain true.
        rwFlags[3]  = false;
        rwFlags[4]  = false;
        rwFlags[7]  = false;
        rwFlags[8]  = false;
        rwFlags[9]  = false;
        rwFlags[12] = false;
        rwFlags[13] = false;
        rwFlags[15] = false;
        rwFlags[17] = false;
        rwFlags[19] = false;
        rwFlags[20] = false;
        rwFlags[36] = false;
        // 39 precedes 37 here, and 44 precedes 43 a few lines down; ordering is irrelevant because
        // each statement stores the same value.
        rwFlags[39] = false;
        rwFlags[37] = false;
        rwFlags[42] = false;
        rwFlags[44] = false;
        rwFlags[43] = false;
        rwFlags[49] = false;
        rwFlags[50] = false;
        rwFlags[46] = false;
        rwFlags[47] = false;
        rwFlags[48] = false;

        // With 46 to 50 above and 51 to 57 listed after 88, slots 46 through 64 all end up false,
        // while 45 and 65 keep their default true.
        rwFlags[58] = false;
        rwFlags[59] = false;
        rwFlags[60] = false;
        rwFlags[61] = false;
        rwFlags[62] = false;
        rwFlags[63] = false;
        rwFlags[64] = false;

        rwFlags[66] = false;
        rwFlags[69] = false;
        rwFlags[71] = false;
        rwFlags[72] = false;
        rwFlags[73] = false;
        rwFlags[74] = false;
        rwFlags[75] = false;
        rwFlags[78] = false;
        rwFlags[77] = false;
        rwFlags[83] = false;
        rwFlags[84] = false;
        rwFlags[86] = false;
        rwFlags[88] = false;
        // This run fills slots 51 to 57, completing the stretch of cleared slots that began at 46.
        rwFlags[51] = false;
        rwFlags[52] = false;
        rwFlags[53] = false;
        rwFlags[54] = false;
        rwFlags[55] = false;
        rwFlags[56] = false;
        rwFlags[57] = false;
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
        rwFlags[106] = false;
        rwFlags[108] = false;
        rwFlags[109] = false;
        rwFlags[110] = false;
        rwFlags[114] = false;
        rwFlags[113] = false;
        rwFlags[115] = false;
        rwFlags[120] = false;
        rwFlags[122] = false;
        rwFlags[123] = false;
        // 124 is skipped here: the list goes from 123 to 125, so slot 124 stays true in this table
        // although COBOL370_Rw1 clears it.
        rwFlags[125] = false;
        rwFlags[134] = false;
        rwFlags[137] = false;
        rwFlags[138] = false;
        rwFlags[139] = false;
        rwFlags[141] = false;
        rwFlags[135] = false;
        rwFlags[145] = false;
        rwFlags[144] = false;
        rwFlags[157] = false;
        rwFlags[159] = false;
        rwFlags[164] = false;
        rwFlags[165] = false;
        rwFlags[166] = false;
        rwFlags[149] = false;
        rwFlags[154] = false;
        rwFlags[155] = false;
        rwFlags[156] = false;
        rwFlags[168] = false;
        rwFlags[170] = false;
        rwFlags[171] = false;
        rwFlags[173] = false;
        rwFlags[172] = false;
        rwFlags[178] = false;
        rwFlags[180] = false;
        rwFlags[181] = false;
        rwFlags[182] = false;
        rwFlags[185] = false;
        rwFlags[189] = false;
        rwFlags[190] = false;
        rwFlags[191] = false;
        rwFlags[192] = false;
        rwFlags[193] = false;
        rwFlags[195] = false;
        rwFlags[196] = false;
        rwFlags[197] = false;
        rwFlags[198] = false;
        rwFlags[199] = false;
        rwFlags[200] = false;
        rwFlags[203] = false;
        rwFlags[204] = false;
        rwFlags[202] = false;
        rwFlags[206] = false;
        rwFlags[211] = false;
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
        rwFlags[246] = false;
        rwFlags[250] = false;
        rwFlags[247] = false;
        // There is no 253 between 247 and 255, so that kind keeps true.
        rwFlags[255] = false;
        rwFlags[258] = false;
        rwFlags[259] = false;
        rwFlags[264] = false;
        rwFlags[263] = false;
        rwFlags[267] = false;
        rwFlags[269] = false;
        rwFlags[271] = false;
        rwFlags[274] = false;
        rwFlags[276] = false;
        rwFlags[278] = false;
        // 282 is absent before 283, which leaves it true.
        rwFlags[283] = false;
        rwFlags[284] = false;
        rwFlags[296] = false;
        rwFlags[297] = false;
        rwFlags[299] = false;
        rwFlags[301] = false;
        rwFlags[305] = false;
        rwFlags[306] = false;
        rwFlags[308] = false;
        rwFlags[310] = false;
        rwFlags[312] = false;
        rwFlags[313] = false;
        rwFlags[315] = false;
        rwFlags[318] = false;
        rwFlags[319] = false;
        rwFlags[321] = false;
        rwFlags[322] = false;
        rwFlags[324] = false;
        rwFlags[325] = false;
        rwFlags[326] = false;
        rwFlags[328] = false;
        rwFlags[327] = false;
        rwFlags[329] = false;
        rwFlags[331] = false;
        rwFlags[333] = false;
        rwFlags[334] = false;
        rwFlags[335] = false;
        rwFlags[338] = false;
        rwFlags[337] = false;
        rwFlags[340] = false;
        rwFlags[343] = false;
        rwFlags[344] = false;
        rwFlags[347] = false;
        rwFlags[349] = false;
        rwFlags[348] = false;
        rwFlags[352] = false;
        rwFlags[354] = false;
        // 355 is not cleared; the run jumps from 354 to 356.
        rwFlags[356] = false;
        rwFlags[357] = false;
        rwFlags[358] = false;
        rwFlags[361] = false;
        rwFlags[362] = false;
        rwFlags[363] = false;
        rwFlags[364] = false;
        rwFlags[365] = false;
        rwFlags[367] = false;
        rwFlags[369] = false;
        rwFlags[370] = false;
        rwFlags[339] = false;
        rwFlags[373] = false;
        rwFlags[372] = false;
        rwFlags[379] = false;
        rwFlags[381] = false;
        rwFlags[386] = false;
        rwFlags[383] = false;
        rwFlags[391] = false;
        rwFlags[393] = false;
        rwFlags[394] = false;
        rwFlags[395] = false;
        rwFlags[399] = false;
        rwFlags[400] = false;
        rwFlags[404] = false;
        rwFlags[403] = false;
        rwFlags[401] = false;
        rwFlags[405] = false;
        // Between 405 and 409 no slot is cleared, so 406, 407 and 408 all read true.
        rwFlags[409] = false;
        rwFlags[416] = false;
        rwFlags[417] = false;
        rwFlags[418] = false;
        rwFlags[419] = false;
        rwFlags[421] = false;
        rwFlags[424] = false;
        // After 424 the list continues at 426, so both 423 and 425 remain true.
        rwFlags[426] = false;
        rwFlags[427] = false;
        rwFlags[428] = false;
        rwFlags[429] = false;
        rwFlags[430] = false;
        rwFlags[431] = false;
        rwFlags[432] = false;
        rwFlags[433] = false;
        rwFlags[437] = false;
        rwFlags[440] = false;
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
        rwFlags[454] = false;
        rwFlags[457] = false;
        rwFlags[461] = false;
        rwFlags[468] = false;
        rwFlags[470] = false;
        // 469 is not listed, so only 468 and 470 are cleared around it.
        rwFlags[472] = false;
        rwFlags[478] = false;
        rwFlags[479] = false;
        rwFlags[475] = false;
        rwFlags[480] = false;
        rwFlags[481] = false;
        // The list goes from 481 directly to 489, which keeps 482 through 488 true in this table.
        rwFlags[489] = false;
        rwFlags[491] = false;
        rwFlags[496] = false;
        rwFlags[498] = false;
        rwFlags[499] = false;
        rwFlags[500] = false;
        rwFlags[497] = false;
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
        rwFlags[511] = false;
        rwFlags[518] = false;
        rwFlags[520] = false;
        rwFlags[523] = false;
        // After 523 the next index is 529, with 526 listed later, so 524, 525, 527 and 528 stay
        // true.
        rwFlags[529] = false;
        rwFlags[530] = false;
        rwFlags[531] = false;
        rwFlags[537] = false;
        rwFlags[538] = false;
        rwFlags[540] = false;
        rwFlags[541] = false;
        rwFlags[543] = false;
        rwFlags[548] = false;
        rwFlags[551] = false;
        // 526 is listed after 551; 552 never appears, so it stays true.
        rwFlags[526] = false;
        rwFlags[557] = false;
        rwFlags[558] = false;
        rwFlags[559] = false;
        rwFlags[560] = false;
        rwFlags[561] = false;
        rwFlags[571] = false;
        rwFlags[573] = false;
        rwFlags[574] = false;
        rwFlags[575] = false;
        rwFlags[578] = false;
        rwFlags[579] = false;
        rwFlags[576] = false;
        rwFlags[577] = false;
        rwFlags[581] = false;
        rwFlags[582] = false;
        rwFlags[587] = false;
        rwFlags[591] = false;
        rwFlags[592] = false;
        rwFlags[593] = false;
        rwFlags[594] = false;
        rwFlags[595] = false;
        rwFlags[596] = false;
        rwFlags[597] = false;
        rwFlags[598] = false;
        rwFlags[603] = false;
        rwFlags[604] = false;
        rwFlags[606] = false;
        rwFlags[609] = false;
        rwFlags[613] = false;
        // 616 is skipped between 613 and 617 and keeps its default.
        rwFlags[617] = false;
        rwFlags[619] = false;
        rwFlags[623] = false;
        rwFlags[628] = false;
        rwFlags[631] = false;
        rwFlags[632] = false;
        // 638 is not cleared; the run after 632 starts at 639.
        rwFlags[639] = false;
        rwFlags[640] = false;
        rwFlags[644] = false;
        rwFlags[645] = false;
        rwFlags[647] = false;
        rwFlags[648] = false;
        // 651 stays true, and clearing resumes at 652.
        rwFlags[652] = false;
        rwFlags[653] = false;
        rwFlags[660] = false;
        rwFlags[661] = false;
        rwFlags[662] = false;
        rwFlags[667] = false;
        rwFlags[668] = false;
        rwFlags[669] = false;
        rwFlags[670] = false;
        rwFlags[671] = false;
        rwFlags[673] = false;
        rwFlags[676] = false;
        rwFlags[678] = false;
        rwFlags[680] = false;
        rwFlags[684] = false;
        rwFlags[686] = false;
        // 685 is not listed here, unlike 684, 686 and 687 around it.
        rwFlags[687] = false;
        rwFlags[695] = false;
        rwFlags[696] = false;
        rwFlags[700] = false;
        // After 700 the next cleared slot is 715, so 701 through 714 read true.
        rwFlags[715] = false;
        rwFlags[718] = false;
        rwFlags[717] = false;
        rwFlags[722] = false;
        rwFlags[724] = false;
        rwFlags[731] = false;
        rwFlags[733] = false;
        rwFlags[734] = false;
        rwFlags[736] = false;
        rwFlags[739] = false;
        rwFlags[743] = false;
        rwFlags[745] = false;
        // 747 is skipped between 745 and 749.
        rwFlags[749] = false;
        rwFlags[753] = false;
        rwFlags[754] = false;
        rwFlags[755] = false;
        rwFlags[756] = false;
        rwFlags[757] = false;
        rwFlags[758] = false;
        rwFlags[759] = false;
        // 666 appears late in the listing but clears the same slot regardless of its position.
        rwFlags[666] = false;
        rwFlags[760] = false;
        rwFlags[765] = false;
        rwFlags[772] = false;
        rwFlags[773] = false;
        rwFlags[774] = false;
        rwFlags[781] = false;
        rwFlags[778] = false;
        rwFlags[779] = false;
        rwFlags[790] = false;
        rwFlags[791] = false;
        rwFlags[795] = false;
        rwFlags[793] = false;
        rwFlags[794] = false;
        rwFlags[797] = false;
        rwFlags[798] = false;
        rwFlags[799] = false;
        rwFlags[801] = false;
        rwFlags[803] = false;
        rwFlags[805] = false;
        rwFlags[806] = false;
        rwFlags[807] = false;
        rwFlags[809] = false;
        rwFlags[810] = false;
        rwFlags[811] = false;
        rwFlags[812] = false;
        // After 812 the list jumps to 819, so 813 to 818 keep the default true.
        rwFlags[819] = false;
        rwFlags[821] = false;
        rwFlags[822] = false;
        rwFlags[823] = false;
        rwFlags[824] = false;
        rwFlags[825] = false;
        rwFlags[826] = false;
        rwFlags[827] = false;
        rwFlags[828] = false;
        rwFlags[829] = false;
        rwFlags[832] = false;
        rwFlags[833] = false;
        rwFlags[835] = false;
        rwFlags[836] = false;
        rwFlags[804] = false;
        rwFlags[839] = false;
        rwFlags[840] = false;
        rwFlags[838] = false;
        rwFlags[843] = false;
        rwFlags[844] = false;
        rwFlags[846] = false;
        rwFlags[848] = false;
        rwFlags[837] = false;
        rwFlags[849] = false;
        rwFlags[852] = false;
        rwFlags[858] = false;
        rwFlags[859] = false;
        rwFlags[861] = false;
        rwFlags[862] = false;
        rwFlags[863] = false;
        rwFlags[864] = false;
        rwFlags[865] = false;
        rwFlags[866] = false;
        rwFlags[867] = false;
        // 871 is the highest index, so every token kind above it stays true, and this line runs
        // only if tokenImage has at least 872 entries.
        rwFlags[871] = false;
    }

    /**
     * Hands back the internal array, not a copy, so all callers share one table, and a write
     * through any returned reference changes the flag that every later lookup reads.
     */
    public static boolean[] getRWFlags() { return rwFlags; }
}
