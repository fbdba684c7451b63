/*
 * Queries a value under an open Windows registry key on behalf of a caller that passes five
 * fields: key handle, value name, value type, data buffer and data size. call binds those fields
 * and runs MAIN through perform. MAIN first checks that the host reports a Windows system and that
 * at least five arguments were passed, then copies the handle, size and name into local fields. An
 * empty name, or one starting with a NUL byte, is handed to the REG_QUERY_VALUE routine. Otherwise
 * MAIN sets the dll_convention environment variable to "1", calls RegQueryValueExA, copies the
 * results back to the caller and restores the variable.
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
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Each instance owns its working-storage buffers, which the instance initializers below allocate;
 * the static literals are shared by all instances.
 */
public class REG_QUERY_VALUE_EX implements IsInitial,VelteraCall,VelteraClass
{
  String[] gArgs;
  public static final String[] $comp_flags$ = {"REG_QUERY_VALUE_EX","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
  private static byte[] $classUID$ = {
    118,116,115,118,118,114,118,114,115,120,118,118,115,116,115,115,
    114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
    115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
    115,112,115,113,};
  /**
   * Guards finalize so programFinalize runs at most once per instance; nothing sets it back to
   * true.
   */
  private boolean atProgramEnd=true;
  /**
   * Each *_MEM array is the storage that the typed field of the same stem, created in the
   * initializers below, is built over.
   */
  private byte[] RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] SYSTEM_INFORMATION_MEM;
  private PicX SYSTEM_INFORMATION;
  /**
   * Covers only the first 10 bytes of SYSTEM_INFORMATION, which is why the Windows literals it is
   * compared with are at most ten characters, such as "Windows Vi".
   */
  private PicX OPERATING_SYSTEM;
  private byte[] NUM_PARA_MEM;
  private NumericVar NUM_PARA;
  private byte[] STATUS_CODE_MEM;
  private NumericVar STATUS_CODE;
  private byte[] ORI_DLL_CONV_MEM;
  private NumericVar ORI_DLL_CONV;
  private byte[] UNSET_DLL_CONV_MEM;
  /**
   * Set to 1 when dll_convention could not be read, so BACKUP_DLL_CONVENTION unsets the variable
   * instead of restoring a saved value.
   */
  private NumericVar UNSET_DLL_CONV;
  private byte[] OPEN_KEY_HANDLE_MEM;
  private NumericVar OPEN_KEY_HANDLE;
  private byte[] VALUE_NAME_MEM;
  private PicX VALUE_NAME;
  private byte[] VALUE_TYPE_MEM;
  private NumericVar VALUE_TYPE;
  private byte[] VALUE_DATA_MEM;
  private PicX VALUE_DATA;
  private byte[] DATA_SIZE_MEM;
  private NumericVar DATA_SIZE;
  private byte[] VALUE_DATA_NUM_MEM;
  private NumericVar VALUE_DATA_NUM;
  private PicX MY_PICX;
  final LiteralAll NULL_BYTES_ALL;
  final NumericLiteralAll FIG_ZERO;
  static final PicX WINDOWS_LIT;
  static final PicX NULL_BYTE_LIT;
  static final NumericVar MINUS_ONE;
  static final PicX WIN_VISTA;
  static final PicX WIN_SERVER;
  static final PicX DLL_CONVENTION_NAME;
  static final PicX WIN_7;
  static final PicX WIN_NT;
  static final PicX WIN_8;
  static final PicX FIG_SPACE;
  static final PicX NULL_BYTE_LIT_2;
  static final NumericVar ZERO;
  static final PicX WIN_20;
  /** @Comment 1 */
  static final NumericVar ONE;
  static final PicX WIN_98;
  static final PicX WIN_10;
  static final PicX WIN_95;
  /** @Comment "1" */
  static final PicX ONE_TEXT;
  static final NumericVar FIVE;
  static final PicX WIN_11;
  static final NumericVar SEVEN;
  static final PicX WIN_8_DOT;
  static final PicX WIN_ME;
  static final PicX WIN_XP;
  {
    NULL_BYTES_ALL=Factory.getAllLiteral(new byte[] {(byte)0,});
    FIG_ZERO=Factory.getFigurativeZero(false);
  }
  {
    // Every field except OPERATING_SYSTEM gets its own memory array, so each starts at offset 0
    // and cSizeTmp is reset instead of accumulated.
    int cSizeTmp=0;
    SYSTEM_INFORMATION_MEM=Factory.getMem(68);
    SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,cSizeTmp+=0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
    OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
    NUM_PARA_MEM=Factory.getMem(2);
    NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,cSizeTmp=0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
    STATUS_CODE_MEM=Factory.getMem(4);
    STATUS_CODE=Factory.getVarCompN(STATUS_CODE_MEM,cSizeTmp=0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
    ORI_DLL_CONV_MEM=Factory.getMem(1);
    ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,cSizeTmp=0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
    UNSET_DLL_CONV_MEM=Factory.getMem(1);
    // ZERO is a static literal, so it is already built when this instance initializer runs, and
    // the flag starts at 0.
    UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,cSizeTmp=0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
    OPEN_KEY_HANDLE_MEM=Factory.getMem(8);
    OPEN_KEY_HANDLE=Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,cSizeTmp=0,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
    VALUE_NAME_MEM=Factory.getMem(1024);
    VALUE_NAME=Factory.getVarAlphanum(VALUE_NAME_MEM,cSizeTmp=0,1024,false,null,null,null,"VALUE-NAME",false,false);
    VALUE_TYPE_MEM=Factory.getMem(4);
    VALUE_TYPE=Factory.getVarCompN(VALUE_TYPE_MEM,cSizeTmp=0,4,false,null,null,null,"VALUE-TYPE",false,9,0,false,false,false);
    VALUE_DATA_MEM=Factory.getMem(1024);
    VALUE_DATA=Factory.getVarAlphanum(VALUE_DATA_MEM,cSizeTmp=0,1024,false,null,null,null,"VALUE-DATA",false,false);
    DATA_SIZE_MEM=Factory.getMem(4);
    DATA_SIZE=Factory.getVarCompN(DATA_SIZE_MEM,cSizeTmp=0,4,false,null,null,null,"DATA-SIZE",false,9,0,false,false,false);
    VALUE_DATA_NUM_MEM=Factory.getMem(4);
    VALUE_DATA_NUM=Factory.getVarCompN(VALUE_DATA_NUM_MEM,cSizeTmp=0,4,false,null,null,null,"VALUE-DATA-NUM",false,9,0,false,false,false);
  }
  {
    ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE_EX");
  }
  {
    int cSizeTmp=0;
    RETURN_CODE_MEM=Factory.getMem(8);
    // RETURN_CODE starts at zero and is what call returns when the goback carries no value of its
    // own.
    RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,cSizeTmp,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM=Factory.getMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,cSizeTmp,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_VALUE_NAME;
  public CobolVar LK_VALUE_TYPE;
  public CobolVar LK_VALUE_DATA;
  public CobolVar LK_DATA_SIZE;
  /**
   * Stores the arguments on the instance and in the shared Factory; the null return means main
   * first calls the program with no linkage arguments.
   */
  public Object[] _setCommandLineArgs(String[] a)
  {
    Factory f=Factory.get();
    gArgs=a;
    f.gArgs=gArgs;
    return null;
  }

  public static void _preload()
  {
    Factory.preload();
  }

  /**
   * Runs the program as a run unit. A NewRunUnitException swaps in a new program and arguments and
   * loops again. Any other outcome ends the process: StopRunException supplies the exit code, and
   * any other Throwable is logged, shown and ends with 255.
   */
  public static void main(String[] omain_args0)
  {
    Object[] omain_args = omain_args0;
    boolean res=true;
    VelteraCall prog=null;
    Object[] args=null;
    Logger log=null;
    int res2=0;
    ScreenUtility.getGuiFactory();
    prog=new REG_QUERY_VALUE_EX();
    args=((REG_QUERY_VALUE_EX)prog)._setCommandLineArgs(omain_args0);
    log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    for (;;)
    {
      try
      {
        if (res)
        {
          // The version check runs only on the first pass; res is cleared when a new run unit
          // replaces the program.
          Version.checkVersion((VelteraClass)prog);
        }
        REG_QUERY_VALUE_EX._preload();
        // activeCallsPush returns the object to invoke, so prog is reassigned rather than reused.
        prog=Factory.activeCallsPush(prog,omain_args);
        if (log!=null)
        {
          log.info("ENTER PROGRAM 'REG_QUERY_VALUE_EX' {");
        }
        res2=((CobolVar)prog.call(args)).toint();
      }
      catch (NewRunUnitException Eru)
      {
        // Pops the entry pushed for the finished program before the replacement is pushed on the
        // next pass.
        Factory.activeCallsPop();
        prog=Eru.call;
        omain_args=Eru.argv;
        args=omain_args;
        res=false;
        continue;
      }
      catch (StopRunException e)
      {
        res2=e.getExitCode();
      }
      catch (Throwable t)
      {
        Logger _log = LoggerFactory.getCurrLog();
        if(_log!=null)
        {
          StringWriter sw = new StringWriter();
          t.printStackTrace(new PrintWriter(sw));
          _log.info(sw.toString());
        }
        ErrorBox.show(t);
        res2=255;
      }
      finally
      {
        if (log!=null)
        {
          log.info("EXIT PROGRAM 'REG_QUERY_VALUE_EX' }");
        }
      }
      Factory.stopRun(res2);
      System.exit(res2);
    }
  }

  public int velteraVersion()
  {
    return 1145;
  }

  public int velteraRequired()
  {
    return 1142;
  }

  private void programFinalize()
  {
  }

  public void finalize()
  {
    if (atProgramEnd)
    {
      programFinalize();
      atProgramEnd=false;
    }
  }

  /**
   * The switch falls through, so n arguments bind args[n-1] down to args[0]. Five or more bind all
   * five linkage fields and ignore the extras. With three arguments only type, name and handle are
   * bound, and data and size keep their earlier values, which are null on the first call.
   */
  public Object call(Object[] args)
  {
    Version.checkVersion(this);
    switch ((args==null) ? (0):(args.length))
    {
    default:
      LK_DATA_SIZE=(CobolVar)args[4];
    case 4:
      LK_VALUE_DATA=(CobolVar)args[3];
    case 3:
      LK_VALUE_TYPE=(CobolVar)args[2];
    case 2:
      LK_VALUE_NAME=(CobolVar)args[1];
    case 1:
      LK_OPEN_KEY_HANDLE=(CobolVar)args[0];
    case 0:
    }
    try
    {
      // MAIN always ends by throwing GobackException or a WrapperException, so sections 2 to 5 are
      // not reached by falling through from here.
      perform(1,5);
    }
    catch (GobackException goback)
    {
      // MAIN passes STATUS_CODE in the goback, and that becomes the result; a goback without a
      // value falls through to return RETURN_CODE.
      if (goback.getReturnValue()!=null)
      {
        return goback.getReturnValue();
      }
    }
    finally
    {
      // Runs on every exit path, including a goback or a wrapped call failure.
      finalize();
    }
    return RETURN_CODE;
  }

  /**
   * Runs sections startSec through lastSec by switch fall-through. A GotoException restarts the
   * loop at its paragraph number, and an ExitSectionException stops it. For example, perform(3,3)
   * runs CHECK_NUMPARA and then leaves the loop.
   */
  public void perform(int startSec,int lastSec)
  {
    boolean sec=true;
    while (sec)
    {
      try
      {
        switch (startSec)
        {
        case 1:
          startSec=MAIN();
          if (lastSec==1)
          {
            sec=false;
            continue;
          }
        case 2:
          startSec=CONTROLLA_AMBIENTE();
          if (lastSec==2)
          {
            sec=false;
            continue;
          }
        case 3:
          startSec=CHECK_NUMPARA();
          if (lastSec==3)
          {
            sec=false;
            continue;
          }
        case 4:
          startSec=SET_DLL_CONVENTION();
          if (lastSec==4)
          {
            sec=false;
            continue;
          }
        case 5:
          startSec=BACKUP_DLL_CONVENTION();
          if (lastSec==5)
            sec=false;
        default:
          sec=false;
        }
      }
      catch (GotoException g)
      {
        startSec=g.parNum;
      }
      catch (ExitSectionException ex)
      {
        sec=false;
      }
    }
  }

  private final int MAIN()
      throws GotoException
  {
    CONTROLLA_AMBIENTE();
    // The caller's handle and size are copied into fixed-width local fields so they can be passed
    // by value or by reference to the native call.
    OPEN_KEY_HANDLE.set((long)LK_OPEN_KEY_HANDLE.tolong());
    DATA_SIZE.set((long)LK_DATA_SIZE.tolong());
    VALUE_NAME.set(LK_VALUE_NAME);
    // ZERO's unscaled value is 0, so this tests for an empty name or one whose first byte is NUL.
    if(LK_VALUE_NAME.length()==ZERO.theValue.lnUnscValue||Factory.cmp(VALUE_NAME.getMemory(),0,1,NULL_BYTE_LIT.getMemory(),0,NULL_BYTE_LIT.length())==0)
    {
      try
      {
        ((CobolVar)Factory.call("REG_QUERY_VALUE",null,new CobolVar[] {OPEN_KEY_HANDLE.byRef(),LK_VALUE_DATA,DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
      }
      catch(CallOverflowException coex)
      {
        throw new WrapperException(coex);
      }
      // This path returns before SET_DLL_CONVENTION runs, so the environment is left untouched.
      throw new GobackException(STATUS_CODE);
    }
    else
    {
      // Trailing spaces become NUL bytes, so a name like "Path" padded to 1024 bytes reaches the
      // API as a NUL-terminated string.
      VALUE_NAME.inspectByteTrailing(FIG_SPACE,NULL_BYTE_LIT_2,null,null,false);
    }
    // dll_convention is set to "1" only around the native calls; BACKUP_DLL_CONVENTION puts it
    // back before returning.
    SET_DLL_CONVENTION();
    try
    {
      ((CobolVar)Factory.call("RegQueryValueExA",null,new Object[] {OPEN_KEY_HANDLE.byVal(),VALUE_NAME.byRef(),null,VALUE_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
    }
    catch(CallOverflowException coex)
    {
      // If the first call overflows, the program loads ADVAPI32.DLL by calling its name, stores
      // that result in RETURN_CODE and retries the query once; a second failure is wrapped and
      // thrown.
      EXCEPTION_OBJECT=coex;
      try
      {
        RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
      }
      catch(CallOverflowException coex1)
      {
        throw new WrapperException(coex1);
      }
      try
      {
        ((CobolVar)Factory.call("RegQueryValueExA",null,new Object[] {OPEN_KEY_HANDLE.byVal(),VALUE_NAME.byRef(),null,VALUE_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
      }
      catch(CallOverflowException coex1)
      {
        throw new WrapperException(coex1);
      }
    }
    // Status 0 means success; on any other status the caller's type, data and size are left as
    // they were.
    if(STATUS_CODE.tolong()==ZERO.theValue.lnUnscValue)
    {
      // In the Windows registry, type 1 is REG_SZ and type 7 is REG_MULTI_SZ, the string types
      // read into the text buffer.
      LK_VALUE_TYPE.setValue(VALUE_TYPE);
      // Type codes 1 and 7 are read into the text buffer. Data of other types larger than 4 bytes
      // is returned from VALUE_DATA; smaller data is queried again into the 4-byte numeric field
      // VALUE_DATA_NUM.
      if(VALUE_TYPE.num().compareTo(ONE.theValue)==0||VALUE_TYPE.num().compareTo(SEVEN.theValue)==0)
      {
        Factory.subMv(Factory.SPACE,VALUE_DATA,(int)DATA_SIZE.tolong(),0,true);
        MY_PICX=VALUE_DATA;
        LK_VALUE_DATA.setValue(MY_PICX);
      }
      else if(DATA_SIZE.tolong()>4)
      {
        // Larger data, for example an 8-byte REG_QWORD, is passed back raw from the 1024-byte
        // buffer.
        LK_VALUE_DATA.setValue(VALUE_DATA);
      }
      else
      {
        // DATA_SIZE now holds the size returned by the first query, at most 4 here, so a 4-byte
        // REG_DWORD fits VALUE_DATA_NUM exactly.
        try
        {
          ((CobolVar)Factory.call("RegQueryValueExA",null,new Object[] {OPEN_KEY_HANDLE.byVal(),VALUE_NAME.byRef(),null,VALUE_TYPE.byRef(),VALUE_DATA_NUM.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
        }
        catch(CallOverflowException coex)
        {
          throw new WrapperException(coex);
        }
        LK_VALUE_DATA.setValue(VALUE_DATA_NUM);
      }
      // Reports the byte count left in DATA_SIZE by the last successful query.
      LK_DATA_SIZE.setValue(DATA_SIZE);
    }
    // Restores the environment whatever the status was, then returns the status to the caller.
    BACKUP_DLL_CONVENTION();
    throw new GobackException(STATUS_CODE);
  }


  private final int CONTROLLA_AMBIENTE()
      throws GotoException
  {
    // Fills the 68-byte system-information area; only its first ten bytes, in OPERATING_SYSTEM,
    // are tested below.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Matches on the ten-character prefix: "Windows 2000" matches as "Windows 20", and "Windows
    // 8.1" matches as "Windows 8.".
    if(OPERATING_SYSTEM.compareTo(WIN_NT)==0||OPERATING_SYSTEM.compareTo(WIN_95)==0||OPERATING_SYSTEM.compareTo(WIN_98)==0||OPERATING_SYSTEM.compareTo(WIN_ME)==0||OPERATING_SYSTEM.compareTo(WIN_20)==0||OPERATING_SYSTEM.compareTo(WIN_XP)==0||OPERATING_SYSTEM.compareTo(WIN_VISTA)==0||OPERATING_SYSTEM.compareTo(WINDOWS_LIT)==0||OPERATING_SYSTEM.compareTo(WIN_7)==0||OPERATING_SYSTEM.compareTo(WIN_SERVER)==0||OPERATING_SYSTEM.compareTo(WIN_8)==0||OPERATING_SYSTEM.compareTo(WIN_8_DOT)==0||OPERATING_SYSTEM.compareTo(WIN_10)==0||OPERATING_SYSTEM.compareTo(WIN_11)==0)
    {
      // The argument-count check runs nested inside this check, as the first step of MAIN.
      CHECK_NUMPARA();
    }
    else
    {
      // On a system not in the list, the program returns -1 before touching the caller's fields.
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }

  private final int CHECK_NUMPARA()
      throws GotoException
  {
    try
    {
      // C$NARG stores the number of arguments passed to this program in NUM_PARA; fewer than five
      // gives -1 and an immediate goback.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
    }
    catch(CallOverflowException coex)
    {
      throw new WrapperException(coex);
    }
    if(NUM_PARA.tolong()<FIVE.theValue.lnUnscValue)
    {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }

  private final int SET_DLL_CONVENTION()
      throws GotoException
  {
    try
    {
      // Saves the current dll_convention value so it can be put back. If it cannot be read, the
      // AcceptException is kept and UNSET_DLL_CONV is raised instead.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
    }
    catch(AcceptException aex)
    {
      EXCEPTION_OBJECT=aex;
      UNSET_DLL_CONV.set((long)1);
    }
    Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()},new String[] {ONE_TEXT.toString()});
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION()
      throws GotoException
  {
    if(UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue)
    {
      try
      {
        // The variable did not exist before the query, so it is removed rather than set back.
        RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_NAME.byVal()}));
      }
      catch(CallOverflowException coex)
      {
        throw new WrapperException(coex);
      }
    }
    else
    {
      Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()},new String[] {ORI_DLL_CONV.toString()});
    }
    return 0;
  }

  /**
   * Runs at class load, before any instance initializer reads ZERO or the other literals.
   */
  static
  {
    WINDOWS_LIT=Factory.getStrLiteral("WINDOWS");
    NULL_BYTE_LIT=Factory.getStrLiteral(new byte[] {(byte)0,});
    MINUS_ONE=Factory.getNumLiteral((long)-1,1,0,false);
    WIN_VISTA=Factory.getStrLiteral("Windows Vi");
    WIN_SERVER=Factory.getStrLiteral("Windows Se");
    DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
    WIN_7=Factory.getStrLiteral("Windows 7");
    WIN_NT=Factory.getStrLiteral("Windows NT");
    WIN_8=Factory.getStrLiteral("Windows 8");
    FIG_SPACE=Factory.getFigurativeSpace();
    NULL_BYTE_LIT_2=Factory.getStrLiteral(new byte[] {(byte)0,});
    ZERO=Factory.getNumLiteral((long)0,1,0,false);
    WIN_20=Factory.getStrLiteral("Windows 20");
    ONE=Factory.getNumLiteral((long)1,1,0,false);
    WIN_98=Factory.getStrLiteral("Windows 98");
    WIN_10=Factory.getStrLiteral("Windows 10");
    WIN_95=Factory.getStrLiteral("Windows 95");
    ONE_TEXT=Factory.getStrLiteral("1");
    FIVE=Factory.getNumLiteral((long)5,1,0,false);
    WIN_11=Factory.getStrLiteral("Windows 11");
    SEVEN=Factory.getNumLiteral((long)7,1,0,false);
    WIN_8_DOT=Factory.getStrLiteral("Windows 8.");
    WIN_ME=Factory.getStrLiteral("Windows Me");
    WIN_XP=Factory.getStrLiteral("Windows XP");
  }
}
