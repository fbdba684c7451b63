/*
 * Maps each byte to two lower-case hex characters, high nibble first, so toHex output is twice the
 * input length and fromHex reverses it.
 */
package com.dalvarel.crypto;

/**
 *  Lower-case hex encoding and decoding.
 */
public class HexCodec {
    private static final char[] HEX_DIGITS =
        new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                     'a', 'b', 'c', 'd', 'e', 'f' };


    /*
     * Converts pairs of hex digits to byte values, e.g. "cc" gives -52.
     */
    public static byte[] fromHex( char[] data) {
        final int len;
        // Two characters make each byte; an odd count throws ArrayIndexOutOfBoundsException on the
        // final read of data[j].
        byte[] dest = new byte[(len = data.length) >> 1];
        for (int i = 0, j = 0; j < len; i++) {
            int f;
            f = Character.digit(data[j], 16) << 4;
            j++;
            f = f | Character.digit(data[j], 16);
            j++;
            dest[i] = (byte) f;
        }
        return dest;
    }

    public static String toHex( byte[] bytes) {
        final char[] hex = new char[(bytes.length) << 1];
        for (int i = 0, j = 0, n = bytes.length; i < n; i++) {
            // The mask turns the sign-extended int into 0..0xF0 before the unsigned shift, so -52
            // (0xCC) gives 'c' then 'c'.
            hex[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
            hex[j++] = HEX_DIGITS[0x0F & bytes[i]];
        }
        return new String(hex);
    }

}
