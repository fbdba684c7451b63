/*
 * Turns a caller's two-digit year into a four-digit year, written as display digits into the
 * caller's second parameter. call links the two parameters. perform then runs START-SUBROUTINE and
 * INIT-SUB in that order, and INIT-SUB does the conversion through the per-instance buffers
 * DATA_IN/YY_IN and DATA_OUT/YY_OUT. A value below 50 gets 2000 added and any other gets 1900, so
 * 07 becomes 2007 and 85 becomes 1985, while non-numeric input becomes zero. main runs the program
 * alone inside the runtime's run-unit loop.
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

public class EDBI_DT2YCBCB implements VelteraCall,VelteraClass {
  /**
   * Filled by _setCommandLineArgs, which also stores the same array on the Factory singleton.
   */
  String[] gArgs;
  public EDBI_DT2YCBCB() {
    // RETURN-CODE is an 8-byte binary field starting at ZERO_LITERAL, and call returns it when no
    // goback value is supplied; the static literal is already set when the constructor runs.
    RETURN_CODE_MEM=Factory.getMem(8);
    RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM=Factory.getMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }
  /**
   * Returns null, so main's first call passes no parameters and call links neither field.
   */
  public Object[] _setCommandLineArgs(String[] gArgs) {
    Factory factory=Factory.get();
    this.gArgs=gArgs;
    factory.gArgs=gArgs;
    return(null);
  }
  public static void main(String[] args) {
    int signVar=0;
    Object[] argv=args;
    ScreenUtility.setGuiFactory();
    VelteraCall call=new EDBI_DT2YCBCB();
    Object[] pars=((EDBI_DT2YCBCB)call)._setCommandLineArgs(args);
    Logger log=LoggerFactory.get(2);
    // a new run unit restarts the loop with the program and arguments it supplies
    while (true) {
      int exitCode;
      try {
        // Each pass pushes the program onto the runtime's active-call stack, and a new run unit
        // pops it before its replacement is pushed.
        call=Factory.activeCallsPush(call,argv);
        if (log != null)
          log.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
        CobolVar returnCode=(CobolVar)call.call(pars);
        exitCode=returnCode.toint();
      }
      catch (NewRunUnitException ex) {
        Factory.activeCallsPop();
        call=ex.call;
        pars=argv=ex.argv;
        // The finally block still logs the exit line before the loop restarts with the new
        // program.
        continue;
      }
      catch (StopRunException ex) {
        exitCode=ex.getExitCode();
      }
      catch (Throwable ex) {
        Logger l=LoggerFactory.getCurrLog();
        if (l != null)
        {
          StringWriter sw=new StringWriter();
          ex.printStackTrace(new PrintWriter(sw));
          l.info(sw.toString());
        }
        ErrorBox.show(ex);
        // Any other failure is logged as a stack trace when a current log exists, is shown in an
        // error box and ends the process with 255.
        exitCode=255;
      }
      finally {
         if (log != null)
           log.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
      }
      // Reached on every path except a new run unit, so System.exit ends the JVM and the loop
      // repeats only through continue.
      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }

  public int velteraVersion() {
    return 1105;
  }

  public int velteraRequired() {
    return 1103;
  }

  /* compiler flags */
public static final String[] $comp_flags$ = {
"EDBI_DT2YCBCB",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy"+";"+"c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera",
"-jc",
"-cghv",
"-g",
"-jj",
};
private static byte[] $classUID$ = {118,114,115,115,115,120,115,112,115,120,115,115,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
  /**
   * YY_IN reads the same two bytes as DATA_IN as a two-digit display number, so a move into
   * DATA_IN is seen through YY_IN.
   */
  private byte[] DATA_IN_MEM=Factory.getMem(2);
  private PicX DATA_IN=Factory.getVarAlphanum(DATA_IN_MEM,0,2,false,null,null,null,"DATA-IN",false,false);
	private NumericVar YY_IN=Factory.getVarDisplayAcu(DATA_IN,0,2,false,null,null,null,"YY-IN",false,2,0,false,false,false);
	/**
	 * Same pairing for the output: YY_OUT is a four-digit display view over DATA_OUT's four bytes.
	 */
	private byte[] DATA_OUT_MEM=Factory.getMem(4);
	private PicX DATA_OUT=Factory.getVarAlphanum(DATA_OUT_MEM,0,4,false,null,null,null,"DATA-OUT",false,false);
	private NumericVar YY_OUT=Factory.getVarDisplayAcu(DATA_OUT,0,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
	/**
	 * Parameter views start over null memory and get storage only when call links them to the
	 * caller's variables.
	 */
	public byte[] DATA_COBOL_2Y$0 = null;
  public NumericVar DATA_COBOL_2Y=Factory.getVarDisplayAcu(DATA_COBOL_2Y$0,0,2,false,null,null,null,"DATA-COBOL-2Y",false,2,0,false,false,false); 
	public byte[] DATA_DB_YYYYMMDD$0 = null;
  public NumericVar DATA_DB_YYYYMMDD=Factory.getVarDisplayAcu(DATA_DB_YYYYMMDD$0,0,4,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,false,false,false); 
	public void finalize() {
	}
  public Object call(Object[] pars) {
    Version.checkVersion(this);
    // Two or more parameters link the second in the default branch, then fall through to link the
    // first; one links only the first, and none or null links nothing.
    switch ((pars == null ? 0 : pars.length)) {
      case 0: 
         break;
      default:
         DATA_DB_YYYYMMDD.link((CobolVar)pars[1]);
      case 1:
         DATA_COBOL_2Y.link((CobolVar)pars[0]);
    }
    try {
      try {
        // A goback carrying a value returns that value, and otherwise RETURN-CODE is returned.
        perform(1,2);
      }
      catch (GobackException gbex) {
        if (gbex.getReturnValue() != null) {
          CobolVar gbret = gbex.getReturnValue();
          return gbret;
        }
      }
    }
    catch (Throwable esx){
      throw esx;
    }
    return RETURN_CODE;
  }
  /**
   * Runs steps from step to toStep by falling through the switch; a GotoException restarts it at
   * the given paragraph number, and ExitSectionException or an unknown step ends the loop.
   */
  public void perform(int step,int toStep) {
    boolean running=true;
    while (running) {
      try {
        switch (step) {
        case 1: /*START-SUBROUTINE*/
          step=START_SUBROUTINE$$START_SUBROUTINE();
          if (toStep==1)
          return;
        case 2: /*INIT-SUB*/
          step=INIT_SUB$$START_SUBROUTINE();
          if (toStep==2)
          return;
        default:
          running=false;
        }
      }
      catch (GotoException ge) {
        step=ge.parNum;
      }
      catch (ExitSectionException ese) {
        running=false;
      }
    }
  }
  /**
   * Empty step: returning 0 lets the switch fall into INIT-SUB.
   */
  private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
    return(0);
  }
  private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
    // Copies the caller's digits into a private buffer so the numeric test and byte copies below
    // never touch the caller's field.
    DATA_COBOL_2Y.moveTo((CobolVar)DATA_IN);
    if (!YY_IN.isNumeric())
      YY_OUT.setZero();
    else
    {
      // Puts the two digits in the low half of YY_OUT and fills the high half from Factory.zeroes,
      // so the century addition works on the bare two-digit value.
      System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),2,2);
      System.arraycopy(Factory.zeroes,0,YY_OUT.getMemory(),0,2);
      // two-digit years below 50 belong to the 2000s, the rest to the 1900s
      if ((YY_IN.tolong()) < FIFTY_LITERAL.theValue.lnUnscValue)
        YY_OUT.addToMe(2000L);
      else
        YY_OUT.addToMe(1900L);
    }
    // Raw byte copy of YY_OUT's four display digits into the caller's field at its offset,
    // matching that field's four-digit display layout.
    System.arraycopy(YY_OUT.getMemory(),0,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),4);
    
    // When Factory.isCalled reports this program as called, the goback unwinds through perform
    // into call; otherwise the step returns 0 and perform stops at toStep 2.
    if (Factory.isCalled("EDBI_DT2YCBCB")) {
      throw (GobackException.go);
    }
    return(0);
  }
	static final NumericVar ZERO_LITERAL=Factory.getNumLiteral(0L,1,0,false);
	/**
	 * Its unscaled value, 50, is the pivot that YY_IN is compared against.
	 */
	static final NumericVar FIFTY_LITERAL=Factory.getNumLiteral(50L,2,0,false);
}
