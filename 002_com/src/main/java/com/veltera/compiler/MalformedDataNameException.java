/*
 * Reports a malformed data name as an S_S_ERROR, quoting the offending token's word.
 */
package com.veltera.compiler;

public class MalformedDataNameException extends GeneralErrorException 
implements ErrorsNumbers 
{
	
  public MalformedDataNameException(Token t, Errors err)
  {
    super(E_MALFORMED_VAR_NAME, S_S_ERROR, t, t.getWord(), err);
  }

}
