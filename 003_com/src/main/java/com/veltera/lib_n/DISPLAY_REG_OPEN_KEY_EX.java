/*
 * Exposes the registry call REG_OPEN_KEY_EX as a callable program. call binds up to four caller
 * arguments to the LK_ fields, then perform runs the sections in numeric order starting at MAIN.
 * MAIN checks the parameter count, passes the four fields to Factory.clientCall and returns the
 * resulting status through a GobackException that call catches. The other sections leave -1 in
 * RETURN_CODE when the host is not a listed Windows name, or save, force to 1 and restore the
 * dll_convention environment variable through ORI_DLL_CONV and UNSET_DLL_CONV.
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

public class DISPLAY_REG_OPEN_KEY_EX     implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs; 
	public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_OPEN_KEY_EX","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};

	private static byte[] $classUID$ = {118,118,115,119,115,121,115,112,118,115,115,121,115,118,115,112,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
		115,112,115,113};
	/**
	 * Lets finalize run programFinalize once; after the first call it stays false, so later calls
	 * skip it.
	 */
	private boolean atProgramEnd = true;  

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage is 253 bytes: SYSTEM-INFORMATION at 120 (68 bytes), NUM-PARA at 244 (2),
	 * STATUS-CODE at 247 (4), ORI-DLL-CONV at 251 and UNSET-DLL-CONV at 252 (1 each), so the last
	 * byte used is 252.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(253);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem,120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * Shares the first 10 bytes of SYSTEM-INFORMATION, so it sees only the start of the system
	 * name.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum((SYSTEM_INFORMATION),120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem,244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem,247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem,251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Starts at zero and becomes 1 only when reading dll_convention fails, which tells
	 * BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Bound by call from the caller's arguments; a call with fewer arguments leaves the higher
	 * ones as an earlier call set them.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	/**
	 * Most Windows literals are exactly 10 characters, the length of OPERATING-SYSTEM, so a longer
	 * name matches through its first ten characters.
	 */
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX ENV_DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX STR_ONE = Factory.getStrLiteral("1");
	/**
	 * Fewest parameters CHECK_NUMPARA accepts before it returns -1.
	 */
	static final NumericVar MIN_PARAMS = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX OS_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");


	/**
	 * RETURN-CODE gets its own 8-byte signed binary area of 18 digits, starting at zero, and
	 * TRANSACTION-STATUS a 2-byte area.
	 */
	public DISPLAY_REG_OPEN_KEY_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY_EX");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	} 

	/**
	 * Stores the arguments on the instance and in the shared factory data; it returns null, so
	 * main's first call receives no arguments.
	 */
	public Object[] _setCommandLineArgs(String a[]) { FactoryData data=Factory.get(); gArgs=a; data.gArgs=a; return null; }

	public static void _preload() { Factory.preload(); }  

	/**
	 * Runs the program as a run unit; the loop repeats only when a NewRunUnitException names
	 * another program, and every other outcome ends the process.
	 */
	public static void main( String a[]) {
		int  exit_code   = 0; 
		Object[] argv = a; 
		boolean first_call = true; 
		ScreenUtility.getGuiFactory();
		VelteraCall iscall = new DISPLAY_REG_OPEN_KEY_EX();
		Object[] iscobArgv = ((DISPLAY_REG_OPEN_KEY_EX) iscall)._setCommandLineArgs(a); 
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK); 
		for (;;) {  
			try	{
				// The version check happens only before the first program, not for programs
				// started by a new run unit.
				if (first_call) Version.checkVersion((VelteraClass) iscall);
				first_call = false;
				_preload();
				iscall = Factory.activeCallsPush(iscall, argv);
				if (log != null) log.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' {");         
				// With a null argument array, call binds no LK_ fields (argvLen is 0); its
				// returned value becomes the exit code.
				exit_code = ((CobolVar)iscall.call(iscobArgv)).toint();
			} catch (NewRunUnitException rue) { 
				// The finished call is popped before the next one is pushed, keeping the
				// active-call stack balanced.
				Factory.activeCallsPop();
				// start a new run unit with the program and arguments it supplies
				iscall = rue.call;
				argv = rue.argv;
				iscobArgv = argv; 
				continue;
			} catch (StopRunException sre)	{                        
				exit_code  = sre.getExitCode(); 
			} catch	(Throwable t)	{
				// Any other failure is logged with its stack trace when a log exists, shown to the
				// user and ends the run with exit code 255.
				Logger l = LoggerFactory.getCurrLog(); 
				if (l!=null) {
					StringWriter sw=new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					l.info(sw.toString());
				}
				ErrorBox.show(t);
				exit_code  = 255;
			}
			finally { if (log != null) log.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' }"); }         
			// Reached for normal end, STOP RUN and failure alike, so cleanup and exit always
			// follow the first attempt.
			Factory.stopRun(exit_code); 
			System.exit(exit_code); 
		}
	}

	public int velteraVersion() { return 1145; }
	
	public int velteraRequired() { return 1142; }
	
	private void programFinalize() {
	}  

	public void finalize() {
		if (atProgramEnd){
			programFinalize();
			atProgramEnd = false;
		}
	}  

	/**
	 * Calls getMemory on every working-storage item except the subfield OPERATING-SYSTEM, which
	 * lies inside SYSTEM-INFORMATION.
	 */
	public void syncMemory() { 
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	/**
	 * Numbers follow the order of the sections in perform's switch, where falling through runs
	 * them in ascending order.
	 */
	final static int __SECTION_MAIN = 1; 
	final static int __SECTION_CONTROLLA_AMBIENTE = 2; 
	final static int __SECTION_CHECK_NUMPARA = 3; 
	final static int __SECTION_SET_DLL_CONVENTION = 4; 
	final static int __SECTION_BACKUP_DLL_CONVENTION = 5; 

	public Object call(Object[] argv) 	{
		Version.checkVersion(this);
		int argvLen = argv == null ? 0 : argv.length; 
		// default sits before case 3, so four or more arguments fall through all cases: five
		// arguments bind argv[3] down to argv[0] and ignore argv[4].
		switch(argvLen) { 
			case 0:	{ 
				break; 
			 } 
			default: { 
					LK_SUBKEY_HANDLE = (CobolVar)argv[3];  
			 } 
			case 3: { 
					LK_SAM_DESIRED = (CobolVar)argv[2];  
			 } 
			case 2: { 
					LK_SUBKEY_TO_BE_OPENED = (CobolVar)argv[1];  
			 } 
			case 1: { 
					LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];  
			} 
		} 
		try	{
			perform(__SECTION_MAIN, __SECTION_BACKUP_DLL_CONVENTION); 
		}
		catch (GobackException ge){
			// A GobackException carrying a value, as MAIN throws with STATUS-CODE, becomes the
			// result; without one, RETURN-CODE is returned.
			if(ge.getReturnValue()!=null) return ge.getReturnValue();
		}
        finally
        { 
         // Runs on every exit path, including exceptions that call does not catch.
         finalize();
        }
		return RETURN_CODE;
	}  
 

	/**
	 * Runs sections from section to lastSection by falling through the switch; a section's return
	 * value is overwritten by the next one and does not choose where control goes.
	 */
	public void perform(int section, int lastSection){
		boolean doMore = true;
		for (;doMore;) {
			try {
				switch(section) {
					case __SECTION_MAIN: {
							section = MAIN();
							if (lastSection==__SECTION_MAIN) { doMore = false; break; }
					}
					case __SECTION_CONTROLLA_AMBIENTE: {
							section = CONTROLLA_AMBIENTE();
							if (lastSection==__SECTION_CONTROLLA_AMBIENTE) { doMore = false; break; }
					}
					case __SECTION_CHECK_NUMPARA: {
							section = CHECK_NUMPARA();
							if (lastSection==__SECTION_CHECK_NUMPARA) { doMore = false; break; }
					}
					case __SECTION_SET_DLL_CONVENTION: {
							section = SET_DLL_CONVENTION();
							if (lastSection==__SECTION_SET_DLL_CONVENTION) { doMore = false; break; }
					}
					case __SECTION_BACKUP_DLL_CONVENTION: {
							section = BACKUP_DLL_CONVENTION();
							if (lastSection==__SECTION_BACKUP_DLL_CONVENTION) { doMore = false; break; }
					}
				}
				// Reached after the switch, whether through a break on lastSection or by running
				// past the last case.
				doMore = false;

		} 
		catch (GotoException ge) {
			// A GotoException restarts the loop at the numbered section it carries.
			section = ge.parNum;
		}
	    catch (ExitSectionException se) {
			// Leaving a section ends the whole perform, not just that section.
			doMore = false;
		}
		}
	}

	/**
	 * After a passing parameter check it always leaves through GobackException(STATUS_CODE), so
	 * call returns the registry status rather than RETURN-CODE.
	 */
	private final int MAIN() throws GotoException{
		// When fewer than four parameters were passed, this throws before the registry call, and
		// call returns -1.
		CHECK_NUMPARA();
		//
		// Open registry keys
		//
		try {
			((CobolVar)Factory.clientCall("REG_OPEN_KEY_EX",new CobolVar[] { LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_OPENED,LK_SAM_DESIRED,LK_SUBKEY_HANDLE })).moveTo(STATUS_CODE);
		} catch (CallOverflowException __coe) {
			// The checked overflow is wrapped so it can pass through methods that declare only
			// GotoException.
			throw new WrapperException(__coe);
		}
		//
		// In order to enable the possibility to check the return status
		// we must set return-code to the status delivered by REG_OPEN_KEY_EX.
		//
		throw new GobackException(STATUS_CODE);
		};
	private final int CONTROLLA_AMBIENTE() throws GotoException{
		// Fills SYSTEM-INFORMATION so the comparison below can read the name at its start.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		//
		// If the operating system is not a Windows platform then the
		// REG_OPEN_KEY_EX is useless. In fact, reading the registry is
		// possible only under a Windows platform.
		// The value of return-code parameter is set to -1 in order to
		// inform the user that this function is not supported.
		//
		if (!(OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) == 0 || OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) == 0 || 
			OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) == 0)) {
			// -1 marks an unsupported system; the bare goback makes call return RETURN-CODE.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		//
		// Check the number of parameters
		//
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException{
		//
		// Check the number of parameters
		//
		try {
			// C$NARG stores the number of passed parameters in NUM-PARA; RETURN-CODE gets the
			// call's result and is replaced by -1 below when the count is too small.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException __coe) {
			throw new WrapperException(__coe);
		}
		// Three or fewer parameters fail; four or more pass.
		if (NUM_PARA.tolong() < MIN_PARAMS.theValue.lnUnscValue) {
			//
			// Number of parameters is wrong. Set -1 and return.
			//
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException{
		try {
			// Saves the current setting so BACKUP_DLL_CONVENTION can put it back; ORI-DLL-CONV
			// holds a single digit.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(ENV_DLL_CONVENTION.toString(),true));
		} catch (AcceptException __ae) {
			EXCEPTION_OBJECT = __ae;
			// The failure is recorded both in EXCEPTION_OBJECT and as flag 1, and ORI-DLL-CONV
			// keeps its earlier content.
			UNSET_DLL_CONV.set(1L);
		}
		//
		// The REG_OPEN_KEY_EX uses the dll_convention variable, must be set to 1
		//
		Factory.setEnv(new java.lang.String[]{ENV_DLL_CONVENTION.toString()},new java.lang.String[]{STR_ONE.toString()});
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException{
		// Compares the unscaled value of the one-digit flag with 1.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			//
			// DLL-CONVENTION variable was not set. So, unset DLL-CONVENTION variable
			//
			try {
				// C$UNSET removes dll_convention entirely, since no earlier value was read that
				// could be restored.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] { ENV_DLL_CONVENTION.byVal() }));
			} catch (CallOverflowException __coe) {
				throw new WrapperException(__coe);
			}
		} else {
			//
			// Restore DLL-CONVENTION environment variable
			//
			Factory.setEnv(new java.lang.String[]{ENV_DLL_CONVENTION.toString()},new java.lang.String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}
}
