package com.veltera.gui.client.swing;

import javax.swing.JPopupMenu;

/**
 * The popup of a RemoteMenu. The web style (hamburger menu) popup looks the same in Swing.
 */
public class PicobolPopupMenu extends JPopupMenu {

	public PicobolPopupMenu(boolean webStyle) {
		super();
	}

	/**
	 * Closes the popup of a web style hamburger menu.
	 */
	public void closeHamburger() {
		// In Swing, hiding the popup is all that closing a hamburger menu takes.
		setVisible(false);
	}
}
