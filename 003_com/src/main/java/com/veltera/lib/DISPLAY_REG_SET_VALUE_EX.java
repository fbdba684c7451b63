/*
 * Forwards four or five caller arguments to the routine REG_SET_VALUE_EX and returns its status.
 * main runs the program on its own as a run unit, and call is the entry point for other programs.
 * call stores the arguments in the LK_ fields, then perform walks the numbered paragraphs, where
 * MAIN counts the passed arguments with C$NARG before picking the four- or five-argument form.
 * Results come back through RETURN_CODE or through the value carried by a GobackException. Helper
 * paragraphs also test the operating system name, and save, set and restore the dll_convention
 * environment variable.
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

/**
 * Instances keep the caller's arguments in public fields between calls, so a later call with fewer
 * arguments leaves the fields it does not assign holding their earlier values.
 */
public class DISPLAY_REG_SET_VALUE_EX implements IsInitial, VelteraCall,
		VelteraClass {

	public static void main(java.lang.String[] args) {
		Object argv[] = (Object[]) args;
		VelteraCall callTarget;
		Object runArgs[];
		ScreenUtility.getGuiFactory();
		callTarget = new DISPLAY_REG_SET_VALUE_EX();
		// _setCommandLineArgs returns null, so the first call receives null arguments and call's
		// switch takes the zero-argument branch.
		runArgs = ((DISPLAY_REG_SET_VALUE_EX) callTarget)
				._setCommandLineArgs(args);
		boolean first = true;
		Logger programLog;
		programLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int stopCode;
		for (;;) {
			try {
				// The version check runs only before the first program; programs switched in
				// through NewRunUnitException skip it.
				if (first) {
					Version.checkVersion((VelteraClass) callTarget);
				}
				_preload();
				// The pushed frame may hand back a different target, and that returned object is
				// the one called.
				callTarget = Factory.activeCallsPush(callTarget, argv);
				if (programLog != null) {
					programLog.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE_EX' {");
				}
				stopCode = ((CobolVar) callTarget.call(runArgs)).toint();
				break;
			} catch (NewRunUnitException stop) {
				Factory.activeCallsPop();
				callTarget = stop.call;
				runArgs = argv = stop.argv;
				first = false;
			} catch (StopRunException stop) {
				stopCode = stop.getExitCode();
				break;
			} catch (Throwable e) {
				Logger commonLogger = LoggerFactory.getCurrLog();
				if (commonLogger != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					commonLogger.info(writer.toString());
				}
				ErrorBox.show(e);
				stopCode = 255;
				break;
			} finally {
				// This runs on every pass through the loop, so each ENTER line, including those
				// after a run-unit switch, gets a matching EXIT line.
				if (programLog != null) {
					programLog
							.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE_EX' }");
				}
			}
		}
		Factory.stopRun(stopCode);
		System.exit(stopCode);
	}

	public DISPLAY_REG_SET_VALUE_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE_EX");
		// RETURN-CODE is an 8-byte binary field that starts at ZERO and is what call returns when
		// no goback value overrides it.
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
				ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
				false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_MEM, 0, 2, false, null,
				null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments both on this instance and on the shared Factory.
	 */
	public Object[] _setCommandLineArgs(java.lang.String[] args) {
		Factory f = Factory.get();
		this.gArgs = args;
		f.gArgs = args;
		return null;
	}

	String gArgs[];

	public static void _preload() {
		Factory.preload();
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public static final String[] $comp_flags$ = { "DISPLAY_REG_SET_VALUE_EX",
			"-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };

	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_MEM;

	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private static byte[] $classUID$ = { 115, 115, 115, 112, 115, 113, 115, 121,
			115, 120, 115, 113, 118, 113, 115, 118, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115,
			113, 115, 112, 115, 113 };

	/**
	 * A 68-byte buffer that CONTROLLA_AMBIENTE fills with system information.
	 */
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);

	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);

	/**
	 * Overlays the first 10 bytes of SYSTEM_INFORMATION, so filling the buffer also sets this
	 * name.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,
			0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);

	private byte[] NUM_PARA_MEM = Factory.getMem(2);

	/**
	 * Receives the argument count from C$NARG, which is passed this field by reference.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2,
			false, null, null, null, "NUM-PARA", false, 1, 0, false, false,
			false);

	private byte[] STATUS_CODE_MEM = Factory.getMem(4);

	/**
	 * Holds the status returned by REG_SET_VALUE_EX, and MAIN hands it back as the goback value.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4,
			false, null, null, null, "STATUS-CODE", false, 9, 0, false, false,
			false);

	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);

	/**
	 * Saved value of dll_convention, which BACKUP_DLL_CONVENTION writes back.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(
			ORI_DLL_CONV_MEM, 0, 1, false, null, null, null,
			"ORI-DLL-CONV", false, 1, 0, false, false, false);

	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);

	/**
	 * Starts at ZERO; SET_DLL_CONVENTION sets it to 1 when reading dll_convention fails, so the
	 * variable is removed instead of being restored.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(
			UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null,
			"UNSET-DLL-CONV", false, 1, 0, false, false, false);

	static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");

	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1,
			0, false);

	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");

	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");

	static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");

	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");

	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");

	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");

	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0,
			false);

	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");

	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");

	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");

	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0,
			false);

	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	static final PicX ONE_TEXT = Factory.getStrLiteral("1");

	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0,
			false);

	static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0,
			false);

	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");

	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");

	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	private void programFinalize() {
	}

	/**
	 * call invokes this after every call, but the atProgramEnd flag limits programFinalize to the
	 * first time for each instance.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;

	public com.veltera.types.CobolVar LK_DATA_TYPE;

	public com.veltera.types.CobolVar LK_VALUE_DATA;

	public com.veltera.types.CobolVar LK_DATA_SIZE;

	public com.veltera.types.CobolVar LK_VALUE_NAME;

	public Object call(Object[] __args) {
		Version.checkVersion(this);
		// The cases fall through, so N arguments fill the first N fields. For example, 4 arguments
		// set LK_DATA_SIZE down to LK_OPEN_KEY_HANDLE and leave LK_VALUE_NAME unchanged, and 5 or
		// more also set LK_VALUE_NAME.
		switch (__args == null ? 0 : __args.length) {
		case 0:
			break;
		default:
			LK_VALUE_NAME = (CobolVar) __args[4];
		case 4:
			LK_DATA_SIZE = (CobolVar) __args[3];
		case 3:
			LK_VALUE_DATA = (CobolVar) __args[2];
		case 2:
			LK_DATA_TYPE = (CobolVar) __args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) __args[0];
			break;
		}
		try {
			// MAIN never returns normally: it leaves through a GobackException, either from
			// CHECK_NUMPARA or carrying STATUS_CODE.
			perform(1, 5);
		} catch (GobackException stop) {
			// A goback that carries a value, such as STATUS_CODE from MAIN, becomes the result;
			// one without a value falls through to RETURN_CODE, which holds -1 after a rejected
			// argument count.
			if (stop.getReturnValue() != null) {
				return stop.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from start through end by falling through the cases, so perform(2, 3) runs
	 * CONTROLLA_AMBIENTE and then CHECK_NUMPARA. A GotoException restarts the loop at its
	 * paragraph number, and an ExitSectionException stops it.
	 */
	public void perform(int start, int end) {
		for (boolean not_finished = true; not_finished;) {
			try {
				switch (start) {
				case 1:
					start = MAIN();
					if (end == 1) {
						not_finished = false;
						continue;
					}
				case 2:
					start = CONTROLLA_AMBIENTE();
					if (end == 2) {
						not_finished = false;
						continue;
					}
				case 3:
					start = CHECK_NUMPARA();
					if (end == 3) {
						not_finished = false;
						continue;
					}
				case 4:
					start = SET_DLL_CONVENTION();
					if (end == 4) {
						not_finished = false;
						continue;
					}
				case 5:
					start = BACKUP_DLL_CONVENTION();
					if (end == 5) {
						not_finished = false;
						continue;
					}
				}

				not_finished = false;
			} catch (GotoException gx) {
				start = gx.parNum;
			} catch (ExitSectionException e) {
				not_finished = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		CHECK_NUMPARA();
		// With 5 arguments the call forwards LK_VALUE_NAME as well; with 4 it is left out. Counts
		// below 4 never get here, because CHECK_NUMPARA has already gone back with -1.
		if (NUM_PARA.tolong() == FIVE.theValue.lnUnscValue) {
			try {
				((CobolVar) Factory.clientCall("REG_SET_VALUE_EX",
						new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_DATA_TYPE,
								LK_VALUE_DATA, LK_DATA_SIZE, LK_VALUE_NAME }))
						.moveTo(STATUS_CODE);
			} catch (CallOverflowException e) {
				// The checked call overflow is rethrown unchecked, wrapped in WrapperException.
				throw new WrapperException(e);
			}
		} else {
			try {
				((CobolVar) Factory.clientCall("REG_SET_VALUE_EX",
						new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_DATA_TYPE,
								LK_VALUE_DATA, LK_DATA_SIZE }))
						.moveTo(STATUS_CODE);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory
				.acceptFromSystemInfo()
				.moveTo(SYSTEM_INFORMATION);
		// The 10-byte OPERATING_SYSTEM is compared with each listed name. A match repeats the
		// argument-count check, and any other system sets RETURN_CODE to -1 and goes back.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0
				|| OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
			CHECK_NUMPARA();
		} else {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	/**
	 * C$NARG writes the argument count into NUM_PARA, and its own result goes to RETURN_CODE. For
	 * example, a count of 3 is below FOUR, so RETURN_CODE becomes -1 and the program goes back to
	 * its caller.
	 */
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null,
					new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	/**
	 * Saves the current dll_convention value, or flags it as unset when reading it fails, then
	 * sets the variable to "1". This must run before BACKUP_DLL_CONVENTION, which depends on both
	 * the saved value and the flag.
	 */
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ONE_TEXT.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// When the flag is 1 the variable is cleared through C$UNSET with its name passed by
		// value; otherwise the value saved earlier is written back.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(
						Factory.call("C$UNSET", null,
								new Object[]{DLL_CONVENTION.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		} else {
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}

};
