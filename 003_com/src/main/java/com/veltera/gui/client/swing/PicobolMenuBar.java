package com.veltera.gui.client.swing;

import javax.swing.JMenuBar;

/**
 * The menu bar of a RemoteMenu of menu bar kind.
 */
public class PicobolMenuBar extends JMenuBar {

	/**
	 * Holds no state of its own and behaves as a plain JMenuBar.
	 */
	public PicobolMenuBar(RemoteMenu owner) {
		super();
	}
}
