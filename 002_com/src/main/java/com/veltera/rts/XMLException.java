package com.veltera.rts;

/**
 * An XML PARSE or XML GENERATE failure, caught by the ON EXCEPTION of the statement.
 */
public class XMLException extends VelteraRuntimeException {

	/**
	 * Wraps the exception as an internal error (3); exception must not be null.
	 */
	public XMLException(Exception exception) {
		// The given exception becomes the cause passed to VelteraRuntimeException.
		super(exception);
	}
}
