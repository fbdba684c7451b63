/*
 * Turns a 7-byte date, day of year then year, into an 8-byte YYYYMMDD date, bounded by the minimum
 * and maximum dates at offsets 0 and 8 of the DATE_ENV area obtained by name from Factory. call
 * links args[0] as the input and args[1] as the output, then perform runs startSubroutine and
 * initSub. initSub reorders the input into DATE_COBOL_7Y and handles the blank and high-values
 * cases directly. Otherwise it computes the date through day numbers in DATE_WORK and
 * DATE_COBOL_JULIAN, clamps the result, and always exits by throwing GobackException. checkDate,
 * paragraph 3, validates DATE_CHECK into DATE_OK and shares no fields with initSub.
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

// Converts a 7-character COBOL date (EEEYYYY: day of year, then year) to a
// database date (YYYYMMDD):
//   low-values, zeros or spaces -> minimum date
//   high-values                 -> maximum date
//   any other date              -> computed date, kept within minimum and maximum
public class EDBI_DT7ECBDB implements VelteraCall, VelteraClass {
	String[] gArgs;
	public EDBI_DT7ECBDB()
	{
		DATE_ENV$0 = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV$0,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		// DATE_CHECK, GREGORIAN and DATE_OK are used only by checkDate.
		DATE_CHECK$0 = Factory.getMem(8);
		DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK$0,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		GREGORIAN$0 = Factory.getMem(9);
		GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN$0,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		DATE_OK$0 = Factory.getMem(1);
		DATE_OK = Factory.getVarDisplayAcu(DATE_OK$0,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		// DATE_COBOL_7Y holds the input reordered as year then day: YYYY at offset 0 and the
		// numeric EEE at offset 4.
		DATE_COBOL_7Y$0 = Factory.getMem(7);
		DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
		YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
		// DATE_WORK is built from a year plus MM and DD, which are both given 01 as their value.
		// DATE_NUM redefines the same 8 bytes as an 8-digit number so they can feed integerOfDate.
		DATE_WORK$0 = Factory.getMem(8);
		DATE_WORK = Factory.getVarAlphanum(DATE_WORK$0,0,8,false,null,null,null,"DATE-WORK",false,false);
		dateWorkYyyy = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
		MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,literal01,null,null,"MM",false,false);
		DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,literal01,null,null,"DD",false,false);
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN$0 = Factory.getMem(8);
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN$0,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);
		DATE_COBOL_7E$0 = null;
		// The input has the opposite layout, with the 3-digit day of year at offset 0 and then the
		// 4-character year. Like the output, it has no storage until call links it.
		DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E$0,0,7,false,null,null,null,"DATE-COBOL-7E",false,false);
		dateCobol7eEee = Factory.getVarDisplayAcu(DATE_COBOL_7E,0,3,false,null,null,null,"EEE",false,3,0,false,false,false);
		dateCobol7eYyyy = Factory.getVarAlphanum(DATE_COBOL_7E,3,4,false,null,null,null,"YYYY",false,false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		RETURN_CODE$0 = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,zeroNumeric,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		Factory cobolFactory = Factory.get();
		gArgs = args;
		cobolFactory.gArgs = args;
		return null;
	}
	/**
	 * Same run loop as a called program: only a NewRunUnitException repeats it, and every other
	 * outcome ends in stopRun and System.exit.
	 */
	public static void main(String[] argv) {
		Object[] callArgs = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall classInstance = new EDBI_DT7ECBDB();
		Object[] args = ((EDBI_DT7ECBDB)classInstance)._setCommandLineArgs(argv);
		Logger exitLog = LoggerFactory.get(2);
		while (true) {
			int exitCode;
			try {
				classInstance = Factory.activeCallsPush(classInstance,callArgs);
				if (exitLog != null) exitLog.info("ENTER PROGRAM 'EDBI_DT7ECBDB' {");
				exitCode = ((CobolVar)classInstance.call(args)).toint();
			}
			catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				classInstance = e.call;
				callArgs = e.argv;
				args = callArgs;
				continue;
			}
			catch (StopRunException s) {
				exitCode = s.getExitCode();
			}
			catch (Throwable __ise) {
				// Any other failure is logged when a current log exists, shown in an error box and
				// mapped to exit code 255.
				Logger log = LoggerFactory.getCurrLog();
				if (log != null) {
					StringWriter sw = new StringWriter();
					__ise.printStackTrace(new PrintWriter(sw));
					log.info(sw.toString());
				}
				ErrorBox.show(__ise);
				exitCode = 255;
			}
			finally {
				if (exitLog != null) exitLog.info("EXIT PROGRAM 'EDBI_DT7ECBDB' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public static final String[] $comp_flags$ = {"EDBI_DT7ECBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {118,114,118,113,118,117,118,117,118,117,115,120,115,121,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] DATE_ENV$0;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private byte[] DATE_CHECK$0;
	private NumericVar DATE_CHECK;
	private byte[] GREGORIAN$0;
	private NumericVar GREGORIAN;
	private byte[] DATE_OK$0;
	private NumericVar DATE_OK;
	private byte[] DATE_COBOL_7Y$0;
	private PicX DATE_COBOL_7Y;
	private PicX YYYY;
	private NumericVar EEE;
	private byte[] DATE_WORK$0;
	private PicX DATE_WORK;
	private PicX dateWorkYyyy;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	private byte[] DATE_COBOL_JULIAN$0;
	private NumericVar DATE_COBOL_JULIAN;
	public byte[] DATE_COBOL_7E$0;
	public PicX DATE_COBOL_7E;
	public NumericVar dateCobol7eEee;
	public PicX dateCobol7eYyyy;
	public byte[] DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	/**
	 * zeroLiteral is all-zero bytes; together with zeroFigurative and spaceFigurative it covers
	 * the three inputs that map to the minimum date.
	 */
	final LiteralAll zeroLiteral = Factory.getAllLiteral(new byte[]{0});
	final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
	final LiteralAll highValuesLiteral = Factory.getAllLiteral(new byte[]{(byte)-1});

	public void finalize() {
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through. With two or more arguments the output links to args[1] and the
		// input to args[0], one argument links only the input, and none links nothing.
		switch (args != null ? args.length : 0) {
			default:
				DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
			case 1:
				DATE_COBOL_7E.link((CobolVar)args[0]);
			case 0:
				break;
		}
		try {
			// Runs up to paragraph 3, but initSub in paragraph 2 always throws GobackException,
			// which leaves perform before checkDate is reached.
			perform(1,3);
		}
		catch (GobackException g) {
			if (g.getReturnValue() != null) return g.getReturnValue();
		}
		return RETURN_CODE;
	}

	public void perform(int startPar, int endPar) {
		boolean condition = true;
		int paragraph = startPar;
		// A GotoException jumps to the paragraph number it carries, an ExitSectionException stops
		// the loop, and a normal return ends it.
		do {
			try {
				switch(paragraph) {
					case 1:
						paragraph = startSubroutine();
						if (endPar == 1) {
							condition = false;
							break;
						}
					case 2:
						paragraph = initSub();
						if (endPar == 2) {
							condition = false;
							break;
						}
					case 3:
						paragraph = checkDate();
						if (endPar == 3) condition = false;
				}
				condition = false;
			}
			catch (GotoException __ge) {
				paragraph = __ge.parNum;
			}
			catch (ExitSectionException __ese) {
				condition = false;
			}
		} while (condition);
	}

	private final int startSubroutine() throws GotoException {
		return 0;
	}

	//Initialization according to date sent in input
	private final int initSub() throws GotoException {
		// Rebuilds the input as YYYYEEE, so for input 0452024 DATE_COBOL_7Y becomes 2024045.
		dateCobol7eEee.moveToZeroFill(EEE);
		dateCobol7eYyyy.moveTo(YYYY);
		// All 7 bytes are compared with all-zero bytes, figurative zeros and spaces, and any match
		// copies the 8-byte minimum date.
		if ((DATE_COBOL_7Y.compareTo(zeroLiteral) == 0) || (DATE_COBOL_7Y.compareTo(zeroFigurative) == 0) || (DATE_COBOL_7Y.compareTo(spaceFigurative) == 0))
		{
			System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		else if ((DATE_COBOL_7Y.compareTo(highValuesLiteral) == 0))
		{
			// Offset 8 is where EDBI_MAX_DATE starts inside DATE_ENV, as set up in the
			// constructor, so this copies the maximum date.
			System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		else
		{
			// January 1st of the year plus the day of year, minus one
			YYYY.moveTo(dateWorkYyyy);
			// Worked case for 2024, day 045: DATE_NUM reads 20240101, its day number plus 45 minus
			// 1 lands 44 days later, and dateOfInteger gives 20240214. Day 060 gives 20240229
			// because 2024 is a leap year. A day past the year's length rolls into the next year,
			// so 2023 day 366 gives 20240101.
			Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
			DATE_COBOL_JULIAN.addToMe(dateCobol7eEee.tolong());
			DATE_COBOL_JULIAN.subFromMe(1L);
			Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
			// The clamp compares the 8 bytes directly, which orders fixed-width YYYYMMDD digits
			// correctly. A result before the minimum is replaced by the minimum, and one after the
			// maximum by the maximum.
			if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
				System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
			else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0) {
				System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
		}
		// Always exits through GobackException, so call returns the exception's value or
		// RETURN_CODE with the date already written.
		throw GobackException.go;
	}

	/**
	 * Sets DATE_OK to 1 only when DATE_CHECK survives a round trip: turned into a day number in
	 * GREGORIAN and back, it must equal itself. Otherwise DATE_OK stays 0, and returning 0 ends
	 * perform's loop.
	 */
	private final int checkDate() throws GotoException {
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
		if ((Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue) == 0))
		{
			DATE_OK.set(1L);
		}
		return 0;
	}

	static final NumericVar zeroNumeric = Factory.getNumLiteral(0L,1,0,false);
	static final PicX spaceFigurative = Factory.getFigurativeSpace();
	/**
	 * literal01 is the value given to MM and DD, which is why DATE_WORK starts on the first of
	 * January.
	 */
	static final PicX literal01 = Factory.getStrLiteral("01");
}
