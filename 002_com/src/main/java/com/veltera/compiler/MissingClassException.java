/*
 * Reports a class that cannot be found, quoting either the given class name or the message of the
 * exception that caused the failure.
 */
package com.veltera.compiler;

public class MissingClassException extends GeneralErrorException implements ErrorsNumbers {
	
	public MissingClassException(String missingClass, Token t, Errors err) {
		super(E_CLASS_NOT_FOUND, S_S_ERROR, t, missingClass, err);
	}
	
	public MissingClassException(Exception ex, Token t, Errors err) {
		super(E_CLASS_NOT_FOUND, S_S_ERROR, t, ex.getMessage(), err);
	}
}
