/*
 * Acts as a gate in front of ASA$GPANEL: it asks the runtime which program called it, and it calls
 * ASA$GPANEL only when that caller name is blank or is its own name. For any other caller it
 * returns 1 without calling the panel. The static main launches the program as a run unit, while
 * call, perform and MAIN carry out one invocation: call records the arguments, perform dispatches
 * to MAIN by section number, and MAIN finishes by throwing a GobackException that call turns into
 * its return value. RETURN_CODE is the state shared by these steps, and call returns it when the
 * goback carries no value.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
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

public class ASA$GADMIN implements IsInitial, VelteraCall, VelteraClass
{
    String[]    gArgs;
    /* program information */
    public static final String[] $comp_flags$ = {"ASA$GADMIN","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = { 115,118,115,118,115,115,118,117,115,120,118,118,115,115,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
    /**
     * Set at construction so that finalize runs programFinalize only the first time; finalize
     * clears it after that first run.
     */
    private boolean atProgramEnd = true;
    // Global Program Variables Section
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] W_CALLEDBY_MEM = Factory.getMem(20);
    /**
     * Holds the 20-character caller name written by C$CALLEDBY, and MAIN resets it with
     * defaultInitialize before each use so every invocation starts from its initial value.
     */
    private PicX W_CALLEDBY = Factory.getVarAlphanum(W_CALLEDBY_MEM, 0, 20, false, null, null, null, "W-CALLEDBY", false, false);
    // Constants for the Program
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX PROGRAM_NAME = Factory.getStrLiteral("ASA$GADMIN");
    static final PicX SPACES = Factory.getFigurativeSpace();
    
    /* constructor */
    public ASA$GADMIN()
    {
        RETURN_CODE_MEM = Factory.getMem(8);
        // An 8-byte binary field of 18 digits, starting at ZERO, that carries the result of each
        // external call and is what call returns by default.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    /* set the command line arguments */
    public Object[] _setCommandLineArgs(String[] args) {
        final Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        return null;
    }
    /* preload the runtime */
    public static void _preload() {
        Factory.preload();
    }
    /* main entry point */
    public static void main(String[] args) {
        Object[] cmdArgs = args;
        int isVelteraInternal = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall program = new ASA$GADMIN();
        Object[] callArgs = ((ASA$GADMIN)program)._setCommandLineArgs(args);
        final Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstPass;
        // The loop repeats only through the continue after a NewRunUnitException, which pops the
        // active call, swaps in the new program and its arguments, and leaves firstPass false so
        // the version check is skipped; the other paths end in stopRun and System.exit.
        for (firstPass = true; true; firstPass = false) {
            int returnCode;
            try {
                if (firstPass) {
                    Version.checkVersion((VelteraClass)program);
                }
                _preload();
                program = Factory.activeCallsPush(program, cmdArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM '" + "ASA$GADMIN" + "' {");
                }
                // The program's result is cast to CobolVar, and its int value becomes the process
                // exit code.
                returnCode = ((CobolVar)program.call(callArgs)).toint();
            }
            catch (NewRunUnitException nru) {
                Factory.activeCallsPop();
                program = nru.call;
                callArgs = cmdArgs = nru.argv;
                continue;
            }
            catch (StopRunException sre) {
                returnCode = sre.getExitCode();
            }
            catch (Throwable t) {
                final Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    final StringWriter sw = new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                ErrorBox.show(t);
                // Any other failure is written with its stack trace to the current log when one
                // exists, shown in an error box, and mapped to exit code 255.
                returnCode = 255;
            }
            finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM '" + "ASA$GADMIN" + "' }");
                }
            }
            Factory.stopRun(returnCode);
            System.exit(returnCode);
        }
    }
    /* version used to generate program */
    @Override
    public int velteraVersion() {
        return 1145;
    }
    /* version required to run the class */
    @Override
    public int velteraRequired() {
        return 1142;
    }

    /* program finalize */
    private void programFinalize() {
    }
    /* finalize was redefined */
    @Override
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }
    
    /* call the program */
    @Override
    public Object call(final Object[] argv) {
        Version.checkVersion(this);
        // Only when gArgs is still unset (main sets it through _setCommandLineArgs) are the call
        // arguments copied as strings and shared with the runtime; null entries stay null.
        if (gArgs == null && argv != null) {
            gArgs = new String[argv.length];
            for (int i = 0; i < argv.length; ++i) {
                if (argv[i] != null) {
                    gArgs[i] = argv[i].toString();
                }
            }
            Factory.get().gArgs = gArgs;
        }
        try {
            perform(1, 1);
        }
        catch (GobackException gobackException) {
            // A goback that carries a value returns that value; otherwise control falls through
            // and RETURN_CODE is returned.
            if (gobackException.getReturnValue() != null) {
                return gobackException.getReturnValue();
            }
        }
        finally {
            // Runs on every exit from call, including exceptions, but atProgramEnd lets
            // programFinalize run only once.
            finalize();
        }
        return RETURN_CODE;

    }
    @Override
    public void perform(int from, final int through) {
        // Section 1 is MAIN. A GotoException restarts the switch at the section number it carries,
        // while any other number or an ExitSectionException ends the loop; a GobackException
        // passes straight out to call.
        while (true) {
        	try {
        		switch (from) {
        		case 1: 
        			from = MAIN();
        			break;
        		default:
        			break;
        		}
        		break;
        	} catch (GotoException e){
        		from = e.parNum;
        	} catch (ExitSectionException ese2) {
                break;
            }
        }

    }
    /*
    *    Main Section
    */ 
    private final int MAIN() throws GotoException {
        W_CALLEDBY.defaultInitialize();
        try {
            // C$CALLEDBY fills W_CALLEDBY by reference, and its own result lands in RETURN_CODE,
            // which each later path overwrites.
            RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[] { W_CALLEDBY.byRef() }));
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The check passes only when the field is all spaces or matches PROGRAM_NAME. For example,
        // a call from ASA$GPANEL sets RETURN_CODE to 1 and gobacks without calling the panel.
        if (Factory.cmp(W_CALLEDBY.getMemory(), 0, 20, SPACES.getMemory(), 0, SPACES.length()) != 0 && Factory.cmp(W_CALLEDBY.getMemory(), 0, 20, PROGRAM_NAME.getMemory(), 0, PROGRAM_NAME.length()) != 0) {
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        try {
            // Calls ASA$GPANEL with no arguments and keeps its result as the return code, which
            // the final goback hands back to call.
            RETURN_CODE.set(Factory.call("ASA$GPANEL", null, null));
        }
        catch (CallOverflowException e2) {
            throw new WrapperException(e2);
        }
        throw new GobackException(RETURN_CODE);
    }
}
