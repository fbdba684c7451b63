package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.ICompX;

/**
 * Pic9 Comp-X variable.</br>.
 * 
 */
public final class Pic9Comp_X extends PicBinary
		implements ICompX {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 123L;
	
	/**
	 * Instantiates a new pic9_ comp_X.
	 *
	 * @param mem the mem
	 * @param _offset the _offset
	 * @param _sz the _sz
	 * @param intDigits the int digits
	 * @param decDigits the dec digits
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param signed the signed
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 */
	public Pic9Comp_X(byte[] mem, int _offset, int _sz, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, boolean signed,
			String name, boolean isDecPointComma) {
		// signed is always passed as false, so the field is unsigned whatever the signed argument
		// says.
		super(mem, _offset, _sz, false, bDigits(_sz, intDigits, decDigits), 
				0, dimensionsSize, dimensions, name, isDecPointComma);
		// An unsigned 8-byte value can exceed Long.MAX_VALUE, so the cache starts as a BigCobolDec
		// zero at decDigits scale.
		if (intDigits + decDigits > 0 && _sz == 8)
			theValue = CobolNum.noo(new BigCobolDec(0L, decDigits));
		lenInBytes = true;
	}

	/**
	 * Instantiates a new pic9_ comp_X.
	 *
	 * @param orig the orig
	 * @param _offset the _offset
	 * @param _sz the _sz
	 * @param intDigits the int digits
	 * @param decDigits the dec digits
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param signed the signed
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 */
	public Pic9Comp_X(CobolVar orig, int _offset, int _sz, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, boolean signed,
			String name, boolean isDecPointComma) {
		super(orig, _offset, _sz, false, bDigits(_sz, intDigits, decDigits), 
				0, dimensionsSize, dimensions, name, isDecPointComma);
		if (intDigits + decDigits > 0 && _sz == 8)
			theValue = CobolNum.noo(new BigCobolDec(0L, decDigits));
		lenInBytes = true;
	}

	void updateCache(byte[] mem, CobolNum cn) {
		// With signed false, every field of 8 bytes or more takes the BigCobolDec path, reading
		// mem in place from curOffset.
		if (len >= 8 && !(len == 8 && signed)) {
			cn.set(new BigCobolDec(mem, curOffset, len, signed, decLen));
		} else {
			cn.set(getLongFromMem(mem), decLen);
		}
	}

	void updateMemory(byte[] mem, CobolNum cn) {
		// The field is stored unsigned, so a negative value is written as its magnitude. The
		// negation is applied to cn itself, which in the overload below is num().
		if(cn.signum() < 0) {
			cn.negate();
		}		

		super.updateMemory(mem,cn);
	}

	void updateMemory(byte[] mem) {
		updateMemory(mem,num());
    }

}
