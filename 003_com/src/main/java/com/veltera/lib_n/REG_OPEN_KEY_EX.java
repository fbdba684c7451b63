/*
 * Opens a Windows registry subkey for a caller that passes four arguments: an open key handle, the
 * subkey name, the desired access mask and a field that receives the new handle. call binds the
 * arguments and runs perform from MAIN. MAIN first checks that the operating system is a Windows
 * release and that at least four arguments came in; either check failing returns -1. MAIN then
 * sets the dll_convention environment variable to 1, calls RegOpenKeyExA, copies the handle back
 * on success, puts dll_convention back as it was, and ends the program with the registry status
 * code.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Working storage lives in one shared byte block, wsMem, so the field objects below are views onto
 * fixed offsets of that block rather than separate values.
 */
public class REG_OPEN_KEY_EX implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    public static final String[] $comp_flags$ = new String[]{"REG_OPEN_KEY_EX","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
    private static byte[] $classUID$ = new byte[] {118,114,115,118,115,116,115,120,115,117,115,114,118,118,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
    /**
     * Stays true until the first finalize call, so programFinalize runs at most once per instance
     * even though call invokes finalize after each run.
     */
    private boolean atProgramEnd=true;
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem;
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private NumericVar NUM_PARA;
    private NumericVar STATUS_CODE;
    private NumericVar ORI_DLL_CONV;
    private NumericVar UNSET_DLL_CONV;
    private NumericVar OPEN_KEY_HANDLE;
    private PicX SUBKEY_TO_BE_OPENED;
    private NumericVar SAM_DESIRED;
    private NumericVar SUBKEY_HANDLE;
    /**
     * The caller's arguments, bound by call; LK_SUBKEY_HANDLE is the only one written back.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_OPENED;
    public CobolVar LK_SAM_DESIRED;
    public CobolVar LK_SUBKEY_HANDLE;
    final LiteralAll LIT_ALL_NUL =Factory.getAllLiteral(new byte[] { 0 });
    /**
     * Each name is compared against OPERATING_SYSTEM, which is 10 bytes wide, so the longer names
     * are cut to 10 characters: "Windows Vi" matches "Windows Vista" and "Windows Se" matches any
     * "Windows Server" edition.
     */
    final static PicX LIT_WINDOWS =Factory.getStrLiteral("WINDOWS");
    final static NumericVar NUM_MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    final static PicX LIT_WINDOWS_VISTA =Factory.getStrLiteral("Windows Vi");
    final static PicX LIT_WINDOWS_SERVER =Factory.getStrLiteral("Windows Se");
    final static PicX LIT_DLL_CONVENTION =Factory.getStrLiteral("dll_convention");
    final static PicX LIT_WINDOWS_7 =Factory.getStrLiteral("Windows 7");
    final static PicX LIT_WINDOWS_NT =Factory.getStrLiteral("Windows NT");
    final static PicX LIT_WINDOWS_8 =Factory.getStrLiteral("Windows 8");
    final static PicX LIT_SPACE =Factory.getFigurativeSpace();
    final static PicX LIT_NUL_STRING =Factory.getStrLiteral(new byte[] { 0 });
    final static NumericVar NUM_ZERO=Factory.getNumLiteral(0L,1,0,false);
    final static PicX LIT_WINDOWS_2000 =Factory.getStrLiteral("Windows 20");
    final static PicX LIT_WINDOWS_98 =Factory.getStrLiteral("Windows 98");
    final static PicX LIT_WINDOWS_10 =Factory.getStrLiteral("Windows 10");
    final static NumericVar NUM_ONE=Factory.getNumLiteral(1L,1,0,false);
    final static PicX LIT_WINDOWS_95 =Factory.getStrLiteral("Windows 95");
    final static PicX LIT_ONE_STRING =Factory.getStrLiteral("1");
    final static NumericVar NUM_FOUR=Factory.getNumLiteral(4L,1,0,false);
    final static PicX LIT_WINDOWS_11 =Factory.getStrLiteral("Windows 11");
    final static PicX LIT_WINDOWS_8_DOT =Factory.getStrLiteral("Windows 8.");
    final static PicX LIT_WINDOWS_ME =Factory.getStrLiteral("Windows Me");
    final static PicX LIT_WINDOWS_XP =Factory.getStrLiteral("Windows XP");
    public REG_OPEN_KEY_EX() {
        // The 1297 bytes end exactly at the last field: SUBKEY_TO_BE_OPENED takes 261 to 1285,
        // SAM_DESIRED 1285 to 1289 and SUBKEY_HANDLE 1289 to 1297.
        wsMem=Factory.getNotOptmzdMem(1297);
        SYSTEM_INFORMATION= Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
        // Built on SYSTEM_INFORMATION at the same offset 120, so it overlays the first 10 of its
        // 68 bytes instead of taking its own storage.
        OPERATING_SYSTEM= Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
        NUM_PARA= Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
        STATUS_CODE= Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
        ORI_DLL_CONV= Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
        // Starts at 0; SET_DLL_CONVENTION sets it to 1 only when dll_convention cannot be read,
        // and BACKUP_DLL_CONVENTION uses it to choose between removing and restoring the variable.
        UNSET_DLL_CONV= Factory.getVarDisplayAcu(wsMem,252,1,false,NUM_ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
        OPEN_KEY_HANDLE= Factory.getVarCompN(wsMem,253,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
        SUBKEY_TO_BE_OPENED= Factory.getVarAlphanum(wsMem,261,1024,false,null,null,null,"SUBKEY-TO-BE-OPENED",false,false);
        SAM_DESIRED= Factory.getVarCompN(wsMem,1285,4,false,null,null,null,"SAM-DESIRED",false,9,0,false,false,false);
        SUBKEY_HANDLE= Factory.getVarCompN(wsMem,1289,8,false,null,null,null,"SUBKEY-HANDLE",false,18,0,false,false,false);
        ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY_EX");
        RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
        // Kept in its own 8-byte block. call returns it when the goback carries no value, for
        // example the -1 set by the environment and argument checks.
        RETURN_CODE= Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS= Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

    }
    public Object[] _setCommandLineArgs(String[] args) {
        FactoryData data = Factory.get();
        gArgs = args;
        data.gArgs=args;
        return null;
    }
    public static void _preload() {
        Factory.preload();
    }
    /**
     * Runs the program as a standalone entry point. The loop repeats only when a
     * NewRunUnitException names another program to run. Any other outcome stops the run and exits
     * the JVM with the status code.
     */
    static public void main(String args[]) {
        int status = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall call = new REG_OPEN_KEY_EX();
        Object[] argv = args;
        Object[] args_ = ((REG_OPEN_KEY_EX) call)._setCommandLineArgs(args);
        boolean isFirstExec=true;
        Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
        for (;;) {
            try {
                // The version check runs only for the first program; programs that arrive through
                // a new run unit skip it.
                if (isFirstExec){
                    Version.checkVersion((VelteraClass)call);
                }
                _preload();
                call = Factory.activeCallsPush(call, argv);
                if (log != null) {
                    log.info("ENTER PROGRAM 'REG_OPEN_KEY_EX' {");
                }
                Object ret = call.call(args_);
                status = ((CobolVar)ret).toint();
            } catch (NewRunUnitException e) {
                isFirstExec=false;
                Factory.activeCallsPop();
                call= e.call;
                args_=e.argv;
                argv=e.argv;
                continue;
            } catch (StopRunException sre) {
                status = sre.getExitCode();
            } catch (Throwable t) {
                Logger logger = LoggerFactory.getCurrLog();
                if (logger != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    logger.info(sw.toString());
                }
                ErrorBox.show(t);
                status = 255;
            } finally {
                if (log != null) {
                    log.info("EXIT PROGRAM 'REG_OPEN_KEY_EX' }");
                }
            }
            Factory.stopRun(status);
            System.exit(status);
        }
    }
    public int velteraVersion() {
        // Version Constant
        return 1145;
    }
    public int velteraRequired() {
        // Version Required Constant
        return 1142;
    }
    private void programFinalize() {
    }
    /**
     * Frees program resources at most once, as atProgramEnd is cleared on the first pass.
     */
    public void finalize(){
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }
    /**
     * Touches every top-level working-storage field; OPERATING_SYSTEM is left out because it
     * shares SYSTEM_INFORMATION's bytes.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
        OPEN_KEY_HANDLE.getMemory();
        SUBKEY_TO_BE_OPENED.getMemory();
        SAM_DESIRED.getMemory();
        SUBKEY_HANDLE.getMemory();
    }
    /**
     * Returns the value carried by the goback when there is one, otherwise RETURN_CODE. finalize
     * runs in either case, including when an exception escapes.
     */
    public Object call(Object[] args$){
        Version.checkVersion(this);
        // The cases fall through, so each count binds its argument and every argument before it:
        // three arguments bind indexes 2, 1 and 0. Arguments not passed keep whatever an earlier
        // call stored.
        switch(args$==null?0:args$.length) {
        case 0:
            break;
        default:
            LK_SUBKEY_HANDLE=(CobolVar)args$[3];
        case 3:
            LK_SAM_DESIRED=(CobolVar)args$[2];
        case 2:
            LK_SUBKEY_TO_BE_OPENED=(CobolVar)args$[1];
        case 1:
            LK_OPEN_KEY_HANDLE=(CobolVar)args$[0];
            break;
        }
        try {
            // MAIN always ends with a GobackException, so the range 1 to 5 never moves on to the
            // later cases; those paragraphs run only as direct calls from MAIN.
            perform(1,5);
        } catch (GobackException om){
            if (om.getReturnValue() != null)
                return om.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }
    /**
     * Runs numbered paragraphs from start to end with switch fall-through. A GotoException jumps
     * to its paragraph number, and an ExitSectionException stops the loop.
     */
    public void perform(int start,int end) {
        boolean loop=true;
        while (loop) {
            try {
                switch(start) {
                case 1:
                    start=MAIN();
                    if (end==1){
                        loop=false;
                        continue;
                    }
                case 2:
                    start=CONTROLLA_AMBIENTE();
                    if (end==2){
                        loop=false;
                        continue;
                    }
                case 3:
                    start=CHECK_NUMPARA();
                    if (end==3){
                        loop=false;
                        continue;
                    }
                case 4:
                    start=SET_DLL_CONVENTION();
                    if (end==4){
                        loop=false;
                        continue;
                    }
                case 5:
                    start=BACKUP_DLL_CONVENTION();
                    if (end==5){
                        loop=false;
                        continue;
                    }
                    default : loop=false;
                }
            } catch (GotoException g){
                start=g.parNum;
            } catch (ExitSectionException ee){
                loop=false;
            }
        }
    }
    /**
     * CONTROLLA_AMBIENTE must run first: it and CHECK_NUMPARA end the program with -1 before any
     * argument is read.
     */
    private final int MAIN() throws GotoException{
        CONTROLLA_AMBIENTE();
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
        // Changes the trailing spaces of the 1024-byte name to NUL bytes, so the API sees the name
        // end at its last nonblank character.
        SUBKEY_TO_BE_OPENED.inspectByteTrailing(LIT_SPACE,LIT_NUL_STRING,null,null,false);
        SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
        SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
        // dll_convention is set to 1 just before the native call and put back by
        // BACKUP_DLL_CONVENTION only after it.
        SET_DLL_CONVENTION();
        // The access mask and the open key handle go by value. SUBKEY_HANDLE goes by reference so
        // the API can write the new handle into it. The reserved options argument is passed as
        // null. The result lands in STATUS_CODE.
        try{
            ((CobolVar)Factory.call("RegOpenKeyExA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),null,SAM_DESIRED.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
        }catch(CallOverflowException e0) {EXCEPTION_OBJECT=e0;
        try{
            RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
        }catch(CallOverflowException e) {throw new WrapperException(e);}
        try{
            ((CobolVar)Factory.call("RegOpenKeyExA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),null,SAM_DESIRED.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
        }catch(CallOverflowException e1) {throw new WrapperException(e1);}
        }
        // A status of 0 means the key opened, and only then is the new handle copied to the
        // caller. On any nonzero status the caller's handle field is left unchanged.
        if (STATUS_CODE.tolong()==NUM_ZERO.theValue.lnUnscValue) {
            LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
        }
        // This restore runs only on the normal path; a WrapperException from the retry skips it
        // and leaves dll_convention set to 1.
        BACKUP_DLL_CONVENTION();
        // The status code becomes the program's return value, which call returns to the caller.
        throw new GobackException(STATUS_CODE);
    }
    /**
     * Reads the system information, then either ends the program or goes on to CHECK_NUMPARA, so
     * both checks run inside this one call.
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException{
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // Passes only when the first 10 characters of the system information equal one of the
        // listed Windows names; any other value ends the program with -1.
        if ((OPERATING_SYSTEM.compareTo(LIT_WINDOWS_NT)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_95)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_2000)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_XP)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VISTA)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_7)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SERVER)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8_DOT)!=0)&& 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_10)!=0) && 
            (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_11)!=0)
        ){
            RETURN_CODE.set(NUM_MINUS_ONE);
            throw GobackException.go;
        } else {
            CHECK_NUMPARA();
        }
        return 0;
    }
    private final int CHECK_NUMPARA() throws GotoException{
        try{
            // C$NARG stores the number of arguments the caller passed into NUM_PARA.
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
        }catch(CallOverflowException e) {throw new WrapperException(e);}
        // Fewer than 4 arguments ends the program with -1, since MAIN reads all four linkage
        // fields.
        if (NUM_PARA.tolong()<NUM_FOUR.theValue.lnUnscValue) {
            RETURN_CODE.set(NUM_MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }
    /**
     * Saves the current dll_convention into ORI_DLL_CONV, which holds one digit, and then sets the
     * variable to 1.
     */
    private final int SET_DLL_CONVENTION() throws GotoException{
        try{
            ORI_DLL_CONV.set(Factory.acceptFromEnv(LIT_DLL_CONVENTION.toString(),true));
        }catch(AcceptException e) {EXCEPTION_OBJECT=e; UNSET_DLL_CONV.set(1L);}
        Factory.setEnv(new String[]{LIT_DLL_CONVENTION.toString()},new String[]{LIT_ONE_STRING.toString()});
        return 0;
    }
    /**
     * Undoes SET_DLL_CONVENTION: removes dll_convention when it could not be read before,
     * otherwise writes back the saved digit.
     */
    private final int BACKUP_DLL_CONVENTION() throws GotoException{
        if (UNSET_DLL_CONV.tolong()==NUM_ONE.theValue.lnUnscValue){
        try{
            RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{LIT_DLL_CONVENTION.byVal()}));
        }catch(CallOverflowException e) {throw new WrapperException(e);}
        } else {
            // Writes back the digit saved by SET_DLL_CONVENTION; a saved 0 gives "0" here even
            // though the variable was 1 during the native call.
            Factory.setEnv(new String[]{LIT_DLL_CONVENTION.toString()},new String[]{ORI_DLL_CONV.toString()});
        }
        return 0;
    }
}
