/*
 * A fixed window into an IMemory, given by a start offset and a byte length; all three are set
 * once at construction and never change.
 */
package com.cymevel.cobol.data;

public class CobolDataReference
{
  private final IMemory memory;
  private final int offset;
  private final int length;

  public CobolDataReference(IMemory memory, int offset, int length)
  {
    this.memory = memory;
    this.offset = offset;
    this.length = length;
  }

  public IMemory getMemory()
  {
    return memory;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getLength()
  {
    return length;
  }
}
