package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Splits a string of compiler options. A string starting with '[' holds one option a line (an
 * options file); a string starting with '<', or any other string, holds options separated by
 * blanks. Blanks inside double quotes do not split, and the quotes are removed.
 */
public class MyStringTokenizer implements Enumeration<String> {

	private final List<String> tokens = new ArrayList<String>();
	private int pos;

	public MyStringTokenizer(String str) {
		// A bracketed string is an options file: one trimmed option a line, blank lines dropped,
		// quotes kept as written. The closing ']' is optional.
		if (str.startsWith("[")) {
			str = str.substring(1);
			if (str.endsWith("]")) {
				str = str.substring(0, str.length() - 1);
			}
			// "\r\n" comes first in the pattern, so a CRLF ending counts as one break.
			for (String line : str.split("\r\n|\r|\n")) {
				if (line.trim().length() > 0) {
					tokens.add(line.trim());
				}
			}
			return;
		}
		if (str.startsWith("<")) {
			str = str.substring(1);
			if (str.endsWith(">")) {
				str = str.substring(0, str.length() - 1);
			}
		}
		StringBuilder sb = null;
		boolean inQuote = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// A quote starts a token even when nothing follows, so "" gives an empty option. -a "b
			// c"d gives "-a" and "b cd".
			if (c == '"') {
				inQuote = !inQuote;
				if (sb == null) {
					sb = new StringBuilder();
				}
			} else if (Character.isWhitespace(c) && !inQuote) {
				// Only a pending token is added, so runs of blanks give no empty options.
				if (sb != null) {
					tokens.add(sb.toString());
					sb = null;
				}
			} else {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append(c);
			}
		}
		// An unclosed quote leaves the rest of the string in this last token.
		if (sb != null) {
			tokens.add(sb.toString());
		}
	}

	public int countTokens() {
		return tokens.size() - pos;
	}

	public boolean hasMoreTokens() {
		return pos < tokens.size();
	}

	public String nextToken() {
		if (pos >= tokens.size()) {
			throw new NoSuchElementException();
		}
		return tokens.get(pos++);
	}

	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	public String nextElement() {
		return nextToken();
	}
}
