/*
 * Converts a date passed by the caller as eight characters YYYYMMDD into a five-byte form: a
 * three-digit day of the year followed by a two-digit year. The minimum and maximum dates held in
 * the shared DATE_ENV area map to all zeros and all high values instead. The constructor lays out
 * the data items as views over byte arrays, and call() binds the two linkage items to the caller's
 * arguments. perform() then runs from START-SUBROUTINE into INIT-SUB, which ends every run by
 * throwing GobackException. main() wraps call() in a run-unit loop for stand-alone use.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT5EDBCB implements VelteraCall, VelteraClass {

String[] gArgs;

private static byte[] $classUID$ = { 118, 114, 115, 119, 115, 120, 115, 117, 118, 113, 118, 114, 115, 121, 115, 118,
        114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
        113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
/**
 * Guards finalize() so programFinalize() runs at most once per instance.
 */
private boolean atProgramEnd = true;

/** Allocates the program's data items. */
public EDBI_DT5EDBCB()
{
	// DATE-ENV lives in shared memory
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	// Both limit dates are eight-byte slices of this shared area, at offsets 0 and 8; this class
	// only reads them.
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM
	        , 0, 34, true
	        , null, null, null, "DATE-ENV", false, false);
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false
	        , null, null, null, "EDBI-MIN-DATE", false, false);
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false
	        , null, null, null, "EDBI-MAX-DATE", false, false);
	DATE_WORK_MEM = Factory.getMem(8);
	// DATE-WORK is laid out as YYYY, MM, DD; MM and DD start as "01" and are never written here,
	// so once the year is moved in it holds January 1st of that year.
	DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false
	        , null, null, null, "DATE-WORK", false, false);
	YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false
	        , null, null, null, "YYYY", false, false);
	MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false
	        , ONE_DIGITS_LITERAL, null, null, "MM", false, false);
	DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false
	        , ONE_DIGITS_LITERAL, null, null, "DD", false, false);
	// DATE-NUM redefines the same eight bytes as an unsigned eight-digit number, so the text date
	// can be passed to integerOfDate.
	DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false
	        , null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
	DATE_NUM.setAsRedefines();
	// linkage items, bound to the caller's data in call()
	DATE_DB_YYYYMMDD$0 = null;
	// The linkage items are created over a null array and only get storage when call() links them;
	// the subfields are offsets into whatever gets linked.
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false
	        , null, null, null, "DATE-DB-YYYYMMDD", false, false);
	YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false
	        , null, null, null, "YYYY", false, false);
	FILLER$5 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false
	        , null, null, null, null, false, false);
	DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false
	        , null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_5E$0 = null;
	DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E$0, 0, 5, false
	        , null, null, null, "DATE-COBOL-5E", false, false);
	// EEE reads the first three bytes as a three-digit number and YY takes the last two as text,
	// giving the layout EEEYY.
	EEE = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3, false
	        , null, null, null, "EEE", false, 3, 0, false, false, false);
	YY = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false
	        , null, null, null, "YY", false, false);
	RETURN_CODE_MEM = Factory.getMem(8);
	// RETURN-CODE starts at zero and is what call() returns when the goback carries no value.
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false
	        , ZERO_NUM_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false
	        , null, null, null, "TRANSACTION-STATUS", false, false);
}

/*
 * Set command line arguments.
 *
 * @param args      command line arguments
 * @return          parameter list
 */
public Object[] _setCommandLineArgs(String[] args)
{
	Factory f = Factory.get();
	this.gArgs = args;
	// Stores the arguments both here and on the runtime factory; returning null means main()
	// passes no call arguments, so call() takes its zero-argument branch.
	f.gArgs = args;
	return null;
}
/*
 * Preloads the runtime.
 */
public static void _preload() {
	Factory.preload();
}
private void programFinalize() {
}
public void finalize() {
	if ( atProgramEnd ) {
		programFinalize();
		atProgramEnd = false;
	}
}
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

/**
 * Static constants definitions.
 */
public static final String[] $comp_flags$ = { "EDBI_DT5EDBCB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
private byte[] DATE_ENV_MEM;
private PicX DATE_ENV;
private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;
private byte[] DATE_WORK_MEM;
private PicX DATE_WORK;
private PicX YYYY;
private PicX MM;
private PicX DD;
private NumericVar DATE_NUM;
public byte[] DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;
public PicX YYYY$1;
public PicX FILLER$5;
public NumericVar DATE_NUM_DB;
public byte[] DATE_COBOL_5E$0;
public PicX DATE_COBOL_5E;
public NumericVar EEE;
public PicX YY;
/*
 * Constants definitions.
 */

final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[] { -1 });

