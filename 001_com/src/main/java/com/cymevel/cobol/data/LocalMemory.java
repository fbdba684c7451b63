/*
 * Backs IMemory with a Java byte array: offsets are array indexes, and addresses are just those
 * offsets from a base of zero. Out-of-range offsets throw ArrayIndexOutOfBoundsException.
 */
package com.cymevel.cobol.data;

public class LocalMemory implements IMemory
{
  private byte[] local;
  
  @Override
  public long getBaseAddress()
  {
    return 0;
  }

  @Override
  public long getAddress(int offset)
  {
    return offset;
  }

  @Override
  public void free()
  {
    // After this, every method that touches the array throws NullPointerException.
    local = null;
  }

  @Override
  public int getSize()
  {
    return local.length;
  }

  @Override
  public byte get(int offset)
  {
    return local[offset];
  }

  @Override
  public void put(int offset, byte value)
  {
    local[offset] = value;
  }

  @Override
  public void or(int offset, byte value)
  {
    local[offset] |= value;
  }

  @Override
  public void and(int offset, byte value)
  {
    local[offset] &= value;
  }

  @Override
  public void xor(int offset, byte value)
  {
    local[offset] ^= value;
  }

  @Override
  public void copy(IMemory source, int sourceOffset, int targetOffset, int length)
  {
    // Goes byte by byte through the source's get, so any IMemory implementation can be the source.
    while (length-- > 0)
      local[targetOffset++] = source.get(sourceOffset++);
  }

  @Override
  public void copy(byte[] source, int sourceOffset, int targetOffset, int length)
  {
    System.arraycopy(source, sourceOffset, local, targetOffset, length);
  }

  @Override
  public byte[] toArray()
  {
    return toArray(0, local.length);
  }

  @Override
  public byte[] toArray(int offset, int length)
  {
    return toArrayWithTrailingBytes(offset, length, 0);
  }

  @Override
  public byte[] toArrayWithTrailingBytes(int offset, int length, int trailingBytes)
  {
    // Example: offset 2, length 3 and trailingBytes 2 give a 5-byte array holding bytes 2 to 4 at
    // indexes 0 to 2, with zeros at indexes 3 and 4.
    byte[] ret = new byte[length + trailingBytes];
    System.arraycopy(local, offset, ret, 0, length);
    
    return ret;
  }

  @Override
  public byte[] toArrayWithLeadingBytes(int offset, int length, int leadingBytes)
  {   
    byte[] ret = new byte[length + leadingBytes];
    // The data lands after the zero padding: leadingBytes 2 puts the copied bytes at index 2
    // onward.
    System.arraycopy(local, offset, ret, leadingBytes, length);
    
    return ret;
  }

  public LocalMemory(byte[] local)
  {
    // The array is wrapped, not copied, so writes through this object show up in the caller's
    // array.
    this.local = local;
  }
}
