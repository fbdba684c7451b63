/*
 * Holds a display numeric item whose picture has implied digit positions that are not stored.
 * piLen counts them: a positive value adds them to the integer part and a negative value adds them
 * to the decimal part. Both setters trim the incoming value to these positions, check for overflow
 * against the effective sizes and then write through updateMemory. updateMemory and updateCache
 * apply opposite shifts by piLen, so memory holds only the intLen and decLen digits while
 * theValue, intLength and scale report the scaled size.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public class PicDisplayWP extends PicDisplay {
	private static final long serialVersionUID = 123L;
	private final short piLen;
	private final short myIntLen;
	private final short myDecLen;

	public PicDisplayWP(Memory mem, int offset, int _intLen, int _decLen, boolean is_signed, int dimensionsSize[], int dimensions[],
			String name, int enc_mode, boolean sign_separated, boolean sign_leading, boolean isDecPointComma, int pilen) {
		super(mem, offset, _intLen, _decLen, is_signed, dimensionsSize, dimensions, name, enc_mode, sign_separated, sign_leading, isDecPointComma);

		piLen = (short)pilen;

		// For example, intLen 3 with piLen 2 gives myIntLen 5 and myDecLen 0, and decLen 1 with
		// piLen -2 gives myIntLen 0 and myDecLen 3. The second constructor repeats this
		// derivation, so the two must stay in step.
		if (piLen > 0) {
			myIntLen = (short)(intLen + piLen);
			myDecLen = 0;
		} else if (piLen < 0) {
			myIntLen = 0;
			myDecLen = (short)(decLen - piLen);
		} else {
			myIntLen = intLen;
			myDecLen = decLen;
		}
		theValue = CobolNum.get(myIntLen + myDecLen, myDecLen);
	}

	public PicDisplayWP(CobolVar parent, int offset, int _intLen, int _decLen, boolean is_signed, int dimensionsSize[], int dimensions[],
			String name, int enc_mode, boolean sign_separated, boolean sign_leading, boolean isDecPointComma, int pilen) {
		super(parent,offset,_intLen,_decLen,is_signed,dimensionsSize,dimensions,name,enc_mode,sign_separated,sign_leading, isDecPointComma);

		piLen = (short)pilen;

		if (piLen > 0) {
			myIntLen = (short)(intLen + piLen);
			myDecLen = 0;
		} else if (piLen < 0) {
			myIntLen = 0;
			myDecLen = (short)(decLen - piLen);
		} else {
			myIntLen = intLen;
			myDecLen = decLen;
		}
		theValue = CobolNum.get(myIntLen + myDecLen, myDecLen);
	}

	/**
	 * Returns true when nothing is stored: the item is final, or the value overflows and
	 * truncation was asked for. Returns false after memory is updated.
	 */
	public boolean set(long val, int sc, boolean round, boolean truncation) {
		if (isFinal)
			return true;

		if (piLen != 0) {
			// Drops the low piLen digits (rounding them first when asked), since positions beyond
			// the stored digits read as zero; e.g. piLen 2 turns 12345 into 12300.
			if (piLen > 0)
				val = (round ? CobolNum.roundUpIfNeeded(val, piLen + sc) : val)/CobolNum.fact[piLen + sc]*CobolNum.fact[piLen + sc];
			else
				val = val*CobolNum.fact[-piLen]/CobolNum.fact[-piLen];
		}
		// 2) if required, operate rounding of that result
		int rlen = sc - myDecLen;
		// rlen is how many more decimals the scale sc has than the item keeps. For example, sc 4
		// with myDecLen 2 rounds at the second dropped digit before setScale cuts them.
		if (round && rlen > 0)
			val = CobolNum.roundUpIfNeeded (val,rlen);
		// 3) fill the var
		boolean ov = CobolNum.isLongOverflow(val, sc, myIntLen);
		if (ov && truncation)
			return true;
		if (!signed && val < 0)
			val = -val;
		theValue.set(val,sc);

		if (myDecLen != sc)
			theValue.setScale (myDecLen,false,lenInBytes); // adjust scale, removing floating digit

		// Without truncation an overflowing value is still stored, then cut to the item's size: by
		// bytes for byte-length items, by digits otherwise.
		if (ov) {
			if (lenInBytes) {
				if (signed)
					theValue.setSizeByteSigned(len);
				else
					theValue.setSizeByteUnsigned(len);
			} else
				theValue.setSizeDigit(myIntLen, myDecLen);
		}

		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	public boolean set(CobolNum nt, boolean round, boolean truncation)
	{
		if (isFinal)
			return true;

		if (round) {
			nt = CobolNum.noo(nt);
			if (piLen > 0)
				nt.roundUpIfNeeded (piLen + nt.scale());
			if (myDecLen < nt.scale())
				nt.setScale (myDecLen,round,lenInBytes);
		}
		// With a negative piLen every stored digit lies below the implied positions. A nonzero
		// value therefore overflows when it has fewer than -piLen decimals, or when it fails
		// isOverflow against piLen.
		boolean ov = piLen < 0 ? nt.signum() != 0 && (nt.scale() < -piLen || nt.isOverflow(theValue, piLen)) : nt.isOverflow(theValue, myIntLen);
		if (ov && truncation)
			return true;
		  theValue.set(nt,round,lenInBytes);

		// Shifting out and back discards the digits that fall in the implied positions.
		theValue.shift(-piLen);
		theValue.shift(piLen);
		if (!signed && theValue.signum() < 0)
			theValue.negateMe();

		if (myDecLen != nt.scale())
			theValue.setScale (myDecLen,round,lenInBytes);

		if (ov) {
			if (lenInBytes) {
				if (signed)
					theValue.setSizeByteSigned(len);
				else
					theValue.setSizeByteUnsigned(len);
			} else
				theValue.setSizeDigit(myIntLen, myDecLen);
		}

		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	void updateMemory(Memory mem, CobolNum nt)
	{
		// Undoes the piLen shift that updateCache applies and rescales to decLen, so the parent
		// writes only the digits held in memory.
		CobolNum n = CobolNum.noo(nt);
		n.shift(-piLen);
		n.setScale(decLen);
		super.updateMemory(mem, n);
	}

	void updateMemory(Memory mem)
	{
		updateMemory(mem,num());
	}

	void updateCache(Memory arr, CobolNum nt)
	{
		super.updateCache (arr,nt);
		nt.setScale(myDecLen);
		nt.shift(piLen);
	}

	public String toString() {
		return new String(getMemory().toByteArray(getOffset(),getLen()));
	}

	public int intLength() {
		return myIntLen;
	}

	public int scale() {
		return myDecLen;
	}
}
