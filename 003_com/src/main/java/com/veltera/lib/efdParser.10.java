/*
 * Turns one parsed item, held in arrays indexed by XML_ITEM_IDX, into a new record-definition
 * entry at index XML_REC_DEF_COUNT: level, name, original offset and size, total size across its
 * OCCURS dimensions, a picture string and the filler gap before it. The picture is built by
 * left-justifying numbers through the "c$justify" call and joining the pieces with STRING,
 * space-delimited. The filler gap comes from walking back over earlier entries to find the nearest
 * sibling at the same level or the enclosing parent. Paragraphs are run through a numbered
 * dispatcher that falls through from the starting paragraph, follows jumps, and stops at a
 * requested end paragraph or at the end of the chain.
 */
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
import org.jdom.input.SAXBuilder;

/**
 * Holds the record-definition tables and the constant literals used by the inner modules; inner
 * class _2 reaches the XML_RD_* tables through this outer instance.
 */
public class efdParser implements VelteraClass {
  /**
   * Figurative ZERO, compared against ITEM-DIGITS to decide between an alphanumeric and a numeric
   * picture.
   */
  static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
  
  /**
   * Inside _2 these outer item fields are hidden by _2's own public fields of the same names, so
   * _2 code never reads these copies.
   */
  private NumericVar XML_ITEM_IDX;
  private NumericVar XML_LEVEL;
  private PicX ITEM_NAME;
  private NumericVar ITEM_OFFSET;
  private PicX ITEM_TYPE;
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
  private PicX XML_RD_NAME;
  /**
   * _2 declares no XML_RD_PIC, XML_RD_OCCURS, XML_RD_OCCURS_SIZE, XML_RD_ORIGINAL_SIZE,
   * XML_RD_ORIGINAL_OFFSET or XML_RD_PRIOR_FILLER_SIZE, so its references to these names resolve
   * to the fields of the enclosing efdParser.
   */
  private PicX XML_RD_PIC;
  private NumericVar XML_RD_OCCURS;
  private NumericVar XML_RD_OCCURS_SIZE;
  private NumericVar XML_RD_ORIGINAL_SIZE;
  private NumericVar XML_RD_ORIGINAL_OFFSET;
  private NumericVar XML_RD_PRIOR_FILLER_SIZE;
  /**
   * Numeric literals 0, 1, 2 and 5, compared through their unscaled long value
   * theValue.lnUnscValue.
   */
  static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX $165$ = Factory.getStrLiteral("COMP-3");
  static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
  static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);
  static final PicX $177$ = Factory.getStrLiteral("NumSignSep");
  static final PicX $164$ = Factory.getStrLiteral("PackedPositive");
  static final PicX $170$ = Factory.getStrLiteral("NativeSigned");
  static final PicX $175$ = Factory.getStrLiteral("NumUnsigned");
  /**
   * Figurative SPACE, used as the DELIMITED BY value in every STRING below.
   */
  static final PicX $54$ = Factory.getFigurativeSpace();
  static final PicX $171$ = Factory.getStrLiteral("BinaryUnsigned");
  static final PicX $174$ = Factory.getStrLiteral("COMP-1");
  static final PicX $173$ = Factory.getStrLiteral("BinarySigned");
  static final PicX $179$ = Factory.getStrLiteral("9(");
  static final PicX $176$ = Factory.getStrLiteral("NumSigned");
  static final PicX $180$ = Factory.getStrLiteral(" ");
  static final PicX $77$ = Factory.getStrLiteral(")");
  static final PicX $172$ = Factory.getStrLiteral("COMP");
  static final PicX $167$ = Factory.getStrLiteral("S");
  static final PicX $166$ = Factory.getStrLiteral("PackedSigned");
  static final PicX $162$ = Factory.getStrLiteral("X(");
  static final PicX $178$ = Factory.getStrLiteral("sign trailing separate");
  static final PicX $169$ = Factory.getStrLiteral("COMP-5");
  static final PicX $75$ = Factory.getStrLiteral("L");
  static final PicX $163$ = Factory.getStrLiteral("V9(");
  static final PicX $168$ = Factory.getStrLiteral("NativeUnsigned");
  
  /**
   * Module holding the procedure paragraphs and their working storage; perform is its entry point
   * and runs paragraphs by number.
   */
  class _2 implements VelteraModule {
    private NumericVar RETURN_CODE;
    /**
     * Six-byte buffer shared by the edited number and its alphanumeric redefinition, so a write
     * through either view changes the other.
     */
    private byte []SIZE_EDITED_NUM$0 = new byte[6];
    /**
     * Picture ZZZZZ9 suppresses leading zeros but keeps the last digit, so a size of 0 edits to
     * five spaces and "0".
     */
    private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0, 6, false, null, null, null,
            "SIZE-EDITED-NUM", false, "ZZZZZ9", false, '$');
    // redefines SIZE-EDITED-NUM as alphanumeric
    private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null,
            "SIZE-EDITED-STR", false, false);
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
     * Appends one entry: the count is bumped first and every table write below uses the new count
     * as its index, while XML_ITEM_IDX selects the source item. It returns 0, which tells the
     * dispatcher to fall through to the next paragraph.
     */
    private final int PROCESS_REC_DEFINITION() throws GotoException{
      XML_REC_DEF_COUNT.addToMe(1L);
      // Dimension values other than 1, 2 or 3 match no case, and the occurs size for the new entry
      // keeps whatever it held before.
      switch (ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).toint()) {//         EVALUATE ITEM-OCCURS-DIM(XML-ITEM-IDX)
      case 1/*1*/ ://         WHEN 1
          // Total bytes of a one-dimensional table; for example, an item of size 8 occurring 10
          // times gives 80.
          XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_1.atNC((int)XML_ITEM_IDX.tolong()).tolong(),0,false,false);
          break;//           COMPUTE XML-RD-OCCURS-SIZE(XML-REC-DEF-COUNT) = 
