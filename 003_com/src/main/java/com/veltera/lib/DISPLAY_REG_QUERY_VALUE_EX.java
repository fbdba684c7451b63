/*
 * Queries a registry value on behalf of a caller that passes five linkage arguments: an open key
 * handle, a value name, a value type, a data buffer and a data size. call binds the arguments and
 * runs perform, whose first section checks the argument count and then hands all five to
 * REG_QUERY_VALUE_EX, or only the handle, data and size to REG_QUERY_VALUE when the name is empty
 * or starts with a NUL byte. The status from that routine goes back to the caller through a
 * GobackException. Other sections read the operating system name from system information, and
 * save, set and restore the dll_convention environment variable through the shared ORI_DLL_CONV
 * and UNSET_DLL_CONV fields. main wraps one program run and converts its outcome into a process
 * exit code.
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
import com.veltera.rts.Functions;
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

public class DISPLAY_REG_QUERY_VALUE_EX implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    public static final String[] $comp_flags$ = 
           { "DISPLAY_REG_QUERY_VALUE_EX", "-oe", "-sysc", "-b", 
             "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
             "-jc", "-cghv", "-g", "-jj" };
    private static byte[] $classUID$ = { 118, 117, 115, 118, 115, 116, 115, 116, 115, 117, 118, 113, 115, 112, 115, 112,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    /**
     * Starts true in the constructor and is cleared by finalize, so programFinalize runs once per
     * instance even though call invokes finalize on every return.
     */
    private boolean atProgramEnd;


    private byte[] RETURN_CODE_MEM;	
    private  NumericVar RETURN_CODE;	
    private byte[] TRANSACTION_STATUS_MEM;	
    private  PicX TRANSACTION_STATUS;	
    private Throwable EXCEPTION_OBJECT;

    //Working Storage Section  


    private byte[] VALUE_NAME_MEM = Factory.getMem(0);
    private  PicX VALUE_NAME = Factory.getVarXAnyLength(VALUE_NAME_MEM,0, 0, false, null, null, null, "VALUE-NAME", false, false);
    /**
     * Sixty-eight bytes of system information; OPERATING_SYSTEM overlays its first ten bytes.
     */
    private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
    private  PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false, null,null,null,"SYSTEM-INFORMATION", false, false);
    private  PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    private byte[] NUM_PARA_MEM = Factory.getMem(2);
    private  NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false, false, false );
    private byte[] STATUS_CODE_MEM = Factory.getMem(4);
    private  NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false, false, false );
    private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
    /**
     * One-digit holder for the dll_convention value saved before it is overwritten, written back
     * as text by BACKUP_DLL_CONVENTION.
     */
    private  NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false, false, false );
    private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
    /**
     * Set to 1 when dll_convention could not be read, so the restore step unsets the variable
     * instead of writing a saved value back.
     */
    private  NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false, false, false );
    public  CobolVar LK_OPEN_KEY_HANDLE ;	
    public  CobolVar LK_VALUE_NAME ;	
    public  CobolVar LK_VALUE_TYPE ;	
    public  CobolVar LK_VALUE_DATA ;	
    public  CobolVar LK_DATA_SIZE ;	

//Statics

static final PicX STR_WINDOWS = Factory.getStrLiteral("WINDOWS");
static final PicX NUL_BYTE_LITERAL = Factory.getStrLiteral(new byte[]{0x00});
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
/**
 * Ten-character prefixes such as this one are compared against the ten-byte OPERATING_SYSTEM
 * field, so a longer name like "Windows Vista" is seen only as "Windows Vi".
 */
