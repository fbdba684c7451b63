/*
 * Opens a registry subkey through the native RegOpenKeyA entry point for a COBOL-style runtime.
 * call() binds up to three linkage arguments and runs perform(1,5), which enters MAIN. MAIN checks
 * the operating system and argument count, copies the arguments into local buffers, forces the
 * dll_convention environment setting to "1", makes the native call, then restores that setting. A
 * zero status writes the opened handle back to the third argument. The status leaves MAIN through
 * a GobackException that call() catches, and the early exits set RETURN-CODE to -1.
 */
package com.veltera.lib;

public class REG_OPEN_KEY implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	
	/**
	 * Holds the command line arguments; the same array is also stored on the shared Factory
	 * instance.
	 */
	String[] gArgs;
  public static final String[] $comp_flags$= new String[] { "REG_OPEN_KEY","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../sample-sources/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj" };
  private static byte[] $classUID$ = {115,118,118,117,118,118,115,115,118,118,115,114,115,115,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
  private boolean atProgramEnd = true;
  /**
   * Each *_MEM array is the storage behind the typed view of the same name that the constructor
   * builds on it.
   */
  private byte[] RETURN_CODE_MEM;
  private com.veltera.types.NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private com.veltera.types.PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] SYSTEM_INFORMATION_MEM;
  private com.veltera.types.PicX SYSTEM_INFORMATION;
  /**
   * Overlays the first 10 bytes of SYSTEM_INFORMATION, so only that prefix is matched against the
   * 10-character Windows literals.
   */
  private com.veltera.types.PicX OPERATING_SYSTEM;
  private byte[] NUM_PARA_MEM;
  private com.veltera.types.NumericVar NUM_PARA;
  private byte[] STATUS_CODE_MEM;
  private com.veltera.types.NumericVar STATUS_CODE;
  private byte[] ORI_DLL_CONV_MEM;
  /**
   * One-digit display field that keeps the dll_convention value read before it is overwritten, so
   * BACKUP_DLL_CONVENTION can put it back.
   */
  private com.veltera.types.NumericVar ORI_DLL_CONV;
  private byte[] UNSET_DLL_CONV_MEM;
  /**
   * Starts at ZERO and is set to 1 only when reading dll_convention fails, which tells
   * BACKUP_DLL_CONVENTION to remove the variable rather than restore it.
   */
  private com.veltera.types.NumericVar UNSET_DLL_CONV;
  private byte[] OPEN_KEY_HANDLE_MEM;
  private com.veltera.types.NumericVar OPEN_KEY_HANDLE;
  private byte[] SUBKEY_TO_BE_OPENED_MEM;
  private com.veltera.types.PicX SUBKEY_TO_BE_OPENED;
  private byte[] SUBKEY_HANDLE_MEM;
  private com.veltera.types.NumericVar SUBKEY_HANDLE;
  /**
   * Linkage arguments bound by call(); argument 0 is the open key handle, 1 the subkey name, 2
   * receives the new handle.
   */
  public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
  public com.veltera.types.CobolVar LK_SUBKEY_TO_BE_OPENED;
  public com.veltera.types.CobolVar LK_SUBKEY_HANDLE;
  final com.veltera.types.LiteralAll ALL_NULL = com.veltera.rts.Factory.getAllLiteral(new byte[] { 0 });
  static final com.veltera.types.PicX WINDOWS = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
  static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
  static final com.veltera.types.PicX WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
  static final com.veltera.types.PicX WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
  static final com.veltera.types.PicX DLL_CONVENTION = com.veltera.rts.Factory.getStrLiteral("dll_convention");
  static final com.veltera.types.PicX WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
  static final com.veltera.types.PicX WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
  static final com.veltera.types.PicX WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
  static final com.veltera.types.PicX SPACE = com.veltera.rts.Factory.getFigurativeSpace();
  static final com.veltera.types.PicX NULL_CHAR = com.veltera.rts.Factory.getStrLiteral(new byte[] { 0 });
  static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false); 
  static final com.veltera.types.PicX WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
  static final com.veltera.types.PicX WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
  static final com.veltera.types.PicX WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
  static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
  static final com.veltera.types.PicX WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
  static final com.veltera.types.NumericVar THREE = com.veltera.rts.Factory.getNumLiteral(3L,1,0,false);
  static final com.veltera.types.PicX ONE_TEXT = com.veltera.rts.Factory.getStrLiteral("1");
  static final com.veltera.types.PicX WINDOWS_11 = com.veltera.rts.Factory.getStrLiteral("Windows 11");
  static final com.veltera.types.PicX WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
  static final com.veltera.types.PicX WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
  static final com.veltera.types.PicX WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
