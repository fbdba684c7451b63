package com.veltera.compiler;

public class MalformedDataNameException extends GeneralErrorException 
implements ErrorsNumbers 
{
	
  public MalformedDataNameException(Token t, Errors err)
  {
    // The faulty word becomes the message argument.
    super(20, 4, t, t.getWord(), err);
  }

}
