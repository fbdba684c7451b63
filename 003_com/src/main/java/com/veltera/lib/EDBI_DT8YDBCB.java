/*
 * Runs a callable date-mapping routine. call links the caller's database date (first argument) and
 * 8-byte result field (second), and perform then runs the paragraphs in order until INIT_SUB ends
 * the call with a goback. INIT_SUB compares the database date with minimum, maximum and invalid
 * markers held in the named shared DATE_ENV block. It writes zeroes, high-values or an unchanged
 * copy into the result. main wraps the same call for standalone runs: it handles run-unit restarts
 * and turns the outcome into the process exit code.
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8YDBCB implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	
	String[] gArgs;
	
	/**
	 * Stores the arguments both here and on the runtime factory. It returns null, so main's first
	 * call passes no arguments and links no parameters.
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
	
	/**
	 * Converts a database date (YYYYMMDD) into an 8-digit COBOL date.
	 * The configured minimum and invalid dates become zeroes, the
	 * configured maximum date becomes high-values.
	 */
	
public EDBI_DT8YDBCB() {
		// DATE-ENV comes from named shared memory, under the same name EDBI_DTJUCBDB uses, so both
		// read one set of markers. The three 8-byte views below sit at offsets 0, 8 and 16 of it.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV", false, false);



		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE", false, false);



		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE", false, false);



		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE", false, false);



		// The parameter fields start with no memory of their own; call links them to the caller's
		// variables before any paragraph touches them.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD", false, false);



		DATE_COBOL_8Y$0 = null;
		DATE_COBOL_8Y = Factory.getVarAlphanum(DATE_COBOL_8Y$0,0,8,false,null,null,null,"DATE-COBOL-8Y", false, false);



		RETURN_CODE_MEM = Factory.getMem(8);
		// RETURN-CODE is an 8-byte binary of 18 digits starting at zero; call returns it when the
		// goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUMERIC_ZERO,null,null,"RETURN-CODE", false, 18, 0, true, false, false);



		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS", false, false);



}
	
	public static void main(String[] args) {
		Object[] _args = (Object[])args;
		int _inc;
		boolean _firstTime = true;
		ScreenUtility.getGuiFactory();
		VelteraCall program = new EDBI_DT8YDBCB();
		Object[] _callArgs = ((EDBI_DT8YDBCB)program)._setCommandLineArgs(args);
		Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Each pass runs one program. A NewRunUnitException swaps in a new program and arguments
		// and loops again, while any other outcome ends the process with rv.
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
					_log.info("ENTER PROGRAM 'EDBI_DT8YDBCB' {");
				rv = ((com.veltera.types.CobolVar)program.call(_callArgs)).toint();
			}
			catch (NewRunUnitException nrue)
			{
				// Pops the frame pushed for the finished program before switching to the one named
				// in the exception; later passes skip the version check.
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
				// Any unexpected throwable is logged with its stack trace when a current log
				// exists, then shown in an error box, and the run exits with 255.
				ErrorBox.show(ex);
				rv = 255;
			}
			finally
			{
				if (_log != null)
					_log.info("EXIT PROGRAM 'EDBI_DT8YDBCB' }");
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
		new String[] { "EDBI_DT8YDBCB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = {
		118,114,118,116,118,114,118,117,115,112,
		118,114,115,120,115,119,114,124,115,121,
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


private com.veltera.types.PicX EDBI_INV_DATE;



public byte[] DATE_DB_YYYYMMDD$0;
public com.veltera.types.PicX DATE_DB_YYYYMMDD;



public byte[] DATE_COBOL_8Y$0;
public com.veltera.types.PicX DATE_COBOL_8Y;


	final com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);


	final com.veltera.types.LiteralAll HIGH_VALUE_LITERAL = Factory.getAllLiteral(new byte[]{(byte)-1});

	private void programFinalize() {
	}
	
	public void finalize() {
		// atProgramEnd makes programFinalize run at most once, even if finalize is called again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		} 
	}
	
	public Object call(Object[] args) {
		Version.checkVersion((VelteraClass)this);
		
		try{
			// Cases fall through: two or more arguments link both parameters, one links only the
			// database date, and none links nothing; extra arguments are ignored.
			switch (args == null ? 0 : args.length) {
			default:

				DATE_COBOL_8Y.link((com.veltera.types.CobolVar)args[1]);
			case 1:

				DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)args[0]);
			case 0:
			}
			perform(1,2);
		} catch (GobackException eEXIT) {
			// INIT_SUB always ends with a goback; its return value is used when set, otherwise
			// RETURN-CODE is returned.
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
		// Cases fall through, so paragraphs run in number order from start to end. A GotoException
		// restarts the switch at its paragraph number, and an ExitSectionException stops the loop.
		while (_continue) {
			try 
			{
			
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
		// Tests run in the order minimum, maximum, invalid, so when markers coincide the earlier
		// one decides. Example: with minimum and maximum both 99991231, that date becomes zeroes,
		// not high-values.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) 
		{    // Minimum: reset COBOL date as 00000000


			DATE_COBOL_8Y.setAllZero();
		} 
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0)
		{    // Maximum: set COBOL date to high-values


			Factory.hvs(DATE_COBOL_8Y.getMemory(),DATE_COBOL_8Y.getOffset(),8);
		}
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0)
		{    // invalid: set COBOL date to zeroes


			DATE_COBOL_8Y.setAllZero();
		}
		else
		{    // any other date is copied unchanged


			// Copies the 8 raw bytes unchanged, so 20240315 stays 20240315; no validity check
			// happens here.
			System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_8Y.getMemory(),DATE_COBOL_8Y.getOffset(),8);

		}

		throw GobackException.go;

	}


	static final com.veltera.types.NumericVar NUMERIC_ZERO = Factory.getNumLiteral(0L,1,0,false);

} // end class EDBI_DT8YDBCB
