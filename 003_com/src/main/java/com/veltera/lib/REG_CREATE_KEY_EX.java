/*
 * Exposes the Windows registry function RegCreateKeyExA as a callable program taking seven linkage
 * parameters: open key handle, subkey name, class name, options, access mask, and two output
 * fields for the new key handle and the disposition. call binds the arguments and runs perform
 * from section 1. MAIN checks the operating system name and the parameter count, then copies the
 * inputs into fixed-size native buffers. It sets the dll_convention environment variable to 1,
 * makes the native call, then restores or removes that variable. The call's status becomes the
 * program's return value, and the two outputs are written back only on zero status.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_CREATE_KEY_EX implements IsInitial,VelteraCall,VelteraClass{
	String[] gArgs;
  public static final String[] $comp_flags$ = {"REG_CREATE_KEY_EX", "-oe", "-sysc", "-b"
	,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib"
	, "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {115,115,115,118,118,117,115,116,118,118,115,118,118,115,118,114,114,124,115,121,115,121
		,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Guards finalize so that programFinalize runs at most once per instance, even though call
	 * invokes finalize after every run.
	 */
	private boolean atProgramEnd = true;
	
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] NUM_PARA_MEM;
	private NumericVar NUM_PARA;
	private byte[] STATUS_CODE_MEM;
	private NumericVar STATUS_CODE;
	private byte[] ORI_DLL_CONV_MEM;
	private NumericVar ORI_DLL_CONV;
	private byte[] UNSET_DLL_CONV_MEM;
	private NumericVar UNSET_DLL_CONV;
	private byte[] OPEN_KEY_HANDLE_MEM;
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] SUBKEY_TO_BE_CREATED_MEM;
	private PicX SUBKEY_TO_BE_CREATED;
	private byte[] CLASS_NAME_MEM;
	private PicX CLASS_NAME;
	private byte[] OPTIONS_MEM;
	private NumericVar OPTIONS;
	private byte[] SAM_DESIRED_MEM;
	private NumericVar SAM_DESIRED;
	private byte[] SUBKEY_HANDLE_MEM;
	private NumericVar SUBKEY_HANDLE;
	private byte[] DISPOSITION_MEM;
	private NumericVar DISPOSITION;
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_CLASS_NAME;
	public CobolVar LK_OPTIONS;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	public CobolVar LK_DISPOSITION;
	/**
	 * LOW_VALUE_STR is a single zero byte; MAIN uses it to replace trailing spaces so native code
	 * sees zero-terminated strings.
	 */
	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX LOW_VALUE_STR = Factory.getStrLiteral(new byte[]{0});
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
	static final PicX OS_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	public REG_CREATE_KEY_EX() {
		// OPERATING_SYSTEM is declared over the first 10 bytes of this 68-byte area, so it always
		// holds the first ten characters of the system information accepted into
		// SYSTEM_INFORMATION.
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		this.SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		this.OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		NUM_PARA_MEM = Factory.getMem(2);
		this.NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		STATUS_CODE_MEM = Factory.getMem(4);
		this.STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		ORI_DLL_CONV_MEM = Factory.getMem(1);
		this.ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		UNSET_DLL_CONV_MEM = Factory.getMem(1);
		// Starts at zero and becomes 1 only when reading dll_convention fails;
		// BACKUP_DLL_CONVENTION uses it to choose between removing and restoring the variable.
		this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		OPEN_KEY_HANDLE_MEM = Factory.getMem(8);
		this.OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		SUBKEY_TO_BE_CREATED_MEM = Factory.getMem(1024);
		this.SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(SUBKEY_TO_BE_CREATED_MEM, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-CREATED", false, false);
		CLASS_NAME_MEM = Factory.getMem(1024);
		this.CLASS_NAME = Factory.getVarAlphanum(CLASS_NAME_MEM, 0, 1024, false, null, null, null, "CLASS-NAME", false, false);
		OPTIONS_MEM = Factory.getMem(4);
		this.OPTIONS = Factory.getVarCompN(OPTIONS_MEM, 0, 4, false, null, null, null, "OPTIONS", false, 9, 0, false, false, false);
		SAM_DESIRED_MEM = Factory.getMem(4);
		this.SAM_DESIRED = Factory.getVarCompN(SAM_DESIRED_MEM, 0, 4, false, null, null, null, "SAM-DESIRED", false, 9, 0, false, false, false);
		SUBKEY_HANDLE_MEM = Factory.getMem(8);
		this.SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_MEM, 0, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);
		DISPOSITION_MEM = Factory.getMem(4);
		this.DISPOSITION = Factory.getVarCompN(DISPOSITION_MEM, 0, 4, false, null, null, null, "DISPOSITION", false, 9, 0, false, false, false);
ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY_EX");
				// RETURN_CODE is a signed 8-byte binary field starting at zero; call returns it
				// when no GOBACK value is supplied, and the early exits set it to -1.
				RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] args){
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}

	public static void _preload() {
				Factory.preload();
	}

	/**
	 * Runs the program standalone: each pass pushes the current program as an active call and
	 * invokes it, and the loop repeats only when a new run unit is requested.
	 */
	public static void main(final String[] args) {
		Object[] argv = args;
		int exitCode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall call;
		call = new REG_CREATE_KEY_EX();
		Object[] arguments = ((REG_CREATE_KEY_EX)call)._setCommandLineArgs(args);
		Logger appLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstLoop = true;
		do {
			try {
				if (firstLoop)
					Version.checkVersion((VelteraClass)call);
				_preload();
				call = Factory.activeCallsPush(call, argv);
				if (appLogger != null)
					appLogger.info("ENTER PROGRAM 'REG_CREATE_KEY_EX' {");
				CobolVar _e = (CobolVar)call.call(arguments);
				exitCode = _e.toint();
				break;
			} catch (final NewRunUnitException ne) {
				Factory.activeCallsPop();
				call = ne.call;
				arguments = argv = ne.argv;
			} catch (final StopRunException se) {
				exitCode = se.getExitCode();
				break;
			} catch (final Throwable t) {
				Logger logger = LoggerFactory.getCurrLog();
				if (logger != null) {
					StringWriter stringWriter = new StringWriter();
					PrintWriter writer = new PrintWriter(stringWriter);
					t.printStackTrace(writer);
					logger.info(stringWriter.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
				break;
			} finally {
				if (appLogger != null)
					appLogger.info("EXIT PROGRAM 'REG_CREATE_KEY_EX' }");
			}
			firstLoop = false;
		} while (true);
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion(){
		return 1145;
	}

	public int velteraRequired(){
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
		// bind the linkage parameters actually passed, extra arguments are ignored
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		// More than six arguments land here and fall through every lower case, binding all seven;
		// with three arguments only the class name, subkey and open handle are bound, and the
		// other fields keep whatever they held before.
		default:
			LK_DISPOSITION = (CobolVar)argv[6];
		case 6:
			LK_SUBKEY_HANDLE = (CobolVar)argv[5];
		case 5:
			LK_SAM_DESIRED = (CobolVar)argv[4];
		case 4:
			LK_OPTIONS = (CobolVar)argv[3];
		case 3:
			LK_CLASS_NAME = (CobolVar)argv[2];
		case 2:
			LK_SUBKEY_TO_BE_CREATED = (CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
		}
		try {
			// MAIN always ends by throwing GobackException, either directly or from
			// CONTROLLA_AMBIENTE or CHECK_NUMPARA, so the later sections are never reached by
			// fall-through from here.
			perform(1, 5);
		} catch (GobackException ge) {
			// MAIN throws GobackException with STATUS_CODE, so a completed native call returns
			// that status rather than RETURN_CODE.
			Object returnValue = ge.getReturnValue();
			if (returnValue != null) {
				return returnValue;
			}
		} finally {
			finalize();
		}
		// Reached when the GOBACK carries no value; the RETURN_CODE of -1 set by the environment
		// or parameter checks is then the result.
		return RETURN_CODE;
	}

	/**
	 * Runs sections from section through untilSection by switch fall-through; a GotoException
	 * restarts the loop at its target section, and an ExitSectionException ends the perform
	 * quietly.
	 */
	public void perform(int section, int untilSection) {
		boolean _GO = true;
		while (_GO) {
			_GO = false;
			try {
	// sections fall through until the requested last section has run
	switch (section) {
	case 1:
	section = MAIN();
	if (untilSection == 1)
		break;
	case 2:
	section = CONTROLLA_AMBIENTE();
	if (untilSection == 2)
		break;
	case 3:
	section = CHECK_NUMPARA();
	if (untilSection == 3)
		break;
	case 4:
	section = SET_DLL_CONVENTION();
	if (untilSection == 4)
		break;
	case 5:
	section = BACKUP_DLL_CONVENTION();
	if (untilSection == 5)
		break;
	}
 			} catch (GotoException _ge) {
 				section = _ge.parNum;
 				_GO = true;
 			} catch (ExitSectionException ese) {
 			}
 		}
 	}
private final int MAIN()
		throws GotoException
	{
		CONTROLLA_AMBIENTE();
		// Numeric inputs are read as long values into native-sized fields: 8 bytes for handles and
		// 4 bytes for options, access mask and disposition.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED);
		// Trailing spaces become zero bytes. For example, a 12-character subkey name padded into
		// the 1024-byte buffer keeps its 12 characters and gets 1012 zero bytes, so the native
		// side sees a terminated string.
		SUBKEY_TO_BE_CREATED.inspectByteTrailing(SPACE,LOW_VALUE_STR,null,null,false);
		CLASS_NAME.set(LK_CLASS_NAME);
		CLASS_NAME.inspectByteTrailing(SPACE,LOW_VALUE_STR,null,null,false);
		OPTIONS.set(LK_OPTIONS.tolong());
		SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
		SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
		DISPOSITION.set(LK_DISPOSITION.tolong());
		// The environment change must come before the native call; BACKUP_DLL_CONVENTION undoes it
		// afterwards.
		SET_DLL_CONVENTION();
		// Argument order follows the RegCreateKeyExA signature: the reserved argument is passed as
		// zero by value, the security attributes as null, and the new handle and disposition by
		// reference so the function can write them.
		try {
			((CobolVar)Factory.call("RegCreateKeyExA",null,new Object[]{
			OPEN_KEY_HANDLE.byVal(),
			SUBKEY_TO_BE_CREATED.byRef(),
			ZERO.byVal(),
			CLASS_NAME.byRef(),
			OPTIONS.byVal(),
			SAM_DESIRED.byVal(),
			null,
			SUBKEY_HANDLE.byRef(),
			DISPOSITION.byRef()
			}
		)).moveTo(STATUS_CODE);
		}  catch (CallOverflowException confe) {
			EXCEPTION_OBJECT = confe;
			// entry point not found: load the library and retry
			try {
				// A failure to load the library, or a second failure of the entry point, is
				// wrapped and propagated instead of being retried again.
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			}  catch (CallOverflowException confe1) {
			throw new WrapperException(confe1);
			}
			try {
				((CobolVar)Factory.call("RegCreateKeyExA",null,new Object[]{
				OPEN_KEY_HANDLE.byVal(),
				SUBKEY_TO_BE_CREATED.byRef(),
				ZERO.byVal(),
				CLASS_NAME.byRef(),
				OPTIONS.byVal(),
				SAM_DESIRED.byVal(),
				null,
				SUBKEY_HANDLE.byRef(),
				DISPOSITION.byRef()
				}
			)).moveTo(STATUS_CODE);
			}  catch (CallOverflowException confe1) {
			throw new WrapperException(confe1);
			}
		}
		
		// A zero status is the Windows success code; only then are the new handle and disposition
		// copied back to the caller's parameters, which otherwise stay as passed.
		if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
			LK_DISPOSITION.setValue(DISPOSITION);
		}
		BACKUP_DLL_CONVENTION();
		// Carries STATUS_CODE as the return value that call hands back to its caller.
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE()
		throws GotoException
	{
		// The 14 accepted values are compared against the first ten characters only, so a longer
		// system name such as one starting "Windows 20" matches by that prefix; any other name
		// ends the program with -1.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if ((OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0)
		&& (OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) != 0)) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		else {
			// The parameter count check runs only on an accepted operating system, which makes
			// this section the entry point for both checks in MAIN.
			CHECK_NUMPARA();
		}
		return 0;
	}
	private final int CHECK_NUMPARA()
		throws GotoException
	{
		try {
			// C$NARG stores the number of parameters the caller passed into NUM_PARA.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{
			NUM_PARA.byRef()
			}
			));
		}  catch (CallOverflowException confe) {
			throw new WrapperException(confe);
		}
		
		
		// All seven linkage parameters are required; with six or fewer, RETURN_CODE is set to -1
		// and the program returns before any native call.
		if (NUM_PARA.tolong() < SEVEN.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION()
		throws GotoException
	{
		try {
			// Saves the current dll_convention value so it can be restored later. ORI_DLL_CONV is
			// a one-digit field, so only one character of that value is kept.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true));
		}  catch (AcceptException iofre) {
			EXCEPTION_OBJECT = iofre;
			// Records that the variable could not be read, so BACKUP_DLL_CONVENTION will remove it
			// rather than restore an empty value.
			UNSET_DLL_CONV.set(1L);
		}
		
		Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()},new String[]{DLL_CONVENTION_VALUE.toString()});
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION()
		throws GotoException
	{
		// When the variable was absent before the call, C$UNSET removes it; otherwise the saved
		// value is written back.
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{
				DLL_CONVENTION_ENV.byVal()
				}
				));
			}  catch (CallOverflowException confe) {
			throw new WrapperException(confe);
			}
			
		}
		else {
			Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()},new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}
}
