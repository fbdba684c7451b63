package com.veltera.rts;

import java.util.ArrayList;

/**
 * Class that validate a pattern. A pattern can contains special chars. It is
 * extends to valid each possible same string that should match it.
 * 
 */
public class FuzzyRegexp {
	private final static char WC_INT_CHAR = '\0';

	private final static char WC_CHAR = '?';

	private final static char WC_STRING = '*';

	private final static char WC_ESC = '\\';

	private final String pattern;

	private final String shortestString;

	private final int shortestLen;

	private final boolean hasWCString;

	private final boolean caseInsensitive;

	/**
	 * An expanded candidate with its leading and trailing wildcard characters trimmed off.
	 * subString stays null when nothing was trimmed or all of it was.
	 */
	static class WCString {
		final String theString;

		final String subString;

		final int subStart;

		final int subLen;

		WCString(String candidate) {
			this.theString = candidate;
			if (this.theString.length() > 0) {
				int startPos = 0;
				int endPos = 0;
				int len = this.theString.length();
				// Example: "\0AB\0" gives subStart 1, subLen 2 and subString "AB".
				if (candidate.charAt(0) == WC_INT_CHAR) {
					for (startPos = 1; startPos < len
							&& candidate.charAt(startPos) == WC_INT_CHAR; startPos++)
						/* Search for the first correct char */;
				}
				this.subStart = startPos;
				if (candidate.charAt(len - 1) == WC_INT_CHAR) {
					for (endPos = len - 2; endPos > startPos
							&& candidate.charAt(endPos) == WC_INT_CHAR; endPos--)
						/* Search for the last correct char */;
					this.subLen = endPos - startPos + 1;
				} else {
					this.subLen = len - startPos;
				}
				if (this.subLen > 0 && this.subLen < len) {
					this.subString = this.theString.substring(startPos,
							startPos + subLen);
				} else {
					this.subString = null;
				}
			} else {
				this.subString = null;
				this.subStart = 0;
				this.subLen = 0;
			}
		}
	}

	private ArrayList expByLen = new ArrayList();

	/**
	 * Constructor.
	 * 
	 * @param pattern
	 *            String pattern to validate
	 * @param caseInsensitive
	 *            boolean true if validation process should be case insensitive.
	 */
	public FuzzyRegexp(String pattern, boolean caseInsensitive) {
		this.caseInsensitive = caseInsensitive;
		if (caseInsensitive) {
			this.pattern = pattern.toUpperCase();
		} else {
			this.pattern = pattern;
		}
		this.shortestString = getShortestString();
		this.shortestLen = shortestString.length();
		// Only an unescaped '*' lets the pattern match strings of several lengths. '?' keeps
		// the length the same, and a '\' removed as an escape does not count here.
		this.hasWCString = containsWCString();
		ArrayList list = new ArrayList();
		if (hasWCString) {
			list.add(new WCString(this.shortestString));
			/* Every length up to the shortest one shares the base expansion */
			for (int i = 0; i <= shortestLen; i++) {
				expByLen.add(list);
			}
		} else {
			list.add(new WCString(this.shortestString));
			expByLen.add(list);
		}
	}

	/**
	 * Return the shortest string that is matching this pattern.
	 * 
	 * @return String with shortest string matching pattern
	 */
	private String getShortestString() {
		String tmp = this.pattern;
		int len = tmp.length();
		// '*' is dropped, '?' becomes the wildcard character, and '\' is removed while the next
		// character is skipped. Example: "A*B?" gives "AB\0".
		for (int i = 0; i < len; i++) {
			switch (tmp.charAt(i)) {
			case WC_STRING:
				String left = tmp.substring(0, i);
				String right = tmp.substring(i + 1);
				tmp = left + right;
				i--;
				len--;
				break;
			case WC_CHAR:
				tmp = tmp.substring(0, i) + WC_INT_CHAR
						+ tmp.substring(i + 1);
				break;
			case WC_ESC:
				tmp = tmp.substring(0, i) + tmp.substring(i + 1);
				i++;
				len--;
				break;
			}
		}
		return tmp;
	}

