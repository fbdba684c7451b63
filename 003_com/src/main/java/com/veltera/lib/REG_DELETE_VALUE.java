/*
 * Deletes a named value under an already open Windows registry key through the native
 * RegDeleteValueA call and hands the call's status back to the caller. call binds the two
 * arguments, a key handle and a value name, then runs the paragraphs through perform. MAIN checks
 * the operating-system name and the argument count, then copies the arguments into fixed-size
 * working fields. It forces the dll_convention environment setting to "1" around the native call
 * and restores it afterwards. Normal runs leave through a GobackException carrying STATUS_CODE,
 * while the early exits set RETURN_CODE to -1 first.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_DELETE_VALUE implements IsInitial, VelteraCall, VelteraClass {
	/* compile flags:
		-oe -sysc -b -sp=c:\jenkins2\workspace\isCOBOLIDE_2025R1\dev\iscobol\branches\b1145_2025_R1\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\jenkins2\workspace\isCOBOLIDE_2025R1\dev\iscobol\branches\b1145_2025_R1\iscobol-coblib-util/src/cobol/CobLib -jc -cghv -g -jj 
	*/
  public static final String $comp_flags$[] = {"REG_DELETE_VALUE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
	String[] gArgs;
  /**
   * Stores the command-line arguments both on this instance and on the shared Factory, and always
   * returns null, so main passes a null argument array to the first call.
   */
  public Object [] _setCommandLineArgs(String[] args) { 

    Factory factory = Factory.get();
    this.gArgs = args;
    factory.gArgs = args;

    return null;
  }

  private static byte $classUID$[] = {
      115,116,115,119,118,118,118,113,115,117,115,115,118,113,115,120,
      114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
      115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
      115,112,115,113};
	/**
	 * Standalone entry point: it pushes this program as the active call, runs it and exits the JVM
	 * with its integer result. When a NewRunUnitException arrives, the loop swaps in the new
	 * program and arguments and runs again instead of exiting.
	 */
	public static void main(String[] commandLine) { 
		Object[] argsObj = commandLine;
		boolean isFirst = true;
		ScreenUtility.getGuiFactory(); 
		VelteraCall newRunUnit = new REG_DELETE_VALUE();
		Object[] currentArgv = ((REG_DELETE_VALUE) newRunUnit)._setCommandLineArgs(commandLine);
    Logger txtLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			// a NewRunUnitException restarts the loop with the new program and arguments
			runUnit: {
				int exitCode;
				try {
					// The runtime version check is done only on the first pass, so a program
					// started through NewRunUnitException is not checked here.
					if (isFirst) {
						Version.checkVersion((VelteraClass) newRunUnit);
					}
					_preload();
					newRunUnit = Factory.activeCallsPush(newRunUnit, argsObj);
					if (txtLogger != null) { 
						txtLogger.info("ENTER PROGRAM 'REG_DELETE_VALUE' {"); 
					}
					exitCode = ((CobolVar) newRunUnit.call(currentArgv)).toint();
				} catch (NewRunUnitException nrue) {
					// The interrupted program is popped before the new one is pushed, which keeps
					// the active-call stack balanced across restarts.
					Factory.activeCallsPop();
					newRunUnit = nrue.call;
					currentArgv = argsObj = nrue.argv;
					break runUnit;
				} catch (StopRunException sre) {
					exitCode = sre.getExitCode();
				} catch (Throwable ex) {
					Logger currLog = LoggerFactory.getCurrLog();
					if (currLog != null) {
						StringWriter writer = new StringWriter();
						ex.printStackTrace(new PrintWriter(writer));
						currLog.info(writer.toString());
					}
					ErrorBox.show(ex);
					// Any other failure is logged with its stack trace when a current log exists,
					// shown to the user, and mapped to exit code 255.
					exitCode = 255;
				} finally { 
					if (txtLogger != null) { 
						txtLogger.info("EXIT PROGRAM 'REG_DELETE_VALUE' }");
					}
				}
				// Only reached when no restart occurred, because breaking out of runUnit skips
				// straight to the next loop iteration.
				Factory.stopRun(exitCode);
				System.exit(exitCode);
			}
			isFirst = false;
		}
	}
	  
  @Override
  public int velteraVersion() {
    return 1145;
  }
  @Override
  public int velteraRequired() {
    return 1142;
  }

	/**
	 * Guards finalize so that programFinalize runs at most once per instance, since the flag is
	 * cleared and never set again.
	 */
	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

  private byte[] returnCodeMem;
  private NumericVar RETURN_CODE;
  private byte[] transactionStatusMem;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] systemInformationMem;
  private PicX SYSTEM_INFORMATION;
  private PicX OPERATING_SYSTEM;
  private byte[] numParaMem;
  private NumericVar NUM_PARA;
  private byte[] statusCodeMem;
  private NumericVar STATUS_CODE;
  private byte[] oriDllConvMem;
  private NumericVar ORI_DLL_CONV;
  private byte[] unsetDllConvMem;
  private NumericVar UNSET_DLL_CONV;
  private byte[] openKeyHandleMem;
  private NumericVar OPEN_KEY_HANDLE;
  private byte[] valueNameMem;
  private PicX VALUE_NAME;
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_VALUE_NAME;
  final LiteralAll allNullsLiteral = Factory.getAllLiteral(new byte[]{0});
  static final PicX windowsUpper = Factory.getStrLiteral("WINDOWS");
  static final NumericVar minusOne = Factory.getNumLiteral(-1L, 1, 0, false);
  static final PicX windowsVistaPrefix = Factory.getStrLiteral("Windows Vi");
  static final PicX windowsServerPrefix = Factory.getStrLiteral("Windows Se");
  static final PicX dllConventionName = Factory.getStrLiteral("dll_convention");
  static final PicX windows7 = Factory.getStrLiteral("Windows 7");
  static final PicX windowsNt = Factory.getStrLiteral("Windows NT");
  static final PicX windows8 = Factory.getStrLiteral("Windows 8");
  static final PicX space = Factory.getFigurativeSpace();
  static final PicX nullChar = Factory.getStrLiteral(new byte[]{0});
  static final NumericVar zero = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX windows20 = Factory.getStrLiteral("Windows 20");
  static final PicX windows98 = Factory.getStrLiteral("Windows 98");
  static final PicX windows10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar one = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX windows95 = Factory.getStrLiteral("Windows 95");
  static final NumericVar two = Factory.getNumLiteral(2L, 1, 0, false);
  static final PicX oneString = Factory.getStrLiteral("1");
  static final PicX windows11 = Factory.getStrLiteral("Windows 11");
  static final PicX windows8Dot = Factory.getStrLiteral("Windows 8.");
  static final PicX windowsMe = Factory.getStrLiteral("Windows Me");
  static final PicX windowsXp = Factory.getStrLiteral("Windows XP");

  public REG_DELETE_VALUE() {
    this.systemInformationMem = Factory.getMem(68);
    this.SYSTEM_INFORMATION = Factory.getVarAlphanum(this.systemInformationMem, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    // OPERATING_SYSTEM overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION buffer, so it
    // holds only the leading 10 characters of the OS name. That is why the checks in
    // CONTROLLA_AMBIENTE compare against ten-character prefixes such as "Windows Vi".
    this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    this.numParaMem = Factory.getMem(2);
    this.NUM_PARA = Factory.getVarShortBinary(this.numParaMem, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    this.statusCodeMem = Factory.getMem(4);
    this.STATUS_CODE = Factory.getVarCompN(this.statusCodeMem, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    this.oriDllConvMem = Factory.getMem(1);
    this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.oriDllConvMem, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    this.unsetDllConvMem = Factory.getMem(1);
    this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.unsetDllConvMem, 0, 1, false, zero, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    this.openKeyHandleMem = Factory.getMem(8);
    // An 8-byte native unsigned field holding up to 18 digits, wide enough for a registry handle
    // that is passed by value.
    this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.openKeyHandleMem, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
    this.valueNameMem = Factory.getMem(1024);
    // Fixed at 1024 bytes, so a longer value name is cut off when LK_VALUE_NAME is moved in.
    this.VALUE_NAME = Factory.getVarAlphanum(this.valueNameMem, 0, 1024, false, null, null, null, "VALUE-NAME", false, false);

    ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_VALUE");
    this.returnCodeMem = Factory.getMem(8);
    this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMem, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    this.transactionStatusMem = Factory.getMem(2);
    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

  public static void _preload() {

    Factory.preload();
  }

  @Override
  public Object call(Object _args[]) {

    Version.checkVersion(this);
    // A null argument array counts as zero arguments and leaves both linkage fields unbound.
    int _actCnt = _args == null ? 0 : _args.length;
    switch (_actCnt) {
    case 0:
      break;

    // Falls through into case 1 on purpose, so two or more arguments bind the name and then the
    // handle. With only one argument, LK_VALUE_NAME keeps whatever it held before, which is null
    // on a fresh instance.
    default:
      this.LK_VALUE_NAME = (CobolVar)_args[1];
    case 1:
      this.LK_OPEN_KEY_HANDLE = (CobolVar)_args[0];
      break;
    }
    try {

      perform(1, 5);
    }
    catch (GobackException goex) {
      // MAIN always throws GobackException with STATUS_CODE, so that status becomes the result. An
      // exit that carries no value returns RETURN_CODE instead.
      if (goex.getReturnValue() != null)
        return goex.getReturnValue();
    }
    finally {
      finalize();
    }
    return RETURN_CODE;
  }

  @Override
  public void perform(int paraNum, int exitParaNum) {

    boolean stop = false;
    while (!stop) {
      try {
        switch (paraNum) {
          case 1:
            paraNum = MAIN();
            if (exitParaNum == 1) {
              stop = true;
              continue;
            }
          case 2:
            paraNum = CONTROLLA_AMBIENTE();
            if (exitParaNum == 2) {
              stop = true;
              continue;
            }
          case 3:
            paraNum = CHECK_NUMPARA();
            if (exitParaNum == 3) {
              stop = true;
              continue;
            }
          case 4:
            paraNum = SET_DLL_CONVENTION();
            if (exitParaNum == 4) {
              stop = true;
              continue;
            }
          case 5:
            paraNum = BACKUP_DLL_CONVENTION();
            if (exitParaNum == 5) {
              stop = true;
              continue;
            }
          // A paragraph number outside 1 to 5 stops the loop without running anything.
          default:
            stop = true;
        }
      } 
      catch (GotoException ge)
      {
        paraNum = ge.parNum;
      }
      catch (ExitSectionException es)
      {
        stop = true;
      }
    }
  }

  /**
   * This order matters: the environment and argument checks must pass before the linkage fields
   * are read, because with fewer than two arguments LK_VALUE_NAME may be unbound.
   */
  private final int MAIN() throws GotoException {

    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    VALUE_NAME.set(LK_VALUE_NAME);
    // Turns trailing spaces into NUL bytes so that the native ANSI call sees a terminated string.
    // For example, "Count" in the 1024-byte field becomes "Count" followed by 1019 NULs.
    VALUE_NAME.inspectByteTrailing(space, nullChar, null, null, false);
    SET_DLL_CONVENTION();
    try {
      ((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] {
        OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef()})).moveTo(STATUS_CODE);
    }
    catch (com.veltera.rts.CallOverflowException coex) {
      // If the entry point cannot be called at first, ADVAPI32.DLL is called by name and the
      // delete is retried once. A second overflow is wrapped and propagates out of call.
      EXCEPTION_OBJECT = coex;
      try {
        RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
      }
      catch (com.veltera.rts.CallOverflowException coex2) {
        throw new WrapperException(coex2);
      }
      try {
        ((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] {
          OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef()})).moveTo(STATUS_CODE);
      }
      catch (com.veltera.rts.CallOverflowException coex3) {
        throw new WrapperException(coex3);
      }
    }
    // Runs only after a successful native call. If a wrapped exception escapes, the forced
    // dll_convention value stays in place.
    BACKUP_DLL_CONVENTION();
    throw new GobackException(STATUS_CODE);
  }

  private final int CONTROLLA_AMBIENTE() throws GotoException {

    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Proceeds only when the OS prefix equals one of the listed Windows names. Any other value,
    // including a blank one, sets RETURN_CODE to -1 and leaves the program.
    if (OPERATING_SYSTEM.compareTo(windowsNt) != 0 && OPERATING_SYSTEM.compareTo(windows95) != 0 && OPERATING_SYSTEM.compareTo(windows98) != 0 && OPERATING_SYSTEM.compareTo(windowsMe) != 0 && OPERATING_SYSTEM.compareTo(windows20) != 0 && OPERATING_SYSTEM.compareTo(windowsXp) != 0 && OPERATING_SYSTEM.compareTo(windowsVistaPrefix) != 0 && OPERATING_SYSTEM.compareTo(windowsUpper) != 0 && OPERATING_SYSTEM.compareTo(windows7) != 0 && OPERATING_SYSTEM.compareTo(windowsServerPrefix) != 0 && OPERATING_SYSTEM.compareTo(windows8) != 0 && OPERATING_SYSTEM.compareTo(windows8Dot) != 0 && OPERATING_SYSTEM.compareTo(windows10) != 0 && OPERATING_SYSTEM.compareTo(windows11) != 0) {
      RETURN_CODE.set(minusOne);
      throw GobackException.go;
    }
    // The argument-count check is chained from here, so both MAIN and the fall-through in perform
    // reach it through this paragraph.
    CHECK_NUMPARA();
    return 0;
  }

  private final int CHECK_NUMPARA() throws GotoException {

    try {
      // C$NARG stores the number of arguments actually passed into NUM_PARA. Fewer than two, for
      // example only a handle, gives -1 without touching the registry.
      RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {
        NUM_PARA.byRef()}));
    }
    catch (com.veltera.rts.CallOverflowException coex) {
      throw new WrapperException(coex);
    }
    if (NUM_PARA.tolong() < two.theValue.lnUnscValue) {
      RETURN_CODE.set(minusOne);
      throw GobackException.go;
    }
    return 0;
  }

  private final int SET_DLL_CONVENTION() throws GotoException {

    try {
      // Saves the current dll_convention value in a one-digit field so that it can be restored
      // after the native call. Longer values do not fit and are not kept intact.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(dllConventionName.toString(), true));
    }
    catch (AcceptException aex) {
      EXCEPTION_OBJECT = aex;
      // The variable was not set before the call, so it is flagged for removal rather than
      // restoration afterwards.
      UNSET_DLL_CONV.set(1L);
    }
    // Forces dll_convention to "1" for the duration of the native call.
    Factory.setEnv(new String[] {dllConventionName.toString()}, new String[] {oneString.toString()});
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION() throws GotoException {

    // A flag of 1 means the variable did not exist, so C$UNSET removes it. Otherwise the saved
    // one-digit value is written back.
    if (UNSET_DLL_CONV.tolong() == one.theValue.lnUnscValue) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
          dllConventionName.byVal()}));
      }
      catch (com.veltera.rts.CallOverflowException coex) {
        throw new WrapperException(coex);
      }
    }
    else {
      Factory.setEnv(new String[] {dllConventionName.toString()}, new String[] {ORI_DLL_CONV.toString()});
    }
    return 0;
  }
}
