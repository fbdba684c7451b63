/*
 * Reports whether an asynchronous call, identified by a handle passed by reference, has finished.
 * main sets up the run and enters call, which links up to two caller arguments onto CALL-HANDLE
 * and CALL-STATUS and then performs paragraph 1, MAIN. MAIN checks the argument count through
 * C$NARG and the handle's type. It then asks Factory.waitEnd about the handle with a zero argument
 * and maps the resulting WAIT-STATUS into CALL-STATUS, or sets RETURN-CODE to -1. Every exit from
 * MAIN is a GobackException, which call catches before returning RETURN-CODE and running finalize.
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
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$ASYNCPOLL implements IsInitial, VelteraCall, VelteraClass
{
  String[] gArgs;

  public static final String[] $comp_flags$ = new String[]{"C$ASYNCPOLL","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj",};
  private static byte[] $classUID$=new byte[]{115,121,115,114,115,120,118,113,118,114,118,115,118,118,118,113,114,124,115,121,115,121,115,
121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113,};

  /**
   * Guards finalize so programFinalize runs at most once per instance: it starts true and is
   * cleared after the first finalize.
   */
  private boolean atProgramEnd = true;

  private byte[] returnCodeData;
  private NumericVar RETURN_CODE;
  private byte[] transactionStatusData;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] numParaData;
  private NumericVar NUM_PARA;
  private byte[] waitStatusData;
  private PicX WAIT_STATUS;
  /**
   * CALL_HANDLE$0 and CALL_STATUS$0 start null, so these items own no storage of their own and
   * hold data only once call links them to caller arguments.
   */
  public byte[] CALL_HANDLE$0;
  public NumericVar CALL_HANDLE;
  public byte[] CALL_STATUS$0;
  public NumericVar CALL_STATUS;

