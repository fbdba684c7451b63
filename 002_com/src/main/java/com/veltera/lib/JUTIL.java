package com.veltera.lib;

import IT.gallaza.isam.Isam;
import IT.gallaza.isam.JCheck;
import com.veltera.io.CobolFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.io.FileInputStream;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Functions;
import com.veltera.rts.WrapperException;
import com.veltera.io.CobolIOException;
import com.veltera.rts.IPicAnyLength;
import com.veltera.types.CobolNum;

/**
 * The runtime calls this class as a program. call receives the parameters, and perform runs
 * numbered paragraphs, where the numbers 1 to 67 stand for the private methods in the order of
 * perform's switch, from MAIN to SHOW_USAGE_MAKE.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {
   String[] gArgs;

   public static final String[] $comp_flags$ = {
       	   "JUTIL","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy","-jc","-cghv","-g","-jj","-st",
       };
   private static byte[] $classUID$ = {
              115, 112, 115, 116, 115, 115, 118, 113,
              118, 114, 115, 115, 115, 116, 118, 115,
              114, 124, 115, 121, 115, 121, 115, 121,
              115, 121, 115, 113, 115, 114, 115, 115,
              115, 113, 114, 124, 115, 121, 115, 121,
              115, 121, 115, 121, 115, 113, 115, 114,
              115, 115, 115, 113 };
   /**
    * Each name ending in $0 is the raw byte storage behind the typed view of the same name. A view
    * the constructor creates with an offset into another view shares that view's bytes, so filling
    * a group such as LOGICAL_INFO also sets every subfield inside it.
    */
   private byte[] RETURN_CODE$0;
   private byte[] TRANSACTION_STATUS$0;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   /**
    * One-byte record area behind SEQ and SEQ_REC. CHECK_SEQ_FILE only opens and closes the
    * sequential file and never reads it, so one byte is all the record area it needs.
    */
   byte[] file$SEQ$0 = Factory.getMem(1);
   private PicX SEQ;
   private PicX SEQ_REC;
   /**
    * Receives the 68-byte system information block in MAIN. RUNTIME_MAJOR_VERSION and
    * RUNTIME_MINOR_VERSION are two-digit views at offsets 38 and 40, and they go into the version
    * banner.
    */
   private byte[] SYSTEM_INFORMATION$0;
   private PicX SYSTEM_INFORMATION;
   private NumericVar RUNTIME_MAJOR_VERSION;
   private NumericVar RUNTIME_MINOR_VERSION;
   /**
    * Function code for the I$IO calls. Code 1 opens, 2 closes, 3 creates a file from
    * PHYSICAL_INFO, LOGICAL_INFO and KEYS_DESCRIPTION, and 4 asks for information chosen by
    * INFO_MODE. Code 8 positions on a key, 6 reads the next record, 9 writes, 10 rewrites a record
    * whose key already exists, and 13 removes the temporary shrink file.
    */
   private byte[] IO_FUNCTION$0;
   private NumericVar IO_FUNCTION;
   /**
    * Function code for the S$IO calls. Code 1 opens, 2 closes and 4 reads the next line. Code 5
    * writes a record, and code 3 is called with SEQ_LPARMS before an output file is opened.
    */
   private byte[] SIO_FUNCTION$0;
   private byte[] SEQ_TYPE$0;
   /**
    * Allocated as named shared memory. This class never sets it; it only reads it after an I/O
    * call returns 0, to learn why the call failed (7 duplicate, 8 end or not found, 15 file not
    * found, 17 unsupported), and ERRORE_IO maps it to text.
    */
   private byte[] F_ERRNO$0;
   /**
    * Named shared flag, like F_ERRNO. IO_NEXT_CICLE sets it to 1 before it starts a scan.
    */
   private byte[] F_NO_LOCK$0;
   private NumericVar F_NO_LOCK;
   /**
    * 256 bytes of named shared text. After the description ERRORE_IO prints " : " and this text,
    * but only when the text has characters before its first NUL once its trailing spaces become
    * NULs.
    */
   private byte[] F_ERRMSG$0;
   /**
    * START_KEY_SIZE stays 0 for the start call. KEY_NUM is the zero-based key used by the start
    * and read-next calls, so -k=1 becomes 0 and -k=3 becomes 2.
    */
   private byte[] START_KEY_SIZE$0;
   private NumericVar START_KEY_SIZE;
   private byte[] KEY_NUM$0;
   private NumericVar KEY_NUM;
   /**
    * Open mode for I$IO code 1, built as a sum. OPEN_INPUT_FILE uses 1537 to load into a fresh
    * file, 1538 to load into an existing one, 770 for the shrink reopen and 0 otherwise. 4096 is
    * added whenever an encryption key was given, so an existing file loaded with a key opens with
    * 5634.
    */
   private byte[] OPEN_MODE$0;
   private byte[] START_MODE$0;
   private NumericVar START_MODE;
   /**
    * Selector for I$IO code 4. -1 returns LOGICAL_INFO, -4 the record count and -5 the collating
    * sequence, while 0 and up return the description of that zero-based key.
    */
   private byte[] INFO_MODE$0;
   private NumericVar INFO_MODE;
   /**
    * 26-byte logical layout: a 10-digit maximum record size, a comma, a 10-digit minimum, a comma,
    * a 3-digit key count and a final dot. A file with records from 50 to 100 bytes and two keys
    * reads "0000000100,0000000050,002.".
    */
   private byte[] LOGICAL_INFO$0;
   private PicX LOGICAL_INFO;
   private PicX L_COMMA_1;
   private NumericVar MIN_REC_SIZE;
   private PicX L_COMMA_2;
   private PicX L_END;
   /**
    * 25-byte physical layout: block multiple (2 digits), pre-allocation (7), extension (7),
    * compression (3) and the encrypted flag (1), separated by commas and ending in a dot. Every
    * creation zeroes the first four, giving "00,0000000,0000000,000,1." when a key is set.
    */
   private byte[] PHYSICAL_INFO$0;
   private PicX PHYSICAL_INFO;
   private NumericVar BLOCK_MULTIPLE;
   private PicX P_COMMA_1;
   private NumericVar PRE_ALLOCATION_AMOUNT;
   private PicX P_COMMA_2;
   private NumericVar EXTENSION_AMOUNT;
   private PicX P_COMMA_3;
   private NumericVar COMPRESSION_FACTOR;
   private PicX P_COMMA_4;
   private PicX P_END;
   /**
    * 245-byte description of one key, as returned for INFO_MODE = key number. It holds the segment
    * count (2 digits), a comma and the duplicates flag (1 digit), then up to 15 segment entries.
    * Each entry is a comma, a 3-digit size, a comma and a 10-digit offset, and a dot sits at
    * position 244.
    */
   private byte[] KEY_INFO$0;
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
   /**
    * Target of the record count query. NUMBER_OF_RECORDS is its first 10 digits; SHRINK later adds
    * the deleted count to it, so there it holds live plus deleted records.
    */
   private byte[] RECORD_COUNT_INFO$0;
   private PicX RECORD_COUNT_INFO;
   private NumericVar NUMBER_OF_RECORDS;
   /**
    * The operation word from the command line, up to 12 bytes padded with spaces. MAIN compares
    * lowercased prefixes of it, so the trailing space in the six-character prefix "-load "
    * separates -load from -loadtext, and "-unload " does the same for -unloadtext.
    */
   private byte[] OP_CODE$0;
   private PicX OP_CODE;
   /**
    * Opened in GET_NUMBER_OF_RECORDS only to read the deleted-record count, then closed and set
    * back to null at once.
    */
   private Isam ISAM_INSTANCE;
   /**
    * Plain string arguments for JCheck, rebuilt by CALL_JCHECK from JCHECK_PARMS each time it
    * runs.
    */
   private String[] JCPARMS;
   /**
    * 256 bytes for the indexed file name. Routines turn its trailing spaces into NULs, and
    * INPUT_FILE_EXTENSION may cut a data suffix off it in place, so its content changes as the run
    * goes on.
    */
   private byte[] INPUT_FILENAME$0;
   /**
    * Name CREATE_TEMP_FILE chooses for the shrink copy. SHRINK renames it over the input file on
    * success, and REMOVE_TEMPFILE deletes it when the shrink stops early.
    */
   private byte[] TEMP_FILENAME$0;
   private PicX TEMP_FILENAME;
   /**
    * Directory passed to MFTOIS for -convert. MFTOIS may change it, since MAIN copies it back into
    * SEQ_FILENAME afterwards and loads from whatever name it then holds.
    */
   private byte[] MFTOIS_DIR$0;
   private PicX MFTOIS_DIR;
   /**
    * Directory for the temporary shrink file: the parent of the input file, or "." when the name
    * has no directory part.
    */
   private byte[] TEMP_DIR$0;
   private PicX TEMP_DIR;
   /**
    * Eight digits from the time of day, used as the temporary file's base name.
    */
   private byte[] TEMP_TIMESTAMP$0;
   private NumericVar TEMP_TIMESTAMP;
   /**
    * Any-length text that holds the sequential file name for load and unload. Other operations
    * reuse it: -info and -shrink keep the -x or -a switch here, -convert the target directory, and
    * -make and -makeimg the dictionary or image string.
    */
   private byte[] SEQ_FILENAME$0;
   /**
    * Handle of the open indexed file, taken from the nonzero return of the open call, and passed
    * to every later I$IO call on that file. HOUTPUT_FILE, HSEQ_FILE and HLSEQ_FILE play the same
    * role for the temporary copy, the binary output and the line sequential file.
    */
   private byte[] HINPUT_FILE$0;
   private NumericVar HINPUT_FILE;
   private byte[] HOUTPUT_FILE$0;
   private NumericVar HOUTPUT_FILE;
   private byte[] HSEQ_FILE$0;
   private byte[] HLSEQ_FILE$0;
   /**
    * 14-byte staging field for SHOW_THE_INFO. A number moved in here has its leading zeros blanked
    * and is right-justified before it is displayed.
    */
   private byte[] THE_INFO$0;
   private PicX THE_INFO;
   /**
    * Parameter block for S$IO code 3 when an output file is opened. The constructor fills it and
    * no routine changes it afterwards.
    */
   private byte[] SEQ_LPARMS$0;
   private PicX FILLER$2041;
   private PicX FILLER$2042;
   /**
    * Set to "E" (the FLAG_EFD_VALUE literal) by READ_LSEQ_NEXT at end of file; LOAD_FROM_LINESEQ
    * leaves its loop when it sees that value.
    */
   private byte[] LSEQ_EOF_FLAG$0;
   private PicX LSEQ_EOF_FLAG;
   /**
    * Status the RENAME call returns in SHRINK. Anything but 0 reports failure and ends the run.
    */
   private byte[] RENAME_STATUS$0;
   private NumericVar RENAME_STATUS;
   /**
    * The 256-byte collating sequence read by GET_COLLATINGSEQUENCE. It is passed on when a file is
    * re-created, and SHOW_ALPHABET prints it.
    */
   private byte[] ALFABETO$0;
   private PicX ALFABETO;
   /**
    * Starts at 0 and is 1 when GET_COLLATINGSEQUENCE found an alternate sequence. It decides
    * whether ALFABETO is passed at file creation and whether -info shows yes or no.
    */
   private byte[] ALTERNATE_COLLATING_FLG$0;
   private NumericVar ALTERNATE_COLLATING_FLG;
   /**
    * Five-digit numeric. SHOW_KEYS_STRUCTURE moves an edited segment count such as "  3" into it
    * to get the number 3 back as its loop bound.
    */
   private byte[] TMP_PIC9$0;
   /**
    * 1040-byte image string: a 5-digit maximum, a comma, a 5-digit minimum, a comma, a 3-digit key
    * count and a comma, then 1024 bytes of key description starting at offset 16. GET_IMG prints
    * it up to its first space.
    */
   private byte[] IMGSTRING$0;
   private PicX IMGSTRING;
   private NumericVar MAX_RECSIZE;
   private PicX FILLER$2043;
   private NumericVar MIN_RECSIZE;
   private PicX FILLER$2044;
   private NumericVar IMG_NUMKEYS;
   private PicX FILLER$2045;
   private PicX IMG_KEYDESC;
   /**
    * Record areas with no fixed size. IO_NEXT_CICLE sets both to MAX_REC_SIZE before every read,
    * so a record never exceeds the length the file reports.
    */
   private byte[] INPUT_REC_BUFFER$0;
   private PicX INPUT_REC_BUFFER;
   private byte[] OUTPUT_REC_BUFFER$0;
   private PicX OUTPUT_REC_BUFFER;
   /**
    * Record areas for the binary and line sequential files. The load loops set their size to
    * MAX_REC_SIZE before each record.
    */
   private byte[] REC_SEQ$0;
   private byte[] REC_LSEQ$0;
   /**
    * Length of the current record. It is MAX_REC_SIZE for fixed binary loads, the 4-byte prefix
    * for R loads, and the length a read-next call returns during a scan.
    */
   private byte[] REC_SIZE$0;
   /**
    * Comma-separated key layout passed to the create call, built by GET_KEY_DESCRIPTION or taken
    * from an image string. Its last byte in use is replaced by NUL.
    */
   private byte[] KEYS_DESCRIPTION$0;
   private PicX KEYS_DESCRIPTION;
   /**
    * Write position (1-based) in KEYS_DESCRIPTION while keys are described; SHOW_ALPHABET reuses
    * it as its byte index.
    */
   private byte[] NUM$0;
   private NumericVar NUM;
   /**
    * Loop counters: CURR_KEY counts zero-based in GET_KEY_DESCRIPTION but one-based in
    * SHOW_KEYS_STRUCTURE, and CURR_SEG counts segments from 1.
    */
   private byte[] CURR_KEY$0;
   private byte[] CURR_SEG$0;
   /**
    * Items printed on the current alphabet line. It wraps back to 1 after 16, which ends the line.
    */
   private byte[] CHR_COUNT$0;
   private NumericVar CHR_COUNT;
   /**
    * Four-byte display field whose first two bytes, HEX, receive the hex text from ASCII2HEX.
    * SHOW_ALPHABET prints all four bytes.
    */
   private byte[] CHAR_HEX$0;
   private PicX CHAR_HEX;
   private PicX HEX;
   /**
    * One-letter mode the shared routines test. "L" means load and "Z" the shrink reopen; during
    * the scan "S" copies records to the temporary file, "U" writes them to the sequential file,
    * and "C" only counts them.
    */
   private byte[] OP$0;
   private PicX OP;
   /**
    * Length of a name before its first NUL, recounted by many routines. GET_FILESIZE and ERRORE_IO
    * reuse it for other strings, so it holds the input name length only until another routine
    * counts something else.
    */
   private byte[] NAMELEN$0;
   /**
    * Copy of NAMELEN that lets INPUT_FILE_EXTENSION restore the full length when no suffix is
    * found.
    */
   private byte[] W_NAMELEN$0;
   private NumericVar W_NAMELEN;
   /**
    * 64-byte description chosen by ERRORE_IO from F_ERRNO.
    */
   private byte[] ERROR_DESC$0;
   /**
    * Status the C$CHDIR call returns for -convert. A value above 0 means the target directory
    * could not be used.
    */
   private byte[] ERR$0;
   private NumericVar ERR;
   /**
    * In-and-out parameter of MFTOIS. MAIN sets it to 1 for -s and to 0 otherwise, and only a 0 on
    * return leads to loading the converted data.
    */
   private byte[] PGM_RTN$0;
   private NumericVar PGM_RTN;
   /**
    * Success flag for a chain of steps. Callers set it to 1, and any failing open, query or create
    * step sets it to 0.
    */
   private byte[] ESITO$0;
   private NumericVar ESITO;
   /**
    * Full data and index file names, each with its suffix and a NUL terminator. GET_FILESIZE and
    * GET_LASTMODDATE build them, and PRINT_VERSION and REBUILD read IDX_NAME afterwards.
    */
   private byte[] DAT_NAME$0;
   /**
    * Byte sizes from C$FILEINFO, 14 digits each; TOT_SIZE is their sum, e.g. 4096 + 2048 = 6144.
    */
   private byte[] DAT_SIZE$0;
   private byte[] IDX_NAME$0;
   private byte[] IDX_SIZE$0;
   private byte[] TOT_SIZE$0;
   /**
    * 16 bytes filled by C$FILEINFO: an 8-byte binary size, then 4-byte binary date and time
    * fields.
    */
   private byte[] FILE_INFO$0;
   /**
    * Date and time (8 digits each) of the index file taken before a rebuild.
    */
   private byte[] DATETIME_PRIMA$0;
   private PicX DATETIME_PRIMA;
   private NumericVar TIME_PRIMA;
   /**
    * Same layout as DATETIME_PRIMA, filled after the rebuild. CHECK_LASTMODDATE compares the two
    * 16-byte blocks as a whole.
    */
   private byte[] DATETIME_ADESSO$0;
   private PicX DATETIME_ADESSO;
   private NumericVar DATE_ADESSO;
   private NumericVar TIME_ADESSO;
   /**
    * Two-character status of the check open in CHECK_SEQ_FILE. Anything but the two-digit zero
    * stops the run.
    */
   private byte[] SEQ_STATUS$0;
   private PicX SEQ_STATUS;
   /**
    * One-character answer to the shrink prompt. Only Y, in either case, lets the replacement go
    * ahead.
    */
   private byte[] RESPONSE$0;
   private PicX RESPONSE;
   /**
    * 120 rows of 671 bytes, one row per key (80520 bytes). A row holds the key number (ZZ9), 4
    * spaces, the duplicates letter, 4 spaces and the segment count (ZZ9), then 16 segment rows of
    * 41 bytes: 15 + 16 * 41 = 671.
    */
   private byte[] KEYS_DISPLAY$0;
   private PicNumEdit DISP_KEY;
   private PicX FILLER$2046;
   private PicX DISP_DUPS;
   private PicX FILLER$2047;
   private PicX FILLER$2048;
   private PicNumEdit DISP_SEG;
   private PicNumEdit DISP_SG_OFFS;
   private PicNumEdit DISP_SG_SIZE;
   /**
    * Five-character edited offset. Each segment offset passes through it on the way into
    * DISP_SG_OFFS.
    */
   private byte[] DISP_OFS$0;
   private PicNumEdit DISP_OFS;
   /**
    * "B" for a binary sequential file, "L" for line sequential; it picks the open, write and close
    * routines.
    */
   private byte[] SEQ_FILE_TYPE$0;
   private PicX SEQ_FILE_TYPE;
   /**
    * "N" loads fixed-size records of MAX_REC_SIZE bytes; "R" reads a 4-byte length before each
    * record.
    */
   private byte[] BINARY_TYPE$0;
   private PicX BINARY_TYPE;
   /**
    * Raw stream used by LOAD_FROM_BINARY for the input file and by PRINT_VERSION for the index
    * header.
    */
   private FileInputStream JBINARYFILE;
   /**
    * A new array is made before each read, and its length is the number of bytes that read asks
    * for.
    */
   private byte[] READ_BYTES;
   /**
    * The four bytes read before an R record are copied unchanged into the native-binary REC2LEN,
    * which then yields the record length.
    */
   private byte[] _4BYTES$0;
   private PicX _4BYTES;
   private byte[] REC2LEN$0;
   private NumericVar REC2LEN;
   /**
    * Two-byte native binary that receives the eighth header byte in PRINT_VERSION.
    */
   private byte[] VERS_BYTE$0;
   private NumericVar VERS_BYTE;
   /**
    * Data file suffix, from file.index.data_suffix or ".dat" by default.
    */
   private byte[] EXT_DAT$0;
   /**
    * Length of EXT_DAT. When it is 0, INPUT_FILE_EXTENSION never strips anything.
    */
   private byte[] EXT_L$0;
   private NumericVar EXT_L;
   /**
    * Index file suffix, from file.index.index_suffix or ".idx" by default.
    */
   private byte[] EXT_IDX$0;
   private PicX EXT_IDX;
   /**
    * Duplicate-key policy for loads. "A" skips records whose key exists, "U" rewrites them, and a
    * blank makes the first duplicate an error that ends the loop.
    */
   private byte[] DUP_FLAG$0;
   private PicX DUP_FLAG;
   /**
    * Counters that start at 0. A load reports NUM_WRITES and NUM_DIFF = NUM_READS - NUM_WRITES; a
    * shrink compares NUM_READS with the count taken before.
    */
   private byte[] NUM_READS$0;
   private NumericVar NUM_READS;
   private byte[] NUM_WRITES$0;
   private NumericVar NUM_WRITES;
   private byte[] NUM_DIFF$0;
   private NumericVar NUM_DIFF;
   /**
    * Deleted-record count read through Isam in GET_NUMBER_OF_RECORDS. If that read throws, it
    * keeps its earlier value.
    */
   private byte[] DEL_RECORDS$0;
   private NumericVar DEL_RECORDS;
   /**
    * Key from a leading -e= parameter. When set it adds 4096 to the open modes and sets
    * ENCRYPTED_FLAG, and it is handed on to JCheck as "-e" plus the key.
    */
   private byte[] ENC_KEY$0;
   /**
    * JCHECK_PARMS is declared dynamic with this field as its occurrence count. CALL_JCHECK sizes
    * its string array from it, so it must count the slots the callers filled.
    */
   private byte[] NUM_PARMS_JCHECK$0;
   private NumericVar NUM_PARMS_JCHECK;
   /**
    * J is the 1-based slot of JCHECK_PARMS written last. CHECK_FILE, CHECK_ENC_KEY and REBUILD
    * advance it before each new argument.
    */
   private byte[] JCHECK_PARMS$0;
   private byte[] J$0;
   /**
    * Code JCheck.call returns in the non-auto path. Any value above 0 sets RC to 3.
    */
   private byte[] JCHECK_RC$0;
   private NumericVar JCHECK_RC;
   /**
    * Exception from JCheck.mainNoExit, kept so its msg can be shown.
    */
   private JCheck.ExitException EXIT_EXC;
   /**
    * Set to 1 by rebuild with -a. CALL_JCHECK then uses mainNoExit and reports through the GUI
    * environment, and REBUILD skips the timestamp comparison.
    */
   private byte[] REBUILD_AUTO_FLAG$0;
   /**
    * Exit status handed to StopRunException: 0 by default, 255 for usage and I/O errors, 3 for a
    * broken file, a failed check or a failed index copy.
    */
   private byte[] RC$0;
   /**
    * Set to 1 by the -n load option (or the bare "r"). RESET_INPUT_FILE then re-creates the file
    * before the load, and OPEN_INPUT_FILE uses mode 1537 instead of 1538.
    */
   private byte[] FLG_NEW_FILE$0;
   private NumericVar FLG_NEW_FILE;
   /**
    * Letters set by the rebuild options: "A" for -a, "F" for -f, "E" for -efd=.
    */
   private byte[] REBUILD_A_FLG$0;
   private byte[] REBUILD_F_FLG$0;
   private byte[] REBUILD_EFD_FLG$0;
   /**
    * Dictionary named in -efd=, passed to JISAMMAKE to build a fresh index.
    */
   private byte[] EFD_FOR_REBUILD$0;
   /**
    * Temporary base name from C$CREATE_TMP_FILE, plus the data and index names made by appending
    * the two suffixes to it.
    */
   private byte[] TMP_FILE_FOR_REBUILD$0;
   private byte[] TMP_DAT_FOR_REBUILD$0;
   private byte[] TMP_IDX_FOR_REBUILD$0;
   /**
    * Letters set by the -convert options: "S" for -s and "D" for -d.
    */
   private byte[] CONVERT_S_FLG$0;
   private PicX CONVERT_S_FLG;
   private byte[] CONVERT_D_FLG$0;
   private PicX CONVERT_D_FLG;
   /**
    * Value of -rs=#. A fixed binary load reads chunks of this size, and a text load blanks each
    * line after this column. 0 leaves both unchanged.
    */
   private byte[] SEQ_RC$0;
   private NumericVar SEQ_RC;
   /**
    * Value of -k=#, a 1-based key number. CHECK_UNLOAD_OPTIONS rejects values below 1, and
    * IO_NEXT_CICLE rejects values above NUM_KEYS.
    */
   private byte[] K$0;
   private NumericVar K;
   /**
    * Option error text. Any non-blank content makes MAIN print it with the usage and stop.
    */
   private byte[] CMDLINE_ERR$0;
   private PicX CMDLINE_ERR;
   /**
    * Raw parameters in the order they were passed. MAIN maps them onto OP_CODE, INPUT_FILENAME and
    * OPT_1 to OPT_4, shifted by one when the first is -e=.
    */
   private byte[] PARA_1$0;
   private PicX PARA_1;
   private byte[] PARA_2$0;
   private PicX PARA_2;
   private byte[] PARA_3$0;
   private PicX PARA_3;
   private byte[] PARA_4$0;
   private PicX PARA_4;
   private byte[] PARA_5$0;
   private PicX PARA_5;
   private byte[] PARA_6$0;
   private PicX PARA_6;
   private byte[] PARA_7$0;
   private PicX PARA_7;
   /**
    * Options after the file name, in order.
    */
   private byte[] OPT_1$0;
   private PicX OPT_1;
   private byte[] OPT_2$0;
   private PicX OPT_2;
   private byte[] OPT_3$0;
   private PicX OPT_3;
   private byte[] OPT_4$0;
   private PicX OPT_4;
   /**
    * The one option the CHECK_*_1 routines test. The callers copy each OPT_n into it in turn.
    */
   private byte[] OPT$0;
   private PicX OPT;
   final LiteralAll NULL_ALL_LITERAL = Factory.getAllLiteral(new byte[] {0} );
   final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
   /**
    * Sequential file used only by CHECK_SEQ_FILE, to test that the load or convert input can be
    * opened.
    */
   CobolFile file$SEQ;
   static final PicX LITERAL_D = Factory.getStrLiteral("D");
   static final PicX OPERATION_ABORTED_MSG = Factory.getStrLiteral("Operation aborted.");
   static final NumericVar ZERO_NUM_2 = Factory.getNumLiteral(0L,2,0,false);
   static final PicX MSG_FILE_NOT_FOUND_OR_INVALID = Factory.getStrLiteral("file not found or not a valid jisam archive");
   static final PicX MSG_REBUILD_ERROR = Factory.getStrLiteral("(!) error rebuilding ");
   static final PicX MSG_UNLOADING_TO = Factory.getStrLiteral("Unloading data to ");
   static final PicX MSG_UNKNOWN_ERROR = Factory.getStrLiteral("unknown error");
   static final PicX DAT_EXTENSION_LITERAL = Factory.getStrLiteral(".dat");
   static final PicX HELP_MAKE_EFD = Factory.getStrLiteral("      -make       filename efd_dictionary");
   static final PicX USAGE_CHECK = Factory.getStrLiteral("jutil [-e=encryption_key] -check filename");
   static final PicX LABEL_ALT_COLLATING = Factory.getStrLiteral("alt.collating seq.     :  ");
   static final PicX TEXT_NO = Factory.getStrLiteral("no");
   static final PicX USAGE_LOADTEXT = Factory.getStrLiteral("jutil [-e=encryption_key] -loadtext filename line_sequential_file [-n] [-r|s] [-rs=#]");
   static final PicX LITERAL_U = Factory.getStrLiteral("U");
   static final PicX MSG_RECORD_LOCKED = Factory.getStrLiteral("record locked");
   static final PicX HELP_LOAD = Factory.getStrLiteral("      -load       filename binary_sequential_file [-n] [-r|s] [-rs=#]");
   static final PicX HELP_GETIMG = Factory.getStrLiteral("      -getimg     filename");
   static final PicX MSG_OPERATION_COMPLETED = Factory.getStrLiteral("Operation completed.");
   static final NumericVar NUM_512 = Factory.getNumLiteral(512L,3,0,false);
   static final PicX ARG_F_LOWER = Factory.getStrLiteral("-f");
   static final PicX QUOTE_SPACE = Factory.getStrLiteral("' ");
   static final PicX COMMA = Factory.getStrLiteral(",");
   static final PicX PROMPT_REPLACE_ORIGINAL = Factory.getStrLiteral("Replace original file? (y/n) ");
   static final PicX LABEL_DATA_FILE_SIZE = Factory.getStrLiteral("data file size  (bytes):  ");
   static final PicX FLAG_F_LOWER = Factory.getStrLiteral("f");
   static final PicX FLAG_EFD_VALUE = Factory.getStrLiteral("E");
   static final PicX OPT_EFD_PREFIX = Factory.getStrLiteral("-efd=");
   static final PicX MSG_DISK_FULL = Factory.getStrLiteral("disk full");
   static final PicX MSG_INVALID_KEY_NUMBER = Factory.getStrLiteral("(!) invalid key number for this file");
   static final PicX CODE_PREFIX_KEY_LITERAL = Factory.getStrLiteral("code_prefix");
   static final NumericVar NUM_15 = Factory.getNumLiteral(15L,2,0,false);
   static final PicX ARG_X_LOWER = Factory.getStrLiteral("-x");
   static final NumericVar SIXTEEN = Factory.getNumLiteral(16L,2,0,false);
   static final NumericVar NUM_17 = Factory.getNumLiteral(17L,2,0,false);
   static final PicX HELP_INFO = Factory.getStrLiteral("      -info       filename [-x]");
   static final PicX MSG_MODE_CLASH = Factory.getStrLiteral("mode clash");
   static final PicX DATA_SUFFIX_KEY_LITERAL = Factory.getStrLiteral("file.index.data_suffix");
   static final PicX TEXT_YES = Factory.getStrLiteral("yes");
   static final PicX ENCRYPTION_KEY_KEY_LITERAL = Factory.getStrLiteral("file.encryption.key");
   static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
   static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L,1,0,false);
   static final PicX OPTION_GEN_LITERAL = Factory.getStrLiteral("-gen");
   static final NumericVar TWO_LITERAL = Factory.getNumLiteral(2L,1,0,false);
   static final NumericVar THREE_LITERAL = Factory.getNumLiteral(3L,1,0,false);
   static final NumericVar FOUR_LITERAL = Factory.getNumLiteral(4L,1,0,false);
   static final PicX LITERAL_N = Factory.getStrLiteral("N");
   static final PicX OPTION_G_LITERAL = Factory.getStrLiteral("-g");
   static final NumericVar ASCII_DEL = Factory.getNumLiteral(127L,3,0,false);
   static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
   static final NumericVar EIGHT = Factory.getNumLiteral(8L,1,0,false);
   static final PicX MSG_PREFIX = Factory.getStrLiteral("(!) ");
   static final PicX FLAG_F_VALUE = Factory.getStrLiteral("F");
   static final PicX MSG_NEW_RECORDS_ADDED = Factory.getStrLiteral(" new records added.");
   static final PicX EMPTY_LITERAL = Factory.getStrLiteral("");
   static final PicX ARG_Y_LOWER = Factory.getStrLiteral("-y");
   static final PicX USAGE_INFO_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -info filename [-x]");
   static final PicX ARG_X_UPPER = Factory.getStrLiteral("-X");
   static final PicX COLON_SPACE = Factory.getStrLiteral(": ");
   static final PicX MSG_OPERATION_FAILED = Factory.getStrLiteral("Operation failed");
   static final PicX MSG_LOADING_FROM = Factory.getStrLiteral("Loading data from ");
   static final PicX MSG_RECORD_NOT_FOUND = Factory.getStrLiteral("record not found");
   static final PicX MSG_SEPARATOR = Factory.getStrLiteral(" : ");
   static final NumericVar MAX_BYTE = Factory.getNumLiteral(255L,3,0,false);
   static final NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
   static final PicX INDEX_SUFFIX_KEY_LITERAL = Factory.getStrLiteral("file.index.index_suffix");
   static final PicX DOT_LITERAL = Factory.getStrLiteral(".");
   static final PicX MSG_KEYS_HEADER = Factory.getStrLiteral("Key  Dups Segments");
   static final PicX USAGE_MAKE = Factory.getStrLiteral("jutil [-e=encryption_key] -make filename efd_dictionary");
   static final PicX ZERO_DIGIT_CHAR = Factory.getStrLiteral("0");
   static final PicX MSG_INVALID_OPTION = Factory.getStrLiteral("(!) invalid option ");
   static final PicX MSG_RECORDS_UPDATED = Factory.getStrLiteral(" records updated.");
   static final NumericVar SPACE_CODE = Factory.getNumLiteral(32L,2,0,false);
   static final PicX ELLIPSIS = Factory.getStrLiteral("...");
   static final PicX ERRORS_OK_LITERAL = Factory.getStrLiteral("errors_ok");
   static final PicX MSG_PARAM_ERROR = Factory.getStrLiteral("parameter error");
   static final PicX HELP_MAKEIMG = Factory.getStrLiteral("      -makeimg    filename imgstring");
   static final PicX HELP_REBUILD = Factory.getStrLiteral("      -rebuild    filename [-a] [-f] [-efd=efd_dictionary]");
   static final PicX OPTION_LOADT_LITERAL = Factory.getStrLiteral("-loadt");
   static final PicX HELP_UNLOADTEXT = Factory.getStrLiteral("      -unloadtext filename line_sequential_file [-k=#]");
   static final PicX ARG_R_LOWER = Factory.getStrLiteral("-r");
   static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
   static final PicX MSG_RECORD_SIZE_CHANGED = Factory.getStrLiteral("record size changed");
   static final PicX USAGE_UNLOAD_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -unload filename binary_sequential_file [-k=#]");
   static final PicX USAGE_HEADER = Factory.getStrLiteral("Usage is:");
   static final PicX USAGE_UNLOADTEXT = Factory.getStrLiteral("jutil [-e=encryption_key] -unloadtext filename line_sequential_file [-k=#]");
   static final PicX OPTION_I_LITERAL = Factory.getStrLiteral("-i");
   static final PicX MSG_RECORDS_SKIPPED = Factory.getStrLiteral(" records skipped.");
   static final PicX SLASH_LITERAL = Factory.getStrLiteral("/");
   static final PicX MSG_FILE_CREATED = Factory.getStrLiteral("file created");
   static final PicX HELP_LOADTEXT = Factory.getStrLiteral("      -loadtext   filename line_sequential_file [-n] [-r|s] [-rs=#]");
   static final PicX HELP_LOADR2 = Factory.getStrLiteral("      -loadr2     filename binary_sequential_file [-n] [-r|s]");
   static final PicX LITERAL_I = Factory.getStrLiteral("i");
   static final PicX OPTION_A_LITERAL = Factory.getStrLiteral("-a");
   static final PicX MSG_FILE_BROKEN = Factory.getStrLiteral("file broken");
   static final PicX QUOTE = Factory.getStrLiteral("'");
   static final PicX MSG_NO_MEMORY = Factory.getStrLiteral("no more memory");
   static final PicX LABEL_RECORD_SIZE = Factory.getStrLiteral("record size            :  ");
   static final PicX MSG_SYSTEM_ERROR = Factory.getStrLiteral("system error");
   static final PicX USAGE_LOAD_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -load filename binary_sequential_file [-n] [-r|s] [-rs=#]");
   static final PicX MSG_BAD_TARGET_DIR = Factory.getStrLiteral("(!) target directory is invalid");
   static final PicX FLAG_A_LOWER = Factory.getStrLiteral("a");
   static final PicX OPTION_LOAD_LITERAL = Factory.getStrLiteral("-load ");
   static final PicX MSG_INCOMPATIBLE_OPTION = Factory.getStrLiteral("(!) incompatible option ");
   static final PicX OPTION_ENC_KEY_LITERAL = Factory.getStrLiteral("-e=");
   static final PicX OPTION_S_LITERAL = Factory.getStrLiteral("-s");

	static final PicX FLAG_YES = Factory.getStrLiteral("Y");

	static final PicX OPTION_UNLOADT_LITERAL = Factory.getStrLiteral("-unloadt");

	static final PicX MSG_UNSUPPORTED_OP = Factory.getStrLiteral("unsupported operation");

	/**
	 * A single zero byte. Names and descriptions get it in place of their trailing spaces before
	 * calls, and their lengths are counted up to it.
	 */
	static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[]{0});

	/**
	 * Added to the load open modes: 1 + 1536 when FLG_NEW_FILE is set, 2 + 1536 otherwise, and 1 +
	 * 1536 for the temporary shrink file.
	 */
	static final NumericVar NUM_1536 = Factory.getNumLiteral(1536L,4,0,false);

	static final PicX MSG_DELETED_RECORDS_TO_REMOVE = Factory.getStrLiteral("Deleted records to remove: ");

	static final PicX OPTION_MAKE_LITERAL = Factory.getStrLiteral("-make ");

	static final PicX FLAG_R_LOWER = Factory.getStrLiteral("r");

	static final PicX MSG_NO_LOCKS = Factory.getStrLiteral("no more locks available");

	static final PicX MSG_INTERFACE_ERROR = Factory.getStrLiteral("interface error (9D)");

	static final PicX OPTION_LOADR_LITERAL = Factory.getStrLiteral("-loadr");

	static final PicX LITERAL_ZERO = Factory.getStrLiteral("0");

	static final PicX MSG_SEGMENT_OFFSET_SIZE_HEADER = Factory.getStrLiteral("   Seg.   Offset    Size");

	static final PicX MSG_FILE_LOCKED = Factory.getStrLiteral("file locked");

	static final PicX USAGE_LOADR2 = Factory.getStrLiteral("jutil [-e=encryption_key] -loadr2 filename binary_sequential_file [-n] [-r|s]");

	static final PicX USAGE_MAKEIMG = Factory.getStrLiteral("jutil [-e=encryption_key] -makeimg filename imagestring");

	static final PicX OPT_A_UPPER = Factory.getStrLiteral("-A");

	static final PicX HELP_CONVERT = Factory.getStrLiteral("      -convert    filename directory [-d] [-s]");

	static final PicX MSG_NEW_RECORD_COUNT = Factory.getStrLiteral("New number of records:     ");

	static final PicX USAGE_GETIMG = Factory.getStrLiteral("jutil [-e=encryption_key] -getimg filename");

	static final PicX MSG_UNDEFINED_RECORD = Factory.getStrLiteral("undefined record");

	static final PicX FLAG_A_VALUE = Factory.getStrLiteral("A");

	/**
	 * Compared with FileInputStream.read to detect end of stream, and with the JISAMMAKE result in
	 * MAKE_EFD.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1l,1,0,false);

	/**
	 * Initial content of SEQ_LPARMS.
	 */
	static final PicX LITERAL_ZERO_MINUS_ONE_ZERO = Factory.getStrLiteral("0,-1,0");

	static final PicX FILE_PREFIX_KEY_LITERAL = Factory.getStrLiteral("file_prefix");

	static final PicX LABEL_TOTAL_FILE_SIZE = Factory.getStrLiteral("total file size (bytes):  ");

	static final PicX LITERAL_Z_UPPER = Factory.getStrLiteral("Z");

	static final PicX USAGE_CONVERT = Factory.getStrLiteral("jutil [-e=encryption_key] -convert filename directory [-d] [-s]");

	static final PicX MSG_ERROR_ON = Factory.getStrLiteral("error on ");

	static final PicX MSG_INITIAL_RECORD_COUNT = Factory.getStrLiteral("Initial number of records: ");

	static final PicX LITERAL_R = Factory.getStrLiteral("R");

	static final PicX LITERAL_ONE = Factory.getStrLiteral("1");

	static final PicX MSG_TOO_MANY_FILES = Factory.getStrLiteral("too many files opened");

	static final PicX FILE_INDEX_KEY_LITERAL = Factory.getStrLiteral("file.index");

	static final PicX USAGE_PREFIX = Factory.getStrLiteral("jutil [-e=encryption_key]");

	static final PicX MSG_NO_SHRINK_NEEDED = Factory.getStrLiteral("No need to shrink.");

	static final PicX OPTION_UNLOAD_LITERAL = Factory.getStrLiteral("-unload ");

	static final PicX OPT_C = Factory.getStrLiteral("-c");

	static final PicX USAGE_REBUILD = Factory.getStrLiteral("jutil [-e=encryption_key] -rebuild filename [-a] [-f] [-efd=efd_dictionary]");

	static final PicX OPTION_MAKEI_LITERAL = Factory.getStrLiteral("-makei");

	static final PicX MSG_DUPLICATED_RECORD = Factory.getStrLiteral("duplicated record");

	static final PicX MSG_LICENSE_EXPIRED = Factory.getStrLiteral("license expired");

	static final PicX HELP_GEN = Factory.getStrLiteral("      -gen        [filelist] [directory]");

	static final PicX USAGE_SHRINK = Factory.getStrLiteral("jutil [-e=encryption_key] -shrink filename [-a]");

	static final PicX LITERAL_SPACE_R = Factory.getStrLiteral(" R");

	static final PicX LITERAL_B = Factory.getStrLiteral("B");

	static final PicX NUL_BYTE_STR_B = Factory.getStrLiteral(new byte[]{0});

	static final PicX USAGE_GEN = Factory.getStrLiteral("jutil [-e=encryption_key] -gen [filelist] [directory]");

	static final PicX OPTION_CH_LITERAL = Factory.getStrLiteral("-ch");

	static final PicX HELP_UNLOAD = Factory.getStrLiteral("      -unload     filename binary_sequential_file [-k=#]");

	static final PicX OPTION_U_LITERAL = Factory.getStrLiteral("-u");

	static final PicX HELP_SHRINK = Factory.getStrLiteral("      -shrink     filename [-a]");

	static final PicX HELP_CHECK = Factory.getStrLiteral("      -check      filename");

	static final PicX LABEL_VERSION = Factory.getStrLiteral("version                :  ");

	static final PicX OPTION_L_LITERAL = Factory.getStrLiteral("-l");

	static final PicX LITERAL_S = Factory.getStrLiteral("S");

	static final PicX LABEL_NUM_KEYS = Factory.getStrLiteral("# of keys              :  ");

	static final PicX OPT_D = Factory.getStrLiteral("-d");

	static final PicX MSG_USE_CHECK_BEFORE_SHRINK = Factory.getStrLiteral("Use -check and -rebuild before shrinking.");

	static final PicX MSG_LOADING_RECORDS = Factory.getStrLiteral("loading records...");

	static final PicX LABEL_INDEX_FILE_SIZE = Factory.getStrLiteral("index file size (bytes):  ");

	static final PicX ARCHIVE_SUFFIX = Factory.getStrLiteral(" [j-isam archive]");

	static final PicX LITERAL_C_UPPER = Factory.getStrLiteral("C");

	static final PicX OPT_RS_PREFIX = Factory.getStrLiteral("-rs=");

	static final PicX MSG_RECORD_MISMATCH = Factory.getStrLiteral("record mismatch");

	static final PicX MSG_RECORD_INCONSISTENCY = Factory.getStrLiteral("Record inconsistency detected!");

	static final PicX FILE_PREFIX_PROP_LITERAL = Factory.getStrLiteral("file.prefix");

	static final PicX FLAG_U_LOWER = Factory.getStrLiteral("u");

	static final PicX OPT_N = Factory.getStrLiteral("-n");

	static final PicX OPTION_M_LITERAL = Factory.getStrLiteral("-m");

	static final PicX OPT_K_PREFIX = Factory.getStrLiteral("-k=");

	static final PicX MSG_MISSING_PARAMETER = Factory.getStrLiteral("(!) missing parameter");

	static final PicX JISAM_LITERAL = Factory.getStrLiteral("jisam");

	static final PicX LITERAL_L = Factory.getStrLiteral("L");

	static final PicX OPTION_GET_LITERAL = Factory.getStrLiteral("-get");

	static final PicX OPT_E = Factory.getStrLiteral("-e");

	static final PicX MSG_RECORDS_UNLOADED = Factory.getStrLiteral(" records unloaded");

	static final PicX MSG_SHRINKING_FILE = Factory.getStrLiteral("Shrinking file...");

	static final PicX LABEL_DELETED_RECORDS = Factory.getStrLiteral("# of deleted records   :  ");

	static final PicX OPTION_CO_LITERAL = Factory.getStrLiteral("-co");

	static final PicX LABEL_NUM_RECORDS = Factory.getStrLiteral("# of records           :  ");

	static final PicX MSG_NO_PERMISSION = Factory.getStrLiteral("no permission");

	static final PicX VERSION_BANNER = Factory.getStrLiteral("jutil version 20");

	static final PicX MSG_MAKE_FAILED = Factory.getStrLiteral("(!) MAKE failed, errno = ");
	/**
	 * Allocates each buffer and view once. A view over a parent (SEQ_REC over SEQ, subfields over
	 * LOGICAL_INFO) takes an offset and length in the parent's bytes, so a parent must exist
	 * before its subfields. A literal passed at creation, such as COMMA or ZERO, becomes the
	 * view's initial content.
	 */
	public JUTIL() {
		SEQ = Factory.getVarAlphanum( file$SEQ$0, 0, 1, false, null, null, null,"SEQ",false,false);
		SEQ_REC = Factory.getVarAlphanum( SEQ, 0, 1, false, null, null, null,"SEQ-REC",false,false);
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION$0, 0, 68, false, null, null, null,"SYSTEM-INFORMATION",false,false);
		// Offsets 38 and 40 of the 68-byte block, two digits each.
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu( SYSTEM_INFORMATION, 38, 2, false, null, null, null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu( SYSTEM_INFORMATION, 40, 2, false, null, null, null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);
		IO_FUNCTION$0 = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX( IO_FUNCTION$0, 0, 1, false, null, null, null,"IO-FUNCTION",false,2,0,false,false,false);
		SIO_FUNCTION$0 = Factory.getMem(1);
		SIO_FUNCTION = Factory.getVarCompX( SIO_FUNCTION$0, 0, 1, false, null, null, null,"SIO-FUNCTION",false,2,0,false,false,false);
		SEQ_TYPE$0 = Factory.getMem(2);
		SEQ_TYPE = Factory.getVarCompN( SEQ_TYPE$0, 0, 2, false, null, null, null,"SEQ-TYPE",false,5, 0,true,false,false);
		F_ERRNO$0 = Factory.getSharedMem("F_ERRNO",2);
		F_ERRNO = Factory.getVarCompN( F_ERRNO$0,0, 2,true,null,null,null,"F-ERRNO",false, 5, 0,true,false,false);
		F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK",2);
		F_NO_LOCK = Factory.getVarCompN( F_NO_LOCK$0,0, 2,true,null,null,null,"F-NO-LOCK",false, 5, 0,true,false,false);
		F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG",256);
		F_ERRMSG = Factory.getVarAlphanum( F_ERRMSG$0, 0, 256, true, null, null, null,"F-ERRMSG",false,false);
		START_KEY_SIZE$0 = Factory.getMem(2);
		START_KEY_SIZE = Factory.getVarCompN( START_KEY_SIZE$0, 0, 2, false, null, null, null,"START-KEY-SIZE",false,5, 0,true,false,false);
		KEY_NUM$0 = Factory.getMem(2);
		KEY_NUM = Factory.getVarCompN( KEY_NUM$0, 0, 2, false, null, null, null,"KEY-NUM",false,5, 0,true,false,false);
		OPEN_MODE$0 = Factory.getMem(2);
		OPEN_MODE = Factory.getVarCompN( OPEN_MODE$0, 0, 2, false, null, null, null,"OPEN-MODE",false,5, 0,true,false,false);
		START_MODE$0 = Factory.getMem(2);
		START_MODE = Factory.getVarCompN( START_MODE$0, 0, 2, false, null, null, null,"START-MODE",false,5, 0,true,false,false);
		INFO_MODE$0 = Factory.getMem(2);
		INFO_MODE = Factory.getVarCompN( INFO_MODE$0, 0, 2, false, null, null, null,"INFO-MODE",false,5, 0,true,false,false);
		LOGICAL_INFO$0 = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum( LOGICAL_INFO$0, 0, 26, false, null, null, null,"LOGICAL-INFO",false,false);
		// MAX_REC_SIZE, MIN_REC_SIZE and NUM_KEYS are zero-padded digit fields inside
		// LOGICAL_INFO, so any call that fills LOGICAL_INFO also sets them.
		MAX_REC_SIZE = Factory.getVarDisplayAcu( LOGICAL_INFO, 0, 10, false, null, null, null,"MAX-REC-SIZE",false,10,0,false,false,false);
		// The separators take their initial content from COMMA and DOT_LITERAL at creation. Filling
		// only the numeric fields therefore leaves a fully punctuated line.
		L_COMMA_1 = Factory.getVarAlphanum( LOGICAL_INFO, 10, 1, false, COMMA, null, null,"L-COMMA-1",false,false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu( LOGICAL_INFO, 11, 10, false, null, null, null,"MIN-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_2 = Factory.getVarAlphanum( LOGICAL_INFO, 21, 1, false, COMMA, null, null,"L-COMMA-2",false,false);
		NUM_KEYS = Factory.getVarDisplayAcu( LOGICAL_INFO, 22, 3, false, null, null, null,"NUM-KEYS",false,3,0,false,false,false);
		L_END = Factory.getVarAlphanum( LOGICAL_INFO, 25, 1, false, DOT_LITERAL, null, null,"L-END",false,false);
		PHYSICAL_INFO$0 = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum( PHYSICAL_INFO$0, 0, 25, false, null, null, null,"PHYSICAL-INFO",false,false);
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu( PHYSICAL_INFO, 0, 2, false, null, null, null,"BLOCK-MULTIPLE",false,2,0,false,false,false);
		P_COMMA_1 = Factory.getVarAlphanum( PHYSICAL_INFO, 2, 1, false, COMMA, null, null,"P-COMMA-1",false,false);
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu( PHYSICAL_INFO, 3, 7, false, null, null, null,"PRE-ALLOCATION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_2 = Factory.getVarAlphanum( PHYSICAL_INFO, 10, 1, false, COMMA, null, null,"P-COMMA-2",false,false);
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu( PHYSICAL_INFO, 11, 7, false, null, null, null,"EXTENSION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_3 = Factory.getVarAlphanum( PHYSICAL_INFO, 18, 1, false, COMMA, null, null,"P-COMMA-3",false,false);
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu( PHYSICAL_INFO, 19, 3, false, null, null, null,"COMPRESSION-FACTOR",false,3,0,false,false,false);
		P_COMMA_4 = Factory.getVarAlphanum( PHYSICAL_INFO, 22, 1, false, COMMA, null, null,"P-COMMA-4",false,false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu( PHYSICAL_INFO, 23, 1, false, null, null, null,"ENCRYPTED-FLAG",false,1,0,false,false,false);
		P_END = Factory.getVarAlphanum( PHYSICAL_INFO, 24, 1, false, DOT_LITERAL, null, null,"P-END",false,false);
		KEY_INFO$0 = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum( KEY_INFO$0, 0, 245, false, null, null, null,"KEY-INFO",false,false);
		NUM_SEGS = Factory.getVarDisplayAcu( KEY_INFO, 0, 2, false, null, null, null,"NUM-SEGS",false,2,0,false,false,false);
		K_COMMA_1 = Factory.getVarAlphanum( KEY_INFO, 2, 1, false, COMMA, null, null,"K-COMMA-1",false,false);
		DUPS_ALLOWED = Factory.getVarDisplayAcu( KEY_INFO, 3, 1, false, null, null, null,"DUPS-ALLOWED",false,1,0,false,false,false);
		// SEG_INFO and its subfields take occurrence bounds and strides, so KEY_SIZE.atNC(n) and
		// KEY_OFFSET.atNC(n) reach the nth segment entry.
		SEG_INFO = Factory.getVarAlphanum( KEY_INFO, 4, 15, false, null, new int[]{ 15 }, new int[]{ 16 },"SEG-INFO",false,false);
		K_COMMA_2 = Factory.getVarAlphanum( SEG_INFO, 4, 1, false, COMMA, new int[]{ 15 }, new int[]{ 16 },"K-COMMA-2",false,false);
		KEY_SIZE = Factory.getVarDisplayAcu( SEG_INFO, 5, 3, false, null, new int[]{ 15 }, new int[]{ 16 },"KEY-SIZE",false,3,0,false,false,false);
		K_COMMA_3 = Factory.getVarAlphanum( SEG_INFO, 8, 1, false, COMMA, new int[]{ 15 }, new int[]{ 16 },"K-COMMA-3",false,false);
		KEY_OFFSET = Factory.getVarDisplayAcu( SEG_INFO, 9, 10, false, null, new int[]{ 15 }, new int[]{ 16 },"KEY-OFFSET",false,10,0,false,false,false);
		K_END = Factory.getVarAlphanum( KEY_INFO, 244, 1, false, DOT_LITERAL, null, null,"K-END",false,false);
		RECORD_COUNT_INFO$0 = Factory.getMem(11);
		RECORD_COUNT_INFO = Factory.getVarAlphanum( RECORD_COUNT_INFO$0, 0, 11, false, null, null, null,"RECORD-COUNT-INFO",false,false);
		NUMBER_OF_RECORDS = Factory.getVarDisplayAcu( RECORD_COUNT_INFO, 0, 10, false, null, null, null,"NUMBER-OF-RECORDS",false,10,0,false,false,false);
		OP_CODE$0 = Factory.getMem(12);
		OP_CODE = Factory.getVarAlphanum( OP_CODE$0, 0, 12, false, null, null, null,"OP-CODE",false,false);
		INPUT_FILENAME$0 = Factory.getMem(256);
		INPUT_FILENAME = Factory.getVarAlphanum( INPUT_FILENAME$0, 0, 256, false, null, null, null,"INPUT-FILENAME",false,false);
		TEMP_FILENAME$0 = Factory.getMem(256);
		TEMP_FILENAME = Factory.getVarAlphanum( TEMP_FILENAME$0, 0, 256, false, null, null, null,"TEMP-FILENAME",false,false);
		MFTOIS_DIR$0 = Factory.getMem(256);
		MFTOIS_DIR = Factory.getVarAlphanum( MFTOIS_DIR$0, 0, 256, false, null, null, null,"MFTOIS-DIR",false,false);
		// getMem(0) with getVarXAnyLength gives a text field with no fixed size. The record areas
		// among them get a size through setSize before use.
		TEMP_DIR$0 = Factory.getMem(0);
		TEMP_DIR = Factory.getVarXAnyLength( TEMP_DIR$0, 0, 0, false, null, null, null,"TEMP-DIR",false,false);
		TEMP_TIMESTAMP$0 = Factory.getMem(8);
		TEMP_TIMESTAMP = Factory.getVarDisplayAcu( TEMP_TIMESTAMP$0, 0, 8, false, null, null, null,"TEMP-TIMESTAMP",false,8,0,false,false,false);
		SEQ_FILENAME$0 = Factory.getMem(0);
		SEQ_FILENAME = Factory.getVarXAnyLength( SEQ_FILENAME$0, 0, 0, false, null, null, null,"SEQ-FILENAME",false,false);
		HINPUT_FILE$0 = Factory.getMem(4);
		// Object fields that hold handles returned by the open calls.
		HINPUT_FILE = Factory.getVarObject( HINPUT_FILE$0, 0, 4, false, null, null, null,"HINPUT-FILE",false,10, 0,false,false,false);
		HOUTPUT_FILE$0 = Factory.getMem(4);
		HOUTPUT_FILE = Factory.getVarObject( HOUTPUT_FILE$0, 0, 4, false, null, null, null,"HOUTPUT-FILE",false,10, 0,false,false,false);
		HSEQ_FILE$0 = Factory.getMem(4);
		HSEQ_FILE = Factory.getVarObject( HSEQ_FILE$0, 0, 4, false, null, null, null,"HSEQ-FILE",false,10, 0,false,false,false);
		HLSEQ_FILE$0 = Factory.getMem(4);
		HLSEQ_FILE = Factory.getVarObject( HLSEQ_FILE$0, 0, 4, false, null, null, null,"HLSEQ-FILE",false,10, 0,false,false,false);
		THE_INFO$0 = Factory.getMem(14);
		THE_INFO = Factory.getVarAlphanum( THE_INFO$0, 0, 14, false, null, null, null,"THE-INFO",false,false);
		SEQ_LPARMS$0 = Factory.getMem(7);
		SEQ_LPARMS = Factory.getVarAlphanum( SEQ_LPARMS$0, 0, 7, false, null, null, null,"SEQ-LPARMS",false,false);
		// SEQ_LPARMS starts as the six characters 0,-1,0 followed by one zero byte.
		FILLER$2041 = Factory.getVarAlphanum( SEQ_LPARMS, 0, 6, false, LITERAL_ZERO_MINUS_ONE_ZERO, null, null,null,false,false);
		FILLER$2042 = Factory.getVarAlphanum( SEQ_LPARMS, 6, 1, false, NUL_BYTE_STR_B, null, null,null,false,false);
		LSEQ_EOF_FLAG$0 = Factory.getMem(1);
		LSEQ_EOF_FLAG = Factory.getVarAlphanum( LSEQ_EOF_FLAG$0, 0, 1, false, null, null, null,"LSEQ-EOF-FLAG",false,false);
		RENAME_STATUS$0 = Factory.getMem(1);
		RENAME_STATUS = Factory.getVarDisplayAcu( RENAME_STATUS$0, 0, 1, false, null, null, null,"RENAME-STATUS",false,1,0,false,false,false);
		ALFABETO$0 = Factory.getMem(256);
		ALFABETO = Factory.getVarAlphanum( ALFABETO$0, 0, 256, false, null, null, null,"ALFABETO",false,false);
		ALTERNATE_COLLATING_FLG$0 = Factory.getMem(1);
		ALTERNATE_COLLATING_FLG = Factory.getVarDisplayAcu( ALTERNATE_COLLATING_FLG$0, 0, 1, false, ZERO, null, null,"ALTERNATE-COLLATING-FLG",false,1,0,false,false,false);
		TMP_PIC9$0 = Factory.getMem(5);
		TMP_PIC9 = Factory.getVarDisplayAcu( TMP_PIC9$0, 0, 5, false, null, null, null,"TMP-PIC9",false,5,0,false,false,false);
		IMGSTRING$0 = Factory.getMem(1040);
		IMGSTRING = Factory.getVarAlphanum( IMGSTRING$0, 0, 1040, false, null, null, null,"IMGSTRING",false,false);
		MAX_RECSIZE = Factory.getVarDisplayAcu( IMGSTRING, 0, 5, false, null, null, null,"MAX-RECSIZE",false,5,0,false,false,false);
		FILLER$2043 = Factory.getVarAlphanum( IMGSTRING, 5, 1, false, COMMA, null, null,null,false,false);
		MIN_RECSIZE = Factory.getVarDisplayAcu( IMGSTRING, 6, 5, false, null, null, null,"MIN-RECSIZE",false,5,0,false,false,false);
		FILLER$2044 = Factory.getVarAlphanum( IMGSTRING, 11, 1, false, COMMA, null, null,null,false,false);
		IMG_NUMKEYS = Factory.getVarDisplayAcu( IMGSTRING, 12, 3, false, null, null, null,"IMG-NUMKEYS",false,3,0,false,false,false);
		FILLER$2045 = Factory.getVarAlphanum( IMGSTRING, 15, 1, false, COMMA, null, null,null,false,false);
		IMG_KEYDESC = Factory.getVarAlphanum( IMGSTRING, 16, 1024, false, null, null, null,"IMG-KEYDESC",false,false);
		INPUT_REC_BUFFER$0 = Factory.getMem(0);
		INPUT_REC_BUFFER = Factory.getVarXAnyLength( INPUT_REC_BUFFER$0, 0, 0, false, null, null, null,"INPUT-REC-BUFFER",false,false);
		OUTPUT_REC_BUFFER$0 = Factory.getMem(0);
		OUTPUT_REC_BUFFER = Factory.getVarXAnyLength( OUTPUT_REC_BUFFER$0, 0, 0, false, null, null, null,"OUTPUT-REC-BUFFER",false,false);
		REC_SEQ$0 = Factory.getMem(0);
		REC_SEQ = Factory.getVarXAnyLength( REC_SEQ$0, 0, 0, false, null, null, null,"REC-SEQ",false,false);
		REC_LSEQ$0 = Factory.getMem(0);
		REC_LSEQ = Factory.getVarXAnyLength( REC_LSEQ$0, 0, 0, false, null, null, null,"REC-LSEQ",false,false);
		REC_SIZE$0 = Factory.getMem(10);
		REC_SIZE = Factory.getVarDisplayAcu( REC_SIZE$0, 0, 10, false, null, null, null,"REC-SIZE",false,10,0,false,false,false);
		KEYS_DESCRIPTION$0 = Factory.getMem(4096);
		KEYS_DESCRIPTION = Factory.getVarAlphanum( KEYS_DESCRIPTION$0, 0, 4096, false, null, null, null,"KEYS-DESCRIPTION",false,false);
		NUM$0 = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu( NUM$0, 0, 5, false, null, null, null,"NUM",false,5,0,false,false,false);
		CURR_KEY$0 = Factory.getMem(2);
		CURR_KEY = Factory.getVarDisplayAcu( CURR_KEY$0, 0, 2, false, null, null, null,"CURR-KEY",false,2,0,false,false,false);
		CURR_SEG$0 = Factory.getMem(5);
		CURR_SEG = Factory.getVarDisplayAcu( CURR_SEG$0, 0, 5, false, null, null, null,"CURR-SEG",false,5,0,false,false,false);
		CHR_COUNT$0 = Factory.getMem(2);
		CHR_COUNT = Factory.getVarDisplayAcu( CHR_COUNT$0, 0, 2, false, null, null, null,"CHR-COUNT",false,2,0,false,false,false);
		CHAR_HEX$0 = Factory.getMem(4);
		CHAR_HEX = Factory.getVarAlphanum( CHAR_HEX$0, 0, 4, false, null, null, null,"CHAR-HEX",false,false);
		HEX = Factory.getVarAlphanum( CHAR_HEX, 0, 2, false, null, null, null,"HEX",false,false);
		OP$0 = Factory.getMem(1);
		OP = Factory.getVarAlphanum( OP$0, 0, 1, false, null, null, null,"OP",false,false);
		NAMELEN$0 = Factory.getMem(3);
		NAMELEN = Factory.getVarDisplayAcu( NAMELEN$0, 0, 3, false, ZERO, null, null,"NAMELEN",false,3,0,false,false,false);
		W_NAMELEN$0 = Factory.getMem(3);
		W_NAMELEN = Factory.getVarDisplayAcu( W_NAMELEN$0, 0, 3, false, ZERO, null, null,"W-NAMELEN",false,3,0,false,false,false);
		ERROR_DESC$0 = Factory.getMem(64);
		ERROR_DESC = Factory.getVarAlphanum( ERROR_DESC$0, 0, 64, false, null, null, null,"ERROR-DESC",false,false);
		ERR$0 = Factory.getMem(4);
		ERR = Factory.getVarBinary( ERR$0, 0, 4, false, null, null, null,"ERR",false,9, 0,false,false,false,false);
		PGM_RTN$0 = Factory.getMem(3);
		PGM_RTN = Factory.getVarDisplayAcu( PGM_RTN$0, 0, 3, false, null, null, null,"PGM-RTN",false,3,0,true,false,false);
		ESITO$0 = Factory.getMem(1);
		ESITO = Factory.getVarDisplayAcu( ESITO$0, 0, 1, false, null, null, null,"ESITO",false,1,0,false,false,false);
		DAT_NAME$0 = Factory.getMem(256);
		DAT_NAME = Factory.getVarAlphanum( DAT_NAME$0, 0, 256, false, null, null, null,"DAT-NAME",false,false);
		DAT_SIZE$0 = Factory.getMem(14);
		DAT_SIZE = Factory.getVarDisplayAcu( DAT_SIZE$0, 0, 14, false, null, null, null,"DAT-SIZE",false,14,0,false,false,false);
		IDX_NAME$0 = Factory.getMem(256);
		IDX_NAME = Factory.getVarAlphanum( IDX_NAME$0, 0, 256, false, null, null, null,"IDX-NAME",false,false);
		IDX_SIZE$0 = Factory.getMem(14);
		IDX_SIZE = Factory.getVarDisplayAcu( IDX_SIZE$0, 0, 14, false, null, null, null,"IDX-SIZE",false,14,0,false,false,false);
		TOT_SIZE$0 = Factory.getMem(14);
		TOT_SIZE = Factory.getVarDisplayAcu( TOT_SIZE$0, 0, 14, false, null, null, null,"TOT-SIZE",false,14,0,false,false,false);
		FILE_INFO$0 = Factory.getMem(16);
		FILE_INFO = Factory.getVarAlphanum( FILE_INFO$0, 0, 16, false, null, null, null,"FILE-INFO",false,false);
		FILE_SIZE = Factory.getVarCompX( FILE_INFO, 0,8,false,null,null,null,"FILE-SIZE",false, 19, 0,false,false,false);
		FILE_DATE = Factory.getVarCompX( FILE_INFO, 8,4,false,null,null,null,"FILE-DATE",false, 8, 0,false,false,false);
		FILE_TIME = Factory.getVarCompX( FILE_INFO, 12,4,false,null,null,null,"FILE-TIME",false, 8, 0,false,false,false);
		DATETIME_PRIMA$0 = Factory.getMem(16);
		DATETIME_PRIMA = Factory.getVarAlphanum( DATETIME_PRIMA$0, 0, 16, false, null, null, null,"DATETIME-PRIMA",false,false);
		DATE_PRIMA = Factory.getVarDisplayAcu( DATETIME_PRIMA, 0, 8, false, null, null, null,"DATE-PRIMA",false,8,0,false,false,false);
		TIME_PRIMA = Factory.getVarDisplayAcu( DATETIME_PRIMA, 8, 8, false, null, null, null,"TIME-PRIMA",false,8,0,false,false,false);
		DATETIME_ADESSO$0 = Factory.getMem(16);
		DATETIME_ADESSO = Factory.getVarAlphanum( DATETIME_ADESSO$0, 0, 16, false, null, null, null,"DATETIME-ADESSO",false,false);
		DATE_ADESSO = Factory.getVarDisplayAcu( DATETIME_ADESSO, 0, 8, false, null, null, null,"DATE-ADESSO",false,8,0,false,false,false);
		TIME_ADESSO = Factory.getVarDisplayAcu( DATETIME_ADESSO, 8, 8, false, null, null, null,"TIME-ADESSO",false,8,0,false,false,false);
		SEQ_STATUS$0 = Factory.getMem(2);
		SEQ_STATUS = Factory.getVarAlphanumPrv( SEQ_STATUS$0, 0, 2, false, null, null, null,"SEQ-STATUS",false,false);
		RESPONSE$0 = Factory.getMem(1);
		RESPONSE = Factory.getVarAlphanumPrv( RESPONSE$0, 0, 1, false, null, null, null,"RESPONSE",false,false);
		KEYS_DISPLAY$0 = Factory.getMem(80520);
		// Each key row is 671 bytes, with 120 occurrences; at(k) and atEdit(k) pick the row for
		// 1-based key k.
		KEYS_DISPLAY = Factory.getVarAlphanum( KEYS_DISPLAY$0, 0, 671, false, null, new int[]{ 671 }, new int[]{ 120 },"KEYS-DISPLAY",false,false);
		DISP_KEY = Factory.getVarNumEdit( KEYS_DISPLAY, 0, 3, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-KEY",false,"ZZ9",false,'$');
		FILLER$2046 = Factory.getVarAlphanum( KEYS_DISPLAY, 3, 4, false, SPACES_FIGURATIVE, new int[]{ 671 }, new int[]{ 120 },null,false,false);
		DISP_DUPS = Factory.getVarAlphanum( KEYS_DISPLAY, 7, 1, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-DUPS",false,false);
		FILLER$2047 = Factory.getVarAlphanum( KEYS_DISPLAY, 8, 4, false, SPACES_FIGURATIVE, new int[]{ 671 }, new int[]{ 120 },null,false,false);
		DISP_SEGS = Factory.getVarNumEdit( KEYS_DISPLAY, 12, 3, false, null, new int[]{ 671 }, new int[]{ 120 },"DISP-SEGS",false,"ZZ9",false,'$');
		// Segment rows of 41 bytes, 16 per key, starting at offset 15 of the key row. A row is 20
		// spaces, the segment number (ZZ9), the offset (10 edited digits) and the size (8 edited
		// digits).
		SEGS_DISPLAY = Factory.getVarAlphanum( KEYS_DISPLAY, 15, 41, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"SEGS-DISPLAY",false,false);
		FILLER$2048 = Factory.getVarAlphanum( SEGS_DISPLAY, 15, 20, false, SPACES_FIGURATIVE, new int[]{ 671,41 }, new int[]{ 120,16 },null,false,false);
		DISP_SEG = Factory.getVarNumEdit( SEGS_DISPLAY, 35, 3, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SEG",false,"ZZ9",false,'$');
		DISP_SG_OFFS = Factory.getVarNumEdit( SEGS_DISPLAY, 38, 10, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SG-OFFS",false,"ZZZZZZZZZ9",false,'$');
		DISP_SG_SIZE = Factory.getVarNumEdit( SEGS_DISPLAY, 48, 8, false, null, new int[]{ 671,41 }, new int[]{ 120,16 },"DISP-SG-SIZE",false,"ZZZZZZZ9",false,'$');
		DISP_OFS$0 = Factory.getMem(5);
		DISP_OFS = Factory.getVarNumEdit( DISP_OFS$0, 0, 5, false, null, null, null,"DISP-OFS",false,"Z(4)9",false,'$');
		SEQ_FILE_TYPE$0 = Factory.getMem(1);
		SEQ_FILE_TYPE = Factory.getVarAlphanum( SEQ_FILE_TYPE$0, 0, 1, false, null, null, null,"SEQ-FILE-TYPE",false,false);
		BINARY_TYPE$0 = Factory.getMem(1);
		BINARY_TYPE = Factory.getVarAlphanum( BINARY_TYPE$0, 0, 1, false, null, null, null,"BINARY-TYPE",false,false);
		_4BYTES$0 = Factory.getMem(4);
		_4BYTES = Factory.getVarAlphanum( _4BYTES$0, 0, 4, false, null, null, null,"4BYTES",false,false);
		REC2LEN$0 = Factory.getMem(4);
		REC2LEN = Factory.getVarNativeBinary( REC2LEN$0, 0, 4, false, null, null, null,"REC2LEN",false,9, 0,false,false,false,false);
		VERS_BYTE$0 = Factory.getMem(2);
		VERS_BYTE = Factory.getVarNativeBinary( VERS_BYTE$0, 0, 2, false, null, null, null,"VERS-BYTE",false,1, 0,false,false,false,false);
		EXT_DAT$0 = Factory.getMem(0);
		EXT_DAT = Factory.getVarXAnyLength( EXT_DAT$0, 0, 0, false, null, null, null,"EXT-DAT",false,false);
		EXT_L$0 = Factory.getMem(3);
		EXT_L = Factory.getVarDisplayAcu( EXT_L$0, 0, 3, false, null, null, null,"EXT-L",false,3,0,false,false,false);
		EXT_IDX$0 = Factory.getMem(0);
		EXT_IDX = Factory.getVarXAnyLength( EXT_IDX$0, 0, 0, false, null, null, null,"EXT-IDX",false,false);
		DUP_FLAG$0 = Factory.getMem(1);
		DUP_FLAG = Factory.getVarAlphanumPrv( DUP_FLAG$0, 0, 1, false, null, null, null,"DUP-FLAG",false,false);
		NUM_READS$0 = Factory.getMem(9);
		NUM_READS = Factory.getVarDisplayAcu( NUM_READS$0, 0, 9, false, ZERO, null, null,"NUM-READS",false,9,0,false,false,false);
		NUM_WRITES$0 = Factory.getMem(9);
		NUM_WRITES = Factory.getVarDisplayAcu( NUM_WRITES$0, 0, 9, false, ZERO, null, null,"NUM-WRITES",false,9,0,false,false,false);
		NUM_DIFF$0 = Factory.getMem(9);
		NUM_DIFF = Factory.getVarDisplayAcu( NUM_DIFF$0, 0, 9, false, ZERO, null, null,"NUM-DIFF",false,9,0,false,false,false);
		DEL_RECORDS$0 = Factory.getMem(9);
		DEL_RECORDS = Factory.getVarDisplayAcu( DEL_RECORDS$0, 0, 9, false, null, null, null,"DEL-RECORDS",false,9,0,false,false,false);
		ENC_KEY$0 = Factory.getMem(0);
		ENC_KEY = Factory.getVarXAnyLength( ENC_KEY$0, 0, 0, false, null, null, null,"ENC-KEY",false,false);
		NUM_PARMS_JCHECK$0 = Factory.getMem(4);
		NUM_PARMS_JCHECK = Factory.getVarInt( NUM_PARMS_JCHECK$0, 0, 4, false, null, null, null,"NUM-PARMS-JCHECK",false,9, 0,false,false,false);
		JCHECK_PARMS$0 = Factory.getMem(0);
		// The table grows with NUM_PARMS_JCHECK, so at(J) can be reached for J beyond the slots
		// filled before.
		JCHECK_PARMS = Factory.getVarXAnyLength( JCHECK_PARMS$0, 0, 0, false, null, new int[]{ 0 }, new int[]{ 0 },"JCHECK-PARMS",false,false);JCHECK_PARMS.setDynamic( NUM_PARMS_JCHECK, 0, false, null);
		J$0 = Factory.getMem(2);
		J = Factory.getVarDisplayAcu( J$0, 0, 2, false, null, null, null,"J",false,2,0,false,false,false);
		JCHECK_RC$0 = Factory.getMem(9);
		JCHECK_RC = Factory.getVarDisplayAcu( JCHECK_RC$0, 0, 9, false, null, null, null,"JCHECK-RC",false,9,0,true,false,false);
		REBUILD_AUTO_FLAG$0 = Factory.getMem(1);
		REBUILD_AUTO_FLAG = Factory.getVarDisplayAcu( REBUILD_AUTO_FLAG$0, 0, 1, false, ZERO, null, null,"REBUILD-AUTO-FLAG",false,1,0,false,false,false);
		RC$0 = Factory.getMem(9);
		RC = Factory.getVarDisplayAcu( RC$0, 0, 9, false, null, null, null,"RC",false,9,0,true,false,false);
		FLG_NEW_FILE$0 = Factory.getMem(1);
		FLG_NEW_FILE = Factory.getVarDisplayAcu( FLG_NEW_FILE$0, 0, 1, false, ZERO, null, null,"FLG-NEW-FILE",false,1,0,false,false,false);
		REBUILD_A_FLG$0 = Factory.getMem(1);
		REBUILD_A_FLG = Factory.getVarAlphanum( REBUILD_A_FLG$0, 0, 1, false, null, null, null,"REBUILD-A-FLG",false,false);
		REBUILD_F_FLG$0 = Factory.getMem(1);
		REBUILD_F_FLG = Factory.getVarAlphanum( REBUILD_F_FLG$0, 0, 1, false, null, null, null,"REBUILD-F-FLG",false,false);
		REBUILD_EFD_FLG$0 = Factory.getMem(1);
		REBUILD_EFD_FLG = Factory.getVarAlphanum( REBUILD_EFD_FLG$0, 0, 1, false, null, null, null,"REBUILD-EFD-FLG",false,false);
		EFD_FOR_REBUILD$0 = Factory.getMem(0);
		EFD_FOR_REBUILD = Factory.getVarXAnyLength( EFD_FOR_REBUILD$0, 0, 0, false, null, null, null,"EFD-FOR-REBUILD",false,false);
		TMP_FILE_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_FILE_FOR_REBUILD = Factory.getVarXAnyLength( TMP_FILE_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-FILE-FOR-REBUILD",false,false);
		TMP_DAT_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_DAT_FOR_REBUILD = Factory.getVarXAnyLength( TMP_DAT_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-DAT-FOR-REBUILD",false,false);
		TMP_IDX_FOR_REBUILD$0 = Factory.getMem(0);
		TMP_IDX_FOR_REBUILD = Factory.getVarXAnyLength( TMP_IDX_FOR_REBUILD$0, 0, 0, false, null, null, null,"TMP-IDX-FOR-REBUILD",false,false);
		CONVERT_S_FLG$0 = Factory.getMem(1);
		CONVERT_S_FLG = Factory.getVarAlphanum( CONVERT_S_FLG$0, 0, 1, false, null, null, null,"CONVERT-S-FLG",false,false);
		CONVERT_D_FLG$0 = Factory.getMem(1);
		CONVERT_D_FLG = Factory.getVarAlphanum( CONVERT_D_FLG$0, 0, 1, false, null, null, null,"CONVERT-D-FLG",false,false);
		SEQ_RC$0 = Factory.getMem(5);
		SEQ_RC = Factory.getVarDisplayAcu( SEQ_RC$0, 0, 5, false, null, null, null,"SEQ-RC",false,5,0,false,false,false);
		K$0 = Factory.getMem(2);
		K = Factory.getVarDisplayAcu( K$0, 0, 2, false, ZERO, null, null,"K",false,2,0,true,false,false);
		CMDLINE_ERR$0 = Factory.getMem(0);
		CMDLINE_ERR = Factory.getVarXAnyLength( CMDLINE_ERR$0, 0, 0, false, null, null, null,"CMDLINE-ERR",false,false);
		PARA_1$0 = Factory.getMem(0);
		PARA_1 = Factory.getVarXAnyLength( PARA_1$0, 0, 0, false, null, null, null,"PARA-1",false,false);
		PARA_2$0 = Factory.getMem(0);
		PARA_2 = Factory.getVarXAnyLength( PARA_2$0, 0, 0, false, null, null, null,"PARA-2",false,false);
		PARA_3$0 = Factory.getMem(0);
		PARA_3 = Factory.getVarXAnyLength( PARA_3$0, 0, 0, false, null, null, null,"PARA-3",false,false);
		PARA_4$0 = Factory.getMem(0);
		PARA_4 = Factory.getVarXAnyLength( PARA_4$0, 0, 0, false, null, null, null,"PARA-4",false,false);
		PARA_5$0 = Factory.getMem(0);
		PARA_5 = Factory.getVarXAnyLength( PARA_5$0, 0, 0, false, null, null, null,"PARA-5",false,false);
		PARA_6$0 = Factory.getMem(0);
		PARA_6 = Factory.getVarXAnyLength( PARA_6$0, 0, 0, false, null, null, null,"PARA-6",false,false);
		PARA_7$0 = Factory.getMem(0);
		PARA_7 = Factory.getVarXAnyLength( PARA_7$0, 0, 0, false, null, null, null,"PARA-7",false,false);
		OPT_1$0 = Factory.getMem(0);
		OPT_1 = Factory.getVarXAnyLength( OPT_1$0, 0, 0, false, null, null, null,"OPT-1",false,false);
		OPT_2$0 = Factory.getMem(0);
		OPT_2 = Factory.getVarXAnyLength( OPT_2$0, 0, 0, false, null, null, null,"OPT-2",false,false);
		OPT_3$0 = Factory.getMem(0);
		OPT_3 = Factory.getVarXAnyLength( OPT_3$0, 0, 0, false, null, null, null,"OPT-3",false,false);
		OPT_4$0 = Factory.getMem(0);
		OPT_4 = Factory.getVarXAnyLength( OPT_4$0, 0, 0, false, null, null, null,"OPT-4",false,false);
		OPT$0 = Factory.getMem(0);
		OPT = Factory.getVarXAnyLength( OPT$0, 0, 0, false, null, null, null,"OPT",false,false);
		ScrFactory.getGUIEnviroment().setProgName("JUTIL");
		// Builds the sequential file with SEQ_REC as its one-byte record.
		file$SEQ= Factory.getFileSequential("SEQ", 1, SEQ_REC,0,false);
		RETURN_CODE$0 = Factory.getMem(8);
		// Eight-byte signed binary that receives the result of every Factory.call. Routines test
		// it right after each call, before the next call overwrites it.
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE$0, 0, 8, false, ZERO, null, null,"RETURN-CODE",false,18, 0,true,false,false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, false, null, null, null,"TRANSACTION-STATUS",false,false);
	}

    /**
     * Stores the arguments both in this instance and in the shared Factory, then returns them so
     * main can pass the same array to call.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        Factory cobolFactory = Factory.get();
        this.gArgs = args;
        cobolFactory.gArgs = args;
        return args;
    }

    /**
     * Entry point. It runs the program once, restarts only when a NewRunUnitException hands over a
     * new program and arguments, and otherwise always ends the process with an exit code.
     */
    public static void main(String[] argv) {
        Object[] pushArgs = argv;
        ScreenUtility.setGuiFactory();
        VelteraCall jUTIL = new JUTIL();
        Object[] args = ((JUTIL) jUTIL)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            int retCode;
            try {
                // activeCallsPush registers the program and returns the instance to run;
                // activeCallsPop in the restart path undoes it.
                jUTIL = Factory.activeCallsPush(jUTIL, pushArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'JUTIL' {");
                }
                // On the normal path perform reaches STOP_RUN, so the exit code usually comes from
                // the StopRunException handler below, not from this return.
                retCode = ((CobolVar) jUTIL.call(args)).toint();
            } catch (NewRunUnitException e0) {
                // restart with the program and arguments of the new run unit
                Factory.activeCallsPop();
                jUTIL = e0.call;
                args = pushArgs = e0.argv;
                continue;
            } catch (StopRunException e1) {
                // The status STOP_RUN passes, taken from RC.
                retCode = e1.getExitCode();
            } catch (Throwable e2) {
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter sw = new StringWriter();
                    e2.printStackTrace(new PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                // Any other failure is logged with its stack trace, shown in an error box, and
                // ends with exit code 255.
                ErrorBox.show(e2);
                retCode = 255;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'JUTIL' }");
                }
            }
            // Lets the runtime stop the run before the JVM exits with the same code.
            Factory.stopRun(retCode);
            System.exit(retCode);
        }
    }

    /**
     * Version numbers reported to the runtime. call passes this instance to Version.checkVersion
     * before it does any work.
     */
    @Override
    public int velteraVersion() {
        return 1105;
    }

    @Override
    public int velteraRequired() {
        return 1103;
    }

    /**
     * Called from call's finally block and from STOP_RUN, so it can run more than once per run.
     * Any throwable from the file is rethrown unchanged through rethrow$.
     */
    @Override
    public void finalize() {
        try {
            this.file$SEQ.finalize();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Copies the passed arguments into PARA_1 to PARA_7, runs the program, and returns a Goback
     * value if one was given, otherwise RETURN_CODE.
     */
    @Override
    public Object call(Object[] args) {
        Version.checkVersion(this);
        if (args != null) {
            // copy the passed arguments, from the last one down to the first
            switch (args.length - 1) {
                default:
                    if (args[6] instanceof CobolVar) {
                        this.PARA_7.set((CobolVar) args[6]);
                    } else {
                        this.PARA_7.set(args[6]);
                    }
                case 5:
                    if (args[5] instanceof CobolVar) {
                        this.PARA_6.set((CobolVar) args[5]);
                    } else {
                        this.PARA_6.set(args[5]);
                    }
                case 4:
                    if (args[4] instanceof CobolVar) {
                        this.PARA_5.set((CobolVar) args[4]);
                    } else {
                        this.PARA_5.set(args[4]);
                    }
                case 3:
                    if (args[3] instanceof CobolVar) {
                        this.PARA_4.set((CobolVar) args[3]);
                    } else {
                        this.PARA_4.set(args[3]);
                    }
                case 2:
                    if (args[2] instanceof CobolVar) {
                        this.PARA_3.set((CobolVar) args[2]);
                    } else {
                        this.PARA_3.set(args[2]);
                    }
                case 1:
                    if (args[1] instanceof CobolVar) {
                        this.PARA_2.set((CobolVar) args[1]);
                    } else {
                        this.PARA_2.set(args[1]);
                    }
                case 0:
                    if (args[0] instanceof CobolVar) {
                        this.PARA_1.set((CobolVar) args[0]);
                    } else {
                        this.PARA_1.set(args[0]);
                    }
                case -1:
                    break;
            }
        }
        try {
            // Runs MAIN and then falls into STOP_RUN, which throws StopRunException. That
            // exception passes through here after finalize runs.
            perform(1, 67);
        } catch (GobackException ge) {
            // A Goback with a value returns that value; without one, control goes on to return
            // RETURN_CODE.
            if (ge.getReturnValue() != null) {
                return ge.getReturnValue();
            }
        } finally {
            finalize();
        }
        return this.RETURN_CODE;
    }

    /**
     * Runs paragraphs from start through end. After each method the switch falls into the next
     * case unless end was reached. Where a case tests start > 0, a positive return is a jump: the
     * loop restarts at that paragraph number. A return of 2 therefore runs STOP_RUN, which is how
     * perform(n, n) lets a failing routine end the run.
     */
    @Override
    public void perform(int start, int end) {
        boolean run = true;
        while (run) {
            try {
                switch (start) {
                    // MAIN returning 2 breaks to paragraph 2; returning 0 falls into case 2
                    // anyway, so both end in STOP_RUN.
                    case 1:
                        start = MAIN();
                        if (start > 0) {
                            break;
                        } else if (end == 1) {
                            return;
                        } else {
                        }
                    // STOP_RUN always throws, so the cases after it are reached only when perform
                    // is called with a start above 2.
                    case 2:
                        start = STOP_RUN();
                        if (end == 2) {
                            return;
                        } else {
                        }
                    case 3:
                        start = CHECK_INFO_OPTIONS();
                        if (end == 3) {
                            return;
                        } else {
                        }
                    case 4:
                        start = CHECK_SHRINK_OPTIONS();
                        if (end == 4) {
                            return;
                        } else {
                        }
                    case 5:
                        start = CHECK_LOAD_OPTIONS();
                        if (end == 5) {
                            return;
                        } else {
                        }
                    case 6:
                        start = CHECK_LOAD_OPTIONS_1();
                        if (end == 6) {
                            return;
                        } else {
                        }
                    case 7:
                        start = CHECK_UNLOAD_OPTIONS();
                        if (start > 0) {
                            break;
                        } else if (end == 7) {
                            return;
                        } else {
                        }
                    case 8:
                        start = CHECK_REBUILD_OPTIONS();
                        if (end == 8) {
                            return;
                        } else {
                        }
                    case 9:
                        start = CHECK_REBUILD_OPTIONS_1();
                        if (end == 9) {
                            return;
                        } else {
                        }
                    case 10:
                        start = CHECK_CONVERT_OPTIONS();
                        if (end == 10) {
                            return;
                        } else {
                        }
                    case 11:
                        start = CHECK_CONVERT_OPTIONS_1();
                        if (end == 11) {
                            return;
                        } else {
                        }
                    case 12:
                        start = SHOW_INFO();
                        if (end == 12) {
                            return;
                        } else {
                        }
                    case 13:
                        start = SHOW_THE_INFO();
                        if (end == 13) {
                            return;
                        } else {
                        }
                    case 14:
                        start = CHECK_FILE();
                        if (end == 14) {
                            return;
                        } else {
                        }
                    case 15:
                        start = CHECK_ENC_KEY();
                        if (end == 15) {
                            return;
                        } else {
                        }
                    case 16:
                        start = CALL_JCHECK();
                        if (end == 16) {
                            return;
                        } else {
                        }
                    case 17:
                        start = SHRINK();
                        if (start > 0) {
                            break;
                        } else if (end == 17) {
                            return;
                        } else {
                        }
                    case 18:
                        start = REMOVE_TEMPFILE();
                        if (end == 18) {
                            return;
                        } else {
                        }
                    case 19:
                        start = LOAD_FROM_BINARY();
                        if (start > 0) {
                            break;
                        } else if (end == 19) {
                            return;
                        } else {
                        }
                    case 20:
                        start = LOAD_FROM_LINESEQ();
                        if (end == 20) {
                            return;
                        } else {
                        }
                    case 21:
                        start = UNLOAD_TO_SEQUENTIAL();
                        if (end == 21) {
                            return;
                        } else {
                        }
                    case 22:
                        start = CHECK_SEQ_FILE();
                        if (start > 0) {
                            break;
                        } else if (end == 22) {
                            return;
                        } else {
                        }
                    case 23:
                        start = RESET_INPUT_FILE();
                        if (start > 0) {
                            break;
                        } else if (end == 23) {
                            return;
                        } else {
                        }
                    case 24:
                        start = OPEN_INPUT_FILE();
                        if (end == 24) {
                            return;
                        } else {
                        }
                    case 25:
                        start = GET_NUMBER_OF_RECORDS();
                        if (end == 25) {
                            return;
                        } else {
                        }
                    case 26:
                        start = GET_COLLATINGSEQUENCE();
                        if (end == 26) {
                            return;
                        } else {
                        }
                    case 27:
                        start = GET_LOGICAL_INFO();
                        if (end == 27) {
                            return;
                        } else {
                        }
                    case 28:
                        start = GET_KEY_DESCRIPTION();
                        if (end == 28) {
                            return;
                        } else {
                        }
                    case 29:
                        start = INPUT_FILE_EXTENSION();
                        if (end == 29) {
                            return;
                        } else {
                        }
                    case 30:
                        start = CREATE_TEMP_FILE();
                        if (end == 30) {
                            return;
                        } else {
                        }
                    case 31:
                        start = CLOSE_INPUT_FILE();
                        if (end == 31) {
                            return;
                        } else {
                        }
                    case 32:
                        start = CLOSE_TEMP_FILE();
                        if (end == 32) {
                            return;
                        } else {
                        }
                    case 33:
                        start = IO_NEXT_CICLE();
                        if (start > 0) {
                            break;
                        } else if (end == 33) {
                            return;
                        } else {
                        }
                    case 34:
                        start = OPEN_INPUT_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 34) {
                            return;
                        } else {
                        }
                    case 35:
                        start = READ_LSEQ_NEXT();
                        if (start > 0) {
                            break;
                        } else if (end == 35) {
                            return;
                        } else {
                        }
                    case 36:
                        start = OPEN_OUTPUT_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 36) {
                            return;
                        } else {
                        }
                    case 37:
                        start = WRITE_REC_LSEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 37) {
                            return;
                        } else {
                        }
                    case 38:
                        start = CLOSE_LSEQ();
                        if (end == 38) {
                            return;
                        } else {
                        }
                    case 39:
                        start = OPEN_OUTPUT_SEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 39) {
                            return;
                        } else {
                        }
                    case 40:
                        start = WRITE_REC_SEQ();
                        if (start > 0) {
                            break;
                        } else if (end == 40) {
                            return;
                        } else {
                        }
                    case 41:
                        start = CLOSE_SEQ();
                        if (end == 41) {
                            return;
                        } else {
                        }
                    case 42:
                        start = ERRORE_IO();
                        if (end == 42) {
                            return;
                        } else {
                        }
                    case 43:
                        start = GET_FILESIZE();
                        if (end == 43) {
                            return;
                        } else {
                        }
                    case 44:
                        start = SHOW_KEYS_STRUCTURE();
                        if (end == 44) {
                            return;
                        } else {
                        }
                    case 45:
                        start = REBUILD();
                        if (start > 0) {
                            break;
                        } else if (end == 45) {
                            return;
                        } else {
                        }
                    case 46:
                        start = GET_LASTMODDATE();
                        if (end == 46) {
                            return;
                        } else {
                        }
                    case 47:
                        start = CHECK_LASTMODDATE();
                        if (end == 47) {
                            return;
                        } else {
                        }
                    case 48:
                        start = GET_IMG();
                        if (start > 0) {
                            break;
                        } else if (end == 48) {
                            return;
                        } else {
                        }
                    case 49:
                        start = MAKE_EFD();
                        if (end == 49) {
                            return;
                        } else {
                        }
                    case 50:
                        start = MAKE_IMG();
                        if (end == 50) {
                            return;
                        } else {
                        }
                    case 51:
                        start = SHOW_ALPHABET();
                        if (end == 51) {
                            return;
                        } else {
                        }
                    case 52:
                        start = PRINT_VERSION();
                        if (start > 0) {
                            break;
                        } else if (end == 52) {
                            return;
                        } else {
                        }
                    case 53:
                        start = SHOW_USAGE_FULL();
                        if (end == 53) {
                            return;
                        } else {
                        }
                    case 54:
                        start = SHOW_USAGE_INFO();
                        if (end == 54) {
                            return;
                        } else {
                        }
                    case 55:
                        start = SHOW_USAGE_LOAD();
                        if (end == 55) {
                            return;
                        } else {
                        }
                    case 56:
                        start = SHOW_USAGE_UNLOAD();
                        if (end == 56) {
                            return;
                        } else {
                        }
                    case 57:
                        start = SHOW_USAGE_LOADTEXT();
                        if (end == 57) {
                            return;
                        } else {
                        }
                    case 58:
                        start = SHOW_USAGE_UNLOADTEXT();
                        if (end == 58) {
                            return;
                        } else {
                        }
                    case 59:
                        start = SHOW_USAGE_LOADR2();
                        if (end == 59) {
                            return;
                        } else {
                        }
                    case 60:
                        start = SHOW_USAGE_SHRINK();
                        if (end == 60) {
                            return;
                        } else {
                        }
                    case 61:
                        start = SHOW_USAGE_CHECK();
                        if (end == 61) {
                            return;
                        } else {
                        }
                    case 62:
                        start = SHOW_USAGE_REBUILD();
                        if (end == 62) {
                            return;
                        } else {
                        }
                    case 63:
                        start = SHOW_USAGE_GEN();
                        if (end == 63) {
                            return;
                        } else {
                        }
                    case 64:
                        start = SHOW_USAGE_CONVERT();
                        if (end == 64) {
                            return;
                        } else {
                        }
                    case 65:
                        start = SHOW_USAGE_GETIMG();
                        if (end == 65) {
                            return;
                        } else {
                        }
                    case 66:
                        start = SHOW_USAGE_MAKEIMG();
                        if (end == 66) {
                            return;
                        } else {
                        }
                    case 67:
                        start = SHOW_USAGE_MAKE();
                        if (end == 67) {
                            return;
                        } else {
                            return;
                        }
                    // A start outside 1..67, including a 0 left by a jump, ends the call.
                    default:
                        return;
                }
            } catch (GotoException ge2) {
                // A GotoException restarts the loop at the paragraph it names.
                start = ge2.parNum;
            } catch (ExitSectionException e) {
                // An ExitSectionException leaves the loop and ends this perform.
                run = false;
            }
        }
    }
	/**
	 * Default index suffix, used when file.index.index_suffix is not set.
	 */
	static final PicX IDX_EXTENSION_LITERAL = Factory.getStrLiteral(".idx");

	/**
	 * Parses the parameters and runs one operation. The first two characters of the lowercased
	 * operation word pick the family, and longer prefixes pick the operation within it, so "-INFO"
	 * and "-i" both show information. Each operation validates its file name and options first and
	 * prints the matching usage on error.
	 */
	private final int MAIN() throws GotoException {
		try {
			// Clears any encryption key setting first, so a key applies only when this run gives
			// one with -e=.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.ENCRYPTION_KEY_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// a leading "-e=<key>" sets the encryption key and shifts the remaining parameters by one
		if ((Functions.length(this.PARA_1).num().compareTo(this.THREE_LITERAL.theValue) > 0)
				&& (Functions.lowerCase(this.PARA_1.sub(1, 3)).compareTo(this.OPTION_ENC_KEY_LITERAL) == 0)) {
			// With "-e=abc" the length is 6 > 3 and the first three characters match, so ENC_KEY
			// gets "abc" from position 4 and is also set in the environment.
			this.PARA_1.sub(4).moveTo(this.ENC_KEY);
			Factory.setEnv(new String[] { this.ENCRYPTION_KEY_KEY_LITERAL.toString() },
					new String[] { this.ENC_KEY.toString() });
			// The operation word then comes from the second parameter, and every later parameter
			// moves up one place.
			this.PARA_2.moveTo(this.OP_CODE);
			this.PARA_3.moveTo(this.INPUT_FILENAME);
			this.PARA_4.moveTo(this.OPT_1);
			this.PARA_5.moveTo(this.OPT_2);
			this.PARA_6.moveTo(this.OPT_3);
			this.PARA_7.moveTo(this.OPT_4);
		} else {
			// Without a key, the first parameter is the operation word and the seventh is not
			// used.
			this.PARA_1.moveTo(this.OP_CODE);
			this.PARA_2.moveTo(this.INPUT_FILENAME);
			this.PARA_3.moveTo(this.OPT_1);
			this.PARA_4.moveTo(this.OPT_2);
			this.PARA_5.moveTo(this.OPT_3);
			this.PARA_6.moveTo(this.OPT_4);
		}
		this.RC.set(0L);
		// Fixes file.index to JISAM_LITERAL and clears the three prefix settings, so the names
		// given here are used as they are.
		Factory.setEnv(new String[] { this.FILE_INDEX_KEY_LITERAL.toString() },
				new String[] { this.JISAM_LITERAL.toString() });
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.FILE_PREFIX_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.FILE_PREFIX_PROP_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.CODE_PREFIX_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		try {
			// A missing setting raises AcceptException, and the default suffix is used instead.
			this.EXT_DAT.set(Factory.acceptFromEnv(this.DATA_SUFFIX_KEY_LITERAL.toString(), true));
		} catch (AcceptException ae) {
			this.EXCEPTION_OBJECT = ae;
			this.DAT_EXTENSION_LITERAL.moveTo(this.EXT_DAT);
		}
		try {
			this.EXT_IDX.set(Factory.acceptFromEnv(this.INDEX_SUFFIX_KEY_LITERAL.toString(), true));
		} catch (AcceptException ae) {
			this.EXCEPTION_OBJECT = ae;
			this.IDX_EXTENSION_LITERAL.moveTo(this.EXT_IDX);
		}

		// EXT_L is the suffix length, 4 for ".dat". INPUT_FILE_EXTENSION needs it to find the
		// suffix in a name.
		this.EXT_L.set(this.EXT_DAT.length());
		// The library receives the suffixes trimmed of padding.
		Isam.setFileNameExtension(this.EXT_DAT.toString().trim(), this.EXT_IDX.toString().trim());

		// Fills SYSTEM_INFORMATION so the two version views are ready for the banner below.
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
		
		// The banner goes to standard error, followed by a blank line.
		Factory.displayUponSysErr(true, "" + this.VERSION_BANNER + this.RUNTIME_MAJOR_VERSION + this.LITERAL_SPACE_R + this.RUNTIME_MINOR_VERSION, true);
		Factory.displayUponSysErr(true, "" + this.EMPTY_LITERAL, true);
		// Families: -i info, -l load, -u unload, -s shrink, -r rebuild, -c check or convert, -g
		// gen or getimg, -m makeimg or make. Anything else is reported as an invalid option.
		if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_I_LITERAL) == 0) {
			// The whole 256-byte name is compared with spaces, so a missing file name is caught
			// before any option is parsed.
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_INFO();
				// Either return value ends in STOP_RUN. The exit status comes from RC, which every
				// usage routine sets to 255.
				return 2;
			}
			this.CHECK_INFO_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_INFO();
				return 2;
			}
			this.SHOW_INFO();
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_L_LITERAL) == 0) {
			// Copies OPT_1 into SEQ_FILENAME as the sequential file, then parses OPT_2 to OPT_4.
			this.CHECK_LOAD_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				// Six lowercased characters decide the usage text: "-load " with its space,
				// "-loadt" for -loadtext, "-loadr" for -loadr2.
				if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOAD_LITERAL) == 0)
					this.SHOW_USAGE_LOAD();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADT_LITERAL) == 0)
					this.SHOW_USAGE_LOADTEXT();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADR_LITERAL) == 0) {
					this.SHOW_USAGE_LOADR2();
				}
				return 2;
			}
			if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOAD_LITERAL) == 0) {
				// SEQ_FILENAME was filled from OPT_1 by CHECK_LOAD_OPTIONS, so this catches a
				// missing sequential file name.
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOAD();
					return 2;
				}
				// -load reads fixed-size binary records of MAX_REC_SIZE bytes.
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				Factory.cp(this.LITERAL_N.getMemory(), this.BINARY_TYPE.getMemory(), 0);
				// Run through perform so that a return of 2 from LOAD_FROM_BINARY (a bad
				// sequential file or a read exception) jumps to STOP_RUN.
				this.perform(19, 19);
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADT_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOADTEXT();
					return 2;
				}
				// -loadtext reads a line sequential file.
				Factory.cp(this.LITERAL_L.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.LOAD_FROM_LINESEQ();

			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADR_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOADR2();
					return 2;
				}
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				// -loadr2 reads records that each carry a 4-byte length before them.
				Factory.cp(this.LITERAL_R.getMemory(), this.BINARY_TYPE.getMemory(), 0);
				this.perform(19, 19);
			} else {
				this.SHOW_USAGE_FULL();
				return 2;
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_U_LITERAL) == 0) {
			// Run through perform so that a -k value below 1, for which CHECK_UNLOAD_OPTIONS
			// returns 2, ends the run at once with RC 255.
			this.perform(7, 7);
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				// Eight characters, so "-unload " with its space is told apart from "-unloadt".
				if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOAD_LITERAL) == 0)
					this.SHOW_USAGE_UNLOAD();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOADT_LITERAL) == 0) {
					this.SHOW_USAGE_UNLOADTEXT();
				}
				return 2;
			}
			if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOAD_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_UNLOAD();
					return 2;
				}
				// -unload writes a binary sequential file, -unloadtext a line sequential one;
				// UNLOAD_TO_SEQUENTIAL reads the letter.
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.UNLOAD_TO_SEQUENTIAL(); 
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOADT_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_UNLOADTEXT();
					return 2;
				}
				Factory.cp(this.LITERAL_L.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.UNLOAD_TO_SEQUENTIAL();
			} else {
				// Here an unknown -u word is reported with the full usage, and MAIN goes on to
				// return 0.
				this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OP_CODE }, new CobolVar[] { null, null },
						new boolean[] { false, false }, null, false);
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_S_LITERAL) == 0) {
			// -shrink needs the file name; the only option it accepts is -a, which skips the
			// confirmation prompt.
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_SHRINK();
				return 2;
			}
			this.CHECK_SHRINK_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_SHRINK();
				return 2;
			}
			// Run through perform, so a return of 2 from SHRINK (a failed rename or delete) ends
			// the run.
			this.perform(17, 17);
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.ARG_R_LOWER) == 0) {
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_REBUILD();
				return 2;
			}
			// Rebuild options are read from OPT_1 to OPT_3.
			this.CHECK_REBUILD_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_REBUILD();
				return 2;
			}
			this.perform(45, 45);
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPT_C) == 0) {
			// Three characters separate -check ("-ch") from -convert ("-co").
			if (Functions.lowerCase(this.OP_CODE.sub(1, 3)).compareTo(this.OPTION_CH_LITERAL) == 0) {
				if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_CHECK();
					return 2;
				}
				this.CHECK_FILE();
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 3)).compareTo(this.OPTION_CO_LITERAL) == 0) {
				// For -convert, OPT_1 is the target directory and the remaining options go through
				// CHECK_CONVERT_OPTIONS.
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_CONVERT();
					return 2;
				}
				this.CHECK_CONVERT_OPTIONS();
				if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
					Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
					this.SHOW_USAGE_CONVERT();
					return 2;
				}
				try {
					// Changes to the target directory first; a value above 0 in ERR means it is
					// not usable, and nothing is converted.
					RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.SEQ_FILENAME.byRef(), this.ERR.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				if (this.ERR.tolong() > this.ZERO.theValue.lnUnscValue) {
					Factory.displayUponSysErr(true, "" + this.MSG_BAD_TARGET_DIR, true);
				} else {
					// PGM_RTN tells MFTOIS whether -s was given (1) or not (0); MFTOIS returns its
					// own status in it.
					this.PGM_RTN.defaultInitialize();
					this.SEQ_FILENAME.moveTo(this.MFTOIS_DIR);
					if (this.CONVERT_S_FLG.compareTo(this.LITERAL_S) == 0)
						this.PGM_RTN.set(1L);
					else
						this.PGM_RTN.setZero();
					try {
						RETURN_CODE.set(Factory.call("MFTOIS", null, new CobolVar[] { this.INPUT_FILENAME.byRef(), this.MFTOIS_DIR.byRef(), this.PGM_RTN.byRef() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// MFTOIS may rewrite the directory field, so the load reads whatever name it
					// now holds.
					this.MFTOIS_DIR.moveTo(this.SEQ_FILENAME);
					// Only a status of 0 from MFTOIS loads the converted data, as a fixed-size
					// binary load into INPUT_FILENAME.
					if (this.PGM_RTN.tolong() == this.ZERO.theValue.lnUnscValue) {
						Factory.displayUponSysOut(null, 0, true, false, "" + this.MSG_LOADING_RECORDS);
						Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
						Factory.cp(this.LITERAL_N.getMemory(), this.BINARY_TYPE.getMemory(), 0);
						this.perform(19, 19);
						// With -d, MFTOIS is called once more with no arguments after the load.
						if (this.CONVERT_D_FLG.compareTo(this.LITERAL_D) == 0)
							try {
								RETURN_CODE.set(Factory.call("MFTOIS", null, null));
							} catch (CallOverflowException coe) {
								throw new WrapperException(coe);
							}
					}
				}
			} else {
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_G_LITERAL) == 0) {
			if (Functions.lowerCase(this.OP_CODE.sub(1, 4)).compareTo(this.OPTION_GEN_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				try {
					// -gen chains to JISAMGEN with the file list and directory as given; a
					// CallOverflowException from the chain is caught here.
					Factory.chainProgram("JISAMGEN", new CobolVar[] { this.INPUT_FILENAME.byRef(), this.SEQ_FILENAME.byRef() });
				} catch (CallOverflowException e) {
				}
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 4)).compareTo(this.OPTION_GET_LITERAL) == 0) {
				if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_GETIMG();
					return 2;
				}
				// Run through perform so that a failed open in GET_IMG, which returns 2, ends the
				// run with RC 255.
				this.perform(48, 48);
			} else {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_M_LITERAL) == 0) {
			// Six characters: "-makei" selects the image variant, and "-make " with its space
			// selects the dictionary variant.
			if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_MAKEI_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_MAKEIMG();
					return 2;
				}
				// SEQ_FILENAME holds the image string here, not a file name.
				this.MAKE_IMG();
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_MAKE_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_MAKE();
					return 2;
				}
				// SEQ_FILENAME holds the dictionary name passed to JISAMMAKE.
				this.MAKE_EFD();

			} else {
				this.SHOW_USAGE_FULL();
				return 2;
			}
		} else {
			// stringByte joins the message and the operation word into CMDLINE_ERR, e.g. "(!)
			// invalid option -x".
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OP_CODE }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
			Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
			this.SHOW_USAGE_FULL();
		}
		return 0;

	}

	/**
	 * Runs finalize and ends the run with RC as the exit status. Because it always throws, its int
	 * return type never produces a value.
	 */
	private final int STOP_RUN() throws GotoException {
		this.finalize();
		throw new StopRunException(this.RC.num().intValue());
	}

	/**
	 * -info accepts only -x (in either case) as OPT_1 and nothing in OPT_2. OPT_1 is kept in
	 * SEQ_FILENAME, where SHOW_INFO and SHOW_KEYS_STRUCTURE test it later.
	 */
	private final int CHECK_INFO_OPTIONS() throws GotoException {
		this.OPT_1.moveTo(this.SEQ_FILENAME);
		if ((this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) != 0) && (Functions.lowerCase(this.SEQ_FILENAME).compareTo(this.ARG_X_LOWER) != 0)) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.SEQ_FILENAME }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		if (this.OPT_2.compareTo(this.SPACES_FIGURATIVE) != 0) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OPT_2 }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		return 0;
	}

	/**
	 * -shrink accepts only -a as OPT_1 and nothing in OPT_2. SHRINK reads SEQ_FILENAME later to
	 * decide whether to prompt.
	 */
	private final int CHECK_SHRINK_OPTIONS() throws GotoException {
		this.OPT_1.moveTo(this.SEQ_FILENAME);
		if ((this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) != 0) && (Functions.lowerCase(this.SEQ_FILENAME).compareTo(this.OPTION_A_LITERAL) != 0)) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.SEQ_FILENAME }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		if (this.OPT_2.compareTo(this.SPACES_FIGURATIVE) != 0) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OPT_2 }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		return 0;
	}
