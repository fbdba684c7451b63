/*
 * Models a bit-string field whose value is kept as text of '0' and '1' characters, one character
 * per bit, with the field length counted in bits. Each setter turns its input into such a string
 * of exactly the bit length and stores it through the inherited set(String, true). Numeric inputs
 * contribute their low-order bits, most significant first. Getters read the text back with its
 * rightmost character at bit 0 of a long, so tolong after set(n) returns n's low bits. Moves,
 * comparisons and subBit build on these two conversions, and subBit returns a Pic1 over the same
 * memory.
 */
package com.veltera.types_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types.FloatingPointConverter;

public class Pic1 extends CobolVar {
	static final int[] SET_BIT = { 128, 64, 32, 16, 8, 4, 2, 1 };
	static final int[] UNSET_BIT = { 127, 191, 223, 239, 247, 251, 253, 254 };
	/**
	 * Index i holds bit 63 - i, so BIT_MASK[63] is the least significant bit; getBitValue(long)
	 * and tolong walk this table to map between positions in the bit text and bits of a long.
	 */
	static final long[] BIT_MASK = { 0x8000000000000000l, 0x4000000000000000l, 0x2000000000000000l,
		0x1000000000000000l, 0x0800000000000000l, 0x0400000000000000l, 0x0200000000000000l,
		0x0100000000000000l, 0x0080000000000000l, 0x0040000000000000l, 0x0020000000000000l,
		0x0010000000000000l, 0x0008000000000000l, 0x0004000000000000l, 0x0002000000000000l,
		0x0001000000000000l, 0x0000800000000000l, 0x0000400000000000l, 0x0000200000000000l,
		0x0000100000000000l, 0x0000080000000000l, 0x0000040000000000l, 0x0000020000000000l,
		0x0000010000000000l, 0x0000008000000000l, 0x0000004000000000l, 0x0000002000000000l,
		0x0000001000000000l, 0x0000000800000000l, 0x0000000400000000l, 0x0000000200000000l,
		0x0000000100000000l, 0x0000000080000000l, 0x0000000040000000l, 0x0000000020000000l,
		0x0000000010000000l, 0x0000000008000000l, 0x0000000004000000l, 0x0000000002000000l,
		0x0000000001000000l, 0x0000000000800000l, 0x0000000000400000l, 0x0000000000200000l,
		0x0000000000100000l, 0x0000000000080000l, 0x0000000000040000l, 0x0000000000020000l,
		0x0000000000010000l, 0x0000000000008000l, 0x0000000000004000l, 0x0000000000002000l,
		0x0000000000001000l, 0x0000000000000800l, 0x0000000000000400l, 0x0000000000000200l,
		0x0000000000000100l, 0x0000000000000080l, 0x0000000000000040l, 0x0000000000000020l,
		0x0000000000000010l, 0x0000000000000008l, 0x0000000000000004l, 0x0000000000000002l,
		0x0000000000000001l };

