/*
 * Runs a registry value query for a caller that passes three or four linkage items, and hands back
 * the status of that query as its return value. call() binds the arguments to the LK_ fields and
 * then runs the paragraphs through perform(1,5). MAIN first runs CHECK_NUMPARA, which asks C$NARG
 * how many arguments arrived and goes back with -1 when there are fewer than three. MAIN then
 * calls REG_QUERY_VALUE with three or four of the LK_ items and stores its result in STATUS_CODE.
 * It then throws a GobackException that carries STATUS_CODE, so call() returns that status. The
 * other paragraphs read the operating system name and save, set and restore the dll_convention
 * environment setting, sharing ORI_DLL_CONV and UNSET_DLL_CONV.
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

public class DISPLAY_REG_QUERY_VALUE implements IsInitial, VelteraCall, VelteraClass
{
	String[] gArgs;

	public static final String[] $comp_flags$ = {
		"DISPLAY_REG_QUERY_VALUE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj" };
	private static byte[] $classUID$ = { 115,118,118,114,118,117,118,117,115,112,115,114,115,113,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };

	// Program working storage
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private	byte[] TRANSACTION_STATUS_MEM;
	private	PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * A 68-byte area filled from the system information; OPERATING_SYSTEM overlays only its first
	 * 10 bytes.
	 */
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * Receives the argument count from C$NARG by reference, so MAIN and CHECK_NUMPARA read the
	 * count of the current call.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Holds the dll_convention value read before it is overwritten; at one digit wide, only a
	 * single-digit original can be restored.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Starts at zero and becomes one only when reading dll_convention failed, which tells
	 * BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	public  CobolVar LK_OPEN_KEY_HANDLE;
	public  CobolVar LK_RETURN_VALUE;
	public  CobolVar LK_RETURN_SIZE;
	public  CobolVar LK_SUBKEY_NAME;

	// Program constants
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	/**
	 * These literals are cut to ten characters, the width of OPERATING_SYSTEM, so a longer system
	 * name such as a full Vista string matches on its first ten characters.
	 */
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX STR_ONE = Factory.getStrLiteral("1");
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	public DISPLAY_REG_QUERY_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE");

		RETURN_CODE_MEM = Factory.getMem(8);
		// The return code is an 8-byte signed binary of 18 digits and starts at zero; call() falls
		// back to it when no goback value is given.
		RETURN_CODE	= Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS	= Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments both on this instance and on the shared Factory and returns null, so
	 * main passes a null argument array to the first call() and no linkage item gets bound.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs)
	{
		// command line arguments
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}	
		
	public static void _preload()
	{
		Factory.preload();
	}

	public static void main(String[] argv)
	{
		Object[] callArgs = argv;
		ScreenUtility.getGuiFactory();
		VelteraCall runUnit = new DISPLAY_REG_QUERY_VALUE();
		Object[] args = ((DISPLAY_REG_QUERY_VALUE)runUnit)._setCommandLineArgs(argv);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException hands over another program to run; every other
		// path ends in stopRun and System.exit.
		for (boolean check_version = true;;)
		{
			int exitCode = 0;
			try
			{
				if (check_version)
				{
					// Checked only on the first pass, because check_version is cleared before a
					// replacement run unit is started.
					Version.checkVersion((VelteraClass)runUnit);
				}
				_preload();
				runUnit = Factory.activeCallsPush(runUnit, callArgs);
				if (logger != null)
					logger.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE' {");
				CobolVar retVal = (CobolVar)runUnit.call(args);
				exitCode = retVal.toint();
			}
			catch (NewRunUnitException e)
			{
				Factory.activeCallsPop();
				runUnit = e.call;
				// The replacement program's arguments become both the pushed call arguments and
				// the call() arguments for the next pass.
				args = callArgs = e.argv;
				check_version = false;
				continue;
			}
			catch (StopRunException e)	{
				exitCode = e.getExitCode ();
			}
			catch (Throwable e)	{
				Logger log = LoggerFactory.getCurrLog();
				if (log != null)
				{
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					log.info(sw.toString());
				}
				ErrorBox.show(e);
				// Any unexpected error is logged with its stack trace when a log exists, shown in
				// an error box, and ends the process with exit code 255.
				exitCode	= 255;
			}
			finally
			{
				if (logger != null)
					logger.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE' }");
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

	public Object call(Object _argv[])
	{
		Version.checkVersion(this);
		// The cases fall through, so with four arguments every LK_ field is bound, while with one
		// argument only the handle is bound. Default enters case 4, so any arguments beyond the
		// fourth are ignored. With null or zero arguments nothing is bound, and the fields keep
		// whatever an earlier call left in them.
		switch(_argv == null ? 0 : _argv.length)
		{
		default:
		case 4:
			LK_SUBKEY_NAME = (CobolVar)_argv[3];
		case 3:
			LK_RETURN_SIZE = (CobolVar)_argv[2];
		case 2:
			LK_RETURN_VALUE = (CobolVar)_argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)_argv[0];
		case 0:
		}
		try
		{
			perform(1,5);
		}
		catch(GobackException e)
		{
			// A goback that carries a value, as MAIN's does with STATUS_CODE, returns that value;
			// a bare goback falls through to return RETURN_CODE.
			if(e.getReturnValue()!=null)
				return e.getReturnValue();
		}
		finally
		{
			// Runs programFinalize only while atProgramEnd is true; once cleared, the flag is
			// never set back in this class.
			finalize();
		}
		return RETURN_CODE;
	}

	public void perform(int startPara, int endPara)
	{
		// Each case falls into the next until the paragraph numbered endPara has run; for example,
		// perform(2,3) runs CONTROLLA_AMBIENTE and then CHECK_NUMPARA, and stops. A GotoException
		// restarts the switch at its parNum, and an ExitSectionException ends the loop.
		for (boolean halted = false; !halted;)
		{
			try
			{
				// each paragraph falls through to the next one until endPara has run
				switch (startPara)
				{
					case 1:
					startPara = MAIN();
					if (endPara == 1)
						break;
					case 2:
					startPara = CONTROLLA_AMBIENTE();
					if (endPara == 2)
						break;
					case 3:
					startPara = CHECK_NUMPARA();
					if (endPara == 3)
						break;
					case 4:
					startPara = SET_DLL_CONVENTION();
					if (endPara == 4)
						break;
					case 5:
					startPara = BACKUP_DLL_CONVENTION();
					break;
					default:
					break;
				}
				halted = true;
			}
			catch (GotoException e)
			{
				startPara = e.parNum;
			}
			catch (ExitSectionException e)
			{
				halted = true;
			}
		}
	}

	// Calls REG_QUERY_VALUE with the subkey name only when four arguments were passed
	private final int MAIN() throws GotoException
	{
		{
			CHECK_NUMPARA();
			// CHECK_NUMPARA has already gone back for counts below three, so this branch splits
			// only between exactly four and any other count of three or more. Any count other than
			// four takes the three-argument call.
			if ((NUM_PARA.tolong() == FOUR.theValue.lnUnscValue))
			{
				try
				{
					((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[]{this.LK_OPEN_KEY_HANDLE,this.LK_RETURN_VALUE,this.LK_RETURN_SIZE,this.LK_SUBKEY_NAME})).moveTo(STATUS_CODE);
				}
				catch (CallOverflowException e2)
				{
					// A call overflow is rethrown unchecked, so it leaves perform() and call()
					// rather than being handled as a paragraph jump.
					throw new WrapperException(e2);
				}
			}
			else
			{
				try
				{
					((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[]{this.LK_OPEN_KEY_HANDLE,this.LK_RETURN_VALUE,this.LK_RETURN_SIZE})).moveTo(STATUS_CODE);
				}
				catch (CallOverflowException e2)
				{
					throw new WrapperException(e2);
				}
			}
		}
		throw new GobackException(STATUS_CODE);
	}

	// Returns -1 unless the operating system is a known Windows version
	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		{
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
			// Matches when the ten-character system name equals any of the listed Windows names;
			// any other name sets RETURN_CODE to -1 and goes back without checking the argument
			// count.
			if (((OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)))
			{
				CHECK_NUMPARA();
			}
			else
			{
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		return 0;
	}

	// Returns -1 when fewer than three arguments were passed
	private final int CHECK_NUMPARA() throws GotoException
	{
		{
			try
			{
				// C$NARG writes the count into NUM_PARA, and its own result goes to RETURN_CODE.
				// For example, a caller passing three items gets NUM_PARA 3 and goes on, while two
				// items give -1.
				RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			if ((NUM_PARA.tolong() < THREE.theValue.lnUnscValue))
			{
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		return 0;
	}

	// Saves the current dll_convention setting and sets it to 1
	private final int SET_DLL_CONVENTION() throws GotoException
	{
		{
			try
			{
				// The environment value must be read before it is overwritten, otherwise the
				// original setting would be lost. An AcceptException means the value could not be
				// read, and it is recorded by setting UNSET_DLL_CONV to one.
				ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
			}
			catch (AcceptException e2)
			{
				EXCEPTION_OBJECT = e2;
				UNSET_DLL_CONV.set(ONE);
			}
			// The value is forced to "1" whether or not the read succeeded.
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{STR_ONE.toString()});
		}
		return 0;
	}

	// Restores dll_convention, or unsets it if it was not set before
	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		{
			// A flag of one means dll_convention had no readable value before SET_DLL_CONVENTION,
			// so C$UNSET removes it again rather than writing back the zero held in ORI_DLL_CONV.
			if ((UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue))
			{
				try
				{
					RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION.byVal()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
			}
			else
			{
				// Writes the saved one-digit value back under the same name.
				Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ORI_DLL_CONV.toString()});
			}
		}
		return 0;
	}

}
