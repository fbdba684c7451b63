/*
 * Supplies the V4 layout in the shared 81-slot order, and the constructor installs it so
 * getOffset(slot) returns V4 values. Many header fields come as an _OFF/_SEG pair, the segment 4
 * positions after the offset and 2 before the next field: WHOLE_DATA_OFF 12, WHOLE_DATA_SEG 16,
 * NXTBLK_OFF 18. Unlike V3, it also fills the two trailing groups, D_ and I_. Only the two ABREC
 * slots, the ABCOUNT slot and the FUTURE_USE slot hold -1 here.
 */
package com.cymevel.vision4j.file.offsets;

public class V4Offsets extends AbstractOffsets {
  private static final short V4_O_MAGIC = 0;
  private static final short V4_O_VERSION = 4;
  private static final short V4_O_BLKMULT = 6;
  private static final short V4_O_PREALLOC = 8;
  private static final short V4_O_EXTENSION = 10;
  /**
   * With the pairs, every later header field moves against V3: NXTBLK is at 16 in V3 but 18 here.
   */
  private static final short V4_O_WHOLE_DATA_OFF = 12;
  private static final short V4_O_WHOLE_DATA_SEG = 16;
  private static final short V4_O_NXTBLK_OFF = 18;
  private static final short V4_O_NXTBLK_SEG = 22;
  private static final short V4_O_NXTREC_OFF = 24;
  private static final short V4_O_NXTREC_SEG = 28;
  private static final short V4_O_1STREC_OFF = 30;
  private static final short V4_O_1STREC_SEG = 34;
  private static final short V4_O_FREEREC_OFF = 36;
  private static final short V4_O_FREEREC_SEG = 40;
  private static final short V4_O_ROOT_VERS = 42;
  /**
   * FREENODE is also split, 4 positions for the offset and 2 for the segment before RECCOUNT at
   * 52.
   */
  private static final short V4_O_FREENODE_OFF = 46;
  private static final short V4_O_FREENODE_SEG = 50;
  private static final short V4_O_RECCOUNT = 52;
  private static final short V4_O_DELCOUNT = 56;
  private static final short V4_O_NEXTUNIQ = 60;
  private static final short V4_O_IVERSION = 64;
  private static final short V4_O_COLLATE = 68;
  private static final short V4_O_NODE_USAGE = 72;
  private static final short V4_O_FREEFAILS = 76;
  private static final short V4_O_OPEN_CNT = 78;
  private static final short V4_O_NODES_USED = 80;
  private static final short V4_O_NODES_FREE = 82;
  private static final short V4_O_REC_OVERHEAD = 84;
  private static final short V4_O_DUPKEYS = 86;
  private static final short V4_O_BROKEN = 88;
  private static final short V4_O_UPDATING = 90;
  /**
   * I_NXTBLK_OFF, I_NXTBLK_SEG, DATA_SEGS, INDEX_SEGS and MAX_SEG_SIZE fill slots 35 to 39, which
   * are -1 in V3.
   */
  private static final short V4_O_I_NXTBLK_OFF = 92;
  private static final short V4_O_I_NXTBLK_SEG = 96;
  private static final short V4_O_DATA_SEGS = 98;
  private static final short V4_O_INDEX_SEGS = 100;
  private static final short V4_O_MAX_SEG_SIZE = 102;
  /**
   * FILESIZE stays in slot 40 as in V3, though its position is 106 here against 12 there.
   */
  private static final short V4_O_FILESIZE = 106;
  private static final short V4_O_WHOLE_INDEX_OFF = 110;
  private static final short V4_O_WHOLE_INDEX_SEG = 114;
  /**
   * WHOLE_INDEX_SEG at 114 plus 2 reaches PHDR_SIZE = MAXREC = 116.
   */
  private static final short V4_PHDR_SIZE = 116;
  private static final short V4_O_MAXREC = 116;
  private static final short V4_O_MINREC = 118;
  private static final short V4_O_NKEYS = 120;
  private static final short V4_O_COMPRESS = 121;
  private static final short V4_O_ENCRYPT = 122;
  /**
   * MAXKSIZE at 123 and COMMENT at 128 leave a 5-position gap; COMMENT to KEYINFO is again 32.
   */
  private static final short V4_O_MAXKSIZE = 123;
  private static final short V4_O_COMMENT = 128;
  private static final short V4_O_KEYINFO = 160;
  /**
   * Adding the 2-position KEYROOT_SEG shifts each later field of this group by 2 against V3, so
   * KEYHEIGHT is 6 (V3: 4) and KOFF is 12 (V3: 10).
   */
  private static final short V4_O_KEYROOT_OFF = 0;
  private static final short V4_O_KEYROOT_SEG = 4;
  private static final short V4_O_KEYHEIGHT = 6;
  private static final short V4_O_NPARTS = 7;
  private static final short V4_O_KDUP = 8;
  private static final short V4_O_TOTALSIZE = 9;
  private static final short V4_O_KTYPE = 10;
  private static final short V4_O_KSIZE = 11;
  private static final short V4_O_KOFF = 12;
  /**
   * LEFT gets the same split, so UNIQ is 6 (V3: 4) and KEY is 10 (V3: 8).
   */
  private static final short V4_O_LEFT_OFF = 0;
  private static final short V4_O_LEFT_SEG = 4;
  private static final short V4_O_UNIQ = 6;
  private static final short V4_O_KEY = 10;
  /**
   * ENTRY_OVERHEAD stays KEY + 1, here 10 + 1 = 11.
   */
  private static final short V4_ENTRY_OVERHEAD = 11;
  /**
   * SEG_MULT, KEY_MULT, BLK_1_KEYS and BLK_N_KEYS are 3, 59, 5 and 8 here against 4, 32, 11 and 16
   * in V3, so reading slots 67 to 70 through getOffset yields the value for the layout in use.
   */
  private static final short V4_SEG_MULT = 3;
  private static final short V4_KEY_MULT = 59;
  private static final short V4_BLK_1_KEYS = 5;
  private static final short V4_BLK_N_KEYS = 8;
  private static final short V4_KEY_BLOCKS = 15;
  /**
   * The D_ and I_ groups both use 0, 4, 6, 8 and 12, and fill slots 71 to 75 and 76 to 80 in that
   * order.
   */
  private static final short V4_O_D_MAGIC = 0;
  private static final short V4_O_D_VERSION = 4;
  private static final short V4_O_D_SEGNUM = 6;
  private static final short V4_O_D_FILESIZE = 8;
  private static final short V4_O_D_IVERSION = 12;
  private static final short V4_O_I_MAGIC = 0;
  private static final short V4_O_I_VERSION = 4;
  private static final short V4_O_I_SEGNUM = 6;
  private static final short V4_O_I_FILESIZE = 8;
  private static final short V4_O_I_IVERSION = 12;

