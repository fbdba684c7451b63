/*
 * Turns the attributes of one XML element at a time, held in W_ELEMENT, into rows of fixed-layout
 * working-storage tables of items, keys and key segments. PROCESS_KEY opens a key and
 * POST_PROCESS_KEY closes it. PROCESS_FIELD appends an item row, derives its Java-style name and
 * type, links it to matching key segments and finds an earlier sibling at the same offset.
 * POST_PROCESS_OCCURS unwinds one occurs level. Counters such as XML_ITEM_IDX and XML_KEY_COUNT
 * persist across calls, so W_ELEMENT must be set to the current element before each PROCESS_ call.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import org.jdom.Element;

public class COBFILEIOXMLwalker implements VelteraClass {
	/**
	 * Values of these literals are not set here; the converter only compares against them or moves
	 * them, and FOUND_FLAG is the bound that digits, scale and occurs dimension are tested
	 * against.
	 */
	static final NumericLiteralAll FOUND_FLAG;
	static final PicX JTYPE_DEFAULT;
	static final PicX JTYPE_SMALL_INTEGER;
	static final NumericVar DIGITS_MID_LITERAL;
	static final NumericVar DIGITS_MAX_LITERAL;
	static final PicX NUM_PIC_DEFAULT;
	static final PicX JTYPE_LARGE_INTEGER;
	static final NumericVar MAXVALUE_MIN_DIGITS;
	static final NumericVar ONE;
	static final PicX FIRST_WORD_BREAK;
	static final NumericVar NAME_LENGTH_LIMIT;
	static final NumericVar NAME_MIN_LENGTH;
	static final PicX SECOND_WORD_BREAK;
	static final PicX LOWER_CASE_LETTERS;
	static final PicX KEY_NAME_PREFIX;
	static final PicX JTYPE_MATCH_LITERAL;
	static final PicX JTYPE_DECIMAL;
	static final PicX BLANK_NAME;
	static final PicX NAME_SEPARATOR;
	static final PicX UPPER_CASE_LETTERS;

	/*
	 * Reads the attributes of file-definition XML elements and fills the
	 * item, key and segment tables.
	 */
	class ElementConverter implements VelteraModule {

		private Element W_ELEMENT;

		/**
		 * JNAME is a 60-byte scratch area where the camel-case name is built. I, J and K are
		 * two-digit display counters, so any loop index above 99 would not fit in them.
		 */
		private PicX JNAME = Factory.getVarAlphanum(JNAME_BYTES,0, 60, false, null, null, null, "JNAME",false, false);
		private NumericVar I = Factory.getVarDisplayAcu(I_BYTES,0, 2, false, null, null, null, "I",false, 2, 0, false, false, false);
		private NumericVar J = Factory.getVarDisplayAcu(J_BYTES,0, 2, false, null, null, null, "J",false, 2, 0, false, false, false);
		private NumericVar K = Factory.getVarDisplayAcu(K_BYTES,0, 2, false, null, null, null, "K",false, 2, 0, false, false, false);

		private PicX SPLIT_NAME;

		private PicX NAME_CHILD;

		private PicX NAME_PARENT;

		private PicX NAME_OF;
		
		/**
		 * Item tables are indexed by XML_ITEM_IDX, which PROCESS_FIELD advances by one for each
		 * field element.
		 */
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
		public NumericVar ITEM_OCCURS_DIM;
		/**
		 * Key tables are indexed by key number up to XML_KEY_COUNT, and segment tables by key
		 * number and XML_SEGMENT_IDX of that key.
		 */
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_T_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_SEGMENT_IDX;
		
		public NumericVar XML_SEGMENT_OFFSET;
		public NumericVar XML_SEGMENT_SIZE;
		public PicX XML_SEGMENT_NAME;

		
		private final int POST_PROCESS_OCCURS() throws GotoException {
			// Only levels 1 through 6 have a counter to clear. Any other level clears nothing but
			// is still decremented below.
			switch (XML_OCCURS_LEVEL.toint()){
			case 1:
				XML_OCCURS_NUMBER_1.setAllZero();
				break;
				
			case 2:
				XML_OCCURS_NUMBER_2.setAllZero();
				break;
				
			case 3:
				XML_OCCURS_NUMBER_3.setAllZero();
				break;
			case 4:
				XML_OCCURS_NUMBER_4.setAllZero();
				break;
			case 5:
				XML_OCCURS_NUMBER_5.setAllZero();
				break;
			case 6:
				XML_OCCURS_NUMBER_6.setAllZero();
				break;
			default:
				break;
			}
			XML_OCCURS_LEVEL.subFromMe(1L);
			return 0;
		};
		/*	=========================================================
			PROCESS_KEY.
			=========================================================*/
		private final int PROCESS_KEY() throws GotoException {
			// Keys are numbered from the running count, so the first key element writes slot 1 of
			// each key table.
			XML_KEY_COUNT.addToMe(1L);
			XML_IN_KEY.set(1L);
			if (W_ELEMENT.getAttributeValue("duplicate")!=null)
			XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			// segCount is read whether or not the attribute is present, unlike duplicate.
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));

			// the global key values and the key tables share one working-storage buffer
			byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
			System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory,
					XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			byte[] segmentsMemory = XML_KEY_G_SEGMENTS.getMemory();
			System.arraycopy(segmentsMemory, XML_KEY_G_SEGMENTS.getOffset(), segmentsMemory,
					XML_SEGMENT_COUNT.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			XML_SEGMENT_COUNT.getMemory();
			XML_SEGMENT_T_COUNT.setAllZero();
			XML_SEGMENT_COUNT.atNC(XML_KEY_COUNT.num().intValue()).setAllZero();
			// When the segment count exceeds ONE, the key gets a generated name made of
			// KEY_NAME_PREFIX followed by the display digits of XML_KEY_COUNT.
			if (XML_KEY_G_SEGMENTS.tolong() > ONE.theValue.lnUnscValue) {
				XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).stringByte(new CobolVar[]{KEY_NAME_PREFIX,XML_KEY_COUNT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			}
			return 0;
		};
		
		private final int POST_PROCESS_KEY() throws GotoException {
			// Resets every value PROCESS_KEY set, so the next key starts clean; XML_KEY_IDX goes
			// back to 1.
			XML_IN_KEY.setAllZero();
			XML_KEY_G_DUPLICATE.setSpace();
			XML_KEY_G_SEGMENTS.setAllZero();
			XML_SEGMENT_T_COUNT.setAllZero();
			XML_KEY_IDX.set(1L);
			return 0;
		};
		
		/*	=========================================================
			PROCESS_FIELD.
			=========================================================*/
		private final int PROCESS_FIELD() throws GotoException {
			XML_ITEM_IDX.addToMe(1L);
			// XML_LEVEL is stored before the attributes because the redefines scan below compares
			// levels of earlier rows.
			XML_LEVEL.moveTo(ITEM_LEVEL.at(XML_ITEM_IDX.num().intValue()));
			if (W_ELEMENT.getAttributeValue("name")!=null) PROCESS_FIELD_NAME();
			if (W_ELEMENT.getAttributeValue("offset")!=null) ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
			if (W_ELEMENT.getAttributeValue("condition")!=null) ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("condition"));
			if (W_ELEMENT.getAttributeValue("type")!=null) ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
			if (W_ELEMENT.getAttributeValue("size")!=null) ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
			if (W_ELEMENT.getAttributeValue("digits")!=null) ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
			if (W_ELEMENT.getAttributeValue("scale")!=null) ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
			// Any hidden attribute, whatever its value, marks the item as not elementary (0);
			// otherwise it is 1.
			if (W_ELEMENT.getAttributeValue("hidden")!=null) {
				ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).setAllZero();
			} else {
				ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).set(1L);
			}
			// Type derivation must follow the digits and scale copies, since PROCESS_FIELD_JTYPE
			// reads them from this row.
			PROCESS_FIELD_JTYPE();
			PROCESS_FIELD_OCCURS_LEVEL();
			// Only elementary items with an occurs dimension above FOUND_FLAG get an array class.
			if (ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).tolong() == ONE.theValue.lnUnscValue)
				if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() > FOUND_FLAG.theValue.lnUnscValue) {
					PROCESS_ARRAYCLASS();
				}
			PROCESS_REC_DEFINITION();
			ONE.moveTo(K);
			// For every key and each of its segments, an item whose offset and size both equal the
			// segment's gives its name to that segment and to the key.
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
			    ONE.moveTo(XML_SEGMENT_IDX.at(K.theValue.intValue()));
				while (XML_SEGMENT_IDX.atNC(K.theValue.intValue()).tolong() <= XML_SEGMENT_COUNT.atNC(K.theValue.intValue()).tolong()) {
					if ((ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).tolong() == XML_SEGMENT_OFFSET.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}).tolong()) && (ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() == XML_SEGMENT_SIZE.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}).tolong())) {
						// The segment name is filled only when Factory.cmp of its 60 bytes against
						// BLANK_NAME is not positive, so a segment already named keeps its name.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}),60,BLANK_NAME.getMemory(),0,BLANK_NAME.length()) <= 0) {
							ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_SEGMENT_NAME.atNC(new int[]{K.theValue.intValue(),XML_SEGMENT_IDX.at(K.theValue.intValue()).num().intValue()}));
						}
						// A key name already generated by PROCESS_KEY is kept the same way;
						// XML_KEY_IDX counts only the key names filled here.
						if (Factory.cmp(XML_KEY_NAME.getMemory(),XML_KEY_NAME.getOffset(K.theValue.intValue()),60,BLANK_NAME.getMemory(),0,BLANK_NAME.length()) <= 0) {
							ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(XML_KEY_NAME.atNC(K.theValue.intValue()));
							XML_KEY_IDX.addToMe(1L);
						}
					}
					XML_SEGMENT_IDX.at(K.theValue.intValue()).addToMe(1L);
				}
				K.addToMe(1L);
			}
			// Walks backward from the previous row while rows are at this item's level or deeper,
			// so it stops at the enclosing group. Example: rows 1 (level 1, offset 0), 2 (level 5,
			// offset 0), 3 (level 5, offset 0); for row 3, K starts at 2, which has the same level
			// and offset, so ITEM_REDEF_IDX of row 3 becomes 2.
			K.set(XML_ITEM_IDX.tolong() - ONE.theValue.lnUnscValue, 0, false, false);
			while (K.theValue.lnUnscValue >= ONE.theValue.lnUnscValue &&	(ITEM_LEVEL.at(K.theValue.intValue()).tolong() >= ITEM_LEVEL.at(XML_ITEM_IDX.num().intValue()).tolong()) ) {
				if ((ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).tolong() == ITEM_OFFSET.at(K.theValue.intValue()).tolong()) && (ITEM_LEVEL.at(XML_ITEM_IDX.num().intValue()).tolong() == ITEM_LEVEL.at(K.theValue.intValue()).tolong())) {
					K.moveTo(ITEM_REDEF_IDX.at(XML_ITEM_IDX.num().intValue()));
					XML_WITH_REDEFINES.set(1L);
					break;
				}
				K.addToMe(-1L);
			}
			return 0;
		};
		/*	=========================================================
			PROCESS_FIELD_NAME.
			=========================================================*/
		private final int PROCESS_FIELD_NAME() throws GotoException {
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).moveTo(JNAME);
			// Bytes from position 2 on are converted from UPPER_CASE_LETTERS to
			// LOWER_CASE_LETTERS; the first byte keeps its case.
			JNAME.sub(2).inspectByteOpt(UPPER_CASE_LETTERS, LOWER_CASE_LETTERS); 
			J.set(1L);
			ONE.moveTo(I);
			while (I.theValue.lnUnscValue <= NAME_LENGTH_LIMIT.theValue.lnUnscValue) {
				if (Factory.cmp(JNAME.getMemory(),0+I.theValue.intValue()-1,1,FIRST_WORD_BREAK.getMemory(),0,FIRST_WORD_BREAK.length()) == 0 || Factory.cmp(JNAME.getMemory(),0+I.theValue.intValue()-1,1,SECOND_WORD_BREAK.getMemory(),0,SECOND_WORD_BREAK.length()) == 0) {
					I.addToMe(1L);
					JNAME.sub(I.theValue.intValue(),1).inspectByteOpt(LOWER_CASE_LETTERS, UPPER_CASE_LETTERS);
					I.subFromMe(1L);
				} else {
					Factory.subMv(JNAME,I.theValue.intValue(),1,false,JNAME,J.theValue.intValue(),1,false);
					J.addToMe(1L);
				}
				I.addToMe(1L);
			}
			// The tail of JNAME is blanked only when the advanced J is below NAME_MIN_LENGTH;
			// otherwise bytes from the original name remain after the compacted text.
			J.addToMe(1L);
			if (J.theValue.lnUnscValue < NAME_MIN_LENGTH.theValue.lnUnscValue) {
				Factory.subMv(Factory.SPACE,JNAME,J.theValue.intValue(),0,true);
			}
			JNAME.moveTo(ITEM_JNAME.at(XML_ITEM_IDX.num().intValue()));
			SPLIT_NAME.setSpace();
			// The name is split at NAME_SEPARATOR into up to three words: child, middle word and
			// parent.
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstringByte(new CobolVar[]{NAME_SEPARATOR},new boolean[]{false},new CobolVar[]{NAME_CHILD,NAME_OF,NAME_PARENT},new CobolVar[]{null,null,null},new NumericVar[]{null,null,null},null,null,false);
			// The check reads fixed byte ranges of the buffers behind NAME_OF and NAME_PARENT.
			// Parent and child are kept only when neither range equals BLANK_NAME, that is, when
			// the name had all three words; otherwise both are blanked.
			if (!(Factory.cmp(NAME_OF.getMemory(), 64, 4, BLANK_NAME.getMemory(), 0, BLANK_NAME.length()) == 0 ||  Factory.cmp(NAME_PARENT.getMemory(), 32, 32, BLANK_NAME.getMemory(), 0, BLANK_NAME.length()) == 0) ){
				NAME_PARENT.moveTo(ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()));
				NAME_CHILD.moveTo(ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()));
			} else {
				ITEM_PARENT_NAME.at(XML_ITEM_IDX.num().intValue()).setSpace();
				ITEM_CHILD_NAME.at(XML_ITEM_IDX.num().intValue()).setSpace();
			}
			return 0;
		};
		
		
		/*	=========================================================
		PROCESS_FIELD_JTYPE.
		=========================================================*/
		private final int PROCESS_FIELD_JTYPE() throws GotoException {
			// An item whose type equals JTYPE_MATCH_LITERAL always gets JTYPE_DEFAULT, whatever
			// its digits and scale.
			if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(JTYPE_MATCH_LITERAL) == 0) {
				JTYPE_DEFAULT.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
			} else {
				// Order matters: the small-integer test runs first, so digits that are both below
				// DIGITS_MAX_LITERAL and above DIGITS_MID_LITERAL get JTYPE_SMALL_INTEGER.
				if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > FOUND_FLAG.theValue.lnUnscValue
						&& ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong()<DIGITS_MAX_LITERAL.theValue.lnUnscValue
						&& ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == FOUND_FLAG.theValue.lnUnscValue) {
					JTYPE_SMALL_INTEGER.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
				} else {
					if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > FOUND_FLAG.theValue.lnUnscValue
							&& ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong()> DIGITS_MID_LITERAL.theValue.lnUnscValue
							&& ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == FOUND_FLAG.theValue.lnUnscValue) {
						JTYPE_LARGE_INTEGER.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
					} else {
						// Any positive scale not caught above means a decimal type; zero scale
						// with digits outside both integer ranges falls to the default.
						if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > FOUND_FLAG.theValue.lnUnscValue) {
							JTYPE_DECIMAL.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
						} else {
							JTYPE_DEFAULT.moveTo(ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()));
						}
					}
				}
			}
			// ITEM_MAXVALUE gets one NUM_PIC_DEFAULT byte per integer digit. Example: digits 7 and
			// scale 2 passing this test give J = 5, so positions 1 through 5 are filled and the
			// rest stay blank.
			if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() > MAXVALUE_MIN_DIGITS.theValue.lnUnscValue) {
				J.set(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong()- ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);
				ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()).setSpace();
				ONE.moveTo(I);
				while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
					NUM_PIC_DEFAULT.moveTo(ITEM_MAXVALUE.at(XML_ITEM_IDX.num().intValue()).sub(I.theValue.intValue(),1));
					I.addToMe(1L);
				}
				return 0;
			}
			return 0;
		};			
	};

}
