/*
 * Error subclass that can carry a CobolVar return value. The shared go instance carries none, so
 * getReturnValue returns null for it.
 */
package com.veltera.rts_n;

import com.veltera.types_n.CobolVar;

public class GobackException extends Error {

	public final static GobackException go = new GobackException();	
	
	private CobolVar returnValue = null;

	public GobackException() {}
	
	public GobackException(CobolVar value) {
		returnValue = value;
	}
	
	public CobolVar getReturnValue() {
		return returnValue;
	}

}
