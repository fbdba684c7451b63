package com.veltera.rts;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Reads Windows bitmap (BMP) images.
 */
public final class BMPImage {

	private BMPImage() {
	}

	/**
	 * The image held by the stream, or null when it is not a bitmap that can be read. The
	 * pixels are read at once, whether or not only the header is asked for first.
	 * @param in the image data
	 * @param preloadHeaderOnly true to read the header only, false for the entire data
	 */
	public static Image createImage(InputStream in, boolean preloadHeaderOnly) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The loop stops at end of stream; the whole input is read into memory before any
			// check.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			byte[] data = out.toByteArray();
			// A bitmap file starts with "BM".
			if (data.length < 2 || data[0] != 'B' || data[1] != 'M')
				return null;
			// ImageIO decodes the whole bitmap here, whatever preloadHeaderOnly says, and gives
			// null when no installed reader accepts the data.
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException | RuntimeException e) {
			// A read error or a truncated or corrupt file yields null rather than an exception.
			return null;
		}
	}
}
