/*
 * Reports an ambiguous reference as error E_AMBIGUOUS at severity S_S_ERROR, carrying the token
 * and the text s.
 */
package com.veltera.compiler;

public class AmbiguousException 
	extends GeneralErrorException
	implements ErrorsNumbers
{
	public AmbiguousException(Token t,Errors error,String s) {
		super(E_AMBIGUOUS ,S_S_ERROR,t,s,error);
	}
}
