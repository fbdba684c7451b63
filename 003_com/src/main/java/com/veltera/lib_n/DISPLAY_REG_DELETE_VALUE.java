/*
 * Deletes a named value under a registry key the caller has already opened, passing the handle and
 * value name to the REG_DELETE_VALUE routine and returning its status as the call result. call()
 * binds the two linkage arguments, then perform() starts at MAIN, which uses C$NARG to check that
 * at least two arguments arrived before making the delete call. Control leaves through
 * GobackException: call() returns the value the exception carries, or RETURN_CODE if it carries
 * none, and the failure paths set RETURN_CODE to -1. Further paragraphs check the operating system
 * name against a list of Windows releases and set the dll_convention environment variable, saving
 * its earlier state so it can be restored or removed. main() runs the program as a standalone run
 * unit.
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

/**
 * DISPLAY_REG_DELETE_VALUE
<p>*************************************************************************
<p>* Display REG_DELETE_VALUE () routine 
<p>* 
<p>* This routine is used in COBOL programs to delete a value inside a 
<p>* registry key
<p>* Parameters are: a) a pointer (the HANDLE opened in a previous call 
<p>* to REG_OPEN_KEY) 
<p>* b) a PIC X field which contains the value name
<p>* 
<p>* Returns the STATUS-CODE given back by REG_DELETE_VALUE
<p>* 
<p>*
<p>*************************************************************************   
 */
public class DISPLAY_REG_DELETE_VALUE implements IsInitial, VelteraCall, VelteraClass {

    /**
     * Command-line arguments stored by _setCommandLineArgs, which also copies them into the shared
     * FactoryData.
     */
    String[] gArgs;
    public static final String[] $comp_flags$ = { "DISPLAY_REG_DELETE_VALUE", "-m1", "-oe", "-sysc", 
        "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", 
        "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = { 
        115, 114, 118, 118, 118, 115, 115, 112, 118, 113, 115, 121, 118, 113, 115, 
        117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
        115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 
        112, 115, 113, 115, 112, 115, 113 };
    
    /**
     * Starts true and is cleared by the first finalize call, so programFinalize runs at most once
     * for this instance.
     */
    private boolean atProgramEnd = true;
    
    /**
     * RETURN-CODE and TRANSACTION-STATUS each get their own memory block in the constructor
     * instead of a slice of wsMem.
     */
    private Memory RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    /**
     * Holds the AcceptException caught in SET_DLL_CONVENTION when the environment read fails.
     */
    private Throwable EXCEPTION_OBJECT;
    
    /**
     * Working storage of 253 bytes, with each item below placed at a fixed offset: STATUS_CODE
     * takes bytes 247 to 250 and UNSET_DLL_CONV takes the last byte, 252.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(253);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * First 10 bytes of SYSTEM-INFORMATION, at offset 120 of wsMem; CONTROLLA_AMBIENTE compares
     * them with the Windows name literals.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    /**
     * Receives the argument count from C$NARG, which gets it by reference.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    /**
     * Nine-digit field that receives REG_DELETE_VALUE's result and goes back to the caller inside
     * the GobackException.
     */
    private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    /**
     * One-digit copy of the dll_convention environment value, taken before SET_DLL_CONVENTION
     * overwrites it.
     */
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Initialized from ZERO and set to 1 when dll_convention cannot be read; BACKUP_DLL_CONVENTION
     * then removes the variable instead of restoring ORI_DLL_CONV.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Linkage items bound by call() from the caller's arguments; they stay unset when fewer
     * arguments are passed.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_VALUE_NAME;
//---- COBOL LITERALS
    static final PicX OS_WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
    static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    /**
     * Each name literal is at most 10 characters, the width of OPERATING_SYSTEM, so a longer
     * release name is matched on its first ten characters, as here.
     */
    static final PicX WINDOWS_VISTA=Factory.getStrLiteral("Windows Vi"); // "Windows Vi"
    static final PicX WINDOWS_SERVER=Factory.getStrLiteral("Windows Se"); // "Windows Se"
    static final PicX DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20"); // "Windows 20"
    static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
    static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
    static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
    static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
    static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
    /**
     * Value written to dll_convention by SET_DLL_CONVENTION.
     */
    static final PicX DLL_CONVENTION_ON=Factory.getStrLiteral("1");
    static final PicX WINDOWS_11=Factory.getStrLiteral("Windows 11");
    static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8."); // "Windows 8."
    static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");

//---- Default Constructor
    public DISPLAY_REG_DELETE_VALUE() {
        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_VALUE");
        RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
        // RETURN-CODE is an 8-byte binary item initialized from ZERO.
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
        TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
    }
    
