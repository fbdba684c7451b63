/*
 * Stores the same four-byte binary field in little-endian order; only writing and reading the
 * bytes change, while caching and arithmetic come from PicInt.
 */
package com.veltera.types;

import com.veltera.rts.Native;

public class PicIntLE extends PicInt implements Native {
	private static final long serialVersionUID = 123L;

	public PicIntLE(byte[] iMem, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(iMem, iCurOffset, digits, dimensionsSize, dimensions, name, isDecPointComma);
	}

	public PicIntLE(CobolVar var, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(var, iCurOffset, digits, dimensionsSize, dimensions, name, isDecPointComma);
	}

	@Override
	protected void internalSet(byte[] trg, long value) {
		int pos = curOffset;
		// Lowest byte first: e.g. 258 is stored as 02 01 00 00.
		trg[pos++] = (byte) value;
		trg[pos++] = (byte) (value >>> 8);
		trg[pos++] = (byte) (value >>> 16);
		trg[pos] = (byte) (value >>> 24);
	}

	@Override
	protected long getLongFromMem(byte src[]) {
		int posRac = curOffset;
		// Reads the same order back; the top byte is shifted into the int's sign position, so
		// values of 0x80000000 and above come out negative.
		return ((src[posRac++] & 0xff) | (src[posRac++] & 0xff) << 8 | (src[posRac++] & 0xff) << 16 | (src[posRac] & 0xff) << 24);
	}

}
