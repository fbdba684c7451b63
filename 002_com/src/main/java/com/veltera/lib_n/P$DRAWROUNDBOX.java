/*
 * Inherits all argument handling from P$DRAWBOX and only changes the shape code passed to
 * drawGraph to 2.
 */
package com.veltera.lib_n;

import com.veltera.rts.print.SpoolPrinterInterface;

import java.io.IOException;

public class P$DRAWROUNDBOX extends P$DRAWBOX {

	@Override
	protected void drawBox(SpoolPrinterInterface printer, double x1, double y1,
		double x2, double y2, int mode) throws IOException {
		printer.drawGraph(2, x1, y1, x2, y2, mode);
	}
}