static final PicX LOWER_F_ARG = Factory.getStrLiteral("-f");

/**
 * OPT_1 is the sequential file. OPT_2, OPT_3 and OPT_4 go into OPT one at a time and are checked
 * by CHECK_LOAD_OPTIONS_1, and checking stops at the first option that leaves an error in
 * CMDLINE_ERR.
 */
private final int CHECK_LOAD_OPTIONS() throws GotoException{
//Controlla le opzioni di aggiunta ad un file indicizzato
{
	OPT_1.moveTo(SEQ_FILENAME);
}
{
	OPT_2.moveTo(OPT);
}
	// A blank OPT passes without error, so missing trailing options are fine.
	CHECK_LOAD_OPTIONS_1();
{
	boolean cond10 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond10)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_LOAD_OPTIONS_1();
{
	boolean cond11 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond11)
	{
		return 0 ;
	}
}
{
	OPT_4.moveTo(OPT);
}
	CHECK_LOAD_OPTIONS_1();
	return 0 ;
}

/**
 * Accepts, without regard to case: -r or u (rewrite duplicates, DUP_FLAG U), -s or a (skip
 * duplicates, DUP_FLAG A), -n or r (re-create the file first), and -rs=N (SEQ_RC N). Giving both
 * duplicate policies, as in "-r -s", reports an incompatible option for the second. Anything else
 * is an invalid option.
 */
