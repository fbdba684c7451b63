package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Text at a given place (points, or character cells with local) and width: aligned L, R or C
 * within the width, vertical text turned a quarter turn anticlockwise. The pen does not move.
 */
public class PrintAt extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final String text;
	private final float x, y, width;
	private final boolean vertical;
	private final char align;
	private final byte yoff;
	private final boolean local;

	public PrintAt(GuiFactory gf, String text, float x, float y, float width, boolean vertical,
			char align, byte yoff, boolean local) {
		super(gf, CMD_PRINT_AT);
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.vertical = vertical;
		this.align = align;
		this.yoff = yoff;
		this.local = local;
	}

	/**
	 * Fields are read in the order toFile writes them: an int count and two bytes per char of
	 * text, then the rest.
	 */
	PrintAt(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_PRINT_AT);
		int len = inOut.readInt();
		char[] c = new char[len];
		for (int i = 0; i < len; i++) {
			c[i] = inOut.readChar();
		}
		text = new String(c);
		x = inOut.readFloat();
		y = inOut.readFloat();
		width = inOut.readFloat();
		vertical = inOut.readBoolean();
		align = inOut.readChar();
		yoff = inOut.readByte();
		local = inOut.readBoolean();
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(text.length());
		inOut.writeChars(text);
		inOut.writeFloat(x);
		inOut.writeFloat(y);
		inOut.writeFloat(width);
		inOut.writeBoolean(vertical);
		inOut.writeChar(align);
		inOut.writeByte(yoff);
		inOut.writeBoolean(local);
	}

	/**
	 * Text at a fixed place never forces a new page.
	 */
	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.drawn = true;
		return true;
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// With no graphics or no text nothing is drawn, and the command still counts as done.
		if (g == null || text.length() == 0) {
			return true;
		}
		TextLayout tl = new TextLayout(text, context.font, context.frc);
		float px = x, py = y, w = width;
		if (local) {
			TextLayout cell = new TextLayout("0", context.font, context.frc);
			px *= cell.getAdvance();
			w *= cell.getAdvance();
			// In cell mode x and width are multiplied by the width of "0" and y by the cell
			// height.
			py *= getCellHeight(context, cell);
		}
		float dx;
		switch (Character.toUpperCase(align)) {
		case 'R':
			// Text wider than w gives a negative dx and runs left of x.
			dx = w - tl.getAdvance();
			break;
		case 'C':
			dx = (w - tl.getAdvance()) / 2;
			break;
		default:
			dx = 0;
			break;
		}
		if (vertical) {
			AffineTransform old = g.getTransform();
			// Rotation is about (px, py), so the text runs upward from that point and dx moves it
			// along the rotated axis.
			g.translate(px, py);
			g.rotate(-Math.PI / 2);
			drawString(g, context, tl, text, dx, getYOffs(yoff, tl));
			// Restores the transform so later commands are not rotated.
			g.setTransform(old);
		} else {
			drawString(g, context, tl, text, px + dx, py + getYOffs(yoff, tl));
		}
		return true;
	}
}
