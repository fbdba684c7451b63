/*
 * Runs a JavaScript string, passed as the first argument, through the GUI environment, but only
 * when the guifactory.class setting names the ZK client factory. call stores the argument and
 * calls perform, which dispatches to MAIN as paragraph 1. MAIN checks the argument count through
 * C$NARG and reads the setting. It then either displays the code in the current window or in a
 * hidden floating window it creates and destroys. It ends with a GOBACK carrying RC: 0 when the
 * script was sent, -1 when the factory differs. main runs the program standalone, restarting on
 * NewRunUnitException and turning a StopRunException exit code or any other throwable (255) into
 * the process exit status.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WD2$RUN_JS implements IsInitial, VelteraCall, VelteraClass {

    String[] gArgs;

    public static final String $comp_flags$[] = { "WD2$RUN_JS", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };

    private static byte[] $classUID$ = { 118,114,115,114,115,115,118,117,115,113,118,113,115,113,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };

    /**
     * Makes finalize run programFinalize only once per instance; the flag is never set back to
     * true.
     */
    private boolean atProgramEnd = true;
    private byte[] returnCodeMem;
    private NumericVar RETURN_CODE;
    private byte[] transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] numParaMem = Factory.getMem(3);
    /**
     * Receives the argument count from C$NARG.
     */
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(numParaMem, 0, 3, false, ZERO, null, null, "NUM-PARA", false, 3, 0, false, false, false);
    private byte[] hwinMem = Factory.getMem(4);
    /**
     * Filled by acceptFromWindowHandle; a value below 1 is treated as no usable window.
     */
    private NumericVar HWIN = Factory.getVarObject(hwinMem, 0, 4, false, null, null, null, "HWIN", false, 10, 0, false, false, false);
    private byte[] guifactoryMem = Factory.getMem(0);
    private PicX GUIFACTORY = Factory.getVarXAnyLength(guifactoryMem, 0, 0, false, null, null, null, "GUIFACTORY", false, false);
    private byte[] rcMem = Factory.getMem(1);
    /**
     * Signed one-digit field returned through the final GOBACK, holding 0 or -1.
     */
    private NumericVar RC = Factory.getVarDisplayAcu(rcMem, 0, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);
    public PicX JS_CODE;    

    static final NumericVar ZERO = Factory.getNumLiteral(0, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1, 1, 0, false);
    static final PicX GUIFACTORY_PROP = Factory.getStrLiteral("guifactory.class");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1, 1, 0, false);
    static final PicX GUIFACTORY_CLASS = Factory.getStrLiteral("com.veltera.gui.client.zk.GuiFactoryImpl");

    public WD2$RUN_JS() {
        ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");
        returnCodeMem = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Returns null, so the first call from main receives no argument array.
     */
    public Object [] _setCommandLineArgs(String[] gArgs) { Factory factory = Factory.get(); this.gArgs = gArgs; factory.gArgs = gArgs; return null; }
    public static void _preload() { Factory.preload(); };

    public static void main(String[] argv) {
        Object [] args = argv;
        int minStack = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall prog = new WD2$RUN_JS();
        Object [] newargs = ((WD2$RUN_JS) prog)._setCommandLineArgs(argv);
        Logger callLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int rcSE = 1;
        // A NewRunUnitException swaps in the new program and arguments and loops. It sets rcSE to
        // 0 so the version check is skipped for the replacement. Every other path leaves through
        // the break.
        do {
            try {
                if (rcSE != 0) {
                    Version.checkVersion((VelteraClass) prog);
                }
                _preload();
                prog = Factory.activeCallsPush(prog, args);
                if (callLog != null) {
                    callLog.info("ENTER PROGRAM 'WD2$RUN_JS' {");
                }
                rcSE = ((CobolVar)prog.call(newargs)).toint();
                break;
            } catch (NewRunUnitException e) {
                Factory.activeCallsPop();
                prog = e.call;
                args = e.argv;
                newargs = args;
                rcSE = 0;
                continue;
            } catch (StopRunException e) {
                rcSE = e.getExitCode();
            } catch (Throwable e) {
                Logger log = LoggerFactory.getCurrLog();
                if (log != null) {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    log.info(sw.toString());
                }
                ErrorBox.show(e);
                rcSE = 255;
            } finally {
                if (callLog != null) {
                    callLog.info("EXIT PROGRAM 'WD2$RUN_JS' }");
                }
            }
            break;
        } while (true);
        Factory.stopRun(rcSE);
        System.exit(rcSE);
    }

    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() {
    }

    public void finalize() {
        // programFinalize runs on the first finalize only, whether that comes from call's finally
        // block or from the garbage collector.
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    public Object call(Object[] argv) {
        Version.checkVersion(this);
        // Any non-empty argument list falls through from default into case 0. So argv[0] becomes
        // JS_CODE, while a null or empty list leaves JS_CODE unchanged.
        switch (argv == null ? 0 : argv.length) {
        default:
            JS_CODE = (PicX)argv[0];
        case 0: 
        }
        try {
            perform(1, 1);
        } catch (GobackException e) {
            // MAIN's final GOBACK carries RC, so a normal run returns RC. A GOBACK without a value
            // falls back to RETURN_CODE, which is -1 on the no-argument path.
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    public void perform(int start, int end) {
        boolean cont = true;
        int next = 0;
        outerLoop:
        while (cont) {
            cont = false;
            try {
                switch (start) {
                case 1: 
                    next = MAIN();
                    if (end == 1) {
                        break outerLoop;
                    }
                }
                return;
            } catch (GotoException e) {
                start = e.parNum;
                cont = true;
                continue;
            } catch (ExitSectionException e) {
                break;
            }
        }
    }

    private final int MAIN() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // ONE's unscaled value is 1, so this fires when no argument was passed and ends the call
        // with RETURN_CODE at -1.
        if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        GUIFACTORY.set(Factory.acceptFromEnv(GUIFACTORY_PROP.toString(), false));
        // The JavaScript is only sent when the configured factory string exactly equals the ZK
        // implementation class; any other value, including an unset one, gives RC -1.
        if (GUIFACTORY.compareTo(GUIFACTORY_CLASS) == 0) {
            ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);
            if (HWIN.theValue.lnUnscValue < ONE.theValue.lnUnscValue) {
                // Without a window there is nowhere to display, so a hidden graphical floating
                // window is opened, used for the display, and destroyed at once.
                ScrFactory.getGUIDisplayWindow("FLOATING").setGraphical(true).setVisible(false).setHandle(HWIN).endDisplay();
                ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
                ScrFactory.getGUIEnviroment().destroy(HWIN);
            } else {
                ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
            }
            try {
                // RETURN_CODE is overwritten with C$SLEEP's result, but the program's result comes
                // from RC, not RETURN_CODE.
                RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[] { ONE.byVal() }));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            RC.setZero();
        } else {
            RC.set(-1L);
        }
        throw new GobackException(RC);
    }

}