private final int CHECK_LOAD_OPTIONS_1() throws GotoException{
{
	boolean cond12 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond12)
	{
		{
			// Options are compared whole, so "-rs=80" does not match "-r" and reaches the -rs=
			// test further in.
			boolean cond13 = Functions.lowerCase(OPT).compareTo(ARG_R_LOWER) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_U_LOWER) != 0;
			if (cond13)
			{
				{
					boolean cond14 = Functions.lowerCase(OPT).compareTo(OPTION_S_LITERAL) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_A_LOWER) != 0;
					if (cond14)
					{
						{
							boolean cond15 = Functions.lowerCase(OPT).compareTo(OPT_N) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_R_LOWER) != 0;
							if (cond15)
							{
								{
									// Needs more than four characters, so a bare "-rs=" is
									// invalid; "-rs=80" sets SEQ_RC to 80.
									boolean cond16 = Functions.length(OPT).num().compareTo(FOUR_LITERAL.theValue) > 0 && Functions.lowerCase(OPT.sub(1,4)).compareTo(OPT_RS_PREFIX) == 0;
									if (cond16)
									{
										{
											OPT.sub(5).moveConv(SEQ_RC);
										}
									}else{
										{
											CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
										}
									}
								}
							}else{
								{
									FLG_NEW_FILE.set(1L);
								}
							}
						}
					}else{
						{
							// DUP_FLAG is still blank the first time; it conflicts only when the
							// other policy was set by an earlier option.
							boolean cond17 = Factory.cmp(DUP_FLAG.getMemory(),0,1, LITERAL_U.getMemory(),0,LITERAL_U.length()) == 0;
							if (cond17)
							{
								{
									CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INCOMPATIBLE_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
								}
							}else{
								{
									Factory.cp(FLAG_A_VALUE.getMemory(),DUP_FLAG.getMemory(),0);
								}
							}
						}
					}
				}
			}else{
				{
					boolean cond18 = Factory.cmp(DUP_FLAG.getMemory(),0,1, FLAG_A_VALUE.getMemory(),0,FLAG_A_VALUE.length()) == 0;
					if (cond18)
					{
						{
							CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INCOMPATIBLE_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
						}
					}else{
						{
							Factory.cp(LITERAL_U.getMemory(),DUP_FLAG.getMemory(),0);
						}
					}
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * OPT_1 is the output file. OPT_2 may be -k=N and OPT_3 must be blank. A bad key number returns 2
 * at once, which the caller's perform(7, 7) turns into STOP_RUN.
 */
private final int CHECK_UNLOAD_OPTIONS() throws GotoException{
//Controlla le opzioni di dump di un file indicizzato
{
	OPT_1.moveTo(SEQ_FILENAME);
}
{
	boolean cond20 = OPT_2.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond20)
	{
		{
			boolean cond21 = Functions.length(OPT_2).num().compareTo(THREE_LITERAL.theValue) > 0 && Functions.lowerCase(OPT_2.sub(1,3)).compareTo(OPT_K_PREFIX) == 0;
			if (cond21)
			{
				{
					// "-k=2" sets K to 2, meaning the second key.
					OPT_2.sub(4).moveConv(K);
				}
				{
					// A key number below 1, as in "-k=0", is rejected here; one above the file's
					// key count is rejected later in IO_NEXT_CICLE.
					boolean cond22 = K.theValue.lnUnscValue < ONE_LITERAL.theValue.lnUnscValue;
					if (cond22)
					{
						Factory.displayUponSysErr(true, MSG_INVALID_KEY_NUMBER + "", true);
						RC.set(255L);
						return 2 ;
					}
				}
			}else{
				{
					CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT_2}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				}
			}
		}
	}
}
{
	boolean cond23 = OPT_3.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond23)
	{
		{
			CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT_3}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		}
	}
}
	return 0 ;
}

