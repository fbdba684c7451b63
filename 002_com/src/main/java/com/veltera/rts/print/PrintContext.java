package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;

/**
 * Current print state: pen position, font, colours, graph pen and brush, columns and line
 * advancing.
 */
public class PrintContext implements Cloneable {
	/**
	 * Left margin used by resetX to return the pen to the start of a line.
	 */
	private final float x0;
	Point2D.Float pen;
	FontRenderContext frc;
	Color color;
	Color background;
	Font font;
	GraphPen graphPen;
	GraphBrush graphBrush;
	int[] dataCols;
	PageColumn[] pgCols;
	float advancing;
	/**
	 * Set by PrintAt, PrintBitmap and DrawGraph, which draw without moving the pen, so a form feed still ends the page.
	 */
	boolean drawn;
	/**
	 * Page format of the page being built; SetOrientation replaces it.
	 */
	PageFormat pf;

	PrintContext(Point2D.Float pt, Font font, FontRenderContext frc, 
							 Color col, Color background, GraphPen gPen, GraphBrush gBrush, 
							 int[] dataCols, PageColumn[] pgCols) {
		x0 = pt.x;
		// The pen is copied so moving it never changes the caller's point.
		pen = new Point2D.Float(pt.x, pt.y);
		this.font = font;
		this.frc = frc;
		this.color = col;
		this.background = background;
		this.graphPen = gPen;
		this.graphBrush = gBrush;
		this.dataCols = dataCols;
		this.pgCols = pgCols;
		this.advancing = 0;
	}

	PrintContext(Point2D.Float pt, Font font, FontRenderContext frc, Color col) {
		this(pt, font, frc, col, null, null, null, null, null);
	}

	/**
	 * A non-negative orientation (PageFormat.PORTRAIT, LANDSCAPE …) overrides the one of pf, on a
	 * copy of it.
	 */
	PrintContext(Point2D.Float pt, Font font, FontRenderContext frc, Color col, PageFormat pf,
							 int orientation) {
		this(pt, font, frc, col);
		if (pf != null && orientation >= 0 && pf.getOrientation() != orientation) {
			pf = (PageFormat)pf.clone();
			pf.setOrientation(orientation);
		}
		this.pf = pf;
	}

	/**
	 * Copy starts at the source's current pen, which becomes the copy's left margin; advancing is
	 * copied as well.
	 */
	PrintContext(PrintContext src) {
		this(src.pen, src.font, src.frc, src.color, src.background, src.graphPen, src.graphBrush,
				 src.dataCols, src.pgCols);
		this.advancing = src.advancing;
		this.pf = src.pf;
	}

	public void resetX() {
		pen.x = x0;
	}
	
	/**
	 * White counts as no background, so no fill is drawn behind text.
	 */
	public boolean isBackgroundSet() {
	  return (background != null) && !background.equals(Color.white);
	}
}
