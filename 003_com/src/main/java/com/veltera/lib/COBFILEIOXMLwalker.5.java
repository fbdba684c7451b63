package com.veltera.lib;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBFILEIOXMLwalker implements VelteraClass {

  /**
   * Non-static inner class, so every _2 instance holds a reference to an enclosing
   * COBFILEIOXMLwalker and cannot be created without one.
   */
  class _2 implements VelteraModule {

	/**
	 * These fields are public and non-final, so any holder of a _2 reference can replace them.
	 * Code reading them cannot assume they keep pointing at the same object between uses.
	 */
	public PicX          XML_ITEM;
	public NumericVar    ITEM_LEVEL;
	public NumericVar    ITEM_ELEMENTARY;
	public NumericVar    ITEM_CONDITION;
	public PicX          ITEM_NAME;
	public PicX          ITEM_CHILD_NAME;
	public PicX          ITEM_PARENT_NAME;
	public PicX          ITEM_JNAME;
	public NumericVar    ITEM_OFFSET;
	public PicX          ITEM_TYPE;
	public PicX          ITEM_JTYPE;
	public NumericVar    ITEM_SIZE;
	public NumericVar    ITEM_DIGITS;
	public NumericVar    ITEM_SCALE;
	public PicX          ITEM_MAXVALUE;
	public NumericVar    ITEM_REDEF_IDX;
	public NumericVar    ITEM_PREV_FILLER_SIZE;
	public NumericVar    ITEM_OCCURS_DIM;
	public NumericVar    ITEM_OCCURS_1;
	public NumericVar    ITEM_OCCURS_2;
	public NumericVar    ITEM_OCCURS_3;
	public NumericVar    ITEM_OCCURS_4;
	public NumericVar    ITEM_OCCURS_5;
	public NumericVar    ITEM_OCCURS_6;
	/**
	 * The MAX_ fields are private, unlike the rest, so only _2 and its enclosing class can read or
	 * replace them. Code outside these two classes has no direct access.
	 */
	private byte[]       MAX_XML_ITEM_MAX$0;
	private NumericVar   MAX_XML_ITEM_MAX;
	public NumericVar    XML_WITH_REDEFINES;

	public NumericVar    XML_KEY_COUNT;
	public NumericVar    XML_SEGMENT_T_COUNT;
	public NumericVar    XML_KEY_IDX;
	public PicX          XML_KEY_G_DUPLICATE;
	public NumericVar    XML_KEY_G_SEGMENTS;
	public PicX          XML_KEY;
	public PicX          XML_KEY_NAME;
	public PicX          XML_KEY_DUPLICATE;
	public NumericVar    XML_SEGMENT_COUNT;
	public NumericVar    XML_SEGMENT_IDX;
	public PicX          XML_SEGMENT_LIST;
	public NumericVar    XML_SEGMENT_OFFSET;
	public NumericVar    XML_SEGMENT_SIZE;
	public PicX          XML_SEGMENT_NAME;
	public NumericVar    XML_KEY_PART_COUNT;
	public PicX          XML_KEY_PART_NAME;

	public NumericVar    XML_ARRAY_CLASS_IDX;
	public PicX          XML_ARRAY_CLASS_CBLNAME;
	public PicX          XML_ARRAY_CLASS;
	public NumericVar    XML_REC_DEF_LAST_OCCURS;
	public NumericVar    XML_REC_DEF_IDX;
	public NumericVar    XML_REC_DEF_COUNT;
	private byte[]       MAX_XML_REC_DEF_MAX$0;
	private NumericVar   MAX_XML_REC_DEF_MAX;
	public PicX          XML_REC_DEF;
	public NumericVar    XML_RD_LEVEL;
	public PicX          XML_RD_NAME;
	public PicX          XML_RD_PIC;
	public NumericVar    XML_RD_OCCURS;
	public NumericVar    XML_RD_OCCURS_SIZE;
	public NumericVar    XML_RD_ORIGINAL_SIZE;
	public NumericVar    XML_RD_ORIGINAL_OFFSET;
	public NumericVar    XML_RD_PRIOR_FILLER_SIZE;
	private byte[]       MAX_XML_ITEM_OCC_EXP_MAX$0;
	private NumericVar   MAX_XML_ITEM_OCC_EXP_MAX;
	public PicX          XML_ITEM_OCC_EXPANDED;

	public NumericVar    XML_RECS_IDX;
	public NumericVar    XML_TABLE_COUNT;
	private byte[]       MAX_XML_RECS$0;
	private NumericVar   MAX_XML_RECS;
	public PicX			 XML_RECS;
	public PicX 	     XML_REC_NAME;

	public PicX          XML_TABLENAME;
	public PicX 	     XML_REC_COND_STRING;
	public PicX          XML_REC_COND_STRING_AR;
	public NumericVar	 XML_REC_COND_IDX;
	private byte[]       MAX_REC_CONDS$0;
	private NumericVar   MAX_REC_CONDS;
	public PicX          XML_REC_COND_OCC;
	public NumericVar	 XML_REC_COND_LEVEL;
	public PicX			 XML_REC_COND_LOGIC_OP;
	public PicX			 XML_REC_COND_FIELD;
	public PicX			 XML_REC_COND_OP;
	public PicX			 XML_REC_COND_ORIG_OP;
	public PicX			 XML_REC_COND_VALUE;
	public PicX			 XML_REC_COND_VALUE_NOQ;

  }
}
