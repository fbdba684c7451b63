package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;

/**
 * A menu or menu item that can be handed a key event forwarded from another component while its
 * menu is open.
 */
public interface PicobolMenuElement {
	/**
	 * Called with a key event that was typed into another component while this element's menu is
	 * open.
	 */
	public void processEvent(KeyEvent e);
}
