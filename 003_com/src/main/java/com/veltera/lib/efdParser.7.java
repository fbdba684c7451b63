/*
 * Lays out the working storage for an EFD parser as typed views over raw byte buffers. Each view
 * is made through the runtime Factory with a start offset and a byte length; a table view also
 * takes a stride array and an occurrence-count array. The outer fields describe one 338413-byte
 * record, RESULT-XMLWALKER, which holds counters, a 512-entry item table, a 64-entry key table
 * with 16 segment names per key, two 64-entry name tables and a 512-entry record-definition table.
 * The inner module _2 adds its own work fields. Its constructor is the only place the outer fields
 * are assigned, so they stay null until a _2 instance exists.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Parser EFD.
 */
public class efdParser implements VelteraClass {

	/**
	 * Numeric literal zero, given below as the starting value of RETURN-CODE.
	 */
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * Bracket literals, one per occurs depth: $110$ seeds the slot at offset 0 of
	 * ARRAY-BRACKETS-VALUES, $111$ the slot at 6 and $112$ the slot at 12. The longest, six
	 * characters, exactly fills a 6-byte slot.
	 */
	static final PicX $112$ = Factory.getStrLiteral("[][][]");
	static final PicX $111$ = Factory.getStrLiteral("[][]");
	static final PicX $110$ = Factory.getStrLiteral("[]");

	/**
	 * The backing array is set to null in _2's constructor. Every view of the record below is
	 * placed inside RESULT-XMLWALKER rather than in a getMem buffer of its own.
	 */
	private byte[] RESULT_XMLWALKER$0;
	private PicX RESULT_XMLWALKER;
	/**
	 * Header counters sit at record offsets 58, 64 and 70 through 88. From XML-IN-KEY at 70 to
	 * XML-OCCURS-NUMBER-3 ending at 88, the fields are packed with no gaps: 1+2+1+5+5+5 = 19
	 * bytes.
	 */
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_CONDITION_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;
	/**
	 * Table of 381-byte entries; the ITEM-* fields after it are placed inside each entry.
	 */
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
	/**
	 * XML-KEY-COUNT starts at 195161, the first byte after the item table (89 + 381 × 512).
	 */
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	/**
	 * Each 562-byte key entry holds an offset of 5, a size of 5, a name of 32, a duplicate text of
	 * 6, a segment count of 2 and 16 segment names of 32: 5+5+32+6+2+512 = 562. The 64 entries run
	 * from 195175 to 195175 + 35968 = 231143.
	 */
	private PicX XML_KEY;
	private NumericVar XML_KEY_OFFSET;
	private NumericVar XML_KEY_SIZE;
	private PicX XML_KEY_NAME;
	private PicX XML_KEY_DUPLICATE;
	private NumericVar XML_SEGMENTS;
	/**
	 * Built with two strides, 562 between keys and 32 between names, so stepping to the next
	 * segment name moves 32 bytes and stepping to the next key moves 562.
	 */
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_ARRAY_CLASS_IDX;
	/**
	 * Both name tables have 64 entries of 32 bytes, so a given entry number reaches the matching
	 * position in either table.
	 */
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	/**
	 * The record-definition index and count are 3-digit fields, enough to address every one of the
	 * 512 XML-REC-DEF entries.
	 */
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
	/**
	 * BUF-FIELD-TYPE is created with a length argument of 0 at offset 338286. BUF-CONDITION-TYPE
	 * holds the last two bytes of the record, 338411 and 338412.
	 */
	private PicX BUF_FIELD_TYPE;
	private PicX BUF_CONDITION_TYPE;


	/**
	 * Non-static inner module, so its constructor can assign the outer instance's fields as well
	 * as its own.
	 */
	class _2 implements VelteraModule {
		/**
		 * Built over SIZE_EDITED_NUM from offset 0 for 6 bytes, so it reads the same bytes as
		 * text; the constructor then flags it as a redefinition.
		 */
		private PicX SIZE_EDITED_STR = 					       Factory.getVarAlphanum (SIZE_EDITED_NUM ,
				0, 6, false, null,null,null,"SIZE-EDITED-STR", false,false);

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

