package com.cymevel.cobol.exceptions;

/**
 * Exception thrown by the COBOL runtime.
 *
 */
public class COBOLRuntimeException extends RuntimeException
{    
  /**
   * An unchecked exception.
   */
  public COBOLRuntimeException(String message)
  {
    super(message);
  }
}
