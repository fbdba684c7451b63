/*
 * Closes a registry key handle passed by the caller by invoking REG_CLOSE_KEY through the
 * runtime's client call, and returns that call's status as the program result. Because it
 * implements IsInitial, each instance builds its return code in the constructor, and call runs
 * finalize in a finally block after every invocation. call takes the handle from the first
 * argument, then perform walks paragraphs 1 to 5 in order; MAIN first checks through C$NARG that
 * at least one argument was passed, returning -1 if not, then always ends by throwing a Goback.
 * The other paragraphs check the operating system name and save, set and restore the
 * dll_convention environment variable.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

@SuppressWarnings("all")
public class DISPLAY_REG_CLOSE_KEY implements com.veltera.rts.IsInitial,com.veltera.rts.VelteraCall ,com.veltera.rts.VelteraClass {
String[] gArgs;
public static final String[] $comp_flags$ = {"DISPLAY_REG_CLOSE_KEY","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
private static byte $classUID$[] = {118,114,118,116,115,121,118,113,115,119,115,116,115,119,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
private boolean atProgramEnd = true;
private byte[] RETURN_CODE_BYTES;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_BYTES;
private com.veltera.types.PicX TRANSACTION_STATUS;
private java.lang.Throwable EXCEPTION_OBJECT;
/**
 * 68-byte buffer filled from the system information; OPERATING_SYSTEM is a view over its first 10
 * bytes, so only that prefix is compared with the Windows names.
 */
private byte[] SYSTEM_INFORMATION_BYTES = com.veltera.rts.Factory.getMem(68);
private com.veltera.types.PicX SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false,null,null,null,"SYSTEM-INFORMATION" ,false,false   );
private com.veltera.types.PicX OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false,null,null,null,"OPERATING-SYSTEM" ,false,false   );
private byte[] NUM_PARA_BYTES = com.veltera.rts.Factory.getMem(2);
/**
 * Two-byte binary holding one digit, filled by C$NARG with the number of arguments passed to this
 * program.
 */
private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA" ,false,1,0,false,false,false   );
private byte[] STATUS_CODE_BYTES = com.veltera.rts.Factory.getMem(4);
/**
 * Four-byte native binary of up to 9 digits; its object is handed back as the Goback value, so it
 * becomes what call returns.
 */
private com.veltera.types.NumericVar STATUS_CODE = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE" ,false,9,0,false,false,false   );
private byte[] ORI_DLL_CONV_BYTES = com.veltera.rts.Factory.getMem(1);
/**
 * One-digit copy of the dll_convention variable, read before it is changed and written back by
 * BACKUP_DLL_CONVENTION.
 */
private com.veltera.types.NumericVar ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV" ,false,1,0,false,false,false   );
private byte[] UNSET_DLL_CONV_BYTES = com.veltera.rts.Factory.getMem(1);
/**
 * Starts at 0 and becomes 1 when dll_convention could not be read, telling BACKUP_DLL_CONVENTION
 * to remove the variable instead of restoring it.
 */
private com.veltera.types.NumericVar UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,$_ZERO_VAR ,null,null,"UNSET-DLL-CONV" ,false,1,0,false,false,false   );
/**
 * Handle passed by the caller; it keeps its last value when call gets no arguments.
 */
public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE ;
public java.lang.Object[] _setCommandLineArgs(java.lang.String[] args) {
	Factory f = com.veltera.rts.Factory.get();
	gArgs = args;
	f.gArgs = args;
	return null;
}

public static void _preload() {
	com.veltera.rts.Factory.preload();
}

/**
 * Sets the GUI program name and allocates RETURN_CODE and TRANSACTION_STATUS per instance, so each
 * new instance starts with a return code of zero.
 */
