package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass {
  private NumericVar XML_ITEM_IDX;
  private NumericVar XML_LEVEL;
  private PicX       ITEM_NAME;
  private NumericVar ITEM_OFFSET;
  private PicX       ITEM_TYPE;
  private NumericVar ITEM_SIZE;
  private NumericVar ITEM_DIGITS;
  private NumericVar ITEM_SCALE;
  private NumericVar ITEM_OCCURS_DIM;
  private NumericVar ITEM_OCCURS_1;
  private NumericVar ITEM_OCCURS_2;
  private NumericVar ITEM_OCCURS_3;
  private NumericVar XML_REC_DEF_LAST_OCCURS;
  private NumericVar XML_REC_DEF_IDX;
  private NumericVar XML_REC_DEF_COUNT;
  private NumericVar XML_RD_LEVEL;
  private PicX       XML_RD_NAME;
  private PicX       XML_RD_PIC;
  private NumericVar XML_RD_OCCURS;
  private NumericVar XML_RD_OCCURS_SIZE;
  private NumericVar XML_RD_ORIGINAL_SIZE;
  private NumericVar XML_RD_ORIGINAL_OFFSET;
  private NumericVar XML_RD_PRIOR_FILLER_SIZE;
  
  /**
   * This class runs the node-walk sections. Its fields are the working storage for those sections.
   */
  class WalkNodesSection implements VelteraModule {
    private NumericVar RETURN_CODE;
    /**
     * This is a six-position edited number using the ZZZZZ9 picture, so leading zeros appear as
     * spaces.
     */
    private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0, 6, false, null, null, null, "SIZE-EDITED-NUM", false, "ZZZZZ9", false, '$');
    /**
     * This field views the same six bytes as SIZE_EDITED_NUM as text, which is what c$justify and
     * STRING operate on.
     */
    private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null, "SIZE-EDITED-STR", false, false);
    private PicX SIGN_STR;
    private PicX COMP_STR;
    private PicX SCALE_STR;
    private PicX DECIMALS_STR;
    private NumericVar INT_DIGITS;
    private PicX INTEGER_STR;
    private NumericVar TMP_NEXT_OFFSET;
    private NumericVar TMP_PRIOR_SIZE;
    public NumericVar XML_ITEM_IDX;
    public NumericVar XML_LEVEL;
    public PicX ITEM_NAME;
    public NumericVar ITEM_OFFSET;
    public PicX ITEM_TYPE;
    public NumericVar ITEM_SIZE;
    public NumericVar ITEM_DIGITS;
    public NumericVar ITEM_SCALE;
    public NumericVar ITEM_OCCURS_DIM;
    public NumericVar ITEM_OCCURS_1;
    public NumericVar ITEM_OCCURS_2;
    public NumericVar ITEM_OCCURS_3;
    public NumericVar XML_REC_DEF_LAST_OCCURS;
    public NumericVar XML_REC_DEF_IDX;
    public NumericVar XML_REC_DEF_COUNT;
    public NumericVar XML_RD_LEVEL;
    public PicX XML_RD_NAME;

    /**
     * PROCESS-REC-DEFINITION SECTION.
     */
    private final int PROCESS_REC_DEFINITION() throws GotoException {
      // ADD 1 TO XML-REC-DEF-COUNT
      XML_REC_DEF_COUNT.addToMe(1L);
      // EVALUATE ITEM-OCCURS-DIM ... END-EVALUATE 
      switch (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
      // The occurs size is the item size times every occurs bound, one factor per dimension. For
      // example, size 4 with bounds 3 and 2 gives 24. A dimension of 0, or above 3, leaves this
      // slot's occurs size unchanged.
      case 1:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      case 2:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      case 3:
        // MULTIPLY ...
        XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
        break;
      // No multiplication happens here, so an item without occurs keeps whatever occurs size was
      // already stored at this record-definition index.
      default:
        break;
      } // end switch  
      // MOVE ITEM-SIZE (XML-ITEM-IDX) TO XML-RD-ORIGINAL-SIZE (XML-REC-DEF-COUNT)
      {
        byte _m[] = ITEM_SIZE.getMemory();
        // This is a raw 6-byte copy inside the single buffer returned by ITEM_SIZE.getMemory(). So
        // ITEM_SIZE and XML_RD_ORIGINAL_SIZE must live in that same buffer with the same 6-byte
        // storage form, because no numeric conversion takes place.
        System.arraycopy(_m, ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
      }
      XML_RD_ORIGINAL_SIZE.getMemory();
      // MOVE ITEM-OFFSET (XML-ITEM-IDX) TO XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
      {
        byte _m[] = ITEM_OFFSET.getMemory();
        // This is the same raw 6-byte copy for the offset. It requires ITEM_OFFSET and
        // XML_RD_ORIGINAL_OFFSET to share the buffer and the storage form.
        System.arraycopy(_m, ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
      }
      XML_RD_ORIGINAL_OFFSET.getMemory();
      // MOVE XML-REC-DEF-LAST-OCCURS TO XML-RD-OCCURS (XML-REC-DEF-COUNT)
      {
        byte _m[] = XML_REC_DEF_LAST_OCCURS.getMemory();
        // This copies 5 bytes of the pending occurs count into this definition. The count is then
        // zeroed, so it applies only to the next definition recorded.
        System.arraycopy(_m, XML_REC_DEF_LAST_OCCURS.getOffset(), _m, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()), 5);
      }
      // After the counter reset, the level is stored times five. For example, XML level 3 becomes
      // 15. The backward search below compares these stored levels.
      XML_RD_OCCURS.getMemory();
      // INITIALIZE XML-REC-DEF-LAST-OCCURS
      XML_REC_DEF_LAST_OCCURS.setAllZero();
      // MULTIPLY XML-LEVEL BY FIVE-NUM GIVING XML-RD-LEVEL (XML-REC-DEF-COUNT) END-MULTIPLY
      XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_LEVEL.tolong() * FIVE_NUM.theValue.lnUnscValue), 0, false, false);
      // MOVE ITEM-NAME (XML-ITEM-IDX) TO XML-RD-NAME (XML-REC-DEF-COUNT)
      {
        byte _m[] = ITEM_NAME.getMemory();
        // This copies exactly 60 bytes of the name, so both name fields must be 60 bytes wide and
        // share one buffer.
        System.arraycopy(_m, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), _m, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()), 60);
      }
      // IF ITEM-DIGITS (XML-ITEM-IDX) = ZERO
      if ((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)) {
        // MOVE ITEM-SIZE (XML-ITEM-IDX) TO SIZE-EDITED-NUM
        ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
        // CALL RETURN-CODE "c$justify" USING      SIZE-EDITED-STR,      LEFT-JUSTIFY-STR
        try {
          // A digit count of zero marks an alphanumeric item, whose picture becomes X(size).
          // SIZE-EDITED-NUM uses ZZZZZ9, so 12 is edited as four spaces followed by "12".
          // Left-justifying moves the digits to the front, so the space delimiter in the STRING
          // stops after them and the result is "X(12)".
          RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
            SIZE_EDITED_STR.byRef(),
            LEFT_JUSTIFY_STR.byVal()
          }));
        }
        catch (CallOverflowException e) {
          // An overflow from the justify call is rethrown wrapped, so it leaves this section as an
          // unchecked exception.
          throw new WrapperException(e);
        }
        // STRING "X(", SIZE-EDITED-STR, ")"       DELIMITED BY SIZE INTO XML-RD-PIC (XML-REC-DEF-COUNT)
        XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[]{
            PIC_X_OPEN_STR,
            SIZE_EDITED_STR,
            CLOSE_PAREN
          }, new CobolVar[]{
            null,
            FIGURATIVE_SPACE_LITERAL,
            null
          }, new boolean[]{
            false,
            false,
            false
          }, null, false); // end-string        
        // ELSE
      }
      else {
        // IF ITEM-SCALE (XML-ITEM-IDX) > ZERO-NUM
        if ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue)) {
          // MOVE ITEM-SCALE (XML-ITEM-IDX) TO SCALE-STR
          ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
          // CALL RETURN-CODE "c$justify" USING      SCALE-STR,      LEFT-JUSTIFY-STR
          try {
            // When the scale is positive, the decimal part is written as V9(scale) and the integer
            // digits are digits minus scale. For example, 7 digits with scale 2 give INT-DIGITS 5
            // and the text "V9(2)".
            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
              SCALE_STR.byRef(),
              LEFT_JUSTIFY_STR.byVal()
            }));
          }
          catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          // STRING "V9(", SCALE-STR, ")"  DELIMITED BY SIZE INTO DECIMALS-STR
          DECIMALS_STR.stringByte(new CobolVar[]{
              PIC_V9_OPEN_STR,
              SCALE_STR,
              CLOSE_PAREN
            }, new CobolVar[]{
              null,
              FIGURATIVE_SPACE_LITERAL,
              null
            }, new boolean[]{
              false,
              false,
              false
            }, null, false); // end-string          
            // SUBTRACT ITEM-SCALE (XML-ITEM-IDX) FROM ITEM-DIGITS (XML-ITEM-IDX)
            // GIVING INT-DIGITS
          INT_DIGITS.set((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0, false, false);
          // ELSE
        }
        else {
          // MOVE SPACE TO DECIMALS-STR
          DECIMALS_STR.setSpace();
          // MOVE ITEM-DIGITS (XML-ITEM-IDX) TO INT-DIGITS
          ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
        }
        // END-IF
        // MOVE INT-DIGITS TO INTEGER-STR
        INT_DIGITS.moveTo(INTEGER_STR);
        // CALL RETURN-CODE "c$justify" USING      INTEGER-STR,      LEFT-JUSTIFY-STR
        try {
          // The integer count is left-justified for the same reason as the size. The picture then
          // takes the form sign + "9(" + digits + ")" + decimals + " " + usage. For example, a
          // BinarySigned item with 7 digits and scale 2 becomes "S9(5)V9(2) COMP". Every piece is
          // cut at its first space except the last one, so an empty sign or empty decimals simply
          // drop out. An item type that matches none of the listed kinds keeps a blank sign and a
          // blank usage.
          RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
            INTEGER_STR.byRef(),
            LEFT_JUSTIFY_STR.byVal()
          }));
        }
        catch (CallOverflowException e) {
          // An overflow from the justify call is rethrown wrapped, just as in the other branches.
          throw new WrapperException(e);
        }
        // MOVE SPACE TO SIGN-STR
        SIGN_STR.setSpace();
        // MOVE SPACE TO COMP-STR
        COMP_STR.setSpace();
        // EVALUATE ITEM-TYPE (XML-ITEM-IDX)
        if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(PACKED_POSITIVE_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP3-KEYWORD TO COMP-STR
          Factory.cp(COMP3_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(PACKED_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP3-KEYWORD TO COMP-STR
          Factory.cp(COMP3_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NATIVE_UNSIGNED_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP5-KEYWORD TO COMP-STR
          Factory.cp(COMP5_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NATIVE_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP5-KEYWORD TO COMP-STR
          Factory.cp(COMP5_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(BINARY_UNSIGNED_KIND) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE     COMP-KEYWORD TO COMP-STR
          Factory.cp(COMP_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(BINARY_SIGNED_KIND) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     COMP-KEYWORD TO COMP-STR
          Factory.cp(COMP_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
          // IF (ITEM-DIGITS  (XML-ITEM-IDX) = FIVE-NUM
          if (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIVE_NUM.theValue.lnUnscValue) && (ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == TWO_NUM.theValue.lnUnscValue))) {
            // AND ITEM-SIZE   (XML-ITEM-IDX) = TWO-NUM) THEN
            // MOVE     COMP1-KEYWORD TO COMP-STR
            Factory.cp(COMP1_KEYWORD.getMemory(), COMP_STR.getMemory(), 0, 30);
            // END-IF
          }
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_UNSIGNED_STR) == 0) {
          // MOVE SPACE TO SIGN-STR
          SIGN_STR.setSpace();
          // MOVE SPACE TO COMP-STR
          COMP_STR.setSpace();
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_SIGNED_STR) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     SPACE TO COMP-STR
          COMP_STR.setSpace();
        }
        else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(NUM_SIGN_SEP_STR) == 0) {
          // MOVE S TO SIGN-STR
          Factory.cp(SIGN_S_STR.getMemory(), SIGN_STR.getMemory(), 0);
          // MOVE     SIGN-TRAILING-SEPARATE-STR TO COMP-STR
          Factory.cp(SIGN_TRAILING_SEPARATE_STR.getMemory(), COMP_STR.getMemory(), 0, 30);
        }
        // END-EVALUATE
        // STRING SIGN-STR,        "9(",        INTEGER-STR,         ")",        DECIMALS-STR,        " ",   COMP-STR
        // DELIMITED BY SIZE INTO XML-RD-PIC (XML-REC-DEF-COUNT)
        XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[]{
            SIGN_STR,
            NINE_PAREN_PREFIX,
            INTEGER_STR,
            CLOSE_PAREN,
            DECIMALS_STR,
            SPACE_STR,
            COMP_STR
          }, new CobolVar[]{
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL,
            null,
            FIGURATIVE_SPACE_LITERAL
          }, new boolean[]{
            false,
            false,
            false,
            false,
            false,
            false,
            true
          }, null, false); // end-string        
      } // end if
      // MOVE ZERO TO XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT)
      XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue()).setAllZero();
      // SUBTRACT ONE-NUM FROM      XML-REC-DEF-COUNT GIVING      XML-REC-DEF-IDX
      XML_REC_DEF_IDX.set((XML_REC_DEF_COUNT.tolong() - ONE_NUM.theValue.lnUnscValue), 0, false, false);
      // MOVE XML-REC-DEF-IDX TO XML-REC-DEF-IDX
      XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
      // PERFORM UNTIL XML-REC-DEF-IDX < ONE-NUM
      while (XML_REC_DEF_IDX.tolong() >= ONE_NUM.theValue.lnUnscValue) {
        // IF XML-RD-LEVEL (XML-REC-DEF-IDX)           = XML-RD-LEVEL (XML-REC-DEF-COUNT)
        if ((XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
          // IF XML-RD-OCCURS (XML-REC-DEF-IDX) > ONE-NUM
          if ((XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > ONE_NUM.theValue.lnUnscValue)) {
            // MOVE XML-RD-OCCURS-SIZE (XML-REC-DEF-IDX)     TO TMP-PRIOR-SIZE
            XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
            // ELSE
          }
          else {
            // MOVE XML-RD-ORIGINAL-SIZE (XML-REC-DEF-IDX)    TO TMP-PRIOR-SIZE
            XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
          }
          // END-IF
          // COMPUTE TMP-NEXT-OFFSET = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX) + TMP-PRIOR-SIZE
          TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()), 0, false, false);
          // IF TMP-NEXT-OFFSET < XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
          if ((TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
            // COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)  - TMP-NEXT-OFFSET
            XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue), 0, false, false);
          }
          // END-IF
          break;
          // ELSE
        }
        else if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() >= XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
          // SUBTRACT 1 FROM XML-REC-DEF-IDX
          XML_REC_DEF_IDX.addToMe(-1L);
          // ELSE
        }
        else {
          // IF XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX) <      XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)
          if ((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())) {
            // COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-COUNT)  - XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX)
            XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()), 0, false, false);
          }
          // END-IF
          break;
        } // end if 
        // END-IF
      } // end perform
      // At this point the prior-filler size holds the gap before this field, or 0. The backward
      // search takes the nearest earlier definition that is not at a deeper level. A sibling at
      // the same level measures the gap from the end of that sibling: its original offset plus its
      // occurs size when its occurs count exceeds 1, otherwise its original size. A shallower
      // parent measures the gap from the parent's own offset. Returning 0 lets methodPerform fall
      // through to the next section.
      return 0;
    }

    /**
     * Performs the sections from section through lastSection.
     */
    @Override
    public void perform(int section, int lastSection) {
      // Every throwable ends the perform silently, including the StopRunException raised for an
      // out-of-range section, so the caller never sees it.
      try {
        methodPerform(section, lastSection);
      }
      catch (Throwable e) {}
    }
    /**
     * Sections run by falling through the switch cases in order, starting at section. A positive
     * return value jumps to that section number. A return of 0 continues to the next case, unless
     * that section equals lastSection, which ends the run.
     */
    private final void methodPerform(int section, int lastSection) {
      boolean running = true;
  
      while(running) {
        try {
        switch (section) {
        case 1:
          section = START_METHOD_1();
          if (section > 0) break;
          if (lastSection == 1) {
            running = false;
            break;
          }
          // end-if
        case 2:
          section = PROCESS_SEGMENT();
          if (section > 0) break;
          if (lastSection == 2) {
            running = false;
            break;
          }
          // end-if
        case 3:
          section = PROCESS_KEY_PART();
          if (section > 0) break;
          if (lastSection == 3) {
            running = false;
            break;
          }
          // end-if
        case 4:
          section = PROCESS_OCCURS();
          if (section > 0) break;
          if (lastSection == 4) {
            running = false;
            break;
          }
          // end-if
        case 5:
          section = POST_PROCESS_OCCURS();
          if (section > 0) break;
          if (lastSection == 5) {
            running = false;
            break;
          }
          // end-if
        case 6:
          section = PROCESS_KEY();
          if (section > 0) break;
          if (lastSection == 6) {
            running = false;
            break;
          }
          // end-if
        case 7:
          section = POST_PROCESS_KEY();
          if (section > 0) break;
          if (lastSection == 7) {
            running = false;
            break;
          }
          // end-if
        case 8:
          section = PROCESS_CONDITION();
          if (section > 0) break;
          if (lastSection == 8) {
            running = false;
            break;
          }
          // end-if
        case 9:
          section = PROCESS_SIMPLE_CONDITION();
          if (section > 0) break;
          if (lastSection == 9) {
            running = false;
            break;
          }
          // end-if
        case 10:
          section = CHECK_CONDITION_TYPE();
          if (section > 0) break;
          if (lastSection == 10) {
            running = false;
            break;
          }
          // end-if
        case 11:
          section = PROCESS_FIELD();
          if (section > 0) break;
          if (lastSection == 11) {
            running = false;
            break;
          }
          // end-if
        case 12:
          section = PROCESS_FIELD_NAME();
          if (section > 0) break;
          if (lastSection == 12) {
            running = false;
            break;
          }
          // end-if
        case 13:
          section = PROCESS_FIELD_JTYPE();
          if (section > 0) break;
          if (lastSection == 13) {
            running = false;
            break;
          }
          // end-if
        case 14:
          section = PROCESS_FIELD_OCCURS_LEVEL();
          if (section > 0) break;
          if (lastSection == 14) {
            running = false;
            break;
          }
          // end-if
        case 15:
          section = PROCESS_ARRAYCLASS();
          if (section > 0) break;
          if (lastSection == 15) {
            running = false;
            break;
          }
          // end-if
        case 16:
          section = PROCESS_REC_DEFINITION();
          if (section > 0) break;
          if (lastSection == 16) {
            running = false;
            break;
          }
          // end-if
        default:
          running = false;
          // This case is reached for a section number outside 1..16, or after section 16 when
          // lastSection was larger. It stops the run with the current return code.
          throw new StopRunException(RETURN_CODE.toint());
        }
        }
        catch (GotoException e) {
          // A GOTO restarts the dispatch at the target section number, which the exception
          // carries.
          section = e.parNum;
        }
        catch (ExitSectionException e) {
          // Exiting a section ends the whole perform range, not just the current section.
          running = false;
        }
      } // end while running
    }
  } // end class WalkNodesSection 

  /**
   * This class holds only the storage for parsing the XML document with a JDOM SAXBuilder.
   */
  class ParseDocumentSection implements VelteraModule {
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
     * This is a 128-byte work area for the element type.
     */
    private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
  } // end class ParseDocumentSection

  // ****************************************************************
  // * Constants:
  // ****************************************************************
  static final NumericLiteralAll FIGURATIVE_ZERO_LITERAL = Factory.getFigurativeZero(false);
  /**
   * These literals are shared by all sections. The type-kind strings must match the item type text
   * exactly, because comparison is by equality.
   */
  static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX COMP3_KEYWORD = Factory.getStrLiteral("COMP-3");
  static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
  /**
   * FIVE_NUM serves as both the level multiplier and the digit count in the COMP-1 test, so
   * changing it affects both uses.
   */
  static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);
  static final PicX NUM_SIGN_SEP_STR = Factory.getStrLiteral("NumSignSep");
  static final PicX PACKED_POSITIVE_KIND = Factory.getStrLiteral("PackedPositive");
  static final PicX NATIVE_SIGNED_KIND = Factory.getStrLiteral("NativeSigned");
  static final PicX NUM_UNSIGNED_STR = Factory.getStrLiteral("NumUnsigned");
  static final PicX FIGURATIVE_SPACE_LITERAL = Factory.getFigurativeSpace();
  static final PicX BINARY_UNSIGNED_KIND = Factory.getStrLiteral("BinaryUnsigned");
  static final PicX COMP1_KEYWORD = Factory.getStrLiteral("COMP-1");
  static final PicX BINARY_SIGNED_KIND = Factory.getStrLiteral("BinarySigned");
  static final PicX NINE_PAREN_PREFIX = Factory.getStrLiteral("9(");
  static final PicX NUM_SIGNED_STR = Factory.getStrLiteral("NumSigned");
  static final PicX SPACE_STR = Factory.getStrLiteral(" ");
  static final PicX CLOSE_PAREN = Factory.getStrLiteral(")");
  static final PicX COMP_KEYWORD = Factory.getStrLiteral("COMP");
  static final PicX SIGN_S_STR = Factory.getStrLiteral("S");
  static final PicX PACKED_SIGNED_KIND = Factory.getStrLiteral("PackedSigned");
  static final PicX PIC_X_OPEN_STR = Factory.getStrLiteral("X(");
  /**
   * This value is placed into COMP-STR for the NumSignSep type in place of a usage keyword.
   */
  static final PicX SIGN_TRAILING_SEPARATE_STR = Factory.getStrLiteral("sign trailing separate");
  static final PicX COMP5_KEYWORD = Factory.getStrLiteral("COMP-5");
  static final PicX LEFT_JUSTIFY_STR = Factory.getStrLiteral("L");
  static final PicX PIC_V9_OPEN_STR = Factory.getStrLiteral("V9(");
  static final PicX NATIVE_UNSIGNED_KIND = Factory.getStrLiteral("NativeUnsigned");
}
