/*
 * Converts numeric display fields whose first byte carries both a digit and the sign, while the
 * other bytes hold ASCII digits. Loads decode the first byte through the DIGITS and
 * NEGATIVELY_SIGNED_TABLE lookups and read the other bytes by their low nibble. Stores write ASCII
 * digits and then always replace the first byte through NEG_EBCDIC_ASCII or POS_EBCDIC_ASCII.
 * LACU, by contrast, replaces it only for negative values.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public class LAE extends NumericDisplay {
    public static int loadInt(IMemory memory, int offset, int size) {
        int result;
        int maxOffset = offset + size;

        // Masking to 0..255 lets the byte index both lookup tables even when its high bit is set.
        int firstDigit = memory.get(offset++) & 0xff;
        result = DIGITS[firstDigit];
        while (offset < maxOffset) {
            // Only the low nibble is kept, so the zones of later bytes are ignored; if DIGITS
            // gives 1 for the first byte and the next bytes are '2' and '3', the result is 123
            // before the sign is applied.
            result = result * 10 + (memory.get(offset++) & 0x0f);
        }
        if (NEGATIVELY_SIGNED_TABLE[firstDigit]) {
            result = -result;
        }
        return result;
    }

    public static long loadLong(IMemory memory, int offset, int size) {
        long result;
        int maxOffset = offset + size;

        int firstDigit = memory.get(offset++) & 0xff;
        result = DIGITS[firstDigit];
        while (offset < maxOffset) {
            result = result * 10 + (memory.get(offset++) & 0x0f);
        }
        if (NEGATIVELY_SIGNED_TABLE[firstDigit]) {
            result = -result;
        }
        return result;
    }

    public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int size, int digits) {
        byte[] mantissa = new byte[size];

        // Stops at index 1 because the first digit needs the table lookup rather than a nibble
        // mask.
        while (size > 1) {
            --size;
            mantissa[size] = (byte) (memory.get(offset + size) & 0x0f);
        }
        int firstDigit = memory.get(offset) & 0xff;
        mantissa[0] = DIGITS[firstDigit];
        return CobolBigDecimal.from(NEGATIVELY_SIGNED_TABLE[firstDigit], mantissa, digits);
    }

    public static void store(int source, IMemory dst, int offset, int size) {
        store(ASCII_0, source, dst, offset, size);
        if (source < 0) {
            // The digit store has left an ASCII '0' to '9' in this byte, so subtracting 0x30 gives
            // a table index from 0 to 9.
            dst.put(offset, NEG_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        } else {
            dst.put(offset, POS_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        }
    }

    public static void store(long source, IMemory dst, int offset, int size) {
        store(ASCII_0, source, dst, offset, size);
        if (source < 0) {
            dst.put(offset, NEG_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        } else {
            dst.put(offset, POS_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        }
    }

    public static void store(CobolBigDecimal source, IMemory dst, int offset, int size, int digits) {
        store(ASCII_0, source, dst, offset, size, digits);
        if (source.isNegative()) {
            dst.put(offset, NEG_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        } else {
            dst.put(offset, POS_EBCDIC_ASCII[dst.get(offset) - 0x30]);
        }
    }
}
