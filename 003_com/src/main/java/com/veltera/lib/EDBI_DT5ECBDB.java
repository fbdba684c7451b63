/*
 * Converts a five-character date, a day number followed by a two-digit year, into an
 * eight-character year-month-day value for the caller, kept within the bounds held in the shared
 * DATE_ENV area. main sets up a run unit and invokes call. call links the caller's two arguments
 * to DATE_COBOL_5E and DATE_DB_YYYYMMDD and then runs the paragraphs through perform(1,3).
 * INIT_SUB converts the date through the working fields and ends the call by throwing
 * GobackException, which call catches. CHECK_DATE tests an eight-digit date by converting it to a
 * day number and back.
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

public class EDBI_DT5ECBDB implements VelteraCall, VelteraClass {
    /**
     * Starts true so that finalize runs programFinalize at most once and then clears it.
     */
    private boolean atProgramEnd = true;

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;

    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    @SuppressWarnings("unused")
    private Throwable EXCEPTION_OBJECT;

    private byte[] DATE_ENV_MEM;
    private PicX DATE_ENV;
    private PicX EDBI_MIN_DATE;
    private PicX EDBI_MAX_DATE;
    private PicX EDBI_DATE_CUT;

    private byte[] DATE_CHECK_MEM;
    private NumericVar DATE_CHECK;
    private byte[] GREGORIAN_MEM;
    private NumericVar GREGORIAN;
    private byte[] DATE_OK_MEM;
    private NumericVar DATE_OK;
    private byte[] DATE_COBOL_7Y_MEM;
    private PicX DATE_COBOL_7Y;
    private PicX YYYY;
    @SuppressWarnings("unused")
    private PicX FILLER;
    private PicX DATE_RED;
    private PicX YY_1;
    private PicX DATE_5Y;
    private PicX YY;
    private NumericVar EEE;
    private byte[] DATE_WORK_MEM;
    private PicX DATE_WORK;
    private PicX YYYY_WORK;
    private PicX MM;
    private PicX DD;
    private NumericVar DATE_NUM;
    private byte[] DATE_COBOL_JULIAN_MEM;
    private NumericVar DATE_COBOL_JULIAN;
    public byte[] DATE_COBOL_5E$0;
    public PicX DATE_COBOL_5E;
    public PicX EEE$1;
    public PicX YY$1;
    public byte[] DATE_DB_YYYYMMDD$0;
    public PicX DATE_DB_YYYYMMDD;
    String[] gArgs;

    final LiteralAll ALL_LOW_VALUES = Factory.getAllLiteral(new byte[] { (byte)0 });

    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);

    final LiteralAll ALL_HIGH_VALUES = Factory.getAllLiteral(new byte[] { (byte)(255) });



    /**
     * Constructor of EDBI_DT5ECBDB.
     */
    public EDBI_DT5ECBDB() {
        // DATE_ENV is 34 bytes of shared memory looked up by the name DATE_ENV. EDBI-MIN-DATE
        // covers bytes 0–7, EDBI-MAX-DATE bytes 8–15 and EDBI-DATE-CUT bytes 32–33, and INIT_SUB
        // reads those fixed positions directly.
        DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
        DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
        EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
        EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
        EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
        DATE_CHECK_MEM = Factory.getMem(8);
        DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false, false);
        GREGORIAN_MEM = Factory.getMem(9);
        GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false, false);
        DATE_OK_MEM = Factory.getMem(1);
        DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false, false);
        DATE_COBOL_7Y_MEM = Factory.getMem(7);
        DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
        YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
        FILLER = Factory.getVarAlphanum(DATE_COBOL_7Y,4,3,false,null,null,null,null,false,false);
        DATE_RED = Factory.getVarAlphanum(DATE_COBOL_7Y,0,7,false,null,null,null,"DATE-RED",false,false);
        // DATE_RED overlays the same seven bytes as DATE-COBOL-7Y, so a century written into YY-1
        // becomes the first two characters of YYYY.
        DATE_RED.setAsRedefines();
        YY_1 = Factory.getVarAlphanum(DATE_RED,0,2,false,null,null,null,"YY-1",false,false);
        DATE_5Y = Factory.getVarAlphanum(DATE_RED,2,5,false,null,null,null,"DATE-5Y",false,false);
        YY = Factory.getVarAlphanum(DATE_5Y,2,2,false,null,null,null,"YY",false,false);
        EEE = Factory.getVarDisplayAcu(DATE_5Y,4,3,false,null,null,null,"EEE",false,3,0,false,false, false);
        DATE_WORK_MEM = Factory.getMem(8);
        DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
        YYYY_WORK = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
        // MM and DD are built with LITERAL_01, so DATE-WORK holds the year followed by 0101 once
        // INIT_SUB moves YYYY into it.
        MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);
        DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);
        DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false, false);
        // DATE_NUM reads the eight DATE-WORK characters as an eight-digit number, which is the
        // form integerOfDate takes.
        DATE_NUM.setAsRedefines();
        DATE_COBOL_JULIAN_MEM = Factory.getMem(8);
        DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false, false);
        // Both linkage items start with no memory of their own; call links them to the caller's
        // arguments before any paragraph runs.
        DATE_COBOL_5E$0 = null;
        DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E$0,0,5,false,null,null,null,"DATE-COBOL-5E",false,false);
        EEE$1 = Factory.getVarAlphanum(DATE_COBOL_5E,0,3,false,null,null,null,"EEE",false,false);
        YY$1 = Factory.getVarAlphanum(DATE_COBOL_5E,3,2,false,null,null,null,"YY",false,false);
        DATE_DB_YYYYMMDD$0 = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
        RETURN_CODE_MEM = Factory.getMem(8);
        // Eight-byte binary field starting at NUM_ZERO; call returns it when the GobackException
        // carries no return value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }

    /**
     * Returns null, so main's first pass calls the program with null arguments and call links
     * nothing.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory f = Factory.get();
        this.gArgs = args;
        f.gArgs = args;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Entry point of EDBI_DT5ECBDB.
     */
    public static void main(String[] args) {
        Object[] argv = args;
        ScreenUtility.getGuiFactory();
        VelteraCall pgm = new EDBI_DT5ECBDB();
        Object[] callArgs = ((EDBI_DT5ECBDB)pgm)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // The loop repeats only through continue after NewRunUnitException, which pops the active
        // call and swaps in the new program and its arguments. Every other path reaches
        // Factory.stopRun and System.exit with the return code.
        for (boolean firstRun = true;;firstRun = false) {
            int retcode;
            try {
                if (firstRun) {
                    // The version check runs only on the first pass, not for programs started by a
                    // new run unit.
                    Version.checkVersion((VelteraClass)pgm);
                }
                _preload();
                pgm = Factory.activeCallsPush(pgm,argv);
                if (log != null)
                    log.info("ENTER PROGRAM 'EDBI_DT5ECBDB' {");
                retcode = ((CobolVar)pgm.call(callArgs)).toint();
            } catch (NewRunUnitException t) {
                Factory.activeCallsPop();
                pgm = t.call;
                callArgs = argv = t.argv;
                continue;
            } catch (StopRunException t) {
                retcode = t.getExitCode();
            } catch (Throwable t) {
                // Any other throwable has its stack trace written to the current log when one
                // exists, is shown in an error box and ends the run with code 255.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    currLog.info(sw.toString());
                }
                ErrorBox.show(t);
                retcode = 255;
            } finally {
                if (log != null)
                    log.info("EXIT PROGRAM 'EDBI_DT5ECBDB' }");
            }
            Factory.stopRun(retcode);
            System.exit(retcode);
        }
    }

    /**
     * Returns the veltera version corresponding to this class file.
     * @return the version
     */
    public int velteraVersion() {
        return 1145;
    }

    /**
     * Returns the required veltera version.
     * @return the version
     */
    public int velteraRequired() {
        return 1142;
    }

    /**
     * The $comp_flags$ field contains the arguments passed to the compiler.
     */
    public final static String[] $comp_flags$ = {
        "EDBI_DT5ECBDB", 
        "-oe", 
        "-sysc", 
        "-b", 
        "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", 
        "-jc", 
        "-cghv", 
        "-g", 
        "-jj", 
    };

    private static byte[] $classUID$ = {118, 114, 115, 119, 115, 120, 115, 117, 115, 115, 115, 119, 115, 117, 115, 118,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};

    /**
     * Program finalization.
     */
    private void programFinalize() {
    }

    /**
     * Override finalize to invoke the programFinalize.
     */
    public void finalize() {
        // Guarded by atProgramEnd so that repeated finalization does not repeat programFinalize.
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Main body of EDBI_DT5ECBDB
     */
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        // Falls through on purpose: with two or more arguments, argv[1] is linked first and case 1
        // then links argv[0]. Arguments past the second are ignored.
        switch(argv == null ? 0 : argv.length) {
        case 0:
            break;
        default:
            DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
        case 1:
            DATE_COBOL_5E.link((CobolVar)argv[0]);
            break;
        }
        try {
            try {
                // Runs START_SUBROUTINE and falls into INIT_SUB, which always throws
                // GobackException. perform does not catch it, so control lands here instead of
                // reaching CHECK_DATE.
                perform(1,3);
            } catch(GobackException t) {
                // A non-null goback value is returned as is; otherwise execution continues to
                // return RETURN_CODE.
                if (t.getReturnValue() != null)
                    return t.getReturnValue();
            }
        } catch (Throwable t) {
            throw t;
        }
        return RETURN_CODE;
    }

    /**
     * Enters the switch at curPar, and each case falls into the next within one pass, stopping
     * once the paragraph numbered toPar has run. A number outside 1–3 hits default and ends the
     * loop. A GotoException restarts the switch at g.parNum, and an ExitSectionException ends the
     * loop.
     */
    public void perform(int fromPar, int toPar) {
        boolean running = true;
        int curPar = fromPar;
        while (running) {
            try {
                switch (curPar) {
                case 1: curPar = START_SUBROUTINE$$START_SUBROUTINE(); if (toPar == 1) { running = false; break; }
                case 2: curPar = INIT_SUB$$START_SUBROUTINE(); if (toPar == 2) { running = false; break; }
                case 3: curPar = CHECK_DATE$$START_SUBROUTINE(); if (toPar == 3) { running = false; break; }
                default: running = false; break;
                }
            } catch (GotoException g) {
                curPar = g.parNum;
            } catch (ExitSectionException e) {
                running = false;
            }
        }
    }

    /**********
     * PARAGRAPH: START_SUBROUTINE
     **********/
    private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
        return 0;
    }


    /**********
     * PARAGRAPH: INIT_SUB
     **********/
    private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
        // Input that is all low-values, zero or spaces is treated as empty and gets EDBI-MIN-DATE.
        if (!((DATE_COBOL_5E.compareTo(ALL_LOW_VALUES) == 0) || (DATE_COBOL_5E.compareTo(FIGURATIVE_ZERO) == 0) || (DATE_COBOL_5E.compareTo(FIGURATIVE_SPACE) == 0))) {
            if (DATE_COBOL_5E.compareTo(ALL_HIGH_VALUES) == 0) {
                // All high-values input gets the eight bytes at position 8 of the DATE_ENV memory,
                // the EDBI-MAX-DATE field.
                System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
            } else {
                // The first three characters of the argument are taken as the day number and the
                // last two as the year.
                EEE$1.moveTo(EEE);
                YY$1.moveTo(YY);
                // The two-byte comparison against EDBI-DATE-CUT picks the century: a result of
                // zero or more stores 19 in YY-1, and a negative result stores 20.
                if (Factory.cmp(DATE_5Y.getMemory(),2,EDBI_DATE_CUT.getMemory(),32,2) >= 0) {
                    CENTURY_19.moveTo(YY_1);
                } else {
                    CENTURY_20.moveTo(YY_1);
                }
                YYYY.moveTo(YYYY_WORK);
                // Day count of 1 January plus the day number minus one. For example, year 2024
                // with day 032 gives integerOfDate(20240101)+31, which dateOfInteger turns into
                // 20240201.
                Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
                DATE_COBOL_JULIAN.addToMe(EEE.tolong());
                DATE_COBOL_JULIAN.subFromMe(1L);
                Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
                // The result is kept within the bounds: below EDBI-MIN-DATE it becomes the
                // minimum, and above EDBI-MAX-DATE it becomes the maximum.
                if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
                    System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                } else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0) {
                    System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                }
            }
        } else {
            System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        }
        // Always leaves through GobackException, so every path through INIT_SUB ends the call
        // here.
        throw GobackException.go;
    }


    /**********
     * PARAGRAPH: CHECK_DATE
     **********/
    private final int CHECK_DATE$$START_SUBROUTINE() throws GotoException {
        // DATE-OK becomes 1 only when DATE-CHECK survives a round trip through a day number
        // unchanged. For example, 20240131 converts to a day count and back to 20240131, giving 1.
        // Otherwise DATE-OK stays 0.
        DATE_OK.setZero();
        Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
        if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue) == 0) {
            DATE_OK.set(1L);
        }
        return 0;
    }

    static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);

    static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L,2,0,false);

    static final PicX FIGURATIVE_SPACE = Factory.getFigurativeSpace();

    static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L,2,0,false);

    static final PicX LITERAL_01 = Factory.getStrLiteral("01");

}
