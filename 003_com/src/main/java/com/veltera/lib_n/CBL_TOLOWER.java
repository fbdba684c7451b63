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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *  This class represents the <code>CBL_TOLOWER</code> COBOL program static call.<br>
 *  <br>
 *  In a string passed, the upper case characters are changed to lower case.<br>
 *  <br>
 *  Parameters:<br>
 *<br>
 *        LK-TEXT-STRING   the string whose case has to be changed<br>
 *        LK-NUM-CHARS     the number of characters to process; it is<br>
 *                         limited to the length of the string<br>
 *<br>
 *  The conversion is done by C$TOLOWER; the result is moved back<br>
 *  into the string.<br>
 *  If only the string is passed, it is left unchanged.<br>
 *  <br>
 *  Return codes:<br>
 *     <br>
 *       -1 = no parameters passed<br>
 *        0 = ok<br>
 *<br>
 *  <b>Example:</b><br>
 *<pre>  <code>     01 TXT    PIC X(30).
 *           01 TXT-LEN PIC 9(8) COMP-X.
 *           ...
 *           MOVE "Sample Text" TO TXT
 *           MOVE 30 TO TXT-LEN
 *           CALL "CBL_TOLOWER" USING TXT TXT-LEN
 *           Display "String: <"TXT">"</code>
 *</pre>
 *  displays: String: &lt;sample text ...&gt;<br>
 *<br>
 *  <b>See Also:</b><br>
 *  <a href="com.veltera.lib_n.CBL_TOUPPER.html">CBL_TOUPPER</a><br>
 *  <a href="com.veltera.lib_n.C$TOLOWER.html">C$TOLOWER</a><br>
 *  <a href="com.veltera.lib_n.C$TOUPPER.html">C$TOUPPER</a><br>
 */public class CBL_TOLOWER implements IsInitial,VelteraCall,VelteraClass{

   String[] gArgs; // For getCommandLineArgv

  public static final String[] $comp_flags$ = {"CBL_TOLOWER", "-m1", "-oe", "-sysc", "-b",
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
      "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};

  // its own class name in bytes encoded so its UID can be retrieved
  private static byte[] $classUID$={115,118,118,113,115,117,115,121,115,112,118,113,118,116,
115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,
124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113,};

private boolean atProgramEnd = true;
private Memory returnCodeMemory;
private NumericVar RETURN_CODE;
private Memory transactionStatusMemory;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

   public Memory wsMem=Factory.getNotOptmzdMem(0x100);
   private NumericVar NUM_PARA=Factory.getVarDisplayAcu(wsMem,244,3, false,ZERO,null,null,"NUM-PARA",false,3,0,false,false,false);
   private PicX TEXT_STRING=Factory.getVarXAnyLength(wsMem,247,0, false, null,null,null    ,"TEXT-STRING"   ,false
            ,false);
 private NumericVar NUM_CHARS=Factory.getVarDisplayAcu(wsMem,247,9, false,null,null,null,"NUM-CHARS",false,9,0,false,false,false);
 public CobolVar LK_TEXT_STRING;
 public CobolVar LK_NUM_CHARS;

 static final NumericVar ZERO= Factory.getNumLiteral(0L,1, 0, false);
 static final NumericVar ONE= Factory.getNumLiteral(1L,1, 0, false);
 static final NumericVar MINUS_ONE= Factory.getNumLiteral(-1L,1, 0, false);

  public CBL_TOLOWER(){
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
    VelteraCall call =new CBL_TOLOWER();
    Object argv[]=args;
    // _setCommandLineArgs always returns null, so a run from the command line reaches call() with
    // no parameters.
    Object callArgs[]=((CBL_TOLOWER)call)._setCommandLineArgs( args);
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
        call=Factory.activeCallsPush(call,argv);
        if(alwaysLogger!=null)alwaysLogger.info("ENTER PROGRAM 'CBL_TOLOWER' {");
        exitCode=((CobolVar)call.call(callArgs)).toint();
      }catch(NewRunUnitException nrue){
        Factory.activeCallsPop();
        call=nrue.call;
        callArgs=argv=nrue.argv;
        // A new run unit replaces the program and its arguments; continue skips the break below
        // and loops again, without a second version check.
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
        // Any other throwable is logged when a current log exists, shown, and ends the run with
        // exit code 255.
        exitCode=255;
      }finally{
        if(alwaysLogger!=null)alwaysLogger.info("EXIT PROGRAM 'CBL_TOLOWER' }");
      }
      break; // a new run unit loops again, everything else exits
    }while(true);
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
    // atProgramEnd keeps programFinalize to a single run, although call() invokes finalize on
    // every return.
    if(atProgramEnd){
      programFinalize();
      atProgramEnd=false;
    }
  }

  public void syncMemory(){
   NUM_PARA.getMemory();
   TEXT_STRING.getMemory();
   NUM_CHARS.getMemory();
  }

  /**
* @param parms references
* @return the return value
*/
@Override
public Object call(Object[] parms){
    Version.checkVersion(this);
    CobolVar retVal=null;
    switch(parms==null?0:parms.length){
      // With no parameters neither field is assigned, so both keep whatever an earlier call left
      // in them.
      case 0:
        break;
      // No break here: with two or more parameters the count is stored and control falls into case
      // 1 to store the string. Parameters past the second are ignored.
      default:
         LK_NUM_CHARS=(CobolVar)parms[1];
      case 1:
        LK_TEXT_STRING=(CobolVar)parms[0];
        break;
    }
    try{
       perform(1,1);
    }catch(GobackException e){
       retVal=e.getReturnValue();
       // A GOBACK without a return value falls through to return RETURN_CODE.
       if(retVal!=null) //return value provided by GOBACK
         return(retVal);
    }finally{
       // finalize runs on every way out of call(), including a GOBACK with a return value and any
       // other exception.
       this.finalize();
    }
    return(RETURN_CODE);
}

