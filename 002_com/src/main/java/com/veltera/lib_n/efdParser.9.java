package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.util.ArrayList;
import org.jdom.Element;

/**
 * Public class implementing VelteraClass; as shown it only holds the nested ElementScanner
 * declarations.
 */
public class efdParser implements VelteraClass{
	
	/**
	 * Inner (non-static) class, so each ElementScanner needs an enclosing efdParser instance. Its
	 * fields mirror COBOL data items by name.
	 */
	class ElementScanner implements VelteraModule {
		/**
		 * Six bytes, matching the length of the ZZZZZ9 edit picture and of both views defined over
		 * it.
		 */
		private Memory SIZE_EDITED_NUM_MEM	= Factory.getNotOptmzdMem(6);
		/**
		 * Edit picture ZZZZZ9 gives a six-character field with leading zeros shown as spaces and
		 * at least one digit kept, so 42 edits to four spaces followed by 42.
		 */
		private PicNumEdit SIZE_EDITED_NUM	= Factory.getVarNumEdit(SIZE_EDITED_NUM_MEM,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
		// alphanumeric view over the edited number's storage
		private PicX SIZE_EDITED_STR	= Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
		
		/**
		 * Only declared here; each such Memory and its PicX or NumericVar view stay null until
		 * assigned elsewhere.
		 */
		private Memory SIGN_STR_MEM;
		private PicX SIGN_STR;
		private Memory COMP_STR_MEM;
		private PicX COMP_STR;
		
		private Memory SCALE_STR_MEM;
		private PicX SCALE_STR;
		private Memory DECIMALS_STR_MEM;
		private PicX DECIMALS_STR;
		private Memory INT_DIGITS_MEM;
		private NumericVar INT_DIGITS;
		private Memory INTEGER_STR_MEM;
		private PicX INTEGER_STR;

		/**
		 * Both temporaries are declared without storage, like the other fields from here down.
		 */
		private Memory TMP_NEXT_OFFSET_MEM;
		private NumericVar TMP_NEXT_OFFSET;
		private Memory TMP_PRIOR_SIZE_MEM;
		private NumericVar TMP_PRIOR_SIZE;

		private Memory ARRAY_BRACKETS_VALUES_MEM;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER_A;
		private PicX FILLER_B;
		private PicX FILLER_C;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private Memory SPLIT_NAME_MEM;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		/**
		 * Raw ArrayList, so elements come back as Object and need a cast at each use.
		 */
		public ArrayList ALLNODES;
		/**
		 * JDOM element, from the org.jdom package imported above.
		 */
		public Element NODE;

		public Memory RESULT_XMLWALKER_MEM;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_CONDITION_COUNT;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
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
		public PicX ITEM_DBTYPE;
		public PicX ITEM_FORMAT;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_MAXVALUE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public PicX XML_KEY;
		public NumericVar XML_KEY_OFFSET;
		public NumericVar XML_KEY_SIZE;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENTS;
		public PicX XML_SEGMENT_NAME;
		public NumericVar XML_ARRAY_CLASS_IDX;
		public PicX XML_ARRAY_CLASS_CBLNAME;
		public PicX XML_ARRAY_CLASS;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_OCCURS_SIZE;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		public PicX BUF_FIELD_TYPE;
		public PicX BUF_CONDITION_TYPE;
		
	}

}
