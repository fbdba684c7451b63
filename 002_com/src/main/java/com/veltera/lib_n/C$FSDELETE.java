/*
 * Deletes the file the caller names by calling I$IO with function 13. It returns 0 when I$IO
 * reports success and 1 otherwise. call binds the name, and perform runs the single paragraph
 * MAIN, which first checks through C$NARG that at least one argument was passed. Every path
 * through MAIN sets RETURN_CODE and then throws GobackException.go, so RETURN_CODE is the result
 * unless the exception carries a value of its own. The static main runs the program as a
 * standalone run unit and ends the process with that result.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FSDELETE implements VelteraCall, VelteraClass {

   /**
    * Command-line arguments stored by _setCommandLineArgs, which also copies them into the shared
    * FactoryData.
    */
   String[]           gArgs;

   public static final String[] $comp_flags$= { "C$FSDELETE", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn",  };

   private static byte[] $classUID$= { 0x76, 0x73, 0x76, 0x76, 0x73, 0x70, 0x73, 0x79, 0x73, 0x72, 0x76, 0x72, 0x76, 0x76, 0x73, 0x79, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71,  };

   private Memory        returnCodeMemory;
   private NumericVar    RETURN_CODE;

   private Memory        transactionStatusMemory;
   private PicX          TRANSACTION_STATUS;
   private Throwable     EXCEPTION_OBJECT;

   /**
    * IO_FUNCTION takes byte 0 as an unsigned binary code and NUM_PARA bytes 505 to 507 as three
    * display digits; FILENAME is declared at offset 508 with size 0.
    */
   public Memory wsMem= Factory.getNotOptmzdMem( 508 );
   private NumericVar IO_FUNCTION= Factory.getVarCompX( wsMem, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false );  // picsize: 2 , digitsnum: 0
   private NumericVar NUM_PARA= Factory.getVarDisplayAcu( wsMem, 505, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false );  // picsize: 3 , digitsnum: 0
   private PicX FILENAME= Factory.getVarXAnyLength( wsMem, 508, 0, false, null, null, null, "FILENAME", false, false );
   /**
    * Bound from the first call argument; left unchanged when the program is called with none.
    */
   public PicX LK_FILENAME;

   final LiteralAll zeroLiteralAll= Factory.getAllLiteral( new byte[] { 0 } );
   final NumericLiteralAll zeroFigurative= Factory.getFigurativeZero( false );
   static final NumericVar zero= Factory.getNumLiteral( 0L, 1, 0, false );
   static final NumericVar one= Factory.getNumLiteral( 1L, 1, 0, false );



   public C$FSDELETE()
   {

      // RETURN_CODE uses its own 8-byte memory, starts at zero and is the value call returns.
      returnCodeMemory= Factory.getNotOptmzdMem( 8 );
      RETURN_CODE= Factory.getVarBinary( returnCodeMemory, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false );

      transactionStatusMemory= Factory.getNotOptmzdMem( 2 );
      TRANSACTION_STATUS= Factory.getVarAlphanumPrv( transactionStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
   }


	public Object[] _setCommandLineArgs( String[] args )
   {
      FactoryData mi= Factory.get();
      gArgs= args;
      mi.gArgs= args;
      return null;
   }


   /**
    * The loop repeats only through the continue on NewRunUnitException. On every other outcome,
    * stopRun and System.exit run inside the loop on the first pass, so the process ends there.
    */
   public static void main( String[] args )
   {
      ScreenUtility.setGuiFactory();
      VelteraCall call= new C$FSDELETE();

      Object[] runArgs= args;
      int retCode= 0;

      // _setCommandLineArgs returns null, so the first call passes no linkage arguments, while the
      // raw args still go to activeCallsPush.
      Object[] pars= ( (C$FSDELETE) call )._setCommandLineArgs(args);

      Logger log= LoggerFactory.get( 2 );
      while( true )
      {
      	try
      	{
           call= Factory.activeCallsPush(call, runArgs);
           if( log != null )
              log.info( "ENTER PROGRAM '" + "C$FSDELETE" + "' {" );
           retCode= ( (CobolVar) call.call( pars ) ).toint();
         }
         catch( NewRunUnitException we )
         {
           // The finished program is popped before switching, so the active-call stack does not
           // keep it under the new run unit.
           Factory.activeCallsPop();
           call= we.call;
           pars= runArgs= we.argv;
           continue;
         }
         catch( StopRunException ex )
         {
            retCode = ex.getExitCode();
         }
         catch( Throwable ex )
         {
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
           retCode= 255;
         }
         finally
         {
            if( log != null )
              log.info( "EXIT PROGRAM '" + "C$FSDELETE" + "' }" );
         }

         Factory.stopRun( retCode );
         System.exit(retCode);
      }
   }


   @Override
	public int velteraVersion()
   {
      // This number and velteraRequired are read by Version.checkVersion, which call runs first.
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
      IO_FUNCTION.getMemory();
      NUM_PARA.getMemory();
      FILENAME.getMemory();
   }


   @Override
	public Object call( Object[] pars )
   {
      Version.checkVersion( this );
      // Any non-empty argument list binds only its first element as the file name and ignores the
      // rest; a null or empty list leaves LK_FILENAME as it was.
      switch( pars == null ? 0 : pars.length )
      {
         case 0:
            break;
         default:
            LK_FILENAME = (PicX) pars[0];
            break;
      }


         try
         {
            // Runs only paragraph 1, MAIN.
            perform( 1, 1 );
         }
         catch( GobackException e )
         {
            // MAIN sets RETURN_CODE before each GobackException.go, so when the exception carries
            // no value, control falls through and RETURN_CODE is returned.
            if (e.getReturnValue() != null) {
            	CobolVar returnValue = e.getReturnValue(); {
                return returnValue;}
            }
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
            // There is only one paragraph. A GotoException restarts the dispatch at its paragraph
            // number, and an ExitSectionException ends the run.
            switch( start )
            {
               case 1:
                  start= MAIN();
                  if( end == 1 )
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
            start= e.parNum;
         }
         catch( ExitSectionException e )
         {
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
         // C$NARG writes the caller's argument count into NUM_PARA.
         RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[] { NUM_PARA.byRef() } ) );
      }
      catch( CallOverflowException e )
      {
         throw new WrapperException( e );
      }

      // Without a file name there is nothing to delete, so the routine ends with 1 before I$IO is
      // ever called.
      if( NUM_PARA.tolong() < one.theValue.lnUnscValue ) // IF NUM-PARA < 1
      {
         RETURN_CODE.set( one ); // MOVE 1 TO RETURN-CODE
         throw GobackException.go;
      }

      FILENAME.set( LK_FILENAME );  // MOVE LK-FILENAME TO FILENAME
      // IO_FUNCTION is a single unsigned byte, and 13 is the function code passed to I$IO together
      // with the name.
      IO_FUNCTION.set( 13L );     // MOVE 13 TO IO-FUNCTION

      try
      {
         RETURN_CODE.set( Factory.call( "I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), FILENAME.byRef() } ) );   // CALL "I$IO" USING IO-FUNCTION FILENAME
      }
      catch( CallOverflowException e )
      {
         throw new WrapperException( e );
      }

      // I$IO's convention is inverted here: a zero result becomes 1 (failure) and any non-zero
      // result becomes 0 (success). For example, I$IO returning 1 makes this routine return 0.
      if( RETURN_CODE.tolong() == zero.theValue.lnUnscValue ) // IF RETURN-CODE = 0
      {
         RETURN_CODE.set( one );  // MOVE 1 TO RETURN-CODE
         throw GobackException.go;
      }

      RETURN_CODE.set( zero );  // MOVE 0 TO RETURN-CODE
      throw GobackException.go;
   }
}
