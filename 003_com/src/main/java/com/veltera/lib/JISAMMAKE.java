/*
 * Builds an indexed data file from an XML file description. call() links up to three caller
 * variables: the target file name, the description file name and an encryption flag. MAIN checks
 * that the description file exists and asks c$parseefd to parse it into PARSEEFD-DESCRIPTION,
 * keeping the handle it returns. For each key it reads a key description through that handle and
 * appends the segment count, duplicate flag and each segment's size and offset to KEY-DESC as
 * comma-separated text. It then fills LOGICAL-INFO and PHYSICAL-INFO, calls i$io with function 3
 * on the target name and makes a final c$parseefd call with code 9. The result is 0 on success, or
 * -1 after a message on standard error; main runs the same call as a standalone executable.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Implements the runtime's call, class and initial-state interfaces so it can be entered through
 * call() or through main. All working storage is held in instance fields, so one instance carries
 * its state across every step of MAIN.
 */
public class JISAMMAKE implements IsInitial,VelteraCall,VelteraClass {
	/**
	 * Command-line arguments as given to _setCommandLineArgs, which also copies them into the
	 * Factory.
	 */
	String           [] gArgs; 
	public final static String [] $comp_flags$ = new String [] {"JISAMMAKE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy","-jc","-cghv","-g","-jj","-st"};
	private static byte [] $classUID$ = {115,113,115,116,118,117,118,118,115,114,115,120,115,112,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Starts true and is cleared by the first finalize, so programFinalize runs at most once per
	 * instance.
	 */
	private boolean atProgramEnd = true;

	// mem-groups 
	private byte[] RETURN_CODE_MEM;
	/**
	 * Eight-byte binary that receives each external call's result. At the end it holds the value
	 * call() returns: 0 on success, or -1 after any reported failure.
	 */
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] IO_FUNCTION_MEM;
	/**
	 * One-byte function code passed to i$io; MAIN sets it to 3 just before the create call.
	 */
	private NumericVar IO_FUNCTION;
	private byte[] F_ERRNO_MEM;
	/**
	 * F-ERRNO, F-SYSERR and F-ERRMSG are the only fields built on named shared memory rather than
	 * a private buffer. MAIN prints them when i$io returns 0.
	 */
	private NumericVar F_ERRNO;
	private byte[] F_SYSERR_MEM;
	private PicX F_SYSERR;
	private byte[] F_ERRMSG_MEM;
	private PicX F_ERRMSG;
	private byte[] LOGICAL_INFO_MEM;
	/**
	 * 26-byte text block passed to i$io. It holds the max record size (10 digits), a comma, the
	 * min record size (10 digits), a comma, the key count (3 digits) and a zero byte at offset 25.
	 */
	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX L_COMMA_1;
	private NumericVar MIN_REC_SIZE;
	private PicX L_COMMA_2;
	private NumericVar NUM_KEYS;
	private PicX L_END;
	private byte[] PHYSICAL_INFO_MEM;
	/**
	 * 25-byte block passed to i$io. It has commas at offsets 2, 10, 18 and 22, the encryption flag
	 * digit at 23 and a zero byte at 24; the other bytes have no named field here.
	 */
	private PicX PHYSICAL_INFO;
	private PicX P_COMMA_1;
	private PicX P_COMMA_2;
	private PicX P_COMMA_3;
	private PicX P_COMMA_4;
	private NumericVar ENCRYPTED_FLAG;
	private PicX P_END;
	private byte[] PARSEEFD_DESCRIPTION_MEM;
	/**
	 * 185-byte area that the first c$parseefd call fills. Its sub-fields give the header, the
	 * record sizes, the key count, the condition and field counts, and the compile settings.
	 */
	private PicX PARSEEFD_DESCRIPTION;
	private PicX PARSEEFD_HEADER_LINE;
	private NumericVar PARSEEFD_VERSION;
	private PicX PARSEEFD_SELECT_NAME;
	private PicX PARSEEFD_FILENAME;
	private NumericVar PARSEEFD_FILETYPE;
	private PicX PARSEEFD_RECORD_LINE;
	private NumericVar PARSEEFD_MAX_REC_SIZE;
	private NumericVar PARSEEFD_MIN_REC_SIZE;
	private NumericVar PARSEEFD_NUM_KEYS;
	private PicX PARSEEFD_CONDITION_LINE;
	private NumericVar PARSEEFD_NUMBER_CONDITIONS;
	private PicX PARSEEFD_FIELDS_LINE;
	private NumericVar PARSEEFD_NUMBER_FIELDS;
	private PicX PARSEEFD_V6_INFORMATION;
	private PicX PARSEEFD_COBOL_TRIGGER;
	private PicX PARSEEFD_COMPILE_LINE;
	private NumericVar PARSEEFD_SIGN_FLAG;
	private NumericVar PARSEEFD_MAX_DIGITS;
	private PicX PARSEEFD_PGM_PERIOD;
	private PicX PARSEEFD_PGM_COMMA;
	private NumericVar PARSEEFD_ENCODING;
	private byte[] PARSEEFD_KEY_DESCRIPTION_MEM;
	/**
	 * 115-byte per-key area. It holds the segment count, the duplicate flag, 16 segment entries of
	 * 5 bytes (1-byte length, 4-byte offset) from offset 2, the key field count at 82, and 16
	 * two-byte field numbers from 83 (2 + 16*5 = 82; 83 + 16*2 = 115).
	 */
	private PicX PARSEEFD_KEY_DESCRIPTION;
	private NumericVar PARSEEFD_NUMBER_SEGMENTS;
	private NumericVar PARSEEFD_DUP_FLAG;
	private PicX PARSEEFD_SEGMENT_DESCRIPTION;
	private NumericVar PARSEEFD_SEGMENT_LENGTH;
	private NumericVar PARSEEFD_SEGMENT_OFFSET;
	private NumericVar PARSEEFD_NUMBER_KEY_FIELDS;
	private PicX PARSEEFD_KEY_FIELDS;
	private NumericVar PARSEEFD_KEY_FIELD_NUM;
	private byte[] EFD_HANDLE_MEM;
	/**
	 * Holds the handle returned by the first c$parseefd call; every later c$parseefd call passes
	 * it back by reference.
	 */
	private NumericVar EFD_HANDLE;
	private byte[] CURR_KEY_MEM;
	/**
	 * Zero-based key index passed to c$parseefd; it runs from 0 up to the key count minus one.
	 */
	private NumericVar CURR_KEY;
	private byte[] CURR_SEG_MEM;
	/**
	 * One-based index into the 16-entry segment table of the current key.
	 */
	private NumericVar CURR_SEG;
	private byte[] KEY_DESC_MEM;
	/**
	 * Text that grows as keys and segments are appended. MAIN never resets it, so every key of a
	 * run ends up in the same string.
	 */
	private PicX KEY_DESC;
	private byte[] DUPS_ALLOW_MEM;
	private NumericVar DUPS_ALLOW;
	private byte[] N_SEGS_MEM;
	private NumericVar N_SEGS;
	private byte[] SG_SIZE_MEM;
	private NumericVar SG_SIZE;
	private byte[] SG_OFFS_MEM;
	private NumericVar SG_OFFS;
	public byte[] JISAM_FILE$0;
	/**
	 * JISAM-FILE, XML-FILE and FLG-ENCRYPT start with null buffers and get their storage only when
	 * call() links them to the caller's variables.
	 */
	public PicX JISAM_FILE;
	public byte[] XML_FILE$0;
	public PicX XML_FILE;
	public byte[] FLG_ENCRYPT$0;
	public NumericVar FLG_ENCRYPT;

