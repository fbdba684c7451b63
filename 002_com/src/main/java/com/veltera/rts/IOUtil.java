package com.veltera.rts;

/**
 * Helpers for the file handlers: comma separated number lists and byte comparison.
 */
public class IOUtil {
	/**
	 * Parses a comma separated list of integers. Spaces are ignored and the list ends at the
	 * first NUL byte or at the '.' that closes an info group ("0000000020,0000000010,001.");
	 * empty items after the last number are dropped. The callers' groups may have slots left
	 * blank: a blank number is 0 ("  ,       ,0" gives 0, 0, 0) and a blank comma still parts two
	 * numbers ("0000000020 0000000010 001" gives 20, 10, 1). Any other text throws
	 * NumberFormatException.
	 */
	public static int[] csv2Int(byte[] csv) {
		int len = 0;
		// Stops at NUL, at '.' or at the end of the array; an empty input gives an empty array.
		while (len < csv.length && csv[len] != 0 && csv[len] != '.')
			len++;
		// A comma with blanks around it, or a run of blanks, parts two items; limit -1 keeps
		// trailing empty items, which the next loop drops.
		String[] items = new String(csv, 0, len).trim().split("\\s*,\\s*|\\s+", -1);
		int n = items.length;
		while (n > 0 && items[n - 1].trim().length() == 0)
			n--;
		int[] res = new int[n];
		for (int i = 0; i < n; i++)
			res[i] = items[i].trim().length() == 0 ? 0 : Integer.parseInt(items[i].trim());
		return res;
	}

	/**
	 * Writes the values as a comma separated list. maxDigits gives for each value the digits of
	 * its field; a value is padded with zeros to them, so the list fills a group of numeric
	 * fields and commas (LOGICAL-INFO: 9(10) "," 9(10) "," 9(3)).
	 */
	public static byte[] int2Csv(int[] values, int[] maxDigits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(',');
			// Values past the end of maxDigits are written unpadded, and a value wider than its
			// field is not cut: 1234 with 3 digits gives "1234".
			sb.append(i < maxDigits.length ? String.format("%0" + maxDigits[i] + "d", values[i]) : "" + values[i]);
		}
		return sb.toString().getBytes();
	}

	/**
	 * Both ranges must lie inside their arrays; len 0 gives true.
	 */
	public static boolean equals(byte[] a, int aOff, byte[] b, int bOff, int len) {
		for (int i = 0; i < len; i++)
			if (a[aOff + i] != b[bOff + i])
				return false;
		return true;
	}
}
