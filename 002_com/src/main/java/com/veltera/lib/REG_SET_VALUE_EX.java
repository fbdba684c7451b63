/*
 * Sets a Windows registry value through RegSetValueExA, taking the key handle, data type, data,
 * data size and an optional value name from the caller's parameters. call binds the parameters and
 * runs perform from MAIN. MAIN checks that the system name is a Windows one and that at least four
 * parameters were passed. It then copies the inputs into fixed-size working fields whose trailing
 * spaces become zero bytes, and sets the dll_convention environment variable to 1 around the
 * native call before restoring it. The API status comes back through a GobackException, while an
 * unsupported system or too few parameters yields -1 in RETURN_CODE.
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
 * The LK_ fields hold references to the caller's parameter objects as bound by call, and MAIN
 * copies from them into the fixed-size working fields that are actually passed to the native
 * function.
 */
public class REG_SET_VALUE_EX implements IsInitial, VelteraCall, VelteraClass
{
    public static final String[] $comp_flags$ = { "REG_SET_VALUE_EX", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
    private static byte[] $classUID$ = { 115, 116, 115, 120, 115, 117, 115, 115, 115, 114, 118, 114, 118, 113, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
    private byte[] RETURN_CODE_MEM;
    /**
     * 8-byte binary of 18 digits that starts at zero; besides the -1 of an early exit it is
     * overwritten by the results of C$NARG, the ADVAPI32.DLL load and C$UNSET, and call returns it
     * whenever the goback carries no value.
     */
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] SYSTEM_INFORMATION_MEM;
    private PicX SYSTEM_INFORMATION;
    /**
     * Overlays the first 10 bytes of SYSTEM_INFORMATION, so the OS check only ever sees the
     * leading 10 characters of the system name.
     */
    private PicX OPERATING_SYSTEM;
    private byte[] NUM_PARA_MEM;
    /**
     * Two-byte binary that C$NARG fills with the number of parameters passed to call.
     */
    private NumericVar NUM_PARA;
    private byte[] STATUS_CODE_MEM;
    private NumericVar STATUS_CODE;
    private byte[] ORI_DLL_CONV_MEM;
    /**
     * Saved one-digit value of dll_convention, written back by BACKUP_DLL_CONVENTION unless
     * UNSET_DLL_CONV is 1.
     */
    private NumericVar ORI_DLL_CONV;
    private byte[] UNSET_DLL_CONV_MEM;
    /**
     * Starts at zero and becomes 1 when dll_convention could not be read, which tells
     * BACKUP_DLL_CONVENTION to remove the variable instead of restoring it.
     */
    private NumericVar UNSET_DLL_CONV;
    private byte[] OPEN_KEY_HANDLE_MEM;
    private NumericVar OPEN_KEY_HANDLE;
    private byte[] DATA_TYPE_MEM;
    private NumericVar DATA_TYPE;
    private byte[] VALUE_DATA_MEM;
    /**
     * 1024-byte data buffer passed by reference, with its trailing spaces replaced by zero bytes
     * so the native side reads a zero-terminated string.
     */
    private PicX VALUE_DATA;
    private byte[] DATA_SIZE_MEM;
    private NumericVar DATA_SIZE;
    private byte[] VALUE_NAME_MEM;
    /**
     * 1024-byte name buffer, filled from LK_VALUE_NAME only when exactly five parameters arrive,
     * and padded with trailing zero bytes like VALUE_DATA.
     */
    private PicX VALUE_NAME;
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_DATA_TYPE;
    public CobolVar LK_VALUE_DATA;
    public CobolVar LK_DATA_SIZE;
    public CobolVar LK_VALUE_NAME;
    final LiteralAll ALL_ZERO = Factory.getAllLiteral(new byte[] { 0 });
    /**
     * Command-line arguments, also copied onto the shared Factory by _setCommandLineArgs.
     */
    String[] gArgs;
    static final com.veltera.types.PicX OS_WINDOWS;
    static final NumericVar MINUS_ONE;
    static final com.veltera.types.PicX WIN_VISTA_PREFIX;
    static final com.veltera.types.PicX WIN_SERVER_PREFIX;
    static final com.veltera.types.PicX DLL_CONVENTION_NAME;
    static final com.veltera.types.PicX WIN_7;
    static final com.veltera.types.PicX WIN_NT;
    static final com.veltera.types.PicX WIN_8;
    static final com.veltera.types.PicX SPACE_FIG;
    static final com.veltera.types.PicX NUL_STRING;
    static final NumericVar ZERO;
    static final com.veltera.types.PicX WIN_2000;
    static final com.veltera.types.PicX WIN_98;
    static final com.veltera.types.PicX WIN_10;
    static final NumericVar ONE;
    static final com.veltera.types.PicX WIN_95;
    static final com.veltera.types.PicX ONE_STRING;
    static final NumericVar FOUR;
    static final NumericVar FIVE;
    static final com.veltera.types.PicX WIN_11;
    static final com.veltera.types.PicX WIN_8_DOT;
    static final com.veltera.types.PicX WIN_ME;
    static final com.veltera.types.PicX WIN_XP;
    
    /**
     * Returns null, so main's first call passes no parameters and the run then hinges on
     * CHECK_NUMPARA's count.
     */
    public Object[] _setCommandLineArgs(final String[] args) {
        Factory f = Factory.get();
        this.gArgs = args;
        f.gArgs = args;
        return null;
    }
    
    /**
     * Allocates a byte array for each field and binds a typed view onto it; OPERATING_SYSTEM is
     * built on SYSTEM_INFORMATION rather than on its own array, so the two share storage.
     */
    public REG_SET_VALUE_EX() {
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
        this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.UNSET_DLL_CONV_MEM, 0, 1, false, REG_SET_VALUE_EX.ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
        this.OPEN_KEY_HANDLE_MEM = Factory.getMem(8);
        this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.OPEN_KEY_HANDLE_MEM, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
        this.DATA_TYPE_MEM = Factory.getMem(4);
        this.DATA_TYPE = Factory.getVarCompN(this.DATA_TYPE_MEM, 0, 4, false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
        this.VALUE_DATA_MEM = Factory.getMem(1024);
        this.VALUE_DATA = Factory.getVarAlphanum(this.VALUE_DATA_MEM, 0, 1024, false, null, null, null, "VALUE-DATA", false, false);
        this.DATA_SIZE_MEM = Factory.getMem(4);
        this.DATA_SIZE = Factory.getVarCompN(this.DATA_SIZE_MEM, 0, 4, false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
        this.VALUE_NAME_MEM = Factory.getMem(1024);
        this.VALUE_NAME = Factory.getVarAlphanum(this.VALUE_NAME_MEM, 0, 1024, false, null, null, null, "VALUE-NAME", false, false);
        ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
        this.RETURN_CODE_MEM = Factory.getMem(8);
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, REG_SET_VALUE_EX.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    /**
     * Runs the program standalone and ends the JVM with its status: the program's return value, a
     * STOP RUN code, or 255 for any other throwable.
     */
    public static void main(String[] _argv) {
        ScreenUtility.setGuiFactory();
        boolean go = true;
        int exit_status = 0;
        VelteraCall prog = new REG_SET_VALUE_EX();
        Object[] argv = _argv;
        Object[] args = ((REG_SET_VALUE_EX) prog)._setCommandLineArgs(_argv);
        Logger log2 = LoggerFactory.get(2);
        // Runs once, because go turns false after the first pass; only a NewRunUnitException skips
        // that by continuing with the program and arguments it carries.
        while (go) {
            try {
                // Pushes the program onto the runtime's active-call stack and invokes the instance
                // that the push returns.
                prog = Factory.activeCallsPush(prog, argv);
                if (log2 != null) {
                    log2.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");
                }
                exit_status = ((CobolVar) prog.call(args)).toint();
            }
            catch (NewRunUnitException rue) {
                // Pops the current entry before switching, so the abandoned program does not stay
                // on the active-call stack.
                Factory.activeCallsPop();
                prog = rue.call;
                args = (argv = rue.argv);
                continue;
            }
            catch (StopRunException sre) {
                exit_status = sre.getExitCode();
            }
            catch (Throwable ise) {
                // Writes the full stack trace to the current log when one exists, then shows the
                // error box and sets status 255.
                Logger log3 = LoggerFactory.getCurrLog();
                if (log3 != null) {
                    StringWriter sw = new StringWriter();
                    ise.printStackTrace(new PrintWriter(sw));
                    log3.info(sw.toString());
                }
                ErrorBox.show(ise);
                exit_status = 255;
            }
            finally {
                if (log2 != null) {
                    log2.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
                }
            }
            go = false;
        }
        // Lets the runtime finish its stop-run handling with the status before the JVM exits.
        Factory.stopRun(exit_status);
        System.exit(exit_status);
    }
    
    public int velteraVersion() {
        return 1105;
    }
    
    public int velteraRequired() {
        return 1103;
    }
    
    /**
     * Empty; call's finally invokes it after every run.
     */
    public void finalize() {
    }
    
    public Object call(Object[] _argv) {
        // The version check runs before any parameter is bound.
        Version.checkVersion(this);
        int _argc = (_argv == null) ? 0 : _argv.length;
        // Cases fall through, so n arguments bind the first n LK_ fields, and more than five enter
        // through default and bind only five. For example, four arguments set LK_DATA_SIZE,
        // LK_VALUE_DATA, LK_DATA_TYPE and LK_OPEN_KEY_HANDLE and leave LK_VALUE_NAME as it was.
        switch (_argc) {
            default:
            case 5: {
                this.LK_VALUE_NAME = (CobolVar)_argv[4];
            }
            case 4: {
                this.LK_DATA_SIZE = (CobolVar)_argv[3];
            }
            case 3: {
                this.LK_VALUE_DATA = (CobolVar)_argv[2];
            }
            case 2: {
                this.LK_DATA_TYPE = (CobolVar)_argv[1];
            }
            case 1: {
                this.LK_OPEN_KEY_HANDLE = (CobolVar)_argv[0];
            }
            case 0: {
                try {
                    // MAIN ends every path by throwing GobackException, so perform only returns
                    // control here through an exception.
                    this.perform(1, 5);
                }
                catch (GobackException _ex) {
                    // A non-null value, such as STATUS_CODE from MAIN, is returned directly;
                    // otherwise execution leaves the finally and RETURN_CODE is returned.
                    if (_ex.getReturnValue() != null) {
                        return _ex.getReturnValue();
                    }
                }
                finally {
                    this.finalize();
                }
                return this.RETURN_CODE;
            }
        }
    }
    
    /**
     * Runs sections from number par through number end in order, with each case falling into the
     * next until the section numbered end has run.
     */
    public void perform(int par, int end) {
        boolean exitSectionFlag = true;
        while (exitSectionFlag) {
            try {
                switch (par) {
                    case 1: {
                        par = MAIN();
                        if (end == 1) {
                            exitSectionFlag = false;
                            continue;
                        }
                    }
                    case 2: {
                        par = CONTROLLA_AMBIENTE();
                        if (end == 2) {
                            exitSectionFlag = false;
                            continue;
                        }
                    }
                    case 3: {
                        par = CHECK_NUMPARA();
                        if (end == 3) {
                            exitSectionFlag = false;
                            continue;
                        }
                    }
                    case 4: {
                        par = SET_DLL_CONVENTION();
                        if (end == 4) {
                            exitSectionFlag = false;
                            continue;
                        }
                    }
                    case 5: {
                        par = BACKUP_DLL_CONVENTION();
                        if (end == 5) {
                            exitSectionFlag = false;
                            continue;
                        }
                    }
                    // A section number above 5 lands here and stops the loop without running
                    // anything.
                    default: {
                        exitSectionFlag = false;
                        continue;
                    }
                }
            }
            catch (GotoException go) {
                // Restarts the switch at the section the goto names.
                par = go.parNum;
            }
            catch (ExitSectionException _ex) {
                exitSectionFlag = false;
            }
        }
    }
    
    private final int MAIN() throws GotoException {
        // CONTROLLA_AMBIENTE also runs CHECK_NUMPARA, so from here on the system is accepted and
        // NUM_PARA is at least four; if either check fails, the method leaves through
        // GobackException before any LK_ field is read.
        this.CONTROLLA_AMBIENTE();
        this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());
        this.DATA_TYPE.set(this.LK_DATA_TYPE.tolong());
        this.VALUE_DATA.set(this.LK_VALUE_DATA);
        // For example, "abc" in the 1024-byte field followed by spaces becomes "abc" and 1021 zero
        // bytes.
        this.VALUE_DATA.inspectByteTrailing(REG_SET_VALUE_EX.SPACE_FIG, REG_SET_VALUE_EX.NUL_STRING, null, null, false);
        this.DATA_SIZE.set(this.LK_DATA_SIZE.tolong());
        // The value name is copied only for exactly five parameters.
        if (this.NUM_PARA.tolong() == REG_SET_VALUE_EX.FIVE.toint()) {
            this.VALUE_NAME.set(this.LK_VALUE_NAME);
            this.VALUE_NAME.inspectByteTrailing(REG_SET_VALUE_EX.SPACE_FIG, REG_SET_VALUE_EX.NUL_STRING, null, null, false);
        }
        // Must run before the native call so dll_convention is 1 during it; BACKUP_DLL_CONVENTION
        // later restores the saved state.
        this.SET_DLL_CONVENTION();
        // With four parameters no name is passed, so the call targets the key's default value; any
        // other count passes VALUE_NAME by reference.
        if (this.NUM_PARA.tolong() == REG_SET_VALUE_EX.FOUR.toint()) {
            // Arguments follow the RegSetValueExA order: handle by value, value name null,
            // reserved null, type by value, data by reference, size by value; the function's
            // result moves into STATUS_CODE.
            try {
                ((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), null, null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
            }
            catch (CallOverflowException _ex) {
                // function not found yet: load the library and retry
                this.EXCEPTION_OBJECT = _ex;
                try {
                    // The load result lands in RETURN_CODE; the value MAIN returns is the
                    // STATUS_CODE set by the retry below.
                    this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
                }
                catch (CallOverflowException _ex1) {
                    // A failed library load propagates out of call wrapped in WrapperException.
                    throw new WrapperException(_ex1);
                }
                try {
                    ((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), null, null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
                }
                catch (CallOverflowException _ex2) {
                    // A failed retry is wrapped and propagated in the same way.
                    throw new WrapperException(_ex2);
                }
            }
        }
        else {
            // Same call as above, except the second argument carries VALUE_NAME by reference.
            try {
                ((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), this.VALUE_NAME.byRef(), null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
            }
            catch (CallOverflowException _ex3) {
                // function not found yet: load the library and retry
                this.EXCEPTION_OBJECT = _ex3;
                try {
                    this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
                }
                catch (CallOverflowException _ex5) {
                    throw new WrapperException(_ex5);
                }
                try {
                    ((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), this.VALUE_NAME.byRef(), null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
                }
                catch (CallOverflowException _ex4) {
                    throw new WrapperException(_ex4);
                }
            }
        }
        // Puts dll_convention back before leaving, because the goback on the next line ends the
        // run.
        this.BACKUP_DLL_CONVENTION();
        // call returns the STATUS_CODE carried here as its result.
        throw new GobackException(this.STATUS_CODE);
    }
    
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // Fills the 68-byte SYSTEM_INFORMATION, and OPERATING_SYSTEM sees the first 10 bytes of
        // it.
        Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
        // Each literal is compared with the 10-byte field; ten-character ones such as "Windows Vi"
        // or "Windows Se" therefore match any system name starting with those characters.
        if (this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_NT) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_95) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_98) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_ME) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_2000) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_XP) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_VISTA_PREFIX) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.OS_WINDOWS) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_7) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_SERVER_PREFIX) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_8) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_8_DOT) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_10) == 0 || this.OPERATING_SYSTEM.compareTo(REG_SET_VALUE_EX.WIN_11) == 0) {
            this.CHECK_NUMPARA();
        }
        else {
            // Not a listed system: -1 goes to RETURN_CODE, which call returns if this goback
            // carries no value.
            this.RETURN_CODE.set(REG_SET_VALUE_EX.MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }
    
    private final int CHECK_NUMPARA() throws GotoException {
        CobolVar[] ___args = null;
        try {
            ___args = new CobolVar[] { this.NUM_PARA.byRef() };
            // C$NARG writes the parameter count into NUM_PARA through the reference, and
            // RETURN_CODE takes the call's own result.
            this.RETURN_CODE.set(Factory.call("C$NARG", null, ___args));
        }
        catch (CallOverflowException _ex) {
            throw new WrapperException(_ex);
        }
        // Fewer than four parameters cannot supply handle, type, data and size, so the run ends
        // with -1 in RETURN_CODE.
        if (this.NUM_PARA.tolong() < REG_SET_VALUE_EX.FOUR.toint()) {
            this.RETURN_CODE.set(REG_SET_VALUE_EX.MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }
    
    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // Reads the current dll_convention into the one-digit ORI_DLL_CONV.
            this.ORI_DLL_CONV.set(Factory.acceptFromEnv(REG_SET_VALUE_EX.DLL_CONVENTION_NAME.toString(), true));
        }
        catch (AcceptException _ex) {
            // When the variable cannot be read, the flag set here later makes
            // BACKUP_DLL_CONVENTION remove the variable instead of writing a value back.
            this.EXCEPTION_OBJECT = _ex;
            this.UNSET_DLL_CONV.set(1L);
        }
        // Forces dll_convention to "1" for the native call that follows in MAIN.
        Factory.setEnv(new String[] { REG_SET_VALUE_EX.DLL_CONVENTION_NAME.toString() }, new String[] { REG_SET_VALUE_EX.ONE_STRING.toString() });
        return 0;
    }
    
    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        Object[] ___args = null;
        // Removes dll_convention when it had no value before SET_DLL_CONVENTION; otherwise writes
        // back the saved digit, so an original "0" is restored as "0".
        if (this.UNSET_DLL_CONV.tolong() == REG_SET_VALUE_EX.ONE.toint()) {
            try {
                ___args = new Object[] { REG_SET_VALUE_EX.DLL_CONVENTION_NAME.byVal() };
                // RETURN_CODE takes C$UNSET's result.
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, ___args));
            }
            catch (CallOverflowException _ex) {
                throw new WrapperException(_ex);
            }
        }
        else {
            Factory.setEnv(new String[] { REG_SET_VALUE_EX.DLL_CONVENTION_NAME.toString() }, new String[] { this.ORI_DLL_CONV.toString() });
        }
        return 0;
    }
    
    static {
        // Literals shared by every instance: the system names for the OS check, -1, 0, 1, 4 and 5
        // for the checks, and the environment variable's name and value.
        OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
        MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
        WIN_VISTA_PREFIX = Factory.getStrLiteral("Windows Vi");
        WIN_SERVER_PREFIX = Factory.getStrLiteral("Windows Se");
        DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
        WIN_7 = Factory.getStrLiteral("Windows 7");
        WIN_NT = Factory.getStrLiteral("Windows NT");
        WIN_8 = Factory.getStrLiteral("Windows 8");
        SPACE_FIG = Factory.getFigurativeSpace();
        // A single zero byte, written over each trailing space of VALUE_DATA and VALUE_NAME.
        NUL_STRING = Factory.getStrLiteral(new byte[] { 0 });
        ZERO = Factory.getNumLiteral(0L, 1, 0, false);
        WIN_2000 = Factory.getStrLiteral("Windows 20");
        WIN_98 = Factory.getStrLiteral("Windows 98");
        WIN_10 = Factory.getStrLiteral("Windows 10");
        ONE = Factory.getNumLiteral(1L, 1, 0, false);
        WIN_95 = Factory.getStrLiteral("Windows 95");
        ONE_STRING = Factory.getStrLiteral("1");
        FOUR = Factory.getNumLiteral(4L, 1, 0, false);
        FIVE = Factory.getNumLiteral(5L, 1, 0, false);
        WIN_11 = Factory.getStrLiteral("Windows 11");
        WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
        WIN_ME = Factory.getStrLiteral("Windows Me");
        WIN_XP = Factory.getStrLiteral("Windows XP");
    }
}
