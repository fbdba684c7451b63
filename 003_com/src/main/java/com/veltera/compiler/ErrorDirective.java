package com.veltera.compiler;

/**
 * Thrown when the token stream reaches an error directive (token 10026): compilation of the
 * source stops there.
 */
public class ErrorDirective extends RuntimeException {

	/**
	 * The message is the word of the directive token.
	 */
	public ErrorDirective(Token t) {
		super(t.getWord());
	}
}
