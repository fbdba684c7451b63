package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {

class EfdFieldAllInfoSection implements VelteraModule {

    private byte[] returnCodeMem = Factory.getMem(8);
    private NumericVar RETURN_CODE = Factory.getVarBinary(
	    returnCodeMem, 0, 8,
	    false, ZERO_NUM, null,
	    null, "RETURN-CODE", 
	    false, 18, 0, true, false, false);
    private byte[] transactionStatusMem = Factory.getMem(2);
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
	    transactionStatusMem, 0, 2,
	    false, null, null,
	    null, "TRANSACTION-STATUS", 
	    false, false);
    private java.lang.Throwable EXCEPTION_OBJECT;

    private final int MAIN() throws com.veltera.rts.GotoException {

    // The per-field output area is reset on every call, including the occurs tables for all 16
    // levels, so no values from the previous field remain.
    EFD_FIELD_OFFSET.defaultInitialize();
    EFD_FIELD_LENGTH.defaultInitialize();
    EFD_FIELD_TYPE.defaultInitialize();
    EFD_FIELD_DIGITS.defaultInitialize();
    EFD_FIELD_SCALE.defaultInitialize();
    EFD_FIELD_DBTYPE.defaultInitialize();
    EFD_FIELD_FORMAT.defaultInitialize();
    EFD_FIELD_USER_TYPE.defaultInitialize();
    EFD_FIELD_CONDITION.defaultInitialize();
    EFD_FIELD_LEVEL.defaultInitialize();
    EFD_FIELD_NAME.defaultInitialize();
    EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
    for (int tempInt = 1; tempInt <= 16; tempInt++) {
	EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(tempInt);
	EFD_FIELD_OCC_OFFSET.atDefaultInitialize(tempInt);
    }
    EFD_FIELD_IDX.defaultInitialize();
    EFD_BUF_FIELD_TYPE.defaultInitialize();

    // Reset all working data and reload the description when none is loaded yet,
    // the file name changed or a full reload was requested
    if (XML_MAXRECLEN.tolong() == ZERO_NUM.theValue.lnUnscValue||
	    XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0||
	    FIRSTALLINFO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {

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
	// The loop bound of 120 matches the declared occurs of EFD_NUM_KEY_FLDS.
	for (int tempInt = 1; tempInt <= 120; tempInt++) {
	    EFD_NUM_KEY_FLDS.atDefaultInitialize(tempInt);
	}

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
	// All 512 item slots are cleared, so no item from a previously loaded description survives
	// into the new one.
	for (int tempInt = 1; tempInt <= 512; tempInt++) {
    
	    ITEM_LEVEL.atDefaultInitialize(tempInt);
	    ITEM_ELEMENTARY.atDefaultInitialize(tempInt);
	    ITEM_NAME.atDefaultInitialize(tempInt);
	    ITEM_CHILD_NAME.atDefaultInitialize(tempInt);
	    ITEM_PARENT_NAME.atDefaultInitialize(tempInt);
	    ITEM_JNAME.atDefaultInitialize(tempInt);
	    ITEM_OFFSET.atDefaultInitialize(tempInt);
	    ITEM_TYPE.atDefaultInitialize(tempInt);
	    ITEM_JTYPE.atDefaultInitialize(tempInt);
	    ITEM_SIZE.atDefaultInitialize(tempInt);
	    ITEM_DIGITS.atDefaultInitialize(tempInt);
	    ITEM_SCALE.atDefaultInitialize(tempInt);
	    ITEM_DBTYPE.atDefaultInitialize(tempInt);
	    ITEM_FORMAT.atDefaultInitialize(tempInt);
	    ITEM_CONDITION.atDefaultInitialize(tempInt);
	    ITEM_MAXVALUE.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_DIM.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_1.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_2.atDefaultInitialize(tempInt);
	    ITEM_OCCURS_3.atDefaultInitialize(tempInt);
	}
	XML_KEY_COUNT.defaultInitialize();
	XML_SEGMENT_COUNT.defaultInitialize();
	XML_KEY_IDX.defaultInitialize();
	XML_KEY_G_DUPLICATE.defaultInitialize();
	XML_KEY_G_SEGMENTS.defaultInitialize();
	// There are 64 key slots, each with 16 segment names, cleared through two-dimensional
	// subscripts.
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_KEY_OFFSET.atDefaultInitialize(tempInt);
	    XML_KEY_SIZE.atDefaultInitialize(tempInt);
	    XML_KEY_NAME.atDefaultInitialize(tempInt);
	    XML_KEY_DUPLICATE.atDefaultInitialize(tempInt);
	    XML_SEGMENTS.atDefaultInitialize(tempInt);
	    for (int tempInt2 = 1; tempInt2 <= 16; tempInt2++) {
		XML_SEGMENT_NAME.atDefaultInitialize(new int[]{tempInt,tempInt2});
	    }
	}
	XML_ARRAY_CLASS_COUNT.defaultInitialize();
	XML_ARRAY_CLASS_IDX.defaultInitialize();
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(tempInt);
	}
	for (int tempInt = 1; tempInt <= 64; tempInt++) {
	    XML_ARRAY_CLASS.atDefaultInitialize(tempInt);
	}
	XML_REC_DEF_LAST_OCCURS.defaultInitialize();
	XML_REC_DEF_IDX.defaultInitialize();
	XML_REC_DEF_COUNT.defaultInitialize();
	for (int tempInt = 1; tempInt <= 512; tempInt++) {
	    XML_RD_LEVEL.atDefaultInitialize(tempInt);
	    XML_RD_NAME.atDefaultInitialize(tempInt);
	    XML_RD_PIC.atDefaultInitialize(tempInt);
	    XML_RD_OCCURS.atDefaultInitialize(tempInt);
	    XML_RD_OCCURS_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(tempInt);
	    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(tempInt);
	    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(tempInt);
	    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(tempInt);
	    XML_RD_REDEFINES.atDefaultInitialize(tempInt);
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
	// FIRSTALLINFO is cleared before the load, so the next call with the same name skips the reset
	// unless the caller sets it to one again.
	FIRSTALLINFO.setZero();
	ALLINFO.set(1L);
	// The load runs last, after every table and counter above has been reset, so it starts from
	// empty state.
	efdDescr(XMLNAME);
    }
    // The caller picks the field through LEFD_FIELD_INDEX, so that variable must be set before
    // this section runs.
    IDX_FIELD.set(LEFD_FIELD_INDEX.toint());

    GC();

    // Copies one 215-byte field entry from the loaded field table, at the slot chosen by
    // IDX_FIELD, into the start of EFD_FIELD_DESCRIPTION. The entry's start comes from getOffset,
    // so the index must lie within the table's bounds or the copy reads another entry or throws.
    System.arraycopy(XML_FIELD_DESCRIPTION_A.getMemory(), XML_FIELD_DESCRIPTION_A.
		getOffset(IDX_FIELD.num().intValue()), EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);

    return 0;
    }

    public byte[] xmlNameMem = null;

    public PicX XMLNAME = Factory.getVarXAnyLength(
	    xmlNameMem, 0, 0,
	    false, null, null,
	    null, "XMLNAME", 
	    false, false);

    public com.veltera.types.CobolVar LEFD_FIELD_INDEX; 

    // Requests a garbage collection every 500 fields
    private final int GC() throws com.veltera.rts.GotoException{
    switch(((int)IDX_FIELD.toint()))  {

	case 500 :
	case 1000 :
	case 1500 :
	case 2000 :
	case 2500 :
	case 3000 :
	case 3500 :
	case 4000 :
	case 4500 :
	case 5000 :
	case 5500 :
	case 6000 :
	case 6500 :
	case 7000 :
	case 7500 :
	case 8000 :
	case 8500 :
	case 9000 :
	case 9500 :
	case 10000 :
            System.gc();

        }
	return 0;
    }

    @Override
    public void perform(int startLabel, int endLabel) {
	try {
            this.methodPerform(startLabel, endLabel);
	} catch (final java.lang.Throwable throwable) {
	}
    }

    /**
     * This emulates paragraph flow. Each case runs one paragraph, a positive return value jumps to
     * that label, and the missing break after case 1 lets control fall into GC, as COBOL
     * fall-through does.
     */
    private final void methodPerform(int startLabel, int endLabel) {
	int localGotoIndex = startLabel;
	boolean localPerformSwitch = true;
	while (localPerformSwitch) {
	    try {
		switch (localGotoIndex) {
		case 1:
		    localGotoIndex = this.MAIN();
		    if (localGotoIndex > 0) {
			continue;
		    }
		    // The loop stops only when the performed range ends at this paragraph; otherwise
		    // control continues into the next one.
		    if (endLabel == 1) {
			localPerformSwitch = false;
			continue;
		    }
		case 2:
		    localGotoIndex = this.GC();
		    if (localGotoIndex > 0) {
			continue;
		    }
		    if (endLabel == 2) {
			localPerformSwitch = false;
			continue;
		    }
		    break;
		default:
		    break;
		}
		
       // This line is reached only when control runs past the last label or hits an unknown label,
       // and it ends the run with RETURN_CODE.
       throw new StopRunException(RETURN_CODE.toint());
       
		
	    } catch (GotoException g) {
		// A GOTO becomes a new start label, and the loop resumes there.
		localGotoIndex = g.parNum;
	    } catch (ExitSectionException e) {
		localPerformSwitch = false;
	    }
	}
	
    }
}

