/*
 * Reads an XML record-layout description with JDOM and turns it into fixed-size byte tables that
 * callers read one entry at a time. efdDescr drives a load: it resets all shared tables and calls
 * parseNode, which walks the element tree (walk), computes filler gaps (findFillers) and expands
 * the items into numbered field entries. It then copies the header values into EFD-DESCRIPTION.
 * efdKeyInfo, efdFieldInfo, efdFieldAllInfo and efdCondInfo first reload when no record length is
 * loaded or a different file is named, then copy one key, field or condition entry into the record
 * they return. The parsing sections view one 338413-byte buffer through linked copies of its
 * layout, so parse order must hold.
 */
package com.veltera.lib;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import java.util.ArrayList;
import org.jdom.Element;
import java.util.Iterator;
import com.veltera.types.PicNumEdit;
import com.veltera.types.NumericLiteralAll;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import java.io.File;
import java.io.IOException;
import org.jdom.JDOMException;

public class efdParser implements com.veltera.rts.VelteraClass {
	public static final java.lang.String[] $comp_flags$ = 
		new java.lang.String[] { "efdParser", "-oe",
			"-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib"
			,"-jc","-cghv","-g","-jj"};
	final static com.veltera.types.LiteralAll ALL_NULL_LITERAL = com.veltera.rts.Factory.getAllLiteral(new byte[] {0x0});
	final static com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO_LITERAL = com.veltera.rts.Factory.getFigurativeZero(false);
	/**
	 * Storage of EFD-DESCRIPTION, the record efdDescr returns: 222 bytes holding a one-byte
	 * version, the 30-byte select name at 1, the 30-byte file name at 31, the 10-byte file type at
	 * 61, four-byte maximum and minimum record sizes at 71 and 75, counters and indexes up to byte
	 * 102, and 120 one-byte EFD-NUM-KEY-FLDS entries from 102 to 221 (102 + 120 = 222).
	 */
	private byte[] EFD_DESCRIPTION_MEM = com.veltera.rts.Factory.getMem(222);
	private PicX EFD_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION_MEM, 0, 222, false, null, null, null, "EFD-DESCRIPTION", false, false);
	private NumericVar EFD_VERSION = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 0+0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
	/**
	 * The subordinate items are views at fixed offsets inside EFD-DESCRIPTION; XmlEfdLoader copies
	 * raw bytes straight to offsets 1 and 61 of this storage, so moving the select name or the
	 * file type means changing those copies as well.
	 */
	private PicX EFD_SELECT_NAME = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 1+0, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 31+0, 30, false, null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 61+0, 10, false, null, null, null, "EFD-FILETYPE", false, false);
	/**
	 * Four-byte binary counts filled by MOVE from the eight-digit display lengths that the root
	 * element's maxRecLen and minRecLen attributes supply.
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 71+0, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 75+0, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	/**
	 * Set from XML-KEY-COUNT once parsing succeeds; the key table behind it has 64 slots.
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 79+0, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	/**
	 * Copied from XML-CONDITION-COUNT, which rises by one for every condition and every
	 * simple_condition element the walk meets, so it counts both kinds together.
	 */
	private NumericVar EFD_NUMBER_CONDITIONS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 80+0, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	/**
	 * Counted in EfdFieldExtractor's first pass: one per elementary item, stopping at the second
	 * item whose size equals the maximum record length.
	 */
	private NumericVar EFD_NUMBER_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 82+0, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	/**
	 * Final CONT-FIELD of the EXTRACT-FIELD pass: the number of entries in XML-FIELD-DESCRIPTION,
	 * where group items get no entry and each occurrence of a repeated field gets its own.
	 */
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 84+0, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	/**
	 * Same count for the EXTRACT-FIELD-ALL pass, whose table XML-FIELD-DESCRIPTION-A also has an
	 * entry for every group item, typed Hidden.
	 */
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 86+0, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 88+0, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 90+0, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar SAVE_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 92+0, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 94+0, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MAX_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 96+0, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 98+0, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 100+0, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	/**
	 * One-byte table of 120 entries that fills bytes 102 to 221; every reload resets all 120 with
	 * atDefaultInitialize.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 102+0, 1, false, null, new int[] { 1 }, new int[] { 120 }, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	/**
	 * Storage of EFD-KEY-DESCRIPTION-GROUP, the record efdKeyInfo returns: the 596-byte key
	 * description followed by the two-byte EFD-KEY-INDEX-BUF at 596.
	 */
	private byte[] EFD_KEY_DESCRIPTION_GROUP_MEM = com.veltera.rts.Factory.getMem(598);
	private PicX EFD_KEY_DESCRIPTION_GROUP = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP_MEM, 0, 598, false, null, null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
	/**
	 * Key layout: two-digit segment count at 0, one-digit duplicate flag at 2, sixteen five-byte
	 * segment slots from 3 (one-byte length then four-byte offset), number of key fields at 83,
	 * and sixteen 32-byte key-field slots from 84 (30-byte name, two-byte number), ending at 84 +
	 * 16 × 32 = 596.
	 */
	private PicX EFD_KEY_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP, 0+0, 596, false, null, null, null, "EFD-KEY-DESCRIPTION", false, false);
	/**
	 * Two-digit display, the same form as XML-SEGMENTS, which is why DefaultInitModule can fill it
	 * with a raw two-byte copy instead of a MOVE.
	 */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = com.veltera.rts.Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0+0, 2, false, null, null, null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
	/**
	 * One display digit; DefaultInitModule writes 0 when the key's duplicate text is exactly false
	 * and 1 when it is exactly true.
	 */
	private NumericVar EFD_ALLOW_DUP_FLAG = com.veltera.rts.Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 2+0, 1, false, null, null, null, "EFD-ALLOW-DUP-FLAG", false, 1, 0, false, false, false);
	private PicX EFD_SEGMENT_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 3+0, 5, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-DESCRIPTION", false, false);
	/**
	 * Each slot receives the ITEM-SIZE and ITEM-OFFSET of the matching item, or XML-KEY-SIZE and
	 * XML-KEY-OFFSET for a single-segment key on an elementary field.
	 */
	private NumericVar EFD_SEGMENT_LENGTH = com.veltera.rts.Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 3+0, 1, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-LENGTH", false, 2, 0, false, false, false);
	private NumericVar EFD_SEGMENT_OFFSET = com.veltera.rts.Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 4+0, 4, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-OFFSET", false, 9, 0, false, false, false);
	private NumericVar EFD_NUM_OF_KEY_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_KEY_DESCRIPTION, 83+0, 1, false, null, null, null, "EFD-NUM-OF-KEY-FIELDS", false, 2, 0, false, false, false);
	/**
	 * Slot n holds the name of the nth item collected for the key and, in EFD-KEY-FIELD-NUM, the
	 * number n itself.
	 */
	private PicX EFD_KEY_FIELDS = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 84+0, 32, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELDS", false, false);
	private PicX EFD_KEY_FIELD_NAME = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_FIELDS, 84+0, 30, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELD-NAME", false, false);
	private NumericVar EFD_KEY_FIELD_NUM = com.veltera.rts.Factory.getVarCompX(EFD_KEY_FIELDS, 114+0, 2, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELD-NUM", false, 4, 0, false, false, false);
	/**
	 * Reset at the start of every efdKeyInfo call together with the rest of the key description.
	 */
	private NumericVar EFD_KEY_INDEX_BUF = com.veltera.rts.Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP, 596+0, 2, false, null, null, null, "EFD-KEY-INDEX-BUF", false, 4, 0, false, false, false);
	/**
	 * Storage of EFD-CONDITION-DESCRIPTION, the record efdCondInfo returns: one-byte type,
	 * one-byte flag, an 82-byte area from 2 to 83 and a 30-byte table name at 84. One entry of
	 * XML-CONDITION-DESCRIPTION, which has the same layout, is copied over all 114 bytes.
	 */
	private byte[] EFD_CONDITION_DESCRIPTION_MEM = com.veltera.rts.Factory.getMem(114);
	private PicX EFD_CONDITION_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION_MEM, 0, 114, false, null, null, null, "EFD-CONDITION-DESCRIPTION", false, false);
	/**
	 * Numeric condition code that CHECK-CONDITION-TYPE derives from the element's two-letter op
	 * attribute (values 1 to 9).
	 */
	private NumericVar EFD_CONDITION_TYPE = com.veltera.rts.Factory.getVarCompX(EFD_CONDITION_DESCRIPTION, 0+0, 1, false, null, null, null, "EFD-CONDITION-TYPE", false, 2, 0, false, false, false);
	private PicX EFD_CONDITION_FLAG = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 1+0, 1, false, null, null, null, "EFD-CONDITION-FLAG", false, false);
	/**
	 * The 82-byte area is read three ways: as a field number, 30-byte field name and 50-byte
	 * value; as two signed 18-digit numbers over the value; and as two condition numbers over
	 * bytes 2 to 5. The last two views are built in the constructor.
	 */
	private PicX EFD_OTHER_CONDITIONS = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2+0, 82, false, null, null, null, "EFD-OTHER-CONDITIONS", false, false);
	private NumericVar EFD_OTHER_FIELDNUM = com.veltera.rts.Factory.getVarCompX(EFD_OTHER_CONDITIONS, 2+0, 2, false, null, null, null, "EFD-OTHER-FIELDNUM", false, 4, 0, false, false, false);
	private PicX EFD_OTHER_FIELDNAME = com.veltera.rts.Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 4+0, 30, false, null, null, null, "EFD-OTHER-FIELDNAME", false, false);
	/**
	 * Receives the text content of a condition or simple_condition element, stored into these 50
	 * bytes.
	 */
	private PicX EFD_OTHER_FIELD_VAL = com.veltera.rts.Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 34+0, 50, false, null, null, null, "EFD-OTHER-FIELD-VAL", false, false);
	private PicX EFD_OTHER_FIELD_NUMS = com.veltera.rts.Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL, 34+0, 36, false, null, null, null, "EFD-OTHER-FIELD-NUMS", false, false);
	private NumericVar EFD_COND_VAL_1;
	private NumericVar EFD_COND_VAL_2;
	private PicX EFD_AND_CONDITIONS;
	private NumericVar EFD_CONDITION_1;
	private NumericVar EFD_CONDITION_2;
	private PicX EFD_CONDITION_TABLENAME;
	private byte[] EFD_FIELD_DESCRIPTION_MEM;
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
	/**
	 * Storage of the outer RESULT-XMLWALKER; XmlEfdLoader passes that item to parseNode, so every
	 * parse section writes into this one buffer through its linked views.
	 */
	private byte[] RESULT_XMLWALKER_MEM;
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
	/**
	 * BAK-XMLNAME: the name of the last file efdDescr loaded; every reader compares the requested
	 * name against it to decide whether to reload.
	 */
	private byte[] BAK_XMLNAME_MEM;
	private PicX BAK_XMLNAME;
	private byte[] ALLINFO_MEM;
	private NumericVar ALLINFO;
	/**
	 * FIRSTALLINFO starts at 1, which makes the first efdFieldAllInfo call reload the description
	 * even when the same file is already loaded.
	 */
	private byte[] FIRSTALLINFO_MEM;
	private NumericVar FIRSTALLINFO;
	/**
	 * Holds the index of the item after the current one while EXTRACT-FIELD checks a hidden-key
	 * group.
	 */
	private byte[] BUFF_IDX_MEM;
	private NumericVar BUFF_IDX;
	/**
	 * Four-byte integer used both as a loop counter over the 16 occurs slots and as the occurs
	 * depth of the field entry being built.
	 */
	private byte[] XML_FIELD_OCCURS_LEVEL_MEM;
	private NumericVar XML_FIELD_OCCURS_LEVEL;
	/**
	 * Storage for 99999 field entries of 215 bytes each.
	 */
	private byte[] XML_FIELD_DESCRIPTION_MEM;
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
	private byte[] XML_CONDITION_DESCRIPTION_MEM;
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
	/**
	 * The _A items repeat the field table for the extraction pass that also records group items.
	 */
	private byte[] XML_FIELD_OCCURS_LEVEL_A_MEM;
	private NumericVar XML_FIELD_OCCURS_LEVEL_A;
	private byte[] XML_FIELD_DESCRIPTION_A_MEM;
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
	static final PicX JDOM_ERROR_PREFIX_LITERAL = com.veltera.rts.Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	static final PicX COMMA_LITERAL = com.veltera.rts.Factory.getStrLiteral(",");
	static final com.veltera.types.NumericVar TEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(10L, 2, 0, false);
	static final com.veltera.types.NumericVar NINETY_NINE_LITERAL = com.veltera.rts.Factory.getNumLiteral(99L, 2, 0, false);
	static final com.veltera.types.NumericVar ELEVEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(11L, 2, 0, false);
	static final com.veltera.types.NumericVar TWELVE_LITERAL = com.veltera.rts.Factory.getNumLiteral(12L, 2, 0, false);
	static final com.veltera.types.NumericVar THIRTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(13L, 2, 0, false);
	static final com.veltera.types.NumericVar FOURTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(14L, 2, 0, false);
	/**
	 * Two-letter operator codes compared by CHECK-CONDITION-TYPE against the two-byte
	 * BUF-CONDITION-TYPE; each maps to one numeric condition type.
	 */
	static final PicX OP_AND = com.veltera.rts.Factory.getStrLiteral("an");
	static final com.veltera.types.NumericVar SIXTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(16L, 2, 0, false);
	static final com.veltera.types.NumericVar SEVENTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(17L, 2, 0, false);
	static final com.veltera.types.NumericVar EIGHTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(18L, 2, 0, false);
	static final com.veltera.types.NumericVar NINETEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX OP_LT = com.veltera.rts.Factory.getStrLiteral("lt");
	static final PicX FALSE_LITERAL = com.veltera.rts.Factory.getStrLiteral("false");
	static final PicX OP_OR = com.veltera.rts.Factory.getStrLiteral("or");
	static final PicX JBIG_INT_LITERAL = com.veltera.rts.Factory.getStrLiteral("JBigInt");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX COMP3_KEYWORD = Factory.getStrLiteral("COMP-3");
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE_NUM = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar SIX_NUM = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar SEVEN_NUM = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX MINUS_SIGN = Factory.getStrLiteral("-");
	static final NumericVar EIGHT_NUM = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar TWENTY_NUM = Factory.getNumLiteral(20L, 2, 0, false);
	static final PicX BIG_INTEGER_CLASS_NAME = Factory.getStrLiteral("java.math.BigInteger");
	static final PicX NUM_SIGN_SEP_STR = Factory.getStrLiteral("NumSignSep");
	static final NumericVar TWENTY_TWO_NUM = Factory.getNumLiteral(22L, 2, 0, false);
	static final NumericVar TWENTY_THREE_NUM = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar TWENTY_FOUR_NUM = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar TWENTY_FIVE_NUM = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar TWENTY_SIX_NUM = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar TWENTY_SEVEN_NUM = Factory.getNumLiteral(27L, 2, 0, false);
	/**
	 * Bracket suffixes for one, two and three dimensions, the initial values of the ARRAY-BRACKET
	 * table in WalkNodesSection.
	 */
	static final PicX BRACKETS_3_DIM = Factory.getStrLiteral("[][][]");
	static final PicX UNDERSCORE = Factory.getStrLiteral("_");
	static final NumericVar TWENTY_EIGHT_NUM = Factory.getNumLiteral(28L, 2, 0, false);
	/**
	 * With UPPER-ALPHABET, the character pair PROCESS-FIELD-NAME passes to INSPECT CONVERTING to
	 * change case in either direction.
	 */
	static final PicX LOWER_ALPHABET = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final NumericVar TWENTY_NINE_NUM = Factory.getNumLiteral(29L, 2, 0, false);
	static final PicX BRACKETS_2_DIM = Factory.getStrLiteral("[][]");
	static final PicX ARRAY_KIND = Factory.getStrLiteral("Array");
	static final PicX PACKED_POSITIVE_KIND = Factory.getStrLiteral("PackedPositive");
	static final PicX NATIVE_SIGNED_KIND = Factory.getStrLiteral("NativeSigned");
	static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");
	static final PicX ZERO_STR_LITERAL = Factory.getStrLiteral("0");
	static final PicX NUM_UNSIGNED_STR = Factory.getStrLiteral("NumUnsigned");
	static final PicX GT_OP = Factory.getStrLiteral("gt");
	static final PicX ALPHANUM_KIND = Factory.getStrLiteral("Alphanum");
	static final PicX J_BIG_DECIMAL_KIND = Factory.getStrLiteral("JBigDecimal");
	static final PicX NOT_OP_SUFFIX = Factory.getStrLiteral("ot");
	static final PicX FIGURATIVE_SPACE_LITERAL = Factory.getFigurativeSpace();
	static final PicX LONG_KEYWORD = Factory.getStrLiteral("long");
	static final PicX UPPER_ALPHABET = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX BINARY_UNSIGNED_KIND = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX LE_OP = Factory.getStrLiteral("le");
	static final PicX SEGMENT_ELEMENT = Factory.getStrLiteral("segment");
	static final PicX COMP1_KEYWORD = Factory.getStrLiteral("COMP-1");
	static final PicX BINARY_SIGNED_KIND = Factory.getStrLiteral("BinarySigned");
	static final PicX NINE_PAREN_PREFIX = Factory.getStrLiteral("9(");
	static final PicX XML_NOT_VALID_MESSAGE = Factory.getStrLiteral("xml not valid");
	static final PicX SIMPLE_CONDITION_ELEMENT = Factory.getStrLiteral("simple_condition");
	static final PicX EQ_OP = Factory.getStrLiteral("eq");
	/**
	 * A single zero byte; trailing spaces of a field name are replaced with it so that a STRING
	 * delimited by it stops at the end of the name.
	 */
	static final PicX NUL_LITERAL = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX BRACKETS_1_DIM = Factory.getStrLiteral("[]");
	static final PicX FIELD_ELEMENT = Factory.getStrLiteral("field");
	static final PicX STRING_CLASS_NAME = Factory.getStrLiteral("java.lang.String");
	static final PicX J_STRING_KIND = Factory.getStrLiteral("JString");
	static final PicX OPEN_PAREN = Factory.getStrLiteral("(");
	static final PicX J_LONG_KIND = Factory.getStrLiteral("JLong");
	static final PicX NUM_SIGNED_STR = Factory.getStrLiteral("NumSigned");
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");
	static final PicX BIG_DECIMAL_CLASS_NAME = Factory.getStrLiteral("java.math.BigDecimal");
	static final PicX NINE_TEXT = Factory.getStrLiteral("9");
	static final PicX HIDDEN_KIND = Factory.getStrLiteral("Hidden");
	static final PicX GE_OP = Factory.getStrLiteral("ge");
	static final NumericVar SIXTY_NUM = Factory.getNumLiteral(60L, 2, 0, false);
	static final PicX CLOSE_PAREN = Factory.getStrLiteral(")");
	static final NumericVar SIXTY_ONE_NUM = Factory.getNumLiteral(61L, 2, 0, false);
	static final PicX TABLE_ELEMENT = Factory.getStrLiteral("table");
	static final PicX COMP_KEYWORD = Factory.getStrLiteral("COMP");
	static final PicX OCCURS_KEYWORD = Factory.getStrLiteral("occurs");
	/**
	 * Prefix of the name given to each multi-segment key, followed by the key's number in
	 * XML-KEY-COUNT.
	 */
	static final PicX COB_K_MARKER = Factory.getStrLiteral("COB__K");
	static final PicX SIGN_S_STR = Factory.getStrLiteral("S");
	static final PicX KEY_ELEMENT = Factory.getStrLiteral("key");
	static final PicX PACKED_SIGNED_KIND = Factory.getStrLiteral("PackedSigned");
	static final PicX PIC_X_OPEN_STR = Factory.getStrLiteral("X(");
	static final PicX SIGN_TRAILING_SEPARATE_STR = Factory.getStrLiteral("sign trailing separate");
	static final PicX CONDITION_ELEMENT = Factory.getStrLiteral("condition");
	static final PicX TRUE_TEXT = Factory.getStrLiteral("true");
	static final PicX DOUBLE_UNDERSCORE = Factory.getStrLiteral("__");
	static final PicX PART_ELEMENT = Factory.getStrLiteral("part");
	static final PicX COMP5_KEYWORD = Factory.getStrLiteral("COMP-5");
	static final PicX LEFT_JUSTIFY_STR = Factory.getStrLiteral("L");
	static final PicX NE_OP = Factory.getStrLiteral("ne");
	static final PicX PIC_V9_OPEN_STR = Factory.getStrLiteral("V9(");
	static final PicX NATIVE_UNSIGNED_KIND = Factory.getStrLiteral("NativeUnsigned");

	/**
	 * Builds the remaining views and tables. Each view is created over its parent item, and
	 * redefinitions are marked with setAsRedefines before their subordinate items are created, so
	 * the statements follow the nesting of each layout from the top down.
	 */
	public efdParser() {

		// Offsets of subordinate items are absolute within their top-level record.
		EFD_OTHER_FIELD_NUMS.setAsRedefines();
		// Two signed 18-digit display numbers at 34 and 52 overlay the first 36 bytes of the
		// 50-byte value (34 + 36 = 70), giving a numeric reading of the same text.
		EFD_COND_VAL_1 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 34, 18, false, null, null, null,
				"EFD-COND-VAL-1", false, 18, 0, true, false, false);
		EFD_COND_VAL_2 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 52, 18, false, null, null, null,
				"EFD-COND-VAL-2", false, 18, 0, true, false, false);
		// Overlays bytes 2 to 5, that is the field number and the first two bytes of the field
		// name, as two two-byte condition numbers.
		EFD_AND_CONDITIONS = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 2, 4, false, null, null, null,
				"EFD-AND-CONDITIONS", false, false);
		EFD_AND_CONDITIONS.setAsRedefines();
		EFD_CONDITION_1 = Factory.getVarCompX(EFD_AND_CONDITIONS, 2, 2, false, null, null, null, "EFD-CONDITION-1", false, 4, 0, false, false, false);
		EFD_CONDITION_2 = Factory.getVarCompX(EFD_AND_CONDITIONS, 4, 2, false, null, null, null, "EFD-CONDITION-2", false, 4, 0, false, false, false);
		// Table name at 84, after the 82-byte area (2 + 82 = 84), ending at byte 113.
		EFD_CONDITION_TABLENAME = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 84, 30, false, null, null, null,
				"EFD-CONDITION-TABLENAME", false, false);
		// EFD-FIELD-DESCRIPTION, returned by efdFieldInfo and efdFieldAllInfo: offset (0, 4
		// bytes), length (4, 4), type code (8, 1), digits (9, 4), signed scale (13, 2), dbtype
		// (15, 32), format (47, 32), user type (79, 2), condition (81, 2), level (83, 1), name
		// (84, 30), occurs depth (114, 1), occurs slots (115 to 178), index (179, 6) and type text
		// (185, 30).
		EFD_FIELD_DESCRIPTION_MEM = Factory.getMem(215);
		EFD_FIELD_DESCRIPTION = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION_MEM, 0, 215, false, null, null, null, "EFD-FIELD-DESCRIPTION", false, false);
		EFD_FIELD_OFFSET = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 0, 4, false, null, null, null, "EFD-FIELD-OFFSET", false, 9, 0, false, false, false);
		EFD_FIELD_LENGTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 4, 4, false, null, null, null, "EFD-FIELD-LENGTH", false, 9, 0, false, false, false);
		EFD_FIELD_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 8, 1, false, null, null, null, "EFD-FIELD-TYPE", false, 2, 0, false, false, false);
		EFD_FIELD_DIGITS = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 9, 4, false, null, null, null, "EFD-FIELD-DIGITS", false, 9, 0, false, false, false);
		EFD_FIELD_SCALE = Factory.getVarBinary(EFD_FIELD_DESCRIPTION, 13, 2, false, null, null, null, "EFD-FIELD-SCALE", false, 3, 0, true, false, false, false);
		EFD_FIELD_DBTYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 15, 32, false, null, null, null, "EFD-FIELD-DBTYPE", false, false);
		EFD_FIELD_FORMAT = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 47, 32, false, null, null, null, "EFD-FIELD-FORMAT", false, false);
		EFD_FIELD_USER_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 79, 2, false, null, null, null, "EFD-FIELD-USER-TYPE", false, 4, 0, false, false, false);
		EFD_FIELD_CONDITION = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 81, 2, false, null, null, null, "EFD-FIELD-CONDITION", false, 4, 0, false, false, false);
		EFD_FIELD_LEVEL = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 83, 1, false, null, null, null, "EFD-FIELD-LEVEL", false, 2, 0, false, false, false);
		EFD_FIELD_NAME = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 84, 30, false, null, null, null, "EFD-FIELD-NAME", false, false);
		EFD_FIELD_OCCURS_DEPTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 114, 1, false, null, null, null, "EFD-FIELD-OCCURS-DEPTH", false, 2, 0, false, false, false);
		// Sixteen four-byte slots, each a two-byte maximum index then a two-byte offset;
		// EfdFieldExtractor puts the occurs count and the size of one occurrence in slot 1, and
		// for a nested table the inner ones in slot 2.
		EFD_FIELD_OCCURS_TABLE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 115, 4, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCCURS-TABLE", false, false);
		EFD_FIELD_OCC_MAX_IDX = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 115, 2, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCC-MAX-IDX", false, 4, 0, false, false, false);
		EFD_FIELD_OCC_OFFSET = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 117, 2, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCC-OFFSET", false, 4, 0, false, false, false);
		// The six-digit index follows the last occurs slot at 115 + 16 × 4 = 179, and the 30-byte
		// type text ends the record at 185 + 30 = 215.
		EFD_FIELD_IDX = Factory.getVarDisplayAcu(EFD_FIELD_DESCRIPTION, 179, 6, false, null, null, null,
				"EFD-FIELD-IDX", false, 6, 0, false, false, false);
		EFD_BUF_FIELD_TYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 185, 30, false, null, null, null,
				"EFD-BUF-FIELD-TYPE", false, false);
		// RESULT-XMLWALKER, the 338413-byte area the parse sections share: the header in bytes 0
		// to 88, 512 item entries, the key table, the array-class table, 512 record-definition
		// entries, and the extraction counters from 338166 to the end.
		RESULT_XMLWALKER_MEM = Factory.getMem(338413);
		RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null,
				"RESULT-XMLWALKER", false, false);
		// Header fields filled from the root table element's name, type, maxRecLen and minRecLen
		// attributes.
		XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null, null, "XML-SELECT-NAME",
				false, false);
		XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null, null, "XML-FILETYPE",
				false, false);
		XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null, null, null, "XML-MAXRECLEN",
				false, 8, 0, false, false, false);
		XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null, null, null, "XML-MINRECLEN",
				false, 8, 0, false, false, false);
		// XML-ITEM-IDX is raised by PROCESS-FIELD before each item is stored, so after the walk it
		// equals the number of items; XML-ITEM-COUNT is only filled by AfterProcessSection.
		XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX",
				false, 3, 0, false, false, false);
		XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT",
				false, 3, 0, false, false, false);
		XML_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 64, 3, false, null, null, null,
				"XML-CONDITION-COUNT", false, 3, 0, false, false, false);
		XML_SIMPLE_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 67, 3, false, null, null, null,
				"XML-SIMPLE-CONDITION-COUNT", false, 3, 0, false, false, false);
		// 1 while the walk is inside a key element; segment and part children are handled only
		// while it is 1.
		XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 70, 1, false, null, null, null, "XML-IN-KEY", false,
				1, 0, false, false, false);
		// Depth of the element being processed; every element except occurs raises it before its
		// children are walked and lowers it afterwards.
		XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 71, 2, false, null, null, null, "XML-LEVEL", false, 2,
				0, false, false, false);
		// Number of nested occurs elements that carried a number attribute, with the counts for
		// depths 1 to 3 held in the three fields below.
		XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 73, 1, false, null, null, null,
				"XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
		XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 74, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 79, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 84, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
		// 512 item entries of 381 bytes from 89, ending at 89 + 512 × 381 = 195161, where XML-KEYS
		// begins; offsets of every subordinate item are absolute within the buffer.
		XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, 
				new int[]{381}, 
				new int[]{512}, "XML-ITEM", false, false);
		ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
		// 1 for an elementary item and 0 for a hidden one; EXTRACT-FIELD may turn a 0 into 1 for a
		// group that is part of a key.
		ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
		// 60 bytes, but the key and field tables copy only its first 30 or 32 bytes.
		ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-NAME", false, false);
		// Filled only when the item name splits around double underscores into three parts whose
		// second and third are non-blank.
		ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 152, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-CHILD-NAME", false, false);
		ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 184, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-PARENT-NAME", false, false);
		// Camel-case form of the name built by PROCESS-FIELD-NAME.
		ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 216, 60, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-JNAME", false, false);
		ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
		// Text of the type attribute, for example Alphanum, PackedSigned or BinaryUnsigned; it
		// later selects the PIC usage clause and the numeric type code.
		ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-TYPE", false, false);
		// One of JString, JLong, JBigInt or JBigDecimal, chosen by PROCESS-FIELD-JTYPE.
		ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 314, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-JTYPE", false, false);
		ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-SIZE", false, 6, 0, false, false, false);
		ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
		ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-SCALE", false, 2, 0, false, false, false);
		ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-DBTYPE", false, false);
		ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-FORMAT", false, false);
		ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
		// A run of 9 characters, one per integer digit (digits minus scale).
		ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 422, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-MAXVALUE", false, false);
		// Number of enclosing numbered occurs elements when the field was read (0 to 3);
		// ITEM-OCCURS-1 to 3 below hold their counts, outermost first.
		ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);

		ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM, 455, 15, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS", false, false);
		ITEM_OCCURS_1 = Factory.getVarDisplayAcu(ITEM_OCCURS, 455, 5, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
		ITEM_OCCURS_2 = Factory.getVarDisplayAcu(ITEM_OCCURS, 460, 5, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
		ITEM_OCCURS_3 = Factory.getVarDisplayAcu(ITEM_OCCURS, 465, 5, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
		// XML-KEYS: 35982 bytes from 195161, a 14-byte header (key count, segment count, key
		// index, the current key's duplicate text and segment count) then 64 key entries of 562
		// bytes from 195175, ending at 195175 + 64 × 562 = 231143.
		XML_KEYS = Factory.getVarAlphanum(RESULT_XMLWALKER, 195161, 35982, false, null, null, null, "XML-KEYS", false,
				false);
		XML_KEY_COUNT = Factory.getVarDisplayAcu(XML_KEYS, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false,
				2, 0, false, false, false);
		XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEYS, 195163, 2, false, null, null, null,
				"XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
		XML_KEY_IDX = Factory.getVarDisplayAcu(XML_KEYS, 195165, 2, false, null, null, null, "XML-KEY-IDX", false, 2,
				0, false, false, false);
		XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(XML_KEYS, 195167, 6, false, null, null, null,
				"XML-KEY-G-DUPLICATE", false, false);
		XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(XML_KEYS, 195173, 2, false, null, null, null,
				"XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
		// Each key entry: five-digit offset, five-digit size, 32-byte name, six-byte duplicate
		// text, two-digit segment count, and sixteen 32-byte segment names (50 + 16 × 32 = 562).
		XML_KEY = Factory.getVarAlphanum(XML_KEYS, 195175, 562, false, 
				null, 
				new int[]{562}, 
				new int[]{64}, "XML-KEY", false, false);
		XML_KEY_OFFSET = Factory.getVarDisplayAcu(XML_KEY, 195175, 5, false, null, 
				new int[]{562}, 
				new int[]{64}, "XML-KEY-OFFSET", false, 5, 0, false, false, false);
		XML_KEY_SIZE = Factory.getVarDisplayAcu(XML_KEY, 195180, 5, false, null, 
				new int[]{562}, 
				new int[]{64}, "XML-KEY-SIZE", false, 5, 0, false, false, false);
		XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, 
				new int[]{562}, 
				new int[]{64}, "XML-KEY-NAME", false, false);
		XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 195217, 6, false, null, 
				new int[]{562}, 
				new int[]{64}, "XML-KEY-DUPLICATE", false, false);
		XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, 
				new int[]{562}, 
				new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
		// Two subscripts, key then segment: 64 entries of 562 bytes at the key level and 16 names
		// of 32 bytes within each key.
		XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, 
				new int[]{562,32}, 
				new int[]{64,16}, "XML-SEGMENT-NAME", false, false);
		// Array-class table: two-digit count and index, 64 Java-side names of 32 bytes from
		// 231147, and 64 class names of 32 bytes from 233195, ending at 231143 + 4100 = 235243.
		XML_ARRAY_CLASSES = Factory.getVarAlphanum(RESULT_XMLWALKER, 231143, 4100, false, null, null, null,
				"XML-ARRAY-CLASSES", false, false);
		XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231143, 2, false, null, null, null,
				"XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231145, 2, false, null, null, null,
				"XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 231147, 32, false, null, 
				new int[]{32}, 
				new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
		XML_ARRAY_CLASS = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 233195, 32, false, null,
				new int[]{32}, 
				new int[]{64}, "XML-ARRAY-CLASS", false, false);
		// Count of the most recent numbered occurs element; PROCESS-REC-DEFINITION gives it to the
		// next record-definition entry and then clears it.
		XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235243, 5, false, null, null, null,
				"XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
		XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235248, 3, false, null, null, null,
				"XML-REC-DEF-IDX", false, 3, 0, false, false, false);
		XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null,
				"XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
		// 512 record-definition entries of 201 bytes from 235254, ending at 235254 + 512 × 201 =
		// 338166: level, name, PIC text, occurs count and total size, original size and offset,
		// fillers before and after, a flag, parent entry index, and the name of the entry it
		// redefines.
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, 
				false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-REC-DEF", false, false);
		// Stores XML-LEVEL times 5, so depth 2 gives 10; FindFillersSection relies on that step of
		// 5 to pick out direct children.
		XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
		XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-NAME", false, false);
		XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-PIC", false, false);
		XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
		XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235361, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
		XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
		XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
		// Filler sizes are signed six-digit display numbers.
		XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_USED = Factory.getVarDisplayAcu(XML_REC_DEF, 235391, 1, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-AFTER-FILLER-USED", false, 1, 0, false, false, false);
		// Parent entry index set by FindFillersSection. EfdFieldExtractor reads it with item
		// indexes, which works because each field element adds exactly one item and one
		// record-definition entry, so both tables share index numbers.
		XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
		XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-REDEFINES", false, false);
		// Working fields for key and field extraction live in the shared buffer after the
		// record-definition table, so they keep their values between calls and are reset with the
		// rest of the state on every reload.
		IDX_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338166, 3, false, ZERO_NUM, null, null, "IDX-KEY", false, 3, 0, false, false, false);
		IDX_SEG = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338169, 2, false, ZERO_NUM, null, null, "IDX-SEG", false, 2, 0, false, false, false);
		IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, ZERO_NUM, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
		IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, ZERO_NUM, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
		FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, FIGURATIVE_SPACE_LITERAL, null, null, "FIELD-NAME", false, false);
		// CONT-OCC counts the current occurrence, OCC-MAIN-IDX and SIZE-OCC-MAIN hold the item
		// that opened the table and one occurrence's size, IDX-OCC and TOT-SIZE-OCC count items
		// and bytes seen in the current occurrence, and BAK-EFD-FIELD-OFFSET is the running
		// offset. The sets ending in 2 and 3 do the same for deeper tables.
		CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, ONE_NUM, null, null, "CONT-OCC", false, 6, 0, false, false, false);
		CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
		OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
		IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
		TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
		FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
		BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
		CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, ONE_NUM, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
		OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
		IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
		TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
		FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
		CONT_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338323, 3, false, ONE_NUM, null, null, "CONT-OCC3", false, 3, 0, false, false, false);
		OCC_MAIN_IDX3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338326, 3, false, null, null, null, "OCC-MAIN-IDX3", false, 3, 0, false, false, false);
		SIZE_OCC_MAIN3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338329, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN3", false, 6, 0, false, false, false);
		IDX_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338335, 3, false, null, null, null, "IDX-OCC3", false, 3, 0, false, false, false);
		TOT_SIZE_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338338, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC3", false, 6, 0, false, false, false);
		FIRST_TIME_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338344, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC3", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338345, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET3", false, 6, 0, false, false, false);
		BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null, null, null, "BAK-OCC2-ITEM-NAME", false, false);
		// Two bytes holding the op attribute; ending at 338411 + 2 = 338413, it is the last item
		// of the buffer.
		BUF_CONDITION_TYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 338411, 2, false, null, null, null, "BUF-CONDITION-TYPE", false, false);
		BAK_XMLNAME_MEM = Factory.getMem(0);
		BAK_XMLNAME = Factory.getVarXAnyLength(BAK_XMLNAME_MEM, 0, 0, false, null, null, null, "BAK-XMLNAME", false, false);
		// ALLINFO is set to 1 before the all-fields pass and by every efdFieldAllInfo reload.
		ALLINFO_MEM = Factory.getMem(1);
		ALLINFO = Factory.getVarDisplayAcu(ALLINFO_MEM, 0, 1, false, ZERO_NUM, null, null, "ALLINFO", false, 1, 0, false, false, false);
		// Starts at 1; the first efdFieldAllInfo call reloads and then clears it.
		FIRSTALLINFO_MEM = Factory.getMem(1);
		FIRSTALLINFO = Factory.getVarDisplayAcu(FIRSTALLINFO_MEM, 0, 1, false, ONE_NUM, null, null, "FIRSTALLINFO", false, 1, 0, false, false, false);
		BUFF_IDX_MEM = Factory.getMem(6);
		BUFF_IDX = Factory.getVarDisplayAcu(BUFF_IDX_MEM, 0, 6, false, ZERO_NUM, null, null, "BUFF-IDX", false, 6, 0, false, false, false);
		// Also used in EXTRACT-FIELD as the loop counter while clearing the 16 occurs slots of a
		// plain field.
		XML_FIELD_OCCURS_LEVEL_MEM = Factory.getMem(4);
		XML_FIELD_OCCURS_LEVEL = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_MEM, 0, 4, false, null, null, null, "XML-FIELD-OCCURS-LEVEL", false, 9, 0, false, false, false);

		// 99999 entries of 215 bytes (215 × 99999 = 21499785), each laid out like
		// EFD-FIELD-DESCRIPTION, so one entry copies straight into the returned record.
		XML_FIELD_DESCRIPTION_MEM = Factory.getMem(21499785);
		XML_FIELD_DESCRIPTION = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_MEM, 0, 215, false, null, 
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-DESCRIPTION", false, false);
		XML_FIELD_OFFSET = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 0, 4, false, null,
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-OFFSET", false, 9, 0, false, false, false);
		XML_FIELD_LENGTH = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 4, 4, false, null, 
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-LENGTH", false, 9, 0, false, false, false);
		XML_FIELD_TYPE = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 8, 1, false, null, 
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-TYPE", false, 2, 0, false, false, false);
		XML_FIELD_DIGITS = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 9, 4, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-DIGITS", false, 9, 0, false, false, false);
		XML_FIELD_SCALE = Factory.getVarBinary(XML_FIELD_DESCRIPTION, 13, 2, false, null, 
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-SCALE", false, 3, 0, true, false, false, false);
		XML_FIELD_DBTYPE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 15, 32, false, null, 
				new int[] { 215 }, 
				new int[] { 99999 }, "XML-FIELD-DBTYPE", false, false);
		XML_FIELD_FORMAT = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 47, 32, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-FORMAT", false, false);
		XML_FIELD_USER_TYPE = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 79, 2, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-USER-TYPE", false, 4, 0, false, false, false);
		XML_FIELD_CONDITION = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 81, 2, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-CONDITION", false, 4, 0, false, false, false);
		XML_FIELD_LEVEL = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 83, 1, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-LEVEL", false, 2, 0, false, false, false);
		XML_FIELD_NAME = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 84, 30, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-NAME", false, false);
		XML_FIELD_OCCURS_DEPTH = Factory.getVarCompX(XML_FIELD_DESCRIPTION, 114, 1, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-OCCURS-DEPTH", false, 2, 0, false, false, false);
		// The occurs slots take two subscripts, the entry number and the slot from 1 to 16.
		XML_FIELD_OCCURS_TABLE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 115, 4, false, null,
				new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCCURS-TABLE", false, false);
		XML_FIELD_OCC_MAX_IDX = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE, 115, 2, false, null,
				new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCC-MAX-IDX", false, 4, 0, false, false,
				false);
		XML_FIELD_OCC_OFFSET = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE, 117, 2, false, null,
				new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCC-OFFSET", false, 4, 0, false, false,
				false);
		XML_FIELD_IDX = Factory.getVarDisplayAcu(XML_FIELD_DESCRIPTION, 179, 6, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-IDX", false, 6, 0, false, false, false);
		XML_BUF_FIELD_TYPE = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION, 185, 30, false, null, new int[] { 215 }, new int[] { 99999 }, "XML-BUF-FIELD-TYPE", false, false);
		// 64 condition entries of 114 bytes laid out like EFD-CONDITION-DESCRIPTION; the walk
		// writes here directly, outside the shared result buffer.
		XML_CONDITION_DESCRIPTION_MEM = Factory.getMem(114*64);
		XML_CONDITION_DESCRIPTION = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION_MEM, 0, 114, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-DESCRIPTION", false, false);
		XML_CONDITION_TYPE = Factory.getVarCompX(XML_CONDITION_DESCRIPTION, 0, 1, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-TYPE", false, 2, 0, false, false, false);
		XML_CONDITION_FLAG = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 1, 1, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-FLAG", false, false);
		XML_OTHER_CONDITIONS = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 2, 82, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-CONDITIONS", false, false);
		XML_OTHER_FIELDNUM = Factory.getVarCompX(XML_OTHER_CONDITIONS, 2, 2, false, null, 
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-FIELDNUM", false, 4, 0, false, false, false);
		XML_OTHER_FIELDNAME = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 4, 30, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-FIELDNAME", false, false);
		XML_OTHER_FIELD_VAL = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 34, 50, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-FIELD-VAL", false, false);
		XML_OTHER_FIELD_NUMS = Factory.getVarAlphanum(XML_OTHER_FIELD_VAL, 34, 36, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-FIELD-NUMS", false, false);
		// The same numeric and condition-number overlays as on EFD-OTHER-CONDITIONS, repeated in
		// every entry.
		XML_OTHER_FIELD_NUMS.setAsRedefines();
		XML_COND_VAL_1 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 34, 18, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-COND-VAL-1", false, 18, 0, true, false, false);
		XML_COND_VAL_2 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 52, 18, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-COND-VAL-2", false, 18, 0, true, false, false);
		XML_AND_CONDITIONS = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 2, 4, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-AND-CONDITIONS", false, false);
		XML_AND_CONDITIONS.setAsRedefines();
		XML_CONDITION_1 = Factory.getVarCompX(XML_AND_CONDITIONS, 2, 2, false, null, new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-1", false, 4, 0, false, false, false);
		XML_CONDITION_2 = Factory.getVarCompX(XML_AND_CONDITIONS, 4, 2, false, null, new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-2", false, 4, 0, false, false, false);
		XML_CONDITION_TABLENAME = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 84, 30, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-TABLENAME", false, false);
		XML_FIELD_OCCURS_LEVEL_A_MEM = Factory.getMem(4);
		XML_FIELD_OCCURS_LEVEL_A = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_A_MEM, 0, 4, false, null, null, null,
				"XML-FIELD-OCCURS-LEVEL-A", false, 9, 0, false, false, false);
		// Second field table of the same size and layout, filled by EXTRACT-FIELD-ALL and read by
		// efdFieldAllInfo.
		XML_FIELD_DESCRIPTION_A_MEM = Factory.getMem(21499785);
		XML_FIELD_DESCRIPTION_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A_MEM, 0, 215, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-DESCRIPTION-A", false, false);
		XML_FIELD_OFFSET_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 0, 4, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-OFFSET-A", false, 9, 0, false, false, false);
		XML_FIELD_LENGTH_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 4, 4, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-LENGTH-A", false, 9, 0, false, false, false);
		XML_FIELD_TYPE_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 8, 1, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-TYPE-A", false, 2, 0, false, false, false);
		XML_FIELD_DIGITS_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 9, 4, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-DIGITS-A", false, 9, 0, false, false, false);
		XML_FIELD_SCALE_A = Factory.getVarBinary(XML_FIELD_DESCRIPTION_A, 13, 2, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-SCALE-A", false, 3, 0, true, false, false, false);
		XML_FIELD_DBTYPE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 15, 32, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-DBTYPE-A", false, false);
		XML_FIELD_FORMAT_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 47, 32, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-FORMAT-A", false, false);
		XML_FIELD_USER_TYPE_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 79, 2, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-USER-TYPE-A", false, 4, 0, false, false, false);
		XML_FIELD_CONDITION_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 81, 2, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-CONDITION-A", false, 4, 0, false, false, false);
		XML_FIELD_LEVEL_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 83, 1, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-LEVEL-A", false, 2, 0, false, false, false);
		XML_FIELD_NAME_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 84, 30, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-NAME-A", false, false);
		XML_FIELD_OCCURS_DEPTH_A = Factory.getVarCompX(XML_FIELD_DESCRIPTION_A, 114, 1, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-OCCURS-DEPTH-A", false, 2, 0, false, false, false);
		XML_FIELD_OCCURS_TABLE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 115, 4, false, null,
				new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCCURS-TABLE-A", false, false);
		XML_FIELD_OCC_MAX_IDX_A = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE_A, 115, 2, false,
				null, new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCC-MAX-IDX-A", false, 4, 0, false, false,
				false);
		XML_FIELD_OCC_OFFSET_A = Factory.getVarCompX(XML_FIELD_OCCURS_TABLE_A, 117, 2, false,
				null, new int[] { 215, 4 }, new int[] { 99999, 16 }, "XML-FIELD-OCC-OFFSET-A", false, 4, 0, false, false,
				false);
		XML_FIELD_IDX_A = Factory.getVarDisplayAcu(XML_FIELD_DESCRIPTION_A, 179, 6, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-FIELD-IDX-A", false, 6, 0, false, false, false);
		XML_BUF_FIELD_TYPE_A = Factory.getVarAlphanum(XML_FIELD_DESCRIPTION_A, 185, 30, false, null,
				new int[] { 215 }, new int[] { 99999 }, "XML-BUF-FIELD-TYPE-A", false, false);

	}


  @Override
  public int velteraVersion() { return 1105; }


  @Override
  public int velteraRequired() { return 1103; }

  /**
   * A new EfdFieldExtractor per call; its result layout is linked onto the caller's buffer, so
   * every item, key and counter view it uses reads and writes that buffer. Sections 1 to 7 are
   * run, but section 1 ends by throwing GobackException, both after a full extraction and after a
   * JDOM or I/O error, and that throw is absorbed here.
   */
  public void parseNode(String xmlFile, PicX result) {
    EfdFieldExtractor section = new EfdFieldExtractor();
    section.XMLFILE = xmlFile;
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 7);
    } catch (GobackException e) {
    }
  }

  /**
   * One WalkNodesSection per element being walked, so each recursion level keeps its own child
   * iterator and current element while the counters it shares (level, item index, key count) stay
   * in the linked buffer. START-METHOD-1 ends by throwing GobackException, which returns control
   * here.
   */
  public void walk(Element node, ArrayList allNodes, PicX result) {
    WalkNodesSection section = new WalkNodesSection();
    section.NODE = node;
    section.ALLNODES = allNodes;
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 16);
    } catch (GobackException e) {
    }
  }

  /**
   * A new FindFillersSection per call keeps each recursion level's W- counters apart.
   * PARENT-LEVEL-POS is linked to the caller's variable rather than copied, and the caller changes
   * that variable only right before its next recursive call.
   */
  public void findFillers(NumericVar parentLevelPos, PicX result) {
    FindFillersSection section = new FindFillersSection();
    section.PARENT_LEVEL_POS.link(parentLevelPos);
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
  }

  /**
   * Runs MAIN and then, because the dispatcher falls from label 1 into label 2, runs
   * POST-PARSE-PROCESS a second time; the second pass recomputes the same PIC, redefines and
   * elementary values from the same levels.
   */
  public void afterProcess(PicX result) {
    AfterProcessSection section = new AfterProcessSection();
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
  }

  /**
   * Runs XmlEfdLoader's MAIN. When the file yields no record length the loader prints a message
   * and throws GobackException, which is absorbed here, so the caller gets EFD-DESCRIPTION in its
   * reset state.
   */
  public PicX efdDescr(PicX xmlFile) {
    XmlEfdLoader section = new XmlEfdLoader();
    section.XMLFILE.link(xmlFile);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_DESCRIPTION;
  }

  /**
   * keyIndex is a 1-based index into the key table. The returned item is the one shared
   * EFD-KEY-DESCRIPTION-GROUP, so the next call overwrites what the caller holds.
   */
  public PicX efdKeyInfo(PicX xmlName, NumericVar keyIndex) {
    DefaultInitModule section = new DefaultInitModule();
    section.XMLNAME.link(xmlName);
    section.IDX_KEY.link(keyIndex);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_KEY_DESCRIPTION_GROUP;
  }

  /**
   * fieldIndex is a 1-based index into XML-FIELD-DESCRIPTION, read with toint. With labels 1
   * through 2, GC runs once from MAIN and once more when the dispatcher falls into label 2.
   */
  public PicX efdFieldInfo(PicX xmlName, CobolVar fieldIndex) {
    FieldDescriptionLoader section = new FieldDescriptionLoader();
    section.XMLNAME.link(xmlName);
    section.LEFD_FIELD_INDEX = fieldIndex;
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
    return EFD_FIELD_DESCRIPTION;
  }

  /**
   * Same as efdFieldInfo but served from XML-FIELD-DESCRIPTION-A, which also has entries for group
   * items.
   */
  public PicX efdFieldAllInfo(PicX xmlName, CobolVar fieldIndex) {
    EfdFieldAllInfoSection section = new EfdFieldAllInfoSection();
    section.XMLNAME.link(xmlName);
    section.LEFD_FIELD_INDEX = fieldIndex;
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
    return EFD_FIELD_DESCRIPTION;
  }

  /**
   * condIndex is a 1-based index into the 64-entry condition table; the result is the shared
   * EFD-CONDITION-DESCRIPTION.
   */
  public PicX efdCondInfo(PicX xmlName, CobolVar condIndex) {
    EfdCondInfoSection section = new EfdCondInfoSection();
    section.XMLNAME.link(xmlName);
    section.LEFD_COND_INDEX = condIndex;
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_CONDITION_DESCRIPTION;
  }

  // Reloads the parser state when another file is asked for, then copies the requested condition description.
  class EfdCondInfoSection implements VelteraModule {
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public byte[] XMLNAME_BYTES = null;
    /**
     * Zero-length any-length item with no storage of its own; efdCondInfo links it to the caller's
     * file name before MAIN runs.
     */
    public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_BYTES, 0, 0, false, null, null, null, "XMLNAME", false, false);
    public CobolVar LEFD_COND_INDEX;

    /**
     * Clears the condition fields of the returned record, reloads when needed, then copies the
     * requested entry over all 114 bytes.
     */
    private final int MAIN() throws GotoException {
      EFD_CONDITION_TYPE.defaultInitialize();
      EFD_CONDITION_FLAG.defaultInitialize();
      EFD_OTHER_FIELDNUM.defaultInitialize();
      EFD_OTHER_FIELDNAME.defaultInitialize();
      EFD_OTHER_FIELD_VAL.defaultInitialize();
      EFD_CONDITION_TABLENAME.defaultInitialize();
      // Zero XML-MAXRECLEN means no valid load is in place, since XmlEfdLoader rejects any file
      // that leaves it zero; a name different from BAK-XMLNAME means another file. Either way
      // every header field, item, key, array-class and record-definition entry and working counter
      // is reset, and efdDescr repeats the same reset before it parses.
      if (     XML_MAXRECLEN.tolong()==ZERO_NUM.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0) {
             EFD_VERSION.
    defaultInitialize();
        EFD_SELECT_NAME.
    defaultInitialize();
        EFD_FILENAME.
    defaultInitialize();
        EFD_FILETYPE.
    defaultInitialize();
        EFD_MAX_RECORD_SIZE.
    defaultInitialize();
        EFD_MIN_RECORD_SIZE.
    defaultInitialize();
        EFD_NUMBER_OF_KEYS.
    defaultInitialize();
        EFD_NUMBER_CONDITIONS.
    defaultInitialize();
        EFD_NUMBER_FIELDS.
    defaultInitialize();
        EFD_TOTAL_NUMBER_FIELDS.
    defaultInitialize();
        EFD_TOTAL_NUMBER_ALLFIELDS.
    defaultInitialize();
        EFD_KEY_INDEX.
    defaultInitialize();
        EFD_FIELD_INDEX.
    defaultInitialize();
        SAVE_EFD_FIELD_INDEX.
    defaultInitialize();
        MIN_EFD_FIELD_INDEX.
    defaultInitialize();
        MAX_EFD_FIELD_INDEX.
    defaultInitialize();
        EFD_COND_INDEX.
    defaultInitialize();
        EFD_MAX_FIELD_NAME_LEN.
    defaultInitialize();
        for (int idx = 1; idx <= 120; idx++) { EFD_NUM_KEY_FLDS.
    atDefaultInitialize(idx); }
        XML_SELECT_NAME.
    defaultInitialize();
        XML_FILETYPE.
    defaultInitialize();
        XML_MAXRECLEN.
    defaultInitialize();
        XML_MINRECLEN.
    defaultInitialize();
        XML_ITEM_IDX.
    defaultInitialize();
        XML_ITEM_COUNT.
    defaultInitialize();
        XML_CONDITION_COUNT.
    defaultInitialize();
        XML_SIMPLE_CONDITION_COUNT.
    defaultInitialize();
        XML_IN_KEY.
    defaultInitialize();
        XML_LEVEL.
    defaultInitialize();
        XML_OCCURS_LEVEL.
    defaultInitialize();
        XML_OCCURS_NUMBER_1.
    defaultInitialize();
        XML_OCCURS_NUMBER_2.
    defaultInitialize();
        XML_OCCURS_NUMBER_3.
    defaultInitialize();
        for (int idx = 1; idx <= 512; idx++) { ITEM_LEVEL.
    atDefaultInitialize(idx); ITEM_ELEMENTARY.
    atDefaultInitialize(idx); ITEM_NAME.
    atDefaultInitialize(idx); ITEM_CHILD_NAME.
    atDefaultInitialize(idx); ITEM_PARENT_NAME.
    atDefaultInitialize(idx); ITEM_JNAME.
    atDefaultInitialize(idx); ITEM_OFFSET.
    atDefaultInitialize(idx); ITEM_TYPE.
    atDefaultInitialize(idx); ITEM_JTYPE.
    atDefaultInitialize(idx); ITEM_SIZE.
    atDefaultInitialize(idx); ITEM_DIGITS.
    atDefaultInitialize(idx); ITEM_SCALE.
    atDefaultInitialize(idx); ITEM_DBTYPE.
    atDefaultInitialize(idx); ITEM_FORMAT.
    atDefaultInitialize(idx); ITEM_CONDITION.
    atDefaultInitialize(idx); ITEM_MAXVALUE.
    atDefaultInitialize(idx); ITEM_OCCURS_DIM.
    atDefaultInitialize(idx); ITEM_OCCURS_1.
    atDefaultInitialize(idx); ITEM_OCCURS_2.
    atDefaultInitialize(idx); ITEM_OCCURS_3.
    atDefaultInitialize(idx); }
        XML_KEY_COUNT.
    defaultInitialize();
        XML_SEGMENT_COUNT.
    defaultInitialize();
        XML_KEY_IDX.
    defaultInitialize();
        XML_KEY_G_DUPLICATE.
    defaultInitialize();
        XML_KEY_G_SEGMENTS.
    defaultInitialize();
        for (int idx = 1; idx <= 64; idx++) { XML_KEY_OFFSET.
    atDefaultInitialize(idx); XML_KEY_SIZE.
    atDefaultInitialize(idx); XML_KEY_NAME.
    atDefaultInitialize(idx); XML_KEY_DUPLICATE.
    atDefaultInitialize(idx); XML_SEGMENTS.
    atDefaultInitialize(idx); for (int idx2 = 1; idx2 <= 16; idx2++) { XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx, idx2}); } }
        XML_ARRAY_CLASS_COUNT.
    defaultInitialize();
        XML_ARRAY_CLASS_IDX.
    defaultInitialize();
        for (int idx = 1; idx <= 64; idx++) { XML_ARRAY_CLASS_CBLNAME.
    atDefaultInitialize(idx); }
        for (int idx = 1; idx <= 64; idx++) { XML_ARRAY_CLASS.
    atDefaultInitialize(idx); }
        XML_REC_DEF_LAST_OCCURS.
    defaultInitialize();
        XML_REC_DEF_IDX.
    defaultInitialize();
        XML_REC_DEF_COUNT.
    defaultInitialize();
        for (int idx = 1; idx <= 512; idx++) { XML_RD_LEVEL.
    atDefaultInitialize(idx); XML_RD_NAME.
    atDefaultInitialize(idx); XML_RD_PIC.
    atDefaultInitialize(idx); XML_RD_OCCURS.
    atDefaultInitialize(idx); XML_RD_OCCURS_SIZE.
    atDefaultInitialize(idx); XML_RD_ORIGINAL_SIZE.
    atDefaultInitialize(idx); XML_RD_ORIGINAL_OFFSET.
    atDefaultInitialize(idx); XML_RD_PRIOR_FILLER_SIZE.
    atDefaultInitialize(idx); XML_RD_AFTER_FILLER_SIZE.
    atDefaultInitialize(idx); XML_RD_AFTER_FILLER_USED.
    atDefaultInitialize(idx); XML_RD_PARENT_ITEM_IDX.
    atDefaultInitialize(idx); XML_RD_REDEFINES.
    atDefaultInitialize(idx); }
        IDX_KEY.
    defaultInitialize();
        IDX_SEG.
    defaultInitialize();
        IDX_FIELD.
    defaultInitialize();
        IDX_FIELD_PARENT.
    defaultInitialize();
        FIELD_NAME.
    defaultInitialize();
        CONT_OCC.
    defaultInitialize();
        CONT_OCC_DIS.
    defaultInitialize();
        OCC_MAIN_IDX.
    defaultInitialize();
        SIZE_OCC_MAIN.
    defaultInitialize();
        IDX_OCC.
    defaultInitialize();
        TOT_SIZE_OCC.
    defaultInitialize();
        FIRST_TIME_OCC.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET.
    defaultInitialize();
        BUF_FIELD_TYPE.
    defaultInitialize();
        CONT_OCC2.
    defaultInitialize();
        OCC_MAIN_IDX2.
    defaultInitialize();
        SIZE_OCC_MAIN2.
    defaultInitialize();
        IDX_OCC2.
    defaultInitialize();
        TOT_SIZE_OCC2.
    defaultInitialize();
        FIRST_TIME_OCC2.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET2.
    defaultInitialize();
        CONT_OCC3.
    defaultInitialize();
        OCC_MAIN_IDX3.
    defaultInitialize();
        SIZE_OCC_MAIN3.
    defaultInitialize();
        IDX_OCC3.
    defaultInitialize();
        TOT_SIZE_OCC3.
    defaultInitialize();
        FIRST_TIME_OCC3.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET3.
    defaultInitialize();
        BAK_OCC2_ITEM_NAME.
    defaultInitialize();
        BUF_CONDITION_TYPE.
    defaultInitialize();
           // efdDescr also stores the name in BAK-XMLNAME, so a following call for the same file
           // skips this block.
           efdDescr(XMLNAME);
      }
      // IDX-FIELD, a field of the shared buffer, is reused as the condition subscript; the field
      // readers set it again before they use it.
      IDX_FIELD.set(LEFD_COND_INDEX.toint());
      // Copies entry n of the 64 × 114-byte condition table: with n = 3 the source starts at the
      // third entry and all 114 bytes land at offset 0 of the returned record.
      System.arraycopy(XML_CONDITION_DESCRIPTION.getMemory(), 
                       XML_CONDITION_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()), 
                       EFD_CONDITION_DESCRIPTION.getMemory(), 
                       0, 
                       114);
      return 0;
    }


    /**
     * Each instance gets its own RETURN-CODE, initialised to zero and passed to StopRunException,
     * and its own TRANSACTION-STATUS.
     */
    EfdCondInfoSection() {
      RETURN_CODE_BYTES = Factory.getMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_BYTES = Factory.getMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Entry for a PERFORM; it swallows every Throwable, goback and stop-run included, whereas the
     * public methods call methodPerform and catch only GobackException.
     */
    @Override
    public void perform(int from, int through) {
      try {
        methodPerform(from, through);
      } catch (Throwable e) {
      }
    }

    /**
     * Paragraph 1 is MAIN. A positive return or a GotoException restarts the loop at that
     * paragraph number, ExitSectionException ends it, and with endFlag 1 it ends after MAIN; any
     * other path reaches default, which throws StopRunException with RETURN-CODE.
     */
    private final void methodPerform(int paragraph, int endFlag) {
      boolean GestGo = true;
      while (GestGo) {
        try {
          switch (paragraph) {
            case 1:
              if ((paragraph=MAIN())>0) {
                break;
              }
              if (endFlag==1) {
                GestGo = false;
                break;
              }
              
            default:
              throw new StopRunException(RETURN_CODE.toint());
          }
        }  catch (ExitSectionException e) {
          GestGo = false;
        } catch (GotoException e) {
          paragraph = e.parNum;
        }
      }
    }

  }

  @Override
  public void finalize() {
  }

