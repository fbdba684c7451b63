/*
 * Carries one int parameter value and a classtype code that sets how many bytes the value takes on
 * the wire, and whether the inherited length and havereturn apply. The value constructor picks
 * that code from the value. After the superclass fields, readExternal and writeExternal both
 * switch on classtype to choose a width. The receiving object must therefore hold the same
 * classtype before readExternal runs, which the first constructor allows.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropInt extends ParamElementProp implements Externalizable
{

  private static final long serialVersionUID = 66764567464L;

  int value;

  /**
   * Reading-side constructor: classtype is given directly so readExternal knows which width to
   * read. A code outside the twelve handled in the switches makes both serialization methods move
   * no value bytes.
   */
  public ParamElementPropInt(boolean readwritetype, boolean havereturn,
      byte classtype)
  {
    super(readwritetype, havereturn);
    this.classtype = classtype;
  }

  public ParamElementPropInt(short type, short idx, int s, short arraysize,
      boolean havereturn)
  {
    super(type, idx, arraysize, havereturn);
    // pick the smallest wire width for the value, then adjust for array/return
    if ((s <= Byte.MAX_VALUE) && (s >= Byte.MIN_VALUE))
    {
      classtype = (byte) 64;
    }
    else if ((s <= Short.MAX_VALUE) && (s >= Short.MIN_VALUE))
    {
      classtype = (byte) 59;
    }
    else
    {
      classtype = (byte) 28;
    }
    // Example: s = 200 misses the byte range but fits a short, giving 59. With length > 0 and
    // havereturn it becomes 63, and writeExternal then sends it as a short.
    if ((length > 0) && (havereturn == true))
    {
      if (classtype == 64)
      {
        classtype = (byte) 67;
      }
      else if (classtype == 59)
      {
        classtype = (byte) 63;
      }
      else
      {
        classtype = (byte) 43;
      }
    }
    else if (length > 0)
    {
      if (classtype == 64)
      {
        classtype = (byte) 65;
      }
      else if (classtype == 59)
      {
        classtype = (byte) 61;
      }
      else
      {
        classtype = (byte) 33;
      }
    }
    else if (havereturn == true)
    {
      if (classtype == 64)
      {
        classtype = (byte) 66;
      }
      else if (classtype == 59)
      {
        classtype = (byte) 62;
      }
      else
      {
        classtype = (byte) 38;
      }
    }
    value = s;
  }

  public int getValueInt()
  {
    return value;
  }

  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException
  {
    super.readExternal(in);
    switch (classtype)
    {
    case 28:
    case 33:
    case 38:
    case 43:
      value = in.readInt();
      break;
    case 59:
    case 61:
    case 62:
    case 63:
      value = in.readShort();
      break;
    case 64:
    case 65:
    case 66:
    case 67:
      value = in.readByte();
      break;
    }
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    switch (classtype)
    {
    case 28:
    case 33:
    case 38:
    case 43:
      out.writeInt(value);
      break;
    case 59:
    case 61:
    case 62:
    case 63:
      // The narrowing casts lose nothing when the constructor chose the code from this value,
      // since the value then fits the width.
      out.writeShort((short) value);
      break;
    case 64:
    case 65:
    case 66:
    case 67:
      out.writeByte((byte) value);
      break;
    }
  }
}
