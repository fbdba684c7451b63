/*
 * Runs as a COBOL-style program whose single paragraph calls DCI_FREE_XFD through Factory.call and
 * then ends with GOBACK. call() records the arguments as strings, checks the runtime version, and
 * runs perform, which drives paragraphs by number and reacts to GOTO and EXIT SECTION exceptions.
 * The GOBACK exception thrown by MAIN is caught in call(), which then returns RETURN_CODE. main()
 * lets the program run standalone, restarting with a new program whenever a new run unit is
 * requested.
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

/**
 *  Frame program that calls DCI_FREE_XFD; RETURN-CODE is -1 when that
 *  call cannot be made.
**/

public class DCI_FREE_EFD
    implements VelteraCall, VelteraClass {
  public static final String[] $comp_flags$ = {"DCI_FREE_EFD", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};

  String[] gArgs;
  private byte[] RETURN_CODE_MEM = Factory.getMem(8);
  /**
   * RETURN_CODE is an 8-byte binary numeric initialised from ZERO; the static ZERO is set up at
   * class initialisation, before any instance field, so it is available here.
   */
  private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
  private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
  private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  private Throwable EXCEPTION_OBJECT;
  static private byte[] $classUID$ = {115, 120, 115, 116, 115, 118, 115, 121, 115, 117, 118, 115, 115, 118, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
  final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

  public Object[] _setCommandLineArgs(String[] args)
  {
    Factory f = Factory.get();
    gArgs = args;
    f.gArgs = args;
    return null;
  }

  public static void main(String[] argv) {
    Object[] args = argv;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new DCI_FREE_EFD();
    Object[] argl = ((DCI_FREE_EFD)call)._setCommandLineArgs(argv);
    Logger logger = LoggerFactory.get(2);
    // The loop repeats only for NewRunUnitException, which swaps in the next program and its
    // arguments; every other outcome reaches stopRun and System.exit.
    while (true) {
      // Stays 255 when an unexpected Throwable escapes, so the process exits with 255 after the
      // error is logged and shown.
      int retCode = 255;
      try {
        call = Factory.activeCallsPush(call, args);
        if (logger != null) {
          logger.info("ENTER PROGRAM 'DCI_FREE_EFD' {");
        }
        CobolVar ret = (CobolVar)call.call(argl);
        retCode = ret.toint();
      } catch (NewRunUnitException e) {
        Factory.activeCallsPop();
        call = e.call;
        argl = args = e.argv;
        continue;
      } catch (StopRunException e) {
        retCode = e.getExitCode();
      } catch (Throwable e) {
        Logger log = LoggerFactory.getCurrLog();
        if (log != null) {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          log.info(sw.toString());
        }
        ErrorBox.show(e);
      } finally {
        if (logger != null) {
          logger.info("EXIT PROGRAM 'DCI_FREE_EFD' }");
        }
      }
      Factory.stopRun(retCode);
      System.exit(retCode);
    }
  }

  public int velteraVersion()
  {
    // Checked by Version.checkVersion. The running runtime must be at least velteraRequired, 1103.
    return 1105;
  }

  public int velteraRequired()
  {
    return 1103;
  }

  public void finalize() {
  }

  public Object call(Object[] args) {
    Version.checkVersion(this);
    // Arguments are captured only when _setCommandLineArgs has not already set gArgs; null entries
    // stay null in the copy.
    if (gArgs == null && args != null) {
      gArgs = new String[args.length];
      for (int _i = 0; _i < args.length; _i++) {
        if (args[_i] != null)
          gArgs[_i] = args[_i].toString();
      }
      Factory f = Factory.get();
      f.gArgs = gArgs;
    }
    try {
      perform(1, 1);
    } catch (GobackException ge) {
      // MAIN always ends by throwing GobackException, so this catch is the normal way out; a
      // GOBACK carrying its own value returns that instead of RETURN_CODE.
      if (ge.getReturnValue() != null)
        return (CobolVar)(ge.getReturnValue());
    }
    return RETURN_CODE;
  }

  public void perform(int paragraph_number, int flags) {
    boolean perform_loop = true;
    while (perform_loop) {
      try {
        switch (paragraph_number) {
          case 1:
            paragraph_number = MAIN();
            // With flags 1 the loop ends after MAIN returns; any other flag value returns at once.
            if (flags == 1) {
              perform_loop = false;
            } else
                return;
            break;
          default:
            perform_loop = false;
        }
      } catch (GotoException ge) {
        // A GOTO restarts the loop at the target paragraph; a number other than 1 ends it.
        paragraph_number = ge.parNum;
      } catch (ExitSectionException es) {
        perform_loop = false;
      }
    }
  }

  private final int MAIN() throws GotoException {
    try {
      RETURN_CODE.set(Factory.call("DCI_FREE_XFD", null, null));
    } catch (CallOverflowException e) {
      EXCEPTION_OBJECT = e;
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    // After a normal return from the call, the stored value is overwritten with 0, so callers see
    // either 0 or -1.
    RETURN_CODE.set(ZERO);
    throw GobackException.go;
  }

}
