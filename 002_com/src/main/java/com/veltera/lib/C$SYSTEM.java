/*
 * Runs an operating-system command given as the first parameter, with an optional numeric second
 * parameter whose bits choose where and how it runs. call binds the parameters and enters perform,
 * whose paragraph loop starts at MAIN. MAIN counts parameters through C$NARG, reads and
 * upper-cases the OS name, and decodes the flag into the interpreter, window-status and no-wait
 * fields. It then runs the command on the client, through CREATE_WIN_PROCESS on Windows, or
 * through CALL_SYSTEM elsewhere. CREATE_WIN_PROCESS falls back to CALL_SYSTEM when the native call
 * fails and no window status was requested. Every outcome leaves by a GobackException, either
 * carrying RC or leaving -1 in RETURN_CODE for missing parameters or a failed start.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @veltera:compiler_options:veltera  -oe -sysc -b -sp=c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/src/cobol/CobLib -jc -cghv -g -jj
 */
public class C$SYSTEM
	implements IsInitial,VelteraCall,VelteraClass
	{

                /**
                 * Arguments handed over by _setCommandLineArgs; the same array is also stored on
                 * the shared Factory.
                 */
                String [] gArgs;
                public static final String[] $comp_flags$ = new String[] { 
"C$SYSTEM",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
"-jc",
"-cghv",
"-g",
"-jj",
                 };
	private static byte[] $classUID$ = { 115,115,115,114,118,118,118,117,
			115,119,115,121,118,114,115,112,114,124,115,121,115,
			121,115,121,115,121,115,113,115,114,115,115,115,113,
			114,124,115,121,115,121,115,121,115,121,115,113,115,
			114,115,115,115,113 };
	private byte[] RETURN_CODE_BYTES = Factory.getMem(8);
	/**
	 * Returned by call when the goback carries no value; helper calls such as C$NARG and C$CHDIR
	 * overwrite it, and failures set it to -1. The ZERO literal it refers to is static, so it
	 * exists before this instance field is built.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, C$SYSTEM.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	private byte[] TRANSACTION_STATUS_BYTES = Factory.getMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	private byte[] NUM_PARA_BYTES = Factory.getMem(3);
	/**
	 * Parameter count reported by C$NARG; zero sends MAIN to INVALID_PARAM, and more than one
	 * makes MAIN read LK_FLG.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_BYTES, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	private byte[] W_CMD_BYTES = Factory.getMem(0);
	private PicX W_CMD = Factory.getVarXAnyLength(W_CMD_BYTES, 0, 0, false, null, null, null, "W-CMD", false, false);
	private byte[] W_FLG_BYTES = Factory.getMem(5);
	/**
	 * Working copy of the flag, decoded by subtracting 128, 64, 32, 16, 8, 4 and 2 in turn so that
	 * whatever is left decides the no-wait setting.
	 */
	private NumericVar W_FLG = Factory.getVarDisplayAcu(W_FLG_BYTES, 0, 5, false, null, null, null, "W-FLG", false, 5, 0, false, false, false);
	private byte[] WIN_STATUS_BYTES = Factory.getMem(2);
	/**
	 * Window status passed to CREATEPROCESS: 0 unless flag bit 32, 8 or 4 is present, and when
	 * several are present the last test wins, so a flag of 44 leaves 4.
	 */
	private NumericVar WIN_STATUS = Factory.getVarDisplayAcu(WIN_STATUS_BYTES, 0, 2, false, null, null, null, "WIN-STATUS", false, 2, 0, false, false, false);
	private byte[] NOWAIT_FLG_BYTES = Factory.getMem(1);
	/**
	 * Set to 1 when the decoded flag ends in exactly 1, which makes CALL_SYSTEM skip waiting for
	 * the process.
	 */
	private NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(NOWAIT_FLG_BYTES, 0, 1, false, null, null, null, "NOWAIT-FLG", false, 1, 0, false, false, false);
	private byte[] RC_BYTES = Factory.getMem(9);
	/**
	 * Result handed back through the goback: the client call's result, CREATEPROCESS's result, or
	 * the exit value of a waited-for process.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(RC_BYTES, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
	private byte[] OS_NAME_BYTES = Factory.getMem(3);
	/**
	 * Holds three characters of os.name, upper-cased by C$TOUPPER, so 'Windows 11' becomes 'WIN'
	 * and matches WIN_OS, while 'Linux' becomes 'LIN'.
	 */
	private PicX OS_NAME = Factory.getVarAlphanum(OS_NAME_BYTES, 0, 3, false, null, null, null, "OS-NAME", false, false);
	private byte[] FLG_INTERPRETER_BYTES = Factory.getMem(1);
	/**
	 * Set to 1 by flag bit 64; only on Windows does it decide whether MAIN prefixes the command
	 * with cmd.exe /c.
	 */
	private NumericVar FLG_INTERPRETER = Factory.getVarDisplayAcu(FLG_INTERPRETER_BYTES, 0, 1, false, C$SYSTEM.ZERO, null, null, "FLG-INTERPRETER", false, 1, 0, false, false, false);
	private byte[] CURR_DIR_BYTES = Factory.getMem(0);
	/**
	 * Filled through C$CHDIR and used, trimmed, as the working directory of the started process.
	 */
	private PicX CURR_DIR = Factory.getVarXAnyLength(CURR_DIR_BYTES, 0, 0, false, null, null, null, "CURR-DIR", false, false);
	private Throwable EXCEPTION_OBJECT;
	private String[] W_CMD_ARR;
	private java.lang.Process OBJ_PROCESS;
	/**
	 * Caller parameters bound by call: LK_CMD from the first argument, LK_FLG from the second when
	 * there is one.
	 */
	public PicX LK_CMD;
	public CobolVar LK_FLG;

	/**
	 * Shared literals: the command prefixes, the interpreter names and switches that CALL_SYSTEM
	 * splits them back into, and the flag bit values.
	 */
	static final PicX SH_C_PREFIX = Factory.getStrLiteral("sh -c ");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1,1,0,false);
	static final NumericVar SIXTEEN = Factory.getNumLiteral(16,2,0,false);
	static final PicX CMD_EXE = Factory.getStrLiteral("cmd.exe");
	static final PicX WIN_OS = Factory.getStrLiteral("WIN");
	static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1,1,0,false);
	static final PicX CMD_C_PREFIX = Factory.getStrLiteral("cmd.exe /c ");
	static final NumericVar TWO = Factory.getNumLiteral(2,1,0,false);
	static final PicX CMD_EXE_C = Factory.getStrLiteral("cmd.exe /c");
	static final NumericVar FOUR = Factory.getNumLiteral(4,1,0,false);
	static final NumericVar ONE_TWENTY_EIGHT = Factory.getNumLiteral(128,3,0,false);
	static final NumericVar EIGHT = Factory.getNumLiteral(8,1,0,false);
	static final PicX SH_C = Factory.getStrLiteral("sh -c");
	static final PicX SH = Factory.getStrLiteral("sh");
	static final PicX DASH_C = Factory.getStrLiteral("-c");
	static final PicX SLASH_C = Factory.getStrLiteral("/c");
	static final NumericVar SIXTY_FOUR = Factory.getNumLiteral(64,2,0,false);
	static final NumericVar THIRTY_TWO = Factory.getNumLiteral(32,2,0,false);

