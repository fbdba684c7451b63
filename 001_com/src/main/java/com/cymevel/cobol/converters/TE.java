/*
 * Stores signed numbers whose sign is held in the high four bits of the last byte: each store
 * calls the inherited store with base byte 0xF0, then ANDs the last byte with a mask chosen by
 * sign.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TE extends NumericDisplay {

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
        // turn the F zone of the last digit into C if value is positive, into D if value is negative
        if (value < 0)
            memory.and(offset + length - 1, (byte) 0xDF);
        else
            memory.and(offset + length - 1, (byte) 0xCF);
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
        // Example: a last byte 0xF5 becomes 0xD5 for negative values and 0xC5 otherwise, because
        // both masks clear only high-nibble bits; zero counts as positive.
        if (value < 0)
            memory.and(offset + length - 1, (byte) 0xDF);
        else
            memory.and(offset + length - 1, (byte) 0xCF);
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0xF0, value, memory, offset, length, fpSize);
        if (value.isNegative())
            memory.and(offset + length - 1, (byte) 0xDF);
        else
            memory.and(offset + length - 1, (byte) 0xCF);
    }
}
