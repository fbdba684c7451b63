/*
 * Opens a file with the application the desktop associates with it, either on this machine or,
 * after copying it there, on a connected client. main and call bind up to two arguments, a file
 * name and a destination flag, then perform runs MAIN. MAIN checks that the file exists and reads
 * the open method from the easyopen.method setting. It then hands off to CALL_CLIENT or
 * CALL_SERVER, and CALL_SERVER dispatches to START_CMD, API, USE_JDIC or JAVA. These paragraphs
 * share OBJ_FILE, FILE_TO_OPEN and APPROACH and report through RS: 0 opened, 1 no such file, 2
 * copy to client failed, 3 open failed.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.jdesktop.jdic.desktop.Desktop;

public class C$EASYOPEN implements IsInitial, VelteraCall, VelteraClass {

  /**
   * Command-line arguments stored by _setCommandLineArgs; the same array is also put into the
   * shared FactoryData.
   */
  String[] gArgs;
  
  public static final String[] $comp_flags$ = new String[] { "C$EASYOPEN", 
  "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn",
  };

  private static byte[] $classUID$ = 
    new byte[]{118,115,115,121,118,113,118,114,118,117,115,112,115,120,118,116,
      114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
      115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
      115,112,115,113};
  
  /**
   * Starts true and is cleared by finalize, so programFinalize runs at most once per instance.
   */
  private boolean atProgramEnd = true;
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * Working storage of 1078 bytes. Every item below is a view into it at an absolute byte offset,
   * and subordinate items overlay their parent's bytes. For example, CMD spans bytes 254 to 522,
   * and FILE_TO_OPEN occupies bytes 267 to 522 inside it.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(1078);
  
  private PicX 				TERMINAL_ABILITIES;  		// 01

  private PicX 				TERMINAL_ABILITIES_FILLER;  		// 02
  private PicX 				APPROACH;

  private PicX 				CMD;  		// 01
  private PicX 				FILLLER;  		// 02

  private PicX 				FILE_TO_OPEN;  		// 02
  private NumericVar 		NARG;

  private PicX 				OS_NAME;
  private PicX 				BK_DLL_CONV;
  private PicX 				NULL_PARAM;
  private PicX 				API_OP;  		// 01

  private PicX 				API_OP_FILLER1;  		// 02
  private PicX 				API_OP_FILLER2;  		// 02
  private NumericVar 		API_RETURN;

  private NumericVar 		RS;

  private NumericVar 		W_DEST;
  private PicX 				CLIENT_TEMP;

  private NumericVar 		BN_START;
  private PicX 				CCOPY_DEST;  		// 01

  private PicX 				CCOPY_DEST_FILLER;  		// 02
  private PicX 				CLIENT_FILE;

  private File OBJ_FILE;
  private Process PS;
  
  final LiteralAll NUL_ALL = Factory.getAllLiteral(
    new byte[] { 0 });

  
  /**
   * Literals used by the paragraphs: method names compared with APPROACH, environment variable and
   * property names, and initial values for the FILLER fields.
   */
  static final PicX OPEN_VERB =
    Factory.getStrLiteral("open");

  static final PicX START_VERB =
    Factory.getStrLiteral("start");

  static final PicX NUL_LIT =
    Factory.getStrLiteral(new byte[] { 0 });

  static final PicX JDIC_VERB =
    Factory.getStrLiteral("jdic");

  static final PicX DLL_CONV_NAME =
    Factory.getStrLiteral("dll_convention");

  static final PicX YES_LIT =
    Factory.getStrLiteral("Y");

  static final PicX EASYOPEN_METHOD_NAME =
    Factory.getStrLiteral("easyopen.method");

  static final PicX SPACE_LIT =
    Factory.getFigurativeSpace();

  static final PicX NUL_LIT_2 =
    Factory.getStrLiteral(new byte[] { 0 });

  static final PicX OS_NAME_PROP =
    Factory.getStrLiteral("os.name");

  static final NumericVar ZERO_NUM =
    Factory.getNumLiteral(0L, 1, 0, false);

  static final PicX CMD_START_PREFIX =
    Factory.getStrLiteral("cmd /c start ");

  static final NumericVar ONE_NUM =
    Factory.getNumLiteral(1L, 1, 0, false);

  static final NumericVar THREE_NUM =
    Factory.getNumLiteral(3L, 1, 0, false);

  static final PicX ONE_STR =
    Factory.getStrLiteral("1");

  static final PicX TMPDIR_PROP =
    Factory.getStrLiteral("java.io.tmpdir");

  static final PicX WINAPI_VERB =
    Factory.getStrLiteral("winapi");

  static final PicX WINDOWS_NAME =
    Factory.getStrLiteral("Windows");

  static final PicX ZERO_STR =
    Factory.getStrLiteral("0");

  static final PicX SLASH_LIT =
    Factory.getStrLiteral("/");

  static final PicX JAVA_VERB =
    Factory.getStrLiteral("java");

  static final PicX DISPLAY_PREFIX =
    Factory.getStrLiteral("@[display]:");

  /**
   * Threshold for the ShellExecuteA result in API; a result below it sets RS to 3.
   */
  static final NumericVar THIRTY_TWO_NUM =
    Factory.getNumLiteral(32L, 2, 0, false);

  
  /**
   * Bound from argv[0] by call; its value is copied into the 256-byte FILE_TO_OPEN, so longer
   * names are cut.
   */
  public PicX LK_FILE;
  
  /**
   * Bound from argv[1] by call only when at least two arguments are passed; MAIN reads it only
   * when NARG is above 1.
   */
  public CobolVar LK_DEST;
  
  public C$EASYOPEN() {
    // Working-storage items
    
    TERMINAL_ABILITIES = Factory.getVarAlphanum(wsMem, 0,
      120, false, null, 
      null, null,
      "TERMINAL-ABILITIES", false, false);

    // Single byte at offset 34 of the 120-byte TERMINAL_ABILITIES. MAIN takes the client route
    // only when this byte is "Y" and W_DEST is 1.
    TERMINAL_ABILITIES_FILLER = Factory.getVarAlphanum(TERMINAL_ABILITIES, 34,
      1, false, null, 
      null, null,
      null, false, false);
    
    // Ten-character method name read from easyopen.method, or "java" when it cannot be read.
    APPROACH = Factory.getVarAlphanum(wsMem, 244,
      10, false, null, 
      null, null,
      "APPROACH", false, false);

    CMD = Factory.getVarAlphanum(wsMem, 254,
      269, false, null, 
      null, null,
      "CMD", false, false);

    // Initial value "cmd /c start " is exactly 13 bytes, so CMD reads as that prefix followed by
    // FILE_TO_OPEN.
    FILLLER = Factory.getVarAlphanum(CMD, 254,
      13, false, CMD_START_PREFIX, 
      null, null,
      "FILLLER", false, false);

    FILE_TO_OPEN = Factory.getVarAlphanum(CMD, 267,
      256, false, null, 
      null, null,
      "FILE-TO-OPEN", false, false);

    NARG = Factory.getVarDisplayAcu(wsMem, 523,
      2, false, null, 
      null, null,
      "NARG", false, 2, 0, false, false, false);

    OS_NAME = Factory.getVarAlphanum(wsMem, 525,
      7, false, null, 
      null, null,
      "OS-NAME", false, false);

    // Holds the dll_convention value read before API overrides it, so API can restore it
    // afterwards.
    BK_DLL_CONV = Factory.getVarAlphanumPrv(wsMem, 532,
      1, false, null, 
      null, null,
      "BK-DLL-CONV", false, false);

    // A single NUL byte, passed where ShellExecuteA takes null arguments.
    NULL_PARAM = Factory.getVarAlphanum(wsMem, 533,
      1, false, NUL_LIT, 
      null, null,
      "NULL-PARAM", false, false);

    // Five bytes: "open" followed by a NUL, so the native call receives a NUL-terminated verb.
    API_OP = Factory.getVarAlphanum(wsMem, 534,
      5, false, null, 
      null, null,
      "API-OP", false, false);

    API_OP_FILLER1 = Factory.getVarAlphanum(API_OP, 534,
      4, false, OPEN_VERB, 
      null, null,
      null, false, false);

    API_OP_FILLER2 = Factory.getVarAlphanum(API_OP, 538,
      1, false, NUL_LIT, 
      null, null,
      null, false, false);

    API_RETURN = Factory.getVarDisplayAcu(wsMem, 539,
      9, false, null, 
      null, null,
      "API-RETURN", false, 9, 0, true, false, false);

    // Result code returned through the goback; it starts at 0 and stays 0 when the open succeeds.
    RS = Factory.getVarDisplayAcu(wsMem, 548,
      1, false, ZERO_NUM, 
      null, null,
      "RS", false, 01, 0, false, false, false);

    W_DEST = Factory.getVarDisplayAcu(wsMem, 549,
      1, false, ZERO_NUM, 
      null, null,
      "W-DEST", false, 01, 0, false, false, false);

    CLIENT_TEMP = Factory.getVarAlphanum(wsMem, 550,
      256, false, null, 
      null, null,
      "CLIENT-TEMP", false, false);

    BN_START = Factory.getVarDisplayAcu(wsMem, 806,
      3, false, null, 
      null, null,
      "BN-START", false, 3, 0, false, false, false);

    // 267 bytes: the 11-byte "@[display]:" prefix followed by the 256-byte CLIENT_FILE. The whole
    // field is the destination given to C$COPY.
    CCOPY_DEST = Factory.getVarAlphanum(wsMem, 809,
      267, false, null, 
      null, null,
      "CCOPY-DEST", false, false);

    CCOPY_DEST_FILLER = Factory.getVarAlphanum(CCOPY_DEST, 809,
      11, false, DISPLAY_PREFIX, 
      null, null,
      null, false, false);

    CLIENT_FILE = Factory.getVarAlphanum(CCOPY_DEST, 820,
      256, false, null, 
      null, null,
      "CLIENT-FILE", false, false);

    ScrFactory.getGUIEnviroment().setProgName("C$EASYOPEN");
    
    // Special registers
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    // Eight-byte signed binary with 18 digits, starting at 0. call returns it whenever the goback
    // carries no value.
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM,
                                   null, null, "RETURN-CODE", false, 18, 0,
                                   true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,
                                          false, null, null, null,
                                          "TRANSACTION-STATUS", false, false);

  }
  
  /**
   * Returns null, and main passes that as the argument array to call, so no linkage items get
   * bound on a command-line run.
   */
  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData fData = Factory.get();
    gArgs = args;
    fData.gArgs = args;
    return null;
  }
  
          
  public static void _preload(){
    Factory.preload();
  }

  /**
   * Runs the program as a standalone run unit and exits the JVM with its return code. An uncaught
   * error is logged with its stack trace, shown in an error box and turned into exit code 255.
   */
  public static void main(String[] args) {
    Object[] argv = args;
    Object[] argv1;
    VelteraCall call;    
    Logger log;
    int stopRunRetCode;
    boolean firstProgram = true;

    ScreenUtility.getGuiFactory();
    call = new C$EASYOPEN();
    argv1 = ((C$EASYOPEN)call)._setCommandLineArgs(args);
    
    log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // Only a NewRunUnitException repeats the loop, by popping the current program and running the
    // new one with its arguments. Every other path reaches System.exit.
    do {
    
      try {
      
        // The version check runs only for the first program, not for programs started by a new run
        // unit.
        if (firstProgram) {
          firstProgram = false;
          com.veltera.rts.Version.checkVersion((VelteraClass)call);
        
        }
        _preload();
        call = Factory.activeCallsPush(call, argv);
        if (log != null) log.info("ENTER PROGRAM 'C$EASYOPEN' {");
          
        // Execute program
        
        stopRunRetCode = ((CobolVar)call.call(argv1)).toint();

      } catch (NewRunUnitException nruex) {
        Factory.activeCallsPop();
        call = nruex.call;
        argv1 = argv = nruex.argv;
        continue;
      
      } catch (StopRunException sREx) {
        stopRunRetCode = sREx.getExitCode();
      
      } catch (Throwable exception) {
        Logger errorLog = LoggerFactory.getCurrLog();
        if (errorLog != null) {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          exception.printStackTrace(pw);
          errorLog.info(sw.toString());
        }
        ErrorBox.show(exception);
        stopRunRetCode = 255;
      
      } finally {
        
        if (log != null) log.info("EXIT PROGRAM 'C$EASYOPEN' }");
      }

      // The runtime is shut down with the code before the JVM exits, whichever path produced it.
      Factory.stopRun(stopRunRetCode);
      System.exit(stopRunRetCode);
    } while (true);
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
   * Called from call's finally on every call. The flag limits programFinalize to the first one.
   */
  public void finalize() {
    if (atProgramEnd) {
      programFinalize();
      atProgramEnd = false;
    }
  }
  
  
  /**
   * Calls getMemory on every item created directly on wsMem and on none of the subordinate fields.
   */
  public void syncMemory() {
    TERMINAL_ABILITIES.getMemory();
    APPROACH.getMemory();
    CMD.getMemory();
    NARG.getMemory();
    OS_NAME.getMemory();
    BK_DLL_CONV.getMemory();
    NULL_PARAM.getMemory();
    API_OP.getMemory();
    API_RETURN.getMemory();
    RS.getMemory();
    W_DEST.getMemory();
    CLIENT_TEMP.getMemory();
    BN_START.getMemory();
    CCOPY_DEST.getMemory();
  }
  

  /**
   * Binds the arguments and runs the paragraphs from MAIN (1) through CALL_CLIENT (7). A goback
   * with a value returns that value; otherwise RETURN_CODE is returned.
   */
  public Object call(Object[] argv) {
    int entryPoint = 1;
    int exitPoint = 7;

    com.veltera.rts.Version.checkVersion(this);
    // With two or more arguments, argv[1] goes to LK_DEST and execution falls into case 1 for
    // argv[0]; any further arguments are ignored. With none, both linkage fields stay as they
    // were.
    switch (argv == null ? 0 : argv.length) {
      case 0:
        break;
      default:
        LK_DEST = (CobolVar)argv[1];
      case 1:
        LK_FILE = (PicX)argv[0];
        break;
    }

    try {
    perform(entryPoint, exitPoint);
    } catch (GobackException gEx) {
      if (gEx.getReturnValue() != null) {
        return gEx.getReturnValue();
      }
    } finally {
      // Runs on every exit, including the goback that MAIN always ends with.
      finalize();
    }
    return RETURN_CODE;
  }
  
  /**
   * Executes paragraphs in order from entryPoint, falling through case by case until the one
   * numbered exitPoint has run. A GotoException restarts the loop at its paragraph number, and an
   * ExitSectionException stops it. MAIN never returns normally, so when called with entry 1, the
   * later cases are not reached by falling through.
   */
  public void perform(int entryPoint, int exitPoint) {
    boolean loopFlag = true;
    
    while (loopFlag) {
      try {
        switch (entryPoint) {
        case 1:
          entryPoint = MAIN();
          if (exitPoint == 1) {
            loopFlag = false;
            break;
          }
        case 2:
          entryPoint = CALL_SERVER();
          if (exitPoint == 2) {
            loopFlag = false;
            break;
          }
        case 3:
          entryPoint = USE_JDIC();
          if (exitPoint == 3) {
            loopFlag = false;
            break;
          }
        case 4:
          entryPoint = JAVA();
          if (exitPoint == 4) {
            loopFlag = false;
            break;
          }
        case 5:
          entryPoint = START_CMD();
          if (exitPoint == 5) {
            loopFlag = false;
            break;
          }
        case 6:
          entryPoint = API();
          if (exitPoint == 6) {
            loopFlag = false;
            break;
          }
        case 7:
          entryPoint = CALL_CLIENT();
          if (exitPoint == 7) {
            loopFlag = false;
            break;
          }
        default:
          loopFlag = false;
          break;
        }
      } catch (GotoException gEx) {
        entryPoint = gEx.parNum;
       
      } catch (ExitSectionException esEx) {
        loopFlag = false;
      }
    }
  }

  /**
   * Validates the arguments, picks the client or server route and always ends by throwing a
   * GobackException.
   */
  private final int MAIN() throws GotoException {
    try {
    RETURN_CODE.set(Factory.call("C$NARG", 
                        null, new CobolVar[] {
                          NARG.byRef()
                        }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    // With fewer than one argument, RETURN_CODE becomes 3 and the goback carries no value, so call
    // returns RETURN_CODE.
    if (NARG.tolong() < ONE_NUM.theValue.lnUnscValue) {
      RETURN_CODE.set(THREE_NUM);
      throw GobackException.go;
    }
    FILE_TO_OPEN.set(LK_FILE            );
    // Trimming drops the trailing spaces that pad the 256-byte field before the name is checked on
    // disk.
    OBJ_FILE = new File( FILE_TO_OPEN.toString().trim());
    if (OBJ_FILE.exists()) {
      try {
      APPROACH.set(Factory.acceptFromEnv(EASYOPEN_METHOD_NAME .toString(), true));
      } catch (AcceptException eex1) {
        EXCEPTION_OBJECT = eex1;
        // Falls back to "java" when the setting cannot be accepted. Any unrecognised value also
        // ends in JAVA through CALL_SERVER.
        Factory.cp(JAVA_VERB.getMemory(), APPROACH.getMemory(), 244, 10);
      }
// Se siamo in modalita' client-server e la GUI e' stata valorizzata
// fornendo il secondo parametro, chiedo il client di copiare il file nel suo
// ambiente e poi provo ad aprirlo in modo nativo
      if (NARG.tolong() > ONE_NUM.theValue.lnUnscValue) {
        // The client route needs both the second argument and a terminal reporting the ability
        // byte. For example, LK_DEST 1 with the byte "Y" goes to CALL_CLIENT, while LK_DEST 0 or a
        // blank byte opens the file on this side.
        W_DEST.set(LK_DEST.toint());
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
        if (TERMINAL_ABILITIES_FILLER.compareTo(YES_LIT) == 0 && 
        W_DEST.tolong() == ONE_NUM.theValue.lnUnscValue) {
// client-server
          CALL_CLIENT();
        } else {
// lato server
          CALL_SERVER();
        }
// stand-alone
      } else {
        CALL_SERVER();
      }
// file inesistente
    } else {
      // No open is attempted when the file does not exist here, even on the client route.
      RS.set(1L);
    }
    throw new GobackException(RS);
  }

  /**
   * Chooses the local method by comparing the lower-cased APPROACH with "start", "winapi" and
   * "jdic" in that order. Anything else uses JAVA.
   */
  private final int CALL_SERVER() throws GotoException {
    if (Functions.lowerCase(APPROACH).compareTo(START_VERB) == 0) {
      START_CMD();
    } else {
      if (Functions.lowerCase(APPROACH).compareTo(WINAPI_VERB) == 0) {
        API();
      } else {
        if (Functions.lowerCase(APPROACH).compareTo(JDIC_VERB) == 0) {
          USE_JDIC();
        } else {
          JAVA();
        }
      }
    }
    return 0;
  }

  private final int USE_JDIC() throws GotoException {
    try {
      // Any exception from the JDIC desktop call is kept in EXCEPTION_OBJECT and reported as RS 3.
      org.jdesktop.jdic.desktop.Desktop.open(OBJ_FILE);
    } catch (Exception eex1) {
      EXCEPTION_OBJECT = eex1;
      RS.set(3L);
    }
    return 0;
  }

  private final int JAVA() throws GotoException {
    try {
      // Opens the canonical form of the file. Any exception, including a desktop that is not
      // supported, gives RS 3.
      java.awt.Desktop.getDesktop().open(OBJ_FILE.getCanonicalFile());
    } catch (Exception eex1) {
      EXCEPTION_OBJECT = eex1;
      RS.set(3L);
    }
    return 0;
  }

  /**
   * Windows only: runs the shell's start command on the file and waits for it to finish.
   */
  private final int START_CMD() throws GotoException {
    try {
    RETURN_CODE.set(Factory.call("C$GETENV", 
                        null, new Object[] {
                          OS_NAME_PROP.byVal(), 
                          OS_NAME.byRef()
                        }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    // Compares the first seven bytes of OS_NAME with "Windows". A value such as "Windows 11" is
    // cut to "Windows" by the seven-byte field and matches, while "Linux" does not.
    if (Factory.cmp(OS_NAME.getMemory(), 525, 7, WINDOWS_NAME.getMemory(), 0, WINDOWS_NAME.length()) != 0) {
      RS.set(3L);
    } else {
      try {
        // The empty quoted argument fills start's window-title slot, so the quoted file path is
        // taken as the target. The arguments are passed as an array, not through the CMD field.
        PS = Runtime.getRuntime().exec(new String[] {
          "cmd", "/c", "start", "\"\"",
          "\"" + FILE_TO_OPEN.toString().trim() + "\"" });
        PS.waitFor();
        RS.set(PS.exitValue());
// errore da cmd
        if (RS.theValue.lnUnscValue != ZERO_NUM.theValue.lnUnscValue) {
          RS.set(3L);
        }
      } catch (Exception eex1) {
        EXCEPTION_OBJECT = eex1;
        RS.set(3L);
      }
    }
    return 0;
  }

  /**
   * Windows only: opens the file through ShellExecuteA, with dll_convention set to "1" for the
   * duration of the call.
   */
  private final int API() throws GotoException {
    try {
    RETURN_CODE.set(Factory.call("C$GETENV", 
                        null, new Object[] {
                          OS_NAME_PROP.byVal(), 
                          OS_NAME.byRef()
                        }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    if (Factory.cmp(OS_NAME.getMemory(), 525, 7, WINDOWS_NAME.getMemory(), 0, WINDOWS_NAME.length()) != 0) {
      RS.set(3L);
    } else {
      BK_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONV_NAME .toString(), false));
      // Forces dll_convention to "1" only when it is not already "1". The old value stays in
      // BK_DLL_CONV for the restore step.
      if (Factory.cmp(BK_DLL_CONV.getMemory(), 532, 1, ONE_STR.getMemory(), 0, ONE_STR.length()) != 0) {
        Factory.setEnv(new String[] { DLL_CONV_NAME .toString() }, 
          new String[] { ONE_STR .toString() });
      }
      // Replaces the trailing spaces with NUL bytes so the native call sees a NUL-terminated path.
      FILE_TO_OPEN.inspectByteTrailing(SPACE_LIT, NUL_LIT_2, null, null, false);
      // Arguments are a null window, the "open" verb, the path, null parameters, a null directory
      // and show flag 1.
      try {
      ((CobolVar)Factory.call("ShellExecuteA", null, new Object[] {
                 NULL_PARAM.byVal(), 
                 API_OP.byRef(),
                 FILE_TO_OPEN.byRef(),
                 NULL_PARAM.byRef(),
                 NULL_PARAM.byRef(),
                 ONE_NUM.byVal()
               })).moveTo(API_RETURN);
      } catch (CallOverflowException cex1) {
        // If the first call raises CallOverflowException, Shell32.dll is called and ShellExecuteA
        // is tried once more. A failure on the library call gives RS 3, and a second failure of
        // ShellExecuteA is rethrown wrapped.
        EXCEPTION_OBJECT = cex1;
        try {
          RETURN_CODE.set(Factory.call("Shell32.dll", 
                        null, null));
        } catch (CallOverflowException cex2) {
          EXCEPTION_OBJECT = cex2;
          RS.set(3L);
          return 0;
        }
        try {
        ((CobolVar)Factory.call("ShellExecuteA", null, new Object[] {
                   NULL_PARAM.byVal(), 
                   API_OP.byRef(),
                   FILE_TO_OPEN.byRef(),
                   NULL_PARAM.byRef(),
                   NULL_PARAM.byRef(),
                   ONE_NUM.byVal()
                 })).moveTo(API_RETURN);
        } catch (CallOverflowException exc) {
          throw new WrapperException(exc);
        }
      }
      // For example, a return of 42 leaves RS at 0, while a return of 2 sets RS to 3.
      if (API_RETURN.theValue.lnUnscValue < THIRTY_TWO_NUM.theValue.lnUnscValue) {
        RS.set(3L);
      }
      // Restores dll_convention: a saved "0" is written back, a saved "1" needs nothing, and any
      // other saved value, such as blank, leads to the variable being removed with C$UNSET.
      if (BK_DLL_CONV.compareTo(ZERO_STR) == 0) {
        Factory.setEnv(new String[] { DLL_CONV_NAME .toString() }, 
          new String[] { ZERO_STR .toString() });
      } else {
        if (BK_DLL_CONV.compareTo(ONE_STR) != 0) {
          try {
          RETURN_CODE.set(Factory.call("C$UNSET", 
                        null, new Object[] {
                          DLL_CONV_NAME .byVal()
                        }));
          } catch (CallOverflowException exc) {
            throw new WrapperException(exc);
          }
        }
      }
    }
    return 0;
  }

  /**
   * Copies the file into the client's temporary directory and asks the client to run this program
   * on the copy, passing back its result as RS.
   */
  private final int CALL_CLIENT() throws GotoException {
    try {
    // Sets easyopen.method on the client to this side's APPROACH, so the client opens the file
    // with the same method.
    RETURN_CODE.set(Factory.clientCall("C$SETENV", 
                 new Object[] {
                   EASYOPEN_METHOD_NAME .byVal(),
                   APPROACH.byRef()
                 }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    try {
    // Fetches the client's java.io.tmpdir, which becomes the folder for the copy.
    RETURN_CODE.set(Factory.clientCall("C$GETENV", 
                 new Object[] {
                   TMPDIR_PROP .byVal(),
                   CLIENT_TEMP.byRef()
                 }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    // BN_START first holds the zero-based index of the last "/" plus 1, after backslashes are turned
    // into slashes; adding 1 more makes it the one-based start of the bare file name for sub(). Example:
    // "C:\data\a.pdf" becomes "C:/data/a.pdf", the last slash is at index 7, so BN_START is 9 and
    // the name is "a.pdf". With no separator at all, lastIndexOf gives -1 and BN_START becomes 1,
    // so the whole name is used.
    BN_START.set(new String(FILE_TO_OPEN.toString().trim()).replaceAll("\\\\","/").lastIndexOf("/") + 1);
    BN_START.addToMe(1L);
    // Joins the client temp folder, "/" and the bare file name, each space-delimited part cut at
    // its first space. For example, "/tmp" and "a.pdf" give "/tmp/a.pdf", which also completes
    // CCOPY_DEST.
    CLIENT_FILE.stringByte(new CobolVar[]{CLIENT_TEMP, SLASH_LIT, FILE_TO_OPEN.sub((int)BN_START.theValue.lnUnscValue)}, new CobolVar[] { SPACE_LIT, null, SPACE_LIT }, new boolean[] { true, false, true }, null, false);
    try {
    RETURN_CODE.set(Factory.call("C$COPY", 
                        null, new CobolVar[] {
                          FILE_TO_OPEN.byRef(),
                          CCOPY_DEST.byRef()
                        }));
    } catch (CallOverflowException exc) {
      throw new WrapperException(exc);
    }
    // A non-zero C$COPY result means the copy failed; RS becomes 2 and nothing is opened.
    if (RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue) {
      RS.set(2L);
    } else {
      try {
      // Only CLIENT_FILE is passed, with no destination flag, so the client-side run has no
      // LK_DEST to send it on again.
      RETURN_CODE.set(Factory.clientCall("C$EASYOPEN", 
                 new CobolVar[] {
                  CLIENT_FILE.byRef()
                 }));
      } catch (CallOverflowException exc) {
        throw new WrapperException(exc);
      }
      // The client's result becomes this run's RS, so its codes 0, 1 and 3 reach the caller
      // unchanged.
      RETURN_CODE.moveTo(RS);
    }
    return 0;
  }

}
