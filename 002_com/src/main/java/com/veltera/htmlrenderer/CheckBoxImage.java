package com.veltera.htmlrenderer;

import com.veltera.rts.FileImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * GIF image of a checked check box, 17 x 17 like UnradioButtonImage; drawn when the class is
 * loaded.
 */
public class CheckBoxImage extends FileImage {

	public CheckBoxImage() {
		super(B_STREAM);
	}

	/**
	 * Built once when the class loads; if the GIF writer fails, the IllegalStateException surfaces
	 * as an ExceptionInInitializerError.
	 */
	private static final byte[] B_STREAM = draw(false, true);

	/**
	 * Returns a copy, so callers may change it.
	 */
	public static byte[] getByteStream() {
		return B_STREAM.clone();
	}

	/**
	 * A 17 x 17 GIF of a check box (square, with a tick when checked) or a radio button (circle,
	 * with a dot when checked): white inside, grey border.
	 */
	static byte[] draw(boolean radio, boolean checked) {
		BufferedImage img = new BufferedImage(17, 17, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fillRect(0, 0, 17, 17);
		g.setColor(new Color(128, 128, 128));
		if (radio) {
			// The outline spans pixels 2 to 14, leaving a 2-pixel margin on each side of the
			// 17-pixel image.
			g.drawOval(2, 2, 12, 12);
		} else {
			g.drawRect(2, 2, 12, 12);
		}
		if (checked) {
			g.setColor(Color.black);
			if (radio) {
				g.fillOval(5, 5, 7, 7);
			} else {
				g.setStroke(new BasicStroke(2f));
				// The tick runs from (5,8) down to (7,11) and up to (12,5), inside the box
				// outline.
				g.drawPolyline(new int[] {5, 7, 12}, new int[] {8, 11, 5}, 3);
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "gif", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
