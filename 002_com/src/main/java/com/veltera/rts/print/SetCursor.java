package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Moves the pen to x, y: in points, or with cells in character cells (the width of "0" and the
 * line height). The last position set is kept for the "return previous position" request.
 */
public class SetCursor extends PrintCommand {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance and every thread: the last position set by any caller. Always
	 * accessed under the class lock.
	 */
	private static double lastX, lastY;
	private static boolean lastCells;

	private final double x, y;
	private final boolean cells;
	private final double prevX, prevY;
	private final boolean prevCells;

	public SetCursor(GuiFactory gf, double x, double y, boolean cells) {
		super(gf, CMD_SET_CURSOR);
		this.x = x;
		this.y = y;
		this.cells = cells;
		// Both swaps happen under the class lock, so prev and last stay paired when two threads
		// create cursors at once.
		synchronized (SetCursor.class) {
			prevX = lastX;
			prevY = lastY;
			prevCells = lastCells;
			lastX = x;
			lastY = y;
			lastCells = cells;
		}
	}

	SetCursor(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_CURSOR);
		x = inOut.readDouble();
		y = inOut.readDouble();
		cells = inOut.readBoolean();
		// The previous position is not stored on file, so a command read back reports 0, 0 in
		// points.
		prevX = prevY = 0;
		prevCells = false;
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeDouble(x);
		inOut.writeDouble(y);
		inOut.writeBoolean(cells);
	}

	public double getPrevX() {
		return prevX;
	}

	public double getPrevY() {
		return prevY;
	}

	public boolean getPrevCells() {
		return prevCells;
	}

	public static synchronized double getLastX() {
		return lastX;
	}

	public static synchronized double getLastY() {
		return lastY;
	}

	public static synchronized boolean getLastCells() {
		return lastCells;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		if (cells) {
			TextLayout tl = new TextLayout("0", context.font, context.frc);
			// Cell example: x 3 with a "0" advance of 6 points puts the pen at 18 points.
			context.pen.x = (float)(x * tl.getAdvance());
			context.pen.y = (float)(y * getCellHeight(context, tl));
		} else {
			context.pen.x = (float)x;
			context.pen.y = (float)y;
		}
		return true;
	}
}
