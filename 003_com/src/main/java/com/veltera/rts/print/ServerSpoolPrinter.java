package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.UserHandles;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Spool printer running on the server (the runtime prints itself, no client involved): a
 * SpoolPrinter called through SpoolPrinterInterface, with the argument conversions the client
 * proxy RemoteSpoolPrinterImpl makes. Fonts are the server's user handles of FontCmp objects.
 */
public class ServerSpoolPrinter extends SpoolPrinter implements SpoolPrinterInterface {

	public ServerSpoolPrinter(GuiFactory gf, Events events) {
		super(gf);
		// Set after super(gf), so the SpoolPrinter constructor does not see it.
		this.events = events;
	}

	/**
	 * The font of the FontCmp registered under the user handle; null when the handle is no font.
	 * All fonts are made for printing, so printer only tells which the caller wants.
	 */
	protected Font getFont(int index, boolean printer) {
		// A handle that is no FontCmp, or a FontCmp without attributes, gives null.
		Object obj = UserHandles.getId(index);
		if (obj instanceof FontCmp) {
			Hashtable attrs = ((FontCmp)obj).getAttrs();
			if (attrs != null) {
				return getFont(FontAttribute.convertToTextAttributes(attrs));
			}
		}
		return null;
	}

	@Override
	protected Font getFont(int fontId) {
		// Font ids here are user handles too.
		return getFont(fontId, true);
	}

	public Point getPageLayout(Hashtable attrs) throws IOException {
		// The cast picks the Map overload; without it this method would call itself until the
		// stack overflows.
		return getPageLayout((Map)attrs);
	}

	public void setBoxShade(int red, int green, int blue, int alpha) throws IOException {
		// Each component must be 0 to 255, or Color throws IllegalArgumentException; the same
		// holds for the calls below.
		setBoxShade(new Color(red, green, blue, alpha));
	}

	public void setGraphPen(int id, double thickness, int red, int green, int blue, int alpha)
			throws IOException {
		setGraphPen(id, thickness, new Color(red, green, blue, alpha));
	}

	public void setGraphPenPt(int id, double thickness, int red, int green, int blue, int alpha)
			throws IOException {
		setGraphPenPt(id, thickness, new Color(red, green, blue, alpha));
	}

	public void setGraphBrush(int id, int red, int green, int blue, int alpha) throws IOException {
		setGraphBrush(id, new Color(red, green, blue, alpha));
	}

	public boolean isServerSide() throws IOException {
		// Always true for this printer.
		return true;
	}
}
