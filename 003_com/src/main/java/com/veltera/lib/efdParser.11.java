/*
 * Parses the XML file named by XMLFILE into one large fixed-size record, then derives three field
 * counts from the item table in that record. START_METHOD_1 reads the root element and copies its
 * table attributes into RESULT_XMLWALKER. It then passes the tree and that record to walk and
 * findFillers. Three passes over items 1 to XML_ITEM_IDX count elementary items, items for which
 * EXTRACT_FIELD leaves a non-blank FIELD_NAME, and the same for EXTRACT_FIELD_ALL, into 2-byte
 * fields at offsets 82, 84 and 86 of EFD_DESCRIPTION. XMLFILE must be set before START_METHOD_1
 * runs.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass {
	/**
	 * Elementary-item count: two binary bytes at offset 82 of EFD_DESCRIPTION, holding up to 4
	 * digits. START_METHOD_1 never zeroes it, so the first pass adds to whatever it already holds.
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION, 82, 2, false, 
		null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	/**
	 * Receives the final CONT_FIELD of the second pass; with offsets 82, 84 and 86, the three
	 * counters sit back to back in 2-byte slots.
	 */
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION, 84, 2, false, 
		null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	/**
	 * Receives the final CONT_FIELD of the third pass, the pass run with ALLINFO at 1.
	 */
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION, 86, 2, false, 
		null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);

	/**
	 * Inside _1 these names resolve to _1's own public fields of the same name, so START_METHOD_1
	 * reads and writes the _1 versions.
	 */
	private byte[] RESULT_XMLWALKER$0;
	private PicX RESULT_XMLWALKER;

	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private PicX XML_ITEM;
	private NumericVar ITEM_ELEMENTARY;
	private NumericVar ITEM_SIZE;
	private PicX XML_KEY;

	private PicX XML_REC_DEF;
	
	private NumericVar IDX_FIELD;

	private PicX FIELD_NAME;

	/**
	 * One display digit starting at 0; START_METHOD_1 sets it to 1 just before the third pass, the
	 * pass that calls EXTRACT_FIELD_ALL.
	 */
	private byte[] ALLINFO$0 = Factory.getMem(1);
	private NumericVar ALLINFO = Factory.getVarDisplayAcu(ALLINFO$0, 0, 1, false, efdParser.$19$, null, null, "ALLINFO",
			false, 1, 0, false, false, false);
	/**
	 * Literal 0, the initial value of several counters and flags and the "no match yet" value of
	 * OK_01.
	 */
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * Literal 1, the first index of every pass and the floor below which CONT_FIELD is never
	 * decremented.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	/**
	 * Figurative space; a FIELD_NAME that compares equal to it counts as no field.
	 */
	static final PicX $54$ = Factory.getFigurativeSpace();
	/**
	 * Root element name that enables copying the header attributes.
	 */
	static final PicX $62$ = Factory.getStrLiteral("table");


	/**
	 * Holds the working storage and the parse logic; its public fields are overlapping views at
	 * fixed offsets in one 338413-byte record, RESULT_XMLWALKER.
	 */
	class _1 implements VelteraModule {
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		/**
		 * Keeps the last JDOM or I/O exception caught by START_METHOD_1.
		 */
		private Throwable EXCEPTION_OBJECT;

		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;

		/**
		 * Receives the root element name for the comparison with table.
		 */
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = 
			Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
		
		/**
		 * Starting level, initially 1, handed to findFillers.
		 */
		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
		private NumericVar W_INITIAL_LEVEL = 
			Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0, 0, 3, false, efdParser.$18$, null, null, "W-INITIAL-LEVEL",
					false, 3, 0, false, false, false);
		
		/**
		 * Running count for the second and third passes; each of those passes resets it to 1
		 * before its loop.
		 */
		private byte[] CONT_FIELD$0 = Factory.getMem(6);
		private NumericVar CONT_FIELD = 
			Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, efdParser.$19$, null, null, "CONT-FIELD",
					false, 6, 0, false, false, false);
		
		private byte[] W_EFD_FIELD_NAME$0 = Factory.getMem(60);
		private PicX W_EFD_FIELD_NAME = 
			Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0, 0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
		
		/**
		 * Pair flag for items whose size equals XML_MAXRECLEN: 0 means no such item is open, 1
		 * means one has been seen.
		 */
		private byte[] OK_01$0 = Factory.getMem(1);
		private NumericVar OK_01 = 
			Factory.getVarDisplayAcu(OK_01$0, 0, 1, false, efdParser.$19$, null, null, "OK-01",
					false, 1, 0, false, false, false);
		
		private byte[] W_FLAG_HIDDEN$0 = Factory.getMem(1);
		private NumericVar W_FLAG_HIDDEN = 
			Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0, 0, 1, false, efdParser.$19$, null, null, "W-FLAG-HIDDEN",
					false, 1, 0, false, false, false);
		
		private byte[] I$0 = // binary
			Factory.getMem(1);
		private NumericVar I = 
			Factory.getVarCompX(I$0, 0, 1, false, null, null, null, "I", false, 2, 0, false, false, false);
		private byte[] I2$0 = // binary
			Factory.getMem(1);
		private NumericVar I2 = 
			Factory.getVarCompX(I2$0, 0, 1, false, null, null, null, "I2", false, 2, 0, false, false, false);


		
		/**
		 * File path handed to new File in START_METHOD_1; it must be set before that call.
		 */
		public String XMLFILE;

		public byte[] RESULT_XMLWALKER$0 = null;
		/**
		 * Every public view below lies inside these 338413 bytes; the last, BAK_OCC2_ITEM_NAME,
		 * ends at byte 338411.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, 
				false, null, null, null, "RESULT-XMLWALKER", false, false);

		/**
		 * Header layout: name at 0 (32 bytes), type at 32 (10), max and min record lengths at 42
		 * and 50 (8 digits each), and the item count at 58 (3 digits).
		 */
		public PicX XML_SELECT_NAME = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, 
					false, null, null, null, "XML-SELECT-NAME", false, false);
		public PicX XML_FILETYPE = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, 
					false, null, null, null, "XML-FILETYPE", false, false);
		public NumericVar XML_MAXRECLEN = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, 
					false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false, false, false);
		public NumericVar XML_MINRECLEN =
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, 
					false, null, null, null, "XML-MINRECLEN", false, 8, 0, false, false, false);
		public NumericVar XML_ITEM_IDX = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, 
					false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
		/**
		 * Item table: 512 occurrences of 381 bytes from byte 89, so it ends at 89 + 512 × 381 =
		 * 195161, where XML_KEY_COUNT begins.
		 */
		public PicX XML_ITEM = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, 
					false, null, 
					new int[] {381}, new int[] {512}, "XML-ITEM", 
					false, false);
		/**
		 * The child offsets 91 to 464 all fall inside the first occurrence (bytes 89 to 469); the
		 * passes read them through atNC with the item index. A value of 1 marks an elementary
		 * item.
		 */
		public NumericVar ITEM_ELEMENTARY = 
			Factory.getVarDisplayAcu(XML_ITEM, 91, 1, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-ELEMENTARY", 
					false, 1, 0, false, false, false);
		public PicX ITEM_NAME = 
			Factory.getVarAlphanum(XML_ITEM, 92, 60, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-NAME", 
					false, false);
		public NumericVar ITEM_OFFSET = 
			Factory.getVarDisplayAcu(XML_ITEM, 276, 6, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-OFFSET", 
					false, 6, 0, false, false, false);
		public PicX ITEM_TYPE = 
			Factory.getVarAlphanum(XML_ITEM, 282, 32, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-TYPE", 
					false, false);
		/**
		 * Compared with XML_MAXRECLEN in all three passes.
		 */
		public NumericVar ITEM_SIZE = 
			Factory.getVarDisplayAcu(XML_ITEM, 346, 6, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-SIZE", 
					false, 6, 0, false, false, false);
		public NumericVar ITEM_DIGITS = 
			Factory.getVarDisplayAcu(XML_ITEM, 352, 2, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-DIGITS", 
					false, 2, 0, false, false, false);
		public NumericVar ITEM_SCALE = 
			Factory.getVarDisplayAcu(XML_ITEM, 354, 2, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-SCALE", 
					false, 2, 0, false, false, false);
		public PicX ITEM_DBTYPE = 
			Factory.getVarAlphanum(XML_ITEM, 356, 32, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-DBTYPE", 
					false, false);
		public PicX ITEM_FORMAT = 
			Factory.getVarAlphanum(XML_ITEM, 388, 32, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-FORMAT", 
					false, false);
		public NumericVar ITEM_CONDITION = 
			Factory.getVarDisplayAcu(XML_ITEM, 420, 2, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-CONDITION", 
					false, 2, 0, false, false, false);
		public NumericVar ITEM_OCCURS_DIM = 
			Factory.getVarDisplayAcu(XML_ITEM, 454, 1, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-OCCURS-DIM", 
					false, 1, 0, false, false, false);
		public NumericVar ITEM_OCCURS_1 = 
			Factory.getVarDisplayAcu(XML_ITEM, 455, 5, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-OCCURS-1", 
					false, 5, 0, false, false, false);
		public NumericVar ITEM_OCCURS_2 = 
			Factory.getVarDisplayAcu(XML_ITEM, 460, 5, 
					false, null, 
					new int[] {381}, new int[] {512}, "ITEM-OCCURS-2", 
					false, 5, 0, false, false, false);
		public NumericVar XML_KEY_COUNT = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, 
					false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
		/**
		 * Key table: 64 occurrences of 562 bytes from byte 195175; XML_SEGMENT_NAME nests 16 names
		 * of 32 bytes in each key.
		 */
		public PicX XML_KEY = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, 
					false, null, 
					new int[] {562}, new int[] {64}, "XML-KEY", 
					false, false);
		public PicX XML_KEY_NAME = 
			Factory.getVarAlphanum(XML_KEY, 195185, 32, 
					false, null, 
					new int[] {562}, new int[] {64}, "XML-KEY-NAME", 
					false, false);
		public NumericVar XML_SEGMENTS = 
			Factory.getVarDisplayAcu(XML_KEY, 195223, 2, 
					false, null, 
					new int[] {562}, new int[] {64}, "XML-SEGMENTS", 
					false, 2, 0, false, false, false);
		public PicX XML_SEGMENT_NAME = 
			Factory.getVarAlphanum(XML_KEY, 195225, 32, 
					false, null, 
					new int[] {562, 32}, new int[] {64, 16}, "XML-SEGMENT-NAME", 
					false, false);
		/**
		 * Record-definition table: 512 occurrences of 201 bytes from byte 235254; XML_RD_LEVEL
		 * overlays its first two bytes.
		 */
		public PicX XML_REC_DEF = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, 
					false, null, 
					new int[] {201}, new int[] {512}, "XML-REC-DEF", 
					false, false);
		public NumericVar XML_RD_LEVEL = 
			Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, 
					false, null, 
					new int[] {201}, new int[] {512}, "XML-RD-LEVEL", 
					false, 2, 0, false, false, false);
		public NumericVar XML_RD_PARENT_ITEM_IDX = 
			Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, 
					false, null, 
					new int[] {201}, new int[] {512}, "XML-RD-PARENT-ITEM-IDX", 
					false, 3, 0, false, false, false);
		/**
		 * Loop index of all three passes, kept inside the record. EXTRACT_FIELD and
		 * EXTRACT_FIELD_ALL take no arguments, so anything they learn about the current item must
		 * come from fields such as this one.
		 */
		public NumericVar IDX_FIELD = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, 
					false, null, null, null, "IDX-FIELD", 
					false, 6, 0, false, false, false);
		public NumericVar IDX_FIELD_PARENT = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, 
					false, null, null, null, "IDX-FIELD-PARENT", 
					false, 6, 0, false, false, false);
		/**
		 * Cleared to spaces before each extract call; a non-blank value after the call counts the
		 * item as a field.
		 */
		public PicX FIELD_NAME = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, 
					false, null, null, null, "FIELD-NAME", 
					false, false);
		public NumericVar CONT_OCC = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, 
					false, null, null, null, "CONT-OCC", 
					false, 6, 0, false, false, false);
		public PicX CONT_OCC_DIS = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, 
					false, null, null, null, "CONT-OCC-DIS", 
					false, false);
		public NumericVar OCC_MAIN_IDX = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, 
					false, null, null, null, "OCC-MAIN-IDX", 
					false, 6, 0, false, false, false);
		public NumericVar SIZE_OCC_MAIN = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, 
					false, null, null, null, "SIZE-OCC-MAIN", 
					false, 6, 0, false, false, false);
		public NumericVar IDX_OCC = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, 
					false, null, null, null, "IDX-OCC", 
					false, 6, 0, false, false, false);
		public NumericVar TOT_SIZE_OCC = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, 
					false, null, null, null, "TOT-SIZE-OCC", 
					false, 6, 0, false, false, false);
		public NumericVar FIRST_TIME_OCC = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, 
					false, null, null, null, "FIRST-TIME-OCC", 
					false, 1, 0, false, false, false);
		public NumericVar BAK_EFD_FIELD_OFFSET = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, 
					false, null, null, null, "BAK-EFD-FIELD-OFFSET", 
					false, 6, 0, false, false, false);
		/**
		 * Zero-length view at offset 338286, the same offset where CONT_OCC2 starts.
		 */
		public PicX BUF_FIELD_TYPE = 
			Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, 
					false, null, null, null, "BUF-FIELD-TYPE", 
					false, false);
		public NumericVar CONT_OCC2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, 
					false, null, null, null, "CONT-OCC2", 
					false, 6, 0, false, false, false);
		public NumericVar OCC_MAIN_IDX2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, 
					false, null, null, null, "OCC-MAIN-IDX2", 
					false, 6, 0, false, false, false);
		public NumericVar SIZE_OCC_MAIN2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, 
					false, null, null, null, "SIZE-OCC-MAIN2", 
					false, 6, 0, false, false, false);
		public NumericVar IDX_OCC2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, 
					false, null, null, null, "IDX-OCC2", 
					false, 6, 0, false, false, false);
		public NumericVar TOT_SIZE_OCC2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, 
					false, null, null, null, "TOT-SIZE-OCC2", 
					false, 6, 0, false, false, false);
		public NumericVar FIRST_TIME_OCC2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, 
					false, null, null, null, "FIRST-TIME-OCC2", 
					false, 1, 0, false, false, false);
		public NumericVar BAK_EFD_FIELD_OFFSET2 = 
			Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, 
					false, null, null, null, "BAK-EFD-FIELD-OFFSET2", 
					false, 6, 0, false, false, false);
		public PicX BAK_OCC2_ITEM_NAME = 
			Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, 
					false, null, null, null, "BAK-OCC2-ITEM-NAME", 
					false, false);

		/**
		 * Allocates RETURN_CODE as an 8-byte signed binary of up to 18 digits, starting at 0, and
		 * a 2-byte TRANSACTION_STATUS.
		 */
		_1()
		{
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = 
				Factory.getVarBinary(RETURN_CODE$0, 0, 8, 
						false, efdParser.$19$, null, null, "RETURN-CODE", 
						false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = 
				Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}

		/**
		 * Returns 0 after EXIT_METHOD on success. On a JDOM or I/O failure it stores the
		 * exception, prints a message to standard error and throws GobackException.go instead.
		 * Other exceptions pass through uncaught.
		 */
		private final int START_METHOD_1() throws GotoException
		{
			try {
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// no external entities or DTDs are resolved while reading the EFD file
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				W_SAXBUILDER.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// build reads and parses the whole file; a missing file or malformed XML surfaces
				// as the IOException or JDOMException handled below.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();

				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// The header is filled only when the root element's name compares equal to table;
				// any other root leaves it unchanged.
				if (Factory.cmp(
						ELEMENT_TYPE.getMemory(), 0, 128, 
						efdParser.$62$.getMemory(), 0, efdParser.$62$.length()) == 0)
				{
					// JDOM returns null for an absent attribute. Name and type are set without a
					// check, while the two lengths are set only when present, so a missing
					// maxRecLen keeps the earlier XML_MAXRECLEN.
					XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null)
						XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
					if (W_ELEMENT.getAttributeValue("minRecLen") != null)
						XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
				}

				// The passes below read XML_ITEM_IDX and the ITEM entries from the record handed
				// to walk and findFillers, so both calls must come first.
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);

				findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);

				// First pass: from index 1 up to and including XML_ITEM_IDX; with XML_ITEM_IDX at
				// 0 the body never runs.
				efdParser.$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					// The first item whose size equals XML_MAXRECLEN sets OK_01 and is still
					// counted; the second ends the pass before being counted. Example: sizes 100,
					// 4, 6, 100, elementary flags 0, 1, 1, 0 and maxRecLen 100. Item 1 sets the
					// flag, items 2 and 3 add 2, and item 4 breaks.
					if (ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue != efdParser.$19$.theValue.lnUnscValue)
							break;
						else
							OK_01.set(1L);
					}

					if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == efdParser.$18$.theValue.lnUnscValue)
					{
						EFD_NUMBER_FIELDS.addToMe(1L);
					}

					IDX_FIELD.addToMe(1L);
				}

				// The count starts at 1; with no items it stays 1, and that value is stored.
				CONT_FIELD.set(1L);
				// The first pass can leave OK_01 at 1, after a break or a single match, so it is
				// cleared before the pairing logic reuses it.
				OK_01.setZero();
				efdParser.$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();

					// Only FIELD_NAME is read after this call.
					EXTRACT_FIELD();

					// A non-blank name adds one except at the last index, so the starting 1 takes
					// that index's place. With three named items and no size matches, indices 1
					// and 2 raise the count to 3, and index 3 leaves it at 3.
					if (Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0
							&& IDX_FIELD.tolong() != XML_ITEM_IDX.tolong())
					{
						CONT_FIELD.addToMe(1L);
					}

					// Items whose size equals XML_MAXRECLEN are handled in pairs. The first sets
					// OK_01; the second lowers the count by one, never below 1, and clears OK_01
					// so the next such item opens a new pair.
					if (ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue == efdParser.$19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if (CONT_FIELD.theValue.lnUnscValue != efdParser.$18$.theValue.lnUnscValue)
							{
								CONT_FIELD.subFromMe(1L);
							}
							OK_01.setZero();
						}
					}
				
					IDX_FIELD.addToMe(1L);
				}

				// Moves the 6-digit count into the 2-byte, 4-digit counter in EFD_DESCRIPTION.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);

				// EFD-TOTAL-NUMBER-ALLFIELDS
				CONT_FIELD.set(1L);
				// The third pass repeats the second with a fresh count and flag; it differs only
				// in ALLINFO and in which extract method it calls.
				OK_01.setZero();
				ALLINFO.set(1L);

				efdParser.$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					FIELD_NAME.setSpace();

					// Same contract as EXTRACT_FIELD: FIELD_NAME is cleared before the call and
					// tested after it.
					EXTRACT_FIELD_ALL();

					if (Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0
							&& IDX_FIELD.tolong() != XML_ITEM_IDX.tolong())
					{
						CONT_FIELD.addToMe(1L);
					}

					// Same pairing rule as the second pass: every second match lowers the count
					// unless it is 1, then clears OK_01.
					if (ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue == efdParser.$19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if (CONT_FIELD.theValue.lnUnscValue != efdParser.$18$.theValue.lnUnscValue)
							{
								CONT_FIELD.subFromMe(1L);
							}
							OK_01.setZero();
						}
					}
					IDX_FIELD.addToMe(1L);
				}

				// Third-pass result, stored next to the other two counters.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);

				EXIT_METHOD();
				return 0;

			} catch (JDOMException e)
			{
				// Kept in EXCEPTION_OBJECT before stopping, so the failure stays available in the
				// module's state.
				EXCEPTION_OBJECT = e;
				com.veltera.rts.Factory.displayUponSysErr(true, "JDOM Exception while parsing XML: "+e, true);
				// Ends the run by throwing the static GobackException.go rather than returning a
				// code; no count fields are written on this path.
				throw GobackException.go;
			} catch (IOException e)
			{
				EXCEPTION_OBJECT = e;
				com.veltera.rts.Factory.displayUponSysErr(true, "I-O Error while parsing XML: "+e, true);
				// Same stop for read errors, after the message naming the I/O failure.
				throw GobackException.go;
			}
		}
	}
}
