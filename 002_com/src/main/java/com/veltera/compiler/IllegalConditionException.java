package com.veltera.compiler;

public class IllegalConditionException extends GeneralErrorException implements ErrorsNumbers{
	/**
	 * Error 43 with the offending token's word.
	 */
	public IllegalConditionException(Token tk, Errors error){
		super(43,4,tk,tk.getWord(),error);		
	}
}