//           ITEM-SIZE(XML-ITEM-IDX) * 
//           ITEM-OCCURS-1(XML-ITEM-IDX)
      case 2/*2*/ ://         WHEN 2
          XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_1.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_2.atNC((int)XML_ITEM_IDX.tolong()).tolong(),0,false,false);
          break;//           COMPUTE XML-RD-OCCURS-SIZE(XML-REC-DEF-COUNT) = 
//           ITEM-SIZE(XML-ITEM-IDX) * 
//           ITEM-OCCURS-1(XML-ITEM-IDX)  *
//           ITEM-OCCURS-2(XML-ITEM-IDX) 
      case 3/*3*/ ://         WHEN 3
          XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_1.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_2.atNC((int)XML_ITEM_IDX.tolong()).tolong()*ITEM_OCCURS_3.atNC((int)XML_ITEM_IDX.tolong()).tolong(),0,false,false);
          break;//           COMPUTE XML-RD-OCCURS-SIZE(XML-REC-DEF-COUNT) = 
//           ITEM-SIZE(XML-ITEM-IDX) * 
//           ITEM-OCCURS-1(XML-ITEM-IDX)  *
//           ITEM-OCCURS-2(XML-ITEM-IDX)  *
//           ITEM-OCCURS-3(XML-ITEM-IDX) 
      }
      {
      		byte[] src=ITEM_SIZE.getMemory();
      		// This is a raw 6-byte copy rather than a numeric MOVE. Both source and destination
      		// offsets are applied to ITEM_SIZE's backing array, so it relies on both fields living
      		// in the same storage with the same 6-byte layout.
      		System.arraycopy(src,ITEM_SIZE.getOffset((int)XML_ITEM_IDX.tolong()),src,XML_RD_ORIGINAL_SIZE.getOffset((int)XML_REC_DEF_COUNT.tolong()), 6);
      		XML_RD_ORIGINAL_SIZE.getMemory();
      }//         MOVE ITEM-SIZE(XML-ITEM-IDX) TO XML-RD-ORIGINAL-SIZE(XML-REC-DEF-COUNT)
      {
      		byte[] src=ITEM_OFFSET.getMemory();
      		System.arraycopy(src,ITEM_OFFSET.getOffset((int)XML_ITEM_IDX.tolong()),src,XML_RD_ORIGINAL_OFFSET.getOffset((int)XML_REC_DEF_COUNT.tolong()), 6);
      		XML_RD_ORIGINAL_OFFSET.getMemory();
      }//         MOVE ITEM-OFFSET(XML-ITEM-IDX) TO XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-COUNT)
      {
      		byte[] src=XML_REC_DEF_LAST_OCCURS.getMemory();
      		// The pending occurs count is copied raw (5 bytes) into the new entry and then zeroed
      		// just below, so a count set before this paragraph applies to exactly one entry.
      		System.arraycopy(src,XML_REC_DEF_LAST_OCCURS.getOffset(),src,XML_RD_OCCURS.getOffset((int)XML_REC_DEF_COUNT.tolong()), 5);
      		XML_RD_OCCURS.getMemory();
      }//         MOVE XML-REC-DEF-LAST-OCCURS TO XML-RD-OCCURS(XML-REC-DEF-COUNT)
      XML_REC_DEF_LAST_OCCURS.setAllZero();//         MOVE ZEROS TO XML-REC-DEF-LAST-OCCURS
      // Levels are stored scaled by 5; for example, XML level 3 becomes 15.
      XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).set(XML_LEVEL.tolong()*$24$.theValue.lnUnscValue,0,false,false);//         COMPUTE XML-RD-LEVEL(XML-REC-DEF-COUNT) = XML-LEVEL * 5
      {
      		byte[] src=ITEM_NAME.getMemory();
      		// Copies the 60-byte name with no padding or truncation logic, so both fields must be
      		// at least 60 bytes.
      		System.arraycopy(src,ITEM_NAME.getOffset((int)XML_ITEM_IDX.tolong()),src,XML_RD_NAME.getOffset((int)XML_REC_DEF_COUNT.tolong()), 60);
      }//         MOVE ITEM-NAME(XML-ITEM-IDX) TO XML-RD-NAME(XML-REC-DEF-COUNT)
      // Zero digits marks a non-numeric item, which gets an X(n) picture built from its byte size
      // instead of digits.
      if (ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong()==$72$.theValue.lnUnscValue) {//         IF ITEM-DIGITS(XML-ITEM-IDX) = ZERO                                  
          // The edited form right-aligns the size, and the "L" justify then moves the digits to
          // the left so STRING can stop at the first space.
          ITEM_SIZE.atNC((int)XML_ITEM_IDX.tolong()).moveTo(SIZE_EDITED_NUM);//           MOVE ITEM-SIZE(XML-ITEM-IDX) TO SIZE-EDITED-NUM                 
          try {//           CALL "c$justify" USING SIZE-EDITED-STR, "L"                 
              Factory.setCallerClass(efdParser.class);
              RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),$75$.byVal()}));
          } catch(CallOverflowException e) { throw new WrapperException(e); 
          } finally { Factory.setCallerClass(null); 
          }
          // Example: size 12 edits to "    12", justifies to "12    ", and the STRING stops at the
          // first space, giving "X(12)".
          XML_RD_PIC.at((int)XML_REC_DEF_COUNT.tolong()).stringByte(new CobolVar[]{$162$,SIZE_EDITED_STR,$77$},new CobolVar[]{null, $54$, null},new boolean[]{false, false, false},null,false);//           STRING 