public DISPLAY_REG_CLOSE_KEY(){
com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CLOSE_KEY");
RETURN_CODE_BYTES = com.veltera.rts.Factory.getMem(8);
RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,$_ZERO_VAR ,null,null,"RETURN-CODE" ,false,18,0,true,false,false   );
TRANSACTION_STATUS_BYTES = com.veltera.rts.Factory.getMem(2);
TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false,null,null,null,"TRANSACTION-STATUS" ,false,false   );

}
public static void main(String args[]) {
com.veltera.gui.ScreenUtility.getGuiFactory();
com.veltera.rts.VelteraCall prog = new DISPLAY_REG_CLOSE_KEY();
Object[] argv = ((DISPLAY_REG_CLOSE_KEY)prog)._setCommandLineArgs(args);
com.veltera.logger.Logger r$logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
java.lang.Object[] argv_ = args;
int				  r$exit = 0;
boolean                              _checkVersion = true;
while (true) {
	try {
		if (_checkVersion) {
			com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) prog);
		}
		_preload();
		prog = com.veltera.rts.Factory.activeCallsPush(prog, argv_);
		if (r$logger != null) {
			r$logger.info("ENTER PROGRAM 'DISPLAY_REG_CLOSE_KEY' {");
		}
		r$exit = ((com.veltera.types.CobolVar) prog.call(argv)).toint();
		break;
	} catch (com.veltera.rts.NewRunUnitException ex) {
		com.veltera.rts.Factory.activeCallsPop();
		prog   = ex.call;
		argv = argv_ = ex.argv;
		// run the new run unit on the next iteration
	} catch (com.veltera.rts.StopRunException ex) {
		r$exit = ex.getExitCode();
		break;
	} catch (java.lang.Throwable t) {
		com.veltera.logger.Logger ll = com.veltera.logger.LoggerFactory.getCurrLog();
		if (ll != null) {
			java.io.StringWriter _w_ = new java.io.StringWriter();
			t.printStackTrace(new java.io.PrintWriter(_w_));
			ll.info(_w_.toString());
		}
		com.veltera.rts.ErrorBox.show(t);
		r$exit = 255;
		break;
	} finally {
		if (r$logger != null) {
			r$logger.info("EXIT PROGRAM 'DISPLAY_REG_CLOSE_KEY' }");
		}
	}
	_checkVersion = false;
}
// Runs the runtime's stop-run handling with the final code before the JVM exits with that same
// code.
com.veltera.rts.Factory.stopRun(r$exit);
System.exit(r$exit);
}

public int velteraVersion() {
	return 1145;
}

public int velteraRequired() {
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
com.veltera.rts.Version.checkVersion(this);
// A null array counts as zero arguments. Any other count falls from default into case 0, so only
// argv[0] is read and it must be a CobolVar; with zero arguments LK_OPEN_KEY_HANDLE keeps whatever
// it held before.
final int _call_narg = argv == null ? 0 : argv.length;
switch (_call_narg) {
default:
 LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar)argv[0];
case 0: break;
}
// The finally block below runs finalize after every invocation, whether it returns normally or by
// exception; atProgramEnd limits programFinalize to once per instance.
try {
	try {
	perform(1,5);
	} catch (com.veltera.rts.GobackException gb) {
		if (gb.getReturnValue() != null) {
			com.veltera.types.CobolVar reti$ = gb.getReturnValue();
			return reti$;
		}
	}
} finally { finalize();
}
return RETURN_CODE;
}

/**
 * Cases fall through, so starting at 1 with stop 5 runs MAIN, CONTROLLA_AMBIENTE, CHECK_NUMPARA,
 * SET_DLL_CONVENTION and BACKUP_DLL_CONVENTION in order unless one throws; a GotoException
 * restarts the switch at the target paragraph number, and an ExitSectionException ends the loop.
 */
public void perform(int start,int stop) {
boolean _continue_$ = true;
while (_continue_$) {
	try {
		switch (start) {
			case 1: start = MAIN(); if (stop==1) return; 
			case 2: start = CONTROLLA_AMBIENTE(); if (stop==2) return; 
			case 3: start = CHECK_NUMPARA(); if (stop==3) return; 
			case 4: start = SET_DLL_CONVENTION(); if (stop==4) return; 
			case 5: start = BACKUP_DLL_CONVENTION(); if (stop==5) return; 
				default: return;
		}
	} catch (com.veltera.rts.GotoException cg) {
		start = cg.parNum;
	} catch (com.veltera.rts.ExitSectionException es) {
		_continue_$ = false;
	}
}
}

private final int MAIN() throws com.veltera.rts.GotoException {
// Rejects a call with no arguments before the handle is used: C$NARG reporting 0 makes
// CHECK_NUMPARA set -1 and throw a Goback, so the registry call is skipped.
CHECK_NUMPARA();
try {
	((com.veltera.types.CobolVar)com.veltera.rts.Factory.clientCall("REG_CLOSE_KEY",new com.veltera.types.CobolVar[] { LK_OPEN_KEY_HANDLE })).moveTo(STATUS_CODE);
} catch (com.veltera.rts.CallOverflowException cov) {
throw new com.veltera.rts.WrapperException(cov);
}
// The Goback carries STATUS_CODE, so call returns the registry call's status instead of
// RETURN_CODE; a call overflow above is rethrown wrapped rather than turned into -1.
throw new com.veltera.rts.GobackException(STATUS_CODE);
}