		private byte[] TMP_NEXT_OFFSET$0;
		private NumericVar TMP_NEXT_OFFSET;
		private byte[] TMP_PRIOR_SIZE$0;
		private NumericVar TMP_PRIOR_SIZE;

		private byte[] ARRAY_BRACKETS_VALUES$0;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER$2095;
		private PicX FILLER$2096;
		private PicX FILLER$2097;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;

		private byte[] SPLIT_NAME$0;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;

		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;

		/**
		 * Order matters throughout: each getMem buffer is made before the view built on it, and
		 * each table view before the subfields placed in it. Moving a subfield above its parent
		 * would hand the Factory a null parent.
		 */
		_2() {
			SIZE_EDITED_STR.setAsRedefines();

			// Pattern used for most work fields: getMem reserves exactly the byte length the view
			// is then given, here one byte for one character.
			SIGN_STR$0 = Factory.getMem(1);
			SIGN_STR = 		   
				Factory.getVarAlphanumPrv(SIGN_STR$0, 0, 1, false, null,null,null,"SIGN-STR", false,false);

			COMP_STR$0 = Factory.getMem(30);
			COMP_STR = Factory.getVarAlphanumPrv(COMP_STR$0, 0, 30, false, null,
					null,null,"COMP-STR", false,false);

			SCALE_STR$0 = Factory.getMem(15);
			SCALE_STR = Factory.getVarAlphanum(SCALE_STR$0, 0, 15, false, null, null, null,
					"SCALE-STR", false,false);

			DECIMALS_STR$0 = Factory.getMem(15);
			DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR$0, 0, 
					15, false, null, null, null, "DECIMALS-STR", false,false);

			INT_DIGITS$0 = Factory.getMem(2);
			// Two display bytes hold two integer digits with scale 0, so values run 0 to 99.
			INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS$0, 0, 2, false, null, null, null, 
					"INT-DIGITS", false, 2, 0, false, false, false);

