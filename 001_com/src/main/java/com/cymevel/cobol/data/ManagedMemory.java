/*
 * A LocalMemory over a new zero-filled array of the given length.
 */
package com.cymevel.cobol.data;

public class ManagedMemory extends LocalMemory
{
  public ManagedMemory(int length)
  {
    super(new byte[length]);
  }
}