  /**
   * Same slot order as V3Offsets; slot 43, which V3 and V5 fill with FUTURE_USE, holds -1 here.
   */
  private static final short[] V4_OFFSETS =
      new short[] {
        V4_O_MAGIC,
        V4_O_VERSION,
        V4_O_BLKMULT,
        V4_O_PREALLOC,
        V4_O_EXTENSION,
        V4_O_WHOLE_DATA_OFF,
        V4_O_WHOLE_DATA_SEG,
        V4_O_NXTBLK_OFF,
        V4_O_NXTBLK_SEG,
        V4_O_NXTREC_OFF,
        V4_O_NXTREC_SEG,
        V4_O_1STREC_OFF,
        V4_O_1STREC_SEG,
        V4_O_FREEREC_OFF,
        V4_O_FREEREC_SEG,
        UNUSED_OFFSET,
        UNUSED_OFFSET,
        V4_O_ROOT_VERS,
        V4_O_FREENODE_OFF,
        V4_O_FREENODE_SEG,
        V4_O_RECCOUNT,
        V4_O_DELCOUNT,
        UNUSED_OFFSET,
        V4_O_NEXTUNIQ,
        V4_O_IVERSION,
        V4_O_COLLATE,
        V4_O_NODE_USAGE,
        V4_O_FREEFAILS,
        V4_O_OPEN_CNT,
        V4_O_NODES_USED,
        V4_O_NODES_FREE,
        V4_O_REC_OVERHEAD,
        V4_O_DUPKEYS,
        V4_O_BROKEN,
        V4_O_UPDATING,
        V4_O_I_NXTBLK_OFF,
        V4_O_I_NXTBLK_SEG,
        V4_O_DATA_SEGS,
        V4_O_INDEX_SEGS,
        V4_O_MAX_SEG_SIZE,
        V4_O_FILESIZE,
        V4_O_WHOLE_INDEX_OFF,
        V4_O_WHOLE_INDEX_SEG,
        UNUSED_OFFSET,
        V4_PHDR_SIZE,
        V4_O_MAXREC,
        V4_O_MINREC,
        V4_O_NKEYS,
        V4_O_COMPRESS,
        V4_O_ENCRYPT,
        V4_O_MAXKSIZE,
        V4_O_COMMENT,
        V4_O_KEYINFO,
        V4_O_KEYROOT_OFF,
        V4_O_KEYROOT_SEG,
        V4_O_KEYHEIGHT,
        V4_O_NPARTS,
        V4_O_KDUP,
        V4_O_TOTALSIZE,
        V4_O_KTYPE,
        V4_O_KSIZE,
        V4_O_KOFF,
        V4_O_LEFT_OFF,
        V4_O_LEFT_SEG,
        V4_O_UNIQ,
        V4_O_KEY,
        V4_ENTRY_OVERHEAD,
        V4_SEG_MULT,
        V4_KEY_MULT,
        V4_BLK_1_KEYS,
        V4_BLK_N_KEYS,
        V4_O_D_MAGIC,
        V4_O_D_VERSION,
        V4_O_D_SEGNUM,
        V4_O_D_FILESIZE,
        V4_O_D_IVERSION,
        V4_O_I_MAGIC,
        V4_O_I_VERSION,
        V4_O_I_SEGNUM,
        V4_O_I_FILESIZE,
        V4_O_I_IVERSION
      };

  /**
   * Stores a reference to the static array, so all V4Offsets instances share one table.
   */
  public V4Offsets() {
    setVisionOffsets(V4_OFFSETS);
  }
}
