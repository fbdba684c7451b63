/*
 * Lets a caller get back an error code and, when it passes exactly two parameters, an error
 * message. It counts the parameters through C$NARG, copies "01" into the first and "Error on CALL
 * Statement" into the second, and sets RETURN-CODE to 0, or to 1 when no parameter was passed.
 * main runs the class as its own run unit. call links the parameters, then perform runs the MAIN
 * paragraph. MAIN always ends by throwing GobackException, so control never falls through into
 * BAD-CALL. Working storage is one 30-byte memory block that the instance initializer lays out.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$CALLERR
    implements VelteraCall, VelteraClass
{
    String gArgs[];

    public C$CALLERR()
    {
        // RETURN-CODE is an 8-byte signed binary of up to 18 digits that starts at zero. call
        // returns it when the GobackException carries no value of its own.
        this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    public Object[] _setCommandLineArgs(String args[])
    {
        FactoryData data = Factory.get();
        // The arguments are stored both on the instance and in the runtime's factory data. The
        // method returns null, so main calls the program with a null argument array and call links
        // no parameters.
        gArgs = args;
        data.gArgs = args;
        return null;
    }

    public static void main(String argv[])
    {
        Object mainArgv[] = argv;
        int retcode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall main = new C$CALLERR();
        Object argvLs[] = ((C$CALLERR)main)._setCommandLineArgs(argv);
        Logger mainLog = LoggerFactory.get(2);
        // The loop repeats only to restart with the program and arguments carried by a
        // NewRunUnitException; every other outcome reaches the break below.
        for(;;)
        {
        	try{
        		main = Factory.activeCallsPush(main, mainArgv);
        		if(mainLog != null)
        			mainLog.info("ENTER PROGRAM 'C$CALLERR' {");
        		retcode = ((CobolVar)main.call(argvLs)).toint();
        	}
        	catch(NewRunUnitException newRunUnitEx) {
        		// The current entry is popped so that the replacement program is pushed in its
        		// place on the next pass.
        		Factory.activeCallsPop();
        		main = newRunUnitEx.call;
        		mainArgv = argvLs = newRunUnitEx.argv;
        		continue;
        	} 
        	catch(StopRunException stopRunEx) {
        		retcode = stopRunEx.getExitCode();
        	} 
        	catch(Throwable appEx) {
        		Logger log = LoggerFactory.getCurrLog();
        		if(log != null) {
        			StringWriter sw = new StringWriter();
        			appEx.printStackTrace(new PrintWriter(sw));
        			log.info(sw.toString());
        		} 
        		ErrorBox.show(appEx);
        		// Any other failure is logged with its stack trace when a current log exists, then
        		// shown in an error box, and the process exits with code 255.
        		retcode = 255;
        	} 
        	finally{
        		if(mainLog != null) {
        			mainLog.info("EXIT PROGRAM 'C$CALLERR' }");
        		} 
        	} 
        	break;
    	}
        Factory.stopRun(retcode);
        System.exit(retcode);
    }

    public int velteraVersion()
    {
        return 1105;
    }

    public int velteraRequired()
    {
        return 1103;
    }

    public void finalize()
    {
    }

    public void syncMemory()
    {
        NUM_PARA.getMemory();
        W_CODE.getMemory();
        W_MSG.getMemory();
    }

    public Object call(Object argv[])
    {
        Version.checkVersion(this);
        try{
        	// Parameters are linked by count. Two or more link argv[1] as ERROR-MESSAGE and fall
        	// through to link argv[0] as ERROR-CODE; one links only ERROR-CODE; none links
        	// nothing.
        	switch(argv != null ? argv.length : 0)
        	{
        	default:
        		ERROR_MESSAGE = (PicX)argv[1];

        	case 1: // '\001'
        		ERROR_CODE = (PicX)argv[0];
        		break;

        	case 0: // '\0'
        		break;
        	}
        	try
        	{
        		perform(1, 2);
        	}
        	catch(GobackException e)
        	{
        		// A return value carried by the GobackException takes precedence over RETURN-CODE.
        		if(e.getReturnValue() != null)
        			return e.getReturnValue();
        	}
        }catch(Throwable throwable) {
        	throw throwable;
        } 
        return RETURN_CODE;
    }

    public void perform(int parNum, int contParNum)
    {
        // Paragraphs run from parNum onward, falling from MAIN into BAD-CALL unless contParNum
        // stops them. A GotoException restarts the loop at its target paragraph and an
        // ExitSectionException ends it.
        for(boolean gotoWrapper = true; gotoWrapper;)
            try
            {
                switch(parNum)
                {
                default:
                    break;

                case 1: // '\001'
                    parNum = MAIN();
                    if(contParNum == 1)
                    {
                        gotoWrapper = false;
                        break;
                    }

                case 2: // '\002'
                    parNum = BAD_CALL();
                    if(contParNum == 2)
                    {
                        gotoWrapper = false;
                        break;
                    }
                    break;
                }
                gotoWrapper = false;
            }
            catch(GotoException gotoEx)
            {
                parNum = gotoEx.parNum;
            }
            catch(ExitSectionException esex)
            {
                gotoWrapper = false;
            }
    }

    private final int MAIN()
        throws GotoException
    {
        try
        {
            // NUM-PARA is passed by reference and read back as the count compared with 1 and 2
            // below. The call's result goes into RETURN-CODE, which is overwritten later on every
            // path.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {
                NUM_PARA.byRef()
            }));
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        // With a count below 1, BAD-CALL sets RETURN-CODE to 1 and throws GobackException, so the
        // unlinked ERROR-CODE is never written.
        if(NUM_PARA.tolong() < ONE_LIT.theValue.lnUnscValue)
            BAD_CALL();
        ERROR_CODE.set(W_CODE);
        // The message is filled only when the count is exactly 2; a call with one parameter gets
        // just the two-byte code.
        if(NUM_PARA.tolong() == TWO_LIT.theValue.lnUnscValue)
            ERROR_MESSAGE.set(W_MSG);
        RETURN_CODE.set(ZERO_LIT);
        throw GobackException.go;
    }

    private final int BAD_CALL()
        throws GotoException
    {
        RETURN_CODE.set(ONE_LIT);
        throw GobackException.go;
    }

    public static final String $comp_flags$[] = { 
        "C$CALLERR", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
    };
    private static byte $classUID$[] = {
        118, 114, 115, 117, 115, 113, 115, 114, 115, 119, 
        115, 114, 118, 115, 115, 118, 114, 124, 115, 121, 
        115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
        115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 
        115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
        115, 113
    };
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem;
    private NumericVar NUM_PARA;
    private PicX W_CODE;
    private PicX W_MSG;
    public PicX ERROR_CODE;
    public PicX ERROR_MESSAGE;
    static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO_LIT = Factory.getNumLiteral(2L, 1, 0, false);
    static final PicX ERROR_TEXT_LIT = Factory.getStrLiteral("Error on CALL Statement");
    static final PicX CODE_LIT = Factory.getStrLiteral("01");

    {
        // The 30 bytes hold NUM-PARA at offset 0 (5 digits), W-CODE at 5 (2 bytes, "01") and W-MSG
        // at 7 (23 bytes, exactly the length of "Error on CALL Statement").
        wsMem = Factory.getNotOptmzdMem(30);
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 0, 5, false, null, null, null, "NUM-PARA", false, 5, 0, false, false, false);
        W_CODE = Factory.getVarAlphanum(wsMem, 5, 2, false, CODE_LIT, null, null, "W-CODE", false, false);
        W_MSG = Factory.getVarAlphanum(wsMem, 7, 23, false, ERROR_TEXT_LIT, null, null, "W-MSG", false, false);
    }
}
