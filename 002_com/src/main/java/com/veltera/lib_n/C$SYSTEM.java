/*
 * Runs an operating-system command given as the first argument, steered by an optional numeric
 * flag word given as the second. MAIN reads the argument count and the OS name, takes the flag
 * word apart bit by bit from 128 down to 1, and adds a shell prefix to the command when needed. On
 * Windows it hands the command to CREATEPROCESS, and goes to CALL_SYSTEM only if that call throws
 * and WIN_STATUS is zero. On other systems it goes straight to CALL_SYSTEM, which starts the
 * process with ProcessBuilder. MAIN never returns normally: it ends by throwing GobackException,
 * which call() turns into its result.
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

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class C$SYSTEM implements IsInitial, VelteraCall, VelteraClass
{
	String[] gArgs;
	public static final String[] $comp_flags$ = 
	  new String[] 
	    { "C$SYSTEM", 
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
(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x72,(byte)0x76,(byte)0x76,(byte)0x76,(byte)0x75,(byte)0x73,(byte)0x77,(byte)0x73,(byte)0x79,(byte)0x76,(byte)0x72,(byte)0x73,(byte)0x70,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71};

	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;

	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;// PIC XX;

	private Throwable EXCEPTION_OBJECT;// OBJECT_REF;
	/**
	 * Fixed-length fields sit at set offsets in this block: NUM_PARA 0–2, W_FLG 3–7, WIN_STATUS
	 * 8–9, NOWAIT_FLG 10, RC 11–19, OS_NAME 20–22 and FLG_INTERPRETER 23. W_CMD and CURR_DIR are
	 * declared with length zero, so they take no bytes from their neighbours.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(26);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);// PIC 9(03);
	private PicX W_CMD = Factory.getVarXAnyLength(wsMem,3,0,false,null,null,null,"W-CMD",false,false);// XANY VARIABLE;
	private NumericVar W_FLG = Factory.getVarDisplayAcu(wsMem,3,5,false,null,null,null,"W-FLG",false,5,0,false,false,false);// PIC 9(05);
	private NumericVar WIN_STATUS = Factory.getVarDisplayAcu(wsMem,8,2,false,null,null,null,"WIN-STATUS",false,2,0,false,false,false);// PIC 99;
	private NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(wsMem,10,1,false,null,null,null,"NOWAIT-FLG",false,1,0,false,false,false);// PIC 9;
	/**
	 * Holds the result of CREATEPROCESS, of the client call or of the process exit value, and is
	 * the value MAIN hands to GobackException on its normal path.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(wsMem,11,9,false,null,null,null,"RC",false,9,0,true,false,false);// PIC S999999999;
	/**
	 * Only three characters fit, so after C$TOUPPER a name such as "Windows 11" reads "WIN", which
	 * is what the WIN comparisons test.
	 */
	private PicX OS_NAME = Factory.getVarAlphanum(wsMem,20,3,false,null,null,null,"OS-NAME",false,false);// PIC X(03);
	private NumericVar FLG_INTERPRETER = Factory.getVarDisplayAcu(wsMem,23,1,false,ZERO,null,null,"FLG-INTERPRETER",false,1,0,false,false,false);// PIC 9;
	private PicX CURR_DIR = Factory.getVarXAnyLength(wsMem,24,0,false,null,null,null,"CURR-DIR",false,false);// XANY VARIABLE;
	private String[] W_CMD_ARR;// TABLE OF STRING(*);
	private Process OBJ_PROCESS;// OBJECT_REF;

	//LINKAGE SECTION;

	public PicX LK_CMD;
	/**
	 * Bound by call() to args[1], while LK_CMD gets args[0]. Neither is cleared when a later call
	 * passes fewer arguments.
	 */
	public CobolVar LK_FLG;

	static final PicX SH_C_PREFIX = Factory.getStrLiteral("sh -c ");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final NumericVar SIXTEEN = Factory.getNumLiteral(16L,2,0,false);
	static final PicX CMD_EXE = Factory.getStrLiteral("cmd.exe");
	static final PicX WIN = Factory.getStrLiteral("WIN");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX CMD_C_PREFIX = Factory.getStrLiteral("cmd.exe /c ");
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX CMD_C = Factory.getStrLiteral("cmd.exe /c");
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar ONE_TWENTY_EIGHT = Factory.getNumLiteral(128L,3,0,false);
	static final NumericVar EIGHT = Factory.getNumLiteral(8L,1,0,false);
	static final PicX SH_C = Factory.getStrLiteral("sh -c");
	static final PicX SH = Factory.getStrLiteral("sh");
	static final PicX DASH_C = Factory.getStrLiteral("-c");
	static final PicX SLASH_C = Factory.getStrLiteral("/c");
	static final NumericVar SIXTY_FOUR = Factory.getNumLiteral(64L,2,0,false);
	static final NumericVar THIRTY_TWO = Factory.getNumLiteral(32L,2,0,false);

	/**
	 * _setCommandLineArgs returns null, so call() sees no arguments. A NewRunUnitException swaps
	 * in another program and loops. StopRunException supplies the exit code. Any other Throwable
	 * is logged, shown in an error box and gives 255.
	 */
	public static void main(String[] args)
	{
		Object[] argv = args;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new C$SYSTEM();
		Object[] clone = ((C$SYSTEM )call)._setCommandLineArgs(args);
		int exitcode;
		Logger log = LoggerFactory.get(2);
		for (;;)
		{
			try
			{
				call = Factory.activeCallsPush(call, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'C$SYSTEM' {");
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
					log.info("EXIT PROGRAM 'C$SYSTEM' }");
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
		NUM_PARA.getMemory();
		W_CMD.getMemory();
		W_FLG.getMemory();
		WIN_STATUS.getMemory();
		NOWAIT_FLG.getMemory();
		RC.getMemory();
		OS_NAME.getMemory();
		FLG_INTERPRETER.getMemory();
		CURR_DIR.getMemory();
	}

	/**
	 * With two or more arguments the default branch sets LK_FLG and falls through to set LK_CMD.
	 * With one, only LK_CMD is set, and with none, neither is. A GobackException that carries a
	 * value returns that value; otherwise RETURN_CODE is returned.
	 */
	public Object call(Object[] args)
	{
		Version.checkVersion(this);
		Object obj0 = args == null ? 0 : args.length;
		switch (((Integer)obj0).intValue())
		{
		case 0:
			break;
		default: LK_FLG = (CobolVar )args[1];
		case 1: LK_CMD = (PicX )args[0];
			break;
		}
		try
		{
			perform(1, 4);
		}
		catch (GobackException exc)
		{
			if (exc.getReturnValue() != null)
				return exc.getReturnValue();
		}
		finally 
		{
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraphs run from for$ and fall through in order (MAIN, CREATE_WIN_PROCESS, CALL_SYSTEM,
	 * INVALID_PARAM) until the one numbered to$ is done. A GotoException restarts the loop at its
	 * number. GobackException is not caught here and passes up to call().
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
				case 2://create_win_process
					for$=CREATE_WIN_PROCESS();
					if(to$==2) { crudito=false; continue; }
				case 3://call_system
					for$=CALL_SYSTEM();
					if(to$==3) { crudito=false; continue; }
				case 4://invalid_param
					for$=INVALID_PARAM();
					if(to$==4) { crudito=false; continue; }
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

	private final int MAIN()throws GotoException
	{
		try
		{
			// The code treats NUM_PARA as the argument count. Zero goes to INVALID_PARAM, which
			// throws and never returns, and more than one makes LK_FLG be read.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		}
		catch(CallOverflowException exc)
		{
			throw new WrapperException(exc);
		}
		if(NUM_PARA.tolong() == ZERO.theValue.lnUnscValue)
			INVALID_PARAM();
		W_CMD.set(LK_CMD);
		RC.setZero();
		OS_NAME.set(System.getProperty("os.name"));
		try
		{
			RETURN_CODE.set(Factory.call("C$TOUPPER", null, new CobolVar[]{OS_NAME.byRef()}));
		}
		catch(CallOverflowException exc)
		{
			throw new WrapperException(exc);
		}
		WIN_STATUS.set(0L);
		if(NUM_PARA.tolong() > ONE.theValue.lnUnscValue)
			W_FLG.set(LK_FLG.toint());
		else
			ZERO.moveTo(W_FLG);
		// Bits are removed from the top down. For example, 97 = 64 + 32 + 1 sets FLG_INTERPRETER,
		// sets WIN_STATUS to 32 and leaves 1, so NOWAIT_FLG becomes 1. Bits 16 and 2 are dropped
		// with no effect.
		if(W_FLG.tolong() >= ONE_TWENTY_EIGHT.theValue.lnUnscValue)
		{
			// The remaining flags and the command, still without any shell prefix, go to
			// Factory.clientCall under this program's own name, and its result comes back through
			// RC.
			W_FLG.subFromMe(128L);
			try
			{
				((CobolVar )Factory.clientCall("C$SYSTEM", new CobolVar[] { W_CMD.byRef(), W_FLG.byRef() })).moveTo(RC);
			}
			catch(CallOverflowException exc)
			{
				throw new WrapperException(exc);
			}
			throw new GobackException(RC);
		}
		if(W_FLG.tolong() >= SIXTY_FOUR.theValue.lnUnscValue)
		{
			FLG_INTERPRETER.set(1L);
			W_FLG.subFromMe(64L);
		}
		// On Windows "cmd.exe /c " is added only when bit 64 was set. On any other OS "sh -c " is
		// always added, so bit 64 changes nothing there.
		if(OS_NAME.compareTo(WIN) == 0)
		{
			if(FLG_INTERPRETER.compareTo(ONE) == 0)
				W_CMD.stringByte(new CobolVar[]{CMD_C_PREFIX, W_CMD}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		}
		else
			W_CMD.stringByte(new CobolVar[]{SH_C_PREFIX, W_CMD}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		// Each match overwrites WIN_STATUS, so the lowest of 32, 8 and 4 wins. For example, 44 =
		// 32 + 8 + 4 leaves WIN_STATUS at 4.
		if(W_FLG.tolong() >= THIRTY_TWO.theValue.lnUnscValue)
		{
			WIN_STATUS.set(32L);
			W_FLG.subFromMe(32L);
		}
		if(W_FLG.tolong() >= SIXTEEN.theValue.lnUnscValue)
			W_FLG.subFromMe(16L);
		if(W_FLG.tolong() >= EIGHT.theValue.lnUnscValue)
		{
			WIN_STATUS.set(8L);
			W_FLG.subFromMe(8L);
		}
		if(W_FLG.tolong() >= FOUR.theValue.lnUnscValue)
		{
			WIN_STATUS.set(4L);
			W_FLG.subFromMe(4L);
		}
		if(W_FLG.tolong() >= TWO.theValue.lnUnscValue)
			W_FLG.subFromMe(2L);
		// Only bit 1 can remain at this point, so NOWAIT_FLG is 1 exactly when bit 1 was set.
		if(W_FLG.tolong() == ONE.theValue.lnUnscValue)
			NOWAIT_FLG.set(1L);
		else
			NOWAIT_FLG.set(0L);
		if(OS_NAME.compareTo(WIN) == 0)
			CREATE_WIN_PROCESS();
		else
			CALL_SYSTEM();
		throw new GobackException(RC);
	}

	/**
	 * The outer catch also receives the WrapperException made from a CallOverflowException. If
	 * WIN_STATUS is non-zero, the error goes to standard error and RETURN_CODE becomes -1. If it
	 * is zero, CALL_SYSTEM runs the command instead, where a command with no cmd.exe prefix is
	 * passed whole as the program to start.
	 */
	private final int CREATE_WIN_PROCESS()throws GotoException
	{
		try
		{
			try
			{
				((CobolVar )Factory.call("CREATEPROCESS", null, new CobolVar[]{W_CMD.byRef(), WIN_STATUS.byRef(), NOWAIT_FLG.byRef()})).moveTo(RC);
			}
			catch(CallOverflowException exc)
			{
				throw new WrapperException(exc);
			}
		}
		catch(Throwable exc)
		{
			EXCEPTION_OBJECT = exc;
			if(WIN_STATUS.compareTo(ZERO) != 0)
			{
				Factory.displayUponSysErr(true, "" + EXCEPTION_OBJECT, true);
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			CALL_SYSTEM();
		}
		return 0;
	}

	/**
	 * CURR_DIR is cleared, filled by C$CHDIR and, once trimmed, used as the working directory. A
	 * leading "sh -c" or "cmd.exe /c", matched without regard to case, becomes two array entries.
	 * The text from the sixth or eleventh character on becomes the third, so "sh -c ls" gives sh,
	 * -c and the text after "sh -c".
	 */
	private final int CALL_SYSTEM()throws GotoException
	{
		CURR_DIR.defaultInitialize();
		try
		{
			RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{CURR_DIR.byRef()}));
		}
		catch(CallOverflowException exc)
		{
			throw new WrapperException(exc);
		}
		if(Functions.lowerCase(W_CMD.sub(1,5)).compareTo(SH_C) == 0)
		{
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = SH.toString();
			W_CMD_ARR[1] = DASH_C.toString();
			W_CMD_ARR[2] = W_CMD.sub(6).toString();
		}
		else
		{
			if(Functions.lowerCase(W_CMD.sub(1,10)).compareTo(CMD_C) == 0)
			{
				W_CMD_ARR = new String[3];
				W_CMD_ARR[0] = CMD_EXE.toString();
				W_CMD_ARR[1] = SLASH_C.toString();
				W_CMD_ARR[2] = W_CMD.sub(11).toString();
			}
			else
			{
				W_CMD_ARR = new String[1];
				W_CMD_ARR[0] = W_CMD.toString();
			}
		}
		try
		{
			// inheritIO shares this JVM's standard streams with the child. Unless NOWAIT_FLG is 1,
			// the code waits and stores the exit value in RC; otherwise RC keeps the zero MAIN
			// set.
			OBJ_PROCESS = new ProcessBuilder(W_CMD_ARR).directory(new File(CURR_DIR.toString().trim())).inheritIO().start();
			if(NOWAIT_FLG.compareTo(ONE) != 0)
			{
				OBJ_PROCESS.waitFor();
				RC.set(OBJ_PROCESS.exitValue());
			}
		}
		catch(Exception exc)
		{
			EXCEPTION_OBJECT = exc;
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int INVALID_PARAM()throws GotoException
	{
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}

	/**
	 * The strings are stored here and in the shared FactoryData. The null return means main calls
	 * the program with no arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args)
	{
		FactoryData fd = Factory.get();
		this.gArgs = args;
		fd.gArgs = args;
		return null;
	}


	public C$SYSTEM()
	{
		returnCodeMem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
}
