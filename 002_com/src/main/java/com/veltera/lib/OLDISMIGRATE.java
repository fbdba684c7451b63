/*
 * Converts indexed data files from one storage format to another, or to and from a line-sequential
 * text form, for a single file or for every file in a directory, as chosen by a code such as
 * "-vis2ctr". call() copies its arguments into OP_CODE and the two file names, then perform(1,19)
 * runs MAIN, which sets runtime environment values, checks the code and hands off to MIGRATION.
 * MIGRATION either migrates one file or lists the input directory and migrates each accepted
 * entry. For each file, MIGRA_ARCHIVIO runs open input, read structure, create output with that
 * structure, copy records, then close, using I$IO calls for indexed files and txtFile for text;
 * ESITO must still be 1 after a step for the next one to run. The paragraphs take no parameters
 * and share every value through instance fields (names, handles, LOGICAL_INFO, PHYSICAL_INFO,
 * KEYS_DESCRIPTION, record buffers), so their order matters. Failures are printed by SHOW_ERROR
 * from OPERAZIONE (the current step) and ERROR_DESC.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Runnable both from main() and as a callable program through VelteraCall.call; each
 * working-storage item below is a byte array plus one or more typed views that read and write
 * those same bytes.
 */
public class OLDISMIGRATE implements IsInitial,VelteraCall,VelteraClass{
	
