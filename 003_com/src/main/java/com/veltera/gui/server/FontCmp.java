package com.veltera.gui.server;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.UserHandles;
import com.veltera.rts.VelteraSystem;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Server side font handle. It keeps the font description (attributes, name, style, size) and,
 * once the client has made it, the remote font for the screen and the one for the printer.
 * The standard fonts (TRADITIONAL, FIXED, LARGE, SMALL, MEDIUM, DEFAULT) are kept once per
 * runtime environment; their description comes from veltera.font.&lt;name&gt;, written as for
 * java.awt.Font.decode ("Family-STYLE-size").
 */
public class FontCmp {

	/** standard font names in the order of their ids 0..5 */
	static final String[] STD_NAMES = { "TRADITIONAL-FONT", "FIXED-FONT",
			"LARGE-FONT", "SMALL-FONT", "MEDIUM-FONT", "DEFAULT-FONT" };

	/**
	 * Same order as STD_NAMES; used when the property is unset, so each must stay readable by
	 * Font.decode.
	 */
	private static final String[] STD_DEFAULTS = { "Monospaced-PLAIN-12",
			"Monospaced-PLAIN-12", "Dialog-PLAIN-16", "Dialog-PLAIN-10",
			"Dialog-PLAIN-12", "Dialog-PLAIN-12" };

	private static final int DEFAULT_FONT = 5;

	private Hashtable attrs;

	private String name;

	private int style;

	private float size;

	private int cellWidth;

	private int cellHeight;

	/** [0] screen font, [1] printer font */
	private final RemoteFontComponent[] peers = new RemoteFontComponent[2];

	/**
	 * Client ids of the peers, with the same indexes; 0 while no peer is known.
	 */
	private final int[] peerIds = new int[2];

	/** one of the standard fonts of the environment, which DESTROY leaves alone */
	private boolean standard;

