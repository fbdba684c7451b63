package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Four-byte integer stored big-endian; the cached value is written to memory at every change.
 */
public class PicInt extends NumericVar {
	private static final long serialVersionUID = 123L;

	public PicInt(Memory iMem, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		// Always signed, 4 bytes, no decimals; the digit count comes from bDigits.
		super(iMem, iCurOffset, bDigits(4, digits, 0), 0, true, 4, dimensionsSize, dimensions, name, isDecPointComma);
		if (iMem != null) {
			updateCache(iMem, theValue);
		}

	}

	public PicInt(CobolVar var, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(var, iCurOffset, bDigits(4, digits, 0), 0, true, 4, dimensionsSize, dimensions, name, isDecPointComma);
	}

	@Override
	int getAlphaBuffSize() {
		return NumericVar.XLEN[4] + 1;
	}

	@Override
	void updateMemory(Memory trg, CobolNum val) {
		internalSet(trg, val.getUnscaledLong());
	}

	@Override
	void updateMemory(Memory trg) {
		internalSet(trg, num().getUnscaledLong());
	}

	protected void internalSet(Memory trg, long value) {
		int pos = curOffset;
		// Most significant byte first; only the low 32 bits are stored.
		trg.put(pos++, (byte) (value >>> 24));
		trg.put(pos++, (byte) (value >>> 16));
		trg.put(pos++, (byte) (value >>> 8));
		trg.put(pos, (byte) value);
	}

	@Override
	void updateCache(Memory src, CobolNum val) {
		val.set(getLongFromMem(src), decLen);
	}

	@Override
	public void defaultInitialize() {
		theValue.lnUnscValue = 0;
		getMemory().fill(curOffset, end, (byte) 0);
	}

	protected long getLongFromMem(Memory src) {
		// Example: FF FF FF FE reads as -2, and 00 00 01 02 reads as 258.
		int posRac = curOffset;
		// The int result is sign-extended into the long, so bit 31 yields a negative value.
		return (((src.get(posRac++) & 0xff) << 24) | ((src.get(posRac++) & 0xff) << 16) | ((src.get(posRac++) & 0xff) << 8) | (src.get(posRac) & 0xff));
	}

	@Override
	public boolean set(long val) {
		// Truncated to 32 bits without overflow check.
		theValue.lnUnscValue = (int) val;
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	@Override
	public boolean set(long val, int decdig, boolean is_rounded, boolean checkOverFlow) {
		if (checkOverFlow) {
			// A value that does not fit in 4 bytes, rescaled by decdig - decLen, returns true and
			// leaves the item unchanged.
			if (CobolNum.isLongOverflowByte(val, len, signed, decdig - decLen)) {
				return true;
			}
		}
		theValue.set(val, decdig);
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	@Override
	public boolean set(CobolNum val, boolean is_rounded, boolean checkOverFlow) {
		if (checkOverFlow) {
			if (val.isOverflowByte(theValue, len, signed))
				return true;
		}
		// Reduced to an integer by intValue with is_rounded passed on, since the item has no
		// decimals.
		theValue.set(val.intValue(is_rounded), 0);
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	@Override
	public void addToMe(long inc) {
		// Reload the cache from memory, which another view may have written, before doing arithmetic.
		updateCache(memory.getMemory(), theValue);
		// inc is cut to int before the arithmetic.
		theValue.addToMe((int) inc);
		updateMemory(memory.getMemory(), theValue);
	}

	@Override
	public void subFromMe(long dec) {
		updateCache(memory.getMemory(), theValue);
		// dec is cut to int, as in addToMe.
		theValue.subFromMe((int) dec);
		updateMemory(memory.getMemory(), theValue);
	}

	@Override
	public void multiplyByMe(long mul) {
		updateCache(memory.getMemory(), theValue);
		theValue.multiplyByMe((int) mul);
		updateMemory(memory.getMemory(), theValue);
	}

	@Override
	public void divideIntoMe(boolean is_rounded, long div) {
		updateCache(memory.getMemory(), theValue);
		theValue.divideIntoMe(is_rounded, (int) div);
		updateMemory(memory.getMemory(), theValue);
	}

}
