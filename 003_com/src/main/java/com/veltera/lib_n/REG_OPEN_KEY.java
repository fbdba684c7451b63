/*
 * Opens a Windows registry subkey for a caller through the native RegOpenKeyA function and returns
 * its status code. The call method binds up to three caller variables and runs the paragraphs in
 * perform, and MAIN drives the whole job. MAIN checks the operating system and argument count,
 * copies the inputs into working storage and makes the native call. Around the call it forces the
 * dll_convention environment variable to 1 and afterwards restores or unsets it. It leaves through
 * a GobackException that carries STATUS_CODE, and the early exits set RETURN_CODE to -1 instead.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class REG_OPEN_KEY implements IsInitial, VelteraCall, VelteraClass
{
	String[] gArgs;
	
	/**
	 * Stores the arguments on this instance and in the shared factory data, and returns null, so
	 * the first call from main passes no argument array and call binds zero parameters.
	 */
	public Object[] _setCommandLineArgs(String[] args)
	{
		com.veltera.rts.FactoryData gfd = Factory.get();
		gArgs   = args;
		gfd.gArgs = args;
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}
	
  public static final String[] $comp_flags$ = new String[]{"REG_OPEN_KEY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
private static byte[] $classUID$ =  new byte[] { 115, 118, 118, 117, 118, 118, 115, 115, 118, 118, 115, 114, 115, 115, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113  };
public static void main(String args[]) {
	VelteraCall velteraObj = null;
	java.lang.Object[] callingArgs = args;
   
   boolean firstRun = true;
	int exitCode = 0;
	
	com.veltera.gui.ScreenUtility.getGuiFactory();
	
	velteraObj = new REG_OPEN_KEY();
	Object[] argeePippo = ((REG_OPEN_KEY)velteraObj)._setCommandLineArgs(args);

	com.veltera.logger.Logger progLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
	// Repeats only when a NewRunUnitException hands over a new program and arguments; every other
	// outcome leaves the loop with an exit code.
	loop: while (true) {
		try {
			// The version check runs only for this program's first pass, not for a program started
			// by a later run unit.
			if ( firstRun )
				Version.checkVersion((VelteraClass) velteraObj);
			_preload();
			velteraObj = Factory.activeCallsPush(velteraObj, callingArgs);
			if (progLog != null) progLog.info("ENTER PROGRAM 'REG_OPEN_KEY' {");
			exitCode = ((CobolVar)velteraObj.call(argeePippo)).toint();
			break loop;
		}
		catch ( com.veltera.rts_n.NewRunUnitException nru ) {
			Factory.activeCallsPop();
			// The popped entry is replaced by the new run unit's program, which is pushed on the
			// next pass with its own arguments.
			argeePippo = callingArgs = nru.argv;
			velteraObj = nru.call;
			firstRun = false;
			continue loop;
		}
		catch ( com.veltera.rts.StopRunException sre ) {
			exitCode = sre.getExitCode();
		}
		catch ( Throwable e ) {
			com.veltera.logger.Logger loggerFinal = com.veltera.logger.LoggerFactory.getCurrLog();
			if ( loggerFinal != null ) {
				java.io.StringWriter sw = new java.io.StringWriter();
				e.printStackTrace(new java.io.PrintWriter(sw));
				loggerFinal.info(sw.toString());
			}
			com.veltera.rts_n.ErrorBox.show(e);
			exitCode = 255;
			break loop;
		}
		finally {
			if(progLog!=null )progLog.info("EXIT PROGRAM 'REG_OPEN_KEY' }");
		}
		// Reached after a StopRunException, which keeps the exit code taken from it.
		break loop;
	}

	com.veltera.rts_n.Factory.stopRun(exitCode);
	System.exit(exitCode);
}
  private boolean atProgramEnd = true;
  
  @Override
  public int velteraVersion()
  {
    return 1145;
  }
  
  @Override
  public int velteraRequired()
  {
    return 1142;
  }
  
  private void programFinalize()
  {}
  
  @Override
  public void finalize()
  {
    // The flag makes programFinalize run at most once, even though call invokes finalize after
    // every invocation.
    if (this.atProgramEnd)
    {
      programFinalize();
      this.atProgramEnd = false;
    }
  }
  
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  
  public void syncMemory()
  {
    this.SYSTEM_INFORMATION.getMemory();
    
    this.NUM_PARA.getMemory();
    
    this.STATUS_CODE.getMemory();
    
    this.ORI_DLL_CONV.getMemory();
    
    this.UNSET_DLL_CONV.getMemory();
    
    this.OPEN_KEY_HANDLE.getMemory();
    
    this.SUBKEY_TO_BE_OPENED.getMemory();
    
    this.SUBKEY_HANDLE.getMemory();
  }
  
  private Throwable EXCEPTION_OBJECT;
  /**
   * Working storage is one 1293-byte block; each item below is a view at a fixed offset, and
   * SUBKEY_HANDLE at 1285 plus 8 bytes ends exactly at 1293.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(1293);
  private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(this.wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
  /**
   * Overlays the first 10 bytes of SYSTEM_INFORMATION, so only that much of the system name is
   * ever compared.
   */
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
  private NumericVar NUM_PARA = Factory.getVarShortBinary(this.wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
  private NumericVar STATUS_CODE = Factory.getVarCompN(this.wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
  private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
  private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
  private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(this.wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
  /**
   * 1024 bytes hold the subkey name, which is NUL-terminated before being passed to the native
   * call.
   */
  private PicX SUBKEY_TO_BE_OPENED = Factory.getVarAlphanum(this.wsMem, 261, 1024, false, null, null, null, "SUBKEY-TO-BE-OPENED", false, false);
  private NumericVar SUBKEY_HANDLE = Factory.getVarCompN(this.wsMem, 1285, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);
  
  public REG_OPEN_KEY()
  {
    ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY");
    
    this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    
    this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_SUBKEY_TO_BE_OPENED;
  public CobolVar LK_SUBKEY_HANDLE;
  final LiteralAll NULL_ALL_LITERAL = Factory.getAllLiteral(new byte[] {0});
  
  @Override
  public Object call(Object[] argv)
  {
    Version.checkVersion(this);
    // Cases fall through, so N arguments bind the first N linkage fields; with 2 arguments only
    // LK_SUBKEY_TO_BE_OPENED and LK_OPEN_KEY_HANDLE are set, and more than 3 arguments bind just
    // the first three.
    switch (argv == null ? 0 : argv.length)
    {
    default: 
      this.LK_SUBKEY_HANDLE = ((CobolVar)argv[2]);
    case 2: 
      this.LK_SUBKEY_TO_BE_OPENED = ((CobolVar)argv[1]);
    case 1: 
      this.LK_OPEN_KEY_HANDLE = ((CobolVar)argv[0]);
    case 0: 
      break;
    }
    try
    {
      perform(1, 5);
    }
    catch (GobackException goberr)
    {
      // MAIN leaves with a GobackException carrying STATUS_CODE, which becomes the result; if the
      // exception carries no value, RETURN_CODE is returned, and the early exits set it to -1.
      if (goberr.getReturnValue() != null) {
        return goberr.getReturnValue();
      }
    }
    finally
    {
      finalize();
    }
    return this.RETURN_CODE;
  }
  
  @Override
  public void perform(int sectionNum, int exitPoint)
  {
    int goTo = sectionNum;
    boolean mustContinue = true;
    // paragraphs fall through until exitPoint; a GO TO restarts at its target paragraph
    Loop:while (mustContinue) {
      try
      {
        switch (goTo)
        {
        case 1: 
          goTo = MAIN();
          if (1 == exitPoint) {
            break Loop;
          }
        case 2: 
          goTo = CONTROLLA_AMBIENTE();
          if (2 == exitPoint) {
            break Loop;
          }
        case 3: 
          goTo = CHECK_NUMPARA();
          if (3 == exitPoint) {
            break Loop;
          }
        case 4: 
          goTo = SET_DLL_CONVENTION();
          if (4 == exitPoint) {
            break Loop;
          }
        case 5: 
          goTo = BACKUP_DLL_CONVENTION();
          if (5 == exitPoint) {
            break;
          }
        }
        mustContinue = false;
      }
      catch (GotoException goToevt)
      {
        goTo = goToevt.parNum;
      }
      catch (ExitSectionException exitSection) {
        mustContinue = false;
      }
    }
  }
  
  private final int MAIN()
    throws GotoException
  {
    CONTROLLA_AMBIENTE();
    
    // The caller's handle is copied as a number into an 8-byte field so that it can be passed by
    // value; the subkey name and the result handle go by reference.
    this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());
    
    this.SUBKEY_TO_BE_OPENED.set(this.LK_SUBKEY_TO_BE_OPENED);
    // Trailing spaces of the fixed-width name become NUL bytes, so the native function sees a C
    // string ending where the text does.
    this.SUBKEY_TO_BE_OPENED.inspectByteTrailing(SPACE_FIGURATIVE, NULL_CHAR_LITERAL, null, null, false);
    
    this.SUBKEY_HANDLE.set(this.LK_SUBKEY_HANDLE.tolong());
    
    // dll_convention must be set before the native call and restored after it, so both calls have
    // to stay paired around it.
    SET_DLL_CONVENTION();
    try
    {
      ((CobolVar)Factory.call("RegOpenKeyA", null, new CobolVar[] {this.OPEN_KEY_HANDLE.byVal(), this.SUBKEY_TO_BE_OPENED.byRef(), this.SUBKEY_HANDLE.byRef()})).moveTo(this.STATUS_CODE);
    }
    catch (CallOverflowException callofl)
    {
      // function not found: load ADVAPI32.DLL and retry
      this.EXCEPTION_OBJECT = callofl;
      try
      {
        this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
      }
      catch (CallOverflowException callofl1)
      {
        throw new WrapperException(callofl1);
      }
      try
      {
        ((CobolVar)Factory.call("RegOpenKeyA", null, new CobolVar[] {this.OPEN_KEY_HANDLE.byVal(), this.SUBKEY_TO_BE_OPENED.byRef(), this.SUBKEY_HANDLE.byRef()})).moveTo(this.STATUS_CODE);
      }
      catch (CallOverflowException callofl2)
      {
        throw new WrapperException(callofl2);
      }
    }
    // A status of zero means the key was opened, and only then is the new handle copied back to
    // the caller's third argument.
    if (this.STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
      this.LK_SUBKEY_HANDLE.setValue(this.SUBKEY_HANDLE);
    }
    BACKUP_DLL_CONVENTION();
    throw new GobackException(this.STATUS_CODE);
  }
  
  static final PicX LIT_WINDOWS = Factory.getStrLiteral("WINDOWS");
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
  static final PicX LIT_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  static final PicX LIT_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  
  /**
   * Refuses to run on any system name outside the listed Windows names, setting RETURN_CODE to -1
   * and leaving the program before any registry access.
   */
  private final int CONTROLLA_AMBIENTE()
    throws GotoException
  {
    Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
    // Each literal is compared against the 10-byte field, and a shorter literal such as WINDOWS is
    // padded with spaces, so it matches only a name that is exactly that word.
    if ((this.OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0) && (this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VI) != 0) && (this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0) && (this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SE) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0))
    {
      this.RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    CHECK_NUMPARA();
    return 0;
  }
  
  static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
  static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
  static final PicX NULL_CHAR_LITERAL = Factory.getStrLiteral(new byte[] {0});
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  
  private final int CHECK_NUMPARA()
    throws GotoException
  {
    try
    {
      // C$NARG reports how many arguments this call received; MAIN reads all three, so fewer than
      // three ends the program with RETURN_CODE -1.
      this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {this.NUM_PARA.byRef()}));
    }
    catch (CallOverflowException callofl)
    {
      throw new WrapperException(callofl);
    }
    if (this.NUM_PARA.tolong() < THREE.theValue.lnUnscValue)
    {
      this.RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }
  
  static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
  
  /**
   * Saves the current dll_convention value before forcing it to 1; if the variable is absent,
   * UNSET_DLL_CONV is set to 1 so that the restore step removes it instead of writing it back.
   */
  private final int SET_DLL_CONVENTION()
    throws GotoException
  {
    try
    {
      // ORI_DLL_CONV is a one-digit numeric field, so only a single-digit setting survives the
      // save and restore.
      this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
    }
    catch (AcceptException accexc)
    {
      this.EXCEPTION_OBJECT = accexc;
      this.UNSET_DLL_CONV.set(1L);
    }
    Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()}, new String[] {ONE_STR.toString()});
    return 0;
  }
  
  static final PicX ONE_STR = Factory.getStrLiteral("1");
  
  /**
   * Undoes SET_DLL_CONVENTION: an originally absent variable is removed with C$UNSET, and
   * otherwise the saved digit is written back.
   */
  private final int BACKUP_DLL_CONVENTION()
    throws GotoException
  {
    if (this.UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
      try
      {
        this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_NAME.byVal()}));
      }
      catch (CallOverflowException callofl)
      {
        throw new WrapperException(callofl);
      }
    } else {
      Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()}, new String[] {this.ORI_DLL_CONV.toString()});
    }
    return 0;
  }
  
  static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
  /**
   * At exactly ten characters, this fills the compared field, so it matches any system name whose
   * first ten bytes are Windows 8. followed by anything else, such as 8.1.
   */
  static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
  static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
}
