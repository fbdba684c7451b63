/*
 * Turns a stream of HTML-like tag events carrying parsed CSS styles into drawing calls on a spool
 * printer obtained from SpoolPrinterList. Each startTag flushes pending text, then pushes a
 * Context cloned from the top of a stack that holds font, colors, alignment, a page offset in
 * points and buffered text. characters fills the top context and endTag pops it and prints what it
 * buffered, so every startTag must be paired with one endTag. Nothing is drawn before the body
 * tag; within it, top-level div elements separate printed pages, and borders, fills, backgrounds,
 * images and form checkboxes are placed relative to the current context. Paper, margins and
 * orientation go straight to the printer, and close releases the printer and the images created
 * along the way.
 */
package com.veltera.htmlrenderer;

import com.veltera.gui.Events;
import com.veltera.gui.IsguiUtility;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.Config;
import com.veltera.rts.FileImage;
import com.veltera.rts.UserHandles;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import org.xml.sax.Attributes;

public class Drawer {
    /**
     * Points per CSS pixel (72 pt per inch over 96 px per inch); every pixel size from styles and
     * attributes is multiplied by it, so 100 px becomes 75 pt.
     */
    public static final float PIX2PT = (float)0.75;
    /**
     * Stored in currPaper while a custom size is active; it lies outside the media indexes, so
     * getPaperName checks for it before indexing media.
     */
    public static final int CUSTOM_PAPER = 9999;
    public static final String CUSTOM_PAPER_NAME = "custom"; 
    /**
     * Index into media used at construction, where it names "a4".
     */
    public static final int DEFAULT_PAPER = 9;
    /**
     * The first Context pushed starts with this attribute map of a plain 12-point font; every
     * deeper Context works on a HashMap copy of its parent's map.
     */
    public static final Map defaultFont = new Font("default", Font.PLAIN, 12).getAttributes();
    public static final Color defaultColor = Color.black;
    /**
     * Alpha is 0, so this brush is fully transparent; it is sent to the printer when a context has
     * no brush.
     */
    public static final Color defaultBrush = new Color(255, 255, 255, 0);
    /**
     * The checkbox and radio images are created by the first input tag that needs them and are
     * then shared through these static fields.
     */
    public static FileImage checkBox = null;
    public static FileImage uncheckBox = null;
    public static FileImage radioButton = null;
    public static FileImage unradioButton = null;
    /**
     * Size used for the "custom" paper name; it is fixed once, when the class loads.
     */
    private static Size2DSyntax customPaperSize;
	
