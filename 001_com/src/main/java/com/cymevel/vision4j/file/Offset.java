/*
 * Names the fields of the file headers and maps each field to its position for a given format
 * version. The constant's number is a field index, and the version picks the offsets table that
 * translates it, so callers write MAGIC.get(version) instead of keeping per-version positions.
 */
package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.offsets.AbstractOffsets;
import com.cymevel.vision4j.file.offsets.V3Offsets;
import com.cymevel.vision4j.file.offsets.V4Offsets;
import com.cymevel.vision4j.file.offsets.V5Offsets;
import com.cymevel.vision4j.file.offsets.V6Offsets;

public enum Offset
{
    MAGIC(0),
    VERSION(1),
    BLKMULT(2),
    PREALLOC(3),
    EXTENSION(4),
    WHOLE_DATA_OFF(5),
    WHOLE_DATA_SEG(6),
    NXTBLK_OFF(7),
    NXTBLK_SEG(8),
    NXTREC_OFF(9),
    NXTREC_SEG(10),
    FIRST_REC_OFF(11),
    FIRST_REC_SEG(12),
    FREEREC_OFF(13),
    FREEREC_SEG(14),
    ABREC_OFF(15),
    ABREC_SEG(16),
    ROOT_VERS(17),
    FREENODE_OFF(18),
    FREENODE_SEG(19),
    RECCOUNT(20),
    DELCOUNT(21),
    ABCOUNT(22),
    NEXTUNIQ(23),
    IVERSION(24),
    COLLATE(25),
    NODE_USAGE(26),
    FREEFAILS(27),
    OPEN_CNT(28),
    NODES_USED(29),
    NODES_FREE(30),
    REC_OVERHEAD(31),
    DUPKEYS(32),
    BROKEN(33),
    UPDATING(34),
    I_NXTBLK_OFF(35),
    I_NXTBLK_SEG(36),
    DATA_SEGS(37),
    INDEX_SEGS(38),
    MAX_SEG_SIZE(39),
    FILESIZE(40),
    WHOLE_INDEX_OFF(41),
    WHOLE_INDEX_SEG(42),
    FUTURE_USE(43),
    PHDR_SIZE(44),
    MAXREC(45),
    MINREC(46),
    NKEYS(47),
    COMPRESS(48),
    ENCRYPT(49),
    MAXKSIZE(50),
    COMMENT(51),
    KEYINFO(52),
    KEYROOT_OFF(53),
    KEYROOT_SEG(54),
    KEYHEIGHT(55),
    NPARTS(56),
    KDUP(57),
    TOTALSIZE(58),
    KTYPE(59),
    KSIZE(60),
    KOFF(61),
    LEFT_OFF(62),
    LEFT_SEG(63),
    UNIQ(64),
    KEY(65),
    ENTRY_OVERHEAD(66),
    SEG_MULT(67),
    KEY_MULT(68),
    BLK_1_KEYS(69),
    BLK_N_KEYS(70),
    D_MAGIC(71),
    D_VERSION(72),
    D_SEGNUM(73),
    D_FILESIZE(74),
    D_IVERSION(75),
    I_MAGIC(76),
    I_VERSION(77),
    I_SEGNUM(78),
    I_FILESIZE(79),
    I_IVERSION(80);

    /**
     * Indexed by version number; only versions 3 to 6 have tables, and entries 0 to 2 are null.
     */
    private static final AbstractOffsets[] OFFSETS = new AbstractOffsets[] {
            null,
            null,
            null,
            new V3Offsets(),
            new V4Offsets(),
            new V5Offsets(),
            new V6Offsets()
    };

    private final int offset;
    Offset(int offset) { this.offset = offset; }

    /**
     * version must be 3 to 6: lower values hit a null entry and higher ones fall outside the
     * array, and both cases throw.
     */
    public int get(int version) { return OFFSETS[version].getOffset(offset); }
}
