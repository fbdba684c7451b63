package com.veltera.interfaces.runtime;

/**
 * IDE side of a remote compile with authentication: the remote compiler server asks through
 * IDEClientHandler for the user name and the password digest of the server challenge.
 */
public interface IIDEClientHelper {
	/**
	 * Returns { user name (String), digest of challenge and password (byte[]) }, or null when the
	 * user cancels. retry is true when the previous answer was refused.
	 */
	public Object[] login(byte[] challenge, boolean retry);
}
