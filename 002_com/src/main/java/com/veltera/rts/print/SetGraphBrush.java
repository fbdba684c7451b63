package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the brush that fills the shapes of the graphic commands (GraphBrush).
 */
public class SetGraphBrush extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final GraphBrush brush;

	public SetGraphBrush(GuiFactory gf, int type, Color color) {
		super(gf, CMD_SET_GRAPH_BRUSH);
		brush = new GraphBrush(type, color);
	}

	SetGraphBrush(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_GRAPH_BRUSH);
		int type = inOut.readInt();
		// Layout: int type, a flag, then the ARGB colour only if the flag is set. A null colour
		// stays null.
		brush = new GraphBrush(type, inOut.readBoolean() ? new Color(inOut.readInt(), true) : null);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(brush.type);
		inOut.writeBoolean(brush.color != null);
		if (brush.color != null) {
			inOut.writeInt(brush.color.getRGB());
		}
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// Only the context changes; nothing is drawn here.
		context.graphBrush = brush;
		return true;
	}
}
