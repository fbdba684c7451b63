/*
 * Converts an eight-character database date into the layout used by COBOL callers, or into a
 * marker value when the input equals one of the reserved dates. main runs the program standalone
 * through the runtime's active-call stack. call binds the caller's arguments to the input and
 * output fields and then runs the sections through perform. The reserved minimum, maximum and
 * invalid dates are read from a 34-byte block that the constructor requests by the name DATE_ENV,
 * the same name the other converter in this package uses. The conversion section ends by throwing
 * GobackException, and call catches it to return.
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
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8DDBCB implements VelteraCall ,VelteraClass {

    String[] gArgs;

    /**
     * Pass command line arguments
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory gfactory = Factory.get();
        gArgs = args;
        // The arguments are kept both on this instance and on the shared Factory instance's gArgs.
        gfactory.gArgs = args;
        // Returning null makes main pass null to call. call treats that as zero arguments, so
        // neither date field is bound in a standalone run.
        return null;
    }

    public static void main(String[] argv2) {
        Object[] argv = argv2;
        int ret = 0;

        ScreenUtility.setGuiFactory();

        VelteraCall call = new EDBI_DT8DDBCB();
        Object[] copyArgs = ((EDBI_DT8DDBCB)call)._setCommandLineArgs(argv2);
        Logger log_ = LoggerFactory.get(2);
        // The loop repeats only when a NewRunUnitException asks for a different program. The
        // current entry is popped and the new call and its arguments replace the old ones; every
        // other outcome reaches the break.
        for (;;) {
            try {
                call = Factory.activeCallsPush(call, argv);
                if (log_ != null) log_.info("ENTER PROGRAM 'EDBI_DT8DDBCB' {");

                // The CobolVar returned by call, RETURN_CODE unless a GOBACK value was set,
                // becomes the exit code.
                ret = ((CobolVar)call.call(copyArgs)).toint();
            } catch (NewRunUnitException nrue) {
                Factory.activeCallsPop();
                call = nrue.call;
                copyArgs = argv = nrue.argv;
                continue;
            } catch (StopRunException sre) {
                ret = sre.getExitCode();
            } catch (Throwable t) {
                Logger cl_ = LoggerFactory.getCurrLog();
                if (cl_ != null) {
                    StringWriter out = new StringWriter();
                    t.printStackTrace(new PrintWriter(out));
                    cl_.info(out.toString());
                }
                ErrorBox.show(t);
                ret = 255;
            } finally {
                if (log_ != null) log_.info("EXIT PROGRAM 'EDBI_DT8DDBCB' }");
            }
            break;
        }
        // The runtime receives the final code through stopRun before the JVM exits with the same
        // value.
        Factory.stopRun(ret);
        System.exit(ret);
    }

    public int velteraVersion() {
        return 1105;
    }

    public int velteraRequired() {
        return 1103;
    }

    /* compile flags */
    public static final String[] $comp_flags$ = { "EDBI_DT8DDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = {//
    118,114,118,115,115,121,115,118,115,113,118,116,118,118,115,114,114,124,115,121,115,121,115,121,115
    ,121,115,113,115,114,115,115,115,113,
114,124,115,121,115,121,115,121,115,121,115,113,
    115,114,115,115,115,113
    };

    /**
     * Constructor.
     */
    public EDBI_DT8DDBCB() {
        /* %%WORKING-STORAGE-INITIALIZATION-START%% */
        DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
        // DATE-ENV covers the whole 34-byte block. The three reserved dates below take eight bytes
        // each at offsets 0, 8 and 16, so bytes 24 to 33 have no name in this program.
        DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
        EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
        EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
        EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
        // The input and output are built over a null array and are bound to the caller's data by
        // link in call.
        DATE_DB_YYYYMMDD$0 = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
        DATE_COBOL_8D$0 = null;
        DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D$0, 0, 8, false, null, null, null, "DATE-COBOL-8D", false, false);
        RETURN_CODE_MEM = Factory.getMem(8);
        // RETURN-CODE is an 8-byte binary field of 18 digits, initialised from ZERO_NUM. call
        // returns it when the GOBACK carries no value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        /* %%WORKING-STORAGE-INITIALIZATION-END%% */
    }

    @Override
    public void finalize() {
    }

    public Object call(Object[] args) {
        Version.checkVersion(this);
        // The cases fall through. Two or more arguments bind args[1] to the output and then
        // args[0] to the input; exactly one binds only the input; none or null binds nothing.
        switch(args == null ? 0 : args.length) {
            case 0:
                break;
            default:
                DATE_COBOL_8D.link((CobolVar)args[1]);
            case 1:
                DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
        }
        try {
            // Section 1 runs, then section 2. The GOBACK thrown at the end of section 2 is not
            // caught by perform and arrives here.
            perform(1, 2);
        } catch (GobackException goe) {
            if (goe.getReturnValue() != null) { return goe.getReturnValue(); }
        }
        return RETURN_CODE;
    }

    // Runs the sections from fromSection through toSection, following GO TO jumps
    public void perform(int fromSection, int toSection) {
        int _lbl = fromSection;
        boolean _loop = true;
        while (_loop) {
            try {
                // Each case falls into the next, so starting at a section runs every later one
                // until toSection. The label a section returns is overwritten by that
                // fall-through, and only a GotoException's parNum restarts the switch at another
                // section.
                switch(_lbl) {
                    case 1:
                        _lbl = START_SUBROUTINE$$START_SUBROUTINE();
                        if (toSection == 1) { _loop = false; continue; }
                    case 2:
                        _lbl = INIT_SUB$$START_SUBROUTINE();
                        if (toSection == 2) { _loop = false; continue; }
                    default:
                        _loop = false; continue;

                }
            } catch (GotoException ge) {
                _lbl = ge.parNum;
            } catch(ExitSectionException ese) {
                // ExitSectionException ends the whole perform, not only the current section.
                _loop = false;
            }
        }
    }


    /**
     * Section 1 is empty, so a run starting at 1 goes straight into section 2.
     */
    private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
        return 0;
    }

    /**
     * The input is tested against the reserved dates in the order minimum, maximum, invalid.
     * Minimum and invalid both give all zeros, and maximum gives eight 0xFF bytes. Input matching
     * none of them is rearranged: characters 1-4 go to output positions 5-8, characters 5-6 to 3-4
     * and characters 7-8 to 1-2, so 12345678 becomes 78561234. Every path ends by throwing
     * GobackException.go.
     */
    private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
        /* %%DO-IF-START#1%% */
        /* DATE-DB-YYYYMMDD */
        /*EDBI-MIN-DATE */
        if (((DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE))
              == 0)) {
            /* DATE-COBOL-8D */
            /*ZERO */
            DATE_COBOL_8D.setAllZero();
        } else {
            /* %%DO-IF-START#2%% */
            /* DATE-DB-YYYYMMDD */
            /*EDBI-MAX-DATE */
            if (((DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE))
              == 0)) {
                /* DATE-COBOL-8D */
                /*HIGH-VALUE */
                Factory.hvs(DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset(), 8);
            } else {
                /* %%DO-IF-START#3%% */
                /* DATE-DB-YYYYMMDD */
                /*EDBI-INV-DATE */
                if (((DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE))
              == 0)) {
                    /* DATE-COBOL-8D */
                    /*ZERO */
                    DATE_COBOL_8D.setAllZero();
                } else {
                    /* %%DO-IF-START#4%% */
                    Factory.subMv(DATE_DB_YYYYMMDD, 1, 4, false, DATE_COBOL_8D, 5, 4, false);
                    /* %%DO-IF-END#4%% */
                    /* %%DO-IF-START#5%% */
                    Factory.subMv(DATE_DB_YYYYMMDD, 5, 2, false, DATE_COBOL_8D, 3, 2, false);
                    /* %%DO-IF-END#5%% */
                    /* %%DO-IF-START#6%% */
                    Factory.subMv(DATE_DB_YYYYMMDD, 7, 2, false, DATE_COBOL_8D, 1, 2, false);
                    /* %%DO-IF-END#6%% */
                }
                /* %%DO-IF-END#3%% */
            }
            /* %%DO-IF-END#2%% */
        }
        /* %%DO-IF-END#1%% */
        throw GobackException.go;
    }

    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

    private byte[] RETURN_CODE_MEM;

    private NumericVar RETURN_CODE;

    private byte[] TRANSACTION_STATUS_MEM;

    private PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    private byte[] DATE_ENV_MEM;

    private PicX DATE_ENV;

    private PicX EDBI_MIN_DATE;

    private PicX EDBI_MAX_DATE;

    private PicX EDBI_INV_DATE;


    /**
     * Input date in year-month-day order, bound to args[0] in call.
     */
    public byte[] DATE_DB_YYYYMMDD$0;

    public PicX DATE_DB_YYYYMMDD;

    /**
     * Output date, bound to args[1] in call and written only by section 2.
     */
    public byte[] DATE_COBOL_8D$0;

    public PicX DATE_COBOL_8D;

    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] { (byte)0xFF } );
}
