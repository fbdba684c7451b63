/*
 * Starts a Windows process for the command line in W-CMD through the JNA Kernel32 binding and
 * reports the outcome to the caller. WIN-STATUS picks the show value placed in STARTUPINFO, the
 * working directory comes from C$CHDIR, and a NOWAIT-FLG of 1 skips waiting for the child. After a
 * successful start, the child's exit code is returned as RC, or 0 when not waiting. When
 * CreateProcess fails, RETURN-CODE is set to -1 and returned instead. call's finally block runs
 * finalize after each invocation.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.sun.jna.platform.win32.Kernel32;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CREATEPROCESS
    implements IsInitial
               ,VelteraCall
               ,VelteraClass
{
/* program's Command Line */
String[] gArgs;
public static final String[] $comp_flags$ = {
    "CREATEPROCESS",
    "-oe",
    "-sysc",
    "-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
    "-jc",
    "-cghv",
    "-g",
    "-jj"
};
private static byte[] $classUID$ = {
    118,
    115,
    115,
    121,
    118,
    118,
    115,
    121,
    118,
    115,
    115,
    113,
    118,
    116,
    115,
    115,
    114,
    124,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    113,
    115,
    114,
    115,
    115,
    115,
    113,
    114,
    124,
    115,
    113,
    115,
    121,
    115,
    119,
    115,
    112,
    115,
    112,
    115,
    113,
    115,
    112,
    115,
    113
};
/**
 * Cleared on the first finalize call, so programFinalize runs only once per instance.
 */
private boolean atProgramEnd = true;
/* EXIT-STATUS */
private byte[] RETURN_CODE_BYTES;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_BYTES;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private byte[] CURR_DIR_BYTES = Factory.getMem(0);
private PicX CURR_DIR = Factory.getVarXAnyLength(CURR_DIR_BYTES,0,0,false,null,null,null,"CURR-DIR",false,false);
/**
 * Nine-digit signed display field that carries the child's exit code back through the goback.
 */
