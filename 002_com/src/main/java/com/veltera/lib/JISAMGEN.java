/*
 * Creates indexed data files through the I$IO routine, either by asking the user questions on
 * screen or by replaying a session file of saved answers. call() copies up to two arguments into
 * SESSION_FILENAME and SESSION_DIRECTORY and runs MAIN through perform(). MAIN takes the
 * interactive path when the session filename is blank, and the session-file path when it is not.
 * The interactive path builds three text buffers, LOGICAL_INFO, PHYSICAL_INFO and
 * KEYS_DESCRIPTION, and can append them as one record to the session file LSEQ. The replay path
 * reads such records back into the same buffers. Both paths pass these buffers to I$IO to create
 * each file.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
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

/*REMARKS.      Provides a CRT interface for specifying JISAM files.

    This program allows interactive generation of JISAM files within a
session. The user is prompted for various items, including name, number 
and size of keys, duplicates allowed, etc.  Alternately, the user can
provide a JISAM generation session file via the command line.*/
public class JISAMGEN implements VelteraCall,VelteraClass
{
    public static final String[] $comp_flags$ = {"JISAMGEN", "-oe", "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy",
            "-jc", "-cghv", "-g", "-jj", "-st"};

    private static byte[] $classUID$ = { 118 , 113 , 118 , 117 , 115 , 113 , 
                115 , 120 , 115 , 114 , 115 , 117 , 115 , 113 , 115 , 112 , 
                114 , 124 , 115 , 121 , 115 , 121 , 115 , 121 , 115 , 121 , 
                115 , 113 , 115 , 114 , 115 , 115 , 115 , 113 , 114 , 124 , 
                115 , 121 , 115 , 121 , 115 , 121 , 115 , 121 , 115 , 113 , 
                115 , 114 , 115 , 115 , 115 , 113 };

    /**
     * Eight-byte binary field of 18 digits that starts at zero. It holds each I$IO result, and
     * call() returns it as the program's exit value.
     */
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

    // Session file (line sequential)
    byte[] LSEQ_MEM = Factory.getMem(32767);
    private PicX LSEQ;
    private PicX REC_LSEQ;
    /**
     * Buffer with the same shape as LSEQ for a second line-sequential file. In this class
     * TRANSSEQ_FILE is only finalized.
     */
    byte[] TRANSSEQ_MEM = Factory.getMem(32767);
    private PicX TRANSSEQ;
    private PicX TRANS_SEQ;

    /**
     * One-byte COMP-X function code for I$IO. It is 1 for the existence probe in CHECK_EXISTING,
     * and 3 for the create calls in OPEN_OUTPUT_JISAM and READ_SEQ_FILE.
     */
    private byte[] IO_FUNCTION_MEM;
    private NumericVar IO_FUNCTION;
    /**
     * Error number obtained by name through Factory.getSharedMem, so its bytes are not private to
     * this object. It is shown to the user after an I$IO create call returns zero.
     */
    private byte[] F_ERRNO_MEM;
    private NumericVar F_ERRNO;
    private byte[] OPEN_MODE_MEM;
    private NumericVar OPEN_MODE;
    /**
     * 26-byte text record. MAX_REC_SIZE is at 0-9, a comma at 10, MIN_REC_SIZE at 11-20, a comma
     * at 21, NUM_KEYS at 22-24, and L_END at 25, which starts as low-value. For example, a
     * 512-byte record with 2 keys reads "0000000512,0000000512,002" followed by a low-value.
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
     * 25-byte text record. BLOCK_MULTIPLE is at 0-1, PRE_ALLOCATION_AMOUNT at 3-9,
     * EXTENSION_AMOUNT at 11-17, COMPRESSION_FACTOR at 19-21 and ENCRYPTED_FLAG at 23, with commas
     * at 2, 10, 18 and 22 and a low-value P_END at 24. GET_OUTPUT_PARMS zeroes every number, so
     * interactive runs send "00,0000000,0000000,000,0".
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
     * Scratch group for one key's answers. NUM_SEGS and DUPS_ALLOWED are read into it, and
     * KEY_SIZE and KEY_OFFSET are subscripted by SEG_INDX. What reaches I$IO is the text that
     * GET_KEYS_INFO and GET_SEGMENTINFO copy from these fields into KEYS_DESCRIPTION.
     */
    private byte[] KEY_INFO_MEM;
    private PicX KEY_INFO;
    private NumericVar NUM_SEGS;
    private NumericVar DUPS_ALLOWED;
    private PicX SEG_INFO;
    private NumericVar KEY_SIZE;
    private NumericVar KEY_OFFSET;
    private byte[] SYSTEM_INFORMATION_MEM;
    private PicX SYSTEM_INFORMATION;
    /**
     * First 10 bytes of SYSTEM_INFORMATION. MAIN compares them with the OS_WINDOWS literals to
     * choose PATH_TYPE.
     */
    private PicX OPERATING_SYSTEM;
    /**
     * Two-character status of LSEQ, refreshed after every open, read, write and close. "00" is
     * compared as success, and READ_SEQ_FILE forces "10" at end of file to stop the read loop.
     */
    private byte[] SEQ_STATUS_MEM;
    private PicX SEQ_STATUS;
    private byte[] SESSION_FILENAME_MEM;
    private PicX SESSION_FILENAME;
    private byte[] SESSION_DIRECTORY_MEM;
    private PicX SESSION_DIRECTORY;
    /**
     * Two-digit UNSTRING pointer. It is set to 1 before the ";" split in READ_SEQ_FILE and is left
     * on the first byte after the separator.
     */
    private byte[] STR_POINTER_MEM;
    private NumericVar STR_POINTER;
    private byte[] JISAM_FILENAME_MEM;
    private PicX JISAM_FILENAME;
    /**
     * Count of characters before the first low-value in a name. It is used to slice filenames for
     * messages and for the directory prefix.
     */
    private byte[] NAMELEN_MEM;
    private NumericVar NAMELEN;
    private byte[] PATHLEN_MEM;
    private NumericVar PATHLEN;
    /**
     * Answer to "Generate another file?". USER_PROMPTS keeps asking for filenames until it reads
     * "n" or RETURN_CODE becomes zero.
     */
    private byte[] RESPONSE_MEM;
    private PicX RESPONSE;
    /**
     * Answer to "Save this session". It is tested once in USER_PROMPTS to decide whether to open
     * the session file, and again in OPEN_OUTPUT_JISAM to decide whether to write the session
     * record.
     */
    private byte[] SESSION_RESPONSE_MEM;
    private PicX SESSION_RESPONSE;
    /**
     * 1-based key counter, starting at zero. Value 1 is the primary key; higher values are
     * alternate keys numbered KEY_INDX - 1.
     */
    private byte[] KEY_INDX_MEM;
    private NumericVar KEY_INDX;
    private byte[] SEG_INDX_MEM;
    private NumericVar SEG_INDX;
    /**
     * 1-based write position inside KEYS_DESCRIPTION. Each appended piece advances it by its own
     * width, so it always points at the next free byte.
     */
    private byte[] NUM_MEM;
    private NumericVar NUM;
    private byte[] TRANSTABLE_FILENAME_MEM;
    private PicX TRANSTABLE_FILENAME;
    /**
     * 1024-byte text passed to I$IO that describes every key. Each key is written as its segment
     * count, a comma, its duplicates flag and a comma, followed by each segment's size and offset,
     * each followed by a comma.
     */
    private byte[] KEYS_DESCRIPTION_MEM;
    private PicX KEYS_DESCRIPTION;
    /**
     * Receives the part of the record before ";" during replay. It exists so that the UNSTRING
     * moves STR_POINTER past the separator; the keys text itself is copied separately.
     */
    private byte[] WK_KEYS_DESCRIPTION_MEM;
    private PicX WK_KEYS_DESCRIPTION;
    private byte[] ALT_NUM_MEM;
    private NumericVar ALT_NUM;
    /**
     * Byte count for the copy of the record's tail into KEYS_DESCRIPTION, computed as 32767 minus
     * STR_POINTER.
     */
    private byte[] RECLEN_MEM;
    private NumericVar RECLEN;
    /**
     * Loop flag for the prompt paragraphs: 0 means keep asking, 1 means a valid answer was taken.
     */
    private byte[] PROMPT_STATUS_MEM;
    private NumericVar PROMPT_STATUS;
    /**
     * One-character answer to "Duplicates allowed". A blank answer becomes "N", and for alternate
     * keys the question repeats until the answer is y or n in either case.
     */
    private byte[] CHAR_DUPS_MEM;
    private PicX CHAR_DUPS;
    /**
     * Path separator chosen in MAIN: a backslash on the Windows names listed there, otherwise "/".
     * It is placed between SESSION_DIRECTORY and the filename during replay.
     */
    private byte[] PATH_TYPE_MEM;
    private PicX PATH_TYPE;

    /**
     * All-low-value figurative, used as the initial value of L_END and P_END so that both records
     * end in a low-value byte.
     */
    final LiteralAll NUL_ALL = Factory.getAllLiteral(
            new byte[]
            { 0x00
    });
    final NumericLiteralAll ZERO_ALL = Factory.getFigurativeZero(false);

    CobolFile LSEQ_FILE;
    CobolFile TRANSSEQ_FILE;

