/*
 * Holds a character-cell screen as four parallel matrices indexed [column][row]: background ARGB,
 * attribute flags plus foreground RGB, characters, and ruled-line bytes. Write operations
 * (addch/addstr, clrarea, scroll, box, shadow, keisen, writeToScreen) change those cells using the
 * current term_attr and back_color. paint renders the result in layers: background runs, text and
 * line-drawing runs, ruled lines, the XOR selection and the XOR caret. init must run first because
 * it sets the sizes, font metrics and cursor. initMatrices does nothing while the cursor is null
 * and otherwise allocates the matrices lazily on first use. A subwindow (x0, y0, width, height)
 * bounds scrolling, clearing and wrapping, while width_orig/height_orig give the full screen.
 */
package com.veltera.gui.client;

import com.veltera.gui.Constants;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;

public class TerminalModel implements Constants, PropertyChangeListener {

	/**
	 * Flags live in the top byte of an attribute int and the low 24 bits hold the foreground RGB,
	 * so A_MASK separates the two. A_NORESET equals A_NOECHO | A_GRAPHIC.
	 */
	public final static int A_BOLD		 		 = 0x01000000;
	public final static int A_UNDERLINE 		 = 0x02000000;
	public final static int A_REVERSE   		 = 0x04000000;
	public final static int A_BLINK				 = 0x08000000;
	public final static int A_NOECHO			 = 0x10000000;
	public final static int A_GRAPHIC			 = 0x20000000;
	public final static int A_NORESET	 		 = 0x30000000;
	public final static int A_MASK				 = 0xFF000000;

	/**
	 * Line-drawing codes are bit sets that combine by OR: HLINE = LHLINE | RHLINE, VLINE = TVLINE
	 * | BVLINE, and PLUS = 0x0F. rawGLAdd relies on this so that HLINE (0x03) written over VLINE
	 * (0x0C) becomes PLUS (0x0F).
	 */
	public final static char ACS_HLINE			 = 0x03;
	public final static char ACS_LHLINE			 = 0x02;
	public final static char ACS_RHLINE			 = 0x01;
	public final static char ACS_VLINE     		 = 0x0C;
	public final static char ACS_TVLINE			 = 0x04;
	public final static char ACS_BVLINE			 = 0x08;
	public final static char ACS_ULCORNER		 = 0x06;
	public final static char ACS_URCORNER		 = 0x05;
	public final static char ACS_LLCORNER		 = 0x0A;
	public final static char ACS_LRCORNER		 = 0x09;
	public final static char ACS_BTEE			 = 0x0B;
	public final static char ACS_TTEE			 = 0x07;
	public final static char ACS_LTEE			 = 0x0E;
	public final static char ACS_RTEE			 = 0x0D;
	public final static char ACS_PLUS			 = 0x0F;
	/**
	 * A ruled-line byte combines a colour in its low nibble with a stroke in its high nibble, so
	 * 0x24 is a dashed red line. The KSN_TYP values choose which cell edge drawKeisenLine strokes.
	 */
	public final static char KSN_TYP_HOR_OVER	 = 0x00;
	public final static char KSN_TYP_HOR_UNDER	 = 0x01;
	public final static char KSN_TYP_VER_LEFT	 = 0x02;
	public final static char KSN_TYP_VER_RIGHT	 = 0x03;
	public final static char KSN_CLR_BLACK		 = 0x00;
	public final static char KSN_CLR_BLUE		 = 0x01;
	public final static char KSN_CLR_GREEN		 = 0x02;
	public final static char KSN_CLR_CYAN		 = 0x03;
	public final static char KSN_CLR_RED		 = 0x04;
	public final static char KSN_CLR_MAGENTA	 = 0x05;
	public final static char KSN_CLR_YELLOW		 = 0x06;
	public final static char KSN_CLR_WHITE		 = 0x07;
	public final static char KSN_CLR_MASK		 = 0x0F;
	public final static char KSN_STK_SOLID		 = 0x10;
	public final static char KSN_STK_DASHED		 = 0x20;
	public final static char KSN_STK_DOTTED		 = 0x30;
	public final static char KSN_STK_DASHLINE	 = 0x40;
	public final static char KSN_STK_TWODOT		 = 0x50;
	public final static char KSN_STK_MASK		 = 0xF0;

    public static final boolean DEF_AUTOWRAP 	 = false;
	public static final boolean DEF_ANTIALIASING = false;
    
	public static final int CURSOR_INVIS		 = 0;
	public static final int CURSOR_UNDER		 = 1;
	public static final int CURSOR_BLOCK		 = 2;
	public static final int CURSOR_MIXED		 = 3;
	public static final int CURSOR_VLINE		 = 4;
    
	/**
	 * Used when the cursor_type property is absent; 0 hides the caret and the default branch of
	 * drawCaretOn draws this block style.
	 */
	public static final int DEF_CURSTYPE		 = CURSOR_BLOCK;

	/**
	 * Blank written into every cleared or padded cell.
	 */
	public static final char defChar = ' ';
	public static final int defAttr = 0x00ffffff;

	/**
	 * Snapshot of a rectangle of all four matrices, made by getArea and written back by
	 * restoreArea. x0/y0 record where the copy came from, in full-screen cells.
	 */
	public static class Area {

		private int back_matrix[][];
		private int attr_matrix[][];
		private char char_matrix[][];
		private int kesn_matrix[][];
		int x0, y0, width, height;

		/**
		 * Copies cell (j+x0, i+y0) of the source into (j, i) of the new arrays, so the caller must
		 * already have clamped the rectangle to the source size.
		 */
		private Area(int x0, int y0, int width, int height,
			     int back_matrix[][], int attr_matrix[][], char char_matrix[][], int kesn_matrix[][]) {
			this.x0 = x0;
			this.y0 = y0;
			this.width = width;
			this.height = height;
			this.back_matrix = new int[this.width][this.height];
			this.attr_matrix = new int[this.width][this.height];
			this.char_matrix = new char[this.width][this.height];
			this.kesn_matrix = new int[this.width][this.height];
			for (int i = 0; i < this.height; i++) {
				for (int j = 0; j < this.width; j++) {
					this.back_matrix[j][i] = back_matrix[j+x0][i+y0];
					this.attr_matrix[j][i] = attr_matrix[j+x0][i+y0];
					this.char_matrix[j][i] = char_matrix[j+x0][i+y0];
					this.kesn_matrix[j][i] = kesn_matrix[j+x0][i+y0];
				}
			}
		}
	}

	/**
	 * Selection endpoints in cells, with x2 exclusive. x1 == -1 means there is no selection, and
	 * drawSelection and getSelectedText check exactly that.
	 */
	public static class Selection {
		public int x1 = -1, y1 = -1, x2 = -1, y2 = -1;

		/**
		 * Returns a new, top-to-bottom ordered copy. When the end lies before the start, the old
		 * x1 becomes the exclusive end x1 + 1, so the anchor cell stays selected. Example:
		 * (5,2)-(3,2) gives x1=3, x2=6, which covers columns 3 to 5.
		 */
		Selection sort() {
			Selection sel = new Selection();
			if (y2 >= y1) {
				sel.y1 = y1;
				sel.y2 = y2;
				if (y2 == y1 && x2 < x1) {
					sel.x1 = x2;
					sel.x2 = x1 + 1;
				} else {
					sel.x1 = x1;
					sel.x2 = x2;
				}
			} else {
				sel.y1 = y2;
				sel.y2 = y1;
				sel.x1 = x2;
				sel.x2 = x1 + 1;
				
			}
			return sel;
		}
	}

	/**
	 * The *_orig values describe the whole screen. x0, y0, width and height describe the current
	 * subwindow, and width/height act as exclusive right and bottom edges rather than extents:
	 * loops run from x0 to width.
	 */
	private int x0_orig, y0_orig, x0, y0;
	/**
	 * height_out_bound remembers the last row below the bottom that move received, so a further
	 * move scrolls only by the difference.
	 */
	private int height_orig, width_orig, width, height, height_out_bound;
	/**
	 * back_matrix keeps the full getRGB value. attr_matrix holds flags plus the foreground RGB.
	 * kesn_matrix packs four ruled-line bytes: bits 0-7 top, 8-15 bottom, 16-23 left and 24-31
	 * right.
	 */
	private int back_matrix[][];
	private int attr_matrix[][];
	private char char_matrix[][];
	private int kesn_matrix[][];
	/**
	 * cursor is where writes go. caret is the position shown on screen, with -1 meaning hidden.
	 * lastCaret and lastCaretColor remember what drawCaretOn last painted.
	 */
	private Point cursor;
	private Point caret;
	private Component withFocus;
	private Point lastCaret;
	private Color lastCaretColor;
	/**
	 * When set from the cursor_color property, this colour overrides the cell foreground as the
	 * caret colour.
	 */
	private Color fixedCaretColor;
	private int back_color;
	private int term_attr;
	private Dimension charDim;
	private FontMetrics fm;
	/**
	 * Advance of '0', used by dblWidth as the single-cell width.
	 */
	private int zero_width;
	Selection selection = new Selection();
	private static final Color selColor = new Color(0xc0c0c0);
	private int cursorType;
	/**
	 * Selects the half-height block or half-width bar caret shapes in drawCaretOn.
	 */
	boolean insertCursor;
	
	private boolean autowrap;
	private boolean doubleByteCompat;
	private boolean antialiasing;
	private boolean dragEnabled;
	private boolean lines3D;

	private AbstractGuiFactoryImpl gf;

	/**
	 * term_attr is still 0 here, so reverse is off and each colour goes to its own slot.
	 */
	public TerminalModel(AbstractGuiFactoryImpl gf) {
		this.gf = gf;
		setBackColor(Color.black);
		setForeColor(Color.white);
	}

