// Stand-in for the licence activation client (com.dalvarel); it always refuses.
package com.dalvarel;

import java.util.Date;

/**
 * Answer of an activation or validation request. The stand-in answer is always a
 * refusal: status NOT_VALID, code ACTIVATION_SERVER_CONNECTION_ERROR, no licence.
 */
public final class n {
	final String request;

	n(String request) {
		this.request = request;
	}

	/** Validation status; never the valid one. */
	public y a() {
		return y.NOT_VALID;
	}

	/** Answer code of the activation server. */
	public a_2 c() {
		return a_2.ACTIVATION_SERVER_CONNECTION_ERROR;
	}

	/** The licence returned by the server: none. */
	public String d() {
		return null;
	}

	/** The request text for an offline activation of the given id. */
	public String a(String id) {
		return "(" + id + ")" + (request != null ? request : "");
	}

	/** Days left before the given date: none. */
	public int a(Date date) {
		return 0;
	}
}
