/*
 * Base class for print commands: it holds the numeric tag that identifies a command in a print
 * command file and moves commands to and from that file. write puts the tag first, then either the
 * command's own fixed layout through toFile or a length-prefixed Java serialization. read switches
 * on the tag to call the matching reading constructor. Subclasses supply testPrint and print and
 * share helpers for text metrics, vertical offsets and drawing strings over a background.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

public abstract class PrintCommand 
implements RuntimeErrorsNumbers, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tag written before the command's data; read uses it to choose the class to build.
	 */
	private int cmd;
	
	/**
	 * These values are stored in the file, so read and write must agree on each one.
	 * CMD_SERIALIZED appears in neither switch and so takes the serialized path.
	 */
	protected static final int CMD_NOOP 					= 0x00;
	protected static final int CMD_PRINT_STRING 	= 0x01;
	protected static final int CMD_SET_FONT 			= 0x02;
	protected static final int CMD_SET_COLOR 			= 0x03;
	protected static final int CMD_PRINT_BITMAP		= 0x04;
	protected static final int CMD_DRAW_GRAPH			= 0x05;
	protected static final int CMD_SET_GRAPH_PEN	= 0x06;
	protected static final int CMD_SET_GRAPH_BRUSH= 0x07;
	protected static final int CMD_SET_DATA_COLUMNS	= 0x08;
	protected static final int CMD_SET_PAGE_COLUMNS	= 0x09;
	protected static final int CMD_SET_NEW_PAGE		= 0x0A;
	protected static final int CMD_SET_CURSOR			= 0x0B;
	protected static final int CMD_SET_NEW_LINE		= 0x0C;
	protected static final int CMD_SET_LINES_PER_PAGE= 0x0D;
	protected static final int CMD_PRINT_BITMAP_SRV = 0x0E;
	protected static final int CMD_PRINT_BYTES      = 0x0F;
	protected static final int CMD_PRINT_AT         = 0x10;
	protected static final int CMD_SET_BACKGROUND   = 0x11;
	/**
	 * Commands with no layout of their own (SetLinesPerPage, SetOrientation, SetBoxShade) are
	 * stored as serialized objects.
	 */
	protected static final int CMD_SERIALIZED       = 0x7F;
	/**
	 * Java serialization skips this field, so the serialized path of write does not carry it.
	 */
	protected transient AbstractGuiFactoryImpl gf;

	/**
	 * Vertical anchor choices for getYOffs; YO_DEFAULT and YO_TOP both give the ascent.
	 */
	public static final byte YO_DEFAULT = 0x00;
	public static final byte YO_BASELINE= 0x01;
	public static final byte YO_TOP 		= 0x02;
	public static final byte YO_DESCENT	= 0x03;
	public static final byte YO_BOTTOM 	= 0x04;

	/**
	 * Leaves cmd at 0, the CMD_NOOP tag.
	 */
	protected PrintCommand(GuiFactory gf) {
		this.gf = (AbstractGuiFactoryImpl)gf;
	}

	protected PrintCommand(GuiFactory gf, int cmd) {
		this.gf = (AbstractGuiFactoryImpl)gf;
		this.cmd = cmd;
	}

	public abstract boolean testPrint(PrintContext context, Graphics2D g, 
																		PageFormat fmt);

	public abstract boolean print(PrintContext context, Graphics2D g, 
																PageFormat fmt);

	public boolean addMeToPage() {
		return true;
	} 

	/**
	 * Returns null for CMD_NOOP without reading any payload, so such a command takes only its tag
	 * in the file.
	 */
	static PrintCommand read(PrintCommandList list) throws IOException {
		PrintCommand pc;
		switch (list.inOut.readInt()) {
		case CMD_NOOP:
			pc = null;
			break;
		case CMD_PRINT_STRING:
			pc = new PrintString(list.gf, list.inOut); 
			break;
		case CMD_SET_FONT:
			pc = new SetFont(list.gf, list.locHandles, list.inOut);
			break;
		case CMD_SET_COLOR:
			pc = new SetColor(list.gf, list.inOut);
			break;
		case CMD_PRINT_BITMAP:
			pc = new PrintBitmap(list.gf, list.locHandles, list.inOut); 
			break;
		case CMD_DRAW_GRAPH:
			pc = new DrawGraph(list.gf, list.inOut);
			break;
		case CMD_SET_GRAPH_PEN:
			pc = new SetGraphPen(list.gf, list.inOut);
			break;
		case CMD_SET_GRAPH_BRUSH:
			pc = new SetGraphBrush(list.gf, list.inOut);
			break;
		case CMD_SET_DATA_COLUMNS: {
			SetDataColumns wk = new SetDataColumns(list.gf, list.inOut);
			pc = wk;
			// The data columns are also kept on the list, not only in the command.
			list.classDataCols = wk.getCols();
		} 
			break;
		case CMD_SET_PAGE_COLUMNS:
			pc = new SetPageColumns(list.gf, list.locHandles, list.inOut);
			break;
		case CMD_SET_NEW_PAGE:
			pc = new SetNewPage(list.gf, list.inOut);
			break;
		case CMD_SET_CURSOR:
			pc = new SetCursor(list.gf, list.inOut);
			break;
		case CMD_SET_NEW_LINE:
			pc = new PrintNewLine(list.gf, list.inOut);
			break;
		case CMD_PRINT_BITMAP_SRV:
			pc = new PrintBitmapSrv(list.gf, list.inOut);
			break;
		case CMD_PRINT_BYTES:
			pc = new PrintBytes(list.gf, list.inOut);
			break;
		case CMD_PRINT_AT:
			pc = new PrintAt(list.gf, list.inOut);
			break;
		case CMD_SET_BACKGROUND:
			pc = new SetBackground(list.gf, list.inOut);
			break;
		default:
			// Other tags are read as a length followed by that many bytes of a serialized object,
			// the layout that write's default branch produces.
			byte[] dta = new byte[list.inOut.readInt()];
			list.inOut.read(dta);
			ObjectInputStream ois;
			ois = new ObjectInputStream(new ByteArrayInputStream(dta));
			try {
				pc = (PrintCommand)ois.readObject();
			} catch (ClassNotFoundException cnfe) {
				throw new VelteraRuntimeException(3, " [" + cnfe + "]");
			}
			break;
		}
		return pc;
	}

	static void write(PrintCommand pc, RandomAccessFile inOut) throws IOException {
		inOut.writeInt(pc.cmd);
		// The tags listed here must be the same set that read handles explicitly, or the stream
		// loses its place. A listed tag whose class keeps the base toFile fails with error 3.
		switch (pc.cmd) {
		case CMD_NOOP:
		case CMD_PRINT_STRING:
		case CMD_SET_FONT:
		case CMD_SET_COLOR:
		case CMD_PRINT_BITMAP:
		case CMD_DRAW_GRAPH:
		case CMD_SET_GRAPH_PEN:
		case CMD_SET_GRAPH_BRUSH:
		case CMD_SET_DATA_COLUMNS:
		case CMD_SET_PAGE_COLUMNS:
		case CMD_SET_NEW_PAGE:
		case CMD_SET_CURSOR:
		case CMD_SET_NEW_LINE:
		case CMD_PRINT_BITMAP_SRV:
		case CMD_PRINT_BYTES:
		case CMD_PRINT_AT:
		case CMD_SET_BACKGROUND:
			pc.toFile(inOut);
			break;
		default:
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(pc);
			byte[] dta = baos.toByteArray();
			inOut.writeInt(dta.length);
			inOut.write(dta);
		}
	}

	/**
	 * Returns the offset to add to y for the chosen anchor: 0 at the baseline, plus the descent
	 * for YO_DESCENT, minus it for YO_BOTTOM, and the ascent for any other value. E.g. ascent 10
	 * and descent 3 with YO_TOP gives 10.
	 */
	protected static float getYOffs(byte yoff, TextLayout tl) {
		float ret;
		switch (yoff) {
		case YO_BASELINE: 
			ret = 0;
			break;
		case YO_DESCENT:
			ret = tl.getDescent();
			break;
		case YO_BOTTOM:
			ret = -tl.getDescent();
			break;
		default:
			ret = tl.getAscent();
			break;
		}
		return ret;
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		throw new VelteraRuntimeException(3, " [" + getClass() + "]");
	}

	protected static float getCellHeight(PrintContext context, TextLayout tl) {
		if (context.advancing > 0) {
			return context.advancing;
		} else {
			return getHeight(tl);
		}
	}

	/**
	 * True only when n2cmp exceeds n2comp1 by more than one part in a million; e.g. against 100
	 * the threshold is 100.0001, so 100.00005 gives false.
	 */
	static boolean gtAtTolerance(float n2cmp, double n2comp1) {
		final double TOLERANCE = 1.000001;
		return (n2cmp > n2comp1 * TOLERANCE);
	}
	static float getHeight(TextLayout tl) {
		return tl.getAscent() + tl.getDescent() + tl.getLeading();
	}
	
	static void drawString(Graphics2D g, PrintContext context, TextLayout tl,
			String s, float x, float y) {
		drawString(g, null, context, tl, s, x, y);
	}
	
	static void drawString(Graphics2D g, Font font, PrintContext context, TextLayout tl,
							String s, float x, float y) {
		// A null g, as passed by testPrint, draws nothing.
		if (g != null) {
	   		g.setFont(font != null ? font : context.font);
	   		if (context.isBackgroundSet()) {
	     		// The fill spans from the descent below the baseline up one line height plus one,
	     		// and one unit past the advance. The text colour is restored from context.color
	     		// before drawing the string.
	     		float h = getHeight(tl) + 1;
	     		Rectangle2D.Float r = new Rectangle2D.Float(x, y - h + tl.getDescent(), tl.getAdvance() + 1, h);
		 		g.setColor(context.background);
		 		g.fill(r);
		 		g.setColor(context.color);
	   		}
	   		g.drawString(s, x, y);
		}
	}
}