	public static final String[] $comp_flags$ = new String[] {
		// 0
		"OLDISMIGRATE",
		// 1
		"-oe",
		// 2
		"-sysc",
		// 3
		"-b",
		// 4
		"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy",
		// 5
		"-jc",
		// 6
		"-cghv",
		// 7
		"-g",
		// 8
		"-smat",
		// 9
		"-jj",
	};
	String gArgs[]; // command line arguments.
	private static byte[] $classUID$=new byte[]{118, 116, 115, 118, 115, 121, 118, 117, 118, 114, 118, 113, 118, 118, 118, 113,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	
	private byte[] RETURN_CODE_MEM;
	
	/**
	 * Holds the result of the latest runtime call stored into it; call() returns it when the
	 * goback carries no value, and main() turns that into the process exit code.
	 */
	private NumericVar RETURN_CODE;
	
	private byte[]TRANSACTION_STATUS_MEM;
	
	private PicX TRANSACTION_STATUS;
	
	private Throwable EXCEPTION_OBJECT;
	
    /**
     * Record area of the text file: TXT_REC covers all 32768 bytes and txtFile reads and writes
     * through it, so a text line can be as long as an indexed record buffer.
     */
    byte[]TXTFILE_MEM=Factory.getMem(32768);
    
    private PicX TXTFILE;
    
    private PicX TXT_REC;
    
    private byte[]IO_FUNCTION_MEM;
    
    /**
     * Function code passed first to every I$IO call; each paragraph sets it just before its call,
     * and the numbers are used only as the paragraphs here pass them.
     */
    private NumericVar IO_FUNCTION;
    
    /**
     * Obtained by name through getSharedMem, so these bytes are shared with other code using the
     * name "F_ERRNO"; the paragraphs read it only after an I$IO call has returned zero.
     */
    private byte[]F_ERRNO_MEM;
    
    private NumericVar F_ERRNO;
    
    /**
     * Shared memory set to 1 by MAIN_CICLE before its read loop.
     */
    private byte[]F_NO_LOCK_MEM;
    
    private NumericVar F_NO_LOCK;
    
    /**
     * Shared text areas printed by SHOW_ERROR as extended information when F_ERRNO is 19.
     */
    private byte[]F_SYSERR_MEM;
    
    private PicX F_SYSERR;
    
    private byte[]F_ERRMSG_MEM;
    
    private PicX F_ERRMSG;
    
    private byte[]KEY_NUM_MEM;
    
    private NumericVar KEY_NUM;
    
    private byte[]OPEN_MODE_MEM;
    
    /**
     * Open mode for I$IO: zero when opening the input, 1 + 1536 = 1537 when opening the freshly
     * created output.
     */
    private NumericVar OPEN_MODE;
    
	/**
	 * Fill value of the terminator bytes L-END, P-END and K-END, so resetting those fields puts a
	 * low-value at the end of each info string.
	 */
	final LiteralAll LOW_VALUES_ALL = Factory.getAllLiteral(new byte[] { 0x0,});
	final NumericLiteralAll ZERO_ALL = Factory.getFigurativeZero(false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
	static final NumericVar NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
    /**
     * Bounds used in checks below: 256 entries in the TRANS table, 1536 added into the output open
     * mode, and 32768 as the largest record the buffers can hold.
     */
    final static NumericVar NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);    
    final static NumericVar NUM_1536 = Factory.getNumLiteral(1536L, 4, 0, false); 
    final static NumericVar NUM_32768 = Factory.getNumLiteral(32768L, 5, 0, false); 
	static final PicX TEXT_0 = Factory.getStrLiteral("0");
	static final PicX TEXT_1 = Factory.getStrLiteral("1");
	static final PicX TEXT_2 = Factory.getStrLiteral("2");
	static final PicX DASH = Factory.getStrLiteral("-");
	/**
	 * Reported when the first line of a text input does not contain exactly three semicolons.
	 */
	static final PicX MSG_INVALID_TXT_HEADER = Factory.getStrLiteral("invalid txt header");
	static final PicX LOW_VALUE_TEXT = Factory.getStrLiteral(new byte[] { 0x0,});
	final static PicX FILE_TYPE_JISAM = Factory.getStrLiteral("j-isam");
	private final static PicX FILE_TYPE_JISAM_FULL = Factory.getStrLiteral("jisam");
	private final static PicX FILE_TYPE_CTREE = Factory.getStrLiteral("ctree"); 
	private final static PicX FILE_TYPE_CTREE_DASH = Factory.getStrLiteral("c-tree");  
	private final static PicX FILE_TYPE_EASYDB = Factory.getStrLiteral("easydb"); 
	private final static PicX FILE_TYPE_VISION = Factory.getStrLiteral("vision"); 
	
	final static PicX MSG_EMPTY_TXT = Factory.getStrLiteral("empty txt file");
	final static PicX STATUS_PREFIX = Factory.getStrLiteral("status= ");
	final static PicX MSG_RECORD_TOO_LARGE = Factory.getStrLiteral("record too large (max 32k)");
	final static PicX MSG_SYSTEM_ERROR = Factory.getStrLiteral("system or interface error");
	final static PicX MSG_RECORD_LOCKED = Factory.getStrLiteral("record locked");
	final static PicX MSG_FILE_BROKEN = Factory.getStrLiteral("file broken");
	final static PicX MSG_DUPLICATED_RECORD = Factory.getStrLiteral("duplicated record");
	final static PicX MSG_RECORD_NOT_FOUND = Factory.getStrLiteral("record not found");
	final static PicX MSG_UNDEFINED_RECORD = Factory.getStrLiteral("undefined record");
	final static PicX MSG_DISK_FULL = Factory.getStrLiteral("disk full");
	final static PicX MSG_FILE_LOCKED = Factory.getStrLiteral("file locked");
	final static PicX MSG_RECORD_SIZE_CHANGED = Factory.getStrLiteral("record size changed");
	final static PicX MSG_RECORD_MISMATCH = Factory.getStrLiteral("record mismatch");
	final static PicX MSG_NO_MEMORY = Factory.getStrLiteral("no more memory");
	final static PicX MSG_TOO_MANY_FILES = Factory.getStrLiteral("too many files opened");
	/**
	 * Start of the message for F_ERRNO 15; ERRORE_IO appends the input format's type name and "
	 * archive".
	 */
	final static PicX MSG_FILE_NOT_FOUND_PREFIX = Factory.getStrLiteral("file not found or not a valid ");
	final static PicX MSG_NO_PERMISSION = Factory.getStrLiteral("no permission");  
	final static PicX MSG_UNSUPPORTED_OP = Factory.getStrLiteral("unsupported operation");   
	final static PicX MSG_NO_LOCKS = Factory.getStrLiteral("no more locks available");   
	final static PicX MSG_INTERFACE_ERROR = Factory.getStrLiteral("interface error (9D)");    
	final static PicX MSG_WRONG_DATA = Factory.getStrLiteral("wrong data for i$io");    
	final static PicX MSG_UNKNOWN_ERROR = Factory.getStrLiteral("unknown error"); 
	final static PicX MSG_MODE_CLASH = Factory.getStrLiteral("mode clash"); 
	final static PicX MSG_LICENSE_EXPIRED = Factory.getStrLiteral("license expired");                   
	final static PicX MSG_DIR_EXISTS = Factory.getStrLiteral("directory already exists"); 	
    final static PicX SINGLE_SPACE = Factory.getStrLiteral(" ");
    final static PicX USAGE_LABEL = Factory.getStrLiteral("Usage is:");
    final static PicX USAGE_VALUES_NOTE=Factory.getStrLiteral("possible values for in and out:");
    
    final static PicX USAGE_FORMATS = Factory.getStrLiteral("[jis|ctr|dci|edb|vis|txt]");
    final static PicX USAGE_INOUT_NOTE=Factory.getStrLiteral("<input> and <output> can be two files or two directories");
    final static PicX USAGE_JAVA_INOUT = Factory.getStrLiteral("java OLDISMIGRATE -in2out <input> <output>");
    final static PicX EXAMPLE_LABEL = Factory.getStrLiteral("Example:");
    final static PicX USAGE_EXAMPLE = Factory.getStrLiteral("java ISMIGRATE -vis2ctr v-arc c-arc");
    final static PicX INFO_PREFIX = Factory.getStrLiteral("(i) ");
    final static PicX EXTEND_INFO_LABEL = Factory.getStrLiteral("    Extend Information: ");
    final static PicX SEPARATOR_ARROW = Factory.getStrLiteral(" > ");
    final static PicX ERROR_PREFIX = Factory.getStrLiteral("(!) Error ");
    final static PicX INFO_MIGRATING = Factory.getStrLiteral("(i) Migrating ");
    final static PicX INFO_MIGRATION_OK = Factory.getStrLiteral("(i) migration OK");
	final static PicX FMT_VIS = Factory.getStrLiteral("vis");
	final static PicX FMT_JIS = Factory.getStrLiteral("jis");
	final static PicX FMT_DCI = Factory.getStrLiteral("dci");
	final static PicX FMT_CTR = Factory.getStrLiteral("ctr");
	final static PicX FMT_EDB = Factory.getStrLiteral("edb");
	final static PicX FMT_TXT = Factory.getStrLiteral("txt");
	final static PicX FMT_IDX = Factory.getStrLiteral("idx");
	final static PicX FMT_VIX = Factory.getStrLiteral("vix");
    final static PicX STAR      = Factory.getStrLiteral("*"); 
    final static PicX COLON_SPACE      = Factory.getStrLiteral(": "); 
    final static PicX ARCHIVE_TEXT  =    Factory.getStrLiteral(" archive");    
    final static PicX BACKSLASH        =    Factory.getStrLiteral("\\"); 
    final static PicX SLASH        =    Factory.getStrLiteral("/"); 
    /**
     * One-byte low-value used as a STRING delimiter and as the target of trailing-space
     * replacement, so names and descriptions end at the first low-value.
     */
    final static PicX LOW_VALUE_DELIM        =    Factory.getStrLiteral(new byte[] { 0x0,});
    final static PicX COLON        =    Factory.getStrLiteral(":"); 
    final static PicX COMMA       =    Factory.getStrLiteral(","); 
    final static PicX SEMICOLON       =    Factory.getStrLiteral(";"); 
    final static PicX DOT        =    Factory.getStrLiteral("."); 
    final static PicX SPACES = Factory.getFigurativeSpace(); 
    /**
     * Text file status values: "00" is success and "10" is the value GET_FILE_INFO and MAIN_CICLE
     * treat as end of file.
     */
    final static PicX STATUS_00 = Factory.getStrLiteral("00");
    final static PicX STATUS_10 = Factory.getStrLiteral("10");
    /**
     * Names of runtime environment settings written with Factory.setEnv; file.index is rewritten
     * by SET_FILE_FORMAT before each indexed open or create.
     */
    final static PicX ENV_FILE_PREFIX_KEY = Factory.getStrLiteral("file_prefix");
    final static PicX ENV_FILE_INDEX_KEY = Factory.getStrLiteral("file.index");
    final static PicX ENV_FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
    final static PicX ENV_FILE_STATUS_CLASS = Factory.getStrLiteral("com.veltera.io.FileStatus85");
    /**
     * Environment setting read by MAIN into SKIP_22; only the exact value "1" makes failed indexed
     * writes count as skipped instead of stopping the copy.
     */
    final static PicX ENV_IGNORE_WRITE_ERRORS_KEY = Factory.getStrLiteral("ismigrate_ignore_write_errors");
    /**
     * Values of OP: MIGRA_ARCHIVIO sets "M", and only with "M" does MAIN_CICLE write each record
     * it reads.
     */
    final static PicX OP_MIGRATE = Factory.getStrLiteral("M");
    final static PicX OP_CHECK = Factory.getStrLiteral("C");
    final static PicX READ_TEXT = Factory.getStrLiteral(" read, ");
    final static PicX WRITTEN_TEXT = Factory.getStrLiteral(" written, ");
    final static PicX SKIPPED_TEXT = Factory.getStrLiteral(" skipped");
    final static PicX OP_CREATING_DIR = Factory.getStrLiteral("creating output directory"); 	
    final static PicX OP_OPENING_INPUT = Factory.getStrLiteral("opening input file");
    final static PicX OP_RETRIEVING_INFO = Factory.getStrLiteral("retrieving file information");
    final static PicX OP_CREATING_OUTPUT = Factory.getStrLiteral("creating output file");
    final static PicX OP_READING_INPUT = Factory.getStrLiteral("reading input file");
    final static PicX OP_WRITING_OUTPUT = Factory.getStrLiteral("writing output file");
	private byte[] ERROR_MSG_MEM;
	private PicX ERROR_MSG;
	private byte[] TXT_STATUS_MEM;
	private PicX TXT_STATUS;
	private byte[] TXTNAME_MEM;
	private PicX  TXTNAME;	
	/**
	 * Selects what an I$IO info call returns: -1 fills LOGICAL_INFO, -2 PHYSICAL_INFO, -5 TRANS,
	 * -3 COMMENT, and 0 up to NUM_KEYS-1 fills KEY_INFO for that key.
	 */
	private byte[] INFO_MODE_MEM;
    
	private NumericVar INFO_MODE;
	
	/**
	 * 26-byte logical description: MAX-REC-SIZE(10) "," MIN-REC-SIZE(10) "," NUM-KEYS(3) and a
	 * low-value terminator, 10+1+10+1+3+1 = 26; it is also the last buffer passed when creating
	 * the output.
	 */
	private byte[] LOGICAL_INFO_MEM;
    
	private PicX LOGICAL_INFO;
	
	private NumericVar MAX_REC_SIZE;
	
	private PicX L_COMMA_1;
	
	private NumericVar MIN_REC_SIZE;
	
	private PicX L_COMMA_2;
	
	private NumericVar NUM_KEYS;
	
	private PicX L_END;
	
	/**
	 * 25-byte physical description: block multiple(2), pre-allocation(7), extension(7),
	 * compression(3), encrypted flag(1), separated by four commas and ended by a low-value,
	 * 2+1+7+1+7+1+3+1+1+1 = 25.
	 */
	private byte[] PHYSICAL_INFO_MEM;
    
	private PicX PHYSICAL_INFO;
	
	private NumericVar BLOCK_MULTIPLE;
	
	private PicX P_COMMA_1;
	
	private NumericVar PRE_ALLOCATION_AMOUNT;
	
	private PicX P_COMMA_2;
	
	private NumericVar EXTENSION_AMOUNT;
	
	private PicX P_COMMA_3;
	
	private NumericVar COMPRESSION_FACTOR;
	
	private PicX P_COMMA_4;
	
	private NumericVar ENCRYPTED_FLAG;
	
	private PicX P_END;
	
	/**
	 * 245-byte description of one key: NUM-SEGS(2) "," DUPS-ALLOWED(1), then 16 segment slots of
	 * 15 bytes from offset 4, so 4 + 16 × 15 = 244 is where K-END's low-value sits.
	 */
	private byte[] KEY_INFO_MEM;
    
	private PicX KEY_INFO;
	
	private NumericVar NUM_SEGS;
	
	private PicX K_COMMA_1;
	
	private NumericVar DUPS_ALLOWED;
	
	/**
	 * One segment slot, repeated 16 times with a 15-byte stride: a comma, KEY-SIZE(3), a comma and
	 * KEY-OFFSET(10); its sub-fields are placed at absolute offsets inside KEY_INFO.
	 */
	private PicX SEG_INFO;
	
	private PicX K_COMMA_2;
	
	private NumericVar KEY_SIZE;
	
	private PicX K_COMMA_3;
	
	private NumericVar KEY_OFFSET;
	
	private PicX K_END;
	
	/**
	 * First argument of call(): position 1 must be "-", positions 2-4 give the input format and
	 * positions 6-8 the output format, with "2" at position 5.
	 */
	private byte[] OP_CODE_MEM;
 
	 
	private PicX OP_CODE;

	/**
	 * Passed by reference to C$CHDIR in MAIN and later put before relative names by the two
	 * full-path paragraphs.
	 */
	private byte[] WORKDIR_MEM;
 
	private PicX WORKDIR;

	/**
	 * Scratch area where a full path is built before it is copied back over the file name.
	 */
	private byte[] FULLPATH_BUFFER_MEM;
 
	private PicX FULLPATH_BUFFER;
	
	private byte[] INPUT_FILENAME_MEM;
 
	private PicX INPUT_FILENAME;
	
	private byte[] OUTPUT_FILENAME_MEM;
 
	private PicX OUTPUT_FILENAME;
	
	private byte[] INPUT_DIR_MEM;
 
	private PicX INPUT_DIR;
	
	private byte[] OUTPUT_DIR_MEM;
 
	private PicX OUTPUT_DIR;
	
	/**
	 * I$IO file handles: the non-zero result of a successful open, passed to the later info, read,
	 * write and close calls.
	 */
	private byte[] HINPUT_FILE_MEM;
  
	private NumericVar HINPUT_FILE;
	
	private byte[] HOUTPUT_FILE_MEM;
  
	private NumericVar HOUTPUT_FILE;
	
	
	/**
	 * Set from the fourth argument of call(), when one is given.
	 */
	private byte[] FLAG_VERIFY_MEM;
	
	private PicX FLAG_VERIFY;
	
	
	private byte[] INPUT_FORMAT_MEM;
 
	private PicX INPUT_FORMAT;
	
	private byte[] OUTPUT_FORMAT_MEM;
 
	private PicX OUTPUT_FORMAT;
	
	/**
	 * Format code handed to SET_FILE_FORMAT; OPEN_INPUT_FILE copies INPUT_FORMAT here and
	 * CREATE_OUTPUT_FILE copies OUTPUT_FORMAT.
	 */
	private byte[] FILE_FORMAT_MEM;
 
	private PicX FILE_FORMAT;
	
	private byte[] FILE_TYPE_MEM;
 
	private PicX FILE_TYPE;
	
	
	/**
	 * Record buffers of 32768 bytes; GET_FILE_INFO refuses files whose maximum record size is
	 * above that.
	 */
	private byte[] INPUT_REC_BUFFER_MEM;
    
	private PicX INPUT_REC_BUFFER;
	
	private byte[] OUTPUT_REC_BUFFER_MEM;
    
	private PicX OUTPUT_REC_BUFFER;
	
	/**
	 * Current record length: the non-zero result of an I$IO read, the length of a text line read,
	 * or the length of the header line being written.
	 */
	private byte[] REC_SIZE_MEM;
    
	private NumericVar REC_SIZE; 
	
	/**
	 * Key layout string passed when creating the output: per key NUM-SEGS, DUPS-ALLOWED and each
	 * segment's size and offset, all comma-separated, ending at a low-value.
	 */
	private byte[] KEYS_DESCRIPTION_MEM;
    
	private PicX KEYS_DESCRIPTION; 
	
	
	/**
	 * Multipurpose counter: table index, write position inside KEYS_DESCRIPTION, semicolon tally
	 * and scan position in the extension searches.
	 */
	private byte[] NUM_MEM;
    
	private NumericVar NUM;
	
	private byte[] CURR_KEY_MEM;
    
	private NumericVar CURR_KEY;
	
	private byte[] CURR_SEG_MEM;
    
	private NumericVar CURR_SEG;
 
	/**
	 * 256-byte table filled by the -5 info call or, when that is unsupported or the input is text,
	 * with the byte values 0 to 255 through the TRANS-CHAR view.
	 */
	private byte[] TRANS_MEM;
 
	private PicX TRANS;
	private PicX TRANS_FILLER;
	
	private NumericVar TRANS_CHAR;
 
	/**
	 * 128-byte comment text of the input, passed to the output create; a blank comment is replaced
	 * by 128 low-values.
	 */
	private byte[] COMMENT_MEM;
 
	private PicX COMMENT;
	
	
	/**
	 * Operation for MAIN_CICLE: "M" copies the records read to the output.
	 */
	private byte[] OP_MEM;
 
	private PicX OP;
	
	
	/**
	 * Directory listing handles: HDIR lists the input directory, HDIR2 probes whether the output
	 * name is already a listable directory; zero means no listing was obtained.
	 */
	private byte[] HDIR2_MEM;
    
	private NumericVar HDIR2;
	
	
	private byte[] HDIR_MEM;
    
	private NumericVar HDIR;
	
	/**
	 * Directory entry name filled by c$list-directory; all spaces ends the entry loop in
	 * MIGRATION.
	 */
	private byte[] FILENAME_MEM;
    
	private PicX FILENAME;
 
	/**
	 * Length scratch values computed by INSPECT tallies and used to cut names and messages with
	 * sub().
	 */
	private byte[] NAMELEN_MEM;
 
	private NumericVar NAMELEN;
 
	private byte[] NAMELEN2_MEM;
 
	private NumericVar NAMELEN2;
	
 
	/**
	 * Text of the step in progress, copied into each error message by SHOW_ERROR.
	 */
	private byte[] OPERAZIONE_MEM;
 
	private PicX OPERAZIONE;
	
	/**
	 * Cause of the current error, filled by ERRORE_IO, by a text file status or by a fixed
	 * message.
	 */
	private byte[] ERROR_DESC_MEM;
 
	private PicX ERROR_DESC;
	
	
	/**
	 * Set by CHECK_EXTENSION: 1 when the directory entry should be migrated, 0 for an index
	 * companion file.
	 */
	private byte[] FILE_OK_MEM;
 
	private NumericVar FILE_OK;
	
	/**
	 * Success flag of the current file; each step that fails sets it to zero and MIGRA_ARCHIVIO
	 * skips the remaining steps.
	 */
	private byte[] ESITO_MEM;
 
	private NumericVar ESITO;
	
	/**
	 * Per-file counters of records read, written and skipped, reset by MIGRA_ARCHIVIO and printed
	 * at its end.
	 */
	private byte[] READ_COUNT_MEM;
 
	private NumericVar READ_COUNT;
	
	
	private byte[] WRITE_COUNT_MEM;
 
	private NumericVar WRITE_COUNT;
	
	
	private byte[] SKIP_COUNT_MEM; 
	private NumericVar SKIP_COUNT;
	
	/**
	 * "1" when the ignore-write-errors setting is exactly "1", otherwise "0" after MAIN normalizes
	 * it.
	 */
	private byte[] SKIP_22_MEM;
    
	private PicX SKIP_22;
	
	/**
	 * Line-sequential file over TXT_REC, used for both text input and text output; one file is
	 * open through it at a time.
	 */
	CobolFile txtFile;
    
	/**
	 * Builds every view over its byte array; a parent view such as LOGICAL_INFO, KEY_INFO,
	 * SEG_INFO or TXTFILE must exist before the views placed inside it are created.
	 */
	public OLDISMIGRATE(){
        // TXTFILE and TXT_REC are two views over the same 32768 bytes of TXTFILE_MEM.
        TXTFILE = Factory.getVarAlphanum(TXTFILE_MEM,0,32768,false, null, null, null,"TXTFILE",false,false); /* alphanum*/
        TXT_REC = Factory.getVarAlphanum(TXTFILE, 0, 32768, false, null,null,null,"TXT-REC",false,false);
        IO_FUNCTION_MEM = Factory.getMem(1);
        IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 0, 1, false,null, null, null, "IO-FUNCTION",false, 2,  0, false,false,false); // COMPX
		
        // The F- items live in named shared memory instead of private memory, so values set
        // elsewhere under these names are seen here.
        F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO",2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM,0,2,true, null, null, null,"F-ERRNO",false,5,0,true,false,false);
        F_NO_LOCK_MEM = Factory.getSharedMem("F_NO_LOCK",2);
        F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_MEM,0,2,true, null, null, null,"F-NO-LOCK",false,5,0,true,false,false);
        F_SYSERR_MEM = Factory.getSharedMem("F_SYSERR",16);
        F_SYSERR = Factory.getVarAlphanum(F_SYSERR_MEM, 0, 16, true, null, null, null, "F-SYSERR",false,false); // ALPHANUM
        F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG",256);
        F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_MEM, 0, 256, true, null, null, null, "F-ERRMSG",false,false); // ALPHANUM
        KEY_NUM_MEM = Factory.getMem(2);
        KEY_NUM = Factory.getVarCompN(KEY_NUM_MEM, 0, 2,false, null, null, null, "KEY-NUM",false, 5, 0, true, false,false);
        OPEN_MODE_MEM = Factory.getMem(2);
        OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM, 0, 2,false, null, null, null, "OPEN-MODE",false, 5, 0, true, false,false);
        INFO_MODE_MEM = Factory.getMem(2);
        INFO_MODE = Factory.getVarCompN(INFO_MODE_MEM, 0, 2,false, null, null, null, "INFO-MODE",false, 5, 0, true, false,false);
        LOGICAL_INFO_MEM = Factory.getMem(26);
        LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 0, 26, false, null, null, null, "LOGICAL-INFO",false,false); // ALPHANUM
        // MAX-REC-SIZE is placed first and MIN-REC-SIZE after it at offset 11, matching the
        // 26-byte layout.
        MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false, null, null, null, "MAX-REC-SIZE",false, 10, 0, false, false,false); // NUMERICDISPLAY
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, COMMA, null, null, "L-COMMA-1",false,false);
        MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false, null, null, null, "MIN-REC-SIZE",false, 10, 0, false, false,false); // NUMERICDISPLAY
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, COMMA, null, null, "L-COMMA-2",false,false);
        NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false, null, null, null, "NUM-KEYS",false, 3, 0, false, false,false); // NUMERICDISPLAY
        // Terminator byte at offset 25 with a low-value fill, so the whole LOGICAL_INFO is a
        // low-value-ended string.
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, LOW_VALUES_ALL, null, null, "L-END",false,false);
        PHYSICAL_INFO_MEM = Factory.getMem(25);
        PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM, 0, 25, false, null, null, null, "PHYSICAL-INFO",false,false); // ALPHANUM
        BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO,0,2,false, null, null, null, "BLOCK-MULTIPLE",false, 2, 0, false, false,false); // NUMERICDISPLAY
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, COMMA, null, null, "P-COMMA-1",false,false);
        PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,3,7,false, null, null, null, "PRE-ALLOCATION-AMOUNT",false, 7, 0, false, false,false); // NUMERICDISPLAY
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, COMMA, null, null, "P-COMMA-2",false,false);
        EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,11,7,false, null, null, null, "EXTENSION-AMOUNT",false, 7, 0, false, false,false); // NUMERICDISPLAY
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, COMMA, null, null, "P-COMMA-3",false,false);
        COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO,19,3,false, null, null, null, "COMPRESSION-FACTOR",false, 3, 0, false, false,false); // NUMERICDISPLAY
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, COMMA, null, null, "P-COMMA-4",false,false);
        ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO,23,1,false, null, null, null, "ENCRYPTED-FLAG",false, 1, 0, false, false,false); // NUMERICDISPLAY
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, LOW_VALUES_ALL, null, null, "P-END",false,false);
        // KEY_INFO is refilled by each per-key info call in GET_FILE_INFO.
        KEY_INFO_MEM = Factory.getMem(245);
        KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM, 0, 245, false, null, null, null, "KEY-INFO",false,false); // ALPHANUM
        NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO,0,2,false, null, null, null, "NUM-SEGS",false, 2, 0, false, false,false); // NUMERICDISPLAY
        K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 2, 1, false, COMMA, null, null, "K-COMMA-1",false,false);
        DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO,3,1,false, null, null, null, "DUPS-ALLOWED",false, 1, 0, false, false,false); // NUMERICDISPLAY
        // The two int arrays give one dimension of 16 occurrences with a 15-byte step; atNC(n)
        // picks segment n.
        SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 4, 15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO",false,false);
        K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 4, 1, false, COMMA, new int[]{15}, new int[]{16}, "K-COMMA-2",false,false);
        KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO,5,3,false, null, new int[]{15}, new int[]{16}, "KEY-SIZE",false, 3, 0, false, false,false); // NUMERICDISPLAY
        K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 8, 1, false, COMMA, new int[]{15}, new int[]{16}, "K-COMMA-3",false,false);
        KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO,9,10,false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET",false, 10, 0, false, false,false); // NUMERICDISPLAY
        // K-END is addressed at offset 244 of KEY_INFO, after the last of the 16 segment slots.
        K_END = Factory.getVarAlphanum(KEY_INFO, 244, 1, false, LOW_VALUES_ALL, null, null, "K-END",false,false);
        OP_CODE_MEM = Factory.getMem(10);
        OP_CODE = Factory.getVarAlphanum(OP_CODE_MEM, 0, 10, false, null, null, null, "OP-CODE",false,false); // ALPHANUM
        WORKDIR_MEM = Factory.getMem(256);
        WORKDIR = Factory.getVarAlphanum(WORKDIR_MEM, 0, 256, false, null, null, null, "WORKDIR",false,false);
        FULLPATH_BUFFER_MEM = Factory.getMem(256);
        FULLPATH_BUFFER = Factory.getVarAlphanumPrv(FULLPATH_BUFFER_MEM, 0, 256, false, null, null, null, "FULLPATH-BUFFER",false,false); // ALPHANUM
        INPUT_FILENAME_MEM = Factory.getMem(256);
        INPUT_FILENAME = Factory.getVarAlphanum(INPUT_FILENAME_MEM, 0, 256, false, null, null, null, "INPUT-FILENAME",false,false); // ALPHANUM
        
        OUTPUT_FILENAME_MEM = Factory.getMem(256);
        OUTPUT_FILENAME = Factory.getVarAlphanum(OUTPUT_FILENAME_MEM, 0, 256, false, null, null, null, "OUTPUT-FILENAME",false,false); // ALPHANUM
        INPUT_DIR_MEM = Factory.getMem(256);
        INPUT_DIR = Factory.getVarAlphanumPrv(INPUT_DIR_MEM, 0, 256, false, null, null, null, "INPUT-DIR",false,false); // ALPHANUM
        OUTPUT_DIR_MEM = Factory.getMem(256);
        OUTPUT_DIR = Factory.getVarAlphanumPrv(OUTPUT_DIR_MEM, 0, 256, false, null, null, null, "OUTPUT-DIR",false,false); // ALPHANUM
        
        HINPUT_FILE_MEM = Factory.getMem(4);
        HINPUT_FILE = Factory.getVarObject(HINPUT_FILE_MEM, 0, 4, false, null, null, null, "HINPUT-FILE",false, 10, 0, false, false,false);
        HOUTPUT_FILE_MEM = Factory.getMem(4);
        HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE_MEM, 0, 4, false, null, null, null, "HOUTPUT-FILE",false, 10, 0, false, false,false);
        FLAG_VERIFY_MEM = Factory.getMem(8);
        FLAG_VERIFY = Factory.getVarAlphanumPrv(FLAG_VERIFY_MEM, 0, 8, false, null, null, null, "FLAG-VERIFY",false,false); // ALPHANUM
        INPUT_FORMAT_MEM = Factory.getMem(3);
        INPUT_FORMAT = Factory.getVarAlphanumPrv(INPUT_FORMAT_MEM, 0, 3, false, null, null, null, "INPUT-FORMAT",false,false); // ALPHANUM
        OUTPUT_FORMAT_MEM = Factory.getMem(3);
        OUTPUT_FORMAT = Factory.getVarAlphanumPrv(OUTPUT_FORMAT_MEM, 0, 3, false, null, null, null, "OUTPUT-FORMAT",false,false); // ALPHANUM
        FILE_FORMAT_MEM = Factory.getMem(3);
        FILE_FORMAT = Factory.getVarAlphanumPrv(FILE_FORMAT_MEM, 0, 3, false, null, null, null, "FILE-FORMAT",false,false); // ALPHANUM
        FILE_TYPE_MEM = Factory.getMem(10);
        FILE_TYPE = Factory.getVarAlphanumPrv(FILE_TYPE_MEM, 0, 10, false, null, null, null, "FILE-TYPE",false,false); // ALPHANUM
        
        INPUT_REC_BUFFER_MEM = Factory.getMem(32768);
        INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER_MEM, 0, 32768, false, null, null, null, "INPUT-REC-BUFFER",false,false);
        OUTPUT_REC_BUFFER_MEM = Factory.getMem(32768);
        OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER_MEM, 0, 32768, false, null, null, null, "OUTPUT-REC-BUFFER",false,false);
        REC_SIZE_MEM = Factory.getMem(2);
        REC_SIZE = Factory.getVarCompN(REC_SIZE_MEM, 0, 2,false, null, null, null, "REC-SIZE",false, 5, 0, true, false,false);
        
        KEYS_DESCRIPTION_MEM = Factory.getMem(4096);
        KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM, 0, 4096, false, null, null, null, "KEYS-DESCRIPTION",false,false);
        
        
        NUM_MEM = Factory.getMem(5);
        NUM = Factory.getVarDisplayAcu(NUM_MEM, 0, 5, false, null, null, null, "NUM",false, 5,  0, false, false,false);
        CURR_KEY_MEM = Factory.getMem(2);
        CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY_MEM, 0, 2, false, null, null, null, "CURR-KEY",false, 2,  0, false, false,false);
        CURR_SEG_MEM = Factory.getMem(5);
        CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG_MEM, 0, 5, false, null, null, null, "CURR-SEG",false, 5,  0, false, false,false);
        TRANS_MEM = Factory.getMem(256);
        TRANS = Factory.getVarAlphanum(TRANS_MEM, 0, 256, false, null, null, null, "TRANS",false,false);
        // TRANS_FILLER is marked as a redefinition of TRANS, and TRANS_CHAR splits it into 256
        // one-byte COMP-X entries addressed with at(1) to at(256).
        TRANS_FILLER = Factory.getVarAlphanum(TRANS, 0, 256, false, null, null, null, null,false,false);
        TRANS_FILLER.setAsRedefines();
        TRANS_CHAR = Factory.getVarCompX(TRANS_FILLER, 0,1,false,null,	new int[] { 1},new int[] { 256}, "TRANS-CHAR", false, 2,  0, false, false,false);
        
        COMMENT_MEM = Factory.getMem(128);
        COMMENT = Factory.getVarAlphanum(COMMENT_MEM, 0, 128, false, null, null, null, "COMMENT",false,false); // ALPHANUM
        OP_MEM = Factory.getMem(1);
        OP = Factory.getVarAlphanum(OP_MEM, 0, 1, false, null, null, null, "OP",false,false); // ALPHANUM
        
        HDIR_MEM=Factory.getMem(4);
		HDIR=Factory.getVarObject(HDIR_MEM, 0, 4,false, null, null, null,"HDIR",false, 10, 0, false,false,false);
        HDIR2_MEM=Factory.getMem(4);
		HDIR2=Factory.getVarObject(HDIR2_MEM, 0, 4,false, null, null, null,"HDIR2",false, 10, 0, false,false,false);
		
		FILENAME_MEM = Factory.getMem(256);
        FILENAME = Factory.getVarAlphanum(FILENAME_MEM, 0, 256, false, null, null, null, "FILENAME",false,false);
        NAMELEN_MEM = Factory.getMem(3);
        NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM, 0, 3, false, null, null, null, "NAMELEN",false, 3, 0, false, false,false);
        NAMELEN2_MEM = Factory.getMem(3);
        NAMELEN2 = Factory.getVarDisplayAcu(NAMELEN2_MEM, 0, 3, false, null, null, null, "NAMELEN2",false, 3, 0, false, false,false);
        
        OPERAZIONE_MEM = Factory.getMem(64);
        OPERAZIONE = Factory.getVarAlphanumPrv(OPERAZIONE_MEM, 0, 64, false, null, null, null, "OPERAZIONE",false,false); // ALPHANUM
        ERROR_DESC_MEM = Factory.getMem(64);
        ERROR_DESC = Factory.getVarAlphanumPrv(ERROR_DESC_MEM, 0, 64, false, null, null, null, "ERROR-DESC",false,false); // ALPHANUM
        ERROR_MSG_MEM = Factory.getMem(128);
        ERROR_MSG = Factory.getVarAlphanum(ERROR_MSG_MEM, 0, 128, false, null, null, null, "ERROR-MSG",false,false);
	        
        FILE_OK_MEM = Factory.getMem(1);
        FILE_OK = Factory.getVarDisplayAcu(FILE_OK_MEM, 0, 1, false, null, null, null, "FILE-OK",false, 1, 0, false, false,false);
        ESITO_MEM = Factory.getMem(1);
        ESITO = Factory.getVarDisplayAcu(ESITO_MEM, 0, 1, false, null, null, null, "ESITO",false, 1, 0, false, false,false);
        READ_COUNT_MEM = Factory.getMem(18);
        READ_COUNT = Factory.getVarDisplayAcu(READ_COUNT_MEM, 0, 18, false, null, null, null, "READ-COUNT",false, 18,  0, false, false,false);
        WRITE_COUNT_MEM = Factory.getMem(18);
        WRITE_COUNT = Factory.getVarDisplayAcu(WRITE_COUNT_MEM, 0, 18, false, null, null, null, "WRITE-COUNT",false, 18,  0, false, false,false);
        SKIP_COUNT_MEM = Factory.getMem(18);
        SKIP_COUNT = Factory.getVarDisplayAcu(SKIP_COUNT_MEM, 0, 18, false, null, null, null, "SKIP-COUNT",false, 18,  0, false, false,false);
		
		
        SKIP_22_MEM = Factory.getMem(1);
        SKIP_22 = Factory.getVarAlphanumPrv(SKIP_22_MEM, 0, 1, false, null, null, null, "SKIP-22",false,false);
       
        TXTNAME_MEM = Factory.getMem(256);
   		TXTNAME=Factory.getVarAlphanumPrv(TXTNAME_MEM, 0, 256, false, null, null,null,"TXTNAME",false,false);
   		TXT_STATUS_MEM = Factory.getMem(2);
        TXT_STATUS = Factory.getVarAlphanumPrv(TXT_STATUS_MEM, 0, 2, false, null, null, null, "TXT-STATUS",false,false);
        
        // Created after TXT_REC so the file's record area is that view; 32768 is the largest
        // record size.
        txtFile=Factory.getFileLineSeq8bit("TXTFILE",32768,TXT_REC, 0,false);
        RETURN_CODE_MEM=Factory.getMem(8);
		// 8-byte binary with 18 digits and the ZERO literal as its initial value.
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18,  0, true, false,false);
		TRANSACTION_STATUS_MEM=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * for Commandline usage.
	 * @param aaa
	 */
	public Object[] _setCommandLineArgs(String aaa[]) {
	  // Keeps the arguments both here and in the Factory; main passes the returned array to
	  // call(), so argv[0] becomes OP_CODE and argv[1] and argv[2] the input and output names.
	  Factory f = Factory.get();
	  gArgs=aaa;
	  f.gArgs=aaa;
	  return aaa;
	}
	
	/**
	 * for Commandline usage.
	 * @param argv
	 */
	public static void main(String argv[]){
		// pushArgs and args start as the same array; a new run unit replaces both.
		Object[] pushArgs=argv;
		ScreenUtility.setGuiFactory();
		VelteraCall obj=new OLDISMIGRATE();
		Object[] args=((OLDISMIGRATE)obj)._setCommandLineArgs(argv);
	    // Logger of level 2 frames each program entry and exit, when one is configured.
	    Logger logger=LoggerFactory.get(2);
	    // The loop repeats only through the continue of a NewRunUnitException; every other path
	    // ends in System.exit.
	    while(true){
	    	int r;
	    	try{
	        	// Registers obj as the active call before running it; a new run unit pops it again
	        	// before switching to the program named by the exception.
	        	obj=Factory.activeCallsPush(obj,pushArgs);
	        	if(logger!=null){
	        		logger.info("ENTER PROGRAM 'OLDISMIGRATE' {");
	        	}
				r=((CobolVar)obj.call(args)).toint();
	        }
	        // new Run Unit Exception
	        catch(NewRunUnitException e){
	        	Factory.activeCallsPop();
	            obj=e.call;
	        	args=pushArgs=e.argv;
	        	continue;
	        }
	        catch (StopRunException e) {
	            // A STOP RUN ends the run with its own exit code instead of the program's return
	            // value.
	            r = e.getExitCode();
	        }
	        catch(Throwable e){
	        	Logger currLog=LoggerFactory.getCurrLog();
	            if(currLog!=null){
	            	StringWriter sw=new StringWriter();
		        	e.printStackTrace(new PrintWriter(sw));
		          	currLog.info(sw.toString());
	            }
	            // Any other failure is logged with its stack trace, shown in an error box and
	            // turned into exit code 255.
	            ErrorBox.show(e);
	            r=255;
	        }
	        finally{
	        	if(logger!=null){
	        		logger.info("EXIT PROGRAM 'OLDISMIGRATE' }");
	        	}
	        }
	    	// stopRun receives the exit code before the JVM exits with the same code.
	    	Factory.stopRun(r);
	        System.exit(r);
	    }
	}
	
	/**
	 * The version this class targets, checked by Version.checkVersion at every call.
	 * velteraRequired gives the minimum runtime.
	 */
	public int velteraVersion(){return 1105;}
	public int velteraRequired(){return 1103;}
	/**
	 * Releases the text file through txtFile.finalize; any Throwable, even a checked one, is
	 * rethrown unchanged through rethrow.
	 */
	public void finalize(){
		try {
			txtFile.finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Verifies the runtime version, copies up to four arguments into working storage, runs the
	 * program from MAIN, and always finalizes the text file afterwards.
	 */
	public Object call(Object[] argv){
		Version.checkVersion(this);
        // Cases fall through from the highest argument index down to 0, so with three arguments
        // argv[2], argv[1] and argv[0] are all copied; default sits with case 3, so more than four
        // arguments behave like four, and an empty array copies nothing.
        if(argv!=null)
        switch(argv.length-1){
        case -1:
        	break;
        default:
        // CobolVar arguments are copied through set(CobolVar), anything else through set(Object).
        case 3:
        	if(argv[3] instanceof CobolVar)
	    			FLAG_VERIFY.set((CobolVar)argv[3]);
        	else
        		FLAG_VERIFY.set(argv[3]);
        case 2:
        	if(argv[2] instanceof CobolVar)
	    			OUTPUT_FILENAME.set((CobolVar)argv[2]);
        	else
        		OUTPUT_FILENAME.set(argv[2]);
        case 1:
        	if(argv[1] instanceof CobolVar)
	    			INPUT_FILENAME.set((CobolVar)argv[1]);
        	else
        		INPUT_FILENAME.set(argv[1]);
        case 0:
        	if(argv[0] instanceof CobolVar)
	    			OP_CODE.set((CobolVar)argv[0]);
        	else
        		OP_CODE.set(argv[0]);
            
        }
	
		// Each path through MAIN ends by throwing GobackException.go, so this perform stops there
		// unless another exception is thrown first.
		try{
            perform(1,19);
		}
		catch(GobackException e){
			// A goback carrying a value returns it; otherwise execution reaches the final return
			// of RETURN_CODE.
			Object ret=e.getReturnValue();
		    if(ret!=null)
		        return ret;
	    }
        finally{
        	// Runs on every exit, including exceptions that leave call().
        	finalize();
        }
    
		return RETURN_CODE;
	}
	

	
	/**
	 * Runs paragraphs by number from ssParag: each case falls into the next until the paragraph
	 * numbered eeParag has run, a GotoException restarts the switch at its paragraph, and an
	 * ExitSectionException ends the loop.
	 */
	public void perform(int ssParag,int eeParag){
	    boolean goon=true;
		int currentParag=ssParag;
        while(goon){
    	    try{
                switch(currentParag){
                // MAIN never returns normally, so none of the later cases are reached from
                // perform(1,19).
                case 1: currentParag=MAIN();
                    if(eeParag==1){ goon=false; break; }
                        case 2: currentParag=MIGRATION();
                            if(eeParag==2){ goon=false; break; }
                                case 3: currentParag=MIGRA_ARCHIVIO();
                                    if(eeParag==3){ goon=false; break; }
                                        case 4: currentParag=OPEN_INPUT_FILE();
                                            if(eeParag==4){ goon=false; break; }
                                                case 5: currentParag=GET_FILE_INFO();
                                                    if(eeParag==5){ goon=false; break; }
                                                        case 6: currentParag=INPUT_FILE_EXTENSION();
                                                            if(eeParag==6){ goon=false; break; }
                                                                case 7: currentParag=OUTPUT_FILE_EXTENSION();
                                                                    if(eeParag==7){ goon=false; break; }
                                                                        case 8: currentParag=CHECK_EXTENSION();
                                                                            if(eeParag==8){ goon=false; break; }
                                                                                case 9: currentParag=CREATE_OUTPUT_FILE();
                                                                                    if(eeParag==9){ goon=false; break; }
                                                                                        case 10: currentParag=GET_INPUT_FILE_FULL_PATH();
                                                                                            if(eeParag==10){ goon=false; break; }
                                                                                                case 11: currentParag=GET_OUTPUT_FILE_FULL_PATH();
                                                                                                    if(eeParag==11){ goon=false; break; }
                                                                                                        case 12: currentParag=CLOSE_INPUT_FILE();
                                                                                                            if(eeParag==12){ goon=false; break; }
                                                                                                                case 13: currentParag=CLOSE_OUTPUT_FILE();
                                                                                                                    if(eeParag==13){ goon=false; break; }
                                                                                                                        case 14: currentParag=MAIN_CICLE();
                                                                                                                            if(eeParag==14){ goon=false; break; }
                                                                                                                                case 15: currentParag=SET_FILE_FORMAT();
                                                                                                                                    if(eeParag==15){ goon=false; break; }
                                                                                                                                        case 16: currentParag=INPUT_FILENAME_LEN();
                                                                                                                                            if(eeParag==16){ goon=false; break; }
                                                                                                                                                case 17: currentParag=ERRORE_IO();
                                                                                                                                                    if(eeParag==17){ goon=false; break; }
                                                                                                                                                        case 18: currentParag=SHOW_ERROR();
                                                                                                                                                            if(eeParag==18){ goon=false; break; }
                                                                                                                                                                case 19: currentParag=SHOW_USAGE();
                                                                                                                                                                    if(eeParag==19){ goon=false; break; }
                                                                                                                        // A paragraph number outside 1-19 ends the loop.
                                                                                                                        default: goon=false;
	                }
            }catch(GotoException e){
                // GOTO: the switch starts again at the target paragraph on the next pass.
                currentParag=e.parNum;
                }
            catch (ExitSectionException e) { goon=false; }
	    }
	}
	    
    /**
     * Runs the text file's declarative section after an I/O exception; with ssParag 1 and eeParag
     * 1, as every caller passes, it runs the empty declarative once and returns, so the caller
     * then tests the status it saved.
     */
    public void declaratives(int ssParag,int eeParag) throws GotoException{
        boolean goon=true;
        int currentParag=(ssParag>0) ? ssParag : 0;
        while(goon){
            try{
                switch(currentParag){
                // The declarative returns 0 and the eeParag match ends the loop before the
                // StopRunException below.
                case 1: currentParag=declarative$TXT$$TXT();
                    if(eeParag==1){goon=false; continue;}
                    break;
                default: break;
                }
                // Reached only when ssParag is not 1: the run stops with the current RETURN_CODE.
                throw new StopRunException(RETURN_CODE.toint());
            }
            catch(ExitSectionException e){goon=false;}
        }
    }
    
    
	/**
	 * Declarative for the text file; it takes no action, so status handling stays with the code
	 * that caught the exception.
	 */
	private final int declarative$TXT$$TXT() throws GotoException{
		return 0;
	}
	
		
		/**
		 * Prepares the runtime, reads the write-error setting, and then runs either the migration
		 * or the usage text depending on the shape of OP_CODE.
		 */
		private final int MAIN() throws GotoException{
			
			// CALL
			try {
				// WORKDIR is passed by reference here and is the prefix the full-path paragraphs
				// put before relative names.
				RETURN_CODE.set(Factory.call("C$CHDIR",null, new CobolVar[] {WORKDIR.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			
			    // file_prefix is set to "." and file.status to the FileStatus85 class before any
			    // file is opened.
			    Factory.setEnv(new String[] {ENV_FILE_PREFIX_KEY.toString()}, new String[] {DOT.toString()});
			    Factory.setEnv(new String[] {ENV_FILE_STATUS_KEY.toString()}, new String[] {ENV_FILE_STATUS_CLASS.toString()});
			    // ignore write error
			    SKIP_22.set(Factory.acceptFromEnv(ENV_IGNORE_WRITE_ERRORS_KEY.toString(), false));
			    // Any value other than exactly "1" is turned into "0", so later checks only
			    // compare with "1".
			    if(SKIP_22.compareTo(TEXT_1)!=0){
			    	TEXT_0.moveTo(SKIP_22);
			    }
			    // "-vis2ctr" has "-" at position 1 and "2" at position 5 and runs the migration;
			    // "vis2ctr" or "-vis-ctr" prints the usage instead.
			    if(OP_CODE.sub(1,1).compareTo(DASH)==0 && OP_CODE.sub(5,1).compareTo(TEXT_2)==0){
			    	MIGRATION();
			    }
			    else{
			    	SHOW_USAGE();
			    }
			    // Ends the program with no return value, so call() returns RETURN_CODE.
			    throw GobackException.go;
			
		}
		
		
		
		/**
		 * Validates both format codes and both names, then migrates one file or every accepted
		 * entry of a directory; any invalid value prints the usage and ends the program.
		 */
		private final int MIGRATION() throws GotoException{
			
			    	(Functions.lowerCase(OP_CODE.sub(2,3))).moveTo(INPUT_FORMAT);
			    	// The codes are lowercased first, so "-VIS2CTR" is accepted like "-vis2ctr";
			    	// anything outside vis, jis, dci, ctr, edb and txt fails.
			    	if( (INPUT_FORMAT.compareTo(FMT_VIS)!=0  && INPUT_FORMAT.compareTo(FMT_JIS)!=0 && INPUT_FORMAT.compareTo(FMT_DCI)!=0  
			    	    && INPUT_FORMAT.compareTo(FMT_CTR)!=0  && INPUT_FORMAT.compareTo(FMT_EDB)!=0 && INPUT_FORMAT.compareTo(FMT_TXT)!=0    	 	    
			    	)){
			    		SHOW_USAGE();
			    		throw GobackException.go;
			    	}
			    	(Functions.lowerCase(OP_CODE.sub(6,3))).moveTo(OUTPUT_FORMAT);
			    	if(OUTPUT_FORMAT.compareTo(FMT_VIS)!=0  && OUTPUT_FORMAT.compareTo(FMT_JIS)!=0 && 
			    			OUTPUT_FORMAT.compareTo(FMT_DCI)!=0 && OUTPUT_FORMAT.compareTo(FMT_CTR)!=0   
			    			 && OUTPUT_FORMAT.compareTo(FMT_EDB)!=0 && OUTPUT_FORMAT.compareTo(FMT_TXT)!=0) {
			    		SHOW_USAGE();
			    		throw GobackException.go;
			    	}
			    	
			    	// A blank input or output name is treated like a malformed code.
			    	if(INPUT_FILENAME.compareTo(SPACES)==0) {
			    		SHOW_USAGE();
			    		throw GobackException.go;
			    	}
			    	if(OUTPUT_FILENAME.compareTo(SPACES)==0) {
			    		SHOW_USAGE();
			    		throw GobackException.go;
			    	}
			    	
			    	// A listing is requested on the input name with the pattern "*"; the handle
			    	// returned goes to HDIR.
			    	try {
						((CobolVar)Factory.call("c$list-directory",null, new Object[] {ONE.byVal(),INPUT_FILENAME.byRef(), STAR.byVal()})).moveTo(HDIR);
					} catch (CallOverflowException e) {throw new WrapperException(e);}
			    	
			    	// Zero means the name gave no listing, so it is migrated as a single file with
			    	// the names exactly as given.
			    	if(HDIR.tolong()==ZERO.tolong()) {
			    		MIGRA_ARCHIVIO();
			    	}
			    	else {
			    		// The whole 256-byte name is kept, because INPUT_DIR is 256 bytes long.
			    		// Every file found is later named INPUT_DIR + "/" + entry.
			    		System.arraycopy(INPUT_FILENAME.getMemory(),0,INPUT_DIR.getMemory(),0,256);
			    		
				    	// For dci and edb outputs no directory is probed or created: HDIR2 is set
				    	// to zero and each output name is the bare entry name.
				    	if(OUTPUT_FORMAT.compareTo(FMT_DCI)!=0  && OUTPUT_FORMAT.compareTo(FMT_EDB)!=0) {
				    		// CALL
				    		try {
								((CobolVar)Factory.call("c$list-directory",null, new Object[] {ONE.byVal(),OUTPUT_FILENAME.byRef(), STAR.byVal()})).moveTo(HDIR2);
							} catch (CallOverflowException e) {throw new WrapperException(e);}
				    		
				    	}
				    	else
				    		HDIR2.setZero(); 
				    	
				    	// A non-zero HDIR2 means the output name already lists as a directory,
				    	// which is refused below instead of writing into it.
				    	if(HDIR2.tolong()==ZERO.tolong()) {
				    		if(OUTPUT_FORMAT.compareTo(FMT_DCI)!=0  && OUTPUT_FORMAT.compareTo(FMT_EDB)!=0) {
				    			// CALL
				    			try {
									// Creates the output directory before any file is written into
									// it. As with INPUT_DIR, the whole name is then kept
									// as the output prefix.
									RETURN_CODE.set(Factory.call("c$makedir",null, new CobolVar[] {OUTPUT_FILENAME.byRef()}));
								} catch (CallOverflowException e) {throw new WrapperException(e);}
				    			
				    			System.arraycopy(OUTPUT_FILENAME.getMemory(),0,OUTPUT_DIR.getMemory(),0,256);
				    		}
				    		// PERFORM UNTIL
				    		while(ONE.tolong()!=TWO.tolong()) {
				    			// CALL
				    			try {
									// Fills FILENAME with the next entry of the input listing held
									// by HDIR.
									RETURN_CODE.set(Factory.call("c$list-directory",null, new Object[] {TWO.byVal(),HDIR.byRef(), FILENAME.byRef()}));
								} catch (CallOverflowException e) {throw new WrapperException(e);}
				    			
				    			// A blank FILENAME ends the walk.
				    			if(FILENAME.compareTo(SPACES)==0)
				    				break;
				    			  
				    			// Filters out index companion files before any name is built.
				    			CHECK_EXTENSION();
				    			if(FILE_OK.tolong()==ONE.tolong()) {
				    				INPUT_FILENAME.defaultInitialize();
				    				// Builds INPUT_DIR delimited by SPACES, then "/", then
				    				// FILENAME up to a low-value: for INPUT_DIR "in" and entry
				    				// "cust.dat" the name becomes "in/cust.dat".
				    				INPUT_FILENAME.stringByte(new CobolVar[] {INPUT_DIR, SLASH, FILENAME},
				    				new CobolVar[] {SPACES, null, LOW_VALUE_DELIM},new boolean[] {true,false, false}, null, false);
				    				OUTPUT_FILENAME.defaultInitialize();
				    				
				    				// Output names mirror the input ones under OUTPUT_DIR, for
				    				// example "out/cust.dat".
				    				if(OUTPUT_FORMAT.compareTo(FMT_DCI)!=0  && OUTPUT_FORMAT.compareTo(FMT_EDB)!=0) {
				    					
					    				OUTPUT_FILENAME.stringByte(new CobolVar[] { OUTPUT_DIR, SLASH, FILENAME},
					    				new CobolVar[] { SPACES, null, LOW_VALUE_DELIM},new boolean[] {true,false, false}, null, false);
					    				
				    				}
				    				else {
					    				// For dci and edb outputs the entry name alone is the
					    				// output name.
					    				OUTPUT_FILENAME.stringByte(new CobolVar[] {  FILENAME},
					    				new CobolVar[] { LOW_VALUE_DELIM},new boolean[] {false}, null, false);
				    				}
				    				
				    				// Drops the extension from the output name before migrating,
				    				// when the input format is jis or ctr.
				    				OUTPUT_FILE_EXTENSION();
				    				MIGRA_ARCHIVIO();
				    				
				    			}
				    		}
				    		// CALL
				    		try {
								// Releases the input listing after the last entry.
								RETURN_CODE.set(Factory.call("c$list-directory",null, new Object[] {THREE.byVal(),HDIR.byRef()}));
							} catch (CallOverflowException e) {throw new WrapperException(e);}
				    		
				    	}
				    	else {
				    		// CALL
				    		try {
								// Releases the output listing before reporting that the directory
								// already exists.
								RETURN_CODE.set(Factory.call("c$list-directory",null, new Object[] {THREE.byVal(),HDIR2.byRef()}));
							} catch (CallOverflowException e) {throw new WrapperException(e);}
				    		
				    		// MOVE
				    		Factory.cp(OP_CREATING_DIR.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
				    		// SHOW_ERROR prints these as "(!) Error " + step + ": " + cause.
				    		Factory.cp(MSG_DIR_EXISTS.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
				    		// PERFORM
			    			SHOW_ERROR();
				    		
				    	}
				    	
			    	}
					// Both the single-file and the directory branches end the program here.
					throw GobackException.go;
			
		}
		
		
		/**
		 * Migrates the file named in INPUT_FILENAME to OUTPUT_FILENAME and prints an outcome line
		 * and the read, written and skipped counts.
		 */
		private final int MIGRA_ARCHIVIO() throws GotoException{
			
			    	// Counters start from zero for each file, so in directory mode the totals
			    	// printed are per file.
			    	READ_COUNT.setZero();
			    	WRITE_COUNT.setZero();
			    	SKIP_COUNT.setZero();
			    	
			    	// PERFORM
			    	INPUT_FILENAME_LEN();
			    	(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+INFO_MIGRATING+INPUT_FILENAME.sub(1,NAMELEN.toint()));
			    	
			    	
			    	// ESITO starts at 1 and each step below runs only while it is still 1.
			    	ESITO.set(1L);
			    	// PERFORM
			    	OPEN_INPUT_FILE();
			    	// The input is closed whenever its open succeeded, even when a later step
			    	// failed; the output is closed only when its create and open succeeded.
			    	if(ESITO.tolong()==ONE.tolong()) {
				    	// PERFORM
				    	GET_FILE_INFO();
				    	if(ESITO.tolong()==ONE.tolong()) {
				    		// PERFORM
				    		CREATE_OUTPUT_FILE();
				    		if(ESITO.tolong()==ONE.tolong()) {
				    			// MOVE
				    			Factory.cp(OP_MIGRATE.getMemory(),OP.getMemory(), 0);
				    			
				    			// The copy loop runs only after the output exists, because
				    			// CREATE_OUTPUT_FILE stores the handle MAIN_CICLE writes to.
				    			MAIN_CICLE();
				    			
				    			// PERFORM
				    			CLOSE_OUTPUT_FILE();
				    			
				    			if(ESITO.tolong()!=ONE.tolong()) {
				    			}
				    		} 
				    	}
				    	
				    	// PERFORM
				    	CLOSE_INPUT_FILE();
			    	} 
			    	// "migration OK" is printed only when no step cleared ESITO; the counts line
			    	// follows in every case.
			    	if(ESITO.tolong()==ONE.tolong()) {
			    		(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+INFO_MIGRATION_OK);
			    	}
			    	
			    	(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+INFO_PREFIX+READ_COUNT+READ_TEXT+WRITE_COUNT+WRITTEN_TEXT+SKIP_COUNT+SKIPPED_TEXT);
			    	(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+SINGLE_SPACE);
			    	
		    	return 0;
			
		}
		
		
		/**
		 * Opens the input either through txtFile or through I$IO, leaving the handle in
		 * HINPUT_FILE; on failure it reports the error and sets ESITO to zero.
		 */
		private final int OPEN_INPUT_FILE() throws GotoException{
			
			Factory.cp(OP_OPENING_INPUT.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
			// Text input: the name is copied whole into TXTNAME and the line-sequential file is
			// opened with mode 1.
			if(INPUT_FORMAT.compareTo(FMT_TXT)==0) {
				System.arraycopy(INPUT_FILENAME.getMemory(), 0, TXTNAME.getMemory(), 0, 256);
				try {
					txtFile.open(TXTNAME,1, 128);
					TXT_STATUS.set(txtFile.getFileStatus());
				} catch (CobolIOException ex) {
					TXT_STATUS.set(txtFile.getFileStatus());
					// After an I/O exception TXT_STATUS already holds the status, and the empty
					// declarative returns so the check below reports it.
					declaratives(1, 1);
				}
				// Any status other than "00" is shown as "status= " followed by the two status
				// characters.
				if(TXT_STATUS.compareTo(STATUS_00)!=0) {
					((CobolVar)ERROR_DESC).defaultInitialize();
					((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {STATUS_PREFIX, TXT_STATUS},
					new CobolVar[] {null, null},new boolean[] {false,false}, null, false);
					
		    		// PERFORM
					SHOW_ERROR();
					
					// MOVE
					ESITO.setZero();
				}
	    		
				return 0;
			}
			
			// FILE_FORMAT must hold the input format before SET_FILE_FORMAT so that file.index
			// matches the file about to be opened.
			System.arraycopy(INPUT_FORMAT.getMemory(),0 , FILE_FORMAT.getMemory(), 0, 3);
			
			// PERFORM
			SET_FILE_FORMAT();
			
	    	(INPUT_FILENAME).inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
	    	
			// PERFORM
	    	INPUT_FILE_EXTENSION();
	    	
	    	// Input names are made absolute except for dci and edb inputs; the trailing-space
	    	// conversion above gives the name the low-value end that INPUT_FILE_EXTENSION and the
	    	// full-path build depend on.
	    	if(FILE_FORMAT.compareTo(FMT_DCI)!=0  && FILE_FORMAT.compareTo(FMT_EDB)!=0) {
	    		// PERFORM
	    		GET_INPUT_FILE_FULL_PATH();
	    		
	    	}
	    	// MOVE
	    	IO_FUNCTION.set(1L);
	    	// The logical info fields are reset to their fill values so LOGICAL_INFO keeps its
	    	// commas and low-value end around whatever the open fills in.
	    	OPEN_MODE.setZero();
	    	((CobolVar)MAX_REC_SIZE).defaultInitialize();
	    	((CobolVar)L_COMMA_1).defaultInitialize();
	    	((CobolVar)MIN_REC_SIZE).defaultInitialize();
	    	((CobolVar)L_COMMA_2).defaultInitialize();
	    	((CobolVar)NUM_KEYS).defaultInitialize();
	    	((CobolVar)L_END).defaultInitialize();
	    	// CALL
	    	try {
				// Opens the file named in INPUT_FILENAME; a zero result means failure and F_ERRNO
				// holds the cause.
				RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
	    
	    	// ERRORE_IO turns F_ERRNO into a message and prints it.
	    	if(RETURN_CODE.tolong()==ZERO.tolong()) {
	    		// PERFORM
			    ERRORE_IO();
			    // MOVE
			    ESITO.setZero();
			}
			else {
	    	// A non-zero result is the file handle used by every later input call.
	    	RETURN_CODE.moveTo(HINPUT_FILE);
	    	}
			
	    	return 0;
		}
		
		/**
		 * Fills LOGICAL_INFO, PHYSICAL_INFO, TRANS, COMMENT and KEYS_DESCRIPTION from the input,
		 * either from the header line of a text file or through I$IO info calls, so that
		 * CREATE_OUTPUT_FILE can build an output with the same structure.
		 */
		private final int GET_FILE_INFO() throws GotoException{
			
			Factory.cp(OP_RETRIEVING_INFO.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
			
			// Text input: the first line is the header that CREATE_OUTPUT_FILE writes for text
			// output.
			if(INPUT_FORMAT.compareTo(FMT_TXT)==0) {
				try {
					// REC_SIZE receives the length of the line read into TXT_REC.
					REC_SIZE.set(txtFile.readNext(1,null));
					TXT_STATUS.set(txtFile.getFileStatus());
				} catch (CobolIOException ex) {
					TXT_STATUS.set(txtFile.getFileStatus());
					declaratives(1, 1);
				}
				
				// Status "10" on the first read means the file has no lines, which is reported as
				// an empty text file.
				if(TXT_STATUS.compareTo(STATUS_00)!=0) {
					if(TXT_STATUS.compareTo(STATUS_10)==0) {
						Factory.cp(MSG_EMPTY_TXT.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
					}
					else {
						((CobolVar)ERROR_DESC).defaultInitialize();
						((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {STATUS_PREFIX, TXT_STATUS},
						new CobolVar[] {null, null},new boolean[] {false,false}, null, false);
					}

		    		// PERFORM
					SHOW_ERROR();
					ESITO.setZero();
				}
				else {
					// NUM tallies the semicolons in the header; the header holds exactly three.
					NUM.defaultInitialize();
					(TXT_REC.sub(1,REC_SIZE.num().intValue())).inspectByteOpt(NUM, 1, SEMICOLON);
					
					// A valid header such as "0000000050;0000000200;001;01,0,008,0000000000" has
					// three semicolons; the key description contains only commas.
					if(NUM.tolong()!=THREE.tolong()) {
						Factory.cp(MSG_INVALID_TXT_HEADER.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						
			    		// PERFORM
			    		SHOW_ERROR();
						ESITO.setZero();			
					}
					else {
						(TXT_REC.sub(1,REC_SIZE.num().intValue())).unstringByte(new CobolVar[] {SEMICOLON},
						new boolean[] {false},new CobolVar[] {MIN_REC_SIZE,MAX_REC_SIZE,NUM_KEYS,KEYS_DESCRIPTION},
						 new CobolVar[] {null,null,null,null},
						 new NumericVar[] {null,null,null,null},
						 null,null,false);
						
				    	// MOVE
				    	BLOCK_MULTIPLE.setZero();
				    	PRE_ALLOCATION_AMOUNT.setZero();
				    	EXTENSION_AMOUNT.setZero();
				    	COMPRESSION_FACTOR.setZero();
				    	ENCRYPTED_FLAG.setZero();
				    	
				    	// Trailing spaces become low-values, so KEYS_DESCRIPTION ends at the same
				    	// place as in a description built from an indexed file.
				    	KEYS_DESCRIPTION.inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
				    	
				    	// MOVE
				    	ONE.moveTo(NUM);
				    	// PERFORM UNTIL
				    	while(NUM.tolong()<=NUM_256.tolong()) {
				    		// MOVE
				    		TRANS_CHAR.at(NUM.toint()).set(NUM.num().subtract(ONE.num()), false, false);
				    		// Fills TRANS with the byte values 0 to 255: entry 1 gets 0 and entry
				    		// 256 gets 255.
				    		NUM.addToMe(1L);
				    	}
				    	
				    	// A text header carries no comment, so COMMENT is all low-values.
				    	Factory.cp(LOW_VALUE_TEXT.getMemory(),COMMENT.getMemory(), 0 ,128);
				    
					}
				}
			}
			else {
				
	    	// MOVE
	    	IO_FUNCTION.set(4L);
	    	// Mode -1 fills LOGICAL_INFO with the maximum and minimum record sizes and the key
	    	// count.
	    	INFO_MODE.set(-1L);
	    	// CALL
	    	try {
				RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INFO_MODE.byRef(), LOGICAL_INFO.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
	    	
	    	if(RETURN_CODE.tolong()==ZERO.tolong()) {
	    		// PERFORM
			    ERRORE_IO();
			    // MOVE
			    ESITO.setZero();
	    	}
	    	else {
		    	// Records longer than 32768 bytes cannot fit INPUT_REC_BUFFER or
		    	// OUTPUT_REC_BUFFER, so such files are refused before any record is read.
		    	if(MAX_REC_SIZE.tolong()>NUM_32768.tolong()) {
		    		
					Factory.cp(MSG_RECORD_TOO_LARGE.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
					
		    		// PERFORM
		    		SHOW_ERROR();
		    		
					// MOVE
					ESITO.setZero();
					return 0; 
		    	}
		    	
		    	// MOVE
		    	INFO_MODE.set(-2L);
		    	// CALL
		    	try {
					// Mode -2 asks for the physical description into PHYSICAL_INFO.
					RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INFO_MODE.byRef(), PHYSICAL_INFO.byRef()}));
				} catch (CallOverflowException e) {throw new WrapperException(e);}
		    	
		    	if(RETURN_CODE.tolong()==ZERO.tolong()) {
		    		
		    		// F_ERRNO 17, which ERRORE_IO describes as an unsupported operation, is
		    		// tolerated here; any other cause stops this file.
		    		if(F_ERRNO.compareTo(NUM_17)!=0) {
		    			// PERFORM
		    			ERRORE_IO();
		    			
		    			ESITO.setZero();
		    			return 0;
					}
		    		
		    		// MOVE
		    		BLOCK_MULTIPLE.setZero();
		    		// When the physical description is unavailable every physical value is zero.
		    		PRE_ALLOCATION_AMOUNT.setZero();
		    		EXTENSION_AMOUNT.setZero();
		    		COMPRESSION_FACTOR.setZero();
		    		ENCRYPTED_FLAG.setZero();
		    	}
	    	
			    	// MOVE
			    	INFO_MODE.set(-5L);
			    	// CALL
			    	try {
						// Mode -5 asks for the 256-byte TRANS table.
						RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INFO_MODE.byRef(), TRANS.byRef()}));
					} catch (CallOverflowException e) {throw new WrapperException(e);}
			    	
			    	if(RETURN_CODE.tolong()==ZERO.tolong()) {
			    		
				    		// If the table is unsupported (F_ERRNO 17) the 0-to-255 table is built
				    		// instead, as for text input.
				    		if(F_ERRNO.compareTo(NUM_17)==0) {
				    			
				    			// MOVE
				    			ONE.moveTo(NUM);
				    			// PERFORM UNTIL
				    			while(NUM.tolong()<=NUM_256.tolong()) {
				    			// MOVE
				    				TRANS_CHAR.at(NUM.toint()).set(NUM.num().subtract(ONE.num()), false, false);
				    				NUM.addToMe(1L);
				    			}
				    		}
				    		else {
				    			
				    			// PERFORM
				    			ERRORE_IO();
				    			
				    			ESITO.setZero();
				    			return 0;
				    			
				    		}
			    	}
	    		
	    		// MOVE
	    		((CobolVar)COMMENT).defaultInitialize();
	    		
	    		// MOVE
	    		INFO_MODE.set(-3L);
	    		// CALL
	    		try {
					RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INFO_MODE.byRef(), COMMENT.byRef()}));
				} catch (CallOverflowException e) {throw new WrapperException(e);}
	    		
	    		// A comment that equals spaces is sent to the output create as 128 low-values.
	    		if(Factory.cmp(COMMENT.getMemory(), 0, 128, SPACES.getMemory(), 0, SPACES.length())==0)  {
	    			// MOVE
	    			Factory.cp(LOW_VALUE_TEXT.getMemory(),COMMENT.getMemory(), 0 ,128);
	    		}
	    		
	    		// MOVE
	    		((CobolVar)KEYS_DESCRIPTION).defaultInitialize();
	    		// NUM is the write position inside KEYS_DESCRIPTION, starting at byte 1; CURR_KEY
	    		// counts keys from 0.
	    		NUM.set(1L);
	    		ZERO.moveTo(CURR_KEY);
	    		// PERFORM UNTIL
	    		while(CURR_KEY.tolong()<=NUM_KEYS.tolong()-ONE.tolong()) {
	    			// MOVE
	    			CURR_KEY.moveTo(INFO_MODE);
	    			// CALL
	    			try {
						// Mode equal to the key number fills KEY_INFO for that key.
						RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INFO_MODE.byRef(), KEY_INFO.byRef()}));
					} catch (CallOverflowException e) {throw new WrapperException(e);   }
	    			
	    			// A failed key call is reported, and the description is still built from
	    			// whatever KEY_INFO holds.
	    			if(RETURN_CODE.tolong()==ZERO.tolong()) {
	    				// PERFORM
	    				ERRORE_IO();
	    			} 
	    			// MOVE
	    			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 2 ));
	    			
	    			// Each move is followed by advancing NUM past it and then past a comma: one
	    			// key with one segment of size 8 at offset 0 writes "01,0,008,0000000000," and
	    			// leaves NUM at 21.
	    			NUM.addToMe(2L);
	    			
	    			// MOVE
	    			Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.toint(), 1, false);
	    			
	    			// ADD
	    			NUM.addToMe(1L);
	    			
	    			// MOVE
	    			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 1 ));
	    			
	    			NUM.addToMe(1L);
	    			
	    			// MOVE
	    			Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.toint(), 1, false);
	    			
	    			// ADD
	    			NUM.addToMe(1L);
	    			
	    			// MOVE
	    			ONE.moveTo(CURR_SEG);
	    			// PERFORM UNTIL
	    			while(CURR_SEG.tolong()<=NUM_SEGS.tolong()) {
	    				// MOVE
	    				KEY_SIZE.atNC(CURR_SEG.toint()).moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 3 ));
	    				
	    				// A segment adds 3 + 1 + 10 + 1 = 15 bytes, the same size as one SEG-INFO
	    				// slot.
	    				NUM.addToMe(3L);
	    				
	    				// MOVE
	    				Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.toint(), 1, false);
	    				
	    				// ADD
	    				NUM.addToMe(1L);
	    				
	    				// MOVE
	    				KEY_OFFSET.atNC(CURR_SEG.toint()).moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 10 ));
	    				
	    				// KEY-OFFSET is written with all 10 digits.
	    				NUM.addToMe(10L);
	    				
	    				// MOVE
	    				Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.toint(), 1, false);
	    				
	    				// ADD
	    				NUM.addToMe(1L);
	    	    	
	    				// ADD
	    				CURR_SEG.addToMe(1L);
	    			}
	    			
	    			// ADD
	    			CURR_KEY.addToMe(1L);
	    		}
	    		
	    		(KEYS_DESCRIPTION).inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
	    		
	    		// MOVE
	    		NUM.setZero();
	    		// After trailing spaces became low-values, NUM counts the bytes before the first
	    		// low-value, which is the position of the last comma written, 20 in the one-key
	    		// example.
	    		KEYS_DESCRIPTION.inspectByte(new NumericVar[] {NUM},new int[] {4},
	    		new CobolVar[] {null}, new CobolVar[] {LOW_VALUE_DELIM},
	    		new CobolVar[] {null},new boolean[] {false});
	    		
	    		// the last separator becomes the terminator
	    		Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.toint(), 1, false);
	    		
	    	}
			}
		
			return 0;
		}
		
		/**
		 * For jis and ctr inputs, removes the extension from INPUT_FILENAME by putting a low-value
		 * at its last dot.
		 */
		private final int INPUT_FILE_EXTENSION() throws GotoException{
			
			// The name already ends at a low-value when this runs, because OPEN_INPUT_FILE
			// converts trailing spaces first.
			if(INPUT_FORMAT.compareTo(FMT_JIS)==0 || INPUT_FORMAT.compareTo(FMT_CTR)==0) {
				// MOVE
				NAMELEN.defaultInitialize();
				(INPUT_FILENAME).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
				new CobolVar[] {null}, new CobolVar[] {LOW_VALUE_DELIM},
				new CobolVar[] {null},new boolean[] {false});
				
				// NUM starts at the name length and moves left until it finds a dot or reaches
				// position 1.
				NAMELEN.moveTo(NUM);
				// PERFORM UNTIL
				while(ONE.tolong()!=TWO.tolong() && NUM.tolong()!=ONE.tolong()) {
					// Compares the single byte at position NUM with ".".
					if(Factory.cmp(INPUT_FILENAME.getMemory(), 0+NUM.toint()-1, 1, DOT.getMemory(), 0, DOT.length())==0)
					break;
					
					// ADD
					NUM.addToMe(-1L);
				}
				// For "data/cust.dat" (13 bytes) the dot is found at 10, so the name becomes
				// "data/cust"; a name without a dot, or whose only dot is at position 1, is left
				// unchanged.
				if(NUM.tolong()>ONE.tolong()) {
					// Writes a low-value from position NUM onward, so the name now ends before the
					// dot.
					Factory.subMv((byte)0,INPUT_FILENAME,NUM.toint(), 0, true);
				}
			}
			
			return 0;
		}
		
		/**
		 * Same extension removal as INPUT_FILE_EXTENSION, applied to OUTPUT_FILENAME, and keyed on
		 * INPUT_FORMAT.
		 */
		private final int OUTPUT_FILE_EXTENSION() throws GotoException{
			
			// The name is first given a low-value end so the length tally stops after its last
			// character.
			if(INPUT_FORMAT.compareTo(FMT_CTR)==0 || INPUT_FORMAT.compareTo(FMT_JIS)==0) {
				(OUTPUT_FILENAME).inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
				(OUTPUT_FILENAME).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
				new CobolVar[] {null}, new CobolVar[] {LOW_VALUE_DELIM},
				new CobolVar[] {null},new boolean[] {false});
				// Scan from the last character back to the first dot found, exactly as for the
				// input name.
				NAMELEN.moveTo(NUM);
				// PERFORM UNTIL
				while(ONE.tolong()!=TWO.tolong() && NUM.tolong()!=ONE.tolong()) {
					if(Factory.cmp(OUTPUT_FILENAME.getMemory(), 0+NUM.toint()-1, 1, DOT.getMemory(), 0, DOT.length())==0)
					break;
					
					// ADD
					NUM.addToMe(-1L);
				}
				if(NUM.tolong()>ONE.tolong()) {
					Factory.subMv((byte)0,OUTPUT_FILENAME,NUM.toint(), 0, true);
				}
			}
			
			return 0;
		}
		
		
		
		/**
		 * Decides whether the directory entry in FILENAME should be migrated: entries whose
		 * extension is "idx" with a jis or ctr input, or "vix" with a vis input, get FILE_OK 0.
		 */
		private final int CHECK_EXTENSION() throws GotoException{
			
			// Accepted unless the extension test below rejects it.
			FILE_OK.set(1L);
			
			// NAMELEN then holds the number of bytes before the first low-value.
			NAMELEN.setZero();
			
			(FILENAME).inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
			(FILENAME).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
			new CobolVar[] {null}, new CobolVar[] {LOW_VALUE_DELIM},
			new CobolVar[] {null},new boolean[] {false});
			
			// MOVE
			NAMELEN.moveTo(NUM);
			
			// PERFORM UNTIL
			while(ONE.tolong()!=TWO.tolong()) {
				// Reaching position 1 without a dot means no extension, and the entry is accepted.
				if(NUM.tolong()==ONE.tolong()) {
					return 0;
				}
				// Tests the byte at position NUM-1 for a dot, so NUM stops at the first character
				// after it: for "cust.idx", NUM stops at 6 and positions 6-8 hold "idx".
				if(Factory.cmp(FILENAME.getMemory(), 0+(NUM.toint()-1)-1, 1, DOT.getMemory(), 0, DOT.length())==0) {
					break;
				}
				// ADD
				NUM.addToMe(-1L);
			}
			
			// index files of the input format are not migrated
			if(Factory.cmp(FILENAME.getMemory(), 0+NUM.toint()-1, 3, FMT_IDX.getMemory(), 0, FMT_IDX.length())==0 &&
					(INPUT_FORMAT.compareTo(FMT_JIS)==0 || INPUT_FORMAT.compareTo(FMT_CTR)==0)
					
					|| Factory.cmp(FILENAME.getMemory(),0+NUM.toint()-1,3,FMT_VIX.getMemory(),0,FMT_VIX.length())==0 &&
								(INPUT_FORMAT.compareTo(FMT_VIS)==0)
				){
				// MOVE
				FILE_OK.setZero();
			}
			
			return 0;
		}
	
	
	
		/**
		 * Creates the output with the structure gathered by GET_FILE_INFO and opens it, leaving
		 * the handle in HOUTPUT_FILE, or opens a text output and writes the header line.
		 */
		private final int CREATE_OUTPUT_FILE() throws GotoException{
			
		Factory.cp(OP_CREATING_OUTPUT.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
		// Text output: the header line is written first so a text input can later rebuild the
		// structure from it.
		if(OUTPUT_FORMAT.compareTo(FMT_TXT)==0) {
			System.arraycopy(OUTPUT_FILENAME.getMemory(), 0, TXTNAME.getMemory(), 0, 256);
			try {
				// Mode 2 is used for the output text file, mode 1 for the input.
				txtFile.open(TXTNAME,2, 128);
				TXT_STATUS.set(txtFile.getFileStatus());
			} catch (CobolIOException ex) {
				TXT_STATUS.set(txtFile.getFileStatus());
				declaratives(1, 1);
			}
			if(TXT_STATUS.compareTo(STATUS_00)!=0) {
				((CobolVar)ERROR_DESC).defaultInitialize();
				((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {STATUS_PREFIX, TXT_STATUS},
				new CobolVar[] {null, null},new boolean[] {false,false}, null, false);
				
	    		// PERFORM
				SHOW_ERROR();
				
				// MOVE
				ESITO.setZero();
			}
			
			// Header layout: MIN-REC-SIZE;MAX-REC-SIZE;NUM-KEYS;KEYS-DESCRIPTION up to its
			// low-value, read back by GET_FILE_INFO in the same order.
			TXT_REC.stringByte(new CobolVar[] { MIN_REC_SIZE, SEMICOLON, MAX_REC_SIZE, SEMICOLON, NUM_KEYS, SEMICOLON, KEYS_DESCRIPTION},
			new CobolVar[] { null, null,null,null,null,null,LOW_VALUE_DELIM},
			new boolean[] {false,false,false,false,false,false,false}, null, false);
			((CobolVar)REC_SIZE).defaultInitialize();
			(TXT_REC).inspectByte(new NumericVar[] {REC_SIZE},new int[] {4},
			new CobolVar[] {null}, new CobolVar[] {SPACES},
			new CobolVar[] {null},new boolean[] {true});
	    	
			// REC_SIZE, the count of bytes before the first space, sets the written line length.
			try {
				txtFile.write(false,REC_SIZE.toint());
				TXT_STATUS.set(txtFile.getFileStatus());
			} catch (CobolIOException ex) {
				TXT_STATUS.set(txtFile.getFileStatus());
				declaratives(1, 1);
			}
		
			return 0;
		}
		
		    	// file.index is set from the output format here, after the input was already
		    	// opened with its own setting.
		    	System.arraycopy(OUTPUT_FORMAT.getMemory(),0 , FILE_FORMAT.getMemory(), 0, 3);
		    	
				// PERFORM
				SET_FILE_FORMAT();
		    	
		    	(OUTPUT_FILENAME).inspectByteTrailing(SPACES,LOW_VALUE_DELIM, null, null, false);
		    	
		    	// Output names are made absolute except for dci and edb outputs.
		    	if(FILE_FORMAT.compareTo(FMT_DCI)!=0  && FILE_FORMAT.compareTo(FMT_EDB)!=0) {
		    		// PERFORM
		    		GET_OUTPUT_FILE_FULL_PATH();
		    	}
		    	// MOVE
		    	IO_FUNCTION.set(3L);
		    	// For edb outputs no create call is made and the open below is tried directly.
		    	if(FILE_FORMAT.compareTo(FMT_EDB)!=0) {
			    	// CALL
			    		try {
			    			// The create call receives the comment, physical and logical
			    			// descriptions and key layout in that order; a zero result means
			    			// failure.
			    			RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(), COMMENT.byRef(), PHYSICAL_INFO.byRef(),
			    					LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()}));
		    			} catch (CallOverflowException e) {throw new WrapperException(e);}
			
			    	if(RETURN_CODE.tolong()==ZERO.tolong()) {
			    		// PERFORM
				    	ERRORE_IO();
				    	// MOVE
				    	ESITO.setZero();
				    	return 0;
			    	}
		    	}
	    		
	    		// MOVE
	    		IO_FUNCTION.set(1L);
	    		// Opens the newly created output with mode 1 + 1536 = 1537.
	    		OPEN_MODE.set(ONE.tolong()+NUM_1536.tolong(), 0, false, false);
	    		// CALL
	    		try {
					RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
				} catch (CallOverflowException e) {throw new WrapperException(e);}
	    		
	    		if(RETURN_CODE.tolong()==ZERO.tolong()) {
	    			// PERFORM
		    		ERRORE_IO();
		    		// MOVE
		    		ESITO.setZero();
					return 0;
	    		} 
			
			    // The non-zero open result is the output handle used by MAIN_CICLE and
			    // CLOSE_OUTPUT_FILE.
			    RETURN_CODE.moveTo(HOUTPUT_FILE);	
	    	
	    	return 0;
		}
	
	
	
		/**
		 * Makes INPUT_FILENAME absolute when it starts neither with "\" nor "/" nor has ":" as its
		 * second character, so "C:\data\f" is left as is.
		 */
		private final int GET_INPUT_FILE_FULL_PATH() throws GotoException{
			
			// Names already absolute are returned unchanged.
			if(INPUT_FILENAME.sub(1,1).compareTo(BACKSLASH)==0 || INPUT_FILENAME.sub(1,1).compareTo(SLASH)==0 || INPUT_FILENAME.sub(2,1).compareTo(COLON)==0) {
				return 0;
			}
			else {
				
				FULLPATH_BUFFER.defaultInitialize();
				
				// WORKDIR delimited by SPACES, then "/", then the name up to its low-value end:
				// WORKDIR "/srv/run" and name "cust" give "/srv/run/cust".
				FULLPATH_BUFFER.stringByte(new CobolVar[] {WORKDIR, SLASH, INPUT_FILENAME},new CobolVar[] {SPACES, null, LOW_VALUE_DELIM},new boolean[] {true,false, false}, null, false);
				System.arraycopy(FULLPATH_BUFFER.getMemory(), 0, INPUT_FILENAME.getMemory(), 0, 256);
			}
			
			return 0;
		}
	
	
	
		/**
		 * Same rule as GET_INPUT_FILE_FULL_PATH, applied to OUTPUT_FILENAME.
		 */
		private final int GET_OUTPUT_FILE_FULL_PATH() throws GotoException{
			
			if(OUTPUT_FILENAME.sub(1,1).compareTo(BACKSLASH)==0 || OUTPUT_FILENAME.sub(1,1).compareTo(SLASH)==0 || OUTPUT_FILENAME.sub(2,1).compareTo(COLON)==0) {
				return 0;
			}
			else {
				
				FULLPATH_BUFFER.defaultInitialize();
				
				FULLPATH_BUFFER.stringByte(new CobolVar[] {WORKDIR, SLASH, OUTPUT_FILENAME},new CobolVar[] {SPACES, null, LOW_VALUE_DELIM},new boolean[] {true,false, false}, null, false);
				System.arraycopy(FULLPATH_BUFFER.getMemory(), 0, OUTPUT_FILENAME.getMemory(), 0, 256);
			}
			
			return 0;
		}
	
	
	
	
		/**
		 * Closes the input through txtFile for text input or through I$IO with HINPUT_FILE
		 * otherwise.
		 */
		private final int CLOSE_INPUT_FILE() throws GotoException{
			
			if(INPUT_FORMAT.compareTo(FMT_TXT)==0) {
				try {
					txtFile.close();
					TXT_STATUS.set(txtFile.getFileStatus());
				} catch (CobolIOException ex) {
					TXT_STATUS.set(txtFile.getFileStatus());
					declaratives(1, 1);
				}
			}
			else {
			
			// Function 2 with the handle is the close call used for both input and output.
			IO_FUNCTION.set(2L);
			
			// CALL
			try {
				RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			}
			
			return 0;
		}
		
		
		
	
		/**
		 * Closes the output through txtFile for text output or through I$IO with HOUTPUT_FILE
		 * otherwise.
		 */
		private final int CLOSE_OUTPUT_FILE() throws GotoException{
			
			if(OUTPUT_FORMAT.compareTo(FMT_TXT)==0) {
				try {
					txtFile.close();
					TXT_STATUS.set(txtFile.getFileStatus());
				} catch (CobolIOException ex) {
					TXT_STATUS.set(txtFile.getFileStatus());
					declaratives(1, 1);
				}
			}
			else {
			
			IO_FUNCTION.set(2L);
			
			// CALL
			try {
				RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef()}));
				
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			}
			return 0;
		}
		
		
		
		/**
		 * Copies records one at a time from the input to the output until end of file or an error;
		 * F_NO_LOCK is set to 1 and KEY_NUM to zero before the first read.
		 */
		private final int MAIN_CICLE() throws GotoException {
			
			// MOVE
			F_NO_LOCK.set(1L);
	    	KEY_NUM.setZero();
	 	    	// PERFORM UNTIL
	    		while(ONE.tolong()!=TWO.tolong()) {
			    	// MOVE
	    			Factory.cp(OP_READING_INPUT.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
	    			
	    			// Text input: each line read is copied into INPUT_REC_BUFFER with its length
	    			// in REC_SIZE.
	    			if(INPUT_FORMAT.compareTo(FMT_TXT)==0) {
	    				try {
	    					REC_SIZE.set(txtFile.readNext(1,null));
	    					TXT_STATUS.set(txtFile.getFileStatus());
	    				} catch (CobolIOException ex) {
	    					TXT_STATUS.set(txtFile.getFileStatus());
	    					declaratives(1, 1);
	    				}
	    				
	    				if(TXT_STATUS.compareTo(STATUS_00)!=0) {
	    					// Status "10" is the normal end of the copy.
	    					if(TXT_STATUS.compareTo(STATUS_10)==0) {
	    						break;
	    					}
	    					else {
	    						((CobolVar)ERROR_DESC).defaultInitialize();
	    						((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {STATUS_PREFIX, TXT_STATUS},
	    						new CobolVar[] {null, null},new boolean[] {false,false}, null, false);
	    						
	    			    		// PERFORM
	    						SHOW_ERROR();
	    						
	    						// A read error other than end of file is reported, ESITO is
	    						// cleared and the loop ends.
	    						ESITO.setZero();
	    						break;
	    					}
	    				}
	    				else {
	    					READ_COUNT.addToMe(1L); 
	    				}
		    			// Only the first REC_SIZE bytes of the line are copied into the input
		    			// buffer.
		    			Factory.subMv(TXT_REC,1,REC_SIZE.num().intValue(),false,INPUT_REC_BUFFER,1, 0, true);
					}
	    			else {
		    			// MOVE
		    			((CobolVar)INPUT_REC_BUFFER).defaultInitialize();
		    			// MOVE
		    			((CobolVar)OUTPUT_REC_BUFFER).defaultInitialize();
		    			// MOVE
		    			IO_FUNCTION.set(6L);
		    			
		    			// CALL
		    			try {
							// Reads the next record of the input handle into INPUT_REC_BUFFER,
							// which was cleared just before.
							RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(), INPUT_REC_BUFFER.byRef()}));
						} catch (CallOverflowException e) {throw new WrapperException(e);}
		    			
		    			// Zero means no record: F_ERRNO 8, described by ERRORE_IO as record not
		    			// found, ends the loop without an error; any other cause is reported
		    			// first.
		    			if(RETURN_CODE.tolong()==ZERO.tolong()) {

		    				if(F_ERRNO.compareTo(NUM_8)!=0) {
				    			ERRORE_IO();
							    ESITO.setZero();
		    				}
		    				break;
		    			}
		    			// ADD
		    			READ_COUNT.addToMe(1L);
		    			
		    			// The non-zero result of the read becomes the record length.
		    			RETURN_CODE.moveTo(REC_SIZE);
	    			}
	    			
	    			// With OP "M" the record is written; the other branch writes nothing.
	    			if(false==(OP.compareTo(OP_MIGRATE)==0 ? true : false)) {
	    				if(true==(OP.compareTo(OP_CHECK)==0 ? true : false)) {
	    				}
	    			}
	    			else {
			    			
			    			Factory.cp(OP_WRITING_OUTPUT.getMemory(),OPERAZIONE.getMemory(), 0 ,64);
			    			
			    			if(OUTPUT_FORMAT.compareTo(FMT_TXT)==0) {
			    				// Text output: REC_SIZE bytes go into TXT_REC and are written as
			    				// one line of that length.
			    				Factory.subMv(INPUT_REC_BUFFER,1,REC_SIZE.num().intValue(),false,TXT_REC,1, 0 , true);
			    				try {
									txtFile.write(false,REC_SIZE.toint());
									TXT_STATUS.set(txtFile.getFileStatus());
								} catch (CobolIOException ex) {
									TXT_STATUS.set(txtFile.getFileStatus());
									declaratives(1, 1);
								}
			    				if(TXT_STATUS.compareTo(STATUS_00)!=0) {
			    					((CobolVar)ERROR_DESC).defaultInitialize();
			    					((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {STATUS_PREFIX, TXT_STATUS},
			    					new CobolVar[] {null, null},new boolean[] {false,false}, null, false);
			    					
				    		    	// PERFORM
			    					SHOW_ERROR();
									
									ESITO.setZero();
									// A failed text write is reported and clears ESITO, and the
									// loop goes on to the next record.
									continue;
								}
			    				
								WRITE_COUNT.addToMe(1L); 
								continue;
			    			}
			    		
			    			// OUTPUT_REC_BUFFER receives exactly REC_SIZE bytes of the record just
			    			// read.
			    			Factory.subMv(INPUT_REC_BUFFER,1,REC_SIZE.num().intValue(),false,OUTPUT_REC_BUFFER,1, 0, true);
			    			// MOVE
			    			IO_FUNCTION.set(9L);
			    			// CALL
			    			try {
								// The write call gets the handle, the buffer and the length; a
								// non-zero result counts as written.
								RETURN_CODE.set(Factory.call("I$IO",null, new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef(),
									OUTPUT_REC_BUFFER.byRef(),REC_SIZE.byRef()}));
								
							} catch (CallOverflowException e) {throw new WrapperException(e);}
			    			if(RETURN_CODE.tolong()!=ZERO.tolong()) {
								WRITE_COUNT.addToMe(1L); 
				    		}
							else {
								// A failed write stops the copy unless SKIP_22 is "1", in which
								// case it only adds to the skipped count.
								if(SKIP_22.compareTo(TEXT_1)!=0) {
									
						    		// PERFORM
									ERRORE_IO();
						    		
						    		// MOVE
						    		ESITO.setZero();
									break;
								}
								else
									SKIP_COUNT.addToMe(1L); 

							}
	    			}
						
	    		} 

			return 0;
		}
	
		/**
		 * Sets the file.index environment value for the format in FILE_FORMAT: ctr, dci, jis, vis
		 * and edb each map to one of the type literals; both callers return before this for "txt".
		 */
		private final int SET_FILE_FORMAT() throws GotoException{
			
			if(FILE_FORMAT.compareTo(FMT_CTR)==0) {
				Factory.setEnv(new String[] {ENV_FILE_INDEX_KEY.toString()}, new String[] {FILE_TYPE_CTREE.toString()});
			}
			else if(FILE_FORMAT.compareTo(FMT_DCI)==0) {
				Factory.setEnv(new String[] {ENV_FILE_INDEX_KEY.toString()}, new String[] {FMT_DCI.toString()});
			}
			else if(FILE_FORMAT.compareTo(FMT_JIS)==0) {
				Factory.setEnv(new String[] {ENV_FILE_INDEX_KEY.toString()}, new String[] {FILE_TYPE_JISAM_FULL.toString()});
			}
			else if(FILE_FORMAT.compareTo(FMT_VIS)==0){
				Factory.setEnv(new String[] {ENV_FILE_INDEX_KEY.toString()}, new String[] {FILE_TYPE_VISION.toString()});
			}
			else if(FILE_FORMAT.compareTo(FMT_EDB)==0){
				Factory.setEnv(new String[] {ENV_FILE_INDEX_KEY.toString()}, new String[] {FILE_TYPE_EASYDB.toString()});
			}
			return 0;
		}
		
		/**
		 * NAMELEN = number of bytes of INPUT_FILENAME before the SPACES delimiter, used to print
		 * the name without its padding.
		 */
		private final int INPUT_FILENAME_LEN() throws GotoException{
			
			NAMELEN.defaultInitialize();
			(INPUT_FILENAME).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
			new CobolVar[] {null}, new CobolVar[] {SPACES},
			new CobolVar[] {null},new boolean[] {true});
			
			return 0;
		}
	
	
		/**
		 * Turns F_ERRNO into a message in ERROR_DESC and prints it through SHOW_ERROR; values 1 to
		 * 20 have their own text and any other value gives "unknown error".
		 */
		private final int ERRORE_IO() throws GotoException{
			
			switch(F_ERRNO.toint()) {
			
				case 1:
						// MOVE
					Factory.cp(MSG_SYSTEM_ERROR.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 2:
						// MOVE
					Factory.cp(MSG_WRONG_DATA.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 3:
						// MOVE
					Factory.cp(MSG_TOO_MANY_FILES.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 4:
						// MOVE
					Factory.cp(MSG_MODE_CLASH.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 5:
						// MOVE
					Factory.cp(MSG_RECORD_LOCKED.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 6:
						// MOVE
					Factory.cp(MSG_FILE_BROKEN.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 7:
						// MOVE
					Factory.cp(MSG_DUPLICATED_RECORD.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 8:
						// MOVE
					Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 9:
						// MOVE
					Factory.cp(MSG_UNDEFINED_RECORD.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 10:
						// MOVE
					Factory.cp(MSG_DISK_FULL.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 11:
						// MOVE
					Factory.cp(MSG_FILE_LOCKED.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 12:
						// MOVE
					Factory.cp(MSG_RECORD_SIZE_CHANGED.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 13:
						// MOVE
					Factory.cp(MSG_RECORD_MISMATCH.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				case 14:
						// MOVE
					Factory.cp(MSG_NO_MEMORY.getMemory(),ERROR_DESC.getMemory(), 0 ,64);
						break;
				// Case 15 builds the message from the input format's type name: for a dci input it
				// reads "file not found or not a valid dci archive".
				case 15:
						// MOVE
					if(INPUT_FORMAT.compareTo(FMT_JIS)==0) {
						Factory.cp(FILE_TYPE_JISAM.getMemory(),FILE_TYPE.getMemory(), 0 ,10);
					}
					else if(INPUT_FORMAT.compareTo(FMT_CTR)==0) {
						Factory.cp(FILE_TYPE_CTREE_DASH.getMemory(),FILE_TYPE.getMemory(), 0 ,10);
					}
					else if(INPUT_FORMAT.compareTo(FMT_DCI)==0) {
						Factory.cp(FMT_DCI.getMemory(),FILE_TYPE.getMemory(), 0 ,10);
					}
					else if(INPUT_FORMAT.compareTo(FMT_VIS)==0) {
						Factory.cp(FILE_TYPE_VISION.getMemory(),FILE_TYPE.getMemory(), 0 ,10);
					}
					else if(INPUT_FORMAT.compareTo(FMT_EDB)==0) {
						Factory.cp(FILE_TYPE_EASYDB.getMemory(),FILE_TYPE.getMemory(), 0 ,10);
					}
					((CobolVar)ERROR_DESC).stringByte(new CobolVar[] {MSG_FILE_NOT_FOUND_PREFIX, FILE_TYPE, ARCHIVE_TEXT},
					new CobolVar[] {null, SPACES,null},new boolean[] {false,true,false}, null, false);
						break;
				case 16:
						// MOVE
					Factory.cp(MSG_NO_PERMISSION.getMemory(),ERROR_DESC.getMemory(), 0 ,64);                       
						break;
				case 17:
						// MOVE
					Factory.cp(MSG_UNSUPPORTED_OP.getMemory(),ERROR_DESC.getMemory(), 0 ,64);                           
						break;
				case 18:
						// MOVE
					Factory.cp(MSG_NO_LOCKS.getMemory(),ERROR_DESC.getMemory(), 0 ,64);                            
						break;
				case 19:
						// MOVE
					Factory.cp(MSG_INTERFACE_ERROR.getMemory(),ERROR_DESC.getMemory(), 0 ,64);                    
						break;
				case 20:
						// MOVE
					Factory.cp(MSG_LICENSE_EXPIRED.getMemory(),ERROR_DESC.getMemory(), 0 ,64);                 
						break;
				default:
						// MOVE
					Factory.cp(MSG_UNKNOWN_ERROR.getMemory(),ERROR_DESC.getMemory(), 0 ,64); 
						break;
			}
			
			// PERFORM
    		SHOW_ERROR();
			
			return 0;
		}
		
		
		/**
		 * Prints "(!) Error " + OPERAZIONE + ": " + ERROR_DESC, and for F_ERRNO 19 a second line
		 * with F_SYSERR and F_ERRMSG.
		 */
		private final int SHOW_ERROR() throws GotoException{
			
			((CobolVar)ERROR_MSG).defaultInitialize();
			// The message ends with a low-value, so NAMELEN then counts the bytes before it and
			// only that part is displayed.
			NAMELEN.defaultInitialize();
			(ERROR_MSG).stringByte(new CobolVar[] {ERROR_PREFIX, OPERAZIONE, COLON_SPACE, ERROR_DESC, LOW_VALUE_DELIM},
			new CobolVar[] {null, SPACES,null,SPACES,null},new boolean[] {false,true,false,true,false}, null, false);
			(ERROR_MSG).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
			new CobolVar[] {null}, new CobolVar[] {LOW_VALUE_DELIM},
			new CobolVar[] {null},new boolean[] {false});
			
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+ERROR_MSG.sub(1,NAMELEN.toint()));
			
			// F_ERRNO is shared memory and keeps the value of the last I$IO failure, so this line
			// appears whenever that value is 19.
			if(F_ERRNO.compareTo(NUM_19)==0) {
				
				// MOVE
				NAMELEN.defaultInitialize();
				NAMELEN2.defaultInitialize();
				(F_ERRMSG).inspectByte(new NumericVar[] {NAMELEN},new int[] {4},
				new CobolVar[] {null}, new CobolVar[] {SPACES},
				new CobolVar[] {null},new boolean[] {true});
				(F_SYSERR).inspectByte(new NumericVar[] {NAMELEN2},new int[] {4},
				new CobolVar[] {null}, new CobolVar[] {SPACES},
				new CobolVar[] {null},new boolean[] {true});
				(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+EXTEND_INFO_LABEL+F_SYSERR.sub(1,NAMELEN2.toint())+SEPARATOR_ARROW+F_ERRMSG.sub(1,NAMELEN.toint()));
			}
			
			return 0;
		}
		
		/**
		 * Prints the usage lines, including the accepted format codes, that the input and output
		 * may both be directories, and an example command.
		 */
		private final int SHOW_USAGE() throws GotoException{
			
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_LABEL);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_JAVA_INOUT);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+SINGLE_SPACE);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_VALUES_NOTE);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_FORMATS);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+SINGLE_SPACE);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_INOUT_NOTE);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+SINGLE_SPACE);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+EXAMPLE_LABEL);
			(ScrFactory.getGUIEnviroment()).display(null, 0, true, ""+USAGE_EXAMPLE);
			return 0;
		}
		
		// rethrows a checked Throwable without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// Generic erasure makes the cast to T unchecked, so the Throwable is thrown as is; the
			// RuntimeException return type lets callers write "throw rethrow(t)".
			throw (T) thrown;
		}
}
