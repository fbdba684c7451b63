/*
 * Fills the caller's error-code argument with "01" and, when exactly two arguments are passed,
 * fills the error-message argument with "Error on CALL Statement", returning 0; with no arguments
 * it returns 1 instead. call binds the arguments and perform runs paragraph MAIN. MAIN asks C$NARG
 * for the argument count and either sets the fields or jumps to BAD_CALL. Both paragraphs leave
 * through GobackException, whose return value, or else RETURN-CODE, becomes the result. main lets
 * the program run as its own run unit.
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

public class C$CALLERR implements VelteraCall,VelteraClass
{
    /**
     * Command-line arguments kept by _setCommandLineArgs.
     */
    String gArgs[];
    public static final String[] $comp_flags$ = new String[] {"C$CALLERR","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$ = {118,114,115,117,115,113,115,114,115,119,115,114,118,115,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    /**
     * Five-digit display counter that C$NARG fills with the caller's argument count in MAIN.
     */
    private byte[] NUM_PARA_MEM = Factory.getMem(5);
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,5,false,null,null,null,"NUM-PARA",false,5,0,false,false,false);
    private byte[] W_CODE_MEM = Factory.getMem(2);
    /**
     * LITERAL_01 and LITERAL_ERROR_MSG are static, so they are initialised before these instance
     * fields even though they are declared further down. W-CODE and W-MSG therefore start out
     * holding the literal texts that MAIN copies out.
     */
    private PicX W_CODE = Factory.getVarAlphanum(W_CODE_MEM,0,2,false,LITERAL_01,null,null,"W-CODE",false,false);
    private byte[] W_MSG_MEM = Factory.getMem(23);
    private PicX W_MSG = Factory.getVarAlphanum(W_MSG_MEM,0,23,false,LITERAL_ERROR_MSG,null,null,"W-MSG",false,false);

    /**
     * Bound to the caller's first argument by call and left null when nothing is passed. This is
     * why MAIN must leave through BAD_CALL before touching it when the count is below one.
     */
    public PicX ERROR_CODE;
    static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);
    
    /**
     * Bound to the second argument. It is written only when the argument count is exactly 2.
     */
    public PicX ERROR_MESSAGE;
    static final NumericVar ONE = Factory.getNumLiteral(1,1,0,false);
    static final NumericVar TWO = Factory.getNumLiteral(2,1,0,false);
    
    static final PicX LITERAL_ERROR_MSG = Factory.getStrLiteral("Error on CALL Statement");
    static final PicX LITERAL_01 = Factory.getStrLiteral("01");
    public C$CALLERR()
    {
        // RETURN-CODE is an 8-byte signed binary field of 18 digits that starts at ZERO. It is the
        // value call returns when the GobackException carries none.
        this.RETURN_CODE_MEM =  Factory.getMem(8);
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        this.TRANSACTION_STATUS_MEM =  Factory.getMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }

	/**
	 * Stores the arguments both on this instance and on the shared Factory. It returns null, so
	 * main first calls the program with no arguments.
	 */
	public Object[] _setCommandLineArgs(String[] ass) {
        Factory factory = Factory.get();
        Object[] argv = null;

        this.gArgs = ass;
        factory.gArgs = ass;

        return argv;
    }

    /**
     * Each pass pushes the current program on the active-call stack and calls it. A
     * NewRunUnitException pops that entry and loops with the program and arguments it carries. Any
     * other outcome ends the process through Factory.stopRun and System.exit.
     */
    public static void main(String[] initialArgv)
    {
        Object pushArgv[] = initialArgv;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new C$CALLERR();
        Object argv[] = ((C$CALLERR)call)._setCommandLineArgs(initialArgv);
        int exitCode = 0;
        Logger log =  LoggerFactory.get(2);
        
        while (true)
        {
            try
            {
                call = Factory.activeCallsPush(call,pushArgv);
                if (log != null)
                {
                    log.info("ENTER PROGRAM 'C$CALLERR' {");
                }
                // The result must be a CobolVar, and its integer value becomes the exit code.
                exitCode = ((CobolVar) call.call(argv)).toint();
            }
            catch (NewRunUnitException nrue)
            {
                Factory.activeCallsPop();
                call = nrue.call;
                argv = pushArgv = nrue.argv;
                continue;
            }
            catch (StopRunException srun)
            {
                exitCode = srun.getExitCode();
            }
            catch (Throwable t)
            {
                Logger l = LoggerFactory.getCurrLog();
                if (l != null)
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    l.info(sw.toString());
                }
                ErrorBox.show(t);
                // Any other throwable is logged with its stack trace when a current log exists,
                // shown in an error box, and mapped to exit code 255.
                exitCode = 255;
            }
            finally
            {
                if (log != null)
                {
                    log.info("EXIT PROGRAM 'C$CALLERR' }");
                }
            }
            
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }
    
    @Override
    public int velteraVersion()
    {
        return 1105;
    }
    
    @Override
    public int velteraRequired()
    {
        return 1103;
    }

    @Override
    public void finalize()
    {
    }

    public Object call(Object argv[])
    {
        Version.checkVersion(this);
        // Arguments are bound by count. Two or more bind both fields, because the default case
        // falls into case 1. One argument binds only ERROR-CODE, and none or a null array binds
        // nothing.
        switch (argv == null ? 0 : argv.length)
        {
        
        default:
            ERROR_MESSAGE = (PicX)argv[1];
            // falls through
        case 1:
            ERROR_CODE = (PicX)argv[0];
            break;
        case 0:
            break;
        }
        try
        {
            // Both paragraphs end by throwing GobackException, so a normal run reaches the catch
            // below rather than returning from perform.
            perform(1,2);
        }
        catch (GobackException e)
        {
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }
        
        // Used when the GobackException has no return value, yielding the RETURN-CODE set by
        // whichever paragraph ran.
        return RETURN_CODE;
    }

    /**
     * Runs the paragraphs from start through end, following GO TO jumps.
     */
    @Override
    public void perform(int start,int end)
    {
        // _action stays 1 only after a GotoException, which restarts the switch at the target
        // paragraph. Finishing the range, an unknown start number or an ExitSectionException
        // clears it and ends the loop.
        int _action = 1;
        
        do 
        {
            try
            {
                switch (start)
                {
                case 1:
                    start = MAIN();
                    // With end 1 only MAIN runs; otherwise control falls through into BAD_CALL as
                    // sequential paragraphs would.
                    if (end == 1) { _action = 0; continue; }
                    // falls through
                case 2:
                    start = BAD_CALL();
                    if (end == 2) { _action = 0; continue; }
                    break;
                default:
                    break;
                }
                _action = 0;
            }
            catch (GotoException ge)
            {
                start = ge.parNum;
            }
            catch (ExitSectionException ese)
            {
                _action = 0;
            }
        }
        while (_action == 1);
    }

    private final int MAIN() throws GotoException
    {
        try {
            // C$NARG writes the argument count into NUM-PARA by reference. Its return value lands
            // in RETURN-CODE but is overwritten on both exits of this paragraph.
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
            
        } catch (CallOverflowException coe) {
            // Call overflow is wrapped in WrapperException and rethrown rather than handled here.
            throw new WrapperException(coe);
        }
        
        // A count below one, e.g. NUM-PARA 0, runs BAD_CALL, which throws GobackException, so the
        // still-null ERROR-CODE is never touched.
        if ((NUM_PARA.tolong() < ONE.theValue.lnUnscValue )) {
            BAD_CALL(); // GO
        }
        
        ERROR_CODE.set(W_CODE);
        // Only a count of exactly 2 sets the message. With three or more arguments, ERROR-MESSAGE
        // is bound but left unchanged.
        if ((NUM_PARA.tolong() == TWO.theValue.lnUnscValue )) {
            ERROR_MESSAGE.set(W_MSG);
        }
        
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }

    private final int BAD_CALL() throws GotoException
    {
        // Return code 1 marks a call made with no arguments.
        RETURN_CODE.set(ONE);
        throw GobackException.go;
    }
}
