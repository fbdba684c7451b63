/*
 * Checks the state of an asynchronous call handle. call() links the caller's handle and status
 * item, then runs MAIN through perform. MAIN stores C$NARG's result in NUM-PARA and requires it to
 * be at least 2. It then requires FUNCTION HANDLE-TYPE of the handle to be 4, waits on the handle
 * through Factory.waitEnd and maps WAIT-STATUS into CALL-STATUS or RETURN-CODE. Each normal path
 * of MAIN ends by throwing GobackException, which call() turns into its return value. main runs
 * the same program as a stand-alone image through the runtime's active-call stack.
 */
package com.veltera.lib_n;

/**
 * Other programs reach this class through call(), which takes its arguments as COBOL variables and
 * returns a COBOL variable as the result.
 */
public class C$ASYNCPOLL
    implements com.veltera.rts.IsInitial,
               com.veltera.rts.VelteraCall,
               com.veltera.rts.VelteraClass
{
    String[] gArgs;
    public static final java.lang.String[] $comp_flags$ = new java.lang.String[] { "C$ASYNCPOLL", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = { (byte)0x73,(byte)0x79,(byte)0x73, (byte)0x72,(byte)0x73,(byte)0x78, (byte)0x76,(byte)0x71, (byte)0x76,(byte)0x72, (byte)0x76,(byte)0x73,(byte)0x76,(byte)0x76,(byte)0x76, (byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72, (byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72, (byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71 };
    public C$ASYNCPOLL() {
    }


    //Stores the command-line arguments in the runtime data
    public java.lang.Object[] _setCommandLineArgs(java.lang.String[] gArgs) {
        // Stores the arguments both on this instance and in the runtime-wide FactoryData. It
        // returns null, and main uses that as the first argument array for call(), so a
        // stand-alone run links no parameters.
        com.veltera.rts.FactoryData data;
        data = com.veltera.rts_n.Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return null;
    }


    //Main method: entry point of the Java image
    public static void main(java.lang.String[] stringArgs) {
        // pushArgs keeps the String arguments for the active-call stack, while objectArgs holds
        // what call() receives. Both are replaced together when a new run unit takes over.
        java.lang.Object[] pushArgs = stringArgs;
        java.lang.Object[] objectArgs;
        int exitCode = 0;

        com.veltera.rts.VelteraCall _obj;
        com.veltera.logger.Logger _logger;
        com.veltera.gui.ScreenUtility.setGuiFactory();

        _obj = new C$ASYNCPOLL();
        objectArgs = ((com.veltera.lib_n.C$ASYNCPOLL)_obj)._setCommandLineArgs(stringArgs);
        _logger = com.veltera.logger.LoggerFactory.get(2);
        // The loop repeats only when a NewRunUnitException hands over another program and its
        // arguments. Every other outcome reaches stopRun and System.exit at the bottom, so
        // otherwise the body runs once.
        while (true) {
            try {
                _obj = com.veltera.rts_n.Factory.activeCallsPush(_obj, pushArgs);
                if(_logger != null)
                    _logger.info("ENTER PROGRAM 'C$ASYNCPOLL' {");

                // call() returns RETURN-CODE or the value carried by GOBACK, and toint turns it
                // into the process exit code. For example, a RETURN-CODE of -1 set by MAIN becomes
                // exit code -1.
                exitCode = ((com.veltera.types_n.CobolVar)_obj.call(objectArgs)).toint();
            }
            catch (com.veltera.rts_n.NewRunUnitException e) {
                // The current entry is popped before switching, so the stack does not keep the
                // replaced program. The next pass pushes e.call with e.argv, and these also become
                // the arguments for call().
                com.veltera.rts_n.Factory.activeCallsPop();
                _obj = e.call;
                objectArgs = pushArgs = e.argv;
                continue;
            }
            catch (com.veltera.rts.StopRunException e) {
                // A STOP RUN inside the program ends here with its own exit code, which takes the
                // place of RETURN-CODE.
                exitCode = e.getExitCode();
            }
            catch (java.lang.Throwable ex) {
                // Any other failure has its stack trace logged when a current log exists, is shown
                // through ErrorBox and maps to exit code 255.
                com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.getCurrLog();
                if (log != null) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    ex.printStackTrace(new java.io.PrintWriter(sw));
                    log.info(sw.toString());
                }
                com.veltera.rts_n.ErrorBox.show(ex);
                exitCode = 255;
            }
            finally {
                if(_logger != null)
                    _logger.info("EXIT PROGRAM 'C$ASYNCPOLL' }");
            }

            // stopRun receives the final exit code before System.exit ends the JVM, on every path
            // except the new-run-unit restart.
            com.veltera.rts_n.Factory.stopRun(exitCode);
            System.exit(exitCode);
        } //while (true)
    }

    /**
     * Returns 1105, against the 1103 reported by velteraRequired. Version.checkVersion receives
     * this object at the start of every call().
     */
    public int velteraVersion() {
        return 1105;
    }

    public int velteraRequired() {
        return 1103;
    }

    public void finalize() {
    }

    /**
     * One 87-byte working-storage block holds NUM-PARA at offsets 82 to 84 and WAIT-STATUS at 85
     * to 86, so 82 + 3 + 2 reaches the end of the block exactly.
     */
    public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory
            .getNotOptmzdMem(87);
    private com.veltera.types_n.NumericVar NUM_PARA = com.veltera.rts_n.Factory
            .getVarDisplayAcu(wsMem, 82, 3, false, null, null, null, "NUM-PARA",
                    false, 3, 0, false, false, false);
    private com.veltera.types_n.PicX WAIT_STATUS = com.veltera.rts_n.Factory
            .getVarAlphanumPrv(wsMem, 85, 2, false, null, null, null,
                    "WAIT-STATUS", false, false);
    /**
     * CALL-HANDLE and CALL-STATUS are built on null memory. call() links them to the caller's
     * first and second arguments, so values written to CALL-STATUS land in the caller's own item.
     */
    public com.veltera.rts.Memory CALL_HANDLE$0 = null;
    public com.veltera.types_n.NumericVar CALL_HANDLE = com.veltera.rts_n.Factory
            .getVarObject(CALL_HANDLE$0, 0, 4, false, null,
                    null, null, "CALL-HANDLE", false,
                    10, 0, false, false,
                    false);
    public com.veltera.rts.Memory CALL_STATUS$0 = null;
    public com.veltera.types_n.NumericVar CALL_STATUS = com.veltera.rts_n.Factory
            .getVarDisplayAcu(CALL_STATUS$0, 0, 1, false, null,
                    null, null, "CALL-STATUS", false,
                    1, 0, true, false,
                    false);
    private com.veltera.rts.Memory returnCodeMem = com.veltera.rts_n.Factory
            .getNotOptmzdMem(8);
    /**
     * RETURN-CODE is an 8-byte signed binary item of 18 digits that starts at zero. call() returns
     * it when GOBACK carries no value of its own.
     */
    private com.veltera.types_n.NumericVar RETURN_CODE = com.veltera.rts_n.Factory
            .getVarBinary(returnCodeMem, 0, 8, false, numZero,
                    null, null, "RETURN-CODE", false,
                    18, 0, true, false,
                    false);
    private com.veltera.rts.Memory transactionStatusMem = com.veltera.rts_n.Factory
            .getNotOptmzdMem(2);
    private com.veltera.types_n.PicX TRANSACTION_STATUS = com.veltera.rts_n.Factory
            .getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null,
                    null, null, "TRANSACTION-STATUS", false, false);
    private java.lang.Throwable EXCEPTION_OBJECT;
    final com.veltera.types_n.NumericLiteralAll zeroFigurative = com.veltera.rts_n.Factory
            .getFigurativeZero(false);
    final static com.veltera.types_n.NumericVar numZero = com.veltera.rts_n.Factory
            .getNumLiteral(0L, 1, 0, false);
    final static com.veltera.types_n.PicX str99 = com.veltera.rts_n.Factory
            .getStrLiteral("99");
    final static com.veltera.types_n.PicX str10 = com.veltera.rts_n.Factory
            .getStrLiteral("10");
    final static com.veltera.types_n.NumericVar numTwo = com.veltera.rts_n.Factory
            .getNumLiteral(2L, 1, 0, false);
    final static com.veltera.types_n.NumericVar numMinusOne = com.veltera.rts_n.Factory
            .getNumLiteral(-1L, 1, 0, false);
    final static com.veltera.types_n.NumericVar numFour = com.veltera.rts_n.Factory
            .getNumLiteral(4L, 1, 0, false);
    public void syncMemory() {
        NUM_PARA.getMemory();
        WAIT_STATUS.getMemory();
        CALL_HANDLE.getMemory();
        CALL_STATUS.getMemory();
    }

    /**
     * Performs the version check first, then links the arguments, then runs the paragraphs. The
     * finally block calls finalize on every exit, including exceptions that escape perform.
     */
    public java.lang.Object call(java.lang.Object[] _args) {
        com.veltera.rts.Version.checkVersion(this);
        int nArgs = _args == null ? 0 : _args.length;
        // The cases fall through. Two or more arguments link CALL-STATUS to _args[1] and then
        // CALL-HANDLE to _args[0], one argument links only the handle, and a null or empty array
        // links nothing.
        switch (nArgs) {
        default:
            CALL_STATUS.link((com.veltera.types_n.CobolVar)_args[1]);
        case 1:
            CALL_HANDLE.link((com.veltera.types_n.CobolVar)_args[0]);
        case 0:
            break;
        }
        try {
            perform(1, 1);
        }
        catch (com.veltera.rts_n.GobackException _e) {
            // MAIN ends through GOBACK as an exception. If that exception carries a value, the
            // value is returned; otherwise control reaches return RETURN_CODE.
            if (_e.getReturnValue() != null)
                return _e.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    // Runs the paragraphs from 'start' up to 'exit', following GO TO jumps
    public void perform(int start, int exit) {
        // start selects the paragraph to run. A GotoException restarts the loop at its parNum, and
        // an ExitSectionException stops it. With MAIN as the only paragraph, perform(1, 1) runs
        // MAIN once unless MAIN jumps elsewhere.
        boolean cont = true;
        while (cont) {
            try {
                switch (start) {
                    /* MAIN */
                case 1:
                        start = MAIN();
                        if (exit == 1) {
                            cont = false;
                            continue;
                        }
                        break;
                default:
                    break;
                }
                cont = false;
            } catch (com.veltera.rts.GotoException _gotoEx) {
                start = _gotoEx.parNum;
            } catch (com.veltera.rts_n.ExitSectionException _ees) {
                cont = false;
                break;
            }
        }
    }

    /**
     * The checks run in order and the first failure ends the program. NUM-PARA below 2 sets
     * RETURN-CODE to -1, and a HANDLE-TYPE other than 4 sets CALL-STATUS to 1. Only a handle that
     * passes both checks is waited on.
     */
    private final int MAIN() throws com.veltera.rts.GotoException {
        /*         CALL "C$NARG" USING NUM-PARA. */
        try {
            // C$NARG's own result goes to RETURN-CODE, while NUM-PARA is passed by reference to
            // receive its value. A CallOverflowException is wrapped and rethrown, so it escapes
            // call() instead of being handled here.
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG", null, 
                new com.veltera.types_n.CobolVar[] { NUM_PARA.byRef() }));
        } catch (com.veltera.rts.CallOverflowException ex) {
            throw new com.veltera.rts_n.WrapperException(ex);
        }
        /*     IF NUM-PARA < 2 */
        if (NUM_PARA.tolong() < numTwo.theValue.lnUnscValue) {
            /*         MOVE -1 TO RETURN-CODE */
            RETURN_CODE.set(numMinusOne);
            /*         GOBACK */
            throw com.veltera.rts_n.GobackException.go;
        }
        /*     IF FUNCTION HANDLE-TYPE (CALL-HANDLE) <> 4 */
        if (com.veltera.rts_n.Functions.handleType(CALL_HANDLE)
                .num()
                .compareTo(numFour.theValue) != 0) {
            /*         MOVE 1 TO CALL-STATUS */
            CALL_STATUS.set(1L);
            /*         GOBACK */
            throw com.veltera.rts_n.GobackException.go;
        }
        /*     CALL "C$WAIT" USING WFEND CALL-HANDLE OMITTED */
        /*                         ZERO   OMITTED    OMITTED WAIT-STATUS */
        try {
            // Waits on the handle, passing ZERO as the third argument, and writes the outcome to
            // WAIT-STATUS. A ThreadException is dropped, and the evaluation then uses whatever
            // WAIT-STATUS holds. "10" sets CALL-STATUS to 1 and "99" sets it to 0. Any other value
            // leaves CALL-STATUS untouched and sets RETURN-CODE to -1 before GOBACK.
            com.veltera.rts_n.Factory.waitEnd(CALL_HANDLE, false, numZero, null, null, 
                                              WAIT_STATUS);
        } catch (com.veltera.rts.ThreadException _ce) {
        }
        /*     EVALUATE WAIT-STATUS */
        /*     WHEN "10" */
        if (WAIT_STATUS.compareTo(str10) == 0) {
            /*         MOVE 1 TO CALL-STATUS */
            CALL_STATUS.set(1L);
            /*     WHEN "99" */
        } else if (WAIT_STATUS.compareTo(str99) == 0) {
            /*         MOVE 0 TO CALL-STATUS */
            CALL_STATUS.setZero();
            /*     WHEN OTHER */
        } else {
            /*         MOVE -1 TO RETURN-CODE */
            RETURN_CODE.set(numMinusOne);
            /*         GOBACK */
            throw com.veltera.rts_n.GobackException.go;
        }
        /*     END-EVALUATE. */
        /*     GOBACK. */
        throw com.veltera.rts_n.GobackException.go;
    }
}
