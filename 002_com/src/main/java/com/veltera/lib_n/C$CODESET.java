/*
 * Converts a caller's text field between bytes in a named charset and Java text, as a callable
 * runtime program. call binds up to four positional arguments (flag, length, string, optional
 * charset name) and runs perform, which starts at MAIN. MAIN checks the argument count, picks the
 * charset and dispatches to EBCDICTOASCII or ASCIITOEBCDIC by the flag. Both helpers rewrite
 * TRANS-STRING in place and report failure through RC, which MAIN hands back by throwing a
 * GobackException that call turns into its return value. main runs the class as a standalone run
 * unit and exits with the resulting code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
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
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$CODESET implements IsResident, VelteraCall, VelteraClass {

    String[] gArgs;

    public static final String[] $comp_flags$ = { "C$CODESET", "-m1", "-oe", "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../sdk-samples/src/cobol/copy;"
                    + "c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc",
            "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

    private static byte[] $classUID$ = { 118, 115, 118, 115, 115, 120, 115, 114, 115, 121, 115, 115, 118, 116, 115, 116,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

    public Memory wsMem;

    private NumericVar RETURN_CODE;

    private PicX TRANSACTION_STATUS;

    private NumericVar RC;

    private NumericVar NUM_PARA;

    private Throwable EXCEPTION_OBJECT;

    public C$CODESET() {
        // NUM-PARA and RC share this 16-byte block, while RETURN-CODE and TRANSACTION-STATUS each
        // get their own block below.
        wsMem = Factory.getNotOptmzdMem(16);

        RC = Factory.getVarDisplayAcu(wsMem, 3, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false,
                false, false);
        returnCodeMemory = Factory.getNotOptmzdMem(8);
        // ZERO is already set here because the static block runs when the class is initialised,
        // before any constructor.
        RETURN_CODE = Factory.getVarBinary(returnCodeMemory, 0, 8, false, ZERO, null, null, "RETURN-CODE",
                false, 18, 0, true, false, false);
        transactionStatusMemory = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }

    public Object[] _setCommandLineArgs(String[] gArgs) {
        FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return (null);
    }

    public static void main(String[] argv) {
        Object[] callArgs = argv;
        int lnExitCode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new C$CODESET();
        Object[] stompArg = null;
        // This returns null, so the first call in the loop gets a null argument array.
        stompArg = ((C$CODESET) call)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(2);

        while (true) {
            try {
                // The pushed call object is what runs, so the result replaces call before
                // call.call is invoked.
                call = Factory.activeCallsPush(call, callArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'C$CODESET' {");
                }

                CobolVar RC = (CobolVar) call.call(stompArg);
                lnExitCode = RC.toint();
            } catch (NewRunUnitException newRunUnit) {
                // A new run unit replaces the program and its arguments, and continue restarts the
                // loop, which is the only way it repeats; the finally block still logs the exit
                // first.
                Factory.activeCallsPop();
                call = newRunUnit.call;
                callArgs = newRunUnit.argv;
                stompArg = callArgs;
                continue;
            } catch (StopRunException stopRun) {
                lnExitCode = stopRun.getExitCode();
            } catch (Throwable error) {
                // The full stack trace goes to the current log before the error box is shown.
                Logger log = LoggerFactory.getCurrLog();
                if (log != null) {
                    StringWriter sw = new StringWriter();
                    error.printStackTrace(new PrintWriter(sw));
                    log.info(sw.toString());
                }

                ErrorBox.show(error);
                lnExitCode = 255;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'C$CODESET' }");
                }

            }

            // Every outcome that does not restart ends here, stopping the runtime and then the JVM
            // with the exit code.
            Factory.stopRun(lnExitCode);
            System.exit(lnExitCode);
        }
    }

    public int velteraVersion() {
        return 1105;
    }

    public int velteraRequired() {
        return 1103;
    }

    public void finalize() {
    }

    public void syncMemory() {
        NUM_PARA.getMemory();
        RC.getMemory();
    }

    public Object call(Object[] argv) {
        Version.checkVersion(this);
        // Cases fall through, so each argument at or below the array's top index is bound; with
        // three arguments, argv[2] becomes TRANS-STRING, argv[1] LENGTH-1 and argv[0] TRANS-FLAG,
        // and ENCODING-TYPE keeps its earlier value. With no arguments, all four keep what an
        // earlier call bound.
        switch (argv == null ? 0 : argv.length) {
        case 0:
            break;
        default:
            ENCODING_TYPE = (CobolVar) argv[3];
        case 3:
            TRANS_STRING = (CobolVar) argv[2];
        case 2:
            LENGTH_1 = (CobolVar) argv[1];
        case 1:
            TRANS_FLAG = (CobolVar) argv[0];
            break;
        }
        try {
            try {
                perform(1, 3);
            } catch (GobackException goback) {
                // A goback that carries a value returns it; otherwise control reaches the final
                // return of RC.
                if (goback.getReturnValue() != null) {
                    CobolVar returnValue = goback.getReturnValue();
                    return returnValue;
                }
            }
        } catch (Throwable error) {
            throw error;
        }

        return RC;
    }

    /**
     * Paragraphs run by falling through the cases from fromPar until toPar's paragraph finishes; a
     * GotoException restarts the switch at its paragraph number, and an ExitSectionException ends
     * the loop. Each branch of MAIN ends by throwing a GobackException, which is not caught here
     * and so reaches call.
     */
    public void perform(int fromPar, int toPar) {
        int currPar = fromPar;
        boolean toProcess = true;

        while (toProcess) {
            try {
                switch (currPar) {
                case 1:
                    currPar = MAIN();
                    if (toPar == 1) {
                        toProcess = false;
                        break;
                    }
                case 2:
                    currPar = EBCDICTOASCII();
                    if (toPar == 2) {
                        toProcess = false;
                        break;
                    }
                case 3:
                    currPar = ASCIITOEBCDIC();
                    if (toPar == 3) {
                        toProcess = false;
                        break;
                    }
                default:
                    toProcess = false;
                }
            } catch (GotoException gotoException) {
                currPar = gotoException.parNum;
            } catch (ExitSectionException exitSection) {
                toProcess = false;
            }
        }

    }

    private final int MAIN() throws GotoException {
        try {
            // C$NARG fills NUM-PARA by reference, and its result goes to RETURN-CODE.
            this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
        } catch (CallOverflowException overflow) {
            throw new WrapperException(overflow);
        }

        // Only a value of 3 or 4 is accepted; 4 means the fourth argument names the charset.
        if (this.NUM_PARA.tolong() >= C$CODESET.THREE.theValue.lnUnscValue
                && this.NUM_PARA.tolong() <= C$CODESET.FOUR.theValue.lnUnscValue) {
            if (this.NUM_PARA.tolong() == C$CODESET.FOUR.theValue.lnUnscValue) {
                // Trimming drops the trailing spaces of the fixed-width field, which would
                // otherwise become part of the charset name.
                this.ENCODING = this.ENCODING_TYPE.toString().trim();
            } else {
                // With three arguments the default charset Cp1047 is used.
                this.ENCODING = C$CODESET.CODESET_NAME.toString();
            }

            // RC is cleared first so a failure from an earlier call does not carry into this
            // result.
            this.RC.setZero();
            // Flags 0 and 1 convert using the caller's LENGTH-1, while 2 and 3 first derive
            // LENGTH-1 from the string. Any other flag converts nothing and returns RC as 0.
            if (CobolNum.noo(this.TRANS_FLAG.toint(), 0).compareTo(C$CODESET.ZERO.theValue) == 0) {
                this.EBCDICTOASCII();
            } else if (CobolNum.noo(this.TRANS_FLAG.toint(), 0).compareTo(C$CODESET.ONE.theValue) == 0) {
                this.ASCIITOEBCDIC();
            } else if (CobolNum.noo(this.TRANS_FLAG.toint(), 0).compareTo(C$CODESET.TWO.theValue) == 0) {
                // The length is capped at 256: a 10-character string gives 10, and a 300-character
                // string, or one of exactly 256, gives 256.
                if (this.TRANS_STRING.length() < C$CODESET.MAX_LENGTH.theValue.lnUnscValue) {
                    this.LENGTH_1.set(this.TRANS_STRING.length());
                } else {
                    this.LENGTH_1.set(256L);
                }

                this.EBCDICTOASCII();
            } else if (CobolNum.noo(this.TRANS_FLAG.toint(), 0).compareTo(C$CODESET.THREE.theValue) == 0) {
                if (this.TRANS_STRING.length() < C$CODESET.MAX_LENGTH.theValue.lnUnscValue) {
                    this.LENGTH_1.set(this.TRANS_STRING.length());
                } else {
                    this.LENGTH_1.set(256L);
                }

                this.ASCIITOEBCDIC();
            }

            // RC travels in the exception so that call returns it as the program's result.
            throw new GobackException(this.RC);
        } else {
            // A wrong argument count sets RETURN-CODE to -3 and converts nothing.
            this.RETURN_CODE.set(C$CODESET.MINUS_THREE);
            throw GobackException.go;
        }
    }

    /**
     * Decodes the first LENGTH-1 bytes that TRANS-STRING holds as ENCODING. Any failure, such as a
     * length beyond the field or an unknown charset name, sets RC to -2 and leaves TRANS-STRING
     * unchanged.
     */
    private final int EBCDICTOASCII() throws GotoException {
        try {
            this.EBCDIC = this.TRANS_STRING.getBytes();
            this.ASCII = new String(this.EBCDIC, 0, this.LENGTH_1.toint(), this.ENCODING);
            this.TRANS_STRING.set(this.ASCII);
        } catch (Exception error) {
            this.EXCEPTION_OBJECT = error;
            this.RC.set(-2L);
        }

        return 0;
    }

    /**
     * Encodes the first LENGTH-1 characters of TRANS-STRING in ENCODING and stores the bytes back.
     * For example, with LENGTH-1 of 5 and a 3-character string, substring throws, RC becomes -1
     * and TRANS-STRING is left as it was; an unknown charset name does the same.
     */
    private final int ASCIITOEBCDIC() throws GotoException {
        try {
            this.UNICODE = this.TRANS_STRING.toString().substring(0, this.LENGTH_1.toint());
            this.EBCDIC = this.UNICODE.getBytes(this.ENCODING);
            this.TRANS_STRING.set(this.EBCDIC);
        } catch (Exception error) {
            this.EXCEPTION_OBJECT = error;
            this.RC.set(-1L);
        }

        return 0;
    }

    /**
     * These literals are built once, in the static block; MAX-LENGTH is the 256 cap used for flags
     * 2 and 3.
     */
    static final NumericVar ZERO;
    static final PicX CODESET_NAME;
    static final NumericVar ONE;
    static final NumericVar TWO;
    static final NumericVar THREE;
    static final NumericVar MAX_LENGTH;
    static final NumericVar FOUR;
    static final NumericVar MINUS_THREE;
    private String UNICODE;
    private String ASCII;
    private byte[] EBCDIC;
    private String ENCODING;
    /**
     * Bound from the call arguments and kept in instance fields, so they persist from one call to
     * the next.
     */
    public CobolVar TRANS_FLAG;
    public CobolVar LENGTH_1;
    public CobolVar TRANS_STRING;
    public CobolVar ENCODING_TYPE;
    private Memory returnCodeMemory;
    private Memory transactionStatusMemory;

    static {
        ZERO = Factory.getNumLiteral(0L, 1, 0, false);
        CODESET_NAME = Factory.getStrLiteral("Cp1047");
        ONE = Factory.getNumLiteral(1L, 1, 0, false);
        TWO = Factory.getNumLiteral(2L, 1, 0, false);
        THREE = Factory.getNumLiteral(3L, 1, 0, false);
        MAX_LENGTH = Factory.getNumLiteral(256L, 3, 0, false);
        FOUR = Factory.getNumLiteral(4L, 1, 0, false);
        MINUS_THREE = Factory.getNumLiteral(-3L, 1, 0, false);
    }
}
