/*
 * Wraps a javax.servlet HttpSession as an HTTPSessionInfo and passes its id up, or "0" when there
 * is none. It is stoppable only when a session is present, and stopping it invalidates that
 * session.
 */
package com.veltera.gui.client.zkjavaee;

import com.veltera.rts.HTTPSessionInfo;

import javax.servlet.http.HttpSession;

public class ZKSessionInfo extends HTTPSessionInfo {
	private final HttpSession nativeSession;

	public ZKSessionInfo(HttpSession nativeSession) {
		super(nativeSession != null ? nativeSession.getId() : "0");
		this.nativeSession = nativeSession;
	}

	public HttpSession getSession() {
		return nativeSession;
	}

	public boolean isSessionStoppable() {
		return nativeSession != null;
	}
    
	public void stopSession() {
		nativeSession.invalidate();
	}    
}
