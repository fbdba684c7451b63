/*
 * Converts an eight-character YYYYMMDD date passed by a caller into five characters: two year
 * digits followed by a three-digit day of the year, so 20240301 becomes 24061. The constructor
 * lays typed views over working memory, a shared DATE_ENV area and two linkage items. call() binds
 * the caller's arguments to the linkage items, then perform(1,2) runs the paragraph methods in
 * order, and the last paragraph ends the call by throwing GobackException. A date equal to the
 * DATE_ENV minimum maps to all zeros, and one equal to the maximum maps to all 0xFF bytes.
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

public class EDBI_DT5YDBCB implements VelteraCall, VelteraClass   {
String      [] gArgs;
public EDBI_DT5YDBCB() {
	// The date bounds come from a 34-byte area looked up by the name DATE_ENV rather than from
	// wsMem; only its first 16 bytes are viewed here, minimum then maximum.
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
	// DATE_WORK occupies bytes 18 to 25 of the 26-byte wsMem; its children YYYY, MM and DD use
	// offsets 18, 22 and 24 into the same memory.
	DATE_WORK = Factory.getVarAlphanum(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, false);
	YYYY = Factory.getVarAlphanum(DATE_WORK, 18, 4, false, null, null, null, "YYYY", false, false);
	// MM and DD are built with the literal "01", so once INIT_SUB writes YYYY, DATE_WORK holds
	// January 1 of that year, for example 20240101.
	MM = Factory.getVarAlphanum(DATE_WORK, 22, 2, false, STR_01, null, null, "MM", false, false);
	DD = Factory.getVarAlphanum(DATE_WORK, 24, 2, false, STR_01, null, null, "DD", false, false);
	// DATE-NUM redefines DATE-WORK as a numeric date
	DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 18, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
	DATE_NUM.setAsRedefines();
	// linkage items, bound to the caller's arguments in call()
	DATE_DB_YYYYMMDD$0 = null;
	// Built over null memory, this view only has storage after call() links it to a caller's
	// argument, so the paragraph code relies on call() having received at least one argument.
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
	YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false);
	FILLER$16 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false);
	// The same eight input bytes read as an 8-digit number, the form passed to integerOfDate.
	DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_5Y$0 = null;
	DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0, 0, 5, false, null, null, null, "DATE-COBOL-5Y", false, false);
	YY = Factory.getVarAlphanum(DATE_COBOL_5Y, 0, 2, false, null, null, null, "YY", false, false);
	// Three display digits, enough for day numbers 1 to 366.
	EEE = Factory.getVarDisplayAcu(DATE_COBOL_5Y, 2, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}
public Object[] _setCommandLineArgs(String[] inArgs) {
	FactoryData data = Factory.get();
	gArgs = inArgs;
	// The arguments are stored both here and in the runtime's FactoryData; returning null means
	// main passes no arguments to call(), so a standalone run links nothing.
	data.gArgs = inArgs;
	return null;
}
public static void main (String args[]) {
    Object argv[] = args; int endPgm = 0;
     ScreenUtility.setGuiFactory();                    
	 VelteraCall call = new EDBI_DT5YDBCB();        
     Object     toCall[] = ((EDBI_DT5YDBCB)call)._setCommandLineArgs(args);
     Logger log = LoggerFactory.get(2);
     do {
         try {                                            
	         // Each pass registers the program with the runtime before calling it; the loop
	         // repeats only when a NewRunUnitException supplies another program and arguments,
	         // while every other outcome reaches stopRun and System.exit.
	         call = Factory.activeCallsPush(call, argv);	
             if (log != null) { log.info("ENTER PROGRAM 'EDBI_DT5YDBCB' {"); }
    		 endPgm = ((CobolVar)call.call(toCall)).toint();
         } catch (NewRunUnitException nruEx) { 
             // start a new run unit with the requested program
             Factory.activeCallsPop();
             call      = nruEx.call; toCall = argv = nruEx.argv;
             continue;
         } catch (StopRunException stopRunEx) {
             endPgm = stopRunEx.getExitCode();
         } catch (Throwable thr) {
             Logger currLog = LoggerFactory.getCurrLog();
             if (currLog != null) { StringWriter sw = new StringWriter();
                                    thr.printStackTrace(new PrintWriter(sw)); currLog.info(sw.toString()); }
	         ErrorBox.show (thr);
             // Any other failure is logged with its stack trace, shown, and turned into exit code
             // 255.
             endPgm = 255;
         } finally {
             if (log != null) { log.info("EXIT PROGRAM 'EDBI_DT5YDBCB' }"); }
         }
         Factory.stopRun(endPgm);
         System.exit(endPgm);
     } while (true);
}
@Override
public int velteraVersion() { return 1105; }
@Override
public int velteraRequired() { return 1103; }
public static final String $comp_flags$[] = {
            "EDBI_DT5YDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"
}; 
private static byte $classUID$[] = { 118,114,115,120,115,121,118,118,115,120,115,113,118,113,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
private Memory RETURN_CODE_MEM; private NumericVar RETURN_CODE; private Memory TRANSACTION_STATUS_MEM; private PicX TRANSACTION_STATUS; private Throwable EXCEPTION_OBJECT; 
public Memory wsMem = Factory.getNotOptmzdMem(26); private Memory DATE_ENV_MEM; private PicX DATE_ENV;
private PicX EDBI_MIN_DATE; private PicX EDBI_MAX_DATE; private PicX DATE_WORK; private PicX YYYY; private PicX MM; private PicX DD; private NumericVar DATE_NUM; public Memory DATE_DB_YYYYMMDD$0; public PicX DATE_DB_YYYYMMDD;
public PicX YYYY$1; public PicX FILLER$16; public NumericVar DATE_NUM_DB; public Memory DATE_COBOL_5Y$0; public PicX DATE_COBOL_5Y;
public PicX YY; public NumericVar EEE; final NumericLiteralAll FIG_ZERO = Factory.getFigurativeZero(false);
final LiteralAll ALL_HIGH = Factory.getAllLiteral(new byte[] { (byte)255 });
@Override
public void finalize() {
}

/**
 * Asks each group and redefining item for its memory and discards the results.
 */
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_5Y.getMemory();
}

