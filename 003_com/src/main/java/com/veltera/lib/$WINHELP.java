/*
 * Shows Windows help for a help file, a help operation code and an optional third value. call
 * binds the caller's arguments and runs paragraph 1 (MAIN), which does all the work. MAIN first
 * validates the operating system and argument count and sets the working fields, then fetches the
 * foreground window handle. It then either calls WinHelpA directly or, for a .chm file, builds an
 * hh.exe command line and runs it. The dll_convention environment variable is set to 1 around the
 * native calls and restored afterwards. RETURN_CODE ends as 1 on success, -1 on failure, and 0 for
 * an unlisted system or bad arguments.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One instance holds all working storage, so the fields written by one paragraph are read by later
 * ones within the same call.
 */
public class $WINHELP implements IsInitial,VelteraCall ,VelteraClass{
    String[] gArgs;
    public static final String $comp_flags$[]={"$WINHELP","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = {(byte)'s',(byte)'q',(byte)'s',(byte)'v',(byte)'v',(byte)'u',(byte)'s',(byte)'w',(byte)'s',(byte)'r',(byte)'s',(byte)'x',(byte)'s',(byte)'u',(byte)'s',(byte)'y',(byte)'r',(byte)'|',(byte)'s',(byte)'y',(byte)'s',(byte)'y',(byte)'s',(byte)'y',(byte)'s',(byte)'y',(byte)'s',(byte)'q',(byte)'s',(byte)'r',(byte)'s',(byte)'s',(byte)'s',(byte)'q',(byte)'r',(byte)'|',(byte)'s',(byte)'q',(byte)'s',(byte)'y',(byte)'s',(byte)'w',(byte)'s',(byte)'p',(byte)'s',(byte)'p',(byte)'s',(byte)'q',(byte)'s',(byte)'p',(byte)'s',(byte)'q'};
    /**
     * Guards finalize so that programFinalize runs at most once, whether it is reached from call's
     * finally block or from the garbage collector.
     */
    private boolean atProgramEnd = true;
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    /**
     * Receives each caught AcceptException or CallOverflowException just before the fallback path
     * runs. Nothing shown reads it.
     */
    private Throwable EXCEPTION_OBJECT;
    private byte[] SYSTEM_INFORMATION_MEM;
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private byte[] HWIN_MEM;
    private NumericVar HWIN;
    private byte[] WK_HELP_FILE_MEM;
    private PicX WK_HELP_FILE;
    private byte[] HELP_FILE_EXT_MEM;
    private PicX HELP_FILE_EXT;
    private byte[] WK_OP_CODE_MEM;
    private NumericVar WK_OP_CODE;
    private byte[] WK_PARAMS_MEM;
    private NumericVar WK_PARAMS;
    private byte[] WK_PARTIAL_MEM;
    private PicX WK_PARTIAL;
    private byte[] WINDIR_MEM;
    private PicX WINDIR;
    private byte[] WINDIRSZ_MEM;
    private NumericVar WINDIRSZ;
    private byte[] W_CMD_MEM;
    private PicX W_CMD;
    private byte[] MAPID_MEM;
    private PicX MAPID;
    private byte[] PARAM_SIZE_MEM;
    private NumericVar PARAM_SIZE;
    private byte[] PARTIAL_SIZE_MEM;
    private NumericVar PARTIAL_SIZE;
    private byte[] NUM_PARA_MEM;
    private NumericVar NUM_PARA;
    private byte[] APIWINDIR_MEM;
    private PicX APIWINDIR;
    private byte[] API_RETURN_MEM;
    private NumericVar API_RETURN;
    private byte[] ORI_DLL_CONV_MEM;
    private NumericVar ORI_DLL_CONV;
    private byte[] UNSET_DLL_CONV_MEM;
    private NumericVar UNSET_DLL_CONV;
    /**
     * These are the caller's items, assigned in call. All three are public so the runtime can bind
     * them by reference.
     */
    public CobolVar HELP_FILE;
    public CobolVar OP_CODE;
    public CobolVar PARAM_VAL;
    final LiteralAll ZERO_FILL_LITERAL = Factory.getAllLiteral(new byte[]{(byte)0});
    static final PicX WINDOWS_LIT = Factory.getStrLiteral("WINDOWS");
    static final PicX HH_EXE_LIT = Factory.getStrLiteral("\\hh.exe ");
    static final PicX CHM_LIT = Factory.getStrLiteral("CHM");
    static final PicX WINDOWS_VISTA_LIT = Factory.getStrLiteral("Windows Vi");
    static final PicX WINDOWS_SERVER_LIT = Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_7_LIT = Factory.getStrLiteral("Windows 7");
    static final PicX NUL_LIT = Factory.getStrLiteral(new byte[]{(byte)0});
    static final PicX WINDOWS_20_LIT = Factory.getStrLiteral("Windows 20");
    static final PicX WINDOWS_98_LIT = Factory.getStrLiteral("Windows 98");
    static final PicX WINDOWS_10_LIT = Factory.getStrLiteral("Windows 10");
    static final PicX WINDOWS_8_DOT_LIT = Factory.getStrLiteral("Windows 8.");
    static final PicX WINDOWS_ME_LIT = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_XP_LIT = Factory.getStrLiteral("Windows XP");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX GET_WINDOWS_DIRECTORY_A = Factory.getStrLiteral("GetWindowsDirectoryA");
    static final PicX SPACE_LIT = Factory.getStrLiteral(" ");
    static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_NT_LIT = Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_8_LIT = Factory.getStrLiteral("Windows 8");
    static final NumericVar VALUE_261 = Factory.getNumLiteral(261L,3,0,false);
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
    static final PicX WINDOWS_95_LIT = Factory.getStrLiteral("Windows 95");
    static final PicX ONE_STR = Factory.getStrLiteral("1");
    static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
    static final PicX WINDOWS_11_LIT = Factory.getStrLiteral("Windows 11");
    static final PicX GET_SYSTEM_WINDOWS_DIRECTORY_A = Factory.getStrLiteral("GetSystemWindowsDirectoryA");
    static final PicX HH_MAPID_LIT = Factory.getStrLiteral("\\hh.exe -mapid ");
    /**
     * Allocates each field's byte buffer and binds a typed view over it. The sizes fix the limits
     * used later: 1024 bytes for the help file, 256 for the partial key and the command line, 128
     * for the Windows directory, and 3 for the extension.
     */
    public $WINHELP(){
        super();
        SYSTEM_INFORMATION_MEM = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
        // Shares SYSTEM_INFORMATION's memory instead of owning a buffer. It sees only the first 10
        // bytes of the system information, which CONTROLLA_AMBIENTE and LAUNCH_HH compare against
        // the ten-character Windows name prefixes.
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
        HWIN_MEM = Factory.getMem(3);
        HWIN = Factory.getVarCompN(HWIN_MEM,0,3,false,null,null,null,"HWIN",false,5,0,false,false,false);
        WK_HELP_FILE_MEM = Factory.getMem(1024);
        WK_HELP_FILE = Factory.getVarAlphanum(WK_HELP_FILE_MEM,0,1024,false,null,null,null,"WK-HELP-FILE",false,false);
        HELP_FILE_EXT_MEM = Factory.getMem(3);
        HELP_FILE_EXT = Factory.getVarAlphanumPrv(HELP_FILE_EXT_MEM,0,3,false,null,null,null,"HELP-FILE-EXT",false,false);
        WK_OP_CODE_MEM = Factory.getMem(3);
        WK_OP_CODE = Factory.getVarCompN(WK_OP_CODE_MEM,0,3,false,null,null,null,"WK-OP-CODE",false,5,0,false,false,false);
        WK_PARAMS_MEM = Factory.getMem(4);
        WK_PARAMS = Factory.getVarCompN(WK_PARAMS_MEM,0,4,false,null,null,null,"WK-PARAMS",false,9,0,false,false,false);
        WK_PARTIAL_MEM = Factory.getMem(256);
        WK_PARTIAL = Factory.getVarAlphanum(WK_PARTIAL_MEM,0,256,false,null,null,null,"WK-PARTIAL",false,false);
        WINDIR_MEM = Factory.getMem(128);
        WINDIR = Factory.getVarAlphanum(WINDIR_MEM,0,128,false,null,null,null,"WINDIR",false,false);
        WINDIRSZ_MEM = Factory.getMem(3);
        WINDIRSZ = Factory.getVarCompN(WINDIRSZ_MEM,0,3,false,null,null,null,"WINDIRSZ",false,5,0,false,false,false);
        W_CMD_MEM = Factory.getMem(256);
        W_CMD = Factory.getVarAlphanum(W_CMD_MEM,0,256,false,null,null,null,"W-CMD",false,false);
        MAPID_MEM = Factory.getMem(0);
        // Is created with zero length and takes its size from whatever is moved into it. APIWINDIR
        // is built the same way.
        MAPID = Factory.getVarXAnyLength(MAPID_MEM,0,0,false,null,null,null,"MAPID",false,false);
        PARAM_SIZE_MEM = Factory.getMem(5);
        PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
        PARTIAL_SIZE_MEM = Factory.getMem(5);
        PARTIAL_SIZE = Factory.getVarDisplayAcu(PARTIAL_SIZE_MEM,0,5,false,null,null,null,"PARTIAL-SIZE",false,5,0,false,false,false);
        NUM_PARA_MEM = Factory.getMem(2);
        NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
        APIWINDIR_MEM = Factory.getMem(0);
        APIWINDIR = Factory.getVarXAnyLength(APIWINDIR_MEM,0,0,false,null,null,null,"APIWINDIR",false,false);
        API_RETURN_MEM = Factory.getMem(1);
        API_RETURN = Factory.getVarDisplayAcu(API_RETURN_MEM,0,1,false,null,null,null,"API-RETURN",false,1,0,false,false,false);
        ORI_DLL_CONV_MEM = Factory.getMem(1);
        ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
        UNSET_DLL_CONV_MEM = Factory.getMem(1);
        // Starts at zero. It is set to 1 only when reading dll_convention fails, and that choice
        // decides whether MAIN removes the variable or restores the saved value.
        UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
        ScrFactory.getGUIEnviroment().setProgName("$WINHELP");
        RETURN_CODE_MEM = Factory.getMem(8);
        // Is an 8-byte signed binary field starting at zero. Every exit path overwrites it before
        // GobackException, and call returns it when the Goback carries no value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    /**
     * Stores the command-line arguments both on this instance and on the shared Factory. It
     * returns null, so main's first call reaches call with no arguments and takes the
     * zero-argument case.
     */
    public Object[] _setCommandLineArgs(String[] args){
        Factory factory = Factory.get();
        this.gArgs=args;
        factory.gArgs=args;
        return null;
    }
    public static void _preload(){
        Factory.preload();
    }
    /**
     * Runs the program as a standalone entry point. The version check happens only on the first
     * pass.
     */
    public static void main(String[] args0){
        Object[] args=args0;
        int tmpXprjVal = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall velteraCall = new $WINHELP();
        Object[] callArgs=((($WINHELP)velteraCall)._setCommandLineArgs(args0));
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstCall=true;
        // Loops only so that a NewRunUnitException can swap in another program and its arguments.
        // Every other outcome falls through to stopRun and System.exit, which end the process.
        while(true){
            try{
                if(firstCall){
                    Version.checkVersion((VelteraClass)velteraCall);
                }
                _preload();
                velteraCall=Factory.activeCallsPush(velteraCall,args);
                if(log!=null)log.info("ENTER PROGRAM '$WINHELP' {");
                tmpXprjVal=((CobolVar)velteraCall.call(callArgs)).toint();
            }catch(com.veltera.rts.NewRunUnitException ex){
                Factory.activeCallsPop();
                velteraCall=ex.call;
                callArgs=args=ex.argv;
                firstCall=false;
                continue;
            }catch(com.veltera.rts.StopRunException ex){
                tmpXprjVal=ex.getExitCode();
            }catch(Throwable ex){
                Logger currLog = LoggerFactory.getCurrLog();
                if(currLog!=null){
                    StringWriter writer = new StringWriter();
                    ex.printStackTrace(new PrintWriter(writer));
                    currLog.info(writer.toString());
                }
                ErrorBox.show(ex);
                tmpXprjVal=255;
            }finally{
                if(log!=null)log.info("EXIT PROGRAM '$WINHELP' }");
            }
            // Uses whichever exit code the try block produced: the program's return value, the
            // StopRun code or 255.
            Factory.stopRun(tmpXprjVal);
            System.exit(tmpXprjVal);
        }
    }
    @Override
    public int velteraVersion(){
        return 1145;
    }
    @Override
    public int velteraRequired(){
        return 1142;
    }
    private void programFinalize(){
    }
    @Override
    public void finalize(){
        // programFinalize is empty here, so the flag only stops repeated runs. Nothing shown
        // resets it to true.
        if(atProgramEnd){
            programFinalize();
            atProgramEnd=false;
        }
    }
    @Override
    public Object call(Object[] args){
        Version.checkVersion(this);
        // The cases fall through from the highest argument count down. Three or more arguments
        // bind PARAM_VAL, OP_CODE and HELP_FILE, two bind OP_CODE and HELP_FILE, one binds
        // HELP_FILE only, and null or empty binds nothing. Arguments after the third are ignored.
        switch((args==null)? 0:args.length){
            case 0:
            break;
            default:
                PARAM_VAL=(CobolVar)args[2];
            case 2:
                OP_CODE=(CobolVar)args[1];
            case 1:
                HELP_FILE=(CobolVar)args[0];
            break;
        }
        try{
            // MAIN exits by throwing GobackException on every path, so the fall-through to
            // paragraphs 2 to 5 is not reached from here. Those paragraphs run only when MAIN
            // calls them directly.
            perform(1,5);
        }catch(com.veltera.rts.GobackException ex){
            if(ex.getReturnValue()!=null){
                return ex.getReturnValue();
            }
        }finally{
            finalize();
        }
        return RETURN_CODE;
    }
    @Override
    public void perform(int fromPar,int toPar){
        int nextPar=fromPar;
        for(;;){
            try{
                switch(nextPar){
                    case 1:
                        nextPar=MAIN();
                        if(toPar==1)return;
                    case 2:
                        nextPar=GET_WINDOW_HANDLE();
                        if(toPar==2)return;
                    case 3:
                        nextPar=CONTROLLA_AMBIENTE();
                        if(toPar==3)return;
                    case 4:
                        nextPar=PARAM_ERROR();
                        if(toPar==4)return;
                    case 5:
                        nextPar=LAUNCH_HH();
                        if(toPar==5)return;
                    default:
                    return;
                }
            }catch(GotoException ex){
                nextPar=ex.parNum;
            }catch(ExitSectionException ex){
                break;
            }
        }
    }
    /**
     * Calls CONTROLLA_AMBIENTE first, which may already end the program with 0. It then saves
     * dll_convention and forces it to 1, gets the window handle, prepares a NUL-terminated file
     * name and its extension, and dispatches on the op code. Afterwards it restores dll_convention
     * and maps API_RETURN to the final code: zero becomes -1 and any other value becomes 1.
     */
    private final int MAIN()
        throws GotoException
    {
        CONTROLLA_AMBIENTE();
        // ORI_DLL_CONV holds a single digit, so only a one-digit saved value comes back unchanged.
        // If the read fails, UNSET_DLL_CONV records that the variable is to be removed afterwards
        // rather than restored.
        try{
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
        }catch(com.veltera.rts.AcceptException ex){
            EXCEPTION_OBJECT=ex;
            UNSET_DLL_CONV.set(1L);
        }
        Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ONE_STR.toString()});
        GET_WINDOW_HANDLE();
        // Copies the caller's file name into the 1024-byte buffer, so the terminator written below
        // never touches the caller's item.
        WK_HELP_FILE.set(HELP_FILE);
        PARAM_SIZE.defaultInitialize();
        // Tallies into PARAM_SIZE against the first space. The moves below use PARAM_SIZE as the
        // file-name length.
        WK_HELP_FILE.inspectByte(new NumericVar[]{PARAM_SIZE},new int[]{4},new CobolVar[]{null},new CobolVar[]{SPACES},new CobolVar[]{null},new boolean[]{true});
        // Takes the three characters ending at position PARAM_SIZE as the extension. For
        // "C:\h\a.chm", PARAM_SIZE is 10, so positions 8 to 10 give "chm".
        Factory.subMv(WK_HELP_FILE,(int)(PARAM_SIZE.theValue.lnUnscValue - TWO.theValue.lnUnscValue),3,false,HELP_FILE_EXT,1,0,true);
        // Writes a NUL byte right after the name, at position 11 in the example above. WinHelpA
        // receives the buffer by reference as a C string, and the STRING statements in LAUNCH_HH
        // stop at this byte.
        Factory.subMv((byte)0,WK_HELP_FILE,(int)(PARAM_SIZE.theValue.lnUnscValue + ONE.theValue.lnUnscValue),1,false);
        // Op code 261 passes WK_PARTIAL, the text from the third argument, instead of the numeric
        // WK_PARAMS.
        if(WK_OP_CODE.tolong()==VALUE_261.tolong()){
            // Ends the text with NUL after PARTIAL_SIZE characters, the size that C$PARAMSIZE
            // reported for the third parameter in CONTROLLA_AMBIENTE.
            Factory.subMv((byte)0,WK_PARTIAL,(int)(PARTIAL_SIZE.theValue.lnUnscValue + ONE.theValue.lnUnscValue),1,false);
            try{
                ((CobolVar)Factory.call("WinHelpA",null,new CobolVar[]{HWIN.byVal(),WK_HELP_FILE.byRef(),WK_OP_CODE.byVal(),WK_PARTIAL.byVal()})).moveTo(API_RETURN);
            }catch(com.veltera.rts.CallOverflowException ex){
                // load USER32.DLL and retry
                EXCEPTION_OBJECT=ex;
                // Only the first CallOverflowException leads to the library load. If the load or
                // the retry fails again, it is wrapped in WrapperException and propagates out of
                // call.
                try{
                    RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
                }catch(com.veltera.rts.CallOverflowException ex1){
                    throw new com.veltera.rts.WrapperException(ex1);
                }
                try{
                    ((CobolVar)Factory.call("WinHelpA",null,new CobolVar[]{HWIN.byVal(),WK_HELP_FILE.byRef(),WK_OP_CODE.byVal(),WK_PARTIAL.byVal()})).moveTo(API_RETURN);
                }catch(com.veltera.rts.CallOverflowException ex1){
                    throw new com.veltera.rts.WrapperException(ex1);
                }
            }
        }
        else{
            // Upper-casing makes the check case-insensitive, so "chm" and "CHM" both match.
            // Control does not come back from LAUNCH_HH, which sets RETURN_CODE and leaves through
            // GobackException.
            if(Functions.upperCase(HELP_FILE_EXT).compareTo(CHM_LIT)==0){
                LAUNCH_HH();
            }
            else{
                // Covers every op code except 261 for files not ending in CHM. WK_PARAMS is zero
                // for op codes 2, 3, 4 and 11, and holds the third argument for op codes 1 and 8.
                try{
                    ((CobolVar)Factory.call("WinHelpA",null,new CobolVar[]{HWIN.byVal(),WK_HELP_FILE.byRef(),WK_OP_CODE.byVal(),WK_PARAMS.byVal()})).moveTo(API_RETURN);
                }catch(com.veltera.rts.CallOverflowException ex){
                    // load USER32.DLL and retry
                    EXCEPTION_OBJECT=ex;
                    try{
                        RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
                    }catch(com.veltera.rts.CallOverflowException ex1){
                        throw new com.veltera.rts.WrapperException(ex1);
                    }
                    try{
                        ((CobolVar)Factory.call("WinHelpA",null,new CobolVar[]{HWIN.byVal(),WK_HELP_FILE.byRef(),WK_OP_CODE.byVal(),WK_PARAMS.byVal()})).moveTo(API_RETURN);
                    }catch(com.veltera.rts.CallOverflowException ex1){
                        throw new com.veltera.rts.WrapperException(ex1);
                    }
                }
            }
        }
        // Undoes the earlier setEnv. The variable is removed when it could not be read at the
        // start; otherwise the saved value is put back.
        if(UNSET_DLL_CONV.tolong()==ONE.tolong()){
            try{
                RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
            }catch(com.veltera.rts.CallOverflowException ex){
                throw new com.veltera.rts.WrapperException(ex);
            }
        }
        else{
            Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
        }
        // A zero from WinHelpA becomes -1, and any other value becomes 1.
        if(API_RETURN.theValue.lnUnscValue==ZERO.theValue.lnUnscValue){
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        RETURN_CODE.set(ONE);
        throw GobackException.go;
    }
    /**
     * Stores the foreground window's handle in the 3-byte HWIN, which MAIN then passes by value as
     * WinHelpA's first argument. When called directly, the returned 0 is ignored.
     */
    private final int GET_WINDOW_HANDLE()
        throws GotoException
    {
        try{
            ((CobolVar)Factory.call("GetForegroundWindow",null,null)).moveTo(HWIN);
        }catch(com.veltera.rts.CallOverflowException ex){
            // load USER32.DLL and retry
            EXCEPTION_OBJECT=ex;
            try{
                RETURN_CODE.set(Factory.call("USER32.DLL",null,null));
            }catch(com.veltera.rts.CallOverflowException ex1){
                throw new com.veltera.rts.WrapperException(ex1);
            }
            try{
                ((CobolVar)Factory.call("GetForegroundWindow",null,null)).moveTo(HWIN);
            }catch(com.veltera.rts.CallOverflowException ex1){
                throw new com.veltera.rts.WrapperException(ex1);
            }
        }
        return 0;
    }
    /**
     * Acts as the gatekeeper run before any native call. It ends the program with 0 on an unlisted
     * system or on an argument count or op code that does not fit. On success it leaves WK_OP_CODE
     * and, depending on the case, WK_PARAMS or WK_PARTIAL with PARTIAL_SIZE ready for MAIN.
     */
    private final int CONTROLLA_AMBIENTE()
        throws GotoException
    {
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // Accepts only the listed prefixes in the first 10 bytes. Any other system string sets 0
        // and ends the program before the environment or any native call is touched.
        if(OPERATING_SYSTEM.compareTo(WINDOWS_NT_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VISTA_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SERVER_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_11_LIT)!=0){
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        else{
            {
                try{
                    // Asks the runtime how many arguments the caller passed. That count, not the
                    // bound fields, decides which checks follow.
                    RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[]{NUM_PARA.byRef()}));
                }catch(com.veltera.rts.CallOverflowException ex){
                    throw new com.veltera.rts.WrapperException(ex);
                }
            }
            // With fewer than two arguments, PARAM_ERROR ends the program with 0, so OP_CODE is
            // bound before the line below reads it.
            if(NUM_PARA.tolong()<TWO.tolong()){
                PARAM_ERROR();
            }
            WK_OP_CODE.set(OP_CODE.toint());
            switch(NUM_PARA.toint()){
                // With two arguments, only op codes 2, 3, 4 and 11 are accepted, and each sends
                // zero as the WinHelpA parameter.
                case 2:
                    switch(WK_OP_CODE.toint()){
                        case 2:
                        case 3:
                        case 4:
                        case 11:
                            WK_PARAMS.setZero();
                        break;
                        default:PARAM_ERROR();
                    }
                break;
                // With three arguments, op code 261 takes the third value as text, and op codes 1
                // and 8 take it as a number. Any other op code goes to PARAM_ERROR.
                case 3:
                    switch(WK_OP_CODE.toint()){
                        case 261:
                            WK_PARTIAL.set(PARAM_VAL.toString());
                            {
                                try{
                                    ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{THREE.byVal()})).moveTo(PARTIAL_SIZE);
                                }catch(com.veltera.rts.CallOverflowException ex){
                                    throw new com.veltera.rts.WrapperException(ex);
                                }
                            }
                        break;
                        case 1:
                        case 8:
                            WK_PARAMS.set(PARAM_VAL.toint());
                        break;
                        default:PARAM_ERROR();
                    }
                break;
            }
            return 0;
        }
    }
    /**
     * Ends the program with return code 0, the same code used for an unsupported system.
     */
    private final int PARAM_ERROR()
        throws GotoException
    {
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }
    /**
     * Runs hh.exe from the Windows directory on the help file, and adds -mapid with the third
     * argument when the op code is 1. C$SYSTEM's result decides the final code: 0 becomes 1 and
     * anything else becomes -1.
     */
    private final int LAUNCH_HH()
        throws GotoException
    {
        // Windows 95, 98 and Me use GetWindowsDirectoryA. Every other accepted system uses
        // GetSystemWindowsDirectoryA.
        if(OPERATING_SYSTEM.compareTo(WINDOWS_95_LIT)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_98_LIT)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME_LIT)==0){
            GET_WINDOWS_DIRECTORY_A.moveTo(APIWINDIR);
        }
        else{
            GET_SYSTEM_WINDOWS_DIRECTORY_A.moveTo(APIWINDIR);
        }
        // Passes the buffer's full 128-byte length so the API knows how much room WINDIR has.
        WINDIRSZ.set(WINDIR.length());
        try{
            // Calls the API by the name held in APIWINDIR, trimmed of padding. The directory text
            // comes back in WINDIR by reference.
            RETURN_CODE.set(Factory.call(APIWINDIR.toString().trim(),null,new CobolVar[]{WINDIR.byRef(),WINDIRSZ.byVal()}));
        }catch(com.veltera.rts.CallOverflowException ex){
            // load KERNEL32.DLL and retry
            EXCEPTION_OBJECT=ex;
            try{
                RETURN_CODE.set(Factory.call("KERNEL32.DLL",null,null));
            }catch(com.veltera.rts.CallOverflowException ex1){
                throw new com.veltera.rts.WrapperException(ex1);
            }
            try{
                RETURN_CODE.set(Factory.call(APIWINDIR.toString().trim(),null,new CobolVar[]{WINDIR.byRef(),WINDIRSZ.byVal()}));
            }catch(com.veltera.rts.CallOverflowException ex1){
                throw new com.veltera.rts.WrapperException(ex1);
            }
        }
        // Clears the command buffer so nothing from an earlier call is left after the strung text.
        W_CMD.defaultInitialize();
        if(WK_OP_CODE.tolong()==ONE.tolong()){
            MAPID.set(PARAM_VAL.toString());
            // WINDIR and the file name are delimited by NUL, so only the text before each
            // terminator is copied. With directory "C:\Windows", map id 42 and file "C:\h\a.chm",
            // W_CMD becomes "C:\Windows\hh.exe -mapid 42 C:\h\a.chm".
            W_CMD.stringByte(new CobolVar[]{WINDIR,HH_MAPID_LIT,MAPID,SPACE_LIT,WK_HELP_FILE},new CobolVar[]{NUL_LIT,null,null,null,NUL_LIT},new boolean[]{false,false,false,false,false},null,false);
        }
        else{
            // Builds the same command without -mapid, for example "C:\Windows\hh.exe C:\h\a.chm".
            W_CMD.stringByte(new CobolVar[]{WINDIR,HH_EXE_LIT,WK_HELP_FILE},new CobolVar[]{NUL_LIT,null,NUL_LIT},new boolean[]{false,false,false},null,false);
        }
        {
            try{
                // C$SYSTEM runs the command line, and its result, which replaces the value left by
                // the directory call, decides the code set below.
                RETURN_CODE.set(Factory.call("C$SYSTEM",null,new CobolVar[]{W_CMD.byRef()}));
            }catch(com.veltera.rts.CallOverflowException ex){
                throw new com.veltera.rts.WrapperException(ex);
            }
        }
        if(RETURN_CODE.tolong()==ZERO.tolong()){
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }
}
