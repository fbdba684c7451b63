package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the pen of the graphic commands (GraphPen): style, width in points, colour.
 */
public class SetGraphPen extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final GraphPen pen;

	public SetGraphPen(GuiFactory gf, int style, double width, Color color) {
		super(gf, CMD_SET_GRAPH_PEN);
		pen = new GraphPen(style, width, color);
	}

	SetGraphPen(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_GRAPH_PEN);
		int style = inOut.readInt();
		double width = inOut.readDouble();
		// Layout: int style, double width, a flag, then the ARGB colour only when flagged; toFile
		// writes in this order.
		pen = new GraphPen(style, width, inOut.readBoolean() ? new Color(inOut.readInt(), true) : null);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(pen.style);
		inOut.writeDouble(pen.width);
		inOut.writeBoolean(pen.color != null);
		if (pen.color != null) {
			inOut.writeInt(pen.color.getRGB());
		}
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// Replaces the pen in the context; the Graphics2D is left untouched.
		context.graphPen = pen;
		return true;
	}
}
