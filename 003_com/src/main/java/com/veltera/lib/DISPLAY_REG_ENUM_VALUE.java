/*
 * Wraps a call to REG_ENUM_VALUE as a callable program. call binds up to seven caller arguments to
 * the LK_ fields, then perform runs numbered paragraphs starting at MAIN. MAIN first checks
 * through C$NARG that at least seven arguments were passed, then forwards them by clientCall and
 * ends with a GobackException carrying the status code; a count below seven ends it early with
 * RETURN-CODE -1. The paragraphs share state only through instance fields: RETURN_CODE,
 * STATUS_CODE, the saved dll_convention digit and its unset flag. main runs the program
 * standalone, restarting on a new run unit and turning a stop run or any other failure into an
 * exit status.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_ENUM_VALUE implements IsInitial, VelteraCall, VelteraClass {
    public static final String $comp_flags$[] = { "DISPLAY_REG_ENUM_VALUE","-oe","-sysc","-b" ,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib" ,"-jc","-cghv","-g","-jj" };
     String[] gArgs;
      private static byte $classUID$[] = { 115,118,115,116,115,120,118,115
                                        , 115,115,118,117,115,119,118,114
                                        , 114,124,115,121,115,121,115,121
                                        , 115,121,115,113,115,114,115,115
                                        , 115,113,114,124,115,113,115,121
                                        , 115,119,115,112,115,112,115,113
                                        , 115,112,115,113 }; 
      /**
       * Guards finalize so programFinalize runs at most once; it is set false after the first run
       * and nothing shown sets it back.
       */
      private boolean atProgramEnd=true;
 
      private  byte RETURN_CODE_BYTES[];
      private  NumericVar RETURN_CODE;
      private  byte TRANSACTION_STATUS_BYTES[];
      private  PicX TRANSACTION_STATUS;
      private  Throwable EXCEPTION_OBJECT;
      private  byte SYSTEM_INFORMATION_BYTES[] = Factory.getMem(68);
      private  PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
      /**
       * OPERATING_SYSTEM overlays the first 10 of the 68 system-information bytes, so filling
       * SYSTEM_INFORMATION also sets it.
       */
      private  PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
      private  byte NUM_PARA_BYTES[] = Factory.getMem(2);
      /**
       * Receives the caller's argument count from C$NARG; it is two binary bytes holding one
       * digit.
       */
      private  NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
      private  byte STATUS_CODE_BYTES[] = Factory.getMem(4);
      /**
       * Holds the REG_ENUM_VALUE result in four bytes, up to nine digits, and becomes the goback
       * value of MAIN.
       */
      private  NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
      private  byte ORI_DLL_CONV_BYTES[] = Factory.getMem(1);
      /**
       * Saved one-digit value of dll_convention, which BACKUP_DLL_CONVENTION writes back.
       */
      private  NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
      private  byte UNSET_DLL_CONV_BYTES[] = Factory.getMem(1);
      /**
       * Starts at 0 and becomes 1 when dll_convention could not be read, telling
       * BACKUP_DLL_CONVENTION to remove the variable instead of restoring it.
       */
      private  NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
      /**
       * Linkage arguments bound by position in call, in the same order they are passed on to
       * REG_ENUM_VALUE.
       */
      public   CobolVar LK_OPEN_KEY_HANDLE;
      public   CobolVar LK_NDX;
      public   CobolVar LK_VALUE_NAME;
      public   CobolVar LK_NAME_SIZE;
      public   CobolVar LK_DATA_TYPE;
      public   CobolVar LK_VALUE_DATA;
      public   CobolVar LK_DATA_SIZE;

       static final PicX OS_WINDOWS =  Factory.getStrLiteral("WINDOWS") ;
       static final NumericVar MINUS_ONE =  Factory.getNumLiteral(-1L,1,0,false) ;
       static final PicX OS_WINDOWS_VISTA =  Factory.getStrLiteral("Windows Vi") ;
       static final PicX OS_WINDOWS_SERVER =  Factory.getStrLiteral("Windows Se") ;
       static final PicX DLL_CONVENTION_NAME =  Factory.getStrLiteral("dll_convention") ;
       static final PicX OS_WINDOWS_7 =  Factory.getStrLiteral("Windows 7") ;
       static final PicX OS_WINDOWS_NT =  Factory.getStrLiteral("Windows NT") ;
       static final PicX OS_WINDOWS_8 =  Factory.getStrLiteral("Windows 8") ;
       static final NumericVar ZERO =  Factory.getNumLiteral(0L,1,0,false) ;
       static final PicX OS_WINDOWS_20 =  Factory.getStrLiteral("Windows 20") ;
       static final PicX OS_WINDOWS_98 =  Factory.getStrLiteral("Windows 98") ;
       static final PicX OS_WINDOWS_10 =  Factory.getStrLiteral("Windows 10") ;
       static final NumericVar ONE =  Factory.getNumLiteral(1L,1,0,false) ;
       static final PicX OS_WINDOWS_95 =  Factory.getStrLiteral("Windows 95") ;
       static final PicX DLL_CONVENTION_ON =  Factory.getStrLiteral("1") ;
       static final PicX OS_WINDOWS_11 =  Factory.getStrLiteral("Windows 11") ;
       /**
        * Lowest argument count CHECK_NUMPARA accepts, equal to the seven linkage fields.
        */
       static final NumericVar MIN_PARAMS =  Factory.getNumLiteral(7L,1,0,false) ;
       static final PicX OS_WINDOWS_8_1 =  Factory.getStrLiteral("Windows 8.") ;
       static final PicX OS_WINDOWS_ME =  Factory.getStrLiteral("Windows Me") ;
       static final PicX OS_WINDOWS_XP =  Factory.getStrLiteral("Windows XP") ;

       
       /**
        * RETURN-CODE is eight signed binary bytes of 18 digits starting at zero, allocated per
        * instance so each program object keeps its own.
        */
       public DISPLAY_REG_ENUM_VALUE(){
           ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_VALUE");
           RETURN_CODE_BYTES = Factory.getMem(8);
           RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
           TRANSACTION_STATUS_BYTES = Factory.getMem(2);
           TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
       }

       /**
        * Stores the arguments on the instance and the shared Factory and returns null, so main
        * passes no linkage arguments to call.
        */
       public Object[]  _setCommandLineArgs(String args[]){
             Factory factory = Factory.get();
             gArgs = args ;
             factory.gArgs = args ;
             return null ;
       }

       public static void _preload(){
            Factory.preload();
       }

       public static void main(String argv[]){
             Object _argv[] = argv;
             int argPos = 0;
                          ScreenUtility.getGuiFactory();
                  VelteraCall prg = new DISPLAY_REG_ENUM_VALUE();
             Object _args[] =((DISPLAY_REG_ENUM_VALUE)prg)._setCommandLineArgs(argv);
             final Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
             int exitStatus = 0;
                  // a new run unit restarts the loop with the program it names
                  for (boolean firstRun = true; ; firstRun = false){
                      try{
                      // The version check runs on the first pass only, not after a restart.
                      if (firstRun) Version.checkVersion( (VelteraClass)prg );
                      _preload();
                      // The object returned by activeCallsPush is the one that gets called.
                      prg = (VelteraCall)Factory.activeCallsPush(prg, _argv);
                      if( log!=null)log.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_VALUE' {");
                      exitStatus = ((CobolVar)prg.call(_args)).toint() ;
                      } catch( NewRunUnitException e ) {
                          // Pops the current call before switching to the program and arguments
                          // named by the new run unit, then loops again.
                          Factory.activeCallsPop();
                          prg = e.call;
                          _args =_argv = e.argv;
                          continue ;
                      } catch( StopRunException e ) {
                          // A stop run supplies its own exit status.
                          exitStatus = e.getExitCode();
                      } catch (final Throwable e) {
                          // Any other failure is logged with its stack trace when a current log
                          // exists, shown in an error box, and exits with 255.
                          final Logger lg = LoggerFactory.getCurrLog();
                          if (lg != null) {
                              final StringWriter sw = new StringWriter();
                              e.printStackTrace(new PrintWriter(sw));
                              lg.info(sw.toString());
                          }
                          ErrorBox.show(e);
                          exitStatus = 255;
                      } finally {
                          if( log!=null)log.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_VALUE' }");
                      }
                      break ;
                  }
            // Reached after every path that leaves the loop, before the process exits with the
            // chosen status.
            Factory.stopRun(exitStatus) ;
            System.exit( exitStatus );
       }

       public int velteraVersion()  {  return 1145; }
       public int velteraRequired() {  return 1142; }
       private   void programFinalize() {
       }

      public void finalize() {
         if( atProgramEnd ) {
             programFinalize();
             atProgramEnd = false;
         } 
      }

      public  Object call(Object a[])  {
         Version.checkVersion( this );
         // Binding falls through from the highest present position down, so n arguments set the
         // first n LK_ fields; with three, LK_VALUE_NAME, LK_NDX and LK_OPEN_KEY_HANDLE are set.
         // Seven or more set all seven and extras are ignored; null or empty binds nothing and
         // earlier bindings stay.
         switch( a == null ? 0 : a.length){
            case 0:
               break;
            default:
                LK_DATA_SIZE = (CobolVar)a[6];
             case 6:
                LK_VALUE_DATA = (CobolVar)a[5];
             case 5:
                LK_DATA_TYPE = (CobolVar)a[4];
             case 4:
                LK_NAME_SIZE = (CobolVar)a[3];
             case 3:
                LK_VALUE_NAME = (CobolVar)a[2];
             case 2:
                LK_NDX = (CobolVar)a[1];
             case 1:
                LK_OPEN_KEY_HANDLE = (CobolVar)a[0];
            break;
         }

         try {
              // Runs paragraphs 1 through 5 beginning at MAIN.
              perform(1,5);
         } catch(GobackException e){
               // A goback with a value returns that value, such as STATUS_CODE from MAIN;
               // otherwise control reaches the RETURN_CODE return below, which holds -1 after a
               // failed check.
               if( e.getReturnValue() != null)
                  return e.getReturnValue() ;
         } finally {
               // Runs after every outcome, including exceptions that leave call.
               finalize();
         }
         return RETURN_CODE ;
      }
      
      /**
       * Executes paragraphs st through end: each case falls into the next unless end is reached,
       * and a paragraph's return value is not consulted. A GotoException restarts the loop at its
       * paragraph number; an ExitSectionException sets st to -1, which matches no case, so the
       * next pass ends the loop. GobackException is not caught here and leaves through call.
       */
      public void perform(int st, int end){ 
         boolean perform_flag=true;
         while(perform_flag){
         try {
         switch(st){
         case 1:
         st= MAIN();
         if(end==1){
            perform_flag=false; break;
         }
         case 2:
         st= CONTROLLA_AMBIENTE();
         if(end==2){
            perform_flag=false; break;
         }
         case 3:
         st= CHECK_NUMPARA();
         if(end==3){
            perform_flag=false; break;
         }
         case 4:
         st= SET_DLL_CONVENTION();
         if(end==4){
            perform_flag=false; break;
         }
         case 5:
         st= BACKUP_DLL_CONVENTION();
         if(end==5){
            perform_flag=false; break;
         }
         break ;
         }
         perform_flag=false;
         } catch(GotoException e){
             st= e.parNum ;
         } catch(ExitSectionException e){
             st= -1;
         }
         }
      }

      /**
       * Every path ends in an exception: either CHECK_NUMPARA's goback or the goback carrying
       * STATUS_CODE.
       */
      private final int  MAIN() throws GotoException{
             CHECK_NUMPARA();
             try {
                 ((CobolVar)Factory.clientCall("REG_ENUM_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_NDX,LK_VALUE_NAME,LK_NAME_SIZE,LK_DATA_TYPE,LK_VALUE_DATA,LK_DATA_SIZE})).moveTo(STATUS_CODE);
             } catch(CallOverflowException e){
                 // A call overflow is rethrown wrapped in WrapperException.
                 throw new WrapperException(e);
             }
             throw new GobackException(STATUS_CODE);
      }

      private final int  CONTROLLA_AMBIENTE() throws GotoException{
             // Only the first ten characters, held in OPERATING_SYSTEM, are compared, so a
             // ten-character literal such as "Windows 20" matches every name starting with those
             // characters.
             Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
             if (( OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_VISTA) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_SERVER) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_1) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0
             && OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) != 0) ) {
                 // No listed name matched, so the program ends with RETURN-CODE -1.
                 RETURN_CODE.set(MINUS_ONE);
                 throw GobackException.go;
             } else {
                 // A recognised Windows name goes on to the argument-count check.
                 CHECK_NUMPARA();
             }
             return 0;
      }

      private final int  CHECK_NUMPARA() throws GotoException{
             try {
                 // RETURN-CODE takes the result of C$NARG itself, while NUM_PARA is passed by
                 // reference to receive the count.
                 RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
             } catch(CallOverflowException e){
                 throw new WrapperException(e);
             }
             // Example: four arguments give 4 < 7, so RETURN-CODE becomes -1 and the goback skips
             // the call to REG_ENUM_VALUE.
             if (NUM_PARA.tolong() < MIN_PARAMS.theValue.lnUnscValue ) {
                 RETURN_CODE.set(MINUS_ONE);
                 throw GobackException.go;
             }
             return 0;
      }

      private final int  SET_DLL_CONVENTION() throws GotoException{
             try {
             // A failed accept leaves ORI_DLL_CONV unchanged and sets the unset flag instead.
             ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
             } catch(AcceptException e){
                 EXCEPTION_OBJECT = e;
                 UNSET_DLL_CONV.set(1L);
             }
             // dll_convention is set to 1 whether or not a value was read, so
             // BACKUP_DLL_CONVENTION must follow to put the environment back.
             Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{DLL_CONVENTION_ON.toString()});
             return 0;
      }

      private final int  BACKUP_DLL_CONVENTION() throws GotoException{
             // The flag set by SET_DLL_CONVENTION chooses between removing the variable with
             // C$UNSET and writing back the saved digit.
             if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue ) {
                 try {
                     RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
                 } catch(CallOverflowException e){
                     throw new WrapperException(e);
                 }
             } else {
                 Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
             }
             return 0;
      }
}
