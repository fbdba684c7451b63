/*
 * Converts ASCII numeric display fields whose sign is carried in the leading digit byte. Loads
 * look up that byte in NEGATIVELY_SIGNED_TABLE and negate the unsigned result from UA when it is
 * marked. Stores first write plain ASCII digits and then mark the first byte of negative values.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class LA extends NumericDisplay {

    public static int loadInt(IMemory memory, int offset, int size) {
        // Only the first byte decides the sign; UA reads the digits themselves.
        if (NEGATIVELY_SIGNED_TABLE[memory.get(offset)]) {
            return -UA.loadInt(memory, offset, size);
        } else {
            return UA.loadInt(memory, offset, size);
        }
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        if (NEGATIVELY_SIGNED_TABLE[memory.get(offset)]) {
            return -UA.loadLong(memory, offset, size);
        } else {
            return UA.loadLong(memory, offset, size);
        }
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size, int digits) {
        return loadBigDecimal(NEGATIVELY_SIGNED_TABLE[memory.get(offset)], memory, offset, size, digits);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        store(ASCII_0, value, memory, offset, size);
        if (value < 0) {
            // Runs after the digits are written: OR-ing 0x70 turns a leading '3' (0x33) into 0x73,
            // while a positive value keeps its plain digit.
            memory.or(offset, ASCII_p);
        }
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        store(ASCII_0, value, memory, offset, size);
        if (value < 0) {
            memory.or(offset, ASCII_p);
        }
    }

    public static void store(CobolBigDecimal source, IMemory memory, int offset, int size, int digits) {
        store(ASCII_0, source, memory, offset, size, digits);
        if (source.isNegative()) {
            memory.or(offset, ASCII_p);
        }
    }
}
