/*
 * Converts a four-character MMYY value from a caller into a six-character YYYYMM value, widening
 * the two-digit year to four digits. call links the caller's input and output fields, then perform
 * runs the empty start section followed by the conversion section. The conversion copies the input
 * into the DATA-IN work area and builds the result in DATA-OUT through month and year views laid
 * over those buffers. It then copies all six bytes to the output. Input that is all HIGH-VALUES
 * skips this and gets 999912 instead. main runs the same call path as a stand-alone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

// EDBI_DT4MCBDB - Cobol --> date conversion
// INPUT
// DATA-COBOL-4M: MMYY
//
// OUT
// DATA-DB-YYYYMMDD: YYYYMM
//
public class EDBI_DT4MCBDB implements VelteraCall, VelteraClass {
	/**
	 * Holds the command-line arguments, which are also stored on the shared Factory.
	 */
	String[] gArgs;

	/**
	 * MM-IN (bytes 0-1) and YY-IN (bytes 2-3) share DATA-IN's buffer. YY-OUT (bytes 0-3) and
	 * MM-OUT (bytes 4-5) share DATA-OUT's buffer. Both parameters start with null memory until
	 * call links them.
	 */
	public EDBI_DT4MCBDB() {
		DATA_IN_Mem = Factory.getMem((int) 4);
		DATA_IN = Factory.getVarAlphanum(DATA_IN_Mem, (int) 0, (int) 4, false, null, null,
				null, "DATA-IN", (boolean) false, false);
		MM_IN = Factory.getVarDisplayAcu(DATA_IN, (int) 0, (int) 2, false, null, null,
				null, "MM-IN", (boolean) false, (int) 2, (int) 0, false, false, false);
		YY_IN = Factory.getVarDisplayAcu(DATA_IN, (int) 2, (int) 2, false, null, null,
				null, "YY-IN", (boolean) false, (int) 2, (int) 0, false, false, false);
		DATA_OUT_Mem = Factory.getMem((int) 6);
		DATA_OUT = Factory.getVarAlphanum(DATA_OUT_Mem, (int) 0, (int) 6, false, null, null,
				null, "DATA-OUT", (boolean) false, false);
		YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, (int) 0, (int) 4, false, null, null,
				null, "YY-OUT", (boolean) false, (int) 4, (int) 0, false, false, false);
		MM_OUT = Factory.getVarDisplayAcu(DATA_OUT, (int) 4, (int) 2, false, null, null,
				null, "MM-OUT", (boolean) false, (int) 2, (int) 0, false, false, false);
		DATA_COBOL_4M$0 = null;
		DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0, (int) 0, (int) 4, false, null,
				null, null, "DATA-COBOL-4M", (boolean) false, false);
		DATA_DB_YYYYMMDD$0 = null;
		DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0, (int) 0, (int) 6, false, null,
				null, null, "DATA-DB-YYYYMMDD", (boolean) false, false);
		RETURN_CODE_Mem = Factory.getMem((int) 8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_Mem, (int) 0, (int) 8, false,
				(NumericVar) EDBI_DT4MCBDB.ZERO_LITERAL, (int[]) null, null, "RETURN-CODE",
				(boolean) false, (int) 18, (int) 0, true, false, false);
		TRANSACTION_STATUS_Mem = Factory.getMem((int) 2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_Mem, (int) 0, (int) 2, false,
				null, null, null, "TRANSACTION-STATUS", (boolean) false, false);
	}

	/**
	 * Returns null, so main's first call links no parameters.
	 */
	public Object[] _setCommandLineArgs(String[] theArgs) {
		Factory factory = Factory.get();
		gArgs = theArgs;
		factory.gArgs = theArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs the program as a run unit. The loop repeats only for a NewRunUnitException, and any
	 * other throwable ends the run with code 255 after it is logged and shown. Either way the JVM
	 * then exits with the code.
	 */
	public static void main(String[] argv) {
		int _returnCode = 0;
		ScreenUtility.getGuiFactory();
		boolean firstExecution = true;
		Object[] runArgs = argv;
		VelteraCall velteraCall = new EDBI_DT4MCBDB();
		Object[] args = ((EDBI_DT4MCBDB) velteraCall)._setCommandLineArgs(argv);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			try {
				// The version check runs on the first pass only.
				if (firstExecution)
					Version.checkVersion((VelteraClass) velteraCall);
				firstExecution = false;
				_preload();
				velteraCall = Factory.activeCallsPush(velteraCall, runArgs);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT4MCBDB' {");
				_returnCode = ((CobolVar) velteraCall.call(args)).toint();
			} catch (NewRunUnitException newRunUnit) {
				// The current entry is popped before the new program and its arguments take over.
				Factory.activeCallsPop();
				velteraCall = newRunUnit.call;
				args = runArgs = newRunUnit.argv;
				continue;
			} catch (StopRunException stopRun) {
				_returnCode = stopRun.getExitCode();
			} catch (Throwable error) {
				Logger currentLogger = LoggerFactory.getCurrLog();
				if (currentLogger != null) {
					StringWriter stringWriter = new StringWriter();
					PrintWriter printWriter = new PrintWriter(stringWriter);
					error.printStackTrace(printWriter);
					currentLogger.info(stringWriter.toString());
				}
				ErrorBox.show(error);
				_returnCode = 255;
			} finally {
				// This also runs before a continue, so each run unit logs an exit line.
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT4MCBDB' }");
			}
			break;
		} // for ( ; ; )
		Factory.stopRun(_returnCode);
		System.exit(_returnCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public static final String[] $comp_flags$ = { "EDBI_DT4MCBDB", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { 118, 114, 115, 118, 115, 116, 115, 113, 115, 113, 118, 113, 118, 114, 118, 118,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_Mem;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_Mem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
// Dati input
	private byte[] DATA_IN_Mem;
	private PicX DATA_IN;
	private NumericVar MM_IN;
	private NumericVar YY_IN;
// Dati output
	private byte[] DATA_OUT_Mem;
	private PicX DATA_OUT;
	private NumericVar YY_OUT;
	private NumericVar MM_OUT;
	public byte[] DATA_COBOL_4M$0;
	public PicX DATA_COBOL_4M;
	public byte[] DATA_DB_YYYYMMDD$0;
	public PicX DATA_DB_YYYYMMDD;
	/**
	 * A single 255 byte, repeated across the whole field it is compared with.
	 */
	final LiteralAll HIGH_VALUE_LITERAL = Factory.getAllLiteral(new byte[] { (byte) 255 });

	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through. args[0] is the MMYY input and args[1] is the YYYYMM output;
		// extra arguments are ignored.
		switch (args == null ? 0 : args.length) {
		default:
		case 2:
			DATA_DB_YYYYMMDD.link((CobolVar) args[1]);
		case 1:
			DATA_COBOL_4M.link((CobolVar) args[0]);
		case 0:
			break;
		}
		try {
			try {
				// Runs section 1 through section 2.
				perform(1, 2);
			} catch (GobackException _goExc) {
				// Without a return value, the goback falls through to return RETURN-CODE.
				if (_goExc.getReturnValue() != null) {
					CobolVar retValue = _goExc.getReturnValue();
					return retValue;
				}
			}
		} catch (Throwable _throwable) {
			throw _throwable;
		}
		return RETURN_CODE;
	}

	/**
	 * Falls through the cases from sec to end; a GotoException jumps to parNum, and an
	 * ExitSectionException stops the loop.
	 */
	public void perform(int sec, int end) {
		for (boolean _again = true; _again;) {
			try {
				switch (sec) {
				case 1:
					sec = START_SUBROUTINE$$START_SUBROUTINE();
					if (end == 1) {
						_again = false;
						break;
					}
				case 2:
					sec = INIT_SUB$$START_SUBROUTINE();
					if (end == 2) {
						_again = false;
						break;
					}
				default:
					_again = false;
				}
			} catch (GotoException _gotoException) {
				sec = _gotoException.parNum;
			} catch (ExitSectionException es) {
				_again = false;
			}
		}
	}

	private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
		return 0;
	}

	private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
		// Equal only when all four input bytes are 255.
		if ((DATA_COBOL_4M.compareTo(HIGH_VALUE_LITERAL) == 0)) {
			// HIGH-VALUES input maps to a fixed placeholder date
			Factory.cp(EDBI_DT4MCBDB.MAX_DATE_LITERAL.getMemory(), DATA_DB_YYYYMMDD.getMemory(),
					DATA_DB_YYYYMMDD.getOffset(), (int) 6);
		} else {
			// The input is read from its linked offset, so the MM-IN and YY-IN views can inspect
			// it.
			System.arraycopy(DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(), DATA_IN.getMemory(), 0, 4);
			// If the month or year is not numeric, the output is "000101". Only this digit check
			// applies, so a numeric month such as 13 is copied unchanged.
			if (((!(MM_IN.isNumeric())) || (!(YY_IN.isNumeric())))) {
				YY_OUT.set(1L);
				MM_OUT.set(1L);
			} else {
				// The indexes count from the start of the shared buffers: DATA-IN bytes 0-1 go to
				// DATA-OUT bytes 4-5, and bytes 2-3 go to bytes 2-3.
				System.arraycopy(MM_IN.getMemory(), 0, MM_OUT.getMemory(), 4, 2);
				System.arraycopy(YY_IN.getMemory(), 2, YY_OUT.getMemory(), 2, 2);
				// Zeroes the century digits, so YY-OUT holds 00YY before the century is added.
				System.arraycopy(Factory.zeroes, 0, YY_OUT.getMemory(), 0, 2);
				// Two-digit years below 50 belong to 20YY, the rest to 19YY
				if ((YY_IN.tolong() < EDBI_DT4MCBDB.FIFTY_LITERAL.theValue.lnUnscValue)) {
					// Example: "0724" gives 0024 + 2000 = 2024, so the output is "202407". Input
					// "1299" gives 1999, so the output is "199912".
					YY_OUT.addToMe(2000L);
				} else {
					YY_OUT.addToMe(1900L);
				}
			}
			// Both branches fill all six bytes of DATA-OUT, so no digits from an earlier call
			// remain.
			System.arraycopy(DATA_OUT.getMemory(), 0, DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(),
					(int) 6);
		}
		// When isCalled reports this program as called, it ends through a GobackException that
		// call catches.
		if (com.veltera.rts.Factory.isCalled("EDBI_DT4MCBDB")) {
			throw GobackException.go;
		}
		return 0;
	}

	/**
	 * RETURN-CODE's starting value.
	 */
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * The pivot between the 20YY and 19YY centuries.
	 */
	static final NumericVar FIFTY_LITERAL = Factory.getNumLiteral(50L, 2, 0, false);
	/**
	 * Six characters, copied in full over the output for HIGH-VALUES input.
	 */
	static final PicX MAX_DATE_LITERAL = Factory.getStrLiteral("999912");
}
