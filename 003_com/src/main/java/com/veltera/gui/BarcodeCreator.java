package com.veltera.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Interface used to draw barcodes.<br>
 * See product documentation or reference manual for an explanation about the parameters used
 * by the methods in this interface. 
 */
public interface BarcodeCreator {
	/**
	 * Values for the hritext argument of createImage and createImageAsStream, which selects
	 * whether the human-readable text is drawn and on which side of the bars.
	 */
	public final static int TEXT_POSITION_NONE = 0;
	public final static int TEXT_POSITION_BOTTOM = 1;
	public final static int TEXT_POSITION_TOP = 2;
	/**
	 * Values for the orientation argument; the two values are mutually exclusive.
	 */
	public final static int ORIENTATION_HORIZONTAL = 0;
	public final static int ORIENTATION_VERTICAL = 1;
	/**
	 * Values for the antialiasing argument, passed as an int rather than a boolean.
	 */
	public final static int ANTIALIASING_OFF = 0;
	public final static int ANTIALIASING_ON = 1;
	
	/**
	 * Values for the type argument. They are package-visible only by their lack of the public
	 * modifier in the source, though interface fields are implicitly public; the numbers are part
	 * of the calling contract and must not be renumbered.
	 */
	final static int TYPE_CODABAR = 1;
	final static int TYPE_CODE128 = 2;
	final static int TYPE_CODE39 = 3;
	final static int TYPE_DATAMATRIX = 4;
	final static int TYPE_ROYALMAILCBC = 5;
	final static int TYPE_USPSINTELLIGENTMAIL = 6;
	final static int TYPE_POSTNET = 7;
	final static int TYPE_INTERLEAVED2OF5 = 8;
	final static int TYPE_ITF14 = 9;
	final static int TYPE_PDF417 = 10;
	final static int TYPE_EAN128 = 11;
	final static int TYPE_EAN13 = 12;
	final static int TYPE_EAN8= 13;
	final static int TYPE_UPCA = 14;
	final static int TYPE_UPCE = 15;
	final static int TYPE_QRCODE = 16;
	
	 /**
	  * Create a BufferedImage for the inserted barcode.<br>
	  * See product documentation or reference manual for an explanation about the parameters.
	  */
	BufferedImage createImage(String value, int type, int width, int height, int orientation, int hritext, int antialiasing, int quietzone) throws IOException;
	
	 /**
	  * Create an image for the inserted barcode. Return a byte array with the
	  * image.<br>
	  * See product documentation or reference manual for an explanation about the parameters.
	  */
	byte[] createImageAsStream(String value, int type, int width, int height, int orientation, int hritext, int antialiasing, int quietzone) throws IOException;
}
