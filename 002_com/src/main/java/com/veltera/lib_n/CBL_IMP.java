/*
 * Applies bitwise implication in place: each byte of the second argument becomes its old value OR
 * the complement of the matching byte of the first, and status 0 is returned.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_IMP implements VelteraCall
{
  private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
  private static final ICobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);

  /** @see com.veltera.rts.VelteraCall#perform(int,int)
   */
  public void perform(int from, int through)
  {
  }

  /** @see com.veltera.rts.VelteraCall#call(Object[])
   */
  public Object call(Object[] param)
  {
    if (param == null || param.length < 2)
    {
      // With fewer than two arguments, status 1 is returned and no memory is touched.
      return FAILURE;
    }

    CobolVar var1 = (CobolVar)param[0];
    CobolVar var2 = (CobolVar)param[1];

    int length = var1.length();
    // The working length starts as the shorter of the two fields, so neither field is read or
    // written past its end.
    length = length < var2.length() ? length : var2.length();

    if (param.length > 2)
    {
      int len = ((CobolVar)param[2]).toint();
      // A third argument only shrinks the length when it is positive and smaller. With fields of 8
      // and 6 bytes, len 4 processes 4 bytes, while len 0 or 10 keeps 6.
      length = (len > 0 && len < length ? len : length);
    }

    Memory mem1 = var1.getMemory();
    int offs1 = var1.getOffset();

    Memory mem2 = var2.getMemory();
    int offs2 = var2.getOffset();

    for(int i=length-1;i>=0;i--)
    {
    	// Example: source byte 0x0F and target byte 0x30 give 0x30 | 0xF0 = 0xF0.
    	mem2.put(offs2+i,(byte)(mem2.get(offs2+i) | (byte)(~mem1.get(offs1+i))));
    }

    return SUCCESS;
  }

  public void finalize()
  {
  }

}
