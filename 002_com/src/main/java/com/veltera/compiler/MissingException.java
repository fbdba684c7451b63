/*
 * Reports an E_MISSING error at the given token, quoting the supplied description of what is
 * missing.
 */
package com.veltera.compiler;

public class MissingException extends GeneralErrorException 
							  implements ErrorsNumbers
{
	public MissingException(Token t, Errors err, String missingWhat)
	{
		super(E_MISSING, S_S_ERROR, t, missingWhat, err);
	}
}