/**
 * Serves efdFieldAllInfo from the table that includes group items, using the same reload test as
 * the other readers plus the FIRSTALLINFO flag.
 */
class EfdFieldAllInfoSection implements VelteraModule {

    private byte[] returnCodeMem = Factory.getMem(8);
    private NumericVar RETURN_CODE = Factory.getVarBinary(
	    returnCodeMem, 0, 8,
	    false, ZERO_NUM, null,
	    null, "RETURN-CODE", 
	    false, 18, 0, true, false, false);
    private byte[] transactionStatusMem = Factory.getMem(2);
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
	    transactionStatusMem, 0, 2,
	    false, null, null,
	    null, "TRANSACTION-STATUS", 
	    false, false);
    private java.lang.Throwable EXCEPTION_OBJECT;

    /**
     * Clears the field part of EFD-FIELD-DESCRIPTION, reloads when needed, then copies entry
     * LEFD-FIELD-INDEX of XML-FIELD-DESCRIPTION-A into it.
     */
    private final int MAIN() throws com.veltera.rts.GotoException {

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
    for (int tempInt = 1; tempInt <= 16; tempInt++) {
	EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(tempInt);
	EFD_FIELD_OCC_OFFSET.atDefaultInitialize(tempInt);
    }
    EFD_FIELD_IDX.defaultInitialize();
    EFD_BUF_FIELD_TYPE.defaultInitialize();

    // Reset all working data and reload the description when none is loaded yet,
    // the file name changed or a full reload was requested
    if (XML_MAXRECLEN.tolong() == ZERO_NUM.theValue.lnUnscValue||
	    XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0||
	    FIRSTALLINFO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {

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
	for (int tempInt = 1; tempInt <= 120; tempInt++) {
	    EFD_NUM_KEY_FLDS.atDefaultInitialize(tempInt);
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
	for (int tempInt = 1; tempInt <= 512; tempInt++) {
    
	    ITEM_LEVEL.atDefaultInitialize(tempInt);
	    ITEM_ELEMENTARY.atDefaultInitialize(tempInt);
	    ITEM_NAME.atDefaultInitialize(tempInt);
	    ITEM_CHILD_NAME.atDefaultInitialize(tempInt);
	    ITEM_PARENT_NAME.atDefaultInitialize(tempInt);
	    ITEM_JNAME.atDefaultInitialize(tempInt);
	    ITEM_OFFSET.atDefaultInitialize(tempInt);
	    ITEM_TYPE.atDefaultInitialize(tempInt);
	    ITEM_JTYPE.atDefaultInitialize(tempInt);
	    ITEM_SIZE.atDefaultInitialize(tempInt);
	    ITEM_DIGITS.atDefaultInitialize(tempInt);
	    ITEM_SCALE.atDefaultInitialize(tempInt);
	    ITEM_DBTYPE.atDefaultInitialize(tempInt);
	    ITEM_FORMAT.atDefaultInitialize(tempInt);
	    ITEM_CONDITION.atDefaultInitialize(tempInt);
	    ITEM_MAXVALUE.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_DIM.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_1.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_2.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_3.atDefaultInitialize(tempInt);
	}
	XML_KEY_COUNT.defaultInitialize();
	XML_SEGMENT_COUNT.defaultInitialize();
	XML_KEY_IDX.defaultInitialize();
	XML_KEY_G_DUPLICATE.defaultInitialize();
	XML_KEY_G_SEGMENTS.defaultInitialize();
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_KEY_OFFSET.atDefaultInitialize(tempInt);
	    XML_KEY_SIZE.atDefaultInitialize(tempInt);
	    XML_KEY_NAME.atDefaultInitialize(tempInt);
	    XML_KEY_DUPLICATE.atDefaultInitialize(tempInt);
	    XML_SEGMENTS.atDefaultInitialize(tempInt);
	    for (int tempInt2 = 1; tempInt2 <= 16; tempInt2++) {
		XML_SEGMENT_NAME.atDefaultInitialize(new int[]{tempInt,tempInt2});
	    }
	}
	XML_ARRAY_CLASS_COUNT.defaultInitialize();
	XML_ARRAY_CLASS_IDX.defaultInitialize();
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(tempInt);
	}
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_ARRAY_CLASS.atDefaultInitialize(tempInt);
	}
	XML_REC_DEF_LAST_OCCURS.defaultInitialize();
	XML_REC_DEF_IDX.defaultInitialize();
	XML_REC_DEF_COUNT.defaultInitialize();
	for (int tempInt = 1; tempInt <= 512; tempInt++) {
	    XML_RD_LEVEL.atDefaultInitialize(tempInt);
	    XML_RD_NAME.atDefaultInitialize(tempInt);
	    XML_RD_PIC.atDefaultInitialize(tempInt);
	    XML_RD_OCCURS.atDefaultInitialize(tempInt);
	    XML_RD_OCCURS_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(tempInt);
	    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(tempInt);
	    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(tempInt);
	    XML_RD_REDEFINES.atDefaultInitialize(tempInt);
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
	// Clearing FIRSTALLINFO makes this forced reload happen only once; later calls reload only for
	// a zero record length or a new file name.
	FIRSTALLINFO.setZero();
	// EfdFieldExtractor also sets ALLINFO to 1 before its all-fields pass.
	ALLINFO.set(1L);
	efdDescr(XMLNAME);
    }
    // The caller's index becomes IDX-FIELD in the shared buffer: the subscript for the copy below
    // and the value GC tests.
    IDX_FIELD.set(LEFD_FIELD_INDEX.toint());

    // GC runs here on every request; since efdFieldAllInfo performs labels 1 through 2 it also
    // runs a second time when the dispatcher falls into label 2.
    GC();

    // The copy length equals the whole 215-byte record, so every byte of the previous field's data
    // is replaced.
    System.arraycopy(XML_FIELD_DESCRIPTION_A.getMemory(), XML_FIELD_DESCRIPTION_A.
		getOffset(IDX_FIELD.num().intValue()), EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);

    return 0;
    }

    public byte[] xmlNameMem = null;

    /**
     * Zero-length any-length item bound to the caller's file name by efdFieldAllInfo.
     */
    public PicX XMLNAME = Factory.getVarXAnyLength(
	    xmlNameMem, 0, 0,
	    false, null, null,
	    null, "XMLNAME", 
	    false, false);

    /**
     * The caller's field index, stored as the variable itself and read with toint.
     */
    public com.veltera.types.CobolVar LEFD_FIELD_INDEX; 

    // Requests a garbage collection every 500 fields
    private final int GC() throws com.veltera.rts.GotoException{
    // IDX-FIELD is a six-digit display number, so toint yields the plain index; any value that is
    // not one of the listed multiples of 500 skips the collection.
    switch(((int)IDX_FIELD.toint()))  {

	case 500 :
	case 1000 :
	case 1500 :
	case 2000 :
	case 2500 :
	case 3000 :
	case 3500 :
	case 4000 :
	case 4500 :
	case 5000 :
	case 5500 :
	case 6000 :
	case 6500 :
	case 7000 :
	case 7500 :
	case 8000 :
	case 8500 :
	case 9000 :
	case 9500 :
	case 10000 :
            System.gc();

        }
	return 0;
    }

    @Override
    public void perform(int startLabel, int endLabel) {
	try {
            this.methodPerform(startLabel, endLabel);
	} catch (final java.lang.Throwable throwable) {
	}
    }

    /**
     * Labels 1 (MAIN) and 2 (GC): a run from 1 with endLabel 2 executes MAIN, falls into GC and
     * stops. A positive return or GotoException jumps to that label; leaving the switch any other
     * way raises StopRunException with RETURN-CODE.
     */
    private final void methodPerform(int startLabel, int endLabel) {
	int localGotoIndex = startLabel;
	boolean localPerformSwitch = true;
	while (localPerformSwitch) {
	    try {
		switch (localGotoIndex) {
		case 1:
		    localGotoIndex = this.MAIN();
		    if (localGotoIndex > 0) {
			continue;
		    }
		    if (endLabel == 1) {
			localPerformSwitch = false;
			continue;
		    }
		case 2:
		    localGotoIndex = this.GC();
		    if (localGotoIndex > 0) {
			continue;
		    }
		    if (endLabel == 2) {
			localPerformSwitch = false;
			continue;
		    }
		    break;
		default:
		    break;
		}
		
       throw new StopRunException(RETURN_CODE.toint());
       
		
	    } catch (GotoException g) {
		localGotoIndex = g.parNum;
	    } catch (ExitSectionException e) {
		localPerformSwitch = false;
	    }
	}
	
    }
}

	/**
	 * Loads the description of one field into EFD-FIELD-DESCRIPTION,
	 * parsing the EFD again when needed.
	 */
	class FieldDescriptionLoader implements VelteraModule {
		private	 byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private	Throwable EXCEPTION_OBJECT;
		public byte[] XMLNAME$0 = null;
		public PicX XMLNAME = Factory.getVarXAnyLength (XMLNAME$0,
		0, 0, false, null, null, null, "XMLNAME", false, false);
		public CobolVar LEFD_FIELD_INDEX;

		/**
		 * Clears the field part of EFD-FIELD-DESCRIPTION, reloads when needed, then copies entry
		 * LEFD-FIELD-INDEX of XML-FIELD-DESCRIPTION, the table that leaves out group items.
		 */
		private final int MAIN() throws GotoException {
			EFD_FIELD_OFFSET. defaultInitialize();
			EFD_FIELD_LENGTH. defaultInitialize();
			EFD_FIELD_TYPE. defaultInitialize();
			EFD_FIELD_DIGITS. defaultInitialize();
			EFD_FIELD_SCALE. defaultInitialize();
			EFD_FIELD_DBTYPE. defaultInitialize();
			EFD_FIELD_FORMAT. defaultInitialize();
			EFD_FIELD_USER_TYPE. defaultInitialize();
			EFD_FIELD_CONDITION. defaultInitialize();
			EFD_FIELD_LEVEL. defaultInitialize();
			EFD_FIELD_NAME. defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH. defaultInitialize();
			for (int i=1;i<=16;i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}
			EFD_FIELD_IDX. defaultInitialize();
			EFD_BUF_FIELD_TYPE. defaultInitialize();
			// the whole parser state is reset and the EFD parsed again when nothing is loaded yet or the file changed
			if ((XML_MAXRECLEN.tolong () == ZERO_NUM.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0 ) ){
				EFD_VERSION. defaultInitialize();
				EFD_SELECT_NAME. defaultInitialize();
				EFD_FILENAME. defaultInitialize();
				EFD_FILETYPE. defaultInitialize();
				EFD_MAX_RECORD_SIZE. defaultInitialize();
				EFD_MIN_RECORD_SIZE. defaultInitialize();
				EFD_NUMBER_OF_KEYS. defaultInitialize();
				EFD_NUMBER_CONDITIONS. defaultInitialize();
				EFD_NUMBER_FIELDS. defaultInitialize();
				EFD_TOTAL_NUMBER_FIELDS. defaultInitialize();
				EFD_TOTAL_NUMBER_ALLFIELDS. defaultInitialize();
				EFD_KEY_INDEX. defaultInitialize();
				EFD_FIELD_INDEX. defaultInitialize();
				SAVE_EFD_FIELD_INDEX. defaultInitialize();
				MIN_EFD_FIELD_INDEX. defaultInitialize();
				MAX_EFD_FIELD_INDEX. defaultInitialize();
				EFD_COND_INDEX. defaultInitialize();
				EFD_MAX_FIELD_NAME_LEN. defaultInitialize();
				for (int i=1;i<=120;i++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
				}
				XML_SELECT_NAME. defaultInitialize();
				XML_FILETYPE. defaultInitialize();
				XML_MAXRECLEN. defaultInitialize();
				XML_MINRECLEN. defaultInitialize();
				XML_ITEM_IDX. defaultInitialize();
				XML_ITEM_COUNT. defaultInitialize();
				XML_CONDITION_COUNT. defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT. defaultInitialize();
				XML_IN_KEY. defaultInitialize();
				XML_LEVEL. defaultInitialize();
				XML_OCCURS_LEVEL. defaultInitialize();
				XML_OCCURS_NUMBER_1. defaultInitialize();
				XML_OCCURS_NUMBER_2. defaultInitialize();
				XML_OCCURS_NUMBER_3. defaultInitialize();
				for (int i=1;i<=512;i++) {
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
				XML_KEY_COUNT. defaultInitialize();
				XML_SEGMENT_COUNT. defaultInitialize();
				XML_KEY_IDX. defaultInitialize();
				XML_KEY_G_DUPLICATE. defaultInitialize();
				XML_KEY_G_SEGMENTS. defaultInitialize();
				for (int i=1;i<=64;i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);
					for (int j=1;j<=16;j++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] {i,j});
					}
				}
				XML_ARRAY_CLASS_COUNT. defaultInitialize();
				XML_ARRAY_CLASS_IDX. defaultInitialize();
				for (int i=1;i<=64;i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}
				for (int i=1;i<=64;i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}
				XML_REC_DEF_LAST_OCCURS. defaultInitialize();
				XML_REC_DEF_IDX. defaultInitialize();
				XML_REC_DEF_COUNT. defaultInitialize();
				for (int i=1;i<=512;i++) {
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
				IDX_KEY. defaultInitialize();
				IDX_SEG. defaultInitialize();
				IDX_FIELD. defaultInitialize();
				IDX_FIELD_PARENT. defaultInitialize();
				FIELD_NAME. defaultInitialize();
				CONT_OCC. defaultInitialize();
				CONT_OCC_DIS. defaultInitialize();
				OCC_MAIN_IDX. defaultInitialize();
				SIZE_OCC_MAIN. defaultInitialize();
				IDX_OCC. defaultInitialize();
				TOT_SIZE_OCC. defaultInitialize();
				FIRST_TIME_OCC. defaultInitialize();
				BAK_EFD_FIELD_OFFSET. defaultInitialize();
				BUF_FIELD_TYPE. defaultInitialize();
				CONT_OCC2. defaultInitialize();
				OCC_MAIN_IDX2. defaultInitialize();
				SIZE_OCC_MAIN2. defaultInitialize();
				IDX_OCC2. defaultInitialize();
				TOT_SIZE_OCC2. defaultInitialize();
				FIRST_TIME_OCC2. defaultInitialize();
				BAK_EFD_FIELD_OFFSET2. defaultInitialize();
				CONT_OCC3. defaultInitialize();
				OCC_MAIN_IDX3. defaultInitialize();
				SIZE_OCC_MAIN3. defaultInitialize();
				IDX_OCC3. defaultInitialize();
				TOT_SIZE_OCC3. defaultInitialize();
				FIRST_TIME_OCC3. defaultInitialize();
				BAK_EFD_FIELD_OFFSET3. defaultInitialize();
				BAK_OCC2_ITEM_NAME. defaultInitialize();
				BUF_CONDITION_TYPE. defaultInitialize();
				// efdDescr parses again and stores the name in BAK-XMLNAME, so later calls for the
				// same file skip this block.
				efdDescr (XMLNAME);
			}
			// The caller's index, 1-based, becomes the shared IDX-FIELD used as the subscript
			// below.
			IDX_FIELD. set (LEFD_FIELD_INDEX.toint());
			GC();
			// Entry n starts at its table offset; 215 bytes fill the whole returned record.
			System.arraycopy (XML_FIELD_DESCRIPTION.getMemory(),
					XML_FIELD_DESCRIPTION.getOffset (IDX_FIELD.num().intValue() ), EFD_FIELD_DESCRIPTION.getMemory (), 0, 215);

			return 0;
		}

		// requests a garbage collection every 500 fields, up to 10000
		private final int GC() throws GotoException {
			switch(IDX_FIELD.toint()){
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
			}
			return 0;
		}

		@Override
		public void perform(final int paragraph,final int lastParagraph){
			try {
				methodPerform(paragraph, lastParagraph);
			}catch(Throwable t){}
		}
		/**
		 * Paragraphs 1 (MAIN) and 2 (GC). A run from 1 to 2 executes MAIN, falls into GC and
		 * stops; a positive return or GotoException jumps, and reaching the end of the switch
		 * throws StopRunException with RETURN-CODE.
		 */
		private final void methodPerform(int paragraph,int lastParagraph){
			boolean stillExec=true;
			while (stillExec) {
				try {
					switch (paragraph) {
					case 1:
						if ((paragraph = this.MAIN()) > 0)
							continue;
						if (lastParagraph == 1) {
							stillExec = false;
							continue;
						}
					case 2:
						if ((paragraph = this.GC()) > 0)
							continue;
						if (lastParagraph == 2) {
							stillExec = false;
							continue;
						}
						break;

					}
					throw new StopRunException (RETURN_CODE.toint());
				} catch (GotoException exception) {
					paragraph = exception.parNum;
				} catch(ExitSectionException ese){
					stillExec=false;
				}
			}
		}

		/**
		 * Per-instance RETURN-CODE, initialised to zero, and TRANSACTION-STATUS.
		 */
		FieldDescriptionLoader(){
			RETURN_CODE$0=Factory.getMem (8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0=Factory.getMem (2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}

	/**
	 * Serves efdKeyInfo: fills EFD-KEY-DESCRIPTION-GROUP for one key by matching the key name, or
	 * each of its segment names, against ITEM-NAME and collecting names, offsets and lengths of
	 * the fields that make up the key.
	 */
	class DefaultInitModule implements VelteraModule {
		private	 byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private	Throwable EXCEPTION_OBJECT;
		private byte[] I$0=Factory.getMem (6);
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 6, false, null, null, null, "I", false, 6, 0, false, false, false);
		private byte[] I2$0=Factory.getMem (6);
		private NumericVar I2 = Factory.getVarDisplayAcu(I2$0, 0, 6, false, null, null, null, "I2", false, 6, 0, false, false, false);
		private byte[] I3$0=Factory.getMem (6);
		private NumericVar I3 = Factory.getVarDisplayAcu(I3$0, 0, 6, false, null, null, null, "I3", false, 6, 0, false, false, false);
		/**
		 * Running totals of item sizes, compared with the group's size (TOT-SIZE-KEY) or with the
		 * key size held in TOT-SIZE-PKEY (TOTP-SIZE-KEY).
		 */
		private byte[] TOT_SIZE_KEY$0=Factory.getMem (6);
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY$0, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);
		private byte[] TOT_SIZE_PKEY$0=Factory.getMem (6);
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY$0, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);
		private byte[] TOTP_SIZE_KEY$0=Factory.getMem (6);
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY$0, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);
		/**
		 * Keeps the caller's key index across the reload, which clears IDX-KEY.
		 */
		private byte[] IDX_KEY_BAK$0=Factory.getMem (3);
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK$0, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);
	
		public byte[] XMLNAME$0 = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0, 0, 0, false, null, null, null, "XMLNAME", false, false);
		/**
		 * The caller's keyIndex, linked in efdKeyInfo; inside this class it hides the buffer's
		 * IDX-KEY, so the reset below clears the caller's own variable.
		 */
		public byte[] IDX_KEY$0 = null;
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY$0, 0, 3, false, null, null, null, "IDX-KEY", false, 3, 0, false, false, false);

		DefaultInitModule(){
			RETURN_CODE$0=Factory.getMem (8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0=Factory.getMem (2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
  
  /**
   * Resets the key description, reloads when needed, then fills segment slots for key IDX-KEY.
   * Multi-segment keys look up each part name and single-segment keys look up the key name; a
   * matching group item is replaced by the elementary items that follow it.
   */
  private final int MAIN ()
  throws GotoException {
  EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
  EFD_ALLOW_DUP_FLAG.defaultInitialize();
  for(int i = 1; i <= 16; i++) {
    EFD_SEGMENT_LENGTH.atDefaultInitialize(i);
    EFD_SEGMENT_OFFSET.atDefaultInitialize(i);
  }
  EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
  for(int i = 1; i <= 16; i++) {
    EFD_KEY_FIELD_NAME.atDefaultInitialize(i);
    EFD_KEY_FIELD_NUM.atDefaultInitialize(i);
  }
  EFD_KEY_INDEX_BUF.defaultInitialize();
  // This IDX-SEG is the buffer's; it counts filled key-field slots and starts from its reset value
  // on every call.
  IDX_SEG.defaultInitialize();
  if (XML_MAXRECLEN.tolong()==ZERO_NUM.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0 ) {
    // Saved before the reset because the reset below clears the linked IDX-KEY.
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
    for (int i = 1; i <= 64; i++) {
        XML_KEY_OFFSET.atDefaultInitialize(i);
        XML_KEY_SIZE.atDefaultInitialize(i);
        XML_KEY_NAME.atDefaultInitialize(i);
        XML_KEY_DUPLICATE.atDefaultInitialize(i); 
        XML_SEGMENTS.atDefaultInitialize(i);       
        for (int i1 = 1; i1 <= 16; i1++) {
            XML_SEGMENT_NAME.atDefaultInitialize(new int[]{i,i1});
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
    
    // Loads the file named by the caller; efdDescr clears the whole state again before parsing.
    efdDescr(XMLNAME);
  }
  // A non-zero saved index means the reload branch ran; it is copied back into the caller's
  // variable and the save is cleared.
  if (IDX_KEY_BAK.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue) {
    IDX_KEY_BAK.moveTo(IDX_KEY);
    IDX_KEY_BAK.defaultInitialize(); 
  }
  // Moves the key's six-byte duplicate text into the one-digit flag as a starting value for every
  // kind of key.
  XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
  // key made of several segments: resolve each segment name against the item table
  if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > ONE_NUM.theValue.lnUnscValue) {
    // Raw two-byte copy: both items are two-digit display numbers, so bytes and value match.
    System.arraycopy(XML_SEGMENTS.getMemory(), XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()), EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
    ONE_NUM.moveTo(I);
    while (I.theValue.lnUnscValue <= NINETY_NINE_LITERAL.theValue.lnUnscValue) {
      ONE_NUM.moveTo(I2);
      // I2 runs over the item table up to XML-ITEM-IDX, the number of items read.
      while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
        // a blank segment name ends the segment list
        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{IDX_KEY.num().intValue(),I.theValue.intValue()}), 32, FIGURATIVE_SPACE_LITERAL.getMemory(),0,FIGURATIVE_SPACE_LITERAL.length())==0) {
          // 100 is past the 99 bound, so after the break the outer loop ends as well.
          I.set(100L);
          break;
        }
        // Compares the 32-byte segment name with the 60-byte item name; on a mismatch the next
        // item is tried.
        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{IDX_KEY.num().intValue(),I.theValue.intValue()}), 32, ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)!=0) {
          I2.addToMe(1L);
          continue;
        }
        // The duplicate flag is set only for the exact TRUE_TEXT or FALSE_LITERAL values; any other
        // text keeps the value copied in just before the segment branch.
        if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(FALSE_LITERAL)==0) {
          EFD_ALLOW_DUP_FLAG.setZero();
        }
        else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(TRUE_TEXT)==0) {
          EFD_ALLOW_DUP_FLAG.set(1L);
        }
        // The segment count is copied again once a matching item is found.
        System.arraycopy(XML_SEGMENTS.getMemory(), XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()), EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
        if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()==ZERO_NUM.theValue.lnUnscValue) {
          // group item: take its following items as key fields until their sizes add up to the group size
          I3.set(I2.theValue.lnUnscValue+ONE_NUM.theValue.lnUnscValue,0,false,false);
          I3.moveTo(I3);
          while (true) {
            // Another group item ends the collection, so only elementary items directly following
            // the group are taken.
            if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()==ZERO_NUM.theValue.lnUnscValue) {
              break;
            }
            // IDX-SEG is the next free slot; each collected item gets its name, its slot number,
            // offset and size. Example: a 10-byte group followed by 4- and 6-byte items fills
            // slots 1 and 2 and stops when the total reaches 10.
            IDX_SEG.addToMe(1L);
            System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I3.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
            IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
            ITEM_OFFSET.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
            ITEM_SIZE.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
            TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
            // Stops once the items' sizes add up exactly to the group's size; the number of key
            // fields is the count of slots filled.
            if (TOT_SIZE_KEY.theValue.lnUnscValue==ITEM_SIZE.atNC(I2.theValue.intValue()).tolong()) {
              IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
              // IDX-SEG goes back to 1 after the count has been stored.
              IDX_SEG.set(1L);
              break;
            }
            I3.addToMe(1L);
          }
          // A matched group ends the item scan for this segment; the outer loop moves to the next
          // segment name.
          break;
        }
        // An elementary match goes into the slot equal to the segment position: segment 2 matching
        // an 8-byte item at offset 30 fills slot 2 with offset 30 and length 8 and sets the
        // key-field count to 2.
        I.moveTo(IDX_SEG);
        System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
        IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
        ITEM_OFFSET.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
        ITEM_SIZE.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
        IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
        break;
      }
      // Next segment position.
      I.addToMe(1L);
    }
    // Multi-segment keys finish here; the single-segment lookup below is skipped.
    return 0;
  }
  // single-segment key: look the key name up in the item table
  ONE_NUM.moveTo(I2);
  // Scans the items for the one whose name equals the key name.
  while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
    // Key names are filled during the walk from the field whose offset and size match, or built as
    // COB__K plus a number for multi-segment keys.
    if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(IDX_KEY.num().intValue()), 32, ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)==0) {
      if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(FALSE_LITERAL)==0) {
        EFD_ALLOW_DUP_FLAG.setZero();
      }
      else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(TRUE_TEXT)==0) {
        EFD_ALLOW_DUP_FLAG.set(1L);
      }
      System.arraycopy(XML_SEGMENTS.getMemory(), XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()), EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
      // The key size bounds the collection of a group's items below.
      XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
      if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()==ZERO_NUM.theValue.lnUnscValue) {
        // group item: collect its elementary items until their sizes add up to the key size
        I3.set(I2.theValue.lnUnscValue+ONE_NUM.theValue.lnUnscValue,0,false,false);
        // The condition is always true; the loop ends only by the return when the running total
        // equals the key size.
        while (ONE_NUM.theValue.lnUnscValue!=TWO_NUM.theValue.lnUnscValue) {
          // Group items inside are skipped rather than stopping the scan, unlike the multi-segment
          // branch.
          if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()==ONE_NUM.theValue.lnUnscValue) {
            IDX_SEG.addToMe(1L);
            System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I3.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
            IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
            ITEM_OFFSET.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
            ITEM_SIZE.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
            TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
          }
          // Example: key size 12 over a group with elementary items of 5, 4 and 3 bytes fills
          // three slots and returns with a key-field count of 3.
          if (TOTP_SIZE_KEY.theValue.lnUnscValue==TOT_SIZE_PKEY.theValue.lnUnscValue) {
            IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
            IDX_SEG.set(1L);
            return 0;
          }
          I3.addToMe(1L);
        }
        return 0;
      }
      // Elementary key field: one slot, numbered 1.
      IDX_SEG.set(1L);
      System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
      IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
      // Offset and length go into the slot numbered by the segment count just copied, taken from
      // the key's own offset and size attributes.
      XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
      XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
      IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
      // Leaves the item scan after the first match.
      break;
    }
    I2.addToMe(1L);
  }
  
  return 0;
  }

		@Override
		public void perform(int paragraphNumber, int lastParagraph) {
			try {
				methodPerform(paragraphNumber, lastParagraph);
			} catch(Throwable e) {
			}
		}

		// Runs paragraphs until the last one is reached; a GO TO switches to its target paragraph.
		private final void methodPerform(int paragraphNumber, int lastParagraph) {
			// Paragraph 1 is MAIN; a positive return or GotoException jumps, lastParagraph 1 ends
			// the loop after MAIN, and any other path throws StopRunException with RETURN-CODE.
			boolean loop = true;
			while (loop) {
				try {
					switch(paragraphNumber) {
						case 1:
							paragraphNumber = MAIN();
							if (paragraphNumber > 0)
								continue;
							if (lastParagraph == 1) {
								loop = false;
								continue;
							}
							break;
						default:
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException e) {
					paragraphNumber = e.parNum;
				} catch(ExitSectionException e) {
					loop = false;
				}
			}
		}
}

	/**
	 * Serves efdDescr: clears all shared state, parses the named file into the result buffer and
	 * copies the header values into EFD-DESCRIPTION.
	 */
	class XmlEfdLoader implements VelteraModule {
		private byte[] RETURN_CODE_BYTES;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_BYTES;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		public byte[] XMLFILE_BYTES = null;
		/**
		 * Zero-length any-length item bound to the caller's file name by efdDescr.
		 */
		public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE_BYTES, 0, 0, false, null, null, null, "XMLFILE", false, false);

		XmlEfdLoader() {
			RETURN_CODE_BYTES = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_BYTES = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}

		@Override
		public void perform(int paragraphNumber, int lastParagraph) {
			try {
				methodPerform(paragraphNumber, lastParagraph);
			} catch(Throwable e) {
			}
		}

		// Runs paragraphs until the last one is reached; a GO TO switches to its target paragraph.
		private final void methodPerform(int paragraphNumber, int lastParagraph) {
			// Paragraph 1 is MAIN; a positive return or GotoException jumps, lastParagraph 1 ends
			// the loop after MAIN, and any other path throws StopRunException with RETURN-CODE.
			boolean loop = true;
			while (loop) {
				try {
					switch(paragraphNumber) {
						case 1:
							paragraphNumber = MAIN();
							if (paragraphNumber > 0)
								continue;
							if (lastParagraph == 1) {
								loop = false;
								continue;
							}
							break;
						default:
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException e) {
					paragraphNumber = e.parNum;
				} catch(ExitSectionException e) {
					loop = false;
				}
			}
		}

		/**
		 * Clears the header, every table and all working counters, remembers the file name,
		 * parses, rejects a file that produced no record length, and copies the header values.
		 */
		private final int MAIN() throws GotoException {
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
			int idx1;
			for (idx1 = 1; idx1 <= 120; ++idx1)
				EFD_NUM_KEY_FLDS.atDefaultInitialize(idx1);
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
			for (idx1 = 1; idx1 <= 512; ++idx1) {
				ITEM_LEVEL.atDefaultInitialize(idx1);
				ITEM_ELEMENTARY.atDefaultInitialize(idx1);
				ITEM_NAME.atDefaultInitialize(idx1);
				ITEM_CHILD_NAME.atDefaultInitialize(idx1);
				ITEM_PARENT_NAME.atDefaultInitialize(idx1);
				ITEM_JNAME.atDefaultInitialize(idx1);
				ITEM_OFFSET.atDefaultInitialize(idx1);
				ITEM_TYPE.atDefaultInitialize(idx1);
				ITEM_JTYPE.atDefaultInitialize(idx1);
				ITEM_SIZE.atDefaultInitialize(idx1);
				ITEM_DIGITS.atDefaultInitialize(idx1);
				ITEM_SCALE.atDefaultInitialize(idx1);
				ITEM_DBTYPE.atDefaultInitialize(idx1);
				ITEM_FORMAT.atDefaultInitialize(idx1);
				ITEM_CONDITION.atDefaultInitialize(idx1);
				ITEM_MAXVALUE.atDefaultInitialize(idx1);
				ITEM_OCCURS_DIM.atDefaultInitialize(idx1);
				ITEM_OCCURS_1.atDefaultInitialize(idx1);
				ITEM_OCCURS_2.atDefaultInitialize(idx1);
				ITEM_OCCURS_3.atDefaultInitialize(idx1);
			}
			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
			for (idx1 = 1; idx1 <= 64; ++idx1) {
				XML_KEY_OFFSET.atDefaultInitialize(idx1);
				XML_KEY_SIZE.atDefaultInitialize(idx1);
				XML_KEY_NAME.atDefaultInitialize(idx1);
				XML_KEY_DUPLICATE.atDefaultInitialize(idx1);
				XML_SEGMENTS.atDefaultInitialize(idx1);
				int idx2;
				for (idx2 = 1; idx2 <= 16; ++idx2)
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx1, idx2});
			}
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			for (idx1 = 1; idx1 <= 64; ++idx1)
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx1);
			for (idx1 = 1; idx1 <= 64; ++idx1)
				XML_ARRAY_CLASS.atDefaultInitialize(idx1);
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (idx1 = 1; idx1 <= 512; ++idx1) {
				XML_RD_LEVEL.atDefaultInitialize(idx1);
				XML_RD_NAME.atDefaultInitialize(idx1);
				XML_RD_PIC.atDefaultInitialize(idx1);
				XML_RD_OCCURS.atDefaultInitialize(idx1);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(idx1);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx1);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx1);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx1);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx1);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx1);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx1);
				XML_RD_REDEFINES.atDefaultInitialize(idx1);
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
			// Remembered before parsing, so the readers' reload test sees this file as loaded even
			// when it is then rejected; the zero record length still forces a reload on the next
			// request.
			this.XMLFILE.moveTo(BAK_XMLNAME);
			// Trailing spaces are removed from the name before it is used as a file path.
			parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
			// A root that is not a table element, a missing maxRecLen attribute or a failed parse
			// all leave the record length zero; the message goes to standard error and
			// GobackException returns to efdDescr.
			if (XML_MAXRECLEN.tolong() == ZERO_NUM.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, XML_NOT_VALID_MESSAGE + "", true);
				throw GobackException.go;
			}
			// Raw copies with absolute offsets: the select name is at 0 in the result buffer and 1
			// in EFD-DESCRIPTION, and the file type at 32 and 61; only the first 30 bytes of the
			// 32-byte select name fit.
			System.arraycopy(XML_SELECT_NAME.getMemory(), 0, EFD_SELECT_NAME.getMemory(), 1, 30);
			System.arraycopy(XML_FILETYPE.getMemory(), 32, EFD_FILETYPE.getMemory(), 61, 10);
			// MOVE converts the eight-digit display lengths into the four-byte binary sizes.
			XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
			XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
			// The key count and condition count come from the counters the walk kept.
			XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
			XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
			return 0;
		}
	}
    private byte[] RESULT_XMLWALKER$0;

    /**
     * Post-parse pass over a linked result buffer: turns the last used indexes into counts, blanks
     * the PIC of group entries, records which entry each one redefines, and recomputes elementary
     * flags from levels.
     */
    class AfterProcessSection implements VelteraModule
    {
        private byte[] TMP_I$0;
        private NumericVar TMP_I;
        private byte[] TMP_J$0;
        private NumericVar TMP_J;
        private byte[] TMP_K$0;
        private NumericVar TMP_K;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_ITEM_COUNT;
        public PicX XML_ITEM;
        public NumericVar ITEM_LEVEL;
        public NumericVar ITEM_ELEMENTARY;
        public NumericVar XML_ARRAY_CLASS_COUNT;
        public NumericVar XML_ARRAY_CLASS_IDX;
        public NumericVar XML_REC_DEF_COUNT;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public PicX XML_RD_NAME;
        public PicX XML_RD_PIC;
        public NumericVar XML_RD_ORIGINAL_OFFSET;
        public PicX XML_RD_REDEFINES;
        public PicX BUF_FIELD_TYPE;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        AfterProcessSection() {
            this.TMP_I$0 = Factory.getMem(3);
            this.TMP_I = Factory.getVarDisplayAcu(this.TMP_I$0, 0, 3, false, null, null, null, "TMP-I", false, 3, 0, false, false, false);
            this.TMP_J$0 = Factory.getMem(3);
            this.TMP_J = Factory.getVarDisplayAcu(this.TMP_J$0, 0, 3, false, null, null, null, "TMP-J", false, 3, 0, false, false, false);
            this.TMP_K$0 = Factory.getMem(3);
            this.TMP_K = Factory.getVarDisplayAcu(this.TMP_K$0, 0, 3, false, null, null, null, "TMP-K", false, 3, 0, false, false, false);
            this.RESULT_XMLWALKER$0 = null;
            // No storage until afterProcess links it to the caller's buffer; every view below
            // addresses that buffer at the same absolute offsets as the outer layout.
            this.RESULT_XMLWALKER = Factory.getVarAlphanum(this.RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
            this.XML_ITEM_IDX = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
            this.XML_ITEM_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
            this.XML_ITEM = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 89, 381, false, null, new int[] { 381 }, new int[] { 512 }, "XML-ITEM", false, false);
            this.ITEM_LEVEL = Factory.getVarDisplayAcu(this.XML_ITEM, 89, 2, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-LEVEL", false, 2, 0, false, false, false);
            this.ITEM_ELEMENTARY = Factory.getVarDisplayAcu(this.XML_ITEM, 91, 1, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
            this.XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
            this.XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
            this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            this.XML_REC_DEF = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 235254, 201, false, null, new int[] { 201 }, new int[] { 512 }, "XML-REC-DEF", false, false);
            this.XML_RD_LEVEL = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235254, 2, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            this.XML_RD_NAME = Factory.getVarAlphanum(this.XML_REC_DEF, 235256, 60, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-NAME", false, false);
            this.XML_RD_PIC = Factory.getVarAlphanum(this.XML_REC_DEF, 235316, 40, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PIC", false, false);
            this.XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235373, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
            this.XML_RD_REDEFINES = Factory.getVarAlphanum(this.XML_REC_DEF, 235395, 60, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-REDEFINES", false, false);
            this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(this.RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
            this.RETURN_CODE$0 = Factory.getMem(8);
            this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, efdParser.ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            this.TRANSACTION_STATUS$0 = Factory.getMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }
        
        /**
         * The two counts must be filled before POST-PARSE-PROCESS, whose item loop runs up to
         * XML-ITEM-COUNT.
         */
        private final int MAIN() throws GotoException {
            // the last used indexes become the item counts
            final byte[] memory = this.XML_ITEM_IDX.getMemory();
            System.arraycopy(memory, this.XML_ITEM_IDX.getOffset(), memory, this.XML_ITEM_COUNT.getOffset(), 3);
            this.XML_ITEM_COUNT.getMemory();
            // Same raw copy for the two-digit array-class index and count.
            final byte[] memory2 = this.XML_ARRAY_CLASS_IDX.getMemory();
            System.arraycopy(memory2, this.XML_ARRAY_CLASS_IDX.getOffset(), memory2, this.XML_ARRAY_CLASS_COUNT.getOffset(), 2);
            this.XML_ARRAY_CLASS_COUNT.getMemory();
            this.POST_PARSE_PROCESS();
            return 0;
        }
        
        /**
         * Works on the record-definition table first, then on the item table.
         */
        private final int POST_PARSE_PROCESS() throws GotoException {
            efdParser.ONE_NUM.moveTo(this.TMP_I);
            while (this.TMP_I.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong()) {
                // TMP-J is the next entry; the bound check keeps the last entry from being
                // compared with one past the end.
                this.TMP_J.set(this.TMP_I.theValue.lnUnscValue + ONE_NUM.theValue.lnUnscValue, 0, false, false);
                // An entry followed by a deeper one is a group, so its PIC text is blanked; for
                // example an entry at level 5 followed by one at level 10.
                if (this.TMP_J.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong() && this.XML_RD_LEVEL.atNC(this.TMP_J.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                    this.XML_RD_PIC.atNC(this.TMP_I.theValue.intValue()).setSpace();
                }
                // look backwards for an earlier item at the same level and offset: that is the redefined one
                this.TMP_K.set(this.TMP_I.theValue.lnUnscValue - efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                while (this.TMP_K.theValue.lnUnscValue >= efdParser.TWO_NUM.theValue.lnUnscValue && this.XML_RD_LEVEL.atNC(this.TMP_K.theValue.intValue()).tolong() >= this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                    // Same level and same original offset: the earlier entry occupies the same
                    // bytes, so its 60-byte name goes into this entry's XML-RD-REDEFINES.
                    if (this.XML_RD_LEVEL.atNC(this.TMP_K.theValue.intValue()).tolong() == this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong() && this.XML_RD_ORIGINAL_OFFSET.atNC(this.TMP_K.theValue.intValue()).tolong() == this.XML_RD_ORIGINAL_OFFSET.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                        final byte[] memory = this.XML_RD_NAME.getMemory();
                        System.arraycopy(memory, this.XML_RD_NAME.getOffset(this.TMP_K.theValue.intValue()), memory, this.XML_RD_REDEFINES.getOffset(this.TMP_I.theValue.intValue()), 60);
                        break;
                    }
                    this.TMP_K.set(this.TMP_K.theValue.lnUnscValue - efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                }
                this.TMP_I.addToMe(1L);
            }
            // Second loop over the items.
            efdParser.ONE_NUM.moveTo(this.TMP_I);
            while (this.TMP_I.theValue.lnUnscValue <= this.XML_ITEM_COUNT.tolong()) {
                this.TMP_J.set(this.TMP_I.theValue.lnUnscValue + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                if (this.TMP_J.theValue.lnUnscValue <= this.XML_ITEM_COUNT.tolong()) {
                    // An item followed by a deeper one gets ITEM-ELEMENTARY 0, any other gets 1;
                    // the last item is left as it was, since it has no follower to compare.
                    if (this.ITEM_LEVEL.atNC(this.TMP_J.theValue.intValue()).tolong() > this.ITEM_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                        this.ITEM_ELEMENTARY.atNC(this.TMP_I.theValue.intValue()).setZero();
                    }
                    else {
                        this.ITEM_ELEMENTARY.atNC(this.TMP_I.theValue.intValue()).set(1L);
                    }
                }
                this.TMP_I.addToMe(1L);
            }
            return 0;
        }
        
        @Override
        public void perform(final int from, final int through) {
            try {
                this.methodPerform(from, through);
            }
            catch (Throwable ex) {}
        }
        
        /**
         * Labels 1 (MAIN) and 2 (POST-PARSE-PROCESS). A run from 1 with n equal to 2 executes
         * MAIN, falls into label 2 and stops; a positive return or GotoException jumps, and any
         * other exit throws StopRunException with RETURN-CODE.
         */
        private final void methodPerform(int perform, final int n) {
            int i = 1;
            while (i != 0) {
                try {
                    Label_0294: {
                        switch (perform) {
                            case 1: {
                                perform = this.MAIN();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 1) {
                                    i = 0;
                                    continue;
                                }
                            }
                            case 2: {
                                perform = this.POST_PARSE_PROCESS();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 2) {
                                    i = 0;
                                    continue;
                                }
                                break Label_0294;
                            }
                        }
                    }
                    throw new StopRunException(this.RETURN_CODE.toint());
                }
                catch (GotoException ex) {
                    perform = ex.parNum;
                }
                catch (ExitSectionException ex2) {
                    i = 0;
                }
            }
        }
    }
    
    /**
     * For one record-definition entry, sums the sizes of its direct children, records itself as
     * their parent, recurses into child groups, and stores any space the children leave unused as
     * the parent's after filler.
     */
    class FindFillersSection implements VelteraModule
    {
        private byte[] W_PARENT_LEVEL_POS$0;
        private NumericVar W_PARENT_LEVEL_POS;
        private byte[] W_CHILDREN_SIZE$0;
        private NumericVar W_CHILDREN_SIZE;
        private byte[] W_IDX$0;
        private NumericVar W_IDX;
        private byte[] W_IDX_LOOKUP$0;
        private NumericVar W_IDX_LOOKUP;
        private byte[] W_LEVEL$0;
        private NumericVar W_LEVEL;
        private byte[] W_PARENT_SIZE$0;
        private NumericVar W_PARENT_SIZE;
        public byte[] PARENT_LEVEL_POS$0;
        /**
         * Linked to the caller's position variable by findFillers.
         */
        public NumericVar PARENT_LEVEL_POS;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_REC_DEF_COUNT;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public NumericVar XML_RD_OCCURS;
        public NumericVar XML_RD_ORIGINAL_SIZE;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;
        public NumericVar XML_RD_AFTER_FILLER_SIZE;
        public NumericVar XML_RD_PARENT_ITEM_IDX;
        public PicX BUF_FIELD_TYPE;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        /**
         * The W- counters get fresh storage per instance, so a recursive call cannot change the
         * values of the call that made it.
         */
        FindFillersSection() {
            this.W_PARENT_LEVEL_POS$0 = Factory.getMem(3);
            this.W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(this.W_PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
            this.W_CHILDREN_SIZE$0 = Factory.getMem(6);
            this.W_CHILDREN_SIZE = Factory.getVarDisplayAcu(this.W_CHILDREN_SIZE$0, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
            this.W_IDX$0 = Factory.getMem(3);
            this.W_IDX = Factory.getVarDisplayAcu(this.W_IDX$0, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
            this.W_IDX_LOOKUP$0 = Factory.getMem(3);
            this.W_IDX_LOOKUP = Factory.getVarDisplayAcu(this.W_IDX_LOOKUP$0, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
            this.W_LEVEL$0 = Factory.getMem(3);
            this.W_LEVEL = Factory.getVarDisplayAcu(this.W_LEVEL$0, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
            this.W_PARENT_SIZE$0 = Factory.getMem(6);
            this.W_PARENT_SIZE = Factory.getVarDisplayAcu(this.W_PARENT_SIZE$0, 0, 6, false, null, null, null, "W-PARENT-SIZE", false, 6, 0, false, false, false);
            this.PARENT_LEVEL_POS$0 = null;
            this.PARENT_LEVEL_POS = Factory.getVarDisplayAcu(this.PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
            this.RESULT_XMLWALKER$0 = null;
            this.RESULT_XMLWALKER = Factory.getVarAlphanum(this.RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
            this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            this.XML_REC_DEF = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 235254, 201, false, null, new int[] { 201 }, new int[] { 512 }, "XML-REC-DEF", false, false);
            this.XML_RD_LEVEL = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235254, 2, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            this.XML_RD_OCCURS = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235356, 5, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-OCCURS", false, 5, 0, false, false, false);
            this.XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235367, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
            this.XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235379, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
            this.XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235385, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
            this.XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235392, 3, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
            this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(this.RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
            this.RETURN_CODE$0 = Factory.getMem(8);
            this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, efdParser.ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            this.TRANSACTION_STATUS$0 = Factory.getMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }
        
        /**
         * Entry point: scans the entries after the parent position until one is not deeper than
         * the parent.
         */
        private final int START_METHOD_FF() throws GotoException {
            // Starts from zero on every call, which the after-filler test relies on.
            this.W_CHILDREN_SIZE.setZero();
            // Direct children are exactly 5 levels deeper, because levels are stored as depth
            // times 5; a parent at level 5 has children at level 10.
            this.W_LEVEL.set(this.XML_RD_LEVEL.atNC(this.PARENT_LEVEL_POS.num().intValue()).tolong() + efdParser.FIVE_NUM.theValue.lnUnscValue, 0, false, false);
            // Scanning begins at the entry right after the parent.
            this.W_IDX.set(this.PARENT_LEVEL_POS.tolong() + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
            this.XML_RD_ORIGINAL_SIZE.atNC(this.PARENT_LEVEL_POS.num().intValue()).moveTo(this.W_PARENT_SIZE);
            this.W_IDX.moveTo(this.W_IDX);
            // Stops at the end of the table or at the first entry that is not deeper than the
            // parent, which ends the parent's subtree.
            while (this.W_IDX.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong() && this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.PARENT_LEVEL_POS.num().intValue()).tolong()) {
                // sum the sizes of the direct children of the parent item
                if (this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong() == this.W_LEVEL.theValue.lnUnscValue) {
                    if (this.XML_RD_OCCURS.atNC(this.W_IDX.theValue.intValue()).tolong() > efdParser.ZERO_NUM.theValue.lnUnscValue) {
                        // A child with an occurs count contributes count × size, for example 3 × 4
                        // = 12 bytes.
                        this.W_CHILDREN_SIZE.set(this.W_CHILDREN_SIZE.theValue.lnUnscValue + this.XML_RD_OCCURS.atNC(this.W_IDX.theValue.intValue()).tolong() * this.XML_RD_ORIGINAL_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong(), 0, false, false);
                    }
                    else {
                        this.W_CHILDREN_SIZE.addToMe(this.XML_RD_ORIGINAL_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong());
                    }
                    // The filler before each child belongs inside the parent's size, so it is
                    // added too.
                    this.W_CHILDREN_SIZE.addToMe(this.XML_RD_PRIOR_FILLER_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong());
                    // Raw copy of the three-digit parent position into the child's three-digit
                    // parent index.
                    System.arraycopy(this.PARENT_LEVEL_POS.getMemory(), this.PARENT_LEVEL_POS.getOffset(), this.XML_RD_PARENT_ITEM_IDX.getMemory(), this.XML_RD_PARENT_ITEM_IDX.getOffset(this.W_IDX.theValue.intValue()), 3);
                }
                // a group item: process its own children recursively
                if (this.W_IDX.theValue.lnUnscValue < this.XML_REC_DEF_COUNT.tolong()) {
                    // An entry followed by a deeper one has children of its own.
                    this.W_IDX_LOOKUP.set(this.W_IDX.theValue.lnUnscValue + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                    if (this.XML_RD_LEVEL.atNC(this.W_IDX_LOOKUP.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong()) {
                        // The entry's position is handed down through W-PARENT-LEVEL-POS, which
                        // the callee links to.
                        this.W_IDX.moveTo(this.W_PARENT_LEVEL_POS);
                        efdParser.this.findFillers(this.W_PARENT_LEVEL_POS, this.RESULT_XMLWALKER);
                    }
                }
                // Deeper entries stay in the scan but count only when their level equals W-LEVEL.
                this.W_IDX.addToMe(1L);
            }
            // Example: parent size 20, children of 8 and 6 bytes with a prior filler of 2 sum to
            // 16, so the after filler is 4; when the children fill the parent nothing is written.
            if (this.W_PARENT_SIZE.theValue.lnUnscValue > this.W_CHILDREN_SIZE.theValue.lnUnscValue) {
                this.XML_RD_AFTER_FILLER_SIZE.at(this.PARENT_LEVEL_POS.num().intValue()).set(this.W_PARENT_SIZE.theValue.lnUnscValue - this.W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false);
            }
            return 0;
        }
        
        @Override
        public void perform(int from, final int through) {
            try {
                this.methodPerform(from, through);
            }
            catch (Throwable ex) {}
        }
        
        /**
         * Label 1 only: after START-METHOD-FF the loop ends when n is 1; a positive return or
         * GotoException jumps and any other exit throws StopRunException with RETURN-CODE.
         */
        private final void methodPerform(int perform, final int n) {
            int i = 1;
            while (i != 0) {
                try {
                    Label_0104: {
                        switch (perform) {
                            case 1: {
                                perform = this.START_METHOD_FF();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 1) {
                                    i = 0;
                                    continue;
                                }
                                break Label_0104;
                            }
                        }
                    }
                    throw new StopRunException(this.RETURN_CODE.toint());
                }
                catch (GotoException ex) {
                    perform = ex.parNum;
                }
                catch (ExitSectionException ex2) {
                    i = 0;
                }
            }
        }
    }

    /**
     * Walks one level of the JDOM tree, dispatching each child by element name to store items,
     * keys, segments, occurs counts and conditions, then recursing into it through walk.
     */
    class WalkNodesSection implements VelteraModule
    {
        /**
         * Current child and iterator over the node's children; per instance, which keeps recursion
         * levels apart.
         */
        private Element W_ELEMENT;
        private Iterator W_ITERATOR;
        private byte[] ELEMENT_TYPE$0;
        private byte[] OCCURS_NUM$0;
        private byte[] JNAME$0;
        private byte[] I$0;
        private byte[] J$0;
        private byte[] K$0;
        private NumericVar K;
        private byte[] ARRAYCLASS$0;
        private byte[] ARRAYCLASS_FOUND$0;
        private NumericVar ARRAYCLASS_FOUND;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        /**
         * Working items get private storage; the result layout is created with no storage and
         * becomes usable only after walk links it.
         */
        WalkNodesSection() {
            this.ELEMENT_TYPE$0 = Factory.getMem(128);
            this.ELEMENT_TYPE = Factory.getVarAlphanumPrv(this.ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
            this.OCCURS_NUM$0 = Factory.getMem(5);
            this.OCCURS_NUM = Factory.getVarDisplayAcu(this.OCCURS_NUM$0, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);
            this.JNAME$0 = Factory.getMem(60);
            this.JNAME = Factory.getVarAlphanum(this.JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
            this.I$0 = Factory.getMem(2);
            this.I = Factory.getVarDisplayAcu(this.I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
            this.J$0 = Factory.getMem(2);
            this.J = Factory.getVarDisplayAcu(this.J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, false);
            this.K$0 = Factory.getMem(2);
            this.K = Factory.getVarDisplayAcu(this.K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, false);
            this.ARRAYCLASS$0 = Factory.getMem(32);
            this.ARRAYCLASS = Factory.getVarAlphanumPrv(this.ARRAYCLASS$0, 0, 32, false, null, null, null, "ARRAYCLASS", false, false);
            this.ARRAYCLASS_FOUND$0 = Factory.getMem(1);
            this.ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(this.ARRAYCLASS_FOUND$0, 0, 1, false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
        
// Marks the alphanumeric view as redefining the edited number, so both read the same six bytes.
SIZE_EDITED_STR.setAsRedefines();
SIGN_STR_MEM=Factory.getMem(1);
SIGN_STR=Factory.getVarAlphanumPrv(SIGN_STR_MEM,0,
	1,false,null,null,null,"SIGN-STR",false,false
	);
COMP_STR_MEM=Factory.getMem(30);
COMP_STR=Factory.getVarAlphanumPrv(COMP_STR_MEM,0,
	30,false,null,null,null,"COMP-STR",false,false
	);
SCALE_STR_MEM=Factory.getMem(15);
SCALE_STR=Factory.getVarAlphanum(SCALE_STR_MEM,0,
	15,false,null,null,null,"SCALE-STR",false,false
	);
DECIMALS_STR_MEM=Factory.getMem(15);
DECIMALS_STR=Factory.getVarAlphanumPrv(DECIMALS_STR_MEM,0,
	15,false,null,null,null,"DECIMALS-STR",false,false
	);
INT_DIGITS_MEM=Factory.getMem(2);
INT_DIGITS=Factory.getVarDisplayAcu(INT_DIGITS_MEM,0,
	2,false,null,null,null,"INT-DIGITS",false,
	2,0,false,false,false
	);
INTEGER_STR_MEM=Factory.getMem(15);
INTEGER_STR=Factory.getVarAlphanum(INTEGER_STR_MEM,0,
	15,false,null,null,null,"INTEGER-STR",false,false
	);
// Signed six-digit work values for the prior-filler calculation in PROCESS-REC-DEFINITION.
TMP_NEXT_OFFSET_MEM=Factory.getMem(6);
TMP_NEXT_OFFSET=Factory.getVarDisplayAcu(TMP_NEXT_OFFSET_MEM,0,
	6,false,null,null,null,"TMP-NEXT-OFFSET",false,
	6,0,true,false,false
	);
TMP_PRIOR_SIZE_MEM=Factory.getMem(6);
TMP_PRIOR_SIZE=Factory.getVarDisplayAcu(TMP_PRIOR_SIZE_MEM,0,
	6,false,null,null,null,"TMP-PRIOR-SIZE",false,
	6,0,true,false,false
	);
ARRAY_BRACKETS_VALUES_MEM=Factory.getMem(18);
ARRAY_BRACKETS_VALUES=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES_MEM,0,
	18,false,null,null,null,"ARRAY-BRACKETS-VALUES",false,false
	);
// Three six-byte parts with initial values for one, two and three dimensions, later read as a
// three-entry table through ARRAY-BRACKET.
ARRAY_BRACKETS_PART_1=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,
	6,false,efdParser.BRACKETS_1_DIM,null,null,null,false,false
	);
ARRAY_BRACKETS_PART_2=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,6,
	6,false,efdParser.BRACKETS_2_DIM,null,null,null,false,false
	);
ARRAY_BRACKETS_PART_3=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,12,
	6,false,efdParser.BRACKETS_3_DIM,null,null,null,false,false
	);
// Redefines the same 18 bytes as a whole, so ARRAY-BRACKET(n) selects part n.
ARRAY_BRACKETS=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,
	18,false,null,null,null,"ARRAY-BRACKETS",false,false
	);
ARRAY_BRACKETS.setAsRedefines();
// table of 3 bracket suffixes, one per array dimension
ARRAY_BRACKET=Factory.getVarAlphanum(ARRAY_BRACKETS,0,
	6,false,null,new int[]{6},new int[]{3},"ARRAY-BRACKET",false,false
	);
// 68-byte target for UNSTRING: child name in bytes 0 to 31, parent name in 32 to 63, and the
// four-byte middle part at 64.
SPLIT_NAME_MEM=Factory.getMem(68);
SPLIT_NAME=Factory.getVarAlphanum(SPLIT_NAME_MEM,0,
	68,false,null,null,null,"SPLIT-NAME",false,false
	);
NAME_CHILD=Factory.getVarAlphanum(SPLIT_NAME,0,
	32,false,null,null,null,"NAME-CHILD",false,false
	);
NAME_PARENT=Factory.getVarAlphanum(SPLIT_NAME,32,
	32,false,null,null,null,"NAME-PARENT",false,false
	);
NAME_OF=Factory.getVarAlphanum(SPLIT_NAME,64,
	4,false,null,null,null,"NAME-OF",false,false
	);
// The result buffer has no storage until walk links it to the caller's buffer; all views below use
// absolute offsets within it.
RESULT_XMLWALKER_MEM=null;
RESULT_XMLWALKER=Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,
	338413,false,null,null,null,"RESULT-XMLWALKER",false,false
	);
XML_ITEM_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,
	3,false,null,null,null,"XML-ITEM-IDX",false,
	3,0,false,false,false
	);
XML_CONDITION_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,64,
	3,false,null,null,null,"XML-CONDITION-COUNT",false,
	3,0,false,false,false
	);
XML_IN_KEY=Factory.getVarDisplayAcu(RESULT_XMLWALKER,70,
	1,false,null,null,null,"XML-IN-KEY",false,
	1,0,false,false,false
	);
XML_LEVEL=Factory.getVarDisplayAcu(RESULT_XMLWALKER,71,
	2,false,null,null,null,"XML-LEVEL",false,
	2,0,false,false,false
	);
XML_OCCURS_LEVEL=Factory.getVarDisplayAcu(RESULT_XMLWALKER,73,
	1,false,null,null,null,"XML-OCCURS-LEVEL",false,
	1,0,false,false,false
	);
XML_OCCURS_NUMBER_1=Factory.getVarDisplayAcu(RESULT_XMLWALKER,74,
	5,false,null,null,null,"XML-OCCURS-NUMBER-1",false,
	5,0,false,false,false
	);
XML_OCCURS_NUMBER_2=Factory.getVarDisplayAcu(RESULT_XMLWALKER,79,
	5,false,null,null,null,"XML-OCCURS-NUMBER-2",false,
	5,0,false,false,false
	);
XML_OCCURS_NUMBER_3=Factory.getVarDisplayAcu(RESULT_XMLWALKER,84,
	5,false,null,null,null,"XML-OCCURS-NUMBER-3",false,
	5,0,false,false,false
	);
XML_ITEM=Factory.getVarAlphanum(RESULT_XMLWALKER,89,
	381,false,null,new int[]{381},new int[]{512},"XML-ITEM",false,false
	);
ITEM_LEVEL=Factory.getVarDisplayAcu(XML_ITEM,89,
	2,false,null,new int[]{381},new int[]{512},"ITEM-LEVEL",false,
	2,0,false,false,false
	);
ITEM_ELEMENTARY=Factory.getVarDisplayAcu(XML_ITEM,91,
	1,false,null,new int[]{381},new int[]{512},"ITEM-ELEMENTARY",false,
	1,0,false,false,false
	);
ITEM_NAME=Factory.getVarAlphanum(XML_ITEM,92,
	60,false,null,new int[]{381},new int[]{512},"ITEM-NAME",false,false
	);
ITEM_CHILD_NAME=Factory.getVarAlphanum(XML_ITEM,152,
	32,false,null,new int[]{381},new int[]{512},"ITEM-CHILD-NAME",false,false
	);
ITEM_PARENT_NAME=Factory.getVarAlphanum(XML_ITEM,184,
	32,false,null,new int[]{381},new int[]{512},"ITEM-PARENT-NAME",false,false
	);
ITEM_JNAME=Factory.getVarAlphanum(XML_ITEM,216,
	60,false,null,new int[]{381},new int[]{512},"ITEM-JNAME",false,false
	);
ITEM_OFFSET=Factory.getVarDisplayAcu(XML_ITEM,276,
	6,false,null,new int[]{381},new int[]{512},"ITEM-OFFSET",false,
	6,0,false,false,false
	);
ITEM_TYPE=Factory.getVarAlphanum(XML_ITEM,282,
	32,false,null,new int[]{381},new int[]{512},"ITEM-TYPE",false,false
	);
ITEM_JTYPE=Factory.getVarAlphanum(XML_ITEM,314,
	32,false,null,new int[]{381},new int[]{512},"ITEM-JTYPE",false,false
	);
ITEM_SIZE=Factory.getVarDisplayAcu(XML_ITEM,346,
	6,false,null,new int[]{381},new int[]{512},"ITEM-SIZE",false,
	6,0,false,false,false
	);
ITEM_DIGITS=Factory.getVarDisplayAcu(XML_ITEM,352,
	2,false,null,new int[]{381},new int[]{512},"ITEM-DIGITS",false,
	2,0,false,false,false
	);
ITEM_SCALE=Factory.getVarDisplayAcu(XML_ITEM,354,
	2,false,null,new int[]{381},new int[]{512},"ITEM-SCALE",false,
	2,0,false,false,false
	);
ITEM_DBTYPE=Factory.getVarAlphanum(XML_ITEM,356,
	32,false,null,new int[]{381},new int[]{512},"ITEM-DBTYPE",false,false
	);
ITEM_FORMAT=Factory.getVarAlphanum(XML_ITEM,388,
	32,false,null,new int[]{381},new int[]{512},"ITEM-FORMAT",false,false
	);
ITEM_CONDITION=Factory.getVarDisplayAcu(XML_ITEM,420,
	2,false,null,new int[]{381},new int[]{512},"ITEM-CONDITION",false,
	2,0,false,false,false
	);
ITEM_MAXVALUE=Factory.getVarAlphanum(XML_ITEM,422,
	32,false,null,new int[]{381},new int[]{512},"ITEM-MAXVALUE",false,false
	);
ITEM_OCCURS_DIM=Factory.getVarDisplayAcu(XML_ITEM,454,
	1,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-DIM",false,
	1,0,false,false,false
	);
ITEM_OCCURS_1=Factory.getVarDisplayAcu(XML_ITEM,455,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-1",false,
	5,0,false,false,false
	);
ITEM_OCCURS_2=Factory.getVarDisplayAcu(XML_ITEM,460,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-2",false,
	5,0,false,false,false
	);
ITEM_OCCURS_3=Factory.getVarDisplayAcu(XML_ITEM,465,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-3",false,
	5,0,false,false,false
	);
XML_KEY_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,
	2,false,null,null,null,"XML-KEY-COUNT",false,
	2,0,false,false,false
	);
XML_SEGMENT_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195163,
	2,false,null,null,null,"XML-SEGMENT-COUNT",false,
	2,0,false,false,false
	);
XML_KEY_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195165,
	2,false,null,null,null,"XML-KEY-IDX",false,
	2,0,false,false,false
	);
XML_KEY_G_DUPLICATE=Factory.getVarAlphanum(RESULT_XMLWALKER,195167,
	6,false,null,null,null,"XML-KEY-G-DUPLICATE",false,false
	);
XML_KEY_G_SEGMENTS=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195173,
	2,false,null,null,null,"XML-KEY-G-SEGMENTS",false,
	2,0,false,false,false
	);
XML_KEY=Factory.getVarAlphanum(RESULT_XMLWALKER,195175,
	562,false,null,new int[]{562},new int[]{64},"XML-KEY",false,false
	);
XML_KEY_OFFSET=Factory.getVarDisplayAcu(XML_KEY,195175,
	5,false,null,new int[]{562},new int[]{64},"XML-KEY-OFFSET",false,
	5,0,false,false,false
	);
XML_KEY_SIZE=Factory.getVarDisplayAcu(XML_KEY,195180,
	5,false,null,new int[]{562},new int[]{64},"XML-KEY-SIZE",false,
	5,0,false,false,false
	);
XML_KEY_NAME=Factory.getVarAlphanum(XML_KEY,195185,
	32,false,null,new int[]{562},new int[]{64},"XML-KEY-NAME",false,false
	);
XML_KEY_DUPLICATE=Factory.getVarAlphanum(XML_KEY,195217,
	6,false,null,new int[]{562},new int[]{64},"XML-KEY-DUPLICATE",false,false
	);
XML_SEGMENTS=Factory.getVarDisplayAcu(XML_KEY,195223,
	2,false,null,new int[]{562},new int[]{64},"XML-SEGMENTS",false,
	2,0,false,false,false
	);
XML_SEGMENT_NAME=Factory.getVarAlphanum(XML_KEY,195225,
	32,false,null,new int[]{562,32},new int[]{64,16},"XML-SEGMENT-NAME",false,false
	);
XML_ARRAY_CLASS_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,231145,
	2,false,null,null,null,"XML-ARRAY-CLASS-IDX",false,
	2,0,false,false,false
	);
XML_ARRAY_CLASS_CBLNAME=Factory.getVarAlphanum(RESULT_XMLWALKER,231147,
	32,false,null,new int[]{32},new int[]{64},"XML-ARRAY-CLASS-CBLNAME",false,false
	);
XML_ARRAY_CLASS=Factory.getVarAlphanum(RESULT_XMLWALKER,233195,
	32,false,null,new int[]{32},new int[]{64},"XML-ARRAY-CLASS",false,false
	);
XML_REC_DEF_LAST_OCCURS=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235243,
	5,false,null,null,null,"XML-REC-DEF-LAST-OCCURS",false,
	5,0,false,false,false
	);
XML_REC_DEF_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235248,
	3,false,null,null,null,"XML-REC-DEF-IDX",false,
	3,0,false,false,false
	);
XML_REC_DEF_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,
	3,false,null,null,null,"XML-REC-DEF-COUNT",false,
	3,0,false,false,false
	);
XML_REC_DEF=Factory.getVarAlphanum(RESULT_XMLWALKER,235254,
	201,false,null,new int[]{201},new int[]{512},"XML-REC-DEF",false,false
	);
XML_RD_LEVEL=Factory.getVarDisplayAcu(XML_REC_DEF,235254,
	2,false,null,new int[]{201},new int[]{512},"XML-RD-LEVEL",false,
	2,0,false,false,false
	);
XML_RD_NAME=Factory.getVarAlphanum(XML_REC_DEF,235256,
	60,false,null,new int[]{201},new int[]{512},"XML-RD-NAME",false,false
	);
XML_RD_PIC=Factory.getVarAlphanum(XML_REC_DEF,235316,
	40,false,null,new int[]{201},new int[]{512},"XML-RD-PIC",false,false
	);
XML_RD_OCCURS=Factory.getVarDisplayAcu(XML_REC_DEF,235356,
	5,false,null,new int[]{201},new int[]{512},"XML-RD-OCCURS",false,
	5,0,false,false,false
	);
XML_RD_OCCURS_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235361,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-OCCURS-SIZE",false,
	6,0,false,false,false
	);
XML_RD_ORIGINAL_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235367,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-ORIGINAL-SIZE",false,
	6,0,false,false,false
	);
XML_RD_ORIGINAL_OFFSET=Factory.getVarDisplayAcu(XML_REC_DEF,235373,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-ORIGINAL-OFFSET",false,
	6,0,false,false,false
	);
XML_RD_PRIOR_FILLER_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235379,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-PRIOR-FILLER-SIZE",false,
	6,0,true,false,false
	);
BUF_FIELD_TYPE=Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,
	0,false,null,null,null,"BUF-FIELD-TYPE",false,false
	);
BUF_CONDITION_TYPE=Factory.getVarAlphanum(RESULT_XMLWALKER,338411,
	2,false,null,null,null,"BUF-CONDITION-TYPE",false,false
	);
// Per-instance RETURN-CODE, initialised to zero, which also receives the results of the c$justify
// calls.
RETURN_CODE_MEM=Factory.getMem(8);
RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,
	8,false,efdParser.ZERO_NUM,null,null,"RETURN-CODE",false,
	18,0,true,false,false
	);
