/*
 * Wraps a call to REG_CREATE_KEY in a callable program. call() binds up to three linkage
 * arguments, then perform(1, 5) starts at MAIN. MAIN checks through C$NARG that at least three
 * arguments were passed, calls REG_CREATE_KEY with them and leaves through a GobackException
 * carrying the resulting status; a short argument list sets RETURN_CODE to -1 instead. The other
 * paragraphs check the reported operating system name and set dll_convention to 1, saving its
 * earlier value and later restoring or unsetting it; SET_DLL_CONVENTION must run before
 * BACKUP_DLL_CONVENTION, which reads the flags it leaves. main runs the program as a run unit and
 * turns the outcome into the process exit code.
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_CREATE_KEY implements
		IsInitial,
		VelteraCall,
		VelteraClass
{
	/**
	 * Command-line arguments kept by _setCommandLineArgs, which also copies them into the shared
	 * FactoryData.
	 */
	String[] gArgs;

	public static final String[] $comp_flags$ =
	{ "DISPLAY_REG_CREATE_KEY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ =
	{ 118, 115, 115, 112, 115, 120, 115, 118, 115, 116, 115, 114, 115, 118, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	/**
	 * Starts true so the first finalize() runs programFinalize, then is cleared so later calls
	 * through call() do not repeat it.
	 */
	private boolean atProgramEnd = true;

	private Memory RETURN_CODE$0;

	private NumericVar RETURN_CODE;

	private Memory TRANSACTION_STATUS$0;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	/**
	 * 253-byte working storage that the fields below view at fixed offsets: SYSTEM-INFORMATION at
	 * 120 for 68 bytes (through 187), NUM-PARA at 244–245, STATUS-CODE at 247–250, ORI-DLL-CONV at
	 * 251 and UNSET-DLL-CONV at 252, the last byte.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem( 253 );

	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum( wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false );

	/**
	 * Overlays the first 10 bytes of SYSTEM-INFORMATION, so filling that field also sets this one;
	 * this is why the names compared against it are cut to 10 characters, such as "Windows Vi".
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false );

	private NumericVar NUM_PARA = Factory.getVarShortBinary( wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false );

	private NumericVar STATUS_CODE = Factory.getVarCompN( wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false );

	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu( wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false );

	/**
	 * Starts at ZERO; SET_DLL_CONVENTION sets it to 1 when reading the environment fails, and
	 * BACKUP_DLL_CONVENTION tests it to choose unsetting over restoring.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu( wsMem, 252, 1, false, DISPLAY_REG_CREATE_KEY.ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false );

	/**
	 * Linkage parameters bound by call() from the caller's array; any not supplied keep their
	 * earlier value, null on a fresh instance.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;

	public CobolVar LK_SUBKEY_TO_BE_CREATED;

	public CobolVar LK_SUBKEY_HANDLE;

	static final PicX WINDOWS_UPPER = Factory.getStrLiteral( "WINDOWS" );

	static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L, 1, 0, false );

	static final PicX WINDOWS_VI = Factory.getStrLiteral( "Windows Vi" );

	static final PicX WINDOWS_SE = Factory.getStrLiteral( "Windows Se" );

	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral( "dll_convention" );

	static final PicX WINDOWS_7 = Factory.getStrLiteral( "Windows 7" );

	static final PicX WINDOWS_NT = Factory.getStrLiteral( "Windows NT" );

	static final PicX WINDOWS_8 = Factory.getStrLiteral( "Windows 8" );

	static final NumericVar ZERO = Factory.getNumLiteral( 0L, 1, 0, false );

	static final PicX WINDOWS_20 = Factory.getStrLiteral( "Windows 20" );

	static final PicX WINDOWS_98 = Factory.getStrLiteral( "Windows 98" );

	static final PicX WINDOWS_10 = Factory.getStrLiteral( "Windows 10" );

	static final NumericVar ONE = Factory.getNumLiteral( 1L, 1, 0, false );

	static final PicX WINDOWS_95 = Factory.getStrLiteral( "Windows 95" );

	static final NumericVar THREE = Factory.getNumLiteral( 3L, 1, 0, false );

	static final PicX ONE_STR = Factory.getStrLiteral( "1" );

	static final PicX WINDOWS_11 = Factory.getStrLiteral( "Windows 11" );

	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral( "Windows 8." );

	static final PicX WINDOWS_ME = Factory.getStrLiteral( "Windows Me" );

	static final PicX WINDOWS_XP = Factory.getStrLiteral( "Windows XP" );

	public DISPLAY_REG_CREATE_KEY()
	{
		// RETURN-CODE and TRANSACTION-STATUS get their own memory blocks outside wsMem;
		// RETURN-CODE is an 8-byte binary with ZERO as its initial value.
		ScrFactory.getGUIEnviroment().setProgName( "DISPLAY_REG_CREATE_KEY" );
		RETURN_CODE$0 = Factory.getNotOptmzdMem( 8 );
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE$0, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
		TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem( 2 );
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
	}

	public Object[] _setCommandLineArgs( String[] gArgs )
	{
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		// Returning null means main's first call() receives no arguments, so the linkage fields
		// stay unbound for that run.
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}

	/**
	 * Entry point when the program is run from the command line.
	 *
	 * @param args - the array of command-line arguments
	 */
	public static void main( String[] args )
	{
		Object[] argv = args;

		ScreenUtility.getGuiFactory();

		int exitValue = 0;

		VelteraCall program = new DISPLAY_REG_CREATE_KEY();
		Object[] programArgs = ( (DISPLAY_REG_CREATE_KEY) program )._setCommandLineArgs( args );
		Logger logger = LoggerFactory.get( LoggerFactory.TR_C_STACK );
		boolean firstRun = true; // the version is checked only before the first run unit
		// Repeats only when a NewRunUnitException asks for another program; every other outcome
		// breaks out with an exit value.
		for( ;; )
		{
			try
			{
				if( firstRun )
					Version.checkVersion( (VelteraClass) program );
				_preload();
				program = Factory.activeCallsPush( program, argv );
				if( logger != null )
					logger.info( "ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY' {" );
				// The program's result is read as a CobolVar and turned into an int; here that is
				// STATUS_CODE or RETURN_CODE.
				exitValue = ( (CobolVar) program.call( programArgs ) ).toint();
				break;
			}
			catch( NewRunUnitException nruex )
			{
				// Removes the entry pushed by activeCallsPush before the replacement program and
				// its arguments are taken from the exception.
				Factory.activeCallsPop();
				program = nruex.call;
				programArgs = argv = nruex.argv;
			}
			catch( StopRunException e )
			{
				exitValue = e.getExitCode();
				break;
			}
			catch( Throwable t )
			{
				Logger currLog = LoggerFactory.getCurrLog();
				if( currLog != null )
				{
					StringWriter     strWriter = new StringWriter();
					PrintWriter      prtWriter = new PrintWriter( strWriter );
					t.printStackTrace( prtWriter );
					currLog.info( strWriter.toString() );
				}
				ErrorBox.show( t );
				// 255 marks an uncaught failure, apart from codes given by StopRunException or
				// returned by the program.
				exitValue = 255;
				break; /* program ends when an exception bubbles up to the top */
			}
			finally
			{
				if( logger != null )
					logger.info( "EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY' }" );
			}
			firstRun = false;
		}
		// The runtime is given the exit value before the JVM is ended with the same value.
		Factory.stopRun( exitValue );
		System.exit( exitValue );
	}

	@Override
	public int velteraVersion()
	{
		return 1145;
	}

	@Override
	public int velteraRequired()
	{
		return 1142;
	}

	private void programFinalize()
	{
	}

	@Override
	public void finalize()
	{
		if( atProgramEnd )
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory()
	{
		// Calls getMemory on each working-storage field; OPERATING-SYSTEM is not listed because it
		// shares SYSTEM-INFORMATION's bytes.
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	@Override
	public Object call( Object args[] )
	{
		com.veltera.rts.Version.checkVersion( this );
		// Fall-through binds from the last argument down: three or more set all three (extras are
		// ignored), two set the first two, one sets only LK_OPEN_KEY_HANDLE, and null or empty
		// binds nothing.
		switch( args == null ? 0 : args.length )
		{
			case 0:
				break;
			default:
				LK_SUBKEY_HANDLE = (CobolVar) args[2];
			case 2:
				LK_SUBKEY_TO_BE_CREATED = (CobolVar) args[1];
			case 1:
				LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
				break;
		}
		try
		{
			// MAIN always ends by throwing GobackException, so the normal way out of this perform
			// is the catch below.
			perform( 1, 5 );
		}
		catch( GobackException ex )
		{
			// A Goback carrying a value, as MAIN's STATUS_CODE does, returns it directly; one
			// without a value falls through to return RETURN_CODE, such as -1 after too few
			// arguments.
			if( ex.getReturnValue() != null )
			{
				return ex.getReturnValue();
			}
		}
		finally
		{
			// Runs on every way out, including exceptions that propagate past the catch.
			finalize();
		}
		return RETURN_CODE;
	}

	@Override
	public void perform( int startParagraph,
						 int endParagraph )
	{
		// Starting at startParagraph, paragraphs run in sequence; after the one numbered
		// endParagraph, running is cleared and continue ends the loop. For example, perform(4, 5)
		// runs SET_DLL_CONVENTION and then BACKUP_DLL_CONVENTION.
		int paragraph = startParagraph;
		boolean running = true;
		while( running )
		{
			try
			{
				// paragraphs fall through in order until the end paragraph has run
				switch( paragraph )
				{
					case 1:
						paragraph = MAIN();
						if( endParagraph == 1 )
						{
							running = false;
							continue;
						}
					case 2:
						paragraph = CONTROLLA_AMBIENTE();
						if( endParagraph == 2 )
						{
							running = false;
							continue;
						}
					case 3:
						paragraph = CHECK_NUMPARA();
						if( endParagraph == 3 )
						{
							running = false;
							continue;
						}
					case 4:
						paragraph = SET_DLL_CONVENTION();
						if( endParagraph == 4 )
						{
							running = false;
							continue;
						}
					case 5:
						paragraph = BACKUP_DLL_CONVENTION();
						if( endParagraph == 5 )
						{
							running = false;
							continue;
						}
					default:
						running = false;
				}
			}
			catch( GotoException e )
			{
				// A GOTO restarts the switch at the target paragraph, keeping the same
				// endParagraph.
				paragraph = e.parNum;
			}
			catch( ExitSectionException e )
			{
				// Leaving the section ends the whole perform, whatever endParagraph was.
				running = false;
			}
		}
	}

	private final int MAIN()
			throws GotoException
	{
		// The argument count is checked first; with fewer than three, CHECK_NUMPARA leaves through
		// GobackException before REG_CREATE_KEY is called with unbound handles.
		CHECK_NUMPARA();
		try
		{
			((CobolVar)Factory.clientCall( "REG_CREATE_KEY", new CobolVar[]
			{
				LK_OPEN_KEY_HANDLE,
				LK_SUBKEY_TO_BE_CREATED,
				LK_SUBKEY_HANDLE
			} )).moveTo( STATUS_CODE );
		}
		catch( CallOverflowException calloverflowex )
		{
			// Rethrown inside WrapperException so it propagates out of the paragraph.
			throw new WrapperException( calloverflowex );
		}
		// Ends the perform; call() returns STATUS_CODE as the program's result.
		throw new GobackException( STATUS_CODE );
	}

	private final int CONTROLLA_AMBIENTE()
			throws GotoException
	{
		// Fills all 68 bytes of SYSTEM-INFORMATION; only the first 10, seen through
		// OPERATING-SYSTEM, are tested below.
		Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
		// The system is rejected only when the 10-byte field matches none of the 14 names.
		if( OPERATING_SYSTEM.compareTo( WINDOWS_NT ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_95 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_98 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_ME ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_20 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_XP ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_VI ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_UPPER ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_7 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_SE ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_8 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_8_DOT ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_10 ) != 0
			&& OPERATING_SYSTEM.compareTo( WINDOWS_11 ) != 0 )
		{
			// -1 is stored first because GobackException.go ends the paragraphs and call() may
			// then return RETURN_CODE.
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		// The argument count is checked only once the operating system has passed.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA()
			throws GotoException
	{
		try
		{
			/* CALL "C$NARG" USING NUM-PARA
										GIVING RETURN-CODE */
			RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[]
			{
				NUM_PARA.byRef()
			} ) );
		}
		catch( CallOverflowException calloverflowex )
		{
			throw new WrapperException( calloverflowex );
		}
		// Compared against THREE's unscaled value, 3: a count of 2 sets -1 and leaves, while 3 or
		// more returns 0.
		if( NUM_PARA.tolong() < THREE.theValue.lnUnscValue )
		{
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION()
			throws GotoException
	{
		try
		{
			// The current dll_convention value goes into the 1-digit ORI-DLL-CONV; on failure that
			// field is left unchanged and the exception is kept in EXCEPTION_OBJECT.
			ORI_DLL_CONV.set( Factory.acceptFromEnv( DISPLAY_REG_CREATE_KEY.DLL_CONVENTION_ENV.toString(), true ) );
		}
		catch( AcceptException e )
		{
			EXCEPTION_OBJECT = e;
			// Tells BACKUP_DLL_CONVENTION to remove the variable rather than write a saved value
			// back.
			UNSET_DLL_CONV.set( 1L );
		}

		// dll_convention is set to "1" whether or not its earlier value could be read.
		Factory.setEnv( new String[]
		{ DLL_CONVENTION_ENV.toString() }, new String[]
		{ ONE_STR.toString() } );
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()
			throws GotoException
	{
		// Both sides are unscaled values, so the test holds exactly when the flag was set to 1 by
		// SET_DLL_CONVENTION.
		if( UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue )
		{
			try
			{
				/* CALL "C$UNSET" USING BY VALUE "dll_convention"
										GIVING RETURN-CODE */
				RETURN_CODE.set( Factory.call( "C$UNSET", null, new Object[]
				{
					DLL_CONVENTION_ENV.byVal()
				} ) );
			}
			catch( CallOverflowException calloverflowex )
			{
				throw new WrapperException( calloverflowex );
			}
		}
		else
		{
			// Writes back the value SET_DLL_CONVENTION saved before it set dll_convention to "1".
			Factory.setEnv( new String[]
			{ DLL_CONVENTION_ENV.toString() }, new String[]
			{ ORI_DLL_CONV.toString() } );
		}

		return 0;
	}

}
