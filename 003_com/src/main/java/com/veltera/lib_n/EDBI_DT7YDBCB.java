/*
 * Converts an eight-character YYYYMMDD date (first parameter) into a seven-character form holding
 * the year and the day of the year (second parameter). There are two sentinels: a date equal to
 * EDBI-MIN-DATE in the shared DATE-ENV block becomes all zeros, and one equal to EDBI-MAX-DATE
 * becomes high values. call links the caller's items to the parameter fields, perform runs the
 * paragraphs in order, and INIT-SUB ends the run by throwing GobackException, which call catches
 * before it returns. main runs the same class as a standalone program and turns its outcome into
 * the process exit code. This class only reads the DATE-ENV limits and never writes them.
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

public class EDBI_DT7YDBCB implements VelteraCall,VelteraClass {
String[] gArgs;
public EDBI_DT7YDBCB() {
	// DATE-ENV is requested as a named 34-byte shared block, with the same name and size as in
	// EDBI_DT8DCBDB. The minimum date sits in bytes 0-7 and the maximum in bytes 8-15.
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	// DATE-WORK occupies bytes 18-25 of the 26-byte working storage, and its children give
	// absolute offsets 18, 22 and 24 in that same memory. MM and DD start as "01" and nothing here
	// changes them, so once YYYY is filled DATE-NUM reads as 1 January of that year, for example
	// 20240101.
	DATE_WORK = Factory.getVarAlphanum(wsMem,18,8,false,null,null,null,"DATE-WORK",false,false);
	YYYY_WORK = Factory.getVarAlphanum(DATE_WORK,18,4,false,null,null,null,"YYYY",false,false);
	MM = Factory.getVarAlphanum(DATE_WORK,22,2,false,LITERAL_01,null,null,"MM",false,false);
	DD = Factory.getVarAlphanum(DATE_WORK,24,2,false,LITERAL_01,null,null,"DD",false,false);
	DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,18,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
	DATE_NUM.setAsRedefines();
	// The parameter items start without memory of their own. call attaches the caller's storage
	// through link before INIT-SUB reads or writes them.
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
	FILLER$18 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
	// DATE-NUM-DB redefines the same 8 bytes as an unsigned 8-digit number so that the date can be
	// passed to integerOfDate.
	DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_7Y$0 = null;
	DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
	YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
	// EEE is the three-digit day of the year in bytes 4-6 of the 7-byte result, after the
	// four-digit year.
	EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
public Object[] _setCommandLineArgs(String[] args) {
	FactoryData data = Factory.get();
	gArgs = args;
	data.gArgs = args;
	return null;
}
public static void _preload() {
	Factory.preload();
}
/**
 * Runs the class as a program. When the called code starts a new run unit, the current entry is
 * popped and the loop calls the new program with its arguments, skipping the version check on that
 * retry. A normal return gives its value as the exit code and STOP RUN gives its own code. Any
 * other Throwable is logged with its stack trace, shown in an error box and turned into 255.
 */
