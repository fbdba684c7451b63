package com.cymevel.cobol.converters;

public class CharsetConstants {
    public static final byte NULL = 0x00;
    public static final byte ASCII_DLE = 0x10;
    public static final byte ASCII_SPACE = 0x20;
    public static final byte ASCII_EXCL_MK = 0x21;
    public static final byte ASCII_DOLLAR = 0x24;
    public static final byte ASCII_R_PAR = 0x29;
    public static final byte ASCII_PLUS = 0x2b;
    public static final byte ASCII_ASTERISK = 0x2a;
    public static final byte ASCII_COMMA = 0x2c;
    public static final byte ASCII_MINUS = 0x2d;
    public static final byte ASCII_DOT = 0x2e;
    public static final byte ASCII_SLASH = 0x2f;
    public static final byte ASCII_0 = 0x30;
    public static final byte ASCII_9 = 0x39;
    public static final byte ASCII_AT = 0x40;
    public static final byte ASCII_A = 0x41;
    public static final byte ASCII_B = 0x42;
    public static final byte ASCII_C = 0x43;
    public static final byte ASCII_D = 0x44;
    public static final byte ASCII_E = 0x45;
    public static final byte ASCII_F = 0x46;
    public static final byte ASCII_G = 0x47;
    public static final byte ASCII_H = 0x48;
    public static final byte ASCII_I = 0x49;
    public static final byte ASCII_J = 0x4a;
    public static final byte ASCII_K = 0x4b;
    public static final byte ASCII_L = 0x4c;
    public static final byte ASCII_M = 0x4d;
    public static final byte ASCII_N = 0x4e;
    public static final byte ASCII_O = 0x4f;
    public static final byte ASCII_P = 0x50;
    public static final byte ASCII_Q = 0x51;
    public static final byte ASCII_R = 0x52;
    /**
     * OR-ing this value into an ASCII digit moves it from the 0x3n row to the 0x7n row; LA uses
     * this to mark a negative leading digit, turning '5' (0x35) into 0x75.
     */
    public static final byte ASCII_p = 0x70;
    public static final byte ASCII_y = 0x79;
    public static final byte ASCII_BRKT_O = 0x7b;
    public static final byte ASCII_BRKT_C = 0x7d;

    /**
     * EBCDIC codes for the same characters, used by converters such as LE and by the EBCDIC edit
     * table.
     */
    public static final byte EBCDIC_SPACE = 0x40;
    public static final byte EBCDIC_DOT = 0x4b;
    public static final byte EBCDIC_PLUS = 0x4e;
    public static final byte EBCDIC_DOLLAR = 0x5b;
    public static final byte EBCDIC_ASTERISK = 0x5c;
    public static final byte EBCDIC_MINUS = 0x60;
    public static final byte EBCDIC_SLASH = 0x61;
    public static final byte EBCDIC_COMMA = 0x6b;
    /**
     * Codes above 0x7F need the byte cast because Java bytes are signed; EBCDIC_0, for example,
     * holds -16 once stored in a byte.
     */
    public static final byte EBCDIC_BRKT_O = (byte) 0xc0;
    public static final byte EBCDIC_A = (byte) 0xc1;
    public static final byte EBCDIC_B = (byte) 0xc2;
    public static final byte EBCDIC_C = (byte) 0xc3;
    public static final byte EBCDIC_D = (byte) 0xc4;
    public static final byte EBCDIC_I = (byte) 0xc9;
    public static final byte EBCDIC_BRKT_C = (byte) 0xd0;
    public static final byte EBCDIC_R = (byte) 0xd9;
    public static final byte EBCDIC_0 = (byte) 0xf0;
    public static final byte EBCDIC_9 = (byte) 0xf9;
}
