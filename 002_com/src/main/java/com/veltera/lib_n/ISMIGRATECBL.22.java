package com.veltera.lib_n;

import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.XMLStream;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;

/**
 * Keeps every working value as an instance field, so the routines take no parameters and exchange
 * data only through these fields; each routine returns 0 and reports through fields such as
 * RETURN_CODE, SEARCH_RESULT or TIMEDIFF_MSG.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	/**
	 * On entry to SILENT_MODE this must carry the XML file path starting at position 9; the job
	 * loop later overwrites it with each input entry.
	 */
	private PicX PARA_1;
	private PicX PARA_2;
	private NumericVar EDBI_DIRLEVEL;
	private PicX EDBI_PREFIX;
	private PicX EDBI_MAPPING;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX ISS_DATABASE;
	private PicX ISS_MAPPING;
	private PicX SIGN_CONVENTION;
	private NumericVar ISS_DIRLEVEL;
	private NumericVar ISS_GRANT;
	private PicX DCI_DATABASE;
	private PicX DCI_USER;
	private PicX DCI_PWD;
	private NumericVar DCI_DIRLEVEL;
	private NumericVar DCI_CC;
	private PicX DCI_MAPPING;
	/**
	 * Loop counter used by both SILENT_MODE and CALL_OR_CMDLINE, so running one inside the other's
	 * loop would corrupt the count.
	 */
	private NumericVar I;
	private PicX ISMIGRATE_ERROR;
	private PicX CTREE_SERVER;
	private PicX CTREE_USER;
	private PicX CTREE_PASSWD;
	private PicX CTREE_DATEXT;
	private PicX CTREE_IDXEXT;
	private NumericVar CTREE_DATCMP;
	private NumericVar CTREE_IDXCMPL;
	private NumericVar CTREE_IDXCMPP;
	private NumericVar CTREE_ENCRYP;
	private PicX CTREE_TRANS;
	private NumericVar CTREE_BULKAD;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	private NumericVar MIGR_ROW;
	private PicX COMPR_TYPEX;
	private NumericVar COMPR_LEVEL;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private XMLStream OBJ_STREAM;
	private PicX ISMIGRATE_XML;
	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX CTREE_BULK_ADDITION_DATA;
	private PicX CTREE_DAT_COMPRESSION_DATA;
	private PicX ATTR_STRATEGY;
	private PicX ATTR_LEVEL;
	private PicX CTREE_DAT_EXT_DATA;
	private PicX CTREE_ENCRYPTION_DATA;
	private PicX CTREE_IDX_L_COMPRESSION_DATA;
	private PicX CTREE_IDX_P_COMPRESSION_DATA;
	private PicX CTREE_IDX_EXT_DATA;
	private PicX CTREE_PWD_DATA;
	private PicX CTREE_SERVER_DATA;
	private PicX CTREE_TRANSACTION_DATA;
	private PicX CTREE_USER_DATA;
	private PicX ISS_DIR_DATA;
	private PicX ISS_DATABASE_DATA;
	private PicX ISS_SIGN_CONV_DATA;
	private PicX ISS_DIRLEVEL_DATA;
	private PicX ISS_GRANT_DATA;
	private PicX DCI_DB_DATA;
	private PicX DCI_EFD_DATA;
	private PicX DCI_USER_DATA;
	private PicX DCI_PWD_DATA;
	private PicX DCI_MAPPING_DATA;
	private PicX DCI_DIRLEVEL_DATA;
	private PicX DCI_COMMITCOUNT_DATA;
	private PicX INPUT_CLASS_DATA;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX ISMIGRATE_STRIP_EXT_DATA;
	private PicX JDBC_DRIVER_DATA;
	private PicX JDBC_URL_DATA;
	private PicX EDBI_DIRLEVEL_DATA;
	private PicX EDBI_PREFIX_DATA;
	private PicX EDBI_MAPPING_DATA;
	private PicX MFC_PROG_DATA;
	private PicX OUTPUT_CLASS_DATA;
	private PicX VFC_PROG_DATA;
	private PicX RMC_PROG_DATA;
	/**
	 * Number of INPUT_DATA and OUTPUT_DATA entries SILENT_MODE processes; zero means ISMIGRATECMD
	 * is never called.
	 */
	private NumericVar JOB_COUNT;
	private PicX INPUT_DATA;
	private PicX OUTPUT_DATA;
	private NumericVar HH_START;
	private PicX WRK_MORE_INFO;
	private Process OBJ_PROCESS;
	private Throwable EXCEPTION_OBJECT;
	private StackTraceElement[] STACK_TRACE;
	/**
	 * Property key under which SILENT_MODE stores JDBC_URL_DATA, set together with the driver key.
	 */
	static final PicX LIT_JDBC_URL_KEY = Factory.getStrLiteral("jdbc.url");
	/**
	 * Numeric literal 1, used as the first job index, as the value that switches on input and
	 * output encryption, and as the C$LIST-ENVIRONMENT opening operation, among other uses.
	 */
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX LIT_LOGFILE_KEY = Factory.getStrLiteral("ismigrate_logfile");
	/**
	 * Receives ISMIGRATE_SKIP_DUPS_DATA in SILENT_MODE.
	 */
	static final PicX ignoreWriteErrorsKey = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final PicX stripExtensionKey = Factory.getStrLiteral("ismigrate_strip_extension");

	private final int SILENT_MODE()
	throws GotoException
	{
		// The stream is read from the trimmed path in PARA_1 from position 9 onward; this has to
		// happen before the job loop, which overwrites PARA_1.
		OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
		OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
		// Each settings group is applied only when its leading value is non-blank, so a section
		// absent from the file leaves the current configuration unchanged; the working fields are
		// filled first and SET_CTREE_CFG is invoked afterwards.
		if(CTREE_SERVER_DATA.compareTo(SPACES) != 0) {
			CTREE_SERVER_DATA.moveTo(CTREE_SERVER);
			CTREE_USER_DATA.moveTo(CTREE_USER);
			CTREE_PWD_DATA.moveTo(CTREE_PASSWD);
			CTREE_DAT_EXT_DATA.moveTo(CTREE_DATEXT);
			CTREE_IDX_EXT_DATA.moveTo(CTREE_IDXEXT);
			CTREE_DAT_COMPRESSION_DATA.moveTo(CTREE_DATCMP);
			CTREE_IDX_L_COMPRESSION_DATA.moveTo(CTREE_IDXCMPL);
			CTREE_IDX_P_COMPRESSION_DATA.moveTo(CTREE_IDXCMPP);
			CTREE_ENCRYPTION_DATA.moveTo(CTREE_ENCRYP);
			CTREE_TRANSACTION_DATA.moveTo(CTREE_TRANS);
			CTREE_BULK_ADDITION_DATA.moveTo(CTREE_BULKAD);
			ATTR_LEVEL.moveTo(COMPR_LEVEL);
			ATTR_STRATEGY.moveTo(COMPR_TYPEX);
			SET_CTREE_CFG();
		}
		if(DCI_DB_DATA.compareTo(SPACES) != 0) {
			DCI_DB_DATA.moveTo(DCI_DATABASE);
			DCI_USER_DATA.moveTo(DCI_USER);
			DCI_PWD_DATA.moveTo(DCI_PWD);
			DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
			DCI_EFD_DATA.moveTo(EFD_DIR);
			DCI_DIRLEVEL_DATA.moveTo(DCI_DIRLEVEL);
			DCI_COMMITCOUNT_DATA.moveTo(DCI_CC);
			SET_DCI_CFG();
		}
		if(ISS_DATABASE_DATA.compareTo(SPACES) != 0) {
			ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
			ISS_DIR_DATA.moveTo(ISS_DIR);
			ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
			ISS_DIRLEVEL_DATA.moveTo(ISS_DIRLEVEL);
			ISS_GRANT_DATA.moveTo(ISS_GRANT);
			ISS_MAPPING_DATA.moveTo(ISS_MAPPING);
			SET_ISS_CFG();
		}
		if(MFC_PROG_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{mfcProgramKey.toString()}, new String[]{MFC_PROG_DATA.toString()});
		}
		if(VFC_PROG_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{vfcConnectorProgramKey.toString()}, new String[]{VFC_PROG_DATA.toString()});
		}
		if(RMC_PROG_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{rmcProgramKey.toString()}, new String[]{RMC_PROG_DATA.toString()});
		}
		if(ISMIGRATE_SKIP_DUPS_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{ignoreWriteErrorsKey.toString()}, new String[]{ISMIGRATE_SKIP_DUPS_DATA.toString()});
		}
		if(ISMIGRATE_OPEN_EXTEND_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{openExtendProp.toString()}, new String[]{ISMIGRATE_OPEN_EXTEND_DATA.toString()});
		}
		if(ISMIGRATE_CHECK_REC_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{verifyRecordsKey.toString()}, new String[]{ISMIGRATE_CHECK_REC_DATA.toString()});
		}
		if(ISMIGRATE_STRIP_EXT_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{stripExtensionKey.toString()}, new String[]{ISMIGRATE_STRIP_EXT_DATA.toString()});
		}
		if(ISMIGRATE_ADD_BYTES_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{additionalBytesProp.toString()}, new String[]{ISMIGRATE_ADD_BYTES_DATA.toString()});
		}
		if(ISMIGRATE_HOOK_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{hookKey.toString()}, new String[]{ISMIGRATE_HOOK_DATA.toString()});
		}
		// The log setting and the log file name from ATTR_FILE are set as a pair, so ATTR_FILE is
		// consulted only when ISMIGRATE_LOG_DATA is non-blank.
		if(ISMIGRATE_LOG_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{loggingProp.toString()}, new String[]{ISMIGRATE_LOG_DATA.toString()});
			Factory.setEnv(new String[]{LIT_LOGFILE_KEY.toString()}, new String[]{ATTR_FILE.toString()});
		}
		// A non-blank driver also publishes JDBC_URL_DATA, even if that value is blank, and copies
		// the EDBI fields before SET_EDBI_CFG.
		if(JDBC_DRIVER_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{jdbcDriverPropKey.toString()}, new String[]{JDBC_DRIVER_DATA.toString()});
			Factory.setEnv(new String[]{LIT_JDBC_URL_KEY.toString()}, new String[]{JDBC_URL_DATA.toString()});
			EDBI_DIRLEVEL_DATA.moveTo(EDBI_DIRLEVEL);
			EDBI_MAPPING_DATA.moveTo(EDBI_MAPPING);
			EDBI_PREFIX_DATA.moveTo(EDBI_PREFIX);
			SET_EDBI_CFG();
		}
		// The key and the enabling flag ONE are set as a pair, for input here and for output in
		// the next block; a blank key leaves both properties untouched.
		if(JISAM_INPUT_ENCRYPTION_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{inputEncryptProp.toString()}, new String[]{ONE.toString()});
			Factory.setEnv(new String[]{inputEncryptionKeyProp.toString()}, new String[]{JISAM_INPUT_ENCRYPTION_DATA.toString()});
		}
		if(JISAM_ENCRYPTION_DATA.compareTo(SPACES) != 0) {
			Factory.setEnv(new String[]{outputEncryptionKeyKey.toString()}, new String[]{JISAM_ENCRYPTION_DATA.toString()});
			Factory.setEnv(new String[]{outputEncryptProp.toString()}, new String[]{ONE.toString()});
		}
		// These three properties are set on every run, blank or not, so INPUT_CLASS_DATA and
		// OUTPUT_CLASS_DATA always replace earlier values.
		Factory.setEnv(new String[]{inputFileIndexKey.toString()}, new String[]{INPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{outputFileIndexKey.toString()}, new String[]{OUTPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{noDirectoriesKey.toString()}, new String[]{oneCode.toString()});
		ONE.moveTo(I);
		while(I.theValue.lnUnscValue <= JOB_COUNT.tolong()) {
			INPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_1);
			OUTPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_2);
			// The progress bar and counters are cleared before each call so values left by the
			// previous job do not carry into the next one.
			OBJ_PROGRESS_BAR = null;
			LK_LABEL_OP.setZero();
			LK_LABEL_PERC.setZero();
			LK_LABEL_PROGRESS.setZero();
			LK_LABEL_ETA.setZero();
			MIGR_ROW.setZero();
			try { 
			    // The progress bar is passed as null and the other arguments by reference; each
			    // result replaces RETURN_CODE, and a nonzero code does not stop the loop, so
			    // afterwards only the last job's code remains. A CallOverflowException is rethrown
			    // wrapped in WrapperException, which leaves the loop.
			    RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[]{PARA_1.byRef(),PARA_2.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));}
			catch(CallOverflowException e){throw new WrapperException(e);}
			I.addToMe(1L);
		}
		return 0;
	}
	/**
	 * Computes the time elapsed between the *_START and *_END clock fields and renders it as text
	 * in TIMEDIFF_MSG.
	 */
	private final int CALC_TIME()
	throws GotoException
	{
		CC_DIFF.defaultInitialize();
		SS_DIFF.defaultInitialize();
		MM_DIFF.defaultInitialize();
		HH_DIFF.defaultInitialize();
		// Both times are flattened into one count by weighting hours, minutes and seconds with the
		// constNum360000, num6000 and num100 factors and adding the CC part; the start total is
		// then subtracted from the end total.
		CC_DIFF.set(HH_END.tolong() * constNum360000.theValue.lnUnscValue + MM_END.tolong() * num6000.theValue.lnUnscValue + 
					SS_END.tolong() * num100.theValue.lnUnscValue + CC_END.tolong() - (HH_START.tolong() *
					constNum360000.theValue.lnUnscValue + MM_START.tolong() * num6000.theValue.lnUnscValue + 
					SS_START.tolong() * num100.theValue.lnUnscValue + CC_START.tolong()), 0, false, false);
		// Whole seconds are CC_DIFF divided by num100; minutes are split off only when SS_DIFF
		// exceeds constNum60, and hours only when the resulting minutes exceed it too; otherwise
		// MM_DIFF and HH_DIFF keep their initialized values.
		SS_DIFF.set(CC_DIFF.theValue.divide(true, num100.theValue), false, false);
		if(SS_DIFF.num().compareTo(constNum60.theValue) > 0) {
			// SS_DIFF is overwritten last because both the remainder and the quotient come from
			// its old value; if constNum60 holds 60, SS_DIFF 3915 gives MM_DIFF 65 and SS_DIFF 15,
			// and the inner step then gives HH_DIFF 1 and MM_DIFF 5.
			CobolNum num = SS_DIFF.num().remainder(true, constNum60.num(), MM_DIFF.scale());
			MM_DIFF.set(SS_DIFF.num().divide(true, constNum60.num()), false, false);
			SS_DIFF.set(num, false, false);
			if(MM_DIFF.theValue.lnUnscValue > constNum60.theValue.lnUnscValue) {
					CobolNum num_0 = MM_DIFF.num().remainder(true, constNum60.num(), HH_DIFF.scale());
					HH_DIFF.set(MM_DIFF.num().divide(true, constNum60.num()), false, false);
					MM_DIFF.set(num_0, false, false);
			}
		}
		// Hours and minutes enter the message only when greater than zero, while seconds are
		// always added, so a 15-second gap yields only the seconds part.
		TIMEDIFF_MSG.defaultInitialize();
		if(HH_DIFF.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
			HH_DIFF.moveTo(ZETA);
			TRIM_NUM();
			// TIMEDIFF_MSG is listed as its own first source, so each part is added after the text
			// already built.
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, hoursSeparator}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		}
		if(MM_DIFF.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
			MM_DIFF.moveTo(ZETA);
			TRIM_NUM();
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, minutesSuffix}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		}
		SS_DIFF.moveTo(ZETA);
		TRIM_NUM();
		TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, secondsSuffix}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		return 0;
	}
	/**
	 * Turns the number in ZETA into text in VALX: if the last two characters equal dotZeroLiteral
	 * they are blanked, then C$TRIM is called on VALX.
	 */
	private final int TRIM_NUM()
	throws GotoException
	{
		ZETA.moveTo(VALX);
		// The start position is the length minus 1, so the final two characters are compared; for
		// a 10-character VALX, positions 9 and 10 are tested and, on a match, replaced with
		// spaces.
		if(VALX.sub(Functions.length(VALX).num().subtract(ONE.theValue).intValue(), 2).compareTo(dotZeroLiteral) == 0) {
			Factory.subMv(Factory.SPACE, VALX, Functions.length(VALX).num().subtract(ONE.theValue).intValue(), 2, false);
		}
		try { 
		    RETURN_CODE.set(Factory.call("C$TRIM",null,new CobolVar[]{VALX.byRef()}));}
		catch(CallOverflowException e){throw new WrapperException(e);}
		return 0;
	}
	/**
	 * Leaves SEARCH_RESULT at 1 when CONNECTOR_PROGRAM is an existing path, when the lookup
	 * command succeeds, or when it cannot be run; sets it to 2 with a text in MESSAGGIO when the
	 * command exits above zero.
	 */
	private final int CHECK_EXE()
	throws GotoException
	{
		SEARCH_RESULT.set(1L);
		// An existing file ends the check at once, so no external command is run.
		if((new File(CONNECTOR_PROGRAM.toString().trim())).exists()) {
			return 0;
		}
		W_CMD.defaultInitialize();
		// Any OPERATING_SYSTEM value outside this list of Windows names gets LIT_TYPE_PREFIX
		// before the program, and the listed ones get whereClausePrefix; the program name is taken
		// with SPACES as its delimiter.
		if(OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0 &&
				OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) != 0 &&
				OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0 &&
				OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) != 0 &&
				OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0 &&
				OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0 &&
				OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN11_NAME ) != 0) {
			W_CMD.stringByte(new CobolVar[]{LIT_TYPE_PREFIX, CONNECTOR_PROGRAM}, new CobolVar[]{null, SPACES}, new boolean[]{false, true}, null, false);
		} else {
			W_CMD.stringByte(new CobolVar[]{whereClausePrefix, CONNECTOR_PROGRAM}, new CobolVar[]{null, SPACES}, new boolean[]{false, true}, null, false);
		}
		try {
			// Runtime.exec with a single string splits the command on whitespace, and waitFor
			// blocks until the process ends, so the exit value read next is final.
			OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
			OBJ_PROCESS.waitFor();
			ERRORLEVEL.set(OBJ_PROCESS.exitValue());
			if(ERRORLEVEL.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
				MESSAGGIO.stringByte(new CobolVar[]{Functions.trim(CONNECTOR_PROGRAM), LIT_COMMAND_NOT_FOUND}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				SEARCH_RESULT.set(2L);
			}
		} catch(Exception e) {
			// A failure to start or wait is kept in EXCEPTION_OBJECT, and SEARCH_RESULT stays 1.
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}
	/**
	 * Walks the runtime environment list and unsets every entry whose first 23 characters equal
	 * easydbConnectionNamePrefix.
	 */
	private final int REMOVE_CONNECTION_NAMES()
	throws GotoException
	{
		// Operation 1 returns a handle kept in H_ENV; operation 2 uses it to fetch the next name
		// and value, and operation 3 hands it back once the walk is over.
		try {
			((CobolVar)Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{ONE.byVal()})).moveTo(H_ENV);}
		catch(CallOverflowException e){throw new WrapperException(e);}
		while(true) {
			if(null != null) {
				break;
			}
			try { 
			    RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{NUM_2.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));}
			catch(CallOverflowException e){throw new WrapperException(e);}
			// A blank ENV_NAME marks the end of the list and stops the walk.
			if(ENV_NAME.compareTo(SPACES) != 0) {
				if(ENV_NAME.sub(1, 23).compareTo(easydbConnectionNamePrefix) == 0) {
					try { 
					    RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[]{ENV_NAME.byRef()}));}
					catch(CallOverflowException e){throw new WrapperException(e);}
				}
			} else {
				break;
			}
		}
		try { 
		    RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{NUM_3.byVal(),H_ENV.byRef()}));}
		catch(CallOverflowException e){throw new WrapperException(e);}
		return 0;
	}
	private final int PRINT_VERSION()
	throws GotoException
	{
		try { 
		    RETURN_CODE.set(Factory.call("C$VERSION",null,new CobolVar[]{VERSION.byRef()}));}
		catch(CallOverflowException e){throw new WrapperException(e);}
		ScrFactory.getGUIMessageBox().setText(""+VERSION+CRLF+copyrightNotice).setTitle(isMigrateProductName).setAcceptTimeout(null).isCp(true).show(null);
		return 0;
	}
	// Inspects the current stack trace to tell whether ISMIGRATE was started from the
	// command line (main / application server) or called by another program.
	private final int CALL_OR_CMDLINE()
	throws GotoException
	{
		// MAIN_OR_CALLED starts as spaces so that afterwards it shows whether any frame matched.
		SPACES.moveTo(MAIN_OR_CALLED);
		// getStackTrace lists frames innermost first, so the frame at I + 1 is the caller of the
		// frame at I.
		STACK_TRACE = Thread.currentThread().getStackTrace();
		NUM_TRACE_LINES.set(STACK_TRACE.length);
		NUM_TRACE_LINES.subFromMe(1L);
		NUM_0.moveTo(I);
		while(I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue) {
			if(STACK_TRACE[I.theValue.intValue()].getClassName().equals("com.veltera.lib.ISMIGRATE") ||
					STACK_TRACE[I.theValue.intValue()].getClassName().equals("com.veltera.lib_n.ISMIGRATE")) {
				if(STACK_TRACE[I.theValue.intValue()].getMethodName().equals("call")) {
					// A call method entered from ClientThread.runProgramImpl is treated like a
					// main entry and gets codeM; a call from anywhere else gets cLiteral.
					if(STACK_TRACE[I.theValue.add(ONE.theValue).intValue()].getClassName().equals("com.veltera.as.ClientThread") &&
							STACK_TRACE[I.theValue.add(ONE.theValue).intValue()].getMethodName().equals("runProgramImpl")) {
						Factory.cp(codeM.getMemory(), MAIN_OR_CALLED.getMemory(), 4207);
						break;
					} else {
						Factory.cp(cLiteral.getMemory(), MAIN_OR_CALLED.getMemory(), 4207);
						break;
					}
				} else if(STACK_TRACE[I.theValue.intValue()].getMethodName().equals("main")) {
					// Reaching ISMIGRATE through main also gives codeM; the first matching frame
					// decides, and the scan stops there.
					Factory.cp(codeM.getMemory(), MAIN_OR_CALLED.getMemory(), 4207);
					break;
				}
			}
			I.addToMe(1L);
		}
		// With no matching frame, MAIN_OR_CALLED stays blank and unknownContextMessage is written
		// to standard error.
		if(MAIN_OR_CALLED.compareTo(SPACES) == 0) {
			Factory.displayUponSysErr(true, ""+unknownContextMessage, true);
		}
		return 0;
	}

}
