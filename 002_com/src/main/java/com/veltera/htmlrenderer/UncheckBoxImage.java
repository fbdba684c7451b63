package com.veltera.htmlrenderer;

import com.veltera.rts.FileImage;

/**
 * GIF image of an unchecked check box, 17 x 17, drawn by CheckBoxImage.draw.
 */
public class UncheckBoxImage extends FileImage {

	public UncheckBoxImage() {
		super(B_STREAM);
	}

	/**
	 * The box of CheckBoxImage without its tick, at the same 17 x 17 size.
	 */
	private static final byte[] B_STREAM = CheckBoxImage.draw(false, false);

	/**
	 * Returns a copy, so callers may change it.
	 */
	public static byte[] getByteStream() {
		return B_STREAM.clone();
	}
}
