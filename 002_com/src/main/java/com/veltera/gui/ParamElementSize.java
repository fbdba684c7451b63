/*
 * Holds size settings: sizes, lines, their get counterparts, pixel and cell unit switches, a
 * change switch, three length fields and a title. writeExternal emits a short bitmask, then only
 * the values whose bits are set, in a fixed order. readExternal resets the fields, reads the mask
 * and consumes exactly those values in the same order. isEqual and copyinto cover every one of
 * these fields but not the inherited type.
 */
package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementSize extends ParamVElement implements Externalizable
{
  private static final long serialVersionUID = 64736743674864783L;

  /**
   * The mask bits as named values. readExternal and writeExternal spell out the same numbers, so a
   * change to a bit must be made in both methods.
   */
  private static final int SIZES_SET = 0x01;
  private static final int LINES_SET = 0x02;
  private static final int GETSIZES_SET = 0x04;
  private static final int GETLINES_SET = 0x08;
  private static final int SIZESINPIXEL_TRUE = 0x10;
  private static final int LINESINPIXEL_TRUE = 0x20;
  private static final int SIZESINCELLS_TRUE = 0x40;
  private static final int LINESINCELLS_TRUE = 0x80;
  private static final int CHANGE_TRUE = 0x100;
  private static final int HAVE_CCOLEN = 0x200;
  private static final int HAVE_CCILEN = 0x400;
  private static final int HAVE_CCPICLEN = 0x800;
  private static final int HAVE_TITLE = 0x1000;
  private static final int SIZES_EQ_GET = 0x2000;
  private static final int LINES_EQ_GET = 0x4000;

  public float sizes = 0;
  public float lines = 0;
  public float getsizes = 0;
  public float getlines = 0;
  public boolean change = false;
  public boolean sizesInPixel = false;
  public boolean linesInPixel = false;
  public boolean sizesInCells = false;
  public boolean linesInCells = false;
  public int ccOlen = -1;
  public int ccIlen = -1;
  public int ccPIClen = -1;
  public String title = null;

  public ParamElementSize()
  {
    super();
  }

  public ParamElementSize(short type)
  {
    super(type);
  }

  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);

    // Reset before decoding so that fields whose bits are absent read back as zero, false or null.
    // ccOlen, ccIlen and ccPIClen are not reset here and keep whatever they held when their bits
    // are absent.
    sizes = 0;
    lines = 0;
    getsizes = 0;
    getlines = 0;
    change = false;
    sizesInPixel = false;
    linesInPixel = false;
    sizesInCells = false;
    linesInCells = false;
    title = null;

    short flags = in.readShort();
    // Every bit used lies below the sign bit, so a mask from writeExternal is never negative; zero
    // means no value follows.
    if (flags > 0)
    {
      if ((flags & 1) == 1)
        sizes = in.readFloat();
      if ((flags & 2) == 2)
        lines = in.readFloat();
      if ((flags & 4) == 4)
        getsizes = in.readFloat();
      // Must come after the sizes read, because the equal-to-get bit copies the value just decoded
      // instead of reading a second float.
      if ((flags & 8192) == 8192)
        getsizes = sizes;
      if ((flags & 8) == 8)
        getlines = in.readFloat();
      if ((flags & 16384) == 16384)
        getlines = lines;
      if ((flags & 256) == 256)
        change = true;
      if ((flags & 16) == 16)
        sizesInPixel = true;
      if ((flags & 32) == 32)
        linesInPixel = true;
      if ((flags & 64) == 64)
        sizesInCells = true;
      if ((flags & 128) == 128)
        linesInCells = true;
      if ((flags & 512) == 512)
        ccOlen = in.readInt();
      if ((flags & 1024) == 1024)
        ccIlen = in.readInt();
      if ((flags & 2048) == 2048)
        ccPIClen = in.readInt();
      if ((flags & 4096) == 4096)
        title = RtsUtil.readUTF(in);
    }

  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    short flags = 0;
    // Only positive sizes and lines are sent, so zero or negative values come back as 0.
    if (sizes > 0)
      flags |= 1;
    if (lines > 0)
      flags |= 2;
    if ((getsizes > 0) && (getsizes != sizes))
      flags |= 4;
    if ((getlines > 0) && (getlines != lines))
      flags |= 8;
    if (change == true)
      flags |= 256;
    if (sizesInPixel == true)
      flags |= 16;
    if (linesInPixel == true)
      flags |= 32;
    if (sizesInCells == true)
      flags |= 64;
    if (linesInCells == true)
      flags |= 128;
    // Example: sizes = 10 and getsizes = 10 set bits 1 and 8192 and send one float. With getsizes
    // = 12 instead, bits 1 and 4 are set and 10 then 12 are sent.
    if (sizes == getsizes)
      flags |= 8192;
    if (lines == getlines)
      flags |= 16384;
    if (ccOlen > 0)
      flags |= 512;
    if (ccIlen > 0)
      flags |= 1024;
    if (ccPIClen > 0)
      flags |= 2048;
    if (title != null)
      flags |= 4096;

    out.writeShort(flags);

    // This value order must match the read order: sizes, lines, getsizes, getlines, the three
    // lengths, then the title.
    if (sizes > 0)
      out.writeFloat(sizes);
    if (lines > 0)
      out.writeFloat(lines);
    if ((getsizes > 0) && (getsizes != sizes))
      out.writeFloat(getsizes);
    if ((getlines > 0) && (getlines != lines))
      out.writeFloat(getlines);
    if (ccOlen > 0)
      out.writeInt(ccOlen);
    if (ccIlen > 0)
      out.writeInt(ccIlen);
    if (ccPIClen > 0)
      out.writeInt(ccPIClen);
    if (title != null)
      RtsUtil.writeUTF(title, out);
  }

  public boolean isEqual(ParamElementSize pes)
  {
    // Floats are compared with ==, so a NaN field never matches; a null pes gives false.
    if ((pes != null) && (sizes == pes.sizes) && (lines == pes.lines) &&
        (getsizes == pes.getsizes) && (getlines == pes.getlines) &&
        (change == pes.change) && (sizesInPixel == pes.sizesInPixel) &&
        (linesInPixel == pes.linesInPixel) &&
        (sizesInCells == pes.sizesInCells) &&
        (linesInCells == pes.linesInCells) && (ccOlen == pes.ccOlen) &&
        (ccIlen == pes.ccIlen) && (ccPIClen == pes.ccPIClen) &&
        ((title == null && pes.title == null)
            || (title != null && pes.title != null && title.equals(pes.title))))
      return true;
    return false;
  }

  public void copyinto(ParamElementSize pes)
  {
    if (pes != null)
    {
      // Copies from this object into pes; title is shared by reference, and a null pes is ignored.
      pes.sizes = sizes;
      pes.lines = lines;
      pes.getsizes = getsizes;
      pes.getlines = getlines;
      pes.change = change;
      pes.sizesInPixel = sizesInPixel;
      pes.linesInPixel = linesInPixel;
      pes.sizesInCells = sizesInCells;
      pes.linesInCells = linesInCells;
      pes.ccOlen = ccOlen;
      pes.ccIlen = ccIlen;
      pes.ccPIClen = ccPIClen;
      pes.title = title;
    }
  }

}
