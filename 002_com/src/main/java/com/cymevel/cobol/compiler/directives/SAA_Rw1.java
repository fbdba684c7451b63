/*
 * Builds, once when the class is initialized, a table of booleans indexed by the parser's token
 * kind numbers, in which every kind starts as true and a fixed list of kinds is switched to false,
 * and hands that table out through one static accessor. The static initializer sizes the array
 * from the parser's token image table, fills it, then clears the listed positions, while
 * getRWFlags only returns the result. The class itself never writes to the array after
 * initialization, and the JVM finishes the static block before the accessor can run, so no call
 * order has to be arranged by callers.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * Holds only static state, so an instance would carry no data; final keeps any subclass from being
 * declared.
 */
public final class SAA_Rw1 {

    /**
     * One flag per token kind of the parser; every entry starts as true
     * and the token kinds listed in the static block are cleared.
     */
    private static final boolean[] flags;


    static {
        // Sizing from tokenImage.length gives one slot per token kind the parser defines, so a
        // kind number taken from a token can index the array directly. The largest index cleared
        // below is 871, so the parser must define at least 872 kinds; with fewer, the first
        // out-of-range store throws ArrayIndexOutOfBoundsException, class initialization fails
        // with ExceptionInInitializerError, and later uses of the class fail with
        // NoClassDefFoundError.
        flags = new boolean[CobolParserConstants.tokenImage.length];
        // A new boolean array holds false in every slot, so this fill is what makes true the
        // default; any kind not listed below, such as kinds 0 to 2, 5 to 7, and every kind above
        // 871, keeps reading true.
        Arrays.fill(flags, true);

        // Each store clears one slot and none depends on another, so the list acts as a set: the
        // order of the stores does not matter, and repeating an index would change nothing. For
        // example, 39 is cleared before 37, yet the final array is the same as if the stores were
        // sorted.
        flags[3] = false;
        flags[4] = false;
        flags[8] = false;
        flags[9] = false;
        flags[11] = false;
        flags[12] = false;
        flags[13] = false;
        flags[15] = false;
        flags[17] = false;
        flags[19] = false;
        flags[20] = false;
        flags[32] = false;
        flags[36] = false;
        flags[39] = false;
        flags[37] = false;
        flags[42] = false;
        flags[44] = false;
        flags[43] = false;
        flags[49] = false;
        flags[50] = false;
        flags[46] = false;
        flags[48] = false;
        flags[58] = false;
        flags[59] = false;
        flags[60] = false;
        flags[61] = false;
        flags[62] = false;
        flags[63] = false;
        flags[64] = false;
        flags[65] = false;
        flags[66] = false;
        flags[68] = false;
        flags[69] = false;
        flags[71] = false;
        flags[72] = false;
        flags[73] = false;
        flags[74] = false;
        flags[75] = false;
        flags[78] = false;
        flags[77] = false;
        flags[83] = false;
        flags[84] = false;
        flags[86] = false;
        flags[88] = false;
        // Indices 51 to 57 appear after 88 instead of next to 50, so to tell whether a kind is
        // cleared, search the whole block rather than the neighbourhood where its number would
        // fall.
        flags[51] = false;
        flags[52] = false;
        flags[53] = false;
        flags[54] = false;
        flags[55] = false;
        flags[56] = false;
        flags[57] = false;
        flags[89] = false;
        flags[90] = false;
        flags[91] = false;
        flags[92] = false;
        flags[93] = false;
        flags[94] = false;
        flags[95] = false;
        flags[96] = false;
        flags[97] = false;
        flags[98] = false;
        flags[99] = false;
        flags[100] = false;
        flags[102] = false;
        flags[104] = false;
        flags[105] = false;
        flags[106] = false;
        flags[108] = false;
        flags[109] = false;
        flags[110] = false;
        flags[114] = false;
        flags[113] = false;
        flags[115] = false;
        flags[120] = false;
        flags[122] = false;
        flags[123] = false;
        flags[124] = false;
        flags[125] = false;
        // Stores near here also run out of order, with 135 after 141 and 142 after 156; the
        // cleared kinds from 134 to 144 end up as 134, 135, 137, 138, 139, 141, 142 and 144, so
        // 136, 140 and 143 stay true.
        flags[134] = false;
        flags[137] = false;
        flags[138] = false;
        flags[139] = false;
        flags[141] = false;
        flags[135] = false;
        flags[144] = false;
        flags[157] = false;
        flags[159] = false;
        flags[160] = false;
        flags[161] = false;
        flags[164] = false;
        flags[165] = false;
        flags[166] = false;
        flags[149] = false;
        flags[150] = false;
        flags[151] = false;
        flags[154] = false;
        flags[155] = false;
        flags[156] = false;
        flags[142] = false;
        flags[168] = false;
        flags[170] = false;
        flags[171] = false;
        flags[173] = false;
        flags[172] = false;
        flags[180] = false;
        flags[181] = false;
        flags[182] = false;
        flags[185] = false;
        flags[189] = false;
        flags[190] = false;
        flags[191] = false;
        flags[192] = false;
        flags[193] = false;
        flags[195] = false;
        flags[196] = false;
        flags[197] = false;
        flags[198] = false;
        flags[199] = false;
        flags[200] = false;
        flags[203] = false;
        flags[204] = false;
        flags[202] = false;
        flags[206] = false;
        flags[211] = false;
        flags[218] = false;
        flags[227] = false;
        flags[230] = false;
        flags[231] = false;
        flags[232] = false;
        flags[233] = false;
        flags[234] = false;
        flags[242] = false;
        flags[244] = false;
        flags[245] = false;
        flags[246] = false;
        flags[250] = false;
        flags[247] = false;
        flags[253] = false;
        flags[258] = false;
        flags[259] = false;
        flags[260] = false;
        flags[264] = false;
        flags[263] = false;
        flags[267] = false;
        flags[269] = false;
        // To clear another kind, add one more store with its number; to let a kind read true
        // again, remove its store. Either change alters what every caller of getRWFlags sees,
        // because there is only one table.
        flags[302] = false;
        flags[271] = false;
        flags[274] = false;
        flags[276] = false;
        flags[278] = false;
        flags[282] = false;
        flags[283] = false;
        flags[284] = false;
        flags[296] = false;
        flags[297] = false;
        flags[299] = false;
        flags[301] = false;
        flags[304] = false;
        flags[305] = false;
        flags[306] = false;
        flags[308] = false;
        flags[310] = false;
        flags[312] = false;
        flags[313] = false;
        flags[315] = false;
        flags[318] = false;
        flags[319] = false;
        flags[321] = false;
        flags[322] = false;
        flags[324] = false;
        flags[325] = false;
        flags[326] = false;
        flags[328] = false;
        flags[327] = false;
        flags[329] = false;
        flags[331] = false;
        flags[333] = false;
        flags[334] = false;
        flags[335] = false;
        flags[337] = false;
        flags[340] = false;
        flags[343] = false;
        flags[344] = false;
        flags[347] = false;
        flags[349] = false;
        flags[348] = false;
        flags[352] = false;
        flags[354] = false;
        flags[355] = false;
        flags[356] = false;
        flags[357] = false;
        flags[358] = false;
        flags[361] = false;
        flags[362] = false;
        flags[363] = false;
        flags[365] = false;
        flags[367] = false;
        flags[368] = false;
        flags[369] = false;
        flags[370] = false;
        // 339 belongs with the 330s but is stored here; the slot ends false either way, since the
        // static block completes before any reader can reach the array.
        flags[339] = false;
        flags[373] = false;
        flags[372] = false;
        flags[379] = false;
        flags[381] = false;
        flags[386] = false;
        flags[383] = false;
        flags[391] = false;
        flags[393] = false;
        flags[394] = false;
        flags[395] = false;
        flags[399] = false;
        flags[400] = false;
        flags[405] = false;
        flags[406] = false;
        flags[409] = false;
        flags[413] = false;
        flags[416] = false;
        flags[417] = false;
        flags[418] = false;
        flags[419] = false;
        flags[421] = false;
        flags[424] = false;
        flags[423] = false;
        flags[426] = false;
        flags[427] = false;
        flags[428] = false;
        flags[429] = false;
        flags[430] = false;
        flags[431] = false;
        flags[432] = false;
        flags[433] = false;
        flags[436] = false;
        flags[437] = false;
        flags[440] = false;
        flags[439] = false;
        flags[443] = false;
        flags[444] = false;
        flags[445] = false;
        flags[446] = false;
        flags[447] = false;
        flags[448] = false;
        flags[449] = false;
        flags[450] = false;
        flags[452] = false;
        flags[455] = false;
        flags[454] = false;
        flags[457] = false;
        flags[461] = false;
        flags[468] = false;
        flags[470] = false;
        flags[469] = false;
        flags[472] = false;
        flags[478] = false;
        flags[479] = false;
        flags[475] = false;
        flags[480] = false;
        flags[481] = false;
        flags[485] = false;
        flags[486] = false;
        flags[487] = false;
        flags[491] = false;
        flags[492] = false;
        flags[496] = false;
        flags[498] = false;
        flags[499] = false;
        flags[500] = false;
        flags[497] = false;
        flags[501] = false;
        flags[502] = false;
        flags[504] = false;
        flags[506] = false;
        flags[508] = false;
        flags[507] = false;
        flags[512] = false;
        flags[513] = false;
        flags[514] = false;
        flags[515] = false;
        flags[517] = false;
        // 511 is cleared after 517, and 519 after 521; within 511 to 521 only 516 is left true.
        flags[511] = false;
        flags[518] = false;
        flags[520] = false;
        flags[521] = false;
        flags[519] = false;
        flags[523] = false;
        flags[527] = false;
        flags[529] = false;
        flags[530] = false;
        flags[531] = false;
        flags[537] = false;
        flags[538] = false;
        flags[540] = false;
        flags[541] = false;
        flags[543] = false;
        flags[548] = false;
        flags[551] = false;
        flags[552] = false;
        flags[557] = false;
        flags[558] = false;
        flags[559] = false;
        flags[560] = false;
        flags[561] = false;
        flags[562] = false;
        flags[571] = false;
        flags[573] = false;
        flags[574] = false;
        flags[575] = false;
        flags[578] = false;
        flags[579] = false;
        flags[576] = false;
        flags[577] = false;
        flags[582] = false;
        flags[584] = false;
        flags[588] = false;
        flags[591] = false;
        flags[592] = false;
        flags[593] = false;
        flags[594] = false;
        flags[595] = false;
        flags[596] = false;
        flags[597] = false;
        flags[598] = false;
        flags[603] = false;
        flags[604] = false;
        flags[606] = false;
        flags[609] = false;
        flags[614] = false;
        flags[613] = false;
        flags[616] = false;
        flags[617] = false;
        flags[619] = false;
        flags[623] = false;
        flags[626] = false;
        flags[628] = false;
        flags[631] = false;
        flags[632] = false;
        flags[638] = false;
        flags[639] = false;
        flags[640] = false;
        flags[644] = false;
        flags[645] = false;
        flags[647] = false;
        flags[648] = false;
        flags[651] = false;
        flags[650] = false;
        flags[652] = false;
        flags[653] = false;
        flags[660] = false;
        flags[661] = false;
        flags[667] = false;
        flags[668] = false;
        flags[669] = false;
        flags[670] = false;
        flags[671] = false;
        flags[673] = false;
        flags[676] = false;
        flags[678] = false;
        flags[680] = false;
        flags[684] = false;
        flags[686] = false;
        flags[685] = false;
        flags[687] = false;
        flags[693] = false;
        flags[695] = false;
        flags[696] = false;
        flags[697] = false;
        flags[698] = false;
        flags[700] = false;
        flags[701] = false;
        flags[702] = false;
        flags[703] = false;
        flags[709] = false;
        flags[710] = false;
        flags[711] = false;
        flags[713] = false;
        flags[714] = false;
        flags[715] = false;
        flags[716] = false;
        flags[718] = false;
        flags[717] = false;
        flags[722] = false;
        flags[724] = false;
        flags[731] = false;
        flags[734] = false;
        flags[736] = false;
        flags[739] = false;
        flags[745] = false;
        flags[747] = false;
        flags[749] = false;
        flags[753] = false;
        flags[754] = false;
        flags[755] = false;
        flags[756] = false;
        flags[757] = false;
        flags[758] = false;
        flags[759] = false;
        // 666 is another out-of-sequence store. Every store sets false and nothing sets true after
        // the fill, so no later line can undo an earlier one.
        flags[666] = false;
        flags[760] = false;
        flags[762] = false;
        flags[765] = false;
        flags[772] = false;
        flags[773] = false;
        flags[774] = false;
        flags[781] = false;
        flags[778] = false;
        flags[779] = false;
        flags[790] = false;
        flags[791] = false;
        flags[792] = false;
        flags[795] = false;
        flags[793] = false;
        flags[794] = false;
        flags[797] = false;
        flags[799] = false;
        flags[801] = false;
        flags[803] = false;
        flags[805] = false;
        flags[806] = false;
        flags[807] = false;
        flags[809] = false;
        flags[810] = false;
        flags[811] = false;
        flags[812] = false;
        flags[813] = false;
        flags[814] = false;
        flags[815] = false;
        flags[819] = false;
        flags[821] = false;
        flags[822] = false;
        flags[823] = false;
        flags[824] = false;
        flags[825] = false;
        flags[826] = false;
        flags[827] = false;
        flags[828] = false;
        flags[829] = false;
        flags[832] = false;
        flags[833] = false;
        flags[835] = false;
        flags[836] = false;
        // 804 is cleared here among the 830s, and 837 and 838 also follow higher numbers; the
        // resulting set is unaffected by this placement.
        flags[804] = false;
        flags[839] = false;
        flags[840] = false;
        flags[838] = false;
        flags[843] = false;
        flags[844] = false;
        flags[846] = false;
        flags[848] = false;
        flags[837] = false;
        flags[849] = false;
        flags[852] = false;
        flags[857] = false;
        flags[858] = false;
        flags[859] = false;
        flags[861] = false;
        flags[862] = false;
        flags[863] = false;
        flags[864] = false;
        flags[865] = false;
        flags[866] = false;
        flags[867] = false;
        // This is the highest index cleared, so it fixes the minimum length tokenImage must have
        // for initialization to succeed.
        flags[871] = false;
    }


    /**
     * Returns the field itself, not a copy, so the result is the very array filled in the static
     * block; a caller that writes an element changes the answer for every other caller for the
     * rest of the run. Callers read it by kind number: getRWFlags()[k] is false exactly when k was
     * listed above, so [3] is false and [5] is true.
     */
    public static boolean[] getRWFlags() {
        return flags;
    }
}
