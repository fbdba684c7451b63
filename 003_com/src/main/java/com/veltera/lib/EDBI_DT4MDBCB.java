/*
 * Converts a six-character YYYYMM date supplied by a caller into a four-character MMYY field. The
 * sentinel 999912 becomes HIGH-VALUES and 000101 becomes four zero digits. call attaches the
 * caller's two fields and runs perform from paragraph 1 through 2, so startSubroutine falls into
 * initSub, where the conversion happens. initSub stages the input in the private DATA_IN buffer
 * and assembles the result in DATA_OUT before copying it to the caller's field. main runs the
 * program as a standalone run unit, while a calling program gets control back through the GOBACK
 * exception.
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

public class EDBI_DT4MDBCB
implements VelteraCall, VelteraClass {
    /**
     * Command-line arguments set by _setCommandLineArgs; the same array is also stored on the
     * shared Factory instance.
     */
    String[] gArgs;

    /**
     * Stores the arguments here and on Factory, then returns null, so main's first call receives a
     * null argument array, which call treats as zero arguments.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory fact = Factory.get();
        this.gArgs = args;
        fact.gArgs = args;
        return null;
    }

    /**
     * DATA_IN is a 6-byte buffer split into YY-IN (bytes 0-3) and MM-IN (bytes 4-5). DATA_OUT is a
     * 4-byte buffer split into MM-OUT (bytes 0-1) and YY-OUT (bytes 2-3). The two parameter fields
     * get a null buffer here and are bound to the caller's data in call.
     */
    public EDBI_DT4MDBCB() {
        this.DATA_IN$0 = Factory.getMem(6);
        this.DATA_IN = Factory.getVarAlphanum(this.DATA_IN$0, 0, 6, false, null, null, null, "DATA-IN", false, false);
        this.YY_IN = Factory.getVarDisplayAcu(this.DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
        this.MM_IN = Factory.getVarDisplayAcu(this.DATA_IN, 4, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false);
        this.DATA_OUT$0 = Factory.getMem(4);
        this.DATA_OUT = Factory.getVarAlphanum(this.DATA_OUT$0, 0, 4, false, null, null, null, "DATA-OUT", false, false);
        this.MM_OUT = Factory.getVarDisplayAcu(this.DATA_OUT, 0, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false);
        this.YY_OUT = Factory.getVarDisplayAcu(this.DATA_OUT, 2, 2, false, null, null, null, "YY-OUT", false, 2, 0, false, false, false);
        this.DATA_DB_YYYYMMDD$0 = null;
        this.DATA_DB_YYYYMMDD = Factory.getVarAlphanum(this.DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false);
        this.DATA_COBOL_4M$0 = null;
        this.DATA_COBOL_4M = Factory.getVarAlphanum(this.DATA_COBOL_4M$0, 0, 4, false, null, null, null, "DATA-COBOL-4M", false, false);
        this.RETURN_CODE$0 = Factory.getMem(8);
        // RETURN-CODE is an 8-byte signed binary of 18 digits starting at zero; call returns it
        // when no GOBACK value is carried, and main turns it into the exit code.
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS$0 = Factory.getMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * The first pass checks versions; every pass pushes the current program on the active-call
     * stack and invokes call with the current arguments. A NewRunUnitException pops that entry and
     * loops with the program and arguments it carries. Any other outcome ends the process through
     * Factory.stopRun and System.exit.
     */
    public static void main(String[] args) {
        Object[] argv = args;
        ScreenUtility.getGuiFactory();
        VelteraCall mc = new EDBI_DT4MDBCB();
        Object[] gargs = ((EDBI_DT4MDBCB)mc)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstTime = true;
        while (true) {
            int retVal;
            try {
                if (firstTime) {
                    Version.checkVersion((VelteraClass)mc);
                }
                EDBI_DT4MDBCB._preload();
                mc = Factory.activeCallsPush(mc, argv);
                if (log != null) {
                    log.info("ENTER PROGRAM 'EDBI_DT4MDBCB' {");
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
                // A STOP RUN supplies its own exit code in place of the program's return value.
                retVal = see.getExitCode();
            }
            catch (Throwable t) {
                // Any other failure is logged with its stack trace when a current log exists,
                // shown in an error box, and ends the process with exit code 255.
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
                // Runs on every path, including the new-run-unit restart, so each ENTER line gets
                // a matching EXIT line.
                if (log != null) {
                    log.info("EXIT PROGRAM 'EDBI_DT4MDBCB' }");
                }
            }
            Factory.stopRun(retVal);
            System.exit(retVal);
            firstTime = false;
        }
    }

    /**
     * Version numbers this class reports through VelteraClass; Version.checkVersion receives this
     * object before main's first pass and at the start of every call.
     */
    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    public static final String[] $comp_flags$ = new String[]{"EDBI_DT4MDBCB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendorco-easydb/../vendorco-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendorco-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = new byte[]{118, 114, 115, 118, 115, 116, 115, 113, 115, 120, 118, 117, 118, 118, 118, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
    /**
     * Lets finalize run programFinalize at most once per instance.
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
    private NumericVar MM_OUT;
    private NumericVar YY_OUT;
    /**
     * Parameter fields: the constructor leaves their $0 arrays null, and call links the PicX views
     * to the caller's variables.
     */
    public byte[] DATA_DB_YYYYMMDD$0;
    public PicX DATA_DB_YYYYMMDD;
    public byte[] DATA_COBOL_4M$0;
    public PicX DATA_COBOL_4M;
    final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[]{-1});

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
     * Binds parameters by position, and the switch falls through. With two or more arguments,
     * DATA-COBOL-4M links to the second and DATA-DB-YYYYMMDD to the first; one argument links only
     * DATA-DB-YYYYMMDD, and null or an empty array links nothing. A GOBACK carrying a value
     * returns that value, otherwise RETURN_CODE is returned; other throwables propagate.
     */
    public Object call(Object[] cobolArgs) {
        Version.checkVersion(this);
        switch (cobolArgs == null ? 0 : cobolArgs.length) {
            default: {
                this.DATA_COBOL_4M.link((CobolVar)cobolArgs[1]);
            }
            case 1: {
                this.DATA_DB_YYYYMMDD.link((CobolVar)cobolArgs[0]);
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
     * Runs numbered paragraphs from 'from' onward, each case falling into the next unless
     * 'through' stops it. A GotoException restarts the loop at its paragraph number, and an
     * ExitSectionException or the end of the switch stops it; numbers other than 1 and 2 run
     * nothing.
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
     * Paragraph 1 is empty; returning 0 lets perform fall through into initSub.
     */
    private final int startSubroutine() throws GotoException {
        return 0;
    }

    /**
     * Paragraph 2: compares the first six bytes of DATA-DB-YYYYMMDD with the two sentinel
     * literals, and every branch writes four bytes into DATA-COBOL-4M at the caller's offset.
     */
    private final int initSub() throws GotoException {
        // 999912 becomes HIGH-VALUES
        if (Factory.cmp(this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6, HIGH_DATE_LITERAL.getMemory(), 0, HIGH_DATE_LITERAL.length()) == 0) {
            Factory.hvs(this.DATA_COBOL_4M.getMemory(), this.DATA_COBOL_4M.getOffset(), 4);
        } else {
            // The input is staged in DATA_IN before the START_DATE test so its year and month sit
            // at fixed positions.
            System.arraycopy(this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), this.DATA_IN.getMemory(), 0, 6);
            if (Factory.cmp(this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6, START_DATE_LITERAL.getMemory(), 0, START_DATE_LITERAL.length()) != 0) {
                // YYYYMM -> MMYY
                System.arraycopy(this.YY_IN.getMemory(), 2, this.YY_OUT.getMemory(), 2, 2);
                System.arraycopy(this.MM_IN.getMemory(), 4, this.MM_OUT.getMemory(), 0, 2);
                // Copies the assembled MMYY into the caller's field at that field's own offset.
                System.arraycopy(this.DATA_OUT.getMemory(), 0, this.DATA_COBOL_4M.getMemory(), this.DATA_COBOL_4M.getOffset(), 4);
            } else {
                // 000101 becomes all zeroes
                Factory.fl(this.DATA_COBOL_4M.getMemory(), this.DATA_COBOL_4M.getOffset(), (byte) 48, 4);
            }
        }
        // When another program called this one, GOBACK is thrown so call hands control back; in a
        // standalone run paragraph 2 ends normally and perform finishes.
        if (Factory.isCalled("EDBI_DT4MDBCB")) {
            throw GobackException.go;
        }
        return 0;
    }

    /**
     * Initial value given to RETURN-CODE in the constructor.
     */
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * Both sentinels are matched against the full six-byte input.
     */
    static final PicX START_DATE_LITERAL = Factory.getStrLiteral("000101");
    static final PicX HIGH_DATE_LITERAL = Factory.getStrLiteral("999912");
}
