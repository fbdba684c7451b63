package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {

	private Memory RESULT_XMLWALKER_MEM;
	private PicX RESULT_XMLWALKER;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_CONDITION_COUNT;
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
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;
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
	private PicX BUF_FIELD_TYPE;
	private PicX BUF_CONDITION_TYPE;
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX THREE_DIM_BRACKETS = Factory.getStrLiteral("[][][]");
	static final PicX TWO_DIM_BRACKETS = Factory.getStrLiteral("[][]");
	static final PicX ONE_DIM_BRACKETS = Factory.getStrLiteral("[]");

	class ElementScanner implements VelteraModule {

		private Memory RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private Memory TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private PicX SIZE_EDITED_STR;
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
		private Memory TMP_NEXT_OFFSET_MEM;
		private NumericVar TMP_NEXT_OFFSET;
		private Memory TMP_PRIOR_SIZE_MEM;
		private NumericVar TMP_PRIOR_SIZE;
		private Memory ARRAY_BRACKETS_VALUES_MEM;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX ARRAY_BRACKET_ONE;
		private PicX ARRAY_BRACKET_TWO;
		private PicX ARRAY_BRACKET_THREE;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private Memory SPLIT_NAME_MEM;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;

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
	}
}