/**
 * These are offsets into EFD_DESCRIPTION. Each field starts where the previous one ends: for
 * example, EFD_SELECT_NAME spans bytes 1 to 30, so EFD_FILENAME begins at byte 31.
 */
private NumericVar EFD_VERSION = Factory.getVarCompX(
	EFD_DESCRIPTION, 0, 1, 
	false, null, null,
	null, "EFD-VERSION", 
	false, 2, 0, false, false, false);
private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(
	EFD_DESCRIPTION, 1, 30,
	false, null, null,
	null, "EFD-SELECT-NAME", 
	false, false);
private PicX EFD_FILENAME = Factory.getVarAlphanum(
	EFD_DESCRIPTION, 31, 30,
	false, null, null,
	null, "EFD-FILENAME", 
	false, false);
private PicX EFD_FILETYPE = Factory.getVarAlphanum(
	EFD_DESCRIPTION, 61, 10,
	false, null, null,
	null, "EFD-FILETYPE", 
	false, false);
private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(
	EFD_DESCRIPTION, 71, 4, 
	false, null, null,
	null, "EFD-MAX-RECORD-SIZE", 
	false, 9, 0, false, false, false);
private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(
	EFD_DESCRIPTION, 75, 4, 
	false, null, null,
	null, "EFD-MIN-RECORD-SIZE", 
	false, 9, 0, false, false, false);