@Override
public void perform(int from, int through){
  boolean running=true;
  while(running){
    try{
      // Only paragraph 1 exists; starting from, or jumping by GOTO to, any other number ends the
      // loop without running anything.
      switch(from){
        case 1:
          from= MAIN();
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
    try{
      // The return value of C$NARG lands in RETURN_CODE, but every branch below overwrites it.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()})); // number of parameters passed
    }catch(CallOverflowException coe){throw new WrapperException(coe);
    }
    if (NUM_PARA.tolong()<=ZERO.theValue.lnUnscValue)
     {
      // With no parameters the result is -1 and LK_TEXT_STRING is never read.
      RETURN_CODE.set(MINUS_ONE);
      //The GOBACK statement was invoked
      throw GobackException.go;
    }
    else
    {
      // The string is copied before the count is checked again. With only one parameter nothing is
      // written back, so the caller's string stays unchanged.
      TEXT_STRING.set(LK_TEXT_STRING.toString());
      if (NUM_PARA.tolong()<=ONE.theValue.lnUnscValue)
       {
        RETURN_CODE.set(ZERO);
        //The GOBACK statement was invoked
        throw GobackException.go;
      }
      else
      {
        NUM_CHARS.set(LK_NUM_CHARS.toint());
        // never process more characters than the string holds
        if (NUM_CHARS.tolong()>Functions.length(TEXT_STRING).theValue.lnUnscValue)
         {
          // Example: a 20-character string with a count of 50 converts only 20 characters. A count
          // at or below the length is kept as passed.
          Functions.length(TEXT_STRING).moveTo(NUM_CHARS);
        }
        try{
          RETURN_CODE.set(Factory.call("C$TOLOWER",null,new CobolVar[]{TEXT_STRING.byRef(),NUM_CHARS.byRef()}));
        }catch(CallOverflowException coe){throw new WrapperException(coe);
        }
        // Trailing chars from 0x00 to 0x20, that is spaces and control chars, are stripped before
        // the value goes back. Leading ones stay; e.g. " ab \0" becomes " ab".
        LK_TEXT_STRING.set(TEXT_STRING.toString().replaceAll("[\\x00-\\x20]+$", ""));
        // Success is reported as 0 whatever C$TOLOWER returned.
        RETURN_CODE.set(ZERO);
        //The GOBACK statement was invoked
        throw GobackException.go;
      }
    }
 }
}
