/*
 * Wraps the REG_CREATE_KEY_EX routine as a callable program. call binds up to seven linkage
 * arguments and runs perform from paragraph 1. MAIN checks the argument count, forwards all seven
 * arguments through Factory.clientCall, and ends by throwing GobackException carrying STATUS_CODE,
 * which call returns. main runs the class as a standalone run unit and restarts with a new
 * callable whenever NewRunUnitException is thrown. The other paragraphs check the operating system
 * name, save and force the dll_convention environment setting, and restore it; they share instance
 * fields for system info, the argument count and the saved setting.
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

public class DISPLAY_REG_CREATE_KEY_EX implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Stores the arguments on the instance and on the shared Factory, but returns null, so main's
	 * first call passes a null argv, which call treats as zero arguments.
	 */
	public Object [] _setCommandLineArgs (String[] s) {
		Factory factory = Factory.get ();
		this.gArgs = s;
		factory.gArgs = s;
		return null;
	}

	public static void _preload () {
		Factory.preload ();
	}

	/**
	 * Loops only when a NewRunUnitException asks for another run unit; every other outcome sets
	 * returnCode, runs Factory.stopRun once and exits the JVM with that code.
	 */
	public static void main(String[] gArgs) {
		int returnCode;
		boolean firstRun=true;
		Object[] pushArgs=gArgs;
		ScreenUtility.getGuiFactory ();
		VelteraCall regData=new DISPLAY_REG_CREATE_KEY_EX();
		Object[] argv=((DISPLAY_REG_CREATE_KEY_EX)regData)._setCommandLineArgs(gArgs);
		VelteraCall mainCallable=regData;
		Logger tmpCblLogger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				// the version is checked only for the first run unit
				if(firstRun) {
					Version.checkVersion((VelteraClass)mainCallable);
				}
				_preload();
				// The callable returned by activeCallsPush is the one actually called, so it
				// replaces mainCallable.
				mainCallable=Factory.activeCallsPush(mainCallable,pushArgs);
				if (tmpCblLogger!=null) {
					tmpCblLogger.info("ENTER PROGRAM '"+$comp_flags$[0]+"' {");
				}
				returnCode=((CobolVar)mainCallable.call(argv)).toint();
			} catch (NewRunUnitException e) {
				// Pops the entry pushed for the ending program before switching to the new
				// callable and its arguments; firstRun becomes false so the version check is
				// skipped from then on.
				Factory.activeCallsPop ();
				mainCallable=e.call;
				argv=pushArgs=e.argv;
				firstRun=false;
				continue;
			} catch (StopRunException e) {
				returnCode=e.getExitCode();
			} catch(Throwable t) {
				// Any other failure is logged with its full stack trace when a current log exists,
				// shown in an error box, and turned into exit code 255.
				Logger starterLog=LoggerFactory.getCurrLog();
				if(starterLog != null) {
					StringWriter sw=new StringWriter();
					PrintWriter pw=new PrintWriter(sw);
					t.printStackTrace(pw);
					starterLog.info(sw.toString());
				}
				ErrorBox.show(t);
				returnCode=255;
			} finally {
				if (tmpCblLogger!=null) {
					tmpCblLogger.info("EXIT PROGRAM '"+$comp_flags$[0]+"' }");
				}
			}
			Factory.stopRun(returnCode);
			break;
		}
		System.exit(returnCode);
	}
	@Override
	public int velteraVersion() { return 1145; }
	@Override
	public int velteraRequired() { return 1142; }
	
	/**
	 * Element 0 is the program name written in the ENTER and EXIT log lines.
	 */
	public static final String[] $comp_flags$={"DISPLAY_REG_CREATE_KEY_EX","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$={115,116,115,119,118,117,115,121,115,118,115,112,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Guards programFinalize so it runs only on the first finalize, even though call invokes
	 * finalize after every invocation.
	 */
	private boolean atProgramEnd=true;
	private void programFinalize() {
	}

	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;
	private byte[] SYSTEM_INFORMATION_BYTES=Factory.getMem(68);
	private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	/**
	 * Overlays the first 10 bytes of SYSTEM_INFORMATION, so moving the system info into the
	 * 68-byte group also fills this field.
	 */
	private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private Throwable EXCEPTION_OBJECT;
	private byte[] NUM_PARA_BYTES=Factory.getMem(2);
	/**
	 * Receives the argument count from C$NARG, which is passed by reference.
	 */
	private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private byte[] STATUS_CODE_BYTES=Factory.getMem(4);
	private NumericVar STATUS_CODE=Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private byte[] ORI_DLL_CONV_BYTES=Factory.getMem(1);
	private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private byte[] UNSET_DLL_CONV_BYTES=Factory.getMem(1);
	/**
	 * Starts at zero; SET_DLL_CONVENTION sets it to 1 when dll_convention had no value, and
	 * BACKUP_DLL_CONVENTION tests for that 1.
	 */
	private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_CLASS_NAME;
	public CobolVar LK_OPTIONS;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	public CobolVar LK_DISPOSITION;
	/**
	 * Names the program in the GUI environment and allocates the 8-byte RETURN-CODE and the 2-byte
	 * TRANSACTION-STATUS for each instance.
	 */
	public DISPLAY_REG_CREATE_KEY_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY_EX");
		RETURN_CODE_BYTES=Factory.getMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_BYTES=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}


	@Override
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// bind as many linkage items as were passed
		switch(argv==null?0:argv.length) {
		// Cases fall through, so with seven or more arguments all fields are bound; with three,
		// only argv[0] to argv[2] are bound and the rest keep their earlier values.
		default:
			LK_DISPOSITION=(CobolVar)argv[6];
		case 6:
			LK_SUBKEY_HANDLE=(CobolVar)argv[5];
		case 5:
			LK_SAM_DESIRED=(CobolVar)argv[4];
		case 4:
			LK_OPTIONS=(CobolVar)argv[3];
		case 3:
			LK_CLASS_NAME=(CobolVar)argv[2];
		case 2:
			LK_SUBKEY_TO_BE_CREATED=(CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE=(CobolVar)argv[0];
		case 0:
		}
		try {
			// Starts at paragraph 1 (MAIN) with paragraph 5 as the exit paragraph.
			perform(1,5);
		} catch(GobackException e) {
			// A Goback carrying a value, such as STATUS_CODE from MAIN, is returned directly;
			// without one, control reaches the final return of RETURN_CODE.
			if (e.getReturnValue()!=null)
				return e.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	@Override
	public void perform(int paraNum,int exitParaNum) {
		boolean continuePerform=true;
		while (continuePerform) {
			try {
				// paragraphs fall through to the next one until the exit paragraph is reached
				switch(paraNum) {
				case 1:
					// The number a paragraph returns stays in paraNum only until the next case
					// overwrites it; control moves on by falling through the cases, not by that
					// value.
					paraNum=MAIN();
					if (exitParaNum==1) {
						continuePerform=false;
						continue;
					}
				case 2:
					paraNum=CONTROLLA_AMBIENTE();
					if (exitParaNum==2) {
						continuePerform=false;
						continue;
					}
				case 3:
					paraNum=CHECK_NUMPARA();
					if (exitParaNum==3) {
						continuePerform=false;
						continue;
					}
				case 4:
					paraNum=SET_DLL_CONVENTION();
					if (exitParaNum==4) {
						continuePerform=false;
						continue;
					}
				case 5:
					paraNum=BACKUP_DLL_CONVENTION();
					if (exitParaNum==5) {
						continuePerform=false;
						continue;
					}
					break;
				default:
					break;
				}
				// Reached after paragraph 5 runs or when paraNum matches no case.
				continuePerform=false;
			} catch (GotoException ge) {
				// Restarts the switch at the target paragraph with the same exit paragraph.
				paraNum=ge.parNum;
			} catch (ExitSectionException ERtype) {
				continuePerform=false;
			}
		}
	}

private final int MAIN() throws GotoException {
	// Ends the call with RETURN_CODE -1 before the client call when fewer than seven arguments
	// were passed.
	CHECK_NUMPARA();
	try {
		((CobolVar)Factory.clientCall("REG_CREATE_KEY_EX",
			new CobolVar[] {LK_OPEN_KEY_HANDLE,
				LK_SUBKEY_TO_BE_CREATED,
				LK_CLASS_NAME,
				LK_OPTIONS,
				LK_SAM_DESIRED,
				LK_SUBKEY_HANDLE,
				LK_DISPOSITION}))
			.moveTo(STATUS_CODE);
	} catch (CallOverflowException ex) {
		// Call overflow is rethrown unchecked, because paragraphs declare only GotoException.
		throw new WrapperException(ex);
	}
	// The caller receives STATUS_CODE, the result of the client call, rather than RETURN_CODE.
	throw new GobackException(STATUS_CODE);
}


// only Windows systems are accepted; any other system returns -1
private final int CONTROLLA_AMBIENTE() throws GotoException {
	// OPERATING_SYSTEM holds only ten characters, so the literals are cut to ten; a name such as
	// "Windows Vista" arrives as "Windows Vi" and matches OS_WINDOWS_VISTA.
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	if(OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_95)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_98)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_2000)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_VISTA)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_7)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_SERVER)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_8)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_1)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_10)!=0&&
		OPERATING_SYSTEM.compareTo(OS_WINDOWS_11)!=0) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	// Runs the argument-count check after the system check, so both must pass before this
	// paragraph returns 0.
	CHECK_NUMPARA();
	return 0;
}


