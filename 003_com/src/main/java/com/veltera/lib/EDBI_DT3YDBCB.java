/*
 * Converts a packed four-digit year from a caller into a three-character field that holds its last
 * three digits, or spaces when the year is zero. A caller, or main when run on its own, goes
 * through call, which links the caller's variables to DATA-DB-YYYYMMDD and DATA-COBOL-2Y; perform
 * then runs the empty start section and the conversion section in turn. The conversion unpacks the
 * year into the DATA-IN work area, copies digits into DATA-OUT and moves them to the output. These
 * work areas are instance fields that are reused on every call.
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
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

// EDBI_DT3YDBCB - packed year --> three-digit Cobol year
// INPUT
// DATA-DB-YYYYMMDD: packed yyyy
//
// OUT
// DATA-COBOL-2Y: last three digits of the year, spaces when the input is zero
//
 public class EDBI_DT3YDBCB implements VelteraCall,VelteraClass { 
 /**
  * Holds the command-line arguments given to _setCommandLineArgs, which also stores them on the
  * shared Factory.
  */
 String[] gArgs;
  /**
   * Builds RETURN-CODE as an 8-byte, 18-digit binary that starts at zero, and a 2-byte
   * TRANSACTION-STATUS; the field initializers below have already run when this body starts.
   */
  public EDBI_DT3YDBCB ()
   {
     RETURN_CODE_Mem = Factory.getMem( ( int )8 );
     RETURN_CODE = Factory.getVarBinary( RETURN_CODE_Mem , ( int )0 , ( int )8 , false , ( NumericVar ) EDBI_DT3YDBCB.ZERO_LITERAL , ( int[] ) null , null , "RETURN-CODE" , ( boolean ) false , ( int ) 18 , ( int ) 0 , true , false , false );
     TRANSACTION_STATUS_Mem = Factory.getMem( ( int )2 );
     TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_Mem , ( int )0 , ( int )2 , false , null, null, null , "TRANSACTION-STATUS" , ( boolean ) false , false );
   }
   /**
    * Returns null, so main's first call receives no arguments and links no parameters.
    */
   public Object[] _setCommandLineArgs( String[] theArgs ) {
      Factory factory = Factory.get();
      gArgs = theArgs;
      factory.gArgs = theArgs;
      return null;
   }
  public static void _preload()
   {
     Factory.preload();
   }
  /**
   * Runs the program as a run unit and exits the JVM with the resulting code. The loop repeats
   * only when a NewRunUnitException names another program and its arguments; every other outcome
   * breaks out.
   */
  public static void main(String[] argv) {
      int _returnCode = 0;
      ScreenUtility.getGuiFactory();
      boolean firstExecution = true;
    Object[] runArgs = argv;
    VelteraCall velteraCall = new EDBI_DT3YDBCB();
    Object[] args = ((EDBI_DT3YDBCB) velteraCall)._setCommandLineArgs( argv );
    Logger logger = LoggerFactory.get( LoggerFactory.TR_C_STACK );
      for(;;) {
        try {
        // The version check runs on the first pass only, not for later run units.
        if ( firstExecution )
         Version.checkVersion( (VelteraClass) velteraCall );
      firstExecution = false;
      _preload();
      // The object returned by the push is the one that gets called.
      velteraCall = Factory.activeCallsPush( velteraCall , runArgs );
      if ( logger != null )
         logger.info( "ENTER PROGRAM 'EDBI_DT3YDBCB' {" );
        _returnCode = ((CobolVar) velteraCall.call(args)).toint();
      } catch (NewRunUnitException newRunUnit) {
        // The current entry is popped before the new run unit's program and arguments replace it.
        Factory.activeCallsPop();
        velteraCall = newRunUnit.call;
        args = runArgs = newRunUnit.argv;
        continue;
      } catch (StopRunException stopRun) {
        _returnCode = stopRun.getExitCode();
      } catch (Throwable error) {
        Logger currentLogger = LoggerFactory.getCurrLog();
        if ( currentLogger != null ) {
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter( stringWriter );
          error.printStackTrace( printWriter );
          currentLogger.info( stringWriter.toString() );
        }
         ErrorBox.show( error );
         // Any other throwable has its stack trace logged when a current logger exists, is shown
         // in an error box, and yields exit code 255.
         _returnCode = 255;
      } finally {
         // This also runs before a continue, so each run unit logs its own exit line.
         if ( logger != null )
            logger.info( "EXIT PROGRAM 'EDBI_DT3YDBCB' }" );
      }
      break;
    } // for ( ; ; )
      Factory.stopRun(_returnCode);
      System.exit(_returnCode);
  }
   public int velteraVersion() {
	   return 1145;
	}
	
	public int velteraRequired() {
	  return 1142;
   }
   public static final String[] $comp_flags$ = {
     "EDBI_DT3YDBCB" ,
     "-oe" ,
     "-sysc" ,
     "-b" ,
     "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera" ,
     "-jc" ,
     "-cghv" ,
     "-g" ,
     "-jj" } ;
   private static byte[] $classUID$ = { 118,114,115,117,115,115,115,117,118,116,115,112,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113
   } ;
  /**
   * Guards programFinalize so that finalize runs it at most once.
   */
  private boolean atProgramEnd = true;
  private byte[] RETURN_CODE_Mem;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_Mem;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
