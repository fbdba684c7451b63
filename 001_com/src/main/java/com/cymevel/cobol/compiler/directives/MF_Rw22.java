/*
 * Initializes a static boolean table, indexed by token kind from CobolParserConstants.tokenImage,
 * and returns it from getRWFlags. The table starts all true, and the static block then sets the
 * listed token indices to false. All of this finishes during class initialization, so every caller
 * sees a fully built table. Callers subscript it with a token's kind index.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

/**
 * The table is kept in a static field and built once per class loader, on the first use of the
 * class.
 */
public final class MF_Rw22 {
    /**
     * The table has one slot per entry in tokenImage. Any index at or above tokenImage.length
     * fails with ArrayIndexOutOfBoundsException, both in the clears below and in a caller's
     * lookup.
     */
    private static final boolean[] rwFlags =
            new boolean[CobolParserConstants.tokenImage.length];

    static {
        // initialize all flags with true
        Arrays.fill(rwFlags, true);

        // Each assignment sets one slot to false on its own, so the order of the entries has no
        // effect, and an index listed twice would change nothing. For example, 12 and 13 are both
        // false here, while 10 and 11 stay true.
        rwFlags[3] = false;
        rwFlags[9] = false;
        rwFlags[12] = false;
        rwFlags[13] = false;
        rwFlags[15] = false;
        rwFlags[17] = false;
        rwFlags[20] = false;
        rwFlags[32] = false;
        rwFlags[36] = false;
        rwFlags[39] = false;
        rwFlags[42] = false;
        rwFlags[49] = false;
        rwFlags[59] = false;
        rwFlags[60] = false;
        rwFlags[61] = false;
        rwFlags[63] = false;
        rwFlags[64] = false;
        rwFlags[67] = false;
        rwFlags[77] = false;
        rwFlags[79] = false;
        rwFlags[84] = false;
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
        rwFlags[100] = false;
        rwFlags[101] = false;
        rwFlags[102] = false;
        rwFlags[104] = false;
        rwFlags[105] = false;
        rwFlags[106] = false;
        rwFlags[115] = false;
        rwFlags[117] = false;
        rwFlags[129] = false;
        rwFlags[130] = false;
        rwFlags[131] = false;
        rwFlags[133] = false;
        rwFlags[149] = false;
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
        rwFlags[206] = false;
        rwFlags[215] = false;
        // The list has no 218 between 215 and 221, so slot 218 stays true here, while MF_Rw20 sets
        // it to false.
        rwFlags[221] = false;
        rwFlags[222] = false;
        rwFlags[230] = false;
        rwFlags[232] = false;
        rwFlags[238] = false;
        rwFlags[235] = false;
        rwFlags[246] = false;
        rwFlags[247] = false;
        rwFlags[248] = false;
        rwFlags[252] = false;
        rwFlags[289] = false;
        rwFlags[263] = false;
        rwFlags[271] = false;
        rwFlags[283] = false;
        rwFlags[284] = false;
        rwFlags[292] = false;
        rwFlags[293] = false;
        rwFlags[305] = false;
        rwFlags[308] = false;
        rwFlags[311] = false;
        rwFlags[320] = false;
        rwFlags[321] = false;
        rwFlags[322] = false;
        rwFlags[336] = false;
        rwFlags[335] = false;
        rwFlags[339] = false;
        rwFlags[350] = false;
        rwFlags[351] = false;
        rwFlags[360] = false;
        rwFlags[370] = false;
        rwFlags[381] = false;
        rwFlags[386] = false;
        rwFlags[387] = false;
        rwFlags[396] = false;
        rwFlags[400] = false;
        rwFlags[406] = false;
        rwFlags[413] = false;
        rwFlags[414] = false;
        rwFlags[416] = false;
        rwFlags[426] = false;
        rwFlags[431] = false;
        rwFlags[440] = false;
        rwFlags[447] = false;
        rwFlags[449] = false;
        rwFlags[451] = false;
        rwFlags[452] = false;
        rwFlags[458] = false;
        rwFlags[462] = false;
        rwFlags[469] = false;
        rwFlags[483] = false;
        rwFlags[482] = false;
        rwFlags[487] = false;
        rwFlags[488] = false;
        rwFlags[490] = false;
        rwFlags[492] = false;
        rwFlags[493] = false;
        rwFlags[495] = false;
        rwFlags[498] = false;
        rwFlags[515] = false;
        rwFlags[516] = false;
        rwFlags[518] = false;
        rwFlags[523] = false;
        rwFlags[533] = false;
        rwFlags[534] = false;
        rwFlags[535] = false;
        // The list jumps from 535 to 545, leaving slot 543 true. MF_Rw20 and MF_Rw21 both set it
        // to false.
        rwFlags[545] = false;
        rwFlags[548] = false;
        rwFlags[550] = false;
        rwFlags[551] = false;
        rwFlags[568] = false;
        rwFlags[569] = false;
        rwFlags[577] = false;
        rwFlags[578] = false;
        rwFlags[587] = false;
        rwFlags[591] = false;
        rwFlags[597] = false;
        rwFlags[600] = false;
        rwFlags[602] = false;
        rwFlags[605] = false;
        rwFlags[614] = false;
        rwFlags[618] = false;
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
        rwFlags[664] = false;
        rwFlags[666] = false;
        rwFlags[668] = false;
        rwFlags[669] = false;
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
        rwFlags[748] = false;
        rwFlags[755] = false;
        rwFlags[756] = false;
        rwFlags[760] = false;
        rwFlags[758] = false;
        rwFlags[759] = false;
        rwFlags[763] = false;
        rwFlags[764] = false;
        rwFlags[766] = false;
        rwFlags[770] = false;
        rwFlags[774] = false;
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
        // Slot 827 is not listed here, so it stays true, unlike in MF_Rw20 and MF_Rw21. Index 829
        // is still the highest written, so tokenImage must hold at least 830 entries, or static
        // initialization fails with ExceptionInInitializerError.
        rwFlags[829] = false;
    }

    /**
     * Returns the single shared instance rather than a copy. Every caller reads the same slots,
     * and a write by one caller would be seen by all the others.
     */
    public static boolean[] getRWFlags() {
        return rwFlags;
    }
}
