/*
 * Loads and stores unsigned numbers of one digit per byte: loads keep only the low four bits of
 * each byte, ignoring the high nibble, and stores call the inherited store with base byte 0x30.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class UA extends NumericDisplay {

    public static int loadInt(IMemory memory, int offset, int length) {
        int v = 0;
        final int end = offset + length;
        while (offset < end) v = v * 10 + (memory.get(offset++) & 0xF);
        // Example: bytes whose low nibbles are 3, 0 and 7 give 307; length 0 gives 0, and values
        // past the int range wrap.
        return v;
    }

    public static long loadLong(IMemory memory, int offset, int length) {
        long v = 0;
        final int end = offset + length;
        while (offset < end) v = v * 10 + (memory.get(offset++) & 0xF);
        return v;
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int length, int scale) {
        // The false flag marks the result as not negative.
        return loadBigDecimal(false, memory, offset, length, scale);
    }

    public static void store(int n, IMemory memory, int offset, int length) {
        store((byte) 0x30, n, memory, offset, length);
    }

    public static void store(long n, IMemory memory, int offset, int length) {
        store((byte) 0x30, n, memory, offset, length);
    }

    public static void store(CobolBigDecimal n, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0x30, n, memory, offset, length, fpSize);
    }
}
