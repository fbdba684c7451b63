package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.rts.Native;

/**
 * Same four-byte integer stored little-endian, least significant byte first.
 */
public class PicIntLE extends PicInt implements Native {
	private static final long serialVersionUID = 123L;

	public PicIntLE(Memory iMem, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		// Only the byte order differs. PicInt's constructor loads the cache through the overriding
		// getLongFromMem, so it already reads little-endian.
		super(iMem, iCurOffset, digits, dimensionsSize, dimensions, name, isDecPointComma);
	}

	public PicIntLE(CobolVar var, int iCurOffset, int digits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(var, iCurOffset, digits, dimensionsSize, dimensions, name, isDecPointComma);
	}

	@Override
	protected void internalSet(Memory trg, long value) {
		int pos = curOffset;
		// Example: 258 is written as 02 01 00 00.
		trg.put(pos++, (byte) value);
		trg.put(pos++, (byte) (value >>> 8));
		trg.put(pos++, (byte) (value >>> 16));
		trg.put(pos, (byte) (value >>> 24));
	}

	@Override
	protected long getLongFromMem(Memory src) {
		// Example: 02 01 00 00 reads back as 258.
		int posRac = curOffset;
		// Bit 31 makes the int negative before widening to long, matching the big-endian form.
		return ((src.get(posRac++) & 0xff) | (src.get(posRac++) & 0xff) << 8 | (src.get(posRac++) & 0xff) << 16 | (src.get(posRac) & 0xff) << 24);
	}

}
