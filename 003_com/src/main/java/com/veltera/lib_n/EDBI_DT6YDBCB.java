/*
 * Converts an eight-character YYYYMMDD date back into six-character YYMMDD form, the reverse of
 * EDBI_DT6YCBDB. It reads the minimum, maximum and invalid dates from the same shared DATE_ENV
 * block. call links the caller's first argument as input and the second as output, then perform
 * runs initSub, which writes the output and always ends with GobackException. The minimum and
 * invalid dates become six zeros, the maximum becomes a Factory.hvs fill, and any other date loses
 * its two century digits.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT6YDBCB implements VelteraCall, VelteraClass {

	String[] gArgs = null;
	public static final String $comp_flags$[] = new String[] {
		"EDBI_DT6YDBCB",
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
	 * Only the first 24 bytes of DATE_ENV get names here: min at 0, max at 8, invalid at 16. The
	 * block is requested with the same name and size as in EDBI_DT6YCBDB, so these offsets read
	 * the same bytes.
	 */
	public EDBI_DT6YDBCB() {
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, /* (1:34) */ 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, /* (1:8) */ 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, /* (9:8) */ 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, /* (17:8) */ 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
		// Neither linkage field has backing memory until call links it to a caller argument.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, /* (1:8) */ 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		DATE_COBOL_6Y$0 = null;
		DATE_COBOL_6Y = Factory.getVarAlphanum(DATE_COBOL_6Y$0, /* (1:6) */ 0, 6, false, null, null, null, "DATE-COBOL-6Y", false, false);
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
	 * Same run-unit loop as in EDBI_DT6YCBDB: a new run unit restarts the loop without a version
	 * check, STOP RUN gives its exit code, and any other Throwable is logged, shown and exits with
	 * 255. Because _setCommandLineArgs returns null, nothing gets linked.
	 */
	public static void main(String[] args) {
		int _STOP_CODE = 0;
		Object[] _pushArgs = args;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new EDBI_DT6YDBCB();
		Object[] _args = ((EDBI_DT6YDBCB)call)._setCommandLineArgs(args);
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
					log.info("ENTER PROGRAM 'EDBI_DT6YDBCB' {");
				}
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
					log.info("EXIT PROGRAM 'EDBI_DT6YDBCB' }");
				}
			}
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
	public Memory wsMem = Factory.getNotOptmzdMem(18);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public Memory DATE_COBOL_6Y$0;
	public PicX DATE_COBOL_6Y;
	private void programFinalize() {
	}

	/** Add a finalizer to ensure the cleanup */
	public void finalize() {
		// Cleared after the first run, so programFinalize runs at most once per instance.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_6Y.getMemory();
	}

	/**
	 * The argument order is the reverse of EDBI_DT6YCBDB: the first argument is the
	 * eight-character input and the second the six-character output. With one argument only the
	 * input is linked, and extra arguments are ignored.
	 */
	public Object call(Object[] _ARGS) {
		Version.checkVersion(this);
		int _NARGS = _ARGS == null ? 0 : _ARGS.length;
		switch (_NARGS) {
			case 0 :
				// Nothing to set
				break;
			default :
				DATE_COBOL_6Y.link((CobolVar)_ARGS[1]);
			case 1 :
				DATE_DB_YYYYMMDD.link((CobolVar)_ARGS[0]);
			break;
		} 
		try {
			try {
				// initSub always throws GobackException, so call returns RETURN_CODE unless that
				// exception carries a value.
				perform(1, 2);
			} catch (GobackException g) {
				if (g.getReturnValue() != null)
					return g.getReturnValue();
			}
		} finally {

		}
		return RETURN_CODE;
	}

	/**
	 * A fall-through dispatch over two paragraphs. A GotoException restarts at its parNum, and
	 * ExitSectionException ends the perform.
	 */
	public void perform(int from, int through) {
		boolean doNext = true;
		while (doNext) {
			try {
				switch (from) {
					case 1:
						from = startSubroutine();
					if (through == 1)
						return;
					case 2:
						from = initSub();
					if (through == 2)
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

	private int initSub() throws GotoException {
		// The tests run in the order min, max, invalid, so if two of these dates hold the same
		// value the earlier branch wins. Min and invalid both give "000000".
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_6Y.setAllZero();
		} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			// Fills the output's six bytes at its own offset through Factory.hvs.
			Factory.hvs(DATE_COBOL_6Y.getMemory(), DATE_COBOL_6Y.getOffset(), 6);
		} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0) {
			DATE_COBOL_6Y.setAllZero();
		} else {
			// Copies six bytes starting at offset+2, skipping the century: "20051231" becomes
			// "051231". There is no cutoff or validity check here, so "19051231" and "20051231"
			// both give "051231".
			DATE_DB_YYYYMMDD.getMemory().copy((DATE_DB_YYYYMMDD.getOffset() + 3 - 1), DATE_COBOL_6Y.getMemory(), DATE_COBOL_6Y.getOffset(), 6);
		}
		// Ends the program; call catches this and returns.
		throw GobackException.go;
	}

	// Literals & Figurative Constants
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {
					(byte)0xff
	});
	/**
	 * Initial value of RETURN_CODE, so a standalone run exits with 0 unless GOBACK carries a
	 * value.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	// Class identifier
	private static byte[] $classUID$ = {
		(byte)0x76,(byte)0x72,(byte)0x76,(byte)0x71,(byte)0x73,(byte)0x75,(byte)0x73,
		(byte)0x74,(byte)0x73,(byte)0x75,(byte)0x76,(byte)0x71,(byte)0x73,(byte)0x74,
		(byte)0x73,(byte)0x79,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,
		(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,
		(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,
		(byte)0x7c,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x77,
		(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x71,(byte)0x73,
		(byte)0x70,(byte)0x73,(byte)0x71
	};
	private boolean atProgramEnd = true;
}
// class EDBI_DT6YDBCB
