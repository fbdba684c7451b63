package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass
{

private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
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
private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1}, new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
private PicX RESULT_XMLWALKER;
private PicX XML_SELECT_NAME;
private PicX XML_FILETYPE;
private NumericVar XML_MAXRECLEN;
private NumericVar XML_MINRECLEN;
private NumericVar XML_ITEM_IDX;
private NumericVar XML_ITEM_COUNT;
private NumericVar XML_CONDITION_COUNT;
private NumericVar XML_IN_KEY;


 class EfdKeyWorkArea	implements VelteraModule
{
  private NumericVar RETURN_CODE;


@Override
public void perform(int paragraph, int exitAfter) { try { methodPerform(paragraph, exitAfter); } catch (Throwable t) { } }
private final void methodPerform(int paragraph, int exitAfter)
	{
		boolean running=true;
		while (running)
		{
			try
			{
				// Paragraph 1 is the only entry point; any other number falls straight through to
				// the stop-run below.
				switch (paragraph)
				{
				case 1:
					// runs the enclosing program's main paragraph
					if ((paragraph = MAIN()) > 0) continue;
// With exitAfter equal to 1 the loop ends after the paragraph returns, so control goes back to the
// caller rather than stopping the run.
if (exitAfter == 1) { running=false; continue; }
					break;
				default:
					break;
				}
				// Reached whenever a paragraph completes without a jump or an early exit; the run
				// ends carrying the current RETURN-CODE.
				throw new StopRunException(RETURN_CODE.toint());
			}
			catch (GotoException e)
			{
				// A GOTO is carried out by restarting the switch at the target paragraph.
				paragraph = e.parNum;
			}
			catch (ExitSectionException e)
			{
				// Leaving the section ends the loop quietly, with no stop-run.
				running = false;
			}
		}
	}

}


 class XmlInitModule
	implements VelteraModule
{
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  public Memory XMLFILE_MEM = null;
  public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE_MEM, 0, 0, false, null, null, null, "XMLFILE", false, false);

  XmlInitModule()
  {
    // RETURN-CODE gets its own 8-byte area holding an 18-digit signed binary value that starts at
    // zero.
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    // TRANSACTION-STATUS is a private 2-byte alphanumeric area.
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }


  /**
   * Resets every work area, parses the XML file, then fills the EFD header; returns 0, so the
   * caller never jumps to another paragraph.
   */
  private final int MAIN() throws GotoException
  {
    // reset the EFD description
    EFD_VERSION.defaultInitialize();
    EFD_SELECT_NAME.defaultInitialize();
    EFD_FILENAME.defaultInitialize();
    EFD_FILETYPE.defaultInitialize();
    EFD_MAX_RECORD_SIZE.defaultInitialize();
    EFD_MIN_RECORD_SIZE.defaultInitialize();
    EFD_NUMBER_OF_KEYS.defaultInitialize();
    EFD_NUMBER_CONDITIONS.defaultInitialize();
    EFD_NUMBER_FIELDS.defaultInitialize();
    EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
    EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
    EFD_KEY_INDEX.defaultInitialize();
    EFD_FIELD_INDEX.defaultInitialize();
    SAVE_EFD_FIELD_INDEX.defaultInitialize();
    MIN_EFD_FIELD_INDEX.defaultInitialize();
    MAX_EFD_FIELD_INDEX.defaultInitialize();
    EFD_COND_INDEX.defaultInitialize();
    EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
    // EFD-NUM-KEY-FLDS occurs 120 times, so each element is reset by its 1-based subscript; the
    // bound must follow the occurs count given in its declaration.
    for (int i=1; i<=120; i++) EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
    // reset the XML work areas
    XML_SELECT_NAME.defaultInitialize();
    XML_FILETYPE.defaultInitialize();
    XML_MAXRECLEN.defaultInitialize();
    XML_MINRECLEN.defaultInitialize();
    XML_ITEM_IDX.defaultInitialize();
    XML_ITEM_COUNT.defaultInitialize();
    XML_CONDITION_COUNT.defaultInitialize();
    XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
    XML_IN_KEY.defaultInitialize();
    XML_LEVEL.defaultInitialize();
    XML_OCCURS_LEVEL.defaultInitialize();
    XML_OCCURS_NUMBER_1.defaultInitialize();
    XML_OCCURS_NUMBER_2.defaultInitialize();
    XML_OCCURS_NUMBER_3.defaultInitialize();
    // The 512 bound matches the item table size; every parallel ITEM- array is reset at the same
    // subscript so no entry keeps data from a previous file.
    for (int i=1; i<=512; i++)
    {
      ITEM_LEVEL.atDefaultInitialize(i);
      ITEM_ELEMENTARY.atDefaultInitialize(i);
      ITEM_NAME.atDefaultInitialize(i);
      ITEM_CHILD_NAME.atDefaultInitialize(i);
      ITEM_PARENT_NAME.atDefaultInitialize(i);
      ITEM_JNAME.atDefaultInitialize(i);
      ITEM_OFFSET.atDefaultInitialize(i);
      ITEM_TYPE.atDefaultInitialize(i);
      ITEM_JTYPE.atDefaultInitialize(i);
      ITEM_SIZE.atDefaultInitialize(i);
      ITEM_DIGITS.atDefaultInitialize(i);
      ITEM_SCALE.atDefaultInitialize(i);
      ITEM_DBTYPE.atDefaultInitialize(i);
      ITEM_FORMAT.atDefaultInitialize(i);
      ITEM_CONDITION.atDefaultInitialize(i);
      ITEM_MAXVALUE.atDefaultInitialize(i);
      ITEM_OCCURS_DIM.atDefaultInitialize(i);
      ITEM_OCCURS_1.atDefaultInitialize(i);
      ITEM_OCCURS_2.atDefaultInitialize(i);
      ITEM_OCCURS_3.atDefaultInitialize(i);
    }
    XML_KEY_COUNT.defaultInitialize();
    XML_SEGMENT_COUNT.defaultInitialize();
    XML_KEY_IDX.defaultInitialize();
    XML_KEY_G_DUPLICATE.defaultInitialize();
    XML_KEY_G_SEGMENTS.defaultInitialize();
    // Keys occur 64 times and each key holds 16 segment names, so the inner loop resets a
    // two-dimensional subscript {key, segment}, both 1-based.
    for (int i=1; i<=64; i++)
    {
      XML_KEY_OFFSET.atDefaultInitialize(i);
      XML_KEY_SIZE.atDefaultInitialize(i);
      XML_KEY_NAME.atDefaultInitialize(i);
      XML_KEY_DUPLICATE.atDefaultInitialize(i);
      XML_SEGMENTS.atDefaultInitialize(i);
      for (int j=1; j<=16; j++)
      {
        XML_SEGMENT_NAME.atDefaultInitialize(new int[]{i, j});
      }
    }
    XML_ARRAY_CLASS_COUNT.defaultInitialize();
    XML_ARRAY_CLASS_IDX.defaultInitialize();
    for (int i=1; i<=64; i++) XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
    for (int i=1; i<=64; i++) XML_ARRAY_CLASS.atDefaultInitialize(i);
    XML_REC_DEF_LAST_OCCURS.defaultInitialize();
    XML_REC_DEF_IDX.defaultInitialize();
    XML_REC_DEF_COUNT.defaultInitialize();
    for (int i=1; i<=512; i++)
    {
      XML_RD_LEVEL.atDefaultInitialize(i);
      XML_RD_NAME.atDefaultInitialize(i);
      XML_RD_PIC.atDefaultInitialize(i);
      XML_RD_OCCURS.atDefaultInitialize(i);
      XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
      XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
      XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
      XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
      XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
      XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
      XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
      XML_RD_REDEFINES.atDefaultInitialize(i);
    }
    IDX_KEY.defaultInitialize();
    IDX_SEG.defaultInitialize();
    IDX_FIELD.defaultInitialize();
    IDX_FIELD_PARENT.defaultInitialize();
    FIELD_NAME.defaultInitialize();
    CONT_OCC.defaultInitialize();
    CONT_OCC_DIS.defaultInitialize();
    OCC_MAIN_IDX.defaultInitialize();
    SIZE_OCC_MAIN.defaultInitialize();
    IDX_OCC.defaultInitialize();
    TOT_SIZE_OCC.defaultInitialize();
    FIRST_TIME_OCC.defaultInitialize();
    BAK_EFD_FIELD_OFFSET.defaultInitialize();
    BUF_FIELD_TYPE.defaultInitialize();
    CONT_OCC2.defaultInitialize();
    OCC_MAIN_IDX2.defaultInitialize();
    SIZE_OCC_MAIN2.defaultInitialize();
    IDX_OCC2.defaultInitialize();
    TOT_SIZE_OCC2.defaultInitialize();
    FIRST_TIME_OCC2.defaultInitialize();
    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
    CONT_OCC3.defaultInitialize();
    OCC_MAIN_IDX3.defaultInitialize();
    SIZE_OCC_MAIN3.defaultInitialize();
    IDX_OCC3.defaultInitialize();
    TOT_SIZE_OCC3.defaultInitialize();
    FIRST_TIME_OCC3.defaultInitialize();
    BAK_EFD_FIELD_OFFSET3.defaultInitialize();
    BAK_OCC2_ITEM_NAME.defaultInitialize();
    BUF_CONDITION_TYPE.defaultInitialize();
    // parse the XML file; a zero max record length means it was not usable
    XMLFILE.moveTo(BAK_XMLNAME);
    parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
    // A zero maximum record length after parsing is the only check that the XML produced a usable
    // description; on it the error goes to standard error and the program returns through
    // GobackException without touching the EFD header fields below.
    if (XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue)
    {
      Factory.displayUponSysErr(true, "" + efdParser.strXmlNotValid, true);
      throw GobackException.go;
    }
    // copy the parsed header into the EFD description
    XML_SELECT_NAME.getMemory().copy(0, EFD_SELECT_NAME.getMemory(), 1, 30);
    // Copies 10 raw bytes starting at offset 32 of the file-type work area into offset 61 of the
    // description, matching EFD-FILETYPE's declared position (61 to 70); changing either field's
    // layout means changing these offsets too.
    XML_FILETYPE.getMemory().copy(32, EFD_FILETYPE.getMemory(), 61, 10);
    // The numeric moves below go through the field types, so a value larger than the target holds
    // is truncated by the move rules; EFD-NUMBER-OF-KEYS is one byte with two digits, so a key
    // count above 99 does not fit.
    XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
    XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
    XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
    XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
    return 0;
  }

  @Override
  public void perform(int paragraph, int exitAfter) { try { methodPerform(paragraph, exitAfter); } catch (Throwable t) { } }
private final void methodPerform(int paragraph, int exitAfter)
	{
		boolean running=true;
		while (running)
		{
			try
			{
				switch (paragraph)
				{
				case 1:
					if ((paragraph = this.MAIN()) > 0) continue;
if (exitAfter == 1) { running=false; continue; }
					break;
				default:
					break;
				}
				throw new StopRunException(RETURN_CODE.toint());
			}
			catch (GotoException e)
			{
				paragraph = e.parNum;
			}
			catch (ExitSectionException e)
			{
				running = false;
			}
		}
	}

}

}
