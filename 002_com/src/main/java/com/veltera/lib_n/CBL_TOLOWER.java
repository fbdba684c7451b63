/*
 * Lowercases the leading characters of a caller's text argument in place. An optional second
 * argument gives how many characters to convert. call binds the arguments to the LK_ fields and
 * perform runs MAIN, which ends every path by throwing a GOBACK that call catches before returning
 * RETURN_CODE. MAIN counts the passed arguments with C$NARG, copies the text into working storage,
 * caps the count at the text length, hands both to C$TOLOWER and writes the trimmed result back.
 * main runs the same program on its own with no arguments.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CBL_TOLOWER implements IsInitial,VelteraCall,VelteraClass
{
	String gArgs[];
	public static final String[] $comp_flags$ = new String[] {"CBL_TOLOWER",
"-m1",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
"-jc",
"-cghv",
"-xms",
"-g",
"-cp",
"-jj",
"-xmsn"};
	private static byte[] $classUID$ = new byte[] {115,118,118,113,115,117,115,121,115,112,118,113,118,116,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	
	/**
	 * RETURN_CODE gets its own 8-byte storage, set up by the constructor outside wsMem. call
	 * returns it when the GOBACK carries no value of its own.
	 */
	private Memory /* STORAGE */ returnCodeMem ;
	private NumericVar /* BINARY */ RETURN_CODE ;
	private Memory /* STORAGE */ transactionStatusMem ;
	private PicX TRANSACTION_STATUS ;
	private Throwable EXCEPTION_OBJECT ;
	public Memory wsMem= Factory.getNotOptmzdMem(256);
	/**
	 * Receives the argument count from C$NARG: three display digits at offset 244 of wsMem,
	 * starting at zero.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,244,3,false,ZERO,null,null,"NUM-PARA",false,3,0,false,false,false);
	/**
	 * Any-length working copy of the caller's text. The conversion runs on this copy, and only the
	 * two-argument path copies the result back to the caller.
	 */
	private PicX TEXT_STRING = Factory.getVarXAnyLength(wsMem,247,0,false,null,null,null,"TEXT-STRING",false,false);
	/**
	 * Nine display digits holding how many characters to convert, capped at the text length before
	 * the conversion call.
	 */
	private NumericVar NUM_CHARS = Factory.getVarDisplayAcu(wsMem,247,9,false,null,null,null,"NUM-CHARS",false,9,0,false,false,false);	
	/* arguments field list */
	public CobolVar LK_TEXT_STRING ;
	/**
	 * Both argument fields stay null until a call binds them. On the same instance, a later call
	 * with fewer arguments keeps the earlier binding.
	 */
	public CobolVar LK_NUM_CHARS ;
	/**
	 * MAIN compares against the unscaled long of these literals, so its tests are against 0 and 1.
	 */
	final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	final static NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	
	public CBL_TOLOWER() {
		returnCodeMem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	/**
	 * Stores the command-line strings both here and in the runtime's shared FactoryData. It
	 * returns null, so main calls the program with no arguments.
	 */
	public Object[] _setCommandLineArgs(String args[])
	{
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = args;
		return null;
	}

	public static void main(String args[])
	{
		int retval = 0;
		Object[] pushArgs = args;
		ScreenUtility.setGuiFactory();
		VelteraCall c  = new CBL_TOLOWER();
		Object[] callArgs = ((CBL_TOLOWER)c)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(2);
		while (true) {
			try {
				// Each pass pushes the current program onto the runtime's active-call stack before
				// calling it.
				c = Factory.activeCallsPush(c,pushArgs);
				if (log != null) log.info("ENTER PROGRAM 'CBL_TOLOWER' {");
				// The object returned by call is cast to CobolVar, and its int value becomes the
				// process exit code.
				retval = ((CobolVar)c.call(callArgs)).toint();
				break;
			} catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				// A new run unit replaces the program: the old entry is popped, and the loop calls
				// the program and arguments carried by the exception.
				c = e.call;
				callArgs = pushArgs = e.argv;
			} catch(StopRunException e) {				
				retval = e.getExitCode();
				break;
			} catch(Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog(); 
				if (currLog != null) {
					StringWriter stringWriter = new StringWriter();
					e.printStackTrace(new PrintWriter(stringWriter));
					currLog.info(stringWriter.toString());
				}
				ErrorBox.show(e);
				// Any other failure is logged with its stack trace when a current log exists,
				// shown through ErrorBox, and ends with exit code 255.
				retval = 255;
				break;
			} finally {
				// Runs on every pass, including each run-unit switch, so ENTER and EXIT lines stay
				// paired.
				if (log != null) log.info("EXIT PROGRAM 'CBL_TOLOWER' }");
			}
		}
		Factory.stopRun(retval);
		System.exit(retval);
	}
	
	public int velteraVersion() 
	{
		return 1105;
	}
	
	public int velteraRequired() 
	{
		return 1103;
	}
	
	public void finalize() {}
	
	public void syncMemory() {
		NUM_PARA.getMemory();
		TEXT_STRING.getMemory();
		NUM_CHARS.getMemory();
	}

	public Object call(Object[] args)
	{
		Version.checkVersion(this);
		// Binding relies on fall-through. Two or more arguments set LK_NUM_CHARS and then drop
		// into case 1 to set LK_TEXT_STRING. Extra arguments are ignored, and a null or empty
		// array binds nothing.
		switch(args==null?0:args.length)
		{
			case 0:
				break;
			default:
				LK_NUM_CHARS = (CobolVar)args[1];
			case 1:		
				LK_TEXT_STRING = (CobolVar)args[0];
		}
		try
		{
			perform(1,1);
		} 
		catch(GobackException e) 
		{
			// MAIN always leaves through GobackException. A value it carries is returned;
			// otherwise RETURN_CODE is returned below.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} 
		finally 
		{
			finalize();
		}
		return RETURN_CODE;
	}
	
	/**
	 * Runs paragraphs starting at what. A GotoException restarts the loop at its paragraph number,
	 * while any number other than 1 or an ExitSectionException ends it.
	 */
	public void perform(int what, int howmany) 
	{
		boolean running = true;
		while (running)
		{
			try
			{
				switch(what)
				{
					/* SENTENCE */
					case 1:
						what = MAIN();
						// With howmany 1 only MAIN runs. Any other count falls into default and
						// stops as well.
						if (howmany == 1)
							{ running = false; break; }
					default:
						running = false;
				}
			}
			catch(GotoException e) 
			{
				what = e.parNum;
			} 
			catch(ExitSectionException e) 
			{
				running = false;
			} 
		}
	}
	
	private final int MAIN() throws GotoException
	{
		/* main logic */
				
		try { RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()} )); } catch(CallOverflowException e) { throw new WrapperException(e); }
		// NUM_PARA now holds the argument count from C$NARG. If it is zero, RETURN_CODE becomes
		// -1.
		if(NUM_PARA.tolong() > ZERO.theValue.lnUnscValue) {
			// The text is copied before the count check, so a single argument gets copied but
			// nothing is converted and the caller's field is left as it was.
			TEXT_STRING.set(LK_TEXT_STRING.toString());
			if(NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
				NUM_CHARS.set(LK_NUM_CHARS.toint());
				// Example: with text of length 6, a requested count of 10 is cut to 6, while a
				// count of 4 is kept and only the first 4 characters are converted.
				if(NUM_CHARS.num().compareTo(Functions.length(TEXT_STRING).num()) > 0) {
					Functions.length(TEXT_STRING).moveTo(NUM_CHARS);
				}
				try { RETURN_CODE.set(Factory.call("C$TOLOWER",null,new CobolVar[]{TEXT_STRING.byRef(),NUM_CHARS.byRef()}) ); } catch(CallOverflowException e) { throw new WrapperException(e); }
				// Copies the converted text back with leading and trailing whitespace removed. The
				// C$TOLOWER result in RETURN_CODE is then overwritten with 0.
				LK_TEXT_STRING.set(TEXT_STRING.toString().trim());
				RETURN_CODE.set(ZERO);			
				throw GobackException.go; /* GOBACK */

			} else {
				// With exactly one argument, the code is 0 and no conversion is done.
				RETURN_CODE.set(ZERO);			
				throw GobackException.go; /* GOBACK */

			}
		} else {
			RETURN_CODE.set(MINUS_ONE);			
			throw GobackException.go; /* GOBACK */

		}
	}
}
