/*
 * A ZK Menu that caches its popup after the first non-null lookup and holds a block flag that
 * stops changing once the menu is released.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zul.Menu;
import org.zkoss.zul.Menupopup;

public class PicobolMenu extends Menu {

	private boolean block;
	private int mnemonic=-1;
	private boolean released;
	private Menupopup menuPopup=null;

	public PicobolMenu() {

	}

	public PicobolMenu(String label) {
		super(label);
	}

	public Menupopup getMenupopup() {
		// Once a non-null popup is cached, later calls return that same popup without asking the
		// superclass again.
		if (menuPopup==null) {
			menuPopup = super.getMenupopup();
		}
		return menuPopup;		
	}

	public void setBlock(boolean b) {
		if (released)return;
		block = b;
	}

	public boolean getBlock() {
		return block;
	}

	public void setReleased(boolean r) {
		// Blocking runs before the flag is stored, so releasing also blocks; after released is
		// true, every setBlock call returns without effect.
		setBlock(true);
		released=r; // after the blocking
	}
}