final NumericLiteralAll figurativeZero=Factory.getFigurativeZero(false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX STATUS_99 = Factory.getStrLiteral("99");
static final PicX STATUS_10 = Factory.getStrLiteral("10");
static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);

  public C$ASYNCPOLL()
  {
    numParaData=Factory.getMem(3);
    NUM_PARA=Factory.getVarDisplayAcu(numParaData,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
    waitStatusData=Factory.getMem(2);
    WAIT_STATUS=Factory.getVarAlphanumPrv(waitStatusData,0,2,false,null,null,null,"WAIT-STATUS",false,false);
    CALL_HANDLE$0=null;
    CALL_HANDLE=Factory.getVarObject(CALL_HANDLE$0,0,4,false,null,null,null,"CALL-HANDLE",false,10,0,false,false,false);
    CALL_STATUS$0=null;
    CALL_STATUS=Factory.getVarDisplayAcu(CALL_STATUS$0,0,1,false,null,null,null,"CALL-STATUS",false,1,0,true,false,false);
    returnCodeData=Factory.getMem(8);
    // RETURN-CODE is an 8-byte signed binary item of 18 digits, initialised from ZERO.
    RETURN_CODE=Factory.getVarBinary(returnCodeData,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    transactionStatusData=Factory.getMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(transactionStatusData,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  public Object[] _setCommandLineArgs(String[] gArgs)
  {
Factory factory=Factory.get();
this.gArgs=gArgs;
factory.gArgs=gArgs;
return null;
  }

  public static void _preload()
  {
Factory.preload();
  }

  public static void main(String[] iArgs)
  {
    Object[] args = iArgs;
    int exitCode = 0;
    ScreenUtility.getGuiFactory();

    VelteraCall prg = new C$ASYNCPOLL();
    Object[] argv = ((C$ASYNCPOLL)prg)._setCommandLineArgs(iArgs);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

    // The loop repeats only on NewRunUnitException, which pops the active call and takes the next
    // program and arguments from the exception; every other outcome falls through to stopRun and
    // System.exit.
    for(boolean isFirst = true; true; )
    {
      try
      {
        // The version check runs on the first pass only, not again for a new run unit.
        if (isFirst)
        {
          isFirst = false;  
          Version.checkVersion((VelteraClass)prg);
        }
        _preload();
        prg = Factory.activeCallsPush(prg,args);
        if (logger != null) logger.info("ENTER PROGRAM 'C$ASYNCPOLL' {");
        // The exit code is the integer value of whatever call returns, normally RETURN-CODE.
        exitCode = ((CobolVar)prg.call(argv)).toint();
      }
      catch (NewRunUnitException e)
      {
        Factory.activeCallsPop();
        args = e.argv;
        prg = e.call;
        argv = args;
        continue;
      }
      catch (StopRunException e)
      {
        exitCode = e.getExitCode();
      }
      catch (Throwable e)
      {
        // Any unexpected throwable is logged with its stack trace when a current log exists, shown
        // in an error box, and ends the run with exit code 255.
        Logger log = LoggerFactory.getCurrLog();
        if (log != null)
        {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          log.info(sw.toString());
        }
        ErrorBox.show(e);
        exitCode = 255;
      }
      finally
      {
        if (logger != null) logger.info("EXIT PROGRAM 'C$ASYNCPOLL' }");
      }

      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }  

  @Override
public int velteraVersion() { return 1145; }
  @Override
public int velteraRequired() { return 1142; }

  private void programFinalize() {}

  @Override
public void finalize()
  {
    // Clearing the flag after the first pass makes the repeated finalize from each call's finally
    // block a no-op.
    if (atProgramEnd)
    {
      programFinalize();
      atProgramEnd = false;
    }
  }

  @Override
public Object call (Object[] argv)
  {
    Version.checkVersion(this);
    // The switch falls through on purpose: with two or more arguments argv[1] is linked to
    // CALL-STATUS and then argv[0] to CALL-HANDLE. With one argument only CALL-HANDLE is linked,
    // and with none or a null array nothing is.
    switch (argv==null?0:argv.length)
    {
      case 0: break;
      default: CALL_STATUS.link((CobolVar)argv[1]);
      case 1: CALL_HANDLE.link((CobolVar)argv[0]);
      break;
    }

    try
    {
      perform(1,1);
    }
    //GOBACK Exception
    catch (GobackException ex)
    {
      // A goback that carries its own return value returns that; otherwise the finally block runs
      // and RETURN-CODE is returned.
      if (ex.getReturnValue()!=null) return ex.getReturnValue();
    }
    finally
    {
      finalize();
    }
    return RETURN_CODE;
  }

  @Override
public void perform(int from, int through)
  {
    int par = from;
    boolean nr = true;
    while(nr)
    {
      try
      {
        switch (par)
        {
          case 1: par = MAIN();
  // With through set to 1, one pass through MAIN ends the perform; otherwise control
  // restarts at paragraph 0, which exits the loop.
  if (through==1) nr = false; else par = 0;
            break;
          default: nr = false; break;
        }
      }
      catch (GotoException ex) { par = ex.parNum; }
      catch (ExitSectionException ex) { nr = false; }
    }
  }

private final  int MAIN() throws GotoException
  {
    try {
  // C$NARG stores the number of passed arguments into NUM-PARA by reference, and its result goes
  // into RETURN-CODE; a CallOverflowException is rethrown wrapped in a WrapperException.
  RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
} catch (CallOverflowException ex) {
  throw new WrapperException(ex);
}
  // With fewer than two arguments, for example a handle alone, RETURN-CODE becomes -1 and the
  // goback happens before CALL-STATUS is touched.
  if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue)
  {
  RETURN_CODE.set(MINUS_ONE);
  throw GobackException.go;
  }
  // The handle's type must equal 4; any other type sets CALL-STATUS to 1 without calling waitEnd.
  if (Functions.handleType(CALL_HANDLE).theValue.lnUnscValue!=FOUR.theValue.lnUnscValue)
  {
  CALL_STATUS.set(1L);
  throw GobackException.go;
  }
  try
  {
  // A ThreadException from waitEnd is swallowed and WAIT-STATUS keeps its earlier value, so the
  // comparisons below still decide the result.
  Factory.waitEnd(CALL_HANDLE,false,ZERO,null,null,WAIT_STATUS);
  }
  catch (ThreadException ex) {}
  // WAIT-STATUS "10" gives CALL-STATUS 1 and "99" gives CALL-STATUS 0; any other value leaves
  // CALL-STATUS unchanged and sets RETURN-CODE to -1.
  if (WAIT_STATUS.compareTo(STATUS_10)==0)
  {
  CALL_STATUS.set(1L);
  } else if (WAIT_STATUS.compareTo(STATUS_99)==0)
  CALL_STATUS.setZero(); else
  {
  RETURN_CODE.set(MINUS_ONE);
  throw GobackException.go;
  }
  // The goback ends every remaining path, so perform never receives a paragraph number back from
  // MAIN.
  throw GobackException.go;
  }
}
