/*
 * Tests JDBC settings, publishes them to the runtime environment, opens file and folder dialogs
 * for the current wizard step, and fills the input file list for the chosen file-system label. The
 * methods take no parameters and pass state through instance fields. CURRENT_STEP and CONTROL_ID
 * pick the dialog branch, OPENSAVE_DATA and its OPNSAV fields carry the dialog request and answer,
 * and RETURN_CODE holds each runtime call's result. BROWSE_FOLDER seeds the dialog fields, runs
 * the dialog, then copies the chosen name into the step's field and refreshes its control; for
 * step 5 it goes on into LOAD_FILE_LIST. Runtime call overflows are rethrown wrapped in
 * WrapperException.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Every method here returns 0, so callers learn outcomes only from fields such as RETURN_CODE and
 * EXCEPTION_OBJECT and from the state of GUI controls.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Overwritten by every runtime call. BROWSE_FOLDER copies the dialog's chosen name back only
	 * when this value is above zero.
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Holds the exception from the most recent failed driver load, connection or environment
	 * accept. Each failure replaces the earlier one.
	 */
	private Throwable EXCEPTION_OBJECT;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	/**
	 * Passed by reference to every C$OPENSAVEBOX call. BROWSE_FOLDER writes the default directory
	 * and filters into it before the call and reads OPNSAV_FILENAME after it.
	 */
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	/**
	 * Selects the branch in both switches of BROWSE_FOLDER; only the values 2 and 4 through 8 have
	 * branches there.
	 */
	private NumericVar CURRENT_STEP;
	private PicX JDBC_DRIVER;
	private PicX JDBC_URL;
	private PicX JDBC_PROBLEM;
	private PicX ERRMSG;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Opened only to prove that the URL works and closed straight away; no statement is run on it.
	 */
	private Connection CONN;
	private PicX W_LOGFILE;
	/**
	 * Receive copies of JDBC_DRIVER and JDBC_URL in JDBC_AFTER, after those values are published
	 * to the environment.
	 */
	private PicX JDBC_DRIVER_DATA;
	private PicX JDBC_URL_DATA;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl PBNEXT3;
	private BaseGUIControl EFEFDDIR;
	private BaseGUIControl EFINPDIR;
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	private BaseGUIControl EFISSDIR;
	private BaseGUIControl EF_LOG;

	static final PicX LIT_JDBC_URL_KEY = Factory.getStrLiteral("jdbc.url");
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_LIT = Factory.getNumLiteral(5L, 1, 0, false);
	/**
	 * Compared with CONTROL_ID in step 2: a match browses for the input connector program, and any
	 * other id browses for the output one.
	 */
	static final NumericVar NUM_805 = Factory.getNumLiteral(805L, 3, 0, false);
	static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX LIT_CONNECTION_FAILED_MSG = Factory
			.getStrLiteral("It's not possible to connect to a database using the above settings.");
	static final PicX LIT_EXE_FILTER = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
	static final PicX LIT_QUOTE_PERIOD = Factory.getStrLiteral("'.");
	static final PicX LIT_CONNECTION_OK_MSG = Factory
			.getStrLiteral("The connection to the database is successful using the above settings.");
	static final PicX LIT_CONNECTION_ERROR_PREFIX = Factory
			.getStrLiteral(" The error returned was: '"); // note leading space
	static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX NEWLINE = Factory.getStrLiteral(new byte[] { 10 });
	static final PicX WINDOWS_UPPER_NAME = Factory.getStrLiteral("WINDOWS");
	static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
	static final PicX classpathClassNameError = Factory
			.getStrLiteral("Please check your Classpath and the class name.");
	static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
	static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
	static final PicX issDictionaryFilterLabel = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX classNameTestHint = Factory
			.getStrLiteral("If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test'button.");
	static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX efdDictionaryFilterLabel = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
	static final PicX jarClasspathHint = Factory
			.getStrLiteral("If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
	static final PicX recheckSettingsHint = Factory
			.getStrLiteral("Please check your settings and then redo the test by clicking on the 'Test' button.");
	static final PicX continueWarning = Factory
			.getStrLiteral("If you continue without correcting the problem, the migration process may fail.");
	static final PicX loadFailedSuffix = Factory.getStrLiteral("' could not be loaded. ");
	static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
	static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
	static final PicX jdbcDriverPropKey = Factory.getStrLiteral("jdbc.driver");
	static final PicX classPrefix = Factory.getStrLiteral("The class '");

	/**
	 * Runs DO_TEST_JDBC between two W$MOUSE calls, with argument 4 before and 1 after.
	 * DO_TEST_JDBC returns normally on both of its failure paths, so the second call still runs. A
	 * GotoException or unchecked exception from the test skips the second call.
	 */
	private final int TEST_JDBC() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), FOUR_LIT.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		DO_TEST_JDBC();

		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), ONE.byVal() }));
			return 0;
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	}

	/**
	 * Checks in two stages, driver class first and then the connection, and stops at the first
	 * failure. PBNEXT3 ends up enabled only when both stages pass, so the button reflects the
	 * latest test only.
	 */
	private final int DO_TEST_JDBC() throws GotoException {
		try {
			Class.forName(JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			JDBC_PROBLEM.defaultInitialize();
			// The only delimited piece is JDBC_DRIVER, cut at the first space, so field padding is
			// dropped. Example: driver "a.b.Driver" followed by blanks gives "The class
			// 'a.b.Driver' could not be loaded. " and then three hint lines.
			JDBC_PROBLEM.stringByte(
					new CobolVar[] { classPrefix, JDBC_DRIVER, loadFailedSuffix, NEWLINE, classpathClassNameError,
							NEWLINE, classNameTestHint, NEWLINE, jarClasspathHint },
					new CobolVar[] { null, SPACES, null, null, null, null, null, null, null },
					new boolean[] { false, true, false, false, false, false, false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM).setIcon(NUM_3).setAcceptTimeout(null)
					.isCp(true).show(null);
			// A failed driver load disables PBNEXT3 and skips the connection attempt, so the
			// button cannot stay enabled from an earlier successful test.
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}

		try {
			// Trimming removes the field's trailing blanks before the URL reaches DriverManager.
			CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			CONN.close();

			ScrFactory.getGUIMessageBox().setText("" + LIT_CONNECTION_OK_MSG).setAcceptTimeout(null)
					.isCp(true).show(null);
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			// The driver's error text goes between the quoting prefix and the closing "'." in the
			// message built below.
			ERRMSG.set(e.getMessage());
			JDBC_PROBLEM.defaultInitialize();
			// Unlike the driver-load message, no piece here has a delimiter, so each goes in as a
			// whole field.
			JDBC_PROBLEM.stringByte(
					new CobolVar[] { LIT_CONNECTION_FAILED_MSG, NEWLINE, LIT_CONNECTION_ERROR_PREFIX, ERRMSG, LIT_QUOTE_PERIOD, NEWLINE, recheckSettingsHint, NEWLINE, continueWarning },
					new CobolVar[] { null, null, null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM).setIcon(NUM_3).setAcceptTimeout(null)
					.isCp(true).show(null);
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}

		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(true).endModify();
		return 0;
	}

	/**
	 * Publishes the driver and URL under the jdbc.driver and jdbc.url keys, then keeps copies in
	 * the DATA fields. Both values are read before the moves, so the order of the moves does not
	 * matter.
	 */
	private final int JDBC_AFTER() throws GotoException {
		Factory.setEnv(new String[] { jdbcDriverPropKey.toString() },
				new String[] { JDBC_DRIVER.toString() });
		JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
		Factory.setEnv(new String[] { LIT_JDBC_URL_KEY.toString() },
				new String[] { JDBC_URL.toString() });
		JDBC_URL.moveTo(JDBC_URL_DATA);
		return 0;
	}

	/**
	 * All eight dialog fields are reset first, so filters or a default directory from an earlier
	 * browse cannot carry into this request. The first switch runs a dialog and the second applies
	 * its answer.
	 */
	private final int BROWSE_FOLDER() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		switch (CURRENT_STEP.toint()) {
		case 2:
			// Example: a CONTROL_ID of 805 seeds the default directory from
			// INPUT_CONNECTOR_PROGRAM's memory; any other id uses OUTPUT_CONNECTOR_PROGRAM's
			// memory.
			if (CONTROL_ID.tolong() == NUM_805.theValue.lnUnscValue) {
				INPUT_CONNECTOR_PROGRAM.getMemory().copy(21516, OPNSAV_DEFAULT_DIR.getMemory(),
						1816, 128);
			} else {
				OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21772, OPNSAV_DEFAULT_DIR.getMemory(),
						1816, 128);
			}

			// The executable filter is set only when OPERATING_SYSTEM equals one of these names;
			// otherwise OPNSAV_FILTERS stays blank from the reset above.
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0
					|| OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0
					|| OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				Factory.cp(LIT_EXE_FILTER.getMemory(), OPNSAV_FILTERS.getMemory(), 1302,
						512);
			}

			try {
				// Steps 2 and 8 call the dialog themselves with operations 2 and 3, while steps 4
				// to 7 go through GET_DIRECTORY, which uses operation 4.
				RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { NUM_2.byVal(),
						OPENSAVE_DATA.byRef() }));
				break;
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		// Steps 4 and 7 set a file filter before the folder dialog, while steps 5 and 6 leave the
		// filter blank.
		case 4:
			EFD_DIR.getMemory().copy(11608, OPNSAV_DEFAULT_DIR.getMemory(), 1816,
					128);
			Factory.cp(efdDictionaryFilterLabel.getMemory(), OPNSAV_FILTERS.getMemory(), 1302,
					512);
			GET_DIRECTORY();
			break;
		case 5:
			INPUT_DIR.getMemory().copy(10584, OPNSAV_DEFAULT_DIR.getMemory(), 1816,
					128);
			GET_DIRECTORY();
			break;
		case 6:
			OUTPUT_DIR.getMemory().copy(11096, OPNSAV_DEFAULT_DIR.getMemory(), 1816,
					128);
			GET_DIRECTORY();
			break;
		case 7:
			ISS_DIR.getMemory().copy(11352, OPNSAV_DEFAULT_DIR.getMemory(), 1816,
					128);
			Factory.cp(issDictionaryFilterLabel.getMemory(), OPNSAV_FILTERS.getMemory(), 1302,
					512);
			GET_DIRECTORY();
			break;
		case 8:
			W_LOGFILE.getMemory().copy(22341, OPNSAV_DEFAULT_DIR.getMemory(), 1816,
					128);
			try {
				RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { NUM_3.byVal(),
						OPENSAVE_DATA.byRef() }));
				break;
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		// Any other step runs no dialog, so RETURN_CODE keeps its previous value. The second
		// switch has no branch for such steps either, so no field is changed.
		default:
		}

		// Each answer copy moves 256 bytes from OPNSAV_FILENAME into the step's field, while each
		// seed copy moved only 128 bytes out.
		if (RETURN_CODE.tolong() > NUM_0.theValue.lnUnscValue) {
			switch (CURRENT_STEP.toint()) {
			case 2:
				if (CONTROL_ID.tolong() == NUM_805.theValue.lnUnscValue) {
					OPNSAV_FILENAME.getMemory().copy(952,
							INPUT_CONNECTOR_PROGRAM.getMemory(), 21516, 256);
					ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
				} else {
					OPNSAV_FILENAME.getMemory().copy(952,
							OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21772, 256);
					ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
				}
				break;
			case 4:
				OPNSAV_FILENAME.getMemory().copy(952, EFD_DIR.getMemory(), 11608,
						256);
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE")
						.endModify();
				break;
			case 5:
				OPNSAV_FILENAME.getMemory().copy(952, INPUT_DIR.getMemory(), 10584,
						256);
				ScrFactory.getGUIEnviroment().modifyControl(EFINPDIR).modifyUsing(INPUT_DIR, "NO_TABLE")
						.endModify();
				// The list is reloaded from the directory that was just stored, and only after
				// that are ACCEPT_CONTROL and CONTROL_ID replaced.
				LOAD_FILE_LIST();
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(1001L);
				break;
			case 6:
				OPNSAV_FILENAME.getMemory().copy(952, OUTPUT_DIR.getMemory(), 11096,
						256);
				ScrFactory.getGUIEnviroment().modifyControl(EFOUTDIR).modifyUsing(OUTPUT_DIR, "NO_TABLE")
						.endModify();
				ScrFactory.getGUIEnviroment().modifyControl(EFCTROUT).modifyUsing(OUTPUT_DIR, "NO_TABLE")
						.endModify();
				// The output directory is shown in two controls, and choosing it is what enables
				// PBNEXT7.
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
				break;
			case 7:
				OPNSAV_FILENAME.getMemory().copy(952, ISS_DIR.getMemory(), 11352,
						256);
				ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE")
						.endModify();
				break;
			case 8:
				OPNSAV_FILENAME.getMemory().copy(952, W_LOGFILE.getMemory(), 22341,
						256);
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG)
						.modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
			default:
			}
		}

		return 0;
	}

	/**
	 * Runs the folder dialog on OPENSAVE_DATA as prepared by BROWSE_FOLDER and leaves the result
	 * in RETURN_CODE for BROWSE_FOLDER's second switch.
	 */
	private final int GET_DIRECTORY() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null,
					new Object[] { FOUR_LIT.byVal(), OPENSAVE_DATA.byRef() }));
			return 0;
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	}

	/**
	 * Reads the server setting from the environment, finds a position in it with an inspect
	 * against atLiteral, blanks everything after that position and writes the value back. If the
	 * accept fails, it returns with the setting unchanged.
	 */
	private final int CTREE_FORCE_LOCALHOST() throws GotoException {
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv(fileIndexServerKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			return 0;
		}

		// The counter is reset before the inspect so the count starts fresh on every call.
		AT_INDEX.defaultInitialize();
		CTREE_SERVER.inspectByte(new NumericVar[] { AT_INDEX }, new int[] { 4 },
				new CobolVar[] { null }, new CobolVar[] { atLiteral }, new CobolVar[] { null },
				new boolean[] { false });
		// Blank out the server setting past the position counted by the inspect
		Factory.subMv(Factory.SPACE, CTREE_SERVER, AT_INDEX.theValue.add(ONE.theValue).intValue(), 0, true);
		Factory.setEnv(new String[] { fileIndexServerKey.toString() },
				new String[] { CTREE_SERVER.toString() });
		return 0;
	}

	/**
	 * Maps the trimmed IN_FINDEX label to a code in FINDEX and loads either disc files or database
	 * tables. It then sets the list buttons from GD_LAST_ROW and SEL_COUNT, all between two
	 * W$MOUSE calls.
	 */
	private final int LOAD_FILE_LIST() throws GotoException {
		// Reset before the load; the zero test after UPDATE_SEL_LABEL decides the final state of
		// PBNEXT5.
		SEL_COUNT.setZero(); // count of selected files
		// Keeps a 256-byte copy of INPUT_DIR in INPUT_DIR_BK before any loader runs.
		INPUT_DIR.getMemory().copy(10584, INPUT_DIR_BK.getMemory(), 10840,
				256);
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), FOUR_LIT.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Trimming makes a padded label match these exact strings. An unknown label falls to
		// default, which copies the label's own text into FINDEX and loads disc files.
		switch (Factory.rtrim(IN_FINDEX.toString())) {
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			Factory.cp(scanVisionClassName.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "Micro Focus (com.veltera.io.ScanMF)":
			Factory.cp(LIT_SCANMF_CLASS.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.cp(ctree2Literal.getMemory(), FINDEX.getMemory(), 4617,
					128);
			// The two c-tree branches adjust the server setting before loading, so the loader sees
			// the rewritten value.
			CTREE_FORCE_LOCALHOST();
			LOAD_DISC_FILES();
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.cp(ctreejCode.getMemory(), FINDEX.getMemory(), 4617,
					128);
			CTREE_FORCE_LOCALHOST();
			LOAD_DISC_FILES();
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.cp(fscscCode.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "Btrieve (btrieve)":
			Factory.cp(btrieveCode.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.cp(visionjCode.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.cp(jisamCode.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "velteRa DatabaseBridge (easydb)":
			Factory.cp(easydbName.getMemory(), FINDEX.getMemory(), 4617,
					128);
			// Three branches here call LOAD_DB_TABLES instead of LOAD_DISC_FILES.
			LOAD_DB_TABLES();
			break;
		case "RM/COBOL (com.veltera.io.ScanRMKF)":
			Factory.cp(scanRmkfClassName.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
			break;
		case "CASEMaker DBMaker (dci)":
			Factory.cp(dciKeyword.getMemory(), FINDEX.getMemory(), 4617,
					128);
			LOAD_DB_TABLES();
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.cp(vfcLiteral.getMemory(), FINDEX.getMemory(), 4617,
					128);
			// The three connector branches publish INPUT_CONNECTOR_PROGRAM under their own key
			// before loading, so the loader can read it from the environment.
			Factory.setEnv(new String[] { vfcConnectorProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.cp(LIT_MFC.getMemory(), FINDEX.getMemory(), 4617, 128);
			Factory.setEnv(new String[] { mfcProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.cp(LIT_RMC.getMemory(), FINDEX.getMemory(), 4617, 128);
			Factory.setEnv(new String[] { rmcProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.cp(dcicCode.getMemory(), FINDEX.getMemory(), 4617, 128);
			LOAD_DB_TABLES();
			break;
		default:
			IN_FINDEX.getMemory().copy(4233, FINDEX.getMemory(), 4617,
					128);
			LOAD_DISC_FILES();
		}

		UPDATE_SEL_LABEL();
		// An empty grid (GD_LAST_ROW below 1) disables PBNEXT5, PBALL and PBNONE, and any rows
		// enable all three.
		if (GD_LAST_ROW.theValue.lnUnscValue < ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(false).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(true).endModify();
		}

		// This test runs after the row test and can override it for PBNEXT5. Example: GD_LAST_ROW
		// 3 and SEL_COUNT 0 first enable PBNEXT5 and then disable it, while PBALL and PBNONE stay
		// enabled.
		if (SEL_COUNT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		}

		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { FIVE_LIT.byVal(), ONE.byVal() }));
			return 0;
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	}

}
