package com.veltera.compiler;

/**
 * Thrown by Errors.print once the number of severe errors reaches the limit.
 */
public class ErrorLimitReachedException extends RuntimeException {

	/**
	 * Unchecked, so it leaves any parsing method undeclared.
	 */
	public ErrorLimitReachedException() {
		super();
	}
}
