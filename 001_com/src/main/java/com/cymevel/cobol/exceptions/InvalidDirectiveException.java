package com.cymevel.cobol.exceptions;

/**
 * Exception thrown when a directive is rejected
 * 
 *
 */
public class InvalidDirectiveException extends Exception
{
  /**
   * The message is built with String.format, so a '%' in format must be escaped.
   */
  public InvalidDirectiveException(String format, Object... args)
  {
    super(String.format(format, args));
  }
}
