package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.net.URL;

public class ZkUtility implements ZKConstants {

	/**
	 * Create a string with int param. (the suffix is "px")
	 * @param value
	 * @return the string with value + "px" 
	 */
	public static String intToStrSFX(int value) {
		return intToStrSFX(value, "px");
	}
	/**
	 * Create a string with int param and a suffix.
	 * @param value
	 * @param suffx suffix to apply
	 * @return the string with value + suffix 
	 */
	public static String intToStrSFX(int value, String suffx) {
		return (new Integer(value)).toString() + suffx;
	}

	/**
	 * Returns the numeric value of the string. If an error occurs
	 * it returns 0. The string is cut at the first occurrence of
	 * the first character of the suffix "px".
	 * @param value
	 * @return Numeric value of the string (int).
	 */
	public static int strSFXToInt(String value) {
		return strSFXToInt(value, "px");
	}

	/**
	 * Returns the numeric value of the string. If an error occurs
	 * it returns 0. The string is cut at the first occurrence of
	 * the first character of the suffix (case insensitive).
	 * @param value
	 * @param suffix
	 * @return Numeric value of the string (int).
	 */
	public static int strSFXToInt(String value, String suffix) {
		int Return = 0;
		String tmpvalue = value;
		if (value == null) {
			return Return;
		}
		if (suffix != null && suffix.length() > 0) {
			// Only the first character of the suffix is searched, so for "px" any 'p' in the value
			// cuts it, even one not followed by 'x'.
			int idx = value.toUpperCase().indexOf(
					suffix.toUpperCase().charAt(0));			
			if (idx >= 0)
			tmpvalue =  value.substring(0, idx);
		}
		try {
			// Parsed as float and truncated toward zero, so "-3.9" gives -3.
			Return = (int)Float.parseFloat(tmpvalue);
		} catch (NumberFormatException nfe){
			Return = 0;
		}
		return Return;
	}
	
	public static boolean hasAlpha(Image image) {
		// If buffered image, the color model is readily available
		if (image instanceof BufferedImage) {
		    BufferedImage bimage = (BufferedImage)image;
		    return bimage.getColorModel().hasAlpha();
		}

		// Use a pixel grabber to retrieve the image's color model;
		// grabbing a single pixel is usually sufficient
		 PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
		 try {
		     pg.grabPixels();
		 } catch (InterruptedException e) {
		 }

		// Get the image's color model
		ColorModel cm = pg.getColorModel();
		if (cm != null)
		    return cm.hasAlpha();
		else
			 return false;
	}
	
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}

		// Determine if the image has transparent pixels
		boolean hasAlpha = hasAlpha(image);

		// Create a buffered image with a format that's compatible with the
		// screen
		BufferedImage buffimg = null;
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		try {
			// Determine the type of transparency of the new buffered image
			int transparency = Transparency.OPAQUE;
			if (hasAlpha) {
				transparency = Transparency.BITMASK;
			}

			// Create the buffered image
			GraphicsDevice gs = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gs.getDefaultConfiguration();
			// createCompatibleImage fails in a headless environment; the fallback below then
			// builds an image with the default color model. A width or height of -1 from an image
			// that is not yet loaded makes creation fail.
			buffimg = gc.createCompatibleImage(image.getWidth(null), image
					.getHeight(null), transparency);
		} catch (HeadlessException e) {
			// The system does not have a screen
		}

		if (buffimg == null) {
			// Create a buffered image using the default color model
			int type = BufferedImage.TYPE_INT_RGB;
			if (hasAlpha) {
				type = BufferedImage.TYPE_INT_ARGB;
			}
			buffimg = new BufferedImage(image.getWidth(null), image
					.getHeight(null), type);
		}

		// Copy image to buffered image
		Graphics g = buffimg.createGraphics();

		// Paint the image onto the buffered image
		g.drawImage(image, 0, 0, null);
		g.dispose();

		return buffimg;
	}

	public static org.zkoss.image.AImage imageAwtToZk(RenderedImage image) throws IOException {
		// Encoded as PNG with quality 1.0; the last argument asks that encoding produce an AImage,
		// so the cast holds.
		return (org.zkoss.image.AImage)org.zkoss.image.Images.encode("image.png", image, 1.0f, true);

	}	
	
	public static String intToStrHEX(Color col) {
		if (col == null) {
			return "#000000";
		}
		String Return = "";
		// six hex digits of the RGB value, alpha dropped
		Return = Integer.toHexString(col.getRGB() & 0x00ffffff | 0x01000000).substring(1);
		return "#" + Return;
	}
	public static String fontToStr(Font f) {
		return fontToStr(f, true);
	}
	/**
	 * With writestyle true, normal style and weight are written explicitly so they override values
	 * inherited from the surrounding style.
	 */
	public static String fontToStr(Font f, boolean writestyle) {
		if (f == null) {
			return "";
		}
		else
		{
			String italic = "";
			String bold = "";
			if (writestyle) {
				if (f.isItalic()) {
					italic = "font-style:italic;";
				} else {
					italic = "font-style:normal;";
				}
				if (f.isBold()) {
					bold = "font-weight:bold;";
				} else {
					bold = "font-weight:normal;";
				}
			} else {
				if (f.isItalic()) {
					italic = "font-style:italic;";
				}
				if (f.isBold()) {
					bold = "font-weight:bold;";
				}
			}

			String fontFamily =  getFontFamily(f.getName());
			return "font-family:" + fontFamily
					+ ";font-size:" + ZkUtility.intToStrSFX(f.getSize(), "pt")
					+ ";"+italic+bold;
		}
	}
	/**
	 * The Java logical fonts SansSerif and Monospaced map to CSS family lists; any other name is
	 * quoted as is.
	 */
	public static String getFontFamily(String fontName){
		if ("SansSerif".equalsIgnoreCase(fontName))
			return "'Arial','helvetica','sans-serif'";
		if ("Monospaced".equalsIgnoreCase(fontName))
			return "'MONOSPACE','courier-new','courier'";
		return "'"+fontName+"'";
	}
	public static URL getURLIcon(java.lang.Class cls, String name){
		return cls.getResource(name);
	}
}
