package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the colour filled behind text; null (or white) for none.
 */
public class SetBackground extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final Color color;

	public SetBackground(GuiFactory gf, Color color) {
		super(gf, CMD_SET_BACKGROUND);
		this.color = color;
	}

	SetBackground(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_BACKGROUND);
		// Alpha is kept, so a translucent colour survives the file round trip.
		color = inOut.readBoolean() ? new Color(inOut.readInt(), true) : null;
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		// A flag says whether a colour follows; null is stored as the flag alone.
		inOut.writeBoolean(color != null);
		if (color != null) {
			inOut.writeInt(color.getRGB());
		}
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.background = color;
		return true;
	}
}
