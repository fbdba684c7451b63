/*
 * Turns a Julian day count held as 8 characters into an 8-digit database date. call links the
 * caller's Julian field (first argument) and result field (second), and INIT_SUB does the work
 * before a goback ends the call. Blank, zero or low-value input yields the EDBI-JUL-DATE marker,
 * and high-values yield the maximum marker. Other input is offset by the shared DATE-JUL-START,
 * turned into a calendar date with DATE-OF-INTEGER and bounded by the shared markers. main runs it
 * standalone the same way as EDBI_DT8YDBCB.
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DTJUCBDB implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	
	String[] gArgs;
	
	/**
	 * Returns null, so a standalone run calls with no arguments and links no parameters.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory _factory = (Factory) Factory.get();
		gArgs = args;
		_factory.gArgs = args;
		return null;
	}

	
	public static void _preload() {
		Factory.preload();
	}
	
	/*
	   Converts a COBOL Julian date (day number relative to DATE-JUL-START,
	   in character form) into a database date YYYYMMDD, clamped to the
	   configured minimum and maximum dates.
	*/

	
public EDBI_DTJUCBDB() {
		// This is the same named DATE_ENV block that EDBI_DT8YDBCB maps. Here offset 24 is also
		// read, as an 8-digit display number holding the fallback date.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV", false, false);



		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE", false, false);



		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE", false, false);



		EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV,24,8,false,null,null,null,"EDBI-JUL-DATE", false, 8, 0, false, false, false);


// These literals must be assigned before DATE-JUL-START below, which takes FIGURATIVE_ZERO as its
// initial value; if they were moved later, that argument would still be null.
LOW_VALUE_LITERAL = Factory.getAllLiteral(new byte[]{(byte)0});
FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
HIGH_VALUE_LITERAL = Factory.getAllLiteral(new byte[]{(byte)-1});


		// DATE-CHECK, GREGORIAN and DATE-OK are working fields used only by CHECK_DATE.
		DATE_CHECK_MEM = Factory.getMem(8);
		DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK", false, 8, 0, false, false, false);



		GREGORIAN_MEM = Factory.getMem(9);
		GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN", false, 9, 0, false, false, false);



		DATE_OK_MEM = Factory.getMem(1);
		DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK", false, 1, 0, false, false, false);



		// DATE-JUL-START is named shared memory with zero as its initial value. It is added to
		// every Julian input before conversion, so it sets which calendar day an input of 0 maps
		// to.
		DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START",8);
		DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM,0,8,true,FIGURATIVE_ZERO,null,null,"DATE-JUL-START", false, 8, 0, false, false, false);



		// DATE-WORK holds the numeric day count while it is being converted.
		DATE_WORK_MEM = Factory.getMem(8);
		DATE_WORK = Factory.getVarDisplayAcu(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK", false, 8, 0, false, false, false);



		// Both parameter fields have no memory until call links them to the caller's variables.
		DATE_COBOL_JU$0 = null;
		DATE_COBOL_JU = Factory.getVarAlphanum(DATE_COBOL_JU$0,0,8,false,null,null,null,"DATE-COBOL-JU", false, false);



		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD", false, false);



		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUMERIC_ZERO,null,null,"RETURN-CODE", false, 18, 0, true, false, false);



		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS", false, false);



}
	
	public static void main(String[] args) {
		Object[] _args = (Object[])args;
		int _inc;
		boolean _firstTime = true;
		ScreenUtility.getGuiFactory();
		VelteraCall program = new EDBI_DTJUCBDB();
		Object[] _callArgs = ((EDBI_DTJUCBDB)program)._setCommandLineArgs(args);
		Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Same loop as in EDBI_DT8YDBCB: a NewRunUnitException restarts with the new program, and
		// anything else ends the process.
		do {
			_inc = 0;
			int rv;
			try
			{
				if (_firstTime)
					Version.checkVersion((VelteraClass)program);
				_preload();
				program = Factory.activeCallsPush(program,_args);
				if (_log != null)
					_log.info("ENTER PROGRAM 'EDBI_DTJUCBDB' {");
				rv = ((com.veltera.types.CobolVar)program.call(_callArgs)).toint();
			}
			catch (NewRunUnitException nrue)
			{
				Factory.activeCallsPop();
				program = nrue.call;
				_callArgs = _args = nrue.argv;
				_firstTime = false;
				_inc = 1;
				rv = 0;
			}
			catch (StopRunException sre)
			{
				rv = sre.getExitCode();
			}
			catch (Throwable ex)
			{
				// Try to log the error
				Logger logError = LoggerFactory.getCurrLog();
				if (logError != null)
				{
					StringWriter st = new StringWriter();
					ex.printStackTrace(new PrintWriter(st));
					logError.info(st.toString());
				}
				ErrorBox.show(ex);
				rv = 255;
			}
			finally
			{
				if (_log != null)
					_log.info("EXIT PROGRAM 'EDBI_DTJUCBDB' }");
			}
			if (_inc == 0) {
				Factory.stopRun(rv);
				System.exit(rv);
			}
		} while (_inc != 0 && true);
	}

	public int velteraVersion() {
		return 1145;
	}
	
	public int velteraRequired() {
		return 1142;
	}
	
	public static final java.lang.String[] $comp_flags$ = 
		new String[] { "EDBI_DTJUCBDB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = {
		118,116,118,115,115,115,118,115,115,119,
		115,116,115,119,115,113,114,124,115,121,
		115,121,115,121,115,121,115,113,115,114,
		115,115,115,113,114,124,115,113,115,121,
		115,119,115,112,115,112,115,113,115,112,
		115,113
	};

	
	private boolean atProgramEnd = true;

