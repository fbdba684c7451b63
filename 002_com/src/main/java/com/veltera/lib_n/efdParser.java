package com.veltera.lib_n;

import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Each item below is a view onto a shared Memory block at a fixed byte offset. The offsets count
 * from the start of the top-level block, not from the immediate parent. So a child's offset equals
 * or exceeds its parent's, and moving one item means recomputing every sibling after it.
 */
public class efdParser implements VelteraClass {
    // Options the class was compiled with
    public static final String[] $comp_flags$ = {"efdParser", "-m1", "-oe", "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
            "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
    /**
     * Figurative ALL LOW-VALUES: a one-byte zero pattern repeated to fill whatever target it is
     * moved to.
     */
    static final LiteralAll ALL_LOW_VALUES = Factory.getAllLiteral(new byte[] { 0 });
    /**
     * Figurative ZERO. The false argument is passed to the factory exactly as it stands.
     */
    static final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    /**
     * Backing store for the whole file-level descriptor: 222 bytes. The last item,
     * EFD-NUM-KEY-FLDS at offset 102 with 120 one-byte entries, ends at 102 + 120 = 222, so the
     * size and that table must change together.
     */
    private Memory EFD_DESCRIPTION_MEM = Factory.getNotOptmzdMem(222);
    /**
     * Alphanumeric view over all 222 bytes. Moving into it overwrites every redefined subfield
     * below in one step.
     */
    private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION_MEM,
                                                          0, 222,
                                                          false, null, null,
                                                          null,
                                                          "EFD-DESCRIPTION",
                                                          false,
                                                          false);
    /**
     * One-byte COMP-X item holding at most 2 decimal digits. The same pattern holds throughout: 1
     * byte gives 2 digits, 2 bytes give 4, 4 bytes give 9.
     */
    private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION,
                                                         0, 1,
                                                         false, null, null,
                                                         null, "EFD-VERSION",
                                                         false, 2, 0, false,
                                                         false, false);
    /**
     * Text fields here are fixed width: 30 bytes at 1..30, then EFD-FILENAME at 31..60 and
     * EFD-FILETYPE at 61..70. Longer values are cut to fit and shorter ones padded.
     */
    private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION,
                                                          1, 30,
                                                          false, null, null,
                                                          null,
                                                          "EFD-SELECT-NAME",
                                                          false,
                                                          false);
    private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION,
                                                       31, 30,
                                                       false, null, null,
                                                       null, "EFD-FILENAME",
                                                       false, false);
    private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION,
                                                       61, 10,
                                                       false, null, null,
                                                       null, "EFD-FILETYPE",
                                                       false, false);
    /**
     * Four-byte COMP-X record size at 71..74 (9 digits), immediately followed by the minimum size
     * at 75..78.
     */
    private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                 71, 4,
                                                                 false,
                                                                 null, null,
                                                                 null,
                                                                 "EFD-MAX-RECORD-SIZE",
                                                                 false, 9, 0,
                                                                 false,
                                                                 false,
                                                                 false);
    private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                 75, 4,
                                                                 false,
                                                                 null, null,
                                                                 null,
                                                                 "EFD-MIN-RECORD-SIZE",
                                                                 false, 9, 0,
                                                                 false,
                                                                 false,
                                                                 false);
    /**
     * A single byte, so the key count is limited to 0..99 as a 2-digit value.
     */
    private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                79, 1,
                                                                false,
                                                                null, null,
                                                                null,
                                                                "EFD-NUMBER-OF-KEYS",
                                                                false, 2, 0,
                                                                false, false,
                                                                false);
    /**
     * The counters from 80 to 101 are all 2-byte COMP-X, 4 digits each: 11 consecutive items
     * spanning 80 + 11 * 2 = 102.
     */
    private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                   80, 2,
                                                                   false,
                                                                   null, null,
                                                                   null,
                                                                   "EFD-NUMBER-CONDITIONS",
                                                                   false, 4, 0,
                                                                   false,
                                                                   false,
                                                                   false);
    private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                               82, 2,
                                                               false,
                                                               null, null,
                                                               null,
                                                               "EFD-NUMBER-FIELDS",
                                                               false, 4, 0,
                                                               false, false,
                                                               false);
    private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                     84, 2,
                                                                     false,
                                                                     null, null,
                                                                     null,
                                                                     "EFD-TOTAL-NUMBER-FIELDS",
                                                                     false, 4, 0,
                                                                     false,
                                                                     false,
                                                                     false);
    private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                        86, 2,
                                                                        false,
                                                                        null, null,
                                                                        null,
                                                                        "EFD-TOTAL-NUMBER-ALLFIELDS",
                                                                        false, 4, 0,
                                                                        false,
                                                                        false,
                                                                        false);
    private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                           88, 2,
                                                           false, null, null,
                                                           null,
                                                           "EFD-KEY-INDEX",
                                                           false, 4, 0, false,
                                                           false, false);
    private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                             90, 2,
                                                             false, null, null,
                                                             null,
                                                             "EFD-FIELD-INDEX",
                                                             false, 4, 0, false,
                                                             false, false);
    /**
     * Saved, minimum and maximum field indexes share the descriptor block with the working index.
     * Clearing EFD-DESCRIPTION therefore resets these bookmarks too.
     */
    private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                  92, 2,
                                                                  false,
                                                                  null, null,
                                                                  null,
                                                                  "SAVE-EFD-FIELD-INDEX",
                                                                  false, 4, 0,
                                                                  false,
                                                                  false,
                                                                  false);
    private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                 94, 2,
                                                                 false,
                                                                 null, null,
                                                                 null,
                                                                 "MIN-EFD-FIELD-INDEX",
                                                                 false, 4, 0,
                                                                 false,
                                                                 false,
                                                                 false);
    private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                 96, 2,
                                                                 false,
                                                                 null, null,
                                                                 null,
                                                                 "MAX-EFD-FIELD-INDEX",
                                                                 false, 4, 0,
                                                                 false,
                                                                 false,
                                                                 false);
    private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
                                                            98, 2,
                                                            false, null, null,
                                                            null,
                                                            "EFD-COND-INDEX",
                                                            false, 4, 0, false,
                                                            false, false);
    private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION,
                                                                    100, 2,
                                                                    false,
                                                                    null, null,
                                                                    null,
                                                                    "EFD-MAX-FIELD-NAME-LEN",
                                                                    false, 4,
                                                                    0, false,
                                                                    false,
                                                                    false);
    /**
     * Table of 120 one-byte entries starting at 102. The two arrays give the element step (1 byte)
     * and the occurrence count (120). Entry n lives at byte 102 + (n - 1).
     */
    private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION,
                                                              102, 1,
                                                              false, null,
                                                              new int[] { 1 },
                                                              new int[] { 120 },
                                                              "EFD-NUM-KEY-FLDS",
                                                              false, 2, 0,
                                                              false, false,
                                                              false);
    /**
     * Backing store for one key description: 596 bytes of key data plus a 2-byte index buffer at
     * 596, totalling 598.
     */
    private Memory EFD_KEY_DESCRIPTION_GROUP_MEM = Factory.getNotOptmzdMem(598);
    private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP_MEM,
                                                                    0, 598,
                                                                    false, null,
                                                                    null, null,
                                                                    "EFD-KEY-DESCRIPTION-GROUP",
                                                                    false,
                                                                    false);
    /**
     * Covers bytes 0..595 only, so moving to EFD-KEY-DESCRIPTION leaves EFD-KEY-INDEX-BUF at
     * 596..597 untouched.
     */
    private PicX EFD_KEY_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP,
                                                              0, 596,
                                                              false, null,
                                                              null, null,
                                                              "EFD-KEY-DESCRIPTION",
                                                              false,
                                                              false);
    /**
     * Segment count and duplicate flag are DISPLAY digits, not binary, so they hold character
     * digits. 2 bytes give 0..99 and 1 byte gives 0..9.
     */
    private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,
                                                                         0, 2,
                                                                         false,
                                                                         null, null,
                                                                         null,
                                                                         "EFD-NUMBER-OF-SEGMENTS",
                                                                         false, 2, 0,
                                                                         false,
                                                                         false,
                                                                         false);
    private NumericVar EFD_ALLOW_DUP_FLAG = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,
                                                                     2, 1,
                                                                     false,
                                                                     null, null,
                                                                     null,
                                                                     "EFD-ALLOW-DUP-FLAG",
                                                                     false, 1, 0,
                                                                     false,
                                                                     false,
                                                                     false);
    /**
     * 16 segment entries of 5 bytes each, starting at 3. They end at 3 + 5 * 16 = 83, which is
     * where EFD-NUM-OF-KEY-FIELDS begins. A different step or count would overlap that byte.
     */
    private PicX EFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,
                                                                  3, 5,
                                                                  false, null,
                                                                  new int[] { 5 },
                                                                  new int[] { 16 },
                                                                  "EFD-SEGMENT-DESCRIPTION",
                                                                  false,
                                                                  false);
    /**
     * Inside each 5-byte segment entry, byte 0 is the length (1-byte COMP-X, up to 99) and bytes
     * 1..4 are the offset (4-byte COMP-X). Both inherit the parent's step of 5 and count of 16.
     */
    private NumericVar EFD_SEGMENT_LENGTH = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,
                                                                3, 1,
                                                                false, null,
                                                                new int[] { 5 },
                                                                new int[] { 16 },
                                                                "EFD-SEGMENT-LENGTH",
                                                                false, 2, 0,
                                                                false, false,
                                                                false);
    private NumericVar EFD_SEGMENT_OFFSET = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,
                                                                4, 4,
                                                                false, null,
                                                                new int[] { 5 },
                                                                new int[] { 16 },
                                                                "EFD-SEGMENT-OFFSET",
                                                                false, 9, 0,
                                                                false, false,
                                                                false);
    /**
     * Key field count sits between the segment table and the key field table. It is one byte, so
     * at most 99 as a value, though the table below has only 16 slots.
     */
    private NumericVar EFD_NUM_OF_KEY_FIELDS = Factory.getVarCompX(EFD_KEY_DESCRIPTION,
                                                                   83, 1,
                                                                   false,
                                                                   null, null,
                                                                   null,
                                                                   "EFD-NUM-OF-KEY-FIELDS",
                                                                   false, 2, 0,
                                                                   false,
                                                                   false,
                                                                   false);
    /**
     * 16 entries of 32 bytes each from offset 84. They end at 84 + 32 * 16 = 596, exactly the
     * length of EFD-KEY-DESCRIPTION.
     */
    private PicX EFD_KEY_FIELDS = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,
                                                         84, 32,
                                                         false, null,
                                                         new int[] { 32 },
                                                         new int[] { 16 },
                                                         "EFD-KEY-FIELDS",
                                                         false,
                                                         false);
    /**
     * Each 32-byte key field entry holds a 30-byte name followed by a 2-byte field number. The
     * number sits at 84 + 30 = 114 in the first entry and 32 bytes further on in each later one.
     */
    private PicX EFD_KEY_FIELD_NAME = Factory.getVarAlphanum(EFD_KEY_FIELDS,
                                                             84, 30,
                                                             false, null,
                                                             new int[] { 32 },
                                                             new int[] { 16 },
                                                             "EFD-KEY-FIELD-NAME",
                                                             false, false);
    private NumericVar EFD_KEY_FIELD_NUM = Factory.getVarCompX(EFD_KEY_FIELDS,
                                                               114, 2,
                                                               false, null,
                                                               new int[] { 32 },
                                                               new int[] { 16 },
                                                               "EFD-KEY-FIELD-NUM",
                                                               false, 4, 0,
                                                               false, false,
                                                               false);
    /**
     * The only item outside EFD-KEY-DESCRIPTION within the group. It survives moves into the key
     * description and is cleared only through the group view.
     */
    private NumericVar EFD_KEY_INDEX_BUF = Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP,
                                                               596, 2,
                                                               false, null,
                                                               null, null,
                                                               "EFD-KEY-INDEX-BUF",
                                                               false, 4, 0,
                                                               false, false,
                                                               false);

    /**
     * Backing store for one condition entry: 114 bytes. The redefined views below cover bytes
     * 0..83 of it.
     */
    private Memory EFD_CONDITION_DESCRIPTION_MEM = Factory.getNotOptmzdMem(114);
    private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION_MEM,
                                                                    0, 114,
                                                                    false, null,
                                                                    null, null,
                                                                    "EFD-CONDITION-DESCRIPTION",
                                                                    false,
                                                                    false);

    /**
     * Byte 0 is the condition type (1-byte COMP-X) and byte 1 a one-character flag. The variant
     * area starts at 2.
     */
    private NumericVar EFD_CONDITION_TYPE = Factory.getVarCompX(EFD_CONDITION_DESCRIPTION,
                                                                0, 1,
                                                                false, null,
                                                                null, null,
                                                                "EFD-CONDITION-TYPE",
                                                                false, 2, 0,
                                                                false, false,
                                                                false);
    private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,
                                                             1, 1,
                                                             false, null,
                                                             null, null,
                                                             "EFD-CONDITION-FLAG",
                                                             false, false);

    /**
     * 82-byte variant area at 2..83. Its subfields give one layout of these bytes: field number at
     * 2..3, field name at 4..33, and value at 34..83.
     */
    private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,
                                                               2, 82,
                                                               false, null,
                                                               null, null,
                                                               "EFD-OTHER-CONDITIONS",
                                                               false, false);
    private NumericVar EFD_OTHER_FIELDNUM = Factory.getVarCompX(EFD_OTHER_CONDITIONS,
                                                                2, 2,
                                                                false, null,
                                                                null, null,
                                                                "EFD-OTHER-FIELDNUM",
                                                                false, 4, 0,
                                                                false, false,
                                                                false);
    private PicX EFD_OTHER_FIELDNAME = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,
                                                              4, 30,
                                                              false, null,
                                                              null, null,
                                                              "EFD-OTHER-FIELDNAME",
                                                              false, false);
    private PicX EFD_OTHER_FIELD_VAL = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,
                                                              34, 50,
                                                              false, null,
                                                              null, null,
                                                              "EFD-OTHER-FIELD-VAL",
                                                              false, false);
    /**
     * Redefines the first 36 bytes of the 50-byte value (34..69), so writing either view changes
     * the other.
     */
    private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL,
                                                               34, 36,
                                                               false, null,
                                                               null, null,
                                                               "EFD-OTHER-FIELD-NUMS",
                                                               false, false);
    /**
     * The remaining items are declared without a layout here and are null until assigned. Code
     * that touches them must run after they are set up.
     */
    private NumericVar EFD_COND_VAL_1;
    private NumericVar EFD_COND_VAL_2;
    private PicX EFD_AND_CONDITIONS;
    private NumericVar EFD_CONDITION_1;
    private NumericVar EFD_CONDITION_2;
    private PicX EFD_CONDITION_TABLENAME;

    private Memory EFD_FIELD_DESCRIPTION_MEM;
    private PicX EFD_FIELD_DESCRIPTION;
    private NumericVar EFD_FIELD_OFFSET;
    private NumericVar EFD_FIELD_LENGTH;
    private NumericVar EFD_FIELD_TYPE;
    private NumericVar EFD_FIELD_DIGITS;
    private NumericVar EFD_FIELD_SCALE;
    private PicX EFD_FIELD_DBTYPE;
    private PicX EFD_FIELD_FORMAT;
    private NumericVar EFD_FIELD_USER_TYPE;
    private NumericVar EFD_FIELD_CONDITION;
    private NumericVar EFD_FIELD_LEVEL;
    private PicX EFD_FIELD_NAME;
    private NumericVar EFD_FIELD_OCCURS_DEPTH;
    private PicX EFD_FIELD_OCCURS_TABLE;
    private NumericVar EFD_FIELD_OCC_MAX_IDX;
    private NumericVar EFD_FIELD_OCC_OFFSET;
    private NumericVar EFD_FIELD_IDX;
    private PicX EFD_BUF_FIELD_TYPE;

    private Memory RESULT_XMLWALKER_MEM;
    private PicX RESULT_XMLWALKER;
    private PicX XML_SELECT_NAME;
    private PicX XML_FILETYPE;
    private NumericVar XML_MAXRECLEN;
    private NumericVar XML_MINRECLEN;
    private NumericVar XML_ITEM_IDX;
    private NumericVar XML_ITEM_COUNT;
    private NumericVar XML_CONDITION_COUNT;
    private NumericVar XML_SIMPLE_CONDITION_COUNT;
    private NumericVar XML_IN_KEY;
    private NumericVar XML_LEVEL;
    private NumericVar XML_OCCURS_LEVEL;
    private NumericVar XML_OCCURS_NUMBER_1;
    private NumericVar XML_OCCURS_NUMBER_2;
    private NumericVar XML_OCCURS_NUMBER_3;
    private PicX XML_ITEM;
    private NumericVar ITEM_LEVEL;
    private NumericVar ITEM_ELEMENTARY;
    private PicX ITEM_NAME;
    private PicX ITEM_CHILD_NAME;
    private PicX ITEM_PARENT_NAME;
    private PicX ITEM_JNAME;
    private NumericVar ITEM_OFFSET;
    private PicX ITEM_TYPE;
    private PicX ITEM_JTYPE;
    private NumericVar ITEM_SIZE;
    private NumericVar ITEM_DIGITS;
    private NumericVar ITEM_SCALE;
    private PicX ITEM_DBTYPE;
    private PicX ITEM_FORMAT;
    private NumericVar ITEM_CONDITION;
    private PicX ITEM_MAXVALUE;
    private NumericVar ITEM_OCCURS_DIM;
    private PicX ITEM_OCCURS;
    private NumericVar ITEM_OCCURS_1;
    private NumericVar ITEM_OCCURS_2;
    private NumericVar ITEM_OCCURS_3;
    private PicX XML_KEYS;
    private NumericVar XML_KEY_COUNT;
    private NumericVar XML_SEGMENT_COUNT;
    private NumericVar XML_KEY_IDX;
    private PicX XML_KEY_G_DUPLICATE;
    private NumericVar XML_KEY_G_SEGMENTS;
    private PicX XML_KEY;
    private NumericVar XML_KEY_OFFSET;
    private NumericVar XML_KEY_SIZE;
    private PicX XML_KEY_NAME;
    private PicX XML_KEY_DUPLICATE;
    private NumericVar XML_SEGMENTS;
    private PicX XML_SEGMENT_NAME;
    private PicX XML_ARRAY_CLASSES;
    private NumericVar XML_ARRAY_CLASS_COUNT;
    private NumericVar XML_ARRAY_CLASS_IDX;
    private PicX XML_ARRAY_CLASS_CBLNAME;
    private PicX XML_ARRAY_CLASS;
    private NumericVar XML_REC_DEF_LAST_OCCURS;
    private NumericVar XML_REC_DEF_IDX;
    private NumericVar XML_REC_DEF_COUNT;
    private PicX XML_REC_DEF;
    private NumericVar XML_RD_LEVEL;
    private PicX XML_RD_NAME;
    private PicX XML_RD_PIC;
    private NumericVar XML_RD_OCCURS;
    private NumericVar XML_RD_OCCURS_SIZE;
    private NumericVar XML_RD_ORIGINAL_SIZE;
    private NumericVar XML_RD_ORIGINAL_OFFSET;
    private NumericVar XML_RD_PRIOR_FILLER_SIZE;
    private NumericVar XML_RD_AFTER_FILLER_SIZE;
    private NumericVar XML_RD_AFTER_FILLER_USED;
    private NumericVar XML_RD_PARENT_ITEM_IDX;
    private PicX XML_RD_REDEFINES;
    private NumericVar IDX_KEY;
    private NumericVar IDX_SEG;
    private NumericVar IDX_FIELD;
    private NumericVar IDX_FIELD_PARENT;
    private PicX FIELD_NAME;
    private NumericVar CONT_OCC;
    private PicX CONT_OCC_DIS;
    private NumericVar OCC_MAIN_IDX;
    private NumericVar SIZE_OCC_MAIN;
    private NumericVar IDX_OCC;
    private NumericVar TOT_SIZE_OCC;
    private NumericVar FIRST_TIME_OCC;
    private NumericVar BAK_EFD_FIELD_OFFSET;
    private PicX BUF_FIELD_TYPE;
    private NumericVar CONT_OCC2;
    private NumericVar OCC_MAIN_IDX2;
    private NumericVar SIZE_OCC_MAIN2;
    private NumericVar IDX_OCC2;
    private NumericVar TOT_SIZE_OCC2;
    private NumericVar FIRST_TIME_OCC2;
    private NumericVar BAK_EFD_FIELD_OFFSET2;
    private NumericVar CONT_OCC3;
    private NumericVar OCC_MAIN_IDX3;
    private NumericVar SIZE_OCC_MAIN3;
    private NumericVar IDX_OCC3;
    private NumericVar TOT_SIZE_OCC3;
    private NumericVar FIRST_TIME_OCC3;
    private NumericVar BAK_EFD_FIELD_OFFSET3;
    private PicX BAK_OCC2_ITEM_NAME;
    private PicX BUF_CONDITION_TYPE;

    private Memory BAK_XMLNAME_MEM;
    private PicX BAK_XMLNAME;

    private Memory ALLINFO_MEM;
    private NumericVar ALLINFO;
    private Memory FIRSTALLINFO_MEM;
    private NumericVar FIRSTALLINFO;
    private Memory BUFF_IDX_MEM;
    private NumericVar BUFF_IDX;

    private Memory XML_FIELD_OCCURS_LEVEL_MEM;
    private NumericVar XML_FIELD_OCCURS_LEVEL;
    private Memory XML_FIELD_DESCRIPTION_MEM;
    private PicX XML_FIELD_DESCRIPTION;
    private NumericVar XML_FIELD_OFFSET;
    private NumericVar XML_FIELD_LENGTH;
    private NumericVar XML_FIELD_TYPE;
    private NumericVar XML_FIELD_DIGITS;
    private NumericVar XML_FIELD_SCALE;
    private PicX XML_FIELD_DBTYPE;
    private PicX XML_FIELD_FORMAT;
    private NumericVar XML_FIELD_USER_TYPE;
    private NumericVar XML_FIELD_CONDITION;
    private NumericVar XML_FIELD_LEVEL;
    private PicX XML_FIELD_NAME;
    private NumericVar XML_FIELD_OCCURS_DEPTH;
    private PicX XML_FIELD_OCCURS_TABLE;
    private NumericVar XML_FIELD_OCC_MAX_IDX;
    private NumericVar XML_FIELD_OCC_OFFSET;
    private NumericVar XML_FIELD_IDX;
    private PicX XML_BUF_FIELD_TYPE;

    private Memory XML_CONDITION_DESCRIPTION_MEM;
    private PicX XML_CONDITION_DESCRIPTION;
    private NumericVar XML_CONDITION_TYPE;
    private PicX XML_CONDITION_FLAG;
    private PicX XML_OTHER_CONDITIONS;
    private NumericVar XML_OTHER_FIELDNUM;
    private PicX XML_OTHER_FIELDNAME;
    private PicX XML_OTHER_FIELD_VAL;
    private PicX XML_OTHER_FIELD_NUMS;
    private NumericVar XML_COND_VAL_1;
    private NumericVar XML_COND_VAL_2;
    private PicX XML_AND_CONDITIONS;
    private NumericVar XML_CONDITION_1;
    private NumericVar XML_CONDITION_2;
    private PicX XML_CONDITION_TABLENAME;

    private Memory XML_FIELD_OCCURS_LEVEL_A_MEM;
    private NumericVar XML_FIELD_OCCURS_LEVEL_A;
    private Memory XML_FIELD_DESCRIPTION_A_MEM;
    private PicX XML_FIELD_DESCRIPTION_A;
    private NumericVar XML_FIELD_OFFSET_A;
    private NumericVar XML_FIELD_LENGTH_A;
    private NumericVar XML_FIELD_TYPE_A;
    private NumericVar XML_FIELD_DIGITS_A;
    private NumericVar XML_FIELD_SCALE_A;
    private PicX XML_FIELD_DBTYPE_A;
    private PicX XML_FIELD_FORMAT_A;
    private NumericVar XML_FIELD_USER_TYPE_A;
    private NumericVar XML_FIELD_CONDITION_A;
    private NumericVar XML_FIELD_LEVEL_A;
    private PicX XML_FIELD_NAME_A;
    private NumericVar XML_FIELD_OCCURS_DEPTH_A;
    private PicX XML_FIELD_OCCURS_TABLE_A;
    private NumericVar XML_FIELD_OCC_MAX_IDX_A;
    private NumericVar XML_FIELD_OCC_OFFSET_A;
    private NumericVar XML_FIELD_IDX_A;
    private PicX XML_BUF_FIELD_TYPE_A;

    /**
     * Prefix text for reporting a JDOM parse failure, followed by the exception detail.
     */
    static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral(
            "JDOM Exception while parsing XML: ");
    static final PicX COMMA_LITERAL = Factory.getStrLiteral(",");
    /**
     * Numeric literals are built once as shared static constants. Each takes 2 integer digits and
     * 0 decimals, so values above 99 will not fit this pattern.
     */
    static final NumericVar NUM_10 = Factory.getNumLiteral(10L,
                                                           2, 0, false);
    static final NumericVar NUM_99 = Factory.getNumLiteral(99L,
                                                           2, 0, false);
    static final NumericVar NUM_11 = Factory.getNumLiteral(11L,
                                                           2, 0, false);
    static final NumericVar NUM_12 = Factory.getNumLiteral(12L,
                                                           2, 0, false);
    static final NumericVar NUM_13 = Factory.getNumLiteral(13L,
                                                           2, 0, false);
    static final NumericVar NUM_14 = Factory.getNumLiteral(14L,
                                                           2, 0, false);
    /**
     * Short operator tokens are matched as exact two-character strings, so comparisons depend on
     * case and length.
     */
    static final PicX OP_AND = Factory.getStrLiteral("an");
    static final NumericVar NUM_16 = Factory.getNumLiteral(16L,
                                                           2, 0, false);
    static final NumericVar NUM_17 = Factory.getNumLiteral(17L,
                                                           2, 0, false);
    static final NumericVar NUM_18 = Factory.getNumLiteral(18L,
                                                           2, 0, false);
    static final NumericVar NUM_19 = Factory.getNumLiteral(19L,
                                                           2, 0, false);
    static final PicX OP_LESS = Factory.getStrLiteral("lt");
    static final PicX FALSE_LITERAL = Factory.getStrLiteral("false");
    static final PicX OP_OR = Factory.getStrLiteral("or");
    static final PicX JBIGINT_LITERAL = Factory.getStrLiteral("JBigInt");
    /**
     * Zero literal with a single integer digit and no decimals.
     */
    static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,
                                                             1, 0, false);
}
