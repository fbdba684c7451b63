/*
 * Forwards the caller's first argument, held in LK_OPEN_KEY_HANDLE, to the client call
 * REG_CLOSE_KEY and returns that call's status, but only after confirming that at least one
 * argument was passed. call runs perform from paragraph 1 to 5, and a paragraph ends the run by
 * throwing GobackException; the exception's value, or RETURN_CODE when it carries none, becomes
 * the result. main runs the program as a run unit and turns that result into the process exit
 * code. The remaining paragraphs check the reported operating-system name and save, set and
 * restore the dll_convention environment variable, sharing RETURN_CODE, NUM_PARA and the
 * saved-value fields.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;

public class DISPLAY_REG_CLOSE_KEY implements IsInitial, VelteraCall, VelteraClass {


/**
 * Sets the GUI program name and builds RETURN_CODE as an 8-byte, 18-digit binary value starting at
 * zero, and TRANSACTION_STATUS as 2 bytes; this runs after the field initializers.
 */
public DISPLAY_REG_CLOSE_KEY(){
	com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CLOSE_KEY");
	RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
	RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
	TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
String[] gArgs;
/**
 * Keeps the arguments both on this instance and on the shared Factory. Because it returns null,
 * main's first call passes no arguments, so in that case LK_OPEN_KEY_HANDLE is not assigned.
 */
public java.lang.Object[] _setCommandLineArgs(java.lang.String ar[]){
	com.veltera.rts.Factory gg = com.veltera.rts.Factory.get();
	gArgs = ar;
	gg.gArgs = ar;
	return null;
}
public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_CLOSE_KEY","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
/**
 * Each pass pushes the current program on the active-call stack and calls it. A
 * NewRunUnitException pops that entry and loops with the program and argv it carries. Every other
 * outcome reaches stopRun and System.exit, using the call's result, the StopRunException exit
 * code, or 255 after the error is logged and shown.
 */
public static void main(java.lang.String[] args) {
	java.lang.Object[] ___my = args;
	int ___res = 0;
	ScreenUtility.setGuiFactory();
	VelteraCall ___me = new DISPLAY_REG_CLOSE_KEY();
	java.lang.Object[] lArgs = ((DISPLAY_REG_CLOSE_KEY)___me)._setCommandLineArgs(args);
	Logger _ilog = LoggerFactory.get(2);
	while (true) {
		try{
			___me = com.veltera.rts.Factory.activeCallsPush(___me,___my);
			if (_ilog != null) {
				_ilog.info("ENTER PROGRAM 'DISPLAY_REG_CLOSE_KEY' {");
			}
			// The result is converted with toint, so a return value that is not a CobolVar fails
			// here and is handled by the Throwable branch with code 255.
			___res = ((CobolVar)___me.call(lArgs)).toint();
		} catch (NewRunUnitException ex) {
			com.veltera.rts.Factory.activeCallsPop();
			___me = ex.call;
			lArgs = ___my = ex.argv;
			continue;
		} catch (com.veltera.rts.StopRunException ex) {
			___res = ex.getExitCode();
		} catch (Throwable e) {
			Logger ilog = LoggerFactory.getCurrLog();
			if (ilog != null) {
				java.io.StringWriter sw = new java.io.StringWriter();
				e.printStackTrace(new java.io.PrintWriter(sw));
				ilog.info(sw.toString());
			}
			ErrorBox.show(e);
			___res = 255;
		} finally {
			// The EXIT line is logged on every pass, including a NewRunUnitException pass that
			// loops back.
			if (_ilog != null) {
				_ilog.info("EXIT PROGRAM 'DISPLAY_REG_CLOSE_KEY' }");
			}
		}
		com.veltera.rts.Factory.stopRun(___res);
		
		System.exit(___res);
		
	}
}
public int velteraVersion(){
	return 1105;
}
public int velteraRequired(){
	return 1103;
}
private static byte[] $classUID$ = new byte[] {118,114,118,116,115,121,118,113,115,119,115,116,115,119,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68);
private com.veltera.types.PicX SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
/**
 * Overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION, so filling SYSTEM_INFORMATION
 * also fills this field, and each Windows literal is compared with that 10-byte prefix.
 */
private com.veltera.types.PicX OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
private byte[] NUM_PARA_MEM = com.veltera.rts.Factory.getMem(2);
private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private byte[] STATUS_CODE_MEM = com.veltera.rts.Factory.getMem(4);
private com.veltera.types.NumericVar STATUS_CODE = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
private byte[] ORI_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
/**
 * One display digit that holds the dll_convention value read before it is overwritten.
 */
private com.veltera.types.NumericVar ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
private byte[] UNSET_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
/**
 * Starts at zero. SET_DLL_CONVENTION sets it to 1 when the variable could not be read, which tells
 * BACKUP_DLL_CONVENTION to unset the variable rather than restore it.
 */
private com.veltera.types.NumericVar UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] RETURN_CODE_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private byte[] TRANSACTION_STATUS_MEM;
private java.lang.Throwable EXCEPTION_OBJECT;
public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
static final com.veltera.types.PicX WINDOWS_UPPER = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
static final com.veltera.types.PicX WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
static final com.veltera.types.PicX WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
static final com.veltera.types.PicX DLL_CONVENTION = com.veltera.rts.Factory.getStrLiteral("dll_convention");
static final com.veltera.types.PicX WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
static final com.veltera.types.PicX WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
static final com.veltera.types.PicX WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
static final com.veltera.types.PicX WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
static final com.veltera.types.PicX WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
static final com.veltera.types.PicX WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
static final com.veltera.types.PicX WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
static final com.veltera.types.PicX ONE_STR = com.veltera.rts.Factory.getStrLiteral("1");
static final com.veltera.types.PicX WINDOWS_11 = com.veltera.rts.Factory.getStrLiteral("Windows 11");
static final com.veltera.types.PicX WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
static final com.veltera.types.PicX WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
static final com.veltera.types.PicX WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");

