/*
 * Unchecked exception that only has a no-argument constructor, so it has no message or cause.
 */
package com.veltera.rts_n;

public class ModifyException extends RuntimeException {
	
	public ModifyException() {
		super();
	}

}
