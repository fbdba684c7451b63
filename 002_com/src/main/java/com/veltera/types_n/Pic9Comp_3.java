package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Pic9 Comp-3 (PACKED-DECIMAL) variable: two digits per byte, the last half byte holds the sign
 * (0xC positive, 0xD negative, 0xF unsigned). N digits take N/2+1 bytes.
 */
public final class Pic9Comp_3 extends NumericVar {

	private static final long serialVersionUID = 123L;

	/** 0 for ACUCOBOL-compatible items, 10 otherwise; kept for the item's description. */
	final int type;

	public Pic9Comp_3(Memory mem, int offset, int intDigits, int decDigits, boolean signed,
			int[] dimensionsSize, int[] dimensions, String name, int type, boolean isDecPointComma) {
		// Example: 5 digits take 5/2 + 1 = 3 bytes. 4 digits take 3 bytes as well, and the first
		// half byte is then padding.
		super(mem, offset, intDigits, decDigits, signed,
				(intDigits + decDigits) / 2 + 1, dimensionsSize, dimensions, name, isDecPointComma);
		this.type = type;
		if (mem != null) {
			updateCache(mem, theValue);
		}
	}

	public Pic9Comp_3(CobolVar orig, int offset, int intDigits, int decDigits, boolean signed,
			int[] dimensionsSize, int[] dimensions, String name, int type, boolean isDecPointComma) {
		super(orig, offset, intDigits, decDigits, signed,
				(intDigits + decDigits) / 2 + 1, dimensionsSize, dimensions, name, isDecPointComma);
		this.type = type;
	}

	int getAlphaBuffSize() {
		return super.getAlphaBuffSize() + 1;
	}

	private byte signNibble(boolean negative) {
		// Unsigned items always get 0xF, whatever the value.
		return (byte) (!signed ? 0x0F : negative ? 0x0D : 0x0C);
	}

	/**
	 * Bytes are filled from the rightmost one back to curOffset: the sign and the units digit
	 * first, then two digits per byte. Digits beyond the field length are dropped.
	 */
	private void putBDToMem(Memory mem, BigCobolDec bd) {
		int j = super.end - 1;
		BigCobolDec c = new BigCobolDec(bd);
		boolean negative = c.isNegative();
		if (negative)
			c.negateMe();
		// Last byte: the units digit in the high half and the sign in the low half.
		byte n = (byte) (signNibble(negative) | (c.getDecDigit(0) << 4));
		c.shift(-1);
		mem.put(j--, n);
		while (j >= super.curOffset) {
			n = c.getDecDigit(0);
			c.shift(-1);
			n = (byte) (n | (c.getDecDigit(0) << 4));
			c.shift(-1);
			mem.put(j--, n);
		}
		// With an even digit count the high half of the first byte is padding, so it is cleared.
		if (((super.intLen + super.decLen) & 1) == 0)
			mem.put(super.curOffset, (byte) (mem.get(super.curOffset) & 0x0F));
	}

	private void putLongToMem(Memory mem, long lval) {
		int j = super.end - 1;
		boolean negative = lval < 0;
		if (negative)
			lval = -lval;
		byte n = (byte) (signNibble(negative) | ((lval % 10) << 4));
		lval = lval / 10;
		mem.put(j--, n);
		while (j >= super.curOffset) {
			n = (byte) (lval % 10);
			lval = lval / 10;
			n = (byte) (n | ((lval % 10) << 4));
			lval = lval / 10;
			mem.put(j--, n);
		}
		// With an even number of digits the first half byte is padding.
		if (((super.intLen + super.decLen) & 1) == 0)
			mem.put(super.curOffset, (byte) (mem.get(super.curOffset) & 0x0F));
	}

	void updateMemory(Memory mem, CobolNum cn) {
		if (super.intLen + super.decLen <= 18)
			putLongToMem(mem, cn.getUnscaledLong());
		else
			putBDToMem(mem, cn.bigCobDecValue());
	}

	void updateMemory(Memory mem) {
		updateMemory(mem, num());
	}

	public void defaultInitialize() {
		theValue.lnUnscValue = 0;
		// Zero, with the sign nibble positive for signed items or 0xF for unsigned ones.
		getMemory().fill(curOffset, end, (byte) 0x0);
		getMemory().put(end - 1, signNibble(false));
	}

	void updateCache(Memory mem, CobolNum cn) {
		if (super.intLen + super.decLen <= 18)
			cn.set(getLongFromMem(mem), super.decLen);
		else
			cn.set(getBDFromMem(mem));
	}

	private boolean isNegative(Memory mem) {
		int s = mem.get(super.end - 1) & 0x0F;
		// 0xB is also read as negative, although only 0xD is ever written.
		return signed && (s == 0x0D || s == 0x0B);
	}

	long getLongFromMem(Memory mem) {
		int j = super.end - 1;
		// Example: bytes 01 23 4C give 4 + 30 + 200 + 1000 = 1234.
		long r = (mem.get(j) >> 4) & 0xf;
		long f = 10;
		while (--j >= super.curOffset) {
			r += (mem.get(j) & 0xf) * f;
			f *= 10;
			r += ((mem.get(j) >> 4) & 0xf) * f;
			f *= 10;
		}
		return isNegative(mem) ? -r : r;
	}

	private BigCobolDec getBDFromMem(Memory mem) {
		int j = super.end - 1;
		// Two slots per byte plus one. The sign half is skipped, so filling stops at index 2.
		int i = 2 * (super.end - super.curOffset) + 1;
		char[] ca = new char[i];
		ca[--i] = (char) ((mem.get(j) >> 4) & 0xf);
		while (--j >= super.curOffset) {
			ca[--i] = (char) (mem.get(j) & 0xf);
			ca[--i] = (char) ((mem.get(j) >> 4) & 0xf);
		}
		return getBD(ca, i, isNegative(mem), super.decLen);
	}

	/**
	 * Every digit half byte must be 0-9 and the sign half byte 0xA-0xF.
	 */
	public boolean isNumeric() {
		Memory mem = getMemory();
		for (int i = curOffset; i < end; i++) {
			if (((mem.get(i) >> 4) & 0xf) > 9)
				return false;
			if (i < end - 1 ? (mem.get(i) & 0xf) > 9 : (mem.get(i) & 0xf) < 0xA)
				return false;
		}
		return true;
	}

	public boolean isNegative() {
		return isNegative(getMemory());
	}
}
