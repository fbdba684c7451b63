/*
 * Holds cell settings (typeop, fontid, cellwh, cellsepover) and an optional ParamElementFont,
 * serialized after the superclass fields in that fixed order. A marker byte comes before the font:
 * 1 when present and 0 when absent, so the reader knows whether a nested font follows.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementWindowCell extends ParamVElement implements Externalizable
{

  private static final long serialVersionUID = 8838283923892L;

  public byte typeop;

  public int fontid;

  public float cellwh;

  public int cellsepover;

  public ParamElementFont pef;

  public ParamElementWindowCell()
  {
    super();
  }

  public ParamElementWindowCell(short type)
  {
    super(type);
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    typeop = in.readByte();
    fontid = in.readInt();
    cellwh = in.readFloat();
    cellsepover = in.readInt();
    // Any marker other than 1 is treated as no font, and pef is cleared.
    if (in.readByte() == 1)
    {
      pef = new ParamElementFont();
      pef.readExternal(in);
    }
    else
      pef = null;
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeByte(typeop);
    out.writeInt(fontid);
    out.writeFloat(cellwh);
    out.writeInt(cellsepover);
    if (pef != null)
    {
      out.writeByte(1);
      pef.writeExternal(out);
    }
    else
      out.writeByte(0);
  }
}
