/*
 * Applies read, write, execute and last-modified settings from a caller's 22-byte record to a
 * named file and reports 0 or -1 in RETURN-CODE. call binds the file name and links FILE-ATTRS to
 * the caller's record, then perform runs MAIN. MAIN builds a java.io.File, applies the three
 * permission flags and the timestamp, and always leaves by throwing GobackException, which call
 * turns into its result. main wraps the same object for stand-alone runs and exits with the
 * returned code. State such as the linkage bindings stays in fields between calls.
 */
package com.veltera.lib;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

public class C$SET_FILE_ATTRS implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] {
			"C$SET_FILE_ATTRS",
			"-oe",
			"-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { 118, 115, 115, 121, 118, 115, 115, 113,
			115, 118, 118, 113, 115, 121, 118, 116, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };
	/**
	 * Ensures programFinalize runs at most once per instance, however often finalize is invoked.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_DATA;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_DATA;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Built fresh on each call from LK-FILE without its leading and trailing spaces.
	 */
	private java.io.File OBJ_FILE;
	/**
	 * File name bound from the first argument; MAIN drops only its leading and trailing spaces.
	 */
	public com.veltera.types.PicX LK_FILE;
	/**
	* Structure
	*/
	public byte[] FILE_ATTRS$0 = null;
	/**
	* Alphanumeric
	* Size 22
	*/
	public com.veltera.types.PicX FILE_ATTRS = com.veltera.rts.Factory
			.getVarAlphanum(FILE_ATTRS$0, 0, 22, false, null, null, null,
					"FILE-ATTRS", false, false);
	/**
	* Numeric - usage Display
	* Size 1 Scale 0
	*/
	public com.veltera.types.NumericVar CAN_READ = com.veltera.rts.Factory
			.getVarDisplayAcu(FILE_ATTRS, 0, 1, false, null, null, null,
					"CAN-READ", false, 1, 0, false, false, false);
	/**
	* Numeric - usage Display
	* Size 1 Scale 0
	*/
	public com.veltera.types.NumericVar CAN_WRITE = com.veltera.rts.Factory
			.getVarDisplayAcu(FILE_ATTRS, 1, 1, false, null, null, null,
					"CAN-WRITE", false, 1, 0, false, false, false);
	/**
	* Numeric - usage Display
	* Size 1 Scale 0
	*/
	public com.veltera.types.NumericVar CAN_EXECUTE = com.veltera.rts.Factory
			.getVarDisplayAcu(FILE_ATTRS, 2, 1, false, null, null, null,
					"CAN-EXECUTE", false, 1, 0, false, false, false);
	/**
	* Numeric - usage Display
	* Size 18 Scale 0
	*/
	public com.veltera.types.NumericVar LAST_MODIFICATION = com.veltera.rts.Factory
			.getVarDisplayAcu(FILE_ATTRS, 4, 18, false, null, null, null,
					"LAST-MODIFICATION", false, 18, 0, false, false, false);
	/**
	 * ZERO and MINUS_ONE are the only return codes; ONE is the only flag value that grants a
	 * permission.
	 */
	static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory
			.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory
			.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory
			.getNumLiteral(-1L, 1, 0, false);

	public C$SET_FILE_ATTRS() {
		// An 8-byte binary of 18 digits, returned by call whenever the GobackException carries no
		// other value.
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
	 * Normally runs the program once and exits with its code; a NewRunUnitException restarts the
	 * loop with the program and arguments it carries. A STOP RUN supplies its own exit code, and
	 * any other failure is logged, shown in an error box and exits with 255.
	 */
	public static void main(String args[]) {
		int disposition = 0;
		Object[] initialArguments = args;

		com.veltera.gui.ScreenUtility.getGuiFactory();
		VelteraCall call = new C$SET_FILE_ATTRS();
		Object[] argv;
		argv = ((C$SET_FILE_ATTRS) call)._setCommandLineArgs(args);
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
					logger.info("ENTER PROGRAM 'C$SET_FILE_ATTRS' {");
				}
				disposition = ((com.veltera.types.CobolVar) call.call(argv))
						.toint();
			} catch (com.veltera.rts.NewRunUnitException e) {
				com.veltera.rts.Factory.activeCallsPop();
				call = e.call;
				initialArguments = argv = e.argv;
				continue;
			} catch (com.veltera.rts.StopRunException e) {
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
					logger.info("EXIT PROGRAM 'C$SET_FILE_ATTRS' }");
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
		// With two or more arguments, FILE-ATTRS links to the second, so CAN-READ, CAN-WRITE,
		// CAN-EXECUTE and LAST-MODIFICATION read the caller's bytes at offsets 0, 1, 2 and 4. A
		// single argument sets only LK-FILE, and none keeps the earlier bindings.
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		default:
			FILE_ATTRS.link((com.veltera.types.CobolVar) argv[1]);
		case 1:
			LK_FILE = (com.veltera.types.PicX) argv[0];
		}
		try {
			try {
				perform(1, 1);
			} catch (com.veltera.rts.GobackException e) {
				if (e.getReturnValue() != null) {
					return e.getReturnValue();
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraph 1 (MAIN) once; a GotoException with a non-zero paragraph restarts the switch
	 * there, and ExitSectionException ends the loop.
	 */
	public void perform(int selPar, int exitPar) {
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
		// Starts true but is always replaced by the setLastModified result when the try block
		// completes.
		boolean ok = true;
		try {
			// On a fresh instance called with no arguments LK-FILE is null, so this throws
			// NullPointerException, which the catch below turns into -1.
			OBJ_FILE = new java.io.File(LK_FILE.toString().trim());
			// Each flag grants only when it equals 1 and revokes for any other digit, so a record
			// starting 101 asks for readable, not writable and executable.
			if (CAN_READ.tolong() == ONE.theValue.lnUnscValue) {
				OBJ_FILE.setReadable(true);
			} else {
				OBJ_FILE.setReadable(false);
			}
			if (CAN_WRITE.tolong() == ONE.theValue.lnUnscValue) {
				OBJ_FILE.setWritable(true);
			} else {
				OBJ_FILE.setWritable(false);
			}
			if (CAN_EXECUTE.tolong() == ONE.theValue.lnUnscValue) {
				OBJ_FILE.setExecutable(true);
			} else {
				OBJ_FILE.setExecutable(false);
			}
			// LAST-MODIFICATION occupies bytes 4 to 21 of the 22-byte record, skipping byte 3, and
			// is passed unchanged to File.setLastModified as milliseconds since the epoch. Only its
			// result tells success: it fails for a missing file or one the process may not change,
			// while revoking read or execute fails on Windows for any file.
			ok = OBJ_FILE.setLastModified(LAST_MODIFICATION.tolong());
		} catch (java.lang.Exception e) {
			// Any Exception raised above, such as a SecurityException from a permission setter, is
			// kept in EXCEPTION-OBJECT and reported as -1.
			EXCEPTION_OBJECT = e;
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		// A true timestamp result gives 0 and a false one gives -1; either way MAIN leaves through
		// GobackException rather than returning.
		RETURN_CODE.set(ok ? ZERO : MINUS_ONE);
		throw com.veltera.rts.GobackException.go;
	}
}
