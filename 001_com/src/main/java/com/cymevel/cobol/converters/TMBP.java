/*
 * Loads and stores signed numbers whose sign rides on the last digit byte. Loads look up the raw
 * last byte in NEGATIVELY_SIGNED_MBP_TABLE for the sign and read the magnitude with UA across the
 * whole field, so only low four bits count as digits. Stores call the inherited store with base
 * byte 0x30 and, for negatives, add 0x10 to the last byte.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TMBP extends NumericDisplay {

    public static int loadInt(IMemory memory, int offset, int length) {
        // UA reads every byte including the sign-carrying last one, since its low four bits are
        // still the final digit.
        if (NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset + length - 1)])
            return -UA.loadInt(memory, offset, length);
        else
            return UA.loadInt(memory, offset, length);
    }

    public static long loadLong(IMemory memory, int offset, int length) {
        if (NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset + length - 1)])
            return -UA.loadLong(memory, offset, length);
        else
            return UA.loadLong(memory, offset, length);
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int length, int scale) {
        // The sign flag from the table goes to the inherited loadBigDecimal, which covers the full
        // length.
        return loadBigDecimal(NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset + length - 1)], memory, offset, length, scale);
    }

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length);
        if (value < 0) {
            byte zone = memory.get(offset + length - 1);
            // Example: a last byte 0x35 becomes 0x45; adding 0x10 changes only the high nibble, so
            // UA still reads the digit 5.
            memory.put(offset + length - 1, (byte) (zone + 0x10));
        }
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0x30, value, memory, offset, length);
        if (value < 0) {
            byte zone = memory.get(offset + length - 1);
            memory.put(offset + length - 1, (byte) (zone + 0x10));
        }
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0x30, value, memory, offset, length, fpSize);
        if (value.isNegative()) {
            byte zone = memory.get(offset + length - 1);
            memory.put(offset + length - 1, (byte) (zone + 0x10));
        }
    }
}
