/*
 * Turns an 8-byte numeric parameter into two raw bytes in a 2-byte parameter by passing it through
 * Functions.oct2Dec; it can be called or run on its own. call links the arguments, then perform
 * runs the single section MAIN. MAIN checks the argument count and both sizes, moves the converted
 * value into a 2-byte COMP-X field, and copies that field's bytes through its PIC X redefinition
 * into ASCII_VAL. Every path ends in a GobackException, with RETURN_CODE set to 1 on success or to
 * 0 when a check fails.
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

public class OCTAL2ASCII implements VelteraCall, VelteraClass {
  /* gargs */
  String[] gArgs;
  /* compile flags */
  public static final String[] $comp_flags$ = {
/*    0 */    "OCTAL2ASCII",
/*    1 */    "-oe",
/*    2 */    "-sysc",
/*    3 */    "-b",
/*    4 */    "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
/*    5 */    "-jc",
/*    6 */    "-cghv",
/*    7 */    "-g",
/*    8 */    "-jj",
    };

  /* class uid */
  private static byte[] $classUID$ = {
    118, 118, 115, 117, 118, 116, 115, 115, 115, 115, 115, 115, 115, 114, 118, 113,
    114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
    115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
    115, 115, 115, 113,
    };

  /* RETURN-CODE */
  private byte[] returnCodeMem;
  private NumericVar RETURN_CODE;

  /* TRANSACTION-STATUS */
  private byte[] transactionStatusMem;
  private PicX TRANSACTION_STATUS;

  /* EXCEPTION-OBJECT */
  private Throwable EXCEPTION_OBJECT;

  /* 01 NUM-PARA  USAGE IS BINARY-SHORT. */
  private byte[] numParaMem = Factory.getMem(2);
  private NumericVar NUM_PARA = Factory.getVarShortBinary(numParaMem, 0, 2, 
      false, null, null, null,
      "NUM-PARA", 
      false, 1, 0, false, false, false);

  /* 01 PARAM-SIZE     PIC 9(5). */
  private byte[] paramSizeMem = Factory.getMem(5);
  private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(paramSizeMem, 0, 5, 
      false, null, null, null,
      "PARAM-SIZE", 
      false, 5, 0, false, false, false);

  /* 01 TEMP-COMP-X USAGE IS COMP-X. */
  private byte[] tempCompXMem = Factory.getMem(2);
  /**
   * Holds the conversion result; its two bytes are read back through TEMP_VAR, which redefines the
   * same storage.
   */
  private NumericVar TEMP_COMP_X = Factory.getVarCompX(tempCompXMem, 0, 2, 
      false, null, null, null,
      "TEMP-COMP-X", 
      false, 4, 0, false, false, false);

  /* 01 TEMP-VAR  REDEFINES TEMP-COMP-X PIC X(2). */
  private PicX TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, 
      false, null, null, null,
      "TEMP-VAR", false, false);

  /* 01 ASCII-VAL PIC X(2). */
  public byte[] asciiValMem;
  /**
   * ASCII_VAL and OCTAL_VAL are built on null memory and get linked to the caller's arguments in
   * call.
   */
  public PicX ASCII_VAL;

  /* 01 OCTAL-VAL PIC 9(8). */
  public byte[] octalValMem;
  public NumericVar OCTAL_VAL;

  public OCTAL2ASCII() {
    TEMP_VAR.setAsRedefines();
    asciiValMem = null;
    ASCII_VAL = Factory.getVarAlphanum(asciiValMem, 0, 2, 
      false, null, null, null,
      "ASCII-VAL", false, false);
    octalValMem = null;
    OCTAL_VAL = Factory.getVarDisplayAcu(octalValMem, 0, 8, 
      false, null, null, null,
      "OCTAL-VAL", 
      false, 8, 0, false, false, false);
    returnCodeMem = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, 
        false, ZERO, null, null,
        "RETURN-CODE", 
        false, 18, 0, true, false, false);
    transactionStatusMem = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, 
        false, null, null, null,
        "TRANSACTION-STATUS", false, false);
  }

  /* gargs */
  public Object[] _setCommandLineArgs(String[] args) {
    // Keeps the arguments on this instance and on the object from Factory.get(), and always
    // returns null, so main's first call passes no parameters.
    Factory f = Factory.get();
    Object[] ret = null;
    gArgs = args;
    f.gArgs = args;
    return ret;
  }

  /* main */
  public static void main(String[] args) {
    Object[] argv = args;

    /* gui factory */
    ScreenUtility.setGuiFactory();
  
    /* call */
    VelteraCall entryPoint = new OCTAL2ASCII();
    Object[] pgmArgs = ((OCTAL2ASCII)entryPoint)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(2);
  
    // Repeats only when a NewRunUnitException names another program and arguments to run in its
    // place; a normal return, STOP RUN or any other throwable ends the loop.
    for (;;) {
      int exitCode = 0;
      try {
        entryPoint = Factory.activeCallsPush(entryPoint, argv);
        if (logger != null) {
          logger.info("ENTER PROGRAM 'OCTAL2ASCII' {");
        }
  
        /* stop run returning */      
        CobolVar rc = (CobolVar)entryPoint.call(pgmArgs);
        exitCode = rc.toint();
         
        break;
      }
      catch (NewRunUnitException nre) {
        Factory.activeCallsPop();
        entryPoint = nre.call;
        argv = nre.argv;
        pgmArgs = argv;
        continue;
      }
      catch (StopRunException sre) {
        exitCode = sre.getExitCode();
        break;
      }
      catch (Throwable t) {
        // Other failures are logged with their stack trace when a log is active, shown in an error
        // box, and end the process with exit code 255.
        Logger log = LoggerFactory.getCurrLog();
        if (log != null) {
          StringWriter sw = new StringWriter();
          t.printStackTrace(new PrintWriter(sw));
          log.info(sw.toString());
        }
        ErrorBox.show(t);
        exitCode = 255;
        break;
      }
      finally {
        if (logger != null) {
          logger.info("EXIT PROGRAM 'OCTAL2ASCII' }");
        }
      }
    }
    Factory.stopRun(exitCode);
    System.exit(exitCode);
  }
  public int velteraVersion() {
    return 1105;
  }

  public int velteraRequired() {
    return 1103;
  }

  /* finalize */
  public void finalize() {
  }

  /* call */
  public Object call(Object[] args) {
    Version.checkVersion(this);

    /* prepare args */
    switch (args == null ? 0 : args.length) {
    case 0:
      break;
    // With two or more arguments, args[1] is linked to OCTAL_VAL and control falls through to link
    // args[0]; with one argument only ASCII_VAL is linked; with none, neither is.
    default:
      OCTAL_VAL.link((CobolVar)args[1]);
    case 1:
      ASCII_VAL.link((CobolVar)args[0]);
    }

    /* goback returning */      
    try {
      perform(1, 1);
    }
    catch (GobackException g) 
    {
      // A goback that carries a value returns it; otherwise control falls through to return
      // RETURN_CODE, which MAIN sets before each goback.
      if (g.getReturnValue() != null) {
        CobolVar rc = g.getReturnValue();
        return rc;
      }
    }
    catch (Throwable t) 
    {
      throw t;
    }
    return RETURN_CODE;
  }

  /**
   * Static literals, set up at class load so the constructor can already pass ZERO; MAIN compares
   * against their unscaled long values and copies them into RETURN_CODE.
   */
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false); 
static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false); 
static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false); 
static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false); 