private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException {
// An operating system name not in the list below sets RETURN_CODE to -1 and ends the program
// through a Goback before the argument check runs.
com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
// only Windows systems are supported
if (OPERATING_SYSTEM.compareTo($_WINDOWS_NT) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_95) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_98) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_ME) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_20) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_XP) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_VI) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_7) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_SE) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_8) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_8_DOT) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_10) != 0
	&& OPERATING_SYSTEM.compareTo($_WINDOWS_11) != 0){
	RETURN_CODE.set($_MINUS_ONE_VAR);
	throw com.veltera.rts.GobackException.go;
}
CHECK_NUMPARA();
return 0;
}

private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException {
try {
	// NUM_PARA is passed by reference so C$NARG can write the argument count into it; the call's
	// own result goes to RETURN_CODE.
	RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[] { NUM_PARA.byRef() }));
} catch (com.veltera.rts.CallOverflowException cov) {
throw new com.veltera.rts.WrapperException(cov);
}
// Compares against the unscaled value of literal 1: with no arguments, 0 < 1, so RETURN_CODE
// becomes -1 and the program ends.
if (NUM_PARA.tolong() < $_ONE_VAR.theValue.lnUnscValue){
	RETURN_CODE.set($_MINUS_ONE_VAR);
	throw com.veltera.rts.GobackException.go;
}
return 0;
}

private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException {
try {
	// When the read fails, the AcceptException is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV is
	// set to 1 so the later restore removes the variable.
	ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv($_DLL_CONVENTION.toString(),true));
} catch (com.veltera.rts.AcceptException acc_x) {
	EXCEPTION_OBJECT = acc_x; UNSET_DLL_CONV.set(1L);
}
// Sets dll_convention to "1" whether or not it was present before.
com.veltera.rts.Factory.setEnv(new String[] { $_DLL_CONVENTION.toString()},new String[] {$_ONE_STRING.toString()});
return 0;
}

private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException {
// Must run after SET_DLL_CONVENTION, which sets the flag and the saved value this branch reads.
if (UNSET_DLL_CONV.theValue.lnUnscValue == $_ONE_VAR.theValue.lnUnscValue) {
try {
	// The variable name is passed by value to C$UNSET because it was absent before the change.
	RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new java.lang.Object[] { $_DLL_CONVENTION.byVal() }));
} catch (com.veltera.rts.CallOverflowException cov) {
throw new com.veltera.rts.WrapperException(cov);
}
} else {
// Writes back the one-digit value saved by SET_DLL_CONVENTION.
com.veltera.rts.Factory.setEnv(new String[] { $_DLL_CONVENTION.toString()},new String[] {ORI_DLL_CONV.toString()});
}
return 0;
}

/**
 * The Windows names are 7 to 10 characters long, none wider than OPERATING_SYSTEM.
 */
static final com.veltera.types.PicX $_DLL_CONVENTION = com.veltera.rts.Factory.getStrLiteral("dll_convention");
static final com.veltera.types.PicX $_WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
static final com.veltera.types.NumericVar $_MINUS_ONE_VAR =com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
static final com.veltera.types.PicX $_WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
static final com.veltera.types.PicX $_WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
static final com.veltera.types.PicX $_WINDOWS_11 = com.veltera.rts.Factory.getStrLiteral("Windows 11");
static final com.veltera.types.PicX $_WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
static final com.veltera.types.PicX $_WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
static final com.veltera.types.PicX $_WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
static final com.veltera.types.PicX $_WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
static final com.veltera.types.PicX $_WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
static final com.veltera.types.PicX $_ONE_STRING = com.veltera.rts.Factory.getStrLiteral("1");
static final com.veltera.types.PicX $_WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
static final com.veltera.types.NumericVar $_ONE_VAR =com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
static final com.veltera.types.PicX $_WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
static final com.veltera.types.PicX $_WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
static final com.veltera.types.PicX $_WINDOWS = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
static final com.veltera.types.PicX $_WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
static final com.veltera.types.NumericVar $_ZERO_VAR =com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
}
