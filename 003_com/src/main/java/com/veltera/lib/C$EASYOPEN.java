/*
 * Opens a file with the program associated with it on the desktop, choosing the opening method
 * from the easyopen.method environment setting and reporting a small status code back to the
 * caller. The runtime enters through call, which stores the linkage arguments and runs perform
 * from MAIN; MAIN always leaves by throwing a GobackException, so later sections run only when
 * MAIN calls them directly. MAIN checks the argument count and that the file exists, then routes
 * to CALL_CLIENT or to CALL_SERVER. CALL_SERVER dispatches to one of four openers. All sections
 * share the instance fields, with RS holding the status that becomes the result: 0 opened, 1 file
 * missing, 2 copy to client failed, 3 open failed.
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
import com.veltera.rts.Functions;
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

/**
 * Each instance keeps all working storage in fields built by the constructor, so one instance
 * holds the state of one run.
 */
public class C$EASYOPEN
    implements IsInitial, VelteraCall, VelteraClass
{
   /**
    * Command-line arguments kept by _setCommandLineArgs; the same array is also placed on the
    * Factory.
    */
   String[] gArgs;
   public static final String[] $comp_flags$ = new String[]{
      "C$EASYOPEN","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

/*
 * Class UID
 */
private static byte[] CLASS_UID =
   new byte[]{118,115,115,121,118,113,118,114,118,117,115,112,115,120,
118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,
115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
115,112,115,113};

/*
 * Local memory
 */
private boolean atProgramEnd;
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
/**
 * Receives whichever exception a section caught last; the shown code only stores it and never
 * rethrows or reads it.
 */
private java.lang.Throwable EXCEPTION_OBJECT;
private byte[] TERMINAL_ABILITIES_MEM;
private PicX TERMINAL_ABILITIES;
/**
 * One-byte view at offset 34 of the 120-byte terminal information buffer; MAIN takes the client
 * path only when it equals "Y".
 */
private PicX TERMINAL_ABILITIES_FLAG;
private byte[] APPROACH_MEM;
/**
 * Ten-byte name of the opening method, read from easyopen.method; "java" when that setting cannot
 * be accepted.
 */
private PicX APPROACH;
private byte[] CMD_MEM;
/**
 * 269-byte area: the 13-byte "cmd /c start " prefix at offset 0, followed by the 256-byte
 * FILE-TO-OPEN.
 */
private PicX CMD;
private PicX CMD_PREFIX;
private PicX FILE_TO_OPEN;
private byte[] NARG_MEM;
private NumericVar NARG;
private byte[] OS_NAME_MEM;
private PicX OS_NAME;
private byte[] BK_DLL_CONV_MEM;
private PicX BK_DLL_CONV;
private byte[] NULL_PARAM_MEM;
private PicX NULL_PARAM;
private byte[] API_OP_MEM;
private PicX API_OP;
private PicX API_OP_NAME;
private PicX API_OP_PAD;
private byte[] API_RETURN_MEM;
private NumericVar API_RETURN;
private byte[] RS_MEM;
/**
 * One-digit status returned to the caller through the GobackException thrown at the end of MAIN;
 * it starts at 0.
 */
private NumericVar RS;
private byte[] W_DEST_MEM;
private NumericVar W_DEST;
private byte[] CLIENT_TEMP_MEM;
private PicX CLIENT_TEMP;
private byte[] BN_START_MEM;
/**
 * One-based position in FILE-TO-OPEN where the base name starts, computed in CALL_CLIENT.
 */
private NumericVar BN_START;
private byte[] CCOPY_DEST_MEM;
/**
 * 267-byte C$COPY destination: the 11-byte "@[display]:" prefix followed by the 256-byte
 * CLIENT-FILE.
 */
private PicX CCOPY_DEST;
private PicX CCOPY_PREFIX;
private PicX CLIENT_FILE;
private java.io.File OBJ_FILE;
private Process PS;

/*
 * Linkage fields
 */
public PicX LK_FILE;
/**
 * Second linkage argument; its value 1 selects the client path, and any other value selects the
 * server path.
 */
public CobolVar LK_DEST;

/*
 * Constants and literals
 */
final LiteralAll ALL_ZERO =
   Factory.getAllLiteral(new byte[]{0});

/**
 * Operation name passed to ShellExecuteA; API-OP stores it as four bytes followed by a NUL byte.
 */
static final PicX OPEN_LIT = Factory.getStrLiteral("open");
static final PicX START_LIT = Factory.getStrLiteral("start");
static final PicX NUL_LIT = Factory.getStrLiteral(new byte[]{0});
static final PicX JDIC_LIT = Factory.getStrLiteral("jdic");
static final PicX DLL_CONVENTION_LIT =
   Factory.getStrLiteral("dll_convention");
static final PicX YES_LIT = Factory.getStrLiteral("Y");
static final PicX EASYOPEN_METHOD_LIT =
   Factory.getStrLiteral("easyopen.method");
static final PicX SPACE_LIT = Factory.getFigurativeSpace();
static final PicX NUL_LIT_2 =
   Factory.getStrLiteral(new byte[]{0});
static final PicX OS_NAME_PROP_LIT =
   Factory.getStrLiteral("os.name");
static final NumericVar ZERO_NUM =
   Factory.getNumLiteral(0L,1,0,false);
/**
 * Thirteen characters long, which exactly fills the 13-byte CMD-PREFIX.
 */
static final PicX CMD_START_PREFIX_LIT =
   Factory.getStrLiteral("cmd /c start ");
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar THREE_NUM =
   Factory.getNumLiteral(3L,1,0,false);
static final PicX ONE_STR = Factory.getStrLiteral("1");
static final PicX TMPDIR_PROP_LIT =
   Factory.getStrLiteral("java.io.tmpdir");
static final PicX WINAPI_LIT = Factory.getStrLiteral("winapi");
static final PicX WINDOWS_LIT = Factory.getStrLiteral("Windows");
static final PicX ZERO_STR = Factory.getStrLiteral("0");
static final PicX SLASH_LIT = Factory.getStrLiteral("/");
static final PicX JAVA_LIT = Factory.getStrLiteral("java");
static final PicX DISPLAY_PREFIX_LIT =
   Factory.getStrLiteral("@[display]:");
/**
 * Threshold for the ShellExecuteA result: any value below 32 sets RS to 3.
 */
static final NumericVar THIRTY_TWO_NUM =
   Factory.getNumLiteral(32L,2,0,false);

/*
 * Constructor
 */
public C$EASYOPEN() {
   // Arms finalize so that programFinalize runs once; finalize clears the flag afterwards.
   this.atProgramEnd=true;
   TERMINAL_ABILITIES_MEM=Factory.getMem(120);
   TERMINAL_ABILITIES=Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,
   0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
   // Redefines byte 34 of TERMINAL-ABILITIES, so filling the buffer also sets this flag.
   TERMINAL_ABILITIES_FLAG=Factory.getVarAlphanum(TERMINAL_ABILITIES,
   34,1,false,null,null,null,null,false,false);
   APPROACH_MEM=Factory.getMem(10);
   APPROACH=Factory.getVarAlphanum(APPROACH_MEM,0,10,false,null,null,null,
   "APPROACH",false,false);
   CMD_MEM=Factory.getMem(269);
   CMD=Factory.getVarAlphanum(CMD_MEM,0,269,false,null,null,null,"CMD",false,
   false);
   // CMD-PREFIX and FILE-TO-OPEN share CMD_MEM, so writing FILE-TO-OPEN leaves the 13-byte prefix
   // unchanged.
   CMD_PREFIX=Factory.getVarAlphanum(CMD,0,13,false,CMD_START_PREFIX_LIT,
   null,null,"FILLLER",false,false);
   FILE_TO_OPEN=Factory.getVarAlphanum(CMD,13,256,false,null,null,null,
   "FILE-TO-OPEN",false,false);
   NARG_MEM=Factory.getMem(2);
   NARG=Factory.getVarDisplayAcu(NARG_MEM,0,2,false,null,null,null,"NARG",
   false,2,0,false,false,false);
   OS_NAME_MEM=Factory.getMem(7);
   OS_NAME=Factory.getVarAlphanum(OS_NAME_MEM,0,7,false,null,null,null,
   "OS-NAME",false,false);
   BK_DLL_CONV_MEM=Factory.getMem(1);
   BK_DLL_CONV=Factory.getVarAlphanumPrv(BK_DLL_CONV_MEM,0,1,false,null,null,
   null,"BK-DLL-CONV",false,false);
   NULL_PARAM_MEM=Factory.getMem(1);
   NULL_PARAM=Factory.getVarAlphanum(NULL_PARAM_MEM,0,1,false,NUL_LIT,null,
   null,"NULL-PARAM",false,false);
   API_OP_MEM=Factory.getMem(5);
   API_OP=Factory.getVarAlphanum(API_OP_MEM,0,5,false,null,null,null,"API-OP",
   false,false);
   // The four bytes of "open" plus the NUL byte of API-OP-PAD form a NUL-terminated string for the
   // C call.
   API_OP_NAME=Factory.getVarAlphanum(API_OP,0,4,false,OPEN_LIT,null,null,
   null,false,false);
   API_OP_PAD=Factory.getVarAlphanum(API_OP,4,1,false,NUL_LIT,null,null,null,
   false,false);
   API_RETURN_MEM=Factory.getMem(9);
   API_RETURN=Factory.getVarDisplayAcu(API_RETURN_MEM,0,9,false,null,null,
   null,"API-RETURN",false,9,0,true,false,false);
   RS_MEM=Factory.getMem(1);
   RS=Factory.getVarDisplayAcu(RS_MEM,0,1,false,ZERO_NUM,null,null,"RS",false,
   1,0,false,false,false);
   W_DEST_MEM=Factory.getMem(1);
   W_DEST=Factory.getVarDisplayAcu(W_DEST_MEM,0,1,false,ZERO_NUM,null,null,
   "W-DEST",false,1,0,false,false,false);
   CLIENT_TEMP_MEM=Factory.getMem(256);
   CLIENT_TEMP=Factory.getVarAlphanum(CLIENT_TEMP_MEM,0,256,false,null,null,
   null,"CLIENT-TEMP",false,false);
   BN_START_MEM=Factory.getMem(3);
   BN_START=Factory.getVarDisplayAcu(BN_START_MEM,0,3,false,null,null,null,
   "BN-START",false,3,0,false,false,false);
   CCOPY_DEST_MEM=Factory.getMem(267);
   CCOPY_DEST=Factory.getVarAlphanum(CCOPY_DEST_MEM,0,267,false,null,null,
   null,"CCOPY-DEST",false,false);
   // CLIENT-FILE starts at offset 11, right after the 11-character prefix, so building CLIENT-FILE
   // produces the whole C$COPY target.
   CCOPY_PREFIX=Factory.getVarAlphanum(CCOPY_DEST,0,11,false,DISPLAY_PREFIX_LIT,
   null,null,null,false,false);
   CLIENT_FILE=Factory.getVarAlphanum(CCOPY_DEST,11,256,false,null,null,null,
   "CLIENT-FILE",false,false);
   ScrFactory.getGUIEnviroment().setProgName("C$EASYOPEN");
   RETURN_CODE_MEM=Factory.getMem(8);
   RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,
   null,"RETURN-CODE",false,18,0,true,false,false);
   TRANSACTION_STATUS_MEM=Factory.getMem(2);
   TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,
   false,null,null,null,"TRANSACTION-STATUS",false,false);
}