	/**
	 * When matrices already exist, a repeated call only resizes. If only the width changed,
	 * changeWidth is used; otherwise changeSize is used. The call then returns without touching
	 * metrics or properties.
	 */
	public synchronized void init(int width, int height, Dimension charDim, FontMetrics fm) {
		if ((char_matrix != null) && (width_orig > 0) && (height_orig > 0)) {
			if (width != width_orig || height != height_orig) {
				if (height == height_orig && width != width_orig) {
					changeWidth(width, false);
				} else {
					changeSize(width, height);
				}
			}
			return;
		}
		this.fm = fm;
		// Used by dblWidth to decide whether a glyph needs two cells.
		zero_width = fm.charWidth('0');
	    	x0 = 0;
	    	x0_orig = 0;
	    	y0 = 0;
	    	y0_orig = 0;
	    	this.width = width;
	    	width_orig = width;
		this.height = height;
	    	height_orig = height;
		this.charDim = charDim;
		cursor = new Point();
		caret = new Point(-1, -1);
		lastCaret = new Point(-1, -1);
		// Matrices are dropped here and rebuilt by the next initMatrices call, which also erases
		// them with the current colours.
		back_matrix = null;
		attr_matrix = null;
		char_matrix = null;
		kesn_matrix = null;
		autowrap = gf.getCsProperty().get("veltera.terminal.autowrap", DEF_AUTOWRAP);
		cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type", DEF_CURSTYPE);
		antialiasing = gf.getCsProperty().get("veltera.terminal.antialiasing", DEF_ANTIALIASING);
		dragEnabled = gf.getCsProperty().get("veltera.terminal.drag_enabled", true);
		lines3D = gf.getCsProperty().get("veltera.terminal.lines_3d", false);
		doubleByteCompat = true;
		setCaretColor();
		// Lets propertyChange pick up later autowrap, drag and caret colour changes; end removes
		// the listener again.
		gf.getCsProperty().addPropertyChangeListener(this);
	}
	
	/**
	 * A cursor_color index of 0 or more selects a palette colour for the caret. -1 (the default)
	 * clears the override so the caret takes each cell's foreground.
	 */
	private void setCaretColor() {
		int idx = gf.getCsProperty().get("veltera.terminal.cursor_color", -1);
		if (idx >= 0) {
			fixedCaretColor = gf.getRemotePalette().getDefaultColor(idx);
		} else {
			fixedCaretColor = null;
		}
	}

	/**
	 * Allocates the full-screen matrices on first need and then fills them via erase. The logged
	 * stack trace records which call triggered the allocation. Before init, cursor is null and
	 * this returns without allocating.
	 */
	private synchronized void initMatrices() {
		if (cursor == null) {
			return;
		}
		if (back_matrix == null) {
			Logger l = LoggerFactory.get(LoggerFactory.TR_GUI);
			if (l != null) {
				Exception exc = new Exception("INIT TERMINAL MATRICES");
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				exc.printStackTrace(pw);
				pw.close();
				l.info(sw.toString());
			}
			back_matrix = new int[width_orig][height_orig];
			attr_matrix = new int[width_orig][height_orig];
			char_matrix = new char[width_orig][height_orig];
			kesn_matrix = new int[width_orig][height_orig];
			erase();
		}
	}

	public synchronized void changeWidth(int width) {
		changeWidth(width, true);
	}

	/**
	 * Keeps the first min(old, new) columns and fills any added columns with back_color, term_attr
	 * and blanks. The subwindow width follows only when it was the full width. Example: 80 to 100
	 * columns copies columns 0-79 and fills columns 80-99.
	 */
	public synchronized void changeWidth(int width, boolean initMatrices) {
		if (initMatrices) {
			initMatrices();
		}
		int n = 0;

		if (width > width_orig) {
			n = width_orig;
		} else {
			n = width;
		}
		int back_matrix_new[][] = new int[width][height_orig];
		int attr_matrix_new[][] = new int[width][height_orig];
		char char_matrix_new[][] = new char[width][height_orig];
		int kesn_matrix_new[][] = new int[width][height_orig];
		
		int i=0;
		for (; i < n; i++) {
			for (int j = 0; j < height_orig; j++) {
				back_matrix_new[i][j] = back_matrix[i][j];
	            attr_matrix_new[i][j] = attr_matrix[i][j];
	            char_matrix_new[i][j] = char_matrix[i][j];
				kesn_matrix_new[i][j] = kesn_matrix[i][j];
				
			}
		}
		for (; i < width; i++) {
			for (int j = 0; j < height_orig; j++) {
	            back_matrix_new[i][j] = back_color;
	            attr_matrix_new[i][j] = term_attr;
	            char_matrix_new[i][j] = defChar;
				kesn_matrix_new[i][j] = 0;
			}
		}
		back_matrix = back_matrix_new;
		attr_matrix = attr_matrix_new;
		char_matrix = char_matrix_new;
		kesn_matrix = kesn_matrix_new;
		if (this.width == this.width_orig) {
			this.width = width;
		}
		width_orig = width;
	}

