package com.veltera.types;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Double-byte (PIC G) forms of the single-byte characters and figurative constants. A
 * character of an ISO-8859-1 value becomes its full-width form (space U+3000, '!'..'~'
 * U+FF01..U+FF5E, and the full-width cent, pound, not, macron, broken bar and yen signs); the
 * others keep their value. The byte forms are two bytes in the runtime encoding, or UTF-16BE
 * when that encoding does not give a character two bytes.
 */
public final class Dbcs {

	private Dbcs() {
	}

	/** Full-width character for each character 0..255. */
	public static final char[] dbcs_str = new char[256];
	/** Two-byte form of each character 0..255 (ALL "x" of a one-character literal). */
	public static final byte[][] dbcs = new byte[256][];

	public static final byte[] fillBA;
	public static final byte[] zeroBA;
	public static final byte[] quoteBA;
	public static final byte[] slashBA;
	public static final byte[] hwBA = { (byte) 0xff, (byte) 0xff };
	public static final byte[] lwBA = { 0, 0 };

	static {
		for (int c = 0; c < 256; c++)
			dbcs_str[c] = (char) c;
		// Space maps to the ideographic space U+3000, outside the U+FF01 run.
		dbcs_str[' '] = '\u3000';
		for (int c = 0x21; c <= 0x7e; c++)
			dbcs_str[c] = (char) (0xff01 + c - 0x21);
		dbcs_str[0xa2] = '\uffe0';
		dbcs_str[0xa3] = '\uffe1';
		dbcs_str[0xac] = '\uffe2';
		dbcs_str[0xaf] = '\uffe3';
		dbcs_str[0xa6] = '\uffe4';
		dbcs_str[0xa5] = '\uffe5';
		for (int c = 0; c < 256; c++)
			dbcs[c] = toBytes(dbcs_str[c]);
		// These are taken from the finished table, so they must follow the loop.
		fillBA = dbcs[' '];
		zeroBA = dbcs['0'];
		quoteBA = dbcs['"'];
		slashBA = dbcs['/'];
	}

	private static byte[] toBytes(char c) {
		Charset cs;
		try {
			cs = Charset.forName(CobolVar.encoding);
		} catch (RuntimeException e) {
			cs = null;
		}
		byte[] b = null;
		// canEncode() on the charset is false for decode-only charsets, which are skipped.
		if (cs != null && cs.canEncode() && cs.newEncoder().canEncode(c))
			b = String.valueOf(c).getBytes(cs);
		// Any length other than two, such as a 3-byte UTF-8 form, switches to UTF-16BE, so every
		// form is two bytes.
		if (b == null || b.length != 2)
			b = String.valueOf(c).getBytes(StandardCharsets.UTF_16BE);
		return b;
	}
}
