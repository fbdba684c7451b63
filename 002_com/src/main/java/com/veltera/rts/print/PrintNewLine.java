package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Moves the pen to the start of the next line, one cell height down. A line feed that leaves no
 * room for another line ends the page and is not repeated on the next one.
 */
public class PrintNewLine extends PrintCommand {
	private static final long serialVersionUID = 1L;

	public PrintNewLine(GuiFactory gf) {
		super(gf, CMD_SET_NEW_LINE);
	}

	PrintNewLine(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_NEW_LINE);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
	}

	public boolean addMeToPage() {
		return false;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		float h = getCellHeight(context, new TextLayout("0", context.font, context.frc));
		// Ends the page when the line after the new one would not fit. For example, with h 12,
		// pen.y 700 and an imageable height of 720, 724 is over 720, so false is returned. With no
		// page format the pen always advances.
		if (fmt != null && gtAtTolerance(context.pen.y + 2 * h, fmt.getImageableHeight())) {
			return false;
		}
		// The pen is moved only after the check, so a page-ending line feed leaves the pen where
		// it was.
		context.pen.y += h;
		context.resetX();
		return true;
	}
}
