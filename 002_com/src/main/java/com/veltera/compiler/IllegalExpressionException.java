/*
 * Exception built from error number E_ILLEGAL_EXPRESSION and severity S_S_ERROR, reporting the
 * offending token's word.
 */
package com.veltera.compiler;

public class IllegalExpressionException extends GeneralErrorException implements ErrorsNumbers{
	public IllegalExpressionException(Token tk, Errors error){
		super(E_ILLEGAL_EXPRESSION,S_S_ERROR,tk,tk.getWord(),error);		
	}

}
