/*
 * Converts a date passed in by a caller as an eight-digit YYYYMMDD number into a day count, which
 * it stores in a second caller-supplied item, measured from a start value held in shared memory.
 * The constructor lays items over memory. DATE-ENV and DATE-JUL-START come from shared memory
 * looked up by name. The two date items start with no storage and get it when call links them to
 * the caller's arguments. call then runs perform over sections 1 to 2: START_SUBROUTINE does
 * nothing, and INIT_SUB does the conversion and ends with a GobackException that call catches.
 * main runs the class as a standalone program inside the runtime's run-unit loop.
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

public class EDBI_DTJUDBCB implements VelteraCall, VelteraClass {

  /**
   * Command-line arguments, stored by _setCommandLineArgs both here and in the shared FactoryData.
   */
  String   gArgs[];

  public EDBI_DTJUDBCB() {
    // DATE-ENV is 34 bytes: the minimum date is at offsets 0-7, the maximum at 8-15 and the
    // invalid marker at 16-23, and bytes 24-33 have no item in this class. The three sub-items are
    // built on DATE_ENV itself, so they read whatever is stored under the shared name, and this
    // class only reads them.
    dateEnvMemory                    = Factory.getSharedMem("DATE_ENV", 34);
    this.DATE_ENV                    = Factory
        .getVarAlphanum(dateEnvMemory, 0, 34, true, null, null, null, "DATE-ENV",
            false, false);
    this.EDBI_MIN_DATE               = Factory
        .getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false,
            false);
    this.EDBI_MAX_DATE               = Factory
        .getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false,
            false);
    this.EDBI_INV_DATE               = Factory
        .getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false,
            false);
    // An eight-digit display number that starts at zero; if nothing else sets it, INIT_SUB
    // subtracts 0 and the raw day number is kept.
    dateJulStartMemory               = Factory.getSharedMem("DATE_JUL_START", 8);
    this.DATE_JUL_START              = Factory
        .getVarDisplayAcu(dateJulStartMemory, 0, 8, true, figurativeZero, null, null,
            "DATE-JUL-START", false, 8, 0, false, false, false);
    // Has no storage of its own; call links it to the caller's first argument when at least one
    // argument is passed.
    DATE_DB_YYYYMMDD$0               = null;
    this.DATE_DB_YYYYMMDD            = Factory
        .getVarDisplayAcu(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null,
            "DATE-DB-YYYYMMDD", false, 8, 0, false, false, false);
    // Likewise for the result item, which is linked to the second argument only when two or more
    // are passed.
    DATE_COBOL_JU$0                  = null;
    this.DATE_COBOL_JU               = Factory
        .getVarDisplayAcu(DATE_COBOL_JU$0, 0, 8, false, null, null, null,
            "DATE-COBOL-JU", false, 8, 0, false, false, false);
    // RETURN-CODE is an 8-byte binary, 18-digit item starting at zero; call returns it when the
    // GOBACK carries no value of its own.
    returnCodeMemory                 = Factory.getNotOptmzdMem(8);
    this.RETURN_CODE                 = Factory
        .getVarBinary(returnCodeMemory, 0, 8, false, zeroNumber, null, null, "RETURN-CODE",
            false, 18, 0, true, false, false);
    transactionStatusMemory          = Factory.getNotOptmzdMem(2);
    this.TRANSACTION_STATUS          = Factory
        .getVarAlphanumPrv(transactionStatusMemory, 0, 2, false, null, null, null,
            "TRANSACTION-STATUS", false, false);
  }

  /**
   * Returns null, so main passes null to call, and no items get linked when the class runs from
   * the command line.
   */
  public Object[] _setCommandLineArgs(String[] gArgs) {
    final FactoryData f = Factory.get();
    this.gArgs = gArgs;
    f.gArgs = gArgs;
    return null;
  }
  public static void _preload() {
    Factory.preload();
  }

  public static void main(String[] args) {
    Object[]            argv;
    VelteraCall         ci;
    Object[]            a;
    boolean             firstRun;
    int                 res;
    Logger log;
    argv = args;

    ScreenUtility.getGuiFactory();

    ci = new EDBI_DTJUDBCB();

    a = ((EDBI_DTJUDBCB)ci)._setCommandLineArgs(args);

    log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

    // firstRun limits the version check to the first program; programs entered through
    // NewRunUnitException skip it.
    firstRun = true;
    // The loop repeats only through the continue in the NewRunUnitException handler; every other
    // path reaches System.exit.
    while (true) {
      try {
        if (firstRun) {
          Version.checkVersion((VelteraClass) ci);
        }
        EDBI_DTJUDBCB._preload();
        // Registers the program as active, and the returned object is the one called; the
        // NewRunUnitException handler pops it before switching programs.
        ci   = Factory.activeCallsPush(ci, argv);

        if (log != null) {
          log.info("ENTER PROGRAM 'EDBI_DTJUDBCB' {");
        }

        // call returns RETURN-CODE or the GOBACK value, which is read here as an int exit code.
        res = ((CobolVar)ci.call(a)).toint();

      } catch (NewRunUnitException nre) {
        Factory.activeCallsPop();
        ci = nre.call;
        // a=nre.argv so same argv for all run units
        argv = a = nre.argv;
        firstRun = false;
        continue;

      } catch (StopRunException sre) {
        res = sre.getExitCode();

      } catch (Throwable e) {
        // Any other failure exits with 255, after its stack trace goes to the current log, when
        // one exists, and to the error box.
        res = 255;
        Logger errLog = LoggerFactory.getCurrLog();
        if (errLog != null) {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          errLog.info(sw.toString());
        }
        ErrorBox.show(e);
      } finally {
        if (log != null) {
          log.info("EXIT PROGRAM 'EDBI_DTJUDBCB' }");
        }
      }
      // Every path except a new run unit ends the process here with res, for example 255 after an
      // unexpected exception.
      Factory.stopRun(res);
      System.exit(res);
    }
  }

  /**
   * Level numbers this class reports through VelteraClass, whose instance main and call pass to
   * Version.checkVersion: 1145 for this class, 1142 as the one required.
   */
  public int velteraVersion() {
    return 1145;
  }

  public int velteraRequired() {
    return 1142;
  }

  public final static String[] $comp_flags$ = {"EDBI_DTJUDBCB",
    "-m1",
    "-oe",
    "-sysc",
    "-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
    "-jc",
    "-cghv",
    "-xms",
    "-g",
    "-cp",
    "-jj",
    "-xmsn",};

  private static byte[] $classUID$ = {
    118, 116, 118, 115, 115, 115, 118, 115, 118, 117, 115, 120, 118, 114, 115, 113,
    114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
    115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113,
    115, 112, 115, 113,
  };


  //*******************************************************
  //  FIELDS
  //*******************************************************

