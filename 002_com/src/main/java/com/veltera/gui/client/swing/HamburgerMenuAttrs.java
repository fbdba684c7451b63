/*
 * Holds the appearance settings of a hamburger menu for subclasses: icons loaded from images
 * beside this class, width, colors, fonts and layout flags. The scale-factor constructor takes its
 * selection colors from the Look and Feel tree colors, or from a JList when those are missing, and
 * builds a scaled Arial font. The no-argument constructor leaves the selection colors and font
 * null. The getters fall back to the base icon, background or font when a specific variant is
 * null.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.UIManager;

public class HamburgerMenuAttrs {

	/**
	 * getResource resolves each image name relative to this class's package.
	 */
	protected Icon hamburgerIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(HamburgerMenuAttrs.class.getResource("bars.png")));
	protected Icon hamburgerOpenIcon;
	protected Icon checkIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(HamburgerMenuAttrs.class.getResource("check.png")));
	protected Icon dropDownOpenIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(HamburgerMenuAttrs.class.getResource("chevron_down.png")));
	protected Icon dropDownIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(HamburgerMenuAttrs.class.getResource("chevron_right.png")));

	protected int menuWidth = 300;
	protected int menuHeight;

	// color
	protected Color selectionBackground;
	protected Color selectionForeground;
	protected Color background = new Color(0xf0f0f0);
	protected Color foreground = new Color(0x4091c9);
	
	protected Color disabledBackground;
	protected Color disabledForeground = new Color(0xc0c0c0);
	protected Color hoverBackground = new Color(0x5c8eb9);
	protected Color hoverForeground = new Color(0xFFFFFF);
	
	// fonts
	protected Font disabledFont;
	protected Font hoverFont;
	
	/**
	 * Allowed values for layoutManager, which defaults to LM_NONE.
	 */
	public static final int LM_NONE = 0;
	public static final int LM_SCALE = 1;
	public static final int LM_ZOOM = 2;
	protected Font font;

	// boolean properties
	protected boolean right;
	protected boolean webStyle = true;
	protected boolean toolBarCovering = true;
	protected boolean statusBarCovering = true;
	protected boolean showLines;
	protected boolean expanded;
	protected boolean searchPanel;
	protected boolean keepOpen;
	protected int layoutManager = LM_NONE;

	protected HamburgerMenuAttrs() {}
	
	protected HamburgerMenuAttrs(float extScaleFactor) {
		JList<?> list = new JList<Object>();
		// colors
		Color col = UIManager.getColor("Tree.selectionForeground");
		this.selectionForeground = col != null ? col : list.getSelectionForeground();
		col = UIManager.getColor("Tree.selectionBackground");
		this.selectionBackground = col != null ? col : list.getSelectionBackground();		

		// fonts
		int size = 10;
		Font f = new Font("Arial", Font.PLAIN, size);
		// scale the default 10 point font
		this.font = f.deriveFont((10.0f * extScaleFactor) / 72.0f);
	}

	/**
	 * Without a separate open icon, the closed icon is used for both states.
	 */
	protected Icon getHamburgerOpenIcon() {
		return hamburgerOpenIcon != null ? hamburgerOpenIcon : hamburgerIcon;
	}

	protected Color getDisabledBackground() {
		return disabledBackground != null ? disabledBackground : background;
	}

	protected Font getDisabledFont() {
		return disabledFont != null ? disabledFont : font;
	}

	protected Font getHoverFont() {
		return hoverFont != null ? hoverFont : font;
	}

	protected Font getFont() {
		return font;
	}
	
}
