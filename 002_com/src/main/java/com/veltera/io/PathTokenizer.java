package com.veltera.io;

import java.io.File;
import java.util.Vector;

/*
 * Splits a path on new lines and on the path separator character.
 * A ':' followed by "//" is kept as part of a URL.
 */

public class PathTokenizer {
	private static final char fpsc = File.pathSeparatorChar;
	private static final char nl = '\n';
	private Vector tokens;
	private int current;

	/**
	 * Empty segments between separators or new lines produce no tokens.
	 */
	public PathTokenizer(String path) {
		tokens = new Vector();
		current = 0;

		int t = 0;
		int len = path.length();
		int st = 0;
		char c = ' ';
		for (; t < len; t++) {
			if ((c = path.charAt(t)) == nl) {
				if (t - st > 0) {
					tokens.addElement(path.substring(st, t));
				}
				st = t + 1;
			} else if (c == fpsc) {
				try {
					// Only applies where the separator is ':'; a ':' too near the end to check
					// splits as usual.
					if (c == ':' && (path.charAt(t + 1) == '/')
							&& (path.charAt(t + 2) == '/')) {
						continue;
					}
				} catch (StringIndexOutOfBoundsException sbe) {
				}

				if (t - st > 0) {
					tokens.addElement(path.substring(st, t));
				}
				st = t + 1;
			}
		}
		if (t - st > 0) {
			tokens.addElement(path.substring(st, t));
		}
	}

	public int countTokens() {
		return tokens.size();
	}

	/**
	 * Throws once all tokens are used; check countTokens first.
	 */
	public String nextToken() {
		return (String) tokens.elementAt(current++);
	}

}
