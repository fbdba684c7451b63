/*
 * Routes a request, made of an operation code and a data block, to one of several external
 * programs, choosing by argument count, the block's size, the run environment, the
 * operating-system name and the operation code. `main` runs the class standalone, `call` binds the
 * linkage arguments and runs `perform(1,1)`, and `perform` dispatches to `MAIN`. `MAIN` always
 * ends by throwing a `GobackException`, which `call` turns into its return value. Working fields
 * are instance state, so `MULTI_API` keeps its last value from one call to the next on the same
 * instance.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;

public class C$OPENSAVEBOX implements com.veltera.rts.IsResident,
		com.veltera.rts.VelteraCall,
		com.veltera.rts.VelteraClass {
	String[] gArgs;
	/**
	 * Stores the arguments both locally and in the shared `Factory` instance. It returns null, so
	 * a command-line start calls `call(null)` and no linkage item is bound.
	 */
	public Object[] _setCommandLineArgs(String[] args) 
	{
		gArgs=args;
		Factory.get().gArgs=args;
		return null;
	}
	public static void _preload()
	{
		Factory.preload();
	}
	/**
	 * Runs the program as a top-level run unit and exits the JVM with the exit code it produces.
	 */
	public static void main(String args[])
	{
		Logger logger;
		int exitCode = 0;
		Object[] xArgv = args;
		boolean firstLoop = true;

		ScreenUtility.getGuiFactory();
		VelteraCall xCall = new C$OPENSAVEBOX();
		Object[] xParm = ((C$OPENSAVEBOX)xCall)._setCommandLineArgs( args );

		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// Loops only so a `NewRunUnitException` can restart execution with another program. Every
		// other outcome breaks out.
		while (true)
		{
			try
			{
				// The version check runs only for the first program, not for programs started as
				// new run units.
				if (firstLoop)
				{
					com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)xCall);
				}
				_preload();
				xCall = Factory.activeCallsPush(xCall, xArgv);
				if (logger!=null)
				{
				    logger.info("ENTER PROGRAM 'C$OPENSAVEBOX' {");
				}
				// The object returned by `call` is cast to `CobolVar`, and its integer value
				// becomes the process exit code.
				exitCode = ((com.veltera.types.CobolVar)xCall.call(xParm)).toint();
				break;
			}
			catch (com.veltera.rts.NewRunUnitException lNewRunUnit)
			{
				// Pops the frame pushed for the program being replaced before switching to the new
				// run unit's call object and arguments.
				Factory.activeCallsPop();
				xCall = lNewRunUnit.call;
				// The new run unit's `argv` serves both as the call parameters and as the
				// arguments recorded by `activeCallsPush`.
				xParm = xArgv = lNewRunUnit.argv;
				firstLoop = false;
				continue;
			}
			catch (com.veltera.rts.StopRunException lStopRun)
			{
				exitCode = lStopRun.getExitCode();
				break;
			}
			catch (Throwable e)
			{
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog!=null)
				{
					java.io.StringWriter sw = new java.io.StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				exitCode = 255;
				break;
			}
			finally
			{
				// Runs on every iteration, including each restart for a new run unit, so one exit
				// line is logged per program entered.
				if (logger!=null)
				{				
					logger.info("EXIT PROGRAM 'C$OPENSAVEBOX' }");
				}
			}
		}
		// Lets the runtime finish the run unit before the JVM is terminated.
		com.veltera.rts.Factory.stopRun( exitCode );
		System.exit(exitCode);
	}//End of main

	public int velteraVersion()
	{
		return 1145;
	}

	public int velteraRequired()
	{
		return 1142;
	}

	private boolean atProgramEnd = true;

	private void programFinalize()
	{
	}

	/**
	 * The `atProgramEnd` guard makes `programFinalize` run at most once per instance, even if
	 * `finalize` is invoked again.
	 */
	public void finalize()
	{
		if( atProgramEnd ) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	//
	// Static data
	//


	public static final String[] $comp_flags$ = { // Compiler directives
		"C$OPENSAVEBOX",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-g",
		"-jj"
	};

	private static byte[] $classUID$ = {
		115,112,115,114,115,116,115,118,115,120,118,113,118,113,115,115,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
		115,112,115,113
	};

	/**
	 * `NUM_ZERO` is static, so it is initialised before this instance field even though it is
	 * declared further down.
	 */
	private byte[] RETURN_CODE_MEM = Factory.getMem(8); // S9(18) binary
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);

	private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2); // X(2)
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

	// Exception(s)
	private Throwable EXCEPTION_OBJECT;

	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68); // X(68)
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);

	/**
	 * Overlays the first 10 bytes of `SYSTEM_INFORMATION`, so the operating-system literals
	 * compared against it are at most ten characters long.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);

	private RuntimeImpl OBJ_RUNTIMEIMPL;

	private byte[] OP_CODE_MEM = Factory.getMem(1); // 9(1)
	private NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM,0,1,false,null,null,null,"OP-CODE",false,1,0,false,false,false);

	private byte[] NARG_MEM = Factory.getMem(3); // 9(3)
	private NumericVar NARG = Factory.getVarDisplayAcu(NARG_MEM,0,3,false,null,null,null,"NARG",false,3,0,false,false,false);

	private byte[] PSIZE_MEM = Factory.getMem(5); // 9(5)
	private NumericVar PSIZE = Factory.getVarDisplayAcu(PSIZE_MEM,0,5,false,null,null,null,"PSIZE",false,5,0,false,false,false);

	private byte[] RUNENV_MEM = Factory.getMem(2); // 9(2)
	private NumericVar RUNENV = Factory.getVarDisplayAcu(RUNENV_MEM,0,2,false,null,null,null,"RUNENV",false,2,0,false,false,false);

	/**
	 * Holds `L` or `I` depending on which program family the last operation codes 2, 3, 5, 8 or 4,
	 * 6 selected; operation code 7 reuses that choice.
	 */
	private byte[] MULTI_API_MEM = Factory.getMem(1); // X(1)
	private PicX MULTI_API = Factory.getVarAlphanum(MULTI_API_MEM,0,1,false,null,null,null,"MULTI-API",false,false);

	private byte[] EXIT_CODE_MEM = Factory.getMem(9); // S9(9)
	private NumericVar EXIT_CODE = Factory.getVarDisplayAcu(EXIT_CODE_MEM,0,9,false,null,null,null,"EXIT-CODE",false,9,0,true,false,false);

	// REF
	public CobolVar LK_OP_CODE;

	/**
	 * Starts with no memory. `call` attaches the caller's item through `link`, and 2236 bytes is
	 * the largest block size `MAIN` accepts.
	 */
	public byte[] LK_OPENSAVE_DATA$0 = null; // X(2236)
	public PicX LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0,0,2236,false,null,null,null,"LK-OPENSAVE-DATA",false,false);

	static final PicX STR_WINDOWS = Factory.getStrLiteral("WINDOWS");

	static final NumericVar NUM_MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

	static final PicX STR_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");

	static final PicX STR_WINDOWS_SE = Factory.getStrLiteral("Windows Se");

	static final PicX STR_WINDOWS_7 = Factory.getStrLiteral("Windows 7");

	static final NumericVar NUM_1120 = Factory.getNumLiteral(1120L, 4, 0, false);

	static final PicX STR_WINDOWS_NT = Factory.getStrLiteral("Windows NT");

	static final PicX STR_WINDOWS_8 = Factory.getStrLiteral("Windows 8");

	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	static final PicX STR_WINDOWS_20 = Factory.getStrLiteral("Windows 20");

	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);

	static final PicX STR_WINDOWS_98 = Factory.getStrLiteral("Windows 98");

	static final PicX STR_WINDOWS_10 = Factory.getStrLiteral("Windows 10");

	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);

	static final PicX STR_WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	static final PicX STR_WINDOWS_11 = Factory.getStrLiteral("Windows 11");

	static final PicX STR_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

	static final PicX STR_L = Factory.getStrLiteral("L");

	static final PicX STR_I = Factory.getStrLiteral("I");

	static final PicX STR_WINDOWS_ME = Factory.getStrLiteral("Windows Me");

	static final PicX STR_WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	public C$OPENSAVEBOX() {
	}

	/**
	 * Runs paragraphs starting at `from`. A `GotoException` restarts the dispatch at its target
	 * paragraph, while an exit-section or an unknown paragraph number ends the loop.
	 */
	public void perform(int from,int through) {
		boolean running = true;
		while (running) {
			try {
				switch (from) {
				case 1:
					from = MAIN();
					break;
				}
				running = false;
			} catch (GotoException lGoto) {
				// jump to the target paragraph and keep going
				from = lGoto.parNum;
			} catch (ExitSectionException lExit) {
				running = false;
			}
		}
	}

	/**
	 * Binds the linkage items and runs `MAIN`. A goback carrying a value returns that value;
	 * otherwise `RETURN_CODE` is returned.
	 */
	public Object call(Object[] lCallArgs) {
		com.veltera.rts.Version.checkVersion(this);

		switch( (lCallArgs==null) ? 0 : lCallArgs.length )
		{
		case 0:
			break;
		// With two or more arguments, the second is linked as the data block, then control falls
		// through so the first also becomes `LK_OP_CODE`. With exactly one argument, only the
		// operation code is bound.
		default:
			LK_OPENSAVE_DATA.link((CobolVar)lCallArgs[1]);
		case 1:
			LK_OP_CODE = (CobolVar)lCallArgs[0];
		}
		try {
			perform(1,1);
		} catch( GobackException ex ) {
			if( ex.getReturnValue() != null ) {
				CobolVar ret = ex.getReturnValue();
				return ret;
			}
		} catch( Throwable ex ) {
			throw ex;
		}
		return RETURN_CODE;
	}

	//
	// PROCEDURE DIVISION: MAIN
	//
	private final int MAIN() throws GotoException {
		try {
			// C$NARG fills `NARG` by reference; its own return value goes into `RETURN_CODE`.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NARG.byRef(), }));
		} catch( CallOverflowException lCEx ) {
			throw new WrapperException(lCEx);
		}
		// With no arguments the result is -1. Operation code 1 then returns 1 before the
		// second-argument and size checks, so it needs only one argument.
		if (NARG.tolong()<NUM_ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		OP_CODE.set(LK_OP_CODE);
		if (OP_CODE.tolong()==NUM_ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_ONE);
			throw GobackException.go;
		}
		if (NARG.tolong()<NUM_TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		// The result of C$PARAMSIZE for the value 2 is stored in `PSIZE`. Every later call passes
		// `LK_OPENSAVE_DATA.sub(1, PSIZE)`, that is, only the first `PSIZE` bytes of the block.
		try {
			((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] { NUM_TWO.byVal(), })).moveTo(PSIZE);
		} catch( CallOverflowException lCEx ) {
			throw new WrapperException(lCEx);
		}
		// Blocks shorter than 1120 bytes are rejected with -1. For example, a `PSIZE` of 1000
		// returns -1 before any routing happens.
		if (PSIZE.theValue.lnUnscValue<NUM_1120.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		OBJ_RUNTIMEIMPL=new RuntimeImpl();
		// When this runtime property reads false (true is passed as the second argument),
		// J$OPENSAVEBOX handles the request and its result is returned at once.
		if (!OBJ_RUNTIMEIMPL.getProperty("veltera.m25616",true)) {
			try {
				((CobolVar)Factory.call("J$OPENSAVEBOX",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
			} catch( CallOverflowException lCEx ) {
				throw new WrapperException(lCEx);
			}
			throw new GobackException(EXIT_CODE);
		}
		OBJ_RUNTIMEIMPL=null;
		try {
			((CobolVar)Factory.call("C$GETRUNENV",null,null)).moveTo(RUNENV);
		} catch( CallOverflowException lCEx ) {
			throw new WrapperException(lCEx);
		}
		// Environments 1 and 9 check the operating-system name, 5 and 10 call J$OPENSAVEBOX
		// directly, and 4 forwards the same request through `clientCall`. Any other environment
		// yields -1.
		switch (RUNENV.toint()) {
		case 1:
		case 9:
			// Fills `SYSTEM_INFORMATION` so `OPERATING_SYSTEM` can be compared. If no literal
			// matches, J$OPENSAVEBOX is used.
			com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
			if (OPERATING_SYSTEM.compareTo(STR_WINDOWS_NT)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_95)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_98)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_ME)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_20)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_XP)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_VI)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_7)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_SE)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_8)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_8_DOT)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_10)==0||OPERATING_SYSTEM.compareTo(STR_WINDOWS_11)==0) {
				try {
					// Only block sizes of exactly 1120 and 2236 have routes: 1120 uses the plain
					// program names and 2236 the `_N` names. Any other size of at least 1120, such
					// as 1500, returns -1.
					switch (PSIZE.toint()) {
					case 1120:
						switch (OP_CODE.toint()) {
						case 2:
						case 3:
						case 5:
						case 8:
							Factory.cp(STR_L.getMemory(),MULTI_API.getMemory(),0);
							try {
								((CobolVar)Factory.call("OPENSAVEDIALOGS",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
							} catch( CallOverflowException lCEx ) {
								throw new WrapperException(lCEx);
							}
							break;
						case 4:
						case 6:
							Factory.cp(STR_I.getMemory(),MULTI_API.getMemory(),0);
							try {
								((CobolVar)Factory.call("IFILEDIALOGS",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
							} catch( CallOverflowException lCEx ) {
								throw new WrapperException(lCEx);
							}
							break;
						case 7:
							// Operation code 7 takes the family chosen by an earlier call on this
							// instance: `L` selects OPENSAVEDIALOGS, and any other content of
							// `MULTI_API` selects IFILEDIALOGS.
							if (MULTI_API.compareTo(STR_L)==0) {
								try {
									((CobolVar)Factory.call("OPENSAVEDIALOGS",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
								} catch( CallOverflowException lCEx ) {
									throw new WrapperException(lCEx);
								}
							}
							else {
								try {
									((CobolVar)Factory.call("IFILEDIALOGS",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
								} catch( CallOverflowException lCEx ) {
									throw new WrapperException(lCEx);
								}
							}
							break;
						}
						break;
					case 2236:
						switch (OP_CODE.toint()) {
						case 2:
						case 3:
						case 5:
						case 8:
							Factory.cp(STR_L.getMemory(),MULTI_API.getMemory(),0);
							try {
								((CobolVar)Factory.call("OPENSAVEDIALOGS_N",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
							} catch( CallOverflowException lCEx ) {
								throw new WrapperException(lCEx);
							}
							break;
						case 4:
						case 6:
							Factory.cp(STR_I.getMemory(),MULTI_API.getMemory(),0);
							try {
								((CobolVar)Factory.call("IFILEDIALOGS_N",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
							} catch( CallOverflowException lCEx ) {
								throw new WrapperException(lCEx);
							}
							break;
						case 7:
							if (MULTI_API.compareTo(STR_L)==0) {
								try {
									((CobolVar)Factory.call("OPENSAVEDIALOGS_N",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
								} catch( CallOverflowException lCEx ) {
									throw new WrapperException(lCEx);
								}
							}
							else {
								try {
									((CobolVar)Factory.call("IFILEDIALOGS_N",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
								} catch( CallOverflowException lCEx ) {
									throw new WrapperException(lCEx);
								}
							}
							break;
						}
						break;
					default:
						RETURN_CODE.set(NUM_MINUS_ONE);
						throw GobackException.go;
					}
				} catch (GobackException gex) {
					throw gex;
				} catch (Throwable tex) {
					// any failure of the native dialogs falls back to the Java dialog
					EXCEPTION_OBJECT = tex;
					try {
						((CobolVar)Factory.call("J$OPENSAVEBOX",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
					} catch( CallOverflowException lCEx ) {
						throw new WrapperException(lCEx);
					}
				}
			}
			else {
				try {
					((CobolVar)Factory.call("J$OPENSAVEBOX",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
				} catch( CallOverflowException lCEx ) {
					throw new WrapperException(lCEx);
				}
			}
			break;
		case 10:
			try {
				((CobolVar)Factory.call("J$OPENSAVEBOX",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
			} catch( CallOverflowException lCEx ) {
				throw new WrapperException(lCEx);
			}
			break;
		case 4:
			try {
				((CobolVar)Factory.clientCall("C$OPENSAVEBOX",new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
			} catch( CallOverflowException lCEx ) {
				throw new WrapperException(lCEx);
			}
			break;
		case 5:
			try {
				((CobolVar)Factory.call("J$OPENSAVEBOX",null,new CobolVar[] { OP_CODE.byRef(), LK_OPENSAVE_DATA.sub(1,(int)PSIZE.theValue.lnUnscValue).byRef(), })).moveTo(EXIT_CODE);
			} catch( CallOverflowException lCEx ) {
				throw new WrapperException(lCEx);
			}
			break;
		default:
			// An unrecognised run environment returns -1 through `EXIT_CODE`.
			EXIT_CODE.set(-1L);
		}
		// Every routed path ends here, so `EXIT_CODE` becomes the value `call` returns. Failures
		// wrapped in `WrapperException` instead pass through `perform` and `call`, and under
		// `main` they end the run with exit code 255.
		throw new GobackException(EXIT_CODE);
	}
}
