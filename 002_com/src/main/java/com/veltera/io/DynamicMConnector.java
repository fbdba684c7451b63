package com.veltera.io;

import com.veltera.rts.Config;

/**
 * Dynamic file connector using the mfc server program.
 **/

public class DynamicMConnector extends DynamicConnector {

	/**
	 * The program name can be set with file.connector.program.mfc.
	 */
	protected String getServerPgm(){
		// The program defaults to "mfc" and gets the thread name with hyphens for spaces, e.g.
		// thread "Main 1" gives "mfc 1:Main-1".
		return Config.getProperty3(".file.connector.program.mfc", "mfc") +
			" 1:" + Thread.currentThread().getName().replace(' ', '-');
	}
}
