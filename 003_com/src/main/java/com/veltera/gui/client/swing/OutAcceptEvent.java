package com.veltera.gui.client.swing;

import java.awt.AWTEvent;

/**
 * Wraps an input event that reached a control outside an ACCEPT.
 */
public class OutAcceptEvent {

	/**
	 * The event as received; whether and when it is processed later is up to the listener.
	 */
	private final AWTEvent event;

	public OutAcceptEvent(AWTEvent event) {
		this.event = event;
	}

	public AWTEvent getEvent() {
		return event;
	}
}
