/*
 * Wraps an AWT font together with metrics measured once, for either screen or printer use. Every
 * constructor except the no-argument one resolves a font and then calls init, which measures it
 * and adds the instance to the factory's list of local fonts. A font can come from a given Font
 * object or from an attribute table looked up in the factory's shared font cache. On that path,
 * screen sizes are scaled by the screen resolution before lookup, and getSize scales them back.
 * Subclasses supply intGetFont for cache misses.
 */
package com.veltera.gui.client;

import com.veltera.gui.FontAttribute;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Hashtable;
import java.util.Map;

public abstract class LocalFontCmp {
	private java.awt.Font font;
	/**
	 * Null in printer mode; only the screen branches measure through it.
	 */
	private FontMetrics screenMetrics;
	/**
	 * Set only in printer mode, where every TextLayout measurement needs it.
	 */
	private FontRenderContext frc;
	private float height;
	/**
	 * Average digit advance, one tenth of the width of "0123456789"; computeScreenWidth(float) and
	 * the screen branch of computeScreenSizes use it as their unit, and a positive cell width
	 * replaces it.
	 */
	private float width;
	private float ascent;
	private float descent;
	private float leading;
	private int cellWidth;
	private int cellHeight;
	private boolean printer;
	protected AbstractGuiFactoryImpl gf;
	private boolean frompe;

	public LocalFontCmp() {
	}

	public LocalFontCmp(AbstractGuiFactoryImpl gf, Hashtable attrs, boolean printer) {
		this.gf = gf;
		init(createFont(attrs, printer), printer);
	}

	public LocalFontCmp(AbstractGuiFactoryImpl gf, String fName, int style, float size,
			boolean printer) {
		this.gf = gf;
		init(createFont(fName, style, size, printer), printer);
	}

	public LocalFontCmp(AbstractGuiFactoryImpl gf, java.awt.Font font) {
		this.gf = gf;
		init(font, false);
	}

	public LocalFontCmp(AbstractGuiFactoryImpl gf, java.awt.Font font, boolean printer) {
		this.gf = gf;
		init(font, printer);
	}

	/**
	 * Requires a Float under FontAttribute.SIZE and works on a clone, so the caller's table is
	 * untouched. For screen use, a size below 1 becomes 12, and pix2pnt scales it by resolution
	 * over 72: 12 at 96 dpi gives 16, rounded if the factory asks. The adjusted table is the cache
	 * key. If intGetFont throws, nothing is cached and null is returned.
	 */
	private java.awt.Font createFont(Hashtable atts, boolean printer) {
		atts = (Hashtable)atts.clone();
		if (!printer) {
			float size = ((Float)atts.get(FontAttribute.SIZE)).floatValue();
			if (size < 1)
				size = 12; // default
			size = pix2pnt(size);
			if ( gf.shouldRoundFontSize() ) { 
				size = Math.round(size);
			}
			atts.put(FontAttribute.SIZE, new Float(size));
		}
		java.awt.Font f;
		if ((f = gf.getAllFonts().get(atts)) == null) {
			try {
				f = intGetFont(atts);
				gf.getAllFonts().put(atts, f);
			} catch (Exception fe) {
			}
		}
		return f;
	}
	
	/** Make available the passed font in the clients' JVM. 
	 * 
	 * @param font
	 */
	public void addCreatedFont(java.awt.Font font) {
		gf.getCreatedFonts().put(font.getFamily(), font);
	}

	/** Get a created font which has been added with the addCreatedFont method.
	 * 
	 * @param family The requested font family
	 * @return A reference to the requested font, or null if the font family has
	 * not been found.
	 */
	public java.awt.Font getCreatedFont(String family) {
		return gf.getCreatedFonts().get(family);
	}
	
	/**
	 * Style bits become attribute entries: BOLD adds bold weight, ITALIC adds oblique posture,
	 * PLAIN adds neither; both creation paths therefore share cache keys.
	 */
	private java.awt.Font createFont(String fname, int style, float size, boolean printer) {
		Hashtable atts = new Hashtable();
		atts.put(FontAttribute.FAMILY, fname);
		atts.put(FontAttribute.SIZE, new Float(size));
		if ((style & java.awt.Font.BOLD) != 0)
			atts.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
		if ((style & java.awt.Font.ITALIC) != 0)
			atts.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
		return createFont(atts, printer);
	}

	/**
	 * Printer mode lays text out with an identity transform, no antialiasing and fractional
	 * metrics; screen mode borrows metrics from a throwaway Label. The screen width uses integer
	 * division, so a digit string 73 pixels wide gives 7.
	 */
	private void init(java.awt.Font font, boolean printer) {
		this.font = font;
		this.printer = printer;
		if (this.printer) {
			frc = new FontRenderContext(null, false, true);
			TextLayout tl = new TextLayout("0123456789", this.font, frc);
			width = tl.getAdvance() / 10;
			height = tl.getAscent() + tl.getDescent() + tl.getLeading();
			ascent = tl.getAscent();
			descent = tl.getDescent();
			leading = tl.getLeading();
		} else {
			screenMetrics = new Label().getFontMetrics(this.font);
			width = screenMetrics.stringWidth("0123456789") / 10;
			height = screenMetrics.getHeight();
			ascent = screenMetrics.getAscent();
			descent = screenMetrics.getDescent();
			leading = screenMetrics.getLeading();
		}
		// add this LocalFontCmp to gf list of created LocalFontCmp
		gf.getAllLocalFonts().addElement(this);
	}

