package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Sets the line height so the given number of lines fills the printable height; 0 or less goes
 * back to the font's own line height.
 */
public class SetLinesPerPage extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final int lines;

	public SetLinesPerPage(GuiFactory gf, int lines) {
		super(gf, CMD_SERIALIZED);
		this.lines = lines;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		if (lines > 0 && fmt != null) {
			// Printable height 720 points and 60 lines give 12 points a line.
			context.advancing = (float)(fmt.getImageableHeight() / lines);
		} else {
			// 0 means the font's own line height; also used when no PageFormat is given.
			context.advancing = 0;
		}
		return true;
	}
}
