package com.veltera.rts.print;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.io.Serializable;

/**
 * One page column (WINPRINT-COLUMN): start, indent and separation in the given units (1 cells,
 * 2 inches, 3 centimetres, anything else points), the font (null: the current one), the alignment
 * (L, R, C, D: decimal, aligned as R) and transparency (no background fill behind the text).
 */
class PageColumn implements Serializable {
	private static final long serialVersionUID = 1L;
	final boolean decimalComma;
	final double start;
	final double indent;
	final double separation;
	/**
	 * Transient, so after deserialisation it is null and toPoints falls back to the current font.
	 */
	final transient Font font;
	final int fontId;
	final int units;
	final char align;
	final boolean transparent;

	PageColumn(boolean decimalComma, double start, double indent, double separation, Font font,
			int fontId, int units, char align, boolean transparent) {
		this.decimalComma = decimalComma;
		this.start = start;
		this.indent = indent;
		this.separation = separation;
		this.font = font;
		this.fontId = fontId;
		this.units = units;
		// Upper-cased here so alignment is only ever compared against capitals.
		this.align = Character.toUpperCase(align);
		this.transparent = transparent;
	}

	/**
	 * A value in the column's units converted to points; a cell is the width of "0" in the
	 * column font.
	 */
	float toPoints(double v, Font currFont, FontRenderContext frc) {
		switch (units) {
		case 1:
			Font f = (font != null) ? font : currFont;
			// Cells are measured in the column font, or the current font when the column has none.
			return (float)(v * new TextLayout("0", f, frc).getAdvance());
		case 2:
			return (float)(v * 72.0);
		case 3:
			// 72 points to the inch and 2.54 cm to the inch: 2.54 cm gives 72 points.
			return (float)(v * 72.0 / 2.54);
		default:
			return (float)v;
		}
	}
}
