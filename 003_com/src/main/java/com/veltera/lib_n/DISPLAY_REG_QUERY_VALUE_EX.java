/*
 * Wraps a registry value query. With at least five arguments it forwards all of them to
 * REG_QUERY_VALUE_EX. When the value name is empty or starts with a NUL byte, it forwards only the
 * handle, data and size to REG_QUERY_VALUE instead, and returns that call's status. The call
 * method binds the positional arguments to the linkage fields, then perform drives the numbered
 * sections in order starting at MAIN; sections end the program by throwing GobackException, which
 * call turns into its return value. All working-storage fields are views into one 253-byte memory
 * block at fixed offsets, and main runs the program as a standalone run unit.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_QUERY_VALUE_EX implements IsInitial,VelteraCall,VelteraClass {
	String[] gArgs;
	
	public static final String[] $comp_flags$ = {"DISPLAY_REG_QUERY_VALUE_EX", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
    
	

	private static byte[] $classUID$ = {118,117,115,118,115,116,115,116,115,117,
	118,113,115,112,115,112,114,124,115,121,115,121,115,121,115,121,
	115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,
	115,112,115,112,115,113,115,112,115,113};

	private boolean atProgramEnd=true;
	/**
	 * Single 253-byte block backing every working-storage field below; each field is a view at an
	 * offset, e.g. NUM-PARA at byte 244 for 2 bytes and STATUS-CODE at 247 for 4, so changed
	 * offsets or lengths must not overlap a neighbour.
	 */
	public Memory wsMem=Factory.getNotOptmzdMem(253);
	private PicX VALUE_NAME=Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"VALUE-NAME",false,false);
	private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	/**
	 * Shares offset 120 with SYSTEM-INFORMATION and covers only its first 10 bytes, so the OS
	 * check compares ten characters, matching ten-character literals such as "Windows Vi" and
	 * "Windows 8.".
	 */
	private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private NumericVar NUM_PARA=Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private NumericVar STATUS_CODE=Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	/**
	 * Starts at ZERO and is set to 1 only when reading dll_convention fails; BACKUP-DLL-CONVENTION
	 * reads it to choose between unsetting and restoring.
	 */
	private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);

    // Linkage
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_NAME;
	public CobolVar LK_VALUE_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;
	static final PicX WINDOWS=Factory.getStrLiteral("WINDOWS");
	static final PicX NUL_TEXT=Factory.getStrLiteral(new byte[] { 0x0});
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION=Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final PicX ONE_TEXT=Factory.getStrLiteral("1");
	static final NumericVar FIVE=Factory.getNumLiteral(5L,1,0,false);
	static final PicX WINDOWS_11=Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");


	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;
	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;

	@SuppressWarnings("unused")
	private Throwable EXCEPTION_OBJECT;


	public DISPLAY_REG_QUERY_VALUE_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE_EX");

		// RETURN-CODE gets its own 8-byte memory initialised to zero, apart from wsMem, and is
		// what call returns when a goback carries no value.
		returnCodeMem=Factory.getNotOptmzdMem(8);
		RETURN_CODE=Factory.getVarBinary(returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem=Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}




	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData logicalEnvironment= Factory.get();
		// Stores the arguments both on this instance and in the shared factory data; returns null,
		// so main's first call passes null and call binds no linkage field.
		gArgs=args;
		logicalEnvironment.gArgs = args;

		return null;
	}
	
    public static void _preload() {
    	Factory.preload();
    }


	public static void main(String[] args) {
		Object[] argv = args;
		int exitCode = 0;

		ScreenUtility.getGuiFactory();

		VelteraCall call= new DISPLAY_REG_QUERY_VALUE_EX();
		Object[] argv2 = ((DISPLAY_REG_QUERY_VALUE_EX) call)._setCommandLineArgs(args);

		Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException hands over a new program and arguments; every
		// other outcome reaches the break after one pass, and the version check runs on the first
		// pass only.
		runUnit: for (boolean firstRU= true;; firstRU= false) {
			try {
				if (firstRU)
					Version.checkVersion((VelteraClass) call);

				_preload();				

				// Pushes the program on the active-call stack; the NewRunUnitException handler
				// pops it before switching to the new program.
				call= Factory.activeCallsPush(call, argv);
				if (log!=null) log.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' {");
				exitCode= ((CobolVar) call.call(argv2)).toint();
			} catch (NewRunUnitException runUnitException) {
				Factory.activeCallsPop();
				call= runUnitException.call;
				argv= runUnitException.argv;
				argv2= argv;
				continue runUnit;
			} catch (StopRunException exception) {
				exitCode= exception.getExitCode();
			} catch (Throwable ex) {
				
				// Any other failure is logged with its stack trace when a current logger exists,
				// shown in an error box, and ends the run with exit code 255.
				Logger velteraLogger= LoggerFactory.getCurrLog();
				if (velteraLogger != null) {
					StringWriter writer = new StringWriter();
					ex.printStackTrace(new PrintWriter(writer));
					velteraLogger.info(writer.toString());
				}
				ErrorBox.show( ex);
				exitCode= 255;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' }");
			}
			break;
		}
        Factory.stopRun(exitCode);
		System.exit(exitCode);
	}


	/**
	 * Version numbers this class reports through the VelteraClass interface.
	 */
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize(){
		
	}
	/**
	 * Runs programFinalize at most once per instance: atProgramEnd starts true and is only ever
	 * set to false here, and call invokes this from its finally block after every run.
	 */
	public void finalize(){
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}

	}
	public void syncMemory(){
		// OPERATING-SYSTEM is not listed because it is a view inside SYSTEM-INFORMATION.
		VALUE_NAME.getMemory();
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}
	public Object call(Object[] args){
		Version.checkVersion(this);
		// Binds arguments by position through fall-through: five or more bind all five linkage
		// fields, while three bind only type, name and handle, leaving data and size with whatever
		// they held before (null on a fresh instance). Arguments beyond the fifth are ignored.
		switch(args==null?0:args.length){

		case 0:
			break;
		default:
			LK_DATA_SIZE=(CobolVar )args[4];
		case 4:
			LK_VALUE_DATA=(CobolVar )args[3];
		case 3:
			LK_VALUE_TYPE=(CobolVar )args[2];
		case 2:
			LK_VALUE_NAME=(CobolVar )args[1];
		case 1:
			LK_OPEN_KEY_HANDLE=(CobolVar )args[0];
			break;
		}

		try{
			// Runs sections 1 to 5 starting at MAIN; a GobackException carrying a value returns
			// that value, otherwise RETURN-CODE is returned after finalize.
			perform(1,5);
		}catch(GobackException ge){
			if (ge.getReturnValue()!=null)
				return ge.getReturnValue();
		}finally{
			finalize();
		}
		return RETURN_CODE;
	}

	public void perform(int startSection,int endSection) {
		boolean mustExit=false;
		// Cases fall through, so each section runs after the previous one until the section equal
		// to endSection; a GotoException re-enters the switch at its paragraph number, and an
		// ExitSectionException or the default case ends the loop.
		while(!(mustExit)){
			try{
				switch(startSection) {


				// MAIN
				case 1:
					startSection = MAIN();
					if(endSection == 1) {
						mustExit=true;
						break;
					}


					// CONTROLLA-AMBIENTE
				case 2:
					startSection = CONTROLLA_AMBIENTE();
					if(endSection == 2) {
						mustExit=true;
						break;
					}


					// CHECK-NUMPARA
				case 3:
					startSection = CHECK_NUMPARA();
					if(endSection == 3) {
						mustExit=true;
						break;
					}


					// SET-DLL-CONVENTION
				case 4:
					startSection = SET_DLL_CONVENTION();
					if(endSection == 4) {
						mustExit=true;
						break;
					}


					// BACKUP-DLL-CONVENTION
				case 5:
					startSection = BACKUP_DLL_CONVENTION();
					if(endSection == 5) {
						mustExit=true;
						break;
					}

				default:
					mustExit=true;

				}
			} catch(GotoException ge) {
				startSection = ge.parNum;
			} catch(ExitSectionException ese) {
				mustExit = true;
			} 
		}
	}

	// MAIN
	private final int MAIN() throws GotoException {


		/* 
		PERFORM CHECK-NUMPARA
		 */
		CHECK_NUMPARA();

		// Takes the first branch only when the copied name is non-empty and its first byte is not
		// NUL; the length test comes first, so an empty name never reaches sub(1,1). Example: an
		// empty name selects REG_QUERY_VALUE with three arguments.
		VALUE_NAME.set(LK_VALUE_NAME);
		if(Functions.length(VALUE_NAME).theValue.lnUnscValue != ZERO.theValue.lnUnscValue && VALUE_NAME.sub(1,1).compareTo(NUL_TEXT) != 0) {
			/* 
			CALL "REG_QUERY_VALUE_EX"
				USING LK-OPEN-KEY-HANDLE LK-VALUE-NAME LK-VALUE-TYPE LK-VALUE-DATA
				LK-DATA-SIZE
				GIVING STATUS-CODE
			END-CALL
			GOBACK GIVING STATUS-CODE
			 */
			try {
				((CobolVar)(Factory.clientCall("REG_QUERY_VALUE_EX", new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_VALUE_NAME, LK_VALUE_TYPE, LK_VALUE_DATA, LK_DATA_SIZE } ))).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException coe) {
				// Rethrown wrapped because the method declares only GotoException.
				throw new WrapperException(coe);
			}
			// Ends the program here on every path through this branch, handing STATUS-CODE back
			// through call.
			throw new GobackException(STATUS_CODE);
		} else {
			/* 
			CALL "REG_QUERY_VALUE"
				USING LK-OPEN-KEY-HANDLE LK-VALUE-DATA
				LK-DATA-SIZE
				GIVING STATUS-CODE
			END-CALL
			GOBACK GIVING STATUS-CODE
			 */
			try {
				((CobolVar)(Factory.clientCall("REG_QUERY_VALUE", new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_VALUE_DATA, LK_DATA_SIZE } ))).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException coe) {
				// Same wrapping as the five-argument branch.
				throw new WrapperException(coe);
			}
			throw new GobackException(STATUS_CODE);
		}
	}

	// CONTROLLA-AMBIENTE
	private final int CONTROLLA_AMBIENTE() throws GotoException {


		/* 
		ACCEPT SYSTEM-INFORMATION FROM SYSTEM INFO
		 */
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);


		/* 
		IF OPERATING-SYSTEM NOT = "Windows NT", "Windows 95", "Windows 98", "Windows Me",
		"Windows 20", "Windows XP", "Windows Vi", "WINDOWS",
		"Windows 7", "Windows Se", "Windows 8", "Windows 8.",
		"Windows 10", "Windows 11"
		MOVE -1 TO RETURN-CODE
		GOBACK
		END-IF
		 */
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0  &&  OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
			// An OS name matching none of the fourteen listed values makes the program return -1
			// before the argument count is checked.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		/* 
		PERFORM CHECK-NUMPARA
		 */
		CHECK_NUMPARA();

		return 0;
	}

	// CHECK-NUMPARA
	private final int CHECK_NUMPARA() throws GotoException {


		/* 
		CALL "C$NARG"
			GIVING RETURN-CODE
				USING NUM-PARA BY REFERENCE
		END-CALL
		 */
		try {
			// NUM-PARA is passed by reference and then tested as the argument count; the routine's
			// own result overwrites RETURN-CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() } ));
		}
		catch(CallOverflowException coe) {
			throw new WrapperException(coe);
		}


		/* 
		IF NUM-PARA < 5
		MOVE -1 TO RETURN-CODE
		GOBACK
		END-IF
		 */
		if(NUM_PARA.tolong () < FIVE.theValue.lnUnscValue) {
			// Fewer than five arguments, e.g. four, return -1 before any registry call is made,
			// since MAIN performs this check first.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		return 0;
	}

	// SET-DLL-CONVENTION
	private final int SET_DLL_CONVENTION() throws GotoException {


		/* 
		ACCEPT ORI-DLL-CONV FROM ENVIRONMENT DLL_CONVENTION
		ON EXCEPTION
		SET UNSET-DLL-CONV TO TRUE
		END-ACCEPT
		 */
		try {
			// Saves the current dll_convention value in a one-digit field before it is forced to
			// "1" below.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(), true));
		}
		catch(AcceptException acceptException1) {
			EXCEPTION_OBJECT=acceptException1;
			// If the variable cannot be read, this flag makes BACKUP-DLL-CONVENTION unset it
			// instead of restoring a value.
			UNSET_DLL_CONV.set(1L);
		}


		/* 
		SET ENVIRONMENT DLL_CONVENTION TO "1"
		 */
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ONE_TEXT.toString()});

		return 0;
	}

	// BACKUP-DLL-CONVENTION
	private final int BACKUP_DLL_CONVENTION() throws GotoException {


		/* 
		IF UNSET-DLL-CONV = 1
		CALL "C$UNSET" GIVING RETURN-CODE USING DLL_CONVENTION END-CALL
		ELSE
		SET ENVIRONMENT DLL_CONVENTION TO ORI-DLL-CONV
		END-IF
		 */
		if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION.byVal() } ));
			}
			catch(CallOverflowException coe) {
				throw new WrapperException(coe);
			}
		} else {
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ORI_DLL_CONV.toString()});
		}

		return 0;
	}

}
