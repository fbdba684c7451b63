/*
 * Checks that at least seven arguments were passed, forwards them to the external REG_ENUM_VALUE
 * routine and returns that routine's status code to the caller. call binds the arguments into the
 * LK_ fields and runs perform, whose switch falls through the numbered sections MAIN,
 * CONTROLLA_AMBIENTE, CHECK_NUMPARA, SET_DLL_CONVENTION and BACKUP_DLL_CONVENTION. MAIN ends by
 * throwing GobackException, which call turns into its return value. The dll_convention sections
 * share working storage in wsMem: SET_DLL_CONVENTION saves the old value or sets an unset flag,
 * and BACKUP_DLL_CONVENTION reads them, so it must run after it. main runs the program standalone
 * and restarts it when a new run unit is requested.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_ENUM_VALUE implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;

	public static final String[] $comp_flags$ = { "DISPLAY_REG_ENUM_VALUE", "-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = { 115, 118, 115, 116, 115, 120, 118, 115, 115, 115, 118, 117, 115, 119, 118,
			114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124,
			115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	/**
	 * Guards finalize so programFinalize runs at most once per instance; it is cleared after the
	 * first finalize and never set again.
	 */
	private boolean atProgramEnd = true;

	/**
	 * Working storage of 253 bytes: SYSTEM-INFORMATION takes offsets 120 to 187, NUM-PARA 244 to
	 * 245, STATUS-CODE 247 to 250, ORI-DLL-CONV 251 and UNSET-DLL-CONV 252, the last byte.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(253);

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;

	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);

	/**
	 * Placed at the same offset 120 as SYSTEM_INFORMATION with length 10, so it reads the first 10
	 * characters of the accepted system information; most Windows literals below are exactly ten
	 * characters long.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
			SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);

	private NumericVar NUM_PARA = Factory.getVarShortBinary(
			wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);

	private NumericVar STATUS_CODE = Factory.getVarCompN(
			wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);

	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251,
			1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);

	/**
	 * Starts at 0. SET_DLL_CONVENTION sets it to 1 only when reading dll_convention fails, and
	 * BACKUP_DLL_CONVENTION then unsets the variable instead of restoring ORI_DLL_CONV.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,
			252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

	/**
	 * Linkage arguments bound by call from the caller's array; positions 0 to 6 map to these seven
	 * fields in declaration order.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;

	public CobolVar LK_NDX;

	public CobolVar LK_VALUE_NAME;

	public CobolVar LK_NAME_SIZE;

	public CobolVar LK_DATA_TYPE;

	public CobolVar LK_VALUE_DATA;

	public CobolVar LK_DATA_SIZE;

	final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");

	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

	final static PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");

	final static PicX WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");

	final static PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");

	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");

	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");

	final static PicX WINDOWS_8_PLAIN = Factory.getStrLiteral("Windows 8");

	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");

	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");

	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");

	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	final static PicX ONE_TEXT = Factory.getStrLiteral("1");

	final static PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");

	final static NumericVar SEVEN = Factory.getNumLiteral(7L, 1, 0, false);

	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");

	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	/**
	 * Gives each instance its own RETURN-CODE storage (8 bytes, 18 digits, starting at zero) and
	 * TRANSACTION-STATUS storage, separate from wsMem.
	 */
	public DISPLAY_REG_ENUM_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_VALUE");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
	}

	/**
	 * Keeps the arguments both on the instance and in the shared FactoryData; it returns null, so
	 * main's first call passes no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] _g_Args) {
		FactoryData lFactoryData = Factory.get();
		gArgs = _g_Args;
		lFactoryData.gArgs = _g_Args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] mainArgs) {

		ScreenUtility.getGuiFactory();
		VelteraCall _mainObject = new DISPLAY_REG_ENUM_VALUE();
		Object[] mainOARef = ((DISPLAY_REG_ENUM_VALUE) _mainObject)._setCommandLineArgs(mainArgs);
		int retCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		Object[] oaRef = mainArgs;
		// Loops only when a NewRunUnitException asks to replace the running program; every other
		// outcome sets retCode and breaks.
		while (true)
			try {
				try {
					if (first) {
						// The version check runs only for the initial program, not for programs
						// started by a new run unit.
						Version.checkVersion((VelteraClass) _mainObject);
					}
					_preload();
					_mainObject = Factory.activeCallsPush(_mainObject, oaRef);
					if (logger != null) {
						logger.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_VALUE' {");
					}
					// The program's result must be a CobolVar; its integer value becomes the
					// process exit code.
					retCode = ((CobolVar) _mainObject.call(mainOARef)).toint();
					break;
				} catch (NewRunUnitException nrue) {
					// Restart with the program of the new run unit
					first = false;
					Factory.activeCallsPop();
					_mainObject = nrue.call;
					mainOARef = oaRef = nrue.argv;
				}
			} catch (StopRunException sre) {
				retCode = sre.getExitCode();
				break;
			} catch (Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(t);
				retCode = 255;
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_VALUE' }");
				}
			}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}

	@Override
	public int velteraVersion() {
		return 1145;
	}

	@Override
	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	@Override
	public Object call(Object[] varArgRef) {
		Version.checkVersion(this);
		// Falls through from the highest provided position downward, so n arguments bind the first
		// n LK fields. With 3 arguments only LK_VALUE_NAME, LK_NDX and LK_OPEN_KEY_HANDLE are set
		// and the others keep their previous values. Arguments past the seventh are ignored, and a
		// null array binds nothing.
		switch (varArgRef == null ? 0 : varArgRef.length) {
		case 0:
			break;
		default:
			LK_DATA_SIZE = (CobolVar) varArgRef[6];
		case 6:
			LK_VALUE_DATA = (CobolVar) varArgRef[5];
		case 5:
			LK_DATA_TYPE = (CobolVar) varArgRef[4];
		case 4:
			LK_NAME_SIZE = (CobolVar) varArgRef[3];
		case 3:
			LK_VALUE_NAME = (CobolVar) varArgRef[2];
		case 2:
			LK_NDX = (CobolVar) varArgRef[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) varArgRef[0];
			break;
		}

		try {
			// MAIN always ends in a GobackException, so the run of sections 1 to 5 stops inside
			// MAIN, either at its goback or earlier at the goback in CHECK_NUMPARA.
			perform(1, 5);
		} catch (GobackException ge) {
			// Return value
			if (ge.getReturnValue() != null) {
				// MAIN's goback carries STATUS_CODE, which is returned here. A goback without a
				// value, such as the one from CHECK_NUMPARA, falls through to return RETURN_CODE,
				// which is then -1.
				return ge.getReturnValue();
			}
		} finally {
			finalize();
		}

		// Return value
		return RETURN_CODE;
	}

	@Override
	public void perform(int firstPar, int lastPar) {
		// Each case falls into the next until the section numbered lastPar has run; for example
		// perform(3, 4) runs CHECK_NUMPARA and SET_DLL_CONVENTION and stops. The int a section
		// returns is stored in currPar but does not change which case runs next.
		int currPar = firstPar;
		boolean inLoop = true;
		// Sections run in order from firstPar, falling through until lastPar is done
		while (inLoop) {
			try {
				switch (currPar) {
				case 1:
					currPar = MAIN();
					if (lastPar == 1) {
						inLoop = false;
						continue;
					}
				case 2:
					currPar = CONTROLLA_AMBIENTE();
					if (lastPar == 2) {
						inLoop = false;
						continue;
					}
				case 3:
					currPar = CHECK_NUMPARA();
					if (lastPar == 3) {
						inLoop = false;
						continue;
					}
				case 4:
					currPar = SET_DLL_CONVENTION();
					if (lastPar == 4) {
						inLoop = false;
						continue;
					}
				case 5:
					currPar = BACKUP_DLL_CONVENTION();
					if (lastPar == 5) {
						inLoop = false;
						continue;
					}
					break;
				default:
					break;
				}
				inLoop = false;
			} catch (GotoException ge) {
				// A GotoException restarts the loop at the target section, which then falls
				// through to lastPar as before.
				currPar = ge.parNum;
			} catch (ExitSectionException e) {
				inLoop = false;
			}
		}
	}

	/**
	 * Validates the argument count, then forwards all seven linkage arguments in order to
	 * REG_ENUM_VALUE and stores its result in STATUS_CODE. A call overflow is rethrown wrapped in
	 * WrapperException.
	 */
	private final int MAIN() throws GotoException {

		// .1 PERFORM CHECK-NUMPARA
		CHECK_NUMPARA();

		// .2 CALL "REG_ENUM_VALUE" USING LK-OPEN-KEY-HANDLE LK-NDX LK-VALUE-NAME
		// LK-NAME-SIZE LK-DATA-TYPE LK-VALUE-DATA LK-DATA-SIZE GIVING STATUS-CODE
		try {
			((CobolVar) Factory.clientCall("REG_ENUM_VALUE", new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_NDX,
					LK_VALUE_NAME, LK_NAME_SIZE, LK_DATA_TYPE, LK_VALUE_DATA, LK_DATA_SIZE })).moveTo(STATUS_CODE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// .3 GOBACK STATUS-CODE
		throw new GobackException(STATUS_CODE);
	}

	/**
	 * Accepts system information and returns -1 through a goback when its first 10 characters
	 * match none of the fourteen Windows literals; on a match it repeats the argument-count check.
	 */
	private final int CONTROLLA_AMBIENTE() throws GotoException {

		// .1 ACCEPT SYSTEM-INFORMATION FROM SYSTEM-INFO
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		// .2 IF OPERATING-SYSTEM is none of the Windows names
		// .3 MOVE -1 TO RETURN-CODE
		// .4 GOBACK
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_8_PLAIN) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0
				&& OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		// .5 PERFORM CHECK-NUMPARA
		CHECK_NUMPARA();

		// .6 EXIT SECTION
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException {

		// .1 CALL "C$NARG" GIVING RETURN-CODE USING NUM-PARA
		try {
			// C$NARG fills NUM_PARA with the argument count; its own result lands in RETURN_CODE
			// first and is overwritten below when the count is short.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// .2 IF NUM-PARA < 7
		// .3 MOVE -1 TO RETURN-CODE
		// .4 GOBACK
		if (NUM_PARA.tolong() < SEVEN.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		// .5 EXIT SECTION
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException {

		// .1 ACCEPT ORI-DLL-CONV FROM ENVIRONMENT-VALUE ON EXCEPTION
		try {
			// If reading the variable throws AcceptException, the failure is kept in
			// EXCEPTION_OBJECT and the flag records that there is no value to restore. In either
			// case dll_convention is then set to 1.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
		} catch (AcceptException e) {
			// .2 SET EXCEPTION-OBJECT TO EXCEPTION-VALUE
			EXCEPTION_OBJECT = e;

			// .3 SET UNSET-DLL-CONV TO TRUE
			UNSET_DLL_CONV.set(1L);
		}

		// .4 SET ENVIRONMENT "dll_convention" TO 1
		Factory.setEnv(
				new String[] { DLL_CONVENTION_NAME.toString()},
				new String[] { ONE_TEXT.toString() });
		// .5 EXIT SECTION
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {

		// .1 IF UNSET-DLL-CONV = 1
		// .2 CALL "C$UNSET" USING BY VALUE "dll_convention" GIVING RETURN-CODE
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// .3 ELSE
		} else {

			// .4 SET ENVIRONMENT "dll_convention" TO ORI-DLL-CONV
			Factory.setEnv(
					new String[] { DLL_CONVENTION_NAME.toString()},
					new String[] { ORI_DLL_CONV.toString() });
		}
		// .5 EXIT SECTION
		return 0;
	}
}
