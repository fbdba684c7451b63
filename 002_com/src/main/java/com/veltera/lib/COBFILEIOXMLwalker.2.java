/*
 * Lays out the tables that the XML walker fills, all over one 143926-byte alphanumeric buffer: an
 * item table, an occurs-expanded item table, record definitions, and records that each hold a
 * nested condition table. Each table is a parent view on RESULT-XMLWALKER, and its fields are
 * child views at fixed positions. Each table is bound by setDynamic to its own 4-byte integer
 * counter. Field initializers build the buffer, the item counter, the item slot and ITEM-LEVEL.
 * The constructor then builds every other view in order, and ends with the separate RETURN-CODE
 * and TRANSACTION-STATUS storage.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the class-wide ZERO that the inner module passes when it builds RETURN-CODE.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
	/**
	 * Passed to the RETURN-CODE factory call in the argument slot that every other field in the
	 * module leaves null.
	 */
	static final NumericVar ZERO;

	// Defines the XML walker's item, occurs-expanded item, record definition, record and condition layouts.
	class GotoSectionModule implements VelteraModule {
		
		private byte[] RETURN_CODE_MEM;
		/**
		 * Eight bytes wide with 18 digits, built at the end of the constructor.
		 */
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		/**
		 * Backing store for every table view below. Java runs field initializers in textual order,
		 * so this one runs before XML_ITEM's initializer uses it.
		 */
		private byte[] RESULT_XMLWALKER_MEM = Factory.getMem(143926);
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 143926, false, null, null, null, "RESULT-XMLWALKER", false, false);
		/**
		 * Counter for the item table, 4 bytes with 9 digits, handed to XML_ITEM.setDynamic in the
		 * constructor.
		 */
		private byte[] MAX_XML_ITEM_MAX_MEM = Factory.getMem(4);
		private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
		/**
		 * One item slot of 337 bytes starting at position 2060. Its single-zero index arrays
		 * differ from the two-zero arrays of the nested condition table.
		 */
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2060, 337, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
		/**
		 * Built as a field initializer, so it already exists when the constructor body calls
		 * setInDynamic on it. It covers positions 0 and 1, which is why ITEM-ELEMENTARY starts at
		 * 2 and ITEM-CONDITION at 3.
		 */
		public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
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
		public NumericVar ITEM_OCCURS_DIM;
		public PicX ITEM_OCCURS;
		/**
		 * The counters for the remaining tables are allocated inside the constructor, each just
		 * before the table it governs.
		 */
		private byte[] MAX_XML_REC_DEF_MAX_MEM;
		private NumericVar MAX_XML_REC_DEF_MAX;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_AFTER_FILLER_SIZE;
		private byte[] MAX_XML_ITEM_OCC_EXP_MAX_MEM;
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
		private byte[] MAX_XML_RECS_MEM;
		private NumericVar MAX_XML_RECS;
		public PicX XML_RECS;
		public PicX XML_REC_COND_STRING;
		public PicX XML_REC_COND_STRING_AR;
		private byte[] MAX_REC_CONDS_MEM;
		private NumericVar MAX_REC_CONDS;
		public PicX XML_REC_COND_OCC;

		/**
		 * For each table, every child is created and flagged with setInDynamic(null) before the
		 * parent calls setDynamic with its counter. A new field added to a table should follow
		 * that same order.
		 */
		GotoSectionModule() {
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_ELEMENTARY.setInDynamic(null);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_CONDITION.setInDynamic(null);
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
			ITEM_NAME.setInDynamic(null);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
			ITEM_PARENT_NAME.setInDynamic(null);
			// The item offset uses 6 display digits here, while the occurs-expanded copy uses 9
			// digits at position 157.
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
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 306, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM, 307, 30, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS", false, false);
			ITEM_OCCURS.setInDynamic(null);
			// Binds the item table to MAX-XML-ITEM-MAX only after all thirteen of its children
			// exist.
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
			MAX_XML_REC_DEF_MAX_MEM = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143913, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
			// Unlike the other display fields, this one passes true in the third-from-last flag,
			// as RETURN-CODE does.
			XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 131, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
			XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
			MAX_XML_ITEM_OCC_EXP_MAX_MEM = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX_MEM, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			// Occurs-expanded slot of 266 bytes. Its last field, ITEM-OE-IDX-ORIG-ITEM at 261 with
			// width 5, ends exactly at 266.
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143922, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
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
			// This 50-byte subscript text takes the place of the item table's 30-byte ITEM-OCCURS.
			ITEM_OE_SUBSCRIPT = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 211, 50, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SUBSCRIPT", false, false);
			ITEM_OE_SUBSCRIPT.setInDynamic(null);
			ITEM_OE_IDX_ORIG_ITEM = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 261, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-IDX-ORIG-ITEM", false, 5, 0, false, false, false);
			ITEM_OE_IDX_ORIG_ITEM.setInDynamic(null);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
			MAX_XML_RECS_MEM = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS_MEM, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			// Record slot of 133 bytes, bound last of the five tables to its counter MAX-XML-RECS.
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143926, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			// Both condition strings are built with getVarXAnyLength at position 130 with a
			// declared length of 0, so they start at the same place in the record.
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			MAX_REC_CONDS_MEM = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS_MEM, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			// Condition table nested inside each record, indexed by two zeros, one for the record
			// and one for the condition. It has its own counter, MAX-REC-CONDS.
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS, 133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
			// The inner condition table is bound to its counter before the outer XML_RECS is bound
			// to MAX-XML-RECS.
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
			XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
			RETURN_CODE_MEM = Factory.getMem(8);
			// The only field given the ZERO constant. It is 8 bytes and 18 digits, with the same
			// true flag as XML-RD-AFTER-FILLER-SIZE.
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, COBFILEIOXMLwalker.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			// Two-byte status built through getVarAlphanumPrv, unlike the other alphanumeric
			// fields, which use getVarAlphanum or getVarXAnyLength.
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}
}
