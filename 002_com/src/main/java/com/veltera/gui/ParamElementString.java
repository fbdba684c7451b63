/*
 * Carries a single String value after the superclass fields, encoded with the RtsUtil UTF helpers.
 * setValueString and getValueString give direct access, and readExternal replaces the value with
 * whatever it reads.
 */
package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementString extends ParamVElement implements Externalizable
{
  private static final long serialVersionUID = 758475485498L;

  String value;

  /**
   * Reading-side constructor; value remains null until readExternal or setValueString sets it.
   */
  public ParamElementString()
  {
    super();
  }

  public ParamElementString(short type, String s)
  {
    super(type);
    value = s;
  }

  public void setValueString(String value)
  {
    this.value = value;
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
