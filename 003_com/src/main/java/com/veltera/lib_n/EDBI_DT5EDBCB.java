/*
 * Converts an eight-character year-month-day date into a five-character form made of a three-digit
 * day of the year followed by the two-digit year. The caller passes the input date first and the
 * output area second. The input is compared with a minimum and a maximum date held in a named
 * shared area, and these two produce all zeros or all high-values instead of a converted date. For
 * any other date, DATE-WORK is set to the first of January of the input's year, and the day number
 * is found by taking the difference of two integer-of-date values. A call to call runs perform,
 * which reaches INIT_SUB; that throws GobackException, and call then returns RETURN-CODE.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * velteRa Program 'EDBI_DT5EDBCB'
 */
public class EDBI_DT5EDBCB implements VelteraCall, VelteraClass {

  String[] gArgs;

  public EDBI_DT5EDBCB() {
    // The 34-byte area is fetched by the name "DATE_ENV", so the minimum date (bytes 0 to 7) and
    // maximum date (bytes 8 to 15) are whatever that named area holds when the comparison runs.
    dateEnvMem = Factory.getSharedMem("DATE_ENV", 34);
    DATE_ENV = Factory.getVarAlphanum(dateEnvMem, 0, 34, true, null, null, null, "DATE-ENV", false, false);
    EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
    EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
    // DATE-WORK occupies bytes 18 to 25 of the 26-byte working storage, so it ends exactly at that
    // area's end.
    DATE_WORK = Factory.getVarAlphanum(wsMem, 18, 8, false, null, null, null, "DATE-WORK", false, false);
    YYYY = Factory.getVarAlphanum(DATE_WORK, 18, 4, false, null, null, null, "YYYY", false, false);
    // MM and DD are built with the literal "01", so DATE-WORK reads as the first of January once a
    // year is moved into YYYY.
    MM = Factory.getVarAlphanum(DATE_WORK, 22, 2, false, ZERO_ONE, null, null, "MM", false, false);
    DD = Factory.getVarAlphanum(DATE_WORK, 24, 2, false, ZERO_ONE, null, null, "DD", false, false);
    // This eight-digit numeric view lets DATE-WORK be passed as a number to integerOfDate.
    DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 18, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
    DATE_NUM.setAsRedefines();
    // The memory stays null here, so DATE-DB-YYYYMMDD has no storage of its own until call links
    // it to the caller's first argument.
    DATE_DB_YYYYMMDD$0 = null;
    DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
    YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false);
    FILLER$14 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false);
    DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
    DATE_NUM_DB.setAsRedefines();
    // Like the input date, this output area gets its storage only from linking the caller's second
    // argument.
    DATE_COBOL_5E$0 = null;
    DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E$0, 0, 5, false, null, null, null, "DATE-COBOL-5E", false, false);
    EEE = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
    YY = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false, null, null, null, "YY", false, false);
    returnCodeMem = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    transactionStatusMem = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData data = Factory.get();
    gArgs = args;
    data.gArgs = args;
    return null;
  }

  public static void _preload() {
    Factory.preload();
  }

  /**
   * Runs the program as a stand-alone run unit and ends the JVM with its exit code.
   */
  public static void main(String[] argv) {
    Object[] args = argv;
    ScreenUtility.getGuiFactory();
    VelteraCall call = new EDBI_DT5EDBCB();
    Object[] localArgv = ((EDBI_DT5EDBCB)call)._setCommandLineArgs(argv);
    Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    boolean first = true;
    // Loops only so that a NewRunUnitException can restart with another program and its arguments;
    // all other paths reach System.exit.
    for (;;) {
      int exitCode;
      try {
        if (first) {
          first = false;
          Version.checkVersion((VelteraClass)call);
        }
        _preload();
        // Registers the call as active before it runs; the NewRunUnitException handler pops it
        // before switching programs.
        call = Factory.activeCallsPush(call, args);
        if (log != null) {
          log.info("ENTER PROGRAM 'EDBI_DT5EDBCB' {");
        }
        exitCode = ((CobolVar)call.call(localArgv)).toint();
      }
      catch (NewRunUnitException nrue) {
        Factory.activeCallsPop();
        call = nrue.call;
        localArgv = args = nrue.argv;
        continue;
      }
      catch (StopRunException sre) {
        // A STOP RUN inside the program supplies the exit code directly instead of a return value.
        exitCode = sre.getExitCode();
      }
      catch (Throwable t) {
        // Any other failure is logged with its full stack trace when a current log exists, shown
        // in an error box, and ends the run with exit code 255.
        Logger currLog = LoggerFactory.getCurrLog();
        if (currLog != null) {
          StringWriter sw = new StringWriter();
          t.printStackTrace(new PrintWriter(sw));
          currLog.info(sw.toString());
        }
        ErrorBox.show(t);
        exitCode = 255;
      }
      finally {
        if (log != null) {
          log.info("EXIT PROGRAM 'EDBI_DT5EDBCB' }");
        }
      }
      Factory.stopRun(exitCode);
      System.exit(exitCode);
      break;
    }
  }

  /**
   * Both numbers are reported through VelteraClass for Version.checkVersion, which main and call
   * invoke.
   */
  public int velteraVersion() { return 1145; }
  public int velteraRequired() { return 1142; }

  public static final String[] $comp_flags$ = {"EDBI_DT5EDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
  private static byte[] $classUID$ = {118, 114, 115, 119, 115, 120, 115, 117, 118, 113, 118, 114, 115, 121, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};

  private boolean atProgramEnd = true;

  private Memory returnCodeMem;
  private NumericVar RETURN_CODE;

  private Memory transactionStatusMem;
  private PicX TRANSACTION_STATUS;

  private Throwable EXCEPTION_OBJECT;

  public Memory wsMem = Factory.getNotOptmzdMem(26);

  private Memory dateEnvMem;
  private PicX DATE_ENV;
  private PicX EDBI_MIN_DATE;
  private PicX EDBI_MAX_DATE;
  private PicX DATE_WORK;
  private PicX YYYY;
  private PicX MM;
  private PicX DD;
  private NumericVar DATE_NUM;
  public Memory DATE_DB_YYYYMMDD$0;
  public PicX DATE_DB_YYYYMMDD;
  public PicX YYYY$1;
  public PicX FILLER$14;
  public NumericVar DATE_NUM_DB;
  public Memory DATE_COBOL_5E$0;
  public PicX DATE_COBOL_5E;
  public NumericVar EEE;
  public PicX YY;

  private void programFinalize() {

  }

  /**
   * The atProgramEnd flag makes programFinalize run at most once, however often finalize is
   * called.
   */
  public void finalize() {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }

  public void syncMemory() {
    DATE_ENV.getMemory();
    DATE_WORK.getMemory();
    DATE_NUM.getMemory();
    DATE_DB_YYYYMMDD.getMemory();
    DATE_NUM_DB.getMemory();
    DATE_COBOL_5E.getMemory();
  }

  /**
   * Links the caller's arguments into the linkage items, then runs the procedure from paragraph 1
   * through paragraph 2.
   */
  public Object call(Object[] linkageData) {
    Version.checkVersion(this);
    int linkageArgNum = linkageData == null ? 0 : linkageData.length;
    // Falls through on purpose: with two or more arguments both items are linked, with one
    // argument only the input date is linked, and with none nothing is linked.
    switch (linkageArgNum) {
    default:
      DATE_COBOL_5E.link((CobolVar)linkageData[1]);
    case 1:
      DATE_DB_YYYYMMDD.link((CobolVar)linkageData[0]);
      break;
    case 0:

    }
    try {
      //PROCEDURE DIVISION BEGIN
      perform(1, 2);
    }
    catch(GobackException ge) {
      // A GOBACK carrying a value returns that value; otherwise control falls out of the handler
      // and RETURN-CODE is returned.
      if (ge.getReturnValue()!=null) {
        return ge.getReturnValue();
      }
    }
    // RETURN-CODE as END-RETURN-CODE

    return RETURN_CODE;
  }

  /**
   * Runs numbered paragraphs from start__ through stop__, using case fall-through to go from one
   * paragraph to the next. A GotoException restarts the switch at the paragraph it names, and an
   * ExitSectionException ends the loop. A GobackException is not caught here, so it leaves perform
   * and reaches call.
   */
  public void perform(int start__, int stop__) {
    boolean end__ = false;
    while (!end__) {
      try {
        switch(start__) {
        // For perform(1, 2), paragraph 1 returns 0, stop__ is not 1, so control falls into case 2,
        // which runs INIT_SUB.
        case 1:
          start__ = START_SUBROUTINE$$START_SUBROUTINE();
          if (stop__==1) {
            end__ = true;
            break;
          }
        case 2:
          start__ = INIT_SUB$$START_SUBROUTINE();
          if (stop__==2) {
            end__ = true;
            break;
          }
        default:
          end__ = true;
        }
      }
      catch (GotoException go) {
        start__ = go.parNum;
      }
      catch (ExitSectionException ese) {
        end__ = true;
      }
    }
  }

  private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
    return 0;
  }

  /**
   * Writes zeros when the input equals the minimum date and high-values when it equals the
   * maximum. Otherwise it sets the year, copies input characters 3 and 4 into YY, and computes the
   * day of the year. For example, "20240301" makes DATE-WORK "20240101". The integer-of-date
   * difference is 31 + 29 = 60, and adding one gives EEE = 061, so the output is "06124". It
   * always ends by throwing GobackException.
   */
  private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
