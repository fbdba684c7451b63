/*
 * Checks whether a class named by a caller-supplied text field can be located by a class loader.
 * It returns 0 when the lookup succeeds and 1 when it throws, and can copy the exception text into
 * a second field. call binds the linkage fields from the argument array, then perform runs
 * paragraph 1 (MAIN). MAIN asks C$NARG how many arguments were passed and always leaves by
 * throwing a GobackException. When C$NARG reports zero, INVALID_PARAM sets RETURN-CODE to -1 and
 * leaves at once. main wraps the same call for a standalone run and loops only to switch to a new
 * run unit.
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

public class C$FORNAME implements IsInitial, VelteraCall, VelteraClass {
    
    /**
     * Command-line arguments stored by _setCommandLineArgs, which also copies them into the shared
     * FactoryData.
     */
    String[] gArgs;
    
    public static final String[] $comp_flags$ = {
        "C$FORNAME",
        "-m1",
        "-oe",
        "-sysc",
        "-b",
        "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
        "-jc",
        "-cghv",
        "-xms",
        "-g",
        "-cp",
        "-jj",
        "-xmsn"
    };
    
    private static byte[] $classUID$ = {
        (byte) 115, (byte) 118, (byte) 118, (byte) 114, 
        (byte) 118, (byte) 118, (byte) 118, (byte) 117, 
        (byte) 115, (byte) 118, (byte) 115, (byte) 115, 
        (byte) 115, (byte) 117, (byte) 115, (byte) 115, 
        (byte) 114, (byte) 124, (byte) 115, (byte) 121, 
        (byte) 115, (byte) 121, (byte) 115, (byte) 121, 
        (byte) 115, (byte) 121, (byte) 115, (byte) 113, 
        (byte) 115, (byte) 114, (byte) 115, (byte) 115, 
        (byte) 115, (byte) 113, (byte) 114, (byte) 124, 
        (byte) 115, (byte) 113, (byte) 115, (byte) 121, 
        (byte) 115, (byte) 119, (byte) 115, (byte) 112, 
        (byte) 115, (byte) 112, (byte) 115, (byte) 113, 
        (byte) 115, (byte) 112, (byte) 115, (byte) 113
    };
    
    /**
     * Guards finalize so that programFinalize runs at most once per instance, because the flag is
     * cleared after the first run and never set again.
     */
    private boolean atProgramEnd = true;
    
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * Twelve-byte working storage: NUM-PARA uses offsets 0 to 2 as three display digits, RC uses
     * offsets 3 to 11 as a signed nine-digit number, and W-CLASS is declared at offset 3 with any
     * length.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(12);
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
    private PicX W_CLASS = Factory.getVarXAnyLength(wsMem, 3, 0, false, null, null, null, "W-CLASS", false, false);
    private NumericVar RC = Factory.getVarDisplayAcu(wsMem, 3, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
    /**
     * Linkage fields that call binds from argument 0 and argument 1; MAIN writes LK_EXCEPTION only
     * when C$NARG reports more than one argument.
     */
    public PicX LK_CLASS;
    public PicX LK_EXCEPTION;
    /**
     * These literals are compared through theValue.lnUnscValue, their unscaled long value, so ZERO
     * tests against 0 and ONE against 1.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    
    public C$FORNAME()  {
        // RETURN-CODE has its own 8-byte memory and is a signed 18-digit binary starting at ZERO.
        // call returns it when the goback carries no value.
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    /**
     * Returns null, so main's first call receives a null array and call binds no linkage fields.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        FactoryData factoryData = Factory.get();
        gArgs = args;
        factoryData.gArgs = args;
        return null;
    }
    
    public static void _preload() {
        Factory.preload();
    }
    
    /**
     * Runs the program as a standalone run unit. Each pass ends the JVM with an exit code, or on
     * NewRunUnitException swaps in the program and arguments it carries and loops again.
     */
    public static void main(String[] argv) {
        Object[] argArray = argv;
        boolean newCall = true;
        ScreenUtility.getGuiFactory();
        VelteraCall call = new C$FORNAME();
        Object[] callArgs = ((C$FORNAME)call)._setCommandLineArgs(argv);
        Logger _logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) { // allow NEWRUNUNIT
            int errcode;
            try {
                // Only the first program is version-checked; a replacement taken from
                // NewRunUnitException skips the check.
                if (newCall) {
                    Version.checkVersion(((VelteraClass)call));
                }
                _preload();
                // The object returned by activeCallsPush replaces call, and the matching pop
                // happens only when a new run unit takes over.
                call = Factory.activeCallsPush(call, argArray);
                if (_logger != null) {
                    _logger.info("ENTER PROGRAM 'C$FORNAME' {");
                }
                // The value call returns is read as a CobolVar and becomes the exit code, e.g. RC
                // of 1 exits with status 1.
                errcode = ((CobolVar)call.call(callArgs)).toint();
            } catch (NewRunUnitException newcall) {
                Factory.activeCallsPop();
                call = newcall.call;
                callArgs = argArray = newcall.argv;
                newCall = false;
                continue;
            } catch (StopRunException _exc_stoprun){
                errcode = _exc_stoprun.getExitCode();
            } catch (Throwable _exc_generic) {
                Logger _logsave = LoggerFactory.getCurrLog();
                if (_logsave != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    _exc_generic.printStackTrace(pw);
                    _logsave.info(sw.toString());
                }
                ErrorBox.show(_exc_generic);
                errcode = 255;
            } finally {
                if (_logger != null) {
                    _logger.info("EXIT PROGRAM 'C$FORNAME' }");
                }
            }
            // Reached after a normal return, a STOP RUN or a failure; System.exit ends the loop,
            // so only NewRunUnitException repeats it.
            Factory.stopRun(errcode);
            System.exit(errcode);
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
    
    @Override
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }
    
    public void syncMemory() {
        NUM_PARA.getMemory();
        W_CLASS.getMemory();
        RC.getMemory();
    }
    @Override
    public Object call(Object[] _args) {
        Version.checkVersion(this);
        int nargs = _args == null ? 0 : _args.length;
        switch (nargs) {
        case 0:
            break;
        default:
            LK_EXCEPTION = (PicX)_args[1];
        case 1:
            LK_CLASS = (PicX)_args[0];
        }
        try {
            // Runs the range MAIN to INVALID_PARAM. MAIN always throws, so the result arrives
            // through the goback, and the finally runs finalize even when another exception
            // escapes.
            perform(1, 2);
        } catch (GobackException _goback) {
            // If the goback carries no value, execution falls through to return RETURN_CODE as the
            // throwing paragraph left it.
            if (_goback.getReturnValue() != null) {
                return _goback.getReturnValue();
            }
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }
    
    @Override
    public void perform(int _startPar, int _endPar) {
        int par = _startPar;
        boolean cycle = true;
        while (cycle) {
            try {
                switch(par) {
                case 1:
                    par = MAIN();
                    if (_endPar == 1) {
                        cycle = false;
                        continue;
                    }
                case 2:
                    par = INVALID_PARAM();
                    if (_endPar != 2)
                        break;
                    cycle = false;
                    continue;
                }
                cycle = false;
            } catch (GotoException _goto) {
                par = _goto.parNum;
            } catch (ExitSectionException _exitSection) {
                cycle = false;
            }
        }
    }
    
    /**
     * Puts the argument count into NUM_PARA by reference through C$NARG and stores C$NARG's own
     * result in RETURN_CODE. A count of zero goes to INVALID_PARAM, which throws and never returns
     * here.
     */
    private final int MAIN() throws GotoException {
        try {
            RETURN_CODE.set(
                Factory.call("C$NARG", null, 
                    new CobolVar [] 
                        {
                            NUM_PARA.byRef()
                        }));
        } catch (CallOverflowException callOverflowException) {
            // A call overflow is rethrown unchecked as WrapperException, so it passes out through
            // perform and call.
            throw new WrapperException(callOverflowException);
        }
        if (NUM_PARA.tolong() == ZERO.theValue.lnUnscValue) {
            INVALID_PARAM();
        }
        // Copies the class name into W-CLASS; the trim below drops padding, e.g. "java.lang.String
        // " becomes "java.lang.String".
        W_CLASS.set(LK_CLASS);
        // RC starts at 0, so a lookup that does not throw reports success.
        RC.setZero();
        try {
            // Uses the loader of LK_CLASS's own runtime class. Passing false to forName locates
            // the class without running its static initializers.
            final ClassLoader classLoader = LK_CLASS.getClass().getClassLoader();
            Class.forName(W_CLASS.toString().trim(),
                    false, classLoader);
        } catch (final Throwable ex) {
            EXCEPTION_OBJECT = ex;
            RC.set(1L);
            if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
                LK_EXCEPTION.set(EXCEPTION_OBJECT.toString());
            }
        }
        // Both outcomes leave through a goback carrying RC, so call returns 0 or 1 and not
        // RETURN_CODE.
        throw new GobackException(RC);
    }
    
    private final int INVALID_PARAM() throws GotoException {
        // Marks a missing class-name argument with -1 and ends the program immediately through the
        // shared goback.
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }
    
}
