package com.veltera.rts;

/**
 * File name patterns: '*' stands for any run of characters, '?' for one character; any other
 * character stands for itself.
 */
public final class Like {

	private Like() {
	}

	public static boolean match(String name, String pattern) {
		int n = 0, p = 0, star = -1, mark = 0;
		while (n < name.length()) {
			// On a mismatch the last '*' takes one more character and matching resumes after it;
			// comparison is case sensitive.
			if (p < pattern.length() && (pattern.charAt(p) == '?' || pattern.charAt(p) == name.charAt(n))) {
				n++;
				p++;
			} else if (p < pattern.length() && pattern.charAt(p) == '*') {
				star = p++;
				mark = n;
			} else if (star >= 0) {
				p = star + 1;
				n = ++mark;
			} else {
				return false;
			}
		}
		// Trailing stars match an empty rest, e.g. "ab" matches "ab*".
		while (p < pattern.length() && pattern.charAt(p) == '*')
			p++;
		return p == pattern.length();
	}
}