/**
 * Returns null, so main's first call receives no linkage arguments and call sees zero of them.
 */
public Object[] _setCommandLineArgs(String[] args) {
   Factory factory=Factory.get();
   gArgs=args;
   factory.gArgs=args;
   return null;
}

public static void _preload() {
   Factory.preload();
}

/*
 * Main method (program entry point)
 */
public static void main(String[] args) {
   VelteraCall velteraCall=null;
   Object objArgs[]=args;
   ScreenUtility.getGuiFactory();
   velteraCall=new C$EASYOPEN();
   // callArgs is null at this point; when a NewRunUnitException arrives, it is replaced by that
   // exception's argv.
   Object[] callArgs=(((C$EASYOPEN)velteraCall)._setCommandLineArgs(args));
   Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
   // The loop repeats only when a NewRunUnitException hands over a new program and arguments;
   // every other outcome reaches System.exit.
   for (boolean firstCall=true;;) {
      int exitCode=0;
      try {
         if (firstCall) {
            // The version check runs only on the first pass, not for a program started by a new
            // run unit.
            Version.checkVersion((VelteraClass)velteraCall);
         }
         firstCall=false;
         C$EASYOPEN._preload();
         velteraCall=Factory.activeCallsPush(velteraCall,objArgs);
         if (log!=null)
            log.info("ENTER PROGRAM 'C$EASYOPEN' {");
         exitCode=((CobolVar)velteraCall.call(callArgs)).toint();
      }
      catch (NewRunUnitException newRuException) {
         Factory.activeCallsPop();
         velteraCall=newRuException.call;
         callArgs=objArgs=newRuException.argv;
         continue;
      }
      catch (StopRunException stopRuException) {
         exitCode=stopRuException.getExitCode();
      }
      catch (java.lang.Throwable throwable) {
         // Any other throwable is logged with its stack trace when a log exists, shown in an error
         // box, and ends the run with exit code 255.
         Logger currLog=LoggerFactory.getCurrLog();
         if (currLog!=null) {
            java.io.StringWriter stringWriter=new java.io.StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            currLog.info("" + stringWriter);
         }
         ErrorBox.show(throwable);
         exitCode=255;
      }
      finally {
         if (log!=null)
            log.info("EXIT PROGRAM 'C$EASYOPEN' }");
      }
      // Lets the runtime stop the run unit before the JVM exits with the same code.
      Factory.stopRun(exitCode);
      System.exit(exitCode);
   }
}

