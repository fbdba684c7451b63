/*
 * Takes the input date as the first argument and writes an eight-character result into the second.
 * Low-value, space or all-zero input yields EDBI_MIN_DATE, and all high-values yields
 * EDBI_MAX_DATE. A date that fails the calendar check yields EDBI_INV_DATE. Every converted or
 * invalid result is then clamped into the minimum-to-maximum range. All three bounds come from the
 * shared DATE_ENV block. INIT_SUB reorders the digits into DATE_CHECK, calls CHECK_DATE directly
 * to set DATE_OK, and ends the call by throwing GobackException.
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

public class EDBI_DT8DCBDB implements VelteraCall,VelteraClass 
{
//******************************************************************************
//    CONVERT A COBOL DATE (DDMMYYYY) IN SQL FORMAT (CCYYMMDD) 
//******************************************************************************
	String [] gArgs;
	public EDBI_DT8DCBDB()
	{
		// The copies in INIT_SUB address this shared array by absolute offset: 0 for the minimum,
		// 8 for the maximum and 16 for the invalid date. Moving a field here means changing those
		// offsets too.
		dateEnvMem = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(dateEnvMem,0,34,true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
		dateCheckMem = Factory.getMem(8);
		// DATE_CHECK holds the reordered date as an 8-digit number, GREGORIAN holds its 9-digit
		// day number, and DATE_OK is 1 only after a matching round trip.
		DATE_CHECK = Factory.getVarDisplayAcu(dateCheckMem,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		gregorianMem = Factory.getMem(9);
		GREGORIAN = Factory.getVarDisplayAcu(gregorianMem,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		dateOkMem = Factory.getMem(1);
		DATE_OK = Factory.getVarDisplayAcu(dateOkMem,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		// Both parameter fields are unlinked until call attaches them to the caller's storage.
		DATE_COBOL_8D$0 = null;
		DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D$0,0,8,false,null,null,null,"DATE-COBOL-8D",false,false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		returnCodeMem = Factory.getMem(8);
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
		program = new EDBI_DT8DCBDB();
		// progArgs is null here, so the first call runs with argc 0.
		progArgs = ((EDBI_DT8DCBDB)program)._setCommandLineArgs(args);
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
					logger.info("ENTER PROGRAM 'EDBI_DT8DCBDB' {");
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
				// Unexpected failures map to exit code 255, and the stack trace is logged when a
				// current log exists.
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
				if(logger != null) 
				{
					logger.info("EXIT PROGRAM 'EDBI_DT8DCBDB' }");
				}
			}
			firstCall = false;
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}
	public int velteraVersion(){return 1145;}
	public int velteraRequired(){return 1142;}
	public static final String[] $comp_flags$ = {"EDBI_DT8DCBDB", "-oe", "-sysc", "-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera",
		"-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {118, 114, 118, 115, 115, 121, 115, 117, 118, 113, 115, 121, 118, 114, 115, 114,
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
		int argc = (argv == null) ? 0 : argv.length;
		switch (argc) 
		{
		case 0:
			break;
		default:
			// argv[0] is the input and argv[1] the output. With one argument the output stays
			// unlinked, and extra arguments are ignored.
			DATE_DB_YYYYMMDD.link(((CobolVar)argv[1]));
		case 1:
			DATE_COBOL_8D.link(((CobolVar)argv[0]));
			break;
		}
		try 
		{

			try
			{
				// Paragraph 3 is not reached by fall-through, because INIT_SUB throws
				// GobackException first. CHECK_DATE runs only when INIT_SUB calls it.
				perform(1,3);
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
		// A GotoException restarts the switch at the paragraph it names. An ExitSectionException
		// or a completed switch stops the loop.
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
				case 3:
					section = CHECK_DATE$$START_SUBROUTINE();
					if (pEnd == 3) break;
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
	private PicX EDBI_INV_DATE;
	private byte [] dateCheckMem;
	private NumericVar DATE_CHECK;
	private byte [] gregorianMem;
	private NumericVar GREGORIAN;
	private byte [] dateOkMem;
	private NumericVar DATE_OK;
	public byte [] DATE_COBOL_8D$0; public PicX DATE_COBOL_8D;
	public byte [] DATE_DB_YYYYMMDD$0; public PicX DATE_DB_YYYYMMDD;
	////////////////////////////////////////////////////////////
	//        DATE-ENV.                                       //
	//            05  EDBI-MIN-DATE  PIC X(08).               //
	//            05  EDBI-MAX-DATE  PIC X(08).               //
	//            05  EDBI-INV-DATE  PIC X(08).               //
	////////////////////////////////////////////////////////////
	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {0});
	final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {-1});
	private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException
	{
		return(0);
	}
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	private final int INIT_SUB$$START_SUBROUTINE() throws GotoException
	{
		// If the input is low values, all zeros or all spaces, the else branch below writes the
		// minimum date.
		if((DATE_COBOL_8D.compareTo(LOW_VALUES) != 0 && DATE_COBOL_8D.compareTo(FIGURATIVE_ZERO) != 0 && DATE_COBOL_8D.compareTo(SPACES) != 0))
		{
			if((DATE_COBOL_8D.compareTo(HIGH_VALUES) == 0))
			{
				// Bytes 8-15 of the shared block are EDBI_MAX_DATE, copied byte for byte.
				System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	    
			}
			else
			{
				// DDMMYYYY -> YYYYMMDD
				DATE_COBOL_8D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
				// sub positions are 1-based, so characters 3-4 of the input (the month) land at
				// positions 5-6 of DATE_CHECK.
				DATE_COBOL_8D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
				DATE_COBOL_8D.sub(5,4).moveTo(DATE_CHECK.sub(1,4));
				// DATE_CHECK now holds, for example, 20231225 for input "25122023". CHECK_DATE
				// then sets DATE_OK from it.
				CHECK_DATE$$START_SUBROUTINE();
				if((DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue))
				{
					DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
				}
				else
				{
					// Bytes 16-23 are EDBI_INV_DATE, and this value still passes through the range
					// clamp below.
					System.arraycopy(EDBI_INV_DATE.getMemory(),16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				}
				// Factory.cmp compares 8 raw bytes, and for equal-length digit strings byte order
				// matches date order. If the minimum were 19000101, then 18991231 would be raised
				// to it.
				if((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0))
				{
					System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				}
				else
				{
					// The maximum is read at offset 8 of the shared block, and a later date is
					// lowered to it.
					if((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0))
					{
						System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
					}
				}
			}
		}
		else
		{
			// Empty input of any of the three kinds maps to the minimum date without any
			// conversion.
			System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		// The GobackException ends perform, and call catches it and returns.
		throw GobackException.go;
	}
	private final int CHECK_DATE$$START_SUBROUTINE() throws GotoException
	{
		// the date is valid if it survives a round trip through the day number
		DATE_OK.setZero();
		// DATE_OK is reset first so a result from an earlier call cannot carry over. The date
		// rebuilt from GREGORIAN must equal DATE_CHECK numerically for DATE_OK to become 1.
		Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
		if((Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0))
		{
			DATE_OK.set(1L);
		}
		// The return value goes back to INIT_SUB, which ignores it and reads DATE_OK instead.
		return(0);
	}
}
