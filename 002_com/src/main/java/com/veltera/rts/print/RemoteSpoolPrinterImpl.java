/*
 * Client-side RemoteSpoolPrinter that forwards every printing call to a SpoolPrinter found by
 * looking up the inherited handle theObject in the GUI factory's client registry. The forwarding
 * methods look up the target again on each call. When the lookup gives null they do nothing or
 * return a fixed fallback. Besides single calls there is a batch path. sendCommands turns font and
 * image handles into local objects and appends commands to the printer's notYetExecutedCommands
 * queue. executeCommands runs that queue ahead of a new batch through executeCommand's type switch
 * and returns only the last command's response. The queue is the shared state, guarded by
 * synchronizing on the queue object itself.
 */
package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class RemoteSpoolPrinterImpl
extends com.veltera.gui.client.ClientRemoteObject
implements RemoteSpoolPrinter {

	private static final long serialVersionUID = 6467346732782L;
	/**
	 * Factory whose client maps integer handles to objects; get() dereferences it, so it must be
	 * set before any forwarding call.
	 */
	private com.veltera.gui.client.AbstractGuiFactoryImpl gf = null;
	
	/**
	 * Leaves gf null, so this instance cannot resolve a printer until gf is assigned some other
	 * way.
	 */
	public RemoteSpoolPrinterImpl() throws java.io.IOException {
		super();
	}

	public RemoteSpoolPrinterImpl(com.veltera.gui.client.AbstractGuiFactoryImpl gf) throws java.io.IOException {
		super();
		this.gf = gf;
	}

	/**
	 * this(gf) runs first; theObject is then set to the handle that every later get() call
	 * resolves.
	 */
	public RemoteSpoolPrinterImpl(com.veltera.gui.client.AbstractGuiFactoryImpl gf, int theObject) throws java.io.IOException {
		this(gf);
		this.theObject = theObject;
	}

    /**
     * Resolves the handle on every call rather than caching, so a printer replaced or removed in
     * the client's registry is seen by the next call; a handle mapped to a non-SpoolPrinter object
     * makes the cast throw ClassCastException.
     */
    private SpoolPrinter get() {
		return ((SpoolPrinter)(gf.getClient().getId(theObject)));
    }

	/**
	 * With no printer found the answer is false, the same as a failed setup.
	 */
	public boolean setup() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setup();
		}
		return false;
	}

	/**
	 * Falls back to an empty array, not null, so callers can read the length without a null check.
	 */
	public double[] setup (double x1, double y1, double x2, double y2) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setup( x1, y1, x2, y2);
		}
		return new double[0];
	}

	/**
	 * Setter-style methods silently do nothing when the handle resolves to null.
	 */
	public void setFont(Map font) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setFont(font);
		}
	}

	public void setFont(int fontIdHandle) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setFont(fontIdHandle);
		}
	}

	/**
	 * Returns null when no printer is found, so callers must check before reading x or y.
	 */
	public java.awt.Point getPageLayout(java.util.Hashtable atts) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getPageLayout(atts);
		}
		return null;
	}

	public void setMargins(double top, double left, double bottom, double right, int unitsId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setMargins(top, left, bottom, right, unitsId);
		}
	}

	public double[] getMargins(int unitsId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getMargins(unitsId);
		}
		return null;
	}

	public void setColor(int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setColor(red, green, blue, alpha);
		}
	}

	public void setBackground(int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setBackground(red, green, blue, alpha);
		}
	}

	public void setLinesPerPage(int lines) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setLinesPerPage(lines);
		}
	}

	public void printBitmap(int bitmapIdHandle, double destX, double destY, int fontHandle, double sourceX, double sourceY, int extraAttributes) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.printBitmap(bitmapIdHandle, destX, destY, fontHandle, sourceX, sourceY, extraAttributes);
		}
	}

	/**
	 * Forwards to the seven-argument drawGraph with null text; brushIdHandle lands in the slot the
	 * other overload calls unitType, so drawGraph(3, 0, 0, 1, 1, 5) reaches the printer as type 3,
	 * unit slot 5, text null.
	 */
	public void drawGraph(int penIdHandle, double x1, double y1, double x2, double y2, int brushIdHandle) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.drawGraph(penIdHandle, x1, y1, x2, y2, brushIdHandle, null);
		}
	}

	public void drawGraph(int type, double x1, double y1, double x2, double y2, int unitType, String text) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.drawGraph(type, x1, y1, x2, y2, unitType, text);
		}
	}

	/**
	 * The four ints become an AWT Color, whose constructor throws IllegalArgumentException for any
	 * component outside 0 to 255, before anything reaches the printer.
	 */
	public void setBoxShade(int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setBoxShade(new java.awt.Color(red, green, blue, alpha));
		}
	}

	/**
	 * Same colour packing as setBoxShade; thickness is passed through unchanged, while
	 * setGraphPenPt below passes a thickness in points.
	 */
	public void setGraphPen(int id, double thickness, int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setGraphPen(id, thickness, new java.awt.Color(red, green, blue, alpha));
		}
	}

	public void setGraphPenPt(int id, double thicknessInPoints, int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setGraphPenPt(id, thicknessInPoints, new java.awt.Color(red, green, blue, alpha));
		}
	}

	public void setGraphBrush(int id, int red, int green, int blue, int alpha) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setGraphBrush(id, new java.awt.Color(red, green, blue, alpha));
		}
	}

	public void setDataColumns(int[] atts) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setDataColumns(atts);
		}
	}

	public void setPageColumn(boolean condensed, double inchesLM, double inchesRM, double inchesWidth, int style, int offset, char fillValue, boolean surround) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setPageColumn(condensed, inchesLM, inchesRM, inchesWidth, style, offset, fillValue, surround);
		}
	}

	public void clearPageColumn() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.clearPageColumn();
		}
	}

	public void setCursor(double fontHeight, double fontWidth, double[] horizontalSpacing, double[] vertialSpacing, int numHorizontalSpaces, int numVerticalSpaces, byte styleAffectMask) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setCursor(fontHeight, fontWidth, horizontalSpacing, vertialSpacing, numHorizontalSpaces, numVerticalSpaces, styleAffectMask);
		}
	}

	/**
	 * -1 is the no-printer sentinel used by most int getters here; getQuality, getDuplexPrinting,
	 * getMediaTray and getCollate use 0 instead.
	 */
	public int getNoPrinters() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getNoPrinters();
		}
		return -1;
	}

	public int getCurrPrinter() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrPrinter();
		}
		return -1;
	}

	public int[][] getMedia4Printer(String url) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getMedia4Printer(url);
		}
		return null;
	}

	public boolean setPrinter(String url) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setPrinter(url);
		}
		return false;
	}

	public boolean setPrinter(int printerId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setPrinter(printerId);
		}
		return false;
	}

	public void setOrientation(int orientation) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setOrientation(orientation);
		}
	}

	public int getOrientation() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getOrientation();
		}
		return -1;
	}

	public void setQuality(int quality) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setQuality(quality);
		}
	}

	/**
	 * Falls back to 0 rather than -1, so 0 cannot be told apart from a real quality value of 0.
	 */
	public int getQuality() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getQuality();
		}
		return 0;
	}

	public void setJobName(String name, String url) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setJobName(name, url);
		}
	}

	public String getPrinterName(int printerId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getPrinterName(printerId);
		}
		return null;
	}

	public int getPrinterNumber(String url) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getPrinterNumber(url);
		}
		return -1;
	}

	public String getPrinterURI(int printerId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getPrinterURI(printerId);
		}
		return null;
	}

	public boolean isPrinterDefault(int printerId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.isPrinterDefault(printerId);
		}
		return false;
	}

	public int getColorSupport(int printerId) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getColorSupport(printerId);
		}
		return -1;
	}

	public int getCurrOrientation() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrOrientation();
		}
		return -1;
	}

	public int getCurrCopies() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrCopies();
		}
		return -1;
	}

	public void setCurrCopies(int copies) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setCurrCopies(copies);
		}
	}

	public boolean hasDuplexPrinting() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.hasDuplexPrinting();
		}
		return false;
	}

	public void setDuplexPrinting(int mode) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setDuplexPrinting(mode);
		}
	}

	public int getDuplexPrinting() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getDuplexPrinting();
		}
		return 0;
	}

	public String getJobName() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getJobName();
		}
		return null;
	}

	/**
	 * Unlike most methods, this one declares no IOException, as do the media, chromaticity,
	 * collate, reset, capability, font-metric and pitch methods below.
	 */
	public boolean setMediaSize(int mediaId) {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setMediaSize(mediaId);
		}
		return false;
	}

	public boolean setCustomMediaSize(float x, float y, int units) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setCustomMediaSize(x, y, units);
		}
		return false;
	}

	public int getCurrMediaSize() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrMediaSize();
		}
		return -1;
	}

	public javax.print.attribute.Size2DSyntax getCurrMediaSize2D() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrMediaSize2D();
		}
		return null;
	}

	public boolean setMediaTray(int trayNo) {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.setMediaTray(trayNo);
		}
		return false;
	}

	public int getMediaTray() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getMediaTray();
		}
		return 0;
	}

	public void setChromaticity(int chromaticityVal) {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setChromaticity(chromaticityVal);
		}		
	}

	public int getChromaticity() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getChromaticity();
		}
		return -1;
	}

	public void setCollate(int collateVal) {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setCollate(collateVal);
		}
	}

	public int getCollate() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCollate();
		}
		return 0;
	}

	public void reset() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.reset();
		}
	}

	public int[] getCurrPrinterCapabilities() {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getCurrPrinterCapabilities();
		}	
		return null;
	}

	public java.util.Hashtable getFontMetrics(java.util.Hashtable font) { 
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.getFontMetrics(font);
		}
		return null;
	}

    public void setPitch(char fontStyle, float charsPerInch) {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setPitch(fontStyle, charsPerInch);
		}    	
    }

    public void setDefaultUnits(int units) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setDefaultUnits(units);
		}
    }

    public void newPage() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.newPage();
		}    	
    }

    public void textOut(byte[] data, int offset, int len) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.textOut(data, offset, len);
		}    	
    }

    public void printAt(String text, float x, float y, float width, boolean useFontAlignment, char justification, byte graphicChar, boolean vertical) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.printAt(text, x, y, width, useFontAlignment, justification, graphicChar, vertical);
		}    			
    }

	public void setPreview(boolean preview) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setPreview(preview);
		}
	}

	public void setPDF(boolean pdf) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setPDF(pdf);
		}
	}

    public void setHeaderFooter(String searchString, String footerText, int timeToRepeat) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setHeaderFooter(searchString, footerText, timeToRepeat);
		}    	
    }

	public void setReportName(String reportName) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setReportName(reportName);
		}
	}

	/**
	 * Fixed answer with no lookup: this implementation always reports itself as client side.
	 */
	public boolean isServerSide() {
		return false;
	}

	public void setAttribute(String name, String value) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.setAttribute(name, value);
		}			
	}

	/**
	 * With no printer found this answers true, the opposite of the other boolean fallbacks, so a
	 * missing printer reads as a job that already printed.
	 */
	public boolean hasPrinted() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.hasPrinted();
		}	
		return true;
	}

	public void cancelJob() throws java.io.IOException	{
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.cancelJob();
		}	
	}

	public void updatePrinters() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.updatePrinters();
		}
	}

	/**
	 * The printer's failure is handed back as a return value instead of being thrown; null means
	 * either success or no printer found.
	 */
	public IOException printAndClose() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			return sp.printAndClose();
		}
		return null;
	}

	public void close() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.close();
		}    	
	}

    public void flush() throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.flush();
		}    	
    }

    public void write(char[] chra) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(chra);
		}    	
    }

    public void write(char[] chra, int off, int len) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(chra, off, len);
		}    	
    }

    /**
     * Delegates with the whole range, so a null array throws NullPointerException on bytes.length
     * before any lookup happens.
     */
    public void writeBytes(byte[] bytes) throws java.io.IOException {
		this.writeBytes(bytes, 0, bytes.length);
    }

	public void writeBytes(byte[] bytes, int offset, int len) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.writeBytes(bytes, offset, len);
		}
	}

	/**
	 * Separate from write(byte) below; Java picks this overload for int arguments, so the printer
	 * sees whichever of its own write overloads matches.
	 */
	public void write(int d) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(d);
		}    	
	}

	public void write(byte[] bytes) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(bytes);
		}    	
	}

	public void write(byte[] bytes, int offset, int len) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(bytes, offset, len);
		}    	
	}

	public void write(byte d) throws java.io.IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) != null) {
			sp.write(d);
		}
    }

	/**
	 * Queues commands for a later executeCommands call without running them; if no printer is
	 * found the whole batch is dropped without error.
	 */
	public void sendCommands(RemotePrintCommand[] commands) 
	throws IOException {
		SpoolPrinter sp = null;
		if ((sp = get()) == null) {
			return;
		}
		// Fetched once, so all handle lookups in this batch use the same client registry.
		com.veltera.gui.client.Client gc = gf.getClient();
		Object obj = null;
		// Holding the queue's lock keeps executeCommands from draining it while this batch is only
		// half appended.
		synchronized (sp.notYetExecutedCommands) {
			for (int i = 0; i < commands.length; i++) {
				// resolve client-side font and image handles before queueing
				switch (commands[i].type) {
				// Types 4, 17 and 66 carry a font handle in int1; for example type 4 with int1
				// naming a LocalFontCmp gets that font in obj1, and executeCommand then calls
				// setFont(Font).
				case 4 :
				case 17 :
				case 66 :
					obj = gc.getId( commands[i].int1);
					if (obj instanceof com.veltera.gui.client.LocalFontCmp) {
						commands[i].obj1 = ((com.veltera.gui.client.LocalFontCmp)obj).getFont();
					} else {
						// Clearing obj1 makes executeCommand fall back to the integer handle path
						// instead of using a stale object left in the command.
						commands[i].obj1 = null;
					}
					break;
				// Type 11 carries an image handle in int1; only a LocalImage yields an Image, and
				// anything else leaves obj1 null, so printBitmap gets the int handle.
				case 11 :
					obj = gc.getId( commands[i].int1);
					commands[i].obj1 = obj instanceof com.veltera.gui.client.LocalImage
							? ((com.veltera.gui.client.LocalImage)obj).getImage() : null;
					break;
				}
				// Every command is queued in the given order, whether or not it needed resolving;
				// the caller's command objects are changed in place, not copied.
				sp.notYetExecutedCommands.addElement(commands[i]);
			}
		}
	}

	/**
	 * Queued commands run before the given ones, and only the last command's results come back to
	 * the caller.
	 */
	public final RemotePrintResponse executeCommands(RemotePrintCommand[] commands) 
	throws IOException {
		SpoolPrinter sp = null;
		// With no printer, returns an empty response, and the pending queue is left as it was.
		if ((sp = get()) == null) {
			return new RemotePrintResponse();
		}
		RemotePrintCommand[] cmds = null;
		synchronized (sp.notYetExecutedCommands) {
			// Prepends the queue; with 2 queued and 3 new commands the array has 5 slots, queued
			// ones at 0 and 1 and new ones at 2 to 4.
			if (!sp.notYetExecutedCommands.isEmpty()) {
				cmds = commands;
				commands = new RemotePrintCommand[cmds.length + sp.notYetExecutedCommands.size()];
				// The queued commands must be copied into the front before arraycopy fills the
				// rest from offset size().
				sp.notYetExecutedCommands.toArray(commands);
				System.arraycopy(cmds, 0, commands, sp.notYetExecutedCommands.size(), cmds.length);
				// Cleared while still holding the lock, so each queued command is taken by exactly
				// one executeCommands call.
				sp.notYetExecutedCommands.clear();
			}
		}

		// Scratch response for the earlier commands; whatever they write into it is thrown away.
		RemotePrintResponse rpr = new RemotePrintResponse();
		RemotePrintResponse rpr1 = null;

		//execute first n-1 commands without returning response
		int nCommandsButLast = commands.length - 1;
		// These run outside the lock, so sendCommands may queue more commands meanwhile; those
		// wait for the next executeCommands call.
		for (int i = 0; i < nCommandsButLast; i++) {
			executeCommand(sp, commands[i], rpr);
		}

		// A fresh response keeps the earlier commands' results out of the returned one. At least
		// one command must be present overall, or index -1 throws ArrayIndexOutOfBoundsException.
		rpr1 = new RemotePrintResponse();
		rpr1.cmdType = commands[nCommandsButLast].type;
		executeCommand(sp, commands[nCommandsButLast], rpr1);
		
		return rpr1;
	}

	/**
	 * Dispatches one command by its type code to the matching printer method and stores any result
	 * in rpr; types with no case, such as 45, are ignored, and setters leave rpr untouched.
	 */
	private void executeCommand(SpoolPrinter sp, RemotePrintCommand cmd,
									RemotePrintResponse rpr) 
	throws IOException {

		switch (cmd.type) {

			case 1 :
				rpr.bool = sp.setup();
				break;

			case 2 :
				rpr.dbla = sp.setup( cmd.db1, cmd.db2, cmd.db3, cmd.db4);
				break;

			case 3 :
				sp.setFont( (Map) cmd.obj1);
				break;

			// obj1 holds a Font only when sendCommands resolved the handle; otherwise int1 is used
			// as a font handle.
			case 4 :
				if (cmd.obj1 instanceof Font) {
					sp.setFont( (Font) cmd.obj1);
				} else {
					sp.setFont( cmd.int1);
				}
				break;

			// obj1 must be a Map; the returned Point is split into int1 for x and int2 for y.
			case 5 :
				Point point = sp.getPageLayout( (Map) cmd.obj1);
				rpr.int1 = point.x;
				rpr.int2 = point.y;
				break;

			case 6 :
				sp.setMargins( cmd.db1, cmd.db2, cmd.db3, cmd.db4, cmd.int1);
				break;

			case 7 :
				rpr.dbla = sp.getMargins( cmd.int1);
				break;

			case 8 :
				sp.setColor( cmd.int1, cmd.int2, cmd.int3, cmd.int4);
				break;

			case 9 :
				sp.setBackground( cmd.int1, cmd.int2, cmd.int3, cmd.int4);
				break;

			case 10 :
				sp.setLinesPerPage( cmd.int1);
				break;

			// Argument slots match the direct printBitmap: int2 is the font handle, db1 and db2
			// the destination, db3 and db4 the source, int3 the extra attributes.
			case 11 :
				if (cmd.obj1 instanceof Image) {
					sp.printBitmap( (Image) cmd.obj1, cmd.db1, cmd.db2, 
									cmd.int2, cmd.db3, cmd.db4, cmd.int3);
				} else {
					sp.printBitmap( cmd.int1, cmd.db1, cmd.db2, 
									cmd.int2, cmd.db3, cmd.db4, cmd.int3);
				}
				break;

			// Same slot layout as the seven-argument drawGraph: int1 type, four coordinates, int2
			// unit type, str1 text.
			case 12 :
				sp.drawGraph( cmd.int1, cmd.db1, cmd.db2, cmd.db3, cmd.db4,
									cmd.int2, cmd.str1);
				break;

			case 13 :
				sp.setGraphPen( cmd.int1, cmd.db1, 
							new Color( cmd.int2, cmd.int3, cmd.int4, cmd.int5));
				break;

			case 14 :
				sp.setGraphPenPt( cmd.int1, cmd.db1, 
							new Color( cmd.int2, cmd.int3, cmd.int4, cmd.int5));
				break;

			case 15 :
				sp.setGraphBrush( cmd.int1, 
							new Color( cmd.int2, cmd.int3, cmd.int4, cmd.int5));
				break;

			case 16 :
				sp.setDataColumns( cmd.inta1);
				break;

			// Font resolved by sendCommands or, failing that, the int1 handle; int2 is the offset
			// and chr1 the fill character.
			case 17 :
				if (cmd.obj1 instanceof Font) {
					sp.setPageColumn( cmd.bool1, cmd.db1, cmd.db2, cmd.db3,
								(Font) cmd.obj1, cmd.int2, cmd.chr1, cmd.bool2);
				} else {
					sp.setPageColumn( cmd.bool1, cmd.db1, cmd.db2, cmd.db3,
											cmd.int1, cmd.int2, cmd.chr1, cmd.bool2);
				}
				break;

			case 18 :
				sp.clearPageColumn();
				break;

			// dba1 and dba2 are the horizontal and vertical spacing arrays; by1 is the style mask
			// byte.
			case 19 :
				sp.setCursor( cmd.db1, cmd.db2, cmd.dba1,
									cmd.dba2, cmd.int1, cmd.int2, cmd.by1);
				break;

			case 20 :
				rpr.int1 = sp.getNoPrinters();
				break;

			case 21 :
				rpr.int1 = sp.getCurrPrinter();
				break;

			case 22 :
				rpr.bool = sp.setPrinter( cmd.str1);
				break;

			case 23 :
				rpr.bool = sp.setPrinter( cmd.int1);
				break;

			case 24 :
				sp.setOrientation( cmd.int1);
				break;

			case 25 :
				rpr.int1 = sp.getOrientation();
				break;

			case 26 :
				sp.setQuality( cmd.int1);
				break;

			case 27 :
				rpr.int1 = sp.getQuality();
				break;

			case 28 :
				sp.setJobName( cmd.str1, cmd.str2);
				break;

			case 29 :
				rpr.int1 = sp.getPrinterNumber( cmd.str1);
				break;

			case 30 :
				rpr.str = sp.getPrinterName( cmd.int1);
				break;

			case 31 :
				rpr.str = sp.getPrinterURI( cmd.int1);
				break;

			case 32 :
				rpr.bool = sp.isPrinterDefault( cmd.int1);
				break;

			case 33 :
				rpr.int1 = sp.getColorSupport( cmd.int1);
				break;

			case 34 :
				rpr.int1 = sp.getCurrOrientation();
				break;

			case 35 :
				rpr.int1 = sp.getCurrCopies();
				break;

			case 36 :
				sp.setCurrCopies( cmd.int1);
				break;

			case 37 :
				rpr.bool = sp.hasDuplexPrinting();
				break;

			case 38 :
				sp.setDuplexPrinting( cmd.int1);
				break;

			case 39 :
				rpr.int1 = sp.getDuplexPrinting();
				break;

			case 40 :
				rpr.str = sp.getJobName();
				break;

			case 41 :
				rpr.bool = sp.setMediaSize( cmd.int1);
				break;

			case 42 :
				rpr.bool = sp.setCustomMediaSize( cmd.flt1, cmd.flt2, cmd.int1);
				break;

			case 43 :
				rpr.int1 = sp.getCurrMediaSize();
				break;

			// The Size2DSyntax goes into the generic obj slot, since it fits none of the typed
			// fields.
			case 44 :
				rpr.obj = sp.getCurrMediaSize2D();
				break;

			case 46 :
				sp.setAttribute( cmd.str1, cmd.str2);
				break;

			case 47 :
				rpr.bool = sp.hasPrinted();
				break;

			case 48 :
				sp.cancelJob();
				break;

			case 49 :
				rpr.bool = sp.setMediaTray( cmd.int1);
				break;

			case 50 :
				rpr.int1 = sp.getMediaTray();
				break;

			case 51 :
				rpr.intaa = sp.getMedia4Printer( cmd.str1);
				break;

			case 52 :
				sp.updatePrinters();
				break;

			case 53 :
				sp.setChromaticity( cmd.int1);
				break;

			case 54 :
				rpr.int1 = sp.getChromaticity();
				break;

		    case 55 :
				sp.setCollate( cmd.int1);
				break;

			case 56 :
				rpr.int1 = sp.getCollate();
				break;

			case 57 :
				sp.reset();
				break;

			case 58 :
				rpr.inta = sp.getCurrPrinterCapabilities();
				break;

			// obj1 must be a Hashtable describing the font; the metrics table comes back in obj.
			case 59 :
				rpr.obj = sp.getFontMetrics( (Hashtable) cmd.obj1);
				break;

			// Listed out of numeric order, which does not matter in a switch; case 80 matches the
			// direct setBoxShade.
			case 79 :
				sp.setPitch( cmd.chr1, cmd.flt1);
				break;	

			case 80 :
				sp.setBoxShade( new Color( cmd.int1, cmd.int2, cmd.int3, cmd.int4));
				break;
				
			case 60 :
				sp.setDefaultUnits( cmd.int1);
				break;				
	
			case 61 :
				sp.newPage();
				break;

			case 62 :
				sp.textOut( cmd.bya1, cmd.int1, cmd.int2);
				break;

			case 63 :
				sp.printAt( cmd.str1, cmd.flt1, cmd.flt2, cmd.flt3, 
												cmd.bool1, cmd.chr1, cmd.by1, cmd.bool2);
				break;

			case 64 :
				sp.setPreview( cmd.bool1);
				break;

			case 65 :
				sp.setPDF( cmd.bool1);
				break;
					
			// The third argument is the resolved Font when sendCommands found one, otherwise the
			// int1 value; the direct setHeaderFooter sends its timeToRepeat as that int.
			case 66 :
				if (cmd.obj1 instanceof Font) {
					sp.setHeaderFooter( cmd.str1, cmd.str2, (Font) cmd.obj1);
				} else {
					sp.setHeaderFooter( cmd.str1, cmd.str2, cmd.int1);
				}
				break;	
				
			case 67 :
				sp.setReportName( cmd.str1);
				break;
	
			case 68 :
				sp.close();
				break;

			// As in the direct printAndClose, the failure is stored as an object rather than
			// thrown.
			case 69 :
				rpr.obj = sp.printAndClose();
				break;

			case 70 :
				sp.flush();
				break;

			// Cases 71 to 78 cover the write overloads: chra1 and bya1 carry the data, and int1
			// and int2 are offset and length where a range is used.
			case 71 :
				sp.write( cmd.chra1);
				break;

			case 72 :
				sp.write( cmd.chra1, cmd.int1, cmd.int2);
				break;
				
			case 73 :
				sp.write( cmd.chr1);
				break;
	
			case 74 :
				sp.write( cmd.bya1);
				break;

			case 75 :
				sp.write( cmd.bya1, cmd.int1, cmd.int2);
				break;

			case 76 :
				sp.write( cmd.by1);
				break;

			// Writes the whole bya1 array, matching the one-argument writeBytes above.
			case 77 :
				sp.writeBytes( cmd.bya1);
				break;

			case 78 :
				sp.writeBytes( cmd.bya1, cmd.int1, cmd.int2);
				break;
				
			}
    }

}
