/*
 * Holds an image either as an AWT Image or as encoded bytes with a type. On the first getImage
 * call, the bytes are decoded through ScreenUtility.createImage and then dropped. getWidth,
 * getHeight and save all go through getImage. save re-encodes with ImageIO into a file or a byte
 * array, converting images that are not already buffered through getBufferedImage.
 */
package com.veltera.gui.client;

import com.veltera.gui.ScreenUtility;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class LocalImage {
	private Image theImage;
	private byte[] imageBytes;
	private boolean lightGrayTransparent;
	private int type;

	public LocalImage(Image theImage, int type) {
		this.theImage = theImage;
		this.type = type;
	}

	public LocalImage(byte[] theImage, int type, boolean lightGrayTransparent) {
		this.imageBytes = theImage;
		this.type = type;
		this.lightGrayTransparent = lightGrayTransparent;
	}

	/**
	 * As above, for factories that pass their bitmap load method (veltera.bitmap.load_method);
	 * an image here is always decoded through ScreenUtility on first use.
	 */
	public LocalImage(Image theImage, int type, int loadMethod) {
		this(theImage, type);
	}

	public LocalImage(byte[] theImage, int type, boolean lightGrayTransparent, int loadMethod) {
		this(theImage, type, lightGrayTransparent);
	}

	public Image getImage() {
		// Runs once, since the bytes are cleared after decoding; a null decode result therefore
		// stays null.
		if (theImage == null && imageBytes != null) {
			theImage = ScreenUtility.createImage(imageBytes, new int[] { type }, true, lightGrayTransparent);
			imageBytes = null;
		}
		return theImage;
	}

	public int getType() {
		return type;
	}
	
	/**
	 * getImage must yield an image here; with a null observer AWT returns -1 while the size is
	 * still unknown.
	 */
	public int getWidth() {
		return getImage().getWidth(null);
	}
	
	public int getHeight() {
		return getImage().getHeight(null);
	}
		
	/**
	 * 'j', 'g' and 'b' select JPEG, GIF and BMP, and any other char writes PNG. Returns an empty
	 * array if there is no image or writing fails, a one-byte marker after writing to a file, and
	 * otherwise the encoded bytes.
	 */
	public byte[] save(String file, char format, int quality, int transpColor, boolean isSaveOnFile) {
		Image image = getImage();
		if (image == null) {
			return new byte[0];
		}

		String fmt = "png";
		switch (format) {
		case 'j':
			fmt = "jpg";
			break;
		case 'g':
			fmt = "gif";
			break;
		case 'b':
			fmt = "bmp";
			break;
		}
		Iterator itw = ImageIO.getImageWritersByFormatName(fmt);
		ImageWriter iw = (ImageWriter) itw.next();

		ImageWriteParam param = null;
		Image img = image;
		int outImageType = BufferedImage.TYPE_INT_RGB;
		if ("jpg".equals(fmt)) {
			param = new JPEGImageWriteParam(null);
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// Quality is a percentage: 75 becomes 0.75.
			param.setCompressionQuality(quality / 100f);
		} else if ("png".equals(fmt) || "gif".equals(fmt)) {
			// A negative transpColor skips transparency; otherwise that colour turns transparent
			// and the output keeps an alpha channel.
			if (transpColor >= 0) {
				img = ScreenUtility.makeColorTransparent(img, transpColor);
			}
			outImageType = BufferedImage.TYPE_INT_ARGB;
		}

		try {
			ImageOutputStream ios = null;
			ByteArrayOutputStream out = null;
			if (isSaveOnFile) {
				ios = new FileImageOutputStream(new File(file));
			} else {
				out = new ByteArrayOutputStream();
				ios = new MemoryCacheImageOutputStream(out);
			}
			iw.setOutput(ios);
			iw.write(null, new IIOImage(getBufferedImage(img, outImageType), null, null), param);
			// Closing flushes the memory cache into out before toByteArray reads it.
			ios.close();
			iw.dispose();
			if (isSaveOnFile) {
				return new byte[] { 1 };
			} else {
				return out.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	/**
	 * A BufferedImage is returned as is, ignoring type. Any other image is awaited through a
	 * MediaTracker, which needs some Component, then drawn at the origin into a new image of that
	 * type. An interrupt simply ends the wait.
	 */
	private static BufferedImage getBufferedImage(Image img, int type) {
		if (img instanceof BufferedImage) {
			return ((BufferedImage) img);
		}
		Component cmp = new Component() {
		};
		MediaTracker mt = new MediaTracker(cmp);
		mt.addImage(img, 1);
		try {
			mt.waitForID(1);
		} catch (InterruptedException e) {
		}
		BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), type);
		Graphics2D x = bi.createGraphics();
		x.drawImage(img, 0, 0, null);
		x.dispose();
		return (bi);
	}

}