TRANSACTION_STATUS_MEM=Factory.getMem(2);
TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,
	2,false,null,null,null,"TRANSACTION-STATUS",false,false
	);
	}

       /* -----------------------------------------------------------------------------
        * The declaration of constants and variables that will be used in this program.
        * -----------------------------------------------------------------------------
        */

       private byte[] SIZE_EDITED_NUM_DATA = Factory.getMem(6);
       /**
        * Edited with picture ZZZZZ9, so a size of 30 becomes four spaces followed by 30.
        */
       private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM_DATA, 0,
                                                                  6, false, null, null, null,
                                                                  "SIZE-EDITED-NUM", false,
                                                                  "ZZZZZ9", false, '$');
       // Alphanumeric view over the edited number
       private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null,
                                                             null, null, "SIZE-EDITED-STR", false,
                                                             false);
       private byte[] SIGN_STR_DATA;
       private PicX SIGN_STR;
       private byte[] COMP_STR_DATA;
       private PicX COMP_STR;
       private byte[] SCALE_STR_DATA;
       private PicX SCALE_STR;
       private byte[] DECIMALS_STR_DATA;
       private PicX DECIMALS_STR;
       private byte[] INT_DIGITS_DATA;
       private NumericVar INT_DIGITS;
       private byte[] INTEGER_STR_DATA;
       private PicX INTEGER_STR;
       private byte[] TMP_NEXT_OFFSET_DATA;
       private NumericVar TMP_NEXT_OFFSET;
       private byte[] TMP_PRIOR_SIZE_DATA;
       private NumericVar TMP_PRIOR_SIZE;
       private byte[] ARRAY_BRACKETS_VALUES_DATA;
       private PicX ARRAY_BRACKETS_VALUES;
       private PicX FILLER_1;
       private PicX FILLER_2;
       private PicX FILLER_3;
       private PicX ARRAY_BRACKETS;
       private PicX ARRAY_BRACKET;
       private byte[] SPLIT_NAME_DATA;
       private PicX SPLIT_NAME;
       private PicX NAME_CHILD;
       private PicX NAME_PARENT;
       private PicX NAME_OF;

       /* --- The data structures for passing and returning data ---*/

       public ArrayList ALLNODES;
       /**
        * The element whose children this instance walks.
        */
       public org.jdom.Element NODE;
       public byte[] RESULT_XMLWALKER_DATA;
       public PicX RESULT_XMLWALKER;
       public NumericVar XML_ITEM_IDX;
       public NumericVar XML_CONDITION_COUNT;// Number of conditions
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
       public NumericVar XML_KEY_COUNT;// Number of keys
       public NumericVar XML_SEGMENT_COUNT;// Number of segments
       public NumericVar XML_KEY_IDX;
       public PicX XML_KEY_G_DUPLICATE;
       public NumericVar XML_KEY_G_SEGMENTS;// Number of segments
       public PicX XML_KEY;
       public NumericVar XML_KEY_OFFSET;
       public NumericVar XML_KEY_SIZE;
       public PicX XML_KEY_NAME;// Keyname
       public PicX XML_KEY_DUPLICATE;
       public NumericVar XML_SEGMENTS;// Number of segments
       public PicX XML_SEGMENT_NAME;
       public NumericVar XML_ARRAY_CLASS_IDX;
       public PicX XML_ARRAY_CLASS_CBLNAME;// Classname
       public PicX XML_ARRAY_CLASS;
       public NumericVar XML_REC_DEF_LAST_OCCURS; // The number of the last table occurence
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
       public PicX BUF_FIELD_TYPE;// Buffer for a field type
       public PicX BUF_CONDITION_TYPE;// Buffer for the condition type

   