/**
 * Every option slot from OPT_1 to OPT_3 is checked, because rebuild takes no second file name.
 * Checking stops at the first error.
 */
private final int CHECK_REBUILD_OPTIONS() throws GotoException{
// scorre le opzioni di rebuild
{
	OPT_1.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
{
	boolean cond24 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond24)
	{
		return 0 ;
	}
}
{
	OPT_2.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
{
	boolean cond25 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond25)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
	return 0 ;
}

/**
 * Accepts -a or a, -f or f, and -efd=path. "-efd=cust.xml" sets REBUILD_EFD_FLG to E and keeps
 * "cust.xml" from the sixth character on; anything else is an invalid option.
 */
private final int CHECK_REBUILD_OPTIONS_1() throws GotoException{
{
	boolean cond26 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond26)
	{
		{
			boolean cond27 = Functions.lowerCase(OPT).compareTo(OPTION_A_LITERAL) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_A_LOWER) != 0;
			if (cond27)
			{
				{
					boolean cond28 = Functions.lowerCase(OPT).compareTo(LOWER_F_ARG) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_F_LOWER) != 0;
					if (cond28)
					{
						{
							boolean cond29 = Functions.lowerCase(OPT).sub(1,5).compareTo(OPT_EFD_PREFIX) == 0;
							if (cond29)
							{
								{
									Factory.cp(FLAG_EFD_VALUE.getMemory(),REBUILD_EFD_FLG.getMemory(),0);
								}
								{
									OPT.sub(6).moveTo(EFD_FOR_REBUILD);
								}
							}else{
								{
									CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
								}
							}
						}
					}else{
						{
							Factory.cp(FLAG_F_VALUE.getMemory(),REBUILD_F_FLG.getMemory(),0);
						}
					}
				}
			}else{
				{
					Factory.cp(FLAG_A_VALUE.getMemory(),REBUILD_A_FLG.getMemory(),0);
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * OPT_1 is the target directory, so only OPT_2 to OPT_4 are options here.
 */
private final int CHECK_CONVERT_OPTIONS() throws GotoException{
{
	OPT_2.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
{
	boolean cond30 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond30)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
{
	boolean cond31 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond31)
	{
		return 0 ;
	}
}
{
	OPT_4.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
	return 0 ;
}

/**
 * Accepts -s (sets S) and -d (sets D), in either case; anything else is an invalid option.
 */
private final int CHECK_CONVERT_OPTIONS_1() throws GotoException{
{
	boolean cond32 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond32)
	{
		{
			boolean cond33 = Functions.lowerCase(OPT).compareTo(OPTION_S_LITERAL) == 0;
			if (cond33)
			{
				{
					Factory.cp(LITERAL_S.getMemory(),CONVERT_S_FLG.getMemory(),0);
				}
			}else{
				{
					boolean cond34 = Functions.lowerCase(OPT).compareTo(OPT_D) == 0;
					if (cond34)
					{
						{
							Factory.cp(LITERAL_D.getMemory(),CONVERT_D_FLG.getMemory(),0);
						}
					}else{
						{
							CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
						}
					}
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * Opens the file, gathers the record count, layout, collating sequence and keys, prints one
 * labelled line for each value, and closes the file again. Nothing is printed unless the open
 * succeeded.
 */
private final int SHOW_INFO() throws GotoException{
{
	ESITO.set(1L);
}
	// A failed open leaves ESITO at 0 and has already printed the error, so the whole report is
	// skipped.
	OPEN_INPUT_FILE();
{
	boolean cond35 = ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue;
	if (cond35)
	{
		{
			GET_NUMBER_OF_RECORDS();
		}
		{
			GET_LOGICAL_INFO();
		}
		{
			GET_COLLATINGSEQUENCE();
		}
		{
			GET_KEY_DESCRIPTION();
		}
		{
			// Only this combined check of ESITO guards the printing; a failure in any query above
			// drops ESITO to 0.
			boolean cond36 = ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue;
			if (cond36)
			{
				{
					GET_FILESIZE();
				}
				{
					// NAMELEN was just set by GET_FILESIZE to the length of the data file name.
					// For "cust" with ".dat" that is 8, so 8 - 4 prints "cust". The subtraction of
					// 4 matches a four-character suffix.
					Factory.displayUponSysOut(null,0,true,false, "" + INPUT_FILENAME.sub(1,NAMELEN.theValue.subtract(FOUR_LITERAL.theValue).intValue()) + ARCHIVE_SUFFIX);
				}
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_VERSION + "", false);
				}
				// PRINT_VERSION opens IDX_NAME, which GET_FILESIZE built just above, so it must
				// come after that call.
				perform(52,52);
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_NUM_RECORDS + "", false);
				}
				{
					// Each value is moved into THE_INFO and printed through SHOW_THE_INFO on the
					// same line as its label.
					NUMBER_OF_RECORDS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_DELETED_RECORDS + "", false);
				}
				{
					DEL_RECORDS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_NUM_KEYS + "", false);
				}
				{
					NUM_KEYS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_RECORD_SIZE + "", false);
				}
				{
					MAX_REC_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_DATA_FILE_SIZE
										 + "", false);
				}
				{
					DAT_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_INDEX_FILE_SIZE
										 + "", false);
				}
				{
					IDX_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_TOTAL_FILE_SIZE
										 + "", false);
				}
				{
					TOT_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
				}
				// Key rows come from KEYS_DISPLAY, which GET_KEY_DESCRIPTION filled.
				SHOW_KEYS_STRUCTURE();
				{
					Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
				}
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_ALT_COLLATING
										 + "", false);
				}
				{
					// Shows yes or no, and with -x also the table, from ALTERNATE_COLLATING_FLG as
					// GET_COLLATINGSEQUENCE left it.
					boolean cond37 = ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0;
					if (cond37)
					{
						{
							Factory.cp(TEXT_YES.getMemory(),THE_INFO.getMemory(),0,14);
						}
						SHOW_THE_INFO();
						{
							// SEQ_FILENAME holds the -x switch checked in CHECK_INFO_OPTIONS.
							boolean cond38 = SEQ_FILENAME.compareTo(ARG_X_LOWER) == 0 || SEQ_FILENAME.compareTo(ARG_X_UPPER) == 0;
							if (cond38)
							{
								SHOW_ALPHABET();
							}
						}
					}else{
						{
							Factory.cp(TEXT_NO.getMemory(),THE_INFO.getMemory(),0,14);
						}
						SHOW_THE_INFO();
					}
				}
			}
		}
		CLOSE_INPUT_FILE();
	}
}
	return 0 ;
}

