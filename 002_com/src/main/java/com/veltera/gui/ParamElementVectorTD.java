/*
 * Works like the plain vector element but with two ids, srvidtd and srvid, written as ints in that
 * order before the ParamVector's externalized form. readExternal reads them in the same order and
 * fills a newly created ParamVector, so pv must be set before writeExternal is called.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

//
//  Controlli con TD
//

public class ParamElementVectorTD extends ParamVElement
    implements
      Externalizable
{
  private static final long serialVersionUID = 637467367483L;

  int srvid;

  int srvidtd;

  ParamVector pv;

  public ParamElementVectorTD()
  {
    super();
  }

  /**
   * The argument order, srvidtd before srvid, matches the wire order, although the fields are
   * assigned in the opposite order.
   */
  public ParamElementVectorTD(short type, int srvidtd, int srvid,
      ParamVector pv)
  {
    super(type);
    this.srvid = srvid;
    this.srvidtd = srvidtd;
    this.pv = pv;
  }

  public int getSrvIdTd()
  {
    return srvidtd;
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
    srvidtd = in.readInt();
    srvid = in.readInt();
    pv = new ParamVector();
    pv.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeInt(srvidtd);
    out.writeInt(srvid);
    pv.writeExternal(out);
  }
}
