package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.types.CobolVar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

/**
 * Text printed at the pen, which then moves right by its width. yoff tells which part of the text
 * the pen's y marks (PrintCommand.YO_*). Text that would end below the page does not fit. With
 * data and page columns set, the record is cut at the data columns and each piece is printed in
 * its page column.
 */
public class PrintData extends PrintCommand {
	private static final long serialVersionUID = 1L;
	/**
	 * Bytes in the COBOL encoding, or null when the text was given as a String.
	 */
	private Data data;
	/**
	 * Cached; when data is set it is decoded on the first getText call.
	 */
	private String text;
	private byte yoff;

	protected PrintData(GuiFactory gf, Data data, byte yoff, int cmd) {
		super(gf, cmd);
		this.data = data;
		this.yoff = yoff;
	}

	protected PrintData(GuiFactory gf, String text, byte yoff, int cmd) {
		super(gf, cmd);
		this.text = text;
		this.yoff = yoff;
	}

	/**
	 * Layout: byte yoff, boolean "bytes", then int length and the bytes, or int length and the
	 * chars.
	 */
	protected PrintData(GuiFactory gf, RandomAccessFile inOut, int cmd) throws IOException {
		super(gf, cmd);
		yoff = inOut.readByte();
		boolean bytes = inOut.readBoolean();
		int len = inOut.readInt();
		if (bytes) {
			byte[] b = new byte[len];
			inOut.readFully(b);
			data = new Data(b, 0, len);
		} else {
			char[] c = new char[len];
			for (int i = 0; i < len; i++) {
				c[i] = inOut.readChar();
			}
			text = new String(c);
		}
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeByte(yoff);
		inOut.writeBoolean(data != null);
		if (data != null) {
			inOut.writeInt(data.bytes.length);
			inOut.write(data.bytes);
		} else {
			inOut.writeInt(text.length());
			inOut.writeChars(text);
		}
	}

	String getText() {
		if (text == null) {
			try {
				// Decodes with the COBOL encoding, or the platform default charset if that
				// encoding is unsupported.
				text = new String(data.bytes, CobolVar.encoding);
			} catch (UnsupportedEncodingException e) {
				text = new String(data.bytes);
			}
		}
		return text;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		// Same path without graphics, so the fit check and the pen movement match the real print.
		return print(context, null, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		String s = getText();
		// Empty text always fits and leaves the pen where it is.
		if (s.length() == 0) {
			return true;
		}
		TextLayout tl = new TextLayout(s, context.font, context.frc);
		// A line that starts at the top always fits, so an oversized line cannot loop on new pages.
		if (context.pen.y > 0 && fmt != null
				&& gtAtTolerance(context.pen.y + getCellHeight(context, tl), fmt.getImageableHeight())) {
			// Does not fit on this page: nothing is drawn and the pen does not move.
			return false;
		}
		if (context.pgCols != null && context.pgCols.length > 0) {
			printColumns(context, g, fmt, s);
		} else {
			drawString(g, context, tl, s, context.pen.x, context.pen.y + getYOffs(yoff, tl));
			// The pen moves by the advance of the text in the current font.
			context.pen.x += tl.getAdvance();
		}
		return true;
	}

	/**
	 * Piece i runs from data column i to data column i + 1 (the first piece starts at position 1
	 * when no data columns are set, i.e. the whole record goes to the first page column). A page
	 * column ends where the next one starts, less its separation; the last one at the page edge.
	 */
	private void printColumns(PrintContext context, Graphics2D g, PageFormat fmt, String s) {
		// Data columns are 1-based positions in the record.
		int[] dc = (context.dataCols != null) ? context.dataCols : new int[] {1};
		PageColumn[] pc = context.pgCols;
		// Without a page format the last column has no right edge.
		float pageWidth = (fmt != null) ? (float)fmt.getImageableWidth() : Float.MAX_VALUE;
		for (int i = 0; i < dc.length && i < pc.length; i++) {
			// Example: data columns {1, 11, 21} give characters 0-9, 10-19 and 20 to the end.
			int from = Math.max(dc[i] - 1, 0);
			// A data column before the previous one gives an empty piece rather than a reversed
			// range.
			int to = (i + 1 < dc.length) ? Math.max(dc[i + 1] - 1, from) : s.length();
			// Once the record runs out, the remaining columns stay empty.
			if (from >= s.length()) {
				break;
			}
			// Pieces are trimmed; a blank piece leaves its column unprinted.
			String piece = s.substring(from, Math.min(to, s.length())).trim();
			if (piece.length() == 0) {
				continue;
			}
			PageColumn col = pc[i];
			Font font = (col.font != null) ? col.font : context.font;
			float x = col.toPoints(col.start, context.font, context.frc);
			float left = x + col.toPoints(col.indent, context.font, context.frc);
			float right = (i + 1 < pc.length)
					? pc[i + 1].toPoints(pc[i + 1].start, context.font, context.frc)
						- col.toPoints(col.separation, context.font, context.frc)
					: pageWidth;
			TextLayout tl = new TextLayout(piece, font, context.frc);
			float adv = tl.getAdvance();
			switch (col.align) {
			case 'R':
			case 'D':
				// Decimal columns are aligned as R.
				left = right - adv;
				break;
			case 'C':
				left = left + (right - left - adv) / 2;
				break;
			default:
				break;
			}
			Color bg = context.background;
			if (col.transparent) {
				// Transparency clears the background only for this piece; it is restored right
				// after.
				context.background = null;
			}
			drawString(g, font, context, tl, piece, left, context.pen.y + getYOffs(yoff, tl));
			context.background = bg;
			// The pen ends right of the furthest piece drawn and never moves back.
			context.pen.x = Math.max(context.pen.x, left + adv);
		}
	}
}
