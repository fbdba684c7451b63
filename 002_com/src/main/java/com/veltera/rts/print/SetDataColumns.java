package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sets the data columns: the 1-based positions in each printed record where its fields start;
 * null clears them. The previous columns are replaced.
 */
public class SetDataColumns extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private int[] cols;

	public SetDataColumns(GuiFactory gf, int[] prev, int[] data) {
		super(gf, CMD_SET_DATA_COLUMNS);
		// The array is copied, so later changes by the caller do not alter this command; prev is
		// not used.
		cols = (data != null) ? data.clone() : null;
	}

	/**
	 * Layout: int count (-1 for none), then the positions.
	 */
	SetDataColumns(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_SET_DATA_COLUMNS);
		int n = inOut.readInt();
		// A count of -1 leaves cols null, which clears the data columns when printed.
		if (n >= 0) {
			cols = new int[n];
			for (int i = 0; i < n; i++) {
				cols[i] = inOut.readInt();
			}
		}
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		if (cols == null) {
			inOut.writeInt(-1);
			return;
		}
		inOut.writeInt(cols.length);
		for (int c : cols) {
			inOut.writeInt(c);
		}
	}

	/**
	 * Returns the internal array itself; callers must not modify it.
	 */
	public int[] getCols() {
		return cols;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.dataCols = cols;
		return true;
	}
}
