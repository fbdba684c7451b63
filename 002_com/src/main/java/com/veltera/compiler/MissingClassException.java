package com.veltera.compiler;

public class MissingClassException extends GeneralErrorException implements ErrorsNumbers {
	
	public MissingClassException(String missingClass, Token t, Errors err) {
		// Same error as the other constructor; here the message of the cause is the argument.
		super(74, 4, t, missingClass, err);
	}
	
	public MissingClassException(Exception ex, Token t, Errors err) {
		super(74, 4, t, ex.getMessage(), err);
	}
}
