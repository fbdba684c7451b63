/*
 * Tells a caller whether a Java class can be located by name. call() binds the linkage arguments
 * and runs MAIN through perform(). MAIN always leaves by a GobackException, and call() returns
 * that exception's value in place of RETURN_CODE when it carries one. MAIN returns RC as 0 when
 * Class.forName succeeds and 1 when it throws, and puts the error text in the optional second
 * argument. With no arguments at all it goes to INVALID_PARAM instead, and main() lets the same
 * program run as its own process.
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
import com.veltera.rts.IsInitial;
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

public class C$FORNAME implements IsInitial,VelteraCall , VelteraClass
{
    /**
     * Stores the command-line words here and on the shared Factory and returns null, so main's
     * first call() gets a null array and binds no linkage field.
     */
    String[] gArgs; public Object[] _setCommandLineArgs (String[] args)
		{Factory m_factory = Factory.get();
		this.gArgs=args;
		m_factory.gArgs=args;
		return null;}

    public static final String
        $comp_flags$[] = {"C$FORNAME","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$={115,118,118,114,118,118,118,117,115,118,115
        ,115,115,117,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115
        ,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115
        ,113,115,112,115,113,};
    /**
     * Makes finalize() run programFinalize once per instance, whether it is reached from call()'s
     * finally block or later from the garbage collector.
     */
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

   
    
    private byte[] NUM_PARA_MEM=Factory.getMem(3);
    /**
     * Filled through the C$NARG call in MAIN and then read as the argument count: 0 leads to
     * INVALID_PARAM, and a count above 1 allows writing LK_EXCEPTION.
     */
    private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,
        false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
    private byte[] W_CLASS_MEM=Factory.getMem(0);
    private PicX W_CLASS=Factory.getVarXAnyLength(W_CLASS_MEM,0,0,
        false,null,null,null,"W-CLASS",false,false);
    private byte[] RC_MEM=Factory.getMem(9);
    private NumericVar RC=Factory.getVarDisplayAcu(RC_MEM,0,9,
        false,null,null,null,"RC",false,9,0,true,false,false);
    public PicX LK_CLASS;
    public PicX LK_EXCEPTION;
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    public C$FORNAME(){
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
     * Each pass pushes the program on the active-call stack and calls it. A NewRunUnitException
     * swaps in the program and arguments it carries and loops again. Any other outcome reaches
     * Factory.stopRun and System.exit with the program's code, the StopRunException code, or 255
     * for other throwables, after logging the stack trace and showing an error box.
     */
    public static void main (String[]argv) {
        Object[] runArgs = argv;
        ScreenUtility.getGuiFactory();
        VelteraCall call=new C$FORNAME();
        Object[] callArgs=((C$FORNAME)call)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        boolean first_time = true;
        while (true) {
            int exitCode;
            try {
                // Only the first pass checks the version; programs taken over from a new run unit
                // skip it.
                if (first_time) {
                    com.veltera.rts.Version.checkVersion((VelteraClass)
                                                         call);
                }
                _preload();
                call=Factory.activeCallsPush(call,runArgs);
		if (logger!=null)
		    logger.info("ENTER PROGRAM 'C$FORNAME' {");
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
		    logger.info("EXIT PROGRAM 'C$FORNAME' }");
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
      // Relies on fall-through: two or more arguments bind LK_EXCEPTION from args[1] and then
      // LK_CLASS from args[0], one argument binds only LK_CLASS, and none leaves both fields as
      // they were.
      switch (callTotArgC) {
        case 0:
          break;
        default:
          LK_EXCEPTION=(PicX) args[1];
        case 1:
          LK_CLASS=(PicX) args[0];
        break;
      }
      try {
        perform(startPara,2);
      }
      catch (GobackException e) {
        // When the GobackException carries no value, the caller gets RETURN_CODE, which is where
        // INVALID_PARAM stores -1.
        if (e.getReturnValue()!=null)
          return e.getReturnValue();
      }
      finally
      { finalize(); }
      return this.RETURN_CODE;
      
    } 

    /**
     * Starting at paragraph 1 runs MAIN and, unless stopPara is 1, falls through into
     * INVALID_PARAM; a GotoException restarts the switch at its paragraph number. GobackException
     * is not caught here, so MAIN's result passes straight out to call().
     */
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
                    case 2:
                        startPara=INVALID_PARAM();
                        if (stopPara==2) 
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
        // A count of 0 means no class name was passed; INVALID_PARAM always throws, so the lookup
        // below is skipped.
        if (NUM_PARA.tolong()==ZERO.theValue.lnUnscValue)
        	INVALID_PARAM ();
        W_CLASS.set(LK_CLASS);
        RC.setZero();
        try {
            // initialize=false loads the class without running its static initializers, using the
            // loader of LK_CLASS's own runtime class.
            Class.forName((W_CLASS.toString().trim()),false,LK_CLASS.getClass().getClassLoader());
        }
        catch (Throwable E) {
            // Any Throwable counts as a failed lookup. For the name no.such.Cls with two arguments
            // passed, forName throws ClassNotFoundException, RC becomes 1, and LK_EXCEPTION
            // receives java.lang.ClassNotFoundException: no.such.Cls.
            EXCEPTION_OBJECT = E;
            RC.set(1L);
            // With one argument call() does not bind LK_EXCEPTION, so it is written only when the
            // count is above 1.
            if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue)
                LK_EXCEPTION.set(EXCEPTION_OBJECT.toString());
        }
        throw new GobackException(RC);
    }

    private final int INVALID_PARAM ()
        throws GotoException {
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }

}