    /**
     * The OS_WINDOWS_* literals are at most 10 characters, matching the 10-byte OPERATING_SYSTEM.
     * Longer names are therefore matched by their first ten characters; "Windows 8.1", for
     * example, arrives as "Windows 8.".
     */
    static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
    /**
     * Two-digit zero whose display bytes are "00". It is compared byte by byte with SEQ_STATUS as
     * the success status.
     */
    static final NumericVar ZERO_NUM2 = Factory.getNumLiteral(0L, 2, 0, false);
    static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX MSG_ALT_KEY = Factory.getStrLiteral("-- Alternate key ");
    static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX MSG_ENTER_JISAM_NAME = Factory.getStrLiteral("Enter JISAM filename:");
    static final PicX ENV_EXTEND_CREATES = Factory.getStrLiteral("file.extend_creates");
    static final PicX NUL_LIT = Factory.getStrLiteral(new byte[]{0x00});
    static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX MSG_JISAM_FILE = Factory.getStrLiteral("JISAM file " );
    static final PicX STR_TEN = Factory.getStrLiteral("10");
    static final PicX MSG_RESPOND_YN = Factory.getStrLiteral("Please respond with 'Y' or 'N': ");
    static final PicX STR_ZERO = Factory.getStrLiteral("0");
    static final PicX LIT_N = Factory.getStrLiteral("n");
    static final PicX COMMA_LIT = Factory.getStrLiteral(",");
    static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    /**
     * Equal to the LSEQ record length. READ_SEQ_FILE subtracts STR_POINTER from it to size the
     * tail copy.
     */
    static final NumericVar MAX_REC_LEN = Factory.getNumLiteral(32767L, 5, 0, false);
    static final PicX SPACE_LIT = Factory.getStrLiteral(" ");
    /**
     * Upper bound on segments per key that GET_KEYS_INFO enforces. It matches the 16 passed when
     * SEG_INFO is built.
     */
    static final NumericVar MAX_SEGMENTS = Factory.getNumLiteral(16L, 2, 0, false);
    static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX MSG_ERROR_ON = Factory.getStrLiteral("error on ");
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX STR_ONE = Factory.getStrLiteral("1");
    static final PicX ENV_FILE_INDEX = Factory.getStrLiteral("file.index");
    static final PicX LIT_UPPER_N = Factory.getStrLiteral("N");
    static final PicX MSG_DUPS_ALLOWED = Factory.getStrLiteral("Duplicates allowed [N]?");
    static final PicX MSG_ERROR_IN_FILENAME_SP = Factory.getStrLiteral("error in filename ");
    static final PicX MSG_KEY_SEP = Factory.getStrLiteral(" -- ");
    static final PicX MSG_FILE_EXISTS = Factory.getStrLiteral(": File already exists");
    static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX MSG_COLON_SPACE = Factory.getStrLiteral(": ");
    static final PicX MSG_GENERATE_ANOTHER = Factory.getStrLiteral("Generate another file?");
    static final PicX MSG_ERROR_IN_FILENAME = Factory.getStrLiteral("error in filename");
    static final PicX MSG_ENTER_SESSION_NAME = Factory.getStrLiteral("Enter session filename: ");
    static final PicX MSG_NUM_SEGS_RANGE = Factory.getStrLiteral("Please provide a number <= 16: ");
    static final PicX MSG_PRIMARY_KEY = Factory.getStrLiteral("-- Primary key -- ");
    static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final PicX MSG_CHECK_ISFILESYS = Factory.getStrLiteral("check file 'isfilesys.def' for definition");
    static final PicX MSG_MAX_REC_SIZE = Factory.getStrLiteral("Enter the maximum record size:");
    static final PicX MSG_NUM_KEYS = Factory.getStrLiteral("Enter the # of keys [1]:");
    static final PicX MSG_PROVIDE_NUMBER = Factory.getStrLiteral("Please provide a number: ");
    static final PicX MSG_CREATED = Factory.getStrLiteral(" created. ");
    static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    static final PicX MSG_SAVE_SESSION = Factory.getStrLiteral("Save this session [Y]?");
    static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX ENV_STRIP_TRAILING = Factory.getStrLiteral("file.strip_trailing_spaces");
    static final PicX MSG_SEG_SIZE = Factory.getStrLiteral("Enter segment size: ");
    static final PicX ENV_ERRORS_OK = Factory.getStrLiteral("errors_ok");
    static final PicX MSG_IO_ERROR = Factory.getStrLiteral("error from i$io 'f-errno' = ");
    static final PicX BACKSLASH_LIT = Factory.getStrLiteral("\\");
    static final PicX MSG_SEG_OFFSET = Factory.getStrLiteral("Enter segment offset:[0] ");
    static final PicX SEMICOLON_LIT = Factory.getStrLiteral(";");
    static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX LIT_Y = Factory.getStrLiteral("y");
    static final PicX SPACE_FIG = Factory.getFigurativeSpace();
    static final PicX MSG_NUM_SEGS = Factory.getStrLiteral("Enter number of segments (1-16):");
    static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final PicX SLASH_LIT = Factory.getStrLiteral("/");
    static final PicX OS_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
    static final PicX ENV_JISAM = Factory.getStrLiteral("jisam");

    /**
     * Command-line arguments kept by _setCommandLineArgs; the paragraphs do not read them.
     */
    String[] gArgs;

