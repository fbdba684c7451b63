/*
 * Read-only event record: it carries an integer type and id from its source, and optionally the
 * EventObject that caused it and a vetoable flag, both exposed only through getters.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.util.EventObject;

public class CobolEvent extends EventObject implements Constants {
    
	private int type;
	private int id;
	private EventObject cause;
	/**
	 * Transient, so a serialized and restored event reports false from isVetoable.
	 */
	private transient boolean vetoable;

	public CobolEvent(Object source,int type,int id) {
		super(source);
		this.type=type;
		this.id=id;
	}

	/**
	 * The shorter constructors leave cause null and vetoable false.
	 */
	public CobolEvent(Object source,int type,int id,EventObject cause) {
		this(source,type,id);
		this.cause=cause;
	}

	public CobolEvent(Object source,int type,int id,EventObject cause,boolean vetoable) {
		this(source,type,id);
		this.cause=cause;
		this.vetoable=vetoable;
	}

	public boolean isVetoable() {
		return vetoable;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public EventObject getCause() {
		return cause;
	}
}
