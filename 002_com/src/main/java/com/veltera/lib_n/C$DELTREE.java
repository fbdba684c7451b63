/*
 * Deletes a directory tree named by the caller's first argument and returns a numeric status. A
 * call first gets the argument count through C$NARG. A relative name is made absolute by prefixing
 * the directory that C$CHDIR writes into WORKING_DIR. The resulting java.io.File is then handed to
 * ISdelTree.doDelete. The status travels back as the value of a GobackException thrown from MAIN
 * and caught in call, while main runs the same call as a standalone run unit that can be swapped
 * for a new one.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$DELTREE implements VelteraCall, VelteraClass {
  String[] gArgs;
  public static final String $comp_flags$[] = { "C$DELTREE", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
  private static byte[] $classUID$ = { 118, 118, 115, 112, 118, 115, 118, 118, 118, 117, 115, 114, 118, 113, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
  private Memory RETURN_CODE$0;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * Working storage of 269 bytes, sliced by the constructor into NUMPARA at offsets 0–2, R at 4–12
   * and DIRNAME at 13–268. WORKING_DIR starts at 269 with zero fixed length, so it takes no bytes
   * of this block.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(269);
  private NumericVar NUMPARA;
  private java.io.File HDIR;
  private NumericVar R;
  private PicX DIRNAME;
  private PicX WORKING_DIR;
  /**
   * Directory name supplied by the caller. It is set by call only when at least one argument is
   * passed; otherwise it keeps its earlier value.
   */
  public PicX LKDIRNAME;
  static final NumericVar zero = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar one = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX slash = Factory.getStrLiteral("/");
  static final PicX backslash = Factory.getStrLiteral("\\");
  static final PicX colon = Factory.getStrLiteral(":");
  static final PicX space = Factory.getFigurativeSpace();
  
  public C$DELTREE() {
    this.NUMPARA = Factory.getVarDisplayAcu(this.wsMem, 0, 3, false, null, null, null, "NUMPARA", false, 3, 0, false, false, false);
    this.R = Factory.getVarDisplayAcu(this.wsMem, 4, 9, false, zero, null, null, "R", false, 9, 0, true, false, false);
    this.DIRNAME = Factory.getVarAlphanum(this.wsMem, 13, 256, false, null, null, null, "DIRNAME", false, false);
    this.WORKING_DIR = Factory.getVarXAnyLength(this.wsMem, 269, 0, false, null, null, null, "WORKING-DIR", false, false);
    // RETURN-CODE and TRANSACTION-STATUS get memory blocks of their own rather than slices of
    // wsMem.
    this.RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
    this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    this.TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  
  public Object[] _setCommandLineArgs(String[] gArgs) {
    FactoryData data = Factory.get();
    this.gArgs = gArgs;
    data.gArgs = gArgs;
    return null;
  }
  
  public static void main(String[] gArgs) {
    Object[] argv = gArgs;
    int exitCode = 0;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new C$DELTREE();
    Object[] callArgs = ((C$DELTREE)call)._setCommandLineArgs(gArgs);
    Logger logger = LoggerFactory.get(2);
    // The loop repeats only when a NewRunUnitException replaces the program and its arguments;
    // every other outcome reaches stopRun and System.exit.
    while (true) {
      try {
        call = Factory.activeCallsPush(call, argv);
        if (logger != null)
          logger.info("ENTER PROGRAM 'C$DELTREE' {");
        CobolVar returnValue = (CobolVar)call.call(callArgs);
        exitCode = returnValue.toint();
      } catch (NewRunUnitException nru) {
        Factory.activeCallsPop();
        call = nru.call;
        callArgs = argv = nru.argv;
        continue;
      } catch (StopRunException e) {
        exitCode = e.getExitCode();
      } catch (Throwable e) {
        // Any unexpected failure exits with 255, after its stack trace is written to the current
        // log (if there is one) and shown in an error box.
        exitCode = 255;
        Logger l = LoggerFactory.getCurrLog();
        if (l != null) {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          l.info(sw.toString());
        } 
        ErrorBox.show(e);
      } finally {
        if (logger != null)
          logger.info("EXIT PROGRAM 'C$DELTREE' }"); 
      } 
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
  
  public void finalize() {}
  
  public void syncMemory() {
    this.NUMPARA.getMemory();
    this.R.getMemory();
    this.DIRNAME.getMemory();
    this.WORKING_DIR.getMemory();
  }
  
  public Object call(Object[] argv) {
    Version.checkVersion(this);
    // Only the first argument is used: extra ones are ignored, and a missing one leaves LKDIRNAME
    // unchanged.
    switch ((argv == null) ? 0 : argv.length) {
      case 0:
        break;
      default:
        this.LKDIRNAME = (PicX)argv[0];
        break;
    } 
    try {
      try {
        // MAIN always ends by throwing a GobackException, so the status normally comes from its
        // return value. RETURN_CODE is returned only when that value is null.
        perform(1, 1);
      } catch (GobackException gbe) {
        if (gbe.getReturnValue() != null) {
          CobolVar cobolVar = gbe.getReturnValue();
          return cobolVar;
        } 
      } 
    } catch (Throwable e) {
      throw e;
    } 
    return this.RETURN_CODE;
  }
  
  /**
   * Runs paragraphs starting at number repeat. A GotoException restarts the loop at the paragraph
   * it names, and an ExitSectionException ends it. Only paragraph 1 (MAIN) exists, so any other
   * number does nothing.
   */
  public void perform(int repeat, int numPar) {
    boolean returnPending = true;
    while (returnPending) {
      try {
        switch (repeat) {
          case 1:
            repeat = MAIN();
            if (numPar == 1) {
              returnPending = false;
              continue;
            }
            break;
          default:
            break;
        } 
        returnPending = false;
      } catch (GotoException ge) {
        repeat = ge.parNum;
      } catch (ExitSectionException ese) {
        returnPending = false;
      } 
    } 
  }
  
  private final int MAIN() throws GotoException {
    try {
      // C$NARG stores the argument count into NUMPARA, which is passed by reference.
      this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUMPARA.byRef() }));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    } 
    // With no argument there is no directory name, so the status is set to 1 and the program
    // returns at once.
    if (this.NUMPARA.tolong() < one.theValue.lnUnscValue) {
      this.RETURN_CODE.set(one);
      throw GobackException.go;
    } 
    this.DIRNAME.set(this.LKDIRNAME);
    // a relative, non-blank path is resolved against the current working directory
    if (Factory.cmp(this.DIRNAME.getMemory(), 13, 1, backslash.getMemory(), 0, backslash.length()) != 0)
      if (Factory.cmp(this.DIRNAME.getMemory(), 13, 1, slash.getMemory(), 0, slash.length()) != 0)
        if (Factory.cmp(this.DIRNAME.getMemory(), 14, 1, colon.getMemory(), 0, colon.length()) != 0)
          if (Factory.cmp(this.DIRNAME.getMemory(), 13, 256, space.getMemory(), 0, space.length()) != 0) {
            // Reaching here means DIRNAME's first byte (offset 13) is neither a backslash nor a
            // slash, its second byte (offset 14) is not a colon, and the field is not blank.
            // WORKING_DIR is cleared before C$CHDIR fills it by reference.
            this.WORKING_DIR.defaultInitialize();
            try {
              this.RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.WORKING_DIR.byRef() }));
            } catch (CallOverflowException e) {
              throw new WrapperException(e);
            } 
            // Builds WORKING_DIR, then "/", then the old name; for example, "/home/u" and
            // "tmp/old" give "/home/u/tmp/old". The third source is a copy of DIRNAME because
            // DIRNAME is also the target being overwritten.
            this.DIRNAME.stringByte(new CobolVar[] { this.WORKING_DIR, slash, this.DIRNAME.copy() }, new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
          }    
    try {
      // trim drops the space padding that fills the unused rest of the 256-byte field.
      this.HDIR = new java.io.File(this.DIRNAME.toString().trim());
      if (this.HDIR.exists() && this.HDIR.isDirectory()) {
        // doDelete runs only on an existing directory, and its result is moved into R. A missing
        // path or a plain file sets R to 1 instead.
        ISdelTree.doDelete(this.HDIR).moveTo(this.R);
      } else {
        this.R.set(1L);
      } 
    } catch (Exception e) {
      // Any exception while checking or deleting is kept in EXCEPTION_OBJECT and reported as
      // status 1.
      this.EXCEPTION_OBJECT = e;
      this.R.set(1L);
    } 
    // R is handed back as the goback value, which call returns to the caller.
    throw new GobackException(this.R);
  }
}
