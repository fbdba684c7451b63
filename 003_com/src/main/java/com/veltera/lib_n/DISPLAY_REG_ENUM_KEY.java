/*
 * Forwards four caller-supplied linkage values to REG_ENUM_KEY and returns the status it reports,
 * after checking that at least four arguments were passed. call binds the linkage fields from its
 * argument array, then perform(1,5) runs the numbered sections in order. MAIN checks the argument
 * count, makes the client call, stores the result in STATUS_CODE and ends with a goback that hands
 * STATUS_CODE back to call. Other sections check the reported operating system name, set the
 * dll_convention environment variable to 1 while saving its earlier value, and later restore or
 * unset it; SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION for that saved state to mean
 * anything. main runs the program standalone and turns its result into the process exit code.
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

public class DISPLAY_REG_ENUM_KEY
implements IsInitial, VelteraCall,
		   VelteraClass {
String[] gArgs;

public static final String[] $comp_flags$ = new String[] {
		"DISPLAY_REG_ENUM_KEY", "-m1", "-oe", "-sysc", "-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"};

private static byte[] $classUID$={118,118,118,118,115,116,118,117,115,112,115,121,118,117,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

public Object[] _setCommandLineArgs(String[] gArgs) {
	FactoryData fd = Factory.get();
	this.gArgs=gArgs;
	fd.gArgs=gArgs;
	return null;
}
public static void _preload() {
	Factory.preload();
}
/**
 * Cleared by finalize once programFinalize has run, so later finalize calls on this instance do
 * nothing.
 */
private boolean atProgramEnd = true;

/**
 * Working storage of 253 bytes; the fields below are views at fixed offsets, e.g. NUM_PARA at 244
 * for 2 bytes, STATUS_CODE at 247 for 4, and UNSET_DLL_CONV at the last byte, 252.
 */
public Memory wsMem=Factory.getNotOptmzdMem(253);
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
/**
 * Sits at offset 120, the start of SYSTEM_INFORMATION, and is 10 bytes long, so CONTROLLA_AMBIENTE
 * compares only the first ten characters of the system information.
 */
private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
private NumericVar NUM_PARA=Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private NumericVar STATUS_CODE=Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
/**
 * Starts at zero and becomes 1 only when reading dll_convention fails; BACKUP_DLL_CONVENTION uses
 * it to choose between unsetting and restoring the variable.
 */
