/*
 * Reads and writes binary integers of a given byte width in an IMemory in the host's byte order. A
 * static flag fixed at class load selects the path. On big-endian hosts every method delegates to
 * CompX. On little-endian hosts, loads walk from the field's last byte down and stores write from
 * its first byte up, so the least significant byte sits at the start of the field.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;

public class Comp5 {

    private static final boolean BIG_ENDIAN = Endianness.isBigEndian();

    public static int loadUInt(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CompX.loadUInt(memory, offset, size);
        }
        // The last byte is the most significant one and is masked so that it adds no sign. For
        // example, bytes 0x34 0x12 with size 2 give 0x1234.
        int result = 0xFF & memory.get(offset + --size);
        while (size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset + --size));
        }
        return result;
    }

    public static int loadInt(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CompX.loadInt(memory, offset, size);
        }
        // Unlike loadUInt, the top byte is not masked with 0xFF, so its sign carries into the
        // result, and bytes 0xFF 0xFF give -1.
        int result = memory.get(offset + --size);
        while (size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset + --size));
        }
        return result;
    }

    public static long loadULong(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CompX.loadULong(memory, offset, size);
        }
        long result = 0xFF & memory.get(offset + --size);
        while (size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset + --size));
        }
        return result;
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            return CompX.loadLong(memory, offset, size);
        }
        long result = memory.get(offset + --size);
        while (size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset + --size));
        }
        return result;
    }

    /**
     * The scale argument is not read, and the result is the same raw signed integer that loadLong
     * returns.
     */
    public static long loadBigDecimal(IMemory memory, int offset, int size, int scale) {
        if (BIG_ENDIAN) {
            return CompX.loadLong(memory, offset, size);
        }
        long result = memory.get(offset + --size);
        while (size > 0) {
            result = (result << 8) | (0xFF & memory.get(offset + --size));
        }
        return result;
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            CompX.store(value, memory, offset, size);
            return;
        }
        // The low byte is written first and the value is shifted right with sign, so bits beyond
        // size are dropped. For example, 0x1234 with size 2 writes 0x34 then 0x12.
        while (size > 0) {
            memory.put(offset++, (byte) (value & 0xFF));
            value = value >> 8;
            size--;
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        if (BIG_ENDIAN) {
            CompX.store(value, memory, offset, size);
            return;
        }
        while (size > 0) {
            memory.put(offset++, (byte) (value & 0xFF));
            value = value >> 8;
            size--;
        }
    }

}
