package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

public class efdParser implements VelteraClass {

	static final NumericLiteralAll	FIGURATIVE_ZERO_LITERAL	= Factory.getFigurativeZero(false);
	private PicX 				RESULT_XMLWALKER;
	private NumericVar 			XML_ITEM_IDX;
	private NumericVar 			XML_CONDITION_COUNT;
	private NumericVar 			XML_IN_KEY;
	private NumericVar 			XML_LEVEL;
	private NumericVar 			XML_OCCURS_LEVEL;
	private NumericVar 			XML_OCCURS_NUMBER_1;
	private NumericVar 			XML_OCCURS_NUMBER_2;
	private NumericVar 			XML_OCCURS_NUMBER_3;
	private NumericVar 			ITEM_LEVEL;
	private NumericVar 			ITEM_ELEMENTARY;
	private PicX 				ITEM_NAME;
	private NumericVar 			ITEM_OFFSET;
	private PicX 				ITEM_TYPE;
	private NumericVar 			ITEM_SIZE;
	private NumericVar 			ITEM_DIGITS;
	private NumericVar 			ITEM_SCALE;
	private PicX 				ITEM_DBTYPE;
	private NumericVar 			XML_KEY_COUNT;
	private NumericVar 			XML_SEGMENT_COUNT;
	private NumericVar 			XML_KEY_IDX;
	private PicX 				XML_KEY_G_DUPLICATE;
	private NumericVar 			XML_KEY_G_SEGMENTS;
	private NumericVar 			XML_KEY_OFFSET;
	private NumericVar 			XML_KEY_SIZE;
	private PicX 				XML_KEY_NAME;
	private PicX 				XML_KEY_DUPLICATE;
	private NumericVar 			XML_SEGMENTS;
	private PicX 				XML_SEGMENT_NAME;
	private NumericVar 			XML_REC_DEF_LAST_OCCURS;
	private PicX 				BUF_CONDITION_TYPE;
	private PicX 				XML_CONDITION_DESCRIPTION;
	private NumericVar 			XML_CONDITION_TYPE;
	private PicX 				XML_CONDITION_FLAG;
	private NumericVar 			XML_OTHER_FIELDNUM;
	private PicX 				XML_OTHER_FIELDNAME;
	private PicX 				XML_OTHER_FIELD_VAL;
	private PicX 				XML_CONDITION_TABLENAME;
	static final PicX 			OP_AND 						= Factory.getStrLiteral("an");
	static final PicX 			OP_LT 						= Factory.getStrLiteral("lt");
	static final PicX 			OP_OR 						= Factory.getStrLiteral("or");
	static final NumericVar 	ONE_NUM 					= Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX 			GT_OP 						= Factory.getStrLiteral("gt");
	static final PicX 			NOT_OP_SUFFIX 				= Factory.getStrLiteral("ot");
	static final PicX 			LE_OP 						= Factory.getStrLiteral("le");
	static final PicX 			SEGMENT_ELEMENT 			= Factory.getStrLiteral("segment");
	static final PicX 			SIMPLE_CONDITION_ELEMENT 	= Factory.getStrLiteral("simple_condition");
	static final PicX 			EQ_OP 						= Factory.getStrLiteral("eq");
	static final PicX 			FIELD_ELEMENT 				= Factory.getStrLiteral("field");
	static final PicX 			GE_OP 						= Factory.getStrLiteral("ge");
	static final PicX 			OCCURS_KEYWORD 				= Factory.getStrLiteral("occurs");
	static final PicX 			COB_K_MARKER 				= Factory.getStrLiteral("COB__K");
	static final PicX 			KEY_ELEMENT 				= Factory.getStrLiteral("key");
	static final PicX 			CONDITION_ELEMENT 			= Factory.getStrLiteral("condition");
	static final PicX 			PART_ELEMENT 				= Factory.getStrLiteral("part");
	static final PicX 			NE_OP 						= Factory.getStrLiteral("ne");

	/*
	 * XML walker that reads element nodes and fills the item, key and condition tables.
	 */
	class WalkNodesSection implements VelteraModule {

