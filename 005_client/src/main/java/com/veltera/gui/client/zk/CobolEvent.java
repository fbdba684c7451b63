/*
 * Event object that carries an integer type and id along with its source, and optionally the
 * EventObject that triggered it; all values are fixed at construction.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;

import java.util.EventObject;

public class CobolEvent extends EventObject implements Constants{
	private int type;
	private int id;
   private EventObject cause;
	
	public CobolEvent(Object src, int evtType, int evtId){
		super(src);
		this.type = evtType;
		this.id = evtId;
	}
	
	/**
	 * cause stays null when the three-argument constructor is used.
	 */
	public CobolEvent(Object src, int evtType, int evtId, EventObject cause){
		this(src, evtType, evtId);
		this.cause = cause;
	}
	
	public int getType(){
		return type;
	}
	
	public int getId(){
		return id;
	}
	
	public EventObject getCause(){
		return cause;
	}
}
