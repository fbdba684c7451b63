// Stand-in for the licence activation client (com.dalvarel); it always refuses.
package com.dalvarel;

import java.net.InetAddress;

/**
 * Host identification.
 */
public final class m {
	private m() {
	}

	/**
	 * Returns the host id: the local host name, or an empty string when it
	 * cannot be found.
	 */
	public static String c() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "";
		}
	}
}
