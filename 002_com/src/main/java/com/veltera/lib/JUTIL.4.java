package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Program class for the JUTIL utility. Running it means copying up to seven parameters into
 * PARA_1..PARA_7 and then executing paragraphs 1 to 67 through perform.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    private NumericVar RETURN_CODE;
    private PicX PARA_1;
    private PicX PARA_2;
    private PicX PARA_3;
    private PicX PARA_4;
    private PicX PARA_5;
    private PicX PARA_6;
    private PicX PARA_7;
    CobolFile file$SEQ;

    /**
     * Stores the command-line arguments both on this instance and on the shared Factory. It
     * returns them unchanged so main can pass the same array to call.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory cobolFactory = Factory.get();
        this.gArgs = args;
        cobolFactory.gArgs = args;
        return args;
    }

    public static void main(String[] argv) {
        // pushArgs goes to Factory.activeCallsPush and args goes to call. Both start as argv and
        // are replaced together when a new run unit starts.
        Object[] pushArgs = argv;
        ScreenUtility.setGuiFactory();
        VelteraCall jUTIL = new JUTIL();
        Object[] args = ((JUTIL) jUTIL)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(2);
        // Only a NewRunUnitException repeats this loop. Every other path reaches System.exit in
        // the same pass.
        while (true) {
            int retCode;
            try {
                // The program object is reassigned from the value activeCallsPush returns, so the
                // object that gets called is the one that was pushed.
                jUTIL = Factory.activeCallsPush(jUTIL, pushArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'JUTIL' {");
                }
                // The exit code is the value call returns, converted to int. That value is either
                // RETURN_CODE or the value carried by a GobackException.
                retCode = ((CobolVar) jUTIL.call(args)).toint();
            } catch (NewRunUnitException e0) {
                // restart with the program and arguments of the new run unit
                Factory.activeCallsPop();
                // The next pass pushes and calls this new program with the new arguments instead
                // of JUTIL.
                jUTIL = e0.call;
                args = pushArgs = e0.argv;
                continue;
            } catch (StopRunException e1) {
                // STOP RUN supplies its own exit code, which bypasses the value call would have
                // returned.
                retCode = e1.getExitCode();
            } catch (Throwable e2) {
                // Any other failure is written as a full stack trace to the current log, if one is
                // configured, before the error box is shown.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    e2.printStackTrace(new PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                ErrorBox.show(e2);
                // Every unexpected Throwable ends the process with exit code 255.
                retCode = 255;
            } finally {
                // This runs on every pass, including the one that continues into a new run unit,
                // so each ENTER line is matched by an EXIT line.
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'JUTIL' }");
                }
            }
            // Factory.stopRun runs before System.exit and receives the same return code.
            Factory.stopRun(retCode);
            System.exit(retCode);
        }
    }

    /**
     * Version values for this class. call passes this object to Version.checkVersion before doing
     * anything else.
     */
    @Override
    public int velteraVersion() {
        return 1105;
    }

    @Override
    public int velteraRequired() {
        return 1103;
    }

    /**
     * call invokes this explicitly from its finally block, so it runs after every call, whether
     * that call ends normally, by GOBACK or by an exception.
     */
    @Override
    public void finalize() {
        try {
            this.file$SEQ.finalize();
        } catch (Throwable e) {
            // Any Throwable raised while finalizing the file goes through rethrow$, and the result
            // is thrown.
            throw rethrow$(e);
        }
    }

    /**
     * Copies the passed arguments into the parameter fields, runs the whole paragraph range, and
     * returns either the GOBACK value or RETURN_CODE.
     */
    @Override
    public Object call(Object[] args) {
        // The version check runs before any argument is copied, so a failed check leaves the
        // parameter fields untouched.
        Version.checkVersion(this);
        // A null array leaves every parameter field as it was. An empty array reaches case -1 and
        // also copies nothing.
        if (args != null) {
            // copy the passed arguments, from the last one down to the first
            switch (args.length - 1) {
                // default covers seven or more arguments. Anything past args[6] is ignored, and
                // PARA_7 takes args[6].
                default:
                    // CobolVar arguments use the CobolVar overload of set. Any other object uses
                    // the generic overload.
                    if (args[6] instanceof CobolVar) {
                        this.PARA_7.set((CobolVar) args[6]);
                    } else {
                        this.PARA_7.set(args[6]);
                    }
                case 5:
                    if (args[5] instanceof CobolVar) {
                        this.PARA_6.set((CobolVar) args[5]);
                    } else {
                        this.PARA_6.set(args[5]);
                    }
                case 4:
                    if (args[4] instanceof CobolVar) {
                        this.PARA_5.set((CobolVar) args[4]);
                    } else {
                        this.PARA_5.set(args[4]);
                    }
                case 3:
                    if (args[3] instanceof CobolVar) {
                        this.PARA_4.set((CobolVar) args[3]);
                    } else {
                        this.PARA_4.set(args[3]);
                    }
                case 2:
                    if (args[2] instanceof CobolVar) {
                        this.PARA_3.set((CobolVar) args[2]);
                    } else {
                        this.PARA_3.set(args[2]);
                    }
                case 1:
                    if (args[1] instanceof CobolVar) {
                        this.PARA_2.set((CobolVar) args[1]);
                    } else {
                        this.PARA_2.set(args[1]);
                    }
                case 0:
                    if (args[0] instanceof CobolVar) {
                        this.PARA_1.set((CobolVar) args[0]);
                    } else {
                        this.PARA_1.set(args[0]);
                    }
                // Reached by fallthrough from every case above, and directly when args is empty.
                case -1:
                    break;
            }
        }
        try {
            // Paragraph 1 through paragraph 67 is the full program body.
            perform(1, 67);
        } catch (GobackException ge) {
            // A GOBACK without a value falls through to return RETURN_CODE below.
            if (ge.getReturnValue() != null) {
                return ge.getReturnValue();
            }
        } finally {
            // This runs even when perform throws, so the file finalize step is never skipped.
            finalize();
        }
        return this.RETURN_CODE;
    }

    /**
     * Paragraph dispatcher. Starting at paragraph start, each case runs one paragraph and then
     * falls through to the next one. The method returns once the paragraph numbered end has run.
     */
    @Override
    public void perform(int start, int end) {
        // Only an ExitSectionException clears this flag. Every other exit from the loop is a
        // return.
        boolean run = true;
        while (run) {
            try {
                // The switch is re-entered on every loop pass with the current value of start. A
                // jump is a new pass that begins at the target paragraph.
                switch (start) {
                    case 1:
                        start = MAIN();
                        // Paragraphs that can jump return a positive paragraph number. The break
                        // leaves the switch and the loop dispatches to that number, so end is not
                        // checked here. A value of zero or less falls through as normal.
                        if (start > 0) {
                            break;
                        } else if (end == 1) {
                            return;
                        } else {
                        }
                    // Paragraphs without a positive-return check always fall through. The value
                    // they assign to start is overwritten or ignored.
                    case 2:
                        start = STOP_RUN();
                        if (end == 2) {
                            return;
                        } else {
                        }
                    case 3:
                        start = CHECK_INFO_OPTIONS();
                        if (end == 3) {
                            return;
                        } else {
                        }
                    case 4:
                        start = CHECK_SHRINK_OPTIONS();
                        if (end == 4) {
                            return;
                        } else {
                        }
                    case 5:
                        start = CHECK_LOAD_OPTIONS();
                        if (end == 5) {
                            return;
                        } else {
                        }
                    case 6:
                        start = CHECK_LOAD_OPTIONS_1();
                        if (end == 6) {
                            return;
                        } else {
                        }
                    case 7:
                        start = CHECK_UNLOAD_OPTIONS();
                        if (start > 0) {
                            break;
                        } else if (end == 7) {
                            return;
                        } else {
                        }
                    case 8:
                        start = CHECK_REBUILD_OPTIONS();
                        if (end == 8) {
                            return;
                        } else {
                        }
                    case 9:
                        start = CHECK_REBUILD_OPTIONS_1();
                        if (end == 9) {
                            return;
                        } else {
                        }
                    case 10:
                        start = CHECK_CONVERT_OPTIONS();
                        if (end == 10) {
                            return;
                        } else {
                        }
                    case 11:
                        start = CHECK_CONVERT_OPTIONS_1();
                        if (end == 11) {
                            return;
                        } else {
                        }
                    case 12:
                        start = SHOW_INFO();
                        if (end == 12) {
                            return;
                        } else {
                        }
                    case 13:
                        start = SHOW_THE_INFO();
                        if (end == 13) {
                            return;
                        } else {
                        }
                    case 14:
                        start = CHECK_FILE();
                        if (end == 14) {
                            return;
                        } else {
                        }
                    case 15:
                        start = CHECK_ENC_KEY();
                        if (end == 15) {
                            return;
                        } else {
                        }
                    case 16:
                        start = CALL_JCHECK();
                        if (end == 16) {
                            return;
                        } else {
                        }
                    case 17:
                        start = SHRINK();
                        if (start > 0) {
                            break;
                        } else if (end == 17) {
                            return;
                        } else {
                        }
                    case 18:
                        start = REMOVE_TEMPFILE();
                        if (end == 18) {
                            return;
                        } else {
                        }
                    case 19:
                        start = LOAD_FROM_BINARY();
                        if (start > 0) {
                            break;
                        } else if (end == 19) {
                            return;
                        } else {
                        }
                    case 20:
                        start = LOAD_FROM_LINESEQ();
                        if (end == 20) {
                            return;
                        } else {
                        }
                    case 21:
                        start = UNLOAD_TO_SEQUENTIAL();
                        if (end == 21) {
                            return;
                        } else {
                        }
                    case 22:
                        start = CHECK_SEQ_FILE();
                        if (start > 0) {
                            break;
                        } else if (end == 22) {
                            return;
                        } else {
                        }
                    case 23:
                        start = RESET_INPUT_FILE();
                        if (start > 0) {
                            break;
                        } else if (end == 23) {
                            return;
                        } else {
                        }
                    case 24:
                        start = OPEN_INPUT_FILE();
                        if (end == 24) {
                            return;
                        } else {
                        }
                    case 25:
                        start = GET_NUMBER_OF_RECORDS();
                        if (end == 25) {
                            return;
                        } else {
                        }
                    case 26:
                        start = GET_COLLATINGSEQUENCE();
                        if (end == 26) {
                            return;
                        } else {
                        }
                    case 27:
                        start = GET_LOGICAL_INFO();
                        if (end == 27) {
                            return;
                        } else {
                        }
                    case 28:
                        start = GET_KEY_DESCRIPTION();
                        if (end == 28) {
                            return;
                        } else {
                        }
                    case 29:
                        start = INPUT_FILE_EXTENSION();
                        if (end == 29) {
                            return;
                        } else {
                        }
                    case 30:
                        start = CREATE_TEMP_FILE();
                        if (end == 30) {
                            return;
                        } else {
                        }
                    case 31:
                        start = CLOSE_INPUT_FILE();
                        if (end == 31) {
                            return;
                        } else {
                        }
                    case 32:
                        start = CLOSE_TEMP_FILE();
                        if (end == 32) {
                            return;
                        } else {
                        }
                    case 33:
                        start = IO_NEXT_CICLE();
                        if (start > 0) {
                            break;
                        } else if (end == 33) {
                            return;
                        } else {
                        }
                    case 34:
                        start = OPEN_INPUT_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 34) {
                            return;
                        } else {
                        }
                    case 35:
                        start = READ_LSEQ_NEXT();
                        if (start > 0) {
                            break;
                        } else if (end == 35) {
                            return;
                        } else {
                        }
                    case 36:
                        start = OPEN_OUTPUT_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 36) {
                            return;
                        } else {
                        }
                    case 37:
                        start = WRITE_REC_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 37) {
                            return;
                        } else {
                        }
                    case 38:
                        start = CLOSE_LSEQ();
                        if (end == 38) {
                            return;
                        } else {
                        }
                    case 39:
                        start = OPEN_OUTPUT_SEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 39) {
                            return;
                        } else {
                        }
                    case 40:
                        start = WRITE_REC_SEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 40) {
                            return;
                        } else {
                        }
                    case 41:
                        start = CLOSE_SEQ();
                        if (end == 41) {
                            return;
                        } else {
                        }
                    case 42:
                        start = ERRORE_IO();
                        if (end == 42) {
                            return;
                        } else {
                        }
                    case 43:
                        start = GET_FILESIZE();
                        if (end == 43) {
                            return;
                        } else {
                        }
                    case 44:
                        start = SHOW_KEYS_STRUCTURE();
                        if (end == 44) {
                            return;
                        } else {
                        }
                    case 45:
                        start = REBUILD();
                        if (start > 0) {
                            break;
                        } else if (end == 45) {
                            return;
                        } else {
                        }
                    case 46:
                        start = GET_LASTMODDATE();
                        if (end == 46) {
                            return;
                        } else {
                        }
                    case 47:
                        start = CHECK_LASTMODDATE();
                        if (end == 47) {
                            return;
                        } else {
                        }
                    case 48:
                        start = GET_IMG();
                        if (start > 0) {
                            break;
                        } else if (end == 48) {
                            return;
                        } else {
                        }
                    case 49:
                        start = MAKE_EFD();
                        if (end == 49) {
                            return;
                        } else {
                        }
                    case 50:
                        start = MAKE_IMG();
                        if (end == 50) {
                            return;
                        } else {
                        }
                    case 51:
                        start = SHOW_ALPHABET();
                        if (end == 51) {
                            return;
                        } else {
                        }
                    case 52:
                        start = PRINT_VERSION();
                        if (start > 0) {
                            break;
                        } else if (end == 52) {
                            return;
                        } else {
                        }
                    case 53:
                        start = SHOW_USAGE_FULL();
                        if (end == 53) {
                            return;
                        } else {
                        }
                    case 54:
                        start = SHOW_USAGE_INFO();
                        if (end == 54) {
                            return;
                        } else {
                        }
                    case 55:
                        start = SHOW_USAGE_LOAD();
                        if (end == 55) {
                            return;
                        } else {
                        }
                    case 56:
                        start = SHOW_USAGE_UNLOAD();
                        if (end == 56) {
                            return;
                        } else {
                        }
                    case 57:
                        start = SHOW_USAGE_LOADTEXT();
                        if (end == 57) {
                            return;
                        } else {
                        }
                    case 58:
                        start = SHOW_USAGE_UNLOADTEXT();
                        if (end == 58) {
                            return;
                        } else {
                        }
                    case 59:
                        start = SHOW_USAGE_LOADR2();
                        if (end == 59) {
                            return;
                        } else {
                        }
                    case 60:
                        start = SHOW_USAGE_SHRINK();
                        if (end == 60) {
                            return;
                        } else {
                        }
                    case 61:
                        start = SHOW_USAGE_CHECK();
                        if (end == 61) {
                            return;
                        } else {
                        }
                    case 62:
                        start = SHOW_USAGE_REBUILD();
                        if (end == 62) {
                            return;
                        } else {
                        }
                    case 63:
                        start = SHOW_USAGE_GEN();
                        if (end == 63) {
                            return;
                        } else {
                        }
                    case 64:
                        start = SHOW_USAGE_CONVERT();
                        if (end == 64) {
                            return;
                        } else {
                        }
                    case 65:
                        start = SHOW_USAGE_GETIMG();
                        if (end == 65) {
                            return;
                        } else {
                        }
                    case 66:
                        start = SHOW_USAGE_MAKEIMG();
                        if (end == 66) {
                            return;
                        } else {
                        }
                    // Paragraph 67 is the last one. Both branches return, so execution never falls
                    // into default.
                    case 67:
                        start = SHOW_USAGE_MAKE();
                        if (end == 67) {
                            return;
                        } else {
                            return;
                        }
                    // Reached only when start names no paragraph, for example zero or a negative
                    // value. Nothing runs.
                    default:
                        return;
                }
            } catch (GotoException ge2) {
                // A GO TO raised inside a paragraph restarts dispatch at the target paragraph
                // number, with end unchanged.
                start = ge2.parNum;
            } catch (ExitSectionException e) {
                // Exiting the section ends the loop without running any further paragraph.
                run = false;
            }
        }
    }
}
