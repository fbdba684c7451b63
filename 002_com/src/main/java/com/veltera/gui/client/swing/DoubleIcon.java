package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Two icons shown as one, the first above the second with a gap between them (for the turned
 * tab titles). An x alignment of 0 centres the narrower icon; a y alignment of 0 puts the pair at
 * the top of the space given.
 */
public class DoubleIcon implements Icon {

	private final Icon first;

	private final Icon second;

	private final int gap;

	private final int xAlignment;

	public DoubleIcon(Icon first, Icon second, int gap, int xAlignment, int yAlignment) {
		this.first = first;
		this.second = second;
		this.gap = gap;
		this.xAlignment = xAlignment;
	}

	public Icon getIcon2() {
		return second;
	}

	public int getIconWidth() {
		return Math.max(width(first), width(second));
	}

	public int getIconHeight() {
		// A null icon counts as 0 high, but the gap is still added.
		return height(first) + gap + height(second);
	}

	private static int width(Icon i) {
		return i != null ? i.getIconWidth() : 0;
	}

	private static int height(Icon i) {
		return i != null ? i.getIconHeight() : 0;
	}

	private int xOf(Icon i, int x) {
		// With xAlignment 0 the icon is centred in the wider of the two: a 10-pixel icon over a
		// 16-pixel one starts 3 pixels in. Any other value keeps it at x.
		return xAlignment == 0 ? x + (getIconWidth() - width(i)) / 2 : x;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (first != null)
			first.paintIcon(c, g, xOf(first, x), y);
		if (second != null)
			second.paintIcon(c, g, xOf(second, x), y + height(first) + gap);
	}
}
