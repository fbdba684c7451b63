/*
 * Error subclass with one shared instance, go; being an Error, it passes through catch (Exception)
 * blocks.
 */
package com.veltera.rts_n;

public class ExitSectionException extends Error {
	
	public final static ExitSectionException go = new ExitSectionException();

	public ExitSectionException() {}	
	
}
