/*
 * Looks up a named value for a caller, first through Factory.acceptFromEnv and, if that throws,
 * through the Java system properties. call() binds the name and the output field, perform() runs
 * MAIN once, and MAIN always ends with a GobackException. The output field is cleared first and
 * then receives the value found. When fewer than two arguments are counted, or neither source
 * yields a value, RETURN_CODE is set to -1 instead, and main() runs the program as its own
 * process.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$GETENV implements VelteraCall , VelteraClass
{
    /**
     * Publishes the command-line words to the shared Factory; returning null makes main's first
     * call() bind neither ENV_NAME nor ENV_VALUE.
     */
    String[] gArgs; public Object[] _setCommandLineArgs (String[] args)
		{Factory m_factory = Factory.get();
		this.gArgs=args;
		m_factory.gArgs=args;
		return null;}

    public static final String
        $comp_flags$[] = {"C$GETENV","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$={115,113,118,116,115,118,118,113,118,114,115
        ,121,115,117,115,120,114,124,115,121,115,121,115,121,115,121,115,113,115
        ,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115
        ,113,115,112,115,113,};
    private boolean atProgramEnd=true;
    
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    
    @Override
    public int velteraVersion ()
    {
        return 1145;
    }

    @Override
    public int velteraRequired ()
    {
        return 1142;
    }

   
    
    private byte[] NUM_PARA_MEM=Factory.getMem(2);
    /**
     * Two-digit count written through the C$NARG call; MAIN needs at least 2, because it uses both
     * the name and the output field.
     */
    private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,2,
        false,null,null,null,"NUM-PARA",false,2,0,false,false,false);
    private byte[] W_ENV_NAME_MEM=Factory.getMem(256);
    /**
     * Fixed 256-byte work area for the name; MAIN trims it before each lookup so that padding is
     * not part of the key.
     */
    private PicX W_ENV_NAME=Factory.getVarAlphanum(W_ENV_NAME_MEM,0,256,
        false,null,null,null,"W-ENV-NAME",false,false);
    /**
     * Holds the looked-up value between the lookup and the move into ENV_VALUE.
     */
    private String W_VALUE;
    public CobolVar ENV_NAME;
    public CobolVar ENV_VALUE;
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    public C$GETENV(){
        RETURN_CODE_MEM=Factory.getMem(8);
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,
            false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM=Factory.getMem(2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,
            false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    public static void _preload () {
      	Factory.preload();
    }
    /**
     * Launcher loop: each pass pushes and calls the program, and a NewRunUnitException switches to
     * the program and arguments it carries. Every other ending leads to Factory.stopRun and
     * System.exit, with 255 for throwables other than StopRunException.
     */
    public static void main (String[]argv) {
        Object[] runArgs = argv;
        ScreenUtility.getGuiFactory();
        VelteraCall call=new C$GETENV();
        Object[] callArgs=((C$GETENV)call)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean first_time = true;
        while (true) {
            int exitCode;
            try {
                if (first_time) {
                    com.veltera.rts.Version.checkVersion((VelteraClass)
                                                         call);
                }
                _preload();
                call=Factory.activeCallsPush(call,runArgs);
		if (logger!=null)
		    logger.info("ENTER PROGRAM 'C$GETENV' {");
		exitCode=((CobolVar)call
                    .call(callArgs)).toint();
            }
            catch (NewRunUnitException e) {
                // restart the loop with the program of the new run unit
                Factory.activeCallsPop();
                call = e.call;
                callArgs = runArgs = e.argv;
                first_time = false;
                continue;
            }
            catch (StopRunException e) {
                exitCode = e.getExitCode();
            }
            catch (Throwable e) {
                Logger called_pgm_logger =
                    LoggerFactory.getCurrLog();
                if (called_pgm_logger != null) {
                    StringWriter sw= new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
		    called_pgm_logger.info(sw.toString());
                }
                ErrorBox.show(e);
                exitCode = 255;
            }
	    finally
	    {
		if (logger!=null)
		    logger.info("EXIT PROGRAM 'C$GETENV' }");
	    }
            Factory.stopRun(exitCode);
            System.exit(exitCode);
            first_time = false;
        }
    }

    private void programFinalize () { 
    }
 
    @Override
    public void finalize () {
	if (atProgramEnd) {
	    programFinalize ();
	    atProgramEnd=false;
	}
    } 

    @Override
    public Object call (Object[] args) {
      com.veltera.rts.Version.checkVersion (this);
      int callTotArgC = args == null ? 0 : args.length;
      int startPara=1;
      // Fall-through binds ENV_VALUE and then ENV_NAME for two or more arguments, only ENV_NAME
      // for one, and nothing for none.
      switch (callTotArgC) {
        case 0:
          break;
        default:
          ENV_VALUE=(CobolVar) args[1];
        case 1:
          ENV_NAME=(CobolVar) args[0];
        break;
      }
      try {
        perform(startPara,1);
      }
      catch (GobackException e) {
        // Without a carried value the caller receives RETURN_CODE.
        if (e.getReturnValue()!=null)
          return e.getReturnValue();
      }
      return this.RETURN_CODE;
      
    } 

    @Override
    public void perform(int startPara, int stopPara) {
        boolean looping=true;
        while(looping) {
            try {
                switch (startPara) {
                    case 1:
                        startPara=MAIN();
                        if (stopPara==1)
                           { looping=false; break; }
                }
                looping=false;
            }
            catch(com.veltera.rts.GotoException e)
            {
                startPara=e.parNum;
            }
            catch(com.veltera.rts.ExitSectionException e)
            {
                looping=false;
            }
        }
    }

    private final int MAIN ()
        throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar []
                {NUM_PARA.byRef()}));
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The check comes before any write, so with one argument ENV_VALUE, which call() left
        // unbound, is never touched.
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
        {
        	RETURN_CODE.set(MINUS_ONE);
        	throw GobackException.go;
        }
        W_ENV_NAME.set(ENV_NAME);
        // Cleared before the lookup, so on each -1 path past this point the caller sees an empty
        // value rather than old data.
        ENV_VALUE.set("");
        try {
            // The second argument is passed as true; only an exception from this call sends
            // control to the property fallback.
            W_VALUE = Factory.acceptFromEnv((W_ENV_NAME.toString().trim()),true);
        }
        catch (Exception E) {
            EXCEPTION_OBJECT = E;
            try {
                // get from property
                W_VALUE = System.getProperty( (W_ENV_NAME.toString().trim()) );
                // A property that is not set gives null, which is reported as -1.
                if (W_VALUE ==null)
                {
                	RETURN_CODE.set(MINUS_ONE);
                	throw GobackException.go;
                }
            }
            catch (Exception E1) {
                EXCEPTION_OBJECT = E1;
                // Any exception from the fallback, including one from getProperty itself, also
                // ends with -1 and ENV_VALUE still empty.
                RETURN_CODE.set(MINUS_ONE);
                throw GobackException.go;
            }
            ENV_VALUE.set(W_VALUE);
        }
        // This point is reached once either source has supplied the value, and RETURN_CODE is not
        // changed on this path.
        ENV_VALUE.set(W_VALUE);
        throw GobackException.go;
    }

}
