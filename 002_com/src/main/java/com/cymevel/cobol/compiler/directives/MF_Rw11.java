/*
 * Builds a lookup table that says, for each parser token kind, whether it counts as a reserved
 * word under this set. The table has one boolean per entry of CobolParserConstants.tokenImage and
 * is indexed by token kind. It starts all true, and then a fixed list of kinds is cleared to
 * false. The static initializer builds it once, when the class is first used, and getRWFlags hands
 * out that same array on every call. Among the three tables shown, this one clears the most kinds,
 * so it reserves the fewest words.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * Holds only static state and has no instances; the whole reserved-word set lives in the one array
 * below.
 */
public final class MF_Rw11
{
    /**
     * Sized from tokenImage.length so every token kind the parser defines has an entry, including
     * kinds added to the grammar later. A true entry means reserved and false means not reserved
     * for this set.
     */
    private static final boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];

    /**
     * Runs once under the JVM's class-initialization lock, so the table is complete before any
     * caller can reach getRWFlags. Nothing in this class writes to the array after this block
     * ends.
     */
    static
    {
        // Everything defaults to reserved. A kind is freed only if its index appears below, so a
        // token kind missing from this list stays reserved.
        Arrays.fill(rwFlags, true);

        // Token kinds that are not reserved words for this set
        rwFlags[3] = false;
        // Kind 8 is cleared here but stays reserved in MF_Rw12 and MF_Rw13. The sets are built by
        // clearing different index lists over the same all-true start.
        rwFlags[8] = false;
        rwFlags[9] = false;
        rwFlags[12] = false;
        rwFlags[13] = false;
        rwFlags[15] = false;
        rwFlags[17] = false;
        rwFlags[19] = false;
        rwFlags[20] = false;
        rwFlags[32] = false;
        rwFlags[36] = false;
        rwFlags[39] = false;
        rwFlags[42] = false;
        rwFlags[44] = false;
        // The order of these assignments does not matter: each one only writes false, so 44 before
        // 43, or a repeated index, gives the same table.
        rwFlags[43] = false;
        rwFlags[50] = false;
        rwFlags[60] = false;
        rwFlags[61] = false;
        rwFlags[62] = false;
        rwFlags[64] = false;
        rwFlags[65] = false;
        rwFlags[68] = false;
        // Kinds 71 to 74 are cleared here, but MF_Rw12 and MF_Rw13 skip them and go straight from
        // 68 to 75. Those kinds are therefore reserved under the other two sets.
        rwFlags[71] = false;
        rwFlags[72] = false;
        rwFlags[73] = false;
        rwFlags[74] = false;
        rwFlags[75] = false;
        rwFlags[78] = false;
        rwFlags[83] = false;
        rwFlags[84] = false;
        rwFlags[88] = false;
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
        rwFlags[104] = false;
        rwFlags[105] = false;
        rwFlags[106] = false;
        rwFlags[108] = false;
        rwFlags[109] = false;
        rwFlags[110] = false;
        rwFlags[120] = false;
        rwFlags[122] = false;
        rwFlags[137] = false;
        rwFlags[138] = false;
        rwFlags[139] = false;
        rwFlags[141] = false;
        rwFlags[157] = false;
        rwFlags[142] = false;
        rwFlags[168] = false;
        rwFlags[171] = false;
        rwFlags[173] = false;
        rwFlags[172] = false;
        rwFlags[181] = false;
        rwFlags[182] = false;
        rwFlags[185] = false;
        rwFlags[189] = false;
        rwFlags[190] = false;
        rwFlags[193] = false;
        rwFlags[195] = false;
        rwFlags[197] = false;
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
        rwFlags[233] = false;
        rwFlags[234] = false;
        rwFlags[242] = false;
        rwFlags[244] = false;
        rwFlags[245] = false;
        rwFlags[250] = false;
        rwFlags[247] = false;
        rwFlags[258] = false;
        rwFlags[259] = false;
        rwFlags[260] = false;
        rwFlags[264] = false;
        rwFlags[263] = false;
        rwFlags[269] = false;
        rwFlags[302] = false;
        rwFlags[276] = false;
        rwFlags[283] = false;
        rwFlags[284] = false;
        rwFlags[296] = false;
        rwFlags[297] = false;
        // Kind 301 is cleared only in this set. In MF_Rw12 and MF_Rw13 it stays reserved.
        rwFlags[301] = false;
        rwFlags[305] = false;
        rwFlags[306] = false;
        rwFlags[318] = false;
        rwFlags[321] = false;
        rwFlags[324] = false;
        rwFlags[331] = false;
        rwFlags[333] = false;
        rwFlags[334] = false;
        rwFlags[335] = false;
        rwFlags[349] = false;
        rwFlags[348] = false;
        rwFlags[352] = false;
        rwFlags[356] = false;
        rwFlags[357] = false;
        rwFlags[358] = false;
        rwFlags[363] = false;
        rwFlags[364] = false;
        rwFlags[365] = false;
        rwFlags[369] = false;
        rwFlags[370] = false;
        rwFlags[373] = false;
        rwFlags[372] = false;
        rwFlags[381] = false;
        rwFlags[383] = false;
        rwFlags[394] = false;
        rwFlags[395] = false;
        rwFlags[399] = false;
        rwFlags[400] = false;
        rwFlags[409] = false;
        // Kinds 417 and 418 are freed here, while MF_Rw12 and MF_Rw13 keep both reserved.
        rwFlags[413] = false;
        rwFlags[417] = false;
        rwFlags[418] = false;
        rwFlags[419] = false;
        rwFlags[421] = false;
        rwFlags[426] = false;
        rwFlags[427] = false;
        rwFlags[429] = false;
        rwFlags[430] = false;
        rwFlags[431] = false;
        rwFlags[432] = false;
        rwFlags[433] = false;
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
        rwFlags[461] = false;
        rwFlags[468] = false;
        rwFlags[470] = false;
        rwFlags[472] = false;
        rwFlags[475] = false;
        rwFlags[481] = false;
        rwFlags[485] = false;
        rwFlags[492] = false;
        rwFlags[499] = false;
        rwFlags[500] = false;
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
        rwFlags[523] = false;
        rwFlags[530] = false;
        rwFlags[540] = false;
        rwFlags[541] = false;
        rwFlags[543] = false;
        rwFlags[548] = false;
        rwFlags[552] = false;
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
        rwFlags[588] = false;
        rwFlags[591] = false;
        rwFlags[593] = false;
        rwFlags[594] = false;
        rwFlags[595] = false;
        rwFlags[597] = false;
        rwFlags[603] = false;
        rwFlags[604] = false;
        rwFlags[613] = false;
        rwFlags[616] = false;
        rwFlags[617] = false;
        rwFlags[623] = false;
        rwFlags[626] = false;
        rwFlags[628] = false;
        rwFlags[631] = false;
        rwFlags[638] = false;
        rwFlags[640] = false;
        rwFlags[644] = false;
        rwFlags[647] = false;
        rwFlags[648] = false;
        rwFlags[652] = false;
        rwFlags[667] = false;
        rwFlags[668] = false;
        rwFlags[669] = false;
        rwFlags[670] = false;
        rwFlags[671] = false;
        rwFlags[676] = false;
        rwFlags[680] = false;
        rwFlags[684] = false;
        rwFlags[693] = false;
        rwFlags[695] = false;
        rwFlags[697] = false;
        rwFlags[698] = false;
        rwFlags[700] = false;
        rwFlags[709] = false;
        rwFlags[710] = false;
        rwFlags[711] = false;
        rwFlags[713] = false;
        rwFlags[714] = false;
        rwFlags[715] = false;
        rwFlags[718] = false;
        rwFlags[717] = false;
        rwFlags[722] = false;
        rwFlags[731] = false;
        rwFlags[734] = false;
        rwFlags[736] = false;
        rwFlags[739] = false;
        rwFlags[745] = false;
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
        rwFlags[778] = false;
        rwFlags[790] = false;
        rwFlags[791] = false;
        rwFlags[795] = false;
        rwFlags[793] = false;
        rwFlags[794] = false;
        rwFlags[798] = false;
        rwFlags[799] = false;
        rwFlags[801] = false;
        rwFlags[805] = false;
        rwFlags[809] = false;
        rwFlags[810] = false;
        rwFlags[812] = false;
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
        rwFlags[852] = false;
        rwFlags[857] = false;
        rwFlags[858] = false;
        rwFlags[860] = false;
        rwFlags[861] = false;
        // Kinds 860, 861, 863, 864 and 866 near the end are cleared here, but MF_Rw12 and MF_Rw13
        // clear only 862, 865 and 867 in this range.
        rwFlags[862] = false;
        rwFlags[863] = false;
        rwFlags[864] = false;
        rwFlags[865] = false;
        rwFlags[866] = false;
        // The largest index written is 867, so tokenImage must have at least 868 entries. If it
        // has fewer, this block throws ArrayIndexOutOfBoundsException and the class fails to
        // initialize.
        rwFlags[867] = false;
    }

    /**
     * Returns the shared array itself rather than a copy. A caller that writes into it changes the
     * reserved-word set seen by every other caller of this method.
     */
    public static boolean[] getRWFlags()
    {
        // The result is never null once the class has initialized, and its length always matches
        // tokenImage.length.
        return rwFlags;
    }
}