public void finalize() {
	
}

public java.lang.Object call(Object[] args) {
	com.veltera.rts.Version.checkVersion(this);
	// Only the first argument is used and extra ones are ignored; with none, LK_OPEN_KEY_HANDLE
	// keeps whatever it held before.
	switch (args == null ? 0 : args.length){
		case 0 : 
			break;
		default: {
			LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
			break;
		}
	}
	try{
		perform(1,5);
	} catch (GobackException ex) {
		// A GobackException that carries a value returns it directly; one without a value falls
		// through to RETURN_CODE.
		if (ex.getReturnValue() != null) return ex.getReturnValue();
	} finally {
		// finalize runs on every exit path, including exceptions that propagate out of perform.
		finalize();
	}
	return this.RETURN_CODE;
}
/**
 * A GotoException restarts the switch at its paragraph number, and an ExitSectionException stops
 * the loop. For example, perform(3,4) runs CHECK_NUMPARA, falls into SET_DLL_CONVENTION and stops
 * at the eSec test in case 4.
 */
public void perform(int sPar,int eSec) {
	boolean more = true;
	while (more) {
		try{
			// paragraphs fall through to the next one until the end paragraph is reached
			switch(sPar){
				case 1: {
					sPar = MAIN();
					if (eSec == 1) { more = false; continue; }
				}
				case 2: {
					sPar = CONTROLLA_AMBIENTE();
					if (eSec == 2) { more = false; continue; }
				}
				case 3: {
					sPar = CHECK_NUMPARA();
					if (eSec == 3) { more = false; continue; }
				}
				case 4: {
					sPar = SET_DLL_CONVENTION();
					if (eSec == 4) { more = false; continue; }
				}
				case 5: {
					sPar = BACKUP_DLL_CONVENTION();
					if (eSec == 5) { more = false; continue; }
					break;
				}
				default: break;
			}
			more = false;
		} catch (GotoException ex) {
			sPar = ex.parNum;
		} catch (com.veltera.rts.ExitSectionException ex) {
			more = false;
		}
	}
}
/**
 * Checks the argument count first, so a call with no arguments ends with -1 before REG_CLOSE_KEY
 * is reached. Otherwise the client call's result goes into the 9-digit STATUS_CODE and is thrown
 * as the Goback value, which makes it call's return value; this method never returns normally.
 */
private final int MAIN() throws com.veltera.rts.GotoException {
	CHECK_NUMPARA();
	try {
		((CobolVar)com.veltera.rts.Factory.clientCall("REG_CLOSE_KEY",new CobolVar[] {LK_OPEN_KEY_HANDLE})).moveTo(STATUS_CODE);
	} catch (com.veltera.rts.CallOverflowException ex) {
		throw new WrapperException(ex);
	}
	throw new com.veltera.rts.GobackException(STATUS_CODE);
}
private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException {
	// Reading the system information into SYSTEM_INFORMATION also refreshes OPERATING_SYSTEM
	// through the overlay.
	com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	// A prefix that matches none of the listed literals sets RETURN_CODE to -1 and ends the
	// program; a match goes on to the argument-count check.
	if (!(OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 ||
	OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)) {
		RETURN_CODE.set(MINUS_ONE);
		throw com.veltera.rts.GobackException.go;
	}
	CHECK_NUMPARA();
	return 0;
}
private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException {
	try {
		// C$NARG is given NUM_PARA by reference, and NUM_PARA is then read as the value checked
		// below; the call's own result is stored in RETURN_CODE.
		RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
	} catch (com.veltera.rts.CallOverflowException ex) {
		throw new WrapperException(ex);
	}
	// ONE's unscaled value is 1, so a NUM_PARA of 0 ends the program with RETURN_CODE -1,
	// replacing whatever C$NARG returned.
	if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
		RETURN_CODE.set(MINUS_ONE);
		throw com.veltera.rts.GobackException.go;
	}
	return 0;
}
private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException {
	try {
		// Saves the current dll_convention value before it is replaced. If reading fails, the
		// exception is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV is set to 1.
		ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
	} catch (com.veltera.rts.AcceptException ex) {
		EXCEPTION_OBJECT = ex;
		UNSET_DLL_CONV.set(1L);
	}
	// dll_convention is set to "1" whether or not the old value was read.
	com.veltera.rts.Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ONE_STR.toString()});
	return 0;
}
private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException {
	// Relies on SET_DLL_CONVENTION having run first to set the flag and the saved value. With the
	// flag at 1, C$UNSET is called with the variable name by value; otherwise the saved digit is
	// written back.
	if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION.byVal()}));
		} catch (com.veltera.rts.CallOverflowException ex) {
			throw new WrapperException(ex);
		}
	} else {
		com.veltera.rts.Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ORI_DLL_CONV.toString()});
	}
	return 0;
}
}
