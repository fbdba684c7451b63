/*
 * Sets one environment entry for a caller and reports the outcome in RETURN-CODE: 0 on success, -1
 * when fewer than two arguments arrive, -2 when the runtime's setEnv refuses. The runtime enters
 * through call, which binds up to three linkage arguments and runs perform. perform runs MAIN, and
 * every path through MAIN ends by throwing GobackException, which call turns into its result. main
 * wraps the same object for stand-alone runs. Linkage bindings live in fields, so a later call
 * that passes fewer arguments keeps the earlier ones.
 */
package com.veltera.lib;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

public class C$SETENV implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] { "C$SETENV", "-oe",
			"-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { 115, 115, 115, 113, 118, 117, 115, 116,
			118, 117, 115, 112, 118, 115, 118, 115, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };
	/**
	 * Guards finalize so programFinalize runs at most once per instance; the flag is cleared after
	 * the first run.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_DATA;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_DATA;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Two-digit display number filled by the C$NARG call, which MAIN then reads as the count of
	 * arguments the caller passed.
	 */
	private byte[] NUM_PARA_DATA = com.veltera.rts.Factory.getMem(2);
	private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory
			.getVarDisplayAcu(NUM_PARA_DATA, 0, 2, false, null, null, null,
					"NUM-PARA", false, 2, 0, false, false, false);
	/**
	 * Any-length text whose storage starts empty and is filled from the linkage argument in MAIN.
	 */
	private byte[] ENV_NAME_DATA = com.veltera.rts.Factory.getMem(0);
	private com.veltera.types.PicX ENV_NAME = com.veltera.rts.Factory
			.getVarXAnyLength(ENV_NAME_DATA, 0, 0, false, null, null, null,
					"ENV-NAME", false, false);
	private byte[] ENV_VALUE_DATA = com.veltera.rts.Factory.getMem(0);
	private com.veltera.types.PicX ENV_VALUE = com.veltera.rts.Factory
			.getVarXAnyLength(ENV_VALUE_DATA, 0, 0, false, null, null, null,
					"ENV-VALUE", false, false);
	/**
	 * One-digit selector: 0 sends the pair to Factory.setEnv, and any other digit sends it to
	 * System.setProperty.
	 */
	private byte[] ENV_TYPE_DATA = com.veltera.rts.Factory.getMem(1);
	private com.veltera.types.NumericVar ENV_TYPE = com.veltera.rts.Factory
			.getVarDisplayAcu(ENV_TYPE_DATA, 0, 1, false, null, null, null,
					"ENV-TYPE", false, 1, 0, false, false, false);
	public com.veltera.types.CobolVar LK_ENV_NAME;
	public com.veltera.types.CobolVar LK_ENV_VALUE;
	public com.veltera.types.CobolVar LK_ENV_TYPE;
	static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory
			.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory
			.getNumLiteral(-1L, 1, 0, false);
	static final com.veltera.types.NumericVar MINUS_TWO = com.veltera.rts.Factory
			.getNumLiteral(-2L, 1, 0, false);

	public C$SETENV() {
		// Built per instance as an 8-byte binary of 18 digits, and returned by call unless a
		// GobackException carries another value.
		RETURN_CODE_DATA = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_DATA, 0,
				8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
				false, false);
		TRANSACTION_STATUS_DATA = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_DATA, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
		gArgs = args;
		f.gArgs = args;
		return null;
	}

	public static void _preload() {
		com.veltera.rts.Factory.preload();
	}

	/**
	 * The loop body normally runs once and ends in System.exit; it repeats only when a
	 * NewRunUnitException supplies another program and its arguments, and the version check runs
	 * only on the first pass.
	 */
	public static void main(String args[]) {
		int disposition = 0;
		Object[] initialArguments = args;

		com.veltera.gui.ScreenUtility.getGuiFactory();
		VelteraCall call = new C$SETENV();
		Object[] argv;
		argv = ((C$SETENV) call)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory
				.get(2);
		for (boolean start = true; true; start = false) {
			try {
				if (start) {
					com.veltera.rts.Version.checkVersion((VelteraClass) call);
				}
				_preload();
				call = com.veltera.rts.Factory.activeCallsPush(call,
						initialArguments);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$SETENV' {");
				}
				disposition = ((com.veltera.types.CobolVar) call.call(argv))
						.toint();
			} catch (com.veltera.rts.NewRunUnitException e) {
				com.veltera.rts.Factory.activeCallsPop();
				call = e.call;
				initialArguments = argv = e.argv;
				continue;
			} catch (com.veltera.rts.StopRunException e) {
				// A STOP RUN supplies the exit code; any other failure is logged with its stack
				// trace, shown in an error box and gives exit code 255.
				disposition = e.getExitCode();
			} catch (Throwable t) {
				com.veltera.logger.Logger l = com.veltera.logger.LoggerFactory
						.getCurrLog();
				if (l != null) {
					java.io.StringWriter sw;
					sw = new java.io.StringWriter();
					t.printStackTrace(new java.io.PrintWriter(sw));
					l.info(sw.toString());
				}
				com.veltera.rts.ErrorBox.show(t);
				disposition = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$SETENV' }");
				}
			}
			com.veltera.rts.Factory.stopRun(disposition);
			System.exit(disposition);
		}
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] argv) {
		com.veltera.rts.Version.checkVersion(this);
		// Fall-through binds by count: three or more arguments bind type, value and name; two bind
		// value and name; one binds only the name; none binds nothing.
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		default:
			LK_ENV_TYPE = (com.veltera.types.CobolVar) argv[2];
		case 2:
			LK_ENV_VALUE = (com.veltera.types.CobolVar) argv[1];
		case 1:
			LK_ENV_NAME = (com.veltera.types.CobolVar) argv[0];
		}
		try {
			try {
				perform(1, 1);
			} catch (com.veltera.rts.GobackException e) {
				// When the GobackException carries no return value, RETURN-CODE below becomes the
				// result.
				if (e.getReturnValue() != null) {
					return e.getReturnValue();
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}

	public void perform(int selPar, int exitPar) {
		// Runs paragraph 1 (MAIN) and stops; a GotoException with a non-zero paragraph number
		// restarts the switch there, and ExitSectionException ends the loop.
		int paraNum = selPar;
	  boolean exitLoops = false;
		while (!exitLoops) {
			try {
				switch (paraNum) {
				case 1:
					paraNum = MAIN();
					if (exitPar == 1) {
						exitLoops = true;
						break;
					}
				case 0:
					exitLoops = true;
				default:
					exitLoops = true;
				}
			} catch (com.veltera.rts.GotoException e) {
				paraNum = e.parNum;
				if (paraNum != 0) {
					continue;
				}
			} catch (com.veltera.rts.ExitSectionException e) {
				exitLoops = true;
			}
		}
	}

	private final int MAIN() throws com.veltera.rts.GotoException {
		try {
			// RETURN-CODE first takes the C$NARG result, but every later path overwrites it before
			// leaving.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG", null,
					new com.veltera.types.CobolVar[] { NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// Example: passing name and value gives 2, so ENV-TYPE becomes 0 and setEnv is used;
		// passing only a name gives 1 and returns -1 before the value is read.
		switch (NUM_PARA.toint()) {
		case 2:
			ENV_TYPE.set(0L);
			break;
		case 0:
		case 1:
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		default:
			ENV_TYPE.set(LK_ENV_TYPE);
		}
		ENV_NAME.set(LK_ENV_NAME);
		ENV_VALUE.set(LK_ENV_VALUE);
		// ZERO.theValue.lnUnscValue is the literal 0, so this tests ENV-TYPE against 0.
		if (ENV_TYPE.tolong() == ZERO.theValue.lnUnscValue) {
			// setEnv receives the untrimmed name and value, each in a one-element array; a false
			// result becomes -2.
			if (!com.veltera.rts.Factory.setEnv(
					new String[] { ENV_NAME.toString() },
					new String[] { ENV_VALUE.toString() })) {
				RETURN_CODE.set(MINUS_TWO);
				throw com.veltera.rts.GobackException.go;
			}
		} else {
			// Here the pair is trimmed first; a name of only spaces trims to empty, for which
			// System.setProperty throws IllegalArgumentException, and call rethrows it to its
			// caller.
			System.setProperty(ENV_NAME.toString().trim(), ENV_VALUE.toString()
					.trim());
		}
		RETURN_CODE.set(ZERO);
		throw com.veltera.rts.GobackException.go;
	}
}