private byte[] RETURN_CODE_MEM;
private byte[] TRANSACTION_STATUS_MEM;
private byte[] SIGN_STR_MEM;
private byte[] COMP_STR_MEM;
private byte[] SCALE_STR_MEM;
private byte[] DECIMALS_STR_MEM;
private byte[] INT_DIGITS_MEM;
private byte[] INTEGER_STR_MEM;
private byte[] TMP_NEXT_OFFSET_MEM;
private byte[] TMP_PRIOR_SIZE_MEM;
private byte[] ARRAY_BRACKETS_VALUES_MEM;
private PicX ARRAY_BRACKETS_PART_1;
private PicX ARRAY_BRACKETS_PART_2;
private PicX ARRAY_BRACKETS_PART_3;
private byte[] SPLIT_NAME_MEM;

	    /**
	     * Holds the current child's element name, space-padded to 128 bytes.
	     */
	    private PicX 				ELEMENT_TYPE;
	    private NumericVar 			OCCURS_NUM;

		/**
		 * Children are handled in document order; for each one the name picks a handler, the level
		 * is raised, the child is walked recursively, post-processing runs for occurs and key
		 * elements, and the level is lowered.
		 */
		private final int START_METHOD_1() throws GotoException {
			//Iterate through the elements of the current node
			W_ITERATOR = NODE.getChildren().iterator();
			while(W_ITERATOR.hasNext()){
				W_ELEMENT = (Element) W_ITERATOR.next();
				// Element name moved into the 128-byte item, so the comparisons below are against
				// space-padded text.
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				
				//Various node cases processing
				//segment node
				if(ELEMENT_TYPE.compareTo(SEGMENT_ELEMENT) == 0){
					// A segment child is taken only inside a key whose segCount is 1; for
					// multi-segment keys the parts describe the segments instead.
					if(XML_IN_KEY.tolong() == ONE_NUM.theValue.lnUnscValue
					&& XML_KEY_G_SEGMENTS.tolong() == ONE_NUM.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}	
				} else
				//part node
				if(ELEMENT_TYPE.compareTo(PART_ELEMENT) == 0){
					// Part children are taken only inside a key whose segCount is greater than 1.
					if(XML_IN_KEY.tolong() == ONE_NUM.theValue.lnUnscValue &&
					XML_KEY_G_SEGMENTS.tolong() > ONE_NUM.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}	
				} else if(ELEMENT_TYPE.compareTo(OCCURS_KEYWORD) == 0) { //occurs node 
					PROCESS_OCCURS();
				} else if(ELEMENT_TYPE.compareTo(FIELD_ELEMENT) == 0) { //field node
					PROCESS_FIELD();
				} else if(ELEMENT_TYPE.compareTo(KEY_ELEMENT) == 0) { //key node
					PROCESS_KEY();
				} else if(ELEMENT_TYPE.compareTo(CONDITION_ELEMENT) == 0){ //condition node
					// The count is raised first, so the handler writes the entry whose number
					// equals the new count.
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_CONDITION();
				} else if(ELEMENT_TYPE.compareTo(SIMPLE_CONDITION_ELEMENT) == 0){ //simple_condition node
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_SIMPLE_CONDITION();
				}
				
				//level handling
				//if it's an occurs node, the level never change
				if(Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_KEYWORD.getMemory(), 0, OCCURS_KEYWORD.length()) != 0){
					XML_LEVEL.addToMe(1L);
				}
				
				//recursion
				efdParser.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				
				//post-recursion processing
				//occurs node
				if(ELEMENT_TYPE.compareTo(OCCURS_KEYWORD) == 0){
					POST_PROCESS_OCCURS();
				} else if(ELEMENT_TYPE.compareTo(KEY_ELEMENT) == 0) { //key node
					POST_PROCESS_KEY();
				}
				
				//level handling
				//if it's an occurs node, the level never change
				if(Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_KEYWORD.getMemory(), 0, OCCURS_KEYWORD.length()) != 0){
					XML_LEVEL.subFromMe(1L);
				}
			}
			
			// Always ends by throwing GobackException, which returns control to walk.
			throw GobackException.go;
		}
		
		/**
		 * Adds a key entry for a single-segment key; its name stays blank until PROCESS-FIELD
		 * meets a field with the same offset and size.
		 */
		private final int PROCESS_SEGMENT() throws GotoException {
			XML_KEY_COUNT.addToMe(1L);
			byte[] memory = XML_KEY_G_SEGMENTS.getMemory();
			// Raw two-byte copy of the key's segCount, both being two-digit display numbers.
			System.arraycopy(memory, XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			XML_SEGMENTS.getMemory();
			// Offset and size come from the segment element's attributes; a missing attribute
			// leaves the entry's reset value.
			if(W_ELEMENT.getAttributeValue("offset") != null)
				XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
			if(W_ELEMENT.getAttributeValue("size") != null)
				XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
			byte[] memory2 = XML_KEY_G_DUPLICATE.getMemory();
			// Copies the duplicate text that PROCESS-KEY stored for the enclosing key.
			System.arraycopy(memory2, XML_KEY_G_DUPLICATE.getOffset(), memory2, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			return 0;
		}
		
		private final int PROCESS_KEY_PART() throws GotoException {
			// Segment names of the current multi-segment key are numbered 1, 2, 3 in document
			// order; PROCESS-KEY resets the count for each new key.
			XML_SEGMENT_COUNT.addToMe(1L);
			XML_SEGMENT_NAME.at(new int[]{XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));
			return 0;
		}
		
		/**
		 * Pushes one occurs depth when the element has a number attribute, storing the count for
		 * depths 1 to 3.
		 */
		private final int PROCESS_OCCURS() throws GotoException {
			//level for tree structure as input
			if(W_ELEMENT.getAttributeValue("number") != null){
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				XML_OCCURS_LEVEL.addToMe(1L);
				// Depths beyond 3 raise XML-OCCURS-LEVEL but store no count.
				switch(XML_OCCURS_LEVEL.toint()){
				case 1: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
						break;
				case 2: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
						break;
				case 3: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
						break;
				}
				
				// Also kept as the most recent count for the next record-definition entry.
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			} 
			
			return 0;
		}
		
		/**
		 * After the occurs element's children are walked: clears the count at the current depth
		 * and lowers the depth by one.
		 */
		private final int POST_PROCESS_OCCURS() throws GotoException {
			switch(XML_OCCURS_LEVEL.toint()){
			case 1:	XML_OCCURS_NUMBER_1.setAllZero();
					break;
			case 2:	XML_OCCURS_NUMBER_2.setAllZero();
					break;
			case 3:	XML_OCCURS_NUMBER_3.setAllZero();
					break;
			}
				
			XML_OCCURS_LEVEL.subFromMe(1L);
			return 0;
		}
		
		/**
		 * Marks the walk as inside a key and records its duplicate text and segment count; only a
		 * multi-segment key gets its entry here.
		 */
		private final int PROCESS_KEY() throws GotoException {
			XML_IN_KEY.set(1L);
			if(W_ELEMENT.getAttributeValue("duplicate") != null)
				XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			// segCount decides how segment and part children are handled.
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
			
			//multi segment key
			if(XML_KEY_G_SEGMENTS.tolong() > ONE_NUM.theValue.lnUnscValue) {
				// Multi-segment key: a new entry whose name is COB__K followed by the key number,
				// since no single field names it.
				XML_KEY_COUNT.addToMe(1L);
				XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).stringByte(new CobolVar[]{COB_K_MARKER, XML_KEY_COUNT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
				// Raw copies of the six-byte duplicate text and two-byte segment count into the
				// new entry.
				System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
				byte[] memory1 = XML_KEY_G_SEGMENTS.getMemory();
				System.arraycopy(memory1, XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
				XML_SEGMENTS.getMemory();
				// The part count restarts for this key's segment names.
				XML_SEGMENT_COUNT.setAllZero();
			}
			
			return 0;
		}
		
		/**
		 * Runs after the key's children: leaves key mode and clears the current key's duplicate
		 * text, segment count and part count.
		 */
		private final int POST_PROCESS_KEY() throws GotoException {
			XML_IN_KEY.setAllZero();
			XML_KEY_G_DUPLICATE.setSpace();
			XML_KEY_G_SEGMENTS.setAllZero();
			XML_SEGMENT_COUNT.setAllZero();
			// XML-KEY-IDX restarts at 1 after each key; PROCESS-FIELD raises it each time it names
			// a key.
			XML_KEY_IDX.set(1L);
			return 0;
		}
		
		
		/**
		 * Clears the condition entry numbered by XML-CONDITION-COUNT, then fills value, field
		 * name, table name and type from the element.
		 */
		private final int PROCESS_CONDITION() throws GotoException {
			int _ind_to_integrate[] = new int[]{XML_CONDITION_COUNT.num().intValue()};
			XML_CONDITION_DESCRIPTION.atNC(_ind_to_integrate);
			XML_CONDITION_TYPE.atDefaultInitialize(_ind_to_integrate[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(_ind_to_integrate[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(_ind_to_integrate[0]);
			
			// The element's text content is the condition value.
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
			if(W_ELEMENT.getAttributeValue("name") != null)		
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			if(W_ELEMENT.getAttributeValue("table") != null)	
				XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("table"));
			
			// Without an op attribute the type keeps its reset value.
			if(W_ELEMENT.getAttributeValue("op") != null){
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}	
			
			return 0;
		}

		/**
		 * Process the simple_condition, taking the table name of the previous condition
		 * 
		**/
		private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
			// A simple_condition fills the entry after the previous one and inherits that entry's
			// table name, since it has no table attribute of its own.
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
			XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().subtract(ONE_NUM.theValue).intValue()).moveTo((PicX) XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));
			
			if(W_ELEMENT.getAttributeValue("name") != null)		
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			
			if(W_ELEMENT.getAttributeValue("op") != null){
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}	
			
			return 0;
		}
		
		/**
		 * check the type of condition in the condition node
		**/
		private final int CHECK_CONDITION_TYPE() throws GotoException {
			//set the type of condition checking the XML node information 
			if(BUF_CONDITION_TYPE.compareTo(OP_AND) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(2L);
			else if(BUF_CONDITION_TYPE.compareTo(NOT_OP_SUFFIX) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(3L);
			else if(BUF_CONDITION_TYPE.compareTo(GT_OP) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(4L);
			else if(BUF_CONDITION_TYPE.compareTo(GE_OP) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(5L);
			else if(BUF_CONDITION_TYPE.compareTo(OP_LT) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(6L);
			else if(BUF_CONDITION_TYPE.compareTo(LE_OP) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(7L);
			else if(BUF_CONDITION_TYPE.compareTo(EQ_OP) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(1L);
			else if(BUF_CONDITION_TYPE.compareTo(NE_OP) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(8L);
			else if(BUF_CONDITION_TYPE.compareTo(OP_OR) == 0)
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(9L);
			
			// Codes mapped above: eq to 1, an to 2, ot to 3, gt to 4, ge to 5, lt to 6, le to 7,
			// ne to 8, or to 9; any other text leaves the type unchanged.
			return 0;
		}
		
		//Field handling
		private final int PROCESS_FIELD() throws GotoException {
			// Adds one item entry from a field element's attributes. The order of the steps
			// matters: the Java type needs type, digits and scale; the array class needs the Java
			// type and occurs depth; the record definition needs size, occurs counts and name.
			XML_ITEM_IDX.addToMe(1L);
			//STORE LEVEL
			byte[] memory = XML_LEVEL.getMemory();
			// Raw two-byte copy of the depth, both being two-digit display numbers; occurs
			// elements do not add depth, so a field inside one gets the same level as its
			// siblings.
			System.arraycopy(memory, XML_LEVEL.getOffset(), memory, ITEM_LEVEL.getOffset(XML_ITEM_IDX.num().intValue()), 2);
			ITEM_LEVEL.getMemory();

			//STORE NAME
			if(W_ELEMENT.getAttributeValue("name") != null) PROCESS_FIELD_NAME();
			
			//STORE OFFSET
			if(W_ELEMENT.getAttributeValue("offset") != null)
				ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
			
			//STORE TYPE
			if(W_ELEMENT.getAttributeValue("type") != null)
				ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
			
			//STORE SIZE
			if(W_ELEMENT.getAttributeValue("size") != null)
				ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
			
			//STORE DIGITS
			if(W_ELEMENT.getAttributeValue("digits") != null)
				ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
			
			//STORE SCALE
			if(W_ELEMENT.getAttributeValue("scale") != null)
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
			
			//STORE DBTPE
			if(W_ELEMENT.getAttributeValue("dbtype") != null){
				// Optional attributes are copied only when present, leaving the reset values
				// otherwise.
				ITEM_DBTYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("dbtype"));
			}
			
			//STORE FORMAT
			if(W_ELEMENT.getAttributeValue("format") != null){
				ITEM_FORMAT.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("format"));
			}

			//STORE SCALE
			if(W_ELEMENT.getAttributeValue("scale") != null)
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
			
			//STORE CONDITION
			if(W_ELEMENT.getAttributeValue("condition") != null)
				ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("condition"));
			
			//STORE HIDDEN
			if(W_ELEMENT.getAttributeValue("hidden") != null)
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
			else
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);	
			
			//PROCESS item_jtype
			PROCESS_FIELD_JTYPE();
			
			//PROCESS item_occurs_level
			PROCESS_FIELD_OCCURS_LEVEL();
			
			//array class only for elementary fields with occurs
			if(ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == ONE_NUM.theValue.lnUnscValue &&
			ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
				PROCESS_ARRAYCLASS();
				
			// Adds the record-definition entry with the same index as this item.
			PROCESS_REC_DEFINITION();

			//KEY CORREZIONE GRUPPI
			//blank key names matching this field's offset and size take the field's name
			ONE_NUM.moveTo(K);
			// Only keys already read when this field is reached are checked, so key elements later
			// in the document are not named here.
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()){
				// Names a key whose name is still blank when this field's offset and size equal
				// the key's offset and size.
				if(ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() &&
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong() && 
				Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) <= 0){
					byte[] memory2 = ITEM_NAME.getMemory();
					// The first 32 bytes of the 60-byte item name become the key name.
					System.arraycopy(memory2, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), memory2, XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
					// Counts keys named this way since the last key element.
					XML_KEY_IDX.addToMe(1L);
				}

				K.addToMe(1L);
			}
			
			return 0;
		}
		/**
		 * Work items of PROCESS-FIELD-NAME, PROCESS-FIELD-JTYPE and PROCESS-ARRAYCLASS, created in
		 * the constructor.
		 */
		private PicX JNAME;
		private NumericVar I;
		private NumericVar J;
		private PicX ARRAYCLASS;

		/**
		 * Stores the name, builds its camel-case form in ITEM-JNAME and splits it around double
		 * underscores into child and parent names.
		 */
		private final int PROCESS_FIELD_NAME() throws GotoException {
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
				JNAME.getMemory(), 0, 60);
			// Letters from the second character on become lower case, so CUST-NAME becomes
			// Cust-name.
			JNAME.sub(2).inspectByteOpt(UPPER_ALPHABET, LOWER_ALPHABET);
			J.set((long) 1);
			ONE_NUM.moveTo(I);
			// Drop '-' and '_' and upper-case the letter that follows them
			while (true) {
				if (I.theValue.lnUnscValue > SIXTY_NUM.theValue.lnUnscValue) {
					break;
				}
				// A hyphen or underscore is not copied; the letter after it becomes upper case, so
				// Cust-name becomes CustName.
				if (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, MINUS_SIGN.getMemory(), 0, MINUS_SIGN.length()) == 0
					|| Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, UNDERSCORE.getMemory(), 0, UNDERSCORE.length()) == 0) {
					I.addToMe((long) 1);
					JNAME.sub(I.theValue.intValue(), 1).inspectByteOpt(LOWER_ALPHABET, UPPER_ALPHABET);
					I.subFromMe((long) 1);
				}
				else {
					// Any other character is copied down to position J, closing the gaps left by
					// dropped separators.
					Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
					J.addToMe((long) 1);
				}
				I.addToMe((long) 1);
			}
			// Space-fills from J to the end when J is still within the 60 bytes.
			J.addToMe((long) 1);
			if (J.theValue.lnUnscValue < SIXTY_ONE_NUM.theValue.lnUnscValue) {
				Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
			}
			// The finished 60-byte form goes into this item's ITEM-JNAME.
			System.arraycopy(JNAME.getMemory(), 0, ITEM_JNAME.getMemory(),
				ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()), 60);
			NAME_CHILD.defaultInitialize();
			NAME_PARENT.defaultInitialize();
			NAME_OF.defaultInitialize();
			// Splits on double underscores: QTY__IN__LINE gives child QTY, middle part IN and
			// parent LINE.
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstringByte(new CobolVar[]{DOUBLE_UNDERSCORE}, 
				new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null,
				null, null}, new NumericVar[]{null, null, null}, null, null, false);
			// A name without both a middle part and a parent part keeps blank child and parent
			// names.
			if (  Factory.cmp(NAME_OF.getMemory(), 64 , 4, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) == 0 
				|| Factory.cmp(NAME_PARENT.getMemory(), 32, 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) == 0) {
				return 0;
			}
			System.arraycopy(NAME_PARENT.getMemory(), 32, ITEM_PARENT_NAME.getMemory(),
				ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
			System.arraycopy(NAME_CHILD.getMemory(), 0, ITEM_CHILD_NAME.getMemory(),
				ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
			return 0;
		}

		/**
		 * Chooses the Java type from the type, digits and scale, then builds ITEM-MAXVALUE.
		 */
		private final int PROCESS_FIELD_JTYPE() throws GotoException {
			// An Alphanum type is a JString whatever its digits.
			if (1 == (Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, ALPHANUM_KIND.getMemory(), 0, ALPHANUM_KIND.length()) == 0 ? 1 : 0)) {
				Factory.cp(J_STRING_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue 
				&& ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < NINETEEN_NUM.theValue.lnUnscValue 
				&& ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				// 1 to 18 digits with no scale fit in a JLong, for example 9 digits.
				Factory.cp(J_LONG_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue 
				&& ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > EIGHTEEN_NUM.theValue.lnUnscValue 
				&& ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				// More than 18 digits with no scale need a JBigInt, for example 20 digits.
				Factory.cp(J_BIG_INTEGER_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				// Any positive scale gives JBigDecimal, for example 7 digits with scale 2.
				Factory.cp(J_BIG_DECIMAL_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else {
				// Everything else, including zero digits, is a JString.
				Factory.cp(J_STRING_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			// For digits 7 and scale 2 the loop writes 9 into positions 1 to 5, giving 99999.
			if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue) {
				J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()
					- ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);
				ONE_NUM.moveTo(I);
				while (true) {
					if (I.theValue.lnUnscValue > J.theValue.lnUnscValue) {
						return 0;
					}
					Factory.subMv(NINE_TEXT, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
					I.addToMe((long) 1);
				}
			}
			return 0;
		}

		/**
		 * Records the current occurs depth and copies the counts of every open depth into the
		 * item.
		 */
		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			byte[] memory = XML_OCCURS_LEVEL.getMemory();
			// Single-byte copy, both items being one display digit.
			memory[ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue())] = memory[XML_OCCURS_LEVEL.getOffset()];
			ITEM_OCCURS_DIM.getMemory();
			// Depth 0 copies nothing; depth 2 copies the outer and inner counts, depth 3 all
			// three.
			switch (XML_OCCURS_LEVEL.toint()) {
				default: {
				}
				break;
				case 1: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
				}
				break;
				case 2: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory4 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory4, XML_OCCURS_NUMBER_2.getOffset(), memory4,
						ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
				}
				break;
				case 3: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory4 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory4, XML_OCCURS_NUMBER_2.getOffset(), memory4,
						ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
					byte[] memory6 = XML_OCCURS_NUMBER_3.getMemory();
					System.arraycopy(memory6, XML_OCCURS_NUMBER_3.getOffset(), memory6,
						ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_3.getMemory();
				}
				break;
			}
			return 0;
		}

		/**
		 * Builds a class name from the Java type and the occurs depth and adds it to the
		 * array-class table when it is new.
		 */
		private final int PROCESS_ARRAYCLASS() throws GotoException {
			ARRAYCLASS.defaultInitialize();
			// STRING of the type up to its first space, Array and the depth, so JLong at depth 1
			// gives JLongArray1.
			ARRAYCLASS.stringByte(new CobolVar[]{
				 ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), ARRAY_KIND, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())},
                new CobolVar[]{FIGURATIVE_SPACE_LITERAL, null, null}, new boolean[]{false, false, false}, null, false);
			// The flag starts at zero and is set once a matching entry is found.
			ARRAYCLASS_FOUND.setAllZero();
			ONE_NUM.moveTo(I);
			while (true) {
				// The scan has passed the last entry; a new class is appended only when none
				// matched.
				if (I.theValue.lnUnscValue > XML_ARRAY_CLASS_IDX.tolong()) {
					if (ARRAYCLASS_FOUND.theValue.lnUnscValue == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue) {
						XML_ARRAY_CLASS_IDX.addToMe((long) 1);
						System.arraycopy(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
							XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);
						// The Java-side name pairs a base name with the brackets for the depth, so
						// JLong at depth 2 gives long[][].
						if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_LONG_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{LONG_KEYWORD,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_BIG_DECIMAL_KIND) == 0) {
							// JBigDecimal pairs java.math.BigDecimal with the brackets, and
							// JBigInt pairs java.math.BigInteger.
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{BIG_DECIMAL_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_BIG_INTEGER_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{BIG_INTEGER_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_STRING_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{JAVA_STRING_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else {
							// Types other than the four listed fall back to java.lang.String.
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{JAVA_STRING_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
					}
					break;
				}
				// Compares all 32 bytes of the built name with entry I.
				if (Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
					XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32) == 0) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + ONE_NUM.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set((long) 1);
				}
				I.addToMe((long) 1);
			}
			return 0;
		}

    /**
     * PROCESS-REC-DEFINITION SECTION.
     */
    private final int PROCESS_REC_DEFINITION() throws GotoException {
      // ADD 1 TO XML-REC-DEF-COUNT
      XML_REC_DEF_COUNT.addToMe(1L);
      // EVALUATE ITEM-OCCURS-DIM ... END-EVALUATE 
      switch (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
      // Total size of a repeated field: with size 4 and occurs counts 3 and 2 at depth 2 the
      // product is 24.
      case 1:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      case 2:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      case 3:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      default:
        break;
      } // end switch  
      // MOVE ITEM-SIZE (XML-ITEM-IDX) TO XML-RD-ORIGINAL-SIZE (XML-REC-DEF-COUNT)
      {
        // Raw copies between six-digit display items keep value and form.
        byte _m[] = ITEM_SIZE.getMemory();
        System.arraycopy(_m, ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
      }
      XML_RD_ORIGINAL_SIZE.getMemory();
      // MOVE ITEM-OFFSET (XML-ITEM-IDX) TO XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
      {
        byte _m[] = ITEM_OFFSET.getMemory();
        System.arraycopy(_m, ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
      }
      XML_RD_ORIGINAL_OFFSET.getMemory();
      // MOVE XML-REC-DEF-LAST-OCCURS TO XML-RD-OCCURS (XML-REC-DEF-COUNT)
      {
        // Only the first entry after a numbered occurs element gets its count, because it is
        // cleared right after this copy.
        byte _m[] = XML_REC_DEF_LAST_OCCURS.getMemory();
        System.arraycopy(_m, XML_REC_DEF_LAST_OCCURS.getOffset(), _m, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()), 5);
      }
      XML_RD_OCCURS.getMemory();
      // INITIALIZE XML-REC-DEF-LAST-OCCURS
      XML_REC_DEF_LAST_OCCURS.setAllZero();
      // MULTIPLY XML-LEVEL BY FIVE-NUM GIVING XML-RD-LEVEL (XML-REC-DEF-COUNT) END-MULTIPLY
      XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_LEVEL.tolong() * FIVE_NUM.theValue.lnUnscValue), 0, false, false);
      // MOVE ITEM-NAME (XML-ITEM-IDX) TO XML-RD-NAME (XML-REC-DEF-COUNT)
      {
        // Copies the full 60-byte name.
        byte _m[] = ITEM_NAME.getMemory();
        System.arraycopy(_m, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()), 60);
      }
      // IF ITEM-DIGITS (XML-ITEM-IDX) = ZERO
      if ((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)) {
        // MOVE ITEM-SIZE (XML-ITEM-IDX) TO SIZE-EDITED-NUM
        ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
        // CALL RETURN-CODE "c$justify" USING      SIZE-EDITED-STR,      LEFT-JUSTIFY-STR
        try {
          // Example: size 30 edits to four spaces and 30, c$justify with L moves the digits left,
          // and STRING up to the first space gives X(30).
          RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
            SIZE_EDITED_STR.byRef(),
            LEFT_JUSTIFY_STR.byVal()
          }));
        }
        catch (CallOverflowException e) {
          throw new WrapperException(e);
        }
        // STRING "X(", SIZE-EDITED-STR, ")"       DELIMITED BY SIZE INTO XML-RD-PIC (XML-REC-DEF-COUNT)
        XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[]{
            PIC_X_OPEN_STR,
            SIZE_EDITED_STR,
            CLOSE_PAREN
          }, new CobolVar[]{
            null,
            FIGURATIVE_SPACE_LITERAL,
            null
          }, new boolean[]{
            false,
            false,
            false
          }, null, false); // end-string        
        // ELSE
      }
      else {
        // IF ITEM-SCALE (XML-ITEM-IDX) > ZERO-NUM
        if ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue)) {
          // MOVE ITEM-SCALE (XML-ITEM-IDX) TO SCALE-STR
          ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
          // CALL RETURN-CODE "c$justify" USING      SCALE-STR,      LEFT-JUSTIFY-STR
          try {
            // Example: scale 2 gives V9(2), and the integer digits are digits minus scale.
            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
              SCALE_STR.byRef(),
              LEFT_JUSTIFY_STR.byVal()
            }));
          }
          catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          // STRING "V9(", SCALE-STR, ")"  DELIMITED BY SIZE INTO DECIMALS-STR
          DECIMALS_STR.stringByte(new CobolVar[]{
              PIC_V9_OPEN_STR,
              SCALE_STR,
              CLOSE_PAREN
            }, new CobolVar[]{
              null,
              FIGURATIVE_SPACE_LITERAL,
              null
            }, new boolean[]{
              false,
              false,
              false
            }, null, false); // end-string          
            // SUBTRACT ITEM-SCALE (XML-ITEM-IDX) FROM ITEM-DIGITS (XML-ITEM-IDX)
            // GIVING INT-DIGITS
          INT_DIGITS.set((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
          // ELSE
        }
        else {
          // MOVE SPACE TO DECIMALS-STR
          DECIMALS_STR.setSpace();
          // MOVE ITEM-DIGITS (XML-ITEM-IDX) TO INT-DIGITS
          ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
        }
        // END-IF
        // MOVE INT-DIGITS TO INTEGER-STR
        INT_DIGITS.moveTo(INTEGER_STR);
        // CALL RETURN-CODE "c$justify" USING      INTEGER-STR,      LEFT-JUSTIFY-STR
        try {
          // Example: 7 digits, scale 2 and PackedSigned give S9(5)V9(2) COMP-3; BinarySigned with
          // 5 digits in 2 bytes uses COMP-1 instead of COMP.
          RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
            INTEGER_STR.byRef(),
            LEFT_JUSTIFY_STR.byVal()
          }));
        }
        catch (CallOverflowException e) {
          throw new WrapperException(e);
        }
        // MOVE SPACE TO SIGN-STR
        SIGN_STR.setSpace();
        // MOVE SPACE TO COMP-STR
        COMP_STR.setSpace();
        // EVALUATE ITEM-TYPE (XML-ITEM-IDX)
        if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(PACKED_POSITIVE_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP3-KEYWORD TO COMP-STR
          Factory.cp(COMP3_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(PACKED_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP3-KEYWORD TO COMP-STR
          Factory.cp(COMP3_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NATIVE_UNSIGNED_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP5-KEYWORD TO COMP-STR
          Factory.cp(COMP5_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NATIVE_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP5-KEYWORD TO COMP-STR
          Factory.cp(COMP5_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(BINARY_UNSIGNED_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP-KEYWORD TO COMP-STR
          Factory.cp(COMP_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(BINARY_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP-KEYWORD TO COMP-STR
          Factory.cp(COMP_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
          // IF (ITEM-DIGITS  (XML-ITEM-IDX) = FIVE-NUM
          if (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIVE_NUM.theValue.lnUnscValue) && (ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == TWO_NUM.theValue.lnUnscValue))) {
            // AND ITEM-SIZE   (XML-ITEM-IDX) = TWO-NUM) THEN
            // MOVE     COMP1-KEYWORD TO COMP-STR
            Factory.cp(COMP1_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
            // END-IF
          }
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_UNSIGNED_STR) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE SPACE TO COMP-STR
          COMP_STR.setSpace();
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_SIGNED_STR) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     SPACE TO COMP-STR
          COMP_STR.setSpace();
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_SIGN_SEP_STR) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     SIGN-TRAILING-SEPARATE-STR TO COMP-STR
          Factory.cp(SIGN_TRAILING_SEPARATE_STR.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        // END-EVALUATE
        // STRING SIGN-STR,        "9(",        INTEGER-STR,         ")",        DECIMALS-STR,        " ",   COMP-STR
        // DELIMITED BY SIZE INTO XML-RD-PIC (XML-REC-DEF-COUNT)
        XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[]{
            SIGN_STR,
            NINE_PAREN_PREFIX,
            INTEGER_STR,
            CLOSE_PAREN,
            DECIMALS_STR,
            SPACE_STR,
            COMP_STR
          }, new CobolVar[]{
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL
          }, new boolean[]{
            false,
            false,
            false,
            false,
            false,
            false,
            true
          }, null, false); // end-string        
      } // end if
      // MOVE ZERO TO XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT)
      XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue()).setAllZero();
      // SUBTRACT ONE-NUM FROM      XML-REC-DEF-COUNT GIVING      XML-REC-DEF-IDX
      XML_REC_DEF_IDX.set((XML_REC_DEF_COUNT.tolong() - ONE_NUM.theValue.lnUnscValue), 0, false, false);
      // MOVE XML-REC-DEF-IDX TO XML-REC-DEF-IDX
      XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
      // PERFORM UNTIL XML-REC-DEF-IDX < ONE-NUM
      while (XML_REC_DEF_IDX.tolong() >= ONE_NUM.theValue.lnUnscValue) {
        // IF XML-RD-LEVEL (XML-REC-DEF-IDX)           = XML-RD-LEVEL (XML-REC-DEF-COUNT)
        if ((XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
          // IF XML-RD-OCCURS (XML-REC-DEF-IDX) > ONE-NUM
          if ((XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > ONE_NUM.theValue.lnUnscValue)) {
            // MOVE XML-RD-OCCURS-SIZE (XML-REC-DEF-IDX)     TO TMP-PRIOR-SIZE
            XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
            // ELSE
          }
          else {
            // MOVE XML-RD-ORIGINAL-SIZE (XML-REC-DEF-IDX)    TO TMP-PRIOR-SIZE
            XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
          }
          // END-IF
          // COMPUTE TMP-NEXT-OFFSET = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX) + TMP-PRIOR-SIZE
          TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()), 0, false, false);
          // IF TMP-NEXT-OFFSET < XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
          if ((TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
            // COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)  - TMP-NEXT-OFFSET
            XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue), 0, false, false);
          }
          // END-IF
          break;
          // ELSE
        }
        else if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() >= XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
          // SUBTRACT 1 FROM XML-REC-DEF-IDX
          XML_REC_DEF_IDX.addToMe(-1L);
          // ELSE
        }
        else {
          // IF XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX) <      XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
          if ((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
            // COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)  - XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX)
            XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()), 0, false, false);
          }
          // END-IF
          break;
        } // end if 
        // END-IF
      } // end perform
      // The backward scan above sets the filler before this entry: after a sibling at offset 10 of
      // size 5 the next free offset is 15, so an entry at 20 gets a filler of 5; when the nearest
      // earlier entry is the parent, the filler is the distance from the parent's offset.
      return 0;
    }

    /**
     * Performs the sections from section through lastSection.
     */
    @Override
    public void perform(int section, int lastSection) {
      try {
        methodPerform(section, lastSection);
      }
      catch (Throwable e) {}
    }
    /**
     * Sixteen sections run in declaration order, each falling into the next until lastSection has
     * run or a section jumps. walk starts at 1, and START-METHOD-1 always leaves by
     * GobackException, so later sections run only when called directly by it.
     */
    private final void methodPerform(int section, int lastSection) {
      boolean running = true;
  
      while(running) {
        try {
        switch (section) {
        case 1:
          section = START_METHOD_1();
          if (section > 0) break;
          if (lastSection == 1) {
            running = false;
            break;
          }
          // end-if
        case 2:
          section = PROCESS_SEGMENT();
          if (section > 0) break;
          if (lastSection == 2) {
            running = false;
            break;
          }
          // end-if
        case 3:
          section = PROCESS_KEY_PART();
          if (section > 0) break;
          if (lastSection == 3) {
            running = false;
            break;
          }
          // end-if
        case 4:
          section = PROCESS_OCCURS();
          if (section > 0) break;
          if (lastSection == 4) {
            running = false;
            break;
          }
          // end-if
        case 5:
          section = POST_PROCESS_OCCURS();
          if (section > 0) break;
          if (lastSection == 5) {
            running = false;
            break;
          }
          // end-if
        case 6:
          section = PROCESS_KEY();
          if (section > 0) break;
          if (lastSection == 6) {
            running = false;
            break;
          }
          // end-if
        case 7:
          section = POST_PROCESS_KEY();
          if (section > 0) break;
          if (lastSection == 7) {
            running = false;
            break;
          }
          // end-if
        case 8:
          section = PROCESS_CONDITION();
          if (section > 0) break;
          if (lastSection == 8) {
            running = false;
            break;
          }
          // end-if
        case 9:
          section = PROCESS_SIMPLE_CONDITION();
          if (section > 0) break;
          if (lastSection == 9) {
            running = false;
            break;
          }
          // end-if
        case 10:
          section = CHECK_CONDITION_TYPE();
          if (section > 0) break;
          if (lastSection == 10) {
            running = false;
            break;
          }
          // end-if
        case 11:
          section = PROCESS_FIELD();
          if (section > 0) break;
          if (lastSection == 11) {
            running = false;
            break;
          }
          // end-if
        case 12:
          section = PROCESS_FIELD_NAME();
          if (section > 0) break;
          if (lastSection == 12) {
            running = false;
            break;
          }
          // end-if
        case 13:
          section = PROCESS_FIELD_JTYPE();
          if (section > 0) break;
          if (lastSection == 13) {
            running = false;
            break;
          }
          // end-if
        case 14:
          section = PROCESS_FIELD_OCCURS_LEVEL();
          if (section > 0) break;
          if (lastSection == 14) {
            running = false;
            break;
          }
          // end-if
        case 15:
          section = PROCESS_ARRAYCLASS();
          if (section > 0) break;
          if (lastSection == 15) {
            running = false;
            break;
          }
          // end-if
        case 16:
          section = PROCESS_REC_DEFINITION();
          if (section > 0) break;
          if (lastSection == 16) {
            running = false;
            break;
          }
          // end-if
        default:
          running = false;
          throw new StopRunException(RETURN_CODE.toint());
        }
        }
        catch (GotoException e) {
          section = e.parNum;
        }
        catch (ExitSectionException e) {
          running = false;
        }
      } // end while running
    }
}
   private byte[] RESULT_XMLWALKER_DATA;// end class WalkNodesSection

	/**
	 * Digit bounds and type names used by PROCESS-FIELD-JTYPE and PROCESS-ARRAYCLASS.
	 */
	static final NumericVar EIGHTEEN_NUM = 
	    Factory.getNumLiteral((long) 18, 2, 0, false);
	static final NumericVar NINETEEN_NUM = 
	    Factory.getNumLiteral((long) 19, 2, 0, false);
	static final PicX J_BIG_INTEGER_KIND = 
	    Factory.getStrLiteral("JBigInt");
	static final PicX JAVA_STRING_CLASS_NAME = 
	    Factory.getStrLiteral("java.lang.String"); // end class WalkNodesSection 

  /**
   * Serves parseNode: builds the JDOM document, runs the walk and the filler pass, then expands
   * the item table into the two field tables and stores the field counts.
   */
  class EfdFieldExtractor implements VelteraModule {
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private ArrayList ALLNODES;
    private SAXBuilder W_SAXBUILDER;
    private Document W_DOCUMENT;
    private Element W_ELEMENT;
    private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);

		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
		/**
		 * Position 1 is the first record-definition entry, where the filler pass starts.
		 */
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,ONE_NUM,null,null,"W-INITIAL-LEVEL",false,3, 0,false,false,false);

		private byte[] CONT_FIELD$0 = Factory.getMem(6);
		/**
		 * Write index and count of field entries for the current pass; it starts at 1 for each
		 * pass.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0,0,6,false,ZERO_NUM,null,null,"CONT-FIELD",false,6, 0,false,false,false);

		/**
		 * 60-byte buffer where an occurrence name such as A(2) is assembled before its first 30
		 * bytes are stored.
		 */
		private byte[] W_EFD_FIELD_NAME$0 = Factory.getMem(60);
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0,0,60,false,null,null,null,"W-EFD-FIELD-NAME",false,false);

		/**
		 * Toggles at each item whose size equals the maximum record length.
		 */
		private byte[] OK_01$0 = Factory.getMem(1);
		private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01$0,0,1,false,ZERO_NUM,null,null,"OK-01",false,1, 0,false,false,false);
		/**
		 * Set by CHECK-IF-HIDDEN-KEY when the current group item is part of a key.
		 */
		private byte[] W_FLAG_HIDDEN$0 = Factory.getMem(1);
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0,0,1,false,ZERO_NUM,null,null,"W-FLAG-HIDDEN",false,1, 0,false,false,false);

		/**
		 * One-byte binary loop counters for segment positions and keys, large enough for the value
		 * 100 that ends the segment scan.
		 */
		private byte[] I$0 = Factory.getMem(1);
		private NumericVar I = Factory.getVarCompX(I$0,0,1,false,null,null,null,"I",false,2, 0,false,false,false);
		private byte[] I2$0 = Factory.getMem(1);
		private NumericVar I2 = Factory.getVarCompX(I2$0,0,1,false,null,null,null,"I2",false,2, 0,false,false,false);
		/**
		 * File path given by parseNode, already trimmed.
		 */
		public String XMLFILE;
		public byte[] RESULT_XMLWALKER$0 = null;
		/**
		 * No storage until parseNode links it; every view below addresses the linked buffer at the
		 * outer layout's absolute offsets.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		public PicX XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,0,32,false,null,null,null,"XML-SELECT-NAME",false,false);
		public PicX XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER,32,10,false,null,null,null,"XML-FILETYPE",false,false);
		public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,42,8,false,null,null,null,"XML-MAXRECLEN",false,8, 0,false,false,false);
		public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,50,8,false,null,null,null,"XML-MINRECLEN",false,8, 0,false,false,false);
		public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,3,false,null,null,null,"XML-ITEM-IDX",false,3, 0,false,false,false);
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,89,381,false,null,new int[] {381},new int[] {512},"XML-ITEM",false,false);
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[] {381},new int[] {512},"ITEM-ELEMENTARY",false,1, 0,false,false,false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,92,60,false,null,new int[] {381},new int[] {512},"ITEM-NAME",false,false);
		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,276,6,false,null,new int[] {381},new int[] {512},"ITEM-OFFSET",false,6, 0,false,false,false);
		public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM,282,32,false,null,new int[] {381},new int[] {512},"ITEM-TYPE",false,false);
		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,346,6,false,null,new int[] {381},new int[] {512},"ITEM-SIZE",false,6, 0,false,false,false);
		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM,352,2,false,null,new int[] {381},new int[] {512},"ITEM-DIGITS",false,2, 0,false,false,false);
		public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM,354,2,false,null,new int[] {381},new int[] {512},"ITEM-SCALE",false,2, 0,false,false,false);
		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM,356,32,false,null,new int[] {381},new int[] {512},"ITEM-DBTYPE",false,false);
		public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM,388,32,false,null,new int[] {381},new int[] {512},"ITEM-FORMAT",false,false);
		public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM,420,2,false,null,new int[] {381},new int[] {512},"ITEM-CONDITION",false,2, 0,false,false,false);
		public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM,454,1,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-DIM",false,1, 0,false,false,false);
		public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM,455,5,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-1",false,5, 0,false,false,false);
		public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM,460,5,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-2",false,5, 0,false,false,false);
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,2,false,null,null,null,"XML-KEY-COUNT",false,2, 0,false,false,false);
		public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER,195175,562,false,null,new int[] {562},new int[] {64},"XML-KEY",false,false);
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,195185,32,false,null,new int[] {562},new int[] {64},"XML-KEY-NAME",false,false);
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY,195223,2,false,null,new int[] {562},new int[] {64},"XML-SEGMENTS",false,2, 0,false,false,false);
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY,195225,32,false,null,new int[] {562,32},new int[] {64,16},"XML-SEGMENT-NAME",false,false);
		public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2, 0,false,false,false);
		public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,235392,3,false,null,new int[] {201},new int[] {512},"XML-RD-PARENT-ITEM-IDX",false,3, 0,false,false,false);
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338171,6,false,null,null,null,"IDX-FIELD",false,6, 0,false,false,false);
		public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338177,6,false,null,null,null,"IDX-FIELD-PARENT",false,6, 0,false,false,false);
		public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,338183,60,false,null,null,null,"FIELD-NAME",false,false);
		public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338243,6,false,null,null,null,"CONT-OCC",false,6, 0,false,false,false);
		public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER,338249,6,false,null,null,null,"CONT-OCC-DIS",false,false);
		public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338255,6,false,null,null,null,"OCC-MAIN-IDX",false,6, 0,false,false,false);
		public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338261,6,false,null,null,null,"SIZE-OCC-MAIN",false,6, 0,false,false,false);
		public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338267,6,false,null,null,null,"IDX-OCC",false,6, 0,false,false,false);
		public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338273,6,false,null,null,null,"TOT-SIZE-OCC",false,6, 0,false,false,false);
		public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338279,1,false,null,null,null,"FIRST-TIME-OCC",false,1, 0,false,false,false);
		public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338280,6,false,null,null,null,"BAK-EFD-FIELD-OFFSET",false,6, 0,false,false,false);
		public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338286,6,false,null,null,null,"CONT-OCC2",false,6, 0,false,false,false);
		public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338292,6,false,null,null,null,"OCC-MAIN-IDX2",false,6, 0,false,false,false);
		public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338298,6,false,null,null,null,"SIZE-OCC-MAIN2",false,6, 0,false,false,false);
		public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338304,6,false,null,null,null,"IDX-OCC2",false,6, 0,false,false,false);
		public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338310,6,false,null,null,null,"TOT-SIZE-OCC2",false,6, 0,false,false,false);
		public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338316,1,false,null,null,null,"FIRST-TIME-OCC2",false,1, 0,false,false,false);
		public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338317,6,false,null,null,null,"BAK-EFD-FIELD-OFFSET2",false,6, 0,false,false,false);
		public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,338351,60,false,null,null,null,"BAK-OCC2-ITEM-NAME",false,false);

		EfdFieldExtractor()
		{
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18, 0,true,false,false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		/**
		 * Loads the document, fills the header from a table root, runs the walk and the filler
		 * pass, then makes three passes over the items: count elementary fields, fill the field
		 * table, fill the all-fields table.
		 */
		private final int START_METHOD_1() throws GotoException
		{
			try
			{
				// The node list is created here and only passed along to walk.
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// SAXBuilder reads the whole file into a JDOM document; parse and read failures go
				// to the catch blocks below.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// Header attributes are read only from a root named table; any other root leaves
				// the record length unset, and XmlEfdLoader then rejects the file.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,TABLE_ELEMENT.getMemory(),0,TABLE_ELEMENT.length()) == 0)
				{ 
					XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name")); 
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type")); 
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null) 
					{ 
						XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen")); 
					} 
					if (W_ELEMENT.getAttributeValue("minRecLen") != null) 
					{ 
						XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen")); 
					} 
				}
				// The walk must run first: the filler pass reads the record-definition entries it
				// creates, and extraction needs the parent indexes the filler pass sets.
				walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
				findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);
				ONE_NUM.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					// Example: items are a 100-byte record group, fields A and B, a second
					// 100-byte group and field C, with a maximum length of 100; the scan stops at
					// the second group, counting only A and B.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue != ZERO_NUM.theValue.lnUnscValue) 
							break; 
						else
							OK_01.set(1L);
					} 
					if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == ONE_NUM.theValue.lnUnscValue)
					{ 
						EFD_NUMBER_FIELDS.addToMe(1L);
					}
					IDX_FIELD.addToMe(1L);
				}
				// Second pass: CONT-FIELD is the entry EXTRACT-FIELD writes next.
				CONT_FIELD.set(1L);
				OK_01.setZero();
				ONE_NUM.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					EXTRACT_FIELD(); 
					// A named entry moves CONT-FIELD on, except at the last item; a blank name
					// lets the next field reuse the entry.
					if (Factory.cmp(FIELD_NAME.getMemory(),FIELD_NAME.getOffset(),60,FIGURATIVE_SPACE_LITERAL.getMemory(),0,FIGURATIVE_SPACE_LITERAL.length()) != 0 && IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
						CONT_FIELD.addToMe(1L); 
					// At the first item matching the record length OK-01 becomes 1; at the next
					// one CONT-FIELD steps back by one unless it is 1, and OK-01 returns to 0.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
							OK_01.set(1L); 
						else
						{ 
							if (CONT_FIELD.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) 
								CONT_FIELD.subFromMe(1L); 
							OK_01.setZero(); 
						} 
					}
					IDX_FIELD.addToMe(1L);
				}
				// The final counter becomes the field total in EFD-DESCRIPTION.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				CONT_FIELD.set(1L);
				OK_01.setZero();
				// Third pass, with the same counting, into the all-fields table.
				ALLINFO.set(1L);
				ONE_NUM.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					EXTRACT_FIELD_ALL(); 
					if (Factory.cmp(FIELD_NAME.getMemory(),FIELD_NAME.getOffset(),60,FIGURATIVE_SPACE_LITERAL.getMemory(),0,FIGURATIVE_SPACE_LITERAL.length()) != 0 && IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
						CONT_FIELD.addToMe(1L); 
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
							OK_01.set(1L); 
						else
						{ 
							if (CONT_FIELD.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) 
								CONT_FIELD.subFromMe(1L); 
							OK_01.setZero(); 
						} 
					}
					IDX_FIELD.addToMe(1L);
				}
				// Also counts the group entries that this pass stores.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
				// EXIT-METHOD throws GobackException, which ends parseNode.
				EXIT_METHOD();    return 0;
			}
			catch (final JDOMException e)
			{
				// A JDOM parse error is reported on standard error and, like an I/O error, then
				// ends the program through GobackException with no totals stored.
				EXCEPTION_OBJECT = e;
				Factory.displayUponSysErr(true,"" + JDOM_ERROR_PREFIX + e,true);  
				throw GobackException.go;
			}
			catch (final IOException e1)
			{
				EXCEPTION_OBJECT = e1;
				Factory.displayUponSysErr(true,"" + XML_PARSE_ERROR_PREFIX + e1,true);  
				throw GobackException.go;
			}
		}

		/**
		 * Writes the field entry for item IDX-FIELD, or none for a group. Occurs tables are
		 * expanded by stepping IDX-FIELD back so the calling loop visits the same items again,
		 * once per occurrence, with the counters in the shared buffer tracking progress.
		 */
		private final int EXTRACT_FIELD() throws GotoException {

			// The occurrence-name buffer starts as spaces each time.
			W_EFD_FIELD_NAME.setSpace();

			// Clears every part of entry CONT-FIELD before it is filled.
			int[] tmp2 = new int[] { CONT_FIELD.theValue.intValue() };
			efdParser.this.XML_FIELD_DESCRIPTION.atNC(tmp2 /* CONT_FIELD */);
			efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_NAME.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);

			for (int i = 1; i <= 16; i++) {
				efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] {
					tmp2[0], i } /* CONT_FIELD, i */);
				efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
					tmp2[0], i } /* CONT_FIELD, i */);
			}

			efdParser.this.XML_FIELD_IDX.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
				== ZERO_NUM.theValue.lnUnscValue)
			{
				/*
				 * SE SIAMO IN UNA GROUP ITEM CONTROLLIAMO SE
				 * è IN UNA HIDDEN KEY
				 */
				CHECK_IF_HIDDEN_KEY();

				if (W_FLAG_HIDDEN.theValue.lnUnscValue ==
					ONE_NUM.theValue.lnUnscValue)
				{
					/*
					 * SE è IN UNA HIDDEN KEY, IL GRUPPO DIVENTA ELEMENTARE
					 * QUANDO IL CAMPO SUCCESSIVO è PIù LUNGO
					 */
					W_FLAG_HIDDEN.setZero();

					// BUFF-IDX is the next item; the change of flag is written into the shared
					// item table, so the later all-fields pass and key lookups also see the group
					// as elementary.
					long tmpLong = IDX_FIELD.tolong();
					efdParser.this.BUFF_IDX.set(tmpLong + ONE_NUM.theValue.lnUnscValue,
						0, false, false);
					if (ITEM_SIZE.atNC(efdParser.this.BUFF_IDX.theValue.intValue()).tolong()
						> ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						efdParser.this.BUFF_IDX.setZero();
						// Once elementary, the group with no occurs depth is emitted below as a
						// single plain field covering its whole size.
						ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(1L);
					}
				}
			}

			// A group with one occurs depth opens a table: the first time it sets CONT-OCC to 1,
			// records itself in OCC-MAIN-IDX and takes its size as one occurrence.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);

					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}

				// Re-anchors the table when the first occurrence has exactly filled the current
				// group's size.
				if (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue &&
					TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())
				{
					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}

				// Re-anchors when an occurrence is complete and more remain.
				if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
					CONT_OCC.tolong() <
						ITEM_OCCURS_1.atNC(IDX_FIELD.num()
							.intValue()).tolong())
				{
					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}
			}

			// A group with two occurs depths while no outer occurrence is counted: the first time
			// it remembers its name and starts the inner counter at 1, and it becomes the inner
			// table's anchor.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					System.arraycopy(
						ITEM_NAME.getMemory(),
						ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
						BAK_OCC2_ITEM_NAME.getMemory(),
						BAK_OCC2_ITEM_NAME.getOffset(), 60);
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			// A two-depth group while an outer occurrence is counted: a different name from the
			// remembered one starts a new inner table, restarting the inner counter.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() > ZERO_NUM.theValue.lnUnscValue)
			{
				if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),
					BAK_OCC2_ITEM_NAME.getOffset(),
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60)
					!= 0)
				{
					FIRST_TIME_OCC2.setZero();
				}

				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			// An elementary item with one occurs depth outside any counted table is a table by
			// itself: one occurrence is its own size, and stepping back one item repeats it.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
				}
				IDX_FIELD.moveTo(OCC_MAIN_IDX);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN.getMemory(),
					SIZE_OCC_MAIN.getOffset(), 6);
			}

			// Same for an elementary item with two occurs depths when no inner occurrence is
			// counted.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
				== ZERO_NUM.theValue.lnUnscValue)
			{
				/*
				 * SE siamo in una GROUP ITEM non viene prodotto
				 * alcun campo
				 * */
				FIELD_NAME.setSpace();
			} else {
			// Plain elementary field: name, offset, length, type text, dbtype and format when
			// non-blank, condition when non-zero, type code, level, digits and scale, with all
			// occurs slots cleared.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue)
			{
				/*---------------------------------------------------------*/
				/*   CASO CHAR UNO A UNO                                    */
				/*---------------------------------------------------------*/

				efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
					.setZero();
				efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();

				// Only the first 30 bytes of the 60-byte name fit the entry.
				System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);
				ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

				System.arraycopy(
					ITEM_TYPE.getMemory(),
					ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
					efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
					30);

				if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
				{
					System.arraycopy(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_DBTYPE.getMemory(),
						efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
						32);
				}

				if (Factory.cmp(
					ITEM_FORMAT.getMemory(),
					ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
					32,
					FIGURATIVE_SPACE_LITERAL.getMemory(), 0,
					FIGURATIVE_SPACE_LITERAL.length()) != 0)
				{
					System.arraycopy(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_FORMAT.getMemory(),
						efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
						32);
				}

				if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
					FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
				{
					ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
				}

				// Converts the type text just copied into the entry's numeric code.
				EVAL_TYPE();

				// Level comes from the record-definition entry with the same index, so it is the
				// depth times 5.
				XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

				// XML-FIELD-OCCURS-LEVEL serves as the slot counter from 1 to 16 and ends at 17.
				ONE_NUM.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);

				while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <=
					SIXTEEN_LITERAL.theValue.lnUnscValue)
				{
					int tmpI = CONT_FIELD.theValue.intValue();
					int tmpX = efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue();
					efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { tmpI, tmpX });
					tmpI = CONT_FIELD.theValue.intValue();
					tmpX = efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue();
					efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
				}

				// FIELD-NAME is set to the stored name plus 30 spaces; START-METHOD-1 treats a
				// non-blank FIELD-NAME as an entry written.
				System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
				System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30, 30);
			}

		        // Elementary field with one occurs depth: one entry per visit, named with the
		        // occurrence number, placed at the running offset after the first occurrence.
		        if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
                		       ==  ONE_NUM.theValue.lnUnscValue
                        	&&  ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
                          	   ==  ONE_NUM.theValue.lnUnscValue)
        		{
				/*---------------------------------------------------------*/
 			 	/*   CASO OCC SENZA OCC                                    */
 			 	/*---------------------------------------------------------*/

				efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
					.set(1L);
				efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);
				// IDX-OCC counts the table's items visited and TOT-SIZE-OCC their bytes within the
				// current occurrence.
				IDX_OCC.addToMe(1L);

				TOT_SIZE_OCC.addToMe(
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

				// Entries are written only while the occurrence number is within the occurs count.
				if (CONT_OCC.tolong() <=
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
				{
					// Slot 1 gets the occurs count and, as its offset, the size of one occurrence,
					// which is the step between occurrences.
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] {CONT_FIELD.theValue.intValue(), 1}));
					SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] {CONT_FIELD.theValue.intValue(), 1}));

					System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					// Trailing spaces of the stored name become zero bytes so that the STRING
					// below, delimited by the zero byte, takes only the name.
					efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue())
						.inspectByteTrailing(FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false);
					// The counter is moved to CONT-OCC-DIS and edited there, so CONT-OCC keeps its
					// value for the comparisons below.
					CONT_OCC.moveTo(CONT_OCC_DIS);
					CONT_OCC_DIS.inspectByteOpt(2, ZERO_STR_LITERAL, FIGURATIVE_SPACE_LITERAL);
					try {
						RETURN_CODE.set(
							Factory.call(
								"c$justify",
								null, new Object[]  {
									CONT_OCC_DIS.byRef(),
									LEFT_JUSTIFY_STR.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}

					// Builds name, open parenthesis, occurrence number up to its first space and
					// close parenthesis: item A in occurrence 2 gives A(2).
					W_EFD_FIELD_NAME.stringByte(
						new CobolVar[] {
							efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
							OPEN_PAREN,
							CONT_OCC_DIS,
							CLOSE_PAREN
							},
						new CobolVar[] {
							NUL_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null
						},
						new boolean[] { false, false, false, false },
						null, false);

					// First 30 bytes of the built name replace the stored name.
					System.arraycopy(
					W_EFD_FIELD_NAME.getMemory(),
					0,
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset(),
					30);
					System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30,
					30);

					ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

					if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_DBTYPE.getMemory(),
						efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
						32);
					}

					if (Factory.cmp(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_FORMAT.getMemory(),
						efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
						32);
					}
					if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
						FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
					{
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
					}
					System.arraycopy(
					ITEM_TYPE.getMemory(),
					ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
					efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					EVAL_TYPE();

					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

					// In the first occurrence the item's own offset is used and remembered; later
					// occurrences use BAK-EFD-FIELD-OFFSET, which then moves on by the item's
					// size.
					if (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue)
					{
						ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
							.moveTo(BAK_EFD_FIELD_OFFSET);
					} else {
						BAK_EFD_FIELD_OFFSET
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						BAK_EFD_FIELD_OFFSET.addToMe(
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
					}

					// One occurrence is complete and more remain. Example, starting at CONT-OCC 1:
					// a 2-byte item at offset 40 with occurs 3 steps back to itself each time,
					// giving Q(1) at 40, Q(2) at 42 and Q(3) at 44.
					if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
						CONT_OCC.tolong() <
						ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
					{
					 	/*---------------------------------------------------------*/
					 	/*   SE IL PADRE HA OCCURS, IDX_FIELD si posiziona sul     */
					 	/*   padre del campo corrente, poi torna indietro di uno   */
						/*---------------------------------------------------------*/
						if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() ==  ONE_NUM.theValue.lnUnscValue)
				 		{
					 		IDX_FIELD.subFromMe(1L);
					 	} else if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue) {

							// Parent with occurs: the three-digit parent index goes into the low
							// half of IDX-FIELD-PARENT and zeros into the high half, then the
							// whole six-digit value replaces IDX-FIELD.
							System.arraycopy(
							XML_RD_PARENT_ITEM_IDX.getMemory(),
							XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()),
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset() + 3, 3);
							System.arraycopy(
							Factory.zeroes,
							0,
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset(), 3);


							System.arraycopy(
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset(),
							IDX_FIELD.getMemory(),
							IDX_FIELD.getOffset(), 6);
					 	 	// Stepping back to one before the parent makes the calling loop
					 	 	// revisit the parent group and then its children.
					 	 	IDX_FIELD.subFromMe(1L);
					 	} else {
					 		IDX_FIELD.subFromMe(1L);
					 	}
						IDX_OCC.set(1L);
						TOT_SIZE_OCC.defaultInitialize();

						// The next occurrence starts right after this entry: offset 14 plus length
						// 6 gives 20.
						long tmpLong2 =
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
							efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

						BAK_EFD_FIELD_OFFSET.set(tmpLong2, 0, false, false);
						CONT_OCC.addToMe(1L);
						return 0;
					} else if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
						CONT_OCC.tolong() ==
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// Last occurrence done: counters, running offset and FIRST-TIME-OCC are
						// cleared so the next table anchors afresh.
						IDX_OCC.setZero();
						CONT_OCC.setZero();
						TOT_SIZE_OCC.defaultInitialize();
						BAK_EFD_FIELD_OFFSET.defaultInitialize();
						FIRST_TIME_OCC.defaultInitialize();
						return 0;
					}
				}
        		}

       			// Elementary field inside two nested tables: one entry per visit, named with both
       			// counters, outer first.
       			if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				   ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue)
			{
		 		/*---------------------------------------------------------*/
				/*   CASO OCC DENTRO OCC                                   */
		 		/*---------------------------------------------------------*/
				efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
					.set(2L);
				efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
				// IDX-OCC2 counts items in the current inner occurrence; it is the distance the
				// rewind below steps back.
				IDX_OCC2.addToMe(1L);

				TOT_SIZE_OCC2.addToMe(
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

				// Entries are written only while the inner counter is within the inner occurs
				// count.
				if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num()
					.intValue()).tolong())
				{
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(
							new int[] { CONT_FIELD.theValue.intValue(), 1}));
					ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(
							new int[] { CONT_FIELD.theValue.intValue(), 2}));
					// Slot 1 holds the outer step (one outer occurrence's size) and slot 2 the
					// inner step.
					SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(
						new int[] { CONT_FIELD.theValue.intValue(), 1}));
					SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(
						new int[] { CONT_FIELD.theValue.intValue(), 2}));


					System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);


					efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue())
					.inspectByteTrailing(FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false);
					// CONT-OCC2 is edited for display in CONT-OCC-DIS, so the counter itself
					// keeps its value for the comparisons that follow.
					CONT_OCC2.moveTo(CONT_OCC_DIS);
					CONT_OCC_DIS.inspectByteOpt(2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL);
					try {
						RETURN_CODE.set(
							Factory.call(
								"c$justify",
								null, new Object[] {
									CONT_OCC_DIS.byRef(), LEFT_JUSTIFY_STR.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}

					// The outer counter is strung in directly and the inner one through
					// CONT-OCC-DIS, each separated by a comma inside the parentheses.
					W_EFD_FIELD_NAME.stringByte(
						new CobolVar[] {
							efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
							OPEN_PAREN,
							CONT_OCC,
							COMMA_LITERAL,
							CONT_OCC_DIS,
							CLOSE_PAREN },
						new CobolVar[] {
							NUL_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null },
						new boolean[] { false, false, false, false,
							false, false },
						null, false);

					System.arraycopy(
					W_EFD_FIELD_NAME.getMemory(),
					0,
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);


					System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset(),
					30);
					System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30,
					30);

					ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

					if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
							ITEM_DBTYPE.getMemory(),
							ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_FIELD_DBTYPE.getMemory(),
							efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
							32);
					}

					if (Factory.cmp(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
							ITEM_FORMAT.getMemory(),
							ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_FIELD_FORMAT.getMemory(),
							efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
							32);
					}

					if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
						FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
					{
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
					}
					System.arraycopy(
							ITEM_TYPE.getMemory(),
							ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
							efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
							30);

					EVAL_TYPE();

					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

					// In the first inner occurrence an item whose declared offset is not past the
					// running offset is placed at the running offset, as happens when the outer
					// table repeats; otherwise its own offset is used and remembered.
					if (CONT_OCC2.tolong() == ONE_NUM.theValue.lnUnscValue)
					{
						if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong()
							<= BAK_EFD_FIELD_OFFSET.tolong())
						{
							BAK_EFD_FIELD_OFFSET
								.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET.addToMe(
								efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong());
						} else {
							ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
								.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
								.moveTo(BAK_EFD_FIELD_OFFSET);
						}
					} else {
						// Later inner occurrences use their own running offset, advanced by the
						// item's size.
						BAK_EFD_FIELD_OFFSET2
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						BAK_EFD_FIELD_OFFSET2.addToMe(
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
					}

					if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() &&
						CONT_OCC2.tolong() <
						ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// Rewinds over the items of this inner occurrence: with children at items
						// 8 and 9, IDX-OCC2 is 2 at item 9, so IDX-FIELD becomes 7 and the loop
						// continues at 8.
						IDX_FIELD.subFromMe(IDX_OCC2.tolong());

						// The inner occurrence's bytes are added to the outer occurrence's total.
						TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
						TOT_SIZE_OCC2.defaultInitialize();
						long tmpLong2 =
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
							efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

						BAK_EFD_FIELD_OFFSET2.set(tmpLong2, 0, false, false);
						CONT_OCC2.addToMe(1L);
						IDX_OCC2.setZero();
						return 0;
					} else
					if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() &&
						CONT_OCC2.tolong() ==
							ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// Inner table exhausted during the last outer occurrence.
						if (CONT_OCC.tolong() ==
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
						{
					/*---------------------------------------------------------*/
					/*   SE TUTTA LA RECORD è STATA LETTA, ESCI                */
					/*---------------------------------------------------------*/
						TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
						// The outer occurrence is also complete, so both tables are finished and
						// all their counters cleared.
						if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())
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
						else if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
							// Outer occurrence not yet full: the running offset continues after
							// this entry and the inner counters restart for the next inner table.
							long tmpLong2 =
								efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
								efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

							BAK_EFD_FIELD_OFFSET2.set(tmpLong2, 0, false, false);

							BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);

							TOT_SIZE_OCC2.defaultInitialize();
							CONT_OCC2.defaultInitialize();
							IDX_OCC2.defaultInitialize();
							FIRST_TIME_OCC2.defaultInitialize();
						}
						} else {
				/*---------------------------------------------------------*/
				/*   OCCURS ESTERNA NON ALL'ULTIMO ELEMENTO: SI DECIDE IN  */
				/*   BASE ALL'OCCURS DEL CAMPO SUCCESSIVO                  */
				/*---------------------------------------------------------*/
							if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ONE_NUM.theValue.lnUnscValue ||
								ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ZERO_NUM.theValue.lnUnscValue)
							{

								// Next item at depth 0, or with another parent: the outer
								// occurrence is over, so IDX-FIELD goes back to just before the
								// outer anchor and the outer counter moves on.
								if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ZERO_NUM.theValue.lnUnscValue ||
							    	XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong())
								{
									long tmpLong2 =
										OCC_MAIN_IDX.tolong() - ONE_NUM.theValue.lnUnscValue;
									IDX_FIELD.set(tmpLong2, 0, false, false);
									CONT_OCC.addToMe(1L);
								}

								// The inner table's counters restart and its bytes join the outer
								// total.
								IDX_OCC2.setZero();
								CONT_OCC2.setZero();
								TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
								BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);
								TOT_SIZE_OCC2.defaultInitialize();
								BAK_EFD_FIELD_OFFSET2.defaultInitialize();
								FIRST_TIME_OCC2.defaultInitialize();
								return 0;

							} else if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  TWO_NUM.theValue.lnUnscValue) {
								// The next item starts another nested table, so only the inner
								// counters restart and this item's name is remembered as the last
								// inner table seen.
								IDX_OCC2.setZero();
								CONT_OCC2.setZero();
								BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);
								System.arraycopy(
									ITEM_NAME.getMemory(),
									ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
									BAK_OCC2_ITEM_NAME.getMemory(),
									BAK_OCC2_ITEM_NAME.getOffset(), 60);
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
			// A plain return means no rewind: the calling loop moves to the next item.
			return 0; //-----> END-PROCEDURE

		}

		/**
		 * Sets W-FLAG-HIDDEN when the current item's name equals a segment name of a multi-segment
		 * key or the name of any other key.
		 */
		private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
			ONE_NUM.moveTo(I2);
			while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				// Multi-segment keys are matched on their segment names, single-segment keys on
				// the key name.
				if (XML_SEGMENTS.atNC(I2.theValue.intValue())
					.tolong() > ONE_NUM.theValue.lnUnscValue)
				{
					ONE_NUM.moveTo(I);
					while (I.theValue.lnUnscValue <=
						NINETY_NINE_LITERAL.theValue.lnUnscValue)
					{
						if (Factory.cmp(
							XML_SEGMENT_NAME.getMemory(),
							XML_SEGMENT_NAME.getOffset(new int[] {
								I2.theValue.intValue(),
								I.theValue.intValue()}),
							32,
							FIGURATIVE_SPACE_LITERAL.getMemory(),
							0,
							FIGURATIVE_SPACE_LITERAL.length()) == 0)
						{
							// A blank segment name ends this key's list; 100 is past the 99 bound,
							// so the loop ends.
							I.set(100L);
							break;
						}
						// Compares the 32-byte segment name with the 60-byte item name.
						if (Factory.cmp(
							XML_SEGMENT_NAME.getMemory(),
							XML_SEGMENT_NAME.getOffset(new int[] {
								I2.theValue.intValue(),
								I.theValue.intValue()}),
							32,
							ITEM_NAME.getMemory(),
							ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
							60) == 0)
						{
							W_FLAG_HIDDEN.set(1L);
							break;
						}

						I.addToMe(1L);
	        	    	}

		        	// The first key that matches ends the search.
		        	if (W_FLAG_HIDDEN.theValue.lnUnscValue ==
					ONE_NUM.theValue.lnUnscValue)
			 	{
					break;
				}
				} else if (Factory.cmp(
					XML_KEY_NAME.getMemory(),
					XML_KEY_NAME.getOffset(I2.theValue.intValue()), 32,
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					60) == 0)
				{
					W_FLAG_HIDDEN.set(1L);
					break;
				}

				I2.addToMe(1L);
			}

			return 0; //-----> END-PROCEDURE
		}

	/**
	 * Like EXTRACT-FIELD but writes the _A table and also stores group items, typed Hidden, so
	 * every group gets an entry and advances the count.
	 */
	private final int EXTRACT_FIELD_ALL() throws GotoException
	{
	W_EFD_FIELD_NAME.setSpace();
    // Clears every part of entry CONT-FIELD in the _A table.
    int[] tmp1 = new int[] {CONT_FIELD.theValue.intValue() };
    XML_FIELD_DESCRIPTION_A.atNC(tmp1);
    XML_FIELD_OFFSET_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_LENGTH_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_TYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_DIGITS_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_SCALE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_DBTYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_FORMAT_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_USER_TYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_CONDITION_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_LEVEL_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_NAME_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize( tmp1[0] );
    for (int i = 1;i <= 16; i++)
      {
      XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize( new int[] {tmp1[0], i} );
      XML_FIELD_OCC_OFFSET_A.atDefaultInitialize( new int[] {tmp1[0], i} );
      }
    XML_FIELD_IDX_A.atDefaultInitialize( tmp1[0] );
    XML_BUF_FIELD_TYPE_A.atDefaultInitialize( tmp1[0] );
    // The same occurs anchoring as in EXTRACT-FIELD, kept with the same shared counters.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC.set( 1L );
        FIRST_TIME_OCC.set( 1L );
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      if( (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue) && (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) )
        {
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() < ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
        {
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      }
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 60 );
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() > ZERO_NUM.theValue.lnUnscValue) )
      {
      if( Factory.cmp( BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), 60 ) != 0 )
        FIRST_TIME_OCC2.setZero();
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC.set( 1L );
        FIRST_TIME_OCC.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
      OCC_MAIN_IDX.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
      SIZE_OCC_MAIN.getMemory();
      }
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    // Group item: stored with name, offset, size, type text Hidden and the other attributes, so
    // FIELD-NAME is non-blank and the entry counts.
    if( ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue )
      {
      System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
      ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
      Factory.cp( HIDDEN_KIND.getMemory(), XML_BUF_FIELD_TYPE_A.atNC( CONT_FIELD.theValue.intValue() ), 30 );
      if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
        System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
      if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
        System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
      if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
        ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
      // Hidden maps to 16, the Alphanum code.
      EVAL_TYPE_ALL();
      XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
      System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
      System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
      }
    else
      {
      // Plain elementary field, built as in EXTRACT-FIELD into the _A table.
      if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
          (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) )
        {
        XML_FIELD_OCCURS_DEPTH_A.atNC( CONT_FIELD.theValue.intValue() ).setZero();
        XML_FIELD_OCCURS_LEVEL_A.setZero();
        System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
        ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
        System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
        if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
          System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
        if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
          System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
        if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
          ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
        EVAL_TYPE_ALL();
        XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ONE_NUM.moveTo( XML_FIELD_OCCURS_LEVEL_A );
        while( XML_FIELD_OCCURS_LEVEL_A.tolong() <= SIXTEEN_LITERAL.theValue.lnUnscValue )
          {
          int[] tmp23 = new int[] {CONT_FIELD.theValue.intValue() ,XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
          XML_FIELD_OCC_MAX_IDX_A.atNC( tmp23 );
          XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize( new int[] {tmp23[0], tmp23[1]} );
          int[] tmp24 = new int[] {CONT_FIELD.theValue.intValue() ,XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
          XML_FIELD_OCC_OFFSET_A.atNC( tmp24 );
          XML_FIELD_OCC_OFFSET_A.atDefaultInitialize( new int[] {tmp24[0], tmp24[1]} );
          XML_FIELD_OCCURS_LEVEL_A.addToMe( 1L );
          }
        System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
        System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
        }
      // Elementary field with one occurs depth, expanded per occurrence as in EXTRACT-FIELD.
      if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
          (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
        {
        XML_FIELD_OCCURS_DEPTH_A.atNC( CONT_FIELD.theValue.intValue() ).set( 1L );
        XML_FIELD_OCCURS_LEVEL_A.set( 1L );
        IDX_OCC.addToMe( 1L );
        TOT_SIZE_OCC.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
        if( CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong() )
          {
          ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          SIZE_OCC_MAIN.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ).inspectByteTrailing( FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false );
          CONT_OCC.inspectByteOpt( 2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL );       
          try
            { RETURN_CODE.set( Factory.call("c$justify", null, new Object[]{CONT_OCC.byRef(),LEFT_JUSTIFY_STR.byVal()} ) );}
          catch(CallOverflowException _jmpProtect)
            { throw new WrapperException( _jmpProtect ); }
          
          
          W_EFD_FIELD_NAME.stringByte( new CobolVar[] {XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ), OPEN_PAREN, CONT_OCC, CLOSE_PAREN}, new CobolVar[] {NUL_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null}, new boolean[] {false, false, false, false} , null, false );
          System.arraycopy( W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
          System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
          ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
            ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
          System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          EVAL_TYPE();
          XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue )
            {
            ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).moveTo( BAK_EFD_FIELD_OFFSET );
            }
          else
            {
            BAK_EFD_FIELD_OFFSET.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            BAK_EFD_FIELD_OFFSET.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
            }
          if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() < ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            if( XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue )
              IDX_FIELD.subFromMe( 1L );
            else
              if( ITEM_OCCURS_DIM.atNC( XML_RD_PARENT_ITEM_IDX.at( IDX_FIELD.num().intValue() ).num().intValue() ).tolong() > ZERO_NUM.theValue.lnUnscValue )
                {
                System.arraycopy(
                        XML_RD_PARENT_ITEM_IDX.getMemory(), XML_RD_PARENT_ITEM_IDX.getOffset( IDX_FIELD.num().intValue() ), 
                        XML_RD_PARENT_ITEM_IDX.getMemory(), IDX_FIELD_PARENT.getOffset() + 3, 
                        3);
                System.arraycopy( Factory.zeroes, 0, XML_RD_PARENT_ITEM_IDX.getMemory(), IDX_FIELD_PARENT.getOffset(), 3 );
                IDX_FIELD_PARENT.getMemory();
                System.arraycopy( IDX_FIELD_PARENT.getMemory(), IDX_FIELD_PARENT.getOffset(), IDX_FIELD_PARENT.getMemory(), IDX_FIELD.getOffset(), 6 );
                IDX_FIELD.getMemory();
                IDX_FIELD.subFromMe( 1L );
                }
              else
                IDX_FIELD.subFromMe( 1L );
            IDX_OCC.set( 1L );
            TOT_SIZE_OCC.defaultInitialize();
            BAK_EFD_FIELD_OFFSET.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
            CONT_OCC.addToMe( 1L );
            return( 0 );
            }
          if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            IDX_OCC.setZero();
            CONT_OCC.setZero();
            TOT_SIZE_OCC.defaultInitialize();
            BAK_EFD_FIELD_OFFSET.defaultInitialize();
            FIRST_TIME_OCC.defaultInitialize();
            return( 0 );
            }
          }
        }
      // Elementary field with two occurs depths, expanded per inner and outer occurrence as in
      // EXTRACT-FIELD.
      if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
          (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
        {
        XML_FIELD_OCCURS_DEPTH_A.atNC( CONT_FIELD.theValue.intValue() ).set( 2L );
        XML_FIELD_OCCURS_LEVEL.addToMe( 1L );
        IDX_OCC2.addToMe( 1L );
        TOT_SIZE_OCC2.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
        if( CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong() )
          {
          ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 2} ) );
          SIZE_OCC_MAIN.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          SIZE_OCC_MAIN2.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 2} ) );
          System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ).inspectByteTrailing( FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false );
          CONT_OCC2.moveTo( CONT_OCC_DIS );
          CONT_OCC_DIS.inspectByteOpt( 2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL )     ;        
          try
            { RETURN_CODE.set( Factory.call("c$justify", null, new Object[]{CONT_OCC_DIS.byRef(),LEFT_JUSTIFY_STR.byVal()} ) );}
          catch(CallOverflowException _jmpProtect)
            { throw new WrapperException( _jmpProtect ); }
          W_EFD_FIELD_NAME.stringByte( new CobolVar[] {XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ), OPEN_PAREN, CONT_OCC, COMMA_LITERAL, CONT_OCC_DIS, CLOSE_PAREN}, new CobolVar[] {NUL_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null}, new boolean[] {false, false, false, false, false, false} , null, false );
          System.arraycopy( W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
          System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
          ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
            ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
          System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          EVAL_TYPE();
          XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( CONT_OCC2.tolong() == ONE_NUM.theValue.lnUnscValue )
            {
            if( ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).tolong() <= BAK_EFD_FIELD_OFFSET.tolong() )
              {
              BAK_EFD_FIELD_OFFSET.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
              BAK_EFD_FIELD_OFFSET.addToMe( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() );
              }
            else
              {
              ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
              XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).moveTo( BAK_EFD_FIELD_OFFSET );
              }
            }
          else
            {
            BAK_EFD_FIELD_OFFSET2.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            BAK_EFD_FIELD_OFFSET2.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
            }
          if( (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()) && (CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            IDX_FIELD.subFromMe( IDX_OCC2.tolong() );
            TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
            TOT_SIZE_OCC2.defaultInitialize();
            BAK_EFD_FIELD_OFFSET2.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
            CONT_OCC2.addToMe( 1L );
            IDX_OCC2.setZero();
            return( 0 );
            }
          if( (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()) && (CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            if( CONT_OCC.tolong() == ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong() )
              {
              TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
              if( TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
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
                return( 0 );
                }
              else
                {
                if( TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong() )
                  {
                  BAK_EFD_FIELD_OFFSET2.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
                  System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                  BAK_EFD_FIELD_OFFSET.getMemory();
                  TOT_SIZE_OCC2.defaultInitialize();
                  CONT_OCC2.defaultInitialize();
                  IDX_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  }
                }
              }
            else
              if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) || 
                  (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) )
                {
                if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() != ZERO_NUM.theValue.lnUnscValue) && 
                    (XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().intValue() ).tolong() == XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong()) )
                  ;
                else
                  {
                  IDX_FIELD.set( OCC_MAIN_IDX.tolong() - ONE_NUM.theValue.lnUnscValue, 0, false , false);
                  CONT_OCC.addToMe( 1L );
                  }
                TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
                IDX_OCC2.setZero();
                CONT_OCC2.setZero();
                System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                BAK_EFD_FIELD_OFFSET.getMemory();
                TOT_SIZE_OCC2.defaultInitialize();
                BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                FIRST_TIME_OCC2.defaultInitialize();
                return( 0 );
                }
              else
                if( ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue )
                  {
                  IDX_OCC2.setZero();
                  CONT_OCC2.setZero();
                  System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                  BAK_EFD_FIELD_OFFSET.getMemory();
                  System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 60 );
                  TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
                  TOT_SIZE_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  TOT_SIZE_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  return( 0 );
                  }
            }
          }
        }
      }
    // A plain return lets the calling loop move to the next item.
    return( 0 );
	}

		/**
		 * Converts the entry's type text into a numeric code after clearing the old one.
		 */
		private final int EVAL_TYPE() throws GotoException {
			int[] PF__subscrs = new int[1];
			PF__subscrs[0] = CONT_FIELD.theValue.intValue();
			XML_FIELD_TYPE.atNC(PF__subscrs);
			XML_FIELD_TYPE.atDefaultInitialize(PF__subscrs[0]);
			// The 30-byte type text is trimmed on the right before the switch; for example
			// PackedSigned gives 9, BinaryUnsigned 12 and Alphanum 16, and text matching no case
			// leaves the cleared value.
			switch (Factory
					.rtrim(XML_BUF_FIELD_TYPE.at(
							CONT_FIELD.theValue.intValue()).toString())) {
			case "NumEdited":
				ZERO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumUnsigned":
				ONE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "NumSignSep":
				TWO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSigned":
				THREE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSepLead":
				FOUR_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumLeading":
				FIVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompSigned":
				SIX_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "CompUnsigned":
				SEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedPositive":
				EIGHT_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedSigned":
				NINE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedUnsigned":
				TEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "BinarySigned":
				ELEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinaryUnsigned":
				TWELVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeSigned":
				THIRTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeUnsigned":
				FOURTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphanum":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAN":
				SEVENTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphbetic":
				EIGHTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAlpha":
				NINETEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "AlphaEdited":
				TWENTY_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Group":
				TWENTY_TWO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Flt":
				TWENTY_THREE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Nat-type":
				TWENTY_FOUR_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustNat":
				TWENTY_FIVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NatEdited":
				TWENTY_SIX_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Wide-type":
				TWENTY_SEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustWide":
				TWENTY_EIGHT_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "WideEdited":
				TWENTY_NINE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			}
			return 0;
		}

		/**
		 * Same conversion for the _A table, with one extra case for the Hidden type of group
		 * entries.
		 */
		private final int EVAL_TYPE_ALL() throws GotoException {
			int[] PF__subscrs = new int[1];
			PF__subscrs[0] = CONT_FIELD.theValue.intValue();
			XML_FIELD_TYPE_A.atNC(PF__subscrs);
			XML_FIELD_TYPE_A.atDefaultInitialize(PF__subscrs[0]);
			switch (Factory.rtrim(XML_BUF_FIELD_TYPE_A.at(
					CONT_FIELD.theValue.intValue()).toString())) {
			// Hidden shares code 16 with Alphanum.
			case "Hidden":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumEdited":
				ZERO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumUnsigned":
				ONE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSignSep":
				TWO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSigned":
				THREE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSepLead":
				FOUR_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumLeading":
				FIVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompSigned":
				SIX_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompUnsigned":
				SEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedPositive":
				EIGHT_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedSigned":
				NINE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedUnsigned":
				TEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinarySigned":
				ELEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinaryUnsigned":
				TWELVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeSigned":
				THIRTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeUnsigned":
				FOURTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphanum":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAN":
				SEVENTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphbetic":
				EIGHTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAlpha":
				NINETEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "AlphaEdited":
				TWENTY_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Group":
				TWENTY_TWO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Flt":
				TWENTY_THREE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Nat-type":
				TWENTY_FOUR_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustNat":
				TWENTY_FIVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NatEdited":
				TWENTY_SIX_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Wide-type":
				TWENTY_SEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustWide":
				TWENTY_EIGHT_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "WideEdited":
				TWENTY_NINE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			}
			return 0;
		}

		/**
		 * Always throws GobackException, which parseNode absorbs.
		 */
		private final int EXIT_METHOD() throws GotoException {
			throw GobackException.go;
		}

		/**
		 * Entry for a PERFORM; it swallows every Throwable, whereas parseNode calls methodPerform
		 * and catches only GobackException.
		 */
		@Override
		public void perform(int start_section, int exit_section) {
			try {
				methodPerform(start_section, exit_section);
			} catch (Throwable t) {
			}
		}

		// Runs the sections from start_section onwards, falling through
		// until exit_section has run or a section jumps elsewhere.
		private final void methodPerform(int start_section, int exit_section) {
			// stop_run set to 1 ends the loop; a positive return or GotoException jumps to that
			// section, and falling past section 7 throws StopRunException with RETURN-CODE.
			int stop_run = 0;

			for (int PF__startSect = start_section; stop_run == 0;) {
				try {
					switch (PF__startSect) {
					case 1:
						if ((PF__startSect = START_METHOD_1()) > 0)
							continue;
						if (exit_section == 1) {
							stop_run = 1;
							continue;
						}
					case 2:
						if ((PF__startSect = EXTRACT_FIELD()) > 0)
							continue;
						if (exit_section == 2) {
							stop_run = 1;
							continue;
						}
					case 3:
						if ((PF__startSect = CHECK_IF_HIDDEN_KEY()) > 0)
							continue;
						if (exit_section == 3) {
							stop_run = 1;
							continue;
						}
					case 4:
						if ((PF__startSect = EXTRACT_FIELD_ALL()) > 0)
							continue;
						if (exit_section == 4) {
							stop_run = 1;
							continue;
						}
					case 5:
						if ((PF__startSect = EVAL_TYPE()) > 0)
							continue;
						if (exit_section == 5) {
							stop_run = 1;
							continue;
						}
					case 6:
						if ((PF__startSect = EVAL_TYPE_ALL()) > 0)
							continue;
						if (exit_section == 6) {
							stop_run = 1;
							continue;
						}
					case 7:
						if ((PF__startSect = EXIT_METHOD()) > 0)
							continue;
						if (exit_section == 7) {
							stop_run = 1;
							continue;
						}
					default:
					{
						throw new StopRunException(RETURN_CODE.toint());
					}
					}
				} catch (GotoException ge) {
					PF__startSect = ge.parNum;
				} catch (ExitSectionException ese) {
					stop_run = 1;
				}
			}
		}
}

	/**
	 * Prefix of the message START-METHOD-1 prints when JDOM fails to parse the file.
	 */
	static final PicX JDOM_ERROR_PREFIX = Factory.getStrLiteral("JDOM Exception while parsing XML: ");

	/**
	 * Numeric literals for the type codes that EVAL-TYPE and EVAL-TYPE-ALL move into the entry.
	 */
	static final NumericVar TEN_NUM = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar ELEVEN_NUM = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar TWELVE_NUM = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar THIRTEEN_NUM = Factory.getNumLiteral(13L, 2, 0,
			false);
	static final NumericVar FOURTEEN_NUM = Factory.getNumLiteral(14L, 2, 0,
			false);
	static final NumericVar SEVENTEEN_NUM = Factory.getNumLiteral(17L, 2, 0,
			false);
}
