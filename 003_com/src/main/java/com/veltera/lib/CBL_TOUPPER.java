/*
 * Hands a copy of a caller's text and a character count to the C$TOUPPER routine and copies the
 * result back. call binds up to two arguments, text then count, and perform(1, 1) runs MAIN. MAIN
 * gets the argument count from C$NARG, loads TEXT_STRING from the caller, limits the count to the
 * loaded text's length, calls C$TOUPPER and writes the result out. RETURN_CODE becomes -1 with no
 * arguments and 0 otherwise. MAIN always ends by throwing GobackException, and call's finally
 * block runs finalize before returning.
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
implements IsInitial, VelteraCall, VelteraClass
{

  String[] gArgs;

public static final String[] $comp_flags$ = { "CBL_TOUPPER", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
private static byte[] $classUID$ = { 115, 118, 118, 113, 118, 116, 115, 120, 115, 115, 115, 120, 115, 119, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

  private boolean atProgramEnd;
  private byte[] RETURN_CODE$0;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * Target of C$NARG's by-reference count. It holds three display digits with ZERO as its start
   * value, and ZERO is static, so it is ready before this initializer.
   */
  private byte[] NUM_PARA$0 = Factory.getMem(3);
  private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, ZERO, null, null, "NUM-PARA", false, 3, 0, false, false, false);
  /**
   * Starts over an empty buffer and takes its content from LK_TEXT_STRING in MAIN. Its length is
   * the cap applied to NUM_CHARS.
   */
  private byte[] TEXT_STRING$0 = Factory.getMem(0);
  private PicX TEXT_STRING = Factory.getVarXAnyLength(TEXT_STRING$0, 0, 0, false, null, null, null, "TEXT-STRING", false, false);
  /**
   * Nine-digit count passed to C$TOUPPER, never larger than the text length once MAIN has capped
   * it.
   */
  private byte[] NUM_CHARS$0 = Factory.getMem(9);
  private NumericVar NUM_CHARS = Factory.getVarDisplayAcu(NUM_CHARS$0, 0, 9, false, null, null, null, "NUM-CHARS", false, 9, 0, false, false, false);

  public CobolVar LK_TEXT_STRING;


  /**
   * Read by MAIN only when the reported argument count exceeds one.
   */
  public CobolVar LK_NUM_CHARS;


  public CBL_TOUPPER() {
    atProgramEnd = true;
    RETURN_CODE$0 = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS$0 = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

public Object[] _setCommandLineArgs(String[] pArgs) {
       Factory factory = Factory.get();
       gArgs = pArgs;
       factory.gArgs = pArgs;
       return null;
}
  public static void _preload() {
        Factory.preload();
  }

  public static void main(String pArgs[]) {
    int _thr_num = 0;
    Object[] args = pArgs;
    ScreenUtility.getGuiFactory();
    int status;
    VelteraCall call = new CBL_TOUPPER();
    Object[] o = ((CBL_TOUPPER)call)._setCommandLineArgs(pArgs);
    Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    boolean bFirstIter = true;
    for (;;) {
      try {
        if (bFirstIter) Version.checkVersion((VelteraClass)call);
        bFirstIter = false;
        _preload();
        call = Factory.activeCallsPush(call, args);
        if (log != null) {
          log.info("ENTER PROGRAM 'CBL_TOUPPER' {");
        }
        CobolVar ret = (CobolVar)call.call(o);
        status = ret.toint();
      } catch (NewRunUnitException e) {
        // restart with the program and arguments of the new run unit
        Factory.activeCallsPop();
        call = e.call;
        args = e.argv;
        o = args;
        continue;
      } catch (StopRunException e) {
        status = e.getExitCode();
      } catch (Throwable e) {
        Logger log2 = LoggerFactory.getCurrLog();
        if (log2 != null) {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter (sw));
          log2.info(sw.toString());
        }
        ErrorBox.show(e);
        status = 255;
      } finally {
        if (log != null) {
          log.info("EXIT PROGRAM 'CBL_TOUPPER' }");
        }
      }
      break;
    }
    Factory.stopRun(status);
    System.exit(status);
  }

    public int velteraVersion()
    {
        return 1145;
    }

    public int velteraRequired()
    {
        return 1142;
    }

  private void programFinalize() {
  }

  public void finalize () {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }

  public Object call(Object[] _args) {
    Version.checkVersion(this);

    // A missing argument leaves its field untouched, so it may still refer to an item from a
    // previous call.
    if (_args!=null && _args.length>1)
      LK_NUM_CHARS = (CobolVar)_args[1];
    if (_args!=null && _args.length>0)
      LK_TEXT_STRING = (CobolVar)_args[0];
    try {
      perform(1, 1);
    } catch (GobackException gbe) {
      if (gbe.getReturnValue() != null) {
        CobolVar ret = (CobolVar)gbe.getReturnValue();
        return ret;
      }
    }
  finally {
      // Runs on every exit from call. After the first call atProgramEnd is false, so later calls
      // skip programFinalize.
      finalize();
    }


    return RETURN_CODE;
  }

  public  void perform(int from, int through) {
    for (boolean boRun = true; boRun; ) {
      try {
        switch (from) {
        case 1: 
          from = MAIN();
          if (through == 1) {
            boRun = false;
            break;
          }
        default: 
          boRun = false;
        }
      } catch (GotoException ge) {
        from = ge.parNum;
      } catch (ExitSectionException ese) {
        boRun = false;
      }
    }
  }

  private final int MAIN()
    throws GotoException
  {
    try {
      // NUM_PARA receives the number of arguments passed. An overflow of the call stack surfaces
      // as WrapperException.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }));
    } catch (CallOverflowException coe) {
      throw new WrapperException(coe);
    }
    // Three outcomes: no argument gives -1 and leaves the text alone, one argument loads
    // TEXT_STRING but returns 0 without converting, and two or more run C$TOUPPER. The comparisons
    // use the literals' unscaled values, 0 and 1.
    if ((NUM_PARA.tolong() > ZERO.theValue.lnUnscValue)) {
      TEXT_STRING.set(LK_TEXT_STRING.toString());
      if ((NUM_PARA.tolong() > ONE.theValue.lnUnscValue)) {
        NUM_CHARS.set(LK_NUM_CHARS.toint());
        // Limits the count to the loaded text: for "abc" (3 characters) a count of 10 becomes 3,
        // and a count of 2 is kept.
        if ((NUM_CHARS.tolong() > Functions.length(TEXT_STRING).theValue.lnUnscValue)) {
          Functions.length(TEXT_STRING).moveTo(NUM_CHARS);
        }
        try {
          // The routine gets TEXT_STRING and NUM_CHARS by reference. The caller's item is updated
          // afterwards from TEXT_STRING.
          RETURN_CODE.set(Factory.call("C$TOUPPER",null,new CobolVar[] { TEXT_STRING.byRef(), NUM_CHARS.byRef() }));
        } catch (CallOverflowException coe) {
          throw new WrapperException(coe);
        }
        // Only the end of the result is trimmed before it goes back, so leading spaces stay in
        // place in the caller's text.
        LK_TEXT_STRING.set(TEXT_STRING.toString().replaceAll("[\\x00-\\x20]+$", ""));
        // Whatever C$TOUPPER stored in RETURN_CODE is overwritten with 0 here.
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
      }
      else {
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
      }
    }
    else {
      // Only reached when C$NARG reports zero arguments. LK_TEXT_STRING is never read on this
      // path.
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
  }
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
}