	/**
	 * Copies the overlapping min width by min height block. It then fills added columns over all
	 * rows and added rows over all columns with the current colours. Example: 80x24 to 100x30
	 * copies columns 0-79 of rows 0-23, fills columns 80-99, then rows 24-29. Subwindow bounds
	 * follow only when they matched the full size.
	 */
	public synchronized void changeSize(int width, int height) {
		int n = 0, m = 0;

		if (width > width_orig) {
			n = width_orig;
		} else {
			n = width;
		}
		if (height > height_orig) {
			m = height_orig;
		} else {
			m = height;
		}
		int back_matrix_new[][] = new int[width][height];
		int attr_matrix_new[][] = new int[width][height];
		char char_matrix_new[][] = new char[width][height];
		int kesn_matrix_new[][] = new int[width][height];
		
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				back_matrix_new[i][j] = back_matrix[i][j];
	            attr_matrix_new[i][j] = attr_matrix[i][j];
	            char_matrix_new[i][j] = char_matrix[i][j];
				kesn_matrix_new[i][j] = kesn_matrix[i][j];
			}
		}
		for (int i = n; i < width; i++) {
			for (int j = 0; j < height; j++) {
	            back_matrix_new[i][j] = back_color;
	            attr_matrix_new[i][j] = term_attr;
	            char_matrix_new[i][j] = defChar;
				kesn_matrix_new[i][j] = 0;
			}
		}
		for (int i = 0; i < width; i++) {
			for (int j = m; j < height; j++) {
	            back_matrix_new[i][j] = back_color;
	            attr_matrix_new[i][j] = term_attr;
	            char_matrix_new[i][j] = defChar;
				kesn_matrix_new[i][j] = 0;
			}
		}
		back_matrix = back_matrix_new;
		attr_matrix = attr_matrix_new;
		char_matrix = char_matrix_new;
		kesn_matrix = kesn_matrix_new;

		if (this.width == this.width_orig) {
			this.width = width;
		}
		width_orig = width;
		if (this.height == this.height_orig) {
			this.height = height;
		}
		height_orig = height;
	}

	private void mySetBackColor(Color c) {
		if (c != null) {
			back_color = c.getRGB();
		}
	}

	private void mySetForeColor(Color c) {
		if (c != null) {
			// Keeps the flag byte and replaces only the foreground RGB.
			term_attr = (term_attr & A_MASK) | (c.getRGB() & 0x00ffffff);
		}
	}

	/**
	 * Each argument is accepted only when it is inside the full screen; otherwise the old bound
	 * stays. width and height must also be strictly below the full size, so passing the full width
	 * keeps the previous value. The cursor moves to the new origin.
	 */
	public void setSubwindow(int x0, int y0, int width, int height) {
		initMatrices();
		if (x0 >= 0 && x0 < width_orig) {
			this.x0 = x0;
		}
		if (y0 >= 0 && y0 < height_orig) {
			this.y0 = y0;
		}
		if (width >= 0 && width < width_orig) {
			this.width = width;
		}
		if (height >= 0 && height < height_orig) {
			this.height = height;
		}
		cursor.x = this.x0;
		cursor.y = this.y0;
	}

	public void resetSubwindow() {
		initMatrices();
		x0 = x0_orig;
		y0 = y0_orig;
		width = width_orig;
		height = height_orig;
	}

	/**
	 * Preferred pixel size of the full screen.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(charDim.width*width_orig, charDim.height*height_orig);
	}

	public void setBackground(Color c) {
		if (c != null) {
			// width - x0 turns the exclusive right edge into a cell count.
			setBackground(x0, y0, width - x0, height - y0, c);
		}
	}

	public void setForeground(Color c, int attr) {
		if (c != null) {
			setForeground(x0, y0, width - x0, height - y0, c, attr);
		}
	}

	/**
	 * While reverse is on, the stored foreground and background are already exchanged, so the
	 * requested background colour goes into the foreground slot. setForeColor mirrors this.
	 */
	public void setBackColor(Color c) {
		if ((term_attr & A_REVERSE) != 0) {
			mySetForeColor(c);
		} else {
			mySetBackColor(c);
		}
	}

	public void setForeColor(Color c) {
		if ((term_attr & A_REVERSE) != 0) {
			mySetBackColor(c);
		} else {
			mySetForeColor(c);
		}
	}

	/**
	 * Exchanges the two RGB values. back_color keeps no alpha byte afterwards, which paintBack
	 * ignores because it masks to 24 bits.
	 */
	private void swapForeBack() {
		int t = term_attr;
		term_attr = (term_attr & A_MASK) | (back_color & 0x00ffffff);
		back_color = t & 0x00ffffff;
	}

	public void setCaret(Component withFocus) {
		setCaretAt(cursor.x, cursor.y, withFocus);
	}

	/**
	 * Clamps to the full screen. x may equal width_orig, one past the last column, and drawCaretOn
	 * then draws the caret on the last column.
	 */
	public void setCaretAt(int x, int y, Component withFocus) {
		this.withFocus = withFocus;
		if (y < 0) {
			caret.y = 0;
		} else if (y >= height_orig) {
			caret.y = height_orig - 1;
		} else {
			caret.y = y;
		}
		if (x < 0) {
			caret.x = 0;
		} else if (x > width_orig) {
			caret.x = width_orig;
		} else {
			caret.x = x;
		}
	}

	/**
	 * Moves the caret one column toward the right edge and stops at width - 1.
	 */
	public void caretLeft() {
		if (caret.x < width - 1) {
			caret.x++;
		}
	}

	/**
	 * Moves the caret one column toward x0 and stops there.
	 */
	public void caretRight() {
		if (caret.x > x0) {
			caret.x--;
		}
	}

	/**
	 * Only the component that last placed the caret can hide it.
	 */
	public void unsetCaret(Component withFocus) {
		if (withFocus == this.withFocus) {
			caret.x = caret.y = -1;
			this.withFocus = null;
		}
	}

	/**
	 * Replaces the whole flag byte with attr's flags rather than adding to it; for example, BOLD
	 * is dropped by setAttr(A_UNDERLINE). Colours are swapped only when reverse goes from off to
	 * on, so repeating setAttr(A_REVERSE) does not swap back.
	 */
	public void setAttr(int attr) {
		boolean swap = ((attr & A_REVERSE) != 0
				&& (term_attr & A_REVERSE) == 0);
		term_attr = (term_attr & 0x00ffffff) | (attr & A_MASK);
		if (swap) {
			swapForeBack();
		}
	}

	/**
	 * Clears only the given flags and swaps the colours back if reverse is being turned off.
	 */
	public void unsetAttr(int attr) {
		boolean swap = ((attr & A_REVERSE) != 0
				&& (term_attr & A_REVERSE) != 0);
		term_attr &= ~(attr & A_MASK);
		if (swap) {
			swapForeBack();
		}
	}

	/**
	 * Undoes the reverse swap before dropping every flag so that the colours return to their
	 * normal slots.
	 */
	public void clearAttr() {
		if ((term_attr & A_REVERSE) != 0) {
			swapForeBack();
		}
		term_attr &= 0x00ffffff;
	}

	private int lastx = -1, lasty = -1;
	
	/**
	 * Returns true when y is at or below the subwindow bottom. The content then scrolls so that
	 * the row lands on height - 1. An identical repeated move does not scroll again. Example: with
	 * height 24, move(0,24) scrolls 1 and records 24; move(0,26) then scrolls 2 (26 - 24). x is
	 * capped at width, one past the last column.
	 */
	public boolean move(int x, int y) {
		boolean ret = false;
		boolean cup = (x != lastx || y != lasty);
		lastx = x;
		lasty = y;
	    initMatrices();
	    if (y >= height) {
	    	if (cup) {
		    	if (height_out_bound > 0 && y > height_out_bound) {
		    		scroll(y - height_out_bound);
		    	} else {
		    		scroll(y - height + 1);
		    	}
		    	height_out_bound = y;
	    	}
	    	y = height - 1;
	    	ret = true;
	    } else {
	    	height_out_bound = 0;
	    }
	    if (x > width) {
	    	x = width;
	    }
	    imove(x, y);
	    return ret;
	}

	/**
	 * Clamps to the full screen, not the subwindow; x may reach width_orig.
	 */
	private void imove(int x, int y) {
		if (y < 0) {
			cursor.y = 0;
		} else if (y >= height_orig) {
			cursor.y = height_orig - 1;
		} else {
			cursor.y = y;
		}
		if (x < 0) {
			cursor.x = 0;
		} else if (x > width_orig) {
			cursor.x = width_orig;
		} else {
			cursor.x = x;
		}
	}

	/**
	 * Returns the live cursor Point, so changes made by the caller move the cursor.
	 */
	public Point getyx() {
		return cursor;
	}

	public int getWidth() {
	    return width;
	}

	public int getHeight() {
	    return height;
	}

	/**
	 * Blanks from the cursor to the end of row toLine within columns x0 to width, using the
	 * current colours. A cursor past x0 clears only the rest of its own row before full rows. Both
	 * loops remove A_UNDERLINE from term_attr itself, so the change outlasts the call.
	 */
	private synchronized void clearToLine(int toLine) {
		initMatrices();
		int startLine = cursor.y;

		if (cursor.x > x0) {
			for (int j = cursor.x; j < width; j++) {
				back_matrix[j][startLine] = back_color;
                term_attr = (term_attr & (~A_UNDERLINE));
				attr_matrix[j][startLine] = term_attr;
				char_matrix[j][startLine] = defChar;
				kesn_matrix[j][startLine] = 0;
			}
			startLine++;
		}
		for (int i = startLine; i <= toLine; i++) {
			for (int j = x0; j < width; j++) {
				back_matrix[j][i] = back_color;
                term_attr = (term_attr & 0xfdffffff);
				attr_matrix[j][i] = term_attr;
				char_matrix[j][i] = defChar;
				kesn_matrix[j][i] = 0;
			}
		}
	}

	/**
	 * Clears the subwindow and leaves the cursor at its origin.
	 */
	public void erase() {
		initMatrices();
		imove(x0, y0);
		clrtobot();
		imove(x0, y0);
	}

	public void clrtoeol() {
		// Clears from the cursor to the end of its row; with the cursor at x0 the whole row is
		// cleared.
		clearToLine(cursor.y);
	}

	public void clrtobot() {
		clearToLine(height - 1);
	}

	/**
	 * Shifts rows y0 to height-1 inside columns x0 to width by nlines, up for positive and down
	 * for negative, and then blanks the freed rows. Example: y0=0, height=24, nlines=1 moves rows
	 * 1-23 to 0-22, stops with i=23, and clears row 23. If nlines covers the whole area, nothing
	 * is copied and i stays y0, so everything is cleared. The cursor returns to its column one row
	 * higher, clamped at row 0.
	 */
	public synchronized void scroll(int nlines) {
		initMatrices();
		
		int i, j, cur_y, cur_x;

		if (nlines > 0) {
			for (i = y0, j = y0 + nlines; i < height - nlines; i++, j++) {
				for (int k = x0; k < width; k++) {
						back_matrix[k][i] = back_matrix[k][j];
						attr_matrix[k][i] = attr_matrix[k][j];
						char_matrix[k][i] = char_matrix[k][j];
					kesn_matrix[k][i] = kesn_matrix[k][j];
				}
			}
			cur_x = cursor.x;
			cur_y = cursor.y - 1;
			imove(x0, i);
			clearToLine(height - 1);
		} else if (nlines == 0) {
			cur_x = cursor.x;
			cur_y = cursor.y;
		} else {
			nlines *= -1;
			for (i = height - nlines - 1, j = height - 1; i >= y0; i--, j--) {
				for (int k = x0; k < width; k++) {
						back_matrix[k][j] = back_matrix[k][i];
						attr_matrix[k][j] = attr_matrix[k][i];
						char_matrix[k][j] = char_matrix[k][i];
					kesn_matrix[k][j] = kesn_matrix[k][i];
				}
			}
			cur_x = cursor.x;
			cur_y = cursor.y - 1;
			imove(x0, y0);
			clearToLine(y0 + nlines - 1);
		}
		if (cur_y < 0) {
			cur_y = 0;
		}
		imove(cur_x, cur_y);
	}

	/**
	 * Also makes c the current foreground; a null c leaves the current colour unchanged. The
	 * region is clamped to the full screen. A null c keeps each cell's RGB and A_GRAPHIC and
	 * replaces the other flags with attr's; otherwise the RGB is replaced and A_GRAPHIC is still
	 * kept from the cell.
	 */
	public void setForeground(int x1, int y1, int width, int height, Color c, int attr) {
		setForeColor(c);
		if (width < 1 || height < 1) {
			return;
		}
		int termAttr = attr & A_MASK;
		
		if (y1 < 0) {
			y1 = 0;
		} else if (y1 >= height_orig) {
			y1 = height_orig - 1;
		}
		if (x1 < 0) {
			x1 = 0;
		} else if (x1 > width_orig) {
			x1 = width_orig - 1;
		}
		if (x1 + width > width_orig) {
			width = width_orig - x1;
		}
		if (y1 + height > height_orig) {
			height = height_orig - y1;
		}

		initMatrices();
		if (c == null) {
			for (int j = y1 + height - 1; j >= y1; j--) {
				for (int k = x1 + width - 1; k >= x1; k--) {
                    attr_matrix[k][j] = 0x20ffffff & attr_matrix[k][j] | termAttr;
				}
			}
		} else {
			int t = c.getRGB() & 0x00ffffff;
			for (int j = y1 + height - 1; j >= y1; j--) {
				for (int k = x1 + width - 1; k >= x1; k--) {
                    attr_matrix[k][j] = 0
                                        | t
                                        | attr_matrix[k][j] & 0x20000000
                                        | termAttr;
				}
			}
		}
	}

	/**
	 * Also makes c the current background. The region is clamped to the full screen, and the full
	 * ARGB is stored in each cell.
	 */
	public synchronized void setBackground(int x1, int y1, int width, int height, Color c) {
		setBackColor(c);
		if (width < 1 || height < 1 || c == null) {
			return;
		}
		if (y1 < 0) {
			y1 = 0;
		} else if (y1 >= height_orig) {
			y1 = height_orig - 1;
		}
		if (x1 < 0) {
			x1 = 0;
		} else if (x1 > width_orig) {
			x1 = width_orig - 1;
		}
		if (x1 + width > width_orig) {
			width = width_orig - x1;
		}
		if (y1 + height > height_orig) {
			height = height_orig - y1;
		}

		int t = c.getRGB();
		initMatrices();
		for (int j = y1 + height - 1; j >= y1; j--) {
			for (int k = x1 + width - 1; k >= x1; k--) {
				back_matrix[k][j] = t;
			}
		}
	}

	/**
	 * Builds a temporary term_attr/back_color, clears the area, and then restores both fields
	 * directly so no reverse swap is replayed. Flags are zeroed first without swapping, so
	 * setAttr(A_REVERSE) swaps from a clean state. Example: with reverse in attr, cells get
	 * background fc and foreground bc.
	 */
	public void clrarea(int x1, int y1, int width, int height, Color fc, int attr, Color bc) {
		initMatrices();
		int sav_attr = term_attr;
		int sav_back = back_color;

		term_attr &= 0x00ffffff;
		setAttr(attr);
		setForeColor(fc);
		setBackColor(bc);
		clrarea(x1, y1, width, height);
		term_attr = sav_attr;
		back_color = sav_back;
	}

	/**
	 * Clamps to the subwindow and blanks the cells with the current colours. A negative size
	 * returns at once, and a zero size writes nothing.
	 */
	public synchronized void clrarea(int x1, int y1, int width, int height) {
		if (width < 0 || height < 0) {
			return;
		}
		if (y1 < y0) {
			y1 = y0;
		} else if (y1 >= this.height) {
			y1 = this.height - 1;
		}
		if (x1 < x0) {
			x1 = x0;
		} else if (x1 > this.width) {
			x1 = this.width - 1;
		}
		if (x1 + width > this.width) {
			width = this.width - x1;
		}
		if (y1 + height > this.height) {
			height = this.height - y1;
		}

		initMatrices();
		for (int j = y1 + height - 1; j >= y1; j--) {
			for (int k = x1 + width - 1; k >= x1; k--) {
				back_matrix[k][j] = back_color;
				attr_matrix[k][j] = term_attr;
				char_matrix[k][j] = defChar;
				kesn_matrix[k][j] = 0;
			}
		}
	}

	/**
	 * Reads the old cell's graphic flag before rawadd overwrites it. When both the old and new
	 * cells are line codes, the codes are ORed so that crossing lines join.
	 */
	private synchronized void rawGLAdd(char c, boolean gl) {
		boolean old_gl = (attr_matrix[cursor.x][cursor.y] & A_GRAPHIC) != 0;
		if (gl && old_gl) {
			rawadd((char) (c | char_matrix[cursor.x][cursor.y]));
		} else {
			rawadd(c);
		}
	}

	/**
	 * Characters below 128 always take one cell. Other characters take two when the font advance
	 * is wider than '0'.
	 */
	public boolean dblWidth(char ch) {
		return ch < 128 
				? false 
				: fm.charWidth(ch) > zero_width;
	}

	/**
	 * Writes one cell without wrapping or scrolling. The cursor stops at the last column, so
	 * further writes overwrite that column. A double-width character is followed by a blank in the
	 * next cell.
	 */
	private synchronized void rawadd(char ch) {
		char_matrix[cursor.x][cursor.y] = ch;
		back_matrix[cursor.x][cursor.y] = back_color;
		attr_matrix[cursor.x][cursor.y] = term_attr;

		if (cursor.x < width_orig - 1) {
			cursor.x++;
		}
		if (dblWidth(ch)) {
			rawadd(' ');
		}
	}

	/**
	 * Target column k is the cursor, pulled left so that a double-width character still fits
	 * before width. Wrapping is deferred: it happens only when a write arrives with cursor.x
	 * already at width and autowrap is on. Example: at width 80 the 80th character lands in column
	 * 79 and the cursor becomes 80; the next character wraps to x0 of the next row. Without
	 * autowrap the cursor keeps growing and writes stay on column width - wdt.
	 */
	private synchronized boolean addch(char ch) {
	    boolean dblWidth = dblWidth(ch);
		int wdt = dblWidth ? 2 : 1;
		int o, k = cursor.x <= width - wdt ? cursor.x : width - wdt;
		// The background is painted on the current row before any wrap.
		back_matrix[k][cursor.y] = back_color;
		if (cursor.x++ >= width && autowrap) {
			if (++cursor.y >= height) {
				// cursor.y equals height here. scroll brings it back to height - 1, so the wrapped
				// character lands on the new bottom row.
				scroll(1);
			}
			o = k = cursor.x = x0;
			cursor.x++;
		} else {
			o = k;
		}
		// A NUL keeps the cell's character and its NOECHO/GRAPHIC bits, adding only the current
		// attributes.
		if (ch != '\0') {
			attr_matrix[o][cursor.y] = term_attr;
			char_matrix[o][cursor.y] = ch;
		} else {
			attr_matrix[o][cursor.y] &= 0x30000000;
			attr_matrix[o][cursor.y] |= term_attr;
		}
		// The recursive blank fills the second cell. The true return value lets callers count the
		// extra cell.
		if (dblWidth) {
			addch(' ');
		}
		return dblWidth;
	}

	/**
	 * Steps over both cells of a double-width character, and does not move when that would pass
	 * width.
	 */
	public void right() {
		initMatrices();
		if (cursor.x < width) {
			int wdt = dblWidth(char_matrix[cursor.x][cursor.y]) ? 2 : 1;
			if (cursor.x <= width - wdt) {
				cursor.x += wdt;
			}
		}		
	}

	public void left() {
		initMatrices();
		if (cursor.x > x0) {
			cursor.x--;
		}
	}

	/**
	 * Stops on the last subwindow row without scrolling.
	 */
	public void crlf() {
		initMatrices();
		if (cursor.y < height - 1) {
			cursor.y++;
		}
		cursor.x = x0;
	}

	public Rectangle addstr(char str[]) {
		return addstr(str, 0);
	}
	
	/**
	 * A positive len counts cells: it is reduced for each double-width character, so the loop
	 * stops sooner. Example: len 4 with "A", a wide character and "B" writes A (1 cell), the wide
	 * character (2 cells) and B (1 cell). len 0 writes the whole array. The result is the changed
	 * area in pixels; a null str gives an empty rectangle.
	 */
	public Rectangle addstr(char str[], int len) {
		Rectangle area = new Rectangle(0,0,0,0);
		
		if (str == null) {
			return area;
		}
		initMatrices();
		upperLeft(area);
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				if (addch(str[i])) {
					len--;
				}
			}
		} else {
			for (int i = 0; i < str.length; i++) {
				addch(str[i]);
			}
		}
		bottomRight(area);
		return area;
	}

	public Rectangle addstr(String str, int len, Color fc, int attr, Color bc, boolean raw) {
		initMatrices();
		Rectangle area = new Rectangle(0,0,0,0);
		upperLeft(area);
		// The colours and attributes given apply only to this string; the old state is restored
		// directly afterwards.
		int sav_attr = term_attr;
		int sav_back = back_color;

		term_attr &= 0x00ffffff;
		setAttr(attr);
	       	setForeColor(fc);
		setBackColor(bc);
		// Pads a short string with blanks and cuts a long one, so exactly len characters are
		// offered. A null string gives len NUL characters, for which addch keeps the cell's
		// character and sets only its attributes.
		char str2[] = new char[len];
		char tmp[] = str != null ? str.toCharArray() : new char[len];
		int m = str2.length < tmp.length ? str2.length : tmp.length;
		int i;
		for (i = 0; i < m; i++) {
		      str2[i] = tmp[i];
		}
		for (; i < str2.length; i++) {
		      str2[i] = defChar;
		}
		// doubleByteCompat is set true by init. raw chooses whether len counts characters (raw) or
		// cells.
		if (doubleByteCompat && !raw) {
			for (int j = 0; j < len; j++) {
				if (addch(str2[j])) {
					len--;
				}
			}
		} else {
			for (int j = 0; j < len; j++) {
				addch(str2[j]);
			}
		}
		term_attr = sav_attr;
		back_color = sav_back;
		bottomRight(area);
		return area;
	}

	/**
	 * Fills a row-major run of one colour from cell (x1,y1) up to, but not including, (x2,y2). It
	 * first fills the rest of the first row, then whole rows, then the partial last row. Runs are
	 * painted in scan order, so later runs cover anything an earlier fill reaches beyond its run.
	 */
	private void paintBack(Graphics g, int back, int x1, int y1, int x2, int y2) {
		g.setColor(new Color(back & 0x00ffffff));
		if (x1 > 0 && y2 > y1) {
			g.fillRect(x1*charDim.width, 
				   y1*charDim.height, width_orig*charDim.width, y1*charDim.height + charDim.height);
			x1 = 0;
			y1++;
		}
		if (x1 == 0 && y2 > y1) {
			g.fillRect(0, y1*charDim.height,
				   width_orig*charDim.width, (y2-1)*charDim.height + charDim.height);
			x1 = 0;
			y1 = y2;
		}
		g.fillRect(x1*charDim.width, 
			   y1*charDim.height, x2*charDim.width, y1*charDim.height + charDim.height);
	}

	/**
	 * Each non-blank character is drawn at its own cell position, so text stays on the grid
	 * whatever the font's advances. Blanks are skipped because the background is already painted.
	 */
	private void myDrawString(Graphics g, StringBuffer sb, int x, int y) {
		char ch[] = new char[1];
		for (int i = 0, len = sb.length(); i < len; i++) {
			if ((ch[0] = sb.charAt(i)) == ' ') {
				continue;
			}
			g.drawChars(ch, 0, 1, (x+i)*charDim.width, y);
		}
	}

	/**
	 * Paints cells x1 to x2 of row y1 that share one attribute value. Graphic runs stroke line
	 * codes through the cell centre, and codes outside 0x01-0x0F draw nothing. Text runs draw
	 * characters, with bold, NOECHO hiding and underline applied.
	 */
	private void paintForeLine(Graphics g, int attr, int x1, int y1, int x2) {
		int t = attr & 0x00ffffff;
	    	Color fc = new Color(t);
		g.setColor(fc);
		if ((attr & A_GRAPHIC) != 0) {
			// lc is the pixel row through the cell centre. ch and cv are half the cell width and
			// height.
			int lc = y1*charDim.height + charDim.height/2;
			int ch = charDim.width/2;
			int cv = charDim.height/2;
			for (int i = x1; i < x2; i++) {
				switch(char_matrix[i][y1]) {
				case ACS_RHLINE:
				case ACS_LHLINE:
				case ACS_HLINE:
					// With lines3D and a black foreground, each stroke gets a white line on one
					// side and a gray line on the other, giving a raised look.
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width,
							   lc+1, 
							   i*charDim.width + charDim.width,
							   lc+1);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width,
							   lc-1, 
							   i*charDim.width + charDim.width,
							   lc-1);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					break;
				case ACS_TVLINE:
				case ACS_BVLINE:
				case ACS_VLINE:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width+ch+1,
							   y1*charDim.height,
							   i*charDim.width+ch+1,
							   y1*charDim.height + charDim.height);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width+ch-1,
							   y1*charDim.height,
							   i*charDim.width+ch-1,
							   y1*charDim.height + charDim.height);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width+ch,
						   y1*charDim.height, 
						   i*charDim.width+ch,
						   y1*charDim.height + charDim.height);
					break;
				case ACS_ULCORNER:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width+ch+1,
							   lc+1,
							   i*charDim.width + charDim.width,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height+cv+1,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width+ch,
							   lc-1,
							   i*charDim.width + charDim.width,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1,
							   y1*charDim.height+cv-1,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width+ch,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height+cv,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					break;
				case ACS_URCORNER:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width,
							   lc+1, 
							   i*charDim.width + ch-2,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height+cv,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width,
							   lc-1, 
							   i*charDim.width + ch,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height+cv+1,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width,
						   lc, 
						   i*charDim.width + ch,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height+cv,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					break;
				case ACS_LLCORNER:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width+ch,
							   lc+1, 
							   i*charDim.width + charDim.width,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + cv);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width+ch+1,
							   lc-1, 
							   i*charDim.width + charDim.width,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + cv);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width+ch,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + cv);
					break;
				case ACS_LRCORNER:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width, 
							      lc+1,
							   i*charDim.width + ch,
							      lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + cv);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width, 
							      lc-1,
							   i*charDim.width + ch-1,
							      lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + cv-1);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width, 
						   lc,
						   i*charDim.width + ch,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + cv);
					break;
				case ACS_BTEE:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width,
							   lc+1, 
							   i*charDim.width + charDim.width,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + cv);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width,
							   lc-1, 
							   i*charDim.width + charDim.width,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + cv);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + cv);
					break;
				case ACS_TTEE:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width,
							   lc+1, 
							   i*charDim.width + charDim.width,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height+cv,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width,
							   lc-1, 
							   i*charDim.width + charDim.width,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height+cv,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height+cv,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					break;
				case ACS_LTEE:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.drawLine(i*charDim.width+ch, 
							   lc+1,
							   i*charDim.width + charDim.width,
							   lc+1);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.drawLine(i*charDim.width+ch, 
							   lc-1,
							   i*charDim.width + charDim.width,
							   lc-1);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					g.drawLine(i*charDim.width+ch, 
						   lc,
						   i*charDim.width + charDim.width,
						   lc);
					break;
				case ACS_RTEE:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.drawLine(i*charDim.width, 
							   lc+1,
							   i*charDim.width + ch,
							   lc+1);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.drawLine(i*charDim.width, 
							   lc-1,
							   i*charDim.width + ch,
							   lc-1);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					g.drawLine(i*charDim.width, 
						   lc,
						   i*charDim.width + ch,
						   lc);
					break;
				case ACS_PLUS:
					if (lines3D && t == 0) {
						g.setColor(Color.white);
						g.drawLine(i*charDim.width,
							   lc+1, 
							   i*charDim.width + charDim.width,
							   lc+1);
						g.drawLine(i*charDim.width+ch+1, 
							   y1*charDim.height,
							   i*charDim.width+ch+1, 
							   y1*charDim.height + charDim.height);
						g.setColor(Color.gray);
						g.drawLine(i*charDim.width,
							   lc-1, 
							   i*charDim.width + charDim.width,
							   lc-1);
						g.drawLine(i*charDim.width+ch-1, 
							   y1*charDim.height,
							   i*charDim.width+ch-1, 
							   y1*charDim.height + charDim.height);
						g.setColor(fc);
					}
					g.drawLine(i*charDim.width,
						   lc, 
						   i*charDim.width + charDim.width,
						   lc);
					g.drawLine(i*charDim.width+ch, 
						   y1*charDim.height,
						   i*charDim.width+ch, 
						   y1*charDim.height + charDim.height);
					break;
				default:
				}
			}
		} else if (x2 > x1) {
			// The baseline is the cell bottom minus the font descent; the underline sits one pixel
			// below it.
			int y = y1*charDim.height + charDim.height - fm.getDescent();
			int ua = y+1;
			StringBuffer sb = new StringBuffer();
			for (int i = x1; i < x2; i++) {
				sb.append(char_matrix[i][y1]);
			}
	               	// The bold font is set on g only while this run is drawn.
	               	Font f = g.getFont();
	               	if ((attr & A_BOLD) != 0) {
				g.setFont(new Font(f.getName(), f.getStyle() | Font.BOLD, f.getSize())); 
		       	}
			// NOECHO hides the characters, but an underline is still drawn.
			if ((attr & A_NOECHO) == 0) {
				myDrawString(g, sb, x1, y);
			}
			g.setFont(f);
	               	if ((attr & A_UNDERLINE) != 0) {
				g.drawLine(x1*charDim.width, 
					   ua, x2*charDim.width, ua);
	               	}
		}
	}
	
	/**
	 * Paints a one-cell shadow along the right side and below the rectangle (x,y,width,height),
	 * using blank cells on black. A dark shadow starts the right column one row lower. Example:
	 * x=5, width=10 gives a right column at 15 and bottom cells 6 to 15. The right column is
	 * skipped when it falls off the screen, and the bottom row when it falls below.
	 */
	public void shadow(int x, int y, int width, int height, boolean dark) {
		if (width <= 1 || height <= 1) {
			return;
		}
		initMatrices();
        	int sav_back = back_color;
		setBackColor(Color.black);
		if (x + width < width_orig) {
			if (dark) {
				imove(x+width, y+1);
        	        	rawadd(' ');
			} else {
				imove(x+width, y);
				rawadd(' ');
				imove(x+width, y+1);
				rawadd(' ');
			}
			for (int i = y+2; i < y+height && i < height_orig; i++) {
				imove(x+width, i);
	        	        rawadd(' ');
			}
		} 
		if (y + height < height_orig) {
			imove(x+1, y+height);
			rawadd(' ');
			for (int i = x+2; i < x+width && i < width_orig; i++) {
				rawadd(' ');
			}
			rawadd(' ');
		}
		back_color = sav_back;
	}

	/**
	 * Clamps the rectangle to the full screen and writes it with A_GRAPHIC as the only flag. A
	 * single row (unless cut) becomes a horizontal line with end codes. A single column becomes a
	 * vertical line, and anything else becomes a rectangle. Example: a rectangle of width 4 writes
	 * a top row of UL, two HLINE cells and UR. With gl, codes merge with lines already present.
	 */
	private void box(int x2, int y2, int width, int height, boolean gl, boolean cut) {
		int x1 = x2;
		int y1 = y2;
		if (x1 < 0) {
			x1 = 0;
		} else if (x1 >= width_orig) {
			x1 = width_orig - 1;
		}
		if (y1 < 0) {
			y1 = 0;
		} else if (y1 >= height_orig) {
			y1 = height_orig - 1;
		}
		if (x1 + width > width_orig) {
			width = width_orig - x1;
		}
		if (y1 + height > height_orig) {
			height = height_orig - y1;
		}
        	setAttr(A_GRAPHIC);
		if (height == 1 && !cut) {
		    if (width > 0) {
			imove(x1, y1);
			if (width > 1) {
			    	rawGLAdd(ACS_LHLINE, gl);
				for (int i = 1; i < width - 1; i++) {
				    	rawGLAdd(ACS_HLINE, gl);
				}
			    	rawGLAdd(ACS_RHLINE, gl);
			} else {
			    	rawGLAdd(ACS_HLINE, gl);
			}
		    }
		} else {
		    if (width == 1) {
			if (height > 0) {
			    imove(x1, y1);
			    if (height > 1) {
				rawGLAdd(ACS_TVLINE, gl);
				int i;
				for (i = 1; i < height - 1; i++) {
				    imove(x1, y1+i);
				    rawGLAdd(ACS_VLINE, gl);
				}
				imove(x1, y1+i);
				rawGLAdd(ACS_BVLINE, gl);
			    } else {
				rawGLAdd(ACS_VLINE, gl);
			    }
			}
 		    } else {
			imove(x1, y1);
		    	rawGLAdd(ACS_ULCORNER, gl);
			for (int i = 2; i < width; i++) {
		    	    rawGLAdd(ACS_HLINE, gl);
			}
		    	rawGLAdd(ACS_URCORNER, gl);
			for (int i = 1; i < height - 1; i++) {
			   imove(x1, y1+i);
			   rawGLAdd(ACS_VLINE, gl);
			   imove(x1+width-1, y1+i);
			   rawGLAdd(ACS_VLINE, gl);
			}
			imove(x1, y1+height-1);
			rawGLAdd(ACS_LLCORNER, gl);
			for (int i = 2; i < width; i++) {
			    rawGLAdd(ACS_HLINE, gl);
			}
		    	rawGLAdd(ACS_LRCORNER, gl);
		    }
		}
		unsetAttr(A_GRAPHIC);
	}

	/**
	 * Titles need width above 6. They are cut to width - 6 and padded with one blank on each side.
	 * Example: width 20 and "Files" gives " Files " (7 cells), centred at x1 + 13/2 = x1 + 6.
	 * Alignments 1 and 3 place the title at top left or top right, 4-6 at bottom left, centre or
	 * right, and anything else at top centre. Top placement uses move, which may scroll; bottom
	 * placement uses imove.
	 */
	private void printtitle(int x1, int y1, int width, int height, String title, 
			int alignment) {
		if (title == null || width <= 6) {
			return;
		}
		int len = title.length();
		if (len > width - 6) {
			len = width - 6;
			title = title.substring(0, len);
		}
		if (title.length() > 0) {
		    title = " "+title+" ";
		    len += 2;
		}
		switch(alignment) {
		case 1:
		    move(x1+2, y1);
		    break;
		case 3:
		    move(x1+width-len-2, y1);
		    break;
		case 4:
		    imove(x1+2, y1+height-1);
		    break;
		case 5:
		    imove(x1+(width-len)/2, y1+height-1);
		    break;
		case 6:
		    imove(x1+width-len-2, y1+height-1);
		    break;
		default:
		    move(x1+(width-len)/2, y1);
		}
		addstr(title.toCharArray());
		// The cursor is left just right of the box's bottom row.
		imove(x1+width, y1+height-1);
	}

	public void box(int x1, int y1, int width, int height, Color fc, int attr, Color bc, String title[], int align[], boolean gl) {
		box(x1, y1, width, height, fc, attr, bc, title, align, gl, false);
	}

	/**
	 * title and align must each hold at least two entries, and a null title is skipped. Colours
	 * and attributes apply only to this box and are restored directly afterwards.
	 */
	public void box(int x1, int y1, int width, int height, Color fc, int attr, Color bc, String title[], int align[], boolean gl, boolean cut) {
		initMatrices();
		int sav_attr = term_attr;
		int sav_back = back_color;

		term_attr &= 0x00ffffff;
		setAttr(attr);
		setForeColor(fc);
		setBackColor(bc);
		box(x1, y1, width, height, gl, cut);
		if (title[0] != null) {
			printtitle(x1, y1, width, height, title[0], align[0]);
		}
		if (title[1] != null) {
			printtitle(x1, y1, width, height, title[1], align[1]);
		}
		term_attr = sav_attr;
		back_color = sav_back;
	}

	/**
	 * Draws the caret in XOR mode against the cell background, so the caret colour and background
	 * swap where it is drawn. The colour is the fixed caret colour or else the cell's foreground.
	 * x is clamped because the caret may sit one past the last column.
	 */
	private void drawCaretOn(Graphics g) {
		if (caret.x >= 0) {
			lastCaret.x = caret.x;
			lastCaret.y = caret.y;
			int x = lastCaret.x < width_orig ? lastCaret.x : width_orig - 1;
			if (fixedCaretColor != null) {
				lastCaretColor = fixedCaretColor;
			} else {
				lastCaretColor = new Color(attr_matrix[x][lastCaret.y] & 0x00ffffff);
			}
			g.setColor(lastCaretColor);
			g.setXORMode(new Color(back_matrix[x][lastCaret.y] & 0x00ffffff));
			switch (cursorType) {
			case CURSOR_UNDER: 
				g.fillRect(x*charDim.width, lastCaret.y*charDim.height + fm.getAscent(), 
					   charDim.width, fm.getDescent());
				break;
			case CURSOR_MIXED:
				if (insertCursor) {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height + charDim.height / 2, 
						   charDim.width, charDim.height / 2);	
				} else {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height + fm.getAscent(), 
						   charDim.width, fm.getDescent());				
				}
				break;
			case CURSOR_INVIS:
				break;
			case CURSOR_VLINE:
				if (insertCursor) {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height, 
						   charDim.width / 2, charDim.height);
				} else {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height, 
						   2, charDim.height);				
				}
				break;
			default:
				if (insertCursor) {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height + charDim.height / 2, 
						   charDim.width, charDim.height / 2);	
				} else {
					g.fillRect(x*charDim.width, lastCaret.y*charDim.height, 
						   charDim.width, charDim.height);
				}
			}
			g.setPaintMode();
		}
	}

	/**
	 * Only forgets the previous caret; paint repaints the whole screen, which erases it.
	 */
	private void drawCaretOff(Graphics g) {
		if (lastCaret.x >= 0) {
			lastCaret.x = lastCaret.y = -1;
			lastCaretColor = null;
		}
	}

	/**
	 * Layers are drawn in order (backgrounds, text and line codes, ruled lines, selection, caret),
	 * so each covers the ones before. g must be a Graphics2D for the antialiasing hint.
	 */
	public synchronized void paint(Graphics g) {
		initMatrices();
		// Paint backs
		int x1 = 0, y1 = 0, x2 = 0, y2 = 0, w = 0, h;
		// Scans cells row-major and flushes a background run each time the colour changes; the
		// final run is flushed after the loop.
		int b1 = back_matrix[0][0];
		x2 = 0;
		y2 = 0;
		((Graphics2D) g).setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				antialiasing
				? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
				: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		drawCaretOff(g);
		for (h = 0; h < height_orig; h++) {
			for (w = 0; w < width_orig; w++) {
				x2 = w;
				y2 = h;
				if (back_matrix[w][h] != b1) {
					paintBack(g, b1, x1, y1, x2, y2);
					b1 = back_matrix[w][h];
					x1 = x2;
					y1 = y2;
				}
			}
		}

		paintBack(g, b1, x1, y1, w, h);

		// Paint fore
		b1 = attr_matrix[0][0];
		// Foreground runs are cells with an identical attribute int. When a run ends, whole
		// earlier rows are painted first, then the part of the current row.
		x1 = x2 = y1 = y2 = 0;
		for (h = 0; h < height_orig; h++) {
			for (w = 0; w < width_orig; w++) {
				x2 = w;
				y2 = h;
				if (attr_matrix[w][h] != b1) {
					g.setColor(new Color(b1 & 0xff000000));
					while (y1 < y2) {
						paintForeLine(g, b1, x1, y1, width_orig);
						x1 = 0;
						y1++;
					}
					paintForeLine(g, b1, x1, y1, x2);
					b1 = attr_matrix[w][h];
					x1 = x2;
				}
			}
		}
		// Flushes the last run: here h equals height_orig, so full rows are painted up to h - 2
		// and the last row is painted to width_orig.
		while (y1 < h - 1) {
			paintForeLine(g, b1, x1, y1, width_orig);
			x1 = 0;
			y1++;
		}
		x2 = w;
		paintForeLine(g, b1, x1, y1, x2);

		paintKeisen(g);
		
		// Paint selection and caret
		drawSelection(g);
		drawCaretOn(g);
	}

	/**
	 * Highlights from (x1,y1) to the exclusive x2 on y2 in XOR mode. The first row runs to the
	 * right edge, middle rows are full, and the last row starts at column 0.
	 */
	private void drawSelection(Graphics g) {
		if (selection.x1 == -1) {
			return;
		}
		g.setColor(selColor);
		g.setXORMode(Color.white);
		Selection sel = selection.sort();
		if (sel.y1 != sel.y2) {
			g.fillRect(sel.x1*charDim.width, sel.y1*charDim.height,
				   width_orig*charDim.width, charDim.height);
			sel.y1++;
			while (sel.y1 < sel.y2) {
		        	g.fillRect(0, sel.y1*charDim.height,
				   width_orig*charDim.width, charDim.height);
				sel.y1++;
			}
			sel.x1 = 0;
		}
        	g.fillRect(sel.x1*charDim.width, sel.y1*charDim.height,
			   (sel.x2-sel.x1)*charDim.width, charDim.height);
		g.setPaintMode();
	}

	/**
	 * The low nibble of ksn picks the colour, with unknown values drawn black. The high nibble
	 * picks the dash pattern in pixels, with solid as the fallback. typ places a len-cell line on
	 * the top, bottom, left or right pixel edge of the cells.
	 */
	private void drawKeisenLine(Graphics g, int ksn, int typ, int col, int row, int len) {
		Graphics2D g2d = (Graphics2D)g;
		Color c;
		switch (ksn & (int)KSN_CLR_MASK) {
		case KSN_CLR_BLUE:    c = Color.blue;         break;
		case KSN_CLR_GREEN:   c = Color.green;        break;
		case KSN_CLR_CYAN:    c = Color.cyan;         break;
		case KSN_CLR_RED:     c = Color.red;          break;
		case KSN_CLR_MAGENTA: c = Color.magenta;      break;
		case KSN_CLR_YELLOW:  c = Color.yellow;       break;
		case KSN_CLR_WHITE:   c = Color.white;        break;
		case KSN_CLR_BLACK:                           
		default:              c = Color.black;        
		}
		g2d.setColor(c);
		BasicStroke s;
		switch (ksn & (int)KSN_STK_MASK) {
		case KSN_STK_DASHED:   
			s = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {10}, 0);
			break;
		case KSN_STK_DOTTED:   
			s = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {1,1}, 0);
			break;
		case KSN_STK_DASHLINE: 
			s = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {9,9,1,9}, 0);
			break;
		case KSN_STK_TWODOT:   
			s = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {9,9,1,9,1,9}, 0);
			break;
		case KSN_STK_SOLID:                          
		default:               
			s = new BasicStroke();
		}
		g2d.setStroke(s);
		switch (typ) {
		case KSN_TYP_HOR_OVER:  
			g2d.drawLine(col*charDim.width, row*charDim.height,
				     (col+len)*charDim.width -1, row*charDim.height);
			break;
		case KSN_TYP_HOR_UNDER: 
			g2d.drawLine(col*charDim.width, (row+1)*charDim.height -1,
				     (col+len)*charDim.width -1, (row+1)*charDim.height -1);
			break;
		case KSN_TYP_VER_LEFT:
			g2d.drawLine(col*charDim.width, row*charDim.height,
				     col*charDim.width, (row+len)*charDim.height -1);
			break;
		case KSN_TYP_VER_RIGHT:
			g2d.drawLine((col+1)*charDim.width -1, row*charDim.height,
				     (col+1)*charDim.width -1, (row+len)*charDim.height -1);
			break;
		}
	}

	/**
	 * Adds ruled lines by ORing ksn into one byte lane per edge: top as is, bottom << 8, left <<
	 * 16, right << 24. Repeated calls therefore combine, and only flag 0 clears all lanes. ksn
	 * must fit in 8 bits to stay in its lane. col2/row2 are clamped, while col1/row1 are not.
	 * Example: flag 0x50000 at (2,1), 3 wide, 2 high, with ksn 0x14 makes cell (2,1) 0x00140014.
	 */
	public void keisen(int flag, int col1, int row1, int wdt, int hgt, int ksn) {
		initMatrices();
		int col2 = col1 + wdt - 1;
		int row2 = row1 + hgt - 1;
		if (col2 >= width_orig) {
			col2 = width_orig - 1;
		}
		if (row2 >= height_orig) {
			row2 = height_orig - 1;
		}
		switch (flag) {
		case 0: // clear all lines
			for (int i = 0; i < width_orig; i++) {
				for (int j = 0; j < height_orig; j++) {
					kesn_matrix[i][j] = 0;
				}
			}
			break;
        case 0x10000: // horizontal over
			for (int i = col1; i <= col2; i++) {
	            kesn_matrix[i][row1] |= ksn;
			}
			break;
		// Adds a left line at the first cell and then falls into the bottom-line case.
		case 0x60000:
			kesn_matrix[col1][row1] |= ksn << 16;
			// falls through
		case 0x20000: // horizontal under
			for (int i = col2; i >= col1; i--) {
				kesn_matrix[i][row1] |= ksn << 8;
			}
			break;
		case 0x30000: // vertical left
			for (int i = row2; i >=row1; i--) {
				kesn_matrix[col1][i] |= ksn << 16;
			}
			break;
		case 0x40000: // vertical right
			for (int i = row1; i <=row2; i++) {
				kesn_matrix[col1][i] |= ksn << 24;
			}
			break;
		case 0x50000: // full box
			kesn_matrix[col1][row1] |= ksn << 16;
			for (int i = col1; i <= col2; i++) {
				kesn_matrix[i][row1] |= ksn;
			}
			kesn_matrix[col2][row1] |= ksn << 24;
			for (int i = row1+1; i <row2; i++) {
				kesn_matrix[col1][i] |= ksn << 16;
				kesn_matrix[col2][i] |= ksn << 24;
			}
			kesn_matrix[col1][row2] |= ksn << 16;
			for (int i = col1; i <= col2; i++) {
				kesn_matrix[i][row2] |= ksn << 8;
			}
			kesn_matrix[col2][row2] |= ksn << 24;
			break;
		}
	}
	
	/**
	 * Each row is scanned for runs of equal top-lane and bottom-lane bytes, and each column for
	 * equal left and right bytes. Each run becomes one drawKeisenLine call. Example: top byte 0x14
	 * in columns 2-4 of a row draws one line from column 2 with length 3 when column 5 differs.
	 * Runs reaching the edge are flushed after the loop.
	 */
	void paintKeisen(Graphics g) {
		initMatrices();
		// Row lines painting
		for (int i = 0; i < height_orig; i++) {
			int i1 = 0, k1 = 0, l1 = 0, k2 = 0, l2 = 0, j2;
			for (j2 = 0; j2 < width_orig; j2++) {
				int j1;
				// Lanes are compared only when the whole packed int differs from the previous
				// cell.
				if ((j1 = kesn_matrix[j2][i]) != i1) {
					if ((j1 & 0x000000ff) != k1) {
						if (k1 != 0) {
							drawKeisenLine(g, k1, KSN_TYP_HOR_OVER, l1, i, j2-l1);
						}
						l1 = j2;
						k1 = j1 & 0x000000ff;
					}
					if (((j1 & 0x0000ff00) >>> 8) != k2) {
						if (k2 != 0) {
							drawKeisenLine(g, k2, KSN_TYP_HOR_UNDER, l2, i, j2-l2);
						}
						l2 = j2;
						k2 = (j1 & 0x0000ff00) >>> 8;
					}
					i1 = j1;
				}
			}
			if (k1 != 0) {
				drawKeisenLine(g, k1, KSN_TYP_HOR_OVER, l1, i, j2-l1);
			}
			if (k2 != 0) {
				drawKeisenLine(g, k2, KSN_TYP_HOR_UNDER, l2, i, j2-l2);
			}
		}
		// Column lines painting
		for (int i = 0; i < width_orig; i++) {
			int i1 = 0, k1 = 0, l1 = 0, k2 = 0, l2 = 0, j2;
			for (j2 = 0; j2 < height_orig; j2++) {
				int j1;
				if ((j1 = kesn_matrix[i][j2]) != i1) {
					if (((j1 & 0x00ff0000) >>> 16) != k1) {
						if (k1 != 0) {
							drawKeisenLine(g, k1, KSN_TYP_VER_LEFT, i, l1, j2-l1);
						}
						l1 = j2;
						k1 = (j1 & 0x00ff0000) >>> 16;
					}
					if (((j1 & 0xff000000) >>> 24) != k2) {
						if (k2 != 0) {
							drawKeisenLine(g, k2, KSN_TYP_VER_RIGHT, i, l2, j2-l2);
						}
						l2 = j2;
						k2 = (j1 & 0xff000000) >>> 24;
					}
					i1 = j1;
				}
			}
			if (k1 != 0) {
				drawKeisenLine(g, k1, KSN_TYP_VER_LEFT, i, l1, j2-l1);
			}
			if (k2 != 0) {
				drawKeisenLine(g, k2, KSN_TYP_VER_RIGHT, i, l2, j2-l2);
			}
		}
	}
	
	private static final String eol = System.getProperty("line.separator", "\n");

	/**
	 * Drops trailing ASCII spaces and U+3000 ideographic spaces, then ends the line with the
	 * platform separator.
	 */
	private static void rtrim(StringBuffer sb) {
		int k = sb.length() - 1;
		while (k >= 0) {
			char c = sb.charAt(k); 
			if (c != 0x20 && c != 0x3000) {
				break;
			}
			k--;
		}	
		sb.setLength(k + 1);
		sb.append(eol);
	}

	/**
	 * Returns null without a selection. Each row before the last is trimmed and ends with a line
	 * separator; the last row runs to x2 untrimmed. Cells flagged NOECHO come out as blanks.
	 * Column and row indexes are also checked against the array lengths.
	 */
	public StringBuffer getSelectedText() {
		initMatrices();
		StringBuffer sb = null;
		if (selection.x1 != -1) {
			sb = new StringBuffer();
			Selection sel = selection.sort();
			// x2 equal to width_orig is kept because x2 is an exclusive end.
			if (sel.x2 > width_orig) {
				sel.x2 = width_orig - 1;
			}
			if (sel.y2 > height_orig) {
				sel.y2 = height_orig - 1;
			}
			if (sel.y1 != sel.y2) {
				int k = 0;
				for (int i = sel.x1; i < width_orig &&
					     i < char_matrix.length && sel.y1 < char_matrix[i].length; i++) {
					sb.append(getSelectedChar(i, sel.y1));
				}
				rtrim(sb);
				sel.y1++;
				while (sel.y1 < sel.y2) {
					for (k = 0; k < width_orig &&
						     k < char_matrix.length && sel.y1 < char_matrix[k].length; k++) {
						sb.append(getSelectedChar(k, sel.y1));
					}
					rtrim(sb);
					sel.y1++;
				}
				sel.x1 = 0;
			}
			for (int h = sel.x1; h < sel.x2 &&
				     h < char_matrix.length && sel.y1 < char_matrix[h].length; h++) {
				sb.append(getSelectedChar(h, sel.y1));
			}
		}
		return sb;
	}

	private char getSelectedChar(int x, int y) {
		return (attr_matrix[x][y] & A_NOECHO) == A_NOECHO ? ' ' : char_matrix[x][y];
	}
	
	/**
	 * Clamps the rectangle to the full screen before copying.
	 */
	public Area getArea(int x, int y, int width, int height) {
		initMatrices();
		if(x < 0)
			x = 0;
		else if(x >= width_orig)
			x = width_orig - 1;
		if(y < 0)
			y = 0;
		else if(y >= height_orig)
			y = height_orig - 1;
		if(x + width > width_orig)
			width = width_orig - x;
		if(y + height > height_orig)
			height = height_orig - y;
		return new Area(x, y, width, height, back_matrix, attr_matrix, char_matrix, kesn_matrix);
	}

	/**
	 * Destination cell (c, r) reads area cell (c - area.x0, r - area.y0), so x and y must lie
	 * inside the area's original footprint. Example: an area taken at (10,5) and restoreArea(area,
	 * 12, 5, 5, 3) restores columns 12-16 from area columns 2-6.
	 */
	public synchronized void restoreArea(Area area, int x, int y, int width, int height) {
		initMatrices();
		if(x + width > width_orig)
			width = width_orig - x;
		if(y + height > height_orig)
			height = height_orig - y;
		int c_hgt = y + height - 1, a_hgt = y + height - area.y0 - 1, c_wdt,
		    a_wdt;
		for(; c_hgt >= y; c_hgt--, a_hgt--) {
			c_wdt = x + width - 1;
			a_wdt = x + width - area.x0 - 1;
			for(; c_wdt >= x; c_wdt--, a_wdt--) {
				back_matrix[c_wdt][c_hgt] = area.back_matrix[a_wdt][a_hgt];
				attr_matrix[c_wdt][c_hgt] = area.attr_matrix[a_wdt][a_hgt];
				char_matrix[c_wdt][c_hgt] = area.char_matrix[a_wdt][a_hgt];
				kesn_matrix[c_wdt][c_hgt] = area.kesn_matrix[a_wdt][a_hgt];
			}
		}
	}

	private void upperLeft(Rectangle area) {
		area.x = cursor.x;
		area.y = cursor.y;
	}

	/**
	 * Converts the cells written since upperLeft into pixels. A single row gives its exact span.
	 * Several rows give full-width rows from x 0, with the width taken from the subwindow's right
	 * edge. Otherwise the result is empty. Example: a cursor moving from (3,2) to (8,2) with 8x16
	 * cells gives x=24, y=32, w=40, h=16.
	 */
	private void bottomRight(Rectangle area) {
		if (area.y == cursor.y && area.x < cursor.x) {
			area.width = (cursor.x - area.x)*charDim.width;
			area.height = charDim.height;
			area.x =  area.x * charDim.width;
			area.y =  area.y * charDim.height;
		} else if (area.y < cursor.y) {
			area.width = width*charDim.width;
			area.height = (cursor.y - area.y + 1)*charDim.height;
			area.x = 0;
			area.y = area.y * charDim.height;
		} else {
			area.height = area.width = area.y = area.x = 0;
		}
	}

	public Dimension getCharDim() {
		return charDim;
	}
	
	public FontMetrics getFontMetrics() {
		return fm;
	}

	public synchronized String acceptFromScreen(int startLine, int startCol, int maxlen) {
		initMatrices();
	    char s[] = new char[maxlen];
	    int n = 0, j, i;
	    if (startCol < 1) {
	        if (startLine < 1) {
	        	startCol= cursor.x;
	        } else {
	        	startCol= 0;
	        }
	    } else {
	    	startCol--;
	    }
	    if (startLine < 1) {
	    	startLine= cursor.y;
	    } else {
	    	startLine--;
	    }
	    i = startCol;
	    j = startLine;
	    if (i < width && j < height) {
	        for (; maxlen > 0 && j < height; maxlen--) {
	            s[n++] = char_matrix[i][j];
	            i++;
	            if (i >= width) {
	            	i = 0;
	            	j++;
	            }
	        }
	    }
	    return new String(s);
	}

	/**
	 * Returns an empty array outside the subwindow; otherwise reads at most up to width, without
	 * wrapping.
	 */
	protected synchronized char[] getTextAt(int y, int x, int len) {
		initMatrices();
		if (y < 0 || x < 0 || len < 1 || y >= height || x >= width) {
			return new char[0];
		}
		char c[] = new char[Math.min(len, width - x)];
		int n = x;
	    for (int i = 0; i < c.length; i++) {
	    	c[i] = char_matrix[n][y];
    		n++;
	    }
	    return c;
	}

	/**
	 * Derives a flag byte from the colours. Black on black adds NOECHO. Black on any other
	 * background adds REVERSE. A white foreground adds BOLD. A white background adds REVERSE|BOLD
	 * with gray 0x808080 and REVERSE with other foregrounds. The top byte is returned as a char.
	 */
	private char getVirtualAttr(int x, int y) {
		int r = attr_matrix[x][y] & A_MASK;
		int fg = attr_matrix[x][y] & 0x00ffffff;
		int bg = back_matrix[x][y] & 0x00ffffff;
		if (fg == 0) {
			if (bg == 0) {
				r |= A_NOECHO;
			} else {
				r |= A_REVERSE;
			}
		} else if (fg == 0x00ffffff) {
			r |= A_BOLD;
		} else if (bg == 0x00ffffff) {
			if (fg == 0x00808080) {
				r |= A_REVERSE | A_BOLD;
			} else {
				r |= A_REVERSE;
			}
		}
		return (char)(r >>> 24);
	}
	
	/**
	 * The reverse of getVirtualAttr, with 0x00c0c0c0 as the default foreground. REVERSE|BOLD gives
	 * gray on white, BOLD gives white on black, and REVERSE gives black on white; background alpha
	 * is kept. Other flag sets keep the existing background.
	 */
	private void setVirtualAttr(char cf, int x, int y) {
		int r = cf << 24;
		attr_matrix[x][y] = r | 0x00c0c0c0; 
		switch (r & (A_REVERSE | A_BOLD)) {
		case A_REVERSE | A_BOLD:
			attr_matrix[x][y] = r | 0x00808080;
			back_matrix[x][y] = (back_matrix[x][y] & 0xff000000) | 0x00ffffff;
			break;
		case A_BOLD:
			attr_matrix[x][y] = r | 0x00ffffff;
			back_matrix[x][y] = back_matrix[x][y] & 0xff000000;
			break;
		case A_REVERSE:
			attr_matrix[x][y] = r;
			back_matrix[x][y] = (back_matrix[x][y] & 0xff000000) | 0x00ffffff;
			break;
		default:
		}
	}
	
	/**
	 * Same addressing and wrapping as acceptFromScreen, except that a column below 1 always means
	 * the cursor column.
	 */
	public synchronized String attrFromScreen(int startLine, int startCol, int maxlen) {
		initMatrices();
	    char s[] = new char[maxlen];
	    int n = 0, i, j;
	    if (startLine < 1) {
	    	startLine= cursor.y;
	    } else {
	    	startLine--;
	    }
	    if (startCol < 1) {
	    	startCol= cursor.x;
	    } else {
	    	startCol--;
	    }
	    i = startCol;
	    j = startLine;
	    if (i < width && j < height) {
	        for (; maxlen > 0 && j < height; maxlen--) {
	            s[n++] = getVirtualAttr(i, j);
	            i++;
	            if (i >= width) {
	            	i = 0;
	            	j++;
	            }
	        }
	    }
	    return new String(s);
	}
	
	/**
	 * str and attr must each supply a character for every cell written: maxlen cells, unless the
	 * bottom is reached first. Ruled lines and the cursor are left unchanged.
	 */
	public synchronized void writeToScreen(int startLine, int startCol, int maxlen, String str, String attr) {
		initMatrices();
	    char s[] = str.toCharArray();
	    char a[] = attr.toCharArray();
	    int n = 0, i, j;
	    if (startLine < 1) {
	    	startLine= cursor.y;
	    } else {
	    	startLine--;
	    }
	    if (startCol < 1) {
	    	startCol= cursor.x;
	    } else {
	    	startCol--;
	    }
	    i = startCol;
	    j = startLine;
	    if (i < width && j < height) {
	        for (; maxlen > 0 && j < height; maxlen--) {
	            char_matrix[i][j] = s[n];
	            setVirtualAttr(a[n], i, j);
	            n++;
	            i++;
	            if (i >= width) {
	            	i = 0;
	            	j++;
	            }
	        }
	    }
	}

	public int getBackColor() {
		return back_color;
	}

	public int getTermAttr() {
		return term_attr;
	}

	/**
	 * Raw setter: unlike setBackColor(Color), it ignores the reverse swap.
	 */
	public void setBackColor(int back_color) {
		this.back_color = back_color;
	}
	
	public void setTermAttr(int term_attr) {
		this.term_attr = term_attr;
	}
	
	/**
	 * Only autowrap, drag and caret colour are reread live; cursor type, antialiasing and 3D lines
	 * are read once by init.
	 */
	@Override
	public synchronized void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (gf != null) {
			if (name.equals("veltera.terminal.autowrap")) {
				autowrap = gf.getCsProperty().get("veltera.terminal.autowrap", DEF_AUTOWRAP);
			}
			if (name.equals("veltera.terminal.drag_enabled")) {
				dragEnabled = gf.getCsProperty().get("veltera.terminal.drag_enabled", true);
			}
			if (name.equals("veltera.terminal.cursor_color")) {
				setCaretColor();
			}
		}
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	/**
	 * Removes the listener and drops all screen state. The model must not be used afterwards,
	 * because initMatrices then returns without allocating.
	 */
	public synchronized void end() {
		gf.getCsProperty().removePropertyChangeListener(this);
		gf = null;
		back_matrix = null;
		attr_matrix = null;
		char_matrix = null;
		kesn_matrix = null;
		cursor = null;
		caret = null;
	}
	
	public Selection getSelection() {
		return selection;
	}
	
	public int getCursorType() {
		return cursorType;
	}
	
	public void setCursorType(int cursorType) {
		this.cursorType = cursorType;
	}
	
	public boolean isDoubleByteCompat() {
		return doubleByteCompat;
	}
	
}
