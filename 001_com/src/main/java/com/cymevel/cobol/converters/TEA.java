/*
 * Stores signed numbers by calling the inherited store with base byte 0xF0 and, only for negative
 * values, clearing bit 0x20 of the last byte.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TEA extends NumericDisplay {

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
        // and with ~0x20 if value is negative
        if (value < 0)
            memory.and(offset + length - 1, (byte) 0xDF);
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
        // Example: a last byte 0xF5 becomes 0xD5; zero and positive values keep the byte the
        // inherited store left.
        if (value < 0)
            memory.and(offset + length - 1, (byte) 0xDF);
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0xF0, value, memory, offset, length, fpSize);
        if (value.isNegative())
            memory.and(offset + length - 1, (byte) 0xDF);
    }
}