    static {
        // A value ending in "mm" must hold two integers split by 'x' or spaces, so "210x297mm"
        // gives 210 by 297 mm. Any other value is read as two floats in inches with an optional
        // "in" suffix, so "8.5 x 11in" and "8.5x11" both give 8.5 by 11 in. A missing value, a
        // parse failure or a side that is not positive falls back to ISO A4.
        String customPaper = Config.getProperty3(".printer.custompaper", (String)null);
        if (customPaper == null) {
			customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
        } else {
            String str = customPaper.trim().toLowerCase();
            if (str.endsWith("mm")) {
				int len = str.length();
				int x = -1;
				int y = -1;
				str = str.substring(0, len - 2);
				StringTokenizer st = new StringTokenizer(str, "x ");
				if (st.hasMoreTokens()) {
				    try { 
						x = Integer.parseInt(st.nextToken()); 
						if (st.hasMoreElements()) {
				            try {
								y = Integer.parseInt(st.nextToken());
						    } 
							catch (NumberFormatException e) {}
		                }
				    } 
					catch (NumberFormatException e) {}
				}
				// x and y stay -1 when parsing fails, so "210.5x297mm" also lands on A4, because
				// Integer.parseInt rejects the decimal.
				if (x > 0 && y > 0) { 
				    customPaperSize = new MySize2DSyntax(x, y, Size2DSyntax.MM);
				}
				else {
				    customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
				}
	        } 
			else {
				float x = -1;
				float y = -1;
				if (str.endsWith("in")) {
					int len = str.length();
					str = str.substring(0, len - 2);
				}
				StringTokenizer st = new StringTokenizer(str, "x ");
				if (st.hasMoreTokens()) {
					try { 
						x = Float.parseFloat(st.nextToken()); 
						if (st.hasMoreTokens()) {
							try {
								y = Float.parseFloat(st.nextToken());
							} catch (NumberFormatException e) {}
						}
					} catch (NumberFormatException e) {}
				}
				if (x > 0 && y > 0) { 
					customPaperSize = new MySize2DSyntax(x, y, Size2DSyntax.INCH);
				}
				else {
					customPaperSize = MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);
				}
			}
        }
    }

	/**
	 * Size2DSyntax only has protected constructors, so this subclass is what allows a size to be
	 * built from the parsed numbers.
	 */
	private static class MySize2DSyntax extends Size2DSyntax {
		private static final long serialVersionUID = 1L;
		protected MySize2DSyntax(int x, int y, int units) {
			super(x, y, units);
		}
		protected MySize2DSyntax(float x, float y, int units) {
			super(x, y, units);
		}
	}

    /**
     * Paper names indexed by the printer's media code, as passed to setMediaSize and read back by
     * getCurrMediaSize. Slot 0 is null, so lookups start at 1. "b4" is listed at both 12 and 42,
     * and a name search stops at 12.
     */
    final static String[] media = {
			/*  0 */ null ,        
			/*  1 */ "letter"   ,  
			/*  2 */ "letter small",
			/*  3 */ "tabloid" ,   
			/*  4 */ "ledger" ,   
			/*  5 */ "legal",      
			/*  6 */ "statement",  
			/*  7 */ "executive",  
			/*  8 */ "a3"      ,   
			/*  9 */ "a4"      ,   
			/* 10 */ "a4 small" ,  
			/* 11 */ "a5"     ,   
			/* 12 */ "b4"     ,   
			/* 13 */ "b5"     ,   
			/* 14 */ "folio" ,    
			/* 15 */ "quarto",    
			/* 16 */ "10x14",    
			/* 17 */ "11x17",    
			/* 18 */ "note",      
			/* 19 */ "envelope #9"     ,
			/* 20 */ "envelope #10"    ,
			/* 21 */ "envelope #11"    ,
			/* 22 */ "envelope #12"    ,
			/* 23 */ "envelope #14"    ,
			/* 24 */ "c",         
			/* 25 */ "d",         
			/* 26 */ "e",         
			/* 27 */ "envelope dl" ,
			/* 28 */ "envelope c5" ,
			/* 29 */ "envelope c3" ,
			/* 30 */ "envelope c4" ,
			/* 31 */ "envelope c6" ,
			/* 32 */ "envelope c65",
			/* 33 */ "envelope b4" ,
			/* 34 */ "envelope b5" ,
			/* 35 */ "envelope b6" ,
			/* 36 */ "envelope italy" ,
			/* 37 */ "envelope monarch" ,
			/* 38 */ "envelope personal" ,
			/* 39 */ "us std fanfold" ,
			/* 40 */ "german std fanfold" ,
			/* 41 */ "german legal fanfold" ,
			/* 42 */ "b4",        
			/* 43 */ "japanese postcard" ,
			/* 44 */ "9x11",              
			/* 45 */ "10x11",             
			/* 46 */ "15x11",             
			/* 47 */ "envelope invite",
    };

	/**
	 * Decides in printText whether the font map has to be sent to the printer again. Two nulls
	 * count as equal and exactly one null as different. For two maps the sizes must match; the
	 * loop then looks each key of obj1 up in obj1 and returns false on a null value.
	 */
	public static boolean areEqual(Map obj1, Map obj2) {
		if (obj1 != null) {
			if (obj2 != null) {
				if (obj1.size() == obj2.size()) {
					Object k;
					for (Iterator itr = obj1.keySet().iterator(); itr.hasNext();) {
						k = obj1.get(itr.next());
						if (k == null) {
							return false;
						}
					}
					return true;
				}
				return false;
			}
			return false;
		}
		else if (obj2 != null) {
			return false;
		}
		return true;
	}
    
	/**
	 * Drawing state of one open tag. It holds the font, color and brush for its text, an offset
	 * from the page origin in points, the area width and height, and the text collected since its
	 * last flush. As an inner class it uses the enclosing Drawer's printer, margins, currFont and
	 * currColor.
	 */
	private class Context implements Cloneable {
		private Map font = defaultFont;
		private Color color = defaultColor;
		private Color brush = defaultBrush;
		private float _pageTop;
		private float _pageLeft;
		private float _pageWidth;
		private float _pageHeight;
		private String textAlign;
		private String overflow;
		/**
		 * Holds characters until printText; deepClone does not carry it over, so a child always
		 * starts empty.
		 */
		private StringBuffer text = new StringBuffer();
		private CSSStyle style;
		private final String tagName;

		public Context(String tagName) {
			this.tagName = tagName;
		}

		/**
		 * Set the printing page top start position.
		 * @param pageTop
		 */
		public final void setPageTop(float pageTop) { this._pageTop = pageTop; }
		/**
		 * Get the printing page top start position.
		 * @return the page top start position.
		 */
		public final float getPageTop() { return _pageTop; }
		/**
		 * Increment the printing page top start position adding the passed value.
		 * @param pageTop the value to add to the page top start position.
		 */
		public final void addPageTop(float pageTop) { this._pageTop += pageTop; }
		/**
		 * Set the printing page left start position.
		 * @param pageLeft
		 */
		public final void setPageLeft(float pageLeft) { this._pageLeft = pageLeft; }
		/**
		 * Get the printing page left start position.
		 * @return the page left start position.
		 */
		public final float getPageLeft() { return _pageLeft; }
		/**
		 * Increment the printing page left start position adding the passed value.
		 * @param pageLeft the value to add to the page left start position.
		 */
		public final void addPageLeft(float pageLeft) { this._pageLeft += pageLeft; }
		/**
		 * Set the printing page height.
		 * @param pageHeight
		 */
		public final void setPageHeight(float pageHeight) { this._pageHeight = pageHeight; }
		/**
		 * Set the printing page width.
		 * @param pageWidth
		 */
		public final void setPageWidth(float pageWidth) { this._pageWidth = pageWidth; }
		/**
		 * Get the printing page width.
		 * @return the page width.
		 */
		public final float getPageWidth() { return _pageWidth; }
		/**
		 * Get the printing page height.
		 * @return the page height.
		 */
		public final float getPageHeight() { return _topMargin + _pageHeight; }

		/**
		 * The font map is copied so that strong, em, u, font-size or font-family on a child change
		 * only that child and its descendants. Colors are shared because Color is immutable. The
		 * position starts at the parent's until startTag applies the child's own style.
		 */
		Context deepClone(String tagName) {
			Context cloned = new Context(tagName);
			cloned.font = new HashMap(this.font);
			cloned.color = this.color;
			cloned.brush = this.brush;
			cloned._pageTop = this._pageTop;
			cloned._pageLeft = this._pageLeft;
			cloned._pageWidth = this._pageWidth;
			cloned._pageHeight = this._pageHeight;
			cloned.textAlign = this.textAlign;
			cloned.overflow = this.overflow;
			if (this.style != null) {
				cloned.style = new CSSStyle(this.style);
			}
			return cloned;
		}

		void setFont(Map font) {
			this.font = font;
		}

		void setColor(Color color) {
			this.color = color;
		}

		void setBrush(Color brush) {
			this.brush = brush;
		}

		/**
		 * Advances the text start by a width given in pixels; for example, 13 px moves it 9.75 pt
		 * to the right.
		 */
		void moveRight(float x) {
			addPageLeft(x * PIX2PT);
		}

		/**
		 * Moves the text start down by y pixels minus the font size in points, using 12 when the
		 * map has no Float size. With y = 20 and a 12-point font, 15 - 12 = 3 pt down; a smaller y
		 * moves the start up.
		 */
		void setBaselineDown(float y) {
			Object size = this.font.get(TextAttribute.SIZE);
			float s;
			if (size instanceof Float) {
				s = ((Float)size).floatValue();
			}
			else {
				s = 12;
			}
			addPageTop(y * PIX2PT - s);
		}

		/**
		 * Left and top are pixel offsets added to the current position and are skipped when
		 * negative, which is how startTag and setPosition mark a missing value. Width and height
		 * replace the area only when positive.
		 */
		void setPrintArea(float left, float top, float width, float height) {
			if (left >= 0) {
				addPageLeft(left * PIX2PT);
			}
			if (top >= 0) {
				addPageTop(top * PIX2PT);
			}
			if (width > 0) {
				setPageWidth(width * PIX2PT);
			}
			if (height > 0) {
				setPageHeight(height * PIX2PT);
			}
		}
		
		/**
		 * Returns the position to the page origin but keeps the width and height.
		 */
		void newPage() {
			setPageTop(0);
			setPageLeft(0);
		}

		void appendText(char[] ch, int start, int length) {
			this.text.append(ch, start, length);
		}

		/**
		 * Prints all buffered text as one printAt call at the context's position and width. Font
		 * and color are sent only when they differ from what the printer last received; that state
		 * is shared by every context through currFont and currColor. text-align "right" and
		 * "center" become 'R' and 'C', and anything else becomes 'L'. The buffer is emptied
		 * afterwards so the same text never prints twice.
		 */
		void printText() throws IOException {
			int length = this.text.length();
			if (length > 0) {
				if (font != null && !areEqual(currFont, font)) {
					thePrinter.setFont(font);
					currFont = font;
				}
				if (color != null && !color.equals(currColor)) {
					thePrinter.setColor(color.getRed(),
							            color.getGreen(),
							            color.getBlue(),
							            color.getAlpha());				
					currColor = color;
				}
				int align;
				if ("right".equals(textAlign)) {
					align = 'R';
				}
				else if ("center".equals(textAlign)) {
					align = 'C';
				}
				else {
					align = 'L';
				}
				thePrinter.printAt(this.text.toString(),
								   getPageLeft(), getPageTop(), getPageWidth(),
								   false, (char)align, (byte)2, false);
				this.text.delete(0, length);
			}
		}
	 }
	
	final LocalSpoolPrinter thePrinter;
	/**
	 * img sources mapped to their loaded images, including the broken placeholder, so a failing
	 * src is loaded only once.
	 */
	private final HashMap images = new HashMap();
	/**
	 * One Context per open tag, innermost on top.
	 */
	private final Stack contexts = new Stack();
	/**
	 * Font and colors last sent to the printer; they are null at first, so the first flush or fill
	 * always sends them.
	 */
	private Map currFont;
    private Color currColor;
    private Color currBrush;
    /**
     * Set by the body start tag and cleared by its end tag; outside it, tags only push and pop
     * contexts and text is dropped.
     */
    private boolean inBody;
    private boolean landscape;
    /**
     * A media index, or CUSTOM_PAPER.
     */
    private int currPaper;
    /**
     * Starts at -1. The first top-level div raises it to 0 and is then set to 1. Nested divs go
     * above 1, and closing a top-level div brings it back to 0. Every later top-level div raises
     * it from 0 to 1, which starts a new printer page.
     */
    private int divDepth = -1;
    /**
     * One {width, height} pair in pixels per open div, innermost last, used to clip background
     * fills.
     */
    private ArrayList divSizes = new ArrayList();
    /**
     * Margins in points; 54 is 0.75 in at 72 points per inch.
     */
    private float _topMargin = 54;
    private float _leftMargin = 54;
    private float _bottomMargin = 54;
    private float _rightMargin = 54;
	private boolean lightGrayIsTransparent;

    public Drawer(Events event) throws IOException {
    	this(event, false);
    }

    public Drawer(Events event, boolean serverSide) throws IOException {
    	lightGrayIsTransparent = Config.getBooleanProperty("veltera.gui.light_gray_is_transparent", true);

		// The list's server-side flag is turned on only while this printer is created and is then
		// set back to its previous value, so other printers from the list keep the old mode.
		if (serverSide) {
			boolean oldX4j = SpoolPrinterList.get().isServerSide();
			SpoolPrinterList.get().setServerSide(true);
			this.thePrinter = SpoolPrinterList.get()
					   .newSpoolPrinter(false, false, true, "-p preview", false, event);
			SpoolPrinterList.get().setServerSide(oldX4j);
		}
		else {
			this.thePrinter = SpoolPrinterList.get()
					   .newSpoolPrinter(false, false, false, "-p preview", false, event);
		}
        currPaper = DEFAULT_PAPER;
        thePrinter.setMediaSize(currPaper);
    }
    
    /**
     * Tries src first as a URL, then as a file path through FileImage, and uses FileImage's broken
     * image when both fail. Whatever results is cached under src.
     */
    private FileImage getImage(String url) {
    	FileImage image = (FileImage)images.get(url);
    	if (image == null) {
    		try {
				URL u = new URL(url);
				image = new FileImage(u.openStream(), url);
			} catch (Exception e) {}
			if (image == null) {
				try {
					image = new FileImage(url);
				} catch (BitmapNotFoundException e) {
					image = FileImage.getBroken();
				}
			}
			images.put(url, image);
    	}
    	return image;
    }

    /**
     * Orientation code 2 is sent for landscape and 1 for portrait. An IOException from the printer
     * is dropped, and the flag keeps the new value.
     */
    public void setLandscape(boolean val) {
        this.landscape = val; 
        try { 
            if (landscape) {
            	thePrinter.setOrientation(2);
            }
            else { 
            	thePrinter.setOrientation(1);
            }
        } catch (IOException e) {}
    }
    
    public boolean isLandscape() {
        return landscape;
    }
	
    /**
     * Returns "custom" for CUSTOM_PAPER, the media name for indexes 1 to 47, and "unset"
     * otherwise, including 0.
     */
    public String getPaperName() {
    	if (currPaper == CUSTOM_PAPER) {
    		return CUSTOM_PAPER_NAME;
    	}
	    return (currPaper > 0 && currPaper < media.length ) ? media[currPaper] : "unset";
    }

    /**
     * The result is always in inches, whatever unit is passed. It is {0, 0} when the printer has
     * no current size or the query fails.
     */
    public float[] getPaperSize(int unit) {
        float[] sizes = null;
        try {
			Size2DSyntax size2d = thePrinter.getCurrMediaSize2D();
			if (size2d != null) {
				sizes = size2d.getSize(Size2DSyntax.INCH);
			}
        } catch (IOException e) {}
	    return sizes != null ? sizes : new float[]{0, 0};
    }

    /**
     * The printer's array is read as top, bottom, left, right and returned as left, right, top,
     * bottom in hundredths; for example, 0.75 becomes 75. All four stay 0 if the query fails.
     */
    public int[] getMargins() {
        int[] margins = new int[4]; 
        try {
        	double[] val = thePrinter.getMargins(2);
        	margins[0] = (int)Math.round(val[2] * 100.0); // left
            margins[1] = (int)Math.round(val[3] * 100.0); // right
            margins[2] = (int)Math.round(val[0] * 100.0); // top
            margins[3] = (int)Math.round(val[1] * 100.0); // bottom
        } catch (IOException e) {}
        return margins;
    }

    /**
     * The stored margins are the arguments times 72, so 0.75 becomes 54 points, the default.
     * setupPrint divides them by 72 again.
     */
    public void setMargins(double left, double right, double top, double bottom) {
    	this._topMargin = (float)top * 72;
    	this._leftMargin = (float)left * 72;
    	this._rightMargin = (float)right * 72;
    	this._bottomMargin = (float)bottom * 72;
        try {
            thePrinter.setMargins(top, bottom, left, right, 2);
        } catch (IOException e) {}
    }

    /**
     * currPaper becomes CUSTOM_PAPER even when the printer reports false; only an IOException
     * leaves it unchanged.
     */
    public boolean setCustomPaperSize(float width, float height) {
		try {
            boolean done = thePrinter.setCustomMediaSize(width, height, 2);
            currPaper = CUSTOM_PAPER;
			return done;
		} catch (IOException e) {
			return false;
		}
    }

    /**
     * Trims and lowercases the name. "custom" applies the size read from configuration in inches;
     * any other name is matched against media from index 1, which skips the null slot. An unknown
     * name returns false and changes nothing.
     */
    public boolean setPaperSize(String paperName) {
		paperName = paperName.trim().toLowerCase();
		if (CUSTOM_PAPER_NAME.equals(paperName)) {
			try {
				boolean done = thePrinter.setCustomMediaSize(customPaperSize.getX(Size2DSyntax.INCH),
											  customPaperSize.getY(Size2DSyntax.INCH),
											  2);
				currPaper = CUSTOM_PAPER;
				return done;
			} catch (IOException e) {
				return false; 
			}	
		}
		for (int i = 1; i < media.length; i++) {
			if (media[i].equalsIgnoreCase(paperName)) {
				try {
					thePrinter.setMediaSize(i);
					currPaper = i;
					return true;
				} catch (IOException e) {
					return false; 
				}
			}
		}
		return false;
    }

    /**
     * Paper and orientation are read back only when the printer's setup returns true. Orientation
     * codes 1 and 3 count as portrait and all others as landscape.
     */
    public void setup() {
        try {
            if (thePrinter.setup()) {
            	currPaper = thePrinter.getCurrMediaSize();
		    	int or = thePrinter.getOrientation();
		    	if (or == 1 || or == 3) {
		    		landscape = false;
		    	}
		    	else {
		    		landscape = true;
		    	}
            }
        } catch (IOException e) {
        }
    }
    
    /**
     * Passes the margins to the printer in the order top, bottom, left, right, and returns the
     * printer's array, or an empty array on failure.
     */
    public double[] setupPrint() {
        double[] sizes = new double[0]; 
        try {
            sizes = thePrinter.setup(_topMargin / 72, _bottomMargin / 72, _leftMargin / 72, _rightMargin / 72);
        } catch (IOException e) {}
        return sizes; 
    }
    
    /**
     * Flushes the text of every context from the bottom of the stack to the top, so text written
     * before this tag prints with the old style before the new tag changes anything. The new
     * context is a fresh one when the stack is empty, otherwise a clone of the top.
     */
    private Context startTag(String tagName) throws IOException {
    	int stackSize = this.contexts.size();
    	Context prev = null;
    	for (int i = 0; i < stackSize; i++) {
    		prev = (Context)this.contexts.get(i);
    		prev.printText();
    	}
    	if (prev == null) {
        	this.contexts.push(prev = new Context(tagName));
    	}
    	else {
        	this.contexts.push(prev = prev.deepClone(tagName));
    	}
    	return prev;
    }
    
	private void printPageHeader(int width) throws IOException {
		// do nothing
	}

	private void printPageFooter(float width, float height) throws IOException {
		// do nothing
	}

    /**
     * Tags before body only get a context. Inside body, positions come from the style's integer
     * pixel values, and drawing happens before setPrintArea, so borders and fills are placed
     * relative to the parent's position. Backgrounds, images and checkboxes drawn after it use the
     * element's own position.
     */
    public void startTag(String localName, Attributes attributes, CSSStyle style) throws IOException {
    	Context context = startTag(localName);
    	boolean newPage = false;
    	// The assignment inside the test switches inBody on at the body tag itself, so body's own
    	// style is applied too.
    	if (this.inBody || (this.inBody = "body".equals(localName))) {
    		int left = 0;
    		int top = 0;
    		int width = 0;
    		int height = 0;
    		if ("div".equals(localName)) {
    			this.divDepth++;
    	    	if (this.divDepth == 1) {
					thePrinter.newPage();
					context.newPage();
    	    		newPage = true;
    				printPageHeader(width);
    			}
    	    	else if (this.divDepth == 0) {
    	    		this.divDepth = 1;
    				printPageHeader(width);
    			}
    			// The pair starts at {0, 0} and is overwritten further down when a style is
    			// present.
    			divSizes.add(new int[] {width, height});
    		}
    		if (style != null) {
    			Object val = style.get("top");
    			if (val != null) {
    				top = ((Integer)val).intValue();
    				// On a new page the div's top is forced to 0, so the page starts at its
    				// origin.
    				if (newPage) {
    					top = 0;
    				}
    			}
    			else {
    				// -1 marks a missing value, which setPrintArea skips and which also blocks
    				// drawBox and fillBox.
    				top = -1;
    			}
    			val = style.get("left");
    			if (val != null) {
    				left = ((Integer)val).intValue();
    			}
    			else {
    				left = -1;
    			}
    			val = style.get("width");
    			if (val != null) {
    				width = ((Integer)val).intValue();
    			}
    			else {
    				width = -1;
    			}
    			val = style.get("height");
    			if (val != null) {
    				height = ((Integer)val).intValue();
    			}
    			else {
    				height = -1;
    			}
    			// Writes this element's width and height into the entry of the innermost open div.
    			if (this.divDepth > 0) {
	    			int[] s = (int[])divSizes.get(divDepth - 1);
	    			s[0] = width;
	    			s[1] = height;
    			}
    	    	if ((val = style.get("color")) != null) {
    	    		context.setColor((Color)val);
    	    	}
    	    	if ((val = style.get("background-color")) != null) {
    	    		context.setBrush((Color)val);
    	    	}
    	    	// The brush is sent only when it changes. A context without a brush puts the
    	    	// transparent default back.
    	    	if (currBrush != null) {
    	    		if (context.brush == null) {
    	    			currBrush = defaultBrush;
    	        		thePrinter.setGraphBrush(0, currBrush.getRed(), currBrush.getGreen(), currBrush.getBlue(), currBrush.getAlpha());
    	    		}
    	    		else if (!currBrush.equals(context.brush)) {
    	    			currBrush = context.brush;
    	        		thePrinter.setGraphBrush(0, currBrush.getRed(), currBrush.getGreen(), currBrush.getBlue(), currBrush.getAlpha());
    	    		}
    	    	}
    	    	else if (context.brush != null) {
    	    		currBrush = context.brush;
    	    		thePrinter.setGraphBrush(0, currBrush.getRed(), currBrush.getGreen(), currBrush.getBlue(), currBrush.getAlpha());
    	    	}
    	    	if ((val = style.get("text-align")) != null) {
    	    		context.textAlign = val.toString();
    	    	}
    	    	if ((val = style.get("overflow")) != null) {
    	    		context.overflow = val.toString();
    	    	}
    	    	// Only the first of border, border-style, border-top and border-left found is
    	    	// used. border-top and border-left are handled like border, drawing the full
    	    	// rectangle with that side's depth and color. A box is drawn only when top, left,
    	    	// width and height are all known.
    	    	if ((val = style.get("border")) != null) {
    	    		CSSStyle.Border border = (CSSStyle.Border)val;
    	    		double depth = border.getDepth();
    	    		Color color = border.getColor();
    	    		if (color == null) {
    	    			color = context.color;
    	    		}
        			if (top >= 0 && left >= 0 && width > 0 && height > 0) {
    	    		    drawBox(left, top, width, height, color, depth);
        			}
    	    	}
    	    	else if ((val = style.get("border-style")) != null) {
    	    		Color color = (Color)style.get("border-color");
    	    		if (color == null) {
    	    			color = context.color;
    	    		}
    	    		Integer width2 = (Integer)style.get("border-width");
    	    		if (width2 == null) {
    	        		// border-style without border-width draws a 3-pixel pen.
    	        		width2 = new Integer(3);
    	    		}
        			if (top >= 0 && left >= 0 && width > 0 && height > 0) {
    	    		    drawBox(left, top, width, height, color, width2.intValue());
        			}
    	    	}
    	    	else if ((val = style.get("border-top")) != null) {
    	    		CSSStyle.Border border = (CSSStyle.Border)val;
    	    		double depth = border.getDepth();
    	    		Color color = border.getColor();
    	    		if (color == null) {
    	    			color = context.color;
    	    		}
        			if (top >= 0 && left >= 0 && width > 0 && height > 0) {
    	    			drawBox(left, top, width, height, color, depth);
        			}
    	    	}
    	    	else if ((val = style.get("border-left")) != null) {
    	    		CSSStyle.Border border = (CSSStyle.Border)val;
    	    		double depth = border.getDepth();
    	    		Color color = border.getColor();
    	    		if (color == null) {
    	    			color = context.color;
    	    		}
        			if (top >= 0 && left >= 0 && width > 0 && height > 0) {
    	        		drawBox(left, top, width, height, color, depth);
        			}
    	    	}
    	    	else if (context.brush != null) {
    	    		// clip the filled area to the enclosing div
    	    		int w = width, h = height;
    				// Clipping applies only to a div nested inside another div, using the parent
    				// div's entry two below the current depth.
    				if (this.divDepth > 1) {
    					int[] size = (int[])divSizes.get(divDepth - 2);
    					if (w <= 0) {
    						w = size[0] - left;
    					}
    					else if (size[0] > 0) {
							// For example, a parent width of 500 with left 100 and w 450 gives an
							// offset of 50, so w becomes 400; an unset w would also become 500 -
							// 100 = 400.
							int offset = w + left - size[0]; 
							if (offset > 0) {
								w -= offset;
							}
    					}
    					if (h <= 0) {
    						h = size[1] - top;
						}
						else if (size[1] > 0) {
							int offset = h + top - size[1]; 
							if (offset > 0) {
								h -= offset;
							}
    					}
    				} 
    	    		fillBox(left, top, w, h);
    	    	}
    	    	// From here on the context's position and area are the element's own.
    	    	context.setPrintArea(left, top, width, height);
    	    	if ((val = style.get("font-size")) != null) {
    	    		CSSStyle.FontSizePt size = (CSSStyle.FontSizePt)val;
    	    		context.font.put(TextAttribute.SIZE, size.getValue());
    	    	}
    	    	if ((val = style.get("font-family")) != null) {
    	    		context.font.put(TextAttribute.FAMILY, val);
    	    	}
    	    	// A background needs an explicit width and height. The path is the text between
    	    	// the first '(' and the first ')', so "url(a.png) no-repeat" gives "a.png". It is
    	    	// read as a URL first and as a file path if that fails; if both fail, nothing is
    	    	// drawn.
    	    	if ((val = style.get("background")) != null && width > 0 && height > 0) {
        			String background = (String)val;
    		    	int start = background.indexOf('(');
    		    	int end = background.indexOf(')');
    		    	if (start >= 0 && end > start) {
    		    		String path = background.substring(start + 1, end);
    	    			boolean repeat = background.indexOf("no-repeat", end + 1) < 0;
    	    			InputStream stream = null;
    	    			try {
    	    				URL url = new URL(path);
    	    				stream = url.openStream();
    	    			}
    	    			catch (Exception e) {
    	    				try {
								stream = new FileInputStream(path);
							} catch (Exception e1) {
							}
    	    			}
    	    			if (stream != null) {
							byte[] buffer = new byte[1024 * 4];
	    	    			ByteArrayOutputStream out = new ByteArrayOutputStream();
	    					for (int len = stream.read(buffer); len >= 0; len = stream.read(buffer)) {
	    						out.write(buffer, 0, len);
	    					}
	    					out.close();
	    					byte[] content = out.toByteArray();
	    					stream.close();
	    					// The image is rendered onto a width × height transparent canvas,
	    					// re-encoded as PNG and printed as a bitmap at the element's position.
	    					Image img = IsguiUtility.createImage(content, new int[]{0}, true, lightGrayIsTransparent);
	    					BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	    					Graphics g = bimg.createGraphics();
	    					// Without "no-repeat" the image is tiled from the canvas corner;
	    					// otherwise it is centered, so a 50-px image in a 200-px box starts at
	    					// (200 - 50) / 2 = 75.
	    					if (repeat) {
	    						int w = img.getWidth(null);
	    						int h = img.getHeight(null);
	    	    				BufferedImage buffered = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	    	    				Graphics2D bg = buffered.createGraphics();
	    	    				bg.drawImage(img, 0, 0, null);
	    	    				bg.dispose();
	    		            	Rectangle rect = new Rectangle(0, 0, w, h);
	    		            	((Graphics2D)g).setPaint(new TexturePaint(buffered, rect));
	    						g.fillRect(0, 0, width, height);
	    					}
	    					else {
	    						int x = (width - img.getWidth(null)) / 2;
	    						int y = (height - img.getHeight(null)) / 2;
	    						g.drawImage(img, x, y, null);
	    					}
	    					g.dispose();
	    					out = new ByteArrayOutputStream();
	    					ImageIO.write(bimg, "png", out);
	    					out.close();
	    					drawBitmap(new FileImage(out.toByteArray()), width, height);
    	    			}
    		    	}
    	    	}
    		}
    		// The font change lives in this context's copied map, so it ends when the tag closes.
    		if ("strong".equals(localName)) {
    			context.font.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
    		}
    		else if ("em".equals(localName)) {
    			context.font.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
    		}
    		else if ("u".equals(localName)) {
    			context.font.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    		}
    		else if ("p".equals(localName) || "table".equals(localName)) {
    			// nothing to do for paragraphs and tables
    		}
    		else if ("input".equals(localName)) {
        		FileImage img;
    			boolean checkBox;
    			// The local checkBox hides the static field, so the static one is named through
    			// Drawer. Each of the four images is created once and reused.
    			if ((checkBox = "checkbox".equalsIgnoreCase(attributes.getValue("type"))) ||
    				"radio".equalsIgnoreCase(attributes.getValue("type"))
   				) {
    				if (attributes.getValue("checked") != null) {
    					if (checkBox) {
    						if (Drawer.checkBox == null) {
    							img = Drawer.checkBox = new CheckBoxImage();
    						}
    						else {
    							img = Drawer.checkBox;
    						}
    					}
    					else {
    						if (radioButton == null) {
    							img = radioButton = new RadioButtonImage();
    						}
    						else {
    							img = radioButton;
    						}
    					}
    				}
    				else {
    					if (checkBox) {
    						if (uncheckBox == null) {
    							img = uncheckBox = new UncheckBoxImage();
    						}
    						else {
    							img = uncheckBox;
    						}
    					}
    					else {
    						if (unradioButton == null) {
    							img = unradioButton = new UnradioButtonImage();
    						}
    						else {
    							img = unradioButton;
    						}
    					}
    				}
    				// The image is drawn at the current position, then the text start moves past
    				// it and its baseline shifts by the image height minus 5 pixels.
    				drawBitmap(img, img.getWidth(), img.getHeight());
    				context.moveRight(img.getWidth());
    				context.setBaselineDown(img.getHeight() - 5);
    			}			
    		}
    		else if("img".equals(localName)) {
    			// The width and height attributes override the style values; one that does not
    			// parse becomes 0.
    			String src = attributes.getValue("src");
    			String widthValue = attributes.getValue("width");
    			if (widthValue != null) {
    				try {
    					width = Integer.parseInt(widthValue);
    				} catch (NumberFormatException e) {
    	    			width = 0;
    				}
    			}
    			String heightValue = attributes.getValue("height");
    			if (heightValue != null) {
    				try {
    					height = Integer.parseInt(heightValue);
    				} catch (NumberFormatException e) {
    					height = 0;
    				}
    			}
    			if (src != null) {
	    			FileImage image = getImage(src);
	    			drawBitmap(image, width, height);
    			}
    		}
    	}
    }

    /**
     * Text is kept only inside body and while a tag is open. It goes to the innermost context and
     * prints at the next startTag or at that context's endTag.
     */
    public void characters(char ch[], int start, int length) {
    	if (this.inBody && this.contexts.size() > 0) {
    		((Context)this.contexts.peek()).appendText(ch, start, length);
    	}
    }

    public void characters(char ch[]) {
		characters(ch, 0, ch.length);
    }

    public void characters(String string) {
		characters(string.toCharArray());
    }

    /**
     * The innermost context is popped whatever tag is being closed, so calls must mirror startTag.
     * Closing a top-level div, which brings the depth back to 0, ends the page; closing body stops
     * all further drawing.
     */
    public void endTag() throws IOException {
    	if (this.contexts.size() > 0) {
	    	Context context = (Context)this.contexts.pop();
	    	if (this.inBody) {
	    		context.printText();
	    		if ("div".equals(context.tagName)) {
	    			divSizes.remove(divSizes.size() - 1);
	    			divDepth--;
	    			if (divDepth == 0) {
	    				printPageFooter(context.getPageWidth(), context.getPageHeight());
	    			}
	    		}
	    		else if ("body".equals(context.tagName)) {
	    			this.inBody = false;
	    		}
	    	}
    	}
    }
    
    /**
     * Nothing is drawn when the image has no loaded content. top and left are the context's
     * position in points; width and height are pixels converted to points. On a server-side
     * printer the image is registered in UserHandles just for this call and freed right after.
     */
    public void drawBitmap(FileImage image, int width, int height) throws IOException {
    	if (image.getImage() != null) {
        	Context context = (Context)this.contexts.peek();
    		double top = context.getPageTop();
    		double left = context.getPageLeft();
    		if (thePrinter.isServerSide()) {
    			int id = UserHandles.ssetId(image);
            	thePrinter.printBitmap(id, top, left, 4, height * PIX2PT, width * PIX2PT, 4);
    			UserHandles.free(id);
    		}
    		else {
    			int id = image.getImage().getTheObjectId();
	            thePrinter.printBitmap(id, top, left, 4, height * PIX2PT, width * PIX2PT, 4);
    		}
    	}
    }

    /**
     * The rectangle's edges are inclusive, so a right edge lies (width - 1) pixels past the left.
     * With a page left of 36 pt, left 100 and width 200, x1 = 36 + 75 = 111 and x2 = 111 + 199 ×
     * 0.75 = 260.25. A pen width below 1 becomes 0.
     */
    public void drawBox(int left, int top, int width, int height, Color color,
    					double penWidth) throws IOException {
    	Context context = (Context)this.contexts.peek();
    	if (color == null) {
    		color = context.color;
    	}
		double pen = penWidth >= 1 ? penWidth : 0;
		thePrinter.setGraphPenPt(0, pen * PIX2PT, color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
		// left2 holds the context's page top and top2 its page left, so y1 is the vertical and x1
		// the horizontal start.
		double left2 = context.getPageTop();
		double top2 = context.getPageLeft();
		double y1 = left2 + top * PIX2PT;
		double x1 = top2 + left * PIX2PT;
		thePrinter.drawGraph(1,
				x1, y1,
				x1 + (width - 1) * PIX2PT,
				y1 + (height - 1) * PIX2PT,
				4);
    }

    /**
     * Uses the same geometry as drawBox, with another shape code and no pen setup, so the brush
     * last sent to the printer applies. A negative offset or a size that is not positive draws
     * nothing.
     */
    public void fillBox(int left, int top, int width, int height) throws IOException {
    	if (left >= 0 && top >= 0 && width > 0 & height > 0) {
        	Context context = (Context)this.contexts.peek();
    		double left2 = context.getPageTop();
    		double top2 = context.getPageLeft();
    		double y1 = left2 + top * PIX2PT;
    		double x1 = top2 + left * PIX2PT;
    		thePrinter.drawGraph(17,
    				x1, y1,
    				x1 + (width - 1) * PIX2PT,
    				y1 + (height - 1) * PIX2PT,
    				4);
    	}
    }

    /**
     * setFont, setColor and setPosition change the innermost open context and throw
     * EmptyStackException when no tag is open.
     */
    public void setFont(Map font) throws Exception {
    	((Context)this.contexts.peek()).setFont(font);
    }

    public void setColor(int R, int G, int B) throws Exception {
    	((Context)this.contexts.peek()).setColor(new Color(R, G, B));
    }

    /**
     * x and y are pixel offsets added to the current position; the area size stays unchanged.
     */
    public void setPosition(float x, float y) throws Exception {
    	((Context)this.contexts.peek()).setPrintArea(x, y, -1, -1);
    }

    public void setHeaderFooter(String header, String footer) throws IOException {
		  thePrinter.setHeaderFooter(header, footer, 0);
    }

    public void setTitle(String title) {
    }

    public void setUrl(String url) throws IOException {
    	thePrinter.setReportName(url);
    }

    /**
     * Characters go straight to the printer, bypassing contexts, fonts and positions.
     */
    public void write(char[] ch, int start, int length) throws Exception {
        thePrinter.write(ch, start, length);
    }

    /**
     * After the printer closes, the checked and unchecked box images are destroyed and cleared so
     * that a later Drawer recreates them, and every cached img image is destroyed.
     */
    public void close() throws IOException {
        thePrinter.close();
    	if (checkBox != null) {
    		checkBox.destroy();
    		checkBox = null;
    	}
    	if (uncheckBox != null) {
    		uncheckBox.destroy();
    		uncheckBox = null;
    	}
		for (Iterator itr = images.values().iterator(); itr.hasNext();) {
    		((FileImage)itr.next()).destroy();
		}
    }

    /**
     * The list is a fixed-size view over media, including the null entry at index 0.
     */
    public static List getPaperSizeNames() {
		return Arrays.asList(media);
	}
}
