/*
 * Loads and stores signed numbers that have a separate trailing sign byte after the digits. Every
 * method splits the field into length - 1 digit bytes, read through UA or written with base byte
 * 0x30, and one final sign byte. On load, that byte is looked up in NEGATIVELY_SEP_SIGNED_TABLE.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TSA extends NumericDisplay {

    public static int loadInt(IMemory memory, int offset, int length) {
        // l is both the digit count and the sign byte's position relative to offset; for example,
        // length 5 gives four digit bytes at offset to offset + 3 and the sign at offset + 4.
        final int l = length - 1;
        if (NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset + l)])
            return -UA.loadInt(memory, offset, l);
        else
            return UA.loadInt(memory, offset, l);
    }

    public static long loadLong(IMemory memory, int offset, int length) {
        final int l = length - 1;
        if (NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset + l)])
            return -UA.loadLong(memory, offset, l);
        else
            return UA.loadLong(memory, offset, l);
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int length, int scale) {
        final int l = length - 1;
        return loadBigDecimal(NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset + l)], memory, offset, l, scale);
    }

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length - 1);
        // The sign byte is 0x2D for negative values and 0x2B otherwise, so zero gets 0x2B.
        memory.put(offset + length - 1, value < 0 ? (byte) 0x2D : (byte) 0x2B);
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length - 1);
        memory.put(offset + length - 1, value < 0 ? (byte) 0x2D : (byte) 0x2B);
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int decimalCount) {
        // decimalCount is passed through in the same position where the other converters pass
        // fpSize.
        store((byte) 0x30, value, memory, offset, length - 1, decimalCount);
        memory.put(offset + length - 1, value.isNegative() ? (byte) 0x2D : (byte) 0x2B);
    }
}
