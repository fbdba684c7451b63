/*
 * Converts two bytes into octal digits. The caller passes a 2-byte alphanumeric field and an
 * 8-byte numeric field, and the program writes the octal form of the two bytes, read as one binary
 * number, into the second field. call links the caller's arguments onto ASCII_VAL and OCTAL_VAL,
 * perform dispatches to MAIN, and MAIN checks the argument count and sizes before converting. The
 * outcome is reported through RETURN_CODE: 1 after a conversion, or 0 when a check fails, in which
 * case OCTAL_VAL is not written.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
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

public class ASCII2OCTAL implements VelteraCall, VelteraClass
{
    String[]    gArgs;
    /* program information */
    public static final String[] $comp_flags$ = {"ASCII2OCTAL","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = { 118,116,118,117,115,119,115,114,115,113,115,118,118,113,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
    private boolean atProgramEnd = true;
    // Global Program Variables Section
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] NUM_PARA_MEM = Factory.getMem(2);
    /**
     * Receives from C$NARG the number of arguments passed to this call.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    private byte[] PARAM_SIZE_MEM = Factory.getMem(5);
    /**
     * Receives from C$PARAMSIZE the byte size of one argument, up to 5 digits.
     */
    private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
    private byte[] TEMP_COMP_X_MEM = Factory.getMem(2);
    private NumericVar TEMP_COMP_X = Factory.getVarCompX(TEMP_COMP_X_MEM, 0, 2, false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false, false);
    /**
     * TEMP_VAR is marked as a redefinition over TEMP_COMP_X's 2 bytes, so raw bytes copied into
     * TEMP_VAR can be read back as the COMP-X number TEMP_COMP_X.
     */
    private PicX TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, false, null, null, null, "TEMP-VAR", false, false);
    public byte[] ASCII_VAL$0;
    public PicX ASCII_VAL;
    public byte[] OCTAL_VAL$0;
    public NumericVar OCTAL_VAL;
    // Constants for the Program
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);
    
    /* constructor */
    public ASCII2OCTAL()
    {
        {
            TEMP_VAR.setAsRedefines();
        }
        // ASCII_VAL and OCTAL_VAL get no storage of their own here and are usable only after call
        // links them to the caller's arguments.
        ASCII_VAL$0 = null;
        ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0, 0, 2, false, null, null, null, "ASCII-VAL", false, false);
        OCTAL_VAL$0 = null;
        OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0, 0, 8, false, null, null, null, "OCTAL-VAL", false, 8, 0, false, false, false);
        RETURN_CODE_MEM = Factory.getMem(8);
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
        VelteraCall program = new ASCII2OCTAL();
        Object[] callArgs = ((ASCII2OCTAL)program)._setCommandLineArgs(args);
        final Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean firstPass;
        for (firstPass = true; true; firstPass = false) {
            int returnCode;
            try {
                if (firstPass) {
                    Version.checkVersion((VelteraClass)program);
                }
                _preload();
                program = Factory.activeCallsPush(program, cmdArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM '" + "ASCII2OCTAL" + "' {");
                }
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
                returnCode = 255;
            }
            finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM '" + "ASCII2OCTAL" + "' }");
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
        // The cases fall through. Two or more arguments link OCTAL_VAL to argv[1] and then
        // ASCII_VAL to argv[0], one argument links only ASCII_VAL, and none links nothing;
        // arguments past the second are ignored. MAIN returns before touching the fields whenever
        // C$NARG reports fewer than two arguments.
        switch (argv == null ? 0 : argv.length) {
        default: {
            OCTAL_VAL.link((CobolVar)argv[1]);
        }
        case 1: {
            ASCII_VAL.link((CobolVar)argv[0]);
        }
        case 0:
            try {
                perform(1, 1);
            }
            catch (GobackException gobackException) {
                // A goback that carries a value returns it directly to the caller.
                if (gobackException.getReturnValue() != null) {
                    final CobolVar gobackReturn = gobackException.getReturnValue();
                    return gobackReturn;
                }
            }
            // Reached after a goback with no value, which is how MAIN ends, so the caller receives
            // RETURN_CODE as 0 or 1.
            return RETURN_CODE;
        }

    }
    @Override
    public void perform(int from, final int through) {
        // Section 1 is MAIN. A GotoException re-enters the switch at the section it names, while
        // any other number or an ExitSectionException leaves the loop; a GobackException
        // propagates to call.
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
    *  Main Section
    */ 
    private final int MAIN() throws GotoException {
        try {
            // C$NARG stores in NUM_PARA how many arguments this call received.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // With fewer than two arguments, nothing is converted and 0 is returned.
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        // C$PARAMSIZE for argument 1, passed by value, gives the size of the field behind
        // ASCII_VAL, which must be exactly 2 bytes because the copy below moves 2 bytes.
        try {
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { ONE.byVal() })).moveTo(PARAM_SIZE);
        }
        catch (CallOverflowException e2) {
            throw new WrapperException(e2);
        }
        if (PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        // Argument 2 must be exactly 8 bytes, matching the 8 digits of OCTAL_VAL.
        try {
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { TWO.byVal() })).moveTo(PARAM_SIZE);
        }
        catch (CallOverflowException e3) {
            throw new WrapperException(e3);
        }
        if (PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue) {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        // Copies the caller's 2 bytes, starting at ASCII_VAL's offset in its memory, into the
        // storage shared by TEMP_VAR and TEMP_COMP_X.
        System.arraycopy(ASCII_VAL.getMemory(), ASCII_VAL.getOffset(), TEMP_VAR.getMemory(), 0, 2);
        // dec2Oct turns TEMP_COMP_X's value into octal digits that are moved into OCTAL_VAL. For
        // example, bytes 0x41 0x42 read as COMP-X give 16706, which is 40502 in octal.
        Functions.dec2Oct(TEMP_COMP_X.num(), false).moveTo(OCTAL_VAL);
        // A completed conversion returns 1.
        RETURN_CODE.set(ONE);
        throw GobackException.go;
    }
}
