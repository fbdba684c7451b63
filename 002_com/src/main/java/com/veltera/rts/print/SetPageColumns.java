package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.rts.HandlesManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Adds one page column to those already set, or (no arguments) clears them. The pieces of a
 * record cut at the data columns are printed in the page columns.
 */
public class SetPageColumns extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private PageColumn[] cols;

	public SetPageColumns(GuiFactory gf) {
		super(gf, CMD_SET_PAGE_COLUMNS);
		cols = null;
	}

	public SetPageColumns(GuiFactory gf, HandlesManager objHnd, PageColumn[] prev,
			boolean decimalComma, double start, double indent, double separation, Font font,
			int units, char align, boolean transparent) {
		super(gf, CMD_SET_PAGE_COLUMNS);
		int n = (prev != null) ? prev.length : 0;
		// Builds a new array one longer than prev, leaving the earlier command's columns as they
		// were. For example, 2 previous columns give 3, with the new one at index 2.
		cols = new PageColumn[n + 1];
		if (n > 0) {
			// Copies references only, so the PageColumn objects are shared with prev.
			System.arraycopy(prev, 0, cols, 0, n);
		}
		// -1 marks a column without its own font; the file reader checks for it to skip the handle
		// lookup.
		int fontId = (font != null) ? objHnd.newHandle(font) : -1;
		cols[n] = new PageColumn(decimalComma, start, indent, separation, font, fontId, units,
				align, transparent);
	}

	/**
	 * Layout: int count (-1 for none), then per column decimalComma, start, indent, separation,
	 * font handle, units, alignment, transparency.
	 */
	SetPageColumns(GuiFactory gf, HandlesManager objHnd, RandomAccessFile inOut)
	throws IOException {
		super(gf, CMD_SET_PAGE_COLUMNS);
		int n = inOut.readInt();
		// -1 leaves cols null, the cleared state the no-argument constructor writes.
		if (n >= 0) {
			cols = new PageColumn[n];
			for (int i = 0; i < n; i++) {
				boolean dc = inOut.readBoolean();
				double start = inOut.readDouble();
				double indent = inOut.readDouble();
				double sep = inOut.readDouble();
				int fontId = inOut.readInt();
				// A negative id yields no font, matching the -1 stored for a column without one.
				Font font = (fontId >= 0) ? (Font)objHnd.getObject(fontId) : null;
				int units = inOut.readInt();
				char align = inOut.readChar();
				boolean tr = inOut.readBoolean();
				cols[i] = new PageColumn(dc, start, indent, sep, font, fontId, units, align, tr);
			}
		}
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		if (cols == null) {
			inOut.writeInt(-1);
			return;
		}
		inOut.writeInt(cols.length);
		for (PageColumn c : cols) {
			inOut.writeBoolean(c.decimalComma);
			inOut.writeDouble(c.start);
			inOut.writeDouble(c.indent);
			inOut.writeDouble(c.separation);
			inOut.writeInt(c.fontId);
			inOut.writeInt(c.units);
			inOut.writeChar(c.align);
			inOut.writeBoolean(c.transparent);
		}
	}

	public PageColumn[] getCols() {
		return cols;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.pgCols = cols;
		return true;
	}
}
