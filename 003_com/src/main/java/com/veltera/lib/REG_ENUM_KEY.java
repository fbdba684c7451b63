/*
 * Enumerates one subkey of an open Windows registry key for a caller that passes four arguments:
 * the key handle, a one-based index, a buffer for the subkey name and that buffer's size. call
 * binds the arguments to the LK_ fields and runs perform, which enters MAIN. MAIN checks the
 * platform and the argument count, then copies the arguments into native-sized working fields and
 * calls the Win32 RegEnumKeyA function, loading ADVAPI32.DLL on demand. Around the native call,
 * the dll_convention environment setting is forced to 1 and restored afterwards. The API status
 * code becomes the program's result, while failed checks set RETURN-CODE to -1 and go back early.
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

public class REG_ENUM_KEY implements IsInitial,VelteraCall,VelteraClass
{
	/**
	 * Holds the command-line arguments given to main through _setCommandLineArgs; the same array
	 * is also stored on the shared Factory.
	 */
	String[] gArgs;
	
public static final String[] $comp_flags$ = new String[] {
			"REG_ENUM_KEY",
            "-oe",
			"-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc",
			"-cghv",
			"-g",
			"-jj",
			};

		
	private static byte[] $classUID$ = new byte[] {
			115,113,115,113,115,121,118,114,
			115,114,118,116,115,118,118,115,
			114,124,115,121,115,121,115,121,
			115,121,115,113,115,114,115,115,
			115,113,114,124,115,113,115,121,
			115,119,115,112,115,112,115,113,
			115,112,115,113,};
		

	/**
	 * Guards finalize so programFinalize runs at most once per instance; it starts true and is
	 * cleared on the first finalize.
	 */
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	private NumericVar NUM_PARA;
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE;
	/**
	 * Saves the dll_convention value found in the environment before it is overwritten, so
	 * BACKUP_DLL_CONVENTION can write it back.
	 */
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV;
	/**
	 * Set to 1 when dll_convention was absent, telling BACKUP_DLL_CONVENTION to remove the
	 * variable instead of restoring a value; starts at zero.
	 */
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV;
	/**
	 * Eight bytes with 18 digits, so a 64-bit key handle taken from the caller fits; it is passed
	 * to RegEnumKeyA by value.
	 */
	private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(8);
	private NumericVar OPEN_KEY_HANDLE;
	/**
	 * Zero-based index handed to RegEnumKeyA, derived in MAIN from the caller's one-based value.
	 */
	private byte[] NDX_MEM = Factory.getMem(4);
	private NumericVar NDX;
	/**
	 * 1024-byte buffer the API writes the subkey name into by reference; it is copied back to the
	 * caller only when the call succeeds.
	 */
	private byte[] SUBKEY_NAME_MEM = Factory.getMem(1024);
	private PicX SUBKEY_NAME;
	private byte[] NAME_SIZE_MEM = Factory.getMem(4);
	private NumericVar NAME_SIZE;

	/**
	 * Caller's arguments in order, bound by call; of these, only LK_SUBKEY_NAME is written back.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_NDX;
	public CobolVar LK_SUBKEY_NAME;
	public CobolVar LK_NAME_SIZE;

	{
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",
		false,
		false
		);
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",
		false,
		false
		);
		NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",
		false,
		1,
		0,
		false,
		false,
		false);
		STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",
		false,
		9,
		0,
		false,
		false,
		false);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",
		false,
		1,
		0,
		false,
		false,
		false);
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",
		false,
		1,
		0,
		false,
		false,
		false);
		OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,8,false,null,null,null,"OPEN-KEY-HANDLE",
		false,
		18,
		0,
		false,
		false,
		false);
		NDX = Factory.getVarCompN(NDX_MEM,0,4,false,null,null,null,"NDX",
		false,
		9,
		0,
		false,
		false,
		false);
		SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_MEM,0,1024,false,null,null,null,"SUBKEY-NAME",
		false,
		false
		);
		NAME_SIZE = Factory.getVarCompN(NAME_SIZE_MEM,0,4,false,null,null,null,"NAME-SIZE",
		false,
		9,
		0,
		false,
		false,
		false);
		}

	public REG_ENUM_KEY ()
	{
		{ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_KEY");}
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",
		false,
		18,
		0,
		true,
		false,
		false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",
		false,
		false
		);
	}

	/**
	 * Stores args on both this instance and the shared Factory; returning null means main's first
	 * call passes no arguments to the program.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		this.gArgs = args;
		f.gArgs 	  = args;
		return null;
	}
	public static void _preload()
	{
		Factory.preload();
	}

	/**
	 * Standalone entry point. The loop repeats only when a NewRunUnitException asks for another
	 * program to start with new arguments; every other outcome reaches stopRun and System.exit.
	 */
	public static void main (String[] gargs) 
	{
		Object[] args = gargs;
		VelteraCall theApp = null;
		Logger log,currLog;
		int exitCode;
		
		ScreenUtility.getGuiFactory();
		
		theApp = new REG_ENUM_KEY();
		Object[] prevArgs = ((REG_ENUM_KEY)theApp)._setCommandLineArgs(gargs);
		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		
		boolean isFirstRun = true;
		while (true)
		{
			try 
			{
				if (isFirstRun)
				{
					// The version check runs on the first pass only, not for programs started by a
					// new run unit.
					Version.checkVersion((VelteraClass)theApp);
				}
				_preload();
				// The object returned by activeCallsPush, not necessarily the one created above,
				// is the one that gets called.
				theApp = Factory.activeCallsPush(theApp,args);
		
				if (log != null)
					log.info("ENTER PROGRAM 'REG_ENUM_KEY' {");
				
				exitCode = ((CobolVar)theApp.call(prevArgs)).toint();
			}
			catch (NewRunUnitException e)
			{
				// Switches to the program and arguments carried by the exception and pops the
				// current active-call entry before looping, so each pass pushes onto the same
				// level.
				theApp = e.call;
				prevArgs = args = e.argv;
				Factory.activeCallsPop();
				isFirstRun = false;
				continue;
			}
			catch (StopRunException e)
			{
				exitCode = e.getExitCode();
			}
			catch (Throwable e) 
			{
				// Any unexpected failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the process with exit code 255.
				currLog = LoggerFactory.getCurrLog();
				if (currLog != null)
				{
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				exitCode = 255;
			}
			finally 
			{
				if (log != null)
					log.info("EXIT PROGRAM 'REG_ENUM_KEY' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
			
		}
	}

	public int velteraVersion()
	{
		return 1145;
	}
	
	public int velteraRequired()
	{
		return 1142;
	}
	
	private void programFinalize()
	{
	}

	public void finalize()
	{
		if (atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}	
	}

	/**
	 * Binds arguments by falling through the switch from the highest position down. Four or more
	 * arguments fill all four LK_ fields and any extras are ignored. Two arguments fill only
	 * LK_NDX and LK_OPEN_KEY_HANDLE, and the rest keep whatever an earlier call left. A null argv
	 * binds nothing.
	 */
	public Object call (Object [] argv)
	{
		Version.checkVersion(this);
		if (argv != null)
		{
			switch (argv.length) 
			{
				default: LK_NAME_SIZE = (CobolVar)argv[3];
				case 3: LK_SUBKEY_NAME = (CobolVar)argv[2];
				case 2: LK_NDX = (CobolVar)argv[1];
				case 1: LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
				case 0: 
			}
		}
		try
		{
			// MAIN ends by throwing GobackException, which is caught below. A goback that carries
			// a value returns that value; otherwise control falls through to return RETURN_CODE,
			// which is how the -1 set by the checks reaches the caller.
			perform(1,5);
		}
		catch (GobackException g)
		{
			if (g.getReturnValue() != null)
				return g.getReturnValue();
		}
		finally
		{
			// Runs on every exit path, including gobacks and exceptions.
			this.finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher: the switch enters at startPar and falls through the later cases until
	 * the paragraph numbered endPar has run. For example, perform(4,5) runs SET_DLL_CONVENTION and
	 * then BACKUP_DLL_CONVENTION. A GotoException restarts the loop at its target paragraph, an
	 * ExitSectionException stops it, and a startPar outside 1–5 runs nothing.
	 */
	public void perform(int startPar, int endPar)
	{
		boolean isLooping = true;
		while (isLooping)
			try
			{
				switch (startPar)
				{
					case 1:
		startPar = MAIN();
		if (1 == endPar)
		{
			isLooping = false;
			break;
		}
		case 2:
		startPar = CONTROLLA_AMBIENTE();
		if (2 == endPar)
		{
			isLooping = false;
			break;
		}
		case 3:
		startPar = CHECK_NUMPARA();
		if (3 == endPar)
		{
			isLooping = false;
			break;
		}
		case 4:
		startPar = SET_DLL_CONVENTION();
		if (4 == endPar)
		{
			isLooping = false;
			break;
		}
		case 5:
		startPar = BACKUP_DLL_CONVENTION();
		if (5 == endPar)
		{
			isLooping = false;
			break;
		}
		default:
		isLooping = false;
				}
			}
			catch (GotoException g)
			{
				startPar = g.parNum;
			}
			catch (ExitSectionException e)
			{
				isLooping = false;
			}
	}

	private final int MAIN ()
	throws GotoException
	{
		// The platform and argument-count checks run first; if either fails, it throws a goback
		// before any LK_ field is read.
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		NDX.set(LK_NDX.tolong());
		// Converts the caller's one-based index to the zero-based one the API expects, so 3
		// becomes 2. Zero is left as is, so 0 and 1 both select the first subkey.
		if (NDX.tolong() != ZERO.theValue.lnUnscValue)
		{
			NDX.subFromMe(1L);
		}
		// The caller's size is passed by value as the length the API may write into SUBKEY-NAME.
		NAME_SIZE.set(LK_NAME_SIZE.tolong());
		// dll_convention is set before the native call and restored by BACKUP_DLL_CONVENTION just
		// before the goback.
		SET_DLL_CONVENTION();
		try
		{
			((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException e1)
		{
			// The function is not loaded yet: load the library and retry
			EXCEPTION_OBJECT = e1;
			try
			{
				// Calling the library by name loads ADVAPI32.DLL, which provides RegEnumKeyA, so
				// the retry below can find it; the load result lands in RETURN_CODE. A second
				// overflow is rethrown inside the unchecked WrapperException.
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			} catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			try
			{
				((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
		}
		// Zero is the Win32 success status, and only then is the name copied out; on any other
		// status the caller's buffer is left untouched.
		if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			// RegEnumKeyA writes a NUL-terminated string; turning the NUL bytes into spaces gives
			// a space-padded field before the copy to LK_SUBKEY_NAME.
			SUBKEY_NAME.inspectByteOpt(1, NUL_CHAR,SPACE);
			LK_SUBKEY_NAME.setValue(SUBKEY_NAME);
		}
		BACKUP_DLL_CONVENTION();
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE ()
	throws GotoException
	{
		// Only OPERATING-SYSTEM, the first ten bytes of the system information, is compared. Each
		// literal is therefore at most ten characters, so "Windows Vista" matches through "Windows
		// Vi".
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)
		{
;
		}
		else
		{
			// Any other platform sets RETURN-CODE to -1 and goes back at once.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// The argument-count check is chained here, so it runs whenever this paragraph does.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA ()
	throws GotoException
	{
		try
		{
			// C$NARG reports how many arguments the caller passed. Fewer than four sets -1 and
			// goes back, since MAIN reads all four LK_ fields.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		} catch (CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION ()
	throws GotoException
	{
		try
		{
			// An AcceptException means dll_convention is absent from the environment; this is
			// recorded in UNSET-DLL-CONV instead of failing.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		} catch (AcceptException e)
		{
			EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set(1L);
		}
		// Forced to "1" in either case, for the native call that follows.
		Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ONE_STR.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION ()
	throws GotoException
	{
		// Undoes SET_DLL_CONVENTION: a variable that was absent is removed with C$UNSET; otherwise
		// the saved value is written back.
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
			} catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
		}
		else
		{
			Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}

	// Constant literals
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	/**
	 * Result reported by the platform and argument-count checks.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	/**
	 * Single NUL byte replaced in SUBKEY-NAME after a successful call.
	 */
	static final PicX NUL_CHAR = Factory.getStrLiteral(new byte[]{0});
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

}
