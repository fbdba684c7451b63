/*
 * Opens a Windows help file for its caller. It first checks that the host reports a supported
 * Windows release and that the argument count fits the operation code. It then calls WinHelpA, or,
 * when the file's extension reads CHM, it runs hh.exe from the Windows directory as a system
 * command. call binds up to three arguments: the file, the operation code and a value. It then
 * runs MAIN through perform, and MAIN calls CONTROLLA_AMBIENTE, GET_WINDOW_HANDLE and LAUNCH_HH
 * itself. All these steps share working data in wsMem, and the program ends by throwing
 * GobackException once RETURN_CODE is set: 1 on success, -1 on failure, 0 for an unsupported
 * system or bad parameters.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class $WINHELP implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
/**
 * Argument list from the command line, stored by _setCommandLineArgs and also copied into the
 * shared factory data.
 */
String[] gArgs;
public static final String[] $comp_flags$ = new String[] { "$WINHELP", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
private static byte[] $classUID$ = { 115, 113, 115, 118, 118, 117, 115, 119, 115, 114, 115, 120, 115, 117, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
/**
 * Guard so that programFinalize runs at most once per instance; finalize clears it and nothing
 * sets it back.
 */
private boolean atProgramEnd = true;
/**
 * Java runs the field initializers, wsMem and the literals among them, before this body, so wsMem
 * already exists here. Each item is a view of a fixed offset and length inside wsMem; for example
 * WK_HELP_FILE spans 1024 bytes from 247, so HELP_FILE_EXT starts at 1271.
 */
public $WINHELP(){
	SYSTEM_INFORMATION =
		com.veltera.rts_n.Factory.getVarAlphanum
		( wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false );
	// Starts at the same offset as SYSTEM_INFORMATION, so it is that item's first 10 bytes, and
	// every OS check compares only ten characters.
	OPERATING_SYSTEM =
		com.veltera.rts_n.Factory.getVarAlphanum
		( SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false );
	HWIN =
		com.veltera.rts_n.Factory.getVarCompN
		( wsMem, 244, 3, false, null, null, null, "HWIN", false, 5, 0, false, false, false );
	WK_HELP_FILE =
		com.veltera.rts_n.Factory.getVarAlphanum
		( wsMem, 247, 1024, false, null, null, null, "WK-HELP-FILE", false, false );
	HELP_FILE_EXT =
		com.veltera.rts_n.Factory.getVarAlphanumPrv
		( wsMem, 1271, 3, false, null, null, null, "HELP-FILE-EXT", false, false );
	WK_OP_CODE =
		com.veltera.rts_n.Factory.getVarCompN
		( wsMem, 1274, 3, false, null, null, null, "WK-OP-CODE", false, 5, 0, false, false, false );
	WK_PARAMS =
		com.veltera.rts_n.Factory.getVarCompN
		( wsMem, 1277, 4, false, null, null, null, "WK-PARAMS", false, 9, 0, false, false, false );
	WK_PARTIAL =
		com.veltera.rts_n.Factory.getVarAlphanum
		( wsMem, 1281, 256, false, null, null, null, "WK-PARTIAL", false, false );
	WINDIR =
		com.veltera.rts_n.Factory.getVarAlphanum
		( wsMem, 1537, 128, false, null, null, null, "WINDIR", false, false );
	WINDIRSZ =
		com.veltera.rts_n.Factory.getVarCompN
		( wsMem, 1665, 3, false, null, null, null, "WINDIRSZ", false, 5, 0, false, false, false );
	W_CMD =
		com.veltera.rts_n.Factory.getVarAlphanum
		( wsMem, 1668, 256, false, null, null, null, "W-CMD", false, false );
	MAPID =
		com.veltera.rts_n.Factory.getVarXAnyLength
		( wsMem, 1924, 0, false, null, null, null, "MAPID", false, false );
	PARAM_SIZE =
		com.veltera.rts_n.Factory.getVarDisplayAcu
		( wsMem, 1924, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false );
	PARTIAL_SIZE =
		com.veltera.rts_n.Factory.getVarDisplayAcu
		( wsMem, 1929, 5, false, null, null, null, "PARTIAL-SIZE", false, 5, 0, false, false, false );
	NUM_PARA =
		com.veltera.rts_n.Factory.getVarShortBinary
		( wsMem, 1934, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false );
	APIWINDIR =
		com.veltera.rts_n.Factory.getVarXAnyLength
		( wsMem, 1937, 0, false, null, null, null, "APIWINDIR", false, false );
	API_RETURN =
		com.veltera.rts_n.Factory.getVarDisplayAcu
		( wsMem, 1937, 1, false, null, null, null, "API-RETURN", false, 1, 0, false, false, false );
	ORI_DLL_CONV =
		com.veltera.rts_n.Factory.getVarDisplayAcu
		( wsMem, 1938, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false );
	// Starts at ZERO; MAIN sets it to 1 only when reading dll_convention from the environment
	// fails, and that later selects C$UNSET over restoring the saved value.
	UNSET_DLL_CONV =
		com.veltera.rts_n.Factory.getVarDisplayAcu
		( wsMem, 1939, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false );
	com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("$WINHELP");
// RETURN_CODE gets its own 8-byte memory outside wsMem, so the layout of working storage does not
// affect it.
RETURN_CODE_MEM =com.veltera.rts_n.Factory.getNotOptmzdMem(8);
RETURN_CODE =
	Factory.getVarBinary
	( RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
TRANSACTION_STATUS_MEM =com.veltera.rts_n.Factory.getNotOptmzdMem(2);
TRANSACTION_STATUS =
	Factory.getVarAlphanumPrv
	( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
}
/**
 * Returns null, so a run started from main calls call with no arguments and the three linkage
 * items are never bound.
 */
public Object[] _setCommandLineArgs(String[] argList) {
	com.veltera.rts.FactoryData data = com.veltera.rts_n.Factory.get();
	gArgs = argList;
	data.gArgs = argList;
	return null;
}
public static void _preload() { Factory.preload(); }
/**
 * Runs the program as a process: it pushes it on the active-call stack, calls it and exits with
 * its return code converted to an int.
 */
public static void main(String[] argv) {
	Object[] newArgv = argv;
	ScreenUtility.getGuiFactory();
	VelteraCall call = new $WINHELP();
	Object[] callArgs = (($WINHELP) call)._setCommandLineArgs(argv);
	Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean firstRun = true;
	// a new run unit restarts the loop with the program and arguments it supplies
	for (;;) {
		int exitCode;
		try {
			if (firstRun)
				com.veltera.rts.Version.checkVersion( (VelteraClass) call );
			_preload();

			// The pushed call is popped again in the NewRunUnitException handler before the loop
			// switches to the new program.
			call = com.veltera.rts_n.Factory.activeCallsPush(call, newArgv);

			if (logger != null)
				logger.info("ENTER PROGRAM '$WINHELP' {" );

			exitCode = ((CobolVar)call.call(callArgs)).toint();
		} catch (NewRunUnitException nru) {
			com.veltera.rts_n.Factory.activeCallsPop();
			call = nru.call;
			callArgs = newArgv = nru.argv;
			firstRun = false;
			continue;
		} catch (com.veltera.rts.StopRunException sre) {
			exitCode = sre.getExitCode();
		} catch (Throwable t) {
    		// Any other failure is logged with its full stack trace when a log is active and shown
    		// in an error box, and the exit code becomes 255.
    		Logger currLog = LoggerFactory.getCurrLog();
			if(currLog!=null){
				StringWriter sw = new StringWriter();
				t.printStackTrace(new PrintWriter(sw));
				currLog.info(sw.toString());
			}

			com.veltera.rts_n.ErrorBox.show(t);

			exitCode = 255;
		} finally {
			if (logger != null)
				logger.info("EXIT PROGRAM '$WINHELP' }" );
		}
		// stopRun and System.exit end every pass that gets here, so the loop repeats only through
		// the continue for a new run unit.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() { return 1142; }

	private void programFinalize() {
	}
	
	/**
	 * Called from call's finally block after each run; the flag limits programFinalize to the
	 * first call.
	 */
	public void finalize() {
		if (atProgramEnd) {
				programFinalize();
			atProgramEnd = false;
		}
	}

	final LiteralAll NULL_BYTE_ALL = com.veltera.rts_n.Factory.getAllLiteral(new byte[] { (byte)0x00 });
	/**
	 * The OS_ literals hold at most ten characters to match OPERATING_SYSTEM: "Windows Vi" and
	 * "Windows Se" are ten-character prefixes, and "Windows 8." tells 8.1 apart from "Windows 8".
	 */
	static final com.veltera.types_n.PicX OS_WINDOWS = com.veltera.rts_n.Factory.getStrLiteral("WINDOWS");
	static final com.veltera.types_n.PicX HH_EXE_CMD = com.veltera.rts_n.Factory.getStrLiteral("\\hh.exe ");
	static final com.veltera.types_n.PicX EXT_CHM = com.veltera.rts_n.Factory.getStrLiteral("CHM");
	static final com.veltera.types_n.PicX OS_VISTA = com.veltera.rts_n.Factory.getStrLiteral("Windows Vi");
	static final com.veltera.types_n.PicX OS_SERVER = com.veltera.rts_n.Factory.getStrLiteral("Windows Se");
	static final com.veltera.types_n.PicX OS_7 = com.veltera.rts_n.Factory.getStrLiteral("Windows 7");
	/**
	 * A single NUL byte, used as the STRING delimiter that cuts WINDIR and WK_HELP_FILE at their
	 * terminating zero.
	 */
	static final com.veltera.types_n.PicX NUL_STR = com.veltera.rts_n.Factory.getStrLiteral(new byte[] { (byte)0x00 });
	static final com.veltera.types_n.PicX OS_2000 = com.veltera.rts_n.Factory.getStrLiteral("Windows 20");
	static final com.veltera.types_n.PicX OS_98 = com.veltera.rts_n.Factory.getStrLiteral("Windows 98");
	static final com.veltera.types_n.PicX OS_10 = com.veltera.rts_n.Factory.getStrLiteral("Windows 10");
	static final com.veltera.types_n.PicX OS_8_1 = com.veltera.rts_n.Factory.getStrLiteral("Windows 8.");
	static final com.veltera.types_n.PicX OS_ME = com.veltera.rts_n.Factory.getStrLiteral("Windows Me");
	static final com.veltera.types_n.PicX OS_XP = com.veltera.rts_n.Factory.getStrLiteral("Windows XP");
	/**
	 * Result for a failed API call or a non-zero command status.
	 */
	static final com.veltera.types_n.NumericVar RETURN_ERROR = com.veltera.rts_n.Factory.getNumLiteral(-1L,1,0,false);
	static final com.veltera.types_n.PicX API_GET_WINDOWS_DIR = com.veltera.rts_n.Factory.getStrLiteral("GetWindowsDirectoryA");
	static final com.veltera.types_n.PicX SPACE_STR = com.veltera.rts_n.Factory.getStrLiteral(" ");
	static final com.veltera.types_n.PicX ENV_DLL_CONVENTION = com.veltera.rts_n.Factory.getStrLiteral("dll_convention");
	static final com.veltera.types_n.PicX OS_NT = com.veltera.rts_n.Factory.getStrLiteral("Windows NT");
	static final com.veltera.types_n.PicX OS_8 = com.veltera.rts_n.Factory.getStrLiteral("Windows 8");
	/**
	 * Operation code 261 selects the WinHelpA call that passes the partial-key text WK_PARTIAL as
	 * its last argument.
	 */
	static final com.veltera.types_n.NumericVar OP_CODE_PARTIAL = com.veltera.rts_n.Factory.getNumLiteral(261L,3,0,false);
	static final com.veltera.types_n.PicX SPACES = com.veltera.rts_n.Factory.getFigurativeSpace();
	static final com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types_n.NumericVar ONE = com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
	static final com.veltera.types_n.NumericVar TWO = com.veltera.rts_n.Factory.getNumLiteral(2L,1,0,false);
	static final com.veltera.types_n.PicX OS_95 = com.veltera.rts_n.Factory.getStrLiteral("Windows 95");
	static final com.veltera.types_n.PicX ENV_VALUE_ONE = com.veltera.rts_n.Factory.getStrLiteral("1");
	static final com.veltera.types_n.NumericVar THREE = com.veltera.rts_n.Factory.getNumLiteral(3L,1,0,false);
	static final com.veltera.types_n.PicX OS_11 = com.veltera.rts_n.Factory.getStrLiteral("Windows 11");
	static final com.veltera.types_n.PicX API_GET_SYSTEM_WINDOWS_DIR = com.veltera.rts_n.Factory.getStrLiteral("GetSystemWindowsDirectoryA");
	static final com.veltera.types_n.PicX HH_MAPID_CMD = com.veltera.rts_n.Factory.getStrLiteral("\\hh.exe -mapid ");
	
		/**
		 * 1940 bytes cover every working-storage item; the last one, UNSET_DLL_CONV, sits at
		 * offset 1939.
		 */
		public Memory wsMem = Factory.getNotOptmzdMem(1940);

		private com.veltera.types_n.PicX SYSTEM_INFORMATION;
		private com.veltera.types_n.PicX OPERATING_SYSTEM;
		private com.veltera.types_n.NumericVar HWIN;
		private com.veltera.types_n.PicX WK_HELP_FILE;
		private com.veltera.types_n.PicX HELP_FILE_EXT;
		private com.veltera.types_n.NumericVar WK_OP_CODE;
		private com.veltera.types_n.NumericVar WK_PARAMS;
		private com.veltera.types_n.PicX WK_PARTIAL;
		private com.veltera.types_n.PicX WINDIR;
		private com.veltera.types_n.NumericVar WINDIRSZ;
		private com.veltera.types_n.PicX W_CMD;
		private com.veltera.types_n.PicX MAPID;
		private com.veltera.types_n.NumericVar PARAM_SIZE;
		private com.veltera.types_n.NumericVar PARTIAL_SIZE;
		private com.veltera.types_n.NumericVar NUM_PARA;
		private com.veltera.types_n.PicX APIWINDIR;
		private com.veltera.types_n.NumericVar API_RETURN;
		private com.veltera.types_n.NumericVar ORI_DLL_CONV;
		private com.veltera.types_n.NumericVar UNSET_DLL_CONV;
		private Memory RETURN_CODE_MEM;
		private com.veltera.types_n.NumericVar RETURN_CODE;
		private Memory TRANSACTION_STATUS_MEM;
		private com.veltera.types_n.PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;

		/**
		 * Bound positionally by call; an item not passed keeps whatever value it held before.
		 */
		public CobolVar HELP_FILE;
		public CobolVar OP_CODE;
		public CobolVar PARAM_VAL;

		/**
		 * Calls getMemory on the working-storage items so that their storage is brought up to
		 * date.
		 */
		public void syncMemory() {
			SYSTEM_INFORMATION.getMemory();
			HWIN.getMemory();
			WK_HELP_FILE.getMemory();
			HELP_FILE_EXT.getMemory();
			WK_OP_CODE.getMemory();
			WK_PARAMS.getMemory();
			WK_PARTIAL.getMemory();
			WINDIR.getMemory();
			WINDIRSZ.getMemory();
			W_CMD.getMemory();
			MAPID.getMemory();
			PARAM_SIZE.getMemory();
			PARTIAL_SIZE.getMemory();
			NUM_PARA.getMemory();
			APIWINDIR.getMemory();
			API_RETURN.getMemory();
			ORI_DLL_CONV.getMemory();
			UNSET_DLL_CONV.getMemory();
		}
	
	public Object call(Object[] _retArgs) {
		
		com.veltera.rts.Version.checkVersion(this);
		// The cases fall through. Three or more arguments bind all three items, two bind OP_CODE
		// and HELP_FILE, one binds only HELP_FILE, and none or a null array binds nothing.
		switch ( _retArgs == null? 0 : _retArgs.length) {

			default:
			PARAM_VAL = (CobolVar) _retArgs[2];

			case 2:
			OP_CODE = (CobolVar) _retArgs[1];

			case 1:
			HELP_FILE = (CobolVar) _retArgs[0];

				break;
			case 0:
			break;
		}
		try {
			
			// Starts at MAIN, which ends by throwing GobackException, so the later paragraphs run
			// only when MAIN calls them.
			perform(1,5);
		} catch (GobackException ge) {
			
			// A GobackException that carries a value returns that value; otherwise control falls
			// through to return RETURN_CODE.
			if (ge.getReturnValue() != null)
				return ge.getReturnValue();
		} finally {
			
			finalize();
		}

		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from `from` onward, falling through the switch until paragraph `to` has run.
	 * A GotoException restarts the switch at its target, and an ExitSectionException ends the
	 * loop.
	 */
	public void perform(int from, int to) {

		int paragraphNum = from;
		boolean run = true;

		while (run) {
			try {
				switch (paragraphNum) {

				case 1: {
					paragraphNum = MAIN();
					if (to == 1) break;
				}

				case 2: {
					paragraphNum = GET_WINDOW_HANDLE();
					if (to == 2) break;
				}

				case 3: {
					paragraphNum = CONTROLLA_AMBIENTE();
					if (to == 3) break;
				}

				case 4: {
					paragraphNum = PARAM_ERROR();
					if (to == 4) break;
				}

				case 5: {
					paragraphNum = LAUNCH_HH();
					if (to == 5) break;
				}

				}
				run = false;

			}
			catch (GotoException ge) {
				paragraphNum = ge.parNum;
			}

			catch (ExitSectionException es) {
				run = false;
			}
		}

	}

	/**
	 * Never returns normally: each path sets RETURN_CODE and throws GobackException, or propagates
	 * a runtime exception.
	 */
	private final int MAIN() throws GotoException  {
		CONTROLLA_AMBIENTE();

		try {
			// Saves the current dll_convention value so that it can be restored after the API
			// calls.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(ENV_DLL_CONVENTION.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to 1 for the WinHelpA and window-handle calls that follow.
		Factory.setEnv(
			new String[] { ENV_DLL_CONVENTION.toString() },
			new String[] { ENV_VALUE_ONE.toString() });

		GET_WINDOW_HANDLE();

		WK_HELP_FILE.set(HELP_FILE);

		// Cleared first because the inspect below adds its count to PARAM_SIZE.
		PARAM_SIZE.defaultInitialize();

		// Counts the characters of the file name before its first space, which the next two steps
		// use as the name length.
		WK_HELP_FILE.inspectByte(new NumericVar[] { PARAM_SIZE },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { SPACES },new CobolVar[] { null },new boolean[] { true });

		// Copies the last three characters of the name, as a 1-based reference: for
		// "C:\HELP\APP.CHM" PARAM_SIZE is 15, so the copy starts at 13 and yields "CHM".
		Factory.subMv(WK_HELP_FILE,(int)(PARAM_SIZE.theValue.lnUnscValue-TWO.theValue.lnUnscValue),3,false,HELP_FILE_EXT,1,0,true);

		// Writes a NUL just after the name, at position 16 in the same example, so the API
		// receives a zero-terminated string.
		Factory.subMv((byte)0,WK_HELP_FILE,(int)(PARAM_SIZE.theValue.lnUnscValue+ONE.theValue.lnUnscValue),1,false);

		// For operation code 261 the partial text is NUL-terminated at its passed size plus one;
		// for example, "Topic" with size 5 gets the NUL at byte 6.
		if ( WK_OP_CODE.tolong() == OP_CODE_PARTIAL.theValue.lnUnscValue ) {
			Factory.subMv((byte)0,WK_PARTIAL,(int)(PARTIAL_SIZE.theValue.lnUnscValue+ONE.theValue.lnUnscValue),1,false);

			try {
				((CobolVar)Factory.call("WinHelpA",null,new CobolVar[] {HWIN.byVal(),
				WK_HELP_FILE.byRef(),
				WK_OP_CODE.byVal(),
				WK_PARTIAL.byVal()})).moveTo(API_RETURN);
			} catch (CallOverflowException e) {
				EXCEPTION_OBJECT = e;
				try {
					// When the call fails with CallOverflowException, USER32.DLL is called by name
					// and WinHelpA is retried once; a second failure is wrapped in
					// WrapperException.
					RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
				} catch (CallOverflowException e1) { throw new WrapperException(e1); }
				try {
					((CobolVar)Factory.call("WinHelpA",null,new CobolVar[] {HWIN.byVal(),
					WK_HELP_FILE.byRef(),
					WK_OP_CODE.byVal(),
					WK_PARTIAL.byVal()})).moveTo(API_RETURN);
				} catch (CallOverflowException e1) { throw new WrapperException(e1); }
			}
		} else if (Functions.upperCase(HELP_FILE_EXT).compareTo(EXT_CHM)==0) {
			// LAUNCH_HH always throws GobackException, so the CHM path leaves through it and never
			// reaches the steps below.
			LAUNCH_HH();
		} else {
			try {
				((CobolVar)Factory.call("WinHelpA",null,new CobolVar[] {HWIN.byVal(),
				WK_HELP_FILE.byRef(),
				WK_OP_CODE.byVal(),
				WK_PARAMS.byVal()})).moveTo(API_RETURN);
			} catch (CallOverflowException e) {
				EXCEPTION_OBJECT = e;
				try {
					RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
				} catch (CallOverflowException e1) { throw new WrapperException(e1); }
				try {
					((CobolVar)Factory.call("WinHelpA",null,new CobolVar[] {HWIN.byVal(),
					WK_HELP_FILE.byRef(),
					WK_OP_CODE.byVal(),
					WK_PARAMS.byVal()})).moveTo(API_RETURN);
				} catch (CallOverflowException e1) { throw new WrapperException(e1); }
			}
		}

		// restore the previous dll_convention setting
		if ( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue ) {
			try {
				// The variable did not exist before, so it is removed rather than set back.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {ENV_DLL_CONVENTION.byVal()}));
			} catch (CallOverflowException e) { throw new WrapperException(e); }
		} else {
			Factory.setEnv(
				new String[] { ENV_DLL_CONVENTION.toString() },
				new String[] { ORI_DLL_CONV.toString() });
		}

		// WinHelpA returning zero is reported as -1; any other value gives RETURN_CODE 1.
		if ( API_RETURN.theValue.lnUnscValue == ZERO.theValue.lnUnscValue ) {
			RETURN_CODE.set(RETURN_ERROR);
			throw GobackException.go;
		}
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}

	/**
	 * Stores the handle of the foreground window in HWIN as WinHelpA's owner; a failed lookup is
	 * retried once after calling USER32.DLL.
	 */
	private final int GET_WINDOW_HANDLE() throws GotoException  {
		try {
			((CobolVar)Factory.call("GetForegroundWindow",null,null)).moveTo(HWIN);
		} catch (CallOverflowException e) {
			EXCEPTION_OBJECT = e;
			try {
				RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
			} catch (CallOverflowException e1) { throw new WrapperException(e1); }
			try {
				((CobolVar)Factory.call("GetForegroundWindow",null,null)).moveTo(HWIN);
			} catch (CallOverflowException e1) { throw new WrapperException(e1); }
		}

	return 0;
	}

	/**
	 * Validates the host and the arguments, then copies the operation code and value into working
	 * storage. Any rejection sets RETURN_CODE to zero and ends the program through
	 * GobackException.
	 */
	private final int CONTROLLA_AMBIENTE() throws GotoException  {
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		// The host passes when its first ten characters match any listed release; anything else
		// returns 0 at once.
		if ( OPERATING_SYSTEM.compareTo(OS_NT) != 0 
		&&  OPERATING_SYSTEM.compareTo(OS_95) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_98) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_ME) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_2000) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_XP) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_VISTA) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_7) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_SERVER) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_8) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_8_1) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_10) != 0
		&&  OPERATING_SYSTEM.compareTo(OS_11) != 0 ) {
			RETURN_CODE.set(ZERO);

			throw GobackException.go;
		}

		try {
			// Gets the number of arguments actually passed into NUM_PARA.
			RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException e) { throw new WrapperException(e); }

		// Fewer than two arguments cannot give both a file and an operation code.
		if ( NUM_PARA.tolong() < TWO.theValue.lnUnscValue ) {
			PARAM_ERROR();
		}

		WK_OP_CODE.set(OP_CODE.toint());
		// With two arguments only codes 2, 3, 4 and 11 are allowed, and they take a zero value.
		// With three, codes 1 and 8 take the value as a number and 261 takes it as text. More than
		// three passes unchecked.
		switch ( NUM_PARA.toint() ) {

			case 2:
				switch ( WK_OP_CODE.toint() ) {

					case 2:
					case 3:
					case 4:
					case 11:

							WK_PARAMS.setZero();
						break;
					default:
							PARAM_ERROR();
						break;
				}

				break;

			case 3:
				switch ( WK_OP_CODE.toint() ) {

					case 1:
					case 8:

							WK_PARAMS.set(PARAM_VAL.toint());
						break;
					case 261:

							WK_PARTIAL.set(PARAM_VAL.toString());

							try {
								((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] {THREE.byVal()})).moveTo(PARTIAL_SIZE);
							} catch (CallOverflowException e) { throw new WrapperException(e); }
						break;
					default:
							PARAM_ERROR();
						break;
				}

				break;

			default:
				break;
		}

	return 0;
	}

	private final int PARAM_ERROR() throws GotoException  {
		RETURN_CODE.set(ZERO);

		throw GobackException.go;
	}

	/**
	 * Builds and runs an hh.exe command from the system's Windows directory. RETURN_CODE ends as 1
	 * when the command's status is zero and -1 otherwise.
	 */
	private final int LAUNCH_HH() throws GotoException  {
		if ( OPERATING_SYSTEM.compareTo(OS_95) == 0
		|| OPERATING_SYSTEM.compareTo(OS_98) == 0
		|| OPERATING_SYSTEM.compareTo(OS_ME) == 0 ) {
			// Windows 95, 98 and Me use GetWindowsDirectoryA; all other accepted releases use
			// GetSystemWindowsDirectoryA.
			API_GET_WINDOWS_DIR.moveTo(APIWINDIR);
		}
		else { 
			API_GET_SYSTEM_WINDOWS_DIR.moveTo(APIWINDIR);
		}

		// Passes the full 128-byte buffer size so that the API knows how much of WINDIR it may
		// fill.
		WINDIRSZ.set(WINDIR.length());

		try {
			// The API name is trimmed of padding before the call; a failure is retried once after
			// calling KERNEL32.DLL.
			RETURN_CODE.set(Factory.call(APIWINDIR.toString().trim(),null,new CobolVar[] {WINDIR.byRef(),WINDIRSZ.byVal()}));
		} catch (CallOverflowException e) {
			EXCEPTION_OBJECT = e;
			try {
				RETURN_CODE.set(Factory.call("KERNEL32.DLL",null,null));
			} catch (CallOverflowException e1) { throw new WrapperException(e1); }
			try {
				RETURN_CODE.set(Factory.call(APIWINDIR.toString().trim(),null,new CobolVar[] {WINDIR.byRef(),WINDIRSZ.byVal()}));
			} catch (CallOverflowException e1) { throw new WrapperException(e1); }
		}

		// Cleared so that no text from an earlier run is left after the new command.
		W_CMD.defaultInitialize();
		
		if ( WK_OP_CODE.tolong() == ONE.theValue.lnUnscValue ) {
			MAPID.set(PARAM_VAL.toString());

			// Code 1 adds a map id. For example, "C:\Windows" plus " 42 " and the file gives
			// "C:\Windows\hh.exe -mapid 42 C:\HELP\APP.CHM", with WINDIR and the file cut at their
			// NUL.
			W_CMD.stringByte(new CobolVar[] {WINDIR,HH_MAPID_CMD,MAPID,SPACE_STR,WK_HELP_FILE},new CobolVar[] {NUL_STR,null,null,null,NUL_STR},new boolean[] {false,false,false,false,false},null,false);
		}
		else { 
			W_CMD.stringByte(new CobolVar[] {WINDIR,HH_EXE_CMD,WK_HELP_FILE},new CobolVar[] {NUL_STR,null,NUL_STR},new boolean[] {false,false,false},null,false);
		}

		try {
			// Runs the command and stores its status in RETURN_CODE, which the check below turns
			// into 1 or -1.
			RETURN_CODE.set(Factory.call("C$SYSTEM",null,new CobolVar[] {W_CMD.byRef()})); 
		} catch (CallOverflowException e) { throw new WrapperException(e); }
		
		if ( RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue ) {
			RETURN_CODE.set(ONE);

			throw GobackException.go;
		}
		RETURN_CODE.set(RETURN_ERROR);

		throw GobackException.go;
	}

}