	private boolean containsWCString() {
		for (int i = 0; i < this.pattern.length(); i++) {
			char c = this.pattern.charAt(i);
			if (c == WC_ESC) {
				i++;
			} else if (c == WC_STRING) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recursive method that finds possible strings that this pattern can valid.
	 * 
	 * @param al
	 *            ArrayList containing all possible strings that this pattern
	 *            can valid
	 * @param tmp
	 *            String current string under construction
	 * @param pos
	 *            int current position to test pattern characters
	 * @param toLen
	 *            int indicating the maximum length that the pattern should
	 *            extend.
	 */
	private void buildStrings(ArrayList al, String tmp, int pos, int toLen) {
		for (int i = pos; i < tmp.length(); i++) {
			switch (tmp.charAt(i)) {
			case WC_STRING:
				String left = tmp.substring(0, i);
				String right = tmp.substring(i + 1);
				// Tries every padding of 0 up to toLen-i wildcard characters in place of the '*'.
				// Only strings whose length is exactly toLen are kept.
				for (int jpos = 0; jpos <= (toLen - i); jpos++) {
					/*
					 * Loop until the maximum length to extend with character '\0'.
					 */
					buildStrings(al, left + right, i, toLen);
					left += WC_INT_CHAR;
				}
				return;
			case WC_CHAR:
				tmp = tmp.substring(0, i) + WC_INT_CHAR
						+ tmp.substring(i + 1);
				break;
			case WC_ESC:
				tmp = tmp.substring(0, i) + tmp.substring(i + 1);
				i++;
				break;
			}
		}
		if (toLen == tmp.length()) {
			/* During analyze until the maximum length, found a possible result. */
			al.add(new WCString(tmp));
		}
	}

	/**
	 * Method that return all possible strings that this pattern can valid.
	 * 
	 * @param maxDistance
	 *            int specifying the max length to which extend pattern
	 */
	public ArrayList getExpansion(int maxDistance) {
		ArrayList al;
		// Lists are cached by length. The list grows with null slots so that the set call below
		// stays in range.
		if (maxDistance > shortestLen && hasWCString) {
			int len = expByLen.size();
			for (int i = len; i <= maxDistance; i++) {
				expByLen.add(null);
			}
			if ((al = (ArrayList) expByLen.get(maxDistance)) == null) {
				/*
				 * Not yet build all pattern string of this length. Build it.
				 */
				al = new ArrayList();
				expByLen.set(maxDistance, al);
				buildStrings(al, pattern, 0, maxDistance);
			}
		} else {
			al = (ArrayList) expByLen.get(0);
		}
		return al;
	}

	/**
	 * Compute the distance between two words.
	 * 
	 * @param source
	 *            String pattern word
	 * @param target
	 *            String word to be valid
	 * @param startPos
	 *            int starting index to compute the difference of the words
	 * @param targetLength
	 *            int length to check
	 * @param threshold
	 *            int indicating the threshold to return
	 * @return int indicating the distance between the two words
	 */
	private int distance(String source, String target, int startPos,
			int targetLength, int threshold) {
		final int n = source.length();
		final int m = targetLength;
		int[] p1 = new int[n + 1]; // Previous cost array
		int[] p2 = new int[n + 1]; // Current cost array

		// Create a set of distances to the target string... one for each
		// letter in the source string
		for (int i = 0; i <= n; i++) {
			p1[i] = i;
		}

		// Only target characters from startPos to startPos+targetLength are compared, so the
		// trimmed wildcard ends are skipped.
		for (int y = startPos + 1, stop = startPos + m + 1; y < stop; y++) {
			// Cost of an empty source prefix for the current row
			p2[0] = y;
			int currentMin = threshold + 1;

			for (int x = 1; x <= n; x++) {
				char theChar = source.charAt(x - 1);
				boolean diff = theChar != WC_INT_CHAR
						&& theChar != target.charAt(y - 1);
				int replacementCost = (diff) ? 1 : 0;
				int min3 = p1[x - 1] + replacementCost; // Cost of replacing a
														// character
				p2[x] = Math.min(Math.min(p1[x] + 1, p2[x - 1] + 1), min3);
				if (p2[x] < currentMin) {
					currentMin = p2[x];
				}
			}
			// Stops early once every cell in a row is over the threshold, because later rows
			// cannot go lower. The value returned is then only a lower bound above the threshold.
			if (currentMin > threshold) {
				return currentMin;
			}
			int[] temp = p1;
			p1 = p2;
			p2 = temp;
		}

		// The edit distance is stored in the last element of p1
		return p1[n];
	}

	/**
	 * Return <b>true</b> if the string to check can be valid against the
	 * pattern specified.
	 * 
	 * @param distanceAllow
	 *            length allowed to extend the pattern
	 * @param toCheck
	 *            String to check against pattern characters
	 * @return <b>true</b> if given string can validate, <b>false</b> otherwise
	 */
	public boolean isInDistance(int distanceAllow, String toCheck) {
		int distance;
		if (caseInsensitive) {
			toCheck = toCheck.toUpperCase();
		}
		if (hasWCString) {
			// The expansion matches the candidate's length. A trimmed candidate is compared only
			// on the middle part, at the same offset.
			ArrayList al = getExpansion(toCheck.length());
			for (int i = 0, len = al.size(); i < len; i++) {
				WCString strInfo = (WCString) al.get(i);
				if (strInfo.subString != null) {
					distance = distance(strInfo.subString, toCheck,
							strInfo.subStart, strInfo.subLen, distanceAllow);
				} else {
					distance = distance(strInfo.theString, toCheck, 0, toCheck
							.length(), distanceAllow);
				}
				if (distance <= distanceAllow) {
					return true;
				}
			}
		} else {
			distance = distance(this.shortestString, toCheck, 0, toCheck
					.length(), distanceAllow);
			if (distance <= distanceAllow) {
				return true;
			}
		}
		return false;
	}

}
