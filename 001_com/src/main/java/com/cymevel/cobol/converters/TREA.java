/*
 * Stores signed numbers by calling the inherited store with base byte 0x30 and, for negative
 * values only, subtracting 0x10 from the last byte; zero and positive values are left as stored.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TREA extends NumericDisplay {

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length);
        if (value < 0) {
            byte zone = memory.get(offset + length - 1);
            // Example: a last byte 0x35 becomes 0x25; only the high nibble moves, so the low four
            // bits keep the digit.
            memory.put(offset + length - 1, (byte) (zone - 0x10));
        }
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length);
        if (value < 0) {
            byte zone = memory.get(offset + length - 1);
            memory.put(offset + length - 1, (byte) (zone - 0x10));
        }
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0x30, value, memory, offset, length, fpSize);
        if (value.isNegative()) {
            byte zone = memory.get(offset + length - 1);
            memory.put(offset + length - 1, (byte) (zone - 0x10));
        }
    }
}
