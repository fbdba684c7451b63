package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;
import org.jdom.Element;

/**
 * Holds the XML walker result buffer at the outer level. ElementWalker declares its own field of
 * the same name, which hides this one inside the inner class.
 */
public class efdParser implements VelteraClass {
   private byte[] RESULT_XMLWALKER_DATA;

   /**
    * Inner module that keeps the working storage and the shared parameter fields used while
    * walking the elements of the parsed XML tree. Callers set the public fields before a call and
    * read results from them afterwards.
    */
   class ElementWalker implements VelteraModule {

       /* -----------------------------------------------------------------------------
        * The declaration of constants and variables that will be used in this program.
        * -----------------------------------------------------------------------------
        */

       private byte[] SIZE_EDITED_NUM_DATA = Factory.getMem(6);
       /**
        * Six-byte edit buffer with a width of 6 that matches the six positions of "ZZZZZ9":
        * leading zeros print as spaces and the last digit always shows, so 42 is stored as "
        * 42" and 0 as "     0".
        */
       private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM_DATA, 0,
                                                                  6, false, null, null, null,
                                                                  "SIZE-EDITED-NUM", false,
                                                                  "ZZZZZ9", false, '$');
       // Alphanumeric view over the edited number
       private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null,
                                                             null, null, "SIZE-EDITED-STR", false,
                                                             false);
       /**
        * The byte arrays and views from here to the end of the private block are declared but have
        * no storage yet. They stay null until something assigns them, so reading one earlier
        * fails.
        */
       private byte[] SIGN_STR_DATA;
       private PicX SIGN_STR;
       private byte[] COMP_STR_DATA;
       private PicX COMP_STR;
       private byte[] SCALE_STR_DATA;
       private PicX SCALE_STR;
       private byte[] DECIMALS_STR_DATA;
       private PicX DECIMALS_STR;
       private byte[] INT_DIGITS_DATA;
       private NumericVar INT_DIGITS;
       private byte[] INTEGER_STR_DATA;
       private PicX INTEGER_STR;
       private byte[] TMP_NEXT_OFFSET_DATA;
       private NumericVar TMP_NEXT_OFFSET;
       private byte[] TMP_PRIOR_SIZE_DATA;
       private NumericVar TMP_PRIOR_SIZE;
       private byte[] ARRAY_BRACKETS_VALUES_DATA;
       private PicX ARRAY_BRACKETS_VALUES;
       /**
        * The FILLER views have no storage of their own in this class and must be placed over other
        * storage before use.
        */
       private PicX FILLER_1;
       private PicX FILLER_2;
       private PicX FILLER_3;
       private PicX ARRAY_BRACKETS;
       private PicX ARRAY_BRACKET;
       private byte[] SPLIT_NAME_DATA;
       private PicX SPLIT_NAME;
       private PicX NAME_CHILD;
       private PicX NAME_PARENT;
       private PicX NAME_OF;

       /* --- The data structures for passing and returning data ---*/

       public ArrayList ALLNODES;
       /**
        * The jdom element that is currently being walked. It is null until a caller sets it.
        */
       public org.jdom.Element NODE;
       public byte[] RESULT_XMLWALKER_DATA;
       public PicX RESULT_XMLWALKER;
       public NumericVar XML_ITEM_IDX;
       public NumericVar XML_CONDITION_COUNT;// Number of conditions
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
       public NumericVar XML_KEY_COUNT;// Number of keys
       public NumericVar XML_SEGMENT_COUNT;// Number of segments
       public NumericVar XML_KEY_IDX;
       public PicX XML_KEY_G_DUPLICATE;
       public NumericVar XML_KEY_G_SEGMENTS;// Number of segments
       public PicX XML_KEY;
       public NumericVar XML_KEY_OFFSET;
       public NumericVar XML_KEY_SIZE;
       public PicX XML_KEY_NAME;// Keyname
       public PicX XML_KEY_DUPLICATE;
       public NumericVar XML_SEGMENTS;// Number of segments
       public PicX XML_SEGMENT_NAME;
       public NumericVar XML_ARRAY_CLASS_IDX;
       public PicX XML_ARRAY_CLASS_CBLNAME;// Classname
       public PicX XML_ARRAY_CLASS;
       /**
        * Holds a count of table occurrences and not an offset.
        */
       public NumericVar XML_REC_DEF_LAST_OCCURS; // The number of the last table occurence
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
       public PicX BUF_FIELD_TYPE;// Buffer for a field type
       public PicX BUF_CONDITION_TYPE;// Buffer for the condition type

   }// end class ElementWalker
}
