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

@SuppressWarnings("all")
public class OPENSAVEDIALOGS implements IsResident, VelteraCall, VelteraClass
{
	// use UTF-16LE
	
	final LiteralAll NUL_ALL = Factory.getAllLiteral(new byte[] {0,});
		
    @SuppressWarnings("all") public static final String[] $comp_flags$ = {"OPENSAVEDIALOGS", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
    private boolean atProgramEnd = true;
    
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[] {0,});
    static final PicX PIPE = Factory.getStrLiteral("|");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX NUL_TEXT = Factory.getStrLiteral(new byte[] {0,});
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX SAVE_MODE = Factory.getStrLiteral("S");
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX OPEN_MODE = Factory.getStrLiteral("O");
    static final PicX DOT = Factory.getStrLiteral(".");
	private static byte[] $classUID$ = {115, 121, 118, 113, 115, 118, 115, 113, 115, 115, 115, 119, 115, 118, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	
	private Memory returnCodeMem;
	private NumericVar RETURN_CODE; // 18
	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS; // X(2)
	private Throwable EXCEPTION_OBJECT;

	public Memory wsMem = Factory.getNotOptmzdMem(1163);
private PicX OPENSAVE_DATA;
private PicX OPNSAV_FILENAME; // 256
private NumericVar OPNSAV_FLAGS; // COMP-X, 2
private PicX OPNSAV_DEFAULT_EXT; // 12
private PicX OPNSAV_TITLE; // 80
private PicX OPNSAV_FILTERS; // 512
private NumericVar OPNSAV_DEFAULT_FILTER; // COMP-X, 2
private PicX OPNSAV_DEFAULT_DIR; // X(128)
private PicX OPNSAV_BASENAME; // X(128)
private NumericVar IDX_OF; // signed, 4
private String FILENAME_STRING;
private String[] FILENAME_STRINGS;
private NumericVar FLAGS; // COMP-X, 4
private NumericVar FLAG_OVERWRITE_PROMPT; // COMP-X, 4
private PicN FILENAMES; // any length
private PicX OPEN_SAVE;
private PicX MULTI_FILENAMES;
private Memory filenamesCountMem;
private NumericVar FILENAMES_COUNT; // binary, 4
private PicX FILLER_AREA; // dynamic occurs
private PicX NEXT_FILENAME; // any length
private NumericVar I; // 9(9) DISPLAY
private NumericVar MAX_BUF_SIZE; // signed, 4
private ByteBuffer BUFFER; // direct byte buffer
private CharBuffer CHAR_BUFFER; // decoded UTF-16LE text
private ComDlg32.OPENFILENAME OFN;
private Shell32.BROWSEINFO BIF;
private IntByReference PIDL;
static final NumericVar BUF_SIZE_LIMIT = Factory.getNumLiteral(32768L, 5, 0, false);
private NumericVar FLG_MULTI; // 9(1) DISPLAY
public Memory LK_OP_CODE$0 = null;
public NumericVar LK_OP_CODE; // 9(1) DISPLAY
public Memory LK_OPENSAVE_DATA$0 = null;
public PicX LK_OPENSAVE_DATA; // X(1120)
	
	public OPENSAVEDIALOGS() {

OPENSAVE_DATA = Factory.getVarAlphanum(wsMem, 0
		, 1120, false, null, null, null
		, "OPENSAVE-DATA", false, false);
OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0
		, 256, false, null, null, null
		, "OPNSAV-FILENAME", false, false);
OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256
		, 2, false, ZERO, null, null
		, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258
		, 12, false, null, null, null
		, "OPNSAV-DEFAULT-EXT", false, false);
OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270
		, 80, false, null, null, null
		, "OPNSAV-TITLE", false, false);
OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350
		, 512, false, null, null, null
		, "OPNSAV-FILTERS", false, false);
OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862
		, 2, false, ZERO, null, null
		, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864
		, 128, false, null, null, null
		, "OPNSAV-DEFAULT-DIR", false, false);
OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992
		, 128, false, null, null, null
		, "OPNSAV-BASENAME", false, false);
