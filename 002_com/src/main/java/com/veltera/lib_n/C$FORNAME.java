/*
 * Checks whether a class named by the caller can be found by a class loader without initializing
 * it. It returns 0 when the class is found and 1 when it is not. call binds the arguments and runs
 * perform, which enters MAIN. MAIN gets the argument count from C$NARG, copies the name into
 * W_CLASS and calls Class.forName, writing the exception text to the optional second argument on
 * failure. MAIN always ends by throwing GobackException, so the result reaches the caller as that
 * exception's value; with no arguments, INVALID_PARAM sets RETURN_CODE to -1 instead.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FORNAME implements IsInitial, VelteraCall, VelteraClass {

   /**
    * Command-line arguments stored by _setCommandLineArgs, which also copies them into the shared
    * FactoryData.
    */
   String[]           gArgs;

   public static final String[] $comp_flags$ = { "C$FORNAME", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn",  };

   private static byte[] $classUID$ = { 0x73, 0x76, 0x76, 0x72, 0x76, 0x76, 0x76, 0x75, 0x73, 0x76, 0x73, 0x73, 0x73, 0x75, 0x73, 0x73, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71,  };

   private Memory        returnCodeMemory;
   private NumericVar    RETURN_CODE;

   private Memory        transactionStatusMemory;
   private PicX          TRANSACTION_STATUS;
   private Throwable     EXCEPTION_OBJECT;

   /**
    * NUM_PARA uses bytes 0 to 2 and RC bytes 3 to 11 as display digits, so RC holds a signed value
    * of up to nine digits.
    */
   public Memory wsMem = Factory.getNotOptmzdMem( 12 );
   private NumericVar NUM_PARA = Factory.getVarDisplayAcu( wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false );  // picsize: 3 , digitsnum: 0
   private PicX W_CLASS = Factory.getVarXAnyLength( wsMem, 3, 0, false, null, null, null, "W-CLASS", false, false );
   private NumericVar RC = Factory.getVarDisplayAcu( wsMem, 3, 9, false, null, null, null, "RC", false, 9, 0, true, false, false );  // picsize: 9 , digitsnum: 0 , signed:true
   /**
    * Bound from the call arguments; each stays as it was when the caller passes fewer arguments.
    */
   public PicX LK_CLASS;
   public PicX LK_EXCEPTION;

   /**
    * Shared literals whose unscaled values the IF tests below read directly.
    */
   static final NumericVar zero = Factory.getNumLiteral( 0L, 1, 0, false );
   static final NumericVar one = Factory.getNumLiteral( 1L, 1, 0, false );
   static final NumericVar minusOne = Factory.getNumLiteral( -1L, 1, 0, false );



   /**
    * RETURN_CODE gets its own 8-byte memory, separate from working storage, and starts at zero.
    */
   public C$FORNAME()
   {
      returnCodeMemory= Factory.getNotOptmzdMem( 8 );
      RETURN_CODE= Factory.getVarBinary( returnCodeMemory, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false );

      transactionStatusMemory= Factory.getNotOptmzdMem( 2 );
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
   }


   public Object[] _setCommandLineArgs( String[] args )
   {
      FactoryData mi= Factory.get();
      gArgs = args;
      mi.gArgs = args;
      return null;
   }


   /**
    * The loop repeats only when a NewRunUnitException names another program and its arguments;
    * every other outcome breaks out and ends the process with that outcome's code.
    */
   public static void main( String[] args )
   {
      ScreenUtility.setGuiFactory();
      VelteraCall call = new C$FORNAME();

      Object[] runArgs = args;
      int retCode = 0;

      // _setCommandLineArgs returns null, so the first pass calls with no linkage arguments, while
      // the raw args still go to activeCallsPush.
      Object[] pars = ( (C$FORNAME) call )._setCommandLineArgs(args);

      Logger log = LoggerFactory.get( 2 );
      while( true )
      {
        try
        {

           call = Factory.activeCallsPush(call, runArgs);
           if( log != null )
              log.info( "ENTER PROGRAM '" + "C$FORNAME" + "' {" );
           retCode = ((CobolVar) call.call( pars )).toint();
         }
         catch( NewRunUnitException we )
         {
           // The finished program is popped before the switch, so the active-call stack does not
           // keep it under the new run unit.
           Factory.activeCallsPop();
           call = we.call;
           pars = runArgs = we.argv;
           continue;
         } catch( StopRunException ex ) {
            retCode = ex.getExitCode();
         } catch( Throwable ex ) {
           Logger _log= LoggerFactory.getCurrLog();
           if( _log != null )
           {
             StringWriter stringWriter= new StringWriter();
             Throwable throwable= ex;
             throwable.printStackTrace( new PrintWriter( stringWriter ) );
             _log.info( stringWriter.toString() );
           }
           ErrorBox.show( ex );
           // Any uncaught failure is logged with its stack trace, shown in an error box and turned
           // into exit code 255.
           retCode = 255;
         }
         finally
         {
            if( log != null )
              log.info( "EXIT PROGRAM '" + "C$FORNAME" + "' }" );
         }

         break;
         }

         // stopRun gets the code before System.exit ends the JVM.
         Factory.stopRun( retCode );
         System.exit(retCode);
   }


   /**
    * This number and velteraRequired are read by Version.checkVersion, which call runs before
    * anything else.
    */
   @Override
	public int velteraVersion()
   {
      return 1105;
   }


   @Override
	public int velteraRequired()
   {
      return 1103;
   }


   @Override
	public void finalize()
   {
   }


   /**
    * syncMemory
    */
	public void syncMemory()
   {
      NUM_PARA.getMemory();
      W_CLASS.getMemory();
      RC.getMemory();
   }


   @Override
	public Object call( Object[] pars )
   {
      Version.checkVersion( this );
      // With no arguments, neither linkage item is rebound; one binds only LK_CLASS; two or more
      // bind LK_CLASS and LK_EXCEPTION and ignore the rest.
      switch( pars == null ? 0 : pars.length )
      {
         case 0:
            break;
         default:
            LK_EXCEPTION = (PicX) pars[1];
            LK_CLASS = (PicX) pars[0];
            break;
         case 1:
            LK_CLASS = (PicX) pars[0];
            break;
      }


         try
         {
            // Runs paragraphs 1 to 2, but MAIN never returns normally, so perform's fall-through
            // into INVALID_PARAM is not reached this way.
            perform( 1, 2 );
         }
         catch( GobackException e )
         {
            // MAIN's exception carries RC, so the caller gets 0 or 1 here; only an exception
            // without a value falls through to RETURN_CODE.
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
         }
         finally
         {
            finalize();
         }

      return RETURN_CODE;
   }


   @Override
	public void perform( int start, int end )
   {
      boolean mustContinue= true;
      while( mustContinue )
      {
         try
         {
            // Cases fall through in paragraph order, so a range of 1 to 2 runs both paragraphs;
            // the end check stops after the paragraph numbered end.
            switch( start )
            {
      case 1:
               start= MAIN();
               if( end == 1 )
               {
                  mustContinue= false;
                  break;
               }
      case 2:
               start= INVALID_PARAM();
               if( end == 2 )
               {
                  mustContinue= false;
                  break;
               }
               break;
            }
            mustContinue= false;
         }
         catch( GotoException e )
         {
            // A GO TO restarts the dispatch at the paragraph number it carries.
            start= e.parNum;
         }
         catch( ExitSectionException e )
         {
            // EXIT SECTION ends the range without an error.
            mustContinue= false;
         }
      }
   }


   /**
    * MAIN
    */
   private final int MAIN() throws GotoException {

      try
      {
         // C$NARG writes the number of arguments the caller passed into NUM_PARA; its own result
         // lands in RETURN_CODE.
         RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[] { NUM_PARA.byRef() } ) );
      }
      catch( CallOverflowException e )
      {
         throw new WrapperException( e );
      }

      if( NUM_PARA.tolong() == zero.theValue.lnUnscValue ) // IF NUM-PARA = 0
      {
         // INVALID_PARAM always throws, so with no arguments the class lookup below never runs.
         INVALID_PARAM();
      }

      W_CLASS.set( LK_CLASS );
      RC.setZero();               //   MOVE        0            TO           RC

      try
      {
         // Passing false means static initializers are not run. The loader is the one that loaded
         // the argument object's class, and trim removes the name's padding.
         Class.forName(W_CLASS.toString().trim(), false, LK_CLASS.getClass().getClassLoader());
      }
      catch( Throwable e )
      {
         // Any Throwable counts as not found, including linkage errors; the object is kept in
         // EXCEPTION_OBJECT.
         EXCEPTION_OBJECT = e;

         RC.set( 1L );

         // The text is written back only when the count is above 1; a count of exactly 1 leaves
         // LK_EXCEPTION untouched, even though it may never have been bound.
         if( NUM_PARA.tolong() > one.theValue.lnUnscValue )
         {
            LK_EXCEPTION.set( EXCEPTION_OBJECT.toString() );
         }
      }
      // RC is 0 after a successful lookup and 1 after a failure, and call returns it as the
      // program's result.
      throw new GobackException( RC );
   }


   /**
    * INVALID_PARAM
    */
   private final int INVALID_PARAM() throws GotoException {

      // -1 marks a call made with no arguments at all.
      RETURN_CODE.set( minusOne );   //   MOVE        -1          TO           RETURN-CODE
      throw GobackException.go;
   }
}
