/*
 * Renders a string as a Barcode4J barcode, returned either as a bitmap or as PNG bytes.
 * createImage gets a bean from createBean for the numeric type and maps the text-position,
 * rotation and anti-alias codes. It then searches for the module width and bar height that make
 * the rendered symbol match the requested pixel size sx by sy at the given resolution. The font is
 * scaled by the same ratio as the module width. createImageAsStream calls createImage and encodes
 * the result as PNG.
 */
package com.veltera.misc.image;

import com.veltera.gui.BarcodeCreator;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.codabar.CodabarBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixBean;
import org.krysalis.barcode4j.impl.datamatrix.SymbolShapeHint;
import org.krysalis.barcode4j.impl.fourstate.RoyalMailCBCBean;
import org.krysalis.barcode4j.impl.fourstate.USPSIntelligentMailBean;
import org.krysalis.barcode4j.impl.int2of5.ITF14Bean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.impl.qr.QRCodeBean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.output.bitmap.BitmapEncoderRegistry;
import org.krysalis.barcode4j.tools.UnitConv;

public class Barcode4JCreator implements BarcodeCreator {

	public Barcode4JCreator()
	{
	}

	/**
	 * @see BarcodeCreator#createImage(String, int, int, int, int, int, int, int)
	 */
	public BufferedImage createImage(String code,
		int sx,
		int sy,
		int type,
		int resolution,
		int rotation,
		int antiAlias,
		int textPosition ) throws IOException
	{
		// An unknown type throws IOException before any sizing is done.
		AbstractBarcodeBean bean = createBean(type);

		// Any exception here is swallowed, and the bean keeps its own quiet-zone setting.
		try {
			bean.doQuietZone(false); // Disable generation of the quiet zone
		} catch (Exception ignore) {}
		
		// Codes other than 1 and 2 leave the barcode without human-readable text.
		HumanReadablePlacement textPlacement = HumanReadablePlacement.HRP_NONE;
		switch(textPosition) {
			case 1: // bottom
				textPlacement = HumanReadablePlacement.HRP_BOTTOM;
				break;
			case 2: // top
				textPlacement = HumanReadablePlacement.HRP_TOP;
				break;
		}

		int orientation = 0;
		// Sizing works in the unrotated frame and the canvas turns the result, so the target sides
		// swap: sx=200 and sy=50 make the width search aim for 50 and the height search aim for
		// 200.
		switch (rotation) {
		case 1: // rotated by 90 degrees
			orientation = 90;
			int temp_swap=sx;
			sx=sy;
			sy=temp_swap;
			break;
		}

		boolean antiAliasing = false;
		switch (antiAlias) {
		case 1:
			antiAliasing = true;
			break;
		}
		// A non-positive resolution falls back to the screen's dots per inch for both sizing and
		// rendering.
		if (resolution <= 0) {
			resolution = Toolkit.getDefaultToolkit().getScreenResolution();
		}
		
		switch (type) {
		case 4: // Data Matrix
			// This cast holds because createBean returns a DataMatrixBean for type 4.
			DataMatrixBean dataBean = (DataMatrixBean)bean;
			// if sx equals sy, the image must be square
			if (sx == sy)
				dataBean.setShape(SymbolShapeHint.FORCE_SQUARE);
			else if (sx < sy)
				dataBean.setShape(SymbolShapeHint.FORCE_RECTANGLE);
			else
				dataBean.setShape(SymbolShapeHint.FORCE_RECTANGLE);
			break;
		// For example, sx=120 and sy=80 become 80 by 80.
		case 16: // QR code
			// QR codes are square: use the smaller side for both
			sx = sy = Math.min(sx, sy);
			break;
		}

		bean.setMsgPosition(textPlacement);

		// The starting module width is kept so the font can grow or shrink in step: if the module
		// width goes from w to 1.5w, the font size is multiplied by 1.5.
		double moduleWidth = bean.getModuleWidth();
		setPreferredWidth(bean, sx, resolution, code);
		double widthRatio = bean.getModuleWidth() / moduleWidth;
		bean.setFontSize(bean.getFontSize() * widthRatio);

		// The height is fitted after the width, so the module width is already fixed when heights
		// are measured.
		setPreferredHeight(bean, sy, resolution, code);
				
		// TYPE_BYTE_BINARY produces a one-bit black-and-white image.
		BitmapCanvasProvider cpb = new BitmapCanvasProvider(
				resolution, BufferedImage.TYPE_BYTE_BINARY, antiAliasing,
				orientation);

		bean.generateBarcode(cpb, code);
		// The image must be finished before getBufferedImage is read.
		cpb.finish();
		return cpb.getBufferedImage();
	}

	/**
	 * @see BarcodeCreator#createImageAsStream(String, int, int, int, int, int, int, int)
	 */
	public byte[] createImageAsStream(String code,
			int sx,
			int sy,
			int type,
			int resolution,
			int rotation,
			int antiAlias,
			int textPosition ) throws IOException
	{
		BufferedImage image = createImage(code, sx, sy, type, resolution, rotation, antiAlias, textPosition);
					
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String mime = "image/png";

		try {
			// Only PNG is produced, encoded at the caller's resolution value.
			BitmapEncoderRegistry.getInstance(mime).encode(image, baos, mime, resolution);
		} finally {
			baos.close();
		}
		return baos.toByteArray();
	}

