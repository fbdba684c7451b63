package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Box shading: the rectangles drawn after it are filled solid with the colour; null for none.
 */
public class SetBoxShade extends PrintCommand {
	private static final long serialVersionUID = 1L;
	private final Color color;

	public SetBoxShade(GuiFactory gf, Color color) {
		super(gf, CMD_SERIALIZED);
		this.color = color;
	}

	/**
	 * Same as print, so a measuring pass sees the same brush as printing.
	 */
	public boolean testPrint(PrintContext context, Graphics2D g, PageFormat fmt) {
		return print(context, g, fmt);
	}

	public boolean print(PrintContext context, Graphics2D g, PageFormat fmt) {
		// A null colour gives a BS_NULL brush: boxes drawn after it are not filled.
		context.graphBrush = new GraphBrush(color != null ? GraphBrush.BS_SOLID : GraphBrush.BS_NULL,
				color);
		return true;
	}
}
