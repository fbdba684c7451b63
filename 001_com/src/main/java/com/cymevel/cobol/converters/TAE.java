/*
 * Loads and stores signed numbers of one digit per byte, with the last byte carrying both the
 * final digit and the sign. Loads read the leading bytes by their low four bits and decode the
 * last byte through the inherited DIGITS and NEGATIVELY_SIGNED_TABLE arrays. Stores call the
 * inherited store with base byte '0', then rewrite the last byte through a table chosen by sign.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class TAE extends NumericDisplay {

    public static int loadInt(IMemory memory, int offset, int length) {
        int v = 0;
        // end is the absolute position of the last byte, so length must be at least 1; with length
        // 1 the loop is skipped and only the last byte is read.
        final int end = offset + length - 1;
        while (offset < end) v = v * 10 + (memory.get(offset++) & 0xF);

        // for the last position
        final int tableIndex = memory.get(end) & 0xFF;
        // Example: leading low nibbles 1 and 2 give v = 12, and a last byte that DIGITS maps to 3
        // then gives 123; the 0xFF mask keeps the table index within 0 to 255.
        v = v * 10 + DIGITS[tableIndex];

        if (NEGATIVELY_SIGNED_TABLE[tableIndex])
            return -v;
        else
            return v;
    }

    public static long loadLong(IMemory memory, int offset, int length) {
        long v = 0;
        final int end = offset + length - 1;
        while (offset < end) v = v * 10 + (memory.get(offset++) & 0xF);

        // for the last position
        final int tableIndex = memory.get(end) & 0xFF;
        v = v * 10 + DIGITS[tableIndex];

        if (NEGATIVELY_SIGNED_TABLE[tableIndex])
            return -v;
        else
            return v;
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int length, int scale) {
        byte[] digits = new byte[length];

        // for the last position
        final int end = length - 1;
        final int tableIndex = memory.get(offset + end) & 0xFF;
        digits[end] = DIGITS[tableIndex];
        // The loop fills digits backwards: after the pre-decrement, digits[k] takes the low four
        // bits of the byte at offset + k, down to index 0.
        int k = end;
        while (k > 0) digits[--k] = (byte) (memory.get(offset + k) & 0x0F);

        return CobolBigDecimal.from(NEGATIVELY_SIGNED_TABLE[tableIndex], digits, scale);
    }

    public static void store(int n, IMemory memory, int offset, int length) {
        store((byte) '0', n, memory, offset, length);
        // The last byte minus '0' is the table index, so a stored final digit '7' selects entry 7;
        // zero takes the positive table.
        if (n < 0)
            memory.put(offset + length - 1, NEG_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
        else
            memory.put(offset + length - 1, POS_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
    }

    public static void store(long n, IMemory memory, int offset, int length) {
        store((byte) '0', n, memory, offset, length);
        if (n < 0)
            memory.put(offset + length - 1, NEG_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
        else
            memory.put(offset + length - 1, POS_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
    }

    public static void store(CobolBigDecimal n, IMemory memory, int offset, int length, int fpSize) {
        store((byte) '0', n, memory, offset, length, fpSize);
        if (n.isNegative())
            memory.put(offset + length - 1, NEG_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
        else
            memory.put(offset + length - 1, POS_EBCDIC_ASCII[memory.get(offset + length - 1) - '0']);
    }
}
