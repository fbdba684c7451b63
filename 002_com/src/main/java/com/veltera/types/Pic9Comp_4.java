package com.veltera.types;

/**
 * Pic9 Comp-4 (BINARY) variable: big-endian two's complement binary of len bytes. The value is
 * held to the digits of the picture, or to the size in bytes when sizeInBytes is set.
 */
public final class Pic9Comp_4 extends PicBinary {

	private static final long serialVersionUID = 123L;

	public Pic9Comp_4(byte[] mem, int offset, int size, boolean signed, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
			boolean sizeInBytes) {
		super(mem, offset, size, signed, intDigits, decDigits, dimensionsSize, dimensions, name,
				isDecPointComma);
		// Set after super; when sizeInBytes is true the value may use the whole range of the bytes
		// instead of the picture digits.
		lenInBytes = sizeInBytes;
	}

	public Pic9Comp_4(CobolVar orig, int offset, int size, boolean signed, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
			boolean sizeInBytes) {
		super(orig, offset, size, signed, intDigits, decDigits, dimensionsSize, dimensions, name,
				isDecPointComma);
		lenInBytes = sizeInBytes;
	}
}
