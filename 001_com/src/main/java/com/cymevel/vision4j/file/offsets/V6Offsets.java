/*
 * Supplies the V6 layout, like V5 but with no separate _SEG entries, so each _SEG slot in the
 * shared 81-slot table holds -1. Header positions up to NODES_USED match V5, since each _OFF field
 * keeps the 6-position span V5 splits into offset and segment. V6 also leaves DATA_SEGS,
 * INDEX_SEGS, MAX_SEG_SIZE, FUTURE_USE, every D_ slot and the I_SEGNUM slot at -1, and its I_
 * group uses different values.
 */
package com.cymevel.vision4j.file.offsets;

public class V6Offsets extends AbstractOffsets {
  private static final short V6_O_MAGIC = 0;
  private static final short V6_O_VERSION = 4;
  private static final short V6_O_BLKMULT = 6;
  private static final short V6_O_PREALLOC = 8;
  private static final short V6_O_EXTENSION = 12;
  /**
   * WHOLE_DATA_OFF (16) to NXTBLK_OFF (22) is 6, the span V5 fills with WHOLE_DATA_OFF at 16 and
   * WHOLE_DATA_SEG at 20.
   */
  private static final short V6_O_WHOLE_DATA_OFF = 16;
  private static final short V6_O_NXTBLK_OFF = 22;
  private static final short V6_O_NXTREC_OFF = 28;
  private static final short V6_O_1STREC_OFF = 34;
  private static final short V6_O_FREEREC_OFF = 40;
  private static final short V6_O_ABREC_OFF = 46;
  private static final short V6_O_ROOT_VERS = 52;
  private static final short V6_O_FREENODE_OFF = 56;
  private static final short V6_O_RECCOUNT = 62;
  private static final short V6_O_DELCOUNT = 66;
  private static final short V6_O_ABCOUNT = 70;
  private static final short V6_O_NEXTUNIQ = 74;
  private static final short V6_O_IVERSION = 78;
  private static final short V6_O_COLLATE = 82;
  private static final short V6_O_NODE_USAGE = 86;
  private static final short V6_O_FREEFAILS = 92;
  private static final short V6_O_OPEN_CNT = 94;
  private static final short V6_O_NODES_USED = 96;
  /**
   * NODES_USED and NODES_FREE each span 6 here (96, 102, 108) against 4 in V5, so REC_OVERHEAD
   * through I_NXTBLK_OFF sit 4 further than in V5, e.g. UPDATING at 114 against 110.
   */
  private static final short V6_O_NODES_FREE = 102;
  private static final short V6_O_REC_OVERHEAD = 108;
  private static final short V6_O_DUPKEYS = 110;
  private static final short V6_O_BROKEN = 112;
  private static final short V6_O_UPDATING = 114;
  private static final short V6_O_I_NXTBLK_OFF = 116;
  /**
   * FILESIZE (122) follows I_NXTBLK_OFF by 6, and WHOLE_INDEX_OFF (128) plus 6 gives PHDR_SIZE
   * 134.
   */
  private static final short V6_O_FILESIZE = 122;
  private static final short V6_O_WHOLE_INDEX_OFF = 128;
  private static final short V6_PHDR_SIZE = 134;
  /**
   * MAXREC and MINREC still step by 4 (134, 138), then NKEYS through COMMENT step by 1 (142 to
   * 146), so KEYINFO is 146 + 32 = 178.
   */
  private static final short V6_O_MAXREC = 134;
  private static final short V6_O_MINREC = 138;
  private static final short V6_O_NKEYS = 142;
  private static final short V6_O_COMPRESS = 143;
  private static final short V6_O_ENCRYPT = 144;
  private static final short V6_O_MAXKSIZE = 145;
  private static final short V6_O_COMMENT = 146;
  private static final short V6_O_KEYINFO = 178;
  /**
   * KEYROOT_OFF at 0 and KEYHEIGHT at 6 keep V5's positions for this group, while slot 54, the
   * segment half in V4 and V5, holds -1.
   */
  private static final short V6_O_KEYROOT_OFF = 0;
  private static final short V6_O_KEYHEIGHT = 6;
  private static final short V6_O_NPARTS = 7;
  private static final short V6_O_KDUP = 8;
  private static final short V6_O_TOTALSIZE = 9;
  private static final short V6_O_KTYPE = 10;
  private static final short V6_O_KSIZE = 11;
  private static final short V6_O_KOFF = 12;
  /**
   * LEFT_OFF likewise keeps V5's span, with UNIQ at 6, KEY at 10 and its _SEG slot at -1;
   * ENTRY_OVERHEAD is again KEY + 1 = 11.
   */
  private static final short V6_O_LEFT_OFF = 0;
  private static final short V6_O_UNIQ = 6;
  private static final short V6_O_KEY = 10;
  private static final short V6_ENTRY_OVERHEAD = 11;
  /**
   * These four values match V5: 6, 106, 3 and 4.
   */
  private static final short V6_SEG_MULT = 6;
  private static final short V6_KEY_MULT = 106;
  private static final short V6_BLK_1_KEYS = 3;
  private static final short V6_BLK_N_KEYS = 4;
  private static final short V6_KEY_BLOCKS = 30;
  /**
   * Only four I_ values are defined; they fill slots 76, 77, 79 and 80, and I_FILESIZE takes
   * position 6, which V5 gives to I_SEGNUM.
   */
  private static final short V6_O_I_MAGIC = 0;
  private static final short V6_O_I_VERSION = 4;
  private static final short V6_O_I_FILESIZE = 6;
  private static final short V6_O_I_IVERSION = 12;

