/*
 * Binary numeric field stored in four bytes, most significant first, with a cached value theValue
 * kept next to the memory. Writers update the cache and mark memory out of date through
 * memory.setUnsync; updateMemory later writes the cache back. Arithmetic first reloads the cache
 * from memory when another variable used that memory last. Subclasses change byte order by
 * overriding internalSet and getLongFromMem.
 */
package com.veltera.types;

import com.veltera.rts.Factory;

public class PicInt extends NumericVar {
	private static final long serialVersionUID = 123L;

	public PicInt(byte[] iMem, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(iMem, iCurOffset, bDigits(4, digits, 0), 0, true, 4, dimensionsSize, dimensions, name, isDecPointComma);
		// With memory supplied, the cache is loaded from it at once; the CobolVar constructor does
		// not do this.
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
	void updateMemory(byte trg[], CobolNum val) {
		internalSet(trg, val.getUnscaledLong());
	}

	@Override
	void updateMemory(byte trg[]) {
		internalSet(trg, num().getUnscaledLong());
	}

	protected void internalSet(byte[] trg, long value) {
		int pos = curOffset;
		// Big-endian: e.g. 258 (0x00000102) is stored as 00 00 01 02; bits above the low 32 are
		// dropped.
		trg[pos++] = (byte) (value >>> 24);
		trg[pos++] = (byte) (value >>> 16);
		trg[pos++] = (byte) (value >>> 8);
		trg[pos] = (byte) value;
	}

	@Override
	void updateCache(byte src[], CobolNum val) {
		val.set(getLongFromMem(src), decLen);
	}

	@Override
	public void defaultInitialize() {
		// Clears both the cache and the four bytes, so they agree without a later write-back.
		theValue.lnUnscValue = 0;
		Factory.myFill(getMemory(), curOffset, end, (byte) 0);
	}

	protected long getLongFromMem(byte src[]) {
		int posRac = curOffset;
		// The bytes are assembled as an int before widening, so a first byte of 0x80 or more gives
		// a negative value; e.g. FF FF FF FE reads as -2.
		return (((src[posRac++] & 0xff) << 24) | ((src[posRac++] & 0xff) << 16) | ((src[posRac++] & 0xff) << 8) | (src[posRac] & 0xff));
	}

	@Override
	public boolean set(long val) {
		// The int cast keeps only the low 32 bits, with no overflow check.
		theValue.lnUnscValue = (int) val;
		memory.setUnsync(this);
		return false;
	}

	@Override
	public boolean set(long val, int decdig, boolean is_rounded, boolean checkOverFlow) {
		if (checkOverFlow) {
			// With checkOverFlow, a value too large for the field returns true and leaves the
			// field unchanged.
			if (CobolNum.isLongOverflowByte(val, len, signed, decdig - decLen)) {
				return true;
			}
		}
		theValue.set(val, decdig);
		memory.setUnsync(this);
		return false;
	}

	@Override
	public boolean set(CobolNum val, boolean is_rounded, boolean checkOverFlow) {
		if (checkOverFlow) {
			if (val.isOverflowByte(theValue, len, signed))
				return true;
		}
		// Stored as a whole number with scale 0, rounded when is_rounded is set.
		theValue.set(val.intValue(is_rounded), 0);
		memory.setUnsync(this);
		return false;
	}

	@Override
	public void addToMe(long inc) {
		// Reloads the cache if another variable used the shared memory last, so the arithmetic
		// starts from the current bytes; the operand is then narrowed to int.
		if (!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.addToMe((int) inc);
		memory.setUnsync(this);
	}

	@Override
	public void subFromMe(long dec) {
		if (!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.subFromMe((int) dec);
		memory.setUnsync(this);
	}

	@Override
	public void multiplyByMe(long mul) {
		if (!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.multiplyByMe((int) mul);
		memory.setUnsync(this);
	}

	@Override
	public void divideIntoMe(boolean is_rounded, long div) {
		if (!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.divideIntoMe(is_rounded, (int) div);
		memory.setUnsync(this);
	}

}