public Object call(Object[] _args) {
	com.veltera.rts.Version.checkVersion(this);

	final int starting_section = 2;

	// Falls through on purpose: with two or more arguments the second is bound to DATE-COBOL-5E
	// and then the first to DATE-DB-YYYYMMDD; with one argument only the first is bound; extra
	// arguments are ignored.
	switch ( _args == null ? 0 : _args.length ) {
	case 0 :
		break;
	default:
		DATE_COBOL_5E.link(((CobolVar) _args[1]));

	case 1: 

		DATE_DB_YYYYMMDD.link(((CobolVar) _args[0]));

		break;
	}


	try {
		try {
			// Starting at section 1 lets START-SUBROUTINE fall into INIT-SUB, whose
			// GobackException ends the run.
			perform(1, starting_section);
		} catch (GobackException _ge) {
			if (_ge.getReturnValue() != null) {
				return _ge.getReturnValue();
			}
		}
	} catch ( Throwable ex) {
		throw ex;
	}
	return RETURN_CODE;
}

public int velteraVersion() {
	return 1145;
}
public int velteraRequired() {
	return 1142;
}
public void perform(int _st, int _end) {
	boolean _go = true;
	while(_go) {
		_go = false;
		try {
			// Cases fall through so one perform can run a range of sections; the loop repeats only
			// when a GotoException names a new section to resume at.
			switch(_st) {
			case 1: // START-SUBROUTINE

_st = START_SUBROUTINE$$START_SUBROUTINE();
			if ( _end == 1) { 
				_go = false;
				break;
			}
			case 2: // INIT-SUB

_st = INIT_SUB$$START_SUBROUTINE();
			if ( _end == 2) { 
				_go = false;
				break;
			}
				; break;
			}
		}
		catch(GotoException _e) {
			_st = _e.parNum;
			_go = true;
		}
		catch(ExitSectionException _e) {
			// leaving the section ends the perform
		}
	}
	return;
}
/**
 * START-SUBROUTINE has no statements; returning 0 lets perform() fall through to INIT-SUB.
 */
private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
			return 0;
}
/**
 * INIT-SUB: converts the DB date YYYYMMDD into the 5-byte form EEEYY
 * (day of year, two-digit year); the minimum date gives zeros, the maximum date high values.
 */
private final int INIT_SUB$$START_SUBROUTINE()
	throws GotoException { 

	// Compares the eight bytes as text against the limits from DATE_ENV; the minimum gives 00000
	// and the maximum fills all five bytes with high values.
	if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
		DATE_COBOL_5E.setAllZero();
	} else {
		// For any other date, e.g. 20240315: YYYY becomes 2024 so DATE-WORK reads 20240101, bytes
		// 3 and 4 of the DB date give YY as 24, and EEE becomes the day-number difference 74 plus
		// 1, stored as 075, so the result is 07524.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			Factory.hvs(DATE_COBOL_5E.getMemory(), DATE_COBOL_5E.getOffset(), 5);
		} else {
			// DATE-WORK becomes January 1st of the DB year
			YYYY$1.moveTo(YYYY);
			// last two digits of the year
			System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset()+3-1,YY.getMemory(),YY.getOffset(),2);
			// day of year = days since January 1st + 1
			EEE.set(
				Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(
				Functions.integerOfDate(DATE_NUM.num(), false).num()
			).add(ONE_NUM_LITERAL.theValue),false, false);
		}
	}

	// Goback without a return value, so call() returns RETURN-CODE.
	throw GobackException.go;

}

static final NumericVar ZERO_NUM_LITERAL = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE_NUM_LITERAL = Factory.getNumLiteral(1L,1,0,false);
static final PicX ONE_DIGITS_LITERAL = Factory.getStrLiteral("01");
public static void main(String[] _args) {

	Object[] _argobj = _args;
  ScreenUtility.getGuiFactory();
	VelteraCall _obj = new EDBI_DT5EDBCB();

	Object[] _a = ((EDBI_DT5EDBCB)_obj)._setCommandLineArgs(_args);
	Logger _l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean _f = true;
	// The loop repeats only when a NewRunUnitException hands over another program and its
	// arguments; every other path ends in Factory.stopRun and System.exit.
	while ( true ) {
		int status;
		try {
			if (_f) {
				// The version check runs on the first pass only, not for programs started by a new
				// run unit.
				com.veltera.rts.Version.checkVersion((VelteraClass) _obj);
			}
			_preload();
			_obj = Factory.activeCallsPush(_obj, _argobj);
			if (_l != null) {
				_l.info("ENTER PROGRAM 'EDBI_DT5EDBCB' {");
			}
			// The call result must be a CobolVar; its integer value becomes the exit status.
			status = ((CobolVar) _obj.call(_a)).toint();
		} catch(NewRunUnitException _newit) {
			Factory.activeCallsPop();
			_obj = _newit.call;
			_a = _argobj = _newit.argv;
			_f = false;
			continue;
		} catch(StopRunException _stop) {
			status = _stop.getExitCode();
		} catch (Throwable t) {
			Logger log = LoggerFactory.getCurrLog();
			if (log != null) {
				StringWriter s = new StringWriter();
				t.printStackTrace(new PrintWriter(s));
				log.info(s.toString());
			}
			ErrorBox.show(t);
			// Any other failure is logged with its stack trace when a current log exists, shown in
			// an error box, and ends with status 255.
			status = 255;
		} finally {
			if ( _l != null ) {
				_l.info("EXIT PROGRAM 'EDBI_DT5EDBCB' }");
			}
		}
		Factory.stopRun(status);
		System.exit(status);
	}
}
}
