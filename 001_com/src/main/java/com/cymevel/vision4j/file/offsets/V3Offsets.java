/*
 * Supplies the V3 layout as named constants for header positions, positions that restart at 0 for
 * two smaller groups, and five non-position values. They are gathered into an 81-entry table in
 * the slot order all four version classes share. The constructor hands that table to
 * AbstractOffsets, so getOffset(slot) returns the V3 value for that slot, or -1 where V3 has no
 * such field. V3 has no _SEG, ABREC, ABCOUNT, D_ or I_ values, so those slots hold -1.
 */
package com.cymevel.vision4j.file.offsets;

public class V3Offsets extends AbstractOffsets {
  private static final short V3_O_MAGIC = 0;
  private static final short V3_O_VERSION = 4;
  private static final short V3_O_BLKMULT = 6;
  private static final short V3_O_PREALLOC = 8;
  private static final short V3_O_EXTENSION = 10;
  /**
   * FILESIZE sits at position 12, between EXTENSION and NXTBLK, yet it goes into slot 40 after the
   * UPDATING group, because the table follows the shared slot numbering, not position order.
   */
  private static final short V3_O_FILESIZE = 12;
  private static final short V3_O_NXTBLK = 16;
  private static final short V3_O_NXTREC = 20;
  private static final short V3_O_1ST_REC = 24;
  private static final short V3_O_FREEREC = 28;
  private static final short V3_O_ROOT_VERS = 32;
  private static final short V3_O_FREENODE = 36;
  private static final short V3_O_RECCOUNT = 40;
  private static final short V3_O_DELCOUNT = 44;
  private static final short V3_O_NEXTUNIQ = 48;
  private static final short V3_O_IVERSION = 52;
  private static final short V3_O_COLLATE = 56;
  private static final short V3_O_NODE_USAGE = 60;
  private static final short V3_O_FREEFAILS = 64;
  private static final short V3_O_OPEN_CNT = 66;
  private static final short V3_O_NODES_USED = 68;
  private static final short V3_O_NODES_FREE = 70;
  private static final short V3_O_REC_OVERHEAD = 72;
  private static final short V3_O_DUPKEYS = 74;
  private static final short V3_O_BROKEN = 76;
  private static final short V3_O_UPDATING = 78;
  /**
   * The gap from FUTURE_USE (80) to PHDR_SIZE (96) is 16 positions.
   */
  private static final short V3_O_FUTURE_USE = 80;
  /**
   * PHDR_SIZE equals MAXREC (96), so the group from MAXREC on starts exactly at the PHDR_SIZE
   * value; the same equality holds in V4, V5 and V6.
   */
  private static final short V3_PHDR_SIZE = 96;
  private static final short V3_O_MAXREC = 96;
  private static final short V3_O_MINREC = 98;
  private static final short V3_O_NKEYS = 100;
  private static final short V3_O_COMPRESS = 101;
  private static final short V3_O_ENCRYPT = 102;
  private static final short V3_O_MAXKSIZE = 103;
  /**
   * COMMENT to KEYINFO is 160 - 128 = 32 positions, the same span in every version.
   */
  private static final short V3_O_COMMENT = 128;
  private static final short V3_O_KEYINFO = 160;
  /**
   * Values restart at 0 here and again at LEFT, so these two groups are measured from a base other
   * than the one MAGIC at 0 uses.
   */
  private static final short V3_O_KEYROOT = 0;
  private static final short V3_O_KEYHEIGHT = 4;
  private static final short V3_O_NPARTS = 5;
  private static final short V3_O_KDUP = 6;
  private static final short V3_O_TOTALSIZE = 7;
  private static final short V3_O_KTYPE = 8;
  private static final short V3_O_KSIZE = 9;
  private static final short V3_O_KOFF = 10;
  private static final short V3_O_LEFT = 0;
  private static final short V3_O_UNIQ = 4;
  private static final short V3_O_KEY = 8;
  /**
   * ENTRY_OVERHEAD is KEY + 1 (8 + 1 = 9); it and the four constants below are not part of a
   * rising position sequence, yet they take slots 66 to 70 like any position.
   */
  private static final short V3_ENTRY_OVERHEAD = 9;
  private static final short V3_SEG_MULT = 4;
  private static final short V3_KEY_MULT = 32;
  private static final short V3_BLK_1_KEYS = 11;
  private static final short V3_BLK_N_KEYS = 16;

  /**
   * Index i is slot i of the shared numbering; all four version tables have 81 entries, so any
   * slot from 0 to 80 can be read for any version.
   */
  private static final short[] V3_OFFSETS =
      new short[] {
        V3_O_MAGIC,
        V3_O_VERSION,
        V3_O_BLKMULT,
        V3_O_PREALLOC,
        V3_O_EXTENSION,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V3_O_NXTBLK,
        UNUSED_OFFSET,
        V3_O_NXTREC,
        UNUSED_OFFSET,
        V3_O_1ST_REC,
        UNUSED_OFFSET,
        V3_O_FREEREC,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V3_O_ROOT_VERS,
        V3_O_FREENODE,
        UNUSED_OFFSET,
        V3_O_RECCOUNT,
        V3_O_DELCOUNT,
        UNUSED_OFFSET,
        V3_O_NEXTUNIQ,
        V3_O_IVERSION,
        V3_O_COLLATE,
        V3_O_NODE_USAGE,
        V3_O_FREEFAILS,
        V3_O_OPEN_CNT,
        V3_O_NODES_USED,
        V3_O_NODES_FREE,
        V3_O_REC_OVERHEAD,
        V3_O_DUPKEYS,
        V3_O_BROKEN,
        V3_O_UPDATING,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V3_O_FILESIZE,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V3_O_FUTURE_USE,
        V3_PHDR_SIZE,
        V3_O_MAXREC,
        V3_O_MINREC,
        V3_O_NKEYS,
        V3_O_COMPRESS,
        V3_O_ENCRYPT,
        V3_O_MAXKSIZE,
        V3_O_COMMENT,
        V3_O_KEYINFO,
        V3_O_KEYROOT,
        UNUSED_OFFSET,
        V3_O_KEYHEIGHT,
        V3_O_NPARTS,
        V3_O_KDUP,
        V3_O_TOTALSIZE,
        V3_O_KTYPE,
        V3_O_KSIZE,
        V3_O_KOFF,
        V3_O_LEFT,
        UNUSED_OFFSET,
        V3_O_UNIQ,
        V3_O_KEY,
        V3_ENTRY_OVERHEAD,
        V3_SEG_MULT,
        V3_KEY_MULT,
        V3_BLK_1_KEYS,
        V3_BLK_N_KEYS,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET
      };

  /**
   * Stores a reference to the static array, so every V3Offsets instance reads the same table.
   */
  public V3Offsets() {
    setVisionOffsets(V3_OFFSETS);
  }
}
