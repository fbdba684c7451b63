/*
 * Deletes a registry subkey by passing an open key handle and a subkey name to the client-side
 * routine REG_DELETE_KEY, after checking through C$NARG that at least two arguments were passed.
 * call() binds the caller's arguments to the linkage fields and runs perform() from MAIN. MAIN
 * ends by throwing GobackException carrying the client status, which call() returns. The other
 * paragraphs check the operating system name and save, set and restore the dll_convention
 * environment variable, sharing working-storage fields laid out in wsMem. main() runs the program
 * standalone and loops while new run units are requested.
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

public class DISPLAY_REG_DELETE_KEY implements IsInitial, VelteraCall, VelteraClass {

	String[] gArgs;
	public static final String[] $comp_flags$ = {"DISPLAY_REG_DELETE_KEY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = { 118, 116, 115, 120, 115, 113, 115, 119, 115, 115, 115, 119, 115, 121, 115, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	/**
	 * Starts true so that the first finalize() runs programFinalize and clears it; later calls do
	 * nothing.
	 */
	private boolean atProgramEnd = true;

  	private final Memory RETURN_CODE_MEM;
  	private final NumericVar RETURN_CODE;

  	private final Memory TRANSACTION_STATUS_MEM;
  	private final PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;
 	/**
 	 * Backing store for every working-storage field below at fixed offsets; the last field,
 	 * UNSET_DLL_CONV at offset 252 with length 1, ends exactly at the 253rd byte.
 	 */
 	public Memory wsMem = Factory.getNotOptmzdMem(253);
 	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
 	/**
 	 * Overlays the first 10 bytes of SYSTEM_INFORMATION, since both start at offset 120, so moving
 	 * system information in also fills this field.
 	 */
 	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
 	/**
 	 * Filled by reference from C$NARG with the number of arguments the caller passed.
 	 */
 	private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
 	/**
 	 * Receives the client routine's result and becomes the GobackException value returned by
 	 * call().
 	 */
 	private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
 	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
 	/**
 	 * Starts at ZERO and is set to 1 only when dll_convention could not be read, telling
 	 * BACKUP_DLL_CONVENTION to unset the variable rather than restore ORI_DLL_CONV.
 	 */
 	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
  	/**
  	 * Not in wsMem: call() points these at the caller's own objects, so they are null until an
  	 * argument fills them.
  	 */
  	public CobolVar LK_OPEN_KEY_HANDLE;
  	public CobolVar LK_SUBKEY_TO_BE_DELETED;
  	/**
  	 * The Windows literals are compared against the ten-byte OPERATING_SYSTEM field in
  	 * CONTROLLA_AMBIENTE.
  	 */
  	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
  	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
  	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
  	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  	/**
  	 * Also used by the UNSET_DLL_CONV initializer above; as a static field it is set before any
  	 * instance exists.
  	 */
  	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
  	static final PicX ENV_ON_VALUE = Factory.getStrLiteral("1");
  	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
  	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
  	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	public DISPLAY_REG_DELETE_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_KEY");

  		// RETURN_CODE lives in its own 8-byte memory, separate from wsMem, as an 18-digit signed
  		// binary starting at zero.
  		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
  		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

  		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
  		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	/**
	 * Stores the arguments on the instance and in the shared FactoryData; the null result means
	 * main's first call passes no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] argv_) {
		Object[] argv = argv_;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new DISPLAY_REG_DELETE_KEY();
		Object[] cobolArgs = ((DISPLAY_REG_DELETE_KEY)call)._setCommandLineArgs(argv_);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean checkVersion = true;
		int result;
		do {
			try {
				if (checkVersion) {
					Version.checkVersion((VelteraClass)call);
				}
				_preload();
				// Pushes the program on the active-call stack; the NewRunUnitException handler
				// pops it before switching programs.
				call = Factory.activeCallsPush(call, argv);
				if (log != null) log.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_KEY' {");
				result = ((CobolVar)call.call(cobolArgs)).toint();
				break;
			} catch (NewRunUnitException e_) {
				Factory.activeCallsPop();
				call = e_.call;
				argv = e_.argv;
				cobolArgs = argv;
				checkVersion = false;
			} catch (StopRunException e_) {
				result = e_.getExitCode();
				break;
			} catch (Throwable e_) {
				Logger l = LoggerFactory.getCurrLog();
				if (l != null) {
					StringWriter w_ = new StringWriter();
					e_.printStackTrace(new PrintWriter(w_));
					l.info(w_.toString());
				}
				ErrorBox.show(e_);
				result = 255;
				break;
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_KEY' }");
			}
		} while(true);
		// Ends the run unit with the chosen code before the JVM itself exits with that same code.
		Factory.stopRun(result);
		System.exit(result);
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
	 * Also called from call()'s finally block, so the atProgramEnd guard keeps the cleanup to one
	 * run.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Touches the memory of each top-level working-storage field; OPERATING_SYSTEM is absent
	 * because it lies inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
 		SYSTEM_INFORMATION.getMemory();
 		NUM_PARA.getMemory();
 		STATUS_CODE.getMemory();
 		ORI_DLL_CONV.getMemory();
 		UNSET_DLL_CONV.getMemory();
	}

	/** {@inheritDoc} */
	public Object call(Object[] anArgs) {
		Version.checkVersion(this);
		// Cases fall through: two or more arguments set the subkey and then the handle, one sets
		// only the handle, and arguments beyond the second are ignored.
		switch (anArgs == null ? 0 : anArgs.length) {
			case 0:
				break;
			default:
				LK_SUBKEY_TO_BE_DELETED = (CobolVar)anArgs[1];
			case 1:
				LK_OPEN_KEY_HANDLE = (CobolVar)anArgs[0];
		}
		try {
			// Runs paragraphs 1 to 5 in order through perform's fall-through, starting at MAIN.
			perform(1, 5);
		} catch (GobackException e_) {
			// When the goback carries no value, control falls through to return RETURN_CODE, which
			// holds -1 after a failed argument-count check.
			if (e_.getReturnValue() != null) return e_.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/** 
	 * {@inheritDoc} 
	 */ 
	public void perform(int par, int exitPar) {
		// Each case runs its paragraph and falls into the next unless exitPar names it; a
		// GotoException restarts the switch at the target paragraph, e.g. parNum 4 resumes at
		// SET_DLL_CONVENTION.
		boolean looping_ = par > 0;
		while (looping_)
			try {
				looping_ = false;
				switch (par) {
					case 1: /* M A I N */
						par = MAIN();
						if (exitPar == 1) break;
					case 2: /* C O N T R O L L A - A M B I E N T E */
						par = CONTROLLA_AMBIENTE();
						if (exitPar == 2) break;
					case 3: /* C H E C K - N U M P A R A */
						par = CHECK_NUMPARA();
						if (exitPar == 3) break;
					case 4: /* S E T - D L L - C O N V E N T I O N */
						par = SET_DLL_CONVENTION();
						if (exitPar == 4) break;
					case 5: /* B A C K U P - D L L - C O N V E N T I O N */
						par = BACKUP_DLL_CONVENTION();
						if (exitPar == 5) break;
				}
			} catch (GotoException e_) {
				par = e_.parNum;
				looping_ = true;
			} catch (ExitSectionException bse_) {
				; // end of perform.
			}
	}

	/**
	 * Validates the argument count first, so the client routine runs only with both linkage fields
	 * bound.
	 */
	private final int MAIN() throws GotoException {
			/*CALL*/ //CALL-SPECIAL
			CHECK_NUMPARA();
			// The client routine's result is moved into STATUS_CODE; an unresolved call target
			// surfaces as WrapperException.
			try { ((CobolVar)Factory.clientCall("REG_DELETE_KEY", new CobolVar[] {LK_OPEN_KEY_HANDLE, LK_SUBKEY_TO_BE_DELETED})).moveTo(STATUS_CODE); } catch (CallOverflowException e1) { throw new WrapperException(e1); // call target procedure not found. 
			} /*CALL-EXIT*/ 
			throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException {
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Sets -1 and leaves the program unless the ten-byte system name equals one of the listed
		// Windows literals.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
			CHECK_NUMPARA();
			return 0;
	}

	/**
	 * RETURN_CODE first takes C$NARG's own result and is overwritten with -1 only on failure.
	 */
	private final int CHECK_NUMPARA() throws GotoException {
			/*CALL*/ //CALL-INLINE
			try { RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()})); } catch (CallOverflowException e3) { throw new WrapperException(e3); // call target procedure not found. 
			} /*CALL-EXIT*/ 
		// Example: with one argument, NUM_PARA is 1, which is below 2, so RETURN_CODE becomes -1
		// and the program exits.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
			return 0;
	}

	/**
	 * Must run before BACKUP_DLL_CONVENTION, which relies on ORI_DLL_CONV and UNSET_DLL_CONV being
	 * set here.
	 */
	private final int SET_DLL_CONVENTION() throws GotoException {
			try {
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
		} catch (AcceptException aex_) {
			// A missing variable is recorded as an exception and flagged, leaving ORI_DLL_CONV
			// unchanged.
			EXCEPTION_OBJECT = aex_;
			UNSET_DLL_CONV.set(1L);
		}
			// Forces dll_convention to "1" whether or not a prior value was read.
			Factory.setEnv(
			new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{ENV_ON_VALUE.toString()});
			return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// Compares unscaled values, so the flag equals 1 only if SET_DLL_CONVENTION failed to read
		// the variable.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_NAME.byVal()}));
		} catch (CallOverflowException e7) { throw new WrapperException(e7); // call target procedure not found. 
		}
		} else {
			// Restores the one-digit value saved earlier, since ORI_DLL_CONV holds a single
			// display digit.
			Factory.setEnv(
			new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{ORI_DLL_CONV.toString()});
		}
			return 0;
	}

}
// >> BEGIN SOJ
//
//     -------------------
// DISPLAY_REG_DELETE_KEY
//     -------------------
//
//  This program calls the client routine of the same name in order
//  to delete a key of the windows registry.
//
//   Calling interface:
//
//
//  LK-OPEN-KEY-HANDLE:   [I] handle of the open registry key.
//  LK-SUBKEY-TO-BE-DELETED:
//                        [I] subkey to be deleted.
//
//  On exit, RETURN-CODE will have been set to one of the following values:
//
//     -1   fewer than two parameters were passed
//  otherwise the status returned by the client routine.
//
//
// << END SOJ
