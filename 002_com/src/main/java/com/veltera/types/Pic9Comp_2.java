package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;

/**
 * Pic9 Comp-2 (decimal storage) variable: one digit per byte (0x00 to 0x09); a signed item has
 * one more, trailing byte for the sign (0x0C positive, 0x0D negative).
 */
public final class Pic9Comp_2 extends NumericVar {

	private static final long serialVersionUID = 123L;

	/** 0 for ACUCOBOL-compatible items, 10 otherwise; kept for the item's description. */
	final int type;

	public Pic9Comp_2(byte[] mem, int offset, int intDigits, int decDigits, boolean signed,
			int[] dimensionsSize, int[] dimensions, String name, int type, boolean isDecPointComma) {
		// One byte per digit, plus a sign byte when signed, e.g. 3 integer and 2 decimal digits,
		// signed, take 6 bytes.
		super(mem, offset, intDigits, decDigits, signed,
				intDigits + decDigits + (signed ? 1 : 0), dimensionsSize, dimensions, name, isDecPointComma);
		this.type = type;
		if (mem != null) {
			// The cache is loaded from the stored bytes only when memory is given.
			updateCache(mem, theValue);
		}
	}

	public Pic9Comp_2(CobolVar orig, int offset, int intDigits, int decDigits, boolean signed,
			int[] dimensionsSize, int[] dimensions, String name, int type, boolean isDecPointComma) {
		super(orig, offset, intDigits, decDigits, signed,
				intDigits + decDigits + (signed ? 1 : 0), dimensionsSize, dimensions, name, isDecPointComma);
		this.type = type;
	}

	int getAlphaBuffSize() {
		return super.getAlphaBuffSize() + 1;
	}

	/** One past the last digit byte. */
	private int digitsEnd() {
		// The sign byte, when present, is the last one, so the digits end just before it.
		return signed ? super.end - 1 : super.end;
	}

	private void putBDToMem(byte[] mem, BigCobolDec bd) {
		BigCobolDec c = new BigCobolDec(bd);
		boolean negative = c.isNegative();
		if (negative)
			c.negateMe();
		// Digits are written from the units byte leftwards; higher digits that do not fit are
		// dropped.
		for (int j = digitsEnd() - 1; j >= super.curOffset; j--) {
			mem[j] = c.getDecDigit(0);
			c.shift(-1);
		}
		if (signed)
			mem[super.end - 1] = (byte) (negative ? 0x0D : 0x0C);
	}

	private void putLongToMem(byte[] mem, long lval) {
		boolean negative = lval < 0;
		if (negative)
			lval = -lval;
		for (int j = digitsEnd() - 1; j >= super.curOffset; j--) {
			mem[j] = (byte) (lval % 10);
			lval = lval / 10;
		}
		if (signed)
			mem[super.end - 1] = (byte) (negative ? 0x0D : 0x0C);
	}

	void updateMemory(byte[] mem, CobolNum cn) {
		// Up to 18 digits always fit a long (10^18 - 1 < 2^63 - 1), so only wider items go through
		// BigCobolDec.
		if (super.intLen + super.decLen <= 18)
			putLongToMem(mem, cn.getUnscaledLong());
		else
			putBDToMem(mem, cn.bigCobDecValue());
	}

	void updateMemory(byte[] mem) {
		updateMemory(mem, num());
	}

	public void defaultInitialize() {
		theValue.lnUnscValue = 0;
		// Only the digit bytes are zeroed; a signed item then gets the positive sign 0x0C.
		Factory.myFill(getMemory(), curOffset, digitsEnd(), (byte) 0x0);
		if (signed)
			getMemory()[end - 1] = 0x0C;
	}

	void updateCache(byte[] mem, CobolNum cn) {
		if (super.intLen + super.decLen <= 18)
			cn.set(getLongFromMem(mem), super.decLen);
		else
			cn.set(getBDFromMem(mem));
	}

	private boolean isNegative(byte[] mem) {
		// Only the low half byte of the sign byte is tested, so 0xFD also reads negative; an
		// unsigned item is never negative.
		return signed && (mem[super.end - 1] & 0x0F) == 0x0D;
	}

	long getLongFromMem(byte[] mem) {
		long r = 0;
		// Each digit byte is read by its low half byte only, so 0x35 reads as 5.
		for (int j = super.curOffset; j < digitsEnd(); j++)
			r = r * 10 + (mem[j] & 0xf);
		return isNegative(mem) ? -r : r;
	}

	private BigCobolDec getBDFromMem(byte[] mem) {
		// Two chars more than the digits; the loop fills the tail from the right and leaves i at
		// 2, the first digit.
		int i = super.intLen + super.decLen + 2;
		char[] ca = new char[i];
		for (int j = digitsEnd() - 1; j >= super.curOffset; j--)
			ca[--i] = (char) (mem[j] & 0xf);
		return getBD(ca, i, isNegative(mem), super.decLen);
	}

	public boolean isNumeric() {
		byte[] mem = getMemory();
		for (int i = curOffset; i < digitsEnd(); i++) {
			// The whole byte is tested, so 0x35 is non-numeric though it reads as 5; the sign byte
			// is not tested.
			if ((mem[i] & 0xff) > 9)
				return false;
		}
		return true;
	}

	public boolean isNegative() {
		return isNegative(getMemory());
	}
}
