/*
 * Looks up the local host's name and IP address and hands them back through the two linkage fields
 * LK_NAME and LK_ADR. A caller enters through call, which binds the linkage arguments and performs
 * paragraph 1, MAIN. main instead runs the program as its own run unit and turns the outcome into
 * a process exit code. MAIN checks the argument count through c$narg, copies the host name and
 * address into the NAME and ADR buffers and on to the linkage fields, and leaves by throwing
 * GobackException, which call turns into its return value. RETURN_CODE ends as -1 for a wrong
 * argument count and 0 otherwise.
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
import java.net.InetAddress;

public class J$NETADDRESS implements IsInitial,VelteraCall,VelteraClass {
  /* Program variables */
String[] gArgs;
  public static final String[] $comp_flags$ = {
    "J$NETADDRESS","-oe","-sysc","-b",
	// for windows
	"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
    "-jc","-cghv",
   "-g","-jj"
  };
  private static byte [] $classUID$ = {115, 120, 118, 113, 115, 121, 118, 114, 115, 115, 115, 116, 115, 117, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
private byte[] returnCodeBytes;
  private NumericVar RETURN_CODE;
private byte[] transactionStatusBytes;
  private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * NAME and ADR are 32-byte alphanumeric buffers that receive the host name and address before they
 * are copied to the linkage fields; NUM_PARA is a one-digit display number that receives the
 * argument count.
 */
private byte[] nameBytes = Factory.getMem(32);
  private PicX NAME = Factory.getVarAlphanum(nameBytes,0,32,false,null,null,null,"NAME",false,false);
private byte[] adrBytes = Factory.getMem(32);
  private PicX ADR = Factory.getVarAlphanum(adrBytes,0,32,false,null,null,null,"ADR",false,false);
private byte[] numParaBytes = Factory.getMem(1);
  private NumericVar NUM_PARA = Factory.getVarDisplayAcu(numParaBytes,0,1,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private InetAddress WHOAMI;
public PicX LK_NAME;
  public PicX LK_ADR;

  /* Constant variables */
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);

  /**
   * RETURN_CODE is an 8-byte binary field of 18 digits created with ZERO as its initial value;
   * TRANSACTION_STATUS is a 2-byte alphanumeric field.
   */
  public J$NETADDRESS() {
returnCodeBytes = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(returnCodeBytes,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
transactionStatusBytes = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusBytes,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  /**
   * Stores the arguments on this object and on the runtime Factory, then returns null, so a
   * standalone run reaches call with no linkage arguments bound.
   */
  public Object[] _setCommandLineArgs(String[] args) {
		Factory factory_wrk = Factory.get();
		gArgs=args;
		factory_wrk.gArgs=gArgs;
		Object[] lArgs =null;

		return lArgs;
	}

  public static void main(String[] args) {
    Object[] argv = args;
    Object[] lArgs;
    int ret;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new J$NETADDRESS();
    lArgs=((J$NETADDRESS)call)._setCommandLineArgs(args);
    Logger log=LoggerFactory.get(2);
    // Loops only to restart: a NewRunUnitException pops the active call and repeats with the
    // program and arguments it carries, StopRunException supplies the exit code, and any other
    // Throwable is logged with its stack trace, shown in an ErrorBox and ends the process with
    // 255.
    for(;;) {
      try {
        call = Factory.activeCallsPush(call,argv);
        if (log!=null) log.info("ENTER PROGRAM 'J$NETADDRESS' {");
        ret = ((CobolVar)call.call(lArgs)).toint();
        break;
      } catch (com.veltera.rts.NewRunUnitException e) {
        Factory.activeCallsPop();
        call = e.call;
        lArgs = argv = e.argv;
      } catch (StopRunException e) {
        ret = e.getExitCode();
        break;
      } catch (Throwable t) {
        Logger l=LoggerFactory.getCurrLog();
        if (l!=null) {
          StringWriter sw=new StringWriter();
          t.printStackTrace(new PrintWriter(sw));
          l.info(sw.toString());
        }
        ErrorBox.show(t);
        ret = 255;
        break;
      } finally {
        if (log!=null) log.info("EXIT PROGRAM 'J$NETADDRESS' }");
      }
    }
    Factory.stopRun(ret);
    System.exit(ret);
  }

  public int velteraVersion() {
    return 1105;
  }
  public int velteraRequired() {
    return 1103;
  }
  public void finalize() {
  }
  public Object call(Object[] args) {
    Version.checkVersion(this);
    // Deliberate fall-through: two or more arguments bind LK_ADR from args[1] and then LK_NAME
    // from args[0], one binds only LK_NAME, and none binds neither, leaving earlier bindings in
    // place.
    switch (args==null?0:args.length) {
      default:
      LK_ADR = (PicX)args[1];
      case 1:
      LK_NAME = (PicX)args[0];
    case 0: break;
    }
    try {
      // MAIN ends by throwing GobackException, so the normal result comes from the catch; when
      // that exception carries no return value, RETURN_CODE is returned.
      perform(1,1);
    } catch (GobackException e) {
      if (e.getReturnValue()!=null) return e.getReturnValue();
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  /**
   * Runs paragraph 1 (MAIN) and follows a GotoException to the paragraph number it names; any
   * number other than 1 ends the loop, as does ExitSectionException.
   */
  public void perform(int parNum, int expNum) {
    boolean proceed = true;
    while (proceed) try {
      switch (parNum) {
        case 1:
          parNum = MAIN();
          if (expNum == 1) { proceed = false; continue; }
          break;

        default:
          proceed = false;
          break;
      }
      proceed = false;
    } catch (GotoException e) {
      parNum = e.parNum;
    } catch (ExitSectionException e) {
      proceed = false;
    }
  }
  private final int MAIN() throws GotoException {

    try {
      // c$narg writes the number of arguments passed into NUM_PARA; CallOverflowException is a
      // checked exception, so it is rethrown wrapped.
      RETURN_CODE.set(com.veltera.rts.Factory.call("c$narg",null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
    } catch (com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    // Exactly two arguments are required; with any other count the linkage fields are left
    // untouched and the caller gets -1.
    if ((NUM_PARA.tolong() != TWO.theValue.lnUnscValue)) {

      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }

      try {
        WHOAMI = InetAddress.getLocalHost();

        NAME.set(WHOAMI.getHostName());

        ADR.set(WHOAMI.getHostAddress());

        LK_NAME.set(NAME);

        LK_ADR.set(ADR);
      } catch (Exception __ex) 
      {

        // On a failure the exception is kept in EXCEPTION_OBJECT and the local buffers are
        // blanked, but the linkage fields are not written in this branch, and RETURN_CODE still
        // ends as zero.
        EXCEPTION_OBJECT = __ex;

        NAME.setSpace();

        ADR.setSpace();
      }

    RETURN_CODE.set(ZERO);

    throw GobackException.go;
  }
}
