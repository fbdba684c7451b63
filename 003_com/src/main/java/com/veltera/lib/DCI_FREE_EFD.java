/*
 * Runs a callable program whose only work is to call DCI_FREE_XFD with no arguments and report a
 * return code: 0 when that call completes and -1 when it raises a call overflow. The static main
 * entry stores the command-line arguments, then loops over the runtime's active-call stack,
 * running this program or any new run unit that replaces it, until it has an exit code for
 * System.exit. The call method hands control to perform, which dispatches to the single MAIN
 * paragraph. MAIN ends by throwing a Goback, so call returns RETURN_CODE.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

@SuppressWarnings("all")
public class DCI_FREE_EFD implements com.veltera.rts.VelteraCall ,com.veltera.rts.VelteraClass {
String[] gArgs;
public static final String[] $comp_flags$ = {"DCI_FREE_EFD","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
private static byte $classUID$[] = {115,120,115,116,115,118,115,121,115,117,118,115,115,118,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
private boolean atProgramEnd = true;
private byte[] RETURN_CODE_BYTES = com.veltera.rts.Factory.getMem(8);
/**
 * Eight-byte signed binary return code of up to 18 digits, starting at zero; call returns this
 * object itself, so the caller sees whatever MAIN last stored in it.
 */
private com.veltera.types.NumericVar RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,$_ZERO_VAR ,null,null,"RETURN-CODE" ,false,18,0,true,false,false   );
private byte[] TRANSACTION_STATUS_BYTES = com.veltera.rts.Factory.getMem(2);
private com.veltera.types.PicX TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false,null,null,null,"TRANSACTION-STATUS" ,false,false   );
private java.lang.Throwable EXCEPTION_OBJECT;
public java.lang.Object[] _setCommandLineArgs(java.lang.String[] args) {
	Factory f = com.veltera.rts.Factory.get();
	gArgs = args;
	f.gArgs = args;
	return null;
}

public static void _preload() {
	com.veltera.rts.Factory.preload();
}

public static void main(String args[]) {
com.veltera.gui.ScreenUtility.getGuiFactory();
com.veltera.rts.VelteraCall prog = new DCI_FREE_EFD();
// _setCommandLineArgs stores the arguments as gArgs and returns null, so the first call receives a
// null argument array while argv_ still carries the raw arguments pushed onto the active-call
// stack.
Object[] argv = ((DCI_FREE_EFD)prog)._setCommandLineArgs(args);
com.veltera.logger.Logger r$logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
java.lang.Object[] argv_ = args;
int				  r$exit = 0;
boolean                              _checkVersion = true;
// Each pass runs one run unit; only a NewRunUnitException loops again, and the version check is
// skipped after the first pass.
while (true) {
	try {
		if (_checkVersion) {
			com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) prog);
		}
		_preload();
		prog = com.veltera.rts.Factory.activeCallsPush(prog, argv_);
		if (r$logger != null) {
			r$logger.info("ENTER PROGRAM 'DCI_FREE_EFD' {");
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
			r$logger.info("EXIT PROGRAM 'DCI_FREE_EFD' }");
		}
	}
	_checkVersion = false;
}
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
// Argument strings are rebuilt only when none were set before, as when another program calls this
// one; null entries stay null in gArgs.
if (gArgs == null && argv != null) {
	gArgs = new String[argv.length];
	for (int i = 0; i < argv.length; ++i) {
		if (argv[i] != null) {
			gArgs[i] = argv[i].toString();
		}
	}
	com.veltera.rts.Factory.get().gArgs = gArgs;
}
try {
	try {
	perform(1,1);
	} catch (com.veltera.rts.GobackException gb) {
		// A Goback carrying no value falls through to return RETURN_CODE.
		if (gb.getReturnValue() != null) {
			com.veltera.types.CobolVar reti$ = gb.getReturnValue();
			return reti$;
		}
	}
} catch (java.lang.Throwable e) {
	throw e;
}
return RETURN_CODE;
}

public void perform(int start,int stop) {
boolean _continue_$ = true;
while (_continue_$) {
	try {
		switch (start) {
			case 1: start = MAIN(); if (stop==1) return; 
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
try {
	RETURN_CODE.set(com.veltera.rts.Factory.call("DCI_FREE_XFD",null,null));
} catch (com.veltera.rts.CallOverflowException cov) {
	EXCEPTION_OBJECT = cov; RETURN_CODE.set($_MINUS_ONE_VAR);
	throw com.veltera.rts.GobackException.go;
}
// Overwrites the callee's result, so a completed call always reports 0.
RETURN_CODE.set($_ZERO_VAR);
throw com.veltera.rts.GobackException.go;
}

static final com.veltera.types.NumericVar $_ZERO_VAR =com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
static final com.veltera.types.NumericVar $_MINUS_ONE_VAR =com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
}