private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;


private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;





private Throwable EXCEPTION_OBJECT;


private byte[] DATE_ENV_MEM;
private com.veltera.types.PicX DATE_ENV;


private com.veltera.types.PicX EDBI_MIN_DATE;


private com.veltera.types.PicX EDBI_MAX_DATE;


private com.veltera.types.NumericVar EDBI_JUL_DATE;


private byte[] DATE_CHECK_MEM;
private com.veltera.types.NumericVar DATE_CHECK;


private byte[] GREGORIAN_MEM;
private com.veltera.types.NumericVar GREGORIAN;


private byte[] DATE_OK_MEM;
private com.veltera.types.NumericVar DATE_OK;


private byte[] DATE_JUL_START_MEM;
private com.veltera.types.NumericVar DATE_JUL_START;


private byte[] DATE_WORK_MEM;
private com.veltera.types.NumericVar DATE_WORK;



public byte[] DATE_COBOL_JU$0;
public com.veltera.types.PicX DATE_COBOL_JU;


// PIC X

public byte[] DATE_DB_YYYYMMDD$0;
public com.veltera.types.PicX DATE_DB_YYYYMMDD;


	final com.veltera.types.LiteralAll LOW_VALUE_LITERAL;


	final com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO;


	final com.veltera.types.LiteralAll HIGH_VALUE_LITERAL;

	private void programFinalize() {
	}
	
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		} 
	}
	
	public Object call(Object[] args) {
		Version.checkVersion((VelteraClass)this);
		
		try{
			// Fall-through links both parameters for two or more arguments, only the Julian input
			// for one, and none for zero.
			switch (args == null ? 0 : args.length) {
			default:

				DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)args[1]);
			case 1:

				DATE_COBOL_JU.link((com.veltera.types.CobolVar)args[0]);
			case 0:
			}
			perform(1,3);
		} catch (GobackException eEXIT) {
			// INIT_SUB ends every path with a goback, so the call returns here with the goback
			// value if one is set, else RETURN-CODE.
			if (eEXIT.getReturnValue() != null) {
				return eEXIT.getReturnValue();
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}

	public void perform(int start,int end) {
		int nextInvocation = start;
		boolean _continue = true;
		while (_continue) {
			try 
			{
			
			// Paragraphs fall through from start to end. A GotoException jumps to the numbered
			// paragraph, and an ExitSectionException stops the loop.
			switch (nextInvocation) {

				case 1 :
				nextInvocation = START_SUBROUTINE$$START_SUBROUTINE();
					if (end == 1) {
						_continue = false;
						break;
					}
				case 2 :
				nextInvocation = INIT_SUB$$START_SUBROUTINE();
					if (end == 2) {
						_continue = false;
						break;
					}
				case 3 :
				nextInvocation = CHECK_DATE$$START_SUBROUTINE();
					if (end == 3) {
						_continue = false;
						break;
					}
					_continue = false;
					break;
					
				default:
					_continue = false;
					break;
				}
			} catch (GotoException ge) {
				nextInvocation = ge.parNum;
			} catch (ExitSectionException eExitSection) {
				_continue = false;
			}
		}
	}	
	private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException{


		return 0;
	}


	private final int INIT_SUB$$START_SUBROUTINE() throws GotoException{
		// Example: input 00000000 matches FIGURATIVE_ZERO, so the result is EDBI-JUL-DATE whatever
		// DATE-JUL-START holds. Only input that is not low-values, zeroes, spaces or high-values
		// reaches conversion.
		if ( (DATE_COBOL_JU.compareTo(LOW_VALUE_LITERAL) == 0) || (DATE_COBOL_JU.compareTo(FIGURATIVE_ZERO) == 0) || (DATE_COBOL_JU.compareTo(SPACE_LITERAL) == 0) )
		{    // unknown date (low-values, zeroes or spaces): use EDBI-JUL-DATE


			EDBI_JUL_DATE.moveTo(DATE_DB_YYYYMMDD);
		} 
		else if (DATE_COBOL_JU.compareTo(HIGH_VALUE_LITERAL) == 0)
		{    // maximum: use EDBI-MAX-DATE



			// The literal offset 8 matches EDBI-MAX-DATE's position in DATE-ENV, just as the
			// offset 0 used for EDBI-MIN-DATE below matches its own.
			System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		else	                                   //  OK - try to convert
			{




				DATE_COBOL_JU.moveTo(DATE_WORK);





				// Example: with DATE-JUL-START 0 and input 00000001, DATE-WORK becomes 1, which
				// DATE-OF-INTEGER maps to 16010101 because day 1 is 1 January 1601.
				DATE_WORK.addToMe(DATE_JUL_START.tolong());




				Functions.dateOfInteger(DATE_WORK.theValue,false).moveTo(DATE_DB_YYYYMMDD);




				// The 8-byte result is compared with the minimum marker first. Example: with a
				// minimum of 19000101, a computed 16010101 compares lower and is replaced by
				// 19000101.
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0)
				{
					System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				} 
				else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0)
				{
					// A result above EDBI-MAX-DATE becomes that marker; a result equal to either
					// marker is kept as computed.
					System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				}


			}    // end of single-date conversion 
		// The goback is thrown on every path, including the unknown and maximum cases, and call
		// catches it to return.
		throw GobackException.go;


	}


	private final int CHECK_DATE$$START_SUBROUTINE() throws GotoException{



		// DATE-OK starts at 0 and becomes 1 only if DATE-CHECK survives a round trip through
		// INTEGER-OF-DATE and DATE-OF-INTEGER unchanged.
		DATE_OK.setZero();




		Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);




		// Example: 20240229 converts to a day number and back to 20240229, which sets DATE-OK to
		// 1. 20230229 is not a calendar date, so it does not come back equal and DATE-OK stays 0.
		if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue) == 0)
		{


			DATE_OK.set(1L);

		}


		return 0;


	}


	static final com.veltera.types.NumericVar NUMERIC_ZERO = Factory.getNumLiteral(0L,1,0,false);


	static final com.veltera.types.PicX SPACE_LITERAL = Factory.getFigurativeSpace();

} // end class EDBI_DTJUCBDB