/**
 * For 125 moved in from a 10-digit field, THE_INFO is "0000000125" followed by four spaces.
 * Blanking the leading zeros gives seven spaces, "125" and four spaces, and right-justifying shows
 * eleven spaces then "125". A value of 0 blanks completely and shows as 13 spaces then "0".
 */
private final int SHOW_THE_INFO() throws GotoException{
// leading zeros become spaces; an all-blank value is shown as 0, right-justified
{
	THE_INFO.inspectByteOpt(2, ZERO_DIGIT_CHAR, SPACES_FIGURATIVE);
}
{
	boolean cond39 = Factory.cmp(THE_INFO.getMemory(),0,14, SPACES_FIGURATIVE.getMemory(),0,SPACES_FIGURATIVE.length()) == 0;
	if (cond39)
	{
		{
			Factory.cp(LITERAL_ZERO.getMemory(),THE_INFO.getMemory(),0,14);
		}
	}
}
	try{
		// C$JUSTIFY with "R" shifts the text to the right end of the 14 bytes.
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{THE_INFO.byRef(),LITERAL_R.byVal()}));
	}catch(CallOverflowException e){
		throw new WrapperException(e);
	}
{
	Factory.displayUponSysOut(null,0,true,false, THE_INFO + "");
}
	return 0 ;
}

