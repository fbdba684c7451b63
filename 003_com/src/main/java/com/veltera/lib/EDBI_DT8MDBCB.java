/*
 * Converts an eight-character date between two fields supplied by the caller. A value in YYYYMMDD
 * order in DATE_DB_YYYYMMDD is rewritten as MMDDYYYY in DATE_COBOL_8M. A value equal to the
 * minimum, maximum or invalid sentinel in the shared DATE_ENV area becomes zeros or high-values
 * instead. main runs the program as a standalone run unit; call links the parameters and runs
 * paragraphs FIRST..LAST through perform. initSub does the conversion and ends the program by
 * throwing GobackException, which call catches to return either the exception's value or
 * RETURN_CODE.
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

public class EDBI_DT8MDBCB implements VelteraCall, VelteraClass
{
/*ENV {*/
	public EDBI_DT8MDBCB()
	{
		// Requested by name and a size of 34 bytes. The three 8-byte sentinel views below sit at
		// offsets 0, 8 and 16, the same name, size and offsets that EDBI_DT8YCBDB uses.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		DATE_DB_YYYYMMDD_MEM = null;
		// Both linkage fields are built with no memory of their own and take the caller's storage
		// only when call links them.
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		DATE_COBOL_8M_MEM = null;
		DATE_COBOL_8M = Factory.getVarAlphanum(DATE_COBOL_8M_MEM,0,8,false,null,null,null,"DATE-COBOL-8M",false,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	/**
	 * Stores argv both on the instance and on the Factory. Returning null means main's first call
	 * passes no arguments, so call links nothing on that run.
	 */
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
		p = new EDBI_DT8MDBCB();
		callArgv = ((EDBI_DT8MDBCB)p)._setCommandLineArgs(argsO);
		l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
// Loops only when a NewRunUnitException hands over another program and argument list; every other
// outcome breaks out with ret set.
do {
		try
		{
			if(firstRun)
			{
				// The version check runs once, for the program built here; programs that arrive
				// through a new run unit skip it.
				Version.checkVersion((VelteraClass)p);
			}
			_preload();
			p = Factory.activeCallsPush(p,argv);
			if(l != null) { 
				l.info("ENTER PROGRAM 'EDBI_DT8MDBCB' {");
			}
			ret = ((CobolVar)p.call(callArgv)).toint();
		}
		catch(NewRunUnitException nrue)
		{
			// Pops the entry pushed before the call, so the replacement program is pushed onto the
			// stack in its place.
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
			// An unexpected throwable is logged with its stack trace when a log is active, then
			// shown in an error box and turned into exit code 255.
			ret = 255;
		} finally {
			// Runs on every pass, including the continue for a new run unit, so each ENTER line
			// gets a matching EXIT line.
			if(l != null) { 
				l.info("EXIT PROGRAM 'EDBI_DT8MDBCB' }");
			}
		}
		break;
} while(true);
		// Hands ret to the runtime to close the run, then the JVM exits with the same code.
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
		"EDBI_DT8MDBCB",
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
		118,114,118,116,115,113,115,116,118,118,115,113,115,119,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113,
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
	public byte[] DATE_DB_YYYYMMDD_MEM;
	public PicX DATE_DB_YYYYMMDD;
	public byte[] DATE_COBOL_8M_MEM;
	public PicX DATE_COBOL_8M;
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
		// The flag makes programFinalize run at most once per instance.
		if(atProgramEnd) { programFinalize(); atProgramEnd = false; }
	}
/*RENV }*/
/*PROC {*/
public Object call(Object args[])
{
	Version.checkVersion(this);
	// The switch falls through. Two or more arguments link args[1] to DATE_COBOL_8M and then
	// args[0] to DATE_DB_YYYYMMDD. One argument links only DATE_DB_YYYYMMDD, and none links
	// nothing.
	int argsLen = (args == null ? 0 : args.length);
	// link the caller's parameters in order; extra ones are ignored
	switch (argsLen)
	{
		case 0:
			break;
		default:
			DATE_COBOL_8M.link((CobolVar)args[1]);
		case 1:
			DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
	}
	try
	{
		// initSub ends by throwing GobackException, so when the range reaches it, perform does not
		// return normally here.
		perform(FIRST,LAST);
	}
	catch(GobackException e)
	{
		CobolVar ret = e.getReturnValue();
		if(ret != null)
		{
			// A value carried by the goback takes precedence; otherwise RETURN_CODE, initialised
			// from NUM_ZERO, is returned.
			return ret;
		}
	}
	return RETURN_CODE;

}

/**
 * Paragraph numbers used by perform; FIRST..LAST covers STARTSUB and then INITSUB.
 */
private final static int FIRST = 1;
private final static int STARTSUB = 1;
private final static int INITSUB = 2;
private final static int LAST = 2;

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
	// Cases fall through in paragraph order until the one equal to last. A GotoException restarts
	// the switch at its parNum, and an ExitSectionException ends the loop.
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

/**
 * The 0 it returns is overwritten, because perform falls straight through into INITSUB.
 */
private final int startSubroutine() throws GotoException
{
	return 0;
}

private final int initSub() throws GotoException
{
	// Each sentinel is compared as a whole 8-character field. A match on the minimum or invalid
	// date clears the output to zeros; a match on the maximum fills it with high-values.
	if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0 ) {
		DATE_COBOL_8M.setAllZero();
	} else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0 ) {
		Factory.hvs(DATE_COBOL_8M.getMemory(),DATE_COBOL_8M.getOffset(),8);
	} else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0 ) {
		DATE_COBOL_8M.setAllZero();
	} else {
		// Reorders YYYYMMDD into MMDDYYYY with three copies using 1-based positions: year bytes
		// 1-4 go to 5-8, month bytes 5-6 to 1-2, and day bytes 7-8 to 3-4. For example, 20240315
		// becomes 03152024. Nothing here checks that the input is a real date.
		System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()+1-1),DATE_COBOL_8M.getMemory(),(DATE_COBOL_8M.getOffset()+5-1),4);
		System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()+5-1),DATE_COBOL_8M.getMemory(),(DATE_COBOL_8M.getOffset()+1-1),2);
		System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),(DATE_DB_YYYYMMDD.getOffset()+7-1),DATE_COBOL_8M.getMemory(),(DATE_COBOL_8M.getOffset()+3-1),2);
	}
	// Ends the program; call catches this to build its return value.
	throw GobackException.go;
}

/*PROC }*/
static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
}