	/**
	 * Types 4 and 16 must stay in line with the special cases in createImage.
	 */
	private static AbstractBarcodeBean createBean(int type) throws IOException {
		switch(type) {
		case 15:
			return new UPCEBean();
		case 14:
			return new UPCABean();
		case 12:
			return new EAN13Bean();
		case 13:
			return new EAN8Bean();
		case 11:
			return new EAN128Bean();
		case 8:
			return new Interleaved2Of5Bean();
		case 9:
			return new ITF14Bean();
		case 3:
			return new Code39Bean();
		case 2:
			return new Code128Bean();
		case 1:
			return new CodabarBean();
		case 7:
			return new POSTNETBean();
		case 6:
			return new USPSIntelligentMailBean();
		case 5:
			return new RoyalMailCBCBean();
		case 4:	
			return new DataMatrixBean();
		case 10:
			return new PDF417Bean();
		case 16:		
			return new QRCodeBean();
		}
		throw new IOException("Unknown type: " + type);
	}
	
	/**
	 * Adjusts the module width in 0.01-pixel steps, starting at one pixel, until the rounded width
	 * in pixels equals sx or the search overshoots. The bean is left holding the last module width
	 * tried.
	 */
	static BarcodeDimension setPreferredWidth(AbstractBarcodeBean bean,
			int sx, int resolution, String msg) {
		int towardTooNarrow = 0;
		int towardTooWide = 0;
		int protectAgainstLoop = 0;
		int lastActualWidth = 0;
		int iterations = 10;
		BarcodeDimension bd = null;

		// module width is expressed in pixels and adjusted in 1/100 pixel steps
		double step = 0.01d;

		// start from a module width of one pixel
		for (double moduleWidth = 1.0d; moduleWidth > 0; ) {

			// Converts pixels to millimetres: 1 pixel at 96 dpi is 1/96 inch, about 0.265 mm.
			bean.setModuleWidth(UnitConv.in2mm(moduleWidth / resolution));

			bd = bean.calcDimensions(msg);

			int actualWidth = Math.round((float) UnitConv.mm2px(bd.getWidth(),
					resolution));

			// give up when the size doesn't change for 10 iterations
			if (actualWidth == lastActualWidth) {
				// Stops after ten consecutive rounds that give the same pixel width, because small
				// steps often do not change the rounded result.
				if (++protectAgainstLoop == iterations)
					break;
			} else {
				protectAgainstLoop = 0;
			}

			// The search keeps one direction; reversing ends it. For sx=100 and widths of 98, 99,
			// 101, the search stops at 101, one pixel too wide. The loop also ends if the module
			// width shrinks to zero.
			if (actualWidth < sx) {
				if (towardTooWide != 0)
					break;
				towardTooNarrow = 1;
				moduleWidth += step;
			} else if (actualWidth > sx) {
				if (towardTooNarrow != 0)
					break;
				towardTooWide = 1;
				moduleWidth -= step;
			} else
				break;
			lastActualWidth = actualWidth;

		}
		return bd;
	}

	static BarcodeDimension setPreferredHeight(AbstractBarcodeBean bean,
			int sy, int resolution, String msg) {

		// Gives millimetres per pixel: at 254 dpi there are 10 pixels per millimetre, so the value
		// is 0.1 mm.
		final double min_height = 1d / UnitConv.mm2px(1, resolution);
		int towardTooNarrow = 0;
		int towardTooWide = 0;
		int protectAgainstLoop = 0;
		int lastActualHeight = 0;
		int iterations = 10;
		BarcodeDimension bd = null;

		// iterate by pixel, stopping when the target is hit or the
		// search changes direction.
		int pixels = 0;
		for (;;) {
			// Starts from sy pixels and moves by whole pixels, because the measured height can
			// differ from the bar height that was set.
			double barcodeHeight = ((double) (sy + pixels)) * min_height;
			bean.setHeight(barcodeHeight);
			bd = bean.calcDimensions(msg);

			int actualHeight = Math.round((float) UnitConv.mm2px(bd
					.getHeight(), resolution));

			// give up when the size doesn't change for 10 iterations
			if (actualHeight == lastActualHeight) {
				if (++protectAgainstLoop == iterations)
					break;
			} else {
				protectAgainstLoop = 0;
			}

			// Uses the same one-direction rule as the width search, so the result can end one
			// pixel away from sy.
			if (actualHeight < sy) {
				if (towardTooWide != 0)
					break;
				towardTooNarrow = 1;
				++pixels;
			} else if (actualHeight > sy) {
				if (towardTooNarrow != 0)
					break;
				towardTooWide = 1;
				--pixels;
			} else
				break;

			lastActualHeight = actualHeight;
		}

		// The bean keeps the last height tried, and the returned dimensions belong to that height.
		return bd;
	}

}
