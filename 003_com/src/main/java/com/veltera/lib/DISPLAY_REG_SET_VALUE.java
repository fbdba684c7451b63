/*
 * Forwards an open key handle, a value and an optional subkey name to the client-side routine
 * REG_SET_VALUE, and hands its status back to the caller. A caller invokes call, which stores the
 * arguments in the LK_ fields and runs perform from section 1. There MAIN first has CHECK_NUMPARA
 * count the passed parameters through C$NARG, rejects fewer than two with -1, and then picks the
 * two- or three-argument client call. MAIN always ends by throwing GobackException, which perform
 * lets through to call, so the value it carries, or else RETURN_CODE, becomes the result. The
 * dll_convention sections save, set and restore one runtime environment setting through the shared
 * ORI_DLL_CONV and UNSET_DLL_CONV, so SET_DLL_CONVENTION has to run before BACKUP_DLL_CONVENTION.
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

public class DISPLAY_REG_SET_VALUE implements IsInitial, VelteraCall, VelteraClass {
	public static final String[] $comp_flags$ = {"DISPLAY_REG_SET_VALUE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {115,116,115,120,115,121,115,116,115,118,118,115,115,114,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	String[] gArgs;
	/**
	 * Guards finalize so that programFinalize runs at most once, since nothing shown sets this
	 * back to true.
	 */
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * 68-byte buffer filled by CONTROLLA_AMBIENTE; OPERATING_SYSTEM overlays only its first 10
	 * bytes.
	 */
	private byte[] SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_BYTES = Factory.getMem(2);
	/**
	 * Parameter count written by C$NARG through byRef; it drives both the at-least-two check and
	 * the choice between the two- and three-argument client calls.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_BYTES = Factory.getMem(4);
	/**
	 * Receives the REG_SET_VALUE result and is the value MAIN's goback carries back to the caller.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_BYTES = Factory.getMem(1);
	/**
	 * Single display digit holding the dll_convention value read before it is overwritten with 1.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_BYTES = Factory.getMem(1);
	/**
	 * Starts at ZERO and becomes 1 only when reading dll_convention fails, which tells
	 * BACKUP_DLL_CONVENTION to unset the setting instead of restoring a value.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * These hold the caller's argument objects; call does not clear them, so a shorter argument
	 * list leaves the earlier references in place.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_TO_SET;
	public CobolVar LK_SUBKEY_NAME;
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX OS_WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX OS_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	public DISPLAY_REG_SET_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE");
		RETURN_CODE_BYTES = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Returns null, and main passes that null to call as its argument array, so a standalone run
	 * takes the zero-argument branch.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Runs the class as its own run unit and ends the JVM with the program's return code.
	 */
	public static void main(String[] args) {
		Object[] argv = args;
		int run_loop = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new DISPLAY_REG_SET_VALUE();
		Object[] constructorArgs = ((DISPLAY_REG_SET_VALUE)call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean call_notpushed = true;
		do {
			int return_code = 0;
			try {
				if (call_notpushed) {
					Version.checkVersion((VelteraClass)call);
				}
				call_notpushed = false;
				_preload();
				// The instance returned by the push is the one actually called, so call is
				// reassigned here.
				call = Factory.activeCallsPush(call, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE' {");
				}
				return_code = ((CobolVar)call.call(constructorArgs)).toint();
			} catch (NewRunUnitException nru) {
				Factory.activeCallsPop();
				call = nru.call;
				argv = nru.argv;
				constructorArgs = nru.argv;
				continue;
			} catch (StopRunException e) {
				return_code = e.getExitCode();
			} catch (Throwable e) {
				Logger runLog = LoggerFactory.getCurrLog();
				if (runLog != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					runLog.info(sw.toString());
				}
				ErrorBox.show(e);
				// Any other failure is logged with its stack trace, shown in an error box and
				// turned into exit code 255.
				return_code = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE' }");
				}
			}
			// Because System.exit ends the JVM, the loop repeats only through the continue in the
			// new-run-unit handler.
			Factory.stopRun(return_code);
			System.exit(return_code);
		} while (true);
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	private void programFinalize() {
	}
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// The cases fall through, so three or more arguments set all three LK_ fields (extra ones
		// are ignored), and two set only the value and the handle.
		switch (argv == null ? 0 : argv.length) {
		default:
		case 3:
			LK_SUBKEY_NAME = (CobolVar)argv[2];
		case 2:
			LK_VALUE_TO_SET = (CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
		case 0:
		}
		try {
			perform(1, 5);
		} catch (GobackException e_goback) {
			// A goback with no carried value falls through to return RETURN_CODE, which is how the
			// -1 set by CHECK_NUMPARA reaches the caller.
			if (e_goback.getReturnValue() != null) {
				return e_goback.getReturnValue();
			}
		} finally {
			// Runs even when a goback or other exception leaves perform.
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Each case falls through to the next, so sections run in order from startSec until endingSec
	 * or section 5. For example, perform(2, 3) runs CONTROLLA_AMBIENTE then CHECK_NUMPARA and
	 * stops.
	 */
	public void perform(int startSec, int endingSec) {
		boolean loop = true;
		while (loop) {
			try {
				switch (startSec) {
				case 1:
					startSec = MAIN();
					if (endingSec == 1) {
						loop = false;
						break;
					}
				case 2:
					startSec = CONTROLLA_AMBIENTE();
					if (endingSec == 2) {
						loop = false;
						break;
					}
				case 3:
					startSec = CHECK_NUMPARA();
					if (endingSec == 3) {
						loop = false;
						break;
					}
				case 4:
					startSec = SET_DLL_CONVENTION();
					if (endingSec == 4) {
						loop = false;
						break;
					}
				case 5:
					startSec = BACKUP_DLL_CONVENTION();
					if (endingSec == 5) {
						loop = false;
						break;
					}
				default:
					loop = false;
				}
			} catch (GotoException e) {
				// A GOTO restarts the switch at the requested section; an exit-section request
				// ends the whole perform.
				startSec = e.parNum;
			} catch (ExitSectionException e) {
				loop = false;
			}
		}
	}

	/*
      * Calls REG_SET_VALUE on the client, with the subkey name only when three parameters were passed
      */
	private final int MAIN() throws GotoException {

		this.CHECK_NUMPARA();

		// The count comes from C$NARG, not from the length of the argv array given to call.
		if (NUM_PARA.tolong() == THREE.theValue.lnUnscValue) {
			{
				try {
					((CobolVar)Factory.clientCall("REG_SET_VALUE", new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET,LK_SUBKEY_NAME})).moveTo(STATUS_CODE);
				} catch (CallOverflowException e) {
					// CallOverflowException is wrapped so it can leave this method, which declares
					// only GotoException.
					throw new WrapperException(e);
				}
			}
		} else {
			{
				try {
					((CobolVar)Factory.clientCall("REG_SET_VALUE", new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET})).moveTo(STATUS_CODE);
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
			}
		}

		// MAIN never returns normally; the goback carries STATUS_CODE as the program's result, so
		// perform never reaches the later sections from here.
		throw new GobackException(STATUS_CODE);

	}

	/*
      * Returns -1 unless the operating system name starts like a Windows one
      */
	private final int CONTROLLA_AMBIENTE() throws GotoException {

		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		// Only the first ten characters of the system information are compared, so a name such as
		// Windows 10 Pro matches the Windows 10 literal.
		if ((OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_VISTA) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_SERVER) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) != 0)) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else {
			/* CALL the CHECK-NUMPARA section */
			this.CHECK_NUMPARA();
		}

		return 0;

	}

	/*
      * Returns -1 when fewer than two parameters were passed
      */
	private final int CHECK_NUMPARA() throws GotoException {

		try {
			// C$NARG writes the count into NUM_PARA, and its own result goes into RETURN_CODE,
			// which the -1 below overwrites on failure.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}

		// Two is the minimum because the handle and the value are both required; the subkey name
		// is optional.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		return 0;

	}

	/*
      * Saves the current dll_convention value (or notes it was unset) and sets it to 1
      */
	private final int SET_DLL_CONVENTION() throws GotoException {

		try {
			// If the variable is absent or unreadable, AcceptException is kept in EXCEPTION_OBJECT
			// and the unset flag is raised instead of a saved value.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set(1L);
		}

		// Runs whether or not the read succeeded, so dll_convention is 1 afterwards in both cases.
		Factory.setEnv(new String[] {DLL_CONVENTION_KEY.toString()}, new String[] {ONE_STR.toString()});

		return 0;

	}

	/*
      * Restores dll_convention to its saved value, or unsets it if it was not set before
      */
	private final int BACKUP_DLL_CONVENTION() throws GotoException {

		// When the setting did not exist before, C$UNSET removes it, so no value of 1 is left
		// behind. Otherwise the saved digit is written back.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_KEY.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
		} else {
			Factory.setEnv(new String[] {DLL_CONVENTION_KEY.toString()}, new String[] {ORI_DLL_CONV.toString()});
		}

		return 0;

	}
}
