package com.veltera.compiler;

/**
 * An error found but not yet reported: the arguments of Errors.print, kept until the caller
 * decides to print it or to throw it as a GeneralErrorException.
 */
public class GeneralErrorInfo {

	/**
	 * Nothing is printed until the info is passed to a GeneralErrorException.
	 */
	final int type;
	final int severity;
	final Token tk;
	final String other;
	final Errors error;

	public GeneralErrorInfo(int type, int severity, Token tk, String other, Errors error) {
		this.type = type;
		this.severity = severity;
		this.tk = tk;
		this.other = other;
		this.error = error;
	}
}
