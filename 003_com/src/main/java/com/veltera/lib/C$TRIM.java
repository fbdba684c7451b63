/*
 * Trims the text of one caller-supplied item in place. call stores its first argument in LK_VAR
 * and runs perform(1, 1), which reaches MAIN. MAIN writes the trimmed text back and always leaves
 * by throwing GobackException. call returns the value carried by that exception when there is one,
 * otherwise RETURN_CODE. main runs the class as a stand-alone program, wrapping call in version
 * checks, logging and run-unit restarts, and exits with the resulting status.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$TRIM
implements VelteraCall, VelteraClass
{

  String[] gArgs;

public static final String[] $comp_flags$ = { "C$TRIM", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
private static byte[] $classUID$ = { 115, 119, 115, 116, 115, 119, 115, 119, 115, 118, 118, 114, 118, 117, 115, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

  /**
   * Starts true. finalize clears it after running programFinalize, so that hook runs at most once
   * per instance.
   */
  private boolean atProgramEnd;
  private byte[] RETURN_CODE$0;
  /**
   * Wraps the 8-byte RETURN_CODE$0 buffer and starts at ZERO. MAIN never changes it, so call
   * returns it unchanged when the Goback exception carries no value.
   */
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;

  private String MY_STRING;

  /**
   * Assigned only when call receives at least one argument. A call with none keeps the value from
   * an earlier call, or null, and then MAIN does nothing.
   */
  public CobolVar LK_VAR;


  public C$TRIM() {
    atProgramEnd = true;
    RETURN_CODE$0 = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS$0 = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

/**
 * Records the arguments on this instance and on the shared Factory, then returns null, which main
 * passes to call as its argument array.
 */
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
    VelteraCall call = new C$TRIM();
    Object[] o = ((C$TRIM)call)._setCommandLineArgs(pArgs);
    Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    boolean bFirstIter = true;
    for (;;) {
      try {
        if (bFirstIter) Version.checkVersion((VelteraClass)call);
        bFirstIter = false;
        _preload();
        call = Factory.activeCallsPush(call, args);
        if (log != null) {
          log.info("ENTER PROGRAM 'C$TRIM' {");
        }
        CobolVar ret = (CobolVar)call.call(o);
        status = ret.toint();
      } catch (NewRunUnitException e) {
        // restart with the program and arguments of the new run unit
        Factory.activeCallsPop();
        // The pop above undoes the push made for the ended run unit. The new program's argv then
        // serves both as the pushed arguments and as call's argument array.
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
          log.info("EXIT PROGRAM 'C$TRIM' }");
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
    // A null argument array counts as zero arguments. Only the first argument is used, and any
    // extra ones are ignored.
    switch (_args==null?0:_args.length) {
    case 0: 
      break;
    default: 
      LK_VAR = (CobolVar)_args[0];
    }
    try {
      perform(1, 1);
    } catch (GobackException gbe) {
      if (gbe.getReturnValue() != null) {
        CobolVar ret = (CobolVar)gbe.getReturnValue();
        return ret;
      }
    }
    return RETURN_CODE;
  }

  /**
   * Runs paragraphs starting at from, where 1 is MAIN and is the only case. A GotoException
   * restarts the switch at its parNum, while an ExitSectionException or any other from value ends
   * the loop.
   */
  public void perform(int from, int through) {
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
    if (LK_VAR!=null) {
      // String.trim drops leading and trailing characters up to U+0020, so "  ab c  " becomes "ab
      // c" before it is written back into LK_VAR.
      MY_STRING = new String(LK_VAR.toString());
      LK_VAR.set(MY_STRING.trim());
    }
    throw GobackException.go;
  }

  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
