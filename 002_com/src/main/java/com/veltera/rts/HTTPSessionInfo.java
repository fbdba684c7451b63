package com.veltera.rts;

/**
 * The HTTP session a thread serves (web client, servlet), kept in VelteraSystem under
 * HTTPSessionInfo.class.
 */
public abstract class HTTPSessionInfo {

	private final String sessionId;

	public HTTPSessionInfo(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Tells whether stopSession can end the session.
	 */
	public abstract boolean isSessionStoppable();

	/**
	 * Call only when isSessionStoppable returns true.
	 */
	public abstract void stopSession();
}
