package com.veltera.lib_n;

import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.types_n.CobolVar;
import com.veltera.rts_n.GobackException;
import java.util.Iterator;
import org.jdom.Element;
import com.veltera.types_n.PicNumEdit;
import java.util.ArrayList;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts_n.WrapperException;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import java.io.File;
import java.io.IOException;
import org.jdom.JDOMException;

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
    /**
     * The second argument matches the value's digit count: 1 for single-digit values, 2 from
     * twenty upward. A value of 100 or more would need 3.
     */
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX COMP3_LITERAL = Factory.getStrLiteral("COMP-3");
    static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar numThree = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar numFour = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar NUM_FIVE = Factory.getNumLiteral(5L, 1, 0, false);
    static final NumericVar numSix = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar numSeven = Factory.getNumLiteral(7L, 1, 0, false);
    static final PicX strHyphen = Factory.getStrLiteral("-");
    static final NumericVar numEight = Factory.getNumLiteral(8L, 1, 0, false);
    static final NumericVar numNine = Factory.getNumLiteral(9L, 1, 0, false);
    /**
     * This is the first two-digit value, so its length argument changes to 2.
     */
    static final NumericVar numTwenty = Factory.getNumLiteral(20L, 2, 0, false);
    static final PicX strBigIntegerClass = Factory.getStrLiteral("java.math.BigInteger");
    static final PicX NUM_SIGN_SEP_LITERAL = Factory.getStrLiteral("NumSignSep");
    static final NumericVar numTwentyTwo = Factory.getNumLiteral(22L, 2, 0, false);
    static final NumericVar numTwentyThree = Factory.getNumLiteral(23L, 2, 0, false);
    static final NumericVar numTwentyFour = Factory.getNumLiteral(24L, 2, 0, false);
    static final NumericVar numTwentyFive = Factory.getNumLiteral(25L, 2, 0, false);
    static final NumericVar numTwentySix = Factory.getNumLiteral(26L, 2, 0, false);
    static final NumericVar numTwentySeven = Factory.getNumLiteral(27L, 2, 0, false);
    /**
     * Three bracket pairs. The one- and two-pair forms are held separately, so each depth is its
     * own literal and none is built from the others.
     */
    static final PicX THREE_DIM_BRACKETS = Factory.getStrLiteral("[][][]");
    static final PicX strUnderscore = Factory.getStrLiteral("_");
    static final NumericVar numTwentyEight = Factory.getNumLiteral(28L, 2, 0, false);
    /**
     * This holds 26 letters in the same order as the uppercase constant, so position i in one
     * matches position i in the other. Edit both together to keep them aligned.
     */
    static final PicX strLowerAlphabet = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
    static final NumericVar numTwentyNine = Factory.getNumLiteral(29L, 2, 0, false);
    static final PicX TWO_DIM_BRACKETS = Factory.getStrLiteral("[][]");
    static final PicX strArray = Factory.getStrLiteral("Array");
    static final PicX PACKED_POSITIVE_LITERAL = Factory.getStrLiteral("PackedPositive");
    static final PicX NATIVE_SIGNED_LITERAL = Factory.getStrLiteral("NativeSigned");
    /**
     * The trailing space separates this prefix from any text placed after it.
     */
    static final PicX XML_IO_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");
    static final PicX STR_ZERO_DIGIT = Factory.getStrLiteral("0");
    static final PicX NUM_UNSIGNED_LITERAL = Factory.getStrLiteral("NumUnsigned");
    static final PicX OP_GREATER = Factory.getStrLiteral("gt");
    static final PicX strAlphanum = Factory.getStrLiteral("Alphanum");
    static final PicX strJBigDecimal = Factory.getStrLiteral("JBigDecimal");
    static final PicX OP_OT = Factory.getStrLiteral("ot");
    /**
     * This is the figurative SPACE constant, which is distinct from the one-character literal " "
     * held in SINGLE_SPACE_LITERAL.
     */
    static final PicX spaceFigurative = Factory.getFigurativeSpace();
    static final PicX strLong = Factory.getStrLiteral("long");
    static final PicX strUpperAlphabet = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    static final PicX BINARY_UNSIGNED_LITERAL = Factory.getStrLiteral("BinaryUnsigned");
    static final PicX OP_LESS_EQUAL = Factory.getStrLiteral("le");
    static final PicX SEGMENT_TAG = Factory.getStrLiteral("segment");
    static final PicX COMP1_LITERAL = Factory.getStrLiteral("COMP-1");
    static final PicX BINARY_SIGNED_LITERAL = Factory.getStrLiteral("BinarySigned");
    /**
     * This opening form is incomplete. A count and CLOSE_PAREN_LITERAL must follow it to close the
     * parenthesis.
     */
    static final PicX NINE_OPEN_LITERAL = Factory.getStrLiteral("9(");
    static final PicX strXmlNotValid = Factory.getStrLiteral("xml not valid");
    static final PicX SIMPLE_CONDITION_TAG = Factory.getStrLiteral("simple_condition");
    static final PicX OP_EQUAL = Factory.getStrLiteral("eq");
    /**
     * A single zero byte, built from a byte array rather than from string text.
     */
    static final PicX NULL_BYTE_LITERAL = Factory.getStrLiteral(new byte[]{0});
    static final PicX ONE_DIM_BRACKETS = Factory.getStrLiteral("[]");
    static final PicX FIELD_TAG = Factory.getStrLiteral("field");
    static final PicX strJavaLangString = Factory.getStrLiteral("java.lang.String");
    static final PicX strJString = Factory.getStrLiteral("JString");
    static final PicX OPEN_PAREN_LITERAL = Factory.getStrLiteral("(");
    static final PicX strJLong = Factory.getStrLiteral("JLong");
    static final PicX NUM_SIGNED_LITERAL = Factory.getStrLiteral("NumSigned");
    /**
     * This is a one-character literal, not the figurative SPACE held in spaceFigurative.
     */
    static final PicX SINGLE_SPACE_LITERAL = Factory.getStrLiteral(" ");
    static final PicX strBigDecimalClass = Factory.getStrLiteral("java.math.BigDecimal");
    static final PicX strNine = Factory.getStrLiteral("9");
    static final PicX hiddenStr = Factory.getStrLiteral("Hidden");
    static final PicX OP_GREATER_EQUAL = Factory.getStrLiteral("ge");
    static final NumericVar numSixty = Factory.getNumLiteral(60L, 2, 0, false);
    static final PicX CLOSE_PAREN_LITERAL = Factory.getStrLiteral(")");
    static final NumericVar numSixtyOne = Factory.getNumLiteral(61L, 2, 0, false);
    static final PicX TABLE_TAG = Factory.getStrLiteral("table");
    static final PicX COMP_LITERAL = Factory.getStrLiteral("COMP");
    static final PicX OCCURS_TAG = Factory.getStrLiteral("occurs");
    /**
     * This prefix and the double underscore are both held as literals, so names built from them
     * use these exact characters.
     */
    static final PicX KEY_NAME_PREFIX = Factory.getStrLiteral("COB__K");
    static final PicX SIGN_S_LITERAL = Factory.getStrLiteral("S");
    static final PicX KEY_TAG = Factory.getStrLiteral("key");
    static final PicX PACKED_SIGNED_LITERAL = Factory.getStrLiteral("PackedSigned");
    /**
     * Like "9(", this needs a count and CLOSE_PAREN_LITERAL after it.
     */
    static final PicX X_OPEN_LITERAL = Factory.getStrLiteral("X(");
    static final PicX SIGN_TRAILING_SEPARATE_LITERAL = Factory.getStrLiteral("sign trailing separate");
    static final PicX CONDITION_TAG = Factory.getStrLiteral("condition");
    static final PicX strTrue = Factory.getStrLiteral("true");
    static final PicX strDoubleUnderscore = Factory.getStrLiteral("__");
    static final PicX PART_TAG = Factory.getStrLiteral("part");
    static final PicX COMP5_LITERAL = Factory.getStrLiteral("COMP-5");
    static final PicX LEFT_JUSTIFY_LITERAL = Factory.getStrLiteral("L");
    static final PicX OP_NOT_EQUAL = Factory.getStrLiteral("ne");
    /**
     * Like "9(", this needs a count and CLOSE_PAREN_LITERAL after it.
     */
    static final PicX V9_OPEN_LITERAL = Factory.getStrLiteral("V9(");
    static final PicX NATIVE_UNSIGNED_LITERAL = Factory.getStrLiteral("NativeUnsigned");
	
	

    // Lays out the COBOL working-storage items over their memory areas
    public efdParser() {

		// Mark the numeric view as a redefinition before laying its two values over the same bytes
		// as the field value.
		EFD_OTHER_FIELD_NUMS.setAsRedefines();
		// Offsets 34 and 52 are absolute within the 114-byte condition record, so the two 18-digit
		// signed values cover bytes 34 to 70.
		EFD_COND_VAL_1 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 34, 18, false, null, null, null, "EFD-COND-VAL-1", false, 18, 0, true, false, false);
		EFD_COND_VAL_2 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 52, 18, false, null, null, null, "EFD-COND-VAL-2", false, 18, 0, true, false, false);
		// Same overlay as in the XML condition table: bytes 2 to 6 are read either as the
		// other-conditions text or as two 2-byte condition numbers.
		EFD_AND_CONDITIONS = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 2, 4, false, null, null, null, "EFD-AND-CONDITIONS", false, false);
		EFD_AND_CONDITIONS.setAsRedefines();
		EFD_CONDITION_1 = Factory.getVarCompX(EFD_AND_CONDITIONS, 2, 2, false, null, null, null, "EFD-CONDITION-1", false, 4, 0, false, false, false);
		EFD_CONDITION_2 = Factory.getVarCompX(EFD_AND_CONDITIONS, 4, 2, false, null, null, null, "EFD-CONDITION-2", false, 4, 0, false, false, false);
		EFD_CONDITION_TABLENAME = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 84, 30, false, null, null, null, "EFD-CONDITION-TABLENAME", false, false);
		// 215-byte field description. Its layout matches one entry of XML_FIELD_DESCRIPTION byte
		// for byte, so an entry can be moved in or out as a single block.
		EFD_FIELD_DESCRIPTION_MEM = Factory.getNotOptmzdMem(215);
		EFD_FIELD_DESCRIPTION = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION_MEM, 0, 215, false, null, null, null, "EFD-FIELD-DESCRIPTION", false, false);
		// COMP-X widths follow the digit counts: 4 bytes hold 9 digits, 2 bytes hold 4 digits and
		// 1 byte holds 2 digits.
		EFD_FIELD_OFFSET = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 0, 4, false, null, null, null, "EFD-FIELD-OFFSET", false, 9, 0, false, false, false);
		EFD_FIELD_LENGTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 4, 4, false, null, null, null, "EFD-FIELD-LENGTH", false, 9, 0, false, false, false);
		EFD_FIELD_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 8, 1, false, null, null, null, "EFD-FIELD-TYPE", false, 2, 0,false, false, false);
		EFD_FIELD_DIGITS = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 9, 4, false, null, null, null, "EFD-FIELD-DIGITS", false, 9, 0, false, false, false);
		// Signed 2-byte binary with 3 digits, so the scale can be negative.
		EFD_FIELD_SCALE = Factory.getVarBinary(EFD_FIELD_DESCRIPTION, 13, 2, false, null, null, null, "EFD-FIELD-SCALE", false, 3, 0, true, false, false, false);
		EFD_FIELD_DBTYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 15, 32, false, null, null, null, "EFD-FIELD-DBTYPE", false, false);
		EFD_FIELD_FORMAT = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 47, 32, false, null, null, null, "EFD-FIELD-FORMAT", false, false);
		EFD_FIELD_USER_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 79, 2, false, null, null, null, "EFD-FIELD-USER-TYPE", false, 4, 0, false, false, false);
		EFD_FIELD_CONDITION = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 81, 2, false, null, null, null, "EFD-FIELD-CONDITION", false, 4, 0, false, false, false);
		EFD_FIELD_LEVEL = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 83, 1, false, null, null, null, "EFD-FIELD-LEVEL", false, 2, 0, false, false, false);
		EFD_FIELD_NAME = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 84, 30, false, null, null, null, "EFD-FIELD-NAME", false, false);
		EFD_FIELD_OCCURS_DEPTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 114, 1, false, null, null, null, "EFD-FIELD-OCCURS-DEPTH", false, 2, 0, false, false, false);
		// 16 occurs levels of 4 bytes each (2-byte max index plus 2-byte offset), covering bytes
		// 115 to 179.
		EFD_FIELD_OCCURS_TABLE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 115, 4, false, null, new int[]{4}, new int[]{16}, "EFD-FIELD-OCCURS-TABLE", false, false);
		EFD_FIELD_OCC_MAX_IDX = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 115, 2, false, null, new int[]{4}, new int[]{16}, "EFD-FIELD-OCC-MAX-IDX", false, 4, 0, false, false, false);
		EFD_FIELD_OCC_OFFSET = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 117, 2, false, null, new int[]{4}, new int[]{16}, "EFD-FIELD-OCC-OFFSET", false, 4, 0, false, false, false);
		// Starts right after the 64-byte occurs table: 115 + 16 * 4 = 179. Then 179 + 6 + 30 = 215
		// fills the record.
		EFD_FIELD_IDX = Factory.getVarDisplayAcu(EFD_FIELD_DESCRIPTION, 179, 6, false, null, null, null, "EFD-FIELD-IDX", false, 6, 0, false, false, false);
		EFD_BUF_FIELD_TYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 185, 30, false, null, null, null, "EFD-BUF-FIELD-TYPE", false, false);
		// Single working area of 338413 bytes that holds the walker result header, the item, key,
		// array-class and record-definition tables, and the trailing work fields.
		RESULT_XMLWALKER_MEM = Factory.getNotOptmzdMem(338413);
		// Every offset below is absolute within this 338413-byte area, including children of
		// groups, so a child's offset repeats its parent's start rather than being relative to it.
		RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
		XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null, null, "XML-SELECT-NAME", false, false);
		XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null, null, "XML-FILETYPE", false, false);
		XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false, false, false);
		XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null, null, null, "XML-MINRECLEN", false, 8, 0, false, false, false);
		XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
		XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
		XML_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 64, 3, false, null, null, null, "XML-CONDITION-COUNT", false, 3, 0, false, false, false);
		XML_SIMPLE_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 67, 3, false, null, null, null, "XML-SIMPLE-CONDITION-COUNT", false, 3, 0, false, false, false);
		// One-digit flag. The layout allows values 0 to 9 only.
		XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 70, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false, false, false);
		XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 71, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false, false, false);
		XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 73, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
		// Three occurs counters of 5 digits each, one per nesting level, so each level allows up
		// to 99999.
		XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 74, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 79, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 84, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
		// 512 item entries of 381 bytes each, starting at 89: 89 + 381 * 512 = 195161, which is
		// exactly where XML_KEYS begins. Changing the entry size or count shifts every later
		// offset.
		XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, new int[]{512}, "XML-ITEM", false, false);
		ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
		ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
		ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]{381}, new int[]{512}, "ITEM-NAME", false, false);
		ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 152, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-CHILD-NAME", false, false);
		ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 184, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-PARENT-NAME", false, false);
		ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 216, 60, false, null, new int[]{381}, new int[]{512}, "ITEM-JNAME", false, false);
		ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
		ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-TYPE", false, false);
		ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 314, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-JTYPE", false, false);
		ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-SIZE", false, 6, 0, false, false, false);
		ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
		ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-SCALE", false, 2, 0, false, false, false);
		ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-DBTYPE", false, false);
		ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-FORMAT", false, false);
		ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
		ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 422, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-MAXVALUE", false, false);
		ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
		// 15 bytes hold three 5-digit occurs counts, matching ITEM_OCCURS_DIM values of up to 3.
		ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM, 455, 15, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS", false, false);
		ITEM_OCCURS_1 = Factory.getVarDisplayAcu(ITEM_OCCURS, 455, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
		ITEM_OCCURS_2 = Factory.getVarDisplayAcu(ITEM_OCCURS, 460, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
		ITEM_OCCURS_3 = Factory.getVarDisplayAcu(ITEM_OCCURS, 465, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
		// 35982 bytes = 14 header bytes (count, segment count, index, group duplicate flag, group
		// segments) plus 64 keys of 562 bytes each (64 * 562 = 35968). The block ends at 231143,
		// where XML_ARRAY_CLASSES starts.
		XML_KEYS = Factory.getVarAlphanum(RESULT_XMLWALKER, 195161, 35982, false, null, null, null, "XML-KEYS", false, false);
		XML_KEY_COUNT = Factory.getVarDisplayAcu(XML_KEYS, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
		XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEYS, 195163, 2, false, null, null, null, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
		XML_KEY_IDX = Factory.getVarDisplayAcu(XML_KEYS, 195165, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);
		XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(XML_KEYS, 195167, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
		XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(XML_KEYS, 195173, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
		// Each 562-byte key entry is 50 bytes of offset, size, name, duplicate flag and segment
		// count, plus 16 segment names of 32 bytes (5 + 5 + 32 + 6 + 2 + 16 * 32 = 562).
		XML_KEY = Factory.getVarAlphanum(XML_KEYS, 195175, 562, false, null, new int[]{562}, new int[]{64}, "XML-KEY", false, false);
		XML_KEY_OFFSET = Factory.getVarDisplayAcu(XML_KEY, 195175, 5, false, null, new int[]{562}, new int[]{64}, "XML-KEY-OFFSET", false, 5, 0, false, false, false);
		XML_KEY_SIZE = Factory.getVarDisplayAcu(XML_KEY, 195180, 5, false, null, new int[]{562}, new int[]{64}, "XML-KEY-SIZE", false, 5, 0, false, false, false);
		XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]{562}, new int[]{64}, "XML-KEY-NAME", false, false);
		XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 195217, 6, false, null, new int[]{562}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
		XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]{562}, new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
		// Two-level table: the outer dimension steps 562 bytes per key and the inner one steps 32
		// bytes per segment, up to 16 segments per key.
		XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]{562, 32}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
		// 4100 bytes = two 2-digit counters plus two parallel tables of 64 names of 32 bytes each
		// (4 + 2 * 2048). The block ends at 235243.
		XML_ARRAY_CLASSES = Factory.getVarAlphanum(RESULT_XMLWALKER, 231143, 4100, false, null, null, null, "XML-ARRAY-CLASSES", false, false);
		XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 231147, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
		// The second parallel table starts 2048 bytes after the first (231147 + 64 * 32 = 233195).
		// Entry n of both tables belongs to the same array class.
		XML_ARRAY_CLASS = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 233195, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
		XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235243, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
		XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235248, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
		XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
		// 512 record-definition entries of 201 bytes each from 235254: 235254 + 102912 = 338166,
		// where the scalar work fields begin.
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
		XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
		XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-NAME", false, false);
		XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, new int[]{201}, new int[]{512}, "XML-RD-PIC", false, false);
		XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
		XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235361, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
		XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
		XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
		// Signed, unlike the neighbouring sizes, so a filler size may hold a negative value.
		XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_USED = Factory.getVarDisplayAcu(XML_REC_DEF, 235391, 1, false, null, new int[]{201}, new int[]{512}, "XML-RD-AFTER-FILLER-USED", false, 1, 0, false, false, false);
		XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[]{201}, new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
		XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-REDEFINES", false, false);
		// These scalars are packed one after another to the end of the area. Any size change here
		// has to be matched by every following offset and by the 338413 total.
		IDX_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338166, 3, false, NUM_ZERO, null, null, "IDX-KEY", false, 3, 0, false, false, false);
		IDX_SEG = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338169, 2, false, NUM_ZERO, null, null, "IDX-SEG", false, 2, 0, false, false, false);
		IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, NUM_ZERO, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
		IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, NUM_ZERO, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
		FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, spaceFigurative, null, null, "FIELD-NAME", false, false);
		CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, NUM_ONE, null, null, "CONT-OCC", false, 6, 0, false, false, false);
		CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
		OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, NUM_ZERO, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
		IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
		TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, NUM_ZERO, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
		FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, NUM_ZERO, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, NUM_ZERO, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
		// Zero-length any-length item laid at the same offset as CONT_OCC2. It occupies no bytes
		// of its own, so the next field starts at the same address.
		BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
		CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, NUM_ONE, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
		OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, NUM_ZERO, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
		IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
		TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, NUM_ZERO, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
		FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, NUM_ZERO, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, NUM_ZERO, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
		CONT_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338323, 3, false, NUM_ONE, null, null, "CONT-OCC3", false, 3, 0, false, false, false);
		OCC_MAIN_IDX3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338326, 3, false, null, null, null, "OCC-MAIN-IDX3", false, 3, 0, false, false, false);
		SIZE_OCC_MAIN3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338329, 6, false, NUM_ZERO, null, null, "SIZE-OCC-MAIN3", false, 6, 0, false, false, false);
		IDX_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338335, 3, false, null, null, null, "IDX-OCC3", false, 3, 0, false, false, false);
		TOT_SIZE_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338338, 6, false, NUM_ZERO, null, null, "TOT-SIZE-OCC3", false, 6, 0, false, false, false);
		FIRST_TIME_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338344, 1, false, NUM_ZERO, null, null, "FIRST-TIME-OCC3", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338345, 6, false, NUM_ZERO, null, null, "BAK-EFD-FIELD-OFFSET3", false, 6, 0, false, false, false);
		BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null, null, null, "BAK-OCC2-ITEM-NAME", false, false);
		// The last field ends at 338411 + 2 = 338413, which is exactly the size allocated for
		// RESULT_XMLWALKER_MEM.
		BUF_CONDITION_TYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 338411, 2, false, null, null, null, "BUF-CONDITION-TYPE", false, false);
		// Allocated with zero bytes. Its any-length view below starts empty.
		BAK_XMLNAME_MEM = Factory.getNotOptmzdMem(0);
		BAK_XMLNAME = Factory.getVarXAnyLength(BAK_XMLNAME_MEM, 0, 0, false, null, null, null, "BAK-XMLNAME", false, false);
		ALLINFO_MEM = Factory.getNotOptmzdMem(1);
		// Each of these standalone items has its own small memory, sized to the item's length,
		// outside the result area.
		ALLINFO = Factory.getVarDisplayAcu(ALLINFO_MEM, 0, 1, false, NUM_ZERO, null, null, "ALLINFO", false, 1, 0, false, false, false);
		FIRSTALLINFO_MEM = Factory.getNotOptmzdMem(1);
		FIRSTALLINFO = Factory.getVarDisplayAcu(FIRSTALLINFO_MEM, 0, 1, false, NUM_ONE, null, null, "FIRSTALLINFO", false, 1, 0, false, false, false);
		BUFF_IDX_MEM = Factory.getNotOptmzdMem(6);
		BUFF_IDX = Factory.getVarDisplayAcu(BUFF_IDX_MEM, 0, 6, false, NUM_ZERO, null, null, "BUFF-IDX", false, 6, 0, false, false, false);
		XML_FIELD_OCCURS_LEVEL_MEM = Factory.getNotOptmzdMem(4);
		// 4-byte native integer with 9 digits, kept in its own memory rather than inside the field
		// table.
		XML_FIELD_OCCURS_LEVEL = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_MEM, 0, 4, false, null, null, null, "XML-FIELD-OCCURS-LEVEL", false, 9, 0, false, false, false);
		// 99999 entries of 215 bytes each: 215 * 99999 = 21499785 bytes. Here the offsets restart
		// at 0 because this table has its own memory.
		XML_FIELD_DESCRIPTION_MEM = Factory.getNotOptmzdMem(21499785);
		XML_FIELD_DESCRIPTION = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_MEM, 0, 215, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DESCRIPTION", false, false);
		XML_FIELD_OFFSET = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 0, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-OFFSET", false, 9, 0, false, false, false);
		XML_FIELD_LENGTH = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 4, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-LENGTH", false, 9, 0, false, false, false);
		XML_FIELD_TYPE = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 8, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-TYPE", false, 2, 0, false, false, false);
		XML_FIELD_DIGITS = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 9, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DIGITS", false, 9, 0, false, false, false);
		XML_FIELD_SCALE = Factory.getVarBinary(XML_FIELD_DESCRIPTION, 13, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-SCALE", false, 3, 0, true, false, false, false);
		XML_FIELD_DBTYPE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 15, 32, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DBTYPE", false, false);
		XML_FIELD_FORMAT = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 47, 32, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-FORMAT", false, false);
		XML_FIELD_USER_TYPE = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 79, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-USER-TYPE", false, 4, 0, false, false, false);
		XML_FIELD_CONDITION = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 81, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-CONDITION", false, 4, 0, false, false, false);
		XML_FIELD_LEVEL = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 83, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-LEVEL", false, 2, 0, false, false, false);
		XML_FIELD_NAME = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 84, 30, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-NAME", false, false);
		XML_FIELD_OCCURS_DEPTH = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 114, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-OCCURS-DEPTH", false, 2, 0, false, false, false);
		// Nested table: the outer dimension steps 215 bytes per field and the inner one steps 4
		// bytes per occurs level, up to 16 levels. That gives 64 bytes from 115 to 179, where
		// XML_FIELD_IDX starts.
		XML_FIELD_OCCURS_TABLE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 115, 4, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCCURS-TABLE", false, false);
		XML_FIELD_OCC_MAX_IDX = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE, 115, 2, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCC-MAX-IDX", false, 4, 0, false, false, false);
		XML_FIELD_OCC_OFFSET = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE, 117, 2, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCC-OFFSET", false, 4, 0, false, false, false);
		XML_FIELD_IDX = Factory.getVarDisplayAcu(XML_FIELD_DESCRIPTION, 179, 6, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-IDX", false, 6, 0, false, false, false);
		XML_BUF_FIELD_TYPE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 185, 30, false, null, new int[]{215}, new int[]{99999}, "XML-BUF-FIELD-TYPE", false, false);
		// 64 conditions of 114 bytes each: 64 * 114 = 7296.
		XML_CONDITION_DESCRIPTION_MEM = Factory.getNotOptmzdMem(7296);
		XML_CONDITION_DESCRIPTION = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION_MEM, 0, 114, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-DESCRIPTION", false, false);
		XML_CONDITION_TYPE = Factory.getVarCompX(XML_CONDITION_DESCRIPTION, 0, 1, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-TYPE", false, 2, 0, false, false, false);
		XML_CONDITION_FLAG = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 1, 1, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-FLAG", false, false);
		XML_OTHER_CONDITIONS = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 2, 82, false, null, new int[]{114}, new int[]{64}, "XML-OTHER-CONDITIONS", false, false);
		XML_OTHER_FIELDNUM = Factory.getVarCompX(XML_OTHER_CONDITIONS, 2, 2, false, null, new int[]{114}, new int[]{64}, "XML-OTHER-FIELDNUM", false, 4, 0, false, false, false);
		XML_OTHER_FIELDNAME = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 4, 30, false, null, new int[]{114}, new int[]{64}, "XML-OTHER-FIELDNAME", false, false);
		XML_OTHER_FIELD_VAL = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 34, 50, false, null, new int[]{114}, new int[]{64}, "XML-OTHER-FIELD-VAL", false, false);
		// The two signed 18-digit values take bytes 34 to 70, the first 36 of the 50-byte field
		// value. Bytes 70 to 84 have no numeric view.
		XML_OTHER_FIELD_NUMS = Factory.getVarAlphanum(XML_OTHER_FIELD_VAL, 34, 36, false, null, new int[]{114}, new int[]{64}, "XML-OTHER-FIELD-NUMS", false, false);
		// Marked as a redefinition so that the numeric view shares storage with the field value
		// instead of receiving separate contents.
		XML_OTHER_FIELD_NUMS.setAsRedefines();
		XML_COND_VAL_1 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 34, 18, false, null, new int[]{114}, new int[]{64}, "XML-COND-VAL-1", false, 18, 0, true, false, false);
		XML_COND_VAL_2 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 52, 18, false, null, new int[]{114}, new int[]{64}, "XML-COND-VAL-2", false, 18, 0, true, false, false);
		// Overlays bytes 2 to 6 of the other-conditions area, the same bytes as XML_OTHER_FIELDNUM
		// and the first two of XML_OTHER_FIELDNAME. Writing either view changes the other.
		XML_AND_CONDITIONS = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 2, 4, false, null, new int[]{114}, new int[]{64}, "XML-AND-CONDITIONS", false, false);
		XML_AND_CONDITIONS.setAsRedefines();
		XML_CONDITION_1 = Factory.getVarCompX(XML_AND_CONDITIONS, 2, 2, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-1", false, 4, 0, false, false, false);
		XML_CONDITION_2 = Factory.getVarCompX(XML_AND_CONDITIONS, 4, 2, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-2", false, 4, 0, false, false, false);
		XML_CONDITION_TABLENAME = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 84, 30, false, null, new int[]{114}, new int[]{64}, "XML-CONDITION-TABLENAME", false, false);
		// A second, independent set of field-description tables with the same 215-byte layout as
		// the first, held in separate memory of the same size.
		XML_FIELD_OCCURS_LEVEL_A_MEM = Factory.getNotOptmzdMem(4);
		XML_FIELD_OCCURS_LEVEL_A = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_A_MEM, 0, 4, false, null, null, null, "XML-FIELD-OCCURS-LEVEL-A", false, 9, 0, false, false, false);
		XML_FIELD_DESCRIPTION_A_MEM = Factory.getNotOptmzdMem(21499785);
		XML_FIELD_DESCRIPTION_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A_MEM, 0, 215, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DESCRIPTION-A", false, false);
		XML_FIELD_OFFSET_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 0, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-OFFSET-A", false, 9, 0, false, false, false);
		XML_FIELD_LENGTH_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 4, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-LENGTH-A", false, 9, 0, false, false, false);
		XML_FIELD_TYPE_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 8, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-TYPE-A", false, 2, 0, false, false, false);
		XML_FIELD_DIGITS_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 9, 4, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DIGITS-A", false, 9, 0, false, false, false);
		XML_FIELD_SCALE_A = Factory.getVarBinary(XML_FIELD_DESCRIPTION_A, 13, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-SCALE-A", false, 3, 0, true, false, false, false);
		XML_FIELD_DBTYPE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 15, 32, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-DBTYPE-A", false, false);
		XML_FIELD_FORMAT_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 47, 32, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-FORMAT-A", false, false);
		XML_FIELD_USER_TYPE_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 79, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-USER-TYPE-A", false, 4, 0, false, false, false);
		XML_FIELD_CONDITION_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 81, 2, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-CONDITION-A", false, 4, 0, false, false, false);
		XML_FIELD_LEVEL_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 83, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-LEVEL-A", false, 2, 0, false, false, false);
		XML_FIELD_NAME_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 84, 30, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-NAME-A", false, false);
		XML_FIELD_OCCURS_DEPTH_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 114, 1, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-OCCURS-DEPTH-A", false, 2, 0, false, false, false);
		XML_FIELD_OCCURS_TABLE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 115, 4, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCCURS-TABLE-A", false, false);
		XML_FIELD_OCC_MAX_IDX_A = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE_A, 115, 2, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCC-MAX-IDX-A", false, 4, 0, false, false, false);
		XML_FIELD_OCC_OFFSET_A = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE_A, 117, 2, false, null, new int[]{215, 4}, new int[]{99999, 16}, "XML-FIELD-OCC-OFFSET-A", false, 4, 0, false, false, false);
		XML_FIELD_IDX_A = Factory.getVarDisplayAcu(XML_FIELD_DESCRIPTION_A, 179, 6, false, null, new int[]{215}, new int[]{99999}, "XML-FIELD-IDX-A", false, 6, 0, false, false, false);
		XML_BUF_FIELD_TYPE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 185, 30, false, null, new int[]{215}, new int[]{99999}, "XML-BUF-FIELD-TYPE-A", false, false);
	}

	public int velteraVersion() { return 1105; }

	public int velteraRequired() { return 1103; }

	public void parseNode(String xmlFile, PicX result) {
		ExtractFieldModule section = new ExtractFieldModule();
		section.XMLFILE = xmlFile;
		section.RESULT_XMLWALKER.link(result);
		try {
			section.methodPerform(1, 7);
		} catch (GobackException e) {
		}
	}

	public void walk(Element node, ArrayList allNodes, PicX result) {
		ElementScanner section = new ElementScanner();
		section.NODE = node;
		section.ALLNODES = allNodes;
		section.RESULT_XMLWALKER.link(result);
		try {
			section.methodPerform(1, 16);
		} catch (GobackException e) {
		}
	}

	public void findFillers(NumericVar parentLevelPos, PicX result) {
		FillerSizeModule section = new FillerSizeModule();
		section.PARENT_LEVEL_POS.link(parentLevelPos);
		section.RESULT_XMLWALKER.link(result);
		try {
			section.methodPerform(1, 1);
		} catch (GobackException e) {
		}
	}

	public PicX efdDescr(PicX xmlFile) {
		XmlInitModule section = new XmlInitModule();
		section.XMLFILE.link(xmlFile);
		try {
			section.methodPerform(1, 1);
		} catch (GobackException e) {
		}
		return EFD_DESCRIPTION;
	}

    class EfdFieldInitModule implements VelteraModule {
        
        public Memory XMLNAME_MEM = null;
        public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEM,0,0,false,null,null,null,"XMLNAME",false,false);
        public CobolVar LEFD_FIELD_INDEX;
        private Memory RETURN_CODE_MEM;
        private NumericVar RETURN_CODE;
        private Memory TRANSACTION_STATUS_MEM;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;

        EfdFieldInitModule() {

	        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

        }

        /**
         * Copies the description of field LEFD_FIELD_INDEX into EFD_FIELD_DESCRIPTION, first
         * reloading the whole file description when the cache cannot be reused. Returns 0, so
         * methodPerform goes on to section 2 unless stopAt is 1.
         */
        private final int MAIN() throws GotoException	{
            // Per-field outputs are cleared on every call, whether or not the description is
            // reloaded, so no value from the previous field can survive into this one.
            EFD_FIELD_OFFSET.defaultInitialize();
            EFD_FIELD_LENGTH.defaultInitialize();
            EFD_FIELD_TYPE.defaultInitialize();
            EFD_FIELD_DIGITS.defaultInitialize();
            EFD_FIELD_SCALE.defaultInitialize();
            EFD_FIELD_DBTYPE.defaultInitialize();
            EFD_FIELD_FORMAT.defaultInitialize();
            EFD_FIELD_USER_TYPE.defaultInitialize();
            EFD_FIELD_CONDITION.defaultInitialize();
            EFD_FIELD_LEVEL.defaultInitialize();
            EFD_FIELD_NAME.defaultInitialize();
            EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
            // The occurs tables hold 16 entries, and every entry is cleared.
            for (int i1=1; i1<=16; i1++) {
                EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i1);
                EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i1);
            }
            EFD_FIELD_IDX.defaultInitialize();

            EFD_BUF_FIELD_TYPE.defaultInitialize();

            // Reset all parser state and reload the description for XMLNAME
            if (XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0 || FIRSTALLINFO.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
                // Everything is cleared before efdDescr runs, so a file with fewer items, keys or
                // conditions than the last one cannot keep stale entries past its own counts.
                EFD_VERSION.defaultInitialize();
                EFD_SELECT_NAME.defaultInitialize();
                EFD_FILENAME.defaultInitialize();
                EFD_FILETYPE.defaultInitialize();
                EFD_MAX_RECORD_SIZE.defaultInitialize();
                EFD_MIN_RECORD_SIZE.defaultInitialize();
                EFD_NUMBER_OF_KEYS.defaultInitialize();
                EFD_NUMBER_CONDITIONS.defaultInitialize();
                EFD_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
                EFD_KEY_INDEX.defaultInitialize();
                EFD_FIELD_INDEX.defaultInitialize();
                SAVE_EFD_FIELD_INDEX.defaultInitialize();
                MIN_EFD_FIELD_INDEX.defaultInitialize();
                MAX_EFD_FIELD_INDEX.defaultInitialize();
                EFD_COND_INDEX.defaultInitialize();
                EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
                // Bounds here match the declared table sizes: 120 key entries, 512 items, 64 keys
                // with 16 segments each, 64 array classes and 512 record definitions.
                for (int i1=1; i1<=120; i1++) {
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i1);
                }
                XML_SELECT_NAME.defaultInitialize();
                XML_FILETYPE.defaultInitialize();
                // XML_MAXRECLEN is cleared here as well, so a load that leaves it at zero fails
                // the reuse test again on the next call.
                XML_MAXRECLEN.defaultInitialize();
                XML_MINRECLEN.defaultInitialize();
                XML_ITEM_IDX.defaultInitialize();
                XML_ITEM_COUNT.defaultInitialize();
                XML_CONDITION_COUNT.defaultInitialize();
                XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
                XML_IN_KEY.defaultInitialize();
                XML_LEVEL.defaultInitialize();
                XML_OCCURS_LEVEL.defaultInitialize();
                XML_OCCURS_NUMBER_1.defaultInitialize();
                XML_OCCURS_NUMBER_2.defaultInitialize();
                XML_OCCURS_NUMBER_3.defaultInitialize();
                for (int i1=1; i1<=512; i1++) {
                    ITEM_LEVEL.atDefaultInitialize(i1);
                    ITEM_ELEMENTARY.atDefaultInitialize(i1);
                    ITEM_NAME.atDefaultInitialize(i1);
                    ITEM_CHILD_NAME.atDefaultInitialize(i1);
                    ITEM_PARENT_NAME.atDefaultInitialize(i1);
                    ITEM_JNAME.atDefaultInitialize(i1);
                    ITEM_OFFSET.atDefaultInitialize(i1);
                    ITEM_TYPE.atDefaultInitialize(i1);
                    ITEM_JTYPE.atDefaultInitialize(i1);
                    ITEM_SIZE.atDefaultInitialize(i1);
                    ITEM_DIGITS.atDefaultInitialize(i1);
                    ITEM_SCALE.atDefaultInitialize(i1);
                    ITEM_DBTYPE.atDefaultInitialize(i1);
                    ITEM_FORMAT.atDefaultInitialize(i1);
                    ITEM_CONDITION.atDefaultInitialize(i1);
                    ITEM_MAXVALUE.atDefaultInitialize(i1);
                    ITEM_OCCURS_DIM.atDefaultInitialize(i1);
                    ITEM_OCCURS_1.atDefaultInitialize(i1);
                    ITEM_OCCURS_2.atDefaultInitialize(i1);
                    ITEM_OCCURS_3.atDefaultInitialize(i1);
                }
                XML_KEY_COUNT.defaultInitialize();
                XML_SEGMENT_COUNT.defaultInitialize();
                XML_KEY_IDX.defaultInitialize();
                XML_KEY_G_DUPLICATE.defaultInitialize();
                XML_KEY_G_SEGMENTS.defaultInitialize();
                for (int i1=1; i1<=64; i1++) {
                    XML_KEY_OFFSET.atDefaultInitialize(i1);
                    XML_KEY_SIZE.atDefaultInitialize(i1);
                    XML_KEY_NAME.atDefaultInitialize(i1);
                    XML_KEY_DUPLICATE.atDefaultInitialize(i1);
                    XML_SEGMENTS.atDefaultInitialize(i1);
                    for (int i2=1; i2<=16; i2++) {
                        XML_SEGMENT_NAME.atDefaultInitialize(new int[]{ i1, i2 });
                    }
                }
                XML_ARRAY_CLASS_COUNT.defaultInitialize();
                XML_ARRAY_CLASS_IDX.defaultInitialize();
                for (int i1=1; i1<=64; i1++) {
                    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i1);
                }
                for (int i1=1; i1<=64; i1++) {
                    XML_ARRAY_CLASS.atDefaultInitialize(i1);
                }
                XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                XML_REC_DEF_IDX.defaultInitialize();
                XML_REC_DEF_COUNT.defaultInitialize();
                for (int i1=1; i1<=512; i1++) {
                    XML_RD_LEVEL.atDefaultInitialize(i1);
                    XML_RD_NAME.atDefaultInitialize(i1);
                    XML_RD_PIC.atDefaultInitialize(i1);
                    XML_RD_OCCURS.atDefaultInitialize(i1);
                    XML_RD_OCCURS_SIZE.atDefaultInitialize(i1);
                    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i1);
                    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i1);
                    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i1);
                    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i1);
                    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i1);
                    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i1);
                    XML_RD_REDEFINES.atDefaultInitialize(i1);
                }
                IDX_KEY.defaultInitialize();
                IDX_SEG.defaultInitialize();
                IDX_FIELD.defaultInitialize();
                IDX_FIELD_PARENT.defaultInitialize();
                FIELD_NAME.defaultInitialize();
                CONT_OCC.defaultInitialize();
                CONT_OCC_DIS.defaultInitialize();
                OCC_MAIN_IDX.defaultInitialize();
                SIZE_OCC_MAIN.defaultInitialize();
                IDX_OCC.defaultInitialize();
                TOT_SIZE_OCC.defaultInitialize();
                FIRST_TIME_OCC.defaultInitialize();
                BAK_EFD_FIELD_OFFSET.defaultInitialize();
                BUF_FIELD_TYPE.defaultInitialize();
                CONT_OCC2.defaultInitialize();
                OCC_MAIN_IDX2.defaultInitialize();
                SIZE_OCC_MAIN2.defaultInitialize();
                IDX_OCC2.defaultInitialize();
                TOT_SIZE_OCC2.defaultInitialize();
                FIRST_TIME_OCC2.defaultInitialize();
                BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                CONT_OCC3.defaultInitialize();
                OCC_MAIN_IDX3.defaultInitialize();
                SIZE_OCC_MAIN3.defaultInitialize();
                IDX_OCC3.defaultInitialize();
                TOT_SIZE_OCC3.defaultInitialize();
                FIRST_TIME_OCC3.defaultInitialize();
                BAK_EFD_FIELD_OFFSET3.defaultInitialize();
                BAK_OCC2_ITEM_NAME.defaultInitialize();
                BUF_CONDITION_TYPE.defaultInitialize();
                // FIRSTALLINFO is cleared before the load so that later calls with the same name
                // reuse the cache instead of reloading.
                FIRSTALLINFO.setZero();
                ALLINFO.set(1L);
                // Called only after every reset above, so it starts from empty tables.
                efdDescr(XMLNAME);
            }
            // LEFD_FIELD_INDEX is 1-based and is used as given, with no bounds check against the
            // loaded field count.
            IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
            // Runs after IDX_FIELD is set, because GC decides from the current field index.
            GC();

            // Copies a fixed 215 bytes from entry IDX_FIELD of XML_FIELD_DESCRIPTION_A to offset 0
            // of EFD_FIELD_DESCRIPTION, so a caller reads one field's description as a single
            // block.
            XML_FIELD_DESCRIPTION_A.getMemory().copy(XML_FIELD_DESCRIPTION_A.getOffset(IDX_FIELD.num().intValue()),EFD_FIELD_DESCRIPTION.getMemory(),0,215);
	        return 0;
	    }

        // Requests a garbage collection every 500 fields, up to field 10000
        private final int GC() throws GotoException	{
            switch(IDX_FIELD.toint()) {
                case 500:
                case 1000:
                case 1500:
                case 2000:
                case 2500:
                case 3000:
                case 3500:
                case 4000:
                case 4500:
                case 5000:
                case 5500:
                case 6000:
                case 6500:
                case 7000:
                case 7500:
                case 8000:
                case 8500:
                case 9000:
                case 9500:
                case 10000:
                    System.gc();
                break;
            }
	        return 0;
	    }

        @Override
        public void perform(int sectionNo, int stopAt) {
            try {
                methodPerform(sectionNo,stopAt);
            }
            catch(Throwable e) {
                
	        }
	    }

        /**
         * Runs the numbered sections in order from sectionNo. A positive value returned by a
         * section, or the target of a GotoException, jumps to that section. stopAt ends the run
         * after the matching section.
         */
        private final void methodPerform(int sectionNo, int stopAt) {
			loop:
	        while (true) {
	        	try {
		            switch(sectionNo) {
		                case 1:
		                    if ((sectionNo = MAIN()) > 0)
		                        continue loop;
		                    if (stopAt == 1)
		                        break loop;
		                // Falls through from case 1 on purpose, so a normal run does MAIN and then
		                // GC.
		                case 2:
		                    if ((sectionNo = GC()) > 0)
		                        continue loop;
		                    if (stopAt == 2)
		                        break loop;
		            }
		            // Reached when the run passes the last section without stopping. The module
		            // ends with the current RETURN_CODE, which is never changed in this class and
		            // so keeps its initial zero.
		            throw new StopRunException(RETURN_CODE.toint());
	        	} catch (GotoException e) {
	        		sectionNo = e.parNum;
		        } catch(ExitSectionException e) {
		            // An ExitSectionException leaves the loop without throwing StopRunException.
		            break;
		        }
	        }
	    }

    }

	/**
	 * Callable module that fills the EFD field-description area for one field index. It keeps a
	 * whole-file description cached between calls.
	 */
	class EfdFieldInitializer implements VelteraModule {

		/**
		 * RETURN_CODE_MEMORY 
		 */
		private Memory RETURN_CODE_MEMORY;

		/**
		 * RETURN_CODE 
		 */
		private NumericVar RETURN_CODE;

		/**
		 * TRANSACTION_STATUS_MEMORY 
		 */
		private Memory TRANSACTION_STATUS_MEMORY;

		/**
		 * TRANSACTION_STATUS 
		 */
		private PicX TRANSACTION_STATUS;

		/**
		 * EXCEPTION_OBJECT 
		 */
		private Throwable EXCEPTION_OBJECT;

		/**
		 * XMLNAME_MEMORY 
		 */
		public Memory XMLNAME_MEMORY = null;

		/**
		 * XMLNAME 
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);

		/**
		 * LEFD_FIELD_INDEX 
		 */
		public CobolVar LEFD_FIELD_INDEX;

		/**
		 * Creates a new com.veltera.lib_n.EfdFieldInitializer object
		 */
		EfdFieldInitializer() {

			// RETURN_CODE is an 8-byte binary with 18 digits, signed, initialised from NUM_ZERO.
			this.RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
			this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			// TRANSACTION_STATUS is a 2-byte alphanumeric value.
			this.TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

		}

		/**
		 * MAIN returns the description of one field from the EFD of the file named by XMLNAME. It
		 * parses the file only when nothing is cached yet or a different file is requested. It
		 * returns 0 so that methodPerform continues with the next paragraph.
		 */
		private final int MAIN()
			throws GotoException {

			// The per-field work area is reset on every call, even when the cached description is
			// reused. This keeps values from the previously returned field from leaking into this
			// one.
			EFD_FIELD_OFFSET.defaultInitialize();
			EFD_FIELD_LENGTH.defaultInitialize();
			EFD_FIELD_TYPE.defaultInitialize();
			EFD_FIELD_DIGITS.defaultInitialize();
			EFD_FIELD_SCALE.defaultInitialize();
			EFD_FIELD_DBTYPE.defaultInitialize();
			EFD_FIELD_FORMAT.defaultInitialize();
			EFD_FIELD_USER_TYPE.defaultInitialize();
			EFD_FIELD_CONDITION.defaultInitialize();
			EFD_FIELD_LEVEL.defaultInitialize();
			EFD_FIELD_NAME.defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH.defaultInitialize();

			// Each of the 16 occurrence entries is reset one at a time.
			for (int i = 1; i <=(16); i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}

			EFD_FIELD_IDX.defaultInitialize();
			EFD_BUF_FIELD_TYPE.defaultInitialize();
			// Reload the whole description on first use or when another XML file is requested
			if ((XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue)
				|| (XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0)) {
				EFD_VERSION.defaultInitialize();
				EFD_SELECT_NAME.defaultInitialize();
				EFD_FILENAME.defaultInitialize();
				EFD_FILETYPE.defaultInitialize();
				EFD_MAX_RECORD_SIZE.defaultInitialize();
				EFD_MIN_RECORD_SIZE.defaultInitialize();
				EFD_NUMBER_OF_KEYS.defaultInitialize();
				EFD_NUMBER_CONDITIONS.defaultInitialize();
				EFD_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
				EFD_KEY_INDEX.defaultInitialize();
				EFD_FIELD_INDEX.defaultInitialize();
				SAVE_EFD_FIELD_INDEX.defaultInitialize();
				MIN_EFD_FIELD_INDEX.defaultInitialize();
				MAX_EFD_FIELD_INDEX.defaultInitialize();
				EFD_COND_INDEX.defaultInitialize();
				EFD_MAX_FIELD_NAME_LEN.defaultInitialize();

				// The loop bound 120 matches the size passed to EFD_NUM_KEY_FLDS when it was
				// declared.
				for (int i = 1; i <=(120); i++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
				}

				XML_SELECT_NAME.defaultInitialize();
				XML_FILETYPE.defaultInitialize();
				XML_MAXRECLEN.defaultInitialize();
				XML_MINRECLEN.defaultInitialize();
				XML_ITEM_IDX.defaultInitialize();
				XML_ITEM_COUNT.defaultInitialize();
				XML_CONDITION_COUNT.defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
				XML_IN_KEY.defaultInitialize();
				XML_LEVEL.defaultInitialize();
				XML_OCCURS_LEVEL.defaultInitialize();
				XML_OCCURS_NUMBER_1.defaultInitialize();
				XML_OCCURS_NUMBER_2.defaultInitialize();
				XML_OCCURS_NUMBER_3.defaultInitialize();

				// The item tables hold 512 entries, and every column is reset for every entry.
				for (int i = 1; i <=(512); i++) {
					ITEM_LEVEL.atDefaultInitialize(i);
					ITEM_ELEMENTARY.atDefaultInitialize(i);
					ITEM_NAME.atDefaultInitialize(i);
					ITEM_CHILD_NAME.atDefaultInitialize(i);
					ITEM_PARENT_NAME.atDefaultInitialize(i);
					ITEM_JNAME.atDefaultInitialize(i);
					ITEM_OFFSET.atDefaultInitialize(i);
					ITEM_TYPE.atDefaultInitialize(i);
					ITEM_JTYPE.atDefaultInitialize(i);
					ITEM_SIZE.atDefaultInitialize(i);
					ITEM_DIGITS.atDefaultInitialize(i);
					ITEM_SCALE.atDefaultInitialize(i);
					ITEM_DBTYPE.atDefaultInitialize(i);
					ITEM_FORMAT.atDefaultInitialize(i);
					ITEM_CONDITION.atDefaultInitialize(i);
					ITEM_MAXVALUE.atDefaultInitialize(i);
					ITEM_OCCURS_DIM.atDefaultInitialize(i);
					ITEM_OCCURS_1.atDefaultInitialize(i);
					ITEM_OCCURS_2.atDefaultInitialize(i);
					ITEM_OCCURS_3.atDefaultInitialize(i);
				}

				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();

				// There are 64 key entries, and each key has 16 segment names addressed by the
				// pair {key, segment}.
				for (int i = 1; i <=(64); i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);

					for (int j = 1; j <=(16); j++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[]{ i, j });
					}
				}

				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();

				for (int i = 1; i <=(64); i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}

				for (int i = 1; i <=(64); i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}

				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();

				// The record-definition tables also hold 512 entries.
				for (int i = 1; i <=(512); i++) {
					XML_RD_LEVEL.atDefaultInitialize(i);
					XML_RD_NAME.atDefaultInitialize(i);
					XML_RD_PIC.atDefaultInitialize(i);
					XML_RD_OCCURS.atDefaultInitialize(i);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
					XML_RD_REDEFINES.atDefaultInitialize(i);
				}

				IDX_KEY.defaultInitialize();
				IDX_SEG.defaultInitialize();
				IDX_FIELD.defaultInitialize();
				IDX_FIELD_PARENT.defaultInitialize();
				FIELD_NAME.defaultInitialize();
				CONT_OCC.defaultInitialize();
				CONT_OCC_DIS.defaultInitialize();
				OCC_MAIN_IDX.defaultInitialize();
				SIZE_OCC_MAIN.defaultInitialize();
				IDX_OCC.defaultInitialize();
				TOT_SIZE_OCC.defaultInitialize();
				FIRST_TIME_OCC.defaultInitialize();
				BAK_EFD_FIELD_OFFSET.defaultInitialize();
				BUF_FIELD_TYPE.defaultInitialize();
				CONT_OCC2.defaultInitialize();
				OCC_MAIN_IDX2.defaultInitialize();
				SIZE_OCC_MAIN2.defaultInitialize();
				IDX_OCC2.defaultInitialize();
				TOT_SIZE_OCC2.defaultInitialize();
				FIRST_TIME_OCC2.defaultInitialize();
				BAK_EFD_FIELD_OFFSET2.defaultInitialize();
				CONT_OCC3.defaultInitialize();
				OCC_MAIN_IDX3.defaultInitialize();
				SIZE_OCC_MAIN3.defaultInitialize();
				IDX_OCC3.defaultInitialize();
				TOT_SIZE_OCC3.defaultInitialize();
				FIRST_TIME_OCC3.defaultInitialize();
				BAK_EFD_FIELD_OFFSET3.defaultInitialize();
				BAK_OCC2_ITEM_NAME.defaultInitialize();
				BUF_CONDITION_TYPE.defaultInitialize();
				// The parse runs only after all the tables above are reset, so counts and indexes
				// start from zero and no entry from a previous file survives.
				efdDescr(XMLNAME);
			}
			// LEFD_FIELD_INDEX selects which field to return. Nothing here checks it against the
			// number of fields that were loaded.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			// GC must run after IDX_FIELD is set, because it decides what to do from the current
			// field number.
			GC();
			// Copies one 215-byte field entry from the cached table into EFD_FIELD_DESCRIPTION, at
			// the offset of entry IDX_FIELD. The entry must already have been filled, either by
			// efdDescr during this call or by an earlier call for the same XMLNAME.
			XML_FIELD_DESCRIPTION.getMemory().copy(XML_FIELD_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()), EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		/**
		 * Requests a garbage collection every 500 fields.
		 */
		private final int GC()
			throws GotoException {

			// System.gc() runs only at exact multiples of 500 from 500 through 10000. For example,
			// index 1000 triggers it, while 999, 1001 and 10500 do not.
			switch (IDX_FIELD.toint()) {
			case 500:
			case 1000:
			case 1500:
			case 2000:
			case 2500:
			case 3000:
			case 3500:
			case 4000:
			case 4500:
			case 5000:
			case 5500:
			case 6000:
			case 6500:
			case 7000:
			case 7500:
			case 8000:
			case 8500:
			case 9000:
			case 9500:
			case 10000:
				System.gc();
				break;
			default:
			}

			return 0;
		}

		/**
		 * @param paragraphNumber
		 * @param exitParagraph
		 */
		@Override
		public void perform(
			final int paragraphNumber,
			final int exitParagraph) {

			// Any Throwable from the paragraphs is swallowed here. This includes the
			// StopRunException thrown at the end of methodPerform, so the caller never sees a
			// failure.
			try {
				methodPerform(paragraphNumber, exitParagraph);
			} catch (Throwable t) {
			}
		}

		/**
		 * @param paragraphNumber
		 * @param exitParagraph
		 */
		private final void methodPerform(
			int paragraphNumber,
			final int exitParagraph) {

			// Paragraph dispatcher. A positive return value jumps to that paragraph. Otherwise
			// control falls through to the next case unless exitParagraph names the paragraph that
			// just ran.
			boolean loop = true;
			while (loop) {

				try {
					switch (paragraphNumber) {
					case 0x1:
						paragraphNumber = MAIN();
						// A GotoException re-enters the switch at g.parNum instead of leaving the
						// loop.
						if (paragraphNumber>0) continue;
						if (exitParagraph==0x1) {
							loop = false;
							continue;
						}
					case 0x2:
						paragraphNumber = GC();
						if (paragraphNumber>0) continue;
						if (exitParagraph==0x2) {
							loop = false;
							continue;
						}
					// Reaching here means execution ran past the last paragraph, or an unknown
					// paragraph number was requested. Either way the module ends with RETURN_CODE.
					default:
						throw new StopRunException(RETURN_CODE.toint());
					}
				} catch (GotoException g) {
					paragraphNumber = g.parNum;
				} catch (ExitSectionException e) {
					// ExitSectionException ends the perform normally.
					loop = false;
				}
			}
		}

	}


	/**
	 * Work area for key processing. It holds counters and key sizes in 6-digit display fields and
	 * a 3-digit key index.
	 */
	class EfdKeyWorkArea implements VelteraModule {

		/**
		 * RETURN_CODE_MEMORY 
		 */
		private Memory RETURN_CODE_MEMORY;

		/**
		 * RETURN_CODE 
		 */
		private NumericVar RETURN_CODE;

		/**
		 * TRANSACTION_STATUS_MEMORY 
		 */
		private Memory TRANSACTION_STATUS_MEMORY;

		/**
		 * TRANSACTION_STATUS 
		 */
		private PicX TRANSACTION_STATUS;

		/**
		 * EXCEPTION_OBJECT 
		 */
		private Throwable EXCEPTION_OBJECT;

		/**
		 * I_MEMORY 
		 */
		private Memory I_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I 
		 */
		private NumericVar I = Factory.getVarDisplayAcu(I_MEMORY, 0, 6, false, null, null, null, "I", false, 6, 0, false, false, false);

		/**
		 * I2_MEMORY 
		 */
		private Memory I2_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I2 
		 */
		private NumericVar I2 = Factory.getVarDisplayAcu(I2_MEMORY, 0, 6, false, null, null, null, "I2", false, 6, 0, false, false, false);

		/**
		 * I3_MEMORY 
		 */
		private Memory I3_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I3 
		 */
		private NumericVar I3 = Factory.getVarDisplayAcu(I3_MEMORY, 0, 6, false, null, null, null, "I3", false, 6, 0, false, false, false);

		/**
		 * TOT_SIZE_KEY_MEMORY 
		 */
		private Memory TOT_SIZE_KEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOT_SIZE_KEY 
		 */
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY_MEMORY, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);

		/**
		 * TOT_SIZE_PKEY_MEMORY 
		 */
		private Memory TOT_SIZE_PKEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOT_SIZE_PKEY 
		 */
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY_MEMORY, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);

		/**
		 * TOTP_SIZE_KEY_MEMORY 
		 */
		private Memory TOTP_SIZE_KEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOTP_SIZE_KEY 
		 */
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY_MEMORY, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);

		/**
		 * IDX_KEY_BAK_MEMORY 
		 */
		private Memory IDX_KEY_BAK_MEMORY = Factory.getNotOptmzdMem(3);

		/**
		 * IDX_KEY_BAK 
		 */
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK_MEMORY, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);

		/**
		 * XMLNAME_MEMORY 
		 */
		public Memory XMLNAME_MEMORY = null;

		/**
		 * XMLNAME 
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);

		/**
		 * IDX_KEY_MEMORY 
		 */
		public Memory IDX_KEY_MEMORY = null;

		/**
		 * IDX_KEY 
		 */
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY_MEMORY, 0, 3, false, null, null, null, "IDX-KEY", false, 3, 0, false, false, false);

		/**
		 * Creates a new com.veltera.lib_n.EfdKeyWorkArea object
		 */
		EfdKeyWorkArea() {

			// Same RETURN_CODE layout as EfdFieldInitializer: 8 bytes, 18 digits, signed,
			// initialised from NUM_ZERO.
			this.RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
			this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			this.TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

		}

		/**
		 * Fills the EFD key work area for the key selected by IDX-KEY, reparsing the descriptor
		 * first when nothing has been parsed yet or the descriptor name has changed.
		 */
		private final int MAIN() throws GotoException {
			// The per-key fields are always cleared, even when the parsed descriptor is reused, so
			// no segment from the previously selected key survives.
			EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
			EFD_ALLOW_DUP_FLAG.defaultInitialize();
			for (int i = 1; i <= 16; i++) {
				EFD_SEGMENT_LENGTH.atDefaultInitialize(i);
				EFD_SEGMENT_OFFSET.atDefaultInitialize(i);
			}
			EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
			for (int i = 1; i <= 16; i++) {
				EFD_KEY_FIELD_NAME.atDefaultInitialize(i);
				EFD_KEY_FIELD_NUM.atDefaultInitialize(i);
			}
			EFD_KEY_INDEX_BUF.defaultInitialize();
			IDX_SEG.defaultInitialize();
			// A zero XML-MAXRECLEN means no descriptor has been parsed yet; a changed XMLNAME
			// means the cached one is stale. Either case triggers a full reset and reparse.
			if (XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0) {
				// IDX-KEY is cleared below along with the other indices, so it is saved here first
				// and put back after efdDescr returns.
				IDX_KEY.moveTo(IDX_KEY_BAK);
				EFD_VERSION.defaultInitialize();
				EFD_SELECT_NAME.defaultInitialize();
				EFD_FILENAME.defaultInitialize();
				EFD_FILETYPE.defaultInitialize();
				EFD_MAX_RECORD_SIZE.defaultInitialize();
				EFD_MIN_RECORD_SIZE.defaultInitialize();
				EFD_NUMBER_OF_KEYS.defaultInitialize();
				EFD_NUMBER_CONDITIONS.defaultInitialize();
				EFD_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
				EFD_KEY_INDEX.defaultInitialize();
				EFD_FIELD_INDEX.defaultInitialize();
				SAVE_EFD_FIELD_INDEX.defaultInitialize();
				MIN_EFD_FIELD_INDEX.defaultInitialize();
				MAX_EFD_FIELD_INDEX.defaultInitialize();
				EFD_COND_INDEX.defaultInitialize();
				EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
				// The bound matches the 120 occurrences declared for EFD-NUM-KEY-FLDS.
				for (int i = 1; i <= 120; i++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
				}
				XML_SELECT_NAME.defaultInitialize();
				XML_FILETYPE.defaultInitialize();
				XML_MAXRECLEN.defaultInitialize();
				XML_MINRECLEN.defaultInitialize();
				XML_ITEM_IDX.defaultInitialize();
				XML_ITEM_COUNT.defaultInitialize();
				XML_CONDITION_COUNT.defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
				XML_IN_KEY.defaultInitialize();
				XML_LEVEL.defaultInitialize();
				XML_OCCURS_LEVEL.defaultInitialize();
				XML_OCCURS_NUMBER_1.defaultInitialize();
				XML_OCCURS_NUMBER_2.defaultInitialize();
				XML_OCCURS_NUMBER_3.defaultInitialize();
				for (int i = 1; i <= 512; i++) {
					ITEM_LEVEL.atDefaultInitialize(i);
					ITEM_ELEMENTARY.atDefaultInitialize(i);
					ITEM_NAME.atDefaultInitialize(i);
					ITEM_CHILD_NAME.atDefaultInitialize(i);
					ITEM_PARENT_NAME.atDefaultInitialize(i);
					ITEM_JNAME.atDefaultInitialize(i);
					ITEM_OFFSET.atDefaultInitialize(i);
					ITEM_TYPE.atDefaultInitialize(i);
					ITEM_JTYPE.atDefaultInitialize(i);
					ITEM_SIZE.atDefaultInitialize(i);
					ITEM_DIGITS.atDefaultInitialize(i);
					ITEM_SCALE.atDefaultInitialize(i);
					ITEM_DBTYPE.atDefaultInitialize(i);
					ITEM_FORMAT.atDefaultInitialize(i);
					ITEM_CONDITION.atDefaultInitialize(i);
					ITEM_MAXVALUE.atDefaultInitialize(i);
					ITEM_OCCURS_DIM.atDefaultInitialize(i);
					ITEM_OCCURS_1.atDefaultInitialize(i);
					ITEM_OCCURS_2.atDefaultInitialize(i);
					ITEM_OCCURS_3.atDefaultInitialize(i);
				}
				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				// Key tables hold 64 keys with 16 segment names each; both bounds must match the
				// declared OCCURS or entries are left uninitialized.
				for (int i = 1; i <= 64; i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);
					for (int i1 = 1; i1 <= 16; i1++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, i1 });
					}
				}
				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int i = 1; i <= 64; i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}
				for (int i = 1; i <= 64; i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				for (int i = 1; i <= 512; i++) {
					XML_RD_LEVEL.atDefaultInitialize(i);
					XML_RD_NAME.atDefaultInitialize(i);
					XML_RD_PIC.atDefaultInitialize(i);
					XML_RD_OCCURS.atDefaultInitialize(i);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
					XML_RD_REDEFINES.atDefaultInitialize(i);
				}
				IDX_KEY.defaultInitialize();
				IDX_SEG.defaultInitialize();
				IDX_FIELD.defaultInitialize();
				IDX_FIELD_PARENT.defaultInitialize();
				FIELD_NAME.defaultInitialize();
				CONT_OCC.defaultInitialize();
				CONT_OCC_DIS.defaultInitialize();
				OCC_MAIN_IDX.defaultInitialize();
				SIZE_OCC_MAIN.defaultInitialize();
				IDX_OCC.defaultInitialize();
				TOT_SIZE_OCC.defaultInitialize();
				FIRST_TIME_OCC.defaultInitialize();
				BAK_EFD_FIELD_OFFSET.defaultInitialize();
				BUF_FIELD_TYPE.defaultInitialize();
				CONT_OCC2.defaultInitialize();
				OCC_MAIN_IDX2.defaultInitialize();
				SIZE_OCC_MAIN2.defaultInitialize();
				IDX_OCC2.defaultInitialize();
				TOT_SIZE_OCC2.defaultInitialize();
				FIRST_TIME_OCC2.defaultInitialize();
				BAK_EFD_FIELD_OFFSET2.defaultInitialize();
				CONT_OCC3.defaultInitialize();
				OCC_MAIN_IDX3.defaultInitialize();
				SIZE_OCC_MAIN3.defaultInitialize();
				IDX_OCC3.defaultInitialize();
				TOT_SIZE_OCC3.defaultInitialize();
				FIRST_TIME_OCC3.defaultInitialize();
				BAK_EFD_FIELD_OFFSET3.defaultInitialize();
				BAK_OCC2_ITEM_NAME.defaultInitialize();
				BUF_CONDITION_TYPE.defaultInitialize();
				// Parses the named descriptor and refills the tables cleared above.
				efdDescr(XMLNAME);
			}
			// A nonzero saved value means the reparse branch ran, so the caller's key index is
			// restored; when it is zero, IDX-KEY was never touched.
			if (IDX_KEY_BAK.theValue.lnUnscValue != NUM_ZERO.theValue.lnUnscValue) {
				IDX_KEY_BAK.moveTo(IDX_KEY);
				IDX_KEY_BAK.defaultInitialize();
			}
			// The raw duplicate value is moved first as a default; the branches below override it
			// with 0 or 1 when it reads as false or true.
			XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
			// A key with more than one segment is resolved segment by segment by name. A
			// single-segment key is resolved by matching the key name in the else branch.
			if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > NUM_ONE.theValue.lnUnscValue) {
				// Raw two-byte copy from the segment-count entry into EFD-NUMBER-OF-SEGMENTS, so
				// the layouts of the two fields must agree.
				XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()), EFD_NUMBER_OF_SEGMENTS.getMemory(),
						0, 2);
				NUM_ONE.moveTo(I);
				while (I.theValue.lnUnscValue <= NUM_99.theValue.lnUnscValue) {
					NUM_ONE.moveTo(I2);
					while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
						// A name of all spaces marks the end of this key's segment list.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }), 32,
								spaceFigurative.getMemory(), 0, spaceFigurative.length()) == 0) {
							I.set(100L);
							break;
						}
						// The first 32 bytes of the segment name are compared with the 60-byte
						// item name; items that do not match are skipped.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }), 32,
								ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) != 0) {
							I2.addToMe(1L);
							continue;
						}
						if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(FALSE_LITERAL) == 0)
							EFD_ALLOW_DUP_FLAG.setZero();
						else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strTrue) == 0)
							EFD_ALLOW_DUP_FLAG.set(1L);
						XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
								EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
						// A group item (ELEMENTARY = 0) is expanded into the elementary items that
						// follow it. Sizes are summed until they equal the group's size; for
						// example, a group of 10 with children of 4 and 6 yields two segments.
						if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
							// Expansion begins with the item right after the group.
							I3.set(I2.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue, 0, false, false);
							I3.moveTo(I3);
							while (true) {
								// Reaching another group item ends the expansion, even if the
								// summed size never reached the group size.
								if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue)
									break;
								IDX_SEG.addToMe(1L);
								ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
										EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
								IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
								XML_KEY_OFFSET.atNC(I3.theValue.intValue())
										.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
								XML_KEY_SIZE.atNC(I3.theValue.intValue())
										.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
								TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
								if (TOT_SIZE_KEY.theValue.lnUnscValue == ITEM_SIZE.atNC(I2.theValue.intValue()).tolong()) {
									IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
									// IDX-SEG is reset to 1 after its count is stored in
									// EFD-NUM-OF-KEY-FIELDS.
									IDX_SEG.set(1L);
									break;
								}
								I3.addToMe(1L);
							}
							// Once a group has been expanded, no further segment names are
							// examined.
							break;
						}
						I.moveTo(IDX_SEG);
						ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
								EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
						IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
						ITEM_OFFSET.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
						ITEM_SIZE.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
						IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
						break;
					}
					I.addToMe(1L);
				}
				return 0;
			} else {
				NUM_ONE.moveTo(I2);
				// Single-segment key: the item whose name equals the key name is looked up.
				while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
					if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(IDX_KEY.num().intValue()), 32,
							ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
						if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(FALSE_LITERAL) == 0)
							EFD_ALLOW_DUP_FLAG.setZero();
						else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strTrue) == 0)
							EFD_ALLOW_DUP_FLAG.set(1L);
						XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
								EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
						// The key's declared size is the target for the summed child sizes in
						// TOTP-SIZE-KEY.
						XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
						if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
							I3.set(I2.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue, 0, false, false);
							// The condition never becomes false, so the loop ends only when the
							// summed size equals the key size. Nested group children add no size
							// and are passed over.
							while (NUM_ONE.theValue.lnUnscValue != NUM_TWO.theValue.lnUnscValue) {
								if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
									IDX_SEG.addToMe(1L);
									ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
											EFD_KEY_FIELD_NAME.getMemory(),
											EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
									IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
									ITEM_OFFSET.atNC(I3.theValue.intValue())
											.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
									ITEM_SIZE.atNC(I3.theValue.intValue())
											.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
									TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
								}
								if (TOTP_SIZE_KEY.theValue.lnUnscValue == TOT_SIZE_PKEY.theValue.lnUnscValue) {
									IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
									IDX_SEG.set(1L);
									break;
								}
								I3.addToMe(1L);
							}
							return 0;
						} else {
							// An elementary key is one field in slot 1. Its offset and length are
							// taken from the key entry and stored at the slot numbered by the
							// segment count.
							IDX_SEG.set(1L);
							ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
									EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
							IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
							XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue())
									.moveTo(EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
							XML_KEY_SIZE.atNC(IDX_KEY.num().intValue())
									.moveTo(EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
							IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
							break;
						}
					}
					I2.addToMe(1L);
				}
				return 0;
			}
		}


