package com.veltera.as;

/**
 * The TurboRun server, loaded by name by the application server (-tr).
 */
public interface TRServerIntf {
	/**
	 * Listens on the port and serves the clients; does not return while the server runs.
	 */
	public void start(int port, boolean reuse) throws Exception;
}
