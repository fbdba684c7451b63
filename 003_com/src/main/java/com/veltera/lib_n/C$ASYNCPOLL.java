/*
 * Polls an asynchronous call handle and reports its state through the caller's two linked
 * parameters. main builds an instance, pushes it as the active call and invokes call. call links
 * the arguments to CALL_HANDLE and CALL_STATUS, then runs MAIN through perform. MAIN obtains a
 * count from C$NARG into NUM_PARA, checks the handle type, waits on the handle and maps
 * WAIT_STATUS onto CALL_STATUS or RETURN_CODE. Every path out of MAIN throws GobackException,
 * which call catches before returning RETURN_CODE.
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
import com.veltera.rts.ThreadException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$ASYNCPOLL implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;

    public static final String[] $comp_flags$ = {
        "C$ASYNCPOLL","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"
    };
    private static byte[] $classUID$ = {115,121,115,114,115,120,118,113,118,114,118,115,118,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113
    };


    /**
     * Guards finalize so that programFinalize runs at most once; call clears it through finalize
     * after the first invocation.
     */
    private boolean atProgramEnd = true;

    /**
     * RETURN_CODE and TRANSACTION_STATUS each own a separate Memory block rather than sharing
     * wsMem.
     */
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;


    // Other data
    public Memory wsMem = Factory.getNotOptmzdMem(137);
    /**
     * NUM_PARA fills wsMem bytes 132 to 134 as a three-digit display number, and WAIT_STATUS fills
     * 135 to 136, so together they end exactly at wsMem's size of 137.
     */
    private NumericVar NUM_PARA;
    private PicX WAIT_STATUS;
    /**
     * Backing memory starts null; the handle and the status are bound to the caller's arguments by
     * link in call.
     */
    public Memory CALL_HANDLE$0;
    public NumericVar CALL_HANDLE;
    public Memory CALL_STATUS$0;
    public NumericVar CALL_STATUS;

    // Literals
    final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
    static final NumericVar ZERO_LITERAL
        = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * WAIT_STATUS values tested in MAIN: "10" gives CALL_STATUS 1, "99" gives 0, and anything else
     * returns -1.
     */
    static final PicX NINETY_NINE_LITERAL
        = Factory.getStrLiteral("99");
    static final PicX TEN_LITERAL
        = Factory.getStrLiteral("10");
    static final NumericVar TWO_LITERAL
        = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar MINUS_ONE_LITERAL
        = Factory.getNumLiteral(-1L, 1, 0, false);
    static final NumericVar FOUR_LITERAL
        = Factory.getNumLiteral(4L, 1, 0, false);

    // Constructor ////////////////////////////////////////////////////////////

    public C$ASYNCPOLL() {
        // Other data
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 132, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
        WAIT_STATUS = Factory.getVarAlphanumPrv(wsMem, 135, 2, false, null, null, null, "WAIT-STATUS", false, false);
        CALL_HANDLE$0 = null;
		CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0, 0, 4, false, null, null, null, "CALL-HANDLE", false, 10, 0, false, false, false);
        CALL_STATUS$0 = null;
		CALL_STATUS = Factory.getVarDisplayAcu(CALL_STATUS$0, 0, 1, false, null, null, null, "CALL-STATUS", false, 1, 0, true, false, false);

        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // Eight-byte binary of 18 digits that starts at zero. The result of C$NARG is stored here
        // first and is kept as the return value unless a failure path overwrites it with -1.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

    }


    // Command-line Arguments /////////////////////////////////////////////////

    public Object[] _setCommandLineArgs(final String[] argv) {
        // Stores the arguments on this instance and in the shared FactoryData. Returning null
        // makes main pass null to call, which then links no parameters.
        FactoryData data = Factory.get();
        gArgs = argv;
        data.gArgs = gArgs;
        return null;
    }


    // main ///////////////////////////////////////////////////////////////////

    public static void _preload() {
        Factory.preload();
    }

    public static void main(String[] argv) {
        int resultCode = 0;
        Object[] args = argv;
        ScreenUtility.getGuiFactory();
        VelteraCall prg = new C$ASYNCPOLL();
        Object[] params = ((C$ASYNCPOLL) prg)._setCommandLineArgs(argv);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstTime = true;
        // Loops only to restart with another program when NewRunUnitException replaces the run
        // unit; every other outcome breaks out with a result code.
        while (true) {
            try {
                // The version check runs only for the first program, not for programs started by a
                // new run unit.
                if (firstTime) Version.checkVersion((VelteraClass) prg);
                _preload();
                prg = Factory.activeCallsPush(prg, args);
                if (log != null)
                    log.info("ENTER PROGRAM 'C$ASYNCPOLL' {");
                resultCode = ((CobolVar) prg.call(params)).toint();
                break;
            }
            catch (NewRunUnitException e) {
                // Pops the current active call before switching to e.call, whose arguments become
                // both args and params.
                Factory.activeCallsPop();
                prg = e.call;
                params = args = e.argv;
                firstTime = false;
                continue;
            }
            catch (StopRunException e) {
                resultCode = e.getExitCode();
                break;
            }
            catch (Throwable e) {
                Logger currLog;
                if ((currLog = LoggerFactory.getCurrLog()) != null) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    e.printStackTrace(new java.io.PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                ErrorBox.show(e);
                resultCode = 255;
                break;
            }
            finally {
                // Runs on every pass, so a restarted run unit logs an EXIT before the next ENTER.
                if (log != null)
                    log.info("EXIT PROGRAM 'C$ASYNCPOLL' }");
            }
        }
        Factory.stopRun(resultCode);
        System.exit(resultCode);
        return;
    }

    // Finalize ///////////////////////////////////////////////////////////////

    @Override
    public int velteraVersion() { return 1145; }
    @Override
    public int velteraRequired() { return 1142; }
    private void programFinalize() {}


    @Override
    public void finalize() {
        // programFinalize is empty, and the flag makes every finalize call after the first,
        // whether from call's finally block or the JVM, do nothing.
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }


    public void syncMemory() {
        // Calls getMemory on each working and linked variable and discards the results.
        NUM_PARA.getMemory();
        WAIT_STATUS.getMemory();
        CALL_HANDLE.getMemory();
        CALL_STATUS.getMemory();
    }


    // Call ///////////////////////////////////////////////////////////////////

    @Override
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        // The cases fall through. Two or more arguments link argv[1] to CALL_STATUS and then
        // argv[0] to CALL_HANDLE, one argument links only the handle, and null or empty links
        // nothing. Arguments past the second are ignored.
        switch (argv == null ? 0 : argv.length) {
        default:
        case 2: CALL_STATUS.link((CobolVar) argv[1]);
        case 1: CALL_HANDLE.link((CobolVar) argv[0]);
        case 0: break;
        }
        try {
            // Runs only paragraph 1, MAIN, because endPar is also 1.
            perform(1, 1);
        }
        catch (GobackException e) {
            // A GobackException with no return value of its own falls through to return
            // RETURN_CODE.
            if (e.getReturnValue() != null)
                return e.getReturnValue();
        }
        finally {
            // finalize runs whether MAIN ends by GobackException or fails in some other way.
            finalize();
        }
        return RETURN_CODE;
    }


    // Entry Point ////////////////////////////////////////////////////////////

    @Override
    public void perform(int parNum, int endPar) {
        boolean cont = true;
        // A GotoException restarts the switch at the paragraph it names, and ExitSectionException
        // ends the loop. Only paragraph 1 exists, so any other number stops the loop at once.
        while (cont)
            try {
                switch (parNum) {
                case 1:
                    parNum = MAIN();
                    if (endPar == 1) { cont = false; break; }
                default:
                    cont = false;
                }
            }
            catch (GotoException e) { parNum = e.parNum; }
            catch (ExitSectionException e) { cont = false; }
    }


    // MAIN ///////////////////////////////////////////////////////////////////

    private final int MAIN() throws GotoException {

        try {
            // C$NARG is called with NUM_PARA by reference, and its result goes into RETURN_CODE.
            RETURN_CODE.set(Factory.call("C$NARG", null,
                                         new CobolVar[] {NUM_PARA.byRef()}));
        }
        catch (CallOverflowException e) {
            // Rethrown wrapped in WrapperException, because MAIN declares only GotoException.
            throw new WrapperException(e);
        }

        // For NUM_PARA 1, the test 1 < 2 holds, so RETURN_CODE becomes -1 and CALL_STATUS is left
        // untouched.
        if (NUM_PARA.tolong() < TWO_LITERAL.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE_LITERAL);
            throw GobackException.go;
        }
        // The handle type must equal 4. Any other type sets CALL_STATUS to 1 and keeps the
        // RETURN_CODE that C$NARG set.
        if (Functions.handleType(CALL_HANDLE).theValue.lnUnscValue != FOUR_LITERAL.theValue.lnUnscValue) {
            CALL_STATUS.set(1L);
            throw GobackException.go;
        }
        try {
            // Waits on CALL_HANDLE with ZERO_LITERAL as the wait argument and writes the outcome
            // into WAIT_STATUS. A ThreadException is swallowed, so WAIT_STATUS alone decides the
            // result.
            Factory.waitEnd(CALL_HANDLE, false, ZERO_LITERAL, null,
                            null, WAIT_STATUS);
        }
        catch (ThreadException e) {
        }
        // For example, "10" sets CALL_STATUS to 1 and "99" sets it to zero. "00" or any other
        // value leaves CALL_STATUS unchanged and returns -1 in RETURN_CODE.
        if (WAIT_STATUS.compareTo(TEN_LITERAL) == 0) {
            CALL_STATUS.set(1L);
        } else {
            if (WAIT_STATUS.compareTo(NINETY_NINE_LITERAL) != 0) {
                RETURN_CODE.set(MINUS_ONE_LITERAL);
                throw GobackException.go;
            }
            CALL_STATUS.setZero();
        }

        // Success also leaves through GobackException, so MAIN never returns a paragraph number to
        // perform.
        throw GobackException.go;
    }

}
