// Stand-in for the licence activation client (com.dalvarel); it always refuses.
package com.dalvarel;

import java.util.Date;

/**
 * Requests to the activation server. The stand-in contacts no server and refuses
 * every request.
 */
public final class s {
	private s() {
	}

	/** Validates a stored activation key: always refused. */
	public static n a(String key, String publicKey, String product, String option,
			String version, String id, Date from, Date to) {
		return new n(key);
	}

	/** Builds an activation request. */
	public static n a(String key, String publicKey, String product, String option,
			String version, int flags) {
		return new n(key);
	}

	/** Sends an activation request to the server: always a connection error. */
	public static n a(n request, String server, String id) {
		return new n(request != null ? request.request : null);
	}
}
