/*
 * Reads an argument string, a GUI flag and two directory paths from the xml2wrk.* environment
 * entries, splits the string on spaces into at most four parameters and hands them to
 * XML2WRKGEN.main. When run standalone, main stores the command-line arguments in the shared
 * Factory, pushes the program on the active-call stack and invokes call(). call() then runs
 * perform(1, 1), which executes MAIN. MAIN ends by throwing GobackException, which call() catches
 * to return either the exception's value or RETURN_CODE. When the GUI flag is "1", the first two
 * parameters get their directories prefixed and the output file is deleted before the generator
 * runs.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class XML2WRKCALLER implements VelteraCall, VelteraClass {
    /**
     * Arguments seen by this program; when main has already set them, call() leaves them alone,
     * otherwise call() fills them from its own parameters.
     */
    String[] gArgs;

	/* Compiler Directives ----------------- */
	public static final String[] $comp_flags$ = {
			/* 0:  */ "XML2WRKCALLER",
			/* 1:  */ "-oe",
			/* 2:  */ "-sysc",
			/* 3:  */ "-b",
			/* 4:  */ "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-copy",
			/* 5:  */ "-jc",
			/* 6:  */ "-cghv",
			/* 7:  */ "-g",
			/* 8:  */ "-smat",
			/* 9:  */ "-jj"

	};

	/* Program code identifier */
	private static byte[] $classUID$ = { 118, 116, 115, 118, 115, 121, 115, 119, 118, 118, 115, 115, 118, 113, 115, 112,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	/* Control Data */
	private boolean atProgramEnd = true;

	/* All Preloads */
	public static void _preload() {
		Factory.preload();
	}

	/*
	 * ===================================================================================== = Main Program Entry Point
	 * [public static void main(String args[])] = = = Usage: java XML2WRKCALLER <call arguments> = =
	 * =====================================================================================
	 */
	public static void main(String args[]) {

		// callArgs keeps the raw arguments for activeCallsPush, while argv, which
		// _setCommandLineArgs returns as null, is what call() receives; a new run unit replaces
		// both.
		Object[] callArgs = args;

		// Create the GuiFactory explicitly, to set the console support.
		ScreenUtility.getGuiFactory();

		VelteraCall mainPgmCalled = new XML2WRKCALLER();

		Object[] argv = ((XML2WRKCALLER) mainPgmCalled)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The version is checked only before the first run unit
		boolean firstRun = true;
		// The loop repeats only when a NewRunUnitException hands over another program; every other
		// outcome reaches stopRun and System.exit.
		while (true) {
			int retCode;
			try {
				if (firstRun) {
					Version.checkVersion((VelteraClass) mainPgmCalled);
				}
				_preload();
				mainPgmCalled = (VelteraCall) Factory.activeCallsPush(mainPgmCalled, callArgs);
				if (log != null) {
					log.info("ENTER PROGRAM '" + "XML2WRKCALLER" + "' {");
				}
				CobolVar rc = (CobolVar) mainPgmCalled.call(argv);
				retCode = rc.toint();
			} catch (NewRunUnitException r) {
				// The finished program is popped before its replacement is pushed on the next
				// pass, and firstRun becomes false so the version check is not repeated.
				Factory.activeCallsPop();
				mainPgmCalled = (VelteraCall) r.call;
				argv = callArgs = (Object[]) r.argv;
				firstRun = false;
				continue;
			} catch (StopRunException s) {
				retCode = s.getExitCode();
			} catch (Throwable e) {
				/* Log the Stack Trace */
				Logger logErr = LoggerFactory.getCurrLog();
				if (logErr != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					logErr.info(sw.toString());
				}

				/* Error Handling */
				ErrorBox.show(e);
				// Any unexpected throwable ends the process with exit code 255, after its stack
				// trace is logged and the error is shown.
				retCode = 255;
			} finally {
				// Runs on every path, including a new run unit, so each entry log line is paired
				// with an exit line.
				if (log != null) {
					log.info("EXIT PROGRAM '" + "XML2WRKCALLER" + "' }");
				}
			}

			Factory.stopRun(retCode);
			System.exit(retCode);
		}
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	/*
	 * ===================================================================================== = TO BE USED WITH = =
	 * java XML2WRKCALLER args... = =
	 * =====================================================================================
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		// Putting the arguments in the shared Factory makes them reachable beyond this instance;
		// the null return means call() gets no parameters and skips its own conversion because
		// gArgs is already set.
		factory.gArgs = args;
		return null;
	}

	/* Working-Storage Variables ------------------------ */
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private String[] PARAMS;
	/**
	 * Any-length alphanumeric fields start empty and take the length of whatever MAIN moves into
	 * them.
	 */
	private byte[] CMD_LINE_MEM = Factory.getMem(0);
	private PicX CMD_LINE = Factory.getVarXAnyLength(CMD_LINE_MEM, 0, 0, false, null, null, null, "CMD-LINE", false,
			false);
	private byte[] CMD_LINE_SIZE_MEM = Factory.getMem(5);
	/**
	 * Five-digit display counters; CMD_LINE_SIZE bounds the word loop and STR_IDX serves as the
	 * unstring pointer.
	 */
	private NumericVar CMD_LINE_SIZE = Factory.getVarDisplayAcu(CMD_LINE_SIZE_MEM, 0, 5, false, null, null, null,
			"CMD-LINE-SIZE", false, 5, 0, false, false, false);
	private byte[] STR_IDX_MEM = Factory.getMem(5);
	private NumericVar STR_IDX = Factory.getVarDisplayAcu(STR_IDX_MEM, 0, 5, false, null, null, null, "STR-IDX", false,
			5, 0, false, false, false);
	private byte[] GUI_FLAG_MEM = Factory.getMem(1);
	private PicX GUI_FLAG = Factory.getVarAlphanum(GUI_FLAG_MEM, 0, 1, false, null, null, null, "GUI-FLAG", false,
			false);
	private byte[] ONE_PARAM_MEM = Factory.getMem(0);
	private PicX ONE_PARAM = Factory.getVarXAnyLength(ONE_PARAM_MEM, 0, 0, false, null, null, null, "ONE-PARAM", false,
			false);
	private byte[] WORD_COUNT_MEM = Factory.getMem(5);
	private NumericVar WORD_COUNT = Factory.getVarDisplayAcu(WORD_COUNT_MEM, 0, 5, false, null, null, null, "WORD-COUNT",
			false, 5, 0, false, false, false);
	private byte[] WORD_IDX_MEM = Factory.getMem(5);
	private NumericVar WORD_IDX = Factory.getVarDisplayAcu(WORD_IDX_MEM, 0, 5, false, null, null, null, "WORD-IDX",
			false, 5, 0, false, false, false);
	private byte[] XML_PATH_MEM = Factory.getMem(0);
	private PicX XML_PATH = Factory.getVarXAnyLength(XML_PATH_MEM, 0, 0, false, null, null, null, "XML-PATH", false,
			false);
	private byte[] OUTPUT_PATH_MEM = Factory.getMem(0);
	private PicX OUTPUT_PATH = Factory.getVarXAnyLength(OUTPUT_PATH_MEM, 0, 0, false, null, null, null, "OUTPUT-PATH",
			false, false);
	private byte[] FULL_FILE_NAME_MEM = Factory.getMem(0);
	private PicX FULL_FILE_NAME = Factory.getVarXAnyLength(FULL_FILE_NAME_MEM, 0, 0, false, null, null, null,
			"FULL-FILE-NAME", false, false);

	/* Literals */
	static final NumericVar ZERO_VALUE = Factory.getNumLiteral(0L, 1, 0, false);

	public XML2WRKCALLER() {
		// Eight-byte binary return code starting at zero; call() returns it unless the goback
		// carries its own value.
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_VALUE, null, null, "RETURN-CODE", false,
				18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
	} /* End of the working-storage initialization */

	/* Finalization Logic */
	private void programFinalize() {
	} /* End of the programFinalize */

	@Override
	public void finalize() {
		// The flag ensures programFinalize runs at most once even if finalize is invoked again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	} /* End of the finalize method */

	/*
	 * ===================================================================================== = TO BE USED WITH = =
	 * Factory.call("XML2WRKCALLER", params) = =
	 * =====================================================================================
	 */
	@Override
	public Object call(Object[] objected) {
		/* Check the version */
		Version.checkVersion(this);

		/* Setting the command line parameters */
		if (gArgs == null && objected != null) {
			// Each parameter is converted with toString; null entries stay null in gArgs.
			gArgs = new String[objected.length];
			for (int i = 0; i < objected.length; i++) {
				if (objected[i] != null) {
					gArgs[i] = objected[i].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}

		try {
			try {
				perform(1, 1);
			} catch (GobackException e) {
				// A goback without a value falls through to return RETURN_CODE, which may hold the
				// c$delete result.
				if (e.getReturnValue() != null) {
					CobolVar cv = e.getReturnValue();
					return cv;
				}
			}
		} catch (Throwable t) {
			throw t;
		} /* End of try-catch block */
		return RETURN_CODE;

	}

	/*
	 * ===================================================================================== = TO BE USED WITH = =
	 * Factory.activeCallsPerform(...) = =
	 * =====================================================================================
	 */
	@Override
	public void perform(int from, int through) {
		// Runs a section until it finishes; a GotoException restarts the loop at the target
		// section. With through equal to 1 only the requested section runs.
		boolean doAgain = true;
		// Only section 1 exists, so a jump to any other number lands in default and ends the loop.
		while (doAgain) {

			try {
				switch (from) {
				case 1:
					from = MAIN();
					if (through == 1) {
						doAgain = false;
						continue;
					}
					break;

				default:
					break;
				} /* End of the sections switch */
				doAgain = false;
			} catch (GotoException g) {
				from = g.parNum;
			} catch (ExitSectionException e) {
				doAgain = false;
			} /* End of try-catch block */
		} /* End of the loop */

	} /* End of Perform method */

	private final int MAIN() throws GotoException {
		// Defaults for missing words: two blanks for the file names and "0" for the last two
		// slots.
		PARAMS = new String[4];
		PARAMS[0] = SPACE_STR.toString();
		PARAMS[1] = SPACE_STR.toString();
		PARAMS[2] = ZERO_STR.toString();
		PARAMS[3] = ZERO_STR.toString();
		GUI_FLAG.set(Factory.acceptFromEnv(GUI_ENV_NAME.toString(), false));
		CMD_LINE.set(Factory.acceptFromEnv(ARGUMENTS_ENV_NAME.toString(), false));
		// An unset arguments entry gives size zero, so the loop below never runs and PARAMS keep
		// their defaults.
		CMD_LINE_SIZE.set(CMD_LINE.length());
		XML_PATH.set(Factory.acceptFromEnv(XML_PATH_ENV_NAME.toString(), false));
		OUTPUT_PATH.set(Factory.acceptFromEnv(OUTPUT_PATH_ENV_NAME.toString(), false));
		STR_IDX.set(1L);
		WORD_IDX.setZero();
		// Each pass takes the next space-delimited word starting at STR_IDX, and the unstring
		// advances the pointer; the loop stops once it moves past the last character.
		while (!((STR_IDX.theValue.lnUnscValue > CMD_LINE_SIZE.theValue.lnUnscValue))) {
			CMD_LINE.unstringByte(new CobolVar[] { SPACE_FIGURATIVE }, new boolean[] { false },
					new CobolVar[] { ONE_PARAM }, new CobolVar[] { null }, new NumericVar[] { null }, STR_IDX,
					WORD_COUNT, false);
			// PARAMS holds exactly 4 slots, so words beyond the fourth are skipped. Example: "a.xml
			// out 1 0" fills slots 0..3.
			if (WORD_IDX.theValue.lnUnscValue < PARAMS.length) {
				PARAMS[(int) WORD_IDX.theValue.lnUnscValue] = ONE_PARAM.toString();
			}
			WORD_IDX.addToMe(1L);
		}

		// GUI mode: the bare names from the arguments are turned into paths under the configured
		// directories.
		if (GUI_FLAG.compareTo(ONE_STR) == 0) {
			FULL_FILE_NAME.set(PARAMS[0]);
			// The STRING joins directory, slash and the current name back into FULL_FILE_NAME;
			// with XML_PATH "/in" and word "a.xml" the result is "/in/a.xml".
			FULL_FILE_NAME.stringByte(new CobolVar[] { XML_PATH, SLASH, FULL_FILE_NAME },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			PARAMS[0] = FULL_FILE_NAME.toString();
			FULL_FILE_NAME.set(PARAMS[1]);
			// Same join for the output name: OUTPUT_PATH "/out" and word "res" give "/out/res",
			// which stays in FULL_FILE_NAME for the delete below.
			FULL_FILE_NAME.stringByte(new CobolVar[] { OUTPUT_PATH, SLASH, FULL_FILE_NAME },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			PARAMS[1] = FULL_FILE_NAME.toString();
			try {
				// Deletes the prefixed output file by reference with mode "S" before the generator
				// runs; the call's result becomes RETURN_CODE.
				RETURN_CODE.set(Factory.call("c$delete", null,
						new Object[] { FULL_FILE_NAME.byRef(), DELETE_MODE.byVal() }));
			} catch (CallOverflowException e) {
				// The checked overflow is wrapped so it leaves call() unchecked and, in standalone
				// mode, reaches main's generic handler.
				throw new WrapperException(e);
			}
		}
		// The generator always receives all four slots; slots with no matching word keep their
		// defaults.
		XML2WRKGEN.main((String[]) PARAMS);
		// Leaving through GobackException returns control to call(); the return value is never
		// reached normally.
		throw GobackException.go;
	}

	/**
	 * Environment entry holding the space-separated argument string split in MAIN.
	 */
	static final PicX ARGUMENTS_ENV_NAME = Factory.getStrLiteral("xml2wrk.arguments");

	static final PicX DELETE_MODE = Factory.getStrLiteral("S");

	/**
	 * Environment entry giving the directory put in front of the second parameter in GUI mode.
	 */
	static final PicX OUTPUT_PATH_ENV_NAME = Factory.getStrLiteral("xml2wrk.output_path");

	static final PicX ONE_STR = Factory.getStrLiteral("1");

	static final PicX SPACE_STR = Factory.getStrLiteral(" ");

	static final PicX ZERO_STR = Factory.getStrLiteral("0");

	/**
	 * Environment entry whose value "1" switches MAIN into GUI mode.
	 */
	static final PicX GUI_ENV_NAME = Factory.getStrLiteral("xml2wrk.gui");

	static final PicX SLASH = Factory.getStrLiteral("/");

	/**
	 * Environment entry giving the directory put in front of the first parameter in GUI mode.
	 */
	static final PicX XML_PATH_ENV_NAME = Factory.getStrLiteral("xml2wrk.xml_path");

	/**
	 * Figurative space used as the only delimiter when splitting the argument string.
	 */
	static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();

} /* End of the class XML2WRKCALLER */
