package com.veltera.rts;

import java.nio.charset.Charset;

/**
 * Byte conversion between Windows-1252 and the DOS code page IBM 858. A byte with no
 * counterpart in the other code page is left as it is.
 */
public class DosConverter {
	private static final byte[] TO_858 = table("windows-1252", "IBM00858");
	private static final byte[] TO_1252 = table("IBM00858", "windows-1252");

	/**
	 * Each byte starts mapped to itself; it is replaced only when it decodes to one real character
	 * (not U+FFFD) that encodes back to exactly one byte.
	 */
	private static byte[] table(String from, String to) {
		Charset cFrom = Charset.forName(from);
		Charset cTo = Charset.forName(to);
		byte[] t = new byte[256];
		for (int i = 0; i < 256; i++) {
			t[i] = (byte) i;
			String s = new String(new byte[] { (byte) i }, cFrom);
			if (s.length() == 1 && s.charAt(0) != '\uFFFD' && cTo.newEncoder().canEncode(s)) {
				byte[] b = s.getBytes(cTo);
				if (b.length == 1)
					t[i] = b[0];
			}
		}
		return t;
	}

	/**
	 * Converts len bytes of src from offset into dst at the same offset.
	 */
	public static void cp1252_ibm858(byte[] src, byte[] dst, int offset, int len) {
		// src and dst may be the same array, since each byte is read before its slot is written.
		for (int i = offset; i < offset + len; i++)
			dst[i] = TO_858[src[i] & 0xff];
	}

	public static void ibm858_cp1252(byte[] src, byte[] dst, int offset, int len) {
		for (int i = offset; i < offset + len; i++)
			dst[i] = TO_1252[src[i] & 0xff];
	}
}
