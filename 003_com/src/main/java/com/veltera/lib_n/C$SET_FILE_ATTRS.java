/*
 * Applies read, write and execute permissions and a last-modified time to a named file, taking
 * them from a 22-byte record that the caller passes, and reports 0 or -1 in RETURN-CODE. call
 * binds the file name to LK_FILE and links FILE_ATTRS onto the caller's record. Because of that
 * link, CAN-READ, CAN-WRITE, CAN-EXECUTE and LAST-MODIFICATION read the caller's own bytes.
 * perform(1, 1) runs MAIN, which applies each permission from its flag digit and then sets the
 * timestamp. Every exit from MAIN throws GobackException, after which call returns RETURN_CODE.
 */
package com.veltera.lib_n;

import com.veltera.rts_n.GobackException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$SET_FILE_ATTRS implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	String[] gArgs;

	public static final String $comp_flags$[] = { "C$SET_FILE_ATTRS", "-m1",
			"-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = { 118, 115, 115, 121, 118, 115, 115, 113,
			115, 118, 118, 113, 115, 121, 118, 116, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };

	private boolean atProgramEnd = true;;

	private com.veltera.rts.Memory RETURN_CODE_MEM;

	private com.veltera.types_n.NumericVar RETURN_CODE;

	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;

	@SuppressWarnings("unused")
	private com.veltera.types_n.PicX TRANSACTION_STATUS;

	private java.lang.Throwable EXCEPTION_OBJECT;

	public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory
			.getNotOptmzdMem(1);

	/**
	 * OBJ_FILE is rebuilt from LK_FILE on each call, so nothing carries over between calls except
	 * the reference itself.
	 */
	private java.io.File OBJ_FILE;

	public com.veltera.types_n.PicX LK_FILE;

	/**
	 * FILE_ATTRS is created without storage and only gets memory when call links it to the
	 * caller's second argument.
	 */
	public com.veltera.rts.Memory FILE_ATTRS$0 = null;

	public com.veltera.types_n.PicX FILE_ATTRS = com.veltera.rts_n.Factory
			.getVarAlphanum(FILE_ATTRS$0, 0, 22, false, null, null, null,
					"FILE-ATTRS", false, false);

	/**
	 * The three flags are single display digits at offsets 0, 1 and 2. Offset 3 belongs to no
	 * field.
	 */
	public com.veltera.types_n.NumericVar CAN_READ = com.veltera.rts_n.Factory
			.getVarDisplayAcu(FILE_ATTRS, 0, 1, false, null, null, null,
					"CAN-READ", false, 1, 0, false, false, false);

	public com.veltera.types_n.NumericVar CAN_WRITE = com.veltera.rts_n.Factory
			.getVarDisplayAcu(FILE_ATTRS, 1, 1, false, null, null, null,
					"CAN-WRITE", false, 1, 0, false, false, false);

	public com.veltera.types_n.NumericVar CAN_EXECUTE = com.veltera.rts_n.Factory
			.getVarDisplayAcu(FILE_ATTRS, 2, 1, false, null, null, null,
					"CAN-EXECUTE", false, 1, 0, false, false, false);

	/**
	 * LAST-MODIFICATION fills offsets 4 to 21 (4 + 18 = 22), the full length of FILE-ATTRS, and is
	 * passed unchanged to setLastModified as milliseconds since the epoch.
	 */
	public com.veltera.types_n.NumericVar LAST_MODIFICATION = com.veltera.rts_n.Factory
			.getVarDisplayAcu(FILE_ATTRS, 4, 18, false, null, null, null,
					"LAST-MODIFICATION", false, 18, 0, false, false, false);

	final static com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory
			.getNumLiteral(0L, 1, 0, false);

	final static com.veltera.types_n.NumericVar ONE = com.veltera.rts_n.Factory
			.getNumLiteral(1L, 1, 0, false);

	final static com.veltera.types_n.NumericVar MINUS_ONE = com.veltera.rts_n.Factory
			.getNumLiteral(-1L, 1, 0, false);

	public C$SET_FILE_ATTRS() {
		RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,
				0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);

	}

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
		com.veltera.rts.VelteraCall prog = new C$SET_FILE_ATTRS();
		Object args[] = ((C$SET_FILE_ATTRS) prog)._setCommandLineArgs(gArgs);
		com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// a new run unit replaces the current program and restarts the loop
		for (boolean isFirst = true; true; isFirst = false) {
			try {
				if (isFirst)
					com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) prog);
				_preload();
				prog = com.veltera.rts_n.Factory.activeCallsPush(prog, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'C$SET_FILE_ATTRS' {");
				com.veltera.types_n.CobolVar retCode = (com.veltera.types_n.CobolVar) prog.call(args);
				exitCode = retCode.toint();
				break;
			} catch (com.veltera.rts_n.NewRunUnitException e) {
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
				exitCode = 255;
				break;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'C$SET_FILE_ATTRS' }");
			}
		}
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
		this.FILE_ATTRS.getMemory();
	}

	/* call */
	public Object call(Object[] args) {
		com.veltera.rts.Version.checkVersion(this);
		// falls through to bind every parameter that was passed
		switch (args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			FILE_ATTRS.link((com.veltera.types_n.CobolVar) args[1]);
		case 1:
			// The first argument must be a PicX, because any other CobolVar makes this cast throw
			// ClassCastException.
			LK_FILE = (com.veltera.types_n.PicX) args[0];
		}
		try {
			try {
				perform(1, 1);
			} catch (com.veltera.rts_n.GobackException _ex) {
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
		// ok stays true only if setLastModified succeeds. The results of the three permission
		// calls never change it.
		boolean ok = true;
		try {
			// Trimming removes the padding of the fixed-length name, so that trailing blanks do
			// not become part of the path.
			OBJ_FILE = new java.io.File(LK_FILE.toString().trim());
			// Only a digit equal to 1 grants a permission. For example, the flags "1", "0" and "2"
			// give read only, because any value other than 1 revokes.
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
			// A negative time makes setLastModified throw, which is caught below and reported as
			// -1. Only its result tells success: it fails for a missing file or one the process may
			// not change, while revoking read or execute fails on Windows for any file.
			ok = OBJ_FILE.setLastModified(LAST_MODIFICATION.tolong());
		} catch (Exception e) {
			// The caught exception is kept in EXCEPTION_OBJECT, but the caller only sees -1.
			EXCEPTION_OBJECT = e;
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// This maps the timestamp result to RETURN-CODE: true gives 0 and false gives -1.
		RETURN_CODE.set(ok ? ZERO : MINUS_ONE);
		throw GobackException.go;
	}

}
