/*
 * Converts a seven-character date, made of a year and a day of that year and passed as the first
 * argument, into an eight-character YYYYMMDD date written to the second argument. The result is
 * held between a minimum and a maximum date kept in a shared area named DATE_ENV. main runs the
 * program as a run unit: it checks the version, pushes the instance onto the active-call stack,
 * calls it and turns the outcome into a process exit code. call links the arguments to the linkage
 * items and runs sections 1 to 3 through perform, which steps through section numbers and handles
 * goto and exit-section signals. INIT_SUB does the conversion and ends with a goback, which call
 * catches before it returns either RETURN-CODE or the goback's own value.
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

/**
 * Works both as a program entry point through main and as a callable unit through call, with all
 * working storage held in instance fields that the constructor builds.
 */
public class EDBI_DT7YCBDB implements VelteraCall , VelteraClass {

	String[] gArgs;
	/**
	 * Stores the command-line arguments here and in the runtime's FactoryData; it returns null, so
	 * main's first call passes null and call links no arguments.
	 */
	public Object[] _setCommandLineArgs(String[] origArgs) {
	    FactoryData fd = Factory.get();
		this.gArgs = origArgs;
	  	fd.gArgs = origArgs;
	  	return null;
	}
	public static void _preload(){
		Factory.preload();
	}
	public static void main(String[] args) {
		Object[] argv = args;
	    ScreenUtility.getGuiFactory();
		VelteraCall $icallable = new EDBI_DT7YCBDB();
	    Object[] newArgv = ((EDBI_DT7YCBDB) $icallable)._setCommandLineArgs(args);
	    Logger _bclog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	    // Loops only to restart with another program when a NewRunUnitException arrives; every
	    // other outcome reaches System.exit at the end of the body.
	    for (boolean first = true;;first = false) {
		    int exitcode = 0;
	    	try {
	    		// The version check runs on the first pass only, not for programs swapped in by a
	    		// new run unit.
	    		if (first) Version.checkVersion((VelteraClass) $icallable);
	    		_preload();
	    		$icallable = Factory.activeCallsPush($icallable, argv);
	    		if (_bclog != null) _bclog.info("ENTER PROGRAM 'EDBI_DT7YCBDB' {");
	    		CobolVar _rc = (CobolVar) $icallable.call(newArgv);
	    		exitcode = _rc.toint();
	    	}
		  	catch (NewRunUnitException rue) {
		  		// Pops the finished program off the active-call stack before the next pass pushes
		  		// the replacement named by the exception; that exception's argv also becomes the
		  		// call arguments.
		  		Factory.activeCallsPop();
		  		$icallable = rue.call;
		  		argv = rue.argv;
		  		newArgv = argv;
		  		continue;
		  	}
		  	catch (StopRunException ste) {
		  		exitcode = ste.getExitCode();
		  	}
		  	catch (Throwable _bcex) {
				// Any other failure is logged with its full stack trace when a current log exists,
				// then shown in an error box and reported as exit code 255.
				Logger lg = LoggerFactory.getCurrLog();
				if (lg != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
	    	        _bcex.printStackTrace(pw);
					lg.info(sw.toString());
				}
		  		ErrorBox.show(_bcex);
		  		exitcode = 255;
		  	}
		  	finally {
		  		if (_bclog != null) _bclog.info("EXIT PROGRAM 'EDBI_DT7YCBDB' }");
		  	}
		  	// stopRun gets the same exit code before the JVM exits, so the runtime and the process
		  	// end with one code.
		  	Factory.stopRun(exitcode);
		  	System.exit(exitcode);
		  	break;
	    }
	}
	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }
	public static final String $comp_flags$[] = {
		"EDBI_DT7YCBDB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera"
		, "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn", 
	};
	private static byte[] $classUID$ = {118, 114, 118, 115, 115, 112, 115, 120, 118, 114, 118, 117, 118, 113, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113, };

  	/**
  	 * Guards finalize so that programFinalize runs at most once per instance.
  	 */
  	private boolean atProgramEnd=true;

	// ---- WORKING-STORAGE ----
	public Memory wsMem = Factory.getNotOptmzdMem(34);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	private NumericVar DATE_COBOL_JULIAN;
	public Memory DATE_COBOL_7Y$0;
	public PicX DATE_COBOL_7Y;
	public PicX YYYY$1;
	public NumericVar EEE;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	// ---- END-WORKING-STORAGE ----

	// ---- CONSTRUCTOR ----
	public EDBI_DT7YCBDB() { 
		// DATE-ENV is 34 bytes fetched by name as shared memory; EDBI-MIN-DATE is its bytes 0 to 7
		// and EDBI-MAX-DATE its bytes 8 to 15, and INIT_SUB reads them as the bounds.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		// The 34 bytes of wsMem are laid out back to back: DATE-CHECK 0–7, GREGORIAN 8–16, DATE-OK
		// 17, DATE-WORK 18–25 and DATE-COBOL-JULIAN 26–33.
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem, 8, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem, 17, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
		DATE_WORK = Factory.getVarAlphanum(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, false);
		YYYY = Factory.getVarAlphanum(DATE_WORK, 18, 4, false, null, null, null, "YYYY", false, false);
		// MM and DD start as 01, so after INIT_SUB moves a year into YYYY, DATE-WORK reads as
		// January 1 of that year.
		MM = Factory.getVarAlphanum(DATE_WORK, 22, 2, false, LITERAL_01, null, null, "MM", false, false);
		DD = Factory.getVarAlphanum(DATE_WORK, 24, 2, false, LITERAL_01, null, null, "DD", false, false);
		// DATE-NUM redefines the eight bytes of DATE-WORK as a number, which INIT_SUB passes to
		// integerOfDate.
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 18, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(wsMem, 26, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false);
		// Both linkage items start with no memory of their own and get storage only when call
		// links them to the caller's arguments; YYYY$1 and EEE split DATE-COBOL-7Y into a
		// four-character year and a three-digit day.
		DATE_COBOL_7Y$0 = null;
		DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0, 0, 7, false, null, null, null, "DATE-COBOL-7Y", false, false);
		YYYY$1 = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null, "YYYY", false, false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 4, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN-CODE is an 8-byte binary item of 18 digits that starts at zero.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	// ---- END-CONSTRUCTOR ----

	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {(byte) 0});
	/**
	 * INIT_SUB compares DATE-COBOL-7Y against these figurative constants to tell an empty date or
	 * a maximum date from a real one.
	 */
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {(byte) 255});

	private void programFinalize() { 
	}

  	@Override
  	public void finalize() {
  		if (atProgramEnd) {
  			programFinalize();
  			atProgramEnd = false;
		}
  	}

	/**
	 * Calls getMemory on each top-level data item in turn, the linkage items included.
	 */
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_COBOL_JULIAN.getMemory();
		DATE_COBOL_7Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through: two or more arguments link both items, one argument links only
		// DATE-COBOL-7Y, and null or empty arguments link neither.
		switch ((args==null) ? 0 : args.length) {
		default:
			DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
		case 1:
			DATE_COBOL_7Y.link((CobolVar)args[0]);
		case 0: //do nothing
			break;
		}
		try {
			try {
				// Runs sections 1 to 3; the goback thrown by INIT_SUB leaves perform as an
				// exception and is handled here.
				perform(1, 3);
			}
			catch(GobackException ge) {
				if (ge.getReturnValue() != null) {
					CobolVar ret = ge.getReturnValue();
					return ret;
				}
			}
		}
		finally {
		}
		// Reached when the goback carries no return value.
		return RETURN_CODE;
	}


	public void perform(int from, int to) {
		int sec = from;
		boolean more = true;
		while (more) {
			try {
			// Cases fall through, so each section runs after the one before it until section
			// number `to` finishes; the number a section returns is not used to pick the next
			// step.
			switch(sec) {
				case 1:
					sec = START_SUBROUTINE();
					if (to==1) {
						more = false;
						continue;
					}
				case 2:
					sec = INIT_SUB();
					if (to==2) {
						more = false;
						continue;
					}
				case 3:
					sec = CHECK_DATE();
					if (to==3) {
						more = false;
						continue;
					}
				default:
				more = false;
			}
			}
			catch(GotoException ge) {
				// A goto restarts the loop at the section number it names.
				sec = ge.parNum;
			}
			catch(ExitSectionException ese) {
				more = false;
			}
		}
	}

	private final int START_SUBROUTINE() throws GotoException { 

		return 0;
	}

	// DATE-COBOL-7Y holds a year and a day of that year; the result is stored as YYYYMMDD
	private final int INIT_SUB() throws GotoException { 
		// Low-values, zeros or spaces mean no date was given, and the else branch below sets the
		// result to the minimum date.
		if (DATE_COBOL_7Y.compareTo(LOW_VALUES) !=0 && DATE_COBOL_7Y.compareTo(ZERO_FIG) != 0 && DATE_COBOL_7Y.compareTo(SPACES) != 0) 
		{
			// High-values map straight to the maximum date.
			if (DATE_COBOL_7Y.compareTo(HIGH_VALUES) == 0) 
			{
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			}
			else 
			{
				// Example: year 2024 and day 060 give integer-of-date(20240101) plus 60 minus 1,
				// the day count of 29 February 2024, which dateOfInteger turns into 20240229.
				YYYY$1.moveTo(YYYY);
				Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
				DATE_COBOL_JULIAN.addToMe(EEE.tolong());
				DATE_COBOL_JULIAN.subFromMe(1L);
				Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// A result earlier than EDBI-MIN-DATE is replaced by that date, and one later than
				// EDBI-MAX-DATE by that one, so the output stays within the shared bounds.
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) 
				{
					EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
				else 
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) 
				{
					EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
			}
		}
		else 
		{
			EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}

		// call catches this goback and returns RETURN-CODE when the goback carries no value.
		throw GobackException.go;
	}

	/**
	 * Tests whether DATE-CHECK holds a real YYYYMMDD date by turning it into a day count and back;
	 * DATE-OK ends as 1 only when the round trip gives back the same number, and otherwise stays
	 * 0.
	 */
	private final int CHECK_DATE() throws GotoException { 

		DATE_OK.setZero();

		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);

		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0)
			DATE_OK.set(1L);
		return 0;
	}

	// ---- LITERALS ----
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX SPACES = Factory.getFigurativeSpace();
	/**
	 * Gives MM and DD their starting value of 01.
	 */
	static final PicX LITERAL_01 = Factory.getStrLiteral("01");
	// ---- END-LITERALS ----
}
