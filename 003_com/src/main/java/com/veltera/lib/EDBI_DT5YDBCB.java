/*
 * Converts a date passed as eight characters in year-month-day order into a five-character form:
 * the last two digits of the year, then a three-digit day of the year. call links the caller's
 * input and output fields, then perform runs the paragraphs in order until initSub ends the
 * program with a goback. Two dates in the memory block shared under the name DATE_ENV act as
 * markers: matching the first gives all zeros, and matching the second gives high values. main
 * runs the class as a standalone program, restarts it when a new run unit is requested, and exits
 * with the resulting code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT5YDBCB implements VelteraCall,VelteraClass {
  String[] gArgs;
  
  /**
   * Builds each field as a view over a byte block; child fields share their parent's memory at an
   * offset, so writing YYYY, MM or DD changes DATE-WORK and the number read through DATE-NUM.
   */
  public EDBI_DT5YDBCB(){
    returnCodeMem = Factory.getMem(8);
    returnCode = Factory.getVarBinary(returnCodeMem,0, 8, false, zeroLiteral , null,null,"RETURN-CODE", false, 18, 0, true, false, false);
    transactionStatusMem = Factory.getMem(2);
    transactionStatus = Factory.getVarAlphanumPrv(transactionStatusMem,0, 2, false, null ,null,null,"TRANSACTION-STATUS", false, false);
    // DATE-ENV comes from shared memory by name, so the minimum date in bytes 0 to 7 and the
    // maximum date in bytes 8 to 15 hold whatever other code sharing that block stored there.
    dateEnvMem = Factory.getSharedMem("DATE_ENV",34);
    dateEnv = Factory.getVarAlphanum(dateEnvMem,0, 34, true, null , null,null,"DATE-ENV", false, false);
    eDBIMinDate = Factory.getVarAlphanum(dateEnv,0, 8, false, null ,null,null,"EDBI-MIN-DATE", false, false);
    eDBIMaxDate = Factory.getVarAlphanum(dateEnv,8, 8, false, null ,null,null,"EDBI-MAX-DATE", false, false);
    dateWorkMem = Factory.getMem(8);
    dateWork = Factory.getVarAlphanum(dateWorkMem,0, 8, false, null ,null,null,"DATE-WORK", false, false);
    yyyy = Factory.getVarAlphanum(dateWork,0, 4, false, null ,null,null,"YYYY", false, false);
    // MM and DD are given "01" as their value, so once a year is moved in, DATE-WORK reads as
    // January 1st of that year, the base for the day-of-year sum.
    mm = Factory.getVarAlphanum(dateWork,4, 2, false, zeroOneLiteral,null,null,"MM", false, false);
    dd = Factory.getVarAlphanum(dateWork,6, 2, false, zeroOneLiteral,null,null,"DD", false, false);
    dateNum = Factory.getVarDisplayAcu(dateWork,0, 8, false, null , null,null,"DATE-NUM", false, 8, 0, false, false, false);
    dateNum.setAsRedefines();
    // The input date has no memory of its own here; call links it to the caller's first argument,
    // and YYYY, FILLER and DATE-NUM-DB overlay that linked storage.
    DATE_DB_YYYYMMDD$0 = null;
    DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0, 8, false, null , null,null,"DATE-DB-YYYYMMDD", false, false);
    YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0, 4, false, null , null,null,"YYYY", false, false);
    FILLER$7 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4, 4, false, null , null,null, null, false, false);
    DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0, 8, false, null , null,null,"DATE-NUM-DB", false, 8, 0, false, false, false);
    DATE_NUM_DB.setAsRedefines();
    // The output is likewise linked to the caller's second argument; YY occupies bytes 0 to 1 and
    // EEE holds the three-digit day in bytes 2 to 4.
    DATE_COBOL_5Y$0 = null;
    DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0,0, 5, false, null , null,null,"DATE-COBOL-5Y", false, false);
    YY = Factory.getVarAlphanum(DATE_COBOL_5Y,0, 2, false, null , null,null,"YY", false, false);
    EEE = Factory.getVarDisplayAcu(DATE_COBOL_5Y,2, 3, false, null , null,null,"EEE", false, 3, 0, false, false, false);
  }
  
  /**
   * Stores the arguments on the instance and in the shared Factory; returning null means main's
   * first call passes no linkage.
   */
  public Object[] _setCommandLineArgs(String[] args){
    Factory factory = Factory.get();
    this.gArgs = args;
    factory.gArgs = args;
    return null;
  }
  
  public static void _preload() {
    Factory.preload();
  }
  
  public static void main(String[] args) {
    Object[] argv = args;
    int rc = 0;
    boolean firstTime = true;
    ScreenUtility.getGuiFactory();
    VelteraCall mainProgram = new EDBI_DT5YDBCB();
    Object[] callArgs = ((EDBI_DT5YDBCB) mainProgram)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // Loops only to restart: a NewRunUnitException swaps in the program and arguments it carries
    // and continues, while every other outcome reaches the break after one pass.
    while (true) {
      try {
        if(firstTime) {
          // The version check runs on the first pass only, not on restarts.
          Version.checkVersion((VelteraClass) mainProgram);
          firstTime = false;
        }
        _preload();
        mainProgram = Factory.activeCallsPush(mainProgram,argv);
        if(logger!=null)
          logger.info("ENTER PROGRAM 'EDBI_DT5YDBCB' {");
        rc = ((CobolVar)mainProgram.call(callArgs)).toint();
      } catch (NewRunUnitException s) {
        Factory.activeCallsPop();
        mainProgram = s.call;
        callArgs = argv = s.argv;
        continue;
      } catch (StopRunException s) {
        rc = s.getExitCode();
      } catch (Throwable th) {
        // Any unexpected failure is logged with its stack trace if a log exists, shown in an error
        // box, and ends the process with code 255.
        Logger alog = LoggerFactory.getCurrLog();
        if(alog!=null){
          StringWriter sw = new StringWriter();
          th.printStackTrace(new PrintWriter(sw));
          alog.info(sw.toString());
        }
        ErrorBox.show(th);
        rc = 255;
      } finally {
        if(logger!=null)
          logger.info("EXIT PROGRAM 'EDBI_DT5YDBCB' }");
      }
      break;
    }
    Factory.stopRun(rc);
    System.exit(rc);
  }
  
  public int velteraVersion() {
    return 1145;
  }
  
  public int velteraRequired() {
    return 1142;
  }
  
  public static final String[] $comp_flags$ = new String[]{
    "EDBI_DT5YDBCB",
    "-oe",
    "-sysc",
    "-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
    "-jc",
    "-cghv",
    "-g",
    "-jj"};
  
  private static byte[] $classUID$ = {
    118,
    114,
    115,
    120,
    115,
    121,
    118,
    118,
    115,
    120,
    115,
    113,
    118,
    113,
    118,
    113,
    114,
    124,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    113,
    115,
    114,
    115,
    115,
    115,
    113,
    114,
    124,
    115,
    113,
    115,
    121,
    115,
    119,
    115,
    112,
    115,
    112,
    115,
    113,
    115,
    112,
    115,
    113
  };
  
  /**
   * Cleared by finalize so that programFinalize runs at most once per instance.
   */
  private boolean atProgramEnd = true;
  private byte[] returnCodeMem;
  private NumericVar returnCode;
  private byte[] transactionStatusMem;
  private PicX transactionStatus;
  private Throwable exceptionObject;
  private byte[] dateEnvMem;
  private PicX dateEnv;
  private PicX eDBIMinDate;
  private PicX eDBIMaxDate;
  private byte[] dateWorkMem;
  private PicX dateWork;
  private PicX yyyy;
  private PicX mm;
  private PicX dd;
  private NumericVar dateNum;
  public byte[] DATE_DB_YYYYMMDD$0;
  public PicX DATE_DB_YYYYMMDD;
  public PicX YYYY$1;
  public PicX FILLER$7;
  public NumericVar DATE_NUM_DB;
  public byte[] DATE_COBOL_5Y$0;
  public PicX DATE_COBOL_5Y;
  public PicX YY;
  public NumericVar EEE;
  final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
  final LiteralAll highValueFigurative = Factory.getAllLiteral(new byte [] {(byte)255});
  
  private void programFinalize(){
  }
  
  public void finalize() {
    if(atProgramEnd) {
      programFinalize();
      atProgramEnd=false;
    }
  }
  
  /**
   * Links arguments by count through case fall-through: two or more link both fields, one links
   * only the input date, and none links nothing. The goback thrown by initSub ends perform; its
   * return value is passed back when present, and returnCode otherwise.
   */
  public Object call(Object[] _linkage) {
    Version.checkVersion(this);
    int _count = (_linkage == null ? 0 : _linkage.length);
    switch(_count) {
      default:
        DATE_COBOL_5Y.link((CobolVar) _linkage[1]);
      case 1:
        DATE_DB_YYYYMMDD.link((CobolVar) _linkage[0]);
      case 0:
        break;
    }
    try {
      perform(1,2);
    }
    catch (GobackException e) {
      if (e.getReturnValue() != null) {
        return e.getReturnValue();
      }
    }
    catch (Throwable t) { throw t;
    } finally  {}
    return returnCode;
  }
  
  /**
   * A GotoException re-enters the switch at the paragraph number it carries, and an
   * ExitSectionException leaves the loop at once.
   */
  public void perform(int from,int through) {
    boolean go=true;
    while(go) {
      try {
        // The cases fall through, so starting at 1 also runs 2 unless through stops at 1.
        switch(from) {
          case 1:
            from=startSubroutine();
            if(through==1) {
              go=false;
              break;
            }
          case 2:
            from=initSub();
            if(through==2) {
              go=false;
              break;
            }
          default:
            go=false;
        }
      }
      catch(GotoException g) {
        from=g.parNum;
      }
      catch(ExitSectionException e) { break; }
      finally { }
    }
  }
  
  private int startSubroutine
  () throws GotoException
  {
    return 0;
  }
  
  private int initSub
  () throws GotoException
  {
    // Markers are checked first: input equal to the minimum date gives all zeros, and input equal
    // to the maximum date gives five high-value bytes, both skipping the day calculation.
    if(DATE_DB_YYYYMMDD.compareTo(eDBIMinDate)==0) {
      DATE_COBOL_5Y.setAllZero();
    }
    else if(DATE_DB_YYYYMMDD.compareTo(eDBIMaxDate)==0) {
      // fill the 5-digit date with high values
      Factory.hvs(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),5);
    }
    else {
      // Puts the input year into DATE-WORK, so that DATE-NUM reads as January 1st of that year.
      yyyyDbToWork();
      // Offset plus 3 minus 1 is plus 2, which selects the third and fourth year characters, so
      // 20240315 gives YY 24.
      System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset()+3-(1),YY.getMemory(),YY.getOffset(),2);
      // day of year: days since January 1st of the same year, plus one
      EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(dateNum.num(),false).num()).add(oneLiteral.theValue),false,false);
    }
    // All three branches end here; call catches the goback, so perform never continues past this
    // paragraph.
    throw GobackException.go;
  }
  
  /**
   * Copies the four year characters of the linked input into the year part of DATE-WORK.
   */
  private void yyyyDbToWork() {
    YYYY$1.moveTo(yyyy);
  }
  
  /**
   * One-digit numeric constants: zero initialises RETURN-CODE, and one turns the day difference
   * into a day-of-year count.
   */
  static final NumericVar zeroLiteral = Factory.getNumLiteral(0L,1, 0, false);
  static final NumericVar oneLiteral = Factory.getNumLiteral(1L,1, 0, false);
  
  static final PicX zeroOneLiteral = Factory.getStrLiteral("01");
}