public int velteraVersion() {
   return 1145;
}

public int velteraRequired() {
   return 1142;
}

/**
 * Empty finalization hook, reached only through finalize while atProgramEnd is true.
 */
private void programFinalize() {

}

/**
 * Runs programFinalize at most once per arming; call invokes this in its finally block, so the
 * flag is false after the first call.
 */
public void finalize() {
   if (atProgramEnd) {
      programFinalize();
      atProgramEnd=false;
   }
}

public Object call(Object[] args) {
   Version.checkVersion(this);
   // Falls through from the highest argument count: two or more arguments set LK-DEST and LK-FILE,
   // one sets only LK-FILE, and zero or null sets neither.
   switch(args==null ? 0 : args.length) {
      default:
         LK_DEST=((CobolVar)args[1]);
         // fall through
      case 1:
         LK_FILE=((PicX)args[0]);
         // fall through
      case 0:
         break;
   }
   try {
      // MAIN always throws a GobackException, so perform never reaches the CALL_CLIENT bound in
      // this path.
      this.perform(C$EASYOPEN.MAIN,C$EASYOPEN.CALL_CLIENT);
   }
   catch (GobackException goback) {
      // MAIN throws GobackException carrying RS, so RS is normally the result; an exception with
      // no value falls back to RETURN-CODE.
      if (goback.getReturnValue()!=null) {
         return goback.getReturnValue();
      }
   }
   finally {
      finalize();
   }
   return RETURN_CODE;
}

