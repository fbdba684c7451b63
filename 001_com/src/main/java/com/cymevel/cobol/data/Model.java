/*
 * Three plain constants naming memory models, with no fields or methods.
 */
package com.cymevel.cobol.data;

public enum Model
{
  Native, Managed, Target;
}
