/*
 * Forwards every load and store to PackedDecimal with the arguments unchanged plus a final
 * constant 2. Every field handled here is therefore read and written under that one PackedDecimal
 * setting. Changing the constant affects all callers of this class at once.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class CMP6 extends PackedDecimal {
    public static int loadInt(IMemory memory, int offset, int size) {
        return loadInt(memory, offset, size, 2);
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        return loadLong(memory, offset, size, 2);
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size, int digits) {
        return loadBigDecimal(memory, offset, size, digits, 2);
    }

    public static void store(int value, IMemory memory, int offset, int size) {
        store(value, memory, offset, size, 2);
    }

    public static void store(long value, IMemory memory, int offset, int size) {
        store(value, memory, offset, size, 2);
    }

    public static void store(CobolBigDecimal source, IMemory dest, int offset, int size, int digits) {
        store(source, dest, offset, size, digits, 2);
    }
}