/**
 * Runs sections from "from" through "through" by falling through the switch; a GotoException
 * restarts the loop at its target section, and an ExitSectionException ends it.
 */
public void perform(int from,int through) {
   boolean inLoop=true;
   while (inLoop) {
      try {
         switch(from) {
            case MAIN:
               from=this.MAIN();
               if (through==MAIN)
                  { inLoop=false; break; }
            case CALL_SERVER:
               from=this.CALL_SERVER();
               if (through==CALL_SERVER)
                  { inLoop=false; break; }
            case USE_JDIC:
               from=this.USE_JDIC();
               if (through==USE_JDIC)
                  { inLoop=false; break; }
            case JAVA:
               from=this.JAVA();
               if (through==JAVA)
                  { inLoop=false; break; }
            case START_CMD:
               from=this.START_CMD();
               if (through==START_CMD)
                  { inLoop=false; break; }
            case API:
               from=this.API();
               if (through==API)
                  { inLoop=false; break; }
            case CALL_CLIENT:
               from=this.CALL_CLIENT();
               if (through==CALL_CLIENT)
                  { inLoop=false; break; }
            // Reached after CALL_CLIENT or for an unknown section number, ending the loop.
            default:
               inLoop=false;
         }
      }
      catch (GotoException g) {
         from=g.parNum;
      }
      catch (ExitSectionException e) {
         inLoop=false;
      }
   }
}

private static final int MAIN = 1;
private static final int CALL_SERVER = 2;
private static final int USE_JDIC = 3;
private static final int JAVA = 4;
private static final int START_CMD = 5;
private static final int API = 6;
private static final int CALL_CLIENT = 7;
/**
 * Reads the argument count; with no arguments, it returns RETURN-CODE 3 at once. Otherwise it
 * copies the path, sets RS to 1 when the file is missing, and when the file exists picks client or
 * server handling. It then returns RS through a GobackException.
 */
