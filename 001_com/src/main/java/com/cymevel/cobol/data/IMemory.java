/*
 * Abstracts a block of bytes reached by offset, with array-backed and off-heap implementations;
 * callers read and write bytes, combine bits in place, copy between blocks and export ranges to
 * new arrays.
 */
package com.cymevel.cobol.data;

public interface IMemory
{
  public long getBaseAddress();
  public long getAddress(int offset);
  public void free();
  public int getSize();
  public byte get(int offset);
  public void put(int offset, byte value);
  public void or(int offset, byte value);
  public void and(int offset, byte value);
  public void xor(int offset, byte value);
  public void copy(IMemory source, int sourceOffset, int targetOffset, int length);
  public void copy(byte[] source, int sourceOffset, int targetOffset, int length);
  public byte[] toArray();
  public byte[] toArray(int offset, int length);
  /**
   * The trailing and leading variants add that many extra zero bytes after or before the copied
   * range.
   */
  public byte[] toArrayWithTrailingBytes(int offset, int length, int trailingBytes);
  public byte[] toArrayWithLeadingBytes(int offset, int length, int leadingBytes);
  
  /**
   * Puts source first in the argument order and delegates to the target's own copy.
   */
  public static void copy(IMemory source, int sourceOffset,
    IMemory target, int targetOffset, int length)
  {
    target.copy(source, sourceOffset, targetOffset, length);
  }
}
