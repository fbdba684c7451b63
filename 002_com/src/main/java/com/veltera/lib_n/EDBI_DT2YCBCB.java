/*
 * Converts a two-digit year passed by the caller into a four-digit year and writes it into a
 * second field passed by the caller. call links the two arguments by position, and perform then
 * runs the paragraphs in order. INIT_SUB stages the input in a six-byte working area, widens it
 * with a fixed century window and copies the four result bytes into the output field. main wraps
 * the same call for command-line use, logging entry and exit and turning the outcome into a
 * process exit code.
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

public class EDBI_DT2YCBCB implements VelteraCall, VelteraClass {
  
  /**
   * Kept here and also stored into the runtime's shared FactoryData, so other code reading that
   * data sees the same arguments.
   */
  String[] gArgs;
  
  /**
   * Returns null, so on the first pass main hands call a null argv, and call treats that as zero
   * arguments.
   */
  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData data = Factory.get();
    gArgs = args;
    data.gArgs = args;
    return null;
  }
  
  public static void main(String[] args) {
    Object[] runArgs = args;
    ScreenUtility.setGuiFactory();
    int ret = 0;
    VelteraCall velteraCall = new EDBI_DT2YCBCB();
    Object[] argv = ((EDBI_DT2YCBCB)velteraCall)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(2);
    // a new run unit restarts the loop with the program and arguments it names
    while (true) {
      try {
        // Runs on every pass, so a program named by a new run unit is pushed as the active call
        // before it runs.
        velteraCall = Factory.activeCallsPush(velteraCall, runArgs);
        if (logger != null) logger.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
        ret = ((CobolVar)velteraCall.call(argv)).toint();
      }
      catch (NewRunUnitException e) {
        Factory.activeCallsPop();
        velteraCall = e.call;
        runArgs = e.argv;
        argv = runArgs;
        continue;
      }
      catch (StopRunException e) {
        // A stop-run ends the loop with the exit code carried by the exception instead of the
        // program's return value.
        ret = e.getExitCode();
      }
      catch (Throwable e) {
        Logger currLog = LoggerFactory.getCurrLog();
        if (currLog != null) {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          currLog.info(sw.toString());
        }
        ErrorBox.show(e);
        ret = 255;
      }
      finally {
        // Also runs before the continue of a new run unit, so each restart logs its own exit line.
        if (logger != null) logger.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
      }
      // Reached after every outcome except a new run unit, and System.exit ends the process, so
      // the loop repeats only through continue.
      Factory.stopRun(ret);
      System.exit(ret);
    }
  }
  
  
  @Override
  public int velteraVersion() {
    return 1105;
  }
  
  @Override
  public int velteraRequired() {
    return 1103;
  }
  
  public static final String[] $comp_flags$ = {"EDBI_DT2YCBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
  
  private static byte[] $classUID$ = {118,114,115,115,115,120,115,112,115,120,115,115,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
  
  //----------------
  // RETURN-CODE
  private Memory RETURN_CODE_MEM;
  private NumericVar /*BINARY*/ RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX /*PIC X(2)*/ TRANSACTION_STATUS;
  
  private Throwable EXCEPTION_OBJECT;
  
  /**
   * Six bytes in all: DATA-IN takes bytes 0-1 and DATA-OUT takes bytes 2-5.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(6);
  
  private PicX /*PIC X(0002)*/ DATA_IN = Factory.getVarAlphanum(wsMem,0,2,false,null,null,null,"DATA-IN",false,false);
  /**
   * A numeric view over the same two bytes as DATA-IN, so text moved into DATA-IN can be tested
   * and read as digits.
   */
  private NumericVar /*9(0002)*/ YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,2,false,null,null,null,"YY-IN",false,2,0,false,false,false);
  
  private PicX /*PIC X(0004)*/ DATA_OUT = Factory.getVarAlphanum(wsMem,2,4,false,null,null,null,"DATA-OUT",false,false);
  /**
   * A numeric view over DATA-OUT's four bytes, which holds the expanded year.
   */
  private NumericVar /*9(0004)*/ YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,2,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
  
  /**
   * Starts with no memory; call attaches the caller's first argument to DATA-COBOL-2Y through
   * link.
   */
  public Memory DATA_COBOL_2Y$0 = null;
  public NumericVar DATA_COBOL_2Y = Factory.getVarDisplayAcu(DATA_COBOL_2Y$0,0,2,false,null,null,null,"DATA-COBOL-2Y",false,2,0,false,false,false);
  
  public Memory DATA_DB_YYYYMMDD$0 = null;
  /**
   * A four-digit display field, so its bytes are plain digits and INIT_SUB can fill it with a raw
   * four-byte copy.
   */
  public NumericVar /*9(0004)*/ DATA_DB_YYYYMMDD = Factory.getVarDisplayAcu(DATA_DB_YYYYMMDD$0,0,4,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,false,false,false);
  
  //constructor
  public EDBI_DT2YCBCB() {
    //Auto settings for RETURN-CODE
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    // Eight-byte binary of 18 digits, initialised from ZERO_LIT, and returned by call when no
    // other value comes back.
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LIT,null,null,"RETURN-CODE",false,18,0,true,false,false);
    //Auto settings for TRANSACTION-STATUS
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }
  
  //destructor
  @Override
  public void finalize() {
    
  }
  
  public void syncMemory() {
    DATA_IN.getMemory();
    DATA_OUT.getMemory();
    DATA_COBOL_2Y.getMemory();
    DATA_DB_YYYYMMDD.getMemory();
  }
  
  @Override
  public Object call(Object[] args) {
    int ARG=args==null?0:args.length;
    Version.checkVersion(this);
    try {
      // The cases fall through, so two arguments link both fields, one argument links only the
      // input, and default shares case 2 so arguments past the second are ignored.
      switch (ARG) {
        case 0:
          break;
        default:
        case 2:
          DATA_DB_YYYYMMDD.link((CobolVar)args[1]);
        case 1:
          DATA_COBOL_2Y.link((CobolVar)args[0]);
      }
      //main paragraph of program
      perform(1,2);
    }
    catch (GobackException ge) {
      // GOBACK without a CobolVar value falls out of the try and returns RETURN-CODE instead.
      Object rv = ge.getReturnValue();
      if (rv instanceof CobolVar)
      return (CobolVar)rv;
    }
    catch (Throwable t) {
      throw t;
    }
    return RETURN_CODE;
  }
  
  @Override
  public void perform(int fromParagraph, int thruParagraph) {
    // Starting at paragraph 1 with thru 2 runs START_SUBROUTINE and then INIT_SUB by fall-through,
    // and a thru of 1 stops after the first.
    int cursec = fromParagraph;
    while (true) {
      try {
        switch (cursec) {
          case 1:
            cursec = START_SUBROUTINE();
            if (thruParagraph == 1) break;
          case 2:
            cursec = INIT_SUB();
            if (thruParagraph == 2) break;
          default:
            break;
        }
        break;
      }
      catch (GotoException g) {
        // A GotoException re-enters the switch at the paragraph number it carries, while
        // ExitSectionException leaves perform.
        cursec = g.parNum;
      }
      catch (ExitSectionException e) {
        break;
      }
    }
  }
  
  private final int START_SUBROUTINE() throws GotoException {
    //No statements and sentences
    return 0;
  }
  
  // expands a two-digit year to four digits: below 50 is 20xx, otherwise 19xx
  private final int INIT_SUB() throws GotoException {
    DATA_COBOL_2Y.moveTo((CobolVar)DATA_IN);
    
    // Input that is not all digits, for example two spaces, leaves a zero year, so the caller
    // receives 0000.
    if (!(YY_IN.isNumeric())) {
      YY_OUT.setZero();
    }
    else {
      // The two input digits go into the low-order end of the four-digit output, and the fill that
      // follows zeroes the two leading positions, so "07" becomes 0007.
      YY_IN.getMemory().copy(0,YY_OUT.getMemory(),4,2);
      
      YY_OUT.getMemory().fill(2,4,Factory.ZERO);
      
      // The comparison is on the numeric value: 49 gives 0049 + 2000 = 2049, and 50 gives 0050 +
      // 1900 = 1950.
      if (YY_IN.tolong() < FIFTY_LIT.theValue.lnUnscValue) {
        YY_OUT.addToMe(2000L);
      }
      else {
        YY_OUT.addToMe(1900L);
      }
    }
    
    // Copies the four digit bytes straight into the caller's field at its own offset, with no
    // conversion, which fits only because that field is four display digits.
    YY_OUT.getMemory().copy(2,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),4);
    
    // When the runtime reports the program as called, GOBACK ends it here and call catches the
    // exception.
    if (Factory.isCalled("EDBI_DT2YCBCB")) {
      throw GobackException.go;
    }
    return 0;
  }
  
  static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
  /**
   * Century cut-off used by INIT_SUB, compared through its unscaled long value.
   */
  static final NumericVar FIFTY_LIT = Factory.getNumLiteral(50L, 2, 0, false);
}
