/*
 * Closes a Windows registry key handle that the caller passes as its single argument, and returns
 * the status from RegCloseKey as the program's value. call stores the argument and runs paragraphs
 * 1 to 5 through perform, but MAIN always ends by throwing GobackException, so the later
 * paragraphs run only when MAIN calls them. MAIN first checks the operating system and the
 * argument count, then sets the dll_convention environment variable to 1 for the native call, and
 * afterwards restores or removes it. The fields work like working storage and keep their values
 * between calls on the same instance.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_CLOSE_KEY implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = { "REG_CLOSE_KEY", "-oe",
			"-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj", };
	private static byte[] $classUID$ = new byte[] { 118, 118, 115, 116, 118, 118,
			115, 113, 118, 115, 115, 113, 115, 116, 118, 116, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
			115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115,
			112, 115, 113, 115, 112, 115, 113, };
	private boolean atProgramEnd;
	private byte[] returnCodeBytes;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusBytes;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] systemInformationBytes = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
			systemInformationBytes, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);
	/**
	 * OPERATING-SYSTEM shares the first 10 bytes of SYSTEM-INFORMATION, so every OS literal it is
	 * compared with is at most ten characters long.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
			SYSTEM_INFORMATION, 0, 10, false, null, null, null,
			"OPERATING-SYSTEM", false, false);
	private byte[] numParaBytes = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(numParaBytes, 0,
			2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false,
			false);
	private byte[] statusCodeBytes = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(statusCodeBytes, 0, 4,
			false, null, null, null, "STATUS-CODE", false, 9, 0, false, false,
			false);
	/**
	 * Holds the saved dll_convention value, only one digit wide.
	 */
	private byte[] oriDllConvBytes = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(oriDllConvBytes,
			0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false,
			false, false);
	/**
	 * Starts at zero and becomes 1 when dll_convention could not be read, which tells
	 * BACKUP_DLL_CONVENTION to remove the variable rather than restore it.
	 */
	private byte[] unsetDllConvBytes = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(
			unsetDllConvBytes, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV",
			false, 1, 0, false, false, false);
	/**
	 * Eight bytes and 18 digits, wide enough for the caller's handle, which is passed by value to
	 * RegCloseKey.
	 */
	private byte[] openKeyHandleBytes = Factory.getMem(8);
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(
			openKeyHandleBytes, 0, 8, false, null, null, null,
			"OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
	public CobolVar LK_OPEN_KEY_HANDLE;
	final static PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	final static PicX DLL_CONVENTION = Factory
			.getStrLiteral("dll_convention");
	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	final static PicX ONE_TEXT = Factory.getStrLiteral("1");
	final static PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs as a standalone run unit, and loops only so that a NewRunUnitException can replace the
	 * program being run.
	 */
	public static void main(String[] _args) {
		Object[] _argv = _args;
		ScreenUtility.getGuiFactory();
		int _clientCount = 0;
		VelteraCall _call = (VelteraCall) new REG_CLOSE_KEY();
		// set command line arguments
		Object[] _arguments = ((REG_CLOSE_KEY) _call)
				._setCommandLineArgs(_args);
		Logger _logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			int _exitCode;
			try {
				// The version check runs only on the first pass, because _clientCount goes from 0
				// to 1 here.
				if (_clientCount++ == 0)
					Version.checkVersion((VelteraClass) _call);
				_preload();
				_call = Factory.activeCallsPush(_call, _argv);
				if (_logger != null)
					_logger.info("ENTER PROGRAM 'REG_CLOSE_KEY' {");
				CobolVar _retval = (CobolVar) _call.call(_arguments);
				_exitCode = _retval.toint();
			} catch (NewRunUnitException _e) {
				Factory.activeCallsPop();
				_call = _e.call;
				_arguments = _e.argv;
				_argv = _arguments;
				continue;
			} catch (StopRunException _e) {
				_exitCode = _e.getExitCode();
			} catch (Throwable _e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					_e.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(_e);
				_exitCode = 255;
			} finally {
				if (_logger != null)
					_logger.info("EXIT PROGRAM 'REG_CLOSE_KEY' }");
			}
			Factory.stopRun(_exitCode);
			System.exit(_exitCode);
		}
	}

	public Object[] _setCommandLineArgs(String[] args) {
		Factory _factory = Factory.get();
		gArgs = args;
		_factory.gArgs = args;
		return null;
	}

	/**
	 * RETURN-CODE is an 8-byte binary starting at zero, and TRANSACTION-STATUS is two characters.
	 */
	public REG_CLOSE_KEY() {
		atProgramEnd = true;
		ScrFactory.getGUIEnviroment().setProgName("REG_CLOSE_KEY");
		returnCodeBytes = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeBytes, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		transactionStatusBytes = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				transactionStatusBytes, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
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
	 * The atProgramEnd flag makes programFinalize run once per instance, even though call invokes
	 * this after every call.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] _args) {
		Version.checkVersion(this);
		// A non-empty array falls through from default into case 0, so only _args[0] is used and
		// any extra arguments are ignored. With null or an empty array, LK_OPEN_KEY_HANDLE keeps
		// whatever it held before.
		switch (_args == null ? 0 : _args.length) {
		default:
			LK_OPEN_KEY_HANDLE = (CobolVar) _args[0];
		case 0:
			;
		}
		// A GobackException that carries a value, such as STATUS-CODE from MAIN, returns that
		// value. Otherwise RETURN-CODE is returned, which the rejecting paragraphs set to -1.
		try {
			perform(1, 5);
		} catch (GobackException p) {
			if (p.getReturnValue() != null) {
				return p.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * The cases fall through, so a range runs its paragraphs in a row: perform(1, 5) would run 1
	 * through 5 unless one of them throws. A GotoException restarts at its paragraph number, and
	 * ExitSectionException ends the range.
	 */
	public void perform(int _start, int _end) {
		boolean _continue = true;
		while (_continue)
			try {
				switch (_start) {
				case 1:
					_start = MAIN();
					if (_end == 1) {
						_continue = false;
						break;
					}
				case 2:
					_start = CONTROLLA_AMBIENTE();
					if (_end == 2) {
						_continue = false;
						break;
					}
				case 3:
					_start = CHECK_NUMPARA();
					if (_end == 3) {
						_continue = false;
						break;
					}
				case 4:
					_start = SET_DLL_CONVENTION();
					if (_end == 4) {
						_continue = false;
						break;
					}
				case 5:
					_start = BACKUP_DLL_CONVENTION();
					if (_end == 5) {
						_continue = false;
						break;
					}
				default:
					_start = -1;
					_continue = false;
				}
			} catch (GotoException p) {
				_start = p.parNum;
			} catch (ExitSectionException p) {
				_start = -1;
				_continue = false;
			}
	}

	/**
	 * The environment check comes first so that a missing argument ends the call before
	 * LK_OPEN_KEY_HANDLE is read.
	 */
	private final int MAIN() throws GotoException {
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		SET_DLL_CONVENTION();
		//BEGIN Call RegCloseKey
		try {
			((CobolVar) Factory
					.call(
							"RegCloseKey",
							null,
							new CobolVar[] { (CobolVar) OPEN_KEY_HANDLE
									.byVal() })).moveTo(STATUS_CODE);
		} catch (CallOverflowException _e) {
			// If the first call overflows, ADVAPI32.DLL is called to load it and RegCloseKey is
			// tried once more. A second failure is wrapped and thrown.
			EXCEPTION_OBJECT = _e;
			// load ADVAPI32.DLL and retry the call
			try {
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
			} catch (CallOverflowException _e1) {
				throw new WrapperException(_e1);
			}
			//BEGIN Call RegCloseKey
			try {
				((CobolVar) Factory
						.call(
								"RegCloseKey",
								null,
								new CobolVar[] { (CobolVar) OPEN_KEY_HANDLE
										.byVal() })).moveTo(STATUS_CODE);
			} catch (CallOverflowException _e1) {
				throw new WrapperException(_e1);
			}
		}
		//END Call RegCloseKey
		BACKUP_DLL_CONVENTION();
		//goback STATUS-CODE
		throw new GobackException(STATUS_CODE);
		// END MAIN
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// The system information is read again on each call, because the result depends only on
		// the first ten characters.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Each literal is a leading part of a Windows name cut to ten characters, so "Windows Vi"
		// stands for a name that starts that way and "Windows 8." is checked apart from "Windows
		// 8".
		if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)
				&& (OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0)) {
			// On an OS that does not match, the caller gets -1 and the registry is never touched.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else {
			//perform CHECK-NUMPARA
			CHECK_NUMPARA();
			return 0;
		}
		// END CONTROLLA-AMBIENTE
	}

	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// The C$NARG result goes into RETURN-CODE, and the argument count lands in NUM-PARA, a
			// two-byte binary.
			RETURN_CODE.set(Factory.call("C$NARG", null,
					new CobolVar[] { (CobolVar) NUM_PARA.byRef() }));
		} catch (CallOverflowException _e) {
			throw new WrapperException(_e);
		}
		// ONE's unscaled value is 1, so this rejects a call with no arguments and returns -1.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else
			return 0;
		//end CHECK-NUMPARA
	}

	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// Saves the current dll_convention value so BACKUP_DLL_CONVENTION can put it back. If
			// reading it throws AcceptException, the unset flag is raised.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),
					true));
		} catch (AcceptException _e) {
			EXCEPTION_OBJECT = _e;
			UNSET_DLL_CONV.set(1L);
		}
		// Sets dll_convention to "1" for the duration of the native call.
		Factory.setEnv(new String[] { DLL_CONVENTION.toString() },
				new String[] { ONE_TEXT.toString() });
		return 0;
		// END SET-DLL-CONVENTION
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// When the variable could not be read beforehand, C$UNSET removes it instead of writing a
		// value back.
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { DLL_CONVENTION.byVal(), }));
			} catch (CallOverflowException _e) {
				throw new WrapperException(_e);
			}
		} else
			Factory.setEnv(new String[] { DLL_CONVENTION.toString() },
					new String[] { ORI_DLL_CONV.toString() });
		return 0;
		// end BACKUP-DLL-CONVENTION
	}
}
