/*
 * Wraps the REG_QUERY_VALUE library call as a callable COBOL-style program. call binds up to four
 * linkage arguments, then perform runs the numbered paragraphs starting with MAIN. MAIN counts the
 * passed arguments, forwards four of them to REG_QUERY_VALUE when exactly four were passed and
 * otherwise the first three, and returns that call's status through a GobackException. With fewer
 * than three arguments RETURN_CODE becomes -1 and the program returns early. The other paragraphs
 * check the reported operating system name, and save, set and later restore or remove the
 * dll_convention environment variable, sharing working-storage fields in one memory block.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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

public class DISPLAY_REG_QUERY_VALUE implements IsInitial, VelteraCall, VelteraClass {
    String[]   gArgs;
    public static final String[] $comp_flags$ = {"DISPLAY_REG_QUERY_VALUE", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
    private static byte[] $classUID$ = { 115, 118, 118, 114, 118, 117, 118, 117, 115, 112, 115, 114, 115, 113, 115, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    /**
     * Guards finalize so programFinalize runs at most once per instance, because only the instance
     * initializer sets it true.
     */
    private boolean atProgramEnd;
    private Memory RETURN_CODE_MEM;
    /**
     * Result of call when no GobackException value is returned: an 18-digit signed binary that
     * starts at zero and is set to -1 by the argument-count and operating-system checks, or to the
     * result of C$NARG or C$UNSET.
     */
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    /**
     * Keeps the AcceptException raised when dll_convention cannot be read from the environment.
     */
    private Throwable EXCEPTION_OBJECT;
    /**
     * 253-byte block backing every working-storage item below; each item is a view at a fixed
     * offset into it.
     */
    public Memory wsMem;
    private PicX SYSTEM_INFORMATION;
    /**
     * Ten-character view at the start of SYSTEM_INFORMATION, so longer system names are compared
     * by their first ten characters, which is why several literals below are ten-character
     * prefixes such as "Windows Vi".
     */
    private PicX OPERATING_SYSTEM;
    /**
     * Receives the number of arguments the caller passed, filled by reference through C$NARG.
     */
    private NumericVar NUM_PARA;
    private NumericVar STATUS_CODE;
    /**
     * Holds the dll_convention value read before it is overwritten, so BACKUP_DLL_CONVENTION can
     * put it back.
     */
    private NumericVar ORI_DLL_CONV;
    /**
     * Set to 1 only when reading dll_convention failed, telling BACKUP_DLL_CONVENTION to remove
     * the variable instead of restoring ORI_DLL_CONV.
     */
    private NumericVar UNSET_DLL_CONV;
    /**
     * Linkage arguments assigned by call from its argument array; any not passed keep their
     * previous value, which is null on a new instance.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_RETURN_VALUE;
    public CobolVar LK_RETURN_SIZE;
    public CobolVar LK_SUBKEY_NAME;


	/**
	 * Operating system names CONTROLLA_AMBIENTE accepts; any other value in OPERATING_SYSTEM makes
	 * it return -1.
	 */
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_VISTA_PREFIX = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SERVER_PREFIX = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_20_PREFIX = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX ONE_TEXT = Factory.getStrLiteral("1");
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

    {
        atProgramEnd = true;
        // Offsets used below: SYSTEM_INFORMATION takes bytes 120 to 187, NUM_PARA 244 to 245,
        // STATUS_CODE 247 to 250, ORI_DLL_CONV 251 and UNSET_DLL_CONV 252.
        wsMem = Factory.getNotOptmzdMem(253);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
        NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
        STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
        ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
        UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, DISPLAY_REG_QUERY_VALUE.ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE");
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN_CODE and TRANSACTION_STATUS live in their own memory blocks, separate from wsMem.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, DISPLAY_REG_QUERY_VALUE.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the command-line arguments both on this instance and on the shared FactoryData; it
     * returns null, so main's first call receives no linkage arguments.
     */
    public Object[] _setCommandLineArgs(final String[] gArgs) {
        final FactoryData f = Factory.get();
        this.gArgs = gArgs;
        f.gArgs = gArgs;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Runs the class as a standalone run unit: the version check happens only for the first
     * program, and a NewRunUnitException restarts the loop with the program and arguments it
     * carries.
     */
    public static void main(final String[] argv) {
        Object[] callArgs = argv;
        int exitCode = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall mainProgram = new DISPLAY_REG_QUERY_VALUE();
        Object[] args = ((DISPLAY_REG_QUERY_VALUE)mainProgram)._setCommandLineArgs(argv);
        final Logger currLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean mainProg = true;
        while (true) {
            try {
                if (mainProg) {
                    Version.checkVersion((VelteraClass)mainProgram);
                }
                _preload();
                // Registers the program on the active call stack before it runs, and the stack is
                // popped again when a new run unit takes over.
                mainProgram = Factory.activeCallsPush(mainProgram, callArgs);
                if (currLog != null) {
                    currLog.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE' {");
                }
                // The object call returns, either a GobackException value or RETURN_CODE, becomes
                // the exit code; for example, a status of 0 from REG_QUERY_VALUE exits with 0.
                exitCode = ((CobolVar)mainProgram.call(args)).toint();
            }
            catch (NewRunUnitException nru) {
                // start a new run unit with the program and arguments it supplies
                Factory.activeCallsPop();
                mainProgram = nru.call;
                args = callArgs = nru.argv;
                mainProg = false;
                continue;
            }
            catch (StopRunException sre) {
                exitCode = sre.getExitCode();
            }
            catch (Throwable t) {
                final Logger log = LoggerFactory.getCurrLog();
                if (log != null) {
                    final StringWriter sw = new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    log.info(sw.toString());
                }
                ErrorBox.show(t);
                // Any other failure is logged with its stack trace, shown through ErrorBox and
                // ends the process with 255.
                exitCode = 255;
            }
            finally {
                if (currLog != null) {
                    currLog.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE' }");
                }
            }
            // Both calls end the process, so the loop repeats only through the continue in the
            // NewRunUnitException handler.
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    @Override
	public int velteraVersion() {
        // This is the runtime level the class reports. The runtime must be at least
        // velteraRequired() for the class to load.
        return 1145;
    }

    @Override
	public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() {
    }

    /**
     * Invoked from call's finally block, so it runs after every call whether it ends normally or
     * by an exception.
     */
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Calls getMemory on each working-storage item held in wsMem.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
    }

    public Object call(final Object[] args) {
        Version.checkVersion(this);
        // Cases have no break, so assignments fall through: with four or more arguments all four
        // linkage fields are set from args[3] down to args[0], any extra arguments are ignored,
        // and with two only LK_RETURN_VALUE and LK_OPEN_KEY_HANDLE are set.
        switch (args == null ? 0 : args.length) {
            default: {
                this.LK_SUBKEY_NAME = (CobolVar)args[3];
            }
            case 3: {
                this.LK_RETURN_SIZE = (CobolVar)args[2];
            }
            case 2: {
                this.LK_RETURN_VALUE = (CobolVar)args[1];
            }
            case 1: {
                this.LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
            }
            case 0: {
                break;
            }
        }
        try {
            // Runs paragraphs 1 to 5 beginning with MAIN, which ends by throwing a
            // GobackException.
            this.perform(1, 5);
        }
        catch (GobackException ge) {
            // A GobackException carrying a value, such as STATUS_CODE from MAIN, returns that
            // value; one without a value falls through to return RETURN_CODE.
            if (ge.getReturnValue() != null) {
                return ge.getReturnValue();
            }
        }
        finally {
            this.finalize();
        }
        return this.RETURN_CODE;
    }

    // runs the paragraphs from startPara through stopPara, following GO TO jumps
    public void perform(final int startPara, final int stopPara) {
        int parNum = startPara;
        boolean run = true;
        while (run) {
            try {
                // Cases have no break, so after a paragraph returns, control falls into the next
                // case, whose assignment replaces parNum; only a GotoException picks a different
                // paragraph, and perform(1,5) otherwise runs 1 to 5 in order.
                switch (parNum) {
                    case 1: {
                        parNum = this.MAIN();
                        if (stopPara == 1) {
                            run = false;
                            continue;
                        }
                    }
                    case 2: {
                        parNum = this.CONTROLLA_AMBIENTE();
                        if (stopPara == 2) {
                            run = false;
                            continue;
                        }
                    }
                    case 3: {
                        parNum = this.CHECK_NUMPARA();
                        if (stopPara == 3) {
                            run = false;
                            continue;
                        }
                    }
                    case 4: {
                        parNum = this.SET_DLL_CONVENTION();
                        if (stopPara == 4) {
                            run = false;
                            continue;
                        }
                    }
                    case 5: {
                        parNum = this.BACKUP_DLL_CONVENTION();
                        if (stopPara == 5) {
                            run = false;
                            continue;
                        }
                    }
                    default: {
                        run = false;
                    }
                }
            }
            catch (GotoException e) {
                // Jumps to the target paragraph and re-enters the switch from there.
                parNum = e.parNum;
            }
            catch (ExitSectionException ese) {
                run = false;
            }
        }
    }

    /**
     * Counts the arguments, so fewer than three end the program here with RETURN_CODE -1 before
     * REG_QUERY_VALUE is reached.
     */
    private final int MAIN() throws GotoException {
        this.CHECK_NUMPARA();
        // Exactly four arguments forward LK_SUBKEY_NAME too; three or more than four forward only
        // the first three.
        if (this.NUM_PARA.tolong() == DISPLAY_REG_QUERY_VALUE.FOUR.theValue.lnUnscValue) {
            try {
                ((CobolVar)Factory.clientCall("REG_QUERY_VALUE", new CobolVar[] { this.LK_OPEN_KEY_HANDLE, this.LK_RETURN_VALUE, this.LK_RETURN_SIZE, this.LK_SUBKEY_NAME })).moveTo(this.STATUS_CODE);
            }
            catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        else {
            try {
                ((CobolVar)Factory.clientCall("REG_QUERY_VALUE", new CobolVar[] { this.LK_OPEN_KEY_HANDLE, this.LK_RETURN_VALUE, this.LK_RETURN_SIZE })).moveTo(this.STATUS_CODE);
            }
            catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        // Returns REG_QUERY_VALUE's status to the caller through call's GobackException handler.
        throw new GobackException(this.STATUS_CODE);
    }

    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // Fills SYSTEM_INFORMATION, whose first ten characters are the OPERATING_SYSTEM compared
        // below.
        Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
        // True only when the name matches none of the listed literals.
        if (this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_NT) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_95) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_98) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_ME) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_20_PREFIX) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_XP) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_VISTA_PREFIX) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_7) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_SERVER_PREFIX) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_8) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_8_DOT) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_10) != 0 && this.OPERATING_SYSTEM.compareTo(DISPLAY_REG_QUERY_VALUE.WINDOWS_11) != 0) {
            this.RETURN_CODE.set(MINUS_ONE);
            // Ends the program through call's GobackException handler, which returns RETURN_CODE,
            // now -1.
            throw GobackException.go;
        }
        this.CHECK_NUMPARA();
        return 0;
    }

    private final int CHECK_NUMPARA() throws GotoException {
        try {
            // C$NARG writes the argument count into NUM_PARA and its result lands in RETURN_CODE,
            // which the check below may replace with -1.
            this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
        }
        catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // For example, a call with two arguments gives NUM_PARA 2, which is below 3, so the
        // program returns -1.
        if (this.NUM_PARA.tolong() < DISPLAY_REG_QUERY_VALUE.THREE.theValue.lnUnscValue) {
            this.RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }

    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // Saves the current dll_convention value before it is overwritten below.
            this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DISPLAY_REG_QUERY_VALUE.DLL_CONVENTION_NAME.toString(), true));
        }
        catch (AcceptException e) {
            this.EXCEPTION_OBJECT = e;
            // Marks that there was no value to save, so BACKUP_DLL_CONVENTION removes the variable
            // instead of restoring it.
            this.UNSET_DLL_CONV.set(1L);
        }
        // Sets dll_convention to "1" whether or not the read above succeeded.
        Factory.setEnv(new String[] { DISPLAY_REG_QUERY_VALUE.DLL_CONVENTION_NAME.toString() }, new String[] { DISPLAY_REG_QUERY_VALUE.ONE_TEXT.toString() });
        return 0;
    }

    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        // When the variable did not exist before SET_DLL_CONVENTION, C$UNSET removes it and its
        // result replaces RETURN_CODE.
        if (this.UNSET_DLL_CONV.theValue.lnUnscValue == DISPLAY_REG_QUERY_VALUE.ONE.theValue.lnUnscValue) {
            try {
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DISPLAY_REG_QUERY_VALUE.DLL_CONVENTION_NAME.byVal() }));
            }
            catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        else {
            // Otherwise writes back the value saved in ORI_DLL_CONV.
            Factory.setEnv(new String[] { DISPLAY_REG_QUERY_VALUE.DLL_CONVENTION_NAME.toString() }, new String[] { this.ORI_DLL_CONV.toString() });
        }
        return 0;
    }

}
