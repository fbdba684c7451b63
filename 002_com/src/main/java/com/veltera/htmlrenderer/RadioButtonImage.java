package com.veltera.htmlrenderer;

import com.veltera.rts.FileImage;

/**
 * GIF image of a checked radio button, 17 x 17, drawn by CheckBoxImage.draw.
 */
public class RadioButtonImage extends FileImage {

	public RadioButtonImage() {
		super(B_STREAM);
	}

	/**
	 * The circle with a filled dot in it.
	 */
	private static final byte[] B_STREAM = CheckBoxImage.draw(true, true);

	/**
	 * Returns a copy, so callers may change it.
	 */
	public static byte[] getByteStream() {
		return B_STREAM.clone();
	}
}
