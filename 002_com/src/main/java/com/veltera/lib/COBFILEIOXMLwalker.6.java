/*
 * Builds, in one inner module, the storage views an XML walker reads and writes. Each field is
 * either a raw byte buffer (the *_MEM fields, sized by Factory.getMem) or a typed PicX/NumericVar
 * view that Factory lays over a buffer or over a parent view at a given offset and length. The
 * constructor creates each parent before the views placed inside it. It calls setDynamic on a
 * table only after the table's fields exist and its leaf fields are marked with setInDynamic. The
 * largest structure, RESULT-XMLWALKER, holds the return code and message, fixed tables of keys and
 * array classes, and tables whose entry counts live in private MAX_* integer counters. The static
 * PicX fields supply the starting contents of the bracket fillers and of RETURN-CODE.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Static constants and the nested module that lays out the XML walker's working storage
// and result areas.
public class COBFILEIOXMLwalker implements VelteraClass {

	// Initial values of the six fillers of ARRAY-BRACKETS-VALUES
	static final PicX ArrayBracketValue1;
	static final PicX ArrayBracketValue2;
	static final PicX ArrayBracketValue3;
	static final PicX ArrayBracketValue4;
	static final PicX ArrayBracketValue5;
	static final PicX ArrayBracketValue6;
	// Initial value of RETURN-CODE
	static final NumericVar ZERO;
	/**
	 * Non-static inner class, so each instance is tied to an enclosing COBFILEIOXMLwalker. All
	 * layout work happens in the constructor, and the fields keep the references Factory returns.
	 */
	class WalkerLayoutModule implements VelteraModule {
		private byte[]	RETURN_CODE_MEM;
		private NumericVar		RETURN_CODE;
		private byte[]	TRANSACTION_STATUS_MEM;
		private PicX		TRANSACTION_STATUS;
		/**
		 * This is a field initialiser, so it runs before the constructor body. It makes a
		 * 6-character view at offset 0 of SIZE_EDITED_NUM, which the constructor's first statement
		 * then flags with setAsRedefines.
		 */
		private PicX		SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0,6, false, null, null, null, "SIZE-EDITED-STR", false, false);
		private byte[]	SIGN_STR_MEM;
		private PicX		SIGN_STR;
		private byte[]	COMP_STR_MEM;
		private PicX		COMP_STR;
		private byte[]	SCALE_STR_MEM;
		private PicX		SCALE_STR;
		private byte[]	DECIMALS_STR_MEM;
		private PicX		DECIMALS_STR;
		private byte[]	INT_DIGITS_MEM;
		private NumericVar		INT_DIGITS;
		private byte[]	INTEGER_STR_MEM;
		private PicX	INTEGER_STR;
		private byte[]	NUM_PIC_MEM;
		private PicX	NUM_PIC;
		private byte[]	TMP_NEXT_OFFSET_MEM;
		private NumericVar		TMP_NEXT_OFFSET;
		private byte[]	TMP_PRIOR_SIZE_MEM;
		private NumericVar		TMP_PRIOR_SIZE;
		private byte[]	TMP_SIZE_MEM;
		private NumericVar		TMP_SIZE;
		private byte[]	W_COND_VALUE_MEM;
		private PicX	W_COND_VALUE;
		private byte[]	WS_NEXT_LOGIC_OP_MEM;
		private PicX	WS_NEXT_LOGIC_OP;
		/**
		 * ARRAY_BRACKETS_VALUES, FILLER_1 to FILLER_6, ARRAY_BRACKETS and ARRAY_BRACKET are all
		 * views of the same 72-byte buffer.
		 */
		private byte[] ARRAY_BRACKETS_VALUES_MEM;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER_1;
		private PicX FILLER_2;
		private PicX FILLER_3;
		private PicX FILLER_4;
		private PicX FILLER_5;
		private PicX FILLER_6;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		/**
		 * SPLIT_NAME is one 68-byte buffer seen three ways: NAME_CHILD, NAME_PARENT and NAME_OF
		 * are consecutive slices of it.
		 */
		private byte[]	SPLIT_NAME_MEM;
		private PicX		SPLIT_NAME;
		private PicX		NAME_CHILD;
		private PicX		NAME_PARENT;
		private PicX		NAME_OF;
		
		/**
		 * The public fields from here down are RESULT-XMLWALKER and its sub-fields. The private
		 * MAX_* counters declared between them size the dynamic tables.
		 */
		public byte[] 	RESULT_XMLWALKER_MEM;
		public PicX 	RESULT_XMLWALKER;
		public NumericVar 	XML_RETCODE;
		public PicX 	XML_RETMESSAGE;
		public NumericVar 	XML_ITEM_IDX;
		public NumericVar 	XML_IN_KEY;
		public NumericVar 	XML_LEVEL;
		public NumericVar	XML_OCCURS_LEVEL;
		public NumericVar 	XML_OCCURS_NUMBER_1;      
		public NumericVar 	XML_OCCURS_NUMBER_2;      
		public NumericVar 	XML_OCCURS_NUMBER_3;      
		public NumericVar 	XML_OCCURS_NUMBER_4;      
		public NumericVar 	XML_OCCURS_NUMBER_5;      
		public NumericVar 	XML_OCCURS_NUMBER_6;      
		public NumericVar 	XML_WITH_REDEFINES;
		
		/**
		 * This 4-byte integer is later passed to XML_ITEM.setDynamic. MAX_XML_REC_DEF_MAX,
		 * MAX_XML_ITEM_OCC_EXP_MAX, MAX_XML_RECS and MAX_REC_CONDS play the same role for
		 * XML_REC_DEF, XML_ITEM_OCC_EXPANDED, XML_RECS and XML_REC_COND_OCC.
		 */
		private byte[]	 		MAX_XML_ITEM_MAX_MEM;
		private NumericVar 		MAX_XML_ITEM_MAX;
		
		public PicX 	XML_ITEM;
		public NumericVar 	ITEM_LEVEL;
		public NumericVar 	ITEM_ELEMENTARY;
		public NumericVar 	ITEM_CONDITION;
		public PicX 	ITEM_NAME;      
		public PicX 	ITEM_CHILD_NAME;
		public PicX 	ITEM_PARENT_NAME;
		public PicX 	ITEM_JNAME;      
		public NumericVar 	ITEM_OFFSET;
		public PicX 	ITEM_TYPE;
		public PicX 	ITEM_JTYPE;
		public NumericVar 	ITEM_SIZE;
		public NumericVar 	ITEM_DIGITS;
		public NumericVar 	ITEM_SCALE;
		public PicX 	ITEM_MAXVALUE;
		public NumericVar 	ITEM_REDEF_IDX;
		public NumericVar 	ITEM_OCCURS_DIM;
		public NumericVar 	ITEM_OCCURS_1;
		public NumericVar 	ITEM_OCCURS_2;
		public NumericVar 	ITEM_OCCURS_3;
		public NumericVar 	ITEM_OCCURS_4;
		public NumericVar 	ITEM_OCCURS_5;
		public NumericVar 	ITEM_OCCURS_6;
		public NumericVar 	XML_KEY_COUNT;
		public NumericVar 	XML_SEGMENT_T_COUNT;
		public NumericVar 	XML_KEY_IDX;
		public PicX 	XML_KEY_G_DUPLICATE;
		public NumericVar 	XML_KEY_G_SEGMENTS;
		public PicX 	XML_KEY;         
		public PicX 	XML_KEY_NAME;
		public PicX 	XML_KEY_DUPLICATE;
		public NumericVar 	XML_SEGMENT_COUNT;
		public NumericVar 	XML_SEGMENT_IDX;
		public PicX 	XML_SEGMENT_LIST;
		public NumericVar 	XML_SEGMENT_OFFSET;
		public NumericVar 	XML_SEGMENT_SIZE;
		public PicX 	XML_SEGMENT_NAME;
		public NumericVar 	XML_KEY_PART_COUNT;
		public PicX 	XML_KEY_PART_NAME;
		public NumericVar 	XML_ARRAY_CLASS_IDX;
		public PicX 	XML_ARRAY_CLASS_CBLNAME;
		public PicX 	XML_ARRAY_CLASS;
		public NumericVar 	XML_REC_DEF_LAST_OCCURS;
		public NumericVar 	XML_REC_DEF_IDX;
		public NumericVar 	XML_REC_DEF_COUNT;
		
		private byte[]	 		MAX_XML_REC_DEF_MAX_MEM;
		private NumericVar 		MAX_XML_REC_DEF_MAX;
		
		public PicX 	XML_REC_DEF;
		public NumericVar 	XML_RD_LEVEL;
		public PicX 	XML_RD_NAME;
		public PicX 	XML_RD_PIC;
		public NumericVar 	XML_RD_OCCURS;
		public NumericVar 	XML_RD_OCCURS_SIZE;
		public NumericVar 	XML_RD_ORIGINAL_SIZE;
		public NumericVar 	XML_RD_ORIGINAL_OFFSET;
		public NumericVar 	XML_RD_PRIOR_FILLER_SIZE;
		
		private byte[]	 		MAX_XML_ITEM_OCC_EXP_MAX_MEM;
		private NumericVar 		MAX_XML_ITEM_OCC_EXP_MAX;
		
		public PicX 	XML_ITEM_OCC_EXPANDED;
		public NumericVar 	XML_RECS_IDX;
		public NumericVar 	XML_TABLE_COUNT;
		
		private byte[]	 		MAX_XML_RECS_MEM;
		private NumericVar 		MAX_XML_RECS;
		
		public PicX 	XML_RECS;
		public PicX 	XML_REC_NAME;
		public PicX 	XML_TABLENAME;
		public PicX 	XML_REC_COND_STRING;
		public PicX 	XML_REC_COND_STRING_AR;
		public NumericVar 	XML_REC_COND_IDX;
		
		private byte[]	 		MAX_REC_CONDS_MEM;
		private NumericVar 		MAX_REC_CONDS;
		
		public PicX 	XML_REC_COND_OCC;
		public NumericVar 	XML_REC_COND_LEVEL;
		public PicX 	XML_REC_COND_LOGIC_OP;
		public PicX 	XML_REC_COND_FIELD;
		public PicX 	XML_REC_COND_OP;
		public PicX 	XML_REC_COND_ORIG_OP;
		public PicX 	XML_REC_COND_VALUE;
		public PicX 	XML_REC_COND_VALUE_NOQ;
		
		/**
		 * Factory takes the enclosing buffer or parent view as its first argument. Every view is
		 * therefore built after the thing it sits in, and the statement order below keeps that
		 * rule.
		 */
		WalkerLayoutModule() {
			// SIZE_EDITED_STR already exists from its field initialiser; this step only flags it
			// as overlaying bytes owned by another field.
			SIZE_EDITED_STR.setAsRedefines();
			// Each working-storage scalar gets its own buffer, and the size passed to getMem
			// equals the length given to its view. For example, 30 bytes for the 30-character
			// COMP-STR.
			SIGN_STR_MEM = Factory.getMem(1);
			SIGN_STR = Factory.getVarAlphanumPrv(SIGN_STR_MEM,0,1, false, null, null, null, "SIGN-STR", false, false);
			COMP_STR_MEM = Factory.getMem(30);
			COMP_STR = Factory.getVarAlphanumPrv(COMP_STR_MEM,0,30, false, null, null, null, "COMP-STR", false, false);
			SCALE_STR_MEM = Factory.getMem(15);
			SCALE_STR = Factory.getVarAlphanum(SCALE_STR_MEM,0,15, false, null, null, null, "SCALE-STR", false, false);
			DECIMALS_STR_MEM = Factory.getMem(15);
			DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR_MEM,0,15, false, null, null, null, "DECIMALS-STR", false, false);
			INT_DIGITS_MEM = Factory.getMem(2);
			// For display numbers, the arguments after the name give the digit count and scale.
			// Here that is 2 digits and scale 0, matching the 2-byte buffer, so INT-DIGITS holds
			// two whole digits.
			INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS_MEM, 0, 2, false, null, null, null, "INT-DIGITS", false, 2, 0, false, false, false);
			INTEGER_STR_MEM = Factory.getMem(15);
			INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR_MEM,0,15, false, null, null, null, "INTEGER-STR", false, false);
			NUM_PIC_MEM = Factory.getMem(1);
			NUM_PIC = Factory.getVarAlphanumPrv(NUM_PIC_MEM,0,1, false, null, null, null, "NUM-PIC", false, false);
			TMP_NEXT_OFFSET_MEM = Factory.getMem(6);
			// TMP-NEXT-OFFSET and TMP-PRIOR-SIZE are six digits wide, the same width as the
			// ITEM-OFFSET and ITEM-SIZE columns of XML_ITEM. Unlike INT-DIGITS and TMP-SIZE, they
			// pass true after the scale.
			TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET_MEM, 0, 6, false, null, null, null, "TMP-NEXT-OFFSET", false, 6, 0, true, false, false);
			TMP_PRIOR_SIZE_MEM = Factory.getMem(6);
			TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE_MEM, 0, 6, false, null, null, null, "TMP-PRIOR-SIZE", false, 6, 0, true, false, false);
			TMP_SIZE_MEM = Factory.getMem(3);
			// TMP-SIZE has three digits with no decimals.
			TMP_SIZE = Factory.getVarDisplayAcu(TMP_SIZE_MEM, 0, 3, false, null, null, null, "TMP-SIZE", false, 3, 0, false, false, false);
			
			// W-COND-VALUE is 30 characters, the same width as XML-REC-COND-VALUE and
			// XML-REC-COND-VALUE-NOQ. WS-NEXT-LOGIC-OP is 3, the same as XML-REC-COND-LOGIC-OP.
			W_COND_VALUE_MEM = Factory.getMem(30);
			W_COND_VALUE = Factory.getVarAlphanum(W_COND_VALUE_MEM, 0, 30, false, null, null, null, "W-COND-VALUE", false, false);
			WS_NEXT_LOGIC_OP_MEM = Factory.getMem(3);
			WS_NEXT_LOGIC_OP = Factory.getVarAlphanumPrv(WS_NEXT_LOGIC_OP_MEM, 0, 3, false, null, null, null, "WS-NEXT-LOGIC-OP", false, false);
			//	Arr BRACKETS
			ARRAY_BRACKETS_VALUES_MEM = Factory.getMem(72);
			// 72 bytes is exactly six 12-byte fillers.
			ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES_MEM, 0, 72, false, null, null, null,"ARRAY-BRACKETS-VALUES", false, false);
			// Filler n starts at 12×(n−1), for example FILLER_4 at 36. The argument after false is
			// its starting value, the matching static ArrayBracketValue. The name is passed as
			// null.
			FILLER_1 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 12, false, ArrayBracketValue1, null, null, null, false, false);
			FILLER_2 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 12, 12, false, ArrayBracketValue2, null, null, null, false, false);
			FILLER_3 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 24, 12, false, ArrayBracketValue3, null, null, null, false, false);
			FILLER_4 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 36, 12, false, ArrayBracketValue4, null, null, null, false, false);
			FILLER_5 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 48, 12, false, ArrayBracketValue5, null, null, null, false, false);
			FILLER_6 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 60, 12, false, ArrayBracketValue6, null, null, null, false, false);
			// A second 72-byte view over the same bytes as ARRAY_BRACKETS_VALUES, flagged with
			// setAsRedefines so the filled-in values can be read through the table below.
			ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 72, false, null, null, null, "ARRAY-BRACKETS", false, false);
			ARRAY_BRACKETS.setAsRedefines();
			// The two int arrays hold 12 and 6, which fit six entries spaced 12 bytes apart across
			// the 72 bytes. Each entry therefore lines up with one filler; the fourth covers bytes
			// 36 to 47, the slice FILLER_4 fills.
			ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS, 0, 12, false, null, new int[]{12}, new int[]{6}, "ARRAY-BRACKET", false, false);
			
			// 68 = 32 + 32 + 4. NAME_CHILD covers bytes 0–31, NAME_PARENT 32–63 and NAME_OF 64–67.
			// The two name slices have the same 32-byte width as ITEM-CHILD-NAME and
			// ITEM-PARENT-NAME.
			SPLIT_NAME_MEM = Factory.getMem(68);
			SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME_MEM,0,68, false, null, null, null, "SPLIT-NAME", false, false);
			NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME, 0, 32, false, null, null, null, "NAME-CHILD", false, false);
			NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME, 32, 32, false, null, null, null, "NAME-PARENT", false, false);
			NAME_OF = Factory.getVarAlphanum(SPLIT_NAME, 64, 4, false, null, null, null, "NAME-OF", false, false);
			
			// The constructor allocates no array for the result group. RESULT-XMLWALKER is given a
			// length of 143926, and the offsets of its direct children below count from its start.
			RESULT_XMLWALKER_MEM = null;
			RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,143926, false, null, null, null, "RESULT-XMLWALKER", false, false);
			// XML-RETCODE sits at offsets 1–2, and XML-RETMESSAGE takes the next 2000 bytes, 3 to
			// 2002.
			XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 1, 2, false, null, null, null, "XML-RETCODE", false, 2, 0, true, false, false);
			XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER, 3, 2000, false, null, null, null, "XML-RETMESSAGE", false, false);
			XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2019, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
			XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2025, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false, false, false);
			XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2026, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false, false, false);
			XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2028, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
			// The six occurs counters are packed 5 bytes apart: 2029, 2034, … 2054. The sixth ends
			// at 2058, so XML-WITH-REDEFINES follows at 2059.
			XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2029, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2034, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2039, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_4 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2044, 5, false, null, null, null, "XML-OCCURS-NUMBER-4", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_5 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2049, 5, false, null, null, null, "XML-OCCURS-NUMBER-5", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_6 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2054, 5, false, null, null, null, "XML-OCCURS-NUMBER-6", false, 5, 0, false, false, false);
			XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2059, 1, false, null, null, null, "XML-WITH-REDEFINES", false, 1, 0, false, false, false);
			// MAX_XML_ITEM_MAX is a 4-byte integer view with 9 digits, kept in its own buffer
			// outside RESULT-XMLWALKER.
			MAX_XML_ITEM_MAX_MEM = Factory.getMem(4);
			MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
			// XML_ITEM is one 337-byte entry, and the zero-filled arrays leave its count open
			// until setDynamic below. Its fields count offsets from the entry start and tile it
			// exactly: ITEM-LEVEL at 0, and ITEM-OCCURS-6 at 332 plus 5 = 337.
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2060, 337, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
			// Every field of a dynamic table is created and then immediately passed to
			// setInDynamic(null) before the next field is made.
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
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
			// ITEM-OFFSET and ITEM-SIZE are each six digits wide, the same as the TMP-NEXT-OFFSET
			// and TMP-PRIOR-SIZE work fields.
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
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 306, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			// ITEM-OCCURS-1 to ITEM-OCCURS-6 start at 307 + 5×(n−1), each 5 digits wide, mirroring
			// XML-OCCURS-NUMBER-1 to 6 in the fixed part.
			ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 307, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
			ITEM_OCCURS_1.setInDynamic(null);
			ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 312, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
			ITEM_OCCURS_2.setInDynamic(null);
			ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM, 317, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
			ITEM_OCCURS_3.setInDynamic(null);
			ITEM_OCCURS_4 = Factory.getVarDisplayAcu(XML_ITEM, 322, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-4", false, 5, 0, false, false, false);
			ITEM_OCCURS_4.setInDynamic(null);
			ITEM_OCCURS_5 = Factory.getVarDisplayAcu(XML_ITEM, 327, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-5", false, 5, 0, false, false, false);
			ITEM_OCCURS_5.setInDynamic(null);
			ITEM_OCCURS_6 = Factory.getVarDisplayAcu(XML_ITEM, 332, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-6", false, 5, 0, false, false, false);
			ITEM_OCCURS_6.setInDynamic(null);
			// The entry count comes from MAX_XML_ITEM_MAX, and this call is made only after all of
			// XML_ITEM's fields exist.
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
			// XML-KEY-COUNT is placed at 2060, the same offset given to XML_ITEM. The key fields
			// then run on to 2073.
			XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2060, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2062, 2, false, null, null, null, "XML-SEGMENT-T-COUNT", false, 2, 0, false, false, false);
			XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2064, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);
			XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER, 2066, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
			XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2072, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
			// Sixty-four key entries of 2152 bytes each make 137728 bytes, spanning 2074 to
			// 139801. Unlike XML_ITEM's fields, the fields of XML_KEY use offsets that continue
			// the group's numbering, starting at 2074.
			XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 2074, 2152, false, null, new int[]{2152}, new int[]{64}, "XML-KEY", false, false);
			// Each key entry breaks down as 60 name + 6 duplicate + 2 + 2 + 16×70 segments + 2 +
			// 16×60 part names = 2152.
			XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 2074, 60, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-NAME", false, false);
			XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 2134, 6, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
			XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY, 2140, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY, 2142, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-IDX", false, 2, 0, false, false, false);
			// XML-SEGMENT-LIST is a table inside each key, with 16 entries of 70 bytes, from 2144
			// to 3263. Its three fields tile each entry: 5 + 5 + 60.
			XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY, 2144, 70, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-LIST", false, false);
			XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2144, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-OFFSET", false, 5, 0, false, false, false);
			XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2149, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-SIZE", false, 5, 0, false, false, false);
			XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST, 2154, 60, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
			// XML-KEY-PART-COUNT takes 3264–3265, directly after the sixteenth segment entry.
			XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY, 3264, 2, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-PART-COUNT", false, 2, 0, false, false, false);
			// The part-name table holds 16 × 60 = 960 bytes from 3266 and ends at 4225. That is
			// exactly 2074 + 2152 − 1, the end of the key entry.
			XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY, 3266, 60, false, null, new int[]{2152, 60}, new int[]{64, 16}, "XML-KEY-PART-NAME", false, false);
			XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 139804, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
			// The array-class tables are 64 entries of 32 bytes, 2048 bytes each. 139806 + 2048 =
			// 141854, where XML-ARRAY-CLASS begins, and 141854 + 2048 = 143902.
			XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 139806, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
			XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER, 141854, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
			// The record-definition counters fill 143902–143912 (5 + 3 + 3 bytes), and the
			// XML_REC_DEF table starts right after them at 143913.
			XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143902, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
			XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143907, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
			XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143910, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
			MAX_XML_REC_DEF_MAX_MEM = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			// XML_REC_DEF is a 201-byte entry whose fields use offsets from 0, ending with
			// XML-RD-PRIOR-FILLER-SIZE at 125–130. That last field is also the only one here
			// passing true after the scale.
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143913, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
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
			// The entry count is taken from MAX_XML_REC_DEF_MAX.
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
			MAX_XML_ITEM_OCC_EXP_MAX_MEM = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			// XML_ITEM_OCC_EXPANDED is a 266-byte dynamic entry with no sub-fields, sized by
			// MAX_XML_ITEM_OCC_EXP_MAX. It is placed at 143922, the same offset as XML-RECS-IDX.
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143922, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
			XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143922, 2, false, null, null, null, "XML-RECS-IDX", false, 2, 0, false, false, false);
			XML_TABLE_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143924, 2, false, null, null, null, "XML-TABLE-COUNT", false, 2, 0, false, false, false);
			MAX_XML_RECS_MEM = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS_MEM, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			// XML_RECS begins at 143926, the full length declared for RESULT-XMLWALKER. Its own
			// fields use offsets from 0: record name 0–59 and table name 60–119.
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143926, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			XML_REC_NAME = Factory.getVarAlphanum(XML_RECS, 0, 60, false, null, new int[]{0}, new int[]{0}, "XML-REC-NAME", false, false);
			XML_REC_NAME.setInDynamic(null);
			XML_TABLENAME = Factory.getVarAlphanum(XML_RECS, 60, 60, false, null, new int[]{0}, new int[]{0}, "XML-TABLENAME", false, false);
			XML_TABLENAME.setInDynamic(null);
			// Both condition strings are any-length views made with a length of 0. Like
			// XML-REC-COND-IDX, they are placed at offset 130.
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS, 130, 2, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-IDX", false, 2, 0, false, false, false);
			XML_REC_COND_IDX.setInDynamic(null);
			MAX_REC_CONDS_MEM = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS_MEM, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			// XML_REC_COND_OCC is a table nested inside each XML_RECS entry, so its arrays have
			// two zero slots, one per level. Each 139-byte entry carries level, logic op, field,
			// op, original op and two 30-byte values, up to offset 129.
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
			// The inner condition table gets its count from MAX_REC_CONDS before the outer
			// XML_RECS table is sized. The outer setDynamic call is therefore the last step of the
			// result layout.
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
			XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
			RETURN_CODE_MEM = Factory.getMem(8);
			// RETURN-CODE is an 8-byte binary number with 18 digits. Its starting value comes from
			// the static ZERO, passed in the same argument position the bracket fillers use for
			// their values.
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			// TRANSACTION-STATUS is a 2-character field in its own buffer, created last and
			// independent of the result group.
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}

}
