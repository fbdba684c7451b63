/*
 * Checked exception that carries only a message, for XML parse failures.
 */
package com.veltera.compiler.remote;

public class XmlParseException extends Exception {
	
  private static final long serialVersionUID = 1L; 
  
  public XmlParseException(String message) {
    super(message);
  }

}