    /**
     * Returns null, so main() hands a null argument array to call(), whose switch then takes the
     * zero-length branch and binds no linkage items.
     */
    public Object[] _setCommandLineArgs(String[] gArgs) {
        FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return null;
    }
    
    public static void _preload(){
        Factory.preload();
    }

    /**
     * Runs the program as its own run unit. A NewRunUnitException swaps in the program and
     * arguments it carries and loops again without repeating the version check. STOP RUN ends the
     * loop with its exit code. Any other Throwable is logged with its stack trace, shown in an
     * error box, and ends the run with exit code 255; Factory.stopRun then runs before
     * System.exit.
     */
    public static void main(String args[]){
        Object[] osArgs = args;
        int exitCode= 0;
        ScreenUtility.getGuiFactory();
        VelteraCall cobProg = new DISPLAY_REG_DELETE_VALUE();
        Object[] ca_args=((DISPLAY_REG_DELETE_VALUE)cobProg)._setCommandLineArgs(args);
        Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK); 
        boolean firstTime=true;
        while(true) {
            try {
                if(firstTime){
                    Version.checkVersion((VelteraClass)cobProg);
                }
                _preload();
                cobProg = Factory.activeCallsPush(cobProg,osArgs );
                if(log!=null) log.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_VALUE' {");
                CobolVar res = (CobolVar)cobProg.call((Object[])ca_args);
                exitCode = res.toint();
                break;
            } 
            catch(NewRunUnitException nrue){
                Factory.activeCallsPop();
                cobProg = nrue.call;
                osArgs = nrue.argv;
                ca_args = osArgs;
                firstTime = false;
            }
            catch(StopRunException sre) {
                exitCode = sre.getExitCode();
                break;
            }
            catch(Throwable t) {
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                ErrorBox.show(t);
                exitCode = 255;
                break;
            }
            finally{
                // Runs on every pass of the loop, so each entry log line is paired with an exit
                // line, including passes that end in a new run unit.
                if(log!=null) log.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_VALUE' }");
            }
        }
        // exit to OS with exitCode
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }
    
    public int velteraVersion(){
        return 1145;
    }

   public int velteraRequired(){
        return 1142;
    }

    //----- Finalization
    private void programFinalize() {
    }

    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }
    
    /**
     * Calls getMemory on every working-storage item except OPERATING_SYSTEM, which shares its
     * bytes with SYSTEM_INFORMATION.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
    }
    
    public java.lang.Object call(Object[] ca) {
        Version.checkVersion(this);
        // The cases fall through: two or more arguments bind LK_VALUE_NAME from ca[1] and then the
        // handle from ca[0], one argument binds only the handle, and null or empty binds nothing.
        // Arguments past the second are ignored.
        switch(ca == null ? 0 : ca.length) {
            default: {
                    LK_VALUE_NAME = (CobolVar)ca[1];
            }
            case 1: {
                    LK_OPEN_KEY_HANDLE = (CobolVar)ca[0];
            }
            case 0: {
            }
        }
        // MAIN always ends by throwing GobackException, either its own carrying STATUS_CODE or the
        // one from CHECK_NUMPARA.
        try{
            perform(1,5);
        }
        catch (GobackException g) {
            // A goback carrying STATUS_CODE returns that status. One without a value falls through
            // to return RETURN_CODE, for example -1 after too few arguments.
            if(g.getReturnValue()!=null)
                return g.getReturnValue();
        }
        finally{
                // Runs on every exit from call(), including a wrapped CallOverflowException.
                this.finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs paragraphs by number through a fall-through switch, from fromPar until the paragraph
     * numbered toPar returns. For example, perform(3,3) runs only CHECK_NUMPARA, and a paragraph
     * that throws ends the walk early.
     */
    public void perform(int fromPar, int toPar) {
        boolean exitPerform = true;

        while(exitPerform) {
            try {
                switch(fromPar) {                   

                case 1:
                    fromPar = MAIN();
                    if(toPar == 1) {
                        exitPerform = false;
                        break;
                    }
                    
                case 2:
                    fromPar = CONTROLLA_AMBIENTE();
                    if(toPar == 2) {
                        exitPerform = false;
                        break;
                    }
                    
                case 3:
                    fromPar = CHECK_NUMPARA();
                    if(toPar == 3) {
                        exitPerform = false;
                        break;
                    }
                    
                case 4:
                    fromPar = SET_DLL_CONVENTION();
                    if(toPar == 4) {
                        exitPerform = false;
                        break;
                    }
                    
                case 5:
                    fromPar = BACKUP_DLL_CONVENTION();
                    if(toPar == 5) {
                        exitPerform = false;
                        break;
                    }
                    
                    break;
                }
                break;
            }
            catch (GotoException gotoEx) {
                // A GOTO restarts the switch at the target paragraph number, and the loop repeats
                // from there.
                fromPar = gotoEx.parNum;
            }
            catch (ExitSectionException exitSectionEx) {
                break;
            }
        }

    }
    
    
    /**
     * Checks the argument count first, so REG_DELETE_VALUE is called only when C$NARG reports at
     * least two arguments.
     */
    private final int MAIN()
        throws GotoException{

        //      PERFORM CHECK-NUMPARA
        CHECK_NUMPARA();
        //      CALL "REG_DELETE_VALUE" USING LK-OPEN-KEY-HANDLE , LK-VALUE-NAME
        //            RETURNING STATUS-CODE       
        
        try {
            ((CobolVar)Factory.clientCall("REG_DELETE_VALUE", new CobolVar[]{LK_OPEN_KEY_HANDLE, LK_VALUE_NAME})).moveTo(STATUS_CODE);
        }
        catch (CallOverflowException coe) {
            // Wrapped so the failure can leave a method that declares only GotoException.
            throw new WrapperException(coe);
        }
        
        // The status goes back inside the exception, and call() returns it as the program's
        // result.
        throw new GobackException(STATUS_CODE);
    }

    /**
     * Gobacks with RETURN_CODE -1 unless the operating system name matches one of the fourteen
     * Windows literals, then runs the argument-count check.
     */
    private final int CONTROLLA_AMBIENTE()
        throws GotoException{

        // Fills the 68-byte group, whose first 10 bytes are OPERATING_SYSTEM.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        //      ACCEPT SYSTEM-INFORMATION  FROM SYSTEM-INFO
        
        if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0) && (OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0)) {
        // No literal matched. For example, a name of "Linux" differs from all fourteen, so the
        // program gobacks with -1 before the argument check.
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
        
        }

        //      PERFORM CHECK-NUMPARA
        CHECK_NUMPARA();

        return 0;
    }

    private final int CHECK_NUMPARA()
        throws GotoException{

        try {
            // C$NARG writes the count into NUM_PARA, and its own return value lands in
            // RETURN_CODE, which the check below may overwrite with -1.
            RETURN_CODE.set(Factory.call("C$NARG",null, new CobolVar[]{NUM_PARA.byRef()}));
        }
        catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        //      IF NUM-PARA            less           2        
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
        // Example: a caller passing only the key handle gives NUM_PARA 1, so RETURN_CODE becomes
        // -1 and the goback skips the delete call.
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
        
        }

        return 0;
    }

    /**
     * Saves the current dll_convention value and then forces it to "1". It must run before
     * BACKUP_DLL_CONVENTION, which relies on ORI_DLL_CONV and UNSET_DLL_CONV being set here.
     */
    private final int SET_DLL_CONVENTION()
        throws GotoException{

        //      ACCEPT ORI-DLL-CONV FROM ENVIRONMENT-VALUE "dll_convention"
        //      ON EXCEPTION MOVE 1 TO UNSET-DLL-CONV
        try {
            // A failed read is caught instead of propagating, so the variable is still set below
            // and the exception is kept in EXCEPTION_OBJECT.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
        }
        catch (AcceptException acceptException) {
            EXCEPTION_OBJECT = acceptException;
            UNSET_DLL_CONV.set(1L);
        }
        
        Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{DLL_CONVENTION_ON.toString()});
        return 0;
    }

    /**
     * Undoes SET_DLL_CONVENTION: it removes dll_convention through C$UNSET when the earlier read
     * failed, and otherwise writes back the saved one-digit value.
     */
    private final int BACKUP_DLL_CONVENTION()
        throws GotoException{

        // The flag is 1 only when SET_DLL_CONVENTION could not read the variable; otherwise it
        // stays at its initial zero.
        if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_NAME.byVal()}));
            }
            catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        
        }
        else
                 Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()}, new String[]{ORI_DLL_CONV.toString()});
        return 0;
    }

}
