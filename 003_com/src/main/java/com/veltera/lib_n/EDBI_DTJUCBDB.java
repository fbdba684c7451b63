/*
 * Converts a Julian day count supplied by the caller into an eight-byte YYYYMMDD database date,
 * using sentinel dates and an offset held in shared memory. call links the caller's Julian field
 * and output date onto DATE_COBOL_JU and DATE_DB_YYYYMMDD, then perform starts with
 * START_SUBROUTINE and INIT_SUB. INIT_SUB writes the result and ends with a goback that call
 * catches. The shared DATE_ENV block supplies the lowest and highest allowed dates and a default
 * for empty input, and DATE_JUL_START supplies the number added to the day count before
 * conversion. CHECK_DATE tests working-storage DATE_CHECK for validity by a round trip through the
 * integer calendar.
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

public class EDBI_DTJUCBDB implements VelteraCall, VelteraClass {
	String[] gArgs;

	public EDBI_DTJUCBDB() {
		// DATE_ENV is shared by name with other programs; here only the min date at offset 0, the
		// max date at offset 8 and the numeric default at offset 24 are mapped.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", (int)34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24, 8, false, null, null, null, "EDBI-JUL-DATE", false, 8, 0, false, false, false);
		// DATE_CHECK, GREGORIAN, DATE_OK and DATE_WORK share the 26-byte wsMem at offsets 0, 8, 17
		// and 18, so their lengths must keep these ranges apart.
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem, 8, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem, 17, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
		// DATE_JUL_START lives in its own shared 8-byte area with an initial value of zero, so
		// another program can set the offset used by every conversion.
		DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", (int)8);
		DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0, 8, true, ZERO, null, null, "DATE-JUL-START", false, 8, 0, false, false, false);
		DATE_WORK = Factory.getVarDisplayAcu(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, 8, 0, false, false, false);
		DATE_COBOL_JU$0 = null;
		// The parameter fields have no storage of their own until call links the caller's
		// variables onto them.
		DATE_COBOL_JU = Factory.getVarAlphanum(DATE_COBOL_JU$0, 0, 8, false, null, null, null, "DATE-COBOL-JU", false, false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem((int)8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem((int)2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		gArgs = args;
		factoryData.gArgs = args;
		return null;

	}

	public static void _preload() {
		Factory.preload();

	}

	public static void main(String[] args)
	{
		Object[] wargs = args;
		int errcode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall maincls = new EDBI_DTJUCBDB();
		Object[] newargs = ((EDBI_DTJUCBDB)maincls)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean startmain = true;
		for(;;) {
			try {
				if(startmain) {
					Version.checkVersion((VelteraClass)maincls);
					startmain = false;
				}

				_preload();
				maincls = Factory.activeCallsPush(maincls, wargs);
				if(logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DTJUCBDB' {");

				// The result of call is read as an int exit code; with no goback value that is
				// RETURN_CODE, which starts at zero.
				errcode = ((CobolVar)maincls.call(newargs)).toint();
			} catch(NewRunUnitException ncue) {
				Factory.activeCallsPop();
				maincls = ncue.call;
				wargs = ncue.argv;
				newargs = wargs;
				startmain = false;
				continue;
			} catch(StopRunException stoprunexc) {
				errcode = stoprunexc.getExitCode();
			} catch(Throwable e) {
				Logger mylog = LoggerFactory.getCurrLog();
				if(mylog != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					mylog.info(writer.toString());
				}

				ErrorBox.show(e);
				// A failure other than a stop-run or new-run-unit request is logged with its stack
				// trace, shown to the user, and ends the run with code 255.
				errcode = (int)-1 & 255;
			} finally {
				if(logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DTJUCBDB' }");
			}
			break;
		}
		Factory.stopRun(errcode);
		System.exit(errcode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public static final String[] $comp_flags$ = {"EDBI_DTJUCBDB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {(byte)118,(byte)116,(byte)118,(byte)115,(byte)115,(byte)115,(byte)118,(byte)115,(byte)115,(byte)119,(byte)115,(byte)116,(byte)115,(byte)119,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113,(byte)115,(byte)112,(byte)115,(byte)113};
	private boolean atProgramEnd = true;
	private Memory	RETURN_CODE_MEM;
	private NumericVar	RETURN_CODE;
	private Memory	TRANSACTION_STATUS_MEM;
	private PicX	TRANSACTION_STATUS;
	private Throwable	EXCEPTION_OBJECT;
	public	Memory wsMem = Factory.getNotOptmzdMem((int)26);
	private	Memory DATE_ENV_MEM;
	private	PicX DATE_ENV;
	private	PicX EDBI_MIN_DATE;
	private	PicX EDBI_MAX_DATE;
	private	NumericVar EDBI_JUL_DATE;
	private	NumericVar DATE_CHECK;
	private	NumericVar GREGORIAN;
	private	NumericVar DATE_OK;
	private	Memory DATE_JUL_START_MEM;
	private	NumericVar DATE_JUL_START;
	private	NumericVar DATE_WORK;
	public	Memory DATE_COBOL_JU$0;
	public	PicX DATE_COBOL_JU;
	public	Memory DATE_DB_YYYYMMDD$0;
	public	PicX DATE_DB_YYYYMMDD;
	final LiteralAll ALL_ZERO = Factory.getAllLiteral(new byte[] {(byte)0x00});
	final NumericLiteralAll ZERO = Factory.getFigurativeZero(false);
	final LiteralAll ALL_HIGH = Factory.getAllLiteral(new byte[] {(byte)0xff});

	private void programFinalize() {

	}

	public void finalize() {
		// Guards programFinalize so repeated finalize calls run it only once.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_JUL_START.getMemory();
		DATE_WORK.getMemory();
		DATE_COBOL_JU.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	public Object call(Object[] arguments) {
		Version.checkVersion(this);

		// The argument order is the reverse of the date-to-COBOL direction: the first argument is
		// the Julian input and the second, linked only when two or more are passed, is the output
		// date.
		switch ((arguments == null ? 0 : arguments.length)) {
			case 0: 
				break;
			default: 
				DATE_DB_YYYYMMDD.link((CobolVar)arguments[1]);
			case 1: 
				DATE_COBOL_JU.link((CobolVar)arguments[0]);
				break;
		}
		try {
			try {
				// INIT_SUB's goback leaves perform and is caught below; without a return value the
				// method ends by returning RETURN_CODE.
				perform(1, 3);
			} catch(GobackException e) {
				if((e.getReturnValue() != null)) {
					CobolVar returnValue = e.getReturnValue();
					CobolVar toReturn=returnValue;
					return toReturn;
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}


	/**
	 * Falls through the numbered cases from startSection until the case equal to endSection ends,
	 * jumping to gotoExc.parNum on a GotoException and stopping on an ExitSectionException or an
	 * unmatched number.
	 */
	public void perform(int startSection, int endSection) {
		int parNum = startSection;
		boolean	cobolExitSection = false;
		while (!cobolExitSection) {
			try	{
			switch (parNum) {
				case 1: 
					parNum = START_SUBROUTINE();
					if(endSection == 1) {
						cobolExitSection = true;
						break;
					}
					// no break
				case 2: 
					parNum = INIT_SUB();
					if(endSection == 2) {
						cobolExitSection = true;
						break;
					}
					// no break
				case 3: 
					parNum = CHECK_DATE();
					if(endSection == 3) {
						cobolExitSection = true;
						break;
					}
					// no break
				default:
					cobolExitSection = true;
			}
			} catch (GotoException gotoExc) {
				parNum = gotoExc.parNum;
			} catch (ExitSectionException exitSectExc){
				cobolExitSection = true;
			} 
		}
	}
	private final int START_SUBROUTINE() throws GotoException{
		/* START_SUBROUTINE. */
		/* -
		 - PREDEFINITA DI ENTRATA NELLA SUBROUTINE. */
		return 0;
	}

	/**
	 * Empty input, meaning low-values, zeros or spaces, takes the DATE_ENV default; all
	 * high-values maps to the max date; any other value is treated as a day count, shifted by
	 * DATE_JUL_START, converted to YYYYMMDD and clamped to the min and max dates.
	 */
	private final int INIT_SUB() throws GotoException{
		/* IF DATE-COBOL-JU = ALL LOW-VALUES OR ZERO OR SPACE MOVE EDBI-JUL-DATE TO DATE-DB-YYYYMMDD
		   ELSE IF DATE-COBOL-JU = ALL HIGH-VALUES MOVE EDBI-MAX-DATE TO DATE-DB-YYYYMMDD
		   ELSE MOVE DATE-COBOL-JU TO DATE-WORK
		        ADD DATE-JUL-START TO DATE-WORK
		        MOVE FUNCTION DATE-OF-INTEGER ( DATE-WORK ) TO DATE-DB-YYYYMMDD
		        IF DATE-DB-YYYYMMDD < EDBI-MIN-DATE MOVE EDBI-MIN-DATE TO DATE-DB-YYYYMMDD
		        ELSE IF DATE-DB-YYYYMMDD > EDBI-MAX-DATE MOVE EDBI-MAX-DATE TO DATE-DB-YYYYMMDD. */
		if(DATE_COBOL_JU.compareTo(ALL_ZERO) != 0 && DATE_COBOL_JU.compareTo(ZERO) != 0 && DATE_COBOL_JU.compareTo(SPACE) != 0) {
			if(DATE_COBOL_JU.compareTo(ALL_HIGH) == 0) {
				// EDBI_MAX_DATE sits at offset 8 of the DATE_ENV memory, which is why the literal
				// 8 is the source offset here.
				EDBI_MAX_DATE.getMemory().copy((int)8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), (int)8);
			} else {
				// Moving into the numeric DATE_WORK gives the day count an arithmetic value so the
				// offset can be added to it.
				DATE_COBOL_JU.moveTo(DATE_WORK);
				DATE_WORK.addToMe(DATE_JUL_START.tolong());
				// With DATE_JUL_START at 0 and an input of 00000001, DATE_WORK holds 1 and
				// DATE-OF-INTEGER(1) yields 16010101, the first day of the standard COBOL integer
				// calendar.
				Functions.dateOfInteger(DATE_WORK.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// The clamp compares eight raw bytes; because both sides are fixed-width YYYYMMDD
				// digits, byte order matches date order, so an earlier date compares lower.
				if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), (int)0, (int)8) < 0) {
					EDBI_MIN_DATE.getMemory().copy((int)0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), (int)8);
				} else
				if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), (int)8, (int)8) > 0) {
					EDBI_MAX_DATE.getMemory().copy((int)8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), (int)8);
				}
			}
		} else {
			// EDBI_JUL_DATE is a numeric view at offset 24 of DATE_ENV, moved into the
			// alphanumeric output as its eight digits.
			EDBI_JUL_DATE.moveTo(DATE_DB_YYYYMMDD);
		}
		throw GobackException.go;
	}

	/**
	 * DATE_OK ends as 1 only when converting DATE_CHECK to a day number and back gives the same
	 * value; 20240229 round-trips because 2024 is a leap year, so DATE_OK becomes 1.
	 */
	private final int CHECK_DATE() throws GotoException{
		/* MOVE ZERO TO DATE-OK MOVE FUNCTION INTEGER-OF-DATE ( DATE-CHECK ) TO GREGORIAN
		 IF FUNCTION DATE-OF-INTEGER ( GREGORIAN ) = DATE-CHECK MOVE 1 TO DATE-OK END-IF. */
		DATE_OK.setZero();
		// GREGORIAN is nine digits wide, leaving room for the day number returned by
		// INTEGER-OF-DATE.
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		if(Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) {
			DATE_OK.set(1L);
		}
		return 0;
	}

	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, (int)1, 0, false);
	/**
	 * SPACE is the figurative-space value that INIT_SUB uses to recognise a blank Julian input.
	 */
	static final PicX SPACE = Factory.getFigurativeSpace();
}
