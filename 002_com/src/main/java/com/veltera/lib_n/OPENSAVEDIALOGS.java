package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.legacy.ComDlg32;
import com.veltera.lib.dialog.jna.legacy.Shell32;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;
import com.sun.jna.Native;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.ptr.IntByReference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public class OPENSAVEDIALOGS implements IsResident, VelteraCall, VelteraClass {
	String[] gArgs;

	public static final String[] $comp_flags$ = new String[] { "OPENSAVEDIALOGS", "-m1",
			"-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj" , "-xmsn"};
	private static byte[] $classUID$ = { 115, 121, 118, 113, 115, 118, 115, 113, 115, 115, 115, 119, 115,
			118, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115,
			113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115,
			121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

	private Memory returnCodeMem;
	private NumericVar RETURN_CODE; // Dimension in bytes: 8
	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS; // Dimension in bytes: 2
	private Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem( 1163 );
	private PicX OPENSAVE_DATA; // Dimension in bytes: 1120
	private PicX OPNSAV_FILENAME; // Dimension in bytes: 256
	private NumericVar OPNSAV_FLAGS; // Dimension in bytes: 2
	private PicX OPNSAV_DEFAULT_EXT; // Dimension in bytes: 12
	private PicX OPNSAV_TITLE; // Dimension in bytes: 80
	private PicX OPNSAV_FILTERS; // Dimension in bytes: 512
	private NumericVar OPNSAV_DEFAULT_FILTER; // Dimension in bytes: 2
	private PicX OPNSAV_DEFAULT_DIR; // Dimension in bytes: 128
	private PicX OPNSAV_BASENAME; // Dimension in bytes: 128
	private NumericVar IDX_OF; // Dimension in bytes: 4
	private String FILENAME_STRING;
	private String[] FILENAME_STRINGS;
	private NumericVar FLAGS; // Dimension in bytes: 4
	private NumericVar FLAG_OVERWRITE_PROMPT; // Dimension in bytes: 4
	private PicN FILENAMES; // Dimension in bytes: 0
	private PicX OPEN_SAVE; // Dimension in bytes: 1
	private PicX MULTI_FILENAMES; // Dimension in bytes: 0
	private Memory filenamesCountMem;
	private NumericVar FILENAMES_COUNT; // Dimension in bytes: 4
	private PicX MULTI_FILENAME_ITEM; // Dimension in bytes: 0
	private PicX NEXT_FILENAME; // Dimension in bytes: 0
	private NumericVar I; // Dimension in bytes: 9
	private NumericVar MAX_BUF_SIZE; // Dimension in bytes: 4
	private ByteBuffer BUFFER;
	private java.nio.CharBuffer CHAR_BUFFER;
	private ComDlg32.OPENFILENAME OFN;
	private Shell32.BROWSEINFO BIF;
	private IntByReference PIDL;
	private NumericVar FLG_MULTI; // Dimension in bytes: 1
	public Memory lkOpCodeMem;
	public NumericVar LK_OP_CODE; // Dimension in bytes: 1
	public Memory lkOpensaveDataMem;
	public PicX LK_OPENSAVE_DATA; // Dimension in bytes: 1120
	final LiteralAll NUL_ALL = Factory.getAllLiteral( new byte[] { 0 } );
	static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L, 1, 0, false );
	static final PicX NUL_STR = Factory.getStrLiteral( new byte[] { 0 } );
	static final PicX PIPE = Factory.getStrLiteral( "|" );
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX NUL_CHAR = Factory.getStrLiteral( new byte[] { 0 } );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L, 1, 0, false );
	static final PicX SAVE_MODE = Factory.getStrLiteral( "S" );
	static final NumericVar ONE = Factory.getNumLiteral( 1L, 1, 0, false );
	static final NumericVar TWO = Factory.getNumLiteral( 2L, 1, 0, false );
	static final NumericVar FOUR = Factory.getNumLiteral( 4L, 1, 0, false );
	static final PicX OPEN_MODE = Factory.getStrLiteral( "O" );
	static final PicX DOT = Factory.getStrLiteral( "." );
	static final NumericVar BUF_LIMIT = Factory.getNumLiteral( 32768L,
			5, 0, false );

	public OPENSAVEDIALOGS() {
		// Layout of the 1120-byte block, which must match the caller's: filename 0–255, flags
		// 256–257, default extension 258–269, title 270–349, filters 350–861, default filter
		// 862–863, default directory 864–991, basename 992–1119. The literal offsets passed to
		// Factory.cmp below depend on it.
		OPENSAVE_DATA = ( PicX ) Factory.getVarAlphanum( wsMem, 0,
				1120, false, null, null, null, "OPENSAVE-DATA", false
				, false );
		OPNSAV_FILENAME = ( PicX ) Factory.getVarAlphanum(
				OPENSAVE_DATA, 0, 256, false, null, null, null,
				"OPNSAV-FILENAME", false, false );
		OPNSAV_FLAGS = Factory.getVarCompX( OPENSAVE_DATA, 256, 2,
				false, ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0,
				false, false, false );
		OPNSAV_DEFAULT_EXT = ( PicX ) Factory.getVarAlphanum(
				OPENSAVE_DATA, 258, 12, false, null, null, null,
				"OPNSAV-DEFAULT-EXT", false, false );
		OPNSAV_TITLE = ( PicX ) Factory.getVarAlphanum( OPENSAVE_DATA,
				270, 80, false, null, null, null, "OPNSAV-TITLE",
				false, false );
		OPNSAV_FILTERS = ( PicX ) Factory.getVarAlphanum(
				OPENSAVE_DATA, 350, 512, false, null, null, null,
				"OPNSAV-FILTERS", false, false );
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX( OPENSAVE_DATA,
				862, 2, false, ZERO, null, null, "OPNSAV-DEFAULT-FILTER",
				false, 4, 0, false, false, false );
		OPNSAV_DEFAULT_DIR = ( PicX ) Factory.getVarAlphanum(
				OPENSAVE_DATA, 864, 128, false, null, null, null,
				"OPNSAV-DEFAULT-DIR", false, false );
		OPNSAV_BASENAME = ( PicX ) Factory.getVarAlphanum(
				OPENSAVE_DATA, 992, 128, false, null, null, null,
				"OPNSAV-BASENAME", false, false );
		IDX_OF = Factory.getVarInt( wsMem, 1120, 4, false, null, null,
				null, "IDX-OF", false, 10, 0, true, false, false );
		FLAGS = Factory.getVarCompX( wsMem, 1126, 4, false, null,
				null, null, "FLAGS", false, 9, 0, false, false, false );
		// Initial value 2 is the bit merged into FLAGS for op code 8.
		FLAG_OVERWRITE_PROMPT = Factory.getVarCompX( wsMem, 1130,
				4, false, TWO, null, null, "FLAG-OVERWRITE-PROMPT",
				false, 9, 0, false, false, false );
		FILENAMES = ( PicN ) Factory.getVarNAnyLength( wsMem, 1134,
				0, false, null, null, null, "FILENAMES", false	, false );
		OPEN_SAVE = ( PicX ) Factory.getVarAlphanum( wsMem, 1134,
				1, false, null, null, null, "OPEN-SAVE", false	, false );
		MULTI_FILENAMES = ( PicX ) Factory.getVarAlphanum( wsMem,
				1135, 0, false, null, null, null, "MULTI-FILENAMES",
				false, false );
		filenamesCountMem = Factory.getNotOptmzdMem( 4 );
		FILENAMES_COUNT = Factory.getVarInt( filenamesCountMem, 0, 4,
				false, null, null, null, "FILENAMES-COUNT", false, 9
				, 0, false, false, false );
		MULTI_FILENAME_ITEM = ( PicX ) Factory.getVarAlphanum(
				MULTI_FILENAMES, 1135, 0, false, null, new int[] { 0 }
				, new int[] { 0 }, null, false, false );
		NEXT_FILENAME = ( PicX ) Factory.getVarXAnyLength(
				MULTI_FILENAME_ITEM, 0, 0, false, null, new int[] { 0 }	
				, new int[] { 0 }, "NEXT-FILENAME", false, false );
		NEXT_FILENAME.setInDynamic( null );
		// NEXT-FILENAME occurs as many times as FILENAMES-COUNT holds. GET-NEXT-FILENAME uses that
		// count as its upper bound.
		MULTI_FILENAME_ITEM.setDynamic( FILENAMES_COUNT, 0, false	, null );
		I = Factory.getVarDisplayAcu( wsMem, 1135, 9, false, null,
				null, null, "I", false, 9, 0, false, false, false );
		MAX_BUF_SIZE = Factory.getVarInt( wsMem, 1144, 4, false, null,
				null, null, "MAX-BUF-SIZE", false, 10, 0, true	, false, false );
		FLG_MULTI = Factory.getVarDisplayAcu( wsMem, 1153, 1, false,
				ZERO, null, null, "FLG-MULTI", false, 1	, 0, false,
				false, false );
		lkOpCodeMem = null;
		// Linkage items start without memory; call() binds them to the caller's arguments with
		// link.
		LK_OP_CODE = Factory.getVarDisplayAcu( lkOpCodeMem, 0, 1, false,
				null, null, null, "LK-OP-CODE", false, 1, 0, false,
				false, false );
		lkOpensaveDataMem = null;
		LK_OPENSAVE_DATA = ( PicX ) Factory.getVarAlphanum(
				lkOpensaveDataMem, 0, 1120, false, null, null, null,
				"LK-OPENSAVE-DATA", false, false );
		returnCodeMem = Factory.getNotOptmzdMem( 8 );
		RETURN_CODE = Factory.getVarBinary( returnCodeMem, 0, 8,
				false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false );
		transactionStatusMem = Factory.getNotOptmzdMem( 2 );
		TRANSACTION_STATUS = ( PicX ) Factory.getVarAlphanumPrv(
				transactionStatusMem, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false );
	}

	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}

	public static void main( String[] argv ) {
		Object[] pushArgs = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall mainProgram = new OPENSAVEDIALOGS();
		Object[] args = ( ( OPENSAVEDIALOGS ) mainProgram
				)._setCommandLineArgs( argv );
		Logger log = LoggerFactory.get( 2 );
		int exitCode = 0;
		while ( true ) {
			try {
				mainProgram = Factory.activeCallsPush( mainProgram, pushArgs );
				if ( log != null ) {
                    log.info("ENTER PROGRAM 'OPENSAVEDIALOGS' {");
                }
				exitCode = ( ( CobolVar )mainProgram.call( args ) ).toint();
			} catch ( NewRunUnitException ex ) {
				// A new run unit replaces the program and its arguments and loops again. Every
				// other outcome leaves the loop after one pass.
				Factory.activeCallsPop();
				mainProgram = ex.call;
				args = ( pushArgs = ex.argv );
				continue;
			} catch ( StopRunException ex ) {
				exitCode = ex.getExitCode();
			} catch ( Throwable ex ) {
				Logger currLog = LoggerFactory.getCurrLog();
				if ( currLog != null ) {
					StringWriter wr = new StringWriter();
					ex.printStackTrace( new PrintWriter( wr ) );
					currLog.info( wr.toString() );
				}
				ErrorBox.show( ex );
				// Any unexpected throwable is logged, shown, and ends the run with exit code 255.
				exitCode = 255;
			} finally {
				if ( log != null ) {
                    log.info("EXIT PROGRAM 'OPENSAVEDIALOGS' }");
                }
			}
			break;
		}
		Factory.stopRun( exitCode );
		System.exit( exitCode );
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public void finalize() {
	}

	public void syncMemory() {
		OPENSAVE_DATA.getMemory();
		IDX_OF.getMemory();
		FLAGS.getMemory();
		FLAG_OVERWRITE_PROMPT.getMemory();
		FILENAMES.getMemory();
		OPEN_SAVE.getMemory();
		MULTI_FILENAMES.getMemory();
		I.getMemory();
		MAX_BUF_SIZE.getMemory();
		FLG_MULTI.getMemory();
		LK_OP_CODE.getMemory();
		LK_OPENSAVE_DATA.getMemory();
	}

	public Object call( Object[] args ) {
		Version.checkVersion( this );
		// Fall-through is intended: two or more arguments bind both linkage items, one binds only
		// the op code, and none binds neither.
		switch ( args == null ? 0 : args.length ) {
		case 0:
			break;
		default:
			LK_OPENSAVE_DATA.link( ( CobolVar )args[ 1 ] );
		case 1:
			LK_OP_CODE.link( ( CobolVar )args[ 0 ] );
		}
		try {
			// Every path in MAIN ends by throwing GobackException or a WrapperException, so the
			// fall-through into the later paragraphs never happens here. Those paragraphs run only
			// through the calls MAIN makes.
			perform( 1, 7 );
		} catch ( GobackException ex ) {
			if ( ex.getReturnValue() != null ) {
				CobolVar retValue = ex.getReturnValue();
				return retValue;
			}
		} catch ( Throwable ex ) {
			throw ex;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from para onward. Each case falls through into the next paragraph unless
	 * exitPara was just reached, like COBOL PERFORM THRU. A GotoException restarts the loop at the
	 * paragraph it names.
	 */
	public void perform( int para, int exitPara ) {
		boolean looping = true;
		while ( looping ) {
			try {
				switch ( para ) {
				case 1:
					{
						// MAIN.
						para = MAIN();
						if ( exitPara == 1 ) {
							looping = false;
							break;
						}
					}
				case 2:
					{
						// BROWSE-FOLDER.
						para = BROWSE_FOLDER();
						if ( exitPara == 2 ) {
							looping = false;
							break;
						}
					}
				case 3:
					{
						// OPEN-SAVE-DIALOG.
						para = OPEN_SAVE_DIALOG();
						if ( exitPara == 3 ) {
							looping = false;
							break;
						}
					}
				case 4:
					{
						// GET-SINGLE-FILENAME.
						para = GET_SINGLE_FILENAME();
						if ( exitPara == 4 ) {
							looping = false;
							break;
						}
					}
				case 5:
					{
						// GET-NEXT-FILENAME.
						para = GET_NEXT_FILENAME();
						if ( exitPara == 5 ) {
							looping = false;
							break;
						}
					}
				case 6:
					{
						// DEFAULT-EXT.
						para = DEFAULT_EXT();
						if ( exitPara == 6 ) {
							looping = false;
							break;
						}
					}
				case 7:
					{
						// EXTRACT-BASENAME.
						para = EXTRACT_BASENAME();
						if ( exitPara == 7 ) {
							looping = false;
							break;
						}
					}
				default:
					looping = false;
				}
			} catch ( GotoException ex ) {
				para = ex.parNum;
			} catch ( ExitSectionException ex ) {
				looping = false;
			}
		}
	}

	/**
	 * Op codes: 2 open, 3 save, 4 browse folder, 5 open with multiple selection, 6 no dialog and
	 * returns 0, 7 next name of an earlier multiple selection, 8 save with the overwrite prompt
	 * flag. Anything else returns -1. The 1120-byte block is copied back and 1 returned only when
	 * the chosen paragraph returns normally. Every -1 path throws before the copy-back, so the
	 * caller's block is left as it was.
	 */
	private final int MAIN() throws GotoException {
		// MOVE LK-OPENSAVE-DATA TO OPENSAVE-DATA.
		LK_OPENSAVE_DATA.getMemory().copy( LK_OPENSAVE_DATA.getOffset()
						,
						OPENSAVE_DATA.getMemory(), 0, 1120 );
		// FLAGS is reloaded from the caller's OPNSAV-FLAGS on every call, so the values added in
		// the dialog paragraphs do not build up across calls.
		OPNSAV_FLAGS.moveTo( FLAGS );
		FLG_MULTI.set( 0L );
		switch ( LK_OP_CODE.toint() ) {
		case 2:
			{
				// MOVE OPEN-MODE TO OPEN-SAVE.
				Factory.cp( OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),
						1134 );
				// PERFORM OPEN-SAVE-DIALOG.
				OPEN_SAVE_DIALOG();
				break;
			}
		case 3:
			{
				// MOVE SAVE-MODE TO OPEN-SAVE.
				Factory.cp( SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(),
						1134 );
				// PERFORM OPEN-SAVE-DIALOG.
				OPEN_SAVE_DIALOG();
				break;
			}
		case 4:
			{
				// PERFORM BROWSE-FOLDER.
				BROWSE_FOLDER();
				break;
			}
		case 5:
			{
				// MOVE OPEN-MODE TO OPEN-SAVE.
				Factory.cp( OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),
						1134 );
				// MOVE 1 TO FLG-MULTI.
				FLG_MULTI.set( 1L );
				// PERFORM OPEN-SAVE-DIALOG.
				OPEN_SAVE_DIALOG();
				break;
			}
		case 6:
			{
				// MOVE 0 TO RETURN-CODE.
				RETURN_CODE.set( ZERO );
				throw GobackException.go;
			}
		case 7:
			{
				// PERFORM GET-NEXT-FILENAME.
				GET_NEXT_FILENAME();
				break;
			}
		case 8:
			{
				// Save dialog with the overwrite prompt flag added
				// CALL "CBL_OR" USING FLAG-OVERWRITE-PROMPT FLAGS
				try {
					RETURN_CODE.set( Factory.call( "CBL_OR", null,
						new CobolVar[] { FLAG_OVERWRITE_PROMPT.byRef(),
									FLAGS.byRef() } ) );
				} catch ( CallOverflowException ex ) {
					throw new WrapperException( ex );
				}
				// MOVE SAVE-MODE TO OPEN-SAVE.
				Factory.cp( SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(),
						1134 );
				// PERFORM OPEN-SAVE-DIALOG.
				OPEN_SAVE_DIALOG();
				break;
			}
		default:
			{
				RETURN_CODE.set( MINUS_ONE );
				throw GobackException.go;
			}
		}
		// Copy the structure back to linkage parameter
		// MOVE OPENSAVE-DATA TO LK-OPENSAVE-DATA.
		OPENSAVE_DATA.getMemory().copy( 0, LK_OPENSAVE_DATA.getMemory(),
				LK_OPENSAVE_DATA.getOffset(), 1120 );
		RETURN_CODE.set( ONE );
		throw GobackException.go;
	}

	private final int BROWSE_FOLDER() throws GotoException {
		try {
			// MOVE BUF-LIMIT TO MAX-BUF-SIZE.
			MAX_BUF_SIZE.set( BUF_LIMIT.theValue.lnUnscValue, 0, false, false );
			// Each char takes two bytes in UTF-16
			BUFFER = ByteBuffer.allocateDirect( MAX_BUF_SIZE.toint() );
			// Little-endian order matches the UTF-16LE text the wide-character calls write and the
			// decode expects.
			BUFFER.order( ByteOrder.LITTLE_ENDIAN );
			BIF = new Shell32.BROWSEINFO();
			// Owner is the foreground window
			BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();
			BIF.pidlRoot = null;
			// A title of all spaces passes null, so no caller text is shown.
			if ( Factory.cmp( OPNSAV_TITLE.getMemory(), 270, 80, SPACES.getMemory(), 0, SPACES.length() 
			) == 0 ) {
				BIF.lpszTitle = null;
			} else {
				BIF.lpszTitle = new WString( OPNSAV_TITLE.toString() );
			}
			BIF.ulFlags = FLAGS.toint();
			BIF.lpfn = null;
			BIF.lParam = null;
			PIDL = Shell32.INSTANCE.SHBrowseForFolderW( BIF );
			// A null or zero item list means no folder was chosen. -1 is returned without touching
			// the caller's block.
			if ( PIDL == null ) {
				RETURN_CODE.set( MINUS_ONE );
				throw GobackException.go;
			}
			if ( PIDL.getValue() == ZERO.theValue.lnUnscValue ) {
				RETURN_CODE.set( MINUS_ONE );
				throw GobackException.go;
			}
			if ( !Shell32.INSTANCE.SHGetPathFromIDListW( PIDL,
				Native.getDirectBufferPointer( BUFFER ) 
				) ) {
				RETURN_CODE.set( MINUS_ONE );
				throw GobackException.go;
			}
			// As in OPEN-SAVE-DIALOG, the whole buffer is decoded and the path ends at the first
			// NUL.
			CHAR_BUFFER = StandardCharsets.UTF_16LE.decode( BUFFER );  
			FILENAMES.set( CHAR_BUFFER.toString() );
			// PERFORM GET-SINGLE-FILENAME.
			GET_SINGLE_FILENAME();
		} catch ( Exception ex ) {
			EXCEPTION_OBJECT = ex;
			ex.printStackTrace();
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		return 0;
	}

	private final int OPEN_SAVE_DIALOG() throws GotoException {
		try {
			// MOVE BUF-LIMIT TO MAX-BUF-SIZE.
			MAX_BUF_SIZE.set( BUF_LIMIT.theValue.lnUnscValue, 0, false, false );
			BUFFER = ByteBuffer.allocateDirect( MAX_BUF_SIZE.toint() );
			BUFFER.order( ByteOrder.LITTLE_ENDIAN );
			// Replace trailing spaces of OPNSAV-FILENAME with NUL
			OPNSAV_FILENAME.inspectByteTrailing( SPACES, NUL_STR, null, null, false );
			// Seeds the dialog with the caller's file name, ended by the NULs that replaced its
			// padding.
			BUFFER.put( StandardCharsets.UTF_16LE.encode( OPNSAV_FILENAME.toString() ) );
			// put() leaves the position after the encoded name. Rewinding lets the decode after
			// the dialog read the buffer from its start.
			BUFFER.position( 0 );
			OFN = new ComDlg32.OPENFILENAME();
			OFN.lStructSize = OFN.size();
			OFN.lpstrFile = Native.getDirectBufferPointer( BUFFER );
			OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
			OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();
			// The native structure gets the caller's flags with these fixed values added. For code
			// 8, CBL_OR has already merged FLAG-OVERWRITE-PROMPT into FLAGS.
			FLAGS.addToMe( 0x80000L );
			FLAGS.addToMe( 0x8L );
			// specific flag for multiselection
			if ( FLG_MULTI.compareTo( ONE ) == 0 ) {
				FLAGS.addToMe( 0x00000200L );
			}
			OFN.Flags = FLAGS.toint();
			if ( Factory.cmp( OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACES.getMemory(),	0, SPACES.length() ) == 0 ) {
				OFN.lpstrDefExt = null;
			} else {
				// Trailing spaces become NULs so the native string ends where the text does.
				OPNSAV_DEFAULT_EXT.inspectByteTrailing( SPACES, NUL_STR, null, null, false );
				OFN.lpstrDefExt = new WString(
								OPNSAV_DEFAULT_EXT.toString() );
			}
			if ( Factory.cmp( OPNSAV_TITLE.getMemory(), 270, 80, SPACES.getMemory(), 0, SPACES.length() 
			) == 0 ) {
				OFN.lpstrTitle = null;
			} else {
				OPNSAV_TITLE.inspectByteTrailing( SPACES, NUL_STR, null, null, false );
				OFN.lpstrTitle = new WString(
						OPNSAV_TITLE.toString() );
			}
			// Turns the pipe-separated filter list into NUL-separated pairs, and the trailing
			// spaces then become the closing NULs. For example, "Text|*.txt|All|*.*" followed by
			// spaces ends up as "Text\0*.txt\0All\0*.*\0\0...".
			OPNSAV_FILTERS.inspectByteOpt( 1, PIPE, NUL_STR );
			OPNSAV_FILTERS.inspectByteTrailing( SPACES, NUL_STR, null, null, false );
			OFN.lpstrFilter = new WString( OPNSAV_FILTERS.toString() );
			OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
			if ( Factory.cmp( OPNSAV_DEFAULT_DIR.getMemory(), 864, 128, SPACES.getMemory(), 0, SPACES.length() 
			) == 0 ) {
				OFN.lpstrInitialDir = null;
			} else {
				OPNSAV_DEFAULT_DIR.inspectByteTrailing( SPACES, NUL_STR,
						null, null, false );
				OFN.lpstrInitialDir = new WString( OPNSAV_DEFAULT_DIR.toString() );
			}
			// IF OPEN-SAVE = OPEN-MODE
			if ( ( OPEN_SAVE.compareTo( OPEN_MODE ) == 0 ? 1 : 0 ) == 1 ) {
				// A false return covers both cancel and failure. Either way RETURN-CODE is -1 and
				// the caller's block is not updated.
				if ( !ComDlg32.INSTANCE.GetOpenFileNameW( OFN ) ) {
					RETURN_CODE.set( MINUS_ONE );
					throw GobackException.go;
				}
			// IF OPEN-SAVE = SAVE-MODE
			} else if ( ( OPEN_SAVE.compareTo( SAVE_MODE ) == 0 ? 1 : 0 
			) == 1 ) {
				if ( !ComDlg32.INSTANCE.GetSaveFileNameW( OFN ) ) {
					RETURN_CODE.set( MINUS_ONE );
					throw GobackException.go;
				}
			}
			// Decodes all 32768 bytes, that is 16384 chars including the trailing NULs.
			// GET-SINGLE-FILENAME cuts the name at the first NUL.
			CHAR_BUFFER = StandardCharsets.UTF_16LE.decode( BUFFER );
			FILENAMES.set( CHAR_BUFFER.toString() );
			if ( FLG_MULTI.compareTo( ONE ) == 0 ) {
				// Reset the dynamic table of file names
				MULTI_FILENAME_ITEM.dynInitialize( null );
				// A multiple selection holds the directory followed by
				// the NUL separated file names
				FILENAME_STRINGS = ( new String( FILENAMES.toString() 
				).split( "\0\0", 2 )[ 0 ] ).split(
						"\0"
				);
				// split drops trailing empty strings, so the NUL padding adds no elements. A
				// single element means the dialog returned one full path.
				if ( FILENAME_STRINGS.length == ONE.theValue.lnUnscValue ) {
					// only one so it is a single filename
					GET_SINGLE_FILENAME();
				} else {
					// MOVE 1 TO I
					ONE.moveTo( I );
					while( I.theValue.lnUnscValue != FILENAME_STRINGS.length ) {
						NEXT_FILENAME.at( I.theValue.intValue() ).set( new String( FILENAME_STRINGS[ 0 ] ).concat( System.getProperty( "file.separator" ) 
						).concat( FILENAME_STRINGS[ I.theValue.intValue() ] ) );
						// ADD 1 TO I
						I.addToMe( 1L );
					}
					// MOVE ZERO TO I
					I.setZero();
					// PERFORM GET-NEXT-FILENAME
					GET_NEXT_FILENAME();
				}
			} else {
				GET_SINGLE_FILENAME();
			}
		} catch ( Exception ex ) {
			EXCEPTION_OBJECT = ex;
			ex.printStackTrace();
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		return 0;
	}

	private final int GET_SINGLE_FILENAME() throws GotoException {
		// STRING FILENAMES DELIMITED BY NUL-CHAR INTO OPNSAV-FILENAME.
		OPNSAV_FILENAME.defaultInitialize();
		// Takes everything up to the first NUL, dropping the padding of the decoded buffer.
		OPNSAV_FILENAME.string( new CobolVar[] { FILENAMES }, new CobolVar[] { NUL_CHAR }, new boolean[] { false }     , null, false );
		// PERFORM DEFAULT-EXT.
		DEFAULT_EXT();
		// PERFORM EXTRACT-BASENAME.
		EXTRACT_BASENAME();
		return 0;
	}

	private final int GET_NEXT_FILENAME() throws GotoException {
		// ADD 1 TO I.
		I.addToMe( 1L );
		// IF I > FILENAMES-COUNT
		if ( I.theValue.lnUnscValue > FILENAMES_COUNT.tolong() ) {
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		// MOVE NEXT-FILENAME (I) TO OPNSAV-FILENAME.
		NEXT_FILENAME.at( I.theValue.intValue() ).moveTo( OPNSAV_FILENAME );
		DEFAULT_EXT();
		EXTRACT_BASENAME();
		return 0;
	}

	private final int DEFAULT_EXT() throws GotoException {
		// Nothing is appended when the default extension is blank or when browsing for a folder
		// (op code 4).
		if ( Factory.cmp( OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACES.getMemory(), 0, SPACES.length() 
			) != 0 
			&& LK_OP_CODE.tolong() 
					!= FOUR.theValue.lnUnscValue ) {
			// Append the default extension when the file name has no '.'
			FILENAME_STRING = new String( OPNSAV_FILENAME.toString().replaceAll( "[ \\u0000]+$", "" ) );
			// lastIndexOf scans the whole path, so a dot anywhere in it, a directory name
			// included, prevents the append.
			IDX_OF.set( FILENAME_STRING.lastIndexOf( 
					"." 
			) );
			if ( IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue ) {
				// Skip the leading '.' of the default extension
				if ( Factory.cmp( OPNSAV_DEFAULT_EXT.getMemory(), 258
						, 1, DOT.getMemory(), 0, DOT.length() 
				) == 0 ) {
					OPNSAV_FILENAME.set( FILENAME_STRING.concat( OPNSAV_DEFAULT_EXT.sub( 2 ).toString() 
					) );
			} else { 
				OPNSAV_FILENAME.set( FILENAME_STRING.concat( OPNSAV_DEFAULT_EXT.toString() 
				) );
			}
			}
		}
		return 0;
	}

	private final int EXTRACT_BASENAME() throws GotoException {
		FILENAME_STRING = new String( OPNSAV_FILENAME.toString() 
				);
		// lastIndexOf gives -1 when there is no backslash, so after adding 1 the substring starts
		// at 0 and the whole name becomes the basename. For example, "C:\d\a.txt" gives index 4,
		// start 5 and basename "a.txt".
		IDX_OF.set( FILENAME_STRING.lastIndexOf( 
				"\\" 
		) );
		// the basename starts after the last backslash
		IDX_OF.addToMe( 1L );
		OPNSAV_BASENAME.set( FILENAME_STRING.substring(
				IDX_OF.toint() 
				) );
		// NULs carried over from the name are turned back into spaces so the COBOL field is
		// space-padded.
		OPNSAV_BASENAME.inspectByteOpt( 1, NUL_CHAR, SPACES );
		return 0;
	}
}
