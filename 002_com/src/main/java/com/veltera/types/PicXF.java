/*
 * Alphanumeric field that adds no behaviour of its own: each constructor hands its arguments
 * straight to the matching PicX constructor, so storing and editing work exactly as in PicX.
 */
package com.veltera.types;

/**
 * This class handles PIC X alphanumeric fields.
 */
public class PicXF  extends PicX {

	private static final long serialVersionUID = 123L;
	
	public PicXF(byte[]fm, int ini, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(fm, ini, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}

	public PicXF(CobolVar parent, int ini, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(parent, ini, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}

	public PicXF(String str) {
		super(str);
	}

	public PicXF(byte[]ba) {
		super(ba);
	}
	
	public PicXF(int size) {
		super(size);
	}
}
