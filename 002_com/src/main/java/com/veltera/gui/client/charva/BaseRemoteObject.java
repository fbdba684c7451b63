package com.veltera.gui.client.charva;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;

/**
 * A remote object that can fire events and handle the responses to them.
 */
public interface BaseRemoteObject {
	
	/**
	 * Method - handleResponse.
	 * Handles the response to a fired event.
	 * @param nextgeresponse
	 * @param gh
	 */
	void handleResponse(int nextgeresponse, RemoteRecordAccept gh);

	/**
	 * Method - handleResponse.
	 * @param nextgeresponse
	 * @param gh
	 * @param hotKeyEvent
	 */
	void handleResponse(int nextgeresponse, RemoteRecordAccept gh, boolean hotKeyEvent);

	/**
	 * Method - getEvents.
	 * If the object has some events defined they are rendered over here otherwise null is 
	 * returned (e.g. not defined).
	 * @return Events
	 */
	Events getEvents();
		
	/**
	 * Indicates if the remote object correctly set up all needed objects.
	 *
	 * @return <code>boolean</code> true if correctly set up.
	 */
	boolean isInitialized();
}
