package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The icon of the corner button that opens the column chooser of a grid or tree table: three
 * small column bars.
 */
public class GridColumnControlIcon implements Icon {

	private static final int WIDTH = 10;

	private static final int HEIGHT = 10;

	public int getIconWidth() {
		return WIDTH;
	}

	public int getIconHeight() {
		return HEIGHT;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A disabled button draws its bars in the disabled label colour; with no colour in the
		// look and feel, dark gray is used.
		Color color = c != null && !c.isEnabled() ? UIManager.getColor("Label.disabledForeground")
				: UIManager.getColor("Label.foreground");
		g.setColor(color != null ? color : Color.darkGray);
		// Each bar covers 3 by 8 pixels: x to x+2, x+3 to x+5, x+6 to x+8, from y+1 to y+8, inside
		// the 10 by 10 icon.
		for (int i = 0; i < 3; i++)
			g.drawRect(x + i * 3, y + 1, 2, HEIGHT - 3);
	}
}
