/*
 * Converts an eight-character year-month-day date back into a six-character day-month-year date,
 * the reverse of EDBI_DT6DCBDB. The caller passes the eight-character date first and the
 * six-character result second. The minimum and invalid-date markers from the shared 34-byte
 * DATE_ENV block become all zeros, and the maximum becomes high-values. Any other date has its
 * century dropped and its parts reordered. call links the parameters and runs perform, and initSub
 * ends the program by throwing GobackException.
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

public class EDBI_DT6DDBCB implements VelteraCall, VelteraClass {
	public EDBI_DT6DDBCB() {
		// The block is requested under the same name and size as in EDBI_DT6DCBDB. Both programs
		// read the minimum, maximum and invalid dates at offsets 0, 8 and 16 of the block named
		// DATE_ENV.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		// Neither parameter field has storage until call links it to the caller's variable.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		DATE_COBOL_6D$0 = null;
		DATE_COBOL_6D = Factory.getVarAlphanum(DATE_COBOL_6D$0,0,6,false,null,null,null,"DATE-COBOL-6D",false,false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData gfd = Factory.get();
		gArgs = args;
		gfd.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * The restart loop follows the same rules as EDBI_DT6DCBDB.main. It switches program on
	 * NewRunUnitException and exits with the STOP RUN code. On any other Throwable it logs, shows
	 * an error box and exits with 255.
	 */
	public static void main(String[] args) {
		Object[] myargs = args;
		int cobolExit = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall pgm = new EDBI_DT6DDBCB();
		// No parameters reach call from here, because _setCommandLineArgs returns null.
		Object[] pgmargs = ((EDBI_DT6DDBCB) pgm)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime = true;

restart_program:
		while (true) {
			try {
				if (firstTime)
					Version.checkVersion((VelteraClass) pgm);
				_preload();
				pgm = Factory.activeCallsPush(pgm, myargs);
				if (log != null)
					log.info("ENTER PROGRAM 'EDBI_DT6DDBCB' {");
				cobolExit = ((CobolVar) pgm.call(pgmargs)).toint();
				break restart_program;
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				firstTime = false;
				pgm = e.call;
				pgmargs = myargs = e.argv;
				cobolExit = 0;
			} catch (StopRunException e) {
				cobolExit = e.getExitCode();
				break restart_program;
			} catch (Throwable th) {
				Logger logExc = LoggerFactory.getCurrLog();
				if (logExc != null) {
					StringWriter sw = new StringWriter();
					th.printStackTrace(new PrintWriter(sw));
					logExc.info(sw.toString());
				}
				ErrorBox.show(th);
				cobolExit = 255;
				break restart_program;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'EDBI_DT6DDBCB' }");
			}
		}
		Factory.stopRun(cobolExit);
		System.exit(cobolExit);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public final static String[] $comp_flags$ = { "EDBI_DT6DDBCB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
	};
	private static byte $classUID$[] = { (byte)118,(byte)114,(byte)115,(byte)121,(byte)115,(byte)114,(byte)118,(byte)115,
		(byte)115,(byte)118,(byte)118,(byte)115,(byte)118,(byte)114,(byte)115,(byte)116,
		(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,
		(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,
		(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113,
		(byte)115,(byte)112,(byte)115,(byte)113 };
	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
	/**
	 * programFinalize runs at most once, guarded by atProgramEnd.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem(18);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public Memory DATE_COBOL_6D$0;
	public PicX DATE_COBOL_6D;
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_6D.getMemory();
	}
	final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[] {new Integer (255).byteValue()});
	/**
	 * The parameter order is the reverse of EDBI_DT6DCBDB: index 0 is the eight-character input
	 * and index 1 is the six-character result. The switch falls through, so two or more arguments
	 * link both, one links only the input and none links nothing.
	 */
	public Object call(Object[] lnParmAddresses) {
		Version.checkVersion(this);
		switch (lnParmAddresses==null?0:lnParmAddresses.length) {
		case 0: {
			break;
		}
		default: {
			DATE_COBOL_6D.link((CobolVar)lnParmAddresses[1]);
		}
		case 1: {
			DATE_DB_YYYYMMDD.link((CobolVar)lnParmAddresses[0]);
		}
		}
		try {
			try {
			perform(1,2);
			} catch (GobackException e_) {
				if (e_.getReturnValue()!=null) return e_.getReturnValue();
			}

		}
		finally { }
		return RETURN_CODE;
	}

	/**
	 * Paragraph 1 falls through into paragraph 2, and the loop stops after returnPara.
	 * GotoException jumps to the named paragraph and ExitSectionException stops. With
	 * perform(1,2), the loop is actually left by the GobackException that initSub throws.
	 */
	public void perform(int startPara, int returnPara) {
		int nextPara = startPara;
		boolean running = true;
		while (running) {
			try {
				switch (nextPara) {
				case 1: {
					nextPara = startSubroutine();
					if (returnPara == 1) {
						running = false;
						break;
					}
				}
				case 2: {
					nextPara = initSub();
					if (returnPara == 2) {
						running = false;
						break;
					}
				}
				default: {
					running = false;
				}
				}
			}
			catch (GotoException e_) { nextPara = e_.parNum; }
			catch (ExitSectionException e_) { running = false; }
		}
	}

	private final int startSubroutine()
		throws GotoException {
		return 0;
	}
	/**
	 * Converts the DB date (YYYYMMDD) into the 6-digit COBOL date (DDMMYY).
	 */
	private final int initSub()
		throws GotoException {
		// The three markers are checked in order against all eight characters. The minimum and the
		// invalid marker both give zeros, so they are indistinguishable in the result. A date
		// matching none is reordered without any calendar validation.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0){
			DATE_COBOL_6D.setAllZero();
		}
		else {
			if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0){
				// Factory.hvs fills the six bytes at the result's offset with high-values, which
				// EDBI_DT6DCBDB maps back to the maximum date.
				Factory.hvs(DATE_COBOL_6D.getMemory(),DATE_COBOL_6D.getOffset(),6);
			}
			else {
				if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE)==0){
					DATE_COBOL_6D.setAllZero();
				}
				else {
					// getOffset is added to each position because a linked field need not start at
					// offset 0 of its memory. The year (positions 3-4) goes to 5-6, the month
					// (5-6) to 3-4 and the day (7-8) to 1-2. For example, 19970325 becomes 250397,
					// with the century digits dropped.
					DATE_DB_YYYYMMDD.getMemory().copy(3-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),5-1+DATE_COBOL_6D.getOffset(),2);
					DATE_DB_YYYYMMDD.getMemory().copy(5-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),3-1+DATE_COBOL_6D.getOffset(),2);
					DATE_DB_YYYYMMDD.getMemory().copy(7-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),1-1+DATE_COBOL_6D.getOffset(),2);
				}
			}
		}
		// The program always ends here; call returns RETURN_CODE unless the exception carries a
		// value.
		throw GobackException.go;
	}
	/**
	 * ZERO_LITERAL is RETURN_CODE's initial value.
	 */
	final static  NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
	String[] gArgs;
}
