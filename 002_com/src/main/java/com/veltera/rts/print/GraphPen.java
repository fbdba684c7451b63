package com.veltera.rts.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * Pen of the graphic commands: style 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 none,
 * 6 inside frame (drawn solid); width in points.
 */
class GraphPen implements Serializable {
	private static final long serialVersionUID = 1L;
	static final int PS_NULL = 5;
	final int style;
	final double width;
	final Color color;

	GraphPen(int style, double width, Color color) {
		this.style = style;
		this.width = width;
		this.color = color;
	}

	boolean isNull() {
		return style == PS_NULL;
	}

	Stroke getStroke() {
		// Negative widths are clamped to 0, which BasicStroke draws as the thinnest line.
		float w = (float)Math.max(width, 0);
		// Dash lengths grow with the pen so thick dashed lines stay readable.
		float u = Math.max(w, 1f);
		float[] dash;
		switch (style) {
		case 1: dash = new float[] {6 * u, 3 * u}; break;
		case 2: dash = new float[] {u, 2 * u}; break;
		case 3: dash = new float[] {6 * u, 2 * u, u, 2 * u}; break;
		case 4: dash = new float[] {6 * u, 2 * u, u, 2 * u, u, 2 * u}; break;
		// Solid, inside frame and unknown styles draw without dashes. Callers check isNull before
		// using the stroke.
		default: dash = null; break;
		}
		if (dash == null) {
			return new BasicStroke(w);
		}
		// 10 is the miter limit; a dash phase of 0 starts every line on a dash.
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
	}
}
