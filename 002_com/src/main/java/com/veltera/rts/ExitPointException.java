package com.veltera.rts;

/**
 * The paragraph defined by the integer num must be exited 
 */

public class ExitPointException extends Error {
	/**
	 * Number of the paragraph to exit.
	 */
	public int num;

	public ExitPointException() {
	}

	public ExitPointException(int i) {
		num = i;
	}
}
