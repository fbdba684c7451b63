/*
 * Copies the records of one file, or of each accepted file in a directory, into a new file of
 * another format chosen by a switch such as -vis2ctr. main and call bind the switch and the input
 * and output names, then perform starts MAIN, which checks the switch and hands off to MIGRATION.
 * MIGRATION either migrates a single file or lists a directory and runs MIGRA_ARCHIVIO once per
 * entry. MIGRA_ARCHIVIO chains OPEN_INPUT_FILE, GET_FILE_INFO, CREATE_OUTPUT_FILE, MAIN_CICLE and
 * the close paragraphs, which call the I$IO routine for the indexed formats or use txtFile for
 * txt. All paragraphs share state through working-storage fields, chiefly ESITO, which the steps
 * that can fail clear to stop later steps, and the file-information blocks that GET_FILE_INFO
 * fills and CREATE_OUTPUT_FILE consumes.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OLDISMIGRATE implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;

    public final static String[] $comp_flags$ = {
        "OLDISMIGRATE", 
        "-oe", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy", 
        "-jc", "-xms", "-smat", "-jj", "-xmsn", "-m1", "-sysc", "-b", "-cghv", "-g", "-cp"};

    private static byte[] $classUID$ = {
        118,116,115,118,115,121,118,117,118,114,118,113,118,118,118,113,
        114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
        115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
        115,112,115,113};

    /**
     * Starts true and is cleared by the first finalize, so txtFile is finalized at most once per
     * instance even though call runs finalize in its finally block on every call.
     */
    private boolean atProgramEnd = true;

    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * Record area of the line-sequential txtFile. TXT-REC overlays all 32768 bytes, the same
     * ceiling that GET_FILE_INFO enforces on indexed record sizes.
     */
    Memory TXTFILE_MEM = Factory.getMem(32768);
    private PicX TXTFILE;
    private PicX TXT_REC;
    /**
     * Working storage of 73012 bytes. The fields below are views at fixed offsets, and the
     * Factory.cmp and Factory.cp calls in the paragraphs address the same bytes by those absolute
     * offsets, for example 1863 for INPUT-FORMAT and 72183 for OPERAZIONE. Moving a field in the
     * constructor therefore means updating every matching number. The last field, TXT-STATUS at
     * 73010 with length 2, ends exactly at 73012.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(73012);
    private NumericVar IO_FUNCTION;
    private Memory F_ERRNO_MEM;
    private NumericVar F_ERRNO;
    private Memory F_NO_LOCK_MEM;
    private NumericVar F_NO_LOCK;
    private Memory F_SYSERR_MEM;
    private PicX F_SYSERR;
    private Memory F_ERRMSG_MEM;
    private PicX F_ERRMSG;
    private NumericVar KEY_NUM;
    private NumericVar OPEN_MODE;
    private NumericVar INFO_MODE;
    private PicX LOGICAL_INFO;
    private NumericVar MAX_REC_SIZE;
    private PicX L_COMMA_1;
    private NumericVar MIN_REC_SIZE;
    private PicX L_COMMA_2;
    private NumericVar NUM_KEYS;
    private PicX L_END;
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
    private PicX KEY_INFO;
    private NumericVar NUM_SEGS;
    private PicX K_COMMA_1;
    private NumericVar DUPS_ALLOWED;
    private PicX SEG_INFO;
    private PicX K_COMMA_2;
    private NumericVar KEY_SIZE;
    private PicX K_COMMA_3;
    private NumericVar KEY_OFFSET;
    private PicX K_END;
    private PicX OP_CODE;
    private PicX WORKDIR;
    private PicX FULLPATH_BUFFER;
    private PicX INPUT_FILENAME;
    private PicX OUTPUT_FILENAME;
    private PicX INPUT_DIR;
    private PicX OUTPUT_DIR;
    private NumericVar HINPUT_FILE;
    private NumericVar HOUTPUT_FILE;
    private PicX FLAG_VERIFY;
    private PicX INPUT_FORMAT;
    private PicX OUTPUT_FORMAT;
    private PicX FILE_FORMAT;
    private PicX FILE_TYPE;
    private PicX INPUT_REC_BUFFER;
    private PicX OUTPUT_REC_BUFFER;
    private NumericVar REC_SIZE;
    private PicX KEYS_DESCRIPTION;
    private NumericVar NUM;
    private NumericVar CURR_KEY;
    private NumericVar CURR_SEG;
    private PicX TRANS;
    private PicX TRANS_REDEFINES;
    private NumericVar TRANS_CHAR;
    private PicX COMMENT;
    private PicX OP;
    private NumericVar HDIR;
    private NumericVar HDIR2;
    private PicX FILENAME;
    private NumericVar NAMELEN;
    private NumericVar NAMELEN2;
    private PicX OPERAZIONE;
    private PicX ERROR_DESC;
    private PicX ERROR_MSG;
    private NumericVar FILE_OK;
    private NumericVar ESITO;
    private NumericVar READ_COUNT;
    private NumericVar WRITE_COUNT;
    private NumericVar SKIP_COUNT;
    private PicX SKIP_22;
    private PicX TXTNAME;
    private PicX TXT_STATUS;

    // Figurative constants
    final LiteralAll ALL_NUL = Factory.getAllLiteral( new byte[] {0});
    final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);


    CobolFile txtFile;
    // Alphanumeric constants
    final static PicX JISAM_PROVIDER = Factory.getStrLiteral("j-isam");
    final static PicX UNKNOWN_ERROR_MSG = Factory.getStrLiteral("unknown error");
    final static PicX UNSUPPORTED_OP_MSG = Factory.getStrLiteral("unsupported operation");
    /**
     * A one-byte literal holding a zero byte, used as the STRING delimiter and as the replacement
     * byte that ends names and KEYS-DESCRIPTION.
     */
    final static PicX NUL_STR = Factory.getStrLiteral(new byte[] {0});
    final static PicX EDB = Factory.getStrLiteral("edb");
    // Numeric constants
    final static NumericVar NUM_1536 = Factory.getNumLiteral(1536L,4,0,false);
    final static PicX EASYDB = Factory.getStrLiteral("easydb");
    final static PicX RECORD_LOCKED_MSG = Factory.getStrLiteral("record locked");
    /**
     * A txt status of "10" is read as the end of the txt input: on the header read it gives the
     * empty txt file error, and in MAIN_CICLE it ends the loop quietly.
     */
    final static PicX TEN = Factory.getStrLiteral("10");
    final static PicX NO_MORE_LOCKS_MSG = Factory.getStrLiteral("no more locks available");
    final static PicX INTERFACE_ERROR_MSG = Factory.getStrLiteral("interface error (9D)");
    final static PicX ZERO_STR = Factory.getStrLiteral("0");
    final static PicX M_STR = Factory.getStrLiteral("M");
    final static PicX COMMA = Factory.getStrLiteral(",");
    final static PicX FILE_LOCKED_MSG = Factory.getStrLiteral("file locked");
    // Numeric constants
    final static NumericVar NUM_32768 = Factory.getNumLiteral(32768L,5,0,false);
    final static PicX JIS = Factory.getStrLiteral("jis");
    final static PicX DISK_FULL_MSG = Factory.getStrLiteral("disk full");
    final static PicX UNDEFINED_RECORD_MSG = Factory.getStrLiteral("undefined record");
    // Numeric constants
    final static NumericVar NUM_17 = Factory.getNumLiteral(17L,2,0,false);
    final static PicX FILE_PREFIX = Factory.getStrLiteral("file_prefix");
    // Numeric constants
    final static NumericVar NUM_19 = Factory.getNumLiteral(19L,2,0,false);
    final static PicX VIX = Factory.getStrLiteral("vix");
    final static PicX MODE_CLASH_MSG = Factory.getStrLiteral("mode clash");
    final static PicX RETRIEVING_INFO_MSG = Factory.getStrLiteral("retrieving file information");
    final static PicX C_TREE = Factory.getStrLiteral("c-tree");
    final static PicX OPENING_INPUT_MSG = Factory.getStrLiteral("opening input file");
    final static PicX WRONG_DATA_MSG = Factory.getStrLiteral("wrong data for i$io");
    // Numeric constants
    final static NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
    final static PicX STATUS_PREFIX = Factory.getStrLiteral("status= ");
    // Numeric constants
    final static NumericVar NUM_1 = Factory.getNumLiteral(1L,1,0,false);
    final static PicX VIS = Factory.getStrLiteral("vis");
    // Numeric constants
    final static NumericVar NUM_2 = Factory.getNumLiteral(2L,1,0,false);
    final static PicX ONE_STR = Factory.getStrLiteral("1");
    // Numeric constants
    final static NumericVar NUM_3 = Factory.getNumLiteral(3L,1,0,false);
    final static PicX TOO_MANY_FILES_MSG = Factory.getStrLiteral("too many files opened");
    final static PicX DCI = Factory.getStrLiteral("dci");
    final static PicX READING_INPUT_MSG = Factory.getStrLiteral("reading input file");
    final static PicX FILE_INDEX_KEY = Factory.getStrLiteral("file.index");
    final static PicX RECORD_TOO_LARGE_MSG = Factory.getStrLiteral("record too large (max 32k)");
    final static PicX DASH = Factory.getStrLiteral("-");
    final static PicX IDX = Factory.getStrLiteral("idx");
    // Numeric constants
    final static NumericVar NUM_8 = Factory.getNumLiteral(8L,1,0,false);
    final static PicX DUPLICATED_RECORD_MSG = Factory.getStrLiteral("duplicated record");
    final static PicX LICENSE_EXPIRED_MSG = Factory.getStrLiteral("license expired");
    final static PicX TXT = Factory.getStrLiteral("txt");
    final static PicX EMPTY_TXT_MSG = Factory.getStrLiteral("empty txt file");
    final static PicX NUL_STR_2 = Factory.getStrLiteral(new byte[] {0});
    final static PicX COLON = Factory.getStrLiteral(":");
    final static PicX COLON_SPACE = Factory.getStrLiteral(": ");
    final static PicX CREATING_OUTPUT_DIR_MSG = Factory.getStrLiteral("creating output directory");
    final static PicX DIR_EXISTS_MSG = Factory.getStrLiteral("directory already exists");
    final static PicX FILE_STATUS_CLASS = Factory.getStrLiteral("com.veltera.io.FileStatus85");
    final static PicX CTR = Factory.getStrLiteral("ctr");
    final static PicX RECORD_NOT_FOUND_MSG = Factory.getStrLiteral("record not found");
    final static PicX ERROR_PREFIX = Factory.getStrLiteral("(!) Error ");
    final static PicX DOUBLE_ZERO = Factory.getStrLiteral("00");
    final static PicX INVALID_TXT_HEADER_MSG = Factory.getStrLiteral("invalid txt header");
    final static PicX TWO_STR = Factory.getStrLiteral("2");
    // Numeric constants
    final static NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
    final static PicX DOT = Factory.getStrLiteral(".");
    final static PicX STAR = Factory.getStrLiteral("*");
    final static PicX ARCHIVE_SUFFIX = Factory.getStrLiteral(" archive");
    final static PicX C_STR = Factory.getStrLiteral("C");
    final static PicX VISION = Factory.getStrLiteral("vision");
    final static PicX RECORD_MISMATCH_MSG = Factory.getStrLiteral("record mismatch");
    /**
     * Environment name read by MAIN into SKIP-22, which decides whether failed indexed writes stop
     * the copy or are only counted.
     */
    final static PicX IGNORE_WRITE_ERRORS_KEY = Factory.getStrLiteral("ismigrate_ignore_write_errors");
    final static PicX BACKSLASH = Factory.getStrLiteral("\\");
    final static PicX SEMICOLON = Factory.getStrLiteral(";");
    final static PicX SPACES = Factory.getFigurativeSpace();
    final static PicX RECORD_SIZE_CHANGED_MSG = Factory.getStrLiteral("record size changed");
    final static PicX WRITING_OUTPUT_MSG = Factory.getStrLiteral("writing output file");
    final static PicX FILE_NOT_FOUND_MSG = Factory.getStrLiteral("file not found or not a valid ");
    final static PicX SYSTEM_ERROR_MSG = Factory.getStrLiteral("system or interface error");
    final static PicX SLASH = Factory.getStrLiteral("/");
    final static PicX JISAM = Factory.getStrLiteral("jisam");
    final static PicX CTREE = Factory.getStrLiteral("ctree");
    final static PicX FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
    final static PicX CREATING_OUTPUT_MSG = Factory.getStrLiteral("creating output file");
    final static PicX FILE_BROKEN_MSG = Factory.getStrLiteral("file broken");
    final static PicX NO_MORE_MEMORY_MSG = Factory.getStrLiteral("no more memory");
    final static PicX NO_PERMISSION_MSG = Factory.getStrLiteral("no permission");

    /**
     * Builds the views in declaration order. Redefinitions such as TXT-REC over TXTFILE and
     * TRANS-REDEFINES over TRANS share their parent's bytes, so a write through one is seen
     * through the other.
     */
    public OLDISMIGRATE() {
        TXTFILE = Factory.getVarAlphanum(TXTFILE_MEM, 0, 32768, false, null, null, null, "TXTFILE", false, false);
        TXT_REC = Factory.getVarAlphanum(TXTFILE, 0, 32768, false, null, null, null, "TXT-REC", false, false);
        IO_FUNCTION = Factory.getVarCompX(wsMem, 244, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
        // F-ERRNO, F-NO-LOCK, F-SYSERR and F-ERRMSG use memory obtained by name through
        // Factory.getSharedMem instead of wsMem. ERRORE_IO and SHOW_ERROR read them after a failed
        // I$IO call, and MAIN_CICLE sets F-NO-LOCK before reading.
        F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO",2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 0, 2, true, null, null, null, "F-ERRNO", false, 5, 0, true, false, false);
        F_NO_LOCK_MEM = Factory.getSharedMem("F_NO_LOCK",2);
        F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_MEM, 0, 2, true, null, null, null, "F-NO-LOCK", false, 5, 0, true, false, false);
        F_SYSERR_MEM = Factory.getSharedMem("F_SYSERR",16);
        F_SYSERR = Factory.getVarAlphanum(F_SYSERR_MEM, 0, 16, true, null, null, null, "F-SYSERR", false, false);
        F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG",256);
        F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_MEM, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
        KEY_NUM = Factory.getVarCompN(wsMem, 257, 2, false, null, null, null, "KEY-NUM", false, 5, 0, true, false, false);
        OPEN_MODE = Factory.getVarCompN(wsMem, 261, 2, false, null, null, null, "OPEN-MODE", false, 5, 0, true, false, false);
        INFO_MODE = Factory.getVarCompN(wsMem, 265, 2, false, null, null, null, "INFO-MODE", false, 5, 0, true, false, false);
        // LOGICAL-INFO is a 26-byte text block, 10+1+10+1+3+1: maximum size, comma, minimum size,
        // comma, key count and a NUL end byte. The comma and NUL subfields have initial values, so
        // defaultInitialize on them puts the separators back. The same block receives the input's
        // values from I$IO and is passed again to create and open the output.
        LOGICAL_INFO = Factory.getVarAlphanum(wsMem, 267, 26, false, null, null, null, "LOGICAL-INFO", false, false);
        MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 267, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 277, 1, false, COMMA, null, null, "L-COMMA-1", false, false);
        MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 278, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 288, 1, false, COMMA, null, null, "L-COMMA-2", false, false);
        NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 289, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 292, 1, false, ALL_NUL, null, null, "L-END", false, false);
        // PHYSICAL-INFO is 25 bytes, 2+1+7+1+7+1+3+1+1+1: five numbers separated by commas and
        // ended by a NUL byte. GET_FILE_INFO zeroes the five numbers when the input cannot supply
        // them.
        PHYSICAL_INFO = Factory.getVarAlphanum(wsMem, 293, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
        BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 293, 2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 295, 1, false, COMMA, null, null, "P-COMMA-1", false, false);
        PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 296, 7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 303, 1, false, COMMA, null, null, "P-COMMA-2", false, false);
        EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 304, 7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 311, 1, false, COMMA, null, null, "P-COMMA-3", false, false);
        COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 312, 3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 315, 1, false, COMMA, null, null, "P-COMMA-4", false, false);
        ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 316, 1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 317, 1, false, ALL_NUL, null, null, "P-END", false, false);
        // KEY-INFO holds one key in 245 bytes: segment count (2), comma, duplicates flag (1), 16
        // segment entries of 15 bytes, and the NUL end byte. GET_FILE_INFO fills it once per key
        // and flattens it into KEYS-DESCRIPTION.
        KEY_INFO = Factory.getVarAlphanum(wsMem, 318, 245, false, null, null, null, "KEY-INFO", false, false);
        NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 318, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
        K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 320, 1, false, COMMA, null, null, "K-COMMA-1", false, false);
        DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 321, 1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
        // The {15} and {16} arguments give a 15-byte step and 16 occurrences. Each entry is comma,
        // 3-digit size, comma and 10-digit offset, and the subfields are reached with a subscript
        // through atNC.
        SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 322, 15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO", false, false);
        K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 322, 1, false, COMMA, new int[]{15}, new int[]{16}, "K-COMMA-2", false, false);
        KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 323, 3, false, null, new int[]{15}, new int[]{16}, "KEY-SIZE", false, 3, 0, false, false, false);
        K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 326, 1, false, COMMA, new int[]{15}, new int[]{16}, "K-COMMA-3", false, false);
        KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 327, 10, false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET", false, 10, 0, false, false, false);
        // 318 + 2 + 1 + 1 + 16 × 15 = 562, so the end byte sits right after the last segment
        // entry.
        K_END = Factory.getVarAlphanum(KEY_INFO, 562, 1, false, ALL_NUL, null, null, "K-END", false, false);
        // Holds the switch, for example -vis2ctr. MAIN requires '-' at byte 1 (offset 749) and '2'
        // at byte 5 (offset 753). MIGRATION takes bytes 2-4 and 6-8 as the input and output codes.
        OP_CODE = Factory.getVarAlphanum(wsMem, 749, 10, false, null, null, null, "OP-CODE", false, false);
        // Passed by reference to C$CHDIR in MAIN. The full-path paragraphs also use it as the
        // prefix for relative names.
        WORKDIR = Factory.getVarAlphanum(wsMem, 759, 256, false, null, null, null, "WORKDIR", false, false);
        FULLPATH_BUFFER = Factory.getVarAlphanumPrv(wsMem, 1015, 256, false, null, null, null, "FULLPATH-BUFFER", false, false);
        INPUT_FILENAME = Factory.getVarAlphanum(wsMem, 1271, 256, false, null, null, null, "INPUT-FILENAME", false, false);
        OUTPUT_FILENAME = Factory.getVarAlphanum(wsMem, 1527, 256, false, null, null, null, "OUTPUT-FILENAME", false, false);
        // INPUT-DIR and OUTPUT-DIR have their own 256-byte memories outside wsMem. MIGRATION keeps
        // the directory names here while it overwrites INPUT-FILENAME and OUTPUT-FILENAME for each
        // listed entry.
        INPUT_DIR = Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(256), 0, 256, false, null, null, null, "INPUT-DIR", false, false);
        OUTPUT_DIR = Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(256), 0, 256, false, null, null, null, "OUTPUT-DIR", false, false);
        // HINPUT-FILE and HOUTPUT-FILE keep the nonzero results of the I$IO calls that open the
        // input and the output. Every later I$IO call on that file passes the matching field.
        HINPUT_FILE = Factory.getVarObject(wsMem, 1847, 4, false, null, null, null, "HINPUT-FILE", false, 10, 0, false, false, false);
        HOUTPUT_FILE = Factory.getVarObject(wsMem, 1851, 4, false, null, null, null, "HOUTPUT-FILE", false, 10, 0, false, false, false);
        FLAG_VERIFY = Factory.getVarAlphanumPrv(wsMem, 1855, 8, false, null, null, null, "FLAG-VERIFY", false, false);
        INPUT_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1863, 3, false, null, null, null, "INPUT-FORMAT", false, false);
        OUTPUT_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1866, 3, false, null, null, null, "OUTPUT-FORMAT", false, false);
        FILE_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1869, 3, false, null, null, null, "FILE-FORMAT", false, false);
        FILE_TYPE = Factory.getVarAlphanumPrv(wsMem, 1872, 10, false, null, null, null, "FILE-TYPE", false, false);
        // The two 32768-byte record buffers are back to back. 1882 + 32768 = 34650, where
        // OUTPUT-REC-BUFFER starts, and 34650 + 32768 = 67418, where REC-SIZE starts.
        INPUT_REC_BUFFER = Factory.getVarAlphanum(wsMem, 1882, 32768, false, null, null, null, "INPUT-REC-BUFFER", false, false);
        OUTPUT_REC_BUFFER = Factory.getVarAlphanum(wsMem, 34650, 32768, false, null, null, null, "OUTPUT-REC-BUFFER", false, false);
        // Length of the current record or header line. It is set from txtFile.readNext or from the
        // I$IO read result, and it is the byte count for every write.
        REC_SIZE = Factory.getVarCompN(wsMem, 67418, 2, false, null, null, null, "REC-SIZE", false, 5, 0, true, false, false);
        // Flat key description of up to 4096 bytes. GET_FILE_INFO builds it, I$IO receives it when
        // the output file is created, and the txt writer puts it as the last header field.
        KEYS_DESCRIPTION = Factory.getVarAlphanum(wsMem, 67420, 4096, false, null, null, null, "KEYS-DESCRIPTION", false, false);
        // General five-digit counter. It is reused as the backward scan position in the extension
        // paragraphs, as the write position while KEYS-DESCRIPTION is built, and as the semicolon
        // tally for the txt header.
        NUM = Factory.getVarDisplayAcu(wsMem, 71516, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
        CURR_KEY = Factory.getVarDisplayAcu(wsMem, 71521, 2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);
        CURR_SEG = Factory.getVarDisplayAcu(wsMem, 71523, 5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);
        // TRANS is 256 bytes. Through the redefinition below, TRANS-CHAR gives one COMP-X byte per
        // position, and setAsRedefines marks that overlay.
        TRANS = Factory.getVarAlphanum(wsMem, 71528, 256, false, null, null, null, "TRANS", false, false);
        TRANS_REDEFINES = Factory.getVarAlphanum(TRANS, 71528, 256, false, null, null, null, null, false, false);
        TRANS_REDEFINES.setAsRedefines();
        // The {1} and {256} arguments give a one-byte step and 256 occurrences, so TRANS-CHAR(n)
        // is byte n of TRANS.
        TRANS_CHAR = Factory.getVarCompX(TRANS_REDEFINES, 71528, 1, false, null, new int[]{1}, new int[]{256}, "TRANS-CHAR", false, 2, 0, false, false, false);
        COMMENT = Factory.getVarAlphanum(wsMem, 71784, 128, false, null, null, null, "COMMENT", false, false);
        // MIGRA_ARCHIVIO sets it to M before MAIN_CICLE, and only the M branch of that loop writes
        // records.
        OP = Factory.getVarAlphanum(wsMem, 71912, 1, false, null, null, null, "OP", false, false);
        // HDIR and HDIR2 hold the results of c$list-directory mode 1 on the input and output
        // names. MIGRATION treats zero as the single-file case.
        HDIR = Factory.getVarObject(wsMem, 71913, 4, false, null, null, null, "HDIR", false, 10, 0, false, false, false);
        HDIR2 = Factory.getVarObject(wsMem, 71917, 4, false, null, null, null, "HDIR2", false, 10, 0, false, false, false);
        FILENAME = Factory.getVarAlphanum(wsMem, 71921, 256, false, null, null, null, "FILENAME", false, false);
        NAMELEN = Factory.getVarDisplayAcu(wsMem, 72177, 3, false, null, null, null, "NAMELEN", false, 3, 0, false, false, false);
        NAMELEN2 = Factory.getVarDisplayAcu(wsMem, 72180, 3, false, null, null, null, "NAMELEN2", false, 3, 0, false, false, false);
        // OPERAZIONE names the step in progress and ERROR-DESC the cause. SHOW_ERROR joins the
        // two, so each step sets OPERAZIONE before the calls that can fail.
        OPERAZIONE = Factory.getVarAlphanumPrv(wsMem, 72183, 64, false, null, null, null, "OPERAZIONE", false, false);
        ERROR_DESC = Factory.getVarAlphanumPrv(wsMem, 72247, 64, false, null, null, null, "ERROR-DESC", false, false);
        ERROR_MSG = Factory.getVarAlphanum(wsMem, 72311, 128, false, null, null, null, "ERROR-MSG", false, false);
        // FILE-OK is 1 while CHECK_EXTENSION accepts a listed name. ESITO is 1 while the current
        // file has met no error.
        FILE_OK = Factory.getVarDisplayAcu(wsMem, 72439, 1, false, null, null, null, "FILE-OK", false, 1, 0, false, false, false);
        ESITO = Factory.getVarDisplayAcu(wsMem, 72440, 1, false, null, null, null, "ESITO", false, 1, 0, false, false, false);
        // Three 18-digit counters. MIGRA_ARCHIVIO resets them for each file and displays them at
        // the end.
        READ_COUNT = Factory.getVarDisplayAcu(wsMem, 72441, 18, false, null, null, null, "READ-COUNT", false, 18, 0, false, false, false);
        WRITE_COUNT = Factory.getVarDisplayAcu(wsMem, 72459, 18, false, null, null, null, "WRITE-COUNT", false, 18, 0, false, false, false);
        SKIP_COUNT = Factory.getVarDisplayAcu(wsMem, 72477, 18, false, null, null, null, "SKIP-COUNT", false, 18, 0, false, false, false);
        // Holds "1" or "0" once MAIN has normalized the ismigrate_ignore_write_errors value. With
        // "1", MAIN_CICLE counts a failed indexed write as skipped and keeps going.
        SKIP_22 = Factory.getVarAlphanumPrv(wsMem, 72495, 1, false, null, null, null, "SKIP-22", false, false);
        // txtFile opens by this name, which is copied in full from INPUT-FILENAME or
        // OUTPUT-FILENAME before each open.
        TXTNAME = Factory.getVarAlphanumPrv(wsMem, 72498, 256, false, null, null, null, "TXTNAME", false, false);
        TXT_STATUS = Factory.getVarAlphanumPrv(wsMem, 73010, 2, false, null, null, null, "TXT-STATUS", false, false);
        // A single line-sequential file object over TXT-REC, with 32768 bytes per record. Every
        // txt branch uses it, for reading and for writing.
        txtFile = Factory.getFileLineSeq8bit( "TXTFILE", 32768, TXT_REC, 0, false);
        RETURN_CODE_MEM =  Factory.getNotOptmzdMem(8);
        // 8-byte binary with initial value 0. It receives the result of each external call, and
        // call returns it when no GOBACK value is supplied.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM =  Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments on this instance and in the shared FactoryData, then returns the same
     * array, which main passes on to call.
     */
    public Object[] _setCommandLineArgs(String[] gArgs) {
        FactoryData data = Factory.get();
        data.gArgs = this.gArgs = gArgs;
        return gArgs;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Runs the program as a run unit. Each pass pushes the current program, calls it with argv and
     * takes the exit code from the returned CobolVar. A NewRunUnitException swaps in the program
     * and arguments it carries and loops again, and StopRunException supplies the exit code. Any
     * other Throwable is logged as a stack trace, shown through ErrorBox, and sets code 255.
     */
    public static void main(String[] args) {
        Object[] argv = args;
        int exitCode = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall prog = new OLDISMIGRATE();
        boolean newRun = true;
        // the version is checked only before the first run unit
        boolean firstRun = true;
        argv = ((OLDISMIGRATE)prog)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (newRun) {
            newRun = false;
            try {
                if (firstRun) {
                    Version.checkVersion((VelteraClass) prog);
                }
                _preload();
                // The object returned by activeCallsPush is the one called, so prog is reassigned
                // before the call.
                prog = Factory.activeCallsPush(prog, argv);
                // The enter and exit lines are written only when the TR_C_STACK logger exists. The
                // exit line is in finally, so it is written on every outcome.
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'OLDISMIGRATE' {");
                }
                exitCode = ((CobolVar)prog.call(argv)).toint();
            } catch (NewRunUnitException nru) {
                // The current entry is popped before the next pass pushes the new program.
                Factory.activeCallsPop();
                argv = nru.argv;
                prog = nru.call;
                newRun = true;
            } catch (StopRunException er) {
                exitCode = er.getExitCode();
            } catch (Throwable th) {
                Logger cmnLogger = LoggerFactory.getCurrLog();
                if (cmnLogger != null) {
                    StringWriter strWriter = new StringWriter();
                    PrintWriter writer = new PrintWriter(strWriter);
                    th.printStackTrace(writer);
                    cmnLogger.info(strWriter.toString());
                }
                ErrorBox.show(th);
                exitCode = 255;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'OLDISMIGRATE' }");
                }
            }
            firstRun = false;
        }
        // Factory.stopRun runs with the final code before the JVM exits with that same code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() throws Throwable {
        txtFile.finalize();
    }

    /**
     * Called from call's finally block. atProgramEnd limits the txtFile finalization to the first
     * call, and any Throwable from it, checked or not, is rethrown unchanged through rethrow.
     */
    public void finalize() {
        if (atProgramEnd) {
            try {
                programFinalize();
            } catch (java.lang.Throwable t) {
                throw rethrow(t);
            }
            atProgramEnd = false;
        }
    }

    /**
     * Calls getMemory on each working-storage view in declaration order and discards what it
     * returns.
     */
    public void syncMemory() {
        IO_FUNCTION.getMemory();
        F_ERRNO.getMemory();
        F_NO_LOCK.getMemory();
        F_SYSERR.getMemory();
        F_ERRMSG.getMemory();
        KEY_NUM.getMemory();
        OPEN_MODE.getMemory();
        INFO_MODE.getMemory();
        LOGICAL_INFO.getMemory();
        PHYSICAL_INFO.getMemory();
        KEY_INFO.getMemory();
        OP_CODE.getMemory();
        WORKDIR.getMemory();
        FULLPATH_BUFFER.getMemory();
        INPUT_FILENAME.getMemory();
        OUTPUT_FILENAME.getMemory();
        INPUT_DIR.getMemory();
        OUTPUT_DIR.getMemory();
        HINPUT_FILE.getMemory();
        HOUTPUT_FILE.getMemory();
        FLAG_VERIFY.getMemory();
        INPUT_FORMAT.getMemory();
        OUTPUT_FORMAT.getMemory();
        FILE_FORMAT.getMemory();
        FILE_TYPE.getMemory();
        INPUT_REC_BUFFER.getMemory();
        OUTPUT_REC_BUFFER.getMemory();
        REC_SIZE.getMemory();
        KEYS_DESCRIPTION.getMemory();
        NUM.getMemory();
        CURR_KEY.getMemory();
        CURR_SEG.getMemory();
        TRANS.getMemory();
        TRANS_REDEFINES.getMemory();
        COMMENT.getMemory();
        OP.getMemory();
        HDIR.getMemory();
        HDIR2.getMemory();
        FILENAME.getMemory();
        NAMELEN.getMemory();
        NAMELEN2.getMemory();
        OPERAZIONE.getMemory();
        ERROR_DESC.getMemory();
        ERROR_MSG.getMemory();
        FILE_OK.getMemory();
        ESITO.getMemory();
        READ_COUNT.getMemory();
        WRITE_COUNT.getMemory();
        SKIP_COUNT.getMemory();
        SKIP_22.getMemory();
        TXTNAME.getMemory();
        TXT_STATUS.getMemory();
    }

    /**
     * With the command line "-vis2ctr in out", argv.length - 1 is 2. The switch enters at case 2
     * and binds OUTPUT-FILENAME = "out", INPUT-FILENAME = "in" and OP-CODE = "-vis2ctr". Four or
     * more arguments enter at default and also bind FLAG-VERIFY, and any extras are ignored. A
     * CobolVar is copied through its own set overload, anything else through set(Object).
     */
    public Object call(Object argv[]) {
        Version.checkVersion(this);
        if(argv != null) {
            // each case falls through to bind the lower-numbered parameters too
            switch(argv.length - 1) {
                default:
                    if(argv[3] instanceof CobolVar) FLAG_VERIFY.set((CobolVar)argv[3]);
                    else FLAG_VERIFY.set(argv[3]);
                case 2:
                    if(argv[2] instanceof CobolVar) OUTPUT_FILENAME.set((CobolVar)argv[2]);
                    else OUTPUT_FILENAME.set(argv[2]);
                case 1:
                    if(argv[1] instanceof CobolVar) INPUT_FILENAME.set((CobolVar)argv[1]);
                    else INPUT_FILENAME.set(argv[1]);
                case 0:
                    if(argv[0] instanceof CobolVar) OP_CODE.set((CobolVar)argv[0]);
                    else OP_CODE.set(argv[0]);
                case -1:
                    break;
            }
        }
        try{
            // MAIN always ends by throwing GobackException, which perform does not catch, so
            // control comes back here. A GOBACK value, when present, is returned instead of
            // RETURN-CODE.
            perform(1,19);
        } catch(GobackException ge) {
            if (ge.getReturnValue() != null) return ge.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs paragraphs from number from through number through, falling from each case into the
     * next. A paragraph's return value is stored in from, but it matters only after a
     * GotoException restarts the switch at ge.parNum. An ExitSectionException ends the walk, and
     * any other exception, including GobackException, leaves perform.
     */
    public void perform(int from, int through) {
        boolean cont = true;
        while (cont) {
        try{
        switch(from) {
        case 1:
        from = MAIN();
        if (through == 1) { cont = false; break; }
        case 2:
        from = MIGRATION();
        if (through == 2) { cont = false; break; }
        case 3:
        from = MIGRA_ARCHIVIO();
        if (through == 3) { cont = false; break; }
        case 4:
        from = OPEN_INPUT_FILE();
        if (through == 4) { cont = false; break; }
        case 5:
        from = GET_FILE_INFO();
        if (through == 5) { cont = false; break; }
        case 6:
        from = INPUT_FILE_EXTENSION();
        if (through == 6) { cont = false; break; }
        case 7:
        from = OUTPUT_FILE_EXTENSION();
        if (through == 7) { cont = false; break; }
        case 8:
        from = CHECK_EXTENSION();
        if (through == 8) { cont = false; break; }
        case 9:
        from = CREATE_OUTPUT_FILE();
        if (through == 9) { cont = false; break; }
        case 10:
        from = GET_INPUT_FILE_FULL_PATH();
        if (through == 10) { cont = false; break; }
        case 11:
        from = GET_OUTPUT_FILE_FULL_PATH();
        if (through == 11) { cont = false; break; }
        case 12:
        from = CLOSE_INPUT_FILE();
        if (through == 12) { cont = false; break; }
        case 13:
        from = CLOSE_OUTPUT_FILE();
        if (through == 13) { cont = false; break; }
        case 14:
        from = MAIN_CICLE();
        if (through == 14) { cont = false; break; }
        case 15:
        from = SET_FILE_FORMAT();
        if (through == 15) { cont = false; break; }
        case 16:
        from = INPUT_FILENAME_LEN();
        if (through == 16) { cont = false; break; }
        case 17:
        from = ERRORE_IO();
        if (through == 17) { cont = false; break; }
        case 18:
        from = SHOW_ERROR();
        if (through == 18) { cont = false; break; }
        case 19:
        from = SHOW_USAGE();
        if (through == 19) { cont = false; break; }
        default: cont = false; break;
        }
		} catch(GotoException ge) {
			 from = ge.parNum;
        } catch (ExitSectionException esee){
			 cont = false;
        }
		}
    }

    /**
     * Every file handler here calls this with 1 and 1. declarativeTxt runs, cont is cleared and
     * continue leaves the loop, so the method returns normally and the caller's TXT-STATUS test
     * decides what happens next. Any other parNum falls to the throw and stops the run with
     * RETURN-CODE as the exit code.
     */
    public void declaratives(int parNum, int oldParNum) throws GotoException {
        boolean cont = true;
        while (cont) {
        try{
        switch(parNum) {
        case 1:
        parNum = declarativeTxt();
        if (oldParNum == 1) { cont = false; continue; }
        break;
        default:
        break;
        }
        throw new StopRunException(RETURN_CODE.toint());
        } catch (ExitSectionException esee){
			 cont = false;
        }
		}
    }

    // Section
    private final int declarativeTxt() throws GotoException {

        // The body is empty. The 0 it returns is stored in parNum by declaratives just before that
        // loop exits.
        return 0;
    }

    // Paragraph
    private final int MAIN() throws GotoException {
        try {
        RETURN_CODE.set(Factory.call("C$CHDIR",null,  new CobolVar[] {
        	  	    WORKDIR.byRef()
            }));
        } catch(CallOverflowException co) {
            throw new WrapperException(co);
        }

        // Both environment settings are in place before any file open below.
        Factory.setEnv ( new String[] { FILE_PREFIX.toString() }, new String[] { DOT.toString() } );
        Factory.setEnv ( new String[] { FILE_STATUS_KEY.toString() }, new String[] { FILE_STATUS_CLASS.toString() } );
        // Any value other than exactly "1", including an unset or blank one, is replaced by "0".
        // Later tests therefore only compare with "1".
        SKIP_22.set( Factory.acceptFromEnv( IGNORE_WRITE_ERRORS_KEY.toString(), false ) );// ACCEPT FROM ENV
        if ( Factory.cmp(SKIP_22.getMemory(),72495,1, ONE_STR.getMemory(),0,ONE_STR.length() ) != 0 ) {
           Factory.cp ( ZERO_STR.getMemory(), SKIP_22.getMemory(), 72495 );
        }
        // "-vis2ctr" passes, since byte 1 is '-' and byte 5 is '2'. "-vis-ctr" or an empty switch
        // prints usage instead.
        boolean cnd3 = false;
        if ( Factory.cmp(OP_CODE.getMemory(),749,1, DASH.getMemory(),0,DASH.length() ) == 0 ) {
           if ( Factory.cmp(OP_CODE.getMemory(),753,1, TWO_STR.getMemory(),0,TWO_STR.length() ) == 0 ) {
              cnd3 = true;
           }
        }
        if ( cnd3 ) {
            MIGRATION();
        } else {
            SHOW_USAGE();
        }
        // GOBACK is raised on both paths, so perform never falls through from MAIN into MIGRATION
        // a second time.
        throw GobackException.go;
    }

    // Paragraph
    private final int MIGRATION() throws GotoException {
        // Bytes 2-4 of OP-CODE are lowercased, so -VIS2CTR and -vis2ctr both give "vis".
        Functions.lowerCase(OP_CODE.sub(2,3)).moveTo(INPUT_FORMAT);
        boolean cnd4 = false;
        // The nested tests set cnd4 only when the code is none of vis, jis, dci, ctr, edb and txt.
        // An unknown input or output code prints usage and ends the program through GOBACK.
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, VIS.getMemory(),0,VIS.length() ) != 0 ) {
           if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, JIS.getMemory(),0,JIS.length() ) != 0 ) {
              if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
                 if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, CTR.getMemory(),0,CTR.length() ) != 0 ) {
                    if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                       if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, TXT.getMemory(),0,TXT.length() ) != 0 ) {
                          cnd4 = true;
                       }
                    }
                 }
              }
           }
        }
        if ( cnd4 ) {
            SHOW_USAGE();
            throw GobackException.go;
        }
        Functions.lowerCase(OP_CODE.sub(6,3)).moveTo(OUTPUT_FORMAT);
        boolean cnd5 = false;
        if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, VIS.getMemory(),0,VIS.length() ) != 0 ) {
           if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, JIS.getMemory(),0,JIS.length() ) != 0 ) {
              if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
                 if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, CTR.getMemory(),0,CTR.length() ) != 0 ) {
                    if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                       if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, TXT.getMemory(),0,TXT.length() ) != 0 ) {
                          cnd5 = true;
                       }
                    }
                 }
              }
           }
        }
        if ( cnd5 ) {
            SHOW_USAGE();
            throw GobackException.go;
        }
        boolean cnd6 = false;
        // An input or output name of all spaces also ends with usage, before any file or directory
        // call.
        if ( Factory.cmp(INPUT_FILENAME.getMemory(),1271,256, SPACES.getMemory(),0,SPACES.length() ) == 0 ) {
           cnd6 = true;
        }
        if ( cnd6 ) {
            SHOW_USAGE();
            throw GobackException.go;
        }
        boolean cnd7 = false;
        if ( Factory.cmp(OUTPUT_FILENAME.getMemory(),1527,256, SPACES.getMemory(),0,SPACES.length() ) == 0 ) {
           cnd7 = true;
        }
        if ( cnd7 ) {
            SHOW_USAGE();
            throw GobackException.go;
        }
        // Mode 1 with the input name and the pattern "*". A zero result sends the name straight to
        // MIGRA_ARCHIVIO as a single file. Any other result is kept in HDIR and read as a
        // directory listing.
        try {
            ((CobolVar)Factory.call("c$list-directory", null,  new Object[] {
            	  	    NUM_1.byVal(),
            	  	    INPUT_FILENAME.byRef(),
            	  	    STAR.byVal()
            })).moveTo(HDIR);
        } catch(CallOverflowException co) {
            throw new WrapperException(co);
        }

        boolean cnd8 = false;
        if ( HDIR.tolong() == NUM_0.theValue.lnUnscValue ) {
           cnd8 = true;
        }
        if ( cnd8 ) {
            MIGRA_ARCHIVIO();
        } else {
            // The whole 256-byte input path is kept as the directory prefix.
            INPUT_FILENAME.getMemory().copy(1271,INPUT_DIR.getMemory(),0,256);
            boolean cnd9 = false;
            // For dci and edb outputs the output name is not probed or created as a directory.
            // HDIR2 is forced to zero, and each entry's output name is the bare entry name.
            if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
               if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                  cnd9 = true;
               }
            }
            if ( cnd9 ) {
                try {
                    ((CobolVar)Factory.call("c$list-directory", null,  new Object[] {
                    	  	    NUM_1.byVal(),
                    	  	    OUTPUT_FILENAME.byRef(),
                    	  	    STAR.byVal()
                    })).moveTo(HDIR2);
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

            } else {
                HDIR2.setZero();
            }
            boolean cnd10 = false;
            // A nonzero HDIR2 means the output name already lists as a directory, and that path
            // reports "directory already exists" instead of migrating. Zero lets the run create
            // the directory and copy each entry.
            if ( HDIR2.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd10 = true;
            }
            if ( cnd10 ) {
                boolean cnd11 = false;
                if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
                   if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                      cnd11 = true;
                   }
                }
                if ( cnd11 ) {
                    try {
                    RETURN_CODE.set(Factory.call("c$makedir",null,  new CobolVar[] {
                    	  	    OUTPUT_FILENAME.byRef()
                        }));
                    } catch(CallOverflowException co) {
                        throw new WrapperException(co);
                    }

                    // The whole output name is kept as the prefix, like INPUT-DIR.
                    OUTPUT_FILENAME.getMemory().copy(1527,OUTPUT_DIR.getMemory(),0,256);
                }
                // NUM-1 never equals NUM-2, so this is an endless loop. It ends only at the break
                // taken when mode 2 leaves FILENAME blank.
                while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
                    try {
                    // Mode 2 with HDIR puts the next entry name into FILENAME.
                    RETURN_CODE.set(Factory.call("c$list-directory",null,  new Object[] {
                    	  	    NUM_2.byVal(),
                    	  	    HDIR.byRef(),
                    	  	    FILENAME.byRef()
                        }));
                    } catch(CallOverflowException co) {
                        throw new WrapperException(co);
                    }

                    boolean cnd12 = false;
                    if ( Factory.cmp(FILENAME.getMemory(),71921,256, SPACES.getMemory(),0,SPACES.length() ) == 0 ) {
                       cnd12 = true;
                    }
                    if ( cnd12 ) {
                        break;
                    }
                    // CHECK_EXTENSION also turns FILENAME's trailing spaces into NUL bytes, which
                    // the NUL delimiters below rely on.
                    CHECK_EXTENSION();
                    boolean cnd13 = false;
                    if ( FILE_OK.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                       cnd13 = true;
                    }
                    if ( cnd13 ) {
                        INPUT_FILENAME.defaultInitialize();
                        // INPUT-DIR is taken up to its first space and FILENAME up to its first
                        // NUL. INPUT-DIR "in" with entry "cust.dat" gives "in/cust.dat", and the
                        // rest of INPUT-FILENAME keeps the spaces from defaultInitialize.
                        INPUT_FILENAME.stringByte(
                        	new CobolVar[] { INPUT_DIR,SLASH,FILENAME },
                        	new CobolVar[] { SPACES,null,NUL_STR },
                        	new boolean[] { true,false,false },null,false);
                        OUTPUT_FILENAME.defaultInitialize();
                        boolean cnd14 = false;
                        if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
                           if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                              cnd14 = true;
                           }
                        }
                        if ( cnd14 ) {
                            OUTPUT_FILENAME.stringByte(
                            	new CobolVar[] { OUTPUT_DIR,SLASH,FILENAME },
                            	new CobolVar[] { SPACES,null,NUL_STR },
                            	new boolean[] { true,false,false },null,false);
                        } else {
                            OUTPUT_FILENAME.stringByte(
                            	new CobolVar[] { FILENAME },
                            	new CobolVar[] { NUL_STR },
                            	new boolean[] { false },null,false);
                        }
                        // The extension cut depends on INPUT-FORMAT, so it applies only when the
                        // input is ctr or jis.
                        OUTPUT_FILE_EXTENSION();
                        MIGRA_ARCHIVIO();
                    }
                }
                // Mode 3 with HDIR is issued once the listing loop has ended.
                try {
                RETURN_CODE.set(Factory.call("c$list-directory",null,  new Object[] {
                	  	    NUM_3.byVal(),
                	  	    HDIR.byRef()
                    }));
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

            } else {
                // HDIR2 is passed with mode 3 before the error is reported.
                try {
                RETURN_CODE.set(Factory.call("c$list-directory",null,  new Object[] {
                	  	    NUM_3.byVal(),
                	  	    HDIR2.byRef()
                    }));
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

                Factory.cp(CREATING_OUTPUT_DIR_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
                Factory.cp(DIR_EXISTS_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
                SHOW_ERROR();
            }
        }
        throw GobackException.go;
    }

    // Paragraph
    private final int MIGRA_ARCHIVIO() throws GotoException {
        // Migrates the file in INPUT-FILENAME to OUTPUT-FILENAME. Each step runs only while ESITO
        // is still 1. CLOSE_INPUT_FILE runs whenever the open succeeded, even if a later step
        // failed, and CLOSE_OUTPUT_FILE runs whenever the output was created. The counters are
        // displayed whatever the outcome.
        READ_COUNT.setZero();
        WRITE_COUNT.setZero();
        SKIP_COUNT.setZero();
        INPUT_FILENAME_LEN();
        // NAMELEN comes from INPUT_FILENAME_LEN just above. The name is shown before
        // OPEN_INPUT_FILE rewrites INPUT-FILENAME with NUL bytes, the extension cut or the WORKDIR
        // prefix.
        ScrFactory.getGUIEnviroment().display(null, 0, true, "(i) Migrating " + INPUT_FILENAME.sub(1, (int)NAMELEN.theValue.lnUnscValue));
        // ESITO is reset for each file. In a directory run this keeps a failure on one entry from
        // blocking the next.
        ESITO.set(1L);
        OPEN_INPUT_FILE();
        boolean cnd15 = false;
        if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
           cnd15 = true;
        }
        if ( cnd15 ) {
            GET_FILE_INFO();
            boolean cnd16 = false;
            if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
               cnd16 = true;
            }
            if ( cnd16 ) {
                CREATE_OUTPUT_FILE();
                boolean cnd17 = false;
                if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                   cnd17 = true;
                }
                if ( cnd17 ) {
                    // OP is set to M here so that MAIN_CICLE takes its writing branch.
                    Factory.cp(M_STR.getMemory(),OP.getMemory(),71912);
                    MAIN_CICLE();
                    CLOSE_OUTPUT_FILE();
                    boolean cnd18 = false;
                    if ( ESITO.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue ) {
                       cnd18 = true;
                    }
                    if ( cnd18 ) {
                    }
                }
            }
            CLOSE_INPUT_FILE();
        }
        boolean cnd19 = false;
        if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
           cnd19 = true;
        }
        if ( cnd19 ) {
            ScrFactory.getGUIEnviroment().display(null, 0, true, "(i) migration OK");
        }
        // The counts are shown even after a failure, so a partial copy still reports how many
        // records were read, written and skipped.
        ScrFactory.getGUIEnviroment().display(null, 0, true, "(i) " + READ_COUNT + " read, " + WRITE_COUNT + " written, " + SKIP_COUNT + " skipped");
        ScrFactory.getGUIEnviroment().display(null, 0, true, " ");
        return 0;
    }

    // Paragraph
    private final int OPEN_INPUT_FILE() throws GotoException {
        // OPERAZIONE is set first so that any error in this paragraph is labelled "opening input
        // file".
        Factory.cp(OPENING_INPUT_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
        boolean cnd20 = false;
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
           cnd20 = true;
        }
        if ( cnd20 ) {
            // The full 256 bytes of INPUT-FILENAME are copied because txtFile opens by TXTNAME.
            INPUT_FILENAME.getMemory().copy(1271,TXTNAME.getMemory(),72498,256);
            try {
            	 // A CobolIOException only records the status and runs the empty declarative. A
            	 // failure is detected by the "00" test that follows.
            	 txtFile.open( TXTNAME, 1,
            	 128);
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

            boolean cnd21 = false;
            if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, DOUBLE_ZERO.getMemory(),0,DOUBLE_ZERO.length() ) != 0 ) {
               cnd21 = true;
            }
            if ( cnd21 ) {
                ERROR_DESC.defaultInitialize();
                ERROR_DESC.stringByte(
                	new CobolVar[] { STATUS_PREFIX,TXT_STATUS },
                	new CobolVar[] { null,null },
                	new boolean[] { false,false },null,false);
                SHOW_ERROR();
                ESITO.setZero();
            }
        } else {
            // FILE-FORMAT receives the input code so that SET_FILE_FORMAT sets file.index before
            // I$IO is called.
            INPUT_FORMAT.getMemory().copy(1863,FILE_FORMAT.getMemory(),1869,3);
            SET_FILE_FORMAT();
            // Trailing spaces become NUL bytes. The name then ends in NUL for I$IO and for the NUL
            // tally in INPUT_FILE_EXTENSION.
            INPUT_FILENAME.inspectByteTrailing(SPACES, NUL_STR, null
            ,null,false);
            INPUT_FILE_EXTENSION();
            boolean cnd22 = false;
            if ( Factory.cmp(FILE_FORMAT.getMemory(),1869,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
               if ( Factory.cmp(FILE_FORMAT.getMemory(),1869,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                  cnd22 = true;
               }
            }
            // For dci and edb inputs the name is passed as given, without the WORKDIR prefix.
            if ( cnd22 ) {
                GET_INPUT_FILE_FULL_PATH();
            }
            // Function 1 with OPEN-MODE 0. The LOGICAL-INFO subfields are reset first, so the
            // block passed has its separators and NUL end byte in place.
            IO_FUNCTION.set(1L);
            OPEN_MODE.setZero();
            MAX_REC_SIZE.defaultInitialize();
            L_COMMA_1.defaultInitialize();
            MIN_REC_SIZE.defaultInitialize();
            L_COMMA_2.defaultInitialize();
            NUM_KEYS.defaultInitialize();
            L_END.defaultInitialize();
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    INPUT_FILENAME.byRef(),
            	  	    OPEN_MODE.byRef(),
            	  	    LOGICAL_INFO.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd23 = false;
            // A zero result is a failure: ERRORE_IO reports F-ERRNO and ESITO is cleared. Any
            // other result is kept in HINPUT-FILE for the later calls.
            if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd23 = true;
            }
            if ( cnd23 ) {
                ERRORE_IO();
                ESITO.setZero();
            } else {
                RETURN_CODE.moveTo(HINPUT_FILE);
            }
        }
        return 0;
    }

    // Paragraph
    private final int GET_FILE_INFO() throws GotoException {
        // Fills LOGICAL-INFO, PHYSICAL-INFO, TRANS, COMMENT and KEYS-DESCRIPTION, the values
        // CREATE_OUTPUT_FILE needs. For txt input it parses the first line. For the other formats
        // it issues a series of function-4 I$IO requests on HINPUT-FILE. A fatal problem is
        // reported, clears ESITO and returns at once.
        Factory.cp(RETRIEVING_INFO_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
        boolean cnd24 = false;
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
           cnd24 = true;
        }
        if ( cnd24 ) {
            try {
            	 // The first txt line is the header. Its length lands in REC-SIZE and bounds the
            	 // tally and unstring below.
            	 REC_SIZE.set(txtFile.readNext( 1
            	 ,null));
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

            boolean cnd25 = false;
            if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, DOUBLE_ZERO.getMemory(),0,DOUBLE_ZERO.length() ) != 0 ) {
               cnd25 = true;
            }
            if ( cnd25 ) {
                boolean cnd26 = false;
                // Status "10" on this first read means the file has no lines, so it is reported as
                // empty txt file instead of by its status code.
                if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, TEN.getMemory(),0,TEN.length() ) == 0 ) {
                   cnd26 = true;
                }
                if ( cnd26 ) {
                    Factory.cp(EMPTY_TXT_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
                } else {
                    ERROR_DESC.defaultInitialize();
                    ERROR_DESC.stringByte(
                    	new CobolVar[] { STATUS_PREFIX,TXT_STATUS },
                    	new CobolVar[] { null,null },
                    	new boolean[] { false,false },null,false);
                }
                SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            NUM.defaultInitialize();
            // Counts the semicolons in the REC-SIZE bytes of the header. Exactly 3 are required,
            // matching the four fields that CREATE_OUTPUT_FILE joins.
            TXT_REC.sub(1,(int)REC_SIZE.tolong()).inspectByteOpt( 
            NUM
            ,1,
            SEMICOLON);
            boolean cnd27 = false;
            if ( NUM.theValue.lnUnscValue != NUM_3.theValue.lnUnscValue ) {
               cnd27 = true;
            }
            if ( cnd27 ) {
                Factory.cp(INVALID_TXT_HEADER_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
                SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // Splits at each semicolon into MIN-REC-SIZE, MAX-REC-SIZE, NUM-KEYS and
            // KEYS-DESCRIPTION, the same order the txt writer uses.
            // "0000000010;0000000080;001;01,0,008,0000000000" gives minimum 10, maximum 80 and one
            // key with one segment.
            TXT_REC.sub(1,(int)REC_SIZE.tolong()).unstringByte(new CobolVar[] {SEMICOLON},new boolean[] {false}
            		,new CobolVar[] { MIN_REC_SIZE,MAX_REC_SIZE,NUM_KEYS,KEYS_DESCRIPTION }
            		,new CobolVar[] { null,null,null,null }
            		,new NumericVar[] { null,null,null,null }
            		,null,null
            		,false);
            // Turning the trailing spaces into NUL restores the end byte, which the header line
            // does not carry.
            KEYS_DESCRIPTION.inspectByteTrailing(SPACES, NUL_STR, null
            ,null,false);
            // A txt input supplies no physical values, so all five numbers are set to zero.
            BLOCK_MULTIPLE.setZero();
            PRE_ALLOCATION_AMOUNT.setZero();
            EXTENSION_AMOUNT.setZero();
            COMPRESSION_FACTOR.setZero();
            ENCRYPTED_FLAG.setZero();
            NUM_1.moveTo(NUM);
            // TRANS-CHAR(n) gets n - 1 for n from 1 to 256. Byte 1 holds 0 and byte 256 holds 255.
            while ( NUM.theValue.lnUnscValue <= NUM_256.theValue.lnUnscValue ) {
                TRANS_CHAR.at((int)NUM.theValue.lnUnscValue).set( NUM.num().subtract( NUM_1.num() ) ,false,false);
                NUM.addToMe( 1L );
            }
            // COMMENT is set from NUL-STR-2, a literal of one zero byte.
            Factory.cp(NUL_STR_2.getMemory(),COMMENT.getMemory(),71784,128);
        } else {
            // Function-4 requests on HINPUT-FILE, each choosing by INFO-MODE the block it fills.
            // Mode -1 fills LOGICAL-INFO.
            IO_FUNCTION.set(4L);
            INFO_MODE.set(-1L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HINPUT_FILE.byRef(),
            	  	    INFO_MODE.byRef(),
            	  	    LOGICAL_INFO.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd28 = false;
            if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd28 = true;
            }
            if ( cnd28 ) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            boolean cnd29 = false;
            // A maximum above 32768 would not fit INPUT-REC-BUFFER, OUTPUT-REC-BUFFER or TXT-REC,
            // so the file is refused before any record is read.
            if ( MAX_REC_SIZE.tolong() > NUM_32768.theValue.lnUnscValue ) {
               cnd29 = true;
            }
            if ( cnd29 ) {
                Factory.cp(RECORD_TOO_LARGE_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
                SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // Mode -2 fills PHYSICAL-INFO. A failure with F-ERRNO 17 is tolerated by zeroing the
            // five numbers; any other errno stops this file.
            INFO_MODE.set(-2L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HINPUT_FILE.byRef(),
            	  	    INFO_MODE.byRef(),
            	  	    PHYSICAL_INFO.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd30 = false;
            if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd30 = true;
            }
            if ( cnd30 ) {
                boolean cnd31 = false;
                if ( F_ERRNO.tolong() != NUM_17.theValue.lnUnscValue ) {
                   cnd31 = true;
                }
                if ( cnd31 ) {
                    ERRORE_IO();
                    ESITO.setZero();
                    return 0;
                }
                BLOCK_MULTIPLE.setZero();
                PRE_ALLOCATION_AMOUNT.setZero();
                EXTENSION_AMOUNT.setZero();
                COMPRESSION_FACTOR.setZero();
                ENCRYPTED_FLAG.setZero();
            }
            // Mode -5 fills TRANS. On a tolerated errno-17 failure, TRANS is rebuilt as the 0..255
            // table used for txt input.
            INFO_MODE.set(-5L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HINPUT_FILE.byRef(),
            	  	    INFO_MODE.byRef(),
            	  	    TRANS.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd32 = false;
            if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd32 = true;
            }
            if ( cnd32 ) {
                boolean cnd33 = false;
                if ( F_ERRNO.tolong() != NUM_17.theValue.lnUnscValue ) {
                   cnd33 = true;
                }
                if ( cnd33 ) {
                    ERRORE_IO();
                    ESITO.setZero();
                    return 0;
                }
                NUM_1.moveTo(NUM);
                while ( NUM.theValue.lnUnscValue <= NUM_256.theValue.lnUnscValue ) {
                    TRANS_CHAR.at((int)NUM.theValue.lnUnscValue).set( NUM.num().subtract( NUM_1.num() ) ,false,false);
                    NUM.addToMe( 1L );
                }
            }
            // Mode -3 fills COMMENT after it is cleared. An all-space result is replaced by the
            // zero-byte literal, the same COMMENT a txt input gets.
            COMMENT.defaultInitialize();
            INFO_MODE.set(-3L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HINPUT_FILE.byRef(),
            	  	    INFO_MODE.byRef(),
            	  	    COMMENT.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd34 = false;
            if ( Factory.cmp(COMMENT.getMemory(),71784,128, SPACES.getMemory(),0,SPACES.length() ) == 0 ) {
               cnd34 = true;
            }
            if ( cnd34 ) {
                Factory.cp(NUL_STR_2.getMemory(),COMMENT.getMemory(),71784,128);
            }
            // KEYS-DESCRIPTION is built from one request per key, with NUM as the next write
            // position starting at 1. Each key adds NUM-SEGS (2 digits), a comma, DUPS-ALLOWED (1
            // digit) and a comma. Each segment then adds KEY-SIZE (3), a comma, KEY-OFFSET (10)
            // and a comma.
            KEYS_DESCRIPTION.defaultInitialize();
            NUM.set(1L);
            NUM_0.moveTo(CURR_KEY);
            while ( CURR_KEY.theValue.lnUnscValue <=  (  NUM_KEYS.tolong() -  NUM_1.theValue.lnUnscValue  )  ) {
                // CURR-KEY, counted from 0, doubles as INFO-MODE, so key n is requested with mode
                // n, while the header requests above used negative modes. With NUM-KEYS 2 the loop
                // runs for 0 and 1.
                CURR_KEY.moveTo(INFO_MODE);
                try {
                RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
                	  	    IO_FUNCTION.byRef(),
                	  	    HINPUT_FILE.byRef(),
                	  	    INFO_MODE.byRef(),
                	  	    KEY_INFO.byRef()
                    }));
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

                boolean cnd35 = false;
                if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
                   cnd35 = true;
                }
                if ( cnd35 ) {
                    ERRORE_IO();
                }
                NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,2));
                NUM.addToMe(2L);
                // Each subMv writes one comma at position NUM, and NUM then moves past it, just as
                // it moves past every numeric piece by that piece's width.
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
                NUM.addToMe( 1L );
                DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,1));
                NUM.addToMe(1L);
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
                NUM.addToMe( 1L );
                NUM_1.moveTo(CURR_SEG);
                // Segments are numbered from 1 to NUM-SEGS to match the subscript atNC takes.
                while ( CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong() ) {
                    KEY_SIZE.atNC((int)CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,3));
                    NUM.addToMe(3L);
                    Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
                    NUM.addToMe( 1L );
                    KEY_OFFSET.atNC((int)CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,10));
                    NUM.addToMe(10L);
                    Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
                    NUM.addToMe( 1L );
                    CURR_SEG.addToMe( 1L );
                }
                CURR_KEY.addToMe( 1L );
            }
            // After the trailing spaces become NUL, NUM tallies the characters before the first
            // NUL, which is the position of the final comma, and the zero byte written there
            // replaces it. One key with one segment gives "01,0,008,0000000000,", 20 characters,
            // so byte 20 becomes NUL.
            KEYS_DESCRIPTION.inspectByteTrailing(SPACES, NUL_STR, null
            ,null,false);
            NUM.setZero();
            KEYS_DESCRIPTION.inspectByte(
            new NumericVar[] { NUM },
            new int[] { 4 },
            new CobolVar[] { null },
            new CobolVar[] { NUL_STR },
            new CobolVar[] { null },
            new boolean[] { false });
            Factory.subMv(  (byte) 0 ,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
        }
        return 0;
    }

    // Paragraph
    private final int INPUT_FILE_EXTENSION() throws GotoException {
        // Runs only for jis and ctr inputs. NAMELEN tallies the characters before the first NUL.
        // NUM then walks back from that position to the last '.', stopping at position 1, and a
        // dot found after position 1 cuts the name there with a zero byte. "cust.dat", with the
        // dot at byte 5, becomes "cust". A name with no dot, or with only a leading one, is left
        // as it is.
        boolean cnd36 = false;
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, JIS.getMemory(),0,JIS.length() ) != 0 ) {
           if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, CTR.getMemory(),0,CTR.length() ) != 0 ) {
              cnd36 = true;
           }
        }
        if ( cnd36 ) {
            return 0;
        }
        NAMELEN.defaultInitialize();
        INPUT_FILENAME.inspectByte(
        new NumericVar[] { NAMELEN },
        new int[] { 4 },
        new CobolVar[] { null },
        new CobolVar[] { NUL_STR },
        new CobolVar[] { null },
        new boolean[] { false });
        NAMELEN.moveTo(NUM);
        // NUM-1 never equals NUM-2, so the scan leaves only through one of its two breaks.
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            boolean cnd37 = false;
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
               cnd37 = true;
            }
            if ( cnd37 ) {
                break;
            }
            boolean cnd38 = false;
            if ( Factory.cmp(INPUT_FILENAME.getMemory(),1271+(int)NUM.theValue.lnUnscValue - 1,1, DOT.getMemory(),0,DOT.length() ) == 0 ) {
               cnd38 = true;
            }
            if ( cnd38 ) {
                break;
            }
            NUM.addToMe(-1L);
        }
        boolean cnd39 = false;
        if ( NUM.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue ) {
           cnd39 = true;
        }
        if ( cnd39 ) {
            Factory.subMv(  (byte) 0 ,INPUT_FILENAME,(int)NUM.theValue.lnUnscValue,0,true);
        }
        return 0;
    }

    // Paragraph
    private final int OUTPUT_FILE_EXTENSION() throws GotoException {
        // Applies the same cut to OUTPUT-FILENAME, but the test is on INPUT-FORMAT. It runs when
        // the input is ctr or jis, whatever the output format.
        boolean cnd40 = false;
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, CTR.getMemory(),0,CTR.length() ) != 0 ) {
           if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, JIS.getMemory(),0,JIS.length() ) != 0 ) {
              cnd40 = true;
           }
        }
        if ( cnd40 ) {
            return 0;
        }
        // Trailing spaces become NUL first, so the tally below measures only the name.
        OUTPUT_FILENAME.inspectByteTrailing(SPACES, NUL_STR, null
        ,null,false);
        OUTPUT_FILENAME.inspectByte(
        new NumericVar[] { NAMELEN },
        new int[] { 4 },
        new CobolVar[] { null },
        new CobolVar[] { NUL_STR },
        new CobolVar[] { null },
        new boolean[] { false });
        NAMELEN.moveTo(NUM);
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            boolean cnd41 = false;
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
               cnd41 = true;
            }
            if ( cnd41 ) {
                break;
            }
            boolean cnd42 = false;
            if ( Factory.cmp(OUTPUT_FILENAME.getMemory(),1527+(int)NUM.theValue.lnUnscValue - 1,1, DOT.getMemory(),0,DOT.length() ) == 0 ) {
               cnd42 = true;
            }
            if ( cnd42 ) {
                break;
            }
            NUM.addToMe(-1L);
        }
        boolean cnd43 = false;
        if ( NUM.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue ) {
           cnd43 = true;
        }
        if ( cnd43 ) {
            Factory.subMv(  (byte) 0 ,OUTPUT_FILENAME,(int)NUM.theValue.lnUnscValue,0,true);
        }
        return 0;
    }

    // Paragraph
    private final int CHECK_EXTENSION() throws GotoException {
        // Decides whether a listed FILENAME is migrated. FILE-OK stays 1 unless the extension is
        // idx with a jis or ctr input, or vix with a vis input.
        FILE_OK.set(1L);
        NAMELEN.setZero();
        FILENAME.inspectByteTrailing(SPACES, NUL_STR, null
        ,null,false);
        FILENAME.inspectByte(
        new NumericVar[] { NAMELEN },
        new int[] { 4 },
        new CobolVar[] { null },
        new CobolVar[] { NUL_STR },
        new CobolVar[] { null },
        new boolean[] { false });
        NAMELEN.moveTo(NUM);
        // The scan compares the byte before NUM, so on a hit NUM points just past the dot. For
        // "cust.idx" (length 8) the dot is byte 5, NUM stops at 6, and the three-byte compare sees
        // "idx". A name with no dot returns early with FILE-OK still 1.
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            boolean cnd44 = false;
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
               cnd44 = true;
            }
            if ( cnd44 ) {
                return 0;
            }
            boolean cnd45 = false;
            if ( Factory.cmp(FILENAME.getMemory(),71921+(int)(NUM.theValue.lnUnscValue - NUM_1.theValue.lnUnscValue) - 1,1, DOT.getMemory(),0,DOT.length() ) == 0 ) {
               cnd45 = true;
            }
            if ( cnd45 ) {
                break;
            }
            NUM.addToMe(-1L);
        }
        boolean cnd46 = false;
        if ( Factory.cmp(FILENAME.getMemory(),71921+(int)NUM.theValue.lnUnscValue - 1,3, IDX.getMemory(),0,IDX.length() ) == 0 ) {
           if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, JIS.getMemory(),0,JIS.length() ) == 0 ) {
              cnd46 = true;
           } else if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, CTR.getMemory(),0,CTR.length() ) == 0 ) {
              cnd46 = true;
           }
        } else if ( Factory.cmp(FILENAME.getMemory(),71921+(int)NUM.theValue.lnUnscValue - 1,3, VIX.getMemory(),0,VIX.length() ) == 0 ) {
           if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, VIS.getMemory(),0,VIS.length() ) == 0 ) {
              cnd46 = true;
           }
        }
        if ( cnd46 ) {
            FILE_OK.setZero();
        }
        return 0;
    }

    // Paragraph
    private final int CREATE_OUTPUT_FILE() throws GotoException {
        // For txt output, opens txtFile and writes a header line MIN;MAX;KEYS;description from the
        // fields GET_FILE_INFO filled. For the other formats, creates the file with function 3,
        // except for edb, then opens it with function 1 and keeps the result in HOUTPUT-FILE.
        Factory.cp(CREATING_OUTPUT_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
        boolean cnd47 = false;
        if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
           cnd47 = true;
        }
        if ( cnd47 ) {
            OUTPUT_FILENAME.getMemory().copy(1527,TXTNAME.getMemory(),72498,256);
            try {
            	 txtFile.open( TXTNAME, 2,
            	 128);
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

            boolean cnd48 = false;
            if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, DOUBLE_ZERO.getMemory(),0,DOUBLE_ZERO.length() ) != 0 ) {
               cnd48 = true;
            }
            if ( cnd48 ) {
                ERROR_DESC.defaultInitialize();
                ERROR_DESC.stringByte(
                	new CobolVar[] { STATUS_PREFIX,TXT_STATUS },
                	new CobolVar[] { null,null },
                	new boolean[] { false,false },null,false);
                SHOW_ERROR();
                ESITO.setZero();
            }
            // MIN-REC-SIZE comes first, the order GET_FILE_INFO's unstring expects.
            // KEYS-DESCRIPTION is taken up to its NUL, so the end byte is not written.
            TXT_REC.stringByte(
            	new CobolVar[] { MIN_REC_SIZE,SEMICOLON,MAX_REC_SIZE,SEMICOLON,NUM_KEYS,SEMICOLON,KEYS_DESCRIPTION },
            	new CobolVar[] { null,null,null,null,null,null,NUL_STR },
            	new boolean[] { false,false,false,false,false,false,false },null,false);
            // REC-SIZE is tallied over TXT-REC against spaces and used as the length of the header
            // record written below.
            REC_SIZE.defaultInitialize();
            TXT_REC.inspectByte(
            new NumericVar[] { REC_SIZE },
            new int[] { 4 },
            new CobolVar[] { null },
            new CobolVar[] { SPACES },
            new CobolVar[] { null },
            new boolean[] { true });
            try {
            	 txtFile.write(false, REC_SIZE.toint());
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

        } else {
            // FILE-FORMAT takes the output code here, so file.index is reset for the output side
            // even when it differs from the input's.
            OUTPUT_FORMAT.getMemory().copy(1866,FILE_FORMAT.getMemory(),1869,3);
            SET_FILE_FORMAT();
            OUTPUT_FILENAME.inspectByteTrailing(SPACES, NUL_STR, null
            ,null,false);
            boolean cnd49 = false;
            if ( Factory.cmp(FILE_FORMAT.getMemory(),1869,3, DCI.getMemory(),0,DCI.length() ) != 0 ) {
               if ( Factory.cmp(FILE_FORMAT.getMemory(),1869,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
                  cnd49 = true;
               }
            }
            if ( cnd49 ) {
                GET_OUTPUT_FILE_FULL_PATH();
            }
            IO_FUNCTION.set(3L);
            boolean cnd50 = false;
            // The create request is skipped for edb. The open below is issued for every non-txt
            // output format.
            if ( Factory.cmp(FILE_FORMAT.getMemory(),1869,3, EDB.getMemory(),0,EDB.length() ) != 0 ) {
               cnd50 = true;
            }
            if ( cnd50 ) {
                try {
                RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
                	  	    IO_FUNCTION.byRef(),
                	  	    OUTPUT_FILENAME.byRef(),
                	  	    COMMENT.byRef(),
                	  	    PHYSICAL_INFO.byRef(),
                	  	    LOGICAL_INFO.byRef(),
                	  	    KEYS_DESCRIPTION.byRef()
                    }));
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

                boolean cnd51 = false;
                if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
                   cnd51 = true;
                }
                if ( cnd51 ) {
                    ERRORE_IO();
                    ESITO.setZero();
                    return 0;
                }
            }
            IO_FUNCTION.set(1L);
            // OPEN-MODE for the output is 1 + 1536 = 1537, against 0 for the input.
            OPEN_MODE.set(NUM_1.theValue.lnUnscValue   + NUM_1536.theValue.lnUnscValue, 0, false, false);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    OUTPUT_FILENAME.byRef(),
            	  	    OPEN_MODE.byRef(),
            	  	    LOGICAL_INFO.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

            boolean cnd52 = false;
            if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
               cnd52 = true;
            }
            if ( cnd52 ) {
                ERRORE_IO();
                ESITO.setZero();
            } else {
                RETURN_CODE.moveTo(HOUTPUT_FILE);
            }
        }
        return 0;
    }

    // Paragraph
    private final int GET_INPUT_FILE_FULL_PATH() throws GotoException {
        // Treats a name as relative unless it starts with '\' or '/' or has ':' as its second
        // byte. Only a relative name gets WORKDIR, taken up to its first space, and '/' in front.
        // The name is taken up to its first NUL, so OPEN_INPUT_FILE must turn trailing spaces into
        // NUL first. WORKDIR "base" with "cust" gives "base/cust", and the 256-byte buffer is
        // copied back over INPUT-FILENAME.
        boolean cnd53 = false;
        if ( Factory.cmp(INPUT_FILENAME.getMemory(),1271,1, BACKSLASH.getMemory(),0,BACKSLASH.length() ) != 0 ) {
           if ( Factory.cmp(INPUT_FILENAME.getMemory(),1271,1, SLASH.getMemory(),0,SLASH.length() ) != 0 ) {
              if ( Factory.cmp(INPUT_FILENAME.getMemory(),1272,1, COLON.getMemory(),0,COLON.length() ) != 0 ) {
                 cnd53 = true;
              }
           }
        }
        if ( cnd53 ) {
            FULLPATH_BUFFER.defaultInitialize();
            FULLPATH_BUFFER.stringByte(
            	new CobolVar[] { WORKDIR,SLASH,INPUT_FILENAME },
            	new CobolVar[] { SPACES,null,NUL_STR },
            	new boolean[] { true,false,false },null,false);
            FULLPATH_BUFFER.getMemory().copy(1015,INPUT_FILENAME.getMemory(),1271,256);
        }
        return 0;
    }

    // Paragraph
    private final int GET_OUTPUT_FILE_FULL_PATH() throws GotoException {
        // Same rule for OUTPUT-FILENAME. It relies on CREATE_OUTPUT_FILE having turned the name's
        // trailing spaces into NUL bytes.
        boolean cnd54 = false;
        if ( Factory.cmp(OUTPUT_FILENAME.getMemory(),1527,1, BACKSLASH.getMemory(),0,BACKSLASH.length() ) != 0 ) {
           if ( Factory.cmp(OUTPUT_FILENAME.getMemory(),1527,1, SLASH.getMemory(),0,SLASH.length() ) != 0 ) {
              if ( Factory.cmp(OUTPUT_FILENAME.getMemory(),1528,1, COLON.getMemory(),0,COLON.length() ) != 0 ) {
                 cnd54 = true;
              }
           }
        }
        if ( cnd54 ) {
            FULLPATH_BUFFER.defaultInitialize();
            FULLPATH_BUFFER.stringByte(
            	new CobolVar[] { WORKDIR,SLASH,OUTPUT_FILENAME },
            	new CobolVar[] { SPACES,null,NUL_STR },
            	new boolean[] { true,false,false },null,false);
            FULLPATH_BUFFER.getMemory().copy(1015,OUTPUT_FILENAME.getMemory(),1527,256);
        }
        return 0;
    }

    // Paragraph
    private final int CLOSE_INPUT_FILE() throws GotoException {
        // Ends the input through the same route that opened it: txtFile.close for txt, otherwise
        // I$IO function 2 with HINPUT-FILE.
        boolean cnd55 = false;
        if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
           cnd55 = true;
        }
        if ( cnd55 ) {
            try {
            	 txtFile.close();
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

        } else {
            IO_FUNCTION.set(2L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HINPUT_FILE.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

        }
        return 0;
    }

    // Paragraph
    private final int CLOSE_OUTPUT_FILE() throws GotoException {
        // Ends the output through the same route that opened it: txtFile.close for txt, otherwise
        // I$IO function 2 with HOUTPUT-FILE.
        boolean cnd56 = false;
        if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
           cnd56 = true;
        }
        if ( cnd56 ) {
            try {
            	 txtFile.close();
            	 TXT_STATUS.set(txtFile.getFileStatus());
    	    } catch(CobolIOException fioe) {
    	    	 TXT_STATUS.set(txtFile.getFileStatus());
            	 declaratives(1,1);
            }

        } else {
            IO_FUNCTION.set(2L);
            try {
            RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
            	  	    IO_FUNCTION.byRef(),
            	  	    HOUTPUT_FILE.byRef()
                }));
            } catch(CallOverflowException co) {
                throw new WrapperException(co);
            }

        }
        return 0;
    }

    // Paragraph
    private final int MAIN_CICLE() throws GotoException {
        // Copies records until the input ends or an error occurs. Each pass reads one record into
        // INPUT-REC-BUFFER with its length in REC-SIZE, then, with OP M, writes REC-SIZE bytes to
        // the output. F-NO-LOCK and KEY-NUM are set once before the first read. NUM-1 never equals
        // NUM-2, so the loop ends only by return or break.
        F_NO_LOCK.set(1L);
        KEY_NUM.setZero();
        while( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            Factory.cp(READING_INPUT_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
            boolean cnd57 = false;
            if ( Factory.cmp(INPUT_FORMAT.getMemory(),1863,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
               cnd57 = true;
            }
            if ( cnd57 ) {
                try {
                	 REC_SIZE.set(txtFile.readNext( 1
                	 ,null));
                	 TXT_STATUS.set(txtFile.getFileStatus());
        	    } catch(CobolIOException fioe) {
        	    	 TXT_STATUS.set(txtFile.getFileStatus());
                	 declaratives(1,1);
                }

                boolean cnd58 = false;
                if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, DOUBLE_ZERO.getMemory(),0,DOUBLE_ZERO.length() ) != 0 ) {
                   cnd58 = true;
                }
                if ( cnd58 ) {
                    boolean cnd59 = false;
                    // Status "10" returns with ESITO untouched, so a txt input that simply runs
                    // out of lines still counts as a success.
                    if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, TEN.getMemory(),0,TEN.length() ) == 0 ) {
                       cnd59 = true;
                    }
                    if ( cnd59 ) {
                        return 0;
                    }
                    ERROR_DESC.defaultInitialize();
                    ERROR_DESC.stringByte(
                    	new CobolVar[] { STATUS_PREFIX,TXT_STATUS },
                    	new CobolVar[] { null,null },
                    	new boolean[] { false,false },null,false);
                    SHOW_ERROR();
                    // Other read errors are reported and end the loop.
                    ESITO.setZero();
                    return 0;
                } else {
                    READ_COUNT.addToMe( 1L );
                }
                // Only the first REC-SIZE bytes of TXT-REC are moved into INPUT-REC-BUFFER.
                Factory.subMv(TXT_REC,1,(int)REC_SIZE.tolong(),false,INPUT_REC_BUFFER,1,0,true);
            } else {
                // Both buffers are cleared before each indexed read, so a shorter record carries
                // no bytes from the previous one.
                INPUT_REC_BUFFER.defaultInitialize();
                OUTPUT_REC_BUFFER.defaultInitialize();
                IO_FUNCTION.set(6L);
                try {
                RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
                	  	    IO_FUNCTION.byRef(),
                	  	    HINPUT_FILE.byRef(),
                	  	    INPUT_REC_BUFFER.byRef()
                    }));
                } catch(CallOverflowException co) {
                    throw new WrapperException(co);
                }

                boolean cnd60 = false;
                // A zero result is a failed read. F-ERRNO 8 returns without a report, while any
                // other errno is reported and clears ESITO. A nonzero result is counted and used
                // as the record length in REC-SIZE.
                if ( RETURN_CODE.tolong() == NUM_0.theValue.lnUnscValue ) {
                   cnd60 = true;
                }
                if ( cnd60 ) {
                    boolean cnd61 = false;
                    if ( F_ERRNO.tolong() != NUM_8.theValue.lnUnscValue ) {
                       cnd61 = true;
                    }
                    if ( cnd61 ) {
                        ERRORE_IO();
                        ESITO.setZero();
                    }
                    return 0;
                } else {
                    READ_COUNT.addToMe( 1L );
                    RETURN_CODE.moveTo(REC_SIZE);
                }
            }
            int icnd = 0;
            icnd = ( OP.compareTo(M_STR) == 0  ) ? 1 : 2;
            if (icnd == 1) {
                Factory.cp(WRITING_OUTPUT_MSG.getMemory(),OPERAZIONE.getMemory(),72183,64);
                boolean cnd63 = false;
                if ( Factory.cmp(OUTPUT_FORMAT.getMemory(),1866,3, TXT.getMemory(),0,TXT.length() ) == 0 ) {
                   cnd63 = true;
                }
                if ( cnd63 ) {
                    // The record is moved into TXT-REC, and REC-SIZE gives the length of the
                    // written line.
                    Factory.subMv(INPUT_REC_BUFFER,1,(int)REC_SIZE.tolong(),false,TXT_REC,1,0,true);
                    try {
                    	 txtFile.write(false, REC_SIZE.toint());
                    	 TXT_STATUS.set(txtFile.getFileStatus());
            	    } catch(CobolIOException fioe) {
            	    	 TXT_STATUS.set(txtFile.getFileStatus());
                    	 declaratives(1,1);
                    }

                    boolean cnd64 = false;
                    if ( Factory.cmp(TXT_STATUS.getMemory(),73010,2, DOUBLE_ZERO.getMemory(),0,DOUBLE_ZERO.length() ) != 0 ) {
                       cnd64 = true;
                    }
                    if ( cnd64 ) {
                        ERROR_DESC.defaultInitialize();
                        ERROR_DESC.stringByte(
                        	new CobolVar[] { STATUS_PREFIX,TXT_STATUS },
                        	new CobolVar[] { null,null },
                        	new boolean[] { false,false },null,false);
                        SHOW_ERROR();
                        ESITO.setZero();
                    } else {
                        WRITE_COUNT.addToMe( 1L );
                    }
                } else {
                    // Function 9 on HOUTPUT-FILE with the record and REC-SIZE. A nonzero result
                    // counts as written.
                    Factory.subMv(INPUT_REC_BUFFER,1,(int)REC_SIZE.tolong(),false,OUTPUT_REC_BUFFER,1,0,true);
                    IO_FUNCTION.set(9L);
                    try {
                    RETURN_CODE.set(Factory.call("I$IO",null,  new CobolVar[] {
                    	  	    IO_FUNCTION.byRef(),
                    	  	    HOUTPUT_FILE.byRef(),
                    	  	    OUTPUT_REC_BUFFER.byRef(),
                    	  	    REC_SIZE.byRef()
                        }));
                    } catch(CallOverflowException co) {
                        throw new WrapperException(co);
                    }

                    boolean cnd65 = false;
                    if ( RETURN_CODE.tolong() != NUM_0.theValue.lnUnscValue ) {
                       cnd65 = true;
                    }
                    if ( cnd65 ) {
                        WRITE_COUNT.addToMe( 1L );
                    } else {
                        boolean cnd66 = false;
                        // On a failed indexed write, SKIP-22 "0" reports the error, clears ESITO
                        // and leaves the loop. SKIP-22 "1" adds to SKIP-COUNT and carries on, so
                        // that for an indexed output READ-COUNT = WRITE-COUNT + SKIP-COUNT at the
                        // end.
                        if ( Factory.cmp(SKIP_22.getMemory(),72495,1, ONE_STR.getMemory(),0,ONE_STR.length() ) != 0 ) {
                           cnd66 = true;
                        }
                        if ( cnd66 ) {
                            ERRORE_IO();
                            ESITO.setZero();
                            break;
                        } else {
                            SKIP_COUNT.addToMe( 1L );
                        }
                    }
                }
            } else {
                int icnd2 = 0;
                icnd2 = ( OP.compareTo(C_STR) == 0 ) ? 1 : 2;
                if (icnd2 == 1) {
                }
            }
        }
        return 0;
    }

    // Paragraph
    private final int SET_FILE_FORMAT() throws GotoException {
        // Sets the file.index environment entry from FILE-FORMAT: ctr to CTREE, dci to DCI, jis to
        // JISAM, vis to VISION, and edb to EASYDB. txt matches none and leaves the entry as it
        // was. Both open paths call this just before I$IO, so the entry follows whichever side is
        // being opened.
        boolean cnd67 = false;
        if ( FILE_FORMAT.compareTo(CTR) == 0 ) {
           cnd67 = true;
        }
        if ( cnd67 ) {
            Factory.setEnv ( new String[] { FILE_INDEX_KEY.toString() }, new String[] { CTREE.toString() } );
        } else {
            boolean cnd68 = false;
            if ( FILE_FORMAT.compareTo(DCI) == 0 ) {
               cnd68 = true;
            }
            if ( cnd68 ) {
                Factory.setEnv ( new String[] { FILE_INDEX_KEY.toString() }, new String[] { DCI.toString() } );
            } else {
                boolean cnd69 = false;
                if ( FILE_FORMAT.compareTo(JIS) == 0 ) {
                   cnd69 = true;
                }
                if ( cnd69 ) {
                    Factory.setEnv ( new String[] { FILE_INDEX_KEY.toString() }, new String[] { JISAM.toString() } );
                } else {
                    boolean cnd70 = false;
                    if ( FILE_FORMAT.compareTo(VIS) == 0 ) {
                       cnd70 = true;
                    }
                    if ( cnd70 ) {
                        Factory.setEnv ( new String[] { FILE_INDEX_KEY.toString() }, new String[] { VISION.toString() } );
                    } else {
                        boolean cnd71 = false;
                        if ( FILE_FORMAT.compareTo(EDB) == 0 ) {
                           cnd71 = true;
                        }
                        if ( cnd71 ) {
                            Factory.setEnv ( new String[] { FILE_INDEX_KEY.toString() }, new String[] { EASYDB.toString() } );
                        }
                    }
                }
            }
        }
        return 0;
    }

    // Paragraph
    private final int INPUT_FILENAME_LEN() throws GotoException {
        // NAMELEN is tallied over INPUT-FILENAME against spaces. MIGRA_ARCHIVIO uses the result as
        // the length of the name it displays.
        NAMELEN.defaultInitialize();
        INPUT_FILENAME.inspectByte(
        new NumericVar[] { NAMELEN },
        new int[] { 4 },
        new CobolVar[] { null },
        new CobolVar[] { SPACES },
        new CobolVar[] { null },
        new boolean[] { true });
        return 0;
    }

    // Paragraph
    private final int ERRORE_IO() throws GotoException {
        // Maps F-ERRNO 1 to 20 to a fixed ERROR-DESC text and any other value to unknown error,
        // then displays the result through SHOW_ERROR. OPERAZIONE is not changed here, so the
        // message keeps the label of the step that called.
        int funcNumber;
        funcNumber = F_ERRNO.toint();
        switch(funcNumber) {
        case 1:
        Factory.cp(SYSTEM_ERROR_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 2:
        Factory.cp(WRONG_DATA_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 3:
        Factory.cp(TOO_MANY_FILES_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 4:
        Factory.cp(MODE_CLASH_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 5:
        Factory.cp(RECORD_LOCKED_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 6:
        Factory.cp(FILE_BROKEN_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 7:
        Factory.cp(DUPLICATED_RECORD_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 8:
        Factory.cp(RECORD_NOT_FOUND_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 9:
        Factory.cp(UNDEFINED_RECORD_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 10:
        Factory.cp(DISK_FULL_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 11:
        Factory.cp(FILE_LOCKED_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 12:
        Factory.cp(RECORD_SIZE_CHANGED_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 13:
        Factory.cp(RECORD_MISMATCH_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 14:
        Factory.cp(NO_MORE_MEMORY_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 15:
        // Case 15 picks the type word from INPUT-FORMAT. dci gives "file not found or not a valid
        // dci archive", with FILE-TYPE cut at its first space.
        if ( INPUT_FORMAT.compareTo(JIS) == 0 ) {
            Factory.cp(JISAM_PROVIDER.getMemory(),FILE_TYPE.getMemory(),1872,10);
        } else if ( INPUT_FORMAT.compareTo(CTR) == 0 ) {
            Factory.cp(C_TREE.getMemory(),FILE_TYPE.getMemory(),1872,10);
        } else if ( INPUT_FORMAT.compareTo(DCI) == 0 ) {
            Factory.cp(DCI.getMemory(),FILE_TYPE.getMemory(),1872,10);
        } else if ( INPUT_FORMAT.compareTo(VIS) == 0 ) {
            Factory.cp(VISION.getMemory(),FILE_TYPE.getMemory(),1872,10);
        } else if ( INPUT_FORMAT.compareTo(EDB) == 0 ) {
            Factory.cp(EASYDB.getMemory(),FILE_TYPE.getMemory(),1872,10);
        }
        ERROR_DESC.stringByte(
        	new CobolVar[] { FILE_NOT_FOUND_MSG,FILE_TYPE,ARCHIVE_SUFFIX },
        	new CobolVar[] { null,SPACES,null },
        	new boolean[] { false,true,false },null,false);
        break;
        case 16:
        Factory.cp(NO_PERMISSION_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 17:
        Factory.cp(UNSUPPORTED_OP_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 18:
        Factory.cp(NO_MORE_LOCKS_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 19:
        Factory.cp(INTERFACE_ERROR_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        case 20:
        Factory.cp(LICENSE_EXPIRED_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        default:
        Factory.cp(UNKNOWN_ERROR_MSG.getMemory(),ERROR_DESC.getMemory(),72247,64);
        break;
        }
        SHOW_ERROR();
        return 0;
    }

    // Paragraph
    private final int SHOW_ERROR() throws GotoException {
        // Joins ERROR-PREFIX, OPERAZIONE, ": ", ERROR-DESC and a NUL byte, with the two text
        // fields delimited by spaces. NAMELEN then counts up to the NUL, so only the joined text
        // is displayed.
        ERROR_MSG.defaultInitialize();
        NAMELEN.defaultInitialize();
        ERROR_MSG.stringByte(
        new CobolVar[] { ERROR_PREFIX,OPERAZIONE,COLON_SPACE,ERROR_DESC,NUL_STR },
        new CobolVar[] { null,SPACES,null,SPACES,null },
        new boolean[] { false,true,false,true,false },null,false);
        ERROR_MSG.inspectByte(
        new NumericVar[] { NAMELEN },
        new int[] { 4 },
        new CobolVar[] { null },
        new CobolVar[] { NUL_STR },
        new CobolVar[] { null },
        new boolean[] { false });
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ERROR_MSG.sub(1, (int)NAMELEN.theValue.lnUnscValue));
        boolean cnd73 = false;
        // Only F-ERRNO 19 adds a second line with F-SYSERR and F-ERRMSG, each cut at its own
        // tallied length.
        if ( F_ERRNO.tolong() == NUM_19.theValue.lnUnscValue ) {
           cnd73 = true;
        }
        if ( cnd73 ) {
            NAMELEN.defaultInitialize();
            NAMELEN2.defaultInitialize();
            F_ERRMSG.inspectByte(
            new NumericVar[] { NAMELEN },
            new int[] { 4 },
            new CobolVar[] { null },
            new CobolVar[] { SPACES },
            new CobolVar[] { null },
            new boolean[] { true });
            F_SYSERR.inspectByte(
            new NumericVar[] { NAMELEN2 },
            new int[] { 4 },
            new CobolVar[] { null },
            new CobolVar[] { SPACES },
            new CobolVar[] { null },
            new boolean[] { true });
            ScrFactory.getGUIEnviroment().display(null, 0, true, "    Extend Information: " + F_SYSERR.sub(1, (int)NAMELEN2.theValue.lnUnscValue) + " > " + F_ERRMSG.sub(1, (int)NAMELEN.theValue.lnUnscValue));
        }
        return 0;
    }

    // Paragraph
    private final int SHOW_USAGE() throws GotoException {
        // MIGRATION follows each call here with GOBACK, and MAIN's call is followed by its own
        // GOBACK, so the program always ends after the usage text.
        ScrFactory.getGUIEnviroment().display(null, 0, true, "Usage is:");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "java OLDISMIGRATE -in2out <input> <output>");
        ScrFactory.getGUIEnviroment().display(null, 0, true, " ");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "possible values for in and out:");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "[jis|ctr|dci|edb|vis|txt]");
        ScrFactory.getGUIEnviroment().display(null, 0, true, " ");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "<input> and <output> can be two files or two directories");
        ScrFactory.getGUIEnviroment().display(null, 0, true, " ");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "Example:");
        ScrFactory.getGUIEnviroment().display(null, 0, true, "java ISMIGRATE -vis2ctr v-arc c-arc");
        return 0;
    }

	/**
	 * Throws thr unchanged. The unchecked cast to T lets a checked Throwable pass without a throws
	 * clause, and the RuntimeException return type lets finalize write throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable>  RuntimeException rethrow( Throwable thr) throws T {
		throw (T)thr;
	}
}
