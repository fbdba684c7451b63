package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Runtime class for the XML walker; its only member holds the record layout used by the module.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
	// initial values of the ARRAY-BRACKETS-VALUES fillers and of RETURN-CODE
	static final PicX $57$;
	static final PicX $62$;
	static final PicX $60$;
	static final NumericVar $11$;
	static final PicX $59$;
	static final PicX $58$;
	static final PicX $61$;
	/**
	 * Module storage. Each field is a Factory view over bytes. A field whose first argument is
	 * another field shares that field's bytes at the given offset and length rather than owning a
	 * getMem array, so changing one length means rechecking every offset that follows it.
	 */
	class _2 implements VelteraModule
	{
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		/**
		 * This initializer runs before the constructor body, so the view is built over
		 * SIZE-EDITED-NUM as it stands when the fields are initialised. The constructor then marks
		 * it as a redefinition of those same 6 bytes.
		 */
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null, "SIZE-EDITED-STR", false, false);
		private byte[] SIGN_STR$0;
		private PicX SIGN_STR;
		private byte[] COMP_STR$0;
		private PicX COMP_STR;
		private byte[] SCALE_STR$0;
		private PicX SCALE_STR;
		private byte[] DECIMALS_STR$0;
		private PicX DECIMALS_STR;
		private byte[] INT_DIGITS$0;
		private NumericVar INT_DIGITS;
		private byte[] INTEGER_STR$0;
		private PicX INTEGER_STR;
		private byte[] NUM_PIC$0;
		private PicX NUM_PIC;
		private byte[] TMP_NEXT_OFFSET$0;
		private NumericVar TMP_NEXT_OFFSET;
		private byte[] TMP_PRIOR_SIZE$0;
		private NumericVar TMP_PRIOR_SIZE;
		private byte[] TMP_SIZE$0;
		private NumericVar TMP_SIZE;
		private byte[] W_COND_VALUE$0;
		private PicX W_COND_VALUE;
		private byte[] WS_NEXT_LOGIC_OP$0;
		private PicX WS_NEXT_LOGIC_OP;
		private byte[] ARRAY_BRACKETS_VALUES$0;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER$8;
		private PicX FILLER$9;
		private PicX FILLER$10;
		private PicX FILLER$11;
		private PicX FILLER$12;
		private PicX FILLER$13;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private byte[] SPLIT_NAME$0;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		public byte[] RESULT_XMLWALKER$0;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_RETCODE;
		public PicX XML_RETMESSAGE;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public NumericVar XML_OCCURS_NUMBER_4;
		public NumericVar XML_OCCURS_NUMBER_5;
		public NumericVar XML_OCCURS_NUMBER_6;
		public NumericVar XML_WITH_REDEFINES;
		private byte[] MAX_XML_ITEM_MAX$0;
		private NumericVar MAX_XML_ITEM_MAX;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar ITEM_CONDITION;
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
		public PicX ITEM_MAXVALUE;
		public NumericVar ITEM_REDEF_IDX;
		public NumericVar ITEM_PREV_FILLER_SIZE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		public NumericVar ITEM_OCCURS_4;
		public NumericVar ITEM_OCCURS_5;
		public NumericVar ITEM_OCCURS_6;
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_T_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public PicX XML_KEY;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_SEGMENT_IDX;
		public PicX XML_SEGMENT_LIST;
		
		
		_2()
		{
			SIZE_EDITED_STR.setAsRedefines();
			SIGN_STR$0 = Factory.getMem(1);
			SIGN_STR = Factory.getVarAlphanumPrv(SIGN_STR$0, 0, 1, false, null, null, null, "SIGN-STR", false, false);
			COMP_STR$0 = Factory.getMem(30);
			COMP_STR = Factory.getVarAlphanumPrv(COMP_STR$0, 0, 30, false, null, null, null, "COMP-STR", false, false);
			SCALE_STR$0 = Factory.getMem(15);
			SCALE_STR = Factory.getVarAlphanum(SCALE_STR$0, 0, 15, false, null, null, null, "SCALE-STR", false, false);
			DECIMALS_STR$0 = Factory.getMem(15);
			DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR$0, 0, 15, false, null, null, null, "DECIMALS-STR", false, false);
			INT_DIGITS$0 = Factory.getMem(2);
			INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS$0, 0, 2, false, null, null, null, "INT-DIGITS", false, 2, 0, false, false, false);
			INTEGER_STR$0 = Factory.getMem(15);
			INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR$0, 0, 15, false, null, null, null, "INTEGER-STR", false, false);
			NUM_PIC$0 = Factory.getMem(1);
			NUM_PIC = Factory.getVarAlphanumPrv(NUM_PIC$0, 0, 1, false, null, null, null, "NUM-PIC", false, false);
			TMP_NEXT_OFFSET$0 = Factory.getMem(6);
			TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET$0, 0, 6, false, null, null, null, "TMP-NEXT-OFFSET", false, 6, 0, true, false, false);
			TMP_PRIOR_SIZE$0 = Factory.getMem(6);
			TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE$0, 0, 6, false, null, null, null, "TMP-PRIOR-SIZE", false, 6, 0, true, false, false);
			TMP_SIZE$0 = Factory.getMem(3);
			TMP_SIZE = Factory.getVarDisplayAcu(TMP_SIZE$0, 0, 3, false, null, null, null, "TMP-SIZE", false, 3, 0, false, false, false);
			W_COND_VALUE$0 = Factory.getMem(30);
			W_COND_VALUE = Factory.getVarAlphanum(W_COND_VALUE$0, 0, 30, false, null, null, null, "W-COND-VALUE", false, false);
			WS_NEXT_LOGIC_OP$0 = Factory.getMem(3);
			WS_NEXT_LOGIC_OP = Factory.getVarAlphanumPrv(WS_NEXT_LOGIC_OP$0, 0, 3, false, null, null, null, "WS-NEXT-LOGIC-OP", false, false);
			// The 72 bytes hold six 12-byte fillers, each filled from its own static initial
			// value: FILLER$8 from $57$ at offset 0, then $58$ at 12, $59$ at 24, $60$ at 36, $61$
			// at 48 and $62$ at 60.
			ARRAY_BRACKETS_VALUES$0 = Factory.getMem(72);
			ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES$0, 0, 72, false, null, null, null, "ARRAY-BRACKETS-VALUES", false, false);
			FILLER$8 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 12, false, $57$, null, null, null, false, false);
			FILLER$9 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 12, 12, false, $58$, null, null, null, false, false);
			FILLER$10 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 24, 12, false, $59$, null, null, null, false, false);
			FILLER$11 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 36, 12, false, $60$, null, null, null, false, false);
			FILLER$12 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 48, 12, false, $61$, null, null, null, false, false);
			FILLER$13 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 60, 12, false, $62$, null, null, null, false, false);
			// Redefines the same 72 bytes, so the filler values can be read as a table. It must
			// stay 72 long, which is six entries of 12.
			ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 72, false, null, null, null, "ARRAY-BRACKETS", false, false);
			ARRAY_BRACKETS.setAsRedefines();
			// Table of 6 entries with a 12-byte step. Entry n starts at byte (n-1)*12, so
			// ARRAY-BRACKET(3) starts at offset 24 and reads the value loaded from $59$.
			ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS, 0, 12, false, null, new int[]{12}, new int[]{6}, "ARRAY-BRACKET", false, false);
			// 68 bytes split as 32 for NAME-CHILD, 32 for NAME-PARENT and 4 for NAME-OF. The three
			// views cover the buffer with no gap.
			SPLIT_NAME$0 = Factory.getMem(68);
			SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME$0, 0, 68, false, null, null, null, "SPLIT-NAME", false, false);
			NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME, 0, 32, false, null, null, null, "NAME-CHILD", false, false);
			NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME, 32, 32, false, null, null, null, "NAME-PARENT", false, false);
			NAME_OF = Factory.getVarAlphanum(SPLIT_NAME, 64, 4, false, null, null, null, "NAME-OF", false, false);
			// The result record gets no byte array of its own here. Every XML-* view below sits at
			// an absolute offset inside it.
			RESULT_XMLWALKER$0 = null;
			// 143929 is exactly where XML-RECS begins. The offsets give the dynamic tables no
			// bytes of their own: XML-ITEM and XML-KEY-COUNT both start at 2063, and
			// XML-ITEM-OCC-EXPANDED and XML-RECS-IDX both start at 143925.
			RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 143929, false, null, null, null, "RESULT-XMLWALKER", false, false);
			XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 4, 2, false, null, null, null, "XML-RETCODE", false, 2, 0, true, false, false);
			XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER, 6, 2000, false, null, null, null, "XML-RETMESSAGE", false, false);
			XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2022, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
			XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2028, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false, false, false);
			XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2029, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false, false, false);
			XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2031, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
			// Six 5-digit counters placed back to back from 2032 in steps of 5. The last ends at
			// 2062, where XML-WITH-REDEFINES starts.
			XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2032, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2037, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2042, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_4 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2047, 5, false, null, null, null, "XML-OCCURS-NUMBER-4", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_5 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2052, 5, false, null, null, null, "XML-OCCURS-NUMBER-5", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_6 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2057, 5, false, null, null, null, "XML-OCCURS-NUMBER-6", false, 5, 0, false, false, false);
			XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2062, 1, false, null, null, null, "XML-WITH-REDEFINES", false, 1, 0, false, false, false);
			// Each MAX-* value is a separate 4-byte binary field outside the result record. It is
			// passed to setDynamic as the size holder of one dynamic table.
			MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
			// One XML-ITEM entry is 343 bytes. Its sub-fields use offsets relative to the entry
			// start, and ITEM-OCCURS-6 at 338 plus 5 ends exactly at 343.
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			// Every sub-field of a dynamic table is registered with setInDynamic before the
			// table's own setDynamic call. The same order is kept for all dynamic tables here.
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_ELEMENTARY.setInDynamic(null);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_CONDITION.setInDynamic(null);
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
			ITEM_NAME.setInDynamic(null);
			ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-CHILD-NAME", false, false);
			ITEM_CHILD_NAME.setInDynamic(null);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
			ITEM_PARENT_NAME.setInDynamic(null);
			ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 129, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-JNAME", false, false);
			ITEM_JNAME.setInDynamic(null);
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_OFFSET.setInDynamic(null);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
			ITEM_TYPE.setInDynamic(null);
			ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 227, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-JTYPE", false, false);
			ITEM_JTYPE.setInDynamic(null);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_SIZE.setInDynamic(null);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_DIGITS.setInDynamic(null);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_SCALE.setInDynamic(null);
			ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 269, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-MAXVALUE", false, false);
			ITEM_MAXVALUE.setInDynamic(null);
			ITEM_REDEF_IDX = Factory.getVarDisplayAcu(XML_ITEM, 301, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-REDEF-IDX", false, 5, 0, false, false, false);
			ITEM_REDEF_IDX.setInDynamic(null);
			// Built with the same extra true flag as TMP-PRIOR-SIZE and XML-RD-PRIOR-FILLER-SIZE,
			// unlike the other ITEM-* numbers.
			ITEM_PREV_FILLER_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 306, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-PREV-FILLER-SIZE", false, 6, 0, true, false, false);
			ITEM_PREV_FILLER_SIZE.setInDynamic(null);
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 313, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
			ITEM_OCCURS_1.setInDynamic(null);
			ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 318, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
			ITEM_OCCURS_2.setInDynamic(null);
			ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM, 323, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
			ITEM_OCCURS_3.setInDynamic(null);
			ITEM_OCCURS_4 = Factory.getVarDisplayAcu(XML_ITEM, 328, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-4", false, 5, 0, false, false, false);
			ITEM_OCCURS_4.setInDynamic(null);
			ITEM_OCCURS_5 = Factory.getVarDisplayAcu(XML_ITEM, 333, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-5", false, 5, 0, false, false, false);
			ITEM_OCCURS_5.setInDynamic(null);
			ITEM_OCCURS_6 = Factory.getVarDisplayAcu(XML_ITEM, 338, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-6", false, 5, 0, false, false, false);
			ITEM_OCCURS_6.setInDynamic(null);
			// Called only after all 23 sub-fields above are registered, with MAX-XML-ITEM-MAX as
			// the size holder.
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
			XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2063, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2065, 2, false, null, null, null, "XML-SEGMENT-T-COUNT", false, 2, 0, false, false, false);
			XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2067, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);
			XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER, 2069, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
			XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2075, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
			// Fixed table of 64 entries of 2152 bytes each, from 2077 to 139805. The next field,
			// XML-ARRAY-CLASS-IDX, starts at 139807.
			XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 2077, 2152, false, null, new int[]{2152},  new int[]{64}, "XML-KEY", false, false);
			// Unlike the XML-ITEM sub-fields, the XML-KEY sub-fields use absolute offsets into the
			// result record. One entry runs from 2077 through 2152 to 4229: name 60, duplicate 6,
			// two 2-digit counters, segments 16x70=1120, part count 2, part names 16x60=960.
			XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 2077, 60, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-NAME", false, false);
			XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 2137, 6, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
			XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY, 2143, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY, 2145, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-IDX", false, 2, 0, false, false, false);
			// Nested table of 16 segments of 70 bytes in each key: offset 5, size 5 and name 60.
			// From 2147, sixteen entries end at 3267, where XML-KEY-PART-COUNT begins.
			XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY, 2147, 70, false, null, new int[]{2152,70}, new int[]{64, 16}, "XML-SEGMENT-LIST", false, false);
			XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2147, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-OFFSET", false, 5, 0, false, false, false);
			XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2152, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-SIZE", false, 5, 0, false, false, false);
			XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST, 2157, 60, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
			XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY, 3267, 2, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-PART-COUNT", false, 2, 0, false, false, false);
			// Sixteen 60-byte part names per key. This is the last field of the entry, ending 2152
			// bytes after the entry start.
			XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY, 3269, 60, false, null, new int[]{2152,60}, new int[]{64, 16}, "XML-KEY-PART-NAME", false, false);
			XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 139807, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
			// Two parallel tables of 64 entries of 32 bytes each, 2048 bytes per table. 139809
			// plus 2048 gives 141857, where XML-ARRAY-CLASS starts, and 141857 plus 2048 gives
			// 143905, where XML-REC-DEF-LAST-OCCURS starts.
			XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 139809, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
			XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER, 141857, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
			XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143905, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
			XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143910, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
			XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143913, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			// Dynamic table sized by MAX-XML-REC-DEF-MAX. Its sub-fields use offsets relative to
			// the entry, and the last one ends at 131.
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
			XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 0, 2, false, null, new int[]{0}, new int[]{0}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
			XML_RD_LEVEL.setInDynamic(null);
			XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 2, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-NAME", false, false);
			XML_RD_NAME.setInDynamic(null);
			XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 62, 40, false, null, new int[]{0}, new int[]{0}, "XML-RD-PIC", false, false);
			XML_RD_PIC.setInDynamic(null);
			XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 102, 5, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
			XML_RD_OCCURS.setInDynamic(null);
			XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 107, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
			XML_RD_OCCURS_SIZE.setInDynamic(null);
			XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 113, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_SIZE.setInDynamic(null);
			XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 119, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_OFFSET.setInDynamic(null);
			XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 125, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
			XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			// No sub-fields are registered for this table, so setDynamic follows its creation
			// directly.
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
			XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143925, 2, false, null, null, null, "XML-RECS-IDX", false, 2, 0, false, false, false);
			XML_TABLE_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143927, 2, false, null, null, null, "XML-TABLE-COUNT", false, 2, 0, false, false, false);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			// One XML-RECS entry holds a name and a table name of 60 bytes each, then a condition
			// index at 130. The two any-length condition strings are both placed at offset 130.
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			XML_REC_NAME = Factory.getVarAlphanum(XML_RECS, 0, 60, false, null, new int[]{0}, new int[]{0}, "XML-REC-NAME", false, false);
			XML_REC_NAME.setInDynamic(null);
			XML_TABLENAME = Factory.getVarAlphanum(XML_RECS, 60, 60, false, null, new int[]{0}, new int[]{0}, "XML-TABLENAME", false, false);
			XML_TABLENAME.setInDynamic(null);
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS, 130, 2, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-IDX", false, 2, 0, false, false, false);
			XML_REC_COND_IDX.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			// Dynamic table nested inside each XML-RECS entry, as the two-level arrays show, with
			// each entry 139 bytes. Its sub-fields end at 130: level 2, logic op 3 at offset 3,
			// field 60, op 2, original op 2, value 30 and the value again in 30 more bytes.
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS, 133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
			XML_REC_COND_LEVEL = Factory.getVarDisplayAcu(XML_REC_COND_OCC, 0, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-LEVEL", false, 2, 0, false, false, false);
			XML_REC_COND_LEVEL.setInDynamic(null);
			XML_REC_COND_LOGIC_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 3, 3, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-LOGIC-OP", false, false);
			XML_REC_COND_LOGIC_OP.setInDynamic(null);
			XML_REC_COND_FIELD = Factory.getVarAlphanum(XML_REC_COND_OCC, 6, 60, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-FIELD", false, false);
			XML_REC_COND_FIELD.setInDynamic(null);
			XML_REC_COND_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 66, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OP", false, false);
			XML_REC_COND_OP.setInDynamic(null);
			XML_REC_COND_ORIG_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 68, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-ORIG-OP", false, false);
			XML_REC_COND_ORIG_OP.setInDynamic(null);
			XML_REC_COND_VALUE = Factory.getVarAlphanum(XML_REC_COND_OCC, 70, 30, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-VALUE", false, false);
			XML_REC_COND_VALUE.setInDynamic(null);
			XML_REC_COND_VALUE_NOQ = Factory.getVarAlphanum(XML_REC_COND_OCC, 100, 30, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-VALUE-NOQ", false, false);
			XML_REC_COND_VALUE_NOQ.setInDynamic(null);
			// The inner table gets its size holder before the outer XML-RECS call, the same order
			// as sub-fields before their parent everywhere else here.
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
			XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
			RETURN_CODE$0 = Factory.getMem(8);
			// 8-byte binary with 18 digits, initialised from $11$ as the static comment describes.
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $11$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);			
		}
	}

}
