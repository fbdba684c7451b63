/*
 * Works out which file the calling program was loaded from and returns that path in the caller's
 * first argument. `call` binds `FILENAME` to that argument and enters `MAIN`. `MAIN` fetches the
 * caller's name and, unless the `veltera.cmyfile.classname_only` property asks for just
 * `<caller>.class`, does two searches. The first is the directories listed in the `code_prefix`
 * setting (`GEST_CODE_PREFIX`). The second is a class-path lookup (`GEST_CLASSPATH`), run when the
 * first finds nothing or the setting cannot be read. The sections share the instance fields as
 * working storage, so `CLASS_NAME` must be filled before either search runs.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Can be started from `main` as a run unit or entered through `call`; per-call state lives in
 * instance fields that every section reads and writes.
 */
public class C$MYFILE implements IsInitial, VelteraCall, VelteraClass {

    String[] gArgs;
    public final static String[] $comp_flags$ = new String[] {
        "C$MYFILE",
        "-oe",
        "-sysc",
        "-b",
        "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
        "-jc",
        "-cghv",
        "-g",
        "-jj",

    };

    private static byte[] $classUID$ = {115,114,115,120,118,114,118,114,115,117,115,116,118,113,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113
    };

    /**
     * Guards `finalize` so `programFinalize` runs only on the first call.
     */
    private boolean atProgramEnd = true;

    private byte[] RETURN_CODE_DATA;
    private NumericVar RETURN_CODE;

    private byte[] TRANSACTION_STATUS_DATA;
    private PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    private RuntimeImpl OBJ_RUNTIMEIMPL;

    private byte[] OS_DATA = Factory.getMem(7);
    /**
     * Seven bytes are enough to compare `os.name` against the seven-character literal `"Windows"`;
     * longer names are truncated before the compare.
     */
    private PicX OS = Factory.getVarAlphanum(OS_DATA, 0, 7, false, null, null, null, "OS", false, false);

    // DATA DIVISION

    private byte[] FILE_SEP_DATA = Factory.getMem(1);
    private PicX FILE_SEP = Factory.getVarAlphanum(FILE_SEP_DATA, 0, 1, false, null, null, null, "FILE-SEP", false, false);

    private byte[] PATH_SEP_DATA = Factory.getMem(1);
    private PicX PATH_SEP = Factory.getVarAlphanum(PATH_SEP_DATA, 0, 1, false, null, null, null, "PATH-SEP", false, false);

    /**
     * Any-length field that receives the caller's name from `C$CALLEDBY`; text after its first
     * space is dropped when `.class` is appended.
     */
    private byte[] CHIAMANTE_DATA = Factory.getMem(0);
    private PicX CHIAMANTE = Factory.getVarXAnyLength(CHIAMANTE_DATA, 0, 0, false, null, null, null, "CHIAMANTE", false, false);

    /**
     * Holds the resource URL text, e.g. `jar:file:/opt/lib/app.jar!/X.class` or
     * `file:/opt/x/X.class`.
     */
    private byte[] CLASS_FULL_PATH_DATA = Factory.getMem(0);
    private PicX CLASS_FULL_PATH = Factory.getVarXAnyLength(CLASS_FULL_PATH_DATA, 0, 0, false, null, null, null, "CLASS-FULL-PATH", false, false);

    private File F;

    private byte[] CLASSNAME_DATA = Factory.getMem(0);
    private PicX CLASSNAME = Factory.getVarXAnyLength(CLASSNAME_DATA, 0, 0, false, null, null, null, "CLASSNAME", false, false);

    /**
     * Receives the value `C$NARG` returns; below 1 the program ends with -1.
     */
    private byte[] NUM_PARA_DATA = Factory.getMem(3);
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_DATA, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

    private byte[] CODE_PREFIX_DATA = Factory.getMem(4096);
    private PicX CODE_PREFIX = Factory.getVarAlphanum(CODE_PREFIX_DATA, 0, 4096, false, null, null, null, "CODE-PREFIX", false, false);

    private byte[] CLASS_ABS_NAME_DATA = Factory.getMem(65);
    private PicX CLASS_ABS_NAME = Factory.getVarAlphanum(CLASS_ABS_NAME_DATA, 0, 65, false, null, null, null, "CLASS-ABS-NAME", false, false);

