/*
 * Closes a Windows registry key handle passed by the caller. It checks the host OS and the
 * argument count, then calls RegCloseKey with the handle by value. The `dll_convention`
 * environment setting is forced to "1" around the call and restored afterwards. Control runs from
 * `call` into `perform`, which runs MAIN. MAIN drives the checks, the save, the native call and
 * the restore in that order, then ends with a `GobackException` whose value, the status code,
 * becomes the result of `call`. The early exits leave -1 in `RETURN_CODE` instead.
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

public class REG_CLOSE_KEY implements IsInitial, VelteraCall, VelteraClass {
   String [] gArgs;
   public static final  String[] $comp_flags$={"REG_CLOSE_KEY","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
   private static  byte[] $classUID$ = { (byte)118, (byte)118, (byte)115, (byte)116, (byte)118, (byte)118, (byte)115, (byte)113, (byte)118, (byte)115, (byte)115, (byte)113, (byte)115, (byte)116, (byte)118, (byte)116, (byte)114, (byte)124, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)113, (byte)115, (byte)114, (byte)115, (byte)115, (byte)115, (byte)113, (byte)114, (byte)124, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)113, (byte)115, (byte)114, (byte)115, (byte)115, (byte)115, (byte)113};
   
   private Memory RETURN_CODE$0;
   private NumericVar RETURN_CODE; /* binary - 18 - signed */
   
   private Memory TRANSACTION_STATUS$0;
   private PicX TRANSACTION_STATUS; /* alpha - 2  */
   
   private Throwable EXCEPTION_OBJECT;
   /**
    * The 261-byte working storage holds the system information at offset 120. After it come the
    * parameter count (244), the status (247), the saved setting (251), the unset flag (252) and
    * the 8-byte handle (253), which ends exactly at 261.
    */
   public Memory wsMem = Factory.getNotOptmzdMem(261);
   private PicX SYSTEM_INFORMATION = (PicX) Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);  /* alpha - 68 - unsigned */
   /**
    * Overlays the first 10 bytes of `SYSTEM_INFORMATION`, so only a 10-character prefix of the OS
    * name is compared.
    */
   private PicX OPERATING_SYSTEM = (PicX) Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);  /* alpha - 10 - unsigned */
   private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false); /* comp-5 - 1 - unsigned */
   private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false); /* comp - 9 - unsigned */
   private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false); /* display - 1 - unsigned */
   /**
    * Starts at 0 and becomes 1 when `dll_convention` could not be read, which tells the restore
    * step to unset it rather than rewrite it.
    */
   private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false); /* display - 1 - unsigned */
   /**
    * Copy of the caller's handle that is passed to RegCloseKey by value.
    */
   private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem,253,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false); /* comp - 18 - unsigned */
   /**
    * Bound to the first argument of `call`.
    */
   public CobolVar LK_OPEN_KEY_HANDLE;
   
   
   final static PicX WINDOWS = (PicX) Factory.getStrLiteral("WINDOWS");
   final static NumericVar MINUS_ONE = (NumericVar) Factory.getNumLiteral(-1,1,0,false);
   final static PicX WINDOWS_VI = (PicX) Factory.getStrLiteral("Windows Vi");
   final static PicX WINDOWS_SE = (PicX) Factory.getStrLiteral("Windows Se");
   final static PicX DLL_CONVENTION = (PicX) Factory.getStrLiteral("dll_convention");
   final static PicX WINDOWS_7 = (PicX) Factory.getStrLiteral("Windows 7");
   final static PicX WINDOWS_NT = (PicX) Factory.getStrLiteral("Windows NT");
   final static PicX WINDOWS_8 = (PicX) Factory.getStrLiteral("Windows 8");
   final static NumericVar ZERO = (NumericVar) Factory.getNumLiteral(0,1,0,false);
   final static PicX WINDOWS_20 = (PicX) Factory.getStrLiteral("Windows 20");
   final static PicX WINDOWS_98 = (PicX) Factory.getStrLiteral("Windows 98");
   final static PicX WINDOWS_10 = (PicX) Factory.getStrLiteral("Windows 10");
   final static NumericVar ONE = (NumericVar) Factory.getNumLiteral(1,1,0,false);
   final static PicX WINDOWS_95 = (PicX) Factory.getStrLiteral("Windows 95");
   final static PicX DLL_CONVENTION_ON = (PicX) Factory.getStrLiteral("1");
   final static PicX WINDOWS_11 = (PicX) Factory.getStrLiteral("Windows 11");
   final static PicX WINDOWS_8_DOT = (PicX) Factory.getStrLiteral("Windows 8.");
   final static PicX WINDOWS_ME = (PicX) Factory.getStrLiteral("Windows Me");
   final static PicX WINDOWS_XP = (PicX) Factory.getStrLiteral("Windows XP");
   
   /**
    * Registers the program name with the GUI environment and allocates `RETURN_CODE`, initialized
    * to zero, plus the 2-byte transaction status.
    */
   public REG_CLOSE_KEY () {
       ScrFactory.getGUIEnviroment().setProgName("REG_CLOSE_KEY");
       RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
       RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false); /* binary - 18 - signed */
       TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
       TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false); /* alpha - 2  */
   }
   /**
    * Keeps the arguments both on this instance and in the shared factory data. It returns null, so
    * `main` calls the program with no parameters.
    */
   public Object[] _setCommandLineArgs ( String [] p ) {
      FactoryData fd = Factory.get ();
      gArgs = p;
      fd.gArgs = p;
      return null;
   }
   
   /**
    * Stand-alone entry point that runs the program, logs entry and exit, and turns the outcome
    * into the process exit code.
    */
   public static void main ( String [] rawArgs ){
       Object [] args = rawArgs;
       VelteraCall program = null;
       Logger logger = null;
       ScreenUtility.setGuiFactory ();   
       
       int exitCode = 0;
       program = new REG_CLOSE_KEY ();
       Object [] params = ((REG_CLOSE_KEY)program)._setCommandLineArgs(rawArgs);
       logger = LoggerFactory.get(2);
       
       while ( true ){
           try{
               // The program is pushed on the active-call stack before every attempt.
               program = Factory.activeCallsPush ( program, args );
               if (logger != null) logger.info("ENTER PROGRAM 'REG_CLOSE_KEY' {");
               exitCode =((CobolVar)program.call(params)).toint();
               break;
           } catch ( NewRunUnitException e ){
               Factory.activeCallsPop();
               args = e.argv;
               program = e.call;
               params = e.argv;
               continue;
           } catch ( StopRunException se ){
               exitCode = se.getExitCode();
               break;
           } catch ( Throwable e ) {
               Logger currLog = LoggerFactory.getCurrLog ();
               if ( currLog != null ){
                   java.io.StringWriter s = new java.io.StringWriter();
                   e.printStackTrace ( new java.io.PrintWriter(s) );
                   currLog.info ( s.toString() );
               }
               ErrorBox.show ( e );
               exitCode = 255;
               break;
           } finally {
               if (logger != null) logger.info("EXIT PROGRAM 'REG_CLOSE_KEY' }");
           }
       }
       
       Factory.stopRun(exitCode);
       System.exit(exitCode);
   }
   public int velteraVersion (){
       // Runtime build this program targets; velteraRequired gives the minimum runtime it accepts.
       return 1105;
   }
   public int velteraRequired (){
       return 1103;
   }
   
   public void finalize (){
   }
   public void syncMemory () {
      SYSTEM_INFORMATION.getMemory();
      NUM_PARA.getMemory();
      STATUS_CODE.getMemory();
      ORI_DLL_CONV.getMemory();
      UNSET_DLL_CONV.getMemory();
      OPEN_KEY_HANDLE.getMemory();
   }
   /**
    * Verifies runtime compatibility, binds the handle argument if one is given, and runs
    * paragraphs 1 through 5.
    */
   public java.lang.Object call ( java.lang.Object [] args ) {
      Version.checkVersion ( this );
      // With no arguments the handle field is left as it was, and the parameter check is then
      // relied on to stop before it is read.
      switch ( args == null ? 0 : args.length ) {
      case 0:
         break;
      default:
         LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
         break;
      }
      try {
         perform(1,5);
      } catch (GobackException e){
         // The status code carried by MAIN's goback is returned. A goback with no value falls
         // through to `RETURN_CODE`, which the early exits set to -1.
         if (e.getReturnValue() != null)
            return e.getReturnValue();
      } finally {
         finalize();
      }
      return RETURN_CODE;
   }
    /**
     * Paragraphs fall through from the requested one until `exitPar` is reached. A `GotoException`
     * restarts at its paragraph and an exit-section ends the loop. `GobackException` is not caught
     * here and propagates to `call`.
     */
    public void perform(int paragraph, int exitPar) {
        boolean stop = false;
        while (!stop) {
            try {
                switch (paragraph){
                case 1:
                    paragraph = MAIN();
                    if (exitPar == 1) {
                        stop = true;
                        break;
                    }
                case 2:
                    paragraph = CONTROLLA_AMBIENTE();
                    if (exitPar == 2) {
                        stop = true;
                        break;
                    }
                case 3:
                    paragraph = CHECK_NUMPARA();
                    if (exitPar == 3) {
                        stop = true;
                        break;
                    }
                case 4:
                    paragraph = SET_DLL_CONVENTION();
                    if (exitPar == 4) {
                        stop = true;
                        break;
                    }
                case 5:
                    paragraph = BACKUP_DLL_CONVENTION();
                    if (exitPar == 5) {
                        stop = true;
                        break;
                    }
                default : stop = true; break;
                }
            } catch(GotoException ge) {
                 paragraph = ge.parNum;
            } catch ( ExitSectionException e ) {
                 stop = true;
            }
        }
    }

    /**
     * The steps must keep this order. The environment and argument checks come before the handle
     * is read, and the setting is saved before it is overwritten and restored after the native
     * call.
     */
    private final int MAIN ()
        throws GotoException {
      CONTROLLA_AMBIENTE();
      OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong ());
      SET_DLL_CONVENTION();
      {
      // The returned value is moved into `STATUS_CODE`, which later becomes the program's result.
      try{
         ((CobolVar)Factory.call("RegCloseKey",null, new CobolVar [] {OPEN_KEY_HANDLE.byVal ()})).moveTo(STATUS_CODE);
      } catch (CallOverflowException exc){
         // If the entry point cannot be called yet, the library is loaded by calling its name and
         // the call is retried once. A second failure is rethrown wrapped.
         EXCEPTION_OBJECT = exc;
         /* load the library and try again */
         {
         try{
            RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null, null));
         } catch (CallOverflowException exc1){
            throw new WrapperException(exc1);
         }
         }
         {
         try{
            ((CobolVar)Factory.call("RegCloseKey",null, new CobolVar [] {OPEN_KEY_HANDLE.byVal ()})).moveTo(STATUS_CODE);
         } catch (CallOverflowException exc1){
            throw new WrapperException(exc1);
         }
         }
      }
      }
      // The setting is restored before leaving, whatever status the call returned.
      BACKUP_DLL_CONVENTION();
      throw new GobackException(STATUS_CODE);
}

    /**
     * Reads the system information and accepts only listed Windows names. Anything else sets -1
     * and goes back at once.
     */
    private final int CONTROLLA_AMBIENTE ()
        throws GotoException {
      {
         Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
      }
      // The name is compared by its 10-character prefix, so "Windows 8.1" becomes "Windows 8." and
      // matches `WINDOWS_8_DOT`.
      if ( !(OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) ) {
         RETURN_CODE.set(MINUS_ONE);
         throw GobackException.go;
      }
      CHECK_NUMPARA();
      return 0;
}

    /**
     * Stores the number of arguments passed into `NUM_PARA` through C$NARG.
     */
    private final int CHECK_NUMPARA ()
        throws GotoException {
      {
      try{
         RETURN_CODE.set(Factory.call("C$NARG",null, new CobolVar [] {NUM_PARA.byRef ()}));
      } catch (CallOverflowException exc){
         throw new WrapperException(exc);
      }
      }
      // With fewer than 1 argument there is no handle to close, so the program returns -1.
      if ( NUM_PARA.tolong() < ONE.theValue.lnUnscValue ) {
         RETURN_CODE.set(MINUS_ONE);
         throw GobackException.go;
      }
      return 0;
}

    /**
     * Saves the current `dll_convention` value, then sets it to "1" for the native call.
     */
    private final int SET_DLL_CONVENTION ()
        throws GotoException {
      try{
         {
         ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(), true));
         }
      } catch (AcceptException exc){
         // A missing setting is recorded in the flag instead of a saved value.
         EXCEPTION_OBJECT = exc;
         UNSET_DLL_CONV.set(1L);
      }
      {
   {String[] name = new String[] {DLL_CONVENTION.toString()};
      // Overwrites the setting whether or not a value was saved.
      String[] value = new String[] {DLL_CONVENTION_ON.toString()};
      Factory.setEnv(name,value);}
      }
      return 0;
}

    /**
     * Undoes `SET_DLL_CONVENTION`.
     */
    private final int BACKUP_DLL_CONVENTION ()
        throws GotoException {
      // When the setting did not exist before, it is removed with C$UNSET.
      if ( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue ) {
         {
         try{
            RETURN_CODE.set(Factory.call("C$UNSET",null, new Object [] {DLL_CONVENTION.byVal ()}));
         } catch (CallOverflowException exc){
            throw new WrapperException(exc);
         }
         }
      } else {
   {String[] name = new String[] {DLL_CONVENTION.toString()};
      // Otherwise the saved one-character value is written back.
      String[] value = new String[] {ORI_DLL_CONV.toString()};
      Factory.setEnv(name,value);}
      }
      return 0;
}

}
