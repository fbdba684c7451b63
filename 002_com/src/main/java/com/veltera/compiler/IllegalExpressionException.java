package com.veltera.compiler;

public class IllegalExpressionException extends GeneralErrorException implements ErrorsNumbers{
	/**
	 * Error 122 with the offending token's word.
	 */
	public IllegalExpressionException(Token tk, Errors error){
		super(122,4,tk,tk.getWord(),error);		
	}

}
