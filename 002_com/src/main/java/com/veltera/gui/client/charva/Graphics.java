package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Toolkit;

/**
 * The Graphics objects is used to draw objects like: a box, a line, using the characters present 
 * in the character table.
 *
 */
public class Graphics {
	/** background color */
	Color backcol;

	/** foreground color */
	Color forecol;

	Toolkit t = Toolkit.getDefaultToolkit();

	private int getColorG() {
		return getColorG(false);
	}
	
	private int getColorG(boolean fill) {
		int c_fg;
		// With fill true the default colors are swapped, so the box is drawn in the reverse of the
		// default foreground and background.
		if (fill) {
			c_fg = Color.getCursesColor(
					Toolkit.getDefaultBackground(),
					Toolkit.getDefaultForeground());
		} else {
			c_fg = Color.getCursesColor(
					Toolkit.getDefaultForeground(),
					Toolkit.getDefaultBackground());
		}
		return c_fg;
	}

	/**
	 * Method - setBackColor.
	 * @param c
	 */
	public void setBackColor(Color c) {
		// A null color becomes black for the background and white for the foreground; the toolkit
		// defaults change only when the terminal has colors.
		if (c == null) {
			c = Color.black;
		}
		backcol = c;
		if (t.hasColors()) {
			Toolkit.setDefaultBackground(c);
		}
	}
	
	/**
	 * Method - setForeColor.
	 * @param c
	 */
	public void setForeColor(Color c) {
		if (c == null) {
			c = Color.white;
		}
		forecol = c;
		if (t.hasColors()) {
			Toolkit.setDefaultForeground(c);
		}
	}
	
	/**
	 * Method - fillRect.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void fillRect(int x1, int y1, int x2, int y2) {
		// The size is the difference of the corners, so (2,3)-(10,5) gives an 8 by 2 box.
		t.blankBox(new Point(x1, y1), 
				new Dimension(x2 - x1, y2 - y1),
				getColorG());
	}
		
	/**
	 * Method - fillCursorOff.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void fillCursorOff(int x, int y, int width, int height) {
		t.blankBox(new Point(x, y), 
				new Dimension(width, height),
				getColorG());
		t.setCursor(x, y);
	}

	/**
	 * Method - fillCursorOn.
	 * @param c
	 * @param images
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void fillCursorOn(char c, int images, int x, int y, int width, int height) {
		t.blankBox(new Point(x, y), 
				new Dimension(width, height),
				getColorG(c != ' '));
		if (c != ' ') {
			addChar(c, images, x, y);
		} else {
			t.setCursor(x, y);
		}
	}

	/**
	 * Method - fillCursorOffchar.
	 * @param c
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void fillCursorOffchar(char c, int x, int y, 
			int width, int height) {
		int images = 0;
		images	   |= Toolkit.A_UNDERLINE;
		images	   |= Toolkit.A_BLINK;
		t.setCursor(x, y);
		t.addChar(c, images, getColorG());
		t.setCursor(x, y);
	}

	/**
	 * Method - fillCursorOnchar.
	 * @param c
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void fillCursorOnchar(char c, int x, int y, 
			int width, int height) {
		int images = 0;
		images	   |= Toolkit.A_UNDERLINE;
		images	   |= Toolkit.A_BLINK;
		t.setCursor(x, y);
		t.addChar(c, images, getColorG());
		t.setCursor(x, y);
	}

	/**
	 * Method - drawLine.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		// Only vertical or horizontal lines are drawn, and diagonals are ignored; lines start at
		// the current cursor, not at (x1, y1).
		if (x1 == x2) {
			t.addVerticalLine(y2 - y1, 0, getColorG());
		} else if (y1 == y2) {
			t.addHorizontalLine(x2 - x1, 0, getColorG());			
		}
	}

	/**
	 * Method - addChar.
	 * @param c
	 * @param x
	 * @param y
	 */
	public void addChar(int c, int x, int y) {
		addChar(c, 0, x, y);
	}
	
	/**
	 * Method - addChar.
	 * @param c
	 * @param images
	 * @param x
	 * @param y
	 */
	public void addChar(int c, int images, int x, int y) {
		int chattrs = 0;
		
		// bold, underline, blink and reverse image flags
		if ((images & 0x1000000) != 0) {
			chattrs |= Toolkit.A_BOLD;
		}
		if ((images & 0x2000000) != 0) {
			chattrs |= Toolkit.A_UNDERLINE;
		}
		if ((images & 0x8000000) != 0) {
			chattrs |= Toolkit.A_BLINK;
		}
		if ((images & 0x4000000) != 0) {
			chattrs |= Toolkit.A_REVERSE;
		}
		// The cursor is set again after drawing because adding a character moves it forward.
		t.setCursor(x, y);
		t.addChar(c, chattrs, getColorG());
		t.setCursor(x, y);
	}

	/**
	 * Method - repaint.
	 * Redraws the window, falling back to a sync if that fails.
	 */
	public void repaint() {
		// If redrawWin throws anything, including an Error, sync is used to update the screen
		// instead.
		try {
			t.redrawWin();
		} catch (Throwable e) {
			t.sync();
		}
	}

	/**
	 * Method - repaintD.
	 */
	public void repaintD() {
		t.sync();
	}
}
