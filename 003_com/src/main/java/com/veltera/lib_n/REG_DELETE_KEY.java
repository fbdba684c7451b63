/*
 * Deletes a Windows registry subkey by calling RegDeleteKeyA with an open key handle and a subkey
 * name passed in by the caller. The entry point call() binds those arguments and runs
 * perform(1,5). MAIN then checks the operating system and the argument count, and copies both
 * arguments into working storage. It sets the dll_convention environment variable to "1" for the
 * call, restores the variable afterwards, and leaves through a GobackException carrying
 * STATUS_CODE. If a check fails, RETURN_CODE is set to -1 and control goes back. Every working
 * field lives in the shared wsMem block.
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

public class REG_DELETE_KEY implements IsInitial ,VelteraCall, VelteraClass{
	/**
	 * Command-line arguments saved by _setCommandLineArgs; nothing else in this class reads them.
	 */
	String[] gArgs;

	public static final String[] $comp_flags$ = new String []{"REG_DELETE_KEY","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	/**
	 * The atProgramEnd flag declared at the end of this line makes finalize run programFinalize
	 * once per instance, because the flag is never set back to true.
	 */
	private static byte[] $classUID$ = new byte[] { 115, 120, 118, 114, 118, 113, 115, 121, 115, 120, 115, 118, 115, 117, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };    private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**MAIN VARIABLES*/
	public Memory wsMem = Factory.getNotOptmzdMem(1285);
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private PicX SUBKEY_TO_BE_DELETED;
	/**LINKAGE*/
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_DELETED;

	/**CONSTANTS*/
	final LiteralAll ALL_NULL = Factory.getAllLiteral(new byte[] { 0 });
	static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WIN_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WIN_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[] {0});
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX WIN_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WIN_8_1 = Factory.getStrLiteral("Windows 8.");
	static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");

	public REG_DELETE_KEY()
	{
		/**WORKING-STORAGE SECTION*/
		SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68
		, false, null, null
		, null, "SYSTEM-INFORMATION", false, false);
		// Overlays the first 10 bytes of SYSTEM_INFORMATION at offset 120, so it shows the leading
		// part of the accepted system information.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10
		, false, null, null
		, null, "OPERATING-SYSTEM", false, false);
		NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2
		, false, null, null
		, null, "NUM-PARA", false, 1, 0, false, false, false);
		// Receives the RegDeleteKeyA result, which MAIN hands back to the caller.
		STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4
		, false, null, null
		, null, "STATUS-CODE", false, 9, 0, false, false, false);
		// Holds the earlier dll_convention value as a one-digit display field so
		// BACKUP_DLL_CONVENTION can put it back.
		ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1
		, false, null, null
		, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		// Starts at zero and becomes 1 only when reading dll_convention raises AcceptException.
		// That tells BACKUP_DLL_CONVENTION to unset the variable rather than restore it.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1
		, false, ZERO, null
		, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		// An 8-byte, 18-digit field that holds the key handle passed by value to the API.
		OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 253, 8
		, false, null, null
		, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		SUBKEY_TO_BE_DELETED = Factory.getVarAlphanum(wsMem, 261, 1024
		, false, null, null
		, null, "SUBKEY-TO-BE-DELETED", false, false);
		ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_KEY");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN_CODE has its own 8-byte memory and starts at zero. call() returns it when the
		// goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Stores the arguments both on this instance and in the shared FactoryData. It returns null,
	 * so main's first call passes no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args)
	{
		FactoryData data = Factory.get();
		gArgs = args;

		data.gArgs = args;
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}
	/**
	 * Runs the program as a standalone run unit. A NewRunUnitException swaps in the next program
	 * and its arguments, and the loop retries without checking the version again. A
	 * StopRunException supplies the exit code. Any other throwable is logged and shown, and the
	 * exit code becomes 255.
	 */
	public static void main(String[] args)
	{
		Object[] argv= args;
		Logger log;
		int returnCode;
		ScreenUtility.getGuiFactory();
		VelteraCall velteraCall;
		Object[] callArgs;
		velteraCall = new REG_DELETE_KEY();
		callArgs = ((REG_DELETE_KEY)velteraCall)._setCommandLineArgs(args);
		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean check_version = true;
		for(;;)
		{
			try
			{
				if (check_version)
				{
					Version.checkVersion((VelteraClass)velteraCall);
				}
				_preload();
				// The pushed call returned here is the object that is actually invoked.
				velteraCall = Factory.activeCallsPush( velteraCall, argv);
				if (log != null)
				{
					log.info("ENTER PROGRAM 'REG_DELETE_KEY' {");
				}
				returnCode = ((CobolVar) velteraCall.call(callArgs)).toint();
				break;
			}
			catch(NewRunUnitException e)
			{
				// Pops the current entry before switching, so the active-call stack does not grow
				// with each new run unit.
				Factory.activeCallsPop();
				velteraCall = e.call;
				argv = e.argv;
				callArgs = argv;
				check_version = false;
			}
			catch(StopRunException e)
			{
				returnCode = e.getExitCode();
				break;
			}
			catch(Throwable e)
			{
				Logger errorLog = LoggerFactory.getCurrLog();
				if (errorLog != null)
				{
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					errorLog.info(sw.toString());
				}
				ErrorBox.show(e);
				returnCode = 255;
				break;
			}
			finally
			{
				if (log != null)
				{
					log.info("EXIT PROGRAM 'REG_DELETE_KEY' }");
				}
			}
		}
		// Runtime shutdown runs before the JVM exits with the same code.
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}

	public int velteraVersion()
	{
		return 1145;
	}

	public int velteraRequired()
	{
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

	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_TO_BE_DELETED.getMemory();
	}

	/**
	 * The switch falls through: two or more arguments bind both linkage fields, one binds only the
	 * handle, and extra arguments are ignored. A goback value, such as STATUS_CODE from MAIN, is
	 * returned in place of RETURN_CODE. finalize always runs.
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);
		switch (args == null ? 0 : args.length) {
		default:
			LK_SUBKEY_TO_BE_DELETED = (CobolVar) args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
		case 0:
			break;
		}
		try {
			perform(1,5);
		}
		catch(GobackException e) {
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		}
		finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from start to end by falling through the cases. A GotoException restarts the
	 * loop at its paragraph, and an ExitSectionException stops it. Other exceptions, including
	 * GobackException, are not caught and leave this method.
	 */
	public void perform(int start, int end) {
		int pn = start;
		boolean exit = false;
		while( !exit )
		try 
		{
			switch(pn)
			{
				// Case 1 has no break after its block, so when end is greater than 1 control falls
				// into case 2.
				case 1:
				{
					pn=MAIN();
					if (end == 1)
					{
						exit = true;
						break;
					}
				}
				case 2:
					pn = CONTROLLA_AMBIENTE();
					if( end == 2 )
					{
						exit = true;
						break;
					}
					
				case 3:
					pn = CHECK_NUMPARA();
					if( end == 3 )
					{
						exit = true;
						break;
					}
					
				case 4:
					pn = SET_DLL_CONVENTION();
					if( end == 4 )
					{
						exit = true;
						break;
					}
					
				case 5:
					pn = BACKUP_DLL_CONVENTION();
					if( end == 5 )
					{
						exit = true;
						break;
					}
					
				default:
					exit = true;
			}
		}
		catch( GotoException e )
		{
			pn = e.parNum;
		} 
		catch(ExitSectionException e) {
			exit = true;
		}
	}

	private final int MAIN() throws GotoException
	{
		CONTROLLA_AMBIENTE();
		// The handle is copied as a long so it can be passed by value.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		SUBKEY_TO_BE_DELETED.set(LK_SUBKEY_TO_BE_DELETED);
		// Trailing spaces become null bytes, so the padded 1024-byte name reaches the API
		// null-terminated. For example, a 10-character name leaves 1014 nulls after it.
		SUBKEY_TO_BE_DELETED.inspectByteTrailing(SPACES, NULL_CHAR, null, null, false);
		// dll_convention is forced here and undone by BACKUP_DLL_CONVENTION after the call, on
		// both the direct path and the retry path.
		SET_DLL_CONVENTION();
		try {
			((CobolVar)Factory.call("RegDeleteKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal()
				, SUBKEY_TO_BE_DELETED.byRef()
			})).moveTo(STATUS_CODE);
		} catch(CallOverflowException ex) {
			//CALL "RegDeleteKeyA" USING BY VALUE OPEN-KEY-HANDLE
			//BY REFERENCE SUBKEY-TO-BE-DELETED
			//ON OVERFLOW
			EXCEPTION_OBJECT = ex;
			//CALL "ADVAPI32.DLL"
			try {
				// When the first call overflows, ADVAPI32.DLL is loaded and the call is tried once
				// more. A second overflow is wrapped and thrown.
				RETURN_CODE.set(
					Factory.call("ADVAPI32.DLL", null, null));
			} catch(CallOverflowException ex1) {
				throw new WrapperException(ex1);

			}
			try {
				((CobolVar)Factory.call("RegDeleteKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal()
					, SUBKEY_TO_BE_DELETED.byRef()
				})).moveTo(STATUS_CODE);
			} catch(CallOverflowException ex1) {
				throw new WrapperException(ex1);

			}
		}
		BACKUP_DLL_CONVENTION();
		// MAIN never returns normally, so perform's fall-through past paragraph 1 is not reached
		// from call().
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		// Refreshes SYSTEM_INFORMATION on each run, which updates OPERATING_SYSTEM through the
		// overlay.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Each literal is at most ten characters, the width of OPERATING_SYSTEM. An operating
		// system is accepted if it equals any one of them, and anything else fails the check.
		if ( 0 != OPERATING_SYSTEM.compareTo( WIN_NT )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_95 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_98 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_ME )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_20 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_XP )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_VISTA )
		&& 0 != OPERATING_SYSTEM.compareTo( WINDOWS_NAME )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_7 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_SERVER )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_8 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_8_1 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_10 )
		&& 0 != OPERATING_SYSTEM.compareTo( WIN_11 )) {
			// GobackException.go carries no return value, so call() returns RETURN_CODE, which is
			// now -1.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// The argument-count check runs inside this paragraph, so MAIN gets both checks from one
		// call.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException
	{
		//CALL "C$NARG"
		//USING NUM-PARA
		try {
			// C$NARG writes the argument count into NUM_PARA; its own result overwrites
			// RETURN_CODE.
			RETURN_CODE.set(
				Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
           } catch(CallOverflowException ex) {
				throw new WrapperException(ex);
           }
		// The literal's unscaled value is 2, so with one argument 1 < 2 holds and the program goes
		// back with -1 before either linkage field is read.
		if( NUM_PARA.tolong() < TWO.theValue.lnUnscValue ) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException
	{
		try {
			// On success the earlier value is kept in ORI_DLL_CONV. An AcceptException leaves
			// UNSET_DLL_CONV at 1 instead.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true));
		} catch(AcceptException ex) {
			//ACCEPT ORI-DLL-CONV FROM ENVIRONMENT "dll_convention"
			//ON EXCEPTION
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		// The variable is set to "1" whether or not it existed, so the API call always sees the
		// same convention.
		Factory.setEnv(new String[] {DLL_CONVENTION_ENV.toString()}, new String[] {ONE_STR.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		// The literal's unscaled value is 1, so this branch runs only when the variable was absent
		// before SET_DLL_CONVENTION.
		if( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue ) {
			//CALL "C$UNSET"
			//USING BY VALUE
			//"dll_convention"
			try {
				RETURN_CODE.set(
					Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_ENV.byVal()}));
			} catch(CallOverflowException ex) {
				throw new WrapperException(ex);

			}
		} else {
			// Writes back the saved one-digit value, returning the environment to its state before
			// the call.
			Factory.setEnv(new String[] {DLL_CONVENTION_ENV.toString()}, new String[] {ORI_DLL_CONV.toString()});
		}
		return 0;
	}

}
