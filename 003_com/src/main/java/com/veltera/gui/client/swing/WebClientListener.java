package com.veltera.gui.client.swing;

/**
 * Told of each event that comes from the page hosting the web client.
 */
public interface WebClientListener {
	/**
	 * putActionEvent calls this on the Swing event thread.
	 */
	public void actionPerformed(WebClientEvent e);
}
