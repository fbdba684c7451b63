/*
 * Calls the runtime program DCI_FREE_XFD with no arguments and reports the outcome in RETURN-CODE.
 * call records string forms of its arguments as the global command-line arguments when none were
 * recorded yet, then runs perform, which runs MAIN. MAIN always ends by throwing a
 * GobackException, which call turns into its return value or RETURN-CODE. The static main drives
 * the same program as a top-level run unit and exits the JVM with the resulting code.
 */
package com.veltera.lib_n;

public class DCI_FREE_EFD implements com.veltera.rts.VelteraCall , com.veltera.rts.VelteraClass {
 

    String[] gArgs;

    public static final String[] $comp_flags$ = { "DCI_FREE_EFD", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = {
        115, 120, 115, 116, 115, 118, 115, 121, 115, 117, 118, 115, 115,
        118, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121,
        115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115,
        121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    private boolean atProgramEnd = true;

    
    /**
     * Stores the arguments here and in the shared factory data and returns null, so main's first
     * call to call passes no arguments.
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
     * The loop repeats only when a NewRunUnitException switches to another program. Every other
     * outcome reaches stopRun and System.exit.
     */
    public static void main(String[] args) {
        com.veltera.rts.VelteraCall program = null;
        java.lang.Object[] argv = args;
        int exit_code = 0;
        int if_flag = 1;
        com.veltera.gui.ScreenUtility.getGuiFactory();
        program = new DCI_FREE_EFD();
        java.lang.Object[] newArgs = ((DCI_FREE_EFD)program)._setCommandLineArgs(args);
        com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                // The version check is skipped after a switch to a new run unit, because if_flag
                // is cleared then.
                if (if_flag != 0) com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)program);
                
                com.veltera.lib_n.DCI_FREE_EFD._preload();
                program = (com.veltera.rts.VelteraCall)com.veltera.rts_n.Factory.activeCallsPush(program, argv);
                if (logger != null) {
                 logger.info( "ENTER PROGRAM 'DCI_FREE_EFD' {");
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
                // Unexpected failures are logged with their stack trace when a current log exists,
                // shown through ErrorBox, and give exit code 255.
                com.veltera.rts_n.ErrorBox.show(e);
                exit_code = 255;
            } finally {
                if (logger != null) {
                  logger.info( "EXIT PROGRAM 'DCI_FREE_EFD' }");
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
    /**
     * call here never invokes finalize; the atProgramEnd guard still limits programFinalize to a
     * single run.
     */
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Empty, because the program declares no working or linkage items whose memory needs syncing.
     */
    public void syncMemory() {
    }

    private com.veltera.rts.Memory returnCodeMemory = com.veltera.rts_n.Factory.getNotOptmzdMem(8);    
    /**
     * The initializer can use ZERO, declared further down, because static fields are set before
     * any instance field initializer runs.
     */
    private com.veltera.types_n.NumericVar RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary (returnCodeMemory, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    private com.veltera.rts.Memory  transactStatusMemory  = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
    private com.veltera.types_n.PicX TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv (transactStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    private Throwable EXCEPTION_OBJECT;	

    //constants
    static final com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral( 0L, 1, 0, false );    
    
    static final com.veltera.types_n.NumericVar MINUS_ONE = com.veltera.rts_n.Factory.getNumLiteral( -1L, 1, 0, false );    
    
    public java.lang.Object call(java.lang.Object[] args) {
        com.veltera.rts.Version.checkVersion(this);
        // Arguments are copied only when no command-line arguments were recorded yet. For example,
        // after main has stored the JVM arguments, a later call with two arguments leaves gArgs
        // unchanged; null entries stay null in the copy.
        if (gArgs == null && args != null) {
            gArgs  = new String[args.length];
            for(int i = 0; i < args.length; i++)
            {
                if (args[i] != null) {
                    gArgs[i] = args[i].toString();
                }
            }
            com.veltera.rts.FactoryData factoryData = com.veltera.rts_n.Factory.get();
            factoryData.gArgs = gArgs;
        }
        try {
            perform(1, 1);
        } catch (com.veltera.rts_n.GobackException gbk) {
            if (gbk.getReturnValue()!=null) {
                return gbk.getReturnValue();
            }
        }
        // Reached only when the GobackException carries no return value, so the caller gets
        // RETURN-CODE as MAIN left it.
        return RETURN_CODE;
    }    
    /**
     * Paragraph 1 is MAIN. A GotoException redirects to the paragraph number it carries, and any
     * other number or an ExitSectionException ends the loop.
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
//  Delegates to DCI_FREE_XFD; RETURN-CODE is -1 when that call
//  cannot be made, otherwise 0.
        try {
            // The called program's result is stored here but overwritten with ZERO once the call
            // returns, so a caller sees 0 whatever DCI_FREE_XFD returned.
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("DCI_FREE_XFD", null, null));
        } catch (com.veltera.rts.CallOverflowException ex) {
            // The overflow is kept in EXCEPTION_OBJECT before the program returns -1.
            EXCEPTION_OBJECT = ex;
            RETURN_CODE.set(MINUS_ONE);
            throw com.veltera.rts_n.GobackException.go;
        }
        RETURN_CODE.set(ZERO);
        throw com.veltera.rts_n.GobackException.go;
    }
}
