package com.veltera.compiler;

/**
 * A compilation that ended with errors; pcc is the program as far as it was compiled.
 */
public class ErrorInCompilationException extends Exception {

	/**
	 * Lets a caller still read the partly compiled program.
	 */
	public final Pcc pcc;

	public ErrorInCompilationException(String message, Pcc pcc) {
		super(message);
		this.pcc = pcc;
	}
}
