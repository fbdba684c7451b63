/*
 * Maps an 8-byte database date to a 6-byte COBOL date by comparing it with reference dates held in
 * the DATE_ENV area, which is obtained by name from Factory. The constructor splits that area into
 * minimum, maximum and invalid sub-fields. Callers pass the input and output areas as call
 * arguments, and call links the fields to them. perform then runs startSubroutine and initSub in
 * turn, and initSub writes the output. initSub always ends by throwing GobackException, which call
 * catches to return either the exception's value or RETURN_CODE, while main wraps the same call in
 * a run loop for standalone use.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

// Converts a database date (YYYYMMDD) to a 6-character COBOL date:
//   minimum date or invalid date -> zeros
//   maximum date                 -> high-values
//   any other date               -> characters 3 to 8 (YYMMDD)
public class EDBI_DT6YDBCB implements VelteraCall, VelteraClass {
	String[] gArgs;
	public EDBI_DT6YDBCB()
	{
		// DATE_ENV is 34 bytes long, and the three 8-byte reference dates below sit at offsets 0,
		// 8 and 16 inside it.
		DATE_ENV$0 = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV$0,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		// The input and output fields get no storage of their own here; they only point at real
		// memory once call links them to the caller's variables.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		DATE_COBOL_6Y$0 = null;
		DATE_COBOL_6Y = Factory.getVarAlphanum(DATE_COBOL_6Y$0,0,6,false,null,null,null,"DATE-COBOL-6Y",false,false);
		RETURN_CODE$0 = Factory.getMem(8);
		// RETURN_CODE is an 8-byte binary field that starts from zeroNumeric, and call returns it
		// when the GobackException carries no value.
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
	 * Each pass pushes the instance on the active-call stack and calls it. A NewRunUnitException
	 * swaps in the program and arguments it carries and loops again. Every other outcome reaches
	 * stopRun and System.exit, so the loop repeats only through that exception.
	 */
	public static void main(String[] argv) {
		Object[] callArgs = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall classInstance = new EDBI_DT6YDBCB();
		Object[] args = ((EDBI_DT6YDBCB)classInstance)._setCommandLineArgs(argv);
		Logger exitLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			int exitCode;
			try {
				classInstance = Factory.activeCallsPush(classInstance,callArgs);
				if (exitLog != null) exitLog.info("ENTER PROGRAM 'EDBI_DT6YDBCB' {");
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
				// Any other failure is logged with its stack trace when a current log exists, then
				// shown in an error box and turned into exit code 255.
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
				if (exitLog != null) exitLog.info("EXIT PROGRAM 'EDBI_DT6YDBCB' }");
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

	public static final String[] $comp_flags$ = {"EDBI_DT6YDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {118,114,118,113,115,117,115,116,115,117,118,113,115,116,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] DATE_ENV$0;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	public byte[] DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public byte[] DATE_COBOL_6Y$0;
	public PicX DATE_COBOL_6Y;
	final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
	final LiteralAll highValuesLiteral = Factory.getAllLiteral(new byte[]{(byte)-1});

	public void finalize() {
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through. Two or more arguments link the output to args[1] and the input
		// to args[0], one argument links only the input, and none leaves both unlinked; arguments
		// past the second are ignored.
		switch (args != null ? args.length : 0) {
			default:
				DATE_COBOL_6Y.link((CobolVar)args[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
			case 0:
				break;
		}
		try {
			// Paragraph 1 only returns 0, so control falls into paragraph 2, whose GobackException
			// ends perform and is caught below.
			perform(1,2);
		}
		catch (GobackException g) {
			if (g.getReturnValue() != null) return g.getReturnValue();
		}
		return RETURN_CODE;
	}

	public void perform(int startPar, int endPar) {
		boolean condition = true;
		int paragraph = startPar;
		// Runs paragraphs from startPar onward by switch fall-through up to endPar. A
		// GotoException restarts the loop at the paragraph number it carries, and an
		// ExitSectionException stops it.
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
						if (endPar == 2) condition = false;
				}
				// Once a paragraph returns normally the loop ends, so it only repeats after a
				// GotoException.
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
		// The checks run in this order, so if two reference dates hold the same value the earlier
		// check wins; the minimum and invalid cases both produce zeros.
		if ((DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0))
		{
			DATE_COBOL_6Y.setAllZero();
		}
		else if ((DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0))
		{
			// Fills the 6 bytes at the output's own offset in its linked memory with high-values.
			Factory.hvs(DATE_COBOL_6Y.getMemory(),DATE_COBOL_6Y.getOffset(),6);
		}
		else if ((DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0))
		{
			DATE_COBOL_6Y.setAllZero();
		}
		else
		{
			// Takes 6 characters starting at position 3, counting from 1, so 20240315 becomes
			// 240315.
			Factory.subMv(DATE_DB_YYYYMMDD,3,6,false,DATE_COBOL_6Y,1,0,true);
		}
		// Always exits through GobackException, so perform never returns normally from this
		// paragraph.
		throw GobackException.go;
	}

	static final NumericVar zeroNumeric = Factory.getNumLiteral(0L,1,0,false);
}
