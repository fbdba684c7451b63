/*
 * Converts a caller's eight-digit date in DATE_COBOL_8Y into DATE_DB_YYYYMMDD. Blank, zero and
 * low-value input maps to the shared minimum sentinel, and high-values map to the maximum. Any
 * other input is copied into the numeric DATE_CHECK and tested by checkDate with an
 * INTEGER-OF-DATE and DATE-OF-INTEGER round trip. It is then stored or replaced by the invalid
 * sentinel, and finally clamped to the minimum..maximum range. main runs the program as a
 * standalone run unit; call links the parameters and runs paragraphs FIRST..LAST, and initSub ends
 * with a GobackException that call turns into the return value.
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

public class EDBI_DT8YCBDB implements VelteraCall, VelteraClass
{
/*ENV {*/
	public EDBI_DT8YCBDB()
	{
		// Shared area requested by name and size. The minimum, maximum and invalid sentinels are
		// 8-byte views at offsets 0, 8 and 16, the same layout EDBI_DT8MDBCB requests.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		DATE_CHECK_MEM = Factory.getMem(8);
		// Eight-digit unsigned display number that holds the candidate date, in the YYYYMMDD form
		// INTEGER-OF-DATE takes.
		DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		GREGORIAN_MEM = Factory.getMem(9);
		// Nine digits that hold the day number INTEGER-OF-DATE yields for DATE_CHECK.
		GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		DATE_OK_MEM = Factory.getMem(1);
		// Single-digit flag set by checkDate: 1 when the date survives the round trip, 0
		// otherwise.
		DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		DATE_COBOL_8Y_MEM = null;
		// The linkage fields have no memory of their own until call links them to the caller's
		// arguments.
		DATE_COBOL_8Y = Factory.getVarAlphanum(DATE_COBOL_8Y_MEM,0,8,false,null,null,null,"DATE-COBOL-8Y",false,false);
		DATE_DB_YYYYMMDD_MEM = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public Object[] _setCommandLineArgs(String[] argv)
	{
		Factory f = Factory.get();
		gArgs = argv;
		f.gArgs = argv;
		return null;
	}
	String gArgs[];
	public final static void _preload()
	{
		Factory.preload();
	}
	public final static void main(String argsO[])
	{
		int ret = 0;
		Object argv[] = argsO;
		Object callArgv[] = null;
		VelteraCall p;
		Logger l = null;
		boolean firstRun = true;
		ScreenUtility.getGuiFactory();
		p = new EDBI_DT8YCBDB();
		// Returns null, so the first call below passes no arguments and call links nothing.
		callArgv = ((EDBI_DT8YCBDB)p)._setCommandLineArgs(argsO);
		l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
// Repeats only when a NewRunUnitException supplies another program and argument list. Its catch
// pops the current entry first, and later passes skip the version check.
do {
		try
		{
			if(firstRun)
			{
				Version.checkVersion((VelteraClass)p);
			}
			_preload();
			p = Factory.activeCallsPush(p,argv);
			if(l != null) { 
				l.info("ENTER PROGRAM 'EDBI_DT8YCBDB' {");
			}
			ret = ((CobolVar)p.call(callArgv)).toint();
		}
		catch(NewRunUnitException nrue)
		{
			Factory.activeCallsPop();
			argv = nrue.argv;
			callArgv = argv;
			p = (VelteraCall)nrue.call;
			firstRun = false;
			continue;
		}
		catch(StopRunException sre)
		{
			ret = sre.getExitCode();
		} catch(Throwable ex) {
			Logger log = LoggerFactory.getCurrLog();
			if(log != null) { 
				StringWriter sw = new StringWriter();
				ex.printStackTrace(new PrintWriter(sw));
				log.info(sw.toString());
			}
			ErrorBox.show(ex);
			ret = 255;
		} finally {
			// The finally block also runs on continue, so every ENTER line is paired with an EXIT
			// line.
			if(l != null) { 
				l.info("EXIT PROGRAM 'EDBI_DT8YCBDB' }");
			}
		}
		break;
} while(true);
		Factory.stopRun(ret);
		System.exit(ret);
	}
	public int velteraVersion()
	{
		return 1145;
	}
	public int velteraRequired()
	{
		return 1142;
	}
	public final static String[] $comp_flags$ = {
		"EDBI_DT8YCBDB",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
		"-jc",
		"-cghv",
		"-g",
		"-jj",
	};
	private static byte[] $classUID$ = {
		118,114,118,116,118,114,118,116,115,121,115,119,115,116,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113,
	};
	private boolean atProgramEnd = true;
/*ENV }*/
/*DATA {*/
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private byte[] DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private byte[] DATE_CHECK_MEM;
	private NumericVar DATE_CHECK;
	private byte[] GREGORIAN_MEM;
	private NumericVar GREGORIAN;
	private byte[] DATE_OK_MEM;
	private NumericVar DATE_OK;
	public byte[] DATE_COBOL_8Y_MEM;
	public PicX DATE_COBOL_8Y;
	public byte[] DATE_DB_YYYYMMDD_MEM;
	public PicX DATE_DB_YYYYMMDD;
	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{(byte)0});
	final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte)255});
/*DATA }*/
/*RENV {*/
	private Throwable EXCEPTION_OBJECT;
	private void programFinalize()
	{
/*Rentry {*/
/*Rentry }*/
	}
	public void finalize()
	{
		// Guarded so programFinalize runs at most once.
		if(atProgramEnd) { programFinalize(); atProgramEnd = false; }
	}