static final PicX STR_WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
static final PicX STR_WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
static final PicX STR_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
static final PicX STR_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
static final PicX STR_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
static final PicX STR_WINDOWS_2000 = Factory.getStrLiteral("Windows 20");
static final PicX STR_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
static final PicX STR_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
static final PicX STR_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
static final PicX STR_ONE = Factory.getStrLiteral("1");
static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
static final PicX STR_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
static final PicX STR_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
static final PicX STR_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
static final PicX STR_WINDOWS_XP = Factory.getStrLiteral("Windows XP");


    public  DISPLAY_REG_QUERY_VALUE_EX() {
	atProgramEnd = true;

	ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE_EX");
	RETURN_CODE_MEM = Factory.getMem(8);
	RETURN_CODE =  Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false,18,0,true, false, false );
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS =  Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false,  null, null, null, "TRANSACTION-STATUS", false, false);

    }

    public Object[] _setCommandLineArgs(String[] args) {
        Factory f = Factory.get();
        gArgs = args;
        f.gArgs = args;
        return null;
    }

    public static void _preload() {
		Factory.preload();

    }

    /**
     * Restarts the loop when a NewRunUnitException names a new program and arguments, checking the
     * version only on the first pass; a stop run supplies its own exit code, and any other failure
     * is logged with its stack trace, shown in an error box and ends with code 255.
     */
    public static void main(String argv0[]) {
    	Object[] argv = argv0;
    	ScreenUtility.getGuiFactory();

	boolean firsttime = true;
	VelteraCall main = new DISPLAY_REG_QUERY_VALUE_EX();	
	// Returns null, so the first call receives no arguments and binds no linkage fields.
	Object[] cmdArgs = ((DISPLAY_REG_QUERY_VALUE_EX)main)._setCommandLineArgs(argv0);
	Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	int retCode = 0;
        while(true) {
	    try {
		if(firsttime) {
		    Version.checkVersion((VelteraClass)main);
		}
		_preload();             
		
		main = Factory.activeCallsPush(main, argv);
		if(log != null) {
		    log.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' {");
		}
		retCode = ((CobolVar)main.call(cmdArgs)).toint();
	    } catch(NewRunUnitException nre) {
		Factory.activeCallsPop();
		main = nre.call;
		cmdArgs = argv = nre.argv;
		firsttime = false;
		continue;
	    } catch(StopRunException stope) {
		retCode = stope.getExitCode();    
	    } catch(Throwable t) {
		Logger l = LoggerFactory.getCurrLog();
		if(l != null) {
		    StringWriter s = new StringWriter();
		    PrintWriter p = new PrintWriter(s);
		    t.printStackTrace(p);
		    l.info(s.toString());
		}
		ErrorBox.show(t);
		retCode = 255;
	    } finally {
		if(log != null) {
		    log.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' }");
		}		
	    }
	    break;
        }       
        Factory.stopRun(retCode);
	System.exit(retCode);
    }


    public  int velteraVersion() {	return 1145;     }
    public  int velteraRequired() {	return 1142;     }
    private void programFinalize() {
   }

    public void finalize() {
	if (atProgramEnd) {
	    programFinalize();
	    atProgramEnd = false;
	}
    }

    public  Object call(Object[] arguments) {
    	Version.checkVersion(this);
	// Cases fall through on purpose: five or more arguments set all five linkage fields, and fewer
	// set only the leading ones, leaving later fields at whatever the previous call stored.
	switch(arguments == null ? 0 : arguments.length) {
	case 0: break;
	default: LK_DATA_SIZE =  (CobolVar)arguments[4];
	case 4:	LK_VALUE_DATA =  (CobolVar)arguments[3];
	case 3:	LK_VALUE_TYPE =  (CobolVar)arguments[2];
	case 2:	LK_VALUE_NAME =  (CobolVar)arguments[1];
	case 1:	LK_OPEN_KEY_HANDLE =  (CobolVar)arguments[0];
	}
	try {
	    // Runs sections 1 through 5; MAIN ends every normal path by throwing a GobackException,
	    // which is caught here.
	    perform(1,5);
	} catch (GobackException gobe) {
	    // A goback carrying a value returns that value (STATUS_CODE after a registry call); one
	    // carrying none falls through and returns RETURN_CODE, which is -1 after a failed argument
	    // check.
	    if (gobe.getReturnValue() != null) {
		return gobe.getReturnValue();
	    }
	} finally {       
	    finalize();
	}
        return RETURN_CODE;
    }

    /**
     * Each case falls into the next, so execution runs from _sec until the section numbered
     * _lastsec finishes; a GotoException restarts the loop at the paragraph it names, and an
     * ExitSectionException stops it.
     */
    public  void perform(int _sec, int _lastsec) {
	boolean _running_ = true;
	while (_running_) {
	    try {
		switch(_sec) {
		    case 1: {_sec = MAIN();
			if(_lastsec == 1) {
				    _running_ = false;
				    break;
			}
		    }
		    case 2: {_sec = CONTROLLA_AMBIENTE();
			if(_lastsec == 2) {
				    _running_ = false;
				    break;
			}
		    }
		    case 3: {_sec = CHECK_NUMPARA();
			if(_lastsec == 3) {
				    _running_ = false;
				    break;
			}
		    }
		    case 4: {_sec = SET_DLL_CONVENTION();
			if(_lastsec == 4) {
				    _running_ = false;
				    break;
			}
		    }
		    case 5: {_sec = BACKUP_DLL_CONVENTION();
			if(_lastsec == 5) {
				    _running_ = false;
				    break;
			}
		    }	
		    default: _running_ = false;
		}
	    } catch(GotoException gotoe) {
		_sec = gotoe.parNum;
	    } catch(ExitSectionException exse) {
		_running_ = false;
	    }
	}
    }


    private final int MAIN() throws GotoException {
    // Stops with RETURN_CODE -1 before the registry is touched when fewer than five arguments were
    // passed.
    CHECK_NUMPARA();

    VALUE_NAME.set(LK_VALUE_NAME);
// an empty or NUL-started value name falls back to REG_QUERY_VALUE
if (!((Functions.length(VALUE_NAME).compareTo(ZERO) == 0 || VALUE_NAME.sub(1,1).compareTo(NUL_BYTE_LITERAL) == 0)))
{
    // A call overflow is rethrown wrapped, so it reaches main's general handler rather than being
    // reported as a status.
    try {((CobolVar)Factory.clientCall("REG_QUERY_VALUE_EX", new CobolVar[] {LK_OPEN_KEY_HANDLE, LK_VALUE_NAME, LK_VALUE_TYPE, LK_VALUE_DATA, LK_DATA_SIZE})).moveTo(STATUS_CODE);
} catch (CallOverflowException _e_) {
throw new WrapperException(_e_);
}
throw new GobackException(STATUS_CODE);
}
else{
    // The name argument and the type argument are not passed on this path; only the handle, data
    // buffer and data size are.
    try {((CobolVar)Factory.clientCall("REG_QUERY_VALUE", new CobolVar[] {LK_OPEN_KEY_HANDLE, LK_VALUE_DATA, LK_DATA_SIZE})).moveTo(STATUS_CODE);
} catch (CallOverflowException _e_) {
throw new WrapperException(_e_);
}
throw new GobackException(STATUS_CODE);
}
    }

    private final int CONTROLLA_AMBIENTE() throws GotoException {
    // The system information record is copied first so that OPERATING_SYSTEM holds its leading ten
    // characters for the comparisons below.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // A name that matches none of the listed Windows prefixes stops the program with RETURN_CODE
    // -1; a match goes on to the argument count check.
    if (!((OPERATING_SYSTEM.compareTo(STR_WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_2000) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_VISTA) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_SERVER) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_8_DOT) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(STR_WINDOWS_11) == 0)))
{
    RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
else{
    CHECK_NUMPARA();
}
return 0;
    }

    private final int CHECK_NUMPARA() throws GotoException {
    // C$NARG stores the number of arguments passed into NUM_PARA by reference, and its own result
    // replaces RETURN_CODE.
    try {RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
} catch (CallOverflowException _e_) {
throw new WrapperException(_e_);
}
// For example, a call with three arguments gives NUM_PARA 3, which is below FIVE, so the program
// returns -1.
if (NUM_PARA.compareTo(FIVE) < 0)
{
    RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
return 0;
    }

    private final int SET_DLL_CONVENTION() throws GotoException {
    // A failed read leaves ORI_DLL_CONV unchanged, keeps the exception in EXCEPTION_OBJECT and
    // flags the variable as originally unset.
    try {ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
} catch(AcceptException e) {
 EXCEPTION_OBJECT = e; 
    UNSET_DLL_CONV.set(1L);
}
// The variable is set to "1" whether or not it existed before; BACKUP_DLL_CONVENTION relies on the
// saved value and flag to undo this.
Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{STR_ONE.toString()});
return 0;
    }

    private final int BACKUP_DLL_CONVENTION() throws GotoException {
    // Restores the state saved by SET_DLL_CONVENTION, so it must run after that section: it unsets
    // a variable that had no value and otherwise writes back the one-digit original.
    if (UNSET_DLL_CONV.compareTo(ONE) == 0)
{
    try {RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_NAME.byVal()}));
} catch (CallOverflowException _e_) {
throw new WrapperException(_e_);
}
}
else{
    Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{ORI_DLL_CONV.toString()});
}
return 0;
    }



}
