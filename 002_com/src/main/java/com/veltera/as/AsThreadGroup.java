package com.veltera.as;

import com.veltera.rpc.messageserver.common.Session;

/**
 * Thread group of the threads serving one client session of the application server; remote
 * objects created in it are registered for that session (see ServerRemoteObject).
 */
public class AsThreadGroup extends ThreadGroup {
	private final Session session;

	public AsThreadGroup(Session session) {
		// The name keeps the id from creation time, but getSessionId reads the session on each
		// call, so it follows a later change of the id.
		super("AsThreadGroup-" + session.getSessionId());
		this.session = session;
	}

	/**
	 * The current id of the session, the one its caller is registered under in RemoteRegistry.
	 */
	public int getSessionId() {
		return session.getSessionId();
	}
}
