/*
 * Creates a Windows registry subkey by passing an open key handle, a subkey name and a handle
 * variable to the RegCreateKeyA function, and returns that function's status. The entry point call
 * binds up to three positional arguments and runs the paragraph chain from MAIN. MAIN first checks
 * that the reported operating system is a listed Windows name and that three arguments were
 * passed; if either check fails it sets RETURN_CODE to -1 and leaves early. Around the native
 * call, the dll_convention environment variable is saved, forced to "1", and afterwards restored
 * or removed. Results travel back by GobackException, and main runs the program stand-alone inside
 * the runtime's run-unit loop.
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
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * All working variables are instance fields, so one instance keeps its values, including the
 * dll_convention flag and the bound linkage fields, between calls.
 */
public class REG_CREATE_KEY implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;

    public final static String[] $comp_flags$ = {"REG_CREATE_KEY", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};

    private static byte[] $classUID$ = {
        115, 119, 115, 116, 115, 113, 115, 120,
        115, 121, 115, 113, 115, 114, 115, 119,
        114, 124, 115, 121, 115, 121, 115, 121,
        115, 121, 115, 113, 115, 114, 115, 115,
        115, 113, 114, 124, 115, 113, 115, 121,
        115, 119, 115, 112, 115, 112, 115, 113,
        115, 112, 115, 113};

    /**
     * Guards finalize so that programFinalize runs at most once per instance, because no code in
     * this class sets the flag back to true.
     */
    private boolean atProgramEnd = true;
    /**
     * Each working variable pairs a raw byte buffer with a typed view that the constructor builds
     * over it, and the buffer size fixes the field width, for example 8 bytes for the signed
     * 18-digit RETURN_CODE.
     */
    private byte[] RETURN_CODE_MEM;

    private NumericVar RETURN_CODE;

    private byte[] TRANSACTION_STATUS_MEM;

    private PicX TRANSACTION_STATUS;

    /**
     * Receives the last caught call-overflow or environment-read exception; this class only stores
     * it.
     */
    private Throwable EXCEPTION_OBJECT;

    private byte[] SYSTEM_INFORMATION_MEM;

    private PicX SYSTEM_INFORMATION;

    /**
     * Has no buffer of its own: it views the first 10 of the 68 bytes of SYSTEM_INFORMATION, which
     * is why the system-name literals below are at most ten characters.
     */
    private PicX OPERATING_SYSTEM;

    private byte[] NUM_PARA_MEM;

    private NumericVar NUM_PARA;

    private byte[] STATUS_CODE_MEM;

    private NumericVar STATUS_CODE;

    private byte[] ORI_DLL_CONV_MEM;

    private NumericVar ORI_DLL_CONV;

    /**
     * Becomes 1 when dll_convention could not be read, telling BACKUP_DLL_CONVENTION to unset the
     * variable rather than write ORI_DLL_CONV back; the constructor gives it an initial value of
     * 0.
     */
    private byte[] UNSET_DLL_CONV_MEM;

    private NumericVar UNSET_DLL_CONV;

    private byte[] OPEN_KEY_HANDLE_MEM;

    private NumericVar OPEN_KEY_HANDLE;

    /**
     * MAIN turns the space padding at the end of this 1024-byte buffer into NUL bytes before
     * passing it by reference to RegCreateKeyA.
     */
    private byte[] SUBKEY_TO_BE_CREATED_MEM;

    private PicX SUBKEY_TO_BE_CREATED;

    private byte[] SUBKEY_HANDLE_MEM;

    private NumericVar SUBKEY_HANDLE;
    /**
     * Bound by call from positional arguments 0, 1 and 2; when fewer arguments are passed, the
     * missing fields keep whatever an earlier call left, which is null on a new instance.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_CREATED;
    public CobolVar LK_SUBKEY_HANDLE;

    final LiteralAll NULL_BYTES_LITERAL = Factory.getAllLiteral(new byte[]{0x0});

    /**
     * These are compared with the ten-byte OPERATING_SYSTEM field in CONTROLLA_AMBIENTE; shorter
     * literals such as "Windows 7" and "WINDOWS" are tested against that same field.
     */
    static final PicX LIT_WINDOWS = Factory.getStrLiteral("WINDOWS");
    static final NumericVar LIT_MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX LIT_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX LIT_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX LIT_DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
    static final PicX LIT_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX LIT_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX LIT_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final PicX LIT_SPACE = Factory.getFigurativeSpace();
    static final PicX LIT_NULL_CHAR = Factory.getStrLiteral(new byte[]{0x0});
    static final NumericVar LIT_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX LIT_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final PicX LIT_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final NumericVar LIT_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX LIT_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final NumericVar LIT_THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX LIT_STR_ONE = Factory.getStrLiteral("1");
    static final PicX LIT_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
    static final PicX LIT_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX LIT_WINDOWS_XP = Factory.getStrLiteral("Windows XP");


    /**
     * Sizes, digit counts and initial values set here, such as 0 for RETURN_CODE and
     * UNSET_DLL_CONV, define the layout the paragraphs rely on; the constructor also registers the
     * program name with the GUI environment.
     */
    public REG_CREATE_KEY() {

        this.SYSTEM_INFORMATION_MEM = Factory.getMem(68);

        this.SYSTEM_INFORMATION = Factory.getVarAlphanum(this.SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);

        this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);

        this.NUM_PARA_MEM = Factory.getMem(2);

        this.NUM_PARA = Factory.getVarShortBinary(this.NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);

        this.STATUS_CODE_MEM = Factory.getMem(4);

        this.STATUS_CODE = Factory.getVarCompN(this.STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);

        this.ORI_DLL_CONV_MEM = Factory.getMem(1);

        this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);

        this.UNSET_DLL_CONV_MEM = Factory.getMem(1);

        this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.UNSET_DLL_CONV_MEM, 0, 1, false, LIT_ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

        this.OPEN_KEY_HANDLE_MEM = Factory.getMem(8);

        this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.OPEN_KEY_HANDLE_MEM, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);

        this.SUBKEY_TO_BE_CREATED_MEM = Factory.getMem(1024);

        this.SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(this.SUBKEY_TO_BE_CREATED_MEM, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-CREATED", false, false);

        this.SUBKEY_HANDLE_MEM = Factory.getMem(8);

        this.SUBKEY_HANDLE = Factory.getVarCompN(this.SUBKEY_HANDLE_MEM, 0, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);

        ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY");

        this.RETURN_CODE_MEM = Factory.getMem(8);

        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, LIT_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

        this.TRANSACTION_STATUS_MEM = Factory.getMem(2);

        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments on the instance and on the shared Factory object, then returns null, so
     * main's call receives no arguments and takes the zero-argument case.
     */
    public Object[] _setCommandLineArgs(String[] pArgs) {
        Factory factory = Factory.get();
        gArgs = pArgs;
        factory.gArgs = pArgs;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    public static void main(String[] args) {
        Object[] normalArgv = args;
        boolean normalInitial = false;

        ScreenUtility.getGuiFactory(); // initialize the Gui factory

        VelteraCall ca = new REG_CREATE_KEY();
        REG_CREATE_KEY cob = (REG_CREATE_KEY) ca;
        Object[] argv = cob._setCommandLineArgs(args);

        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean isInitial = true;
        while (true) {
            int exitCode;
            try {
                // Only the first program goes through the version check; on a restart isInitial
                // becomes normalInitial, which is false.
                if (isInitial) {
                    // check if we can run this bytecode
                    Version.checkVersion((VelteraClass) ca);
                }
                _preload();

                // Pushes the program on the runtime's active call stack; the NewRunUnitException
                // handler pops it before switching to the next program.
                ca = Factory.activeCallsPush(ca, normalArgv);
                if (log != null) {
                    log.info("ENTER PROGRAM 'REG_CREATE_KEY' {");
                }

                // The value returned by call, either the Goback value or RETURN_CODE, becomes the
                // process exit code through toint.
                exitCode = ((CobolVar) ca.call(argv)).toint();
            } catch (NewRunUnitException ne) {
                // restart with the program of the new run unit
                Factory.activeCallsPop();
                // Continue restarts the loop with the new run unit's program and arguments,
                // skipping stopRun and exit.
                ca = ne.call;
                argv = normalArgv = ne.argv;
                isInitial = normalInitial;
                continue;
            } catch (StopRunException sre) {
                exitCode = sre.getExitCode();
            } catch (Throwable cre) {
                // Any other failure is logged with its stack trace when a current logger exists,
                // shown in an error box, and ends the process with exit code 255.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    cre.printStackTrace(pw);
                    currLog.info(sw.toString());
                }
                ErrorBox.show(cre);
                exitCode = 255;
            } finally {
                if (log != null) {
                    log.info("EXIT PROGRAM 'REG_CREATE_KEY' }");
                }
            }
            // Every path except a new run unit reaches this point, so the process exits after one
            // run unit.
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    @Override
    public int velteraVersion() {
        return 1145;
    }

    @Override
    public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() {
    }

    /**
     * Call invokes this from its finally block, so it runs whether the paragraphs end normally or
     * by exception.
     */
    @Override
    public void finalize() {
        if (this.atProgramEnd) {
            programFinalize();
            this.atProgramEnd = false;
        }
    }

    @Override
    public Object call(Object[] ___arg) {
        com.veltera.rts.Version.checkVersion(this);

        // The cases fall through on purpose. Three or more arguments bind all three linkage
        // fields, two bind the name and the open key handle, and one binds only the open key
        // handle. Zero arguments or null bind none, and arguments past the third are ignored.
        switch (___arg == null ? 0 : ___arg.length) {
            case 0:

                break;
            default:
                LK_SUBKEY_HANDLE = (CobolVar) ___arg[2];
            case 2:
                LK_SUBKEY_TO_BE_CREATED = (CobolVar) ___arg[1];
            case 1:
                LK_OPEN_KEY_HANDLE = (CobolVar) ___arg[0];

                break;
        }

        try {
            // MAIN ends with a GobackException unless a native call fails, and the early exits in
            // CONTROLLA_AMBIENTE and CHECK_NUMPARA throw one too, so the handler below is how
            // results leave.
            perform(1, 5);
        } catch (GobackException ee) {
            // A Goback that carries a value, such as the status code from MAIN, returns that
            // value; one without a value falls through to return RETURN_CODE, for example the -1
            // set by a failed check.
            if (ee.getReturnValue() != null) {
                return ee.getReturnValue();
            }
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs paragraphs start through end by switch fall-through: each case runs one paragraph and
     * drops into the next unless it is the end paragraph. The returned int only matters when a
     * GotoException restarts the switch at parNum, and an ExitSectionException stops the loop.
     */
    @Override
    public void perform(int start, int end) {
        int current = start;
        boolean _goOn = true;
        while (_goOn) {
            try {
                switch (current) {


                    case 1:


                        current = MAIN();


                        if (end == 1) {
                            _goOn = false;
                            break;
                        }



                    case 2:


                        current = CONTROLLA_AMBIENTE();


                        if (end == 2) {
                            _goOn = false;
                            break;
                        }



                    case 3:


                        current = CHECK_NUMPARA();


                        if (end == 3) {
                            _goOn = false;
                            break;
                        }



                    case 4:


                        current = SET_DLL_CONVENTION();


                        if (end == 4) {
                            _goOn = false;
                            break;
                        }



                    case 5:


                        current = BACKUP_DLL_CONVENTION();


                        if (end == 5) {
                            _goOn = false;
                            break;
                        }


                    // Reached past the last paragraph or for an unknown number, and ends the loop.
                    default:
                        _goOn = false;
                }
            } catch (GotoException _gx) {
                // A jump re-enters the switch at the target paragraph and falls through from
                // there.
                current = _gx.parNum;
            } catch (ExitSectionException _esx) {
                _goOn = false;
            }
        }
    }


    private final int MAIN() throws GotoException {


        // This check must come before any linkage field is read, because it leaves with -1 when
        // fewer than three arguments were passed, so fields that call never bound are not used.
        CONTROLLA_AMBIENTE();


        // The caller's handle is converted to a long and stored in the 8-byte field that is passed
        // by value below.
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());


        // The copy is padded with spaces to 1024 bytes, and the next step turns every trailing
        // space into a NUL byte. For example, "Software\Test" reaches the native function followed
        // by 1011 zero bytes, which end the string.
        SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED);


        // replace trailing spaces with null bytes
        SUBKEY_TO_BE_CREATED.inspectByteTrailing(LIT_SPACE, LIT_NULL_CHAR, null, null, false);


        // Seeds the output buffer with the caller's current value; it is passed by reference so
        // that the native call can overwrite it.
        SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());


        // Must run before the native calls; BACKUP_DLL_CONVENTION reverses it afterwards.
        SET_DLL_CONVENTION();


        {
            try {
                ((CobolVar) Factory.call("RegCreateKeyA", null, new CobolVar[]{
                    OPEN_KEY_HANDLE.byVal(),
                    SUBKEY_TO_BE_CREATED.byRef(),
                    SUBKEY_HANDLE.byRef()
                })).moveTo(STATUS_CODE);
            } catch (CallOverflowException call0) {
                // load the library and retry
                EXCEPTION_OBJECT = call0;
                // After a CallOverflowException, the ADVAPI32.DLL library is called by name, with
                // its result stored in RETURN_CODE, and RegCreateKeyA is retried once. A failure
                // in either step is rethrown as a WrapperException, which skips the restore of
                // dll_convention.
                try {
                    RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
                } catch (CallOverflowException call1) {
                    throw new WrapperException(call1);
                }
                try {
                    ((CobolVar) Factory.call("RegCreateKeyA", null, new CobolVar[]{
                        OPEN_KEY_HANDLE.byVal(),
                        SUBKEY_TO_BE_CREATED.byRef(),
                        SUBKEY_HANDLE.byRef()
                    })).moveTo(STATUS_CODE);
                } catch (CallOverflowException call1) {
                    throw new WrapperException(call1);
                }
            }
        }

        // Only a status of 0 copies the created handle back to the caller's third argument; any
        // other status leaves that argument unchanged.
        if (STATUS_CODE.tolong() == LIT_ZERO.theValue.lnUnscValue) {


            LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
        }


        BACKUP_DLL_CONVENTION();


        // STATUS_CODE becomes the value that call returns, so perform never falls through to
        // paragraph 2 from here.
        throw new GobackException(
            STATUS_CODE);
    }




    /**
     * Reads system information and leaves with RETURN_CODE -1 unless the first ten characters
     * match a listed Windows name, then checks the argument count.
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException {



        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);


        // Each test compares only the 10-byte prefix, so "Windows 10" and any longer name that
        // starts the same way both pass, while a name missing from the list fails all fourteen
        // tests.
        if (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_NT) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_95) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_20) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_XP) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VI) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_7) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SE) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8_DOT) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_10) != 0
            && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_11) != 0) {
            RETURN_CODE.set(LIT_MINUS_ONE);


            // Ends the whole program from inside this nested paragraph call, skipping the rest of
            // MAIN.
            throw GobackException.go;
        }


        // Called directly here, so the argument count is checked on every call and does not depend
        // on perform's fall-through.
        CHECK_NUMPARA();
        return 0;
    }




    private final int CHECK_NUMPARA() throws GotoException {



        try {
            // C$NARG stores the number of passed arguments in NUM_PARA through the by-reference
            // parameter, and its own result goes into RETURN_CODE.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{
                NUM_PARA.byRef()
            }));
        } catch (CallOverflowException call0) {
            throw new WrapperException(call0);
        }


        // A caller passing two arguments, for example, gets RETURN_CODE -1 and an early Goback
        // before MAIN reads the linkage fields.
        if (NUM_PARA.tolong() < LIT_THREE.theValue.lnUnscValue) {
            RETURN_CODE.set(LIT_MINUS_ONE);


            throw GobackException.go;
        }
        return 0;
    }




    private final int SET_DLL_CONVENTION() throws GotoException {



        // Acquiring the environment variable dll_convention
        try {
            // Reads dll_convention into the one-digit ORI_DLL_CONV; if the read throws an
            // AcceptException, UNSET_DLL_CONV becomes 1.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(LIT_DLL_CONVENTION.toString(), true));
        } catch (AcceptException aee) {
            EXCEPTION_OBJECT = aee;
            UNSET_DLL_CONV.set(1L);
        }


        // dll_convention stays "1" until BACKUP_DLL_CONVENTION runs after the RegCreateKeyA call
        // in MAIN.
        Factory.setEnv(new String[]{
            LIT_DLL_CONVENTION.toString()
        },
            new String[]{
                LIT_STR_ONE.toString()
            });
        return 0;
    }




    private final int BACKUP_DLL_CONVENTION() throws GotoException {



        // A value of 1 means no previous value was read, so C$UNSET removes the variable;
        // otherwise the saved ORI_DLL_CONV text is written back.
        if (UNSET_DLL_CONV.tolong() == LIT_ONE.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{
                    LIT_DLL_CONVENTION.byVal()
                }));
            } catch (CallOverflowException call0) {
                throw new WrapperException(call0);
            }
        } else {


            Factory.setEnv(new String[]{
                LIT_DLL_CONVENTION.toString()
            },
                new String[]{
                    ORI_DLL_CONV.toString()
                });
        }
        return 0;
    }
}
