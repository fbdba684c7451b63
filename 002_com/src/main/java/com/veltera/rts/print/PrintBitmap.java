/*
 * Places an image on a printed page, either at page coordinates or in character cells, and writes
 * itself to a print command file. Only the image's handle is written, and the image stays in the
 * handles manager, so reading it back needs the manager that stored it. print does the drawing,
 * and testPrint runs the same path with no graphics, marking the context as drawn without
 * painting.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.rts.HandlesManager;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintBitmap extends PrintCommand {
	private Image bitmap;
	private int imageId;
	/**
	 * Position and size of the image. Each pair is in page units, or in cells when locCells or
	 * sizeCells is set, and a zero width or height has its own meaning in draw.
	 */
	private double row, col, height, width;
	private boolean locCells, sizeCells;
	
	public PrintBitmap(GuiFactory gf, HandlesManager objHnd, Image bitmap, 
			double row, double col, boolean locCells, 
			double height, double width, boolean sizeCells) {
		super(gf, PrintCommand.CMD_PRINT_BITMAP);
		this.bitmap = bitmap;
		// With a null image, imageId stays 0 and draw returns without painting.
		if (this.bitmap != null) {
			imageId = objHnd.newHandle(this.bitmap);
		}
		this.row = row;
		this.col = col;
		this.locCells = locCells;
		this.height = height;
		this.width = width;
		this.sizeCells = sizeCells;
	}
	
	PrintBitmap(GuiFactory gf, HandlesManager objHnd, RandomAccessFile inOut) 
	throws IOException {
		super(gf, PrintCommand.CMD_PRINT_BITMAP);
		// Fields are read in exactly the order toFile writes them, so any change must be made to
		// both.
		imageId = inOut.readInt();
		bitmap = (Image) objHnd.getObject(imageId);
		
		row = inOut.readDouble();
		col = inOut.readDouble();
		locCells = inOut.readBoolean();
		height = inOut.readDouble();		
		width = inOut.readDouble();
		sizeCells = inOut.readBoolean();
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(imageId);
		
		inOut.writeDouble(row);
		inOut.writeDouble(col);
		inOut.writeBoolean(locCells);
		inOut.writeDouble(height);		
		inOut.writeDouble(width);
		inOut.writeBoolean(sizeCells);
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.print.PrintCommand#testPrint(com.veltera.rts.print.PrintContext, java.awt.Graphics2D, java.awt.print.PageFormat)
	 */
	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		context.drawn = true;
		return print(context, null, fmt);
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.print.PrintCommand#print(com.veltera.rts.print.PrintContext, java.awt.Graphics2D, java.awt.print.PageFormat)
	 */
	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		if (g != null) {
			if (!locCells && !sizeCells) {
				draw(g, bitmap, col, row, width, height);
			} else {
		   		// One cell is the advance of a "0" in the current font wide and getCellHeight
		   		// high; e.g. col 3 with a 7-unit advance puts the image at x = 21.
		   		FontRenderContext frc = g.getFontRenderContext();
	    		TextLayout tl = new TextLayout("0", g.getFont(), frc);
				float h = getCellHeight(context, tl);
				float w = tl.getAdvance();

				if (locCells) {
					if (sizeCells) {
						draw(g, bitmap, col * w, row * h, 
									 width * w, height * h);
					} else {
						draw(g, bitmap, col * w, row * h, width, height);
					}
				} else {
					if (sizeCells) {
						draw(g, bitmap, col, row, width * w, height * h);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Zero width and height keep the natural size, exactly matching sizes skip scaling, and a
	 * single zero side is derived to keep the aspect ratio. E.g. a 200x100 image with w 50 and h 0
	 * gets h = 50 * 100/200 = 25, so it is scaled by 0.25 both ways.
	 */
	private static void draw(Graphics2D g, Image img, double x, double y, 
													 double w, double h) {
		if (img == null) {
			return;
		}

		AffineTransform at = new AffineTransform();
		at.translate(x, y);
		if (h == 0 && w == 0) {
			g.drawImage(img, at, null);
			return;
		}

		double imgW = img.getWidth(null);
		double imgH = img.getHeight(null);
		if (imgW == w && imgH == h) {
			// image size
			g.drawImage(img, at, null);
			return;
		}
		if (((h == 0) ^ (w == 0))) {
			// aspect preserve
			if (h == 0) {
				h = w * (imgH / imgW);
			} else if (w == 0) {
				w = h * (imgW / imgH);
			}
		}
		at.scale(w / imgW, h / imgH);
		g.drawImage(img, at, null);
	}
}
