package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Rectangle;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.Justification;

/**
 * Character terminal of a window: a TerminalModel holds the cells, and repaint draws them on the
 * screen through a Graphics.
 */
public class Terminal extends Component {

	private TerminalModel tm;
	private final Graphics graphics = new Graphics();
	private Dimension charDim;

	public Terminal(AbstractGuiFactoryImpl gf) {
		tm = new TerminalModel(gf);
	}

	/**
	 * Fractional column and row counts round up; the cell size is the size in pixels over the
	 * cells, rounded up when the remainder is more than half the cells.
	 */
	public void init(float col, float row, int width, int height) {
		int w = (int) Math.ceil(col);
		int h = (int) Math.ceil(row);
		// col and row must be above 0, or the division throws. For example, 805 pixels over 80
		// columns gives 10 remainder 5, which is not over 40, so 10; 845 pixels gives remainder
		// 45, so 11.
		charDim = new Dimension(width / w, height / h);
		if (width % w > w / 2) {
			charDim.width++;
		}
		if (height % h > h / 2) {
			charDim.height++;
		}
		tm.init(w, h, charDim);
	}

	/**
	 * Writes the string at the given cell, justified to len, and returns the rectangle the model
	 * reports for it.
	 */
	public Rectangle display(int x, int y, String str, int len, Color fg, int attr, Color bg,
			Justification justification) {
		tm.move(x, y);
		// justification must not be null. None passes str to addstr as it is.
		return tm.addstr(justification.get(str, len), len, fg, attr, bg);
	}

	public TerminalModel getTerminalModel() {
		return tm;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Dimension getCharDim() {
		return charDim;
	}

	/**
	 * Draws the model on the screen; nothing is drawn before init or after end.
	 */
	@Override
	public void repaint() {
		// tm is null after end and charDim is null before init; either way nothing is drawn.
		if (tm != null && charDim != null) {
			tm.paint(graphics);
			graphics.repaintD();
		}
	}

	/**
	 * Sends the whole screen again.
	 */
	public void chrepaint() {
		graphics.repaint();
	}

	/**
	 * Brings the screen up to date.
	 */
	public void chrepaintD() {
		graphics.repaintD();
	}

	/**
	 * Shows the caret at the model's cursor, and keeps it there until drawCaretOff.
	 */
	public void drawCaretOn() {
		Point p = tm.getyx();
		// The caret column is held to the last column: a cursor at column 80 of 80 is drawn at 79.
		tm.intdrawCaretOn(graphics, Math.min(p.x, tm.getWidth() - 1), p.y, true);
		graphics.repaintD();
	}

	public void drawCaretOff() {
		Point p = tm.getyx();
		tm.intdrawCaretOff(graphics, Math.min(p.x, tm.getWidth() - 1), p.y);
		graphics.repaintD();
	}

	@Override
	public void setBackground(Color c) {
		// The model gets the color before the component does.
		tm.setBackground(c);
		super.setBackground(c);
	}

	public void setBackColor(Color c) {
		tm.setBackColor(c);
	}

	public void setForeColor(Color c) {
		tm.setForeColor(c);
	}

	public String acceptFromScreen(int line, int col, int length) {
		return tm.acceptFromScreen(line, col, length);
	}

	public String attrFromScreen(int line, int col, int length) {
		return tm.attrFromScreen(line, col, length);
	}

	public void writeToScreen(int line, int col, int length, String decstr, String attsstr) {
		tm.writeToScreen(line, col, length, decstr, attsstr);
	}

	/**
	 * After this the model is gone, and only getCharDim may still be called.
	 */
	public void end() {
		tm.end();
		// Once tm is null, repaint does nothing.
		tm = null;
	}
}
