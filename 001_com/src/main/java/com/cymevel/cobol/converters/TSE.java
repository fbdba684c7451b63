/*
 * Stores signed numbers with a separate trailing sign byte: the digits go into the first length -
 * 1 bytes through the inherited store with base byte 0xF0, and the last byte is set to 0x60 or
 * 0x4E.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TSE extends NumericDisplay {

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length - 1);
        // Zero takes the 0x4E branch; length must be at least 1 to leave room for the sign byte.
        memory.put(offset + length - 1, value < 0 ? (byte) 0x60 : (byte) 0x4E);
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length - 1);
        memory.put(offset + length - 1, value < 0 ? (byte) 0x60 : (byte) 0x4E);
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0xF0, value, memory, offset, length - 1, fpSize);
        memory.put(offset + length - 1, value.isNegative() ? (byte) 0x60 : (byte) 0x4E);
    }
}
