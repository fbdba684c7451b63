/*
 * Reads and writes unsigned big-endian binary integers, with the most significant byte at offset,
 * whatever the host byte order. CMP5U delegates here on big-endian machines. Negative inputs are
 * stored as their magnitude, so the sign is not kept.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class CMPXU extends Binary {

    public static int loadInt(IMemory memory, int offset, int size) {
        int result;

        // Masking the first byte stops sign extension: bytes FF FE load as 65534, not as -2 the
        // way CMPXS reads them.
        result = memory.get(offset++) & 0xff;
        while (--size > 0) {
            result = (result << 8) | (memory.get(offset++) & 0xff);
        }
        return result;
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        long result;

        result = memory.get(offset++) & 0xff;
        while (--size > 0) {
            result = (result << 8) | (memory.get(offset++) & 0xff);
        }
        return result;
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size,
                                                 int digits) {
        return loadBigDecimal(memory, offset, size, digits, false, true);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        if (value < 0)
            value = -value;
        // Writes from the end back toward offset, so the low byte lands last in memory; 300 in two
        // bytes becomes 01 2C, and higher bytes that do not fit are dropped.
        offset += size;
        while (size > 0) {
            memory.put(--offset, (byte) (value & 0xff));
            value >>= 8;
            --size;
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        if (value < 0)
            value = -value;
        offset += size;
        while (size > 0) {
            memory.put(--offset, (byte) (value & 0xff));
            value >>= 8;
            --size;
        }
    }

    public static void store(CobolBigDecimal source, IMemory dest, int offset, int size,
                             int decimals, int integers) {
        // abs() removes the sign before Binary stores the digits, which matches the int and long
        // paths.
        store(source.abs(), dest, offset, size, decimals, integers, false, true);
    }
}
