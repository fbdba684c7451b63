/*
 * Builds, once at class load, a table of boolean flags with one entry per position in
 * CobolParserConstants.tokenImage, and hands it out through getRWFlags. Every entry starts true
 * and a fixed set of indices is then cleared. The table is static and shared: the static block
 * runs before the first call, and every call returns that same array.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

public final class MF_Rw9
{
    /**
     * Sized from tokenImage, so there is exactly one flag per entry of that array. Positions the
     * static block never clears keep the value true.
     */
    private static final boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];

    /**
     * Arrays.fill must come before the clears, since reversing them would leave every entry true.
     * Each clear stores the same false value, so the order among them has no effect on the result.
     */
    static
    {
        // every token is reserved except the ones cleared below
        Arrays.fill(rwFlags, true);
        // Indices 0 to 2 are never cleared. For example, getRWFlags()[0] stays true while
        // getRWFlags()[3] ends up false.
        rwFlags[3] = false;
        rwFlags[4] = false;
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
        // Index 37 is cleared after 39. Because the result does not depend on the order of the
        // clears, this sequence needs no sorting.
        rwFlags[37] = false;
        rwFlags[42] = false;
        rwFlags[43] = false;
        rwFlags[49] = false;
        rwFlags[59] = false;
        rwFlags[60] = false;
        rwFlags[61] = false;
        rwFlags[63] = false;
        rwFlags[64] = false;
        rwFlags[67] = false;
        rwFlags[70] = false;
        rwFlags[71] = false;
        rwFlags[72] = false;
        rwFlags[73] = false;
        rwFlags[74] = false;
        rwFlags[77] = false;
        rwFlags[79] = false;
        rwFlags[80] = false;
        rwFlags[82] = false;
        rwFlags[84] = false;
        // Indices 50 to 56 come after 84 in this list. They are still cleared like every other
        // listed index.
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
        rwFlags[101] = false;
        rwFlags[102] = false;
        rwFlags[104] = false;
        rwFlags[105] = false;
        rwFlags[106] = false;
        rwFlags[115] = false;
        rwFlags[117] = false;
        rwFlags[118] = false;
        rwFlags[119] = false;
        rwFlags[120] = false;
        rwFlags[126] = false;
        rwFlags[129] = false;
        rwFlags[130] = false;
        rwFlags[131] = false;
        rwFlags[133] = false;
        rwFlags[149] = false;
        rwFlags[157] = false;
        rwFlags[147] = false;
        rwFlags[134] = false;
        rwFlags[160] = false;
        rwFlags[163] = false;
        rwFlags[165] = false;
        rwFlags[164] = false;
        rwFlags[173] = false;
        rwFlags[174] = false;
        rwFlags[177] = false;
        rwFlags[181] = false;
        rwFlags[182] = false;
        rwFlags[185] = false;
        rwFlags[187] = false;
        rwFlags[189] = false;
        rwFlags[191] = false;
        rwFlags[192] = false;
        rwFlags[195] = false;
        rwFlags[196] = false;
        rwFlags[194] = false;
        rwFlags[198] = false;
        rwFlags[202] = false;
        rwFlags[206] = false;
        rwFlags[215] = false;
        rwFlags[218] = false;
        rwFlags[219] = false;
        rwFlags[220] = false;
        rwFlags[221] = false;
        rwFlags[222] = false;
        rwFlags[230] = false;
        rwFlags[232] = false;
        rwFlags[233] = false;
        rwFlags[238] = false;
        rwFlags[235] = false;
        rwFlags[241] = false;
        rwFlags[246] = false;
        rwFlags[247] = false;
        rwFlags[248] = false;
        rwFlags[252] = false;
        rwFlags[251] = false;
        // Index 289 is cleared ahead of 263 to 288. The same order rule applies, so this makes no
        // difference to the table.
        rwFlags[289] = false;
        rwFlags[263] = false;
        rwFlags[269] = false;
        rwFlags[270] = false;
        rwFlags[271] = false;
        rwFlags[283] = false;
        rwFlags[284] = false;
        rwFlags[286] = false;
        rwFlags[288] = false;
        rwFlags[292] = false;
        rwFlags[293] = false;
        rwFlags[305] = false;
        rwFlags[306] = false;
        rwFlags[308] = false;
        rwFlags[311] = false;
        rwFlags[318] = false;
        rwFlags[320] = false;
        rwFlags[321] = false;
        rwFlags[322] = false;
        rwFlags[324] = false;
        rwFlags[327] = false;
        rwFlags[336] = false;
        rwFlags[335] = false;
        rwFlags[339] = false;
        rwFlags[342] = false;
        rwFlags[343] = false;
        rwFlags[344] = false;
        rwFlags[345] = false;
        rwFlags[350] = false;
        rwFlags[351] = false;
        rwFlags[352] = false;
        rwFlags[356] = false;
        rwFlags[357] = false;
        rwFlags[360] = false;
        rwFlags[359] = false;
        rwFlags[368] = false;
        rwFlags[370] = false;
        rwFlags[378] = false;
        rwFlags[381] = false;
        rwFlags[382] = false;
        rwFlags[386] = false;
        rwFlags[387] = false;
        rwFlags[392] = false;
        rwFlags[393] = false;
        rwFlags[396] = false;
        rwFlags[400] = false;
        rwFlags[403] = false;
        rwFlags[404] = false;
        rwFlags[405] = false;
        rwFlags[406] = false;
        rwFlags[408] = false;
        rwFlags[411] = false;
        rwFlags[410] = false;
        rwFlags[413] = false;
        rwFlags[414] = false;
        rwFlags[416] = false;
        rwFlags[417] = false;
        rwFlags[418] = false;
        rwFlags[419] = false;
        rwFlags[420] = false;
        rwFlags[426] = false;
        rwFlags[431] = false;
        rwFlags[440] = false;
        rwFlags[447] = false;
        rwFlags[449] = false;
        rwFlags[451] = false;
        rwFlags[452] = false;
        rwFlags[458] = false;
        rwFlags[462] = false;
        rwFlags[463] = false;
        rwFlags[464] = false;
        rwFlags[468] = false;
        rwFlags[469] = false;
        rwFlags[473] = false;
        rwFlags[481] = false;
        rwFlags[483] = false;
        rwFlags[482] = false;
        rwFlags[487] = false;
        rwFlags[488] = false;
        rwFlags[489] = false;
        rwFlags[490] = false;
        rwFlags[492] = false;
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
        rwFlags[523] = false;
        rwFlags[527] = false;
        rwFlags[533] = false;
        rwFlags[534] = false;
        rwFlags[535] = false;
        rwFlags[543] = false;
        rwFlags[545] = false;
        rwFlags[547] = false;
        rwFlags[548] = false;
        rwFlags[550] = false;
        rwFlags[551] = false;
        rwFlags[556] = false;
        rwFlags[562] = false;
        rwFlags[565] = false;
        rwFlags[567] = false;
        rwFlags[568] = false;
        rwFlags[569] = false;
        rwFlags[571] = false;
        rwFlags[572] = false;
        rwFlags[577] = false;
        rwFlags[578] = false;
        rwFlags[583] = false;
        rwFlags[587] = false;
        rwFlags[590] = false;
        rwFlags[591] = false;
        rwFlags[593] = false;
        rwFlags[597] = false;
        rwFlags[600] = false;
        rwFlags[602] = false;
        rwFlags[605] = false;
        rwFlags[606] = false;
        rwFlags[612] = false;
        rwFlags[614] = false;
        rwFlags[618] = false;
        rwFlags[619] = false;
        rwFlags[620] = false;
        rwFlags[621] = false;
        rwFlags[625] = false;
        rwFlags[639] = false;
        rwFlags[640] = false;
        rwFlags[641] = false;
        rwFlags[642] = false;
        rwFlags[643] = false;
        rwFlags[648] = false;
        rwFlags[652] = false;
        rwFlags[657] = false;
        rwFlags[656] = false;
        rwFlags[658] = false;
        rwFlags[664] = false;
        rwFlags[666] = false;
        rwFlags[667] = false;
        rwFlags[668] = false;
        rwFlags[669] = false;
        rwFlags[671] = false;
        rwFlags[672] = false;
        rwFlags[673] = false;
        rwFlags[674] = false;
        rwFlags[680] = false;
        rwFlags[681] = false;
        rwFlags[682] = false;
        rwFlags[684] = false;
        rwFlags[685] = false;
        rwFlags[686] = false;
        rwFlags[689] = false;
        rwFlags[688] = false;
        rwFlags[693] = false;
        rwFlags[701] = false;
        rwFlags[704] = false;
        rwFlags[706] = false;
        rwFlags[709] = false;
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
        rwFlags[730] = false;
        rwFlags[732] = false;
        rwFlags[735] = false;
        rwFlags[742] = false;
        rwFlags[743] = false;
        rwFlags[744] = false;
        rwFlags[748] = false;
        rwFlags[755] = false;
        rwFlags[756] = false;
        rwFlags[760] = false;
        rwFlags[758] = false;
        rwFlags[759] = false;
        rwFlags[763] = false;
        rwFlags[764] = false;
        rwFlags[766] = false;
        rwFlags[768] = false;
        rwFlags[770] = false;
        rwFlags[774] = false;
        rwFlags[775] = false;
        rwFlags[777] = false;
        rwFlags[778] = false;
        rwFlags[779] = false;
        rwFlags[780] = false;
        rwFlags[787] = false;
        rwFlags[788] = false;
        rwFlags[789] = false;
        rwFlags[790] = false;
        rwFlags[791] = false;
        rwFlags[792] = false;
        rwFlags[793] = false;
        rwFlags[794] = false;
        rwFlags[798] = false;
        rwFlags[800] = false;
        rwFlags[801] = false;
        rwFlags[804] = false;
        rwFlags[803] = false;
        rwFlags[807] = false;
        rwFlags[808] = false;
        rwFlags[811] = false;
        rwFlags[815] = false;
        rwFlags[820] = false;
        rwFlags[821] = false;
        rwFlags[822] = false;
        rwFlags[823] = false;
        rwFlags[824] = false;
        rwFlags[825] = false;
        rwFlags[826] = false;
        rwFlags[827] = false;
        rwFlags[828] = false;
        // 829 is the largest index cleared, so tokenImage must hold at least 830 entries. A
        // shorter array makes a store throw ArrayIndexOutOfBoundsException during class
        // initialization, which surfaces as ExceptionInInitializerError on first use. Any
        // positions past 829 stay true.
        rwFlags[829] = false;
    }

    /**
     * Returns the shared array itself, not a copy. A write through the result therefore changes
     * the flags that every later caller sees.
     */
    public static boolean[] getRWFlags()
    {
        return rwFlags;
    }
}
