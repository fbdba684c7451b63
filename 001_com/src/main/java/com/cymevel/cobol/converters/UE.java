/*
 * Stores unsigned numbers: each of the three overloads passes straight through to the inherited
 * store with base byte 0xF0 and adds no sign handling.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class UE extends NumericDisplay {

    public static void store(int value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
    }

    public static void store(long value, IMemory memory, int offset, int length) {
        store((byte) 0xF0, value, memory, offset, length);
    }

    public static void store(CobolBigDecimal value, IMemory memory, int offset, int length, int fpSize) {
        store((byte) 0xF0, value, memory, offset, length, fpSize);
    }
}
