/*
 * ORs the first argument's bytes into the second argument in place, over the shorter of the two
 * lengths, and returns status 0. Fewer than two arguments gives status 1.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_OR implements VelteraCall
{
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
      return Factory.getNumLiteral(1L, 1, 0, false); // failure

    CobolVar var1 = (CobolVar)param[0];
    CobolVar var2 = (CobolVar)param[1];

    int length = var1.length();

    length = length < var2.length() ? length : var2.length();

    if (param.length > 2)
    {
      int len = ((CobolVar)param[2]).toint();
      // The optional third argument only narrows the range: with 4- and 6-byte fields, len 2
      // processes 2 bytes, while len 0 or 9 keeps 4.
      length = (len > 0) && (len < length) ? len : length;

    }

    Memory mem1 = var1.getMemory();
    int offs1 = var1.getOffset();

    Memory mem2 = var2.getMemory();
    int offs2 = var2.getOffset();
    
    for(int i=length-1;i>=0;i--)
    {
    	// Example: source 0x0F and target 0x30 give 0x3F; the source field is never written.
    	mem2.put(offs2+i,(byte)(mem2.get(offs2+i) | mem1.get(offs1+i)));
    }

    return Factory.getNumLiteral(0L, 1, 0, false); // success
  }

  /** @see java.lang.Object#finalize()
   */
  public void finalize()
  {
  }
}
