/*
 * Turns an 8-byte COBOL date in YYYYMMDD order into a database date, mapping blank, zero and
 * high-value inputs to the shared minimum and maximum markers and checking other inputs for
 * validity. call links the input and output fields and runs perform from paragraph 1 toward 3, but
 * initSub ends by throwing GobackException, so checkDate runs only when initSub calls it directly.
 * checkDate works in the 18-byte working area on DATE-CHECK, GREGORIAN and DATE-OK; initSub must
 * load DATE-CHECK before calling it and reads DATE-OK afterwards. A valid result is then held
 * between the minimum and maximum markers read from the named DATE_ENV area.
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
 * Converts a COBOL YYYYMMDD date into a database date (YYYYMMDD), keeping it within the shared minimum and maximum dates.
 */
public class EDBI_DT8YCBDB implements VelteraCall ,VelteraClass {
	String[] gArgs;
	/**
	 * Returns null, so main's first call passes no parameters and links neither date field.
	 */
	public Object[] _setCommandLineArgs(String args[]) {
		FactoryData gdata = Factory.get();
		gArgs = args;
		gdata.gArgs = args;
		return null;
	}
	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		EDBI_DT8YCBDB pgm = new EDBI_DT8YCBDB();
		int retCode = 0;
		VelteraCall run = pgm;
		Object[] argv = args;
		Object[] callArgs = pgm._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(2);
		boolean exit = false;
		// Repeats only when a NewRunUnitException supplies a new program and arguments; a normal
		// return, StopRunException or any other Throwable ends the loop.
		while(!exit) {
			try {
				run = Factory.activeCallsPush(run, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'EDBI_DT8YCBDB' {");
				}
				retCode = ((CobolVar) run.call(callArgs)).toint();
				exit = true;
			} catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				run = e.call;
				argv = e.argv;
				callArgs = e.argv;
				continue;
			} catch(StopRunException e) {
				retCode = e.getExitCode();
				exit = true;
			} catch(Throwable e) {
				// Unexpected failures become exit code 255 after the stack trace is logged and an
				// error box is shown.
				retCode = 255;
				Logger logcurr = LoggerFactory.getCurrLog();
				if (logcurr != null) {
					StringWriter out = new StringWriter();
					PrintWriter pout = new PrintWriter(out);
					e.printStackTrace(pout);
					logcurr.info(out.toString());
				}
				ErrorBox.show(e);
				exit = true;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'EDBI_DT8YCBDB' }");
				}
			}
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}
	public void finalize() {
    }
	public int velteraVersion() { return 1105; }
	public int velteraRequired() { return 1103; }
	public static final String[] $comp_flags$ = {
    "EDBI_DT8YCBDB",    "-m1",    "-oe",    "-sysc",    "-b",    "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera",    "-jc",    "-cghv",    "-xms",    "-g",    "-cp",    "-jj",    "-xmsn",};
	private static byte[] $classUID$ = {
    118,114,118,116,118,114,118,116,115,121,115,119,115,116,115,119,
    114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private Memory returnCodeMemory;
	private NumericVar RETURN_CODE;
	private Memory transactionStatusMemory;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem(18);
	private Memory dateEnvMemory;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private NumericVar DATE_CHECK; //pic 9(8)
	private NumericVar GREGORIAN; //pic 9(9)
	private NumericVar DATE_OK; //pic 9
	public Memory DATE_COBOL_8Y$0;
	public PicX DATE_COBOL_8Y;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;

	public EDBI_DT8YCBDB() {
		// The 34-byte DATE_ENV area holds the minimum, maximum and invalid markers as 8-byte
		// slices at offsets 0, 8 and 16.
		dateEnvMemory = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(dateEnvMemory,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		// Working fields tile wsMem exactly: DATE-CHECK at 0 for 8 digits, GREGORIAN at 8 for 9
		// and DATE-OK at 17 for 1, totalling 18 bytes.
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem,8,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem,17,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		DATE_COBOL_8Y$0 = null;
		DATE_COBOL_8Y = Factory.getVarAlphanum(DATE_COBOL_8Y$0,0,8,false,null,null,null,"DATE-COBOL-8Y",false,false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		returnCodeMemory = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMemory,0,8,false,zeroLiteral,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMemory = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_8Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	public Object call(Object[] p) {
		Version.checkVersion(this);
		int pcount = p == null ? 0 : p.length;
		switch(pcount) {
		// Fall-through: the second argument becomes the output DATE-DB-YYYYMMDD and the first the
		// input DATE-COBOL-8Y; with one argument only the input is linked, and extra arguments are
		// ignored.
		default:
			DATE_DB_YYYYMMDD.link((CobolVar)p[1]);
		case 1:
			DATE_COBOL_8Y.link((CobolVar)p[0]);
		case 0:
			break;
		}
		try {
			try {
				// Paragraph 3 is not reached along this path, because after the paragraph 1 no-op
				// initSub throws GobackException.
				perform( 1,3 );
			} catch(GobackException e) {
				if (e.getReturnValue() != null) {
					return e.getReturnValue();
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from p onward by switch fall-through until u is reached; a GotoException
	 * jumps to its paragraph number and an ExitSectionException ends the loop.
	 */
	public void perform(int p, int u) {
		boolean cont = true;
		while(cont) {
			try {
				switch(p) {
				case 1:
					p = startSubroutine();
					if (u == 1) { cont = false; break; }
				case 2:
					p = initSub();
					if (u == 2) { cont = false; break; }
				case 3:
					p = checkDate();
					if (u == 3) { cont = false; break; }
					break;
				}
				cont = false;
			} catch(GotoException e) {
				p = e.parNum;
			} catch(ExitSectionException e) {
				cont = false;
			}
		}
	}

	private final int startSubroutine() throws GotoException {
		return 0;
	}

	private final int initSub() throws GotoException {
		// All-zero bytes, figurative ZERO and spaces are each treated as an empty date and give
		// the minimum marker.
		if (DATE_COBOL_8Y.compareTo(allZeroLiteral)==0
				|| DATE_COBOL_8Y.compareTo(zeroFigurative)==0
				|| DATE_COBOL_8Y.compareTo(spaceLiteral)==0) {
			// The source offsets 0, 8 and 16 passed to copy here and below match the marker slices
			// set up in the constructor, so both must change together.
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		} else if (DATE_COBOL_8Y.compareTo(allHighLiteral)==0) {
			EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		} else {
			// Moving into the numeric DATE-CHECK prepares the value for checkDate, which clears
			// and then sets DATE-OK on every call.
			DATE_COBOL_8Y.moveTo(DATE_CHECK);
			checkDate();
			// Compares the unscaled value of DATE-OK with 1, the value checkDate stores only after
			// a successful round trip.
			if (DATE_OK.theValue.lnUnscValue == oneLiteral.theValue.lnUnscValue) {
				DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
			} else {
				EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
			// This range check follows both branches, so even the invalid marker is replaced when
			// it compares below the minimum at offset 0 or above the maximum at offset 8.
			if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
				EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			} else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0) {
				EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
		}
		throw GobackException.go;
	}

	private final int checkDate() throws GotoException {
		/* Sets DATE-OK to 1 when DATE-CHECK survives a round trip through INTEGER-OF-DATE and DATE-OF-INTEGER */
		DATE_OK.setZero();
		// The day number from INTEGER-OF-DATE is stored in the 9-digit GREGORIAN field before
		// being converted back.
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue)==0)
		DATE_OK.set(1L);
		// Returns 0 instead of throwing, so when perform reaches this paragraph the dispatch loop
		// ends normally.
		return 0;
	}

	final static NumericVar zeroLiteral = Factory.getNumLiteral(0L, 1, 0, false);
	final static NumericVar oneLiteral = Factory.getNumLiteral(1L, 1, 0, false);
	final static PicX spaceLiteral = Factory.getFigurativeSpace();
	/**
	 * The single-byte patterns repeat byte 0 and byte -1 (hex FF, high value) across whatever
	 * field they are compared with.
	 */
	final LiteralAll allZeroLiteral = Factory.getAllLiteral(new byte[] {0});
	final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
	final LiteralAll allHighLiteral = Factory.getAllLiteral(new byte[] {-1});
}