@Override
public void perform(int paragraph, int exitAfter) { try { methodPerform(paragraph, exitAfter); } catch (Throwable t) { } }
private final void methodPerform(int paragraph, int exitAfter)
	{
		boolean running=true;
		while (running)
		{
			try
			{
				// Paragraph 1 is the only entry point; any other number falls straight through to
				// the stop-run below.
				switch (paragraph)
				{
				case 1:
					// runs the enclosing program's main paragraph
					if ((paragraph = MAIN()) > 0) continue;
// With exitAfter equal to 1 the loop ends after the paragraph returns, so control goes back to the
// caller rather than stopping the run.
if (exitAfter == 1) { running=false; continue; }
					break;
				default:
					break;
				}
				// Reached whenever a paragraph completes without a jump or an early exit; the run
				// ends carrying the current RETURN-CODE.
				throw new StopRunException(RETURN_CODE.toint());
			}
			catch (GotoException e)
			{
				// A GOTO is carried out by restarting the switch at the target paragraph.
				paragraph = e.parNum;
			}
			catch (ExitSectionException e)
			{
				// Leaving the section ends the loop quietly, with no stop-run.
				running = false;
			}
		}
	}
}


 class XmlInitModule
	implements VelteraModule
{
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  public Memory XMLFILE_MEM = null;
  public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE_MEM, 0, 0, false, null, null, null, "XMLFILE", false, false);

  XmlInitModule()
  {
    // RETURN-CODE gets its own 8-byte area holding an 18-digit signed binary value that starts at
    // zero.
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    // TRANSACTION-STATUS is a private 2-byte alphanumeric area.
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }


  /**
   * Resets every work area, parses the XML file, then fills the EFD header; returns 0, so the
   * caller never jumps to another paragraph.
   */
  private final int MAIN() throws GotoException
  {
    // reset the EFD description
    EFD_VERSION.defaultInitialize();
    EFD_SELECT_NAME.defaultInitialize();
    EFD_FILENAME.defaultInitialize();
    EFD_FILETYPE.defaultInitialize();
    EFD_MAX_RECORD_SIZE.defaultInitialize();
    EFD_MIN_RECORD_SIZE.defaultInitialize();
    EFD_NUMBER_OF_KEYS.defaultInitialize();
    EFD_NUMBER_CONDITIONS.defaultInitialize();
    EFD_NUMBER_FIELDS.defaultInitialize();
    EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
    EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
    EFD_KEY_INDEX.defaultInitialize();
    EFD_FIELD_INDEX.defaultInitialize();
    SAVE_EFD_FIELD_INDEX.defaultInitialize();
    MIN_EFD_FIELD_INDEX.defaultInitialize();
    MAX_EFD_FIELD_INDEX.defaultInitialize();
    EFD_COND_INDEX.defaultInitialize();
    EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
    // EFD-NUM-KEY-FLDS occurs 120 times, so each element is reset by its 1-based subscript; the
    // bound must follow the occurs count given in its declaration.
    for (int i=1; i<=120; i++) EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
    // reset the XML work areas
    XML_SELECT_NAME.defaultInitialize();
    XML_FILETYPE.defaultInitialize();
    XML_MAXRECLEN.defaultInitialize();
    XML_MINRECLEN.defaultInitialize();
    XML_ITEM_IDX.defaultInitialize();
    XML_ITEM_COUNT.defaultInitialize();
    XML_CONDITION_COUNT.defaultInitialize();
    XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
    XML_IN_KEY.defaultInitialize();
    XML_LEVEL.defaultInitialize();
    XML_OCCURS_LEVEL.defaultInitialize();
    XML_OCCURS_NUMBER_1.defaultInitialize();
    XML_OCCURS_NUMBER_2.defaultInitialize();
    XML_OCCURS_NUMBER_3.defaultInitialize();
    // The 512 bound matches the item table size; every parallel ITEM- array is reset at the same
    // subscript so no entry keeps data from a previous file.
    for (int i=1; i<=512; i++)
    {
      ITEM_LEVEL.atDefaultInitialize(i);
      ITEM_ELEMENTARY.atDefaultInitialize(i);
      ITEM_NAME.atDefaultInitialize(i);
      ITEM_CHILD_NAME.atDefaultInitialize(i);
      ITEM_PARENT_NAME.atDefaultInitialize(i);
      ITEM_JNAME.atDefaultInitialize(i);
      ITEM_OFFSET.atDefaultInitialize(i);
      ITEM_TYPE.atDefaultInitialize(i);
      ITEM_JTYPE.atDefaultInitialize(i);
      ITEM_SIZE.atDefaultInitialize(i);
      ITEM_DIGITS.atDefaultInitialize(i);
      ITEM_SCALE.atDefaultInitialize(i);
      ITEM_DBTYPE.atDefaultInitialize(i);
      ITEM_FORMAT.atDefaultInitialize(i);
      ITEM_CONDITION.atDefaultInitialize(i);
      ITEM_MAXVALUE.atDefaultInitialize(i);
      ITEM_OCCURS_DIM.atDefaultInitialize(i);
      ITEM_OCCURS_1.atDefaultInitialize(i);
      ITEM_OCCURS_2.atDefaultInitialize(i);
      ITEM_OCCURS_3.atDefaultInitialize(i);
    }
    XML_KEY_COUNT.defaultInitialize();
    XML_SEGMENT_COUNT.defaultInitialize();
    XML_KEY_IDX.defaultInitialize();
    XML_KEY_G_DUPLICATE.defaultInitialize();
    XML_KEY_G_SEGMENTS.defaultInitialize();
    // Keys occur 64 times and each key holds 16 segment names, so the inner loop resets a
    // two-dimensional subscript {key, segment}, both 1-based.
    for (int i=1; i<=64; i++)
    {
      XML_KEY_OFFSET.atDefaultInitialize(i);
      XML_KEY_SIZE.atDefaultInitialize(i);
      XML_KEY_NAME.atDefaultInitialize(i);
      XML_KEY_DUPLICATE.atDefaultInitialize(i);
      XML_SEGMENTS.atDefaultInitialize(i);
      for (int j=1; j<=16; j++)
      {
        XML_SEGMENT_NAME.atDefaultInitialize(new int[]{i, j});
      }
    }
    XML_ARRAY_CLASS_COUNT.defaultInitialize();
    XML_ARRAY_CLASS_IDX.defaultInitialize();
    for (int i=1; i<=64; i++) XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
    for (int i=1; i<=64; i++) XML_ARRAY_CLASS.atDefaultInitialize(i);
    XML_REC_DEF_LAST_OCCURS.defaultInitialize();
    XML_REC_DEF_IDX.defaultInitialize();
    XML_REC_DEF_COUNT.defaultInitialize();
    for (int i=1; i<=512; i++)
    {
      XML_RD_LEVEL.atDefaultInitialize(i);
      XML_RD_NAME.atDefaultInitialize(i);
      XML_RD_PIC.atDefaultInitialize(i);
      XML_RD_OCCURS.atDefaultInitialize(i);
      XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
      XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
      XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
      XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
      XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
      XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
      XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
      XML_RD_REDEFINES.atDefaultInitialize(i);
    }
    IDX_KEY.defaultInitialize();
    IDX_SEG.defaultInitialize();
    IDX_FIELD.defaultInitialize();
    IDX_FIELD_PARENT.defaultInitialize();
    FIELD_NAME.defaultInitialize();
    CONT_OCC.defaultInitialize();
    CONT_OCC_DIS.defaultInitialize();
    OCC_MAIN_IDX.defaultInitialize();
    SIZE_OCC_MAIN.defaultInitialize();
    IDX_OCC.defaultInitialize();
    TOT_SIZE_OCC.defaultInitialize();
    FIRST_TIME_OCC.defaultInitialize();
    BAK_EFD_FIELD_OFFSET.defaultInitialize();
    BUF_FIELD_TYPE.defaultInitialize();
    CONT_OCC2.defaultInitialize();
    OCC_MAIN_IDX2.defaultInitialize();
    SIZE_OCC_MAIN2.defaultInitialize();
    IDX_OCC2.defaultInitialize();
    TOT_SIZE_OCC2.defaultInitialize();
    FIRST_TIME_OCC2.defaultInitialize();
    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
    CONT_OCC3.defaultInitialize();
    OCC_MAIN_IDX3.defaultInitialize();
    SIZE_OCC_MAIN3.defaultInitialize();
    IDX_OCC3.defaultInitialize();
    TOT_SIZE_OCC3.defaultInitialize();
    FIRST_TIME_OCC3.defaultInitialize();
    BAK_EFD_FIELD_OFFSET3.defaultInitialize();
    BAK_OCC2_ITEM_NAME.defaultInitialize();
    BUF_CONDITION_TYPE.defaultInitialize();
    // parse the XML file; a zero max record length means it was not usable
    XMLFILE.moveTo(BAK_XMLNAME);
    parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
    // A zero maximum record length after parsing is the only check that the XML produced a usable
    // description; on it the error goes to standard error and the program returns through
    // GobackException without touching the EFD header fields below.
    if (XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue)
    {
      Factory.displayUponSysErr(true, "" + efdParser.strXmlNotValid, true);
      throw GobackException.go;
    }
    // copy the parsed header into the EFD description
    XML_SELECT_NAME.getMemory().copy(0, EFD_SELECT_NAME.getMemory(), 1, 30);
    // Copies 10 raw bytes starting at offset 32 of the file-type work area into offset 61 of the
    // description, matching EFD-FILETYPE's declared position (61 to 70); changing either field's
    // layout means changing these offsets too.
    XML_FILETYPE.getMemory().copy(32, EFD_FILETYPE.getMemory(), 61, 10);
    // The numeric moves below go through the field types, so a value larger than the target holds
    // is truncated by the move rules; EFD-NUMBER-OF-KEYS is one byte with two digits, so a key
    // count above 99 does not fit.
    XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
    XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
    XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
    XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
    return 0;
  }

  @Override
  public void perform(int paragraph, int exitAfter) { try { methodPerform(paragraph, exitAfter); } catch (Throwable t) { } }
