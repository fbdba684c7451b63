/*
 * Copies the records of one file, or of each data file in a directory, from one storage format to
 * another: five format codes go through the runtime routine I$IO and the sixth, txt, through a
 * line-sequential text file. main creates one instance and passes the command-line words to
 * call(), which fills OP-CODE, INPUT-FILENAME, OUTPUT-FILENAME and FLAG-VERIFY and runs MAIN
 * through perform. MAIN checks the op code and hands control to MIGRATION, which migrates a single
 * file or lists the input directory and runs MIGRA_ARCHIVIO for each accepted name. MIGRA_ARCHIVIO
 * calls the paragraphs in a fixed order: open input, read its layout, create output, copy records,
 * close. ESITO stays 1 until a step fails, and every paragraph shares fields held at fixed offsets
 * inside wsMem.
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

/**
 * Holds all working data for one run in instance fields. Each paragraph is a private method that
 * takes no arguments and returns 0 when it ends normally. Paragraphs pass results to each other
 * only through these fields, so the order in which they are called matters.
 */
public class OLDISMIGRATE implements IsInitial, com.veltera.rts.VelteraCall, VelteraClass {

	/**
	 * Command-line words as handed to _setCommandLineArgs. The same array is also stored in the
	 * runtime's FactoryData.
	 */
	String [] gArgs;
    public static final String[] $comp_flags$ = {"OLDISMIGRATE", "-oe", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy", "-jc", "-xms", "-smat", "-jj", "-xmsn", "-m1", "-sysc", "-b", "-cghv", "-g", "-cp"};
    private static byte[] $classUID$ = new byte[] {
		118,116,115,118,115,121,118,117,118,114,118,113,118,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,
		115,121,115,121,115,113,115,114,115,115,115,113
    };
	/**
	 * Eight-byte binary RETURN-CODE in its own memory, starting at ZERO_NUM. Most Factory.call
	 * results are stored here, and call() returns this field. The run's exit code is therefore
	 * whatever the last such call left in it.
	 */
	private Memory RETURN_CODE_mem;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_mem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Record area of the text file. TXTFILE and TXT-REC both span these 32768 bytes, the same size
	 * as INPUT-REC-BUFFER and the limit GET_FILE_INFO enforces on MAX-REC-SIZE.
	 */
	Memory TXTFILE_mem = Factory.getMem(32768);
	private PicX TXTFILE;
	private PicX TXT_REC;
	/**
	 * Working storage for most fields, 73012 bytes. Each field is bound below at an absolute
	 * offset, and the same offsets are hard-coded in the Factory.cmp and Factory.cp calls. For
	 * example, INPUT-FORMAT is bound at 1863 with length 3, and MIGRATION compares memory at 1863
	 * for 3 bytes. The last field, TXT-STATUS, sits at 73010 with length 2 and ends exactly at
	 * 73012.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(73012);
	private NumericVar IO_FUNCTION;
	private Memory F_ERRNO_mem;
	private NumericVar F_ERRNO;
	private Memory F_NO_LOCK_mem;
	private NumericVar F_NO_LOCK;
	private Memory F_SYSERR_mem;
	private PicX F_SYSERR;
	private Memory F_ERRMSG_mem;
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
	private PicX TRANS_REDEF;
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
	/**
	 * Fill of byte 0, given as the initial value of L-END, P-END and K-END, so each of the three
	 * info blocks ends in a zero byte.
	 */
	final LiteralAll ZERO_ALL_LITERAL = Factory.getAllLiteral(new byte[] {
		0
	});
	final NumericLiteralAll ZERO_FIG_LITERAL = Factory.getFigurativeZero(false);
	CobolFile TXTFILE_FILE;
	final static PicX UNKNOWN_ERROR_MSG;
	final static PicX SKIPPED_LIT;
	final static PicX EDB_LIT;
	final static PicX EASYDB_LIT;
	final static PicX RECORD_LOCKED_MSG;
	final static PicX M_LIT;
	final static PicX COMMA_LIT;
	final static PicX DISK_FULL_MSG;
	final static NumericVar ERRNO_17;
	final static NumericVar ERRNO_19;
	final static PicX MODE_CLASH_MSG;
	final static PicX OPENING_INPUT_MSG;
	final static PicX SEPARATOR_MSG;
	final static NumericVar ZERO_NUM;
	final static NumericVar ONE_NUM;
	final static PicX VIS_LIT;
	final static NumericVar TWO_NUM;
	final static NumericVar THREE_NUM;
	final static PicX READING_INPUT_MSG;
	final static PicX RECORD_TOO_LARGE_MSG;
	final static PicX DASH_LIT;
	final static PicX IDX_LIT;
	final static NumericVar EIGHT_NUM;
	final static PicX INFO_PREFIX;
	final static PicX EXTEND_INFO_LABEL;
	final static PicX EXAMPLE_LIT;
	final static PicX COLON_SPACE_LIT;
	final static PicX CREATE_DIR_MSG;
	final static PicX DIR_EXISTS_MSG;
	final static PicX FILE_STATUS_CLASS_NAME;
	final static PicX CTR_LIT;
	final static PicX RECORD_NOT_FOUND_MSG;
	final static PicX ERROR_PREFIX;
	static final PicX INVALID_TXT_HEADER_MSG;
	final static NumericVar NUM_256;
	static final PicX DOT_LIT;
	final static PicX WRITTEN_LIT;
	static final PicX USAGE_EXAMPLE_LIT;
	static final PicX VISION_LIT;
	final static PicX SPACE_FIG;
	final static PicX RECORD_SIZE_CHANGED_MSG;
	final static PicX WRITING_OUTPUT_MSG;
	final static PicX FILE_NOT_FOUND_MSG;
	static final PicX USAGE_LIT;
	final static PicX SYSTEM_ERR_MSG;
	static final PicX SLASH_LIT;
	static final PicX FORMATS_LIT;
	static final PicX CTREE_LIT;
	static final PicX FILE_STATUS_KEY;
	final static PicX READ_LIT;
	static final PicX FILE_BROKEN_MSG;
	final static PicX NO_MEMORY_MSG;
	static final PicX JISAM_FILE_TYPE;
	static final PicX UNSUPPORTED_MSG;
	final static PicX NUL_LIT;
	final static NumericVar NUM_1536;
	final static PicX TEN_LIT;
	static final PicX NO_LOCKS_MSG;
	final static PicX INTERFACE_ERR_MSG;
	static final PicX ZERO_LIT;
	static final PicX ECHO_EXAMPLE_LIT;
	static final PicX FILE_LOCKED_MSG;
	final static NumericVar NUM_32768;
	final static PicX MIGRATION_OK_MSG;
	final static PicX JIS_LIT;
	final static PicX MIGRATING_MSG;
	static final PicX UNDEFINED_RECORD_MSG;
	static final PicX SPACE_LIT;
	static final PicX INPUT_OUTPUT_NOTE;
	static final PicX FILE_PREFIX_KEY;
	final static PicX VIX_LIT;
	static final PicX RETRIEVE_INFO_MSG;
	static final PicX CTREE_TYPE_LIT;
	static final PicX I_IO_WRONG_DATA_MSG;
	final static PicX STATUS_PREFIX;
	final static PicX ONE_LIT;
	final static PicX TOO_MANY_FILES_MSG;
	static final PicX DCI_LIT;
	static final PicX FILE_INDEX_KEY;
	final static PicX DUPLICATE_RECORD_MSG;
	final static PicX LICENSE_EXPIRED_MSG;
	static final PicX TXT_LIT;
	static final PicX EMPTY_TXT_MSG;
	final static PicX NUL_LIT_2;
	final static PicX COLON_LIT;
	final static PicX STATUS_OK_LIT;
	final static PicX TWO_LIT;
	final static PicX STAR_LIT;
	final static PicX ARCHIVE_LIT;
	final static PicX C_LIT;
	final static PicX RECORD_MISMATCH_MSG;
	final static PicX IGNORE_WRITE_KEY;
	final static PicX BACKSLASH_LIT;
	final static PicX SEMICOLON_LIT;
	final static PicX JISAM_LIT;
	static final PicX CREATING_OUTPUT_MSG;
	final static PicX POSSIBLE_VALUES_LIT;
	final static PicX NO_PERMISSION_MSG;
	{
		// TXT-REC is laid over TXTFILE at offset 0, so reading or writing either one touches the
		// same 32768 bytes.
		TXTFILE = Factory.getVarAlphanum(TXTFILE_mem, 0, 32768, false, null, null, null, "TXTFILE", false, false);
		TXT_REC = Factory.getVarAlphanum(TXTFILE, 0, 32768, false, null, null, null, "TXT-REC", false, false);
		IO_FUNCTION = Factory.getVarCompX(wsMem, 244, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		// F-ERRNO, F-NO-LOCK, F-SYSERR and F-ERRMSG live in named shared blocks rather than in
		// wsMem. This code reads F-ERRNO after a failed I$IO call without ever setting it, so its
		// value comes from whatever else writes the named block.
		F_ERRNO_mem = Factory.getSharedMem("F_ERRNO", 2);
		F_ERRNO = Factory.getVarCompN(F_ERRNO_mem, 0, 2, true, null, null, null, "F-ERRNO", false, 5, 0, true, false, false);
		F_NO_LOCK_mem = Factory.getSharedMem("F_NO_LOCK", 2);
		F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_mem, 0, 2, true, null, null, null, "F-NO-LOCK", false, 5, 0, true, false, false);
		F_SYSERR_mem = Factory.getSharedMem("F_SYSERR", 16);
		F_SYSERR = Factory.getVarAlphanum(F_SYSERR_mem, 0, 16, true, null, null, null, "F-SYSERR", false, false);
		F_ERRMSG_mem = Factory.getSharedMem("F_ERRMSG", 256);
		F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_mem, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
		KEY_NUM = Factory.getVarCompN(wsMem, 257, 2, false, null, null, null, "KEY-NUM", false, 5, 0, true, false, false);
		OPEN_MODE = Factory.getVarCompN(wsMem, 261, 2, false, null, null, null, "OPEN-MODE", false, 5, 0, true, false, false);
		INFO_MODE = Factory.getVarCompN(wsMem, 265, 2, false, null, null, null, "INFO-MODE", false, 5, 0, true, false, false);
		// LOGICAL-INFO is 26 bytes: MAX-REC-SIZE 10, comma, MIN-REC-SIZE 10, comma, NUM-KEYS 3,
		// and a zero end byte (10+1+10+1+3+1). It is passed whole to I$IO on open, on the info
		// call with mode -1, and on create.
		LOGICAL_INFO = Factory.getVarAlphanum(wsMem, 267, 26, false, null, null, null, "LOGICAL-INFO", false, false);
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 267, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 277, 1, false, COMMA_LIT, null, null, "L-COMMA-1", false, false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 278, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 288, 1, false, COMMA_LIT, null, null, "L-COMMA-2", false, false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 289, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 292, 1, false, ZERO_ALL_LITERAL, null, null, "L-END", false, false);
		// PHYSICAL-INFO is 25 bytes: 2+1+7+1+7+1+3+1+1+1, counting the digit fields, the four
		// commas and the zero end byte.
		PHYSICAL_INFO = Factory.getVarAlphanum(wsMem, 293, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 293, 2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
		P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 295, 1, false, COMMA_LIT, null, null, "P-COMMA-1", false, false);
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 296, 7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
		P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 303, 1, false, COMMA_LIT, null, null, "P-COMMA-2", false, false);
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 304, 7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
		P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 311, 1, false, COMMA_LIT, null, null, "P-COMMA-3", false, false);
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 312, 3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
		P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 315, 1, false, COMMA_LIT, null, null, "P-COMMA-4", false, false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 316, 1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 317, 1, false, ZERO_ALL_LITERAL, null, null, "P-END", false, false);
		// KEY-INFO is 245 bytes: NUM-SEGS 2, comma, DUPS-ALLOWED 1, then the segment table of 16
		// entries of 15 bytes each. That puts K-END at 318+4+240 = 562, and its one byte brings
		// the total to 245.
		KEY_INFO = Factory.getVarAlphanum(wsMem, 318, 245, false, null, null, null, "KEY-INFO", false, false);
		NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 318, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
		K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 320, 1, false, COMMA_LIT, null, null, "K-COMMA-1", false, false);
		DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 321, 1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
		// Each 15-byte segment entry is comma 1, KEY-SIZE 3, comma 1, KEY-OFFSET 10. GET_FILE_INFO
		// reads entry n through atNC(n).
		SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 322, 15, false, null, new int[] {
			15
		}, new int[] {
			16
		}, "SEG-INFO", false, false);
		K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 322, 1, false, COMMA_LIT, new int[] {
			15
		}, new int[] {
			16
		}, "K-COMMA-2", false, false);
		KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 323, 3, false, null, new int[] {
			15
		}, new int[] {
			16
		}, "KEY-SIZE", false, 3, 0, false, false, false);
		K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 326, 1, false, COMMA_LIT, new int[] {
			15
		}, new int[] {
			16
		}, "K-COMMA-3", false, false);
		KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 327, 10, false, null, new int[] {
			15
		}, new int[] {
			16
		}, "KEY-OFFSET", false, 10, 0, false, false, false);
		K_END = Factory.getVarAlphanum(KEY_INFO, 562, 1, false, ZERO_ALL_LITERAL, null, null, "K-END", false, false);
		// OP-CODE holds the first argument, for example "-vis2ctr". Byte 1 must be "-" and byte 5
		// must be "2" (MAIN checks offsets 749 and 753). Bytes 2-4 and 6-8 give the input and
		// output format codes.
		OP_CODE = Factory.getVarAlphanum(wsMem, 749, 10, false, null, null, null, "OP-CODE", false, false);
		WORKDIR = Factory.getVarAlphanum(wsMem, 759, 256, false, null, null, null, "WORKDIR", false, false);
		// FULLPATH-BUFFER is a scratch area where GET_INPUT_FILE_FULL_PATH and
		// GET_OUTPUT_FILE_FULL_PATH build an absolute name before copying it back.
		FULLPATH_BUFFER = Factory.getVarAlphanumPrv(wsMem, 1015, 256, false, null, null, null, "FULLPATH-BUFFER", false, false);
		INPUT_FILENAME = Factory.getVarAlphanum(wsMem, 1271, 256, false, null, null, null, "INPUT-FILENAME", false, false);
		OUTPUT_FILENAME = Factory.getVarAlphanum(wsMem, 1527, 256, false, null, null, null, "OUTPUT-FILENAME", false, false);
		// INPUT-DIR and OUTPUT-DIR each have their own 256-byte memory, outside wsMem. They keep
		// the directory prefixes while INPUT-FILENAME and OUTPUT-FILENAME are rebuilt for each
		// listed file.
		INPUT_DIR = Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(256), 0, 256, false, null, null, null, "INPUT-DIR", false, false);
		OUTPUT_DIR = Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(256), 0, 256, false, null, null, null, "OUTPUT-DIR", false, false);
		// HINPUT-FILE and HOUTPUT-FILE hold the nonzero values I$IO returns on a successful open.
		// Later I$IO calls pass them back to say which file to read, query, write or close.
		HINPUT_FILE = Factory.getVarObject(wsMem, 1847, 4, false, null, null, null, "HINPUT-FILE", false, 10, 0, false, false, false);
		HOUTPUT_FILE = Factory.getVarObject(wsMem, 1851, 4, false, null, null, null, "HOUTPUT-FILE", false, 10, 0, false, false, false);
		FLAG_VERIFY = Factory.getVarAlphanumPrv(wsMem, 1855, 8, false, null, null, null, "FLAG-VERIFY", false, false);
		INPUT_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1863, 3, false, null, null, null, "INPUT-FORMAT", false, false);
		OUTPUT_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1866, 3, false, null, null, null, "OUTPUT-FORMAT", false, false);
		FILE_FORMAT = Factory.getVarAlphanumPrv(wsMem, 1869, 3, false, null, null, null, "FILE-FORMAT", false, false);
		FILE_TYPE = Factory.getVarAlphanumPrv(wsMem, 1872, 10, false, null, null, null, "FILE-TYPE", false, false);
		// Record buffers of 32768 bytes each. MAIN_CICLE reads into INPUT-REC-BUFFER and copies
		// REC-SIZE bytes to OUTPUT-REC-BUFFER or TXT-REC before writing.
		INPUT_REC_BUFFER = Factory.getVarAlphanum(wsMem, 1882, 32768, false, null, null, null, "INPUT-REC-BUFFER", false, false);
		OUTPUT_REC_BUFFER = Factory.getVarAlphanum(wsMem, 34650, 32768, false, null, null, null, "OUTPUT-REC-BUFFER", false, false);
		// Two-byte record length. It is set from the text read count or from the I$IO read result,
		// and used as the copy and write length.
		REC_SIZE = Factory.getVarCompN(wsMem, 67418, 2, false, null, null, null, "REC-SIZE", false, 5, 0, true, false, false);
		// KEYS-DESCRIPTION holds the comma-separated key layout built by GET_FILE_INFO or read
		// from a text header. It is passed to I$IO create and written into the text header.
		KEYS_DESCRIPTION = Factory.getVarAlphanum(wsMem, 67420, 4096, false, null, null, null, "KEYS-DESCRIPTION", false, false);
		NUM = Factory.getVarDisplayAcu(wsMem, 71516, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
		CURR_KEY = Factory.getVarDisplayAcu(wsMem, 71521, 2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);
		CURR_SEG = Factory.getVarDisplayAcu(wsMem, 71523, 5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);
		TRANS = Factory.getVarAlphanum(wsMem, 71528, 256, false, null, null, null, "TRANS", false, false);
		// TRANS-REDEF redefines TRANS, so TRANS-CHAR can address the same 256 bytes one byte at a
		// time, as entries 1 to 256.
		TRANS_REDEF = Factory.getVarAlphanum(TRANS, 71528, 256, false, null, null, null, null, false, false);
		TRANS_REDEF.setAsRedefines();
		TRANS_CHAR = Factory.getVarCompX(TRANS_REDEF, 71528, 1, false, null, new int[] {
			1
		}, new int[] {
			256
		}, "TRANS-CHAR", false, 2, 0, false, false, false);
		COMMENT = Factory.getVarAlphanum(wsMem, 71784, 128, false, null, null, null, "COMMENT", false, false);
		OP = Factory.getVarAlphanum(wsMem, 71912, 1, false, null, null, null, "OP", false, false);
		HDIR = Factory.getVarObject(wsMem, 71913, 4, false, null, null, null, "HDIR", false, 10, 0, false, false, false);
		HDIR2 = Factory.getVarObject(wsMem, 71917, 4, false, null, null, null, "HDIR2", false, 10, 0, false, false, false);
		FILENAME = Factory.getVarAlphanum(wsMem, 71921, 256, false, null, null, null, "FILENAME", false, false);
		NAMELEN = Factory.getVarDisplayAcu(wsMem, 72177, 3, false, null, null, null, "NAMELEN", false, 3, 0, false, false, false);
		NAMELEN2 = Factory.getVarDisplayAcu(wsMem, 72180, 3, false, null, null, null, "NAMELEN2", false, 3, 0, false, false, false);
		// OPERAZIONE names the step in progress, and ERROR-DESC says what went wrong. SHOW_ERROR
		// joins both, so each paragraph sets OPERAZIONE before doing anything that may fail.
		OPERAZIONE = Factory.getVarAlphanumPrv(wsMem, 72183, 64, false, null, null, null, "OPERAZIONE", false, false);
		ERROR_DESC = Factory.getVarAlphanumPrv(wsMem, 72247, 64, false, null, null, null, "ERROR-DESC", false, false);
		ERROR_MSG = Factory.getVarAlphanum(wsMem, 72311, 128, false, null, null, null, "ERROR-MSG", false, false);
		// FILE-OK is set by CHECK_EXTENSION: 1 means migrate this listed file, 0 means skip it.
		// ESITO is 1 while the current file's migration is going well and is set to 0 by any step
		// that fails.
		FILE_OK = Factory.getVarDisplayAcu(wsMem, 72439, 1, false, null, null, null, "FILE-OK", false, 1, 0, false, false, false);
		ESITO = Factory.getVarDisplayAcu(wsMem, 72440, 1, false, null, null, null, "ESITO", false, 1, 0, false, false, false);
		// Counters of 18 digits. MIGRA_ARCHIVIO resets them for each file, and MAIN_CICLE
		// increments them.
		READ_COUNT = Factory.getVarDisplayAcu(wsMem, 72441, 18, false, null, null, null, "READ-COUNT", false, 18, 0, false, false, false);
		WRITE_COUNT = Factory.getVarDisplayAcu(wsMem, 72459, 18, false, null, null, null, "WRITE-COUNT", false, 18, 0, false, false, false);
		SKIP_COUNT = Factory.getVarDisplayAcu(wsMem, 72477, 18, false, null, null, null, "SKIP-COUNT", false, 18, 0, false, false, false);
		// One byte, "1" or "0". When it is "1", MAIN_CICLE counts failed I$IO writes as skipped
		// instead of stopping.
		SKIP_22 = Factory.getVarAlphanumPrv(wsMem, 72495, 1, false, null, null, null, "SKIP-22", false, false);
		// TXTNAME receives the input or output name before TXTFILE_FILE is opened, because the
		// text file is opened by the name in this field.
		TXTNAME = Factory.getVarAlphanumPrv(wsMem, 72498, 256, false, null, null, null, "TXTNAME", false, false);
		TXT_STATUS = Factory.getVarAlphanumPrv(wsMem, 73010, 2, false, null, null, null, "TXT-STATUS", false, false);
		// TXTFILE_FILE is a single line-sequential file object with TXT-REC as its record.
		// OPEN_INPUT_FILE, CREATE_OUTPUT_FILE and the close paragraphs all use this same object,
		// whichever side is txt.
		TXTFILE_FILE = Factory.getFileLineSeq8bit("TXTFILE", 32768, TXT_REC, 0, false);
		RETURN_CODE_mem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_mem, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_mem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_mem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Stores the words in this object and in the runtime's FactoryData, and returns the same array
	 * so main can pass it straight to call().
	 */
	public Object [] _setCommandLineArgs(String [] gArgs){
		FactoryData __fd = Factory.get();
		this.gArgs = gArgs;
		__fd.gArgs = gArgs;
		return this.gArgs;
	}
    /**
     * Starts one run. It builds the program object, installs the GUI factory, and calls it with
     * the command-line words. It then exits the JVM with the resulting code.
     */
    public static void main(String [] args){
		ScreenUtility.setGuiFactory();
		Object[] argv = args;
		VelteraCall __c = new OLDISMIGRATE();
		Object [] argv1 = ((OLDISMIGRATE)__c)._setCommandLineArgs(args);
		int __ret = 0;
		Logger __log = LoggerFactory.get(2);
		// The loop repeats only when a NewRunUnitException names another program and arguments to
		// call instead. Every other outcome reaches the break after one pass.
		while(true){
			try {
				__c = Factory.activeCallsPush(__c, argv);
				if(__log != null) __log.info("ENTER PROGRAM 'OLDISMIGRATE' {");
				CobolVar __retCode = (CobolVar)__c.call(argv1);
				// The returned CobolVar is normally RETURN-CODE, converted to an int exit code.
				__ret = __retCode.toint();
			} catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				__c = e.call;
				argv = e.argv;
				argv1 = argv;
				continue;
			} catch(StopRunException e) {
				__ret = e.getExitCode();
			} catch(Throwable e) {
				Logger logger = LoggerFactory.getCurrLog();
				if (logger != null){
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					logger.info(sw.toString());
				}
				ErrorBox.show(e);
				__ret = 255;
			} finally {
				if(__log != null) __log.info("EXIT PROGRAM 'OLDISMIGRATE' }");
			}
			break;
		}
		// The runtime is shut down with the code first, and System.exit is reached only if stopRun
		// returns.
		Factory.stopRun(__ret);
		System.exit(__ret);
    }
    public int velteraVersion() {
        return 1105;
    }
    public int velteraRequired() {
        return 1103;
    }

    /**
     * Finalizes the text file object. call() invokes this in its finally block, so it runs at the
     * end of every call, not only at garbage collection. Any throwable is passed on unchanged
     * through rethrow.
     */
    public void finalize(){
		try {
			TXTFILE_FILE.finalize();
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
    /**
     * Asks each working field for its backing memory, in declaration order. RETURN-CODE,
     * TRANSACTION-STATUS and the text-file record are not in the list.
     */
    public void syncMemory(){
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
		TRANS_REDEF.getMemory();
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
	 * Copies arguments by position through a switch that falls through from the highest count
	 * down. For example, three arguments give __argCount 2: case 2 sets OUTPUT-FILENAME, case 1
	 * sets INPUT-FILENAME, case 0 sets OP-CODE. Four or more enter default, which also sets
	 * FLAG-VERIFY from args[3]; any extra arguments are ignored. An empty array gives -1 and
	 * changes nothing.
	 */
	public Object call(Object[] args){
		Version.checkVersion(this);
		if(args != null){
			int __argCount = args.length - 1;
			switch(__argCount){
				case -1:
					break;
				default:
					if(args[3] instanceof CobolVar){
						FLAG_VERIFY.set((CobolVar)args[3]);
					} else {
						FLAG_VERIFY.set(args[3]);
					}
				case 2:
					if(args[2] instanceof CobolVar){
						OUTPUT_FILENAME.set((CobolVar)args[2]);
					} else {
						OUTPUT_FILENAME.set(args[2]);
					}
				case 1:
					if(args[1] instanceof CobolVar){
						INPUT_FILENAME.set((CobolVar)args[1]);
					} else {
						INPUT_FILENAME.set(args[1]);
					}
				case 0:
					if(args[0] instanceof CobolVar){
						OP_CODE.set((CobolVar)args[0]);
					} else {
						OP_CODE.set(args[0]);
					}
			}
		}
		try {
			// Runs from paragraph 1 (MAIN) with 19 as the last paragraph. MAIN leaves through
			// GobackException, so the result is the exception's value when it has one, and
			// RETURN-CODE otherwise.
			perform(1,19);
		}
		catch (GobackException g) {
			if (g.getReturnValue() != null)
				return g.getReturnValue();
		}
		finally {
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs paragraphs from cParNo, falling through to the following ones until exitPar is done
	public void perform(int cParNo, int exitPar) {
		boolean contProc = true;
		int nextPar = cParNo;
		while(contProc){
			try {
				// The case labels have no break, so starting at cParNo runs that paragraph and
				// each one after it until the paragraph numbered exitPar has run. A GotoException
				// restarts the switch at the paragraph number it carries, and an
				// ExitSectionException ends the loop.
				switch(nextPar){
					case 1:
						nextPar = MAIN();
						if(exitPar == 1) break;
					case 2:
						nextPar = MIGRATION();
						if(exitPar == 2) break;
					case 3:
						nextPar = MIGRA_ARCHIVIO();
						if(exitPar == 3) break;
					case 4:
						nextPar = OPEN_INPUT_FILE();
						if(exitPar == 4) break;
					case 5:
						nextPar = GET_FILE_INFO();
						if(exitPar == 5) break;
					case 6:
						nextPar = INPUT_FILE_EXTENSION();
						if(exitPar == 6) break;
					case 7:
						nextPar = OUTPUT_FILE_EXTENSION();
						if(exitPar == 7) break;
					case 8:
						nextPar = CHECK_EXTENSION();
						if(exitPar == 8) break;
					case 9:
						nextPar = CREATE_OUTPUT_FILE();
						if(exitPar == 9) break;
					case 10:
						nextPar = GET_INPUT_FILE_FULL_PATH();
						if(exitPar == 10) break;
					case 11:
						nextPar = GET_OUTPUT_FILE_FULL_PATH();
						if(exitPar == 11) break;
					case 12:
						nextPar = CLOSE_INPUT_FILE();
						if(exitPar == 12) break;
					case 13:
						nextPar = CLOSE_OUTPUT_FILE();
						if(exitPar == 13) break;
					case 14:
						nextPar = MAIN_CICLE();
						if(exitPar == 14) break;
					case 15:
						nextPar = SET_FILE_FORMAT();
						if(exitPar == 15) break;
					case 16:
						nextPar = INPUT_FILENAME_LEN();
						if(exitPar == 16) break;
					case 17:
						nextPar = ERRORE_IO();
						if(exitPar == 17) break;
					case 18:
						nextPar = SHOW_ERROR();
						if(exitPar == 18) break;
					case 19:
						nextPar = SHOW_USAGE();
						break;
					default:
						break;
				}
				// Reached after a normal pass through the switch, so a run without jumps makes
				// exactly one pass.
				contProc = false;
			}
			catch(GotoException g){
				nextPar = g.parNum;
			} catch(ExitSectionException s) {
				contProc = false;
			}
		}
	}
	/**
	 * Handles text-file errors. Paragraph 1 runs declarative$TXT$$TXT and stops when exitPar is 1,
	 * which is how every caller in this class uses it. Any other paragraph number stops the run
	 * with RETURN-CODE as the exit code.
	 */
	public void declaratives(int cParNo, int exitPar) throws GotoException {
		boolean contProc = true;
		int nextPar = cParNo;
		while(contProc){
			try {
				switch(nextPar){
					case 1:
						nextPar = declarative$TXT$$TXT();
						if(exitPar == 1){
							contProc = false;
							break;
						}
					default:
						throw new StopRunException(RETURN_CODE.toint());
				}
			}
			catch(ExitSectionException s){
				contProc = false;
			}
		}
	}

	/**
	 * Does nothing and returns 0. After a text-file exception, the caller itself checks TXT-STATUS
	 * to decide what happens.
	 */
	private int declarative$TXT$$TXT()throws GotoException{
		return 0;
	}
	private int MAIN()throws GotoException{
		/*MAIN*/
		try {
			// C$CHDIR is called with WORKDIR by reference, and its result goes to RETURN-CODE.
			// GET_INPUT_FILE_FULL_PATH and GET_OUTPUT_FILE_FULL_PATH later use WORKDIR as the
			// prefix for relative names.
			RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar [] {
				WORKDIR.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// Sets the runtime settings file_prefix and file.status before any file is opened.
		Factory.setEnv(new String [] {
			FILE_PREFIX_KEY.toString()
		}, new String [] {
			DOT_LIT.toString()
		});
		Factory.setEnv(new String [] {
			FILE_STATUS_KEY.toString()
		}, new String [] {
			FILE_STATUS_CLASS_NAME.toString()
		});
		// Reads the environment setting ismigrate_ignore_write_errors into the one-byte SKIP-22.
		// Any first byte other than "1" is replaced by "0". For example, "yes" becomes "0" and "1"
		// stays "1".
		SKIP_22.set(Factory.acceptFromEnv(IGNORE_WRITE_KEY.toString(),false));
		if(Factory.cmp(SKIP_22.getMemory(), 72495, 1, ONE_LIT.getMemory(), 0, ONE_LIT.length()) != 0){
			Factory.cp(ZERO_LIT.getMemory(), SKIP_22.getMemory(), 72495);
		}
		// Only the format "-xxx2yyy" is accepted: "-" at byte 1 and "2" at byte 5. Anything else
		// prints the usage text.
		if (Factory.cmp(OP_CODE.getMemory(), 749, 1, DASH_LIT.getMemory(), 0, DASH_LIT.length()) == 0
		   &&Factory.cmp(OP_CODE.getMemory(), 753, 1, TWO_LIT.getMemory(), 0, TWO_LIT.length()) == 0){
			MIGRATION();
		} else {
			SHOW_USAGE();
		}
		// Every normal path through MAIN ends here, so perform never falls through into MIGRATION
		// and the later paragraphs.
		throw GobackException.go;
	}
	private int MIGRATION()throws GotoException{
		/*MIGRATION*/
		Functions.lowerCase(OP_CODE.sub(2, 3)).moveTo(INPUT_FORMAT);
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, VIS_LIT.getMemory(), 0, VIS_LIT.length()) != 0 
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, JIS_LIT.getMemory(), 0, JIS_LIT.length()) != 0
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, CTR_LIT.getMemory(), 0, CTR_LIT.length()) != 0
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) != 0
		) {
			SHOW_USAGE();
			throw GobackException.go;
		}
		// Bytes 6-8 give OUTPUT-FORMAT, checked against the same six codes.
		Functions.lowerCase(OP_CODE.sub(6, 3)).moveTo(OUTPUT_FORMAT);
		if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, VIS_LIT.getMemory(), 0, VIS_LIT.length()) != 0 
		&& Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, JIS_LIT.getMemory(), 0, JIS_LIT.length()) != 0
		&& Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0
		&& Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, CTR_LIT.getMemory(), 0, CTR_LIT.length()) != 0
		&& Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0
		&& Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) != 0
		) {
			SHOW_USAGE();
			throw GobackException.go;
		}
		// An input or output name that is all spaces also ends with the usage text.
		if(Factory.cmp(INPUT_FILENAME.getMemory(), 1271, 256, SPACE_FIG.getMemory(), 0, SPACE_FIG.length()) == 0){
			SHOW_USAGE();
			throw GobackException.go;
		}
		if(Factory.cmp(OUTPUT_FILENAME.getMemory(), 1527, 256, SPACE_FIG.getMemory(), 0, SPACE_FIG.length()) == 0){
			SHOW_USAGE();
			throw GobackException.go;
		}
		try {
			((CobolVar)Factory.call("c$list-directory",null,new Object [] {
				ONE_NUM.byVal(),
				INPUT_FILENAME.byRef(),
				STAR_LIT.byVal()
			})).moveTo(HDIR);
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		if(HDIR.tolong() == ZERO_NUM.theValue.lnUnscValue){
			MIGRA_ARCHIVIO();
		} else {
			// The whole 256-byte input path is kept as the directory prefix.
			INPUT_FILENAME.getMemory().copy(1271, INPUT_DIR.getMemory(), 0, 256);
			// For output formats dci and edb, the output name is never listed or created as a
			// directory. HDIR2 is set to 0 so the directory branch below still runs.
			if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0 && Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
				try {
					((CobolVar)Factory.call("c$list-directory",null,new Object [] {
						ONE_NUM.byVal(),
						OUTPUT_FILENAME.byRef(),
						STAR_LIT.byVal()
					})).moveTo(HDIR2);
				} catch(CallOverflowException e){
					throw new WrapperException(e);
				}
			} else 
				HDIR2.setZero();
			// HDIR2 0 means the output is not an existing directory. A nonzero HDIR2 means it
			// already lists as one; that listing is closed with function 3 and reported as
			// "directory already exists".
			if(HDIR2.tolong() == ZERO_NUM.theValue.lnUnscValue){
				if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0 && Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
					try {
						// c$makedir creates the output directory, and its result goes to
						// RETURN-CODE without being checked here.
						RETURN_CODE.set(Factory.call("c$makedir",null,new CobolVar [] {
							OUTPUT_FILENAME.byRef()
						}));
					} catch(CallOverflowException e){
						throw new WrapperException(e);
					}
					// The whole output name is kept as the prefix, like INPUT-DIR.
					OUTPUT_FILENAME.getMemory().copy(1527, OUTPUT_DIR.getMemory(), 0, 256);
				}
				// 1 never equals 2, so this loop ends only at the break below. Listing function 2
				// puts the next name from HDIR into FILENAME, and a name of all spaces means the
				// listing is done.
				while(ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue){
					try {
						RETURN_CODE.set(Factory.call("c$list-directory",null,new Object [] {
							TWO_NUM.byVal(),
							HDIR.byRef(),
							FILENAME.byRef()
						}));
					} catch(CallOverflowException e){
						throw new WrapperException(e);
					}
					if(Factory.cmp(FILENAME.getMemory(), 71921, 256, SPACE_FIG.getMemory(), 0, SPACE_FIG.length()) == 0)
						break;
					// CHECK_EXTENSION also turns FILENAME's trailing spaces into zero bytes. That
					// is what lets the NUL delimiter below take just the bare name.
					CHECK_EXTENSION();
					if(FILE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue){
						INPUT_FILENAME.defaultInitialize();
						// Builds "<INPUT-DIR up to its first space>/<FILENAME up to its first zero
						// byte>". For example, INPUT-DIR "data" and FILENAME "cust.dat" give
						// "data/cust.dat".
						INPUT_FILENAME.stringByte(new CobolVar [] {
							INPUT_DIR,
							SLASH_LIT,
							FILENAME
						},new CobolVar [] {
							SPACE_FIG,
							null,
							NUL_LIT
						},new boolean [] {
							true,
							false,
							false
						},null,false);
						OUTPUT_FILENAME.defaultInitialize();
						// For dci and edb output, the output name is the bare file name. Otherwise
						// it is OUTPUT-DIR, a slash, and the name, built the same way as the input
						// name.
						if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0 && Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
							OUTPUT_FILENAME.stringByte(new CobolVar [] {
								OUTPUT_DIR,
								SLASH_LIT,
								FILENAME
							},new CobolVar [] {
								SPACE_FIG,
								null,
								NUL_LIT
							},new boolean [] {
								true,
								false,
								false
							},null,false);
						} else {
							OUTPUT_FILENAME.stringByte(new CobolVar [] {
								FILENAME
							},new CobolVar [] {
								NUL_LIT
							},new boolean [] {
								false
							},null,false);
						}
						OUTPUT_FILE_EXTENSION();
						MIGRA_ARCHIVIO();
					}
				}
				// Listing function 3 with HDIR closes the input listing once the loop ends.
				try {
					RETURN_CODE.set(Factory.call("c$list-directory",null,new Object [] {
						THREE_NUM.byVal(),
						HDIR.byRef()
					}));
				} catch(CallOverflowException e){
					throw new WrapperException(e);
				}
			} else {
				try {
					RETURN_CODE.set(Factory.call("c$list-directory",null,new Object [] {
						THREE_NUM.byVal(),
						HDIR2.byRef()
					}));
				} catch(CallOverflowException e){
					throw new WrapperException(e);
				}
				// An existing output directory is reported through SHOW_ERROR, and nothing is
				// migrated.
				Factory.cp(CREATE_DIR_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
				Factory.cp(DIR_EXISTS_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				SHOW_ERROR();
			}
		}
		throw GobackException.go;
	}
	/**
	 * Migrates one file already named in INPUT-FILENAME and OUTPUT-FILENAME, then prints its
	 * counts. Each step runs only if ESITO is still 1 after the step before it. The input is
	 * closed whenever its open succeeded, even if a later step failed.
	 */
	private int MIGRA_ARCHIVIO()throws GotoException{
		/*MIGRA-ARCHIVIO*/
		READ_COUNT.setZero();
		WRITE_COUNT.setZero();
		SKIP_COUNT.setZero();
		// NAMELEN becomes the length of INPUT-FILENAME up to its first space, so the message shows
		// only the name.
		INPUT_FILENAME_LEN();
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + MIGRATING_MSG + INPUT_FILENAME.sub(1, NAMELEN.theValue.intValue()));
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		if(ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue){
			GET_FILE_INFO();
			if(ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue){
				CREATE_OUTPUT_FILE();
				if(ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue){
					// OP is set to "M", which is the value that makes MAIN_CICLE write each record
					// it reads.
					Factory.cp(M_LIT.getMemory(), OP.getMemory(), 71912);
					MAIN_CICLE();
					CLOSE_OUTPUT_FILE();
					if(ESITO.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue){
					}
				}
			}
			CLOSE_INPUT_FILE();
		}
		// The OK message depends on ESITO at the end. A read or write error inside MAIN_CICLE
		// clears it, so the message is not printed after such an error.
		if(ESITO.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue){
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + MIGRATION_OK_MSG);
		}
		// Prints the read, written and skipped counts, whether or not the migration succeeded.
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + INFO_PREFIX + READ_COUNT + READ_LIT + WRITE_COUNT + WRITTEN_LIT + SKIP_COUNT + SKIPPED_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SPACE_LIT);
		return 0;
	}
	private int OPEN_INPUT_FILE()throws GotoException{
		/*OPEN-INPUT-FILE*/
		Factory.cp(OPENING_INPUT_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
		// A txt input opens TXTFILE_FILE by name in mode 1. Any status other than "00" is shown as
		// "status= xx" and clears ESITO.
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
			INPUT_FILENAME.getMemory().copy(1271, TXTNAME.getMemory(), 72498, 256);
			try {
				TXTFILE_FILE.open(TXTNAME,1,128);
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, STATUS_OK_LIT.getMemory(), 0, STATUS_OK_LIT.length()) != 0){
				ERROR_DESC.defaultInitialize();
				ERROR_DESC.stringByte(new CobolVar [] {
					STATUS_PREFIX,
					TXT_STATUS
				},new CobolVar [] {
					null,
					null
				},new boolean [] {
					false,
					false
				},null,false);
				SHOW_ERROR();
				ESITO.setZero();
			}
			return 0;
		}
		// The indexed path first sets file.index from the input format through FILE-FORMAT. It
		// then replaces trailing spaces with zero bytes, strips a jis or ctr extension, and makes
		// the name absolute, except for dci and edb.
		INPUT_FORMAT.getMemory().copy(1863, FILE_FORMAT.getMemory(), 1869, 3);
		SET_FILE_FORMAT();
		INPUT_FILENAME.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
		INPUT_FILE_EXTENSION();
		if(Factory.cmp(FILE_FORMAT.getMemory(), 1869, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0 && Factory.cmp(FILE_FORMAT.getMemory(), 1869, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
			GET_INPUT_FILE_FULL_PATH();
		}
		// I$IO function 1 opens the file with OPEN-MODE 0. LOGICAL-INFO is cleared first, so no
		// value left from an earlier file in a directory run goes along with the call.
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		MAX_REC_SIZE.defaultInitialize();
		L_COMMA_1.defaultInitialize();
		MIN_REC_SIZE.defaultInitialize();
		L_COMMA_2.defaultInitialize();
		NUM_KEYS.defaultInitialize();
		L_END.defaultInitialize();
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				INPUT_FILENAME.byRef(),
				OPEN_MODE.byRef(),
				LOGICAL_INFO.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// A result of 0 means the open failed. Any other value is kept as the input handle.
		if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		RETURN_CODE.moveTo(HINPUT_FILE);
		return 0;
	}
	/**
	 * Fills LOGICAL-INFO, PHYSICAL-INFO, TRANS, COMMENT and KEYS-DESCRIPTION from the input, so
	 * CREATE_OUTPUT_FILE can build a matching file. For txt input, the first line is a header; for
	 * other formats, the values come from I$IO function 4 with several info modes.
	 */
	private int GET_FILE_INFO()throws GotoException{
		/*GET-FILE-INFO*/
		Factory.cp(RETRIEVE_INFO_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
			try {
				// The first text line is the header. Status "10" on this read means the file is
				// empty and is reported as such; any other non-"00" status is shown as "status=
				// xx".
				REC_SIZE.set(TXTFILE_FILE.readNext(1,null));
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, STATUS_OK_LIT.getMemory(), 0, STATUS_OK_LIT.length()) != 0){
				if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, TEN_LIT.getMemory(), 0, TEN_LIT.length()) == 0){
					Factory.cp(EMPTY_TXT_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				} else {
					ERROR_DESC.defaultInitialize();
					ERROR_DESC.stringByte(new CobolVar [] {
						STATUS_PREFIX,
						TXT_STATUS
					},new CobolVar [] {
						null,
						null
					},new boolean [] {
						false,
						false
					},null,false);
				}
				SHOW_ERROR();
				ESITO.setZero();
				return 0;
			}
			NUM.defaultInitialize();
			// Counts the semicolons in the REC-SIZE bytes just read. Exactly 3 are needed, because
			// the header is "min;max;keys;description" and the key description uses commas only.
			TXT_REC.sub(1, REC_SIZE.num().intValue()).inspectByteOpt(NUM,1,SEMICOLON_LIT);
			if(NUM.theValue.lnUnscValue != THREE_NUM.theValue.lnUnscValue){
				Factory.cp(INVALID_TXT_HEADER_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				SHOW_ERROR();
				ESITO.setZero();
				return 0;
			}
			// Splits the header in the order CREATE_OUTPUT_FILE writes it: MIN-REC-SIZE,
			// MAX-REC-SIZE, NUM-KEYS, then the rest into KEYS-DESCRIPTION.
			TXT_REC.sub(1, REC_SIZE.num().intValue()).unstringByte(new CobolVar [] {
				SEMICOLON_LIT
			},new boolean [] {
				false
			},new CobolVar [] {
				MIN_REC_SIZE,
				MAX_REC_SIZE,
				NUM_KEYS,
				KEYS_DESCRIPTION
			},new CobolVar [] {
				null,
				null,
				null,
				null
			},new NumericVar [] {
				null,
				null,
				null,
				null
			},null,null,false);
			KEYS_DESCRIPTION.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
			// A text header carries no physical layout, so those fields are zeroed. TRANS becomes
			// the identity table, where TRANS-CHAR(n) = n-1: entry 1 is 0 and entry 256 is 255.
			BLOCK_MULTIPLE.setZero();
			PRE_ALLOCATION_AMOUNT.setZero();
			EXTENSION_AMOUNT.setZero();
			COMPRESSION_FACTOR.setZero();
			ENCRYPTED_FLAG.setZero();
			ONE_NUM.moveTo(NUM);
			while(NUM.theValue.lnUnscValue <= NUM_256.theValue.lnUnscValue){
				TRANS_CHAR.at(NUM.theValue.intValue()).set(NUM.num().subtract(ONE_NUM.num()),false,false);
				NUM.addToMe(1L);
			}
			Factory.cp(NUL_LIT_2.getMemory(), COMMENT.getMemory(), 71784, 128);
			return 0;
		}
		// Info mode -1 fills LOGICAL-INFO. A MAX-REC-SIZE above 32768 is rejected, because the
		// record buffers are 32768 bytes.
		IO_FUNCTION.set(4L);
		INFO_MODE.set(-1L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HINPUT_FILE.byRef(),
				INFO_MODE.byRef(),
				LOGICAL_INFO.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		if(MAX_REC_SIZE.tolong() > NUM_32768.theValue.lnUnscValue){
			Factory.cp(RECORD_TOO_LARGE_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
			SHOW_ERROR();
			ESITO.setZero();
			return 0;
		}
		INFO_MODE.set(-2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HINPUT_FILE.byRef(),
				INFO_MODE.byRef(),
				PHYSICAL_INFO.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// When the physical-info query fails with F-ERRNO 17, the code goes on with the physical
		// fields zeroed. Any other error stops this file.
		if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
			if(F_ERRNO.compareTo(ERRNO_17) != 0){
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
		INFO_MODE.set(-5L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HINPUT_FILE.byRef(),
				INFO_MODE.byRef(),
				TRANS.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// Info mode -5 fills TRANS. Error 17 falls back to the same identity table used for text
		// input; any other error stops this file.
		if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
			if(F_ERRNO.compareTo(ERRNO_17) == 0){
				ONE_NUM.moveTo(NUM);
				for(;;){
					if(NUM.theValue.lnUnscValue > NUM_256.theValue.lnUnscValue)
						break;
					TRANS_CHAR.at(NUM.theValue.intValue()).set(NUM.num().subtract(ONE_NUM.num()),false,false);
					NUM.addToMe(1L);
				}
			} else {
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			}
		}
		COMMENT.defaultInitialize();
		INFO_MODE.set(-3L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HINPUT_FILE.byRef(),
				INFO_MODE.byRef(),
				COMMENT.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// A COMMENT returned as all spaces is replaced with a leading zero byte.
		if(Factory.cmp(COMMENT.getMemory(), 71784, 128, SPACE_FIG.getMemory(), 0, SPACE_FIG.length()) == 0){
			Factory.cp(NUL_LIT_2.getMemory(), COMMENT.getMemory(), 71784, 128);
		}
		KEYS_DESCRIPTION.defaultInitialize();
		NUM.set(1L);
		ZERO_NUM.moveTo(CURR_KEY);
		// Key numbers run from 0 to NUM-KEYS-1, each passed as INFO-MODE to fill KEY-INFO. A
		// failed key query is reported by ERRORE_IO but does not stop the loop or clear ESITO.
		while(CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - ONE_NUM.theValue.lnUnscValue){
			CURR_KEY.moveTo(INFO_MODE);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
					IO_FUNCTION.byRef(),
					HINPUT_FILE.byRef(),
					INFO_MODE.byRef(),
					KEY_INFO.byRef()
				}));
			} catch(CallOverflowException e){
				throw new WrapperException(e);
			}
			if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
				ERRORE_IO();
			}
			// NUM is the write position in KEYS-DESCRIPTION, starting at 1. Each key adds
			// NUM-SEGS(2) "," DUPS-ALLOWED(1) ",", then KEY-SIZE(3) "," KEY-OFFSET(10) "," for
			// each segment. One key with one segment of size 5 at offset 0 gives
			// "01,0,005,0000000000," (20 bytes), leaving NUM at 21.
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
			NUM.addToMe(2L);
			Factory.subMv(COMMA_LIT,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
			NUM.addToMe(1L);
			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
			NUM.addToMe(1L);
			Factory.subMv(COMMA_LIT,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
			NUM.addToMe(1L);
			ONE_NUM.moveTo(CURR_SEG);
			while(CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()){
				KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
				NUM.addToMe(3L);
				Factory.subMv(COMMA_LIT,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
				NUM.addToMe(1L);
				KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
				NUM.addToMe(10L);
				Factory.subMv(COMMA_LIT,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
				NUM.addToMe(1L);
				CURR_SEG.addToMe(1L);
			}
			CURR_KEY.addToMe(1L);
		}
		// Trailing spaces become zero bytes, and NUM counts the bytes before the first one. A zero
		// byte is then written at position NUM, over the final comma. In the example, NUM is 20,
		// so the text ends "...0000000000" followed by a zero byte.
		KEYS_DESCRIPTION.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
		NUM.setZero();
		KEYS_DESCRIPTION.inspectByte(new NumericVar [] {
			NUM
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			NUL_LIT
		},new CobolVar [] {
			null
		},new boolean [] {
			false
		});
		Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
		return 0;
	}
	/**
	 * Applies only to jis and ctr input. It searches backward from the name's last byte for a dot
	 * and, if one is found after position 1, writes a zero byte there. For example,
	 * "data/cust.dat" with NAMELEN 13 finds the dot at 10, and the name ends as "data/cust".
	 */
	private int INPUT_FILE_EXTENSION()throws GotoException{
		/*INPUT-FILE-EXTENSION*/
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, JIS_LIT.getMemory(), 0, JIS_LIT.length()) != 0 && Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, CTR_LIT.getMemory(), 0, CTR_LIT.length()) != 0){
			return 0;
		}
		NAMELEN.defaultInitialize();
		INPUT_FILENAME.inspectByte(new NumericVar [] {
			NAMELEN
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			NUL_LIT
		},new CobolVar [] {
			null
		},new boolean [] {
			false
		});
		NAMELEN.moveTo(NUM);
		for(;;){
			// 1 never equals 2, so this test never ends the loop. The scan stops either at
			// position 1 or at a dot.
			if(ONE_NUM.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue)
				break;
			if(NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
				break;
			if(Factory.cmp(INPUT_FILENAME.getMemory(), 1271 + NUM.theValue.intValue() - 1, 1, DOT_LIT.getMemory(), 0, DOT_LIT.length()) == 0)
				break;
			NUM.addToMe(-1L);
		}
		if(NUM.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue){
			Factory.subMv((byte)0,INPUT_FILENAME,NUM.theValue.intValue(),0,true);
		}
		return 0;
	}
	/**
	 * Works like INPUT_FILE_EXTENSION on OUTPUT-FILENAME, but it tests INPUT-FORMAT, not
	 * OUTPUT-FORMAT. It turns trailing spaces into zero bytes first, because the only caller, in
	 * MIGRATION, passes a space-padded name.
	 */
	private int OUTPUT_FILE_EXTENSION()throws GotoException{
		/*OUTPUT-FILE-EXTENSION*/
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, CTR_LIT.getMemory(), 0, CTR_LIT.length()) != 0 && Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, JIS_LIT.getMemory(), 0, JIS_LIT.length()) != 0){
			return 0;
		}
		OUTPUT_FILENAME.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
		OUTPUT_FILENAME.inspectByte(new NumericVar [] {
			NAMELEN
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			NUL_LIT
		},new CobolVar [] {
			null
		},new boolean [] {
			false
		});
		NAMELEN.moveTo(NUM);
		for(;;){
			if(ONE_NUM.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue)
				break;
			if(NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
				break;
			if(Factory.cmp(OUTPUT_FILENAME.getMemory(), 1527 + NUM.theValue.intValue() - 1, 1, DOT_LIT.getMemory(), 0, DOT_LIT.length()) == 0)
				break;
			NUM.addToMe(-1L);
		}
		if(NUM.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue){
			Factory.subMv((byte)0,OUTPUT_FILENAME,NUM.theValue.intValue(),0,true);
		}
		return 0;
	}
	/**
	 * Sets FILE-OK to 0 only for a listed name with extension "idx" when the input is jis or ctr,
	 * or with "vix" when the input is vis. Every other name, including one with no dot, keeps
	 * FILE-OK 1.
	 */
	private int CHECK_EXTENSION()throws GotoException{
		/*CHECK-EXTENSION*/
		FILE_OK.set(1L);
		NAMELEN.setZero();
		FILENAME.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
		FILENAME.inspectByte(new NumericVar [] {
			NAMELEN
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			NUL_LIT
		},new CobolVar [] {
			null
		},new boolean [] {
			false
		});
		NAMELEN.moveTo(NUM);
		// NUM moves back until the byte at NUM-1 is a dot, so it stops on the first extension
		// character. For "cust.idx", NAMELEN is 8, the dot is at 5, and NUM stops at 6, so bytes
		// 6-8 "idx" are compared.
		while(ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue){
			if(NUM.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
				return 0;
			if(Factory.cmp(FILENAME.getMemory(), 71921 + NUM.theValue.subtract(ONE_NUM.theValue).intValue() - 1, 1, DOT_LIT.getMemory(), 0, DOT_LIT.length()) == 0)
				break;
			NUM.addToMe(-1L);
		}
		if(Factory.cmp(FILENAME.getMemory(), 71921 + NUM.theValue.intValue() - 1, 3, IDX_LIT.getMemory(), 0, IDX_LIT.length()) == 0 
		&& (Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, JIS_LIT.getMemory(), 0, JIS_LIT.length()) == 0 
		|| Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, CTR_LIT.getMemory(), 0, CTR_LIT.length()) == 0) 
		|| Factory.cmp(FILENAME.getMemory(), 71921 + NUM.theValue.intValue() - 1, 3, VIX_LIT.getMemory(), 0, VIX_LIT.length()) == 0 
		&& Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, VIS_LIT.getMemory(), 0, VIS_LIT.length()) == 0){
			FILE_OK.setZero();
			return 0;
		}
		return 0;
	}
	/**
	 * Builds the output. For txt, it opens TXTFILE_FILE in mode 2 and writes one header line. For
	 * the other formats, it switches file.index to the output format, creates the file with I$IO
	 * function 3, and opens it with function 1.
	 */
	private int CREATE_OUTPUT_FILE()throws GotoException{
		/*CREATE-OUTPUT-FILE*/
		Factory.cp(CREATING_OUTPUT_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
		if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
			OUTPUT_FILENAME.getMemory().copy(1527, TXTNAME.getMemory(), 72498, 256);
			try {
				TXTFILE_FILE.open(TXTNAME,2,128);
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, STATUS_OK_LIT.getMemory(), 0, STATUS_OK_LIT.length()) != 0){
				ERROR_DESC.defaultInitialize();
				ERROR_DESC.stringByte(new CobolVar [] {
					STATUS_PREFIX,
					TXT_STATUS
				},new CobolVar [] {
					null,
					null
				},new boolean [] {
					false,
					false
				},null,false);
				SHOW_ERROR();
				ESITO.setZero();
			}
			// The header is MIN;MAX;NUM-KEYS;KEYS-DESCRIPTION, with the description cut at its
			// zero byte. This is the layout GET_FILE_INFO checks and splits when the file is read
			// back.
			TXT_REC.stringByte(new CobolVar [] {
				MIN_REC_SIZE,
				SEMICOLON_LIT,
				MAX_REC_SIZE,
				SEMICOLON_LIT,
				NUM_KEYS,
				SEMICOLON_LIT,
				KEYS_DESCRIPTION
			},new CobolVar [] {
				null,
				null,
				null,
				null,
				null,
				null,
				NUL_LIT
			},new boolean [] {
				false,
				false,
				false,
				false,
				false,
				false,
				false
			},null,false);
			REC_SIZE.defaultInitialize();
			// REC-SIZE is the count of bytes before the first space in TXT-REC, and exactly that
			// many bytes are written as the header line.
			TXT_REC.inspectByte(new NumericVar [] {
				REC_SIZE
			},new int [] {
				4
			},new CobolVar [] {
				null
			},new CobolVar [] {
				SPACE_FIG
			},new CobolVar [] {
				null
			},new boolean [] {
				true
			});
			try {
				TXTFILE_FILE.write(false,REC_SIZE.toint());
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			return 0;
		}
		// file.index now changes from the input's format to the output's. OPEN_INPUT_FILE and this
		// paragraph each set it just before their own I$IO calls.
		OUTPUT_FORMAT.getMemory().copy(1866, FILE_FORMAT.getMemory(), 1869, 3);
		SET_FILE_FORMAT();
		OUTPUT_FILENAME.inspectByteTrailing(SPACE_FIG,NUL_LIT,null,null,false);
		if(Factory.cmp(FILE_FORMAT.getMemory(), 1869, 3, DCI_LIT.getMemory(), 0, DCI_LIT.length()) != 0 && Factory.cmp(FILE_FORMAT.getMemory(), 1869, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
			GET_OUTPUT_FILE_FULL_PATH();
		}
		IO_FUNCTION.set(3L);
		// For edb output, the create call is skipped, and the file is only opened below.
		if(Factory.cmp(FILE_FORMAT.getMemory(), 1869, 3, EDB_LIT.getMemory(), 0, EDB_LIT.length()) != 0){
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
					IO_FUNCTION.byRef(),
					OUTPUT_FILENAME.byRef(),
					COMMENT.byRef(),
					PHYSICAL_INFO.byRef(),
					LOGICAL_INFO.byRef(),
					KEYS_DESCRIPTION.byRef()
				}));
			} catch(CallOverflowException e){
				throw new WrapperException(e);
			}
			if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			}
		}
		IO_FUNCTION.set(1L);
		// OPEN-MODE is ONE_NUM plus NUM_1536, which is 1537.
		OPEN_MODE.set(ONE_NUM.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				OUTPUT_FILENAME.byRef(),
				OPEN_MODE.byRef(),
				LOGICAL_INFO.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		RETURN_CODE.moveTo(HOUTPUT_FILE);
		return 0;
	}
	/**
	 * Makes INPUT-FILENAME absolute unless it starts with "\" or "/", or has ":" as its second
	 * byte. It joins WORKDIR up to its first space, a slash, and the name up to its first zero
	 * byte, then copies all 256 bytes back. For example, WORKDIR "work" and name "cust" give
	 * "work/cust".
	 */
	private int GET_INPUT_FILE_FULL_PATH()throws GotoException{
		/*GET-INPUT-FILE-FULL-PATH*/
		if(Factory.cmp(INPUT_FILENAME.getMemory(), 1271, 1, BACKSLASH_LIT.getMemory(), 0, BACKSLASH_LIT.length()) != 0 && Factory.cmp(INPUT_FILENAME.getMemory(), 1271, 1, SLASH_LIT.getMemory(), 0, SLASH_LIT.length()) != 0 && Factory.cmp(INPUT_FILENAME.getMemory(), 1272, 1, COLON_LIT.getMemory(), 0, COLON_LIT.length()) != 0){
		} else {
			return 0;
		}
		FULLPATH_BUFFER.defaultInitialize();
		FULLPATH_BUFFER.stringByte(new CobolVar [] {
			WORKDIR,
			SLASH_LIT,
			INPUT_FILENAME
		},new CobolVar [] {
			SPACE_FIG,
			null,
			NUL_LIT
		},new boolean [] {
			true,
			false,
			false
		},null,false);
		FULLPATH_BUFFER.getMemory().copy(1015, INPUT_FILENAME.getMemory(), 1271, 256);
		return 0;
	}
	/**
	 * Same test and join as GET_INPUT_FILE_FULL_PATH, applied to OUTPUT-FILENAME.
	 */
	private int GET_OUTPUT_FILE_FULL_PATH()throws GotoException{
		/*GET-OUTPUT-FILE-FULL-PATH*/
		if(Factory.cmp(OUTPUT_FILENAME.getMemory(), 1527, 1, BACKSLASH_LIT.getMemory(), 0, BACKSLASH_LIT.length()) != 0 && Factory.cmp(OUTPUT_FILENAME.getMemory(), 1527, 1, SLASH_LIT.getMemory(), 0, SLASH_LIT.length()) != 0 && Factory.cmp(OUTPUT_FILENAME.getMemory(), 1528, 1, COLON_LIT.getMemory(), 0, COLON_LIT.length()) != 0){
		} else {
			return 0;
		}
		FULLPATH_BUFFER.defaultInitialize();
		FULLPATH_BUFFER.stringByte(new CobolVar [] {
			WORKDIR,
			SLASH_LIT,
			OUTPUT_FILENAME
		},new CobolVar [] {
			SPACE_FIG,
			null,
			NUL_LIT
		},new boolean [] {
			true,
			false,
			false
		},null,false);
		FULLPATH_BUFFER.getMemory().copy(1015, OUTPUT_FILENAME.getMemory(), 1527, 256);
		return 0;
	}
	/**
	 * A txt input closes the shared TXTFILE_FILE; any other format closes the handle with I$IO
	 * function 2. The close result is not checked.
	 */
	private int CLOSE_INPUT_FILE()throws GotoException{
		/*CLOSE-INPUT-FILE*/
		if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
			try {
				TXTFILE_FILE.close();
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			return 0;
		}
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HINPUT_FILE.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		return 0;
	}
	private int CLOSE_OUTPUT_FILE()throws GotoException{
		/*CLOSE-OUTPUT-FILE*/
		if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
			try {
				TXTFILE_FILE.close();
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
			} catch(com.veltera.io.CobolIOException __e){
				TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				declaratives(1,1);
			}
			return 0;
		}
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
				IO_FUNCTION.byRef(),
				HOUTPUT_FILE.byRef()
			}));
		} catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		return 0;
	}
	/**
	 * Copies records until the input ends or an error stops it. Each pass reads one record into
	 * INPUT-REC-BUFFER, sets REC-SIZE, and, when OP is "M", writes the record to the output.
	 * F-NO-LOCK is set to 1 before any read.
	 */
	private int MAIN_CICLE()throws GotoException{
		/*MAIN-CICLE*/
		F_NO_LOCK.set(1L);
		KEY_NUM.setZero();
		while(ONE_NUM.theValue.lnUnscValue != TWO_NUM.theValue.lnUnscValue){
			Factory.cp(READING_INPUT_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
			if(Factory.cmp(INPUT_FORMAT.getMemory(), 1863, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
				try {
					REC_SIZE.set(TXTFILE_FILE.readNext(1,null));
					TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
				} catch(com.veltera.io.CobolIOException __e){
					TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
					declaratives(1,1);
				}
				// Text status "10" ends the copy normally. Any other non-"00" status is reported
				// and also ends it.
				if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, STATUS_OK_LIT.getMemory(), 0, STATUS_OK_LIT.length()) != 0){
					if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, TEN_LIT.getMemory(), 0, TEN_LIT.length()) == 0)
						return 0;
					ERROR_DESC.defaultInitialize();
					ERROR_DESC.stringByte(new CobolVar [] {
						STATUS_PREFIX,
						TXT_STATUS
					},new CobolVar [] {
						null,
						null
					},new boolean [] {
						false,
						false
					},null,false);
					SHOW_ERROR();
					// Any other read error is reported, recorded in ESITO and ends the loop.
					ESITO.setZero();
					return 0;
				} else
					READ_COUNT.addToMe(1L);
				// Moves REC-SIZE bytes of the text record into INPUT-REC-BUFFER, so both input
				// kinds leave the record in the same place.
				Factory.subMv(TXT_REC,1,REC_SIZE.num().intValue(),false,INPUT_REC_BUFFER,1,0,true);
			} else {
				INPUT_REC_BUFFER.defaultInitialize();
				OUTPUT_REC_BUFFER.defaultInitialize();
				// I$IO function 6 reads the next record. A result of 0 with F-ERRNO 8 ends the
				// copy without error; any other errno is reported and clears ESITO. A nonzero
				// result is the record length.
				IO_FUNCTION.set(6L);
				try {
					RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
						IO_FUNCTION.byRef(),
						HINPUT_FILE.byRef(),
						INPUT_REC_BUFFER.byRef()
					}));
				} catch(CallOverflowException e){
					throw new WrapperException(e);
				}
				if(RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue){
					if(F_ERRNO.compareTo(EIGHT_NUM) != 0){
						ERRORE_IO();
						ESITO.setZero();
					}
					return 0;
				}
				READ_COUNT.addToMe(1L);
				RETURN_CODE.moveTo(REC_SIZE);
			}
			// Only OP "M" writes. With any other OP, records are read and counted but not written.
			if(1 != (OP.compareTo(M_LIT) == 0 ? 1 : 0)){
				if(1 == (OP.compareTo(C_LIT) == 0 ? 1 : 0)){
				}
			} else {
				Factory.cp(WRITING_OUTPUT_MSG.getMemory(), OPERAZIONE.getMemory(), 72183, 64);
				if(Factory.cmp(OUTPUT_FORMAT.getMemory(), 1866, 3, TXT_LIT.getMemory(), 0, TXT_LIT.length()) == 0){
					// For txt output, a write error is reported and clears ESITO, but the loop
					// goes on with the next record instead of stopping.
					Factory.subMv(INPUT_REC_BUFFER,1,REC_SIZE.num().intValue(),false,TXT_REC,1,0,true);
					try {
						TXTFILE_FILE.write(false,REC_SIZE.toint());
						TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
					} catch(com.veltera.io.CobolIOException __e){
						TXT_STATUS.set(TXTFILE_FILE.getFileStatus());
						declaratives(1,1);
					}
					if(Factory.cmp(TXT_STATUS.getMemory(), 73010, 2, STATUS_OK_LIT.getMemory(), 0, STATUS_OK_LIT.length()) != 0){
						ERROR_DESC.defaultInitialize();
						ERROR_DESC.stringByte(new CobolVar [] {
							STATUS_PREFIX,
							TXT_STATUS
						},new CobolVar [] {
							null,
							null
						},new boolean [] {
							false,
							false
						},null,false);
						SHOW_ERROR();
						ESITO.setZero();
						continue;
					}
					WRITE_COUNT.addToMe(1L);
					continue;
				}
				Factory.subMv(INPUT_REC_BUFFER,1,REC_SIZE.num().intValue(),false,OUTPUT_REC_BUFFER,1,0,true);
				// I$IO function 9 writes REC-SIZE bytes. A nonzero result counts as written. A
				// result of 0 stops the copy with an error unless SKIP-22 is "1", in which case
				// the record is counted as skipped whatever the errno.
				IO_FUNCTION.set(9L);
				try {
					RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {
						IO_FUNCTION.byRef(),
						HOUTPUT_FILE.byRef(),
						OUTPUT_REC_BUFFER.byRef(),
						REC_SIZE.byRef()
					}));
				} catch(CallOverflowException e){
					throw new WrapperException(e);
				}
				if(RETURN_CODE.tolong() != ZERO_NUM.theValue.lnUnscValue){
					WRITE_COUNT.addToMe(1L);
					continue;
				}
				if(Factory.cmp(SKIP_22.getMemory(), 72495, 1, ONE_LIT.getMemory(), 0, ONE_LIT.length()) != 0){
					ERRORE_IO();
					ESITO.setZero();
					break;
				}
				SKIP_COUNT.addToMe(1L);
			}
		}
		return 0;
	}
	/**
	 * Sets the runtime setting file.index from FILE-FORMAT. For "txt" or any other code, no branch
	 * matches, and the previous setting stays.
	 */
	private int SET_FILE_FORMAT()throws GotoException{
		/*SET-FILE-FORMAT*/
		if(FILE_FORMAT.compareTo(CTR_LIT) == 0){
			Factory.setEnv(new String [] {
				FILE_INDEX_KEY.toString()
			}, new String [] {
				CTREE_LIT.toString()
			});
		} else if(FILE_FORMAT.compareTo(DCI_LIT) == 0){
			Factory.setEnv(new String [] {
				FILE_INDEX_KEY.toString()
			}, new String [] {
				DCI_LIT.toString()
			});
		} else if(FILE_FORMAT.compareTo(JIS_LIT) == 0){
			Factory.setEnv(new String [] {
				FILE_INDEX_KEY.toString()
			}, new String [] {
				JISAM_LIT.toString()
			});
		} else if(FILE_FORMAT.compareTo(VIS_LIT) == 0){
			Factory.setEnv(new String [] {
				FILE_INDEX_KEY.toString()
			}, new String [] {
				VISION_LIT.toString()
			});
		} else if(FILE_FORMAT.compareTo(EDB_LIT) == 0){
			Factory.setEnv(new String [] {
				FILE_INDEX_KEY.toString()
			}, new String [] {
				EASYDB_LIT.toString()
			});
		}
		return 0;
	}
	/**
	 * NAMELEN becomes the count of characters in INPUT-FILENAME before its first space.
	 */
	private int INPUT_FILENAME_LEN()throws GotoException{
		/*INPUT-FILENAME-LEN*/
		NAMELEN.defaultInitialize();
		INPUT_FILENAME.inspectByte(new NumericVar [] {
			NAMELEN
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			SPACE_FIG
		},new CobolVar [] {
			null
		},new boolean [] {
			true
		});
		return 0;
	}
	/**
	 * Turns F-ERRNO 1 to 20 into a message in ERROR-DESC, with any other value giving "unknown
	 * error", then always shows it through SHOW_ERROR. Case 15 picks the type name from
	 * INPUT-FORMAT, even when the failing call was on the output file.
	 */
	private int ERRORE_IO()throws GotoException{
		/*ERRORE-IO*/
		switch(F_ERRNO.toint()){
			case 1:
				Factory.cp(SYSTEM_ERR_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 2:
				Factory.cp(I_IO_WRONG_DATA_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 3:
				Factory.cp(TOO_MANY_FILES_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 4:
				Factory.cp(MODE_CLASH_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 5:
				Factory.cp(RECORD_LOCKED_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 6:
				Factory.cp(FILE_BROKEN_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 7:
				Factory.cp(DUPLICATE_RECORD_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 8:
				Factory.cp(RECORD_NOT_FOUND_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 9:
				Factory.cp(UNDEFINED_RECORD_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 10:
				Factory.cp(DISK_FULL_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 11:
				Factory.cp(FILE_LOCKED_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 12:
				Factory.cp(RECORD_SIZE_CHANGED_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 13:
				Factory.cp(RECORD_MISMATCH_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 14:
				Factory.cp(NO_MEMORY_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 15:
				if(INPUT_FORMAT.compareTo(JIS_LIT) == 0)
					Factory.cp(JISAM_FILE_TYPE.getMemory(), FILE_TYPE.getMemory(), 1872, 10);
				else if(INPUT_FORMAT.compareTo(CTR_LIT) == 0)
					Factory.cp(CTREE_TYPE_LIT.getMemory(), FILE_TYPE.getMemory(), 1872, 10);
				else if(INPUT_FORMAT.compareTo(DCI_LIT) == 0)
					Factory.cp(DCI_LIT.getMemory(), FILE_TYPE.getMemory(), 1872, 10);
				else if(INPUT_FORMAT.compareTo(VIS_LIT) == 0) 
					Factory.cp(VISION_LIT.getMemory(), FILE_TYPE.getMemory(), 1872, 10);
				else if(INPUT_FORMAT.compareTo(EDB_LIT) == 0) 
					Factory.cp(EASYDB_LIT.getMemory(), FILE_TYPE.getMemory(), 1872, 10);
				// Builds "file not found or not a valid <type> archive", with FILE-TYPE cut at its
				// first space, so "j-isam" fits inside the 10-byte field.
				ERROR_DESC.stringByte(new CobolVar [] {
					FILE_NOT_FOUND_MSG,
					FILE_TYPE,
					ARCHIVE_LIT
				},new CobolVar [] {
					null,
					SPACE_FIG,
					null
				},new boolean [] {
					false,
					true,
					false
				},null,false);
				break;
			case 16:
				Factory.cp(NO_PERMISSION_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 17:
				Factory.cp(UNSUPPORTED_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 18:
				Factory.cp(NO_LOCKS_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 19:
				Factory.cp(INTERFACE_ERR_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			case 20:
				Factory.cp(LICENSE_EXPIRED_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
			default:
				Factory.cp(UNKNOWN_ERROR_MSG.getMemory(), ERROR_DESC.getMemory(), 72247, 64);
				break;
		}
		SHOW_ERROR();
		return 0;
	}
	/**
	 * Prints "(!) Error <OPERAZIONE>: <ERROR-DESC>". Each part is cut at its first double space,
	 * and the line ends at the zero byte counted into NAMELEN. For F-ERRNO 19 only, a second line
	 * shows F-SYSERR and F-ERRMSG, each cut at its first space.
	 */
	private int SHOW_ERROR()throws GotoException{
		/*SHOW-ERROR*/
		ERROR_MSG.defaultInitialize();
		NAMELEN.defaultInitialize();
		ERROR_MSG.stringByte(new CobolVar [] {
			ERROR_PREFIX,
			OPERAZIONE,
			COLON_SPACE_LIT,
			ERROR_DESC,
			NUL_LIT
		},new CobolVar [] {
			null,
			SPACE_FIG,
			null,
			SPACE_FIG,
			null
		},new boolean [] {
			false,
			true,
			false,
			true,
			false
		},null,false);
		ERROR_MSG.inspectByte(new NumericVar [] {
			NAMELEN
		},new int [] {
			4
		},new CobolVar [] {
			null
		},new CobolVar [] {
			NUL_LIT
		},new CobolVar [] {
			null
		},new boolean [] {
			false
		});
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ERROR_MSG.sub(1, NAMELEN.theValue.intValue()));
		if(F_ERRNO.compareTo(ERRNO_19) == 0){
			NAMELEN.defaultInitialize();
			NAMELEN2.defaultInitialize();
			F_ERRMSG.inspectByte(new NumericVar [] {
				NAMELEN
			},new int [] {
				4
			},new CobolVar [] {
				null
			},new CobolVar [] {
				SPACE_FIG
			},new CobolVar [] {
				null
			},new boolean [] {
				true
			});
			F_SYSERR.inspectByte(new NumericVar [] {
				NAMELEN2
			},new int [] {
				4
			},new CobolVar [] {
				null
			},new CobolVar [] {
				SPACE_FIG
			},new CobolVar [] {
				null
			},new boolean [] {
				true
			});
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + EXTEND_INFO_LABEL + F_SYSERR.sub(1, NAMELEN2.theValue.intValue()) + SEPARATOR_MSG + F_ERRMSG.sub(1, NAMELEN.theValue.intValue()));
		}
		return 0;
	}
	/**
	 * Prints the fixed usage text, one display call per line, including blank lines made from a
	 * single space.
	 */
	private int SHOW_USAGE()throws GotoException{
		/*SHOW-USAGE*/
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + USAGE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + USAGE_EXAMPLE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SPACE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + POSSIBLE_VALUES_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + FORMATS_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SPACE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + INPUT_OUTPUT_NOTE);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SPACE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + EXAMPLE_LIT);
		ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ECHO_EXAMPLE_LIT);
		return 0;
	}

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic type erasure makes this cast unchecked, so the throwable leaves as it was. The
		// RuntimeException return type lets callers write throw rethrow(t).
		throw (T) thrown;
	}

	static {
		// Literals are built once when the class loads. Messages go into the 64-byte OPERAZIONE
		// and ERROR-DESC through Factory.cp, so any new message text longer than 64 bytes would
		// not fit whole.
		UNKNOWN_ERROR_MSG = Factory.getStrLiteral("unknown error");
		SKIPPED_LIT = Factory.getStrLiteral(" skipped");
		EDB_LIT = Factory.getStrLiteral("edb");
		EASYDB_LIT = Factory.getStrLiteral("easydb");
		RECORD_LOCKED_MSG = Factory.getStrLiteral("record locked");
		M_LIT = Factory.getStrLiteral("M");
		COMMA_LIT = Factory.getStrLiteral(",");
		DISK_FULL_MSG = Factory.getStrLiteral("disk full");
		ERRNO_17 = Factory.getNumLiteral(17L, 2, 0, false);
		ERRNO_19 = Factory.getNumLiteral(19L, 2, 0, false);
		MODE_CLASH_MSG = Factory.getStrLiteral("mode clash");
		OPENING_INPUT_MSG = Factory.getStrLiteral("opening input file");
		SEPARATOR_MSG = Factory.getStrLiteral(" > ");
		ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
		ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
		VIS_LIT = Factory.getStrLiteral("vis");
		TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
		THREE_NUM = Factory.getNumLiteral(3L, 1, 0, false);
		READING_INPUT_MSG = Factory.getStrLiteral("reading input file");
		RECORD_TOO_LARGE_MSG = Factory.getStrLiteral("record too large (max 32k)");
		DASH_LIT = Factory.getStrLiteral("-");
		IDX_LIT = Factory.getStrLiteral("idx");
		EIGHT_NUM = Factory.getNumLiteral(8L, 1, 0, false);
		INFO_PREFIX = Factory.getStrLiteral("(i) ");
		EXTEND_INFO_LABEL = Factory.getStrLiteral("    Extend Information: ");
		EXAMPLE_LIT = Factory.getStrLiteral("Example:");
		COLON_SPACE_LIT = Factory.getStrLiteral(": ");
		CREATE_DIR_MSG = Factory.getStrLiteral("creating output directory");
		DIR_EXISTS_MSG = Factory.getStrLiteral("directory already exists");
		FILE_STATUS_CLASS_NAME = Factory.getStrLiteral("com.veltera.io.FileStatus85");
		CTR_LIT = Factory.getStrLiteral("ctr");
		RECORD_NOT_FOUND_MSG = Factory.getStrLiteral("record not found");
		ERROR_PREFIX = Factory.getStrLiteral("(!) Error ");
		INVALID_TXT_HEADER_MSG = Factory.getStrLiteral("invalid txt header");
		// Loop bound for filling the 256 TRANS-CHAR entries.
		NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
		DOT_LIT = Factory.getStrLiteral(".");
		WRITTEN_LIT = Factory.getStrLiteral(" written, ");
		USAGE_EXAMPLE_LIT = Factory.getStrLiteral("java OLDISMIGRATE -in2out <input> <output>");
		VISION_LIT = Factory.getStrLiteral("vision");
		SPACE_FIG = Factory.getFigurativeSpace();
		RECORD_SIZE_CHANGED_MSG = Factory.getStrLiteral("record size changed");
		WRITING_OUTPUT_MSG = Factory.getStrLiteral("writing output file");
		FILE_NOT_FOUND_MSG = Factory.getStrLiteral("file not found or not a valid ");
		USAGE_LIT = Factory.getStrLiteral("Usage is:");
		SYSTEM_ERR_MSG = Factory.getStrLiteral("system or interface error");
		SLASH_LIT = Factory.getStrLiteral("/");
		FORMATS_LIT = Factory.getStrLiteral("[jis|ctr|dci|edb|vis|txt]");
		CTREE_LIT = Factory.getStrLiteral("ctree");
		FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
		READ_LIT = Factory.getStrLiteral(" read, ");
		FILE_BROKEN_MSG = Factory.getStrLiteral("file broken");
		NO_MEMORY_MSG = Factory.getStrLiteral("no more memory");
		JISAM_FILE_TYPE = Factory.getStrLiteral("j-isam");
		UNSUPPORTED_MSG = Factory.getStrLiteral("unsupported operation");
		// A single zero byte, used as the STRING delimiter and as the INSPECT target that marks
		// where names and descriptions end.
		NUL_LIT = Factory.getStrLiteral(new byte[] {
			0
		});
		NUM_1536 = Factory.getNumLiteral(1536L, 4, 0, false);
		TEN_LIT = Factory.getStrLiteral("10");
		NO_LOCKS_MSG = Factory.getStrLiteral("no more locks available");
		INTERFACE_ERR_MSG = Factory.getStrLiteral("interface error (9D)");
		ZERO_LIT = Factory.getStrLiteral("0");
		ECHO_EXAMPLE_LIT = Factory.getStrLiteral("java ISMIGRATE -vis2ctr v-arc c-arc");
		FILE_LOCKED_MSG = Factory.getStrLiteral("file locked");
		// Upper limit for MAX-REC-SIZE, equal to the size of each record buffer.
		NUM_32768 = Factory.getNumLiteral(32768L, 5, 0, false);
		MIGRATION_OK_MSG = Factory.getStrLiteral("(i) migration OK");
		JIS_LIT = Factory.getStrLiteral("jis");
		MIGRATING_MSG = Factory.getStrLiteral("(i) Migrating ");
		UNDEFINED_RECORD_MSG = Factory.getStrLiteral("undefined record");
		SPACE_LIT = Factory.getStrLiteral(" ");
		INPUT_OUTPUT_NOTE = Factory.getStrLiteral("<input> and <output> can be two files or two directories");
		FILE_PREFIX_KEY = Factory.getStrLiteral("file_prefix");
		VIX_LIT = Factory.getStrLiteral("vix");
		RETRIEVE_INFO_MSG = Factory.getStrLiteral("retrieving file information");
		CTREE_TYPE_LIT = Factory.getStrLiteral("c-tree");
		I_IO_WRONG_DATA_MSG = Factory.getStrLiteral("wrong data for i$io");
		STATUS_PREFIX = Factory.getStrLiteral("status= ");
		ONE_LIT = Factory.getStrLiteral("1");
		TOO_MANY_FILES_MSG = Factory.getStrLiteral("too many files opened");
		DCI_LIT = Factory.getStrLiteral("dci");
		FILE_INDEX_KEY = Factory.getStrLiteral("file.index");
		DUPLICATE_RECORD_MSG = Factory.getStrLiteral("duplicated record");
		LICENSE_EXPIRED_MSG = Factory.getStrLiteral("license expired");
		TXT_LIT = Factory.getStrLiteral("txt");
		EMPTY_TXT_MSG = Factory.getStrLiteral("empty txt file");
		NUL_LIT_2 = Factory.getStrLiteral(new byte[] {
			0
		});
		COLON_LIT = Factory.getStrLiteral(":");
		STATUS_OK_LIT = Factory.getStrLiteral("00");
		TWO_LIT = Factory.getStrLiteral("2");
		STAR_LIT = Factory.getStrLiteral("*");
		ARCHIVE_LIT = Factory.getStrLiteral(" archive");
		C_LIT = Factory.getStrLiteral("C");
		RECORD_MISMATCH_MSG = Factory.getStrLiteral("record mismatch");
		// Name of the environment setting read into SKIP-22.
		IGNORE_WRITE_KEY = Factory.getStrLiteral("ismigrate_ignore_write_errors");
		BACKSLASH_LIT = Factory.getStrLiteral("\\");
		SEMICOLON_LIT = Factory.getStrLiteral(";");
		JISAM_LIT = Factory.getStrLiteral("jisam");
		CREATING_OUTPUT_MSG = Factory.getStrLiteral("creating output file");
		POSSIBLE_VALUES_LIT = Factory.getStrLiteral("possible values for in and out:");
		NO_PERMISSION_MSG = Factory.getStrLiteral("no permission");
	}
}