		private Element 			W_ELEMENT;
		private Iterator 			W_ITERATOR;

	    private PicX 				ELEMENT_TYPE 	= Factory.getVarAlphanumPrv(ELEMENT_TYPE_BYTES, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
	    private NumericVar 			OCCURS_NUM 		= Factory.getVarDisplayAcu(OCCURS_NUM_BYTES, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);

		public ArrayList 			ALLNODES;
		public Element 				NODE;
		public PicX 				RESULT_XMLWALKER;
		public NumericVar 			XML_CONDITION_COUNT;
		public NumericVar 			XML_IN_KEY;
		public NumericVar 			XML_LEVEL;
		public NumericVar 			XML_OCCURS_LEVEL;
		public NumericVar 			XML_OCCURS_NUMBER_1;
		public NumericVar 			XML_OCCURS_NUMBER_2;
		public NumericVar 			XML_OCCURS_NUMBER_3;
		public NumericVar 			XML_KEY_COUNT;
		public NumericVar 			XML_SEGMENT_COUNT;
		public NumericVar 			XML_KEY_IDX;
		public PicX 				XML_KEY_G_DUPLICATE;
		public NumericVar 			XML_KEY_G_SEGMENTS;
		public NumericVar 			XML_KEY_OFFSET;
		public NumericVar 			XML_KEY_SIZE;
		public PicX 				XML_KEY_NAME;
		public PicX 				XML_KEY_DUPLICATE;
		public NumericVar 			XML_SEGMENTS;
		public PicX 				XML_SEGMENT_NAME;
		public NumericVar 			XML_REC_DEF_LAST_OCCURS;
		public PicX 				BUF_CONDITION_TYPE;

		private final int START_METHOD_1() throws GotoException {
			//Iterate through the elements of the current node
			W_ITERATOR = NODE.getChildren().iterator();
			while(W_ITERATOR.hasNext()){
				W_ELEMENT = (Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				
				//Various node cases processing
				//segment node
				if(ELEMENT_TYPE.compareTo(SEGMENT_ELEMENT) == 0){
					// A segment child is stored only inside a key with exactly one segment;
					// multi-segment keys are built from part children instead.
					if(XML_IN_KEY.tolong() == ONE_NUM.theValue.lnUnscValue
					&& XML_KEY_G_SEGMENTS.tolong() == ONE_NUM.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}	
				} else
				//part node
				if(ELEMENT_TYPE.compareTo(PART_ELEMENT) == 0){
					// Part children count only while inside a key whose segment count is above
					// one, where PROCESS_KEY has already opened a key slot.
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
					// The condition counter is bumped before processing, so the handlers write
					// into slot XML_CONDITION_COUNT, which is 1-based.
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
			
			// Leaving the walker is signalled by GobackException rather than a normal return, so
			// callers must expect it after every node list, including an empty one.
			throw GobackException.go;
		}
		
		private final int PROCESS_SEGMENT() throws GotoException {
			// Each single-segment key gets its own slot; the 2-byte segment count and 6-byte
			// duplicate flag are copied raw from the key-wide buffers into that slot.
			XML_KEY_COUNT.addToMe(1L);
			byte[] memory = XML_KEY_G_SEGMENTS.getMemory();
			// Raw byte copy assumes XML_KEY_G_SEGMENTS and XML_SEGMENTS share one memory buffer
			// and the same 2-byte layout.
			System.arraycopy(memory, XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			XML_SEGMENTS.getMemory();
			if(W_ELEMENT.getAttributeValue("offset") != null)
				XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
			if(W_ELEMENT.getAttributeValue("size") != null)
				XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
			byte[] memory2 = XML_KEY_G_DUPLICATE.getMemory();
			System.arraycopy(memory2, XML_KEY_G_DUPLICATE.getOffset(), memory2, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			return 0;
		}
		
		private final int PROCESS_KEY_PART() throws GotoException {
			XML_SEGMENT_COUNT.addToMe(1L);
			// Part names go into a two-dimensional table indexed by key slot and part number, so
			// XML_SEGMENT_COUNT must be reset per key.
			XML_SEGMENT_NAME.at(new int[]{XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));
			return 0;
		}
		
		private final int PROCESS_OCCURS() throws GotoException {
			//level for tree structure as input
			if(W_ELEMENT.getAttributeValue("number") != null){
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				XML_OCCURS_LEVEL.addToMe(1L);
				// Only three nesting depths are recorded; a deeper occurs still raises the level
				// but stores its count only in XML_REC_DEF_LAST_OCCURS.
				switch(XML_OCCURS_LEVEL.toint()){
				case 1: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
						break;
				case 2: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
						break;
				case 3: OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
						break;
				}
				
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			} 
			
			return 0;
		}
		
		private final int POST_PROCESS_OCCURS() throws GotoException {
			// Clears the count of the depth being left, then steps back one level; this mirrors
			// PROCESS_OCCURS for depths 1 to 3.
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
		
		private final int PROCESS_KEY() throws GotoException {
			// XML_IN_KEY stays 1 until POST_PROCESS_KEY, which lets the segment and part children
			// see they are within a key.
			XML_IN_KEY.set(1L);
			if(W_ELEMENT.getAttributeValue("duplicate") != null)
				XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
			
			//multi segment key
			if(XML_KEY_G_SEGMENTS.tolong() > ONE_NUM.theValue.lnUnscValue) {
				XML_KEY_COUNT.addToMe(1L);
				XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).stringByte(new CobolVar[]{COB_K_MARKER, XML_KEY_COUNT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
				System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
				byte[] memory1 = XML_KEY_G_SEGMENTS.getMemory();
				System.arraycopy(memory1, XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
				XML_SEGMENTS.getMemory();
				// Part numbering restarts at 1 for every multi-segment key.
				XML_SEGMENT_COUNT.setAllZero();
			}
			
			return 0;
		}
		
		private final int POST_PROCESS_KEY() throws GotoException {
			// Resets all key-wide state so the next key starts from blanks and zeros.
			XML_IN_KEY.setAllZero();
			XML_KEY_G_DUPLICATE.setSpace();
			XML_KEY_G_SEGMENTS.setAllZero();
			XML_SEGMENT_COUNT.setAllZero();
			XML_KEY_IDX.set(1L);
			return 0;
		}
		
		
		private final int PROCESS_CONDITION() throws GotoException {
			int _ind_to_integrate[] = new int[]{XML_CONDITION_COUNT.num().intValue()};
			// The whole condition slot is reinitialised before filling, so attributes absent from
			// this node leave defaults rather than leftovers.
			XML_CONDITION_DESCRIPTION.atNC(_ind_to_integrate);
			XML_CONDITION_TYPE.atDefaultInitialize(_ind_to_integrate[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(_ind_to_integrate[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(_ind_to_integrate[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(_ind_to_integrate[0]);
			
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
			if(W_ELEMENT.getAttributeValue("name") != null)		
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			if(W_ELEMENT.getAttributeValue("table") != null)	
				XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("table"));
			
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
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
			// A simple_condition has no table attribute; it copies the table name from the slot
			// before it. With a count of 1 this reads slot 0.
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
			
			return 0;
		}
		
		//Field handling
		private final int PROCESS_FIELD() throws GotoException {
			// Each field takes the next item slot, indexed from 1.
			XML_ITEM_IDX.addToMe(1L);
			//STORE LEVEL
			byte[] memory = XML_LEVEL.getMemory();
			// Stores the current tree depth raw as a 2-byte value into this item's level slot.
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
				
			PROCESS_REC_DEFINITION();

			//KEY CORREZIONE GRUPPI
			//blank key names matching this field's offset and size take the field's name
			ONE_NUM.moveTo(K);
			// Scans every key slot 1..XML_KEY_COUNT for each field, so a later matching field
			// never renames a key already named.
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()){
				if(ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() &&
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong() && 
				Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) <= 0){
					byte[] memory2 = ITEM_NAME.getMemory();
					System.arraycopy(memory2, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), memory2, XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
					XML_KEY_IDX.addToMe(1L);
				}

				K.addToMe(1L);
			}
			
			return 0;
		}
	}
}
