/*
 * Forwards a handle received as the first call argument to the runtime client call "REG_CLOSE_KEY"
 * and hands that call's result back as the program's return value. Callers enter through call,
 * which stores the argument and runs the numbered sections through perform, while main wraps the
 * same call for standalone runs and turns the outcome into a process exit code. The sections share
 * one 253-byte working-storage block, the return code and the stored handle. MAIN first runs the
 * argument-count guard, and the environment helpers must run in the order SET_DLL_CONVENTION then
 * BACKUP_DLL_CONVENTION, because the second restores what the first saved.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_CLOSE_KEY implements IsInitial,VelteraCall,VelteraClass {


	 /**
	  * Holds the command-line arguments given to _setCommandLineArgs, the same array that method
	  * also stores in the shared FactoryData.
	  */
	 String [] gArgs;
	/**
	 * Registers the program name with the GUI environment and allocates RETURN_CODE (8-byte
	 * binary, 18 digits, starting at zero) and the 2-byte TRANSACTION_STATUS in memory blocks of
	 * their own.
	 */
	public DISPLAY_REG_CLOSE_KEY() {
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CLOSE_KEY");
		RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,DISPLAY_REG_CLOSE_KEY.ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public Object[] _setCommandLineArgs(String [] argv) {
		FactoryData gd = Factory.get();
			this.gArgs=argv;
			gd.gArgs=argv;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(String[] argv) {
		
		Object[] _mainArgs = null;
		_mainArgs=argv;
		VelteraCall call = null;
		ScreenUtility.getGuiFactory();
		call = new DISPLAY_REG_CLOSE_KEY();
		// _setCommandLineArgs returns null, so argv1 starts as null and the first call sees zero
		// arguments.
		Object[] argv1 = ((DISPLAY_REG_CLOSE_KEY)call)._setCommandLineArgs(argv);
		int exitCode=0;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		CobolVar returnVal = null;
		boolean firstCall=true;
		// The loop repeats only when a NewRunUnitException hands over another program to run.
		// Every other outcome reaches the break.
		do {
			try {
				// firstCall stays true only for the starting program, so programs handed over by a
				// new run unit skip this version check.
				if (firstCall)
					Version.checkVersion((VelteraClass)call);
				_preload();
				call = Factory.activeCallsPush(call,_mainArgs);
				if (log != null)
					log.info("ENTER PROGRAM 'DISPLAY_REG_CLOSE_KEY' {");
				// returnVal is either the value carried by a GobackException or RETURN_CODE, and
				// its integer form becomes the exit code.
				returnVal = (CobolVar)call.call( argv1 );
				exitCode=returnVal.toint();
			} catch (NewRunUnitException ex) {
				Factory.activeCallsPop();
				_mainArgs = ex.argv;
				call = ex.call;
				argv1 = ex.argv;
				firstCall = false;
				continue;
			} catch (StopRunException ex) {
				exitCode=ex.getExitCode();
			} catch (Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter s = new StringWriter();
					t.printStackTrace(new PrintWriter(s));
					currLog.info(s.toString());
				}
				ErrorBox.show(t);
				exitCode=255;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'DISPLAY_REG_CLOSE_KEY' }");
			}
			break;
		} while(true);
		// Factory.stopRun gets the final exit code before the JVM ends with that same code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}


	/**
	 * Goes together with velteraRequired. Both main and call pass this object to
	 * Version.checkVersion.
	 */
	public int velteraVersion() {
		return 1145;
	}


	public int velteraRequired() {
		return 1142;
	}


	public static final String $comp_flags$[] = {
		"DISPLAY_REG_CLOSE_KEY",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"
	};
	private static byte[] $classUID$ = {
		118, 114, 118, 116, 115, 121, 118, 113, 115,
		119, 115, 116, 115, 119, 115, 112, 114, 124,
		115, 121, 115, 121, 115, 121, 115, 121, 115,
		113, 115, 114, 115, 115, 115, 113, 114, 124,
		115, 113, 115, 121, 115, 119, 115, 112, 115,
		112, 115, 113, 115, 112, 115, 113
	};
	private void programFinalize() {
	}

	/**
	 * The atProgramEnd flag lets programFinalize run at most once. call reaches this method
	 * through its finally block, so it also runs when call exits by an exception.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	private boolean atProgramEnd=true;
	/**
	 * Calls getMemory on each working-storage item except the GUI-free literals and RETURN_CODE.
	 */
	public void syncMemory() {
		 SYSTEM_INFORMATION.getMemory();
		 NUM_PARA.getMemory();
		 STATUS_CODE.getMemory();
		 ORI_DLL_CONV.getMemory();
		 UNSET_DLL_CONV.getMemory();
	}
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		Object returnObject = null;
		// With one or more arguments, the default case stores argv[0] as the handle and falls
		// through into the empty case 0. With null or empty argv, LK_OPEN_KEY_HANDLE keeps its
		// previous value.
		switch (argv == null ? 0 : argv.length) {
		default:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
		case 0:
		}
		try {
			// MAIN ends by throwing GobackException, so this perform leaves through the catch
			// below rather than by returning normally.
			perform(1,5);
		} catch (GobackException ge) {
			if (ge.getReturnValue() != null)
				returnObject = ge.getReturnValue();
		}
		finally {
			finalize();
		}
		// When MAIN completes, the result is STATUS_CODE. If a guard stops the program with a null
		// return value, RETURN_CODE, which the guard set to -1, is returned instead.
		return (returnObject != null)? returnObject : RETURN_CODE;
	}
	// Runs the sections in order from sect, stopping after lastSect
	public void perform(int sect, int lastSect) {
		int nextSect = sect;
		boolean exitPerform = false;
		while (!exitPerform) {
			try {
				// The cases have no break, so control falls from one section into the next until
				// lastSect is reached. For example, perform(2,3) runs CONTROLLA_AMBIENTE, then
				// CHECK_NUMPARA, then stops.
				switch(nextSect) {
					case 1:
						nextSect = MAIN();
						if (lastSect == 1) {
							exitPerform = true;
							continue;
						}
					case 2:
						nextSect = CONTROLLA_AMBIENTE();
						if (lastSect == 2) {
							exitPerform = true;
							continue;
						}
					case 3:
						nextSect = CHECK_NUMPARA();
						if (lastSect == 3) {
							exitPerform = true;
							continue;
						}
					case 4:
						nextSect = SET_DLL_CONVENTION();
						if (lastSect == 4) {
							exitPerform = true;
							continue;
						}
					case 5:
						nextSect = BACKUP_DLL_CONVENTION();
						if (lastSect == 5) {
							exitPerform = true;
							continue;
						}
				}
				// Reached when the last case runs without matching lastSect, which ends the
				// perform.
				return;
			} catch (GotoException ge) {
				// A GotoException restarts the switch at the section number it carries.
				nextSect = ge.parNum;
			} catch (ExitSectionException exs) {
				return;
			}
		}
	}
	private final int MAIN() throws GotoException {
		CHECK_NUMPARA();
		com.veltera.types_n.CobolVar cobFuncResBinary_1;
		try { 
			// A CallOverflowException is wrapped in an unchecked WrapperException so it can pass
			// the section's throws clause.
			cobFuncResBinary_1 = (CobolVar)Factory.clientCall("REG_CLOSE_KEY",new CobolVar[] { LK_OPEN_KEY_HANDLE  }); 
		} catch (com.veltera.rts.CallOverflowException ex) { 
			throw new WrapperException(ex); 
		}
		// The call's result is moved into the 4-byte STATUS_CODE, and the GobackException then
		// carries STATUS_CODE back as call's return value.
		cobFuncResBinary_1.moveTo(STATUS_CODE);
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// OPERATING_SYSTEM overlays the first 10 bytes of SYSTEM_INFORMATION, so filling the group
		// also sets the name compared below.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Continues only if the name matches one of the 14 literals. Otherwise RETURN_CODE becomes
		// -1 and the program stops.
		if(!( OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_95)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_98)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_20)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_VISTA)==0 || OPERATING_SYSTEM.compareTo(WINDOWS)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_7)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_SERVER)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_8)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_10)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_11)==0)) {
			RETURN_CODE.set(MINUS_ONE_NUM);
			throw GobackException.go;
		}
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException {
		com.veltera.types_n.CobolVar cobFuncResBinary_1;
		try { 
			// NUM_PARA is passed by reference, so its value after the call is the one tested
			// below. The call's own result goes into RETURN_CODE.
			cobFuncResBinary_1 = (CobolVar)Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }); 
		} catch (com.veltera.rts.CallOverflowException ex) { 
			throw new WrapperException(ex); 
		}
		RETURN_CODE.set(cobFuncResBinary_1);
		// Fewer than 1, for example 0, sets RETURN_CODE to -1 and stops the program before any
		// client call.
		if(!( NUM_PARA.tolong() >= ONE_NUM.theValue.lnUnscValue)) {
			RETURN_CODE.set(MINUS_ONE_NUM);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// If the variable cannot be read, the exception is kept and UNSET_DLL_CONV is set to
			// 1, recording that there was no value to restore.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true));
		} catch(com.veltera.rts.AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		// Forces the variable to "1" whether or not reading it succeeded.
		Factory.setEnv(new String[]{ DLL_CONVENTION_ENV.toString() },new String[]{ STR_ONE.toString() });
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// When the flag is 1, the variable is removed with C$UNSET. Otherwise it gets back the
		// digit saved in ORI_DLL_CONV.
		if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
			com.veltera.types_n.CobolVar cobFuncResBinary_2;
			try { 
				cobFuncResBinary_2 = (CobolVar)Factory.call("C$UNSET",null,new Object[] { DLL_CONVENTION_ENV.byVal() }); 
			} catch (com.veltera.rts.CallOverflowException ex) { 
				throw new WrapperException(ex); 
			}
			RETURN_CODE.set(cobFuncResBinary_2);
		} else {
			Factory.setEnv(new String[]{ DLL_CONVENTION_ENV.toString() },new String[]{ ORI_DLL_CONV.toString() });
		}
		return 0;
	}

	 private com.veltera.rts.Memory RETURN_CODE_MEM;
	 private com.veltera.types_n.NumericVar RETURN_CODE;
	 private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
	 private PicX TRANSACTION_STATUS;
	 private java.lang.Throwable EXCEPTION_OBJECT;
	 /**
	  * Working storage. SYSTEM-INFORMATION takes bytes 120–187, NUM-PARA 244–245, STATUS-CODE
	  * 247–250, and the two one-digit flags 251 and 252.
	  */
	 public com.veltera.rts.Memory wsMem = Factory.getNotOptmzdMem(253);
	 private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	 private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	 private com.veltera.types_n.NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	 private com.veltera.types_n.NumericVar STATUS_CODE = Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	 private com.veltera.types_n.NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	 /**
	  * Starts at zero and is set to 1 only by SET_DLL_CONVENTION's failure branch.
	  */
	 private com.veltera.types_n.NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,252,1,false,DISPLAY_REG_CLOSE_KEY.ZERO_NUM,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	 /**
	  * Set from argv[0] in call and passed to "REG_CLOSE_KEY" as its only argument.
	  */
	 public com.veltera.types_n.CobolVar LK_OPEN_KEY_HANDLE;
	 static final PicX WINDOWS = com.veltera.rts_n.Factory.getStrLiteral("WINDOWS");
	 static final com.veltera.types_n.NumericVar MINUS_ONE_NUM = com.veltera.rts_n.Factory.getNumLiteral(-1L,1,0,false);
	 static final PicX WINDOWS_VISTA = com.veltera.rts_n.Factory.getStrLiteral("Windows Vi");
	 static final PicX WINDOWS_SERVER = com.veltera.rts_n.Factory.getStrLiteral("Windows Se");
	 /**
	  * Name of the environment variable saved, overridden and restored by the two DLL-convention
	  * sections.
	  */
	 static final PicX DLL_CONVENTION_ENV = com.veltera.rts_n.Factory.getStrLiteral("dll_convention");
	 static final PicX WINDOWS_7 = com.veltera.rts_n.Factory.getStrLiteral("Windows 7");
	 static final PicX WINDOWS_NT = com.veltera.rts_n.Factory.getStrLiteral("Windows NT");
	 static final PicX WINDOWS_8 = com.veltera.rts_n.Factory.getStrLiteral("Windows 8");
	 static final com.veltera.types_n.NumericVar ZERO_NUM = com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
	 static final PicX WINDOWS_20 = com.veltera.rts_n.Factory.getStrLiteral("Windows 20");
	 static final PicX WINDOWS_98 = com.veltera.rts_n.Factory.getStrLiteral("Windows 98");
	 static final PicX WINDOWS_10 = com.veltera.rts_n.Factory.getStrLiteral("Windows 10");
	 static final com.veltera.types_n.NumericVar ONE_NUM = com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
	 static final PicX WINDOWS_95 = com.veltera.rts_n.Factory.getStrLiteral("Windows 95");
	 static final PicX STR_ONE = com.veltera.rts_n.Factory.getStrLiteral("1");
	 static final PicX WINDOWS_11 = com.veltera.rts_n.Factory.getStrLiteral("Windows 11");
	 static final PicX WINDOWS_8_1 = com.veltera.rts_n.Factory.getStrLiteral("Windows 8.");
	 static final PicX WINDOWS_ME = com.veltera.rts_n.Factory.getStrLiteral("Windows Me");
	 static final PicX WINDOWS_XP = com.veltera.rts_n.Factory.getStrLiteral("Windows XP");
}
