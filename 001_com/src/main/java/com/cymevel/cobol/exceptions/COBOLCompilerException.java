/*
 * Unchecked exception for compiler failures. One constructor turns a CompilerMessage into the
 * message through its toString, and the others pass the message and cause to RuntimeException.
 */
package com.cymevel.cobol.exceptions;

import com.cymevel.cobol.compiler.CompilerMessage;

/**
 * Exception thrown by the COBOL compiler.
 *
 */
public class COBOLCompilerException extends RuntimeException
{    
  public COBOLCompilerException(String message)
  {
    super(message);
  }

  public COBOLCompilerException(CompilerMessage cm)
  {
    super(cm.toString());
  }

  public COBOLCompilerException(Throwable cause)
  {
    super(cause);
  }

  public COBOLCompilerException(String message, Throwable cause)
  {
    super(message, cause);
  }  
}
