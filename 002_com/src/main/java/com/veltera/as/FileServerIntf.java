package com.veltera.as;

/**
 * The file server, loaded by name by the application server (-fs).
 */
public interface FileServerIntf {
	/**
	 * Listens on the port and serves the clients; does not return while the server runs.
	 */
	public void listen(int port, boolean force);
}