IDX_OF = Factory.getVarInt(wsMem, 1120, 4, false
		, null, null, null
		, "IDX-OF", false, 10, 0, true, false, false);
FLAGS = Factory.getVarCompX(wsMem, 1126, 4, false
		, null, null, null
		, "FLAGS", false, 9, 0, false, false, false);
FLAG_OVERWRITE_PROMPT = Factory.getVarCompX(wsMem, 1130, 4, false
		, TWO, null, null
		, "FLAG-OVERWRITE-PROMPT", false, 9, 0, false, false, false);
FILENAMES = Factory.getVarNAnyLength(wsMem, 1134, 0, false
		, null, null, null
		, "FILENAMES", false, false);
OPEN_SAVE = Factory.getVarAlphanum(wsMem, 1134, 1, false
		, null, null, null
		, "OPEN-SAVE", false, false);
MULTI_FILENAMES = Factory.getVarAlphanum(wsMem, 1135, 0, false
		, null, null, null
		, "MULTI-FILENAMES", false, false);
filenamesCountMem = Factory.getNotOptmzdMem(4);
FILENAMES_COUNT = Factory.getVarInt(filenamesCountMem, 0, 4, false
		, null, null, null
		, "FILENAMES-COUNT", false, 9, 0, false, false, false);
FILLER_AREA = Factory.getVarAlphanum(MULTI_FILENAMES, 1135, 0, false
		, null, new int[] {0}, new int[] {0}
		, null, false, false);
NEXT_FILENAME = Factory.getVarXAnyLength(FILLER_AREA, 0, 0, false
		, null, new int[] {0}, new int[] {0}
		, "NEXT-FILENAME", false, false);
NEXT_FILENAME.setInDynamic(null);
FILLER_AREA.setDynamic(FILENAMES_COUNT, 0, false, null);
I = Factory.getVarDisplayAcu(wsMem, 1135, 9, false
		, null, null, null
		, "I", false, 9, 0, false, false, false);
MAX_BUF_SIZE = Factory.getVarInt(wsMem, 1144, 4, false
		, null, null, null
		, "MAX-BUF-SIZE", false, 10, 0, true, false, false);
FLG_MULTI = Factory.getVarDisplayAcu(wsMem, 1153, 1, false
		, ZERO, null, null
		, "FLG-MULTI", false, 1, 0, false, false, false);
LK_OP_CODE = Factory.getVarDisplayAcu(LK_OP_CODE$0, 0, 1, false
		, null, null, null
		, "LK-OP-CODE", false, 1, 0, false, false, false);
LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0, 0
		, 1120, false, null, null, null
		, "LK-OPENSAVE-DATA", false, false);
returnCodeMem = Factory.getNotOptmzdMem(8);
RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0
		, 8, false, ZERO, null, null
		, "RETURN-CODE", false, 18, 0, true, false, false);
transactionStatusMem = Factory.getNotOptmzdMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0
		, 2, false, null, null, null
		, "TRANSACTION-STATUS", false, false);

	}
