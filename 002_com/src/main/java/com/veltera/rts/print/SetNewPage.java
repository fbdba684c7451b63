package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Form feed: ends the current page, unless nothing was put on it yet (the pen has not moved and no
 * PrintAt, picture or graph drew: a report that starts with a form feed, or one right after a page
 * filled up), so no blank page is made.
 */
public class SetNewPage extends PrintCommand {
	private static final long serialVersionUID = 1L;

	public SetNewPage(GuiFactory gf) {
		super(gf, CMD_SET_NEW_PAGE);
	}

	SetNewPage(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_NEW_PAGE);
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
		// True absorbs the form feed on a still-empty page. False ends the current page, as
		// PrintNewLine does on a full one.
		return !context.drawn && context.pen.x == 0 && context.pen.y == 0;
	}
}
