package com.veltera.compiler;

/**
 * (Error #31) Another token was expected: the text is "expected/found".
 */
public class ExpectedFoundException extends GeneralErrorException implements ErrorsNumbers {

	public ExpectedFoundException(Token t, Errors error, String expected) {
		// From Call, the text reads like 'EXCEPTION'/OVERFLOW.
		super(E_EXPECTED_FOUND_MISMATCH, S_S_ERROR, t, expected + "/" + t.getWord(), error);
	}
}
