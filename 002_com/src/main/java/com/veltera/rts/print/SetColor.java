package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the text colour.
 */
public class SetColor extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final Color color;

	public SetColor(GuiFactory gf, Color color) {
		super(gf, CMD_SET_COLOR);
		this.color = color;
	}

	SetColor(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_COLOR);
		// Reads the ARGB value written by toFile, alpha included. There is no null flag here,
		// unlike SetBackground.
		color = new Color(inOut.readInt(), true);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(color.getRGB());
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.color = color;
		// Without a graphics context, only the print context keeps the colour.
		if (g != null) {
			g.setColor(color);
		}
		return true;
	}
}
