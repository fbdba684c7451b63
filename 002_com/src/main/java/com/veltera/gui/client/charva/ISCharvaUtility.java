package com.veltera.gui.client.charva;

/**
 * Helpers of the text-mode client.
 */
public class ISCharvaUtility {

	private ISCharvaUtility() {
	}

	/**
	 * Writes the message and the stack trace of the exception to stderr.
	 */
	public static void printExceptionToStderr(String message, Throwable t) {
		System.err.println(message);
		// printStackTrace also writes to stderr; t must not be null.
		t.printStackTrace();
	}
}
