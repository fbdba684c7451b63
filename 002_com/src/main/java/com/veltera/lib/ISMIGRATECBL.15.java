/*
 * Validates the settings of a file-migration screen: the output, log, ISS and EFD folders, the
 * input and output connector programs, and whether the chosen pair of file connectors may be
 * migrated between. Every routine returns 0 and reports through shared fields instead. A failed
 * folder check shows a message box and sets ACCEPT_CONTROL to 4 and CONTROL_ID to 702, 801, 802 or
 * 804. The connector and pair checks set FINDEX_OK to 0 and leave their text in MESSAGGIO. Folder
 * checks copy their path into THE_DIR and call CHECK_DIR, which answers in SEARCH_RESULT, so both
 * fields must be set and read right around each call.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * All working values are instance fields, so the routines share one set of values and their
 * results depend on the order in which they are called.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	/**
	 * Connector descriptions chosen for input and output; only their first 128 bytes are compared
	 * against the description constants.
	 */
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private NumericVar FINDEX_OK;
	/**
	 * Message text for the connector and pair checks; CHECK_INPUT_CONNECTOR and CHECK_MIGR_ALLOWED
	 * reset it before testing.
	 */
	private PicX MESSAGGIO;
	/**
	 * Folder paths held as 256-byte fields; each is copied whole into THE_DIR before a listing
	 * test.
	 */
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	/**
	 * Path that CHECK_DIR tests; callers fill it just before each call, and CHECK_LOG_DIR clears
	 * it before deriving a folder.
	 */
	private PicX THE_DIR;
	/**
	 * Value returned by the first C$LIST-DIRECTORY call; anything below 1 means the folder could
	 * not be listed.
	 */
	private NumericVar HDIR;
	private PicX PATTERN;
	/**
	 * 1-based character position used by the backward scan in CHECK_LOG_DIR.
	 */
	private NumericVar I;
	private PicX CONNECTOR_PROGRAM;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Set to 1 or 2 by CHECK_DIR and read as 2 = failure after CHECK_EXE; the warning box in
	 * CHECK_OUT_DIR also stores the user's answer here, replacing the folder result.
	 */
	private NumericVar SEARCH_RESULT;
	private PicX W_LOGFILE;
	/**
	 * Only when this equals "L" does CHECK_OUT_DIR test the output folder and consider the
	 * same-folder warning.
	 */
	private PicX CTREE_HOST;
	/**
	 * EFCTROUT and EFOUTDIR hold the output folder for different connector kinds; PBNEXT7 is the
	 * button the output checks enable or disable.
	 */
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	 final static PicX  CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	 /**
	  * ONE_NUM and TWO_NUM double as listing operation, loop bound, failure value of
	  * SEARCH_RESULT, message icon and box type.
	  */
	 final static NumericVar  ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	 final static NumericVar  TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	 /**
	  * Passed as the operation code of the second C$LIST-DIRECTORY call in CHECK_DIR.
	  */
	 final static NumericVar  STEP_EDBI_MAPPING = Factory.getNumLiteral(3L, 1, 0, false);
	 final static PicX  WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	 final static PicX  DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	 final static PicX  INVALID_DIRECTORY_MSG = Factory.getStrLiteral("Invalid directory!");
	 final static PicX  CONTINUE_PROMPT_MSG = Factory.getStrLiteral("Do you wish to continue anyaway?");
	 final static PicX  MISSING_CONNECTOR_MSG = Factory.getStrLiteral("Please provide file connector program");
	 final static PicX  SAME_FOLDER_WARNING = Factory.getStrLiteral("The input and output directories are thesame folder.");
	 final static PicX  WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	 final static PicX  MISSING_ISS_DIR_MSG = Factory.getStrLiteral("Please provide iss dictionary folder");
	 final static PicX  FSCSC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	 final static PicX  LITERAL_L = Factory.getStrLiteral("L");
	 final static PicX  WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	 final static PicX  WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	 final static PicX  CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	 final static PicX  WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	 final static PicX  SLASH = Factory.getStrLiteral("/");
	 final static PicX  WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	 final static PicX  MISSING_LOG_FILE_MSG = Factory.getStrLiteral("Plesae provide log file name");
	 final static PicX  MISSING_EFD_DIR_MSG = Factory.getStrLiteral("Please provide EFD dictionary folder");
	 /**
	  * Start position of the backward scan in CHECK_LOG_DIR, matching the 256 bytes compared for
	  * W_LOGFILE.
	  */
	 final static NumericVar  LENGTH_256 = Factory.getNumLiteral(256L, 3, 0, false);
	 final static PicX  WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	 final static PicX  SPACES = Factory.getFigurativeSpace();
	 /**
	  * Carriage return and line feed that split the same-folder warning into three lines.
	  */
	 final static PicX  CRLF_TEXT = Factory.getStrLiteral(new byte[] {13,10});
	 final static PicX  CTREE_STANDARD_CONNECTOR = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	 final static PicX  BACKSLASH = Factory.getStrLiteral("\\");
	 final static PicX  WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	 final static PicX  WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	 final static PicX  WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	 final static PicX  MIGRATION_NOT_ALLOWED_MSG = Factory.getStrLiteral("This kind of migration is not allowed");
	 final static PicX  WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	 final static PicX  OVERWRITE_RISK_MSG = Factory.getStrLiteral("You should not use the same folder in order to avoid the risk of file overwriting");
	 final static PicX  WINDOWS_8_1 = Factory.getStrLiteral("Windows 8.");
	 final static PicX  WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	 final static PicX  EASYDB_BRIDGE_LABEL = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	 final static PicX  WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	/**
	 * Reads the EFOUTDIR field into OUTPUT_DIR and keeps PBNEXT7 enabled only while that field
	 * holds something other than spaces; clearing the field disables the button.
	 */
	private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment()
			.inquireControl(EFOUTDIR)
			.getUsing(OUTPUT_DIR, "NO_TABLE")
			.endInquire();
		if (Factory.cmp(OUTPUT_DIR.getMemory(),
		                0, 256, SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			ScrFactory.getGUIEnviroment()
				.modifyControl(PBNEXT7)
				.modifyEnabled(false)
				.endModify();
		}
		else {
			ScrFactory.getGUIEnviroment()
				.modifyControl(PBNEXT7)
				.modifyEnabled(true)
				.endModify();
		}
		return 0;
	}

	/**
	 * Takes the output folder from the control that matches the output connector, then, only when
	 * CTREE_HOST is "L", checks that the folder can be listed and warns when it is also the input
	 * folder.
	 */
	private final int CHECK_OUT_DIR() throws GotoException {
		// The three descriptions CTREE_STANDARD_CONNECTOR, CTREEJ_DESCRIPTION and
		// FSCSC_CONNECTOR_DESCRIPTION take the folder from EFCTROUT; every other output connector
		// uses EFOUTDIR.
		if (Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, CTREE_STANDARD_CONNECTOR.getMemory(),
		                0, CTREE_STANDARD_CONNECTOR.length()) == 0
				|| Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, CTREEJ_DESCRIPTION.getMemory(),
		                0, CTREEJ_DESCRIPTION.length()) == 0
				|| Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(),
		                0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0) {
			ScrFactory.getGUIEnviroment()
				.inquireControl(EFCTROUT)
				.getUsing(OUTPUT_DIR, "NO_TABLE")
				.endInquire();
		}
		else {
			ScrFactory.getGUIEnviroment()
				.inquireControl(EFOUTDIR)
				.getUsing(OUTPUT_DIR, "NO_TABLE")
				.endInquire();
		}
		// Any other CTREE_HOST value returns here, skipping both the listing test and the
		// same-folder warning.
		if (CTREE_HOST.compareTo(LITERAL_L) != 0) {
			return 0;
		}
		System.arraycopy(OUTPUT_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		// On a failed listing PBNEXT7 is left as it was rather than disabled, and the same-folder
		// test below still runs.
		if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(702L);
		}
		else {
			ScrFactory.getGUIEnviroment()
				.modifyControl(PBNEXT7)
				.modifyEnabled(true)
				.endModify();
		}
		// Warn when input and output are the same folder; the folder names are compared case-insensitively on Windows
		if ((Factory.cmp(INPUT_DIR.getMemory(),
		                 0, OUTPUT_DIR.getMemory(),
		                 0, 256) == 0)
				&& (Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                 0, EASYDB_BRIDGE_LABEL.length()) == 0
				 || Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                 0, EASYDB_BRIDGE_LABEL.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0
				) == false
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_8_1) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0
				 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0)
				|| (Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0)
				&& (Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                 0, EASYDB_BRIDGE_LABEL.length()) == 0
				 || Factory.cmp(IN_FINDEX.getMemory(),
		                 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                 0, EASYDB_BRIDGE_LABEL.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0
				) == false
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0
				 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)) {
			// The test has two alternatives because && binds tighter than ||: byte-exact equal
			// paths on a system not in the Windows list, or paths equal after upper-casing on a
			// listed Windows system. In both, the warning is skipped when either connector is
			// CASEMAKER_DBMAKER_CONNECTOR, EASYDB_BRIDGE_LABEL or DCIC_CONNECTOR_DESCRIPTION.
			// Example: input C:\Data and output c:\data on Windows 10 with other connectors shows
			// it. The answer overwrites SEARCH_RESULT.
			ScrFactory.getGUIMessageBox()
				.setText("" + SAME_FOLDER_WARNING + CRLF_TEXT
				+ OVERWRITE_RISK_MSG + CRLF_TEXT
				+ CONTINUE_PROMPT_MSG)
				.setType(TWO_NUM)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(SEARCH_RESULT);
		}
		return 0;
	}

	/**
	 * Checks that a log file name is given and that its folder part, if any, can be listed; both
	 * failures set ACCEPT_CONTROL 4 and CONTROL_ID 804.
	 */
	private final int CHECK_LOG_DIR() throws GotoException {
		if (Factory.cmp(W_LOGFILE.getMemory(),
		                0, 256, SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			ScrFactory.getGUIMessageBox()
				.setText("" + MISSING_LOG_FILE_MSG)
				.setIcon(TWO_NUM)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}
		// Take the directory part of the log file path: everything before the last separator
		THE_DIR.setSpace();
		// Scans from position 256 down to 2; position 1 is never tested, so a bare file name, or
		// one whose only separator is its first character, leaves THE_DIR blank.
		LENGTH_256.moveTo(
		    I);
		while (I.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) {
			if (Factory.cmp(W_LOGFILE.getMemory(),
			                0 + I.theValue.intValue() - 1, 1, BACKSLASH.getMemory(),
			                0, BACKSLASH.length()) == 0
					|| Factory.cmp(W_LOGFILE.getMemory(),
			                0 + I.theValue.intValue() - 1, 1, SLASH.getMemory(),
			                0, SLASH.length()) == 0) {
				// Example: for C:\logs\run.log the last separator is at position 8, so the first 7
				// characters, C:\logs, go into THE_DIR.
				Factory.subMv(W_LOGFILE, 1, I.theValue.subtract(ONE_NUM.theValue).intValue(),
				          false, THE_DIR, 1, 0, true);
				// Stopping at the first hit keeps the rightmost separator, since the scan runs
				// from the end.
				break;
			}
			I.addToMe(-1l);
		}
		// A blank THE_DIR means no folder part was found, and the log file is accepted without a
		// listing test.
		if (Factory.cmp(THE_DIR.getMemory(),
		                0, 256, SPACES.getMemory(),
		                0, SPACES.length()) != 0) {
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(804L);
			}
		}
		return 0;
	}

	/**
	 * Sets FINDEX_OK to 1 and clears MESSAGGIO, then drops FINDEX_OK to 0 when no input connector
	 * program is given or when CHECK_EXE leaves SEARCH_RESULT at 2; only the blank case puts text
	 * in MESSAGGIO.
	 */
	private final int CHECK_INPUT_CONNECTOR() throws GotoException {
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		if (Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(),
		                0, 256, SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			MISSING_CONNECTOR_MSG.moveTo(
			    MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		// CHECK_EXE works on CONNECTOR_PROGRAM, so the program name is copied there first.
		System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}
		return 0;
	}

	/**
	 * Same test for the output program, but it neither sets FINDEX_OK to 1 nor clears MESSAGGIO,
	 * so it can only lower FINDEX_OK and keeps any earlier message; run after
	 * CHECK_INPUT_CONNECTOR, it combines both results.
	 */
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException {
		if (Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(),
		                0, 256, SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			MISSING_CONNECTOR_MSG.moveTo(
			    MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}
		return 0;
	}

	/**
	 * Requires a non-blank ISS_DIR that can be listed; the blank case shows its own message, the
	 * listing failure shows CHECK_DIR's, and both set ACCEPT_CONTROL 4 and CONTROL_ID 801.
	 */
	private final int CHECK_ISS_DIR() throws GotoException {
		if (Factory.cmp(ISS_DIR.getMemory(),
		                0, 256,
		                SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			ScrFactory.getGUIMessageBox()
				.setText("" + MISSING_ISS_DIR_MSG)
				.setIcon(TWO_NUM)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		System.arraycopy(ISS_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		return 0;
	}

	/**
	 * Same pattern as CHECK_ISS_DIR, applied to EFD_DIR with CONTROL_ID 802.
	 */
	private final int CHECK_EFD_DIR() throws GotoException {
		if (Factory.cmp(EFD_DIR.getMemory(),
		                0, 256,
		                SPACES.getMemory(),
		                0, SPACES.length()) == 0) {
			ScrFactory.getGUIMessageBox()
				.setText("" + MISSING_EFD_DIR_MSG)
				.setIcon(TWO_NUM)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		System.arraycopy(EFD_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		return 0;
	}

	// Sets SEARCH_RESULT to 2 when THE_DIR cannot be listed, else to 1
	private final int CHECK_DIR() throws GotoException {
		// Defaults to success, so a listable folder needs no further assignment.
		SEARCH_RESULT.set(1L);
		// Calls C$LIST-DIRECTORY with operation 1, THE_DIR and PATTERN, keeping the returned value
		// in HDIR; a CallOverflowException is rethrown wrapped in WrapperException rather than
		// declared.
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[] {
			    ONE_NUM.byVal(), THE_DIR.byRef(), PATTERN.byRef()
			}))
			.moveTo(
			    HDIR);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Any value below 1, such as 0 or a negative result, counts as an unlistable folder and
		// shows INVALID_DIRECTORY_MSG.
		if (HDIR.tolong() < ONE_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox()
				.setText("" + INVALID_DIRECTORY_MSG)
				.setIcon(TWO_NUM)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
			SEARCH_RESULT.set(2L);
		}
		else {
			// With a value of 1 or more, a second call passes HDIR back with operation
			// STEP_EDBI_MAPPING (3); its result goes to RETURN_CODE and does not affect
			// SEARCH_RESULT.
			try {
				RETURN_CODE.set(
				    Factory.call("C$LIST-DIRECTORY", null, new Object[] {
				        STEP_EDBI_MAPPING.byVal(), HDIR.byRef()
				    }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		return 0;
	}

	/**
	 * Starts from FINDEX_OK 1 and rejects, with MIGRATION_NOT_ALLOWED_MSG, any pair where both
	 * connectors are CASEMAKER_DBMAKER_CONNECTOR or DCIC_CONNECTOR_DESCRIPTION in any combination,
	 * or where both are EASYDB_BRIDGE_LABEL.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException {
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		// Example: input DCIC_CONNECTOR_DESCRIPTION with output CASEMAKER_DBMAKER_CONNECTOR is
		// rejected, while input EASYDB_BRIDGE_LABEL with output DCIC_CONNECTOR_DESCRIPTION passes;
		// && binds tighter than ||, so each input test and its output tests form one rule.
		if (Factory.cmp(IN_FINDEX.getMemory(),
		                0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				&& (Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0)
				|| Factory.cmp(IN_FINDEX.getMemory(),
		                0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0
				&& (Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(),
		                0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
				 || Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(),
		                0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0)
				|| Factory.cmp(IN_FINDEX.getMemory(),
		                0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                0, EASYDB_BRIDGE_LABEL.length()) == 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),
		                0, 128, EASYDB_BRIDGE_LABEL.getMemory(),
		                0, EASYDB_BRIDGE_LABEL.length()) == 0) {
			FINDEX_OK.setZero();
			MIGRATION_NOT_ALLOWED_MSG.moveTo(
			    MESSAGGIO);
		}
		return 0;
	}
}
