/*
 * Appends one 155-byte trace line, taken from a caller's buffer, to a line-sequential file on each
 * call. FIRST-TIME starts as "Y", so the first call takes the file name from the environment
 * variable EDBI.NOTNUM.TRACEFILE, falls back to TRACENUM if that fails, opens the file and sets
 * the flag to "N"; later calls on the same instance reuse the open file. call links the buffer,
 * and perform runs the empty START_SUBROUTINE and then INIT_SUB, which copies the buffer into the
 * file record and writes it. TRACEFILE-STATUS keeps the status of the latest open or write, and
 * finalize closes out the file.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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

public class EDBI_OPTNNTRC implements VelteraCall, VelteraClass {

  String   gArgs[];

  public EDBI_OPTNNTRC() {
    // traceNumMemory is a field initializer, so Java has already run it before this constructor
    // body. TRACEREC overlays the same 155 bytes and is the record area the file writes from.
    this.TRACENUM                    = Factory
        .getVarAlphanum(traceNumMemory, 0, 155, false, null, null, null, "TRACENUM",
            false, false);
    this.TRACEREC                    = Factory
        .getVarAlphanum(TRACENUM, 0, 155, false, null, null, null, "TRACEREC", false,
            false);
    // The wsMem layout is 158 bytes: the status at 0-1, starting as "00"; the file name at 2-156;
    // and FIRST-TIME at 157, starting as "Y".
    this.TRACEFILE_STATUS            = Factory
        .getVarAlphanumPrv(wsMem, 0, 2, false, fileStatusOk, null, null,
            "TRACEFILE-STATUS", false, false);
    this.TRACEFILE_NAME              = Factory
        .getVarAlphanumPrv(wsMem, 2, 155, false, null, null, null, "TRACEFILE-NAME",
            false, false);
    this.FIRST_TIME                  = Factory
        .getVarAlphanum(wsMem, 157, 1, false, yes, null, null, "FIRST-TIME", false,
            false);
    // No storage until call links it to the caller's first argument.
    EDBI_TRACE_BUFFER$0              = null;
    this.EDBI_TRACE_BUFFER           = Factory
        .getVarAlphanum(EDBI_TRACE_BUFFER$0, 0, 155, false, null, null, null,
            "EDBI-TRACE-BUFFER", false, false);
    ScrFactory.getGUIEnviroment().setProgName("EDBI_OPTNNTRC");
    // The file is tied to TRACEREC as its 155-byte record, so a write sends whatever INIT_SUB last
    // moved there.
    traceNumFile                     = Factory
        .getFileLineSeq8bit("TRACENUM", 155, this.TRACEREC, 0, false);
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
   * Returns null, so a command-line run calls with no arguments and the buffer stays unlinked.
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

    ci = new EDBI_OPTNNTRC();

    a = ((EDBI_OPTNNTRC)ci)._setCommandLineArgs(args);

    log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

    // Only the first program gets the version check; NewRunUnitException swaps in another program
    // and loops.
    firstRun = true;
    while (true) {
      try {
        if (firstRun) {
          Version.checkVersion((VelteraClass) ci);
        }
        EDBI_OPTNNTRC._preload();
        ci   = Factory.activeCallsPush(ci, argv);

        if (log != null) {
          log.info("ENTER PROGRAM 'EDBI_OPTNNTRC' {");
        }

        // The result is RETURN-CODE or a GOBACK value, used as the process exit code.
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
        // Unexpected failures exit with 255, after logging the stack trace when a current log
        // exists and showing the error box.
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
          log.info("EXIT PROGRAM 'EDBI_OPTNNTRC' }");
        }
      }
      // Reached on every path except a new run unit, so the loop never makes a second pass
      // otherwise.
      Factory.stopRun(res);
      System.exit(res);
    }
  }

  public int velteraVersion() {
    return 1145;
  }

  public int velteraRequired() {
    return 1142;
  }

  public final static String[] $comp_flags$ = {"EDBI_OPTNNTRC",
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
    115, 121, 115, 112, 115, 112, 115, 115, 115, 120, 118, 115, 115, 112, 118, 114,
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


/**
 * Record storage for the trace file, allocated when the instance is created and shared by TRACENUM
 * and TRACEREC.
 */
Memory                         traceNumMemory        = Factory.getMem(155);
private PicX                   TRACENUM;

private PicX                   TRACEREC;
public Memory                  wsMem                 = Factory
    .getNotOptmzdMem(158);

private PicX                   TRACEFILE_STATUS;
private PicX                   TRACEFILE_NAME;
private PicX                   FIRST_TIME;

public Memory                  EDBI_TRACE_BUFFER$0;