/* INIT-SUB.*/
/*    IF DATE-DB-YYYYMMDD = EDBI-MIN-DATE*/
    if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0) {
/*       MOVE ZEROS TO DATE-COBOL-5E*/
      DATE_COBOL_5E.setAllZero();
    }
/*    ELSE*/
    else {
/*       IF DATE-DB-YYYYMMDD = EDBI-MAX-DATE*/
      if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0) {
/*          MOVE HIGH-VALUES TO DATE-COBOL-5E*/
        Factory.hvs(DATE_COBOL_5E.getMemory(),DATE_COBOL_5E.getOffset(),5);
      }
/*       ELSE*/
      else {
/*          MOVE YYYY OF DATE-DB-YYYYMMDD TO YYYY OF DATE-WORK*/
        YYYY$1.moveTo(YYYY);
/*          MOVE DATE-DB-YYYYMMDD (03:02) TO YY*/
        DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1,YY.getMemory(),YY.getOffset(),2);
/*          COMPUTE EEE = day of the year of DATE-NUM-DB (January 1st of its year is DATE-NUM)*/
          EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().
            subtract(Functions.integerOfDate(DATE_NUM.num(), false).num()).
            add(ONE.theValue), false, false);
      }
    }
/* GOBACK.*/
    throw GobackException.go;
  }


  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  final NumericLiteralAll zeroLiteral = Factory.getFigurativeZero(false);
  final LiteralAll allFfLiteral = Factory.getAllLiteral(new byte[]{-1});
  /**
   * Supplies the two characters used for MM and DD in the constructor.
   */
  static final PicX ZERO_ONE = Factory.getStrLiteral("01");
}
