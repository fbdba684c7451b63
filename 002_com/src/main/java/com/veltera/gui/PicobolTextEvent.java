/*
 * AWT event for text-control notifications, carrying one of the ids below and an optional integer
 * detail.
 */
package com.veltera.gui;

import java.awt.AWTEvent;

public class PicobolTextEvent extends AWTEvent {
	private static final long serialVersionUID = 8898398498398493L;
	/**
	 * These ids sit above AWTEvent.RESERVED_ID_MAX (1999), so they cannot clash with AWT's
	 * built-in event ids.
	 */
	public final static int TEXT_CHANGED = 2199;
	public final static int VALUE_INCREMENTING = 2200;
	public final static int VALUE_DECREMENTING = 2201;
	public final static int INPUT_TERMINATED = 2202;
	public final static int ICON_CLICKED = 2203;
	public final static int ICON_DOUBLE_CLICKED = 2204;
	private int detail;

	public PicobolTextEvent(Object source, int id, int detail) {
		super(source, id);
		this.detail = detail;
	}

	/**
	 * Leaves detail at its default of 0.
	 */
	public PicobolTextEvent(Object source, int id) {
		super(source, id);
	}

	public int getDetail() {
		return detail;
	}

}