//          "X("                                                             
//          SIZE-EDITED-STR DELIMITED BY SPACE                                                        
//          ")" 
//          INTO XML-RD-PIC(XML-REC-DEF-COUNT) 
      } else {//         ELSE                                                                                
        // With a positive scale the picture gets a V9(scale) part and the integer digits are
        // digits minus scale; for example, 7 digits at scale 2 give INT-DIGITS 5 and "V9(2)".
        if (ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong()>$19$.theValue.lnUnscValue) {//           IF ITEM-SCALE(XML-ITEM-IDX) > 0                                
            ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).moveTo(SCALE_STR);//             MOVE ITEM-SCALE(XML-ITEM-IDX) TO SCALE-STR                         
            try {//             CALL "c$justify" USING SCALE-STR, "L"            
                Factory.setCallerClass(efdParser.class);
                RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SCALE_STR.byRef(),$75$.byVal()}));
            } catch(CallOverflowException e) { throw new WrapperException(e); 
            } finally { Factory.setCallerClass(null); 
            }
            // Builds "V9(" plus the left-justified scale up to its first space plus ")".
            DECIMALS_STR.stringByte(new CobolVar[]{$163$,SCALE_STR,$77$},new CobolVar[]{null, $54$, null},new boolean[]{false, false, false},null,false);//             STRING 
