/*
 * Sets either a process environment variable or a Java system property from a name and a value
 * passed by the caller, and reports the outcome in RETURN-CODE. Both main and call lead to
 * perform(1, 1), which runs MAIN once. MAIN asks C$NARG how many arguments were passed, copies the
 * linkage arguments into working-storage fields, and picks the target from the type argument.
 * Every exit from MAIN throws GobackException, and call then returns RETURN_CODE: 0 on success, -1
 * when fewer than two arguments were passed, and -2 when the runtime's setEnv reports failure.
 */
package com.veltera.lib_n;

import com.veltera.rts_n.GobackException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$SETENV implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	String[] gArgs;

	public static final String $comp_flags$[] = { "C$SETENV", "-m1", "-oe",
			"-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = { 115, 115, 115, 113, 118, 117, 115, 116,
			118, 117, 115, 112, 118, 115, 118, 115, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };

	/**
	 * Makes finalize run programFinalize at most once for this instance.
	 */
	private boolean atProgramEnd = true;;

	private com.veltera.rts.Memory RETURN_CODE_MEM;

	private com.veltera.types_n.NumericVar RETURN_CODE;

	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;

	@SuppressWarnings("unused")
	private com.veltera.types_n.PicX TRANSACTION_STATUS;

	private java.lang.Throwable EXCEPTION_OBJECT;

	/**
	 * These 13 bytes hold the two-digit NUM-PARA at offset 0 and the one-digit ENV-TYPE at offset
	 * 12, and the any-length ENV-NAME and ENV-VALUE fields are also created on this memory.
	 */
	public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory
			.getNotOptmzdMem(13);

	private com.veltera.types_n.NumericVar NUM_PARA = com.veltera.rts_n.Factory
			.getVarDisplayAcu(wsMem, 0, 2, false, null, null, null, "NUM-PARA",
					false, 2, 0, false, false, false);

	private com.veltera.types_n.PicX ENV_NAME = com.veltera.rts_n.Factory
			.getVarXAnyLength(wsMem, 12, 0, false, null, null, null,
					"ENV-NAME", false, false);

	private com.veltera.types_n.PicX ENV_VALUE = com.veltera.rts_n.Factory
			.getVarXAnyLength(wsMem, 12, 0, false, null, null, null,
					"ENV-VALUE", false, false);

	private com.veltera.types_n.NumericVar ENV_TYPE = com.veltera.rts_n.Factory
			.getVarDisplayAcu(wsMem, 12, 1, false, null, null, null,
					"ENV-TYPE", false, 1, 0, false, false, false);

	public com.veltera.types_n.CobolVar LK_ENV_NAME;

	public com.veltera.types_n.CobolVar LK_ENV_VALUE;

	public com.veltera.types_n.CobolVar LK_ENV_TYPE;

	/**
	 * These shared literals are the only values MAIN stores into RETURN-CODE.
	 */
	final static com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory
			.getNumLiteral(0L, 1, 0, false);

	final static com.veltera.types_n.NumericVar MINUS_ONE = com.veltera.rts_n.Factory
			.getNumLiteral(-1L, 1, 0, false);

	final static com.veltera.types_n.NumericVar MINUS_TWO = com.veltera.rts_n.Factory
			.getNumLiteral(-2L, 1, 0, false);

	/**
	 * RETURN-CODE gets its own 8-byte signed binary storage of 18 digits, which starts at ZERO, so
	 * call can return it even when MAIN stops early.
	 */
	public C$SETENV() {
		RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,
				0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);

	}

	/**
	 * Returning null makes main pass no arguments to call, so no linkage field is bound and C$NARG
	 * decides how MAIN proceeds.
	 */
	public Object[] _setCommandLineArgs(String gArgs[]) {
		com.veltera.rts.FactoryData data = com.veltera.rts_n.Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		com.veltera.rts_n.Factory.preload();
	}

	public static void main(String gArgs[]) {
		Object[] argv = gArgs;
		int exitCode = 0;
		com.veltera.gui.ScreenUtility.getGuiFactory();
		com.veltera.rts.VelteraCall prog = new C$SETENV();
		Object args[] = ((C$SETENV) prog)._setCommandLineArgs(gArgs);
		com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// a new run unit replaces the current program and restarts the loop
		for (boolean isFirst = true; true; isFirst = false) {
			try {
				if (isFirst)
					com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) prog);
				_preload();
				// The program returned by the push is the one that gets called, not necessarily
				// the instance created above.
				prog = com.veltera.rts_n.Factory.activeCallsPush(prog, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'C$SETENV' {");
				com.veltera.types_n.CobolVar retCode = (com.veltera.types_n.CobolVar) prog.call(args);
				exitCode = retCode.toint();
				break;
			} catch (com.veltera.rts_n.NewRunUnitException e) {
				// Pops the entry pushed for the program being replaced before the loop pushes the
				// new program with its arguments.
				com.veltera.rts_n.Factory.activeCallsPop();
				prog = e.call;
				args = e.argv;
				argv = e.argv;
			} catch (com.veltera.rts.StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Throwable t) {
				com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					t.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				com.veltera.rts_n.ErrorBox.show(t);
				// Any unexpected failure is logged with its stack trace when a log is active,
				// shown in an error box, and ends the process with 255.
				exitCode = 255;
				break;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'C$SETENV' }");
			}
		}
		// The runtime is stopped with the same code before the JVM exits.
		com.veltera.rts_n.Factory.stopRun(exitCode);
		java.lang.System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	/* Finalize */

	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			this.atProgramEnd = false;
		}
	}

	/* syncMemory */

	public void syncMemory() {
		this.NUM_PARA.getMemory();
		this.ENV_NAME.getMemory();
		this.ENV_VALUE.getMemory();
		this.ENV_TYPE.getMemory();
	}

	/* call */
	public Object call(Object[] args) {
		com.veltera.rts.Version.checkVersion(this);
		// falls through to bind every parameter that was passed
		switch (args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			LK_ENV_TYPE = (com.veltera.types_n.CobolVar) args[2];
		case 2:
			LK_ENV_VALUE = (com.veltera.types_n.CobolVar) args[1];
		case 1:
			LK_ENV_NAME = (com.veltera.types_n.CobolVar) args[0];
		}
		try {
			try {
				perform(1, 1);
			} catch (com.veltera.rts_n.GobackException _ex) {
				// A GOBACK that carries no value falls through to the RETURN_CODE return below.
				if (_ex.getReturnValue() != null) {
					com.veltera.types_n.CobolVar rv = _ex.getReturnValue();
					return rv;
				}
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from number first. A GotoException restarts the loop at its paragraph
	 * number, and an ExitSectionException stops it. Paragraph 1 is the only one, so perform(1, 1)
	 * runs MAIN once.
	 */
	public void perform(int first, int last) {
		int retCode = first;
		boolean execFlag = true;
		while (execFlag) {
			try {
				switch (retCode) {
				case 0:
				default:
					break;

				case 1:
					retCode = MAIN();
					if (last == 1) {
						execFlag = false;
						break;
					}
					break;
				}
				execFlag = false;
			} catch (com.veltera.rts.GotoException _ex) {
				retCode = _ex.parNum;
			} catch (com.veltera.rts_n.ExitSectionException _ex) {
				execFlag = false;
			}
		}
	}

	private final int MAIN() throws com.veltera.rts.GotoException {
		try {
			// C$NARG writes the argument count into NUM_PARA by reference, and the status it
			// returns is always overwritten before MAIN ends.
			RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG",
					null, new com.veltera.types_n.CobolVar[] {
							NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException _ex) {
			throw new com.veltera.rts_n.WrapperException(_ex);
		}
		// Example: a call with name and value only gives NUM_PARA 2, so ENV_TYPE is 0 and an
		// environment variable is set. A third argument supplies the type, and 0 or 1 arguments
		// end at once with -1.
		switch (NUM_PARA.toint()) {
		case 0:
		case 1:
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;

		case 2:
			ENV_TYPE.set(0L);
			break;

		default:
			ENV_TYPE.set(LK_ENV_TYPE);
			break;
		}
		ENV_NAME.set(LK_ENV_NAME);
		ENV_VALUE.set(LK_ENV_VALUE);
		// Type 0 goes to the runtime's setEnv with the untrimmed strings. Any other type sets a
		// JVM system property instead, which cannot fail here.
		if (ENV_TYPE.tolong() == ZERO.theValue.lnUnscValue) {
			boolean retCode = com.veltera.rts_n.Factory.setEnv(
					new String[] { ENV_NAME.toString() }, 
					new String[] { ENV_VALUE.toString() });
			if (!retCode) {
				RETURN_CODE.set(MINUS_TWO);
				throw GobackException.go;
			}
		} else {
			// Trimming drops the padding of the fixed-length fields from both the key and the
			// value.
			System.setProperty(ENV_NAME.toString().trim(),
					ENV_VALUE.toString().trim());
		}
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

}