String[] gArgs;
public Object[] _setCommandLineArgs(String[] args) {
	FactoryData gf = Factory.get();
	gArgs = args;
	gf.gArgs = gArgs;return null;
}

	public static void _preload() {
        Factory.preload();
	}
	
	public static void main( String args[] ) {
		ScreenUtility.getGuiFactory();
		VelteraCall mainProgram = new OPENSAVEDIALOGS();
		Object[] _argv = args;
		Object[] _argv_cmdLine = ((OPENSAVEDIALOGS)mainProgram)._setCommandLineArgs( args );
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean testVersion = true;
		int exitCode;
        while (true) {
            try {
                if (testVersion) {
                    Version.checkVersion((VelteraClass)mainProgram);
                }
                _preload();
                mainProgram = (VelteraCall)Factory.activeCallsPush(mainProgram, _argv);
                if (log != null) {
                    log.info("ENTER PROGRAM 'OPENSAVEDIALOGS' {");
                }
                exitCode = ((CobolVar)mainProgram.call(_argv_cmdLine)).toint();
            }
            catch (NewRunUnitException e) {
                Factory.activeCallsPop();
                mainProgram = e.call;
                _argv = e.argv;
                _argv_cmdLine = _argv;
                testVersion = false;
                continue;
            }
            catch (StopRunException e) {
                exitCode = e.getExitCode();
                break;
            }
            catch (Throwable e) {
                final Logger logger = LoggerFactory.getCurrLog();
                if (logger != null) {
                    final StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    logger.info(sw.toString());
                }
                ErrorBox.show(e);
                exitCode = 255;
                break;
            }
            finally {
                if (log != null) {
                    log.info("EXIT PROGRAM 'OPENSAVEDIALOGS' }");
                }
            }
            break;
        }
        Factory.stopRun(exitCode);
        System.exit(exitCode);
	}

	public int velteraVersion() { return 1145; }

	public int velteraRequired() { return 1142; }

	private void programFinalize() { }

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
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

    public Object call(Object[] argv) {
        Version.checkVersion( this );
        // Case order matters: with two or more arguments the default branch links the data block
        // and then falls into case 1 to link the op code; with one argument only the op code is
        // linked, and with none nothing is linked.
        switch( argv == null ? 0 : argv.length ) {
        case 0:
                break;
        default:
                LK_OPENSAVE_DATA.link((CobolVar) argv[1]);
        case 1:
                LK_OP_CODE.link((CobolVar) argv[0]);
                break;
        }
        try {
            perform(1,7);
        }
        catch (GobackException ge) {
            if (ge.getReturnValue() != null) {
                return ge.getReturnValue();
            }
        }
        return RETURN_CODE;
    }

	public void perform( final int start, final int end ) {
		int section = start;
		while (true)
		{
			try
			{
				// Sections fall through on purpose, so perform(start, end) runs every section from
				// start up to end unless one returns early; a GotoException restarts the loop at
				// the target section.
				switch (section) {
					case 1:
						section = MAIN();
						if (end == 1) return;
					case 2:
						section = BROWSE_FOLDER();
						if (end == 2) return;
					case 3:
						section = OPEN_SAVE_DIALOG();
						if (end == 3) return;
					case 4:
						section = GET_SINGLE_FILENAME();
						if (end == 4) return;
					case 5:
						section = GET_NEXT_FILENAME();
						if (end == 5) return;
					case 6:
						section = DEFAULT_EXT();
						if (end == 6) return;
					case 7:
						section = EXTRACT_BASENAME();
						if (end == 7) return;
					default:
						return;
				} // switch( section )
			} // try
			catch (GotoException e) {
				section = e.parNum;
			}
			catch (ExitSectionException e) {
				return;
			}
		} // while( true )
	}

