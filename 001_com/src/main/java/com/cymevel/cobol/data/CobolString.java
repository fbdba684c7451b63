/*
 * Views a byte range as text in a given charset; each toString call copies the range out again and
 * decodes it.
 */
package com.cymevel.cobol.data;

import java.nio.charset.Charset;

public class CobolString extends CobolDataReference
{
  private final Charset charset;
  
  public CobolString(IMemory memory, int offset, int length, Charset charset)
  {
    super(memory, offset, length);
    
    this.charset = charset;
  }
  
  public Charset getCharset()
  {
    return charset;
  }
  
  @Override
  public String toString()
  {
    return new String(getMemory().toArray(getOffset(), getLength()), charset);
  }
}