    /**
     * Overlays bytes 2 to 65 of `CLASS_ABS_NAME`, so writing it also changes that field.
     */
    private PicX CLASS_NAME = Factory.getVarAlphanum(CLASS_ABS_NAME, 1, 64, false, null, null, null, "CLASS-NAME", false, false);

    /**
     * End position of the meaningful text in `CODE_PREFIX`; reused afterwards as the index of the
     * path being tested.
     */
    private byte[] N_DATA = Factory.getMem(5);
    private NumericVar N = Factory.getVarDisplayAcu(N_DATA, 0, 5, false, null, null, null, "N", false, 5, 0, false, false, false);

    /**
     * Scan position while splitting `CODE_PREFIX`, and the count of characters before `"!"` in
     * `GEST_CLASSPATH`.
     */
    private byte[] L_DATA = Factory.getMem(5);
    private NumericVar L = Factory.getVarDisplayAcu(L_DATA, 0, 5, false, null, null, null, "L", false, 5, 0, false, false, false);

    /**
     * Start of the current piece while splitting, or the URL offset where the path begins.
     */
    private byte[] O_DATA = Factory.getMem(5);
    private NumericVar O = Factory.getVarDisplayAcu(O_DATA, 0, 5, false, null, null, null, "O", false, 5, 0, false, false, false);

    /**
     * Entry count of `PATHS`, tied to it by `setDynamic` in the constructor.
     */
    private byte[] I_DATA = Factory.getMem(4);
    private NumericVar I = Factory.getVarInt(I_DATA, 0, 4, false, null, null, null, "I", false, 9, 0, false, false, false);

    /**
     * Dynamic table of 128-byte directory entries split out of `CODE_PREFIX`.
     */
    private byte[] PATHS_DATA = Factory.getMem(128);
    private PicX PATHS = Factory.getVarAlphanum(PATHS_DATA, 0, 128, false, null, new int[] {0}
    , new int[] {0}
    , "PATHS", false, false);

    private byte[] TEST_FILE_DATA;
    private PicX TEST_FILE;

    /**
     * Set to 1 only when a `code_prefix` directory holds the class file; `MAIN` skips the
     * class-path lookup then.
     */
    private byte[] FLG_CP_DATA;
    private NumericVar FLG_CP;

    /**
     * Becomes -1 when the class-path lookup throws; `MAIN` returns it as the goback value.
     */
    private byte[] EXIT_STATUS_DATA;
    private NumericVar EXIT_STATUS;

    /**
     * Bound to the caller's first argument object, so `set` on it is how the result reaches the
     * caller.
     */
    public PicX FILENAME;

    // LITERALS

    static final PicX EXTENSION_CLASS = Factory.getStrLiteral(".class");

    static final PicX PROP_FILE_SEPARATOR = Factory.getStrLiteral("file.separator");

    static final PicX BANG = Factory.getStrLiteral("!");

    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

    static final PicX PROP_CODE_PREFIX = Factory.getStrLiteral("code_prefix");

    static final PicX BACKSLASH = Factory.getStrLiteral("\\");

    static final PicX SPACE = Factory.getFigurativeSpace();

    static final PicX PROP_OS_NAME = Factory.getStrLiteral("os.name");

    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

    static final PicX WINDOWS_NAME = Factory.getStrLiteral("Windows");

    static final PicX SLASH = Factory.getStrLiteral("/");

    static final PicX DOT = Factory.getStrLiteral(".");

    static final PicX EXTENSION_JAR = Factory.getStrLiteral("jar");

    static final PicX PROP_PATH_SEPARATOR = Factory.getStrLiteral("path.separator");

