/*
 * Strips leading and trailing characters up to U+0020 from the text of its one argument and writes
 * the result back into the same field. call binds LK_VAR, and perform runs the single MAIN
 * paragraph. MAIN always ends by throwing GobackException, which call turns into its return value.
 * main lets the program run alone, but it passes no arguments, so nothing is trimmed then.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$TRIM implements VelteraCall, VelteraClass
{
	String[] gArgs;
	public static final String[] $comp_flags$ = 
	  new String[] 
	    { "C$TRIM", 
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
	      "-xmsn"
	    } ;
	private static byte[] $classUID$ = {
(byte)0x73,(byte)0x77,(byte)0x73,(byte)0x74,(byte)0x73,(byte)0x77,(byte)0x73,(byte)0x77,(byte)0x73,(byte)0x76,(byte)0x76,(byte)0x72,(byte)0x76,(byte)0x75,(byte)0x73,(byte)0x73,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71};

	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;

	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;// PIC XX;

	private Throwable EXCEPTION_OBJECT;// OBJECT_REF;
	public Memory wsMem = Factory.getNotOptmzdMem(1);
	private String MY_STRING;// STRING;

	//LINKAGE SECTION;

	public CobolVar LK_VAR;

	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

	/**
	 * The strings are recorded here and in the shared FactoryData. Returning null means main
	 * passes no program arguments.
	 */
	public Object[] _setCommandLineArgs(String args[])
	{
		FactoryData fd = Factory.get();
		this.gArgs = args;
		fd.gArgs = args;
		return null;
	}


	/**
	 * The loop repeats only for NewRunUnitException, which pops the current program and restarts
	 * with the new one. StopRunException gives the exit code, and any other Throwable is logged,
	 * shown and mapped to 255. Factory.stopRun runs before System.exit.
	 */
	public static void main(String[] args)
	{
		Object[] argv = args;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new C$TRIM();
		Object[] clone = ((C$TRIM )call)._setCommandLineArgs(args);
		int exitcode;
		Logger log = LoggerFactory.get(2);
		for (;;)
		{
			try
			{
				call = Factory.activeCallsPush(call, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'C$TRIM' {");
				exitcode = ((CobolVar )call.call(clone)).toint();
				break;
			}
			catch (NewRunUnitException exc)
			{
				Factory.activeCallsPop();
				call = exc.call;
				argv = exc.argv;
				clone = argv;
				continue;
			}
			catch (StopRunException exc)
			{
				exitcode = exc.getExitCode();
				break;
			}
			catch (Throwable exc1)
			{
				Logger logger = LoggerFactory.getCurrLog();
				if (logger != null)
				{
					StringWriter stack = new StringWriter();
					exc1.printStackTrace(new PrintWriter(stack));
					logger.info(stack.toString());
				}
				ErrorBox.show(exc1);
				exitcode = 255;
			}
			finally 
			{
				if (log != null)
					log.info("EXIT PROGRAM 'C$TRIM' }");
			}
			break;
		}
		Factory.stopRun(exitcode);
		System.exit(exitcode);
	}

	public int velteraVersion()
	{
		return 1105;
	}

	public int velteraRequired()
	{
		return 1103;
	}

	public void finalize()
	{
	}

	public void syncMemory()
	{
	}

	/**
	 * Any non-zero argument count binds LK_VAR to args[0] and ignores the rest. Zero arguments
	 * leave LK_VAR as it was, so a field from an earlier call on this instance would be trimmed
	 * again. MAIN always throws, so the result comes from the catch: the exception's value if it
	 * has one, else RETURN_CODE.
	 */
	public Object call(Object[] args)
	{
		Version.checkVersion(this);
		Object obj0 = args == null ? 0 : args.length;
		switch (((Integer)obj0).intValue())
		{
		default: LK_VAR = (CobolVar )args[0];
			break;
		case 0:
			break;
		}
		try
		{
			perform(1, 1);
			return RETURN_CODE;
		}
		catch (GobackException exc) 
		{
			if (exc.getReturnValue() != null)
			{
				CobolVar returnValue = exc.getReturnValue();
				return returnValue;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Only paragraph 1 exists. A GotoException to any other number matches no case and ends the
	 * loop.
	 */
	public void perform(int for$, int to$)
	{
		boolean crudito = true;
		while(crudito)
		{
			try
			{
				switch(for$)
				{
				case 1://main
					for$=MAIN();
					if(to$==1) { crudito=false; continue; }
					break;

				}
				crudito=false;

			}catch(GotoException exc)
			{
				for$ = exc.parNum;
			}catch(ExitSectionException exc)
			{
				crudito=false;
			}
		}//while
	}

	/**
	 * " ab " becomes "ab" before being set back into LK_VAR. With no field bound, nothing changes.
	 */
	private final int MAIN()throws GotoException
	{
		String myTrimmedString;
		if( LK_VAR != null)
		{
			MY_STRING = new String(LK_VAR.toString());
			myTrimmedString = MY_STRING.trim();
			LK_VAR.set(myTrimmedString);
		}
		throw GobackException.go;
	}


	/**
	 * RETURN_CODE gets its own 8-byte signed binary with initial value ZERO. call returns it when
	 * the GobackException carries no value.
	 */
	public C$TRIM()
	{
		returnCodeMem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
}
