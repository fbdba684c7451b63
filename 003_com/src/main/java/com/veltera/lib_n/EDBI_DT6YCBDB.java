/*
 * Converts a six-character YYMMDD date into an eight-character YYYYMMDD date and writes it into
 * the caller's second argument. call links the two arguments and runs perform, which reaches
 * initSub. initSub picks a century from the two-digit cutoff in the shared DATE_ENV block, builds
 * DATE_CHECK, validates it with checkDate and clamps the result to the minimum and maximum dates
 * held in that block. Blank, zero or low-value input gives the minimum date, all high values give
 * the maximum, and a date that fails validation gives the invalid-date value before clamping.
 * initSub always ends by throwing GobackException, and call turns that into its return.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT6YCBDB implements VelteraCall, VelteraClass {

	String[] gArgs = null;
	public static final String $comp_flags$[] = new String[] {
		"EDBI_DT6YCBDB",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"
	};

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	/**
	 * Builds every field view; DATE_ENV_MEM must exist before DATE_ENV, and DATE_ENV before the
	 * EDBI_* fields carved from it. wsMem (20 bytes) holds DATE_CUT at bytes 0-1, DATE_CHECK at
	 * 2-9, GREGORIAN at 10-18 and DATE_OK at 19.
	 */
	public EDBI_DT6YCBDB() {
		DATE_CUT = Factory.getVarDisplayAcu(wsMem, /* (1:2) */ 0, 2, false, null, null, null, "DATE-CUT", false, 2, 0, false, false, false);
		// The 34 bytes come from Factory.getSharedMem under the name DATE_ENV; EDBI_DT6YDBCB
		// requests the same name and size and reads min, max and invalid dates at the same offsets
		// 0, 8 and 16.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, /* (1:34) */ 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, /* (1:8) */ 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, /* (9:8) */ 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, /* (17:8) */ 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, /* (33:2) */ 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem, /* (3:8) */ 2, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem, /* (11:9) */ 10, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem, /* (20:1) */ 19, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
		// Both linkage fields start with no backing memory, and call binds them to the caller's
		// arguments with link before any paragraph reads them.
		DATE_COBOL_6Y$0 = null;
		DATE_COBOL_6Y = Factory.getVarAlphanum(DATE_COBOL_6Y$0, /* (1:6) */ 0, 6, false, null, null, null, "DATE-COBOL-6Y", false, false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, /* (1:8) */ 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, /* (1:8) */ 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, /* (1:2) */ 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		this.gArgs = args;
		data.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Standalone entry. _setCommandLineArgs returns null, so call sees zero arguments and links
	 * nothing. A NewRunUnitException pops the active call and loops again with the new program and
	 * arguments, skipping the version check. STOP RUN supplies its exit code, and any other
	 * Throwable is logged with its stack trace, shown through ErrorBox and gives exit code 255.
	 */
	public static void main(String[] args) {
		int _STOP_CODE = 0;
		Object[] _pushArgs = args;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new EDBI_DT6YCBDB();
		Object[] _args = ((EDBI_DT6YCBDB)call)._setCommandLineArgs(args);
		boolean _init = true;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				if (_init) {
					Version.checkVersion((VelteraClass)call);
				}
				_preload();
				call = Factory.activeCallsPush(call, _pushArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'EDBI_DT6YCBDB' {");
				}
				// The value call returns, RETURN_CODE unless GOBACK carried its own value, becomes
				// the process exit code.
				_STOP_CODE = ((CobolVar)call.call(_args)).toint();
				break;
			// New Run Unit
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				call = e.call;
				_args = e.argv;
				_pushArgs = _args;
				_init = false;
				continue;
			// STOP RUN
			} catch (StopRunException e) {
				_STOP_CODE = e.getExitCode();
			// Exceptions
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				_STOP_CODE = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'EDBI_DT6YCBDB' }");
				}
			}
		// Reached after the STOP RUN or Throwable handlers, so only a new run unit goes round the
		// loop again.
		break;
		}
		Factory.stopRun(_STOP_CODE);
		System.exit(_STOP_CODE);
	}

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem(20);
	private NumericVar DATE_CUT;
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private PicX EDBI_DATE_CUT;
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	public Memory DATE_COBOL_6Y$0;
	public PicX DATE_COBOL_6Y;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	private void programFinalize() {
	}

	/** Add a finalizer to ensure the cleanup */
	public void finalize() {
		// atProgramEnd is cleared after the first run, so programFinalize runs at most once per
		// instance.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		DATE_CUT.getMemory();
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_6Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	/**
	 * With two or more arguments the default case links DATE_DB_YYYYMMDD to the second one and
	 * falls through to link DATE_COBOL_6Y to the first; arguments past the second are ignored.
	 * With exactly one argument only the input is linked.
	 */
	public Object call(Object[] _ARGS) {
		Version.checkVersion(this);
		int _NARGS = _ARGS == null ? 0 : _ARGS.length;
		switch (_NARGS) {
			case 0 :
				// Nothing to set
				break;
			default :
				DATE_DB_YYYYMMDD.link((CobolVar)_ARGS[1]);
			case 1 :
				DATE_COBOL_6Y.link((CobolVar)_ARGS[0]);
			break;
		} 
		try {
			try {
				// Although the range is paragraphs 1 to 3, initSub always throws GobackException,
				// so control leaves perform there and checkDate runs only through the direct call
				// inside initSub.
				perform(1, 3);
			} catch (GobackException g) {
				if (g.getReturnValue() != null)
					return g.getReturnValue();
			}
		} finally {

		}
		return RETURN_CODE;
	}

	public void perform(int from, int through) {
		boolean doNext = true;
		while (doNext) {
			try {
				// The cases fall through on purpose, so control runs from paragraph from to paragraph
				// through in order. A GotoException restarts the loop at the target paragraph.
				switch (from) {
					case 1:
						from = startSubroutine();
					if (through == 1)
						return;
					case 2:
						from = initSub();
					if (through == 2)
						return;
					case 3:
						from = checkDate();
					if (through == 3)
						return;
					default :
						doNext = false;
					break;
				}
			} catch (GotoException g) {
				from = g.parNum;
			} catch (ExitSectionException e) {
				return;
			}
		}
	}

	private int startSubroutine() throws GotoException {
		return 0;
	}

	/**
	 * Example with cutoff "50": input "991231" has 99 >= 50, so DATE_CHECK becomes 19991231; input
	 * "051231" has 05 < 50 and becomes 20051231. A date such as "990231" fails the round trip in
	 * checkDate, and the output becomes EDBI-INV-DATE.
	 */
	private int initSub() throws GotoException {
		if ((DATE_COBOL_6Y.compareTo(LOW_VALUES) != 0)
				&& (DATE_COBOL_6Y.compareTo(ZERO_FIG) != 0)
				&& (DATE_COBOL_6Y.compareTo(SPACES) != 0)) {
			// Reached only once low values, zeros and spaces are ruled out; all high values map
			// straight to EDBI-MAX-DATE (shared offset 8) with no validation.
			if (DATE_COBOL_6Y.compareTo(HIGH_VALUES) == 0) {
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			} else {
				// The cutoff is the last two bytes of DATE_ENV, at offset 32.
				EDBI_DATE_CUT.moveTo(DATE_CUT);
				if ((DATE_COBOL_6Y.sub(1, 2)).compareTo(DATE_CUT) >= 0) {
					CENTURY_19.moveTo((DATE_CHECK.sub(1, 2)));
				} else {
					CENTURY_20.moveTo((DATE_CHECK.sub(1, 2)));
				}
				// Places YY, MM and DD in digits 3-4, 5-6 and 7-8 of DATE_CHECK, after the
				// century.
				DATE_COBOL_6Y.sub(1, 2).moveTo((DATE_CHECK.sub(3, 2)));
				DATE_COBOL_6Y.sub(3, 2).moveTo((DATE_CHECK.sub(5, 2)));
				DATE_COBOL_6Y.sub(5, 2).moveTo((DATE_CHECK.sub(7, 2)));
				/* PERFORM */
				checkDate();
				// Compares the raw unscaled values, so this holds only when checkDate has set
				// DATE_OK to 1.
				if (DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
					DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
				} else {
					EDBI_INV_DATE.getMemory().copy(16, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
				// Compares 8 bytes against EDBI-MIN-DATE (offset 0), then against EDBI-MAX-DATE
				// (offset 8). The clamp also applies to the invalid-date value, so that value is
				// replaced when it lies outside the range.
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
					EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				} else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
					EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
			}
		} else {
			// Low values, zeros or spaces all map to EDBI-MIN-DATE.
			EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		throw GobackException.go;
	}

	/**
	 * Validates DATE_CHECK by a round trip: converts YYYYMMDD to a day number in GREGORIAN, then
	 * back again, and sets DATE_OK to 1 only when the result equals the original.
	 */
	private int checkDate() throws GotoException {
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.num() , false).moveTo(GREGORIAN);
		if ((Functions.dateOfInteger((GREGORIAN.theValue) , false).num().compareTo(DATE_CHECK.num())) == 0) {
			DATE_OK.set(1L);
		}
		return 0;
	}

	// Literals & Figurative Constants
	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {
					(byte)0x0
	});
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {
					(byte)0xff
	});
	/**
	 * ZERO_NUM is RETURN_CODE's initial value, so a GOBACK without a value returns 0.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * CENTURY_19 and CENTURY_20 are two-digit values moved into the first two digits of
	 * DATE_CHECK.
	 */
	static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L, 2, 0, false);
	// Class identifier
	private static byte[] $classUID$ = {
		(byte)0x76,(byte)0x72,(byte)0x76,(byte)0x71,(byte)0x73,(byte)0x75,(byte)0x73,
		(byte)0x73,(byte)0x76,(byte)0x75,(byte)0x73,(byte)0x76,(byte)0x73,(byte)0x70,
		(byte)0x73,(byte)0x79,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,
		(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,
		(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,
		(byte)0x7c,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x77,
		(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x71,(byte)0x73,
		(byte)0x70,(byte)0x73,(byte)0x71
	};
	/**
	 * Starts true, so the first finalize call runs programFinalize.
	 */
	private boolean atProgramEnd = true;
}
// class EDBI_DT6YCBDB
