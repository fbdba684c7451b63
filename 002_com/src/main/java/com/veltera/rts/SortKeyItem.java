package com.veltera.rts;

import java.math.BigInteger;

/**
 * One key of a SORT/MERGE: the position of the key in the record, its data type (as given by
 * ICobolVar.getType) and its direction. compare orders two records on this key: numeric types by
 * value, all others byte by byte through the collating sequence of the SortKey.
 */
public class SortKeyItem {
	public final boolean descending;
	public final int type;
	public final int size;
	final int digits;
	/**
	 * Not final because removeOffset rebases it; every comparison reads the key bytes from here.
	 */
	private int offset;
	private final SortKey sortKey;

	public SortKeyItem(boolean descending, int type, int offset, int size, int digits, SortKey sortKey) {
		this.descending = descending;
		this.type = type;
		this.offset = offset;
		this.size = size;
		this.digits = digits;
		this.sortKey = sortKey;
	}

	/**
	 * A key given by a variable of the record.
	 */
	public SortKeyItem(boolean descending, int type, IPicAnyLength var, SortKey sortKey) {
		this(descending, type, ((ICobolVar) var).getOffset(), ((ICobolVar) var).length(), 0, sortKey);
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Makes the key position relative to a record that starts at offset.
	 */
	public void removeOffset(int offset) {
		// Example: a key at 10 in a record that starts at 4 becomes 6.
		this.offset -= offset;
	}

	/**
	 * Less than zero, zero or greater than zero as record r1 comes before, together with or after
	 * record r2 on this key.
	 */
	public int compare(byte[] r1, byte[] r2) {
		int c;
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			c = compareDisplay(r1, r2);
			break;
		case 6:
		case 7:
			// Type 6 has a trailing sign byte, 7 has none.
			c = compareDigits(r1, r2, type == 6);
			break;
		case 8:
		case 9:
		case 10:
			// Types 8 and 9 end in a sign half byte; type 10 (COMP-6) uses every half byte as a
			// digit.
			c = comparePacked(r1, r2, type != 10);
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			// Types 11 and 13 are signed, 12 and 14 unsigned. BigInteger compares keys of any size
			// without overflow.
			c = binary(r1, type != 12 && type != 14).compareTo(binary(r2, type != 12 && type != 14));
			break;
		case 15:
			c = Double.compare(floating(r1), floating(r2));
			break;
		default:
			c = compareBytes(r1, r2);
			break;
		}
		// Descending only inverts the result of the type comparison.
		return descending ? -c : c;
	}

