/*
 * Forwards three call arguments to REG_CREATE_KEY and hands back its result. call binds up to
 * three linkage arguments and runs paragraphs starting at MAIN. MAIN first uses C$NARG to check
 * that at least three arguments were passed, and otherwise ends with RETURN_CODE set to -1. It
 * then passes the three fields to Factory.clientCall, stores the result in STATUS_CODE and leaves
 * through a GobackException that makes call return STATUS_CODE. main can also run the class as a
 * standalone run unit and exits the JVM with the resulting code.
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

public class DISPLAY_REG_CREATE_KEY implements IsInitial, VelteraCall, VelteraClass {

	String[] gArgs;
	public static final java.lang.String[] $comp_flags$ = { "DISPLAY_REG_CREATE_KEY", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };

	public static void _preload() {
		com.veltera.rts.Factory.preload();
		;
	}

	private static byte[] $classUID$ = { 118, 115, 115, 112, 115, 120, 115, 118, 115, 116, 115, 114, 115, 118, 115, 116,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	/**
	 * Starts true, so the first finalize call runs programFinalize; finalize then clears it and
	 * nothing here sets it back, so later calls do nothing.
	 */
	private boolean atProgramEnd = true;

	/**
	 * Runs the class as a top-level run unit: each pass activates mainProg, calls it and turns the
	 * outcome into an exit code; only a NewRunUnitException loops back, with the program and
	 * arguments it carries.
	 */
	public static void main(String[] args) {
		Object[] argv = args;
		int iRetCod = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall mainProg = new DISPLAY_REG_CREATE_KEY();
		// _setCommandLineArgs returns null, so the first call receives a null array and binds no
		// linkage arguments.
		Object objs[] = ((DISPLAY_REG_CREATE_KEY) mainProg)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime = true;
		while (true) {
			try {
				if (firstTime) {
					Version.checkVersion((VelteraClass) mainProg);
				}
				_preload();
				// The object returned by activeCallsPush replaces mainProg and is the one called.
				mainProg = Factory.activeCallsPush(mainProg, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY' {");
				}
				CobolVar ret = (CobolVar) mainProg.call(objs);
				iRetCod = ret.toint();
			} catch (NewRunUnitException ex) {
				Factory.activeCallsPop();
				mainProg = ex.call;
				argv = ex.argv;
				objs = argv;
				// a new run unit starts over without checking the version again
				firstTime = false;
				continue;
			} catch (StopRunException ex) {
				iRetCod = ex.getExitCode();
			} catch (Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter strw = new StringWriter();
					t.printStackTrace(new PrintWriter(strw));
					currLog.info(strw.toString());
				}
				ErrorBox.show(t);
				iRetCod = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY' }");
				}
			}
			// Reached after every outcome except a new run unit, so the loop only repeats through
			// continue.
			Factory.stopRun(iRetCod);
			System.exit(iRetCod);
		}
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	/**
	 * Stores the arguments both here and in the shared Factory instance.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return null;
	}

	/**
	 * Field initializers such as SYSTEM_INFORMATION run before this body; ZERO is static, so it is
	 * already built when RETURN_CODE is given it as its start value.
	 */
	public DISPLAY_REG_CREATE_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY");

		RETURN_CODE_BYTES = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);

		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);

	}

	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);
	/**
	 * A 10-byte view at offset 0 of SYSTEM_INFORMATION, so moving system information into the
	 * whole group also fills this field.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null,
			"OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_BYTES = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES, 0, 2, false, null, null, null, "NUM-PARA",
			false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_BYTES = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES, 0, 4, false, null, null, null, "STATUS-CODE",
			false, 9, 0, false, false, false);
	/**
	 * Holds the one-digit dll_convention value read by SET_DLL_CONVENTION so that
	 * BACKUP_DLL_CONVENTION can put it back.
	 */
	private byte[] ORI_DLL_CONV_BYTES = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES, 0, 1, false, null, null, null,
			"ORI-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Set to 1 when dll_convention could not be read, telling BACKUP_DLL_CONVENTION to unset the
	 * variable instead of restoring it.
	 */
	private byte[] UNSET_DLL_CONV_BYTES = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES, 0, 1, false, ZERO, null, null,
			"UNSET-DLL-CONV", false, 1, 0, false, false, false);
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_SUBKEY_HANDLE;

	public Object call(Object[] _args) {
		com.veltera.rts.Version.checkVersion(this);
		// Cases fall through from the highest count down: three or more arguments bind all three
		// fields and ignore the rest, two bind the first two, one binds only the first, and null
		// counts as zero. Unbound fields keep what an earlier call stored.
		switch (_args == null ? 0 : _args.length) {
		default:
			LK_SUBKEY_HANDLE = ((CobolVar) _args[2]);
		case 2:
			LK_SUBKEY_TO_BE_CREATED = ((CobolVar) _args[1]);
		case 1:
			LK_OPEN_KEY_HANDLE = ((CobolVar) _args[0]);
		case 0:
			break;
		}
		try {
			perform(1, 5);
			;
		} catch (GobackException _gret) {
			if (_gret.getReturnValue() != null) {
				return _gret.getReturnValue();
			}
		} finally {
			// Runs even when a goback or another exception leaves perform.
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs the paragraphs from 'from' through 'to', following GO TO jumps
	public void perform(int from, int to) {
		// The loop repeats only after a GotoException resets from to a paragraph number; every
		// other path sets _goOn to false.
		boolean _goOn = true;
		while (_goOn) {
			try {
				// Cases fall through, so each paragraph runs and then the next, until paragraph
				// number to has run. The value a paragraph returns is stored in from but is read
				// only if the loop repeats. Example: perform(2, 3) runs CONTROLLA_AMBIENTE and
				// CHECK_NUMPARA, then stops; an unknown from ends at default.
				switch (from) {
				case 1:
					from = MAIN();
					if (to == 1) {
						_goOn = false;
						break;
					}
				case 2:
					from = CONTROLLA_AMBIENTE();
					if (to == 2) {
						_goOn = false;
						break;
					}
				case 3:
					from = CHECK_NUMPARA();
					if (to == 3) {
						_goOn = false;
						break;
					}
				case 4:
					from = SET_DLL_CONVENTION();
					if (to == 4) {
						_goOn = false;
						break;
					}
				case 5:
					from = BACKUP_DLL_CONVENTION();
					if (to == 5) {
						_goOn = false;
						break;
					}
				default:
					_goOn = false;
				}
			} catch (GotoException _gex) {
				from = _gex.parNum;
			} catch (ExitSectionException _esex) {
				_goOn = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		// Checked first, so fewer than three arguments end in a goback with RETURN_CODE set to -1
		// before REG_CREATE_KEY is called.
		CHECK_NUMPARA();
		// Passes the three linkage fields in order and moves the result into STATUS_CODE.
		try {
			((CobolVar) Factory.clientCall("REG_CREATE_KEY",
					new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_SUBKEY_TO_BE_CREATED, LK_SUBKEY_HANDLE })).moveTo(STATUS_CODE);
		} catch (CallOverflowException _coex) {
			throw new WrapperException(_coex);
		}
		// Ends MAIN on every successful call, so the paragraph never reaches a return statement.
		throw new GobackException(STATUS_CODE);
	}

	// Only Windows systems are supported
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// OPERATING_SYSTEM holds only the first 10 bytes, which is why the longer names are cut to
		// 10 characters, for example "Windows Vi".
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_2000) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_1) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
			// A name that matches none of the literals sets RETURN_CODE to -1 and ends the
			// program.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the argument count into NUM_PARA by reference; its own return value
			// goes to RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException _coex) {
			throw new WrapperException(_coex);
		}
		// Example: a caller passing two arguments gives 2 < 3, so RETURN_CODE becomes -1 and the
		// goback ends the program.
		if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// If an AcceptException is thrown, ORI_DLL_CONV is not assigned and UNSET_DLL_CONV is
			// set to 1 instead.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true));
			;
		} catch (AcceptException _exc) {
			EXCEPTION_OBJECT = _exc;
			UNSET_DLL_CONV.set(1L);
			;
		}
		// Runs in both cases, so dll_convention is "1" when the paragraph ends.
		Factory.setEnv(new String[] { DLL_CONVENTION_ENV.toString() }, new String[] { STRING_ONE.toString() });
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// Compares unscaled values, so the unset path is taken only when the flag holds exactly 1.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				// C$UNSET removes dll_convention, which is passed by value, and its result
				// overwrites RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_ENV.byVal() }));
			} catch (CallOverflowException _coex) {
				throw new WrapperException(_coex);
			}
		} else {
			Factory.setEnv(new String[] { DLL_CONVENTION_ENV.toString() }, new String[] { ORI_DLL_CONV.toString() });
			;
		}
		return 0;
	}

	/**
	 * Literals are built once when the class loads, before any instance or paragraph uses them.
	 */
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_2000 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX STRING_ONE = Factory.getStrLiteral("1");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_1 = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
}