// Dati input
  private byte[] DATA_IN_Mem = Factory.getMem( ( int )4 );
  private PicX DATA_IN = Factory.getVarAlphanum( DATA_IN_Mem , ( int )0 , ( int )4 , false , null, null, null , "DATA-IN" , ( boolean ) false , false );
  /**
   * YY-IN is a four-digit display view over the same four bytes as DATA-IN.
   */
  private NumericVar YY_IN = Factory.getVarDisplayAcu( DATA_IN , ( int )0 , ( int )4 , false , null, null, null , "YY-IN" , ( boolean ) false , ( int ) 4 , ( int ) 0 , false , false , false );
// Dati output
  private byte[] DATA_OUT_Mem = Factory.getMem( ( int )3 );
  private PicX DATA_OUT = Factory.getVarAlphanum( DATA_OUT_Mem , ( int )0 , ( int )3 , false , null, null, null , "DATA-OUT" , ( boolean ) false , false );
  /**
   * YY-OUT is a three-digit display view over the three bytes of DATA-OUT.
   */
  private NumericVar YY_OUT = Factory.getVarDisplayAcu( DATA_OUT , ( int )0 , ( int )3 , false , null, null, null , "YY-OUT" , ( boolean ) false , ( int ) 3 , ( int ) 0 , false , false , false );
  public byte[] DATA_DB_YYYYMMDD$0 = null;
  /**
   * Has no storage of its own, since its memory is null until call links it to the caller's
   * variable. It is a 3-byte packed field of four digits.
   */
  public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu( DATA_DB_YYYYMMDD$0 , ( int )0 , ( int )3 , false , null, null, null , "DATA-DB-YYYYMMDD" , ( boolean ) false , ( int ) 4 , ( int ) 0 , true , false , false );
  public byte[] DATA_COBOL_2Y$0 = null;
  /**
   * Three alphanumeric bytes, also unbacked until call links it to the second argument.
   */
  public PicX DATA_COBOL_2Y = Factory.getVarAlphanum( DATA_COBOL_2Y$0 , ( int )0 , ( int )3 , false , null, null, null , "DATA-COBOL-2Y" , ( boolean ) false , false );
 private void programFinalize() {
  }
  public void finalize() {
      if (atProgramEnd) {
          programFinalize();
        atProgramEnd = false;
        }
  }
   public Object call(Object[] args) {
       Version.checkVersion( this );
     // The cases fall through. Two or more arguments link both parameters, and any extras are
     // ignored; one argument links only the input; with none, neither is linked.
     switch( args == null ? 0 : args.length ) {
       default:
       case 2:
         DATA_COBOL_2Y.link( ( CobolVar ) args[1] );
       case 1:
       DATA_DB_YYYYMMDD.link( ( CobolVar ) args[0] );
       case 0:
       break;
     }
     try { 
     try {
     // Runs section 1 through section 2.
     perform( 1, 2 );
     } catch ( GobackException _goExc ) { 
         // A goback that carries a value returns that value; otherwise control falls through to
         // return RETURN-CODE.
         if ( _goExc.getReturnValue( ) != null ) {
           CobolVar retValue = _goExc.getReturnValue();
           return retValue;
         }
     } 
         } catch ( Throwable _throwable) {
            throw _throwable;
         }
     return RETURN_CODE;
  }
  /**
   * Runs sections from sec through end by falling through the cases. For perform(1, 2), section 1
   * returns, end is not 1, so case 2 runs the conversion and then stops. A GotoException restarts
   * the loop at its parNum, and an ExitSectionException ends it.
   */
  public void perform( int sec , int end ) {
    for ( boolean _again = true; _again; ) {
        try{
            switch( sec ) {
              case 1:
                sec = START_SUBROUTINE$$START_SUBROUTINE( );
                if ( end == 1 ) {
                    _again = false;
                    break;
                }
              case 2:
                sec = INIT_SUB$$START_SUBROUTINE( );
                if ( end == 2 ) {
                    _again = false;
                    break;
                }
              default:
                _again = false;
            }
    } catch(GotoException _gotoException) {
         sec = _gotoException.parNum;
    } catch(ExitSectionException es) {
          _again = false;
    }
  }
  }
 private final int START_SUBROUTINE$$START_SUBROUTINE( )throws GotoException {
      return 0;
 }
 private final int INIT_SUB$$START_SUBROUTINE( )throws GotoException {
     // Keep the last three digits of the year; a zero date gives spaces
     DATA_DB_YYYYMMDD.moveTo( YY_IN );
     // Index 1 skips the thousands digit. Example: year 2024 gives YY-IN "2024", and bytes 1 to 3,
     // "024", go into YY-OUT.
     System.arraycopy(YY_IN.getMemory(), 1, YY_OUT.getMemory(), 0, 3); 
     // The zero test is made on the packed value itself. A year such as 1000 therefore still gives
     // "000", not spaces.
     if ( ( DATA_DB_YYYYMMDD.tolong( ) == EDBI_DT3YDBCB.ZERO_LITERAL.theValue.lnUnscValue ) ) {
        DATA_COBOL_2Y.setSpace( );
     } else {
        YY_OUT.moveTo( DATA_COBOL_2Y );
     }
      // When isCalled reports this program as called, it ends through a GobackException, which
      // call catches.
      if(com.veltera.rts.Factory.isCalled("EDBI_DT3YDBCB")){throw GobackException.go;}
      return 0;
 }
 /**
  * A one-digit zero literal, used as RETURN-CODE's starting value and in the zero-year test.
  */
 static final NumericVar ZERO_LITERAL = Factory.getNumLiteral( 0L, 1, 0,false );
}
