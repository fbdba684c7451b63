package com.veltera.compiler;

public class SyntaxErrorException
extends GeneralErrorException
implements ErrorsNumbers {

	/**
	 * Always reports error 11 at level 4, the same pair used elsewhere for malformed statements.
	 */
	public SyntaxErrorException(Token tok,
			String additionalMessage,
			Errors error) {
		super(11,
				4,
				tok,
				additionalMessage,
				error);
	}
}
