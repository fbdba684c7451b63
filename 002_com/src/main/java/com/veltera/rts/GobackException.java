/*
 * Error subclass carrying an optional CobolVar return value, which is null for the shared go
 * instance and the no-argument constructor.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

public class GobackException extends Error {

	public final static GobackException go = new GobackException();

	private CobolVar returnValue = null;
	
	public GobackException() {
	}

	public GobackException(CobolVar returnValue) {
		this.returnValue = returnValue;
	}
	
	public CobolVar getReturnValue() {
		return returnValue;
	}

}
