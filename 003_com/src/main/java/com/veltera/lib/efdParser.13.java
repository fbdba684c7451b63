/*
 * Builds rows of the XML field tables from a table of item descriptions: each EXTRACT_FIELD_ALL
 * call in the nested module _1 reads the item at IDX_FIELD and fills row CONT_FIELD of the
 * XML_FIELD_*_A tables. Group items get a row whose buffer type is $81$. Elementary items get
 * their own type and attributes. Items under one or two OCCURS dimensions are expanded over
 * several calls. Counters kept in the outer fields (CONT_OCC, TOT_SIZE_OCC, BAK_EFD_FIELD_OFFSET
 * and their ...2 forms) carry over between calls, and a call may move IDX_FIELD back to an earlier
 * item. Each repeated row gets a name suffixed with its occurrence numbers and an offset advanced
 * past the previous occurrence.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * The shared state lives in instance fields, so the nested module _1 reads and updates it directly
 * and it persists from one call to the next.
 */
public class efdParser implements VelteraClass {
	
    /**
     * $72$ is the figurative zero; each condition copy below is skipped when the item's condition
     * equals its value.
     */
    static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
    /**
     * The ITEM_* fields are per-item tables read at index IDX_FIELD; inside _1 the names
     * ITEM_ELEMENTARY and ITEM_NAME resolve to _1's own fields instead of these.
     */
    private NumericVar ITEM_ELEMENTARY;
    private PicX ITEM_NAME;
    private NumericVar ITEM_OFFSET;
    private PicX ITEM_TYPE;
    private NumericVar ITEM_SIZE;
    private NumericVar ITEM_DIGITS;
    private NumericVar ITEM_SCALE;
    private PicX ITEM_DBTYPE;
    private PicX ITEM_FORMAT;
    private NumericVar ITEM_CONDITION;
    private NumericVar ITEM_OCCURS_DIM;
    private NumericVar ITEM_OCCURS_1;
    private NumericVar ITEM_OCCURS_2;
    /**
     * XML_RD_PARENT_ITEM_IDX holds a parent index per item; it is read when an occurrence is
     * restarted and when the next item's parent is compared.
     */
    private NumericVar XML_RD_LEVEL;
    private NumericVar XML_RD_PARENT_ITEM_IDX;
    /**
     * IDX_FIELD is the current source index; IDX_FIELD_PARENT is six-byte scratch used to widen a
     * three-byte parent index before it is copied into IDX_FIELD.
     */
    private NumericVar IDX_FIELD;
    private NumericVar IDX_FIELD_PARENT;
    /**
     * FIELD_NAME receives the first 30 bytes of each written row name, with its next 30 bytes
     * filled with spaces.
     */
    private PicX FIELD_NAME;
    /**
     * First-dimension state: CONT_OCC is the current occurrence number, OCC_MAIN_IDX and
     * SIZE_OCC_MAIN the index and size of the owning item, IDX_OCC and TOT_SIZE_OCC count items
     * and bytes of the current occurrence, FIRST_TIME_OCC flags that counting has started, and
     * BAK_EFD_FIELD_OFFSET is the running offset for the next repeated row.
     */
    private NumericVar CONT_OCC;
    private NumericVar OCC_MAIN_IDX;
    private NumericVar SIZE_OCC_MAIN;
    private NumericVar IDX_OCC;
    private NumericVar TOT_SIZE_OCC;
    private NumericVar FIRST_TIME_OCC;
    private NumericVar BAK_EFD_FIELD_OFFSET;
    /**
     * The same state for the second dimension; BAK_OCC2_ITEM_NAME keeps a 60-byte item name that
     * the two-dimension group check compares against.
     */
    private NumericVar CONT_OCC2;
    private NumericVar OCC_MAIN_IDX2;
    private NumericVar SIZE_OCC_MAIN2;
    private NumericVar IDX_OCC2;
    private NumericVar TOT_SIZE_OCC2;
    private NumericVar FIRST_TIME_OCC2;
    private NumericVar BAK_EFD_FIELD_OFFSET2;
    private PicX BAK_OCC2_ITEM_NAME;
    /**
     * XML_FIELD_OCCURS_LEVEL is incremented once for each elementary item with two dimensions.
     */
    private NumericVar XML_FIELD_OCCURS_LEVEL;
    private NumericVar XML_FIELD_OFFSET;
    /**
     * XML_FIELD_OCCURS_LEVEL_A is set to 0 or 1 for plain and one-dimension rows, and it also
     * serves as the counter of the level-clearing loop.
     */
    private NumericVar XML_FIELD_OCCURS_LEVEL_A;
    /**
     * The XML_FIELD_*_A tables are the destination, indexed by CONT_FIELD. XML_FIELD_OCC_MAX_IDX_A
     * and XML_FIELD_OCC_OFFSET_A take a second index, the occurrence level, from 1 to 16.
     */
    private PicX XML_FIELD_DESCRIPTION_A;
    private NumericVar XML_FIELD_OFFSET_A;
    private NumericVar XML_FIELD_LENGTH_A;
    private NumericVar XML_FIELD_TYPE_A;
    private NumericVar XML_FIELD_DIGITS_A;
    private NumericVar XML_FIELD_SCALE_A;
    private PicX XML_FIELD_DBTYPE_A;
    private PicX XML_FIELD_FORMAT_A;
    private NumericVar XML_FIELD_USER_TYPE_A;
    private NumericVar XML_FIELD_CONDITION_A;
    private NumericVar XML_FIELD_LEVEL_A;
    private PicX XML_FIELD_NAME_A;
    private NumericVar XML_FIELD_OCCURS_DEPTH_A;
    private NumericVar XML_FIELD_OCC_MAX_IDX_A;
    private NumericVar XML_FIELD_OCC_OFFSET_A;
    private NumericVar XML_FIELD_IDX_A;
    private PicX XML_BUF_FIELD_TYPE_A;
    /**
     * $78$ separates the two occurrence numbers in a two-dimension name of the form name(i,j).
     */
    static final PicX $78$ = Factory.getStrLiteral(",");
    /**
     * $15$ is 16, the highest occurrence level cleared in each row's level tables.
     */
    static final NumericVar $15$ = Factory.getNumLiteral(16L,2,0,false);
    /**
     * $19$, $18$ and $21$ hold 0, 1 and 2. They are the values compared against the elementary
     * flags, dimension counts and occurrence counters.
     */
    static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);
    /**
     * $215$ and the space literal $54$ are passed to a counter's inspectByteOpt before the counter
     * goes into a name.
     */
    static final PicX $215$ = Factory.getStrLiteral("0");
    static final PicX $54$ = Factory.getFigurativeSpace();
    /**
     * $214$ is a one-byte literal used in the trailing inspection of names and as the delimiter of
     * the name part when suffixed names are built.
     */
    static final PicX $214$ = Factory.getStrLiteral(
	new byte[] {(byte)0x00});
    static final PicX $76$ = Factory.getStrLiteral("(");
    /**
     * $81$ is written over 30 bytes as the buffer type of every group row.
     */
    static final PicX $81$ = Factory.getStrLiteral("Hidden");
    static final PicX $77$ = Factory.getStrLiteral(")");
    /**
     * $75$ is passed by value to c$justify together with the occurrence counter.
     */
    static final PicX $75$ = Factory.getStrLiteral("L");
    

      /* Copies the attributes of the current item into the XML field tables */
      class _1 implements VelteraModule {
        
        /**
         * CONT_FIELD selects the destination row; every indexed XML_FIELD_*_A write in
         * EXTRACT_FIELD_ALL uses it as the row.
         */
        private NumericVar CONT_FIELD;        
        /**
         * RETURN_CODE receives the result of each c$justify call.
         */
        private NumericVar RETURN_CODE;
        /**
         * W_EFD_FIELD_NAME is the work area where suffixed row names are assembled before their
         * first 30 bytes are copied back.
         */
        private PicX W_EFD_FIELD_NAME;
        /**
         * These shadow the outer fields of the same names, so every unqualified ITEM_ELEMENTARY or
         * ITEM_NAME inside _1 refers to these; the method's comments treat ITEM_ELEMENTARY 0 as a
         * group and 1 as an elementary item.
         */
        public NumericVar ITEM_ELEMENTARY;
        public PicX ITEM_NAME;
        
        /**
         * CONT_FIELD and W_EFD_FIELD_NAME get their own storage, while ITEM_ELEMENTARY (length 1)
         * and ITEM_NAME (length 60) are laid over XML_ITEM at positions 91 and 92 with the same
         * table descriptors, so both are indexed per item.
         */
        _1() {
          this.CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0,0,6,false,$19$,
            null, null, "CONT-FIELD", false, 6, 0, false, false, false);
          this.W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0,
            0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
          this.ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,
            91, 1, false, null, new int[] {381}, new int[] {512},
            "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
          this.ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, 
            false, null, new int[] {381}, new int[] {512}, "ITEM-NAME", 
            false, false);
        }
        
        // Copy the attributes of the current item into the XML field entry CONT_FIELD
        private final int EXTRACT_FIELD_ALL() throws GotoException {
          // Cleared first, so the name assembly later in this call starts from an all-space work
          // area.
          W_EFD_FIELD_NAME.setSpace();
          // The row index is taken once for the resets; later steps read CONT_FIELD again each
          // time they write.
          int[] fieldIdx = {(int)CONT_FIELD.theValue.lnUnscValue};
          XML_FIELD_DESCRIPTION_A.atNC(fieldIdx);

          // Initialize all the XML field attributes of the current entry
          XML_FIELD_OFFSET_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_LENGTH_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_TYPE_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_DIGITS_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_SCALE_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_DBTYPE_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_FORMAT_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_USER_TYPE_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_CONDITION_A.atDefaultInitialize(fieldIdx[0]);     
          XML_FIELD_LEVEL_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_NAME_A.atDefaultInitialize(fieldIdx[0]);
          XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize(fieldIdx[0]);

          // Clears both level tables of the row for levels 1 through $15$, i.e. 16 levels, so no
          // maximum index or occurrence size from an earlier use of the row survives.
          for(int level = 1; level <=$15$.theValue.lnUnscValue; ++level) {
            XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {fieldIdx[0], level});
            XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {fieldIdx[0], level});
          }

          XML_FIELD_IDX_A.atDefaultInitialize(fieldIdx[0]);
          XML_BUF_FIELD_TYPE_A.atDefaultInitialize(fieldIdx[0]);     
          
          // if group item with one OCCURS dimension
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue
             && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
            // if it is the first occurrence
            if(FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue) {
              // Starts first-dimension counting at occurrence 1 and captures this group as the
              // owner. TOT_SIZE_OCC is cleared so it can sum the bytes of one occurrence.
              CONT_OCC.set(1L);
              FIRST_TIME_OCC.set(1L);
              // These raw six-byte copies write into IDX_FIELD's own byte array at OCC_MAIN_IDX's
              // offset, so both fields must live in the same storage with the same six-byte
              // layout; the same holds for the ITEM_SIZE to SIZE_OCC_MAIN copy.
              byte[] memory = IDX_FIELD.getMemory(); 
              System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
                OCC_MAIN_IDX.getOffset(), 6); 
              OCC_MAIN_IDX.getMemory();
              TOT_SIZE_OCC.defaultInitialize();
              byte[] memory2 = ITEM_SIZE.getMemory(); 
              // ITEM_SIZE is read at the group's own row, so the owner size is the group's size.
              // Example: a group of size 30 occurring 4 times sets SIZE_OCC_MAIN to 30, and an
              // occurrence ends when its items sum to 30.
              System.arraycopy(memory2, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), 
                memory2, SIZE_OCC_MAIN.getOffset(), 6); 
              SIZE_OCC_MAIN.getMemory();
            }
            
            // Recaptures the owner when occurrence 1 has been fully summed, that is when
            // TOT_SIZE_OCC equals SIZE_OCC_MAIN while CONT_OCC is still 1.
            if(CONT_OCC.tolong() == $18$.theValue.lnUnscValue
               && TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
              byte[] memory = IDX_FIELD.getMemory(); 
              System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
                OCC_MAIN_IDX.getOffset(), 6); 
              OCC_MAIN_IDX.getMemory();
              TOT_SIZE_OCC.defaultInitialize();
              byte[] memory2 = ITEM_SIZE.getMemory(); 
              System.arraycopy(memory2, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), 
                memory2, SIZE_OCC_MAIN.getOffset(), 6); 
              SIZE_OCC_MAIN.getMemory();
            }

	    // The same capture happens whenever a full occurrence has been summed and CONT_OCC is
	    // still below the group's count, so a later one-dimension group becomes the owner.
	    if(TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() 
	       && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
              byte[] memory = IDX_FIELD.getMemory(); 
              System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
                OCC_MAIN_IDX.getOffset(), 6); 
              OCC_MAIN_IDX.getMemory();
              TOT_SIZE_OCC.defaultInitialize();
              byte[] memory2 = ITEM_SIZE.getMemory(); 
              System.arraycopy(memory2, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), 
                memory2, SIZE_OCC_MAIN.getOffset(), 6); 
              SIZE_OCC_MAIN.getMemory();
	    }
          }
  
          // A two-dimension group met with no first-dimension occurrence running: on first sight
          // its 60-byte name is saved and the inner counter starts at 1. It then becomes the inner
          // owner in OCC_MAIN_IDX2 and SIZE_OCC_MAIN2.
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue 
             && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue
             && CONT_OCC.tolong() == $19$.theValue.lnUnscValue) {
            if(FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
              // The name is copied within ITEM_NAME's byte array to BAK_OCC2_ITEM_NAME's offset,
              // so the two must share storage.
              byte[] nameMemory = ITEM_NAME.getMemory(); 
              System.arraycopy(nameMemory, ITEM_NAME.getOffset((int) IDX_FIELD.tolong()), 
                nameMemory, BAK_OCC2_ITEM_NAME.getOffset(), 60); 
              CONT_OCC2.set(1L);
              FIRST_TIME_OCC2.set(1L);
            }
            
            byte[] memory = IDX_FIELD.getMemory(); 
            System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
              OCC_MAIN_IDX2.getOffset(), 6); 
            OCC_MAIN_IDX2.getMemory();
            
            byte[] memory2 = ITEM_SIZE.getMemory(); 
            System.arraycopy(memory2, ITEM_SIZE.getOffset((int) IDX_FIELD.tolong()), 
              memory2, SIZE_OCC_MAIN2.getOffset(), 6);
            SIZE_OCC_MAIN2.getMemory();
          }
            
          // A two-dimension group met during a first-dimension occurrence: a name that differs
          // from BAK_OCC2_ITEM_NAME clears FIRST_TIME_OCC2, so the inner counter restarts at 1. A
          // matching name keeps CONT_OCC2. The inner owner is recaptured either way.
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue 
              && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue
              && CONT_OCC.tolong() > $19$.theValue.lnUnscValue) {
            if(Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 
              ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 60) 
              != 0) {
              FIRST_TIME_OCC2.setZero();
            }

            if(FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
              CONT_OCC2.set(1L);
              FIRST_TIME_OCC2.set(1L);
            }

            byte[] memory = IDX_FIELD.getMemory(); 
            System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
              OCC_MAIN_IDX2.getOffset(), 6); 
            OCC_MAIN_IDX2.getMemory();
            byte[] memory2 = ITEM_SIZE.getMemory(); 
            System.arraycopy(memory2, ITEM_SIZE.getOffset((int) IDX_FIELD.tolong()), 
              memory2, SIZE_OCC_MAIN2.getOffset(), 6); 
            SIZE_OCC_MAIN2.getMemory();
          }
            
          // An elementary item with its own single OCCURS, met with no occurrence running, becomes
          // its own owner, so SIZE_OCC_MAIN is its own size and each pass over it completes one
          // occurrence.
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue
            && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue 
            && CONT_OCC.tolong() == 0) {
            if(FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue) {
              CONT_OCC.set(1L);
              FIRST_TIME_OCC.set(1L);	
            }
            
            byte[] memory = IDX_FIELD.getMemory(); 
            System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
              OCC_MAIN_IDX.getOffset(), 6); 
            OCC_MAIN_IDX.getMemory();
            byte[] memory2 = ITEM_SIZE.getMemory(); 
            System.arraycopy(memory2, ITEM_SIZE.getOffset((int) IDX_FIELD.tolong()), 
              memory2, SIZE_OCC_MAIN.getOffset(), 6); 
            SIZE_OCC_MAIN.getMemory();
          }
          
          // The same happens for an elementary item with two dimensions when CONT_OCC2 shows no
          // inner occurrence running.
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue
            && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue
            && CONT_OCC2.tolong() == $19$.theValue.lnUnscValue) {
            if(FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
              CONT_OCC2.set(1L);
              FIRST_TIME_OCC2.set(1L);	
            }
            
            byte[] memory = IDX_FIELD.getMemory(); 
            System.arraycopy(memory, IDX_FIELD.getOffset(), memory, 
              OCC_MAIN_IDX2.getOffset(), 6); 
            OCC_MAIN_IDX2.getMemory();
            byte[] memory2 = ITEM_SIZE.getMemory(); 
            System.arraycopy(memory2, ITEM_SIZE.getOffset((int) IDX_FIELD.tolong()), 
              memory2, SIZE_OCC_MAIN2.getOffset(), 6); 
            SIZE_OCC_MAIN2.getMemory();
          }

          // Group rows copy 30 bytes of name, plus offset and length, take $81$ as buffer type
          // instead of ITEM_TYPE, and get no occurrence suffix; the elementary branches below are
          // then skipped.
          if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue) {
            System.arraycopy(this.ITEM_NAME.getMemory(), 
              this.ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 
              XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset(
              (int)CONT_FIELD.theValue.lnUnscValue), 30);
            ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(
              XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(
              XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            Factory.cp($81$.getMemory(), XML_BUF_FIELD_TYPE_A.atNC(
	      (int)CONT_FIELD.theValue.lnUnscValue), 30);

            if(Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
              (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
              $54$.length()) != 0) // if the type attribute has spaces do not move
              System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                (int)IDX_FIELD.tolong()), 
                XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset(
                (int)CONT_FIELD.theValue.lnUnscValue), 32);

            // Format follows the same rule as the type attribute: a blank source leaves the row's
            // reset value in place.
            if(Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
              (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
              $54$.length()) != 0)
              System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                (int)IDX_FIELD.tolong()), 
                XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset(
                (int)CONT_FIELD.theValue.lnUnscValue), 32);
            
            if(ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) 
              // move the condition only when it is not zero
              ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_CONDITION_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            
            // EVAL_TYPE_ALL runs after the buffer type is set and before level, digits and scale
            // are copied; group and plain elementary rows use it, while occurrence rows call
            // EVAL_TYPE instead.
            EVAL_TYPE_ALL();
            XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(
              XML_FIELD_LEVEL_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(
              XML_FIELD_DIGITS_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(
              XML_FIELD_SCALE_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
            // FIELD_NAME gets the 30-byte stored name followed by 30 spaces.
            byte[] nameMemory = XML_FIELD_NAME_A.getMemory(); 
            System.arraycopy(nameMemory, XML_FIELD_NAME_A.getOffset(
              (int)CONT_FIELD.theValue.lnUnscValue), 
              FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30); 
            System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), 
              FIELD_NAME.getOffset()+30, 30); 
          } else {// if it is an elementary item
            // An elementary item without OCCURS gets depth 0 and its own 30-byte ITEM_TYPE as
            // buffer type; the other copies follow the same rules as for a group row.
            if(this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue
              && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue) {
              XML_FIELD_OCCURS_DEPTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).setZero();
              XML_FIELD_OCCURS_LEVEL_A.setZero();
              System.arraycopy(ITEM_NAME.getMemory(), 
                ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 
                XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset(
                (int)CONT_FIELD.theValue.lnUnscValue), 30);
              ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(
                (int)IDX_FIELD.tolong()), XML_BUF_FIELD_TYPE_A.getMemory(), 
                XML_BUF_FIELD_TYPE_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
              if(Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                $54$.length()) != 0) // if the type attribute has spaces do not move
                System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                  (int)IDX_FIELD.tolong()), 
                  XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset(
                  (int)CONT_FIELD.theValue.lnUnscValue), 32);

              if(Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                $54$.length()) != 0)
                System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                  (int)IDX_FIELD.tolong()), 
                  XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset(
                  (int)CONT_FIELD.theValue.lnUnscValue), 32);

              if(ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) 
                // move the condition only when it is not zero
                ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_CONDITION_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              
              EVAL_TYPE_ALL();
              XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_LEVEL_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_DIGITS_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(
                XML_FIELD_SCALE_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
              // Runs the level counter from 1 through 16, clearing the row's maximum index and
              // occurrence size at each level; the loop ends with the counter at 17.
              $18$.moveTo(XML_FIELD_OCCURS_LEVEL_A); 

              while(XML_FIELD_OCCURS_LEVEL_A.tolong() <=$15$.theValue.lnUnscValue) {
                int[] maxIdxKey = {(int)CONT_FIELD.theValue.lnUnscValue, (int)XML_FIELD_OCCURS_LEVEL_A.tolong()};
                XML_FIELD_OCC_MAX_IDX_A.atNC(maxIdxKey);
                XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {maxIdxKey[0], maxIdxKey[1]});
                int[] offsetKey = {(int)CONT_FIELD.theValue.lnUnscValue, (int)XML_FIELD_OCCURS_LEVEL_A.tolong()};
                XML_FIELD_OCC_OFFSET_A.atNC(offsetKey);
                XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {offsetKey[0], offsetKey[1]});
                XML_FIELD_OCCURS_LEVEL_A.addToMe(1L);
              }

              byte[] nameMemory = XML_FIELD_NAME_A.getMemory(); 
              System.arraycopy(nameMemory, XML_FIELD_NAME_A.getOffset(
                (int)CONT_FIELD.theValue.lnUnscValue), FIELD_NAME.getMemory(), 
                FIELD_NAME.getOffset(), 30); 
              System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), 
                FIELD_NAME.getOffset()+30, 30); 
            }
            
            // An elementary item inside a one-dimension occurrence: it is counted in IDX_OCC and
            // its size is added to TOT_SIZE_OCC. That sum decides, further down, whether the
            // occurrence is complete.
            if(ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue
               && this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
              XML_FIELD_OCCURS_DEPTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).set(1L);
              XML_FIELD_OCCURS_LEVEL_A.set(1L);
              IDX_OCC.addToMe(1L);
              TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
              // Level 1 of the row records the occurrence count ITEM_OCCURS_1 as maximum index and
              // SIZE_OCC_MAIN, the owner's byte size, as occurrence size.
              if(CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
                ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[]{(int)CONT_FIELD.theValue.lnUnscValue, 1}));
                SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[]{(int)CONT_FIELD.theValue.lnUnscValue, 1}));
                System.arraycopy(ITEM_NAME.getMemory(), 
                  ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 
                  XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
                // The stored name gets a trailing inspection and the counter is prepared by
                // inspectByteOpt before c$justify is called on it by reference.
                XML_FIELD_NAME_A.at((int)CONT_FIELD.theValue.lnUnscValue).inspectByteTrailing($54$, $214$, null, null, false);
                CONT_OCC.inspectByteOpt(2, $215$, $54$);
                // The caller class is set only for the duration of the call and reset to null in
                // finally, even when the call fails. A CallOverflowException is rethrown wrapped
                // in WrapperException.
                try{
                  Factory.setCallerClass(efdParser.class);
                  RETURN_CODE.set(Factory.call("c$justify", null, 
                    new Object[] {CONT_OCC.byRef(), $75$.byVal()}));
                } catch (CallOverflowException e) {
                  throw new WrapperException(e);
                } finally {
                  Factory.setCallerClass(null);
                }
                
                // Builds the suffixed name from the stored name, "(", CONT_OCC and ")", with $214$
                // and the space literal as delimiters of the name and the counter. For an item QTY
                // in occurrence 2 this gives a name of the form QTY(2).
                this.W_EFD_FIELD_NAME.stringByte(new CobolVar[] {XML_FIELD_NAME_A.at((int) 
                  CONT_FIELD.theValue.lnUnscValue), $76$, CONT_OCC, $77$}, 
                  new CobolVar[] {$214$, null, $54$, null}, new boolean[] {false, 
                  false, false, false}, null, false); 
                // Only the first 30 bytes of the work area are copied back, so a name whose suffix
                // runs past 30 bytes is cut there.
                System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), 
                  XML_FIELD_NAME_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
                byte[] nameMemory = XML_FIELD_NAME_A.getMemory(); 
                System.arraycopy(nameMemory, XML_FIELD_NAME_A.getOffset(
                  (int)CONT_FIELD.theValue.lnUnscValue), FIELD_NAME.getMemory(), 
                  FIELD_NAME.getOffset(), 30); 
                System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), 
                  FIELD_NAME.getOffset()+30, 30);

                // Length, database type, format and condition follow the same rules as for
                // unrepeated rows, and the buffer type is copied before EVAL_TYPE runs.
                ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));

                if(Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                  (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                  $54$.length()) != 0) // if the type attribute has spaces do not move
                  System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                    (int)IDX_FIELD.tolong()), 
                    XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset(
                    (int)CONT_FIELD.theValue.lnUnscValue), 32);

                if(Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                  (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                  $54$.length()) != 0)
                  System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                    (int)IDX_FIELD.tolong()), 
                    XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset(
                    (int)CONT_FIELD.theValue.lnUnscValue), 32);

                if(ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) 
                  // move the condition only when it is not zero
                  ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(
                    XML_FIELD_CONDITION_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                
                System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(
                  (int)IDX_FIELD.tolong()), 
                  XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset(
                  (int)CONT_FIELD.theValue.lnUnscValue), 30);
                EVAL_TYPE();
                XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_LEVEL_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_DIGITS_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_SCALE_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));

                // Occurrence 1 keeps the item's own offset and remembers it; later occurrences
                // take the running BAK_EFD_FIELD_OFFSET and advance it by the item size. Example:
                // A (offset 10, size 4) and B (offset 14, size 6) in an occurrence of size 10.
                // Occurrence 1 writes 10 and 14, then BAK becomes 14+6=20. Occurrence 2 writes A
                // at 20 and B at 24.
                if(CONT_OCC.tolong() == $18$.theValue.lnUnscValue) {
                  ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(
                    XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue)); 
                  XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).moveTo(
                    BAK_EFD_FIELD_OFFSET);
                } else {
                  BAK_EFD_FIELD_OFFSET.moveTo(
                    XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                  BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
                }

                // more occurrences left: step IDX_FIELD back to repeat the items
                if(TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() 
                   && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
                  // With parent index 1, IDX_FIELD steps back by one. When the parent carries
                  // OCCURS, IDX_FIELD becomes one below the parent's index. Otherwise IDX_FIELD
                  // also steps back by one.
                  if(XML_RD_PARENT_ITEM_IDX.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue){
                    IDX_FIELD.subFromMe(1L);
                  }else { 
                    if(ITEM_OCCURS_DIM.atNC((int)XML_RD_PARENT_ITEM_IDX.atNC((int) 
                      IDX_FIELD.tolong()).tolong()).tolong() 
                      > $19$.theValue.lnUnscValue) {
                      // The parent index takes 3 bytes: they fill the last 3 bytes of
                      // IDX_FIELD_PARENT, the first 3 come from Factory.zeroes, and all 6 are
                      // copied into IDX_FIELD. For example, a parent index of 7 leaves IDX_FIELD
                      // at 6 after the subtraction.
                      byte[] memory = XML_RD_PARENT_ITEM_IDX.getMemory(); 
                      System.arraycopy(memory, XML_RD_PARENT_ITEM_IDX.getOffset(
                        (int)IDX_FIELD.tolong()), 
                        memory, IDX_FIELD_PARENT.getOffset() + 3, 3); 
                      System.arraycopy(Factory.zeroes, 0, memory, 
                        IDX_FIELD_PARENT.getOffset(), 3); 
                      IDX_FIELD_PARENT.getMemory();
                      byte[] memory2 = IDX_FIELD_PARENT.getMemory(); 
                      System.arraycopy(memory2, IDX_FIELD_PARENT.getOffset(), 
                        memory2, IDX_FIELD.getOffset(), 6); 
                      IDX_FIELD.getMemory();
                      IDX_FIELD.subFromMe(1L); 
                    } else {
                      IDX_FIELD.subFromMe(1L);
                    }
                  }

                  // Starts the next occurrence: IDX_OCC is set to 1 and the byte sum is cleared.
                  // The running offset continues right after this row (offset plus length), and
                  // CONT_OCC advances.
                  IDX_OCC.set(1L);
                  TOT_SIZE_OCC.defaultInitialize();
                  BAK_EFD_FIELD_OFFSET.set(XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong() 
                    + XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false);
                  CONT_OCC.addToMe(1L);
                  return 0;
                } else {
                  // last occurrence done: reset the occurrence counters
                  if(TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() 
                    && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
                    // After the last occurrence, all first-dimension counters and the running
                    // offset are reset before returning.
                    IDX_OCC.setZero();
                    CONT_OCC.setZero();
                    TOT_SIZE_OCC.defaultInitialize();
                    BAK_EFD_FIELD_OFFSET.defaultInitialize();
                    FIRST_TIME_OCC.defaultInitialize();
                    return 0;
                  }
                }
              }
            }
            
            // An elementary item inside a two-dimension occurrence counts items and bytes of the
            // inner occurrence in IDX_OCC2 and TOT_SIZE_OCC2. TOT_SIZE_OCC grows only when an
            // inner sum is added in below.
            if(ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue 
               && this.ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
              XML_FIELD_OCCURS_LEVEL.addToMe(1L);
              IDX_OCC2.addToMe(1L);
              TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());

              if(CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
                // Level 1 of the row gets ITEM_OCCURS_1 and SIZE_OCC_MAIN, and level 2 gets
                // ITEM_OCCURS_2 and SIZE_OCC_MAIN2, so both dimensions' counts and owner sizes are
                // recorded.
                ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {(int)CONT_FIELD.theValue.lnUnscValue, 1}));
                ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {(int)CONT_FIELD.theValue.lnUnscValue, 2}));
                SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {(int)CONT_FIELD.
                  theValue.lnUnscValue, 1}));
                SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {(int)CONT_FIELD.
                  theValue.lnUnscValue, 2}));
                System.arraycopy(ITEM_NAME.getMemory(), 
                  ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 
                  XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30); 
                
                XML_FIELD_NAME_A.at((int)CONT_FIELD.theValue.lnUnscValue).inspectByteTrailing($54$, $214$, null, null, false);
                CONT_OCC2.inspectByteOpt(2, $215$, $54$);
                
                try {
                  Factory.setCallerClass(efdParser.class);
                  RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {CONT_OCC2.byRef(), 
                    $75$.byVal()}));
                } catch (CallOverflowException e) {
                  throw new WrapperException(e);
                } finally {
                  Factory.setCallerClass(null);
                }
                
                // The two-dimension name adds $78$ and CONT_OCC2 to the pieces used for one
                // dimension, giving the form name(i,j), and again only 30 bytes are kept.
                this.W_EFD_FIELD_NAME.stringByte(new CobolVar[] {XML_FIELD_NAME_A.at((int) 
                  CONT_FIELD.theValue.lnUnscValue), $76$, CONT_OCC, $78$, CONT_OCC2, $77$}, 
                  new CobolVar[] {$214$, null, $54$, null, $54$, null}, 
                  new boolean[] {false, false, false, false, false, false}, null, false); 
                System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), 
                  XML_FIELD_NAME_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
                byte[] nameMemory = XML_FIELD_NAME_A.getMemory(); 
                System.arraycopy(nameMemory, XML_FIELD_NAME_A.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 
                  FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30); 
                System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), 
                  FIELD_NAME.getOffset()+30, 30);
                ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));

                if(Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                  (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                  $54$.length()) != 0) // if the type attribute has spaces do not move
                  System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(
                    (int)IDX_FIELD.tolong()), 
                    XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset(
                    (int)CONT_FIELD.theValue.lnUnscValue), 32);

                if(Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                  (int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, 
                  $54$.length()) != 0)
                  System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(
                    (int)IDX_FIELD.tolong()), 
                    XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset(
                    (int)CONT_FIELD.theValue.lnUnscValue), 32);

                if(ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) 
                    // move the condition only when it is not zero
                    ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(
                      XML_FIELD_CONDITION_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                
                System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(
                  (int)IDX_FIELD.tolong()), 
                  XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset(
                  (int)CONT_FIELD.theValue.lnUnscValue), 30);
                EVAL_TYPE();
                XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_LEVEL_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_DIGITS_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(
                  XML_FIELD_SCALE_A.atNC((int)CONT_FIELD.theValue.lnUnscValue));
                
                // For inner occurrence 1, an item offset not beyond BAK_EFD_FIELD_OFFSET continues
                // at that running offset, which then grows by the row length; otherwise the item's
                // own offset is used and remembered. Later inner occurrences use
                // BAK_EFD_FIELD_OFFSET2. Example: BAK 40, item offset 30, size 5 gives offset 40
                // and BAK 45.
                if(CONT_OCC2.tolong() == $18$.theValue.lnUnscValue) {
                  if(ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).tolong() 
                      <= BAK_EFD_FIELD_OFFSET.tolong()) {
                    BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.
                      theValue.lnUnscValue));
                    BAK_EFD_FIELD_OFFSET.addToMe(XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.
                      theValue.lnUnscValue).tolong());
                  } else {
                    ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(
                      XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue)); 
                    XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).moveTo(
                      BAK_EFD_FIELD_OFFSET);
                  }
                } else {
                  BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.
                    theValue.lnUnscValue));
                  BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
                }

                // more inner occurrences left: step IDX_FIELD back to repeat the items
                if(TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() 
                  && CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
                  // Rewinds IDX_FIELD by IDX_OCC2, the number of items counted in this inner pass,
                  // so three items at IDX_FIELD 20 leave it at 17. The inner sum is added to
                  // TOT_SIZE_OCC, the inner running offset continues after this row, and the next
                  // inner occurrence starts with its item count at 0.
                  IDX_FIELD.subFromMe(IDX_OCC2.tolong());
                  TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                  TOT_SIZE_OCC2.defaultInitialize();
                  BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong() 
                    + XML_FIELD_LENGTH_A.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false); 
                  CONT_OCC2.addToMe(1L);
                  IDX_OCC2.setZero();
                  return 0;
                }
                
                // last inner occurrence done
                if(TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() 
                  && CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
                  // When the outer occurrence is also the last, the inner sum is added in; a total
                  // that reaches SIZE_OCC_MAIN ends both dimensions and clears every counter.
                  if(CONT_OCC.tolong() == ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                    if(TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
                      IDX_OCC.setZero();
                      CONT_OCC.setZero();
                      IDX_OCC2.setZero();
                      CONT_OCC2.setZero();
                      TOT_SIZE_OCC.defaultInitialize();
                      TOT_SIZE_OCC2.defaultInitialize();
                      BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                      FIRST_TIME_OCC.defaultInitialize();
                      FIRST_TIME_OCC2.defaultInitialize();
                      return 0;
                    } 
                    
                    // A total still below SIZE_OCC_MAIN sets the outer running offset to just
                    // after this row, copied as six raw bytes within the same storage. The inner
                    // state is cleared, and the method falls through to the final return.
                    if(TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
                      BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET_A.atNC((int)CONT_FIELD.
                        theValue.lnUnscValue).tolong() + XML_FIELD_LENGTH_A.atNC(
                        (int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false);
                      byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory(); 
                      System.arraycopy(memory, BAK_EFD_FIELD_OFFSET2.getOffset(), 
                        memory, 
                        BAK_EFD_FIELD_OFFSET.getOffset(), 6); 
                      BAK_EFD_FIELD_OFFSET.getMemory();
                      TOT_SIZE_OCC2.defaultInitialize();
                      CONT_OCC2.defaultInitialize();
                      IDX_OCC2.defaultInitialize();
                      FIRST_TIME_OCC2.defaultInitialize();
                    }
                  } else {
                    // next item has one or no OCCURS dimension
                    if(ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $18$.theValue.lnUnscValue
                      || ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $19$.theValue.lnUnscValue) {
                      // If the next item has no OCCURS or a different parent, IDX_FIELD goes back
                      // to one below OCC_MAIN_IDX and CONT_OCC advances; otherwise IDX_FIELD
                      // stays. Either way the inner sum is added to TOT_SIZE_OCC and the outer
                      // running offset continues from BAK_EFD_FIELD_OFFSET2.
                      if(ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.
                          lnUnscValue)).tolong() == 0
                          || XML_RD_PARENT_ITEM_IDX.atNC((int)IDX_FIELD.tolong()).tolong() 
                            != XML_RD_PARENT_ITEM_IDX.atNC((int)(IDX_FIELD.tolong() + $18$.
                            theValue.lnUnscValue)).tolong()) {
                        IDX_FIELD.set(OCC_MAIN_IDX.tolong() - $18$.theValue.lnUnscValue, 
                          0, false, false);
                        CONT_OCC.addToMe(1L);
                      }
                        
                      TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                      IDX_OCC2.setZero();
                      CONT_OCC2.setZero();
                      byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory();
                      System.arraycopy(memory, BAK_EFD_FIELD_OFFSET2.getOffset(), 
                        memory, BAK_EFD_FIELD_OFFSET.
                        getOffset(), 6);
                      BAK_EFD_FIELD_OFFSET.getMemory();
                      TOT_SIZE_OCC2.defaultInitialize();
                      BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                      FIRST_TIME_OCC2.defaultInitialize();
                      return 0;
                    } else {
                      // If the next item has two dimensions, the inner counters are cleared and
                      // this item's 60-byte name is saved for the two-dimension group check. Any
                      // other dimension count leaves the state as it is and reaches the final
                      // return.
                      if(ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.
                        lnUnscValue)).tolong() == $21$.theValue.lnUnscValue) {
                        IDX_OCC2.setZero();
                        CONT_OCC2.setZero();
                        byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory();
                        System.arraycopy(memory, BAK_EFD_FIELD_OFFSET2.getOffset(), 
                          memory, BAK_EFD_FIELD_OFFSET.
                          getOffset(), 6);
                        BAK_EFD_FIELD_OFFSET.getMemory();
                        byte[] memory2 = ITEM_NAME.getMemory(); 
                        System.arraycopy(memory2, ITEM_NAME.getOffset((int) IDX_FIELD.tolong()), 
                          memory2, BAK_OCC2_ITEM_NAME.getOffset(), 
                          60); 
                        TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                        TOT_SIZE_OCC2.defaultInitialize();
                        FIRST_TIME_OCC2.defaultInitialize();
                        TOT_SIZE_OCC2.defaultInitialize();
                        FIRST_TIME_OCC2.defaultInitialize();
                        return 0;
                      }
                    }
                  }
                }
              }
            }
          } 
          // Group rows and rows that end no occurrence reach this return; the method returns 0 on
          // every path.
          return 0;
        } // END EXTRACT_FIELD_ALL
      }

      
}
