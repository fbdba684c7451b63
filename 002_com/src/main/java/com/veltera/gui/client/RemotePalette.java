/*
 * Keeps a sixteen-entry color table read and written by index, where slots 7 and 15 can switch
 * between their starting colors and the platform's control and window system colors. Numbers
 * outside the table go to ColorCmp, which may map them to an RGB color.
 */
package com.veltera.gui.client;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;

import javax.swing.JColorChooser;

public class RemotePalette implements Constants {

	Color[] defaultColors = { 
		new Color(  0,   0,   0),  //Black
		new Color(  0,   0, 128),
		new Color(  0, 128,   0),
		new Color(  0, 128, 128),
		new Color(128,   0,   0),
		new Color(128,   0, 128),
		new Color(128, 128,   0),
		new Color(192, 192, 192),  //Silver
		new Color(128, 128, 128),  //Gray
		new Color(  0,   0, 255),
		new Color(  0, 255,   0),
		new Color(  0, 255, 255),
		new Color(255,   0,   0),
		new Color(255,   0, 255),
		new Color(255, 255,   0),
		new Color(255, 255, 255),  //White
	};  
		
	
	private static final int USER_GRAY_NUM = 7;	//Silver
	private static final int USER_WHITE_NUM = 15;	//White
	/**
	 * Static, yet each constructor sets them from that instance's starting slots 7 and 15;
	 * setUserGray(false) and setUserWhite(false) restore these.
	 */
	private static Color defaultUserGray;
	private static Color defaultUserWhite;
	public static final Color windowColor = SystemColor.window;
	public static final Color controlColor = SystemColor.control;
	public static final Color controlHighlightColor = SystemColor.controlHighlight;
	
	public RemotePalette() {
		defaultUserGray = defaultColors[USER_GRAY_NUM];
		defaultUserWhite = defaultColors[USER_WHITE_NUM];
	}
	
	public boolean setColor(int colorNumber, int red, int green, int blue) {
		if (colorNumber < 0 || colorNumber >= defaultColors.length) {
			return false;
		}
		defaultColors[colorNumber] = new Color(red, green, blue);
		return true;
	}

	/**
	 * Out-of-range numbers yield ColorCmp.getRGBColor's result when ColorCmp.isRGB accepts them,
	 * otherwise null.
	 */
	public Color getColor(int colorNumber) {
		if (colorNumber < 0 || colorNumber >= defaultColors.length) {
			if(ColorCmp.isRGB(colorNumber)) {
				return ColorCmp.getRGBColor(colorNumber);
			} else {
				return null;
			}
		}
		return defaultColors[colorNumber];
	}
	
	
	/**
	 * false restores the color saved at construction, not a color written later by setColor.
	 */
	public void setUserGray(boolean isUserGray) {
		if(isUserGray) {
			defaultColors[USER_GRAY_NUM] = controlColor;
		} else {
			defaultColors[USER_GRAY_NUM] = defaultUserGray;
		}
	}
	
	public void setUserWhite(boolean isUserWhite) {
		if(isUserWhite) {
			defaultColors[USER_WHITE_NUM] = windowColor;
		} else {
			defaultColors[USER_WHITE_NUM] = defaultUserWhite;
		}
	}
	
	/**
	 * Modal chooser with no parent or title, preselected to the given RGB; the result is null when
	 * the dialog is cancelled.
	 */
	public Color chooseColor(int localKey, int red, int green, int blue) {
		return JColorChooser.showDialog(null, null, 
				new Color(red, green, blue));
	}
	
	/**
	 * properties 1 stores the control color and 2 the window color; other values, or indexes
	 * outside 0 to 15, change nothing and return false.
	 */
	public boolean setUserColor(int colorNumber, int properties) {
		if (colorNumber < 0 || colorNumber >= defaultColors.length) {
			return false;
		}
		switch (properties) {
			case 1:
				defaultColors[colorNumber] = controlColor;
				return true;
			case 2:
				defaultColors[colorNumber] = windowColor;
				return true;
			default:
				return false; 
		}
	}
	
	/**
	 * Returns the default color
	 */
	public Color getDefaultColor(int colorNumber) {
		// Reads the current table, so setColor changes show here; ColorCmp is asked first, and 16
		// means the window color.
		if(ColorCmp.isRGB(colorNumber)) {
			return ColorCmp.getRGBColor(colorNumber);
		}
		
		switch(colorNumber) {
		case 16:
			return windowColor;
		}
		
		if (colorNumber < 0 || colorNumber >= defaultColors.length) {
			return null;
		}
		return defaultColors[colorNumber];
	}
	
	/**
	 * A 16-bit mode gives 2^16 = 65536; a multi-depth mode counts as 24 bits, and no screen
	 * devices gives 0.
	 */
	public int getNumColors()	{
		GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		if(gd.length > 0) {
			int bitDepth = gd[0].getDisplayMode().getBitDepth();
			if(bitDepth == DisplayMode.BIT_DEPTH_MULTI) {
				bitDepth = 24;
			}			
			return (int) Math.pow(2, bitDepth);
		}
		return 0;
	}
}
