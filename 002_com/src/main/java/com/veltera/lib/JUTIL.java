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

/**
 * Every working field is an instance field, so two JUTIL instances keep separate state. Only the
 * literals further down are static and shared.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {
   String[] gArgs;

   /**
    * The first entry, "JUTIL", matches the class name.
    */
   public static final String[] $comp_flags$ = {
       	   "JUTIL","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy","-jc","-cghv","-g","-jj","-st",
       };
   /**
    * This is static, so every instance shares the same 52 bytes.
    */
   private static byte[] $classUID$ = {
              115, 112, 115, 116, 115, 115, 118, 113,
              118, 114, 115, 115, 115, 116, 118, 115,
              114, 124, 115, 121, 115, 121, 115, 121,
              115, 121, 115, 113, 115, 114, 115, 115,
              115, 113, 114, 124, 115, 121, 115, 121,
              115, 121, 115, 121, 115, 113, 115, 114,
              115, 115, 115, 113 };
   private byte[] RETURN_CODE$0;
   private NumericVar RETURN_CODE;
   private byte[] TRANSACTION_STATUS$0;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   /**
    * Only this buffer is allocated here, and it is one byte long. The other $0 arrays stay null
    * until assigned, so nothing that reads them may run before they are set.
    */
   byte[] file$SEQ$0 = Factory.getMem(1);
   private PicX SEQ;
   private PicX SEQ_REC;
   private byte[] SYSTEM_INFORMATION$0;
   private PicX SYSTEM_INFORMATION;
   private NumericVar RUNTIME_MAJOR_VERSION;
   private NumericVar RUNTIME_MINOR_VERSION;
   private byte[] IO_FUNCTION$0;
   private NumericVar IO_FUNCTION;
   private byte[] SIO_FUNCTION$0;
   private NumericVar SIO_FUNCTION;
   private byte[] SEQ_TYPE$0;
   private NumericVar SEQ_TYPE;
   private byte[] F_ERRNO$0;
   private NumericVar F_ERRNO;
   private byte[] F_NO_LOCK$0;
   private NumericVar F_NO_LOCK;
   private byte[] F_ERRMSG$0;
   private PicX F_ERRMSG;
   private byte[] START_KEY_SIZE$0;
   private NumericVar START_KEY_SIZE;
   private byte[] KEY_NUM$0;
   private NumericVar KEY_NUM;
   private byte[] OPEN_MODE$0;
   private NumericVar OPEN_MODE;
   private byte[] START_MODE$0;
   private NumericVar START_MODE;
   private byte[] INFO_MODE$0;
   private NumericVar INFO_MODE;
   private byte[] LOGICAL_INFO$0;
   private PicX LOGICAL_INFO;
   /**
    * The fields from MAX_REC_SIZE to L_END alternate numbers with separators: maximum record size,
    * comma, minimum record size, comma, number of keys, then an end marker.
    */
   private NumericVar MAX_REC_SIZE;
   private PicX L_COMMA_1;
   private NumericVar MIN_REC_SIZE;
   private PicX L_COMMA_2;
   private NumericVar NUM_KEYS;
   private PicX L_END;
   private byte[] PHYSICAL_INFO$0;
   private PicX PHYSICAL_INFO;
   /**
    * The fields from BLOCK_MULTIPLE to P_END follow the same pattern: five numbers, each followed
    * by a separator, the last by an end marker.
    */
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
   private byte[] KEY_INFO$0;
   private PicX KEY_INFO;
   /**
    * The fields from NUM_SEGS to K_END alternate values with separators in the same way: segment
    * count, duplicates flag, segment info, key size and key offset.
    */
   private NumericVar NUM_SEGS;
   private PicX K_COMMA_1;
   private NumericVar DUPS_ALLOWED;
   private PicX SEG_INFO;
   private PicX K_COMMA_2;
   private NumericVar KEY_SIZE;
   private PicX K_COMMA_3;
   private NumericVar KEY_OFFSET;
   private PicX K_END;
   private byte[] RECORD_COUNT_INFO$0;
   private PicX RECORD_COUNT_INFO;
   private NumericVar NUMBER_OF_RECORDS;
   private byte[] OP_CODE$0;
   private PicX OP_CODE;
   private Isam ISAM_INSTANCE;
   private String[] JCPARMS;
   private byte[] INPUT_FILENAME$0;
   private PicX INPUT_FILENAME;
   private byte[] TEMP_FILENAME$0;
   private PicX TEMP_FILENAME;
   private byte[] MFTOIS_DIR$0;
   private PicX MFTOIS_DIR;
   private byte[] TEMP_DIR$0;
   private PicX TEMP_DIR;
   private byte[] TEMP_TIMESTAMP$0;
   private NumericVar TEMP_TIMESTAMP;
   private byte[] SEQ_FILENAME$0;
   private PicX SEQ_FILENAME;
   private byte[] HINPUT_FILE$0;
   private NumericVar HINPUT_FILE;
   private byte[] HOUTPUT_FILE$0;
   private NumericVar HOUTPUT_FILE;
   private byte[] HSEQ_FILE$0;
   private NumericVar HSEQ_FILE;
   private byte[] HLSEQ_FILE$0;
   private NumericVar HLSEQ_FILE;
   private byte[] THE_INFO$0;
   private PicX THE_INFO;
   private byte[] SEQ_LPARMS$0;
   private PicX SEQ_LPARMS;
   private PicX FILLER$2041;
   private PicX FILLER$2042;
   private byte[] LSEQ_EOF_FLAG$0;
   private PicX LSEQ_EOF_FLAG;
   private byte[] RENAME_STATUS$0;
   private NumericVar RENAME_STATUS;
   private byte[] ALFABETO$0;
   private PicX ALFABETO;
   private byte[] ALTERNATE_COLLATING_FLG$0;
   private NumericVar ALTERNATE_COLLATING_FLG;
   private byte[] TMP_PIC9$0;
   private NumericVar TMP_PIC9;
   private byte[] IMGSTRING$0;
   private PicX IMGSTRING;
   /**
    * These fields follow the same pattern for the image string: maximum size, filler, minimum
    * size, filler, key count, filler, then the key description.
    */
   private NumericVar MAX_RECSIZE;
   private PicX FILLER$2043;
   private NumericVar MIN_RECSIZE;
   private PicX FILLER$2044;
   private NumericVar IMG_NUMKEYS;
   private PicX FILLER$2045;
   private PicX IMG_KEYDESC;
   private byte[] INPUT_REC_BUFFER$0;
   private PicX INPUT_REC_BUFFER;
   private byte[] OUTPUT_REC_BUFFER$0;
   private PicX OUTPUT_REC_BUFFER;
   private byte[] REC_SEQ$0;
   private PicX REC_SEQ;
   private byte[] REC_LSEQ$0;
   private PicX REC_LSEQ;
   private byte[] REC_SIZE$0;
   private NumericVar REC_SIZE;
   private byte[] KEYS_DESCRIPTION$0;
   private PicX KEYS_DESCRIPTION;
   private byte[] NUM$0;
   private NumericVar NUM;
   private byte[] CURR_KEY$0;
   private NumericVar CURR_KEY;
   private byte[] CURR_SEG$0;
   private NumericVar CURR_SEG;
   private byte[] CHR_COUNT$0;
   private NumericVar CHR_COUNT;
   private byte[] CHAR_HEX$0;
   private PicX CHAR_HEX;
   private PicX HEX;
   private byte[] OP$0;
   private PicX OP;
   private byte[] NAMELEN$0;
   private NumericVar NAMELEN;
   private byte[] W_NAMELEN$0;
   private NumericVar W_NAMELEN;
   private byte[] ERROR_DESC$0;
   private PicX ERROR_DESC;
   private byte[] ERR$0;
   private NumericVar ERR;
   private byte[] PGM_RTN$0;
   private NumericVar PGM_RTN;
   private byte[] ESITO$0;
   private NumericVar ESITO;
   private byte[] DAT_NAME$0;
   private PicX DAT_NAME;
   private byte[] DAT_SIZE$0;
   private NumericVar DAT_SIZE;
   private byte[] IDX_NAME$0;
   private PicX IDX_NAME;
   private byte[] IDX_SIZE$0;
   private NumericVar IDX_SIZE;
   private byte[] TOT_SIZE$0;
   private NumericVar TOT_SIZE;
   private byte[] FILE_INFO$0;
   private PicX FILE_INFO;
   private NumericVar FILE_SIZE;
   private NumericVar FILE_DATE;
   private NumericVar FILE_TIME;
   private byte[] DATETIME_PRIMA$0;
   private PicX DATETIME_PRIMA;
   private NumericVar DATE_PRIMA;
   private NumericVar TIME_PRIMA;
   private byte[] DATETIME_ADESSO$0;
   private PicX DATETIME_ADESSO;
   private NumericVar DATE_ADESSO;
   private NumericVar TIME_ADESSO;
   private byte[] SEQ_STATUS$0;
   private PicX SEQ_STATUS;
   private byte[] RESPONSE$0;
   private PicX RESPONSE;
   private byte[] KEYS_DISPLAY$0;
   private PicX KEYS_DISPLAY;
   private PicNumEdit DISP_KEY;
   private PicX FILLER$2046;
   private PicX DISP_DUPS;
   private PicX FILLER$2047;
   private PicNumEdit DISP_SEGS;
   private PicX SEGS_DISPLAY;
   private PicX FILLER$2048;
   private PicNumEdit DISP_SEG;
   private PicNumEdit DISP_SG_OFFS;
   private PicNumEdit DISP_SG_SIZE;
   private byte[] DISP_OFS$0;
   private PicNumEdit DISP_OFS;
   private byte[] SEQ_FILE_TYPE$0;
   private PicX SEQ_FILE_TYPE;
   private byte[] BINARY_TYPE$0;
   private PicX BINARY_TYPE;
   /**
    * While open, this holds an operating-system file handle. Close it before the field is
    * reassigned or the instance is dropped, or the handle stays open.
    */
   private FileInputStream JBINARYFILE;
   private byte[] READ_BYTES;
   private byte[] _4BYTES$0;
   private PicX _4BYTES;
   private byte[] REC2LEN$0;
   private NumericVar REC2LEN;
   private byte[] VERS_BYTE$0;
   private NumericVar VERS_BYTE;
   private byte[] EXT_DAT$0;
   private PicX EXT_DAT;
   private byte[] EXT_L$0;
   private NumericVar EXT_L;
   private byte[] EXT_IDX$0;
   private PicX EXT_IDX;
   private byte[] DUP_FLAG$0;
   private PicX DUP_FLAG;
   private byte[] NUM_READS$0;
   private NumericVar NUM_READS;
   private byte[] NUM_WRITES$0;
   private NumericVar NUM_WRITES;
   private byte[] NUM_DIFF$0;
   private NumericVar NUM_DIFF;
   private byte[] DEL_RECORDS$0;
   private NumericVar DEL_RECORDS;
   private byte[] ENC_KEY$0;
   private PicX ENC_KEY;
   private byte[] NUM_PARMS_JCHECK$0;
   private NumericVar NUM_PARMS_JCHECK;
   private byte[] JCHECK_PARMS$0;
   private PicX JCHECK_PARMS;
   private byte[] J$0;
   private NumericVar J;
   private byte[] JCHECK_RC$0;
   private NumericVar JCHECK_RC;
   private JCheck.ExitException EXIT_EXC;
   private byte[] REBUILD_AUTO_FLAG$0;
   private NumericVar REBUILD_AUTO_FLAG;
   private byte[] RC$0;
   private NumericVar RC;
   private byte[] FLG_NEW_FILE$0;
   private NumericVar FLG_NEW_FILE;
   private byte[] REBUILD_A_FLG$0;
   private PicX REBUILD_A_FLG;
   private byte[] REBUILD_F_FLG$0;
   private PicX REBUILD_F_FLG;
   private byte[] REBUILD_EFD_FLG$0;
   private PicX REBUILD_EFD_FLG;
   private byte[] EFD_FOR_REBUILD$0;
   private PicX EFD_FOR_REBUILD;
   private byte[] TMP_FILE_FOR_REBUILD$0;
   private PicX TMP_FILE_FOR_REBUILD;
   private byte[] TMP_DAT_FOR_REBUILD$0;
   private PicX TMP_DAT_FOR_REBUILD;
   private byte[] TMP_IDX_FOR_REBUILD$0;
   private PicX TMP_IDX_FOR_REBUILD;
   private byte[] CONVERT_S_FLG$0;
   private PicX CONVERT_S_FLG;
   private byte[] CONVERT_D_FLG$0;
   private PicX CONVERT_D_FLG;
   private byte[] SEQ_RC$0;
   private NumericVar SEQ_RC;
   private byte[] K$0;
   private NumericVar K;
   private byte[] CMDLINE_ERR$0;
   private PicX CMDLINE_ERR;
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
   private byte[] OPT_1$0;
   private PicX OPT_1;
   private byte[] OPT_2$0;
   private PicX OPT_2;
   private byte[] OPT_3$0;
   private PicX OPT_3;
   private byte[] OPT_4$0;
   private PicX OPT_4;
   private byte[] OPT$0;
   private PicX OPT;
   /**
    * This is an ALL literal built from the single byte 0. Moving it repeats that byte across the
    * whole target, whatever its length, instead of filling only the first position.
    */
   final LiteralAll NULL_ALL_LITERAL = Factory.getAllLiteral(new byte[] {0} );
   final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
   CobolFile file$SEQ;
   /**
    * The static literals from here on are created once, when the class loads, and every instance
    * uses the same objects.
    */
   static final PicX LITERAL_D = Factory.getStrLiteral("D");
   static final PicX OPERATION_ABORTED_MSG = Factory.getStrLiteral("Operation aborted.");
   static final NumericVar ZERO_NUM_2 = Factory.getNumLiteral(0L,2,0,false);
   static final PicX MSG_FILE_NOT_FOUND_OR_INVALID = Factory.getStrLiteral("file not found or not a valid jisam archive");
   static final PicX MSG_REBUILD_ERROR = Factory.getStrLiteral("(!) error rebuilding ");
   static final PicX MSG_UNLOADING_TO = Factory.getStrLiteral("Unloading data to ");
   static final PicX MSG_UNKNOWN_ERROR = Factory.getStrLiteral("unknown error");
   static final PicX DAT_EXTENSION_LITERAL = Factory.getStrLiteral(".dat");
   /**
    * Every help line has one layout: six spaces, then the option padded to 12 characters ("-make"
    * plus 7 spaces, "-unloadtext" plus 1). Argument lists therefore start at column 19. A new help
    * line needs the same padding or its arguments drift out of line.
    */
   static final PicX HELP_MAKE_EFD = Factory.getStrLiteral("      -make       filename efd_dictionary");
   /**
    * Every usage line puts the optional "-e=encryption_key" ahead of the command word and the file
    * name.
    */
   static final PicX USAGE_CHECK = Factory.getStrLiteral("jutil [-e=encryption_key] -check filename");
   /**
    * The three info labels are each exactly 26 characters wide ("record size" plus 12 spaces, then
    * a colon and two spaces). Values printed after any of them start at column 27, so the report
    * lines up. A new label needs the same width.
    */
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
   /**
    * This is a prefix like "-e=": the dictionary name follows the "=" directly.
    */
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
   /**
    * 255 is the largest value of one unsigned byte, and 256 is the number of distinct byte values.
    * Two bytes taken high first combine as high*256+low; for example, 1 and 44 give 300.
    */
   static final NumericVar MAX_BYTE = Factory.getNumLiteral(255L,3,0,false);
   static final NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
   static final PicX INDEX_SUFFIX_KEY_LITERAL = Factory.getStrLiteral("file.index.index_suffix");
   static final PicX DOT_LITERAL = Factory.getStrLiteral(".");
   static final PicX MSG_KEYS_HEADER = Factory.getStrLiteral("Key  Dups Segments");
   static final PicX USAGE_MAKE = Factory.getStrLiteral("jutil [-e=encryption_key] -make filename efd_dictionary");
   static final PicX ZERO_DIGIT_CHAR = Factory.getStrLiteral("0");
   static final PicX MSG_INVALID_OPTION = Factory.getStrLiteral("(!) invalid option ");
   static final PicX MSG_RECORDS_UPDATED = Factory.getStrLiteral(" records updated.");
   /**
    * Together with ASCII_DEL (127) this brackets printable ASCII. Codes 32 through 126 print, 127
    * is the DEL control code, and codes below 32 are control codes.
    */
   static final NumericVar SPACE_CODE = Factory.getNumLiteral(32L,2,0,false);
   static final PicX ELLIPSIS = Factory.getStrLiteral("...");
   static final PicX ERRORS_OK_LITERAL = Factory.getStrLiteral("errors_ok");
   static final PicX MSG_PARAM_ERROR = Factory.getStrLiteral("parameter error");
   static final PicX HELP_MAKEIMG = Factory.getStrLiteral("      -makeimg    filename imgstring");
   static final PicX HELP_REBUILD = Factory.getStrLiteral("      -rebuild    filename [-a] [-f] [-efd=efd_dictionary]");
   /**
    * These six characters are shared with "-loadtext" but not with "-load " or "-loadr2".
    */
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
   /**
    * The trailing space sets this apart from "-loadtext" and "-loadr2", which share its first five
    * characters. Without it, a prefix comparison would match all three.
    */
   static final PicX OPTION_LOAD_LITERAL = Factory.getStrLiteral("-load ");
   static final PicX MSG_INCOMPATIBLE_OPTION = Factory.getStrLiteral("(!) incompatible option ");
   /**
    * This is a prefix: the key value follows the "=" directly with no space, as the usage lines
    * show.
    */
   static final PicX OPTION_ENC_KEY_LITERAL = Factory.getStrLiteral("-e=");
   static final PicX OPTION_S_LITERAL = Factory.getStrLiteral("-s");

}
