package com.cymevel.cobol.converters;

/**
 * This class stores the sign conventions for numerals.
 */
public class SignConventions extends CharsetConstants {

	public static final byte NEG_ASCII_MASK = 0x70;
	public static final byte POS_EBCDIC_MASK = (byte) 0xCF;
	public static final byte NEG_EBCDIC_MASK = (byte) 0xDF;

	public static final byte[] POS_EBCDIC_ASCII = new byte[]{
			'{', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'
	};

	public static final byte[] NEG_EBCDIC_ASCII = new byte[]{
			'}', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R'
	};

	public static final boolean[] NEGATIVELY_SIGNED_TABLE;
	public static final boolean[] NEGATIVELY_SEP_SIGNED_TABLE;
	public static final byte[] DIGITS;

	static {
		// Tables are indexed by the unsigned byte value, so the caller must mask the byte before
		// the lookup.
		NEGATIVELY_SIGNED_TABLE = new boolean[256];
		NEGATIVELY_SEP_SIGNED_TABLE = new boolean[256];
		DIGITS = new byte[256];

		// separate minus sign, in ASCII and in EBCDIC (0x60)
		NEGATIVELY_SEP_SIGNED_TABLE[(byte) '-'] = true;
		NEGATIVELY_SEP_SIGNED_TABLE[0x60] = true;

		// initialize table containing valid ASCII 0-9
		for (int i = 0x30, j = 0; i <= 0x39; i++, j++) {
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid EBCDIC 0-9
		for (int i = 0xF0, j = 0; i <= 0xF9; i++, j++) {
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid ordinary '!' to ')'
		for (int i = 0x21, j = 0; i <= 0x29; i++, j++) {
			// Bytes from '!' to ')' are read as negative with digits 0 to 8.
			NEGATIVELY_SIGNED_TABLE[i] = true;
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid 0x70 to 0x79
		for (int i = 0x70, j = 0; i <= 0x79; i++, j++) {
			NEGATIVELY_SIGNED_TABLE[i] = true;
			DIGITS[i] = (byte) j;
		}

		// '}' denotes a negative zero
		NEGATIVELY_SIGNED_TABLE[0x7D] = true;

		// initialize table containing valid J to R characters
		for (int i = 0x4A, j = 1; i <= 0x52; i++, j++) {
			// J to R carry a negative sign over digits 1 to 9, matching NEG_EBCDIC_ASCII from
			// index 1.
			NEGATIVELY_SIGNED_TABLE[i] = true;
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid 0xD0 to 0xD9
		for (int i = 0xD0, j = 0; i <= 0xD9; i++, j++) {
			NEGATIVELY_SIGNED_TABLE[i] = true;
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid A to I characters
		for (int i = 0x41, j = 1; i <= 0x49; i++, j++) {
			DIGITS[i] = (byte) j;
		}

		// initialize table containing valid 0xC1 to 0xC9
		for (int i = 0xC1, j = 1; i <= 0xC9; i++, j++) {
			DIGITS[i] = (byte) j;
		}
	}
}
