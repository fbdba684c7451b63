package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.rts.HandlesManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the text font; on file only its handle in the list's handle table is stored.
 */
public class SetFont extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final transient Font font;
	private final int fontId;

	public SetFont(GuiFactory gf, HandlesManager objHnd, Font font) {
		super(gf, CMD_SET_FONT);
		this.font = font;
		// Only this handle goes to file, so reading it back needs the same handle table.
		fontId = objHnd.newHandle(font);
	}

	SetFont(GuiFactory gf, HandlesManager objHnd, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_FONT);
		fontId = inOut.readInt();
		font = (Font)objHnd.getObject(fontId);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(fontId);
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// With no font, the font already in the context stays in effect.
		if (font != null) {
			context.font = font;
			if (g != null) {
				g.setFont(font);
			}
		}
		return true;
	}
}