private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
/**
 * Linkage fields, bound by call from its argument array; an argument position that is not passed
 * leaves the field as it was.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_NDX;
public CobolVar LK_SUBKEY_NAME;
public CobolVar LK_NAME_SIZE;
static final PicX WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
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
static final PicX ONE_STR=Factory.getStrLiteral("1");
static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
static final PicX WINDOWS_11=Factory.getStrLiteral("Windows 11");
static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
private Throwable EXCEPTION_OBJECT;
public DISPLAY_REG_ENUM_KEY() {
	ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_KEY");	
	// RETURN_CODE and TRANSACTION_STATUS get their own memory blocks, not views into wsMem;
	// RETURN_CODE is an 8-byte binary of 18 digits that starts at ZERO.
	RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
	RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}

public static void main(String[] gArgs) {
	VelteraCall call;
	Object[] argv=gArgs;
	int counter;
	ScreenUtility.getGuiFactory();
	call=new DISPLAY_REG_ENUM_KEY();
	// Returns null, so the first call made from main receives no arguments and binds no linkage
	// fields.
	Object oc[]=((DISPLAY_REG_ENUM_KEY)call)._setCommandLineArgs(gArgs);
	Logger logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean first=true;
	// a new run unit restarts the loop with the program and arguments it supplies
	for (;;) { 
		try {
			if (first) Version.checkVersion((VelteraClass)call);
			_preload();
			// Each pass pushes the current program; the NewRunUnitException handler pops it before
			// switching to the new one.
			call=Factory.activeCallsPush(call,argv);
			if (logger!=null) logger.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_KEY' {");
			// The program's returned value becomes the exit code passed to stopRun and
			// System.exit.
			counter=((CobolVar)call.call(oc)).toint();
			break;
		} catch (NewRunUnitException nrue) {
			Factory.activeCallsPop();
			call=nrue.call;
			oc=argv=nrue.argv;
			first=false;
		} catch (StopRunException sre) {
			counter=sre.getExitCode();
			break;
		} catch (Throwable e) {
			Logger currLog=LoggerFactory.getCurrLog();
			if (currLog!=null) {
				StringWriter sw=new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				currLog.info(sw.toString());
			}
			// Any other failure is logged with its stack trace when a current log exists, shown to
			// the user, and ends the run with exit code 255.
			ErrorBox.show(e);
			counter=255;
			break;
		} finally {
			if (logger!=null) logger.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_KEY' }");
		}
	}
	Factory.stopRun(counter);
	System.exit(counter);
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
	// The flag makes programFinalize run at most once, even though call invokes finalize on every
	// exit path.
	if (atProgramEnd) {
		programFinalize();
		atProgramEnd=false;
	}
}
public void syncMemory() {
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
}
public Object call(Object[] args) {
	Version.checkVersion(this);
	// Cases fall through, so four or more arguments bind all four fields, while two arguments bind
	// only LK_NDX and LK_OPEN_KEY_HANDLE.
	switch (args==null ? 0:args.length) {
	default:
		LK_NAME_SIZE=(CobolVar)args[3];
	case 3:
		LK_SUBKEY_NAME=(CobolVar)args[2];
	case 2:
		LK_NDX=(CobolVar)args[1];
	case 1:
		LK_OPEN_KEY_HANDLE=(CobolVar)args[0];
	case 0:
	}
	try {
		perform(1,5);
	} catch (GobackException go) {
		// A goback that carries a value returns it directly; otherwise control falls to the return
		// of RETURN_CODE.
		if (go.getReturnValue()!=null) return go.getReturnValue();
	} finally {
		finalize();
	}
	return RETURN_CODE;
}
// runs the sections from low through high, falling through in order
public void perform(int low,int high) {
	boolean more=true;
	while (more) {
		try {
			switch (low) {
			case 1:
				low=MAIN();
				// Reaching high stops after that section; otherwise control falls into the next
				// case, e.g. perform(2,3) runs CONTROLLA_AMBIENTE, then CHECK_NUMPARA, then stops.
				if (high==1) {
					more=false;
					break;
				}
			case 2:
				low=CONTROLLA_AMBIENTE();
				if (high==2) {
					more=false;
					break;
				}
			case 3:
				low=CHECK_NUMPARA();
				if (high==3) {
					more=false;
					break;
				}
			case 4:
				low=SET_DLL_CONVENTION();
				if (high==4) {
					more=false;
					break;
				}
			case 5:
				low=BACKUP_DLL_CONVENTION();
				if (high==5) {
					more=false;
					break;
				}
			default:
				more=false;
				break;
			}
		} catch (GotoException gE) {
			// A goto restarts the switch at the section number it carries.
			low=gE.parNum;
		} catch (ExitSectionException esE) {
			// Exiting a section ends the whole perform range.
			more=false;
		}
	}
}	
private final int MAIN() throws GotoException {
	// A short argument list ends the program here with RETURN_CODE at -1, before the client call.
	CHECK_NUMPARA();
	try {
		((CobolVar)Factory.clientCall("REG_ENUM_KEY",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_NDX,LK_SUBKEY_NAME,LK_NAME_SIZE})).moveTo(STATUS_CODE);
	} catch (CallOverflowException coE) {
		throw new WrapperException(coE);
	}
	// STATUS_CODE travels as the goback value, so call returns it instead of RETURN_CODE.
	throw new GobackException(STATUS_CODE);
}
private final int CONTROLLA_AMBIENTE() throws GotoException {
	// Fills the 68-byte SYSTEM_INFORMATION group, which the OPERATING_SYSTEM test below reads.
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	// Only a name matching none of these fourteen prefixes takes this branch, which sets
	// RETURN_CODE to -1 and gobacks.
	if (OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0
	&& OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0
	&& OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0
	&& OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0
	&& OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_11)!=0) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	// On a recognised system, processing continues with the argument count check.
	CHECK_NUMPARA();
	return 0;
}
private final int CHECK_NUMPARA() throws GotoException {
	try {
		// C$NARG receives NUM_PARA by reference; the call's own result overwrites RETURN_CODE.
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
	} catch (CallOverflowException coE) {
		throw new WrapperException(coE);
	}
	// With three arguments, for example, 3 < 4, so RETURN_CODE becomes -1 and the program gobacks.
	if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	} 
	return 0;
}
private final int SET_DLL_CONVENTION() throws GotoException {
	try {
		// Saves the current value as a single display digit so BACKUP_DLL_CONVENTION can put it
		// back.
		ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
	} catch (AcceptException aE) {
		EXCEPTION_OBJECT=aE;
		// A failed read records the exception and marks the variable to be unset later instead of
		// restored.
		UNSET_DLL_CONV.set(1L);
	}
	// dll_convention is set to "1" whether or not the read succeeded.
	Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ONE_STR.toString()});
	return 0;
}
private final int BACKUP_DLL_CONVENTION() throws GotoException {
	// UNSET_DLL_CONV equals 1 only after a failed read in SET_DLL_CONVENTION.
	if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
		try {
			// C$UNSET removes the variable, and its result overwrites RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION.byVal()}));
		} catch (CallOverflowException coE) {
			throw new WrapperException(coE);
		}
	} else {
		// Writes back the digit saved in ORI_DLL_CONV.
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[] {ORI_DLL_CONV.toString()});
	}
	return 0;
} 

}
