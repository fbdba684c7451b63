/*
 * Parses an XML file named by the path in XML with JDOM, checks its root element name and its type
 * attribute against fixed constants, and fills one large fixed-layout byte buffer,
 * RESULT_XMLWALKER, with the outcome. The outer class holds shared constants and the counters
 * IDX_OE and W_OFFSET. The inner module overlays named fields and tables on the buffer at fixed
 * offsets, and each table's row count is tied to a separate MAX variable. START_METHOD_1 calls the
 * outer class's walk, findFillers and genOccurs on the buffer in that order. It reports failures
 * through XML_RETCODE and XML_RETMESSAGE.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class COBFILEIOXMLwalker implements VelteraClass
{
   /**
    * Occurrence counter shared with the module. It is reset before the genOccurs loop and
    * afterwards copied into XML_ITEM_OCC_IDX.
    */
   private NumericVar IDX_OE = Factory.getVarDisplayAcu(IDX_OE$0,0,9,false,COBFILEIOXMLwalker.ZERO,null,null,"IDX-OE",false,9,0,false,false,false);
   /**
    * Reset to zero together with IDX_OE before each occurrence loop.
    */
   private NumericVar W_OFFSET = Factory.getVarDisplayAcu(W_OFFSET$0,0,9,false,null,null,null,"W-OFFSET",false,9,0,false,false,false);
   /**
    * Message constants. Each prefix is joined in front of a parser or I/O exception text, and
    * INVALID_XML_MESSAGE is copied in for a wrong root name or table type.
    */
   static final PicX XML_PARSE_ERROR_PREFIX;
   static final PicX INVALID_XML_MESSAGE;
   /**
    * ZERO and ONE stand in for literals in the module's comparisons, steps and initial values.
    */
   static final NumericVar ZERO;
   static final NumericVar ONE;
   /**
    * Values that the root's type attribute and the root element's name must match for parsing to
    * go on.
    */
   static final PicX EXPECTED_TABLE_TYPE;
   static final PicX EXPECTED_ROOT_ELEMENT;
   static final PicX XML_IO_ERROR_PREFIX;

   /**
    * Holds the working fields and the result buffer for one walk; START_METHOD_1 runs it.
    */
   class WalkerConditionModule implements VelteraModule
   {
      private byte[] RETURN_CODE$0;
      private NumericVar RETURN_CODE;
      private byte[] TRANSACTION_STATUS$0;
      private PicX TRANSACTION_STATUS;
      private Throwable EXCEPTION_OBJECT;
      /**
       * Holds a fresh empty list on each run and is handed to walk.
       */
      private ArrayList ALLNODES;
      private SAXBuilder W_SAXBUILDER;
      private Document W_DOCUMENT;
      private Element W_ELEMENT;
      /**
       * Receives the root element's name for comparison over its full 128 bytes.
       */
      private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
      /**
       * Start position handed to findFillers and genOccurs. It begins at ONE and then moves past
       * each sibling group that genOccurs reports.
       */
      private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,COBFILEIOXMLwalker.ONE,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
      /**
       * Subscript text handed to genOccurs. It is cleared to spaces before each later pass.
       */
      private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,COBFILEIOXMLwalker.BRACKET_CLOSE,null,null,"W-SUBSCRIPT",false,false);
      private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
      private byte[] W_REC_IND_FOUND$0 = Factory.getMem(1);
      private NumericVar W_REC_IND_FOUND = Factory.getVarDisplayAcu(W_REC_IND_FOUND$0,0,1,false,null,null,null,"W-REC-IND-FOUND",false,1,0,false,false,false);
      private byte[] W_COND_ITEM_IND_FOUND$0 = Factory.getMem(3);
      private NumericVar W_COND_ITEM_IND_FOUND = Factory.getVarDisplayAcu(W_COND_ITEM_IND_FOUND$0,0,3,false,null,null,null,"W-COND-ITEM-IND-FOUND",false,3,0,false,false,false);
      private byte[] W_TABLE_TYPE$0 = Factory.getMem(5);
      private PicX W_TABLE_TYPE = Factory.getVarAlphanumPrv(W_TABLE_TYPE$0,0,5,false,null,null,null,"W-TABLE-TYPE",false,false);
      /**
       * Path of the XML file. The caller must set it before START_METHOD_1, because it is passed
       * straight to new File.
       */
      public String XML;
      public byte[] RESULT_XMLWALKER$0 = null;
      /**
       * Fixed 143926-byte result area. The fields below are views at byte offsets: the signed
       * 2-digit return code at 1, the 2000-byte message at 3, max and min record lengths at 2003
       * and 2011 (8 digits each), and the item count at 2019.
       */
      public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,143926,false,null,null,null,"RESULT-XMLWALKER",false,false);
      public NumericVar XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER,1,2,false,null,null,null,"XML-RETCODE",false,2,0,true,false,false);
      public PicX XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER,3,2000,false,null,null,null,"XML-RETMESSAGE",false,false);
      public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2003,8,false,null,null,null,"XML-MAXRECLEN",false,8,0,false,false,false);
      public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2011,8,false,null,null,null,"XML-MINRECLEN",false,8,0,false,false,false);
      /**
       * Number of used XML_ITEM rows. The occurrence loop stops once the next start position would
       * pass it.
       */
      public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2019,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
      private byte[] MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
      /**
       * Binary count that decides how many XML_ITEM rows are in effect. The constructor binds it
       * through setDynamic.
       */
      private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
      /**
       * Table of 337-byte rows starting at offset 2060. ITEM_LEVEL is bytes 0-1 of a row and
       * ITEM_ELEMENTARY is byte 2.
       */
      public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2060,337,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
      public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,0,2,false,null,new int[]{0},new int[]{0},"ITEM-LEVEL",false,2,0,false,false,false);
      public NumericVar ITEM_ELEMENTARY;
      private byte[] MAX_XML_REC_DEF_MAX$0;
      private NumericVar MAX_XML_REC_DEF_MAX;
      public PicX XML_REC_DEF;
      public NumericVar XML_ITEM_OCC_IDX;
      private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
      private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
      public PicX XML_ITEM_OCC_EXPANDED;
      public NumericVar ITEM_OE_LEVEL;
      public NumericVar ITEM_OE_CONDITION;
      public PicX ITEM_OE_NAME;
      public NumericVar XML_RECS_IDX;
      private byte[] MAX_XML_RECS$0;
      private NumericVar MAX_XML_RECS;
      public PicX XML_RECS;
      public PicX XML_REC_NAME;
      public NumericVar XML_REC_FIELD_IND;
      public NumericVar XML_REC_LEVEL_COND;
      public PicX XML_REC_COND_STRING;
      public PicX XML_REC_COND_STRING_AR;
      public NumericVar XML_REC_COND_IDX;
      private byte[] MAX_REC_CONDS$0;
      private NumericVar MAX_REC_CONDS;
      public PicX XML_REC_COND_OCC;
      public NumericVar XML_REC_COND_LEVEL;
      public PicX XML_REC_COND_LOGIC_OP;
      public PicX XML_REC_COND_FIELD;
      public PicX XML_REC_COND_ORIG_OP;
      public PicX XML_REC_COND_VALUE;
      public NumericVar XML_REC_COND_FIELD_IND;

      /**
       * Each child field is built on its parent table and marked with setInDynamic before the
       * parent's setDynamic ties the table to its MAX count. Inner tables are bound before the
       * table that contains them.
       */
      WalkerConditionModule()
      {

         ITEM_LEVEL.setInDynamic(null);

         ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,2,1,false,null,new int[]{0},new int[]{0},"ITEM-ELEMENTARY",false,1,0,false,false,false);

         ITEM_ELEMENTARY.setInDynamic(null);

         XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);

         MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
         MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);

         // XML_REC_DEF and XML_ITEM_OCC_IDX both start at offset 143913, and XML_ITEM_OCC_EXPANDED
         // and XML_RECS_IDX both start at 143922. Writing one of a pair therefore changes bytes of
         // the other.
         XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143913,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);

         XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);

         XML_ITEM_OCC_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143913,9,false,null,null,null,"XML-ITEM-OCC-IDX",false,9,0,false,false,false);

         MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
         MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);

         XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143922,266,false,null,new int[]{0},new int[]{0},"XML-ITEM-OCC-EXPANDED",false,false);

         // Expanded-row layout: level in bytes 0-1, condition in bytes 3-4, name in bytes 5-64.
         ITEM_OE_LEVEL = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,0,2,false,null,new int[]{0},new int[]{0},"ITEM-OE-LEVEL",false,2,0,false,false,false);

         ITEM_OE_LEVEL.setInDynamic(null);

         ITEM_OE_CONDITION = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,3,2,false,null,new int[]{0},new int[]{0},"ITEM-OE-CONDITION",false,2,0,false,false,false);

         ITEM_OE_CONDITION.setInDynamic(null);

         ITEM_OE_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED,5,60,false,null,new int[]{0},new int[]{0},"ITEM-OE-NAME",false,false);

         ITEM_OE_NAME.setInDynamic(null);

         XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);

         XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143922,2,false,null,null,null,"XML-RECS-IDX",false,2,0,false,false,false);

         MAX_XML_RECS$0 = Factory.getMem(4);
         MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0,0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);

         // Record rows of 133 bytes starting at offset 143926. Each row holds the name in bytes
         // 0-59, a field index in 120-128, a level flag at 129 and a condition index at 130-131.
         // Both any-length condition strings also start at 130.
         XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143926,133,false,null,new int[]{0},new int[]{0},"XML-RECS",false,false);

         XML_REC_NAME = Factory.getVarAlphanum(XML_RECS,0,60,false,null,new int[]{0},new int[]{0},"XML-REC-NAME",false,false);

         XML_REC_NAME.setInDynamic(null);

         XML_REC_FIELD_IND = Factory.getVarDisplayAcu(XML_RECS,120,9,false,null,new int[]{0},new int[]{0},"XML-REC-FIELD-IND",false,9,0,false,false,false);

         XML_REC_FIELD_IND.setInDynamic(null);

         XML_REC_LEVEL_COND = Factory.getVarDisplayAcu(XML_RECS,129,1,false,null,new int[]{0},new int[]{0},"XML-REC-LEVEL-COND",false,1,0,false,false,false);

         XML_REC_LEVEL_COND.setInDynamic(null);

         XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING",false,false);

         XML_REC_COND_STRING.setInDynamic(null);

         XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING-AR",false,false);

         XML_REC_COND_STRING_AR.setInDynamic(null);

         XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS,130,2,false,null,new int[]{0},new int[]{0},"XML-REC-COND-IDX",false,2,0,false,false,false);

         XML_REC_COND_IDX.setInDynamic(null);

         MAX_REC_CONDS$0 = Factory.getMem(4);
         MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0,0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);

         // Two-subscript table of 139-byte condition rows starting at byte 133 of a record row.
         // Each condition row holds level 0-1, logic operator 3-5, field 6-65, original operator
         // 68-69, value 70-99 and field index 130-138.
         XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-OCC",false,false);

         XML_REC_COND_LEVEL = Factory.getVarDisplayAcu(XML_REC_COND_OCC,0,2,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-LEVEL",false,2,0,false,false,false);

         XML_REC_COND_LEVEL.setInDynamic(null);

         XML_REC_COND_LOGIC_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,3,3,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-LOGIC-OP",false,false);

         XML_REC_COND_LOGIC_OP.setInDynamic(null);

         XML_REC_COND_FIELD = Factory.getVarAlphanum(XML_REC_COND_OCC,6,60,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-FIELD",false,false);

         XML_REC_COND_FIELD.setInDynamic(null);

         XML_REC_COND_ORIG_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,68,2,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-ORIG-OP",false,false);

         XML_REC_COND_ORIG_OP.setInDynamic(null);

         XML_REC_COND_VALUE = Factory.getVarAlphanum(XML_REC_COND_OCC,70,30,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-VALUE",false,false);

         XML_REC_COND_VALUE.setInDynamic(null);

         XML_REC_COND_FIELD_IND = Factory.getVarDisplayAcu(XML_REC_COND_OCC,130,9,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-FIELD-IND",false,9,0,false,false,false);

         XML_REC_COND_FIELD_IND.setInDynamic(null);

         XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);

         XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);

         // 8-byte signed binary with 18 digits, initialised from ZERO.
         RETURN_CODE$0 = Factory.getMem(8);
         RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,COBFILEIOXMLwalker.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);

         TRANSACTION_STATUS$0 = Factory.getMem(2);
         TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

      }

      private final int START_METHOD_1() throws GotoException
      {
         // Clears the return code so that a negative code from an earlier call cannot remain after
         // a successful run.
         XML_RETCODE.setAllZero();
                           try
                           {
                              // A new list per run keeps nodes from an earlier file out of this
                              // walk.
                              ALLNODES = new  ArrayList<>(); 

                              W_SAXBUILDER = new  SAXBuilder(); 

                              // do not resolve external entities of the parsed file
                              W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
                              W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                              // Parse failures raise JDOMException and file problems raise
                              // IOException. The catch blocks below turn both into a return code
                              // and a message.
                              W_DOCUMENT = W_SAXBUILDER.build(new 
                                File(XML)); 

                              W_ELEMENT = W_DOCUMENT.getRootElement(); 

                              ELEMENT_TYPE.set(W_ELEMENT.getName());
                              // A root name that differs from EXPECTED_ROOT_ELEMENT ends the run
                              // with code -2 before any attribute is read.
                              if(Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,EXPECTED_ROOT_ELEMENT.getMemory(),0,EXPECTED_ROOT_ELEMENT.length()) != 0)
                              {
                                 // Copies 2000 bytes of the fixed message into the message area.
                                 // Code -2 is also used for I/O failures, so the code alone does
                                 // not tell the two apart.
                                 Factory.cp(INVALID_XML_MESSAGE.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
                                 XML_RETCODE.set(-2L); 
                                 throw GobackException.go;
                              }

                              // Both length attributes are optional. A missing one leaves that
                              // buffer field as it already stood.
                              if(W_ELEMENT.getAttributeValue("maxRecLen") != null)
                                 XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));

                              if(W_ELEMENT.getAttributeValue("minRecLen") != null)
                                 XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));

                              // Resetting first means that, without a type attribute, the
                              // comparison sees the initial contents rather than a value left by
                              // an earlier run.
                              W_TABLE_TYPE.defaultInitialize();
                              if(W_ELEMENT.getAttributeValue("type") != null)
                                 W_TABLE_TYPE.set(W_ELEMENT.getAttributeValue("type"));

                              if(Factory.cmp(W_TABLE_TYPE.getMemory(),0,5,EXPECTED_TABLE_TYPE.getMemory(),0,EXPECTED_TABLE_TYPE.length()) != 0)
                              {
                                 Factory.cp(INVALID_XML_MESSAGE.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
                                 XML_RETCODE.set(-2L); 
                                 throw GobackException.go;
                              }

                              // walk fills the item table from the element tree and can report
                              // failure by setting XML_RETCODE.
                              COBFILEIOXMLwalker.this.walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);

                              // A code below ZERO's value set by walk stops the run here, before
                              // fillers or occurrences are processed.
                              if(XML_RETCODE.tolong() < ZERO.theValue.lnUnscValue)
                              {
                                 throw GobackException.go;
                              }

                              // Runs findFillers from the initial start position, then
                              // CHECK_CHILDREN_MR, before occurrences are expanded.
                              COBFILEIOXMLwalker.this.findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);

                              CHECK_CHILDREN_MR();

                              // Resets the counters used by the occurrence pass, with the first
                              // sibling position at 1.
                              IDX_OE.setZero();
                              W_OFFSET.setZero();
                              W_NEXT_SIBLING.set(1L);

                              // The condition compares two constants, so the loop ends through the
                              // break below.
                              while(ONE.theValue.lnUnscValue != ZERO.theValue.lnUnscValue)
                              {
                                 COBFILEIOXMLwalker.this.genOccurs(W_INITIAL_LEVEL,W_SUBSCRIPT,W_NEXT_SIBLING,RESULT_XMLWALKER);

                                 // If genOccurs leaves W_NEXT_SIBLING at 4 and XML_ITEM_IDX is 10,
                                 // the loop goes on and the next pass starts at 4 plus ONE. If
                                 // W_NEXT_SIBLING is 10, that sum passes 10 and the loop ends.
                                 if(W_NEXT_SIBLING.tolong() + ONE.theValue.lnUnscValue > XML_ITEM_IDX.tolong())
                                    break;

                                 // Starts the next pass just after the last sibling reported, with
                                 // the subscript cleared and the sibling counter set to zero for
                                 // genOccurs to fill.
                                 W_INITIAL_LEVEL.set(W_NEXT_SIBLING.tolong() + ONE.theValue.lnUnscValue,0,false,false);
                                 W_SUBSCRIPT.setSpace();
                                 W_NEXT_SIBLING.setZero();

                              }

                              // Publishes the final occurrence count in the result buffer. This
                              // field shares bytes with XML_REC_DEF.
                              COBFILEIOXMLwalker.this.IDX_OE.moveTo(XML_ITEM_OCC_IDX);

                           } // try
                           catch(JDOMException e)
                           {
                              EXCEPTION_OBJECT = e;
                              // The message is first set to the exception text and then rebuilt as
                              // prefix plus text. A copy of it is the second source because the
                              // message is also the target being written.
                              XML_RETMESSAGE.set(e.getMessage());
                              XML_RETMESSAGE.stringByte(new CobolVar[] { XML_PARSE_ERROR_PREFIX,XML_RETMESSAGE.copy() },new CobolVar[] { null,null },new boolean[] { false,false },null,false);
                              // Code -1 marks a parse error; the I/O branch below uses -2.
                              XML_RETCODE.set(-1L);
                           }
                           catch(IOException e)
                           {
                              EXCEPTION_OBJECT = e;
                              XML_RETMESSAGE.set(e.getMessage());
                              XML_RETMESSAGE.stringByte(new CobolVar[] { XML_IO_ERROR_PREFIX,XML_RETMESSAGE.copy() },new CobolVar[] { null,null },new boolean[] { false,false },null,false);
                              XML_RETCODE.set(-2L);
                           }

         // Reached after a normal run or after a caught parser or I/O exception.
         POST_PROCESS_CONDITIONS();

         // The method always finishes by throwing the goback signal instead of returning its int.
         throw GobackException.go;

      }
   }

}
