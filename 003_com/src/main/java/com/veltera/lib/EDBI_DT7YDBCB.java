/*
 * Converts an eight-character YYYYMMDD date into a seven-character year-plus-day-of-year value, a
 * four-digit year followed by a three-digit day number, with two sentinel cases. The caller passes
 * the source date as the first argument and the seven-byte target as the second. call links both
 * to the parameter fields, and perform then runs the paragraphs. INIT_SUB does the work and ends
 * the call by throwing GobackException, which call catches before returning. The sentinel bounds
 * EDBI_MIN_DATE and EDBI_MAX_DATE are read from a shared memory block named DATE_ENV, so any other
 * code that writes that block sets their values.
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

public class EDBI_DT7YDBCB implements VelteraCall,VelteraClass 
{
	String [] gArgs;
	public EDBI_DT7YDBCB()
	{
		// DATE_ENV is looked up by name, so EDBI_MIN_DATE (bytes 0-7) and EDBI_MAX_DATE (bytes
		// 8-15) read the same 34 bytes as any other program mapping that block.
		dateEnvMem = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(dateEnvMem,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		// DATE_WORK is private scratch space. YYYY receives the input year, while MM and DD start
		// as "01" and nothing here rewrites them, so DATE_NUM reads as January 1st of that year.
		dateWorkMem = Factory.getMem(8);
		DATE_WORK = Factory.getVarAlphanum(dateWorkMem,0,8,false,null,null,null,"DATE-WORK",false,false);
		YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
		MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);
		DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);
		// DATE_NUM redefines the same 8 bytes as an unsigned 8-digit number so the text can be
		// passed to integerOfDate.
		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
		DATE_NUM.setAsRedefines();
		// Parameter fields start with no memory of their own and are usable only after call links
		// them to the caller's storage.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
		FILLER$9 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
		DATE_NUM_DB.setAsRedefines();
		// The output is the year as four characters followed by EEE, a three-digit unsigned
		// display number.
		DATE_COBOL_7Y$0 = null;
		DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
		YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
		returnCodeMem = Factory.getMem(8);
		// call returns RETURN_CODE after a normal goback, and nothing in this class assigns it.
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		
	}
	public Object[] _setCommandLineArgs(String [] args)
	{
		Factory factory = Factory.get();
		factory.gArgs = gArgs = args;
		return null;
	}
	public static void _preload() 
	{
		Factory.preload();
	}
	public static void main(String args[]) 
	{
		int retCode = -1;
		VelteraCall program = null;
		Logger logger = null;
		Object[] pushArgs = args;
		Object[] progArgs;
		boolean firstCall = true;
		ScreenUtility.getGuiFactory();
		program = new EDBI_DT7YDBCB();
		// _setCommandLineArgs stores the arguments in the Factory and returns null, so progArgs
		// starts as null and call sees argc 0.
		progArgs = ((EDBI_DT7YDBCB)program)._setCommandLineArgs(args);
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// Each pass runs one program. A NewRunUnitException swaps in a new program and arguments
		// and loops again, while a normal return, STOP RUN or any other failure ends the loop.
		for(;;) 
		{
			try {
				if(firstCall)
					Version.checkVersion((VelteraClass)program);
				_preload();
				program = Factory.activeCallsPush(program,pushArgs);
				if(logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT7YDBCB' {");
				retCode = ((CobolVar)program.call(progArgs)).toint();
				break;
			} 
			catch( NewRunUnitException e ) 
			{
				Factory.activeCallsPop();
				program=e.call;
				progArgs=pushArgs=e.argv;
			}
			catch(StopRunException e ) 
			{ 
				retCode = e.getExitCode(); 
				break;
			} 
			catch(Throwable e) 
			{
				// Any unexpected failure maps to exit code 255, and the stack trace is logged only
				// if a current log exists.
				retCode = 255;
				Logger currLog = LoggerFactory.getCurrLog();
				if(currLog != null) 
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				break;
			} 
			finally 
			{
				// The exit line is logged on every pass, including passes ended by
				// NewRunUnitException.
				if(logger != null) 
				{
					logger.info("EXIT PROGRAM 'EDBI_DT7YDBCB' }");
				}
			}
			firstCall = false;
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}
	public int velteraVersion(){return 1145;}
	public int velteraRequired(){return 1142;}
	public static final String[] $comp_flags$ = {"EDBI_DT7YDBCB", "-oe", "-sysc", "-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera",
		"-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {118, 114, 118, 115, 115, 112, 115, 121, 115, 115, 115, 114, 118, 117, 115, 120,
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
		113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * The atProgramEnd flag lets programFinalize run at most once per instance.
	 */
	public void finalize() 
	{
		if(atProgramEnd)
		{
			this.programFinalize();
			atProgramEnd = false;
		}
	}
	private void programFinalize()
	{
		
	}
	public Object call(Object[] argv) 
	{
		Version.checkVersion(this);
		// With two or more arguments the default case links argv[1] as the output and falls
		// through to link argv[0] as the input. With exactly one argument only the input is
		// linked. Extra arguments are ignored.
		int argc = (argv == null) ? 0 : argv.length;
		switch (argc) 
		{
		case 0:
			break;
		default:
			DATE_COBOL_7Y.link(((CobolVar)argv[1]));
		case 1:
			DATE_DB_YYYYMMDD.link(((CobolVar)argv[0]));
			break;
		}
		try 
		{

			try
			{
				// INIT_SUB always throws GobackException, so control lands in the catch below and
				// returns the exception's return value if it has one, otherwise RETURN_CODE.
				perform(1,2);
			}
			catch(GobackException e)
			{
				if(e.getReturnValue() != null)
					return e.getReturnValue();
			}
			return RETURN_CODE;
		}
		catch(Throwable e)
		{
			throw e;
		}
	}
	public void perform(int pStart, int pEnd) 
	{
		int section = pStart;
		boolean run = true;
		// A GotoException restarts the switch at the paragraph number it carries. An
		// ExitSectionException or a completed switch ends the loop.
		while (run) 
		{
			try 
			{
				// paragraphs fall through in order until pEnd is reached
				switch (section) 
				{
				case 1:
					section = START_SUBROUTINE$$START_SUBROUTINE();
					if (pEnd == 1) break;
				case 2:
					section = INIT_SUB$$START_SUBROUTINE();
					if (pEnd == 2) break;
				default:
					break;
				}
				run = false;
			}
			catch(GotoException e) {section = e.parNum;}
			catch(ExitSectionException e) {run = false;}
		}
	}
	private byte [] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte [] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private boolean atProgramEnd = true;
	private byte [] dateEnvMem;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private byte [] dateWorkMem;
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	public byte [] DATE_DB_YYYYMMDD$0; public PicX DATE_DB_YYYYMMDD; public PicX YYYY$1; public PicX FILLER$9; public NumericVar DATE_NUM_DB;
	public byte [] DATE_COBOL_7Y$0; public PicX DATE_COBOL_7Y; public PicX YYYY$2; public NumericVar EEE;
	////////////////////////////////////////////////////////////
	//        DATE-ENV.                                       //
	//            05  EDBI-MIN-DATE  PIC X(08).               //
	//            05  EDBI-MAX-DATE  PIC X(08).               //
	////////////////////////////////////////////////////////////
	final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {-1});
	private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException
	{
		return(0);
	}
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX LITERAL_01 = Factory.getStrLiteral("01");
	private final int INIT_SUB$$START_SUBROUTINE() throws GotoException
	{
		// The comparisons use the shared DATE_ENV values as they stand at call time. A match with
		// the minimum yields seven zero digits, and a match with the maximum yields seven 0xFF
		// bytes.
		if((DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0))
		{
			DATE_COBOL_7Y.setAllZero();
		}
		else
		{
			if((DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0))
			{
				Factory.hvs(DATE_COBOL_7Y.getMemory(),DATE_COBOL_7Y.getOffset(),7);
			}
			else
			{
				// Setting YYYY turns DATE_NUM into January 1st of the input year, so input
				// 20240301 gives DATE_NUM 20240101.
				YYYY$1.moveTo(YYYY);
				// For 20240301 the day numbers differ by 60 (31 days of January plus 29 of
				// leap-year February), so EEE becomes 061 and the output reads 2024061.
				YYYY$1.moveTo(YYYY$2);
				// day of year: days since January 1st of the same year, plus one
				EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE.theValue),false,false);
			}
		}
		// Throwing here leaves perform at once, and call catches the exception and returns.
		throw GobackException.go;
	}
}
