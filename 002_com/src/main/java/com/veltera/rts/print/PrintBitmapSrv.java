/*
 * Places an image taken from a user handle on a printed page, in page units or in character cells,
 * and writes itself to a print command file. Only the handle number is stored, and both
 * constructors resolve it through UserHandles, so the image used is whatever that handle holds
 * when the command is built or read back. print and draw follow the same layout and scaling rules
 * as PrintBitmap.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.UserHandles;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintBitmapSrv extends PrintCommand {
	private Image bitmap;
	private int imageId;
	private double row, col, height, width;
	private boolean locCells, sizeCells;

	public PrintBitmapSrv(GuiFactory gf, int handle, double row, double col, boolean locCells,
			double height, double width, boolean sizeCells) {
		super(gf, PrintCommand.CMD_PRINT_BITMAP_SRV);
		imageId = handle;
		// A handle that is unknown or not a FileImage leaves bitmap null, and draw then returns
		// without painting.
		Object obj = UserHandles.getId(handle);
		if ((obj != null) && (obj instanceof FileImage)) {
			bitmap = ((FileImage)obj).getNativeImage();
		} else {
			bitmap = null;
		}
		this.row = row;
		this.col = col;
		this.locCells = locCells;
		this.height = height;
		this.width = width;
		this.sizeCells = sizeCells;
	}

	PrintBitmapSrv(GuiFactory gf, RandomAccessFile inOut)
	throws IOException {
		super(gf, PrintCommand.CMD_PRINT_BITMAP_SRV);
		// The read order must match toFile field for field, or every later command in the file is
		// misread.
		imageId = inOut.readInt();
		Object obj = UserHandles.getId(imageId);
		if ((obj != null) && (obj instanceof FileImage)) {
			bitmap = ((FileImage)obj).getNativeImage();
		} else {
			bitmap = null;
		}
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
		// Runs print with no graphics, so nothing is painted, and unlike PrintBitmap,
		// context.drawn is left as it was.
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
		   		FontRenderContext frc = g.getFontRenderContext();
	    		TextLayout tl = new TextLayout("0", g.getFont(), frc);
				// Cell height is context.advancing when positive, and otherwise the font's ascent
				// plus descent plus leading.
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
					// The location is in page units but the size is in cells; e.g. width 4 at a
					// 6-unit advance gives 24.
					if (sizeCells) {
						draw(g, bitmap, col, row, width * w, height * h);
					}
				}
			}
		}
		return true;
	}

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
		// Only an exact match skips scaling; a size off by any fraction still goes through
		// at.scale.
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
