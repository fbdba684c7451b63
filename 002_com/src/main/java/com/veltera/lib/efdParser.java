package com.veltera.lib;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements com.veltera.rts.VelteraClass {
	public static final java.lang.String[] $comp_flags$ = 
		new java.lang.String[] { "efdParser", "-oe",
			"-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib"
			,"-jc","-cghv","-g","-jj"};
	/**
	 * This is a repeating figurative built from a single 0x00 byte. Moving it into a field fills
	 * every byte of that field with 0x00, whatever the field's length.
	 */
	final static com.veltera.types.LiteralAll ALL_NULL_LITERAL = com.veltera.rts.Factory.getAllLiteral(new byte[] {0x0});
	/**
	 * This is the figurative ZERO. Numeric targets receive the value zero, and alphanumeric
	 * targets are filled with zero characters.
	 */
	final static com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO_LITERAL = com.veltera.rts.Factory.getFigurativeZero(false);
	/**
	 * The EFD description record is one 222-byte buffer. Every field declared below is a view onto
	 * it rather than separate storage, so a write through one field is visible through every field
	 * that overlaps it.
	 */
	private byte[] EFD_DESCRIPTION_MEM = com.veltera.rts.Factory.getMem(222);
	private PicX EFD_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION_MEM, 0, 222, false, null, null, null, "EFD-DESCRIPTION", false, false);
	/**
	 * Offsets in these declarations count from the start of the record, even when the parent
	 * passed is a subgroup. EFD_OTHER_FIELDNUM, for example, sits at byte 2, which is also where
	 * EFD_OTHER_CONDITIONS begins. Moving or resizing any field means recomputing the offsets of
	 * every field after it.
	 */
	private NumericVar EFD_VERSION = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 0+0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
	/**
	 * The three text fields are laid out back to back: select name at bytes 1-30, filename at
	 * 31-60 and filetype at 61-70. Each has a fixed width, so longer text does not fit.
	 */
	private PicX EFD_SELECT_NAME = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 1+0, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 31+0, 30, false, null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = com.veltera.rts.Factory.getVarAlphanum(EFD_DESCRIPTION, 61+0, 10, false, null, null, null, "EFD-FILETYPE", false, false);
	/**
	 * Both record sizes are 4-byte binary fields allowing 9 digits, at bytes 71-74 (max) and 75-78
	 * (min).
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 71+0, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 75+0, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	/**
	 * The key count is a single binary byte with 2 digits. It sits alongside the 16-entry segment
	 * table and the 120-entry EFD_NUM_KEY_FLDS table, which hold per-key data.
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 79+0, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	/**
	 * From byte 80 to byte 101 the record holds eleven 2-byte counters and indexes in a row: 80 +
	 * 11 * 2 = 102. That is where EFD_NUM_KEY_FLDS starts.
	 */
	private NumericVar EFD_NUMBER_CONDITIONS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 80+0, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	private NumericVar EFD_NUMBER_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 82+0, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 84+0, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 86+0, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 88+0, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 90+0, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	/**
	 * The saved, minimum and maximum field indexes share the record with EFD_FIELD_INDEX. Clearing
	 * EFD_DESCRIPTION therefore resets them as well.
	 */
	private NumericVar SAVE_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 92+0, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 94+0, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MAX_EFD_FIELD_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 96+0, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 98+0, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 100+0, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	/**
	 * EFD_NUM_KEY_FLDS is a table of 120 one-byte entries starting at byte 102: 102 + 120 = 222.
	 * It fills the record exactly, so a larger table or any new field after it needs a bigger
	 * getMem size.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = com.veltera.rts.Factory.getVarCompX(EFD_DESCRIPTION, 102+0, 1, false, null, new int[] { 1 }, new int[] { 120 }, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	/**
	 * The key group is 598 bytes: the 596-byte key description followed by the 2-byte
	 * EFD_KEY_INDEX_BUF at bytes 596-597.
	 */
	private byte[] EFD_KEY_DESCRIPTION_GROUP_MEM = com.veltera.rts.Factory.getMem(598);
	private PicX EFD_KEY_DESCRIPTION_GROUP = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP_MEM, 0, 598, false, null, null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
	private PicX EFD_KEY_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP, 0+0, 596, false, null, null, null, "EFD-KEY-DESCRIPTION", false, false);
	/**
	 * The segment count and duplicate flag are display digits, not binary like most of the other
	 * numeric fields. They take 2 bytes and 1 byte, which puts the segment table at byte 3.
	 */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = com.veltera.rts.Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0+0, 2, false, null, null, null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
	private NumericVar EFD_ALLOW_DUP_FLAG = com.veltera.rts.Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 2+0, 1, false, null, null, null, "EFD-ALLOW-DUP-FLAG", false, 1, 0, false, false, false);
	/**
	 * This is a table of 16 segment entries of 5 bytes each, covering bytes 3-82: 3 + 16 * 5 = 83.
	 * The 16 limits how many segments one key description can hold.
	 */
	private PicX EFD_SEGMENT_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 3+0, 5, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-DESCRIPTION", false, false);
	/**
	 * Inside each 5-byte segment entry, the first byte is the length (binary, up to 2 digits) and
	 * the next 4 bytes are the offset (binary, up to 9 digits). Both are declared with the same
	 * 5-byte stride and 16 occurrences as their parent, so index n addresses the same entry in all
	 * three.
	 */
	private NumericVar EFD_SEGMENT_LENGTH = com.veltera.rts.Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 3+0, 1, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-LENGTH", false, 2, 0, false, false, false);
	private NumericVar EFD_SEGMENT_OFFSET = com.veltera.rts.Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 4+0, 4, false, null, new int[] { 5 }, new int[] { 16 }, "EFD-SEGMENT-OFFSET", false, 9, 0, false, false, false);
	/**
	 * This byte at offset 83 lies between the segment table (ending at 82) and the key-field table
	 * (starting at 84). Changing the segment entry size or count moves it.
	 */
	private NumericVar EFD_NUM_OF_KEY_FIELDS = com.veltera.rts.Factory.getVarCompX(EFD_KEY_DESCRIPTION, 83+0, 1, false, null, null, null, "EFD-NUM-OF-KEY-FIELDS", false, 2, 0, false, false, false);
	/**
	 * This is a table of 16 key-field entries of 32 bytes each, covering bytes 84-595: 84 + 16 *
	 * 32 = 596. Each entry is a 30-byte name followed by a 2-byte binary field number.
	 */
	private PicX EFD_KEY_FIELDS = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 84+0, 32, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELDS", false, false);
	private PicX EFD_KEY_FIELD_NAME = com.veltera.rts.Factory.getVarAlphanum(EFD_KEY_FIELDS, 84+0, 30, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELD-NAME", false, false);
	private NumericVar EFD_KEY_FIELD_NUM = com.veltera.rts.Factory.getVarCompX(EFD_KEY_FIELDS, 114+0, 2, false, null, new int[] { 32 }, new int[] { 16 }, "EFD-KEY-FIELD-NUM", false, 4, 0, false, false, false);
	/**
	 * EFD_KEY_INDEX_BUF lies outside EFD_KEY_DESCRIPTION. Moving or clearing only the key
	 * description leaves this value as it was.
	 */
	private NumericVar EFD_KEY_INDEX_BUF = com.veltera.rts.Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP, 596+0, 2, false, null, null, null, "EFD-KEY-INDEX-BUF", false, 4, 0, false, false, false);
	/**
	 * The condition record is 114 bytes. Its named fields cover bytes 0-83 only.
	 */
	private byte[] EFD_CONDITION_DESCRIPTION_MEM = com.veltera.rts.Factory.getMem(114);
	private PicX EFD_CONDITION_DESCRIPTION = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION_MEM, 0, 114, false, null, null, null, "EFD-CONDITION-DESCRIPTION", false, false);
	private NumericVar EFD_CONDITION_TYPE = com.veltera.rts.Factory.getVarCompX(EFD_CONDITION_DESCRIPTION, 0+0, 1, false, null, null, null, "EFD-CONDITION-TYPE", false, 2, 0, false, false, false);
	private PicX EFD_CONDITION_FLAG = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 1+0, 1, false, null, null, null, "EFD-CONDITION-FLAG", false, false);
	/**
	 * The other-conditions area spans bytes 2-83: a 2-byte field number, a 30-byte field name and
	 * a 50-byte value (2 + 30 + 50 = 82).
	 */
	private PicX EFD_OTHER_CONDITIONS = com.veltera.rts.Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2+0, 82, false, null, null, null, "EFD-OTHER-CONDITIONS", false, false);
	private NumericVar EFD_OTHER_FIELDNUM = com.veltera.rts.Factory.getVarCompX(EFD_OTHER_CONDITIONS, 2+0, 2, false, null, null, null, "EFD-OTHER-FIELDNUM", false, 4, 0, false, false, false);
	private PicX EFD_OTHER_FIELDNAME = com.veltera.rts.Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 4+0, 30, false, null, null, null, "EFD-OTHER-FIELDNAME", false, false);
	private PicX EFD_OTHER_FIELD_VAL = com.veltera.rts.Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 34+0, 50, false, null, null, null, "EFD-OTHER-FIELD-VAL", false, false);
	/**
	 * EFD_OTHER_FIELD_NUMS overlays the first 36 bytes of EFD_OTHER_FIELD_VAL, starting at the
	 * same byte 34. Writing either one changes the other.
	 */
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
	private byte[] BAK_XMLNAME_MEM;
	private PicX BAK_XMLNAME;
	private byte[] ALLINFO_MEM;
	private NumericVar ALLINFO;
	private byte[] FIRSTALLINFO_MEM;
	private NumericVar FIRSTALLINFO;
	private byte[] BUFF_IDX_MEM;
	private NumericVar BUFF_IDX;
	private byte[] XML_FIELD_OCCURS_LEVEL_MEM;
	private NumericVar XML_FIELD_OCCURS_LEVEL;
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
	/**
	 * This prefix ends with a colon and a space, so text appended directly after it reads as a
	 * separate part of the message.
	 */
	static final PicX JDOM_ERROR_PREFIX_LITERAL = com.veltera.rts.Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	static final PicX COMMA_LITERAL = com.veltera.rts.Factory.getStrLiteral(",");
	/**
	 * The numeric literals here are each declared with 2 digits and scale 0, so they only hold
	 * integers from 0 to 99.
	 */
	static final com.veltera.types.NumericVar TEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(10L, 2, 0, false);
	static final com.veltera.types.NumericVar NINETY_NINE_LITERAL = com.veltera.rts.Factory.getNumLiteral(99L, 2, 0, false);
	static final com.veltera.types.NumericVar ELEVEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(11L, 2, 0, false);
	static final com.veltera.types.NumericVar TWELVE_LITERAL = com.veltera.rts.Factory.getNumLiteral(12L, 2, 0, false);
	static final com.veltera.types.NumericVar THIRTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(13L, 2, 0, false);
	static final com.veltera.types.NumericVar FOURTEEN_LITERAL = com.veltera.rts.Factory.getNumLiteral(14L, 2, 0, false);
	/**
	 * The operator literals are two-character codes. They are compared as fixed-length
	 * alphanumerics, so a padded or longer value from elsewhere must match these exact bytes.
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
}
