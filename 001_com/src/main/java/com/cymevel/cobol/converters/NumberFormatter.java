package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;

/**
 * Text of a numeric item for DISPLAY: its digits, zero padded to the item's size with the
 * implied decimal point not shown, and a sign when the item has one.
 * <p>
 * flags: 0x1 trailing sign, 0x2 leading sign (each takes one position of length), 0x8000 EBCDIC
 * characters instead of ASCII. A floating-point value is written in Java's notation.
 */
public class NumberFormatter {

    private static final int TRAILING_SIGN = 0x1;
    private static final int LEADING_SIGN = 0x2;
    private static final int EBCDIC = 0x8000;

    /**
     * @param value  the value scaled by 10^scale, e.g. 12345 for 123.45 with scale 2
     * @param length the digits plus the sign position
     */
    public static byte[] format(long value, int length, int scale, int flags) {
        // Removing '-' from the text rather than negating the value keeps Long.MIN_VALUE from
        // overflowing. scale is not used here.
        return format(value < 0, Long.toString(value).replace("-", ""), length, flags);
    }

    public static byte[] format(int value, int length, int scale, int flags) {
        return format((long) value, length, scale, flags);
    }

    public static byte[] format(double value, int length, int scale, int flags) {
        // length and scale are ignored. The text may hold '.', '-' and 'E', such as "1.5E10", and
        // encode handles each of these.
        return encode(Double.toString(value), flags);
    }

    /**
     * A CobolBigDecimal carries its own exponent: its digits are taken down to the scale.
     */
    public static byte[] format(CobolBigDecimal value, int length, int scale, int flags) {
        // One digit per mantissa byte, for exp + scale positions, filled with zeros past the
        // mantissa. For mantissa {1,2,3}, exp 2 and scale 1 the digits are "123"; exp 4 gives
        // "12300".
        StringBuilder digits = new StringBuilder();
        if (!value.isZero()) {
            byte[] mantissa = value.getMantissa();
            int positions = value.getExp() + scale;
            for (int i = 0; i < positions; i++)
                digits.append(i < mantissa.length ? (char) ('0' + mantissa[i]) : '0');
        }
        // A zero is never negative, so no "-0" sign appears.
        return format(value.isNegative() && !value.isZero(), digits.toString(), length, flags);
    }

    private static byte[] format(boolean negative, String digits, int length, int flags) {
        boolean signed = (flags & (TRAILING_SIGN | LEADING_SIGN)) != 0;
        // The sign position comes out of length: length 5 with a sign leaves 4 digits. The width
        // never goes below 0.
        int width = Math.max(length - (signed ? 1 : 0), 0);
        StringBuilder sb = new StringBuilder(length);
        // keep the low-order digits that fit, zero padded on the left
        for (int i = digits.length(); i < width; i++)
            sb.append('0');
        // High-order digits that do not fit are dropped: "123456" in width 4 gives "3456".
        sb.append(digits, Math.max(digits.length() - width, 0), digits.length());
        char sign = negative ? '-' : '+';
        // If both sign flags are set, the leading sign wins.
        if ((flags & LEADING_SIGN) != 0)
            sb.insert(0, sign);
        else if ((flags & TRAILING_SIGN) != 0)
            sb.append(sign);
        return encode(sb.toString(), flags);
    }

    private static byte[] encode(String text, int flags) {
        byte[] bytes = new byte[text.length()];
        boolean ebcdic = (flags & EBCDIC) != 0;
        for (int i = 0; i < bytes.length; i++) {
            char c = text.charAt(i);
            // ASCII keeps the low 8 bits of each char. In EBCDIC, any char not listed maps to one
            // fixed byte.
            if (!ebcdic)
                bytes[i] = (byte) c;
            else if (c >= '0' && c <= '9')
                bytes[i] = (byte) (0xF0 + (c - '0'));
            else if (c == '+')
                bytes[i] = (byte) 0x4E;
            else if (c == '-')
                bytes[i] = (byte) 0x60;
            else if (c == '.')
                bytes[i] = (byte) 0x4B;
            else if (c == 'E')
                bytes[i] = (byte) 0xC5;
            else
                bytes[i] = (byte) 0x40;
        }
        return bytes;
    }
}
