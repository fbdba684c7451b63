package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Draws a shape between two corners (points, or character cells with local): type 1 rectangle,
 * 2 rounded rectangle, 3 line; 0x10 added fills the shape with no outline. Rectangles are filled
 * with the graph brush and outlined with the graph pen; the optional text is written inside the
 * top left corner. Positions do not move the pen and never end a page.
 */
public class DrawGraph extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private static final int FILL_ONLY = 0x10;
	private final int type;
	private final double x1, y1, x2, y2;
	private final boolean local;
	private final String text;

	public DrawGraph(GuiFactory gf, int type, double x1, double y1, double x2, double y2,
			boolean local, String text) {
		super(gf, CMD_DRAW_GRAPH);
		this.type = type;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.local = local;
		this.text = text;
	}

	/**
	 * Fields are read in the order toFile writes them, so the two must change together.
	 */
	DrawGraph(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, CMD_DRAW_GRAPH);
		type = inOut.readInt();
		x1 = inOut.readDouble();
		y1 = inOut.readDouble();
		x2 = inOut.readDouble();
		y2 = inOut.readDouble();
		local = inOut.readBoolean();
		// A presence flag comes before the text so that null survives the round trip. writeUTF
		// limits the text to 65535 encoded bytes.
		text = inOut.readBoolean() ? inOut.readUTF() : null;
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(type);
		inOut.writeDouble(x1);
		inOut.writeDouble(y1);
		inOut.writeDouble(x2);
		inOut.writeDouble(y2);
		inOut.writeBoolean(local);
		inOut.writeBoolean(text != null);
		if (text != null) {
			inOut.writeUTF(text);
		}
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		// A drawing never needs a new page, so the test pass only marks the page as used.
		context.drawn = true;
		return true;
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// With no graphics there is nothing to draw, and the command still counts as done.
		if (g == null) {
			return true;
		}
		double sx = 1, sy = 1;
		TextLayout tl = new TextLayout("0", context.font, context.frc);
		// In cell mode x is multiplied by the width of "0" and y by the cell height. Example: x1 =
		// 10 with an advance of 6 gives 60 points.
		if (local) {
			sx = tl.getAdvance();
			sy = getCellHeight(context, tl);
		}
		// The corners may come in any order; the shape is normalised to its top left corner and a
		// positive size.
		double ax = Math.min(x1, x2) * sx, ay = Math.min(y1, y2) * sy;
		double w = Math.abs(x2 - x1) * sx, h = Math.abs(y2 - y1) * sy;
		Paint oldPaint = g.getPaint();
		Stroke oldStroke = g.getStroke();
		GraphPen pen = context.graphPen;
		GraphBrush brush = context.graphBrush;
		// The low half byte is the shape; FILL_ONLY is a flag above it.
		int shape = type & 0x0F;
		boolean fillOnly = (type & FILL_ONLY) != 0;
		if (shape == 3) {
			// With no pen set the line is still drawn with the default thin pen. Only a pen of the
			// null style suppresses it.
			if (pen == null || !pen.isNull()) {
				setPen(g, context, pen);
				g.draw(new Line2D.Double(x1 * sx, y1 * sy, x2 * sx, y2 * sy));
			}
		} else {
			java.awt.Shape s = (shape == 2)
					? new RoundRectangle2D.Double(ax, ay, w, h, Math.min(w, h) / 4, Math.min(w, h) / 4)
					: new Rectangle2D.Double(ax, ay, w, h);
			if (fillOnly) {
				// When the brush is missing or null, the fill falls back to the text colour so the
				// shape stays visible.
				g.setPaint((brush != null && !brush.isNull()) ? brush.getPaint() : context.color);
				g.fill(s);
			} else {
				if (brush != null && !brush.isNull()) {
					g.setPaint(brush.getPaint());
					g.fill(s);
				}
				if (pen == null || !pen.isNull()) {
					setPen(g, context, pen);
					g.draw(s);
				}
			}
		}
		// Restores paint and stroke so later commands draw with the context's own settings.
		g.setStroke(oldStroke);
		g.setPaint(oldPaint);
		if (text != null && text.length() > 0) {
			TextLayout ttl = new TextLayout(text, context.font, context.frc);
			// The baseline is the top corner plus the ascent, so the text sits inside the shape.
			drawString(g, context, ttl, text, (float)ax, (float)ay + ttl.getAscent());
		}
		return true;
	}

	/**
	 * With no pen set: a thin solid line in the text colour.
	 */
	private static void setPen(Graphics2D g, PrintContext context, GraphPen pen) {
		if (pen == null) {
			g.setPaint(context.color);
			g.setStroke(new java.awt.BasicStroke(0.5f));
		} else {
			g.setPaint(pen.color != null ? pen.color : context.color);
			g.setStroke(pen.getStroke());
		}
	}
}
