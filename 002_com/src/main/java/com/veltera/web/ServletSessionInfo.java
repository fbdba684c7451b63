/*
 * Ties a session id to the servlet response so the session can be stopped only when a response
 * exists.
 */
package com.veltera.web;

import com.veltera.rts.HTTPSessionInfo;

import javax.servlet.http.HttpServletResponse;

public class ServletSessionInfo extends HTTPSessionInfo{
	private final HttpServletResponse response;  
	public ServletSessionInfo(String sessionId,HttpServletResponse response) {
		super(sessionId);
		this.response=response;
	}
	public HttpServletResponse getResponse() {
		return response;
	}
	public boolean isSessionStoppable() {
		return response != null;
	}
	public void stopSession() {
		try {
			// Stopping answers the client with HTTP 500; send failures are swallowed.
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (Exception exc) {
			// Ignore errors
		}
	}
}
