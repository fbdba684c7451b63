/*
 * Writes the current century as two digits into the caller's argument. call links CENTURY to the
 * first argument and runs the single paragraph MAIN through perform. MAIN asks C$PARAMSIZE about
 * parameter 1 and, only when the answer exceeds one, reads an eight-character date from
 * Factory.acceptFromCenturyDate and moves its first two digits into CENTURY. MAIN ends by throwing
 * GobackException, so call returns RETURN-CODE, which nothing here changes from zero, unless the
 * exception carries a value. call then runs finalize after every invocation, and main lets the
 * program run as its own run unit.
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

public class C$CENTURY implements IsInitial,VelteraCall,VelteraClass
{
    /**
     * Command-line arguments kept by _setCommandLineArgs.
     */
    String gArgs[];
    public static final String[] $comp_flags$ = new String[] {"C$CENTURY","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$ = {118,114,118,115,115,112,115,117,118,117,115,115,115,117,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    /**
     * Five-digit display field receiving the result of C$PARAMSIZE, which is compared against 1 in
     * MAIN.
     */
    private byte[] PARAM_SIZE_MEM = Factory.getMem(5);
    private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
    private byte[] W_DATE_MEM = Factory.getMem(8);
    private PicX W_DATE = Factory.getVarAlphanum(W_DATE_MEM,0,8,false,null,null,null,"W-DATE",false,false);
    /**
     * SECOLO overlays the first two bytes of W-DATE as a two-digit number, so the century needs no
     * separate extraction step. For example, a buffer beginning with the digits 21 gives SECOLO
     * 21.
     */
    private NumericVar SECOLO = Factory.getVarDisplayAcu(W_DATE,0,2,false,null,null,null,"SECOLO",false,2,0,false,false,false);

    /**
     * CENTURY starts without memory and only gains storage when call links it to the caller's
     * first argument.
     */
    public byte[] CENTURY$0 = null;
    public PicX CENTURY = Factory.getVarAlphanum(CENTURY$0,0,2,false,null,null,null,"CENTURY",false,false);
    static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);
    static final NumericVar ONE = Factory.getNumLiteral(1,1,0,false);
    public C$CENTURY()
    {
        // RETURN-CODE is an 8-byte signed binary field of 18 digits that starts at ZERO.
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
        VelteraCall call = new C$CENTURY();
        Object argv[] = ((C$CENTURY)call)._setCommandLineArgs(initialArgv);
        int exitCode = 0;
        Logger log =  LoggerFactory.get(2);
        
        while (true)
        {
            try
            {
                call = Factory.activeCallsPush(call,pushArgv);
                if (log != null)
                {
                    log.info("ENTER PROGRAM 'C$CENTURY' {");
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
                    log.info("EXIT PROGRAM 'C$CENTURY' }");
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
        // Any non-zero count links CENTURY to the first argument and ignores the rest. No
        // arguments leaves CENTURY without memory.
        switch (argv == null ? 0 : argv.length)
        {
        
        default:
            CENTURY.link((CobolVar)argv[0]);
            break;
        case 0:
            break;
        }
        try
        {
            // Only paragraph 1, MAIN, exists, so the range is 1 to 1.
            perform(1,1);
        }
        catch (GobackException e)
        {
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }
        finally
        {
            // finally runs finalize after every call, including one ended by an exception.
            finalize();
        }
        
        return RETURN_CODE;
    }

    /**
     * Runs the paragraphs from start through end, following GO TO jumps.
     */
    @Override
    public void perform(int start,int end)
    {
        // _action stays 1 only after a GotoException, which restarts at the target paragraph.
        // Finishing, an unknown start number or an ExitSectionException ends the loop.
        int _action = 1;
        
        do 
        {
            try
            {
                switch (start)
                {
                case 1:
                    start = MAIN();
                    if (end == 1) { _action = 0; continue; }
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
        // C$PARAMSIZE is called with the literal 1 passed by value. Its CobolVar result is moved
        // into PARAM-SIZE for the size test below, and an overflow is rethrown wrapped in
        // WrapperException.
        try {
            ((CobolVar) Factory.call("C$PARAMSIZE",null,new Object[]{ONE.byVal()})).moveTo(PARAM_SIZE);
            
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        
        // Both values have no decimals, so their raw unscaled values compare directly. A result of
        // 2 writes the century, while 0 or 1 leaves the argument unchanged.
        if ((PARAM_SIZE.theValue.lnUnscValue > ONE.theValue.lnUnscValue )) {
            // W-DATE is the buffer SECOLO reads from, so it must be filled before the move below.
            Factory.acceptFromCenturyDate().moveTo(W_DATE);
            // the first two digits of the date are the century
            SECOLO.moveTo(CENTURY);
        }
        
        // Leaves the program through GobackException whether or not the century was written.
        throw GobackException.go;
    }
}
