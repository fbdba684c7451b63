package com.veltera.rts;

/**
 * Carries a checked exception through code that cannot declare it.
 */
public class WrapperException extends RuntimeException {

	public WrapperException(Throwable cause) {
		// Keeps the original exception as the cause, reachable through getCause.
		super(cause);
	}
}