/* perform */
  public void perform(int numSect, int actExitParam) {

  int action = 1;

  // Loops while a GotoException redirects to another section number; section 1 runs MAIN and ends
  // the loop for either exit parameter, and any other number ends it at once.
  for(;action != 0;) {
    try {
      switch (numSect) {
/* SECTION 1 */
        case 1:
          numSect = MAIN(); 
          if (actExitParam == 1) {
            action = 0;
            continue;
          }
          action = 0;
          continue;
        default:
          action = 0;
      }
    }
    catch (GotoException ge) {
      numSect = ge.parNum;
    }
    catch (ExitSectionException ese) {
      action = 0;
    }
  }
  }

/* MAIN */
private final int MAIN() 
throws GotoException {
/* 0*/     	try {
		// C$NARG fills NUM_PARA with the number of arguments passed; its own result lands in
		// RETURN_CODE only briefly, since every goback path sets RETURN_CODE again.
		RETURN_CODE.set(Factory.call("C$NARG",
		null,
		new CobolVar[]{NUM_PARA.byRef()}));
	}
	catch (CallOverflowException e) {
		// CallOverflowException is wrapped in the unchecked WrapperException because MAIN declares
		// only GotoException; after this, fewer than two arguments stop the program with
		// RETURN_CODE 0.
		throw new WrapperException(e);
	}

/* 1*/     	if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
/* 2*/      		RETURN_CODE.set(ZERO);
/* 3*/      	throw GobackException.go;
/* 4*/     }

/* 5*/     	try {
		((CobolVar)Factory.call("C$PARAMSIZE",
		null,
		new Object[]{ONE.byVal()})).moveTo(PARAM_SIZE);
	}
	catch (CallOverflowException e) {
		// Argument 1 must be exactly 2 bytes, the width of ASCII_VAL, or the program stops with
		// RETURN_CODE 0.
		throw new WrapperException(e);
	}
/* 6*/     	if (PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
/* 7*/      		RETURN_CODE.set(ZERO);
/* 8*/      	throw GobackException.go;
/* 9*/     }

/* 10*/     	try {
		((CobolVar)Factory.call("C$PARAMSIZE",
		null,
		new Object[]{TWO.byVal()})).moveTo(PARAM_SIZE);
	}
	catch (CallOverflowException e) {
		// Argument 2 must be exactly 8 bytes, the width of OCTAL_VAL. After that, the conversion
		// result is moved into TEMP_COMP_X, and its 2 bytes are copied into ASCII_VAL's memory at
		// ASCII_VAL's offset before RETURN_CODE is set to 1.
		throw new WrapperException(e);
	}
/* 11*/     	if (PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue) {
/* 12*/      		RETURN_CODE.set(ZERO);
/* 13*/      	throw GobackException.go;
/* 14*/     }

/* 15*/     	Functions.oct2Dec(OCTAL_VAL).moveTo(TEMP_COMP_X);
/* 16*/     	System.arraycopy(TEMP_VAR.getMemory(),0,ASCII_VAL.getMemory(),ASCII_VAL.getOffset(),2);
/* 17*/      	RETURN_CODE.set(ONE);
/* 18*/      	throw GobackException.go;
}
}