@Override
public Object call(Object args[]) {

Version.checkVersion(this);
	switch(args == null ? 0 : args.length) {
	case 0:
	break;

	// Cases fall through: with two or more arguments, args[1] is linked to DATE-COBOL-5Y and then
	// args[0] to DATE-DB-YYYYMMDD; with one argument, only the input is linked; extra arguments
	// are ignored.
	default:
		DATE_COBOL_5Y.link((CobolVar)args[1]);
	case 1:
		DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
	break;
	}

try {
	try {
	// Runs paragraphs 1 through 2; INIT_SUB always ends with GobackException, so control arrives
	// at the catch, and a null return value falls through to returning RETURN_CODE, which nothing
	// in this class changes from zero.
	perform(1,2);
	} catch (GobackException ge) {
		if (ge.getReturnValue() != null) {
			return ge.getReturnValue();
		}
	}
} catch (Throwable t) {
	throw t;
}
return RETURN_CODE;
}

@Override
public void perform(int par, int end) {
		int opt = par;
		boolean go = true;

		// The case labels fall through, so one pass runs paragraph opt and each later one up to
		// end; a GotoException restarts the switch at its parNum, and ExitSectionException stops
		// the loop.
		while(go) {
			try {
				switch(opt) {
					case 1: opt = START_SUBROUTINE$$START_SUBROUTINE(); if(end == 1) { go = false; continue; }
					case 2: opt = INIT_SUB$$START_SUBROUTINE(); if(end == 2) { go = false; continue; }
					break;
					default: break;
				} 
				go = false;
			} catch (GotoException ge) {
				opt = ge.parNum;
			} catch (ExitSectionException ese) {
				go = false;
			}
		}
}

/**
 * Empty paragraph; its 0 result is stored in opt, but the switch falls into case 2 regardless.
 */
private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
return 0;
}

static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
static final PicX STR_01 = Factory.getStrLiteral("01");
private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
//           IF DATE-DB-YYYYMMDD = edbi-min-date
//               MOVE ZERO                   TO DATE-COBOL-5Y
if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
		DATE_COBOL_5Y.setAllZero();
	} else {
//           ELSE IF DATE-DB-YYYYMMDD = edbi-max-date
//               MOVE all X'FF'              TO DATE-COBOL-5Y
if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
		// Writes 0xFF into all five output bytes, the high-values form used for the maximum date.
		Factory.hvs(DATE_COBOL_5Y.getMemory(), DATE_COBOL_5Y.getOffset(), 5);
	} else {
//           ELSE
//               MOVE YYYY-DB                TO YYYY
		YYYY$1.moveTo(YYYY);
//               MOVE DATE-DB-YYYYMMDD(3:2)  TO YY
		Factory.subMv(DATE_DB_YYYYMMDD, 3, 2, false, YY, 1, 0, true);
//               COMPUTE EEE = FUNCTION INTEGER-OF-DATE (DATE-NUM-DB)
//               - FUNCTION INTEGER-OF-DATE (DATE-NUM) + 1
		EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(Functions.integerOfDate(DATE_NUM.num(), false).num()).add(ONE_NUM.theValue), false, false);
       	}
	}
//           GOBACK.
throw GobackException.go;
}
}
