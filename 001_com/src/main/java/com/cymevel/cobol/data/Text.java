/*
 * Holds a shared error message string for invalid precision.
 */
package com.cymevel.cobol.data;

/**
 * For internal use.
 *
 */
public class Text
{ 
  public static final String INVALID_PRECISION = "Detected invalid program structure, wrong precision";
}
