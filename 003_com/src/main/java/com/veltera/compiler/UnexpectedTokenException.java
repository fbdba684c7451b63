package com.veltera.compiler;

/**
 * (Error #15) The token read cannot stand here.
 */
public class UnexpectedTokenException extends GeneralErrorException implements ErrorsNumbers {

	public UnexpectedTokenException(Token t, Errors error) {
		// The token text is shown in angle brackets, e.g. <MOVE>.
		super(E_UNEXPECTED_TOKEN, S_S_ERROR, t, "<" + t.getWord() + ">", error);
	}
}
