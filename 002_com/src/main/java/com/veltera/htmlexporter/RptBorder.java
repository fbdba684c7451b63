package com.veltera.htmlexporter;

import java.awt.Color;

/**
 * Border of a report component: line width, colour (null: the text colour) and which sides have
 * it.
 */
public class RptBorder {
	public int width;
	public Color color;
	public boolean top;
	public boolean left;
	public boolean bottom;
	public boolean right;

	public RptBorder() {
	}

	/**
	 * Width stays 0 and colour null until set.
	 */
	public RptBorder(boolean top, boolean left, boolean bottom, boolean right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public RptBorder(int width, Color color, boolean top, boolean left, boolean bottom,
			boolean right) {
		this(top, left, bottom, right);
		this.width = width;
		this.color = color;
	}

	public RptBorder(RptBorder src) {
		// Copies every field; the same Color object is shared, and a Color cannot be changed.
		this(src.width, src.color, src.top, src.left, src.bottom, src.right);
	}
}