// all seven parameters are required; fewer returns -1
private final int CHECK_NUMPARA() throws GotoException {
	try {
		// The count lands in NUM_PARA through the reference; RETURN_CODE takes the routine's own
		// result.
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
	} catch (CallOverflowException e) {
		throw new WrapperException(e);
	}
	// For example, a caller passing five arguments gives 5 < 7, so RETURN_CODE becomes -1 and the
	// program goes back.
	if(NUM_PARA.tolong()<SEVEN.theValue.lnUnscValue) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	return 0;
}


// saves the current dll_convention (or notes it was unset) and forces it to 1
private final int SET_DLL_CONVENTION() throws GotoException {
	try {
		// A missing variable raises AcceptException; the exception is kept and the flag set to 1,
		// so restoring later unsets the variable rather than writing back an empty value.
		ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
	} catch (AcceptException e) {
		EXCEPTION_OBJECT=e;
		UNSET_DLL_CONV.set(1L);
	}
	// Forces dll_convention to "1" whether or not a previous value was saved.
	Factory.setEnv(new String[] {DLL_CONVENTION_KEY.toString()},new String[] {DLL_CONVENTION_VALUE.toString()});
	return 0;
}


// restores dll_convention to its saved value, or unsets it if it was not set before
private final int BACKUP_DLL_CONVENTION() throws GotoException {
	// Flag 1 means the variable was unset before, so it is removed with C$UNSET, passing the key
	// by value; otherwise the saved ORI_DLL_CONV value is written back.
	if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
		try {
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	} else
	Factory.setEnv(new String[] {DLL_CONVENTION_KEY.toString()},new String[] {ORI_DLL_CONV.toString()});
	return 0;
}



	/**
	 * Shared literals used in comparisons, as initial values and as environment key and value.
	 */
	static final PicX OS_WINDOWS=Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX OS_WINDOWS_VISTA=Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WINDOWS_SERVER=Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_KEY=Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_7=Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_NT=Factory.getStrLiteral("Windows NT");
	static final PicX OS_WINDOWS_8=Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final PicX OS_WINDOWS_2000=Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_98=Factory.getStrLiteral("Windows 98");
	static final PicX OS_WINDOWS_10=Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX OS_WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final PicX DLL_CONVENTION_VALUE=Factory.getStrLiteral("1");
	static final PicX OS_WINDOWS_11=Factory.getStrLiteral("Windows 11");
	static final NumericVar SEVEN=Factory.getNumLiteral(7L,1,0,false);
	static final PicX OS_WINDOWS_8_1=Factory.getStrLiteral("Windows 8.");
	static final PicX OS_WINDOWS_ME=Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_XP=Factory.getStrLiteral("Windows XP");
}
