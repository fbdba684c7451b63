/*
 * Starts a Windows process for a command line through JNA's Kernel32.CreateProcess. The process
 * gets a new console, the working directory read through C$CHDIR, and a window state chosen from a
 * status code. Unless the no-wait flag is 1, the program waits for the process and returns its
 * exit code; with the flag it returns 0 at once. Both process handles are closed before returning.
 * If CreateProcess fails, RETURN_CODE is set to -1 and returned. call invokes finalize after every
 * run.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * velteRa implementation for CREATEPROCESS 
 */

public class CREATEPROCESS implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	public Object[] _setCommandLineArgs(String[] gArgs) {
		final Factory f = Factory.get();
		this.gArgs = gArgs;
		f.gArgs = gArgs;
		return null;
	}

	/**
	 * Same run-unit loop as other standalone programs: a NewRunUnitException swaps the program and
	 * arguments, and any other outcome exits through stopRun and System.exit (255 for an uncaught
	 * throwable).
	 */
	public static void main(String[] argv) {
		Object pushArgv[] = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall main_obj = new CREATEPROCESS();
		Object callArgv[] = ((CREATEPROCESS)main_obj)._setCommandLineArgs(argv);
		int _exit_code = 0;
		Logger log = LoggerFactory.get(2);
		while (true) {
			try {
				main_obj = Factory.activeCallsPush(main_obj, pushArgv);
				if (log != null) {
					log.info("ENTER PROGRAM 'CREATEPROCESS' {");
				}
				_exit_code = ((com.veltera.types.CobolVar) main_obj.call(callArgv)).toint();
			} catch (com.veltera.rts.NewRunUnitException _new_ru) {
				Factory.activeCallsPop();
				main_obj = _new_ru.call;
				callArgv = pushArgv = _new_ru.argv;
				continue;
			} catch (com.veltera.rts.StopRunException _stop_run) {
				_exit_code = _stop_run.getExitCode();
			} catch (Throwable _missed) {
				Logger _logger = LoggerFactory.getCurrLog();
				if (_logger != null) {
					StringWriter _out = new StringWriter();
					_missed.printStackTrace(new PrintWriter(_out));
					_logger.info(_out.toString());
				}
				com.veltera.rts.ErrorBox.show(_missed);
				_exit_code = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'CREATEPROCESS' }");
				}
			}
			Factory.stopRun(_exit_code);
			System.exit(_exit_code);
		}
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	
	
	public static final String[] $comp_flags$ = {
			"CREATEPROCESS",
			"-oe",
			"-sysc",
			"-b",
			"-sp="
					+ "c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;"
					+ "c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc",
			"-cghv",
			"-g",
			"-jj" };
	private static byte $classUID$[] = { 118, 115, 115, 121, 118, 118, 115, 121, 118,
			115, 115, 113, 118, 116, 115, 115, 114, 124, 115, 121, 115, 121,
			115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114,
			124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
			115, 115, 115, 113 };

	/**
	 * Holds the C$CHDIR result, or -1 when process creation fails; call returns it only when the
	 * goback carries no value.
	 */
	private byte RETURN_CODE_BYTES [] = Factory.getMem (8);

	private com.veltera.types.NumericVar RETURN_CODE =
		Factory.getVarBinary (RETURN_CODE_BYTES, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	private byte TRANSACTION_STATUS_BYTES [] = Factory.getMem (2);

	private com.veltera.types.PicX TRANSACTION_STATUS =
		Factory.getVarAlphanumPrv (TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * The JNA structures are created anew on each MAIN run, so no process or window state carries
	 * over between calls.
	 */
	private com.sun.jna.platform.win32.WinBase.STARTUPINFO STARTUPINFO;
	private com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference PROCESSINFO;
	private com.sun.jna.ptr.IntByReference RCINT;

	private byte CURR_DIR_BYTES [] = Factory.getMem (0);

	private com.veltera.types.PicX CURR_DIR =
		Factory.getVarXAnyLength (CURR_DIR_BYTES, 0, 0, false, null, null, null, "CURR-DIR", false, false);

	/**
	 * Nine-digit signed display field that receives the child's exit code, or zero in no-wait
	 * mode. It is the goback value on success.
	 */
	private byte RC_BYTES [] = Factory.getMem (9);

	private com.veltera.types.NumericVar RC =
		Factory.getVarDisplayAcu (RC_BYTES, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);


	public CREATEPROCESS () {
		;
	}

	public Object call (Object argv[]) {
		com.veltera.rts.Version.checkVersion (this);
		int numCalls = argv != null ? argv.length : 0;
		// Cases fall through. Three or more arguments link NOWAIT_FLG, WIN_STATUS and W_CMD; two
		// skip the flag; one links only the command.
		switch (numCalls) {
		case 0 :
			break;
		default :
			NOWAIT_FLG.link ((CobolVar) argv[2]);
			// fall through
		case 2 :
			WIN_STATUS.link ((CobolVar) argv[1]);
			// fall through
		case 1 :
			W_CMD.link ((CobolVar) argv[0]);
		}

		try {
			perform (1, 1);
		} catch (GobackException _goback) {;
			if (_goback.getReturnValue() != null) {
				return (CobolVar) _goback.getReturnValue();
			}
		} finally {
			// Runs after every call, whether MAIN returned or threw goback; the body is empty.
			this.finalize();
		}
		return (CobolVar) RETURN_CODE;
	}
	public void finalize() {
		}
	public void perform (int paragraph, int exitNumber) {
		boolean doNext = true;
		while (doNext) {
			try {
				switch (paragraph) {
					case 1: {
						paragraph = MAIN ();
						if (exitNumber == 1)
								doNext = false;
						break;
					}
					default: {
						doNext = false;
					}
				}
				doNext = false;
			} catch (com.veltera.rts.GotoException _go) {
				paragraph = _go.parNum;
			} catch (com.veltera.rts.ExitSectionException _exit) {
				doNext = false;
			}
		}
	}


	private final int MAIN ()
	throws
		com.veltera.rts.GotoException {
		STARTUPINFO = new com.sun.jna.platform.win32.WinBase.STARTUPINFO ();
		PROCESSINFO = new com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference ();
		RCINT = new com.sun.jna.ptr.IntByReference ();
		/*	NOTE Executes the windows command. */
		STARTUPINFO.dwFlags = ONE_LITERAL.toint ();
		STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD (1);
		{
			// Maps the status to a Win32 show command: 0 gives normal (1), 4 maximized (3), 8
			// minimized (6) and 32 hidden (0). Any other value keeps the normal state set just
			// above.
			int mb_tm_0 = WIN_STATUS.toint ();
			switch (mb_tm_0) {
				case 0:
					STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD (1);
					break;
				case 4:
					STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD (3);
					break;
				case 8:
					STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD (6);
					break;
				case 32:
					STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD (0);
					break;
			}
		}
		CURR_DIR.setSpace ();
		try {
			// CURR_DIR, cleared to spaces, is the only argument and is passed by reference. Its
			// trimmed contents become the new process's working directory.
			RETURN_CODE.set (com.veltera.rts.Factory.call ("C$CHDIR", null, new CobolVar [] {CURR_DIR.byRef ()}));
		} catch (com.veltera.rts.CallOverflowException _overflow) {
			throw new com.veltera.rts.WrapperException (_overflow);
		}
		// No application name is given, so the first token of the trimmed command line names the
		// program. Creation flag 16 is CREATE_NEW_CONSOLE. A true return means the process started
		// and PROCESSINFO holds its handles.
		if (com.sun.jna.platform.win32.Kernel32.INSTANCE.CreateProcess (null, W_CMD.toString ().trim (), null, null, false, new com.sun.jna.platform.win32.WinDef.DWORD (16), null, CURR_DIR.toString ().trim (), STARTUPINFO, PROCESSINFO))
			{
			/*	NOTE Waits for the process to end and takes its exit code, unless NOWAIT_FLG is 1. */
			if (NOWAIT_FLG.compareTo (ONE_LITERAL) != 0)
				{
				// Timeout -1 is INFINITE, so this blocks until the child exits; RCINT then
				// receives its exit code.
				com.sun.jna.platform.win32.Kernel32.INSTANCE.WaitForSingleObject (PROCESSINFO.hProcess, -1);
				com.sun.jna.platform.win32.Kernel32.INSTANCE.GetExitCodeProcess (PROCESSINFO.hProcess, RCINT);
				RC.set (RCINT.getValue ());
			} else
				RC.setZero ();
			// Closed in both branches. In no-wait mode the child keeps running after its handles
			// are released.
			com.sun.jna.platform.win32.Kernel32.INSTANCE.CloseHandle (PROCESSINFO.hProcess);
			com.sun.jna.platform.win32.Kernel32.INSTANCE.CloseHandle (PROCESSINFO.hThread);
			// call returns RC here instead of RETURN_CODE.
			throw new GobackException (RC);
		}
		// Reached only when CreateProcess returns false.
		RETURN_CODE.set (MINUS_ONE_LITERAL);
		throw GobackException.go;
	}

	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1,
			0, false);

	static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0,
			false);

	static final NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L,
			1, 0, false);

	/**
	 * The three parameters start with no backing bytes and read the caller's data only after call
	 * links them.
	 */
	public byte[] W_CMD$0 = null;

	public com.veltera.types.PicX W_CMD =
		Factory.getVarXAnyLength (W_CMD$0, 0, 0, false, null, null, null, "W-CMD", false, false);

	public byte[] WIN_STATUS$0 = null;

	public com.veltera.types.NumericVar WIN_STATUS =
		Factory.getVarDisplayAcu (WIN_STATUS$0, 0, 2, false, null, null, null, "WIN-STATUS", false, 2, 0, false, false, false);

	public byte[] NOWAIT_FLG$0 = null;

	public com.veltera.types.NumericVar NOWAIT_FLG =
		Factory.getVarDisplayAcu (NOWAIT_FLG$0, 0, 1, false, null, null, null, "NOWAIT-FLG", false, 1, 0, false, false, false);

}
