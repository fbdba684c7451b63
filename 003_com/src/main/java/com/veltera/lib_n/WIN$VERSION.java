/*
 * WIN$VERSION fills a four-byte record supplied by the caller with the operating system's major
 * and minor version, a platform code and a word-size code. call() links the first argument to
 * WINVERSION_DATA and runs perform(1, 2), which enters MAIN. MAIN first runs CONTROLLA_AMBIENTE,
 * which ends the program early in two cases: it zeroes all four fields when the system-info OS
 * name is not one of the listed Windows names, and it returns without writing when the argument
 * count or the size of argument 1 is too small. Otherwise MAIN derives the fields from Java system
 * properties and leaves through a GobackException, which call() catches before it finalizes and
 * returns RETURN_CODE. main() runs the same program as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Called program WIN$VERSION
 */
public class WIN$VERSION implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Command-line arguments stored by _setCommandLineArgs; the same array is also handed to the
     * shared FactoryData.
     */
    String[] gArgs;
    public static final String[] $comp_flags$ = { "WIN$VERSION", "-m1", "-oe",
            "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
            "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

    private static byte $classUID$[] = { 's', 't', 'v', 'q', 'v', 'u', 'v', 'u',
            'v', 's', 'v', 'r', 'v', 't', 's', 'p', 'r', '|', 's', 'y', 's',
            'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q',
            'r', '|', 's', 'q', 's', 'y', 's', 'w', 's', 'p', 's', 'p', 's',
            'q', 's', 'p', 's', 'q' };

    /**
     * Guards finalize() so that programFinalize runs only while this flag is still true.
     */
    private boolean atProgramEnd = true;

    /**
     * Working storage of 252 bytes, laid out so that the last fixed item, PARAM_SIZE at offset 247
     * with length 5, ends exactly at byte 252.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(252);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68,
            false, null, null /*VOID*/, null, "SYSTEM-INFORMATION", false,
            false);
    /**
     * Ten-byte OS-name field inside SYSTEM_INFORMATION; it is the only part of the system info
     * that is tested, and every name literal below is at most ten characters long to fit it.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
            SYSTEM_INFORMATION, 120, 10, false, null, null /*VOID*/, null,
            "OPERATING-SYSTEM", false, false);
    /**
     * WORDSIZE, OS_VERSION, MAJOR and MINOR are any-length items and do not use the fixed bytes of
     * wsMem; they hold the property strings and the UNSTRING results.
     */
    private PicX WORDSIZE = Factory.getVarXAnyLength(wsMem, 244, 0, false,
            null, null /*VOID*/, null, "WORDSIZE", false, false);
    private PicX OS_VERSION = Factory.getVarXAnyLength(wsMem, 244, 0, false,
            null, null /*VOID*/, null, "OS-VERSION", false, false);
    private PicX MAJOR = Factory.getVarXAnyLength(wsMem, 244, 0, false, null,
            null /*VOID*/, null, "MAJOR", false, false);
    private PicX MINOR = Factory.getVarXAnyLength(wsMem, 244, 0, false, null,
            null /*VOID*/, null, "MINOR", false, false);
    /**
     * Starts at 0; CONTROLLA_AMBIENTE sets it to 1 and clears it again when either parameter check
     * fails.
     */
    private NumericVar PARA_OK = Factory.getVarDisplayAcu(wsMem, 244, 1, false,
            WIN$VERSION.NUM_0, null /*VOID*/, null, "PARA-OK", false, 1, 0,
            false, false, false);
    /**
     * Receives the argument count from c$narg, which is passed by reference.
     */
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem, 245, 2,
            false, null, null /*VOID*/, null, "NUM-PARA", false, 2, 0, false,
            false, false);
    /**
     * Receives the size of argument 1 from c$paramsize; a value below 4 means the four-byte record
     * cannot be filled.
     */
    private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 247, 5,
            false, null, null /*VOID*/, null, "PARAM-SIZE", false, 5, 0, false,
            false, false);
    public Memory WINVERSION_DATA$0 = null;
    /**
     * Caller's four-byte record; its memory starts as null and call() attaches it to the first
     * argument through link().
     */
    public PicX WINVERSION_DATA = Factory.getVarAlphanum(WINVERSION_DATA$0,
            0, 4, false, null, null /*VOID*/, null, "WINVERSION-DATA", false,
            false);
    /**
     * Each of the four fields is a one-byte COMP-X item at offsets 0 to 3 of WINVERSION_DATA, so
     * each one holds a single unsigned byte.
     */
    public NumericVar WIN_MAJOR_VERSION = Factory.getVarCompX(
            WINVERSION_DATA, 0, 1, false, null, null /*VOID*/, null,
            "WIN-MAJOR-VERSION", false, 2, 0, false, false, false);
    public NumericVar WIN_MINOR_VERSION = Factory.getVarCompX(
            WINVERSION_DATA, 1, 1, false, null, null /*VOID*/, null,
            "WIN-MINOR-VERSION", false, 2, 0, false, false, false);
    public NumericVar WIN_PLATFORM = Factory.getVarCompX(WINVERSION_DATA, 2,
            1, false, null, null /*VOID*/, null, "WIN-PLATFORM", false, 2, 0,
            false, false, false);
    public NumericVar WIN_WORDSIZE = Factory.getVarCompX(WINVERSION_DATA, 3,
            1, false, null, null /*VOID*/, null, "WIN-WORDSIZE", false, 2, 0,
            false, false, false);

    /**
     * RETURN-CODE and TRANSACTION-STATUS special registers
     */
    private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    /**
     * Eight-byte signed binary RETURN-CODE with 18 digits; it gets the result of the c$narg call
     * and is what call() returns when the program ends without a GOBACK value.
     */
    private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,
            8, false, WIN$VERSION.NUM_0, null /*VOID*/, null, "RETURN-CODE",
            false, 18, 0, true, false, false);
    private Memory TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
            TRANSACTION_STATUS$0, 0, 2, false, null, null /*VOID*/, null,
            "TRANSACTION-STATUS", false, false);
    private java.lang.Throwable EXCEPTION_OBJECT = null;

    /**
     * String and numeric literals
     */
    static final PicX STR_WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    static final PicX STR_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX STR_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX STR_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX STR_16 = Factory.getStrLiteral("16");
    static final PicX STR_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX STR_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX STR_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX STR_32 = Factory.getStrLiteral("32");
    static final PicX STR_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final PicX STR_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX STR_64 = Factory.getStrLiteral("64");
    static final PicX STR_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final NumericVar NUM_4 = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX STR_DOT = Factory.getStrLiteral(".");
    static final PicX STR_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
    static final PicX STR_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    static final PicX STR_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX STR_WINDOWS_XP = Factory.getStrLiteral("Windows XP");

    /**
     * Returns null, so main() passes a null argument array to call() and WINVERSION_DATA stays
     * unlinked on that path.
     */
    public Object[] _setCommandLineArgs(String[] gArgs) {
        FactoryData factoryData = Factory.get();
        this.gArgs = gArgs;
        factoryData.gArgs = gArgs;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /*****************************************************************************
     * Entry Point
     */
    public static void main(String[] args) {
        Object[] previousArgs = args;
        // Obtains the GUI factory before the program runs, as WIN$PLAYSOUND also does, so it is
        // available to code that shows errors.
        ScreenUtility.getGuiFactory();
        VelteraCall obj = null;
        boolean first = true;
        obj = new WIN$VERSION();
        Object[] callArgs = ((WIN$VERSION) obj)._setCommandLineArgs(args);
        int retCode = 0;
        // The logger may be null; every trace line below checks for null first.
        Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // The loop repeats only when a NewRunUnitException replaces the program; every other
        // outcome reaches the break.
        do {
            try {
                if (first) {
                    // The version check runs only for this class, not for a program that a new run
                    // unit brings in.
                    Version.checkVersion((VelteraClass) obj);
                }
                WIN$VERSION._preload();
                // Registers the program on the active-call stack and continues with the object
                // that the runtime returns.
                obj = Factory.activeCallsPush(obj, previousArgs);
                if (l != null)
                    l.info("ENTER PROGRAM 'WIN$VERSION' {");
                retCode = ((CobolVar) obj.call(callArgs)).toint();
            } catch (NewRunUnitException e) {
                // Pops the finished entry before switching to the program and arguments carried by
                // the exception.
                Factory.activeCallsPop();
                obj = e.call;
                previousArgs = e.argv;
                callArgs = previousArgs;
                first = false;
                continue;
            } catch (StopRunException sre) {
                retCode = sre.getExitCode();
            } catch (Throwable t) {
                // For any other failure, the stack trace is written to the current log when one
                // exists, an error box is shown, and the exit code is set to 255.
                Logger lg = LoggerFactory.getCurrLog();
                if (lg != null) {
                    StringWriter sw = new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    lg.info(sw.toString());
                }
                ErrorBox.show(t);
                retCode = 255;
            } finally {
                if (l != null)
                    l.info("EXIT PROGRAM 'WIN$VERSION' }");
            }
            break;
        } while (true);
        // The runtime's stop-run processing runs before the JVM exits with the same code.
        Factory.stopRun(retCode);
        System.exit(retCode);
    }

    /*
     * Runtime version this class was compiled with
     */
    public int velteraVersion() {
        // The runtime compares this value and velteraRequired() when checkVersion runs, so the
        // pair must stay consistent with each other.
        return 1145;
    }

    /*
     * Minimum runtime version required to load this class
     */
    public int velteraRequired() {
        // velteraVersion reports 1145 and this method reports 1142; checkVersion in main() and
        // call() uses this pair.
        return 1142;
    }

    private void programFinalize() {
    }

    /**
     * atProgramEnd is never set back to true in this class, so programFinalize runs at most once
     * for each instance, even when call() is invoked again.
     */
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Calls getMemory on each working-storage item and on the linked record, and discards the
     * results.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        WORDSIZE.getMemory();
        OS_VERSION.getMemory();
        MAJOR.getMemory();
        MINOR.getMemory();
        PARA_OK.getMemory();
        NUM_PARA.getMemory();
        PARAM_SIZE.getMemory();
        WINVERSION_DATA.getMemory();
    }

    public Object call(Object[] ___PARMS) {
        // The version is checked on every call, not only when the program is launched through
        // main().
        Version.checkVersion(this);
        int ___PARMS_LEN = (___PARMS == null) ? 0 : ___PARMS.length;
        // Zero arguments leave the record unlinked; with one or more, only the first argument is
        // linked and the rest are ignored.
        switch (___PARMS_LEN) {
        case 0:
            break;
        default:
            WINVERSION_DATA.link(((CobolVar) (___PARMS[0])));
        }
        try {
            // Runs from paragraph 1 (MAIN) through paragraph 2 (CONTROLLA_AMBIENTE); the normal
            // way out of either paragraph is a GobackException, which is caught here.
            perform(1, 2);
        } catch (GobackException ge) {
            // A GOBACK that carries a value returns that value; otherwise control falls through to
            // return RETURN_CODE.
            if (ge.getReturnValue() != null)
                return ge.getReturnValue();
        } finally {
            // The finally block runs finalize even when the GOBACK returns early.
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Paragraph dispatcher in which the switch cases fall through, so perform(1, 2) runs MAIN and
     * then CONTROLLA_AMBIENTE unless toPar stops it; since MAIN always ends by throwing, the
     * fall-through to case 2 is not reached from MAIN.
     */
    public void perform(int fromPar, int toPar) {
        boolean flag = true;
        while (flag) {
            flag = false;
            try {
                switch (fromPar) {
                case 1:
                    fromPar = MAIN();
                    if (toPar == 1)
                        break;
                case 2:
                    fromPar = CONTROLLA_AMBIENTE();
                    if (toPar == 2)
                        break;
                }
            } catch (GotoException ge) {
                // A GotoException restarts the loop at the paragraph number it carries.
                fromPar = ge.parNum;
                flag = true;
            }
            catch (ExitSectionException ese) {
            }
        }
    }

    /**
     * Section 'MAIN'
     */
    private final int MAIN() throws GotoException {
        // PERFORM CONTROLLA-AMBIENTE
        CONTROLLA_AMBIENTE();
        // MOVE System.getProperty ("os.version") TO OS-VERSION
        OS_VERSION.set(System.getProperty("os.version"));
        // Splits the version string at the first dots into MAJOR and MINOR; for example,
        // "6.1.7601" gives "6" and "1" and drops the rest, and moveConv then stores 6 and 1 in the
        // one-byte fields.
        OS_VERSION.unstringByte(new CobolVar[] { STR_DOT },
                new boolean[] { false }, new CobolVar[] { MAJOR, MINOR },
                new CobolVar[] { null, null }, new NumericVar[] { null, null },
                null, null, false);
        // MOVE MAJOR TO WIN-MAJOR-VERSION
        MAJOR.moveConv(WIN_MAJOR_VERSION);
        // MOVE MINOR TO WIN-MINOR-VERSION
        MINOR.moveConv(WIN_MINOR_VERSION);
        // MOVE 3 TO WIN-PLATFORM -- Java
        WIN_PLATFORM.set(3L);
        // MOVE System.getProperty ("sun.arch.data.model") TO
        // WORDSIZE
        WORDSIZE.set(System.getProperty("sun.arch.data.model"));
        // EVALUATE WORDSIZE
        if (WORDSIZE.compareTo(WIN$VERSION.STR_16) == 0) {
            // WHEN 16
            // MOVE 1 TO WIN-WORDSIZE -- PROCESSOR 16 BIT
            WIN_WORDSIZE.set(1L);
        } else if (WORDSIZE.compareTo(WIN$VERSION.STR_32) == 0) {
            // WHEN 32
            // MOVE 2 TO WIN-WORDSIZE -- PROCESSOR 32 BIT
            WIN_WORDSIZE.set(2L);
        } else if (WORDSIZE.compareTo(WIN$VERSION.STR_64) == 0) {
            // WHEN 64
            // MOVE 3 TO WIN-WORDSIZE -- PROCESSOR 64 BIT
            WIN_WORDSIZE.set(3L);
        } else {
            // WHEN OTHER
            // MOVE 4 TO WIN-WORDSIZE -- PROCESSOR UNKNOWN
            WIN_WORDSIZE.set(4L);
        }
        // END-EVALUATE
        // GOBACK
        throw GobackException.go;
    }

    /**
     * Section 'CONTROLLA-AMBIENTE'
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // ACCEPT SYSTEM-INFORMATION FROM SYSTEM-INFO
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // IF NOT (OPERATING-SYSTEM = "Windows NT"
        if (!(OPERATING_SYSTEM.compareTo(WIN$VERSION.STR_WINDOWS_NT) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_95) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_98) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_ME) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_20) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_XP) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_VI) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_UPPER) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_7) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_SE) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_8) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_8_DOT) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_10) == 0
                || OPERATING_SYSTEM.compareTo(
                        WIN$VERSION.STR_WINDOWS_11) == 0)) {
            // OR OPERATING-SYSTEM = "Windows 95"
            // OR OPERATING-SYSTEM = "Windows 98"
            // OR OPERATING-SYSTEM = "Windows Me"
            // OR OPERATING-SYSTEM = "Windows 20"
            // OR OPERATING-SYSTEM = "Windows XP"
            // OR OPERATING-SYSTEM = "Windows Vi"
            // OR OPERATING-SYSTEM = "WINDOWS"
            // OR OPERATING-SYSTEM = "Windows 7"
            // OR OPERATING-SYSTEM = "Windows Se"
            // OR OPERATING-SYSTEM = "Windows 8"
            // OR OPERATING-SYSTEM = "Windows 8."
            // OR OPERATING-SYSTEM = "Windows 10"
            // OR OPERATING-SYSTEM = "Windows 11")
            // MOVE 0 TO WIN-MAJOR-VERSION
            WIN_MAJOR_VERSION.setZero();
            // MOVE 0 TO WIN-MINOR-VERSION
            WIN_MINOR_VERSION.setZero();
            // MOVE 0 TO WIN-PLATFORM
            WIN_PLATFORM.setZero();
            // MOVE 0 TO WIN-WORDSIZE
            WIN_WORDSIZE.setZero();
            // GOBACK
            throw GobackException.go;
        }
        // END-IF
        // MOVE 1 TO PARA-OK
        PARA_OK.set(1L);
        // CALL "c$narg" USING NUM-PARA
        try {
            // NUM_PARA is passed by reference so that c$narg can write the argument count into it,
            // and the call's own result goes to RETURN_CODE.
            RETURN_CODE.set(Factory.call("c$narg", null, new CobolVar[] { NUM_PARA.byRef() }));
        } catch (CallOverflowException coe) {
            // The checked CallOverflowException is wrapped so that it can leave a section that
            // declares only GotoException; the same is done for c$paramsize.
            throw new WrapperException(coe);
        }
        // IF NUM-PARA < 1 MOVE 0 TO PARA-OK
        if (NUM_PARA.tolong() < WIN$VERSION.NUM_1.theValue.lnUnscValue)
            PARA_OK.setZero();
        // CALL "c$paramsize" USING BY VALUE 1 GIVING PARAM-SIZE
        try {
            ((CobolVar) Factory.call("c$paramsize", null, 
                    new Object[] { WIN$VERSION.NUM_1.byVal() })).moveTo(PARAM_SIZE);
        } catch (CallOverflowException coe) {
            // Same wrapping as for c$narg: the checked CallOverflowException from c$paramsize is
            // rethrown inside a WrapperException so it can leave this section.
            throw new WrapperException(coe);
        }
        // IF PARAM-SIZE < 4 MOVE 0 TO PARA-OK
        if (PARAM_SIZE.theValue.lnUnscValue < WIN$VERSION.NUM_4.theValue.lnUnscValue)
            PARA_OK.setZero();
        // IF PARA-OK = 0 GOBACK
        if (PARA_OK.theValue.lnUnscValue == WIN$VERSION.NUM_0.theValue.lnUnscValue) {
            // The program ends here without writing the record when there are no arguments or when
            // argument 1 is shorter than four bytes, for example when PARAM-SIZE is 2.
            throw GobackException.go;
        }
        // EXIT PARAGRAPH
        return 0;
    }
}
