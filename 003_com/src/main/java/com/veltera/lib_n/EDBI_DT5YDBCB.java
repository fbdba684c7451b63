/*
 * Converts an eight-character YYYYMMDD date passed by the caller into a five-character form: the
 * two-digit year followed by the three-digit day of that year. call binds the caller's arguments
 * to the linkage fields, then runs perform, which falls from startSubroutine into initSub. initSub
 * writes the result and ends by throwing GobackException, which call turns into its return value.
 * Dates equal to the DATE_ENV bounds EDBI_MIN_DATE or EDBI_MAX_DATE get fixed contents instead of
 * a computed day. main is a standalone launcher that adds run-unit restarts and exit-code handling
 * around call.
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

public class EDBI_DT5YDBCB
implements VelteraCall, VelteraClass {
	String[] gArgs;
	public EDBI_DT5YDBCB() {
		// DATE_ENV is obtained by name from Factory.getSharedMem; the two bounds are read from its
		// first 16 of 34 bytes, and this class never writes them.
		dateEnvMem = Factory.getSharedMem("DATE_ENV", 34);
		 DATE_ENV = Factory.getVarAlphanum(dateEnvMem, 0, 34, true, null, null, null, "DATE-ENV", false, false); 
		 EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false); 
		 EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false); 
		 // DATE_WORK is bytes 18-25 of wsMem, and YYYY, MM and DD are placed at positions within
		 // that same memory. MM and DD start as "01", so once a year is moved in, DATE_WORK reads
		 // as January 1 of that year.
		 DATE_WORK = Factory.getVarAlphanum(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, false); 
		 YYYY = Factory.getVarAlphanum(DATE_WORK, 18, 4, false, null, null, null, "YYYY", false, false); 
		 MM = Factory.getVarAlphanum(DATE_WORK, 22, 2, false, literal01, null, null, "MM", false, false); 
		 DD = Factory.getVarAlphanum(DATE_WORK, 24, 2, false, literal01, null, null, "DD", false, false); 
		 // Redefines the same 8 bytes as an 8-digit display number so INTEGER-OF-DATE can read
		 // them, e.g. 20240101.
		 DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 18, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false); 
		 DATE_NUM.setAsRedefines();
		// Memory stays null until call links the caller's date onto DATE_DB_YYYYMMDD; the fields
		// laid over it have no storage before then.
		dateDbMem = null;
		 DATE_DB_YYYYMMDD = Factory.getVarAlphanum(dateDbMem, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false); 
		 dbYyyy = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false); 
		 filler = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false); 
		 DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false); 
		 DATE_NUM_DB.setAsRedefines();
		// Also bound only in call: YY is bytes 0-1 and EEE is bytes 2-4 as a 3-digit number,
		// giving for example "24061".
		dateCobol5yMem = null;
		 DATE_COBOL_5Y = Factory.getVarAlphanum(dateCobol5yMem, 0, 5, false, null, null, null, "DATE-COBOL-5Y", false, false); 
		 YY = Factory.getVarAlphanum(DATE_COBOL_5Y, 0, 2, false, null, null, null, "YY", false, false); 
		 EEE = Factory.getVarDisplayAcu(DATE_COBOL_5Y, 2, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false); 
		// RETURN_CODE is an 8-byte binary field starting at zero; call returns it when the goback
		// carries no value of its own.
		returnCodeMem = Factory.getNotOptmzdMem(8);
		 RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, zeroLiteral, null, null, "RETURN-CODE", false, 18, 0, true, false, false); 
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		 TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false); 
	}
	public Object[] _setCommandLineArgs(java.lang.String[] _args) {
		FactoryData factory = Factory.get();
		gArgs = _args; 
		factory.gArgs = _args;
		return null;
	}
	public static void _preload() {
	    Factory.preload();
	}
	public static void main(java.lang.String[] _args) {
		com.veltera.types_n.CobolVar v$ret;
		int exitCode;
		boolean first = true;
		boolean nr$ = true;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new EDBI_DT5YDBCB();
		Object args[] = _args; 
		Object argv[] = ((EDBI_DT5YDBCB)call)._setCommandLineArgs(_args);
		Logger log_ = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException supplies a new program and arguments;
		// every other path reaches stopRun and System.exit.
		while (nr$) {
			nr$ = false;
			try {
				if (first) {
					Version.checkVersion((VelteraClass)call);
				}
				_preload();
				call = Factory.activeCallsPush(call, args);
				if( log_ != null )
					log_.info("ENTER PROGRAM 'EDBI_DT5YDBCB' {");
				v$ret = (com.veltera.types_n.CobolVar)call.call(argv);
				// The exit code is taken from whatever CobolVar call returns, normally
				// RETURN_CODE.
				exitCode = v$ret.toint();
			} catch (NewRunUnitException nr) {
				// Restart with the new run unit; the version check is done only once
				nr$ = true;
				first = false;
				Factory.activeCallsPop();
				call = nr.call;
				argv = nr.argv;
				args = argv;
				continue;
			} catch (StopRunException _stop) {
				exitCode = _stop.getExitCode();
			} catch (Throwable e) {
				// Any other failure exits with 255, after writing the stack trace to the current
				// log if there is one and showing the error through ErrorBox.
				exitCode = 255;
				Logger clog = LoggerFactory.getCurrLog();
				if (clog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					clog.info(sw.toString());
				}
				ErrorBox.show(e);
			} finally {
				if( log_ != null )
					log_.info("EXIT PROGRAM 'EDBI_DT5YDBCB' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	public static final String[] $comp_flags$ = 
	new String[] {"EDBI_DT5YDBCB"
		,"-m1"
		,"-oe"
		,"-sysc"
		,"-b"
		,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera"
		,"-jc"
		,"-cghv"
		,"-xms"
		,"-g"
		,"-cp"
		,"-jj"
		,"-xmsn"
		};
	private static byte[] $classUID$ = {(byte)0x76, //v
		(byte)0x72, //r
		(byte)0x73, //s
		(byte)0x78, //x
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x76, //v
		(byte)0x76, //v
		(byte)0x73, //s
		(byte)0x78, //x
		(byte)0x73, //s
		(byte)0x71, //q
		(byte)0x76, //v
		(byte)0x71, //q
		(byte)0x76, //v
		(byte)0x71, //q
		(byte)0x72, //r
		(byte)0x7c, //|
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x73, //s
		(byte)0x71, //q
		(byte)0x73, //s
		(byte)0x72, //r
		(byte)0x73, //s
		(byte)0x73, //s
		(byte)0x73, //s
		(byte)0x71, //q
		(byte)0x72, //r
		(byte)0x7c, //|
		(byte)0x73, //s
		(byte)0x71, //q
		(byte)0x73, //s
		(byte)0x79, //y
		(byte)0x73, //s
		(byte)0x77, //w
		(byte)0x73, //s
		(byte)0x70, //p
		(byte)0x73, //s
		(byte)0x70, //p
		(byte)0x73, //s
		(byte)0x71, //q
		(byte)0x73, //s
		(byte)0x70, //p
		(byte)0x73, //s
		(byte)0x71,};
	/**
	 * finalize checks and clears this flag so programFinalize runs at most once.
	 */
	private boolean atProgramEnd = true;
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private java.lang.Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem(26);
    private Memory dateEnvMem;
    private PicX DATE_ENV;
    private PicX EDBI_MIN_DATE;
    private PicX EDBI_MAX_DATE;
    private PicX DATE_WORK;
    private PicX YYYY;
    private PicX MM;
    private PicX DD;
    private NumericVar DATE_NUM;
    public Memory dateDbMem;
    public PicX DATE_DB_YYYYMMDD;
    public PicX dbYyyy;
    public PicX filler;
    public NumericVar DATE_NUM_DB;
    public Memory dateCobol5yMem;
    public PicX DATE_COBOL_5Y;
    public PicX YY;
    public NumericVar EEE;
    final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
    final LiteralAll allFfLiteral = Factory.getAllLiteral(new byte[] {(byte)255});
	private void programFinalize() {
	}
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}
	/**
	 * Calls getMemory on each top-level item and each redefinition, so their storage is resolved
	 * before the runtime uses it.
	 */
	public void syncMemory() {
		 DATE_ENV.getMemory(); 
		 DATE_WORK.getMemory(); 
		 DATE_NUM.getMemory(); 
		 DATE_DB_YYYYMMDD.getMemory(); 
		 DATE_NUM_DB.getMemory(); 
		 DATE_COBOL_5Y.getMemory(); 
	}
	public java.lang.Object call(java.lang.Object[] argv) {
		Version.checkVersion(EDBI_DT5YDBCB.this);
		// With two or more arguments, the default case links argv[1] as the output and falls
		// through to link argv[0] as the input. With one argument only the input is linked; with
		// none, both fields keep null memory, and any arguments past the second are ignored.
		int argc = (argv==null) ? 0 : argv.length;
		switch (argc) {
		case 0:
			break;
		default:
			 DATE_COBOL_5Y.link((CobolVar)argv[1]); 
		case 1:
			 DATE_DB_YYYYMMDD.link((CobolVar)argv[0]); 
		}
		try {
			// Runs paragraph 1 and continues into paragraph 2.
			perform(1,2);
		} catch (GobackException gb) {
			if (gb.getReturnValue() != null)
				return gb.getReturnValue();
		}
		return RETURN_CODE;
	}
	/**
	 * Executes paragraphs from gotoPar onward by switch fall-through and stops after exitPar. A
	 * GotoException restarts the switch at its parNum, and an ExitSectionException ends the loop.
	 * For (1,2), startSubroutine returns 0, exitPar is not 1, so control falls into initSub.
	 */
	public void perform(int gotoPar, int exitPar) {
		for (boolean go=true; go;) {
			go = false;
			try {
				switch (gotoPar) {
				case 1:
					gotoPar = startSubroutine(); if (exitPar==1) break;
				case 2:
					gotoPar = initSub(); if (exitPar==2) break;
				default:
					return;
				}
			} catch (GotoException ge) {
				gotoPar = ge.parNum;
				go = true;
			} catch (ExitSectionException e) {
				break;
			}
		}
	}
	private int startSubroutine() throws GotoException  {
		return 0; // Return to caller.
	}
	private int initSub() throws GotoException  {
		 // The minimum bound maps to an all-zero output.
		 if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0  ) 
		{
			 DATE_COBOL_5Y.setAllZero(); 
		} else
		 if (DATE_DB_YYYYMMDD .compareTo(EDBI_MAX_DATE) == 0  ) 
		{
			 // The maximum bound is handed to Factory.hvs, covering all 5 output bytes.
			 Factory.hvs(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),5); 
		} else
		{
			 // Only the year is moved; MM and DD keep "01", so DATE_WORK becomes January 1 of the
			 // input year.
			 dbYyyy.moveTo(YYYY); 
			 // Input bytes 3-4 (offset +2) are the last two digits of the year and become YY.
			 DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+(3-1),YY.getMemory(),YY.getOffset(),2); 
			 // Day of year is the day-number difference from January 1 plus one. For 20240301,
			 // INTEGER-OF-DATE gives 60 more days than for 20240101 (31 in January plus 29 in leap
			 // February), plus 1 gives 061, so the output is "24061".
			 EEE.set (Functions.integerOfDate(DATE_NUM_DB.num(),false) .num() .subtract(Functions.integerOfDate(DATE_NUM.num(),false) .num()) .add(oneLiteral.theValue), false, false); 
		}
        // Every branch ends here; call catches this GobackException and returns the value it
        // carries, or RETURN_CODE.
        throw GobackException.go;
	}
	/**
	 * Shared constants: zeroLiteral is RETURN_CODE's initial value, oneLiteral is the +1 in the
	 * day-of-year sum, and literal01 is the initial MM and DD.
	 */
	static final NumericVar zeroLiteral = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar oneLiteral = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX literal01 = Factory.getStrLiteral("01");
}
