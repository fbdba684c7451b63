/*
 * Starts an external command as a new Windows process through the JNA bindings to Kernel32 and
 * hands back either the child's exit code or an immediate result. A caller passes up to three
 * items, which call links to W-CMD, WIN-STATUS and NOWAIT-FLG. call then runs perform, which runs
 * MAIN, and MAIN always leaves by throwing a GobackException that call turns into its return
 * value. MAIN fills a STARTUPINFO, passes CURR-DIR to the C$CHDIR runtime routine and then calls
 * CreateProcess, plus WaitForSingleObject and GetExitCodeProcess when it waits. The static main
 * runs the same program as a top-level run unit and exits the JVM with its code.
 */
package com.veltera.lib_n;

public class CREATEPROCESS implements com.veltera.rts.IsInitial , com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
 

    String[] gArgs;

    public static final String[] $comp_flags$ = { "CREATEPROCESS", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = {
        118, 115, 115, 121, 118, 118, 115, 121, 118, 115, 115, 113, 118,
        116, 115, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121,
        115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115,
        121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    private boolean atProgramEnd = true;

    
    /**
     * Stores the arguments both here and in the runtime's shared factory data and returns null, so
     * main's first call to call gets a null argument array and links no parameters.
     */
    public java.lang.Object[] _setCommandLineArgs(String[] args) {
        com.veltera.rts.FactoryData factoryData = com.veltera.rts_n.Factory.get();
        gArgs  = args;
        factoryData.gArgs = args;
        
        return null;
    }
    public static void _preload() {
        com.veltera.rts_n.Factory.preload();
    }
    /**
     * The loop body runs again only when a NewRunUnitException names another program to run. Every
     * other outcome ends in stopRun and System.exit, so the loop never returns normally.
     */
    public static void main(String[] args) {
        com.veltera.rts.VelteraCall program = null;
        java.lang.Object[] argv = args;
        int exit_code = 0;
        int if_flag = 1;
        com.veltera.gui.ScreenUtility.getGuiFactory();
        program = new CREATEPROCESS();
        java.lang.Object[] newArgs = ((CREATEPROCESS)program)._setCommandLineArgs(args);
        com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                // The version check runs only on the first pass, because if_flag is cleared before
                // switching to a new run unit.
                if (if_flag != 0) com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)program);
                
                com.veltera.lib_n.CREATEPROCESS._preload();
                // The value returned by activeCallsPush replaces program, and the catch for a new
                // run unit pops that entry again before switching.
                program = (com.veltera.rts.VelteraCall)com.veltera.rts_n.Factory.activeCallsPush(program, argv);
                if (logger != null) {
                 logger.info( "ENTER PROGRAM 'CREATEPROCESS' {");
                }
                    exit_code = ((com.veltera.types_n.CobolVar)program.call(newArgs)).toint();
            } catch (com.veltera.rts_n.NewRunUnitException e) {
                // start the new run unit on the next pass
                com.veltera.rts_n.Factory.activeCallsPop();
                program = e.call;
                argv = e.argv;
                newArgs = e.argv;
                if_flag = 0;
                continue;
            } catch (com.veltera.rts.StopRunException e) {
                exit_code = e.getExitCode();
            } catch (java.lang.Throwable e) {
                com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
                if (currLog != null) {
                  java.io.StringWriter sw = new java.io.StringWriter();
                  java.io.PrintWriter pw = new java.io.PrintWriter(sw);
                  e.printStackTrace(pw);
                  currLog.info(sw.toString());
                }
                // Any other failure is written with its stack trace to the current log when one
                // exists, shown through ErrorBox, and mapped to exit code 255.
                com.veltera.rts_n.ErrorBox.show(e);
                exit_code = 255;
            } finally {
                if (logger != null) {
                  logger.info( "EXIT PROGRAM 'CREATEPROCESS' }");
                }
            }
            com.veltera.rts_n.Factory.stopRun(exit_code);
            System.exit(exit_code);
        }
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
        // atProgramEnd makes programFinalize run at most once, whether it is reached from call's
        // finally block or from the JVM.
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    public void syncMemory() {
        CURR_DIR.getMemory();
        RC.getMemory();
        W_CMD.getMemory();
        WIN_STATUS.getMemory();
        NOWAIT_FLG.getMemory();
    }

    private com.veltera.rts.Memory returnCodeMemory;
    private com.veltera.types_n.NumericVar RETURN_CODE;
    private com.veltera.rts.Memory  transactStatusMemory;
    private com.veltera.types_n.PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;	
    /**
     * A 12-byte working block on which both CURR-DIR and RC are built.
     */
    public com.veltera.rts.Memory  wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem(12);
    /**
     * MAIN rebuilds all three of these on every run, so no handle or exit code carries over
     * between calls.
     */
    private com.sun.jna.platform.win32.WinBase.STARTUPINFO               STARTUPINFO;
    private com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference PROCESSINFO;
    private com.sun.jna.ptr.IntByReference                               RCINT;
    private com.veltera.types_n.PicX CURR_DIR       = com.veltera.rts_n.Factory.getVarXAnyLength (wsMem, 3, 0, false, null, null, null, "CURR-DIR", false, false);
    private com.veltera.types_n.NumericVar RC       = com.veltera.rts_n.Factory.getVarDisplayAcu (wsMem, 3, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
    /**
     * The linkage items start over null memory and reflect the caller's items only after call has
     * linked them.
     */
    public com.veltera.rts.Memory  W_CMD$0  = null;
    public com.veltera.types_n.PicX  W_CMD = com.veltera.rts_n.Factory.getVarXAnyLength (W_CMD$0, 0, 0, false, null, null, null, "W-CMD", false, false);
    public com.veltera.rts.Memory  WIN_STATUS$0  = null;
    public com.veltera.types_n.NumericVar  WIN_STATUS = com.veltera.rts_n.Factory.getVarDisplayAcu (WIN_STATUS$0, 0, 2, false, null, null, null, "WIN-STATUS", false, 2, 0, false, false, false);
    public com.veltera.rts.Memory  NOWAIT_FLG$0  = null;
    public com.veltera.types_n.NumericVar  NOWAIT_FLG = com.veltera.rts_n.Factory.getVarDisplayAcu (NOWAIT_FLG$0, 0, 1, false, null, null, null, "NOWAIT-FLG", false, 1, 0, false, false, false);

    //constants
    static final com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral( 0L, 1, 0, false );    
    
    static final com.veltera.types_n.NumericVar ONE = com.veltera.rts_n.Factory.getNumLiteral( 1L, 1, 0, false );    
    
    static final com.veltera.types_n.NumericVar MINUS_ONE = com.veltera.rts_n.Factory.getNumLiteral( -1L, 1, 0, false );    
    
    /**
     * Sets up RETURN-CODE as an 8-byte binary item initialised from ZERO, plus a 2-byte
     * TRANSACTION-STATUS. ZERO is a static constant, so it exists before any instance is built.
     */
    public CREATEPROCESS() {
        returnCodeMemory = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
        RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary (returnCodeMemory, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactStatusMemory = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv (transactStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    public java.lang.Object call(java.lang.Object[] args) {
        com.veltera.rts.Version.checkVersion(this);
        // Fall-through links from the highest argument down. Three or more arguments link all
        // three items, two link WIN-STATUS and W-CMD, one links only W-CMD, and null or empty
        // links nothing; arguments past the third are ignored.
        switch (args == null ? 0 : args.length) {
            case 0:
            break;
            default:
                NOWAIT_FLG.link((com.veltera.types_n.CobolVar)args[2]);
            case 2:
                WIN_STATUS.link((com.veltera.types_n.CobolVar)args[1]);
            case 1:
                W_CMD.link((com.veltera.types_n.CobolVar)args[0]);
        }
        try {
            perform(1, 1);
        } catch (com.veltera.rts_n.GobackException gbk) {
            if (gbk.getReturnValue()!=null) {
                return gbk.getReturnValue();
            }
        } finally {
            // finalize runs after every call, whether MAIN returned a value or failed.
            finalize();
        }
        // Reached only when the GobackException carries no return value; RETURN-CODE then holds
        // whatever MAIN last set.
        return RETURN_CODE;
    }    
    /**
     * Runs paragraphs starting at from, where paragraph 1 is MAIN. A GotoException moves to the
     * paragraph number it carries, while any other number or an ExitSectionException ends the
     * loop.
     */
    public void perform(int from, int through){
        boolean test_flag = true;
        while (test_flag) {
            try {
                switch(from) {
                case 1:
                    from = MAIN();
                    if (through == 1) return;
                default:
                    test_flag = false;
                    break;
                }
            } catch (com.veltera.rts.GotoException e) {
                from = e.parNum;
            } catch (com.veltera.rts_n.ExitSectionException e) {
                test_flag = false;
            }
        }
    }
    private final int MAIN() throws com.veltera.rts.GotoException {
//  Starts the command in W-CMD as a new process in a new console.
//  WIN-STATUS selects the window state: 0 normal, 4 maximized,
//  8 minimized, 32 hidden.
//  Unless NOWAIT-FLG is 1 the caller waits for the child and gets its
//  exit code back; otherwise 0 is returned at once.
//  RETURN-CODE is -1 when the process cannot be started.

        STARTUPINFO  = new com.sun.jna.platform.win32.WinBase.STARTUPINFO();
        PROCESSINFO  = new com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference();
        RCINT        = new com.sun.jna.ptr.IntByReference();
        // dwFlags 1 is STARTF_USESHOWWINDOW, which makes Windows honour wShowWindow. The default
        // of 1 stays in place for any WIN-STATUS not listed in the switch; for example, 2 opens a
        // normal window.
        STARTUPINFO.dwFlags = ONE.toint();
        STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(1L);
        switch (WIN_STATUS.toint()) {
            case 0:
                STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(1L);
                break;
            case 4:
                STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(3L);
                break;
            case 8:
                STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(6L);
                break;
            case 32:
                STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(0L);
                break;

        }
// CURR-DIR is passed blank to C$CHDIR and then used as the child's working directory.
        CURR_DIR.setSpace();
        // The result of C$CHDIR is kept in RETURN-CODE, which the success path does not return. A
        // CallOverflowException is wrapped so it can leave a method that declares only
        // GotoException.
        try {
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$CHDIR", null, new com.veltera.types_n.CobolVar[]{CURR_DIR.byRef()}));
        } catch (com.veltera.rts.CallOverflowException coex) {
            throw new com.veltera.rts_n.WrapperException(coex);
        }
        // Both the command and the directory are trimmed, so a W-CMD padded with spaces to its
        // field length passes only its text. Handles are not inherited by the child.
        if (com.sun.jna.platform.win32.Kernel32.INSTANCE.CreateProcess( null, W_CMD.toString().trim(),
            null, null, false, new com.sun.jna.platform.win32.WinDef.DWORD(0x00000010), null, CURR_DIR.toString().trim(), STARTUPINFO, PROCESSINFO)) {
            // NOWAIT-FLG is compared with the unscaled value of the literal 1, so 0 and 2 both
            // wait. The wait uses timeout -1 (INFINITE), so the caller blocks until the child
            // ends.
            if (NOWAIT_FLG.tolong() != ONE.theValue.lnUnscValue) {
                com.sun.jna.platform.win32.Kernel32.INSTANCE.WaitForSingleObject(PROCESSINFO.hProcess, -1);
                com.sun.jna.platform.win32.Kernel32.INSTANCE.GetExitCodeProcess(PROCESSINFO.hProcess, RCINT);
                RC.set(RCINT.getValue());
            }
            else {
                RC.setZero();
            }
            // Both handles from PROCESS_INFORMATION are closed after each successful start, after
            // the wait when there is one; the GobackException then carries RC back as call's
            // return value.
            com.sun.jna.platform.win32.Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hProcess);
            com.sun.jna.platform.win32.Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hThread);
            throw new com.veltera.rts_n.GobackException(RC);
        }
        // Reached only when CreateProcess returns false.
        RETURN_CODE.set(MINUS_ONE);
        throw com.veltera.rts_n.GobackException.go;
    }
}
