package com.veltera.gui.client.awt;

import com.veltera.gui.client.LocalFontCmp;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.util.Vector;

/**
 * AWT label that shows its text on several lines, split at line breaks, each line aligned LEFT,
 * CENTER or RIGHT (the java.awt.Label values); lines and columns, when set, give its preferred
 * size in font cells.
 */
public class MultiLineLabelAWT extends Canvas {

	protected GuiFactoryImpl client;
	private String text = "";
	private String[] lines = new String[] { "" };
	private int alignment;
	private boolean border;
	private boolean ps;
	private int numLines;
	private int numColumns;

	public MultiLineLabelAWT(GuiFactoryImpl client, String label, int align, boolean ps) {
		this.client = client;
		this.alignment = align;
		this.ps = ps;
		// setText runs here so lines is never empty.
		setText(label);
	}

	public MultiLineLabelAWT(GuiFactoryImpl client, String label, int align) {
		this(client, label, align, false);
	}

	public MultiLineLabelAWT(GuiFactoryImpl client) {
		this(client, "", Label.LEFT);
	}

	public void setText(String t) {
		text = t == null ? "" : t;
		Vector v = new Vector();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				// A "\r\n" pair counts as one break, so "a\r\nb" gives "a" and "b". A lone '\r'
				// does not split.
				int end = i > start && text.charAt(i - 1) == '\r' ? i - 1 : i;
				v.addElement(text.substring(start, end));
				start = i + 1;
			}
		}
		// The tail is always added: "" gives one empty line and "a\n" gives "a" and "".
		v.addElement(text.substring(start));
		lines = new String[v.size()];
		v.copyInto(lines);
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setAlignment(int a) {
		alignment = a;
		repaint();
	}

	public int getAlignment() {
		return alignment;
	}

	public void setBorder(boolean b) {
		border = b;
		repaint();
	}

	public void setLines(int n) {
		numLines = n;
	}

	public void setColumns(int n) {
		numColumns = n;
	}

	public void setFont(LocalFontCmp f) {
		setFont(f.getFont());
	}

	private FontMetrics metrics() {
		// Before a font is set, a default Label's font is measured.
		return getFontMetrics(getFont() != null ? getFont() : new Label().getFont());
	}

	/** The height of all the lines, in pixels. */
	public int getMaxLine() {
		return metrics().getHeight() * lines.length;
	}

	/** The width of the widest line, in pixels. */
	public int getMaxColumn() {
		FontMetrics fm = metrics();
		int w = 0;
		for (int i = 0; i < lines.length; i++) {
			w = Math.max(w, fm.stringWidth(lines[i]));
		}
		return w;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = metrics();
		// Each column is as wide as 'W'.
		int w = numColumns > 0 ? numColumns * fm.charWidth('W') : getMaxColumn();
		int h = numLines > 0 ? numLines * fm.getHeight() : getMaxLine();
		// 4 covers the 2-pixel side margins used in paint; 2 covers the 1-pixel top offset and the
		// bottom.
		return new Dimension(w + 4, h + 2);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		Dimension d = getSize();
		// The first baseline sits one pixel below the top plus the ascent.
		int y = fm.getAscent() + 1;
		for (int i = 0; i < lines.length; i++, y += fm.getHeight()) {
			int x = 2;
			if (alignment == Label.CENTER) {
				x = (d.width - fm.stringWidth(lines[i])) / 2;
			} else if (alignment == Label.RIGHT) {
				x = d.width - fm.stringWidth(lines[i]) - 2;
			}
			g.drawString(lines[i], x, y);
		}
		if (border) {
			// drawRect spans width + 1 pixels, hence the -1 to stay inside.
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
	}
}
