/*
 * Holds the text, position, page index and font for one string to draw on a preview page.
 */
package com.veltera.preview;

import java.awt.Font;

public class DrawStringItem {
	public String text;
	public float x,y;
	public int pageIndex;
	public Font font;
	public DrawStringItem(String text,float x,float y,int pageIndex,Font font) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.pageIndex = pageIndex;
		this.font = font;
	}
}
