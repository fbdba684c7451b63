/*
 * Static helpers for the GUI layer: decoding image bytes into AWT images with fallbacks, cutting
 * frames out of image strips, keying out a color, rotating, scaling with alignment, deriving
 * locale date patterns and input masks, parsing font strings, and wrapping lambdas as AWT
 * listeners. Most image paths end in prepareImage, which blocks the caller until the toolkit
 * finishes or fails loading. For that wait a fresh instance of the class acts as the
 * ImageObserver, so its two flags are the only instance state and each wait has its own copy. The
 * optional external loader is resolved once at class initialisation and stays null if it cannot be
 * created.
 */
package com.veltera.gui;

import com.veltera.rts.BMPImage;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class IsguiUtility implements ImageObserver {
	public static final int IMG_TYPE_UNKNOWN = 0;
	public static final int IMG_TYPE_BMP     = 1;
	public static final int IMG_TYPE_JAVA    = 2;
	public static final int S_FIT_FULL   = 0;
	public static final int S_FIT_ASPECT = 1;
	public static final int S_FIT_WIDTH  = 2;
	public static final int S_FIT_HEIGHT = 3;	
	public static final int A_LEFT_BOTTOM   =   1;
	public static final int A_CENTER_BOTTOM =   2;
	public static final int A_RIGHT_BOTTOM  =   3;
	public static final int A_LEFT          =   4;
	public static final int A_CENTER        =   5;
	public static final int A_RIGHT         =   6;
	public static final int A_LEFT_TOP      =   7;
	public static final int A_CENTER_TOP    =   8;
	public static final int A_RIGHT_TOP     =   9;	
	/**
	 * Set by imageUpdate once a terminal flag arrives; prepareImage tests it in its wait loop
	 * while holding this instance's monitor.
	 */
	private transient boolean fullLoad;
	/**
	 * True when loading ended with anything other than a complete image or frame; prepareImage
	 * returns it as the error result.
	 */
	private transient boolean wrongFormat;
	/**
	 * Null when the reflective load fails, so every fallback path checks it before use.
	 */
	private static final ImageLoader externalLoader;
	static {
		ImageLoader il;
		try {
			// Catching Throwable also covers linkage errors when the loader's library is absent,
			// leaving il null instead of failing class initialisation.
			il = (ImageLoader)Class.forName("com.veltera.misc.image.Image4JLoader").newInstance();
		} catch (Throwable t) {
			il = null;
		}
		externalLoader = il;
	}

	
	public static Image createImage(byte[] imgStream, int[] type, boolean wait) {
		return createImage(imgStream, type, wait, true);
	}

	/**
	 * type is a one-element in/out array: IMG_TYPE_UNKNOWN is replaced by the detected type so
	 * callers can reuse it on later calls, and any other unrecognised value yields null. With wait
	 * true, a toolkit load failure falls back to the external loader (a single image, then the
	 * first icon), and null is returned if the fallback also fails. With wait false the result may
	 * still be loading and load errors are not detected.
	 */
	public static Image createImage(byte[] imgStream, int[] type, boolean wait, boolean lightGrayIsTransparent) {
		Image result = null;
		Toolkit tk = Toolkit.getDefaultToolkit();

		if (imgStream != null) {
			switch (type[0]) {
			case IMG_TYPE_UNKNOWN:
				// A null result from the BMP decoder is taken to mean the bytes are not a BMP. The
				// toolkit path then creates an image lazily, so the type becomes IMG_TYPE_JAVA
				// before anyone knows whether the bytes decode.
				result = BMPImage.createImage(new ByteArrayInputStream(imgStream), lightGrayIsTransparent);
				if (result == null) {
					type[0] = IMG_TYPE_JAVA;
					result = tk.createImage(imgStream);
				} else {
					type[0] = IMG_TYPE_BMP;
				}
				break;

			case IMG_TYPE_BMP:
				result = BMPImage.createImage(new ByteArrayInputStream(imgStream), lightGrayIsTransparent);
				System.out.println("BMPImage.createImage = " + result);
				break;

			case IMG_TYPE_JAVA:
				result = tk.createImage(imgStream);
				break;
			}

			if (result != null && wait) {
				// prepareImage() reports an error if the image creation fails
				boolean error = prepareImage(result);
				if (error) {
					if (externalLoader != null) {
						// Each attempt gets a fresh stream because the previous read consumed the
						// bytes.
						ByteArrayInputStream bais = new ByteArrayInputStream(imgStream);
						try {
							result = externalLoader.loadImage(bais);
						} catch (Exception e) {
							result = null;
						}
						try {
							bais.close();
						} catch (IOException ie) {
						}
						// No single image came back, so the bytes are read as an icon collection
						// and its first entry is used.
						if (result == null) {
							bais = new ByteArrayInputStream(imgStream);
							List<BufferedImage> icons;
							try {
								icons = externalLoader.loadIcons(bais); 
							} catch (Exception e) {
								icons = null;
							}
							try {
								bais.close();
							} catch (IOException ie) {
							}
							if (icons != null && !icons.isEmpty()) {
								result = icons.get(0);
							}
						}
					}
					// The fallback image goes through the same wait so the caller still receives a
					// fully loaded image or null.
					if (result != null) {
						error = prepareImage(result);
						if (error) {
							result = null;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Cuts frame number strip (1-based) from a horizontal row of equal-width frames. For example,
	 * a 64x16 source with view 16x16 and strip 3 gives startoffs 32, a crop of x 32..47.
	 * Non-positive or oversized view sizes are clamped to the source, and when the view equals the
	 * source, src is returned whatever strip is. The source's size should already be known, since
	 * getWidth(null) reports -1 while it is unknown.
	 */
	public static Image getImage(int viewWidth, int viewHeight, Image src, int strip) {
		Image result;

		if (src != null) {
			int srcWidth = src.getWidth(null);
			int srcHeight = src.getHeight(null);

			if (viewWidth <= 0 || viewWidth > srcWidth) {
				viewWidth = srcWidth;
			}
			if (viewHeight <= 0 || viewHeight > srcHeight) {
				viewHeight = srcHeight;
			}

			if (viewWidth == srcWidth && viewHeight == srcHeight) {
				result = src;
			} else {
				int startoffs = (strip - 1) * viewWidth;
				// A strip past the last frame returns null rather than an empty crop.
				if (startoffs >= srcWidth) {
					return null;
				}
				Toolkit tk = Toolkit.getDefaultToolkit();
				CropImageFilter filter = new CropImageFilter(startoffs, 0, viewWidth, viewHeight);
				result = tk.createImage(new FilteredImageSource(src.getSource(), filter));
				if (result != null) {
					boolean error = prepareImage(result);
					if (error) {
						result = null;
					}
				}
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Returns a lazily produced filtered image in which pixels matching colorRgb, ignoring alpha,
	 * become fully transparent. Passing 0x1000000, which lies outside the 24-bit RGB range, makes
	 * the color of pixel (0,0) the key instead.
	 */
	public static Image makeColorTransparent(Image im, final int colorRgb) {
		ImageFilter filter = new RGBImageFilter() {
			final boolean colorAt00 = (colorRgb == 0x1000000);

			// the color we are looking for... Alpha bits are set to opaque
			public  int markerRGB = colorRgb | 0xFF000000;

			public final int filterRGB(int x, int y, int rgb) {
				// The key is captured when pixel (0,0) is delivered; any pixel delivered before it
				// is compared against colorRgb with opaque alpha.
				if (x == 0 && y == 0 && colorAt00) {
					markerRGB = rgb;
				}
				// OR-ing in opaque alpha makes source alpha irrelevant, so 0x80FF00FF and
				// 0xFFFF00FF both match a marker of 0xFFFF00FF. The returned pixel keeps its RGB
				// bits with alpha cleared.
				if ((rgb | 0xFF000000) == markerRGB) {
					// Mark the alpha bits as zero - transparent
					return 0x00FFFFFF & rgb;
				} else {
					// nothing to do
					return rgb;
				}
			}
		};
	
		ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
		return Toolkit.getDefaultToolkit().createImage(ip);
	}

	/**
	 * Returns true when loading failed or was aborted. Toolkit.prepareImage returns true once the
	 * image is complete; otherwise the loop waits until imageUpdate sets fullLoad and calls
	 * notifyAll. Both the check and the flag update happen under the observer's monitor, so a
	 * notification cannot slip in between the test and wait().
	 */
	public static boolean prepareImage(Image img) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		IsguiUtility observer = new IsguiUtility();
		synchronized (observer) {
			while (!tk.prepareImage(img, -1, -1, observer) && !observer.fullLoad) {
				try {
					observer.wait();
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}
		}
		return observer.wrongFormat;
	}
	
	/**
	 * Returns a new ARGB image holding img rotated by theta radians about its origin, sized to the
	 * bounding box of the four rotated corners. For example, theta = π/2 on a 40x20 image maps the
	 * corners to (0,0), (0,40), (-20,0) and (-20,40), giving a 21x41 result. The source's size
	 * must already be known.
	 */
	public static BufferedImage rotate (Image img, double theta) {
		int iw = img.getWidth(null);
		int ih = img.getHeight(null);
		AffineTransform at = new AffineTransform();
		at.rotate(theta);
		Point2D.Float pnt = new Point2D.Float(0f, 0f);
		at.transform(pnt, pnt);
		float minx = pnt.x, miny = pnt.x, 
			maxx = pnt.x, maxy = pnt.x;
		pnt.setLocation(iw, 0f);
		at.transform(pnt, pnt);
		if (pnt.x < minx) minx = pnt.x;
		if (pnt.y < miny) miny = pnt.y;
		if (pnt.x > maxx) maxx = pnt.x;
		if (pnt.y > maxy) maxy = pnt.y;
		pnt.setLocation(0f, ih);
		at.transform(pnt, pnt);
		if (pnt.x < minx) minx = pnt.x;
		if (pnt.y < miny) miny = pnt.y;
		if (pnt.x > maxx) maxx = pnt.x;
		if (pnt.y > maxy) maxy = pnt.y;
		pnt.setLocation(iw, ih);
		at.transform(pnt, pnt);
		if (pnt.x < minx) minx = pnt.x;
		if (pnt.y < miny) miny = pnt.y;
		if (pnt.x > maxx) maxx = pnt.x;
		if (pnt.y > maxy) maxy = pnt.y;
		// The +1 covers the fractional part lost when the float extent is truncated to int.
		iw = (int)(maxx - minx + 1);
		ih = (int)(maxy - miny + 1);
		BufferedImage result = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = result.createGraphics();
		// Translating before rotating makes the rotation apply first, then shifts the box's
		// minimum corner to (0,0).
		g2d.translate(-minx, -miny);
		g2d.rotate(theta);
		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();
		return result;
	}

	public static BufferedImage scale(Image img, double w, double h, int scaleType, int align) {
		return scale(img, w, h, scaleType, align, false);
	}
	
	/**
	 * With higherQuality, each axis is halved per pass until it reaches its target, and every pass
	 * reuses scaleType and align. For example, 800x600 to 100x100 runs 400x300, 200x150, then
	 * 100x100 (150 halved is 75, clamped up to 100). An axis already at or below its target jumps
	 * straight there. The loop runs at least once, so ret is always a scaleImpl result.
	 */
	public static BufferedImage scale(Image img, double targetWidth, double targetHeight, 
									  int scaleType, int align, boolean higherQuality) {
		double ratio = 0.5;
		if (higherQuality) {
			// Higher quality: scale down in steps of at most half the size
			double w = img.getWidth(null);
			double h = img.getHeight(null);
			Image ret = img;
			do {
				if (w > targetWidth) {
					w *= ratio;
					if (w < targetWidth) {
						w = targetWidth;
					}
				} else {
					w = targetWidth;
				}
				if (h > targetHeight) {
					h *= ratio;
					if (h < targetHeight) {
						h = targetHeight;
					}
				} else {
					h = targetHeight;
				}			
				ret = scaleImpl(ret, w, h, scaleType, align);
			} while (w != targetWidth || h != targetHeight);
			return (BufferedImage)ret;
		} else {
			return scaleImpl(img, targetWidth, targetHeight, scaleType, align);
		}
	}

	/**
	 * Works in two stages: draw img into an ARGB image sized by the chosen scale factors, then
	 * place that on a transparent w x h canvas at the offset for align. Any part that overflows
	 * the canvas is cropped.
	 */
	private static BufferedImage scaleImpl(Image img, double w, double h, int scaleType, int align) {
		double iw = img.getWidth(null);
		double ih = img.getHeight(null);
		double sx = 1;
		double sy = 1;
		// FIT_WIDTH and FIT_HEIGHT use one axis's ratio for both, so the other axis may overflow
		// or fall short. ASPECT takes the smaller ratio so the whole image fits, and any other
		// value stretches each axis independently. For example, 200x100 into 100x100 with ASPECT
		// gives sx = sy = 0.5, a 100x50 image, and A_CENTER then places it at y = 25.
		switch (scaleType) {
		case S_FIT_WIDTH:
			sy = sx = w / iw;
			break;
		case S_FIT_HEIGHT:
			sy = sx = h / ih;
			break;
		case S_FIT_ASPECT:
			sx = w / iw;
			sy = h / ih;
			if (sx < sy) {
				sy = sx;
			} else {
				sx = sy;
			}
			break;
		default:
			sx = w / iw;
			sy = h / ih;
			break;
		}
		BufferedImage newImg = new BufferedImage((int)(sx * iw), (int)(sy * ih), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = newImg.createGraphics();
		g2d.scale(sx, sy);

		Map<RenderingHints.Key,Object> rh = new HashMap<>();
		rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHints(rh);

		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();

		iw = newImg.getWidth(null);
		ih = newImg.getHeight(null);
		int x, y;
		// Offsets go negative when the scaled image is larger than the canvas, which crops it on
		// the right or bottom side first. An unknown align places it at the top left.
		switch (align) {
		case A_RIGHT:
			x = (int)(w - iw);
			y = (int)(h - ih) / 2;
			break;
		case A_CENTER:
			x = (int)(w - iw) / 2;
			y = (int)(h - ih) / 2;
			break;
		case A_LEFT_TOP:
			x = 0;
			y = 0;
			break;
		case A_CENTER_TOP:
			x = (int)(w - iw) / 2;
			y = 0;
			break;
		case A_RIGHT_TOP:
			x = (int)(w - iw);
			y = 0;
			break;
		case A_LEFT_BOTTOM:
			x = 0;
			y = (int)(h - ih);
			break;
		case A_CENTER_BOTTOM:
			x = (int)(w - iw) / 2;
			y = (int)(h - ih);
			break;
		case A_RIGHT_BOTTOM:
			x = (int)(w - iw);
			y = (int)(h - ih);
			break;
		case A_LEFT:
			x = 0;
			y = (int)(h - ih) / 2;
			break;
		default:
			x = 0;
			y = 0;
			break;
		}
		BufferedImage result = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		g2d = result.createGraphics();
		g2d.drawImage(newImg, x, y, null);
		g2d.dispose();

		return result;
	}
	
	/**
	 * The 0xF0 mask keeps the terminal ImageObserver flags FRAMEBITS (16), ALLBITS (32), ERROR
	 * (64) and ABORT (128). Returning false once any of them is seen tells the toolkit to stop
	 * sending updates.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
		int rc = (infoflags & 0xF0);
		if (rc != 0) {
			if (rc == 32 || rc == 16) {
				// Complete image or frame loaded
			} else {
				// Loading failed or was aborted
				wrongFormat = true;
			}
			// The flag is written under the same monitor prepareImage waits on, which pairs with
			// its loop condition.
			synchronized (this) {
				fullLoad = true;
				notifyAll();
			}
		}
		return rc == 0;
	}

	/**
	 * Replaces each SimpleDateFormat pattern letter found in symbols with maskChar and copies
	 * everything else, optionally prefixed with a quote. For example, "dd/MM/yyyy" with '#' and
	 * escape true gives "##'/##'/####". Letters absent from symbols, such as 'u', are copied as
	 * literals.
	 */
	public static String createMaskFromDatePattern(String datePattern, char maskChar, boolean escape) {
		String symbols = "GyMdkHmsSEDFwWahKzZ";
		StringBuffer mask = new StringBuffer();
		for (int i = 0; i < datePattern.length(); i++) {
			char ch = datePattern.charAt(i);
			boolean symbolFound = false;
			for (int n = 0; n < symbols.length(); n++) {
				if (symbols.charAt(n) == ch) {
					mask.append(maskChar);
					symbolFound = true;
					break;
				}
			}
			if (!symbolFound) {
				if (escape) {
					// Escape the literal character
					mask.append('\'');
				}
				mask.append(ch);
			}
		}
		return mask.toString();
	}

	/**
	 * The pattern comes from the default locale's SHORT date style. The fixed pattern is used only
	 * when the platform formatter is not a SimpleDateFormat.
	 */
	public static String getDefaultShortDateFormat() {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		if (df instanceof SimpleDateFormat) {
			return ((SimpleDateFormat)df).toPattern();
		} else {
			return "dd/MM/yyyy";
		}
	}

	public static String getDefaultLongDateFormat() {
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
		if (df instanceof SimpleDateFormat) {
			return ((SimpleDateFormat)df).toPattern();
		} else {
			return "EEEE dd MMMM yyyy";
		}
	}
	
	public static String getDefaultCenturyDateFormat() {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		if(df instanceof SimpleDateFormat){
			String ptn = ((SimpleDateFormat)df).toPattern();
			// Word boundaries widen only a standalone "yy" or "y", so "M/d/yy" becomes "M/d/yyyy"
			// while an existing "yyyy" is left alone.
			return ptn.replaceAll("\\byy\\b", "yyyy").replaceAll("\\by\\b", "yyyy");
		} else {
			return "dd/MM/yyyy";
		}
	}
	
	/**
	 * Returns the SHORT time pattern only, with no date part.
	 */
	public static String getDefaultTimeDateFormat() {
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
		if (df instanceof SimpleDateFormat) {
			return ((SimpleDateFormat)df).toPattern();
		} else {
			return "HH:mm:ss";
		}
	}
	
	private static final int defaultFontSize = 12;
	/**
	 * Parses strings like "Arial-bold-14" into {String name, Integer style, Float size}, here
	 * {"Arial", BOLD, 14.0}. "Arial" alone gives PLAIN and 12, and "Arial-12" gives PLAIN and 12.
	 * A style word is recognised only directly after the first '-', so "Arial-plain-10" fails to
	 * parse a size and falls back to 12. fontString must not be null.
	 */
	public static Object[] parseFontString(String fontString) {
		String fontName = fontString;
		int fontStyle = Font.PLAIN;
		float fontSize = defaultFontSize;
		
		int i = fontString.indexOf('-');
		if (i >= 0) {
			fontName = fontString.substring(0, i);
			if (i < fontString.length()) {
				fontString = fontString.substring(i + 1).toLowerCase();
				
				// Each skip length is the style word plus one separator character. A bare "bold"
				// is too short to trim, fails to parse as a number, and leaves the default size.
				if (fontString.startsWith("bolditalic")) {
					fontStyle = Font.BOLD | Font.ITALIC;
					if (fontString.length() > 11) {
						fontString = fontString.substring(11);
					}
				} else if (fontString.startsWith("bold")) {
					fontStyle = Font.BOLD;
					if (fontString.length() > 5) {
						fontString = fontString.substring(5);
					}
				} else if (fontString.startsWith("italic")) {
					fontStyle = Font.ITALIC;
					if (fontString.length() > 7) {
						fontString = fontString.substring(7);
					}
				}
				
				if (fontString.length() > 0) {
					try {
						fontSize = Float.valueOf(fontString);
					} catch (NumberFormatException nfe) {
					}
				}
				
				// A parsed size of zero falls back to the default as well.
				if (fontSize == 0f) {
					fontSize = defaultFontSize;
				}
			}
		}
		return new Object[] {fontName, fontStyle, fontSize};
	}
	
	/**
	 * Each single-event wrapper below forwards only its one event and leaves the adapter's other
	 * callbacks empty. Its consumer is called without a null check, so it must not be null.
	 */
	public static KeyListener keyPressedAdapter(Consumer<KeyEvent> c) {
		return new KeyAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				c.accept(e);
			}
			
		};
	}

	public static MouseListener mouseClickedAdapter(Consumer<MouseEvent> c) {
		return new MouseAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseClicked(MouseEvent e) {
				c.accept(e);
			}
		};
	}

	public static MouseListener mousePressedAdapter(Consumer<MouseEvent> c) {
		return new MouseAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
			 */
			@Override
			public void mousePressed(MouseEvent e) {
				c.accept(e);
			}
		};
	}
	
	/**
	 * Enter and exit events are ignored by this overload.
	 */
	public static MouseListener mouseAdapter(Consumer<MouseEvent> pressed, Consumer<MouseEvent> released,
			 								 Consumer<MouseEvent> clicked) {
		return mouseAdapter(null, null, pressed, released, clicked);
	}
	
	/**
	 * Any consumer may be null, in which case that event is ignored.
	 */
	public static MouseListener mouseAdapter(Consumer<MouseEvent> entered, Consumer<MouseEvent> exited,
											 Consumer<MouseEvent> pressed, Consumer<MouseEvent> released,
											 Consumer<MouseEvent> clicked) {
		return new MouseListener() {
			public void mousePressed(MouseEvent e) {
				if (pressed != null) {
					pressed.accept(e);
				}
			}
			public void mouseClicked(MouseEvent e) {
				if (clicked != null) {
					clicked.accept(e);
				}
			}
			public void mouseReleased(MouseEvent e) {
				if (released != null) {
					released.accept(e);
				}
			}
			public void mouseEntered(MouseEvent e) {
				if (entered != null) {
					entered.accept(e);
				}
			}
			public void mouseExited(MouseEvent e) {
				if (exited != null) {
					exited.accept(e);
				}
			}
		};
	}
	
	/**
	 * Forwards only resize events.
	 */
	public static ComponentListener componentResizedAdapter(Consumer<ComponentEvent> c) {
		return new ComponentAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
			 */
			@Override
			public void componentResized(ComponentEvent e) {
				c.accept(e);
			}
		};
	}
	
	/**
	 * Forwards only move events.
	 */
	public static ComponentListener componentMovedAdapter(Consumer<ComponentEvent> c) {
		return new ComponentAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.ComponentAdapter#componentMoved(java.awt.event.ComponentEvent)
			 */
			@Override
			public void componentMoved(ComponentEvent e) {
				c.accept(e);
			}
		};
	}

	/**
	 * Fires after the window has been disposed, unlike the closing variant below.
	 */
	public static WindowListener windowClosedAdapter(Consumer<WindowEvent> c) {
		return new WindowAdapter() {

			/* (non-Javadoc)
			 * @see java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
			 */
			@Override
			public void windowClosed(WindowEvent e) {
				c.accept(e);
				
			}
			
		};
	}
	/**
	 * Fires when the user asks to close the window, before any disposal.
	 */
	public static WindowListener windowClosingAdapter(Consumer<WindowEvent> c) {
		return new WindowAdapter() {

			/* (non-Javadoc)
			 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
			 */
			@Override
			public void windowClosing(WindowEvent e) {
				c.accept(e);
				
			}
			
		};
	}

	/**
	 * Forwards only focus-gained events.
	 */
	public static FocusListener focusGainedAdapter(Consumer<FocusEvent> c) {
		return new FocusAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusGained(FocusEvent e) {
				c.accept(e);
			}

			
		};
	}

	/**
	 * Forwards only focus-lost events.
	 */
	public static FocusListener focusLostAdapter(Consumer<FocusEvent> c) {
		return new FocusAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusLost(FocusEvent e) {
				c.accept(e);
			}
			
		};
	}

	/**
	 * Either consumer may be null, in which case that event is ignored.
	 */
	public static FocusListener focusAdapter(Consumer<FocusEvent> gained, Consumer<FocusEvent> lost) {
		return new FocusListener() {
			
			/* (non-Javadoc)
			 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusLost(FocusEvent e) {
				if (lost != null) {
					lost.accept(e);
				}
			}
			
			/* (non-Javadoc)
			 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusGained(FocusEvent e) {
				if (gained != null) {
					gained.accept(e);
				}
			}
		};
	}
}
