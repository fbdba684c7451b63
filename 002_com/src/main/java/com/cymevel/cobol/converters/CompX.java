/*
 * Reads and writes big-endian binary integers of a given byte width in an IMemory, with the first
 * byte the most significant. Comp5 calls these same methods on big-endian hosts, and the decimal
 * loads pass their arguments unchanged to CMPXU and CMPXS.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class CompX {

    public static int loadUInt(IMemory memory, int offset, int size) {
        // The first byte is consumed before the loop, so the loop runs size minus one more times.
        // A size of 1 or less still reads exactly one byte.
        int result = 0xFF & memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset++));
        }
        return result;
    }

    public static int loadInt(IMemory memory, int offset, int size) {
        // The leading byte stays unmasked so that its sign extends through the result, making 0xFF
        // 0xFE read as -2.
        int result = memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset++));
        }
        return result;
    }

    public static long loadULong(IMemory memory, int offset, int size) {
        long result = 0xFF & memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset++));
        }
        return result;
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        long result = memory.get(offset++);
        while (--size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset++));
        }
        return result;
    }

    /**
     * Reads an unsigned binary value from memory as a CobolBigDecimal.
     */
    public static CobolBigDecimal loadUBigDecimal(IMemory memory, int offset, int size, int scale) {
        return CMPXU.loadBigDecimal(memory, offset, size, scale);
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size, int scale) {
        return CMPXS.loadBigDecimal(memory, offset, size, scale);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        // The offset moves to one past the field end and the field is filled backwards, so the
        // least significant byte lands last. For example, 0x1234 with size 2 gives 0x12 0x34 in
        // address order, and with size 1 only 0x34 is kept.
        offset += size;
        while (size > 0) {
            --offset;
            memory.put(offset, (byte) (value & 0xFF));
            value = value >> 8;
            size--;
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        offset += size;
        while (size > 0) {
            --offset;
            memory.put(offset, (byte) (value & 0xFF));
            value = value >> 8;
            size--;
        }
    }
}
