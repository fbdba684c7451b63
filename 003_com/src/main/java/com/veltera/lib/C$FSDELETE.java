/*
 * Wraps one I$IO request as a callable program that takes a file name. call() binds the name,
 * perform() runs MAIN once, and MAIN always leaves by a GobackException after storing its result
 * in RETURN_CODE. That result is 1 when the name is missing; otherwise it is derived from the I$IO
 * result. main() runs the program as its own process, restarting on a new run unit and ending with
 * System.exit.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FSDELETE implements VelteraCall , VelteraClass
{
    /**
     * Copies the command-line words onto the shared Factory; the null it returns makes main's
     * first call() bind no file name.
     */
    String[] gArgs; public Object[] _setCommandLineArgs (String[] args)
		{Factory m_factory = Factory.get();
		this.gArgs=args;
		m_factory.gArgs=args;
		return null;}

    public static final String
        $comp_flags$[] = {"C$FSDELETE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$={118,115,118,118,115,112,115,121,115,114,118
        ,114,118,118,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115
        ,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115
        ,113,115,112,115,113,};
    /**
     * Lets programFinalize run only on the first finalize() call for this instance.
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

   
    
    private byte[] IO_FUNCTION_MEM=Factory.getMem(1);
    /**
     * One-byte COMP-X request code passed to I$IO by reference; MAIN sets it to 13 just before the
     * call.
     */
    private NumericVar IO_FUNCTION=Factory.getVarCompX(IO_FUNCTION_MEM,0,1,
        false,null,null,null,"IO-FUNCTION",false,2,0,false,false,false);
    private byte[] NUM_PARA_MEM=Factory.getMem(3);
    /**
     * Written through the C$NARG call and then read as the number of arguments passed.
     */
    private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,
        false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
    private byte[] FILENAME_MEM=Factory.getMem(0);
    /**
     * Any-length copy of LK_FILENAME, handed to I$IO by reference.
     */
    private PicX FILENAME=Factory.getVarXAnyLength(FILENAME_MEM,0,0,
        false,null,null,null,"FILENAME",false,false);
    public PicX LK_FILENAME;
    final LiteralAll NULL_ALL_LITERAL=Factory.getAllLiteral(new byte[]{0,});
    final NumericLiteralAll FIGURATIVE_ZERO=Factory.getFigurativeZero(false);
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
    public C$FSDELETE(){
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
     * Launcher loop: a NewRunUnitException replaces the program and its arguments and loops again.
     * A normal return, a StopRunException or any other throwable ends the process through
     * Factory.stopRun and System.exit, and any other throwable exits with 255 after logging and an
     * error box.
     */
    public static void main (String[]argv) {
        Object[] runArgs = argv;
        ScreenUtility.getGuiFactory();
        VelteraCall call=new C$FSDELETE();
        Object[] callArgs=((C$FSDELETE)call)._setCommandLineArgs(argv);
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
		    logger.info("ENTER PROGRAM 'C$FSDELETE' {");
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
		    logger.info("EXIT PROGRAM 'C$FSDELETE' }");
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
      // Any nonzero argument count binds only args[0] as the file name, so extra arguments are
      // ignored; a null or empty array leaves LK_FILENAME as it was.
      switch (callTotArgC) {
        case 0:
          break;
        default:
          LK_FILENAME=(PicX) args[0];
        break;
      }
      try {
        perform(startPara,1);
      }
      catch (GobackException e) {
        // When the exception carries no value, the caller gets RETURN_CODE, which MAIN sets on
        // each path before leaving.
        if (e.getReturnValue()!=null)
          return e.getReturnValue();
      }
      return this.RETURN_CODE;
      
    } 

    /**
     * Only paragraph 1 exists, so with stopPara 1 the switch runs MAIN once; a GotoException would
     * restart the switch at its paragraph number.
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
        // With no argument counted there is no name to use, so the result is 1 and I$IO is never
        // called.
        if (NUM_PARA.tolong()<ONE.theValue.lnUnscValue)
        {
        	RETURN_CODE.set(ONE);
        	throw GobackException.go;
        }
        FILENAME.set(LK_FILENAME);
        IO_FUNCTION.set(13L);
        try {
            // RETURN_CODE briefly holds the raw I$IO result so that the test below can read it.
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar []
                {IO_FUNCTION.byRef() ,FILENAME.byRef()}));
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The I$IO result is inverted into the caller's code: a 0 from I$IO returns 1, while any
        // other value, for example 5, returns 0.
        if (RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
        {
        	RETURN_CODE.set(ONE);
        	throw GobackException.go;
        }
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }

}
