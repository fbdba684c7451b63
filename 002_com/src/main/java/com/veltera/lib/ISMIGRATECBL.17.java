/*
 * Backs a multi-step screen: it checks JDBC settings, stores them in the runtime environment, runs
 * file and folder pickers for each step, and fills the list of input files or tables. CURRENT_STEP
 * and CONTROL_ID, set elsewhere, decide which field a picker takes its starting location from and
 * which field and screen control receive the chosen path. TEST_JDBC wraps DO_TEST_JDBC, which
 * first loads the driver class and then opens and closes one connection, reporting each outcome in
 * a message box and toggling PBNEXT3. Picking an input folder in step 5 runs LOAD_FILE_LIST, which
 * maps the chosen connector label to a name in FINDEX, picks a file or table loader and then sets
 * the list buttons. Every helper returns 0 and reports through shared fields such as RETURN_CODE,
 * EXCEPTION_OBJECT and JDBC_PROBLEM.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Keeps all working data in instance fields, so each helper reads and writes the same buffers; the
 * static literals below are shared by every instance and are only read.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Receives the result of every runtime call made here; BROWSE_FOLDER treats a value above zero
	 * as a confirmed choice.
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Holds the most recent exception caught by the JDBC test or the server lookup; nothing here
	 * clears it.
	 */
	private Throwable EXCEPTION_OBJECT;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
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
	 * Step number that BROWSE_FOLDER switches on; only 2 and 4 through 8 do anything.
	 */
	private NumericVar CURRENT_STEP;
	private PicX JDBC_DRIVER;
	private PicX JDBC_URL;
	/**
	 * Message buffer rebuilt from literals for each failure dialog; it is reset before each build
	 * so text from an earlier message does not remain.
	 */
	private PicX JDBC_PROBLEM;
	private PicX ERRMSG;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Set only to test a connection, which is closed right after opening.
	 */
	private Connection CONN;
	private PicX W_LOGFILE;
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
	/**
	 * Environment key under which JDBC_AFTER publishes the URL; the driver class goes under
	 * JDBC_DRIVER_PROPERTY.
	 */
	static final PicX JDBC_URL_ENV = Factory.getStrLiteral("jdbc.url");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	/**
	 * Numeric literal 3, used both as the message-box icon and as the first C$OPENSAVEBOX argument
	 * in step 8.
	 */
	static final NumericVar STEP_EDBI_MAPPING = Factory.getNumLiteral(3L, 1,
			0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);
	/**
	 * Compared with CONTROL_ID in step 2 to choose the input connector field over the output one.
	 */
	static final NumericVar value805 = Factory.getNumLiteral(805L, 3, 0, false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX connectFailedMsg = Factory
			.getStrLiteral("It's not possible to connect to a database using the above settings.");
	static final PicX exeFilterMask = Factory
			.getStrLiteral("Executable files (*.exe)|*.exe");
	static final PicX quoteDotSuffix = Factory.getStrLiteral("'.");
	static final PicX connectSuccessMsg = Factory
			.getStrLiteral("The connection to the database is successful using the above settings.");
	static final PicX connectErrorPrefix = Factory
			.getStrLiteral(" The error returned was: '");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	/**
	 * A one-byte line feed placed between the sentences of the failure messages.
	 */
	static final PicX NEWLINE = Factory.getStrLiteral(new byte[] { '\n' });
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX checkClasspathMsg = Factory
			.getStrLiteral("Please check your Classpath and the class name.");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX issDictFilterMask = Factory
			.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX CHECK_CLASSNAME_MSG = Factory
			.getStrLiteral("If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test'button.");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX EFD_FILTER_MASK = Factory
			.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
	static final PicX CHECK_JAR_MSG = Factory
			.getStrLiteral("If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
	static final PicX RETEST_MSG = Factory
			.getStrLiteral("Please check your settings and then redo the test by clicking on the 'Test' button.");
	static final PicX CONTINUE_WARN_MSG = Factory
			.getStrLiteral("If you continue without correcting the problem, the migration process may fail.");
	static final PicX CLASS_LOAD_FAILED_SUFFIX = Factory
			.getStrLiteral("' could not be loaded. ");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX JDBC_DRIVER_PROPERTY = Factory
			.getStrLiteral("jdbc.driver");
	static final PicX CLASS_NOT_FOUND_PREFIX = Factory
			.getStrLiteral("The class '");
	/**
	 * Calls W$MOUSE with 5 and 4 before the test and with 5 and 1 after it; an overflow from
	 * either call is rethrown as an unchecked WrapperException.
	 */
	private final int TEST_JDBC() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { FIVE_NUM.byVal(), FOUR_NUM.byVal() }));
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		DO_TEST_JDBC();
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { FIVE_NUM.byVal(), ONE_NUM.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	/**
	 * Checks the settings in two stages so the message says whether the driver class or the
	 * connection failed. The driver name and URL are trimmed so trailing padding in the
	 * fixed-width fields does not become part of the class name or URL.
	 */
	private final int DO_TEST_JDBC() throws GotoException {
		try {
			// A failure here ends the method after the class message, so no connection is
			// attempted with a driver that did not load.
			Class.forName(JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			JDBC_PROBLEM.defaultInitialize();
			// JDBC_DRIVER is the only piece given SPACES as its delimiter and a true flag; every
			// other piece is taken whole.
			JDBC_PROBLEM.stringByte(
					new CobolVar[] { CLASS_NOT_FOUND_PREFIX, JDBC_DRIVER,
							CLASS_LOAD_FAILED_SUFFIX, NEWLINE,
							checkClasspathMsg, NEWLINE, CHECK_CLASSNAME_MSG,
							NEWLINE, CHECK_JAR_MSG },
					new CobolVar[] { null, SPACES, null, null, null, null,
							null, null, null },
					new boolean[] { false, true, false, false, false, false,
							false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
					.setIcon(STEP_EDBI_MAPPING).setAcceptTimeout(null)
					.isCp(false).show(null);
			// Disables PBNEXT3 so the next step cannot be reached while the driver class is
			// unresolved.
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}
		try {
			// The connection is only a probe: it is closed at once, and the success box that
			// follows has no icon set.
			CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			CONN.close();
			ScrFactory.getGUIMessageBox().setText("" + connectSuccessMsg)
					.setAcceptTimeout(null).isCp(false).show(null);
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			// The driver's own message is copied into ERRMSG so it can be quoted between
			// connectErrorPrefix and quoteDotSuffix.
			ERRMSG.set(e.getMessage());
			JDBC_PROBLEM.defaultInitialize();
			JDBC_PROBLEM.stringByte(
					new CobolVar[] { connectFailedMsg, NEWLINE,
							connectErrorPrefix, ERRMSG, quoteDotSuffix,
							NEWLINE, RETEST_MSG, NEWLINE, CONTINUE_WARN_MSG },
					new CobolVar[] { null, null, null, null, null, null, null,
							null, null },
					new boolean[] { false, false, false, false, false, false,
							false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
					.setIcon(STEP_EDBI_MAPPING).setAcceptTimeout(null)
					.isCp(false).show(null);
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT3).modifyEnabled(false).endModify();
		}
		ScrFactory.getGUIEnviroment()
				.modifyControl(PBNEXT3).modifyEnabled(true).endModify();
		return 0;
	}

	/**
	 * Publishes the driver class under jdbc.driver and the URL under jdbc.url in the runtime
	 * environment, then copies each into its _DATA field; setEnv gets the untrimmed text.
	 */
	private final int JDBC_AFTER() throws GotoException {
		Factory.setEnv(new String[] { JDBC_DRIVER_PROPERTY.toString() },
				new String[] { JDBC_DRIVER.toString() });
		JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
		Factory.setEnv(new String[] { JDBC_URL_ENV.toString() },
				new String[] { JDBC_URL.toString() });
		JDBC_URL.moveTo(JDBC_URL_DATA);
		return 0;
	}

	/**
	 * Runs the picker for the current step and, when a choice is confirmed, stores the chosen path
	 * and refreshes the matching control. Every open/save field is reset first so a filter or
	 * starting location left by an earlier step is not reused.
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
		// Steps 2 and 8 call C$OPENSAVEBOX directly with 2 and 3; steps 4 to 7 go through
		// GET_DIRECTORY, which passes 4. Any other step calls nothing, so RETURN_CODE keeps its
		// earlier value.
		switch (CURRENT_STEP.toint()) {
		case 2:
			// With 805 the input connector program is copied as the starting location; any other
			// control id uses the output connector program.
			if (CONTROL_ID.tolong() == ISMIGRATECBL.value805.theValue.lnUnscValue) {
				System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0,
						OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			} else {
				System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0,
						OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			}
			// The executable filter is set only when OPERATING_SYSTEM equals one of the listed
			// names; otherwise the filter stays as reset above.
			if (OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_NT) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_95) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_98) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_ME) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_20) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_XP) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_VI) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_UPPER) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_7) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_SE) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_8) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_8_1) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_10) == 0
					|| OPERATING_SYSTEM.compareTo(ISMIGRATECBL.WINDOWS_11) == 0) {
				Factory.cp(ISMIGRATECBL.exeFilterMask.getMemory(),
						OPNSAV_FILTERS.getMemory(), 350, 512);
			}
			try {
				RETURN_CODE
						.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {
								ISMIGRATECBL.TWO_NUM.byVal(),
								OPENSAVE_DATA.byRef() }));
			} catch (CallOverflowException e1) {
				throw new WrapperException(e1);
			}
			break;
		// Steps 4 and 7 add a dictionary filter; steps 5 and 6 browse with no filter.
		case 4:
			System.arraycopy(EFD_DIR.getMemory(), 0,
					OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			Factory.cp(ISMIGRATECBL.EFD_FILTER_MASK.getMemory(),
					OPNSAV_FILTERS.getMemory(), 350, 512);
			GET_DIRECTORY();
			break;
		case 5:
			System.arraycopy(INPUT_DIR.getMemory(), 0,
					OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			GET_DIRECTORY();
			break;
		case 6:
			System.arraycopy(OUTPUT_DIR.getMemory(), 0,
					OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			GET_DIRECTORY();
			break;
		case 7:
			System.arraycopy(ISS_DIR.getMemory(), 0,
					OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			Factory.cp(ISMIGRATECBL.issDictFilterMask.getMemory(),
					OPNSAV_FILTERS.getMemory(), 350, 512);
			GET_DIRECTORY();
			break;
		case 8:
			System.arraycopy(W_LOGFILE.getMemory(), 0,
					OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
			try {
				RETURN_CODE
						.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {
								ISMIGRATECBL.STEP_EDBI_MAPPING.byVal(),
								OPENSAVE_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			break;
		default:
			break;
		}

		// Only a value above zero copies the chosen name; otherwise every target field keeps its
		// value.
		if (RETURN_CODE.tolong() > ISMIGRATECBL.ZERO_NUM.theValue.lnUnscValue) {
			switch (CURRENT_STEP.toint()) {
			case 2:
				if (CONTROL_ID.tolong() == ISMIGRATECBL.value805.theValue.lnUnscValue) {
					// The chosen name overwrites the first 256 bytes of the target; here the
					// control is only redisplayed, with no modifyUsing.
					System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
							INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
					ScrFactory.getGUIEnviroment()
							.display(INPUTCONNECTOR).endDisplay();
				} else {
					System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
							OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
					ScrFactory.getGUIEnviroment()
							.display(OUTPUTCONNECTOR).endDisplay();
				}
				break;
			case 4:
				System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
						EFD_DIR.getMemory(), 0, 256);
				ScrFactory.getGUIEnviroment()
						.modifyControl(EFEFDDIR)
						.modifyUsing(EFD_DIR, "NO_TABLE").endModify();
				break;
			case 5:
				System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
						INPUT_DIR.getMemory(), 0, 256);
				ScrFactory.getGUIEnviroment()
						.modifyControl(EFINPDIR)
						.modifyUsing(INPUT_DIR, "NO_TABLE").endModify();
				// Choosing the input folder reloads the list at once; ACCEPT_CONTROL and
				// CONTROL_ID are then set to 4 and 1001, replacing the control id that step 2
				// relies on.
				LOAD_FILE_LIST();
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(1001L);
				break;
			case 6:
				System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
						OUTPUT_DIR.getMemory(), 0, 256);
				ScrFactory.getGUIEnviroment()
						.modifyControl(EFOUTDIR)
						.modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
				// The output folder feeds two entry fields, and choosing it enables PBNEXT7.
				ScrFactory.getGUIEnviroment()
						.modifyControl(EFCTROUT)
						.modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
				ScrFactory.getGUIEnviroment()
						.modifyControl(PBNEXT7)
						.modifyEnabled(true).endModify();
				break;
			case 7:
				System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
						ISS_DIR.getMemory(), 0, 256);
				ScrFactory.getGUIEnviroment()
						.modifyControl(EFISSDIR).modifyUsing(ISS_DIR,
								"NO_TABLE").endModify();
				break;
			case 8:
				System.arraycopy(OPNSAV_FILENAME.getMemory(), 0,
						W_LOGFILE.getMemory(), 0, 256);
				ScrFactory.getGUIEnviroment()
						.modifyControl(EF_LOG).modifyUsing(
								W_LOGFILE, "NO_TABLE").endModify();
				break;
			default:
				break;
			}

		}
		return 0;
	}

	/**
	 * Expects the caller to fill OPENSAVE_DATA first; passing it by reference lets the dialog
	 * write its answer back there, and RETURN_CODE carries the status that BROWSE_FOLDER tests.
	 */
	private final int GET_DIRECTORY() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {
					ISMIGRATECBL.FOUR_NUM.byVal(), OPENSAVE_DATA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	/**
	 * Rewrites the server setting held in the environment under SERVER_PROP. If the key cannot be
	 * read, the exception is kept in EXCEPTION_OBJECT and the environment is left unchanged.
	 */
	private final int CTREE_FORCE_LOCALHOST() throws GotoException {
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv(SERVER_PROP.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			return 0;
		}
		// AT_INDEX is reset before the inspect against ctreeHostMask stores its result there.
		AT_INDEX.defaultInitialize();
		CTREE_SERVER.inspectByte(new NumericVar[] { AT_INDEX },
				new int[] { 4 }, new CobolVar[] { null },
				new CobolVar[] { ISMIGRATECBL.ctreeHostMask },
				new CobolVar[] { null }, new boolean[] { false });
		// Spaces are moved into CTREE_SERVER starting at position AT_INDEX + 1 (for a result of 9,
		// position 10), and the edited value is then written back under the same key.
		Factory.subMv(Factory.SPACE, CTREE_SERVER, AT_INDEX.theValue.add(
				ISMIGRATECBL.ONE_NUM.theValue).intValue(), 0, true);
		Factory.setEnv(new String[] { SERVER_PROP.toString() },
				new String[] { CTREE_SERVER.toString() });
		return 0;
	}

	/**
	 * Rebuilds the selectable list for the folder in INPUT_DIR and sets the list buttons.
	 * SEL_COUNT is zeroed and INPUT_DIR is copied to INPUT_DIR_BK before any loader runs.
	 */
	private final int LOAD_FILE_LIST() throws GotoException {
		SEL_COUNT.setZero();
		System.arraycopy(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0,
				256);
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] {
					FIVE_NUM.byVal(), FOUR_NUM.byVal() }));
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		
		// IN_FINDEX holds the connector label; trailing spaces are cut so it can match the
		// literals exactly. Each case copies a 128-byte name into FINDEX, and an unknown label is
		// copied as it is and loaded as files.
		switch (Factory.rtrim(IN_FINDEX.toString())) {
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.cp(ctree2Name.getMemory(), FINDEX.getMemory(), 0, 128);
			// Only the first two labels rewrite the server setting before loading files.
			CTREE_FORCE_LOCALHOST();
			LOAD_DISC_FILES();
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.cp(ctreejName.getMemory(), FINDEX.getMemory(), 0, 128);
			CTREE_FORCE_LOCALHOST();
			LOAD_DISC_FILES();
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.cp(fscscName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DISC_FILES();
			break;
		// These three labels load database tables instead of files.
		case "CASEMaker DBMaker (dci)":
			Factory.cp(dbmakerName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DB_TABLES();
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.cp(dcicName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DB_TABLES();
			break;
		case "velteRa DatabaseBridge (easydb)":
			Factory.cp(easydbName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DB_TABLES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.cp(jisamName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DISC_FILES();
			break;
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			Factory.cp(scanVisionClassName.getMemory(), FINDEX.getMemory(), 0,
					128);
			LOAD_DISC_FILES();
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.cp(visionjName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DISC_FILES();
			break;
		case "Micro Focus (com.veltera.io.ScanMF)":
			Factory.cp(scanMfClassName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DISC_FILES();
			break;
		case "RM/COBOL (com.veltera.io.ScanRMKF)":
			Factory.cp(scanRmkfClassName.getMemory(), FINDEX.getMemory(), 0,
					128);
			LOAD_DISC_FILES();
			break;
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.cp(mfcName.getMemory(), FINDEX.getMemory(), 0, 128);
			// The three connector cases also publish INPUT_CONNECTOR_PROGRAM under their own key
			// before loading, so the program picked in step 2 must already be set.
			Factory.setEnv(new String[] { mfcProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.cp(VFC_STR.getMemory(), FINDEX.getMemory(), 0, 128);
			Factory.setEnv(new String[] { vfcProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.cp(rmcName.getMemory(), FINDEX.getMemory(), 0, 128);
			Factory.setEnv(new String[] { rmcProgramKey.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			LOAD_DISC_FILES();
			break;
		case "Btrieve (btrieve)":
			Factory.cp(btrieveName.getMemory(), FINDEX.getMemory(), 0, 128);
			LOAD_DISC_FILES();
			break;
		default:
			System.arraycopy(IN_FINDEX.getMemory(), 0, FINDEX.getMemory(), 0,
					128);
			LOAD_DISC_FILES();
			break;
		}
		
		
		UPDATE_SEL_LABEL();
		// With no rows all three list buttons are disabled; with one row or more they are enabled.
		if (GD_LAST_ROW.theValue.lnUnscValue < ONE_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT5).modifyEnabled(false).endModify();
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBALL).modifyEnabled(false).endModify();
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNONE).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT5).modifyEnabled(true).endModify();
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBALL).modifyEnabled(true).endModify();
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNONE).modifyEnabled(true).endModify();
		}
		
		// PBNEXT5 is then decided again by the selection count, overriding the row check; for 3
		// rows and no selection, PBALL and PBNONE are enabled but PBNEXT5 is not.
		if (SEL_COUNT.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment()
					.modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		}
		
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] {
					FIVE_NUM.byVal(), ONE_NUM.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

}
