/*
 * Carries a clnid and a srvid plus a ParamVector. writeExternal sends both ids as ints, clnid
 * first, then the vector's externalized form. readExternal reads them in the same order into a
 * newly created ParamVector.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

//
//  ToolBars
//

public class ParamElementVectorToolB extends ParamVElement
    implements
      Externalizable
{
  private static final long serialVersionUID = 637467367483L;

  int clnid;

  int srvid;

  ParamVector pv;

  public ParamElementVectorToolB()
  {
    super();
  }

  public ParamElementVectorToolB(short type, int clnid, int srvid,
      ParamVector pv)
  {
    super(type);
    this.clnid = clnid;
    this.srvid = srvid;
    this.pv = pv;
  }

  public int getClnId()
  {
    return clnid;
  }

  public int getSrvId()
  {
    return srvid;
  }

  public ParamVector getValueVector()
  {
    return pv;
  }

  public void setValueVector(ParamVector pv)
  {
    this.pv = pv;
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    clnid = in.readInt();
    srvid = in.readInt();
    pv = new ParamVector();
    pv.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeInt(clnid);
    out.writeInt(srvid);
    // pv has to be set, by the constructor or setValueVector, before writing, or this call throws
    // NullPointerException.
    pv.writeExternal(out);
  }
}