/**
 * Builds the JCheck argument list "-c", an optional "-e" with the key, and the file name without
 * its data suffix, then runs JCheck. For "-e=abc -check cust.dat" the list is "-c", "-eabc",
 * "cust".
 */
private final int CHECK_FILE() throws GotoException{
//controlla il filename
{
	// Trailing spaces become NULs so the length count and the suffix search stop at the end of the
	// real name.
	INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
}
	INPUT_FILE_EXTENSION();
{
	J.set(1L);
}
{
	// Slot 1 always holds "-c"; CHECK_ENC_KEY advances J only when there is a key.
	OPT_C.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
}
	CHECK_ENC_KEY();
{
	J.addToMe(1L);
}
{
	// NAMELEN now excludes any stripped suffix, so only the base name is passed.
	INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
}
	CALL_JCHECK();
	return 0 ;
}

/**
 * Appends "-e" plus the key in the next slot when a key is set. Callers must have J on the last
 * filled slot, and the new argument sits at J afterwards.
 */
private final int CHECK_ENC_KEY() throws GotoException{
{
	boolean cond40 = ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond40)
	{
		{
			J.addToMe(1L);
		}
		{
			// The key follows "-e" with no separator, e.g. "-eabc".
			JCHECK_PARMS.at(J.theValue.intValue()).stringByte(new CobolVar[]{OPT_E, ENC_KEY}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		}
	}
}
	return 0 ;
}

/**
 * Copies the 1-based JCHECK_PARMS slots into the zero-based JCPARMS, then runs JCheck either
 * in-process (auto rebuild) or through JCheck.call. A failure in either path sets RC to 3.
 */
