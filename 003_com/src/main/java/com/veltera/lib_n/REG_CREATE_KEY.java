/*
 * Creates a Windows registry subkey under a parent key handle passed by the caller and returns the
 * RegCreateKeyA status code, writing the new subkey handle back into the caller's third argument
 * when the call succeeds. call binds up to three linkage arguments and runs the paragraph
 * dispatcher perform from MAIN. MAIN first runs the operating-system and argument-count checks,
 * then copies the arguments into working storage. It sets the dll_convention environment variable
 * to 1 around the native call and restores or removes it before leaving through a GobackException.
 * main runs the program standalone and follows any run-unit switch.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_CREATE_KEY implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;

	public static final String $comp_flags$[]=new String[]{"REG_CREATE_KEY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};

	private static byte[] $classUID$ = {115, 119, 115, 116, 115, 113, 115, 120, 115, 121, 115, 113, 115, 114, 115, 119, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Starts true and is cleared by the first finalize, so programFinalize runs at most once per
	 * instance even though call invokes finalize after every run.
	 */
	private boolean atProgramEnd=true;

	/**
	 * Working-storage block of 1293 bytes; the constructor places every item at a fixed offset,
	 * the last being SUBKEY-HANDLE at 1285 with 8 bytes, which ends exactly at 1293.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(1293);
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private PicX SUBKEY_TO_BE_CREATED;
	private NumericVar SUBKEY_HANDLE;

	//linkage items
	public CobolVar LK_OPEN_KEY_HANDLE;
	/**
	 * Bound by call from the argument array, in the order parent handle, subkey name, subkey
	 * handle; they stay as they were when the caller passes fewer arguments.
	 */
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_SUBKEY_HANDLE;

	//constants
	final LiteralAll NULL_BYTES_ALL = Factory.getAllLiteral(new byte[] {0});
	/**
	 * Each operating-system literal is at most 10 characters, matching the 10-byte
	 * OPERATING-SYSTEM field it is compared with.
	 */
	static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[] {0});
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");



	public REG_CREATE_KEY() {
		//variables
		SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		// Defined over SYSTEM-INFORMATION at the same offset 120, so it views the first 10 of its
		// 68 bytes.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		// Starts at zero and becomes 1 only when SET-DLL-CONVENTION cannot read the variable; no
		// shown code sets it back to zero.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(wsMem, 261, 1024, false, null, null, null, "SUBKEY-TO-BE-CREATED", false, false);
		SUBKEY_HANDLE = Factory.getVarCompN(wsMem, 1285, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);
		ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY");

		//return value initialization
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN-CODE lives in its own 8-byte memory outside wsMem and starts at zero.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null,null, "RETURN-CODE", false, 18, 0, true, false, false);

		//special register initialization
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments on the instance and in the thread's factory data, then returns null,
	 * which main passes to call as the argument list.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		gArgs=args;
		data.gArgs=args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs the program in a loop that exits on normal return, STOP RUN or any other error; a
	 * NewRunUnitException pops the current program and loops with the program and arguments it
	 * carries. The version check runs on the first pass only. Errors are logged with their stack
	 * trace when a log exists, shown in an error box, and end with exit code 255. The exit trace
	 * in finally is written on every pass.
	 */
	public static void main(String[] args) {
		int exitCode=0;
		Object[] startpgmSuperArgs=args;
		ScreenUtility.getGuiFactory();
		VelteraCall obj=new REG_CREATE_KEY();
		Object[] startpgmArgs=((REG_CREATE_KEY)obj)._setCommandLineArgs(args);
		Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstLoop = true;
		do {
			try {
				if (firstLoop)
					Version.checkVersion((VelteraClass)obj);
				_preload();
				obj=Factory.activeCallsPush(obj, startpgmSuperArgs);
				if (log!=null)
					log.info("ENTER PROGRAM 'REG_CREATE_KEY' {");
				exitCode=((CobolVar)obj.call(startpgmArgs)).toint();
				break;
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				obj=e.call;
				startpgmSuperArgs=e.argv;
				startpgmArgs=startpgmSuperArgs;
				firstLoop=false;
			} catch (StopRunException e) {
				exitCode=e.getExitCode();
				break;
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				exitCode=255;
				break;
			} finally {
				if (log!=null)
					log.info("EXIT PROGRAM 'REG_CREATE_KEY' }");
			}
		} while (true);
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() { return 1145; }

	public int velteraRequired() { return 1142; }

	private void programFinalize() {
	}

	public void finalize() {
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}
	}

	/**
	 * Touches the memory of each working-storage item; OPERATING-SYSTEM is covered through
	 * SYSTEM-INFORMATION, which contains it.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_TO_BE_CREATED.getMemory();
		SUBKEY_HANDLE.getMemory();
	}


	//Linkage User
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// Cases fall through from the highest argument down: three or more arguments bind args[2],
		// args[1] and args[0], and any extra ones are ignored. With two arguments,
		// LK-SUBKEY-HANDLE keeps its earlier value.
		switch(args==null?0:args.length) {
		default:
			LK_SUBKEY_HANDLE = (CobolVar)args[2];
		case 2:
			LK_SUBKEY_TO_BE_CREATED = (CobolVar)args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
			break;
		case 0:
			break;
		}
		int paragraphNum=1;
		try {
			// MAIN always ends by throwing GobackException, directly or from its checks, so
			// control reaches the catch below rather than running the later paragraphs.
			perform(paragraphNum,5);
		} catch(GobackException g) {
			// A non-null value here is STATUS-CODE from MAIN; otherwise RETURN-CODE, for example
			// the -1 set by a failed check, is returned.
			if (g.getReturnValue()!=null)
				return g.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs in order by switch fall-through from paragraphNum until lastParagraph, so
	 * perform(3,4) runs CHECK-NUMPARA then SET-DLL-CONVENTION and stops. A GotoException restarts
	 * the switch at its paragraph number, and an ExitSectionException ends the loop.
	 */
	public void perform(int paragraphNum, int lastParagraph) {
		// dispatcher loop
		boolean doLoop = true;
		while (doLoop==true) {
			try {
				switch(paragraphNum) {
				case 1:
					paragraphNum = MAIN();
					if (lastParagraph == 1) {
						doLoop = false;
						break;
					}
				case 2:
					paragraphNum = CONTROLLA_AMBIENTE();
					if (lastParagraph == 2) {
						doLoop = false;
						break;
					}
				case 3:
					paragraphNum = CHECK_NUMPARA();
					if (lastParagraph == 3) {
						doLoop = false;
						break;
					}
				case 4:
					paragraphNum = SET_DLL_CONVENTION();
					if (lastParagraph == 4) {
						doLoop = false;
						break;
					}
				case 5:
					paragraphNum = BACKUP_DLL_CONVENTION();
					if (lastParagraph == 5)
						doLoop = false;
				default:
					doLoop = false;
				}
			} catch(GotoException g) {
					paragraphNum = g.parNum;
			} catch(ExitSectionException ge) {
				doLoop = false;
			}
		}
	}

	//Procedures
	private final int MAIN() throws GotoException  {
		//-------------------- paragraph:MAIN --------------------
		CONTROLLA_AMBIENTE();
		// Reached only after both checks passed; the parent handle is held in an 8-byte native
		// binary field so it can be passed by value.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED);
		// turn trailing spaces into null bytes so the key name is null-terminated
		SUBKEY_TO_BE_CREATED.inspectByteTrailing(SPACE, NULL_CHAR, null, null, false);
		// The subkey handle is copied in so the field passed by reference starts with the caller's
		// value.
		SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
		// Sets dll_convention to 1 for the native call; BACKUP-DLL-CONVENTION undoes this before
		// returning.
		SET_DLL_CONVENTION();
		try {
			((CobolVar)Factory.call("RegCreateKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_CREATED.byRef(), SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException c) {
			// A CallOverflowException here means RegCreateKeyA could not be called as loaded so
			// far.
			EXCEPTION_OBJECT = c;
			// the function is not available yet: load the library and retry
			try {
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, (CobolVar[])null));
			} catch (CallOverflowException c0) {
				// A failure to load the library or to retry is wrapped in an unchecked exception
				// that leaves through perform and call.
				throw new WrapperException(c0);
			}
			try {
				((CobolVar)Factory.call("RegCreateKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_CREATED.byRef(), SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException c0) {
				throw new WrapperException(c0);
			}
		}
		// Zero is the success status, and only then is the new handle written back; on any other
		// status the caller's third argument is untouched.
		if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
		}
		BACKUP_DLL_CONVENTION();
		// Carries STATUS-CODE out as call's return value.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException  {
		//-------------------- paragraph:CONTROLLA-AMBIENTE --------------------
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Accepts the system only if its first 10 characters equal one of the 14 Windows literals;
		// otherwise RETURN-CODE becomes -1.
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
			RETURN_CODE.set(MINUS_ONE);
			// Leaves through MAIN, perform and call, so neither the environment change nor the
			// native call happens.
			throw GobackException.go;
		}
		// Running the argument check from here gives MAIN both checks through a single call.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException  {
		//-------------------- paragraph:CHECK-NUMPARA --------------------
		try {
			// C$NARG stores the number of arguments passed in NUM-PARA.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException c) {
			throw new WrapperException(c);
		}
		// At least three arguments are required; for example, a call with two gives NUM-PARA 2,
		// which is below 3, so the program returns -1.
		if(NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException  {
		//-------------------- paragraph:SET-DLL-CONVENTION --------------------
		try {
			// Saves the current dll_convention value in the one-digit ORI-DLL-CONV; if reading it
			// throws AcceptException, the variable is later removed instead of restored.
			ORI_DLL_CONV.set((Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true)));
		} catch (AcceptException c) {
			EXCEPTION_OBJECT = c;
			UNSET_DLL_CONV.set(1L);
		}
		Factory.setEnv(new String[] {DLL_CONVENTION_ENV.toString()}, new String[] {ONE_STR.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException  {
		//-------------------- paragraph:BACKUP-DLL-CONVENTION --------------------
		if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_ENV.byVal()}));
			} catch (CallOverflowException c) {
				throw new WrapperException(c);
			}
		} else {
			Factory.setEnv(new String[] {DLL_CONVENTION_ENV.toString()}, new String[] {ORI_DLL_CONV.toString()});
		}
		return 0;
	}
}
