package com.veltera.gui.client.charva;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

public class CharvaFontCmp extends LocalFontCmp {
	
	/**
	 * Class constructor.
	 *
	 * @param	gf	the gui factory.
	 * @param	attrs  the font attributes.
	 * @param	newf : true if a new font is needed.
	 */
	public CharvaFontCmp(GuiFactoryImpl gf, Hashtable attrs, boolean newf) {
		super(gf, attrs, newf);
	}

	public CharvaFontCmp(GuiFactoryImpl gf, String ttl, int attr, float size, boolean newf) {
		super(gf, ttl, attr, size, newf);
	}

	/**
	 * Class constructor.
	 *
	 * @param	gf	the gui factory.
	 * @param	f	the font.
	 */
	public CharvaFontCmp(GuiFactoryImpl gf, Font f) {
		super(gf, f);
	}
	
	/**
	 * Class constructor.
	 *
	 * @param	gf	the gui factory.
	 * @param	f	the font.
	 * @param	bold Bold font flag.
	 */
	public CharvaFontCmp(GuiFactoryImpl gf, Font f, boolean bold) {
		super(gf, f, bold);
	}
		
	@Override
	public Font intGetFont(Hashtable attrs) {
		return getFont(attrs);
	}
	
	public Font getFont(Hashtable attrs) {
		Font curfnt = null;
		
		try {
			// When the factory throws an IOException, null is returned and the default font is
			// used.
			curfnt = gf.getFont(attrs);
		} catch (IOException io) {
			curfnt = null;				//we use default
		}
		return curfnt;
	}

	/**
	 * Return a copy of the attributes for the font specified.
	 * 
	 * @param icmp
	 * @return the font attributes, with the family set.
	 */
	public static Hashtable getFontAttrs(LocalFontCmp icmp) {
		
		/* intialialize the resulting variables */
		Font win32_font = icmp.getFont();
		// The attributes are converted into a new table, and the family is filled in from the font
		// only when none was given.
		Hashtable ifnt = FontAttribute.convertFromTextAttributes(icmp.getAttributes());
		
		/* adjust */
		if (ifnt.get(FontAttribute.FAMILY) == null) {
			ifnt.put(FontAttribute.FAMILY, win32_font.getFamily()); 
		}
		return ifnt;
	}
}
