package com.veltera.rts.print;

import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.print.attribute.Size2DSyntax;

/**
 * Printing calls shared by the local spooler (LocalSpoolPrinter), the server-side spooler
 * (ServerSpoolPrinter), the client proxy (RemoteSpoolPrinter) and the AS command queue
 * (RemotePrintCommandFactory).
 */
public interface SpoolPrinterInterface {
	/**
	 * Every call declares IOException, so callers must handle it even when the spooler is local.
	 */
	boolean setup() throws IOException;
	double[] setup(double marginLeft, double marginTop, double marginRight, double marginBottom) throws IOException;
	void setFont(Map attrs) throws IOException;
	void setFont(int guiFont) throws IOException;
	Point getPageLayout(Hashtable attrs) throws IOException;
	void setMargins(double marginLeft, double marginTop, double marginRight, double marginBottom, int dim) throws IOException;
	double[] getMargins(int dim) throws IOException;
	void setColor(int r, int g, int b, int alpha) throws IOException;
	void setBackground(int r, int g, int b, int alpha) throws IOException;
	void setLinesPerPage(int linesPerPage) throws IOException;
	void printBitmap(int bitmap, double x, double y, int unit, double width, double height, int sizeUnit) throws IOException;
	void drawGraph(int type, double x1, double y1, double x2, double y2, int unit, String text) throws IOException;

	/**
	 * Form without the text argument, used by the P$ routines and the HTML renderer.
	 */
	default void drawGraph(int type, double x1, double y1, double x2, double y2,
			int unit) throws IOException {
		drawGraph(type, x1, y1, x2, y2, unit, null);
	}

	void setBoxShade(int red, int green, int blue, int alpha) throws IOException;
	void setGraphPen(int style, double width, int red, int green, int blue, int alpha) throws IOException;
	void setGraphPenPt(int style, double width, int red, int green, int blue, int alpha) throws IOException;
	void setGraphBrush(int style, int red, int green, int blue, int alpha) throws IOException;
	/**
	 * gutList holds the data columns as in SetDataColumns: 1-based field starts, or null to clear.
	 */
	void setDataColumns(int[] gutList) throws IOException;
	/**
	 * Each call adds one page column to those set; clearPageColumn removes them all (see
	 * SetPageColumns).
	 */
	void setPageColumn(boolean decimalComma, double start, double indent, double separation, int font, int units, char align, boolean transparent) throws IOException;
	void clearPageColumn() throws IOException;
	/**
	 * prevX and prevY are arrays, the only way this signature can hand a previous position back to
	 * the caller.
	 */
	void setCursor(double x, double y, double[] prevX, double[] prevY, int unit, int retPrevPosition, byte alignment) throws IOException;
	int getNoPrinters() throws IOException;
	int getCurrPrinter() throws IOException;
	boolean setPrinter(String printer) throws IOException;
	boolean setPrinter(int printerId) throws IOException;
	void setOrientation(int orientation) throws IOException;
	int getOrientation() throws IOException;
	void setQuality(int quality) throws IOException;
	int getQuality() throws IOException;
	void setJobName(String jobName, String userName) throws IOException;
	String getPrinterName(int index) throws IOException;
	int getPrinterNumber(String name) throws IOException;
	String getPrinterURI(int index) throws IOException;
	boolean isPrinterDefault(int index) throws IOException;
	int getColorSupport(int index) throws IOException;
	int getCurrOrientation() throws IOException;
	int getCurrCopies() throws IOException;
	void setCurrCopies(int copies) throws IOException;
	boolean hasDuplexPrinting() throws IOException;
	void setDuplexPrinting(int duplexMode) throws IOException;
	int getDuplexPrinting() throws IOException;
	String getJobName() throws IOException;
	boolean setMediaSize(int mediaSize) throws IOException;
	boolean setCustomMediaSize(float width, float height, int dimension) throws IOException;
	int getCurrMediaSize() throws IOException;
	Size2DSyntax getCurrMediaSize2D() throws IOException;
	boolean setMediaTray(int mediaTray) throws IOException;
	int getMediaTray() throws IOException;
	void setChromaticity(int chromaticity) throws IOException;
	int getChromaticity() throws IOException;
	void setCollate(int collate) throws IOException;
	int getCollate() throws IOException;
	void reset() throws IOException;
	int[] getCurrPrinterCapabilities() throws IOException;
	Hashtable getFontMetrics(Hashtable fth) throws IOException;
	void setPitch(char pitchType, float pitchVal) throws IOException;
	void setDefaultUnits(int units) throws IOException;
	void newPage() throws IOException;
	/**
	 * off and len select the part of data to print, as in the write overloads.
	 */
	void textOut(byte[] data, int off, int len) throws IOException;
	void printAt(String text, float x, float y, float width, boolean vertical, char align, byte yoff, boolean cells) throws IOException;
	int[][] getMedia4Printer(String printer) throws IOException;
	boolean isServerSide() throws IOException;
	void setAttribute(String name, String value) throws IOException;
	boolean hasPrinted() throws IOException;
	void cancelJob() throws IOException;
	void close() throws IOException;
	/**
	 * Returns an IOException as a value besides the one it may throw, so callers must check the
	 * result as well as catch.
	 */
	IOException printAndClose() throws IOException;
	void flush() throws IOException;
	/**
	 * Both char and byte write forms are declared; every implementation must provide each one.
	 */
	void write(char[] data) throws IOException;
	void write(char[] data, int offset, int len) throws IOException;
	void write(int ch) throws IOException;
	void write(byte[] data) throws IOException;
	void write(byte[] data, int offset, int len) throws IOException;
	void write(byte b) throws IOException;
	void writeBytes(byte[] data) throws IOException;
	void writeBytes(byte[] data, int offset, int len) throws IOException;
	void setPreview(boolean preview) throws IOException;
	void setPDF(boolean PDF) throws IOException;
	void updatePrinters() throws IOException;
	void setHeaderFooter(String header, String footer, int option) throws IOException;
	void setReportName(String reportName) throws IOException;
}
