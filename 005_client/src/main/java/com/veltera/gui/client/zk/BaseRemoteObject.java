/*
 * Contract used by CobolEventCouple: it skips uninitialized senders, fires their events and routes
 * the action code to handleResponse.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;

public interface BaseRemoteObject {
	public Events getEvents();
	public void handleResponse(int action, RemoteRecordAccept rra);
	public void handleResponse(int action, RemoteRecordAccept rra, boolean serverOnly);
	public boolean isInitialized();
}
