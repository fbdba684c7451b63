package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {

	/**
	 * Condition record layout, 114 bytes: type (1), flag (1), other conditions (82, bytes 2-83)
	 * and table name (30, bytes 84-113). The XML-CONDITION-DESCRIPTION table in the constructor
	 * repeats this layout 64 times, so any change here has to be made there as well.
	 */
	private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(
			EFD_CONDITION_DESCRIPTION_MEM, 0, 114, false, null, null, null, "EFD-CONDITION-DESCRIPTION", false,
			false);
	/**
	 * Covers bytes 2-83. Inside it, the field number sits at 2-3, the field name at 4-33 and the
	 * 50-byte field value at 34-83.
	 */
	private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2, 82, false, null, null,
			null, "EFD-OTHER-CONDITIONS", false, false);
	/**
	 * These 36 bytes redefine the start of the field value as two signed 18-digit display numbers.
	 * 2 x 18 = 36, so the area ends at 70, inside the 84-byte limit of the value.
	 */
	private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL, 34, 36, false, null, null, null,
			"EFD-OTHER-FIELD-NUMS", false, false);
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

	public efdParser() {

		// Offsets of subordinate items are absolute within their top-level record.
		EFD_OTHER_FIELD_NUMS.setAsRedefines();
		EFD_COND_VAL_1 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 34, 18, false, null, null, null,
				"EFD-COND-VAL-1", false, 18, 0, true, false, false);
		EFD_COND_VAL_2 = Factory.getVarDisplayAcu(EFD_OTHER_FIELD_NUMS, 52, 18, false, null, null, null,
				"EFD-COND-VAL-2", false, 18, 0, true, false, false);
		// These 4 bytes overlay the field number and the first two bytes of the field name, so the
		// two views never hold separate data. A record is read either as a field-value condition
		// or as a pair of condition numbers, never as both.
		EFD_AND_CONDITIONS = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 2, 4, false, null, null, null,
				"EFD-AND-CONDITIONS", false, false);
		EFD_AND_CONDITIONS.setAsRedefines();
		// This 2-byte COMP-X holds up to 4 digits, so condition numbers above 9999 cannot be
		// stored here.
		EFD_CONDITION_1 = Factory.getVarCompX(EFD_AND_CONDITIONS, 2, 2, false, null, null, null, "EFD-CONDITION-1", false, 4, 0, false, false, false);
		EFD_CONDITION_2 = Factory.getVarCompX(EFD_AND_CONDITIONS, 4, 2, false, null, null, null, "EFD-CONDITION-2", false, 4, 0, false, false, false);
		EFD_CONDITION_TABLENAME = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 84, 30, false, null, null, null,
				"EFD-CONDITION-TABLENAME", false, false);
		// Field description record, 215 bytes. The fixed part is 4+4+1+4+2+32+32+2+2+1+30+1 = 115
		// bytes, followed by 16 x 4 = 64 bytes of occurs table, the 6-digit index and the 30-byte
		// type buffer: 115+64+6+30 = 215.
		EFD_FIELD_DESCRIPTION_MEM = Factory.getMem(215);
		EFD_FIELD_DESCRIPTION = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION_MEM, 0, 215, false, null, null, null, "EFD-FIELD-DESCRIPTION", false, false);
		// COMP-X widths set the digit capacity. A 4-byte field holds 9 digits, a 2-byte field 4
		// digits and a 1-byte field 2 digits.
		EFD_FIELD_OFFSET = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 0, 4, false, null, null, null, "EFD-FIELD-OFFSET", false, 9, 0, false, false, false);
		EFD_FIELD_LENGTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 4, 4, false, null, null, null, "EFD-FIELD-LENGTH", false, 9, 0, false, false, false);
		EFD_FIELD_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 8, 1, false, null, null, null, "EFD-FIELD-TYPE", false, 2, 0, false, false, false);
		EFD_FIELD_DIGITS = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 9, 4, false, null, null, null, "EFD-FIELD-DIGITS", false, 9, 0, false, false, false);
		// Signed binary field, so a scale can be negative.
		EFD_FIELD_SCALE = Factory.getVarBinary(EFD_FIELD_DESCRIPTION, 13, 2, false, null, null, null, "EFD-FIELD-SCALE", false, 3, 0, true, false, false, false);
		EFD_FIELD_DBTYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 15, 32, false, null, null, null, "EFD-FIELD-DBTYPE", false, false);
		EFD_FIELD_FORMAT = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 47, 32, false, null, null, null, "EFD-FIELD-FORMAT", false, false);
		EFD_FIELD_USER_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 79, 2, false, null, null, null, "EFD-FIELD-USER-TYPE", false, 4, 0, false, false, false);
		EFD_FIELD_CONDITION = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 81, 2, false, null, null, null, "EFD-FIELD-CONDITION", false, 4, 0, false, false, false);
		EFD_FIELD_LEVEL = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 83, 1, false, null, null, null, "EFD-FIELD-LEVEL", false, 2, 0, false, false, false);
		EFD_FIELD_NAME = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 84, 30, false, null, null, null, "EFD-FIELD-NAME", false, false);
		EFD_FIELD_OCCURS_DEPTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 114, 1, false, null, null, null, "EFD-FIELD-OCCURS-DEPTH", false, 2, 0, false, false, false);
		// Up to 16 entries of 4 bytes each, at bytes 115-178. Each entry is a 2-byte maximum index
		// followed by a 2-byte offset, so both values are limited to 4 digits.
		EFD_FIELD_OCCURS_TABLE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 115, 4, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCCURS-TABLE", false, false);
		EFD_FIELD_OCC_MAX_IDX = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 115, 2, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCC-MAX-IDX", false, 4, 0, false, false, false);
		EFD_FIELD_OCC_OFFSET = Factory.getVarCompX(EFD_FIELD_OCCURS_TABLE, 117, 2, false, null, 
				new int[]{4}, 
				new int[]{16}, "EFD-FIELD-OCC-OFFSET", false, 4, 0, false, false, false);
		// Display field, 6 digits, at bytes 179-184, placed right after the 64-byte occurs table
		// (115+64 = 179).
		EFD_FIELD_IDX = Factory.getVarDisplayAcu(EFD_FIELD_DESCRIPTION, 179, 6, false, null, null, null,
				"EFD-FIELD-IDX", false, 6, 0, false, false, false);
		EFD_BUF_FIELD_TYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 185, 30, false, null, null, null,
				"EFD-BUF-FIELD-TYPE", false, false);
		// Work area of 338413 bytes. Every item below is placed at an absolute offset inside it,
		// so the sizes have to add up exactly. The last item, BUF-CONDITION-TYPE, starts at 338411
		// and is 2 bytes long, which makes up the total.
		RESULT_XMLWALKER_MEM = Factory.getMem(338413);
		RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null,
				"RESULT-XMLWALKER", false, false);
		// Header layout: select name 0-31, file type 32-41, record lengths 42-57, six counters and
		// flags 58-73, and three 5-digit occurs numbers 74-88. The item table begins at 89.
		XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null, null, "XML-SELECT-NAME",
				false, false);
		XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null, null, "XML-FILETYPE",
				false, false);
		XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null, null, null, "XML-MAXRECLEN",
				false, 8, 0, false, false, false);
		XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null, null, null, "XML-MINRECLEN",
				false, 8, 0, false, false, false);
		XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX",
				false, 3, 0, false, false, false);
		XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT",
				false, 3, 0, false, false, false);
		XML_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 64, 3, false, null, null, null,
				"XML-CONDITION-COUNT", false, 3, 0, false, false, false);
		XML_SIMPLE_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 67, 3, false, null, null, null,
				"XML-SIMPLE-CONDITION-COUNT", false, 3, 0, false, false, false);
		XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 70, 1, false, null, null, null, "XML-IN-KEY", false,
				1, 0, false, false, false);
		XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 71, 2, false, null, null, null, "XML-LEVEL", false, 2,
				0, false, false, false);
		XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 73, 1, false, null, null, null,
				"XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
		XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 74, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 79, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
		XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 84, 5, false, null, null, null,
				"XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
		// 512 item entries of 381 bytes each start at 89. 381 x 512 = 195072, and 89 + 195072 =
		// 195161, which is exactly where XML-KEYS begins. Resizing this table means shifting every
		// offset that follows.
		XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, 
				new int[]{381}, 
				new int[]{512}, "XML-ITEM", false, false);
		// Subordinate offsets below are absolute. ITEM-LEVEL at 89 is byte 0 of entry 1, and the
		// runtime adds 381 for each later entry.
		ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
		ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
		ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-NAME", false, false);
		ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 152, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-CHILD-NAME", false, false);
		ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 184, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-PARENT-NAME", false, false);
		ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 216, 60, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-JNAME", false, false);
		ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
		ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-TYPE", false, false);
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
		ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 422, 32, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-MAXVALUE", false, false);
		// Tells how many of the three ITEM-OCCURS-n counts apply. With one digit it can hold at
		// most 9.
		ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, 
				new int[]{381}, 
				new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);

		// A 15-byte group made of three 5-digit counts (455-459, 460-464, 465-469). It ends at 470
		// = 89 + 381, the last byte of the entry.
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
		// 35982 bytes: a 14-byte header (195161-195174) plus 64 keys of 562 bytes (14 + 64 x 562 =
		// 35982). It ends at 231143, where XML-ARRAY-CLASSES starts.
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
		// Each key is 50 fixed bytes (offset 5, size 5, name 32, duplicate flag 6, segment count
		// 2) followed by 16 segment names of 32 bytes: 50 + 512 = 562.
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
		// Two-dimensional item. Segment j of key i is found at 195225 + (i-1) x 562 + (j-1) x 32,
		// and the starting offset is 195175 + 50.
		XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, 
				new int[]{562,32}, 
				new int[]{64,16}, "XML-SEGMENT-NAME", false, false);
		// 4100 bytes: two 2-digit counters, then two parallel tables of 64 names each, 32 bytes
		// per name. The COBOL names fill 231147-233194 and the class names 233195-235242 (231147 +
		// 64 x 32 = 233195). Entry n of the first table pairs with entry n of the second.
		XML_ARRAY_CLASSES = Factory.getVarAlphanum(RESULT_XMLWALKER, 231143, 4100, false, null, null, null,
				"XML-ARRAY-CLASSES", false, false);
		XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231143, 2, false, null, null, null,
				"XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES, 231145, 2, false, null, null, null,
				"XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
		XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 231147, 32, false, null, 
				new int[]{32}, 
				new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
		// Starts after all 64 CBLNAME entries, not next to each one. The tables are parallel, not
		// interleaved.
		XML_ARRAY_CLASS = Factory.getVarAlphanum(XML_ARRAY_CLASSES, 233195, 32, false, null,
				new int[]{32}, 
				new int[]{64}, "XML-ARRAY-CLASS", false, false);
		XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235243, 5, false, null, null, null,
				"XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
		XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235248, 3, false, null, null, null,
				"XML-REC-DEF-IDX", false, 3, 0, false, false, false);
		XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null,
				"XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
		// 512 record-definition entries of 201 bytes each: 2+60+40+5+6+6+6+6+6+1+3+60 = 201.
		// 235254 + 512 x 201 = 338166, where IDX-KEY begins.
		XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, 
				false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-REC-DEF", false, false);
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
		// These two filler sizes are signed, so each can hold a negative difference.
		XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
		XML_RD_AFTER_FILLER_USED = Factory.getVarDisplayAcu(XML_REC_DEF, 235391, 1, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-AFTER-FILLER-USED", false, 1, 0, false, false, false);
		XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
		XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, 
				new int[]{201}, 
				new int[]{512}, "XML-RD-REDEFINES", false, false);
		// Scalar work fields from 338166 on. The ZERO_NUM and ONE_NUM arguments give their
		// starting values: the CONT-OCC counters start at 1 and the sizes and flags at 0.
		IDX_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338166, 3, false, ZERO_NUM, null, null, "IDX-KEY", false, 3, 0, false, false, false);
		IDX_SEG = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338169, 2, false, ZERO_NUM, null, null, "IDX-SEG", false, 2, 0, false, false, false);
		IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, ZERO_NUM, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
		IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, ZERO_NUM, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
		FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, FIGURATIVE_SPACE_LITERAL, null, null, "FIELD-NAME", false, false);
		CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, ONE_NUM, null, null, "CONT-OCC", false, 6, 0, false, false, false);
		CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
		OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
		IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
		TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
		FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
		// Declared with length 0, so it takes no bytes. CONT-OCC2 sharing offset 338286 does not
		// overlap it in storage.
		BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
		CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, ONE_NUM, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
		OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
		IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
		TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
		FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
		// Three digits here, against six in the first two sets, so this counter and its index stop
		// at 999.
		CONT_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338323, 3, false, ONE_NUM, null, null, "CONT-OCC3", false, 3, 0, false, false, false);
		OCC_MAIN_IDX3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338326, 3, false, null, null, null, "OCC-MAIN-IDX3", false, 3, 0, false, false, false);
		SIZE_OCC_MAIN3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338329, 6, false, ZERO_NUM, null, null, "SIZE-OCC-MAIN3", false, 6, 0, false, false, false);
		IDX_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338335, 3, false, null, null, null, "IDX-OCC3", false, 3, 0, false, false, false);
		TOT_SIZE_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338338, 6, false, ZERO_NUM, null, null, "TOT-SIZE-OCC3", false, 6, 0, false, false, false);
		FIRST_TIME_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338344, 1, false, ZERO_NUM, null, null, "FIRST-TIME-OCC3", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338345, 6, false, ZERO_NUM, null, null, "BAK-EFD-FIELD-OFFSET3", false, 6, 0, false, false, false);
		BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null, null, null, "BAK-OCC2-ITEM-NAME", false, false);
		BUF_CONDITION_TYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 338411, 2, false, null, null, null, "BUF-CONDITION-TYPE", false, false);
		// Zero-length item backed by its own empty memory. Its contents depend on whatever is
		// assigned to it later.
		BAK_XMLNAME_MEM = Factory.getMem(0);
		BAK_XMLNAME = Factory.getVarXAnyLength(BAK_XMLNAME_MEM, 0, 0, false, null, null, null, "BAK-XMLNAME", false, false);
		// The flags and index below each get their own memory block, outside RESULT-XMLWALKER, so
		// resizing the work area leaves them in place.
		ALLINFO_MEM = Factory.getMem(1);
		ALLINFO = Factory.getVarDisplayAcu(ALLINFO_MEM, 0, 1, false, ZERO_NUM, null, null, "ALLINFO", false, 1, 0, false, false, false);
		FIRSTALLINFO_MEM = Factory.getMem(1);
		FIRSTALLINFO = Factory.getVarDisplayAcu(FIRSTALLINFO_MEM, 0, 1, false, ONE_NUM, null, null, "FIRSTALLINFO", false, 1, 0, false, false, false);
		BUFF_IDX_MEM = Factory.getMem(6);
		BUFF_IDX = Factory.getVarDisplayAcu(BUFF_IDX_MEM, 0, 6, false, ZERO_NUM, null, null, "BUFF-IDX", false, 6, 0, false, false, false);
		// A 4-byte native int with 9 digits, not a COMP-X field.
		XML_FIELD_OCCURS_LEVEL_MEM = Factory.getMem(4);
		XML_FIELD_OCCURS_LEVEL = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_MEM, 0, 4, false, null, null, null, "XML-FIELD-OCCURS-LEVEL", false, 9, 0, false, false, false);

		// 99999 descriptions of 215 bytes each: 215 x 99999 = 21499785 bytes, about 20 MB,
		// allocated in every instance. The second copy further down doubles that.
		XML_FIELD_DESCRIPTION_MEM = Factory.getMem(21499785);
		// Entry n starts at (n-1) x 215. The layout matches EFD-FIELD-DESCRIPTION byte for byte,
		// so a whole record can be moved between the two as one 215-byte block.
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
		// Two-dimensional item. Slot j of field i is at (i-1) x 215 + 115 + (j-1) x 4.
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
		// 64 condition entries of 114 bytes each, 7296 bytes in total, with the same layout as
		// EFD-CONDITION-DESCRIPTION.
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
		// Same overlay as EFD-OTHER-FIELD-NUMS, repeated in each of the 64 entries: two signed
		// 18-digit values in bytes 34-69.
		XML_OTHER_FIELD_NUMS = Factory.getVarAlphanum(XML_OTHER_FIELD_VAL, 34, 36, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-OTHER-FIELD-NUMS", false, false);
		XML_OTHER_FIELD_NUMS.setAsRedefines();
		XML_COND_VAL_1 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 34, 18, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-COND-VAL-1", false, 18, 0, true, false, false);
		XML_COND_VAL_2 = Factory.getVarDisplayAcu(XML_OTHER_FIELD_NUMS, 52, 18, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-COND-VAL-2", false, 18, 0, true, false, false);
		// Overlays the field number and the start of the field name in every entry, as in the
		// single record above.
		XML_AND_CONDITIONS = Factory.getVarAlphanum(XML_OTHER_CONDITIONS, 2, 4, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-AND-CONDITIONS", false, false);
		XML_AND_CONDITIONS.setAsRedefines();
		XML_CONDITION_1 = Factory.getVarCompX(XML_AND_CONDITIONS, 2, 2, false, null, new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-1", false, 4, 0, false, false, false);
		XML_CONDITION_2 = Factory.getVarCompX(XML_AND_CONDITIONS, 4, 2, false, null, new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-2", false, 4, 0, false, false, false);
		XML_CONDITION_TABLENAME = Factory.getVarAlphanum(XML_CONDITION_DESCRIPTION, 84, 30, false, null,
				new int[] { 114 }, new int[] { 64 }, "XML-CONDITION-TABLENAME", false, false);
		// A second, independent field-description table with the same 215 x 99999 layout, so the
		// two sets of entries can be held at the same time without overwriting each other.
		XML_FIELD_OCCURS_LEVEL_A_MEM = Factory.getMem(4);
		XML_FIELD_OCCURS_LEVEL_A = Factory.getVarInt(XML_FIELD_OCCURS_LEVEL_A_MEM, 0, 4, false, null, null, null,
				"XML-FIELD-OCCURS-LEVEL-A", false, 9, 0, false, false, false);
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

}
