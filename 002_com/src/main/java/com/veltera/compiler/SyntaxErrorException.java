/*
 * Fixes E_SYNTAX_ERROR and S_S_ERROR, so callers pass only the token, extra message and Errors.
 */
package com.veltera.compiler;

public class SyntaxErrorException
extends GeneralErrorException
implements ErrorsNumbers {

	public SyntaxErrorException(Token tok,
			String additionalMessage,
			Errors error) {
		super(E_SYNTAX_ERROR,
				S_S_ERROR,
				tok,
				additionalMessage,
				error);
	}
}
