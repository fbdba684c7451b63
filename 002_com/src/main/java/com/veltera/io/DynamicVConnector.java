package com.veltera.io;

import com.veltera.rts.Config;

/**
 * Dynamic file connector using the vfc server program.
 **/

public class DynamicVConnector extends DynamicConnector {

	/**
	 * The program name can be set with file.connector.program.vfc.
	 */
	protected String getServerPgm(){
		// The program defaults to "vfc" and gets the thread name with hyphens for spaces, e.g.
		// thread "Main 1" gives "vfc 1:Main-1".
		return Config.getProperty3(".file.connector.program.vfc", "vfc") +
			" 1:" + Thread.currentThread().getName().replace(' ', '-');
	}
}
