/*
 * Converts a four-character YYMM date from a caller into a six-character YYYYMM date. HIGH-VALUES
 * becomes 999912, and input whose year or month is not numeric becomes 000101. call links the
 * caller's input and output fields and runs perform from paragraph 1 through 2, so the work
 * happens in initSub. initSub stages the input in DATA_IN, assembles the result in DATA_OUT and
 * copies it out, placing two-digit years below 50 in the 2000s and the rest in the 1900s. main
 * runs the program as a standalone run unit, and a calling program gets control back through the
 * GOBACK exception.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT4YCBDB
implements VelteraCall, VelteraClass {
    /**
     * Command-line arguments set by _setCommandLineArgs and mirrored onto the shared Factory
     * instance.
     */
    String[] gArgs;

    /**
     * Returns null, so main's first call passes a null array, which call treats as zero arguments.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory fact = Factory.get();
        this.gArgs = args;
        fact.gArgs = args;
        return null;
    }

    /**
     * DATA_IN is a 4-byte buffer split into YY-IN (bytes 0-1) and MM-IN (bytes 2-3). DATA_OUT is a
     * 6-byte buffer split into YY-OUT (bytes 0-3) and MM-OUT (bytes 4-5). The two parameter fields
     * start with a null buffer until call links them.
     */
    public EDBI_DT4YCBDB() {
        this.DATA_IN$0 = Factory.getMem(4);
        this.DATA_IN = Factory.getVarAlphanum(this.DATA_IN$0, 0, 4, false, null, null, null, "DATA-IN", false, false);
        this.YY_IN = Factory.getVarDisplayAcu(this.DATA_IN, 0, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false);
        this.MM_IN = Factory.getVarDisplayAcu(this.DATA_IN, 2, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false);
        this.DATA_OUT$0 = Factory.getMem(6);
        this.DATA_OUT = Factory.getVarAlphanum(this.DATA_OUT$0, 0, 6, false, null, null, null, "DATA-OUT", false, false);
        this.YY_OUT = Factory.getVarDisplayAcu(this.DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
        this.MM_OUT = Factory.getVarDisplayAcu(this.DATA_OUT, 4, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false);
        this.DATA_COBOL_4Y$0 = null;
        this.DATA_COBOL_4Y = Factory.getVarAlphanum(this.DATA_COBOL_4Y$0, 0, 4, false, null, null, null, "DATA-COBOL-4Y", false, false);
        this.DATA_DB_YYYYMMDD$0 = null;
        this.DATA_DB_YYYYMMDD = Factory.getVarAlphanum(this.DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false);
        this.RETURN_CODE$0 = Factory.getMem(8);
        // RETURN-CODE: an 8-byte signed binary of 18 digits starting at zero, returned by call
        // when no GOBACK value is carried and used by main as the exit code.
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS$0 = Factory.getMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Each pass pushes the current program on the active-call stack and calls it. A
     * NewRunUnitException pops that entry and repeats with the program and arguments it carries.
     * Every other outcome reaches Factory.stopRun and System.exit, so the process ends there.
     */
    public static void main(String[] args) {
        Object[] argv = args;
        ScreenUtility.getGuiFactory();
        VelteraCall mc = new EDBI_DT4YCBDB();
        Object[] gargs = ((EDBI_DT4YCBDB)mc)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstTime = true;
        while (true) {
            int retVal;
            try {
                if (firstTime) {
                    Version.checkVersion((VelteraClass)mc);
                }
                EDBI_DT4YCBDB._preload();
                mc = Factory.activeCallsPush(mc, argv);
                if (log != null) {
                    log.info("ENTER PROGRAM 'EDBI_DT4YCBDB' {");
                }
                retVal = ((CobolVar)mc.call(gargs)).toint();
            }
            catch (NewRunUnitException nru) {
                Factory.activeCallsPop();
                mc = nru.call;
                argv = nru.argv;
                gargs = argv;
                firstTime = false;
                continue;
            }
            catch (StopRunException see) {
                // STOP RUN supplies the exit code directly.
                retVal = see.getExitCode();
            }
            catch (Throwable t) {
                // Unexpected failures are logged with a stack trace when a current log exists,
                // shown in an error box, and give exit code 255.
                Logger rtslog = LoggerFactory.getCurrLog();
                if (rtslog != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    rtslog.info(sw.toString());
                }
                ErrorBox.show(t);
                retVal = 255;
            }
            finally {
                // Also runs when the loop continues after a new run unit, so ENTER and EXIT lines
                // stay paired.
                if (log != null) {
                    log.info("EXIT PROGRAM 'EDBI_DT4YCBDB' }");
                }
            }
            Factory.stopRun(retVal);
            System.exit(retVal);
            firstTime = false;
        }
    }

    /**
     * Version numbers reported through VelteraClass; Version.checkVersion gets this object before
     * main's first pass and at the start of each call.
     */
    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    public static final String[] $comp_flags$ = new String[]{"EDBI_DT4YCBDB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendorco-easydb/../vendorco-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendorco-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = new byte[]{118, 114, 115, 118, 118, 117, 118, 113, 115, 115, 115, 116, 118, 115, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
    /**
     * Lets finalize run programFinalize only once per instance.
     */
    private boolean atProgramEnd = true;
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] DATA_IN$0;
    private PicX DATA_IN;
    private NumericVar YY_IN;
    private NumericVar MM_IN;
    private byte[] DATA_OUT$0;
    private PicX DATA_OUT;
    private NumericVar YY_OUT;
    private NumericVar MM_OUT;
    /**
     * Parameter fields whose $0 arrays stay null; call links the PicX views to the caller's
     * variables.
     */
    public byte[] DATA_COBOL_4Y$0;
    public PicX DATA_COBOL_4Y;
    public byte[] DATA_DB_YYYYMMDD$0;
    public PicX DATA_DB_YYYYMMDD;

    private void programFinalize() {
    }

    @Override
    public void finalize() {
        if (this.atProgramEnd) {
            this.programFinalize();
            this.atProgramEnd = false;
        }
    }

    /**
     * Binds parameters by position through a falling-through switch. With two or more arguments,
     * DATA-DB-YYYYMMDD links to the second and DATA-COBOL-4Y to the first; one argument links only
     * DATA-COBOL-4Y, and null or none links nothing. A GOBACK carrying a value returns it,
     * otherwise RETURN_CODE is returned.
     */
    public Object call(Object[] cobolArgs) {
        Version.checkVersion(this);
        switch (cobolArgs == null ? 0 : cobolArgs.length) {
            default: {
                this.DATA_DB_YYYYMMDD.link((CobolVar)cobolArgs[1]);
            }
            case 1: {
                this.DATA_COBOL_4Y.link((CobolVar)cobolArgs[0]);
            }
            case 0: 
        }
        try {
            try {
                this.perform(1, 2);
            }
            catch (GobackException see) {
                if (see.getReturnValue() != null) {
                    CobolVar cv = see.getReturnValue();
                    return cv;
                }
            }
        }
        catch (Throwable throwable) {
            throw throwable;
        }
        return this.RETURN_CODE;
    }

    /**
     * Runs paragraphs from 'from' onward with fall-through between cases; a GotoException restarts
     * at its paragraph number, and an ExitSectionException or the end of the switch stops the
     * loop.
     */
    public void perform(int from, int through) {
        boolean perform$ = true;
        while (perform$) {
            try {
                switch (from) {
                    case 1: {
                        from = this.startSubroutine();
                        if (through == 1) break;
                    }
                    case 2: {
                        from = this.initSub();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                perform$ = false;
            }
            catch (GotoException ge) {
                from = ge.parNum;
            }
            catch (ExitSectionException ese) {
                perform$ = false;
            }
        }
    }

    /**
     * Empty paragraph 1; returning 0 lets perform continue into initSub.
     */
    private final int startSubroutine() throws GotoException {
        return 0;
    }

    /**
     * Paragraph 2: every branch writes six bytes into DATA-DB-YYYYMMDD at the caller's offset.
     */
    private final int initSub() throws GotoException {
        // HIGH-VALUES becomes 999912
        if (this.DATA_COBOL_4Y.compareTo(HIGH_VALUES_LITERAL) == 0) {
            Factory.cp(HIGH_DATE_LITERAL.getMemory(), this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6);
        } else {
            // Staging the input in DATA_IN gives YY-IN and MM-IN fixed positions to test and copy
            // from.
            System.arraycopy(this.DATA_COBOL_4Y.getMemory(), this.DATA_COBOL_4Y.getOffset(), this.DATA_IN.getMemory(), 0, 4);
            if (this.YY_IN.isNumeric() && this.MM_IN.isNumeric()) {
                // YYMM -> YYYYMM, two-digit years below 50 belong to 2000
                System.arraycopy(this.YY_IN.getMemory(), 0, this.YY_OUT.getMemory(), 2, 2);
                System.arraycopy(Factory.zeroes, 0, this.YY_OUT.getMemory(), 0, 2);
                System.arraycopy(this.MM_IN.getMemory(), 2, this.MM_OUT.getMemory(), 4, 2);
                // Example: 2505 gives year 25, below 50, so 25 + 2000 and the result is 202505;
                // 7812 gives 78 + 1900, so 197812.
                if (this.YY_IN.tolong() < FIFTY_LITERAL.theValue.lnUnscValue) {
                    this.YY_OUT.addToMe(2000L);
                } else {
                    this.YY_OUT.addToMe(1900L);
                }
            } else {
                // Year 1 and month 1 fill all six bytes of DATA_OUT as 0001 and 01, so spaces or
                // other non-digits produce 000101.
                this.YY_OUT.set(1L);
                this.MM_OUT.set(1L);
            }
            // Copies the assembled YYYYMM into the caller's field at its own offset.
            System.arraycopy(this.DATA_OUT.getMemory(), 0, this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6);
        }
        // A called program leaves through GOBACK, caught in call; a standalone run ends paragraph
        // 2 normally.
        if (Factory.isCalled("EDBI_DT4YCBDB")) {
            throw GobackException.go;
        }
        return 0;
    }

    /**
     * Initial value of RETURN-CODE.
     */
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * Two-digit year pivot for the century choice; years 00-49 map to the 2000s and 50-99 to the
     * 1900s.
     */
    static final NumericVar FIFTY_LITERAL = Factory.getNumLiteral(50L, 2, 0, false);
    static final PicX HIGH_DATE_LITERAL = Factory.getStrLiteral("999912");
    /**
     * A single 0xFF byte repeated to the compared length, so the input matches only when all four
     * bytes are 0xFF.
     */
    final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[]{-1});
}
