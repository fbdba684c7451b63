/*
 * Reads and writes unsigned binary integers in the host's native byte order. On a big-endian host
 * every int and long call is handed to CMPXU, so both classes then produce the same bytes. On
 * other hosts the least significant byte comes first. Negative int, long and CobolBigDecimal
 * inputs are stored as their magnitude, so the sign is not kept.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class CMP5U extends Binary {
    /**
     * Read once from ByteOrder.nativeOrder when the class loads, so the layout this class uses
     * cannot change while the program runs.
     */
    private final static boolean BIG_ENDIAN = Endianness.isBigEndian();

    public static int loadInt(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CMPXU.loadInt(memory, offset, size);
        } else {
            int result;
            // Starts at the highest address, which holds the most significant byte, and walks down
            // toward offset; bytes 34 12 at offset load as 0x1234.
            int off = offset + --size;
            result = memory.get(off) & 0xff;
            while (size > 0) {
                result = (result << 8) | (memory.get(--off) & 0xff);
                --size;
            }
            return result;
        }
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CMPXU.loadLong(memory, offset, size);
        } else {
            long result;
            int off = offset + --size;
            result = memory.get(off) & 0xff;
            while (size > 0) {
                result = (result << 8) | (memory.get(--off) & 0xff);
                --size;
            }
            return result;
        }
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size, int digits) {
        // Passes false and the native big-endian test as the last two arguments, where CMPXU
        // always passes false and true.
        return loadBigDecimal(memory, offset, size, digits, false, BIG_ENDIAN);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            CMPXU.store(value, memory, offset, size);
        } else {
            if (value < 0)
                value = -value;
            // Emits the low byte first and then shifts right, so 0x1234 in two bytes is written 34
            // 12; bits beyond size bytes are dropped.
            while (size > 0) {
                memory.put(offset++, (byte) (value & 0xff));
                value >>= 8;
                --size;
            }
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            CMPXU.store(value, memory, offset, size);
        } else {
            if (value < 0)
                value = -value;
            while (size > 0) {
                memory.put(offset++, (byte) (value & 0xff));
                value >>= 8;
                --size;
            }
        }
    }

    public static void store(CobolBigDecimal source, IMemory dest, int offset, int size, int decimals, int integers) {
        store(source.abs(), dest, offset, size, decimals, integers, false, BIG_ENDIAN);
    }
}
