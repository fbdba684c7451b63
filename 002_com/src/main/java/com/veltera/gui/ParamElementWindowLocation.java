/*
 * Carries a window location: screen line and column, the get-at line and column, add and subtract
 * adjustments, a parent id, a toolbar height and two switches. Serialization writes a short
 * bitmask followed only by the values it marks. It uses -99999 for an invalid screen line or
 * column, and separate bits mean same-as-screen so duplicates are not sent. readExternal must
 * decode the screen values before the get-at values, because the equality bits copy them.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementWindowLocation extends ParamVElement implements Externalizable
{
  private static final long serialVersionUID = 6735473647364738L;

  private static final int FIRSTDISPLAY_TRUE = 0x01;
  private static final int CHANGESCREENLC_TRUE = 0x02;
  private static final int SCREEN_LINE_INVALID = 0x08;
  private static final int SCREEN_COLUMN_INVALID = 0x10;
  private static final int GETATLINE_EQ_SCREEN_LINE = 0x20;
  private static final int GETATCOL_EQ_SCREEN_COL = 0x40;
  private static final int HAVE_ADD_SUB_LINE = 0x80;
  private static final int HAVE_ADD_SUB_COL = 0x100;
  private static final int HAVE_SCREEN_LINE = 0x200;
  private static final int HAVE_SCREEN_COL = 0x400;
  private static final int HAVE_GET_AT_LINE = 0x800;
  private static final int HAVE_GET_AT_COL = 0x1000;
  private static final int HAVE_PARENT_ID = 0x2000;
  private static final int HAVE_TOOLBARSHEIGHT = 0x4000;

  public boolean firstdisplay;

  public boolean changescreenlc;

  public float screenline;

  public float screencolumn;

  public float getatline;

  public float getatcolumn;

  public float add_sub_lines;

  public float add_sub_columns;

  public int parentid;

  public float toolbarsheight;

  public ParamElementWindowLocation()
  {
    super();
  }

  public ParamElementWindowLocation(short type)
  {
    super(type);
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    short flags = in.readShort();
    // Only these three are reset. The float fields keep their previous values when their bits are
    // absent, while parentid falls back to -1.
    firstdisplay = false;
    changescreenlc = false;
    parentid = -1;

    if (flags > 0)
    {
      if ((flags & 1) == 1)
        firstdisplay = true;
      if ((flags & 2) == 2)
        changescreenlc = true;
      // Bit 8 restores -99999 with no float read. The writer flags any value at or below -99999
      // the same way, so such values come back as exactly -99999.
      if ((flags & 8) == 8)
        screenline = -99999;
      else if ((flags & 512) == 512)
        screenline = in.readFloat();
      if ((flags & 16) == 16)
        screencolumn = -99999;
      else if ((flags & 1024) == 1024)
        screencolumn = in.readFloat();
      if ((flags & 32) == 32)
        getatline = screenline;
      else if ((flags & 2048) == 2048)
        getatline = in.readFloat();
      if ((flags & 64) == 64)
        getatcolumn = screencolumn;
      else if ((flags & 4096) == 4096)
        getatcolumn = in.readFloat();
      if ((flags & 128) == 128)
        add_sub_lines = in.readFloat();
      if ((flags & 256) == 256)
        add_sub_columns = in.readFloat();
      if ((flags & 8192) == 8192)
        parentid = in.readInt();
      if ((flags & 16384) == 16384)
        toolbarsheight = in.readFloat();
    }

  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);

    short flags = 0;

    if (firstdisplay == true)
      flags |= FIRSTDISPLAY_TRUE;
    if (changescreenlc == true)
      flags |= CHANGESCREENLC_TRUE;

    // Exactly one of the invalid or have bits is set for each screen coordinate, so a mask from
    // this method is never zero.
    if (screenline <= -99999)
      flags |= SCREEN_LINE_INVALID;
    else
      flags |= HAVE_SCREEN_LINE;
    if (screencolumn <= -99999)
      flags |= SCREEN_COLUMN_INVALID;
    else
      flags |= HAVE_SCREEN_COL;
    // Example: screenline 5 and getatline 5 set bits 0x200 and 0x20 and send one float. With
    // getatline 7, bit 0x800 is set instead and 5 then 7 are sent.
    if (getatline > 0)
    {
      if (getatline == screenline)
        flags |= GETATLINE_EQ_SCREEN_LINE;
      else
        flags |= HAVE_GET_AT_LINE;
    }
    else
    {
      // Zero, or -99999 when screenline differs, sets no bit and sends nothing, so the reader
      // leaves getatline as it was.
      if ((getatline == screenline) && (getatline == -99999))
        flags |= GETATLINE_EQ_SCREEN_LINE;
      else
        if ((getatline < 0) && (getatline != -99999))
          flags |= HAVE_GET_AT_LINE;
    }
    if (getatcolumn > 0)
    {
      if (getatcolumn == screencolumn)
        flags |= GETATCOL_EQ_SCREEN_COL;
      else
        flags |= HAVE_GET_AT_COL;
    }
    else
    {
      if ((getatcolumn == screencolumn) && (getatcolumn == -99999))
        flags |= GETATCOL_EQ_SCREEN_COL;
      else
        if ((getatcolumn < 0) && (getatcolumn != -99999))
          flags |= HAVE_GET_AT_COL;
    }
    if (add_sub_lines != 0)
      flags |= HAVE_ADD_SUB_LINE;
    if (add_sub_columns != 0)
      flags |= HAVE_ADD_SUB_COL;
    if (parentid >= 0)
      flags |= HAVE_PARENT_ID;
    if (toolbarsheight > 0)
      flags |= HAVE_TOOLBARSHEIGHT;

    out.writeShort(flags);

    // These write conditions mirror the bits chosen above. The order must match readExternal:
    // screen line, screen column, get-at line, get-at column, adjustments, parent id, toolbar
    // height.
    if (screenline > -99999)
      out.writeFloat(screenline);
    if (screencolumn > -99999)
      out.writeFloat(screencolumn);
    if (((getatline > 0) && (getatline != screenline))
        || ((getatline < 0) && (getatline != -99999)))
      out.writeFloat(getatline);
    if (((getatcolumn > 0) && (getatcolumn != screencolumn))
        || ((getatcolumn < 0) && (getatcolumn != -99999)))
      out.writeFloat(getatcolumn);
    if (add_sub_lines != 0)
      out.writeFloat(add_sub_lines);
    if (add_sub_columns != 0)
      out.writeFloat(add_sub_columns);
    if (parentid >= 0)
      out.writeInt(parentid);
    if (toolbarsheight > 0)
      out.writeFloat(toolbarsheight);

  }
}
