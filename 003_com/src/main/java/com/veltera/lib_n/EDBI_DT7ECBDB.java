/*
 * Turns a seven-character year-plus-day-of-year date from the caller into an eight-character
 * YYYYMMDD date, clamped between a minimum and a maximum held in a shared DATE_ENV block. main
 * runs the program standalone, loops only to follow a NewRunUnitException to another program, and
 * exits with the returned code. call is the entry for callers: it links the two parameters and
 * then runs perform over sections 1 to 3. perform dispatches to START_SUBROUTINE, INIT_SUB and
 * CHECK_DATE, and INIT_SUB ends the run by throwing GobackException, which call turns into its
 * result. Every working field lives in the 41-byte wsMem block laid out by the constructor, and
 * the parameter fields get memory only when call links them.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Implements VelteraCall so it can be invoked through call, and VelteraClass so it can be passed
 * to Version.checkVersion.
 */
public class EDBI_DT7ECBDB implements VelteraCall, VelteraClass  {
    String[] gArgs;
    /**
     * Keeps the arguments both here and in the Factory data, and returns null, so main's first
     * call receives no parameter list and call links nothing.
     */
    public Object[] _setCommandLineArgs(String args[]) {
        com.veltera.rts.FactoryData fdata = com.veltera.rts_n.Factory.get();
        gArgs = args;
        fdata.gArgs = args;
        return null;
    }
    
    public static void _preload() {
        Factory.preload();
    }

    public static void main(String args[]) {
        Object argv[] = args;
        int callType = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall velteraCall = new EDBI_DT7ECBDB();
        Object[] callArgv = ((EDBI_DT7ECBDB) velteraCall)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean checkVersion = true;
        int exit_status = -1;
        // The loop repeats only when a NewRunUnitException names another program to run; every
        // other outcome reaches the break after one pass.
        while (true) {
            try {
                if (checkVersion) {
                    Version.checkVersion((VelteraClass)velteraCall);
                }
                _preload();
                // The entry returned by activeCallsPush, not the original object, is the one
                // invoked.
                velteraCall = com.veltera.rts_n.Factory.activeCallsPush(velteraCall, argv);
                if (log != null)
                    log.info("ENTER PROGRAM 'EDBI_DT7ECBDB' {");
                CobolVar return_code = (CobolVar) velteraCall.call(callArgv);
                // The RETURN-CODE item returned by call becomes the process exit status; a value
                // of 4 gives exit status 4.
                exit_status = return_code.toint();
            } catch (NewRunUnitException nru) {
                // Pops the finished program before switching to the one carried by the exception,
                // and skips the version check for that program.
                com.veltera.rts_n.Factory.activeCallsPop();
                velteraCall = nru.call;
                callArgv = argv = nru.argv;
                checkVersion = false;
                continue;
            } catch (com.veltera.rts.StopRunException t_sre) {
                exit_status = t_sre.getExitCode();
            } catch (Throwable ex_) {
                Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
                if (currLog != null) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    ex_.printStackTrace(new java.io.PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                com.veltera.rts_n.ErrorBox.show(ex_);
                exit_status = 255;
            } finally {
                if (log != null) {
                    log.info("EXIT PROGRAM 'EDBI_DT7ECBDB' }");
                }
            }
            break;
        }
        // stopRun receives the status before the JVM exits with it.
        com.veltera.rts_n.Factory.stopRun(exit_status);
        System.exit(exit_status);
    }

    /**
     * Reports the version numbers this class exposes through VelteraClass; both main and call pass
     * this object to Version.checkVersion.
     */
    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    /**
     * Option strings with the program name first, kept as a public constant.
     */
    public static final String[] $comp_flags$ = new String[] {"EDBI_DT7ECBDB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
    private static byte[] $classUID$ = {118,114,118,113,118,117,118,117,118,117,115,120,115,121,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
    /**
     * Guards finalize so that programFinalize runs at most once per instance.
     */
    private boolean atProgramEnd = true;

    private NumericVar RETURN_CODE;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

    /**
     * The 41 bytes hold every working field: DATE-CHECK at 0-7, GREGORIAN at 8-16, DATE-OK at 17,
     * DATE-COBOL-7Y at 18-24, DATE-WORK at 25-32 and DATE-COBOL-JULIAN at 33-40.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(41);
    private PicX DATE_ENV;
    private PicX EDBI_MIN_DATE;
    private PicX EDBI_MAX_DATE;
    private NumericVar DATE_CHECK;
    private NumericVar GREGORIAN;
    private NumericVar DATE_OK;
    private PicX DATE_COBOL_7Y;
    private PicX DATE_COBOL_7Y_YYYY;
    private NumericVar DATE_COBOL_7Y_EEE;
    private PicX DATE_WORK;
    private PicX DATE_WORK_YYYY;
    private PicX MM;
    private PicX DD;
    private NumericVar DATE_NUM;
    private NumericVar DATE_COBOL_JULIAN;
    public Memory DATE_COBOL_7E_MEM;
    public PicX DATE_COBOL_7E;
    public NumericVar DATE_COBOL_7E_EEE;
    public PicX DATE_COBOL_7E_YYYY;
    public Memory DATE_DB_YYYYMMDD_MEM;
    public PicX DATE_DB_YYYYMMDD;

    /**
     * Figurative constants that INIT_SUB compares DATE-COBOL-7Y against: all 0x00 bytes, all zeros
     * and all 0xFF bytes.
     */
    final LiteralAll LOW_VALUES_LITERAL = Factory.getAllLiteral(new byte[] {0});
        final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
        final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral(new byte[] {-1});
    /**
     * Default constructor
     */
    public EDBI_DT7ECBDB() {
        // DATE_ENV comes from a named shared block of 34 bytes instead of wsMem; only its first 16
        // bytes are mapped here, with the minimum date at 0 and the maximum at 8.
        Memory mem_0 = Factory.getSharedMem("DATE_ENV", 34);
        DATE_ENV = Factory.getVarAlphanum(mem_0, 0, 34, true, null, null, null, "DATE-ENV", false, false);

        EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);

        EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);

        DATE_CHECK = Factory.getVarDisplayAcu(wsMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);

        GREGORIAN = Factory.getVarDisplayAcu(wsMem, 8, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);

        DATE_OK = Factory.getVarDisplayAcu(wsMem, 17, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);

        DATE_COBOL_7Y = Factory.getVarAlphanum(wsMem, 18, 7, false, null, null, null, "DATE-COBOL-7Y", false, false);

        // Subfield offsets under wsMem items are absolute wsMem positions, so YYYY sits at 18-21
        // and EEE at 22-24 inside DATE-COBOL-7Y.
        DATE_COBOL_7Y_YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 18, 4, false, null, null, null, "YYYY", false, false);

        DATE_COBOL_7Y_EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 22, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);

