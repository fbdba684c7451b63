/*
 * Sets a value under an already opened Windows registry key by calling RegSetValueExA with the
 * handle, type, data and size, plus the value name when five arguments are passed. call binds the
 * linkage arguments and runs perform from MAIN. MAIN first checks that the reported operating
 * system is a Windows one and that at least four arguments arrived. It then copies the arguments
 * into working storage and sets the dll_convention environment variable to 1 around the native
 * call, restoring or unsetting it afterwards. The registry status is handed back through a
 * GobackException, while a failed check ends the program with RETURN_CODE set to -1.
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

public class REG_SET_VALUE_EX implements IsInitial, VelteraCall, VelteraClass {

  
  String gArgs[];
  public static final String $comp_flags$[] = { "REG_SET_VALUE_EX", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
  private static byte[] $classUID$ = 
  { 115, 116, 115, 120, 115, 117, 115, 115, 115, 114, 118, 114, 118, 113,
  115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113,
  115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121,
  115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * Working storage of 2317 bytes, exactly where VALUE_NAME ends (offset 1293 plus 1024); each
   * working-storage field below is a view at a fixed offset into it.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(2317);
  private PicX SYSTEM_INFORMATION;
  private PicX OPERATING_SYSTEM;
  private NumericVar NUM_PARA;
  private NumericVar STATUS_CODE;
  private NumericVar ORI_DLL_CONV;
  private NumericVar UNSET_DLL_CONV;
  private NumericVar OPEN_KEY_HANDLE;
  private NumericVar DATA_TYPE;
  private PicX VALUE_DATA;
  private NumericVar DATA_SIZE;
  private PicX VALUE_NAME;
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_DATA_TYPE;
  public CobolVar LK_VALUE_DATA;
  public CobolVar LK_DATA_SIZE;
  public CobolVar LK_VALUE_NAME;
  final LiteralAll ALL_NULL_LITERAL = Factory.getAllLiteral(new byte[]{0});
  static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
  static final PicX WIN_VISTA = Factory.getStrLiteral("Windows Vi");
  static final PicX WIN_SERVER = Factory.getStrLiteral("Windows Se");
  static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
  static final PicX WIN7 = Factory.getStrLiteral("Windows 7");
  static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
  static final PicX WIN8 = Factory.getStrLiteral("Windows 8");
  static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
  static final PicX NULL_CHAR_LITERAL = Factory.getStrLiteral(new byte[]{0});
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX WIN_2000 = Factory.getStrLiteral("Windows 20");
  static final PicX WIN98 = Factory.getStrLiteral("Windows 98");
  static final PicX WIN10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX WIN95 = Factory.getStrLiteral("Windows 95");
  static final PicX ONE_STR = Factory.getStrLiteral("1");
  static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
  static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
  static final PicX WIN11 = Factory.getStrLiteral("Windows 11");
  static final PicX WIN8_DOT = Factory.getStrLiteral("Windows 8.");
  static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
  static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");
  
  public REG_SET_VALUE_EX() {
    SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    // OPERATING_SYSTEM overlays the first 10 of the 68 bytes of SYSTEM_INFORMATION, so
    // CONTROLLA_AMBIENTE compares only the leading 10 characters of the system information.
    OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    // Starts at zero; SET_DLL_CONVENTION sets it to 1 when the environment variable can't be read,
    // and BACKUP_DLL_CONVENTION uses it to choose between unsetting and restoring.
    UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
    DATA_TYPE = Factory.getVarCompN(wsMem, 261, 4, false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
    VALUE_DATA = Factory.getVarAlphanum(wsMem, 265, 1024, false, null, null, null, "VALUE-DATA", false, false);
    DATA_SIZE = Factory.getVarCompN(wsMem, 1289, 4, false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
    VALUE_NAME = Factory.getVarAlphanum(wsMem, 1293, 1024, false, null, null, null, "VALUE-NAME", false, false);
    ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
    // RETURN_CODE lives in its own 8-byte memory outside wsMem and is what call returns when the
    // goback carries no value.
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }

  /**
   * Stores the arguments on the instance and in the shared FactoryData; it returns null, so main's
   * first call passes no linkage arguments.
   */
  public Object[] _setCommandLineArgs(final String[] gArgs)
  {
    final FactoryData data = Factory.get();
    this.gArgs = gArgs;
    data.gArgs = gArgs;
    return null;
  }

  public static void main(final java.lang.String[] gArgs)
  {
    Object argv[] = gArgs;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new REG_SET_VALUE_EX();
    Object [] argv_ = ((REG_SET_VALUE_EX)call)._setCommandLineArgs(gArgs);
    Logger gt = LoggerFactory.get(2);
    int exitCode = 0;
    // Each pass runs one program: a NewRunUnitException swaps in the next program and its
    // arguments and loops again, while a goback, STOP RUN or any other throwable ends the loop
    // with an exit code.
    for (;;){
      try
      {
        call = Factory.activeCallsPush(call,argv);
        if (gt != null)
          gt.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");
        exitCode = ((CobolVar)call.call(argv_)).toint();
        // A Goback was reached.
        break;
      }
      catch (final NewRunUnitException newp)
      {
        // Remove this program from the call stack 
        // and call again with the new parms.
        Factory.activeCallsPop();
        // set next call info
        call = newp.call;
        argv_ = argv = newp.argv;
      }
      catch (final StopRunException stop)
      {
        exitCode = stop.getExitCode();
        break;
      }
      catch (final Throwable e)
      {
        // Any other failure is logged with its full stack trace when a current log exists, shown
        // in an error box and turned into exit code 255.
        final Logger ctt = LoggerFactory.getCurrLog();
        if(ctt != null)
        {
          final StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          ctt.info(sw.toString());
        }
        ErrorBox.show(e);
        exitCode = 255;
        break;            
      }
      finally
      {
        // Runs on every pass, so a run-unit switch logs an exit line before the next program's
        // enter line.
        if (gt != null)
          gt.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
      }
    } 
    Factory.stopRun(exitCode);
    System.exit(exitCode);    
  }
  
  public int velteraVersion()
  {
    return 1105;
  }
  
  public int velteraRequired(){
    return 1103;
  }
  
  public void finalize()
  {
  }

  /**
   * OPERATING_SYSTEM is left out because it lies inside SYSTEM_INFORMATION.
   */
  public void syncMemory() {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
    DATA_TYPE.getMemory();
    VALUE_DATA.getMemory();
    DATA_SIZE.getMemory();
    VALUE_NAME.getMemory();
  }

  public Object call(Object[] argvLoc) {
    Version.checkVersion(this);
    final int argc = argvLoc == null?0:argvLoc.length;
    // Cases fall through from the highest count down, so with n arguments the first n linkage
    // fields are bound; more than five binds only the first five, zero binds nothing, and unbound
    // fields keep what they held before, null on a fresh instance.
    switch(argc){
    case 0:
      break;
    default:
    case 5:
      LK_VALUE_NAME = (CobolVar)argvLoc[4];
    case 4:
      LK_DATA_SIZE = (CobolVar)argvLoc[3];
    case 3:
      LK_VALUE_DATA = (CobolVar)argvLoc[2];
    case 2:
      LK_DATA_TYPE = (CobolVar)argvLoc[1];
    case 1:
      LK_OPEN_KEY_HANDLE = (CobolVar)argvLoc[0];
      break;
    }
    
    // MAIN never returns normally but ends by throwing GobackException, so its carried value
    // (STATUS_CODE after a registry call) is returned; when it carries none, RETURN_CODE is
    // returned.
    try {
      perform(1,5);
    } catch (GobackException _g) {
      if (_g.getReturnValue() != null)
        return _g.getReturnValue();
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  private final static int MAIN = 1;
  private final static int CONTROLLA_AMBIENTE = 2;
  private final static int CHECK_NUMPARA = 3;
  private final static int SET_DLL_CONVENTION = 4;
  private final static int BACKUP_DLL_CONVENTION = 5;
  
  
  /**
   * Runs sections from firsPar through lastPar by falling through the switch; a GotoException
   * restarts the switch at its parNum, an ExitSectionException stops the loop, and reaching the
   * default case also ends it.
   */
  public void perform(int firsPar, int lastPar)
  {
    int sect = firsPar;
    boolean doP = true;
    while (doP) {
      try {
	      switch (sect) {
	          case MAIN :
	            sect = MAIN();
	            if (lastPar == MAIN) return;
	          case CONTROLLA_AMBIENTE :
	            sect = CONTROLLA_AMBIENTE();
	            if (lastPar == CONTROLLA_AMBIENTE) return;
	          case CHECK_NUMPARA :
	            sect = CHECK_NUMPARA();
	            if (lastPar == CHECK_NUMPARA) return;
	          case SET_DLL_CONVENTION :
	            sect = SET_DLL_CONVENTION();
	            if (lastPar == SET_DLL_CONVENTION) return;
	          case BACKUP_DLL_CONVENTION :
	            sect = BACKUP_DLL_CONVENTION();
	            if (lastPar == BACKUP_DLL_CONVENTION) return;
	          default :
	            doP = false;
	      }
      }catch (final GotoException goto_) {
        sect = goto_.parNum;
      } catch (ExitSectionException _e) {
        doP = false;
      } 
    }
  }

  /**
   * CONTROLLA_AMBIENTE runs first because it can end the program before any linkage field is read;
   * with fewer than four arguments, some of those fields are not bound.
   */
  private final int MAIN() throws GotoException {
    //      * Se NUM-PARA non = 4 (senza VALUE-NAME) allora sostituire il parametro NUM-PARA a 5 (con VALUE-NAME)
    CONTROLLA_AMBIENTE();
    // The handle field holds up to 18 digits in 8 bytes and is passed to the API by value.
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    DATA_TYPE.set(LK_DATA_TYPE.tolong());
    VALUE_DATA.set(LK_VALUE_DATA);
    // Trailing spaces in the 1024-byte copy become zero bytes, so space-padded text reaches the
    // API ending in NULs; VALUE_NAME gets the same treatment below.
    VALUE_DATA.inspectByteTrailing(SPACE_FIGURATIVE, NULL_CHAR_LITERAL, null, null, false);
    DATA_SIZE.set(LK_DATA_SIZE.tolong());
    // VALUE_NAME is filled only when exactly five arguments were counted.
    if (NUM_PARA.tolong()==FIVE.theValue.lnUnscValue) {
      {
        VALUE_NAME.set(LK_VALUE_NAME);
        VALUE_NAME.inspectByteTrailing(SPACE_FIGURATIVE, NULL_CHAR_LITERAL, null, null, false);
      }
    }
    // The convention variable is set just before the native call and restored by
    // BACKUP_DLL_CONVENTION after either branch.
    SET_DLL_CONVENTION();
    // With exactly four arguments the name pointer is null, which for RegSetValueExA targets the
    // key's default unnamed value; the reserved third argument is null in both branches.
    if (NUM_PARA.tolong()==FOUR.theValue.lnUnscValue) {
      try {
        ((CobolVar)Factory.call("RegSetValueExA", null, new Object[]{OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal()})).moveTo(STATUS_CODE);
      } catch (CallOverflowException failed) {
        // On a call overflow the exception is kept, ADVAPI32.DLL is called by name and the
        // registry call is repeated once; a second overflow is wrapped and rethrown.
        EXCEPTION_OBJECT = failed;
        try {
          RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
        } catch (CallOverflowException _e) {
          throw new WrapperException(_e);
        }
        try {
          ((CobolVar)Factory.call("RegSetValueExA", null, new Object[]{OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal()})).moveTo(STATUS_CODE);
        } catch (CallOverflowException _e) {
          throw new WrapperException(_e);
        }
      }
    } else {
      try {
        ((CobolVar)Factory.call("RegSetValueExA", null, new Object[]{OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal()})).moveTo(STATUS_CODE);
      } catch (CallOverflowException failed) {
        // Same retry as above, with the value name passed by reference.
        EXCEPTION_OBJECT = failed;
        try {
          RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
        } catch (CallOverflowException _e) {
          throw new WrapperException(_e);
        }
        try {
          ((CobolVar)Factory.call("RegSetValueExA", null, new Object[]{OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal()})).moveTo(STATUS_CODE);
        } catch (CallOverflowException _e) {
          throw new WrapperException(_e);
        }
      }
    }
    BACKUP_DLL_CONVENTION();
    // The RegSetValueExA status, zero on success under the Win32 convention, becomes call's return
    // value.
    throw new GobackException(STATUS_CODE);
  }

  private final int CONTROLLA_AMBIENTE() throws GotoException {
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Continues only if the first 10 characters match one of the listed Windows names, for example
    // "Windows 10" or "Windows Se"; anything else sets RETURN_CODE to -1 and ends the program.
    if (OPERATING_SYSTEM.compareTo(WIN_NT) != 0 && OPERATING_SYSTEM.compareTo(WIN95) != 0 && OPERATING_SYSTEM.compareTo(WIN98) != 0 && OPERATING_SYSTEM.compareTo(WIN_ME) != 0 && OPERATING_SYSTEM.compareTo(WIN_2000) != 0 && OPERATING_SYSTEM.compareTo(WIN_XP) != 0 && OPERATING_SYSTEM.compareTo(WIN_VISTA) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WIN7) != 0 && OPERATING_SYSTEM.compareTo(WIN_SERVER) != 0 && OPERATING_SYSTEM.compareTo(WIN8) != 0 && OPERATING_SYSTEM.compareTo(WIN8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WIN10) != 0 && OPERATING_SYSTEM.compareTo(WIN11) != 0) {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    } else {
      // The argument count check is nested here, so it runs only on a Windows match.
      CHECK_NUMPARA();
    }
    return 0;
  }

  private final int CHECK_NUMPARA() throws GotoException {
    try {
      // C$NARG stores the number of arguments passed to this program in NUM_PARA; its own result
      // overwrites RETURN_CODE.
      RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
    } catch (CallOverflowException _e) {
      throw new WrapperException(_e);
    }
    // Three or fewer arguments means no data size was passed, so the program ends with -1; four or
    // more continue.
    if (NUM_PARA.tolong()<FOUR.theValue.lnUnscValue) {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }

  private final int SET_DLL_CONVENTION() throws GotoException {
    //      * questa istruzione di seguito verra' usata nel caso ci fosse la presenza dell'ENV di settaggio della convention
    try {
      // The current dll_convention value is saved in the one-digit ORI_DLL_CONV; if it can't be
      // read, the exception is kept and UNSET_DLL_CONV becomes 1, so the variable is removed
      // afterwards rather than restored.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
    } catch (AcceptException _accept) {
      EXCEPTION_OBJECT = _accept;
      UNSET_DLL_CONV.set(1L);
    }
    // Forces dll_convention to 1 for the RegSetValueExA call in MAIN.
    Factory.setEnv(new String[]{ DLL_CONVENTION_NAME.toString()},new String[]{ ONE_STR.toString()});
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION() throws GotoException {
    // A flag of 1 means the variable could not be read beforehand, so C$UNSET removes it;
    // otherwise the saved digit is written back.
    if (UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_NAME.byVal()}));
      } catch (CallOverflowException _e) {
        throw new WrapperException(_e);
      }
    } else {
      Factory.setEnv(new String[]{ DLL_CONVENTION_NAME.toString()},new String[]{ ORI_DLL_CONV.toString()});
    }
    return 0;
  }

};