/**
 * Returns null, which main then passes to call as the argument array.
 */
public Object[] _setCommandLineArgs( 
String [] gArgs
) {
Factory factory = Factory.get();
this.gArgs = gArgs;
factory.gArgs = gArgs;
return null;
}

/**
 * Standalone entry: runs the program as a run unit, restarting with the program and arguments of
 * any NewRunUnitException, then ends the JVM with the return code, which is 255 after an
 * unexpected error whose stack trace is logged and shown in an error box.
 */
public static void main(String[] args) {
	VelteraCall call = null;
	Object[] argv;
	Object[] cancel_argv = args;	
	int retcode = 0;
	Logger logger = null;
	ScreenUtility.setGuiFactory();
	boolean go = true;
	call = new C$SYSTEM();
	argv = ((C$SYSTEM)call)._setCommandLineArgs(args);
	logger = LoggerFactory.get(2);
	while (go) {
		go = false;
		try {
			// Registers the call on the active-call stack before running; the NewRunUnitException
			// path pops it before switching program.
			call = Factory.activeCallsPush(call,cancel_argv);
			if (logger != null) {
				logger.info("ENTER PROGRAM 'C$SYSTEM' {");
			}
			retcode = ((CobolVar)call.call(argv)).toint();
		} catch (NewRunUnitException nrue) {
			Factory.activeCallsPop();
			call = nrue.call;
			cancel_argv = argv = nrue.argv;
			go = true;
			continue;
		} catch (StopRunException sre) {
			retcode = sre.getExitCode();
		} catch (Throwable mainThrowable) {
			retcode = 255;
			Logger currentLogger = LoggerFactory.getCurrLog();
			if (currentLogger != null) {
				StringWriter bw = new StringWriter();
				mainThrowable.printStackTrace(new PrintWriter(bw));
				currentLogger.info(bw.toString());
			}
			ErrorBox.show(mainThrowable);
		} finally {
			if (logger != null) {
				logger.info("EXIT PROGRAM 'C$SYSTEM' }");
			}
		}
		Factory.stopRun(retcode);
		System.exit(retcode);
	}
}

   public int velteraVersion() {
      return 1105;
   }

   public int velteraRequired() {
      return 1103;
   }

   public void finalize() {
	}

   /**
    * Binds parameters by count: with two or more, the default branch takes LK_FLG from the second
    * and falls through to take LK_CMD from the first. A goback carrying a value returns that
    * value; otherwise RETURN_CODE is returned.
    */
   public Object call(Object [] varargin) {
      Version.checkVersion(this);
      switch (varargin == null ? 0 : varargin.length) {
        case 0:
          break;
        default: 
           LK_FLG = (CobolVar)varargin[1];
        case 1: 
           LK_CMD = (PicX)varargin[0];
          break;
      }
      try {
         perform(1,4); 
      } catch (GobackException g) {
         if (g.getReturnValue() != null) {
            return g.getReturnValue(); 
         }
      } finally {
        finalize();
      }
      return RETURN_CODE;
   }

	/**
	 * Runs paragraphs from startPar, falling through the switch until endPar finishes; each
	 * paragraph returns the next number, and a GotoException restarts the loop at its target. MAIN
	 * ends every path by throwing, so paragraphs 2 to 4 in practice run only as calls from MAIN.
	 */
	public void perform(int startPar,int endPar)
	{
		boolean go = true;
		int parNum = startPar;
		while (go) {
			try {
			switch(parNum) {
			case 1: 
				parNum = MAIN();
				if (endPar == 1) { go = false; break; }
			case 2: 
				parNum = CREATE_WIN_PROCESS();
				if (endPar == 2) { go = false; break; }
			case 3: 
				parNum = CALL_SYSTEM();
				if (endPar == 3) { go = false; break; }
			case 4: 
				parNum = INVALID_PARAM();
				if (endPar == 4) { go = false; break; }
			default: go = false;
			} // switch 
			} catch (GotoException ge) {
            parNum = ge.parNum;
         } catch (ExitSectionException ese) {
            go = false; 
         }
		} // while(go)
	}  //  perform(...)

	/**
	 * Example: a flag of 97 (64+32+1) on Windows runs 'cmd.exe /c' plus the command through
	 * CREATEPROCESS with window status 32 and no wait.
	 */
	private final int MAIN()
		throws GotoException
	{
		try {
			RETURN_CODE.set(
			Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Having no parameters at all is rejected before LK_CMD is read.
		if (NUM_PARA.tolong() == ZERO.theValue.lnUnscValue ) {
			return INVALID_PARAM();
		}

		W_CMD.set(LK_CMD);

		// RC starts at zero, so a process started without waiting reports 0.
		RC.setZero();

		OS_NAME.set(
			System.getProperty("os.name"));

		try {
			RETURN_CODE.set(
			Factory.call("C$TOUPPER",null,new CobolVar[] { OS_NAME.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		WIN_STATUS.set(0);

		if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
			W_FLG.set(LK_FLG.toint());
		}
		else {
			ZERO.moveTo(W_FLG);
		}

		// Flag 128: run the command on the client side
		if (W_FLG.tolong() >= ONE_TWENTY_EIGHT.theValue.lnUnscValue) {
			// Bit 128 is removed before the flag is forwarded, so 129 reaches the client as 1; the
			// client's result returns directly, skipping every local step.
			W_FLG.subFromMe(128);
			try {
				((CobolVar)Factory.clientCall("C$SYSTEM", new CobolVar[] { W_CMD.byRef(), W_FLG.byRef() })).moveTo(RC);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			throw new GobackException(
				RC);
			
		}

		// Flag 64: run the command through the command interpreter
		if (W_FLG.tolong() >= SIXTY_FOUR.theValue.lnUnscValue) {
			FLG_INTERPRETER.set(1);
			W_FLG.subFromMe(64);
		}

		// On Windows prefix with the interpreter only when asked; elsewhere always go through sh
		if (OS_NAME.compareTo(WIN_OS) == 0) {
			if (   FLG_INTERPRETER.compareTo(ONE) == 0) 
			{
				W_CMD.stringByte(new CobolVar[] { 
				CMD_C_PREFIX,
				W_CMD},new CobolVar[] { 
				null,
				null},new boolean[] { 
				false,
				false},null,false);
			}
		}
		else {
			W_CMD.stringByte(new CobolVar[] { 
			SH_C_PREFIX,
			W_CMD},new CobolVar[] { 
			null,
			null},new boolean[] { 
			false,
			false},null,false);
		}

		// Remaining bits: window status flags (32, 8, 4) and no-wait (1)
		if (W_FLG.tolong() >= THIRTY_TWO.theValue.lnUnscValue) {
			WIN_STATUS.set(32);
			W_FLG.subFromMe(32);
		}

		if (W_FLG.tolong() >= SIXTEEN.theValue.lnUnscValue) {
			// Bit 16 is cleared without further effect so it cannot count toward the lower bits;
			// bit 2 is treated the same way below.
			W_FLG.subFromMe(16);
		}

		if (W_FLG.tolong() >= EIGHT.theValue.lnUnscValue) {
			WIN_STATUS.set(8);
			W_FLG.subFromMe(8);
		}

		if (W_FLG.tolong() >= FOUR.theValue.lnUnscValue) {
			WIN_STATUS.set(4);
			W_FLG.subFromMe(4);
		}

		if (W_FLG.tolong() >= TWO.theValue.lnUnscValue) {
			W_FLG.subFromMe(2);
		}

		// For a flag from 0 to 127 the remainder is now 0 or 1, so this test is the no-wait bit.
		if (W_FLG.tolong() == ONE.theValue.lnUnscValue) {
			NOWAIT_FLG.set(1);
		}
		else {
			NOWAIT_FLG.set(0);
		}

		// The return value of either runner is ignored; the result travels in RC or RETURN_CODE.
		if (OS_NAME.compareTo(WIN_OS) == 0) {
			CREATE_WIN_PROCESS();
		}
		else {
			CALL_SYSTEM();
		}

		throw new GobackException(
			RC);
	}

	/** Starts the command through CREATEPROCESS, falling back to CALL-SYSTEM when no window status is set. */
	private final int CREATE_WIN_PROCESS()
		throws GotoException
	{
		// Any throwable from the native call is caught, not only the wrapped overflow. With a
		// window status set, the error text goes to standard error and RETURN_CODE becomes -1;
		// with none, the command is retried through CALL_SYSTEM.
		try {
			try {
				((CobolVar)Factory.call("CREATEPROCESS",null,new CobolVar[] { W_CMD.byRef(),
					WIN_STATUS.byRef(),NOWAIT_FLG.byRef() })).moveTo(RC);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

		} catch(Throwable exception) {
			EXCEPTION_OBJECT = exception;
			if (   WIN_STATUS.compareTo(ZERO) != 0  ) {
				Factory.displayUponSysErr(true, EXCEPTION_OBJECT +"",true);
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			return CALL_SYSTEM();
		}
		return 0;
	}

	/** Runs the command as a Java process in the current directory. */
	private final int CALL_SYSTEM()
		throws GotoException
	{
		// Cleared before C$CHDIR receives it by reference; its trimmed contents become the process
		// directory.
		CURR_DIR.defaultInitialize();

		try {
			RETURN_CODE.set(
			Factory.call("C$CHDIR",null,new CobolVar[] { CURR_DIR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Split a leading interpreter prefix into separate arguments
		if (Functions.lowerCase(W_CMD.sub(1,0+5)).compareTo(SH_C) == 0 ) {
			// Example: 'sh -c ls -l' becomes sh, -c and the text from the sixth character on, ' ls
			// -l'; the prefix test ignores case.
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = (String)SH.toString();
			W_CMD_ARR[1] = (String)DASH_C.toString();
			W_CMD_ARR[2] = (String)W_CMD.sub(5+1).toString();
			
		}
		else if (Functions.lowerCase(W_CMD.sub(1,0+10)).compareTo(CMD_EXE_C) == 0 ) {
			// 'cmd.exe /c dir' is split the same way, keeping the text from the eleventh character
			// on.
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = (String)CMD_EXE.toString();
			W_CMD_ARR[1] = (String)SLASH_C.toString();
			W_CMD_ARR[2] = (String)W_CMD.sub(10+1).toString();

		}
		else {
			// Without a known prefix, the whole command becomes one argument, which ProcessBuilder
			// treats as the program to run.
			W_CMD_ARR = new String[1];
			W_CMD_ARR[0] = (String)W_CMD.toString();
		}
		
		try 
		{
			// inheritIO connects the child's standard input, output and error to those of this
			// JVM.
			OBJ_PROCESS = new ProcessBuilder(W_CMD_ARR).directory(new File(CURR_DIR.toString().trim())).inheritIO().start();

			// Unless no-wait is set, blocks until the process ends and reports its exit value in
			// RC.
			if (   NOWAIT_FLG.compareTo(ONE) != 0) {
				OBJ_PROCESS.waitFor();
				
				RC.set(OBJ_PROCESS.exitValue());

			}
			
		} catch(Exception exception) {
			// A failure to start or an interrupted wait leaves -1 in RETURN_CODE and returns at
			// once.
			EXCEPTION_OBJECT = exception;

			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	/**
	 * Target for missing parameters: sets -1 in RETURN_CODE, then goback.
	 */
	private final int INVALID_PARAM()
		throws GotoException
	{
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
}
