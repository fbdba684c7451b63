/*
 * Holds one file layout's table of short values, indexed by slot number; subclasses install it,
 * and -1 marks absent slots.
 */
package com.cymevel.vision4j.file.offsets;

public abstract class AbstractOffsets {
  protected static final short UNUSED_OFFSET = -1;

  private short[] visionOffsets;

  protected void setVisionOffsets(short[] visionOffsets) {
    this.visionOffsets = visionOffsets;
  }

  public short getOffset(int offset) {
    return visionOffsets[offset];
  }
}
