package com.veltera.io;

import com.veltera.rts.Config;

/**
 * Dynamic file connector using the rmc server program.
 **/

public class DynamicRConnector extends DynamicConnector {

	protected String getServerPgm(){
		// The program defaults to "rmc" and gets the thread name with hyphens for spaces, e.g.
		// thread "Main 1" gives "rmc 1:Main-1".
		return Config.getProperty3(".file.connector.program.rmc", "rmc") +
			" 1:" + Thread.currentThread().getName().replace(' ', '-');
	}
}
