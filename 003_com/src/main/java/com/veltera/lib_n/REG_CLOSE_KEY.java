/*
 * Closes a Windows registry key whose handle the caller passes in, and hands the close status back
 * to that caller. call stores the handle argument and runs perform from paragraph 1. MAIN then
 * checks the operating system name and the argument count, sets the dll_convention environment
 * variable to 1, calls RegCloseKey with the handle by value, and restores dll_convention. Results
 * leave MAIN by exception: a GobackException carrying STATUS_CODE on success, or one thrown after
 * RETURN_CODE is set to -1 when the platform or argument check fails. main runs the same call as a
 * standalone run unit and turns its result into the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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

public class REG_CLOSE_KEY implements IsInitial,VelteraCall,VelteraClass {
  String[] gArgs;
  /* Compiler flags */
  public final static String[] $comp_flags$ = { "REG_CLOSE_KEY", "-m1", "-oe", 
                                              "-sysc", "-b", 
                                              "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", 
                                              "-jc", "-cghv", "-xms", "-g", 
                                              "-cp", 
                                              "-jj", "-xmsn"
                                             };
  private static byte[] $classUID$ = {
   118, 118, 115, 116, 118, 118, 115, 113, 118, 115, 115, 113, 115, 116, 118, 
   116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
   115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 
   112, 115, 113, 115, 112, 115, 113 };

  /**
   * Starts true and is only ever set false by finalize, so programFinalize runs at most once per
   * instance.
   */
  private boolean atProgramEnd = true;
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * The 261 bytes hold every working field at fixed offsets; OPEN_KEY_HANDLE at offset 253 with
   * length 8 ends exactly at byte 261.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(261);
  // SYSTEM-INFORMATION  OF WS-MEM
  private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
  // OPERATING-SYSTEM  OF SYSTEM-INFORMATION
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
  /**
   * Receives the argument count from C$NARG, which writes it through the reference passed in
   * CHECK_NUMPARA.
   */
  private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
  /**
   * Four-byte, nine-digit field that takes the RegCloseKey result; MAIN returns it to the caller
   * in its GobackException.
   */
  private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
  /**
   * Holds the dll_convention value read before it is overwritten, for BACKUP_DLL_CONVENTION to
   * write back.
   */
  private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
  /**
   * Starts at zero and becomes 1 only when dll_convention could not be read, which tells
   * BACKUP_DLL_CONVENTION to remove the variable instead of restoring it.
   */
  private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, NUM_ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
  /**
   * Eight-byte, 18-digit copy of the caller's handle; it is passed by value to RegCloseKey.
   */
  private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
  public CobolVar LK_OPEN_KEY_HANDLE;
  /**
   * Each platform literal is ten characters or fewer, the width of OPERATING_SYSTEM, so only the
   * first ten characters of the system name decide the match.
   */
  static final PicX STR_WINDOWS                 = Factory.getStrLiteral("WINDOWS");
  static final NumericVar NUM_MINUS_ONE               = Factory.getNumLiteral(-1L, 1, 0, false);
  static final PicX STR_WINDOWS_VISTA           = Factory.getStrLiteral("Windows Vi");
  static final PicX STR_WINDOWS_SERVER          = Factory.getStrLiteral("Windows Se");
  static final PicX STR_DLL_CONVENTION          = Factory.getStrLiteral("dll_convention");
  static final PicX STR_WINDOWS_7               = Factory.getStrLiteral("Windows 7");
  static final PicX STR_WINDOWS_NT              = Factory.getStrLiteral("Windows NT");
  static final PicX STR_WINDOWS_8               = Factory.getStrLiteral("Windows 8");
  static final NumericVar NUM_ZERO                    = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX STR_WINDOWS_20              = Factory.getStrLiteral("Windows 20");
  static final PicX STR_WINDOWS_98              = Factory.getStrLiteral("Windows 98");
  static final PicX STR_WINDOWS_10              = Factory.getStrLiteral("Windows 10");
  static final NumericVar NUM_ONE                     = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX STR_WINDOWS_95              = Factory.getStrLiteral("Windows 95");
  static final PicX STR_ONE                     = Factory.getStrLiteral("1");
  static final PicX STR_WINDOWS_11              = Factory.getStrLiteral("Windows 11");
  static final PicX STR_WINDOWS_8_DOT           = Factory.getStrLiteral("Windows 8.");
  static final PicX STR_WINDOWS_ME              = Factory.getStrLiteral("Windows Me");
  static final PicX STR_WINDOWS_XP              = Factory.getStrLiteral("Windows XP");

  /**
   * Gives each instance its own RETURN_CODE, an 8-byte signed binary with initial value 0, and a
   * 2-byte TRANSACTION_STATUS.
   */
  public REG_CLOSE_KEY () {
    ScrFactory.getGUIEnviroment().setProgName("REG_CLOSE_KEY");
    RETURN_CODE_MEM     = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

  /**
   * Returns null, so main's first call passes no arguments and LK_OPEN_KEY_HANDLE stays unset for
   * that run.
   */
  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData data = Factory.get();
    data.gArgs = gArgs = args;
    return null;
  }
  public static void _preload() {
    Factory.preload();
  }
  public static void main(String args[]) {

    ScreenUtility.getGuiFactory();
    VelteraCall prog = new REG_CLOSE_KEY();
    Object[] argv = args;
    Object[] returnArgv = ((REG_CLOSE_KEY) prog)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    int exitCode = 0;
    boolean firstRun = true;
    // Repeats only when another run unit is requested; a normal return, a stop run or any other
    // failure leaves the loop with an exit code.
    for (;;) {
      try {
        if (firstRun) {
          Version.checkVersion((VelteraClass) prog);
        }
        _preload();
        prog = Factory.activeCallsPush(prog, argv);
        if (logger != null) {
          logger.info("ENTER PROGRAM 'REG_CLOSE_KEY' {");
        }
        CobolVar ret = (CobolVar) prog.call(returnArgv);
        exitCode = ret.toint();
        break;
      } catch (NewRunUnitException ne) {
        Factory.activeCallsPop();
        prog = ne.call;
        argv = ne.argv;
        returnArgv = argv;
        firstRun = false;
      } catch (StopRunException se) {
        exitCode = se.getExitCode();
        break;
      } catch (Throwable e) {
        Logger currLog = LoggerFactory.getCurrLog();
        if (currLog != null) {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          currLog.info(sw.toString());
        }
        ErrorBox.show(e);
        exitCode = 255;
        break;
      } finally {
        if (logger != null) {
          logger.info("EXIT PROGRAM 'REG_CLOSE_KEY' }");
        }
      }
    }
    // The runtime is stopped with the final code before the JVM exits with that same code.
    Factory.stopRun(exitCode);
    System.exit(exitCode);
  }

  // COB_CODE VERSION
  public int velteraVersion() { return 1145; }
  public int velteraRequired() { return 1142; }

  private void programFinalize() {
  }

  /**
   * Also called from call's finally block, so cleanup happens after every call path, including
   * exceptions.
   */
  public void finalize() {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }

  // Force all data to update memory
  public void syncMemory() {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
  }

  /**
   * Only the first argument is used, as the key handle; any further arguments are ignored, and
   * with none the handle field keeps its previous value.
   */
  public Object call(Object args[]) {
    Version.checkVersion(this);
    switch (args != null ? args.length : 0) {
      case 0 : break;
      default : 
        LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
    }
    // A GobackException whose value is null falls through to return RETURN_CODE, which holds -1
    // after a failed check.
    try { perform(1,5); }
    catch(GobackException ge) { if(ge.getReturnValue() != null) { return ge.getReturnValue(); } }
    finally { finalize(); }
    return RETURN_CODE;
  }

  /**
   * Runs numbered paragraphs from start through end by falling through the cases; for example
   * perform(1,5) starts at MAIN, and end stops the run after that paragraph number.
   */
  public void perform(int start, int end) {
    boolean exitPerform = true;
    int gotoTarget = start;
    while (exitPerform) {
      try {
        switch (gotoTarget) {
        case 1: { 
          gotoTarget = MAIN();
          if( end == 1 ) { exitPerform = false; continue; }
        }
        case 2: { 
          gotoTarget = CONTROLLA_AMBIENTE();
          if( end == 2 ) { exitPerform = false; continue; }
        }
        case 3: { 
          gotoTarget = CHECK_NUMPARA();
          if( end == 3 ) { exitPerform = false; continue; }
        }
        case 4: { 
          gotoTarget = SET_DLL_CONVENTION();
          if( end == 4 ) { exitPerform = false; continue; }
        }
        case 5: { 
          gotoTarget = BACKUP_DLL_CONVENTION();
          if( end == 5 ) { exitPerform = false; continue; }
          break; }
        }
        exitPerform = false;
      } catch (GotoException ge) { 
        // A jump restarts the dispatch at the paragraph number carried by the exception, while the
        // loop keeps going.
        gotoTarget = ge.parNum; }
      catch (ExitSectionException ese) { exitPerform = false; }
    }
  }

  /*REGISTER                             REG-CLOSE-KEY.
  *  REGISTRATION  ROUTINE
  *  REG_CLOSE_KEY
  *  Routine di registrare che si occupa di chiudere la chiave di registro
  *  che è stata aperta da una altra routine*/
  private final int MAIN ()  throws GotoException {
    // The environment and argument checks must come first, because a failed check ends the program
    // before the handle is read or dll_convention is changed.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    SET_DLL_CONVENTION();
    // If the first call fails with CallOverflowException, ADVAPI32.DLL is loaded and RegCloseKey
    // is tried once more; a second failure at either step is wrapped and rethrown.
    try {
    ((CobolVar) Factory.call("RegCloseKey", null, new CobolVar[]{OPEN_KEY_HANDLE.byVal()})).moveTo( STATUS_CODE );
    }
    catch(CallOverflowException coe) {
      EXCEPTION_OBJECT = coe;
      // load the library and retry
      try {
      // RETURN_CODE takes the result of the library load, but the value handed back to the caller
      // is still STATUS_CODE.
      RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
      }
      catch(CallOverflowException coe1) {
        throw new WrapperException(coe1);
      }
      try {
      ((CobolVar) Factory.call("RegCloseKey", null, new CobolVar[]{OPEN_KEY_HANDLE.byVal()})).moveTo( STATUS_CODE );
      }
      catch(CallOverflowException coe1) {
        throw new WrapperException(coe1);
      }
    }
    // Runs only when RegCloseKey returned, so dll_convention is restored before control goes back
    // to the caller.
    BACKUP_DLL_CONVENTION();
    throw new GobackException(STATUS_CODE);
  }

  private final int CONTROLLA_AMBIENTE ()  throws GotoException {
    // OPERATING_SYSTEM shares offset 120 with SYSTEM_INFORMATION, so it holds the first ten
    // characters of the system information just accepted.
    Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
    // A name that matches none of the fourteen literals, such as one starting with Linux, sets
    // RETURN_CODE to -1 and ends the program.
    if(OPERATING_SYSTEM.compareTo( STR_WINDOWS_NT ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_95 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_98 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_ME ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_20 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_XP ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_VISTA ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_7 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_SERVER ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_8 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_8_DOT ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_10 ) != 0 && 
       OPERATING_SYSTEM.compareTo( STR_WINDOWS_11 ) != 0) {
      RETURN_CODE.set( NUM_MINUS_ONE );
      throw GobackException.go;
    }
    // The argument count is checked here, so MAIN runs both checks through this one paragraph.
    CHECK_NUMPARA();
    return 0;
  }

  private final int CHECK_NUMPARA ()  throws GotoException {
    try {
    RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
    }
    catch(CallOverflowException coe) {
      throw new WrapperException(coe);
    }
    // With no argument, for example, the count is 0, which is below 1, so RETURN_CODE becomes -1
    // and the program ends before MAIN reads LK_OPEN_KEY_HANDLE.
    if(((NUM_PARA).tolong()) < NUM_ONE.theValue.lnUnscValue) {
      RETURN_CODE.set( NUM_MINUS_ONE );
      throw GobackException.go;
    }
    return 0;
  }
  // saves the current dll_convention value (or notes that it is unset) and sets it to 1
  private final int SET_DLL_CONVENTION ()  throws GotoException {
    try {
      // An unset variable raises AcceptException, which leaves ORI_DLL_CONV unchanged and sets the
      // UNSET_DLL_CONV flag.
      ORI_DLL_CONV.set(Factory.acceptFromEnv( STR_DLL_CONVENTION.toString(), true ));
    }
    catch(AcceptException ae) {
      EXCEPTION_OBJECT = ae;
      UNSET_DLL_CONV.set(1L);
    }
    // Called by MAIN just before RegCloseKey, so the call runs with dll_convention set to 1.
    Factory.setEnv( new String[] { STR_DLL_CONVENTION.toString() }, new String[] { STR_ONE.toString() } );
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION ()  throws GotoException {
    // A flag of 1 means the variable did not exist before SET_DLL_CONVENTION, so it is removed
    // rather than given a saved value.
    if( UNSET_DLL_CONV.tolong() == NUM_ONE.theValue.lnUnscValue ) {
      try {
      RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{STR_DLL_CONVENTION.byVal()}));
      }
      catch(CallOverflowException coe) {
        throw new WrapperException(coe);
      }
    }
    else {
      // Writes back the value saved in ORI_DLL_CONV.
      Factory.setEnv( new String[] { STR_DLL_CONVENTION.toString() }, new String[] { ORI_DLL_CONV.toString() } );
    }
    return 0;
  }

}
