package com.veltera.as;

import java.util.logging.Logger;

/**
 * The HTTP update server, loaded by name by the application server (-hs).
 */
public interface HttpServerIntf {
	/**
	 * Starts serving the files of rootDir on the port, and returns.
	 */
	public void start(int port, String rootDir) throws Exception;

	/**
	 * Gives the server the logger it writes to.
	 */
	public void setLogger(Logger logger);
}
