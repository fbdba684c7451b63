package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * This class contains:
 * <ul>
 * <li>Methods used to load from memory DISPLAY data into Java native data. All
 * methods are implemented for int, long and BigDecimal results;
 * <li>Methods used to store into memory Java numeric types as if they were
 * DISPLAY data. All methods are implemented for int, long and BigDecimal
 * sources;
 * </ul>
 */
public class Display extends SignConventions {

	/**
	 * The digits are copied into dur without their zone nibble. The sign comes from the caller,
	 * and d is the scale handed to CobolBigDecimal.from.
	 */
	private static CobolBigDecimal loadBigDecimal(boolean isNeg, IMemory m,
			int idx, int n, int d) {

		// The array is filled from the last position backwards, one byte per digit.
		byte[] dur = new byte[n];

		while (n > 0) {
			n--;
			// Masking with 0x0f keeps only the digit nibble, so ASCII (0x3X) and EBCDIC (0xFX)
			// digits load the same way. It also strips any sign overpunch in the zone.
			dur[n] = (byte) (m.get(idx + n) & 0x0f);
		}

		return CobolBigDecimal.from(isNeg, dur, d);
	}

	// UNSIGNED AND AMBIGUOUS (IGNORE SIGN)

	/**
	 * Loads in <code>int</code> format a PIC 9 (Unsigned ambiguous?) data.
	 */
	public static int loadIntFromUA(IMemory m, int idx, int n) {
		// The sign and zone are ignored. The field must be short enough for the result to fit in
		// an int, which means at most 9 digits for every possible value.
		int x = 0;
		int E = idx + n;

		while (idx < E) {
			x = x * 10 + (m.get(idx++) & 0x0f);
		}

		return x;
	}

