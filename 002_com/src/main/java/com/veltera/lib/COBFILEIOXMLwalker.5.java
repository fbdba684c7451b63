/*
 * Declares, as fields of an inner class, a set of working variables typed as the runtime's PicX
 * and NumericVar values, with no methods or logic of their own. The public fields are open to any
 * code holding a WalkNodesSection instance. The five private byte-array and NumericVar pairs can
 * be reached only from inside COBFILEIOXMLwalker and its nested classes. Every field is declared
 * without an initializer, so each reads as null until some code assigns it.
 */
package com.veltera.lib;

/**
 * Outer class implementing the runtime's VelteraClass interface; because WalkNodesSection is not
 * static, an instance of this class must exist before a WalkNodesSection can be created.
 */
public class COBFILEIOXMLwalker implements com.veltera.rts.VelteraClass
{

/**
 * Non-static inner class implementing VelteraModule, so each instance is bound to one enclosing
 * COBFILEIOXMLwalker and its field values belong to that instance rather than being shared between
 * instances.
 */
class WalkNodesSection implements com.veltera.rts.VelteraModule
{
	/**
	 * Apart from the private byte arrays, every field in the class has type PicX or NumericVar
	 * from the runtime's types package. None is final, so any holder of the instance may replace
	 * the object a public field refers to.
	 */
	public com.veltera.types.PicX XML_RETMESSAGE;
	public com.veltera.types.NumericVar XML_ITEM_IDX;
	public com.veltera.types.NumericVar XML_IN_KEY;
	public com.veltera.types.NumericVar XML_LEVEL;
	public com.veltera.types.NumericVar XML_OCCURS_LEVEL;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_1;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_2;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_3;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_4;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_5;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_6;
	public com.veltera.types.NumericVar XML_WITH_REDEFINES;
	/**
	 * Private byte array paired with the private NumericVar declared directly after it; the same
	 * byte-array-then-NumericVar pairing recurs for every private MAX_ field in the class.
	 */
	private byte[] MAX_XML_ITEM_MAX_BYTES;
	private com.veltera.types.NumericVar MAX_XML_ITEM_MAX;
	public com.veltera.types.PicX XML_ITEM;
	public com.veltera.types.NumericVar ITEM_LEVEL;
	public com.veltera.types.NumericVar ITEM_ELEMENTARY;
	public com.veltera.types.NumericVar ITEM_CONDITION;
	public com.veltera.types.PicX ITEM_NAME;
	public com.veltera.types.PicX ITEM_CHILD_NAME;
	public com.veltera.types.PicX ITEM_PARENT_NAME;
	public com.veltera.types.PicX ITEM_JNAME;
	public com.veltera.types.NumericVar ITEM_OFFSET;
	public com.veltera.types.PicX ITEM_TYPE;
	public com.veltera.types.PicX ITEM_JTYPE;
	public com.veltera.types.NumericVar ITEM_SIZE;
	public com.veltera.types.NumericVar ITEM_DIGITS;
	public com.veltera.types.NumericVar ITEM_SCALE;
	public com.veltera.types.PicX ITEM_MAXVALUE;
	public com.veltera.types.NumericVar ITEM_REDEF_IDX;
	public com.veltera.types.NumericVar ITEM_OCCURS_DIM;
	public com.veltera.types.NumericVar ITEM_OCCURS_1;
	public com.veltera.types.NumericVar ITEM_OCCURS_2;
	public com.veltera.types.NumericVar ITEM_OCCURS_3;
	public com.veltera.types.NumericVar ITEM_OCCURS_4;
	public com.veltera.types.NumericVar ITEM_OCCURS_5;
	public com.veltera.types.NumericVar ITEM_OCCURS_6;
	public com.veltera.types.NumericVar XML_KEY_COUNT;
	public com.veltera.types.NumericVar XML_SEGMENT_T_COUNT;
	public com.veltera.types.NumericVar XML_KEY_IDX;
	public com.veltera.types.PicX XML_KEY_G_DUPLICATE;
	public com.veltera.types.NumericVar XML_KEY_G_SEGMENTS;
	public com.veltera.types.PicX XML_KEY;
	public com.veltera.types.PicX XML_KEY_NAME;
	public com.veltera.types.PicX XML_KEY_DUPLICATE;
	public com.veltera.types.NumericVar XML_SEGMENT_COUNT;
	public com.veltera.types.NumericVar XML_SEGMENT_IDX;
	public com.veltera.types.PicX XML_SEGMENT_LIST;
	public com.veltera.types.NumericVar XML_SEGMENT_OFFSET;
	public com.veltera.types.NumericVar XML_SEGMENT_SIZE;
	public com.veltera.types.PicX XML_SEGMENT_NAME;
	public com.veltera.types.NumericVar XML_KEY_PART_COUNT;
	public com.veltera.types.PicX XML_KEY_PART_NAME;
	public com.veltera.types.NumericVar XML_ARRAY_CLASS_IDX;
	public com.veltera.types.PicX XML_ARRAY_CLASS_CBLNAME;
	public com.veltera.types.PicX XML_ARRAY_CLASS;
	public com.veltera.types.NumericVar XML_REC_DEF_LAST_OCCURS;
	public com.veltera.types.NumericVar XML_REC_DEF_IDX;
	public com.veltera.types.NumericVar XML_REC_DEF_COUNT;
	/**
	 * Second of the private pairs; like the others, it is hidden from code outside the enclosing
	 * class while the public fields around it are not.
	 */
	private byte[] MAX_XML_REC_DEF_MAX_BYTES;
	private com.veltera.types.NumericVar MAX_XML_REC_DEF_MAX;
	public com.veltera.types.PicX XML_REC_DEF;
	public com.veltera.types.NumericVar XML_RD_LEVEL;
	public com.veltera.types.PicX XML_RD_NAME;
	public com.veltera.types.PicX XML_RD_PIC;
	public com.veltera.types.NumericVar XML_RD_OCCURS;
	public com.veltera.types.NumericVar XML_RD_OCCURS_SIZE;
	public com.veltera.types.NumericVar XML_RD_ORIGINAL_SIZE;
	public com.veltera.types.NumericVar XML_RD_ORIGINAL_OFFSET;
	public com.veltera.types.NumericVar XML_RD_PRIOR_FILLER_SIZE;
	private byte[] MAX_XML_ITEM_OCC_EXP_MAX_BYTES;
	private com.veltera.types.NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
	public com.veltera.types.PicX XML_ITEM_OCC_EXPANDED;
	public com.veltera.types.NumericVar XML_RECS_IDX;
	public com.veltera.types.NumericVar XML_TABLE_COUNT;
	private byte[] MAX_XML_RECS_BYTES;
	private com.veltera.types.NumericVar MAX_XML_RECS;
	public com.veltera.types.PicX XML_RECS;
	public com.veltera.types.PicX XML_REC_NAME;
	public com.veltera.types.PicX XML_TABLENAME;
	public com.veltera.types.PicX XML_REC_COND_STRING;
	public com.veltera.types.PicX XML_REC_COND_STRING_AR;
	public com.veltera.types.NumericVar XML_REC_COND_IDX;
	private byte[] MAX_REC_CONDS_BYTES;
	private com.veltera.types.NumericVar MAX_REC_CONDS;
	public com.veltera.types.PicX XML_REC_COND_OCC;
	public com.veltera.types.NumericVar XML_REC_COND_LEVEL;
	public com.veltera.types.PicX XML_REC_COND_LOGIC_OP;
	public com.veltera.types.PicX XML_REC_COND_FIELD;
	public com.veltera.types.PicX XML_REC_COND_OP;
	public com.veltera.types.PicX XML_REC_COND_ORIG_OP;
	public com.veltera.types.PicX XML_REC_COND_VALUE;
	/**
	 * Last declared field; since no field has an initializer, the order of these declarations has
	 * no effect on construction.
	 */
	public com.veltera.types.PicX XML_REC_COND_VALUE_NOQ;


}
}
