/*
 * Reads and writes signed two's-complement binary integers in big-endian order whatever the host,
 * with the most significant byte at offset. CobolBigDecimal work goes to Binary with both trailing
 * flags true, where CMPXU passes false and true.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class CMPXS extends Binary {

    public static int loadInt(IMemory memory, int offset, int size) {
        int result;

        // The first byte is not masked, so its sign bit spreads through the result: bytes FF FE
        // load as -2, while 7F FE load as 32766.
        result = memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (memory.get(offset++) & 0xff);
        }
        return result;
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        long result;

        result = memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (memory.get(offset++) & 0xff);
        }
        return result;
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size,
                                                 int digits) {
        return loadBigDecimal(memory, offset, size, digits, true, true);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        // Fills from the last byte back toward offset. The arithmetic shift keeps negative values
        // in two's complement, so -2 in two bytes is written FF FE.
        offset += size;
        while (size > 0) {
            memory.put(--offset, (byte) (value & 0xff));
            value >>= 8;
            --size;
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        offset += size;
        while (size > 0) {
            memory.put(--offset, (byte) (value & 0xff));
            value >>= 8;
            --size;
        }
    }

    public static void store(CobolBigDecimal source, IMemory dest, int offset, int size,
                             int decimals, int integers) {
        store(source, dest, offset, size, decimals, integers, true, true);
    }
}
