/*
 * Hands the first N characters of a caller's text to the C$TOUPPER routine and stores the result
 * back in the caller's field, with N taken from an optional second argument and capped at the text
 * length. call binds the linkage fields, perform(1,1) runs MAIN once, and MAIN ends every path by
 * throwing GobackException, which call converts into its return value, normally RETURN_CODE.
 * C$NARG counts the arguments to pick among three outcomes: no arguments, text only with no
 * change, and text plus count with the conversion. main wraps this call as a standalone process.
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
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CBL_TOUPPER
       implements IsInitial,VelteraCall,VelteraClass
{
/**
   RC: -1   : 0 parms passed
         0  : ok
*/

  public static final String $comp_flags$[] = {"CBL_TOUPPER", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
  private static byte $classUID$[] = {115, 118, 118, 113, 118, 116, 115, 120, 115, 115, 115, 120, 115, 119, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

  /**
   * An 8-byte binary buffer built in the constructor and starting at ZERO; call returns this very
   * object, so the caller sees MAIN's last assignment.
   */
  private byte _RETURN_CODE_MEM[];
  private NumericVar RETURN_CODE;

  private byte _TRANSACTION_STATUS_MEM[];
  private PicX TRANSACTION_STATUS;

  private Throwable EXCEPTION_OBJECT;
  /**
   * A 3-digit display count, initially ZERO, filled by reference by C$NARG with how many arguments
   * the caller supplied.
   */
  private byte _NUM_PARA_MEM[]= Factory.getMem(3/*NUM-PARA*/);
  private NumericVar NUM_PARA=Factory.getVarDisplayAcu(_NUM_PARA_MEM
     ,0,3/*NUM-PARA*/,false,ZERO,null,null,"NUM-PARA",false,3,0,false,false,false);

  /**
   * Has no storage until set, then takes the caller's text length; that length is the upper limit
   * applied to NUM-CHARS.
   */
  private byte _TEXT_STRING_MEM[]= Factory.getMem(0/*TEXT-STRING*/);
  private PicX TEXT_STRING=Factory.getVarXAnyLength(_TEXT_STRING_MEM
     ,0,0/*TEXT-STRING*/,false,null,null,null,"TEXT-STRING",false,false);

  private byte _NUM_CHARS_MEM[]= Factory.getMem(9/*NUM-CHARS*/);
  private NumericVar NUM_CHARS=Factory.getVarDisplayAcu(_NUM_CHARS_MEM
     ,0,9/*NUM-CHARS*/,false,null,null,null,"NUM-CHARS",false,9,0,false,false,false);

  /**
   * call sets these from par; a call with only one argument leaves LK_NUM_CHARS holding whatever
   * an earlier call on this instance put there.
   */
  public CobolVar LK_TEXT_STRING;
  public CobolVar LK_NUM_CHARS;

  static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);

  public CBL_TOUPPER() {
      _RETURN_CODE_MEM=Factory.getMem(8/*RETURN-CODE*/);
      RETURN_CODE=Factory.getVarBinary(_RETURN_CODE_MEM
                                                      ,0,8/*RETURN-CODE*/
                                             ,false,ZERO,null
                                             ,null,"RETURN-CODE",false
                                             ,18,0,true,false,false);
      _TRANSACTION_STATUS_MEM=Factory.getMem(2/*TRANSACTION-STATUS*/);
      TRANSACTION_STATUS=Factory.getVarAlphanumPrv(_TRANSACTION_STATUS_MEM
                                                      ,0,2/*TRANSACTION-STATUS*/
                                             ,false,null,null
                                             ,null,"TRANSACTION-STATUS",false
                                             ,false);
  }

  String gArgs[];
  /**
   * Saves the arguments locally and on the shared Factory instance, returning null, which main
   * then passes as the first call's argument array.
   */
  public Object [] _setCommandLineArgs(String[] args) {
     Factory f=Factory.get();
     gArgs=args;
     f.gArgs=args;
     return null;
  }
  /**
   * Loops only to switch run units: a NewRunUnitException pops the active call and retries with
   * the new program and arguments; a normal return, STOP RUN or other failure ends the process.
   */
  public static void main(String[] gArgs) {
     Object[] argv=gArgs;
     ScreenUtility.setGuiFactory();
     VelteraCall obj=new CBL_TOUPPER();
     Object[] callArgs = ((CBL_TOUPPER) obj)._setCommandLineArgs(gArgs);
     Logger logger = LoggerFactory.get(2);
     while (true) {
       int val;
       try {
         obj=Factory.activeCallsPush(obj, argv);
         if (logger!=null) {
           logger.info("ENTER PROGRAM 'CBL_TOUPPER' {");
         }
         val = ((CobolVar)obj.call(callArgs)).toint();
       } catch (NewRunUnitException ex) {
         // restart with the program of the new run unit
         Factory.activeCallsPop();
         obj=ex.call;
         callArgs = argv = ex.argv;
         continue;
       } catch(StopRunException ex) {
         val = ex.getExitCode();
       } catch(Throwable e) {
         // Unexpected failures have their stack trace written to the current log if there is one,
         // are shown via ErrorBox, and exit with 255.
         Logger l = LoggerFactory.getCurrLog();
         if (l!=null) {
           StringWriter sw = new StringWriter();
           e.printStackTrace(new PrintWriter(sw));
           l.info(sw.toString());
         }
         ErrorBox.show(e);
         val = 255;
       } finally {
         if (logger!=null) {
           logger.info("EXIT PROGRAM 'CBL_TOUPPER' }");
         }
       }
       // Every outcome but a new run unit reaches here, so the process exits after a single pass
       // otherwise.
       Factory.stopRun(val);
       System.exit(val);
     }
  }

  public int velteraVersion() {
    return 1105;
  }

  public int velteraRequired() {
    return 1103;
  }

  public void finalize() {
  }

  public Object call(Object[] par) {
    Version.checkVersion(this);
    // The fall-through from default into case 1 binds par[1] as the count and par[0] as the text;
    // arguments past the second are ignored and null binds neither.
    switch(par==null?0:par.length) {
      case 0:
           break;
      default:
           LK_NUM_CHARS=(CobolVar)par[1];
      case 1:
           LK_TEXT_STRING=(CobolVar)par[0];
           break;
    }
    try {
      // MAIN exits only by throwing GobackException, caught here; the empty finalize is invoked
      // whether or not it is caught.
      perform(1,1);
    } catch(GobackException gbe) {
      if (gbe.getReturnValue()!=null) {
        return gbe.getReturnValue();
      }
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  /**
   * Restarts at the paragraph a GotoException names; with flags equal to 1 it stops once the first
   * paragraph finishes.
   */
  public void perform(int paraN,int flags) {
    boolean cycle=true;
    while (cycle) {
      try {
        switch(paraN) {
          case 1:
            paraN=MAIN();
            if (flags==1) {
              cycle=false;
              continue;
            }
          case 0:
        }
      cycle=false;
      } catch(GotoException ge) {
         paraN=ge.parNum;
      } catch(ExitSectionException ese) {
         cycle=false;
      }
    }
  }

private final int MAIN() throws GotoException
{try{RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
}catch(CallOverflowException callex){throw new WrapperException(callex);
}
// True when C$NARG reported one or more arguments.
if(   NUM_PARA.tolong()>ZERO.theValue.lnUnscValue){
TEXT_STRING.set(LK_TEXT_STRING.toString());
// the conversion is done only when the number of characters is passed
if(NUM_PARA.tolong()>ONE.theValue.lnUnscValue){
// Example: text ABCD (length 4) with a count of 9 caps NUM-CHARS at 4; a count of 2 stays 2.
NUM_CHARS.set(LK_NUM_CHARS.toint());
if(NUM_CHARS.num().compareTo(Functions.length(TEXT_STRING).num()  )>0){
Functions.length(TEXT_STRING).moveTo(NUM_CHARS);
}
// The routine's own return value is discarded by the ZERO assignment that follows.
try{RETURN_CODE.set(Factory.call("C$TOUPPER",null,new CobolVar[]{TEXT_STRING.byRef(),NUM_CHARS.byRef()}));
}catch(CallOverflowException callex){throw new WrapperException(callex);
}
// Removes any run of trailing bytes from 0x00 through 0x20 before writing back, so "XY" plus three
// spaces becomes "XY".
LK_TEXT_STRING.set(TEXT_STRING.toString().replaceAll("[\\x00-\\x20]+$", ""));
RETURN_CODE.set(ZERO);
throw GobackException.go;
}
// Text alone is copied into TEXT-STRING but left unconverted and not written back.
RETURN_CODE.set(ZERO);
throw GobackException.go;
}
// no parameters passed
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
}