  /**
   * Same slot order as the other versions; the five D_ slots, 71 to 75, hold -1.
   */
  private static final short[] V6_OFFSETS =
      new short[] {
        V6_O_MAGIC,
        V6_O_VERSION,
        V6_O_BLKMULT,
        V6_O_PREALLOC,
        V6_O_EXTENSION,
        V6_O_WHOLE_DATA_OFF,
        UNUSED_OFFSET,
        V6_O_NXTBLK_OFF,
        UNUSED_OFFSET,
        V6_O_NXTREC_OFF,
        UNUSED_OFFSET,
        V6_O_1STREC_OFF,
        UNUSED_OFFSET,
        V6_O_FREEREC_OFF,
        UNUSED_OFFSET,
        V6_O_ABREC_OFF,
        UNUSED_OFFSET,
        V6_O_ROOT_VERS,
        V6_O_FREENODE_OFF,
        UNUSED_OFFSET,
        V6_O_RECCOUNT,
        V6_O_DELCOUNT,
        V6_O_ABCOUNT,
        V6_O_NEXTUNIQ,
        V6_O_IVERSION,
        V6_O_COLLATE,
        V6_O_NODE_USAGE,
        V6_O_FREEFAILS,
        V6_O_OPEN_CNT,
        V6_O_NODES_USED,
        V6_O_NODES_FREE,
        V6_O_REC_OVERHEAD,
        V6_O_DUPKEYS,
        V6_O_BROKEN,
        V6_O_UPDATING,
        V6_O_I_NXTBLK_OFF,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V6_O_FILESIZE,
        V6_O_WHOLE_INDEX_OFF,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V6_PHDR_SIZE,
        V6_O_MAXREC,
        V6_O_MINREC,
        V6_O_NKEYS,
        V6_O_COMPRESS,
        V6_O_ENCRYPT,
        V6_O_MAXKSIZE,
        V6_O_COMMENT,
        V6_O_KEYINFO,
        V6_O_KEYROOT_OFF,
        UNUSED_OFFSET,
        V6_O_KEYHEIGHT,
        V6_O_NPARTS,
        V6_O_KDUP,
        V6_O_TOTALSIZE,
        V6_O_KTYPE,
        V6_O_KSIZE,
        V6_O_KOFF,
        V6_O_LEFT_OFF,
        UNUSED_OFFSET,
        V6_O_UNIQ,
        V6_O_KEY,
        V6_ENTRY_OVERHEAD,
        V6_SEG_MULT,
        V6_KEY_MULT,
        V6_BLK_1_KEYS,
        V6_BLK_N_KEYS,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V6_O_I_MAGIC,
        V6_O_I_VERSION,
        UNUSED_OFFSET,
        V6_O_I_FILESIZE,
        V6_O_I_IVERSION
      };

  /**
   * Stores a reference to the static array, so every V6Offsets instance reads the same table.
   */
  public V6Offsets() {
    setVisionOffsets(V6_OFFSETS);
  }
}
