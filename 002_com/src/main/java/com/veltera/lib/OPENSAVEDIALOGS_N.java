package com.veltera.lib;

/**
 * All working data are instance fields, so I, FILENAMES_COUNT and the filename table keep their
 * values from one call to the next on the same object.
 */
public class OPENSAVEDIALOGS_N
	implements com.veltera.rts.IsResident,com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass 
{

	/**
	 * Arguments stored by _setCommandLineArgs, which also hands the same array to the runtime
	 * factory.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] { 
		"OPENSAVEDIALOGS_N",
		"-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj" 
	};
	private static byte[] $classUID$ = new byte[] { 115,120,115,118,118,118,115,112,118,118,118,113,115,115,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };

	//
	// OpCode : Description
	//          2        Open dialog 
	//          3        Save dialog 
	//          4        Browse folder
	//          5        Open dialog with multiple selection (OFN_ALLOWMULTISELECT)
	//          6        Exit
	//          7        Get next filename
	//          8        Save dialog with overwrite prompt
	//          
	private byte[] RETURN_CODE$0;
	/**
	 * Value call returns: 1 after a successful operation, 0 for code 6, and -1 for an unknown
	 * code, a cancelled dialog, a failed native call, an exhausted name list or a caught
	 * exception.
	 */
	private com.veltera.types.NumericVar RETURN_CODE; //PIC S9(18)  USAGE IS BINARY

	private byte[] TRANSACTION_STATUS$0;
	private com.veltera.types.PicX TRANSACTION_STATUS; //PIC XX

	/**
	 * Receives the exception caught by BROWSE_FOLDER or OPEN_SAVE_DIALOG before they return -1.
	 */
	private java.lang.Throwable EXCEPTION_OBJECT;
	private byte[] OPENSAVE_DATA$0;
	/**
	 * Local copy of the caller's record; the OPNSAV_ fields are laid over its bytes, so writing a
	 * field changes this buffer, and MAIN copies it back in one block.
	 */
	private com.veltera.types.PicX OPENSAVE_DATA;  //PIC X(2236)
	/**
	 * National characters take two bytes each, so N(256) covers record bytes 0 to 511; it holds
	 * the initial name going in and the chosen full path coming out.
	 */
	private  com.veltera.types.PicN OPNSAV_FILENAME; //PIC N(256)  USAGE IS NATIONAL
	/**
	 * Caller-supplied bit flags; MAIN copies them into FLAGS, which OPEN_SAVE_DIALOG extends and
	 * BROWSE_FOLDER passes on as ulFlags.
	 */
	private  com.veltera.types.NumericVar OPNSAV_FLAGS; //PIC 9(4) COMP-X VALUE IS ZERO
	private  com.veltera.types.PicN OPNSAV_DEFAULT_EXT; //PIC N(12)  USAGE IS NATIONAL
	private  com.veltera.types.PicN OPNSAV_TITLE; //PIC N(80)  USAGE IS NATIONAL
	/**
	 * Description and pattern pairs separated by pipes, such as "Text|*.txt|All|*.*", which
	 * OPEN_SAVE_DIALOG converts to the NUL-separated form the dialog reads.
	 */
	private  com.veltera.types.PicN OPNSAV_FILTERS; //PIC N(512)  USAGE IS NATIONAL
	/**
	 * Copied to nFilterIndex, where 1 picks the first description and pattern pair.
	 */
	private  com.veltera.types.NumericVar OPNSAV_DEFAULT_FILTER; //PIC 9(4) COMP-X VALUE IS ZERO
	private  com.veltera.types.PicN OPNSAV_DEFAULT_DIR; //PIC N(128)  USAGE IS NATIONAL
	/**
	 * Output only: the part of the chosen path after the last backslash, filled by
	 * EXTRACT_BASENAME.
	 */
	private  com.veltera.types.PicN OPNSAV_BASENAME; //PIC N(128)  USAGE IS NATIONAL
	//
	private byte[] IDX_OF$0;
	/**
	 * Built as signed so it can hold the -1 that lastIndexOf returns when nothing is found.
	 */
	private com.veltera.types.NumericVar IDX_OF;

	private java.lang.String FILENAME_STRING;
	/**
	 * Pieces of the multi-select result split at NUL: index 0 is the directory and each later
	 * entry is a file name.
	 */
	private java.lang.String[] FILENAME_STRINGS;
	private byte[] FLAGS$0;
	/**
	 * Working flag bits; by the time OPEN_SAVE_DIALOG copies them into OFN.Flags they are the
	 * caller's flags plus the forced bits.
	 */
	private com.veltera.types.NumericVar FLAGS; //PIC 9(8) COMP-X

	private byte[] FLAG_OVERWRITE_PROMPT$0;
	/**
	 * Value 2 is the overwrite-prompt bit that code 8 merges into FLAGS.
	 */
	private com.veltera.types.NumericVar FLAG_OVERWRITE_PROMPT; //PIC 9(8) COMP-X VALUE IS 0x00000002

	private byte[] FILENAMES$0;
	/**
	 * Holds the whole decoded buffer, NUL padding included, until GET_SINGLE_FILENAME cuts it at
	 * the first NUL.
	 */
	private com.veltera.types.PicN FILENAMES; //PIC N ANY LENGTH USAGE IS NATIONAL

	private byte[] OPEN_SAVE$0;
	/**
	 * Holds "O" or "S"; OPEN_SAVE_DIALOG uses it to choose between the open and the save dialog.
	 */
	private com.veltera.types.PicX OPEN_SAVE; //PIC X

	private byte[] MULTI_FILENAMES$0;
	/**
	 * Starts empty and backs the dynamic filename table FILENAMES_VIEW.
	 */
	private com.veltera.types.PicX MULTI_FILENAMES;

	private byte[] FILENAMES_COUNT$0;
	private com.veltera.types.NumericVar FILENAMES_COUNT;

	private com.veltera.types.PicX FILENAMES_VIEW;
	private com.veltera.types.PicX NEXT_FILENAME;
	private byte[] I$0;
	/**
	 * Position in the filename table; OPEN_SAVE_DIALOG leaves it at 0 so the first
	 * GET_NEXT_FILENAME reads entry 1.
	 */
	private com.veltera.types.NumericVar I; //PIC 9(9)

	private byte[] MAX_BUF_SIZE$0;
	private com.veltera.types.NumericVar MAX_BUF_SIZE;

	/**
	 * Direct buffer, so JNA can hand its native address to the dialog functions as their output
	 * area.
	 */
	private java.nio.ByteBuffer BUFFER;
	private java.nio.CharBuffer CHAR_BUFFER;
	private com.veltera.lib.dialog.jna.legacy.ComDlg32.OPENFILENAME OFN;
	//-------------------------------------------------------------------------------------------------------
	//  Shell32.BROWSEINFO
	//-------------------------------------------------------------------------------------------------------
	private com.veltera.lib.dialog.jna.legacy.Shell32.BROWSEINFO BIF;
	/**
	 * Result of SHBrowseForFolderW; both a null reference and a zero value mean no folder was
	 * chosen.
	 */
	private com.sun.jna.ptr.IntByReference PIDL;
	private byte[] FLG_MULTI$0;
	/**
	 * 1 only for code 5; switches on multi-select in OPEN_SAVE_DIALOG and the splitting of its
	 * result.
	 */
	private com.veltera.types.NumericVar FLG_MULTI; //PIC 9 VALUE IS 0

	public byte[] LK_OP_CODE$0;
	/**
	 * Operation code from the caller; DEFAULT_EXT also reads it to skip extension handling for
	 * folder browsing.
	 */
	public com.veltera.types.NumericVar LK_OP_CODE; //PIC 9

	public byte[] LK_OPENSAVE_DATA$0;
	/**
	 * Caller's record, bound to the caller's memory by call, so writes to it reach the caller.
	 */
	public com.veltera.types.PicX LK_OPENSAVE_DATA; //PIC X(2236)
	//
	final com.veltera.types.LiteralAll ALL_ZERO_LITERAL = com.veltera.rts.Factory.getAllLiteral(new byte[] { 0x00 });
	static final com.veltera.types.NumericVar NEG_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1 ,0,false);
	/**
	 * Single NUL byte used to replace pipes and trailing spaces before strings go to the native
	 * dialog.
	 */
	static final com.veltera.types.PicX NUL_STR = com.veltera.rts.Factory.getStrLiteral(new byte[] {0x00});
	static final com.veltera.types.PicX PIPE_STR = com.veltera.rts.Factory.getStrLiteral("|");
	static final com.veltera.types.PicX SPACE_STR = com.veltera.rts.Factory.getFigurativeSpace(); 
	/**
	 * Single NUL byte used as the STRING delimiter and as the character EXTRACT_BASENAME turns
	 * into spaces.
	 */
	static final com.veltera.types.PicX NUL_STR_2 = com.veltera.rts.Factory.getStrLiteral(new byte[] {0x00});
	static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1 ,0,false);
	static final com.veltera.types.PicX SAVE_MODE = com.veltera.rts.Factory.getStrLiteral("S");
	static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1 ,0,false);
	static final com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2L,1 ,0,false);
	static final com.veltera.types.NumericVar FOUR = com.veltera.rts.Factory.getNumLiteral(4L,1 ,0,false);
	static final com.veltera.types.PicX OPEN_MODE = com.veltera.rts.Factory.getStrLiteral("O");
	static final com.veltera.types.PicX DOT = com.veltera.rts.Factory.getStrLiteral(".");
	/**
	 * 32768 bytes hold 16384 UTF-16 code units, which is why OPEN_SAVE_DIALOG sets nMaxFile to
	 * half this value.
	 */
	static final com.veltera.types.NumericVar MAX_BUF_SIZE_VALUE = com.veltera.rts.Factory.getNumLiteral(32768L,5 ,0,false);
	//
	//-------------------------------------------------------------------------------------------------------
	//  constructor
	//-------------------------------------------------------------------------------------------------------
	public OPENSAVEDIALOGS_N() {
			// Field layout in bytes: filename 0-511, flags 512-513, default extension 514-537,
			// title 538-697, filters 698-1721, default filter 1722-1723, default directory
			// 1724-1979, basename 1980-2235, which adds up to 2236.
			OPENSAVE_DATA$0= com.veltera.rts.Factory.getMem(2236);
			OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA$0,0,2236,false,null,null,null,"OPENSAVE-DATA",false,false);  //PIC X(2236)
			OPNSAV_FILENAME = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,0,512,false,null,null,null,"OPNSAV-FILENAME",false,false);  //PIC N(256)  USAGE IS NATIONAL
			OPNSAV_FLAGS = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,512,2,false,ZERO,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);  //PIC 9(4) COMP-X VALUE IS ZERO
			OPNSAV_DEFAULT_EXT = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,514,24,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);  //PIC N(12)  USAGE IS NATIONAL
			OPNSAV_TITLE = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,538,160,false,null,null,null,"OPNSAV-TITLE",false,false);  //PIC N(80)  USAGE IS NATIONAL
			OPNSAV_FILTERS = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,698,1024,false,null,null,null,"OPNSAV-FILTERS",false,false);  //PIC N(512)  USAGE IS NATIONAL
			OPNSAV_DEFAULT_FILTER = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,1722,2,false,ZERO,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);  //PIC 9(4) COMP-X VALUE IS ZERO
			OPNSAV_DEFAULT_DIR = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,1724,256,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);  //PIC N(128)  USAGE IS NATIONAL
			OPNSAV_BASENAME = com.veltera.rts.Factory.getVarNational(OPENSAVE_DATA,1980,256,false,null,null,null,"OPNSAV-BASENAME",false,false);  //PIC N(128)  USAGE IS NATIONAL
			IDX_OF$0= com.veltera.rts.Factory.getMem(4);
			IDX_OF = com.veltera.rts.Factory.getVarInt(IDX_OF$0,0,4,false,null,null,null,"IDX-OF",false,10,0,true,false,false);
			FLAGS$0= com.veltera.rts.Factory.getMem(4);
			FLAGS = com.veltera.rts.Factory.getVarCompX(FLAGS$0,0,4,false,null,null,null,"FLAGS",false,9,0,false,false,false);  //PIC 9(8) COMP-X
			FLAG_OVERWRITE_PROMPT$0= com.veltera.rts.Factory.getMem(4);
			FLAG_OVERWRITE_PROMPT = com.veltera.rts.Factory.getVarCompX(FLAG_OVERWRITE_PROMPT$0,0,4,false,TWO,null,null,"FLAG-OVERWRITE-PROMPT",false,9,0,false,false,false);  //PIC 9(8) COMP-X VALUE IS 0x00000002
			// Zero-length start; FILENAMES resizes itself to whatever string it is given.
			FILENAMES$0= com.veltera.rts.Factory.getMem(0);
			FILENAMES = com.veltera.rts.Factory.getVarNAnyLength(FILENAMES$0,0,0,false,null,null,null,"FILENAMES",false,false);  //PIC N ANY LENGTH USAGE IS NATIONAL
			OPEN_SAVE$0= com.veltera.rts.Factory.getMem(1);
			OPEN_SAVE = com.veltera.rts.Factory.getVarAlphanum(OPEN_SAVE$0,0,1,false,null,null,null,"OPEN-SAVE",false,false);  //PIC X
			MULTI_FILENAMES$0= com.veltera.rts.Factory.getMem(0);
			MULTI_FILENAMES = com.veltera.rts.Factory.getVarAlphanum(MULTI_FILENAMES$0,0,0,false,null,null,null,"MULTI-FILENAMES",false,false);
			FILENAMES_COUNT$0= com.veltera.rts.Factory.getMem(4);
			FILENAMES_COUNT = com.veltera.rts.Factory.getVarInt(FILENAMES_COUNT$0,0,4,false,null,null,null,"FILENAMES-COUNT",false,9,0,false,false,false);
			// dynamic table of filenames, sized by FILENAMES-COUNT
			FILENAMES_VIEW = com.veltera.rts.Factory.getVarAlphanum(MULTI_FILENAMES,0,0,false,null,new int[]{ 0 },new int[]{ 0 },null,false,false);
			NEXT_FILENAME = com.veltera.rts.Factory.getVarXAnyLength(FILENAMES_VIEW,0,0,false,null,new int[]{ 0 },new int[]{ 0 },"NEXT-FILENAME",false,false);
			NEXT_FILENAME.setInDynamic(null);
			FILENAMES_VIEW.setDynamic(FILENAMES_COUNT,0,false,null);
			I$0= com.veltera.rts.Factory.getMem(9);
			I = com.veltera.rts.Factory.getVarDisplayAcu(I$0,0,9,false,null,null,null,"I",false,9,0,false,false,false);  //PIC 9(9)
			MAX_BUF_SIZE$0= com.veltera.rts.Factory.getMem(4);
			MAX_BUF_SIZE = com.veltera.rts.Factory.getVarInt(MAX_BUF_SIZE$0,0,4,false,null,null,null,"MAX-BUF-SIZE",false,10,0,true,false,false);
			FLG_MULTI$0= com.veltera.rts.Factory.getMem(1);
			FLG_MULTI = com.veltera.rts.Factory.getVarDisplayAcu(FLG_MULTI$0,0,1,false,ZERO,null,null,"FLG-MULTI",false,1,0,false,false,false);  //PIC 9 VALUE IS 0
			// Linkage items have no memory of their own until call links them to the caller's
			// arguments.
			LK_OP_CODE$0 = null;
			LK_OP_CODE = com.veltera.rts.Factory.getVarDisplayAcu(LK_OP_CODE$0,0,1,false,null,null,null,"LK-OP-CODE",false,1,0,false,false,false);  //PIC 9
			LK_OPENSAVE_DATA$0 = null;
			LK_OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(LK_OPENSAVE_DATA$0,0,2236,false,null,null,null,"LK-OPENSAVE-DATA",false,false);  //PIC X(2236)
			RETURN_CODE$0= com.veltera.rts.Factory.getMem(8);
			RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);  //PIC S9(18)  USAGE IS BINARY
			TRANSACTION_STATUS$0= com.veltera.rts.Factory.getMem(2);
			TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);  //PIC XX
	}
	/**
	 * Returns null, so main's first call receives no parameters and links neither linkage item.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		com.veltera.rts.Factory rts = com.veltera.rts.Factory.get();
		this.gArgs = args;
		rts.gArgs=args;		
		return null; 
	}

	//
	//-------------------------------------------------------------------------------------------------------
	//  Main method
	//-------------------------------------------------------------------------------------------------------
	public static void main(String[] argument) {

		com.veltera.gui.ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall cc = new OPENSAVEDIALOGS_N();
		Object[] prg_argument = ((OPENSAVEDIALOGS_N)cc)._setCommandLineArgs(argument);
		Object[] callArgs = argument;
		int exitValue = 0;
		com.veltera.logger.Logger prgLog = com.veltera.logger.LoggerFactory.get(2);
		// Loops only when a NewRunUnitException hands over a new program and its arguments; every
		// other outcome ends in stopRun and System.exit.
		while(true) {
			try {
				cc = com.veltera.rts.Factory.activeCallsPush(cc, callArgs);
				if (prgLog != null) {
					prgLog.info("ENTER PROGRAM 'OPENSAVEDIALOGS_N' {");
				}
				exitValue = ((com.veltera.types.CobolVar)cc.call(prg_argument)).toint();
			} catch (com.veltera.rts.NewRunUnitException e) {
				com.veltera.rts.Factory.activeCallsPop();
				cc = e.call;
				prg_argument = callArgs = e.argv;
				continue;
			} catch (com.veltera.rts.StopRunException e) {
				exitValue = e.getExitCode();
			} catch (java.lang.Throwable e) {
				com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
				if (currLog != null) {
					java.io.StringWriter writer = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(writer));
					currLog.info(writer.toString());
				}
				com.veltera.rts.ErrorBox.show(e);
				// Any uncaught throwable is logged, shown in an error box and mapped to exit
				// status 255.
				exitValue = 255;
			} finally {
				if (prgLog != null) {
					prgLog.info("EXIT PROGRAM 'OPENSAVEDIALOGS_N' }");
				}
			}
			com.veltera.rts.Factory.stopRun(exitValue);
			System.exit(exitValue);
		}
	}	//
	//-------------------------------------------------------------------------------------------------------
	//  velteraVersion method
	//-------------------------------------------------------------------------------------------------------
	public int velteraVersion() {
		return 1105;
	}	//
	//-------------------------------------------------------------------------------------------------------
	//  velteraRequired method
	//-------------------------------------------------------------------------------------------------------
	public int velteraRequired() {
		return 1103;
	}	//
	//-------------------------------------------------------------------------------------------------------
	//  finalize method
	//-------------------------------------------------------------------------------------------------------
	public void finalize() {
	}//
	//-------------------------------------------------------------------------------------------------------
	//  call method
	//-------------------------------------------------------------------------------------------------------
	public Object call(Object[] $par) {
		com.veltera.rts.Version.checkVersion(this);
		// Two or more parameters link the record from index 1 and then fall through to link the
		// code from index 0; one parameter links only the code; none links nothing.
		switch($par==null?0:$par.length) {
		case 0:
				break;
		default:
				LK_OPENSAVE_DATA.link((com.veltera.types.CobolVar)$par[1]);
		case 1:
				LK_OP_CODE.link((com.veltera.types.CobolVar)$par[0]);
				break;
		}		try {
			try {
				// MAIN ends every path by throwing GobackException, so control leaves perform
				// through that exception rather than by running the later sections.
				perform(1,7);
			} catch (com.veltera.rts.GobackException e) {
				// A Goback without its own return value falls through to returning RETURN_CODE.
				if(e.getReturnValue() != null) 
					return ((com.veltera.types.CobolVar)e.getReturnValue());
			}
		}
		catch (java.lang.Throwable exc) {
			throw exc;
		}
		return this.RETURN_CODE;
	}	//
	//-------------------------------------------------------------------------------------------------------
	//  perform method
	//-------------------------------------------------------------------------------------------------------
	public void perform(int startSection,int endSection) {
		// Runs the sections from startSection, falling from one case into the next until
		// endSection; a GotoException restarts the loop at the section it names.
		boolean first = true;
		int nextSection = 0;
		while(first || nextSection!=0) {
			int section = nextSection!=0?nextSection:startSection;
			first = false;
			nextSection = 0;
			try {
				switch(section) {
				case 1:
					section = MAIN();
					if(endSection == 1) break;
				case 2:
					section = BROWSE_FOLDER();
					if(endSection == 2) break;
				case 3:
					section = OPEN_SAVE_DIALOG();
					if(endSection == 3) break;
				case 4:
					section = GET_SINGLE_FILENAME();
					if(endSection == 4) break;
				case 5:
					section = GET_NEXT_FILENAME();
					if(endSection == 5) break;
				case 6:
					section = DEFAULT_EXT();
					if(endSection == 6) break;
				case 7:
					section = EXTRACT_BASENAME();
					if(endSection == 7) break;
					break;
				}
				return;
			} catch (com.veltera.rts.GotoException e) {
					nextSection = e.parNum;
			} catch (com.veltera.rts.ExitSectionException e) {
			}
		}
	}
	private final int MAIN()
			throws com.veltera.rts.GotoException {
		// Works on a local copy so that a failing path, which throws before the copy back, leaves
		// the caller's record as it was.
		System.arraycopy(LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),OPENSAVE_DATA.getMemory(),0,2236);
		// FLAGS starts from the caller's flags on every call, so bits added by an earlier call do
		// not carry over.
		OPNSAV_FLAGS.moveTo(FLAGS);
		// Cleared on each call so only code 5 runs the multi-select handling.
		FLG_MULTI.set(0L);
		switch(LK_OP_CODE.toint()) {
			case 2:
				{
				com.veltera.rts.Factory.cp(OPEN_MODE.getMemory(),OPEN_SAVE.getMemory(),0);
				OPEN_SAVE_DIALOG();
				break;
				}
			case 3:
				{
				com.veltera.rts.Factory.cp(SAVE_MODE.getMemory(),OPEN_SAVE.getMemory(),0);
				OPEN_SAVE_DIALOG();
				break;
				}
			case 4:
				{
				BROWSE_FOLDER();
				break;
				}
			case 5:
				{
				com.veltera.rts.Factory.cp(OPEN_MODE.getMemory(),OPEN_SAVE.getMemory(),0);
				FLG_MULTI.set(1L);
				OPEN_SAVE_DIALOG();
				break;
				}
			case 6:
				{
				RETURN_CODE.set(ZERO);
				throw com.veltera.rts.GobackException.go;
				}
			case 7:
				{
				GET_NEXT_FILENAME();
				break;
				}
			case 8:
				{
				//
				// Read current flag value, add the overwrite prompt and 
				// then pass it to the OPEN_SAVE dialog
				try {
					// FLAGS is passed by reference, so the merged bits are what OPEN_SAVE_DIALOG
					// later copies into OFN.Flags; RETURN_CODE is overwritten afterwards on both
					// the success and failure paths.
					RETURN_CODE.set(com.veltera.rts.Factory.call("CBL_OR",null,new com.veltera.types.CobolVar[] { FLAG_OVERWRITE_PROMPT.byRef(),FLAGS.byRef() }));
				}
				catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts.WrapperException(e);
				}
				com.veltera.rts.Factory.cp(SAVE_MODE.getMemory(),OPEN_SAVE.getMemory(),0);
				OPEN_SAVE_DIALOG();
				break;
				}
			default:
				//
				// Unsupported operation.
				RETURN_CODE.set(NEG_ONE);
				throw com.veltera.rts.GobackException.go;
		}
		// Besides the chosen name and basename, the copy carries back the title, extension, filter
		// and directory fields as OPEN_SAVE_DIALOG rewrote them, trailing spaces replaced by NULs
		// and filter pipes by NULs.
		System.arraycopy(OPENSAVE_DATA.getMemory(),0,LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),2236);
		RETURN_CODE.set(ONE);
		//
		throw com.veltera.rts.GobackException.go;
	}
	private final int BROWSE_FOLDER()
			throws com.veltera.rts.GotoException {
		try {
			//
			MAX_BUF_SIZE.set(MAX_BUF_SIZE_VALUE.theValue.lnUnscValue,0,false,false);
			BUFFER = java.nio.ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
			BUFFER.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			//
			BIF = new com.veltera.lib.dialog.jna.legacy.Shell32.BROWSEINFO();
			// Owning the dialog to the current foreground window keeps it in front of that window.
			BIF.hwndOwner = com.sun.jna.platform.win32.User32.INSTANCE.GetForegroundWindow();
			BIF.pidlRoot = null;
			// A blank title becomes null so the dialog shows no title text instead of spaces.
			if(OPNSAV_TITLE.compareTo(SPACE_STR)==0) {
				BIF.lpszTitle = null;
			 
			} else {
				BIF.lpszTitle = new com.sun.jna.WString(OPNSAV_TITLE.toString());
			}
			BIF.ulFlags = FLAGS.toint();
			BIF.lpfn = null;
			BIF.lParam = null;
			// The shell writes no path here; it returns an item list that SHGetPathFromIDListW
			// must turn into a path in BUFFER.
			PIDL = com.veltera.lib.dialog.jna.legacy.Shell32.INSTANCE.SHBrowseForFolderW(BIF);
			if(PIDL==null) {
				RETURN_CODE.set(NEG_ONE);
				//
				throw com.veltera.rts.GobackException.go;
			}
			if(PIDL.getValue()==ZERO.theValue.lnUnscValue) {
				RETURN_CODE.set(NEG_ONE);
				//
				throw com.veltera.rts.GobackException.go;
			}
			if(!com.veltera.lib.dialog.jna.legacy.Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, com.sun.jna.Native.getDirectBufferPointer(BUFFER))) {
				RETURN_CODE.set(NEG_ONE);
				//
				throw com.veltera.rts.GobackException.go;
			}
			// Decodes the full 32768 bytes, so FILENAMES holds the path followed by NULs that
			// GET_SINGLE_FILENAME cuts off.
			CHAR_BUFFER = java.nio.charset.StandardCharsets.UTF_16LE.decode(BUFFER);
			FILENAMES.set(CHAR_BUFFER.toString());
			GET_SINGLE_FILENAME();
			return 0;
		}   /////try
		catch (java.lang.Exception ex$) {
			EXCEPTION_OBJECT = ex$;
				ex$.printStackTrace();
				RETURN_CODE.set(NEG_ONE);
				//
				throw com.veltera.rts.GobackException.go;
		}
	}
	private final int OPEN_SAVE_DIALOG()
			throws com.veltera.rts.GotoException {
		try {
		//
			MAX_BUF_SIZE.set(MAX_BUF_SIZE_VALUE.theValue.lnUnscValue,0,false,false);
			BUFFER = java.nio.ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
			BUFFER.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			// Turns the space padding into NULs so the dialog sees a NUL-terminated initial name
			// rather than one ending in spaces.
			OPNSAV_FILENAME.inspectTrailing(SPACE_STR,NUL_STR,null,null,false);
			BUFFER.put(java.nio.charset.StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));
			// Resets the position after the put so the later decode reads the buffer from its
			// first byte.
			BUFFER.position(0);
			//
			OFN = new com.veltera.lib.dialog.jna.legacy.ComDlg32.OPENFILENAME();
			OFN.lStructSize = OFN.size();
			OFN.lpstrFile = com.sun.jna.Native.getDirectBufferPointer(BUFFER);
			// nMaxFile counts characters, and each UTF-16 character takes two bytes: 32768 / 2
			// gives 16384.
			OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
			OFN.hwndOwner = com.sun.jna.platform.win32.User32.INSTANCE.GetForegroundWindow();
			//
			// -- Force explorer mode (OFN_EXPLORER) and nochangedir (OFN_NOCHANGEDIR).
			FLAGS.set(FLAGS.tolong() | 524288L);
			FLAGS.set(FLAGS.tolong() | 8L);
			if(FLG_MULTI.compareTo(ONE)==0) {
				// OFN_ALLOWMULTISELECT
				FLAGS.set(FLAGS.tolong() | 512L);
			}
			OFN.Flags = FLAGS.toint();
			if(OPNSAV_DEFAULT_EXT.compareTo(SPACE_STR)==0) {
				OFN.lpstrDefExt = null;
			 
			} else {
				// Trailing spaces become NULs so the WString ends the extension where the text
				// ends.
				OPNSAV_DEFAULT_EXT.inspectTrailing(SPACE_STR,NUL_STR,null,null,false);
				OFN.lpstrDefExt = new com.sun.jna.WString(OPNSAV_DEFAULT_EXT.toString());
			}
			if(OPNSAV_TITLE.compareTo(SPACE_STR)==0) {
				OFN.lpstrTitle = null;
			 
			} else {
				OPNSAV_TITLE.inspectTrailing(SPACE_STR,NUL_STR,null,null,false);
				OFN.lpstrTitle = new com.sun.jna.WString(OPNSAV_TITLE.toString());
			}
			// Every pipe becomes NUL and then the trailing spaces become NULs, so
			// "Text|*.txt|All|*.*" followed by spaces turns into "Text\0*.txt\0All\0*.*\0\0...",
			// the double-NUL-terminated pair list the dialog expects.
			OPNSAV_FILTERS.inspect(new int[]{1},new com.veltera.types.CobolVar[]{PIPE_STR},new com.veltera.types.CobolVar[]{NUL_STR},new com.veltera.types.CobolVar[]{null},new com.veltera.types.CobolVar[]{null},new boolean[]{false});
			OPNSAV_FILTERS.inspectTrailing(SPACE_STR,NUL_STR,null,null,false);
			OFN.lpstrFilter = new com.sun.jna.WString(OPNSAV_FILTERS.toString());
			OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
			if(OPNSAV_DEFAULT_DIR.compareTo(SPACE_STR)==0) {
				OFN.lpstrInitialDir = null;
			 
			} else {
				OPNSAV_DEFAULT_DIR.inspectTrailing(SPACE_STR,NUL_STR,null,null,false);
				OFN.lpstrInitialDir = new com.sun.jna.WString(OPNSAV_DEFAULT_DIR.toString());
			}
			//
			if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)) {
				//
				// -- Open
				if(!com.veltera.lib.dialog.jna.legacy.ComDlg32.INSTANCE.GetOpenFileNameW(this.OFN)) {
					RETURN_CODE.set(NEG_ONE);
					//
					throw com.veltera.rts.GobackException.go;
				}
			 
			} else if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)) {
				//
				// -- Save
				if(!com.veltera.lib.dialog.jna.legacy.ComDlg32.INSTANCE.GetSaveFileNameW(this.OFN)) {
					RETURN_CODE.set(NEG_ONE);
					//
					throw com.veltera.rts.GobackException.go;
				}
			}
			// After either dialog the chosen path or paths sit in BUFFER, which the decode reads
			// from position 0 through the whole capacity.
			CHAR_BUFFER = java.nio.charset.StandardCharsets.UTF_16LE.decode(BUFFER);
			FILENAMES.set(CHAR_BUFFER.toString());
			//
			if(FLG_MULTI.compareTo(ONE)==0) {
				//
				// Multiple selection: directory followed by the selected names, NUL separated
				FILENAMES_VIEW.dynInitialize(null);
				// String.split drops the trailing empty strings made by the NUL padding:
				// "C:\dir\0a.txt\0b.txt\0\0..." gives ["C:\dir", "a.txt", "b.txt"], while a single
				// pick "C:\dir\a.txt\0\0..." gives one element.
				FILENAME_STRINGS = new java.lang.String(FILENAMES.toString()).split("\0");
				if(FILENAME_STRINGS.length!=ONE.theValue.lnUnscValue) {
					ONE.moveTo(I);
					// Builds entries 1 up to length minus one by joining the directory with each
					// name, so the example above yields "C:\dir\a.txt" and "C:\dir\b.txt".
					while(I.theValue.lnUnscValue!=FILENAME_STRINGS.length) {
						NEXT_FILENAME.at(I.theValue.intValue()).set(new java.lang.String(FILENAME_STRINGS[0]).concat(java.lang.System.getProperty("file.separator")).concat(FILENAME_STRINGS[I.theValue.intValue()]));
						I.addToMe(1L);
					}
					I.setZero();
					GET_NEXT_FILENAME();
					return 0;
				}
				// A single element means the dialog returned one full path, which is handled like
				// a normal open.
				GET_SINGLE_FILENAME();
			 
			} else {
				GET_SINGLE_FILENAME();
			}       //// FLG - MULTI
			return 0;
		}   /////try
		catch (java.lang.Exception ex$) {
			EXCEPTION_OBJECT = ex$;
				ex$.printStackTrace();
				RETURN_CODE.set(NEG_ONE);
				//
				throw com.veltera.rts.GobackException.go;
		}
	}     ///// OpenSaveDialog_para
	private final int GET_SINGLE_FILENAME()
			throws com.veltera.rts.GotoException {
		// Resets the field first because STRING writes only the characters it copies and would
		// otherwise leave the end of a longer earlier name.
		OPNSAV_FILENAME.defaultInitialize();
		// Copies FILENAMES up to the first NUL, which is the selected path without the buffer
		// padding.
		OPNSAV_FILENAME.string(new com.veltera.types.CobolVar[]{FILENAMES},new com.veltera.types.CobolVar[]{NUL_STR_2},new boolean[]{false},null,false);
		DEFAULT_EXT();
		EXTRACT_BASENAME();
		return 0;
	}   //// Get - Filename - Para
	private final int GET_NEXT_FILENAME()
			throws com.veltera.rts.GotoException {
		I.addToMe(1L);
		if(I.theValue.lnUnscValue>FILENAMES_COUNT.tolong()) {
			RETURN_CODE.set(NEG_ONE);
			//
			throw com.veltera.rts.GobackException.go;
		}       //// If no next filename return failure
		NEXT_FILENAME.at(I.theValue.intValue()).moveTo(OPNSAV_FILENAME);
		DEFAULT_EXT();
		EXTRACT_BASENAME();
		return 0;
	}     ///// Get - Next - Filename - Para
	private final int DEFAULT_EXT()
			throws com.veltera.rts.GotoException {
		//
		// -- Append the default extension to a filename without one (not when browsing folders)
		if(OPNSAV_DEFAULT_EXT.compareTo(SPACE_STR)!=0) {
			// Folder browsing uses code 4 and never gets an extension appended.
			if(LK_OP_CODE.tolong()!=FOUR.theValue.lnUnscValue) {
				//
				// -- set IDX-OF to the position of the last .
				FILENAME_STRING = new java.lang.String(OPNSAV_FILENAME.toString());
				// lastIndexOf searches the whole path, so a dot in any directory name also counts
				// as an extension and stops the append.
				IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
				if(IDX_OF.tolong()==NEG_ONE.theValue.lnUnscValue) {
					//
					// No Extension...
					if(OPNSAV_DEFAULT_EXT.subN(1,1).compareTo(DOT)==0) {
						OPNSAV_FILENAME.set(FILENAME_STRING.concat(OPNSAV_DEFAULT_EXT.subN(2).toString()));
					 
					} else {
						OPNSAV_FILENAME.set(FILENAME_STRING.concat(OPNSAV_DEFAULT_EXT.toString()));
					}
				}
				return 0;
			}
			return 0;
		}
		return 0;
	}   ////// Default - Ext
	private final int EXTRACT_BASENAME()
			throws com.veltera.rts.GotoException {
		FILENAME_STRING = new java.lang.String(OPNSAV_FILENAME.toString());
		// The backslash is searched in the full path; with "C:\dir\a.txt" it is found at index 6,
		// and adding 1 gives 7, the start of "a.txt".
		IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
		IDX_OF.addToMe(1L);
		// When no backslash exists, -1 plus 1 gives 0 and the whole name becomes the basename.
		OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
		// NULs left in the copied text become spaces so the caller gets a normally padded field.
		OPNSAV_BASENAME.inspect(new int[]{1},new com.veltera.types.CobolVar[]{NUL_STR_2},new com.veltera.types.CobolVar[]{SPACE_STR},new com.veltera.types.CobolVar[]{null},new com.veltera.types.CobolVar[]{null},new boolean[]{false});
		//
		return 0;
	}   ////Extract - Basename.
}
