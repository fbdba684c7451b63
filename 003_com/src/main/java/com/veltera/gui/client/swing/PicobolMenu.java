package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;

/**
 * A menu of RemoteMenu (a menu bar title or a submenu). A blocked menu does not open; a released
 * menu stays blocked.
 */
public class PicobolMenu extends JMenu implements PicobolMenuElement {

	private final RemoteMenu owner;

	private boolean block;

	private boolean released;

	public PicobolMenu(RemoteMenu owner) {
		super();
		this.owner = owner;
	}

	public RemoteMenu getParentMenu() {
		return owner;
	}

	public void setBlock(boolean b) {
		if (released) {
			return;
		}
		block = b;
	}

	public void setReleased(boolean r) {
		setBlock(true);
		released = r;
	}

	public void setPopupMenuVisible(boolean b) {
		if (b && block) {
			return;
		}
		super.setPopupMenuVisible(b);
	}

	/**
	 * The label with its shortcut text shown after it.
	 */
	public void setText(String label, String acceleratorText) {
		setText(label + "   " + acceleratorText);
	}

	public void processEvent(KeyEvent e) {
		MenuSelectionManager msm = MenuSelectionManager.defaultManager();
		processKeyEvent(e, msm.getSelectedPath(), msm);
	}
}