	/**
	 * Returns text width in digit units. Printer mode takes advance times 10 over the digits'
	 * advance, so 35 against 70 gives 5. Screen mode divides pixels by width, possibly a cell
	 * width. Without metrics, the character count stands in; null gives 0.
	 */
	public float computeScreenSizes(String str) {
		if (str == null)
			return 0;
		if (printer) {
			TextLayout tl = new TextLayout(str, font, frc);
			TextLayout tl_10 = new TextLayout("0123456789", font, frc);
			return tl.getAdvance() * 10 / tl_10.getAdvance();
		} else {
			if (screenMetrics != null)
				return screenMetrics.stringWidth(str) / width;
			return str.length();
		}
	}
	
	public int computeScreenWidth(String str) {
		if (str == null)
			return 0;
		if (printer) {
			TextLayout tl = new TextLayout(str, font, frc);
			return Math.round(tl.getAdvance());
		} else {
			if (screenMetrics != null)
				return screenMetrics.stringWidth(str);
			return str.length();
		}
	}

	/**
	 * Null in printer mode.
	 */
	public FontMetrics getFontMetrics() {
		return screenMetrics;
	}

	/**
	 * Digit units back to pixels: 10 units at width 7 gives 70.
	 */
	public float computeScreenWidth(float w) {
		return Math.round(w * width);
	}

	public int getAscent() {
		return Math.round(ascent);
	}

	public int getDescent() {
		return Math.round(descent);
	}

	public int getLeading() {
		return Math.round(leading);
	}

	public java.awt.Font getFont() {
		return font;
	}

	public int getHeight() {
		return Math.round(height);
	}

	public int getWidth() {
		return Math.round(width);
	}

	public Map getAttributes() {
		return font.getAttributes();
	}

	public String getFamily() {
		return font.getFamily();
	}

	public String getName() {
		return font.getName();
	}

	/**
	 * Screen fonts were scaled up at creation, so pnt2pix reverses it: 16 at 96 dpi reports 12.
	 */
	public int getSize() {
		if (printer)
			return font.getSize();
		return Math.round(pnt2pix(font.getSize()));
	}

	float pix2pnt(float pix) {
		return pix * gf.getScreenRes() / (float) 72;
	}

	float pnt2pix(float pnt) {
		return pnt * 72 / (float) gf.getScreenRes();
	}

	public int getCellWidth() {
		return cellWidth;
	}

	/**
	 * Zero or less is stored but leaves width unchanged, so an earlier override is not undone.
	 */
	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
		if (cellWidth > 0) {
			this.width = cellWidth;
		}
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		if (cellHeight > 0) {
			this.height = cellHeight;
		}
	}

	public int getStyle() {
		return font.getStyle();
	}

	public boolean isBold() {
		return font.isBold();
	}

	/**
	 * Measures with fresh screen metrics even in printer mode; equal widths of 'W' and 'i' count
	 * as fixed pitch.
	 */
	public boolean isFixedPitch() {
		FontMetrics fm = new Label().getFontMetrics(font);
		if (fm.charWidth('W') == fm.charWidth('i'))
			return true;
		return false;
	}

	public boolean isItalic() {
		return font.isItalic();
	}

	public boolean isPrinter() {
		return printer;
	}

	/**
	 * Compares two fonts for equality.
	 * 
	 * @param obj
	 *            the object to compare with.
	 * @return <code>true</code> if the fonts are equal; <code>false</code>
	 *         if they are not equal.
	 */
	public boolean equals(Object obj) {
		// Sizes are compared through getSize, so for screen fonts the scaled-back value counts.
		if (!(obj instanceof LocalFontCmp))
			return false;
		LocalFontCmp fcmp = (LocalFontCmp) obj;
		return equals(this, fcmp.getName(), fcmp.getStyle(), fcmp.getSize());
	}
	
	public void setFrompe(boolean from_pe) {
		frompe = from_pe;
	}

	public boolean isFrompe() {
		return frompe;
	}

	/**
	 * Compares two fonts for equality.
	 * 
	 * @param fcmp
	 *            the LocalFontCmp to compare to.
	 * @param fname
	 *            name of font
	 * @param style
	 *            style of font
	 * @param size
	 *            size of font
	 */
	public static boolean equals(LocalFontCmp fcmp, String fname, int style, int size) {
		return (fcmp.getName().equalsIgnoreCase(fname)&&
				fcmp.getStyle() == style && 
				fcmp.getSize() == size);
	}

	
	/**
	 * Called by createFont on a cache miss with the adjusted table; a thrown exception makes
	 * createFont return null.
	 */
	abstract public java.awt.Font intGetFont(Hashtable atts);
}
