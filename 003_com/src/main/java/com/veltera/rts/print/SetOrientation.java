package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Changes the orientation (SpoolPrinter.OR_*) of the page being built and of the pages after it.
 */
public class SetOrientation extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final int orientation;

	public SetOrientation(GuiFactory gf, int orientation) {
		super(gf, CMD_SERIALIZED);
		this.orientation = orientation;
	}

	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		int o;
		switch (orientation) {
		case SpoolPrinter.OR_PORTRAIT:
		// PageFormat has no reverse portrait, so it prints as portrait.
		case SpoolPrinter.OR_REVERSE_PORTRAIT:
			o = PageFormat.PORTRAIT;
			break;
		case SpoolPrinter.OR_LANDSCAPE:
			o = PageFormat.LANDSCAPE;
			break;
		case SpoolPrinter.OR_REVERSE_LANDSCAPE:
			o = PageFormat.REVERSE_LANDSCAPE;
			break;
		default:
			// An unknown value leaves the orientation as it is.
			return true;
		}
		// The context's format comes first; fmt only when the context has none.
		PageFormat pf = (context.pf != null) ? context.pf : fmt;
		if (pf != null && pf.getOrientation() != o) {
			// A clone, so the PageFormat shared with earlier pages (Page.currPf) keeps its
			// orientation.
			pf = (PageFormat)pf.clone();
			pf.setOrientation(o);
			context.pf = pf;
		}
		return true;
	}
}