	/**
	 * Loads in <code>long</code> format a PIC 9 (Unsigned ambiguous?) data.
	 */
	public static long loadLongFromUA(IMemory m, int idx, int n) {
		// At most 18 digits are guaranteed to fit in a long.
		long x = 0L;
		int E = idx + n;

		while (idx < E) {
			x = x * 10L + (m.get(idx++) & 0x0f);
		}

		return x;
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC 9 (Unsigned ambiguous?)
	 * data.
	 */
	public static CobolBigDecimal loadBigDecimalFromUA(IMemory m, int idx, int n,
			int d) {
		return loadBigDecimal(false, m, idx, n, d);
	}

	// UNSIGNED AND EXPLICIT

	/**
	 * Loads in <code>int</code> format a PIC 9 (Unsigned explicit?) data.
	 */
	public static int loadIntFromUE(IMemory m, int idx, int n) {
		return loadIntFromUA(m, idx, n);
	}

	/**
	 * Loads in <code>long</code> format a PIC 9 (Unsigned explicit?) data.
	 */
	public static long loadLongFromUE(IMemory m, int idx, int n) {
		return loadLongFromUA(m, idx, n);
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC 9 (Unsigned explicit?)
	 * data.
	 */
	public static CobolBigDecimal loadBigDecimalFromUE(IMemory m, int idx, int n,
			int d) {
		return loadBigDecimal(false, m, idx, n, d);
	}

	// TRAILING AND AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Trailing ASCII SIGN EXCL. ASCII
	 * extension) data.
	 */
	public static int loadIntFromTA(IMemory m, int idx, int n) {
		// The sign lives in the zone of the last byte. The digit nibble of that same byte is still
		// read as the last digit.
		if (NEGATIVELY_SIGNED_TABLE[m.get(idx + n - 1)]) {
			return -loadIntFromUA(m, idx, n);
		} else {
			return loadIntFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Trailing ASCII SIGN EXCL.
	 * ASCII extension) data.
	 */
	public static long loadLongFromTA(IMemory m, int idx, int n) {
		if (NEGATIVELY_SIGNED_TABLE[m.get(idx + n - 1)]) {
			return -loadLongFromUA(m, idx, n);
		} else {
			return loadLongFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Trailing ASCII SIGN
	 * EXCL. ASCII extension) data.
	 */
	public static CobolBigDecimal loadBigDecimalFromTA(IMemory m, int idx, int n,
			int d) {
		return loadBigDecimal(NEGATIVELY_SIGNED_TABLE[m.get(idx + n - 1)], m,
				idx, n, d);
	}

	// LEADING AND AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Leading ASCII SIGN EXCL. ASCII
	 * extension) data.
	 */
	public static int loadIntFromLA(IMemory m, int idx, int n) {
		// The sign lives in the zone of the first byte. That byte still contributes its digit
		// nibble.
		if (NEGATIVELY_SIGNED_TABLE[m.get(idx)]) {
			return -loadIntFromUA(m, idx, n);
		} else {
			return loadIntFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Leading ASCII SIGN EXCL.
	 * ASCII extension) data.
	 */
	public static long loadLongFromLA(IMemory m, int idx, int n) {
		if (NEGATIVELY_SIGNED_TABLE[m.get(idx)]) {
			return -loadLongFromUA(m, idx, n);
		} else {
			return loadLongFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Leading ASCII SIGN
	 * EXCL. ASCII extension) data.
	 */
	public static CobolBigDecimal loadBigDecimalFromLA(IMemory m, int idx, int n,
			int d) {
		return loadBigDecimal(NEGATIVELY_SIGNED_TABLE[m.get(idx)], m, idx, n, d);
	}

	// TRAILING SEPARATE AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Trailing ASCII SEPARATE.
	 * ASCII).
	 */
	public static int loadIntFromTSA(IMemory m, int idx, int n) {
		// The last byte is a separate sign character, so only the first n-1 bytes hold digits.
		n = n - 1;
		if (NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx + n)]) {
			return -loadIntFromUA(m, idx, n);
		} else {
			return loadIntFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Trailing ASCII SEPARATE.
	 * ASCII).
	 */
	public static long loadLongFromTSA(IMemory m, int idx, int n) {
		n = n - 1;
		if (NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx + n)]) {
			return -loadLongFromUA(m, idx, n);
		} else {
			return loadLongFromUA(m, idx, n);
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Trailing ASCII
	 * SEPARATE. ASCII).
	 */
	public static CobolBigDecimal loadBigDecimalFromTSA(IMemory m, int idx,
			int n, int d) {

		// The sign byte is excluded from the digit count, so d applies to the n-1 digit bytes.
		n = n - 1;

		return loadBigDecimal(NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx + n)], m,
				idx, n, d);
	}

	// LEADING SEPARATE AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Leading ASCII SEPARATE. ASCII).
	 */
	public static int loadIntFromLSA(IMemory m, int idx, int n) {
		// The sign occupies the byte at idx and the digits follow it. Here n includes the sign
		// byte, so only n-1 digits follow it.
		n = n - 1;
		if (NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx)]) {
			return -loadIntFromUA(m, idx + 1, n);
		} else {
			return loadIntFromUA(m, idx + 1, n);
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Leading ASCII SEPARATE.
	 * ASCII).
	 */
	public static long loadLongFromLSA(IMemory m, int idx, int n) {
		n = n - 1;
		if (NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx)]) {
			return -loadLongFromUA(m, idx + 1, n);
		} else {
			return loadLongFromUA(m, idx + 1, n);
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Leading ASCII SEPARATE.
	 * ASCII).
	 */
	public static CobolBigDecimal loadBigDecimalFromLSA(IMemory m, int idx,
			int n, int d) {
		// The digits start one byte after the sign, and n - 1 of them follow it.
		return loadBigDecimal(NEGATIVELY_SEP_SIGNED_TABLE[m.get(idx)], m,
				idx + 1, n - 1, d);
	}

	// TRAILING OVERPUNCHED MICROFOCUS AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Trailing MF SIGN. MF
	 * extension).
	 */
	public static int loadIntFromTM(IMemory m, int idx, int n) {
		int x = 0;
		// E points at the last byte. Its overpunched value is decoded through DIGITS, not by
		// masking.
		int E = idx + n - 1;

		while (idx < E) {
			x = x * 10 + (m.get(idx++) & 0x0f);
		}

		// Masking with 0xff gives a non-negative index for bytes at 0x80 and above, since Java
		// bytes are signed.
		int b = m.get(E) & 0xff;
		x = x * 10 + DIGITS[b];

		if (NEGATIVELY_SIGNED_TABLE[b]) {
			return -x;
		} else {
			return x;
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Trailing OVERPUNCHED
	 * MICROFOCUS AMBIGUOUS) data.
	 */
	public static long loadLongFromTM(IMemory m, int idx, int n) {
		long x = 0L;
		int E = idx + n - 1;

		while (idx < E) {
			x = x * 10L + (m.get(idx++) & 0x0f);
		}

		int b = m.get(E) & 0xff;
		x = x * 10L + DIGITS[b];

		if (NEGATIVELY_SIGNED_TABLE[b]) {
			return -x;
		} else {
			return x;
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Trailing OVERPUNCHED
	 * MICROFOCUS AMBIGUOUS) data.
	 */
	public static CobolBigDecimal loadBigDecimalFromTM(IMemory m, int idx, int n,
			int d) {

		// The last byte is decoded first because both its digit and its sign come from the
		// overpunch tables.
		byte[] dur = new byte[n];

		n--;
		int b = m.get(idx + n) & 0xff;
		dur[n] = DIGITS[b];

		while (n > 0) {
			n--;
			dur[n] = (byte) (m.get(idx + n) & 0x0f);
		}

		return CobolBigDecimal.from(NEGATIVELY_SIGNED_TABLE[b], dur, d);
	}

	// LEADING OVERPUNCHED MICROFOCUS AMBIGUOUS

	/**
	 * Loads in <code>int</code> format a PIC S9 (Leading OVERPUNCHED MICROFOCUS
	 * AMBIGUOUS) data.
	 */
	public static int loadIntFromLM(IMemory m, int idx, int n) {
		int x;
		int E = idx + n;

		// The first byte carries both the sign and the leading digit, so it is decoded through
		// DIGITS before the rest of the digits are accumulated.
		int b = m.get(idx++) & 0xff;
		x = DIGITS[b];

		while (idx < E) {
			x = x * 10 + (m.get(idx++) & 0x0f);
		}

		if (NEGATIVELY_SIGNED_TABLE[b]) {
			return -x;
		} else {
			return x;
		}
	}

	/**
	 * Loads in <code>long</code> format a PIC S9 (Leading OVERPUNCHED
	 * MICROFOCUS AMBIGUOUS) data.
	 */
	public static long loadLongFromLM(IMemory m, int idx, int n) {
		long x;
		int E = idx + n;

		int b = m.get(idx++) & 0xff;
		x = DIGITS[b];

		while (idx < E) {
			x = x * 10L + (m.get(idx++) & 0x0f);
		}

		if (NEGATIVELY_SIGNED_TABLE[b]) {
			return -x;
		} else {
			return x;
		}
	}

	/**
	 * Loads in <code>BigDecimal</code> format a PIC S9 (Leading OVERPUNCHED
	 * MICROFOCUS AMBIGUOUS) data.
	 */
	public static CobolBigDecimal loadBigDecimalFromLM(IMemory m, int idx, int n,
			int d) {

		byte[] dur = new byte[n];

		// The loop stops at index 1 so that dur[0] is left for the overpunched first byte, decoded
		// below.
		while (n > 1) {
			n--;
			dur[n] = (byte) (m.get(idx + n) & 0x0f);
		}

		int b = m.get(idx) & 0xff;
		dur[0] = DIGITS[b];

		return CobolBigDecimal.from(NEGATIVELY_SIGNED_TABLE[b], dur, d);
	}

	// STORE METHODS //////////////////////////////////////////////////

	protected static void store(byte pad, int source, IMemory dest, int idx,
			int n) {
		// Digits are written right to left from the end of the field. High-order digits beyond n
		// are dropped without any error. For example, 12345 stored with n=3 becomes "345".
		int E = idx + n;

		if (source != 0) {
			if (source < 0) {
				// Only the magnitude is written here. Each caller applies the sign afterwards,
				// using the original source value.
				source = -source;
			}
			int q;

			while (E > idx && source != 0) {
				q = source / 10;
				// This is the remainder without %: for 1234, q=123 and r=1234-1230=4.
				int r = source - q * 10;
				source = q;

				E--;
				// r + pad turns the digit into its zone form. With pad 0x30 that is the ASCII
				// digit, and with 0xf0 it is the EBCDIC digit.
				dest.put(E, (byte) (r + pad));
			}
		}

		// Positions left of the most significant digit, or the whole field when source is zero,
		// are filled with the pad, which stands for a zero digit.
		while (E > idx) {
			E--;
			dest.put(E, pad);
		}
	}

	protected static void store(byte pad, long source, IMemory dest, int idx,
			int n) {
		int E = idx + n;

		if (source != 0L) {
			if (source < 0L) {
				source = -source;
			}
			long q;

			while (E > idx && source != 0L) {
				q = source / 10L;
				// r is always in 0..9, so narrowing it to int is lossless.
				int r = (int) (source - q * 10L);
				source = q;

				E--;
				dest.put(E, (byte) (r + pad));
			}
		}

		while (E > idx) {
			E--;
			dest.put(E, pad);
		}
	}

	protected static void store(byte pad, CobolBigDecimal source, IMemory dest,
			int idx, int n, int d) {

		// A zero value fills the whole field with the pad byte. This also keeps the exponent
		// arithmetic below from running on a zero source.
		if (source.isZero()) {
			int B = idx + n;
			for (int i = idx; i < B; i++) {
				dest.put(i, pad);
			}
			return;
		}

		int exp = source.getExp();
		int digits = source.getDigits();
		byte[] mantissa = source.getMantissa();

		// leading zeros for the positions above the value's exponent
		while (n > 0 && d + n > exp) {
			dest.put(idx++, pad);
			n--;
		}

		d = d + n;
		// len is the count of mantissa bytes to copy into the n positions left. It is bounded by
		// the mantissa's lowest position (exp - digits) and by the field's last position (d - n).
		// In the example above, d becomes 3 and len = 3 - max(3 - digits, 2). With digits=4 that
		// gives len 1 and copies mantissa[0].
		int len = d - Math.max(exp - digits, d - n);
		// fe indexes the mantissa at the first field position still to fill. le is one past the
		// last copied index.
		int fe = exp - d;
		int le = fe + len;

		while (fe < le) {
			// OR-ing the pad merges the zone nibble (0x3 or 0xF) with the digit held in the
			// mantissa byte.
			dest.put(idx++, (byte) (pad | mantissa[fe++]));
		}

		// trailing zeros after the last mantissa digit
		int q = n - len;

		// Any positions past the last copied mantissa digit are filled with the pad byte, so
		// exactly n bytes are always written after the leading pads.
		while (q > 0) {
			dest.put(idx++, pad);
			q--;
		}
	}

	// UNSIGNED AND AMBIGUOUS (IGNORE SIGN) ///////////////////////////

	/**
	 * Stores in PIC <code>9</code> format an integer.
	 */
	public static void storeAsUA(int source, IMemory dest, int idx, int n) {
		// Pad 0x30 is the ASCII '0', so the digits come out as ASCII characters.
		store((byte) 0x30, source, dest, idx, n);
	}

	/**
	 * Stores in PIC <code>9</code> format a long.
	 */
	public static void storeAsUA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
	}

	/**
	 * Stores in PIC <code>9</code> format a BigDecimal.
	 */
	public static void storeAsUA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);
	}

	// UNSIGNED AND EXPLICIT //////////////////////////////////////////

	/**
	 * Stores in PIC <code>9</code> format an integer.
	 */
	public static void storeAsUE(int source, IMemory dest, int idx, int n) {
		// Pad 0xf0 is the EBCDIC '0', so the digits come out as zoned EBCDIC.
		store((byte) 0xf0, source, dest, idx, n);
	}

	/**
	 * Stores in PIC <code>9</code> format a long.
	 */
	public static void storeAsUE(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
	}

	/**
	 * Stores in PIC <code>9</code> format a BigDecimal.
	 */
	public static void storeAsUE(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);
	}

	// TRAILING AND AMBIGUOUS /////////////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsTA(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
		if (source < 0) {
			// This must run after store. OR with 0x70 turns the last digit's zone from 0x3 into
			// 0x7 to mark it negative, and positive values keep 0x3.
			dest.or(idx + n - 1, (byte) 0x70);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsTA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
		if (source < 0L) {
			dest.or(idx + n - 1, (byte) 0x70);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsTA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);
		if (source.isNegative()) {
			dest.or(idx + n - 1, (byte) 0x70);
		}
	}

	// TRAILING AND EXPLICIT //////////////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTE(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		// AND with 0xdf turns the 0xF zone into 0xD (negative), and 0xcf turns it into 0xC
		// (positive). The digit nibble is kept.
		dest.and(idx + n - 1, (source < 0) ? (byte) 0xdf : (byte) 0xcf);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTE(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		dest.and(idx + n - 1, (source < 0) ? (byte) 0xdf : (byte) 0xcf);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTE(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);
		dest.and(idx + n - 1, (source.isNegative()) ? (byte) 0xdf : (byte) 0xcf);
	}

	// TRAILING AND SEPARATE AMBIGUOUS ////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSA(int source, IMemory dest, int idx, int n) {
		// n-1 digits are stored, and the last byte is reserved for the separate sign.
		store((byte) 0x30, source, dest, idx, n - 1);
		// 0x2d and 0x2b are the ASCII characters '-' and '+'.
		dest.put(idx + n - 1, (source < 0) ? (byte) 0x2d : (byte) 0x2b);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n - 1);
		dest.put(idx + n - 1, (source < 0) ? (byte) 0x2d : (byte) 0x2b);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n - 1, d);
		dest.put(idx + n - 1, (source.isNegative()) ? (byte) 0x2d : (byte) 0x2b);
	}

	// TRAILING AND SEPARATE EXPLICIT /////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSE(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n - 1);
		// 0x60 and 0x4e are the EBCDIC characters '-' and '+'.
		dest.put(idx + n - 1, (source < 0) ? (byte) 0x60 : (byte) 0x4e);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSE(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n - 1);
		dest.put(idx + n - 1, (source < 0) ? (byte) 0x60 : (byte) 0x4e);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (TRAILING) with
	 * negative numbers.
	 */
	public static void storeAsTSE(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n - 1, d);
		dest.put(idx + n - 1, (source.isNegative()) ? (byte) 0x60 : (byte) 0x4e);
	}

	// LEADING AND AMBIGUOUS //////////////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code>
	 * <p>
	 * First digit is stored as ASCII (LEADING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsLA(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
		if (source < 0) {
			// The sign is marked on the first byte, whose zone goes from 0x3 to 0x7.
			dest.or(idx, (byte) 0x70);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code>
	 * <p>
	 * First digit is stored as ASCII (LEADING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsLA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
		if (source < 0L) {
			dest.or(idx, (byte) 0x70);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code>
	 * <p>
	 * First digit is stored as ASCII (LEADING) considering negative numbers as
	 * ASCII values.
	 */
	public static void storeAsLA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);
		if (source.isNegative()) {
			dest.or(idx, (byte) 0x70);
		}
	}

	// LEADING AND EXPLICIT ///////////////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLE(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		// The first byte gets a D zone when negative and a C zone otherwise.
		dest.and(idx, (source < 0) ? (byte) 0xdf : (byte) 0xcf);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLE(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		dest.and(idx, (source < 0) ? (byte) 0xdf : (byte) 0xcf);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLE(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);
		dest.and(idx, (source.isNegative()) ? (byte) 0xdf : (byte) 0xcf);
	}

	// LEADING AND SEPARATE AMBIGUOUS /////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSA(int source, IMemory dest, int idx, int n) {
		// store writes all n bytes as digits, and the sign character then replaces the byte at
		// idx.
		store((byte) 0x30, source, dest, idx, n);
		dest.put(idx, (source < 0) ? (byte) 0x2d : (byte) 0x2b);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);
		dest.put(idx, (source < 0L) ? (byte) 0x2d : (byte) 0x2b);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as ASCII (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);
		dest.put(idx, (source.isNegative()) ? (byte) 0x2d : (byte) 0x2b);
	}

	// LEADING AND SEPARATE EXPLICIT //////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSE(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		dest.put(idx, (source < 0) ? (byte) 0x60 : (byte) 0x4e);
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSE(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);
		dest.put(idx, (source < 0L) ? (byte) 0x60 : (byte) 0x4e);
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * The sign is stored (<code>'+', '-'</code>) as EBCDIC (LEADING) with
	 * negative numbers.
	 */
	public static void storeAsLSE(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);
		dest.put(idx, (source.isNegative()) ? (byte) 0x60 : (byte) 0x4e);
	}

	// TRAILING OVERPUNCHED MICROFOCUS AMBIGUOUS //////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsTM(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		// After store, the last byte is an ASCII digit, so subtracting 0x30 gives an index from 0
		// to 9 into the sign tables. This step must follow store.
		idx = idx + n - 1;
		if (source < 0) {
			// The byte is replaced with the negative overpunch form of the same digit.
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsTM(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		idx = idx + n - 1;
		if (source < 0L) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsTM(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);

		idx = idx + n - 1;
		if (source.isNegative()) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	// LEADING OVERPUNCHED MICROFOCUS AMBIGUOUS ///////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsLM(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		if (source < 0) {
			// The first byte holds the digit that gets overpunched, so store must have run first.
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsLM(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		if (source < 0L) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING OVERPUNCHED) considering
	 * negative numbers as EBCDIC values
	 */
	public static void storeAsLM(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);

		if (source.isNegative()) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		} else {
			dest.put(idx, POS_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	// TRAILING OVERPUNCHED MICROFOCUS ALTERNATE //////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsTMA(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		// In this variant a positive value keeps its plain ASCII last digit, and only negative
		// values are overpunched.
		if (source < 0) {
			idx = idx + n - 1;
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsTMA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		if (source < 0L) {
			idx = idx + n - 1;
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as ASCII (TRAILING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsTMA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);

		if (source.isNegative()) {
			idx = idx + n - 1;
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	// LEADING OVERPUNCHED MICROFOCUS ALTERNATE ///////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as ASCII (LEADING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsLMA(int source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		// Only negative values change the first byte, and positive values stay plain ASCII digits.
		if (source < 0) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as ASCII (LEADING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsLMA(long source, IMemory dest, int idx, int n) {
		store((byte) 0x30, source, dest, idx, n);

		if (source < 0L) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as ASCII (LEADING OVERPUNCHED) considering negative
	 * numbers as ASCII values
	 */
	public static void storeAsLMA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0x30, source, dest, idx, n, d);

		if (source.isNegative()) {
			dest.put(idx, NEG_EBCDIC_ASCII[dest.get(idx) - 0x30]);
		}
	}

	// TRAILING AND EXPLICIT ALTERNATE ////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTEA(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);

		// Unlike storeAsTE, a positive value keeps the unsigned F zone and gets no C zone.
		if (source < 0) {
			dest.and(idx + n - 1, (byte) 0xdf);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTEA(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);

		if (source < 0L) {
			dest.and(idx + n - 1, (byte) 0xdf);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * Last digit is stored as EBCDIC (TRAILING) considering negative numbers as
	 * EBCDIC values.
	 */
	public static void storeAsTEA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);

		if (source.isNegative()) {
			dest.and(idx + n - 1, (byte) 0xdf);
		}
	}

	// LEADING AND EXPLICIT ALTERNATE /////////////////////////////////

	/**
	 * Stores in <code>int</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLEA(int source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);

		// Unlike storeAsLE, a positive value keeps the F zone on its first byte.
		if (source < 0) {
			dest.and(idx, (byte) 0xdf);
		}
	}

	/**
	 * Stores in <code>long</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLEA(long source, IMemory dest, int idx, int n) {
		store((byte) 0xf0, source, dest, idx, n);

		if (source < 0L) {
			dest.and(idx, (byte) 0xdf);
		}
	}

	/**
	 * Stores in <code>BigDecimal</code> format from a PIC <code>S9</code> data.
	 * <p>
	 * First digit is stored as EBCDIC (LEADING) considering negative numbers as
	 * EBCDIC values
	 */
	public static void storeAsLEA(CobolBigDecimal source, IMemory dest, int idx,
			int n, int d) {
		store((byte) 0xf0, source, dest, idx, n, d);

		if (source.isNegative()) {
			dest.and(idx, (byte) 0xdf);
		}
	}

}
