/*
 * Prepares an indexed data file for later processing. It runs an external rebuild command once to
 * print the file's layout into a temporary .tmp listing, parses that listing into record sizes and
 * key segments, and writes a one-line description to a .session file. It then runs rebuild again
 * to flatten the data into a .seq file and calls JISAMGEN with the session path and a target
 * directory. call binds up to three linkage arguments and starts perform at MAIN, which runs the
 * whole sequence and never returns normally. The paragraph methods share instance fields: the temp
 * directory and base name feed every generated path, MAX-REC-SIZE from the listing feeds the
 * flatten command, and NUM and SEGNUM-POINTER track the write position in KEYS-DESCRIPTION.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

public class MFTOIS implements VelteraCall, VelteraClass
{
	/**
	 * Command-line arguments stored by _setCommandLineArgs, which also copies them onto the shared
	 * Factory.
	 */
	String[] gArgs;
	
	public static final String[] $comp_flags$ = {"MFTOIS", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy",
			"-jc", "-cghv", "-g", "-jj", "-st"};
	
	private static byte[] $classUID$ = { 115, 120, 115, 119, 115, 118, 115, 118, 118, 118, 115, 117, 118, 118, 118, 117,
			  114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			  121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	
	/* (01) RETURN-CODE */
	private byte[] returnCodeMem;
	/**
	 * Binary 18-digit signed item with an initial value of zero; it receives each Factory.call
	 * result and is what call returns unless the GobackException carries a value.
	 */
	private NumericVar RETURN_CODE;
	
	/* (01) TRANSACTION-STATUS */
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	
	/* (01) EXCEPTION-OBJECT */
	private java.lang.Throwable EXCEPTION_OBJECT;
	
	/* (01) LSEQ */
	byte[]  lseqMem  = Factory.getMem(80);
	/**
	 * 80-byte record buffer of the line-sequential listing file; REC-LSEQ overlays all of it and
	 * is the record area bound to lseqFile in the constructor.
	 */
	private PicX LSEQ;
	
	/* (5) REC-LSEQ */
	private PicX REC_LSEQ;
	
	/* (01) JISAM-SESSION */
	byte[]  jisamSessionMem  = Factory.getMem(1024);
	/**
	 * 1024-byte record buffer of the session file; REC-SESSION overlays it and receives the
	 * description line built by WRITE_SESSION_FILE.
	 */
	private PicX JISAM_SESSION;
	
	/* (5) REC-SESSION */
	private PicX REC_SESSION;
	
	/* (05) LOGICAL-INFO */
	private byte[] logicalInfoMem;
	/**
	 * 26-byte group copied into the session record: MAX-REC-SIZE in bytes 0-9, comma, MIN-REC-SIZE
	 * in 11-20, comma, NUM-KEYS in 22-24, and L-END at byte 25, which starts as a low-value byte
	 * and is turned into a comma before the record is written.
	 */
	private PicX LOGICAL_INFO;
	
	/* (10) MAX-REC-SIZE */
	private NumericVar MAX_REC_SIZE;
	
	/* (10) L-COMMA-1 */
	private PicX L_COMMA_1;
	
	/* (10) MIN-REC-SIZE */
	private NumericVar MIN_REC_SIZE;
	
	/* (10) L-COMMA-2 */
	private PicX L_COMMA_2;
	
	/* (10) NUM-KEYS */
	private NumericVar NUM_KEYS;
	
	/* (10) L-END */
	private PicX L_END;
	
	/* (05) PHYSICAL-INFO */
	private byte[] physicalInfoMem;
	/**
	 * 25-byte group: BLOCK-MULTIPLE (2 digits), then comma-separated PRE-ALLOCATION-AMOUNT (7),
	 * EXTENSION-AMOUNT (7), COMPRESSION-FACTOR (3) and ENCRYPTED-FLAG (1), with P-END at byte 24.
	 * WRITE_SESSION_FILE zeroes every number, so in the written record this part always reads
	 * 00,0000000,0000000,000,0, with the trailing comma from P-END.
	 */
	private PicX PHYSICAL_INFO;
	
	/* (10) BLOCK-MULTIPLE */
	private NumericVar BLOCK_MULTIPLE;
	
	/* (10) P-COMMA-1 */
	private PicX P_COMMA_1;
	
	/* (10) PRE-ALLOCATION-AMOUNT */
	private NumericVar PRE_ALLOCATION_AMOUNT;
	
	/* (10) P-COMMA-2 */
	private PicX P_COMMA_2;
	
	/* (10) EXTENSION-AMOUNT */
	private NumericVar EXTENSION_AMOUNT;
	
	/* (10) P-COMMA-3 */
	private PicX P_COMMA_3;
	
	/* (10) COMPRESSION-FACTOR */
	private NumericVar COMPRESSION_FACTOR;
	
	/* (10) P-COMMA-4 */
	private PicX P_COMMA_4;
	
	/* (10) ENCRYPTED-FLAG */
	private NumericVar ENCRYPTED_FLAG;
	
	/* (10) P-END */
	private PicX P_END;
	
	/* (05) KEY-INFO */
	private byte[] keyInfoMem;
	/**
	 * 245-byte group whose only named part is the 2-digit NUM-SEGS at its start; GET_RECORD_KEY
	 * and CHECK_SPLIT_KEY use it as the segment count of the key being described.
	 */
	private PicX KEY_INFO;
	
	/* (10) NUM-SEGS */
	private NumericVar NUM_SEGS;
	
	/* (01) SYSTEM-INFORMATION */
	private byte[] systemInformationMem;
	/**
	 * 68-byte area filled from the runtime's system information. OPERATING-SYSTEM is its first 10
	 * bytes, which is why every OS literal compared against it in MAIN is at most 10 characters
	 * long.
	 */
	private PicX SYSTEM_INFORMATION;
	
	/* (05) OPERATING-SYSTEM */
	private PicX OPERATING_SYSTEM;
	
	/* (01) SEQ-STATUS */
	private byte[] seqStatusMem;
	/**
	 * Two-byte file status shared by both files. Each open, read, write and close copies the
	 * file's status here, and the read loops test it against 00 and 10.
	 */
	private PicX SEQ_STATUS;
	
	/* (01) CWD */
	private byte[] cwdMem;
	/**
	 * 256-byte buffer passed to C$CHDIR. Its contents become the caller's DIR-NAME. If the listing
	 * cannot be opened, it also supplies the directory prefix of the retry path.
	 */
	private PicX CWD;
	
	/* (01) DIRLEN */
	private byte[] dirlenMem;
	private NumericVar DIRLEN;
	
	/* (01) IDX */
	private byte[] idxMem;
	private NumericVar IDX;
	
	/* (01) BASE-FILE */
	private byte[] baseFileMem;
	private PicX BASE_FILE;
	
	/* (01) ERR */
	private byte[] errMem;
	private NumericVar ERR;
	
	/* (01) PATH-TYPE */
	private byte[] pathTypeMem;
	/**
	 * One-byte path separator, slash or backslash, chosen in MAIN from the operating system. It
	 * joins every generated path and selects the quoting style in quoteArg.
	 */
	private PicX PATH_TYPE;
	
	/* (01) OPTION-TYPE */
	private byte[] optionTypeMem;
	/**
	 * One-byte option prefix for the rebuild command line: a dash when paths use slashes, a slash
	 * when they use backslashes.
	 */
	private PicX OPTION_TYPE;
	
	/* (01) CMD */
	private byte[] cmdMem;
	/**
	 * Shell command text built by FLATTEN_FILE or GET_FILE_INFO and passed to SYSTEM.
	 */
	private PicX CMD;
	
	/* (01) SEQ-NAME */
	private byte[] seqNameMem;
	/**
	 * Name the listing is opened under: TEMP-NAME plus .tmp, or CWD, separator and FILE-NAME on
	 * the retry.
	 */
	private PicX SEQ_NAME;
	
	/* (01) GEN-NAME */
	private byte[] genNameMem;
	private PicX GEN_NAME;
	
	/* (01) GEN-DIR */
	private byte[] genDirMem;
	private PicX GEN_DIR;
	
	/* (01) SESSION-NAME */
	private byte[] sessionNameMem;
	/**
	 * Temp directory, separator, base name and .session; SESSIONLEN is its trimmed length and
	 * bounds the part passed to JISAMGEN.
	 */
	private PicX SESSION_NAME;
	
	/* (01) FLAT-NAME */
	private byte[] flatNameMem;
	/**
	 * Temp directory, separator and base name. The flatten command writes to this name plus .seq,
	 * and MAIN returns that path in DIR-NAME.
	 */
	private PicX FLAT_NAME;
	
	/* (01) TEMP-NAME */
	private byte[] tempNameMem;
	/**
	 * Temp directory, separator and base name; the info command's output is redirected to this
	 * name plus .tmp.
	 */
	private PicX TEMP_NAME;
	
	/* (01) REC-AREA */
	private byte[] recAreaMem;
	/**
	 * Each listing line is read into this 80-byte area. CHECK_RECORD, GET_RECORD_KEY and the key
	 * paragraphs pick fields out of it by fixed column.
	 */
	private PicX REC_AREA;
	
	/* (01) WK-AREA */
	private byte[] wkAreaMem;
	/**
	 * Target for the text before the colon when GET_RECORD_LEN unstrings the current line.
	 */
	private PicX WK_AREA;
	
	/* (01) CMD-RTN */
	private byte[] cmdRtnMem;
	/**
	 * Signed 3-digit exit status of the last SYSTEM call; any nonzero value is treated as failure.
	 */
	private NumericVar CMD_RTN;
	
	/* (01) NAMELEN */
	private byte[] namelenMem;
	private NumericVar NAMELEN;
	
	/* (01) FLATLEN */
	private byte[] flatlenMem;
	private NumericVar FLATLEN;
	
	/* (01) TEMPLEN */
	private byte[] templenMem;
	private NumericVar TEMPLEN;
	
	/* (01) BASELEN */
	private byte[] baselenMem;
	private NumericVar BASELEN;
	
	/* (01) SESSIONLEN */
	private byte[] sessionlenMem;
	private NumericVar SESSIONLEN;
	
	/* (01) END-POS */
	private byte[] endPosMem;
	private NumericVar END_POS;
	
	/* (01) RECLEN */
	private byte[] reclenMem;
	private NumericVar RECLEN;
	
	/* (01) CWDLEN */
	private byte[] cwdlenMem;
	private NumericVar CWDLEN;
	
	/* (01) CMDLEN */
	private byte[] cmdlenMem;
	private NumericVar CMDLEN;
	
	/* (01) STRLEN */
	private byte[] strlenMem;
	/**
	 * Length of the value after the colon on the record-length line, computed in GET_RECORD_LEN.
	 */
	private NumericVar STRLEN;
	
	/* (01) STR-POINTER */
	private byte[] strPointerMem;
	/**
	 * Holds two things in turn. In CHECK_RECORD it is a tally that is nonzero when a tag is found.
	 * In GET_RECORD_LEN it is the UNSTRING pointer, left just past the colon.
	 */
	private NumericVar STR_POINTER;
	
	/* (01) KEYS-DESCRIPTION */
	private byte[] keysDescriptionMem;
	/**
	 * Comma-separated key layout built field by field at position NUM and written after the
	 * semicolon in the session record. OPEN_SESSION_FILE resets it to spaces.
	 */
	private PicX KEYS_DESCRIPTION;
	
	/* (01) WK-KEY-OFFSET */
	private byte[] wkKeyOffsetMem;
	private NumericVar WK_KEY_OFFSET;
	
	/* (01) WK-KEY-SIZE */
	private byte[] wkKeySizeMem;
	private NumericVar WK_KEY_SIZE;
	
	/* (01) NUM */
	private byte[] numMem;
	/**
	 * Next 1-based write position in KEYS-DESCRIPTION. It is set to 1 when the key header line is
	 * seen and advances by the width of every field and comma written.
	 */
	private NumericVar NUM;
	
	/* (01) SEGNUM-POINTER */
	private byte[] segnumPointerMem;
	/**
	 * Position in KEYS-DESCRIPTION of the current key's 2-digit segment count, so CHECK_SPLIT_KEY
	 * can overwrite that count when another segment follows.
	 */
	private NumericVar SEGNUM_POINTER;
	
	/* (01) KEY-TYPE */
	private byte[] keyTypeMem;
	/**
	 * R for a listing line that starts a new key, S for a further segment of the current key; set
	 * in CHECK_SPLIT_KEY.
	 */
	private PicX KEY_TYPE;
	
	/* (01) TEMP-DIR-NAME */
	private byte[] tempDirNameMem;
	/**
	 * Temporary directory, taken from TMPDIR or, if reading that fails, from C$GETENV. TEMP-DIRLEN
	 * is its length up to the first space, reduced by one if the directory ends with the
	 * separator.
	 */
	private PicX TEMP_DIR_NAME;
	
	/* (01) TEMP-DIRLEN */
	private byte[] tempDirlenMem;
	private NumericVar TEMP_DIRLEN;
	
	/* (01) NPAR */
	private byte[] nparMem;
	/**
	 * Number of arguments reported by C$NARG; zero selects the delete-and-return path in MAIN.
	 */
	private NumericVar NPAR;
	
	/* (01) SEQ-PATHNAME */
	private byte[] seqPathnameMem;
	/**
	 * Copy of the .seq path built at the end of MAIN; it is one of the names deleted by a call
	 * with no arguments.
	 */
	private PicX SEQ_PATHNAME;
	
	/* (01) STRIP-EXT-FLG */
	private byte[] stripExtFlgMem;
	/**
	 * Set from the caller's PGM-RTN on entry; a value of 1 makes WRITE_SESSION_FILE drop the
	 * extension from the base name in the session record.
	 */
	private NumericVar STRIP_EXT_FLG;
	
	/* (01) I */
	private byte[] iMem;
	/**
	 * Scan index used by WRITE_SESSION_FILE to find the last dot of the base name.
	 */
	private NumericVar I;
	
	/* Linkage Section */
	
	/* (01) FILE-NAME */
	public byte[] FILE_NAME$0;
	/**
	 * Linkage argument 0 holds the input file path on entry. MAIN replaces it with GEN-DIR,
	 * separator and base name before returning.
	 */
	public PicX FILE_NAME;

	/* (01) DIR-NAME */
	public byte[] DIR_NAME$0;
	/**
	 * Linkage argument 1 is overwritten with the CWD buffer during MAIN and finally holds the .seq
	 * path.
	 */
	public PicX DIR_NAME;

	/* (01) PGM-RTN */
	public byte[] PGM_RTN$0;
	/**
	 * Linkage argument 2 is read as the strip-extension flag on entry, then reset. It is set to -1
	 * when flattening fails.
	 */
	public NumericVar PGM_RTN;

	/* Figurative Constants */
	final LiteralAll LOW_VALUE_FILL = Factory.getAllLiteral(new byte[] { 0 });
	final NumericLiteralAll ZERO_FILL = Factory.getFigurativeZero(false);
	
	/**
	 * Line-sequential reader over the rebuild listing, with 80-byte records read through REC-LSEQ;
	 * opened in OPEN_SEQ_FILE.
	 */
	CobolFile lseqFile;
	/**
	 * Line-sequential session file with 1024-byte records written from REC-SESSION; opened in
	 * OPEN_SESSION_FILE and written by WRITE_SESSION_FILE.
	 */
	CobolFile jisamSessionFile;
	/**
	 * This and the other OS literals are compared against OPERATING-SYSTEM in MAIN; a match
	 * selects backslash paths and slash options.
	 */
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
	/**
	 * Two-digit zero whose bytes are compared with SEQ-STATUS to test for status 00.
	 */
	static final NumericVar STATUS_OK_NUM 
		= Factory.getNumLiteral(0L,
		    2, 0, false);
	static final PicX MAX_REC_LEN_TAG = Factory.getStrLiteral("Maximum Record Length");
	static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX FLAG_Y = Factory.getStrLiteral("Y");
	static final PicX NUL_CHAR = Factory.getStrLiteral(
		new byte[] { 0 });
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	/**
	 * File status that marks end of file. The read paragraphs force it into SEQ-STATUS on
	 * AtEndException so their loops stop.
	 */
	static final PicX STATUS_EOF = Factory.getStrLiteral("10");
	static final PicX PROP_TMPDIR = Factory.getStrLiteral("java.io.tmpdir");
	static final PicX MSG_TMPDIR_HINT 
		= Factory.getStrLiteral("and TMPDIR points to a valid directory with write permission.");
	static final PicX ENV_VALUE_0 = Factory.getStrLiteral("0");
	static final PicX LOWER_N = Factory.getStrLiteral("n");
	static final PicX COMMA = Factory.getStrLiteral(",");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final PicX ENV_SYSTEM_EXEC = Factory.getStrLiteral("system.exec");
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");
	/**
	 * Rebuild options placed after OPTION-TYPE in the flatten command; REBUILD-OPT-RF is followed
	 * directly by the 10 digits of MAX-REC-SIZE.
	 */
	static final PicX REBUILD_OPT_IND = Factory.getStrLiteral("o:ind,seq ");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX EXT_SEQ = Factory.getStrLiteral(".seq");
	static final PicX CMD_REBUILD = Factory.getStrLiteral("rebuild ");
	static final NumericVar ZERO_NUM 
		= Factory.getNumLiteral(0L,
		    1, 0, false);
	static final PicX MSG_ERROR_ON = Factory.getStrLiteral("error on ");
	static final PicX MSG_TMP_DETAILS 
		= Factory.getStrLiteral(".tmp, if available, for more details");
	static final NumericVar ONE_NUM 
		= Factory.getNumLiteral(1L,
		    1, 0, false);
	static final PicX KEY_TYPE_R = Factory.getStrLiteral("R");
	static final PicX ENV_VALUE_1 = Factory.getStrLiteral("1");
	static final PicX MSG_REBUILD_PATH 
		= Factory.getStrLiteral(
		    "Make sure that Micro Focus REBUILD utility is available in your PATH");
	static final PicX ENV_TMPDIR = Factory.getStrLiteral("TMPDIR");
	static final PicX REBUILD_OPT_RF = Factory.getStrLiteral("r:f");
	static final PicX FLAG_N = Factory.getStrLiteral("N");
	static final PicX DASH = Factory.getStrLiteral("-");
	static final PicX HDR_KEY_LINE 
		= Factory.getStrLiteral("Key       Start     Length     Dupl");
	static final PicX CMD_C = Factory.getStrLiteral("c");
	static final PicX MSG_PROGRAM_END = Factory.getStrLiteral("program ending");
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX MSG_SEP = Factory.getStrLiteral(": ");
	static final PicX COLON = Factory.getStrLiteral(":");
	static final PicX THREE_SPACES = Factory.getStrLiteral("   ");
	static final PicX MSG_REC_LEN_ERR 
		= Factory.getStrLiteral(
		    "error computing record length while reading rebuild output file...");
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX KEY_TYPE_S = Factory.getStrLiteral("S");
	/**
	 * Together with REDIRECT-STDERR this forms 2> file 1>&2 in the info command. Standard error
	 * goes to the file, and standard output is then pointed at the same place, so both streams of
	 * rebuild land in the .tmp listing.
	 */
	static final PicX REDIRECT_ERR = Factory.getStrLiteral(" 2> ");
	static final PicX EXT_SESSION = Factory.getStrLiteral(".session");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final PicX MSG_GETTING_INFO 
		= Factory.getStrLiteral("getting file information...");
	static final PicX MSG_CHECK = Factory.getStrLiteral("Check ");
	static final PicX OS_WINDOWS_8_1 = Factory.getStrLiteral("Windows 8.");
	static final PicX COMMA_SPACE = Factory.getStrLiteral(", ");
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX PROP_STRIP_TRAILING 
		= Factory.getStrLiteral("file.strip_trailing_spaces");
	static final PicX QUOTE = Factory.getStrLiteral(
		new byte[] { 34 });
	static final PicX ENV_ERRORS_OK = Factory.getStrLiteral("errors_ok");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX SEMICOLON = Factory.getStrLiteral(";");
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX MSG_FLATTENING 
		= Factory.getStrLiteral("flattening Micro Focus data to binary sequential...");
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX EXT_TMP = Factory.getStrLiteral(".tmp");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX REDIRECT_STDERR = Factory.getStrLiteral(" 1>&2");
	static final PicX OS_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX MSG_OP_FAILED = Factory.getStrLiteral("Operation failed. Exiting...");
		
	/**
	 * Allocates the storage of every data item and lays out the group items by byte offset, then
	 * binds the two files to their record areas. The linkage items are built over FILE_NAME$0,
	 * DIR_NAME$0 and PGM_RTN$0 and are pointed at the caller's data by link in call.
	 */
	public MFTOIS()
	{
		/* (01) LSEQ */
		LSEQ = Factory.getVarAlphanum(
			lseqMem, 0,
			80,
			false, null, null, null, "LSEQ", false, false);
		/* (5) REC-LSEQ */
		REC_LSEQ = Factory.getVarAlphanum(
			LSEQ, 0,
			80,
			false, null, null, null, "REC-LSEQ", false, false);
		/* (01) JISAM-SESSION */
		JISAM_SESSION = Factory.getVarAlphanum(
			jisamSessionMem, 0,
			1024,
			false, null, null, null, "JISAM-SESSION", false, false);
		/* (5) REC-SESSION */
		REC_SESSION = Factory.getVarAlphanum(
			JISAM_SESSION, 0,
			1024,
			false, null, null, null, "REC-SESSION", false, false);
		/* (05) LOGICAL-INFO */
		logicalInfoMem = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(
			logicalInfoMem, 0,
			26,
			false, null, null, null, "LOGICAL-INFO", false, false);
		/* (10) MAX-REC-SIZE */
		MAX_REC_SIZE = Factory.getVarDisplayAcu(
			LOGICAL_INFO, 0,
			10,
			false, null, null, null , "MAX-REC-SIZE", 
			false, 10,0, false, false, false);
		/* (10) L-COMMA-1 */
		L_COMMA_1 = Factory.getVarAlphanum(
			LOGICAL_INFO, 10,
			1,
			false, COMMA, null, null, "L-COMMA-1", false, false);
		/* (10) MIN-REC-SIZE */
		MIN_REC_SIZE = Factory.getVarDisplayAcu(
			LOGICAL_INFO, 11,
			10,
			false, null, null, null , "MIN-REC-SIZE", 
			false, 10,0, false, false, false);
		/* (10) L-COMMA-2 */
		L_COMMA_2 = Factory.getVarAlphanum(
			LOGICAL_INFO, 21,
			1,
			false, COMMA, null, null, "L-COMMA-2", false, false);
		/* (10) NUM-KEYS */
		NUM_KEYS = Factory.getVarDisplayAcu(
			LOGICAL_INFO, 22,
			3,
			false, null, null, null , "NUM-KEYS", 
			false, 3,0, false, false, false);
		/* (10) L-END */
		L_END = Factory.getVarAlphanum(
			LOGICAL_INFO, 25,
			1,
			false, LOW_VALUE_FILL, null, null, "L-END", false, false);
		/* (05) PHYSICAL-INFO */
		physicalInfoMem = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum(
			physicalInfoMem, 0,
			25,
			false, null, null, null, "PHYSICAL-INFO", false, false);
		/* (10) BLOCK-MULTIPLE */
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu(
			PHYSICAL_INFO, 0,
			2,
			false, null, null, null , "BLOCK-MULTIPLE", 
			false, 2,0, false, false, false);
		/* (10) P-COMMA-1 */
		P_COMMA_1 = Factory.getVarAlphanum(
			PHYSICAL_INFO, 2,
			1,
			false, COMMA, null, null, "P-COMMA-1", false, false);
		/* (10) PRE-ALLOCATION-AMOUNT */
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(
			PHYSICAL_INFO, 3,
			7,
			false, null, null, null , "PRE-ALLOCATION-AMOUNT", 
			false, 7,0, false, false, false);
		/* (10) P-COMMA-2 */
		P_COMMA_2 = Factory.getVarAlphanum(
			PHYSICAL_INFO, 10,
			1,
			false, COMMA, null, null, "P-COMMA-2", false, false);
		/* (10) EXTENSION-AMOUNT */
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu(
			PHYSICAL_INFO, 11,
			7,
			false, null, null, null , "EXTENSION-AMOUNT", 
			false, 7,0, false, false, false);
		/* (10) P-COMMA-3 */
		P_COMMA_3 = Factory.getVarAlphanum(
			PHYSICAL_INFO, 18,
			1,
			false, COMMA, null, null, "P-COMMA-3", false, false);
		/* (10) COMPRESSION-FACTOR */
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu(
			PHYSICAL_INFO, 19,
			3,
			false, null, null, null , "COMPRESSION-FACTOR", 
			false, 3,0, false, false, false);
		/* (10) P-COMMA-4 */
		P_COMMA_4 = Factory.getVarAlphanum(
			PHYSICAL_INFO, 22,
			1,
			false, COMMA, null, null, "P-COMMA-4", false, false);
		/* (10) ENCRYPTED-FLAG */
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu(
			PHYSICAL_INFO, 23,
			1,
			false, null, null, null , "ENCRYPTED-FLAG", 
			false, 1,0, false, false, false);
		/* (10) P-END */
		P_END = Factory.getVarAlphanum(
			PHYSICAL_INFO, 24,
			1,
			false, LOW_VALUE_FILL, null, null, "P-END", false, false);
		/* (05) KEY-INFO */
		keyInfoMem = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum(
			keyInfoMem, 0,
			245,
			false, null, null, null, "KEY-INFO", false, false);
		/* (10) NUM-SEGS */
		NUM_SEGS = Factory.getVarDisplayAcu(
			KEY_INFO, 0,
			2,
			false, null, null, null , "NUM-SEGS", 
			false, 2,0, false, false, false);
		/* (01) SYSTEM-INFORMATION */
		systemInformationMem = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(
			systemInformationMem, 0,
			68,
			false, null, null, null, "SYSTEM-INFORMATION", false, false);
		/* (05) OPERATING-SYSTEM */
		OPERATING_SYSTEM = Factory.getVarAlphanum(
			SYSTEM_INFORMATION, 0,
			10,
			false, null, null, null, "OPERATING-SYSTEM", false, false);
		/* (01) SEQ-STATUS */
		seqStatusMem = Factory.getMem(2);
		SEQ_STATUS = Factory.getVarAlphanumPrv(
			seqStatusMem, 0,
			2,
			false, null, null, null, "SEQ-STATUS", false, false);
		/* (01) CWD */
		cwdMem = Factory.getMem(256);
		CWD = Factory.getVarAlphanum(
			cwdMem, 0,
			256,
			false, null, null, null, "CWD", false, false);
		/* (01) DIRLEN */
		dirlenMem = Factory.getMem(5);
		DIRLEN = Factory.getVarDisplayAcu(
			dirlenMem, 0,
			5,
			false, null, null, null , "DIRLEN", 
			false, 5,0, false, false, false);
		/* (01) IDX */
		idxMem = Factory.getMem(5);
		IDX = Factory.getVarDisplayAcu(
			idxMem, 0,
			5,
			false, null, null, null , "IDX", 
			false, 5,0, false, false, false);
		/* (01) BASE-FILE */
		baseFileMem = Factory.getMem(256);
		BASE_FILE = Factory.getVarAlphanum(
			baseFileMem, 0,
			256,
			false, null, null, null, "BASE-FILE", false, false);
		/* (01) ERR */
		errMem = Factory.getMem(4);
		ERR = Factory.getVarBinary(
			errMem, 0,
			4,
			false, null, null, null , "ERR", 
			false, 9,0, false, false, false, false);
		/* (01) PATH-TYPE */
		pathTypeMem = Factory.getMem(1);
		PATH_TYPE = Factory.getVarAlphanumPrv(
			pathTypeMem, 0,
			1,
			false, SPACES, null, null, "PATH-TYPE", false, false);
		/* (01) OPTION-TYPE */
		optionTypeMem = Factory.getMem(1);
		OPTION_TYPE = Factory.getVarAlphanumPrv(
			optionTypeMem, 0,
			1,
			false, SPACES, null, null, "OPTION-TYPE", false, false);
		/* (01) CMD */
		cmdMem = Factory.getMem(1024);
		CMD = Factory.getVarAlphanum(
			cmdMem, 0,
			1024,
			false, null, null, null, "CMD", false, false);
		/* (01) SEQ-NAME */
		seqNameMem = Factory.getMem(256);
		SEQ_NAME = Factory.getVarAlphanum(
			seqNameMem, 0,
			256,
			false, null, null, null, "SEQ-NAME", false, false);
		/* (01) GEN-NAME */
		genNameMem = Factory.getMem(256);
		GEN_NAME = Factory.getVarAlphanumPrv(
			genNameMem, 0,
			256,
			false, null, null, null, "GEN-NAME", false, false);
		/* (01) GEN-DIR */
		genDirMem = Factory.getMem(256);
		GEN_DIR = Factory.getVarAlphanum(
			genDirMem, 0,
			256,
			false, null, null, null, "GEN-DIR", false, false);
		/* (01) SESSION-NAME */
		sessionNameMem = Factory.getMem(256);
		SESSION_NAME = Factory.getVarAlphanum(
			sessionNameMem, 0,
			256,
			false, null, null, null, "SESSION-NAME", false, false);
		/* (01) FLAT-NAME */
		flatNameMem = Factory.getMem(256);
		FLAT_NAME = Factory.getVarAlphanum(
			flatNameMem, 0,
			256,
			false, null, null, null, "FLAT-NAME", false, false);
		/* (01) TEMP-NAME */
		tempNameMem = Factory.getMem(256);
		TEMP_NAME = Factory.getVarAlphanum(
			tempNameMem, 0,
			256,
			false, null, null, null, "TEMP-NAME", false, false);
		/* (01) REC-AREA */
		recAreaMem = Factory.getMem(80);
		REC_AREA = Factory.getVarAlphanum(
			recAreaMem, 0,
			80,
			false, null, null, null, "REC-AREA", false, false);
		/* (01) WK-AREA */
		wkAreaMem = Factory.getMem(80);
		WK_AREA = Factory.getVarAlphanumPrv(
			wkAreaMem, 0,
			80,
			false, null, null, null, "WK-AREA", false, false);
		/* (01) CMD-RTN */
		cmdRtnMem = Factory.getMem(3);
		CMD_RTN = Factory.getVarDisplayAcu(
			cmdRtnMem, 0,
			3,
			false, null, null, null , "CMD-RTN", 
			false, 3,0, true, false, false);
		/* (01) NAMELEN */
		namelenMem = Factory.getMem(5);
		NAMELEN = Factory.getVarDisplayAcu(
			namelenMem, 0,
			5,
			false, null, null, null , "NAMELEN", 
			false, 5,0, false, false, false);
		/* (01) FLATLEN */
		flatlenMem = Factory.getMem(5);
		FLATLEN = Factory.getVarDisplayAcu(
			flatlenMem, 0,
			5,
			false, null, null, null , "FLATLEN", 
			false, 5,0, false, false, false);
		/* (01) TEMPLEN */
		templenMem = Factory.getMem(5);
		TEMPLEN = Factory.getVarDisplayAcu(
			templenMem, 0,
			5,
			false, null, null, null , "TEMPLEN", 
			false, 5,0, false, false, false);
		/* (01) BASELEN */
		baselenMem = Factory.getMem(5);
		BASELEN = Factory.getVarDisplayAcu(
			baselenMem, 0,
			5,
			false, null, null, null , "BASELEN", 
			false, 5,0, false, false, false);
		/* (01) SESSIONLEN */
		sessionlenMem = Factory.getMem(5);
		SESSIONLEN = Factory.getVarDisplayAcu(
			sessionlenMem, 0,
			5,
			false, null, null, null , "SESSIONLEN", 
			false, 5,0, false, false, false);
		/* (01) END-POS */
		endPosMem = Factory.getMem(5);
		END_POS = Factory.getVarDisplayAcu(
			endPosMem, 0,
			5,
			false, null, null, null , "END-POS", 
			false, 5,0, false, false, false);
		/* (01) RECLEN */
		reclenMem = Factory.getMem(5);
		RECLEN = Factory.getVarDisplayAcu(
			reclenMem, 0,
			5,
			false, null, null, null , "RECLEN", 
			false, 5,0, false, false, false);
		/* (01) CWDLEN */
		cwdlenMem = Factory.getMem(5);
		CWDLEN = Factory.getVarDisplayAcu(
			cwdlenMem, 0,
			5,
			false, null, null, null , "CWDLEN", 
			false, 5,0, false, false, false);
		/* (01) CMDLEN */
		cmdlenMem = Factory.getMem(5);
		CMDLEN = Factory.getVarDisplayAcu(
			cmdlenMem, 0,
			5,
			false, null, null, null , "CMDLEN", 
			false, 5,0, false, false, false);
		/* (01) STRLEN */
		strlenMem = Factory.getMem(5);
		STRLEN = Factory.getVarDisplayAcu(
			strlenMem, 0,
			5,
			false, null, null, null , "STRLEN", 
			false, 5,0, false, false, false);
		/* (01) STR-POINTER */
		strPointerMem = Factory.getMem(2);
		STR_POINTER = Factory.getVarDisplayAcu(
			strPointerMem, 0,
			2,
			false, null, null, null , "STR-POINTER", 
			false, 2,0, false, false, false);
		/* (01) KEYS-DESCRIPTION */
		keysDescriptionMem = Factory.getMem(1024);
		KEYS_DESCRIPTION = Factory.getVarAlphanum(
			keysDescriptionMem, 0,
			1024,
			false, null, null, null, "KEYS-DESCRIPTION", false, false);
		/* (01) WK-KEY-OFFSET */
		wkKeyOffsetMem = Factory.getMem(10);
		WK_KEY_OFFSET = Factory.getVarDisplayAcu(
			wkKeyOffsetMem, 0,
			10,
			false, null, null, null , "WK-KEY-OFFSET", 
			false, 10,0, false, false, false);
		/* (01) WK-KEY-SIZE */
		wkKeySizeMem = Factory.getMem(3);
		WK_KEY_SIZE = Factory.getVarDisplayAcu(
			wkKeySizeMem, 0,
			3,
			false, null, null, null , "WK-KEY-SIZE", 
			false, 3,0, false, false, false);
		/* (01) NUM */
		numMem = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu(
			numMem, 0,
			5,
			false, null, null, null , "NUM", 
			false, 5,0, false, false, false);
		/* (01) SEGNUM-POINTER */
		segnumPointerMem = Factory.getMem(5);
		SEGNUM_POINTER = Factory.getVarDisplayAcu(
			segnumPointerMem, 0,
			5,
			false, null, null, null , "SEGNUM-POINTER", 
			false, 5,0, false, false, false);
		/* (01) KEY-TYPE */
		keyTypeMem = Factory.getMem(1);
		KEY_TYPE = Factory.getVarAlphanum(
			keyTypeMem, 0,
			1,
			false, null, null, null, "KEY-TYPE", false, false);
		/* (01) TEMP-DIR-NAME */
		tempDirNameMem = Factory.getMem(256);
		TEMP_DIR_NAME = Factory.getVarAlphanum(
			tempDirNameMem, 0,
			256,
			false, null, null, null, "TEMP-DIR-NAME", false, false);
		/* (01) TEMP-DIRLEN */
		tempDirlenMem = Factory.getMem(5);
		TEMP_DIRLEN = Factory.getVarDisplayAcu(
			tempDirlenMem, 0,
			5,
			false, null, null, null , "TEMP-DIRLEN", 
			false, 5,0, false, false, false);
		/* (01) NPAR */
		nparMem = Factory.getMem(1);
		NPAR = Factory.getVarDisplayAcu(
			nparMem, 0,
			1,
			false, null, null, null , "NPAR", 
			false, 1,0, false, false, false);
		/* (01) SEQ-PATHNAME */
		seqPathnameMem = Factory.getMem(256);
		SEQ_PATHNAME = Factory.getVarAlphanum(
			seqPathnameMem, 0,
			256,
			false, null, null, null, "SEQ-PATHNAME", false, false);
		/* (01) STRIP-EXT-FLG */
		stripExtFlgMem = Factory.getMem(1);
		STRIP_EXT_FLG = Factory.getVarDisplayAcu(
			stripExtFlgMem, 0,
			1,
			false, null, null, null , "STRIP-EXT-FLG", 
			false, 1,0, false, false, false);
		/* (01) I */
		iMem = Factory.getMem(5);
		I = Factory.getVarDisplayAcu(
			iMem, 0,
			5,
			false, null, null, null , "I", 
			false, 5,0, false, false, false);
		/* (01) FILE-NAME */
		FILE_NAME = Factory.getVarAlphanum(
			FILE_NAME$0, 0,
			256,
			false, null, null, null, "FILE-NAME", false, false);
		/* (01) DIR-NAME */
		DIR_NAME = Factory.getVarAlphanum(
			DIR_NAME$0, 0,
			256,
			false, null, null, null, "DIR-NAME", false, false);
		/* (01) PGM-RTN */
		PGM_RTN = Factory.getVarDisplayAcu(
			PGM_RTN$0, 0,
			3,
			false, null, null, null , "PGM-RTN", 
			false, 3,0, true, false, false);
		
		// Registers the program name with the GUI environment that later shows the progress and
		// error messages.
		ScrFactory.getGUIEnviroment().setProgName("MFTOIS");
		
		// LSEQ and JISAM-SESSION are the runtime names of the files; the actual paths are supplied
		// to open later.
		lseqFile = Factory.getFileLineSeq8bit("LSEQ" /* FileName */, 80 /* nRecordMaxSize */, REC_LSEQ,0, false);
		jisamSessionFile = Factory.getFileLineSeq8bit("JISAM-SESSION" /* FileName */, 1024 /* nRecordMaxSize */, REC_SESSION,0, false);
		
		/* (01) RETURN-CODE */
		returnCodeMem = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(
			returnCodeMem, 0,
			8,
			false, ZERO_NUM, null, null , "RETURN-CODE", 
			false, 18,0, true, false, false);
		/* (01) TRANSACTION-STATUS */
		transactionStatusMem = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			transactionStatusMem, 0,
			2,
			false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	
	
	/**
	 * Stores the arguments on the instance and on the shared Factory. It returns null, so a
	 * standalone run calls the program with no linkage arguments bound.
	 */
	public Object[] _setCommandLineArgs( String[] args)
	{
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return null;
	}

	/**
	 * Main function, used to run this class standalone.
	 */
	public static void main(String[] args) {
		// Runs the program as its own run unit, and each loop pass pushes the current unit and
		// calls it. A NewRunUnitException swaps in another unit with its arguments and loops
		// again. A StopRunException supplies the exit code. Any other throwable is logged with its
		// stack trace, shown in an ErrorBox and mapped to exit code 255.
		Object[] pushArgs = args;
		ScreenUtility.setGuiFactory();
		VelteraCall crtUnit =  new MFTOIS();
		Object[] currentArgs =  ((MFTOIS) crtUnit)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(2);
			  
		int exitCode = 0;
		while( true ) {
			try {
				crtUnit = Factory.activeCallsPush(crtUnit, pushArgs);
				if( logger != null) {
					logger.info("ENTER PROGRAM 'MFTOIS' {");
				}
				// A normal return yields RETURN-CODE or the Goback value, which becomes the
				// process exit code.
				exitCode = ((CobolVar) crtUnit.call(currentArgs)).toint();
				break;
			} catch (NewRunUnitException e) {
				// The finished unit is popped before the replacement is pushed at the top of the
				// loop.
				Factory.activeCallsPop();
				crtUnit = e.call;
				currentArgs = pushArgs = ((Object[]) (e.argv));
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null){
					StringWriter strToShow = new StringWriter();
					e.printStackTrace(new PrintWriter(strToShow));
					currLog.info(strToShow.toString());
				}			
				ErrorBox.show(e);
				exitCode = 255;
				break;
			} finally {
				// Runs on every exit path, so each ENTER log line is paired with an EXIT line.
				if( logger != null) {
					logger.info("EXIT PROGRAM 'MFTOIS' }");
				}				
			}
		}
		// The runtime is stopped with the exit code before the JVM exits.
		Factory.stopRun(exitCode);
		System.exit( exitCode );
	}


	
	/**
	 * Return the compiler version code
	 * @return compiler version
	 */
	@Override
	public int velteraVersion() {
		return 1105;
	}

	/**
	 * Return the minimum compiler version with which this program
	 * is compatible.
	 * @return min compatible version
	 */
	@Override
	public int velteraRequired() {
		return 1103;
	}
	
	
	/**
	 * Finalizes both files. It is also called directly on each failure path before
	 * StopRunException, so both files are finalized before the run stops. Any throwable passes on
	 * unchanged through rethrow.
	 */
	@Override
	public void finalize() {
		try {
			lseqFile.finalize();
			jisamSessionFile.finalize();
		} catch( Throwable e) {
			throw rethrow(e);
		}
	}
	
	
	/**
	 * Entry point for callers: binds the linkage items, then runs paragraphs from MAIN (1) up to
	 * CLOSE-SESSION-FILE-EXIT (33).
	 */
	@Override
	public Object call(Object[] args) {
		
		// check compiler version
		Version.checkVersion( this );

		/*******************************************************************
		                      LINKAGE SECTION
		*******************************************************************/
		
		if ( args != null ) {
			// The cases fall through. Three or more arguments bind PGM-RTN, DIR-NAME and
			// FILE-NAME; two bind DIR-NAME and FILE-NAME; one binds FILE-NAME only.
			switch(args.length){
			default: PGM_RTN.link( (CobolVar)args[2] );
			case 2: DIR_NAME.link( (CobolVar)args[1] );
			case 1: FILE_NAME.link( (CobolVar)args[0] );
			case 0: break;
			}
		}
		
		
		/*******************************************************************
		                      PROCEDURE Division
		*******************************************************************/
		Object goto_cmd = 1;
		
		try {
			perform((Integer) goto_cmd, 33);
		} catch (GobackException e) {
			// A GobackException without a value falls through to returning RETURN-CODE.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			} 
		}
		
		return RETURN_CODE;
	}

	/**
	 * Dispatches paragraphs by number. Each case runs its paragraph and, unless it is the stop
	 * paragraph, falls into the next case, so perform(a, b) runs a, a+1 and so on through b. A
	 * GotoException restarts the switch at the thrown number; an ExitSectionException ends the
	 * loop. MAIN, case 1, never returns normally, so later cases run only through MAIN's direct
	 * calls.
	 */
	public void perform(int paragraphIndex, int returnParaIndex) {
		boolean loop = true;
		while (loop) {
			try {
				switch (paragraphIndex) {
				case 1/* MAIN*/: paragraphIndex = MAIN(); if (returnParaIndex == 1) {loop = false; continue;}
				case 2/* PROCESS-INPUT-FILE*/: paragraphIndex = PROCESS_INPUT_FILE(); if (returnParaIndex == 2) {loop = false; continue;}
				case 3/* PROCESS-INPUT-FILE-EXIT*/: paragraphIndex = PROCESS_INPUT_FILE_EXIT(); if (returnParaIndex == 3) {loop = false; continue;}
				case 4/* FLATTEN-FILE*/: paragraphIndex = FLATTEN_FILE(); if (returnParaIndex == 4) {loop = false; continue;}
				case 5/* FLATTEN-FILE-EXIT*/: paragraphIndex = FLATTEN_FILE_EXIT(); if (returnParaIndex == 5) {loop = false; continue;}
				case 6/* GET-FILE-INFO*/: paragraphIndex = GET_FILE_INFO(); if (returnParaIndex == 6) {loop = false; continue;}
				case 7/* GET-FILE-INFO-EXIT*/: paragraphIndex = GET_FILE_INFO_EXIT(); if (returnParaIndex == 7) {loop = false; continue;}
				case 8/* PARSE-FILE-INFO*/: paragraphIndex = PARSE_FILE_INFO(); if (returnParaIndex == 8) {loop = false; continue;}
				case 9/* PARSE-FILE-INFO-EXIT*/: paragraphIndex = PARSE_FILE_INFO_EXIT(); if (returnParaIndex == 9) {loop = false; continue;}
				case 10/* OPEN-SESSION-FILE*/: paragraphIndex = OPEN_SESSION_FILE(); if (returnParaIndex == 10) {loop = false; continue;}
				case 11/* OPEN-SESSION-FILE-EXIT*/: paragraphIndex = OPEN_SESSION_FILE_EXIT(); if (returnParaIndex == 11) {loop = false; continue;}
				case 12/* WRITE-SESSION-FILE*/: paragraphIndex = WRITE_SESSION_FILE(); if (returnParaIndex == 12) {loop = false; continue;}
				case 13/* WRITE-SESSION-FILE-EXIT*/: paragraphIndex = WRITE_SESSION_FILE_EXIT(); if (returnParaIndex == 13) {loop = false; continue;}
				case 14/* OPEN-SEQ-FILE*/: paragraphIndex = OPEN_SEQ_FILE(); if (returnParaIndex == 14) {loop = false; continue;}
				case 15/* OPEN-SEQ-FILE-EXIT*/: paragraphIndex = OPEN_SEQ_FILE_EXIT(); if (returnParaIndex == 15) {loop = false; continue;}
				case 16/* READ-SEQ-FILE*/: paragraphIndex = READ_SEQ_FILE(); if (returnParaIndex == 16) {loop = false; continue;}
				case 17/* READ-SEQ-FILE-EXIT*/: paragraphIndex = READ_SEQ_FILE_EXIT(); if (returnParaIndex == 17) {loop = false; continue;}
				case 18/* CHECK-RECORD*/: paragraphIndex = CHECK_RECORD(); if (returnParaIndex == 18) {loop = false; continue;}
				case 19/* CHECK-RECORD-EXIT*/: paragraphIndex = CHECK_RECORD_EXIT(); if (returnParaIndex == 19) {loop = false; continue;}
				case 20/* GET-RECORD-LEN*/: paragraphIndex = GET_RECORD_LEN(); if (returnParaIndex == 20) {loop = false; continue;}
				case 21/* GET-RECORD-LEN-EXIT*/: paragraphIndex = GET_RECORD_LEN_EXIT(); if (returnParaIndex == 21) {loop = false; continue;}
				case 22/* GET-RECORD-KEY*/: paragraphIndex = GET_RECORD_KEY(); if (returnParaIndex == 22) {loop = false; continue;}
				case 23/* GET-RECORD-KEY-EXIT*/: paragraphIndex = GET_RECORD_KEY_EXIT(); if (returnParaIndex == 23) {loop = false; continue;}
				case 24/* CHECK-SPLIT-KEY*/: paragraphIndex = CHECK_SPLIT_KEY(); if (returnParaIndex == 24) {loop = false; continue;}
				case 25/* CHECK-SPLIT-KEY-EXIT*/: paragraphIndex = CHECK_SPLIT_KEY_EXIT(); if (returnParaIndex == 25) {loop = false; continue;}
				case 26/* SET-KEY-SIZE*/: paragraphIndex = SET_KEY_SIZE(); if (returnParaIndex == 26) {loop = false; continue;}
				case 27/* SET-KEY-SIZE-EXIT*/: paragraphIndex = SET_KEY_SIZE_EXIT(); if (returnParaIndex == 27) {loop = false; continue;}
				case 28/* SET-KEY-OFFSET*/: paragraphIndex = SET_KEY_OFFSET(); if (returnParaIndex == 28) {loop = false; continue;}
				case 29/* SET-KEY-OFFSET-EXIT*/: paragraphIndex = SET_KEY_OFFSET_EXIT(); if (returnParaIndex == 29) {loop = false; continue;}
				case 30/* CLOSE-SEQ-FILE*/: paragraphIndex = CLOSE_SEQ_FILE(); if (returnParaIndex == 30) {loop = false; continue;}
				case 31/* CLOSE-SEQ-FILE-EXIT*/: paragraphIndex = CLOSE_SEQ_FILE_EXIT(); if (returnParaIndex == 31) {loop = false; continue;}
				case 32/* CLOSE-SESSION-FILE*/: paragraphIndex = CLOSE_SESSION_FILE(); if (returnParaIndex == 32) {loop = false; continue;}
				case 33/* CLOSE-SESSION-FILE-EXIT*/: paragraphIndex = CLOSE_SESSION_FILE_EXIT(); if (returnParaIndex == 33) {loop = false; continue;}
				}
				loop = false;
			} catch (GotoException e) { paragraphIndex = e.parNum; 
			} catch (ExitSectionException e) { loop = false; }
		}
	}
	
	/**
	 * Checks the argument count and picks separators from the operating system. It finds the temp
	 * directory, current directory and base name, then runs PROCESS_INPUT_FILE for the listing,
	 * session file and flatten step. Finally it calls JISAMGEN and rewrites FILE-NAME and DIR-NAME
	 * for the caller. Both of its exits throw GobackException.
	 */
	private final int MAIN()
		throws GotoException {
		try {RETURN_CODE.set(Factory.
			call("C$NARG", null, new CobolVar[] {NPAR.byRef()}));}
		catch (CallOverflowException ex) {throw new WrapperException(ex);}
		
		// With no arguments, the call only deletes the files whose names these fields hold from an
		// earlier call on this instance, then goes back.
		if (NPAR.compareTo(ZERO_NUM) == 0)	{
			try {RETURN_CODE.set(Factory.
				call("C$DELETE", null, new CobolVar[] {SEQ_NAME.byRef()}));}
			catch (CallOverflowException ex) {throw new WrapperException(ex);}
			
			try {RETURN_CODE.set(Factory.
				call("C$DELETE", null, new CobolVar[] {SESSION_NAME.byRef()}));}
			catch (CallOverflowException ex) {throw new WrapperException(ex);}
			
			try {RETURN_CODE.set(Factory.
				call("C$DELETE", null, new CobolVar[] {SEQ_PATHNAME.byRef()}));}
			catch (CallOverflowException ex) {throw new WrapperException(ex);}
			
			throw GobackException.go;
			
		}
		// The third argument is read as the strip-extension flag before PGM-RTN is reset to its
		// default value.
		PGM_RTN.moveTo(STRIP_EXT_FLG);

		PGM_RTN.defaultInitialize();
		SEGNUM_POINTER.defaultInitialize();
		
		Factory.setEnv(
			new String[] {PROP_STRIP_TRAILING.toString()}, 
			new String[] {ENV_VALUE_1.toString()});
				
				
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// When none of the listed names matches, paths use slash and options use dash. Otherwise
		// paths use backslash, options use slash, and msvcrt.dll is called.
		if (OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_1) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_11) != 0
		) {
			Factory.cp(SLASH.getMemory(), PATH_TYPE.getMemory(), 0);
			Factory.cp(DASH.getMemory(), OPTION_TYPE.getMemory(), 0);
		}
		else {
			Factory.cp(BACKSLASH.getMemory(), PATH_TYPE.getMemory(), 0);
			Factory.cp(SLASH.getMemory(), OPTION_TYPE.getMemory(), 0);
			try {RETURN_CODE.set(Factory.
				call("msvcrt.dll", null, null));}
			catch (CallOverflowException ex) {throw new WrapperException(ex);}
		}
		
		
		// TMPDIR from the environment is used first. If reading it raises AcceptException, the
		// exception is kept in EXCEPTION-OBJECT and C$GETENV is asked for java.io.tmpdir into the
		// same field.
		try {
			TEMP_DIR_NAME.set(Factory.acceptFromEnv(ENV_TMPDIR.toString(), true));
		}
		catch (AcceptException a) {
			EXCEPTION_OBJECT = a;
			try {RETURN_CODE.set(Factory.
				call("C$GETENV", null, new Object[] {PROP_TMPDIR.byVal(), 
					TEMP_DIR_NAME.byRef()}));}
			catch (CallOverflowException ex) {throw new WrapperException(ex);}
			
		}
		
		// TEMP-DIRLEN counts the characters before the first space. Example: /tmp/ padded with
		// spaces gives 5, and the check below trims it to 4 because the last character is the
		// separator.
		TEMP_DIR_NAME.inspectByte(
			new NumericVar[] {TEMP_DIRLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {SPACES }
				, new CobolVar[] {null }
				, new boolean[] {true } 
			);
		
		// drop a trailing path separator from the temp directory
		if(Factory.cmp(
			TEMP_DIR_NAME.getMemory(),
			0 + TEMP_DIRLEN.toint() - 1, 1, 
			PATH_TYPE.getMemory(), 0, 
			1) == 0)
			TEMP_DIRLEN.subFromMe(1);
			
		Factory.setEnv(
			new String[] {ENV_SYSTEM_EXEC.toString()}, 
			new String[] {CMD_C.toString()});
		
		// Trailing spaces become NUL bytes, and NAMELEN then counts the characters before the
		// first NUL, giving the trimmed length. Every other name length in this class is computed
		// with the same two steps.
		FILE_NAME.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		FILE_NAME.inspectByte(
			new NumericVar[] {NAMELEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// C$CHDIR is called with CWD and ERR by reference. The 256-byte CWD buffer is then copied
		// over the caller's DIR-NAME, and DIRLEN becomes its trimmed length.
		try {RETURN_CODE.set(Factory.
			call("C$CHDIR", null, new CobolVar[] {CWD.byRef(), 
				ERR.byRef()}));}
		catch (CallOverflowException ex) {throw new WrapperException(ex);}
		
		System.arraycopy(CWD.getMemory(), 0, DIR_NAME.getMemory(), DIR_NAME.getOffset(), 256);
		
		DIR_NAME.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		DIR_NAME.inspectByte(
			new NumericVar[] {DIRLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// Scans FILE-NAME backwards from its last character for the separator. Setting IDX to zero
		// and breaking ends the scan at the first match from the right.
		NAMELEN.moveTo(IDX);

		// take the part of the file name after the last path separator
		while(  IDX.compareTo(ZERO_NUM)
			!= 0) {
				if(Factory.cmp(
					FILE_NAME.getMemory(),
					FILE_NAME.getOffset() + IDX.toint() - 1,
					1, 
					PATH_TYPE.getMemory(), 0, 
					1) == 0) {
					// Example: /data/cust.dat has NAMELEN 14 and the separator at 6. END-POS
					// becomes 14 - 6 = 8 and IDX becomes 7, so BASE-FILE receives the 8 characters
					// cust.dat.
					END_POS.set(
						NAMELEN.num().subtract(IDX.num()),
						false, false);
					IDX.addToMe(1);
					
					Factory.subMv(
						FILE_NAME, 
						IDX.toint(), END_POS.toint(), 
						false, 
						BASE_FILE, 
						1, 0, true);
					
					IDX.setZero();
				}
				else {
					IDX.addToMe(-1);
					continue;
				}
				break;
		}

		// A blank BASE-FILE means the scan took nothing, so the whole FILE-NAME is used as the
		// base name.
		if (Factory.cmp( BASE_FILE.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0){
			System.arraycopy(FILE_NAME.getMemory(), FILE_NAME.getOffset(), BASE_FILE.getMemory(), 0, 256);
		}
		
		BASE_FILE.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		BASE_FILE.inspectByte(
			new NumericVar[] {BASELEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// Must run before the code below. It fills SESSION-NAME, SESSIONLEN, FLAT-NAME and
		// FLATLEN, which the JISAMGEN call and the returned paths use.
		PROCESS_INPUT_FILE();
		PROCESS_INPUT_FILE_EXIT();
		// GEN-NAME becomes the base name plus .session. GEN-DIR becomes the first DIRLEN
		// characters of DIR-NAME, which at this point holds the current directory.
		GEN_NAME.defaultInitialize();
		GEN_DIR.defaultInitialize();
		
		GEN_NAME.stringByte(
			new CobolVar[] {
				BASE_FILE.sub(1, BASELEN.toint()),
				EXT_SESSION
			}, 
			new CobolVar[] {null, null }, 
			new boolean[] {false, false },
			null,
			 false  
			);
		Factory.subMv(
			DIR_NAME, 
			1, DIRLEN.toint(), 
			false, 
			GEN_DIR, 
			1, 0, true);
		// JISAMGEN receives the session file path trimmed to SESSIONLEN, and the directory.
		try {RETURN_CODE.set(Factory.
			call("JISAMGEN", null, new CobolVar[] {SESSION_NAME.sub(1, SESSIONLEN.toint()).byRef(), 
				GEN_DIR.byRef()}));}
		catch (CallOverflowException ex) {throw new WrapperException(ex);}
		
		// DIR-NAME is reused for the result: the flattened .seq path. It is also saved in
		// SEQ-PATHNAME so a later no-argument call can delete it.
		DIR_NAME.defaultInitialize();
		
		DIR_NAME.stringByte(
			new CobolVar[] {
				FLAT_NAME.sub(1, FLATLEN.toint()),
				EXT_SEQ
			}, 
			new CobolVar[] {null, null }, 
			new boolean[] {false, false },
			null,
			 false  
			);
		System.arraycopy(DIR_NAME.getMemory(), DIR_NAME.getOffset(), SEQ_PATHNAME.getMemory(), 0, 256);
		
		
		// FILE-NAME is rebuilt as GEN-DIR up to its first space, the separator, and the base name.
		// Example: directory /work and base cust.dat give /work/cust.dat.
		FILE_NAME.defaultInitialize();
		
		FILE_NAME.stringByte(
			new CobolVar[] {
				GEN_DIR,
				PATH_TYPE,
				BASE_FILE.sub(1, BASELEN.toint())
			}, 
			new CobolVar[] {SPACES, null, null }, 
			new boolean[] {true, false, false },
			null,
			 false  
			);
		
		// Successful completion: RETURN-CODE 0 is what call returns.
		RETURN_CODE.set(ZERO_NUM);
		throw GobackException.go;
		
	}

	/**
	 * Gets the file layout first, because FLATTEN_FILE puts MAX-REC-SIZE from the listing into its
	 * command. Either step stops the run on failure.
	 */
	private final int PROCESS_INPUT_FILE()
		throws GotoException {
		GET_FILE_INFO();
		GET_FILE_INFO_EXIT();
		FLATTEN_FILE();
		FLATTEN_FILE_EXIT();
		return 0;
		
	}

	/**
	 * The -EXIT paragraphs do nothing but return 0. They mark range ends for perform and are
	 * called right after their paragraph to keep that sequence.
	 */
	private final int PROCESS_INPUT_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Runs rebuild a second time to copy the indexed data into the flat sequential file
	 * FLAT-NAME.seq under the temp directory, using record length MAX-REC-SIZE from the listing.
	 */
	private final int FLATTEN_FILE()
		throws GotoException {
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		FLAT_NAME.defaultInitialize();
		
		FLAT_NAME.stringByte(
			new CobolVar[] {
				TEMP_DIR_NAME.sub(1, TEMP_DIRLEN.toint()),
				PATH_TYPE,
				BASE_FILE.sub(1, BASELEN.toint())
			}, 
			new CobolVar[] {null, null, null }, 
			new boolean[] {false, false, false },
			null,
			 false  
			);
		
		FLAT_NAME.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		FLAT_NAME.inspectByte(
			new NumericVar[] {FLATLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// Example with slash paths and MAX-REC-SIZE 128: rebuild "/data/cust.dat",
		// "/tmp/cust.dat.seq" -o:ind,seq -r:f0000000128. Both paths go through quoteArg, and
		// MAX-REC-SIZE contributes all 10 digits.
		CMD.stringByte(
			new CobolVar[] {
				CMD_REBUILD,
				quoteArg(FILE_NAME.sub(1, NAMELEN.toint()).toString()),
				COMMA_SPACE,
				quoteArg(FLAT_NAME.sub(1, FLATLEN.toint()).toString() + EXT_SEQ.toString()),
				SPACE_STR,
				OPTION_TYPE,
				REBUILD_OPT_IND,
				OPTION_TYPE,
				REBUILD_OPT_RF,
				MAX_REC_SIZE
			}, 
			new CobolVar[] {null, null, null, null, null, null, null, null, null, null }, 
			new boolean[] {false, false, false, false, false, false, false, false, false, false },
			null,
			 false  
			);
		
		// Trailing spaces become NUL so CMDLEN is the trimmed length and SYSTEM receives no
		// padding.
		CMD.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		CMD.inspectByte(
			new NumericVar[] {CMDLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		ScrFactory.getGUIEnviroment().display(null, 0,
			true,
			MSG_FLATTENING
			+ "");
		try {((CobolVar) Factory.
			call("SYSTEM", null, new CobolVar[] {CMD.sub(1, CMDLEN.toint()).byRef()})).moveTo(CMD_RTN);}
		catch (CallOverflowException ex) {throw new WrapperException(ex);}
		
		
		
		// A nonzero exit status sets PGM-RTN to -1 for the caller, finalizes both files and stops
		// the run with 255.
		if (CMD_RTN.compareTo(ZERO_NUM) != 0) {
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_OP_FAILED
				+ "");
			
			PGM_RTN.set(-1);
			finalize();
			throw new StopRunException(255);
		}
		return 0;
		
	}

	private final int FLATTEN_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Runs rebuild with the n option on the input file, sending all its output into TEMP-NAME.tmp,
	 * and on success parses that listing. Example: rebuild -n"/data/cust.dat" 2>
	 * "/tmp/cust.dat.tmp" 1>&2.
	 */
	private final int GET_FILE_INFO()
		throws GotoException {
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		TEMP_NAME.defaultInitialize();
		
		TEMP_NAME.stringByte(
			new CobolVar[] {
				TEMP_DIR_NAME.sub(1, TEMP_DIRLEN.toint()),
				PATH_TYPE,
				BASE_FILE.sub(1, BASELEN.toint())
			}, 
			new CobolVar[] {null, null, null }, 
			new boolean[] {false, false, false },
			null,
			 false  
			);
		
		TEMP_NAME.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		TEMP_NAME.inspectByte(
			new NumericVar[] {TEMPLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		CMD.stringByte(
			new CobolVar[] {
				CMD_REBUILD,
				OPTION_TYPE,
				LOWER_N,
				quoteArg(FILE_NAME.sub(1, NAMELEN.toint()).toString()),
				REDIRECT_ERR,
				quoteArg(TEMP_NAME.sub(1, TEMPLEN.toint()).toString() + EXT_TMP.toString()),
				REDIRECT_STDERR
			}, 
			new CobolVar[] {null, null, null, null, null, null, null }, 
			new boolean[] {false, false, false, false, false, false, false },
			null,
			 false  
			);
		// The whole 1024-byte CMD is passed here, whereas FLATTEN_FILE passes only the first
		// CMDLEN characters.
		try {((CobolVar) Factory.
			call("SYSTEM", null, new CobolVar[] {CMD.byRef()})).moveTo(CMD_RTN);}
		catch (CallOverflowException ex) {throw new WrapperException(ex);}
		
		
		
		// This message is shown after the command has already run.
		ScrFactory.getGUIEnviroment().display(null, 0,
			true,
			MSG_GETTING_INFO
			+ "");
		// On failure it prints hints, including the .tmp path to inspect, finalizes both files and
		// stops with 255, so nothing later in MAIN runs.
		if (CMD_RTN.compareTo(ZERO_NUM) == 0) {
			PARSE_FILE_INFO();
			PARSE_FILE_INFO_EXIT();
		}
		else {
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_OP_FAILED
				+ "");
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_REBUILD_PATH
				+ "");
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_TMPDIR_HINT
				+ "");
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_CHECK
				+ TEMP_NAME.sub(1, TEMPLEN.toint())
				+ MSG_TMP_DETAILS
				+ "");
			
			finalize();
			throw new StopRunException(255);
		}
		return 0;
		
	}

	private final int GET_FILE_INFO_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Opens the session file and the listing. When the open left status 00, it reads listing lines
	 * until status 10; it then closes both files. The session record itself is written from inside
	 * the read chain, by GET_RECORD_KEY.
	 */
	private final int PARSE_FILE_INFO()
		throws GotoException {
		OPEN_SESSION_FILE();
		OPEN_SESSION_FILE_EXIT();
		OPEN_SEQ_FILE();
		OPEN_SEQ_FILE_EXIT();
		
		if (Factory.cmp( SEQ_STATUS.getMemory(), 0, SEQ_STATUS.length(), STATUS_OK_NUM.getMemory(), 0, STATUS_OK_NUM.length()) == 0){
			// Loops until a read paragraph leaves status 10 in SEQ-STATUS.
			while( Factory.cmp(
				SEQ_STATUS.getMemory(), 0,
				SEQ_STATUS.length(), 
				STATUS_EOF.getMemory(), 0,
				STATUS_EOF.length()) != 0) {
					READ_SEQ_FILE();
					READ_SEQ_FILE_EXIT();
			}
		}
		CLOSE_SESSION_FILE();
		CLOSE_SESSION_FILE_EXIT();
		CLOSE_SEQ_FILE();
		CLOSE_SEQ_FILE_EXIT();
		return 0;
		
	}

	private final int PARSE_FILE_INFO_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Builds SESSION-NAME as temp directory, separator, base name and .session, and clears
	 * KEYS-DESCRIPTION. It then opens the session file with errors_ok on, so a failed open can be
	 * left in SEQ-STATUS.
	 */
	private final int OPEN_SESSION_FILE()
		throws GotoException {
			
		SESSION_NAME.defaultInitialize();
		
		SESSION_NAME.stringByte(
			new CobolVar[] {
				TEMP_DIR_NAME.sub(1, TEMP_DIRLEN.toint()),
				PATH_TYPE,
				BASE_FILE.sub(1, BASELEN.toint())
			}, 
			new CobolVar[] {null, null, null }, 
			new boolean[] {false, false, false },
			null,
			 false  
			);
		
		SESSION_NAME.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		SESSION_NAME.inspectByte(
			new NumericVar[] {SESSIONLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// Appends .session just after the trimmed name. SESSIONLEN+1 is where the extension
		// starts, and adding 7 more makes the length cover all 8 of its characters. Example:
		// /tmp/cust.dat, length 13, gets .session at 14 and SESSIONLEN 21.
		SESSIONLEN.addToMe(1);
		Factory.subMv(
			EXT_SESSION, 
			1, 0, 
			true, 
			SESSION_NAME, 
			SESSIONLEN.toint(), 0, true);
		SESSIONLEN.addToMe(7);
		KEYS_DESCRIPTION.setSpace();
		
		
		// errors_ok is 1 only around the open, so a failing open sets SEQ-STATUS instead of
		// throwing when CobolIOException.isErrorsOk allows it; it is set back to 0 afterwards.
		Factory.setEnv(
			new String[] {ENV_ERRORS_OK.toString()}, 
			new String[] {ENV_VALUE_1.toString()});
			
			try {
			
			jisamSessionFile.open(
				SESSION_NAME, 
				2, 128);
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			
		} catch (CobolIOException e) {
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			// Every file operation here follows this pattern: the status is copied to SEQ-STATUS,
			// and the exception is rethrown only when CobolIOException.isErrorsOk(true) is false.
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		
		Factory.setEnv(
			new String[] {ENV_ERRORS_OK.toString()}, 
			new String[] {ENV_VALUE_0.toString()});
		return 0;
		
	}

	private final int OPEN_SESSION_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Fills in the fixed parts and writes one session line: base name, comma, physical info,
	 * logical info, semicolon and KEYS-DESCRIPTION. Example for 128-byte records with one 10-byte
	 * key at offset 0:
	 * cust,00,0000000,0000000,000,0,0000000128,0000000128,001,;01,0,010,0000000000.
	 */
	private final int WRITE_SESSION_FILE()
		throws GotoException {
		// Replaces the low-value end markers with commas. Offset 24 is P-END's place in the
		// physical group and 25 is L-END's in the logical group, so the two groups read as one
		// comma-separated list.
		Factory.cp(COMMA.getMemory(), P_END.getMemory(), 24);
		Factory.cp(COMMA.getMemory(), L_END.getMemory(), 25);
		
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		ENCRYPTED_FLAG.setZero();
		
		// strip the extension from the base file name
		if (STRIP_EXT_FLG.compareTo(ONE_NUM) == 0) {
			BASELEN.moveTo(I);
			while(  (I.compareTo(ZERO_NUM)
				!= 0)
				&& Factory.cmp(
				BASE_FILE.getMemory(),
				0 + I.toint() - 1,
				1, 
				DOT.getMemory(), 0,
				DOT.length())
				!= 0) {
					I.addToMe(-1);
			}
			if(I.compareTo(ZERO_NUM)> 0){
				BASELEN.set(I.tolong() - ONE_NUM.theValue.lnUnscValue,
				    0, false, false);
			}
		}
		
		REC_SESSION.stringByte(
			new CobolVar[] {
				BASE_FILE.sub(1, BASELEN.toint()),
				COMMA,
				PHYSICAL_INFO,
				LOGICAL_INFO,
				SEMICOLON,
				KEYS_DESCRIPTION
			}, 
			new CobolVar[] {null, null, null, null, null, null }, 
			new boolean[] {false, false, false, false, false, false },
			null,
			 false  
			);
		
		try {
			
			jisamSessionFile.write(false, 1024);
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			
		} catch (CobolIOException e) {
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		
		return 0;
		
	}

	private final int WRITE_SESSION_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Opens the rebuild listing TEMP-NAME.tmp and, if that fails, retries once with CWD, separator
	 * and the file name. A second failure prints the name and status, finalizes both files and
	 * stops with 255.
	 */
	private final int OPEN_SEQ_FILE()
		throws GotoException {
			
		SEQ_NAME.defaultInitialize();
		
		SEQ_NAME.stringByte(
			new CobolVar[] {
				TEMP_NAME.sub(1, TEMPLEN.toint()),
				EXT_TMP
			}, 
			new CobolVar[] {null, null }, 
			new boolean[] {false, false },
			null,
			 false  
			);
		
		Factory.setEnv(
			new String[] {ENV_ERRORS_OK.toString()}, 
			new String[] {ENV_VALUE_1.toString()});
			
			try {
			
			lseqFile.open(
				SEQ_NAME, 
				1, 128);
			SEQ_STATUS.set(lseqFile.getFileStatus());
			
		} catch (CobolIOException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		
		if(Factory.cmp( SEQ_STATUS.getMemory(), 0, SEQ_STATUS.length(), STATUS_OK_NUM.getMemory(), 0, STATUS_OK_NUM.length()) != 0){
			// Single pass: the loop body runs once.
			for(int fun = 0; fun < 1; fun++) {
				
				CWD.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
				
				CWD.inspectByte(
					new NumericVar[] {CWDLEN }, 
					new int[] { 4 }
						, new CobolVar[] {null }
						, new CobolVar[] {NUL_CHAR }
						, new CobolVar[] {null }
						, new boolean[] {false } 
					);
				
				SEQ_NAME.stringByte(
					new CobolVar[] {
						CWD.sub(1, CWDLEN.toint()),
						PATH_TYPE,
						FILE_NAME.sub(1, NAMELEN.toint())
					}, 
					new CobolVar[] {null, null, null }, 
					new boolean[] {false, false, false },
					null,
					 false  
					);
				
				try {
					
					lseqFile.open(
						SEQ_NAME, 
						1, 128);
					SEQ_STATUS.set(lseqFile.getFileStatus());
					
				} catch (CobolIOException e) {
					SEQ_STATUS.set(lseqFile.getFileStatus());
					if (!CobolIOException.isErrorsOk(true)) {
						throw new CobolIOException(e);
					}
				}
				
				if( Factory.cmp(
					SEQ_STATUS.getMemory(), 0,
					SEQ_STATUS.length(), 
					STATUS_OK_NUM.getMemory(), 0,
					STATUS_OK_NUM.length())
					!= 0)
				{
					ScrFactory.getGUIEnviroment().display(null, 0,
						true,
						MSG_ERROR_ON
						+ FILE_NAME.sub(1, NAMELEN.toint())
						+ MSG_SEP
						+ SEQ_STATUS
						+ "");
					
					finalize();
					throw new StopRunException(255);
				}
			}
		}
		
		Factory.setEnv(
			new String[] {ENV_ERRORS_OK.toString()}, 
			new String[] {ENV_VALUE_0.toString()});
		return 0;
		
	}

	private final int OPEN_SEQ_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Reads one listing line into REC-AREA and hands it to CHECK_RECORD. At end of file it forces
	 * SEQ-STATUS to 10 so the loop in PARSE_FILE_INFO stops.
	 */
	private final int READ_SEQ_FILE()
		throws GotoException {
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			
			lseqFile.readNext(0, REC_AREA);
			SEQ_STATUS.set(lseqFile.getFileStatus());
			CHECK_RECORD();
			CHECK_RECORD_EXIT();
		} catch (AtEndException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			EXCEPTION_OBJECT = e;
			// Status 10 is forced whatever the file itself reported.
			Factory.cp(STATUS_EOF.getMemory(), SEQ_STATUS.getMemory(), 0, 2);
		} catch (CobolIOException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		return 0;
		
	}

	private final int READ_SEQ_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Looks for two tags in the current line. A line with the record-length tag sets MAX-REC-SIZE
	 * and MIN-REC-SIZE. A line with the key header starts the key section: NUM goes back to 1,
	 * NUM-KEYS to 0, and GET_RECORD_KEY reads every following line until end of file, so the rest
	 * of the listing is consumed here.
	 */
	private final int CHECK_RECORD()
		throws GotoException {
		STR_POINTER.setZero();
		
		REC_AREA.inspectByteOpt(STR_POINTER, 
			1, 
			MAX_REC_LEN_TAG);
		
		if (STR_POINTER.compareTo(ZERO_NUM) > 0) {
			GET_RECORD_LEN();
			GET_RECORD_LEN_EXIT();
			// Repeats the move that ends GET_RECORD_LEN, using the pointer and length it left.
			REC_AREA.sub(STR_POINTER.toint(), STRLEN.toint()).moveTo(MAX_REC_SIZE);
		}
		
		STR_POINTER.setZero();
		
		REC_AREA.inspectByteOpt(STR_POINTER, 
			1, 
			HDR_KEY_LINE);
		
		if (STR_POINTER.compareTo(ZERO_NUM) > 0) {
			NUM.set(1);
			NUM_KEYS.setZero();
			
			while( Factory.cmp(
				SEQ_STATUS.getMemory(), 0,
				SEQ_STATUS.length(), 
				STATUS_EOF.getMemory(), 0,
				STATUS_EOF.length())
				!= 0)
			{
				GET_RECORD_KEY();
				GET_RECORD_KEY_EXIT();
			}
			
			return 0;
			
		}
		
		return 0;
		
	}

	private final int CHECK_RECORD_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Finds the value after the first colon in the current line and moves it into both size
	 * fields.
	 */
	private final int GET_RECORD_LEN()
		throws GotoException {
		STR_POINTER.set(1);
		
		// After the UNSTRING, STR-POINTER sits just past the first colon.
		REC_LSEQ.unstringByte(
			new CobolVar[] {COLON }, 
			new boolean[] {false }, 
			new CobolVar[] {WK_AREA }, 
			new CobolVar[] {null }, 
			new NumericVar[] {null }, 
			STR_POINTER, 
			null, false);
		
		REC_AREA.inspectByteTrailing(SPACES, NUL_CHAR, null, null, false);
		
		REC_AREA.inspectByte(
			new NumericVar[] {RECLEN }, 
			new int[] { 4 }
				, new CobolVar[] {null }
				, new CobolVar[] {NUL_CHAR }
				, new CobolVar[] {null }
				, new boolean[] {false } 
			);
		
		// STRLEN = RECLEN - STR-POINTER; a true return from set is taken as a size error and stops
		// the run with 255. Otherwise one is added so the last character is included. Example:
		// trimmed length 30 and a colon at 22 leave the pointer at 23, so STRLEN is 30 - 23 + 1 =
		// 8, covering columns 23 to 30.
		if ( STRLEN.set(
			RECLEN.num().
			subtract(STR_POINTER.num())
			, false, true)
		) {
			STRLEN.setZero();
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_REC_LEN_ERR
				+ "");
			ScrFactory.getGUIEnviroment().display(null, 0,
				true,
				MSG_PROGRAM_END
				+ "");
			
			finalize();
			throw new StopRunException(255);
		}
		else {
			STRLEN.addToMe(1);
		}
		// MIN-REC-SIZE receives the same value as MAX-REC-SIZE.
		REC_AREA.sub(STR_POINTER.toint(), STRLEN.toint()).moveTo(MAX_REC_SIZE).moveTo(MIN_REC_SIZE);
		return 0;
		
	}

	private final int GET_RECORD_LEN_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Reads the next listing line. If its second character is not n, the line is added to
	 * KEYS-DESCRIPTION; otherwise the description is closed and the session record written. End of
	 * file forces status 10, which ends the loop in CHECK_RECORD.
	 */
	private final int GET_RECORD_KEY()
		throws GotoException {
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			
			lseqFile.readNext(0, REC_AREA);
			SEQ_STATUS.set(lseqFile.getFileStatus());
			// Offset 1 in REC-AREA's memory is the second character of the line.
			if( Factory.cmp(
				REC_AREA.getMemory(),
				1, 1, 
				LOWER_N.getMemory(), 0, 
				LOWER_N.length())
				!= 0)
			{
				CHECK_SPLIT_KEY();
				CHECK_SPLIT_KEY_EXIT();
				
				// A new key appends segment count 01, a comma, a duplicate flag of 1 or 0 from
				// column 45 (Y or N), a comma, then size and offset from the two SET paragraphs.
				// Example: a 10-byte key at column 1 without duplicates adds 01,0,010,0000000000,
				// and moves NUM on by 20.
				if (KEY_TYPE.compareTo(KEY_TYPE_R) == 0) {
					for(int fun = 0; fun < 1; fun++) {
						
						NUM_SEGS.set(1);
						NUM_KEYS.addToMe(1);
						// Remembers where this key's count sits so CHECK_SPLIT_KEY can raise it
						// for each further segment.
						NUM.moveTo(SEGNUM_POINTER);
						NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 2));
						NUM.addToMe(2);
						Factory.subMv(
							COMMA, 
							1, 0, 
							true, 
							KEYS_DESCRIPTION, 
							NUM.toint(), 1, false);
						NUM.addToMe(1);
						
						// Any character other than Y or N in column 45 writes no flag and no
						// comma.
						if (REC_AREA.sub(45, 1).compareTo(FLAG_Y) == 0) {
							ONE_NUM.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 1));
							NUM.addToMe(1);
							Factory.subMv(
								COMMA, 
								1, 0, 
								true, 
								KEYS_DESCRIPTION, 
								NUM.toint(), 1, false);
							NUM.addToMe(1);
						}
						else if (REC_AREA.sub(45, 1).compareTo(FLAG_N) == 0) {
							Factory.subMv(
								Factory.ZERO, 
								KEYS_DESCRIPTION, 
								NUM.toint(), 1, false);
							NUM.addToMe(1);
							Factory.subMv(
								COMMA, 
								1, 0, 
								true, 
								KEYS_DESCRIPTION, 
								NUM.toint(), 1, false);
							NUM.addToMe(1);
						}
						
						SET_KEY_SIZE();
						SET_KEY_SIZE_EXIT();
						SET_KEY_OFFSET();
						SET_KEY_OFFSET_EXIT();
					}
				}
				
				
			}
			else {
				// Steps back onto the last comma written and blanks it, so the description has no
				// trailing comma when the record is written.
				NUM.subFromMe(1);
				Factory.subMv(
					Factory.SPACE, 
					KEYS_DESCRIPTION, 
					NUM.toint(), 1, false);
				
				WRITE_SESSION_FILE();
				WRITE_SESSION_FILE_EXIT();
			}
		} catch (AtEndException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			EXCEPTION_OBJECT = e;
			Factory.cp(STATUS_EOF.getMemory(), SEQ_STATUS.getMemory(), 0, 2);
		} catch (CobolIOException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		return 0;
		
	}

	private final int GET_RECORD_KEY_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Treats the line as a new key (R) unless columns 11-13 are blank and the 10 bytes from column
	 * 16 compare above a space. In that case it is a further segment (S) of the current key:
	 * NUM-SEGS is raised and rewritten at SEGNUM-POINTER, and the segment's size and offset are
	 * appended.
	 */
	private final int CHECK_SPLIT_KEY()
		throws GotoException {
		Factory.cp(KEY_TYPE_R.getMemory(), KEY_TYPE.getMemory(), 0);
		
		if (REC_AREA.sub(11, 3).compareTo(THREE_SPACES) == 0) {
			// Offset 15 is column 16, the same columns SET_KEY_OFFSET reads as the key start.
			if (Factory.cmp(
				REC_AREA.getMemory(),
				15, 
				10, 
				SPACE_STR.getMemory(), 0, 
				SPACE_STR.length())
				> 0)
			{
				Factory.cp(KEY_TYPE_S.getMemory(), KEY_TYPE.getMemory(), 0);
				NUM_SEGS.addToMe(1);
				NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(SEGNUM_POINTER.toint(), 2));
			}
		}
		
		if (KEY_TYPE.compareTo(KEY_TYPE_S) == 0) {
			SET_KEY_SIZE();
			SET_KEY_SIZE_EXIT();
			SET_KEY_OFFSET();
			SET_KEY_OFFSET_EXIT();
		}
		return 0;
		
	}

	private final int CHECK_SPLIT_KEY_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Appends the 3-digit key size from columns 34-36 and a comma, moving NUM on by 4.
	 */
	private final int SET_KEY_SIZE()
		throws GotoException {
		WK_KEY_SIZE.setZero();
		REC_AREA.sub(34, 3).moveTo(WK_KEY_SIZE);
		WK_KEY_SIZE.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 3));
		NUM.addToMe(3);
		Factory.subMv(
			COMMA, 
			1, 0, 
			true, 
			KEYS_DESCRIPTION, 
			NUM.toint(), 1, false);
		NUM.addToMe(1);
		return 0;
		
	}

	private final int SET_KEY_SIZE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Appends the key start from columns 16-25 as a 10-digit offset plus a comma, moving NUM on by
	 * 11. A start above zero is reduced by one, so column 1 in the listing becomes offset 0.
	 */
	private final int SET_KEY_OFFSET()
		throws GotoException {
		WK_KEY_OFFSET.setZero();
		REC_AREA.sub(16, 10).moveTo(WK_KEY_OFFSET);
		
		if (WK_KEY_OFFSET.compareTo(ZERO_NUM) > 0) {
			WK_KEY_OFFSET.subFromMe(1);
		}
		
		WK_KEY_OFFSET.moveTo(KEYS_DESCRIPTION.sub(NUM.toint(), 10));
		NUM.addToMe(10);
		Factory.subMv(
			COMMA, 
			1, 0, 
			true, 
			KEYS_DESCRIPTION, 
			NUM.toint(), 1, false);
		NUM.addToMe(1);
		return 0;
		
	}

	private final int SET_KEY_OFFSET_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Closes the listing, leaving the close status in SEQ-STATUS.
	 */
	private final int CLOSE_SEQ_FILE()
		throws GotoException {
			
		try {
		
			lseqFile.close();
			SEQ_STATUS.set(lseqFile.getFileStatus());
			
		} catch (CobolIOException e) {
			SEQ_STATUS.set(lseqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		
		return 0;
		
	}

	private final int CLOSE_SEQ_FILE_EXIT() throws GotoException {
		return 0;
		
	}

	/**
	 * Closes the session file, leaving the close status in SEQ-STATUS.
	 */
	private final int CLOSE_SESSION_FILE()
		throws GotoException {
			
		try {
		
			jisamSessionFile.close();
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			
		} catch (CobolIOException e) {
			SEQ_STATUS.set(jisamSessionFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		
		return 0;
		
	}

	private final int CLOSE_SESSION_FILE_EXIT() throws GotoException {
		return 0;
		
	}
	
	/**
	 * Wraps a path in double quotes for the shell command. With slash paths it puts a backslash
	 * before each double quote, backslash, dollar and backquote; with backslash paths it drops any
	 * double quote. Example: a"b becomes "a\"b" in the first case and "ab" in the second.
	 */
	private PicX quoteArg(String arg) {
		boolean unix = PATH_TYPE.compareTo(SLASH) == 0;
		StringBuilder sb = new StringBuilder("\"");
		for (char c : arg.toCharArray()) {
			if (unix && (c == '"' || c == '\\' || c == '$' || c == '`')) {
				sb.append('\\');
			} else if (!unix && c == '"') {
				continue;
			}
			sb.append(c);
		}
		sb.append('"');
		return Factory.getStrLiteral(sb.toString());
	}
	
	/**
	 * Throws any throwable unchanged without declaring it. The cast to T is unchecked and erased,
	 * so no conversion happens, and the RuntimeException return type lets callers write throw
	 * rethrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable>RuntimeException rethrow(Throwable x) throws T
    {
        throw (T)x; // rely on vacuous cast
    }
}
