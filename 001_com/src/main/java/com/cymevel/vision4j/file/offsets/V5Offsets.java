/*
 * Supplies the V5 layout as the 81-slot table AbstractOffsets reads, with a value in every slot,
 * so getOffset returns no -1 for slots 0 to 80. It keeps V4's _OFF/_SEG pairs, adds an ABREC pair
 * and ABCOUNT, and widens several fields, which moves PHDR_SIZE from V4's 116 to 149. The
 * positions that restart at 0, and the D_ and I_ values, match V4. SEG_MULT, KEY_MULT, BLK_1_KEYS
 * and BLK_N_KEYS take new values.
 */
package com.cymevel.vision4j.file.offsets;

public class V5Offsets extends AbstractOffsets {
  private static final short V5_O_MAGIC = 0;
  private static final short V5_O_VERSION = 4;
  private static final short V5_O_BLKMULT = 6;
  /**
   * PREALLOC spans 8 to 12 here rather than V4's 8 to 10, so EXTENSION is 12 and each field
   * through FREEREC_SEG sits 4 further than in V4.
   */
  private static final short V5_O_PREALLOC = 8;
  private static final short V5_O_EXTENSION = 12;
  private static final short V5_O_WHOLE_DATA_OFF = 16;
  private static final short V5_O_WHOLE_DATA_SEG = 20;
  private static final short V5_O_NXTBLK_OFF = 22;
  private static final short V5_O_NXTBLK_SEG = 26;
  private static final short V5_O_NXTREC_OFF = 28;
  private static final short V5_O_NXTREC_SEG = 32;
  private static final short V5_O_1STREC_OFF = 34;
  private static final short V5_O_1STREC_SEG = 38;
  private static final short V5_O_FREEREC_OFF = 40;
  private static final short V5_O_FREEREC_SEG = 44;
  /**
   * The ABREC pair at 46 and 50 fills slots 15 and 16, which V3 and V4 set to -1, and adds 6
   * positions, so ROOT_VERS lands at 52 against V4's 42.
   */
  private static final short V5_O_ABREC_OFF = 46;
  private static final short V5_O_ABREC_SEG = 50;
  private static final short V5_O_ROOT_VERS = 52;
  private static final short V5_O_FREENODE_OFF = 56;
  private static final short V5_O_FREENODE_SEG = 60;
  private static final short V5_O_RECCOUNT = 62;
  private static final short V5_O_DELCOUNT = 66;
  /**
   * ABCOUNT at 70 sits between DELCOUNT (66) and NEXTUNIQ (74) and fills slot 22, which is -1 in
   * V3 and V4.
   */
  private static final short V5_O_ABCOUNT = 70;
  private static final short V5_O_NEXTUNIQ = 74;
  private static final short V5_O_IVERSION = 78;
  private static final short V5_O_COLLATE = 82;
  /**
   * NODE_USAGE to FREEFAILS is 92 - 86 = 6 positions, where V4 has 4.
   */
  private static final short V5_O_NODE_USAGE = 86;
  private static final short V5_O_FREEFAILS = 92;
  private static final short V5_O_OPEN_CNT = 94;
  /**
   * NODES_USED, NODES_FREE and REC_OVERHEAD are 4 apart (96, 100, 104), where V4's are 2 apart.
   */
  private static final short V5_O_NODES_USED = 96;
  private static final short V5_O_NODES_FREE = 100;
  private static final short V5_O_REC_OVERHEAD = 104;
  private static final short V5_O_DUPKEYS = 106;
  private static final short V5_O_BROKEN = 108;
  private static final short V5_O_UPDATING = 110;
  private static final short V5_O_I_NXTBLK_OFF = 112;
  private static final short V5_O_I_NXTBLK_SEG = 116;
  private static final short V5_O_DATA_SEGS = 118;
  private static final short V5_O_INDEX_SEGS = 120;
  private static final short V5_O_MAX_SEG_SIZE = 122;
  private static final short V5_O_FILESIZE = 126;
  private static final short V5_O_WHOLE_INDEX_OFF = 130;
  private static final short V5_O_WHOLE_INDEX_SEG = 134;
  /**
   * FUTURE_USE (136) to PHDR_SIZE (149) is 13 positions, so MAXREC starts at an odd position.
   */
  private static final short V5_O_FUTURE_USE = 136;
  private static final short V5_PHDR_SIZE = 149;
  /**
   * MAXREC, MINREC and NKEYS are 4 apart (149, 153, 157), where V4's are 2 apart; the next three
   * step by 1, up to MAXKSIZE at 160.
   */
  private static final short V5_O_MAXREC = 149;
  private static final short V5_O_MINREC = 153;
  private static final short V5_O_NKEYS = 157;
  private static final short V5_O_COMPRESS = 158;
  private static final short V5_O_ENCRYPT = 159;
  private static final short V5_O_MAXKSIZE = 160;
  /**
   * COMMENT follows MAXKSIZE by 2 positions rather than V4's 5, and KEYINFO is 162 + 32 = 194.
   */
  private static final short V5_O_COMMENT = 162;
  private static final short V5_O_KEYINFO = 194;
  private static final short V5_O_KEYROOT_OFF = 0;
  private static final short V5_O_KEYROOT_SEG = 4;
  private static final short V5_O_KEYHEIGHT = 6;
  private static final short V5_O_NPARTS = 7;
  private static final short V5_O_KDUP = 8;
  private static final short V5_O_TOTALSIZE = 9;
  private static final short V5_O_KTYPE = 10;
  private static final short V5_O_KSIZE = 11;
  private static final short V5_O_KOFF = 12;
  private static final short V5_O_LEFT_OFF = 0;
  private static final short V5_O_LEFT_SEG = 4;
  private static final short V5_O_UNIQ = 6;
  private static final short V5_O_KEY = 10;
  private static final short V5_ENTRY_OVERHEAD = 11;
  /**
   * These replace V4's 3, 59, 5 and 8 in slots 67 to 70.
   */
  private static final short V5_SEG_MULT = 6;
  private static final short V5_KEY_MULT = 106;
  private static final short V5_BLK_1_KEYS = 3;
  private static final short V5_BLK_N_KEYS = 4;
  private static final short V5_KEY_BLOCKS = 30;
  /**
   * The D_ and I_ groups keep V4's values 0, 4, 6, 8 and 12.
   */
  private static final short V5_O_D_MAGIC = 0;
  private static final short V5_O_D_VERSION = 4;
  private static final short V5_O_D_SEGNUM = 6;
  private static final short V5_O_D_FILESIZE = 8;
  private static final short V5_O_D_IVERSION = 12;
  private static final short V5_O_I_MAGIC = 0;
  private static final short V5_O_I_VERSION = 4;
  private static final short V5_O_I_SEGNUM = 6;
  private static final short V5_O_I_FILESIZE = 8;
  private static final short V5_O_I_IVERSION = 12;

