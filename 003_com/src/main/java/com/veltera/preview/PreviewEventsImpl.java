package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Events target of a print job made by the HTML renderer: the preview reports a chosen menu item
 * with controlfireevent(menu id), which runs the handler registered for that id.
 */
public class PreviewEventsImpl implements Events {
	/**
	 * Hashtable methods are synchronized, so handlers may be added while events arrive.
	 */
	private final Hashtable<Integer, PreviewEventsHandler> handlers = new Hashtable<Integer, PreviewEventsHandler>();

	/**
	 * A null handler removes the one registered for id.
	 */
	public void addEventHandler(int id, PreviewEventsHandler handler) {
		if (handler == null) {
			handlers.remove(Integer.valueOf(id));
		} else {
			handlers.put(Integer.valueOf(id), handler);
		}
	}

	/**
	 * Only menu choices come through controlfireevent; these other events are taken and answered
	 * with 0.
	 */
	public int fireevent(RemoteRecordAccept call) throws IOException {
		return 0;
	}

	public int fireJavaBeanEvent(int handle, RemoteRecordAccept call) throws IOException {
		return 0;
	}

	/**
	 * An id with no handler is ignored; call is not read.
	 */
	public int controlfireevent(int id, RemoteRecordAccept call) throws IOException {
		PreviewEventsHandler h = handlers.get(Integer.valueOf(id));
		if (h != null) {
			h.handleEvent();
		}
		return 0;
	}
}