//            "V9("                                                    
//            SCALE-STR DELIMITED BY SPACE                                                      
//            ")" 
//            INTO DECIMALS-STR                            
            INT_DIGITS.set(ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong()-ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong(),0,false,false);//             COMPUTE INT-DIGITS = ITEM-DIGITS(XML-ITEM-IDX) - ITEM-SCALE(XML-ITEM-IDX)
        } else {//           ELSE                                                                 
            // Blanking matters because the final STRING delimits this field by space, so a leading
            // space contributes nothing to the picture.
            DECIMALS_STR.setSpace();//             MOVE SPACE TO DECIMALS-STR                                         
            ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).moveTo(INT_DIGITS);//             MOVE ITEM-DIGITS(XML-ITEM-IDX) TO INT-DIGITS                       
        }//           END-IF                                                               
        // The integer digit count goes through the same move-then-justify step so that the
        // space-delimited STRING picks up only its digits.
        INT_DIGITS.moveTo(INTEGER_STR);//           MOVE INT-DIGITS TO INTEGER-STR                                       
        try {//           CALL "c$justify" USING INTEGER-STR, "L"                     
            Factory.setCallerClass(efdParser.class);
            RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{INTEGER_STR.byRef(),$75$.byVal()}));
        } catch(CallOverflowException e) { throw new WrapperException(e); 
        } finally { Factory.setCallerClass(null); 
        }
        // Both fields are blanked before the type checks, so a type matching none of the names
        // below yields a plain unsigned display picture with no sign and no usage clause.
        SIGN_STR.setSpace();//           MOVE SPACE TO SIGN-STR                                               
        COMP_STR.setSpace();//           MOVE SPACE TO COMP-STR                                               
