/*
 * Error subclass carrying a public int num, which stays zero with the no-argument constructor.
 */
package com.veltera.rts_n;

public class ExitPointException extends Error {

	public int num;	
	
	public ExitPointException() {}
	
	public ExitPointException(int num) {
		this.num = num;
	}
	
}
