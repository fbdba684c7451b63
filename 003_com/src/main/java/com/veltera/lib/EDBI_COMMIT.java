/*
 * Commits the current SQL transaction and copies the outcome into the caller's arguments. call
 * links RET_CODE and RET_ERMC to the first two arguments, and perform then runs the single
 * paragraph MAIN_PROG. MAIN_PROG passes the 320-byte SQLCA area to Esql.COMMIT and stores the
 * result in RETURN_CODE. It then copies the SQLCODE and SQLERRMC bytes out of SQLCA into each
 * linked argument that has memory. main runs the same program on its own as a run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_COMMIT implements VelteraCall, VelteraClass {

	/**
	 * Each working field gets its own buffer; RETURN-CODE and the ESQL cursor and bind fields
	 * start at ZERO.
	 */
	public EDBI_COMMIT() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
				ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
				false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_MEM, 0, 2, false, null,
				null, null, "TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL_MEM = Factory.getMem(4);
		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0,
				4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0,
				false, false, false);
		ESQL_BIND_IND_MEM = Factory.getMem(8);
		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0, 8,
				false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0,
				true, false, false);
		ESQL_BIND_TYPE_MEM = Factory.getMem(8);
		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0, 8,
				false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0,
				true, false, false);
	}

	/**
	 * Returning null makes a standalone run call with no arguments, so nothing gets linked.
	 */
	public Object[] _setCommandLineArgs(java.lang.String[] args) {
		Factory f = Factory.get();
		this.gArgs = args;
		f.gArgs = args;
		return null;
	}

	String gArgs[];

	public static void _preload() {
		Factory.preload();
	}

	public static void main(java.lang.String[] args) {
		Object argv[] = (Object[]) args;
		VelteraCall callTarget;
		Object runArgs[];
		ScreenUtility.getGuiFactory();
		callTarget = new EDBI_COMMIT();
		runArgs = ((EDBI_COMMIT) callTarget)._setCommandLineArgs(args);
		boolean first = true;
		Logger programLog;
		programLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int stopCode;
		for (;;) {
			try {
				if (first) {
					Version.checkVersion((VelteraClass) callTarget);
				}
				_preload();
				callTarget = Factory.activeCallsPush(callTarget, argv);
				if (programLog != null) {
					programLog.info("ENTER PROGRAM 'EDBI_COMMIT' {");
				}
				stopCode = ((CobolVar) callTarget.call(runArgs)).toint();
				break;

			} catch (NewRunUnitException stop) {
				Factory.activeCallsPop();
				callTarget = stop.call;
				runArgs = argv = stop.argv;
				first = false;
			} catch (StopRunException stop) {
				stopCode = stop.getExitCode();
				break;
			} catch (Throwable e) {
				Logger commonLogger = LoggerFactory.getCurrLog();
				if (commonLogger != null) {
					// copy to commonLogger the stack trace of the exception
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					commonLogger.info(writer.toString());
				}
				ErrorBox.show(e);
				stopCode = 255;
				break;
			} finally {
				if (programLog != null) {
					programLog.info("EXIT PROGRAM 'EDBI_COMMIT' }");
				}
			}
		}
		Factory.stopRun(stopCode);
		System.exit(stopCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public static final String[] $comp_flags$ = { "EDBI_COMMIT", "-oe", "-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
			"-jc", "-cghv", "-g", "-jj" };

	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_MEM;

	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private static byte[] $classUID$ = { 118, 118, 115, 118, 115, 116, 115, 114,
			118, 114, 118, 117, 115, 119, 115, 112, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };

	private byte[] ESQL_CURS_HNDL_MEM;

	private NumericVar ESQL_CURS_HNDL;

	private byte[] ESQL_BIND_IND_MEM;

	private NumericVar ESQL_BIND_IND;

	private byte[] ESQL_BIND_TYPE_MEM;

	private NumericVar ESQL_BIND_TYPE;

	/**
	 * SQLCA is the 320-byte area passed to COMMIT. The fields below overlay it at fixed offsets:
	 * SQLCODE at 12 for 4 bytes, SQLERRML at 16, SQLERRMC at 18 for 254 bytes, SQLERRD at 280, and
	 * SQLEXT in the last 3 bytes from 317.
	 */
	private byte[] SQLCA_MEM = Factory.getMem(320);

	private PicX SQLCA = Factory.getVarAlphanum(SQLCA_MEM, 0, 320, false, null,
			null, null, "SQLCA", false, false);

	private NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false,
			null, null, null, "SQLCODE", false, 9, 0, true, false, false,
			false);

	private NumericVar SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false,
			null, null, null, "SQLERRML", false, 4, 0, true, false, false,
			false);

	private PicX SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null,
			null, null, "SQLERRMC", false, false);

	private NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false,
			null, new int[] { 4 }, new int[] { 6 }, "SQLERRD", false, 9, 0,
			true, false, false, false);

	private NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false,
			ONE, null, null, "SQLEXT", false, 5, 0, true, false, false);

	/**
	 * Starts with no storage; call links RET_CODE to the caller's argument.
	 */
	public byte[] RET_CODE$0 = null;

	// linked to the caller's first argument
	public NumericVar RET_CODE = Factory.getVarNativeBinary(RET_CODE$0, 0, 4,
			false, null, null, null, "RET-CODE", false, 9, 0, true, false,
			false, false);

	public byte[] RET_ERMC$0 = null;

	// linked to the caller's second argument
	public PicX RET_ERMC = Factory.getVarAlphanum(RET_ERMC$0, 0, 254, false,
			null, null, null, "RET-ERMC", false, false);

	private void programFinalize() {
	}

	/**
	 * Runs programFinalize at most once per instance, guarded by atProgramEnd.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] __args) {
		Version.checkVersion(this);
		// Two or more arguments link both RET_ERMC and RET_CODE, falling through from default; one
		// links only RET_CODE; none leaves both unlinked.
		switch (__args == null ? 0 : __args.length) {
		case 0:
			break;
		default:
			RET_ERMC.link((CobolVar) __args[1]);
		case 1:
			RET_CODE.link((CobolVar) __args[0]);
			break;
		}
		try {
			try {
				// A goback carrying a value is returned as is; otherwise the commit result in
				// RETURN_CODE is returned.
				perform(1, 1);
			} catch (GobackException stop) {
				if (stop.getReturnValue() != null) {
					CobolVar returnValue = stop.getReturnValue();
					return returnValue;
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}

	/**
	 * Only paragraph 1 exists, so one pass runs MAIN_PROG. A GotoException re-enters the loop at
	 * its paragraph number.
	 */
	public void perform(int start, int end) {
		for (boolean not_finished = true; not_finished;) {
			try {
				switch (start) {
				case 1:
					start = MAIN_PROG();
					if (end == 1) {
						not_finished = false;
						continue;
					}
				}

				not_finished = false;
			} catch (GotoException gx) {
				start = gx.parNum;
			} catch (ExitSectionException e) {
				not_finished = false;
			}
		}
	}

	private final int MAIN_PROG() throws GotoException {
		RETURN_CODE.set(Esql.COMMIT(new CobolVar[] { SQLCA }));
		// Copies 4 raw bytes from offset 12 of SQLCODE's backing memory, matching where SQLCODE
		// sits in SQLCA, into the caller's field at its own offset. The copy is skipped when
		// RET_CODE has no memory.
		if (RET_CODE.getMemory() != null) {
			System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
		}
		if (RET_ERMC.getMemory() != null) {
			// Copies the 254-byte message text that starts at offset 18 of SQLCA into the linked
			// RET_ERMC, when it has memory.
			System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
		}

		// When called as a subprogram it goes back to the caller; otherwise it returns 0, which
		// ends perform.
		if (Factory.isCalled("EDBI_COMMIT")) {
			throw GobackException.go;
		} else {
			return 0;
		}
	}

	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

}
