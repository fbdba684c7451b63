/*
 * Buffers text and bytes written to a print job and forwards them, along with printer and layout
 * commands, to a delegate spool printer. On the server side the delegate is a ServerSpoolPrinter;
 * otherwise it is a remote spool printer from the GUI factory, wrapped in a
 * RemotePrintCommandFactory when VelteraSystem.isAS() holds. Most layout, font, media and page
 * calls run myFlush first, so pending output reaches the delegate before the command that follows
 * it. Data goes into one of three buffers, one per write family; once one is allocated, the other
 * families throw MixingCharAndBytesException until close or printAndClose releases the buffers.
 * handleDashQPrinter parses a printer spec string into QPrinterAttrs, and copyTo applies the
 * result to a printer.
 */
package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.MixingCharAndBytesException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;

import java.awt.Point;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.StringTokenizer;

import javax.print.attribute.Size2DSyntax;

public class LocalSpoolPrinter extends Writer implements RuntimeErrorsNumbers,
		SpoolPrinterInterface {
	// Buffered data shorter than the *_COPY_WTRMRK limits is copied into an
	// exact-size array before being sent; longer data is sent as a slice.

	public static final int BUFFER_CHAR_SIZE = 32767;

	public static final int CHAR_COPY_WTRMRK = 31743;

	public static final int BUFFER_BYTE_SIZE = 65535;

	public static final int BYTE_COPY_WTRMRK = 64511;

	/**
	 * Capacity of charXBuffer, which only the writeBytes path fills.
	 */
	public static final int BUFFER_BYTE_X_SIZE = 65535;

	public static final int BYTE_X_COPY_WTRMRK = 64511;

	private byte[] byteBuffer;

	private char[] charNBuffer; // non INTCCS

	private byte[] charXBuffer; // INTCCS

	/**
	 * Each index counts the valid elements at the front of its buffer and is reset to 0 by
	 * myFlush. Only one of them can be non-zero at a time, because only one buffer can exist.
	 */
	private int bIdx, cIdx, bxIdx; // buffers index;

	private final int id;

	/**
	 * Delegate that receives every command and all flushed data; chosen once by the constructor.
	 */
	private SpoolPrinterInterface sp;

	private boolean serverSide;

	/**
	 * Printer settings parsed from a spec string. Integer.MIN_VALUE in an int field means the spec
	 * did not give that value, so copyTo leaves the printer's own setting alone.
	 */
	public static class QPrinterAttrs {
		public boolean direct;

		public String name;

		public int linesPerPage = Integer.MIN_VALUE;

		public int orientation = Integer.MIN_VALUE;

		public int currCopies = Integer.MIN_VALUE;

		public java.util.Hashtable fontAttrs;

		/**
		 * Applies the settings to p. The name is always passed to setPrinter, even when it is
		 * null. Any IOException from the printer is swallowed, so the remaining settings are
		 * skipped silently.
		 */
		public void copyTo(LocalSpoolPrinter p) {
			try {
				p.setPrinter(name);
				if (linesPerPage != Integer.MIN_VALUE) {
					p.setLinesPerPage(linesPerPage);
				}
				if (orientation != Integer.MIN_VALUE) {
					p.setOrientation(orientation);
				}
				if (currCopies != Integer.MIN_VALUE) {
					p.setCurrCopies(currCopies);
				}
				if (fontAttrs != null) {
					RemoteFontComponent font = ScreenUtility.getGuiFactory()
							.getFont(fontAttrs, 0, 0, true);
					// The server side registers the font as a FontCmp handle, sets the font by
					// that handle id, and frees the handle right after. The client side passes the
					// remote font's object id instead.
					if (p.isServerSide()) {
						int ssetId = UserHandles.ssetId(new FontCmp(font,
								fontAttrs));
						p.setFont(ssetId);
						UserHandles.free(ssetId);
					} else {
						p.setFont(font.getTheObjectId());
					}
				}
			} catch (IOException e) {
				// it should not happen..
			}
		}
	}

	/**
	 * Builds the delegate. A server-side printer gets a fresh ServerSpoolPrinter and copies
	 * attributes from sp only if sp is also server side. A client-side printer asks the GUI
	 * factory for a spool printer, passing the object id of sp's remote printer, or -1 when there
	 * is no usable sp.
	 */
	public LocalSpoolPrinter(int id, boolean serverSide, LocalSpoolPrinter sp)
			throws IOException {
		this.id = id;
		this.serverSide = serverSide;
		if (this.serverSide) {
			this.sp = new ServerSpoolPrinter(new AppFactoryImpl()
					.newGuiFactory(), null);
			if (sp != null && sp.isServerSide()) {
				((ServerSpoolPrinter) this.sp)
						.setAttrs((ServerSpoolPrinter) sp.sp);
			}
		} else {
			int _sp = -1;
			RemotePrintCommandFactory rpc = null;
			if (sp != null && !sp.isServerSide()) {
				// If sp's delegate is a RemotePrintCommandFactory, the remote printer is its
				// target, and that factory is chained into the new wrapper below.
				if (sp.sp instanceof RemotePrintCommandFactory) {
					rpc = (RemotePrintCommandFactory) sp.sp;
					_sp = ((RemoteSpoolPrinter) rpc.target).getTheObjectId();
				} else {
					_sp = ((RemoteSpoolPrinter) sp.sp).getTheObjectId();
				}
			}
			this.sp = ScreenUtility.getGuiFactory().getSpoolPrinter(_sp);
			if (VelteraSystem.isAS()) {
				// we are on ASxx - we must use the command factory
				this.sp = new RemotePrintCommandFactory(this.sp, rpc);
			}
		}
	}

	/**
	 * Same delegate selection as the shorter constructor. On the server side the preview, PDF,
	 * setup-dialog, report-name and print-to-file settings are applied after any attributes copied
	 * from sp, so they take precedence. On the client side these options, plus events, go to the
	 * GUI factory.
	 */
	public LocalSpoolPrinter(int id, boolean preview, boolean pdf,
			boolean showSetupDialog, String reportName, boolean printToFile,
			Events events, boolean serverSide, LocalSpoolPrinter sp)
			throws IOException {
		this.id = id;
		this.serverSide = serverSide;
		if (this.serverSide) {
			this.sp = new ServerSpoolPrinter(new AppFactoryImpl()
					.newGuiFactory(), events);
			if (sp != null && sp.isServerSide()) {
				((ServerSpoolPrinter) this.sp)
						.setAttrs((ServerSpoolPrinter) sp.sp);
			}
			((ServerSpoolPrinter) this.sp).setAttrs(preview, pdf,
					showSetupDialog, reportName, printToFile);
		} else {
			int _sp = -1;
			RemotePrintCommandFactory rpc = null;
			if (sp != null && !sp.isServerSide()) {
				if (sp.sp instanceof RemotePrintCommandFactory) {
					rpc = (RemotePrintCommandFactory) sp.sp;
					_sp = ((RemoteSpoolPrinter) rpc.target).getTheObjectId();
				} else {
					_sp = ((RemoteSpoolPrinter) sp.sp).getTheObjectId();
				}
			}
			this.sp = ScreenUtility.getGuiFactory().getSpoolPrinter(preview,
					pdf, showSetupDialog, reportName, printToFile, events, _sp);
			if (VelteraSystem.isAS()) {
				// we are on ASxx - we must use the command factory
				this.sp = new RemotePrintCommandFactory(this.sp, rpc);
			}
		}
	}

	public int getId() {
		return id;
	}

	/**
	 * Setup, printer selection, job name and printer queries go straight to the delegate without
	 * myFlush, so buffered output stays pending across these calls.
	 */
	@Override
	public boolean setup() throws IOException {
		return sp.setup();
	}

	@Override
	public double[] setup(double marginLeft, double marginTop,
			double marginRight, double marginBottom) throws IOException {
		return sp.setup(marginLeft, marginTop, marginRight, marginBottom);
	}

	@Override
	public void setFont(Map attrs) throws IOException {
		// Flushing before a font change keeps text written earlier in the previous font.
		myFlush();
		sp.setFont(attrs);
	}

	@Override
	public void setFont(int guiFont) throws IOException {
		myFlush();
		sp.setFont(guiFont);
	}

	@Override
	public Point getPageLayout(java.util.Hashtable attrs) throws IOException {
		myFlush();
		return sp.getPageLayout(attrs);
	}

	@Override
	public void setMargins(double marginLeft, double marginTop,
			double marginRight, double marginBottom, int dim)
			throws IOException {
		myFlush();
		sp.setMargins(marginLeft, marginTop, marginRight, marginBottom, dim);
	}

	@Override
	public double[] getMargins(int dim) throws IOException {
		myFlush();
		return sp.getMargins(dim);
	}

	@Override
	public void setColor(int r, int g, int b, int alpha) throws IOException {
		myFlush();
		sp.setColor(r, g, b, alpha);
	}

	@Override
	public void setBackground(int r, int g, int b, int alpha)
			throws IOException {
		myFlush();
		sp.setBackground(r, g, b, alpha);
	}

	@Override
	public void setLinesPerPage(int linesPerPage) throws IOException {
		myFlush();
		sp.setLinesPerPage(linesPerPage);
	}

	@Override
	public void printBitmap(int gutBmp, double x, double y, int posMode,
			double w, double h, int flags) throws IOException {
		myFlush();
		sp.printBitmap(gutBmp, x, y, posMode, w, h, flags);
	}

	@Override
	public void drawGraph(int gutGraph, double x, double y, double w, double h,
			int posMode, String anchor) throws IOException {
		myFlush();
		sp.drawGraph(gutGraph, x, y, w, h, posMode, anchor);
	}

	@Override
	public void setBoxShade(int shadingStyle, int shadingRGB, int shadingColor,
			int shadingPct) throws IOException {
		myFlush();
		sp.setBoxShade(shadingStyle, shadingRGB, shadingColor, shadingPct);
	}

	@Override
	public void setGraphPen(int penIndex, double width, int penStyle, int red,
			int green, int blue) throws IOException {
		myFlush();
		sp.setGraphPen(penIndex, width, penStyle, red, green, blue);
	}

	@Override
	public void setGraphPenPt(int penIndex, double width, int penStyle,
			int red, int green, int blue) throws IOException {
		myFlush();
		sp.setGraphPenPt(penIndex, width, penStyle, red, green, blue);
	}

	@Override
	public void setGraphBrush(int brIndex, int style, int hatchExt, int fgr,
			int bgr) throws IOException {
		myFlush();
		sp.setGraphBrush(brIndex, style, hatchExt, fgr, bgr);
	}

	@Override
	public void setDataColumns(int[] gutList) throws IOException {
		myFlush();
		sp.setDataColumns(gutList);
	}

	@Override
	public void setPageColumn(boolean lineWrap, double marginLeft, double width,
			double gutter, int nrows, int separator, char border,
			boolean separBalanced) throws IOException {
		myFlush();
		sp
				.setPageColumn(lineWrap, marginLeft, width, gutter, nrows,
						separator, border, separBalanced);
	}

	@Override
	public void clearPageColumn() throws IOException {
		myFlush();
		sp.clearPageColumn();
	}

	@Override
	public void setCursor(double x, double y, double[] widths, double[] offsets,
			int num, int direction, byte type) throws IOException {
		myFlush();
		sp.setCursor(x, y, widths, offsets, num, direction, type);
	}

	@Override
	public int getNoPrinters() throws IOException {
		return sp.getNoPrinters();
	}

	@Override
	public int getCurrPrinter() throws IOException {
		return sp.getCurrPrinter();
	}

	@Override
	public boolean setPrinter(String printer) throws IOException {
		return sp.setPrinter(printer);
	}

	@Override
	public boolean setPrinter(int printerId) throws IOException {
		return sp.setPrinter(printerId);
	}

	@Override
	public void setOrientation(int orientation) throws IOException {
		myFlush();
		sp.setOrientation(orientation);
	}

	@Override
	public int getOrientation() throws IOException {
		myFlush();
		return sp.getOrientation();
	}

	@Override
	public void setQuality(int quality) throws IOException {
		myFlush();
		sp.setQuality(quality);
	}

	@Override
	public int getQuality() throws IOException {
		myFlush();
		return sp.getQuality();
	}

	@Override
	public void setJobName(String jobName, String userName) throws IOException {
		sp.setJobName(jobName, userName);
	}

	@Override
	public String getPrinterName(int index) throws IOException {
		return sp.getPrinterName(index);
	}

	@Override
	public int getPrinterNumber(String name) throws IOException {
		return sp.getPrinterNumber(name);
	}

	@Override
	public String getPrinterURI(int index) throws IOException {
		return sp.getPrinterURI(index);
	}

	@Override
	public boolean isPrinterDefault(int index) throws IOException {
		return sp.isPrinterDefault(index);
	}

	@Override
	public int getColorSupport(int index) throws IOException {
		return sp.getColorSupport(index);
	}

	@Override
	public int getCurrOrientation() throws IOException {
		return sp.getCurrOrientation();
	}

	@Override
	public int getCurrCopies() throws IOException {
		return sp.getCurrCopies();
	}

	@Override
	public void setCurrCopies(int copies) throws IOException {
		sp.setCurrCopies(copies);
	}

	@Override
	public boolean hasDuplexPrinting() throws IOException {
		return sp.hasDuplexPrinting();
	}

	@Override
	public void setDuplexPrinting(int duplexMode) throws IOException {
		sp.setDuplexPrinting(duplexMode);
	}

	@Override
	public int getDuplexPrinting() throws IOException {
		return sp.getDuplexPrinting();
	}

	@Override
	public String getJobName() throws IOException {
		return sp.getJobName();
	}

	@Override
	public boolean setMediaSize(int mediaSize) throws IOException {
		myFlush();
		return sp.setMediaSize(mediaSize);
	}

	@Override
	public boolean setCustomMediaSize(float width, float height, int dimension)
			throws IOException {
		myFlush();
		return sp.setCustomMediaSize(width, height, dimension);
	}

	@Override
	public int getCurrMediaSize() throws IOException {
		myFlush();
		return sp.getCurrMediaSize();
	}

	@Override
	public Size2DSyntax getCurrMediaSize2D() throws IOException {
		myFlush();
		return sp.getCurrMediaSize2D();
	}

	@Override
	public boolean setMediaTray(int mediaTray) throws IOException {
		myFlush();
		return sp.setMediaTray(mediaTray);
	}

	@Override
	public int getMediaTray() throws IOException {
		myFlush();
		return sp.getMediaTray();
	}

	@Override
	public void setChromaticity(int chromaticity) throws IOException {
		myFlush();
		sp.setChromaticity(chromaticity);
	}

	@Override
	public int getChromaticity() throws IOException {
		myFlush();
		return sp.getChromaticity();
	}

	@Override
	public void setCollate(int collate) throws IOException {
		myFlush();
		sp.setCollate(collate);
	}

	@Override
	public int getCollate() throws IOException {
		myFlush();
		return sp.getCollate();
	}

	@Override
	public void reset() throws IOException {
		myFlush();
		sp.reset();
	}

	@Override
	public int[] getCurrPrinterCapabilities() throws IOException {
		myFlush();
		return sp.getCurrPrinterCapabilities();
	}

	@Override
	public java.util.Hashtable getFontMetrics(java.util.Hashtable fth)
			throws IOException {
		myFlush();
		return sp.getFontMetrics(fth);
	}

	@Override
	public void setPitch(char pitchType, float pitchVal) throws IOException {
		myFlush();
		sp.setPitch(pitchType, pitchVal);
	}

	@Override
	public void setDefaultUnits(int units) throws IOException {
		myFlush();
		sp.setDefaultUnits(units);
	}

	@Override
	public void newPage() throws IOException {
		myFlush();
		sp.newPage();
	}

	@Override
	public void textOut(byte[] data, int x, int y) throws IOException {
		myFlush();
		sp.textOut(data, x, y);
	}

	@Override
	public void printAt(String text, float x, float y, float width,
			boolean justified_rt_lt, char separator, byte wrapType,
			boolean list_item) throws IOException {
		myFlush();
		sp
				.printAt(text, x, y, width, justified_rt_lt, separator,
						wrapType, list_item);
	}

	@Override
	public int[][] getMedia4Printer(String printer) throws IOException {
		return sp.getMedia4Printer(printer);
	}

	@Override
	public boolean isServerSide() throws IOException {
		return serverSide;
	}

	/**
	 * Only acts on the server side, selecting the delegate's font at index; on the client side
	 * nothing is flushed or sent.
	 */
	public void setServerFont(int index) throws IOException {
		if (serverSide) {
			myFlush();
			ServerSpoolPrinter sp = (ServerSpoolPrinter) this.sp;
			sp.setFont(sp.getFont(index, true));
		}
	}

	@Override
	public void setAttribute(String name, String value) throws IOException {
		sp.setAttribute(name, value);
	}

	@Override
	public boolean hasPrinted() throws IOException {
		return sp.hasPrinted();
	}

	@Override
	public void cancelJob() throws IOException {
		sp.cancelJob();
	}

	/**
	 * Sends whichever buffer holds data; the else-if chain is enough because the mixing checks
	 * allow only one buffer to exist. Short data is copied into an exact-size array. For example,
	 * cIdx 100 sends a new 100-char array, while cIdx 32000 (at least 31743) sends a slice of the
	 * buffer itself. The buffer stays allocated, so the mixing rule still holds afterwards.
	 */
	private void myFlush() throws IOException {
		if (cIdx > 0) {
			if (cIdx < CHAR_COPY_WTRMRK) {
				char[] t = new char[cIdx];
				System.arraycopy(charNBuffer, 0, t, 0, cIdx);
				sp.write(t);
			} else {
				sp.write(charNBuffer, 0, cIdx);
			}
			cIdx = 0;
		} else if (bIdx > 0) {
			if (bIdx < BYTE_COPY_WTRMRK) {
				byte[] t = new byte[bIdx];
				System.arraycopy(byteBuffer, 0, t, 0, bIdx);
				sp.write(t);
			} else {
				sp.write(byteBuffer, 0, bIdx);
			}
			bIdx = 0;
		} else if (bxIdx > 0) {
			if (bxIdx < BYTE_X_COPY_WTRMRK) {
				byte[] t = new byte[bxIdx];
				System.arraycopy(charXBuffer, 0, t, 0, bxIdx);
				sp.writeBytes(t);
			} else {
				sp.writeBytes(charXBuffer, 0, bxIdx);
			}
			bxIdx = 0;
		}

	}

	/**
	 * Flushes pending data, drops the buffers so any write family may be used again, closes the
	 * delegate, and then removes this id from SpoolPrinterList.
	 */
	@Override
	public void close() throws IOException {
		myFlush();
		byteBuffer = null;
		charNBuffer = null;
		charXBuffer = null;
		sp.close();
		// remove from the spool printer list
		SpoolPrinterList.get().removeSpoolPrinter(id);
	}

	@Override
	public IOException printAndClose() throws IOException {
		myFlush();
		byteBuffer = null;
		charNBuffer = null;
		charXBuffer = null;
		return sp.printAndClose();
	}

	@Override
	public void flush() throws IOException {
		myFlush();
		sp.flush();
	}

	@Override
	public void write(char[] data) throws IOException {
		write(data, 0, data.length);
	}

	@Override
	public void write(char[] data, int offset, int len) throws IOException {
		if (byteBuffer != null) {
			throw new MixingCharAndBytesException(3);
		}
		if (charXBuffer != null) {
			throw new MixingCharAndBytesException(4);
		}
		if (len > BUFFER_CHAR_SIZE) {
			myFlush();
			sp.write(data, offset, len);
		} else {
			if (charNBuffer == null) {
				charNBuffer = new char[BUFFER_CHAR_SIZE];
			} else if (cIdx + len > BUFFER_CHAR_SIZE) {
				myFlush();
			}
			System.arraycopy(data, offset, charNBuffer, cIdx, len);
			cIdx += len;
		}
	}

	@Override
	public void write(int ch) throws IOException {
		// Only the low 16 bits of ch survive the cast to char; the char then takes the buffered
		// path.
		char[] chs = { (char) ch };
		write(chs);
	}

	@Override
	public void write(byte[] data) throws IOException {
		write(data, 0, data.length);
	}

	@Override
	public void write(byte[] data, int offset, int len) throws IOException {
		if (charNBuffer != null) {
			throw new MixingCharAndBytesException(1);
		}
		if (charXBuffer != null) {
			throw new MixingCharAndBytesException(2);
		}
		if (len > BUFFER_BYTE_SIZE) {
			myFlush();
			sp.write(data, offset, len);
		} else {
			if (byteBuffer == null) {
				byteBuffer = new byte[BUFFER_BYTE_SIZE];
			} else if (bIdx + len > BUFFER_BYTE_SIZE) {
				myFlush();
			}
			System.arraycopy(data, offset, byteBuffer, bIdx, len);
			bIdx += len;
		}
	}

	@Override
	public void write(byte b) throws IOException {
		byte[] bs = { b };
		write(bs);
	}

	@Override
	public void writeBytes(byte[] data) throws IOException {
		writeBytes(data, 0, data.length);
	}

	@Override
	public void writeBytes(byte[] data, int offset, int len) throws IOException {
		if (charNBuffer != null) {
			throw new MixingCharAndBytesException(6);
		}
		if (byteBuffer != null) {
			throw new MixingCharAndBytesException(5);
		}
		if (len > BUFFER_BYTE_SIZE) {
			myFlush();
			sp.writeBytes(data, offset, len);
		} else {
			if (charXBuffer == null) {
				charXBuffer = new byte[BUFFER_BYTE_X_SIZE];
			} else if (bxIdx + len > BUFFER_BYTE_X_SIZE) {
				myFlush();
			}
			System.arraycopy(data, offset, charXBuffer, bxIdx, len);
			bxIdx += len;
		}
	}

	/**
	 * Parses "name;KEY=value;...". Example: "LP1;FONT=Courier;PITCH=10;LINES=60" yields name LP1,
	 * linesPerPage 60 and font attributes FAMILY "Courier" and SIZE 10.0. Without a ';' the whole
	 * string is the name, and an empty string leaves name null. A null s throws
	 * NullPointerException. A string made only of ';' throws NoSuchElementException at the first
	 * nextToken.
	 */
	public static LocalSpoolPrinter.QPrinterAttrs handleDashQPrinter(String s) {
		java.util.Hashtable fonth = null;
		LocalSpoolPrinter.QPrinterAttrs attrs = new LocalSpoolPrinter.QPrinterAttrs();
		if (s.length() > 0) {
			if (s.indexOf(';') < 0) {
				attrs.name = s;
			} else {
				String name = null;
				String portFileName = null;
				StringTokenizer tok = new StringTokenizer(s, ";");
				attrs.name = tok.nextToken();
				while (tok.hasMoreElements()) {
					String sBuffer = tok.nextToken();
					int idx = sBuffer.indexOf('=');
					// A segment counts only if '=' is neither its first nor its last character, so
					// "LINES=" and "=5" are ignored.
					if (idx > 0 && idx < sBuffer.length() - 1) {
						// Keys are upper-cased before comparison, so "font=..." and "FONT=..."
						// match alike.
						String keyName = sBuffer.substring(0, idx).toUpperCase();
						String keyValue = sBuffer.substring(idx + 1, sBuffer
								.length());

						if ("DIRECT".equalsIgnoreCase(keyName)) {
							// DIRECT=ON stops parsing. Any other DIRECT value is ignored.
							if ("ON".equalsIgnoreCase(keyValue)) {
								attrs.direct = true;
								// skip all the rest
								while (tok.hasMoreElements()) {
									tok.nextToken();
								}
							}
						} else if ("FONT".equals(keyName)) {
							if (fonth == null) {
								fonth = new java.util.Hashtable();
							}
							fonth.put(FontAttribute.FAMILY, keyValue.trim());
						} else if ("PITCH".equals(keyName)) {
							// A PITCH value that is not a valid float is dropped without creating
							// the font table.
							try {
								Float val = new Float(keyValue);
								if (fonth == null) {
									fonth = new java.util.Hashtable();
								}
								fonth.put(FontAttribute.SIZE, val);
							} catch (NumberFormatException e) {
								// ignore it
							}
						} else if ("LINES".equals(keyName)) {
							try {
								// A value that does not parse as an int leaves the field at its
								// Integer.MIN_VALUE default.
								attrs.linesPerPage = Integer.parseInt(keyValue);
							} catch (NumberFormatException e) {
								;
							}
						} else if ("ORIENTATION".equals(keyName)) {
							try {
								attrs.orientation = Integer.parseInt(keyValue);
							} catch (NumberFormatException e) {
								;
							}
						} else if ("COPY".equals(keyName)) {
							try {
								attrs.currCopies = Integer.parseInt(keyValue);
							} catch (NumberFormatException e) {
								;
							}
						}
					}
				}
				// With DIRECT=ON, font settings parsed earlier in the string are discarded.
				if (fonth != null && !attrs.direct) {
					attrs.fontAttrs = fonth;
				}
			}
		}
		return attrs;
	}

	@Override
	public void setPreview(boolean preview) throws IOException {
		sp.setPreview(preview);
	}

	@Override
	public void setPDF(boolean PDF) throws IOException {
		sp.setPDF(PDF);
	}

	@Override
	public void updatePrinters() throws IOException {
		sp.updatePrinters();
	}

	@Override
	public void setHeaderFooter(String header, String footer, int option)
			throws IOException {
		sp.setHeaderFooter(header, footer, option);
	}

	@Override
	public void setReportName(String reportName) throws IOException {
		sp.setReportName(reportName);
	}

	/**
	 * Only acts when the delegate is a RemotePrintCommandFactory, that is, on the client side when
	 * VelteraSystem.isAS() held at construction; otherwise it does nothing.
	 */
	public void sendCommands() throws IOException {
		if (sp instanceof RemotePrintCommandFactory) {
			((RemotePrintCommandFactory) sp).sendCommands();
		}
	}
}
