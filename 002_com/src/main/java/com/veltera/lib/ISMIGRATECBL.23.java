/*
 * Drives a batch of migration jobs and supplies helpers for timing, executable checks, environment
 * cleanup, version display and detecting how the program was started. SILENT_MODE reads a
 * parameter stream. For each section whose key value is not blank, it copies the values into
 * working fields and calls the matching SET_*_CFG step. It then sets runtime environment entries
 * and calls ISMIGRATECMD once per job entry. CALC_TIME turns start and end clock parts into a
 * message, using TRIM_NUM for each number. CHECK_EXE, REMOVE_CONNECTION_NAMES, PRINT_VERSION and
 * CALL_OR_CMDLINE each stand alone, but they share fields such as RETURN_CODE and the counter I.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * Receives the result of each Factory.call made in this code; each call overwrites it, so only
	 * the last result survives.
	 */
	private NumericVar   RETURN_CODE;
	
	static final  PicX JDBC_URL_ENV = Factory.getStrLiteral("jdbc.url");
	/**
	 * Used as the starting value of the job counter, as the "1" value written to the two
	 * encryption flag entries, and as the one subtracted in TRIM_NUM's position arithmetic.
	 */
	static final  NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final  PicX ISMIGRATE_LOG_ENV = Factory.getStrLiteral("ismigrate_logfile");
	static final  PicX ISMIGRATE_IGNORE_WRITE_ERRORS_ENV = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final  PicX ISMIGRATE_STRIP_EXT_ENV = Factory.getStrLiteral("ismigrate_strip_extension");
	
	/**
	 * SILENT_MODE reads the stream from PARA_1 before the job loop, then overwrites PARA_1 and
	 * PARA_2 with each job's input and output entries.
	 */
	private PicX            PARA_1;
	private PicX            PARA_2;
	private NumericVar      EDBI_DIRLEVEL;
	private PicX            EDBI_PREFIX;
	private PicX            EDBI_MAPPING;
	private PicX            ISS_DIR;
	private PicX            EFD_DIR;
	private PicX            ISS_DATABASE;
	private PicX            ISS_MAPPING;
	private PicX            SIGN_CONVENTION;
	private NumericVar      ISS_DIRLEVEL;
	private NumericVar      ISS_GRANT;
	private PicX            DCI_DATABASE;
	private PicX            DCI_USER;
	private PicX            DCI_PWD;
	private NumericVar      DCI_DIRLEVEL;
	private NumericVar      DCI_CC;
	private PicX            DCI_MAPPING;
	/**
	 * Loop counter shared by SILENT_MODE and CALL_OR_CMDLINE; each one resets it before use, so
	 * neither may rely on its value after calling the other.
	 */
	private NumericVar      I;
	private PicX            ISMIGRATE_ERROR;
	private PicX            CTREE_SERVER;
	private PicX            CTREE_USER;
	private PicX            CTREE_PASSWD;
	private PicX            CTREE_DATEXT;
	private PicX            CTREE_IDXEXT;
	private NumericVar      CTREE_DATCMP;
	private NumericVar      CTREE_IDXCMPL;
	private NumericVar      CTREE_IDXCMPP;
	private NumericVar      CTREE_ENCRYP;
	private PicX            CTREE_TRANS;
	private NumericVar      CTREE_BULKAD;

	private NumericVar      LK_LABEL_OP;
	private NumericVar      LK_LABEL_PROGRESS;
	private NumericVar      LK_LABEL_PERC;
	private NumericVar      LK_LABEL_ETA;
	private NumericVar      MIGR_ROW;
    private PicX            COMPR_TYPEX;
    private NumericVar      COMPR_LEVEL;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private XMLStream       OBJ_STREAM;
	private PicX            ISMIGRATE_XML;
	private PicX            JISAM_INPUT_ENCRYPTION_DATA;
	private PicX            JISAM_ENCRYPTION_DATA;
	private PicX            CTREE_BULK_ADDITION_DATA;
	private PicX            CTREE_DAT_COMPRESSION_DATA;
	private PicX            ATTR_STRATEGY;
	private PicX            ATTR_LEVEL;
	private PicX            CTREE_DAT_EXT_DATA;
	private PicX            CTREE_ENCRYPTION_DATA;
	private PicX            CTREE_IDX_L_COMPRESSION_DATA;
	private PicX            CTREE_IDX_P_COMPRESSION_DATA;
	private PicX            CTREE_IDX_EXT_DATA;
	private PicX            CTREE_PWD_DATA;
	private PicX            CTREE_SERVER_DATA;
	private PicX            CTREE_TRANSACTION_DATA;
	private PicX            CTREE_USER_DATA;
	private PicX            ISS_DIR_DATA;
	private PicX            ISS_DATABASE_DATA;
	private PicX            ISS_SIGN_CONV_DATA;
	private PicX            ISS_DIRLEVEL_DATA;
	private PicX            ISS_GRANT_DATA;
	private PicX            DCI_DB_DATA;
	private PicX            DCI_EFD_DATA;
	private PicX            DCI_USER_DATA;
	private PicX            DCI_PWD_DATA;
	private PicX            DCI_MAPPING_DATA;
	private PicX            DCI_DIRLEVEL_DATA;
	private PicX            DCI_COMMITCOUNT_DATA;
	private PicX            INPUT_CLASS_DATA;
	private PicX            ISMIGRATE_ADD_BYTES_DATA;
	private PicX            ISMIGRATE_HOOK_DATA;
	private PicX            ATTR_FILE;
	private PicX            ISMIGRATE_LOG_DATA;
	private PicX            ISMIGRATE_SKIP_DUPS_DATA;
	private PicX            ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX            ISMIGRATE_CHECK_REC_DATA;
	private PicX            ISMIGRATE_STRIP_EXT_DATA;
	private PicX            JDBC_DRIVER_DATA;
	private PicX            JDBC_URL_DATA;
	private PicX            EDBI_DIRLEVEL_DATA;
	private PicX            EDBI_PREFIX_DATA;
	private PicX            EDBI_MAPPING_DATA;
	private PicX            MFC_PROG_DATA;
	private PicX            OUTPUT_CLASS_DATA;
	private PicX            VFC_PROG_DATA;
	private PicX            RMC_PROG_DATA;
	private NumericVar      JOB_COUNT;
	private PicX            INPUT_DATA;
	private PicX            OUTPUT_DATA;
	private NumericVar      HH_START;
	private PicX            WRK_MORE_INFO;
	private Process         OBJ_PROCESS;
	/**
	 * Keeps the exception caught in CHECK_EXE instead of rethrowing it; SEARCH_RESULT then keeps
	 * the value it had before the failing step.
	 */
	private Throwable       EXCEPTION_OBJECT;
	private StackTraceElement[] STACK_TRACE;
	
	private final int SILENT_MODE() throws GotoException
	{
		// The stream is built over ISMIGRATE_XML and, judging by the checks below, read() fills
		// the *_DATA fields that the rest of the method tests.
		OBJ_STREAM = new XMLStream( ISMIGRATE_XML );

		// Takes PARA_1 from position 9 onward, trimmed, as the argument to read(); whatever
		// precedes that position is not passed.
		OBJ_STREAM.read( PARA_1.sub(9).toString().trim() );

		// Each configuration section is applied only when its key field is not all spaces, so a
		// blank server, database or driver value skips the whole block, including its SET_*_CFG
		// call.
		if( CTREE_SERVER_DATA.compareTo( SPACES ) != 0 )
		{
			CTREE_SERVER_DATA.moveTo( CTREE_SERVER );
			CTREE_USER_DATA.moveTo( CTREE_USER );
			CTREE_PWD_DATA.moveTo( CTREE_PASSWD );
			CTREE_DAT_EXT_DATA.moveTo( CTREE_DATEXT );
			CTREE_IDX_EXT_DATA.moveTo( CTREE_IDXEXT );
			CTREE_DAT_COMPRESSION_DATA.moveTo( CTREE_DATCMP );
			CTREE_IDX_L_COMPRESSION_DATA.moveTo( CTREE_IDXCMPL );
			CTREE_IDX_P_COMPRESSION_DATA.moveTo( CTREE_IDXCMPP );
			CTREE_ENCRYPTION_DATA.moveTo( CTREE_ENCRYP );
			CTREE_TRANSACTION_DATA.moveTo( CTREE_TRANS );
			CTREE_BULK_ADDITION_DATA.moveTo( CTREE_BULKAD );
			// The compression level and strategy are copied only inside this block, so they take
			// effect only when a server value is present.
			ATTR_LEVEL.moveTo( COMPR_LEVEL );
			ATTR_STRATEGY.moveTo( COMPR_TYPEX );		
			SET_CTREE_CFG();
		}
		if( DCI_DB_DATA.compareTo( SPACES ) != 0 )
		{
			DCI_DB_DATA.moveTo( DCI_DATABASE );
			DCI_USER_DATA.moveTo( DCI_USER );
			DCI_PWD_DATA.moveTo( DCI_PWD );
			DCI_MAPPING_DATA.moveTo( DCI_MAPPING );
			DCI_EFD_DATA.moveTo( EFD_DIR );
			DCI_DIRLEVEL_DATA.moveTo( DCI_DIRLEVEL );
			DCI_COMMITCOUNT_DATA.moveTo( DCI_CC );
	   		SET_DCI_CFG();
		}
		if( ISS_DATABASE_DATA.compareTo( SPACES ) != 0 )
		{
			ISS_DATABASE_DATA.moveTo( ISS_DATABASE );
			ISS_DIR_DATA.moveTo( ISS_DIR );
			ISS_SIGN_CONV_DATA.moveTo( SIGN_CONVENTION );
			ISS_DIRLEVEL_DATA.moveTo( ISS_DIRLEVEL );
			ISS_GRANT_DATA.moveTo( ISS_GRANT );
			ISS_MAPPING_DATA.moveTo( ISS_MAPPING );
			SET_ISS_CFG();
		}
		
		// These single entries follow the same rule: an environment value is set only when the
		// read value is not blank, so a blank leaves any earlier value in place.
		if( MFC_PROG_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { MFC_PROG_ENV.toString() } , new String[] { MFC_PROG_DATA.toString() } );
		}
		if( VFC_PROG_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { VFC_PROG_ENV.toString() } , new String[] { VFC_PROG_DATA.toString() } );
		}
		if( RMC_PROG_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { rmcProgramKey.toString() } , new String[] { RMC_PROG_DATA.toString() } );
		}
		if( ISMIGRATE_SKIP_DUPS_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_IGNORE_WRITE_ERRORS_ENV.toString() } , new String[] { ISMIGRATE_SKIP_DUPS_DATA.toString() } );
		}
		if( ISMIGRATE_OPEN_EXTEND_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_OPEN_EXTEND_ENV.toString() } , new String[] { ISMIGRATE_OPEN_EXTEND_DATA.toString() } );
		}
		if( ISMIGRATE_CHECK_REC_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_CHECK_REC_ENV.toString() } , new String[] { ISMIGRATE_CHECK_REC_DATA.toString() } );
		}
		if( ISMIGRATE_STRIP_EXT_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_STRIP_EXT_ENV.toString() } , new String[] { ISMIGRATE_STRIP_EXT_DATA.toString() } );
		}
		if( ISMIGRATE_ADD_BYTES_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_ADD_BYTES_ENV.toString() } , new String[] { ISMIGRATE_ADD_BYTES_DATA.toString() } );
		}
		if( ISMIGRATE_HOOK_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { ISMIGRATE_HOOK_ENV.toString() } , new String[] { ISMIGRATE_HOOK_DATA.toString() } );
		}
		if( ISMIGRATE_LOG_DATA.compareTo( SPACES ) != 0 )
		{
			// A non-blank log value sets two entries: the logging property receives the log value,
			// while ISMIGRATE_LOG_ENV receives ATTR_FILE, a different field.
			Factory.setEnv( new String[] { LOGGING_PROPERTY_NAME.toString() } , new String[] { ISMIGRATE_LOG_DATA.toString() } );
			Factory.setEnv( new String[] { ISMIGRATE_LOG_ENV.toString() } , new String[] { ATTR_FILE.toString() } );
		}
		// A JDBC driver value also triggers the JDBC URL entry and the EDBI settings; a URL
		// without a driver is not applied.
		if( JDBC_DRIVER_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { JDBC_DRIVER_ENV.toString() } , new String[] { JDBC_DRIVER_DATA.toString() } );
			Factory.setEnv( new String[] { JDBC_URL_ENV.toString() } , new String[] { JDBC_URL_DATA.toString() } );
		    EDBI_DIRLEVEL_DATA.moveTo( EDBI_DIRLEVEL );
		    EDBI_MAPPING_DATA.moveTo( EDBI_MAPPING );
		    EDBI_PREFIX_DATA.moveTo( EDBI_PREFIX );
		    SET_EDBI_CFG();
		}
		if( JISAM_INPUT_ENCRYPTION_DATA.compareTo( SPACES ) != 0 )
		{
			// When an encryption value is present, its flag entry is set to ONE_NUM's text
			// alongside the value itself.
			Factory.setEnv( new String[] { JISAM_INPUT_ENC_FLAG_ENV.toString() } , new String[] { ONE_NUM.toString() } );
			Factory.setEnv( new String[] { JISAM_INPUT_ENCRYPTION_ENV.toString() } , new String[] { JISAM_INPUT_ENCRYPTION_DATA.toString() } );
		}
		if( JISAM_ENCRYPTION_DATA.compareTo( SPACES ) != 0 )
		{
			Factory.setEnv( new String[] { outputEncryptionKeyOption.toString() } , new String[] { JISAM_ENCRYPTION_DATA.toString() } );
			Factory.setEnv( new String[] { JISAM_ENC_FLAG_ENV.toString() } , new String[] { ONE_NUM.toString() } );
		}
		// Unlike the entries above, these three are set on every run, even when the class values
		// are blank.
		Factory.setEnv( new String[] { inputFileIndexOption.toString() } , new String[] { INPUT_CLASS_DATA.toString() } );
		Factory.setEnv( new String[] { outputFileIndexOption.toString() } , new String[] { OUTPUT_CLASS_DATA.toString() } );
		Factory.setEnv( new String[] { ENV_KEY_FLAG.toString() } , new String[] { FLAG_ON.toString() } );
	    // The loop covers entries 1 through JOB_COUNT inclusive. For example, a JOB_COUNT of 3
	    // runs jobs 1, 2 and 3, while 0 runs none.
	    ONE_NUM.moveTo( I );
		while ( I.theValue.lnUnscValue <= JOB_COUNT.tolong() )
		{
			INPUT_DATA.at( I.theValue.intValue() ).moveTo( PARA_1 );
			OUTPUT_DATA.at( I.theValue.intValue() ).moveTo( PARA_2 );
			// The progress fields are reset before each job, so values left by one ISMIGRATECMD
			// call do not carry into the next; a null progress-bar object is passed.
			OBJ_PROGRESS_BAR = null;
			LK_LABEL_OP.setZero();
			LK_LABEL_PERC.setZero();
			LK_LABEL_PROGRESS.setZero();
			LK_LABEL_ETA.setZero();
			MIGR_ROW.setZero();
			try
			{
				// Arguments go by reference, so ISMIGRATECMD can write back into the label, error
				// and info fields. Only the last job's return code remains in RETURN_CODE.
				RETURN_CODE.set( Factory.call( "ISMIGRATECMD", null , new Object[]{ PARA_1.byRef() , PARA_2.byRef() , LK_LABEL_OP.byRef() , OBJ_PROGRESS_BAR , LK_LABEL_PERC.byRef() , LK_LABEL_PROGRESS.byRef() , LK_LABEL_ETA.byRef() , ISMIGRATE_ERROR.byRef() , WRK_MORE_INFO.byRef() } ) );
			}
			catch (CallOverflowException e)
			{
				// The method declares only GotoException, so the wrapper must be unchecked. An
				// overflow therefore ends the whole job loop rather than skipping one job.
				throw new WrapperException( e );
			}
			// The counter must advance here; without this step, the while condition would never
			// become false.
			I.addToMe( 1L );
		}
		return 0;
	}
	
	private final int CALC_TIME() throws GotoException
	{
		// The four difference fields are reset first because MM_DIFF and HH_DIFF are set only on
		// some branches, and stale values would otherwise show up in the message.
		CC_DIFF.defaultInitialize();
		SS_DIFF.defaultInitialize();
		MM_DIFF.defaultInitialize();
		HH_DIFF.defaultInitialize();
		// Each time is flattened into one count by weighting hours, minutes and seconds by their
		// factors and adding the hundredths part; the start total is then subtracted from the end
		// total.
		CC_DIFF.set( HH_END.tolong() * HOURS_FACTOR.theValue.lnUnscValue + MM_END.tolong() * MINUTES_FACTOR.theValue.lnUnscValue + SS_END.tolong() * value100.theValue.lnUnscValue + CC_END.tolong() - ( HH_START.tolong() * HOURS_FACTOR.theValue.lnUnscValue + MM_START.tolong() * MINUTES_FACTOR.theValue.lnUnscValue + SS_START.tolong() * value100.theValue.lnUnscValue + CC_START.tolong() ), 0, false, false );
		// Whole seconds come from dividing that total by value100.
		SS_DIFF.set( CC_DIFF.theValue.divide( true, value100.theValue ), false, false );
		// The comparison is strictly greater, so a seconds value exactly equal to SIXTY_NUM is not
		// split into minutes; the same holds for minutes into hours below.
		if( SS_DIFF.num().compareTo( SIXTY_NUM.theValue ) > 0 )
        {
        	// The remainder is computed before SS_DIFF is overwritten, because the next two lines
        	// depend on the original seconds value.
        	CobolNum ss_diff_remainder = SS_DIFF.num().remainder( true, SIXTY_NUM.num(), MM_DIFF.scale() );
        	MM_DIFF.set( SS_DIFF.num().divide( true, SIXTY_NUM.num() ), false, false );
        	SS_DIFF.set( ss_diff_remainder, false, false );
        	if ( MM_DIFF.theValue.lnUnscValue > SIXTY_NUM.theValue.lnUnscValue )
        	{
        		CobolNum mm_diff_remainder = MM_DIFF.num().remainder( true, SIXTY_NUM.num(), HH_DIFF.scale() );
        		HH_DIFF.set( MM_DIFF.num().divide( true, SIXTY_NUM.num() ), false, false );
        		MM_DIFF.set( mm_diff_remainder, false, false );
        	}
        }
		TIMEDIFF_MSG.defaultInitialize();
		// Hours and minutes are added to the message only when above zero, while seconds are
		// always added. Each part is appended after the text built so far.
		if ( HH_DIFF.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue )
		{
			HH_DIFF.moveTo( ZETA );
			TRIM_NUM();
			TIMEDIFF_MSG.stringByte( new CobolVar[] { TIMEDIFF_MSG , VALX , HOURS_SUFFIX } , new CobolVar[] { null , null , null } , new boolean[] { false , false , false }  , null, false );
		}
		if ( MM_DIFF.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue )
		{
			MM_DIFF.moveTo( ZETA );
			TRIM_NUM();
			TIMEDIFF_MSG.stringByte( new CobolVar[] { TIMEDIFF_MSG , VALX , MINUTES_SUFFIX } , new CobolVar[] { null , null , null } , new boolean[] { false , false , false }  , null, false );
		}
		// TRIM_NUM works on ZETA, so every number is moved there first and read back from VALX
		// after trimming.
		SS_DIFF.moveTo( ZETA );
		TRIM_NUM();
		TIMEDIFF_MSG.stringByte( new CobolVar[] { TIMEDIFF_MSG , VALX , SECONDS_SUFFIX } , new CobolVar[] { null , null , null } , new boolean[] { false , false , false } , null , false );
		return 0;
	}
	
	private final int TRIM_NUM() throws GotoException
	{
		ZETA.moveTo( VALX );
		// Looks at the two characters starting one before the end of VALX. For a length of 10,
		// these are positions 9 and 10. When they match ZERO_TEXT, they are blanked before
		// trimming.
		if ( VALX.sub( Functions.length( VALX ).num().subtract( ONE_NUM.theValue ).intValue() , 2 ).compareTo( ZERO_TEXT ) == 0 )
		{
			Factory.subMv( Factory.SPACE, VALX, Functions.length( VALX ).num().subtract( ONE_NUM.theValue ).intValue() , 2 , false);
		}
		try
		{
			// C$TRIM runs on VALX by reference, so the trimmed text is left in VALX for the
			// caller.
			RETURN_CODE.set( Factory.call( "C$TRIM", null , new CobolVar[] { VALX.byRef() } ) );
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException( e );
		}
		return 0;
	}
	
	private final int CHECK_EXE() throws GotoException
	{
		// SEARCH_RESULT starts at 1 and stays 1 when the file exists or when running the command
		// throws; only a positive exit value sets it to 2.
		SEARCH_RESULT.set( 1L );
	      if ( new File( CONNECTOR_PROGRAM.toString().trim() ).exists() )
	      {
	         return 0 ;
	      }
	      W_CMD.defaultInitialize();
	      	
	      // typePrefix is chosen only when OPERATING_SYSTEM matches none of the listed Windows
	      // values; any match selects TYPE_PREFIX_ALT.
	      if ( OPERATING_SYSTEM.compareTo( WINDOWS_NT ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_95 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_98 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_ME ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_20 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_XP ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_VI ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_UPPER ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_7 ) != 0  && OPERATING_SYSTEM.compareTo( WINDOWS_SE ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_8 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_8_1 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_10 ) != 0 && OPERATING_SYSTEM.compareTo( WINDOWS_11 ) != 0)
	      {
	         W_CMD.stringByte( new CobolVar[] { typePrefix , CONNECTOR_PROGRAM } , new CobolVar[] { null , SPACES } , new boolean[] { false , true }  , null, false );
	      }
	      else
	      {
	         W_CMD.stringByte( new CobolVar[] { TYPE_PREFIX_ALT , CONNECTOR_PROGRAM } , new CobolVar[] { null , SPACES } , new boolean[] { false , true }  , null, false );
	      }
	      try
	      {
	    	  // waitFor blocks until the command ends, and exitValue is read only after that,
	    	  // since it is not available while the process is still running.
	    	  OBJ_PROCESS = Runtime.getRuntime().exec( W_CMD.toString().trim() );
	    	  OBJ_PROCESS.waitFor();
	          ERRORLEVEL.set( OBJ_PROCESS.exitValue() );
	          // A zero exit value leaves MESSAGGIO untouched; a positive one builds the not-found
	          // message from the trimmed program name.
	          if ( ERRORLEVEL.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue )
	          {
	             MESSAGGIO.stringByte( new CobolVar[] { Functions.trim( CONNECTOR_PROGRAM ) , COMMAND_NOT_FOUND_LITERAL } , new CobolVar[] { null , null } , new boolean[] { false , false }  , null, false );
	             SEARCH_RESULT.set( 2L );
	          }
	      }
	      catch ( Exception e )
		  {
	    	 EXCEPTION_OBJECT = e;
	      }
		return 0;
	}
	
	private final int REMOVE_CONNECTION_NAMES() throws GotoException
	{
		// Opcode 1 returns a listing handle, kept in H_ENV; each later call passes the same
		// handle.
		try
		{
			(( CobolVar ) Factory.call( "C$LIST-ENVIRONMENT", null , new Object[] { ONE_NUM.byVal() } )).moveTo( H_ENV );
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException( e );
		}
		// Unset every environment entry whose name starts with the connection-name prefix
		while( true )
		{
			try
			{
				// Each call with opcode 2 fills ENV_NAME and ENV_VALUE with the next entry from
				// the listing.
				RETURN_CODE.set( Factory.call( "C$LIST-ENVIRONMENT", null , new Object[]{ TWO_NUM.byVal() , H_ENV.byRef() , ENV_NAME.byRef() , ENV_VALUE.byRef() } ) );
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException( e );
			}
			// A blank name ends the loop; this is the only exit from it.
			if ( ENV_NAME.compareTo( SPACES ) == 0 ) break;
			// Only the first 23 characters of the name are compared with the prefix.
			if( ENV_NAME.sub( 1, 23 ).compareTo( easydbConnectionNamePrefix ) == 0 )
			{
				try
				{
					RETURN_CODE.set( Factory.call( "C$UNSET", null , new CobolVar[] { ENV_NAME.byRef() } ) );
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException( e );
				}
			}
		}
		
		try
		{
			// After the loop, the handle is passed once more with STEP_EDBI_MAPPING as the opcode.
			RETURN_CODE.set( Factory.call( "C$LIST-ENVIRONMENT", null , new Object[]{ STEP_EDBI_MAPPING.byVal() , H_ENV.byRef() } ) );
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException( e );
		}
		return 0;
	}
	
	private final int PRINT_VERSION() throws GotoException
	{
		try
		{
			// C$VERSION fills VERSION by reference; the box below shows it, followed by CRLF_TEXT
			// and VERSION_TEXT.
			RETURN_CODE.set( Factory.call( "C$VERSION", null , new CobolVar[] { VERSION.byRef() } ) );
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException( e );
		}
		// A null accept timeout is passed to the box, and show is called with null.
		ScrFactory.getGUIMessageBox()
		    .setText( "" + VERSION + CRLF_TEXT + VERSION_TEXT)
			.setTitle( isMigrateTitle )
			.setAcceptTimeout( null )
			.isCp( false )
			.show( null );
		return 0;
	}
	
	// Inspects the call stack to tell whether ISMIGRATE was started as a main program or called
	private final int CALL_OR_CMDLINE() throws GotoException
	{
		// Starting blank lets the check at the end detect when no rule matched.
		SPACES.moveTo( MAIN_OR_CALLED );
		STACK_TRACE = Thread.currentThread( ).getStackTrace( );
		NUM_TRACE_LINES.set( STACK_TRACE.length );
		// Stack indexes run from 0 to length minus one, so a trace of 10 frames gives an upper
		// bound of 9 and the loop visits indexes 0 to 9.
		NUM_TRACE_LINES.subFromMe( 1L );
		ZERO_NUM.moveTo( I );
		while ( I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue )
		{
		    // A frame counts only when its class name matches one of these two exact names; frames
		    // from other classes are skipped.
		    if ( ( STACK_TRACE[ I.theValue.intValue() ].getClassName( ).equals( "com.veltera.lib.ISMIGRATE" ) || STACK_TRACE[ I.theValue.intValue() ].getClassName( ).equals( "com.veltera.lib_n.ISMIGRATE" ) ) )
		    {
		    	if ( STACK_TRACE[ I.theValue.intValue() ].getMethodName( ).equals( "call" ) )
		    	{
		    		// The frame at I+1 is the caller of call(). If that caller is
		    		// ClientThread.runProgramImpl, the result is flagCodeM; any other caller gives
		    		// LETTER_C.
		    		if ( STACK_TRACE[ I.theValue.add(ONE_NUM.theValue).intValue() ].getClassName( ).equals( "com.veltera.as.ClientThread" ) && STACK_TRACE[ I.theValue.add(ONE_NUM.theValue).intValue() ].getMethodName( ).equals( "runProgramImpl" ) )
		    		{
		    			Factory.cp(flagCodeM.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
		    			break;
		    		}
		    		else
		    		{
		    			Factory.cp(LETTER_C.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
		    			break;
		    		}
		    	}
		    	else if ( STACK_TRACE[ I.theValue.intValue() ].getMethodName( ).equals( "main" ) )
		        {
		        	Factory.cp(flagCodeM.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
		        	break;
		        }
		    }
		    I.addToMe( 1L );   
		}
		// A blank result means no frame matched either rule, and the message then goes to standard
		// error.
		if( MAIN_OR_CALLED.compareTo( SPACES ) == 0 )
		{
		    Factory.displayUponSysErr( true, "" + unknownContextMsg , true );
		}
		return 0;
	}
}
