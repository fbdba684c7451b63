package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Working storage for the XML walker. Each COBOL data item is a typed view over a byte buffer at a
 * fixed offset and length, so the numbers below are layout, not just sizes.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
	static final NumericVar $11$;

	class _4 implements VelteraModule {
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		
		/**
		 * A field initializer runs before the constructor body, so this 143929-byte buffer exists
		 * before any table below is laid over it.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 143929, false, null, null, null, "RESULT-XMLWALKER", false, false);
		private NumericVar MAX_XML_ITEM_MAX;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_NAME;
		public PicX ITEM_PARENT_NAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public NumericVar ITEM_REDEF_IDX;
		public NumericVar ITEM_PREV_FILLER_SIZE;
		public NumericVar ITEM_OCCURS_DIM;
		public PicX ITEM_OCCURS;
		private byte[] MAX_XML_REC_DEF_MAX$0;
		private NumericVar MAX_XML_REC_DEF_MAX;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_AFTER_FILLER_SIZE;
		private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
		private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
		public PicX XML_ITEM_OCC_EXPANDED;
		public NumericVar ITEM_OE_LEVEL;
		public NumericVar ITEM_OE_ELEMENTARY;
		public NumericVar ITEM_OE_CONDITION;
		public PicX ITEM_OE_NAME;
		public PicX ITEM_OE_PARENT_NAME;
		public NumericVar ITEM_OE_OFFSET;
		public PicX ITEM_OE_TYPE;
		public NumericVar ITEM_OE_SIZE;
		public NumericVar ITEM_OE_DIGITS;
		public NumericVar ITEM_OE_SCALE;
		public NumericVar ITEM_OE_OCCURS_DIM;
		public PicX ITEM_OE_SUBSCRIPT;
		public NumericVar ITEM_OE_IDX_ORIG_ITEM;
		private byte[] MAX_XML_RECS$0;
		private NumericVar MAX_XML_RECS;
		public PicX XML_RECS;
		public PicX XML_REC_COND_STRING;
		public PicX XML_REC_COND_STRING_AR;
		private byte[] MAX_REC_CONDS$0;
		private NumericVar MAX_REC_CONDS;
		public PicX XML_REC_COND_OCC;
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;

		_4() {
			// Each table's count variable is created before the table so it can be passed to
			// setDynamic. It holds 4 bytes and 9 digits with no scale, so up to 999,999,999
			// entries.
			MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
			// Each entry is 343 bytes, based at offset 2063 of RESULT-XMLWALKER. The last field,
			// ITEM-OCCURS, spans 313 to 343 and closes the entry exactly. Bytes between fields,
			// such as 65 to 97 after ITEM-NAME, belong to no field here. Moving a field means
			// keeping the other offsets and the 343 total consistent.
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			// Every child of a dynamic table is marked with setInDynamic before the parent is
			// bound to its count.
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_ELEMENTARY.setInDynamic(null);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_CONDITION.setInDynamic(null);
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
			ITEM_NAME.setInDynamic(null);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
			ITEM_PARENT_NAME.setInDynamic(null);
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_OFFSET.setInDynamic(null);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
			ITEM_TYPE.setInDynamic(null);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_SIZE.setInDynamic(null);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_DIGITS.setInDynamic(null);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_SCALE.setInDynamic(null);
			ITEM_REDEF_IDX = Factory.getVarDisplayAcu(XML_ITEM, 301, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-REDEF-IDX", false, 5, 0, false, false, false);
			ITEM_REDEF_IDX.setInDynamic(null);
			ITEM_PREV_FILLER_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 306, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-PREV-FILLER-SIZE", false, 6, 0, true, false, false);
			ITEM_PREV_FILLER_SIZE.setInDynamic(null);
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM, 313, 30, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS", false, false);
			ITEM_OCCURS.setInDynamic(null);
			// This is bound only after all fourteen children are declared and marked.
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
			XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 131, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
			XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
			// The single child is marked at line 100, before this binding.
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			// Each entry is 266 bytes. ITEM-OE-IDX-ORIG-ITEM spans 261 to 266 and closes it.
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
			ITEM_OE_LEVEL = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-LEVEL", false, 2, 0, false, false, false);
			ITEM_OE_LEVEL.setInDynamic(null);
			ITEM_OE_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_OE_ELEMENTARY.setInDynamic(null);
			ITEM_OE_CONDITION = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-CONDITION", false, 2, 0, false, false, false);
			ITEM_OE_CONDITION.setInDynamic(null);
			ITEM_OE_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-NAME", false, false);
			ITEM_OE_NAME.setInDynamic(null);
			ITEM_OE_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-PARENT-NAME", false, false);
			ITEM_OE_PARENT_NAME.setInDynamic(null);
			// This field has 9 digits against 6 in ITEM-OFFSET. An offset here can reach
			// 999,999,999, while ITEM-OFFSET stops at 999,999.
			ITEM_OE_OFFSET = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 157, 9, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-OFFSET", false, 9, 0, false, false, false);
			ITEM_OE_OFFSET.setInDynamic(null);
			ITEM_OE_TYPE = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 166, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-TYPE", false, false);
			ITEM_OE_TYPE.setInDynamic(null);
			ITEM_OE_SIZE = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 200, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SIZE", false, 6, 0, false, false, false);
			ITEM_OE_SIZE.setInDynamic(null);
			ITEM_OE_DIGITS = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 206, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-DIGITS", false, 2, 0, false, false, false);
			ITEM_OE_DIGITS.setInDynamic(null);
			ITEM_OE_SCALE = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 208, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SCALE", false, 2, 0, false, false, false);
			ITEM_OE_SCALE.setInDynamic(null);
			ITEM_OE_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 210, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OE_OCCURS_DIM.setInDynamic(null);
			ITEM_OE_SUBSCRIPT = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 211, 50, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SUBSCRIPT", false, false);
			ITEM_OE_SUBSCRIPT.setInDynamic(null);
			ITEM_OE_IDX_ORIG_ITEM = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 261, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-IDX-ORIG-ITEM", false, 5, 0, false, false, false);
			ITEM_OE_IDX_ORIG_ITEM.setInDynamic(null);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			// Both condition strings start at byte 130 of the entry and are created with length 0
			// through getVarXAnyLength. Their length is therefore not fixed by this layout.
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			// This table is nested in XML-RECS, so it takes two-level index arrays {0, 0} where
			// the other tables take {0}.
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS, 133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
			// The inner table is bound to MAX-REC-CONDS before the outer XML-RECS is bound at line
			// 143. Children come before their parent here as well.
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
			XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
			// The 8 bytes allocated here match the 8-byte binary view with 18 digits.
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, COBFILEIOXMLwalker.$11$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			// The 2 bytes allocated here match the 2-byte alphanumeric view created from them.
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}
}
