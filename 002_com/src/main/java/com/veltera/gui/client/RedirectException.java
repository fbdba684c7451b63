/*
 * Checked exception whose only data is a host and a port, both strings.
 */
package com.veltera.gui.client;

public class RedirectException extends Exception {
	public final String host;
	public final String port;

	RedirectException(String host, String port) {
		this.host = host;
		this.port = port;
	}
}