private final int MAIN() throws GotoException {

	// The 1120-byte caller block is copied into working storage first and copied back at the end,
	// so the caller's data only changes on a successful goback from MAIN.
	LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset(), OPENSAVE_DATA.getMemory(), 0, 1120);
	// FLAGS is the 4-byte working copy of the caller's 2-byte flags; the dialog code adds its own
	// bits to FLAGS, so the caller's OPNSAV-FLAGS never receives them.
	OPNSAV_FLAGS.moveTo(FLAGS);
	// Codice dialogo:
	// 2 OPEN
	// 3 SAVE
	// 4 BROWSEDIR
	// 5 OPEN MULTI
	// 6 CANCEL - reserved
	// 7 GET NEXT NAME 
	// 8 SAVE con check overwrite
	FLG_MULTI.set(0L);
	
	
	// Every branch either falls through to the copy-back below or throws GobackException; failures
	// inside the dialogs set RETURN-CODE to -1 and skip the copy-back, so on failure the caller's
	// block stays as it was.
	switch(LK_OP_CODE.toint()) {
	
		case 2:
			Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1134);
			OPEN_SAVE_DIALOG();
			break;
			
		case 3:
			Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 1134);
			OPEN_SAVE_DIALOG();
			break;

		case 4:
			BROWSE_FOLDER();
			break;
			
		case 5:
			Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1134);
			FLG_MULTI.set(1L);
			OPEN_SAVE_DIALOG();
			break;
			
		case 6:
			RETURN_CODE.set(ZERO);
			throw GobackException.go; // EXIT IMMEDIATE;
			
		case 7:
			GET_NEXT_FILENAME();
			break;
			
		case 8:
			try {
				// CBL_OR receives FLAG-OVERWRITE-PROMPT (value 2) and FLAGS by reference before
				// the SAVE dialog runs; RETURN-CODE is then overwritten with 1 on success.
				RETURN_CODE.set(Factory.call("CBL_OR", null, new CobolVar[] {FLAG_OVERWRITE_PROMPT.byRef(), FLAGS.byRef()}));
			} catch (CallOverflowException er) {
				throw new WrapperException(er);
			}
			Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 1134);
			OPEN_SAVE_DIALOG();
			break;
		
		
		default:
			// not implemented
			// return code <0
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go; // EXIT IMMEDIATE;
	}
	
	
	// Before returning, NUL bytes placed for the native calls are turned back into spaces so the
	// caller gets space-padded COBOL fields.
	OPNSAV_DEFAULT_EXT.inspectByteOpt(1, NUL_BYTE, SPACE);
	OPNSAV_TITLE.inspectByteOpt(1, NUL_BYTE, SPACE);
	// The filter list goes back to the caller as it was passed in, with its "|" separators.
	LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset() + 350, OPENSAVE_DATA.getMemory(), 350, 512);
	OPNSAV_DEFAULT_DIR.inspectByteOpt(1, NUL_BYTE, SPACE);
	OPNSAV_BASENAME.inspectByteOpt(1, NUL_BYTE, SPACE);
	// The copy back happens only on this success path.
	OPENSAVE_DATA.getMemory().copy(0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), 1120);
	RETURN_CODE.set(ONE) ; // return ok
	throw GobackException.go; // EXIT IMMEDIATE;
}

private final int BROWSE_FOLDER() throws GotoException {


	try {

		// 32768 bytes of UTF-16LE give room for 16384 characters, NUL terminators included.
		MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
		BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
		// The byte order must match the UTF-16LE encode and decode used on this buffer.
		BUFFER.order(ByteOrder.LITTLE_ENDIAN);

		BIF = new Shell32.BROWSEINFO();
		// Parenting the dialog to the foreground window keeps it in front of the calling
		// application.
		BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();
		BIF.pidlRoot = null;
		// A blank title passes null, so the shell shows no custom title.
		if (Factory.cmp(OPNSAV_TITLE.getMemory(), OPNSAV_TITLE.getOffset(), OPNSAV_TITLE.length(), SPACE.getMemory(), SPACE.getOffset(), SPACE.length()) == 0) {
			BIF.lpszTitle = null;
		} else {
			BIF.lpszTitle = new WString(OPNSAV_TITLE.toString());
		}
		// For the folder browser the caller's flags are passed as they are, with none of the
		// file-dialog bits added.
		BIF.ulFlags = FLAGS.toint();
		BIF.lpfn = null;
		BIF.lParam = null;
	
		PIDL = Shell32.INSTANCE.SHBrowseForFolderW(BIF);
	
		if (PIDL == null) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go; // EXIT IMMEDIATE;
		} else if (PIDL.getValue() == ZERO.theValue.lnUnscValue){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go; // EXIT IMMEDIATE;
		} else {
	        if (!Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, Native.getDirectBufferPointer(BUFFER))) {
	        	RETURN_CODE.set(MINUS_ONE);
	        	throw GobackException.go; // EXIT IMMEDIATE;
	        }
		}
        
        /* UTF-16 Encoding */
        CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);	
        FILENAMES.set(CHAR_BUFFER.toString());
        
        // Ritorno il path e filename
        GET_SINGLE_FILENAME();
    	
	}
	catch ( Exception  throwable) {	
		// Cattura l'eccezione sollevata
		EXCEPTION_OBJECT = throwable;
		// Any exception ends the call with RETURN-CODE -1.
		EXCEPTION_OBJECT.printStackTrace();
      	RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go; // EXIT IMMEDIATE;
	}
	return 0;
}

