package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The grid widget of RemoteGrid.
 */
public class PicobolGrid extends GridViewS implements PicobolWidget {

	public PicobolGrid(RemoteGrid parent, boolean paged) {
		super(parent, paged);
	}

	/**
	 * Height of a grid of the given lines before the widget exists: each row is the font height
	 * plus the default vertical padding (50%), plus a one pixel divider.
	 */
	static int getGUIControlHeight(float height, float fh) {
		// For a 12 pixel font and 10 lines: padding 6, (12 + 6) * 10 = 180, plus 10 dividers gives
		// 190. The padding is rounded down, so a 13 pixel font also gets 6.
		int vpadding = (int) (fh * 50F / 100.0F);
		return (int) ((fh + vpadding) * height) + (int) height;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