//        EVALUATE ITEM-TYPE(XML-ITEM-IDX)
        if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($164$)==0) {//           WHEN "PackedPositive"
            SIGN_STR.setSpace();//             MOVE SPACE TO SIGN-STR
            Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP-3" TO COMP-STR
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($166$)==0) {//           WHEN "PackedSigned"                                
            Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);//             MOVE "S" TO SIGN-STR                          
            Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP-3" TO COMP-STR                          
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($168$)==0) {//           WHEN "NativeUnsigned"                              
            SIGN_STR.setSpace();//             MOVE SPACE TO SIGN-STR                               
            Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP-5" TO COMP-STR                          
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($170$)==0) {//           WHEN "NativeSigned"                                
            Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);//             MOVE "S" TO SIGN-STR                          
            Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP-5" TO COMP-STR                          
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($171$)==0) {//           WHEN "BinaryUnsigned"                              
            SIGN_STR.setSpace();//             MOVE SPACE TO SIGN-STR                               
            Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP" TO COMP-STR                            
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($173$)==0) {//           WHEN "BinarySigned"                                
            Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);//             MOVE "S" TO SIGN-STR                          
            Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "COMP" TO COMP-STR                            
            // A signed binary item with exactly 5 digits stored in 2 bytes has its usage replaced
            // by COMP-1; any other digits or size keep COMP.
            if (ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong()==$24$.theValue.lnUnscValue&&ITEM_SIZE.atNC((int)XML_ITEM_IDX.tolong()).tolong()==$21$.theValue.lnUnscValue) {//             IF ITEM-DIGITS(XML-ITEM-IDX) = 5 AND ITEM-SIZE(XML-ITEM-IDX) = 2   
                Factory.cp($174$.getMemory(),COMP_STR.getMemory(),0,30);//               MOVE "COMP-1" TO COMP-STR                                      
            }//             END-IF                                                               
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($175$)==0) {//           WHEN "NumUnsigned"                                 
            SIGN_STR.setSpace();//             MOVE SPACE TO SIGN-STR                               
            COMP_STR.setSpace();//             MOVE SPACE TO COMP-STR                               
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($176$)==0) {//           WHEN "NumSigned"                                   
            Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);//             MOVE "S" TO SIGN-STR                          
            COMP_STR.setSpace();//             MOVE SPACE TO COMP-STR                               
        } else if (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($177$)==0) {//           WHEN "NumSignSep"                                 
            Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);//             MOVE "S" TO SIGN-STR                          
            // The usage text here contains embedded spaces, while the final STRING delimits
            // COMP-STR by space, so this value is shaped by the trailing true flag passed with
            // that operand.
            Factory.cp($178$.getMemory(),COMP_STR.getMemory(),0,30);//             MOVE "sign trailing separate" TO COMP-STR               
        }//           END-EVALUATE                                                         
