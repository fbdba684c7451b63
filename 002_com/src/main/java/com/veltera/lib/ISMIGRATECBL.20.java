/*
 * Runs one migration pass over the files checked in the dialog list and shows the results.
 * DO_MIGRATION first maps the input and output index labels in IN_FINDEX and OUT_FINDEX to handler
 * names, which it publishes through Factory.setEnv. It then sets or unsets each optional flag, and
 * copies every choice into a matching *_DATA field. Next it walks the GDLIST rows, calls
 * ISMIGRATECMD once for each checked row, and writes that row's counts and status into the next
 * GDMGR row while updating four MIGR_* counters. At the end it hides the progress controls, builds
 * a summary text and message box, and re-enables the back and exit buttons.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

// ------------------------------------------------------------------------------------------------------
// COBOL Main Program ISMIGRATE
// ------------------------------------------------------------------------------------------------------

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Holds the result of each Factory.call in turn. Every C$UNSET call overwrites it, so only the
	 * value set by the ISMIGRATECMD call is tested, and that test happens right after the call.
	 */
	private NumericVar RETURN_CODE;
	private NumericVar HWIN;
	private NumericVar CTREE_AVAILABLE;
	private NumericVar CTREESTD_AVAILABLE;
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	private PicX FULL_OUT_FILENAME;
	/**
	 * Last row of GDLIST, read once before the loop. It is the inclusive upper bound of CURR_ROW.
	 */
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	private NumericVar INPUT_ENC_ENABLED;
	private NumericVar OUTPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private PicX OUTPUT_ENC_KEY;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	private NumericVar BMPOKKO;
	private NumericVar SEL_COUNT;
	private NumericVar GDCKVAL;
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_SKIP_22;
	private NumericVar W_OPEN_EXTEND;
	private NumericVar W_CHECK_REC;
	private NumericVar W_STRIP_EXT;
	private NumericVar W_INCREASE;
	private NumericVar W_HOOK;
	private NumericVar W_NEW_BYTES;
	private PicX W_LOGFILE;
	private PicX W_HOOKPRG;
	private PicX ISMIGRATE_ERROR;
	private PicX ERR_1;
	private PicX ERR_2;
	private PicX GD_ERROR;
	/**
	 * The four MIGR_* counters are reset at the start of DO_MIGRATION. Each checked row increments
	 * exactly one of them, so together they add up to the number of files processed.
	 */
	private NumericVar MIGR_OK;
	private NumericVar MIGR_FAILED;
	private NumericVar MIGR_INC;
	private NumericVar MIGR_DIFF;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	/**
	 * Next GDMGR row to be filled. It starts at 1, the header row, and is incremented before each
	 * result is written, so the k-th checked file lands on row k+1.
	 */
	private NumericVar MIGR_ROW;
	private PicX CTREE_LIBRARY;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX INPUT_CLASS_DATA;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX ISMIGRATE_STRIP_EXT_DATA;
	private PicX MFC_PROG_DATA;
	private PicX OUTPUT_CLASS_DATA;
	private PicX VFC_PROG_DATA;
	private PicX RMC_PROG_DATA;
	private PicX INPUT_DATA;
	private PicX OUTPUT_DATA;
	private PicX TIME_START;
	private PicX TIME_END;
	private PicX TIMEDIFF_MSG;
	/**
	 * Numeric staging field. Each count is loaded here and TRIM_NUM is run before VALX is used as
	 * that count's text.
	 */
	private PicNumEdit ZETA;
	private PicX VALX;
	private PicX SUMMARY;
	private PicX LBPROGR_TITLE;
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	private PicX NUM_WITH_SEP;
	private BaseGUIControl GDLIST;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private CobolGUIJavaBean JBPROGRESS;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;
	private BaseGUIControl BRSEP;
	private BaseGUIControl LBRESULTS;
	private BaseGUIControl GDMGR;
	private BaseGUIControl LBPROGR;
	private BaseGUIControl PBBACK48;
	private BaseGUIControl PBEXIT;

