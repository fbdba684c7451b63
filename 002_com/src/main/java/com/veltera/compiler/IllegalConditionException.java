/*
 * Exception built from error number E_ILLEGAL_CONDITION and severity S_S_ERROR, reporting the
 * given token's word.
 */
package com.veltera.compiler;

public class IllegalConditionException extends GeneralErrorException implements ErrorsNumbers{
	public IllegalConditionException(Token tk, Errors error){
		super(E_ILLEGAL_CONDITION,S_S_ERROR,tk,tk.getWord(),error);		
	}
}
