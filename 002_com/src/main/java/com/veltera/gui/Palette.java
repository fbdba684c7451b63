/*
 * Holds a table of 16 colors, filled from a fixed default set or copied from another palette,
 * where single entries can be swapped for the platform's control or window color. A static lookup
 * returns the default colors and can swap in system colors for gray (index 7) and white (index
 * 15), controlled by two class-wide switches. In both lookups, index 16 stands for the system
 * window color rather than a table slot.
 */
package com.veltera.gui;

import java.awt.Color;
import java.awt.SystemColor;

public class Palette implements Constants {
	/**
	 * The default colors in index order; constructors copy these references into each new table.
	 */
	static final Color[] defaultColors = {
	new Color(0, 0, 0), 
	new Color(0, 0, 128), 
	new Color(0, 128, 0), 
	new Color(0, 128, 128), 
	new Color(128, 0, 0),
	new Color(128, 0, 128), 
	new Color(128, 128, 0), 
	new Color(192, 192, 192), 
	new Color(128, 128, 128), 
	new Color(0, 0, 255), 
	new Color(0, 255, 0), 
	new Color(0, 255, 255), 
	new Color(255, 0, 0), 
	new Color(255, 0, 255),
	new Color(255, 255, 0), 
	new Color(255, 255, 255) 
	};

	public static final int USER_GRAY_NUM = 7;
	public static final int USER_WHITE_NUM = 15;

	/**
	 * These switches are class-wide and are read only by getDefaultColor, so changing them does
	 * not alter colors already stored in an instance.
	 */
	private static boolean userGray = false; // use the system control color for light gray
	private static boolean userWhite = false; // use the system window color
												// for white

	public static final Color windowColor = SystemColor.window;
	public static final Color controlColor = SystemColor.control;
	public static final Color controlHighlightColor = SystemColor.controlHighlight;

	private Color[] colors;

	/**
	 * A null pal gives the default colors; otherwise all 16 references are copied from pal, so
	 * later setUserColor calls on either palette leave the other unchanged.
	 */
	public Palette(Palette pal) {
		colors = new Color[16];
		if (pal == null) {
			{
				for (int i = 0; i < 16; i++)
					colors[i] = defaultColors[i];
			}
		} else {
			for (int i = 0; i < 16; i++)
				colors[i] = pal.colors[i];
		}
	}

	/**
	 * A what of 1 stores the control color and 2 stores the window color; an index outside 0..15
	 * or any other what returns false and leaves the table as it was.
	 */
	public boolean setUserColor(int what, int index) {
		if (index < 0 || index >= 16)
			return false;
		switch (what) {
		case 1: {
			colors[index] = controlColor;
			break;
		}
		case 2: {
			colors[index] = windowColor;
			break;
		}
		default:
			return false;
		}
		return true;
	}

	public static void setUserGray(boolean userGray) {
		Palette.userGray = userGray;
	}

	public static void setUserWhite(boolean userWhite) {
		Palette.userWhite = userWhite;
	}

	/**
	 * For example, index 7 with userGray set gives SystemColor.control, index 16 always gives the
	 * window color, and -1 or 17 gives null.
	 */
	public static Color getDefaultColor(int index) {
		switch (index) {
		case USER_GRAY_NUM: {
			if (userGray)
				return controlColor;
			return defaultColors[index];
		}

		case USER_WHITE_NUM: {
			if (userWhite)
				return windowColor;
			return defaultColors[index];
		}
		case 16: {
			return windowColor;

		}
		default:
			if (index < 0 || index >= defaultColors.length)
				return null;
			return defaultColors[index];
		}

	}

	/**
	 * Valid indexes are 0 through 16; a negative index gives null, and an index above 16 is
	 * outside the table.
	 */
	public Color getColor(int index) {
		if (index < 0)
			return null;
		else if (index == 16)
			return windowColor;
		else
			return colors[index];
	}
}
