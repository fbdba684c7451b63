/*
 * Wraps the Windows registry call RegCreateKeyExA as a callable program. call takes up to seven
 * linkage arguments and perform runs MAIN. MAIN checks the host operating system and the argument
 * count, copies the arguments into working storage, calls the API and returns its status. The
 * working-storage fields sit at fixed offsets in the shared wsMem block, and the API reads or
 * writes their bytes through byRef. Around the API call the dll_convention environment setting is
 * forced to "1", then restored or unset. A failed check ends the call through GobackException with
 * RETURN_CODE set to -1.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_CREATE_KEY_EX implements IsInitial, VelteraCall, VelteraClass {
  /**
   * Command-line arguments stored by _setCommandLineArgs, which also copies them into the
   * runtime's FactoryData.
   */
  String[] gArgs;
  public static final String[] $comp_flags$ = { "REG_CREATE_KEY_EX", "-m1", "-oe",
      "-sysc", "-b",
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
      "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
  private static byte[] $classUID$ = { 115, 115, 115, 118, 118, 117, 115, 116,
      118, 118, 115, 118, 118, 115, 118, 114, 114, 124, 115, 121, 115, 121, 115,
      121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113,
      115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
  /**
   * Guards finalize so that programFinalize runs once per instance; call invokes finalize on every
   * exit.
   */
  private boolean atProgramEnd = true;
  private Memory returnCodeMemory;
  private NumericVar RETURN_CODE;
  private Memory transactionStatusMemory;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * 2329 bytes is the end of the last field, DISPOSITION, which starts at offset 2325 and is 4
   * bytes long.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(2329);
  final private PicX SYSTEM_INFORMATION;
  final private PicX OPERATING_SYSTEM;
  final private NumericVar NUM_PARA;
  final private NumericVar STATUS_CODE;
  final private NumericVar ORI_DLL_CONV;
  final private NumericVar UNSET_DLL_CONV;
  final private NumericVar OPEN_KEY_HANDLE;
  final private PicX SUBKEY_TO_BE_CREATED;
  final private PicX CLASS_NAME;
  final private NumericVar OPTIONS;
  final private NumericVar SAM_DESIRED;
  final private NumericVar SUBKEY_HANDLE;
  final private NumericVar DISPOSITION;
  /**
   * Linkage items bound by call from the caller's arguments; MAIN reads them only after
   * CHECK_NUMPARA has accepted the argument count.
   */
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_SUBKEY_TO_BE_CREATED;
  public CobolVar LK_CLASS_NAME;
  public CobolVar LK_OPTIONS;
  public CobolVar LK_SAM_DESIRED;
  public CobolVar LK_SUBKEY_HANDLE;
  public CobolVar LK_DISPOSITION;
  /**
   * Each 10-byte name is compared against OPERATING_SYSTEM, which is 10 bytes wide, so "Windows
   * Vi" or "Windows 8." stands for the start of a longer system name.
   */
  final LiteralAll allNulls = Factory.getAllLiteral(new byte[] { (byte) '\000' });
  final static PicX windowsUpper = Factory.getStrLiteral("WINDOWS");
  final static NumericVar minusOne = Factory.getNumLiteral(-1L, 1, 0, false);
  /**
   * Each 10-byte name is compared against OPERATING_SYSTEM, which is 10 bytes wide, so "Windows
   * Vi" or "Windows 8." stands for the start of a longer system name.
   */
  final static PicX windowsVista = Factory.getStrLiteral("Windows Vi");
  final static PicX windowsServer = Factory.getStrLiteral("Windows Se");
  final static PicX dllConventionName = Factory.getStrLiteral("dll_convention");
  final static PicX windows7 = Factory.getStrLiteral("Windows 7");
  final static PicX windowsNt = Factory.getStrLiteral("Windows NT");
  final static PicX windows8 = Factory.getStrLiteral("Windows 8");
  final static PicX spaces = Factory.getFigurativeSpace();
  final static PicX nullString = Factory.getStrLiteral(new byte[] { 0 });
  final static NumericVar zero = Factory.getNumLiteral(0L, 1, 0, false);
  final static PicX windows2000 = Factory.getStrLiteral("Windows 20");
  final static PicX windows98 = Factory.getStrLiteral("Windows 98");
  final static PicX windows10 = Factory.getStrLiteral("Windows 10");
  final static NumericVar one = Factory.getNumLiteral(1L, 1, 0, false);
  final static PicX windows95 = Factory.getStrLiteral("Windows 95");
  /**
   * The value written to dll_convention while the API call runs.
   */
  final static PicX dllConventionValue = Factory.getStrLiteral("1");
  final static PicX windows11 = Factory.getStrLiteral("Windows 11");
  final static NumericVar seven = Factory.getNumLiteral(7L, 1, 0, false);
  final static PicX windows81 = Factory.getStrLiteral("Windows 8.");
  final static PicX windowsMe = Factory.getStrLiteral("Windows Me");
  final static PicX windowsXp = Factory.getStrLiteral("Windows XP");

  /**
   * Lays each working-storage item over its own byte range of wsMem. OPERATING_SYSTEM is built on
   * SYSTEM_INFORMATION instead, so it aliases that item's first 10 bytes at offset 120.
   */
  public REG_CREATE_KEY_EX() {
    SYSTEM_INFORMATION = Factory.getVarAlphanum(this.wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    this.NUM_PARA = Factory.getVarShortBinary(this.wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    this.STATUS_CODE = Factory.getVarCompN(this.wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 252, 1, false, zero, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
    this.SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(this.wsMem, 261, 1024, false, null, null, null, "SUBKEY-TO-BE-CREATED", false, false);
    this.CLASS_NAME = Factory.getVarAlphanum(this.wsMem, 1285, 1024, false, null, null, null, "CLASS-NAME", false, false);
    this.OPTIONS = Factory.getVarCompN(this.wsMem, 2309, 4, false, null, null, null, "OPTIONS", false, 9, 0, false, false, false);
    this.SAM_DESIRED = Factory.getVarCompN(this.wsMem, 2313, 4, false, null, null, null, "SAM-DESIRED", false, 9, 0, false, false, false);
    this.SUBKEY_HANDLE = Factory.getVarCompN(this.wsMem, 2317, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);
    this.DISPOSITION = Factory.getVarCompN(this.wsMem, 2325, 4, false, null, null, null, "DISPOSITION", false, 9, 0, false, false, false);
    ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY_EX");
    this.returnCodeMemory = Factory.getNotOptmzdMem(8);
    // RETURN-CODE and TRANSACTION-STATUS get separate small memory blocks rather than space in
    // wsMem.
    this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMemory, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    this.transactionStatusMemory = Factory.getNotOptmzdMem(2);
    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData fd = Factory.get();
    this.gArgs = args;
    fd.gArgs = args;
    return null;
  }

  public static void _preload() {
    Factory.preload();
  }

  /**
   * Runs the program as a standalone run unit. A NewRunUnitException replaces the program and its
   * arguments and restarts the loop without the version check. Any other failure is logged and
   * shown, and the exit status becomes 255.
   */
  public static void main(String[] args) {
    int status = 0;
    Object[] _argv = (Object[]) args;
    ScreenUtility.getGuiFactory();
    VelteraCall _program0 = (VelteraCall) new REG_CREATE_KEY_EX();
    Object[] _args0 = ((REG_CREATE_KEY_EX) _program0)._setCommandLineArgs(args);
    Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // the version is checked only for the first program of the run
    boolean checkVersion = true;
    while_0_in_main: while (true) {
      try {
        if (checkVersion) {
          Version.checkVersion((VelteraClass) _program0);
        }
        _preload();
        // activeCallsPush may return a different instance, so later calls use the returned one.
        _program0 = Factory.activeCallsPush(_program0, _argv);
        if (_log != null)
          _log.info("ENTER PROGRAM 'REG_CREATE_KEY_EX' {");
        status = ((CobolVar) _program0.call(_args0)).toint();
      } catch (NewRunUnitException rue) {
        // The current entry is popped before the loop pushes the replacement program.
        Factory.activeCallsPop();
        _program0 = rue.call;
        _args0 = _argv = rue.argv;
        checkVersion = false;
        continue while_0_in_main;
      } catch (StopRunException sre) {
        status = sre.getExitCode();
      } catch (Throwable t) {
        Logger _errLog = LoggerFactory.getCurrLog();
        if (_errLog != null) {
          StringWriter sWriter = new StringWriter();
          PrintWriter pWriter = new PrintWriter(sWriter);
          t.printStackTrace(pWriter);
          _errLog.info(sWriter.toString());
        }
        ErrorBox.show(t);
        status = 255;
      } finally {
        if (_log != null)
          _log.info("EXIT PROGRAM 'REG_CREATE_KEY_EX' }");
      }
      break while_0_in_main;
    }
    // The runtime is stopped before the JVM exits with the same status.
    Factory.stopRun(status);
    System.exit(status);
  }

  @Override
  public int velteraVersion() {
    return 1145;
  }

  @Override
  public int velteraRequired() {
    return 1142;
  }

  private void programFinalize() {
  }

  @Override
  public void finalize() {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }

  /**
   * Calls getMemory on every top-level working-storage item. OPERATING_SYSTEM is left out because
   * its bytes lie inside SYSTEM_INFORMATION.
   */
  public void syncMemory() {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
    SUBKEY_TO_BE_CREATED.getMemory();
    CLASS_NAME.getMemory();
    OPTIONS.getMemory();
    SAM_DESIRED.getMemory();
    SUBKEY_HANDLE.getMemory();
    DISPOSITION.getMemory();
  }

  @Override
  public Object call(Object[] _argv) {
    Version.checkVersion(this);
    // The switch falls through from the highest argument index down. Seven or more arguments enter
    // at default and bind all seven items; three enter at case 3 and bind only class name, subkey
    // and open key; null binds none.
    switch (_argv == null ? 0 : _argv.length) {
    default:
      // fall through all the cases
      LK_DISPOSITION = (CobolVar) _argv[6];
    case 6:
      // fall through all the cases
      LK_SUBKEY_HANDLE = (CobolVar) _argv[5];
    case 5:
      // fall through all the cases
      LK_SAM_DESIRED = (CobolVar) _argv[4];
    case 4:
      // fall through all the cases
      LK_OPTIONS = (CobolVar) _argv[3];
    case 3:
      // fall through all the cases
      LK_CLASS_NAME = (CobolVar) _argv[2];
    case 2:
      // fall through all the cases
      LK_SUBKEY_TO_BE_CREATED = (CobolVar) _argv[1];
    case 1:
      // fall through all the cases
      LK_OPEN_KEY_HANDLE = (CobolVar) _argv[0];
    case 0:
      break;
    }
    try {
      perform(1, 5);
    } catch (GobackException go) {
      if (go.getReturnValue() != null)
        return go.getReturnValue();
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  /**
   * Executes paragraphs _par through _parEnd in order by letting the cases fall through. A
   * GotoException restarts the switch at the paragraph it names, and ExitSectionException stops
   * the loop. From call, MAIN ends by throwing, so the cases after 1 are not reached.
   */
  public void perform(int _par, int _parEnd) {
    boolean running = true;
    while (running)
      try {
        switch (_par) {
        case 1:
          _par = MAIN();
          if (_parEnd == 1) {
            running = false;
            break;
          }
        case 2:
          _par = CONTROLLA_AMBIENTE();
          if (_parEnd == 2) {
            running = false;
            break;
          }
        case 3:
          _par = CHECK_NUMPARA();
          if (_parEnd == 3) {
            running = false;
            break;
          }
        case 4:
          _par = SET_DLL_CONVENTION();
          if (_parEnd == 4) {
            running = false;
            break;
          }
        case 5:
          _par = BACKUP_DLL_CONVENTION();
          if (_parEnd == 5) {
            running = false;
            break;
          }
        default:
          running = false;
        }
      } catch (GotoException ge) {
        _par = ge.parNum;
      } catch (ExitSectionException ese) {
        running = false;
      }
  }

  /**
   * Runs the checks first, so LK_ items that call never bound are not read when fewer than seven
   * arguments arrive. It sets dll_convention, calls the API and restores the setting. It always
   * leaves by GobackException with STATUS_CODE, or by WrapperException if a call cannot be made.
   */
  private final int MAIN() throws GotoException {
    CONTROLLA_AMBIENTE();
    // Numeric linkage values are copied through tolong into working-storage fields of fixed binary
    // width.
    this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());
    // trailing spaces become nulls so the API gets terminated strings
    this.SUBKEY_TO_BE_CREATED.set(this.LK_SUBKEY_TO_BE_CREATED);
    this.SUBKEY_TO_BE_CREATED.inspectByteTrailing(spaces, nullString, null, null, false);
    this.CLASS_NAME.set(this.LK_CLASS_NAME);
    this.CLASS_NAME.inspectByteTrailing(spaces, nullString, null, null, false);
    this.OPTIONS.set(this.LK_OPTIONS.tolong());
    this.SAM_DESIRED.set(this.LK_SAM_DESIRED.tolong());
    this.SUBKEY_HANDLE.set(this.LK_SUBKEY_HANDLE.tolong());
    this.DISPOSITION.set(this.LK_DISPOSITION.tolong());
    SET_DLL_CONVENTION();
    // Arguments follow RegCreateKeyExA's order: key handle, subkey name, a reserved zero, class,
    // options, access mask, null security attributes, then the new key handle and the disposition
    // as outputs.
    try {
      ((CobolVar) Factory.call("RegCreateKeyExA",
          null,
          new Object[] {
          this.OPEN_KEY_HANDLE.byVal(),
          this.SUBKEY_TO_BE_CREATED.byRef(),
          zero.byVal(),
          this.CLASS_NAME.byRef(),
          this.OPTIONS.byVal(),
          this.SAM_DESIRED.byVal(),
          null,
          this.SUBKEY_HANDLE.byRef(),
          this.DISPOSITION.byRef() })).moveTo(this.STATUS_CODE);
    } catch (CallOverflowException coe) {
      // the function is not loaded yet: load the library and retry
      this.EXCEPTION_OBJECT = coe;
      try {
        // The result of loading the library goes to RETURN_CODE. The program's result stays
        // STATUS_CODE, because the goback below carries it.
        this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
      // A second failure after the library is loaded is not retried; it escapes as
      // WrapperException.
      try {
        ((CobolVar) Factory.call("RegCreateKeyExA",
            null,
            new Object[] {
            this.OPEN_KEY_HANDLE.byVal(),
            this.SUBKEY_TO_BE_CREATED.byRef(),
            zero.byVal(),
            this.CLASS_NAME.byRef(),
            this.OPTIONS.byVal(),
            this.SAM_DESIRED.byVal(),
            null,
            this.SUBKEY_HANDLE.byRef(),
            this.DISPOSITION.byRef() })).moveTo(this.STATUS_CODE);
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    }
    // Only status 0, the API's success code, copies the new handle and disposition back to the
    // caller. On any other status the caller's items are left as they were.
    if (this.STATUS_CODE.tolong() == zero.theValue.lnUnscValue) {
      this.LK_SUBKEY_HANDLE.setValue(this.SUBKEY_HANDLE);
      this.LK_DISPOSITION.setValue(this.DISPOSITION);
    }
    // Restores dll_convention on the normal path before the goback hands STATUS_CODE to call.
    BACKUP_DLL_CONVENTION();
    throw new GobackException(this.STATUS_CODE);
  }

  /**
   * Reads the system information and compares its first 10 bytes with each known Windows name. If
   * none matches, the program returns -1 without touching the registry; otherwise it goes on to
   * the argument-count check.
   */
  private final int CONTROLLA_AMBIENTE() throws GotoException {
    Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
    if (this.OPERATING_SYSTEM.compareTo(windowsNt) != 0 && this.OPERATING_SYSTEM.compareTo(windows95) != 0 && this.OPERATING_SYSTEM.compareTo(windows98) != 0 && this.OPERATING_SYSTEM.compareTo(windowsMe) != 0 && this.OPERATING_SYSTEM.compareTo(windows2000) != 0 && this.OPERATING_SYSTEM.compareTo(windowsXp) != 0 && this.OPERATING_SYSTEM.compareTo(windowsVista) != 0 && this.OPERATING_SYSTEM.compareTo(windowsUpper) != 0 && this.OPERATING_SYSTEM.compareTo(windows7) != 0 && this.OPERATING_SYSTEM.compareTo(windowsServer) != 0 && this.OPERATING_SYSTEM.compareTo(windows8) != 0 && this.OPERATING_SYSTEM.compareTo(windows81) != 0 && this.OPERATING_SYSTEM.compareTo(windows10) != 0 && this.OPERATING_SYSTEM.compareTo(windows11) != 0) {
      this.RETURN_CODE.set(minusOne);
      throw GobackException.go;
    }
    CHECK_NUMPARA();
    return 0;
  }

  /**
   * C$NARG writes the argument count into NUM_PARA. With fewer than 7, for example 6, the program
   * returns -1 before any linkage item is read.
   */
  private final int CHECK_NUMPARA() throws GotoException {
    try {
      this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    if (this.NUM_PARA.tolong() < seven.theValue.lnUnscValue) {
      this.RETURN_CODE.set(minusOne);
      throw GobackException.go;
    }
    return 0;
  }

  /**
   * Saves the current dll_convention value before overwriting it. If reading it raises
   * AcceptException, UNSET_DLL_CONV becomes 1, so BACKUP_DLL_CONVENTION removes the variable
   * instead of restoring a value.
   */
  private final int SET_DLL_CONVENTION() throws GotoException {
    try {
      this.ORI_DLL_CONV.set(Factory.acceptFromEnv(dllConventionName.toString(), true));
    } catch (AcceptException e) {
      this.EXCEPTION_OBJECT = e;
      this.UNSET_DLL_CONV.set(1L);
    }
    Factory.setEnv(new String[] { dllConventionName.toString() }, new String[] { dllConventionValue.toString() });
    return 0;
  }

  /**
   * Undoes SET_DLL_CONVENTION. UNSET_DLL_CONV set to 1 means the variable did not exist, so
   * C$UNSET removes it; otherwise the saved one-byte ORI_DLL_CONV is written back.
   */
  private final int BACKUP_DLL_CONVENTION() throws GotoException {
    if (this.UNSET_DLL_CONV.tolong() == one.theValue.lnUnscValue) {
      try {
        this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { dllConventionName.byVal() }));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    } else {
      Factory.setEnv(new String[] { dllConventionName.toString() }, new String[] { this.ORI_DLL_CONV.toString() });
    }
    return 0;
  }
}
