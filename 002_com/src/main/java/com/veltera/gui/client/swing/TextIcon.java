package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A text drawn as an icon in the font of a component, turned for vertical tabs: RIGHT reads top
 * to bottom, LEFT bottom to top, any other direction is horizontal.
 */
public class TextIcon implements Icon {

	protected final Component component;

	protected final String text;

	protected final int direction;

	private Color foreground;

	public TextIcon(Component component, String text, int direction) {
		this.component = component;
		// Null text is kept as empty, so the icon is 0 long along the text.
		this.text = (text != null) ? text : "";
		this.direction = direction;
	}

	public String getLabel() {
		return text;
	}

	/**
	 * The colour of the text; null uses the component's foreground.
	 */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	private boolean isTurned() {
		return direction == SwingConstants.LEFT || direction == SwingConstants.RIGHT;
	}

	private FontMetrics metrics() {
		return component.getFontMetrics(component.getFont());
	}

	/**
	 * Subclasses add their text rendering hints here.
	 */
	protected void addRenderingHints(Graphics g) {
	}

	public int getIconWidth() {
		FontMetrics fm = metrics();
		// Turned, the line height becomes the width and the text length the height: a 60-pixel
		// string with ascent 12 and descent 3 gives a 15 x 60 icon.
		return isTurned() ? fm.getAscent() + fm.getDescent() : fm.stringWidth(text);
	}

	public int getIconHeight() {
		FontMetrics fm = metrics();
		return isTurned() ? fm.stringWidth(text) : fm.getAscent() + fm.getDescent();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy so the translate, rotate, colour and font do not reach the caller's
		// Graphics; the finally disposes it.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			addRenderingHints(g2);
			g2.setFont(component.getFont());
			// A disabled component gets the look and feel's disabled label colour, whatever
			// setForeground set.
			g2.setColor(c != null && !c.isEnabled() ? UIManager.getColor("Label.disabledForeground")
					: foreground != null ? foreground : component.getForeground());
			FontMetrics fm = metrics();
			if (direction == SwingConstants.RIGHT) {
				g2.translate(x, y);
				g2.rotate(Math.PI / 2);
				// After a quarter turn clockwise the text runs down; a baseline at minus the
				// descent puts the glyphs between 0 and the icon's width.
				g2.drawString(text, 0, -fm.getDescent());
			} else if (direction == SwingConstants.LEFT) {
				// Read upward, the text starts at the icon's bottom; a baseline at the ascent
				// keeps the glyphs within the width.
				g2.translate(x, y + getIconHeight());
				g2.rotate(-Math.PI / 2);
				g2.drawString(text, 0, fm.getAscent());
			} else {
				g2.drawString(text, x, y + fm.getAscent());
			}
		} finally {
			g2.dispose();
		}
	}
}
