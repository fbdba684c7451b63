/*
 * Turns an 8-byte database date in YYYYMMDD order into an MMDDYYYY date, with special handling for
 * three marker dates kept in a named DATE_ENV area. A caller passes the input and output fields to
 * call, which links them to DATE-DB-YYYYMMDD and DATE-COBOL-8M and then runs perform, whose
 * paragraph sequence ends in initSub. initSub compares the input against the minimum, maximum and
 * invalid markers, fills the output, and leaves by throwing GobackException, which call catches
 * before returning RETURN-CODE. main drives the same call path as a standalone run unit.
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
 * Converts a database date (YYYYMMDD) into a COBOL MMDDYYYY date.
 */
public class EDBI_DT8MDBCB implements VelteraCall ,VelteraClass {
	String[] gArgs;
	/**
	 * Stores the arguments here and in the factory data and returns null, so main's first call
	 * receives no parameters and links no fields.
	 */
	public Object[] _setCommandLineArgs(String args[]) {
		FactoryData gdata = Factory.get();
		gArgs = args;
		gdata.gArgs = args;
		return null;
	}
	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		EDBI_DT8MDBCB pgm = new EDBI_DT8MDBCB();
		int retCode = 0;
		VelteraCall run = pgm;
		Object[] argv = args;
		Object[] callArgs = pgm._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(2);
		boolean exit = false;
		// Loops only to restart: a NewRunUnitException pops the active call and replaces the
		// program and its arguments with the ones it carries, while every other outcome sets exit.
		while(!exit) {
			try {
				run = Factory.activeCallsPush(run, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'EDBI_DT8MDBCB' {");
				}
				// The result of call is treated as a COBOL variable and narrowed to int to become
				// the process exit code.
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
					log.info("EXIT PROGRAM 'EDBI_DT8MDBCB' }");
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
    "EDBI_DT8MDBCB",    "-m1",    "-oe",    "-sysc",    "-b",    "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera",    "-jc",    "-cghv",    "-xms",    "-g",    "-cp",    "-jj",    "-xmsn",};
	private static byte[] $classUID$ = {
    118,114,118,116,115,113,115,116,118,118,115,113,115,119,
    118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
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
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public Memory DATE_COBOL_8M$0;
	public PicX DATE_COBOL_8M;
	final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
	final LiteralAll allHighLiteral = Factory.getAllLiteral(new byte[] {-1});

	public EDBI_DT8MDBCB() {
		// DATE_ENV is a 34-byte area obtained by name; the three markers are 8-byte slices at
		// offsets 0, 8 and 16 of it, leaving bytes 24 to 33 unused here.
		dateEnvMemory = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(dateEnvMemory,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		// Parameter fields start with no memory of their own; call must link them to the caller's
		// variables before any compare or move touches them.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		DATE_COBOL_8M$0 = null;
		DATE_COBOL_8M = Factory.getVarAlphanum(DATE_COBOL_8M$0,0,8,false,null,null,null,"DATE-COBOL-8M",false,false);
		returnCodeMemory = Factory.getNotOptmzdMem(8);
		// RETURN-CODE is an 8-byte binary field of 18 digits whose initial value is the zero
		// literal.
		RETURN_CODE = Factory.getVarBinary(returnCodeMemory,0,8,false,zeroLiteral,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMemory = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_8M.getMemory();
	}
	public Object call(Object[] p) {
		Version.checkVersion(this);
		int pcount = p == null ? 0 : p.length;
		switch(pcount) {
		// Cases fall through: two or more arguments link the output (second) and then the input
		// (first), one argument links only the input, and none links nothing; arguments past the
		// second are ignored.
		default:
			DATE_COBOL_8M.link((CobolVar)p[1]);
		case 1:
			DATE_DB_YYYYMMDD.link((CobolVar)p[0]);
		case 0:
			break;
		}
		try {
			try {
				// Runs from paragraph 1 up to paragraph 2; initSub always ends with
				// GobackException, which is caught just below.
				perform( 1,2 );
			} catch(GobackException e) {
				// A goback that carries a value returns it; otherwise control falls through to
				// returning RETURN-CODE.
				if (e.getReturnValue() != null) {
					return e.getReturnValue();
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher: the switch falls from paragraph p through each later case until it
	 * reaches u, a GotoException restarts the loop at its target paragraph, and an
	 * ExitSectionException stops the loop.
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
		/* Converts the DB date (YYYYMMDD) into a COBOL MMDDYYYY date; min/invalid dates become zeros, the max date high values */
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0) {
			DATE_COBOL_8M.setAllZero();
		} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0) {
			Factory.hvs(DATE_COBOL_8M.getMemory(),DATE_COBOL_8M.getOffset(),8);
		} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE)==0) {
			DATE_COBOL_8M.setAllZero();
		} else {
			// Rearranges with 1-based positions: input bytes 1-4 go to output 5-8, 5-6 to 1-2 and
			// 7-8 to 3-4, so input abcdefgh becomes efghabcd.
			Factory.subMv(this.DATE_DB_YYYYMMDD, 1, 4, false, this.DATE_COBOL_8M, 5, 4, false);
			Factory.subMv(this.DATE_DB_YYYYMMDD, 5, 2, false, this.DATE_COBOL_8M, 1, 2, false);
			Factory.subMv(this.DATE_DB_YYYYMMDD, 7, 2, false, this.DATE_COBOL_8M, 3, 2, false);
		}
		// Every branch ends here, so perform never reaches its normal end after this paragraph.
		throw GobackException.go;
	}

	/**
	 * Static, so it exists at class load, before any constructor passes it as RETURN-CODE's
	 * initial value.
	 */
	final static NumericVar zeroLiteral = Factory.getNumLiteral(0L, 1, 0, false);
}
