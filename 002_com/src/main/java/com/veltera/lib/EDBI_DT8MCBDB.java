/*
 * Converts an eight-character COBOL date into the database's year-month-day layout, checks that it
 * is a real date, and keeps the result between the reserved minimum and maximum dates. call binds
 * args[0] to the input and args[1] to the output, then perform runs the sections. Section 2 calls
 * the validation section directly and finishes by throwing GobackException, which call catches.
 * The reserved dates come from the 34-byte block that the constructor requests by the name
 * DATE_ENV, the same name the other converter in this package uses. main runs the program
 * standalone and turns its result into the process exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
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

public class EDBI_DT8MCBDB implements VelteraCall ,VelteraClass {

    String[] gArgs;

    /**
     * Pass command line arguments
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory gfactory = Factory.get();
        gArgs = args;
        gfactory.gArgs = args;
        // Returning null makes main pass null to call, so a standalone run binds neither date
        // field.
        return null;
    }

    public static void main(String[] argv2) {
        Object[] argv = argv2;
        int ret = 0;

        ScreenUtility.setGuiFactory();

        VelteraCall call = new EDBI_DT8MCBDB();
        Object[] copyArgs = ((EDBI_DT8MCBDB)call)._setCommandLineArgs(argv2);
        Logger log_ = LoggerFactory.get(2);
        // The loop repeats only when a NewRunUnitException replaces the program and its arguments
        // after popping the current entry; every other outcome reaches the break.
        for (;;) {
            try {
                call = Factory.activeCallsPush(call, argv);
                if (log_ != null) log_.info("ENTER PROGRAM 'EDBI_DT8MCBDB' {");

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
                if (log_ != null) log_.info("EXIT PROGRAM 'EDBI_DT8MCBDB' }");
            }
            break;
        }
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
    public static final String[] $comp_flags$ = { "EDBI_DT8MCBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = {//
    118,114,118,116,115,113,115,116,115,119,118,116,115,115,118,114,114,124,115,121,115,121,115,121,115
    ,121,115,113,115,114,115,115,115,113,
114,124,115,121,115,121,115,121,115,121,115,113,
    115,114,115,115,115,113
    };

    /**
     * Constructor.
     */
    public EDBI_DT8MCBDB() {
        /* %%WORKING-STORAGE-INITIALIZATION-START%% */
        DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
        // The reserved dates sit at offsets 0, 8 and 16 of this shared block. Section 2 copies
        // them by those same fixed offsets.
        DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
        EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
        EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
        EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
        // DATE-CHECK is an unsigned eight-digit display number. It holds the rearranged candidate
        // date that CHECK_DATE tests.
        DATE_CHECK_MEM = Factory.getMem(8);
        DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
        // GREGORIAN is nine digits wide and receives the day number computed from DATE-CHECK.
        GREGORIAN_MEM = Factory.getMem(9);
        GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
        // DATE-OK is a one-digit flag that CHECK_DATE sets to 1 only for a date that survives the
        // round trip.
        DATE_OK_MEM = Factory.getMem(1);
        DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
        // The input and output are built over a null array and are bound to the caller's data by
        // link in call.
        DATE_COBOL_8M$0 = null;
        DATE_COBOL_8M = Factory.getVarAlphanum(DATE_COBOL_8M$0, 0, 8, false, null, null, null, "DATE-COBOL-8M", false, false);
        DATE_DB_YYYYMMDD$0 = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
        RETURN_CODE_MEM = Factory.getMem(8);
        // RETURN-CODE is an 8-byte, 18-digit binary field starting at ZERO_NUM. call returns it
        // when the GOBACK carries no value.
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
        // args[0] to the input; a single argument binds only the input; none or null binds
        // nothing.
        switch(args == null ? 0 : args.length) {
            case 0:
                break;
            default:
                DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
            case 1:
                DATE_COBOL_8M.link((CobolVar)args[0]);
        }
        try {
            // Sections 1 to 3 are requested, but section 2 always ends by throwing GOBACK, so
            // section 3 is never reached by fall-through here. It runs only through the direct
            // call inside section 2.
            perform(1, 3);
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
                // Each case falls into the next until toSection is reached. The label a section
                // returns is overwritten by the fall-through, so a jump happens only when a
                // GotoException's parNum restarts the switch.
                switch(_lbl) {
                    case 1:
                        _lbl = START_SUBROUTINE$$START_SUBROUTINE();
                        if (toSection == 1) { _loop = false; continue; }
                    case 2:
                        _lbl = INIT_SUB$$START_SUBROUTINE();
                        if (toSection == 2) { _loop = false; continue; }
                    case 3:
                        _lbl = CHECK_DATE$$START_SUBROUTINE();
                        if (toSection == 3) { _loop = false; continue; }
                    default:
                        _loop = false; continue;

                }
            } catch (GotoException ge) {
                _lbl = ge.parNum;
            } catch(ExitSectionException ese) {
                // ExitSectionException stops the whole perform, not just one section.
                _loop = false;
            }
        }
    }


    /**
     * Section 1 is empty and lets execution fall into section 2.
     */
    private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
        return 0;
    }

    /**
     * Input equal to low-values, zeros or spaces becomes the minimum date, and all high-values
     * becomes the maximum. Any other input is reordered into DATE-CHECK as its characters 5-8,
     * then 1-2, then 3-4, so 12345678 becomes 56781234. A candidate that passes the check is moved
     * to the output; otherwise the reserved invalid date is copied there. Either result is then
     * compared over its eight bytes with the minimum and the maximum and replaced by the bound it
     * falls outside, so a reserved invalid date outside that range is replaced as well.
     */
    private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
        /* %%DO-IF-START#1%% */
        /* DATE-COBOL-8M */
        /*LOW-VALUE */
        /* OR DATE-COBOL-8M */
        /*ZEROES */
        /* OR DATE-COBOL-8M */
        /*SPACES */
        if (((DATE_COBOL_8M.compareTo(LOW_VALUES))
              != 0) && ((DATE_COBOL_8M.compareTo(FIGURATIVE_ZERO))
              != 0) && ((DATE_COBOL_8M.compareTo(SPACES))
              != 0)) {
            /* DATE-COBOL-8M */
            /*HIGH-VALUE */
            if (((DATE_COBOL_8M.compareTo(HIGH_VALUES))
              == 0)) {
                /* EDBI-MAX-DATE */
                /*TO DATE-DB-YYYYMMDD */
                System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
            } else {
                // 1 - determine whether supplied date is valid
                /* DATE-COBOL-8M(1:2) */
                /*TO DATE-CHECK(5:2) */
                DATE_COBOL_8M.sub(1, 2).moveTo(DATE_CHECK.sub(5, 2));
                /* DATE-COBOL-8M(3:2) */
                /*TO DATE-CHECK(7:2) */
                DATE_COBOL_8M.sub(3, 2).moveTo(DATE_CHECK.sub(7, 2));
                /* DATE-COBOL-8M(5:4) */
                /*TO DATE-CHECK(1:4) */
                DATE_COBOL_8M.sub(5, 4).moveTo(DATE_CHECK.sub(1, 4));
                // The three substring moves above fill all eight positions of DATE-CHECK, so
                // nothing from an earlier call remains. This direct call ignores the returned
                // label and comes back here with DATE-OK set for the test that follows.
                CHECK_DATE$$START_SUBROUTINE();
                /* %%DO-IF-START#6%% */
                /* 2 - a valid date can be coded directly in EasyDB format */
                if (((DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue))) {
                    /* DATE-CHECK */
                    /*TO DATE-DB-YYYYMMDD */
                    DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
                } else {
                    /* %%DO-IF-START#7%% */
                    /* EDBI-INV-DATE */
                    /*TO DATE-DB-YYYYMMDD */
                    System.arraycopy(EDBI_INV_DATE.getMemory(), 16, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                    /* %%DO-IF-END#7%% */
                }
                /* %%DO-IF-END#6%% */
                /* DATE-DB-YYYYMMDD */
                /*LESS EDBI-MIN-DATE */
                if ((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0)) {
                    // assign minimum date allowed
                    /* EDBI-MIN-DATE */
                    /*TO DATE-DB-YYYYMMDD */
                    System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                } else {
                    /* %%DO-IF-START#9%% */
                    /* DATE-DB-YYYYMMDD */
                    /*GREATER EDBI-MAX-DATE */
                    if ((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0)) {
                        /* EDBI-MAX-DATE */
                        /*TO DATE-DB-YYYYMMDD */
                        System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                        /* %%DO-IF-END#9%% */
                    }
                }
            }
            //-------------------------------------------------------------------------------//
            // low value, zero, space: assign minimum
            //-------------------------------------------------------------------------------// 
        } else {
            // ===> Data is low value, zero or space: it is assigned MIN DATE
            /* EDBI-MIN-DATE */
            /*TO DATE-DB-YYYYMMDD */
            System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
        }
        /* %%DO-IF-END#1%% */
        throw GobackException.go;
    }

    /**
     * The check converts DATE-CHECK to a day number with INTEGER-OF-DATE and converts that back
     * with DATE-OF-INTEGER. DATE-OK becomes 1 only when the round trip reproduces the same eight
     * digits. It is cleared first because it is an instance field and would otherwise keep the
     * result of the previous call on the same instance.
     */
    private final int CHECK_DATE$$START_SUBROUTINE() throws GotoException {
        /* INITIALIZE */
        /*DATE-OK */
        DATE_OK.setZero();
        /* INTEGER-OF-DATE(DATE-CHECK) */
        /*TO GREGORIAN */
        Functions.integerOfDate(DATE_CHECK.num(), false).moveTo(GREGORIAN);
        /* DATE-OF-INTEGER(GREGORIAN) */
        /*= DATE-CHECK */
        if (((Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.num()))
              == 0)) {
            /* DATE-OK */
            DATE_OK.set(1L);
        }
        return 0;
    }

    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

    /**
     * Section 2 compares DATE-OK with this literal by unscaled value.
     */
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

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


    private byte[] DATE_CHECK_MEM;

    private NumericVar DATE_CHECK;

    private byte[] GREGORIAN_MEM;

    private NumericVar GREGORIAN;

    private byte[] DATE_OK_MEM;

    private NumericVar DATE_OK;

    /**
     * Input date, bound to args[0] in call and only read.
     */
    public byte[] DATE_COBOL_8M$0;

    public PicX DATE_COBOL_8M;

    /**
     * Output date, bound to args[1] in call and written on every path through section 2.
     */
    public byte[] DATE_DB_YYYYMMDD$0;

    public PicX DATE_DB_YYYYMMDD;

    /**
     * Section 2 compares the input with these figurative constants: all 0x00, all zeros, all 0xFF
     * and spaces. Only input matching none of them goes on to validation.
     */
    final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] { (byte)0x0 } );
    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] { (byte)0xFF } );
    static final PicX SPACES = Factory.getFigurativeSpace();
}
