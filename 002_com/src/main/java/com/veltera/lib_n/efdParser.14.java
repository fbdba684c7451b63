package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass {

  private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
  private Memory RESULT_XMLWALKER_MEM;
  private PicX RESULT_XMLWALKER;
  private PicX XML_SELECT_NAME;
  private PicX XML_FILETYPE;
  private NumericVar XML_MAXRECLEN;
  private NumericVar XML_MINRECLEN;
  private NumericVar XML_ITEM_IDX;
  private PicX XML_ITEM;
  private NumericVar ITEM_ELEMENTARY;
  private NumericVar ITEM_SIZE;
  private PicX XML_KEY;
  private PicX XML_REC_DEF;
  private NumericVar IDX_FIELD;
  private PicX FIELD_NAME;
  private NumericVar ALLINFO;
  
  static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral("JDOM Exception while parsing XML: ");
  static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
  static final PicX XML_IO_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");
  static final PicX spaceFigurative = Factory.getFigurativeSpace();
  static final PicX TABLE_TAG = Factory.getStrLiteral("table");
  
  class ExtractFieldModule implements VelteraModule{
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private ArrayList ALLNODES;
  private SAXBuilder W_SAXBUILDER;
  private Document W_DOCUMENT;
  private Element W_ELEMENT;
  private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_MEM, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
  private Memory W_INITIAL_LEVEL_MEM = Factory.getNotOptmzdMem(3);
  /**
   * Initial value 1; this is the starting level passed to findFillers.
   */
  private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL_MEM, 0, 3, false, NUM_ONE, null, null, "W-INITIAL-LEVEL", false, 3, 0, false, false, false);
  private Memory CONT_FIELD_MEM = Factory.getNotOptmzdMem(6);
  /**
   * The counter used by both field-count passes; it is reset to 1 before each pass.
   */
  private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD_MEM, 0, 6, false, NUM_ZERO, null, null, "CONT-FIELD", false, 6, 0, false, false, false);
  private Memory W_EFD_FIELD_NAME_MEM = Factory.getNotOptmzdMem(60);
  private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME_MEM, 0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
  private Memory OK_01_MEM = Factory.getNotOptmzdMem(1);
  /**
   * A flag that is 1 once one item sized like the whole record has been seen, and 0 otherwise.
   */
  private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01_MEM, 0, 1, false, NUM_ZERO, null, null, "OK-01", false, 1, 0, false, false, false);
  private Memory W_FLAG_HIDDEN_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN_MEM, 0, 1, false, NUM_ZERO, null, null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);
  private Memory I_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar I = Factory.getVarCompX(I_MEM, 0, 1, false, null, null, null, "I", false, 2, 0, false, false, false);
  private Memory I2_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar I2 = Factory.getVarCompX(I2_MEM, 0, 1, false, null, null, null, "I2", false, 2, 0, false, false, false);
  public String XMLFILE;
  public Memory RESULT_XMLWALKER_MEM = null;
  /**
   * The single 338413-byte buffer that holds every XML-* and work item below at a fixed offset, so
   * the offsets and lengths must stay consistent with each other.
   */
  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
  public PicX XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null, null, "XML-SELECT-NAME", false, false);
  public PicX XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null, null, "XML-FILETYPE", false, false);
  public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false, false, false);
  public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null, null, null, "XML-MINRECLEN", false, 8, 0, false, false, false);
  public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
  /**
   * A table of up to 512 entries, each 381 bytes. The entries are reached with atNC(index) in the
   * loops.
   */
  public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, new int[]{512}, "XML-ITEM", false, false);
  public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
  public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]{381}, new int[]{512}, "ITEM-NAME", false, false);
  public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-OFFSET", false, 6, 0, false, false, false);
  public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-TYPE", false, false);
  public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[]{381}, new int[]{512}, "ITEM-SIZE", false, 6, 0, false, false, false);
  public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-DIGITS", false, 2, 0, false, false, false);
  public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-SCALE", false, 2, 0, false, false, false);
  public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-DBTYPE", false, false);
  public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[]{381}, new int[]{512}, "ITEM-FORMAT", false, false);
  public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-CONDITION", false, 2, 0, false, false, false);
  public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
  public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 455, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
  public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 460, 5, false, null, new int[]{381}, new int[]{512}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
  public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
  /**
   * Up to 64 key entries of 562 bytes each. Each entry holds up to 16 segment names of 32 bytes.
   */
  public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, false, null, new int[]{562}, new int[]{64}, "XML-KEY", false, false);
  public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]{562}, new int[]{64}, "XML-KEY-NAME", false, false);
  public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]{562}, new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
  public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]{562, 32}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
  /**
   * Up to 512 record-definition entries of 201 bytes each.
   */
  public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
  public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[]{201}, new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
  public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null, null, null, "IDX-FIELD", false, 6, 0, false, false, false);
  public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false, null, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);
  public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, null, null, null, "FIELD-NAME", false, false);
  public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, null, null, null, "CONT-OCC", false, 6, 0, false, false, false);
  public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null, null, "CONT-OCC-DIS", false, false);
  public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null, null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);
  public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, null, null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);
  public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null, null, "IDX-OCC", false, 6, 0, false, false, false);
  public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, null, null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);
  public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, null, null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);
  public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false, null, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);
  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
  public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, null, null, null, "CONT-OCC2", false, 6, 0, false, false, false);
  public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null, null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);
  public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false, null, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);
  public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null, null, null, "IDX-OCC2", false, 6, 0, false, false, false);
  public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, null, null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);
  public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false, null, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);
  public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6, false, null, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);
  public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null, null, null, "BAK-OCC2-ITEM-NAME", false, false);
  
  ExtractFieldModule() {
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  
  ///////////////////// Section START-METHOD ////////////////////////
  private final int START_METHOD_1() throws GotoException {
    try {
      ALLNODES = new ArrayList();
      W_SAXBUILDER = new SAXBuilder();
      // External entities are not resolved while reading the XML file
      W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
      W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
      W_ELEMENT = W_DOCUMENT.getRootElement();
      ELEMENT_TYPE.set(W_ELEMENT.getName());
      // ELEMENT-TYPE is 128 bytes and is compared with "table", so the root name must match
      // followed by padding. Any other root skips the header attributes, but the walk still runs.
      if (Factory.cmp(
            ELEMENT_TYPE.getMemory(), 0, 128 , 
            TABLE_TAG.getMemory(), 0,  TABLE_TAG.length() 
      ) == 0) {
        XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
        XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
        // The record lengths are set only when the attribute exists, so an absent attribute leaves
        // XML-MAXRECLEN or XML-MINRECLEN unchanged.
        if (W_ELEMENT.getAttributeValue("maxRecLen") != null) XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
        if (W_ELEMENT.getAttributeValue("minRecLen") != null) XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
      }
      // walk has to run before findFillers and the counting loops, because all of them read the
      // XML-ITEM table it fills.
      walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
      // Now the xml is parsed and the fillers are created correspondingly (if necessary)
      findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);
      // Count the elementary fields, stopping at the second field as large as the record.
      NUM_ONE.moveTo(IDX_FIELD);
      // OK-01 is still 0 from its declaration. The first item whose ITEM-SIZE equals XML-MAXRECLEN
      // sets it. The second such item breaks out before that item is counted.
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        // Example: with XML-MAXRECLEN 100 and items sized 100, 10, 90, 100, 5, only the items at
        // indexes 1 to 3 are looked at for ITEM-ELEMENTARY.
        if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
            == XML_MAXRECLEN.tolong())
          // Cerco il field che occupa tutto il record.
          // Se supero il secondo field non mi interessa proseguire.
          if (OK_01.theValue.lnUnscValue != NUM_ZERO.theValue.lnUnscValue) break;
          else OK_01.set(1L);
        // Only items flagged elementary (1) are counted. Group items are passed over.
        if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue)
          EFD_NUMBER_FIELDS.addToMe(1L);
        IDX_FIELD.addToMe(1L);
      }
      // The count starts at 1 rather than 0, because the last item never adds to it (see below).
      // OK-01 must be cleared because the loop above may have left it at 1.
      CONT_FIELD.set(1L);
      OK_01.setZero();
      // Count the fields extracted by EXTRACT-FIELD
      NUM_ONE.moveTo(IDX_FIELD);
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        // FIELD-NAME is blanked first, so a non-blank value afterwards means EXTRACT-FIELD
        // produced a field for this index.
        FIELD_NAME.setSpace();
        EXTRACT_FIELD();
        
        if (Factory.cmp( 
            FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60 , 
            spaceFigurative.getMemory(), 0,  spaceFigurative.length() 
        ) != 0) {
          // The item at XML-ITEM-IDX is not added, which balances the count starting at 1. With 3
          // named fields at indexes 1, 2 and 3, the counts are 1+1+1 and end at 3.
          if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) {
            CONT_FIELD.addToMe(1L);
          }
        }
        
      // Items that span the whole record are taken in pairs. The first sets OK-01. The second
      // removes one from the count and clears OK-01, so a third one starts a new pair. The count
      // never drops below 1.
      if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
          == XML_MAXRECLEN.tolong()) {
          if (OK_01.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
            OK_01.set(1L);
          } else {
                if (CONT_FIELD.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue)
                  CONT_FIELD.subFromMe(1L);
            OK_01.setZero();
          }
        }
        IDX_FIELD.addToMe(1L);
      }
      // EFD-TOTAL-NUMBER-FIELDS gets the result of the EXTRACT-FIELD pass before CONT-FIELD is
      // reused.
      CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
      //For efd file 'all" fields
      CONT_FIELD.set(1L);
      OK_01.setZero();
      // ALLINFO is set to 1 before the EXTRACT-FIELD-ALL pass.
      ALLINFO.set(1L);
      NUM_ONE.moveTo(IDX_FIELD);
      // This loop has the same rules as the EXTRACT-FIELD loop, but each index is handled by
      // EXTRACT-FIELD-ALL.
      while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) {
        FIELD_NAME.setSpace();
        EXTRACT_FIELD_ALL();
        
        if (Factory.cmp(
            FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60 , 
            spaceFigurative.getMemory(), 0,  spaceFigurative.length() 
        ) != 0) {
          if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) {
            CONT_FIELD.addToMe(1L);
          }
        }
        
        if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()
            == XML_MAXRECLEN.tolong()) {
          if (OK_01.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
            OK_01.set(1L);
          } else {
            if (CONT_FIELD.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue)
              CONT_FIELD.subFromMe(1L);
            OK_01.setZero();
          }
        }
        IDX_FIELD.addToMe(1L);
      }
      CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
      EXIT_METHOD();
    } catch (JDOMException ex) {
      EXCEPTION_OBJECT=ex;
      // Unlike the I-O error below, this path does not throw, so the caller continues with
      // whatever the fields held before the failure.
      Factory.displayUponSysErr(true, "" + XML_PARSE_ERROR_PREFIX + ex, true);
    } catch (IOException ex) {
      EXCEPTION_OBJECT=ex;
      Factory.displayUponSysErr(true, "" + XML_IO_ERROR_PREFIX + ex, true);
      // EXCEPTION-OBJECT is set before the goback, so the cause stays available.
      throw GobackException.go;
    }
    return 0;
  }
 } // ExtractFieldModule
}
