package com.veltera.compiler;

/**
 * (Error #35) A data item that is not defined.
 */
public class UndefinedException extends GeneralErrorException implements ErrorsNumbers {

	public UndefinedException(Token t, Errors error, String name) {
		// The message names the item, and t places it in the source.
		super(E_UNDEFINED, S_S_ERROR, t, name, error);
	}
}
