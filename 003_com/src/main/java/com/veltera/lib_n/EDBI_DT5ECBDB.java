/*
 * Converts a five-byte date, made of a three-digit day of year followed by a two-digit year, into
 * an eight-digit YYYYMMDD value. The result is compared against a minimum and a maximum held in
 * the shared DATE_ENV area. A second routine tests whether an eight-digit date is a real calendar
 * date. The constructor lays every field over three kinds of storage: the shared area, a 41-byte
 * working block with redefined views, and two linkage fields that call binds to the caller's
 * arguments. call runs the paragraphs through perform, and main launches the program inside the
 * runtime's run-unit loop.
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

public class EDBI_DT5ECBDB implements VelteraCall, VelteraClass {

	public EDBI_DT5ECBDB() {
		// Shared date environment
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		// Bytes 16 to 31 of the shared area are not mapped here. The two-byte century pivot that
		// _INIT compares years against sits in the last two bytes.
		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
		// Working storage
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false,
				false, false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem, 8, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false,
				false, false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem, 17, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false,
				false);
		DATE_COBOL_7Y = Factory.getVarAlphanum(wsMem, 18, 7, false, null, null, null, "DATE-COBOL-7Y", false, false);
		// Offsets of children inside wsMem are absolute within the 41-byte block, not relative to
		// the parent, so YYYY starts at 18 like DATE-COBOL-7Y itself. Linkage children such as
		// EEE_5E start at 0 instead.
		YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 18, 4, false, null, null, null, "YYYY", false, false);
		FILLER_FIELD = Factory.getVarAlphanum(DATE_COBOL_7Y, 22, 3, false, null, null, null, null, false, false);
		// DATE-RED overlays the same seven bytes, so writing YY_1 (bytes 18-19) and YY (bytes
		// 20-21) fills the four YYYY bytes and builds a full year with no arithmetic.
		DATE_RED = Factory.getVarAlphanum(DATE_COBOL_7Y, 18, 7, false, null, null, null, "DATE-RED", false, false);
		DATE_RED.setAsRedefines();
		YY_1 = Factory.getVarAlphanum(DATE_RED, 18, 2, false, null, null, null, "YY-1", false, false);
		DATE_5Y = Factory.getVarAlphanum(DATE_RED, 20, 5, false, null, null, null, "DATE-5Y", false, false);
		YY = Factory.getVarAlphanum(DATE_5Y, 20, 2, false, null, null, null, "YY", false, false);
		// A numeric view of bytes 22-24, so the day of year can be added to a day number as a
		// value.
		EEE = Factory.getVarDisplayAcu(DATE_5Y, 22, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
		DATE_WORK = Factory.getVarAlphanum(wsMem, 25, 8, false, null, null, null, "DATE-WORK", false, false);
		YYYY_WORK = Factory.getVarAlphanum(DATE_WORK, 25, 4, false, null, null, null, "YYYY", false, false);
		// MM and DD start as "01" and nothing here overwrites them, so once YYYY_WORK is set,
		// DATE-NUM reads as January 1st of that year, for example 20240101.
		MM = Factory.getVarAlphanum(DATE_WORK, 29, 2, false, VALUE_01, null, null, "MM", false, false);
		DD = Factory.getVarAlphanum(DATE_WORK, 31, 2, false, VALUE_01, null, null, "DD", false, false);
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 25, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false,
				false, false);
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(wsMem, 33, 8, false, null, null, null, "DATE-COBOL-JULIAN", false,
				8, 0, false, false, false);
		// Linkage section
		DATE_COBOL_5E_MEM = null;
		// Built over null memory. call links it to the caller's first argument, whose bytes 0-2
		// hold the day of year and bytes 3-4 the year, the reverse of the order in DATE-5Y.
		DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E_MEM, 0, 5, false, null, null, null, "DATE-COBOL-5E", false,
				false);
		EEE_5E = Factory.getVarAlphanum(DATE_COBOL_5E, 0, 3, false, null, null, null, "EEE", false, false);
		YY_5E = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false, null, null, null, "YY", false, false);
		DATE_DB_YYYYMMDD_MEM = null;
		// Result field, linked by call to the caller's second argument only when at least two
		// arguments are passed.
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD",
				false, false);
		// Special registers
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// Starts at zero. call returns it when the run ends without an explicit return value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
	}

/**
 * Keeps the arguments both on this object and in the runtime's shared FactoryData. Returning null
 * means the first call made from main receives no parameters, so no linkage field gets linked.
 */
