package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.io.IOException;

/**
 * Static wrappers over the GUI factory palette calls; on an IOException each one reports it
 * through handleIOException and returns a neutral value.
 */
public class ServerPalette {
	/**
	 * Sets in a palette spot a color.
	 *
	 * @param index index of the color on the palette
	 * @param red   code for red
	 * @param green code for green
	 * @param blue  code for blue
	 * @return <code>true</code> if the color has been set,
	 * <code>false</code> otherwise.
	 */
	public static boolean setColor(int index, int red, int green, int blue){
			try {
				return ScreenUtility.getGuiFactory().setColor(index,red,green,blue);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				// A communication error is reported as false, the same as a refused set.
				return false;
			}
	}
	
	/**
	 * Sets color in user palette.
	 * 
	 * @param index position the color in the palette
	 * @param color color code
	 * @return <code>true</code> if the color has been set,
	 *     <code>false</code> otherwise.
	 * @see #chooseColor(int, int, int,int )
	 */
	public static boolean setUserColor(int index, int color){
			try {
				return ScreenUtility.getGuiFactory().setUserColor(index,color);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return false;
			}
	}
	
	/**
	 * Opens a chooser dialog to set a palette color.
	 * 
	 * @param red    RGB red code
	 * @param green RGB green code
	 * @param blue     RGB blue code
	 * @param index palette color index. The palette entry in which the selected
	 *     color is to be stored.
	 * @return the selected color, or <code>null</code> on a communication error.
	 */
	public static Color chooseColor(int red, int green, int blue, int index){
			try {
				return ScreenUtility.getGuiFactory().chooseColor(red, green, blue, index);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return null;
			}
	}
	
	/**
	 * returns a palette color.
	 * 
	 * @param index palette color index.
	 */
	public static Color getColor(int index){
			try {
				return ScreenUtility.getGuiFactory().getColor(index);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return null;
			}
	}
	
	/**
	 * A communication error is only reported; no status comes back to the caller.
	 */
	public static void setUserGray(boolean on){
		try {
			ScreenUtility.getGuiFactory().setUserGray(on);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
	public static void setUserWhite(boolean on){
		try {
			ScreenUtility.getGuiFactory().setUserWhite(on);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * returns the number of colors in the palette.
	 */
	public static int getNumColors(){
			try {
				return ScreenUtility.getGuiFactory().getNumColors();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				// Zero colors is returned on a communication error, so a caller cannot tell it
				// apart from an empty palette.
				return 0;
			}
	}
}
