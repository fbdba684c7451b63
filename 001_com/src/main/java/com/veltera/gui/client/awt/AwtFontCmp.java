/*
 * Wraps LocalFontCmp for AWT. The constructors pass straight to the base class, and intGetFont
 * resolves an attribute table to a Font through the factory's getFont.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.LocalFontCmp;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The AWT implementation of the font component. <br>
 * See base class for details.
 */
public class AwtFontCmp extends LocalFontCmp {
	public static final String rcsid = "$Id: AwtFontCmp.java 13950 2012-05-30 09:11:00Z marco_319 $";

	public AwtFontCmp(GuiFactoryImpl gf, Hashtable attr, boolean sbBmp) {
		super(gf, attr, sbBmp);
	}

	public AwtFontCmp(GuiFactoryImpl gf, String nm, int fs, float sz, boolean sbBmp)
	{
		super(gf, nm, fs, sz, sbBmp);
	}

	public AwtFontCmp(GuiFactoryImpl gf, Font f) {
		super(gf, f);
	}

	public AwtFontCmp(GuiFactoryImpl gf, Font f, boolean sbBmp) {
		super(gf, f, sbBmp);
	}

	public Font intGetFont(Hashtable attr) {
		Font 	Return = null;

		// An IOException from the factory is turned into a null result instead of being passed on.
		try { Return = gf.getFont(attr); }
		catch(IOException ioe) { Return = null; }
		return( Return );
	}
}