	public FontCmp(RemoteFontComponent peer, Hashtable attrs) {
		this.attrs = attrs;
		fromAttrs(attrs);
		// both callers make the remote font for printing
		peers[1] = peer;
		// If the id cannot be read, the peer is still kept and its id stays 0.
		try {
			if (peer != null)
				peerIds[1] = peer.getTheObjectId();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Builds the attribute map from family, style and size, so equals and the client see the same
	 * description as for a handle.
	 */
	private FontCmp(String name, int style, float size) {
		this.name = name;
		this.style = style;
		this.size = size;
		attrs = new Hashtable();
		attrs.put(FontAttribute.FAMILY, name);
		attrs.put(FontAttribute.SIZE, Float.valueOf(size));
		if ((style & Font.BOLD) != 0)
			attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
		if ((style & Font.ITALIC) != 0)
			attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
	}

	private void fromAttrs(Hashtable attrs) {
		if (attrs == null)
			return;
		Object o = attrs.get(FontAttribute.FAMILY);
		name = (o != null) ? o.toString() : null;
		o = attrs.get(FontAttribute.SIZE);
		// A size that is missing or not a Number becomes 0.
		size = (o instanceof Number) ? ((Number) o).floatValue() : 0;
		style = Font.PLAIN;
		o = attrs.get(FontAttribute.WEIGHT);
		// Bold only from WEIGHT_BOLD up; any POSTURE value at all makes the font italic.
		if (o instanceof Number
				&& ((Number) o).floatValue() >= FontAttribute.WEIGHT_BOLD.floatValue())
			style |= Font.BOLD;
		if (attrs.get(FontAttribute.POSTURE) != null)
			style |= Font.ITALIC;
	}

	private static FontCmp fromSpec(String spec) {
		Font f = Font.decode(spec);
		return new FontCmp(f.getFamily(), f.getStyle(), f.getSize2D());
	}

	/**
	 * Case and outer blanks are ignored and '_' counts as '-': "fixed_font" finds FIXED-FONT at
	 * index 1.
	 */
	private static int stdIndex(String name) {
		if (name == null)
			return -1;
		String n = name.trim().replace('_', '-');
		for (int i = 0; i < STD_NAMES.length; i++) {
			if (STD_NAMES[i].equalsIgnoreCase(n))
				return i;
		}
		return -1;
	}

	/** the standard fonts of this runtime environment, made on first use */
	private static FontCmp[] getStdFonts() {
		// Kept in VelteraSystem under this class, so each runtime environment has its own set.
		FontCmp[] std = (FontCmp[]) VelteraSystem.get(FontCmp.class);
		if (std == null) {
			std = new FontCmp[STD_NAMES.length];
			for (int i = 0; i < std.length; i++) {
				std[i] = getStdFont(STD_NAMES[i], "veltera.font.");
				// Marked standard so destroy() leaves these shared fonts alone.
				std[i].standard = true;
			}
			VelteraSystem.set(FontCmp.class, std);
		}
		return std;
	}

	/**
	 * Reads the description of a standard font from propPrefix + its short name (for example
	 * veltera.report.font.fixed); an unknown name or an unset property gives DEFAULT-FONT's
	 * built-in description.
	 */
	public static FontCmp getStdFont(String name, String propPrefix) {
		int idx = stdIndex(name);
		if (idx < 0)
			idx = DEFAULT_FONT;
		// The key is the part before the first hyphen in lower case: "MEDIUM-FONT" gives "medium",
		// read as veltera.font.medium.
		String key = STD_NAMES[idx].substring(0, STD_NAMES[idx].indexOf('-')).toLowerCase();
		String spec = Config.getProperty3(propPrefix + key, STD_DEFAULTS[idx]);
		return fromSpec(spec);
	}

	public static FontCmp getFont(String name) {
		int idx = stdIndex(name);
		// An unknown or null name gives DEFAULT-FONT, never null.
		return getStdFonts()[idx < 0 ? DEFAULT_FONT : idx];
	}

	/**
	 * 0..5 are the standard fonts; any other number is a font handle.
	 */
	public static FontCmp getFont(int id) {
		// Ids 0..5 never reach the handle table; an id that is no font handle falls back to
		// DEFAULT-FONT.
		if (id >= 0 && id < STD_NAMES.length)
			return getStdFonts()[id];
		Object o = UserHandles.getId(id);
		if (o instanceof FontCmp)
			return (FontCmp) o;
		return getDefaultFont();
	}

	public static FontCmp getFontIfExists(String name) {
		int idx = stdIndex(name);
		return (idx < 0) ? null : getStdFonts()[idx];
	}

	public static FontCmp getDefaultFont() {
		return getStdFonts()[DEFAULT_FONT];
	}

	public static FontCmp getDefaultWindowFont() {
		return getDefaultFont();
	}

	/**
	 * The remote font for the screen (printer false) or the printer, asked to the client the first
	 * time.
	 */
	public synchronized RemoteFontComponent getFont(boolean printer) {
		int i = printer ? 1 : 0;
		// Asked only once; while there is no GUI factory, or the client fails, null is returned
		// and the next call asks again.
		if (peers[i] == null) {
			GuiFactory gf = ScreenUtility.getGuiFactory();
			if (gf != null) {
				try {
					peers[i] = gf.getFont(attrs, cellWidth, cellHeight, printer);
					if (peers[i] != null)
						peerIds[i] = peers[i].getTheObjectId();
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
		return peers[i];
	}

	/**
	 * The client's id of the font; 0 when the client could not make it.
	 */
	public int getFontId(boolean printer) {
		// Called first so that the id is filled in.
		getFont(printer);
		return peerIds[printer ? 1 : 0];
	}

	public boolean isInitialized() {
		// Only the screen font counts as made.
		return peers[0] != null;
	}

	/**
	 * Takes the screen font the client made from a description sent with a window or control.
	 */
	public synchronized void setFontPeer(RemoteFontComponent peer, int peerId) {
		peers[0] = peer;
		peerIds[0] = peerId;
	}

	public boolean isStandardFont() {
		return standard;
	}

	/**
	 * Destroys the remote fonts of a font handle; a standard font is kept.
	 */
	public synchronized void destroy() {
		// A standard font is shared by the whole environment, so destroying it would leave every
		// other user with a dead peer.
		if (standard)
			return;
		for (int i = 0; i < peers.length; i++) {
			if (peers[i] != null) {
				try {
					peers[i].destroy();
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
				// Cleared so a later getFont(boolean) asks the client for a new font.
				peers[i] = null;
				peerIds[i] = 0;
			}
		}
	}

	public Hashtable getAttrs() {
		return attrs;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	public float getSize() {
		return size;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof FontCmp))
			return false;
		FontCmp f = (FontCmp) o;
		// Equality and hash come from the attributes alone, so two handles with the same
		// description are equal whatever their peers.
		return (attrs != null) ? attrs.equals(f.attrs) : f.attrs == null;
	}

	public int hashCode() {
		return (attrs != null) ? attrs.hashCode() : 0;
	}
}