//         STRING 
//          SIGN-STR DELIMITED BY SPACE
//          "9("                          
//          INTEGER-STR DELIMITED BY SPACE
//          ")"                         
//          DECIMALS-STR DELIMITED BY SPACE
//          " "                           
//          COMP-STR DELIMITED BY SPACE
//          INTO XML-RD-PIC(XML-REC-DEF-COUNT)  
        XML_RD_PIC.at((int)XML_REC_DEF_COUNT.tolong()).stringByte(new CobolVar[]{SIGN_STR,$179$,INTEGER_STR,$77$,DECIMALS_STR,$180$,COMP_STR},new CobolVar[]{$54$, null, $54$, null, $54$, null, $54$},new boolean[]{false, false, false, false, false, false, true},null,false);
      }//         END-IF                                                                          
      // Zero is the result when the backward search below finds no sibling or parent to measure a
      // gap from, including for the first entry.
      XML_RD_PRIOR_FILLER_SIZE.atNC((int)XML_REC_DEF_COUNT.tolong()).setAllZero();//         MOVE 0 TO XML-RD-PRIOR-FILLER-SIZE(XML-REC-DEF-COUNT)                             
      // The search starts at the entry just before the new one and stops before index 0; when the
      // count is 1, the loop body never runs.
      XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong()-$18$.theValue.lnUnscValue,0,false,false);//         COMPUTE XML-REC-DEF-IDX = XML-REC-DEF-COUNT - 1                                   
      XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);//         PERFORM UNTIL XML-REC-DEF-IDX < 1                                                 
      while (XML_REC_DEF_IDX.tolong()>=$18$.theValue.lnUnscValue) {
        // The nearest earlier entry at the same level is the preceding sibling, and the gap is
        // measured from its end.
        if (XML_RD_LEVEL.atNC((int)XML_REC_DEF_IDX.tolong()).tolong()==XML_RD_LEVEL.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()) {//           IF XML-RD-LEVEL(XML-REC-DEF-IDX) = XML-RD-LEVEL(XML-REC-DEF-COUNT)             
            // A sibling with an occurs count above 1 spans its whole table, so its occurs size is
            // used; otherwise only its single original size is used.
            if (XML_RD_OCCURS.atNC((int)XML_REC_DEF_IDX.tolong()).tolong()>$18$.theValue.lnUnscValue) {//             IF XML-RD-OCCURS(XML-REC-DEF-IDX) > 1                                            
                XML_RD_OCCURS_SIZE.atNC((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);//               MOVE XML-RD-OCCURS-SIZE(XML-REC-DEF-IDX) TO TMP-PRIOR-SIZE                     
            } else {//             ELSE                                                                                             
                XML_RD_ORIGINAL_SIZE.atNC((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);//               MOVE XML-RD-ORIGINAL-SIZE(XML-REC-DEF-IDX) TO TMP-PRIOR-SIZE                   
            }//             END-IF                                                                                           
            // Example: a sibling at offset 10 with size 4 ends at 14; if the new entry starts at
            // 20, the filler is 20 - 14 = 6.
            TMP_NEXT_OFFSET.set(TMP_PRIOR_SIZE.theValue.lnUnscValue+XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_IDX.tolong()).tolong(),0,false,false);//             COMPUTE TMP-NEXT-OFFSET = TMP-PRIOR-SIZE + XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-IDX)
            // No filler is recorded when the sibling's end reaches or passes the new offset, for
            // example with overlapping redefinitions.
            if (TMP_NEXT_OFFSET.theValue.lnUnscValue<XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()) {//             IF TMP-NEXT-OFFSET < XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-COUNT)                 
                XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()-TMP_NEXT_OFFSET.theValue.lnUnscValue,0,false,false);//               COMPUTE XML-RD-PRIOR-FILLER-SIZE(XML-REC-DEF-COUNT) = 
//               XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-COUNT) -  
//               TMP-NEXT-OFFSET                              
            }//             END-IF                                                                                           
            break;//             EXIT PERFORM                                                                                     
        } else if (XML_RD_LEVEL.atNC((int)XML_REC_DEF_IDX.tolong()).tolong()>=XML_RD_LEVEL.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
            XML_REC_DEF_IDX.addToMe(-1L);//             SUBTRACT 1 FROM XML-REC-DEF-IDX                                      
        } else {
            // Reaching a shallower level means the enclosing parent; the gap is measured from the
            // parent's start. Example: parent at offset 100, first child at 104, filler 4.
            if (XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_IDX.tolong()).tolong()<XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
                XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_COUNT.tolong()).tolong()-XML_RD_ORIGINAL_OFFSET.atNC((int)XML_REC_DEF_IDX.tolong()).tolong(),0,false,false);//             COMPUTE XML-RD-PRIOR-FILLER-SIZE(XML-REC-DEF-COUNT) =                          
