package com.veltera.gui.client.swing;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The Swing implementation of the font component. <br>
 * See base class for details.
 */
public class SwingFontCmp extends LocalFontCmp {

	public SwingFontCmp(GuiFactoryImpl gf, Hashtable attr, boolean printer) {
		super(gf, attr, printer);
	}

	public SwingFontCmp(GuiFactoryImpl gf, String name, int style, float size, boolean printer) {
		super(gf, name, style, size, printer);
	}

	public SwingFontCmp(GuiFactoryImpl gf, Font f) {
		super(gf, f);
	}

	public Font intGetFont(Hashtable attr) {
		// A font that cannot be loaded comes back as null.
		try {
			return gf.getFont(attr);
		} catch (IOException ioe) {
			// Only IOException is caught; other failures from getFont propagate.
			return null;
		}
	}

	/**
	 * The font's attributes keyed by FontAttribute, with its family and its size as given to
	 * the constructor (pixels on screen), so that they make the same font again.
	 */
	public static Hashtable getFontAttrs(LocalFontCmp fontCmp) {
		Hashtable attrs = FontAttribute.convertFromTextAttributes(fontCmp.getAttributes());
		// FAMILY and SIZE are put after the conversion, so they replace any family or size the
		// text attributes carried.
		attrs.put(FontAttribute.FAMILY, fontCmp.getFamily());
		attrs.put(FontAttribute.SIZE, Float.valueOf(fontCmp.getSize()));
		return attrs;
	}
}
