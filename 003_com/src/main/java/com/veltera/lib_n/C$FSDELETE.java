/*
 * Passes a caller-supplied file name to the I$IO routine with function code 13 and turns I$IO's
 * result into a return code. The code is 0 when I$IO returned non-zero, and 1 when I$IO returned
 * zero or when no argument was passed. call binds LK_FILENAME and perform runs the single
 * paragraph MAIN. MAIN always ends by throwing a goback, so call returns RETURN_CODE unless the
 * goback carries a value. main provides a standalone launch loop that can switch to a new run
 * unit.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FSDELETE implements VelteraCall, VelteraClass {
    
    /**
     * Command-line arguments stored by _setCommandLineArgs, which also copies them into the shared
     * FactoryData.
     */
    String[] gArgs;
    
    public static final String[] $comp_flags$ = {
        "C$FSDELETE",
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
        (byte) 118, (byte) 115, (byte) 118, (byte) 118, 
        (byte) 115, (byte) 112, (byte) 115, (byte) 121, 
        (byte) 115, (byte) 114, (byte) 118, (byte) 114, 
        (byte) 118, (byte) 118, (byte) 115, (byte) 121, 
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
     * Guards finalize so that programFinalize runs at most once per instance; call here never
     * invokes finalize.
     */
    private boolean atProgramEnd = true;
    
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * 508-byte working storage: IO-FUNCTION takes byte 0 as a one-byte COMP-X value of up to two
     * digits, NUM-PARA takes bytes 505 to 507 as three display digits, and FILENAME starts at
     * offset 508 with any length.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(508);
    private NumericVar IO_FUNCTION;
    private NumericVar NUM_PARA;
    private PicX FILENAME;
    public PicX LK_FILENAME;
    final LiteralAll allZeroLiteral = Factory.getAllLiteral(new byte[] {0});
    final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    
    public C$FSDELETE()  {
        // Variables are bound to wsMem offsets here, which works because the field initializer has
        // already allocated wsMem.
        IO_FUNCTION = Factory.getVarCompX(wsMem, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 505, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
        FILENAME = Factory.getVarXAnyLength(wsMem, 508, 0, false, null, null, null, "FILENAME", false, false);
        // RETURN-CODE has its own 8-byte memory and is a signed 18-digit binary starting at ZERO,
        // which call returns when the goback carries no value.
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    /**
     * Returns null, so main's first call receives a null array and LK_FILENAME stays unbound.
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
     * NewRunUnitException swaps in the carried program and arguments and loops again.
     */
    public static void main(String[] argv) {
        Object[] argArray = argv;
        boolean newCall = true;
        ScreenUtility.getGuiFactory();
        VelteraCall call = new C$FSDELETE();
        Object[] callArgs = ((C$FSDELETE)call)._setCommandLineArgs(argv);
        Logger _logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) { // allow NEWRUNUNIT
            int errcode;
            try {
                // Only the first program is version-checked; a replacement from
                // NewRunUnitException skips the check.
                if (newCall) {
                    Version.checkVersion(((VelteraClass)call));
                }
                _preload();
                // The object returned by activeCallsPush replaces call, and it is popped only when
                // a new run unit takes over.
                call = Factory.activeCallsPush(call, argArray);
                if (_logger != null) {
                    _logger.info("ENTER PROGRAM 'C$FSDELETE' {");
                }
                // The returned CobolVar becomes the process exit code, e.g. a RETURN_CODE of 1
                // exits with status 1.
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
                    _logger.info("EXIT PROGRAM 'C$FSDELETE' }");
                }
            }
            // Reached after a normal return, a STOP RUN or a failure; System.exit ends the loop.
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
        IO_FUNCTION.getMemory();
        NUM_PARA.getMemory();
        FILENAME.getMemory();
    }
    @Override
    public Object call(Object[] _args) {
        Version.checkVersion(this);
        int nargs = _args == null ? 0 : _args.length;
        switch (nargs) {
        case 0:
            break;
        default:
            LK_FILENAME = (PicX)_args[0];
        }
        try {
            try {
                // The range 1 to 1 runs only MAIN, and any Throwable other than a goback is
                // rethrown unchanged.
                perform(1, 1);
            } catch (GobackException _goback) {
                // A goback without a value returns RETURN_CODE, which MAIN has set to 0 or 1
                // before throwing.
                if (_goback.getReturnValue() != null) {
                    return _goback.getReturnValue();
                }
            }
        } catch (Throwable _exc_fatal) {
            throw _exc_fatal;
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
                    if (_endPar != 1)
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
     * Checks the argument count through C$NARG and calls I$IO with function 13 and the file name,
     * then converts I$IO's result. Every path ends by throwing GobackException.go after setting
     * RETURN_CODE.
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
        // With fewer than one argument, the program returns 1 without calling I$IO.
        if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        // Copies the caller's name into the any-length FILENAME so that I$IO receives the
        // working-storage copy by reference.
        FILENAME.set(LK_FILENAME);
        // Function code 13 is passed by reference to I$IO as its first argument, ahead of the file
        // name.
        IO_FUNCTION.set(13L);
        try {
            RETURN_CODE.set(
                Factory.call("I$IO", null, 
                    new CobolVar [] 
                        {
                            IO_FUNCTION.byRef(),
                            FILENAME.byRef()
                        }));
        } catch (CallOverflowException callOverflowException) {
            throw new WrapperException(callOverflowException);
        }
        // The result is inverted: I$IO returning 0 yields 1, and any other value, e.g. 1 or -1,
        // yields 0.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }
    
}
