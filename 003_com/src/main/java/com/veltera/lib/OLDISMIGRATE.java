/*
 * Copies every record of an indexed or text data file, or of each eligible file in a directory,
 * into a new file of another format chosen by an option such as -vis2ctr. main builds the object
 * and runs call, which maps up to four arguments into OP-CODE, INPUT-FILENAME, OUTPUT-FILENAME and
 * FLAG-VERIFY and enters MAIN through the paragraph dispatcher perform. MAIN checks the option and
 * hands off to MIGRATION, which picks file or directory mode and runs MIGRA-ARCHIVIO per file:
 * open the input, read its layout, create the output with that layout, copy the records, close
 * both. Paragraphs share state only through instance fields, chiefly the ESITO success flag, the
 * OPERAZIONE/ERROR-DESC pair that SHOW-ERROR prints, and the F-ERRNO shared area read after I$IO
 * failures. Indexed files go through the I$IO routine by handle, while txt files go through the
 * single TXTFILE line-sequential file, whose first line carries the layout header.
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
 * Holds all working data as instance fields laid over byte arrays, so one instance carries one
 * run's state; the constructor builds every field view once, and the paragraph methods read and
 * write those views in place.
 */
public class OLDISMIGRATE 
     implements IsInitial
     , VelteraCall
     , VelteraClass
{
     /**
      * Raw command-line strings; _setCommandLineArgs also stores them in the shared Factory
      * instance.
      */
     String [] gArgs;
     
    public static final String[] $comp_flags$ = 
     { "OLDISMIGRATE", "-oe"
      ,"-sysc"
      ,"-b"
      ,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy"
      ,"-jc"
      ,"-cghv"
      ,"-g"
      ,"-smat"
      ,"-jj"
     };
     
    private static byte[] CLASS_UID = {
       118,116,115,118,115,121,118,117,118,114,118,113,118,118,118,113
       ,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115
       ,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113
       ,115,112,115,113
     };
    
    /**
     * Guards finalize so TXTFILE is finalized only once per object: call runs finalize in its
     * finally block, which clears this flag, so later calls on the same object skip the file
     * finalization.
     */
    private boolean atProgramEnd = true;
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS; /*(Pic X(002).)*/
    private Throwable EXCEPTION_OBJECT; /*(Object Reference.)*/
    /**
     * 32 KB backing store for the TXTFILE record; TXTFILE and TXT-REC both view these 32768 bytes,
     * so every line read from or written to the txt file passes through here.
     */
    byte[] TXTFILE_MEM = 
        Factory.getMem(32*1024);
    private PicX TXTFILE; /*(Pic X(032768).)*/
    private PicX TXT_REC; /*(Pic X(032768).)*/
    private byte[] IO_FUNCTION_MEM;
    /**
     * One-byte unsigned function code handed to I$IO and set before each call: 1 with the open
     * calls, 2 in the close paragraphs, 3 before the create call, 4 for the information queries, 6
     * for record reads and 9 for record writes.
     */
    private NumericVar IO_FUNCTION; /*(Bin    8 0 unsigned.)*/
    private byte[] F_ERRNO_MEM;
    /**
     * Error number read after a failing I$IO call; ERRORE-IO maps it to text, MAIN-CICLE treats 8
     * as end of input, GET-FILE-INFO tolerates 17 on two queries, and SHOW-ERROR adds the
     * F-SYSERR/F-ERRMSG details when it is 19.
     */
    private NumericVar F_ERRNO;
    private byte[] F_NO_LOCK_MEM;
    private NumericVar F_NO_LOCK;
    private byte[] F_SYSERR_MEM;
    private PicX F_SYSERR; /*(Pic X(016).)*/
    private byte[] F_ERRMSG_MEM;
    private PicX F_ERRMSG; /*(Pic X(256).)*/
    private byte[] KEY_NUM_MEM;
    private NumericVar KEY_NUM; /*(Bin 16 0 unsigned.)*/
    private byte[] OPEN_MODE_MEM;
    private NumericVar OPEN_MODE; /*(Bin 16 0 unsigned.)*/
    private byte[] INFO_MODE_MEM;
    private NumericVar INFO_MODE; /*(Bin 16 0 unsigned.)*/
    private byte[] LOGICAL_INFO_MEM;
    /**
     * 26-byte text record: MAX-REC-SIZE in bytes 1-10, a comma, MIN-REC-SIZE in 12-21, a comma,
     * NUM-KEYS in 23-25 and L-END at 26. The info query fills it from the input, and the same
     * buffer is then passed to the create and open calls for the output, which is how record sizes
     * and key count carry over.
     */
    private PicX LOGICAL_INFO; /*(Pic X(026).)*/
    private NumericVar MAX_REC_SIZE; /*(9(010).)*/
    private PicX L_COMMA_1; /*(Pic X(001).)*/
    private NumericVar MIN_REC_SIZE; /*(9(010).)*/
    private PicX L_COMMA_2; /*(Pic X(001).)*/
    private NumericVar NUM_KEYS; /*(9(003).)*/
    private PicX L_END; /*(Pic X(001).)*/
    private byte[] PHYSICAL_INFO_MEM;
    /**
     * 25-byte record of five comma-separated digit fields ending in a low-value byte: block
     * multiple (2 digits), pre-allocation (7), extension (7), compression (3) and encrypted flag
     * (1). It is either read from the input or zeroed, then passed to the create call.
     */
    private PicX PHYSICAL_INFO; /*(Pic X(025).)*/
    private NumericVar BLOCK_MULTIPLE; /*(9(002).)*/
    private PicX P_COMMA_1; /*(Pic X(001).)*/
    private NumericVar PRE_ALLOCATION_AMOUNT; /*(9(007).)*/
    private PicX P_COMMA_2; /*(Pic X(001).)*/
    private NumericVar EXTENSION_AMOUNT; /*(9(007).)*/
    private PicX P_COMMA_3; /*(Pic X(001).)*/
    private NumericVar COMPRESSION_FACTOR; /*(9(003).)*/
    private PicX P_COMMA_4; /*(Pic X(001).)*/
    private NumericVar ENCRYPTED_FLAG; /*(9(001).)*/
    private PicX P_END; /*(Pic X(001).)*/
    private byte[] KEY_INFO_MEM;
    /**
     * 245-byte answer to a per-key info query: NUM-SEGS (2 digits), a comma, DUPS-ALLOWED (1
     * digit), then up to 16 segment entries of 15 bytes from offset 4, and K-END at the last byte,
     * offset 244 = 4 + 16*15.
     */
    private PicX KEY_INFO; /*(Pic X(245).)*/
    private NumericVar NUM_SEGS; /*(9(002).)*/
    private PicX K_COMMA_1; /*(Pic X(001).)*/
    private NumericVar DUPS_ALLOWED; /*(9(001).)*/
    /**
     * Each 15-byte segment entry holds a comma, KEY-SIZE (3 digits), a comma and KEY-OFFSET (10
     * digits); the first entry's child offsets 4 to 18 match SEG-INFO's own span inside KEY-INFO,
     * and entry n starts 15*(n-1) bytes later.
     */
    private PicX SEG_INFO; /*(Pic X(015).)*/
    private PicX K_COMMA_2; /*(Pic X(001).)*/
    private NumericVar KEY_SIZE; /*(9(003).)*/
    private PicX K_COMMA_3; /*(Pic X(001).)*/
    private NumericVar KEY_OFFSET; /*(9(010).)*/
    private PicX K_END; /*(Pic X(001).)*/
    private byte[] OP_CODE_MEM;
    /**
     * First argument, such as -vis2ctr: byte 1 must be '-', bytes 2-4 name the input format, byte
     * 5 must be '2', bytes 6-8 name the output format.
     */
    private PicX OP_CODE; /*(Pic X(010).)*/
    private byte[] WORKDIR_MEM;
    /**
     * Directory put in front of relative file names by the two full-path paragraphs; MAIN passes
     * it by reference to C$CHDIR before any file work.
     */
    private PicX WORKDIR; /*(Pic X(256).)*/
    private byte[] FULLPATH_BUFFER_MEM;
    private PicX FULLPATH_BUFFER; /*(x(256).)*/
    private byte[] INPUT_FILENAME_MEM;
    private PicX INPUT_FILENAME; /*(Pic X(256).)*/
    private byte[] OUTPUT_FILENAME_MEM;
    private PicX OUTPUT_FILENAME; /*(Pic X(256).)*/
    private byte[] INPUT_DIR_MEM;
    private PicX INPUT_DIR; /*(x(256).)*/
    private byte[] OUTPUT_DIR_MEM;
    private PicX OUTPUT_DIR; /*(x(256).)*/
    private byte[] HINPUT_FILE_MEM;
    /**
     * Handle stored after the I$IO open of the input succeeds; every later info, read and close
     * call on the input passes it back.
     */
    private NumericVar HINPUT_FILE; /*(Object Reference.)*/
    private byte[] HOUTPUT_FILE_MEM;
    private NumericVar HOUTPUT_FILE; /*(Object Reference.)*/
    private byte[] FLAG_VERIFY_MEM;
    private PicX FLAG_VERIFY; /*(x(008).)*/
    private byte[] INPUT_FORMAT_MEM;
    private PicX INPUT_FORMAT; /*(x(003).)*/
    private byte[] OUTPUT_FORMAT_MEM;
    private PicX OUTPUT_FORMAT; /*(x(003).)*/
    private byte[] FILE_FORMAT_MEM;
    private PicX FILE_FORMAT; /*(x(003).)*/
    private byte[] FILE_TYPE_MEM;
    private PicX FILE_TYPE; /*(x(010).)*/
    private byte[] INPUT_REC_BUFFER_MEM;
    /**
     * 32768 bytes, the same cap GET-FILE-INFO enforces on MAX-REC-SIZE for indexed input, so an
     * accepted record fits.
     */
    private PicX INPUT_REC_BUFFER; /*(Pic X(32768).)*/
    private byte[] OUTPUT_REC_BUFFER_MEM;
    private PicX OUTPUT_REC_BUFFER; /*(Pic X(32768).)*/
    private byte[] REC_SIZE_MEM;
    /**
     * Length of the current record: the line length on txt reads, the read result on indexed
     * reads; both write paths send exactly this many bytes. Two unsigned bytes hold up to 65535,
     * above the 32768 cap.
     */
    private NumericVar REC_SIZE; /*(Bin 16 0 unsigned.)*/
    private byte[] KEYS_DESCRIPTION_MEM;
    /**
     * Key layout text handed to the create call, built by GET-FILE-INFO from the key queries or
     * taken from the txt header, and written into the txt header on txt output.
     */
    private PicX KEYS_DESCRIPTION; /*(Pic X(4096).)*/
    private byte[] NUM_MEM;
    /**
     * Scratch 5-digit counter reused as a byte cursor, a loop index and a tally; each use seeds or
     * clears it first, so no value is relied on between paragraphs.
     */
    private NumericVar NUM; /*(9(05).)*/
    private byte[] CURR_KEY_MEM;
    private NumericVar CURR_KEY; /*(9(02).)*/
    private byte[] CURR_SEG_MEM;
    private NumericVar CURR_SEG; /*(9(05).)*/
    private byte[] TRANS_MEM;
    /**
     * 256-byte collating table read from the input; TRANS-CHAR views it as 256 one-byte entries,
     * and the identity table (entry n holds n-1) is used when the input has none.
     */
    private PicX TRANS; /*(Pic X(256).)*/
    private PicX TRANS_FILLER;
    private NumericVar TRANS_CHAR; /*(Bin 8 0 unsigned.)*/
    private byte[] COMMENT_MEM;
    private PicX COMMENT; /*(Pic X(128).)*/
    private byte[] OP_MEM;
    /**
     * Mode letter tested in MAIN-CICLE; only 'M' leads to writing, and MIGRA-ARCHIVIO sets it to
     * 'M' just before the copy loop.
     */
    private PicX OP; /*(Pic X(001).)*/
    private byte[] HDIR_MEM;
    /**
     * Listing handle from c$list-directory; zero means the input name could not be listed as a
     * directory, which selects single-file mode.
     */
    private NumericVar HDIR; /*(Object Reference.)*/
    private byte[] HDIR2_MEM;
    private NumericVar HDIR2; /*(Object Reference.)*/
    private byte[] FILENAME_MEM;
    private PicX FILENAME; /*(Pic X(256).)*/
    private byte[] NAMELEN_MEM;
    private NumericVar NAMELEN; /*(9(003).)*/
    private byte[] NAMELEN2_MEM;
    private NumericVar NAMELEN2; /*(9(003).)*/
    private byte[] OPERAZIONE_MEM;
    /**
     * Label of the step in progress, set at the start of each I/O step so SHOW-ERROR can name the
     * step that failed.
     */
    private PicX OPERAZIONE; /*(x(064).)*/
    private byte[] ERROR_DESC_MEM;
    private PicX ERROR_DESC; /*(x(064).)*/
    private byte[] ERROR_MSG_MEM;
    private PicX ERROR_MSG; /*(Pic X(128).)*/
    private byte[] FILE_OK_MEM;
    private NumericVar FILE_OK; /*(9(001).)*/
    private byte[] ESITO_MEM;
    /**
     * Success flag for the file being migrated: MIGRA-ARCHIVIO sets it to 1, and a failing step
     * sets it to 0, which skips the later steps and suppresses the 'migration OK' line.
     */
    private NumericVar ESITO; /*(9(001).)*/
    private byte[] READ_COUNT_MEM;
    /**
     * 18-digit counters reset by MIGRA-ARCHIVIO for each file and printed in its summary;
     * SKIP-COUNT grows only while write errors are ignored.
     */
    private NumericVar READ_COUNT;
    private byte[] WRITE_COUNT_MEM;
    private NumericVar WRITE_COUNT;
    private byte[] SKIP_COUNT_MEM;
    private NumericVar SKIP_COUNT;
    private byte[] SKIP_22_MEM;
    /**
     * '1' when the ismigrate_ignore_write_errors setting starts with '1', otherwise '0'; it
     * decides whether a failed indexed write ends the copy or is counted as skipped.
     */
    private PicX SKIP_22; /*(x(001).)*/
    private byte[] TXTNAME_MEM;
    private PicX TXTNAME; /*(x(256).)*/
    private byte[] TXT_STATUS_MEM;
    /**
     * Two-character status of the last TXTFILE open, read, write or close; '00' is success and
     * '10' is end of file.
     */
    private PicX TXT_STATUS; /*(x(002).)*/
    final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] { '\0' });
    final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false);
    /**
     * The only line-sequential file, opened on TXTNAME; whichever side has the txt format uses it,
     * as input in OPEN-INPUT-FILE and as output in CREATE-OUTPUT-FILE.
     */
    CobolFile TXTFILE_FILE;
 
     /* static terminal values */
    static final PicX JISAM_LABEL = Factory.getStrLiteral("j-isam");
    static final PicX MSG_UNKNOWN_ERROR = Factory.getStrLiteral("unknown error");
    static final PicX MSG_UNSUPPORTED_OPERATION = Factory.getStrLiteral("unsupported operation");
    static final PicX NUL_STR = Factory.getStrLiteral(new byte[] { '\0' });
    static final PicX FMT_EDB = Factory.getStrLiteral("edb");
    /**
     * Added to 1 to form the OPEN-MODE value 1537 used when opening the newly created output file.
     */
    static final NumericVar CREATE_FLAGS_1536 = Factory.getNumLiteral(1536L,4,0,false);
    static final PicX FILE_TYPE_EASYDB = Factory.getStrLiteral("easydb");
    static final PicX MSG_RECORD_LOCKED = Factory.getStrLiteral("record locked");
    static final PicX STATUS_EOF = Factory.getStrLiteral("10");
    static final PicX MSG_NO_MORE_LOCKS = Factory.getStrLiteral("no more locks available");
    static final PicX MSG_INTERFACE_ERROR = Factory.getStrLiteral("interface error (9D)");
    static final PicX CHAR_ZERO = Factory.getStrLiteral("0");
    static final PicX MODE_M = Factory.getStrLiteral("M");
    static final PicX COMMA = Factory.getStrLiteral(",");
    static final PicX MSG_FILE_LOCKED = Factory.getStrLiteral("file locked");
    /**
     * Upper bound for MAX-REC-SIZE, equal to the length of INPUT-REC-BUFFER and of TXT-REC.
     */
    static final NumericVar LIMIT_32K = Factory.getNumLiteral(32768L,5,0,false);
    static final PicX FMT_JIS = Factory.getStrLiteral("jis");
    static final PicX MSG_DISK_FULL = Factory.getStrLiteral("disk full");
    static final PicX MSG_UNDEFINED_RECORD = Factory.getStrLiteral("undefined record");
    /**
     * Errno that ERRORE-IO reports as 'unsupported operation'; GET-FILE-INFO accepts it from the
     * physical-info and collating-table queries and falls back to defaults.
     */
    static final NumericVar ERRNO_17 = Factory.getNumLiteral(17L,2,0,false);
    static final PicX ENV_FILE_PREFIX = Factory.getStrLiteral("file_prefix");
    /**
     * Errno that ERRORE-IO reports as 'interface error (9D)'; SHOW-ERROR prints the extended
     * system information only for this value.
     */
    static final NumericVar ERRNO_19 = Factory.getNumLiteral(19L,2,0,false);
    static final PicX EXT_VIX = Factory.getStrLiteral("vix");
    static final PicX MSG_MODE_CLASH = Factory.getStrLiteral("mode clash");
    static final PicX MSG_RETRIEVING_FILE_INFO = Factory.getStrLiteral("retrieving file information");
    static final PicX FILE_TYPE_CTREE = Factory.getStrLiteral("c-tree");
    static final PicX MSG_OPENING_INPUT_FILE = Factory.getStrLiteral("opening input file");
    static final PicX MSG_WRONG_DATA = Factory.getStrLiteral("wrong data for i$io");
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
    static final PicX MSG_STATUS_PREFIX = Factory.getStrLiteral("status= ");
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
    static final PicX FMT_VIS = Factory.getStrLiteral("vis");
    static final NumericVar TWO_NUM = Factory.getNumLiteral(2L,1,0,false);
    static final PicX CHAR_ONE = Factory.getStrLiteral("1");
    static final NumericVar THREE_NUM = Factory.getNumLiteral(3L,1,0,false);
    static final PicX MSG_TOO_MANY_FILES = Factory.getStrLiteral("too many files opened");
    static final PicX FMT_DCI = Factory.getStrLiteral("dci");
    static final PicX MSG_READING_INPUT_FILE = Factory.getStrLiteral("reading input file");
    static final PicX ENV_FILE_INDEX = Factory.getStrLiteral("file.index");
    static final PicX MSG_RECORD_TOO_LARGE = Factory.getStrLiteral("record too large (max 32k)");
    static final PicX DASH = Factory.getStrLiteral("-");
    static final PicX EXT_IDX = Factory.getStrLiteral("idx");
    /**
     * Errno that ERRORE-IO reports as 'record not found'; MAIN-CICLE takes it as the normal end of
     * the input.
     */
    static final NumericVar ERRNO_8 = Factory.getNumLiteral(8L,1,0,false);
    static final PicX MSG_DUPLICATED_RECORD = Factory.getStrLiteral("duplicated record");
    static final PicX MSG_LICENSE_EXPIRED = Factory.getStrLiteral("license expired");
    static final PicX FMT_TXT = Factory.getStrLiteral("txt");
    static final PicX MSG_EMPTY_TXT_FILE = Factory.getStrLiteral("empty txt file");
    static final PicX EMPTY_STR = Factory.getStrLiteral(new byte[] { '\0' });
    static final PicX COLON = Factory.getStrLiteral(":");
    static final PicX COLON_SPACE = Factory.getStrLiteral(": ");
    static final PicX MSG_CREATING_OUTPUT_DIR = Factory.getStrLiteral("creating output directory");
    static final PicX MSG_DIR_EXISTS = Factory.getStrLiteral("directory already exists");
    static final PicX ENV_FILE_STATUS_CLASS = Factory.getStrLiteral("com.veltera.io.FileStatus85");
    static final PicX FMT_CTR = Factory.getStrLiteral("ctr");
    static final PicX MSG_RECORD_NOT_FOUND = Factory.getStrLiteral("record not found");
    static final PicX MSG_ERROR_PREFIX = Factory.getStrLiteral("(!) Error ");
    static final PicX STATUS_OK = Factory.getStrLiteral("00");
    static final PicX MSG_INVALID_TXT_HEADER = Factory.getStrLiteral("invalid txt header");
    static final PicX CHAR_TWO = Factory.getStrLiteral("2");
    static final NumericVar LIMIT_256 = Factory.getNumLiteral(256L,3,0,false);
    static final PicX DOT = Factory.getStrLiteral(".");
    static final PicX STAR = Factory.getStrLiteral("*");
    static final PicX SUFFIX_ARCHIVE = Factory.getStrLiteral(" archive");
    static final PicX MODE_C = Factory.getStrLiteral("C");
    static final PicX FILE_TYPE_VISION = Factory.getStrLiteral("vision");
    static final PicX MSG_RECORD_MISMATCH = Factory.getStrLiteral("record mismatch");
    static final PicX ENV_IGNORE_WRITE_ERRORS = Factory.getStrLiteral("ismigrate_ignore_write_errors");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");
    static final PicX SEMICOLON = Factory.getStrLiteral(";");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX MSG_RECORD_SIZE_CHANGED = Factory.getStrLiteral("record size changed");
    static final PicX MSG_WRITING_OUTPUT_FILE = Factory.getStrLiteral("writing output file");
    static final PicX MSG_FILE_NOT_FOUND = Factory.getStrLiteral("file not found or not a valid ");
    static final PicX MSG_SYSTEM_OR_INTERFACE = Factory.getStrLiteral("system or interface error");
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX FILE_TYPE_JISAM = Factory.getStrLiteral("jisam");
    static final PicX FILE_TYPE_CTREE_ENV = Factory.getStrLiteral("ctree");
    static final PicX ENV_FILE_STATUS = Factory.getStrLiteral("file.status");
    static final PicX MSG_CREATING_OUTPUT_FILE = Factory.getStrLiteral("creating output file");
    static final PicX MSG_FILE_BROKEN = Factory.getStrLiteral("file broken");
    static final PicX MSG_NO_MORE_MEMORY = Factory.getStrLiteral("no more memory");
    static final PicX MSG_NO_PERMISSION = Factory.getStrLiteral("no permission");
    /*
     * Constructor
     */
	public OLDISMIGRATE(){
     {
     /* set initial values */
     
     {
     // TXTFILE spans all 32768 bytes of TXTFILE_MEM, and TXT-REC overlays it at offset 0 with the
     // same length, so both names address the same bytes.
     TXTFILE = Factory.getVarAlphanum(TXTFILE_MEM,0,32768,false,null,null,null,"TXTFILE",false,false);
     TXT_REC = 
     Factory.getVarAlphanum(TXTFILE,0,32768,false,null,null,null
     ,"TXT-REC",false,false);
     }  /* end init */
     
     {
     IO_FUNCTION_MEM = Factory.getMem(1);
     IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM,0,1,false,null,null,null,"IO-FUNCTION",false,2,0,false,false,false);
     }  /* end init */
     
     {
     // F-ERRNO and the three fields after it live in named shared memory instead of private
     // memory, which is where this program reads the error details after an I$IO call fails.
     F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO",2);
     F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM,0,2,true,null,null,null,"F-ERRNO",false,5,0,true,false,false);
     }  /* end init */
     
     {
     F_NO_LOCK_MEM = Factory.getSharedMem("F_NO_LOCK",2);
     F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_MEM,0,2,true,null,null,null,"F-NO-LOCK",false,5,0,true,false,false);
     }  /* end init */
     
     {
     F_SYSERR_MEM = Factory.getSharedMem("F_SYSERR",16);
     F_SYSERR = Factory.getVarAlphanum(F_SYSERR_MEM,0,16,true,null,null,null,"F-SYSERR",false,false);
     }  /* end init */
     
     {
     F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG",256);
     F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_MEM,0,256,true,null,null,null,"F-ERRMSG",false,false);
     }  /* end init */
     
     {
     KEY_NUM_MEM = Factory.getMem(2);
     KEY_NUM = Factory.getVarCompN(KEY_NUM_MEM,0,2,false,null,null,null,"KEY-NUM",false,5,0,true,false,false);
     }  /* end init */
     
     {
     OPEN_MODE_MEM = Factory.getMem(2);
     OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM,0,2,false,null,null,null,"OPEN-MODE",false,5,0,true,false,false);
     }  /* end init */
     
     {
     INFO_MODE_MEM = Factory.getMem(2);
     INFO_MODE = Factory.getVarCompN(INFO_MODE_MEM,0,2,false,null,null,null,"INFO-MODE",false,5,0,true,false,false);
     }  /* end init */
     
     {
     LOGICAL_INFO_MEM = Factory.getMem(26);
     LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM,0,26,false,null,null,null,"LOGICAL-INFO",false,false);
     }  /* end init */
     
     {
     // Children of LOGICAL-INFO are placed by byte offset 0, 10, 11, 21, 22 and 25; the comma
     // fields are declared with COMMA and L-END with LOW-VALUES, giving the separators of the text
     // record.
     MAX_REC_SIZE = 
     Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false,null,null,null
     ,"MAX-REC-SIZE",false,10,0,false,false
     ,false);
     }  /* end init */
     
     {
     L_COMMA_1 = 
     Factory.getVarAlphanum(LOGICAL_INFO,10,1,false,COMMA,null,null
     ,"L-COMMA-1",false,false);
     }  /* end init */
     
     {
     MIN_REC_SIZE = 
     Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false,null,null,null
     ,"MIN-REC-SIZE",false,10,0,false,false
     ,false);
     }  /* end init */
     
     {
     L_COMMA_2 = 
     Factory.getVarAlphanum(LOGICAL_INFO,21,1,false,COMMA,null,null
     ,"L-COMMA-2",false,false);
     }  /* end init */
     
     {
     NUM_KEYS = 
     Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false,null,null,null
     ,"NUM-KEYS",false,3,0,false,false
     ,false);
     }  /* end init */
     
     {
     L_END = 
     Factory.getVarAlphanum(LOGICAL_INFO,25,1,false,LOW_VALUES,null,null
     ,"L-END",false,false);
     }  /* end init */
     
     {
     PHYSICAL_INFO_MEM = Factory.getMem(25);
     PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM,0,25,false,null,null,null,"PHYSICAL-INFO",false,false);
     }  /* end init */
     
     {
     BLOCK_MULTIPLE = 
     Factory.getVarDisplayAcu(PHYSICAL_INFO,0,2,false,null,null,null
     ,"BLOCK-MULTIPLE",false,2,0,false,false
     ,false);
     }  /* end init */
     
     {
     P_COMMA_1 = 
     Factory.getVarAlphanum(PHYSICAL_INFO,2,1,false,COMMA,null,null
     ,"P-COMMA-1",false,false);
     }  /* end init */
     
     {
     PRE_ALLOCATION_AMOUNT = 
     Factory.getVarDisplayAcu(PHYSICAL_INFO,3,7,false,null,null,null
     ,"PRE-ALLOCATION-AMOUNT",false,7,0,false,false
     ,false);
     }  /* end init */
     
     {
     P_COMMA_2 = 
     Factory.getVarAlphanum(PHYSICAL_INFO,10,1,false,COMMA,null,null
     ,"P-COMMA-2",false,false);
     }  /* end init */
     
     {
     EXTENSION_AMOUNT = 
     Factory.getVarDisplayAcu(PHYSICAL_INFO,11,7,false,null,null,null
     ,"EXTENSION-AMOUNT",false,7,0,false,false
     ,false);
     }  /* end init */
     
     {
     P_COMMA_3 = 
     Factory.getVarAlphanum(PHYSICAL_INFO,18,1,false,COMMA,null,null
     ,"P-COMMA-3",false,false);
     }  /* end init */
     
     {
     COMPRESSION_FACTOR = 
     Factory.getVarDisplayAcu(PHYSICAL_INFO,19,3,false,null,null,null
     ,"COMPRESSION-FACTOR",false,3,0,false,false
     ,false);
     }  /* end init */
     
     {
     P_COMMA_4 = 
     Factory.getVarAlphanum(PHYSICAL_INFO,22,1,false,COMMA,null,null
     ,"P-COMMA-4",false,false);
     }  /* end init */
     
     {
     ENCRYPTED_FLAG = 
     Factory.getVarDisplayAcu(PHYSICAL_INFO,23,1,false,null,null,null
     ,"ENCRYPTED-FLAG",false,1,0,false,false
     ,false);
     }  /* end init */
     
     {
     P_END = 
     Factory.getVarAlphanum(PHYSICAL_INFO,24,1,false,LOW_VALUES,null,null
     ,"P-END",false,false);
     }  /* end init */
     
     {
     KEY_INFO_MEM = Factory.getMem(245);
     KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM,0,245,false,null,null,null,"KEY-INFO",false,false);
     }  /* end init */
     
     {
     NUM_SEGS = 
     Factory.getVarDisplayAcu(KEY_INFO,0,2,false,null,null,null
     ,"NUM-SEGS",false,2,0,false,false
     ,false);
     }  /* end init */
     
     {
     K_COMMA_1 = 
     Factory.getVarAlphanum(KEY_INFO,2,1,false,COMMA,null,null
     ,"K-COMMA-1",false,false);
     }  /* end init */
     
     {
     DUPS_ALLOWED = 
     Factory.getVarDisplayAcu(KEY_INFO,3,1,false,null,null,null
     ,"DUPS-ALLOWED",false,1,0,false,false
     ,false);
     }  /* end init */
     
     {
     // The extra arrays give SEG-INFO and its children a step of 15 bytes and 16 occurrences,
     // which is what lets KEY-SIZE and KEY-OFFSET be indexed by segment number in GET-FILE-INFO.
     SEG_INFO = 
     Factory.getVarAlphanum(KEY_INFO,4,15,false,null,new int[] { 15 },new int[] { 16 }
     ,"SEG-INFO",false,false);
     }  /* end init */
     
     {
     K_COMMA_2 = 
     Factory.getVarAlphanum(SEG_INFO,4,1,false,COMMA,new int[] { 15 },new int[] { 16 }
     ,"K-COMMA-2",false,false);
     }  /* end init */
     
     {
     KEY_SIZE = 
     Factory.getVarDisplayAcu(SEG_INFO,5,3,false,null,new int[] { 15 },new int[] { 16 }
     ,"KEY-SIZE",false,3,0,false,false
     ,false);
     }  /* end init */
     
     {
     K_COMMA_3 = 
     Factory.getVarAlphanum(SEG_INFO,8,1,false,COMMA,new int[] { 15 },new int[] { 16 }
     ,"K-COMMA-3",false,false);
     }  /* end init */
     
     {
     KEY_OFFSET = 
     Factory.getVarDisplayAcu(SEG_INFO,9,10,false,null,new int[] { 15 },new int[] { 16 }
     ,"KEY-OFFSET",false,10,0,false,false
     ,false);
     }  /* end init */
     
     {
     K_END = 
     Factory.getVarAlphanum(KEY_INFO,244,1,false,LOW_VALUES,null,null
     ,"K-END",false,false);
     }  /* end init */
     
     {
     OP_CODE_MEM = Factory.getMem(10);
     OP_CODE = Factory.getVarAlphanum(OP_CODE_MEM,0,10,false,null,null,null,"OP-CODE",false,false);
     }  /* end init */
     
     {
     WORKDIR_MEM = Factory.getMem(256);
     WORKDIR = Factory.getVarAlphanum(WORKDIR_MEM,0,256,false,null,null,null,"WORKDIR",false,false);
     }  /* end init */
     
     {
     FULLPATH_BUFFER_MEM = Factory.getMem(256);
     FULLPATH_BUFFER = Factory.getVarAlphanumPrv(FULLPATH_BUFFER_MEM,0,256,false,null,null,null,"FULLPATH-BUFFER",false,false);
     }  /* end init */
     
     {
     INPUT_FILENAME_MEM = Factory.getMem(256);
     INPUT_FILENAME = Factory.getVarAlphanum(INPUT_FILENAME_MEM,0,256,false,null,null,null,"INPUT-FILENAME",false,false);
     }  /* end init */
     
     {
     OUTPUT_FILENAME_MEM = Factory.getMem(256);
     OUTPUT_FILENAME = Factory.getVarAlphanum(OUTPUT_FILENAME_MEM,0,256,false,null,null,null,"OUTPUT-FILENAME",false,false);
     }  /* end init */
     
     {
     INPUT_DIR_MEM = Factory.getMem(256);
     INPUT_DIR = Factory.getVarAlphanumPrv(INPUT_DIR_MEM,0,256,false,null,null,null,"INPUT-DIR",false,false);
     }  /* end init */
     
     {
     OUTPUT_DIR_MEM = Factory.getMem(256);
     OUTPUT_DIR = Factory.getVarAlphanumPrv(OUTPUT_DIR_MEM,0,256,false,null,null,null,"OUTPUT-DIR",false,false);
     }  /* end init */
     
     {
     HINPUT_FILE_MEM = Factory.getMem(4);
     HINPUT_FILE = Factory.getVarObject(HINPUT_FILE_MEM,0,4,false,null,null,null,"HINPUT-FILE",false,10,0,false,false,false);
     }  /* end init */
     
     {
     HOUTPUT_FILE_MEM = Factory.getMem(4);
     HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE_MEM,0,4,false,null,null,null,"HOUTPUT-FILE",false,10,0,false,false,false);
     }  /* end init */
     
     {
     FLAG_VERIFY_MEM = Factory.getMem(8);
     FLAG_VERIFY = Factory.getVarAlphanumPrv(FLAG_VERIFY_MEM,0,8,false,null,null,null,"FLAG-VERIFY",false,false);
     }  /* end init */
     
     {
     INPUT_FORMAT_MEM = Factory.getMem(3);
     INPUT_FORMAT = Factory.getVarAlphanumPrv(INPUT_FORMAT_MEM,0,3,false,null,null,null,"INPUT-FORMAT",false,false);
     }  /* end init */
     
     {
     OUTPUT_FORMAT_MEM = Factory.getMem(3);
     OUTPUT_FORMAT = Factory.getVarAlphanumPrv(OUTPUT_FORMAT_MEM,0,3,false,null,null,null,"OUTPUT-FORMAT",false,false);
     }  /* end init */
     
     {
     FILE_FORMAT_MEM = Factory.getMem(3);
     FILE_FORMAT = Factory.getVarAlphanumPrv(FILE_FORMAT_MEM,0,3,false,null,null,null,"FILE-FORMAT",false,false);
     }  /* end init */
     
     {
     FILE_TYPE_MEM = Factory.getMem(10);
     FILE_TYPE = Factory.getVarAlphanumPrv(FILE_TYPE_MEM,0,10,false,null,null,null,"FILE-TYPE",false,false);
     }  /* end init */
     
     {
     INPUT_REC_BUFFER_MEM = Factory.getMem(32768);
     INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER_MEM,0,32768,false,null,null,null,"INPUT-REC-BUFFER",false,false);
     }  /* end init */
     
     {
     OUTPUT_REC_BUFFER_MEM = Factory.getMem(32768);
     OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER_MEM,0,32768,false,null,null,null,"OUTPUT-REC-BUFFER",false,false);
     }  /* end init */
     
     {
     REC_SIZE_MEM = Factory.getMem(2);
     REC_SIZE = Factory.getVarCompN(REC_SIZE_MEM,0,2,false,null,null,null,"REC-SIZE",false,5,0,true,false,false);
     }  /* end init */
     
     {
     KEYS_DESCRIPTION_MEM = Factory.getMem(4096);
     KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM,0,4096,false,null,null,null,"KEYS-DESCRIPTION",false,false);
     }  /* end init */
     
     {
     NUM_MEM = Factory.getMem(5);
     NUM = Factory.getVarDisplayAcu(NUM_MEM,0,5,false,null,null,null,"NUM",false,5,0,false,false,false);
     }  /* end init */
     
     {
     CURR_KEY_MEM = Factory.getMem(2);
     CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY_MEM,0,2,false,null,null,null,"CURR-KEY",false,2,0,false,false,false);
     }  /* end init */
     
     {
     CURR_SEG_MEM = Factory.getMem(5);
     CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG_MEM,0,5,false,null,null,null,"CURR-SEG",false,5,0,false,false,false);
     }  /* end init */
     
     {
     TRANS_MEM = Factory.getMem(256);
     TRANS = Factory.getVarAlphanum(TRANS_MEM,0,256,false,null,null,null,"TRANS",false,false);
     }  /* end init */
     
     {
     // TRANS-FILLER redefines TRANS over all 256 bytes so TRANS-CHAR can be declared on it as a
     // table of 256 one-byte unsigned entries, indexed 1 to 256.
     TRANS_FILLER = 
     Factory.getVarAlphanum(TRANS,0,256,false,null,null,null
     ,null,false,false);
     TRANS_FILLER . setAsRedefines();
     }  /* end init */
     
     {
     TRANS_CHAR = 
     Factory.getVarCompX(TRANS_FILLER,0,1,false,null,new int[] { 1 },new int[] { 256 }
     ,"TRANS-CHAR",false,2,0,false,false
     ,false);
     }  /* end init */
     
     {
     COMMENT_MEM = Factory.getMem(128);
     COMMENT = Factory.getVarAlphanum(COMMENT_MEM,0,128,false,null,null,null,"COMMENT",false,false);
     }  /* end init */
     
     {
     OP_MEM = Factory.getMem(1);
     OP = Factory.getVarAlphanum(OP_MEM,0,1,false,null,null,null,"OP",false,false);
     }  /* end init */
     
     {
     HDIR_MEM = Factory.getMem(4);
     HDIR = Factory.getVarObject(HDIR_MEM,0,4,false,null,null,null,"HDIR",false,10,0,false,false,false);
     }  /* end init */
     
     {
     HDIR2_MEM = Factory.getMem(4);
     HDIR2 = Factory.getVarObject(HDIR2_MEM,0,4,false,null,null,null,"HDIR2",false,10,0,false,false,false);
     }  /* end init */
     
     {
     FILENAME_MEM = Factory.getMem(256);
     FILENAME = Factory.getVarAlphanum(FILENAME_MEM,0,256,false,null,null,null,"FILENAME",false,false);
     }  /* end init */
     
     {
     NAMELEN_MEM = Factory.getMem(3);
     NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM,0,3,false,null,null,null,"NAMELEN",false,3,0,false,false,false);
     }  /* end init */
     
     {
     NAMELEN2_MEM = Factory.getMem(3);
     NAMELEN2 = Factory.getVarDisplayAcu(NAMELEN2_MEM,0,3,false,null,null,null,"NAMELEN2",false,3,0,false,false,false);
     }  /* end init */
     
     {
     OPERAZIONE_MEM = Factory.getMem(64);
     OPERAZIONE = Factory.getVarAlphanumPrv(OPERAZIONE_MEM,0,64,false,null,null,null,"OPERAZIONE",false,false);
     }  /* end init */
     
     {
     ERROR_DESC_MEM = Factory.getMem(64);
     ERROR_DESC = Factory.getVarAlphanumPrv(ERROR_DESC_MEM,0,64,false,null,null,null,"ERROR-DESC",false,false);
     }  /* end init */
     
     {
     ERROR_MSG_MEM = Factory.getMem(128);
     ERROR_MSG = Factory.getVarAlphanum(ERROR_MSG_MEM,0,128,false,null,null,null,"ERROR-MSG",false,false);
     }  /* end init */
     
     {
     FILE_OK_MEM = Factory.getMem(1);
     FILE_OK = Factory.getVarDisplayAcu(FILE_OK_MEM,0,1,false,null,null,null,"FILE-OK",false,1,0,false,false,false);
     }  /* end init */
     
     {
     ESITO_MEM = Factory.getMem(1);
     ESITO = Factory.getVarDisplayAcu(ESITO_MEM,0,1,false,null,null,null,"ESITO",false,1,0,false,false,false);
     }  /* end init */
     
     {
     READ_COUNT_MEM = Factory.getMem(18);
     READ_COUNT = Factory.getVarDisplayAcu(READ_COUNT_MEM,0,18,false,null,null,null,"READ-COUNT",false,18,0,false,false,false);
     }  /* end init */
     
     {
     WRITE_COUNT_MEM = Factory.getMem(18);
     WRITE_COUNT = Factory.getVarDisplayAcu(WRITE_COUNT_MEM,0,18,false,null,null,null,"WRITE-COUNT",false,18,0,false,false,false);
     }  /* end init */
     
     {
     SKIP_COUNT_MEM = Factory.getMem(18);
     SKIP_COUNT = Factory.getVarDisplayAcu(SKIP_COUNT_MEM,0,18,false,null,null,null,"SKIP-COUNT",false,18,0,false,false,false);
     }  /* end init */
     
     {
     SKIP_22_MEM = Factory.getMem(1);
     SKIP_22 = Factory.getVarAlphanumPrv(SKIP_22_MEM,0,1,false,null,null,null,"SKIP-22",false,false);
     }  /* end init */
     
     {
     TXTNAME_MEM = Factory.getMem(256);
     TXTNAME = Factory.getVarAlphanumPrv(TXTNAME_MEM,0,256,false,null,null,null,"TXTNAME",false,false);
     }  /* end init */
     
     {
     TXT_STATUS_MEM = Factory.getMem(2);
     TXT_STATUS = Factory.getVarAlphanumPrv(TXT_STATUS_MEM,0,2,false,null,null,null,"TXT-STATUS",false,false);
     }  /* end init */
     
     {
     // TXTFILE is line sequential with a 32768-byte maximum record and TXT-REC as its record area,
     // so reads land in TXT-REC and writes take its first REC-SIZE bytes.
     TXTFILE_FILE = Factory.getFileLineSeq8bit("TXTFILE",32768,TXT_REC,0,false);
     }  /* end init */
     
     {
     RETURN_CODE_MEM = Factory.getMem(8);
     // 8-byte signed binary starting at zero; it receives each external call result and is what
     // call returns when GobackException carries no value.
     RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
     }  /* end init */
     
     {
     TRANSACTION_STATUS_MEM = Factory.getMem(2);
     TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
     }  /* end init */
     
     }     
     /* End constructor */
     }
     
    /**
     * Returns the same array it stores, which main passes to call, so call receives plain Strings
     * and takes the non-CobolVar branch for each argument.
     */
    public Object[] _setCommandLineArgs(String [] args)
     {
          Factory factory = Factory.get();
          gArgs = args;
          factory.gArgs = args;
          return (args);
     }
     
    /*
     * Preload Class
     */
    public static void _preload(){
     Factory.preload();
     }     
     
      /*
      * Main Method
      */
     public static void main(String[] args)
     { 
     int ret = 0;
     Logger log = null;
     Object []argv = args; 
     ScreenUtility.getGuiFactory();
     VelteraCall call = new OLDISMIGRATE();
     Object []callArgs = ((OLDISMIGRATE)call)._setCommandLineArgs(args);
     log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
     boolean first = true;
     // Repeats only for a new run unit: NewRunUnitException swaps in the next callee and its
     // arguments and loops; every other outcome falls through to stopRun and System.exit with ret.
     while (true) { 
     try {
     if (first) {
         // The version check runs on the first pass only; callees reached through a new run unit
         // skip it here.
         Version.checkVersion((VelteraClass)call);
     }

     _preload();

     // The object goes on the runtime's active-call stack before it runs; the NewRunUnitException
     // handler pops it before switching to the new callee.
     call = Factory.activeCallsPush(call, argv);
     if (log != null) log.info("ENTER PROGRAM 'OLDISMIGRATE' {");

     CobolVar ret01 = (CobolVar) call.call(callArgs);
             
     // The CobolVar returned by call, normally RETURN-CODE, becomes the exit status.
     ret = ret01.toint();
     } catch (NewRunUnitException nre) {
     Factory.activeCallsPop();
     call = nre.call;
     callArgs = argv = nre.argv;
     first = false;
     continue;
     } catch (StopRunException sre) {
     ret = sre.getExitCode();
     } catch (Throwable t) {
     // Any other failure is logged with its full stack trace when a current logger exists, then
     // shown in an error box, and the exit status becomes 255.
     Logger l = LoggerFactory.getCurrLog();
     if (l != null) {
     StringWriter sw = new StringWriter();
     PrintWriter pw = new PrintWriter(sw);
     t.printStackTrace(pw);
     l.info(sw.toString());
     }
     ErrorBox.show(t);
     ret = 0xFF;
     } finally {
     if (log != null) log.info("EXIT PROGRAM 'OLDISMIGRATE' }");
     }

     Factory.stopRun(ret);
     System.exit(ret);
     }
     }
     
     /*
      * Program Details
      */
     public int velteraVersion()
     {
          return 1145;
     }
     public int velteraRequired()
     {
          return 1142;
     }
     
    private void _finalize()
    {
     // A throwable from the file's finalize is rethrown unchanged through sneakyThrow rather than
     // wrapped.
     try {
     TXTFILE_FILE.finalize();
     } catch (Throwable t) {
     throw sneakyThrow(t);
     }
    }
    /**
     * Public, so call invokes it directly in its finally block; the flag makes the file release
     * happen once per object.
     */
    public void finalize ()
    {
     if(atProgramEnd) { 
     _finalize();
     atProgramEnd = false;
     }
    }
       
    public Object call(Object[]args)
    {
     Version.checkVersion(this);
     if(args != null) {
     // Arguments fall through by position: with n arguments the switch starts at case n-1 and
     // copies each lower index down to 0, so two arguments set INPUT-FILENAME and OP-CODE only;
     // more than four enter default, fall into case 3 and the extras are ignored. A null or empty
     // array leaves all four fields as they were.
     switch(args.length -1) {
     default:
     case 3:
     if(args[3] instanceof CobolVar) {
        FLAG_VERIFY.set((CobolVar)args[3]);
     } else {
        FLAG_VERIFY.set(args[3]);
     }
     case 2:
     if(args[2] instanceof CobolVar) {
        OUTPUT_FILENAME.set((CobolVar)args[2]);
     } else {
        OUTPUT_FILENAME.set(args[2]);
     }
     case 1:
     if(args[1] instanceof CobolVar) {
        INPUT_FILENAME.set((CobolVar)args[1]);
     } else {
        INPUT_FILENAME.set(args[1]);
     }
     case 0:
     if(args[0] instanceof CobolVar) {
        OP_CODE.set((CobolVar)args[0]);
     } else {
        OP_CODE.set(args[0]);
     }
     case -1:
     }
     }
     try {
     // MAIN always ends by throwing GobackException, so the fall-through chain in perform stops
     // after it; with no value in the exception the method returns RETURN-CODE after the finally
     // block has released TXTFILE.
     perform(1, 19);
     } catch (GobackException grbe) {
     if(grbe.getReturnValue() != null) {
    	 return grbe.getReturnValue();
     }
     } finally {
     finalize();
     }
     return RETURN_CODE;
     }
     
     /*
     * paragraph Entry: runs paragraphs from startPar on, falling through, until endPar
     */
    public void perform(int startPar, int endPar)
    {
     // A GotoException restarts the switch at the paragraph number it carries, and an
     // ExitSectionException ends the run; GobackException is not caught here and reaches call.
     boolean loop = true;
     int nextPar = startPar;
     while (loop) {
     try {
    	 switch(nextPar) {
    	case 1: //MAIN
            nextPar = MAIN();
            if(endPar == 1) { loop = false; continue; }
    	case 2: //MIGRATION
            nextPar = MIGRATION();
            if(endPar == 2) { loop = false; continue; }
    	case 3: //MIGRA-ARCHIVIO
            nextPar = MIGRA_ARCHIVIO();
            if(endPar == 3) { loop = false; continue; }
    	case 4: //OPEN-INPUT-FILE
            nextPar = OPEN_INPUT_FILE();
            if(endPar == 4) { loop = false; continue; }
    	case 5: //GET-FILE-INFO
            nextPar = GET_FILE_INFO();
            if(endPar == 5) { loop = false; continue; }
    	case 6: //INPUT-FILE-EXTENSION
            nextPar = INPUT_FILE_EXTENSION();
            if(endPar == 6) { loop = false; continue; }
    	case 7: //OUTPUT-FILE-EXTENSION
            nextPar = OUTPUT_FILE_EXTENSION();
            if(endPar == 7) { loop = false; continue; }
    	case 8: //CHECK-EXTENSION
            nextPar = CHECK_EXTENSION();
            if(endPar == 8) { loop = false; continue; }
    	case 9: //CREATE-OUTPUT-FILE
            nextPar = CREATE_OUTPUT_FILE();
            if(endPar == 9) { loop = false; continue; }
    	case 10: //GET-INPUT-FILE-FULL-PATH
            nextPar = GET_INPUT_FILE_FULL_PATH();
            if(endPar == 10) { loop = false; continue; }
    	case 11: //GET-OUTPUT-FILE-FULL-PATH
            nextPar = GET_OUTPUT_FILE_FULL_PATH();
            if(endPar == 11) { loop = false; continue; }
    	case 12: //CLOSE-INPUT-FILE
            nextPar = CLOSE_INPUT_FILE();
            if(endPar == 12) { loop = false; continue; }
    	case 13: //CLOSE-OUTPUT-FILE
            nextPar = CLOSE_OUTPUT_FILE();
            if(endPar == 13) { loop = false; continue; }
    	case 14: //MAIN-CICLE
            nextPar = MAIN_CICLE();
            if(endPar == 14) { loop = false; continue; }
    	case 15: //SET-FILE-FORMAT
            nextPar = SET_FILE_FORMAT();
            if(endPar == 15) { loop = false; continue; }
    	case 16: //INPUT-FILENAME-LEN
            nextPar = INPUT_FILENAME_LEN();
            if(endPar == 16) { loop = false; continue; }
    	case 17: //ERRORE-IO
            nextPar = ERRORE_IO();
            if(endPar == 17) { loop = false; continue; }
    	case 18: //SHOW-ERROR
            nextPar = SHOW_ERROR();
            if(endPar == 18) { loop = false; continue; }
    	case 19: //SHOW-USAGE
            nextPar = SHOW_USAGE();
            if(endPar == 19) { loop = false; continue; }
            break;
    	default :
    		break;
    	}
        // Reached after the paragraph numbered endPar has run, after case 19 breaks, or when
        // startPar matches no case; each ends the loop.
        loop = false;
        } catch(GotoException ge) {
           nextPar = ge.parNum;
        } catch(ExitSectionException etse) {
           loop = false;
        }
     }
    }
     
    /**
     * With startPar and endPar both 1, as every TXTFILE error handler passes, it runs
     * declarativeTxt and returns; the StopRunException, which ends the run with RETURN-CODE, is
     * reached only for other ranges.
     */
    public void declaratives (int startPar, int endPar) throws GotoException
    {
    	boolean loop = true;
     int nextPar = startPar;
    	while(loop){
     try {
     switch (nextPar) {
    	   case 1:
     nextPar = declarativeTxt(); 
     if (endPar == 1) {
     loop = false;
     continue;
     }
    	 break;
    	   default:
    		   break;
     }
     throw new StopRunException(RETURN_CODE.toint());
     } catch (ExitSectionException etse) {
           loop = false;
     }
    	}
    }
   
    /*
     * declarative for TXTFILE
     */
    final private int declarativeTxt() throws GotoException
    {
    	// Does nothing, so after a TXTFILE I/O exception control returns to the caller, which
    	// judges the outcome from TXT-STATUS.
    	return 0;
    }
      
    /*
     * paragraph MAIN
     */
    final private int MAIN() throws GotoException
    {
          // WORKDIR is passed by reference to C$CHDIR; it is the prefix that
          // GET-INPUT-FILE-FULL-PATH and GET-OUTPUT-FILE-FULL-PATH put before relative names.
          try {
            RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[] { WORKDIR.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          // Sets file_prefix to '.' and names the FileStatus85 class for file.status before any
          // file is opened.
          Factory.setEnv(new String[] { ENV_FILE_PREFIX.toString() },new String[] { DOT.toString() } ) ;
          Factory.setEnv(new String[] { ENV_FILE_STATUS.toString() },new String[] { ENV_FILE_STATUS_CLASS.toString() } ) ;
          SKIP_22.set(Factory.acceptFromEnv(ENV_IGNORE_WRITE_ERRORS.toString(),false ) ) ;
          // Any first byte other than '1', an absent setting included, is replaced with '0', so
          // SKIP-22 holds only '0' or '1'.
          if (Factory.cmp(SKIP_22.getMemory(),0,1,CHAR_ONE.getMemory(),0,CHAR_ONE.length() ) !=0 ) {
          Factory.cp(CHAR_ZERO.getMemory(),SKIP_22.getMemory(),0 ) ;
        }
          // Only bytes 1 and 5 of OP-CODE are checked here: '-vis2ctr' passes with '-' and '2',
          // while 'vis2ctr' or '-vis-ctr' lead to the usage text; the format letters are checked
          // in MIGRATION.
          if (Factory.cmp(OP_CODE.getMemory(),0,1,DASH.getMemory(),0,DASH.length() ) ==0 && Factory.cmp(OP_CODE.getMemory(),4,1,CHAR_TWO.getMemory(),0,CHAR_TWO.length() ) ==0 ) {
          MIGRATION();
          } else {
          SHOW_USAGE();
        }
          // The program ends here in every case; call catches the GobackException and returns
          // RETURN-CODE.
          throw GobackException.go;
    }
      
    /*
     * paragraph MIGRATION
     */
    final private int MIGRATION() throws GotoException
    {
          // Bytes 2-4 of OP-CODE, lowercased, give the input format, so '-VIS2CTR' yields 'vis'; a
          // value outside vis, jis, dci, ctr, edb and txt ends with the usage text.
          Functions.lowerCase(OP_CODE.sub(2,3)).moveTo(INPUT_FORMAT) ;
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_VIS.getMemory(),0,FMT_VIS.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_JIS.getMemory(),0,FMT_JIS.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_CTR.getMemory(),0,FMT_CTR.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) !=0 ) {
          SHOW_USAGE();
          throw GobackException.go;
        }
          // Bytes 6-8 give the output format by the same rule, so '-vis2ctr' yields 'ctr'.
          Functions.lowerCase(OP_CODE.sub(6,3)).moveTo(OUTPUT_FORMAT) ;
          if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_VIS.getMemory(),0,FMT_VIS.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_JIS.getMemory(),0,FMT_JIS.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_CTR.getMemory(),0,FMT_CTR.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) !=0 ) {
          SHOW_USAGE();
          throw GobackException.go;
        }
          // A blank input or output name also ends with the usage text; each name is compared with
          // spaces over all 256 bytes.
          if (Factory.cmp(INPUT_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length() ) ==0 ) {
          SHOW_USAGE();
          throw GobackException.go;
        }
          if (Factory.cmp(OUTPUT_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length() ) ==0 ) {
          SHOW_USAGE();
          throw GobackException.go;
        }
          // Listing function 1 with pattern '*' opens a listing of INPUT-FILENAME, and the handle
          // lands in HDIR.
          try {
            ((CobolVar)Factory.call("c$list-directory",null,new Object[] {ONE_NUM.byVal(),INPUT_FILENAME.byRef(),STAR.byVal()} ) ).moveTo(HDIR) ;
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (HDIR.tolong() == ZERO_NUM.theValue.lnUnscValue) {
          // the input is a single file, not a directory
          MIGRA_ARCHIVIO();
          } else {
          // The whole 256-byte input name is kept as the directory prefix.
          System.arraycopy(INPUT_FILENAME.getMemory(),0,INPUT_DIR.getMemory(),0,256);
          // For dci and edb output the output name is not handled as a directory: HDIR2 is forced
          // to zero, no directory is made, and each output name below is the bare entry name.
          if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 ) {
            try {
              ((CobolVar)Factory.call("c$list-directory",null,new Object[] {ONE_NUM.byVal(),OUTPUT_FILENAME.byRef(),STAR.byVal()} ) ).moveTo(HDIR2) ;
            } catch (CallOverflowException e) {
              throw new WrapperException(e);
            }
            } else {
            HDIR2.setZero() ;
        }
            // A zero HDIR2 means no listable output directory exists yet, or none is used, and
            // migration goes ahead; a non-zero one means it already exists, so the else branch
            // closes that listing and reports 'directory already exists' without migrating
            // anything.
            if (HDIR2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
            if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 ) {
              try {
                // Makes the output directory and keeps its name in OUTPUT-DIR, the prefix for
                // every output path built in the loop.
                RETURN_CODE.set(Factory.call("c$makedir",null,new CobolVar[] { OUTPUT_FILENAME.byRef() }));
              } catch (CallOverflowException e) {
                throw new WrapperException(e);
              }
              System.arraycopy(OUTPUT_FILENAME.getMemory(),0,OUTPUT_DIR.getMemory(),0,256);
              }
              // Endless loop left by break once listing function 2 returns a blank FILENAME,
              // meaning no entries remain.
              while (ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue) {
              try {
                RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[] {TWO_NUM.byVal(),HDIR.byRef(),FILENAME.byRef()} ));
              } catch (CallOverflowException e) {
                throw new WrapperException(e);
              }
              if (Factory.cmp(FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length() ) ==0 ) {
                break ;
                } 
              // CHECK-EXTENSION clears FILE-OK for '.idx' entries of jis or ctr input and '.vix'
              // entries of vis input, so those entries are skipped and every other entry is
              // migrated.
              CHECK_EXTENSION();
              if (FILE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
                INPUT_FILENAME.defaultInitialize() ;
                // Builds '<INPUT-DIR>/<FILENAME>' with INPUT-DIR delimited by spaces and FILENAME
                // by its NUL, so 'v-arc' and 'cust' give 'v-arc/cust'; the field is cleared first
                // because STRING leaves the bytes after the result untouched.
                INPUT_FILENAME.stringByte(new CobolVar[] {INPUT_DIR,SLASH,FILENAME},new CobolVar[] {SPACES,null,NUL_STR},new boolean[] {true,false,false},null,false) ;
                OUTPUT_FILENAME.defaultInitialize() ;
                if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 ) {
                  OUTPUT_FILENAME.stringByte(new CobolVar[] {OUTPUT_DIR,SLASH,FILENAME},new CobolVar[] {SPACES,null,NUL_STR},new boolean[] {true,false,false},null,false) ;
                  } else {
                  // dci and edb outputs take the bare entry name, up to its NUL.
                  OUTPUT_FILENAME.stringByte(new CobolVar[] {FILENAME},new CobolVar[] {NUL_STR},new boolean[] {false},null,false) ;
                }
                  // OUTPUT-FILE-EXTENSION runs only in directory mode, trimming the copied entry
                  // name's extension when the input is jis or ctr; in single-file mode the output
                  // name is used as given.
                  OUTPUT_FILE_EXTENSION();
                  MIGRA_ARCHIVIO();
              }
              }
              try {
                // Listing function 3 closes the HDIR listing once every entry has been handled.
                RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[] {THREE_NUM.byVal(),HDIR.byRef()} ));
              } catch (CallOverflowException e) {
                throw new WrapperException(e);
              }
              } else {
              try {
                RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[] {THREE_NUM.byVal(),HDIR2.byRef()} ));
              } catch (CallOverflowException e) {
                throw new WrapperException(e);
              }
              // Only the HDIR2 listing was closed above; the message is built from the step label
              // and description for SHOW-ERROR.
              Factory.cp(MSG_CREATING_OUTPUT_DIR.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
              Factory.cp(MSG_DIR_EXISTS.getMemory(),ERROR_DESC.getMemory(),0,64 ) ;
              SHOW_ERROR();
              }
        }
          throw GobackException.go;
    }
      
    /*
     * paragraph MIGRA-ARCHIVIO
     */
    final private int MIGRA_ARCHIVIO() throws GotoException
    {
          // The counters are reset per file, so each summary line reports only the file just
          // processed.
          READ_COUNT.setZero() ;
          WRITE_COUNT.setZero() ;
          SKIP_COUNT.setZero() ;
          // INPUT-FILENAME-LEN sets NAMELEN so the progress line shows the name without its
          // trailing spaces.
          INPUT_FILENAME_LEN();
          ScrFactory.getGUIEnviroment().display(null,0,true,"(i) Migrating " + INPUT_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue) ) ;
          // ESITO starts at 1 and each following step runs only while it stays 1, so the first
          // failing step stops the chain.
          ESITO.set(1L) ;
          OPEN_INPUT_FILE();
          if (ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
          GET_FILE_INFO();
          if (ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
          CREATE_OUTPUT_FILE();
          if (ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
          Factory.cp(MODE_M.getMemory(),OP.getMemory(),0 ) ;
          MAIN_CICLE();
          CLOSE_OUTPUT_FILE();
          if (ESITO.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) {
          } 
          }
          }
          // Runs whenever the input opened, even if reading its layout or creating the output
          // failed, so an opened input is closed; the output is closed only after a successful
          // create, whatever MAIN-CICLE did to ESITO.
          CLOSE_INPUT_FILE();
          }
          if (ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
          ScrFactory.getGUIEnviroment().display(null,0,true,"(i) migration OK" ) ;
          } 
          // The summary prints even after a failure, with the counts reached so far.
          ScrFactory.getGUIEnviroment().display(null,0,true,"(i) " + READ_COUNT + " read, " + WRITE_COUNT + " written, " + SKIP_COUNT + " skipped" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true," " ) ;
          return 0;
    }
      
    /*
     * paragraph OPEN-INPUT-FILE
     */
    final private int OPEN_INPUT_FILE() throws GotoException
    {
          // OPERAZIONE is set first so any error shown during the open names this step.
          Factory.cp(MSG_OPENING_INPUT_FILE.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
          // The txt branch copies the name into TXTNAME, opens TXTFILE with mode 1 and treats any
          // status other than '00' as failure, reported as 'status= ' followed by the two status
          // characters.
          System.arraycopy(INPUT_FILENAME.getMemory(),0,TXTNAME.getMemory(),0,256);
          try {
            TXTFILE_FILE.open(TXTNAME,1,128 ) ;
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length() ) !=0 ) {
          ERROR_DESC.defaultInitialize() ;
          ERROR_DESC.stringByte(new CobolVar[] {MSG_STATUS_PREFIX,TXT_STATUS},new CobolVar[] {null,null},new boolean[] {false,false},null,false) ;
          SHOW_ERROR();
          ESITO.setZero() ;
          } 
          return 0;
          }
          // For indexed formats FILE-FORMAT feeds SET-FILE-FORMAT, which sets file.index before
          // I$IO opens the file.
          System.arraycopy(INPUT_FORMAT.getMemory(),0,FILE_FORMAT.getMemory(),0,3);
          SET_FILE_FORMAT();
          // Trailing spaces become NUL bytes so the name ends where its text ends;
          // INPUT-FILE-EXTENSION and the path prefixing both stop at that terminator.
          INPUT_FILENAME.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          INPUT_FILE_EXTENSION();
          // dci and edb names are passed on as they stand; other formats get WORKDIR put in front
          // when the name is relative.
          if (Factory.cmp(FILE_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(FILE_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 ) {
            GET_INPUT_FILE_FULL_PATH();
            }
          IO_FUNCTION.set(1L) ;
          OPEN_MODE.setZero() ;
          // The LOGICAL-INFO fields are reset before the open call, which takes LOGICAL-INFO as
          // its fourth argument.
          MAX_REC_SIZE.defaultInitialize() ;
          L_COMMA_1.defaultInitialize() ;
          MIN_REC_SIZE.defaultInitialize() ;
          L_COMMA_2.defaultInitialize() ;
          NUM_KEYS.defaultInitialize() ;
          L_END.defaultInitialize() ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          // The open call returns the file handle and zero signals failure, after which ERRORE-IO
          // reports F-ERRNO; a non-zero handle is kept in HINPUT-FILE.
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
          ERRORE_IO();
          ESITO.setZero() ;
          return 0;
          } 
          RETURN_CODE.moveTo(HINPUT_FILE) ;
          return 0;
    }
      
    /*
     * paragraph GET-FILE-INFO
     */
    final private int GET_FILE_INFO() throws GotoException
    {
          Factory.cp(MSG_RETRIEVING_FILE_INFO.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
          // the first line of a txt file is the header "min;max;keys;key description"
          try {
            // The header line's length lands in REC-SIZE; status '10' on this first read means the
            // file has no lines at all, reported as 'empty txt file'.
            REC_SIZE.set(TXTFILE_FILE.readNext(1,null ));
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length() ) !=0 ) {
          if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_EOF.getMemory(),0,STATUS_EOF.length() ) ==0 ) {
            Factory.cp(MSG_EMPTY_TXT_FILE.getMemory(),ERROR_DESC.getMemory(),0,64 ) ;
            } else {
            ERROR_DESC.defaultInitialize() ;
            ERROR_DESC.stringByte(new CobolVar[] {MSG_STATUS_PREFIX,TXT_STATUS},new CobolVar[] {null,null},new boolean[] {false,false},null,false) ;
            }
            SHOW_ERROR();
            ESITO.setZero() ;
            return 0;
          } 
          NUM.defaultInitialize() ;
          // Counts semicolons in the header's REC-SIZE bytes and requires exactly 3, so
          // '10;100;1;01,0,008,0000000000' passes while a line with two or four semicolons is
          // refused.
          TXT_REC.sub(1,(int)REC_SIZE.tolong()).inspectByteOpt(NUM,1,SEMICOLON ) ;
          if (NUM.theValue.lnUnscValue != THREE_NUM.theValue.lnUnscValue) {
          Factory.cp(MSG_INVALID_TXT_HEADER.getMemory(),ERROR_DESC.getMemory(),0,64 ) ;
          SHOW_ERROR();
          ESITO.setZero() ;
          return 0;
          } 
          // Splits the header at semicolons into MIN-REC-SIZE, MAX-REC-SIZE, NUM-KEYS and
          // KEYS-DESCRIPTION, the reverse of the header CREATE-OUTPUT-FILE writes; the three
          // numbers land in their LOGICAL-INFO positions for the create call.
          TXT_REC.sub(1,(int)REC_SIZE.tolong()).unstringByte(new CobolVar[] { SEMICOLON },new boolean[] { false },new CobolVar[] { MIN_REC_SIZE,MAX_REC_SIZE,NUM_KEYS,KEYS_DESCRIPTION },new CobolVar[] { null,null,null,null },new NumericVar[] { null,null,null,null },null,null,false ) ;
          KEYS_DESCRIPTION.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          // A txt header carries no physical layout, so the physical fields are zeroed, the
          // collating table becomes the identity table (entry 66 holds 65) and COMMENT is set from
          // the NUL literal.
          BLOCK_MULTIPLE.setZero() ;
          PRE_ALLOCATION_AMOUNT.setZero() ;
          EXTENSION_AMOUNT.setZero() ;
          COMPRESSION_FACTOR.setZero() ;
          ENCRYPTED_FLAG.setZero() ;
          ONE_NUM.moveTo(NUM) ;
          while (NUM.theValue.lnUnscValue <= LIMIT_256.theValue.lnUnscValue) {
          TRANS_CHAR.at((int)NUM.theValue.lnUnscValue).set(NUM.num().subtract(ONE_NUM.num()),false,false) ;
          NUM.addToMe(1L) ;
          }
          Factory.cp(EMPTY_STR.getMemory(),COMMENT.getMemory(),0,128 ) ;
          return 0;
          }
          // Info mode -1 fills LOGICAL-INFO for the file identified by the handle from
          // OPEN-INPUT-FILE.
          IO_FUNCTION.set(4L) ;
          INFO_MODE.set(-1L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
          ERRORE_IO();
          ESITO.setZero() ;
          return 0;
          } 
          // A MAX-REC-SIZE above 32768 would not fit INPUT-REC-BUFFER, so such files are refused;
          // exactly 32768 is accepted.
          if (MAX_REC_SIZE.tolong() > LIMIT_32K.theValue.lnUnscValue) {
          Factory.cp(MSG_RECORD_TOO_LARGE.getMemory(),ERROR_DESC.getMemory(),0,64 ) ;
          SHOW_ERROR();
          ESITO.setZero() ;
          return 0;
          } 
          // Mode -2 fills PHYSICAL-INFO; if the call fails with errno 17 the file is still
          // migrated with all physical fields zero, while any other errno ends this file.
          INFO_MODE.set(-2L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),PHYSICAL_INFO.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
          if (F_ERRNO.tolong() != ERRNO_17.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero() ;
            return 0;
            } 
            BLOCK_MULTIPLE.setZero() ;
            PRE_ALLOCATION_AMOUNT.setZero() ;
            EXTENSION_AMOUNT.setZero() ;
            COMPRESSION_FACTOR.setZero() ;
            ENCRYPTED_FLAG.setZero() ;
            }
          // Mode -5 fills the collating table TRANS; errno 17 leads to the identity table, any
          // other failure ends this file.
          INFO_MODE.set(-5L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),TRANS.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
          if (F_ERRNO.tolong() != ERRNO_17.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero() ;
            return 0;
            } 
            // unsupported: use the identity collating sequence
            ONE_NUM.moveTo(NUM) ;
            while (NUM.theValue.lnUnscValue <= LIMIT_256.theValue.lnUnscValue) {
            TRANS_CHAR.at((int)NUM.theValue.lnUnscValue).set(NUM.num().subtract(ONE_NUM.num()),false,false) ;
            NUM.addToMe(1L) ;
            }
            }
          // Mode -3 reads the file comment into COMMENT; a comment left blank is replaced by the
          // NUL literal.
          COMMENT.defaultInitialize() ;
          INFO_MODE.set(-3L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),COMMENT.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (Factory.cmp(COMMENT.getMemory(),0,128,SPACES.getMemory(),0,SPACES.length() ) ==0 ) {
          Factory.cp(EMPTY_STR.getMemory(),COMMENT.getMemory(),0,128 ) ;
          } 
          // Builds KEYS-DESCRIPTION with NUM as the 1-based write position. Each key adds 'ss,d,'
          // plus 'zzz,oooooooooo,' per segment, that is 5 + 15*segments bytes: one key with one
          // 8-byte segment at offset 0 gives '01,0,008,0000000000,' (20 bytes) and leaves NUM at
          // 21.
          KEYS_DESCRIPTION.defaultInitialize() ;
          NUM.set(1L) ;
          ZERO_NUM.moveTo(CURR_KEY) ;
          // Keys are numbered from 0, hence the bound NUM-KEYS - 1; with NUM-KEYS zero the loop
          // does not run at all.
          while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - ONE_NUM.theValue.lnUnscValue) {
          // The key number doubles as the info mode, so modes 0 and up query one key each, where
          // the negative modes above queried file-wide data.
          CURR_KEY.moveTo(INFO_MODE) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
            ERRORE_IO();
            }
            NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,2)) ;
            NUM.addToMe(2L) ;
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false ) ;
            NUM.addToMe(1L) ;
            DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,1)) ;
            NUM.addToMe(1L) ;
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false ) ;
            NUM.addToMe(1L) ;
            ONE_NUM.moveTo(CURR_SEG) ;
            // Segments run from 1 to NUM-SEGS, read through KEY-SIZE and KEY-OFFSET indexed by
            // segment number.
            while (CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
            KEY_SIZE.atNC((int)CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,3)) ;
            NUM.addToMe(3L) ;
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false ) ;
            NUM.addToMe(1L) ;
            KEY_OFFSET.atNC((int)CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,10)) ;
            NUM.addToMe(10L) ;
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false ) ;
            NUM.addToMe(1L) ;
            CURR_SEG.addToMe(1L) ;
            }
            CURR_KEY.addToMe(1L) ;
            }
          // Trailing spaces become NUL, NUM tallies the bytes before the first NUL, and the byte
          // at that position, the comma after the final segment, is overwritten with 0; in the
          // 20-byte example byte 20 goes and 19 bytes remain.
          KEYS_DESCRIPTION.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          NUM.setZero() ;
          KEYS_DESCRIPTION.inspectByte(new NumericVar[] {NUM,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {NUL_STR,},new CobolVar[] {null,},new boolean[] {false,}) ;
          // replace the trailing comma with a terminator
          Factory.subMv((byte)0,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false ) ;
          return 0;
    }
      
    /*
     * paragraph INPUT-FILE-EXTENSION
     */
    final private int INPUT_FILE_EXTENSION() throws GotoException
    {
          // Only jis and ctr inputs lose their extension; every other format returns at once and
          // keeps the name as given.
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_JIS.getMemory(),0,FMT_JIS.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_CTR.getMemory(),0,FMT_CTR.length() ) !=0 ) {
          return 0;
          } 
          NAMELEN.defaultInitialize() ;
          // NAMELEN tallies the bytes before the NUL that OPEN-INPUT-FILE placed after the name.
          INPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {NUL_STR,},new CobolVar[] {null,},new boolean[] {false,}) ;
          NAMELEN.moveTo(NUM) ;
          // Scans back from the last byte for a dot and stops at byte 1 at the latest: for
          // 'cust.dat' NUM starts at 8 and stops at 5, the dot.
          while (ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue) {
          if (NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
            break;
            }
            if (Factory.cmp(INPUT_FILENAME.getMemory(),0+((int)NUM.theValue.lnUnscValue)-1,1,DOT.getMemory(),0,DOT.length() ) ==0 ) {
            break;
            }
            NUM.addToMe(-1L) ;
            }
          // cut the extension off at the last dot
          if (NUM.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue) {
          // A NUL at the dot's position ends the name there, so 'cust.dat' becomes 'cust'; when
          // the scan reached byte 1 the name is left unchanged.
          Factory.subMv((byte)0,INPUT_FILENAME,(int)NUM.theValue.lnUnscValue,0,true);
          } 
          return 0;
    }
      
    /*
     * paragraph OUTPUT-FILE-EXTENSION
     */
    final private int OUTPUT_FILE_EXTENSION() throws GotoException
    {
          // Tests the input format, as INPUT-FILE-EXTENSION does, so the output entry name is
          // trimmed only when the input is jis or ctr, whatever the output format.
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_CTR.getMemory(),0,FMT_CTR.length() ) !=0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_JIS.getMemory(),0,FMT_JIS.length() ) !=0 ) {
          return 0;
          } 
          // The name was just built by STRING in MIGRATION, so the NUL terminator is placed here;
          // then the same backward dot scan and NUL cut as for the input name follow.
          OUTPUT_FILENAME.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          OUTPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {NUL_STR,},new CobolVar[] {null,},new boolean[] {false,}) ;
          NAMELEN.moveTo(NUM) ;
          while (ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue) {
          if (NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
            break;
            }
            if (Factory.cmp(OUTPUT_FILENAME.getMemory(),0+((int)NUM.theValue.lnUnscValue)-1,1,DOT.getMemory(),0,DOT.length() ) ==0 ) {
            break;
            }
            NUM.addToMe(-1L) ;
            }
          if (NUM.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue) {
          Factory.subMv((byte)0,OUTPUT_FILENAME,(int)NUM.theValue.lnUnscValue,0,true);
          } 
          return 0;
    }
      
    /*
     * paragraph CHECK-EXTENSION: FILE-OK is set to 0 for index component files (.idx, .vix)
     */
    final private int CHECK_EXTENSION() throws GotoException
    {
          // FILE-OK starts at 1, so names of one byte and names with no dot after the first byte
          // are kept.
          FILE_OK.set(1L) ;
          NAMELEN.setZero() ;
          FILENAME.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          FILENAME.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {NUL_STR,},new CobolVar[] {null,},new boolean[] {false,}) ;
          NAMELEN.moveTo(NUM) ;
          while (ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue) {
          if (NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
            return 0;
            }
            // Tests byte NUM-1, so the loop stops with NUM on the first byte after the dot: for
            // 'cust.idx' (NAMELEN 8) it stops at NUM 6.
            if (Factory.cmp(FILENAME.getMemory(),0+((int)(NUM.theValue.lnUnscValue-ONE_NUM.theValue.lnUnscValue))-1,1,DOT.getMemory(),0,DOT.length() ) ==0 ) {
            break;
            }
            NUM.addToMe(-1L) ;
            }
            // Compares the three bytes from NUM with 'idx' when the input is jis or ctr, or with
            // 'vix' when it is vis; for 'cust.idx' and jis input bytes 6-8 match and FILE-OK
            // becomes 0.
            if (Factory.cmp(FILENAME.getMemory(),0+((int)NUM.theValue.lnUnscValue)-1,3,EXT_IDX.getMemory(),0,EXT_IDX.length() ) ==0 && (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_JIS.getMemory(),0,FMT_JIS.length() ) ==0 || Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_CTR.getMemory(),0,FMT_CTR.length() ) ==0) || Factory.cmp(FILENAME.getMemory(),0+((int)NUM.theValue.lnUnscValue)-1,3,EXT_VIX.getMemory(),0,EXT_VIX.length() ) ==0 && Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_VIS.getMemory(),0,FMT_VIS.length() ) ==0 )
          {
            FILE_OK.setZero() ;
            return 0;
            }
          return 0;
    }
      
    /*
     * paragraph CREATE-OUTPUT-FILE
     */
    final private int CREATE_OUTPUT_FILE() throws GotoException
    {
          // OPERAZIONE is set first so any error during creation names this step.
          Factory.cp(MSG_CREATING_OUTPUT_FILE.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
          if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
          // For txt output TXTFILE is opened with mode 2 on the output name, and the header line
          // is written before any record.
          System.arraycopy(OUTPUT_FILENAME.getMemory(),0,TXTNAME.getMemory(),0,256);
          try {
            TXTFILE_FILE.open(TXTNAME,2,128 ) ;
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length() ) !=0 ) {
          ERROR_DESC.defaultInitialize() ;
          ERROR_DESC.stringByte(new CobolVar[] {MSG_STATUS_PREFIX,TXT_STATUS},new CobolVar[] {null,null},new boolean[] {false,false},null,false) ;
          SHOW_ERROR();
          ESITO.setZero() ;
          } 
          // header line: "min;max;keys;key description"
          TXT_REC.stringByte(new CobolVar[] {MIN_REC_SIZE,SEMICOLON,MAX_REC_SIZE,SEMICOLON,NUM_KEYS,SEMICOLON,KEYS_DESCRIPTION},new CobolVar[] {null,null,null,null,null,null,NUL_STR},new boolean[] {false,false,false,false,false,false,false},null,false) ;
          // REC-SIZE tallies the bytes before the first space, and only that many are written, so
          // the header line carries no padding.
          REC_SIZE.defaultInitialize() ;
          TXT_REC.inspectByte(new NumericVar[] {REC_SIZE,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {SPACES,},new CobolVar[] {null,},new boolean[] {true,}) ;
          try {
            TXTFILE_FILE.write(false,REC_SIZE.toint()) ;
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          return 0;
          } 
          // For indexed formats the output name is NUL-terminated and made absolute as the input
          // name was, after SET-FILE-FORMAT has switched file.index to the output format.
          System.arraycopy(OUTPUT_FORMAT.getMemory(),0,FILE_FORMAT.getMemory(),0,3);
          SET_FILE_FORMAT();
          OUTPUT_FILENAME.inspectByteTrailing(SPACES,NUL_STR,null,null,false ) ;
          if (Factory.cmp(FILE_FORMAT.getMemory(),0,3,FMT_DCI.getMemory(),0,FMT_DCI.length() ) !=0 && Factory.cmp(FILE_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0
          )
          {
            GET_OUTPUT_FILE_FULL_PATH();
            }
          // Function 3 creates the file from COMMENT, PHYSICAL-INFO, LOGICAL-INFO and
          // KEYS-DESCRIPTION as gathered by GET-FILE-INFO; for edb output this call is skipped and
          // only the open below runs.
          IO_FUNCTION.set(3L) ;
          if (Factory.cmp(FILE_FORMAT.getMemory(),0,3,FMT_EDB.getMemory(),0,FMT_EDB.length() ) !=0 ) {
            try {
              RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),COMMENT.byRef(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef() }));
            } catch (CallOverflowException e) {
              throw new WrapperException(e);
            }
            if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
              ERRORE_IO();
              ESITO.setZero() ;
              return 0;
              }
              }
          IO_FUNCTION.set(1L) ;
          // Opens the new file with mode 1 + 1536 = 1537, again passing LOGICAL-INFO; a non-zero
          // handle is kept in HOUTPUT-FILE.
          OPEN_MODE.set(ONE_NUM.theValue.lnUnscValue + CREATE_FLAGS_1536.theValue.lnUnscValue,0,false,false) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero() ;
            return 0;
            } 
          RETURN_CODE.moveTo(HOUTPUT_FILE) ;
          return 0;
    }
      
    /*
     * paragraph GET-INPUT-FILE-FULL-PATH
     */
    final private int GET_INPUT_FILE_FULL_PATH() throws GotoException
    {
          // A name is taken as relative unless byte 1 is a backslash or '/' or byte 2 is ':'; so
          // '/data/arc' and 'C:arc' stay, while 'arc' with WORKDIR '/work' becomes '/work/arc'.
          if (Factory.cmp(INPUT_FILENAME.getMemory(),0,1,BACKSLASH.getMemory(),0,BACKSLASH.length() ) !=0 && Factory.cmp(INPUT_FILENAME.getMemory(),0,1,SLASH.getMemory(),0,SLASH.length() ) !=0 && Factory.cmp(INPUT_FILENAME.getMemory(),1,1,COLON.getMemory(),0,COLON.length() ) !=0 )
          {
            FULLPATH_BUFFER.defaultInitialize() ;
            // WORKDIR is delimited by spaces and the name by its NUL; the result is built in
            // FULLPATH-BUFFER and copied back over all 256 bytes of the name.
            FULLPATH_BUFFER.stringByte(new CobolVar[] {WORKDIR,SLASH,INPUT_FILENAME},new CobolVar[] {SPACES,null,NUL_STR},new boolean[] {true,false,false},null,false) ;
              
            System.arraycopy(FULLPATH_BUFFER.getMemory(),0,INPUT_FILENAME.getMemory(),0,256);
            return 0;
            }
          return 0;
    }
      
    /*
     * paragraph GET-OUTPUT-FILE-FULL-PATH
     */
    final private int GET_OUTPUT_FILE_FULL_PATH() throws GotoException
    {
          // Same relative-name rule and WORKDIR prefix as GET-INPUT-FILE-FULL-PATH, applied to
          // OUTPUT-FILENAME.
          if (Factory.cmp(OUTPUT_FILENAME.getMemory(),0,1,BACKSLASH.getMemory(),0,BACKSLASH.length() ) !=0 && Factory.cmp(OUTPUT_FILENAME.getMemory(),0,1,SLASH.getMemory(),0,SLASH.length() ) !=0 && Factory.cmp(OUTPUT_FILENAME.getMemory(),1,1,COLON.getMemory(),0,COLON.length() ) !=0
          )
          {
            FULLPATH_BUFFER.defaultInitialize() ;
            FULLPATH_BUFFER.stringByte(new CobolVar[] {WORKDIR,SLASH,OUTPUT_FILENAME},new CobolVar[] {SPACES,null,NUL_STR},new boolean[] {true,false,false},null,false) ;
              
            System.arraycopy(FULLPATH_BUFFER.getMemory(),0,OUTPUT_FILENAME.getMemory(),0,256);
            return 0;
            }
          return 0;
    }
      
    /*
     * paragraph CLOSE-INPUT-FILE
     */
    final private int CLOSE_INPUT_FILE() throws GotoException
    {
          // Closes whichever kind of file the input format opened: TXTFILE for txt, otherwise the
          // handle in HINPUT-FILE with function 2; the outcome is only stored in TXT-STATUS or
          // RETURN-CODE.
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
          try {
            TXTFILE_FILE.close() ;
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          } else {
          IO_FUNCTION.set(2L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          }
          return 0;
    }
      
    /*
     * paragraph CLOSE-OUTPUT-FILE
     */
    final private int CLOSE_OUTPUT_FILE() throws GotoException
    {
          // Mirror of CLOSE-INPUT-FILE keyed on the output format, closing TXTFILE or the handle
          // in HOUTPUT-FILE.
          if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
          try {
            TXTFILE_FILE.close() ;
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
          } catch (CobolIOException e) {
            TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            declaratives(1,1);
          }
          } else {
          IO_FUNCTION.set(2L) ;
          try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef() }));
          } catch (CallOverflowException e) {
            throw new WrapperException(e);
          }
          }
          return 0;
    }
      
    /*
     * paragraph MAIN-CICLE: copies every record of the input file to the output file
     */
    final private int MAIN_CICLE() throws GotoException
    {
         // F-NO-LOCK, in its shared area, is set to 1 for the whole copy loop, and KEY-NUM is
         // zeroed.
         F_NO_LOCK.set(1L) ;
          KEY_NUM.setZero() ;
          // Runs until end of input or a fatal error returns or breaks; a failed txt write only
          // sets ESITO to 0 and moves on to the next record.
          while (ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue) {
          Factory.cp(MSG_READING_INPUT_FILE.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
          if (Factory.cmp(INPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
            try {
              // Each txt line lands in TXT-REC with its length in REC-SIZE; status '10' is the
              // normal end, and any other status but '00' ends the copy with ESITO 0.
              REC_SIZE.set(TXTFILE_FILE.readNext(1,null ));
              TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
            } catch (CobolIOException e) {
              TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
              declaratives(1,1);
            }
            if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length() ) !=0 ) {
              if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_EOF.getMemory(),0,STATUS_EOF.length() ) ==0 ) {
                return 0;
                } 
                ERROR_DESC.defaultInitialize() ;
                ERROR_DESC.stringByte(new CobolVar[] {MSG_STATUS_PREFIX,TXT_STATUS},new CobolVar[] {null,null},new boolean[] {false,false},null,false) ;
                SHOW_ERROR();
                ESITO.setZero() ;
                return 0;
                } else {
                READ_COUNT.addToMe(1L) ;
                }
                // Copies the line's REC-SIZE bytes into INPUT-REC-BUFFER, so both input kinds
                // reach the write step from the same buffer.
                Factory.subMv(TXT_REC,1,(int)REC_SIZE.tolong(),false,INPUT_REC_BUFFER,1,0,true ) ;
              } else {
              // Both buffers are cleared before each indexed read, so only the bytes of the
              // current record are present when REC-SIZE bytes are copied on.
              INPUT_REC_BUFFER.defaultInitialize() ;
              OUTPUT_REC_BUFFER.defaultInitialize() ;
              IO_FUNCTION.set(6L) ;
              try {
                // Function 6 reads the next record into INPUT-REC-BUFFER; a non-zero result is the
                // record length and goes to REC-SIZE, while zero is either end of input (errno 8,
                // no message) or an error that clears ESITO.
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef() }));
              } catch (CallOverflowException e) {
                throw new WrapperException(e);
              }
              if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
                // errno 8 (record not found) is the end of file
                if (F_ERRNO.tolong() != ERRNO_8.theValue.lnUnscValue) {
                  ERRORE_IO();
                  ESITO.setZero() ;
                  }
                  return 0;
                  } 
                READ_COUNT.addToMe(1L) ;
                RETURN_CODE.moveTo(REC_SIZE) ;
                }
                // Only mode 'M' writes; any other OP value goes straight back to the next read.
                if (1 != (OP.compareTo(MODE_M) == 0 ? 1 : 0)
                    )
                {
                  if (1 == (OP.compareTo(MODE_C) == 0 ? 1 : 0)
                    )
                  {
                    }
                  continue;
                  }
                  Factory.cp(MSG_WRITING_OUTPUT_FILE.getMemory(),OPERAZIONE.getMemory(),0,64 ) ;
                  if (Factory.cmp(OUTPUT_FORMAT.getMemory(),0,3,FMT_TXT.getMemory(),0,FMT_TXT.length() ) ==0 ) {
                    // For txt output the record goes into TXT-REC and exactly REC-SIZE bytes are
                    // written as one line; WRITE-COUNT grows only when the status is '00'.
                    Factory.subMv(INPUT_REC_BUFFER,1,(int)REC_SIZE.tolong(),false,TXT_REC,1,0,true ) ;
                    try {
                      TXTFILE_FILE.write(false,REC_SIZE.toint()) ;
                      TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
                    } catch (CobolIOException e) {
                      TXT_STATUS.set(TXTFILE_FILE.getFileStatus()) ;
                      declaratives(1,1);
                    }
                    if (Factory.cmp(TXT_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length() ) !=0 ) {
                      ERROR_DESC.defaultInitialize() ;
                      ERROR_DESC.stringByte(new CobolVar[] {MSG_STATUS_PREFIX,TXT_STATUS},new CobolVar[] {null,null},new boolean[] {false,false},null,false) ;
                      SHOW_ERROR();
                      ESITO.setZero() ;
                      continue;
                      } 
                      WRITE_COUNT.addToMe(1L) ;
                      continue;
                    } 
                    // For indexed output the record is copied to OUTPUT-REC-BUFFER and written
                    // with function 9 and its length; a non-zero result counts as written.
                    Factory.subMv(INPUT_REC_BUFFER,1,(int)REC_SIZE.tolong(),false,OUTPUT_REC_BUFFER,1,0,true ) ;
                    IO_FUNCTION.set(9L) ;
                    try {
                      RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef(),OUTPUT_REC_BUFFER.byRef(),REC_SIZE.byRef() }));
                    } catch (CallOverflowException e) {
                      throw new WrapperException(e);
                    }
                    if (RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue) {
                      WRITE_COUNT.addToMe(1L) ;
                      continue;
                    }
                    // write errors are counted as skipped only if ismigrate_ignore_write_errors is "1"
                    if (Factory.cmp(SKIP_22.getMemory(),0,1,CHAR_ONE.getMemory(),0,CHAR_ONE.length() ) !=0 ) {
                      // With SKIP-22 at '0' the first failed write is reported and ends the copy
                      // with ESITO 0; with '1' the record is counted in SKIP-COUNT and the loop
                      // goes on.
                      ERRORE_IO();
                      ESITO.setZero() ;
                      break;
                      } 
                    SKIP_COUNT.addToMe(1L) ;
                  }
          return 0;
    }
      
    /*
     * paragraph SET-FILE-FORMAT
     */
    final private int SET_FILE_FORMAT() throws GotoException
    {
          // Maps FILE-FORMAT to the file.index setting: ctr to 'ctree', dci to 'dci', jis to
          // 'jisam', vis to 'vision', edb to 'easydb'. Any other value, txt included, leaves the
          // setting as it was.
          if (FILE_FORMAT.compareTo(FMT_CTR) == 0
              )
          {
            Factory.setEnv(new String[] { ENV_FILE_INDEX.toString() },new String[] { FILE_TYPE_CTREE_ENV.toString() } ) ;
            } else {
            if (FILE_FORMAT.compareTo(FMT_DCI) == 0
                )
            {
              Factory.setEnv(new String[] { ENV_FILE_INDEX.toString() },new String[] { FMT_DCI.toString() } ) ;
              } else {
              if (FILE_FORMAT.compareTo(FMT_JIS) == 0
                  )
              {
                Factory.setEnv(new String[] { ENV_FILE_INDEX.toString() },new String[] { FILE_TYPE_JISAM.toString() } ) ;
                } else {
                if (FILE_FORMAT.compareTo(FMT_VIS) == 0
                    )
                {
                  Factory.setEnv(new String[] { ENV_FILE_INDEX.toString() },new String[] { FILE_TYPE_VISION.toString() } ) ;
                  } else {
                  if (FILE_FORMAT.compareTo(FMT_EDB) == 0
                      )
                  {
                    Factory.setEnv(new String[] { ENV_FILE_INDEX.toString() },new String[] { FILE_TYPE_EASYDB.toString() } ) ;
                  }
                  }
                }
              }
            }
          return 0;
    }
      
    /*
     * paragraph INPUT-FILENAME-LEN
     */
    final private int INPUT_FILENAME_LEN() throws GotoException
    {
          // NAMELEN is cleared first because tallying adds to it; then it counts the bytes before
          // the first space, so 'cust.dat' gives 8.
          NAMELEN.defaultInitialize() ;
          INPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {SPACES,},new CobolVar[] {null,},new boolean[] {true,}) ;
          return 0;
    }
      
    /*
     * paragraph ERRORE-IO
     */
    final private int ERRORE_IO() throws GotoException
    {
          // Turns F-ERRNO into ERROR-DESC and then always shows it through SHOW-ERROR; values 1-14
          // and 16-20 pick fixed texts, 15 builds a not-found text, and any other value gives
          // 'unknown error'.
          switch (F_ERRNO.toint() ) {
          case 1 :
          
          Factory.cp(MSG_SYSTEM_OR_INTERFACE.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 2 :
          
          Factory.cp(MSG_WRONG_DATA.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 3 :
          
          Factory.cp(MSG_TOO_MANY_FILES.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 4 :
          
          Factory.cp(MSG_MODE_CLASH.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 5 :
          
          Factory.cp(MSG_RECORD_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 6 :
          
          Factory.cp(MSG_FILE_BROKEN.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 7 :
          
          Factory.cp(MSG_DUPLICATED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 8 :
          
          Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 9 :
          
          Factory.cp(MSG_UNDEFINED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 10 :
          
          Factory.cp(MSG_DISK_FULL.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 11 :
          
          Factory.cp(MSG_FILE_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 12 :
          
          Factory.cp(MSG_RECORD_SIZE_CHANGED.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 13 :
          
          Factory.cp(MSG_RECORD_MISMATCH.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 14 :
          
          Factory.cp(MSG_NO_MORE_MEMORY.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 16 :
          
          Factory.cp(MSG_NO_PERMISSION.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 17 :
          
          Factory.cp(MSG_UNSUPPORTED_OPERATION.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 18 :
          
          Factory.cp(MSG_NO_MORE_LOCKS.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 19 :
          
          Factory.cp(MSG_INTERFACE_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 20 :
          
          Factory.cp(MSG_LICENSE_EXPIRED.getMemory(),ERROR_DESC.getMemory(),0,64) ;
          break;
          case 15 :
          // The type named for errno 15 always comes from INPUT-FORMAT, so jis gives 'file not
          // found or not a valid j-isam archive'.
          if (INPUT_FORMAT.compareTo(FMT_JIS) == 0
              )
          {
            Factory.cp(JISAM_LABEL.getMemory(),FILE_TYPE.getMemory(),0,10 ) ;
            } else {
            if (INPUT_FORMAT.compareTo(FMT_CTR) == 0
                )
            {
              Factory.cp(FILE_TYPE_CTREE.getMemory(),FILE_TYPE.getMemory(),0,10 ) ;
              } else {
              if (INPUT_FORMAT.compareTo(FMT_DCI) == 0
                  )
              {
                Factory.cp(FMT_DCI.getMemory(),FILE_TYPE.getMemory(),0,10 ) ;
                } else {
                if (INPUT_FORMAT.compareTo(FMT_VIS) == 0
                    )
                {
                  Factory.cp(FILE_TYPE_VISION.getMemory(),FILE_TYPE.getMemory(),0,10 ) ;
                  } else {
                  if (INPUT_FORMAT.compareTo(FMT_EDB) == 0
                      )
                  {
                    Factory.cp(FILE_TYPE_EASYDB.getMemory(),FILE_TYPE.getMemory(),0,10 ) ;
                  }
                  }
                }
              }
            }
            
            // FILE-TYPE is delimited by spaces before ' archive' is appended, keeping the padding
            // of the 10-byte field out of the message.
            ERROR_DESC.stringByte(new CobolVar[] {MSG_FILE_NOT_FOUND,FILE_TYPE,SUFFIX_ARCHIVE},new CobolVar[] {null,SPACES,null},new boolean[] {false,true,false},null,false) ;
            break;
            default:
            
            Factory.cp(MSG_UNKNOWN_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64) ;
            break;
           }
           
           SHOW_ERROR();
           return 0;
    }
      
    /*
     * paragraph SHOW-ERROR
     */
    final private int SHOW_ERROR() throws GotoException
    {
          // Joins '(!) Error ', OPERAZIONE, ': ', ERROR-DESC and a NUL, the two text fields
          // delimited by spaces; NAMELEN then counts up to that NUL so only the message text is
          // displayed.
          ERROR_MSG.defaultInitialize() ;
          NAMELEN.defaultInitialize() ;
          ERROR_MSG.stringByte(new CobolVar[] {MSG_ERROR_PREFIX,OPERAZIONE,COLON_SPACE,ERROR_DESC,NUL_STR},new CobolVar[] {null,SPACES,null,SPACES,null},new boolean[] {false,true,false,true,false},null,false)
          ;
          ERROR_MSG.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {NUL_STR,},new CobolVar[] {null,},new boolean[] {false,}) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"" + ERROR_MSG.sub(1,(int)NAMELEN.theValue.lnUnscValue) ) ;
          // Errno 19 adds a second line with F-SYSERR and F-ERRMSG, each shortened by counting its
          // bytes before the first space.
          if (F_ERRNO.tolong() == ERRNO_19.theValue.lnUnscValue) {
          NAMELEN.defaultInitialize() ;
          NAMELEN2.defaultInitialize() ;
          F_ERRMSG.inspectByte(new NumericVar[] {NAMELEN,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {SPACES,},new CobolVar[] {null,},new boolean[] {true,}) ;
          F_SYSERR.inspectByte(new NumericVar[] {NAMELEN2,},new int[] {4,},new CobolVar[] {null,},new CobolVar[] {SPACES,},new CobolVar[] {null,},new boolean[] {true,}) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"    Extend Information: " + F_SYSERR.sub(1,(int)NAMELEN2.theValue.lnUnscValue) + " > " + F_ERRMSG.sub(1,(int)NAMELEN.theValue.lnUnscValue)
          )
          ;
          } 
          return 0;
    }
      
    /*
     * paragraph SHOW-USAGE
     */
    final private int SHOW_USAGE() throws GotoException
    {
          // Prints the expected command form and the six format codes MIGRATION accepts; it only
          // displays, and both of its callers end the program right after.
          ScrFactory.getGUIEnviroment().display(null,0,true,"Usage is:" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"java OLDISMIGRATE -in2out <input> <output>" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true," " ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"possible values for in and out:" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"[jis|ctr|dci|edb|vis|txt]" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true," " ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"<input> and <output> can be two files or two directories" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true," " ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"Example:" ) ;
          ScrFactory.getGUIEnviroment().display(null,0,true,"java ISMIGRATE -vis2ctr v-arc c-arc" ) ;
          return 0;
    }

    /*
     * rethrows a checked throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
     // The cast to T is unchecked and erased, so the throwable leaves unchanged; at the call site
     // T is inferred as RuntimeException, which lets _finalize rethrow anything from TXTFILE
     // finalization without a throws clause, and the RuntimeException return type lets callers
     // write 'throw sneakyThrow(t)'.
     throw (T) thrown;
    }
} /* end class */
