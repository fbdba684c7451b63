/*
 * Inverts every bit of the first argument's bytes in place and returns status 0, or status 1 when
 * no argument is given.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_NOT implements VelteraCall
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
    if (param == null || param.length < 1)
      return Factory.getNumLiteral(1L, 1, 0, false); // failure

    CobolVar var1 = (CobolVar)param[0];

    int length = var1.length();
    if (param.length > 1)
    {
      int tmp = ((CobolVar)param[1]).toint();
      // An optional second argument limits the byte count only when it is positive and below the
      // field length. For example, a 5-byte field with 3 inverts bytes 0 to 2, so a byte 0x0F
      // there becomes 0xF0.
      length = tmp > 0 && tmp < length ? tmp : length;
    }

    Memory mem = var1.getMemory();
    int offs = var1.getOffset();

    for(int i=length-1;i>=0;i--)
    {
    	mem.put(offs+i, (byte)~mem.get(offs+i));
    }

    return Factory.getNumLiteral(0L, 1, 0, false); // success
  }

  public void finalize()
  {
  }

}
