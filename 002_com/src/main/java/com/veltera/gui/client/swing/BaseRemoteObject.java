/*
 * Contract for components that take remote responses, with or without a window-closing flag, and
 * report initialization and their Events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;

public interface BaseRemoteObject {

    public abstract void handleResponse(int responseType, RemoteRecordAccept response, boolean windowClosing);

    public abstract void handleResponse(int responseType, RemoteRecordAccept response);

    public abstract boolean isInitialized();

    public abstract Events getEvents();

}
