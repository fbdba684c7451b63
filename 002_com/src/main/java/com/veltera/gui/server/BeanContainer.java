package com.veltera.gui.server;

import java.util.EventObject;

/**
 * Interface to handle java bean event.
 */

public interface BeanContainer {
	/**
	 * Set the event Object.
	 */
	public void setEventObject(EventObject eo);

	/**
	 * Get the Event Object.
	 */
	public EventObject getEventObject();

	/**
	 * Set the Event Source.
	 */
	public void setEventSource(CobolGUIJavaBean bean);

	/**
	 * Get the Event Source.
	 */
	public CobolGUIJavaBean getEventSource();

}