  /**
   * Unlike V3, V4 and V6, this table has no UNUSED_OFFSET entry.
   */
  private static final short[] V5_OFFSETS =
      new short[] {
        V5_O_MAGIC,
        V5_O_VERSION,
        V5_O_BLKMULT,
        V5_O_PREALLOC,
        V5_O_EXTENSION,
        V5_O_WHOLE_DATA_OFF,
        V5_O_WHOLE_DATA_SEG,
        V5_O_NXTBLK_OFF,
        V5_O_NXTBLK_SEG,
        V5_O_NXTREC_OFF,
        V5_O_NXTREC_SEG,
        V5_O_1STREC_OFF,
        V5_O_1STREC_SEG,
        V5_O_FREEREC_OFF,
        V5_O_FREEREC_SEG,
        V5_O_ABREC_OFF,
        V5_O_ABREC_SEG,
        V5_O_ROOT_VERS,
        V5_O_FREENODE_OFF,
        V5_O_FREENODE_SEG,
        V5_O_RECCOUNT,
        V5_O_DELCOUNT,
        V5_O_ABCOUNT,
        V5_O_NEXTUNIQ,
        V5_O_IVERSION,
        V5_O_COLLATE,
        V5_O_NODE_USAGE,
        V5_O_FREEFAILS,
        V5_O_OPEN_CNT,
        V5_O_NODES_USED,
        V5_O_NODES_FREE,
        V5_O_REC_OVERHEAD,
        V5_O_DUPKEYS,
        V5_O_BROKEN,
        V5_O_UPDATING,
        V5_O_I_NXTBLK_OFF,
        V5_O_I_NXTBLK_SEG,
        V5_O_DATA_SEGS,
        V5_O_INDEX_SEGS,
        V5_O_MAX_SEG_SIZE,
        V5_O_FILESIZE,
        V5_O_WHOLE_INDEX_OFF,
        V5_O_WHOLE_INDEX_SEG,
        V5_O_FUTURE_USE,
        V5_PHDR_SIZE,
        V5_O_MAXREC,
        V5_O_MINREC,
        V5_O_NKEYS,
        V5_O_COMPRESS,
        V5_O_ENCRYPT,
        V5_O_MAXKSIZE,
        V5_O_COMMENT,
        V5_O_KEYINFO,
        V5_O_KEYROOT_OFF,
        V5_O_KEYROOT_SEG,
        V5_O_KEYHEIGHT,
        V5_O_NPARTS,
        V5_O_KDUP,
        V5_O_TOTALSIZE,
        V5_O_KTYPE,
        V5_O_KSIZE,
        V5_O_KOFF,
        V5_O_LEFT_OFF,
        V5_O_LEFT_SEG,
        V5_O_UNIQ,
        V5_O_KEY,
        V5_ENTRY_OVERHEAD,
        V5_SEG_MULT,
        V5_KEY_MULT,
        V5_BLK_1_KEYS,
        V5_BLK_N_KEYS,
        V5_O_D_MAGIC,
        V5_O_D_VERSION,
        V5_O_D_SEGNUM,
        V5_O_D_FILESIZE,
        V5_O_D_IVERSION,
        V5_O_I_MAGIC,
        V5_O_I_VERSION,
        V5_O_I_SEGNUM,
        V5_O_I_FILESIZE,
        V5_O_I_IVERSION
      };

  /**
   * Stores a reference to the static array; no per-instance copy is made.
   */
  public V5Offsets() {
    setVisionOffsets(V5_OFFSETS);
  }
}