	private int compareBytes(byte[] r1, byte[] r2) {
		int[] colSeq = sortKey.colSeq;
		for (int i = offset; i < offset + size; i++) {
			// Order comes from the collating weights, not the raw bytes, so colSeq needs an entry
			// for every byte value 0 to 255.
			int c = colSeq[r1[i] & 0xff] - colSeq[r2[i] & 0xff];
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * Compares two values given as a sign and digits of the same count.
	 */
	private static int compareSigned(boolean neg1, int[] d1, boolean neg2, int[] d2) {
		// A negative zero counts as positive, so -0 and +0 compare equal.
		if (neg1 && isZero(d1))
			neg1 = false;
		if (neg2 && isZero(d2))
			neg2 = false;
		if (neg1 != neg2)
			return neg1 ? -1 : 1;
		int c = 0;
		// Both arrays have the same length because both come from this key, so the first differing
		// digit from the left decides the magnitude.
		for (int i = 0; i < d1.length && c == 0; i++)
			c = d1[i] - d2[i];
		// For two negatives, the larger magnitude is the smaller value.
		return neg1 ? -c : c;
	}

	private static boolean isZero(int[] d) {
		for (int i = 0; i < d.length; i++)
			if (d[i] != 0)
				return false;
		return true;
	}

	/**
	 * The value of a digit byte, also of a byte carrying an embedded sign.
	 */
	private static int digit(byte b) {
		if (b >= '0' && b <= '9')
			return b - '0';
		// Letters and braces are digits that carry an embedded sign. Only the digit is taken here,
		// e.g. 'C' gives 3; the sign is read through SortKey.isPositive.
		if (b >= 'p' && b <= 'y')
			return b - 'p';
		if (b >= 'A' && b <= 'I')
			return b - 'A' + 1;
		if (b >= 'J' && b <= 'R')
			return b - 'J' + 1;
		if (b == '{' || b == '}')
			return 0;
		// Any other byte gives its low half byte, e.g. 0xF5 gives 5.
		return b & 0x0f;
	}

	/**
	 * Numeric DISPLAY: 1 unsigned, 2 trailing separate sign, 3 trailing sign, 4 leading
	 * separate sign, 5 leading sign.
	 */
	private int compareDisplay(byte[] r1, byte[] r2) {
		boolean sep = type == 2 || type == 4;
		// With a leading separate sign the digits start after the sign byte. Example: type 4, size
		// 5 gives the sign at offset and 4 digits from offset + 1.
		int from = type == 4 ? offset + 1 : offset;
		int n = sep ? size - 1 : size;
		// Leading signs are in the first byte, trailing ones in the last.
		int signPos = (type == 4 || type == 5) ? offset : offset + size - 1;
		int[] d1 = new int[n];
		int[] d2 = new int[n];
		for (int i = 0; i < n; i++) {
			d1[i] = digit(r1[from + i]);
			d2[i] = digit(r2[from + i]);
		}
		boolean neg1 = false, neg2 = false;
		if (sep) {
			neg1 = r1[signPos] == '-';
			neg2 = r2[signPos] == '-';
		} else if (type != 1) {
			neg1 = !SortKey.isPositive(r1[signPos]);
			neg2 = !SortKey.isPositive(r2[signPos]);
		}
		return compareSigned(neg1, d1, neg2, d2);
	}

	/**
	 * COMP-2 (decimal storage): one digit a byte, with a trailing sign byte (0x0D negative) when
	 * signed.
	 */
	private int compareDigits(byte[] r1, byte[] r2, boolean signed) {
		int n = signed ? size - 1 : size;
		int[] d1 = new int[n];
		int[] d2 = new int[n];
		for (int i = 0; i < n; i++) {
			d1[i] = r1[offset + i] & 0x0f;
			d2[i] = r2[offset + i] & 0x0f;
		}
		// The sign byte follows the n digits, at offset + size - 1.
		boolean neg1 = signed && (r1[offset + n] & 0x0f) == 0x0d;
		boolean neg2 = signed && (r2[offset + n] & 0x0f) == 0x0d;
		return compareSigned(neg1, d1, neg2, d2);
	}

	/**
	 * COMP-3 (signed: the last half byte is the sign, 0xD or 0xB negative) and COMP-6 (all half
	 * bytes are digits).
	 */
	private int comparePacked(byte[] r1, byte[] r2, boolean signNibble) {
		// Example: size 3 gives 5 digits plus a sign half byte when signed, 6 digits when not.
		int n = signNibble ? size * 2 - 1 : size * 2;
		int[] d1 = new int[n];
		int[] d2 = new int[n];
		for (int i = 0; i < n; i++) {
			// An even index takes the high half byte, an odd index the low one.
			int sh = (i & 1) == 0 ? 4 : 0;
			d1[i] = (r1[offset + i / 2] >> sh) & 0x0f;
			d2[i] = (r2[offset + i / 2] >> sh) & 0x0f;
		}
		boolean neg1 = false, neg2 = false;
		if (signNibble) {
			int s1 = r1[offset + size - 1] & 0x0f;
			int s2 = r2[offset + size - 1] & 0x0f;
			neg1 = s1 == 0x0d || s1 == 0x0b;
			neg2 = s2 == 0x0d || s2 == 0x0b;
		}
		return compareSigned(neg1, d1, neg2, d2);
	}

	/**
	 * Read once when the class loads, so it applies to every key.
	 */
	private static final boolean bigEndian = !Config.getBooleanProperty("veltera.little_endian",
			Config.littleEndian);

	/**
	 * The key bytes in big endian order: COMP/BINARY are, native (COMP-5) ones follow the
	 * machine order.
	 */
	private byte[] ordered(byte[] r) {
		byte[] b = new byte[size];
		// Only types 13 to 15 follow the machine order; 11 and 12 are always read as stored, big
		// endian.
		boolean swap = (type == 13 || type == 14 || type == 15) && !bigEndian;
		for (int i = 0; i < size; i++)
			b[i] = r[swap ? offset + size - 1 - i : offset + i];
		return b;
	}

	private BigInteger binary(byte[] r, boolean signed) {
		byte[] b = ordered(r);
		// Signum 1 keeps a set top bit from making the value negative: 0xFF is 255 unsigned and -1
		// signed.
		return signed ? new BigInteger(b) : new BigInteger(1, b);
	}

	private double floating(byte[] r) {
		BigInteger v = new BigInteger(1, ordered(r));
		// A 4-byte key holds float bits; any other size is read as double bits.
		if (size == 4)
			return Float.intBitsToFloat(v.intValue());
		return Double.longBitsToDouble(v.longValue());
	}
}
