/*
 * Shows the Windows folder, open, multi-open and save dialogs through JNA, driven by an operation
 * code and a 1120-byte parameter block from the caller. MAIN works on a local copy of the block,
 * dispatches to BROWSE_FOLDER or OPEN_SAVE_DIALOG, then copies the block back and returns 1. Both
 * dialogs decode the chosen path from a UTF-16LE buffer and pass it to GET_SINGLE_FILENAME or
 * GET_NEXT_FILENAME, which set OPNSAV-FILENAME, the default extension and the base name.
 * Multi-select results stay in a table on the instance, which code 7 reads one at a time. Cancel,
 * failure or an unknown code returns -1 and leaves the caller's block unchanged.
 */
package com.veltera.lib;

import java.nio.ByteBuffer;

//@formatter:off
public class OPENSAVEDIALOGS implements
	com.veltera.rts.IsResident,
	com.veltera.rts.VelteraCall,
	com.veltera.rts.VelteraClass {

	 /**
	  * Command-line arguments stored by _setCommandLineArgs; nothing else in this class reads
	  * them.
	  */
	 String[] gArgs;
		/*

		 Opens the directory and file selection dialogs
		provided by the Windows operating system.


		The dialogs implemented in this program are:

		- Browse Folder
		- Open File
		- Multi Open File
		- Save File


		The dialog is chosen by the Operation Code passed by the caller.


		Operation Codes

		 2				open file (one file only)
		 3				save file
		 4				browse folder (directories)
		 5				open multi file
		 6				does nothing, returns 0
		 7				extract the next file-name from the
								list supplied by the open multi-select
								file dialog
		 8				save file with overwrite prompt


		 The parameters are:

				OPNSAV-FILENAME		(X(256))
				OPNSAV-FLAGS		(9)
					see the OPENFILENAME and BROWSEINFO structures
					in the Windows SDK for each of the dialogs
				OPNSAV-DEFAULT-EXT		(X(12))
					default extension, appended if the file name has none;
					a leading '.' is optional, example "txt"
				OPNSAV-TITLE		(X(80))
				OPNSAV-FILTERS		(X(512))
					entries separated by pipe '|'
				OPNSAV-DEFAULT-FILTER	(9)
					starting from 1; 0 = not used
				OPNSAV-DEFAULT-DIR		(X(128))
				OPNSAV-BASENAME		(X(128))
					returned: the file name without its directory


		*/
		public static final String[] $comp_flags$ =        new String[] {"OPENSAVEDIALOGS", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", 
"-jc", "-cghv", "-g", "-jj"};

		private static byte[] $classUID$ = {
		115,121,118,113,115,118,115,113,115,115,115,119,115,118,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
		};
		private byte[] RETURN_CODE_MEM;
		private com.veltera.types.NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private com.veltera.types.PicX TRANSACTION_STATUS;
		private java.lang.Throwable EXCEPTION_OBJECT;
		/**
		 * Local working copy of the caller's parameter block; the OPNSAV fields below are views at
		 * fixed offsets into it.
		 */
		private byte[] OPENSAVE_DATA_MEM;
		private com.veltera.types.PicX OPENSAVE_DATA;
		private com.veltera.types.PicX OPNSAV_FILENAME;
		private com.veltera.types.NumericVar OPNSAV_FLAGS;
		private com.veltera.types.PicX OPNSAV_DEFAULT_EXT;
		private com.veltera.types.PicX OPNSAV_TITLE;
		private com.veltera.types.PicX OPNSAV_FILTERS;
		private com.veltera.types.NumericVar OPNSAV_DEFAULT_FILTER;
		private com.veltera.types.PicX OPNSAV_DEFAULT_DIR;
		private com.veltera.types.PicX OPNSAV_BASENAME;
		/**
		 * Holds String.lastIndexOf results, so it must be able to hold -1 when the character is
		 * absent.
		 */
		private byte[] IDX_OF_MEM;
		private com.veltera.types.NumericVar IDX_OF;
		/**
		 * Scratch Java strings for the extension and base-name searches and for splitting a
		 * multi-select result.
		 */
		private String FILENAME_STRING;
		private String[] FILENAME_STRINGS;
		/**
		 * Dialog flags for this call: OPNSAV-FLAGS on entry, with the overwrite-prompt bit and the
		 * dialog's own bits added later.
		 */
		private byte[] FLAGS_MEM;
		private com.veltera.types.NumericVar FLAGS;
		/**
		 * Starts at 2, which is the overwrite-prompt bit that code 8 merges into FLAGS.
		 */
		private byte[] FLAG_OVERWRITE_PROMPT_MEM;
		private com.veltera.types.NumericVar FLAG_OVERWRITE_PROMPT;
		/**
		 * Any-length field that receives the whole decoded dialog buffer, trailing NULs included.
		 */
		private byte[] FILENAMES_MEM;
		private com.veltera.types.PicN FILENAMES;
		/**
		 * One character, 'O' or 'S', set by MAIN to pick the open or the save dialog.
		 */
		private byte[] OPEN_SAVE_MEM;
		private com.veltera.types.PicX OPEN_SAVE;
		/**
		 * Backing store for the dynamic NEXT-FILENAME table that holds the full paths of a
		 * multi-select result.
		 */
		private byte[] MULTI_FILENAMES_MEM;
		private com.veltera.types.PicX MULTI_FILENAMES;
		private byte[] FILENAMES_COUNT_MEM;
		private com.veltera.types.NumericVar FILENAMES_COUNT;
		private com.veltera.types.PicX FILLER_ITEM;
		/**
		 * One full path per entry, addressed with at(index) starting at 1.
		 */
		private com.veltera.types.PicX NEXT_FILENAME;
		/**
		 * Table cursor shared by OPEN_SAVE_DIALOG and GET_NEXT_FILENAME; it keeps its value
		 * between calls on this instance.
		 */
		private byte[] I_MEM;
		private com.veltera.types.NumericVar I;
		private byte[] MAX_BUF_SIZE_MEM;
		private com.veltera.types.NumericVar MAX_BUF_SIZE;
		/**
		 * Direct buffer shared with Windows: the dialog writes the chosen path into it as
		 * UTF-16LE.
		 */
		private java.nio.ByteBuffer BUFFER;
		private java.nio.CharBuffer CHAR_BUFFER;
		private com.veltera.lib.dialog.jna.legacy.ComDlg32.OPENFILENAME OFN;
		private com.veltera.lib.dialog.jna.legacy.Shell32.BROWSEINFO BIF;
		private com.sun.jna.ptr.IntByReference PIDL;
		/**
		 * Set to 1 only for code 5; OPEN_SAVE_DIALOG reads it to add multi-select and to split the
		 * result.
		 */
		private byte[] FLG_MULTI_MEM;
		private com.veltera.types.NumericVar FLG_MULTI;
		/**
		 * Caller arguments; their memory is attached by link() in call, so the constructor leaves
		 * it null.
		 */
		public byte[] LK_OP_CODE$0;
		public com.veltera.types.NumericVar LK_OP_CODE;
		public byte[] LK_OPENSAVE_DATA$0;
		public com.veltera.types.PicX LK_OPENSAVE_DATA;
		final com.veltera.types.LiteralAll ALL_NUL = com.veltera.rts.Factory.getAllLiteral(new byte[] {
			(byte)0x00
		});
		static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral((long)-1L, (int)1, (int)0, false);
		static final com.veltera.types.PicX NUL_STR = com.veltera.rts.Factory.getStrLiteral(new byte[] {
			(byte)0x00
		});
		static final com.veltera.types.PicX PIPE_STR = com.veltera.rts.Factory.getStrLiteral("|");
		static final com.veltera.types.PicX SPACES = com.veltera.rts.Factory.getFigurativeSpace();
		static final com.veltera.types.PicX NUL_STR_2 = com.veltera.rts.Factory.getStrLiteral(new byte[] {
			(byte)0x00
		});
		static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral((long)0L, (int)1, (int)0, false);
		static final com.veltera.types.PicX STR_S = com.veltera.rts.Factory.getStrLiteral("S");
		static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral((long)1L, (int)1, (int)0, false);
		static final com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral((long)2L, (int)1, (int)0, false);
		static final com.veltera.types.NumericVar FOUR = com.veltera.rts.Factory.getNumLiteral((long)4L, (int)1, (int)0, false);
		static final com.veltera.types.PicX STR_O = com.veltera.rts.Factory.getStrLiteral("O");
		static final com.veltera.types.PicX DOT_STR = com.veltera.rts.Factory.getStrLiteral(".");
		/**
		 * Buffer size in bytes, 32768, which gives 16384 UTF-16 characters for nMaxFile.
		 */
		static final com.veltera.types.NumericVar BUF_SIZE_LIMIT = com.veltera.rts.Factory.getNumLiteral((long)32768L, (int)5, (int)0, false);

	/**
	 * Lays out the 1120-byte block: FILENAME 0-255, FLAGS 256 (2 bytes), DEFAULT-EXT 258 (12),
	 * TITLE 270 (80), FILTERS 350 (512), DEFAULT-FILTER 862 (2), DEFAULT-DIR 864 (128), BASENAME
	 * 992 (128); 992 + 128 = 1120.
	 */
	public OPENSAVEDIALOGS() {
		OPENSAVE_DATA_MEM = com.veltera.rts.Factory.getMem(1120);
		OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA_MEM, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
		OPNSAV_FILENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME", false, false);
		OPNSAV_FLAGS = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_EXT = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
		OPNSAV_TITLE = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false, false);
		OPNSAV_FILTERS = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS", false, false);
		OPNSAV_DEFAULT_FILTER = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, ZERO, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_DIR = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
		OPNSAV_BASENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME", false, false);
		IDX_OF_MEM = com.veltera.rts.Factory.getMem(4);
		IDX_OF = com.veltera.rts.Factory.getVarInt(IDX_OF_MEM, 0, 4, false, null, null, null, "IDX-OF", false, 10, 0, true, false, false);
		FLAGS_MEM = com.veltera.rts.Factory.getMem(4);
		FLAGS = com.veltera.rts.Factory.getVarCompX(FLAGS_MEM, 0, 4, false, null, null, null, "FLAGS", false, 9, 0, false, false, false);
		FLAG_OVERWRITE_PROMPT_MEM = com.veltera.rts.Factory.getMem(4);
		FLAG_OVERWRITE_PROMPT = com.veltera.rts.Factory.getVarCompX(FLAG_OVERWRITE_PROMPT_MEM, 0, 4, false, TWO, null, null, "FLAG-OVERWRITE-PROMPT", false, 9, 0, false, false, false);
		FILENAMES_MEM = com.veltera.rts.Factory.getMem(0);
		FILENAMES = com.veltera.rts.Factory.getVarNAnyLength(FILENAMES_MEM, 0, 0, false, null, null, null, "FILENAMES", false, false);
		OPEN_SAVE_MEM = com.veltera.rts.Factory.getMem(1);
		OPEN_SAVE = com.veltera.rts.Factory.getVarAlphanum(OPEN_SAVE_MEM, 0, 1, false, null, null, null, "OPEN-SAVE", false, false);
		MULTI_FILENAMES_MEM = com.veltera.rts.Factory.getMem(0);
		MULTI_FILENAMES = com.veltera.rts.Factory.getVarAlphanum(MULTI_FILENAMES_MEM, 0, 0, false, null, null, null, "MULTI-FILENAMES", false, false);
		FILENAMES_COUNT_MEM = com.veltera.rts.Factory.getMem(4);
		FILENAMES_COUNT = com.veltera.rts.Factory.getVarInt(FILENAMES_COUNT_MEM, 0, 4, false, null, null, null, "FILENAMES-COUNT", false, 9, 0, false, false, false);
		// FILLER_ITEM is made dynamic with FILENAMES_COUNT registered as its counter, which
		// GET_NEXT_FILENAME uses as the upper bound.
		FILLER_ITEM = com.veltera.rts.Factory.getVarAlphanum(MULTI_FILENAMES, 0, 0, false, null, new int[] { 0 }, new int[] { 0 }, null, false, false);
		NEXT_FILENAME = com.veltera.rts.Factory.getVarXAnyLength(FILLER_ITEM, 0, 0, false, null, new int[] { 0 }, new int[] { 0 }, "NEXT-FILENAME", false, false);
		NEXT_FILENAME.setInDynamic((com.veltera.types.CobolVar)null);
		FILLER_ITEM.setDynamic((com.veltera.types.NumericVar)FILENAMES_COUNT, (int)0, false, (com.veltera.types.CobolVar)null);
		I_MEM = com.veltera.rts.Factory.getMem(9);
		I = com.veltera.rts.Factory.getVarDisplayAcu(I_MEM, 0, 9, false, null, null, null, "I", false, 9, 0, false, false, false);
		MAX_BUF_SIZE_MEM = com.veltera.rts.Factory.getMem(4);
		MAX_BUF_SIZE = com.veltera.rts.Factory.getVarInt(MAX_BUF_SIZE_MEM, 0, 4, false, null, null, null, "MAX-BUF-SIZE", false, 10, 0, true, false, false);
		FLG_MULTI_MEM = com.veltera.rts.Factory.getMem(1);
		FLG_MULTI = com.veltera.rts.Factory.getVarDisplayAcu(FLG_MULTI_MEM, 0, 1, false, ZERO, null, null, "FLG-MULTI", false, 1, 0, false, false, false);
		LK_OP_CODE$0 = null;
		LK_OP_CODE = com.veltera.rts.Factory.getVarDisplayAcu(LK_OP_CODE$0, 0, 1, false, null, null, null, "LK-OP-CODE", false, 1, 0, false, false, false);
		LK_OPENSAVE_DATA$0 = null;
		LK_OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(LK_OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "LK-OPENSAVE-DATA", false, false);
		RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Records the arguments on the instance and on the runtime factory; the returned null becomes
	 * the parameter array for call when run from main.
	 */
	public java.lang.Object[] _setCommandLineArgs( String[] args ) {
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;

		return null;
	}
	/**
	 * Stand-alone entry: runs the program once with no linked parameters and exits the JVM with
	 * RETURN-CODE as the status.
	 */
	public static void main( String[] args ) {
		java.lang.Object[] argv = args;
		com.veltera.rts.VelteraCall prog = null;

		com.veltera.gui.ScreenUtility.setGuiFactory();

		prog = new com.veltera.lib.OPENSAVEDIALOGS();
		java.lang.Object[] _param = ((com.veltera.lib.OPENSAVEDIALOGS)prog)._setCommandLineArgs(args);
		com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(2);

		for (boolean finished = false; !finished;) {
			int exitCode = 0;
			try {
				prog = com.veltera.rts.Factory.activeCallsPush(prog, argv);
				if (log != null) log.info("ENTER PROGRAM 'OPENSAVEDIALOGS' {"); 
				exitCode = ((com.veltera.types.CobolVar)prog.call(_param)).toint();
			} catch (com.veltera.rts.NewRunUnitException newRunUnit) {
				// A new run unit replaces the program and its arguments, and the loop runs again
				// with them.
				com.veltera.rts.Factory.activeCallsPop();
				prog = newRunUnit.call;
				_param = argv = newRunUnit.argv;
				continue;
			} catch (com.veltera.rts.StopRunException stopRunException) {
				exitCode = stopRunException.getExitCode();
			} catch (java.lang.Throwable exception) {
				com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
				if ( currLog != null ) {
					java.io.StringWriter out = new java.io.StringWriter();
					java.io.PrintWriter pw = new java.io.PrintWriter( out );
					exception.printStackTrace( pw );
					currLog.info( out.toString() ); 
				}
				com.veltera.rts.ErrorBox.show(exception);
				exitCode = 255;
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'OPENSAVEDIALOGS' }"); 
			}

			// Shuts down the runtime before the JVM exits with the collected code.
			com.veltera.rts.Factory.stopRun(exitCode);
			System.exit(exitCode);
			finished = true;
		}
	}
	public int velteraVersion() {
		return 1105;
	}
	public int velteraRequired() {
		return 1103;
	}
	public void finalize() {
	}
	/**
	 * Checks the runtime version, links the caller's arguments, runs the paragraphs and returns
	 * RETURN-CODE unless GOBACK carried its own value.
	 */
	public java.lang.Object call(java.lang.Object[] args) {
		com.veltera.rts.Version.checkVersion(this);
		// Deliberate fall-through: two or more arguments link both fields, one links only the op
		// code, and none links nothing.
		switch(args==null?0:args.length) { /* to use a switch without break */
		default:
			LK_OPENSAVE_DATA.link((com.veltera.types.CobolVar)args[1]);
		case 1:
			LK_OP_CODE.link((com.veltera.types.CobolVar)args[0]);
		case 0:
		}
		/* perform sections or paragraphs */
		try {
			try {
				// MAIN always ends by throwing GobackException, so in practice the later
				// paragraphs in the range only run when MAIN calls them.
				perform(1,7);
			} catch (com.veltera.rts.GobackException goback) {
				/* if goback return a value and the return value is not null use it */
				if (goback.getReturnValue()==null) {
				return RETURN_CODE;
				}
				com.veltera.types.CobolVar r = goback.getReturnValue();
				return r;
			}
		} catch (java.lang.Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs from par through lastPar in order by falling through the switch; a
	 * GotoException restarts the loop at its target paragraph.
	 */
	public void perform(int par, int lastPar) {
		loop:
		while (true) {
			try {
				switch (par) {
				case 1: 
					par = MAIN(); 
					if (lastPar==1) 
						break loop;
				case 2: 
					par = BROWSE_FOLDER(); 
					if (lastPar==2) 
						break loop;
				case 3: 
					par = OPEN_SAVE_DIALOG(); 
					if (lastPar==3) 
						break loop;
				case 4: 
					par = GET_SINGLE_FILENAME(); 
					if (lastPar==4) 
						break loop;
				case 5: 
					par = GET_NEXT_FILENAME(); 
					if (lastPar==5) 
						break loop;
				case 6: 
					par = DEFAULT_EXT(); 
					if (lastPar==6) 
						break loop;
				case 7: 
					par = EXTRACT_BASENAME(); 
					if (lastPar==7) 
						break loop;
				default: break loop;
				}
			} catch ( com.veltera.rts.GotoException g ) {
				par = g.parNum;
			} catch ( com.veltera.rts.ExitSectionException e ) {
			 	break loop;
			}
		}
	}
	/**
	 * Entry paragraph; the switch below maps each operation code to a dialog or action, and every
	 * path ends in GOBACK.
	 */
	@SuppressWarnings("unused")
	private final int MAIN() throws com.veltera.rts.GotoException {
		// Copying the block in first means a dialog that fails and returns early never changes the
		// caller's data.
		System.arraycopy(LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),OPENSAVE_DATA.getMemory(),0,1120);
		// Starts from the caller's flags, so the caller's bits reach the Windows structure.
		OPNSAV_FLAGS.moveTo(FLAGS);
		// Reset on every call so a previous code 5 does not leave multi-select enabled.
		FLG_MULTI.set(0L);
		/*
		 *  OPCODE:
		 *  *
		 *    2	OPEN - one file only
		 *  *
		 *    3	SAVE-FILE
		 *  *
		 *    4	BROWSE-FOLDER - choose directories
		 *  *
		 *    5	MULTI-OPEN
		 *  *
		 *    6	returns 0 without opening a dialog
		 *  *
		 *    7	get_file-name -- used after opcode 5 to extract the file name in sequence
		 *    8	SAVE-FILE with overwrite prompt
		 *  *
		 *  *
		 */
		switch (LK_OP_CODE.toint()) {
		case 0x02:
			com.veltera.rts.Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0); 
			OPEN_SAVE_DIALOG();
			break;
		case 0x03:
			com.veltera.rts.Factory.cp(STR_S.getMemory(),OPEN_SAVE.getMemory(),0); 
			OPEN_SAVE_DIALOG();
			break;
		case 0x04:
			BROWSE_FOLDER();
			break;
		case 0x05:
			com.veltera.rts.Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0); 
			FLG_MULTI.set(1L); 
			OPEN_SAVE_DIALOG();
			break;
		case 0x06:
			RETURN_CODE.set(ZERO);
			// Code 6 returns 0 straight away, without a dialog or a copy-back.
			throw com.veltera.rts.GobackException.go;
			
		case 0x07:
			// Reads the next entry left by an earlier code 5; past the last entry it returns -1.
			GET_NEXT_FILENAME();
			break;
		case 0x08:
			try {
				// ORs the overwrite-prompt bit (2) into FLAGS through the runtime CBL_OR routine;
				// RETURN-CODE is overwritten with 1 later on success.
				RETURN_CODE.set(com.veltera.rts.Factory.call("CBL_OR", null, new com.veltera.types.CobolVar[] {
					FLAG_OVERWRITE_PROMPT.byRef(),
					FLAGS.byRef()
					}));
			} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts.WrapperException(e);
			}
			com.veltera.rts.Factory.cp(STR_S.getMemory(),OPEN_SAVE.getMemory(),0); 
			OPEN_SAVE_DIALOG();
			break;
		default:
			// Unknown codes return -1 without touching the caller's block.
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
			
		}
		// Reached only when the selected paragraph returns normally; the results go back to the
		// caller and RETURN-CODE becomes 1.
		System.arraycopy(OPENSAVE_DATA.getMemory(),0,LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),1120);
		RETURN_CODE.set(ONE);
		throw com.veltera.rts.GobackException.go;
	}
	/**
	 * Shows the folder picker with the caller's flags and title, then stores the chosen folder
	 * path as the file name.
	 */
	@SuppressWarnings("unused")
	private final int BROWSE_FOLDER() throws com.veltera.rts.GotoException {
		try {
			MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
			BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
			BUFFER.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			BIF = new com.veltera.lib.dialog.jna.legacy.Shell32.BROWSEINFO();
			BIF.hwndOwner = com.sun.jna.platform.win32.User32.INSTANCE.GetForegroundWindow();
			BIF.pidlRoot = null;
			// A title that is all spaces is passed as null rather than as a string of blanks.
			if(0 == com.veltera.rts.Factory.cmp(OPNSAV_TITLE.getMemory(),270,80,SPACES.getMemory(),0,SPACES.length())) {
				BIF.lpszTitle = null;
			} else {
				BIF.lpszTitle = new com.sun.jna.WString(OPNSAV_TITLE.toString());
			}
			BIF.ulFlags = FLAGS.toint();
			BIF.lpfn = null;
			BIF.lParam = null;
			// Returns null or a zero ID list when the user cancels; both cases return -1.
			PIDL = com.veltera.lib.dialog.jna.legacy.Shell32.INSTANCE.SHBrowseForFolderW(BIF);
			if(null == PIDL) {
				RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}
			if(PIDL.getValue() == ZERO.theValue.lnUnscValue) {
				RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}
			// Converts the ID list to a path written into BUFFER; failure, for example for a
			// virtual folder, returns -1.
			if(!com.veltera.lib.dialog.jna.legacy.Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, com.sun.jna.Native.getDirectBufferPointer(BUFFER))) {
				RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}
			// BUFFER is still at position 0, so the whole buffer is decoded, and
			// GET_SINGLE_FILENAME cuts the text at the first NUL.
			CHAR_BUFFER = java.nio.charset.StandardCharsets.UTF_16LE.decode(BUFFER);
			FILENAMES.set(CHAR_BUFFER.toString());
			GET_SINGLE_FILENAME();
		} catch ( java.lang.Exception javaException ) {
			EXCEPTION_OBJECT = javaException;
			javaException.printStackTrace();
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
			
		}
		return 0;
	}
	/**
	 * Fills an OPENFILENAME structure from the parameter block, shows the open or save dialog, and
	 * moves the result into OPNSAV-FILENAME or the multi-select table.
	 */
	@SuppressWarnings("unused")
	private final int OPEN_SAVE_DIALOG() throws com.veltera.rts.GotoException {
		try {
			MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
			BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
			BUFFER.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			// Trailing spaces become NULs so the initial name given to the dialog ends where the
			// text ends.
			OPNSAV_FILENAME.inspectByteTrailing(SPACES, NUL_STR, null, null, false);
			BUFFER.put(java.nio.charset.StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));
			// Rewinds after put so the pointer passed to Windows and the later decode both start
			// at the first character.
			BUFFER.position(0);

			OFN = new com.veltera.lib.dialog.jna.legacy.ComDlg32.OPENFILENAME();
			// Windows uses lStructSize to tell which structure version it is given, so it must
			// match the JNA structure size.
			OFN.lStructSize = OFN.size();	
			OFN.lpstrFile = com.sun.jna.Native.getDirectBufferPointer(BUFFER);
			/* nMaxFile counts UTF-16 characters, the buffer size is in bytes */
			OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
			OFN.hwndOwner= com.sun.jna.platform.win32.User32.INSTANCE.GetForegroundWindow();
			/* OFN_EXPLORER and OFN_NOCHANGEDIR, plus OFN_ALLOWMULTISELECT for the multi-select dialog */
			FLAGS.addToMe(0x00080000L);
			FLAGS.set(FLAGS.tolong() | 0x00000008L);
			if(FLG_MULTI.compareTo(ONE) == 0) {
				FLAGS.set(FLAGS.tolong() | 0x00000200L);
			}
			OFN.Flags = FLAGS.toint();
			// Blank fields are passed as null; other fields are NUL-padded first so the wide
			// string ends at the text.
			if(0 == com.veltera.rts.Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(),258,12,SPACES.getMemory(),0,SPACES.length())) {
				OFN.lpstrDefExt = null;
			} else {
				OPNSAV_DEFAULT_EXT.inspectByteTrailing(SPACES, NUL_STR, null, null, false);
				OFN.lpstrDefExt = new com.sun.jna.WString(OPNSAV_DEFAULT_EXT.toString());
			}
			if(0 == com.veltera.rts.Factory.cmp(OPNSAV_TITLE.getMemory(),270,80,SPACES.getMemory(),0,SPACES.length())) {
				OFN.lpstrTitle = null;
			} else {
				OPNSAV_TITLE.inspectByteTrailing(SPACES, NUL_STR, null, null, false);
				OFN.lpstrTitle = new com.sun.jna.WString(OPNSAV_TITLE.toString());
			}
			// Pipes become NULs and trailing spaces become NULs, giving the double-NUL-ended list
			// Windows expects: "Text|*.txt|" becomes "Text\0*.txt\0" followed by NULs.
			OPNSAV_FILTERS.inspectByteOpt(1, PIPE_STR, NUL_STR);
			OPNSAV_FILTERS.inspectByteTrailing(SPACES, NUL_STR, null, null, false);
			OFN.lpstrFilter = new com.sun.jna.WString(OPNSAV_FILTERS.toString());
			// One-based index of the initial filter; 0 leaves the choice to Windows.
			OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
			if(0 == com.veltera.rts.Factory.cmp(OPNSAV_DEFAULT_DIR.getMemory(),864,128,SPACES.getMemory(),0,SPACES.length())) {
				OFN.lpstrInitialDir = null;
			} else {
				OPNSAV_DEFAULT_DIR.inspectByteTrailing(SPACES, NUL_STR, null, null, false);
				OFN.lpstrInitialDir = new com.sun.jna.WString(OPNSAV_DEFAULT_DIR.toString());
			}
			// A false result means cancel or error, and both return -1 before the block is copied
			// back.
			if(OPEN_SAVE.compareTo(STR_O) == 0) {
				if(!com.veltera.lib.dialog.jna.legacy.ComDlg32.INSTANCE.GetOpenFileNameW(OFN)) {
					RETURN_CODE.set(MINUS_ONE);
					throw com.veltera.rts.GobackException.go;
				}
			} else if(OPEN_SAVE.compareTo(STR_S) == 0) {
				if(!com.veltera.lib.dialog.jna.legacy.ComDlg32.INSTANCE.GetSaveFileNameW(OFN)) {
					RETURN_CODE.set(MINUS_ONE);
					throw com.veltera.rts.GobackException.go;
				}
			}
			CHAR_BUFFER = java.nio.charset.StandardCharsets.UTF_16LE.decode(BUFFER);
			FILENAMES.set(CHAR_BUFFER.toString());
			if(FLG_MULTI.compareTo(ONE) == 0) {
				FILLER_ITEM.dynInitialize(null);
				/* multi-select result: directory, then the selected names, NUL separated */
				FILENAME_STRINGS = new java.lang.String(FILENAMES.toString()).split("\0");
				// A single element means Windows returned one full path, handled as in the
				// single-file case.
				if(FILENAME_STRINGS.length != ONE.theValue.lnUnscValue) {
					ONE.moveTo(I);
					// Entries 1 to length-1 are joined to the directory, so the example gives
					// entry 1 "C:\dir\a.txt" and entry 2 "C:\dir\b.txt".
					while(I.theValue.lnUnscValue != FILENAME_STRINGS.length) {
						NEXT_FILENAME.at(I.theValue.intValue()).set(new java.lang.String(FILENAME_STRINGS[0]).concat(System.getProperty("file.separator")).concat(FILENAME_STRINGS[I.theValue.intValue()]));
						I.addToMe(1L);
					}
					// Resetting the cursor to 0 makes GET_NEXT_FILENAME return entry 1 now and
					// later entries on each code 7.
					I.setZero();
					GET_NEXT_FILENAME();
				} else {
					GET_SINGLE_FILENAME();
				}
			} else {
				GET_SINGLE_FILENAME();
			}
		} catch ( java.lang.Exception javaException ) {
			EXCEPTION_OBJECT = javaException;
			javaException.printStackTrace();
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
			
		}
		return 0;
	}
	/**
	 * Sets OPNSAV-FILENAME from the decoded buffer, then applies the default extension and the
	 * base name.
	 */
	@SuppressWarnings("unused")
	private final int GET_SINGLE_FILENAME() throws com.veltera.rts.GotoException {
		// Blank the field first, because STRING only overwrites the characters it copies.
		OPNSAV_FILENAME.defaultInitialize();
		// Copies FILENAMES up to the first NUL, which drops the padding from the buffer; longer
		// text stops at 256 characters.
		OPNSAV_FILENAME.string(new com.veltera.types.CobolVar[] {FILENAMES}, new com.veltera.types.CobolVar[] {NUL_STR_2}, new boolean[] { false }, null, false);
		DEFAULT_EXT();
		EXTRACT_BASENAME();
		return 0;
	}
	/**
	 * Moves the cursor forward one entry and returns that full path; after the last entry it
	 * returns -1.
	 */
	@SuppressWarnings("unused")
	private final int GET_NEXT_FILENAME() throws com.veltera.rts.GotoException {
		I.addToMe(1L);
		if(I.theValue.lnUnscValue > FILENAMES_COUNT.tolong()) {
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		NEXT_FILENAME.at(I.theValue.intValue()).moveTo(OPNSAV_FILENAME);
		DEFAULT_EXT();
		EXTRACT_BASENAME();
		return 0;
	}
	/**
	 * Appends the default extension when the name has no '.', except for folder browsing (code 4).
	 */
	@SuppressWarnings("unused")
	private final int DEFAULT_EXT() throws com.veltera.rts.GotoException {
		if(0 != com.veltera.rts.Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(),258,12,SPACES.getMemory(),0,SPACES.length()) && LK_OP_CODE.tolong() != FOUR.theValue.lnUnscValue) {
			FILENAME_STRING = new java.lang.String(OPNSAV_FILENAME.toString());
			// A result of -1 means there is no '.' anywhere in the name.
			IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
			if(IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue) {
				// A leading '.' in the extension is skipped with sub(2), so ".txt" and "txt" both
				// add exactly one dot.
				if(0 == com.veltera.rts.Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(),258,1,DOT_STR.getMemory(),0,DOT_STR.length())) {
					OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.sub(2).toString()));
				} else {
					OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.toString()));
				}
			}
		}
		return 0;
	}
	/**
	 * Sets OPNSAV-BASENAME to the text after the last backslash of OPNSAV-FILENAME.
	 */
	@SuppressWarnings("unused")
	private final int EXTRACT_BASENAME() throws com.veltera.rts.GotoException {
		FILENAME_STRING = new java.lang.String(OPNSAV_FILENAME.toString());
		// The +1 below starts after the backslash: for "C:\data\a.txt" the index 7 becomes 8,
		// giving "a.txt"; with no backslash -1 becomes 0 and the whole name is kept.
		IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
		IDX_OF.addToMe(1L);
		OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
		// NULs carried over from the path are turned into spaces so the caller gets a space-padded
		// field.
		OPNSAV_BASENAME.inspectByteOpt(1, NUL_STR_2, SPACES);
		return 0;
	} 
}	
//@formatter:on
