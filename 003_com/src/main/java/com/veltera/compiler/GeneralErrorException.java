package com.veltera.compiler;

/**
 * A compile error. The error is printed through Errors when the exception is built, so a
 * caller that catches it only has to recover.
 */
public class GeneralErrorException extends Exception {

	public GeneralErrorException(int errorCode, int severity, Token token, String str, Errors error) {
		super(str);
		// With no Errors the exception is built silently.
		if (error != null) {
			if (token != null) {
				error.print(errorCode, severity, token, str);
			} else {
				error.print(errorCode, severity, 0, 0, str, null, null);
			}
		}
	}

	public GeneralErrorException(int errorCode, int severity, int line, int column, String str,
			String sourceName, Exception originalException, Errors error) {
		super(str);
		if (error != null) {
			error.print(errorCode, severity, line, column, str, originalException, sourceName);
		}
	}

	/**
	 * The kept error is printed now, when the exception is built.
	 */
	public GeneralErrorException(GeneralErrorInfo info) {
		this(info.type, info.severity, info.tk, info.other, info.error);
	}
}