    /**
     * Builds every data item over its own byte buffer, or inside a parent item at a given offset
     * and length. Each parent is created before its children. Items given a literal start with
     * that value, such as the commas in LOGICAL_INFO and PHYSICAL_INFO, so those records read as
     * comma-separated text with no further moves.
     */
    public JISAMGEN()
    {
        LSEQ = Factory.getVarAlphanum(LSEQ_MEM, 
                0, 32767, 
                false, null, 
                null, null, 
                "LSEQ", false, false);
        // The record item covers all 32767 bytes of LSEQ, so LSEQ_FILE reads and writes whole
        // records through it.
        REC_LSEQ = Factory.getVarAlphanum(LSEQ, 
                0, 32767, 
                false, null, 
                null, null, 
                "REC-LSEQ", false, 
                false);
        TRANSSEQ = Factory.getVarAlphanum(TRANSSEQ_MEM, 
                0, 32767, 
                false, null, 
                null, null, 
                "TRANSSEQ", false, false);
        TRANS_SEQ = Factory.getVarAlphanum(TRANSSEQ, 
                0, 32767, 
                false, null, 
                null, null, 
                "TRANS-SEQ", false, 
                false);
        IO_FUNCTION_MEM = Factory.getMem(1);
        // Single-byte unsigned binary with 2 digits of precision, which is enough for the codes 1
        // and 3.
        IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 
                0, 1, false, null, 
                null, null, "IO-FUNCTION", 
                false, 2, 0, 
                false, false, 
                false);
        // The only item whose buffer comes from getSharedMem under a name instead of getMem.
        F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO", 2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 
                0, 2, true, null, 
                null, null, "F-ERRNO", 
                false, 5, 0, 
                true, false, 
                false);
        OPEN_MODE_MEM = Factory.getMem(2);
        OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM, 
                0, 2, false, null, 
                null, null, "OPEN-MODE", 
                false, 5, 0, 
                true, false, 
                false);
        LOGICAL_INFO_MEM = Factory.getMem(26);
        LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 
                0, 26, 
                false, null, 
                null, null, 
                "LOGICAL-INFO", false, 
                false);
        // Ten-digit unsigned display number at offset 0 of LOGICAL_INFO. Its digits are copied
        // byte for byte to offset 11 in GET_OUTPUT_PARMS, which is the slot MIN_REC_SIZE is built
        // over.
        MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 
                0, 10, 
                false, null, 
                null, null, 
                "MAX-REC-SIZE", false, 
                10, 0, 
                false, false, false);
        // The comma separators start with COMMA_LIT, and nothing else writes them. L_END and P_END
        // are the only terminators replaced later, with commas, when a session record is built.
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 
                10, 1, 
                false, COMMA_LIT, 
                null, null, 
                "L-COMMA-1", false, 
                false);
        MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 
                11, 10, 
                false, null, 
                null, null, 
                "MIN-REC-SIZE", false, 
                10, 0, 
                false, false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 
                21, 1, 
                false, COMMA_LIT, 
                null, null, 
                "L-COMMA-2", false, 
                false);
        NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 
                22, 3, 
                false, null, 
                null, null, 
                "NUM-KEYS", false, 
                3, 0, 
                false, false, false);
        // Last byte of LOGICAL_INFO, starting as low-value so that STRING ... DELIMITED BY
        // low-value stops there. OPEN_OUTPUT_JISAM overwrites it with a comma before the session
        // record is built.
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 
                25, 1, 
                false, NUL_ALL, 
                null, null, 
                "L-END", false, 
                false);
        PHYSICAL_INFO_MEM = Factory.getMem(25);
        PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM, 
                0, 25, 
                false, null, 
                null, null, 
                "PHYSICAL-INFO", false, 
                false);
        BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 
                0, 2, 
                false, null, 
                null, null, 
                "BLOCK-MULTIPLE", false, 
                2, 0, 
                false, false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 
                2, 1, 
                false, COMMA_LIT, 
                null, null, 
                "P-COMMA-1", false, 
                false);
        PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 
                3, 7, 
                false, null, 
                null, null, 
                "PRE-ALLOCATION-AMOUNT", false, 
                7, 0, 
                false, false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 
                10, 1, 
                false, COMMA_LIT, 
                null, null, 
                "P-COMMA-2", false, 
                false);
        EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 
                11, 7, 
                false, null, 
                null, null, 
                "EXTENSION-AMOUNT", false, 
                7, 0, 
                false, false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 
                18, 1, 
                false, COMMA_LIT, 
                null, null, 
                "P-COMMA-3", false, 
                false);
        COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 
                19, 3, 
                false, null, 
                null, null, 
                "COMPRESSION-FACTOR", false, 
                3, 0, 
                false, false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 
                22, 1, 
                false, COMMA_LIT, 
                null, null, 
                "P-COMMA-4", false, 
                false);
        ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 
                23, 1, 
                false, null, 
                null, null, 
                "ENCRYPTED-FLAG", false, 
                1, 0, 
                false, false, false);
        // Terminator of PHYSICAL_INFO, starting as low-value. It is replaced by a comma only when
        // a session record is written.
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 
                24, 1, 
                false, NUL_ALL, 
                null, null, 
                "P-END", false, 
                false);
        KEY_INFO_MEM = Factory.getMem(245);
        KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM, 
                0, 245, 
                false, null, 
                null, null, 
                "KEY-INFO", false, 
                false);
        NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 
                0, 2, 
                false, null, 
                null, null, 
                "NUM-SEGS", false, 
                2, 0, 
                false, false, false);
        DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 
                3, 1, 
                false, null, 
                null, null, 
                "DUPS-ALLOWED", false, 
                1, 0, 
                false, false, false);
        // Occurring group inside KEY_INFO. The 16 in these arrays matches MAX_SEGMENTS, and
        // KEY_SIZE and KEY_OFFSET are built with the same arrays so that at(SEG_INDX) selects one
        // segment's slot.
        SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 
                4, 15, 
                false, null, 
                new int[]
                { 15
        }, new int[]
                { 16
        }, "SEG-INFO", false, 
                false);
        KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 
                5, 3, 
                false, null, 
                new int[]
                { 15
        }, new int[]
                { 16
        }, "KEY-SIZE", false, 
                3, 0, 
                false, false, false);
        KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 
                9, 10, 
                false, null, 
                new int[]
                { 15
        }, new int[]
                { 16
        }, "KEY-OFFSET", false, 
                10, 0, 
                false, false, false);
        SYSTEM_INFORMATION_MEM = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 
                0, 68, 
                false, null, 
                null, null, 
                "SYSTEM-INFORMATION", 
                false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 
                0, 10, 
                false, null, 
                null, null, 
                "OPERATING-SYSTEM", 
                false, false);
        SEQ_STATUS_MEM = Factory.getMem(2);
        SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS_MEM, 
                0, 2, 
                false, null, 
                null, null, 
                "SEQ-STATUS", false, 
                false);
        SESSION_FILENAME_MEM = Factory.getMem(256);
        // Starts as spaces, so MAIN takes the interactive branch when call() receives no
        // arguments.
        SESSION_FILENAME = Factory.getVarAlphanum(SESSION_FILENAME_MEM, 
                0, 256, 
                false, SPACE_FIG, 
                null, null, 
                "SESSION-FILENAME", 
                false, false);
        SESSION_DIRECTORY_MEM = Factory.getMem(256);
        // Starts as spaces. READ_SEQ_FILE prefixes it to each filename only when it is not blank.
        SESSION_DIRECTORY = Factory.getVarAlphanum(SESSION_DIRECTORY_MEM, 
                0, 256, 
                false, SPACE_FIG, 
                null, null, 
                "SESSION-DIRECTORY", 
                false, false);
        STR_POINTER_MEM = Factory.getMem(2);
        STR_POINTER = Factory.getVarDisplayAcu(STR_POINTER_MEM, 
                0, 2, 
                false, null, 
                null, null, 
                "STR-POINTER", false, 
                2, 0, 
                false, false, false);
        JISAM_FILENAME_MEM = Factory.getMem(256);
        JISAM_FILENAME = Factory.getVarAlphanum(JISAM_FILENAME_MEM, 
                0, 256, 
                false, null, 
                null, null, 
                "JISAM-FILENAME", 
                false, false);
        NAMELEN_MEM = Factory.getMem(3);
        NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM, 
                0, 3, 
                false, null, 
                null, null, 
                "NAMELEN", false, 
                3, 0, 
                false, false, false);
        PATHLEN_MEM = Factory.getMem(3);
        PATHLEN = Factory.getVarDisplayAcu(PATHLEN_MEM, 
                0, 3, 
                false, null, 
                null, null, 
                "PATHLEN", false, 
                3, 0, 
                false, false, false);
        RESPONSE_MEM = Factory.getMem(1);
        RESPONSE = Factory.getVarAlphanum(RESPONSE_MEM, 
                0, 1, 
                false, null, 
                null, null, 
                "RESPONSE", false, 
                false);
        SESSION_RESPONSE_MEM = Factory.getMem(1);
        SESSION_RESPONSE = Factory.getVarAlphanum(SESSION_RESPONSE_MEM, 
                0, 1, 
                false, null, 
                null, null, 
                "SESSION-RESPONSE", 
                false, false);
        KEY_INDX_MEM = Factory.getMem(3);
        // Starts at zero; GET_OUTPUT_PARMS sets it to 1 before the first key.
        KEY_INDX = Factory.getVarDisplayAcu(KEY_INDX_MEM, 
                0, 3, 
                false, ZERO_NUM, 
                null, null, 
                "KEY-INDX", false, 
                3, 0, 
                false, false, false);
        SEG_INDX_MEM = Factory.getMem(3);
        SEG_INDX = Factory.getVarDisplayAcu(SEG_INDX_MEM, 
                0, 3, 
                false, ZERO_NUM, 
                null, null, 
                "SEG-INDX", false, 
                3, 0, 
                false, false, false);
        NUM_MEM = Factory.getMem(5);
        NUM = Factory.getVarDisplayAcu(NUM_MEM, 
                0, 5, 
                false, null, 
                null, null, 
                "NUM", false, 
                5, 0, 
                false, false, false);
        TRANSTABLE_FILENAME_MEM = Factory.getMem(256);
        TRANSTABLE_FILENAME = Factory.getVarAlphanumPrv(TRANSTABLE_FILENAME_MEM, 
                0, 256, 
                false, SPACE_FIG, 
                null, null, 
                "TRANSTABLE-FILENAME", 
                false, false);
        KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
        KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM, 
                0, 1024, 
                false, null, 
                null, null, 
                "KEYS-DESCRIPTION", 
                false, false);
        WK_KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
        WK_KEYS_DESCRIPTION = Factory.getVarAlphanumPrv(WK_KEYS_DESCRIPTION_MEM, 
                0, 1024, 
                false, null, 
                null, null, 
                "WK-KEYS-DESCRIPTION", 
                false, false);
        ALT_NUM_MEM = Factory.getMem(2);
        ALT_NUM = Factory.getVarDisplayAcu(ALT_NUM_MEM, 
                0, 2, 
                false, null, 
                null, null, 
                "ALT-NUM", false, 
                2, 0, 
                false, false, false);
        RECLEN_MEM = Factory.getMem(5);
        RECLEN = Factory.getVarDisplayAcu(RECLEN_MEM, 
                0, 5, 
                false, null, 
                null, null, 
                "RECLEN", false, 
                5, 0, 
                false, false, false);
        PROMPT_STATUS_MEM = Factory.getMem(1);
        PROMPT_STATUS = Factory.getVarCompX(PROMPT_STATUS_MEM, 
                0, 1, false, null, 
                null, null, "PROMPT-STATUS", 
                false, 2, 0, 
                false, false, 
                false);
        CHAR_DUPS_MEM = Factory.getMem(1);
        CHAR_DUPS = Factory.getVarAlphanum(CHAR_DUPS_MEM, 
                0, 1, 
                false, null, 
                null, null, 
                "CHAR-DUPS", false, 
                false);
        PATH_TYPE_MEM = Factory.getMem(1);
        PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE_MEM, 
                0, 1, 
                false, SPACE_FIG, 
                null, null, 
                "PATH-TYPE", false, 
                false);
        // Line-sequential session file with records of up to 32767 bytes, read and written through
        // REC_LSEQ and opened on SESSION_FILENAME.
        LSEQ_FILE = Factory.getFileLineSeq8bit(
                "LSEQ", 32767, 
                REC_LSEQ, 
                0, false);
        TRANSSEQ_FILE = Factory.getFileLineSeq8bit(
                "TRANSSEQ", 32767, 
                TRANS_SEQ, 
                0, false);
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 
                0, 8, 
                false, ZERO_NUM, 
                null, null, 
                "RETURN-CODE", false, 
                18, 0, 
                true, false, 
                false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 
                0, 2, 
                false, null, 
                null, null, 
                "TRANSACTION-STATUS", 
                false, false);
    }


    /**
     * Stores the arguments both on this object and on the shared Factory, and returns the same
     * array so that main passes it unchanged to call().
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        return args;
    } // _setCommandLineArgs

    /**
     * Runs this class as a program. It repeats the call while a NewRunUnitException names another
     * program to run, then stops the runtime and exits with the resulting code.
     */
    public static void main(String[] args)
    {
        VelteraCall call = null;
        Object [] argv = args;
        int exitCode = 0;
        ScreenUtility.setGuiFactory();
        call = new JISAMGEN();
        // With no arguments, call() leaves SESSION_FILENAME blank and the interactive prompts run.
        // A first argument selects replay of that session file, and a second sets the directory
        // prefixed to the created files.
        Object [] callArgs = ((JISAMGEN)call)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(2);
        while (true)
        {
            try
            {
                // The active call is pushed on every pass, including after a switch to a new run
                // unit, so the runtime always sees the program that is running.
                call = Factory.activeCallsPush(call, argv);
                if (log != null)
                {
                    log.info("ENTER PROGRAM 'JISAMGEN' {" );
                }

                // A normal return gives the RETURN_CODE item, which is converted to the process
                // exit code.
                exitCode = ((CobolVar)call.call(callArgs)).toint();
                break;
            }
            catch(NewRunUnitException e)
            {
                // The current program is popped and the next pass runs the program and arguments
                // carried by the exception.
                Factory.activeCallsPop();
                call = e.call;
                callArgs = argv = e.argv;
                continue;
            }
            catch(StopRunException t)
            {
                // StopRunException(255) is thrown by this class after file errors, so such runs
                // exit with 255 here.
                exitCode = t.getExitCode();
                break;
            }
            catch(Throwable t)
            {
                // Any other failure is written to the current log as a full stack trace when a log
                // exists, shown in an error box, and ends the run with 255.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null)
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    currLog.info(sw.toString());
                }

                ErrorBox.show(t);
                exitCode = 255;
                break;
            }
            finally
            {
                if (log != null)
                {
                    // This runs in finally, so "EXIT" is logged once per pass, including passes
                    // that end by switching run units.
                    log.info("EXIT PROGRAM 'JISAMGEN' }");
                }
            }
        }

        // The runtime stop is done before the JVM exits so that it sees the final exit code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    } // main

    /**
     * Runtime level reported by this class. call() passes the object to Version.checkVersion
     * before it does anything else.
     */
    @Override
    public int velteraVersion()
    {
        return 1105;
    }

    @Override
    public int velteraRequired()
    {
        return 1103;
    }

    /**
     * Finalizes both file objects. It is called directly before each StopRunException(255), and
     * any throwable from it is rethrown unchecked through rethrow.
     */
    @Override
    public void finalize()
    {
        try
        {
            TRANSSEQ_FILE.finalize();
            LSEQ_FILE.finalize();
        }
        catch(Throwable t)
        {
            throw rethrow(t);
        }
    } // finalize

    /**
     * Entry point used by main and by other callers. It maps arguments to fields, runs the
     * paragraphs from MAIN onwards, and returns either the Goback value or RETURN_CODE.
     */
    @Override
    public Object call(Object[] xargs)
    {
        Version.checkVersion(this);
        if(xargs != null)
        {
            // The cases fall through on purpose. With two or more arguments, xargs[1] sets
            // SESSION_DIRECTORY and the code then falls into case 0 for xargs[0]. One argument
            // sets only SESSION_FILENAME, and an empty array gives -1 and sets nothing.
            switch(xargs.length - 1)
            {
                default:
                    // CobolVar arguments are moved as data items; any other object goes through
                    // the generic set overload.
                    if(xargs[1] instanceof CobolVar)
                    {
                        SESSION_DIRECTORY.set((CobolVar)xargs[1]);
                    }
                    else
                    {
                        SESSION_DIRECTORY.set(xargs[1]);
                    }

                case 0:
                    if(xargs[0] instanceof CobolVar)
                    {
                        SESSION_FILENAME.set((CobolVar)xargs[0]);
                    }
                    else
                    {
                        SESSION_FILENAME.set(xargs[0]);
                    }

                case -1:
                    break;
            }
        }

        try
        {
            // Paragraph range 1 to 29 covers the whole program. MAIN throws GobackException on
            // both of its branches, so control leaves during case 1.
            perform(1,29);
        }
        catch(GobackException e)
        {
            // A Goback that carries a value returns it. Otherwise control falls out of the catch
            // to return RETURN_CODE.
            if(e.getReturnValue() != null)
            {
                return e.getReturnValue();
            }
        }
        catch(Throwable t) { throw t; }

        return RETURN_CODE;
    } // call

    /**
     * Runs paragraphs by number, from 'from' through 'to', in declaration order. A GotoException
     * restarts the dispatch at its paragraph number, and an ExitSectionException stops it.
     */
    @Override
    public void perform(int from, int to)
    {
        boolean doing = true;
        while(doing)
        {
            try
            {
                // The cases have no break, so a call starting at case n runs n, n+1 and so on
                // until the case matching 'to'. The continue with doing set to false then ends the
                // loop.
                switch(from)
                {
                    case 1:
                        from = MAIN();
                        if(to == 1)
                        {
                            doing = false;
                            continue;
                        }

                    case 2:
                        from = USER_PROMPTS();
                        if(to == 2)
                        {
                            doing = false;
                            continue;
                        }

                    case 3:
                        from = USER_PROMPTS_EXIT();
                        if(to == 3)
                        {
                            doing = false;
                            continue;
                        }

                    case 4:
                        from = SAVE_SESSION();
                        if(to == 4)
                        {
                            doing = false;
                            continue;
                        }

                    case 5:
                        from = SAVE_SESSION_EXIT();
                        if(to == 5)
                        {
                            doing = false;
                            continue;
                        }

                    case 6:
                        from = NAME_SESSION();
                        if(to == 6)
                        {
                            doing = false;
                            continue;
                        }

                    case 7:
                        from = NAME_SESSION_EXIT();
                        if(to == 7)
                        {
                            doing = false;
                            continue;
                        }

                    case 8:
                        from = ENTER_FILENAME();
                        if(to == 8)
                        {
                            doing = false;
                            continue;
                        }

                    case 9:
                        from = ENTER_FILENAME_EXIT();
                        if(to == 9)
                        {
                            doing = false;
                            continue;
                        }

                    case 10:
                        from = CHECK_EXISTING();
                        if(to == 10)
                        {
                            doing = false;
                            continue;
                        }

                    case 11:
                        from = CHECK_EXISTING_EXIT();
                        if(to == 11)
                        {
                            doing = false;
                            continue;
                        }

                    case 12:
                        from = GET_OUTPUT_PARMS();
                        if(to == 12)
                        {
                            doing = false;
                            continue;
                        }

                    case 13:
                        from = GET_OUTPUT_PARMS_EXIT();
                        if(to == 13)
                        {
                            doing = false;
                            continue;
                        }

                    case 14:
                        from = GET_KEYS_INFO();
                        if(to == 14)
                        {
                            doing = false;
                            continue;
                        }

                    case 15:
                        from = GET_KEYS_INFO_EXIT();
                        if(to == 15)
                        {
                            doing = false;
                            continue;
                        }

                    case 16:
                        from = GET_SEGMENTINFO();
                        if(to == 16)
                        {
                            doing = false;
                            continue;
                        }

                    case 17:
                        from = GET_SEGMENTINFO_EXIT();
                        if(to == 17)
                        {
                            doing = false;
                            continue;
                        }

                    case 18:
                        from = OPEN_OUTPUT_JISAM();
                        if(to == 18)
                        {
                            doing = false;
                            continue;
                        }

                    case 19:
                        from = OPEN_OUTPUT_JISAM_EXIT();
                        if(to == 19)
                        {
                            doing = false;
                            continue;
                        }

                    case 20:
                        from = CHECK_SEQ_FILE();
                        if(to == 20)
                        {
                            doing = false;
                            continue;
                        }

                    case 21:
                        from = CHECK_SEQ_FILE_EXIT();
                        if(to == 21)
                        {
                            doing = false;
                            continue;
                        }

                    case 22:
                        from = PROCESS_SESSION_FILENAME();
                        if(to == 22)
                        {
                            doing = false;
                            continue;
                        }

                    case 23:
                        from = PROCESS_SESSION_FILENAME_EXIT();
                        if(to == 23)
                        {
                            doing = false;
                            continue;
                        }

                    case 24:
                        from = OPEN_SEQ_FILE();
                        if(to == 24)
                        {
                            doing = false;
                            continue;
                        }

                    case 25:
                        from = OPEN_SEQ_FILE_EXIT();
                        if(to == 25)
                        {
                            doing = false;
                            continue;
                        }

                    case 26:
                        from = READ_SEQ_FILE();
                        if(to == 26)
                        {
                            doing = false;
                            continue;
                        }

                    case 27:
                        from = READ_SEQ_FILE_EXIT();
                        if(to == 27)
                        {
                            doing = false;
                            continue;
                        }

                    case 28:
                        from = CLOSE_SEQ_FILE();
                        if(to == 28)
                        {
                            doing = false;
                            continue;
                        }

                    case 29:
                        from = CLOSE_SEQ_FILE_EXIT();
                        if(to == 29)
                        {
                            doing = false;
                            continue;
                        }

                    default:
                        // A starting number outside 1-29 ends the perform without running
                        // anything.
                        doing = false;
                }

            }
            catch(GotoException g) {from = g.parNum; }
            catch(ExitSectionException e){ doing = false; }
        }
    } //  perform

    /**
     * Sets up the run and picks the path: interactive prompts when SESSION_FILENAME is blank,
     * session replay otherwise. Both paths end in GobackException with RETURN_CODE set to zero,
     * unless an earlier paragraph stops the run or throws its own Goback.
     */
    private final int MAIN() throws GotoException
    {
        // file.strip_trailing_spaces is set to "1" before any file is opened, so it is in force
        // for every LSEQ read and write.
        Factory.setEnv(
                new String[]
                { ENV_STRIP_TRAILING.toString()}, new String[]
                { STR_ONE.toString()}
                );
        // ACCEPT SYSTEM-INFORMATION FROM SYSTEM INFO.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // Path separator depends on the operating system
        if(OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) == 0
                || OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) == 0)
        {
            // The first byte of the literal is copied into the one-byte PATH_TYPE. For example,
            // "Windows 10" selects the backslash, while any name not in the list, such as "Linux",
            // gets "/".
            Factory.cp(
                    BACKSLASH_LIT.getMemory(), 
                    PATH_TYPE.getMemory(), 0
                    );
        }
        else
        {
            Factory.cp(
                    SLASH_LIT.getMemory(), 
                    PATH_TYPE.getMemory(), 0
                    );
        }

        // file.index is set to "jisam" before any I$IO call, so both the probe and the create
        // calls run with this setting.
        Factory.setEnv(
                new String[]
                { ENV_FILE_INDEX.toString()}, new String[]
                { ENV_JISAM.toString()}
                );
        // IF SESSION-FILENAME EQUAL TO SPACES
        if(0 == Factory.cmp(
                SESSION_FILENAME.getMemory(), 0, 256, 
                SPACE_FIG.getMemory(), 0, 
                SPACE_FIG.length()))
        {
            // PERFORM USER-PROMPTS
            USER_PROMPTS();
            // The _EXIT paragraphs only return 0, so each call to one is a no-op that mirrors the
            // PERFORM ... THRU pairs.
            USER_PROMPTS_EXIT();
            // Reached only when USER_PROMPTS returns normally, that is, after the user answers "n"
            // to generating another file. A successful create leaves earlier, through the Goback
            // in CHECK_EXISTING.
            RETURN_CODE.set(ZERO_NUM);
            throw GobackException.go;
        }
        else
        {
            // PERFORM PROCESS-SESSION-FILENAME
            PROCESS_SESSION_FILENAME();
            // Replays every record of the session file, or stops the run with 255 if the file
            // cannot be opened.
            PROCESS_SESSION_FILENAME_EXIT();
            RETURN_CODE.set(ZERO_NUM);
            throw GobackException.go;
        } // end-if
    }

    /**
     * Asks whether to save the session and, on yes, opens the session file for extend. It then
     * asks for filenames until one is created or the user declines.
     */
    private final int USER_PROMPTS() throws GotoException
    {
        // PERFORM 800-SAVE-SESSION, 800-SAVE-SESSION-EXIT.
        SAVE_SESSION();
        SAVE_SESSION_EXIT();
        // IF SESSION-RESPONSE(1:1) EQUAL TO "Y"
        if(Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(LIT_Y) == 0)
        {
            // PERFORM 700-NAME-SESSION, 700-NAME-SESSION-EXIT.
            NAME_SESSION();
            NAME_SESSION_EXIT();
        } // end-if
          // PERFORM 300-ENTER-FILENAME, 300-ENTER-FILENAME-EXIT.
        ENTER_FILENAME();
        // ENTER_FILENAME returns only when CHECK_EXISTING finds that the file already exists.
        // After a successful create, the Goback unwinds through here to call().
        ENTER_FILENAME_EXIT();
        // UNTIL RETURN-CODE EQUAL TO ZERO
        // OR RESPONSE(1:1) EQUAL TO "n".
        while(RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue
                && Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(LIT_N) != 0)
        {
            // PERFORM 300-ENTER-FILENAME, 300-ENTER-FILENAME-EXIT
            ENTER_FILENAME();
            // The loop repeats while the last probe's RETURN_CODE is nonzero and RESPONSE is not
            // "n" in either case. For example, an existing file answered with "y" prompts for a
            // new name.
            ENTER_FILENAME_EXIT();
        } // end-perform

        return 0;
    }

    private final int USER_PROMPTS_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Asks "Save this session [Y]?" until the first character, lowered, is y, n or blank. A blank
     * answer is stored as "y", so pressing Enter means yes.
     */
    private final int SAVE_SESSION() throws GotoException
    {
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_SAVE_SESSION.toString()
                );
        // MOVE ZERO TO PROMPT-STATUS.
        PROMPT_STATUS.set(0L);
        // UNTIL PROMPT-STATUS EQUAL TO 1
        while(PROMPT_STATUS.compareTo(ONE_NUM) != 0)
        {
            // ACCEPT SESSION-RESPONSE
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            // setAcceptTimeout(null) is called before every accept in this class, so every prompt
            // waits without a time limit.
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, SESSION_RESPONSE
                    );
            // IF SESSION-RESPONSE(1:1) EQUAL TO "Y"
            if(Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(LIT_Y) == 0)
            {
                // MOVE 1 TO PROMPT-STATUS
                PROMPT_STATUS.set(1L);
            }
            else
            {
                // ELSE IF SESSION-RESPONSE(1:1) EQUAL TO SPACE
                if(Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(SPACE_LIT) == 0)
                {
                    // MOVE "Y" TO SESSION-RESPONSE
                    Factory.cp(
                            LIT_Y.getMemory(), 
                            SESSION_RESPONSE.getMemory(), 0
                            );
                    // MOVE 1 TO PROMPT-STATUS
                    PROMPT_STATUS.set(1L);
                }
                else
                {
                    // ELSE IF SESSION-RESPONSE(1:1) EQUAL TO "n"
                    if(Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(LIT_N) == 0)
                    {
                        // MOVE 1 TO PROMPT-STATUS
                        PROMPT_STATUS.set(1L);
                    }
                    else
                    {
                        // ELSE DISPLAY "Please respond with 'Y' or 'N': "
                        ScrFactory.getGUIEnviroment().display(
                                null, 0, true, 
                                MSG_RESPOND_YN.toString()
                                );
                    } // end-if
                } // end-if
            } // end-if
        } // end-perform
        return 0;
    }

    private final int SAVE_SESSION_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Asks for the session filename and opens that file for extend through CHECK_SEQ_FILE.
     * CHECK_SEQ_FILE either sets PROMPT_STATUS to 1 or stops the run, so the loop body runs once.
     */
    private final int NAME_SESSION() throws GotoException
    {
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_ENTER_SESSION_NAME.toString()
                );
        // MOVE ZERO TO PROMPT-STATUS.
        PROMPT_STATUS.set(0L);
        // UNTIL PROMPT-STATUS EQUAL TO 1
        while(PROMPT_STATUS.compareTo(ONE_NUM) != 0)
        {
            // ACCEPT SESSION-FILENAME
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, SESSION_FILENAME
                    );
            // PERFORM 800-CHECK-SEQ-FILE, 800-CHECK-SEQ-FILE-EXIT
            CHECK_SEQ_FILE();
            // A blank session filename ends the whole run with 255 in CHECK_SEQ_FILE instead of
            // prompting again.
            CHECK_SEQ_FILE_EXIT();
        } // end-perform
        return 0;
    }

    private final int NAME_SESSION_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Prompts for a filename until a non-blank one is typed, showing "error in filename " after
     * each blank one, then checks it and creates the file.
     */
    private final int ENTER_FILENAME() throws GotoException
    {
        // MOVE ZERO TO PROMPT-STATUS.
        PROMPT_STATUS.set(0L);
        // UNTIL PROMPT-STATUS EQUAL TO 1
        while(PROMPT_STATUS.compareTo(ONE_NUM) != 0)
        {
            // DISPLAY "Enter JISAM filename:"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_ENTER_JISAM_NAME.toString()
                    );
            // ACCEPT JISAM-FILENAME
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, JISAM_FILENAME
                    );
            // IF JISAM-FILENAME EQUAL TO SPACES
            if(0 == Factory.cmp(
                    JISAM_FILENAME.getMemory(), 0, 256, 
                    SPACE_FIG.getMemory(), 0, 
                    SPACE_FIG.length()))
            {
                // DISPLAY "error in filename "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_ERROR_IN_FILENAME_SP.toString()
                        );
            }
            else
            {
                // ELSE MOVE 1 TO PROMPT-STATUS
                // PERFORM 800-CHECK-EXISTING, 800-CHECK-EXISTING-EXIT
                PROMPT_STATUS.set(1L);
                // PROMPT_STATUS is set before CHECK_EXISTING, so when the file already exists this
                // loop ends and control returns to USER_PROMPTS to decide about another name.
                CHECK_EXISTING();
                CHECK_EXISTING_EXIT();
            } // end-if
        } // end-perform
        return 0;
    }

    private final int ENTER_FILENAME_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Probes the filename with I$IO. A result above zero is treated as "already exists", and the
     * user is asked about generating another file. Otherwise this paragraph collects the file's
     * layout, creates it, and ends the program with Goback.
     */
    private final int CHECK_EXISTING() throws GotoException
    {
        // Trailing spaces become low-values so that the name I$IO receives ends at the last real
        // character. The tally below then counts up to that point; for example, "cust.dat"
        // followed by spaces gives NAMELEN 8.
        JISAM_FILENAME.inspectByteTrailing(
                SPACE_FIG, NUL_LIT, null, 
                null, false);
        // NAMELEN is reset first because INSPECT TALLYING adds to the existing count rather than
        // replacing it.
        NAMELEN.defaultInitialize();
        // INSPECT JISAM-FILENAME TALLYING NAMELEN FOR CHARACTERS BEFORE LOW-VALUE.
        JISAM_FILENAME.inspectByte(
                new NumericVar[]{NAMELEN}, 
                new int[]{4}, 
                new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                new CobolVar[]{null}, new boolean[]{false});
        // MOVE  1 TO IO-FUNCTION.
        IO_FUNCTION.set(1L);
        // MOVE ZERO TO OPEN-MODE.
        OPEN_MODE.setZero();
        // CALL "I$IO" using IO-FUNCTION, JISAM-FILENAME,
        // OPEN-MODE, LOGICAL-INFO
        try
        {
            // Probe call with function 1 and OPEN-MODE zero. Its result goes straight into
            // RETURN_CODE, which both the test below and the USER_PROMPTS loop read.
            RETURN_CODE.set(
                    Factory.call(
                            "I$IO", null, 
                            new CobolVar[]
                            { 
                                    IO_FUNCTION.byRef(), 
                                    JISAM_FILENAME.byRef(), 
                                    OPEN_MODE.byRef(), 
                                    LOGICAL_INFO.byRef()
                                    }
                            ));
        }
        catch(CallOverflowException cox)
        {
            // A CallOverflowException from Factory.call is wrapped in the unchecked
            // WrapperException so that it can leave this paragraph, which only declares
            // GotoException.
            throw new WrapperException(cox);
        }

        // IF RETURN-CODE GREATER THAN 0
        if(RETURN_CODE.tolong() > ZERO_NUM.theValue.lnUnscValue)
        {
            // DISPLAY JISAM-FILENAME(1:NAMELEN) ": File already exists"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString()
                        + MSG_FILE_EXISTS.toString()
                    );
            // UNTIL RESPONSE(1:1) EQUAL TO "n"
            // OR RESPONSE(1:1) EQUAL TO "Y"
            while(Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(LIT_N) != 0
                    && Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(LIT_Y) != 0)
            {
                // DISPLAY "Generate another file?"
                // ACCEPT RESPONSE
                // IF RESPONSE(1:1) EQUAL TO "Y"
                // OR RESPONSE(1:1) EQUAL TO "n"
                // ELSE DISPLAY "Please respond with 'Y' or 'N': "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_GENERATE_ANOTHER.toString()
                        );
                ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                ScrFactory.getGUIEnviroment().accept(
                        (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                        null, null, RESPONSE
                        );
                // The answer is lowered before the comparison, so "Y", "y", "N" and "n" all end
                // the loop. Any other input shows the Y/N reminder and asks again.
                if(Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(LIT_Y) == 0
                        || Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(LIT_N) == 0)
                {
                }
                else
                {
                    ScrFactory.getGUIEnviroment().display(
                            null, 0, true, 
                            MSG_RESPOND_YN.toString()
                            );
                } // end-if
            } // end-perform
            // RETURN_CODE is left nonzero here, which keeps the USER_PROMPTS loop going unless the
            // answer was n.
            return 0;
        } // end-if
          // PERFORM 800-GET-OUTPUT-PARMS, 800-GET-OUTPUT-PARMS-EXIT.
        GET_OUTPUT_PARMS();
        // Reached only when the probe returned zero or less. The layout answers collected here
        // fill LOGICAL_INFO, PHYSICAL_INFO and KEYS_DESCRIPTION for the create call.
        GET_OUTPUT_PARMS_EXIT();
        // PERFORM 800-OPEN-OUTPUT-JISAM, 800-OPEN-OUTPUT-JISAM-EXIT.
        OPEN_OUTPUT_JISAM();
        OPEN_OUTPUT_JISAM_EXIT();
        // After one file has been created, RETURN_CODE is set to zero and Goback unwinds through
        // ENTER_FILENAME, USER_PROMPTS and MAIN, so an interactive run creates at most one file.
        RETURN_CODE.set(ZERO_NUM);
        throw GobackException.go;
    }

    private final int CHECK_EXISTING_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Fills the three I$IO buffers from prompts: all physical options zero, minimum record size
     * equal to the maximum, the number of keys (default 1), and each key's description. It then
     * ends KEYS_DESCRIPTION with a low-value in place of its final comma.
     */
    private final int GET_OUTPUT_PARMS() throws GotoException
    {
        // Every physical option is zeroed, so interactive runs never ask for block multiple,
        // allocation, extension, compression or encryption.
        BLOCK_MULTIPLE.setZero();
        PRE_ALLOCATION_AMOUNT.setZero();
        EXTENSION_AMOUNT.setZero();
        COMPRESSION_FACTOR.setZero();
        ENCRYPTED_FLAG.setZero();
        // DISPLAY "Enter the maximum record size:"
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_MAX_REC_SIZE.toString()
                );
        // ACCEPT MAX-REC-SIZE
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        // The reply goes into the ten-digit MAX_REC_SIZE slot inside LOGICAL_INFO, and the loop
        // below repeats while it is zero.
        ScrFactory.getGUIEnviroment().accept(
                (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                null, null, MAX_REC_SIZE
                );
        // PERFORM UNTIL MAX-REC-SIZE NOT EQUAL TO ZERO
        while(MAX_REC_SIZE.num().compareTo(ZERO_NUM.theValue) == 0)
        {
            // DISPLAY "Please provide a number: "
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_PROVIDE_NUMBER.toString()
                    );
            // ACCEPT MAX-REC-SIZE
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, MAX_REC_SIZE
                    );
        } // end-perform

        // MOVE MAX-REC-SIZE TO MIN-REC-SIZE (both live in LOGICAL-INFO)
        byte[] memory = MAX_REC_SIZE.getMemory();
        // Copies the ten digits at offsets 0-9 of the buffer to offsets 11-20, the MIN_REC_SIZE
        // slot. For example, a maximum of 512 makes both fields "0000000512".
        System.arraycopy(memory, 0, memory, 11, 10);
        MIN_REC_SIZE.getMemory();
        // DISPLAY "Enter the # of keys [1]:"
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_NUM_KEYS.toString()
                );
        // ACCEPT NUM-KEYS
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        // NUM_KEYS has three digits. A reply of zero or blank, which compares as zero, is replaced
        // by 1 below, so every file gets at least a primary key.
        ScrFactory.getGUIEnviroment().accept(
                (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                null, null, NUM_KEYS
                );
        // IF NUM-KEYS EQUAL TO ZERO
        if(NUM_KEYS.tolong() == ZERO_NUM.theValue.lnUnscValue)
        {
            // MOVE 1 TO NUM-KEYS
            NUM_KEYS.set(1L);
        } // end-if
        // MOVE 1 TO KEY-INDX.
        ONE_NUM.moveTo(KEY_INDX);
        // PERFORM 800-GET-KEYS-INFO, 800-GET-KEYS-INFO-EXIT
        // UNTIL KEY-INDX GREATER THAN NUM-KEYS
        while(KEY_INDX.theValue.lnUnscValue <= NUM_KEYS.tolong())
        {
            // KEY_INDX runs from 1 to NUM_KEYS, and each pass appends one key's text at position
            // NUM in KEYS_DESCRIPTION.
            GET_KEYS_INFO();
            GET_KEYS_INFO_EXIT();
            // ADD 1 TO KEY-INDX
            KEY_INDX.addToMe(1L);
        } // end-perform
        // Trailing spaces become low-values and NUM counts the bytes before the first one. The ADD
        // 1 result is discarded, because the recount below resets NUM. For a single key
        // "01,0,010,0000000000," NUM ends at 20, the position of the final comma.
        KEYS_DESCRIPTION.inspectByteTrailing(
                SPACE_FIG, NUL_LIT, null, 
                null, false);
        NUM.setZero();
        KEYS_DESCRIPTION.inspectByte(
                new NumericVar[]{NUM}, 
                new int[]{4}, 
                new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                new CobolVar[]{null}, new boolean[]{false});
        // ADD 1 TO NUM.
        NUM.addToMe(1L);
        KEYS_DESCRIPTION.inspectByteTrailing(
                SPACE_FIG, NUL_LIT, null, 
                null, false);
        NUM.setZero();
        KEYS_DESCRIPTION.inspectByte(
                new NumericVar[]{NUM}, 
                new int[]{4}, 
                new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                new CobolVar[]{null}, new boolean[]{false});
        // MOVE LOW-VALUE TO KEYS-DESCRIPTION(NUM:1).
        Factory.subMv(
                (byte)0, 
                KEYS_DESCRIPTION, NUM.theValue.intValue(), 
                1, false);
        // For the example above, KEYS_DESCRIPTION ends as "01,0,010,0000000000" followed by
        // low-values.
        return 0;
    }

    private final int GET_OUTPUT_PARMS_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Appends one key to KEYS_DESCRIPTION: its segment count (1-16), its duplicates flag (always 0
     * for the primary key) and each segment. The first key restarts the text at position 1. For
     * example, key 1 with one segment writes "01,0," and moves NUM from 1 to 6 before the segments
     * are added.
     */
    private final int GET_KEYS_INFO() throws GotoException
    {
        // IF KEY-INDX EQUAL TO 1
        if(KEY_INDX.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
        {
            // MOVE 1 TO NUM
            NUM.set(1L);
            // INITIALIZE KEYS-DESCRIPTION
            KEYS_DESCRIPTION.defaultInitialize();
            // DISPLAY "-- Primary key -- "
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_PRIMARY_KEY.toString()
                    );
        }
        else
        {
            // ELSE COMPUTE ALT-NUM = KEY-INDX - 1
            ALT_NUM.set(
                    KEY_INDX.num().subtract(ONE_NUM.num()), 
                    false, false);
            // DISPLAY "-- Alternate key " ALT-NUM " -- "
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_ALT_KEY.toString()+ALT_NUM.toString()+MSG_KEY_SEP.toString()
                    );
        } // end-if
          // MOVE ZERO TO NUM-SEGS.
        NUM_SEGS.setZero();
        // PERFORM UNTIL NUM-SEGS NOT LESS THAN 1 AND
        // NUM-SEGS NOT GREATER THAN MAX-SEGMENTS
        while(NUM_SEGS.tolong() < ONE_NUM.theValue.lnUnscValue || NUM_SEGS.tolong() > MAX_SEGMENTS.theValue.lnUnscValue)
        {
            // DISPLAY "Enter number of segments (1-16):"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_NUM_SEGS.toString()
                    );
            // ACCEPT NUM-SEGS
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            // NUM_SEGS has two digits, so replies from 0 to 99 can reach the range test. Only 1 to
            // 16 are appended; zero shows "Please provide a number: ", and values above 16 show
            // the "<= 16" message and repeat the loop.
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, NUM_SEGS
                    );
            // IF NUM-SEGS EQUAL TO ZERO
            if(NUM_SEGS.num().compareTo(ZERO_NUM.theValue) == 0)
            {
                // DISPLAY "Please provide a number: "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_PROVIDE_NUMBER.toString()
                        );
            }
            else if(NUM_SEGS.tolong() > MAX_SEGMENTS.theValue.lnUnscValue)
            {
                // DISPLAY "Please provide a number <= 16: "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_NUM_SEGS_RANGE.toString()
                        );
            }
            else
            {
                // MOVE NUM-SEGS TO KEYS-DESCRIPTION(NUM:2)
                NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
                // ADD 2 TO NUM
                NUM.addToMe(2L);
                // MOVE "," TO KEYS-DESCRIPTION(NUM:1)
                Factory.subMv(
                        COMMA_LIT, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                // ADD 1 TO NUM
                NUM.addToMe(1L);
            } // end-if
        } // end-perform
        // IF KEY-INDX EQUAL TO 1
        if(KEY_INDX.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
        {
            // MOVE ZERO TO DUPS-ALLOWED
            DUPS_ALLOWED.setZero();
        }
        else
        {
            // ELSE MOVE "N" TO CHAR-DUPS
            Factory.cp(
                    LIT_UPPER_N.getMemory(), CHAR_DUPS.getMemory(), 0);
            // DISPLAY "Duplicates allowed [N]?"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_DUPS_ALLOWED.toString()
                    );
            // ACCEPT CHAR-DUPS
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            // Only alternate keys reach this question. CHAR_DUPS is preset to "N" and a blank
            // reply is turned back into "N", so an empty answer means no duplicates.
            ScrFactory.getGUIEnviroment().accept(
                    (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                    null, null, CHAR_DUPS
                    );
            // IF CHAR-DUPS EQUAL TO SPACE
            if(0 == Factory.cmp(
                    CHAR_DUPS.getMemory(), 0, 1, 
                    SPACE_LIT.getMemory(), 0, 
                    SPACE_LIT.length()))
            {
                // MOVE "N" TO CHAR-DUPS
                Factory.cp(
                        LIT_UPPER_N.getMemory(), CHAR_DUPS.getMemory(), 0);
            } // end-if
            // Asks again until the first character, lowered, is y or n, so after this loop
            // CHAR_DUPS holds one of those letters for an alternate key.
            while(Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(LIT_N) != 0
                    && Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(LIT_Y) != 0)
            {
                // DISPLAY "Duplicates allowed [N]?"
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_DUPS_ALLOWED.toString()
                        );
                // ACCEPT CHAR-DUPS
                ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                ScrFactory.getGUIEnviroment().accept(
                        (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                        null, null, CHAR_DUPS
                        );
            } // end-perform
        } // end-if
        // Converts CHAR_DUPS to the digit flag. Blank or n gives 0 and y gives 1, but the key 1
        // test forces 0 again. Any other content, which only the primary key can hold here, keeps
        // the 0 set above, so the primary key is never written with duplicates.
        if(0 == Factory.cmp(
                CHAR_DUPS.getMemory(), 0, 1, 
                SPACE_LIT.getMemory(), 0, 
                SPACE_LIT.length()))
        {
            DUPS_ALLOWED.setZero();
        }
        else
        {
            if(Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(LIT_N) == 0)
            {
                // MOVE ZERO TO DUPS-ALLOWED
                DUPS_ALLOWED.setZero();
            }
            else
            {
                if(Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(LIT_Y) == 0)
                {
                    DUPS_ALLOWED.set(1L);
                } // end-if
                if(KEY_INDX.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
                {
                    DUPS_ALLOWED.setZero();
                } // end-if
            } // end-if
        } // end-if
          // MOVE DUPS-ALLOWED TO KEYS-DESCRIPTION(NUM:1).
        DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
        // ADD 1 TO NUM.
        NUM.addToMe(1L);
        // MOVE "," TO KEYS-DESCRIPTION(NUM:1).
        Factory.subMv(
                COMMA_LIT, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        // ADD 1 TO NUM.
        NUM.addToMe(1L);
        // MOVE 1 TO SEG-INDX.
        ONE_NUM.moveTo(SEG_INDX);
        // PERFORM 800-GET-SEGMENTINFO, 800-GET-SEGMENTINFO-EXIT
        // UNTIL SEG-INDX GREATER THAN NUM-SEGS
        while(SEG_INDX.theValue.lnUnscValue <= NUM_SEGS.tolong())
        {
            // Each pass reads one segment into KEY_SIZE and KEY_OFFSET at SEG_INDX and appends its
            // text. SEG_INDX is reset to 1 for every key.
            GET_SEGMENTINFO();
            GET_SEGMENTINFO_EXIT();
            // ADD 1 TO SEG-INDX
            SEG_INDX.addToMe(1L);
        } // end-perform
        return 0;
    }

    private final int GET_KEYS_INFO_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Asks for one segment's size and offset and appends "sss," and "oooooooooo," to
     * KEYS_DESCRIPTION. For example, size 10 and offset 0 with NUM at 6 write "010," at 6-9 and
     * "0000000000," at 10-20, leaving NUM at 21.
     */
    private final int GET_SEGMENTINFO() throws GotoException
    {
        // DISPLAY "Enter segment size: "
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_SEG_SIZE.toString()
                );
        // ACCEPT KEY-SIZE(SEG-INDX)
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        ScrFactory.getGUIEnviroment().accept(
                (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                null, null, 
                KEY_SIZE.at(SEG_INDX.theValue.intValue()));
        // IF KEY-SIZE(SEG-INDX) EQUAL TO ZERO
        switch(KEY_SIZE.at(SEG_INDX.theValue.intValue()).toint())
        {
            // A zero size only shows the message: nothing is appended for the size, NUM is
            // unchanged, and the offset prompt follows.
            case 0:
                // DISPLAY "Please provide a number: "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_PROVIDE_NUMBER.toString()
                        );
                break;
            default:
                // ELSE MOVE KEY-SIZE(SEG-INDX) TO KEYS-DESCRIPTION(NUM:3)
                KEY_SIZE.atNC(SEG_INDX.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
                // ADD 3 TO NUM
                NUM.addToMe(3L);
                // MOVE "," TO KEYS-DESCRIPTION(NUM:1)
                Factory.subMv(
                        COMMA_LIT, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                // ADD 1 TO NUM
                NUM.addToMe(1L);
                break;
        } // end-switch
        // DISPLAY "Enter segment offset:[0] "
        ScrFactory.getGUIEnviroment().display(
                null, 0, true, 
                MSG_SEG_OFFSET.toString()
                );
        // ACCEPT KEY-OFFSET(SEG-INDX)
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        // The offset is always appended, as ten digits followed by a comma. A blank or zero reply
        // is written as "0000000000".
        ScrFactory.getGUIEnviroment().accept(
                (CobolVar) null, (CobolVar) null, (CobolVar) null, 
                null, null, 
                KEY_OFFSET.at(SEG_INDX.theValue.intValue()));
        // MOVE KEY-OFFSET(SEG-INDX) TO KEYS-DESCRIPTION(NUM:10)
        KEY_OFFSET.atNC(SEG_INDX.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
        // ADD 10 TO NUM
        NUM.addToMe(10L);
        // MOVE "," TO KEYS-DESCRIPTION(NUM:1)
        Factory.subMv(
                COMMA_LIT, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        // ADD 1 TO NUM
        NUM.addToMe(1L);
        return 0;
    }

    private final int GET_SEGMENTINFO_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Creates the file with I$IO function 3, passing the filename, PHYSICAL_INFO, LOGICAL_INFO and
     * KEYS_DESCRIPTION. It stops the run with 255 when the call returns zero. When the session is
     * being saved, it appends one record describing the file to LSEQ and closes it, then reports
     * the created file.
     */
    private final int OPEN_OUTPUT_JISAM() throws GotoException
    {
        // Trailing spaces become low-values again so that the name given to I$IO ends at the last
        // real character.
        JISAM_FILENAME.inspectByteTrailing(
                SPACE_FIG, NUL_LIT, null, 
                null, false);
        IO_FUNCTION.set(3L);
        // CALL "I$IO" USING IO-FUNCTION, JISAM-FILENAME,
        // 0, PHYSICAL-INFO,
        // LOGICAL-INFO, KEYS-DESCRIPTION, OMITTED.
        try
        {
            // Argument order for function 3: the function code, the name, a zero passed by value,
            // the physical record, the logical record, the keys text, and a null in the last
            // position for the omitted argument.
            RETURN_CODE.set(
                    Factory.call(
                            "I$IO", null, 
                            new Object[]
                            { 
                                    IO_FUNCTION.byRef(), 
                                    JISAM_FILENAME.byRef(), 
                                    ZERO_NUM.byVal(), 
                                    PHYSICAL_INFO.byRef(), 
                                    LOGICAL_INFO.byRef(), 
                                    KEYS_DESCRIPTION.byRef(), 
                                    null
                                    }
                            ));
        }
        catch(CallOverflowException cox)
        {
            throw new WrapperException(cox);
        }

        // IF RETURN-CODE EQUAL TO ZERO
        if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue)
        {
            // DISPLAY "error from i$io 'f-errno' = " F-ERRNO
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_IO_ERROR.toString()+F_ERRNO.toString()
                    );
            // DISPLAY "check file 'isfilesys.def' for definition"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_CHECK_ISFILESYS.toString()
                    );
            // A zero result counts as failure. The files are finalized before
            // StopRunException(255), which main turns into exit code 255.
            finalize();
            throw new StopRunException(255);
        } // end-if
          // IF SESSION-RESPONSE(1:1) EQUAL TO "Y"
        if(Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(LIT_Y) == 0)
        {
            // IF RETURN-CODE NOT EQUAL TO ZERO
            // MOVE "," TO P-END, L-END
            if(RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue)
            {
                // Both terminators are switched from low-value to comma so that the STRING below
                // copies each record in full, as "...,0," and "...,001,". A zero result has
                // already stopped the run above, so the inner nonzero test always passes here.
                Factory.cp(
                        COMMA_LIT.getMemory(), P_END.getMemory(), 24);
                Factory.cp(
                        COMMA_LIT.getMemory(), L_END.getMemory(), 25);
                // Session record: filename,physical-info,logical-info;keys-description
                REC_LSEQ.stringByte(
                        new CobolVar[]
                        { JISAM_FILENAME, COMMA_LIT, PHYSICAL_INFO, LOGICAL_INFO,
                        SEMICOLON_LIT, KEYS_DESCRIPTION, SPACE_FIG},
                        new CobolVar[]
                        { NUL_LIT, NUL_LIT, NUL_LIT, NUL_LIT,
                        NUL_LIT, NUL_LIT, NUL_LIT},
                        new boolean[]
                        { false, false, false, false,
                        false, false, false},
                        null, false
                );
                // WRITE REC-LSEQ.
                try
                {
                    // The record goes to the LSEQ file opened for extend in CHECK_SEQ_FILE. The
                    // file is closed right after, which fits the single create per interactive
                    // run.
                    LSEQ_FILE.write(false, 32767);
                    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                }
                catch(CobolIOException e)
                {
                    // On a failed write the status is still stored. The exception is rethrown as a
                    // new CobolIOException unless isErrorsOk(true) returns true, and the same
                    // pattern guards every LSEQ operation.
                    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                    if (!CobolIOException.isErrorsOk(true))
                    {
                        throw new CobolIOException(e);
                    }
                }

                // CLOSE LSEQ.
                try
                {
                    LSEQ_FILE.close();
                    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                }
                catch(CobolIOException e)
                {
                    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                    if (!CobolIOException.isErrorsOk(true))
                    {
                        throw new CobolIOException(e);
                    }
                }
            } // end-if
        } // end-if
        if(RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue)
        {
            // The name is measured again here, so that the message below shows only its real
            // characters.
            JISAM_FILENAME.inspectByteTrailing(
                    SPACE_FIG, NUL_LIT, null, 
                    null, false);
            NAMELEN.defaultInitialize();
            JISAM_FILENAME.inspectByte(
                    new NumericVar[]{NAMELEN}, 
                    new int[]{4}, 
                    new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                    new CobolVar[]{null}, new boolean[]{false});
            // DISPLAY "JISAM file " JISAM-FILENAME(1:NAMELEN) " created. "
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_JISAM_FILE.toString()+JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString()+MSG_CREATED.toString()
                    );
        } // end-if
        return 0;
    }

    private final int OPEN_OUTPUT_JISAM_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Opens the session file named by SESSION_FILENAME for extend and sets PROMPT_STATUS to 1. A
     * blank name stops the run with 255 before any open is tried.
     */
    private final int CHECK_SEQ_FILE() throws GotoException
    {
        // IF SESSION-FILENAME EQUAL TO SPACES
        if(0 == Factory.cmp(
                SESSION_FILENAME.getMemory(), 0, 256, 
                SPACE_FIG.getMemory(), 0, 
                SPACE_FIG.length()))
        {
            // DISPLAY "error in filename"
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_ERROR_IN_FILENAME.toString()
                    );
            finalize();
            throw new StopRunException(255);
        }
        // errors_ok is set to "1" only around this open and reset to "0" after it.
        // file.extend_creates is set to "1" just before the open and is not reset.
        Factory.setEnv(
                new String[]
                { ENV_ERRORS_OK.toString()}, new String[]
                { STR_ONE.toString()}
                );
        Factory.setEnv(
                new String[]
                { ENV_EXTEND_CREATES.toString()}, new String[]
                { STR_ONE.toString()}
                );
        // OPEN EXTEND LSEQ.
        try
        {
            // Mode 6 is the OPEN EXTEND of the session file. The status is not tested here, and
            // later records are written to this file by OPEN_OUTPUT_JISAM.
            LSEQ_FILE.open(SESSION_FILENAME, 6, 128);
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
        }
        catch(CobolIOException e)
        {
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
            {
                throw new CobolIOException(e);
            }
        }

        Factory.setEnv(
                new String[]
                { ENV_ERRORS_OK.toString()}, new String[]
                { STR_ZERO.toString()}
                );
        // MOVE 1 TO PROMPT-STATUS.
        PROMPT_STATUS.set(1L);
        return 0;
    }

    private final int CHECK_SEQ_FILE_EXIT() throws GotoException
    {
        return 0;
    }

    /*
REMARKS.      Read a session file and create each JISAM file it describes.
*/
    private final int PROCESS_SESSION_FILENAME() throws GotoException
    {
        // PERFORM 800-OPEN-SEQ-FILE, 800-OPEN-SEQ-FILE-EXIT.
        OPEN_SEQ_FILE();
        // Replays a session file: opens it for input, reads records until status "10", creates one
        // file per record, then closes it. OPEN_SEQ_FILE stops the run on any status other than
        // "00", so the status test below passes whenever it is reached.
        OPEN_SEQ_FILE_EXIT();
        // IF SEQ-STATUS EQUAL TO ZERO
        if(Factory.cmp(
                SEQ_STATUS.getMemory(), 0, 2, 
                ZERO_NUM2.getMemory(), 0, 
                ZERO_NUM2.length()) == 0)
        {
            // PERFORM UNTIL SEQ-STATUS EQUAL TO "10"
            while(Factory.cmp(
                    SEQ_STATUS.getMemory(), 0, 2, 
                    STR_TEN.getMemory(), 0, 
                    STR_TEN.length()) != 0)
            {
                // PERFORM 800-READ-SEQ-FILE, 800-READ-SEQ-FILE-EXIT
                READ_SEQ_FILE();
                // Each read creates one file or ends the run. The end-of-file handler in
                // READ_SEQ_FILE is what sets the "10" that ends this loop.
                READ_SEQ_FILE_EXIT();
            } // end-perform
        } // end-if
        // The close runs after the loop, so the session file is released after the last record.
        CLOSE_SEQ_FILE();
        CLOSE_SEQ_FILE_EXIT();
        return 0;
    }

    private final int PROCESS_SESSION_FILENAME_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Opens the session file for input (mode 1) with errors_ok set to "1". On any status other
     * than "00" it shows "error on <name>: <status>" and stops the run with 255; otherwise it
     * resets errors_ok to "0".
     */
    private final int OPEN_SEQ_FILE() throws GotoException
    {
        Factory.setEnv(
                new String[]
                { ENV_ERRORS_OK.toString()}, new String[]
                { STR_ONE.toString()}
                );
        // OPEN INPUT LSEQ.
        try
        {
            LSEQ_FILE.open(SESSION_FILENAME, 1, 128);
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
        }
        catch(CobolIOException e)
        {
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
            {
                throw new CobolIOException(e);
            }
        }

        // IF SEQ-STATUS NOT EQUAL TO ZERO
        if(Factory.cmp(
                SEQ_STATUS.getMemory(), 0, 2, 
                ZERO_NUM2.getMemory(), 0, 
                ZERO_NUM2.length()) != 0)
        {
            // Only the real characters of the name are shown. For example, "setup.ses" followed by
            // spaces gives NAMELEN 9, and a missing file might be reported as "error on setup.ses:
            // 35" when the runtime returns that status.
            SESSION_FILENAME.inspectByteTrailing(
                    SPACE_FIG, NUL_LIT, null, 
                    null, false);
            NAMELEN.defaultInitialize();
            SESSION_FILENAME.inspectByte(
                    new NumericVar[]{NAMELEN}, 
                    new int[]{4}, 
                    new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                    new CobolVar[]{null}, new boolean[]{false});
            // DISPLAY "error on " SESSION-FILENAME(1:NAMELEN) ": " SEQ-STATUS
            ScrFactory.getGUIEnviroment().display(
                    null, 0, true, 
                    MSG_ERROR_ON.toString()
                        +SESSION_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString()
                        +MSG_COLON_SPACE.toString()
                        +SEQ_STATUS.toString()
                    );
            finalize();
            throw new StopRunException(255);
        } // end-if
          // Set errors_ok to off
        Factory.setEnv(
                new String[]
                { ENV_ERRORS_OK.toString()}, new String[]
                { STR_ZERO.toString()}
                );
        // MOVE 1 TO PROMPT-STATUS.
        PROMPT_STATUS.set(1L);
        return 0;
    }

    private final int OPEN_SEQ_FILE_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Reads one session record and creates the file it describes, or marks end of file with status
     * "10". The record is split by commas into the name and the physical and logical numbers, and
     * by ";" for the keys text.
     */
    private final int READ_SEQ_FILE() throws GotoException
    {
        try
        {
            try
            {
                // READ LSEQ AT END MOVE "10" TO SEQ-STATUS
                LSEQ_FILE.readNext(1, null);
                // The status is copied before the record is parsed, so SEQ_STATUS reflects this
                // read even when the create below stops the run.
                SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                // UNSTRING REC-LSEQ DELIMITED BY "," INTO JISAM-FILENAME,
                // PHYSICAL-INFO fields, LOGICAL-INFO fields
                REC_LSEQ.unstringByte(
                        new CobolVar[]{COMMA_LIT}, new boolean[]{false},
                        new CobolVar[]
                        { JISAM_FILENAME, BLOCK_MULTIPLE, PRE_ALLOCATION_AMOUNT, EXTENSION_AMOUNT,
                        COMPRESSION_FACTOR, ENCRYPTED_FLAG, MAX_REC_SIZE, MIN_REC_SIZE, NUM_KEYS},
                        new CobolVar[]
                        { null, null, null, null, null, null, null, null, null},
                        new NumericVar[]
                        { null, null, null, null, null, null, null, null, null},
                        null, null, false);
                // Both keys buffers are cleared so that no text from an earlier record remains
                // past the new keys text.
                KEYS_DESCRIPTION.defaultInitialize();
                WK_KEYS_DESCRIPTION.defaultInitialize();
                // The pointer starts at the first byte. After the ";" split it points just past
                // the separator, where the keys text begins.
                STR_POINTER.set(1L);
                RECLEN.setZero();
                // Keys description follows the ";" separator
                REC_LSEQ.unstringByte(
                        new CobolVar[]{SEMICOLON_LIT}, new boolean[]{false},
                        new CobolVar[]{WK_KEYS_DESCRIPTION},
                        new CobolVar[]{null}, new NumericVar[]{null},
                        STR_POINTER, null, false);
                // The tail length is the record size minus the pointer. For example, a ";" at
                // position 56 leaves the pointer at 57 and RECLEN at 32710, and the move below
                // truncates this to the 1024 bytes of KEYS_DESCRIPTION.
                RECLEN.set(
                        MAX_REC_LEN.num().subtract(STR_POINTER.num()), 
                        false, false);
                // Copies REC_LSEQ from the pointer, for RECLEN bytes, into KEYS_DESCRIPTION from
                // position 1.
                Factory.subMv(
                        REC_LSEQ, STR_POINTER.theValue.intValue(), RECLEN.theValue.intValue(), false,
                        KEYS_DESCRIPTION, 1, 0, true);
                IO_FUNCTION.set(3L);
                // Prefix the session directory, if any, to the JISAM filename
                if(Factory.cmp(
                        SESSION_DIRECTORY.getMemory(), 0, 256, 
                        SPACE_FIG.getMemory(), 0, 
                        SPACE_FIG.length()) != 0)
                {
                    // With a session directory, the name becomes directory + PATH_TYPE + name,
                    // each measured up to its first low-value. For example, "data" and "cust"
                    // become "data/cust" on a system using "/". The filename slice is both a
                    // source and the target of this STRING.
                    SESSION_DIRECTORY.inspectByteTrailing(
                            SPACE_FIG, NUL_LIT, null, 
                            null, false);
                    PATHLEN.defaultInitialize();
                    SESSION_DIRECTORY.inspectByte(
                            new NumericVar[]{PATHLEN}, 
                            new int[]{4}, 
                            new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                            new CobolVar[]{null}, new boolean[]{false});
                    JISAM_FILENAME.inspectByteTrailing(
                            SPACE_FIG, NUL_LIT, null, 
                            null, false);
                    NAMELEN.defaultInitialize();
                    JISAM_FILENAME.inspectByte(
                            new NumericVar[]{NAMELEN}, 
                            new int[]{4}, 
                            new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                            new CobolVar[]{null}, new boolean[]{false});
                    JISAM_FILENAME.stringByte(
                            new CobolVar[]
                            { SESSION_DIRECTORY.sub(1, PATHLEN.theValue.intValue()),
                            PATH_TYPE, JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()).copy()},
                            new CobolVar[]
                            { null, null, null},
                            new boolean[]
                            { false, false, false},
                            null, false);
                } // end-if
                try
                {
                    // Same create call and argument order as OPEN_OUTPUT_JISAM, using the fields
                    // just read from the record.
                    RETURN_CODE.set(
                            Factory.call(
                                    "I$IO", null, 
                                    new Object[]
                                    { 
                                            IO_FUNCTION.byRef(), 
                                            JISAM_FILENAME.byRef(), 
                                            ZERO_NUM.byVal(), 
                                            PHYSICAL_INFO.byRef(), 
                                            LOGICAL_INFO.byRef(), 
                                            KEYS_DESCRIPTION.byRef(), 
                                            null
                                            }
                                    ));
                }
                catch(CallOverflowException cox)
                {
                    throw new WrapperException(cox);
                }

                // IF RETURN-CODE EQUAL TO ZERO
                if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue)
                {
                    // A zero result shows the error number and the definition-file hint, then ends
                    // the whole replay with 255, so records after a failed one are not processed.
                    ScrFactory.getGUIEnviroment().display(
                            null, 0, true, 
                            MSG_IO_ERROR.toString()+F_ERRNO.toString()
                            );
                    ScrFactory.getGUIEnviroment().display(
                            null, 0, true, 
                            MSG_CHECK_ISFILESYS.toString()
                            );
                    finalize();
                    throw new StopRunException(255);
                } // end-if
                // The name is measured again after any directory prefix, so the message shows the
                // full path that was created.
                JISAM_FILENAME.inspectByteTrailing(
                        SPACE_FIG, NUL_LIT, null, 
                        null, false);
                NAMELEN.defaultInitialize();
                JISAM_FILENAME.inspectByte(
                        new NumericVar[]{NAMELEN}, 
                        new int[]{4}, 
                        new CobolVar[]{null}, new CobolVar[]{NUL_LIT},
                        new CobolVar[]{null}, new boolean[]{false});
                // DISPLAY "JISAM file " JISAM-FILENAME(1:NAMELEN) " created. "
                ScrFactory.getGUIEnviroment().display(
                        null, 0, true, 
                        MSG_JISAM_FILE.toString()+JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString()+MSG_CREATED.toString()
                        );
            }
            catch(AtEndException e)
            {
                // End of file stores the runtime status and then forces "10", the value that
                // PROCESS_SESSION_FILENAME's loop waits for.
                SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
                EXCEPTION_OBJECT = e;
                Factory.cp(
                        STR_TEN.getMemory(), SEQ_STATUS.getMemory(), 0, 2);
            }
        }
        catch(CobolIOException e)
        {
            // Other read errors store the status and are rethrown unless isErrorsOk(true) is true.
            // errors_ok was reset to "0" after the open.
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
            {
                throw new CobolIOException(e);
            }
        }
        return 0;
    }

    private final int READ_SEQ_FILE_EXIT() throws GotoException
    {
        return 0;
    }

    /**
     * Closes the session file after replay. A failing close follows the same status-then-rethrow
     * pattern as the other LSEQ operations.
     */
    private final int CLOSE_SEQ_FILE() throws GotoException
    {
        // CLOSE LSEQ.
        try
        {
            LSEQ_FILE.close();
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
        }
        catch(CobolIOException e)
        {
            SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
            {
                throw new CobolIOException(e);
            }
        }

        return 0;
    }

    private final int CLOSE_SEQ_FILE_EXIT() throws GotoException
    {
        return 0;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so any throwable, checked or not, leaves finalize
        // without being declared or wrapped.
        throw (T) thrown;
    }
}