public static void main(String[] paramArgs) {
	Object[] lArgv = paramArgs;
	int lFirstRun = 0;
	ScreenUtility.getGuiFactory();
	VelteraCall lThis = new EDBI_DT7YDBCB();
	// _setCommandLineArgs stores the arguments globally and returns null, so the first call
	// receives no parameters and links nothing.
	Object[] args = ((EDBI_DT7YDBCB)lThis)._setCommandLineArgs(paramArgs);
	Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	int retry = 1;
	while (true) {
		try {
			if (retry != 0)
				Version.checkVersion((VelteraClass)lThis);
			_preload();
			lThis = Factory.activeCallsPush(lThis,lArgv);
			if (log != null)
				log.info("ENTER PROGRAM 'EDBI_DT7YDBCB' {");
			final CobolVar p = (CobolVar)lThis.call(args);
			lFirstRun = p.toint();
		} catch (NewRunUnitException ex) {
			Factory.activeCallsPop();
			lThis = ex.call;
			args = lArgv = ex.argv;
			retry = 0;
			continue;
		} catch (StopRunException ex) {
			lFirstRun = ex.getExitCode();
		} catch (Throwable err) {
			Logger l = LoggerFactory.getCurrLog();
			if (l != null) {
				StringWriter sw = new StringWriter();
				err.printStackTrace(new PrintWriter(sw));
				l.info(sw.toString());
			}
			ErrorBox.show(err);
			lFirstRun = 255;
		} finally {
			if (log != null)
				log.info("EXIT PROGRAM 'EDBI_DT7YDBCB' }");
		}
		break;
	}
	// Factory.stopRun runs before System.exit, which then ends the JVM with the chosen code.
	Factory.stopRun(lFirstRun);
	System.exit(lFirstRun);
}
public int velteraVersion() {
	return 1145;
}
public int velteraRequired() {
	return 1142;
}
public final static String[] $comp_flags$={"EDBI_DT7YDBCB","-m1",
"-oe","-sysc","-b","-sp="+
"c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\exampleco-easydb/../exampleco-samples/src/cobol/copy;"+
"c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\exampleco-easydb/src/cobol/easydb/veltera",
"-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
private boolean atProgramEnd = true;
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public com.veltera.rts.Memory wsMem = Factory.getNotOptmzdMem(26);
private Memory DATE_ENV_MEM;
private PicX DATE_ENV;
private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;
private PicX DATE_WORK;
private PicX YYYY_WORK;
private PicX MM;
private PicX DD;
private NumericVar DATE_NUM;
public com.veltera.rts.Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;
public PicX YYYY$1;
public PicX FILLER$18;
public NumericVar DATE_NUM_DB;
public com.veltera.rts.Memory DATE_COBOL_7Y$0;
public PicX DATE_COBOL_7Y;
public PicX YYYY$2;
public NumericVar EEE;
final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
final LiteralAll HIGH_VALUE_ALL = Factory.getAllLiteral(new byte[] {(byte)0xFF}); 
private static byte[] $classUID$ = new byte[] {0x76,0x72,0x76,0x73,0x73,0x70,0x73,0x79,0x73,0x73,0x73,0x72,0x76,0x75,0x73,0x78,0x72,0x7C,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7C,0x73,0x71,0x73,0x79,0x73,0x77,0x73,0x70,0x73,0x70,0x73,0x71,0x73,0x70,0x73,0x71};
private void programFinalize() {
}
/**
 * atProgramEnd makes programFinalize run at most once per instance, even if finalize is invoked
 * again.
 */
public void finalize() {
	if (atProgramEnd) {
		programFinalize();
		atProgramEnd = false;
	}
}
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_7Y.getMemory();
}
/**
 * The switch falls through on purpose. Two or more arguments link par[1] to the result and then
 * par[0] to the input date, one argument links only the input, and null or an empty array links
 * neither. Arguments past the second are ignored.
 */
public Object call(Object[] par) {
	Version.checkVersion(this);
	switch ((par==null) ? 0 : par.length) {
	case 0:
		break;
	default:
		DATE_COBOL_7Y.link((CobolVar)par[1]);
	case 1:
		DATE_DB_YYYYMMDD.link((CobolVar)par[0]);
	}
try {
	perform(1,2);
} catch (GobackException goback) {
	// A non-null return value carried by the GobackException takes precedence; otherwise
	// RETURN-CODE is returned.
	if (goback.getReturnValue() != null)
		return goback.getReturnValue();
}
	return RETURN_CODE;
}
/**
 * Runs the paragraphs numbered from..through by falling through the switch cases. A GotoException
 * restarts the loop at its target paragraph and an ExitSectionException stops it. A
 * GobackException is not caught here and passes up to call.
 */
public void perform(int from, int through) {
	boolean res = true;
	while (res) {
		try {
			switch (from) {
			case 1:
				// START-SUBROUTINE does no work, and the 0 it returns is overwritten as control
				// falls into case 2.
				from = START_SUBROUTINE();
				if (through == 1)
					return;
			case 2:
				from = INIT_SUB();
				if (through == 2)
					return;
			}
			res = false;
		} catch (GotoException e) {
			from = e.parNum;
		} catch (ExitSectionException e) {
			res = false;
		}
	}
}
private final int START_SUBROUTINE() throws GotoException {
	return 0;
}
private final int INIT_SUB() throws GotoException {
	// An exact match against one of the shared limits picks a sentinel result; only other dates
	// are converted.
	if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
		DATE_COBOL_7Y.setAllZero();
	} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
		// Factory.hvs fills all 7 bytes of the linked result with high values.
		Factory.hvs(DATE_COBOL_7Y.getMemory(),DATE_COBOL_7Y.getOffset(),7);
	} else {
		// The input's year goes both into the work date, which makes DATE-NUM 1 January of that
		// year, and into the result's year field.
		YYYY$1.moveTo(YYYY_WORK);
		YYYY$1.moveTo(YYYY$2);
		// day of year: days since 1 January of the same year, plus one
		EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE_NUM.theValue),false,false);
	}
	// Thrown on every path, so the run always ends here rather than returning to perform.
	throw GobackException.go;
}
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
static final PicX LITERAL_01 = Factory.getStrLiteral("01");
}