	public Pic1(Memory memory, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma) {
		super(memory, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
	}

	public Pic1(CobolVar parent, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma) {
		super(parent, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
	}

	/**
	 * Literal whose bit length equals s.length(); the value is stored before isFinal is set.
	 */
	public Pic1(String s) {
		this(Factory.getMem(s.length()), 0, s.length(), null, null, "$literal$", false); //$NON-NLS-1$
		set(s);
		isFinal = true;
	}

	/**
	 * Literal of length bits holding the low length bits of n, e.g. n = 5 and length = 4 give
	 * 0101.
	 */
	public Pic1(long n, int length) {
		this(Factory.getMem(length), 0, length, null, null, "$literal$", false); //$NON-NLS-1$
		set(n);
		isFinal = true;
	}

	public int getBitOffset() {
		return getOffset();
	}

	public int getBitLength() {
		return getLength();
	}

	/**
	 * Returns true when the text had to be repaired because it was empty or held characters other
	 * than 0 and 1, not on success.
	 */
	public boolean set(String s) {
		StringBuilder sb = new StringBuilder();
		boolean res = getBitValue(s, sb);
		super.set(sb.toString(), true);
		return res;
	}

	/**
	 * Compares the two values as strings, not as numbers.
	 */
	public int compareTo(CobolVar v) {
		return toString().compareTo(v.toString());
	}

	/**
	 * Normalizes s to exactly nBits characters: the first nBits are kept, any character other than
	 * 0 or 1 becomes 0, extra characters are dropped, and short input is padded with 0 on the
	 * right. For nBits = 4, "1x1" gives "1010" and reports an error; null is treated as empty,
	 * which yields all zeros and an error.
	 */
	protected boolean getBitValue(String s, StringBuilder sb) {
		boolean error = false;
		int nBits = getBitLength();
		if (s == null)
			s = ""; //$NON-NLS-1$
		int len = s.length();
		if (len > 0) {
			char[] sc = s.toCharArray();

			for (int i = 0; i < sc.length && i < nBits; i++) {
				switch (sc[i]) {
				case '0':
				case '1':
					sb.append(sc[i]);
					break;
				default:
					sb.append('0');
					error = true;
					break;
				}
			}
		} else {
			error = true;
		}
		for (int i = len; i < nBits; i++) {
			sb.append("0"); //$NON-NLS-1$
		}
		return error;
	}

	/**
	 * Appends the low nBits bits of n, most significant first, starting at BIT_MASK index 64 -
	 * nBits; with nBits = 4 and n = 5 it reads the masks for bits 3 down to 0 and appends 0101.
	 */
	protected void getBitValue(long n, StringBuilder sb) {
		int nByte = BIT_MASK.length;
		int nBits = getBitLength();
		for (int i = nByte - nBits; i < nByte; i++)
			sb.append((n & BIT_MASK[i]) == 0 ? '0' : '1');
	}

	/**
	 * Writes the flag into the last bit and zeros into all the others, so true on an 8-bit field
	 * gives 00000001.
	 */
	protected void getBitValue(boolean b, StringBuilder sb) {
		int nBits = getBitLength();
		for (int i = 0; i < nBits - 1; i++) {
			sb.append('0');
		}
		sb.append(b ? '1' : '0');
	}

	/**
	 * Any non-null object is stored through its toString text under the same repair rules as
	 * set(String).
	 */
	public boolean set(Object obj) {
		if (obj != null) {
			return set(obj.toString());
		} else {
			throw new NullPointerException();
		}
	}

	public boolean set(boolean bool) {
		StringBuilder sb = new StringBuilder();
		getBitValue(bool, sb);
		super.set(sb.toString(), true);
		return false;
	}

	/**
	 * Byte, short and int values widen to long with sign extension, so -1 sets every bit to 1.
	 */
	public boolean set(byte b) {
		StringBuilder sb = new StringBuilder();
		getBitValue(b, sb);
		super.set(sb.toString(), true);
		return false;
	}

	/**
	 * A char is stored by its numeric code, not read as a 0 or 1 character.
	 */
	public boolean set(char c) {
		return set((int) c);
	}

	public boolean set(short s) {
		StringBuilder sb = new StringBuilder();
		getBitValue(s, sb);
		super.set(sb.toString(), true);
		return false;
	}

	public boolean set(int n) {
		StringBuilder sb = new StringBuilder();
		getBitValue(n, sb);
		super.set(sb.toString(), true);
		return false;
	}

	public boolean set(long n) {
		StringBuilder sb = new StringBuilder();
		getBitValue(n, sb);
		super.set(sb.toString(), true);
		return false;
	}

	/**
	 * Stores the int bit pattern from FloatingPointConverter, keeping only its low nBits bits when
	 * the field is shorter than 32 bits.
	 */
	public boolean set(float n) {
		StringBuilder sb = new StringBuilder();
		getBitValue(FloatingPointConverter.floatToIntBits(n), sb);
		super.set(sb.toString(), true);
		return false;
	}

	public boolean set(double n) {
		StringBuilder sb = new StringBuilder();
		getBitValue(FloatingPointConverter.doubleToLongBits(n), sb);
		super.set(sb.toString(), true);
		return false;
	}

	public boolean toboolean() {
		String s = toString();
		// Looks at the last bit, which set(boolean) writes, unlike isTrue, which needs the whole
		// value to be exactly "1".
		return s.length() > 0 && s.charAt(s.length() - 1) == '1';
	}

	public byte tobyte() {
		return (byte) tolong();
	}

	public char tochar() {
		return (char) toint();
	}

	public short toshort() {
		return (short) tolong();
	}

	public int toint() {
		return (int) tolong();
	}

	/**
	 * Walks the text from its last character to its first, pairing them with BIT_MASK from bit 0
	 * upward, so "0101" yields 5; bits beyond the text stay 0 and no sign is extended.
	 */
	public long tolong() {
		char[] sc = toString().toCharArray();
		long n = 0;
		int k = sc.length - 1;
		for (int i = BIT_MASK.length - 1; k >= 0; k--, i--) {
			if (sc[k] == '1')
				n |= BIT_MASK[i];
		}
		return n;
	}

	/**
	 * Only the low 32 bits of tolong feed the conversion, matching the pattern that set(float)
	 * writes.
	 */
	public float tofloat() {
		return FloatingPointConverter.intBitsToFloat(toint());
	}

	public double todouble() {
		return FloatingPointConverter.longBitsToDouble(tolong());
	}

	void updateMemory(Memory mem) {
	}

	/**
	 * Orders numerically by tolong on both sides and reduces the difference to -1, 0 or 1.
	 */
	public int compareTo(NumericVar var) {
		long n1 = tolong();
		long n2 = var.tolong();
		long res = n1 - n2;
		return res > 0 ? 1 : (res < 0 ? -1 : 0);
	}

	public int compareTo(NumericVar var, int[] ind) {
		return -1;
	}

	/**
	 * Asks var to compare itself with this and negates the result, keeping the this-versus-var
	 * order.
	 */
	int internalCompare(ICobolVar var) {
		return -((CobolVar) var).compareTo(this);
	}

	public CobolVar moveTo(PicNumEdit var) {
		throw new VelteraRuntimeException(151, this.toString());
	}

	/**
	 * Numeric targets receive the value of the bits, while the character moves below copy the 0/1
	 * text.
	 */
	public CobolVar moveTo(NumericVar var) {
		var.set(tolong());
		return this;
	}

	public boolean isTrue() {
		return toString().equals("1"); //$NON-NLS-1$
	}

	public CobolVar moveTo(PicN var) {
		var.set(toString());
		return this;
	}

	public CobolVar moveTo(PicX var) {
		var.set(toString());
		return this;
	}

	public CobolVar moveTo(Pic1 var) {
		var.set(toString());
		return this;
	}

	public CobolNum num() {
		return CobolNum.noo(tolong(), 0);
	}

	/**
	 * Numeric sources are taken by value through tolong; anything else is taken through its text.
	 */
	void internalSet(CobolVar var) {
		if (var instanceof NumericVar)
			set(var.tolong());
		else
			set(var.toString());
	}

	/**
	 * set(false) writes zeros into every bit, including the last one.
	 */
	public void defaultInitialize() {
		set(false);
	}

	protected int getCategory() {
		return 6;
	}

	public Pic1 at(int[] ind) {
		return (Pic1) intAt(ind);
	}

	public Pic1 at(int ind) {
		return (Pic1) intAt(ind);
	}

	/**
	 * Runs from begin to the end of the field; begin is 1-based, so begin = 3 on 8 bits asks for 6
	 * bits.
	 */
	public Pic1 subBit(int begin) {
		return subBit(begin, getLen() - begin + 1);
	}

	public Pic1 subBit(int begin, int len) {
		int llen = getLen();
		int l = checkSubLen(begin, len, llen);

		// A non-positive length from checkSubLen throws only when substringCheck is 1; -1 logs the
		// problem, and both cases then fall through to the clamping below.
		if (l <= 0) {
			switch (substringCheck) {
			case 1:
				throw new VelteraRuntimeException(1, name + "("
						+ begin + ":" + len + ") [" + llen + "]");

			case -1:
				Factory.log("CHECK SUBSTRING: detected index out of bound " //$NON-NLS-1$
						+ name + "(" + begin + ":" + len + ") [" + llen + "]");
			default:
				break;
			}
		}

		// Starts below 1 are clamped so the result never begins before the field.
		if (begin < 1)
			begin = 1;

		Pic1 ret;

		// When len is 0 or less and substr0lenAll is off, an empty zero-length Pic1 is returned
		// instead.
		if (substr0lenAll || len > 0) {
			// Reaching here with len <= 0 means substr0lenAll is on, so the rest of the field is
			// taken.
			if (len <= 0)
				l = llen - begin + 1;
			else {
				// The end is capped at the field, or at the end of its memory when substrUnbound
				// is set; llen 8, begin 3 and len 10 give min(10, 6) = 6.
				l = Math.min(len, (com.veltera.rts.Factory.substrUnbound ? getMemory().length - getOffset() : llen)
						- begin + 1);
				l = Math.max(0, l);
			}

			ret = new Pic1(getMemory(), getOffset() + begin - 1, l, null, null, name, isDecPointComma);

			if (memory.isDynamic())
				ret.memory = new MemMan(getMemory());
		} else {
			ret = new Pic1(Factory.getMem(0), 0, 0, null, null, null, false);
		}
		return ret;
	}

	/**
	 * Spaces, zeros and low values all mean every bit 0 for this field.
	 */
	public void setSpace() {
		set(0);
	}

	public void setAllZero() {
		set(0);
	}

	public void setZero() {
		set(0);
	}

	public void setLowValues() {
		set(0);
	}

	/**
	 * Builds a string of nBits ones so that every bit is set.
	 */
	public void setHighValues() {
		int nBits = getBitLength();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nBits; i++) {
			sb.append("1"); //$NON-NLS-1$
		}
		set(sb.toString());
	}
}
