/*
 * Converts a seven-character date (a four-digit year followed by a three-digit day of the year)
 * into an eight-character YYYYMMDD value, kept within a minimum and maximum date read from the
 * shared DATE_ENV block. A caller passes the source and target fields to call, which links them as
 * views over the caller's storage and then runs the sections through perform. The conversion
 * section ends every call by throwing GobackException, and call then returns either the
 * exception's value or RETURN-CODE. The arithmetic goes through DATE-WORK: the year is placed
 * before a fixed 0101, turned into an integer day count, moved forward by the day of the year
 * minus one, and turned back into a date.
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

/**
 * Converts a date from 7y format (YYYYJJJ) to the DB format YYYYMMDD.
 */
public class EDBI_DT7YCBDB implements VelteraCall, VelteraClass {

	public static final String[] $comp_flags$ = {"EDBI_DT7YCBDB", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera",
			"-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {118, 114, 118, 115, 115, 112, 115, 120, 118, 114, 118, 117, 118, 113, 115,
			120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124,
			115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Guard so that finalize runs programFinalize at most once.
	 */
	private boolean atProgramEnd = true;
	private byte[] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	//
	// local variables
	//
	private byte[] dateEnvMem;
	/**
	 * Shared block of 34 bytes. Its first 16 bytes hold the minimum date and then the maximum
	 * date. The constructor sets no value here, so the bounds are whatever the shared block holds
	 * when call runs.
	 */
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private byte[] dateCheckMem;
	private NumericVar DATE_CHECK;
	private byte[] gregorianMem;
	private NumericVar GREGORIAN;
	private byte[] dateOkMem;
	private NumericVar DATE_OK;
	//
	// Work date YYYYMMDD
	//
	private byte[] dateWorkMem;
	/**
	 * MM and DD start as "01", so once YYYY is filled the group reads YYYY0101. DATE-NUM reads the
	 * same 8 bytes as a number.
	 */
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	//
	// Calcolo data in Julian
	//
	private byte[] dateCobolJulianMem;
	private NumericVar DATE_COBOL_JULIAN;
	//
	// linkage
	//
	public byte[] dateCobol7yMem;
	/**
	 * Built over null memory, this field gets storage only when call links the first argument to
	 * it.
	 */
	public PicX DATE_COBOL_7Y;
	public PicX YYYY_7Y;
	/**
	 * Day of the year, read as a three-digit number from offset 4 of the linked source date.
	 */
	public NumericVar EEE;
	//
	public byte[] dateDbYyyymmddMem;
	/**
	 * Target date, also built over null memory until call links the second argument to it.
	 */
	public PicX DATE_DB_YYYYMMDD;

	String[] gArgs;

	public EDBI_DT7YCBDB() {
		{
			// Variable:  DATE-ENV (shared memory)
			dateEnvMem = Factory.getSharedMem("DATE_ENV", 32+2);
			DATE_ENV = Factory.getVarAlphanum(dateEnvMem, 0, 32+2, true, null, null, null,
					"DATE-ENV", false, false);
		}
		{
			// Field:  EDBI-MIN-DATE
			EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null,
					"EDBI-MIN-DATE", false, false);
		}
		{
			// Field:  EDBI-MAX-DATE
			EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null,
					"EDBI-MAX-DATE", false, false);
		}
		{
			//
			// Variable for check date: YYYYMMDD, Gregorian format
			//
			dateCheckMem = Factory.getMem(8);
			DATE_CHECK = Factory.getVarDisplayAcu(dateCheckMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
		}
		{
			//
			// Integer variable for calc date check
			//
			gregorianMem = Factory.getMem(9);
			GREGORIAN = Factory.getVarDisplayAcu(gregorianMem, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
		}
		{
			//
			// Return Code verifica data
			//
			dateOkMem = Factory.getMem(1);
			DATE_OK = Factory.getVarDisplayAcu(dateOkMem, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
		}
		{
			// Group-Variable:  DATE-WORK
			dateWorkMem = Factory.getMem(8);
			DATE_WORK = Factory.getVarAlphanum(dateWorkMem, 0, 8, false, null, null, null,
					"DATE-WORK", false, false);
		}
		{
			// Field:  YYYY
			YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null,
					"YYYY", false, false);
		}
		{
			// Field:  MM
			MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, literal01, null, null,
					"MM", false, false);
		}
		{
			// Field:  DD
			DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, literal01, null, null,
					"DD", false, false);
		}
		{
			// Redefinition Variable:  DATE-NUM
			DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
			DATE_NUM.setAsRedefines();
		}
		{
			//
			// Calcolo data in Julian
			//
			dateCobolJulianMem = Factory.getMem(8);
			DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(dateCobolJulianMem, 0, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false);
		}
		{
			// Group-Variable:  DATE-COBOL-7Y (linked at call time)
			dateCobol7yMem = null;
			DATE_COBOL_7Y = Factory.getVarAlphanum(dateCobol7yMem, 0, 7, false, null, null, null,
					"DATE-COBOL-7Y", false, false);
		}
		{
			// Field:  YYYY
			YYYY_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null,
					"YYYY", false, false);
		}
		{
			// Field:  EEE
			EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 4, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
		}
		{
			// Variable:  DATE-DB-YYYYMMDD (linked at call time)
			dateDbYyyymmddMem = null;
			DATE_DB_YYYYMMDD = Factory.getVarAlphanum(dateDbYyyymmddMem, 0, 8, false, null, null, null,
					"DATE-DB-YYYYMMDD", false, false);
		}
		{
			// Variable:  RETURN-CODE
			returnCodeMem = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, zeroNum, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		}
		{
			// Variable:  TRANSACTION-STATUS
			transactionStatusMem = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null,
					"TRANSACTION-STATUS", false, false);
		}
	}

	/**
	 * Returns null, so main's first call passes no linkage and neither date parameter is linked.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] args) {
		VelteraCall pgm = null;
		Object[] cobArgs = args;
		boolean first = true;
		Logger logger;

		ScreenUtility.getGuiFactory();
		pgm = new EDBI_DT7YCBDB();
		Object[] inLinkages = ((EDBI_DT7YCBDB)pgm)._setCommandLineArgs(args);

		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// The loop repeats only when a NewRunUnitException hands over a new program and arguments.
		// Every other path ends in System.exit.
		while (true) {
			int ret;
			try {
				if (first) {
					Version.checkVersion((VelteraClass) pgm);
				}
				_preload();
				pgm = Factory.activeCallsPush(pgm, cobArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'EDBI_DT7YCBDB' {");
				}
				ret = ((CobolVar)pgm.call(inLinkages)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				pgm = e.call;
				cobArgs = e.argv;
				inLinkages = cobArgs;
				first = false;
				continue;
			} catch (StopRunException e) {
				ret = e.getExitCode();
			} catch (Throwable e) {
				Logger l = LoggerFactory.getCurrLog();
				if (l != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					l.info(sw.toString());
				}
				ErrorBox.show(e);
				ret = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'EDBI_DT7YCBDB' }");
				}
			}
			// The runtime is stopped with the code before the JVM exits, so the break is never
			// reached.
			Factory.stopRun(ret);
			System.exit(ret);
			break;
		}
		return;
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	/**
	 * Delegates to programFinalize only while atProgramEnd is still true, then clears it.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] cobArgs) {
		Version.checkVersion(this);
		int cobArgsLen = cobArgs == null ? 0 : cobArgs.length;
		// The cases fall through. With two or more arguments, the second is linked to the target
		// and then case 1 links the first to the source, and any further arguments are ignored.
		// With one argument only the source is linked, and with none nothing is linked.
		switch (cobArgsLen) {
			case 0:
				break;
			default:
				{
					CobolVar var = (CobolVar) cobArgs[1];
					DATE_DB_YYYYMMDD.link(var);
				}
			case 1:
				{
					CobolVar var = (CobolVar) cobArgs[0];
					DATE_COBOL_7Y.link(var);
				}
		}
		Object exitObj = null;
		try {
			try {
				// Section 2 always throws GobackException, so this call never completes normally.
				this.perform(1, 3);
			} catch (GobackException e) {
				// When the goback carries no value, control leaves the try and RETURN-CODE is
				// returned instead.
				if (e.getReturnValue() != null) {
					exitObj = e.getReturnValue();
					return exitObj;
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}

	/**
	 * Runs sections in order, starting at perfFrom and falling through the switch until the
	 * section numbered perfTo has run. A GotoException restarts the switch at its paragraph
	 * number, and an ExitSectionException stops the loop.
	 */
	public void perform(int perfFrom, int perfTo) {
		int reportTo = perfTo;
		int nextSection = perfFrom;
		for (boolean finished = false;!finished;) {
			try {
				switch (nextSection) {
					case 1:
						nextSection = START_SUBROUTINE$$START_SUBROUTINE();
						if (reportTo == 1) { finished = true; break; }
					case 2:
						nextSection = INIT_SUB$$START_SUBROUTINE();
						if (reportTo == 2) { finished = true; break; }
					case 3:
						nextSection = CHECK_DATE$$START_SUBROUTINE();
						if (reportTo == 3) { finished = true; break; }
					default:
						finished = true;
				}
			} catch (GotoException gotoException) {
				nextSection = gotoException.parNum;
			} catch (ExitSectionException exitSection) {
				finished = true;
			}
		}
		return;
	}

	private int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
		return 0;
	}

	/**
	 * Fills the linked target from the linked source. Example: source 2024060 sets DATE-WORK to
	 * 20240101. Its integer form plus 60 minus 1 is the 60th day of 2024, so the target becomes
	 * 20240229.
	 */
	private int INIT_SUB$$START_SUBROUTINE() throws GotoException {
		//
		// Empty date: use the minimum DB date
		//
		if (DATE_COBOL_7Y.compareTo(lowValue) == 0 || DATE_COBOL_7Y.compareTo(zero) == 0 || DATE_COBOL_7Y.compareTo(space) == 0) 
		{
			System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		else 
		{
			// HIGH-VALUES in the source means the maximum date. It is copied from offset 8 of the
			// shared buffer, where EDBI-MAX-DATE starts.
			if (DATE_COBOL_7Y.compareTo(highValue) == 0) 
			{
				// Tratta data infinito
				//VALORIZZA DATA DB CON MAGGIORE
				System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			}
			else 
			{
				//
				// Conversione da Cobol a db
				//
				//Estraggo anno (y4)
				YYYY_7Y.moveTo(YYYY);
				// integer of January 1st of that year
				Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
				// Adding the day of the year and then subtracting 1 keeps day 001 on January 1
				// rather than January 2.
				DATE_COBOL_JULIAN.addToMe(EEE.tolong());
				DATE_COBOL_JULIAN.subFromMe(1L);
				//
				//Recupera Anno e mese e giorno a partire da integer
				//
				Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// clamp to the DB date range
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) 
				{
					// Factory.cmp compares the 8 bytes directly. Both values are equal-length
					// digit strings, so byte order matches date order, and a result earlier than
					// the minimum is replaced by it.
					System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
				else 
				{
					// Compared against offset 8, the start of EDBI-MAX-DATE. A result later than
					// the maximum is replaced by that date.
					if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) 
					{
						System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
					}
				}
			}
		}
		// Ending with goback means this section's int result is never used and section 3 does not
		// run after it.
		throw GobackException.go;
	}

	/**
	 * Sets DATE-OK to 1 when DATE-CHECK, turned into its integer day count and back, gives the
	 * same YYYYMMDD. Otherwise DATE-OK stays at 0.
	 */
	private int CHECK_DATE$$START_SUBROUTINE() throws GotoException {
		// valid when the date survives a round trip through its integer form
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) 
		{
			DATE_OK.set(1L);
		}
		return 0;
	}

	/**
	 * LOW-VALUES literal: a one-byte pattern of zero repeated across the compared field.
	 */
	final LiteralAll lowValue = Factory.getAllLiteral(new byte[]{0});
	final NumericLiteralAll zero = Factory.getFigurativeZero(false);
	/**
	 * HIGH-VALUES literal: the all-bits-set byte repeated across the compared field.
	 */
	final LiteralAll highValue = Factory.getAllLiteral(new byte[]{-1});
	/**
	 * Initial value of RETURN-CODE, the result call returns when the goback carries no value.
	 */
	static final NumericVar zeroNum = Factory.getNumLiteral(0L,1,0,false);
	static final PicX space = Factory.getFigurativeSpace();
	/**
	 * Initial content of MM and DD, which gives DATE-WORK its January 1 form.
	 */
	static final PicX literal01 = Factory.getStrLiteral("01");
}
