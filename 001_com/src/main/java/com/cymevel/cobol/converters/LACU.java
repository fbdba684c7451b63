/*
 * Stores ASCII numeric display values and folds the sign into the leading digit only for negative
 * values; positive values keep a plain ASCII digit. The first byte holds '0' to '9' after the
 * digit store, and it is replaced by the NEG_EBCDIC_ASCII entry for that digit.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class LACU extends NumericDisplay {
    public static void store(int source, IMemory dest, int offset, int size) {
        store(ASCII_0, source, dest, offset, size);
        if (source < 0) {
            // Subtracting 0x30 turns the ASCII digit into an index from 0 to 9 for the table
            // lookup.
            dest.put(offset, NEG_EBCDIC_ASCII[dest.get(offset) - 0x30]);
        }
    }

    public static void store(long source, IMemory dest, int offset, int size) {
        store(ASCII_0, source, dest, offset, size);
        if (source < 0) {
            dest.put(offset, NEG_EBCDIC_ASCII[dest.get(offset) - 0x30]);
        }
    }

    public static void store(CobolBigDecimal source, IMemory dest, int offset, int size, int digits) {
        store(ASCII_0, source, dest, offset, size, digits);
        if (source.isNegative()) {
            dest.put(offset, NEG_EBCDIC_ASCII[dest.get(offset) - 0x30]);
        }
    }
}