	// alls-literals 
	final LiteralAll ALL_ZERO_LIT = Factory.getAllLiteral(new byte[] { 0 });

	// double-values (ZERO) 
	final NumericLiteralAll ZERO_FIG_LIT = Factory.getFigurativeZero(false);

	// literals 
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * Passed as the third argument of the parse call.
	 */
	static final PicX EMPTY_STR = Factory.getStrLiteral("");
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * Return code set on every failure path in MAIN.
	 */
	static final NumericVar MINUS_ONE_NUM = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");
	static final PicX COMMA_STR = Factory.getStrLiteral(",");
	/**
	 * Code for the last c$parseefd call, made after the file is created.
	 */
	static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);

	// constructor 
	public JISAMMAKE()
	{
		// mem-groups 
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		IO_FUNCTION_MEM = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO", 2);
		F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 0, 2, true, null, null, null, "F-ERRNO", false, 5, 0, true, false, false);
		F_SYSERR_MEM = Factory.getSharedMem("F_SYSERR", 16);
		F_SYSERR = Factory.getVarAlphanumPrv(F_SYSERR_MEM, 0, 16, true, null, null, null, "F-SYSERR", false, false);
		F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG", 256);
		F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG_MEM, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
		LOGICAL_INFO_MEM = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
		// Sub-fields of LOGICAL-INFO take the parent item and their offset. MAX-REC-SIZE at 0 and
		// MIN-REC-SIZE at 11 leave offsets 10 and 21 for the comma literals.
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, COMMA_STR, null, null, "L-COMMA-1", false, false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, COMMA_STR, null, null, "L-COMMA-2", false, false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
		// The all-zero literal as the initial value makes the block end in a zero byte; P-END does
		// the same for PHYSICAL-INFO.
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, ALL_ZERO_LIT, null, null, "L-END", false, false);
		PHYSICAL_INFO_MEM = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
		P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, COMMA_STR, null, null, "P-COMMA-1", false, false);
		P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, COMMA_STR, null, null, "P-COMMA-2", false, false);
		P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, COMMA_STR, null, null, "P-COMMA-3", false, false);
		P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, COMMA_STR, null, null, "P-COMMA-4", false, false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 23, 1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, ALL_ZERO_LIT, null, null, "P-END", false, false);
		PARSEEFD_DESCRIPTION_MEM = Factory.getMem(185);
		PARSEEFD_DESCRIPTION = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION_MEM, 0, 185, false, null, null, null, "PARSEEFD-DESCRIPTION", false, false);
		PARSEEFD_HEADER_LINE = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION, 0, 62, false, null, null, null, "PARSEEFD-HEADER-LINE", false, false);
		PARSEEFD_VERSION = Factory.getVarCompN(PARSEEFD_HEADER_LINE, 0, 1, false, null, null, null, "PARSEEFD-VERSION", false, 2, 0, false, false, false);
		PARSEEFD_SELECT_NAME = Factory.getVarAlphanum(PARSEEFD_HEADER_LINE, 1, 30, false, null, null, null, "PARSEEFD-SELECT-NAME", false, false);
		PARSEEFD_FILENAME = Factory.getVarAlphanum(PARSEEFD_HEADER_LINE, 31, 30, false, null, null, null, "PARSEEFD-FILENAME", false, false);
		PARSEEFD_FILETYPE = Factory.getVarCompN(PARSEEFD_HEADER_LINE, 61, 1, false, null, null, null, "PARSEEFD-FILETYPE", false, 2, 0, false, false, false);
		PARSEEFD_RECORD_LINE = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION, 62, 9, false, null, null, null, "PARSEEFD-RECORD-LINE", false, false);
		// Offsets in the parse area count from the start of the whole 185-byte buffer, not from
		// the parent item. RECORD-LINE starts at 62 and its first member is also at 62, so
		// MAX-REC-SIZE covers bytes 62-65, MIN-REC-SIZE 66-69 and NUM-KEYS byte 70.
		PARSEEFD_MAX_REC_SIZE = Factory.getVarCompN(PARSEEFD_RECORD_LINE, 62, 4, false, null, null, null, "PARSEEFD-MAX-REC-SIZE", false, 9, 0, false, false, false);
		PARSEEFD_MIN_REC_SIZE = Factory.getVarCompN(PARSEEFD_RECORD_LINE, 66, 4, false, null, null, null, "PARSEEFD-MIN-REC-SIZE", false, 9, 0, false, false, false);
		PARSEEFD_NUM_KEYS = Factory.getVarCompN(PARSEEFD_RECORD_LINE, 70, 1, false, null, null, null, "PARSEEFD-NUM-KEYS", false, 2, 0, false, false, false);
		PARSEEFD_CONDITION_LINE = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION, 71, 2, false, null, null, null, "PARSEEFD-CONDITION-LINE", false, false);
		PARSEEFD_NUMBER_CONDITIONS = Factory.getVarCompN(PARSEEFD_CONDITION_LINE, 71, 2, false, null, null, null, "PARSEEFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
		PARSEEFD_FIELDS_LINE = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION, 73, 4, false, null, null, null, "PARSEEFD-FIELDS-LINE", false, false);
		PARSEEFD_NUMBER_FIELDS = Factory.getVarCompN(PARSEEFD_FIELDS_LINE, 73, 4, false, null, null, null, "PARSEEFD-NUMBER-FIELDS", false, 9, 0, false, false, false);
		PARSEEFD_V6_INFORMATION = Factory.getVarAlphanum(PARSEEFD_DESCRIPTION, 77, 108, false, null, null, null, "PARSEEFD-V6-INFORMATION", false, false);
		PARSEEFD_COBOL_TRIGGER = Factory.getVarAlphanum(PARSEEFD_V6_INFORMATION, 77, 100, false, null, null, null, "PARSEEFD-COBOL-TRIGGER", false, false);
		PARSEEFD_COMPILE_LINE = Factory.getVarAlphanum(PARSEEFD_V6_INFORMATION, 177, 8, false, null, null, null, "PARSEEFD-COMPILE-LINE", false, false);
		PARSEEFD_SIGN_FLAG = Factory.getVarCompN(PARSEEFD_COMPILE_LINE, 177, 2, false, null, null, null, "PARSEEFD-SIGN-FLAG", false, 4, 0, false, false, false);
		PARSEEFD_MAX_DIGITS = Factory.getVarCompN(PARSEEFD_COMPILE_LINE, 179, 2, false, null, null, null, "PARSEEFD-MAX-DIGITS", false, 4, 0, false, false, false);
		PARSEEFD_PGM_PERIOD = Factory.getVarAlphanum(PARSEEFD_COMPILE_LINE, 181, 1, false, null, null, null, "PARSEEFD-PGM-PERIOD", false, false);
		PARSEEFD_PGM_COMMA = Factory.getVarAlphanum(PARSEEFD_COMPILE_LINE, 182, 1, false, null, null, null, "PARSEEFD-PGM-COMMA", false, false);
		PARSEEFD_ENCODING = Factory.getVarCompN(PARSEEFD_COMPILE_LINE, 183, 2, false, null, null, null, "PARSEEFD-ENCODING", false, 4, 0, false, false, false);
		PARSEEFD_KEY_DESCRIPTION_MEM = Factory.getMem(115);
		PARSEEFD_KEY_DESCRIPTION = Factory.getVarAlphanum(PARSEEFD_KEY_DESCRIPTION_MEM, 0, 115, false, null, null, null, "PARSEEFD-KEY-DESCRIPTION", false, false);
		PARSEEFD_NUMBER_SEGMENTS = Factory.getVarCompN(PARSEEFD_KEY_DESCRIPTION, 0, 1, false, null, null, null, "PARSEEFD-NUMBER-SEGMENTS", false, 2, 0, false, false, false);
		PARSEEFD_DUP_FLAG = Factory.getVarCompN(PARSEEFD_KEY_DESCRIPTION, 1, 1, false, null, null, null, "PARSEEFD-DUP-FLAG", false, 2, 0, false, false, false);
		// The two arrays give one dimension of 16 occurrences, 5 bytes apart, shared by the length
		// and offset fields. Occurrence n of the length sits at 2 + 5*(n-1): occurrence 3 is byte
		// 12, and its offset is bytes 13-16.
		PARSEEFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(PARSEEFD_KEY_DESCRIPTION, 2, 5, false, null, new int [] {5},new int [] {16}, "PARSEEFD-SEGMENT-DESCRIPTION", false, false);
		PARSEEFD_SEGMENT_LENGTH = Factory.getVarCompN(PARSEEFD_SEGMENT_DESCRIPTION, 2, 1, false, null, new int [] {5},new int [] {16}, "PARSEEFD-SEGMENT-LENGTH", false, 2, 0, false, false, false);
		PARSEEFD_SEGMENT_OFFSET = Factory.getVarCompN(PARSEEFD_SEGMENT_DESCRIPTION, 3, 4, false, null, new int [] {5},new int [] {16}, "PARSEEFD-SEGMENT-OFFSET", false, 9, 0, false, false, false);
		PARSEEFD_NUMBER_KEY_FIELDS = Factory.getVarCompN(PARSEEFD_KEY_DESCRIPTION, 82, 1, false, null, null, null, "PARSEEFD-NUMBER-KEY-FIELDS", false, 2, 0, false, false, false);
		PARSEEFD_KEY_FIELDS = Factory.getVarAlphanum(PARSEEFD_KEY_DESCRIPTION, 83, 2, false, null, new int [] {2},new int [] {16}, "PARSEEFD-KEY-FIELDS", false, false);
		PARSEEFD_KEY_FIELD_NUM = Factory.getVarCompN(PARSEEFD_KEY_FIELDS, 83, 2, false, null, new int [] {2},new int [] {16}, "PARSEEFD-KEY-FIELD-NUM", false, 4, 0, false, false, false);
		EFD_HANDLE_MEM = Factory.getMem(4);
		EFD_HANDLE = Factory.getVarObject(EFD_HANDLE_MEM, 0, 4, false, null, null, null, "EFD-HANDLE", false, 10, 0, false, false, false);
		CURR_KEY_MEM = Factory.getMem(3);
		CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY_MEM, 0, 3, false, null, null, null, "CURR-KEY", false, 3, 0, false, false, false);
		CURR_SEG_MEM = Factory.getMem(2);
		CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG_MEM, 0, 2, false, null, null, null, "CURR-SEG", false, 2, 0, false, false, false);
		KEY_DESC_MEM = Factory.getMem(0);
		// Built with zero length through the any-length factory, so its content comes only from
		// the STRING appends in MAIN.
		KEY_DESC = Factory.getVarXAnyLength(KEY_DESC_MEM, 0, 0, false, null, null, null, "KEY-DESC", false, false);
		DUPS_ALLOW_MEM = Factory.getMem(1);
		DUPS_ALLOW = Factory.getVarDisplayAcu(DUPS_ALLOW_MEM, 0, 1, false, null, null, null, "DUPS-ALLOW", false, 1, 0, false, false, false);
		N_SEGS_MEM = Factory.getMem(2);
		N_SEGS = Factory.getVarDisplayAcu(N_SEGS_MEM, 0, 2, false, null, null, null, "N-SEGS", false, 2, 0, false, false, false);
		SG_SIZE_MEM = Factory.getMem(3);
		SG_SIZE = Factory.getVarDisplayAcu(SG_SIZE_MEM, 0, 3, false, null, null, null, "SG-SIZE", false, 3, 0, false, false, false);
		SG_OFFS_MEM = Factory.getMem(10);
		SG_OFFS = Factory.getVarDisplayAcu(SG_OFFS_MEM, 0, 10, false, null, null, null, "SG-OFFS", false, 10, 0, false, false, false);
		JISAM_FILE$0 = null;
		JISAM_FILE = Factory.getVarXAnyLength(JISAM_FILE$0, 0, 0, false, null, null, null, "JISAM-FILE", false, false);
		XML_FILE$0 = null;
		XML_FILE = Factory.getVarXAnyLength(XML_FILE$0, 0, 0, false, null, null, null, "XML-FILE", false, false);
		FLG_ENCRYPT$0 = null;
		FLG_ENCRYPT = Factory.getVarDisplayAcu(FLG_ENCRYPT$0, 0, 1, false, null, null, null, "FLG-ENCRYPT", false, 1, 0, false, false, false);
	}

	/**
	 * Stores the arguments on the instance and in the Factory, then returns null. main passes that
	 * null to call() as its argument array, which call() treats as zero arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory fct = Factory.get();
		gArgs = args;
		fct.gArgs = args;
		return null;
	}

	// preload 
	public static void _preload() {
		// main calls this on every pass of its loop, including passes that start a new run unit.
		Factory.preload();
	}

	// The bootstrap (executable Jar) 
	public static void main(String[] argv0) {
		Object[] argv = argv0;
		int rc = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall thisPgm=new JISAMMAKE();
		Object[] argv1;
		JISAMMAKE instance = (JISAMMAKE)thisPgm;
		Logger log = null;
		argv1 = instance._setCommandLineArgs(argv0);
		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime = true;

		// The loop repeats only when a NewRunUnitException hands over another program; every other
		// outcome reaches the break below.
		while (true) {
			try {
				// The version check runs only for the first program; programs from later run units
				// skip it.
				if (firstTime) {
					Version.checkVersion((VelteraClass)thisPgm);
				}
				_preload();
				// The object returned by activeCallsPush is the one that gets called, so the
				// reassignment is needed.
				thisPgm = (VelteraCall)Factory.activeCallsPush(thisPgm,argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'JISAMMAKE' {");
				}
				// The call() result converted to int becomes the process exit code, unless an
				// exception below replaces it.
				rc = ((CobolVar)thisPgm.call(argv1)).toint();
			} catch (NewRunUnitException nrun) {
				// Pops the current program, takes the program and arguments carried by the
				// exception, and loops to run them.
				Factory.activeCallsPop();
				firstTime = false;
				argv1 = argv = nrun.argv;
				thisPgm = nrun.call;
				continue;
			} catch (StopRunException e) {
				rc = e.getExitCode();
			} catch (Throwable e) {
				// Any other failure is logged with its stack trace when a log is active, shown in
				// an error box, and ends the run with code 255.
				Logger log1 = LoggerFactory.getCurrLog();
				if (log1 != null) {
					StringWriter buf = new StringWriter();
					e.printStackTrace(new PrintWriter(buf));
					log1.info(buf.toString());
				}
				ErrorBox.show(e);
				rc = 0xff;
			} finally {
				// Runs on every pass, including the one that continues into a new run unit.
				if (log != null) {
					log.info("EXIT PROGRAM 'JISAMMAKE' }");
				}
			}
			break;
		}
		// Runtime shutdown runs first, then the JVM exits with the same code.
		Factory.stopRun(rc);
		System.exit(rc);
	}

	// runtime-version 
	public int velteraVersion() {
		// These two numbers are exposed through the class interface; Version.checkVersion receives
		// this object both in main and in call().
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	// program-finalize 
	private void programFinalize()
	{
	}

	// finalize 
	public void finalize() {
		// call() invokes this explicitly at the end of each call. Because the flag is cleared,
		// programFinalize runs only on the first of them.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	// call statement 
	public java.lang.Object call(java.lang.Object[] argvo)
	{
		// The check runs on every call, not only at startup.
		Version.checkVersion(this);
		// A null argument array counts as zero arguments.
		int argvno = (argvo == null) ? 0 : argvo.length;
		// The cases fall through. Three or more arguments link all three parameters, two link the
		// XML and target names, and one links only the target name. Arguments past the third are
		// ignored; the order is target file, XML file, encryption flag.
		switch(argvno) {
		default:	FLG_ENCRYPT.link((CobolVar) argvo[2]);
		case 2:	XML_FILE.link((CobolVar) argvo[1]);
		case 1:	JISAM_FILE.link((CobolVar) argvo[0]);
		case 0:
		}

		try {
			// MAIN never returns normally; each of its paths ends in a throw. A GobackException
			// lands here, and when it carries no value, RETURN-CODE is returned below.
			perform(1,1);
		}
		catch (GobackException gbe) {
			if (gbe.getReturnValue() != null)
				return gbe.getReturnValue();
		}
		finally {
			// Runs on every exit from call(), including exceptions that propagate out of MAIN.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs sections starting at from; with one section, perform(1,1) runs MAIN once. A
	 * GotoException restarts the loop at the number it carries, and a number with no case falls
	 * through to the break. ExitSectionException ends the loop.
	 */
	public void perform(int from, int through)
	{
		boolean end = false;
	OUTER_LOOP:
		while (!end) {
			try {
				switch(from)
				{
				case 1: from = MAIN(); if(through == 1) end = true; break;
				}
				break OUTER_LOOP;
			}
			catch (GotoException _g)
			{
				from = _g.parNum;
			}
			catch (ExitSectionException _es)
			{
				end = true;
			}
		}
	}

	// main-section section 
	private final int MAIN() throws GotoException
	{
		// The name is trimmed so padding spaces from the caller's field don't become part of the
		// path. A missing description file returns -1 before any parsing.
		if (!((new File(XML_FILE.toString().trim())).exists())) {
			Factory.displayUponSysErr(true,"(!) " + XML_FILE + " not found",true);
			RETURN_CODE.set(MINUS_ONE_NUM);
			throw GobackException.go;
		}
		// Clears each described sub-field of the parse area before parsing, so no value from an
		// earlier call on this instance survives in a field the parser leaves untouched.
		PARSEEFD_VERSION.defaultInitialize();
		PARSEEFD_SELECT_NAME.defaultInitialize();
		PARSEEFD_FILENAME.defaultInitialize();
		PARSEEFD_FILETYPE.defaultInitialize();
		PARSEEFD_MAX_REC_SIZE.defaultInitialize();
		PARSEEFD_MIN_REC_SIZE.defaultInitialize();
		PARSEEFD_NUM_KEYS.defaultInitialize();
		PARSEEFD_NUMBER_CONDITIONS.defaultInitialize();
		PARSEEFD_NUMBER_FIELDS.defaultInitialize();
		PARSEEFD_COBOL_TRIGGER.defaultInitialize();
		PARSEEFD_SIGN_FLAG.defaultInitialize();
		PARSEEFD_MAX_DIGITS.defaultInitialize();
		PARSEEFD_PGM_PERIOD.defaultInitialize();
		PARSEEFD_PGM_COMMA.defaultInitialize();
		PARSEEFD_ENCODING.defaultInitialize();
		try {
			// Function 0 parses the XML file into PARSEEFD-DESCRIPTION. A result of 0 means
			// failure; any other result is kept as the handle.
			RETURN_CODE.set(Factory.call("c$parseefd", null, new Object []{ZERO_NUM.byVal(),XML_FILE.byRef(),EMPTY_STR.byVal(),ZERO_NUM.byVal(),PARSEEFD_DESCRIPTION.byRef()}));
		}
		catch (CallOverflowException _coe) {
			// A call overflow is rethrown unchecked, so it leaves MAIN and call() without setting
			// a return code.
			throw new WrapperException(_coe);
		}
		// A zero result means the parse failed: MAIN reports on standard error and returns -1.
		if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
			Factory.displayUponSysErr(true,"(!) error parsing " + XML_FILE,true);
			RETURN_CODE.set(MINUS_ONE_NUM);
			throw GobackException.go;
		}
		// The nonzero parse result becomes the handle for every later c$parseefd call.
		RETURN_CODE.moveTo(EFD_HANDLE);
		// Copies the binary sizes and key count into the display fields of LOGICAL-INFO. For
		// example, a maximum of 512 becomes the 10-character MAX-REC-SIZE text.
		PARSEEFD_MAX_REC_SIZE.moveTo(MAX_REC_SIZE);
		PARSEEFD_MIN_REC_SIZE.moveTo(MIN_REC_SIZE);
		PARSEEFD_NUM_KEYS.moveTo(NUM_KEYS);
		// Keys are numbered from 0, so the loop runs PARSEEFD-NUM-KEYS times, and not at all when
		// that count is 0.
		ZERO_NUM.moveTo(CURR_KEY);
		while (!(CURR_KEY.tolong() == PARSEEFD_NUM_KEYS.tolong())) {
			// Clears the per-key area before each call, including all 16 segment and key-field
			// entries, so a key with fewer segments carries nothing over from the previous key.
			PARSEEFD_NUMBER_SEGMENTS.defaultInitialize();
			PARSEEFD_DUP_FLAG.defaultInitialize();
			for(int virtualN2 = 1; virtualN2 <= 16;virtualN2++) { 
				PARSEEFD_SEGMENT_LENGTH.atDefaultInitialize(virtualN2);
				PARSEEFD_SEGMENT_OFFSET.atDefaultInitialize(virtualN2);
			}
			PARSEEFD_NUMBER_KEY_FIELDS.defaultInitialize();
			for(int virtualN2 = 1; virtualN2 <= 16;virtualN2++) { 
				PARSEEFD_KEY_FIELD_NUM.atDefaultInitialize(virtualN2);
			}
			try {
				// Function 1 reads the description of key CURR-KEY through the handle into
				// PARSEEFD-KEY-DESCRIPTION; a zero result aborts with -1 as above.
				RETURN_CODE.set(Factory.call("c$parseefd", null, new Object []{ONE_NUM.byVal(),EFD_HANDLE.byRef(),CURR_KEY.byRef(),PARSEEFD_KEY_DESCRIPTION.byRef()}));
			}
			catch (CallOverflowException _coe) {
				throw new WrapperException(_coe);
			}
			if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true,"(!) error parsing " + XML_FILE,true);
				RETURN_CODE.set(MINUS_ONE_NUM);
				throw GobackException.go;
			}
			PARSEEFD_NUMBER_SEGMENTS.moveTo(N_SEGS);
			PARSEEFD_DUP_FLAG.moveTo(DUPS_ALLOW);
			// Appends the segment count, a comma, the duplicate flag and a comma. KEY-DESC is
			// listed as its own first source, so the string grows instead of being replaced.
			KEY_DESC.stringByte(new CobolVar []{KEY_DESC,N_SEGS,COMMA_STR,DUPS_ALLOW,COMMA_STR},new CobolVar []{null,null,null,null,null},new boolean[]{false,false,false,false,false},null,false);
			ONE_NUM.moveTo(CURR_SEG);
			// Covers segments 1 through N-SEGS inclusive; a count of 0 adds nothing after the
			// key's header.
			while (!((CURR_SEG.theValue.lnUnscValue > N_SEGS.theValue.lnUnscValue))) {
				// Copies the one-byte length and four-byte offset of segment CURR-SEG into display
				// fields, so STRING writes them as digit text 3 and 10 characters wide.
				PARSEEFD_SEGMENT_LENGTH.atNC((int)(CURR_SEG.theValue.lnUnscValue)).moveTo(SG_SIZE);
				PARSEEFD_SEGMENT_OFFSET.atNC((int)(CURR_SEG.theValue.lnUnscValue)).moveTo(SG_OFFS);
				// For example, a key with 2 segments appends its count and flag, then one
				// size,offset pair per segment, with every item followed by a comma.
				KEY_DESC.stringByte(new CobolVar []{KEY_DESC,SG_SIZE,COMMA_STR,SG_OFFS,COMMA_STR},new CobolVar []{null,null,null,null,null},new boolean[]{false,false,false,false,false},null,false);
				CURR_SEG.addToMe(1L);
			} // End perform
			CURR_KEY.addToMe(1L);
		} // End perform
		// Turns the comma at the very end of the text into a space; commas between items and
		// between keys stay.
		KEY_DESC.inspectByteTrailing(COMMA_STR,SPACE_STR,null,null,false);
		// Function code for the i$io call below, which reports failure as an error creating the
		// file.
		IO_FUNCTION.set(3L);
		// copy the encryption flag byte into PHYSICAL-INFO
		ENCRYPTED_FLAG.getMemory()[23] = FLG_ENCRYPT.getMemory()[FLG_ENCRYPT.getOffset()];
		try {
			// Passes the target name, a null third argument, both info blocks and the key text. A
			// result of 0 means the file was not created.
			RETURN_CODE.set(Factory.call("i$io", null, new Object []{IO_FUNCTION.byRef(),JISAM_FILE.byRef(),null,PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEY_DESC.byRef()}));
		}
		catch (CallOverflowException _coe) {
			throw new WrapperException(_coe);
		}
		// On failure, prints the target name, then the error number and system error, then the
		// message, and returns -1.
		if (RETURN_CODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
			Factory.displayUponSysErr(true,"(i) error creating " + JISAM_FILE,true);
			Factory.displayUponSysErr(true,"" + F_ERRNO + " " + F_SYSERR,true);
			Factory.displayUponSysErr(true,"" + F_ERRMSG,true);
			RETURN_CODE.set(MINUS_ONE_NUM);
			throw GobackException.go;
		}
		try {
			// Last c$parseefd call, with code 9 and the handle. Its result is discarded, because
			// RETURN-CODE is set to 0 next.
			RETURN_CODE.set(Factory.call("c$parseefd", null, new Object []{NINE_NUM.byVal(),EFD_HANDLE.byRef()}));
		}
		catch (CallOverflowException _coe) {
			throw new WrapperException(_coe);
		}
		RETURN_CODE.set(ZERO_NUM);
		// On success the GobackException reaches call(), which returns RETURN-CODE holding 0.
		throw GobackException.go;
	}
}
