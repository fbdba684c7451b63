/*
 * Carries one String parameter value, written and read through the RtsUtil UTF helpers after the
 * superclass fields.
 */
package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropString extends ParamElementProp
    implements
      Externalizable
{

  private static final long serialVersionUID = 66764567464L;

  String value;

  /**
   * Reading-side constructor; value stays null until readExternal fills it.
   */
  public ParamElementPropString(boolean readwritetype, boolean havereturn)
  {
    super(readwritetype, havereturn);
  }

  public ParamElementPropString(short type, short idx, String s,
      short arraysize, boolean havereturn)
  {
    super(type, idx, arraysize, havereturn);
    value = s;
  }

  /**
   * Computes the code from the inherited length and havereturn on each call rather than returning
   * the classtype field: 29 by default, 44 when both apply, 34 for length alone, 39 for havereturn
   * alone.
   */
  @Override
  public byte getClassType()
  {
    byte ret = 29;
    if ((length > 0) && (havereturn == true))
    {
      ret = 44;
    }
    else if (length > 0)
    {
      ret = 34;
    }
    else if (havereturn)
    {
      ret = 39;
    }
    return ret;
  }

  public String getValueString()
  {
    return value;
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    value = RtsUtil.readUTF(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    RtsUtil.writeUTF(value, out);
  }
}
