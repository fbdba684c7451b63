/*
 * Stores EBCDIC numeric display values with the sign held in the zone of the leading digit. Digits
 * are written in EBCDIC first, and then a mask narrows the first byte's zone.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class LE extends NumericDisplay {

    public static void store(int source, IMemory dst, int offset, int size) {
        store(EBCDIC_0, source, dst, offset, size);
        // The AND clears zone bits: '5' (0xF5) becomes 0xD5 for a negative value and 0xC5
        // otherwise.
        dst.and(offset, (byte) ((source < 0) ? 0xdf : 0xcf));
    }

    public static void store(long source, IMemory dst, int offset, int size) {
        store(EBCDIC_0, source, dst, offset, size);
        dst.and(offset, (byte) ((source < 0) ? 0xdf : 0xcf));
    }

    public static void store(CobolBigDecimal source, IMemory dst, int offset, int size, int digits) {
        store(EBCDIC_0, source, dst, offset, size, digits);
        dst.and(offset, (byte) (source.isNegative() ? 0xdf : 0xcf));

    }
}