private final void methodPerform(int paragraph, int exitAfter)
	{
		boolean running=true;
		while (running)
		{
			try
			{
				switch (paragraph)
				{
				case 1:
					if ((paragraph = this.MAIN()) > 0) continue;
if (exitAfter == 1) { running=false; continue; }
					break;
				default:
					break;
				}
				throw new StopRunException(RETURN_CODE.toint());
			}
			catch (GotoException e)
			{
				paragraph = e.parNum;
			}
			catch (ExitSectionException e)
			{
				running = false;
			}
		}
	}

}

	class ElementScanner implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Element W_ELEMENT;

	  private Iterator W_ITERATOR;

	  private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem( 128 );
	  private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv( 
	    ELEMENT_TYPE_MEMORY, 0, 128, false, null, null, null, "ELEMENT-TYPE", 
	    false, false
	  );

	  private Memory OCCURS_NUM_MEMORY = Factory.getNotOptmzdMem( 5 );
	  private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu( 
	    OCCURS_NUM_MEMORY, 0, 5, false, null, null, null, "OCCURS-NUM", false, 
	    5, 0, false, false, false );

	  private Memory JNAME_MEMORY = Factory.getNotOptmzdMem( 60 );
	  private PicX JNAME = Factory.getVarAlphanum( 
	    JNAME_MEMORY, 0, 60, false, null, null, null, "JNAME", false, false );

	  private Memory I_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar I = Factory.getVarDisplayAcu( 
	    I_MEMORY, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, 
	    false );

	  private Memory J_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar J = Factory.getVarDisplayAcu( 
	    J_MEMORY, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, 
	    false );

	  private Memory K_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar K = Factory.getVarDisplayAcu( 
	    K_MEMORY, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, 
	    false );

	  private Memory ARRAYCLASS_MEMORY = Factory.getNotOptmzdMem( 32 );
	  private PicX ARRAYCLASS = Factory.getVarAlphanumPrv( 
	    ARRAYCLASS_MEMORY, 0, 32, false, null, null, null, "ARRAYCLASS", 
	    false, false
	  );

	  private Memory ARRAYCLASS_FOUND_MEMORY = Factory.getNotOptmzdMem( 1 );
	  private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu( 
	    ARRAYCLASS_FOUND_MEMORY, 0, 1, false, null, null, null, 
	    "ARRAYCLASS-FOUND", false, 1, 0, false, false, false 
	  );

	  private Memory SIZE_EDITED_NUM_MEMORY = Factory.getNotOptmzdMem( 6 );
		/**
		 * Six bytes, matching the length of the ZZZZZ9 edit picture and of both views defined over
		 * it.
		 */
		private Memory SIZE_EDITED_NUM_MEM	= Factory.getNotOptmzdMem(6);
		/**
		 * Edit picture ZZZZZ9 gives a six-character field with leading zeros shown as spaces and
		 * at least one digit kept, so 42 edits to four spaces followed by 42.
		 */
		private PicNumEdit SIZE_EDITED_NUM	= Factory.getVarNumEdit(SIZE_EDITED_NUM_MEM,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
		// alphanumeric view over the edited number's storage
		private PicX SIZE_EDITED_STR	= Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
		
		/**
		 * Only declared here; each such Memory and its PicX or NumericVar view stay null until
		 * assigned elsewhere.
		 */
		private Memory SIGN_STR_MEM;
		private PicX SIGN_STR;
		private Memory COMP_STR_MEM;
		private PicX COMP_STR;
		
		private Memory SCALE_STR_MEM;
		private PicX SCALE_STR;
		private Memory DECIMALS_STR_MEM;
		private PicX DECIMALS_STR;
		private Memory INT_DIGITS_MEM;
		private NumericVar INT_DIGITS;
		private Memory INTEGER_STR_MEM;
		private PicX INTEGER_STR;

		/**
		 * Both temporaries are declared without storage, like the other fields from here down.
		 */
		private Memory TMP_NEXT_OFFSET_MEM;
		private NumericVar TMP_NEXT_OFFSET;
		private Memory TMP_PRIOR_SIZE_MEM;
		private NumericVar TMP_PRIOR_SIZE;

		private Memory ARRAY_BRACKETS_VALUES_MEM;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER_A;
		private PicX FILLER_B;
		private PicX FILLER_C;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private Memory SPLIT_NAME_MEM;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		/**
		 * Raw ArrayList, so elements come back as Object and need a cast at each use.
		 */
		public ArrayList ALLNODES;
		/**
		 * JDOM element, from the org.jdom package imported above.
		 */
		public Element NODE;

		public Memory RESULT_XMLWALKER_MEM;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_CONDITION_COUNT;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public PicX ITEM_NAME;
		public PicX ITEM_CHILD_NAME;
		public PicX ITEM_PARENT_NAME;
		public PicX ITEM_JNAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public PicX ITEM_JTYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public PicX ITEM_DBTYPE;
		public PicX ITEM_FORMAT;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_MAXVALUE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public PicX XML_KEY;
		public NumericVar XML_KEY_OFFSET;
		public NumericVar XML_KEY_SIZE;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENTS;
		public PicX XML_SEGMENT_NAME;
		public NumericVar XML_ARRAY_CLASS_IDX;
		public PicX XML_ARRAY_CLASS_CBLNAME;
		public PicX XML_ARRAY_CLASS;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_OCCURS_SIZE;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		public PicX BUF_FIELD_TYPE;
		public PicX BUF_CONDITION_TYPE;

		private Memory RETURN_CODE_MEM;
		private Memory TRANSACTION_STATUS_MEM;
		private PicX ARRAY_BRACKET_ONE;
		private PicX ARRAY_BRACKET_TWO;
		private PicX ARRAY_BRACKET_THREE;

		ElementScanner() {
			SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null, "SIZE-EDITED-STR", false, false);
			// SIZE-EDITED-STR shares the storage of SIZE-EDITED-NUM, so it reads the 6 edited
			// characters of that number as text.
			SIZE_EDITED_STR.setAsRedefines();
			SIGN_STR_MEM = Factory.getNotOptmzdMem(1);
			SIGN_STR = Factory.getVarAlphanumPrv(SIGN_STR_MEM, 0, 1, false, null, null, null, "SIGN-STR", false, false);
			COMP_STR_MEM = Factory.getNotOptmzdMem(30);
			COMP_STR = Factory.getVarAlphanumPrv(COMP_STR_MEM, 0, 30, false, null, null, null, "COMP-STR", false, false);
			SCALE_STR_MEM = Factory.getNotOptmzdMem(15);
			SCALE_STR = Factory.getVarAlphanum(SCALE_STR_MEM, 0, 15, false, null, null, null, "SCALE-STR", false, false);
			DECIMALS_STR_MEM = Factory.getNotOptmzdMem(15);
			DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR_MEM, 0, 15, false, null, null, null, "DECIMALS-STR", false, false);
			INT_DIGITS_MEM = Factory.getNotOptmzdMem(2);
			// INT-DIGITS is two unsigned digits, so integer digit counts above 99 are truncated.
			INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS_MEM, 0, 2, false, null, null, null, "INT-DIGITS", false, 2, 0, false, false, false);
			INTEGER_STR_MEM = Factory.getNotOptmzdMem(15);
			INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR_MEM, 0, 15, false, null, null, null, "INTEGER-STR", false, false);
			TMP_NEXT_OFFSET_MEM = Factory.getNotOptmzdMem(6);
			// The temporary offset and size are signed 6-digit numbers, unlike the unsigned
			// ITEM-OFFSET and ITEM-SIZE. A negative intermediate result survives here but loses
			// its sign once moved into an ITEM field.
			TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET_MEM, 0, 6, false, null, null, null, "TMP-NEXT-OFFSET", false, 6, 0, true, false, false);
			TMP_PRIOR_SIZE_MEM = Factory.getNotOptmzdMem(6);
			TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE_MEM, 0, 6, false, null, null, null, "TMP-PRIOR-SIZE", false, 6, 0, true, false, false);
			ARRAY_BRACKETS_VALUES_MEM = Factory.getNotOptmzdMem(18);
			ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES_MEM, 0, 18, false, null, null, null, "ARRAY-BRACKETS-VALUES", false, false);
			// The three bracket literals fill 6-byte slots of one 18-byte area. Each slot is
			// space-padded, so "[]" in slot one is followed by four spaces.
			ARRAY_BRACKET_ONE = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 6, false, ONE_DIM_BRACKETS, null, null, null, false, false);
			ARRAY_BRACKET_TWO = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 6, 6, false, TWO_DIM_BRACKETS, null, null, null, false, false);
			ARRAY_BRACKET_THREE = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 12, 6, false, THREE_DIM_BRACKETS, null, null, null, false, false);
			// This redefinition is what lets the brackets be reached by index. The separately
			// named slots above only supply the initial values.
			ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 18, false, null, null, null, "ARRAY-BRACKETS", false, false);
			ARRAY_BRACKETS.setAsRedefines();
			// ARRAY-BRACKET redefines the same 18 bytes as a 3-entry table. Entry n gives the
			// bracket suffix for an n-dimension array, from "[]" for 1 to "[][][]" for 3. Trailing
			// spaces must be trimmed before appending the suffix to a type name.
			ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS, 0, 6, false, null, new int[] {6}, new int[] {3}, "ARRAY-BRACKET", false, false);
			SPLIT_NAME_MEM = Factory.getNotOptmzdMem(68);
			// SPLIT-NAME is 68 bytes, cut as a 32-byte child name, a 32-byte parent name and a
			// 4-byte remainder at 64. These widths match ITEM-CHILD-NAME and ITEM-PARENT-NAME, so
			// moves between them do not truncate.
			SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME_MEM, 0, 68, false, null, null, null, "SPLIT-NAME", false, false);
			NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME, 0, 32, false, null, null, null, "NAME-CHILD", false, false);
			NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME, 32, 32, false, null, null, null, "NAME-PARENT", false, false);
			NAME_OF = Factory.getVarAlphanum(SPLIT_NAME, 64, 4, false, null, null, null, "NAME-OF", false, false);
			RESULT_XMLWALKER_MEM = null;
			// RESULT-XMLWALKER is one 338413-byte block. Every XML-* and ITEM-* field below is a
			// view into it at a fixed offset counted from the block start, so changing any size
			// here shifts every later offset.
			RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
			XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
			XML_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 64, 3, false, null, null, null, "XML-CONDITION-COUNT", false, 3, 0, false, false, false);
			XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 70, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false, false, false);
			XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 71, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false, false, false);
			XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 73, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
			XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 74, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 79, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 84, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
			// XML-ITEM is a table of 512 entries of 381 bytes each. It starts at 89, so it ends at
			// 89 + 381 * 512 = 195161, which is exactly where XML-KEY-COUNT begins.
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[] {381}, new int[] {512}, "XML-ITEM", false, false);
			// Sub-fields of an occurring item use offsets into the first entry. ITEM-LEVEL at 89
			// is the first byte of XML-ITEM, and ITEM-OCCURS-3 ends at 465 + 5 = 470 = 89 + 381,
			// so the fields fill the 381-byte entry with no gap.
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, new int[] {381}, new int[] {512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[] {381}, new int[] {512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			// ITEM-NAME and ITEM-JNAME are 60 bytes, wider than the 32-byte child and parent
			// names. A long name can be stored whole here but truncated when split.
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[] {381}, new int[] {512}, "ITEM-NAME", false, false);
			ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 152, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-CHILD-NAME", false, false);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 184, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-PARENT-NAME", false, false);
			ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 216, 60, false, null, new int[] {381}, new int[] {512}, "ITEM-JNAME", false, false);
			// ITEM-OFFSET and ITEM-SIZE are unsigned 6-digit display numbers. Any offset or size
			// above 999999, or below zero, cannot be held here.
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[] {381}, new int[] {512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-TYPE", false, false);
			ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 314, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-JTYPE", false, false);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[] {381}, new int[] {512}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[] {381}, new int[] {512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[] {381}, new int[] {512}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-DBTYPE", false, false);
			ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-FORMAT", false, false);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[] {381}, new int[] {512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 422, 32, false, null, new int[] {381}, new int[] {512}, "ITEM-MAXVALUE", false, false);
			// ITEM-OCCURS-DIM is one digit, while only three occurs counts follow. A dimension
			// above 3 has no slot to hold its count.
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[] {381}, new int[] {512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 455, 5, false, null, new int[] {381}, new int[] {512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
			ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 460, 5, false, null, new int[] {381}, new int[] {512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
			ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM, 465, 5, false, null, new int[] {381}, new int[] {512}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
			XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195163, 2, false, null, null, null, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
			XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195165, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);
			// The key-level duplicate flag and segment count are single fields placed before the
			// 64-entry key table, apart from the per-key copies inside each entry.
			XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER, 195167, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
			XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195173, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
			// XML-KEY holds 64 entries of 562 bytes. XML-KEY-OFFSET sits at the entry start,
			// 195175.
			XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, false, null, new int[] {562}, new int[] {64}, "XML-KEY", false, false);
			XML_KEY_OFFSET = Factory.getVarDisplayAcu(XML_KEY, 195175, 5, false, null, new int[] {562}, new int[] {64}, "XML-KEY-OFFSET", false, 5, 0, false, false, false);
			XML_KEY_SIZE = Factory.getVarDisplayAcu(XML_KEY, 195180, 5, false, null, new int[] {562}, new int[] {64}, "XML-KEY-SIZE", false, 5, 0, false, false, false);
			XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[] {562}, new int[] {64}, "XML-KEY-NAME", false, false);
			XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 195217, 6, false, null, new int[] {562}, new int[] {64}, "XML-KEY-DUPLICATE", false, false);
			XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[] {562}, new int[] {64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
			// XML-SEGMENT-NAME is a two-level table: 16 names of 32 bytes inside each key entry.
			// They start 50 bytes into the entry, and 50 + 16 * 32 = 562, so the names run to the
			// end of the key entry.
			XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[] {562, 32}, new int[] {64, 16}, "XML-SEGMENT-NAME", false, false);
			XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
			// Two parallel 64-entry tables of 32 bytes. The names start at 231147 and 231147 + 64
			// * 32 = 233195, where XML-ARRAY-CLASS starts. The same index must be used in both
			// tables to pair a COBOL name with its class.
			XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 231147, 32, false, null, new int[] {32}, new int[] {64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
			XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER, 233195, 32, false, null, new int[] {32}, new int[] {64}, "XML-ARRAY-CLASS", false, false);
			// 233195 + 64 * 32 = 235243, so this counter directly follows the array-class table.
			XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235243, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
			XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235248, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
			XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
			// XML-REC-DEF holds 512 entries of 201 bytes, the same count as XML-ITEM. An index
			// valid for one table is in range for the other, but the three-digit index fields top
			// out at 999.
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[] {201}, new int[] {512}, "XML-REC-DEF", false, false);
			XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[] {201}, new int[] {512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
			XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, new int[] {201}, new int[] {512}, "XML-RD-NAME", false, false);
			XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, new int[] {201}, new int[] {512}, "XML-RD-PIC", false, false);
			XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, new int[] {201}, new int[] {512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
			XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235361, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
			// Of the record-definition numbers, only the prior filler size is signed, so it alone
			// can go negative.
			XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
			BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
			// BUF-CONDITION-TYPE ends at 338411 + 2 = 338413, the full length of RESULT-XMLWALKER.
			BUF_CONDITION_TYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 338411, 2, false, null, null, null, "BUF-CONDITION-TYPE", false, false);
			RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
			// RETURN-CODE is an 8-byte signed binary of up to 18 digits and starts at zero.
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
			// TRANSACTION-STATUS is a private 2-byte area with no initial value.
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}

        /**
         * Shared counters such as XML_LEVEL, XML_OCCURS_LEVEL and XML_IN_KEY are raised before the
         * recursive walk and lowered after it. Because of this, any branch added here must keep
         * increments and decrements paired around the walk.
         */
        private final int START_METHOD_1() throws GotoException {
            W_ITERATOR = NODE.getChildren().iterator();
            while (W_ITERATOR.hasNext()) {
                W_ELEMENT = (Element) W_ITERATOR.next();
                ELEMENT_TYPE.set(W_ELEMENT.getName());
                if (ELEMENT_TYPE.compareTo(SEGMENT_TAG) == 0) {
                    // A segment element is taken only inside a key whose segCount is exactly 1.
                    // For multi-segment keys the entry was already created by PROCESS_KEY, and
                    // part elements name the segments instead.
                    if (XML_IN_KEY.tolong() == NUM_ONE.theValue.lnUnscValue && XML_KEY_G_SEGMENTS.tolong() == NUM_ONE.theValue.lnUnscValue)
                        PROCESS_SEGMENT();
                } else if (ELEMENT_TYPE.compareTo(PART_TAG) == 0) {
                    // Part elements count only inside a key with more than one segment. For a
                    // single-segment key they are ignored.
                    if (XML_IN_KEY.tolong() == NUM_ONE.theValue.lnUnscValue && XML_KEY_G_SEGMENTS.tolong() > NUM_ONE.theValue.lnUnscValue)
                        PROCESS_KEY_PART();
                } else if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0)
                    PROCESS_OCCURS();
                else if (ELEMENT_TYPE.compareTo(FIELD_TAG) == 0)
                    PROCESS_FIELD();
                else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0)
                    PROCESS_KEY();
                else if (ELEMENT_TYPE.compareTo(CONDITION_TAG) == 0) {
                    // The condition count is advanced before processing, so the handlers fill the
                    // new entry at that index.
                    XML_CONDITION_COUNT.addToMe(1L);
                    PROCESS_CONDITION();
                } else if (ELEMENT_TYPE.compareTo(SIMPLE_CONDITION_TAG) == 0) {
                    XML_CONDITION_COUNT.addToMe(1L);
                    PROCESS_SIMPLE_CONDITION();
                }

                // occurs elements do not open a new level
                if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_TAG.getMemory(), 0,  OCCURS_TAG.length()) != 0)
                    XML_LEVEL.addToMe(1L);
                // Children see the raised XML_LEVEL, so a field nested two elements deep under
                // non-occurs elements records a level two higher than its ancestor. Occurs
                // elements leave the level unchanged.
                efdParser.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
                // Occurs and key state must be closed only after the subtree is walked. Nested
                // fields and segments read that state while the walk runs.
                if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0) {
                    POST_PROCESS_OCCURS();
                } else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0)
                    POST_PROCESS_KEY();

                // Must use the same test as the increment above, or XML_LEVEL drifts for every
                // element.
                if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_TAG.getMemory(), 0,  OCCURS_TAG.length()) != 0)
                    XML_LEVEL.subFromMe(1L);

            }

            // The scan always ends by throwing the goback exception, never through a normal
            // return.
            throw GobackException.go;
        }

        /**
         * Creates the key entry for a single-segment key. XML_KEY_COUNT is bumped first because
         * the copies below index by the new count.
         */
        private final int PROCESS_SEGMENT() throws GotoException {
            XML_KEY_COUNT.addToMe(1L);
            // Copies the 2-byte segment count of the enclosing key into this key's slot of
            // XML_SEGMENTS.
            XML_KEY_G_SEGMENTS.getMemory().copy(XML_KEY_G_SEGMENTS.getOffset(),
                    XML_KEY_G_SEGMENTS.getMemory(), 
                    XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
            if (W_ELEMENT.getAttributeValue("offset") != null)
                XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
            if (W_ELEMENT.getAttributeValue("size") != null)
                XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
            // Copies the 6-byte duplicate flag of the enclosing key into this key's slot.
            XML_KEY_G_DUPLICATE.getMemory().copy(XML_KEY_G_DUPLICATE.getOffset(),
                    XML_KEY_G_DUPLICATE.getMemory(), 
                    XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);

            return 0;
        }

        /**
         * Stores the part name at (key, segment). For example, the third part of key 2 goes to
         * XML_SEGMENT_NAME(2, 3).
         */
        private final int PROCESS_KEY_PART() throws GotoException {
            XML_SEGMENT_COUNT.addToMe(1L);
            XML_SEGMENT_NAME.at(new int[] {XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));

            return 0;
        }

        /**
         * An occurs element without a number attribute changes neither the level nor the saved
         * counts.
         */
        private final int PROCESS_OCCURS() throws GotoException {
            if (W_ELEMENT.getAttributeValue("number") != null) {
                OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
                XML_OCCURS_LEVEL.addToMe(1L);
                // Only three nesting depths keep their own count. Deeper levels still raise
                // XML_OCCURS_LEVEL and update XML_REC_DEF_LAST_OCCURS, but store no per-level
                // number.
                switch (XML_OCCURS_LEVEL.toint()) {
                    case 1:
                        OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
                        break;
                    case 2:
                        OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
                        break;
                    case 3:
                        OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
                        break;
                    default:
                        break;
                }
                // Always holds the innermost occurs number seen so far, whatever the depth.
                OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
            }
            return 0;
        }

        /**
         * Clears the count of the level being closed, then lowers the level. The level is lowered
         * even when it is above 3.
         */
        private final int POST_PROCESS_OCCURS() throws GotoException {
            switch (XML_OCCURS_LEVEL.toint()) {
                case 1:
                    XML_OCCURS_NUMBER_1.setAllZero();
                    break;
                case 2:
                    XML_OCCURS_NUMBER_2.setAllZero();
                    break;
                case 3:
                    XML_OCCURS_NUMBER_3.setAllZero();
                    break;
                default:
                    break;
            }
            XML_OCCURS_LEVEL.subFromMe(1L);
            return 0;
        }

        private final int PROCESS_KEY() throws GotoException {
            // Marks the walk as inside a key until POST_PROCESS_KEY runs, which enables the
            // segment and part branches.
            XML_IN_KEY.set(1L);
            if (W_ELEMENT.getAttributeValue("duplicate") != null)
                XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
            // segCount drives the choice between the single-segment and multi-segment paths.
            XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
            // Multi-segment keys get their entry here, with a generated name made of the prefix
            // followed by the key count. Single-segment keys wait for their segment element.
            if (XML_KEY_G_SEGMENTS.tolong() > NUM_ONE.theValue.lnUnscValue) {
                XML_KEY_COUNT.addToMe(1L);
                XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).stringByte(new CobolVar[] {KEY_NAME_PREFIX,XML_KEY_COUNT}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);

                XML_KEY_G_DUPLICATE.getMemory().copy(XML_KEY_G_DUPLICATE.getOffset(),
                        XML_KEY_G_DUPLICATE.getMemory(), 
                        XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
                XML_KEY_G_SEGMENTS.getMemory().copy(XML_KEY_G_SEGMENTS.getOffset(),
                        XML_KEY_G_SEGMENTS.getMemory(), 
                        XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
                // Restarts part numbering at 1 for each multi-segment key.
                XML_SEGMENT_COUNT.setAllZero();
            }
            return 0;
        }

        /**
         * Resets all per-key state so the next key starts clean. Duplicate is reset to spaces, and
         * the segment counts are reset to zero.
         */
        private final int POST_PROCESS_KEY() throws GotoException {
            XML_IN_KEY.setAllZero();
            XML_KEY_G_DUPLICATE.setSpace();
            XML_KEY_G_SEGMENTS.setAllZero();
            XML_SEGMENT_COUNT.setAllZero();
            XML_KEY_IDX.set(1L);
            return 0;
        }

        /**
         * Initializes every column of the new condition entry first, so values from an earlier use
         * of this index do not remain.
         */
        private final int PROCESS_CONDITION() throws GotoException {
            int[] XML_CONDITION_COUNT_NUM =
            { XML_CONDITION_COUNT.num().intValue() };
            efdParser.this.XML_CONDITION_DESCRIPTION.atNC(XML_CONDITION_COUNT_NUM);
            efdParser.this.XML_CONDITION_TYPE.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_CONDITION_FLAG.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELDNUM.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELDNAME.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELD_VAL.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_CONDITION_TABLENAME.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);

            // The element text is stored as the comparison value. Name, table and op are optional
            // and stay initialized when they are absent.
            efdParser.this.XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
            if (W_ELEMENT.getAttributeValue("name") != null)
                efdParser.this.XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            if (W_ELEMENT.getAttributeValue("table") != null)
                efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(
                        W_ELEMENT.getAttributeValue("table"));
            if (W_ELEMENT.getAttributeValue("op") != null) {
                BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
                CHECK_CONDITION_TYPE();
            }
            return 0;
        }

        private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
            // A simple condition copies its table name from the entry before it, so it relies on a
            // preceding condition entry at index count - 1.
            efdParser.this.XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
            // MOVE XML-CONDITION-TABLENAME(XML-CONDITION-COUNT - 1) TO
            // XML-CONDITION_TABLENAME(XML-CONDITION-COUNT).
            efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().subtract(NUM_ONE.theValue).intValue()).moveTo((PicX) efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));

            if (W_ELEMENT.getAttributeValue("name") != null) {
                efdParser.this.XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            }
            if (W_ELEMENT.getAttributeValue("op") != null) {
                BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
                CHECK_CONDITION_TYPE();
            }
            return 0;
        }

        /**
         * Maps op codes to condition types: eq=1, an=2, ot=3, gt=4, ge=5, lt=6, le=7, ne=8, or=9.
         * Any other op leaves the type unchanged.
         */
        private final int CHECK_CONDITION_TYPE() throws GotoException {

            if (BUF_CONDITION_TYPE.compareTo(OP_AND) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(2L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_OT) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(3L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_GREATER) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(4L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_GREATER_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(5L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_LESS) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(6L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_LESS_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(7L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(1L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_NOT_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(8L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_OR) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(9L);
            return 0;
        }

        /**
         * Adds one field entry per field element. The current 2-byte XML_LEVEL is copied into
         * ITEM_LEVEL for that entry.
         */
        private final int PROCESS_FIELD() throws GotoException {
            XML_ITEM_IDX.addToMe(1L);

            XML_LEVEL.getMemory().copy(XML_LEVEL.getOffset(),
                    XML_LEVEL.getMemory(), 
                    ITEM_LEVEL.getOffset(XML_ITEM_IDX.num().intValue()), 2);

            if (W_ELEMENT.getAttributeValue("name") != null)
                PROCESS_FIELD_NAME();

            if (W_ELEMENT.getAttributeValue("offset") != null)
                ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
            if (W_ELEMENT.getAttributeValue("type") != null)
                ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
            if (W_ELEMENT.getAttributeValue("size") != null)
                ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
            if (W_ELEMENT.getAttributeValue("digits") != null)
                ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
            if (W_ELEMENT.getAttributeValue("scale") != null)
                ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
            if (W_ELEMENT.getAttributeValue("dbtype") != null)
                ITEM_DBTYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("dbtype"));
            if (W_ELEMENT.getAttributeValue("format") != null)
                ITEM_FORMAT.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("format"));
            if (W_ELEMENT.getAttributeValue("scale") != null)
                ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
            if (W_ELEMENT.getAttributeValue("condition") != null)
                ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("condition"));
            // A field with a hidden attribute is marked non-elementary (0). Every other field is
            // marked 1.
            if (W_ELEMENT.getAttributeValue("hidden") != null)
                ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
            else
                ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);

            PROCESS_FIELD_JTYPE();
            PROCESS_FIELD_OCCURS_LEVEL();
            // check to build a class for an array
            if (ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_FIGURATIVE.theValue.lnUnscValue) {
                PROCESS_ARRAYCLASS();
            }

            PROCESS_REC_DEFINITION();
            NUM_ONE.moveTo(K);
            // Checks every key collected so far against this field. A key matches when its offset
            // and size equal the field's and its name compares at or below spaces.
            while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
                if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() && ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong() && Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32,  spaceFigurative.getMemory(), 0,  spaceFigurative.length()) <= 0) {

                    // Moves the 32-byte name between the field's ITEM_NAME entry and the matching
                    // XML_KEY_NAME entry, and counts the match in XML_KEY_IDX.
                    ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                            ITEM_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
                    XML_KEY_IDX.addToMe(1L);
                }

                K.addToMe(1L);
            }

            return 0;
        }

        /**
         * Sets ITEM_NAME, ITEM_JNAME and, when the name holds two "__" separators, ITEM_CHILD_NAME
         * and ITEM_PARENT_NAME for the current item. It always returns 0.
         */
        private final int PROCESS_FIELD_NAME() throws GotoException {
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(
                    W_ELEMENT.getAttributeValue("name"));
            // JNAME is 60 bytes, so only the first 60 bytes of the field name are converted.
            ITEM_NAME.getMemory().copy(
                    ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    JNAME.getMemory(), 0, 60);
            // Build a camel-case Java name: lower-case all but the first
            // character, drop '-' and '_' and upper-case the character after them
            JNAME.sub(2).inspectByteOpt(efdParser.strUpperAlphabet,
                    efdParser.strLowerAlphabet);
            J.set(1L);
            efdParser.NUM_ONE.moveTo(I);
            while (true) {
                if (I.theValue.lnUnscValue <= efdParser.numSixty.theValue.lnUnscValue)
                    ;
                else {
                    break;
                }
                // A '-' or '_' is dropped: J does not advance, and the next character is
                // upper-cased where it stands before it is read. For example, "cust-name" becomes
                // "custName". At I = 60, I + 1 falls beyond the 60-byte buffer.
                if ((Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue()
                        - 1, 1, efdParser.strHyphen.getMemory(), 0,
                        efdParser.strHyphen.length()) == 0)
                        || (Factory.cmp(JNAME.getMemory(), 0
                                + I.theValue.intValue() - 1, 1,
                                efdParser.strUnderscore.getMemory(), 0,
                                efdParser.strUnderscore.length()) == 0)) {
                    I.addToMe(1L);
                    JNAME.sub(I.theValue.intValue(), 1).inspectByteOpt(
                            efdParser.strLowerAlphabet,
                            efdParser.strUpperAlphabet);
                    I.subFromMe(1L);
                }
                else {
                    Factory.subMv(JNAME, I.theValue.intValue(), 1, false,
                            JNAME, J.theValue.intValue(), 1, false);
                    J.addToMe(1L);
                }
                I.addToMe(1L);
            }
            J.addToMe(1L);
            // Blanks the rest of JNAME from J onward. If nothing was dropped, J exceeds 60 and
            // there is nothing left over to clear.
            if (J.theValue.lnUnscValue < efdParser.numSixtyOne.theValue.lnUnscValue)
                Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
            JNAME.getMemory().copy(
                    0,
                    ITEM_JNAME.getMemory(),
                    ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()), 60);
            // The three targets are reset first because UNSTRING leaves fields it does not reach
            // unchanged, and stale text from the previous item would otherwise survive.
            NAME_CHILD.defaultInitialize();
            NAME_PARENT.defaultInitialize();
            NAME_OF.defaultInitialize();
            // Splits the name on "__" into child, "of" and parent parts. For example, "a__of__b"
            // gives child "a", of "of" and parent "b".
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue())
                    .unstringByte(
                            new CobolVar[] { efdParser.strDoubleUnderscore },
                            new boolean[] { false },
                            new CobolVar[] { NAME_CHILD, NAME_OF, NAME_PARENT },
                            new CobolVar[] { null, null, null },
                            new NumericVar[] { null, null, null }, null, null,
                            false);
            // Parent and child names are recorded only when both the "of" part and the parent part
            // are non-blank. A name with no separators leaves them unset. The offsets 64 and 32
            // suggest the three targets share one memory area.
            if ((Factory.cmp(NAME_OF.getMemory(), 64, 4,
                    efdParser.spaceFigurative.getMemory(), 0,
                    efdParser.spaceFigurative.length()) != 0)
                    && (Factory.cmp(NAME_PARENT.getMemory(), 32, 32,
                            efdParser.spaceFigurative.getMemory(), 0,
                            efdParser.spaceFigurative.length()) != 0)) {
                NAME_PARENT.getMemory().copy(
                        32,
                        ITEM_PARENT_NAME.getMemory(),
                        ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num()
                                .intValue()), 32);
                NAME_CHILD.getMemory()
                        .copy(0,
                                ITEM_CHILD_NAME.getMemory(),
                                ITEM_CHILD_NAME
                                        .getOffset(XML_ITEM_IDX.num().intValue()),
                                32);
            }
            return 0;
        }

        /**
         * Maps the COBOL type and digits/scale to a Java wrapper type name. Alphanum gives
         * JString. Scale 0 with 1–18 digits gives JLong. Scale 0 with more than 18 digits gives
         * JBigInt. Any positive scale gives JBigDecimal. Everything else gives JString.
         */
        private final int PROCESS_FIELD_JTYPE() throws GotoException {
            if (1 == ((Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE
                    .getOffset(XML_ITEM_IDX.num().intValue()), 32,
                    efdParser.strAlphanum.getMemory(), 0,
                    efdParser.strAlphanum.length()) == 0) ? 1 : 0)) {
                Factory.cp(efdParser.strJString.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) && (ITEM_DIGITS
                    .atNC(XML_ITEM_IDX.num().intValue()).tolong() < efdParser.NUM_NINETEEN.theValue.lnUnscValue)) ? 1
                    : 0)
                    && (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                            .tolong() == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                            : 0))) {
                Factory.cp(efdParser.strJLong.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) && (ITEM_DIGITS
                    .atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.NUM_EIGHTEEN.theValue.lnUnscValue)) ? 1
                    : 0)
                    && (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                            .tolong() == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                            : 0))) {
                Factory.cp(efdParser.strJBigInt.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                    : 0)) {
                Factory.cp(efdParser.strJBigDecimal.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else {
                Factory.cp(efdParser.strJString.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            // Max value: one '9' per integer digit
            if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.NUM_ZERO.theValue.lnUnscValue) {
                // The number of nines is digits minus scale. For example, digits 7 and scale 2
                // give J = 5 and "99999". When scale equals digits, J is 0 and no nines are
                // written.
                J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()
                        - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                                .tolong(), 0, false, false);
                efdParser.NUM_ONE.moveTo(I);
                // Writes one byte per position into ITEM_MAXVALUE. Positions after J are not
                // cleared here.
                while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
                    Factory.subMv(efdParser.strNine, 1, 0, true,
                            ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()),
                            I.theValue.intValue(), 1, false);
                    I.addToMe(1L);
                }
                return 0;
            }
            return 0;
        }

        /**
         * Copies the occurs level into ITEM_OCCURS_DIM and copies one, two or three 5-byte occurs
         * counts into the item's table slots, according to that level.
         */
        private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
            Memory memory;
            memory = XML_OCCURS_LEVEL.getMemory();
            // Copies only the single byte at XML_OCCURS_LEVEL's offset, so the level is assumed to
            // be a one-digit value.
            memory.put(ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num()
                    .intValue()), memory.get(XML_OCCURS_LEVEL.getOffset()));
            // Any level outside 1–3, including 0, copies no occurs counts and leaves the
            // ITEM_OCCURS_n slots as they were.
            switch (XML_OCCURS_LEVEL.toint()) {
            case 1: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                // Each copy uses the source's own Memory object as the destination, so the source
                // and the target slot must live in the same memory block.
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            case 2: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory2 = XML_OCCURS_NUMBER_2.getMemory();
                _memory2.copy(
                        XML_OCCURS_NUMBER_2.getOffset(),
                        _memory2,
                        ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            case 3: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory2 = XML_OCCURS_NUMBER_2.getMemory();
                _memory2.copy(
                        XML_OCCURS_NUMBER_2.getOffset(),
                        _memory2,
                        ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory3 = XML_OCCURS_NUMBER_3.getMemory();
                _memory3.copy(
                        XML_OCCURS_NUMBER_3.getOffset(),
                        _memory3,
                        ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            }
            return 0;
        }

        /**
         * Builds the array class name from the Java type, "Array" and the occurs dimension, for
         * example "JLongArray2". It adds the name to XML_ARRAY_CLASS only if it is not already
         * there, and records its COBOL-side declaration name next to it.
         */
        private final int PROCESS_ARRAYCLASS() throws GotoException {
            ARRAYCLASS.defaultInitialize();
            // The Java type is delimited by space so its trailing padding is dropped. The
            // dimension is taken as a whole field.
            ARRAYCLASS.stringByte(new CobolVar[] {
                    ITEM_JTYPE.at(XML_ITEM_IDX.num()
                            .intValue()), efdParser.strArray,
                    ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()) },
                    new CobolVar[] { efdParser.spaceFigurative, null, null },
                    new boolean[] { false, false, false }, null, false);
            // Look the array class up among those already registered
            ARRAYCLASS_FOUND.setAllZero();
            efdParser.NUM_ONE.moveTo(I);
            while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
                if (Factory.cmp(ARRAYCLASS.getMemory(), 0,
                        XML_ARRAY_CLASS.getMemory(),
                        XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32) == 0) {
                    I.set(XML_ARRAY_CLASS_IDX.tolong()
                            + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false,
                            false);
                    ARRAYCLASS_FOUND.set(1L);
                }
                I.addToMe(1L);
            }
            // A new entry is appended at the next index. Nothing here limits XML_ARRAY_CLASS_IDX
            // to the table size.
            if (ARRAYCLASS_FOUND.theValue.lnUnscValue == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) {
                XML_ARRAY_CLASS_IDX.addToMe(1L);
                ARRAYCLASS.getMemory()
                        .copy(0,
                                XML_ARRAY_CLASS.getMemory(),
                                XML_ARRAY_CLASS
                                        .getOffset(XML_ARRAY_CLASS_IDX.num()
                                                .intValue()), 32);
                // Picks the element class for the declaration: "long" for JLong, the java.math
                // classes for JBigDecimal and JBigInt, and java.lang.String for JString and any
                // other type. This is followed by the bracket suffix stored in ARRAY_BRACKET for
                // the dimension.
                if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
                        efdParser.strJLong) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num().intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strLong,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(
                                                    XML_ITEM_IDX.num().intValue())
                                                    .num().intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJBigDecimal) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strBigDecimalClass,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJBigInt) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strBigIntegerClass,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJString) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strJavaLangString,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strJavaLangString,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
            }
            return 0;
        }

		/**
		 * Adds one record-definition entry for the item at XML-ITEM-IDX. It fills in the entry's
		 * level, name, sizes, offset, occurs and picture, then computes any filler between the new
		 * entry and the entry before it. XML-REC-DEF-COUNT must be set before this runs, because
		 * every copy indexes through it.
		 */
		private final int PROCESS_REC_DEFINITION() throws GotoException {

			// Add 1 to the record definition count
			XML_REC_DEF_COUNT.addToMe(1L);

			// The occurs size is the item size times each declared dimension, for up to three.
			// Example: size 4 with occurs 3 and 2 gives 24. Any other dimension count leaves the
			// entry's occurs size unchanged.
			switch (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
			case 1:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			case 2:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_2.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			case 3:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_2.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_3.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			default:
				break;
			}

			// copy ITEM-SIZE (XML-ITEM-IDX) to XML-RD-ORIGINAL-SIZE
			// (XML-REC-DEF-COUNT)
			Memory sizeMemory = ITEM_SIZE.getMemory();
			// This is a raw 6-byte copy within one memory block, so the size source and target
			// must share ITEM-SIZE's memory and both fields must be 6 bytes wide.
			sizeMemory.copy(ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()),
					sizeMemory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT
							.num().intValue()), 6);

			// copy ITEM-OFFSET (XML-ITEM-IDX) to XML-RD-ORIGINAL-OFFSET
			// (XML-REC-DEF-COUNT)
			Memory offsetMemory = ITEM_OFFSET.getMemory();
			offsetMemory.copy(ITEM_OFFSET.getOffset(XML_ITEM_IDX.num()
					.intValue()), offsetMemory, XML_RD_ORIGINAL_OFFSET
					.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);

			// The pending occurs count is moved into this entry, then cleared, so it belongs only
			// to the entry that directly follows it.
			Memory occursMemory = XML_REC_DEF_LAST_OCCURS.getMemory();
			occursMemory.copy(XML_REC_DEF_LAST_OCCURS.getOffset(), occursMemory,
					XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					5);
			XML_REC_DEF_LAST_OCCURS.setAllZero();

			// COMPUTE XML-RD-LEVEL (XML-REC-DEF-COUNT) = XML-LEVEL x 5
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set(
					XML_LEVEL.tolong() * NUM_FIVE.theValue.lnUnscValue, 0, false,
					false);

			// MOVE ITEM-NAME (XML-ITEM-IDX) TO XML-RD-NAME
			// (XML-REC-DEF-COUNT)
			Memory nameMemory = ITEM_NAME.getMemory();
			nameMemory.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
					nameMemory, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num()
							.intValue()), 60);

			// An item with zero digits is treated as alphanumeric and gets an X(n) picture. Any
			// nonzero digit count takes the numeric branch.
			if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == ZERO_FIGURATIVE.theValue.lnUnscValue) {
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(
						SIZE_EDITED_NUM);

				try {
					// SIZE-EDITED-STR overlays the ZZZZZ9 edited field, so the size first arrives
					// right aligned with leading spaces. Left justifying it lets the space
					// delimiter below end the string right after the digits. Example: size 12
					// becomes "X(12)".
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
							SIZE_EDITED_STR.byRef(),
							LEFT_JUSTIFY_LITERAL.byVal() }));
				} catch (CallOverflowException exc) {
					throw new WrapperException(exc);
				}

				// XML-RD-PIC (XML-REC-DEF-COUNT) = "X(" SIZE-EDITED-STR ")"
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(
						new CobolVar[] { X_OPEN_LITERAL, SIZE_EDITED_STR,
								CLOSE_PAREN_LITERAL },
						new CobolVar[] { null, spaceFigurative, null },
						new boolean[] { false, false, false }, null, false);
			} else {// if it has digits

				// Only a positive scale adds a V9(n) part. The integer digits are then the total
				// digits minus the scale. Example: 7 digits with scale 2 gives 9(5)V9(2).
				if (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {

					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(
							SCALE_STR);
					try {
						RETURN_CODE.set(Factory.call("c$justify", null,
								new Object[] { SCALE_STR.byRef(),
										LEFT_JUSTIFY_LITERAL.byVal() }));
					} catch (CallOverflowException exc2) {
						throw new WrapperException(exc2);
					}

					DECIMALS_STR.stringByte(new CobolVar[] { V9_OPEN_LITERAL,
							SCALE_STR, CLOSE_PAREN_LITERAL }, new CobolVar[] {
							null, spaceFigurative, null }, new boolean[] { false,
							false, false }, null, false);
					INT_DIGITS
							.set(
									ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
											.tolong()
											- ITEM_SCALE.atNC(
													XML_ITEM_IDX.num().intValue())
													.tolong(), 0, false, false);
				} else {
					DECIMALS_STR.setSpace();
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
							.moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try {
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
							INTEGER_STR.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
				} catch (CallOverflowException exc3) {
					throw new WrapperException(exc3);
				}
				// Both parts are blanked before the type checks, so an item type that matches no
				// branch gets an unsigned display picture with no usage clause.
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						PACKED_POSITIVE_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory.cp(COMP3_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						PACKED_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(COMP3_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NATIVE_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory.cp(COMP5_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NATIVE_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(COMP5_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						BINARY_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory
							.cp(COMP_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
									30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						BINARY_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory
							.cp(COMP_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
									30);
					// A signed binary item with 5 digits and size 2 is given COMP-1 in place of
					// COMP.
					if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == NUM_FIVE.theValue.lnUnscValue
							&& ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
									.tolong() == NUM_TWO.theValue.lnUnscValue) {
						Factory.cp(COMP1_LITERAL.getMemory(), COMP_STR.getMemory(),
								0, 30);
					}
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					COMP_STR.setSpace();
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_SIGN_SEP_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(SIGN_TRAILING_SEPARATE_LITERAL.getMemory(),
							COMP_STR.getMemory(), 0, 30);
				}
				// XML-RD-PIC (XML-REC-DEF-COUNT) = SIGN-STR
				// "9(" INTEGER-STR ")" DECIMALS-STR " " COMP-STR
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(
						new CobolVar[] { SIGN_STR, NINE_OPEN_LITERAL, INTEGER_STR,
								CLOSE_PAREN_LITERAL, DECIMALS_STR,
								SINGLE_SPACE_LITERAL, COMP_STR },
						new CobolVar[] { spaceFigurative, null, spaceFigurative,
								null, spaceFigurative, null, spaceFigurative },
						new boolean[] { false, false, false, false, false, false,
								true }, null, false);
			}
			// COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = ZERO
			XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue())
					.setAllZero();

			// COMPUTE XML-REC-DEF-IDX = XML-REC-DEF-COUNT - 1
			XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong() - NUM_ONE.theValue.lnUnscValue, 0, false, false);
			// Moving XML-REC-DEF-IDX onto itself changes no value; the index already holds
			// XML-REC-DEF-COUNT - 1 from the line above.
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);

			// walk back to the previous item on the same or a higher level
			while (XML_REC_DEF_IDX.tolong() >= NUM_ONE.theValue.lnUnscValue) {
				// A sibling on the same level ends the walk: the filler before the new entry is
				// the gap between where that sibling ends and where the new entry starts.
				if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL
						.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					// A prior entry with more than one occurrence takes its space as size times
					// occurs, so the total occurs size is used instead of the single-item size.
					if (XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue())
							.tolong() > NUM_ONE.theValue.lnUnscValue) {
						XML_RD_OCCURS_SIZE.atNC(
								XML_REC_DEF_IDX.num().intValue()).moveTo(
								TMP_PRIOR_SIZE);
					} else {
						XML_RD_ORIGINAL_SIZE.atNC(
								XML_REC_DEF_IDX.num().intValue()).moveTo(
								TMP_PRIOR_SIZE);
					}
					// COMPUTE TMP-NEXT-OFFSET = TMP-PRIOR-SIZE +
					// XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX)
					TMP_NEXT_OFFSET
							.set(
									TMP_PRIOR_SIZE.theValue.lnUnscValue
											+ XML_RD_ORIGINAL_OFFSET
													.atNC(
															XML_REC_DEF_IDX.num()
																	.intValue())
													.tolong(), 0, false, false);
					// The filler size stays zero unless the sibling ends strictly before the new
					// entry's offset. Example: prior offset 10, size 4, new offset 20 gives next
					// offset 14 and a filler of 6.
					if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET
							.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE
								.at(XML_REC_DEF_COUNT.num().intValue())
								.set(
										XML_RD_ORIGINAL_OFFSET
												.atNC(
														XML_REC_DEF_COUNT.num()
																.intValue())
												.tolong()
												- TMP_NEXT_OFFSET.theValue.lnUnscValue, 0,
										false, false);
					}
					// The walk stops at the first sibling found, so only the nearest one counts
					// toward the filler.
					break;
				} else if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue())
						.tolong() >= XML_RD_LEVEL.atNC(
						XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					// A deeper entry is a child of some earlier sibling, so it is skipped and the
					// walk keeps going backwards.
					XML_REC_DEF_IDX.addToMe(-1L);
				} else {
					// A shallower entry is the parent; any filler is then measured from the
					// parent's start offset to this entry's offset.
					if (XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue())
							.tolong() < XML_RD_ORIGINAL_OFFSET.atNC(
							XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						// preceding filler
						XML_RD_PRIOR_FILLER_SIZE
								.at(XML_REC_DEF_COUNT.num().intValue())
								.set(
										XML_RD_ORIGINAL_OFFSET
												.atNC(
														XML_REC_DEF_COUNT.num()
																.intValue())
												.tolong()
												- XML_RD_ORIGINAL_OFFSET
														.atNC(
																XML_REC_DEF_IDX
																		.num()
																		.intValue())
														.tolong(), 0, false, false);
					}
					break;
				}
			}

			return 0;
		}

		@Override
		public void perform(int startParNum, int endParNum) {
			try {
				methodPerform(startParNum, endParNum);
			} catch (Throwable e) {
				// any failure ends the perform silently
			}
		}

		// runs the paragraphs in order from parNum, falling through until endParNum is done
		private final void methodPerform(int parNum, int endParNum) {
			// The switch cases fall through on purpose. Each paragraph either returns a paragraph
			// number to jump to, or runs on into the next one unless it is endParNum.
			int parLoop = 1;

			while (parLoop != 0) {
				try {
					switch (parNum) {
					case 1:
						if ((parNum = START_METHOD_1()) > 0) {
							continue;
						}
						if (endParNum == 1) {
							parLoop = 0;
							continue;
						}
					case 2:
						if ((parNum = PROCESS_SEGMENT()) > 0) {
							continue;
						}
						if (endParNum == 2) {
							parLoop = 0;
							continue;
						}
					case 3:
						if ((parNum = PROCESS_KEY_PART()) > 0) {
							continue;
						}
						if (endParNum == 3) {
							parLoop = 0;
							continue;
						}
					case 4:
						if ((parNum = PROCESS_OCCURS()) > 0) {
							continue;
						}
						if (endParNum == 4) {
							parLoop = 0;
							continue;
						}
					case 5:
						if ((parNum = POST_PROCESS_OCCURS()) > 0) {
							continue;
						}
						if (endParNum == 5) {
							parLoop = 0;
							continue;
						}
					case 6:
						if ((parNum = PROCESS_KEY()) > 0) {
							continue;
						}
						if (endParNum == 6) {
							parLoop = 0;
							continue;
						}
					case 7:
						if ((parNum = POST_PROCESS_KEY()) > 0) {
							continue;
						}
						if (endParNum == 7) {
							parLoop = 0;
							continue;
						}
					case 8:
						if ((parNum = PROCESS_CONDITION()) > 0) {
							continue;
						}
						if (endParNum == 8) {
							parLoop = 0;
							continue;
						}
					case 9:
						if ((parNum = PROCESS_SIMPLE_CONDITION()) > 0) {
							continue;
						}
						if (endParNum == 9) {
							parLoop = 0;
							continue;
						}
					case 10:
						if ((parNum = CHECK_CONDITION_TYPE()) > 0) {
							continue;
						}
						if (endParNum == 10) {
							parLoop = 0;
							continue;
						}
					case 11:
						if ((parNum = PROCESS_FIELD()) > 0) {
							continue;
						}
						if (endParNum == 11) {
							parLoop = 0;
							continue;
						}
					case 12:
						if ((parNum = PROCESS_FIELD_NAME()) > 0) {
							continue;
						}
						if (endParNum == 12) {
							parLoop = 0;
							continue;
						}
					case 13:
						if ((parNum = PROCESS_FIELD_JTYPE()) > 0) {
							continue;
						}
						if (endParNum == 13) {
							parLoop = 0;
							continue;
						}
					case 14:
						if ((parNum = PROCESS_FIELD_OCCURS_LEVEL()) > 0) {
							continue;
						}
						if (endParNum == 14) {
							parLoop = 0;
							continue;
						}
					case 15:
						if ((parNum = PROCESS_ARRAYCLASS()) > 0) {
							continue;
						}
						if (endParNum == 15) {
							parLoop = 0;
							continue;
						}
					case 16:
						if ((parNum = PROCESS_REC_DEFINITION()) > 0) {
							continue;
						}
						if (endParNum == 16) {
							parLoop = 0;
							continue;
						}
						break;
					default:
						break;
					}
					// Running past the last paragraph, or starting at an unknown number, ends the
					// run with the current return code.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException gotoEx) {
					// A GO TO restarts the loop at the target paragraph. An exit section stops the
					// perform.
					parNum = gotoEx.parNum;
				} catch (ExitSectionException exitSectionEx) {
					parLoop = 0;
				}
			}
		}
}

	class PostParseModule implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Memory TMP_I_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_I = Factory.getVarDisplayAcu( 
	    TMP_I_MEMORY, 0, 2, false, null, null, null, "TMP-I", false, 2, 0, false, 
	    false, false 
	  );

	  private Memory TMP_J_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_J = Factory.getVarDisplayAcu( 
	    TMP_J_MEMORY, 0, 2, false, null, null, null, "TMP-J", false, 2, 0, 
	    false, false, false 
	  );

	  private Memory TMP_K_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_K = Factory.getVarDisplayAcu( 
	    TMP_K_MEMORY, 0, 2, false, null, null, null, "TMP-K", false, 2, 0, 
	    false, false, false 
	  );

	  public Memory RESULT_XMLWALKER_MEMORY = null;
	  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER_MEMORY, 0, 338413, false, null, null, null, 
	    "RESULT-XMLWALKER", false, false 
	  );

	  public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", 
	    false, 3, 0, false, false, false );

	  public NumericVar XML_ITEM_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", 
	    false, 3, 0, false, false, false );

	  /**
	   * Item table: occurrences of 381 bytes each, up to 512 of them. ITEM_LEVEL and
	   * ITEM_ELEMENTARY are absolute offsets inside the first occurrence, at 89 and 91.
	   */
	  public PicX XML_ITEM = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, 
	    new int[]{512}, "XML-ITEM", false, false );

	  public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu( 
	    XML_ITEM, 89, 2, false, null, new int[]{381}, 
	    new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false );

	  public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu( 
	    XML_ITEM, 91, 1, false, null, new int[]{381}, 
	    new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, 
	    false );

	  public NumericVar XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 231143, 2, false, null, null, null, 
	    "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false );

	  public NumericVar XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 231145, 2, false, null, null, null, 
	    "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false );

	  public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 235251, 3, false, null, null, null, 
	    "XML-REC-DEF-COUNT", false, 3, 0, false, false, false );

	  /**
	   * Record-definition table: occurrences of 201 bytes each, up to 512 of them, starting at
	   * 235254. The sub-field offsets below are absolute, so XML_RD_NAME at 235256 lies 2 bytes
	   * into each entry.
	   */
	  public PicX XML_REC_DEF = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, 
	    new int[]{512}, "XML-REC-DEF", false, false );

	  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235254, 2, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false );

	  public PicX XML_RD_NAME = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235256, 60, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-NAME", false, false );

	  public PicX XML_RD_PIC = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235316, 40, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PIC", false, false );

	  public NumericVar XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235373, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, 
	    false 
	  );

	  public PicX XML_RD_REDEFINES = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235395, 60, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-REDEFINES", false, false );

	  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength( 
	    RESULT_XMLWALKER, 338286, 0, false, null, null, null, 
	    "BUF-FIELD-TYPE", false, false );

	  /**
	   * RETURN-CODE is an 8-byte signed binary field of 18 digits, initialised from NUM_ZERO.
	   */
	  PostParseModule() {
	    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem( 8 );
	    RETURN_CODE = Factory.getVarBinary( 
	      RETURN_CODE_MEMORY, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", 
	      false, 18, 0, true, false, false 
	    );
	    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem( 2 );
	    TRANSACTION_STATUS = Factory.getVarAlphanumPrv( 
	      TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, 
	      "TRANSACTION-STATUS", false, false 
	    );
	  }

	  /**
	   * Entry paragraph. It first syncs the current index fields into the count fields inside
	   * RESULT_XMLWALKER, then runs the post-parse pass.
	   */
	  private final int MAIN() throws GotoException {
	    {
	      // Byte-level copy within the shared buffer memory, with no numeric conversion. The
	      // length 3 matches the 3-digit display fields at offsets 58 and 61.
	      Memory M0 = XML_ITEM_IDX.getMemory();
	      M0.copy( XML_ITEM_IDX.getOffset(), M0, XML_ITEM_COUNT.getOffset(), 3 );
	    }
	    {
	      // Same raw copy for the array-class counters. Both are 2-digit fields at offsets 231143
	      // and 231145.
	      Memory M0 = XML_ARRAY_CLASS_IDX.getMemory();
	      M0.copy( XML_ARRAY_CLASS_IDX.getOffset(), M0,
		XML_ARRAY_CLASS_COUNT.getOffset(), 2 );
	    }
	    POST_PARSE_PROCESS();
	    return 0;
	  }

	  /**
	   * Runs after the counts are copied. It fills derived fields in two passes: first the
	   * record-definition table, then the item table.
	   */
	  private final int POST_PARSE_PROCESS() throws GotoException {
	    efdParser.NUM_ONE.moveTo( TMP_I );
	    // TMP_I runs 1..XML_REC_DEF_COUNT. When the count is zero, neither loop body runs.
	    while( TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() ) {
	      TMP_J.set( TMP_I.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      // An entry followed by a deeper-level entry is a group, so its PIC is blanked. The last
	      // entry has no successor, so its PIC always stays as it is.
	      if( 
		TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
		(
		  XML_RD_LEVEL.atNC( TMP_J.theValue.intValue() ).tolong() >
		    XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		)
	      ) {
		XML_RD_PIC.atNC( TMP_I.theValue.intValue() ).setSpace();
	      }
	      // Scans backwards from the entry just before TMP_I, looking for an earlier sibling at
	      // the same level. The scan stops when the level drops below the current one, which means
	      // it reached the parent. Example: entries 2 (level 05, offset 10) and 3 (level 05,
	      // offset 10) make entry 3 redefine entry 2. TMP_K never goes below 2, so entry 1 is
	      // never taken as a redefined item.
	      TMP_K.set( TMP_I.theValue.lnUnscValue - efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      while(
		TMP_K.theValue.lnUnscValue >= efdParser.NUM_TWO.theValue.lnUnscValue &&
		XML_RD_LEVEL.atNC( TMP_K.theValue.intValue() ).tolong() >=
		XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
	      ) {
		// Only the nearest earlier entry with the same level and the same original offset counts.
		// The break keeps later, farther matches from overwriting it.
		if(
		  XML_RD_LEVEL.atNC( TMP_K.theValue.intValue() ).tolong() ==
		  XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		  &&
		  XML_RD_ORIGINAL_OFFSET.atNC( TMP_K.theValue.intValue() ).tolong() ==
		  XML_RD_ORIGINAL_OFFSET.atNC( TMP_I.theValue.intValue() ).tolong()
		) {
		  // Raw 60-byte copy from the sibling's name into this entry's REDEFINES field. Both
		  // fields are 60 bytes, so no padding or truncation happens.
		  Memory M0 = XML_RD_NAME.getMemory();
		  M0.copy( XML_RD_NAME.getOffset( TMP_K.theValue.intValue() ), M0,
		    XML_RD_REDEFINES.getOffset( TMP_I.theValue.intValue() ), 60 );
		  break;
		}
		TMP_K.set( TMP_K.theValue.lnUnscValue - efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      }
	      TMP_I.addToMe( 1L );
	    }
	    // Second pass over the item table, using the same look-ahead rule. ITEM_ELEMENTARY becomes
	    // 0 when the next item is deeper (a group) and 1 otherwise. The last item has no successor
	    // and is left untouched.
	    efdParser.NUM_ONE.moveTo( TMP_I );
	    while( TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong() ) {
	      TMP_J.set( TMP_I.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      if( TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong() ) {
		if(
		  ITEM_LEVEL.atNC( TMP_J.theValue.intValue() ).tolong() >
		  ITEM_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		) {
		  ITEM_ELEMENTARY.atNC( TMP_I.theValue.intValue() ).setZero();
		}
		else {
		  ITEM_ELEMENTARY.atNC( TMP_I.theValue.intValue() ).set( 1L );
		}
	      }
	      TMP_I.addToMe( 1L );
	    }
	    return 0;
	  }

	  @Override
	  public void perform( int paragraph, int exitParagraph ) {
	    try {
	      methodPerform( paragraph, exitParagraph );
	    }
	    catch( Throwable t ) {
	    }
	  }

	  /**
	   * Paragraph dispatcher. A GotoException jumps to the paragraph it names. An
	   * ExitSectionException ends the loop.
	   */
	  private final void methodPerform( int paragraph, int exitParagraph ) {
	    boolean looping = true;
	    while( looping ) {
	      try {
		switch( paragraph ) {
		// When exitParagraph is not 1, control falls through into paragraph 2 and
		// POST_PARSE_PROCESS runs a second time.
		case 1:
		  paragraph = MAIN();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 1 ) {
		    looping = false;
		    continue;
		  }
		case 2:
		  paragraph = POST_PARSE_PROCESS();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 2 ) {
		    looping = false;
		    continue;
		  }
		  break;
		default:
		  break;
		}
		// Reached after the last paragraph or an unknown paragraph number. It ends the run, using
		// RETURN-CODE as the status.
		throw new StopRunException( RETURN_CODE.toint() );
	      }
	      catch( GotoException ge ) {
		paragraph = ge.parNum;
	      }
	      catch( ExitSectionException ese ) {
		looping = false;
	      }
	    }
	  }

	}

	class FillerSizeModule implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Memory W_PARENT_LEVEL_POS_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu( 
	    W_PARENT_LEVEL_POS_MEMORY, 0, 3, false, null, null, null, 
	    "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false 
	  );

	  private Memory W_CHILDREN_SIZE_MEMORY = Factory.getNotOptmzdMem( 6 );
	  private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu( 
	    W_CHILDREN_SIZE_MEMORY, 0, 6, false, null, null, null, 
	    "W-CHILDREN-SIZE", false, 6, 0, false, false, false 
	  );

	  private Memory W_IDX_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_IDX = Factory.getVarDisplayAcu( 
	    W_IDX_MEMORY, 0, 3, false, null, null, null, 
	    "W-IDX", false, 3, 0, false, false, false 
	  );

	  private Memory W_IDX_LOOKUP_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu( 
	    W_IDX_LOOKUP_MEMORY, 0, 3, false, null, null, null, 
	    "W-IDX-LOOKUP", false, 3, 0, false, false, false 
	  );

	  private Memory W_LEVEL_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_LEVEL = Factory.getVarDisplayAcu( 
	    W_LEVEL_MEMORY, 0, 3, false, null, null, null, 
	    "W-LEVEL", false, 3, 0, false, false, false 
	  );

	  private Memory W_PARENT_SIZE_MEMORY = Factory.getNotOptmzdMem( 6 );
	  private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu( 
	    W_PARENT_SIZE_MEMORY, 0, 6, false, null, null, null, 
	    "W-PARENT-SIZE", false, 6, 0, false, false, false 
	  );

	  public Memory PARENT_LEVEL_POS_MEMORY = null;
	  public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu( 
	    PARENT_LEVEL_POS_MEMORY, 0, 3, false, null, null, null, 
	    "PARENT-LEVEL-POS", false, 3, 0, false, false, false 
	  );

	  public Memory RESULT_XMLWALKER_MEMORY = null;
	  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER_MEMORY, 0, 338413, false, null, null, null, 
	    "RESULT-XMLWALKER", false, false 
	  );

	  public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 235251, 3, false, null, null, null, 
	    "XML-REC-DEF-COUNT", false, 3, 0, false, false, false );

	  public PicX XML_REC_DEF = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, 
	    new int[]{512}, "XML-REC-DEF", false, false );

	  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235254, 2, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false );

	  public NumericVar XML_RD_OCCURS = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235356, 5, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false );

	  public NumericVar XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235367, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-ORIGINAL-SIZE", 
	    false, 6, 0, false, false, false );

	  /**
	   * Signed 6-digit field. The true flag differs from the unsigned sizes around it, so it may
	   * hold a negative gap.
	   */
	  public NumericVar XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235379, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", 
	    false, 6, 0, true, false, false );

	  public NumericVar XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235385, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", 
	    false, 6, 0, true, false, false );

	  public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235392, 3, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, 
	    false 
	  );

	  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength( 
	    RESULT_XMLWALKER, 338286, 0, false, null, null, null, 
	    "BUF-FIELD-TYPE", false, false );

	  FillerSizeModule() {
	    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem( 8 );
	    RETURN_CODE = Factory.getVarBinary( 
	      RETURN_CODE_MEMORY, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", 
	      false, 18, 0, true, false, false 
	    );
	    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem( 2 );
	    TRANSACTION_STATUS = Factory.getVarAlphanumPrv( 
	      TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, 
	      "TRANSACTION-STATUS", false, false 
	    );
	  }

	  /**
	   * Computes filler sizes for the group at PARENT_LEVEL_POS. Direct children count toward
	   * W_CHILDREN_SIZE. Any child that is itself a group is handed to findFillers for its own
	   * pass.
	   */
	  private final int START_METHOD_FF() throws GotoException {
	    W_CHILDREN_SIZE.setZero();
	    // Direct children are taken to sit exactly five levels below the parent, for example
	    // parent 05 and children 10. Deeper entries are skipped here and handled through the
	    // recursive call.
	    W_LEVEL.set( 
	      XML_RD_LEVEL.atNC( PARENT_LEVEL_POS.num().intValue() ).tolong()
		+ efdParser.NUM_FIVE.theValue.lnUnscValue, 
	      0, false, false );
	    W_IDX.set( PARENT_LEVEL_POS.tolong() + efdParser.NUM_ONE.theValue.lnUnscValue, 
	      0, false, false );
	      XML_RD_ORIGINAL_SIZE.atNC( 
		PARENT_LEVEL_POS.num().intValue() 
	      ).moveTo( W_PARENT_SIZE );
	      W_IDX.moveTo(W_IDX);
	    // Walks the entries after the parent while they are deeper than it. The first entry at the
	    // parent's level or above ends the group.
	    while(
	      W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
	      XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong() >
		XML_RD_LEVEL.atNC( PARENT_LEVEL_POS.num().intValue() ).tolong()
	    ) {
	      if(
		XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong() ==
		W_LEVEL.theValue.lnUnscValue
	      ) {
		// An OCCURS count above zero multiplies the element size, for example 3 occurrences of 8
		// bytes add 24. A count of zero means a single occurrence, so the size is added once.
		if(
		  XML_RD_OCCURS.atNC( W_IDX.theValue.intValue() ).tolong() >
		    efdParser.NUM_ZERO.theValue.lnUnscValue
		) {
		  W_CHILDREN_SIZE.set( 
		    W_CHILDREN_SIZE.theValue.lnUnscValue
		      +
		    (
		      XML_RD_OCCURS.atNC( W_IDX.theValue.intValue() ).tolong()
			*
		      XML_RD_ORIGINAL_SIZE.atNC( W_IDX.theValue.intValue() ).tolong()
		    ),
		    0, false, false );
		}
		else {
		  W_CHILDREN_SIZE.addToMe(
		    XML_RD_ORIGINAL_SIZE.atNC( W_IDX.theValue.intValue() ).tolong() );
		}
		// The gap recorded before this child belongs to the space the parent covers, so it is
		// added to the children's total.
		W_CHILDREN_SIZE.addToMe(
		  XML_RD_PRIOR_FILLER_SIZE.atNC( W_IDX.theValue.intValue() ).tolong() );
		// Records the parent's table index in the child's PARENT-ITEM-IDX. It is a raw 3-byte copy
		// between two 3-digit display fields.
		Memory M0 = PARENT_LEVEL_POS.getMemory();
		M0.copy( 
		  PARENT_LEVEL_POS.getOffset(), XML_RD_PARENT_ITEM_IDX.getMemory(),
		  XML_RD_PARENT_ITEM_IDX.getOffset( W_IDX.theValue.intValue() ), 
		  3 
		);
	      }
	      // Look-ahead stays inside the table. When the next entry is deeper, the current one is a
	      // group and is processed recursively before the walk moves on.
	      if( W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong() ) {
		W_IDX_LOOKUP.set( W_IDX.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 
		  0, false, false );
		if(
		  XML_RD_LEVEL.atNC( W_IDX_LOOKUP.theValue.intValue() ).tolong() >
		    XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong()
		) {
		  W_IDX.moveTo( W_PARENT_LEVEL_POS );
		  efdParser.this.findFillers( W_PARENT_LEVEL_POS, RESULT_XMLWALKER );
		}
	      }
	      W_IDX.addToMe( 1L );
	    }
	    // Only a positive gap is stored as trailing filler. Example: parent size 40 and children
	    // 34 give an after-filler of 6. When the children fill or exceed the parent, the field
	    // keeps its previous value.
	    if( W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue ) {
	      XML_RD_AFTER_FILLER_SIZE.at( PARENT_LEVEL_POS.num().intValue() ).set(
		W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false );
	    }
	    return 0;
	  }

	  @Override
	  public void perform( int paragraph, int exitParagraph ) {
	    try {
	      methodPerform( paragraph, exitParagraph );
	    }
	    catch( Throwable t ) {
	    }
	  }

	  /**
	   * Only paragraph 1 exists here. Any other number goes straight to the StopRunException.
	   */
	  private final void methodPerform( int paragraph, int exitParagraph ) {
	    boolean looping = true;
	    while( looping ) {
	      try {
		switch( paragraph ) {
		case 1:
		  paragraph = START_METHOD_FF();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 1 ) {
		    looping = false;
		    continue;
		  }
		  break;
		default:
		  break;
		}
		throw new StopRunException( RETURN_CODE.toint() );
	      }
	      catch( GotoException ge ) {
		paragraph = ge.parNum;
	      }
	      catch( ExitSectionException ese ) {
		looping = false;
	      }
	    }
	  }

	}

    static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
    static final NumericVar NUM_EIGHTEEN = Factory.getNumLiteral(18L, 2, 0, false);
    static final NumericVar NUM_NINETEEN = Factory.getNumLiteral(19L, 2, 0, false);
    static final PicX strJBigInt = Factory.getStrLiteral("JBigInt");

	class ExtractFieldModule implements VelteraModule {
		private Memory RETURN_CODE_MEMORY;
		private NumericVar RETURN_CODE;

		private Memory TRANSACTION_STATUS_MEMORY;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;

		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;

		private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(
				ELEMENT_TYPE_MEMORY, 0, 128, false, null, null,
				null, "ELEMENT-TYPE", false, false);

		private Memory W_INITIAL_LEVEL_MEMORY = Factory.getNotOptmzdMem(3);
  private Memory RETURN_CODE_MEM;
  private Memory TRANSACTION_STATUS_MEM;
  private Memory W_INITIAL_LEVEL_MEM = Factory.getNotOptmzdMem(3);
  /**
   * Initial value 1; this is the starting level passed to findFillers.
   */
  private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL_MEM, 0, 3, false, NUM_ONE, null, null, "W-INITIAL-LEVEL", false, 3, 0, false, false, false);
  private Memory CONT_FIELD_MEM = Factory.getNotOptmzdMem(6);
  /**
   * The counter used by both field-count passes; it is reset to 1 before each pass.
   */
  private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD_MEM, 0, 6, false, NUM_ZERO, null, null, "CONT-FIELD", false, 6, 0, false, false, false);
  private Memory W_EFD_FIELD_NAME_MEM = Factory.getNotOptmzdMem(60);
  private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME_MEM, 0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
  private Memory OK_01_MEM = Factory.getNotOptmzdMem(1);
  /**
   * A flag that is 1 once one item sized like the whole record has been seen, and 0 otherwise.
   */
  private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01_MEM, 0, 1, false, NUM_ZERO, null, null, "OK-01", false, 1, 0, false, false, false);
  private Memory W_FLAG_HIDDEN_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN_MEM, 0, 1, false, NUM_ZERO, null, null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);
  private Memory I_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar I = Factory.getVarCompX(I_MEM, 0, 1, false, null, null, null, "I", false, 2, 0, false, false, false);
  private Memory I2_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar I2 = Factory.getVarCompX(I2_MEM, 0, 1, false, null, null, null, "I2", false, 2, 0, false, false, false);
  public String XMLFILE;
  public Memory RESULT_XMLWALKER_MEM = null;
  /**
   * The single 338413-byte buffer that holds every XML-* and work item below at a fixed offset, so
   * the offsets and lengths must stay consistent with each other.
   */
  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
  public PicX XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null, null, "XML-SELECT-NAME", false, false);
  public PicX XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null, null, "XML-FILETYPE", false, false);
  public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false, false, false);
  public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null, null, null, "XML-MINRECLEN", false, 8, 0, false, false, false);
  public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
  /**
   * A table of up to 512 entries, each 381 bytes. The entries are reached with atNC(index) in the
   * loops.
   */
  public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, new int[]{512}, "XML-ITEM", false, false);
  public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
  public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]{381}, new int[]{512}, "ITEM-NAME", false, false);
  public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
  public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-TYPE", false, false);
  public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-SIZE", false, 6, 0, false, false, false);
  public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
  public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-SCALE", false, 2, 0, false, false, false);
  public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-DBTYPE", false, false);
  public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-FORMAT", false, false);
  public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
  public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
  public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 455, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
  public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 460, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
  public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
  /**
   * Up to 64 key entries of 562 bytes each. Each entry holds up to 16 segment names of 32 bytes.
   */
  public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, false, null, new int[]{562}, new int[]{64}, "XML-KEY", false, false);
  public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]{562}, new int[]{64}, "XML-KEY-NAME", false, false);
  public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]{562}, new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
  public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]{562, 32}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
  /**
   * Up to 512 record-definition entries of 201 bytes each.
   */
  public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
  public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[]{201}, new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
  public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
  public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, null, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
  public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, null, null, null, "FIELD-NAME", false, false);
  public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, null, null, null, "CONT-OCC", false, 6, 0, false, false, false);
  public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
  public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
  public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, null, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
  public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
  public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, null, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
  public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, null, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
  public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, null, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
  public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, null, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
  public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
  public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, null, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
  public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
  public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, null, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
  public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, null, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
  public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, null, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
  public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null, null, null, "BAK-OCC2-ITEM-NAME", false, false);
  
  ExtractFieldModule() {
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  
  ///////////////////// Section START-METHOD ////////////////////////
  private final int START_METHOD_1() throws GotoException {
    try {
      ALLNODES = new ArrayList();
      W_SAXBUILDER = new SAXBuilder();
      // External entities are not resolved while reading the XML file
      W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
      W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
      W_ELEMENT = W_DOCUMENT.getRootElement();
      ELEMENT_TYPE.set(W_ELEMENT.getName());
      // ELEMENT-TYPE is 128 bytes and is compared with "table", so the root name must match
      // followed by padding. Any other root skips the header attributes, but the walk still runs.
      if (Factory.cmp(
            ELEMENT_TYPE.getMemory(), 0, 128 , 
            TABLE_TAG.getMemory(), 0,  TABLE_TAG.length() 
      ) == 0) {
        XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
        XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
        // The record lengths are set only when the attribute exists, so an absent attribute leaves
        // XML-MAXRECLEN or XML-MINRECLEN unchanged.
        if (W_ELEMENT.getAttributeValue("maxRecLen") != null) XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
        if (W_ELEMENT.getAttributeValue("minRecLen") != null) XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
      }
      // walk has to run before findFillers and the counting loops, because all of them read the
      // XML-ITEM table it fills.
      walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
      // Now the xml is parsed and the fillers are created correspondingly (if necessary)
      findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);
      // Count the elementary fields, stopping at the second field as large as the record.
      NUM_ONE.moveTo(IDX_FIELD);
      // OK-01 is still 0 from its declaration. The first item whose ITEM-SIZE equals XML-MAXRECLEN
      // sets it. The second such item breaks out before that item is counted.
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        // Example: with XML-MAXRECLEN 100 and items sized 100, 10, 90, 100, 5, only the items at
        // indexes 1 to 3 are looked at for ITEM-ELEMENTARY.
        if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
            == XML_MAXRECLEN.tolong())
          // Cerco il field che occupa tutto il record.
          // Se supero il secondo field non mi interessa proseguire.
          if (OK_01.theValue.lnUnscValue != NUM_ZERO.theValue.lnUnscValue) break;
          else OK_01.set(1L);
        // Only items flagged elementary (1) are counted. Group items are passed over.
        if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue)
          EFD_NUMBER_FIELDS.addToMe(1L);
        IDX_FIELD.addToMe(1L);
      }
      // The count starts at 1 rather than 0, because the last item never adds to it (see below).
      // OK-01 must be cleared because the loop above may have left it at 1.
      CONT_FIELD.set(1L);
      OK_01.setZero();
      // Count the fields extracted by EXTRACT-FIELD
      NUM_ONE.moveTo(IDX_FIELD);
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        // FIELD-NAME is blanked first, so a non-blank value afterwards means EXTRACT-FIELD
        // produced a field for this index.
        FIELD_NAME.setSpace();
        EXTRACT_FIELD();
        
        if (Factory.cmp( 
            FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60 , 
            spaceFigurative.getMemory(), 0,  spaceFigurative.length() 
        ) != 0) {
          // The item at XML-ITEM-IDX is not added, which balances the count starting at 1. With 3
          // named fields at indexes 1, 2 and 3, the counts are 1+1+1 and end at 3.
          if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) {
            CONT_FIELD.addToMe(1L);
          }
        }
        
      // Items that span the whole record are taken in pairs. The first sets OK-01. The second
      // removes one from the count and clears OK-01, so a third one starts a new pair. The count
      // never drops below 1.
      if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
          == XML_MAXRECLEN.tolong()) {
          if (OK_01.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
            OK_01.set(1L);
          } else {
                if (CONT_FIELD.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue)
                  CONT_FIELD.subFromMe(1L);
            OK_01.setZero();
          }
        }
        IDX_FIELD.addToMe(1L);
      }
      // EFD-TOTAL-NUMBER-FIELDS gets the result of the EXTRACT-FIELD pass before CONT-FIELD is
      // reused.
      CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
      //For efd file 'all" fields
      CONT_FIELD.set(1L);
      OK_01.setZero();
      // ALLINFO is set to 1 before the EXTRACT-FIELD-ALL pass.
      ALLINFO.set(1L);
      NUM_ONE.moveTo(IDX_FIELD);
      // This loop has the same rules as the EXTRACT-FIELD loop, but each index is handled by
      // EXTRACT-FIELD-ALL.
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        FIELD_NAME.setSpace();
        EXTRACT_FIELD_ALL();
        
        if (Factory.cmp(
            FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60 , 
            spaceFigurative.getMemory(), 0,  spaceFigurative.length() 
        ) != 0) {
          if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) {
            CONT_FIELD.addToMe(1L);
          }
        }
        
        if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
            == XML_MAXRECLEN.tolong()) {
          if (OK_01.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
            OK_01.set(1L);
          } else {
            if (CONT_FIELD.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue)
              CONT_FIELD.subFromMe(1L);
            OK_01.setZero();
          }
        }
        IDX_FIELD.addToMe(1L);
      }
      CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
      EXIT_METHOD();
    } catch (JDOMException ex) {
      EXCEPTION_OBJECT=ex;
      // Unlike the I-O error below, this path does not throw, so the caller continues with
      // whatever the fields held before the failure.
      Factory.displayUponSysErr(true, "" + XML_PARSE_ERROR_PREFIX + ex, true);
    } catch (IOException ex) {
      EXCEPTION_OBJECT=ex;
      Factory.displayUponSysErr(true, "" + XML_IO_ERROR_PREFIX + ex, true);
      // EXCEPTION-OBJECT is set before the goback, so the cause stays available.
      throw GobackException.go;
    }
    return 0;
  }

        /**
         * Converts the current layout item at IDX-FIELD into the output field entry at CONT-FIELD.
         * The occurs counters, offsets and FIRST-TIME flags live on the outer instance and persist
         * between calls, so the result depends on the previous calls. The early returns can move
         * IDX-FIELD backwards so that the caller's next step replays the items of an occurs group
         * for the next repetition.
         */
        private final int EXTRACT_FIELD() throws GotoException {
            W_EFD_FIELD_NAME.setSpace();
            // Reset the output entry at CONT-FIELD.
            int[] contField = new int[] { CONT_FIELD.theValue.intValue() };
            // The subscript is taken once, so every reset below clears the same entry even if
            // CONT-FIELD changes later.
            efdParser.this.XML_FIELD_DESCRIPTION.atNC(contField);
            efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_NAME.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(contField[0]);
            // All 16 occurs levels of the entry are cleared. The elementary branch clears them
            // again further down, so the table never keeps stale bounds from an earlier field
            // stored in the same slot.
            for (int i = 1; i <= 16; i++) {
                efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { contField[0], i });
                efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { contField[0], i });
            }
            efdParser.this.XML_FIELD_IDX.atDefaultInitialize(contField[0]);
            efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(contField[0]);

            /*****************************************************************
            * GRUPPO CON NOME DI UNA CHIAVE: DIVENTA ELEMENTARY SE          *
            * IL CAMPO SEGUENTE E PIU GRANDE                                *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
            	// Only group items are checked. A group that carries a key name is kept only if it
            	// is not wider than the item after it. When that next item is larger, the group is
            	// turned into an elementary field, so the key name still shows up as a field.
            	CHECK_IF_HIDDEN_KEY();
                if (W_FLAG_HIDDEN.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
                    W_FLAG_HIDDEN.setZero();
                    // BUFF-IDX is IDX-FIELD + 1, the item that follows. It is set back to zero
                    // only when the promotion takes place.
                    efdParser.this.BUFF_IDX.set(IDX_FIELD.tolong() + NUM_ONE.theValue.lnUnscValue, 0, false, false);
                    if (ITEM_SIZE.atNC(efdParser.this.BUFF_IDX.theValue.intValue()).tolong() > ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        efdParser.this.BUFF_IDX.setZero();
                        // This write changes the ITEM-ELEMENTARY value that every later test in
                        // this method reads. The group therefore goes through the elementary
                        // branches below in this same call.
                        ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(1L);
                    }
                }
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 1                                           *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue &&
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
            	// The first group with OCCURS 1 starts repetition 1. It records the group's index
            	// and size, and TOT-SIZE-OCC collects child sizes until it equals SIZE-OCC-MAIN.
            	if (FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC.set(1L);
                    FIRST_TIME_OCC.set(1L);
                    Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
                // When the last group is complete (its total equals its size), a new group with
                // OCCURS 1 takes over as the main occurs group. The same happens in the next block
                // while repetitions remain.
                if (CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue && 
                	TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
                	Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
                if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                	CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                	Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 2 (CONT-OCC = 0)                            *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue && 
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // BAK-OCC2-ITEM-NAME keeps the name of the group with two dimensions. A later
                // group with a different name resets FIRST-TIME-OCC2, which restarts CONT-OCC2 at
                // 1.
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    Memory memory0 = ITEM_NAME.getMemory();
                    memory0.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), memory0, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                // This runs on every call for the group with two dimensions, including the first,
                // so OCC-MAIN-IDX2 and SIZE-OCC-MAIN2 always describe the latest such group.
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6); 
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 2 (CONT-OCC > 0)                            *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue && 
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC.tolong() > NUM_ZERO.theValue.lnUnscValue) {
                if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 
                		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0) {
                    FIRST_TIME_OCC2.setZero();
                }
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * CAMPO IN GRUPPO CON OCCURS 1 CAMPO ELEMENTARY 1               *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // This handles an elementary item that has OCCURS 1 with no enclosing occurs
                // group. The item is its own occurs main, so its own size becomes SIZE-OCC-MAIN.
                if (FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC.set(1L);
                    FIRST_TIME_OCC.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
            }

            /*****************************************************************
            * CAMPO IN GRUPPO CON OCCURS 2  CAMPO ELEMENTARY 1              *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * CALCOLO NOME DEL CAMPO                                        *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // Groups produce no field name. The output entry stays as it was reset above.
                FIELD_NAME.setSpace();
            } else {

            /*****************************************************************
            * CAMPO ELEMENTARY                                              *
            *****************************************************************/
                if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                    ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue()).setZero();
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();

                    // Only the first 30 bytes of the 60-byte item name are copied into the output
                    // name.
                    ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                    // DBTYPE and FORMAT are copied only when they are not all spaces, so the reset
                    // value stays in the output otherwise.
                    if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                    		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                    	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_DBTYPE.getMemory(), 
                    			efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                    }
                    if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                    		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                    	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_FORMAT.getMemory(), 
                    			efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                    }
                    if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                    }
                    // EVAL-TYPE runs after XML-BUF-FIELD-TYPE is filled, since it reads that
                    // buffer for this entry.
                    EVAL_TYPE(); 
                    XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

                    NUM_ONE.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);
                    // The loop covers levels 1 to 16. It leaves XML-FIELD-OCCURS-LEVEL at 17 after
                    // the loop.
                    while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <= NUM_16.theValue.lnUnscValue) {
                        int[] maxIdxSubscripts = new int[] { CONT_FIELD.theValue.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(maxIdxSubscripts);
                        efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { maxIdxSubscripts[0], maxIdxSubscripts[1] });
                        int[] occOffsetSubscripts = new int[] { CONT_FIELD.theValue.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        efdParser.this.XML_FIELD_OCC_OFFSET.atNC(occOffsetSubscripts);
                        efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { occOffsetSubscripts[0], occOffsetSubscripts[1] });
                        efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    }
                    efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                    // FIELD-NAME is 60 bytes. The 30 bytes copied are padded with spaces up to 60.
                    FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);
                }

            /*****************************************************************
            * CAMPO CON OCCURS 1                                            *
            *****************************************************************/
                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                    ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                    efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue()).set(1L);
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);
                    // TOT-SIZE-OCC adds up the sizes of the children within the current
                    // repetition. When it reaches SIZE-OCC-MAIN, one repetition is complete.
                    IDX_OCC.addToMe(1L);
                    TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                    if (CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        // Trailing spaces of the name are replaced by NUL bytes. The STRING below
                        // then takes the name up to the first NUL, which trims it.
                        efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative, NULL_BYTE_LITERAL, null, null, false);
                        CONT_OCC.moveTo(CONT_OCC_DIS);
                        // The leading zeros of the display counter are turned into spaces, and
                        // c$justify then left-aligns the result. Example: counter 000003 gives "3
                        // ", and the name becomes NAME(3).
                        CONT_OCC_DIS.inspectByteOpt(2, STR_ZERO_DIGIT, spaceFigurative);
                        // CALL "c$justify" USING CONT-OCC-DIS, "L".
                        try {
                            // A CallOverflowException is wrapped in a WrapperException and thrown
                            // again. It is not handled here.
                            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC_DIS.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
                        } catch(CallOverflowException coe) {
                            throw new WrapperException(coe);
                        }
                        W_EFD_FIELD_NAME.stringByte(new CobolVar[] { efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()), OPEN_PAREN_LITERAL, CONT_OCC_DIS, CLOSE_PAREN_LITERAL }, new CobolVar[] { NULL_BYTE_LITERAL, null, spaceFigurative, null }, new boolean[] { false, false, false, false }, null, false);
                        // Only the first 30 bytes of the built name are kept, so a long name with
                        // its subscript can be cut short.
                        W_EFD_FIELD_NAME.getMemory().copy(0, efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);

                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                        if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_DBTYPE.getMemory(), 
                        			efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_FORMAT.getMemory(), 
                        			efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                        }
                        ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        EVAL_TYPE();
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));
                        // Only repetition 1 takes the item offset from the layout. Later
                        // repetitions use offsets that run on from BAK-EFD-FIELD-OFFSET.
                        if (CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue) {
                            ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
                        } else {
                            // Example: with BAK at 10 and a size of 4, this entry gets offset 10
                            // and BAK moves to 14.
                            BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                        }
                        // A repetition is complete but more repetitions remain. IDX-FIELD is
                        // stepped back so that the caller replays the group's items for the next
                        // repetition.
                        if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                            CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {

                            // The parent index 1 is handled as the top-level case. In that case
                            // only one step back is taken.
                            if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                                IDX_FIELD.subFromMe(1L);
                            } else {
                                // When the parent is itself an occurs item, IDX-FIELD is set to
                                // the parent's 3-digit index, padded with zeros to 6 digits, and
                                // then decremented. The caller's advance then lands on the parent
                                // again.
                                if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {
                                    Memory memory0 = XML_RD_PARENT_ITEM_IDX.getMemory();
                                    memory0.copy(XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()), memory0, IDX_FIELD_PARENT.getOffset() + 3, 3);
                                    memory0.fill(IDX_FIELD_PARENT.getOffset(), IDX_FIELD_PARENT.getOffset() + 3, Factory.ZERO);
                                    Memory memory1 = IDX_FIELD_PARENT.getMemory();
                                    memory1.copy(IDX_FIELD_PARENT.getOffset(), memory1, IDX_FIELD.getOffset(), 6);
                                    IDX_FIELD.subFromMe(1L);
                                } else {
                                    IDX_FIELD.subFromMe(1L);
                                }
                            }
                            IDX_OCC.set(1L);
                            TOT_SIZE_OCC.defaultInitialize();
                            // The next repetition starts right after this entry's bytes (offset +
                            // length).
                            BAK_EFD_FIELD_OFFSET.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                            CONT_OCC.addToMe(1L);

                            return 0;
                        }
                        // After the last repetition, all state of the OCCURS 1 group is cleared.
                        // The next group then starts fresh through FIRST-TIME-OCC = 0.
                        if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                            CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            IDX_OCC.setZero();
                            CONT_OCC.setZero();
                            TOT_SIZE_OCC.defaultInitialize();
                            BAK_EFD_FIELD_OFFSET.defaultInitialize();
                            FIRST_TIME_OCC.defaultInitialize();
                            return 0;
                        }
                    }
                }

            /*****************************************************************
            * Campo con occurs 2                                            *
            *****************************************************************/
                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                    ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                    // This adds to the level count that the earlier branch set to 1, so an item
                    // with two dimensions is meant to reach level 2 here.
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    IDX_OCC2.addToMe(1L);
                    TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

                    if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        // Both dimension bounds and both occurs sizes go into slots 1 and 2 of the
                        // entry.
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 2 }));
                        SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 2 }));
                        ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative, NULL_BYTE_LITERAL, null, null, false);
                        // CONT-OCC2 is edited in place, with no display copy. Its stored value is
                        // changed by the zero-to-space replacement and the justify call.
                        CONT_OCC2.inspectByteOpt(2, STR_ZERO_DIGIT, spaceFigurative);
                        // CALL "c$justify" USING CONT-OCC2, "L".
                        try {
                            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC2.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
                        } catch(CallOverflowException coe) {
                            throw new WrapperException(coe);
                        }
                        // The name is built as NAME(i,j) from CONT-OCC and CONT-OCC2. Spaces end
                        // each counter piece.
                        W_EFD_FIELD_NAME.stringByte(new CobolVar[] { efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()), OPEN_PAREN_LITERAL, CONT_OCC, COMMA_LITERAL, CONT_OCC2, CLOSE_PAREN_LITERAL }, new CobolVar[] { NULL_BYTE_LITERAL, null, spaceFigurative, null, spaceFigurative, null }, new boolean[] { false, false, false, false, false, false }, null, false);
                        W_EFD_FIELD_NAME.getMemory().copy(0, efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);

                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                        if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 
                        			efdParser.this.XML_FIELD_DBTYPE.getMemory(), efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 
                        			efdParser.this.XML_FIELD_FORMAT.getMemory(), efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                        }
                        ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        EVAL_TYPE();
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));
                        // The first inner repetition goes on from BAK-EFD-FIELD-OFFSET when the
                        // layout offset does not pass it, so repeated outer repetitions do not go
                        // back to the offset declared in the layout.
                        if (CONT_OCC2.tolong() == NUM_ONE.theValue.lnUnscValue) {
                            if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong()) {
                                BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                                BAK_EFD_FIELD_OFFSET.addToMe(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong());
                            } else {
                                ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                                efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
                            }
                        } else {
                            BAK_EFD_FIELD_OFFSET2.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                        }
                        // One inner repetition is complete with more to come. IDX-FIELD goes back
                        // by the number of items seen in it, and its size is added to the outer
                        // total.
                        if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && 
                            CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            IDX_FIELD.subFromMe(IDX_OCC2.tolong());
                            TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                            TOT_SIZE_OCC2.defaultInitialize();
                            BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                            CONT_OCC2.addToMe(1L);
                            IDX_OCC2.setZero();
                            return 0;
                        }
                        if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && 
                            CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            // This is the last inner repetition of the last outer repetition. Once
                            // the outer total equals the main size, all state of both occurs
                            // levels is cleared.
                            if (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                                TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
                                    IDX_OCC.setZero();
                                    CONT_OCC.setZero();
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    TOT_SIZE_OCC.defaultInitialize();
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    FIRST_TIME_OCC.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                } else
                                    if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
                                    BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    CONT_OCC2.defaultInitialize();
                                    IDX_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                }
                            } else {
                                // The inner group is done but outer repetitions remain. The next
                                // item decides what follows. If it has no occurs, or it has a
                                // different parent, the scan goes back to just before the main
                                // occurs group for the next outer repetition.
                                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ONE.theValue.lnUnscValue ||
                                    ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                                    if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue || 
                                    	XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != 
                                    	    XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong()) {
                                        IDX_FIELD.set(OCC_MAIN_IDX.tolong() - NUM_ONE.theValue.lnUnscValue, 0, false, false);
                                        CONT_OCC.addToMe(1L);
                                    }
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                } else
                                    if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_TWO.theValue.lnUnscValue) {
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    Memory memory1 = ITEM_NAME.getMemory();
                                    memory1.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), memory1, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Sets W-FLAG-HIDDEN when the current item's name matches a key name
         * or one of the segment names of a multi-segment key.
         */
        private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
        	NUM_ONE.moveTo(I2);
            while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
                if (XML_SEGMENTS.atNC(I2.theValue.intValue()).tolong() > NUM_ONE.theValue.lnUnscValue) {
                    NUM_ONE.moveTo(I);
                    while (I.theValue.lnUnscValue <= NUM_99.theValue.lnUnscValue) {
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(
                        					new int[]{I2.theValue.intValue(),I.theValue.intValue()}), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) == 0) {
                            I.set(100L);
                            break;
                        }
                        // The 32-byte segment name is compared with the 60-byte item name. With
                        // COBOL comparison rules the shorter value is padded with spaces, so the
                        // name must fit in 32 bytes with only spaces after it.
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(
                        					new int[]{I2.theValue.intValue(),I.theValue.intValue()}), 32, 
                        		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {
                            W_FLAG_HIDDEN.set(1L);
                            break;
                        }
                        I.addToMe(1L);
                    }
                    if (W_FLAG_HIDDEN.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
                        return 0;
                    }
                } else {
                    if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(I2.theValue.intValue()),32, 
                    		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {
                        W_FLAG_HIDDEN.set(1L);
                        return 0;
                    }
                }
                I2.addToMe(1L);
            }
            return 0;
        }
		/**
		 * Processes the item at IDX_FIELD into output row CONT_FIELD and always returns 0. It
		 * keeps its OCCURS progress in the shared CONT_OCC, TOT_SIZE_OCC, FIRST_TIME_OCC and *2
		 * counters, so calls must follow item order. It may move IDX_FIELD backwards to replay the
		 * fields of an occurrence.
		 */
		private final int EXTRACT_FIELD_ALL() throws GotoException
		{ W_EFD_FIELD_NAME.setSpace();		
		// Both the group item and the per-level arrays are reset for row CONT_FIELD. A row is
		// therefore rebuilt from scratch even when it is rewritten on a later replay.
		int[] tmpVar=new int[] {CONT_FIELD.theValue.intValue()};
		XML_FIELD_DESCRIPTION_A.atNC(tmpVar);
		XML_FIELD_OFFSET_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_LENGTH_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_TYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_DIGITS_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_SCALE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_DBTYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_FORMAT_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_USER_TYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_CONDITION_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_LEVEL_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_NAME_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize(tmpVar[0]);
		// Every one of the 16 OCCURS levels of this row is cleared, with indexes 1 to 16
		// inclusive.
		for (int occursLevel=1;(occursLevel < 16+1);occursLevel++)
		{XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] { tmpVar[0],occursLevel});
		XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] { tmpVar[0],occursLevel});
		}XML_FIELD_IDX_A.atDefaultInitialize(tmpVar[0]);
		XML_BUF_FIELD_TYPE_A.atDefaultInitialize(tmpVar[0]);

		// This is a group with a single OCCURS dimension. It (re)starts the outer cycle
		// bookkeeping when this is the first one, or when the previous cycle's size is used up.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  // # If first time, init occurs parameters
		  if ( FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue  )
		  {
		    CONT_OCC.set(1L);
		    FIRST_TIME_OCC.set(1L);
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      // This is a raw 6-byte copy, not a numeric move. It relies on IDX_FIELD and
		      // OCC_MAIN_IDX having the same 6-byte display layout and sharing one Memory.
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      // SIZE_OCC_MAIN holds the byte size of one occurrence of the group. Cycles end when
		      // TOT_SIZE_OCC reaches it.
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }

		  // The first cycle is complete but not yet counted. The anchor is re-taken so that a
		  // nested group restarts the sizing from this item.
		  if (  CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue
		    && TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
		  {
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }

		  // A cycle has filled the group size and more occurrences remain, so this group becomes
		  // the new outer anchor.
		  if (  TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		    && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }
		}
		// This is a two-dimension group reached outside any outer cycle (CONT_OCC is 0). Its name
		// is saved so that a later group with a different name can be detected.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if (  FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    {
		      // ITEM_NAME(IDX_FIELD) --> BAK_OCC2_ITEM_NAME
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      // The full 60-byte name is saved here, while output rows keep only 30 bytes.
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,BAK_OCC2_ITEM_NAME.getOffset() ,60 ) ;
		    }
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}
		// This is a two-dimension group inside an outer cycle. The inner counters are restarted
		// only when the group name differs from the saved one.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC.tolong() > NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  // a different group name starts a new OCCURS=2 cycle
		  if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(),
		                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0 )
		  {
		    // Clearing the flag lets the next block restart CONT_OCC2 at 1 for the new group.
		    FIRST_TIME_OCC2.setZero();
		  }

		  if ( FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }

		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2 
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}
		// This is an elementary item with one OCCURS dimension that is not yet inside a cycle. The
		// item acts as its own anchor, and its size is the cycle size.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if ( FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC.set(1L);
		    FIRST_TIME_OCC.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		  }
		}
		// This is an elementary item with two dimensions and no inner cycle running. It acts as
		// the inner anchor.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if ( FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}

		  // # Group item: move directly the field info
		  if ( ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    {
		      // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // Group rows get the fixed type "Hidden", copied into 30 bytes, instead of ITEM_TYPE.
		    Factory.cp(hiddenStr .getMemory(), 
		    		XML_BUF_FIELD_TYPE_A.atNC(CONT_FIELD.theValue.intValue()),
		           30) ;
		    // get dbtype
		    if ( Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		    {
		      {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		    }
		    // get format
		    if ( Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		    {
		      {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		    }
		    // get condition
		    if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		    {
		      ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    }

		    // get data type
		    EVAL_TYPE_ALL();
		    {
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
		    }
		    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    {
		      {
		        // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		        XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      // FIELD_NAME is 60 bytes but names are carried as 30. Bytes 30 to 59 are blanked so
		      // no earlier name shows through.
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 
		    }
		  }
		  else
		  {
		    // # Elementary field without OCCURS
		    if ( ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue )
		    {
		      // An item with no OCCURS has depth 0, and all 16 level slots are cleared below.
		      XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).setZero();
		      XML_FIELD_OCCURS_LEVEL_A.setZero();
		      {
		        // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      {
		        // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_TYPE.getMemory();
		        tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      // get dbtype
		      if ( Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		      {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		      // get format
		      if ( Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		      {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		      // get condition
		      if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		      {
		        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		      EVAL_TYPE_ALL();
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
		      ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      // clear all occurs levels of this field
		      NUM_ONE.moveTo(XML_FIELD_OCCURS_LEVEL_A);
		      // The loop runs levels 1 to 16 inclusive. After it, XML_FIELD_OCCURS_LEVEL_A is left
		      // at 17.
		      while ( XML_FIELD_OCCURS_LEVEL_A.tolong() <= NUM_16.theValue.lnUnscValue )
		      {
		        int[] maxIdxIndex = {CONT_FIELD.theValue.intValue(), XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
		        XML_FIELD_OCC_MAX_IDX_A.atNC(maxIdxIndex);
		        XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {maxIdxIndex[0], maxIdxIndex[1]});
		        int[] offsetIndex = {CONT_FIELD.theValue.intValue(), XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
		        XML_FIELD_OCC_OFFSET_A.atNC(offsetIndex);
		        XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {offsetIndex[0], offsetIndex[1]});
		        XML_FIELD_OCCURS_LEVEL_A.addToMe(1L);
		      }
		      {
		        // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		        XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 
		    }

		        // This is an elementary item under a one-dimension OCCURS. Each call emits one
		        // occurrence, with an indexed name such as NAME(3).
		        if ( !(ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) )
		        {
		          // do nothing
		        }
		        else
		        {
		      XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).set(1L);
		      XML_FIELD_OCCURS_LEVEL_A.set(1L);

		      // IDX_OCC counts the fields emitted in the current occurrence. TOT_SIZE_OCC sums
		      // their sizes so the end of the occurrence can be detected.
		      IDX_OCC.addToMe(1L);
		      TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

		      if (  CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		      {
		      {
		        // ITEM_OCCURS_1(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,1)
		        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		      }
		      // Level-1 slots record the occurrence count and the size of one occurrence (the
		      // stride).
		      SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;

		      {
		        // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      
		      // 5 - Remove trailing blank
		      XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative,NULL_BYTE_LITERAL,null,null,false);

		      // Zero digits are replaced by spaces before left justification. For example, a
		      // counter of 000003 ends up as "3" followed by blanks, and the STRING then stops at
		      // the first space.
		      CONT_OCC.inspectByteOpt(2,STR_ZERO_DIGIT,spaceFigurative);

		      try {
		        // The call can raise the checked CallOverflowException, which this method does not
		        // declare. It is rethrown wrapped in WrapperException.
		        RETURN_CODE.set( Factory.call("c$justify", null, new Object[] { CONT_OCC.byRef(), LEFT_JUSTIFY_LITERAL.byVal() })  );
		      }
		      catch(CallOverflowException e){
		          throw new WrapperException(e);
		      }

		      // 6 - STRING XML_FIELD_NAME_A(CONT_FIELD) '(' CONT_OCC ')' INTO W_EFD_FIELD_NAME
		      W_EFD_FIELD_NAME.stringByte(new CobolVar[]{
		            		  /* 0*/XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
		            		  /* 1*/OPEN_PAREN_LITERAL,
		            		  /* 2*/CONT_OCC,
		            		  /* 3*/CLOSE_PAREN_LITERAL}, 
		                         new CobolVar[]{/* 0*/NULL_BYTE_LITERAL, /* 1*/null, 
		            			 /* 2*/spaceFigurative, /* 3*/null}, 
			 	    new boolean[]{false, false, false, false}, null, false);
		      {
		        // W_EFD_FIELD_NAME --> XML_FIELD_NAME_A (CONT_FIELD)
		        W_EFD_FIELD_NAME.getMemory().copy( 0, XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) 
		               ,30 ) ;
		      }
		      /* 7  - XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME    */
		      {
		      // This builds a name such as "AMOUNT" "(" "3" ")", giving "AMOUNT(3)". The result is
		      // cut to 30 bytes when copied back.
		      XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE); 

		      // 8 LENGTH
		      ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo( XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()) );
		      // 9 DBTYPE
		      if ( Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		        {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,
		        		XML_FIELD_DBTYPE_A.getMemory(),
		        		XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		          }
		      }
		      // 10 FORMAT
		      if ( Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		        {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) , XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		        }
		      }
		      // 11 CONDITION
		      {
		        if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		        {
		          ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        }
		      }
		      // 12 DATA TYPE -- extract data type
		      {
		        // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_TYPE.getMemory();
		        tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      // Elementary rows take their type from ITEM_TYPE through EVAL_TYPE, while the group
		      // branches use EVAL_TYPE_ALL.
		      EVAL_TYPE();
		      // 12.5 LEVEL
		      {
		        // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		      // 13 DIGITS
		      ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      // 14 SCALE
		      ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      
		      // 15.5 OFFSET START
		      if ( CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue )
		      {
		        {
		          // ITEM_OFFSET(IDX_FIELD) --> XML_FIELD_OFFSET_A(CONT_FIELD)
		          ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        }
		        {
		          // XML_FIELD_OFFSET(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET  
		        XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET) ;
		        }
		      }
		      else {
		          // For later occurrences, the offset is the running BAK_EFD_FIELD_OFFSET rather
		          // than ITEM_OFFSET. For example, with a start of 10 and a size of 4, the offsets
		          // go 10, 14, 18 and so on.
		          BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		          BAK_EFD_FIELD_OFFSET.addToMe( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		      }

		        // # End of one cycle, more occurrences to go: step back to process the next occurrence
		        if (  TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		          && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		        {
		            // A parent index of 1 steps back by one only. Otherwise, a parent with OCCURS
		            // sends IDX_FIELD back to just below that parent.
		            if ( XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue ){
		              IDX_FIELD.subFromMe(1L);
		          }
		          else {
		            if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num()
		                    .intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue )
		            {
		                // XML_RD_PARENT_ITEM_IDX(IDX_FIELD) --> IDX_FIELD_PARENT
		                Memory tmpVar1_ = XML_RD_PARENT_ITEM_IDX.getMemory();
		                // The parent index is stored in 3 bytes. It is placed in the low 3 bytes
		                // of the 6-byte IDX_FIELD_PARENT, and the high 3 bytes are filled with
		                // zero digits, so 3 bytes "042" become "000042".
		                tmpVar1_.copy( XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,IDX_FIELD_PARENT.getOffset()+3 ,3 ) ;
		                tmpVar1_.fill( IDX_FIELD_PARENT.getOffset(),IDX_FIELD_PARENT.getOffset()+3,Factory.ZERO );
		              {
		                // IDX_FIELD_PARENT --> IDX_FIELD
		                Memory tmpVar0_ = IDX_FIELD_PARENT.getMemory();
		                // The value is copied raw into IDX_FIELD, then lowered by one, so a
		                // following +1 lands on the parent itself.
		                tmpVar0_.copy( IDX_FIELD_PARENT.getOffset(),tmpVar0_,IDX_FIELD.getOffset() ,6 ) ;
		              }
		              IDX_FIELD.subFromMe(1L);
		            }
		            else {
		              IDX_FIELD.subFromMe(1L);
		            }
		        }

		        IDX_OCC.set(1L);
		        TOT_SIZE_OCC.defaultInitialize();
		        // The next occurrence starts just after the last field written. For example, an
		        // offset of 20 plus a length of 4 gives 24.
		        BAK_EFD_FIELD_OFFSET.set(
		          XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		          + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		        // This is an early return. The remaining branches are skipped for this call, and
		        // the next call replays the occurrence.
		        CONT_OCC.addToMe(1L);
		        return 0;
		      } 
		      else
		      if (   TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		        && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		      {
		        // # If all cicle are processed, reset parameters
		        IDX_OCC.setZero();
		        // The last occurrence is done. Clearing the counters and FIRST_TIME_OCC lets the
		        // next OCCURS item start a fresh cycle.
		        CONT_OCC.setZero();
		        TOT_SIZE_OCC.defaultInitialize();
		        BAK_EFD_FIELD_OFFSET.defaultInitialize();
		        FIRST_TIME_OCC.defaultInitialize();
		        return 0;
		      }
		              }
		        }
		  // This is an elementary item under two dimensions. It is named NAME(outer,inner) and
		  // walks both counters.
		  if (   ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() != NUM_TWO.theValue.lnUnscValue
		        || ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() != NUM_ONE.theValue.lnUnscValue )
		  {
		    // do nothing
		  }
		  else
		  {
		  XML_FIELD_OCCURS_LEVEL.addToMe(1L);
		  // TOT_SIZE_OCC2=sum size elementary field
		  IDX_OCC2.addToMe(1L);
		  TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		
		  // Both levels record their max index and stride. The inner stride comes from
		  // SIZE_OCC_MAIN2.
		  if ( CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    {
		      // ITEM_OCCURS_1(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,1)
		      ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
		              XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		    }
		  
		    {
		      // ITEM_OCCURS_2(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,2)
		      ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(
		              XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2})) ;
		    }
		
		    SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		    SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2})) ;
		
		    {
		      // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		
		    // 5 - Remove trailing blank
		    XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative,NULL_BYTE_LITERAL,null,null,false);

		    CONT_OCC2.inspectByteOpt(2,STR_ZERO_DIGIT,spaceFigurative);

		    try {
		      RETURN_CODE.set( Factory.call("c$justify", null, new Object[] { CONT_OCC2.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }) );
		    }
		    catch(CallOverflowException e){
		        throw new WrapperException(e);
		    }
		    // 6 - STRING XML_FIELD_NAME_A(CONT_FIELD) '(' CONT_OCC ',' CONT_OCC2 ')' INTO W_EFD_FIELD_NAME
		      W_EFD_FIELD_NAME.stringByte(
		              new CobolVar[]{
		                      XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()), 
		                      OPEN_PAREN_LITERAL,
		                      CONT_OCC,
		                      COMMA_LITERAL,
		                      CONT_OCC2,
		                      CLOSE_PAREN_LITERAL},
		
		                 new CobolVar[]{NULL_BYTE_LITERAL, null, 
		                           spaceFigurative,
		                           null, 
		                           spaceFigurative, null},
			 	     new boolean[]{false, false, false, false, false, false},
		                 null, false);
		             {
		      // W_EFD_FIELD_NAME --> XML_FIELD_NAME_A (CONT_FIELD)
		      W_EFD_FIELD_NAME.getMemory().copy( 0,XML_FIELD_NAME_A.getMemory() ,XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		             }
		           {
		      // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		      XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,
		                 FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		          }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 

		    // 8 LENGTH
		    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // 9 DBTYPE
		    if ( Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		         {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		         }
		     }
		    // 10 FORMAT
		    if ( Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		         {
		      // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		      tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		       }
		    }
		    // 11 CONDITION
		    {
		      if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		      {
		        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		    }
		    {
		      // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_TYPE.getMemory();
		      tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		    EVAL_TYPE();
		    // 12.5 LEVEL
		    {
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    }
		    // 13 DIGITS
		    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // 14 SCALE
		    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;

		    //15.5 OFFSET START
		    if ( CONT_OCC2.tolong() == NUM_ONE.theValue.lnUnscValue )
		    {
		      // On the first inner occurrence, the running offset is kept when it is already past
		      // ITEM_OFFSET. This keeps the outer-cycle replays moving forward.
		      if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong() )
		      {
		          // BAK_EFD_FIELD_OFFSET --> XML_FIELD_OFFSET_A(CONT_FIELD)
		          // ADD XML_FIELD_LENGTH_A(CONT_FIELD) TO BAK_EFD_FIELD_OFFSET
		          BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		          BAK_EFD_FIELD_OFFSET.addToMe( XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong());
		      }
		      else {
		        // ITEM_OFFSET(IDX_FIELD) --> XML_FIELD_OFFSET_A(CONT_FIELD)
		        // XML_FIELD_OFFSET_A(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET 
		        ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET) ;
		      }
		    }
		    else {
		        // BAK_EFD_FIELD_OFFSET2 --> XML_FIELD_OFFSET_A(CONT_FIELD)
		        // ADD ITEM_SIZE(IDX_FIELD) TO BAK_EFD_FIELD_OFFSET2
		        BAK_EFD_FIELD_OFFSET2.moveTo( XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
		        // Later inner occurrences advance their own running offset, BAK_EFD_FIELD_OFFSET2,
		        // by the field size.
		        BAK_EFD_FIELD_OFFSET2.addToMe( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		    }
		
		  // The inner occurrence is full and more remain, so IDX_FIELD steps back over the
		  // IDX_OCC2 fields just emitted to replay them.
		  if ( TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()               
		    && CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    // inner cycle ended with more occurrences to go: step back to its first field
		    IDX_FIELD.subFromMe( IDX_OCC2.tolong());
		    // The inner bytes are added to the outer total so the outer end test sees them.
		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    TOT_SIZE_OCC2.defaultInitialize();
		    // XML_FIELD_OFFSET_A(CONT_FIELD) + XML_FIELD_LENGTH_A(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET2
		    BAK_EFD_FIELD_OFFSET2.set(
		    XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		    + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		
		    CONT_OCC2.addToMe(1L);
		    IDX_OCC2.setZero();
		    return 0;
		  }
		  else if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() 
		      && CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() ){
		  
		  // This is the last inner occurrence of the last outer occurrence. Both cycles end only
		  // if the outer size is also reached.
		  if ( CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() ){
		
		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    if ( TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
		    {
		      IDX_OCC.setZero();
		      CONT_OCC.setZero();
		      IDX_OCC2.setZero();
		      CONT_OCC2.setZero();
		      TOT_SIZE_OCC.defaultInitialize();
		      TOT_SIZE_OCC2.defaultInitialize();
		      BAK_EFD_FIELD_OFFSET2.defaultInitialize();
		      FIRST_TIME_OCC.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      return 0;
		    }
		    else if ( TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong() )
		    {
		      // The outer group still has bytes after this inner array. The outer offset continues
		      // from the end of this row, and the inner state is cleared.
		      BAK_EFD_FIELD_OFFSET2.set(
		                XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		                + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		      // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		      Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		            tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;
		      TOT_SIZE_OCC2.defaultInitialize();
		      CONT_OCC2.defaultInitialize();
		      IDX_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		    }
		  }
		  else if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		       || ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue
		      )
		    {
		    // next field leaves the inner cycle: go back to the outer OCCURS start
		    if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		      || XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != XML_RD_PARENT_ITEM_IDX.atNC(
		              IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() )
		    {
		      // IDX_FIELD is set just below the outer anchor so the outer occurrence is replayed,
		      // with CONT_OCC advanced.
		      IDX_FIELD.set(OCC_MAIN_IDX.tolong() - NUM_ONE.theValue.lnUnscValue,0,false,false);
		      CONT_OCC.addToMe(1L);
		    }

		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    IDX_OCC2.setZero();
		    CONT_OCC2.setZero();
		    // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		    Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		    // A raw 6-byte copy carries the inner running offset into the outer one.
		    tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;

		    TOT_SIZE_OCC2.defaultInitialize();
		    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
		    FIRST_TIME_OCC2.defaultInitialize();
		    return 0;
		  }
		  else {
		
		    // The next item is another two-dimension array. The inner state is reset, and this
		    // name is saved as the new reference.
		    if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_TWO.theValue.lnUnscValue )
		    {
		      // next field starts another OCCURS=2 cycle: reset and start again
		      IDX_OCC2.setZero();
		      CONT_OCC2.setZero();
		
		      // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		      Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		      tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;
		      {
		        // ITEM_NAME(IDX_FIELD) --> BAK_OCC2_ITEM_NAME
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,BAK_OCC2_ITEM_NAME.getOffset() ,60 ) ;
		      }
		
		      TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		      TOT_SIZE_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      TOT_SIZE_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      return 0;
		    }
		
		  }
		}
		  }
		  }
		  }
		// This is reached when no cycle boundary was hit. The caller continues with the next item.
		return 0;
		}

        // Sets the numeric type code of the current field from its type name.
        private final int EVAL_TYPE() throws GotoException {
            // The index is boxed in a one-element array so atNC can adjust it; the adjusted value,
            // not CONT_FIELD, is what gets default-initialized on the next line.
            int[] index = {CONT_FIELD.theValue.intValue()};
            efdParser.this.XML_FIELD_TYPE.atNC(index);
            // The slot is reset before the switch, so a type name that matches no case leaves the
            // default value rather than the code of an earlier field.
            efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(index[0]);
            // The type name is right-trimmed first, so trailing blanks from the fixed-width buffer
            // do not stop a match; the match is exact and case-sensitive.
            switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).toString())) {
                case "NumEdited":
                    {
                        efdParser.NUM_0.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumUnsigned":
                    {
                        efdParser.NUM_1.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSignSep":
                    {
                        efdParser.NUM_2.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSigned":
                    {
                        efdParser.NUM_3.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSepLead":
                    {
                        efdParser.NUM_4.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumLeading":
                    {
                        efdParser.NUM_5.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompSigned":
                    {
                        efdParser.NUM_6.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompUnsigned":
                    {
                        efdParser.NUM_7.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedPositive":
                    {
                        efdParser.NUM_8.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedSigned":
                    {
                        efdParser.NUM_9.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedUnsigned":
                    {
                        efdParser.NUM_10.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinarySigned":
                    {
                        efdParser.NUM_11.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinaryUnsigned":
                    {
                        efdParser.NUM_12.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeSigned":
                    {
                        efdParser.NUM_13.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeUnsigned":
                    {
                        efdParser.NUM_14.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphanum":
                    {
                        // Alphanum maps to 16, the value right after NativeUnsigned's 14, skipping
                        // 15.
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAN":
                    {
                        efdParser.NUM_17.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // The label is matched as spelled here; correcting the spelling would stop
                // existing input with this spelling from matching.
                case "Alphbetic":
                    {
                        efdParser.NUM_18.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAlpha":
                    {
                        efdParser.NUM_19.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "AlphaEdited":
                    {
                        efdParser.NUM_20.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Group":
                    {
                        // Group maps to 22; 21 is skipped between AlphaEdited and Group.
                        efdParser.NUM_22.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Flt":
                    {
                        // Codes are not contiguous: 15 and 21 are never assigned by this switch,
                        // so a range check on the result must allow for the gaps.
                        efdParser.NUM_23.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // Nat-type and Wide-type carry a hyphen while the other names do not; the input
                // must use exactly this form.
                case "Nat-type":
                    {
                        efdParser.NUM_24.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustNat":
                    {
                        efdParser.NUM_25.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NatEdited":
                    {
                        efdParser.NUM_26.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Wide-type":
                    {
                        efdParser.NUM_27.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustWide":
                    {
                        efdParser.NUM_28.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "WideEdited":
                    {
                        efdParser.NUM_29.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // Unknown names fall through here and keep the initialized default; no code is
                // assigned.
                default:
                    break;
            }
            return 0;
        }

        // Same as EVAL_TYPE for the table that also holds hidden fields.
        private final int EVAL_TYPE_ALL() throws GotoException {
            // Same index handling as EVAL_TYPE, applied to the _A tables so the two tables are
            // filled independently.
            int[] index = {CONT_FIELD.theValue.intValue()};
            efdParser.this.XML_FIELD_TYPE_A.atNC(index);
            efdParser.this.XML_FIELD_TYPE_A.atDefaultInitialize(index[0]);
            switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).toString())) {
                // Hidden fields get code 16, the same code as Alphanum, so after this step a
                // hidden field cannot be told apart from an alphanumeric one by its code alone.
                case "Hidden":
                    {
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // From here on the mapping must stay identical to EVAL_TYPE; a code changed in one
                // switch but not the other makes the two tables disagree for the same type name.
                case "NumEdited":
                    {
                        efdParser.NUM_0.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumUnsigned":
                    {
                        efdParser.NUM_1.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSignSep":
                    {
                        efdParser.NUM_2.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSigned":
                    {
                        efdParser.NUM_3.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSepLead":
                    {
                        efdParser.NUM_4.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumLeading":
                    {
                        efdParser.NUM_5.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompSigned":
                    {
                        efdParser.NUM_6.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompUnsigned":
                    {
                        efdParser.NUM_7.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedPositive":
                    {
                        efdParser.NUM_8.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedSigned":
                    {
                        efdParser.NUM_9.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedUnsigned":
                    {
                        efdParser.NUM_10.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinarySigned":
                    {
                        efdParser.NUM_11.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinaryUnsigned":
                    {
                        efdParser.NUM_12.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeSigned":
                    {
                        efdParser.NUM_13.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeUnsigned":
                    {
                        efdParser.NUM_14.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphanum":
                    {
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAN":
                    {
                        efdParser.NUM_17.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphbetic":
                    {
                        efdParser.NUM_18.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAlpha":
                    {
                        efdParser.NUM_19.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "AlphaEdited":
                    {
                        efdParser.NUM_20.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Group":
                    {
                        efdParser.NUM_22.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Flt":
                    {
                        efdParser.NUM_23.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Nat-type":
                    {
                        efdParser.NUM_24.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustNat":
                    {
                        efdParser.NUM_25.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NatEdited":
                    {
                        efdParser.NUM_26.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Wide-type":
                    {
                        efdParser.NUM_27.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustWide":
                    {
                        efdParser.NUM_28.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "WideEdited":
                    {
                        efdParser.NUM_29.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                default:
                    break;
            }
            return 0;
        }

        /**
         * Always ends the module by throwing GobackException; it never returns normally, so
         * paragraphs placed after it are reached only by a jump.
         */
        private final int EXIT_METHOD() throws GotoException {
            throw GobackException.go;
        }

        @Override
        public void perform(int startParagraph, int endParagraph) {
            try {
                methodPerform(startParagraph, endParagraph);
            } catch (Throwable e) {}
        }

        // Runs the paragraphs from startParagraph through endParagraph, following GO TO jumps.
        private final void methodPerform(int paragraph, int endParagraph) {
            // The loop stays alive across GotoException so a jump re-enters the switch at the
            // target paragraph.
            int running = 1;
            while (running != 0) {
                try {
                    // Cases deliberately fall through: after a paragraph finishes with no jump and
                    // endParagraph is not reached, control runs into the next paragraph in order.
                    switch (paragraph) {
                        case 1:
                            // A positive return from a paragraph is the number of the next
                            // paragraph to run; zero means continue in sequence.
                            if ((paragraph = START_METHOD_1()) > 0) {
                                continue;
                            }
                            // The end check follows the jump check, so a paragraph that returns a
                            // jump target runs past endParagraph even when it is the last one
                            // requested.
                            if (endParagraph == 1) {
                                running = 0;
                                continue;
                            }
                        case 2:
                            if ((paragraph = EXTRACT_FIELD()) > 0) {
                                continue;
                            }
                            if (endParagraph == 2) {
                                running = 0;
                                continue;
                            }
                        case 3:
                            if ((paragraph = CHECK_IF_HIDDEN_KEY()) > 0) {
                                continue;
                            }
                            if (endParagraph == 3) {
                                running = 0;
                                continue;
                            }
                        case 4:
                            if ((paragraph = EXTRACT_FIELD_ALL()) > 0) {
                                continue;
                            }
                            if (endParagraph == 4) {
                                running = 0;
                                continue;
                            }
                        case 5:
                            if ((paragraph = EVAL_TYPE()) > 0) {
                                continue;
                            }
                            if (endParagraph == 5) {
                                running = 0;
                                continue;
                            }
                        case 6:
                            if ((paragraph = EVAL_TYPE_ALL()) > 0) {
                                continue;
                            }
                            if (endParagraph == 6) {
                                running = 0;
                                continue;
                            }
                        case 7:
                            if ((paragraph = EXIT_METHOD()) > 0) {
                                continue;
                            }
                            if (endParagraph == 7) {
                                running = 0;
                                continue;
                            }
                            // Reaching this break means paragraph 7 returned without jumping and
                            // endParagraph was beyond 7; control then falls to the stop below.
                            break;
                        // An unknown paragraph number does nothing and goes straight to the stop
                        // run.
                        default:
                            break;
                    }
                    // Running off the end of the paragraph list stops the run with the current
                    // RETURN_CODE rather than returning to the caller.
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException e) {
                    // A GO TO raised inside a paragraph restarts the switch at the paragraph
                    // number it carries, without changing endParagraph.
                    paragraph = e.parNum;
                } catch (ExitSectionException e) {
                    // Leaving a section ends the loop instead of going on to later paragraphs.
                    running = 0;
                }
            }
        }
} // ExtractFieldModule

    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar NUM_4 = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
    static final NumericVar NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
    static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
    static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
    static final NumericVar NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);
    static final NumericVar NUM_23 = Factory.getNumLiteral(23L, 2, 0, false);
    static final NumericVar NUM_24 = Factory.getNumLiteral(24L, 2, 0, false);
    static final NumericVar NUM_25 = Factory.getNumLiteral(25L, 2, 0, false);
    static final NumericVar NUM_26 = Factory.getNumLiteral(26L, 2, 0, false);
    static final NumericVar NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);
    static final NumericVar NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);
    static final NumericVar NUM_29 = Factory.getNumLiteral(29L, 2, 0, false);
}