public Object[] _setCommandLineArgs(String[] s) {
FactoryData data = Factory.get();
gArgs = s;
data.gArgs = s;
return null;
}


public static void _preload() {
Factory.preload();
}

public static void main(String args[]) {
Object[] argv = args;
int    exitCode = 0;
ScreenUtility.getGuiFactory();
VelteraCall prg;
Object[] o = null;
{
    // A NewRunUnitException replaces prg and the arguments, and the loop then starts the new
    // program. The version check runs only on the first pass, for the program created here.
    prg = new EDBI_DT5ECBDB();
    o = ((EDBI_DT5ECBDB)prg)._setCommandLineArgs(args);
    Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    boolean first=true;
loop:
    for (;;) {
        try {
            if (first) {
                Version.checkVersion((VelteraClass) prg);
                first = false;
            }
            EDBI_DT5ECBDB._preload();
            prg = Factory.activeCallsPush(prg, argv);
            if (log != null) log.info("ENTER PROGRAM 'EDBI_DT5ECBDB' {");
            exitCode = ((CobolVar)prg.call(o)).toint();
            break loop;                       
        } catch (NewRunUnitException ex) {
            Factory.activeCallsPop();
            prg = ex.call;
            o = argv = ex.argv;
        } catch (StopRunException ex) {
            exitCode = ex.getExitCode();
            break loop;            
        } catch (Throwable t) {
            // Log the stack
            final Logger currLog = LoggerFactory.getCurrLog();
            if (currLog != null) {
                StringWriter wr = new StringWriter();
                PrintWriter pr = new PrintWriter(wr);
                t.printStackTrace(pr);
                currLog.info(wr.toString());
            }
            // Show the error
            ErrorBox.show(t); 
            // Any other failure is logged with its stack trace when a log exists, shown to the
            // user, and turned into exit code 255.
            exitCode = 255;
            break loop;
        } finally {
            if (log != null) log.info("EXIT PROGRAM 'EDBI_DT5ECBDB' }");
        }
    }
}

// The runtime is stopped before the JVM exits with the same code.
Factory.stopRun(exitCode);
System.exit(exitCode);
}

	/**************************************************************************
	/                W O R K I N G    S T O R A G E
	/*************************************************************************/
	public Memory wsMem = Factory.getNotOptmzdMem(41);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_DATE_CUT;
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	private PicX DATE_COBOL_7Y;
	private PicX YYYY;
	private PicX FILLER_FIELD;
	private PicX DATE_RED;
	private PicX YY_1;
	private PicX DATE_5Y;
	private PicX YY;
	private NumericVar EEE;
	private PicX DATE_WORK;
	private PicX YYYY_WORK;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	private NumericVar DATE_COBOL_JULIAN;
	/**************************************************************************
	/                L I N K A G E    S E C T I O N
	/*************************************************************************/
	public Memory DATE_COBOL_5E_MEM;
	public PicX DATE_COBOL_5E;
	public PicX EEE_5E;
	public PicX YY_5E;
	public Memory DATE_DB_YYYYMMDD_MEM;
	public PicX DATE_DB_YYYYMMDD;
	/**************************************************************************
	/              S P E C I A L    R E G I S T E R S
	/*************************************************************************/
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**************************************************************************
	/                L I T E R A L S    C O N S T A N T S
	/*************************************************************************/
final LiteralAll ZERO_ALL = Factory.getAllLiteral(new byte[] {
		/* 0 */	0 });
