/*
 * Deletes a directory and everything under it, taking the directory name from the first call
 * argument and returning a status through the variable R. call() stores that argument and runs
 * perform(1, 1), which runs the single MAIN section. MAIN asks C$NARG how many arguments were
 * passed, copies the name into DIRNAME, and prefixes a relative name with WORKING_DIR and a slash.
 * It then hands an existing directory to ISdelTree.doDelete and ends by throwing
 * GobackException(R), which call() catches to return R. main() drives the same path as a
 * standalone program, following any new run unit it is asked to start.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * gArgs holds the command-line arguments as given to main; the same array is also published
 * through the FactoryData from Factory.get().
 */
public class C$DELTREE implements VelteraCall, VelteraClass {
    String[] gArgs;

    public static final String[] $comp_flags$ = { "C$DELTREE", "-m1", "-oe",
            "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
            "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

    private static byte[] $classUID$ = { (byte) 118, (byte) 118, (byte) 115,
            (byte) 112, (byte) 118, (byte) 115, (byte) 118, (byte) 118,
            (byte) 118, (byte) 117, (byte) 115, (byte) 114, (byte) 118,
            (byte) 113, (byte) 115, (byte) 120, (byte) 114, (byte) 124,
            (byte) 115, (byte) 121, (byte) 115, (byte) 121, (byte) 115,
            (byte) 121, (byte) 115, (byte) 121, (byte) 115, (byte) 113,
            (byte) 115, (byte) 114, (byte) 115, (byte) 115, (byte) 115,
            (byte) 113, (byte) 114, (byte) 124, (byte) 115, (byte) 113,
            (byte) 115, (byte) 121, (byte) 115, (byte) 119, (byte) 115,
            (byte) 112, (byte) 115, (byte) 112, (byte) 115, (byte) 113,
            (byte) 115, (byte) 112, (byte) 115, (byte) 113 };

    // data items created by compiler...
    private boolean atProgramEnd;

    {
        atProgramEnd = true;
    }

    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * One 269-byte block backs NUMPARA (offset 0, 3 bytes), R (offset 4, 9 bytes) and DIRNAME
     * (offset 13, 256 bytes), so the compares in MAIN address DIRNAME by its absolute offsets 13
     * and 14.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(269);
    private NumericVar NUMPARA = Factory.getVarDisplayAcu(wsMem, 0, 3, false,
            null, null, null, "NUMPARA", false, 3, 0, false, false, false);
    private File HDIR;
    private NumericVar R = Factory.getVarDisplayAcu(wsMem, 4, 9, false, ZERO,
            null, null, "R", false, 9, 0, true, false, false);
    private PicX DIRNAME = Factory.getVarAlphanum(wsMem, 13, 256, false, null,
            null, null, "DIRNAME", false, false);
    /**
     * Sits at offset 269 with declared length 0 and any length, so it lies past the fixed block
     * and can hold a path of any size.
     */
    private PicX WORKING_DIR = Factory
            .getVarXAnyLength(wsMem, 269, 0, false, null, null, null,
                    "WORKING-DIR", false, false);
    public PicX LKDIRNAME;

    public C$DELTREE() {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO,
                null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,
                0, 2, false, null, null, null, "TRANSACTION-STATUS", false,
                false);
    }

