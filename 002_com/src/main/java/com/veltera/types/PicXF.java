package com.veltera.types;

/**
 * This class handles PIC X alphanumeric fields.
 */
public class PicXF  extends PicX {

	private static final long serialVersionUID = 123L;
	
	public PicXF(byte[]fm, int ini, int len, int[] dimensions, int[] dimLimits, String name, boolean addedFiller, boolean jstfr) {
		super(fm, ini, len, dimensions, dimLimits, name, addedFiller, jstfr);
	}

	public PicXF(CobolVar parent, int ini, int len, int[] dimensions, int[] dimLimits, String name, boolean addedFiller, boolean jstfr) {
		super(parent, ini, len, dimensions, dimLimits, name, addedFiller, jstfr);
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
