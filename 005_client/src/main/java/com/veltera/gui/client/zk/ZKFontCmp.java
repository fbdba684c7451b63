/*
 * A LocalFontCmp for the ZK client whose constructors all forward to the base class; the short
 * name-based form passes zero cell width and height. intGetFont asks the factory for a font built
 * from attributes and returns null when that lookup throws an IOException.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.FontAttribute;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

public class ZKFontCmp extends LocalFontCmp {

	public ZKFontCmp(GuiFactoryImpl gf, Hashtable attrs, boolean prn) {
		super(gf, attrs, prn);
	}

	public ZKFontCmp(GuiFactoryImpl gf, Hashtable attrs, boolean prn,
			int cellWidth, int cellHeight) {
		super(gf, attrs, prn, cellWidth, cellHeight);		
	}

	public ZKFontCmp(GuiFactoryImpl gf, String name, int style, float size,
			boolean prn) {
		super(gf, name, style, size, prn, 0, 0);
	}

	public ZKFontCmp(GuiFactoryImpl gf, String name, int style, float size,
			boolean prn, int cellWidth, int cellHeight) {
		super(gf, name, style, size, prn, cellWidth, cellHeight);
	}

	public ZKFontCmp(GuiFactoryImpl gf, Font f) {
		super(gf, f);
	}

	public ZKFontCmp(GuiFactoryImpl gf, Font f, boolean prn) {
		super(gf, f, prn);
	}
	
	public Font intGetFont(Hashtable attrs) {
		Font Return = null;
		try {
			Return = gf.getFont(attrs);
		} catch (IOException ex) {
		}
		return Return;
	}
	
	public static Hashtable getFontAttrs(LocalFontCmp f) {
		Font font = f.getFont();
		Hashtable Return = FontAttribute.convertFromTextAttributes( f.getAttributes());
		// Takes the family from the resolved Font when the text attributes lack one, so the table
		// has a family entry even when the attributes omit it.
		if (Return.get(FontAttribute.FAMILY)==null) 
			Return.put(FontAttribute.FAMILY, font.getFamily());
		return Return;
	}
		
}
