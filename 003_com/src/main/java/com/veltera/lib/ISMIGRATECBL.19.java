package com.veltera.lib;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

public class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass {
	private NumericVar RETURN_CODE;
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
	private PicX ISMIGRATE_NO_ALPHABET_DATA;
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
	private NumericVar JOB_COUNT;
	private PicX INPUT_DATA;
	private PicX OUTPUT_DATA;
	private NumericVar HH_START;
	private PicX VALX;
	private PicX WRK_MORE_INFO;
	static final PicX $653$ = Factory.getStrLiteral("jdbc.url");
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $687$ = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $786$ = Factory.getStrLiteral("ismigrate_ignore_write_errors");

	// Reads the job description from an XML file, applies its settings and runs every migration job.
	private final int SILENT_MODE() throws GotoException {
		OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
		// The XML path is the text of PARA_1 from the ninth character on, trimmed. Every *_DATA
		// field tested below is filled by this read.
		OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
		// Each settings group is applied only when its XML value compares unequal to $277$. A
		// group left out of the XML leaves the runtime's current configuration untouched.
		if (CTREE_SERVER_DATA.compareTo($277$) != 0) {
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
			// SET_CTREE_CFG is called only after every CTREE field and both compression attributes
			// have been filled.
			SET_CTREE_CFG();
		}
		if (DCI_DB_DATA.compareTo($277$) != 0) {
			DCI_DB_DATA.moveTo(DCI_DATABASE);
			DCI_USER_DATA.moveTo(DCI_USER);
			DCI_PWD_DATA.moveTo(DCI_PWD);
			DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
			DCI_EFD_DATA.moveTo(EFD_DIR);
			DCI_DIRLEVEL_DATA.moveTo(DCI_DIRLEVEL);
			DCI_COMMITCOUNT_DATA.moveTo(DCI_CC);
			SET_DCI_CFG();
		}
		if (ISS_DATABASE_DATA.compareTo($277$) != 0) {
			ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
			ISS_DIR_DATA.moveTo(ISS_DIR);
			ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
			ISS_DIRLEVEL_DATA.moveTo(ISS_DIRLEVEL);
			ISS_GRANT_DATA.moveTo(ISS_GRANT);
			byte[] memory = ISS_MAPPING.getMemory();
			System.arraycopy(memory, 0, memory, 0, 4098);
			SET_ISS_CFG();
		}
		if (MFC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$619$.toString()}, new String[]{MFC_PROG_DATA.toString()});
		}
		if (VFC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$613$.toString()}, new String[]{VFC_PROG_DATA.toString()});
		}
		if (RMC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$616$.toString()}, new String[]{RMC_PROG_DATA.toString()});
		}
		if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($277$) != 0) {
			// The value is stored under the name "ismigrate_ignore_write_errors".
			Factory.setEnv(new String[]{$786$.toString()}, new String[]{ISMIGRATE_SKIP_DUPS_DATA.toString()});
		}
		if (ISMIGRATE_OPEN_EXTEND_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$371$.toString()}, new String[]{ISMIGRATE_OPEN_EXTEND_DATA.toString()});
		}
		if (ISMIGRATE_NO_ALPHABET_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$372$.toString()}, new String[]{ISMIGRATE_NO_ALPHABET_DATA.toString()});
		}
		if (ISMIGRATE_CHECK_REC_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$787$.toString()}, new String[]{ISMIGRATE_CHECK_REC_DATA.toString()});
		}
		if (ISMIGRATE_STRIP_EXT_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$788$.toString()}, new String[]{ISMIGRATE_STRIP_EXT_DATA.toString()});
		}
		if (ISMIGRATE_ADD_BYTES_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$685$.toString()}, new String[]{ISMIGRATE_ADD_BYTES_DATA.toString()});
		}
		if (ISMIGRATE_HOOK_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$367$.toString()}, new String[]{ISMIGRATE_HOOK_DATA.toString()});
		}
		if (ISMIGRATE_LOG_DATA.compareTo($277$) != 0) {
			// The log setting and "ismigrate_logfile" are always set together. The file name is
			// taken from ATTR_FILE only when log data is present.
			Factory.setEnv(new String[]{$686$.toString()}, new String[]{ISMIGRATE_LOG_DATA.toString()});
			Factory.setEnv(new String[]{$687$.toString()}, new String[]{ATTR_FILE.toString()});
		}
		if (JDBC_DRIVER_DATA.compareTo($277$) != 0) {
			// "jdbc.url" is set only inside this block, so a URL given without a driver is never
			// applied.
			Factory.setEnv(new String[]{$652$.toString()}, new String[]{JDBC_DRIVER_DATA.toString()});
			Factory.setEnv(new String[]{$653$.toString()}, new String[]{JDBC_URL_DATA.toString()});
			EDBI_DIRLEVEL_DATA.moveTo(EDBI_DIRLEVEL);
			EDBI_MAPPING_DATA.moveTo(EDBI_MAPPING);
			EDBI_PREFIX_DATA.moveTo(EDBI_PREFIX);
			SET_EDBI_CFG();
		}
		if (JISAM_INPUT_ENCRYPTION_DATA.compareTo($277$) != 0) {
			// $22$ is the literal 1, so this flag is set to 1 alongside the input encryption
			// value.
			Factory.setEnv(new String[]{$783$.toString()}, new String[]{$22$.toString()});
			Factory.setEnv(new String[]{$628$.toString()}, new String[]{JISAM_INPUT_ENCRYPTION_DATA.toString()});
		}
		if (JISAM_ENCRYPTION_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$650$.toString()}, new String[]{JISAM_ENCRYPTION_DATA.toString()});
			Factory.setEnv(new String[]{$784$.toString()}, new String[]{$22$.toString()});
		}
		// Unlike the optional settings above, the input and output classes are always set, even
		// when the XML leaves them unfilled.
		Factory.setEnv(new String[]{$630$.toString()}, new String[]{INPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{$651$.toString()}, new String[]{OUTPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{$565$.toString()}, new String[]{$597$.toString()});
		// Jobs are numbered from 1 and run up to JOB_COUNT inclusive. A JOB_COUNT of zero runs no
		// job.
		$22$.moveTo(I);
		while (I.theValue.lnUnscValue <= JOB_COUNT.tolong()) {
			INPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_1);
			OUTPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_2);
			// Each job starts with zeroed counters and no progress bar object, so nothing carries
			// over from the previous job.
			OBJ_PROGRESS_BAR = null;
			LK_LABEL_OP.setZero();
			LK_LABEL_PERC.setZero();
			LK_LABEL_PROGRESS.setZero();
			LK_LABEL_ETA.setZero();
			MIGR_ROW.setZero();
			try {
				// The loop never stops on a failing job. After the loop, RETURN_CODE holds only
				// the last job's result.
				RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
						new Object[]{PARA_1.byRef(), PARA_2.byRef(), LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR,
						LK_LABEL_PERC.byRef(), LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(), ISMIGRATE_ERROR.byRef(),
						WRK_MORE_INFO.byRef()}));
			} catch (CallOverflowException e) {
				// A call overflow ends the loop, and any remaining jobs are not run.
				throw new WrapperException(e);
			}
			I.addToMe(1L);
		}
		return 0;
	}

	// Builds TIMEDIFF_MSG from the elapsed time between the start and end timestamps.
	private final int CALC_TIME() throws GotoException {
		CC_DIFF.defaultInitialize();
		SS_DIFF.defaultInitialize();
		MM_DIFF.defaultInitialize();
		HH_DIFF.defaultInitialize();
		// Both timestamps are folded into single counts using the multipliers $870$, $871$ and
		// $251$. The start count is then subtracted from the end count.
		CC_DIFF.set(HH_END.tolong() * $870$.theValue.lnUnscValue + MM_END.tolong() * $871$.theValue.lnUnscValue
				+ SS_END.tolong() * $251$.theValue.lnUnscValue + CC_END.tolong() - (HH_START.tolong()
				* $870$.theValue.lnUnscValue + MM_START.tolong() * $871$.theValue.lnUnscValue
				+ SS_START.tolong() * $251$.theValue.lnUnscValue + CC_START.tolong()), 0, false, false);
		// Only whole multiples of $251$ are kept. The remainder does not appear in the message.
		SS_DIFF.set(CC_DIFF.theValue.divide(true, $251$.theValue), false, false);
		// Splitting happens only when the value is strictly greater than $508$. A value equal to
		// $508$ stays in SS_DIFF.
		if (SS_DIFF.num().compareTo($508$.theValue) > 0) {
			// The remainder is taken before SS_DIFF is overwritten, because the division on the
			// next line still reads the old value.
			CobolNum secondsLeft = SS_DIFF.num().remainder(true, $508$.num(), MM_DIFF.scale());
			MM_DIFF.set(SS_DIFF.num().divide(true, $508$.num()), false, false);
			SS_DIFF.set(secondsLeft, false, false);
			if (MM_DIFF.theValue.lnUnscValue > $508$.theValue.lnUnscValue) {
				CobolNum minutesLeft = MM_DIFF.num().remainder(true, $508$.num(), HH_DIFF.scale());
				HH_DIFF.set(MM_DIFF.num().divide(true, $508$.num()), false, false);
				MM_DIFF.set(minutesLeft, false, false);
			}
		}
		TIMEDIFF_MSG.defaultInitialize();
		// Hours and minutes are added only when greater than $20$. Seconds are always appended.
		if (HH_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			HH_DIFF.moveTo(ZETA);
			TRIM_NUM();
			// TIMEDIFF_MSG is both the target and the first source, so each piece is appended
			// after the earlier ones.
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $872$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		if (MM_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			MM_DIFF.moveTo(ZETA);
			TRIM_NUM();
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $873$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		SS_DIFF.moveTo(ZETA);
		TRIM_NUM();
		TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $874$}, new CobolVar[]{null, null, null},
				new boolean[]{false, false, false}, null, false);
		return 0;
	}

	// Copies ZETA into VALX, blanks a matching two-character tail and trims the result.
	private final int TRIM_NUM() throws GotoException {
		ZETA.moveTo(VALX);
		// Positions are 1-based, so starting at length minus 1 with a length of 2 covers the last
		// two characters of VALX.
		if (VALX.sub((int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2)
				.compareTo($875$) == 0) {
			Factory.subMv(Factory.SPACE, VALX,
					(int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2, false);
		}
		try {
			RETURN_CODE.set(Factory.call("C$TRIM", null, new CobolVar[]{VALX.byRef()}));
			return 0;
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	}

	// Sets SEARCH_RESULT to 2 when the connector program can be found neither as a file nor by the system command.
	private final int CHECK_EXE() throws GotoException {
		// SEARCH_RESULT stays 1 when the file exists, when the command succeeds, and when the
		// command cannot be run at all.
		SEARCH_RESULT.set(1L);
		if (new File(CONNECTOR_PROGRAM.toString().trim()).exists()) {
			return 0;
		}
		W_CMD.defaultInitialize();
		// $877$ is the command prefix for any of the listed OPERATING_SYSTEM values. $878$ is used
		// for all others.
		if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0
				&& OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0
				&& OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0
				&& OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0
				&& OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0
				&& OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0
				&& OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
			W_CMD.stringByte(new CobolVar[]{$878$, CONNECTOR_PROGRAM}, new CobolVar[]{null, $277$},
					new boolean[]{false, true}, null, false);
		} else {
			W_CMD.stringByte(new CobolVar[]{$877$, CONNECTOR_PROGRAM}, new CobolVar[]{null, $277$},
					new boolean[]{false, true}, null, false);
		}
		try {
			OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
			// This blocks until the command finishes. Only after that is exitValue read.
			OBJ_PROCESS.waitFor();
			ERRORLEVEL.set(OBJ_PROCESS.exitValue());
			// An exit code greater than $20$ counts as not found.
			if (ERRORLEVEL.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
				MESSAGGIO.stringByte(new CobolVar[]{Functions.trim(CONNECTOR_PROGRAM), $883$},
						new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				SEARCH_RESULT.set(2L);
			}
		} catch (Exception e) {
			// The exception is only kept, and SEARCH_RESULT keeps its value of 1.
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}

	// Walks the runtime environment and unsets every entry whose name starts with the connection prefix.
	private final int REMOVE_CONNECTION_NAMES() throws GotoException {
		try {
			((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		while (true) {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null,
						new Object[]{$23$.byVal(), H_ENV.byRef(), ENV_NAME.byRef(), ENV_VALUE.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// A name equal to $277$ ends the walk. Only then is the handle closed.
			if (ENV_NAME.compareTo($277$) != 0) {
				// Only the first 23 characters of the name are compared with $884$.
				if (ENV_NAME.sub(1, 23).compareTo($884$) == 0) {
					try {
						RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ENV_NAME.byRef()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
				}
				continue;
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(), H_ENV.byRef()}));
				return 0;
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
	}

	private final int PRINT_VERSION() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$VERSION", null, new CobolVar[]{VERSION.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		ScrFactory.getGUIMessageBox().setText("" + VERSION + $704$ + "Copyright (c) 2005-2016 Example Vendor").setTitle($886$)
				.setAcceptTimeout(null).isCp(false).show(null);
		return 0;
	}

	// Inspects the call stack to tell whether the program was started from the command line or called.
	private final int CALL_OR_CMDLINE() throws GotoException {
		// $277$ is both the reset value and the unknown marker tested at the end.
		$277$.moveTo(MAIN_OR_CALLED);
		STACK_TRACE = Thread.currentThread().getStackTrace();
		NUM_TRACE_LINES.set(STACK_TRACE.length);
		NUM_TRACE_LINES.subFromMe(1L);
		$20$.moveTo(I);
		while (I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue) {
			// An ISMIGRATE frame is accepted from either package.
			if (STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib.ISMIGRATE")
					|| STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib_n.ISMIGRATE")) {
				if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("call")) {
					// The frame just above call is its caller. A call made from
					// ClientThread.runProgramImpl is treated like a start from main.
					if (STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getClassName()
							.equals("com.veltera.as.ClientThread") && STACK_TRACE[(int) (I.theValue.lnUnscValue
							+ $22$.theValue.lnUnscValue)].getMethodName().equals("runProgramImpl")) {
						Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
						break;
					}
					// Any other caller of call is marked $247$.
					Factory.cp($247$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
					break;
				}
				if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("main")) {
					Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
					break;
				}
			}
			I.addToMe(1L);
		}
		// When no matching frame is found, MAIN_OR_CALLED keeps $277$ and a message goes to
		// standard error.
		if (MAIN_OR_CALLED.compareTo($277$) == 0) {
			Factory.displayUponSysErr(true, "Unknown context", true);
		}
		return 0;
	}
}
