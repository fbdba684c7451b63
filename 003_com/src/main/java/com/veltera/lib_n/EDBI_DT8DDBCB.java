/*
 * Converts an eight-character date from YYYYMMDD order into DDMMYYYY order, with the source passed
 * as the first argument and the target as the second. call links those arguments onto the two
 * linkage fields, and perform then runs the numbered paragraphs in order until INIT_SUB ends the
 * run with a GobackException, which call turns into its return value. Three sentinel dates, read
 * from the 34-byte memory shared under the name DATE_ENV, are checked before any reordering. The
 * minimum and invalid values produce zeros, and the maximum produces a target filled by
 * Factory.hvs. main lets the program also run on its own, driving the same call through the
 * runtime's active-call stack.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8DDBCB implements VelteraCall, VelteraClass {

	String[] gArgs;

	/**
	 * Builds every data item over its backing memory. RETURN-CODE and TRANSACTION-STATUS get
	 * private buffers, and the three sentinels are 8-byte views at offsets 0, 8 and 16 of
	 * DATE-ENV. Both linkage fields start with null memory until call links them to the caller's
	 * variables.
	 */
	public EDBI_DT8DDBCB() {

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

			// The memory is fetched by name, and the other program in this document asks for the
			// same name and size, so both read one set of sentinel dates.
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

			this.DATE_DB_YYYYMMDD_MEM = null;		// from linkage
			this.DATE_DB_YYYYMMDD = Factory.getVarAlphanum
				( this.DATE_DB_YYYYMMDD_MEM , 0 , 8, false , null ,
					 null, null, "DATE-DB-YYYYMMDD",
					 false , false );

			this.DATE_COBOL_8D_MEM = null;		// from linkage
			this.DATE_COBOL_8D = Factory.getVarAlphanum
				( this.DATE_COBOL_8D_MEM , 0 , 8, false , null ,
					 null, null, "DATE-COBOL-8D",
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
		VelteraCall call = new EDBI_DT8DDBCB();
		// _setCommandLineArgs returns null, so a standalone run calls with no arguments and links
		// neither date field.
		Object[] xargs = ((EDBI_DT8DDBCB)call)._setCommandLineArgs( _args_ );
		Logger log = LoggerFactory.get( LoggerFactory.TR_C_STACK );
		boolean checkVersion = true;
		// The loop repeats only when a NewRunUnitException hands over another program and argument
		// list; every other path, a normal return included, leaves through a break.
		do {
			try {
				if ( checkVersion )
					Version.checkVersion( (VelteraClass) call );
				_preload( );
				call = Factory.activeCallsPush( call, args );
				if ( log != null ) log.info( "ENTER PROGRAM '" + "EDBI_DT8DDBCB" + "'" + " {" );
				_ec = ((CobolVar) call.call( xargs )).toint( );
				break;
			} 
			catch ( NewRunUnitException re ) {
				Factory.activeCallsPop( );
				call = re.call;
				args = re.argv;
				xargs = re.argv;
				// The replacement program is not version-checked again.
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
				// Any unexpected failure becomes exit code 255 after its stack trace has been
				// logged and shown.
				_ec = 255;
			}
			finally {
				if ( log != null ) log.info( "EXIT PROGRAM '" + "EDBI_DT8DDBCB" + "'" + " }" );
			}
			break;
		} while( true );

		// The exit code comes from the returned CobolVar, from a StopRunException, or is 255, and
		// the runtime receives it before the JVM exits.
		Factory.stopRun( _ec );
		System.exit( _ec );
	}

    public int velteraVersion( ) {
        return 1145;
    }

    public int velteraRequired( ) {
       return 1142;
    }
    public static final String[] $comp_flags$ = {"EDBI_DT8DDBCB",
        "-m1","-oe","-sysc","-b",
        "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\acme-easydb/src/cobol/easydb/veltera",
        "-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {118,114,118,115,115,121,115,118,115,113,
118,116,118,118,115,114,114,124,115,121,115,121,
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

    public Memory DATE_DB_YYYYMMDD_MEM; 
    public PicX DATE_DB_YYYYMMDD; 
    public Memory DATE_COBOL_8D_MEM; 
    public PicX DATE_COBOL_8D; 

	private void programFinalize( ) {
	}

    @Override
    public void finalize() {
        // atProgramEnd makes programFinalize run at most once, however often finalize is called.
        if ( atProgramEnd ) {
            programFinalize( );
            atProgramEnd = false;
        }
    }

    final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte) 255});
 
    public void syncMemory() {
    	DATE_ENV.getMemory();
 
    	DATE_DB_YYYYMMDD.getMemory();
 
    	DATE_COBOL_8D.getMemory();
 
    }

	public Object call( Object[] __arguments )		// both parameters and return value
	{
		Version.checkVersion(this);
		int __index;
		// The argument count decides which fields are linked. With two or more arguments, default
		// links the target to argument 1 and falls through to link the source to argument 0. With
		// one argument, only the source is linked, and any further arguments are ignored.
		if ( __arguments == null ) __index = 0;
		else __index = __arguments.length;
		switch ( __index ) 
		{
			case 0: 
				break;
			default: 
				DATE_COBOL_8D.link( (CobolVar)__arguments[ 1 ]);
			case 1: 
				DATE_DB_YYYYMMDD.link( (CobolVar)__arguments[ 0 ]);
		}
		try 
		{
			try 
			{
				// START_SUBROUTINE returns 0, and control falls into INIT_SUB, which always throws
				// GobackException.
				this.perform(  1,  2 );
			} 
			catch( GobackException gbe ) {
				CobolVar rv = gbe.getReturnValue();
				// A Goback with no return value of its own falls through to return RETURN-CODE,
				// which this class never writes after construction.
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
	 * Runs paragraphs from paraNumber onward by case fall-through and stops after endParaNumber. A
	 * GotoException restarts the switch at its target paragraph, while an ExitSectionException or
	 * an unknown number ends the loop.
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
		// The sentinels are tested in the order minimum, maximum, invalid, each by exact 8-byte
		// equality; only a date matching none of them is reordered.
		if( DATE_DB_YYYYMMDD.compareTo( EDBI_MIN_DATE ) == 0 ) 
		{
			DATE_COBOL_8D.setAllZero( );
		}
		else 
		{
			if( DATE_DB_YYYYMMDD.compareTo( EDBI_MAX_DATE ) == 0 ) 
			{
				// Factory.hvs covers all 8 target bytes starting at the target's own offset, so
				// the caller's buffer is overwritten in place.
				com.veltera.rts_n.Factory.hvs( DATE_COBOL_8D.getMemory( ), DATE_COBOL_8D.getOffset( ) ,
				8 );
			}
			else 
			{
				if( DATE_DB_YYYYMMDD.compareTo( EDBI_INV_DATE ) == 0 ) 
				{
					DATE_COBOL_8D.setAllZero( );
				}
				else 
				{
					// YYYYMMDD -> DDMMYYYY
					DATE_DB_YYYYMMDD.getMemory( ).copy( DATE_DB_YYYYMMDD.getOffset( ), DATE_COBOL_8D.getMemory( ), DATE_COBOL_8D.getOffset( ) + 4, 4 );
					// With the copy above, a source of 12345678 gives a target of 78561234: bytes
					// 0-3 land at 4-7, bytes 4-5 at 2-3 and bytes 6-7 at 0-1, and the digits are
					// moved without any check.
					DATE_DB_YYYYMMDD.getMemory( ).copy( DATE_DB_YYYYMMDD.getOffset( ) + 4, DATE_COBOL_8D.getMemory( ), DATE_COBOL_8D.getOffset( ) + 2, 2 );
					DATE_DB_YYYYMMDD.getMemory( ).copy( DATE_DB_YYYYMMDD.getOffset( ) + 6, DATE_COBOL_8D.getMemory( ), DATE_COBOL_8D.getOffset( ), 2 );
				}
			}
		}
		// perform does not catch GobackException, so it unwinds straight to call.
		throw GobackException.go;
	}

    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
}
