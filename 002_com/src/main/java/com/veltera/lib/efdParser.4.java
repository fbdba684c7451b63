package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import org.jdom.Element;

public class efdParser implements VelteraClass {
  /**
   * This is a 222-byte record with fields at fixed offsets. For example, EFD_FILETYPE takes bytes
   * 61 to 70, so EFD_MAX_RECORD_SIZE starts at 71 and takes 4 bytes, ending at 74. The named
   * fields end at byte 99.
   */
  private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION_BYTES, 0, 222, false, null, null, null, "EFD-DESCRIPTION", false, false);
  private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
  private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
  private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
  private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
  private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
  private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
  /**
   * The key count is a single COMP-X byte, so it holds values from 0 to 255.
   */
  private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
  private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
  private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
  private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);

  private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP_BYTES, 0, 598, false, null, null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
  private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION_BYTES, 0, 114, false, null, null, null, "EFD-CONDITION-DESCRIPTION", false, false);
  private PicX EFD_CONDITION_TABLENAME;
  private PicX EFD_FIELD_DESCRIPTION;
  private PicX RESULT_XMLWALKER;
  private PicX XML_SELECT_NAME;
  private PicX XML_FILETYPE;
  private NumericVar IDX_KEY;


  @Override
  public int velteraVersion() { return 1105; }


  @Override
  public int velteraRequired() { return 1103; }

  /**
   * Goback is the normal way a section ends, so it is caught and treated as a plain return. The
   * range runs from paragraph 1 to end flag 7.
   */
  public void parseNode(String xmlFile, PicX result) {
    ParseNodeSection section = new ParseNodeSection();
    section.XMLFILE = xmlFile;
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 7);
    } catch (GobackException e) {
    }
  }

  /**
   * This starts at paragraph 1 with end flag 16. Results are written through the linked result
   * variable, not returned.
   */
  public void walk(Element node, ArrayList allNodes, PicX result) {
    WalkSection section = new WalkSection();
    section.NODE = node;
    section.ALLNODES = allNodes;
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 16);
    } catch (GobackException e) {
    }
  }

  /**
   * PARENT_LEVEL_POS is linked, not copied, so the section works on the caller's storage.
   */
  public void findFillers(NumericVar parentLevelPos, PicX result) {
    FindFillersSection section = new FindFillersSection();
    section.PARENT_LEVEL_POS.link(parentLevelPos);
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
  }

  public void afterProcess(PicX result) {
    AfterProcessSection section = new AfterProcessSection();
    section.RESULT_XMLWALKER.link(result);
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
  }

  /**
   * The returned object is the shared EFD_DESCRIPTION field itself, so the next call on this
   * instance overwrites what an earlier caller received.
   */
  public PicX efdDescr(PicX xmlFile) {
    EfdDescrSection section = new EfdDescrSection();
    section.XMLFILE.link(xmlFile);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_DESCRIPTION;
  }

  /**
   * This returns the shared 598-byte EFD_KEY_DESCRIPTION_GROUP, which is rewritten on each call.
   */
  public PicX efdKeyInfo(PicX xmlName, NumericVar keyIndex) {
    EfdKeyInfoSection section = new EfdKeyInfoSection();
    section.XMLNAME.link(xmlName);
    section.IDX_KEY.link(keyIndex);
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_KEY_DESCRIPTION_GROUP;
  }

  /**
   * The index is stored by reference, not linked, so the section reads the caller's variable as it
   * is at run time.
   */
  public PicX efdFieldInfo(PicX xmlName, CobolVar fieldIndex) {
    EfdFieldInfoSection section = new EfdFieldInfoSection();
    section.XMLNAME.link(xmlName);
    section.LEFD_FIELD_INDEX = fieldIndex;
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
    return EFD_FIELD_DESCRIPTION;
  }

  public PicX efdFieldAllInfo(PicX xmlName, CobolVar fieldIndex) {
    EfdFieldAllInfoSection section = new EfdFieldAllInfoSection();
    section.XMLNAME.link(xmlName);
    section.LEFD_FIELD_INDEX = fieldIndex;
    try {
      section.methodPerform(1, 2);
    } catch (GobackException e) {
    }
    return EFD_FIELD_DESCRIPTION;
  }

  /**
   * The result is the shared 114-byte condition buffer, and a later call replaces its content.
   */
  public PicX efdCondInfo(PicX xmlName, CobolVar condIndex) {
    EfdCondInfoSection section = new EfdCondInfoSection();
    section.XMLNAME.link(xmlName);
    section.LEFD_COND_INDEX = condIndex;
    try {
      section.methodPerform(1, 1);
    } catch (GobackException e) {
    }
    return EFD_CONDITION_DESCRIPTION;
  }

  // Reloads the parser state when another file is asked for, then copies the requested condition description.
  class EfdCondInfoSection implements VelteraModule {
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public byte[] XMLNAME_BYTES = null;
    /**
     * XMLNAME has no storage of its own and stays empty until the caller's value is linked in.
     */
    public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_BYTES, 0, 0, false, null, null, null, "XMLNAME", false, false);
    public CobolVar LEFD_COND_INDEX;

    private final int MAIN() throws GotoException {
      // The per-condition output fields are cleared on every call, even when the file is already
      // loaded, so no value from an earlier condition lingers in them.
      EFD_CONDITION_TYPE.defaultInitialize();
      EFD_CONDITION_FLAG.defaultInitialize();
      EFD_OTHER_FIELDNUM.defaultInitialize();
      EFD_OTHER_FIELDNAME.defaultInitialize();
      EFD_OTHER_FIELD_VAL.defaultInitialize();
      EFD_CONDITION_TABLENAME.defaultInitialize();
      // The whole parser state is rebuilt only when nothing has been loaded yet (XML_MAXRECLEN
      // still zero) or the caller names a different file than BAK_XMLNAME. Otherwise the tables
      // from the previous parse are reused as they stand.
      if (     XML_MAXRECLEN.tolong()==ZERO_NUM.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0) {
             EFD_VERSION.
    defaultInitialize();
        EFD_SELECT_NAME.
    defaultInitialize();
        EFD_FILENAME.
    defaultInitialize();
        EFD_FILETYPE.
    defaultInitialize();
        EFD_MAX_RECORD_SIZE.
    defaultInitialize();
        EFD_MIN_RECORD_SIZE.
    defaultInitialize();
        EFD_NUMBER_OF_KEYS.
    defaultInitialize();
        EFD_NUMBER_CONDITIONS.
    defaultInitialize();
        EFD_NUMBER_FIELDS.
    defaultInitialize();
        EFD_TOTAL_NUMBER_FIELDS.
    defaultInitialize();
        EFD_TOTAL_NUMBER_ALLFIELDS.
    defaultInitialize();
        EFD_KEY_INDEX.
    defaultInitialize();
        EFD_FIELD_INDEX.
    defaultInitialize();
        SAVE_EFD_FIELD_INDEX.
    defaultInitialize();
        MIN_EFD_FIELD_INDEX.
    defaultInitialize();
        MAX_EFD_FIELD_INDEX.
    defaultInitialize();
        EFD_COND_INDEX.
    defaultInitialize();
        EFD_MAX_FIELD_NAME_LEN.
    defaultInitialize();
        // The loop bounds match the table sizes: 120 key-field counts, 512 items and
        // record-definition entries, and 64 keys with up to 16 segment names each. Every
        // occurrence is reset individually.
        for (int idx = 1; idx <= 120; idx++) { EFD_NUM_KEY_FLDS.
    atDefaultInitialize(idx); }
        XML_SELECT_NAME.
    defaultInitialize();
        XML_FILETYPE.
    defaultInitialize();
        XML_MAXRECLEN.
    defaultInitialize();
        XML_MINRECLEN.
    defaultInitialize();
        XML_ITEM_IDX.
    defaultInitialize();
        XML_ITEM_COUNT.
    defaultInitialize();
        XML_CONDITION_COUNT.
    defaultInitialize();
        XML_SIMPLE_CONDITION_COUNT.
    defaultInitialize();
        XML_IN_KEY.
    defaultInitialize();
        XML_LEVEL.
    defaultInitialize();
        XML_OCCURS_LEVEL.
    defaultInitialize();
        XML_OCCURS_NUMBER_1.
    defaultInitialize();
        XML_OCCURS_NUMBER_2.
    defaultInitialize();
        XML_OCCURS_NUMBER_3.
    defaultInitialize();
        for (int idx = 1; idx <= 512; idx++) { ITEM_LEVEL.
    atDefaultInitialize(idx); ITEM_ELEMENTARY.
    atDefaultInitialize(idx); ITEM_NAME.
    atDefaultInitialize(idx); ITEM_CHILD_NAME.
    atDefaultInitialize(idx); ITEM_PARENT_NAME.
    atDefaultInitialize(idx); ITEM_JNAME.
    atDefaultInitialize(idx); ITEM_OFFSET.
    atDefaultInitialize(idx); ITEM_TYPE.
    atDefaultInitialize(idx); ITEM_JTYPE.
    atDefaultInitialize(idx); ITEM_SIZE.
    atDefaultInitialize(idx); ITEM_DIGITS.
    atDefaultInitialize(idx); ITEM_SCALE.
    atDefaultInitialize(idx); ITEM_DBTYPE.
    atDefaultInitialize(idx); ITEM_FORMAT.
    atDefaultInitialize(idx); ITEM_CONDITION.
    atDefaultInitialize(idx); ITEM_MAXVALUE.
    atDefaultInitialize(idx); ITEM_OCCURS_DIM.
    atDefaultInitialize(idx); ITEM_OCCURS_1.
    atDefaultInitialize(idx); ITEM_OCCURS_2.
    atDefaultInitialize(idx); ITEM_OCCURS_3.
    atDefaultInitialize(idx); }
        XML_KEY_COUNT.
    defaultInitialize();
        XML_SEGMENT_COUNT.
    defaultInitialize();
        XML_KEY_IDX.
    defaultInitialize();
        XML_KEY_G_DUPLICATE.
    defaultInitialize();
        XML_KEY_G_SEGMENTS.
    defaultInitialize();
        // The inner loop resets each segment name as a two-dimensional element (key, segment), so
        // one key clears 16 entries.
        for (int idx = 1; idx <= 64; idx++) { XML_KEY_OFFSET.
    atDefaultInitialize(idx); XML_KEY_SIZE.
    atDefaultInitialize(idx); XML_KEY_NAME.
    atDefaultInitialize(idx); XML_KEY_DUPLICATE.
    atDefaultInitialize(idx); XML_SEGMENTS.
    atDefaultInitialize(idx); for (int idx2 = 1; idx2 <= 16; idx2++) { XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx, idx2}); } }
        XML_ARRAY_CLASS_COUNT.
    defaultInitialize();
        XML_ARRAY_CLASS_IDX.
    defaultInitialize();
        for (int idx = 1; idx <= 64; idx++) { XML_ARRAY_CLASS_CBLNAME.
    atDefaultInitialize(idx); }
        for (int idx = 1; idx <= 64; idx++) { XML_ARRAY_CLASS.
    atDefaultInitialize(idx); }
        XML_REC_DEF_LAST_OCCURS.
    defaultInitialize();
        XML_REC_DEF_IDX.
    defaultInitialize();
        XML_REC_DEF_COUNT.
    defaultInitialize();
        for (int idx = 1; idx <= 512; idx++) { XML_RD_LEVEL.
    atDefaultInitialize(idx); XML_RD_NAME.
    atDefaultInitialize(idx); XML_RD_PIC.
    atDefaultInitialize(idx); XML_RD_OCCURS.
    atDefaultInitialize(idx); XML_RD_OCCURS_SIZE.
    atDefaultInitialize(idx); XML_RD_ORIGINAL_SIZE.
    atDefaultInitialize(idx); XML_RD_ORIGINAL_OFFSET.
    atDefaultInitialize(idx); XML_RD_PRIOR_FILLER_SIZE.
    atDefaultInitialize(idx); XML_RD_AFTER_FILLER_SIZE.
    atDefaultInitialize(idx); XML_RD_AFTER_FILLER_USED.
    atDefaultInitialize(idx); XML_RD_PARENT_ITEM_IDX.
    atDefaultInitialize(idx); XML_RD_REDEFINES.
    atDefaultInitialize(idx); }
        IDX_KEY.
    defaultInitialize();
        IDX_SEG.
    defaultInitialize();
        IDX_FIELD.
    defaultInitialize();
        IDX_FIELD_PARENT.
    defaultInitialize();
        FIELD_NAME.
    defaultInitialize();
        CONT_OCC.
    defaultInitialize();
        CONT_OCC_DIS.
    defaultInitialize();
        OCC_MAIN_IDX.
    defaultInitialize();
        SIZE_OCC_MAIN.
    defaultInitialize();
        IDX_OCC.
    defaultInitialize();
        TOT_SIZE_OCC.
    defaultInitialize();
        FIRST_TIME_OCC.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET.
    defaultInitialize();
        BUF_FIELD_TYPE.
    defaultInitialize();
        CONT_OCC2.
    defaultInitialize();
        OCC_MAIN_IDX2.
    defaultInitialize();
        SIZE_OCC_MAIN2.
    defaultInitialize();
        IDX_OCC2.
    defaultInitialize();
        TOT_SIZE_OCC2.
    defaultInitialize();
        FIRST_TIME_OCC2.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET2.
    defaultInitialize();
        CONT_OCC3.
    defaultInitialize();
        OCC_MAIN_IDX3.
    defaultInitialize();
        SIZE_OCC_MAIN3.
    defaultInitialize();
        IDX_OCC3.
    defaultInitialize();
        TOT_SIZE_OCC3.
    defaultInitialize();
        FIRST_TIME_OCC3.
    defaultInitialize();
        BAK_EFD_FIELD_OFFSET3.
    defaultInitialize();
        BAK_OCC2_ITEM_NAME.
    defaultInitialize();
        BUF_CONDITION_TYPE.
    defaultInitialize();
           // This runs after every reset above, so efdDescr starts from cleared tables and nothing
           // from the previously loaded file can survive in counts, items, keys or occurs
           // bookkeeping. Moving it before the resets would wipe what it just loaded.
           efdDescr(XMLNAME);
      }
      // The caller's condition index is staged in IDX_FIELD so it can be read back as an int for
      // the offset lookup.
      IDX_FIELD.set(LEFD_COND_INDEX.toint());
      // This copies exactly 114 bytes, the length of EFD_CONDITION_DESCRIPTION, from the condition
      // entry selected by the caller's index into the start of that shared buffer. The index
      // reaches getOffset unchanged apart from the int conversion.
      System.arraycopy(XML_CONDITION_DESCRIPTION.getMemory(), 
                       XML_CONDITION_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()), 
                       EFD_CONDITION_DESCRIPTION.getMemory(), 
                       0, 
                       114);
      return 0;
    }


    EfdCondInfoSection() {
      RETURN_CODE_BYTES = Factory.getMem(8);
      // RETURN_CODE is an 8-byte binary of 18 digits that starts at ZERO_NUM, so a stop with no
      // code set reports 0.
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_BYTES = Factory.getMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    @Override
    public void perform(int paragraph, int endFlag) {
      try {
        methodPerform(paragraph, endFlag);
      } catch (Throwable e) {
      }
    }

    /**
     * This is a paragraph dispatcher. MAIN returning a positive number jumps to that paragraph.
     * endFlag 1 stops after paragraph 1. Any other end falls through into default and raises
     * StopRunException with RETURN_CODE. GotoException redirects to e.parNum, and
     * ExitSectionException ends the loop.
     */
    private final void methodPerform(int paragraph, int endFlag) {
      boolean GestGo = true;
      while (GestGo) {
        try {
          switch (paragraph) {
            case 1:
              if ((paragraph=MAIN())>0) {
                break;
              }
              if (endFlag==1) {
                GestGo = false;
                break;
              }
              
            default:
              throw new StopRunException(RETURN_CODE.toint());
          }
        }  catch (ExitSectionException e) {
          GestGo = false;
        } catch (GotoException e) {
          paragraph = e.parNum;
        }
      }
    }

  }

  /**
   * This is left empty on purpose, so nothing is released when the object is collected.
   */
  @Override
  public void finalize() {
  }

}