private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(
	EFD_DESCRIPTION, 79, 1, 
	false, null, null,
	null, "EFD-NUMBER-OF-KEYS", 
	false, 2, 0, false, false, false);
private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(
	EFD_DESCRIPTION, 80, 2, 
	false, null, null,
	null, "EFD-NUMBER-CONDITIONS", 
	false, 4, 0, false, false, false);
private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
	EFD_DESCRIPTION, 82, 2, 
	false, null, null,
	null, "EFD-NUMBER-FIELDS", 
	false, 4, 0, false, false, false);
private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
	EFD_DESCRIPTION, 84, 2, 
	false, null, null,
	null, "EFD-TOTAL-NUMBER-FIELDS", 
	false, 4, 0, false, false, false);
private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
	EFD_DESCRIPTION, 86, 2, 
	false, null, null,
	null, "EFD-TOTAL-NUMBER-ALLFIELDS", 
	false, 4, 0, false, false, false);
private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 88, 2, 
	false, null, null,
	null, "EFD-KEY-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 90, 2, 
	false, null, null,
	null, "EFD-FIELD-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 92, 2, 
	false, null, null,
	null, "SAVE-EFD-FIELD-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 94, 2, 
	false, null, null,
	null, "MIN-EFD-FIELD-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 96, 2, 
	false, null, null,
	null, "MAX-EFD-FIELD-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar EFD_COND_INDEX = Factory.getVarCompX(
	EFD_DESCRIPTION, 98, 2, 
	false, null, null,
	null, "EFD-COND-INDEX", 
	false, 4, 0, false, false, false);
private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(
	EFD_DESCRIPTION, 100, 2, 
	false, null, null,
	null, "EFD-MAX-FIELD-NAME-LEN", 
	false, 4, 0, false, false, false);
/**
 * This is a 1-byte entry repeated 120 times, starting at byte 102.
 */
private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(
	EFD_DESCRIPTION, 102, 1, 
	false, null, new int[] {1},
	new int[] {120}, "EFD-NUM-KEY-FLDS", 
	false, 2, 0, false, false, false);
private PicX EFD_FIELD_DESCRIPTION;
private NumericVar EFD_FIELD_OFFSET;
private NumericVar EFD_FIELD_LENGTH;
private NumericVar EFD_FIELD_TYPE;
private NumericVar EFD_FIELD_DIGITS;
private NumericVar EFD_FIELD_SCALE;
private PicX EFD_FIELD_DBTYPE;
private PicX EFD_FIELD_FORMAT;
private PicX ITEM_NAME;
}
