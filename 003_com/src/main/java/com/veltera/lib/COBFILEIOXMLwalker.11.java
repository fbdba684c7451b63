package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class COBFILEIOXMLwalker  implements VelteraClass  {
	/**
	 * IDX_OE and W_OFFSET belong to the outer class, so they keep their values from one call to
	 * the next. START_METHOD_1 zeroes both before expanding occurs.
	 */
	private NumericVar IDX_OE = Factory.getVarDisplayAcu(IDX_OE$0,0,9,false,COBFILEIOXMLwalker.$11$,null,null,"IDX-OE",false,9,0,false,false,false);
	private NumericVar W_OFFSET = Factory.getVarDisplayAcu(W_OFFSET$0,0,9,false,null,null,null,"W-OFFSET",false,9,0,false,false,false);
	static final PicX $46$;
	static final PicX $37$;
	static final NumericVar $11$;
	static final NumericVar $13$;
	static final PicX $31$;
	static final PicX $36$;
	static final PicX $47$;
	static final PicX $14$;

	/**
	 * Per-call working storage for the walk. RESULT_XMLWALKER is the single result area, and every
	 * public XML_ and ITEM_ field is a view at a fixed offset inside it.
	 */
	class _1 implements VelteraModule {
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private java.util.ArrayList ALLNODES;
	private org.jdom.input.SAXBuilder W_SAXBUILDER;
	private org.jdom.Document W_DOCUMENT;
	private org.jdom.Element W_ELEMENT;
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
	private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,COBFILEIOXMLwalker.$13$,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
	private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,COBFILEIOXMLwalker.$14$,null,null,"W-SUBSCRIPT",false,false);
	private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
	private byte[] W_REC_IND_FOUND$0 = Factory.getMem(1);
	private NumericVar W_REC_IND_FOUND = Factory.getVarDisplayAcu(W_REC_IND_FOUND$0,0,1,false,null,null,null,"W-REC-IND-FOUND",false,1,0,false,false,false);
	private byte[] W_COND_ITEM_IND_FOUND$0 = Factory.getMem(3);
	private NumericVar W_COND_ITEM_IND_FOUND = Factory.getVarDisplayAcu(W_COND_ITEM_IND_FOUND$0,0,3,false,null,null,null,"W-COND-ITEM-IND-FOUND",false,3,0,false,false,false);
	private byte[] W_TABLE_TYPE$0 = Factory.getMem(5);
	private PicX W_TABLE_TYPE = Factory.getVarAlphanumPrv(W_TABLE_TYPE$0,0,5,false,null,null,null,"W-TABLE-TYPE",false,false);
	public String XML;
	public byte[] RESULT_XMLWALKER$0 = null;
	/**
	 * Fixed layout of the result area: format at bytes 1-3, return code at 4-5, message at 6-2005,
	 * max length at 2006-2013 (6+2000), min length at 2014-2021, item count at 2022-2024. The item
	 * table starts at 2063.
	 */
	public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
	public PicX XML_EXPECTED_EFD_FORMAT = Factory.getVarAlphanum(RESULT_XMLWALKER,1,3,false,null,null,null,"XML-EXPECTED-EFD-FORMAT",false,false);
	public NumericVar XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER,4,2,false,null,null,null,"XML-RETCODE",false,2,0,true,false,false);
	public PicX XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER,6,2000,false,null,null,null,"XML-RETMESSAGE",false,false);
	public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2006,8,false,null,null,null,"XML-MAXRECLEN",false,8,0,false,false,false);
	public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2014,8,false,null,null,null,"XML-MINRECLEN",false,8,0,false,false,false);
	public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2022,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
	private byte[] MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
	private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
	/**
	 * Each item entry is 343 bytes, with its level in bytes 0-1 and the elementary flag in byte 2.
	 * MAX_XML_ITEM_MAX sets how many entries the table holds.
	 */
	public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[] {0},new int[] {0},"XML-ITEM",false,false);
	public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,0,2,false,null,new int[] {0},new int[] {0},"ITEM-LEVEL",false,2,0,false,false,false);
	public NumericVar ITEM_ELEMENTARY;
	private byte[] MAX_XML_REC_DEF_MAX$0;
	private NumericVar MAX_XML_REC_DEF_MAX;
	public PicX XML_REC_DEF;
	public NumericVar XML_ITEM_OCC_IDX;
	private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
	private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
	public PicX XML_ITEM_OCC_EXPANDED;
	public NumericVar ITEM_OE_LEVEL;
	public NumericVar ITEM_OE_CONDITION;
	public PicX ITEM_OE_NAME;
	public NumericVar XML_RECS_IDX;
	private byte[] MAX_XML_RECS$0;
	private NumericVar MAX_XML_RECS;
	public PicX XML_RECS;
	public PicX XML_REC_NAME;
	public NumericVar XML_REC_FIELD_IND;
	public NumericVar XML_REC_LEVEL_COND;
	public PicX XML_REC_COND_STRING;
	public PicX XML_REC_COND_STRING_AR;
	public NumericVar XML_REC_COND_IDX;
	private byte[] MAX_REC_CONDS$0;
	private NumericVar MAX_REC_CONDS;
	public PicX XML_REC_COND_OCC;
	public NumericVar XML_REC_COND_LEVEL;
	public PicX XML_REC_COND_LOGIC_OP;
	public PicX XML_REC_COND_FIELD;
	public PicX XML_REC_COND_ORIG_OP;
	public PicX XML_REC_COND_VALUE;
	public NumericVar XML_REC_COND_FIELD_IND;

		/**
		 * Every subordinate field is marked with setInDynamic before its table's setDynamic call.
		 * Keep that order when adding fields.
		 */
		_1() {
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,2,1,false,null,new int[] {0},new int[] {0},"ITEM-ELEMENTARY",false,1,0,false,false,false);
			ITEM_ELEMENTARY.setInDynamic(null);
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143916,201,false,null,new int[] {0},new int[] {0},"XML-REC-DEF",false,false);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
			XML_ITEM_OCC_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143916,9,false,null,null,null,"XML-ITEM-OCC-IDX",false,9,0,false,false,false);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143925,266,false,null,new int[] {0},new int[] {0},"XML-ITEM-OCC-EXPANDED",false,false);
			ITEM_OE_LEVEL = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,0,2,false,null,new int[] {0},new int[] {0},"ITEM-OE-LEVEL",false,2,0,false,false,false);
			ITEM_OE_LEVEL.setInDynamic(null);
			ITEM_OE_CONDITION = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,3,2,false,null,new int[] {0},new int[] {0},"ITEM-OE-CONDITION",false,2,0,false,false,false);
			ITEM_OE_CONDITION.setInDynamic(null);
			ITEM_OE_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED,5,60,false,null,new int[] {0},new int[] {0},"ITEM-OE-NAME",false,false);
			ITEM_OE_NAME.setInDynamic(null);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
			XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143925,2,false,null,null,null,"XML-RECS-IDX",false,2,0,false,false,false);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0,0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143929,133,false,null,new int[] {0},new int[] {0},"XML-RECS",false,false);
			XML_REC_NAME = Factory.getVarAlphanum(XML_RECS,0,60,false,null,new int[] {0},new int[] {0},"XML-REC-NAME",false,false);
			XML_REC_NAME.setInDynamic(null);
			XML_REC_FIELD_IND = Factory.getVarDisplayAcu(XML_RECS,120,9,false,null,new int[] {0},new int[] {0},"XML-REC-FIELD-IND",false,9,0,false,false,false);
			XML_REC_FIELD_IND.setInDynamic(null);
			XML_REC_LEVEL_COND = Factory.getVarDisplayAcu(XML_RECS,129,1,false,null,new int[] {0},new int[] {0},"XML-REC-LEVEL-COND",false,1,0,false,false,false);
			XML_REC_LEVEL_COND.setInDynamic(null);
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[] {0},new int[] {0},"XML-REC-COND-STRING",false,false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[] {0},new int[] {0},"XML-REC-COND-STRING-AR",false,false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS,130,2,false,null,new int[] {0},new int[] {0},"XML-REC-COND-IDX",false,2,0,false,false,false);
			XML_REC_COND_IDX.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0,0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-OCC",false,false);
			XML_REC_COND_LEVEL = Factory.getVarDisplayAcu(XML_REC_COND_OCC,0,2,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-LEVEL",false,2,0,false,false,false);
			XML_REC_COND_LEVEL.setInDynamic(null);
			XML_REC_COND_LOGIC_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,3,3,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-LOGIC-OP",false,false);
			XML_REC_COND_LOGIC_OP.setInDynamic(null);
			XML_REC_COND_FIELD = Factory.getVarAlphanum(XML_REC_COND_OCC,6,60,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-FIELD",false,false);
			XML_REC_COND_FIELD.setInDynamic(null);
			XML_REC_COND_ORIG_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,68,2,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-ORIG-OP",false,false);
			XML_REC_COND_ORIG_OP.setInDynamic(null);
			XML_REC_COND_VALUE = Factory.getVarAlphanum(XML_REC_COND_OCC,70,30,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-VALUE",false,false);
			XML_REC_COND_VALUE.setInDynamic(null);
			XML_REC_COND_FIELD_IND = Factory.getVarDisplayAcu(XML_REC_COND_OCC,130,9,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-FIELD-IND",false,9,0,false,false,false);
			XML_REC_COND_FIELD_IND.setInDynamic(null);
			// The nested condition table is made dynamic before XML_RECS, the table that encloses
			// it.
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
			XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,COBFILEIOXMLwalker.$11$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		/**
		 * Every path ends by throwing GobackException.go, so the int return is never produced.
		 * Early exits inside the try bypass POST_PROCESS_CONDITIONS, because the catches below
		 * handle only JDOMException and IOException.
		 */
		private final int START_METHOD_1() throws GotoException {
			// The return code starts at zero on every call. Failures overwrite it with -1 for
			// parse errors and -2 for I/O errors or a rejected document.
			XML_RETCODE.setAllZero();
			// A format that compares low or equal to $14$ is replaced by $31$. Any other value is
			// lower-cased in place before the type check below.
			if (Factory.cmp(XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3,COBFILEIOXMLwalker.$14$.getMemory(),0,COBFILEIOXMLwalker.$14$.length()) <= 0) {
				Factory.cp(COBFILEIOXMLwalker.$31$.getMemory(),XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3);
			} else {
				Functions.lowerCase(XML_EXPECTED_EFD_FORMAT).moveTo(XML_EXPECTED_EFD_FORMAT);
			}
			try {
				// A new list is made for each call so nodes from an earlier walk are not carried
				// over.
				ALLNODES = new ArrayList<>();
				W_SAXBUILDER = new SAXBuilder();
				// keep external entities from being resolved while parsing
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities",false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
				// XML is used as a file path. A parse failure lands in the JDOMException handler
				// and a read failure in the IOException handler.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XML));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// The root name is compared over all 128 bytes of ELEMENT_TYPE. A mismatch returns
				// -2 without post-processing conditions.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,COBFILEIOXMLwalker.$36$.getMemory(),0,COBFILEIOXMLwalker.$36$.length()) != 0) {
					Factory.cp(COBFILEIOXMLwalker.$37$.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
					XML_RETCODE.set(-2L);
					throw GobackException.go;
				}
				// If an attribute is absent, the matching result field keeps whatever the caller's
				// area already held.
				if (W_ELEMENT.getAttributeValue("maxRecLen") != null) {
					XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
				}
				if (W_ELEMENT.getAttributeValue("minRecLen") != null) {
					XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
				}
				// W_TABLE_TYPE is reset first, so a file with no type attribute is not checked
				// against the previous call's value.
				W_TABLE_TYPE.defaultInitialize();
				if (W_ELEMENT.getAttributeValue("type") != null) {
					W_TABLE_TYPE.set(W_ELEMENT.getAttributeValue("type"));
				}
				// Only the expected format was lower-cased, not the attribute value. A type
				// attribute cased differently from the format fails this check.
				if (Factory.cmp(W_TABLE_TYPE.getMemory(),0,5,XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3) != 0) {
					Factory.cp(COBFILEIOXMLwalker.$37$.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
					XML_RETCODE.set(-2L);
					throw GobackException.go;
				}
				COBFILEIOXMLwalker.this.walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
				// A return code below $11$ from walk ends the call before filler detection and
				// occurs expansion.
				if (XML_RETCODE.tolong() < COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
					throw GobackException.go;
				}
				COBFILEIOXMLwalker.this.findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);
				CHECK_CHILDREN_MR();
				// Both outer counters must start at zero here, because IDX_OE's value after the
				// loop becomes XML_ITEM_OCC_IDX.
				COBFILEIOXMLwalker.this.IDX_OE.setZero();
				COBFILEIOXMLwalker.this.W_OFFSET.setZero();
				W_NEXT_SIBLING.set(1L);
				// expand the occurs of each top-level sibling in turn
				while (COBFILEIOXMLwalker.$13$.theValue.lnUnscValue != COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
					COBFILEIOXMLwalker.this.genOccurs(W_INITIAL_LEVEL,W_SUBSCRIPT,W_NEXT_SIBLING,RESULT_XMLWALKER);
					if (W_NEXT_SIBLING.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue > XML_ITEM_IDX.tolong()) {
						break;
					}
					// The break above keeps this value at or below XML_ITEM_IDX, which has three
					// digits, so it fits the three-digit W_INITIAL_LEVEL. The subscript and
					// sibling are cleared so each top-level item starts fresh.
					W_INITIAL_LEVEL.set(W_NEXT_SIBLING.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue,0,false,false);
					W_SUBSCRIPT.setSpace();
					W_NEXT_SIBLING.setZero();
				}
				COBFILEIOXMLwalker.this.IDX_OE.moveTo(XML_ITEM_OCC_IDX);
			} catch (JDOMException e) {
				EXCEPTION_OBJECT = e;
				XML_RETMESSAGE.set(e.getMessage());
				// The message is copied because XML_RETMESSAGE is both the destination and a
				// source of the STRING. The result is the prefix followed by the exception text.
				XML_RETMESSAGE.stringByte(new CobolVar[]{COBFILEIOXMLwalker.$46$,XML_RETMESSAGE.copy()},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				XML_RETCODE.set(-1L);
			} catch (IOException e) {
				EXCEPTION_OBJECT = e;
				XML_RETMESSAGE.set(e.getMessage());
				XML_RETMESSAGE.stringByte(new CobolVar[]{COBFILEIOXMLwalker.$47$,XML_RETMESSAGE.copy()},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				XML_RETCODE.set(-2L);
			}
			// This runs only on normal completion or after a caught parse or I/O error.
			POST_PROCESS_CONDITIONS();
			throw GobackException.go;
		}

	} // end class _1

}
