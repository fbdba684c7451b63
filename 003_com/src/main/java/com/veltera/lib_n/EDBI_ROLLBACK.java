/*
 * Runs one database rollback as a callable program and hands the result back through the caller's
 * parameters. main, or an outside caller, goes through call, which links up to two caller
 * arguments and then performs the single paragraph MAIN_PROG through perform's dispatch loop.
 * MAIN_PROG issues the rollback against the SQLCA work area, copies the status code and message
 * bytes between SQLCA and the linked RET-CODE and RET-ERMC, and leaves through a GobackException
 * when it was called. The RETURN-CODE value set by the rollback is what call returns and what main
 * turns into the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
* This class represents the COBOL program EDBI-ROLLBACK<br>
*/
public class EDBI_ROLLBACK implements VelteraCall, VelteraClass {
    String [] gArgs;
    /**
     * Stores the arguments both on this instance and in the shared factory data; returning null
     * makes main pass no arguments to call, so nothing gets linked on a command-line run.
     */
    public Object [] _setCommandLineArgs (String [] args) {
        FactoryData gf = Factory.get ();
        this.gArgs = args;
    
        gf.gArgs = args;
    
        return null;
    }
    
    /**
     * Gives each special register its own memory block: RETURN-CODE and the two bind fields are 8
     * bytes holding up to 18 digits, and the cursor handle is 4 bytes. ZERO_LITERAL is static, so
     * it already exists when these fields use it as their start value.
     */
    public EDBI_ROLLBACK () {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem (8);
        RETURN_CODE = Factory.getVarBinary (RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem (2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv (TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        ESQL_CURS_HNDL_MEM = Factory.getNotOptmzdMem (4);
        ESQL_CURS_HNDL = Factory.getVarObject (ESQL_CURS_HNDL_MEM, 0, 4, false, ZERO_LITERAL, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
        ESQL_BIND_IND_MEM = Factory.getNotOptmzdMem (8);
        ESQL_BIND_IND = Factory.getVarBinary (ESQL_BIND_IND_MEM, 0, 8, false, ZERO_LITERAL, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
        ESQL_BIND_TYPE_MEM = Factory.getNotOptmzdMem (8);
        ESQL_BIND_TYPE = Factory.getVarBinary (ESQL_BIND_TYPE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
    }
    
    public static void _preload () {
        Factory.preload ();
    }
    
    public static void main (String t[]) {
        Object [] argv = t;
        Object [] _cobol_argv = null;
        int i = 0;
        ScreenUtility.getGuiFactory ();
        VelteraCall entry_point = (VelteraCall) (new EDBI_ROLLBACK ());
        _cobol_argv = ((EDBI_ROLLBACK) entry_point)._setCommandLineArgs (t);
        
        int _cobol_return = 0;
        com.veltera.logger.Logger log = null;
        log = com.veltera.logger.LoggerFactory.get (2);
        boolean first = true;
        
        // The loop repeats only when a NewRunUnitException swaps in a new entry point and
        // arguments; every other outcome reaches the break after one pass.
        for (;;) {
            Throwable th = null;
            try {
                if (first) {
                    // The version check runs on the first pass only, and not again after a
                    // run-unit switch.
                    Version.checkVersion ((VelteraClass) entry_point);
                    first = false;
                }
                EDBI_ROLLBACK._preload ();
                entry_point = Factory.activeCallsPush (entry_point, argv);
                if (log != null) {
                    log.info ("ENTER PROGRAM 'EDBI_ROLLBACK' {");
                }
                _cobol_return = ((CobolVar) entry_point.call (_cobol_argv)).toint ();
            } catch (NewRunUnitException e) {
                Factory.activeCallsPop ();
                entry_point = e.call;
                argv = _cobol_argv = e.argv;
                continue;
            } catch (StopRunException e) {
                _cobol_return = e.getExitCode ();
            } catch (Throwable e) {
                th = e;
                com.veltera.logger.Logger _log = com.veltera.logger.LoggerFactory.getCurrLog ();
                if (_log != null){
                    java.io.StringWriter sw = new java.io.StringWriter ();
                    th.printStackTrace (new java.io.PrintWriter (sw));
                    _log.info (sw.toString ());
                }
                ErrorBox.show (th);
                _cobol_return = 255;
            } finally {
                if (log != null) {
                    log.info ("EXIT PROGRAM 'EDBI_ROLLBACK' }");
                }
            }
            break;
        }
        //Stop run
        Factory.stopRun (_cobol_return);
        System.exit (_cobol_return);
    }
    
    /**
     * These two numbers are the version this class reports and the version it requires, for the
     * checkVersion calls in main and call.
     */
    public int velteraVersion () { return 1145; }
    public int velteraRequired () { return 1142; }
    public final static String [] $comp_flags$ = new String [] { 
        "EDBI_ROLLBACK",
        "-m1",
        "-oe",
        "-sysc",
        "-b",
        "-sp="+
        "c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;"+
        "c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
        "-jc",
        "-cghv",
        "-xms",
        "-g",
        "-cp",
        "-jj",
        "-xmsn"
    };
    
    private static byte[] $classUID$ = { 's', 'x', 's', 't', 'v', 'v', 's', 'x', 's', 'r', 's', 'u', 'v', 't', 'v', 't', 'r', '|', 's', 'y', 's', 'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q', 'r', '|', 's', 'q', 's', 'y', 's', 'w', 's', 'p', 's', 'p', 's', 'q', 's', 'p', 's', 'q'
    };
    
    /**
     * Guard so that programFinalize runs at most once, however many times finalize is called.
     */
    private boolean atProgramEnd = true;
    private void programFinalize() { 
    }
    public void finalize () { 
        if (atProgramEnd) {
            programFinalize (); 
            atProgramEnd = false;
        }
    }
    
    public void syncMemory() { 
        SQLCA.getMemory ();
        RET_CODE.getMemory ();
        RET_ERMC.getMemory ();
    }
    
    //SECTION="WORKING-STORAGE SECTION."
    private NumericVar RETURN_CODE;
    private Memory RETURN_CODE_MEM;
    private PicX TRANSACTION_STATUS;
    private Memory TRANSACTION_STATUS_MEM;
    private Throwable EXCEPTION_OBJECT;
    private NumericVar ESQL_CURS_HNDL;
    private Memory ESQL_CURS_HNDL_MEM;
    private NumericVar ESQL_BIND_IND;
    private Memory ESQL_BIND_IND_MEM;
    private NumericVar ESQL_BIND_TYPE;
    private Memory ESQL_BIND_TYPE_MEM;
    public Memory wsMem = Factory.getNotOptmzdMem (320);
    /**
     * SQLCA takes the whole 320-byte block, and the items below overlay it at fixed offsets:
     * SQLCODE 4 bytes at 12, SQLERRML 2 bytes at 16, SQLERRMC 254 bytes at 18, so SQLERRMC ends at
     * byte 272, and SQLERRD starts at 280.
     */
    private PicX SQLCA = Factory.getVarAlphanum (wsMem, 0, 320, false, null, null, null, "SQLCA", false, false);
    private NumericVar SQLCODE = Factory.getVarNativeBinary (SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
    private NumericVar SQLERRML = Factory.getVarNativeBinary (SQLCA, 16, 2, false, null, null, null, "SQLERRML", false, 4, 0, true, false, false, false);
    private PicX SQLERRMC = Factory.getVarAlphanum (SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
    private NumericVar SQLERRD = Factory.getVarNativeBinary (SQLCA, 280, 4, false, null, new int[] {4}, new int[] {6}, "SQLERRD", false, 9, 0, true, false, false, false);
    public Memory RET_CODE$0 = null;
    /**
     * RET-CODE and RET-ERMC get no storage of their own here; call links them to the caller's
     * arguments.
     */
    public NumericVar RET_CODE = Factory.getVarNativeBinary (RET_CODE$0, 0, 4, false, null, null, null, "RET-CODE", false, 9, 0, true, false, false, false);
    public Memory RET_ERMC$0 = null;
    public PicX RET_ERMC = Factory.getVarAlphanum (RET_ERMC$0, 0, 254, false, null, null, null, "RET-ERMC", false, false);
    
    //PROGRAM-ID. EDBI-ROLLBACK
    public Object call (Object [] function_args) {
        Version.checkVersion (this);
        // The cases fall through on purpose. With two or more arguments, both are linked, and any
        // extras are ignored. With one argument, only RET-CODE is linked. With null or none,
        // nothing is linked.
        switch (function_args == null ? 0 : function_args.length) {
        default:
        case 2:
            RET_ERMC.link ((CobolVar) function_args [1]);
        case 1:
            RET_CODE.link ((CobolVar) function_args [0]);
        case 0:
        }
        
        final int begPar = 1;
        try {
            perform (begPar, 1);
        } catch (GobackException goback) {
            if (goback.getReturnValue () != null) {
                return goback.getReturnValue ();
            }
        } finally {
        }
        return RETURN_CODE;
    }
    
    /**
     * begPar picks the paragraph to run and endPar the one to stop after. Here paragraph 1 is the
     * only one, so perform(1, 1) runs MAIN_PROG and returns. A GotoException restarts the switch
     * at its target. A number with no case breaks out and returns. An ExitSectionException ends
     * the outer loop.
     */
    public void perform (int begPar, int endPar) {
        boolean exitSection = false;
        while (!exitSection) {
            try {
                for (;;) {
                    try {
                        switch (begPar) {
                            case 1:
                            begPar = MAIN_PROG ();
                            if (endPar == 1)
                                return;
                        }
                        break;
                    } catch (GotoException _goto) {
                        begPar = _goto.parNum;
                    }
                }
                return;
            } catch (ExitSectionException ese) {
                exitSection = true;
            }
        }
    }
    
    //PROCEDURE DIVISION
    
    /** MAIN-PROG
    Paragraph parType: SECTION
    **/
    //PARAGRAPH_NAME="MAIN-PROG"
    //CALLING_PARAGRAPH="MAIN-PROG"
    private final int MAIN_PROG () throws GotoException {
        // The rollback status goes into RETURN-CODE, which call returns and main uses as the exit
        // code.
        RETURN_CODE.set (Esql.ROLLBACK ( new Object[] { SQLCA ,"" } ));
        // Copies 4 bytes between SQLCODE's place at SQLCA offset 12 and the caller's RET-CODE
        // storage. The next line does the same with the 254 message bytes at offset 18 and
        // RET-ERMC.
        SQLCODE.getMemory ().copy ( 12 ,RET_CODE.getMemory (), RET_CODE.getOffset (), 4 );
        SQLERRMC.getMemory ().copy ( 18 ,RET_ERMC.getMemory (), RET_ERMC.getOffset (), 254 );
        // When another program called this one, the goback unwinds through perform to call. On a
        // stand-alone run the method returns 0 and perform stops, because endPar is 1.
        if (Factory.isCalled ("EDBI_ROLLBACK")) {
            throw GobackException.go;
        }
        return 0;
    }
    
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral (0l, 1, 0, false);
}
