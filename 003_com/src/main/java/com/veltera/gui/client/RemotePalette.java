package com.veltera.gui.client;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Holds the 16 base palette entries. The array is per instance, so changes made through one
 * palette don't reach other instances.
 */
public class RemotePalette implements Constants {
	
	Color [] defaultColors = {  
			new Color(0,0,0),       new Color(0,0,128),     new Color(0,128,0),     new Color(0,128,128),
			new Color(128,0,0),     new Color(128,0,128),   new Color(128,128,0),   new Color(192,192,192),
			new Color(128,128,128), new Color(0,0,255),     new Color(0,255,0),     new Color(0,255,255),
			new Color(255,0,0),     new Color(255,0,255),   new Color(255,255,0),   new Color(255,255,255) 
					};

	// Numeri dei due colori utente modificabili
	private static final int USER_GRAY_NUM = 7;
	private static final int USER_WHITE_NUM = 15;
	
	// migliore approssimazione della userGray di Windows
	private static Color defaultUserGray;
	// migliore approssimazione della userWhite di Windows
	private static Color defaultUserWhite;
	
	public static final Color windowColor = SystemColor.window;
	public static final Color controlColor = SystemColor.control;
	public static final Color controlHighlightColor = SystemColor.controlHighlight;

	private final AbstractGuiFactoryImpl gf;

	public RemotePalette() {
		this(null);
	}
	public RemotePalette(AbstractGuiFactoryImpl factory) {
		// These fields are static, so every new instance resets them to its freshly built entries
		// 7 and 15. The setUserGray and setUserWhite calls restore from these values.
		defaultUserGray = defaultColors[USER_GRAY_NUM];
		defaultUserWhite = defaultColors[USER_WHITE_NUM];
		this.gf = factory;
	}

	/**
	 * Modifica un colore della tavolozza.
	 * 
	 * @param colorNum
	 * @param R value
	 * @param G value
	 * @param B value
	 * @return true se riesce.
	 */
	public boolean setColor(int colorNum, int R, int G, int B) {
		if ((colorNum >= 0) && (colorNum < defaultColors.length)) {
			// Color throws IllegalArgumentException if any component is outside 0-255.
			defaultColors[colorNum] = new Color(R, G, B);
			return true;
		} else
			return false;
	}

	/**
	 * Rende il colore relativo a quel numero.
	 * 
	 * @param colorNum
	 * @return il colore corrispondente
	 */
	public Color getColor(int colorNum) {
		// Indices 0-15 come from the palette. Other values are tried as RGB-encoded colors, and
		// anything else gives null.
		if ((colorNum >= 0) && (colorNum < defaultColors.length))
			return defaultColors[colorNum];
		else if (ColorCmp.isRGB(colorNum)) {
			return ColorCmp.getRGBColor(colorNum);
		} else
			return null;
	}

	/**
	 * Permette di modificare i colori utente USER-GRAY, USER-WHITE.
	 * 
	 * @param v
	 */
	public void setUserGray(boolean v) {
		if (v)
			defaultColors[USER_GRAY_NUM] = controlColor;
        else
            defaultColors[USER_GRAY_NUM] = defaultUserGray;
	}

	public void setUserWhite(boolean v) {
		if (v)
			defaultColors[USER_WHITE_NUM] = windowColor;
        else
            defaultColors[USER_WHITE_NUM] = defaultUserWhite;
	}

    public Color chooseColor(int colorNum, int R, int G, int B) {
        JColorChooser stdChooser = new JColorChooser(new Color(R, G, B));
		// A one-element array lets the anonymous listener record the OK press, since captured
		// locals can't be reassigned.
		final boolean[] okPressed = new boolean[1];
        JDialog chooser = JColorChooser.createDialog(null, null, true, stdChooser,
                new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        okPressed[0] = true;
                    }
                }, null);
		if(gf != null && gf.getIcon() != null) {
			chooser.setIconImage(gf.getIcon());
		}
		// The dialog is modal, so this blocks until it closes. Cancel or closing the window leaves
		// the flag false, and the method returns null.
		chooser.setVisible(true);
		return (okPressed[0] ? stdChooser.getColor() : null);
    }

	/**
	 * Permette di cambiare il proprio colore di default con un altro
	 * scegliendone uno di sistema (1 = control, 2 = window).
	 * 
	 * @param colorNum
	 * @param type
	 * @return true se riesce.
	 */
	public boolean setUserColor(int colorNum, int type) {
		if ((colorNum >= 0) && (colorNum < defaultColors.length))
			switch (type) {
				case 1 :
					defaultColors[colorNum] = controlColor;
					return true;
				case 2 :
					defaultColors[colorNum] = windowColor;
					return true;
				default :
					return false;
			}
		else
			return false;
	}
	/**
	 * Rende il colore di default; il numero 16 corrisponde al colore
	 * window di sistema, i colori RGB vengono convertiti.
	 * 
	 * @param colorNum
	 * @return il colore ricercato
	 */
	public Color getDefaultColor(int colorNum) {
		if (ColorCmp.isRGB(colorNum))
			return ColorCmp.getRGBColor(colorNum);
		else
			switch (colorNum) {
				// 16 is one past the palette and always maps to the system window color.
				case 16 :
					return windowColor;
				default :
					if ((colorNum >= 0) && (colorNum < defaultColors.length))
						return defaultColors[colorNum];
					else
						return null;
			}
	}

	// Numero massimo di colori, dalla profondita` del primo schermo.
	public int getNumColors() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] dev = ge.getScreenDevices();
		if (dev.length > 0)
		{
			int bitdepth = dev[0].getDisplayMode().getBitDepth();
			// -1 means multiple depths. For example, 24 bits gives 16777216. A 32-bit depth gives
			// Integer.MAX_VALUE because the double-to-int cast saturates.
			if (bitdepth == -1) bitdepth = 24; // profondita` multipla: si assume 24 bit
			return (int) Math.pow(2, bitdepth);
		}
		// There are no screen devices, so no color count is reported.
		return 0;
	}
}
