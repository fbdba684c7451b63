/*
 * Reports a return value together with a property index. After the superclass fields it writes
 * retval as an int and idxprop as a short, and readExternal reads them back in that same order.
 * Both stay -1 when the no-argument constructor is used.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropRet extends ParamVElement implements Externalizable
{

  private static final long serialVersionUID = 99936743674864783L;

  public int retval = -1;

  public short idxprop = -1;

  public ParamElementPropRet()
  {
    super();
  }

  public ParamElementPropRet(int retval, short idxprop)
  {
    super((short) 1019);
    this.retval = retval;
    this.idxprop = idxprop;
  }

  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException
  {
    super.readExternal(in);
    retval = in.readInt();
    idxprop = in.readShort();
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeInt(retval);
    out.writeShort(idxprop);
  }

  public int getIdxProp()
  {
    return idxprop;
  }

}
