package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * Pic9 Comp-1 variable: big-endian binary whose value may use the whole size in bytes (2 bytes
 * by default), not only the digits of the picture.
 */
public final class Pic9Comp_1 extends PicBinary {

	private static final long serialVersionUID = 123L;

	public Pic9Comp_1(Memory mem, int offset, int size, int intDigits, int decDigits,
			int[] dimensionsSize, int[] dimensions, boolean signed, String name, boolean isDecPointComma) {
		// The integer digit count is derived from size by bDigits, less the decimals, so the range
		// follows the bytes rather than the picture.
		super(mem, offset, size, signed, bDigits(size, intDigits, decDigits) - decDigits, decDigits,
				dimensionsSize, dimensions, name, isDecPointComma);
		// Set after the super call, so the item works in whole bytes.
		lenInBytes = true;
	}

	public Pic9Comp_1(CobolVar orig, int offset, int size, int intDigits, int decDigits,
			int[] dimensionsSize, int[] dimensions, boolean signed, String name, boolean isDecPointComma) {
		super(orig, offset, size, signed, bDigits(size, intDigits, decDigits) - decDigits, decDigits,
				dimensionsSize, dimensions, name, isDecPointComma);
		lenInBytes = true;
	}
}
