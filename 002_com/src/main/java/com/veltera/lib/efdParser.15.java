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

public class efdParser implements VelteraClass
{
	/**
	 * Three adjacent two-byte counters at offsets 82, 84 and 86 of the EFD description. The totals
	 * computed below are written only into these slots.
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,82,2,false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,4,0,false,false,false);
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
	private NumericVar ALLINFO;

	static final PicX JDOM_ERROR_PREFIX = Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);

	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);

	static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");

	static final PicX FIGURATIVE_SPACE_LITERAL = Factory.getFigurativeSpace();

	static final PicX TABLE_ELEMENT = Factory.getStrLiteral("table");

	/* Parses the XML file descriptor and counts its fields into the EFD description. */
	class EfdFieldExtractor implements VelteraModule
	{
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;

		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;

		/**
		 * Holds the root element name, padded to 128 bytes, for the comparison against "table".
		 */
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);

		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
		/**
		 * Starting level passed to findFillers, initialised to 1.
		 */
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,ONE_NUM,null,null,"W-INITIAL-LEVEL",false,3, 0,false,false,false);

		private byte[] CONT_FIELD$0 = Factory.getMem(6);
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0,0,6,false,ZERO_NUM,null,null,"CONT-FIELD",false,6, 0,false,false,false);

		private byte[] W_EFD_FIELD_NAME$0 = Factory.getMem(60);
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0,0,60,false,null,null,null,"W-EFD-FIELD-NAME",false,false);

		/**
		 * Flag that is 1 between the first and second entries whose size equals maxRecLen. Each
		 * pass resets it.
		 */
		private byte[] OK_01$0 = Factory.getMem(1);
		private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01$0,0,1,false,ZERO_NUM,null,null,"OK-01",false,1, 0,false,false,false);
		private byte[] W_FLAG_HIDDEN$0 = Factory.getMem(1);
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0,0,1,false,ZERO_NUM,null,null,"W-FLAG-HIDDEN",false,1, 0,false,false,false);

		/**
		 * One-byte COMP-X counters, holding 0..255.
		 */
		private byte[] I$0 = Factory.getMem(1);
		private NumericVar I = Factory.getVarCompX(I$0,0,1,false,null,null,null,"I",false,2, 0,false,false,false);
		private byte[] I2$0 = Factory.getMem(1);
		private NumericVar I2 = Factory.getVarCompX(I2$0,0,1,false,null,null,null,"I2",false,2, 0,false,false,false);
		public String XMLFILE;
		public byte[] RESULT_XMLWALKER$0 = null;
		/**
		 * Shared result buffer filled by walk. The item table starts at offset 89 and holds 512
		 * entries of 381 bytes each, so it ends at 89 + 512*381 = 195161. That is exactly where
		 * XML-KEY-COUNT begins, so changing the entry size or count shifts every later field.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		public PicX XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,0,32,false,null,null,null,"XML-SELECT-NAME",false,false);
		public PicX XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER,32,10,false,null,null,null,"XML-FILETYPE",false,false);
		public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,42,8,false,null,null,null,"XML-MAXRECLEN",false,8, 0,false,false,false);
		public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,50,8,false,null,null,null,"XML-MINRECLEN",false,8, 0,false,false,false);
		public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,3,false,null,null,null,"XML-ITEM-IDX",false,3, 0,false,false,false);
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,89,381,false,null,new int[] {381},new int[] {512},"XML-ITEM",false,false);
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[] {381},new int[] {512},"ITEM-ELEMENTARY",false,1, 0,false,false,false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,92,60,false,null,new int[] {381},new int[] {512},"ITEM-NAME",false,false);
		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,276,6,false,null,new int[] {381},new int[] {512},"ITEM-OFFSET",false,6, 0,false,false,false);
		public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM,282,32,false,null,new int[] {381},new int[] {512},"ITEM-TYPE",false,false);
		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,346,6,false,null,new int[] {381},new int[] {512},"ITEM-SIZE",false,6, 0,false,false,false);
		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM,352,2,false,null,new int[] {381},new int[] {512},"ITEM-DIGITS",false,2, 0,false,false,false);
		public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM,354,2,false,null,new int[] {381},new int[] {512},"ITEM-SCALE",false,2, 0,false,false,false);
		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM,356,32,false,null,new int[] {381},new int[] {512},"ITEM-DBTYPE",false,false);
		public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM,388,32,false,null,new int[] {381},new int[] {512},"ITEM-FORMAT",false,false);
		public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM,420,2,false,null,new int[] {381},new int[] {512},"ITEM-CONDITION",false,2, 0,false,false,false);
		public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM,454,1,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-DIM",false,1, 0,false,false,false);
		public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM,455,5,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-1",false,5, 0,false,false,false);
		public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM,460,5,false,null,new int[] {381},new int[] {512},"ITEM-OCCURS-2",false,5, 0,false,false,false);
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,2,false,null,null,null,"XML-KEY-COUNT",false,2, 0,false,false,false);
		/**
		 * Key table of 64 entries of 562 bytes each, starting at 195175. Each entry holds up to 16
		 * segment names of 32 bytes.
		 */
		public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER,195175,562,false,null,new int[] {562},new int[] {64},"XML-KEY",false,false);
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,195185,32,false,null,new int[] {562},new int[] {64},"XML-KEY-NAME",false,false);
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY,195223,2,false,null,new int[] {562},new int[] {64},"XML-SEGMENTS",false,2, 0,false,false,false);
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY,195225,32,false,null,new int[] {562,32},new int[] {64,16},"XML-SEGMENT-NAME",false,false);
		/**
		 * Record-definition table of 512 entries of 201 bytes: 235254 + 512*201 = 338166. The
		 * working counters follow from 338171 onward.
		 */
		public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2, 0,false,false,false);
		public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,235392,3,false,null,new int[] {201},new int[] {512},"XML-RD-PARENT-ITEM-IDX",false,3, 0,false,false,false);
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338171,6,false,null,null,null,"IDX-FIELD",false,6, 0,false,false,false);
		public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338177,6,false,null,null,null,"IDX-FIELD-PARENT",false,6, 0,false,false,false);
		public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,338183,60,false,null,null,null,"FIELD-NAME",false,false);
		public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338243,6,false,null,null,null,"CONT-OCC",false,6, 0,false,false,false);
		public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER,338249,6,false,null,null,null,"CONT-OCC-DIS",false,false);
		public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338255,6,false,null,null,null,"OCC-MAIN-IDX",false,6, 0,false,false,false);
		public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338261,6,false,null,null,null,"SIZE-OCC-MAIN",false,6, 0,false,false,false);
		public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338267,6,false,null,null,null,"IDX-OCC",false,6, 0,false,false,false);
		public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338273,6,false,null,null,null,"TOT-SIZE-OCC",false,6, 0,false,false,false);
		public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338279,1,false,null,null,null,"FIRST-TIME-OCC",false,1, 0,false,false,false);
		public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338280,6,false,null,null,null,"BAK-EFD-FIELD-OFFSET",false,6, 0,false,false,false);
		/**
		 * Zero-length item at the same offset as CONT-OCC2 (338286), so it overlays that area
		 * rather than reserving bytes of its own.
		 */
		public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338286,6,false,null,null,null,"CONT-OCC2",false,6, 0,false,false,false);
		public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338292,6,false,null,null,null,"OCC-MAIN-IDX2",false,6, 0,false,false,false);
		public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338298,6,false,null,null,null,"SIZE-OCC-MAIN2",false,6, 0,false,false,false);
		public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338304,6,false,null,null,null,"IDX-OCC2",false,6, 0,false,false,false);
		public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338310,6,false,null,null,null,"TOT-SIZE-OCC2",false,6, 0,false,false,false);
		public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338316,1,false,null,null,null,"FIRST-TIME-OCC2",false,1, 0,false,false,false);
		public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338317,6,false,null,null,null,"BAK-EFD-FIELD-OFFSET2",false,6, 0,false,false,false);
		public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER,338351,60,false,null,null,null,"BAK-OCC2-ITEM-NAME",false,false);

		EfdFieldExtractor()
		{
			// RETURN-CODE is an 8-byte binary with 18 digits, initialised to zero.
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18, 0,true,false,false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		private final int START_METHOD_1() throws GotoException
		{
			try
			{
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// The name, type and record lengths are read only when the root element is
				// "table". For any other root they keep whatever the buffer already held.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,TABLE_ELEMENT.getMemory(),0,TABLE_ELEMENT.length()) == 0)
				{ 
					XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name")); 
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type")); 
					// maxRecLen and minRecLen are optional. When an attribute is absent, the field
					// is left unchanged rather than cleared.
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null) 
					{ 
						XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen")); 
					} 
					if (W_ELEMENT.getAttributeValue("minRecLen") != null) 
					{ 
						XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen")); 
					} 
				}
				// walk fills the item table and XML-ITEM-IDX first, and findFillers then works on
				// the same buffer. All three counting loops below read the table only after both
				// have run.
				walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
				findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);
				ONE_NUM.moveTo(IDX_FIELD);
				// First pass counts elementary items in entries 1..XML-ITEM-IDX. The first entry
				// whose size equals maxRecLen sets OK-01, and the second such entry ends the pass.
				// Example: entries 1 and 6 have size maxRecLen and entries 2-5 are elementary,
				// giving EFD-NUMBER-FIELDS = 4. If XML-ITEM-IDX is zero, the loop body never runs.
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue != ZERO_NUM.theValue.lnUnscValue) 
							break; 
						else
							OK_01.set(1L);
					} 
					// Only entries flagged elementary with 1 are counted. Group entries are
					// skipped.
					if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == ONE_NUM.theValue.lnUnscValue)
					{ 
						EFD_NUMBER_FIELDS.addToMe(1L);
					}
					IDX_FIELD.addToMe(1L);
				}
				// OK-01 may still be 1 from the first pass, so it is cleared before the second
				// pass. CONT-FIELD starts at 1 because the last entry never adds to it.
				CONT_FIELD.set(1L);
				OK_01.setZero();
				ONE_NUM.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					EXTRACT_FIELD(); 
					// A field counts when EXTRACT_FIELD left a non-blank name. The last index is
					// excluded so the starting value of 1 covers it. Example: 5 entries, all
					// named, gives 1 + 4 = 5.
					if (Factory.cmp(FIELD_NAME.getMemory(),FIELD_NAME.getOffset(),60,FIGURATIVE_SPACE_LITERAL.getMemory(),0,FIGURATIVE_SPACE_LITERAL.length()) != 0 && IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
						CONT_FIELD.addToMe(1L); 
					// Unlike the first pass, this loop does not stop at a full-record-size entry.
					// The first such entry arms OK-01, and the next one removes one count (never
					// below 1) and disarms it, so the entries pair up.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
							OK_01.set(1L); 
						else
						{ 
							if (CONT_FIELD.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) 
								CONT_FIELD.subFromMe(1L); 
							OK_01.setZero(); 
						} 
					}
					IDX_FIELD.addToMe(1L);
				}
				// Result of the second pass. The counter and flag are then reset so the all-fields
				// pass starts from the same state.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				CONT_FIELD.set(1L);
				OK_01.setZero();
				// ALLINFO is set to 1 before the pass that uses EXTRACT_FIELD_ALL.
				ALLINFO.set(1L);
				ONE_NUM.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					// Same counting rules as the second pass, but field names come from
					// EXTRACT_FIELD_ALL.
					EXTRACT_FIELD_ALL(); 
					if (Factory.cmp(FIELD_NAME.getMemory(),FIELD_NAME.getOffset(),60,FIGURATIVE_SPACE_LITERAL.getMemory(),0,FIGURATIVE_SPACE_LITERAL.length()) != 0 && IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
						CONT_FIELD.addToMe(1L); 
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{ 
						if (OK_01.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
							OK_01.set(1L); 
						else
						{ 
							if (CONT_FIELD.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) 
								CONT_FIELD.subFromMe(1L); 
							OK_01.setZero(); 
						} 
					}
					IDX_FIELD.addToMe(1L);
				}
				// Totals reach the EFD description only on this path. Either exception skips all
				// three stores.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
				EXIT_METHOD();    return 0;
			}
			catch (final JDOMException e)
			{
				// A JDOM parse error is reported on standard error, and execution then falls
				// through to return 0 with no totals stored.
				EXCEPTION_OBJECT = e;
				Factory.displayUponSysErr(true,"" + JDOM_ERROR_PREFIX + e,true);  
			}
			catch (final IOException e1)
			{
				// An I/O error is reported on standard error and then ends the program through
				// GobackException instead of returning.
				EXCEPTION_OBJECT = e1;
				Factory.displayUponSysErr(true,"" + XML_PARSE_ERROR_PREFIX + e1,true);  
				throw GobackException.go;
			}
			return 0;
		}
	}
}
