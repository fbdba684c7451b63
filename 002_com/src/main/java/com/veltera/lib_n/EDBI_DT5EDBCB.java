/*
 * Converts a date given as YYYYMMDD text into a five-byte form holding a three-digit day of the
 * year followed by the two-digit year, and writes it into a field supplied by the caller. call
 * links the caller's arguments onto DATE_DB_YYYYMMDD and DATE_COBOL_5E. perform then runs
 * startSubroutine and falls through to initSub, which does the conversion and ends by throwing a
 * GobackException that call turns into its return value. Two bounds read from the shared DATE_ENV
 * block are not converted: one becomes all zeros and the other the Factory.hvs fill. main runs the
 * program as a standalone run unit and exits with its return code.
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

public class EDBI_DT5EDBCB implements VelteraCall, VelteraClass {
	String[] gArgs;

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		this.gArgs = args;
		data.gArgs = args;
		return null;
	}





	/**
	 * Lays out the storage: the bounds live in the 34-byte shared block, DATE_WORK sits at offset
	 * 18 of the 26-byte wsMem, and the two linkage groups start with null memory, so they hold
	 * data only once call links them to the caller's fields.
	 */
	public EDBI_DT5EDBCB() {
		super();
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		DATE_WORK = Factory.getVarAlphanum(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, false);
		YYYY = Factory.getVarAlphanum(DATE_WORK, 18, 4, false, null, null, null, "YYYY", false, false);
		// MM and DD start as "01", so once YYYY is filled DATE_WORK reads as January 1st of that
		// year; nothing in this program overwrites them.
		MM = Factory.getVarAlphanum(DATE_WORK, 22, 2, false, LITERAL_01, null, null, "MM", false, false);
		DD = Factory.getVarAlphanum(DATE_WORK, 24, 2, false, LITERAL_01, null, null, "DD", false, false);
		// DATE_NUM views the same eight bytes as an unsigned eight-digit number so that they can
		// be passed to integerOfDate.
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 18, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
		{
			DATE_NUM.setAsRedefines();
		}
		DATE_DB_YYYYMMDD_MEM = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		YYYY_DB = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false);
		FILLER_4 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false);
		// DATE_NUM_DB reads the whole input date as an eight-digit number; FILLER_4 covers only
		// the month and day bytes.
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
		{
			DATE_NUM_DB.setAsRedefines();
		}
		DATE_COBOL_5E_MEM = null;
		DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E_MEM, 0, 5, false, null, null, null, "DATE-COBOL-5E", false, false);
		// EEE holds the three-digit day of year in bytes 0-2, and YY holds the two-character year
		// in bytes 3-4.
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
		YY = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false, null, null, null, "YY", false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}


	public final static String[] $comp_flags$ = {"EDBI_DT5EDBCB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {118, 114, 115, 119, 115, 120, 115, 117, 118, 113, 118, 114, 115, 121, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem(26);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;	// REDEFINES DATE_WORK
	public Memory DATE_DB_YYYYMMDD_MEM;
	public PicX DATE_DB_YYYYMMDD;
	public PicX YYYY_DB;
	public PicX FILLER_4;
	public NumericVar DATE_NUM_DB;	// REDEFINES DATE_DB_YYYYMMDD
	public Memory DATE_COBOL_5E_MEM;
	public PicX DATE_COBOL_5E;
	public NumericVar EEE;
	public PicX YY;
final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
final LiteralAll ALL_HIGH_LITERAL = Factory.getAllLiteral(new byte[]{(byte)-1});

	public static void main(String[] args) {
		Object[] argv = args; 
		int exitCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT5EDBCB();
		Object[] argv1 = ((EDBI_DT5EDBCB)call)._setCommandLineArgs(args);

		Logger log = LoggerFactory.get(2);
		// Loops only when a NewRunUnitException hands over another program and its arguments;
		// every other outcome ends the process through stopRun and System.exit.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'EDBI_DT5EDBCB' {");
				// A normal return yields RETURN_CODE or the goback value, and its integer becomes
				// the exit code.
				exitCode = ((CobolVar)call.call(argv1)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				call = e.call;
				argv = e.argv;
				argv1 = e.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (java.lang.Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if(currLog != null)
				{
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends with exit code 255.
				exitCode = 255;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'EDBI_DT5EDBCB' }");
			}

			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}




@Override
public int velteraVersion() {
	return 1105;
}
@Override
public int velteraRequired() {
	return 1103;
}



	@Override
	public void finalize() {
	}

	public void syncMemory() {
{
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_5E.getMemory();
  }
	}


	public Object call(Object[] argv) {
		Version.checkVersion(this);
		int argc = argv == null ? 0 : argv.length;
	   // The default case falls through into case 1, so two or more arguments link both fields,
	   // one argument links only the input date, and no arguments leave both fields unlinked.
	   switch (argc)
	   {
	   case 0:
	           break;
	   default:
	           // argv[1] is the output field and argv[0] the input date.
	           DATE_COBOL_5E.link((CobolVar)argv[1]); /* Date in cobol_5e format */
	   case 1:
	           DATE_DB_YYYYMMDD.link((CobolVar)argv[0]); /* IN  Date in YYYYMMDD */
	   }
		try {
			// Runs from startSubroutine through initSub; initSub always throws GobackException.go,
			// so the normal path ends in the catch below.
			perform(1, 2);
		} catch (GobackException e) {
			if (e.getReturnValue() != null)
			{
				CobolVar ret = e.getReturnValue(); 
				return ret;
			}
		}
		// Reached when the goback carries no value; RETURN_CODE starts at zero and nothing here
		// changes it.
		return RETURN_CODE;
	}

  /**
   * Runs the paragraphs numbered from from to _to by falling through the switch; a GotoException
   * restarts at its paragraph number and an ExitSectionException stops the loop.
   */
  public void perform(int from, int _to) {
	int par = from;
	boolean running = true;
	while (running) {
		try {
			switch(par) {
				case 1: par = startSubroutine(); if(_to == 1) {running = false; break;}
				case 2: par = initSub(); if(_to == 2) {running = false; break;}
			}
			running = false;
		} catch(GotoException g) {
			par = g.parNum;
		} catch(ExitSectionException e) {
			running = false;
		}
	}
}


	private final int startSubroutine() throws GotoException {
		return 0;
	}
	private final int initSub() throws GotoException {
		do {
			// The bounds are checked first, so the minimum maps to 00000 and the maximum to the
			// hvs fill rather than to a computed day.
			if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
				DATE_COBOL_5E.setAllZero();	/* Date in cobol_5e format */
			} else
				if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
					Factory.hvs(DATE_COBOL_5E.getMemory(), DATE_COBOL_5E.getOffset(), 5);	/* Date in cobol_5e format */
				} else {
					// Copying the year leaves DATE_WORK as YYYY0101, the first day of the same
					// year.
					YYYY_DB.moveTo(YYYY);
					// Takes the two characters starting at position 3 (1-based); for example, 24
					// from 20240301.
					Factory.subMv(DATE_DB_YYYYMMDD, 3, 2, false, YY, 1, 0, true);	/* two-digit year of Date in YYYYMMDD into Date in cobol_5e format */
					// The day of year is the day-count difference from January 1st plus one. For
					// 20240301 the difference is 31 + 29 = 60, so EEE becomes 061 and the output
					// reads 06124.
					EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(Functions.integerOfDate(DATE_NUM.num(), false).num()).add(ONE_LITERAL.theValue), false, false);	/* day of year: days since January 1st plus 1 */
				}
			} while (false);
		// The goback is thrown on every path, including both bound cases.
		throw GobackException.go;
	}
	final static NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
	final static NumericVar ONE_LITERAL = Factory.getNumLiteral(1L,1,0,false);
	final static PicX LITERAL_01 = Factory.getStrLiteral("01");
}
