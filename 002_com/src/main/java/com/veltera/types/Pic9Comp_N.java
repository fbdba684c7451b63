package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.ICompN;

/**
 * Pic9 Comp-N variable.</br>
 * 
 */
public final class Pic9Comp_N extends PicNativeBinary
		implements ICompN {
	
	private static final long serialVersionUID = 123L;
	
	/**
	 * Instantiates a new pic9_ comp_N.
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
	public Pic9Comp_N(byte[] mem, int _offset, int _sz, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, boolean signed,
			String name, boolean isDecPointComma) {
		super(mem, _offset, _sz, signed, bDigits(_sz, intDigits, decDigits), 
				0, dimensionsSize, dimensions, name, isDecPointComma);
		lenInBytes = true;
	}

	/**
	 * Instantiates a new pic9_ comp_N.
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
	public Pic9Comp_N(CobolVar orig, int _offset, int _sz, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, boolean signed,
			String name, boolean isDecPointComma) {
		super(orig, _offset, _sz, signed, bDigits(_sz, intDigits, decDigits), 
				0, dimensionsSize, dimensions, name, isDecPointComma);
		lenInBytes = true;
	}

	/**
	 * An unsigned value of 8 bytes, or any value wider than 8 bytes, can exceed a long, so it is
	 * decoded through BigCobolDec. A signed 8-byte value still fits in a long.
	 */
	void updateCache(byte[] mem, CobolNum cn) {
		if (len >= 8 && !(len == 8 && signed)) {
			if (isBigEndian()) {
				cn.set(new BigCobolDec(mem, super.curOffset, len, signed, decLen));
			} else {
				// The bytes are reversed into a temporary array, so BigCobolDec gets the same
				// most-significant-first order that the big-endian branch passes directly from
				// mem.
				byte[] val = new byte[len];
				for(int j = len - 1, i = super.curOffset; j >= 0; j--, i++) 
					val[j] = mem[i];
				cn.set(new BigCobolDec(val, 0, len, signed, decLen));
			}
		} else {
			cn.set(getLongFromMem(mem), decLen);
		}
	}

}