private final int OPEN_SAVE_DIALOG() throws GotoException {

	try {

		MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
		BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
		BUFFER.order(ByteOrder.LITTLE_ENDIAN);

		/* UTF-16 setup */
		
	      OPNSAV_FILENAME.inspectByteTrailing(SPACE, NUL_BYTE, null, null, false);
	      BUFFER.put(StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));

	      // The put advanced the position, so it is reset; the native call writes from the start
	      // of the buffer and the later decode reads from position 0.
	      BUFFER.position(0);
		  
		OFN = new ComDlg32.OPENFILENAME();
		OFN.lStructSize = OFN.size();
	
		// storing a cobol string to c function and get back
	
		OFN.lpstrFile = Native.getDirectBufferPointer(BUFFER);
		// nMaxFile counts characters while the buffer holds 32768 bytes, that is 16384 UTF-16
		// characters.
		OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
	
		OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();
		// The explorer bit is required for multi-select results that use NUL separators; adding
		// 524288 to a value that already has that bit set would carry into other bits.
		FLAGS.addToMe(524288L); // OFN_EXPLORER
		FLAGS.set(FLAGS.tolong() | 8L); // OFN_NOCHANGEDIR
		if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
			// 512 is added only for op code 5.
			FLAGS.set(FLAGS.tolong() | 512L); // OFN_ALLOWMULTISELECT
		}
		OFN.Flags = FLAGS.toint();
		
		if (Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(), OPNSAV_DEFAULT_EXT.getOffset(), OPNSAV_DEFAULT_EXT.length(), SPACE.getMemory(), SPACE.getOffset(), SPACE.length()) == 0) {
			OFN.lpstrDefExt = null;
		} else {
			OPNSAV_DEFAULT_EXT.inspectByteTrailing(SPACE, NUL_BYTE, null, null, false);
			OFN.lpstrDefExt = new WString(OPNSAV_DEFAULT_EXT.toString());
		}
		if (Factory.cmp(OPNSAV_TITLE.getMemory(), OPNSAV_TITLE.getOffset(), OPNSAV_TITLE.length(), SPACE.getMemory(), SPACE.getOffset(), SPACE.length()) == 0){
			OFN.lpstrTitle = null;
		} else {
			OPNSAV_TITLE.inspectByteTrailing(SPACE, NUL_BYTE, null, null, false);
			OFN.lpstrTitle = new WString(OPNSAV_TITLE.toString());
		}
		// inspect OPNSAV_FILTERS replacing '|' by NUL
		OPNSAV_FILTERS.inspectByteOpt(1, PIPE, NUL_BYTE);
		OPNSAV_FILTERS.inspectByteTrailing(SPACE, NUL_BYTE, null, null, false);
		/*
	     *  - Filter Index corresponds to the actual filter to apply, 1 base
		 */
		OFN.lpstrFilter = new WString(OPNSAV_FILTERS.toString());
		// The filter index is 1-based; 0 makes the dialog use its custom filter slot.
		OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
		
		if (Factory.cmp(OPNSAV_DEFAULT_DIR.getMemory(), OPNSAV_DEFAULT_DIR.getOffset(), OPNSAV_DEFAULT_DIR.length(), SPACE.getMemory(), SPACE.getOffset(), SPACE.length()) == 0){
			OFN.lpstrInitialDir = null;
		} else {
			OPNSAV_DEFAULT_DIR.inspectByteTrailing(SPACE, NUL_BYTE, null, null, false);
			OFN.lpstrInitialDir = new WString(OPNSAV_DEFAULT_DIR.toString());
		}
		// OPEN-SAVE is always set to "O" or "S" by MAIN before this section runs, so one of these
		// two branches is taken.
		if (OPEN_SAVE.compareTo(OPEN_MODE) == 0) {
			if ( !ComDlg32.INSTANCE.GetOpenFileNameW(OFN) ) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go; // EXIT IMMEDIATE;
			}
		} else if (OPEN_SAVE.compareTo(SAVE_MODE) == 0) {
			if ( !ComDlg32.INSTANCE.GetSaveFileNameW(OFN) ) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go; // EXIT IMMEDIATE;
			}
		}
	       
		/* UTF-16 Encoding */ 
	    CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);	
	    
	    FILENAMES.set(CHAR_BUFFER.toString());
	    
	    if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue ) {
			FILLER_AREA.dynInitialize(null);
			// first element is the directory, the following ones are the file names
			FILENAME_STRINGS = new String(FILENAMES.toString()).split("\0\0", 2)[0].split("\0");
			
			// A single element means one file was chosen, and it is handled as a plain single
			// filename.
			if (FILENAME_STRINGS.length != ONE.theValue.lnUnscValue ) {
				ONE.moveTo(I);
				// Element 0 is the directory, so elements 1 to n-1 become "directory" + separator
				// + name; for example {"C:\d","a","b"} gives "C:\d\a" and "C:\d\b".
				while (I.theValue.lnUnscValue != FILENAME_STRINGS.length) {
					NEXT_FILENAME.at((int)(I.tolong())).set(new String(FILENAME_STRINGS[0]).concat(System.getProperty("file.separator")).concat(FILENAME_STRINGS[(int)(I.tolong())]));
					I.addToMe(1L);
				}
				I.setZero();

				GET_NEXT_FILENAME();
			
			} else {
				GET_SINGLE_FILENAME();
			}
			
		} else {
			GET_SINGLE_FILENAME();
		}
		
	}
	catch (Exception e) {
		EXCEPTION_OBJECT = e;
		EXCEPTION_OBJECT.printStackTrace();
      	RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go; // EXIT IMMEDIATE;
	}
	 
	return 0;
}

