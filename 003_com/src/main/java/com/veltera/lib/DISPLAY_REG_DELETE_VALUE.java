/*
 * Binds up to two linkage arguments, an open key handle and a value name, and forwards them to the
 * external routine REG_DELETE_VALUE, returning its status. call binds the arguments and runs
 * perform from paragraph 1, MAIN, which checks the argument count through C$NARG before the call.
 * Paragraphs leave by throwing GobackException, which perform does not catch, so call turns it
 * into its result, falling back to RETURN_CODE. Other paragraphs check the operating-system name
 * and save, force and restore the dll_convention environment variable; SET_DLL_CONVENTION must run
 * before BACKUP_DLL_CONVENTION, which reads the flag and value it fills. main is the standalone
 * entry that drives call and turns its result into the process exit code.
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

// Cobol program 'DISPLAY_REG_DELETE_VALUE'
public class DISPLAY_REG_DELETE_VALUE implements IsInitial, VelteraCall, VelteraClass
{
	public static final String[] $comp_flags$ = {"DISPLAY_REG_DELETE_VALUE",
"-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_"+
"2025R1\\dev\\iscobol\\branches\\b1145_2025_R1"+
"\\iscobol-coblib-util/../cymevel-samples/src/"+
"cobol/copy;c:\\jenkins2\\workspace\\isCOBOLID"+
"E_2025R1\\dev\\iscobol\\branches\\b1145_2025_R"+
"1\\iscobol-coblib-util/src/cobol/CobLib",
"-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {115,114,
118,118,118,115,115,112,118,113,115,121,118,113,
115,117,114,124,115,121,115,121,115,121,115,121,
115,113,115,114,115,115,115,113,114,124,115,113,
115,121,115,119,115,112,115,112,115,113,115,112,
115,113};
	String[] gArgs;
	/**
	 * Stays true until finalize first runs programFinalize, then becomes false, so the cleanup
	 * runs at most once even though both call's finally block and the garbage collector can invoke
	 * finalize.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_$;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_$;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	// 01 SYSTEM-INFORMATION
	private byte[] SYSTEM_INFORMATION_$ = Factory.getMem(68);
	/**
	 * A 68-byte group filled by ACCEPT FROM SYSTEM INFORMATION; OPERATING_SYSTEM overlays its
	 * first 10 bytes (offset 0, length 10), so it changes whenever the group is written.
	 */
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_$,
		0,
		68,
		false,
		null,
		null,
		null,
		"SYSTEM-INFORMATION",
		false,
		false);
	// 05 OPERATING-SYSTEM
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,
		0,
		10,
		false,
		null,
		null,
		null,
		"OPERATING-SYSTEM",
		false,
		false);
	// 77 NUM-PARA
	private byte[] NUM_PARA_$ = Factory.getMem(2);
	/**
	 * Receives the argument count from C$NARG by reference; a 2-byte binary field holding one
	 * digit.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_$,
		0,
		2,
		false,
		null,
		null,
		null,
		"NUM-PARA",
		false,
		1,
		0,
		false,
		false,
		false);
	// 77 STATUS-CODE
	private byte[] STATUS_CODE_$ = Factory.getMem(4);
	/**
	 * Holds the value returned by REG_DELETE_VALUE, and MAIN hands it back through
	 * GobackException.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_$,
		0,
		4,
		false,
		null,
		null,
		null,
		"STATUS-CODE",
		false,
		9,
		0,
		false,
		false,
		false);
	// 77 ORI-DLL-CONV
	private byte[] ORI_DLL_CONV_$ = Factory.getMem(1);
	/**
	 * Keeps the dll_convention value read before it is forced to "1", so BACKUP_DLL_CONVENTION can
	 * write it back; it holds a single display digit.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_$,
		0,
		1,
		false,
		null,
		null,
		null,
		"ORI-DLL-CONV",
		false,
		1,
		0,
		false,
		false,
		false);
	// 77 UNSET-DLL-CONV, value=0
	private byte[] UNSET_DLL_CONV_$ = Factory.getMem(1);
	/**
	 * Starts at 0 and becomes 1 only when reading dll_convention throws AcceptException; 1 makes
	 * BACKUP_DLL_CONVENTION unset the variable instead of restoring ORI_DLL_CONV.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_$,
		0,
		1,
		false,
		ZERO,
		null,
		null,
		"UNSET-DLL-CONV",
		false,
		1,
		0,
		false,
		false,
		false);
	// 01 LK-OPEN-KEY-HANDLE
	public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
	// 01 LK-VALUE-NAME
	public com.veltera.types.CobolVar LK_VALUE_NAME;
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1,1,0,false);
	/**
	 * The operating-system literals are at most ten characters because they are compared with the
	 * 10-byte OPERATING_SYSTEM field, so longer names appear cut, e.g. "Windows Vi".
	 */
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1,1,0,false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar TWO = Factory.getNumLiteral(2,1,0,false);
	static final PicX ONE_TEXT = Factory.getStrLiteral("1");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * Stores argv on the instance and on the shared Factory; it returns null, so main's first call
	 * gets no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] argv)
	{
		Factory factory = Factory.get();
		gArgs = argv;
		factory.gArgs = argv;
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}

	public static void main(String[] argv_)
	{
		Object[] argv = argv_;
		Object[] argvCall = null;
		VelteraCall velteraCall = null;
		int exitCode = 0;
		boolean first = true;
		ScreenUtility.getGuiFactory();

		velteraCall = new DISPLAY_REG_DELETE_VALUE();
		argvCall = ((DISPLAY_REG_DELETE_VALUE)velteraCall)._setCommandLineArgs(argv_);

		// May be null, in which case the ENTER and EXIT trace lines are skipped.
		Logger iblog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException asks for a new run unit; every other outcome
		// breaks out with an exit code.
		while(true)
		{
			try
			{
				if(first)
				{
					first = false;
					Version.checkVersion((VelteraClass)velteraCall);
				}
				_preload();
				// activeCallsPush returns the object to invoke, which replaces velteraCall.
				velteraCall = Factory.activeCallsPush(velteraCall,argv);
				if (iblog != null)
					iblog.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_VALUE' {");
				exitCode = ((CobolVar)velteraCall.call(argvCall)).toint();
				break;
			}
			catch(NewRunUnitException nru)
			{
				// Pops the finished program and takes the new program and its arguments, which
				// then feed both activeCallsPush and call.
				Factory.activeCallsPop();
				velteraCall = nru.call;
				argvCall = argv = nru.argv;
			}
			catch(StopRunException sre)
			{
				exitCode = sre.getExitCode();
				break;
			}
			catch(Throwable thr)
			{
				Logger log2jLogger = LoggerFactory.getCurrLog();
				if (log2jLogger != null)
				{
					StringWriter s = new StringWriter();
					thr.printStackTrace(new PrintWriter(s));
					log2jLogger.info(s.toString());
				}
				// Any other failure is logged with its stack trace when a current logger exists,
				// shown in an error box, and ends the process with code 255.
				exitCode = 255;
				ErrorBox.show(thr);
				break;
			}
			finally
			{
				if (iblog != null)
					iblog.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_VALUE' }");
			}
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	/**
	 * Sets the GUI program name and allocates RETURN-CODE (8-byte binary, 18 digits, starting at
	 * zero) and TRANSACTION-STATUS (2 bytes) per instance.
	 */
	public DISPLAY_REG_DELETE_VALUE()
	{
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_VALUE");
		RETURN_CODE_$ = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_$,
			0,
			8,
			false,
			ZERO,
			null,
			null,
			"RETURN-CODE",
			false,
			18,
			0,
			true,
			false,
			false);
		TRANSACTION_STATUS_$ = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_$,
			0,
			2,
			false,
			null,
			null,
			null,
			"TRANSACTION-STATUS",
			false,
			false);
	}

	public int velteraVersion()
	{
		return 1145;
	}

	public int velteraRequired()
	{
		// The runtime must be at least level 1142; velteraVersion gives the level this class was
		// built for.
		return 1142;
	}

	private void programFinalize()
	{
	}

	/**
	 * Guarded by atProgramEnd, so a later call or a garbage-collector run does not repeat
	 * programFinalize.
	 */
	public void finalize()
	{
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] argv)
	{
		Version.checkVersion(this);
		// Binding uses fall-through: two or more arguments set LK_VALUE_NAME from argv[1] and drop
		// into case 1 to set LK_OPEN_KEY_HANDLE from argv[0]; one argument sets only the handle;
		// none leaves both as they were; arguments past the second are ignored.
		switch(argv == null ? 0 : argv.length)
		{
		case 0:
		{
			break;
		}
		default:
		LK_VALUE_NAME = (CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
			break;
		}
		try
		{
			perform(1,5);
		}
		catch(GobackException goExc)
		{
			// A GOBACK carrying a value returns that value; otherwise RETURN_CODE is returned,
			// which CHECK_NUMPARA or CONTROLLA_AMBIENTE may have set to -1.
			if( goExc.getReturnValue() != null )
			{
				return goExc.getReturnValue();
			}
		}
		finally
		{
			// Runs on every exit, including exceptions that call does not catch.
			finalize();
		}

		return RETURN_CODE;
	}

	public void perform(int startPar, int endPar)
	{
		int nextPar = startPar;
		boolean exitPerform = true;
		while(exitPerform)
		{
			try
			{
				// The cases fall through, so each paragraph from startPar runs in turn until the
				// one numbered endPar finishes; e.g. perform(3,4) runs CHECK_NUMPARA then
				// SET_DLL_CONVENTION. A GotoException restarts the switch at its parNum, and an
				// ExitSectionException ends the loop.
				switch(nextPar)
				{
				case 1:
					nextPar = MAIN();
					if(endPar == 1)
					{
						exitPerform = false;
						break;
					}
				case 2:
					nextPar = CONTROLLA_AMBIENTE();
					if(endPar == 2)
					{
						exitPerform = false;
						break;
					}
				case 3:
					nextPar = CHECK_NUMPARA();
					if(endPar == 3)
					{
						exitPerform = false;
						break;
					}
				case 4:
					nextPar = SET_DLL_CONVENTION();
					if(endPar == 4)
					{
						exitPerform = false;
						break;
					}
				case 5:
					nextPar = BACKUP_DLL_CONVENTION();
					if(endPar == 5)
					{
						exitPerform = false;
						break;
					}
				default:
				}
				exitPerform = false;
			}
			catch(GotoException gotoExc)
			{
				nextPar = gotoExc.parNum;
			}
			catch(ExitSectionException exitSectionExc)
			{
				exitPerform = false;
			}
		}
	}

	// Paragraph MAIN
	private final int MAIN()
		throws GotoException
	{
		// PERFORM CHECK-NUMPARA
		CHECK_NUMPARA();
		// CALL STATIC "REG_DELETE_VALUE" USING LK-OPEN-KEY-HANDLE LK-VALUE-NAME
		//     RETURNING STATUS-CODE
		try
		{
			(((CobolVar)(Factory.clientCall("REG_DELETE_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_VALUE_NAME})))).moveTo(STATUS_CODE);
		}
		catch (CallOverflowException coe)
		{
			// The CallOverflowException is rethrown inside WrapperException, which neither perform
			// nor call catches, so in a standalone run it reaches main's Throwable handler.
			throw new WrapperException(coe);
		}
		// GOBACK STATUS-CODE.
		throw new GobackException(STATUS_CODE);
	}

	// Paragraph CONTROLLA-AMBIENTE
	private final int CONTROLLA_AMBIENTE()
		throws GotoException
	{
		// ACCEPT SYSTEM-INFORMATION FROM SYSTEM INFORMATION
		Factory.acceptFromSystemInfo().
			moveTo(SYSTEM_INFORMATION);
		// IF OPERATING-SYSTEM NOT = "Windows NT" AND NOT =
		//    "Windows 95" AND NOT = "Windows 98" AND NOT = "Windows Me"
		//    AND NOT = "Windows 20" AND NOT = "Windows XP" AND NOT
		//    = "Windows Vi" AND NOT = "WINDOWS" AND NOT = "Windows 7"
		//    AND NOT = "Windows Se" AND NOT = "Windows 8" AND NOT =
		//    "Windows 8." AND NOT = "Windows 10" AND NOT = "Windows 11"
		//    MOVE -1 TO RETURN-CODE
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VISTA)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_11)!=0)
		{
			// Any name outside the list, e.g. "Linux", sets RETURN_CODE to -1 and returns before
			// CHECK_NUMPARA.
			RETURN_CODE.set(MINUS_ONE);
			// GOBACK.
			throw GobackException.go;
		}
		// PERFORM CHECK-NUMPARA
		CHECK_NUMPARA();
		// END-IF.
		return 0;
	}

	// Paragraph CHECK-NUMPARA
	private final int CHECK_NUMPARA()
		throws GotoException
	{
		// CALL "C$NARG" USING NUM-PARA RETURNING RETURN-CODE
		try
		{
			// C$NARG writes the count into NUM_PARA; its own result goes to RETURN_CODE, which the
			// check below may overwrite with -1.
			RETURN_CODE.set(Factory.call("C$NARG", null,
				new CobolVar[]{NUM_PARA.byRef()}));
		}
		catch (CallOverflowException coe)
		{
			throw new WrapperException(coe);
		}
		// IF NUM-PARA < 2 MOVE -1 TO RETURN-CODE
		if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue)
		{
			// With fewer than two arguments, e.g. one, RETURN_CODE becomes -1 and the GOBACK
			// leaves before MAIN reaches REG_DELETE_VALUE.
			RETURN_CODE.set(MINUS_ONE);
			// GOBACK.
			throw GobackException.go;
		}
		// END-IF.
		return 0;
	}

	// Paragraph SET-DLL-CONVENTION
	private final int SET_DLL_CONVENTION()
		throws GotoException
	{
		// ACCEPT ORI-DLL-CONV FROM ENVIRONMENT DLL_CONVENTION
		//  ON EXCEPTION set unset-dll-conv to true
		try
		{
			// If the read throws AcceptException, the exception is kept in EXCEPTION_OBJECT,
			// UNSET_DLL_CONV becomes 1, and ORI_DLL_CONV keeps its earlier contents.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		}
		catch (AcceptException ee)
		{
			EXCEPTION_OBJECT = ee;
			{
			// SET unset-dll-conv to true
			UNSET_DLL_CONV.set(ONE.theValue.lnUnscValue);
			}
		}
		// Force dll_convention to "1"
		Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ONE_TEXT.toString()});
		// dll_convention is set to "1" whichever way the read ended.
		return 0;
	}

	// Paragraph BACKUP-DLL-CONVENTION
	private final int BACKUP_DLL_CONVENTION()
		throws GotoException
	{
		// IF unset-dll-conv = 1
		if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue)
		{
			// CALL "C$UNSET" USING DLL_CONVENTION
			try
			{
				// C$UNSET removes dll_convention, because no value existed to restore; its result
				// replaces RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
			}
			catch (CallOverflowException coe)
			{
				throw new WrapperException(coe);
			}
		}
		else
		{
			// Restore the original dll_convention value
			Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
		// END-IF.
		}
		return 0;
	}

}