private final int CALL_JCHECK() throws GotoException{
{
	// The array size comes from the table's occurrence count, so it matches the slots the caller
	// filled.
	JCPARMS = new String[NUM_PARMS_JCHECK.toint()];
}
{
	ONE_LITERAL.moveTo(J);
}
{
	boolean cond41 = J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong();
	for (; cond41; ){
		{
			// Slot J goes to index J - 1, so slot 1 ("-c" or "-r") becomes JCPARMS[0].
			JCPARMS[J.theValue.subtract(ONE_LITERAL.theValue).intValue()] = JCHECK_PARMS.at(J.theValue.intValue()).toString();
		}
		{
			J.addToMe(1L);
		}
		cond41 = J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong();
	}
}
// in auto-rebuild mode JCheck runs in-process and reports through the GUI environment
{
	boolean cond42 = REBUILD_AUTO_FLAG.compareTo(ONE_LITERAL) == 0;
	if (cond42)
	{
		try{
			// On success a completion message goes to the GUI environment; any exception is
			// reported there and counted as a failure.
			JCheck.mainNoExit((String[])JCPARMS);
			{
				ScrFactory.getGUIEnviroment().display(null,0,true, MSG_OPERATION_COMPLETED + "");
			}
		}catch(Exception e){
			{
				EXCEPTION_OBJECT = e;
			}
			{
				// The exception is handled as JCheck.ExitException, and its msg is shown before
				// the abort message.
				EXIT_EXC = (JCheck.ExitException)e;
			}
			{
				ScrFactory.getGUIEnviroment().display(null, 0,true,EXIT_EXC.msg + "");
			}
			{
				ScrFactory.getGUIEnviroment().display(null, 0,true,OPERATION_ABORTED_MSG + "");
			}
			{
				RC.set(3L);
			}
		}
	}else{
		{
			// Any return above 0 marks the check or rebuild as failed through RC 3.
			JCHECK_RC.set(JCheck.call((String[])JCPARMS));
		}
		{
			boolean cond43 = JCHECK_RC.theValue.lnUnscValue > ZERO.theValue.lnUnscValue;
			if (cond43)
			{
				{
					RC.set(3L);
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * Opens the file and reads its layout, record count, collating sequence and keys. It then reopens
 * the file in mode 770, creates a temporary file with the same layout and copies every readable
 * record into it. When the number of records missing from the copy equals the deleted count, it
 * prompts unless -a was given, deletes the original and renames the copy in its place.
 */
private final int SHRINK() throws GotoException{
// copies the records still in use into a temp file and, once confirmed, replaces the original with it
{
	ESITO.set(1L);
}
{
	Factory.displayUponSysOut(null,0,true,false, MSG_SHRINKING_FILE + "");
}
	OPEN_INPUT_FILE();
{
	boolean cond44 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond44)
	{
		return 0 ;
	}
}
	GET_LOGICAL_INFO();
{
	boolean cond45 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond45)
	{
		return 0 ;
	}
}
	GET_NUMBER_OF_RECORDS();
{
	boolean cond46 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond46)
	{
		return 0 ;
	}
}
	GET_COLLATINGSEQUENCE();
{
	boolean cond47 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond47)
	{
		return 0 ;
	}
}
{
	// NUMBER_OF_RECORDS now counts live and deleted records: 1000 live plus 50 deleted gives 1050.
	NUMBER_OF_RECORDS.addToMe(DEL_RECORDS.tolong());
}
	GET_KEY_DESCRIPTION();
{
	boolean cond48 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond48)
	{
		return 0 ;
	}
}
	CLOSE_INPUT_FILE();
{
	// The second open uses OP Z, which OPEN_INPUT_FILE turns into mode 2 + 256 + 512.
	Factory.cp(LITERAL_Z_UPPER.getMemory(),OP.getMemory(),0);
}
	OPEN_INPUT_FILE();
{
	boolean cond49 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond49)
	{
		return 0 ;
	}
}
	// CREATE_TEMP_FILE uses LOGICAL_INFO, KEYS_DESCRIPTION and ALFABETO as read above, so the
	// layout queries must come first.
	CREATE_TEMP_FILE();
{
	boolean cond50 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond50)
	{
		return 0 ;
	}
}
{
	// OP S makes IO_NEXT_CICLE write every record it reads to HOUTPUT_FILE.
	Factory.cp(LITERAL_S.getMemory(),OP.getMemory(),0);
}
	perform(33,33);
	CLOSE_TEMP_FILE();
	CLOSE_INPUT_FILE();
{
	// With 1050 total and 1000 read, NUM_DIFF is 50, which must equal DEL_RECORDS; any other
	// difference aborts and removes the copy.
	NUM_DIFF.set(NUMBER_OF_RECORDS.tolong() - NUM_READS.theValue.lnUnscValue,0,false,false);
}
{
	boolean cond51 = NUM_DIFF.theValue.lnUnscValue != DEL_RECORDS.theValue.lnUnscValue;
	if (cond51)
	{
		{
			Factory.displayUponSysErr(true, MSG_RECORD_INCONSISTENCY + "", true);
		}
		{
			Factory.displayUponSysErr(true, MSG_USE_CHECK_BEFORE_SHRINK + "", true);
		}
		{
			Factory.displayUponSysErr(true, OPERATION_ABORTED_MSG + "", true);
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_INITIAL_RECORD_COUNT + NUMBER_OF_RECORDS);
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_DELETED_RECORDS_TO_REMOVE + NUM_DIFF);
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_NEW_RECORD_COUNT + NUM_READS);
}
{
	Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
}
{
	// Equal counts mean nothing was deleted, so the copy is dropped and the original stays.
	boolean cond52 = NUMBER_OF_RECORDS.tolong() == NUM_READS.theValue.lnUnscValue;
	if (cond52)
	{
		{
			Factory.displayUponSysOut(null,0,true,false, MSG_NO_SHRINK_NEEDED + "");
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
{
	// SEQ_FILENAME holds OPT_1, so -a or -A answers Y without prompting.
	boolean cond53 = SEQ_FILENAME.compareTo(OPTION_A_LITERAL) != 0 && SEQ_FILENAME.compareTo(OPT_A_UPPER) != 0;
	if (cond53)
	{
		{
			Factory.displayUponSysOut(null,0,true,false, PROMPT_REPLACE_ORIGINAL
											  + "", false);
		}
		// Clears any accept timeout so the prompt waits for the answer.
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		{
			ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, RESPONSE);
		}
	}else{
		{
			Factory.cp(FLAG_YES.getMemory(),RESPONSE.getMemory(),0);
		}
	}
}
{
	// Compared in upper case, so y and Y both confirm.
	boolean cond54 = Functions.upperCase(RESPONSE).compareTo(FLAG_YES) != 0;
	if (cond54)
	{
		{
			Factory.displayUponSysErr(true, OPERATION_ABORTED_MSG + "", true);
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
	try{
		// C$DELETE with "I" removes the original. Here a return of 0 means success, the opposite
		// of the I$IO convention.
		RETURN_CODE.set(Factory.call("C$DELETE", null, new Object[]{INPUT_FILENAME.byRef(),LITERAL_I.byVal()}));
	}catch(CallOverflowException e){
		throw new WrapperException(e);
	}
{
	boolean cond55 = RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue;
	if (cond55)
	{
		try{
			// Renames the copy to the original name, again passing "I". A nonzero RENAME_STATUS
			// reports failure, and the return of 2 ends the run through perform.
			RETURN_CODE.set(Factory.call("RENAME", null, new Object[]{TEMP_FILENAME.byRef(),INPUT_FILENAME.byRef(),RENAME_STATUS.byRef(),LITERAL_I.byVal()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		{
			boolean cond56 = RENAME_STATUS.tolong() != ZERO.theValue.lnUnscValue;
			if (cond56)
			{
				{
					Factory.displayUponSysOut(null,0,true,false, MSG_OPERATION_FAILED + "");
				}
				return 2 ;
			}else{
				{
					Factory.displayUponSysErr(true, MSG_OPERATION_COMPLETED + "", true);
				}
				return 0 ;
			}
		}
	}else{
		{
			Factory.displayUponSysOut(null,0,true,false, MSG_OPERATION_FAILED + "");
		}
		return 2 ;
	}
}
}
	/**
	 * ZERO_TWO_DIGITS is compared with the two-character status in CHECK_SEQ_FILE, and NUM_7 is
	 * the duplicate-key error number the load loops test.
	 */
	static final NumericVar ZERO_TWO_DIGITS = Factory.getNumLiteral(0L, 2, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX MSG_COLON = Factory.getStrLiteral(": ");
	static final PicX MSG_ELLIPSIS = Factory.getStrLiteral("...");
	static final PicX ERRORS_OK_NAME = Factory.getStrLiteral("errors_ok");

	/**
	 * Removes the temporary shrink file with I$IO code 13. The result is not checked.
	 */
	private final int REMOVE_TEMPFILE() throws GotoException
	{
		IO_FUNCTION.set((long) 13);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), TEMP_FILENAME.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	/**
	 * Loads a binary sequential file into the indexed file. It checks the input opens, re-creates
	 * the target if -n was given, opens the target for load, then reads records until end of
	 * stream and writes each one. Duplicate keys are handled as DUP_FLAG says, and the totals are
	 * printed at the end.
	 */
	private final int LOAD_FROM_BINARY() throws GotoException
	{
		NAMELEN.defaultInitialize();
		// Counts the characters before the first space of SEQ_FILENAME into NAMELEN, for the
		// message.
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_LOADING_FROM + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS );
		// Returns 2 with RC 255 when the sequential file cannot be opened, and perform then ends
		// the run.
		perform(22, 22);
		// Does nothing unless -n set FLG_NEW_FILE. A failed re-create likewise ends the run
		// through perform.
		perform(23, 23);
		// OP L makes OPEN_INPUT_FILE use a load mode; GET_LOGICAL_INFO then supplies MAX_REC_SIZE.
		Factory.cp(LITERAL_L.getMemory(), OP.getMemory(), 0 ); 
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		// For fixed records the 10 digits of MAX_REC_SIZE, offset 0 of LOGICAL_INFO, are copied
		// byte for byte into REC_SIZE, e.g. "0000000100".
		if (BINARY_TYPE.compareTo(LITERAL_N) == 0)
			System.arraycopy(MAX_REC_SIZE.getMemory(), 0, REC_SIZE.getMemory(), 0, 10);
		try {
			JBINARYFILE = new FileInputStream(SEQ_FILENAME.toString().trim());
			// The condition never changes, so the loop ends only through a break: end of stream or
			// a write error.
			while (!(ONE_LITERAL.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue)) {
				if (BINARY_TYPE.compareTo(LITERAL_R) == 0) {
					// For R files, a 4-byte length comes before each record. Reaching end of
					// stream at that point is the normal end of the loop.
					READ_BYTES = new byte[4];
					if (JBINARYFILE.read((byte[]) READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
						break;
					_4BYTES.set(READ_BYTES);
					// The raw length bytes go unchanged into the native-binary field and then
					// become REC_SIZE.
					_4BYTES.sub(1, 4).moveTo(REC2LEN.sub(1, 4));
					REC2LEN.moveTo(REC_SIZE);
				}
				// The read size is REC_SIZE unless this is a fixed N load with -rs set above 0;
				// then it is SEQ_RC. A -rs value only changes the chunk size of fixed loads.
				if (!(BINARY_TYPE.compareTo(LITERAL_R) != 0) || SEQ_RC.tolong() <= ZERO.theValue.lnUnscValue)
					READ_BYTES = new byte[REC_SIZE.toint()];
				else
					READ_BYTES = new byte[SEQ_RC.toint()];
				if (JBINARYFILE.read((byte[]) READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
					break;
				NUM_READS.addToMe(1L);
				((IPicAnyLength)REC_SEQ).setSize(MAX_REC_SIZE.toint());
				REC_SEQ.set(READ_BYTES);
				// Writes with code 9. A return of 0 with F_ERRNO 7 means the key exists; any other
				// error stops the loop.
				IO_FUNCTION.set((long) 9);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Only a write that succeeds adds to NUM_WRITES, so skipped and rewritten records
				// make up NUM_DIFF.
				if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
					if (F_ERRNO.compareTo(NUM_7) != 0)
					{
						ERRORE_IO();
						break;
					} else if (DUP_FLAG.compareTo(FLAG_A_VALUE) != 0) {
						if (DUP_FLAG.compareTo(LITERAL_U) != 0)
						{
							ERRORE_IO();
							break;
						} else {
							IO_FUNCTION.set((long) 10);
							try {
								RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef()}));
							} catch (CallOverflowException e) {
								throw new WrapperException(e);
							}
							if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
							{
								ERRORE_IO();
								break;
							}
						}
					}
				} else
					NUM_WRITES.addToMe(1L);
				// R files have four more bytes after each record's data, which are skipped so the
				// next length starts correctly.
				if (BINARY_TYPE.compareTo(LITERAL_R) == 0)
					JBINARYFILE.skip(4L);
			}
			JBINARYFILE.close();
		} catch ( Exception e ) {
			// Any exception, such as an unreadable file, prints its stack trace, sets RC 255 and
			// returns 2, which perform(19, 19) turns into STOP_RUN.
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
			RC.set((long) 255);
			return 2;
		}
		CLOSE_INPUT_FILE();
		// 100 read and 95 written prints "95 new records added." and, under -s or -r, "5 records
		// skipped." or "5 records updated."
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut( null, 0, true, false, "" + NUM_WRITES + MSG_NEW_RECORDS_ADDED );
		if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_SKIPPED);
		} else if (DUP_FLAG.compareTo(LITERAL_U) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_UPDATED );
		}
		return 0;
	}

	/**
	 * Loads a line sequential file. Each line is padded to MAX_REC_SIZE, optionally blanked after
	 * the -rs column, and written. Duplicates are skipped or rewritten as DUP_FLAG says, and the
	 * loop ends at end of file or on the first real error.
	 */
	private final int LOAD_FROM_LINESEQ() throws GotoException
	{
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_LOADING_FROM + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS );
		// OP L is set before the re-create and the open here, so both opens use a load mode.
		Factory.cp(LITERAL_L.getMemory(), OP.getMemory(), 0 ); 
		perform(22, 22);
		perform(23, 23);
		ESITO.set((long) 1);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue)
		{
			GET_LOGICAL_INFO();
			// A failed text file open returns 2 through perform and ends the run.
			perform(34, 34);
			while (!(ONE_LITERAL.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue))
			{
				((IPicAnyLength)REC_LSEQ).setSize(MAX_REC_SIZE.toint());
				perform(35, 35);
				// "E" from READ_LSEQ_NEXT marks end of file, the normal way out.
				if (LSEQ_EOF_FLAG.compareTo(FLAG_EFD_VALUE) == 0)
					break;
				// S$IO gives the line as long as it is, I$IO writes MAX_REC_SIZE bytes: a shorter line
				// is filled with spaces to the record size (a reference past its end extends the item).
				if (Functions.length(REC_LSEQ).toint() < MAX_REC_SIZE.toint())
					REC_LSEQ.sub(Functions.length(REC_LSEQ).toint() + 1, MAX_REC_SIZE.toint() - Functions.length(REC_LSEQ).toint()).setSpace();
				// With -rs=40 on a 100-byte record, columns 41 to 100 become spaces. A value of 0,
				// or one past the line length, changes nothing.
				if (SEQ_RC.tolong() > ZERO.theValue.lnUnscValue && SEQ_RC.num().compareTo(Functions.length(REC_LSEQ).num()) < 0)
					Factory.subMv(Factory.SPACE, REC_LSEQ, SEQ_RC.num().add(ONE_LITERAL.theValue).intValue(), 0, true );
				NUM_READS.addToMe(1L);
				IO_FUNCTION.set((long) 9);
				try {
					// Writes MAX_REC_SIZE bytes, which the padding above guarantees REC_LSEQ
					// holds.
					RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
				{
					if (F_ERRNO.compareTo(NUM_7) != 0) {
						ERRORE_IO();
						break;
					}
					// A skipped duplicate is not counted as a write and goes straight to the next
					// line.
					if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
						continue;
					if (DUP_FLAG.compareTo(LITERAL_U) != 0) {
						ERRORE_IO();
						break;
					}
					// A rewrite that succeeds is not counted in NUM_WRITES, so it shows in the
					// updated total.
					IO_FUNCTION.set((long) 10);
					try {
						RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
					{
						ERRORE_IO();
						break;
					}					
				} else
					NUM_WRITES.addToMe(1L);
			}
			// Both files are closed only when the open succeeded; otherwise the totals print as
			// zeros.
			CLOSE_LSEQ();
			CLOSE_INPUT_FILE();
		}
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut( null, 0, true, false, "" + NUM_WRITES + MSG_NEW_RECORDS_ADDED );
		if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_SKIPPED );
		} else if (DUP_FLAG.compareTo(LITERAL_U) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_UPDATED );
		}
		return 0;
	}

	/**
	 * Copies every record of the indexed file, in the order of key 1 or the -k key, into a binary
	 * or line sequential file, then prints how many were read.
	 */
	private final int UNLOAD_TO_SEQUENTIAL() throws GotoException
	{
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_UNLOADING_TO + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS);
		// OP U makes CHECK_SEQ_FILE return at once, since the output file need not exist yet, and
		// makes the scan write each record out.
		Factory.cp(LITERAL_U.getMemory(), OP.getMemory(), 0 ); 
		perform(22, 22);
		ESITO.set((long) 1);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue)
		{
			GET_LOGICAL_INFO();
			// SEQ_FILE_TYPE picks the binary or text output. A failed open returns 2 through
			// perform and ends the run.
			if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0)
			{
				perform(39, 39);
			} else
			{
				perform(36, 36);
			}
			// The scan writes each record with the length the read returned.
			perform(33, 33);
			if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0)
			{
				CLOSE_SEQ();
			} else
			{
				CLOSE_LSEQ();
			}
			CLOSE_INPUT_FILE();
		}
		Factory.displayUponSysOut( null, 0, true, false, ""+ NUM_READS + MSG_RECORDS_UNLOADED );
		return 0;
	}

	/**
	 * Tests that the sequential input can be opened, then closes it again. errors_ok is set to 1
	 * around the open so a failure leaves a status instead of throwing, and set back to 0
	 * afterwards.
	 */
	private final int CHECK_SEQ_FILE() throws GotoException
	{
		if (OP.compareTo(LITERAL_U) == 0)
			return 0;
		Factory.setEnv(new String[] { ERRORS_OK_NAME.toString() }, new String[] { LITERAL_ONE.toString() });
		try {
				// Opens with mode 1 and 128 as given; the status is read right after, both on
				// success and on exception.
				file$SEQ.open(SEQ_FILENAME, 1, 128);
				SEQ_STATUS.set(file$SEQ.getFileStatus());
		} catch (CobolIOException e) {
			SEQ_STATUS.set(file$SEQ.getFileStatus());
			// The exception is thrown on unless the runtime reports that errors are allowed.
			if (!CobolIOException.isErrorsOk(true))
			{
				throw new CobolIOException(e);
			}
		}
		// Any status other than two zeros prints "error on <name>: <status>", sets RC 255 and
		// returns 2 so the caller's perform ends the run.
		if (Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, ZERO_TWO_DIGITS.getMemory(), 0, ZERO_TWO_DIGITS.length()) != 0)
		{
			// Trailing spaces become NULs so NAMELEN counts only the real name for the message.
			SEQ_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
			NAMELEN.defaultInitialize();
			SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
			Factory.displayUponSysErr( true, "" + MSG_ERROR_ON + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_COLON + SEQ_STATUS, true );
			RC.set((long) 255);
			return 2;
		}
		try {
				file$SEQ.close();
				SEQ_STATUS.set(file$SEQ.getFileStatus());
		} catch (CobolIOException e) {
			SEQ_STATUS.set(file$SEQ.getFileStatus());
			if (!CobolIOException.isErrorsOk(true))
			{
				throw new CobolIOException(e);
			}
		}
		// errors_ok is restored to 0 only on the success path.
		Factory.setEnv(new String[] { ERRORS_OK_NAME.toString() }, new String[] { LITERAL_ZERO.toString() });
		return 0;
	}

	/**
	 * Re-creates the target file empty before a load, but only with -n. It reads the existing
	 * layout, collating sequence and keys, then calls I$IO code 3 with that layout and zeroed
	 * physical settings. A failure sets RC 255 and returns 2.
	 */
	private final int RESET_INPUT_FILE() throws GotoException
	{
		if (FLG_NEW_FILE.compareTo(ONE_LITERAL) != 0) 
			return 0;
		// The layout must be read before the file is re-created, because the create call reuses
		// LOGICAL_INFO, KEYS_DESCRIPTION and ALFABETO.
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		GET_COLLATINGSEQUENCE();
		GET_KEY_DESCRIPTION();
		CLOSE_INPUT_FILE();
		// Re-terminates the name, since the open may have cut the data suffix off in place.
		INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
		IO_FUNCTION.set((long) 3);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0)
		{
			ENCRYPTED_FLAG.set((long) 1);
		} else
		{
			ENCRYPTED_FLAG.setZero();
		}
		// ALFABETO is passed only when the old file had an alternate collating sequence, so the
		// new file keeps it.
		if (ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0)
		{
			try {
				RETURN_CODE.set(Factory.call( "I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(), ALFABETO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		} else
		{
			try {
				RETURN_CODE.set(Factory.call( "I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		// A create that returns 0 is an error.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			ERRORE_IO( );
			RC.set((long) 255);
			return 2;
		}
		return 0;
	}

	/**
	 * Opens INPUT_FILENAME with a mode chosen from OP, FLG_NEW_FILE and the key. When the first
	 * open fails it strips a data suffix and tries once more. The handle goes to HINPUT_FILE; a
	 * second failure prints the error and sets ESITO to 0.
	 */
	private final int OPEN_INPUT_FILE() throws GotoException
	{
		// Trailing spaces become NULs and the characters before the first NUL are counted into
		// NAMELEN.
		INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
		IO_FUNCTION.set((long) 1);
		// Load into a fresh file: 1 + 1536 = 1537; into an existing file: 2 + 1536 = 1538.
		if (1 == (OP.compareTo(LITERAL_L) == 0 ? 1 : 0))
		{
			if (FLG_NEW_FILE.compareTo(ONE_LITERAL) == 0)
			{
				OPEN_MODE.set(ONE_LITERAL.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false);
			} else
			{
				OPEN_MODE.set(NUM_2.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false);
			}
		} else if (1 == (OP.compareTo(LITERAL_Z_UPPER) == 0 ? 1 : 0))
		{
			// Shrink reopen: 2 + 256 + 512 = 770; any other OP opens with mode 0.
			OPEN_MODE.set(NUM_2.theValue.lnUnscValue + NUM_256.theValue.lnUnscValue + NUM_512.theValue.lnUnscValue, 0, false, false);
		} else
		{
			OPEN_MODE.setZero();
		}
		// An encryption key adds 4096 on top of the chosen mode.
		if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0)
			OPEN_MODE.addToMe(4096L);
		try {
			// LOGICAL_INFO is passed to the open call as well.
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Stripping the suffix lets "cust.dat" be given for "cust". If there is no suffix, the
		// retry uses the same name.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			INPUT_FILE_EXTENSION();
			try {
				RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
			{
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			}
			// Only a nonzero return is a handle; the first failing attempt leaves no message.
			RETURN_CODE.moveTo(HINPUT_FILE);
		} else
		{
			RETURN_CODE.moveTo(HINPUT_FILE);
		}
		return 0;
	}

	/**
	 * Reads the record count into NUMBER_OF_RECORDS with I$IO code 4 and mode -4, then the
	 * deleted-record count through a direct Isam open of the same name. Only the first step can
	 * set ESITO to 0.
	 */
	private final int GET_NUMBER_OF_RECORDS() throws GotoException
	{
		IO_FUNCTION.set((long) 4);
		// Mode -4 selects the record count.
		INFO_MODE.set((long) -4);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), NUMBER_OF_RECORDS.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		try {
			// The name is cut to NAMELEN characters and trimmed, then opened with 1024 and false
			// as given, read for its deleted count and closed at once.
			ISAM_INSTANCE = new Isam(INPUT_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString().trim(), 1024, false);
			DEL_RECORDS.set(ISAM_INSTANCE.getDeletedRecords());
			ISAM_INSTANCE.close();
			ISAM_INSTANCE = null;
		} catch ( Exception e ) {
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
		}
		return 0;
	}
    static final PicX LITERAL_DOT = Factory.getStrLiteral(".");
    static final PicX LITERAL_SLASH = Factory.getStrLiteral("/");

    /**
     * Reads the collating sequence into ALFABETO with mode -5. The flag starts at 1 and drops to 0
     * when the file answers with error 17.
     */
    private final int GET_COLLATINGSEQUENCE() throws GotoException {
        ALTERNATE_COLLATING_FLG.set(1L);
        /*get collating sequence*/
        IO_FUNCTION.set(4L);
        INFO_MODE.set((long)-5);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),ALFABETO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        // Error 17 (what ERRORE_IO calls unsupported operation) means there is no alternate
        // sequence and nothing is printed; any other error is reported and sets ESITO to 0.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            if (F_ERRNO.compareTo(NUM_17) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            else {
                ALTERNATE_COLLATING_FLG.set(0L);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Mode -1 fills LOGICAL_INFO, which sets MAX_REC_SIZE, MIN_REC_SIZE and NUM_KEYS for the
     * routines that follow.
     */
    private final int GET_LOGICAL_INFO() throws GotoException {
        /*get file info*/
        IO_FUNCTION.set(4L);
        INFO_MODE.set((long)-1);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        return 0;
    }

    /**
     * For each zero-based key below NUM_KEYS, reads its KEY_INFO and appends it to
     * KEYS_DESCRIPTION. Each key gives the segment count, a comma, the duplicates digit and a
     * comma, then a 3-digit size, a comma, a 10-digit offset and a comma per segment. One segment
     * of size 8 at offset 0 without duplicates gives "01,0,008,0000000000,". It also fills the
     * matching KEYS_DISPLAY row.
     */
    private final int GET_KEY_DESCRIPTION() throws GotoException {
        IO_FUNCTION.set(4L);
        NUM.set(1L);
        ZERO.moveTo(CURR_KEY);
        // NUM_KEYS - 1 is the last zero-based key, so two keys give passes 0 and 1.
        while(CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - ONE_LITERAL.theValue.lnUnscValue) {
            // Display rows are 1-based, so key 0 goes to row 1 and shows as "  1".
            DISP_KEY.atEdit(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()).set(CURR_KEY.theValue.lnUnscValue+ONE_LITERAL.theValue.lnUnscValue,0,false,false);
            // The key number itself is the INFO_MODE that selects this key's description.
            CURR_KEY.moveTo(INFO_MODE);
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
            if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                ERRORE_IO();
            }
            // NUM is the 1-based write position; it advances by each field's width (2, 1, 3, 10)
            // plus 1 for each comma.
            NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),2));
            NUM.addToMe(2L);
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
            NUM.addToMe(1L);
            DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),1));
            // A 0 in the duplicates digit shows N; anything else shows Y.
            if (DUPS_ALLOWED.tolong() == ZERO.theValue.lnUnscValue) {
                Factory.cp(LITERAL_N.getMemory(),DISP_DUPS.atNC(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            }
            else {
                Factory.cp(FLAG_YES.getMemory(),DISP_DUPS.atNC(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            }
            NUM_SEGS.moveTo(DISP_SEGS.atEdit(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            NUM.addToMe(1L);
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
            NUM.addToMe(1L);
            ONE_LITERAL.moveTo(CURR_SEG);
            // Segments run from 1 to NUM_SEGS, filling both the text description and display row
            // CURR_KEY + 1.
            while(CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
                CURR_SEG.moveTo(DISP_SEG.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),3));
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_SG_SIZE.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                NUM.addToMe(3L);
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
                NUM.addToMe(1L);
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),10));
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_OFS);
                DISP_OFS.moveTo(DISP_SG_OFFS.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                NUM.addToMe(10L);
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
                NUM.addToMe(1L);
                CURR_SEG.addToMe(1L);
            }
            CURR_KEY.addToMe(1L);
        }
        // Trailing spaces become NULs so the count below stops at the last written character.
        KEYS_DESCRIPTION.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
        NUM.setZero();
        KEYS_DESCRIPTION.inspectByte(new NumericVar[] {NUM},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
        // NUM is now the count before the first NUL, i.e. the position of the final comma. That
        // comma becomes NUL, so "01,0,008,0000000000," ends with "0000000000".
        Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
        return 0;
    }

    /**
     * Counts the name before its first NUL, then searches backward for the data suffix. For
     * "cust.dat", NAMELEN 8 drops to 7, 6, then 5, where the four characters are ".dat". NUL is
     * written from position 5 and NAMELEN becomes 4. Without a match NAMELEN reaches 0 and the
     * saved length is restored, leaving the name whole.
     */
    private final int INPUT_FILE_EXTENSION() throws GotoException {
        NAMELEN.defaultInitialize();
        INPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
        // An empty suffix has nothing to strip.
        if (EXT_L.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
            return 0;
        }
        NAMELEN.moveTo(W_NAMELEN);
        // The decrement comes before the first comparison, so the search starts one position
        // before the end of the name.
        do {
            if (null != null) {
                return 0;
            }
            NAMELEN.subFromMe(1L);
            if (NAMELEN.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
                W_NAMELEN.moveTo(NAMELEN);
                return 0;
            }
        }
        while (INPUT_FILENAME.sub(NAMELEN.theValue.intValue(),EXT_L.theValue.intValue()).compareTo(EXT_DAT) != 0);
        // The backward search finds the last place the suffix occurs.
        Factory.subMv((byte)0,INPUT_FILENAME,NAMELEN.theValue.intValue(),0,true);
        NAMELEN.subFromMe(1L);
        return 0;
    }

    /**
     * Creates the temporary shrink file next to the input file, under a name no existing file
     * opens with. It uses the input's layout and then opens the new file for writing into
     * HOUTPUT_FILE. Any failure prints the error and sets ESITO to 0.
     */
    private final int CREATE_TEMP_FILE() throws GotoException {
        // A name without a directory part gives a null parent, so "." is used.
        if (new java.io.File(INPUT_FILENAME.toString().trim()).getParent() == null) {
            LITERAL_DOT.moveTo(TEMP_DIR);
        }
        else {
            TEMP_DIR.set(new java.io.File(INPUT_FILENAME.toString().trim()).getParent());
        }
        // ACCEPT FROM TIME gives hundredths of a second, so the name only changes as the clock
        // moves. The loop keeps building names while an open attempt succeeds. A failure other
        // than F_ERRNO 15 (no such file) ends with an I/O error instead of trying again.
        do {
            if (null != null) {
                break;
            }
            // The name is the directory, "/" and 8 time digits, e.g. "data/14302512".
            Factory.acceptFromTime().moveTo(TEMP_TIMESTAMP);
            TEMP_FILENAME.defaultInitialize();
            TEMP_FILENAME.stringByte(new CobolVar[] {TEMP_DIR,LITERAL_SLASH,TEMP_TIMESTAMP},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
            TEMP_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
            IO_FUNCTION.set(1L);
            OPEN_MODE.setZero();
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        while (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue);
        // Error 15 is the only failure meaning the name is free; any other error stops here.
        if (F_ERRNO.compareTo(NUM_15) != 0) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // Creates with code 3 from the layout read from the input, with physical settings zeroed
        // and the encryption flag following ENC_KEY.
        IO_FUNCTION.set(3L);
        BLOCK_MULTIPLE.setZero();
        PRE_ALLOCATION_AMOUNT.setZero();
        EXTENSION_AMOUNT.setZero();
        COMPRESSION_FACTOR.setZero();
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        }
        else {
            ENCRYPTED_FLAG.setZero();
        }
        if (ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0) {
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),ALFABETO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        else {
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // Opens the new file with 1 + 1536 (plus 4096 with a key) so records can be written to it.
        IO_FUNCTION.set(1L);
        OPEN_MODE.set(ONE_LITERAL.theValue.lnUnscValue+NUM_1536.theValue.lnUnscValue,0,false,false);
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            OPEN_MODE.addToMe(4096L);
        }
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // The nonzero return is the handle CLOSE_TEMP_FILE and the scan use.
        RETURN_CODE.moveTo(HOUTPUT_FILE);
        return 0;
    }

    /**
     * Closes the indexed file named by HINPUT_FILE; the result is not checked.
     */
    private final int CLOSE_INPUT_FILE() throws GotoException {
        /*BE-CLOSE*/
        IO_FUNCTION.set(2L);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef()   }));
            return 0;
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
    }

    /**
     * Closes the temporary shrink file named by HOUTPUT_FILE; the result is not checked.
     */
    private final int CLOSE_TEMP_FILE() throws GotoException {
        /*BE close*/
        IO_FUNCTION.set(2L);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef()   }));
            return 0;
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
    }

    /**
     * Positions at the start of the chosen key, then reads records in that key's order until a
     * read fails. Each record's length comes back in RETURN_CODE. OP decides what happens to each
     * record: S copies it to the temporary file, U writes it to the sequential output, C only
     * counts it. Error 8 on the start or a read ends quietly; other errors are printed.
     */
    private final int IO_NEXT_CICLE() throws GotoException {
        /* non blocca se record in lock */
        F_NO_LOCK.set(1L);
        /*SETKEY*/
        IO_FUNCTION.set(8L);
        // Start mode 1 with key size 0 and a buffer of low-values, set below, as the key value.
        START_MODE.set(1L);
        START_KEY_SIZE.setZero();
        /*gestione key number*/
        if (OP.compareTo(LITERAL_U) == 0 && K.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
                // -k beyond the file's key count is rejected here with RC 255 and a return of 2,
                // which the caller's perform turns into STOP_RUN.
                if (K.theValue.lnUnscValue > NUM_KEYS.tolong()) {
                    Factory.displayUponSysErr(true,""+MSG_INVALID_KEY_NUMBER,true);
                    RC.set(255L);
                    return 2;
                }
                else {
                    // -k is 1-based and KEY_NUM zero-based: -k=2 gives 1.
                    KEY_NUM.set(K.theValue.lnUnscValue-ONE_LITERAL.theValue.lnUnscValue,0,false,false);
                }
        }
        else {
                KEY_NUM.setZero();
        }
        ((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
        // The start buffer is all low-values, at MAX_REC_SIZE bytes.
        INPUT_REC_BUFFER.setLowValues();
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef(),START_KEY_SIZE.byRef(),START_MODE.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        // A failed start with error 8 is not reported, so an empty file unloads 0 records.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            if (F_ERRNO.compareTo(EIGHT) != 0) {
                ERRORE_IO();
            }
            return 0;
        }
        // The condition never changes, so the loop ends only through a break.
        while(ONE_LITERAL.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
            ((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
            ((IPicAnyLength)OUTPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
            // Code 6 reads the next record into INPUT_REC_BUFFER by KEY_NUM.
            IO_FUNCTION.set(6L);
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
            if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                if (F_ERRNO.compareTo(EIGHT) != 0) {
                    ERRORE_IO();
                }
                break;
            }
            // On success the return value is the record length, e.g. 80, which sets how many bytes
            // are copied or written.
            RETURN_CODE.moveTo(REC_SIZE);
            NUM_READS.addToMe(1L);
            if(1 == (OP.compareTo(LITERAL_S) == 0?1:0)) {
                // Only the record's own length is copied, and the temporary file is written with
                // that length.
                INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(OUTPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()));
                IO_FUNCTION.set(9L);
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef(),OUTPUT_REC_BUFFER.byRef(),REC_SIZE.byRef()   }));
                } catch (CallOverflowException __exception) {
                    throw new WrapperException(__exception);
                }
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                    ERRORE_IO();
                    break;
                }
            }
            else if(1 == (OP.compareTo(LITERAL_U) == 0?1:0)) {
                // Routed through perform so a failed sequential write, which returns 2, ends the
                // run.
                if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0) {
                    INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(REC_SEQ);
                    perform(40,40);
                }
                else {
                    INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(REC_LSEQ);
                    perform(37,37);
                }
            }
            else if(1 == (OP.compareTo(LITERAL_C_UPPER) == 0?1:0)) {
            }
        }
        return 0;
    }

    /**
     * Opens the line sequential input with mode 0, MAX_REC_SIZE and type -3. A positive return is
     * the handle; otherwise the error is printed and 2 is returned.
     */
    private final int OPEN_INPUT_LSEQ() throws GotoException {
        SIO_FUNCTION.set(1L);
        OPEN_MODE.setZero();
        SEQ_TYPE.set((long)-3);
        try {
            RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
            RETURN_CODE.moveTo(HLSEQ_FILE);
        }
        else {
            ERRORE_IO();
            return 2;
        }
        return 0;
    }

    /**
     * Reads the next line into REC_LSEQ. A return of 0 with error 8 sets the end-of-file flag; any
     * other failure prints the error and returns 2.
     */
    private final int READ_LSEQ_NEXT() throws GotoException {
        SIO_FUNCTION.set(4L);
        try {
            RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef(),REC_LSEQ.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            if (F_ERRNO.tolong() != EIGHT.theValue.lnUnscValue) {
                ERRORE_IO();
                return 2;
            }
            else {
                Factory.cp(FLAG_EFD_VALUE.getMemory(),LSEQ_EOF_FLAG.getMemory(),0 );
            }
        }
        return 0;
    }
	/**
	 * These fields are declared after the methods but are assigned in the constructor, like the
	 * rest, before any method runs.
	 */
	private NumericVar RETURN_CODE = null;
	private NumericVar SIO_FUNCTION = null;
	private NumericVar SEQ_TYPE = null;
	private NumericVar F_ERRNO = null;
	private PicX F_ERRMSG = null;
	private NumericVar OPEN_MODE = null;
	private NumericVar MAX_REC_SIZE = null;
	private NumericVar NUM_KEYS = null;
	private NumericVar ENCRYPTED_FLAG = null;
	private PicX INPUT_FILENAME = null;
	private PicX SEQ_FILENAME = null;
	private NumericVar HSEQ_FILE = null;
	private NumericVar HLSEQ_FILE = null;
	private PicX SEQ_LPARMS = null;
	private NumericVar TMP_PIC9 = null;
	private PicX REC_SEQ = null;
	private PicX REC_LSEQ = null;
	private NumericVar REC_SIZE = null;
	private NumericVar CURR_KEY = null;
	private NumericVar CURR_SEG = null;
	private NumericVar NAMELEN = null;
	private PicX ERROR_DESC = null;
	private PicX DAT_NAME = null;
	private NumericVar DAT_SIZE = null;
	private PicX IDX_NAME = null;
	private NumericVar IDX_SIZE = null;
	private NumericVar TOT_SIZE = null;
	private PicX FILE_INFO = null;
	private NumericVar FILE_SIZE = null;
	private NumericVar FILE_DATE = null;
	private NumericVar FILE_TIME = null;
	private NumericVar DATE_PRIMA = null;
	private PicX KEYS_DISPLAY = null;
	private PicNumEdit DISP_SEGS = null;
	private PicX SEGS_DISPLAY = null;
	private PicX EXT_DAT = null;
	private PicX ENC_KEY = null;
	private PicX JCHECK_PARMS = null;
	private NumericVar J = null;
	private NumericVar REBUILD_AUTO_FLAG = null;
	private NumericVar RC = null;
	private PicX REBUILD_A_FLG = null;
	private PicX REBUILD_F_FLG = null;
	private PicX REBUILD_EFD_FLG = null;
	private PicX EFD_FOR_REBUILD = null;
	private PicX TMP_FILE_FOR_REBUILD = null;
	private PicX TMP_DAT_FOR_REBUILD = null;
	private PicX TMP_IDX_FOR_REBUILD = null;
	static final PicX MSG_FILE_INVALID =  Factory.getStrLiteral("file not found or not a valid jisam archive");

	/**
	 * Calls S$IO code 3 with the name and SEQ_LPARMS, then opens the line sequential output with
	 * mode 1, MAX_REC_SIZE and type -3. A zero from code 3 or a non-positive open result prints
	 * the error and returns 2.
	 */
	private final int OPEN_OUTPUT_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(3L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),SEQ_LPARMS.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				SIO_FUNCTION.set(1L);
				OPEN_MODE.set(1L);
				SEQ_TYPE.set(-3L);
				RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()}));
				if (!(RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue)) {
					ERRORE_IO();
					return 2;
				}
				RETURN_CODE.moveTo(HLSEQ_FILE);
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Writes REC_LSEQ with the length in REC_SIZE. A zero return prints the error and returns 2.
	 */
	private final int WRITE_REC_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(5L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef(),REC_LSEQ.byRef(),REC_SIZE.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Closes the line sequential file named by HLSEQ_FILE; the result is not checked.
	 */
	private final int CLOSE_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(2L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef()}));
			return 0;
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Same sequence as OPEN_OUTPUT_LSEQ but with type -1, and the handle goes to HSEQ_FILE.
	 */
	private final int OPEN_OUTPUT_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(3L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),SEQ_LPARMS.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				SIO_FUNCTION.set(1L);
				OPEN_MODE.set(1L);
				SEQ_TYPE.set(-1L);
				RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()}));
				if (!(RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue)) {
					ERRORE_IO();
					return 2;
				}
				RETURN_CODE.moveTo(HSEQ_FILE);
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Writes REC_SEQ with the length in REC_SIZE. A zero return prints the error and returns 2.
	 */
	private final int WRITE_REC_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(5L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HSEQ_FILE.byRef(),REC_SEQ.byRef(),REC_SIZE.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Closes the binary sequential file named by HSEQ_FILE; the result is not checked.
	 */
	private final int CLOSE_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(2L);
			RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {SIO_FUNCTION.byRef(),HSEQ_FILE.byRef()}));
			return 0;
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Prints one line to standard error: "(!) ", the description for F_ERRNO, then " : " and
	 * F_ERRMSG when it holds text. Error 7 prints "(!) duplicated record". RC becomes 255, or 3
	 * for error 6.
	 */
	private final int ERRORE_IO() throws GotoException {
		RC.set(255L);
		Factory.displayUponSysErr(true,""+MSG_PREFIX,false);
		ERROR_DESC.defaultInitialize();
		NAMELEN.defaultInitialize();
		// maps the file error number to its description
		switch (F_ERRNO.toint()) {
			case 19:
				Factory.cp(MSG_INTERFACE_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 8:
				Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 1:
				Factory.cp(MSG_SYSTEM_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 7:
				Factory.cp(MSG_DUPLICATED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 18:
				Factory.cp(MSG_NO_LOCKS.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 13:
				Factory.cp(MSG_RECORD_MISMATCH.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 17:
				Factory.cp(MSG_UNSUPPORTED_OP.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 9:
				Factory.cp(MSG_UNDEFINED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 4:
				Factory.cp(MSG_MODE_CLASH.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 14:
				Factory.cp(MSG_NO_MEMORY.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 15:
				Factory.cp(MSG_FILE_INVALID.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 10:
				Factory.cp(MSG_DISK_FULL.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 2:
				Factory.cp(MSG_PARAM_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 11:
				Factory.cp(MSG_FILE_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 3:
				Factory.cp(MSG_TOO_MANY_FILES.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			// A broken file sets RC 3 instead of 255.
			case 6:
				Factory.cp(MSG_FILE_BROKEN.getMemory(),ERROR_DESC.getMemory(),0,64);
				RC.set(3L);
				break;
			case 5:
				Factory.cp(MSG_RECORD_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 20:
				Factory.cp(MSG_LICENSE_EXPIRED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 16:
				Factory.cp(MSG_NO_PERMISSION.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 12:
				Factory.cp(MSG_RECORD_SIZE_CHANGED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			default:
				Factory.cp(MSG_UNKNOWN_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
		}
		// The description is cut at its first trailing space, so only its words are printed.
		ERROR_DESC.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
		ERROR_DESC.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		Factory.displayUponSysErr(true,""+ERROR_DESC.sub(1,NAMELEN.theValue.intValue()),false);
		NAMELEN.defaultInitialize();
		F_ERRMSG.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
		F_ERRMSG.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		// With an empty F_ERRMSG only the line end is printed.
		if (NAMELEN.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
			Factory.displayUponSysErr(true,""+MSG_SEPARATOR+F_ERRMSG.sub(1,NAMELEN.theValue.intValue()),true);
		} else {
			Factory.displayUponSysErr(true,""+EMPTY_LITERAL,true);
		}
		return 0;
	}

	/**
	 * Builds the data and index file names (name up to its NUL, suffix, NUL) and reads their sizes
	 * with C$FILEINFO. It totals the two and leaves NAMELEN at the length of the data name, which
	 * SHOW_INFO uses to print the base name.
	 */
	private final int GET_FILESIZE() throws GotoException {
		try {
			// Delimiting INPUT_FILENAME by NUL drops the padding, so "cust" plus ".dat" gives
			// "cust.dat" and a NUL.
			DAT_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_DAT,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {DAT_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_SIZE.moveTo(DAT_SIZE);
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_SIZE.moveTo(IDX_SIZE);
			// Sum of the two sizes, e.g. 4096 + 2048 = 6144.
			TOT_SIZE.set(DAT_SIZE.theValue.lnUnscValue + IDX_SIZE.theValue.lnUnscValue,0,false,false);
			NAMELEN.defaultInitialize();
			DAT_NAME.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	/**
	 * Prints the header and, for keys 1 to NUM_KEYS, the first 18 characters of each display row,
	 * e.g. "  1    N      1   ". With -x it also prints every segment row under a column header;
	 * otherwise a line end follows each key.
	 */
	private final int SHOW_KEYS_STRUCTURE() throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,""+MSG_KEYS_HEADER);
		Factory.displayUponSysOut(null,0,true,false,""+EMPTY_LITERAL);
		ONE_LITERAL.moveTo(CURR_KEY);
		while (!(CURR_KEY.theValue.lnUnscValue > NUM_KEYS.tolong())) {
			Factory.displayUponSysOut(null,0,true,false,""+KEYS_DISPLAY.at(CURR_KEY.theValue.intValue()).sub(1,18),false);
			if (SEQ_FILENAME.compareTo(ARG_X_LOWER) == 0 || SEQ_FILENAME.compareTo(ARG_X_UPPER) == 0) {
				// The edited segment count is moved back into a number so it can bound the loop.
				DISP_SEGS.atEdit(CURR_KEY.theValue.intValue()).moveTo(TMP_PIC9);
				Factory.displayUponSysOut(null,0,true,false,""+MSG_SEGMENT_OFFSET_SIZE_HEADER);
				ONE_LITERAL.moveTo(CURR_SEG);
				while (!(CURR_SEG.theValue.lnUnscValue > TMP_PIC9.theValue.lnUnscValue)) {
					Factory.displayUponSysOut(null,0,true,false,""+SEGS_DISPLAY.at(new int[] {CURR_KEY.theValue.intValue(),CURR_SEG.theValue.intValue()}));
					CURR_SEG.addToMe(1L);
				}
			} else {
				Factory.displayUponSysOut(null,0,true,false,""+EMPTY_LITERAL);
			}
			CURR_KEY.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Strips the data suffix, records the index timestamp, and with -efd replaces the index with
	 * one made from the dictionary. It then runs JCheck with "-r", "-y" for -a, "-f" for -f, the
	 * key and the name. Without -a it reports success only if the index timestamp changed.
	 */
	private final int REBUILD() throws GotoException {
		try {
			INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
			INPUT_FILE_EXTENSION();
			// Also builds IDX_NAME, which the -efd copy below writes over.
			GET_LASTMODDATE();
			if (REBUILD_EFD_FLG.compareTo(FLAG_EFD_VALUE) == 0) {
				// The temporary base name gets both suffixes appended, giving the data and index
				// names JISAMMAKE creates.
				RETURN_CODE.set(Factory.call("C$CREATE_TMP_FILE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef()}));
				TMP_DAT_FOR_REBUILD.stringByte(new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_DAT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
				TMP_IDX_FOR_REBUILD.stringByte(new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_IDX},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
				if (!(ENC_KEY.compareTo(SPACES_FIGURATIVE) == 0)) {
					ENCRYPTED_FLAG.set(1L);
				} else {
					ENCRYPTED_FLAG.setZero();
				}
				RETURN_CODE.set(Factory.call("JISAMMAKE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef(),EFD_FOR_REBUILD.byRef(),ENCRYPTED_FLAG.byRef()}));
				// A negative result from JISAMMAKE means the dictionary build failed: RC 255 and a
				// return of 2 end the run through perform.
				if (!(RETURN_CODE.tolong() < ZERO.theValue.lnUnscValue)) {
					// Copies the new index over IDX_NAME. For C$COPY a return of 0 is success;
					// anything else sets RC 3 and stops.
					RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[] {TMP_IDX_FOR_REBUILD.byRef(),IDX_NAME.byRef()}));
					if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
						Factory.displayUponSysErr(true,""+MSG_REBUILD_ERROR+IDX_NAME,true);
						RC.set(3L);
						return 2;
					}
					// Removes the temporary data, index and base files; their results are not
					// checked.
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_DAT_FOR_REBUILD.byRef()}));
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_IDX_FOR_REBUILD.byRef()}));
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef()}));
				} else {
					RC.set(255L);
					return 2;
				}
			}
			// "-rebuild cust -a -f" gives "-r", "-y", "-f", "cust".
			J.set(1L);
			ARG_R_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			if (REBUILD_A_FLG.compareTo(FLAG_A_VALUE) == 0) {
				J.addToMe(1L);
				ARG_Y_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
				REBUILD_AUTO_FLAG.set(1L);
			}
			if (REBUILD_F_FLG.compareTo(FLAG_F_VALUE) == 0) {
				J.addToMe(1L);
				ARG_F_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			}
			// The key goes in after the flags and before the file name.
			CHECK_ENC_KEY();
			J.addToMe(1L);
			INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			CALL_JCHECK();
			// In auto mode the outcome was already reported by CALL_JCHECK, so the timestamp
			// comparison is skipped.
			if (!(REBUILD_AUTO_FLAG.compareTo(ONE_LITERAL) == 0)) {
				CHECK_LASTMODDATE();
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	/**
	 * Builds IDX_NAME and keeps the index file's date and time in DATETIME_PRIMA for the later
	 * comparison.
	 */
	private final int GET_LASTMODDATE() throws GotoException {
		try {
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_DATE.moveTo(DATE_PRIMA);
			FILE_TIME.moveTo(TIME_PRIMA);
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	/**
	 * Reads the index file's date and time again into DATETIME_ADESSO.
	 */
	private final int CHECK_LASTMODDATE() throws GotoException {
		try {
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_DATE.moveTo(DATE_ADESSO);
			FILE_TIME.moveTo(TIME_ADESSO);
			// compares the index file's modification date and time with those taken before the rebuild
			if (!(Factory.cmp(DATETIME_ADESSO.getMemory(),0,DATETIME_PRIMA.getMemory(),0,16) == 0)) {
				Factory.displayUponSysOut(null,0,true,false,""+MSG_OPERATION_COMPLETED);
			} else {
				Factory.displayUponSysErr(true,""+OPERATION_ABORTED_MSG,true);
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

    /**
     * Prints the 255 positions of ALFABETO from 1 to 255, sixteen per line; non-printable bytes
     * are printed through ASCII2HEX.
     */
    @SuppressWarnings("deprecation")
    private final int SHOW_ALPHABET() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        CHR_COUNT.set(1L);
        ONE_LITERAL.moveTo(NUM);
        // NUM runs from 1 to MAX_BYTE, 255.
        while (NUM.theValue.lnUnscValue <= MAX_BYTE.theValue.lnUnscValue) {
            // Printable characters are shown quoted, the others as hex
            if (Functions.ord(ALFABETO.sub(NUM.theValue.intValue(), 1)).num().compareTo(SPACE_CODE.theValue) > 0
                    && Functions.ord(ALFABETO.sub(NUM.theValue.intValue(), 1)).num().compareTo(ASCII_DEL.theValue) < 0) {
                Factory.displayUponSysOut(null, 0, true, false,
                        "" + QUOTE + ALFABETO.sub(NUM.theValue.intValue(), 1) + QUOTE_SPACE, false);
            } else {
                try {
                    RETURN_CODE.set(Factory.call("ASCII2HEX", null, new CobolVar[] {
                        ALFABETO.sub(NUM.theValue.intValue(), 1).byRef(), HEX.byRef()
                    }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                // All four bytes of CHAR_HEX are printed, the two hex characters and the two bytes
                // after them.
                Factory.displayUponSysOut(null, 0, true, false, "" + CHAR_HEX, false);
            }
            CHR_COUNT.addToMe(1L);
            // After the 16th item CHR_COUNT would be 17, so it resets to 1 and the line ends.
            if (CHR_COUNT.theValue.lnUnscValue > SIXTEEN.theValue.lnUnscValue) {
                CHR_COUNT.set(1L);
                Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
            }
            NUM.addToMe(1L);
        }
        return 0;
    }

    /**
     * Prints every operation's syntax and sets RC 255, so a run that shows usage exits with that
     * status.
     */
    private final int SHOW_USAGE_FULL() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_PREFIX);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_INFO);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOAD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_UNLOAD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOADTEXT);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_UNLOADTEXT);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOADR2);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_SHRINK);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_CHECK);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_REBUILD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_GETIMG);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_MAKEIMG);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_MAKE_EFD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_GEN);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_CONVERT);
        RC.set(255L);
        return 0;
    }

    /**
     * Each SHOW_USAGE_* routine prints a blank line, "Usage is:" and one syntax line, then sets RC
     * to 255.
     */
    private final int SHOW_USAGE_INFO() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_INFO_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOAD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOAD_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOADTEXT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOADTEXT);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_UNLOAD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_UNLOAD_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_UNLOADTEXT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_UNLOADTEXT);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOADR2() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOADR2);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_SHRINK() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_SHRINK);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_CHECK() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_CHECK);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_REBUILD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_REBUILD);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_GEN() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_GEN);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_CONVERT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_CONVERT);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_GETIMG() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_GETIMG);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_MAKEIMG() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_MAKEIMG);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_MAKE() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_MAKE);
        RC.set(255L);
        return 0;
    }

    /**
     * Prints an image string for the file: 5-digit maximum and minimum record sizes, a 3-digit key
     * count, then the key description with offsets shortened. A file with records of 50 to 100
     * bytes and one key of 8 bytes at offset 0 prints "00100,00050,002,01,0,008,00000"; MAKE_IMG
     * reads that format back.
     */
    @SuppressWarnings("deprecation")
    private final int GET_IMG() throws GotoException {
        ESITO.set(1L);
        OPEN_INPUT_FILE();
        if (ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
            RC.set(255L);
            return 2;
        }
        GET_LOGICAL_INFO();
        // Copy record sizes and key count into the image string fields
        System.arraycopy(MIN_REC_SIZE.getMemory(), 16, MIN_RECSIZE.getMemory(), 6, 5);
        System.arraycopy(MAX_REC_SIZE.getMemory(), 5, MAX_RECSIZE.getMemory(), 0, 5);
        System.arraycopy(NUM_KEYS.getMemory(), 22, IMG_NUMKEYS.getMemory(), 12, 3);
        GET_KEY_DESCRIPTION();
        // Trimming removes the padding and trailing NUL. Replacing ",00000" with "," shortens
        // "0000000000" after a comma to "00000", e.g. "01,0,008,0000000000" becomes
        // "01,0,008,00000".
        IMG_KEYDESC.set(new String(KEYS_DESCRIPTION.toString().trim()).replaceAll(",00000", ","));
        CLOSE_INPUT_FILE();
        // Counts IMGSTRING up to its first space, so only the filled part is printed.
        IMGSTRING.inspectByte(new NumericVar[] {
            NAMELEN
        }, new int[] {
            4
        }, new CobolVar[] {
            null
        }, new CobolVar[] {
            SPACES_FIGURATIVE
        }, new CobolVar[] {
            null
        }, new boolean[] {
            true
        });
        Factory.displayUponSysOut(null, 0, true, false, "" + IMGSTRING.sub(1, NAMELEN.theValue.intValue()));
        return 0;
    }

    /**
     * Makes the file from a dictionary by calling JISAMMAKE with the file name, the dictionary and
     * the encrypted flag. A result of -1 sets RC 255; any other prints "file created".
     */
    private final int MAKE_EFD() throws GotoException {
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        } else {
            ENCRYPTED_FLAG.setZero();
        }
        try {
            RETURN_CODE.set(Factory.call("JISAMMAKE", null, new CobolVar[] {
                INPUT_FILENAME.byRef(), SEQ_FILENAME.byRef(), ENCRYPTED_FLAG.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (RETURN_CODE.tolong() == MINUS_ONE.theValue.lnUnscValue) {
            RC.set(255L);
        } else {
            Factory.displayUponSysOut(null, 0, true, false, "" + MSG_FILE_CREATED);
        }
        return 0;
    }

    private final int MAKE_IMG() throws GotoException {
        // The image string holds "max,min,keys" in its first 17 characters, key descriptions after
        SEQ_FILENAME.sub(17).moveTo(KEYS_DESCRIPTION);
        // The first 17 characters split on commas into the three numbers; with
        // "00100,00050,002,0..." the seventeenth character is left over and not used.
        SEQ_FILENAME.sub(1, 17).unstringByte(new CobolVar[] {
            COMMA
        }, new boolean[] {
            false
        }, new CobolVar[] {
            MAX_RECSIZE, MIN_RECSIZE, NUM_KEYS
        }, new CobolVar[] {
            null, null, null
        }, new NumericVar[] {
            null, null, null
        }, null, null, false);
        // The larger size goes into both MIN_REC_SIZE and MAX_REC_SIZE, so 100 and 50 create a
        // file with 100-byte records.
        Functions.max(new CobolNum[] {
            MIN_RECSIZE.num(),
            MAX_RECSIZE.num()
        }, false).moveTo(MIN_REC_SIZE).moveTo(MAX_REC_SIZE);
        // Trailing spaces become NULs so only the description itself reaches the create call.
        KEYS_DESCRIPTION.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false);
        IO_FUNCTION.set(3L);
        BLOCK_MULTIPLE.setZero();
        PRE_ALLOCATION_AMOUNT.setZero();
        EXTENSION_AMOUNT.setZero();
        COMPRESSION_FACTOR.setZero();
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        } else {
            ENCRYPTED_FLAG.setZero();
        }
        try {
            RETURN_CODE.set(Factory.call("I$IO", null, new Object[] {
                IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // A create that returns 0 prints the error number and sets RC 255.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            Factory.displayUponSysErr(true, MSG_MAKE_FAILED.toString() + F_ERRNO.toString(), true);
            RC.set(255L);
        } else {
            Factory.displayUponSysOut(null, 0, true, false, "" + MSG_FILE_CREATED);
        }
        return 0;
    }

    /**
     * Reads the first 8 bytes of IDX_NAME, which GET_FILESIZE must already have set, and shows the
     * last of them through SHOW_THE_INFO. An exception sets RC 255 and returns 2, which
     * perform(52, 52) turns into STOP_RUN.
     */
    private final int PRINT_VERSION() throws GotoException {
        try {
            JBINARYFILE = new FileInputStream(IDX_NAME.toString().trim());
            READ_BYTES = new byte[8];
            // The version byte is the eighth byte of the file header
            if (JBINARYFILE.read((byte[]) READ_BYTES) == EIGHT.theValue.lnUnscValue) {
                // Only a full 8-byte read prints the version; a shorter file prints nothing after
                // the label.
                VERS_BYTE.set(READ_BYTES[7]);
                VERS_BYTE.moveTo(THE_INFO);
                SHOW_THE_INFO();
            }
        } catch (Exception e) {
            // The stack trace goes to standard error before the run stops.
            EXCEPTION_OBJECT = e;
            e.printStackTrace();
            RC.set(255L);
            return 2;
        }
        return 0;
    }

    // Throws any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable reaches the caller
        // unchanged. The declared RuntimeException return lets callers write throw rethrow$(e).
        throw (T) thrown;
    }
}
