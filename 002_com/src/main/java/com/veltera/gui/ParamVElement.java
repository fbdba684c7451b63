/*
 * Base for the parameter elements: it holds a short type, a classtype code that subclasses set or
 * override, and a readwritetype switch that defaults to true.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamVElement implements Externalizable
{
  private static final long serialVersionUID = 5432435256563L;

  short type;

  byte classtype;

  boolean readwritetype = true;

  public ParamVElement()
  {
  }

  public ParamVElement(short type)
  {
    this.type = type;
  }

  public void setRWType(boolean readwritetype)
  {
    this.readwritetype = readwritetype;
  }

  public byte getClassType()
  {
    return classtype;
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    // When readwritetype is false the type is neither read nor written, so both ends must call
    // setRWType alike.
    if (readwritetype)
    {
      this.type = in.readShort();
    }
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    if (readwritetype)
    {
      out.writeShort(type);
    }
  }

  public int getType()
  {
    return type;
  }
}