public PicX                    EDBI_TRACE_BUFFER;


CobolFile       traceNumFile;

/**
 * Closes out the trace file through its finalize; any Throwable passes through rethrow unchanged,
 * so checked exceptions escape without a throws clause.
 */
private void programFinalize() {
  try{    traceNumFile.finalize();
  } catch(Throwable t) {throw rethrow(t);}
}

/**
 * atProgramEnd limits cleanup to one run per instance.
 */
public void finalize() {
  if (this.atProgramEnd) {
    programFinalize();
    this.atProgramEnd = false;
  }
}

  /**
   * Calls getMemory on the working items and the linked buffer and discards the results.
   */
  public void syncMemory() {
    TRACEFILE_STATUS.getMemory();
    TRACEFILE_NAME.getMemory();
    FIRST_TIME.getMemory();
    EDBI_TRACE_BUFFER.getMemory();
  }


  public Object call(Object[] args2) {
    Version.checkVersion(this);
    // One or more arguments link the buffer to the first one, and extra arguments are ignored;
    // null or no arguments leave it unlinked.
    switch (args2==null ? 0 : args2.length) {
      default:
        EDBI_TRACE_BUFFER.link((CobolVar) args2[0]);
      case 0:
        break;
    }

    // A subprogram call leaves INIT_SUB through GobackException, which is caught here; RETURN-CODE
    // is returned unless the GOBACK carries a value.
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
   * Falls through from section 1 into 2 unless through stops it. A GotoException restarts at the
   * section it names, and GobackException passes out to call.
   */
  public void perform(int from,int through) {
    boolean cont=true;
    while (cont) {
      try {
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

    // Initialize on first call.
    // Build trace and number file name.
    if (FIRST_TIME.compareTo(yes) == 0) {
      // Take the file name from the environment, defaulting to
      // TRACENUM.
      try {
        // acceptFromEnv reads the variable named by traceFileEnvName. On an AcceptException the
        // exception is kept in EXCEPTION_OBJECT, and the literal TRACENUM becomes the name.
        TRACEFILE_NAME.set(Factory.acceptFromEnv(traceFileEnvName.toString(),
            true));
      } catch (AcceptException ax) {
        EXCEPTION_OBJECT = ax;
        // The 2 and 155 match TRACEFILE-NAME's offset and length within wsMem, so the literal is
        // copied into the name field's bytes 2-156.
        Factory.cp(traceNumName.getMemory(),TRACEFILE_NAME.getMemory(), 2,155);
      }
      // Open the trace file.
      try {
        // The status is recorded whether the open succeeds or fails. A failure is rethrown only
        // when CobolIOException.isErrorsOk(true) is false; otherwise the call goes on to the
        // write.
        traceNumFile.open(TRACEFILE_NAME, 2, 128);
        TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
      } catch (CobolIOException ce) {
        TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
        if (!CobolIOException.isErrorsOk(true)) {
          throw new CobolIOException(ce);
        }
      }
      // 157 is FIRST-TIME's offset in wsMem. The flag is set to "N" even after a tolerated open
      // failure, so the open is not tried again on later calls.
      Factory.cp(no.getMemory(), FIRST_TIME.getMemory(), 157);
    }

    // Both the buffer and the record are 155 bytes, so the caller's whole line is copied into the
    // record area.
    EDBI_TRACE_BUFFER.moveTo(TRACEREC);
    try {
      // Writes 155 bytes. As with the open, the status is stored, and an error is rethrown only
      // when errors are not tolerated.
      traceNumFile.write(false,155);
      TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
    } catch (CobolIOException ce) {
      TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
      if (!CobolIOException.isErrorsOk(true)) {
        throw new CobolIOException(ce);
      }
    }
    // As a called subprogram the section ends with GOBACK. Otherwise it returns 0, and perform
    // stops because through is 2.
    if(Factory.isCalled("EDBI_OPTNNTRC")) { throw GobackException.go; }
    return 0;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw rethrow(t), as programFinalize
    // does; no value is ever actually returned.
    throw (T) thrown;
  }

static final NumericVar zeroNumber = Factory.getNumLiteral(0L,1,0,
        false);
/**
 * Initial value of TRACEFILE-STATUS.
 */
static final PicX fileStatusOk = Factory.getStrLiteral("00");
static final PicX traceFileEnvName = Factory.getStrLiteral("EDBI.NOTNUM.TRACEFILE");
/**
 * The two FIRST-TIME values: "Y" before the first open, "N" after it.
 */
static final PicX no = Factory.getStrLiteral("N");
static final PicX yes = Factory.getStrLiteral("Y");
static final PicX traceNumName = Factory.getStrLiteral("TRACENUM");

}
