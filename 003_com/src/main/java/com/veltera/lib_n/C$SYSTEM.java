/*
 * Runs an operating-system command taken from the first argument, controlled by optional flag bits
 * in the second, and returns the command's exit status, or -1. MAIN copies the command into W_CMD,
 * reads the upper-cased OS name and decodes the flag from 128 downward. Flag 128 forwards the
 * whole call to the client. 64 selects the command interpreter, 32, 8 and 4 pick a window status,
 * and 1 means no waiting. On Windows, CREATE_WIN_PROCESS passes the command to CREATEPROCESS and
 * falls back to CALL_SYSTEM when that throws and the window status is zero; elsewhere CALL_SYSTEM
 * starts the command with ProcessBuilder. The result leaves through GobackException carrying RC,
 * or as RETURN-CODE -1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;


public class C$SYSTEM implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[]{"C$SYSTEM","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = new byte[] { 115,115,115,114,118,118,118,117,115,119,115,121,118,114,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

	public C$SYSTEM() {

		// RETURN-CODE is the 8-byte binary result, starting at ZERO, that call returns when a
		// GobackException carries no value.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = (com.veltera.types_n.NumericVar)
				Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = (com.veltera.types_n.PicX)
				Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Records the arguments on the instance and in the shared factory data; the null it returns
	 * means main's first call binds neither LK_CMD nor LK_FLG.
	 */
	public Object[] _setCommandLineArgs (String[] args){
		FactoryData data = Factory.get();
		gArgs=args;
		data.gArgs=args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs the program as a run unit, looping when a NewRunUnitException names another program,
	 * and exits with the program's value, the StopRunException code, or 255 after logging and
	 * showing any other throwable.
	 */
	public static void main (String[] args) {
		
		Object argv[] = args;
		VelteraCall call = null;
		Logger logger;
		int exceptionType = 0;
		boolean firstTime = true;
		
		ScreenUtility.getGuiFactory();
		call = new C$SYSTEM();
		Object[] callArgs = ((C$SYSTEM) call)._setCommandLineArgs(args);
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// a new run unit restarts the loop with the program it names
		for (;;) {
			try {
				if (firstTime) {
					Version.checkVersion((com.veltera.rts.VelteraClass)call);
				}
				C$SYSTEM._preload();
				call = Factory.activeCallsPush(call, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$SYSTEM' {");
				}
				exceptionType = ((com.veltera.types_n.CobolVar) call.call(callArgs)).toint();
			} catch (com.veltera.rts_n.NewRunUnitException e) {
				Factory.activeCallsPop();
				firstTime = false;
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			} catch (com.veltera.rts.StopRunException e) {
				exceptionType = e.getExitCode();
			} catch (Throwable e) {
				com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.getCurrLog();
				if (log != null) {
					java.io.StringWriter buff = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(buff));
					log.info(buff.toString());
				}
				ErrorBox.show(e);
				exceptionType = 255;
			} finally {
				if (logger!=null) {
					logger.info("EXIT PROGRAM 'C$SYSTEM' }");
				}
			}
			Factory.stopRun(exceptionType);
			break;
		}		
		System.exit(exceptionType);
	}
	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	/**
	 * call's finally block invokes this after every call, but atProgramEnd lets programFinalize
	 * run only the first time.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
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
	 * Twenty-six bytes of working storage: NUM-PARA 0-2, W-FLG 3-7, WIN-STATUS 8-9, NOWAIT-FLG 10,
	 * signed RC 11-19, OS-NAME 20-22, FLG-INTERPRETER 23 starting at zero, and the any-length
	 * W-CMD and CURR-DIR declared at offsets 3 and 24.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(26);
	private com.veltera.types_n.NumericVar NUM_PARA = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	private com.veltera.types_n.PicX W_CMD = (com.veltera.types_n.PicX)
			Factory.getVarXAnyLength(wsMem, 3, 0, false, null, null, null, "W-CMD", false, false);
	private com.veltera.types_n.NumericVar W_FLG = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 3, 5, false, null, null, null, "W-FLG", false, 5, 0, false, false, false);
	private com.veltera.types_n.NumericVar WIN_STATUS = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 8, 2, false, null, null, null, "WIN-STATUS", false, 2, 0, false, false, false);
	private com.veltera.types_n.NumericVar NOWAIT_FLG = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 10, 1, false, null, null, null, "NOWAIT-FLG", false, 1, 0, false, false, false);
	private com.veltera.types_n.NumericVar RC = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 11, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
	private com.veltera.types_n.PicX OS_NAME = (com.veltera.types_n.PicX)
			Factory.getVarAlphanum(wsMem, 20, 3, false, null, null, null, "OS-NAME", false, false);
	private com.veltera.types_n.NumericVar FLG_INTERPRETER = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 23, 1, false, ZERO, null, null, "FLG-INTERPRETER", false, 1, 0, false, false, false);
	private com.veltera.types_n.PicX CURR_DIR = (com.veltera.types_n.PicX)
			Factory.getVarXAnyLength(wsMem, 24, 0, false, null, null, null, "CURR-DIR", false, false);
	/**
	 * The argument array handed to ProcessBuilder; CALL_SYSTEM builds it from W_CMD.
	 */
	private String[] W_CMD_ARR;
	private Process OBJ_PROCESS;
	/**
	 * LK_CMD and LK_FLG are bound by call from argv[0] and argv[1].
	 */
	public com.veltera.types_n.PicX LK_CMD;
	public com.veltera.types_n.CobolVar LK_FLG;
	public Object call(Object[] argv) {
		int stopAt = 0;


		Version.checkVersion(this);

		// Relies on fall-through: two or more arguments set LK_FLG and then LK_CMD, one argument
		// sets only LK_CMD, and none binds neither.
		switch (argv == null ? 0 : argv.length) {
		case 0: 
			break;
		default:
			LK_FLG = (com.veltera.types_n.CobolVar)argv[1];
		case 1:
			LK_CMD = (com.veltera.types_n.PicX)argv[0];
		}

		try {
			// With stopAt 4, perform can run paragraphs 1 to 4 in order, but MAIN always leaves by
			// GobackException, so the others run only when called directly.
			stopAt = 4;
			perform(1, stopAt);
		} catch (com.veltera.rts_n.GobackException e) {
			if (e.getReturnValue() != null) {
				com.veltera.types_n.CobolVar retVal = e.getReturnValue();
				return retVal;
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Each case falls through to the next paragraph unless stopAt names the one just run; a
	 * GotoException restarts the loop at its paragraph number.
	 */
	public void perform( int currPar, int stopAt ) {
		boolean moreExec=true;
		while (moreExec) {
			try {
				switch (currPar) {
				case 1:
					currPar = MAIN();
					if (stopAt == 1) {
						moreExec = false;
						break;
					}
				case 2:
					currPar = CREATE_WIN_PROCESS();
					if (stopAt == 2) {
						moreExec = false;
						break;
					}
				case 3:
					currPar = CALL_SYSTEM();
					if (stopAt == 3) {
						moreExec = false;
						break;
					}
				case 4:
					currPar = INVALID_PARAM();
					if (stopAt == 4) {
						moreExec = false;
						break;
					}
					break;
				default:
					break;
				}
				moreExec = false;
			} catch (GotoException e) {
				currPar = e.parNum;
			} catch (com.veltera.rts_n.ExitSectionException e) {
				moreExec = false;
			}
		}
	}

	static final com.veltera.types_n.PicX SH_C_PREFIX = (com.veltera.types_n.PicX)Factory.getStrLiteral("sh -c ");
	static final com.veltera.types_n.NumericVar MINUS_ONE = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(-1L, 1, 0,false);
	static final com.veltera.types_n.NumericVar SIXTEEN = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(16L, 2, 0,false);
	static final com.veltera.types_n.PicX CMD_EXE = (com.veltera.types_n.PicX)Factory.getStrLiteral("cmd.exe");
	static final com.veltera.types_n.PicX WIN_OS = (com.veltera.types_n.PicX)Factory.getStrLiteral("WIN");
	static final com.veltera.types_n.NumericVar ZERO = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(0L, 1, 0,false);
	static final com.veltera.types_n.NumericVar ONE = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(1L, 1, 0,false);
	static final com.veltera.types_n.PicX CMD_EXE_C_PREFIX = (com.veltera.types_n.PicX)Factory.getStrLiteral("cmd.exe /c ");
	static final com.veltera.types_n.NumericVar TWO = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(2L, 1, 0,false);
	static final com.veltera.types_n.PicX CMD_EXE_C = (com.veltera.types_n.PicX)Factory.getStrLiteral("cmd.exe /c");
	static final com.veltera.types_n.NumericVar FOUR = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(4L, 1, 0,false);
	static final com.veltera.types_n.NumericVar V128 = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(128L, 3, 0,false);
	static final com.veltera.types_n.NumericVar EIGHT = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(8L, 1, 0,false);
	static final com.veltera.types_n.PicX SH_C = (com.veltera.types_n.PicX)Factory.getStrLiteral("sh -c");
	static final com.veltera.types_n.PicX SH = (com.veltera.types_n.PicX)Factory.getStrLiteral("sh");
	static final com.veltera.types_n.PicX DASH_C = (com.veltera.types_n.PicX)Factory.getStrLiteral("-c");
	static final com.veltera.types_n.PicX SLASH_C = (com.veltera.types_n.PicX)Factory.getStrLiteral("/c");
	static final com.veltera.types_n.NumericVar V64 = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(64L, 2, 0,false);
	static final com.veltera.types_n.NumericVar V32 = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(32L, 2, 0,false);
	private final int MAIN()throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types_n.CobolVar[] { NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException ce) {
			throw new com.veltera.rts_n.WrapperException(ce);
		}
		// With no arguments, INVALID_PARAM sets -1 and throws GobackException, so nothing below
		// runs without a command.
		if (NUM_PARA.tolong() == ZERO.theValue.lnUnscValue) {
			INVALID_PARAM();
		}
		W_CMD.set(LK_CMD);
		RC.setZero();
		// OS-NAME holds three characters, so after C$TOUPPER a name such as "Windows 11" compares
		// as "WIN".
		OS_NAME.set(System.getProperty("os.name"));
		try {
			RETURN_CODE.set(Factory.call("C$TOUPPER",null,new com.veltera.types_n.CobolVar[] { OS_NAME.byRef() }));
		} catch (com.veltera.rts.CallOverflowException ce) {
			throw new com.veltera.rts_n.WrapperException(ce);
		}
		WIN_STATUS.set(0L);
		// The flag is read only when a second argument was passed; otherwise it is zero, which
		// means wait and use no window status.
		if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
			W_FLG.set(LK_FLG.toint());
		} else {
			ZERO.moveTo(W_FLG);
		}
		// the flag value is a sum of bits, decoded from the highest one down
		if (W_FLG.tolong() >= V128.theValue.lnUnscValue) {
			// 128: run the command on the client
			W_FLG.subFromMe(128L);
			try {
				((com.veltera.types_n.CobolVar)Factory.clientCall("C$SYSTEM",new com.veltera.types_n.CobolVar[] { W_CMD.byRef(), W_FLG.byRef() })).moveTo(RC);
			} catch (com.veltera.rts.CallOverflowException ce) {
				throw new com.veltera.rts_n.WrapperException(ce);
			}
			throw new com.veltera.rts_n.GobackException(RC);
		}
		if (W_FLG.tolong() >= V64.theValue.lnUnscValue) {
			// 64: run the command through the command interpreter
			FLG_INTERPRETER.set(1L);
			W_FLG.subFromMe(64L);
		}
		// On Windows the "cmd.exe /c " prefix is added only with flag 64; other systems always get
		// "sh -c " in front of the command.
		if (OS_NAME.compareTo(WIN_OS) == 0) {
			if (FLG_INTERPRETER.tolong() == ONE.theValue.lnUnscValue) {
				W_CMD.stringByte(new com.veltera.types_n.CobolVar[] { CMD_EXE_C_PREFIX, W_CMD }, new com.veltera.types_n.CobolVar[] { null, null }, 
						new boolean[] { false, false }, null, false);
			}
		} else {
			W_CMD.stringByte(new com.veltera.types_n.CobolVar[] { SH_C_PREFIX, W_CMD }, new com.veltera.types_n.CobolVar[] { null, null }, 
					new boolean[] { false, false }, null, false);
		}
		// Each of 32, 8 and 4 overwrites WIN_STATUS, so the lowest one set wins. For example, flag
		// 69 (64+4+1) sets FLG_INTERPRETER to 1 and leaves 5, skips 32, 16 and 8, then sets
		// WIN_STATUS to 4 and leaves 1, which sets NOWAIT_FLG.
		if (W_FLG.tolong() >= V32.theValue.lnUnscValue) {
			WIN_STATUS.set(32L);
			W_FLG.subFromMe(32L);
		}
		// Bits 16 and 2 are removed with no effect, so they do not disturb the final test for 1.
		if (W_FLG.tolong() >= SIXTEEN.theValue.lnUnscValue) {
			W_FLG.subFromMe(16L);
		}
		if (W_FLG.tolong() >= EIGHT.theValue.lnUnscValue) {
			WIN_STATUS.set(8L);
			W_FLG.subFromMe(8L);
		}
		if (W_FLG.tolong() >= FOUR.theValue.lnUnscValue) {
			WIN_STATUS.set(4L);
			W_FLG.subFromMe(4L);
		}
		if (W_FLG.tolong() >= TWO.theValue.lnUnscValue) {
			W_FLG.subFromMe(2L);
		}
		// 1: do not wait for the process to end
		if (W_FLG.tolong() == ONE.theValue.lnUnscValue) {
			NOWAIT_FLG.set(1L);
		} else {
			NOWAIT_FLG.set(0L);
		}
		// Each branch stores the exit status in RC; in no-wait mode RC keeps the zero set at the
		// start.
		if (OS_NAME.compareTo(WIN_OS) == 0) {
			CREATE_WIN_PROCESS();
		} else {
			CALL_SYSTEM();
		}
		throw new com.veltera.rts_n.GobackException(RC);
	}

	/**
	 * Hands the command, window status and no-wait flag to CREATEPROCESS and moves its result into
	 * RC; the outer catch takes any throwable, including a wrapped CallOverflowException.
	 */
	private final int CREATE_WIN_PROCESS()throws GotoException {
		try {
			try {
				((com.veltera.types_n.CobolVar)Factory.call("CREATEPROCESS",null,new com.veltera.types_n.CobolVar[] { W_CMD.byRef(), WIN_STATUS.byRef(), NOWAIT_FLG.byRef() })).moveTo(RC);
			} catch (com.veltera.rts.CallOverflowException ce) {
				throw new com.veltera.rts_n.WrapperException(ce);
			}
		} catch (Throwable e ) {
			EXCEPTION_OBJECT = e;
			// With a window status set, the error is written to the system error stream and the
			// program returns -1.
			if (WIN_STATUS.tolong() != ZERO.theValue.lnUnscValue) {
				Factory.displayUponSysErr( true, ""+ EXCEPTION_OBJECT , true);
				RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts_n.GobackException.go;
			} else {
				// without a window state, fall back to a plain process
				CALL_SYSTEM();
			}
		}
		return 0;
	}

	private final int CALL_SYSTEM()throws GotoException {
		// CURR_DIR is cleared before C$CHDIR fills it by reference; its trimmed value becomes the
		// child process's working directory.
		CURR_DIR.defaultInitialize();
		try {
			RETURN_CODE.set(Factory.call("C$CHDIR",null,new com.veltera.types_n.CobolVar[] { CURR_DIR.byRef() }));
		} catch (com.veltera.rts.CallOverflowException ce) {
			throw new com.veltera.rts_n.WrapperException(ce);
		}
		// a leading interpreter prefix becomes separate process arguments
		if (Functions.lowerCase(W_CMD.sub(1, 5)).compareTo(SH_C) == 0) {
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = SH.toString();
			W_CMD_ARR[1] = DASH_C.toString();
			W_CMD_ARR[2] = W_CMD.sub(6).toString();
		} else if (Functions.lowerCase(W_CMD.sub(1, 10)).compareTo(CMD_EXE_C) == 0) {
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = CMD_EXE.toString();
			W_CMD_ARR[1] = SLASH_C.toString();
			W_CMD_ARR[2] = W_CMD.sub(11).toString();
		} else {
			W_CMD_ARR = new String[1];
			W_CMD_ARR[0] = W_CMD.toString();
		}
		try {
			// inheritIO gives the child this process's standard input, output and error; without
			// the no-wait flag the method waits and stores the exit value in RC.
			OBJ_PROCESS = new ProcessBuilder(W_CMD_ARR).directory(new java.io.File(CURR_DIR.toString().trim())).inheritIO().start();
			if (NOWAIT_FLG.tolong() != ONE.theValue.lnUnscValue) {
				OBJ_PROCESS.waitFor();
				RC.set(OBJ_PROCESS.exitValue());
			}
			return 0;
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts_n.GobackException.go;
		}
	}

	/**
	 * Reached from MAIN with no arguments and as paragraph 4; it always returns -1 through
	 * GobackException.
	 */
	private final int INVALID_PARAM()throws GotoException {
		RETURN_CODE.set(MINUS_ONE);
		throw com.veltera.rts_n.GobackException.go;
	}
}
