package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.rts.Native;

/**
 * Same two-byte field as PicShort, but laid out little-endian.
 */
public class PicShortLE extends PicShort implements Native {

	private static final long serialVersionUID = 123L;

	/**
	 * Byte order lives only in the two overrides below. PicShort's constructor loads the cache
	 * through getLongFromMem, which is the overridden method here, so that load also reads low
	 * byte first.
	 */
	public PicShortLE( Memory buffer, int curOffset, int digit, int[] dimensionsSize
			       , int[] dimensions, String name, boolean isDecPointComma) {
		super( buffer, curOffset, digit, dimensionsSize, dimensions, name, isDecPointComma);
	}

	public PicShortLE( CobolVar buffer, int curOffset, int digit, int[] dimensionsSize,
		 int[] dimensions, String name, boolean isDecPointComma) {
		super(buffer, curOffset, digit, dimensionsSize, dimensions, name, isDecPointComma);
	}

	/**
	 * method to be overridden for update buffer with short
	 */
	protected void internalSet( Memory buffer, long value ) {
		int curOffset = this.curOffset;
		// Writes the low byte first, then the high byte, e.g. 0x1234 is stored as 0x34 0x12.
		buffer.put(curOffset++, (byte)value);
		buffer.put(curOffset, (byte)(value >>> 8));
	}

	/**
	 * documented in NumericVar
	 */
	protected long getLongFromMem( Memory buffer ) {
		int curOffset = this.curOffset;
		// Reassembles the bytes low-first; the short cast sign-extends, so 0xFE 0xFF reads as -2.
		return((short)(((buffer.get(curOffset++)&0xff) ) |
		  	 	 ((buffer.get(curOffset)&0xff)<<8 )));
	}


}