    /**
     * A line-feed byte, accepted as a directory separator alongside `path.separator`.
     */
    static final PicX NEWLINE = Factory.getStrLiteral(new byte[] {10});


/** Constructor */
    public C$MYFILE() {
        // Links `PATHS` to `I`, so `PATHS.at(I+1)` appends a new entry and `I` tracks how many
        // exist.
        PATHS.setDynamic(I, 0, false, null);
        TEST_FILE_DATA = Factory.getMem(256);
        TEST_FILE = Factory.getVarAlphanum(TEST_FILE_DATA, 0, 256, false, null, null, null, "TEST-FILE", false, false);
        FLG_CP_DATA = Factory.getMem(1);
        FLG_CP = Factory.getVarDisplayAcu(FLG_CP_DATA, 0, 1, false, null, null, null, "FLG-CP", false, 1, 0, false, false, false);
        EXIT_STATUS_DATA = Factory.getMem(9);
        EXIT_STATUS = Factory.getVarDisplayAcu(EXIT_STATUS_DATA, 0, 9, false, ONE, null, null, "EXIT-STATUS", false, 9, 0, true, false, false);
        ScrFactory.getGUIEnviroment().setProgName("C$MYFILE");
        RETURN_CODE_DATA = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_DATA, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_DATA = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_DATA, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Keeps the arguments on the instance and the shared `Factory`; returning null makes `main`
     * call with no arguments.
     */
    public Object[] _setCommandLineArgs(String[] s) {
        Factory factory = Factory.get();
        gArgs = s;
        factory.gArgs = s;
        return null;
    }

    /** velteRa runtime preload */
    public static void _preload() {
        Factory.preload();
    }

    /**
     * Runs the program as a run unit and exits the JVM with its code.
     */
    public static void main(String[] argv) {
        boolean firstTime = true;
        int exitCode;
        Object[] runArgv = argv;
        ScreenUtility.getGuiFactory();
        VelteraCall root = new C$MYFILE();
        Object[] callArgv = ((C$MYFILE)root)._setCommandLineArgs(argv);
        Logger LOG = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // Repeats only when a `NewRunUnitException` swaps in another program; every other outcome
        // reaches `System.exit`.
        while (true) {
            try {
                if (firstTime) {
                    firstTime = false;
                    Version.checkVersion((VelteraClass) root);
                }
                _preload();
                root = Factory.activeCallsPush(root, runArgv);
                if (LOG != null) LOG.info("ENTER PROGRAM 'C$MYFILE' {");
                exitCode = ((CobolVar) root.call(callArgv)).toint();
            } catch (NewRunUnitException r) {
                // Swap the root call and start again:
                Factory.activeCallsPop();
                // The new root and its arguments replace the current ones before the next pass.
                root = r.call;
                callArgv = runArgv = r.argv;
                continue;
            } catch (StopRunException s) {
                exitCode = s.getExitCode();
            } catch (Throwable t) {
                // Any other failure exits with 255 after logging the stack trace and showing it in
                // an error box.
                exitCode = 255;
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    currLog.info(sw.toString());
                }
                ErrorBox.show(t);
            } finally {
                if (LOG != null) LOG.info("EXIT PROGRAM 'C$MYFILE' }");
            }
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    public int velteraVersion() { return 1145; }
    public int velteraRequired() { return 1142; }
    private void programFinalize() {
    }

    /**
     * Runs `programFinalize` once per instance, because `atProgramEnd` is cleared afterwards.
     */
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Binds `FILENAME` when an argument is passed, runs the procedure sections, and returns the
     * goback value, or `RETURN_CODE` if there is none.
     */
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        switch (argv == null? 0 : argv.length) {
        case 0:break;
        default:
            FILENAME = (PicX)argv[0];
            break;
        }
        try {
            // `MAIN` always ends by throwing `GobackException`, so the sections after it are not
            // reached through this call.
            perform(1, 4);
        } catch (GobackException e) {
            if (e.getReturnValue() != null) {
                // Return i.e. function call
                return e.getReturnValue();
            }
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs sections from `start` onward, falling through the cases until `stop`. A `GotoException`
     * restarts the dispatch at `parNum`, and `ExitSectionException` ends it.
     */
    public void perform(int start, int stop) {
        int section = start;
        boolean _continue = true;
        while (_continue) {
            try {
                switch (section) {
                case 1:
                    section = MAIN();
                    if (stop == 1)break;
                case 2:
                    section = GEST_CLASSPATH();
                    if (stop == 2)break;
                case 3:
                    section = GEST_CODE_PREFIX();
                    if (stop == 3)break;
                case 4:
                    section = OLD_LOGIC();
                    if (stop == 4)break;
                    break;
                default:
                    break;
                }
                _continue = false;
              } catch (GotoException ge) { section = ge.parNum;
              } catch (ExitSectionException ese) { _continue = false; }
        }
    }

    // PROCEDURE DIVISION

    private final int MAIN() throws GotoException {
    /*
     * * *********************************** * ISTRUZIONI PRELIMINARI
     * ************************************ * * * VERIFICA CHE SIANO STATI
     * PASSATI ARGOMENTI * - ALMENO UNO DEVE ESSERE PASSATO COME OBBLIGATORIO
     * * **************************************************************
     */
        PATHS.setCapacity(ZERO.toint());
        try {
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
        } catch (CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        // With no arguments there is no `FILENAME` to fill, so the program returns -1 at once.
        if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        // * Reperimento nome del chiamante
        try {
            RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[] {CHIAMANTE.byRef()}));
        } catch (CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        OBJ_RUNTIMEIMPL = new com.veltera.rts.RuntimeImpl();
        // When the runtime property veltera.cmyfile.classname_only is set, only the caller's class
        // file name is returned, with no path resolution.
        if ((boolean)(OBJ_RUNTIMEIMPL.getProperty("veltera.cmyfile.classname_only", false))) {
            OLD_LOGIC();
        } else {

    // ***************************************************************
    // * Gestione code prefix *
    // ***************************************************************
            CLASS_NAME.stringByte(new CobolVar[] {CHIAMANTE, EXTENSION_CLASS}, new CobolVar[] {SPACE, null}, new boolean[] {true, false}, null, false);
            // If `code_prefix` cannot be read, the `AcceptException` branch goes straight to the
            // class-path lookup.
            try {
                CODE_PREFIX.set(Factory.acceptFromEnv(PROP_CODE_PREFIX.toString(), true));
                GEST_CODE_PREFIX();
                if (FLG_CP.tolong() != ONE.theValue.lnUnscValue) {
                    GEST_CLASSPATH();
                }
            } catch (AcceptException ace) {
                EXCEPTION_OBJECT = ace;
                // * Gestione classpath
                GEST_CLASSPATH();
             }
        }
        OBJ_RUNTIMEIMPL = null;
        // Hands `EXIT_STATUS` back through `call` as the return value.
        throw new GobackException(EXIT_STATUS);
    }

    /**
     * Derives `FILENAME` from the URL `ClassLoader` gives for `CLASS_NAME`. For
     * `jar:file:/opt/lib/app.jar!/X.class` with `L`=24, a non-Windows system gets `sub(10, 15)`,
     * which is `/opt/lib/app.jar`.
     */
    private final int GEST_CLASSPATH() throws GotoException {
        try {
            // A class that cannot be found yields null and throws here, which the catch turns into
            // `EXIT_STATUS` -1 with `FILENAME` unchanged.
            CLASS_FULL_PATH.set(ClassLoader.getSystemResource(CLASS_NAME.toString().trim()).toString());
            // `jar:file:/` puts the path at offset 10 and `file:/` at offset 6.
            if ((boolean)(CLASS_FULL_PATH.sub(1, 3).compareTo(EXTENSION_JAR) == 0)) {
                O.set(10L);
            } else {
                O.set(6L);
            }
            // Tallies into `L` the characters before the first `"!"`. A plain file URL has none,
            // so `L` covers the whole text.
            CLASS_FULL_PATH.inspectByte(new NumericVar[] {L}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {BANG}, new CobolVar[] {null}, new boolean[] {false});
            try {
                RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {PROP_OS_NAME.byVal(), OS.byRef()}));
            } catch (CallOverflowException e) {
            	throw new com.veltera.rts.WrapperException(e);
            }
            if ((boolean)(Factory.cmp(OS.getMemory(), 0, 7, WINDOWS_NAME.getMemory(), 0, WINDOWS_NAME.length()) == 0)) {
                // Windows paths get backslashes and skip the leading `"/"`. `file:/C:/x/X.class`
                // with `L`=18 gives `sub(7, 12)`, which is `C:\x\X.class`.
                CLASS_FULL_PATH.inspectByteOpt(1, SLASH, BACKSLASH);
                FILENAME.set(CLASS_FULL_PATH.sub((int) (O.theValue.lnUnscValue + ONE.theValue.lnUnscValue), (int) (L.theValue.lnUnscValue - O.theValue.lnUnscValue)));
            } else {
                FILENAME.set(CLASS_FULL_PATH.sub((int) (O.theValue.lnUnscValue), (int) (L.theValue.lnUnscValue - O.theValue.lnUnscValue + ONE.theValue.lnUnscValue)));
            }
        } catch (Exception e) {
            // Any failure leaves `FILENAME` as it was and reports -1 through `EXIT_STATUS`.
            EXCEPTION_OBJECT = e;
            EXIT_STATUS.set(-1L);
        }
        return 0;
    }

    private final int GEST_CODE_PREFIX() throws GotoException {
        FLG_CP.set(0L);
        try {
            RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {PROP_FILE_SEPARATOR.byVal(), FILE_SEP.byRef()}));
        } catch (CallOverflowException e) {
        	throw new com.veltera.rts.WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {PROP_PATH_SEPARATOR.byVal(), PATH_SEP.byRef()}));
        } catch (CallOverflowException e) {
        	throw new com.veltera.rts.WrapperException(e);
        }
        // Trims the value and drops every double quote, so quoted directories compare as plain
        // paths.
        CODE_PREFIX.set(new String(CODE_PREFIX.toString().trim()).replaceAll("\"", ""));
        // `N` gets the tally against `SPACE`, which the split loop uses as the end of the text.
        CODE_PREFIX.inspectByte(new NumericVar[] {N}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {SPACE}, new CobolVar[] {null}, new boolean[] {true});
        O.set(1L);
        L.setZero();
        // Split the code prefix into PATHS at each path separator or newline
        while (true) {
            // `L` walks from 1 up to `N`. With `lib;.` and `;` as separator, `L`=4 stores `lib`
            // and moves `O` to 5, and `L`=6 stores `.` as the last entry.
            L.addToMe(1L);
            if (L.theValue.lnUnscValue > N.theValue.lnUnscValue) {
                CODE_PREFIX.sub((int) O.theValue.lnUnscValue, (int) (L.theValue.lnUnscValue - ONE.theValue.lnUnscValue)).moveTo(PATHS.at((int)(I.tolong() + ONE.theValue.lnUnscValue)));
                break;
            }
            // A newline splits entries the same way as `path.separator`.
            if ((boolean)(Factory.cmp(CODE_PREFIX.getMemory(), 0 + (int) (L.theValue.lnUnscValue) - 1, 1, PATH_SEP.getMemory(), 0, 1) == 0 || Factory.cmp(CODE_PREFIX.getMemory(), 0 + (int) (L.theValue.lnUnscValue) - 1, 1, NEWLINE.getMemory(), 0, NEWLINE.length()) == 0)) {
                CODE_PREFIX.sub((int) O.theValue.lnUnscValue, (int) (L.theValue.lnUnscValue - O.theValue.lnUnscValue)).moveTo(PATHS.at((int)(I.tolong() + ONE.theValue.lnUnscValue)));
                // The next piece starts just after the separator.
                O.set(L.theValue.lnUnscValue + ONE.theValue.lnUnscValue, 0, false, false);
                continue;
            }
            continue;
        }
        // Reuses `N` as a 1-based index over the `I` entries.
        ONE.moveTo(N);
        loop__GEST_CODE_PREFIX: while (N.theValue.lnUnscValue <= I.tolong()) {
            // Each entry is cut at its first space, so a directory containing spaces is tested
            // only up to that point.
            TEST_FILE.stringByte(new CobolVar[] {PATHS.at((int)(N.theValue.lnUnscValue)), FILE_SEP, CLASS_NAME}, new CobolVar[] {SPACE, null, null}, new boolean[] {true, false, false}, null, false);
            F = new File(TEST_FILE.toString().trim());
            if ((boolean)(F.exists() && F.isFile())) {
                // A relative `.` entry gives `./X.class`. The dot is dropped, leaving `/X.class`.
                if ((boolean)(PATHS.at((int)(N.theValue.lnUnscValue)).sub(1, 1).compareTo(DOT) == 0)) {
                    FILENAME.set(TEST_FILE.sub(2));
                } else {
                    FILENAME.set(TEST_FILE);
                }
                FLG_CP.set(1L);
                break loop__GEST_CODE_PREFIX;
            }
            N.addToMe(1L);
        }

        return 0;
    }

    /**
     * Sets `FILENAME` to the caller name up to its first space plus `.class`, with no search.
     */
    private final int OLD_LOGIC() throws GotoException {
        CLASSNAME.stringByte(new CobolVar[] {CHIAMANTE, EXTENSION_CLASS}, new CobolVar[] {SPACE, null}, new boolean[] {true, false}, null, false);
        FILENAME.set(CLASSNAME);
        return 0;
    }

}