private final int GET_SINGLE_FILENAME() throws GotoException {
	
	OPNSAV_FILENAME.defaultInitialize();
	// The STRING statement is delimited by NUL, so only the text before the first NUL goes into
	// the 256-byte field.
	OPNSAV_FILENAME.string(new CobolVar[] {
		FILENAMES, 
	}, new CobolVar[] {
		NUL_TEXT, 
	}, new boolean[] {
		false, 
	}, null, false);
	DEFAULT_EXT();
	
	EXTRACT_BASENAME();

	return 0;
}
	
private final int GET_NEXT_FILENAME() throws GotoException {

	I.addToMe(1L);
	if (I.theValue.lnUnscValue > FILENAMES_COUNT.tolong()) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go; // EXIT IMMEDIATE;
	}
	NEXT_FILENAME.at((int)(I.tolong())).moveTo(OPNSAV_FILENAME);
	DEFAULT_EXT();
	EXTRACT_BASENAME();

	return 0;
}
	
private final int DEFAULT_EXT() throws GotoException {

	// No extension is added for folder browsing (op code 4) or when the default extension is
	// blank.
	if ((Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(), OPNSAV_DEFAULT_EXT.getOffset(), OPNSAV_DEFAULT_EXT.length(), SPACE.getMemory(), SPACE.getOffset(), SPACE.length()) == 0)
			|| (LK_OP_CODE.tolong() == FOUR.theValue.lnUnscValue)) {
		// no default extension to add
	
	} else {
		FILENAME_STRING = new String(OPNSAV_FILENAME.toString().replaceAll("[ \\u0000]+$", ""));
		IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
		// The extension is added only when the name has no dot anywhere; a dot in a directory name
		// also stops it.
		if (IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue) {
			if ((Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(), OPNSAV_DEFAULT_EXT.getOffset(), 1, DOT.getMemory(), DOT.getOffset(), DOT.length()) == 0)) {
				// A leading dot in the default extension is dropped, so "txt" and ".txt" both give
				// "name" + "." + "txt"; the value still carries its trailing padding.
				OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.sub(2).toString()));
			} else {
				OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.toString()));
			}
		} 
	}

	return 0;
}

private final int EXTRACT_BASENAME() throws GotoException {
	
	FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
	// lastIndexOf returns -1 when there is no backslash, so adding 1 gives 0 and the whole name
	// becomes the basename; for "C:\d\a.txt" the index is 4 and the basename is "a.txt".
	IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
	IDX_OF.addToMe(1L);
	OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
	// Any NULs copied in from the name are turned into spaces so the field stays space-padded.
	OPNSAV_BASENAME.inspectByteOpt(1, NUL_TEXT, SPACE);
	
	return 0;
}

}
