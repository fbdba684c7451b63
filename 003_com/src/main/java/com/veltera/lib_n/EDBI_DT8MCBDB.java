/*
 * Converts an eight-character date from MMDDYYYY order to YYYYMMDD, validating it and keeping the
 * result inside the range set by sentinel dates in the shared DATE_ENV memory. call links the
 * caller's source to argument 0 and the target to argument 1, then perform enters INIT_SUB.
 * INIT_SUB reorders the digits into DATE-CHECK, calls CHECK_DATE to set DATE-OK, writes the target
 * and ends with a GobackException that call turns into its return value. Blank, zero or low-value
 * input yields the minimum sentinel, high-value input yields the maximum, and a date that fails
 * validation yields the invalid sentinel before clamping.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8MCBDB implements VelteraCall, VelteraClass {

	String[] gArgs;

	/**
	 * Lays out the 18-byte working storage as DATE-CHECK (8 digits at offset 0), GREGORIAN (9
	 * digits at 8) and DATE-OK (1 digit at 17). It maps the three sentinels onto offsets 0, 8 and
	 * 16 of DATE-ENV, and the linkage fields wait for call to link them.
	 */
	public EDBI_DT8MCBDB() {

			this.RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8 );
			this.RETURN_CODE = Factory.getVarBinary 
				( this.RETURN_CODE_MEM , 0 , 8, false , ZERO_NUM ,
					 null, null, "RETURN-CODE",
					 false , 18 , 0 , true , false , false );

			this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2 );
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv 
				( this.TRANSACTION_STATUS_MEM , 0 , 2, false , null ,
					 null, null, "TRANSACTION-STATUS",
					 false , false );

			// Requested under the same name and size as in the other program in this document, so
			// both programs read one set of sentinel dates.
			this.DATE_ENV_MEM = Factory.getSharedMem ( "DATE_ENV", 34 );
			this.DATE_ENV = Factory.getVarAlphanum
				( this.DATE_ENV_MEM , 0 , 34, true , null ,
					 null, null, "DATE-ENV",
					 false , false );

			this.EDBI_MIN_DATE = Factory.getVarAlphanum
				( this.DATE_ENV , 0 , 8, false , null ,
					 null, null, "EDBI-MIN-DATE",
					 false , false );

			this.EDBI_MAX_DATE = Factory.getVarAlphanum
				( this.DATE_ENV , 8 , 8, false , null ,
					 null, null, "EDBI-MAX-DATE",
					 false , false );

			this.EDBI_INV_DATE = Factory.getVarAlphanum
				( this.DATE_ENV , 16 , 8, false , null ,
					 null, null, "EDBI-INV-DATE",
					 false , false );

			this.DATE_CHECK = Factory.getVarDisplayAcu
				( this.wsMem , 0 , 8, false , null ,
					 null, null, "DATE-CHECK",
					 false, 8, 0 , false , false , false );

			this.GREGORIAN = Factory.getVarDisplayAcu
				( this.wsMem , 8 , 9, false , null ,
					 null, null, "GREGORIAN",
					 false, 9, 0 , false , false , false );

			this.DATE_OK = Factory.getVarDisplayAcu
				( this.wsMem , 17 , 1, false , null ,
					 null, null, "DATE-OK",
					 false, 1, 0 , false , false , false );

			this.DATE_COBOL_8M_MEM = null;		// from linkage
			this.DATE_COBOL_8M = Factory.getVarAlphanum
				( this.DATE_COBOL_8M_MEM , 0 , 8, false , null ,
					 null, null, "DATE-COBOL-8M",
					 false , false );

			this.DATE_DB_YYYYMMDD_MEM = null;		// from linkage
			this.DATE_DB_YYYYMMDD = Factory.getVarAlphanum
				( this.DATE_DB_YYYYMMDD_MEM , 0 , 8, false , null ,
					 null, null, "DATE-DB-YYYYMMDD",
					 false , false );

	}

	public Object[] _setCommandLineArgs( String[] args ) {
		FactoryData factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}
	
    public static void _preload( ) {
        Factory.preload( );
    }

    public static void main( String[] _args_ ) 
	{       
		int _ec = 0;
		Object[] args = _args_;

		ScreenUtility.getGuiFactory( );

		// construct the instance of the program
		VelteraCall call = new EDBI_DT8MCBDB();
		// Returns null, so a standalone run calls with no arguments and links neither date field.
		Object[] xargs = ((EDBI_DT8MCBDB)call)._setCommandLineArgs( _args_ );
		Logger log = LoggerFactory.get( LoggerFactory.TR_C_STACK );
		boolean checkVersion = true;
		do {
			try {
				if ( checkVersion )
					Version.checkVersion( (VelteraClass) call );
				_preload( );
				call = Factory.activeCallsPush( call, args );
				if ( log != null ) log.info( "ENTER PROGRAM '" + "EDBI_DT8MCBDB" + "'" + " {" );
				_ec = ((CobolVar) call.call( xargs )).toint( );
				break;
			} 
			catch ( NewRunUnitException re ) {
				// A new run unit replaces the current program and its arguments, and the loop runs
				// again without another version check.
				Factory.activeCallsPop( );
				call = re.call;
				args = re.argv;
				xargs = re.argv;
				checkVersion = false;
				continue;
			} 
			catch ( StopRunException se ) { _ec = se.getExitCode( ); } 
			catch ( Throwable th ) {
				Logger lg = LoggerFactory.getCurrLog( );
				if ( lg != null ) {
					StringWriter swr = new StringWriter( );
					th.printStackTrace( new PrintWriter( swr ) );
					lg.info( swr.toString( ) );
				}
				ErrorBox.show( th );
				_ec = 255;
			}
			finally {
				if ( log != null ) log.info( "EXIT PROGRAM '" + "EDBI_DT8MCBDB" + "'" + " }" );
			}
			break;
		} while( true );

		Factory.stopRun( _ec );
		System.exit( _ec );
	}

    public int velteraVersion( ) {
        return 1145;
    }

    public int velteraRequired( ) {
       return 1142;
    }
    public static final String[] $comp_flags$ = {"EDBI_DT8MCBDB",
        "-m1","-oe","-sysc","-b",
        "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera",
        "-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};

	private static byte[] $classUID$ = {118,114,118,116,115,113,115,116,115,119,
118,116,115,115,118,114,114,124,115,121,115,121,
115,121,115,121,115,113,115,114,115,115,115,113,
114,124,115,113,115,121,115,119,115,112,115,112,
115,113,115,112,115,113};

    private boolean atProgramEnd = true;

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem(18);
    private Memory DATE_ENV_MEM;
    private PicX DATE_ENV; 
    private PicX EDBI_MIN_DATE; 
    private PicX EDBI_MAX_DATE; 
    private PicX EDBI_INV_DATE; 
    private NumericVar DATE_CHECK; 
    private NumericVar GREGORIAN; 
    private NumericVar DATE_OK; 

    public Memory DATE_COBOL_8M_MEM; 
    public PicX DATE_COBOL_8M; 
    public Memory DATE_DB_YYYYMMDD_MEM; 
    public PicX DATE_DB_YYYYMMDD; 

	private void programFinalize( ) {
	}

    @Override
    public void finalize() {
        if ( atProgramEnd ) {
            programFinalize( );
            atProgramEnd = false;
        }
    }

    /**
     * Compared against the whole source field in INIT_SUB, together with zero and spaces, to
     * detect an empty date.
     */
    final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{(byte) 0});
    final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte) 255});
 
    public void syncMemory() {
    	DATE_ENV.getMemory();
    	DATE_CHECK.getMemory();
    	GREGORIAN.getMemory();
    	DATE_OK.getMemory();

    	DATE_COBOL_8M.getMemory();
 
    	DATE_DB_YYYYMMDD.getMemory();
 
    }

	public Object call( Object[] __arguments )		// both parameters and return value
	{
		Version.checkVersion(this);
		int __index;
		if ( __arguments == null ) __index = 0;
		else __index = __arguments.length;
		// Two or more arguments link the target to argument 1 and fall through to link the source
		// to argument 0, while a single argument links only the source.
		switch ( __index ) 
		{
			case 0: 
				break;
			default: 
				DATE_DB_YYYYMMDD.link( (CobolVar)__arguments[ 1 ]);
			case 1: 
				DATE_COBOL_8M.link( (CobolVar)__arguments[ 0 ]);
		}
		try 
		{
			try 
			{
				// Paragraph 3 is the stated end, yet INIT_SUB always throws GobackException, so
				// CHECK_DATE runs only through INIT_SUB's direct call.
				this.perform(  1,  3 );
			} 
			catch( GobackException gbe ) {
				CobolVar rv = gbe.getReturnValue();
				if ( rv != null ) 
					return rv;
			}
		} 
		catch( Throwable e ) {
			throw e;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs by fall-through from paraNumber up to endParaNumber. A GotoException jumps
	 * to its target paragraph, and an ExitSectionException or an unknown number stops the loop.
	 */
	public void perform ( int paraNumber, int endParaNumber )
	{
		boolean loop = true;
		while ( loop )
		{
			try 
			{
			switch( paraNumber ) 
			{
			case 1: 
				paraNumber = this.START_SUBROUTINE( );
			if ( endParaNumber == 1 ) {  loop = false; break; }
			case 2: 
				paraNumber = this.INIT_SUB( );
			if ( endParaNumber == 2 ) {  loop = false; break; }
			case 3: 
				paraNumber = this.CHECK_DATE( );
			if ( endParaNumber == 3 ) {  loop = false; break; }
				loop = false; break;
			default:
				loop = false; break;
			} // End Switch
			} 
			catch( GotoException ge ) { 
				paraNumber = ge.parNum; 
			}
			catch ( ExitSectionException e ) { 
				loop = false; 
			}
		} // End Loop
	}

	private final int START_SUBROUTINE( /*@ Perform point 1 @*/ )
		throws GotoException 
	{
		return 0;
	}

	private final int INIT_SUB( /*@ Perform point 2 @*/ )
		throws GotoException 
	{
		// A source equal to all low values, all zeros or all spaces counts as empty and goes to
		// the else branch, which writes the minimum sentinel from offset 0.
		if( DATE_COBOL_8M.compareTo( LOW_VALUES ) != 0 &&
        DATE_COBOL_8M.compareTo( ZERO_FIG ) != 0 &&
        DATE_COBOL_8M.compareTo( SPACE_FIG ) != 0 ) {
         if( DATE_COBOL_8M.compareTo( HIGH_VALUES ) == 0 ) {
         	// High-value input maps to the maximum sentinel, copied from offset 8 of the memory
         	// behind EDBI-MAX-DATE, where it sits inside DATE-ENV. No validation or clamping
         	// follows.
         	EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
         } else {
         	// MMDDYYYY -> YYYYMMDD
         	DATE_COBOL_8M.sub( 1, 2 ).moveTo(DATE_CHECK.sub(5,2));
         	// sub takes a 1-based start and a length, so together with the move above a source of
         	// 12345678 becomes a DATE-CHECK of 56781234, with year first, then month, then day.
         	DATE_COBOL_8M.sub( 3, 2 ).moveTo(DATE_CHECK.sub(7,2));
         	DATE_COBOL_8M.sub( 5, 4 ).moveTo(DATE_CHECK.sub(1,4));
         	// CHECK_DATE is called directly rather than through perform, and its return value is
         	// ignored; it leaves DATE-OK at 1 or 0.
         	CHECK_DATE();
         	// The unscaled values are compared, so this branch is taken only when DATE-OK holds
         	// exactly 1.
         	if( DATE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue ) {
         		DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
         	} else {
         		// A failed check writes the invalid sentinel from offset 16, and that value is
         		// then clamped like any other date below.
         		EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
         	}
         	// Clamps by raw 8-byte comparison. A result below the minimum sentinel is replaced by
         	// it; failing that, a result above the maximum is replaced by the maximum, and a date
         	// inside the range is kept.
         	if( com.veltera.rts_n.Factory.cmp( DATE_DB_YYYYMMDD.getMemory(),
            DATE_DB_YYYYMMDD.getOffset(),
            EDBI_MIN_DATE.getMemory(), 0, 8 ) < 0 ) {
            EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
         	} else if( com.veltera.rts_n.Factory.cmp( DATE_DB_YYYYMMDD
            .getMemory(), DATE_DB_YYYYMMDD
            .getOffset(), EDBI_MAX_DATE
            .getMemory(), 8, 8 ) > 0 ) {
            EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
         	}
         }
			} else {
				EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
		throw GobackException.go;
	}

	/**
	 * Reads DATE-CHECK as an 8-digit YYYYMMDD number and stores its integer day form in the
	 * 9-digit GREGORIAN. It returns 0, which perform stores only as the next paragraph number.
	 */
	private final int CHECK_DATE( /*@ Perform point 3 @*/ )
		throws GotoException 
	{
		// DATE-OK is reset first, so a 1 left by an earlier call cannot survive a failed check.
		DATE_OK.setZero();
		// the date is valid only if it survives the round trip through its integer form
		Functions.integerOfDate ( DATE_CHECK.num(), false)				
          .moveTo(GREGORIAN);										
          
        if( Functions.dateOfInteger(GREGORIAN.theValue,false)
        		.num().compareTo(DATE_CHECK.num())==0){				
        	DATE_OK.set(1L);                         				
        }																
		return 0;
	}

    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
    /**
     * This is the value DATE-OK must match in INIT_SUB for a date to be accepted.
     */
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
    static final PicX SPACE_FIG = Factory.getFigurativeSpace();

}