private final int MAIN() throws GotoException {
// *****************************************************************
// *    example call : C$EASYOPEN "FILE-TO-OPEN" LK-DEST           *
// *****************************************************************
try { RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NARG.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   // NARG comes from C$NARG, so a count of 0 means LK-FILE was not passed.
   if (NARG.tolong()<ONE_NUM.theValue.lnUnscValue) {
      RETURN_CODE.set(THREE_NUM);
      throw GobackException.go;
   }
   // The path goes into the 256-byte FILE-TO-OPEN, and trailing padding is removed by trim()
   // before File is built.
   FILE_TO_OPEN.set(LK_FILE);
// *****************************************************************
// *   LK-DEST can be 1 (client) or anything else (server)         *
// *   check file existence                                        *
// *****************************************************************
   OBJ_FILE=new java.io.File(FILE_TO_OPEN.toString().trim());
   // The existence check is made on this machine, so CALL_CLIENT copies only files that the server
   // can see.
   if (OBJ_FILE.exists()) {
      try {
         // The second argument is true here but false in API; that flag's effect is defined by
         // Factory.acceptFromEnv.
         APPROACH.set(Factory.acceptFromEnv(EASYOPEN_METHOD_LIT.
         toString(),true));
      }
      catch (AcceptException acceptEx) {
         EXCEPTION_OBJECT=acceptEx;
         // When the setting cannot be accepted, the default "java" method is used.
         Factory.cp(JAVA_LIT.getMemory(),APPROACH.getMemory(),0,10);
      }
// ******************************************************************
// *   test of connection mode                                      *
// ******************************************************************
      if (NARG.tolong()>ONE_NUM.theValue.lnUnscValue) {
         // LK-DEST is read only when NARG is above 1, because with one argument LK-DEST is not set
         // by call.
         W_DEST.set(LK_DEST.toint());
         ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
         // Client handling needs both the terminal flag "Y" and LK-DEST 1; for example, LK-DEST 1
         // with a flag of "N" still opens on the server.
         if (((TERMINAL_ABILITIES_FLAG.compareTo(YES_LIT)==0)&&
         (W_DEST.tolong()==ONE_NUM.theValue.lnUnscValue))) {
// *****************************************************************
// *      CALL-CLIENT                                              *
// *****************************************************************
            CALL_CLIENT();
         }
         else {
            CALL_SERVER();
         }
      }
      else {
         // With a single argument there is no destination, so the file is always opened locally.
         CALL_SERVER();
      }
   }
   else {
      RS.set(1L);
   }
   // RS is 0 unless a section or the missing-file branch changed it, so an existing file opened
   // without error returns 0.
   throw new GobackException(RS);
}
private final int CALL_SERVER() throws GotoException {
   // Each comparison lowercases APPROACH, so "START" and "Start" match as well; any value that
   // matches none of the three goes to JAVA.
   if (Functions.lowerCase(APPROACH).
   compareTo(START_LIT)==0) {
// *****************************************************************
// *   'start'     -->   open with cmd /c start                    *
// *****************************************************************
      START_CMD();
   }
   else if (Functions.lowerCase(APPROACH).
   compareTo(WINAPI_LIT)==0) {
// *****************************************************************
// *   'winapi"    -->   invocation to win api                     *
// *****************************************************************
      API();
   }
   else if (Functions.lowerCase(APPROACH).
   compareTo(JDIC_LIT)==0) {
// *****************************************************************
// *   'jdic'      -->   open with JDIC desktop                    *
// *****************************************************************
      USE_JDIC();
   }
   else {
// *****************************************************************
// *   other (java)  -->   only executatble associated with        *
// *                       extension (only open)                   *
// *****************************************************************
      JAVA();
   }
   return 0;
}
/**
 * Opens the file through the JDIC desktop library; any exception sets RS to 3.
 */
private final int USE_JDIC() throws GotoException {
   try {
      org.jdesktop.jdic.desktop.Desktop.open(OBJ_FILE);
   }
   catch (Exception ex) {
      EXCEPTION_OBJECT=ex;
      RS.set(3L);
   }
   return 0;
}
/**
 * Opens the canonical form of the file through java.awt.Desktop; any exception, including an
 * unsupported desktop, sets RS to 3.
 */
private final int JAVA() throws GotoException {
   try {
      java.awt.Desktop.getDesktop().open(OBJ_FILE.getCanonicalFile());
   }
   catch (Exception ex) {
      EXCEPTION_OBJECT=ex;
      RS.set(3L);
   }
   return 0;
}
/**
 * Runs cmd /c start on the file and waits for it to finish; it sets RS to 3 on a non-Windows
 * system, on a name containing a double quote, on a non-zero exit, or on an exception.
 */
private final int START_CMD() throws GotoException {
try { RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {OS_NAME_PROP_LIT.byVal(), OS_NAME.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   // Only the first 7 bytes of os.name are compared, so "Windows 10" matches "Windows" while
   // "Linux" sets RS to 3.
   if (Factory.cmp(OS_NAME.getMemory(),0,7,WINDOWS_LIT.getMemory(),0,
   WINDOWS_LIT.length())!=0) {
      RS.set(3L);
      return 0;
   }
   try {
      String fileName=FILE_TO_OPEN.toString().trim();
      // The name is wrapped in double quotes below, so a quote inside it could not be quoted; such
      // names are turned away with RS 3.
      if (fileName.indexOf('"')>=0) {
         RS.set(3L);
         return 0;
      }
      // The empty "" argument is start's window title, which keeps start from reading the quoted
      // file name as the title.
      PS=Runtime.getRuntime().exec(new String[]{"cmd","/c","start","\"\"",
      "\"" + fileName + "\""});
      // Waiting makes exitValue available; cmd's exit code, not the opened program's, is what gets
      // checked.
      PS.waitFor();
      RS.set(PS.exitValue());
      // RS holds one digit, so any non-zero exit code is reduced to the single failure value 3.
      if (RS.theValue.lnUnscValue!=ZERO_NUM.theValue.lnUnscValue) {
         RS.set(3L);
      }
   }
   catch (Exception ex) {
      EXCEPTION_OBJECT=ex;
      RS.set(3L);
   }
   return 0;
}
/**
 * Calls ShellExecuteA with "open" on Windows; it sets dll_convention to 1 for the call and then
 * restores the previous setting.
 */
private final int API() throws GotoException {
   try {
      RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[]{OS_NAME_PROP_LIT.byVal(),OS_NAME.byRef()}));
   } catch (CallOverflowException oe$) {
      throw new WrapperException(oe$);
   } 
   // The same 7-byte "Windows" test as START_CMD; other systems get RS 3 without touching
   // dll_convention.
   if (Factory.cmp(OS_NAME.getMemory(),0,7,WINDOWS_LIT.getMemory(),
   0,WINDOWS_LIT.length())!=0) {
      RS.set(3L);
      return 0;
   }
// *****************************************************************
// *   "winapi"    -->   invocation to win api                     *
// *****************************************************************
// * WINDOWS , so it is necessary to get and save                  *
// * DLL_CONVENTION environment variable                           *
// * and set it '1'                                                *
// * "read/set dll_convention"                                     *
   BK_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_LIT.toString(),false));
   // The variable is set only when it is not already "1"; BK-DLL-CONV keeps the old first byte for
   // the restore below.
   if (Factory.cmp(BK_DLL_CONV.getMemory(),0,1,ONE_STR.getMemory(),
   0,ONE_STR.length())!=0) {
      Factory.setEnv(new String[]{DLL_CONVENTION_LIT.toString()},
      new String[]{ONE_STR.toString()});
   }
   // Replaces trailing spaces with NUL bytes, so the C call sees a NUL-terminated path instead of
   // a space-padded one.
   FILE_TO_OPEN.inspectByteTrailing(SPACE_LIT,NUL_LIT_2,null,null,false);
   try {
      ((CobolVar)Factory.call("ShellExecuteA",null,new Object[] {NULL_PARAM.
      byVal(), API_OP.byRef(), FILE_TO_OPEN.byRef(), NULL_PARAM.
      byRef(), NULL_PARAM.byRef(), ONE_NUM.byVal()})).moveTo(API_RETURN);
   }
   catch (CallOverflowException overflowEx) {
      // A CallOverflowException on the first attempt leads to loading Shell32.dll and then
      // retrying the same call once.
      EXCEPTION_OBJECT=overflowEx;
      try {
         RETURN_CODE.set(Factory.call("Shell32.dll",null,null));
      }
      catch (CallOverflowException overflowEx2) {
         EXCEPTION_OBJECT=overflowEx2;
         RS.set(3L);
         return 0;
      }
      try {
         ((CobolVar)Factory.call("ShellExecuteA",null,new Object[] {NULL_PARAM.
         byVal(), API_OP.byRef(), FILE_TO_OPEN.byRef(), NULL_PARAM.
         byRef(), NULL_PARAM.byRef(), ONE_NUM.byVal()})).moveTo(API_RETURN);
      }
      catch (CallOverflowException oe$) {
         // When the retry also fails, the exception is wrapped and propagates out of the program.
         throw new WrapperException(oe$);
      }
   }
   // For example, a result of 2 gives RS 3, while a result of 42 leaves RS unchanged.
   if (API_RETURN.theValue.lnUnscValue<THIRTY_TWO_NUM.theValue.lnUnscValue) {
      RS.set(3L);
   }
   // A saved "0" is written back; an old value other than "0" or "1" (for example, unset) is
   // removed with C$UNSET; a saved "1" needs no change.
   if (BK_DLL_CONV.
   compareTo(ZERO_STR)==0) {
// "restoring dll_convention"
      Factory.setEnv(new String[]{DLL_CONVENTION_LIT.toString()},
      new String[]{ZERO_STR.toString()});
   }
   else if (BK_DLL_CONV.
   compareTo(ONE_STR)!=0) {
// "deleting dll_convention"
try { RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_LIT.byVal()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   }
   return 0;
}
/**
 * Copies the file to the client's temporary directory and runs C$EASYOPEN there with that one
 * path; on the client NARG is 1, so MAIN takes the CALL_SERVER path with the same easyopen.method.
 */