// ------------------------------------------------------------------------------------------------------
// COBOL Constants
// ------------------------------------------------------------------------------------------------------
	 static final NumericVar ZERO_NUM =Factory.getNumLiteral(0L,1,0,false);
	 static final NumericVar ONE_NUM =Factory.getNumLiteral(1L,1,0,false);
	 static final NumericVar TWO_NUM =Factory.getNumLiteral(2L,1,0,false);
	 /**
	  * Holds 3. Besides its name, it serves as the message-box icon value when no file migrated
	  * cleanly.
	  */
	 static final NumericVar STEP_EDBI_MAPPING =Factory.getNumLiteral(3L,1,0,false);
	 static final NumericVar FOUR_NUM =Factory.getNumLiteral(4L,1,0,false);
	 static final NumericVar FIVE_NUM =Factory.getNumLiteral(5L,1,0,false);
	 /**
	  * Holds 6. After the loop it is used as the line position for the results label.
	  */
	 static final NumericVar STEP_OUTPUT_DIR =Factory.getNumLiteral(6L,1,0,false);
	 /**
	  * Header text for column 5 of the results grid, the verified-record count.
	  */
	 static final PicX verifiedStatus = Factory.getStrLiteral("Verified");

// ------------------------------------------------------------------------------------------------------
// COBOL Procedure DIVISION
// ------------------------------------------------------------------------------------------------------
/**
*
* This module performs the file migration itself and updates the dialog graphic elements.
*
 * @throws GotoException
*/
private final int DO_MIGRATION() throws GotoException
{
// The counters are cleared so that the final summary and icon choice reflect only this run and not
// an earlier pass in the same session.
MIGR_OK.setZero();
MIGR_FAILED.setZero();
MIGR_INC.setZero();
MIGR_DIFF.setZero();
// Defining Input
switch(Factory.rtrim(IN_FINDEX.toString()))
{
case "c-tree RTG - Standard Interface (ctree2)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{ctree2Name.toString()});
ctree2Name.moveTo(INPUT_CLASS_DATA);
break;
case "c-tree RTG - Java Interface (ctreej)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{ctreejName.toString()});
ctreejName.moveTo(INPUT_CLASS_DATA);
break;
case "velteRa c-tree File Connector (fscsc)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{fscscName.toString()});
fscscName.moveTo(INPUT_CLASS_DATA);
break;
case "CASEMaker DBMaker (dci)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{dciName.toString()});
dciName.moveTo(INPUT_CLASS_DATA);
break;
case "velteRa DCI File Connector (dcic)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{dcicName.toString()});
dcicName.moveTo(INPUT_CLASS_DATA);
break;
case "velteRa DatabaseBridge (easydb)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{easydbName.toString()});
easydbName.moveTo(INPUT_CLASS_DATA);
// For the database bridge, SAVE_EDBI_CFG and REMOVE_CONNECTION_NAMES run here. The output switch
// runs them again, so when both sides use the bridge they run twice.
SAVE_EDBI_CFG();
REMOVE_CONNECTION_NAMES();
break;
case "velteRa JISAM (jisam)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{jisamName.toString()});
jisamName.moveTo(INPUT_CLASS_DATA);
// With encryption flagged as 1, both the key and an enable value of 1 are published and the key is
// recorded. Any other value publishes only an enable value of 0, leaving the key option and
// JISAM_INPUT_ENCRYPTION_DATA as they were.
if (INPUT_ENC_ENABLED.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{inputEncryptionKeyOption.toString()}, new String[]{INPUT_ENC_KEY.toString()});
Factory.setEnv(new String[]{inputEncryptionEnableOption.toString()}, new String[]{ONE_NUM.toString()});
INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
} else { 
Factory.setEnv(new String[]{inputEncryptionEnableOption.toString()}, new String[]{ZERO_NUM.toString()});
}
break;
case "ACUCOBOL Vision (com.veltera.io.ScanVision)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{visionName.toString()});
visionName.moveTo(INPUT_CLASS_DATA);
break;
case "ACUCOBOL Vision - Java Interface (visionj)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{visionjName.toString()});
visionjName.moveTo(INPUT_CLASS_DATA);
break;
case "Micro Focus (com.veltera.io.ScanMF)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{scanMfClassName.toString()});
scanMfClassName.moveTo(INPUT_CLASS_DATA);
break;
case "RM/COBOL (com.veltera.io.ScanRMKF)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{scanRmkfClassName.toString()});
scanRmkfClassName.moveTo(INPUT_CLASS_DATA);
break;
case "velteRa Micro Focus File Connector (mfc)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{mfcName.toString()});
// Connector handlers also need the connector program. It goes under a program key that the output
// switch shares, so when both sides use the same connector type, the output's program is the value
// left set.
Factory.setEnv(new String[]{mfcProgramKey.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
mfcName.moveTo(INPUT_CLASS_DATA);
INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
break;
case "velteRa Vision File Connector (vfc)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{VFC_STR.toString()});
Factory.setEnv(new String[]{vfcProgramKey.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
VFC_STR.moveTo(INPUT_CLASS_DATA);
INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
break;
case "velteRa RM/COBOL File Connector (rmc)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{rmcName.toString()});
Factory.setEnv(new String[]{rmcProgramKey.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
rmcName.moveTo(INPUT_CLASS_DATA);
INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
break;
case "Btrieve (btrieve)" :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{btrieveName.toString()});
btrieveName.moveTo(INPUT_CLASS_DATA);
break;
default :
Factory.setEnv(new String[]{inputFileIndexOption.toString()}, new String[]{IN_FINDEX.toString()});
IN_FINDEX.moveTo(INPUT_CLASS_DATA);
break;
}
// Defining Output
switch(Factory.rtrim(OUT_FINDEX.toString()))
{
case "c-tree RTG - Standard Interface (ctree2)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{ctree2Name.toString()});
ctree2Name.moveTo(OUTPUT_CLASS_DATA);
break;
case "c-tree RTG - Java Interface (ctreej)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{ctreejName.toString()});
ctreejName.moveTo(OUTPUT_CLASS_DATA);
// When the chosen c-tree library matches CTREE_LIBRARY_NAME, the standard-interface availability
// flag is zeroed. When it matches CTREESTD_NAME, the other flag is zeroed. Any other value changes
// neither flag.
if(1==(CTREE_LIBRARY.compareTo(CTREE_LIBRARY_NAME)==0?1:0)) {
CTREESTD_AVAILABLE.setZero();
} else if(1==(CTREE_LIBRARY.compareTo(CTREESTD_NAME)==0?1:0)) {
CTREE_AVAILABLE.setZero();

}
break;
case "ACUCOBOL Vision - Java Interface (visionj)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{visionjName.toString()});
visionjName.moveTo(OUTPUT_CLASS_DATA);
break;
case "velteRa c-tree File Connector (fscsc)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{fscscName.toString()});
fscscName.moveTo(OUTPUT_CLASS_DATA);
break;
case "CASEMaker DBMaker (dci)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{dciName.toString()});
dciName.moveTo(OUTPUT_CLASS_DATA);
break;
case "velteRa DCI File Connector (dcic)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{dcicName.toString()});
dcicName.moveTo(OUTPUT_CLASS_DATA);
break;
case "velteRa DatabaseBridge (easydb)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{easydbName.toString()});
easydbName.moveTo(OUTPUT_CLASS_DATA);
SAVE_EDBI_CFG();
REMOVE_CONNECTION_NAMES();
break;
case "velteRa JISAM (jisam)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{jisamName.toString()});
jisamName.moveTo(OUTPUT_CLASS_DATA);
if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{outputEncryptionKeyOption.toString()}, new String[]{OUTPUT_ENC_KEY.toString()});
Factory.setEnv(new String[]{outputEncryptionEnableOption.toString()}, new String[]{ONE_NUM.toString()});
OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
} else { 
Factory.setEnv(new String[]{outputEncryptionEnableOption.toString()}, new String[]{ZERO_NUM.toString()});
}
break;

case "velteRa Micro Focus File Connector (mfc)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{mfcName.toString()});
Factory.setEnv(new String[]{mfcProgramKey.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
mfcName.moveTo(OUTPUT_CLASS_DATA);
OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
break;
case "velteRa Vision File Connector (vfc)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{VFC_STR.toString()});
Factory.setEnv(new String[]{vfcProgramKey.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
VFC_STR.moveTo(OUTPUT_CLASS_DATA);
OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
break;
case "velteRa RM/COBOL File Connector (rmc)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{rmcName.toString()});
Factory.setEnv(new String[]{rmcProgramKey.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
rmcName.moveTo(OUTPUT_CLASS_DATA);
OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
break;
case "Btrieve (btrieve)" :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{btrieveName.toString()});
btrieveName.moveTo(OUTPUT_CLASS_DATA);
break;
default :
Factory.setEnv(new String[]{outputFileIndexOption.toString()}, new String[]{OUT_FINDEX.toString()});
OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
break;
}
// Manage options
Factory.setEnv(new String[]{fileConnectorOption.toString()}, new String[]{FLAG_ON.toString()});
// Tracing publishes the logging property. The log file path is published only when W_LOGFILE is
// not entirely spaces over its 256 bytes. ISMIGRATE_LOG_DATA records level 1, or level 2 when dump
// is also on, because the dump branch overwrites the property and the data field set just before
// it.
if(W_TRACE.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{LOGGING_PROPERTY_NAME.toString()}, new String[]{FLAG_ON.toString()});
if(Factory.cmp(W_LOGFILE.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length())!=0) {
Factory.setEnv(new String[]{ISMIGRATE_LOG_ENV.toString()}, new String[]{W_LOGFILE.toString()});
}
ONE_NUM.moveTo(ISMIGRATE_LOG_DATA);
W_LOGFILE.moveTo(ATTR_FILE);
if(W_DUMP.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{LOGGING_PROPERTY_NAME.toString()}, new String[]{FLAG_TWO.toString()});
TWO_NUM.moveTo(ISMIGRATE_LOG_DATA);
}
} else {
// With tracing off, both the logging property and the log file variable are removed through
// C$UNSET. This keeps a setting from an earlier run in the same session from leaking into this
// one. The recorded fields are blanked.
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{LOGGING_PROPERTY_NAME.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{ISMIGRATE_LOG_ENV.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_LOG_DATA.setSpace();
ATTR_FILE.setSpace();
}
// Each option below follows one pattern: when its W_ flag is 1, the value is published and
// recorded in its *_DATA field; otherwise the variable is removed with C$UNSET and the field is
// blanked. Only the value 1 counts as on.
if(W_SKIP_22.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{ISMIGRATE_IGNORE_WRITE_ERRORS_ENV.toString()}, new String[]{FLAG_ON.toString()});
ONE_NUM.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{ISMIGRATE_IGNORE_WRITE_ERRORS_ENV.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_SKIP_DUPS_DATA.setSpace();
}
if(W_OPEN_EXTEND.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{openExtendOption.toString()}, new String[]{FLAG_ON.toString()});
ONE_NUM.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{openExtendOption.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
}
if(W_CHECK_REC.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{checkRecOption.toString()}, new String[]{FLAG_ON.toString()});
ONE_NUM.moveTo(ISMIGRATE_CHECK_REC_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{checkRecOption.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_CHECK_REC_DATA.setSpace();
}
if(W_STRIP_EXT.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
Factory.setEnv(new String[]{ISMIGRATE_STRIP_EXT_ENV.toString()}, new String[]{FLAG_ON.toString()});
ONE_NUM.moveTo(ISMIGRATE_STRIP_EXT_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{ISMIGRATE_STRIP_EXT_ENV.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_STRIP_EXT_DATA.setSpace();
}
if(W_INCREASE.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
// The added-bytes option carries the W_NEW_BYTES value as text, not a fixed on flag, and the same
// value is recorded in ISMIGRATE_ADD_BYTES_DATA.
Factory.setEnv(new String[]{addBytesOption.toString()}, new String[]{W_NEW_BYTES.toString()});
W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{addBytesOption.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_ADD_BYTES_DATA.setSpace();
}
if(W_HOOK.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
// The hook option carries the W_HOOKPRG program name as its value.
Factory.setEnv(new String[]{hookProgramOption.toString()}, new String[]{W_HOOKPRG.toString()});
W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
} else {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{hookProgramOption.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
ISMIGRATE_HOOK_DATA.setSpace();
}
// For the two DCI-style outputs, only the connector option is turned on. The bridge output also
// turns on the no-make option. Other outputs set neither option here.
if(OUT_FINDEX.compareTo(CASEMAKER_DBMAKER_CONNECTOR)==0 || OUT_FINDEX.compareTo(DCIC_CONNECTOR_DESCRIPTION)==0) {
Factory.setEnv(new String[]{connectorOption.toString()}, new String[]{FLAG_ON.toString()});
} else if(OUT_FINDEX.compareTo(EASYDB_BRIDGE_LABEL)==0) {
Factory.setEnv(new String[]{connectorOption.toString()}, new String[]{FLAG_ON.toString()});
Factory.setEnv(new String[]{noMakeOption.toString()}, new String[]{FLAG_ON.toString()});
}
// Manage list grid
ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID",ONE_NUM).endModify();
// The first header reads as a table label when the input is the bridge or one of the DCI
// connectors, which each compare over the first 128 bytes of IN_FINDEX, and as a file label for
// every other input.
if(Factory.cmp(IN_FINDEX.getMemory(),0,128,EASYDB_BRIDGE_LABEL.getMemory(),0,EASYDB_BRIDGE_LABEL.length())!=0
&&Factory.cmp(IN_FINDEX.getMemory(),0,128,CASEMAKER_DBMAKER_CONNECTOR.getMemory(),0,CASEMAKER_DBMAKER_CONNECTOR.length())!=0
&&Factory.cmp(IN_FINDEX.getMemory(),0,128,DCIC_CONNECTOR_DESCRIPTION.getMemory(),0,DCIC_CONNECTOR_DESCRIPTION.length())!=0) {
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,1})).modifyProp("CELL-DATA",fileLabel).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,1})).modifyProp("CELL-DATA",TABLE_LABEL).endModify();
}
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,2})).modifyProp("CELL-DATA",readLabel).endModify();
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,3})).modifyProp("CELL-DATA",writtenLabel).endModify();
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,4})).modifyProp("CELL-DATA",skippedLabel).endModify();
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,5})).modifyProp("CELL-DATA",verifiedStatus).endModify();
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1,6})).modifyProp("CELL-DATA",statusLabel).endModify();
// Migration
try{RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{FIVE_NUM.byVal(),FOUR_NUM.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
// The start time is captured here and the end time after the loop. CALC_TIME runs only after both
// are set, and TIMEDIFF_MSG is then appended to the summary.
Factory.acceptFromTime().moveTo(TIME_START);
ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW",GD_LAST_ROW).endInquire();
MIGR_ROW.set(1L);
ONE_NUM.moveTo(CURR_ROW);
// CURR_ROW visits every GDLIST row from 1 to GD_LAST_ROW inclusive. If the list has no rows, the
// body never runs and all counters stay at zero.
while(CURR_ROW.theValue.lnUnscValue<=GD_LAST_ROW.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),1})).getProp("CELL-DATA",GDCKVAL).endInquire();
// Only rows whose column-1 cell data equals 1, meaning checked, are migrated. Column 2 supplies
// the full input path from its hidden data and the bare listed name from its cell data.
if(GDCKVAL.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),2})).getProp("HIDDEN-DATA",FULL_INP_FILENAME).endInquire();
ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),2})).getProp("CELL-DATA",LISTDIR_FILENAME).endInquire();
LBPROGR_TITLE.defaultInitialize();
// The progress title shows files done before this one, then the selected total. For example, the
// third checked file of 5 gives MIGR_ROW 3, so ZETA is 2, followed by OF_TEXT and 5. Passing
// LBPROGR_TITLE as its own first source makes the second stringByte append to it.
ZETA.set(MIGR_ROW.num().subtract(ONE_NUM.num()),false,false);
TRIM_NUM();
LBPROGR_TITLE.stringByte(new CobolVar[]{VALX,OF_TEXT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
SEL_COUNT.moveTo(ZETA);
TRIM_NUM();
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,VALX,filesLabel,percentSuffix},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
// The output path is OUTPUT_DIR, a slash and the listed name, but only when the output is not the
// bridge or a DCI connector and OUTPUT_DIR is not blank. Otherwise INPUT_DIR is used as the
// directory. In both cases the directory is taken up to its SPACES delimiter.
if(Factory.cmp(OUT_FINDEX.getMemory(),0,128,CASEMAKER_DBMAKER_CONNECTOR.getMemory(),0,CASEMAKER_DBMAKER_CONNECTOR.length())!=0
&&Factory.cmp(OUT_FINDEX.getMemory(),0,128,DCIC_CONNECTOR_DESCRIPTION.getMemory(),0,DCIC_CONNECTOR_DESCRIPTION.length())!=0
&&Factory.cmp(OUT_FINDEX.getMemory(),0,128,EASYDB_BRIDGE_LABEL.getMemory(),0,EASYDB_BRIDGE_LABEL.length())!=0
&&Factory.cmp(OUTPUT_DIR.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length())!=0) {
FULL_OUT_FILENAME.defaultInitialize();
FULL_OUT_FILENAME.stringByte(new CobolVar[]{OUTPUT_DIR,SLASH,LISTDIR_FILENAME},new CobolVar[]{SPACES,null,null},new boolean[]{true,false,false},null,false);
} else {
FULL_OUT_FILENAME.defaultInitialize();
FULL_OUT_FILENAME.stringByte(new CobolVar[]{INPUT_DIR,SLASH,LISTDIR_FILENAME},new CobolVar[]{SPACES,null,null},new boolean[]{true,false,false},null,false);
}
// One ISMIGRATECMD call migrates this file. The label fields, the progress bar bean and the error
// fields are passed by reference for it to fill. A negative RETURN_CODE is treated as a failed
// migration.
try{RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[]{FULL_INP_FILENAME.byRef(),FULL_OUT_FILENAME.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
// MIGR_ROW is advanced before writing, so row 1 keeps its headers and this file's results go on
// the next free row.
MIGR_ROW.addToMe(1L);
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),1})).modifyProp("CELL-DATA",LISTDIR_FILENAME).endModify();
// Counts are formatted with grouping separators of the default locale. For example, 1234567
// becomes 1,234,567 under an English locale. Columns 2 to 5 receive the read, written, skipped and
// checked counts, in that order.
NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_READ_COUNT.tolong())));
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),2})).modifyProp("CELL-DATA",NUM_WITH_SEP).endModify();
NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_WRITE_COUNT.tolong())));
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),3})).modifyProp("CELL-DATA",NUM_WITH_SEP).endModify();
NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_SKIP_COUNT.tolong())));
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),4})).modifyProp("CELL-DATA",NUM_WITH_SEP).endModify();
NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_CHECK_COUNT.tolong())));
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),5})).modifyProp("CELL-DATA",NUM_WITH_SEP).endModify();
// Moving CURSOR-Y to the newest row keeps the latest result in view while the run continues.
ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y",MIGR_ROW).endModify();
// The row status is decided in this order: a negative return means failed; otherwise any skipped
// record means incomplete; otherwise, with checking on, a checked count different from the read
// count means different. Anything else is OK. The verify comparison is never reached when records
// were skipped.
if(RETURN_CODE.tolong()<ZERO_NUM.theValue.lnUnscValue) {
MIGR_FAILED.addToMe(1L);
GD_ERROR.defaultInitialize();
// The failure text takes ERR_1 from sub(5), trimmed at spaces. The separator and ERR_2 are added
// only when that part of ERR_2 is not blank. Bitmap 2 marks every non-OK row.
if(Factory.cmp(ERR_2.getMemory(),128,256,SPACES.getMemory(),0,SPACES.length())!=0) {
GD_ERROR.stringByte(new CobolVar[]{failedPrefix,ERR_1.sub((int)5),failedSeparatorLabel,ERR_2},new CobolVar[]{null,SPACES,SPACES,SPACES},new boolean[]{false,true,true,true},null,false);
} else {
GD_ERROR.stringByte(new CobolVar[]{failedPrefix,ERR_1.sub((int)5)},new CobolVar[]{null,SPACES},new boolean[]{false,true},null,false);
}
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),6})).modifyProp("CELL-DATA",GD_ERROR).modifyProp("BITMAP",BMPOKKO).modifyProp("BITMAP-WIDTH",BITMAP_WIDTH_NUM).modifyProp("BITMAP-NUMBER",TWO_NUM).endModify();
} else {
if(WRK_SKIP_COUNT.tolong()==ZERO_NUM.theValue.lnUnscValue) {
if(W_CHECK_REC.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue
&&WRK_CHECK_COUNT.tolong()!=WRK_READ_COUNT.tolong()) {
MIGR_DIFF.addToMe(1L);
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),6})).modifyProp("CELL-DATA",failedDifferentContentMsg).modifyProp("BITMAP",BMPOKKO).modifyProp("BITMAP-WIDTH",BITMAP_WIDTH_NUM).modifyProp("BITMAP-NUMBER",TWO_NUM).endModify();
} else {
MIGR_OK.addToMe(1L);
// Only clean rows get bitmap number 1. The failed, different and incomplete branches all use 2.
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),6})).modifyProp("CELL-DATA",okContentMsg).modifyProp("BITMAP",BMPOKKO).modifyProp("BITMAP-WIDTH",BITMAP_WIDTH_NUM).modifyProp("BITMAP-NUMBER",ONE_NUM).endModify();
}
} else {
MIGR_INC.addToMe(1L);
ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{MIGR_ROW.theValue.intValue(),6})).modifyProp("CELL-DATA",FAILED_INCOMPLETE_MSG).modifyProp("BITMAP",BMPOKKO).modifyProp("BITMAP-WIDTH",BITMAP_WIDTH_NUM).modifyProp("BITMAP-NUMBER",TWO_NUM).endModify();
}
}
// After the increment, MIGR_ROW minus 1 is the ordinal of this file among the processed ones, 1
// for the first. That ordinal indexes INPUT_DATA and OUTPUT_DATA, which keep the full paths
// actually used.
INPUT_DATA.at(MIGR_ROW.theValue.subtract(ONE_NUM.theValue).intValue()).stringByte(new CobolVar[]{FULL_INP_FILENAME},new CobolVar[]{SPACES},new boolean[]{true},null,false);
OUTPUT_DATA.at(MIGR_ROW.theValue.subtract(ONE_NUM.theValue).intValue()).stringByte(new CobolVar[]{FULL_OUT_FILENAME},new CobolVar[]{SPACES},new boolean[]{true},null,false);
}
// CURR_ROW advances for every row, checked or not, so unchecked rows are skipped without using up
// a GDMGR row.
CURR_ROW.addToMe(1L);
} // end while
Factory.acceptFromTime().moveTo(TIME_END);
// Mass update is switched on before the layout changes and switched off once the title is set, so
// the hiding, moving and resizing below are applied together.
ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(ONE_NUM).endModify();
// The six progress controls are hidden, then the results label and grid are moved up and the grid
// is resized to fill the freed space.
ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine(STEP_OUTPUT_DIR.theValue.floatValue()).endModify();
ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines(GRID_LINES_NUM.theValue.floatValue(),false,false).modifyAtLine(GRID_AT_LINE_NUM.num().floatValue()).endModify();
try{RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{FIVE_NUM.byVal(),ONE_NUM.byVal()}));}catch(CallOverflowException ex){throw(new WrapperException(ex));}
SUMMARY.defaultInitialize();
LBPROGR_TITLE.defaultInitialize();
// The summary always lists the OK and different counts. The failed and incomplete counts are
// listed only when nonzero; when they are zero, the title gets noFailedMsg and incompleteZeroMsg
// instead.
MIGR_OK.moveTo(ZETA);
TRIM_NUM();
SUMMARY.stringByte(new CobolVar[]{MIGRATION_COMPLETED_MSG,DOUBLE_NEWLINE,VALX,migrationSummarySuffix},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
LBPROGR_TITLE.stringByte(new CobolVar[]{successfulPrefix,VALX,commaSpaceSeparator},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
MIGR_DIFF.moveTo(ZETA);
TRIM_NUM();
SUMMARY.stringByte(new CobolVar[]{SUMMARY,NEWLINE,VALX,filesDifferSuffix},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,DIFFERENT_PREFIX,VALX,commaSpaceSeparator},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
if(MIGR_FAILED.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue){
MIGR_FAILED.moveTo(ZETA);
TRIM_NUM();
SUMMARY.stringByte(new CobolVar[]{SUMMARY,NEWLINE,VALX,failedCountSuffix},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,failedLabel,VALX,commaSpaceSeparator},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
} else
{
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,noFailedMsg},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
}
if(MIGR_INC.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue){
MIGR_INC.moveTo(ZETA);
TRIM_NUM();
SUMMARY.stringByte(new CobolVar[]{SUMMARY,NEWLINE,VALX,incCountSuffix},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,INCOMPLETE_PREFIX,VALX},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
} else
{
LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE,incompleteZeroMsg},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
}
// The results footer is added when any file did not end OK.
if(MIGR_FAILED.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue||MIGR_INC.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue||MIGR_DIFF.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue) {
SUMMARY.stringByte(new CobolVar[]{SUMMARY,DOUBLE_NEWLINE,resultsFooter},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
}
CALC_TIME();
SUMMARY.stringByte(new CobolVar[]{SUMMARY,DOUBLE_NEWLINE,timeElapsedLabel,TIMEDIFF_MSG},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(ZERO_NUM).endModify();
// Icon choice: 1 when every processed file was OK, including a run with nothing checked; 2 when at
// least one file was OK and others were not; the value 3 when no file was OK.
if(MIGR_FAILED.theValue.lnUnscValue==ZERO_NUM.theValue.lnUnscValue&&MIGR_INC.theValue.lnUnscValue==ZERO_NUM.theValue.lnUnscValue&&MIGR_DIFF.theValue.lnUnscValue==ZERO_NUM.theValue.lnUnscValue) {
ScrFactory.getGUIMessageBox().setText(""+SUMMARY).setIcon(ONE_NUM).setAcceptTimeout(null).isCp(false).show(null);
} else if(MIGR_OK.theValue.lnUnscValue>ZERO_NUM.theValue.lnUnscValue) {
ScrFactory.getGUIMessageBox().setText(""+SUMMARY).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
} else {
ScrFactory.getGUIMessageBox().setText(""+SUMMARY).setIcon(STEP_EDBI_MAPPING).setAcceptTimeout(null).isCp(false).show(null);
}
// The back and exit buttons are re-enabled only after the message box returns.
ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
// Returns 0 in every case; per-file outcomes are reported only through the grid, counters and
// summary.
return 0;
}
} // end class ISMIGRATECBL
