/*
 * Declares how a session helper copies attributes into a ZK session, optionally from a client-info
 * event, and builds its session info.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.event.ClientInfoEvent;

/**
 * Interface for Picobol-oriented HTTP SessionInfo
 */
public interface PicobolHttpSession {
	void setAttributes(Session sess, ClientInfoEvent cie);

	void setAttributes(Session sess);

	void createSessionInfo(boolean setLocale);
}