			INTEGER_STR$0 = Factory.getMem(15);
			INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR$0, 0, 15, false, null, 
					null, null, "INTEGER-STR", false,false);

			// Offset work fields are six digits wide, matching the 6-byte ITEM-OFFSET and
			// ITEM-SIZE fields they are sized for.
			TMP_NEXT_OFFSET$0 = Factory.getMem(6);
			TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET$0, 0, 6, false, null, null, null, 
					"TMP-NEXT-OFFSET", false, 6, 0, true, false, false);
			TMP_PRIOR_SIZE$0 = Factory.getMem(6);
			TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE$0, 0, 6, false, null, null, null, 
					"TMP-PRIOR-SIZE", false, 6, 0, true, false, false);

			//  bracket suffixes for one, two and three occurs dimensions
			ARRAY_BRACKETS_VALUES$0 = Factory.getMem(18);
			// The 18 bytes are three 6-byte slots, each seeded with an initial value by the FILLER
			// views below.
			ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES$0, 0, 18, 
					false, null, null, null, "ARRAY-BRACKETS-VALUES", false,false);
			// The slot at byte 0 gets "[]", the one at 6 gets "[][]" and the one at 12 gets
			// "[][][]".
			FILLER$2095 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 
					6, false, efdParser.$110$, null, null, null, false,false);
			FILLER$2096 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 6, 
					6, false, efdParser.$111$, null, null, null, false,false);
			FILLER$2097 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 12, 
					6, false, efdParser.$112$, null, null, null, false,false);
			ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 
					18, false, null, null, null, "ARRAY-BRACKETS", false,false);
			// ARRAY-BRACKETS covers the same 18 bytes as ARRAY-BRACKETS-VALUES and is flagged as a
			// redefinition so the two share storage.
			ARRAY_BRACKETS.setAsRedefines();
			// A three-entry table with stride 6 over those bytes: the second entry starts at byte
			// 6 and reads "[][]", the suffix for two dimensions.
			ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS, 0, 6, false, null, new int[]{6}, new int[]{3}, "ARRAY-BRACKET", false,false);

			//  item name split into child, parent and OF parts
			SPLIT_NAME$0 = Factory.getMem(68);
			// Sized as the sum of its parts: 32 + 32 + 4 = 68.
			SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME$0, 0, 68, 
					false, null, null, null, "SPLIT-NAME", false,false);
			// Child and parent parts sit at offsets 0 and 32 and are 32 bytes wide, the same
			// widths as ITEM-CHILD-NAME and ITEM-PARENT-NAME, so a move between them neither pads
			// nor truncates.
			NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME, 0, 32, false, null, null, 
					null, "NAME-CHILD", false,false);
			NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME, 32, 32, false, null, null, 
					null, "NAME-PARENT", false,false);
			NAME_OF = Factory.getVarAlphanum(SPLIT_NAME, 64, 4, false, null, null, null, 
					"NAME-OF", false,false);

			// RESULT-XMLWALKER gets no memory of its own here; the items below lie over it
			RESULT_XMLWALKER$0 = null;
			// The length 338413 is where the last field ends: BUF-CONDITION-TYPE at 338411 plus
			// its 2 bytes.
			RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, 
					false, null, null, null, "RESULT-XMLWALKER", false,false);
			// XML-ITEM-IDX
			XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, 
					null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
			// XML-CONDITION-COUNT
			XML_CONDITION_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 64, 3, false, null, null, 
					null, "XML-CONDITION-COUNT", false, 3, 0, false, false, false);
			// XML-IN-KEY
			XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 68+2, 1, false, null, null, 
					null, "XML-IN-KEY", false, 1, 0, false, false, false);
			// XML-LEVEL
			XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 69+2, 2, false, null, null, 
					null, "XML-LEVEL", false, 2, 0, false, false, false);
			// XML-OCCURS-LEVEL
			XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 71+2, 1, false, null, null, 
					null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
			// XML-OCCURS-NUMBER-1
			XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 72+2, 5, false, null, null, 
					null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
			// XML-OCCURS-NUMBER-2
			XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 77+2, 5, false, null, null, 
					null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
			// XML-OCCURS-NUMBER-3
			XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 82+2, 5, false, null, null, 
					null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
			// XML-ITEM, 512 occurrences
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 87+2, 381, false, null, 
					new int[]{381}, new int[]{512}, "XML-ITEM", false,false);
			// XML-ITEM starts at 89 (87+2) and spans 381 × 512 = 195072 bytes. Subfield offsets
			// are given as record positions inside the first entry: ITEM-LEVEL shares byte 89 with
			// the entry start. The last subfield, ITEM-OCCURS-3, ends at 470, which is 89 + 381,
			// so each entry is fully mapped.
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 87+2, 2, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 89+2, 1, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			// ITEM-NAME is 60 bytes. The 32-byte child and parent names follow it at 152 and 184,
			// and the 60-byte ITEM-JNAME follows at 216.
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 90+2, 60, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-NAME", false,false);
			ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 150+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-CHILD-NAME", false,false);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 182+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-PARENT-NAME", false,false);
			ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 214+2, 60, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-JNAME", false,false);
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 274+2, 6, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 280+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-TYPE", false,false);
			ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 312+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-JTYPE", false,false);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 344+2, 6, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 350+2, 2, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 352+2, 2, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 354+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-DBTYPE", false,false);
			ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 386+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-FORMAT", false,false);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 418+2, 2, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 420+2, 32, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-MAXVALUE", false,false);
			// The occurs depth precedes three 5-digit counts at 455, 460 and 465, one per possible
			// dimension, matching the three XML-OCCURS-NUMBER header fields.
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 452+2, 1, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 453+2, 5, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
			ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 458+2, 5, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
			ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM, 463+2, 5, false, null, 
					new int[]{381}, new int[]{512}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
			// XML-KEY-COUNT
			XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
			// XML-SEGMENT-COUNT
			XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					195163, 2, false, null, null, null, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
			// XML-KEY-IDX
			XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					195165, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);  
			// XML-KEY-G-DUPLICATE
			XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER, 
					195167, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false,false);
			// XML-KEY-G-SEGMENTS
			XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					195173, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
			// XML-KEY, 64 occurrences
			XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 
					195175, 562, false, null, new int[]{562}, new int[]{64}, "XML-KEY", false,false);
			// XML-KEY-OFFSET
			XML_KEY_OFFSET = Factory.getVarDisplayAcu(XML_KEY, 
					195175, 5, false, null, new int[]{562}, new int[]{64}, 
							"XML-KEY-OFFSET", false, 5, 0, false, false, false);
			// XML-KEY-SIZE
			XML_KEY_SIZE = Factory.getVarDisplayAcu(XML_KEY, 
					195180, 5, false, null, new int[]{562}, new int[]{64}, 
							"XML-KEY-SIZE", false, 5, 0, false, false, false);
			// XML-KEY-NAME 
			XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false,
					null, new int[]{562}, new int[]{64}, "XML-KEY-NAME", false,false);
			// XML-KEY-DUPLICATE
			XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 195217, 6, false,
					null, new int[]{562}, new int[]{64}, "XML-KEY-DUPLICATE", false,false);
			// XML-SEGMENTS
			XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, 
					new int[]{562} , new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
			// XML-SEGMENT-NAME, 16 names in each key
			XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, 
					null, new int[]{562,32}, new int[]{64,16}, "XML-SEGMENT-NAME", false,false);
			// XML-ARRAY-CLASS-IDX
			XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
			// CBLNAME entries run from 231147 for 64 × 32 = 2048 bytes, ending at 233195, where
			// XML-ARRAY-CLASS begins. Its 2048 bytes end at 235243, the start of
			// XML-REC-DEF-LAST-OCCURS.
			XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 
					231147, 32, false, null, new int[]{32}, new int[]{64}, 
					"XML-ARRAY-CLASS-CBLNAME", false,false);
			// XML-ARRAY-CLASS, 64 occurrences
			XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER, 233195, 32, false, 
					null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false,false);
			// XML-REC-DEF-LAST-OCCURS
			XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					235243, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", 
					false, 5, 0, false, false, false);
			// XML-REC-DEF-IDX
			XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					235248, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
			// XML-REC-DEF-COUNT
			XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 
					235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
			// 512 entries of 201 bytes from 235254 take 102912 bytes and end at 338166.
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, 
					false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false,false);
			// The eight subfields from XML-RD-LEVEL to XML-RD-PRIOR-FILLER-SIZE use
			// 2+60+40+5+6+6+6+6 = 131 bytes at the start of each 201-byte entry.
			XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
			XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, 
					false, null, new int[]{201}, new int[]{512},"XML-RD-NAME", false,false);
			XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, 
					null, new int[]{201}, new int[]{512},"XML-RD-PIC", false,false);
			XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
			XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235361, 6, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
			// Ends at 235385, that is, 131 bytes into the first entry.
			XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, 
					false, null, new int[]{201}, new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
			// BUF-FIELD-TYPE, any length
			BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 
					338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false,false);
			// BUF-CONDITION-TYPE
			BUF_CONDITION_TYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 
					338411, 2, false, null, null, null, "BUF-CONDITION-TYPE", false,false);

			// Eight bytes back an 18-digit binary field.
			RETURN_CODE$0 = Factory.getMem(8);
			// Seeded with the zero literal $19$, so RETURN-CODE reads 0 before anything sets it.
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, efdParser.$19$, 
					null, null, "RETURN-CODE", false,18,0,true,false, false);
			// Two bytes of text for the transaction status.
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, 
					false, null,null,null,"TRANSACTION-STATUS", false,false);
		}
	}
}
