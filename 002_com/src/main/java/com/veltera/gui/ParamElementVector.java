/*
 * Pairs an int srvid with a ParamVector and serializes them after the superclass fields: srvid
 * first, then the vector's own externalized form. readExternal always builds a fresh ParamVector
 * rather than refilling the existing one, so earlier references to the old vector are not updated.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementVector extends ParamVElement implements Externalizable
{
  private static final long serialVersionUID = 637467367483L;

  int srvid;

  ParamVector pv;

  public ParamElementVector()
  {
    super();
  }

  public ParamElementVector(short type, int srvid, ParamVector pv)
  {
    super(type);
    this.srvid = srvid;
    this.pv = pv;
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
    srvid = in.readInt();
    pv = new ParamVector();
    pv.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeInt(srvid);
    // pv must be non-null here, otherwise this call throws NullPointerException.
    pv.writeExternal(out);
  }
}
