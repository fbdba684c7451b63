package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {

	private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION_MEM, 0, 114, false, null, null, null, "EFD-CONDITION-DESCRIPTION", false, false);
	private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2, 82, false, null, null, null, "EFD-OTHER-CONDITIONS", false, false);
	private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL, 34, 36, false, null, null, null, "EFD-OTHER-FIELD-NUMS", false, false);
	private NumericVar EFD_COND_VAL_1 ; 
	private NumericVar EFD_COND_VAL_2; 

	private PicX EFD_AND_CONDITIONS ;
	private NumericVar EFD_CONDITION_1 ; 
	private NumericVar EFD_CONDITION_2 ; 

	private PicX EFD_CONDITION_TABLENAME ;

	private Memory EFD_FIELD_DESCRIPTION_MEM ;
	private PicX EFD_FIELD_DESCRIPTION ;
	private NumericVar EFD_FIELD_OFFSET ; 
	private NumericVar EFD_FIELD_LENGTH ; 
	private NumericVar EFD_FIELD_TYPE ; 
	private NumericVar EFD_FIELD_DIGITS ; 
	private NumericVar EFD_FIELD_SCALE ;
	private PicX EFD_FIELD_DBTYPE ;
	private PicX EFD_FIELD_FORMAT ;
	private NumericVar EFD_FIELD_USER_TYPE ;
	private NumericVar EFD_FIELD_CONDITION ; 
	private NumericVar EFD_FIELD_LEVEL ; 
	private PicX EFD_FIELD_NAME ;
	private NumericVar EFD_FIELD_OCCURS_DEPTH ; 
	private PicX EFD_FIELD_OCCURS_TABLE ;
	private NumericVar EFD_FIELD_OCC_MAX_IDX ; 
	private NumericVar EFD_FIELD_OCC_OFFSET ; 
	private NumericVar EFD_FIELD_IDX ; 
	private PicX EFD_BUF_FIELD_TYPE ;


	private Memory RESULT_XMLWALKER_MEM ;
	private PicX RESULT_XMLWALKER ;
	private PicX XML_SELECT_NAME ;
	private PicX XML_FILETYPE ;
	private NumericVar XML_MAXRECLEN ; 
	private NumericVar XML_MINRECLEN ; 
	private NumericVar XML_ITEM_IDX ; 
	private NumericVar XML_ITEM_COUNT ; 
	private NumericVar XML_CONDITION_COUNT ; 
	private NumericVar XML_SIMPLE_CONDITION_COUNT ; 
	private NumericVar XML_IN_KEY ; 
	private NumericVar XML_LEVEL ; 
	private NumericVar XML_OCCURS_LEVEL ; 
	private NumericVar XML_OCCURS_NUMBER_1 ; 
	private NumericVar XML_OCCURS_NUMBER_2 ; 
	private NumericVar XML_OCCURS_NUMBER_3 ; 

	private PicX XML_ITEM ;
	private NumericVar ITEM_LEVEL ;
	private NumericVar ITEM_ELEMENTARY ;
	private PicX ITEM_NAME ;
	private PicX ITEM_CHILD_NAME ;
	private PicX ITEM_PARENT_NAME ;
	private PicX ITEM_JNAME ;
	private NumericVar ITEM_OFFSET ;
	private PicX ITEM_TYPE ;
	private PicX ITEM_JTYPE ;
	private NumericVar ITEM_SIZE ;
	private NumericVar ITEM_DIGITS ;
	private NumericVar ITEM_SCALE ;
	private PicX ITEM_DBTYPE ;
	private PicX ITEM_FORMAT ;
	private NumericVar ITEM_CONDITION ;
	private PicX ITEM_MAXVALUE ;
	private NumericVar ITEM_OCCURS_DIM ;
	private PicX ITEM_OCCURS ;
	private NumericVar ITEM_OCCURS_1 ;
	private NumericVar ITEM_OCCURS_2 ;
	private NumericVar ITEM_OCCURS_3 ;

	private PicX XML_KEYS ;
	private NumericVar XML_KEY_COUNT ;
	private NumericVar XML_SEGMENT_COUNT ;
	private NumericVar XML_KEY_IDX ;
	private PicX XML_KEY_G_DUPLICATE ;
	private NumericVar XML_KEY_G_SEGMENTS ;
	private PicX XML_KEY ;
	private NumericVar XML_KEY_OFFSET ;
	private NumericVar XML_KEY_SIZE ;
	private PicX XML_KEY_NAME ;
	private PicX XML_KEY_DUPLICATE ;
	private NumericVar XML_SEGMENTS ;
	private PicX XML_SEGMENT_NAME ;
	private PicX XML_ARRAY_CLASSES ;
	private NumericVar XML_ARRAY_CLASS_COUNT ; 
	private NumericVar XML_ARRAY_CLASS_IDX ; 
	private PicX XML_ARRAY_CLASS_CBLNAME ;
	private PicX XML_ARRAY_CLASS ;
	
	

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
		IDX_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338166, 3, false, NUM_INIT_VALUE, null, null, "IDX-KEY", false, 3, 0, false, false, false);
		IDX_SEG = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338169, 2, false, NUM_INIT_VALUE, null, null, "IDX-SEG", false, 2, 0, false, false, false);
		IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, NUM_INIT_VALUE, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
		IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, NUM_INIT_VALUE, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
		FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, FIELD_NAME_INIT_VALUE, null, null, "FIELD-NAME", false, false);
		CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, COUNTER_INIT_VALUE, null, null, "CONT-OCC", false, 6, 0, false, false, false);
		CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
		OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, NUM_INIT_VALUE, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
		IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
		TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, NUM_INIT_VALUE, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
		FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, NUM_INIT_VALUE, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, NUM_INIT_VALUE, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
		// Zero-length any-length item laid at the same offset as CONT_OCC2. It occupies no bytes
		// of its own, so the next field starts at the same address.
		BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
		CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, COUNTER_INIT_VALUE, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
		OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
		SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, NUM_INIT_VALUE, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
		IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
		TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, NUM_INIT_VALUE, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
		FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, NUM_INIT_VALUE, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, NUM_INIT_VALUE, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
		CONT_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338323, 3, false, COUNTER_INIT_VALUE, null, null, "CONT-OCC3", false, 3, 0, false, false, false);
		OCC_MAIN_IDX3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338326, 3, false, null, null, null, "OCC-MAIN-IDX3", false, 3, 0, false, false, false);
		SIZE_OCC_MAIN3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338329, 6, false, NUM_INIT_VALUE, null, null, "SIZE-OCC-MAIN3", false, 6, 0, false, false, false);
		IDX_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338335, 3, false, null, null, null, "IDX-OCC3", false, 3, 0, false, false, false);
		TOT_SIZE_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338338, 6, false, NUM_INIT_VALUE, null, null, "TOT-SIZE-OCC3", false, 6, 0, false, false, false);
		FIRST_TIME_OCC3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338344, 1, false, NUM_INIT_VALUE, null, null, "FIRST-TIME-OCC3", false, 1, 0, false, false, false);
		BAK_EFD_FIELD_OFFSET3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338345, 6, false, NUM_INIT_VALUE, null, null, "BAK-EFD-FIELD-OFFSET3", false, 6, 0, false, false, false);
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
		ALLINFO = Factory.getVarDisplayAcu(ALLINFO_MEM, 0, 1, false, NUM_INIT_VALUE, null, null, "ALLINFO", false, 1, 0, false, false, false);
		FIRSTALLINFO_MEM = Factory.getNotOptmzdMem(1);
		FIRSTALLINFO = Factory.getVarDisplayAcu(FIRSTALLINFO_MEM, 0, 1, false, COUNTER_INIT_VALUE, null, null, "FIRSTALLINFO", false, 1, 0, false, false, false);
		BUFF_IDX_MEM = Factory.getNotOptmzdMem(6);
		BUFF_IDX = Factory.getVarDisplayAcu(BUFF_IDX_MEM, 0, 6, false, NUM_INIT_VALUE, null, null, "BUFF-IDX", false, 6, 0, false, false, false);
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

}
