/*
 * Starts a named program on a separate thread and returns to the caller without waiting. call()
 * receives a handle, a program name and up to 14 parameters. MAIN copies the name into working
 * storage and builds a Monitor bound to the handle. The Monitor's thread runs DO_CALL, which calls
 * that program with a number of parameters chosen by NUM-PARA. The spawned thread reads NUM-PARA,
 * PROG-NAME and the PARAM fields of this same instance and writes its RETURN-CODE, so those fields
 * are shared between call() and the background DO_CALL. main lets the program also run as a
 * stand-alone image.
 */
package com.veltera.lib_n;

public class C$ASYNCRUN
    implements com.veltera.rts.IsInitial,
               com.veltera.rts.VelteraCall,
               com.veltera.rts.VelteraClass
{
    String[] gArgs;
    public static final java.lang.String[] $comp_flags$ = new java.lang.String[] { "C$ASYNCRUN", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = { (byte)0x76,(byte)0x75,(byte)0x76, (byte)0x72,(byte)0x76,(byte)0x76, (byte)0x73,(byte)0x73, (byte)0x76,(byte)0x76, (byte)0x76,(byte)0x74,(byte)0x76,(byte)0x74,(byte)0x73,(byte)0x70, (byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72, (byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79, (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72, (byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71 };
    public C$ASYNCRUN() {
    }


    //Stores the command-line arguments in the runtime data
    public java.lang.Object[] _setCommandLineArgs(java.lang.String[] gArgs) {
        // Records the arguments on this instance and in the shared FactoryData. The null it
        // returns becomes the first argument array for call(), so a stand-alone start assigns no
        // PARAM fields.
        com.veltera.rts.FactoryData data;
        data = com.veltera.rts_n.Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return null;
    }


    //Main method: entry point of the Java image
    public static void main(java.lang.String[] stringArgs) {
        // pushArgs is what goes onto the active-call stack, and objectArgs is what call()
        // receives. A new run unit replaces both at once.
        java.lang.Object[] pushArgs = stringArgs;
        java.lang.Object[] objectArgs;
        int exitCode = 0;

        com.veltera.rts.VelteraCall _obj;
        com.veltera.logger.Logger _logger;
        com.veltera.gui.ScreenUtility.setGuiFactory();

        _obj = new C$ASYNCRUN();
        objectArgs = ((com.veltera.lib_n.C$ASYNCRUN)_obj)._setCommandLineArgs(stringArgs);
        _logger = com.veltera.logger.LoggerFactory.get(2);
        // The loop goes round again only after a NewRunUnitException. Every other outcome falls
        // through to stopRun and System.exit.
        while (true) {
            try {
                _obj = com.veltera.rts_n.Factory.activeCallsPush(_obj, pushArgs);
                if(_logger != null)
                    _logger.info("ENTER PROGRAM 'C$ASYNCRUN' {");

                // The result is RETURN-CODE, or the value carried by GOBACK, converted to an int
                // exit code. After MAIN it is the value C$NARG left in RETURN-CODE, unless the
                // spawned thread has already written it.
                exitCode = ((com.veltera.types_n.CobolVar)_obj.call(objectArgs)).toint();
            }
            catch (com.veltera.rts_n.NewRunUnitException e) {
                // Pops the entry pushed for the replaced program, then loops with the new program
                // object and its arguments.
                com.veltera.rts_n.Factory.activeCallsPop();
                _obj = e.call;
                objectArgs = pushArgs = e.argv;
                continue;
            }
            catch (com.veltera.rts.StopRunException e) {
                // STOP RUN supplies its own exit code, bypassing RETURN-CODE.
                exitCode = e.getExitCode();
            }
            catch (java.lang.Throwable ex) {
                // Any other Throwable is logged with its stack trace when a current log exists,
                // shown through ErrorBox and mapped to exit code 255.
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
                    _logger.info("EXIT PROGRAM 'C$ASYNCRUN' }");
            }

            // Every path except the run-unit restart ends here, giving stopRun the final code
            // before System.exit stops the JVM.
            com.veltera.rts_n.Factory.stopRun(exitCode);
            System.exit(exitCode);
        } //while (true)
    }

    /**
     * Returns 1105, against the 1103 reported by velteraRequired. Both methods are on the object
     * that Version.checkVersion receives at the start of each call().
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
     * This 3-byte block holds only NUM-PARA, at offsets 0 to 2. PROG-NAME is created by
     * getVarXAnyLength at offset 3 with length 0, so its size does not come from this block.
     */
    public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory
            .getNotOptmzdMem(3);
    private com.veltera.types_n.NumericVar NUM_PARA = com.veltera.rts_n.Factory
            .getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA",
                    false, 3, 0, false, false, false);
    private com.veltera.types_n.PicX PROG_NAME = com.veltera.rts_n.Factory
            .getVarXAnyLength(wsMem, 3, 0, false, null, null, null, "PROG-NAME",
                    false, false);
    /**
     * LK-PROG-NAME and PARAM-1 to PARAM-14 are plain references to the caller's argument objects.
     * call() assigns them rather than linking them, and DO_CALL hands those same objects on to the
     * target program.
     */
    public com.veltera.types_n.PicX LK_PROG_NAME;
    public com.veltera.types_n.CobolVar PARAM_1;
    public com.veltera.types_n.CobolVar PARAM_2;
    public com.veltera.types_n.CobolVar PARAM_3;
    public com.veltera.types_n.CobolVar PARAM_4;
    public com.veltera.types_n.CobolVar PARAM_5;
    public com.veltera.types_n.CobolVar PARAM_6;
    public com.veltera.types_n.CobolVar PARAM_7;
    public com.veltera.types_n.CobolVar PARAM_8;
    public com.veltera.types_n.CobolVar PARAM_9;
    public com.veltera.types_n.CobolVar PARAM_10;
    public com.veltera.types_n.CobolVar PARAM_11;
    public com.veltera.types_n.CobolVar PARAM_12;
    public com.veltera.types_n.CobolVar PARAM_13;
    public com.veltera.types_n.CobolVar PARAM_14;
    /**
     * CALL-HANDLE has no memory of its own until call() links it to _args[0]. MAIN then passes
     * this linked item to the Monitor constructor.
     */
    public com.veltera.rts.Memory CALL_HANDLE$0 = null;
    public com.veltera.types_n.NumericVar CALL_HANDLE = com.veltera.rts_n.Factory
            .getVarObject(CALL_HANDLE$0, 0, 4, false, null,
                    null, null, "CALL-HANDLE", false,
                    10, 0, false, false,
                    false);
    private com.veltera.rts.Memory returnCodeMem = com.veltera.rts_n.Factory
            .getNotOptmzdMem(8);
    /**
     * RETURN-CODE is an 8-byte signed binary item of 18 digits that starts at zero. It is returned
     * by call() when GOBACK carries no value and is written by both C$NARG and DO_CALL.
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

    final static com.veltera.types_n.NumericVar numZero = com.veltera.rts_n.Factory
            .getNumLiteral(0L, 1, 0, false);
    final static com.veltera.types_n.NumericVar numTwo = com.veltera.rts_n.Factory
            .getNumLiteral(2L, 1, 0, false);
    public void syncMemory() {
        NUM_PARA.getMemory();
        PROG_NAME.getMemory();
        CALL_HANDLE.getMemory();
    }

    /**
     * Performs the version check, then assigns or links the arguments, then runs the paragraphs
     * from MAIN. finalize runs in the finally block whatever the outcome.
     */
    public java.lang.Object call(java.lang.Object[] _args) {
        com.veltera.rts.Version.checkVersion(this);
        int nArgs = _args == null ? 0 : _args.length;
        // Entry is chosen by argument count, and the cases fall through. With 5 arguments,
        // _args[4] goes to PARAM_3, _args[3] to PARAM_2, _args[2] to PARAM_1, _args[1] to
        // LK_PROG_NAME, and _args[0] is linked to CALL_HANDLE. Sixteen or more arguments enter
        // default, which stops at _args[15]. Fields the switch does not reach keep their earlier
        // references.
        switch (nArgs) {
        default:
            PARAM_14 = (com.veltera.types_n.CobolVar)_args[15];
        case 15:
            PARAM_13 = (com.veltera.types_n.CobolVar)_args[14];
        case 14:
            PARAM_12 = (com.veltera.types_n.CobolVar)_args[13];
        case 13:
            PARAM_11 = (com.veltera.types_n.CobolVar)_args[12];
        case 12:
            PARAM_10 = (com.veltera.types_n.CobolVar)_args[11];
        case 11:
            PARAM_9 = (com.veltera.types_n.CobolVar)_args[10];
        case 10:
            PARAM_8 = (com.veltera.types_n.CobolVar)_args[9];
        case 9:
            PARAM_7 = (com.veltera.types_n.CobolVar)_args[8];
        case 8:
            PARAM_6 = (com.veltera.types_n.CobolVar)_args[7];
        case 7:
            PARAM_5 = (com.veltera.types_n.CobolVar)_args[6];
        case 6:
            PARAM_4 = (com.veltera.types_n.CobolVar)_args[5];
        case 5:
            PARAM_3 = (com.veltera.types_n.CobolVar)_args[4];
        case 4:
            PARAM_2 = (com.veltera.types_n.CobolVar)_args[3];
        case 3:
            PARAM_1 = (com.veltera.types_n.CobolVar)_args[2];
        case 2:
            LK_PROG_NAME = (com.veltera.types_n.PicX)_args[1];
        case 1:
            CALL_HANDLE.link((com.veltera.types_n.CobolVar)_args[0]);
        case 0:
            break;
        }
        try {
            // perform(1, 2) starts at MAIN with DO-CALL as the last paragraph. MAIN ends in
            // GOBACK, so DO_CALL runs on the spawned thread rather than through this path.
            perform(1, 2);
        }
        catch (com.veltera.rts_n.GobackException _e) {
            // If the GOBACK carries a value, that value is returned; otherwise RETURN_CODE is
            // returned below.
            if (_e.getReturnValue() != null)
                return _e.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    // Runs the paragraphs from 'start' up to 'exit', following GO TO jumps
    public void perform(int start, int exit) {
        // start picks the paragraph to run. A GotoException restarts the loop at its parNum, and
        // an ExitSectionException ends it. Without either, the loop ends after the switch.
        boolean cont = true;
        while (cont) {
            try {
                switch (start) {
                    /*     CALL "C$NARG" USING NUM-PARA. */
                    /*     IF NUM-PARA < 2 */
                    /*         GOBACK */
                    /*     END-IF. */
                    /*     MOVE LK-PROG-NAME TO PROG-NAME */
                    /*     SPAWN */
                    /*         PERFORM DO-CALL      */
                    /*     END-SPAWN. */
                    /*     GOBACK. */
                    /* MAIN */
                case 1:
                        start = MAIN();
                        // With exit 1 the loop stops after MAIN. Otherwise control falls into case
                        // 2 and runs DO_CALL next, following paragraph order.
                        if (exit == 1) {
                            cont = false;
                            continue;
                        }
                    /* DO-CALL */
                case 2:
                        // Reached by falling through from case 1, or directly when start is 2.
                        // Reaching exit 2 ends the loop.
                        start = DO_CALL();
                        if (exit == 2) {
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
     * Runs on the caller's thread. It checks NUM-PARA, copies the program name, starts the Monitor
     * thread and then GOBACKs without waiting. When NUM-PARA is below 2 it GOBACKs before the MOVE
     * and before any Monitor exists, so nothing is started.
     */
    private final int MAIN() throws com.veltera.rts.GotoException {
        /*         CALL "C$NARG" USING NUM-PARA. */
        try {
            // C$NARG's result is stored in RETURN-CODE, and NUM-PARA is passed by reference to
            // receive its value. That NUM-PARA later decides how many parameters DO_CALL passes.
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG", null, 
                new com.veltera.types_n.CobolVar[] { NUM_PARA.byRef() }));
        } catch (com.veltera.rts.CallOverflowException ex) {
            // A call overflow is wrapped and rethrown, so it leaves call() as an exception and no
            // thread is started.
            throw new com.veltera.rts_n.WrapperException(ex);
        }
        /*     IF NUM-PARA < 2 */
        if (NUM_PARA.tolong() < numTwo.theValue.lnUnscValue) {
            /*         GOBACK */
            throw com.veltera.rts_n.GobackException.go;
        }
        /*     MOVE LK-PROG-NAME TO PROG-NAME */
        PROG_NAME.set(LK_PROG_NAME);
        /*     SPAWN */
        com.veltera.rts.Monitor _monitor = new com.veltera.rts.Monitor(CALL_HANDLE, com.veltera.rts_n.Factory.getCurrentMonitor()) {           
            // These initializers run while the Monitor is built on the caller's thread, before
            // start(). They capture peekCall(1) and peekCallParams() from that thread, which
            // launch later pushes on the new one.
            final java.lang.Object caller = com.veltera.rts_n.Factory.peekCall(1);
            final java.lang.Object[] callArgs = com.veltera.rts_n.Factory.peekCallParams();
        
            // Body of the new thread. It pushes the captured caller and parameters onto the
            // active-call stack, runs DO_CALL, then pops the entry.
            public void launch() {
                try {
                    com.veltera.rts_n.Factory.activeCallsPush(caller, callArgs);
                    /*         PERFORM DO-CALL      */
                    DO_CALL();
                    // The pop is reached only when DO_CALL returns normally. A STOP RUN from the
                    // called program is caught and dropped, and any other Throwable is shown
                    // through ErrorBox. Either way the thread ends there.
                    com.veltera.rts_n.Factory.activeCallsPop();
                }
                catch (com.veltera.rts.StopRunException _stopRun) { }
                catch (java.lang.Throwable ex) { com.veltera.rts_n.ErrorBox.show(ex); }
            } /* launch */
        }; /* Monitor */
        // start() launches the thread and returns at once. MAIN then throws GOBACK, so the caller
        // resumes while DO_CALL may still be running or not yet started.
        _monitor.start(); /* launch the thread */
        /*     END-SPAWN. */
        /*     GOBACK. */
        throw com.veltera.rts_n.GobackException.go;
    }

    /**
     * NUM-PARA sets how many PARAM fields are passed: a value of n passes PARAM-1 through
     * PARAM-(n-2). So 2 calls with no USING list, and 16 passes all 14 fields. Values outside 2 to
     * 16 match no case and nothing is called. A CallOverflowException is kept in EXCEPTION_OBJECT
     * instead of propagating, and RETURN-CODE then keeps its previous value.
     */
    private final int DO_CALL() throws com.veltera.rts.GotoException {
        /*     EVALUATE NUM-PARA */
        /*     WHEN = 2+0 */
        switch (NUM_PARA.toint()) {
        // Two arguments means only the handle and the name were expected, so null is passed
        // instead of an argument array.
        case 2:
            /*         CALL PROG-NAME */
            try {
                // The program name is PROG-NAME as a String with leading and trailing blanks
                // trimmed. For example, "PROGA   " is called as "PROGA".
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    null));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            // Each break ends the EVALUATE. Without it, control would fall into the next case and
            // make a second call with one more parameter.
            break;
            /*     WHEN = 3+0 */
        case 3:
            /*         CALL PROG-NAME USING PARAM-1 */
            try {
                // NUM-PARA 3 passes only PARAM-1, which call() took from _args[2].
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 4+0 */
        case 4:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 */
            try {
                // NUM-PARA 4 passes PARAM-1 and PARAM-2. In general PARAM-k comes from _args[k+1],
                // so these are _args[2] and _args[3].
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 5+0 */
        case 5:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 */
            try {
                // Each case builds a new CobolVar array of the PARAM references in order. The
                // called program therefore receives the caller's original objects, not copies made
                // here.
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 6+0 */
        case 6:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 7+0 */
        case 7:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 8+0 */
        case 8:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6 */
            try {
                // NUM-PARA 8 passes six parameters, from _args[2] through _args[7].
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 9+0 */
        case 9:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 10+0 */
        case 10:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 11+0 */
        case 11:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 12+0 */
        case 12:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 PARAM-10 */
            try {
                // Only CallOverflowException is caught in these cases. Any other exception from
                // the called program leaves DO_CALL and, on the spawned thread, reaches the
                // ErrorBox handler in launch.
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9,
                                                          PARAM_10 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 13+0 */
        case 13:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 PARAM-10 PARAM-11 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9,
                                                          PARAM_10,
                                                          PARAM_11 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 14+0 */
        case 14:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 PARAM-10 PARAM-11 PARAM-12 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9,
                                                          PARAM_10,
                                                          PARAM_11,
                                                          PARAM_12 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 15+0 */
        case 15:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 PARAM-10 PARAM-11 PARAM-12 PARAM-13 */
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9,
                                                          PARAM_10,
                                                          PARAM_11,
                                                          PARAM_12,
                                                          PARAM_13 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            break;
            /*     WHEN = 16+0 */
        case 16:
            /*         CALL PROG-NAME USING PARAM-1 PARAM-2 PARAM-3 PARAM-4 PARAM-5 PARAM-6  */
            /*             PARAM-7 PARAM-8 PARAM-9 PARAM-10 PARAM-11 PARAM-12 PARAM-13 */
            /*             PARAM-14 */
            try {
                // This is the largest case: NUM-PARA 16 passes all 14 PARAM fields. PARAM-14 is
                // the one the default branch of call() fills from _args[15].
                RETURN_CODE.set(com.veltera.rts_n.Factory.call(PROG_NAME.toString().trim(), null, 
                    new com.veltera.types_n.CobolVar[] { PARAM_1,
                                                          PARAM_2,
                                                          PARAM_3,
                                                          PARAM_4,
                                                          PARAM_5,
                                                          PARAM_6,
                                                          PARAM_7,
                                                          PARAM_8,
                                                          PARAM_9,
                                                          PARAM_10,
                                                          PARAM_11,
                                                          PARAM_12,
                                                          PARAM_13,
                                                          PARAM_14 }));
            } catch (com.veltera.rts.CallOverflowException e) {
                /*                ON EXCEPTION */
                EXCEPTION_OBJECT = e;
            }
            // After this last case the switch ends and DO_CALL returns 0 on every path. perform
            // stops after DO-CALL when exit is 2, and no case selects paragraph 0.
            break;
        }
        /*     END-EVALUATE. */
        return 0;
    }
}
