/*
 * Opens a Windows registry subkey for a caller: call binds up to four positional arguments, then
 * perform(1,5) runs MAIN, which returns RegOpenKeyExA's status. MAIN first runs
 * CONTROLLA_AMBIENTE, which checks the operating system and then calls CHECK_NUMPARA to check the
 * argument count. Either check can set RETURN_CODE to -1 and leave through GobackException.go.
 * MAIN then copies the arguments into fixed-size instance buffers and sets the dll_convention
 * environment variable to 1 with SET_DLL_CONVENTION. After the native call it restores that
 * variable with BACKUP_DLL_CONVENTION, so these two must run in that order within one call. It
 * ends by throwing GobackException with STATUS_CODE, and call returns that value.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Every buffer and linkage reference is an instance field, so one instance holds the state of one
 * call through all its steps.
 */
public class REG_OPEN_KEY_EX implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Holds the command-line arguments stored by _setCommandLineArgs; they are also handed to the
     * Factory.
     */
    String[] gArgs;

    /**
     * COMPILE FLAGS
     */

    public static final String[] $comp_flags$ = { "REG_OPEN_KEY_EX", "-oe", 
                                 "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", 
                                 "-jc", "-cghv", "-g", "-jj"};
    
    /**
     * CLASS UID
     */
    private static byte[] $classUID$={118,114,115,118,115,116,115,120,115,117,115,114,118,118,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};


    /**
     * Makes finalize run programFinalize at most once per instance; only finalize clears it, and
     * nothing sets it back.
     */
    private boolean atProgramEnd = true;

    /**
     * FIELDS
     */
    
    private byte[] RETURN_CODE_MEM;
    /**
     * Eight-byte signed binary field with 18 digits, starting at zero. The -1 checks write to it,
     * and so do the results of the C$NARG, C$UNSET and ADVAPI32.DLL calls. call returns it when a
     * GobackException carries no value.
     */
    private NumericVar RETURN_CODE;
    
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    
    /**
     * Keeps the last CallOverflowException or AcceptException caught by MAIN or
     * SET_DLL_CONVENTION.
     */
    private Throwable EXCEPTION_OBJECT;
    
    private byte[] SYSTEM_INFORMATION_MEM;
    /**
     * Sixty-eight byte buffer that CONTROLLA_AMBIENTE fills from the system information;
     * OPERATING_SYSTEM reads its leading bytes.
     */
    private PicX SYSTEM_INFORMATION;
    
    /**
     * First 10 bytes of SYSTEM-INFORMATION.
     */
    
    private PicX OPERATING_SYSTEM;
    
    private byte[] NUM_PARA_MEM;
    /**
     * Two-byte binary field into which C$NARG writes the number of arguments passed to this
     * program.
     */
    private NumericVar NUM_PARA;
    
    private byte[] STATUS_CODE_MEM;
    /**
     * Unsigned four-byte field that receives RegOpenKeyExA's result; MAIN treats zero as success.
     */
    private NumericVar STATUS_CODE;
    
    private byte[] ORI_DLL_CONV_MEM;
    /**
     * One-digit field that saves dll_convention before it is changed, so BACKUP_DLL_CONVENTION can
     * write it back.
     */
    private NumericVar ORI_DLL_CONV;
    
    private byte[] UNSET_DLL_CONV_MEM;
    /**
     * One-digit flag that starts at zero and becomes 1 when dll_convention cannot be read;
     * BACKUP_DLL_CONVENTION then removes the variable instead of restoring it.
     */
    private NumericVar UNSET_DLL_CONV;
    
    private byte[] OPEN_KEY_HANDLE_MEM;
    /**
     * Eight-byte handle of the parent key, passed to the native call by value.
     */
    private NumericVar OPEN_KEY_HANDLE;
    
    private byte[] SUBKEY_TO_BE_OPENED_MEM;
    /**
     * Subkey name buffer of 1024 bytes, passed by reference after its trailing spaces become NUL
     * bytes.
     */
    private PicX SUBKEY_TO_BE_OPENED;
    
    private byte[] SAM_DESIRED_MEM;
    /**
     * Access mask passed by value as the fourth native argument.
     */
    private NumericVar SAM_DESIRED;
    
    private byte[] SUBKEY_HANDLE_MEM;
    /**
     * Receives the opened handle by reference from the native call; it is copied to the caller
     * only on success.
     */
    private NumericVar SUBKEY_HANDLE;
    
    /**
     * Linkage references bound by call from args[0] to args[3]; they are the caller's own
     * variables, not copies.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    
    public CobolVar LK_SUBKEY_TO_BE_OPENED;
    
    public CobolVar LK_SAM_DESIRED;
    
    /**
     * Written back only when STATUS_CODE is zero, so on failure the caller's value stays
     * unchanged.
     */
    public CobolVar LK_SUBKEY_HANDLE;
    
    /**
     * LITERALS
     */
    
    
    final LiteralAll NULL_BYTES_LITERAL=Factory.getAllLiteral(new byte[]{0});   /* NULL-BYTES */
    /**
     * Each OS name in this list has at most ten characters, the width of OPERATING_SYSTEM, so a
     * longer system name is matched by its first ten characters.
     */
    static final PicX WINDOWS_UPPER_LITERAL=Factory.getStrLiteral("WINDOWS");   /* WINDOWS */
    static final NumericVar MINUS_ONE_LITERAL=Factory.getNumLiteral(
                     -1L,1,0,false);   /* -1 */
    static final PicX WINDOWS_VI_LITERAL=Factory.getStrLiteral("Windows Vi");   /* Windows Vi */
    static final PicX WINDOWS_SE_LITERAL=Factory.getStrLiteral("Windows Se");   /* Windows Se */
    static final PicX DLL_CONVENTION_NAME_LITERAL=Factory.getStrLiteral("dll_convention");   /* dll_convention */
    static final PicX WINDOWS_7_LITERAL=Factory.getStrLiteral("Windows 7");   /* Windows 7 */
    static final PicX WINDOWS_NT_LITERAL=Factory.getStrLiteral("Windows NT");   /* Windows NT */
    static final PicX WINDOWS_8_LITERAL=Factory.getStrLiteral("Windows 8");   /* Windows 8 */
    static final PicX SPACE_FIGURATIVE_LITERAL=Factory.getFigurativeSpace();   /* SPACE */
    /**
     * Single zero byte that replaces trailing spaces in the subkey name.
     */
    static final PicX NUL_TEXT_LITERAL=Factory.getStrLiteral(
                     new byte[]{0});   /* NUL-TEXT */
    static final NumericVar ZERO_LITERAL=Factory.getNumLiteral(
                     0L,1,0,false);   /* 0 */
    static final PicX WINDOWS_20_LITERAL=Factory.getStrLiteral("Windows 20");   /* Windows 20 */
    static final PicX WINDOWS_98_LITERAL=Factory.getStrLiteral("Windows 98");   /* Windows 98 */
    static final PicX WINDOWS_10_LITERAL=Factory.getStrLiteral("Windows 10");   /* Windows 10 */
    static final NumericVar ONE_LITERAL=Factory.getNumLiteral(
                     1L,1,0,false);   /* 1 */
    static final PicX WINDOWS_95_LITERAL=Factory.getStrLiteral("Windows 95");   /* Windows 95 */
    /**
     * Text written into dll_convention while the native call runs.
     */
    static final PicX ONE_TEXT_LITERAL=Factory.getStrLiteral("1");   /* 1 */
    static final NumericVar FOUR_LITERAL=Factory.getNumLiteral(
                     4L,1,0,false);   /* 4 */
    static final PicX WINDOWS_11_LITERAL=Factory.getStrLiteral("Windows 11");   /* Windows 11 */
    static final PicX WINDOWS_8_DOT_LITERAL=Factory.getStrLiteral("Windows 8.");   /* Windows 8. */
    static final PicX WINDOWS_ME_LITERAL=Factory.getStrLiteral("Windows Me");   /* Windows Me */
    static final PicX WINDOWS_XP_LITERAL=Factory.getStrLiteral("Windows XP");   /* Windows XP */
    
    /**
     * Constructor for the program.
     */
    
    public REG_OPEN_KEY_EX() {
    
        /* buffer */
        SYSTEM_INFORMATION_MEM=Factory.getMem(68);
        SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
        // Shares SYSTEM_INFORMATION's storage from offset 0 for 10 bytes, so it reflects whatever
        // is moved into the parent.
        OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
        NUM_PARA_MEM=Factory.getMem(2);
        NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
        STATUS_CODE_MEM=Factory.getMem(4);
        STATUS_CODE=Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
        ORI_DLL_CONV_MEM=Factory.getMem(1);
        ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
        UNSET_DLL_CONV_MEM=Factory.getMem(1);
        // Created with ZERO_LITERAL as its initial value, so the flag reads 0 until an
        // AcceptException sets it.
        UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO_LITERAL,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
        OPEN_KEY_HANDLE_MEM=Factory.getMem(8);
        OPEN_KEY_HANDLE=Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
        SUBKEY_TO_BE_OPENED_MEM=Factory.getMem(1024);
        SUBKEY_TO_BE_OPENED=Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_MEM,0,1024,false,null,null,null,"SUBKEY-TO-BE-OPENED",false,false);
        SAM_DESIRED_MEM=Factory.getMem(4);
        SAM_DESIRED=Factory.getVarCompN(SAM_DESIRED_MEM,0,4,false,null,null,null,"SAM-DESIRED",false,9,0,false,false,false);
        SUBKEY_HANDLE_MEM=Factory.getMem(8);
        SUBKEY_HANDLE=Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,8,false,null,null,null,"SUBKEY-HANDLE",false,18,0,false,false,false);
    
        ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY_EX"); 
    
        /* buffer */
        RETURN_CODE_MEM=Factory.getMem(8);
        // Starts at zero and is signed, so the -1 set by the checks can be held.
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM=Factory.getMem(2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    
    }
    
    /**
     * Returns null, so main passes null to call; call then binds no linkage fields.
     */
    public Object[] _setCommandLineArgs(String[] args)
    {
        Factory _factory=Factory.get();
    
        gArgs=args;
        _factory.gArgs=args;
        return null;
    }
    
    /*
        Preload all classes
     */
    public static void _preload() {
        // Asks the Factory to load all classes before the program is entered.
        Factory.preload();
    }

    /**
     * main method, invoked to start the execution.
     *
     * @param   args a string list of arguments
     */

    public static void main(String[] args) {
        // Stays 0 unless the program's result, a StopRunException or another error changes it.
        int exitCode=0;
        Object[] pushArgs=args;
        ScreenUtility.getGuiFactory();
        VelteraCall exe=new REG_OPEN_KEY_EX();
        Object[] _args=((REG_OPEN_KEY_EX)exe)._setCommandLineArgs(args);
        Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean isRunUnitTop=true;
        // The loop repeats only when a NewRunUnitException hands over another program and its
        // arguments; every other outcome reaches the break.
        do {
        try {
            if (isRunUnitTop) {
                // The version check is done only for the first program of the run; programs
                // started by a new run unit skip it.
                Version.checkVersion((VelteraClass)exe);
            }
            _preload();
            // The object actually called is the one returned by the active-call stack, not
            // necessarily the one created above.
            exe=Factory.activeCallsPush(exe,pushArgs);
            if (log!=null) {
                log.info("ENTER PROGRAM 'REG_OPEN_KEY_EX' {");
            }
            // Turns the returned CobolVar into the process exit code; for this class that is the
            // registry status or RETURN_CODE.
            exitCode=((CobolVar)exe.call(_args)).toint();
        } catch (NewRunUnitException nruex) {
            // Pops the finished program, then switches exe and both argument arrays to the new run
            // unit before looping.
            Factory.activeCallsPop();
            exe=nruex.call;
            _args=pushArgs=nruex.argv;
            isRunUnitTop=false;
            continue;
        } catch (StopRunException srex) {
            exitCode = srex.getExitCode();
        } catch (Throwable te) {
            StringWriter sw;
            Logger logex=LoggerFactory.getCurrLog();
            if (logex!=null) {
                    sw = new StringWriter();
                    te.printStackTrace(new PrintWriter(sw));
                    logex.info(sw.toString());
            }
            ErrorBox.show(te);
            exitCode=255;
        } finally {
            if (log!=null) {
                log.info("EXIT PROGRAM 'REG_OPEN_KEY_EX' }");
            }
        }
        break;
        } while (true);
        // Stops the run in the Factory before the JVM exits with the same code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    
    }

    /* (non-Javadoc)
     * @see com.veltera.rts.VelteraCall#velteraVersion()
     */
    @Override
    public int velteraVersion() { return 1145; }

    /* (non-Javadoc)
     * @see com.veltera.rts.VelteraCall#velteraRequired()
     */
    @Override
    public int velteraRequired() { return 1142; }

    /**
     * PROCEDURE DIVISION program finalizer.
     */

    private void programFinalize()
    {
        
    }
    
    /**
     * Finalizer.
     */
    
    @Override
    public void finalize() {
        // call invokes this from its finally block, so programFinalize runs right after the first
        // call ends; later calls skip it because the flag is false.
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd=false;
        }
    }
    
    
    
    /**
     * PROCEDURE DIVISION.
     */
    
    @Override
    public Object call(Object[] args) {
        Version.checkVersion(this);
        // Cases fall through from the highest argument count downward. With four or more arguments
        // all four fields are bound and any extras are ignored. With two arguments only args[1]
        // and args[0] are bound. With null or no arguments nothing is bound, and fields keep their
        // earlier values.
        switch(args==null?0:args.length)
        {
        case 0:
            break;
        default:
            LK_SUBKEY_HANDLE=(CobolVar)args[3];
        case 3:
            LK_SAM_DESIRED=(CobolVar)args[2];
        case 2:
            LK_SUBKEY_TO_BE_OPENED=(CobolVar)args[1];
        case 1:
            LK_OPEN_KEY_HANDLE=(CobolVar)args[0];
        }
    
        try {
            // Runs MAIN; it ends by throwing GobackException, so this call does not return
            // normally.
            perform(1,5);
        } catch (GobackException goex) {
            // MAIN's GobackException carries STATUS_CODE, which becomes the result; a
            // GobackException without a value falls through to return RETURN_CODE.
            if (goex.getReturnValue()!=null) {
    	        return goex.getReturnValue();
            }
        } finally {
            // finalize runs on every exit path, including when a WrapperException propagates.
            finalize();
        }
        
        
        return RETURN_CODE;
    }
    
    
    
    /**
     * The perform dispatcher, launched by the
     * perform statement.
     *
     * @param  f  the start section or paragraph
     *
     * @param  l  the last section or paragraph in perform range
     */
    
    @Override
    public void perform(int from,final int through)
    {
        // Paragraph numbers: 1 MAIN, 2 CONTROLLA_AMBIENTE, 3 CHECK_NUMPARA, 4 SET_DLL_CONVENTION,
        // 5 BACKUP_DLL_CONVENTION.
        int n=from;
        
        boolean tf   =true;
        
        while(tf) {
            try {
                // The cases fall through, so a perform starting at from runs each later paragraph in
                // order until it reaches through. Each call(...) performs 1 through 5, but MAIN always
                // ends by throwing GobackException, so the later paragraphs never run from this
                // chain.
                switch(n)
                {
                case 1:
                    n=MAIN();
                    if (through == 1) return;
                case 2:
                    n=CONTROLLA_AMBIENTE();
                    if (through == 2) return;
                case 3:
                    n=CHECK_NUMPARA();
                    if (through == 3) return;
                case 4:
                    n=SET_DLL_CONVENTION();
                    if (through == 4) return;
                case 5:
                    n=BACKUP_DLL_CONVENTION();
                    if (through == 5) return;
                default:
                    return;
                }
            } catch (GotoException gex) {
                // A GO TO restarts the dispatcher at the target paragraph and keeps the same end
                // limit through.
                n=gex.parNum;
            } catch (ExitSectionException esex) {
                // An exit from the section ends the whole perform range, not just the current
                // paragraph.
                return;
            }
        }
    }
    
    
    
    
    
    
    /**
    * MAIN
    * 
    * <br> Opens a registry subkey through RegOpenKeyExA.
    * 
    * <br> INPUT
    * <br> [LK-OPEN-KEY-HANDLE]
    * <br> [LK-SUBKEY-TO-BE-OPENED]
    * <br> [LK-SAM-DESIRED]
    * 
    * <br> OUTPUT
    * <br> [LK-SUBKEY-HANDLE], set only when the call succeeds
    * 
    * <br> RETURN-CODE: STATUS-CODE
    * 
    * @throws GotoException A procedure returned a GO TO statement.
    */
    
    private final int MAIN() throws GotoException
    {
        {
            // Runs the OS and argument-count checks first; when either throws GobackException,
            // MAIN stops before any linkage field is read.
            CONTROLLA_AMBIENTE();
        }
        
        
        {
            // Each linkage value is copied into a local field of fixed width, so the native call
            // sees storage of the sizes declared in the constructor.
            OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        }
        
        
        {
            // The caller's name is copied into the 1024-byte buffer, which the next step turns
            // into a NUL-terminated string; a name that ends in intentional spaces loses them.
            SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
        }
        
        
        /* trailing spaces become NUL bytes to terminate the subkey name */
        SUBKEY_TO_BE_OPENED.inspectByteTrailing(
            SPACE_FIGURATIVE_LITERAL,
            NUL_TEXT_LITERAL,
            null,
            null,
            false
            );
        
        
        
        {
            SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
        }
        
        
        {
            // The caller's current handle value is copied in first, so the output buffer starts
            // from that value.
            SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
        }
        
        
        // Must run before the native call, and BACKUP_DLL_CONVENTION after it, so dll_convention
        // is 1 only around the call.
        SET_DLL_CONVENTION();
        
        
        // The arguments follow RegOpenKeyExA's order: parent key by value, name by reference, null
        // for the reserved options, access mask by value, and the result handle by reference.
        try {
            ((CobolVar)Factory.call("RegOpenKeyExA",null,new Object[]{
            	OPEN_KEY_HANDLE.byVal(),
            	SUBKEY_TO_BE_OPENED.byRef(),
            	null,
            	SAM_DESIRED.byVal(),
            	SUBKEY_HANDLE.byRef()}))
            	.moveTo(STATUS_CODE);
        } catch (CallOverflowException coe) {
        	// When the first call raises CallOverflowException, the code calls ADVAPI32.DLL and
        	// retries once; a failure at either step is wrapped in WrapperException and ends the
        	// program call.
        	EXCEPTION_OBJECT=coe;
        	/* load the DLL and retry */
        	try {
        		RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        	try {
                ((CobolVar)Factory.call("RegOpenKeyExA",null,new Object[]{
                	OPEN_KEY_HANDLE.byVal(),
                	SUBKEY_TO_BE_OPENED.byRef(),
                	null,
                	SAM_DESIRED.byVal(),
                	SUBKEY_HANDLE.byRef()}))
                	.moveTo(STATUS_CODE);
        	} catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        
        
        
        // Zero is the Windows success code. Only then is the new handle copied to the caller; for
        // example, a status of 2 leaves LK_SUBKEY_HANDLE as it was.
        if(STATUS_CODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
            LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
        }
        
        
        // Reached only when the native call returns a status; an exception from the calls above
        // propagates before this step.
        BACKUP_DLL_CONVENTION();
        
        
        /*  GOBACK CASE */ 
        throw new GobackException(STATUS_CODE);
        
    }
    
    
    
    /**
    * CONTROLLA-AMBIENTE
    * 
    * <br> Checks that the operating system is one of the listed Windows versions,
    * otherwise returns -1; then checks the number of parameters.
    * 
    * @throws GotoException A procedure returned a GO TO statement.
    */
    
    private final int CONTROLLA_AMBIENTE() throws GotoException
    {
        {
            // Refreshes SYSTEM_INFORMATION on every call, so OPERATING_SYSTEM reflects the current
            // system.
            Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        }
        
        
        // The empty branch means success. A system whose ten-character name matches none of these
        // literals takes the else branch and ends the call.
        if (    OPERATING_SYSTEM.compareTo(WINDOWS_NT_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_95_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_98_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_ME_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_20_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_XP_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_VI_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_7_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_SE_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_8_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_10_LITERAL) == 0 || 
                OPERATING_SYSTEM.compareTo(WINDOWS_11_LITERAL) == 0) {
        
        
        } else {
            {
                // -1 marks an unsupported system; GobackException.go then ends the call without
                // touching any linkage field.
                RETURN_CODE.set(MINUS_ONE_LITERAL);
            }
            
            
            /*  GOBACK CASE */ 
            throw GobackException.go;
            
        }
        
        // The argument-count check runs only after the OS check passes, and MAIN reaches it only
        // through this call.
        CHECK_NUMPARA();
        
    // The returned value becomes the perform dispatcher's next paragraph number, but MAIN ignores
    // it here.
    return 0;}
    
    
    
    /**
    * CHECK-NUMPARA
    * 
    * <br> Checks the number of parameters received; at least 4 are expected,
    * otherwise returns -1.
    * 
    * @throws GotoException A procedure returned a GO TO statement.
    */
    
    private final int CHECK_NUMPARA() throws GotoException
    {
        try {
            // C$NARG writes the argument count into NUM_PARA by reference; the call's own result
            // overwrites RETURN_CODE.
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{
            	NUM_PARA.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        
        
        
        // Fewer than four arguments ends the call with -1; for example, three arguments give 3 < 4
        // and a return code of -1.
        if  (NUM_PARA.tolong() < FOUR_LITERAL.theValue.lnUnscValue) {
            
            
            {
                RETURN_CODE.set(MINUS_ONE_LITERAL);
            }
            
            
            /*  GOBACK CASE */ 
            throw GobackException.go;
            
        }
        
    return 0;}
    
    
    
    /**
    * SET-DLL-CONVENTION
    * 
    * <br> Changes the dll_convention environment variable for the registry call:
    * 1. saves its current value in ORI-DLL-CONV
    * 2. if it was not set, flags UNSET-DLL-CONV so it can be unset again
    * 3. sets it to 1
    * 
    * @throws GotoException A procedure returned a GO TO statement.
    */
    
    private final int SET_DLL_CONVENTION() throws GotoException
    {
        {
            try {
                // When dll_convention cannot be read, the AcceptException path sets the flag to 1
                // and ORI_DLL_CONV keeps its previous contents.
                ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME_LITERAL.toString(),true));
            } catch (AcceptException e) {
            	EXCEPTION_OBJECT=e;
                UNSET_DLL_CONV.set(1L);
            }
        }
        
        
        {
            // The variable is set to "1" whether or not it existed before, so the native call
            // always sees the same convention.
            Factory.setEnv(new String[]{DLL_CONVENTION_NAME_LITERAL.toString()},new String[]{ONE_TEXT_LITERAL.toString()});
        }
        
        
    return 0;}
    
    
    
    /**
    * BACKUP-DLL-CONVENTION
    * 
    * <br> Resets dll_convention once the call has executed.
    * 1. if it was unset, we simply do that
    * 2. else we reset it to the original value it held before switching it to 1.
    * 
    * @throws GotoException A procedure returned a GO TO statement.
    */
    
    private final int BACKUP_DLL_CONVENTION() throws GotoException
    {
        // A flag of 1 means the variable did not exist, so C$UNSET removes it instead of writing a
        // value back.
        if  (UNSET_DLL_CONV.tolong() == ONE_LITERAL.theValue.lnUnscValue) {
        
            
            try {
                RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{
                	DLL_CONVENTION_NAME_LITERAL.byVal()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            
        } else {
            
            
            {
                // Writes back the saved one-digit value as text; for example, a saved 0 restores
                // "0".
                Factory.setEnv(new String[]{DLL_CONVENTION_NAME_LITERAL.toString()},new String[]{ORI_DLL_CONV.toString()});
            }
            
            
        }
        
    return 0;}
    
    
}
