package com.veltera.gui.client;

import java.util.Arrays;

/**
 * Horizontal justification of a text or title.
 */
public enum Justification {
	None, Left, Center, Right;

	/**
	 * str placed in a field of len characters (at least its own length), spaces around it
	 * trimmed; None gives str unchanged.
	 */
	public String get(String str, int len) {
		if (this == None || str == null)
			return str;
		// The field is never shorter than str, so nothing is cut. For example, "ab" with len 5 and
		// Center gives " ab  ".
		char[] c = new char[Math.max(len, str.length())];
		Arrays.fill(c, ' ');
		str.getChars(0, str.length(), c, 0);
		return new String(get(c));
	}

	/**
	 * The text of data, spaces around it trimmed, placed in a field of the same length; None gives
	 * data unchanged.
	 */
	public char[] get(char[] data) {
		if (this == None)
			return data;
		int b = 0;
		int e = data.length;
		// All spaces gives n = 0 and a blank result of the same length.
		while (b < e && data[b] == ' ')
			b++;
		while (e > b && data[e - 1] == ' ')
			e--;
		int n = e - b;
		// Center rounds down, so an odd leftover space goes on the right.
		int start = this == Left ? 0 : this == Right ? data.length - n : (data.length - n) / 2;
		char[] r = new char[data.length];
		Arrays.fill(r, ' ');
		System.arraycopy(data, b, r, start, n);
		return r;
	}
}
