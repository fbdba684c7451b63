/*
 * Reports an unsupported feature as error E_UNSUPPORTED_FEATURE, quoting the token's word in angle
 * brackets.
 */
package com.veltera.compiler;

public class UnsupportedFeatureException extends GeneralErrorException implements
		ErrorsNumbers {

	public UnsupportedFeatureException(Token tok, Errors error) {
		super(E_UNSUPPORTED_FEATURE, S_S_ERROR, tok, "<" + tok.getWord() + ">", error);
	}
}
