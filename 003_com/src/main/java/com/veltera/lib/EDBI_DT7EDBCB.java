/*
 * Converts a date given as YYYYMMDD text into a seven-character EEEYYYY value (day of year, then
 * year) and writes it into a second caller-supplied area. call links the caller's arguments onto
 * the parameter views, then perform runs the two paragraphs in order. The second paragraph ends
 * the run by throwing GobackException, which call turns into its return value. The input is first
 * compared with the minimum and maximum dates held in the shared DATE_ENV block, and matching
 * either gives a fixed fill instead of a computed day. main is a standalone entry point that
 * drives call and exits with its result.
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

public class EDBI_DT7EDBCB implements VelteraCall,VelteraClass
{
	/**
	 * Several views overlay one byte area at fixed offsets, so writing one changes the others. MM
	 * and DD start as "01" and nothing here rewrites them, so DATE_WORK reads YYYY0101 once YYYY
	 * is filled.
	 */
	public EDBI_DT7EDBCB()
	{
		// EDBI_MIN_DATE covers bytes 0-7 and EDBI_MAX_DATE bytes 8-15 of the 34-byte DATE_ENV
		// block, fetched by name through Factory.getSharedMem.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false); 
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false); 
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false); 
		DATE_WORK_MEM = Factory.getMem(8);
		DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false); 
		YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false); 
		MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, TWO_DIGITS_LITERAL, null, null, "MM", false, false); 
		DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, TWO_DIGITS_LITERAL, null, null, "DD", false, false); 
		// DATE_NUM reads the same eight bytes of DATE_WORK as an unsigned 8-digit number, which is
		// the form integerOfDate is given.
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false); 
		DATE_NUM.setAsRedefines(); 
		// The two parameter groups get no memory of their own here; call attaches the caller's
		// variables to them through link.
		DATE_DB_YYYYMMDD$0 = null; /*parm*/
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false); 
		YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false); 
		FILLER$8 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, /*unnamed*/null, false, false); 
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false); 
		DATE_NUM_DB.setAsRedefines(); 
		DATE_COBOL_7E$0 = null; /*parm*/
		DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E$0, 0, 7, false, null, null, null, "DATE-COBOL-7E", false, false); 
		// In the output, EEE is a 3-digit display number at bytes 0-2, followed by the 4-character
		// year at bytes 3-6.
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false); 
		YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7E, 3, 4, false, null, null, null, "YYYY", false, false); 
		RETURN_CODE_MEM = Factory.getMem(8);
		// RETURN_CODE starts at zero and is what call returns when the goback carries no value of
		// its own.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false); 
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	String[] gArgs;

	public Object[] _setCommandLineArgs(String[] args) {
		Factory ocFactory = Factory.get();
		gArgs = args;
		ocFactory.gArgs = args;
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}

	/**
	 * A NewRunUnitException replaces the active program and its arguments and restarts the loop. A
	 * StopRunException supplies the exit code. Any other Throwable is logged with its stack trace,
	 * shown in an error box and mapped to exit code 255.
	 */
	public static void main(String[] main_argv)
	{
		Object[] argv=main_argv;
		int level = 0;
		ScreenUtility.getGuiFactory();

		VelteraCall tlink=null;
		Object[] parms=null;

		tlink=new EDBI_DT7EDBCB();
		parms = ((EDBI_DT7EDBCB)tlink)._setCommandLineArgs(main_argv);

		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		int exitCode=0;
		boolean first=true;

do
{
		try
		{
				// check runtime version matches required version
				if(first) Version.checkVersion((VelteraClass)tlink);
				exitCode=0;
				
				_preload();
				first=false;

				// The handler for NewRunUnitException pops this entry before switching to the new
				// program.
				tlink=Factory.activeCallsPush(tlink,argv);

				if (log != null)
					log.info("ENTER PROGRAM 'EDBI_DT7EDBCB' {");

				// The value returned by call (RETURN_CODE unless the goback carries a value)
				// becomes the process exit code through toint.
				exitCode=((CobolVar)tlink.call(parms)).toint();
		}
		catch (NewRunUnitException e)
		{
			Factory.activeCallsPop();
			argv=e.argv;
			tlink=e.call;
			parms=argv;
			continue;
		}
		catch (StopRunException e)
		{
			exitCode = e.getExitCode();
		}
		catch (Throwable e)
		{
			Logger logger = LoggerFactory.getCurrLog();
			if (logger != null)
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				logger.info(sw.toString());
			}
			ErrorBox.show(e);
			exitCode = 255;
		}
		finally
		{
			if (log != null)
				log.info("EXIT PROGRAM 'EDBI_DT7EDBCB' }");
		}
		// Every path except a new run unit leaves the loop after one pass.
		break;
} while(true);
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

    public int velteraVersion()
	    { return 1145; }
    public int velteraRequired()
	    { return 1142; }
	public static final String[] $comp_flags$ =
	{"EDBI_DT7EDBCB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {118,114,118,113,118,117,118,118,115,117,118,115,118,116,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

	/**
	 * Guards finalize so programFinalize runs at most once per instance.
	 */
	private boolean atProgramEnd = true;
	private void programFinalize()
	{
	}
	@Override
	public void finalize()
	{
		if (atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT; 
	private byte[] DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private byte[] DATE_WORK_MEM;
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	public byte[] DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public PicX YYYY$1;
	public PicX FILLER$8;
	public NumericVar DATE_NUM_DB;
	public byte[] DATE_COBOL_7E$0;
	public PicX DATE_COBOL_7E;
	public NumericVar EEE;
	public PicX YYYY$2;
	final NumericLiteralAll ZERO_LITERAL = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUE_LITERAL = Factory.getAllLiteral(new byte[]{-1});

	/**
	 * Arguments are linked by count. With none, nothing is linked. With two or more, args[1]
	 * becomes the output and the case falls through to link args[0] as the input, so anything past
	 * the second argument is ignored. With exactly one, only the input is linked.
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		switch(args==null ? 0 : args.length)
		{
			case 0: break;
			default: DATE_COBOL_7E.link((CobolVar)args[1]);
			case 1: DATE_DB_YYYYMMDD.link((CobolVar)args[0]); break;
		}
		try
		{
			// Runs paragraphs 1 through 2; the goback thrown by INIT_SUB passes out of perform and
			// is caught below.
			perform(1,2);
		}
		catch (GobackException gfe)
		{
			if (gfe.getReturnValue() != null)
				return gfe.getReturnValue();
		}
		return RETURN_CODE;
	}

	private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
		return 0;
	}
	/*--------EXTERNAL DATE FORMAT  YYYYMMDD ;-----------------------*/
	/*-----------INTERNAL DATE FORMAT  EEEYYYY (DAY OF YEAR, YEAR) --*/
	private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
		// An input equal to the shared minimum makes the output all zeros, and one equal to the
		// maximum fills its seven bytes with 255, so both extremes skip the date arithmetic.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_7E.setAllZero();
		}
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			Factory.hvs(DATE_COBOL_7E.getMemory(), DATE_COBOL_7E.getOffset(), 7); /* flood with 255 */
		}
		else {
			// Copying the year into DATE_WORK makes it YYYY0101; the same year also fills the
			// output's year field.
			YYYY$1.moveTo(YYYY);
			YYYY$1.moveTo(YYYY$2);
			// The day of year is the integer-date difference from January 1 plus one. For example,
			// 20240301 minus 20240101 is 60 days (31 in January, 29 in February), so EEE becomes
			// 061 and the output reads 0612024.
			EEE.set((((Functions.integerOfDate(DATE_NUM_DB.num(), false).num()).subtract(Functions.integerOfDate(DATE_NUM.num(), false).num())).add(ONE_NUM_LITERAL.theValue)), false, false);
		}
		// Every branch reaches this throw, so this paragraph never returns a paragraph number to
		// perform.
		throw GobackException.go;
	}


	/**
	 * Paragraphs are dispatched by switch fall-through, so starting at 1 runs 1 and then 2 unless
	 * endParaNum stops earlier. A GotoException re-enters the switch at the paragraph it names,
	 * and an ExitSectionException ends the loop.
	 */
	@Override
	public void perform(int paraNum, int endParaNum)
	{
		boolean loop=true;
		while (loop)
		{
			try
			{
				switch (paraNum)
				{
					case 1:
						paraNum=START_SUBROUTINE$$START_SUBROUTINE();
						if(endParaNum==1){loop=false;break;}
					case 2:
						paraNum=INIT_SUB$$START_SUBROUTINE();
						if(endParaNum==2){loop=false;break;}
					// Paragraph numbers outside 1-2 end the loop without running anything.
					default:loop=false;
				}
			}
			catch (GotoException gte)
			{
				paraNum=gte.parNum;
			}
			catch (ExitSectionException ese)
			{
				loop=false;
			}
		}
	}
    static final NumericVar ZERO_NUM_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_NUM_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
    /**
     * The initial value of MM and DD, which pins DATE_WORK to January 1 of the copied year.
     */
    static final PicX TWO_DIGITS_LITERAL = Factory.getStrLiteral("01");
}