final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
/**
 * Every byte 255, used by _INIT to recognise an input date filled with high values.
 */
final LiteralAll HIGH_VALUE_ALL = Factory.getAllLiteral(new byte[] {
		/* 255 */	-1 });
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Guards programFinalize so repeated finalize calls run it at most once.
	 */
	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Calls getMemory on each top-level item and on each redefining item so that every memory view
	 * of this program is touched in one pass.
	 */
	public void syncMemory() {
		// Sync DATE-ENV
		DATE_ENV.getMemory();
		// Sync DATE-CHECK
		DATE_CHECK.getMemory();
		// Sync GREGORIAN
		GREGORIAN.getMemory();
		// Sync DATE-OK
		DATE_OK.getMemory();
		// Sync DATE-COBOL-7Y
		DATE_COBOL_7Y.getMemory();
		// Sync DATE-RED
		DATE_RED.getMemory();
		// Sync DATE-WORK
		DATE_WORK.getMemory();
		// Sync DATE-NUM
		DATE_NUM.getMemory();
		// Sync DATE-COBOL-JULIAN
		DATE_COBOL_JULIAN.getMemory();
		// Sync DATE-COBOL-5E
		DATE_COBOL_5E.getMemory();
		// Sync DATE-DB-YYYYMMDD
		DATE_DB_YYYYMMDD.getMemory();
	}
	/**************************************************************************
	/                E N T R Y - P O I N T
	/*************************************************************************/
	public Object call(Object _p[]) {
		Version.checkVersion(this);
		// With two or more arguments, the default branch links the second argument and then falls
		// through to link the first. Extra arguments are ignored. With no arguments, nothing is
		// linked.
		switch(_p == null ? 0 : _p.length) {
		case 0:
			break;
		default:                    
			DATE_DB_YYYYMMDD.link((CobolVar)_p[1]);
		case 1:                    
			DATE_COBOL_5E.link((CobolVar)_p[0]);
		}
		// Runs paragraphs 1 to 3 in order. _INIT always throws GobackException, which perform does
		// not catch, so that exception reaches the handler below.
		int pgNum = 1;
		int lastPg = 3;
		for (;;) {
			try {
				perform(pgNum, lastPg);
				break;
			} catch (GobackException ex) {
				// A Goback carrying a value returns that value. Otherwise the loop ends and
				// RETURN_CODE is returned.
				if (ex.getReturnValue() != null)
					return ex.getReturnValue();
				break;
			} catch (Throwable ex) {
				throw ex;
			}
			
		}
		return RETURN_CODE;

	}
	/**
	 * Starts at pgNum and falls through the cases until it has run lastPg, or until a paragraph
	 * returns a non-zero number. Either case ends the call, because repeat stays false. A
	 * GotoException restarts the switch at the paragraph it names. An ExitSectionException ends
	 * the call.
	 */
	public void perform(int pgNum, int lastPg) {
		boolean repeat = true;
		while (repeat) {
		repeat = false;
		try {
		switch (pgNum) {
		case 1:
			pgNum = _MAIN();
			if (pgNum != 0)
				break;
			if (lastPg == 1)
				break;
		case 2:
			pgNum = _INIT();
			if (pgNum != 0)
				break;
			if (lastPg == 2)
				break;
		case 3:
			pgNum = _CHECK();
			if (pgNum != 0)
				break;
			if (lastPg == 3)
				break;
		default:
			return;
		}

		} catch (GotoException ex) {
		pgNum = ex.parNum;
		repeat = true;
		continue;
		} catch (ExitSectionException ex) {
		return;
		}
		}
	}
	/**************************************************************************
	/                P R O C E D U R E    D I V I S I O N
	/*************************************************************************/
	private int _MAIN() throws GotoException {
		// Does nothing and returns 0, so perform falls through into _INIT.
		return 0;

	}
	private int _INIT() throws GotoException {
        // An input that is all zero bytes, all zero digits or all spaces takes the else branch
        // below. High values take the next branch. Anything else is treated as a day-of-year date.
        if (!(DATE_COBOL_5E.compareTo(ZERO_ALL)==0 || DATE_COBOL_5E.compareTo(ZERO_FIG)==0 || DATE_COBOL_5E.compareTo(SPACE_FIG)==0)) {
            // All high values exchange eight bytes between the result field and the maximum-date
            // slot, which starts at offset 8 of the shared area.
            if (DATE_COBOL_5E.compareTo(HIGH_VALUE_ALL)==0) {
               EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
            } else {
               EEE_5E.moveTo(EEE);
               // Reorders the input from day-then-year into DATE-5Y's year-then-day layout.
               YY_5E.moveTo(YY);
            // Secolo ammesso solo Ventesimo e Ventunesimo
            if (Factory.cmp(DATE_5Y.getMemory(), 20,
                       EDBI_DATE_CUT.getMemory(), 32, 2) >= 0) {
               // A two-digit year at or above the pivot gets century 19, and one below it gets 20.
               // With a pivot of "50", year "75" becomes 1975 and year "05" becomes 2005. The byte
               // compare works because both values are two digits.
               NINETEEN.moveTo(YY_1);
            } else {
               TWENTY.moveTo(YY_1);
            }
            // Copies the rebuilt four-digit year into DATE-WORK, where MM and DD are still "01".
            YYYY.moveTo(YYYY_WORK);
            
            // Day of year EEE counted from January 1st of the year
            Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
            // Adding the day of year and subtracting 1 moves from January 1st to that day. For
            // 2024 and day 060, this gives January 1st plus 59 days, which dateOfInteger turns
            // into 20240229.
            DATE_COBOL_JULIAN.addToMe(EEE.tolong());
            DATE_COBOL_JULIAN.subFromMe(1L);
            Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
             // Comparing the eight digit bytes directly gives date order, because YYYYMMDD sorts
             // the same way as text and as a number.
             if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),
                           EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
               // A result earlier than the minimum slot at offset 0 of the shared area exchanges
               // eight bytes with that slot. A result later than the maximum slot does the same
               // with the slot at offset 8.
               EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
             } else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),
                          EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
               EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
             }
            }
        } else {
           // data con tutti 00 o vuota rappresenta la data minima possibile 
           EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
        }
        // _INIT never returns normally, so in a run from call, _CHECK is not reached after it.
        throw GobackException.go;

	}
	private int _CHECK() throws GotoException {
        // DATE-OK is cleared first and set to 1 only when the date survives a round trip.
        DATE_OK.setZero();
        // DATE-CHECK is read as YYYYMMDD, converted to a day number, and converted back. Only a
        // real calendar date comes back unchanged, so a date that fails the round trip leaves
        // DATE-OK at 0.
        Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
        if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) {
          DATE_OK.set(1L);
        }
        return 0;

	}
	/**************************************************************************
	/                F I G U R A T I V E S
	/*************************************************************************/
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * Century prefixes written into YY_1 by _INIT.
     */
    static final NumericVar NINETEEN = Factory.getNumLiteral(19L, 2, 0, false);
    static final PicX SPACE_FIG = Factory.getFigurativeSpace();
    static final NumericVar TWENTY = Factory.getNumLiteral(20L, 2, 0, false);
    /**
     * Initial value of MM and DD, which puts the working date on January 1st.
     */
    static final PicX VALUE_01 = Factory.getStrLiteral("01");
String[] gArgs;

public static final String[] $comp_flags$ = {"EDBI_DT5ECBDB", "-m1", "-oe", "-sysc", "-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
		"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
private static byte[] $classUID$ = {118, 114, 115, 119, 115, 120, 115, 117, 115, 115, 115, 119, 115, 117, 115, 118,
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
		113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
/**
 * Both values belong to the VelteraClass contract. call and main pass this object to
 * Version.checkVersion before running.
 */
public int velteraVersion() { return 1145; }
public int velteraRequired() { return 1142; }
}
