package com.veltera.gui;

import java.awt.AWTEvent;

public class CobolFocusEvent extends AWTEvent {
	private static final long serialVersionUID = 45142514254156L;
	/**
	 * Event id for a cobol field gaining focus.
	 */
	public static final int COBOLFOCUS_GAINED = 0;

	/**
	 * Event id for a cobol field losing focus.
	 */
	public static final int COBOLFOCUS_LOST = 1;

	/**
	 * The event id is also stored here so getId returns exactly the value given to the
	 * constructor.
	 */
	private int id;
	/**
	 * Transient, so after serialization the opposite focusable is null.
	 */
	private transient CobolFocusable opposite;
	private boolean goTo;
	/**
	 * Transient and not set by the constructor, so it is false unless setAltKey is called and is
	 * lost on serialization.
	 */
	private transient boolean altKey;

	/**
	 * 
	 * @param source        the originator of the event
	 * @param op            the opposite focusable
	 * @param id            the type of event (CobolFocusEvent -&gt;
	 *                      COBOLFOCUS_GAINED or CobolFocusEvent
	 *                      COBOLFOCUS_LOST).
	 * @param goTo          true-&gt; GO-TO, false-&gt;MoveCursor
	 */
	public CobolFocusEvent(CobolFocusable source, CobolFocusable op, int id, boolean goTo) {
		// AWTEvent requires an id; COBOLFOCUS_GAINED and COBOLFOCUS_LOST are 0 and 1 and are not
		// registered AWT event ids.
		super(source, id);
		this.id = id;
		this.goTo = goTo;
		this.opposite = op;
	}
	
	/**
	 * 
	 * @return the opposite
	 */
	public CobolFocusable getOpposite() {
		return opposite;
	}
	
	/**
	 * 
	 * @return the id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Returns true if the focusEvent was caused by GO TO interpreter verb, false
	 * otherwise.
	 * 
	 * @return true if the focusEvent was caused by GO TO interpreter verb.
	 */
	public boolean isGoto() {
		return goTo;
	}

	/**
	 * @return Returns the altKey.
	 */
	public boolean isAltKey() {
		return altKey;
	}

	/**
	 * @param altKey The altKey to set.
	 */
	public void setAltKey(boolean altKey) {
		this.altKey = altKey;
	}
}
