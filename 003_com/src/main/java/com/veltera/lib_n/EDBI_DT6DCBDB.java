/*
 * Converts a six-character day-month-year date into an eight-character year-month-day date. It
 * resolves the century with a two-digit cut-off and replaces empty, high-value, invalid and
 * out-of-range inputs with limit dates. The caller passes the six-character field first and the
 * eight-character result second. call links both to the caller's storage, then perform runs the
 * paragraphs in order until initSub ends the program by throwing GobackException. The cut-off and
 * the minimum, maximum and invalid replacement dates are read from the 34-byte shared DATE_ENV
 * block, which EDBI_DT6DDBCB requests under the same name for the reverse mapping.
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

public class EDBI_DT6DCBDB implements VelteraCall, VelteraClass {
	public EDBI_DT6DCBDB() {
		// The 20 bytes of wsMem are laid out as DATE_CUT at bytes 0-1, DATE_CHECK at 2-9,
		// GREGORIAN at 10-18 and DATE_OK at 19, filling every byte.
		DATE_CUT = Factory.getVarDisplayAcu(wsMem,0,2,false,null,null,null,"DATE-CUT",false,2,0,false,false,false);
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		// DATE_ENV overlays the whole shared block, and the fields below are slices of it: the
		// minimum date at offset 0, the maximum at 8, the invalid-date marker at 16 and the
		// two-digit century cut-off at 32.
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
		DATE_CHECK = Factory.getVarDisplayAcu(wsMem,2,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		GREGORIAN = Factory.getVarDisplayAcu(wsMem,10,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		DATE_OK = Factory.getVarDisplayAcu(wsMem,19,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		// The two parameter fields start with no storage of their own; call attaches them to the
		// caller's variables, so initSub only works after that linking.
		DATE_COBOL_6D$0 = null;
		DATE_COBOL_6D = Factory.getVarAlphanum(DATE_COBOL_6D$0,0,6,false,null,null,null,"DATE-COBOL-6D",false,false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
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
	 * Runs the program as its own run unit. A NewRunUnitException pops the active call, switches
	 * to the new program and arguments and loops again without repeating the version check. STOP
	 * RUN ends with its own exit code, and any other Throwable is logged with its stack trace,
	 * shown in an error box and ends with code 255. The finally block writes the exit line on
	 * every pass, restarts included.
	 */
	public static void main(String[] args) {
		Object[] myargs = args;
		int cobolExit = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall pgm = new EDBI_DT6DCBDB();
		// _setCommandLineArgs stores the arguments globally but returns null, so call sees zero
		// parameters here and links neither date field.
		Object[] pgmargs = ((EDBI_DT6DCBDB) pgm)._setCommandLineArgs(args);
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
					log.info("ENTER PROGRAM 'EDBI_DT6DCBDB' {");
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
					log.info("EXIT PROGRAM 'EDBI_DT6DCBDB' }");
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

	public final static String[] $comp_flags$ = { "EDBI_DT6DCBDB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
	};
	private static byte $classUID$[] = { (byte)118,(byte)114,(byte)115,(byte)121,(byte)115,(byte)114,(byte)118,(byte)114,
		(byte)118,(byte)118,(byte)115,(byte)120,(byte)115,(byte)119,(byte)115,(byte)116,
		(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,
		(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,
		(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113,
		(byte)115,(byte)112,(byte)115,(byte)113 };
	/**
	 * The flag makes programFinalize run at most once, however often finalize is invoked.
	 */
	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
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
	public Memory wsMem = Factory.getNotOptmzdMem(20);
	private NumericVar DATE_CUT;
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private PicX EDBI_DATE_CUT;
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	public Memory DATE_COBOL_6D$0;
	public PicX DATE_COBOL_6D;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public void syncMemory() {
		DATE_CUT.getMemory();
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_6D.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	/**
	 * These three figurative values are compared by initSub against the whole six-character input.
	 * They are all NUL bytes, all zeros and all 255-valued bytes.
	 */
	final LiteralAll NULL_LITERAL = Factory.getAllLiteral(new byte[] {new Integer (0).byteValue()});
	final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[] {new Integer (255).byteValue()});
	/**
	 * The switch falls through, so two or more arguments link index 1 to the eight-character
	 * result and then index 0 to the six-character input. One argument links only the input, and
	 * none links nothing. A GobackException from initSub ends the program; its value is returned
	 * if present, otherwise RETURN_CODE.
	 */
	public Object call(Object[] lnParmAddresses) {
		Version.checkVersion(this);
		switch (lnParmAddresses==null?0:lnParmAddresses.length) {
		case 0: {
			break;
		}
		default: {
			DATE_DB_YYYYMMDD.link((CobolVar)lnParmAddresses[1]);
		}
		case 1: {
			DATE_COBOL_6D.link((CobolVar)lnParmAddresses[0]);
		}
		}
		try {
			try {
			perform(1,3);
			} catch (GobackException e_) {
				if (e_.getReturnValue()!=null) return e_.getReturnValue();
			}

		}
		finally { }
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from startPara onward by falling through the cases in order, stopping once
	 * the paragraph numbered returnPara has run. A GotoException restarts the loop at the
	 * paragraph it names, and ExitSectionException stops it. Each paragraph's return value is kept
	 * in nextPara but only matters when the loop repeats. With perform(1,3), control leaves
	 * through the GobackException that initSub throws, before case 3.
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
				case 3: {
					nextPara = checkDate();
					if (returnPara == 3) {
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
	private final int initSub()
		throws GotoException {
		// An input that is all NUL, all zeros or all spaces counts as an empty date and gets the
		// minimum date in the final else branch.
		if (DATE_COBOL_6D.compareTo(NULL_LITERAL)!=0
			&& DATE_COBOL_6D.compareTo(ZERO_FIGURATIVE)!=0
			&& DATE_COBOL_6D.compareTo(SPACE_LITERAL)!=0 ) {
			if (DATE_COBOL_6D.compareTo(HIGH_VALUES_LITERAL)==0){
				// A high-values input maps straight to the maximum date, skipping century
				// resolution, validation and range checks.
				EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
			else {
				// The cut-off is reloaded from the shared block on every call, so a changed shared
				// value takes effect on the next conversion.
				EDBI_DATE_CUT.moveTo(DATE_CUT);
				// years at or above the cut-off belong to the 1900s
				if (DATE_COBOL_6D.sub(5,2).compareTo(DATE_CUT)>=0){
					NINETEEN_LITERAL.moveTo(DATE_CHECK.sub(1,2));
				}
				else {
					TWENTY_LITERAL.moveTo(DATE_CHECK.sub(1,2));
				}
				// Reorders DDMMYY into CCYYMMDD: the year goes to positions 3-4, the month to 5-6
				// and the day to 7-8. With a cut-off of 50, 250397 has year 97 >= 50 and becomes
				// 19970325, while 010105 has year 05 < 50 and becomes 20050101.
				DATE_COBOL_6D.sub(5,2).moveTo(DATE_CHECK.sub(3,2));
				DATE_COBOL_6D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
				DATE_COBOL_6D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
				// PERFORM CHECK-DATE
				checkDate();
				if (DATE_OK.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue){
					DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
				}
				else	{
					// A date that fails validation is replaced by the invalid-date marker, which
					// still passes through the range checks below.
					EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				}
				// The eight characters are compared byte by byte against the shared range. A
				// result below the minimum becomes the minimum, and one above the maximum becomes
				// the maximum.
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0){
					EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				}
				else	{
					if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0){
						EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
					}
				}
			}
		}
		else	{
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		// initSub always ends here, so the GobackException carries control out of perform and back
		// to call.
		throw GobackException.go;
	}
	private final int checkDate()
		throws GotoException {
		// DATE_OK is cleared first, so a failed check leaves 0 rather than an earlier call's
		// result.
		DATE_OK.setZero();
		// COMPUTE
		Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
		// the date is valid only if it survives the round trip through its integer form
		if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num())==0)	{
			DATE_OK.set(1L);
		}
		return 0;
	}
	/**
	 * ZERO_LITERAL is RETURN_CODE's initial value. The others are the century prefixes and the
	 * DATE_OK success value.
	 */
	final static  NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
	final static  NumericVar ONE_LITERAL = Factory.getNumLiteral(1L,1,0,false);
	final static  NumericVar NINETEEN_LITERAL = Factory.getNumLiteral(19L,2,0,false);
	final static  PicX SPACE_LITERAL = Factory.getFigurativeSpace();
	final static  NumericVar TWENTY_LITERAL = Factory.getNumLiteral(20L,2,0,false);
	String[] gArgs;
}
