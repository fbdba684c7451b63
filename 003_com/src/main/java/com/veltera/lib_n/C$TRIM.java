/*
 * Trims leading and trailing whitespace from a caller-supplied COBOL variable in place, either as
 * a subprogram through call() or standalone through main(). call() binds the first parameter to
 * LK_VAR and runs perform(1,1). That runs MAIN, which trims the value and always ends by throwing
 * GobackException. call() catches it and returns the GOBACK value if there is one, otherwise
 * RETURN_CODE. main() repeats the call whenever a NewRunUnitException hands over a new program and
 * arguments, and turns stop-run and other failures into an exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
*  This class represents the <code>C$TRIM</code> COBOL program static call.<br>
*  <br>
*  Leading and trailing spaces are removed from the string passed; the<br>
*  trimmed value is then moved back into the variable.<br>
*<pre>  <code>01 VAR-X   PICTURE X(20).
*       .
*       CALL "C$TRIM" USING VAR-X.</code>
*</pre>
*  If no parameter is passed, nothing is changed.
*/
public class C$TRIM implements VelteraCall, VelteraClass {

   String[] gArgs; // For getCommandLineArgv

  public static final String[] $comp_flags$ = {"C$TRIM", "-m1", "-oe", "-sysc", "-b",
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
      "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};

  // its own class name in bytes encoded so its UID can be retrieved
  private static byte[] $classUID$={115,119,115,116,115,119,115,119,115,118,118,114,118,117,
115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,
124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113,};

private boolean atProgramEnd = true;
private Memory returnCodeMemory;
private NumericVar RETURN_CODE;
private Memory transactionStatusMemory;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

   public Memory wsMem=Factory.getNotOptmzdMem(0x1);
 private String  MY_STRING;
 public CobolVar LK_VAR;

 static final NumericVar ZERO= Factory.getNumLiteral(0L,1, 0, false);

  public C$TRIM(){
    // RETURN_CODE is an 8-byte binary that starts at ZERO; no code in this class changes it
    // afterwards.
    returnCodeMemory=Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(returnCodeMemory,0,8, false,
   ZERO,null,null,
   "RETURN-CODE",
   false,
   18,0,
   true,
   false,
   false
   );
transactionStatusMemory=Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory,0,2, false,
   null,null,null,
   "TRANSACTION-STATUS",
   false
   ,false
   );

}

public Object[] _setCommandLineArgs( String[] args){
  FactoryData fd=Factory.get();
  Object[] ret=null;
  gArgs=args;
  fd.gArgs=args; // for getCommandLineArgv
  return ret;
}

public static void _preload(){
  Factory.preload();
}

  public static void main(String args[]) {
    ScreenUtility.getGuiFactory();
    VelteraCall call =new C$TRIM();
    Object argv[]=args;
    // _setCommandLineArgs always returns null, so the first call() sees no parameters, LK_VAR
    // stays null and MAIN trims nothing.
    Object callArgs[]=((C$TRIM)call)._setCommandLineArgs( args);
    int exitCode=0;
    Logger currentLog;
    Logger alwaysLogger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    boolean firstRun=true;
    do{
      try{
        if(firstRun){
          Version.checkVersion((VelteraClass)call);
          firstRun=false;
        }
        _preload();
        // From here on, call() is invoked on whatever object the push returns.
        call=Factory.activeCallsPush(call,argv);
        if(alwaysLogger!=null)alwaysLogger.info("ENTER PROGRAM 'C$TRIM' {");
        exitCode=((CobolVar)call.call(callArgs)).toint();
      }catch(NewRunUnitException nrue){
        Factory.activeCallsPop();
        call=nrue.call;
        callArgs=argv=nrue.argv;
        continue;
      }catch(StopRunException sre){
        exitCode=sre.getExitCode();
      }catch(Throwable e){
        currentLog=LoggerFactory.getCurrLog();
        if(currentLog!=null){
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          currentLog.info(sw.toString());
        }
        ErrorBox.show(e);
        // Any other failure is logged with its stack trace when a current log exists, shown in an
        // error box, and ends with exit code 255.
        exitCode=255;
      }finally{
        if(alwaysLogger!=null)alwaysLogger.info("EXIT PROGRAM 'C$TRIM' }");
      }
      break; // a new run unit loops again, everything else exits
    }while(true);
    // The runtime's stop-run handling runs before the JVM exits with the same code.
    Factory.stopRun(exitCode);
    System.exit(exitCode);
  }

@Override
public int velteraVersion()
{ return 1145;
}

@Override
public int velteraRequired()
{ return 1142;
}

/**
* Call for finalization tasks.
*/
  private void programFinalize()
  {
  }
  /**
*  Finalization tasks, run only once
*/
  @Override
  public void finalize(){
    // The flag makes programFinalize run at most once, however often finalize is called.
    if(atProgramEnd){
      programFinalize();
      atProgramEnd=false;
    }
  }

  public void syncMemory(){
  }

  /**
* @param parms references
* @return the return value
*/
@Override
public Object call(Object[] parms){
    Version.checkVersion(this);
    CobolVar retVal=null;
    // A null array counts as zero parameters, and only the first parameter is used. With none,
    // LK_VAR keeps whatever the previous call left.
    switch(parms==null?0:parms.length){
     case 0:
        break;
      default:
        LK_VAR=(CobolVar)parms[0];
        break;
    }
    try{
      try{
         perform(1,1);
       }catch(GobackException e){
         retVal=e.getReturnValue();
       }
    }catch(Throwable e){
        // Rethrown unchanged. Only GobackException is turned into a normal return.
        throw e;
    }
    if(retVal!=null) //return value provided by GOBACK
      return(retVal);
    return(RETURN_CODE);
}

@Override
public void perform(int from, int through){
  boolean running=true;
  // A GotoException restarts the loop at the paragraph it names. Any number other than 1 ends the
  // loop without running anything, and so does an ExitSectionException.
  while(running){
    try{
      switch(from){
        case 1:
          from= MAIN();
          // In practice this point is never reached, because MAIN always throws GobackException,
          // which propagates out of perform to call().
          if(through==1){
            running=false;
            continue;
          }
          break;
        default:
          break;
       }
      running=false;
    }catch(GotoException e){
        from=e.parNum;
   }catch(ExitSectionException esec){
        running=false;
   }
  }
}

  private final int MAIN()throws GotoException {
    if (LK_VAR!=null)
     {
        // Example: a value of "  AB  " gives "AB".
        MY_STRING=new String(LK_VAR.toString());
        // String.trim strips every character up to and including U+0020, so control characters are
        // removed as well as spaces.
        LK_VAR.set(MY_STRING.trim());
     }
     //The GOBACK statement was invoked
     throw GobackException.go;
 }
}