//             XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-COUNT) -                    
//             XML-RD-ORIGINAL-OFFSET(XML-REC-DEF-IDX)                        
            }
            // The search always ends at the first same-level or shallower entry, so only one gap
            // is ever recorded per entry.
            break;//             EXIT PERFORM                                                                                   
        }//           END-IF                                                                         
      }//         END-PERFORM
      // Zero means "no jump" to the dispatcher.
      return 0;
    }

    @Override
    public void perform(int par, int parEnd) {
      // Every Throwable from the run is caught and dropped, including the StopRunException raised
      // at the end of the chain, so perform always returns normally.
      try {
        methodPerform(par,parEnd);
      } catch (Throwable e) { 
       }
    }    
    /**
     * Runs paragraphs starting at par and falling through in number order. A positive return from
     * a paragraph restarts the switch at that paragraph number. Reaching paragraph parEnd ends the
     * loop quietly; a GotoException redirects to its target and an ExitSectionException ends the
     * loop.
     */
    private final void methodPerform(int par, int parEnd) {
        boolean goMethod=true;
        while (goMethod) {
            try {
                // Cases have no break between them, so entering at paragraph 3, for example, runs
                // 3, 4, 5 and onward until parEnd or a jump.
                switch (par) {
case 1/*1*/ :
    // The continue re-enters the while loop with par holding the returned paragraph number, which
    // acts as a GO TO.
    if ((par = START_METHOD_1()) > 0) continue;
if (parEnd == 1) {
     goMethod = false;
     continue;
}
case 2/*2*/ :
    if ((par = PROCESS_SEGMENT()) > 0) continue;
if (parEnd == 2) {
     goMethod = false;
     continue;
}
case 3/*3*/ :
    if ((par = PROCESS_KEY_PART()) > 0) continue;
if (parEnd == 3) {
     goMethod = false;
     continue;
}
case 4/*4*/ :
    if ((par = PROCESS_OCCURS()) > 0) continue;
if (parEnd == 4) {
     goMethod = false;
     continue;
}
case 5/*5*/ :
    if ((par = POST_PROCESS_OCCURS()) > 0) continue;
if (parEnd == 5) {
     goMethod = false;
     continue;
}
case 6/*6*/ :
    if ((par = PROCESS_KEY()) > 0) continue;
if (parEnd == 6) {
     goMethod = false;
     continue;
}
case 7/*7*/ :
    if ((par = POST_PROCESS_KEY()) > 0) continue;
if (parEnd == 7) {
     goMethod = false;
     continue;
}
case 8/*8*/ :
    if ((par = PROCESS_CONDITION()) > 0) continue;
if (parEnd == 8) {
     goMethod = false;
     continue;
}
case 9/*9*/ :
    if ((par = PROCESS_SIMPLE_CONDITION()) > 0) continue;
if (parEnd == 9) {
     goMethod = false;
     continue;
}
case 10/*10*/ :
    if ((par = CHECK_CONDITION_TYPE()) > 0) continue;
if (parEnd == 10) {
     goMethod = false;
     continue;
}
case 11/*11*/ :
    if ((par = PROCESS_FIELD()) > 0) continue;
if (parEnd == 11) {
     goMethod = false;
     continue;
}
case 12/*12*/ :
    if ((par = PROCESS_FIELD_NAME()) > 0) continue;
if (parEnd == 12) {
     goMethod = false;
     continue;
}
case 13/*13*/ :
    if ((par = PROCESS_FIELD_JTYPE()) > 0) continue;
if (parEnd == 13) {
     goMethod = false;
     continue;
}
case 14/*14*/ :
    if ((par = PROCESS_FIELD_OCCURS_LEVEL()) > 0) continue;
if (parEnd == 14) {
     goMethod = false;
     continue;
}
case 15/*15*/ :
    if ((par = PROCESS_ARRAYCLASS()) > 0) continue;
if (parEnd == 15) {
     goMethod = false;
     continue;
}
case 16/*16*/ :
    if ((par = PROCESS_REC_DEFINITION()) > 0) continue;
if (parEnd == 16) {
     goMethod = false;
     continue;
}
                    // Falling out of paragraph 16 without meeting parEnd, or starting at a number
                    // with no case, reaches the StopRunException below, which carries RETURN-CODE.
                    break;
                default:
                    break;
                }
                // running past the last paragraph ends the run
                throw new StopRunException(RETURN_CODE.toint());
            } catch (GotoException goex) {
                // The exception carries the target paragraph number, and the next loop pass
                // re-enters the switch there.
                par = goex.parNum;
            } catch (ExitSectionException exit) {
                // Ends the paragraph loop without raising StopRunException.
                goMethod = false;
            }
        }
    }
  }
  
  /**
   * Module that declares only working-storage fields: a return code and transaction status with
   * their backing byte arrays, a slot for a caught exception, a node list and a JDOM SAX builder.
   */
  class _1 implements VelteraModule {
    private byte []RETURN_CODE$0;
private NumericVar RETURN_CODE;
    private byte []TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
private ArrayList ALLNODES;
    /**
     * JDOM builder type that parses XML input through SAX into a document tree.
     */
    private SAXBuilder W_SAXBUILDER;
  }
}