private byte[] RC_BYTES = Factory.getMem(9);
private NumericVar RC = Factory.getVarDisplayAcu(RC_BYTES,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
/**
 * Win32 structures passed to CreateProcess. They are rebuilt on each MAIN run, so no values carry
 * over from an earlier call.
 */
private com.sun.jna.platform.win32.WinBase.STARTUPINFO STARTUPINFO;
private com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference PROCESSINFO;
private com.sun.jna.ptr.IntByReference RCINT;
public byte[] W_CMD$0 = null;
/**
 * Linkage fields bound by call. W-CMD is the command line, WIN-STATUS a two-digit show selector
 * and NOWAIT-FLG a one-digit wait switch.
 */
public  PicX W_CMD = Factory.getVarXAnyLength(W_CMD$0,0,0,false,null,null,null,"W-CMD",false,false);
public byte[] WIN_STATUS$0 = null;
public  NumericVar WIN_STATUS = Factory.getVarDisplayAcu(WIN_STATUS$0,0,2,false,null,null,null,"WIN-STATUS",false,2,0,false,false,false);
public byte[] NOWAIT_FLG$0 = null;
public  NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(NOWAIT_FLG$0,0,1,false,null,null,null,"NOWAIT-FLG",false,1,0,false,false,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
public CREATEPROCESS() {
    RETURN_CODE_BYTES = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_BYTES = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    

}

    /**
     * Stores the arguments here and in the shared Factory. Returning null makes main's first call
     * pass no parameters.
     */
    public Object[] _setCommandLineArgs(String ga[]) {
    Factory f = Factory.get();
    gArgs = ga;
    f.gArgs = ga;
    return null;
    }
    
    public static void _preload() {
        Factory.preload();
    }
    
public static void main(String[] args) {
Object[] argv      = args;   /* dynamic caller command line */
int exitCode       = 0;
/* initialize GUI factory */
ScreenUtility.getGuiFactory();


VelteraCall prog = new com.veltera.lib.CREATEPROCESS();
Object[] callArgs = ((com.veltera.lib.CREATEPROCESS)prog)._setCommandLineArgs(args);
Logger logger  = LoggerFactory.get(LoggerFactory.TR_C_STACK);
boolean first = true;
// Loops only when a NewRunUnitException replaces the program and its arguments. A normal return,
// STOP RUN or any other Throwable ends the loop.
while(true) {
try {

      if (first) {
         Version.checkVersion((VelteraClass)prog);
         first = false;
      }  
      com.veltera.lib.CREATEPROCESS._preload();
      prog  = Factory.activeCallsPush(prog,argv);
      if (logger != null) 
         logger.info("ENTER PROGRAM 'CREATEPROCESS' {");
      Object ret = prog.call(callArgs);
      exitCode = ((CobolVar)ret).toint();
      break;
      } catch(NewRunUnitException _newRU) { 
            Factory.activeCallsPop();
            prog = _newRU.call;
            argv = _newRU.argv;
            callArgs = argv;
       } catch(StopRunException _sre) {
            exitCode = _sre.getExitCode();
            break;
       } catch(Throwable t) {
            Logger l = LoggerFactory.getCurrLog();
            if (l != null) {
               StringWriter sw = new StringWriter();
               PrintWriter pw = new PrintWriter(sw);
               t.printStackTrace(pw);
               l.info(sw.toString());
               }
            ErrorBox.show(t);
            exitCode = 255;
            break;
       } finally {
            if (logger != null) 
               logger.info("EXIT PROGRAM 'CREATEPROCESS' }");
       }
    } 
    Factory.stopRun(exitCode);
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
public void finalize() {
    if (atProgramEnd) {
        programFinalize();
        atProgramEnd = false;
    }
}  
public Object call(Object[] args) {   
Version.checkVersion(this);
int argc = args == null ? 0 : args.length;  /* # params passed */
for(;;) {
// Deliberate fall-through. Three or more arguments link all three fields, two link WIN-STATUS and
// W-CMD, and one links only W-CMD.
switch(argc) {
case 0 :  /* no parameters are passed */
break;
default :
NOWAIT_FLG.link((CobolVar)args[2]);
case 2 :
WIN_STATUS.link((CobolVar)args[1]);
case 1 :
W_CMD.link((CobolVar)args[0]);
}
break;
}
 try {
    perform(1,1);
 } catch(GobackException __goback) { 
    // MAIN's success path returns RC here; the failure path's goback has no value and reaches the
    // RETURN-CODE return.
    if (__goback.getReturnValue() != null) return __goback.getReturnValue();

  } finally {

    // finalize is invoked explicitly after each call. Because it clears atProgramEnd,
    // programFinalize runs only on the first invocation.
    finalize();
  }
  return RETURN_CODE;
}
/**
 * Paragraph dispatcher. A GotoException jumps to the paragraph it names, an ExitSectionException
 * stops the loop, and through 1 ends the loop after MAIN.
 */
public void perform(int from, int through) {   
boolean __running = true;
while(__running)
    try {
     switch(from) {
         case 1:
              from = MAIN();
/* TRUE */    if (through == 1 /*true*/) {
                  __running = false;
                  continue;
              }
         default: 
              __running = false; 
              break;
     }
     } catch(GotoException g){
       from = g.parNum;
     } catch(ExitSectionException e) {
       __running = false;
     }
  return;
} /* end-perform */

private final int  MAIN () throws GotoException {
              STARTUPINFO = new com.sun.jna.platform.win32.WinBase.STARTUPINFO();  
              PROCESSINFO = new com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION.ByReference();  
              RCINT = new com.sun.jna.ptr.IntByReference();  
/* MOVE */    STARTUPINFO.dwFlags = ONE.toint();
              STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(1);
/* EVALUATE */
       switch(WIN_STATUS.toint()) {
          case 4 :
              STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(3);
              break;
          case 8 :
              STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(6);
              break;
          case 32 :
              STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(0);
              break;
          case 0 :
              STARTUPINFO.wShowWindow = new com.sun.jna.platform.win32.WinDef.WORD(1);
       }
              // CURR_DIR is blanked and passed by reference to C$CHDIR, and RETURN_CODE keeps the
              // call's result. Whatever CURR_DIR then holds, trimmed, becomes the child's working
              // directory.
              CURR_DIR.setSpace();
/* RETURN-CODE */  {
                try {
                        RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[] {CURR_DIR.byRef()}));
                   } catch (com.veltera.rts.CallOverflowException e) {
                      throw new com.veltera.rts.WrapperException(e); }
              }
            // The application name is null, so Windows takes the program from the trimmed command
            // line. Creation flag 0x10 is passed and handles are not inherited. A false result
            // skips to the -1 path below.
            if (Kernel32.INSTANCE.CreateProcess(null, W_CMD.toString().trim(), null, null, false, new com.sun.jna.platform.win32.WinDef.DWORD(0x00000010), null, CURR_DIR.toString().trim(), STARTUPINFO, PROCESSINFO))
{
            // Any NOWAIT-FLG other than 1, including 0, waits with the -1 timeout until the child
            // exits and then copies its exit code into RC. For example, cmd /c exit 3 yields RC 3.
            if (NOWAIT_FLG.tolong() != ONE.theValue.lnUnscValue)
{
             {
                   Kernel32.INSTANCE.WaitForSingleObject(PROCESSINFO.hProcess, -1);
                   }
              Kernel32.INSTANCE.GetExitCodeProcess(PROCESSINFO.hProcess, RCINT); 
/* MOVE */    RC.set(RCINT.getValue());

            }else{
                 // Without waiting there is no exit code yet, so RC reports 0.
                 RC.setZero();

             }
              // Both handles from PROCESS_INFORMATION are closed on either branch. A child that
              // was not waited for keeps running after they are closed.
              Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hProcess); 
              Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hThread); 
/* GOBACK */ throw new GobackException(RC);

            }
/* MOVE */    RETURN_CODE.set(MINUS_ONE);
       // Reached only after CreateProcess returns false. call then returns RETURN-CODE, which now
       // holds -1.
       throw GobackException.go;

} //end MAIN


}