private boolean                atProgramEnd          = true;

private Memory                 returnCodeMemory;
private NumericVar             RETURN_CODE;

private Memory                 transactionStatusMemory;
private PicX                   TRANSACTION_STATUS;

                               // Exception Object
private Throwable              EXCEPTION_OBJECT;


public Memory                  wsMem                 = Factory
    .getNotOptmzdMem(18);
private Memory                 dateEnvMemory;
private PicX                   DATE_ENV;
private PicX                   EDBI_MIN_DATE;
private PicX                   EDBI_MAX_DATE;
private PicX                   EDBI_INV_DATE;
private Memory                 dateJulStartMemory;
private NumericVar             DATE_JUL_START;
public Memory                  DATE_DB_YYYYMMDD$0;
public NumericVar              DATE_DB_YYYYMMDD;
public Memory                  DATE_COBOL_JU$0;
public NumericVar              DATE_COBOL_JU;
final NumericLiteralAll        figurativeZero        = Factory
    .getFigurativeZero(false);
final LiteralAll               allHighValues         = Factory
    .getAllLiteral(new byte[] {-1,});


@SuppressWarnings("unused")
private void programFinalize() {
}

/**
 * atProgramEnd makes programFinalize run at most once per instance, even if finalize is called
 * again.
 */
public void finalize() {
  if (this.atProgramEnd) {
    programFinalize();
    this.atProgramEnd = false;
  }
}

  /**
   * Calls getMemory on the shared and linked items and discards the results.
   */
  public void syncMemory() {
    DATE_ENV.getMemory();
    DATE_JUL_START.getMemory();
    DATE_DB_YYYYMMDD.getMemory();
    DATE_COBOL_JU.getMemory();
  }


  /**
   * Runs one conversion per call. INIT_SUB always ends in GobackException, so that catch is the
   * normal exit, and RETURN-CODE is returned unless the GOBACK carries a value.
   */
  public Object call(Object[] args2) {
    Version.checkVersion(this);
    // Links by argument count, with default covering two or more and falling through: two
    // arguments link both items, one links only the input date, and null or an empty array links
    // none.
    switch (args2==null ? 0 : args2.length) {
      default:
        DATE_COBOL_JU.link((CobolVar) args2[1]);
      case 1:
        DATE_DB_YYYYMMDD.link((CobolVar) args2[0]);
      case 0:
        break;
    }

    try {
      perform(1,2);
    } catch (GobackException ge) {
      if (ge.getReturnValue() != null) {
        return ge.getReturnValue();
      }
    }
    return this.RETURN_CODE;
  }

  /**
   * GotoException restarts the loop at the section it names, and ExitSectionException ends the
   * range. GobackException is not caught here and passes up to call.
   */
  public void perform(int from,int through) {
    boolean cont=true;
    while (cont) {
      try {
        // Section cases fall through so a perform range starting at 1 continues into 2 unless through
        // stops it first.
        switch(from) {
          case 1:
            from=START_SUBROUTINE();
            if (through==1){
              cont=false;
              break;
            }
          case 2:
            from=INIT_SUB();
            if (through==2){
              cont=false;
              break;
            }
          break;
        }
        // Reached after a section returns normally, so the loop body runs once unless a
        // GotoException redirects it.
        cont=false;
      }
      catch (GotoException gex) {
        from=gex.parNum;
      }
      catch (ExitSectionException esx) {
        cont=false;
      }
    }
  }

  //  START_SUBROUTINE SECTION.
  private final int START_SUBROUTINE() throws GotoException {
    return 0;
  }

  //  INIT_SUB SECTION.
  private final int INIT_SUB() throws GotoException {

    // Convert DATE-DB-YYYYMMDD to an integer date in DATE-COBOL-JU,
    // relative to DATE-JUL-START.
    if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MIN_DATE) == 0) {
      // DB-specific minimum date converts to zero.
      this.DATE_COBOL_JU.setAllZero();
    } else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MAX_DATE) == 0) {
      // DB-specific maximum date converts to high values.
      this.DATE_COBOL_JU.setHighValues();
    } else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_INV_DATE) == 0) {
      // DB-specific invalid date converts to zero.
      this.DATE_COBOL_JU.setAllZero();
    } else {
      // Any date other than the three markers becomes a day number minus DATE-JUL-START; for
      // example, a day number of 150000 with a start of 140000 leaves 10000. Because the marker
      // tests run in order, a date that equals both the minimum and the maximum gets zero.
      Functions.integerOfDate(this.DATE_DB_YYYYMMDD.num(), false)
          .moveTo(this.DATE_COBOL_JU);
      // tolong reads the start value as a long, and subFromMe subtracts it in place from the value
      // just moved in.
      DATE_COBOL_JU.subFromMe(DATE_JUL_START.tolong());
    }

    // Every branch ends here, so each call leaves through call's GobackException handler, and
    // control never returns normally to perform.
    throw GobackException.go;
  }

/**
 * Initial value for RETURN-CODE: a one-digit literal 0.
 */
static final NumericVar zeroNumber = Factory.getNumLiteral(0L,1,0,
        false);

}