    public Object[] _setCommandLineArgs(String[] gArgs) {
        FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Each loop pass calls the current program once: NewRunUnitException swaps in a new program
     * and arguments and loops again, while StopRunException or any other Throwable ends the loop;
     * an unexpected Throwable is logged with its stack trace, shown in an ErrorBox and gives exit
     * code 0xff (255).
     */
    public static void main(String[] args) {
        Object[] argv = args;
        ScreenUtility.getGuiFactory();
        VelteraCall _icmain_ = (VelteraCall) new C$DELTREE();
        Object[] callArgs = ((C$DELTREE) _icmain_)._setCommandLineArgs(args);
        int retCode = 0;
        Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        for (boolean firstCall = true;;) {
            try {
                if (firstCall) {
                    Version.checkVersion((VelteraClass) _icmain_);
                }
                C$DELTREE._preload();
                // The object returned here is the one that is actually called, so it replaces
                // _icmain_.
                _icmain_ = Factory.activeCallsPush(_icmain_, argv);
                if (_log != null)
                    _log.info("ENTER PROGRAM 'C$DELTREE' {");
                retCode = ((CobolVar) _icmain_.call(callArgs)).toint();
                break;
            } catch (NewRunUnitException newRunException) {
                Factory.activeCallsPop();
                _icmain_ = newRunException.call;
                callArgs = argv = newRunException.argv;
                firstCall = false;
            } catch (StopRunException stopRun) {
                retCode = stopRun.getExitCode();
                break;
            } catch (Throwable t) {
                Logger log = LoggerFactory.getCurrLog();
                if (log != null) {
                    StringWriter sw = new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    log.info(sw.toString());
                }
                ErrorBox.show(t);
                retCode = 0xff;
                break;
            } finally {
                // Runs in finally, so every pass, including a failing one, logs an exit line to
                // match its enter line.
                if (_log != null)
                    _log.info("EXIT PROGRAM 'C$DELTREE' }");
            }
        }
        Factory.stopRun(retCode);
        System.exit(retCode);
    }

    /**
     * Return the veltera version compatible with this class
     */
    public int velteraVersion() {
        return 1145;
    }

    /**
     * Returns the veltera required version to run this class
     */
    public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() {

    }

    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Calls getMemory on each working-storage variable; the results are not kept.
     */
    public void syncMemory() {
        NUMPARA.getMemory();
        R.getMemory();
        DIRNAME.getMemory();
        WORKING_DIR.getMemory();
    }

    /**
     * Shared literals: ONE is both the minimum argument count and the failure status, and SLASH
     * serves both as an absolute-path test and as the separator joined in front of relative names.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0,
            false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");
    static final PicX COLON = Factory.getStrLiteral(":");
    static final PicX SPACE = Factory.getFigurativeSpace();

    /**
     * With no arguments LKDIRNAME keeps whatever it held before, which is null on a first call. A
     * GobackException that carries a value returns that value; otherwise RETURN_CODE is returned.
     */
    public Object call(Object[] args) {
        Version.checkVersion(this);
        switch (args == null ? 0 : args.length) {
            case 0:
                break;
            default:
                LKDIRNAME = (PicX) args[0];
        }
        try {
        try {
            perform(1, 1);
        } catch (GobackException gbExc) {
            if (gbExc.getReturnValue() != null) {
                CobolVar rval = gbExc.getReturnValue();
                return rval;
            }
        }
        } catch (Throwable t) {
            throw t;
        }

        return RETURN_CODE;

    }

    /**
     * Runs sections from start: a GotoException jumps to the section it names and the loop goes
     * on, while an ExitSectionException or an unknown section number ends it. Only section 1
     * exists, so perform(1, 1) runs MAIN once.
     */
    public void perform(int start, int till) {
        boolean sectContinue = true;
        int cSect = start;
        while (sectContinue) {
            try {
                switch (cSect) {
                case 1:
                    cSect = MAIN();
                    if (till == 1) {
                        sectContinue = false;
                        continue;
                    }
                    break;
                default:
                    break;
                }
                sectContinue = false;
            } catch (ExitSectionException exitSect) {
                sectContinue = false;

            } catch (GotoException gotoTr) {

                cSect = gotoTr.parNum;

            }
        }
    }

    private final int MAIN() throws GotoException {
        try {
            // C$NARG writes the number of arguments passed to this program into NUMPARA, which is
            // passed by reference.
            RETURN_CODE.set(Factory.call("C$NARG", null,
                    new CobolVar[] { NUMPARA.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        // controllo se e' stato passato almeno un parametro
        if (NUMPARA.tolong() < ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        DIRNAME.set(LKDIRNAME);
        // relative path: prefix it with the current working directory
        if (Factory.cmp(DIRNAME.getMemory(), 13, 1, BACKSLASH.getMemory(), 0,
                BACKSLASH.length()) != 0
                && Factory.cmp(DIRNAME.getMemory(), 13, 1, SLASH.getMemory(), 0,
                        SLASH.length()) != 0
                && Factory.cmp(DIRNAME.getMemory(), 14, 1, COLON.getMemory(), 0,
                        COLON.length()) != 0
                && Factory.cmp(DIRNAME.getMemory(), 13, 256,
                        SPACE.getMemory(), 0, SPACE.length()) != 0) {
                // Cleared before C$CHDIR is called with it by reference, and the result overwrites
                // RETURN_CODE.
                WORKING_DIR.defaultInitialize();
                try {
                    RETURN_CODE.set(Factory.call("C$CHDIR", null,
                            new CobolVar[] { WORKING_DIR.byRef() }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                // Joins WORKING_DIR, a slash and a copy of the old DIRNAME back into DIRNAME; the
                // copy keeps the source apart from the field being written.
                DIRNAME.stringByte(new CobolVar[] { WORKING_DIR, SLASH,
                    DIRNAME.copy() }, new CobolVar[] { null, null, null },
                    new boolean[] { false, false, false }, null, false);
        }
        try {
            // Works in windows and linux:
            // delete files and all the subdirectories of dir with subdirectory
            HDIR = new File(DIRNAME.toString().trim());
            if (HDIR.exists() && HDIR.isDirectory()) {
                // The status from doDelete is moved into R; a path that is missing or is not a
                // directory sets R to 1 instead.
                ISdelTree.doDelete(HDIR).moveTo(R);
            } else {
                R.set(1L);
            }
        } catch (Exception e) {
            // Any exception is kept in EXCEPTION_OBJECT and reported only as R = 1.
            EXCEPTION_OBJECT = e;
            R.set(1L);
        }

        // The section always ends here, so call() returns R to the caller.
        throw new GobackException(R);

    }

}
