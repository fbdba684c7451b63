/*
 * Copies two digits of the runtime's century-format date into the caller's first parameter, but
 * only when that parameter is larger than one byte. call links the argument as CENTURY and perform
 * runs the single MAIN paragraph. MAIN asks C$PARAMSIZE for the size of parameter 1, reads the
 * date into W-DATE and moves the two-digit SECOLO field over it into CENTURY, then ends with
 * GobackException. main runs the class as its own run unit, restarting on a new run unit request.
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

public class C$CENTURY
    implements IsInitial, VelteraCall, VelteraClass
{
    String gArgs[];

    public C$CENTURY()
    {
        this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN-CODE is an 8-byte signed binary that starts at zero. Nothing in this class
        // changes it, so call returns zero unless the GobackException carries a value.
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    public Object[] _setCommandLineArgs(String args[])
    {
        FactoryData data = Factory.get();
        gArgs = args;
        // The method returns null, so main calls the program with no arguments and CENTURY stays
        // unlinked.
        data.gArgs = args;
        return null;
    }

    public static void main(String argv[])
    {
        Object mainArgv[] = argv;
        int retcode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall main = new C$CENTURY();
        Object argvLs[] = ((C$CENTURY)main)._setCommandLineArgs(argv);
        Logger mainLog = LoggerFactory.get(2);
        // The loop repeats only to restart with the program and arguments carried by a
        // NewRunUnitException; every other outcome reaches the break.
        for(;;)
        {
        	try{
        		main = Factory.activeCallsPush(main, mainArgv);
        		if(mainLog != null)
        			mainLog.info("ENTER PROGRAM 'C$CENTURY' {");
        		retcode = ((CobolVar)main.call(argvLs)).toint();
        	}
        	catch(NewRunUnitException newRunUnitEx) {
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
        			mainLog.info("EXIT PROGRAM 'C$CENTURY' }");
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
        PARAM_SIZE.getMemory();
        W_DATE.getMemory();
        CENTURY.getMemory();
    }

    public Object call(Object argv[])
    {
        Version.checkVersion(this);
        // One or more arguments link argv[0] as CENTURY, and any extra arguments are ignored.
        switch(argv != null ? argv.length : 0)
        {
        default:
        	CENTURY.link((CobolVar)argv[0]);
        	break;
        case 0: // '\0'
        	break;
        }
        try
        {
        	perform(1, 1);
        }
        catch(GobackException e)
        {
        	if(e.getReturnValue() != null)
        		return e.getReturnValue();
        }
        finally {
        	// finalize() runs on every exit from call, even when an exception is thrown.
        	finalize();
        } 
        return RETURN_CODE;
    }

    public void perform(int parNum, int contParNum)
    {
        // Only paragraph 1 exists. A GotoException resumes the loop at its target and an
        // ExitSectionException stops it.
        for(boolean gotoWrapper = true; gotoWrapper;)
            try
            {
                if(parNum == 1)
                {
                    parNum = MAIN();
                    if(contParNum == 1)
                    {
                        gotoWrapper = false;
                        break;
                    }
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
        // C$PARAMSIZE is passed the literal 1 by value, and its result is moved into the 5-digit
        // PARAM-SIZE.
        try
        {
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] {
                ONE_LIT.byVal()
            })).moveTo(PARAM_SIZE);
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        // only fill CENTURY when the caller passed it with room for it
        if(PARAM_SIZE.theValue.lnUnscValue > ONE_LIT.theValue.lnUnscValue)
        {
            // This is reached only for a size above 1, for example 2 for a two-byte field; a size
            // of 0 or 1 leaves CENTURY untouched.
            Factory.acceptFromCenturyDate().moveTo(W_DATE);
            // SECOLO is a 2-digit field built over W-DATE at offset 5, so only those two digits of
            // the 8-byte date reach CENTURY.
            SECOLO.moveTo(CENTURY);
        }
        throw GobackException.go;
    }

    public static final String $comp_flags$[] = { 
        "C$CENTURY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
    };
    private static byte $classUID$[] = {
        118, 114, 118, 115, 115, 112, 115, 117, 118, 117, 
        115, 115, 115, 117, 115, 115, 114, 124, 115, 121, 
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
    private NumericVar PARAM_SIZE;
    private PicX W_DATE;
    private NumericVar SECOLO;
    public Memory CENTURY$0;
    public PicX CENTURY;
    static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);

    {
        // The 13 bytes hold PARAM-SIZE at offset 0 (5 digits) and W-DATE at offset 5 (8 bytes).
        wsMem = Factory.getNotOptmzdMem(13);
        PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
        W_DATE = Factory.getVarAlphanum(wsMem, 5, 8, false, null, null, null, "W-DATE", false, false);
        SECOLO = Factory.getVarDisplayAcu(W_DATE, 5, 2, false, null, null, null, "SECOLO", false, 2, 0, false, false, false);
        // CENTURY has no storage of its own until call links it to the caller's argument.
        CENTURY$0 = null;
        CENTURY = Factory.getVarAlphanum(CENTURY$0, 0, 2, false, null, null, null, "CENTURY", false, false);
    }
}