private final int CALL_CLIENT() throws GotoException {
// *****************************************************************
// *   pass easyopen.method to client and get client temp dir      *
// *****************************************************************
try { RETURN_CODE.set(Factory.clientCall("C$SETENV",new Object[] {EASYOPEN_METHOD_LIT.byVal(), APPROACH.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   // CLIENT-TEMP receives the client's java.io.tmpdir, which is the directory the copied file is
   // placed in.
   try { RETURN_CODE.set(Factory.clientCall("C$GETENV",new Object[] {TMPDIR_PROP_LIT.byVal(), CLIENT_TEMP.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   // Finds the last separator after turning backslashes into slashes; adding 1 and then 1 more
   // turns the zero-based index into the one-based start of the base name (BN-START is unsigned,
   // so it never holds -1). E.g. "c:\dir\a.txt" has last slash at 6, so BN-START is 8 and the
   // name is "a.txt"; with no slash, -1 + 1 + 1 = 1 keeps the whole name.
   BN_START.set((new String(FILE_TO_OPEN.toString().
   trim())).replaceAll("\\\\","/").lastIndexOf("/") + 1);
   BN_START.addToMe(1L);
   // Joins temp directory, "/" and base name; the first and last parts are delimited by space, so
   // each ends at its first space.
   CLIENT_FILE.stringByte(new CobolVar[] {CLIENT_TEMP,SLASH_LIT,
   FILE_TO_OPEN.sub((int)BN_START.theValue.lnUnscValue)},new CobolVar[] {
   SPACE_LIT,null,SPACE_LIT},new boolean[] {true,false,true},null,false);
// *****************************************************************
// *   getting file from server to client                          *
// *****************************************************************
try { RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[] {FILE_TO_OPEN.byRef(), CCOPY_DEST.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
   // A non-zero C$COPY result means the file did not reach the client, and the client open is
   // skipped.
   if (RETURN_CODE.tolong()!=ZERO_NUM.theValue.lnUnscValue) {
      RS.set(2L);
   }
   else {
// *****************************************************************
// *   calling c$easyopen on client                                *
// *****************************************************************
try { RETURN_CODE.set(Factory.clientCall("C$EASYOPEN",new CobolVar[] {CLIENT_FILE.byRef()})); } catch (CallOverflowException oe$) { throw new WrapperException(oe$); } 
      // The client's own status becomes RS, so a client-side failure such as 3 reaches the caller
      // unchanged.
      RETURN_CODE.moveTo(RS);
   }
   return 0;
}
}