        DATE_WORK = Factory.getVarAlphanum(wsMem, 25, 8, false, null, null, null, "DATE-WORK", false, false);

        DATE_WORK_YYYY = Factory.getVarAlphanum(DATE_WORK, 25, 4, false, null, null, null, "YYYY", false, false);

        // MM and DD start as 01, so once a year is moved into DATE-WORK it reads YYYY0101, for
        // example 20240101.
        MM = Factory.getVarAlphanum(DATE_WORK, 29, 2, false, VALUE_01, null, null, "MM", false, false);

        DD = Factory.getVarAlphanum(DATE_WORK, 31, 2, false, VALUE_01, null, null, "DD", false, false);

        // DATE-NUM redefines the same 8 bytes as a number so that the work date can be passed to
        // integerOfDate.
        DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 25, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
        DATE_NUM.setAsRedefines();

        DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(wsMem, 33, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false);

        // linkage items: memory is attached by link() in call()
        DATE_COBOL_7E_MEM = null;
        DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7E", false, false);

        // The parameter holds day-of-year first (EEE at 0-2, YYYY at 3-6), the reverse of
        // DATE-COBOL-7Y.
        DATE_COBOL_7E_EEE = Factory.getVarDisplayAcu(DATE_COBOL_7E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);

        DATE_COBOL_7E_YYYY = Factory.getVarAlphanum(DATE_COBOL_7E, 3, 4, false, null, null, null, "YYYY", false, false);