public REG_OPEN_KEY() {
 // Fields and temporary variables are initialized
    SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68);
    SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
    // A view on SYSTEM_INFORMATION rather than on its own storage, so moving system info into the
    // 68-byte group fills it.
    OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
    NUM_PARA_MEM = com.veltera.rts.Factory.getMem(2);
    NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false); 
    STATUS_CODE_MEM = com.veltera.rts.Factory.getMem(4);
    STATUS_CODE = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false); 
    ORI_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
    ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
    UNSET_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
    UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false); 
    OPEN_KEY_HANDLE_MEM = com.veltera.rts.Factory.getMem(8);
    OPEN_KEY_HANDLE = com.veltera.rts.Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false); 
    // 1024-byte subkey buffer; MAIN pads it and turns trailing spaces into NUL bytes before
    // passing it by reference.
    SUBKEY_TO_BE_OPENED_MEM = com.veltera.rts.Factory.getMem(1024);
    SUBKEY_TO_BE_OPENED = com.veltera.rts.Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_MEM,0,1024,false,null,null,null,"SUBKEY-TO-BE-OPENED",false,false); 
    SUBKEY_HANDLE_MEM = com.veltera.rts.Factory.getMem(8);
    SUBKEY_HANDLE = com.veltera.rts.Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,8,false,null,null,null,"SUBKEY-HANDLE",false,18,0,false,false,false); 
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY");
  // Initialize temporary variables
    RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
    RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false); 
    TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
    TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  /** 
   * Store command line arguments
   */
  public Object[] _setCommandLineArgs(String[] args) {
  	com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
  	
  	// Returns null, so the first call() from main gets null argv and binds no linkage fields.
  	gArgs = args;
  	f.gArgs = args;
  	
  	return null;
  }
  
  public static void _preload() {
    com.veltera.rts.Factory.preload();
  }
  public static void main(String[] argv0) {
    Object[] argv = argv0;
    com.veltera.gui.ScreenUtility.getGuiFactory();
    com.veltera.rts.VelteraCall call = new com.veltera.lib.REG_OPEN_KEY(); 
    // args is null here; later runs take the argv carried by a NewRunUnitException.
    Object[] args = ((com.veltera.lib.REG_OPEN_KEY)call)._setCommandLineArgs(argv0);
    com.veltera.logger.Logger Log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    int exitCode = 0; 
    boolean firstTime = true;
    // Loops only to restart with a new program after NewRunUnitException; every other outcome
    // reaches the break and exits the process.
    while(true) {
    try {
       if (firstTime) com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call); 
       _preload();
       // The pushed call object replaces the local one and is the one invoked.
       call = com.veltera.rts.Factory.activeCallsPush(call,argv);
       if (Log != null) Log.info("ENTER PROGRAM 'REG_OPEN_KEY' {"); 
       exitCode = ((com.veltera.types.CobolVar)call.call(args)).toint();
    } catch (com.veltera.rts.NewRunUnitException nre) {
    	// Pops the current program before switching to the program and arguments carried by the
    	// exception, and skips the version check on the next pass.
    	com.veltera.rts.Factory.activeCallsPop();
      call = nre.call;    argv = nre.argv;
      args = nre.argv;    
      firstTime = false;
      continue;
    } catch (com.veltera.rts.StopRunException sre) {
      exitCode = sre.getExitCode();
    } catch (Throwable t) {
      com.veltera.logger.Logger curLog = com.veltera.logger.LoggerFactory.getCurrLog();
      if (curLog != null) {
        // Print error stack trace into log 
        java.io.StringWriter sw = new java.io.StringWriter();
        java.io.PrintWriter pw = new java.io.PrintWriter(sw); 
        t.printStackTrace(pw);
        curLog.info(sw.toString()); 
      }  
      com.veltera.rts.ErrorBox.show(t);
      // Any uncaught Throwable is logged with its stack trace when a current log exists, shown in
      // an error box, and ends the run with exit code 255.
      exitCode = 255;
    }
    finally {
      if (Log != null) Log.info("EXIT PROGRAM 'REG_OPEN_KEY' }"); 
    }
    break;
    }
    com.veltera.rts.Factory.stopRun(exitCode);
    System.exit(exitCode);
  }
  public int velteraVersion() {
    return 1145;
  }
  
  public int velteraRequired() {
    return 1142;
  }

  private void programFinalize() {
  }
  
  /**
   * The atProgramEnd flag lets programFinalize run only once even though call() invokes finalize
   * in its finally block.
   */
  public void finalize() {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }
  
  public Object call(Object[] argv) {
    com.veltera.rts.Version.checkVersion(this); 
    // Cases fall through deliberately: three or more arguments bind indexes 2, 1 and 0; two bind 1
    // and 0; a null or empty argv binds none and leaves earlier bindings as they were.
    switch ((argv == null ? 0 : argv.length)) {
      default: LK_SUBKEY_HANDLE = (com.veltera.types.CobolVar)argv[2];
      case 2: LK_SUBKEY_TO_BE_OPENED = (com.veltera.types.CobolVar)argv[1];
      case 1: LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar)argv[0];
      case 0: break;
    }
    try { 
      perform(1,5);
    } catch (com.veltera.rts.GobackException gb) {
      // GobackException is not caught by perform, so both MAIN's status exit and the -1 exits end
      // here; when the exception carries no value, RETURN_CODE is returned instead.
      if (gb.getReturnValue() != null) return gb.getReturnValue();
      //Fall through
    } 
    finally { 
      finalize();
    } 
    return RETURN_CODE;
  }
  
  public void perform(int startPar, int endPar) {
    boolean loop = true;
    while(loop) {
      try {
        // Paragraph numbers fall through in order until endPar, but MAIN always ends by throwing,
        // so perform(1,5) never runs cases 2 to 5 after case 1.
        switch (startPar) {
          case 1: 
            startPar = MAIN();
            if (endPar == 1) { loop = false; continue; }
          case 2: 
            startPar = CONTROLLA_AMBIENTE();
            if (endPar == 2) { loop = false; continue; }
          case 3: 
            startPar = CHECK_NUMPARA();
            if (endPar == 3) { loop = false; continue; }
          case 4: 
            startPar = SET_DLL_CONVENTION();
            if (endPar == 4) { loop = false; continue; }
          case 5: 
            startPar = BACKUP_DLL_CONVENTION();
            if (endPar == 5) { loop = false; continue; }
          default: loop = false; continue;
        }
      } catch(com.veltera.rts.GotoException gex) {
        // Intercept GO TO
        startPar = gex.parNum;
      } catch(com.veltera.rts.ExitSectionException exex) {
        // Intercept EXIT SECTION
        loop = false;
      }
    }
  }
  private final int MAIN() throws com.veltera.rts.GotoException {
    // Runs the OS check, which also runs CHECK_NUMPARA, so fewer than three arguments exit with -1
    // before any linkage field is read.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
    // Replaces trailing spaces with NUL bytes: a name such as "Software" followed by 1016 spaces
    // ends up followed by 1016 zero bytes, giving the native call a terminated string.
    SUBKEY_TO_BE_OPENED.inspectByteTrailing(SPACE,NULL_CHAR,null,null,false);
    SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
    // The convention is switched before the native call and switched back by BACKUP_DLL_CONVENTION
    // before returning.
    SET_DLL_CONVENTION();
    // The handle goes by value and the name and result handle by reference, so RegOpenKeyA writes
    // the new handle into SUBKEY_HANDLE; its status lands in STATUS_CODE.
    try {
      ((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegOpenKeyA",null,new com.veltera.types.CobolVar[] {OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
    } catch (com.veltera.rts.CallOverflowException callex) {
      EXCEPTION_OBJECT = callex;
      try {
        // When the entry point cannot be called, the library is loaded by calling it by name and
        // the call is retried once; a second overflow is rethrown wrapped.
        RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL",null,null));
      } catch (com.veltera.rts.CallOverflowException callex2) {
        throw new com.veltera.rts.WrapperException(callex2);
      }
      try {
        ((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegOpenKeyA",null,new com.veltera.types.CobolVar[] {OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
      } catch (com.veltera.rts.CallOverflowException callex2) {
        throw new com.veltera.rts.WrapperException(callex2);
      }
    }
    // A Windows status of 0 means success; only then is the opened handle copied back to the
    // caller's third argument, otherwise that argument is left untouched.
    if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
      LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
    }
    BACKUP_DLL_CONVENTION();
    // Always leaves through GOBACK carrying the status code, which call() returns.
    throw new com.veltera.rts.GobackException(STATUS_CODE);
  }

  private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException {
    com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Any listed prefix passes; any other system fails with RETURN_CODE -1 and goes back at once.
    if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)) {
    } else {
      RETURN_CODE.set(MINUS_ONE);
      throw com.veltera.rts.GobackException.go;
    }
    CHECK_NUMPARA();
    return 0;
  }

  private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException {
    try {
      // C$NARG stores in NUM_PARA how many arguments this call received; its own result goes into
      // RETURN_CODE.
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[] {NUM_PARA.byRef()}));
    } catch (com.veltera.rts.CallOverflowException callex) {
      throw new com.veltera.rts.WrapperException(callex);
    }
    // For example, a call with two arguments gives NUM_PARA 2, which is below 3, so it exits with
    // -1.
    if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {
      RETURN_CODE.set(MINUS_ONE);
      throw com.veltera.rts.GobackException.go;
    }
    return 0;
  }

  private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException {
    try {
      // Reading a missing dll_convention variable raises AcceptException, which marks it as unset
      // instead of saved.
      ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
    } catch (com.veltera.rts.AcceptException exception) {
      EXCEPTION_OBJECT = exception;
      UNSET_DLL_CONV.set(1L);
    }
    // Sets dll_convention to "1" in all cases, after the old value or its absence has been
    // recorded.
    com.veltera.rts.Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ONE_TEXT.toString()});
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException {
    // Variables that were absent are removed with C$UNSET; otherwise the saved one-digit value is
    // written back.
    if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
      try {
        RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION.byVal()}));
      } catch (com.veltera.rts.CallOverflowException callex) {
        throw new com.veltera.rts.WrapperException(callex);
      }
    } else {
      com.veltera.rts.Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ORI_DLL_CONV.toString()});
    }
    return 0;
  }
}
