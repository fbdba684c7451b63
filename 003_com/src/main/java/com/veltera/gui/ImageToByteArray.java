package com.veltera.gui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes an image as PNG bytes.
 */
public class ImageToByteArray {

	private ImageToByteArray() {
	}

	/**
	 * The image as PNG data; null when it cannot be encoded.
	 */
	public static byte[] get(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// ImageIO.write returns false when no PNG writer takes the image; that is a failure
			// too, so null.
			if (!ImageIO.write(image, "png", out))
				return null;
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}
}