        DATE_DB_YYYYMMDD_MEM = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);

        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN-CODE is an 8-byte binary of 18 digits that starts at zero; call returns it unless
        // a GobackException carries its own value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

    } // constructor end

    private void programFinalize() {

    }

    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    private Memory RETURN_CODE_MEM;

    private Memory TRANSACTION_STATUS_MEM;


    /**
     * Calls getMemory on each top-level item and each parameter, discarding the results;
     * subordinate fields are not listed because they lie inside these blocks.
     */
    public void syncMemory() {
        DATE_ENV.getMemory();
        DATE_CHECK.getMemory();
        GREGORIAN.getMemory();
        DATE_OK.getMemory();
        DATE_COBOL_7Y.getMemory();
        DATE_WORK.getMemory();
        DATE_NUM.getMemory();
        DATE_COBOL_JULIAN.getMemory();
        DATE_COBOL_7E.getMemory();
        DATE_DB_YYYYMMDD.getMemory();
    }

    /**
     * The call entry method.
     */
    public Object call(Object argv[]) {
        Version.checkVersion(this);
        // The switch falls through: two or more arguments link the second to DATE-DB-YYYYMMDD and
        // then the first to DATE-COBOL-7E, one argument links only the first, and none links
        // nothing.
        switch (argv == null?0:argv.length) {
            case 0:
            break;
            default:
                DATE_DB_YYYYMMDD.link((CobolVar) argv[1]);
            case 1:
                DATE_COBOL_7E.link((CobolVar) argv[0]);
        }

        int section = 1, nextSect = 3;
        try {
            // Runs sections 1 through 3; INIT_SUB leaves by a GobackException, which is caught
            // here.
            perform(section, nextSect);
        } catch (GobackException e) {
            // A GobackException without a return value falls through to returning RETURN-CODE.
            if (e.getReturnValue() != null)
                return e.getReturnValue();
        }
        return RETURN_CODE;
    }

    public void perform(int from, int through) {
        int nextPar;
        boolean more = true;
        while (more) {
            try {
                // Cases fall through so one perform covers every section from the start section to
                // through; a GotoException restarts the loop at the target section.
                switch (from) {
                    case 1:
                        nextPar = START_SUBROUTINE();
                        if (through == 1)
                            break;
                        from = 2;
                        nextPar = 0;
                    case 2:
                        nextPar = INIT_SUB();
                        if (through == 2)
                            break;
                        from = 3;
                        nextPar = 0;
                    case 3:
                        nextPar = CHECK_DATE();
                        if (through == 3)
                            break;
                    break;
                }
                more = false;
            } catch (GotoException e) {
                // Restarts the switch at the section number that the jump names.
                from = e.parNum;
            } catch (ExitSectionException e) {
                more = false;
            }
        }
    }

    /**
     * Section 1 does nothing and returns 0, so control falls into INIT_SUB.
     */
    private final int START_SUBROUTINE() throws GotoException {
        return 0;
    }

    private final int INIT_SUB() throws GotoException {
        // Reorders the parameter into DATE-COBOL-7Y: the day-of-year is zero-filled into EEE and
        // the year is copied into YYYY.
        DATE_COBOL_7E_EEE.moveToZeroFill(DATE_COBOL_7Y_EEE);
        DATE_COBOL_7E_YYYY.moveTo(DATE_COBOL_7Y_YYYY);

        // An empty date (all low-values, zeros or spaces) yields the minimum date from DATE_ENV,
        // and all high-values yields the maximum at offset 8.
        if (DATE_COBOL_7Y.compareTo(LOW_VALUES_LITERAL) == 0 
                   || DATE_COBOL_7Y.compareTo(ZERO_FIGURATIVE) == 0 
                   || DATE_COBOL_7Y.compareTo(SPACE_LITERAL) == 0) {
            EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
        } else 
        if (DATE_COBOL_7Y.compareTo(HIGH_VALUES_LITERAL) == 0) {
            EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
        } else {
            // year + day-of-year -> YYYYMMDD via Jan 1st of that year
            DATE_COBOL_7Y_YYYY.moveTo(DATE_WORK_YYYY);
            // Worked case: year 2024 with day 060 gives DATE-NUM 20240101, and that integer date
            // plus 60 minus 1 converts back to 20240229, because January has 31 days and February
            // 2024 has 29.
            Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN); 
            DATE_COBOL_JULIAN.addToMe(DATE_COBOL_7E_EEE.tolong());
            DATE_COBOL_JULIAN.subFromMe(1L);      
            Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);   

            // The 8 bytes are compared directly, which orders correctly because YYYYMMDD digits
            // sort as dates; a result below the minimum is replaced by the minimum, and one above
            // the maximum by the maximum.
            if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
                EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset() , 8);
            } else 
            if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
                EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
            }
        }
        // Ends the whole perform, and the exception unwinds through perform to call.
        throw GobackException.go;
    }

    private final int CHECK_DATE() throws GotoException {
        // Validates DATE-CHECK by converting it to an integer date and back; only a value that
        // comes back unchanged sets DATE-OK to 1, otherwise it stays 0.
        DATE_OK.setZero();
        Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
        if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) {
            DATE_OK.set(1L);
        }
        return 0;
    }

    /**
     * Shared literals: zero as the initial value of RETURN-CODE, spaces for the empty-date test,
     * and 01 as the initial MM and DD.
     */
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX SPACE_LITERAL = Factory.getFigurativeSpace();
    static final PicX VALUE_01 = Factory.getStrLiteral("01");
}
