package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.LocalMemory;

/**
 * Packed decimal (COMP-3, COMP-6): two digits per byte, high nibble first, with the sign in the
 * low nibble of the last byte. Sign modes:
 * <ul>
 * <li>0 - unsigned COMP-3: sign nibble 0xF;</li>
 * <li>1 - signed COMP-3: 0xC positive, 0xD negative;</li>
 * <li>2 - COMP-6: no sign nibble, digits only;</li>
 * <li>3 - ACU signed: 0xB positive (ACU_POS_SIGN of Decimal), 0xD negative;</li>
 * <li>4 - NCR signed: 0xC positive, 0xD negative.</li>
 * </ul>
 * On load, a sign nibble of 0xB or 0xD is negative in the signed modes, except 0xB in mode 3.
 */
public class PackedDecimal {

    private static final int UNSIGNED = 0;
    private static final int COMP6 = 2;
    private static final int ACU = 3;

    public static int digitsToBytes(int digits) {
        // The digits plus one sign nibble, rounded up to whole bytes: 5 digits take 3 bytes, and 4
        // digits also take 3, with one leading pad nibble.
        return digits / 2 + 1;
    }

    public static int digitsToBytesNoSign(int digits) {
        // There is no sign nibble here: 5 digits take 3 bytes and 4 digits take 2.
        return (digits + 1) / 2;
    }

    private static int size(int digits, int signMode) {
        return signMode == COMP6 ? digitsToBytesNoSign(digits) : digitsToBytes(digits);
    }

    /**
     * Nibble index of the first digit: the nibbles not used by digits (and sign) come first.
     */
    private static int firstNibble(int digits, int signMode) {
        // For 4 signed digits: 3 bytes give 6 nibbles, less 1 for the sign leaves 5, so the first
        // digit is nibble 1. For 5 COMP-6 digits it is also nibble 1.
        int nibbles = size(digits, signMode) * 2 - (signMode == COMP6 ? 0 : 1);
        return nibbles - digits;
    }

    private static int nibble(IMemory m, int pos, int index) {
        int b = m.get(pos + index / 2) & 0xff;
        // Even nibble indexes are the high half of the byte.
        return (index & 1) == 0 ? b >>> 4 : b & 0x0f;
    }

    private static boolean isNegative(IMemory m, int pos, int digits, int signMode) {
        if (signMode == UNSIGNED || signMode == COMP6)
            return false;
        int sign = m.get(pos + size(digits, signMode) - 1) & 0x0f;
        // Any other nibble, including 0xF and 0xC, reads as positive.
        return sign == 0x0d || (sign == 0x0b && signMode != ACU);
    }

    private static byte signNibble(boolean negative, int signMode) {
        switch (signMode) {
            case UNSIGNED:
                return 0x0f;
            case ACU:
                return negative ? Decimal.NEG_SIGN : Decimal.ACU_POS_SIGN;
            default:
                return negative ? Decimal.NEG_SIGN : Decimal.POS_SIGN;
        }
    }

    /**
     * Writes the digits (one per byte, most significant first) and the sign.
     */
    private static void pack(byte[] digitBytes, boolean negative, IMemory m, int pos, int digits, int signMode) {
        int size = size(digits, signMode);
        int first = firstNibble(digits, signMode);
        byte[] packed = new byte[size];
        for (int i = 0; i < digits; i++) {
            int n = first + i;
            int d = digitBytes[i] & 0x0f;
            // packed starts all zero, so the pad nibbles stay 0 and OR can place each digit.
            packed[n / 2] |= (byte) ((n & 1) == 0 ? d << 4 : d);
        }
        // The sign goes into the low nibble of the last byte, which firstNibble leaves free.
        if (signMode != COMP6)
            packed[size - 1] |= signNibble(negative, signMode);
        m.copy(packed, 0, pos, size);
    }

    private static byte[] unpack(IMemory m, int pos, int digits, int signMode) {
        int first = firstNibble(digits, signMode);
        byte[] digitBytes = new byte[digits];
        for (int i = 0; i < digits; i++)
            digitBytes[i] = (byte) nibble(m, pos, first + i);
        return digitBytes;
    }

    public static long loadLong(IMemory m, int pos, int digits, int signMode) {
        long value = 0;
        // Up to 18 digits fit in a long without overflow.
        for (byte d : unpack(m, pos, digits, signMode))
            value = value * 10 + d;
        // An all-zero field with a negative sign loads as 0.
        return isNegative(m, pos, digits, signMode) ? -value : value;
    }

    public static int loadInt(IMemory m, int pos, int digits, int signMode) {
        // Narrowing keeps the low 32 bits, so only up to 9 digits come back whole.
        return (int) loadLong(m, pos, digits, signMode);
    }

    public static CobolBigDecimal loadBigDecimal(IMemory m, int pos, int digits, int exp, int signMode) {
        // The digits are laid out one per byte and read like the other decimal formats.
        return Decimal.loadDigits(isNegative(m, pos, digits, signMode),
                new LocalMemory(unpack(m, pos, digits, signMode)), 0, digits, exp);
    }

    /**
     * Keeps the low-order digits that fit; a negative value is stored with its sign (none in the
     * unsigned modes).
     */
    public static void store(long value, IMemory m, int pos, int digits, int signMode) {
        // The sign is taken before the loop divides value down to zero.
        boolean negative = value < 0;
        byte[] digitBytes = new byte[digits];
        for (int i = digits - 1; i >= 0; i--) {
            // Java's % keeps the sign of the dividend (-123 % 10 is -3), hence abs. This also
            // holds for Long.MIN_VALUE.
            digitBytes[i] = (byte) Math.abs(value % 10);
            // Digits above the field's size are dropped: 12345 in 3 digits stores 345.
            value /= 10;
        }
        pack(digitBytes, negative, m, pos, digits, signMode);
    }

    public static void store(int value, IMemory m, int pos, int digits, int signMode) {
        store((long) value, m, pos, digits, signMode);
    }

    public static void store(CobolBigDecimal value, IMemory m, int pos, int digits, int exp, int signMode) {
        byte[] digitBytes = new byte[digits];
        Decimal.storeDigits(value, new LocalMemory(digitBytes), 0, digits, exp);
        pack(digitBytes, value.isNegative(), m, pos, digits, signMode);
    }
}