/*RENV }*/
/*PROC {*/
public Object call(Object args[])
{
	Version.checkVersion(this);
	// The switch falls through. Two or more arguments link args[1] to DATE_DB_YYYYMMDD and then
	// args[0] to DATE_COBOL_8Y; a single argument links only DATE_COBOL_8Y.
	int argsLen = (args == null ? 0 : args.length);
	// link the caller's parameters in order; extra ones are ignored
	switch (argsLen)
	{
		case 0:
			break;
		default:
			DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
		case 1:
			DATE_COBOL_8Y.link((CobolVar)args[0]);
	}
	try
	{
		// The range reaches initSub, whose GobackException leaves perform before CHECKDATE is
		// entered by fallthrough; initSub calls checkDate itself.
		perform(FIRST,LAST);
	}
	catch(GobackException e)
	{
		CobolVar ret = e.getReturnValue();
		if(ret != null)
		{
			// A return value attached to the goback is used; otherwise RETURN_CODE, which starts
			// at zero, is returned.
			return ret;
		}
	}
	return RETURN_CODE;

}

/**
 * FIRST..LAST spans STARTSUB, INITSUB and CHECKDATE in that order.
 */
private final static int FIRST = 1;
private final static int STARTSUB = 1;
private final static int INITSUB = 2;
private final static int CHECKDATE = 3;
private final static int LAST = 3;

/**
Starts at paragraph 'par' and ends at paragraph 'last' using a "perform thru" type of loop.
 "the range of a perform procedure-name THROUGH procedure-name statement comprises all paragraphs from
 the paragraph named in the first procedure-name through the paragraph named in the last
 procedure-name."
@param par starting paragraph
@param last ending paragraph
*/
public void perform(int par, int last)
{	
	boolean doAgain = true;
	// Cases fall through in paragraph order and stop after the one equal to last. A GotoException
	// restarts at its parNum, and an ExitSectionException ends the loop.
	while(doAgain)
	{
		try
		{
			switch(par)
			{

				case STARTSUB: /* STARTSUB */
				par = startSubroutine();
				if(last==STARTSUB)
				{
					doAgain = false;
					break;
				}

				case INITSUB: /* INITSUB */
				par = initSub();
				if(last==INITSUB)
				{
					doAgain = false;
					break;
				}

				case CHECKDATE: /* CHECKDATE */
				par = checkDate();
				if(last==CHECKDATE)
				{
					doAgain = false;
					break;
				}

				default: doAgain =false;
			}
		}
		catch(GotoException ge)
		{
			par = ge.parNum;
		}
		catch(ExitSectionException cebe)
		{
			doAgain = false;
		}
	}
}

private final int startSubroutine() throws GotoException
{
	return 0;
}

private final int initSub() throws GotoException
{
	// Low-values, zeros or spaces across the whole field count as an empty date and map to the
	// minimum sentinel.
	if ( DATE_COBOL_8Y.compareTo(LOW_VALUES) == 0 || 
     DATE_COBOL_8Y.compareTo(FIGURATIVE_ZERO) == 0 || 
	   DATE_COBOL_8Y.compareTo(SPACES) == 0 ) {
		// Copies bytes 0-7 of the memory returned by EDBI_MIN_DATE.getMemory(), the offset at
		// which that view was created. The maximum and invalid copies below use offsets 8 and 16
		// the same way.
		System.arraycopy(EDBI_MIN_DATE.getMemory(),(0),DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()),8);
	} else if ( DATE_COBOL_8Y.compareTo(HIGH_VALUES) == 0 ) {
		System.arraycopy(EDBI_MAX_DATE.getMemory(),(8),DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()),8);
	} else {
		// Moves the alphanumeric input into the numeric DATE_CHECK so checkDate can test it as a
		// YYYYMMDD number.
		DATE_COBOL_8Y.moveTo(DATE_CHECK);
		checkDate();
		// Compares unscaled values directly; neither DATE_OK nor ONE has decimal places.
		if ( DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue ) {
			DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
		} else {
			System.arraycopy(EDBI_INV_DATE.getMemory(),(16),DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()),8);
		}
		// Clamping runs after either branch. A valid date below the minimum or above the maximum
		// is replaced by that bound, and so is the invalid sentinel if it falls outside the range.
		// Each comparison covers 8 bytes from the given offsets.
		if ( Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0 ) {
			System.arraycopy(EDBI_MIN_DATE.getMemory(),(0),DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()),8);
		} else if ( Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0 ) {
			System.arraycopy(EDBI_MAX_DATE.getMemory(),(8),DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()),8);
		}
	}
	// Ends the program; call builds its result from this.
	throw GobackException.go;
}

private final int checkDate() throws GotoException
{
	// Resets the flag first, so a failed round trip leaves it at 0.
	DATE_OK.setZero();
	// Converts DATE_CHECK to a day number and back, and accepts the date only if DATE-OF-INTEGER
	// reproduces DATE_CHECK. For example, 20240315 returns to itself and sets DATE_OK to 1, while
	// any value the pair maps to something else leaves it at 0.
	Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
	if(Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue) == 0) {
		DATE_OK.set(1L);
	}
	// initSub ignores this 0 and reads DATE_OK instead.
	return 0;
}
/*PROC }*/
static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final PicX SPACES = Factory.getFigurativeSpace();
}
