/*
 * Creates JISAM files through the I$IO routine, either from answers typed at the console or from
 * the lines of a session file named by the first argument. call stores the arguments and runs
 * perform from MAIN. MAIN picks a path separator from the system information, then runs one of two
 * chains. The prompt chain is USER-PROMPTS, SAVE-SESSION, NAME-SESSION, ENTER-FILENAME,
 * CHECK-EXISTING, GET-OUTPUT-PARMS, GET-KEYS-INFO, GET-SEGMENTINFO and OPEN-OUTPUT-JISAM; the
 * batch chain is OPEN-SEQ-FILE, READ-SEQ-FILE and CLOSE-SEQ-FILE. Both chains fill the same areas:
 * PHYSICAL-INFO and LOGICAL-INFO as fixed-width comma-separated fields ended by a low-value, and
 * KEYS-DESCRIPTION, built position by position with NUM as the write cursor. When the user asks to
 * save the session, these values are written as one session-file line, in the layout READ-SEQ-FILE
 * later splits.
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

public class JISAMGEN implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {

	/**
	 * Arguments given to _setCommandLineArgs; the same array is also copied into Factory's gArgs
	 * field.
	 */
	String [] gArgs;

	/**
	 * Stores the arguments on this object and on the Factory singleton, then returns the same
	 * array, which main passes to call as the program's parameters: first the session file name,
	 * then the session directory.
	 */
	public Object [] _setCommandLineArgs(String [] args_) {
		Factory gfactory = Factory.get();
		gArgs = args_;
		gfactory.gArgs = gArgs;
		return gArgs;
	}
	public static final String [] $comp_flags$ = {
		"JISAMGEN",
		"-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy", "-jc", "-cghv", "-g", "-jj", "-st"  //get compile info
		};
	private static byte[] $classUID$={118,113,118,117,115,113,115,120,115,114,115,117,115,113,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Optional main method.
	 */
	public static void main(String[] argv_) {
		// argvObj and argv__ start as the same array; a NewRunUnitException replaces both with the
		// arguments of the next program to run.
		Object[] argvObj = argv_;
		int exitCode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall cobol = new JISAMGEN();
		Object [] argv__ = ((JISAMGEN)cobol)._setCommandLineArgs(argv_);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK); 
		// The version check runs only on the first pass; later passes run a program handed over by
		// a NewRunUnitException.
		boolean first = true;
		while (true) {
			try {
				if (first) {
					Version.checkVersion((VelteraClass) cobol);
				}
				// Each pass preloads the runtime and pushes the program onto the active-call
				// stack; the object returned by the push is the one that gets called.
				_preload();
				cobol = Factory.activeCallsPush(cobol, argvObj);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'JISAMGEN' {");
				}
				// call returns RETURN-CODE or the value carried by a GobackException; its integer
				// becomes the process exit code, e.g. 0 after a normal finish.
				com.veltera.types.CobolVar ret = (com.veltera.types.CobolVar)cobol.call(argv__);
				exitCode = ret.toint();
				break;
			} catch (NewRunUnitException newRunUnitException) {
				// Another run unit was requested: the current entry is dropped from the
				// active-call stack and the loop calls the new program with its own arguments.
				Factory.activeCallsPop();				
				cobol = newRunUnitException.call;
				argv__ = argvObj = newRunUnitException.argv;
				first = false;
			} catch (StopRunException sre) {
				// STOP RUN paths, such as the 255 thrown after an I$IO or file error, end the loop
				// with that code.
				exitCode = sre.getExitCode();
				break;
			} catch (Throwable err) {
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the process with 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter stack = new StringWriter();
					err.printStackTrace(new PrintWriter(stack));
					currLog.info(stack.toString());
				}
				ErrorBox.show(err);
				exitCode = 255;
				break;
			} finally {
				// Runs on every pass, including passes that loop for a new run unit, so each ENTER
				// line gets a matching EXIT line.
				if (logger != null) {
					logger.info("EXIT PROGRAM 'JISAMGEN' }");
				}
			}
		}
		// Runtime shutdown happens before System.exit, which does not return.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	/**
	 * Fixed numbers returned through the VelteraClass interface; main hands this object to
	 * Version.checkVersion on its first pass, and call does the same on every entry.
	 */
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	/**
	 * Delegates to Factory.preload; main calls it before each program is pushed.
	 */
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Starts true and is cleared after the first finalize. The two files are therefore finalized
	 * once, even though finalize is called directly before each StopRunException here and may be
	 * called again by the JVM.
	 */
	private boolean atProgramEnd = true;
	/**
	 * Throwables from finalizing the files pass through rethrow unchanged, which lets checked ones
	 * escape without a throws clause.
	 */
	private void programFinalize() {
		try {
			TRANSSEQ_FILE.finalize();
			LSEQ_FILE.finalize();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	//program memory
	private byte [] RETURN_CODE_MEM;
	/**
	 * Signed 8-byte binary field (18 digits, initial zero). It receives each I$IO result and is
	 * what call returns when the GobackException carries no value.
	 */
	private NumericVar RETURN_CODE; 
	private byte [] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS; 
	/**
	 * Set to the AtEndException when READ-SEQ-FILE reaches the end of the session file.
	 */
	private Throwable EXCEPTION_OBJECT; 
	/**
	 * record area of the session file (line sequential, opened by SESSION-FILENAME)
	 */
	byte [] LSEQ_MEM = Factory.getMem(32767);
	/**
	 * Alphanumeric view over the whole 32767-byte LSEQ_MEM. REC-LSEQ overlays it from offset 0 at
	 * the same length, and LSEQ_FILE reads and writes through REC-LSEQ.
	 */
	private PicX LSEQ; 
	/**
	 * session file record
	 */
	private PicX REC_LSEQ; 
	/**
	 * record area of the TRANSSEQ file (line sequential)
	 */
	byte [] TRANSSEQ_MEM = Factory.getMem(32767);
	/**
	 * Same layout for the TRANSSEQ area; TRANSSEQ_FILE is bound to TRANS-SEQ in the constructor
	 * and otherwise only finalized.
	 */
	private PicX TRANSSEQ; 
	/**
	 * TRANSSEQ record
	 */
	private PicX TRANS_SEQ; 
	/**
	 * I$IO function code
	 */
	private byte [] IO_FUNCTION_MEM;
	/**
	 * I$IO function code
	 */
	private NumericVar IO_FUNCTION; 
	/**
	 * error number set by I$IO (shared)
	 */
	private byte [] F_ERRNO_MEM;
	/**
	 * error number set by I$IO (shared)
	 */
	private NumericVar F_ERRNO; 
	/**
	 * open-mode
	 */
	private byte [] OPEN_MODE_MEM;
	/**
	 * open-mode
	 */
	private NumericVar OPEN_MODE; 
	/**
	 * logical file info passed to I$IO
	 */
	private byte [] LOGICAL_INFO_MEM;
	/**
	 * logical file info passed to I$IO
	 */
	private PicX LOGICAL_INFO; 
	/**
	 * maximum record size
	 */
	private NumericVar MAX_REC_SIZE; 
	/**
	 * Preset to ',' so LOGICAL-INFO reads as MAX,MIN,KEYS text. READ-SEQ-FILE writes only the
	 * numeric subfields, so these separators stay in place.
	 */
	private PicX L_COMMA_1; 
	/**
	 * minimum record size
	 */
	private NumericVar MIN_REC_SIZE; 
	/**
	 * Separator at byte 21, between MIN-REC-SIZE (bytes 11-20) and NUM-KEYS (bytes 22-24).
	 */
	private PicX L_COMMA_2; 
	/**
	 * number of keys
	 */
	private NumericVar NUM_KEYS; 
	/**
	 * terminator (low-value)
	 */
	private PicX L_END; 
	/**
	 * 25-byte area: BLOCK-MULTIPLE(2), comma, PRE-ALLOCATION-AMOUNT(7), comma,
	 * EXTENSION-AMOUNT(7), comma, COMPRESSION-FACTOR(3), comma, ENCRYPTED-FLAG(1) and a low-value
	 * terminator, 2+1+7+1+7+1+3+1+1+1 = 25.
	 */
	private byte [] PHYSICAL_INFO_MEM;
	/**
	 * physical file info passed to I$IO
	 */
	private PicX PHYSICAL_INFO; 
	/**
	 * block-multiple
	 */
	private NumericVar BLOCK_MULTIPLE; 
	/**
	 * Comma at byte 2, preset by its value.
	 */
	private PicX P_COMMA_1; 
	/**
	 * pre-allocation-amount
	 */
	private NumericVar PRE_ALLOCATION_AMOUNT; 
	/**
	 * Comma at byte 10, after the seven pre-allocation digits at bytes 3-9.
	 */
	private PicX P_COMMA_2; 
	/**
	 * extension-amount
	 */
	private NumericVar EXTENSION_AMOUNT; 
	/**
	 * Comma at byte 18, after the extension digits at bytes 11-17.
	 */
	private PicX P_COMMA_3; 
	/**
	 * compression-factor
	 */
	private NumericVar COMPRESSION_FACTOR; 
	/**
	 * Comma at byte 22, before the one-digit encrypted flag at byte 23.
	 */
	private PicX P_COMMA_4; 
	/**
	 * encrypted-flag
	 */
	private NumericVar ENCRYPTED_FLAG; 
	/**
	 * terminator (low-value)
	 */
	private PicX P_END; 
	/**
	 * 245 bytes: NUM-SEGS at bytes 0-1 and DUPS-ALLOWED at byte 3, then SEG-INFO from byte 4,
	 * repeated 16 times at 15 bytes each, so 4 + 16×15 = 244 bytes are covered.
	 */
	private byte [] KEY_INFO_MEM;
	/**
	 * key-info
	 */
	private PicX KEY_INFO; 
	/**
	 * number of segments
	 */
	private NumericVar NUM_SEGS; 
	/**
	 * dups
	 */
	private NumericVar DUPS_ALLOWED; 
	/**
	 * segment info - 16 occurrences, 15 bytes each
	 */
	private PicX SEG_INFO; 
	/**
	 * size of segment
	 */
	private NumericVar KEY_SIZE; 
	/**
	 * offset of segment
	 */
	private NumericVar KEY_OFFSET; 
	/**
	 * host system information
	 */
	private byte [] SYSTEM_INFORMATION_MEM;
	/**
	 * host system information
	 */
	private PicX SYSTEM_INFORMATION; 
	/**
	 * operating system
	 */
	private PicX OPERATING_SYSTEM; 
	/**
	 * file status code
	 */
	private byte [] SEQ_STATUS_MEM;
	/**
	 * file status code
	 */
	private PicX SEQ_STATUS; 
	/**
	 * session file name (first parameter)
	 */
	private byte [] SESSION_FILENAME_MEM;
	/**
	 * session file name (first parameter)
	 */
	private PicX SESSION_FILENAME; 
	/**
	 * optional directory command line arg
	 */
	private byte [] SESSION_DIRECTORY_MEM;
	/**
	 * optional directory command line arg
	 */
	private PicX SESSION_DIRECTORY; 
	/**
	 * string pointer
	 */
	private byte [] STR_POINTER_MEM;
	/**
	 * string pointer
	 */
	private NumericVar STR_POINTER; 
	/**
	 * name of output file
	 */
	private byte [] JISAM_FILENAME_MEM;
	/**
	 * name of output file
	 */
	private PicX JISAM_FILENAME; 
	/**
	 * filename length
	 */
	private byte [] NAMELEN_MEM;
	/**
	 * filename length
	 */
	private NumericVar NAMELEN; 
	/**
	 * pathname length
	 */
	private byte [] PATHLEN_MEM;
	/**
	 * pathname length
	 */
	private NumericVar PATHLEN; 
	/**
	 * input from operator
	 */
	private byte [] RESPONSE_MEM;
	/**
	 * input from operator
	 */
	private PicX RESPONSE; 
	/**
	 * Did user want to save session info (SAVE-
	 * SESSION)
	 */
	private byte [] SESSION_RESPONSE_MEM;
	/**
	 * Did user want to save session info (SAVE-
	 * SESSION)
	 */
	private PicX SESSION_RESPONSE; 
	/**
	 * Index of the current key
	 */
	private byte [] KEY_INDX_MEM;
	/**
	 * Index of the current key
	 */
	private NumericVar KEY_INDX; 
	/**
	 * Three-digit counter, initial zero. GET-KEYS-INFO runs it from 1 to NUM-SEGS, and
	 * GET-SEGMENTINFO uses it to index KEY-SIZE and KEY-OFFSET.
	 */
	private byte [] SEG_INDX_MEM;
	/**
	 * Index of the current segment
	 */
	private NumericVar SEG_INDX; 
	/**
	 * Five-digit, 1-based write position in KEYS-DESCRIPTION. It is reset to 1 for the primary key
	 * and advanced past each field and its comma; GET-OUTPUT-PARMS reuses it to count the finished
	 * length.
	 */
	private byte [] NUM_MEM;
	/**
	 * current position in KEYS-DESCRIPTION
	 */
	private NumericVar NUM; 
	/**
	 * transaction table file name
	 */
	private byte [] TRANSTABLE_FILENAME_MEM;
	/**
	 * transaction table file name
	 */
	private PicX TRANSTABLE_FILENAME; 
	/**
	 * key description passed to I$IO, fields separated by commas
	 */
	private byte [] KEYS_DESCRIPTION_MEM;
	/**
	 * key description passed to I$IO, fields separated by commas
	 */
	private PicX KEYS_DESCRIPTION; 
	/**
	 * work area for the part of the session record before ';'
	 */
	private byte [] WK_KEYS_DESCRIPTION_MEM;
	/**
	 * work area for the part of the session record before ';'
	 */
	private PicX WK_KEYS_DESCRIPTION; 
	/**
	 * alternate key display
	 */
	private byte [] ALT_NUM_MEM;
	/**
	 * alternate key display
	 */
	private NumericVar ALT_NUM; 
	/**
	 * length of the key description in the session record
	 */
	private byte [] RECLEN_MEM;
	/**
	 * length of the key description in the session record
	 */
	private NumericVar RECLEN; 
	/**
	 * 1 when the prompt got a valid answer
	 */
	private byte [] PROMPT_STATUS_MEM;
	/**
	 * 1 when the prompt got a valid answer
	 */
	private NumericVar PROMPT_STATUS; 
	/**
	 * Did user want duplicates on index?
	 */
	private byte [] CHAR_DUPS_MEM;
	/**
	 * Did user want duplicates on index?
	 */
	private PicX CHAR_DUPS; 
	/**
	 * path separator, slash or backslash
	 */
	private byte [] PATH_TYPE_MEM;
	/**
	 * path separator, slash or backslash
	 */
	private PicX PATH_TYPE; 
	/**
	 * Allocates each working area and overlays the named fields at fixed byte offsets, so each
	 * parent is built before its children; it then binds each line-sequential file to its record
	 * field. Instance initializers such as ZERO_ALL and LSEQ_MEM run before this body although
	 * they appear elsewhere in the class. COMMA, SPACES and ZERO are static and set when the class
	 * loads, so all initial values passed here are ready.
	 */
	public JISAMGEN() {
		LSEQ = Factory.getVarAlphanum(LSEQ_MEM,0,32767,false,null,null,null,"LSEQ",false,false);
		REC_LSEQ = Factory.getVarAlphanum(LSEQ,0,32767,false,null,null,null,"REC-LSEQ",false,false);
		TRANSSEQ = Factory.getVarAlphanum(TRANSSEQ_MEM,0,32767,false,null,null,null,"TRANSSEQ",false,false);
		TRANS_SEQ = Factory.getVarAlphanum(TRANSSEQ,0,32767,false,null,null,null,"TRANS-SEQ",false,false);
		IO_FUNCTION_MEM = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM,0,1,false,null,null,null,"IO-FUNCTION",false,2,0,false,false,false);
		// Obtained by name through getSharedMem instead of getMem; the error messages after a
		// failed create print its value.
		F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO",2);
		F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM,0,2,true,null,null,null,"F-ERRNO",false,5,0,true,false,false);
		OPEN_MODE_MEM = Factory.getMem(2);
		OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM,0,2,false,null,null,null,"OPEN-MODE",false,5,0,true,false,false);
		LOGICAL_INFO_MEM = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM,0,26,false,null,null,null,"LOGICAL-INFO",false,false);
		// LOGICAL-INFO layout: MAX-REC-SIZE at bytes 0-9, comma at 10, MIN-REC-SIZE at 11-20,
		// comma at 21, NUM-KEYS at 22-24 and a low-value at 25, 26 bytes in all.
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false,null,null,null,"MAX-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO,10,1,false,COMMA,null,null,"L-COMMA-1",false,false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false,null,null,null,"MIN-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO,21,1,false,COMMA,null,null,"L-COMMA-2",false,false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false,null,null,null,"NUM-KEYS",false,3,0,false,false,false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO,25,1,false,ZERO_ALL,null,null,"L-END",false,false);
		PHYSICAL_INFO_MEM = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM,0,25,false,null,null,null,"PHYSICAL-INFO",false,false);
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO,0,2,false,null,null,null,"BLOCK-MULTIPLE",false,2,0,false,false,false);
		P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO,2,1,false,COMMA,null,null,"P-COMMA-1",false,false);
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,3,7,false,null,null,null,"PRE-ALLOCATION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO,10,1,false,COMMA,null,null,"P-COMMA-2",false,false);
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,11,7,false,null,null,null,"EXTENSION-AMOUNT",false,7,0,false,false,false);
		P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO,18,1,false,COMMA,null,null,"P-COMMA-3",false,false);
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO,19,3,false,null,null,null,"COMPRESSION-FACTOR",false,3,0,false,false,false);
		P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO,22,1,false,COMMA,null,null,"P-COMMA-4",false,false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO,23,1,false,null,null,null,"ENCRYPTED-FLAG",false,1,0,false,false,false);
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO,24,1,false,ZERO_ALL,null,null,"P-END",false,false);
		KEY_INFO_MEM = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM,0,245,false,null,null,null,"KEY-INFO",false,false);
		NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO,0,2,false,null,null,null,"NUM-SEGS",false,2,0,false,false,false);
		DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO,3,1,false,null,null,null,"DUPS-ALLOWED",false,1,0,false,false,false);
		// The two arrays give the occurrence length (15) and count (16). KEY-SIZE (3 digits) and
		// KEY-OFFSET (10 digits) are indexed through at() with the same occurrence number.
		SEG_INFO = Factory.getVarAlphanum(KEY_INFO,4,15,false,null,new int[]{15},new int[]{16},"SEG-INFO",false,false);
		KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO,5,3,false,null,new int[]{15},new int[]{16},"KEY-SIZE",false,3,0,false,false,false);
		KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO,9,10,false,null,new int[]{15},new int[]{16},"KEY-OFFSET",false,10,0,false,false,false);
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		// OPERATING-SYSTEM is the first 10 bytes of the 68-byte system information that MAIN
		// fills.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		SEQ_STATUS_MEM = Factory.getMem(2);
		SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS_MEM,0,2,false,null,null,null,"SEQ-STATUS",false,false);
		SESSION_FILENAME_MEM = Factory.getMem(256);
		SESSION_FILENAME = Factory.getVarAlphanum(SESSION_FILENAME_MEM,0,256,false,SPACES,null,null,"SESSION-FILENAME",false,false);
		SESSION_DIRECTORY_MEM = Factory.getMem(256);
		SESSION_DIRECTORY = Factory.getVarAlphanum(SESSION_DIRECTORY_MEM,0,256,false,SPACES,null,null,"SESSION-DIRECTORY",false,false);
		STR_POINTER_MEM = Factory.getMem(2);
		STR_POINTER = Factory.getVarDisplayAcu(STR_POINTER_MEM,0,2,false,null,null,null,"STR-POINTER",false,2,0,false,false,false);
		JISAM_FILENAME_MEM = Factory.getMem(256);
		JISAM_FILENAME = Factory.getVarAlphanum(JISAM_FILENAME_MEM,0,256,false,null,null,null,"JISAM-FILENAME",false,false);
		NAMELEN_MEM = Factory.getMem(3);
		NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM,0,3,false,null,null,null,"NAMELEN",false,3,0,false,false,false);
		PATHLEN_MEM = Factory.getMem(3);
		PATHLEN = Factory.getVarDisplayAcu(PATHLEN_MEM,0,3,false,null,null,null,"PATHLEN",false,3,0,false,false,false);
		RESPONSE_MEM = Factory.getMem(1);
		RESPONSE = Factory.getVarAlphanum(RESPONSE_MEM,0,1,false,null,null,null,"RESPONSE",false,false);
		SESSION_RESPONSE_MEM = Factory.getMem(1);
		SESSION_RESPONSE = Factory.getVarAlphanum(SESSION_RESPONSE_MEM,0,1,false,null,null,null,"SESSION-RESPONSE",false,false);
		KEY_INDX_MEM = Factory.getMem(3);
		KEY_INDX = Factory.getVarDisplayAcu(KEY_INDX_MEM,0,3,false,ZERO,null,null,"KEY-INDX",false,3,0,false,false,false);
		SEG_INDX_MEM = Factory.getMem(3);
		SEG_INDX = Factory.getVarDisplayAcu(SEG_INDX_MEM,0,3,false,ZERO,null,null,"SEG-INDX",false,3,0,false,false,false);
		NUM_MEM = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu(NUM_MEM,0,5,false,null,null,null,"NUM",false,5,0,false,false,false);
		TRANSTABLE_FILENAME_MEM = Factory.getMem(256);
		TRANSTABLE_FILENAME = Factory.getVarAlphanumPrv(TRANSTABLE_FILENAME_MEM,0,256,false,SPACES,null,null,"TRANSTABLE-FILENAME",false,false);
		KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
		KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM,0,1024,false,null,null,null,"KEYS-DESCRIPTION",false,false);
		WK_KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
		WK_KEYS_DESCRIPTION = Factory.getVarAlphanumPrv(WK_KEYS_DESCRIPTION_MEM,0,1024,false,null,null,null,"WK-KEYS-DESCRIPTION",false,false);
		ALT_NUM_MEM = Factory.getMem(2);
		ALT_NUM = Factory.getVarDisplayAcu(ALT_NUM_MEM,0,2,false,null,null,null,"ALT-NUM",false,2,0,false,false,false);
		RECLEN_MEM = Factory.getMem(5);
		RECLEN = Factory.getVarDisplayAcu(RECLEN_MEM,0,5,false,null,null,null,"RECLEN",false,5,0,false,false,false);
		PROMPT_STATUS_MEM = Factory.getMem(1);
		PROMPT_STATUS = Factory.getVarCompX(PROMPT_STATUS_MEM,0,1,false,null,null,null,"PROMPT-STATUS",false,2,0,false,false,false);
		CHAR_DUPS_MEM = Factory.getMem(1);
		CHAR_DUPS = Factory.getVarAlphanum(CHAR_DUPS_MEM,0,1,false,null,null,null,"CHAR-DUPS",false,false);
		PATH_TYPE_MEM = Factory.getMem(1);
		PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE_MEM,0,1,false,SPACES,null,null,"PATH-TYPE",false,false);
		// Both files use 32767-byte records bound to REC-LSEQ and TRANS-SEQ; the session file name
		// is supplied only when LSEQ_FILE is opened.
		LSEQ_FILE = Factory.getFileLineSeq8bit("LSEQ",32767,REC_LSEQ,0,false);
		TRANSSEQ_FILE = Factory.getFileLineSeq8bit("TRANSSEQ",32767,TRANS_SEQ,0,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}


	/**
	 * One low-value byte as an ALL literal. It is the initial value of L-END and P-END, which end
	 * LOGICAL-INFO and PHYSICAL-INFO for I$IO.
	 */
	final LiteralAll ZERO_ALL = Factory.getAllLiteral(new byte [] { 0 });

	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);

	CobolFile LSEQ_FILE;

	CobolFile TRANSSEQ_FILE;

	/**
	 * The Windows literals are compared with the 10-byte OPERATING-SYSTEM in MAIN, and any match
	 * makes PATH-TYPE a backslash; each fits in ten characters.
	 */
	static final PicX WIN_UPPER = Factory.getStrLiteral("WINDOWS");

	/**
	 * Two-digit zero; its memory is compared byte for byte with the two-byte SEQ-STATUS to test
	 * for a successful open.
	 */
	static final NumericVar STATUS_OK = Factory.getNumLiteral(0L,2,0,false);

	static final PicX WIN_VISTA = Factory.getStrLiteral("Windows Vi");

	static final PicX WIN_SERVER = Factory.getStrLiteral("Windows Se");

	static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");

	/**
	 * Runtime setting turned on in CHECK-SEQ-FILE before the extend open, together with errors_ok.
	 */
	static final PicX KEY_EXTEND_CREATES = Factory.getStrLiteral("file.extend_creates");

	/**
	 * A single low-value byte, used as the replacement for trailing spaces, as the end marker the
	 * length inspections count up to, and as the STRING delimiter.
	 */
	static final PicX NULL_BYTE = Factory.getStrLiteral(new byte [] { 0 });

	static final PicX WIN_2000 = Factory.getStrLiteral("Windows 20");

	static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");

	static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");

	/**
	 * File status stored by READ-SEQ-FILE at end of file; PROCESS-SESSION-FILENAME reads until
	 * SEQ-STATUS equals it.
	 */
	static final PicX STATUS_EOF = Factory.getStrLiteral("10");

	static final PicX STR_ZERO = Factory.getStrLiteral("0");

	static final PicX LOWER_N = Factory.getStrLiteral("n");

	static final PicX COMMA = Factory.getStrLiteral(",");

	static final PicX WIN_81 = Factory.getStrLiteral("Windows 8.");

	static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");

	static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");

	/**
	 * Set to 1 at the start of MAIN, before any file operation.
	 */
	static final PicX KEY_STRIP_TRAILING = Factory.getStrLiteral("file.strip_trailing_spaces");

	/**
	 * Record size of the session file; READ-SEQ-FILE subtracts the pointer after ';' from it to
	 * size the key part.
	 */
	static final NumericVar MAX_REC = Factory.getNumLiteral(32767L,5,0,false);

	/**
	 * Setting switched to 1 around the session-file opens and back to 0 after a successful one.
	 */
	static final PicX KEY_ERRORS_OK = Factory.getStrLiteral("errors_ok");

	static final PicX SPACE = Factory.getStrLiteral(" ");

	/**
	 * Upper limit for segments per key, equal to the 16 SEG-INFO occurrences.
	 */
	static final NumericVar SIXTEEN = Factory.getNumLiteral(16L,2,0,false);

	static final PicX BACKSLASH = Factory.getStrLiteral("\\");

	static final PicX SEMICOLON = Factory.getStrLiteral(";");

	static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");

	static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");

	static final PicX LOWER_Y = Factory.getStrLiteral("y");

	static final PicX SPACES = Factory.getFigurativeSpace();

	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);

	static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");

	static final PicX STR_ONE = Factory.getStrLiteral("1");

	/**
	 * MAIN sets file.index to jisam before either path creates a file.
	 */
	static final PicX KEY_FILE_INDEX = Factory.getStrLiteral("file.index");

	static final PicX SLASH = Factory.getStrLiteral("/");

	static final PicX WIN_11 = Factory.getStrLiteral("Windows 11");

	static final PicX JISAM_VALUE = Factory.getStrLiteral("jisam");

	static final PicX UPPER_N = Factory.getStrLiteral("N");

	//start program
	public Object call(Object [] args) {
		// Arguments map by position: args[0] goes to SESSION-FILENAME and, when present, args[1]
		// to SESSION-DIRECTORY. CobolVar values go through set(CobolVar), any other object through
		// the plain set.
		Version.checkVersion(this);
		try {
			if(args != null) {
				// Switches on the last index. An empty array (-1) sets nothing. Two or more
				// arguments take default, set the directory from args[1] and fall through to case
				// 0 for the file name. Exactly one argument goes straight to case 0, e.g.
				// {"s.txt","/data"} fills both fields and {"s.txt"} only the name.
				switch(args.length - 1) {
				case -1:
					break;
				default:
					if(args.length > 1) {
						if (args[1] instanceof com.veltera.types.CobolVar) {
							SESSION_DIRECTORY.set((com.veltera.types.CobolVar)args[1]);
						} else {
							SESSION_DIRECTORY.set(args[1]);
						}
					}
				case 0:
					// first parameter: session file name
					if (args[0] instanceof com.veltera.types.CobolVar) {
						SESSION_FILENAME.set((com.veltera.types.CobolVar)args[0]);
					} else {
						SESSION_FILENAME.set(args[0]);
					}
					break;
				}
			}
			// Runs from MAIN. MAIN ends by throwing GobackException, which the catch below turns
			// into its carried value, or into RETURN-CODE when it carries none.
			perform(1,29);
		} catch (GobackException gobackException) {
			if (gobackException.getReturnValue() != null) {
				com.veltera.types.CobolVar retVal = gobackException.getReturnValue();
				return retVal;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Runs numbered paragraphs from fromPar_ through toPar_ by switching on the current number and
	 * letting each case fall into the next. It returns once the case equal to toPar_ finishes. A
	 * GotoException restarts the switch at its parNum, and an ExitSectionException ends the run.
	 * For example, perform(1,29) starts with MAIN; MAIN throws GobackException, which neither
	 * catch handles, so control leaves perform at once.
	 */
	public void perform(int fromPar_,int toPar_) {
		int parNum = fromPar_;
		while (true) {
			try {
				switch(parNum) {
				case 1:
					parNum = MAIN();
					if (toPar_ == 1) { 
						return;
					}
				case 2:
					parNum = USER_PROMPTS();
					if (toPar_ == 2) { 
						return;
					}
				case 3:
					parNum = USER_PROMPTS_EXIT();
					if (toPar_ == 3) { 
						return;
					}
				case 4:
					parNum = SAVE_SESSION();
					if (toPar_ == 4) { 
						return;
					}
				case 5:
					parNum = SAVE_SESSION_EXIT();
					if (toPar_ == 5) { 
						return;
					}
				case 6:
					parNum = NAME_SESSION();
					if (toPar_ == 6) { 
						return;
					}
				case 7:
					parNum = NAME_SESSION_EXIT();
					if (toPar_ == 7) { 
						return;
					}
				case 8:
					parNum = ENTER_FILENAME();
					if (toPar_ == 8) { 
						return;
					}
				case 9:
					parNum = ENTER_FILENAME_EXIT();
					if (toPar_ == 9) { 
						return;
					}
				case 10:
					parNum = CHECK_EXISTING();
					if (toPar_ == 10) { 
						return;
					}
				case 11:
					parNum = CHECK_EXISTING_EXIT();
					if (toPar_ == 11) { 
						return;
					}
				case 12:
					parNum = GET_OUTPUT_PARMS();
					if (toPar_ == 12) { 
						return;
					}
				case 13:
					parNum = GET_OUTPUT_PARMS_EXIT();
					if (toPar_ == 13) { 
						return;
					}
				case 14:
					parNum = GET_KEYS_INFO();
					if (toPar_ == 14) { 
						return;
					}
				case 15:
					parNum = GET_KEYS_INFO_EXIT();
					if (toPar_ == 15) { 
						return;
					}
				case 16:
					parNum = GET_SEGMENTINFO();
					if (toPar_ == 16) { 
						return;
					}
				case 17:
					parNum = GET_SEGMENTINFO_EXIT();
					if (toPar_ == 17) { 
						return;
					}
				case 18:
					parNum = OPEN_OUTPUT_JISAM();
					if (toPar_ == 18) { 
						return;
					}
				case 19:
					parNum = OPEN_OUTPUT_JISAM_EXIT();
					if (toPar_ == 19) { 
						return;
					}
				case 20:
					parNum = CHECK_SEQ_FILE();
					if (toPar_ == 20) { 
						return;
					}
				case 21:
					parNum = CHECK_SEQ_FILE_EXIT();
					if (toPar_ == 21) { 
						return;
					}
				case 22:
					parNum = PROCESS_SESSION_FILENAME();
					if (toPar_ == 22) { 
						return;
					}
				case 23:
					parNum = PROCESS_SESSION_FILENAME_EXIT();
					if (toPar_ == 23) { 
						return;
					}
				case 24:
					parNum = OPEN_SEQ_FILE();
					if (toPar_ == 24) { 
						return;
					}
				case 25:
					parNum = OPEN_SEQ_FILE_EXIT();
					if (toPar_ == 25) { 
						return;
					}
				case 26:
					parNum = READ_SEQ_FILE();
					if (toPar_ == 26) { 
						return;
					}
				case 27:
					parNum = READ_SEQ_FILE_EXIT();
					if (toPar_ == 27) { 
						return;
					}
				case 28:
					parNum = CLOSE_SEQ_FILE();
					if (toPar_ == 28) { 
						return;
					}
				case 29:
					parNum = CLOSE_SEQ_FILE_EXIT();
					if (toPar_ == 29) { 
						return;
					}
				}
				// Reached after case 29 or for a number with no case; leaves the loop.
				break;
			} catch (GotoException gotoException) {
				parNum = gotoException.parNum;
			} catch (ExitSectionException exitSectionException) {
				break;
			}
		}
	}
	/*
	* Prompts interactively when no session file is given,
	* otherwise creates the files described in the session file.
	*/
	private final int MAIN() throws GotoException {
		// Set before any file operation in this program.
		Factory.setEnv(new String [] { KEY_STRIP_TRAILING.toString() }, new String [] { STR_ONE.toString() });
		// Fills SYSTEM-INFORMATION; only its first 10 bytes, OPERATING-SYSTEM, are examined.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// A Windows name selects '\' as PATH-TYPE, anything else '/'. READ-SEQ-FILE puts this byte
		// between SESSION-DIRECTORY and each file name.
		if (OPERATING_SYSTEM.compareTo(WIN_NT) == 0 || OPERATING_SYSTEM.compareTo(WIN_95) == 0 || OPERATING_SYSTEM.compareTo(WIN_98) == 0 || OPERATING_SYSTEM.compareTo(WIN_ME) == 0 || OPERATING_SYSTEM.compareTo(WIN_2000) == 0 || OPERATING_SYSTEM.compareTo(WIN_XP) == 0 || OPERATING_SYSTEM.compareTo(WIN_VISTA) == 0 || OPERATING_SYSTEM.compareTo(WIN_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WIN_7) == 0 || OPERATING_SYSTEM.compareTo(WIN_SERVER) == 0 || OPERATING_SYSTEM.compareTo(WIN_8) == 0 || OPERATING_SYSTEM.compareTo(WIN_81) == 0 || OPERATING_SYSTEM.compareTo(WIN_10) == 0 || OPERATING_SYSTEM.compareTo(WIN_11) == 0) {
			Factory.cp(BACKSLASH.getMemory(),PATH_TYPE.getMemory(),0);
		}else { 
			Factory.cp(SLASH.getMemory(),PATH_TYPE.getMemory(),0);
		}
		Factory.setEnv(new String [] { KEY_FILE_INDEX.toString() }, new String [] { JISAM_VALUE.toString() });
		// A session file name of all spaces means the interactive path; otherwise each line of the
		// named file describes one file to create. Both branches set RETURN-CODE to zero and leave
		// with GobackException, though the interactive path may already have left through the one
		// in CHECK-EXISTING.
		if (Factory.cmp(SESSION_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) == 0) {
			USER_PROMPTS();
			USER_PROMPTS_EXIT();
			RETURN_CODE.set(ZERO);
			//exit program
			throw GobackException.go;
		} else { 
			PROCESS_SESSION_FILENAME();
			PROCESS_SESSION_FILENAME_EXIT();
			RETURN_CODE.set(ZERO);
			//exit program
			throw GobackException.go;
		}

	}
	/**
	 * Asks whether to save the session, and on 'y' asks for and opens the session file. It then
	 * asks for JISAM names until one is created, at which point CHECK-EXISTING leaves the program,
	 * or until the user answers 'n' to 'Generate another file?'. The loop tests RETURN-CODE from
	 * the last I$IO open and RESPONSE from that question.
	 */
	private final int USER_PROMPTS() throws GotoException {
		SAVE_SESSION();
		SAVE_SESSION_EXIT();
		// Only the first character is compared, lower-cased, so 'Y' and 'yes' both count; a blank
		// answer was already turned into 'y' by SAVE-SESSION.
		if (Functions.lowerCase(SESSION_RESPONSE.sub(1,1)).compareTo(LOWER_Y) == 0) {
			NAME_SESSION();
			NAME_SESSION_EXIT();
		}
		ENTER_FILENAME();
		ENTER_FILENAME_EXIT();
		while (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue ||  Functions.lowerCase(RESPONSE.sub(1,1)).compareTo(LOWER_N) == 0)) {
			ENTER_FILENAME();
			ENTER_FILENAME_EXIT();
		}
		return 0;
	}
	private final int USER_PROMPTS_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Loops until PROMPT-STATUS is 1. 'y' or 'n' in either case is kept as typed, a blank first
	 * character becomes 'y' (the default shown in the prompt), and anything else gets the Y/N
	 * message and is asked again.
	 */
	private final int SAVE_SESSION() throws GotoException {
		ScrFactory.getGUIEnviroment().display(null,0,true,"Save this session [Y]?");
		PROMPT_STATUS.set(0L); // false
		while (!(PROMPT_STATUS.tolong() == ONE.theValue.lnUnscValue)) {
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,SESSION_RESPONSE);
			if (Functions.lowerCase(SESSION_RESPONSE.sub(1,1)).compareTo(LOWER_Y) == 0) {
				PROMPT_STATUS.set(1L); // true
			}else { 
				if (Functions.lowerCase(SESSION_RESPONSE.sub(1,1)).compareTo(SPACE) == 0) {
					Factory.cp(LOWER_Y.getMemory(),SESSION_RESPONSE.getMemory(),0);
					PROMPT_STATUS.set(1L); // true
				}else { 
					if (Functions.lowerCase(SESSION_RESPONSE.sub(1,1)).compareTo(LOWER_N) == 0) {
						PROMPT_STATUS.set(1L); // true
					}else { 
						ScrFactory.getGUIEnviroment().display(null,0,true,"Please respond with 'Y' or 'N': ");
					}
				}
			}
		}
		return 0;
	}
	private final int SAVE_SESSION_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Accepts a name into SESSION-FILENAME and lets CHECK-SEQ-FILE open it for extend.
	 * CHECK-SEQ-FILE sets PROMPT-STATUS to 1 only on success, so the loop repeats after a failed
	 * open, and a blank name stops the run with 255. The file stays open for OPEN-OUTPUT-JISAM to
	 * write to.
	 */
	private final int NAME_SESSION() throws GotoException {
		ScrFactory.getGUIEnviroment().display(null,0,true,"Enter session filename: ");
		PROMPT_STATUS.set(0L); // false
		while (!(PROMPT_STATUS.tolong() == ONE.theValue.lnUnscValue)) {
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,SESSION_FILENAME);
			CHECK_SEQ_FILE();
			CHECK_SEQ_FILE_EXIT();
		}
		return 0;
	}
	private final int NAME_SESSION_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Repeats the prompt while the name is all spaces. Any other name sets PROMPT-STATUS and goes
	 * to CHECK-EXISTING. That paragraph either creates the file and leaves the program, or reports
	 * that the file exists and returns here with RESPONSE set.
	 */
	private final int ENTER_FILENAME() throws GotoException {
		PROMPT_STATUS.set(0L); // false
		while (!(PROMPT_STATUS.tolong() == ONE.theValue.lnUnscValue)) {
			ScrFactory.getGUIEnviroment().display(null,0,true,"Enter JISAM filename:");
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,JISAM_FILENAME);
			if (Factory.cmp(JISAM_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) == 0) {
				ScrFactory.getGUIEnviroment().display(null,0,true,"error in filename ");
			}else { 
				PROMPT_STATUS.set(1L); // true
				CHECK_EXISTING();
				CHECK_EXISTING_EXIT();
			}
		}
		return 0;
	}
	private final int ENTER_FILENAME_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Tries to open the typed name through I$IO with function 1 and open mode 0 before anything is
	 * created. A result above zero is treated as 'already exists', and the user decides whether to
	 * try another name. Zero or less leads to GET-OUTPUT-PARMS and OPEN-OUTPUT-JISAM, after which
	 * the program ends with GobackException.
	 */
	private final int CHECK_EXISTING() throws GotoException {
		// filename length = characters before the first low-value
		JISAM_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
		NAMELEN.defaultInitialize();
		JISAM_FILENAME.inspectByte(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		try {
			// A CallOverflowException from Factory.call is rethrown wrapped in a WrapperException.
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar [] {IO_FUNCTION.byRef(),JISAM_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch (CallOverflowException cex) {
			throw new WrapperException(cex);
		}
		if (RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
			// Only the first NAMELEN characters are shown, e.g. 'cust.dat: File already exists'.
			ScrFactory.getGUIEnviroment().display(null,0,true,""+JISAM_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue)+": File already exists");
			// RESPONSE keeps its value between calls, so this question is skipped when an earlier
			// pass already left 'y' or 'n' in it.
			while (!(Functions.lowerCase(RESPONSE.sub(1,1)).compareTo(LOWER_N) == 0 ||  Functions.lowerCase(RESPONSE.sub(1,1)).compareTo(LOWER_Y) == 0)) {
				ScrFactory.getGUIEnviroment().display(null,0,true,"Generate another file?");
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,RESPONSE);
				if (!(Functions.lowerCase(RESPONSE.sub(1,1)).compareTo(LOWER_Y) == 0 ||  Functions.lowerCase(RESPONSE.sub(1,1)).compareTo(LOWER_N) == 0)) {
					ScrFactory.getGUIEnviroment().display(null,0,true,"Please respond with 'Y' or 'N': ");
				}
			}
		}else { 
			GET_OUTPUT_PARMS();
			GET_OUTPUT_PARMS_EXIT();
			OPEN_OUTPUT_JISAM();
			OPEN_OUTPUT_JISAM_EXIT();
			RETURN_CODE.set(ZERO);
			//exit program
			throw GobackException.go;
		}
		return 0;
	}
	private final int CHECK_EXISTING_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Clears the five PHYSICAL-INFO numbers and asks for the maximum record size, asking again on
	 * zero. It copies that size into the minimum size and asks for the key count. It then collects
	 * each key into KEYS-DESCRIPTION and ends that text with a low-value.
	 */
	private final int GET_OUTPUT_PARMS() throws GotoException {
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		ENCRYPTED_FLAG.setZero();
		ScrFactory.getGUIEnviroment().display(null,0,true,"Enter the maximum record size:");
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,MAX_REC_SIZE);
		// A zero maximum size shows a message and is asked for again.
		while (MAX_REC_SIZE.num().compareTo(ZERO.theValue) == 0) {
			ScrFactory.getGUIEnviroment().display(null,0,true,"Please provide a number: ");
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,MAX_REC_SIZE);
		}
		// minimum record size = maximum record size (offsets 0 and 11 of LOGICAL-INFO)
		byte[] memory = MAX_REC_SIZE.getMemory();
		// For a fixed 100-byte record, '0000000100' lands in both MAX-REC-SIZE and MIN-REC-SIZE.
		System.arraycopy(memory, 0, memory, 11, 10);
		MIN_REC_SIZE.getMemory();
		ScrFactory.getGUIEnviroment().display(null,0,true,"Enter the # of keys [1]:");
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,NUM_KEYS);
		// A zero key count becomes 1, matching the [1] in the prompt; NUM-KEYS holds three digits.
		if (NUM_KEYS.tolong() == ZERO.theValue.lnUnscValue) {
			NUM_KEYS.set(1L);
		}
		ONE.moveTo(KEY_INDX);
		// KEY-INDX runs from 1 to NUM-KEYS. Key 1 is the primary key and restarts
		// KEYS-DESCRIPTION; later keys are appended.
		while (!(KEY_INDX.theValue.lnUnscValue > NUM_KEYS.tolong())) {
			GET_KEYS_INFO();
			GET_KEYS_INFO_EXIT();
			KEY_INDX.addToMe(1L);
		}
		// Once trailing spaces are turned into low-values, NUM counts the characters of the
		// description before the first low-value.
		KEYS_DESCRIPTION.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
		NUM.setZero();
		KEYS_DESCRIPTION.inspectByte(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
		NUM.addToMe(1L);
		KEYS_DESCRIPTION.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
		NUM.setZero();
		// One key of one segment gives '01,0,008,0000000000,', 20 characters, so NUM is 20 and
		// byte 20, the comma, becomes a low-value.
		KEYS_DESCRIPTION.inspectByte(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
		// replace the last character (the trailing comma) with a low-value
		Factory.subMv((byte) 0,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
		return 0;
	}
	private final int GET_OUTPUT_PARMS_EXIT() throws GotoException {
		return 0;
	}
	/*
	* Appends one key to the key description: number of segments,
	* duplicates flag, then size and offset of each segment, all
	* separated by commas.
	*/
	private final int GET_KEYS_INFO() throws GotoException {
		//get key information
		//get primary key or alternate key options
		if (KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			// start a new key description
			NUM.set(1L);
			// Resets the whole 1024-byte description before the primary key is written at position
			// 1.
			KEYS_DESCRIPTION.defaultInitialize();
			ScrFactory.getGUIEnviroment().display(null,0,true,"-- Primary key -- ");
		}else { 
			// Alternate keys are numbered from 1, so KEY-INDX 3 gives ALT-NUM 2.
			ALT_NUM.set(KEY_INDX.num().subtract(ONE.num()),false,false);
			ScrFactory.getGUIEnviroment().display(null,0,true,"-- Alternate key "+ALT_NUM+" -- ");
		}
		//get number of segments
		NUM_SEGS.setZero();
		// Repeats while NUM-SEGS is outside 1 to 16. Zero gets 'Please provide a number', a value
		// above 16 gets the <=16 message, and a valid count is written as two digits plus a comma,
		// e.g. 3 as '03,', advancing NUM by 3.
		while (!(!(NUM_SEGS.tolong() < ONE.theValue.lnUnscValue || NUM_SEGS.tolong() > SIXTEEN.theValue.lnUnscValue))) {
			ScrFactory.getGUIEnviroment().display(null,0,true,"Enter number of segments (1-16):");
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,NUM_SEGS);
			if (NUM_SEGS.num().compareTo(ZERO.theValue) == 0) {
				ScrFactory.getGUIEnviroment().display(null,0,true,"Please provide a number: ");
			}else { 
				if (NUM_SEGS.tolong() > SIXTEEN.theValue.lnUnscValue) {
					ScrFactory.getGUIEnviroment().display(null,0,true,"Please provide a number <= 16: ");
				}else { 
					//-- Now build description as you go along
					NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,2));
					NUM.addToMe(2L);
					Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
					NUM.addToMe(1L);
				}
			}
		}
		//-- Need any duplicates for this key?
		if (KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			// Cannot have duplicates on primary key
			DUPS_ALLOWED.setZero();
		}else { 
			// Want duplicates?
			Factory.cp(UPPER_N.getMemory(),CHAR_DUPS.getMemory(),0);
			ScrFactory.getGUIEnviroment().display(null,0,true,"Duplicates allowed [N]?");
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,CHAR_DUPS);
			if (Factory.cmp(CHAR_DUPS.getMemory(),0,1,SPACE.getMemory(),0,SPACE.length()) == 0) {
				Factory.cp(UPPER_N.getMemory(),CHAR_DUPS.getMemory(),0);
			}
			while (!(Functions.lowerCase(CHAR_DUPS.sub(1,1)).compareTo(LOWER_N) == 0 ||  Functions.lowerCase(CHAR_DUPS.sub(1,1)).compareTo(LOWER_Y) == 0)) {
				ScrFactory.getGUIEnviroment().display(null,0,true,"Duplicates allowed [N]?");
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,CHAR_DUPS);
			}
		}
		// Turns CHAR-DUPS into a 0/1 digit: blank or 'n' gives 0 and 'y' gives 1. The primary key
		// is forced to 0 whatever CHAR-DUPS still holds from an earlier key.
		if (Factory.cmp(CHAR_DUPS.getMemory(),0,1,SPACE.getMemory(),0,SPACE.length()) == 0) {
			DUPS_ALLOWED.setZero();
		}else { 
			if (Functions.lowerCase(CHAR_DUPS.sub(1,1)).compareTo(LOWER_N) == 0) {
				DUPS_ALLOWED.setZero();
			}else { 
				if (Functions.lowerCase(CHAR_DUPS.sub(1,1)).compareTo(LOWER_Y) == 0) { 
					DUPS_ALLOWED.set(1L);
				}
				if (KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) { 
					DUPS_ALLOWED.setZero();
				}
			}
		}
		// The digit and its comma follow the two segment digits and their comma, so each key
		// header takes five characters, 'SS,D,'.
		DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,1));
		NUM.addToMe(1L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
		NUM.addToMe(1L);
		ONE.moveTo(SEG_INDX);
		// SEG-INDX runs from 1 to NUM-SEGS. Each GET-SEGMENTINFO call appends 15 characters, so a
		// key of n segments takes 5 + 15n positions, e.g. 20 for one segment.
		while (!(SEG_INDX.theValue.lnUnscValue > NUM_SEGS.tolong())) {
			GET_SEGMENTINFO();
			GET_SEGMENTINFO_EXIT();
			SEG_INDX.addToMe(1L);
		}
		return 0;
	}
	private final int GET_KEYS_INFO_EXIT() throws GotoException {
		return 0;
	}
	/*
	* for each of the segments get the size
	* and the segment offset
	*/
	private final int GET_SEGMENTINFO() throws GotoException {
		ScrFactory.getGUIEnviroment().display(null,0,true,"Enter segment size: ");
		do {
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,KEY_SIZE.at((int)SEG_INDX.theValue.lnUnscValue));
		// A zero size only shows a message and the size is asked for again, so the description
		// gets a size before the offset is written.
		switch(KEY_SIZE.at((int)SEG_INDX.theValue.lnUnscValue).toint()) {
		case 0:
			ScrFactory.getGUIEnviroment().display(null,0,true,"Please provide a number: ");
			break;
		default:
			//size of segment
			KEY_SIZE.atNC((int)SEG_INDX.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,3));
			NUM.addToMe(3L);
			Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
			NUM.addToMe(1L);
			break;
		}
		} while (KEY_SIZE.at((int)SEG_INDX.theValue.lnUnscValue).toint() == 0);
		ScrFactory.getGUIEnviroment().display(null,0,true,"Enter segment offset:[0] ");
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		// The offset is accepted once; zero is allowed and written as ten digits plus a comma,
		// e.g. '0000000000,', advancing NUM by 11.
		ScrFactory.getGUIEnviroment().accept((com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,(com.veltera.types.CobolVar)null,null,null,KEY_OFFSET.at((int)SEG_INDX.theValue.lnUnscValue));
		KEY_OFFSET.atNC((int)SEG_INDX.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,10));
		NUM.addToMe(10L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
		NUM.addToMe(1L);
		return 0;
	}
	private final int GET_SEGMENTINFO_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Ends the name with low-values and calls I$IO with function 3, the name, a zero passed by
	 * value, PHYSICAL-INFO, LOGICAL-INFO and KEYS-DESCRIPTION. A zero result is reported with
	 * F-ERRNO and stops the run with 255.
	 */
	private final int OPEN_OUTPUT_JISAM() throws GotoException {
		JISAM_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
		IO_FUNCTION.set(3L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),JISAM_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),null}));
		} catch (CallOverflowException cex) {
			throw new WrapperException(cex);
		}
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null,0,true,"error from i$io 'f-errno' = "+F_ERRNO);
			ScrFactory.getGUIEnviroment().display(null,0,true,"check file 'isfilesys.def' for definition");
			finalize();
			throw new StopRunException(255);
		}else { 
			/*
			* Save the session: write the file parameters as one
			* line of the session file.
			*/
			if (Functions.lowerCase(SESSION_RESPONSE.sub(1,1)).compareTo(LOWER_Y) == 0 && RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
				// Before saving, the low-value ends of PHYSICAL-INFO (byte 24) and LOGICAL-INFO
				// (byte 25) become commas, so the two areas run together as comma-separated text
				// in the record.
				Factory.cp(COMMA.getMemory(),P_END.getMemory(),24);
				Factory.cp(COMMA.getMemory(),L_END.getMemory(),25);
				// Builds 'name,' + PHYSICAL-INFO + LOGICAL-INFO + ';' + key text, with the name
				// and the key text each stopping at its first low-value, e.g.
				// 'cust.dat,00,0000000,0000000,000,0,0000000100,0000000100,001,;01,0,008,0000000000'.
				// This is the order READ-SEQ-FILE unstrings: name, five physical fields, three
				// logical fields, then the text after ';'.
				REC_LSEQ.stringByte(new CobolVar[]{JISAM_FILENAME, COMMA, PHYSICAL_INFO, LOGICAL_INFO, SEMICOLON, KEYS_DESCRIPTION, SPACES}, new CobolVar[]{NULL_BYTE, NULL_BYTE, NULL_BYTE, NULL_BYTE, NULL_BYTE, NULL_BYTE, NULL_BYTE}, new boolean[] {false, false, false, false, false, false, false}, null, false);
				try {
					// The session file was opened for extend by CHECK-SEQ-FILE, so the line is
					// appended and the file is closed right after.
					LSEQ_FILE.write(false,32767);
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				} catch (CobolIOException cioex) {
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
					if(!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(cioex);
				}
				try {
					LSEQ_FILE.close();
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				} catch (CobolIOException cioex) {
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
					if(!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(cioex);
				}
			}
			// NAMELEN is counted again for the success message, e.g. 'JISAM file cust.dat
			// created.'
			if (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
				JISAM_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
				NAMELEN.defaultInitialize();
				JISAM_FILENAME.inspectByte(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
				ScrFactory.getGUIEnviroment().display(null,0,true,"JISAM file "+JISAM_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue)+" created. ");
			}
		}
		return 0;
	}
	private final int OPEN_OUTPUT_JISAM_EXIT() throws GotoException {
		return 0;
	}
	/*
	* Opens the session file for extend, creating it if missing.
	*/
	private final int CHECK_SEQ_FILE() throws GotoException {
		// A blank name ends the run with 255 after the files are finalized.
		if (Factory.cmp(SESSION_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) == 0) {
			ScrFactory.getGUIEnviroment().display(null,0,true,"error in filename");
			finalize();
			throw new StopRunException(255);
		}else { 
			// errors_ok is set to 1 just for the open and reset to 0 after it. The catch keeps the
			// status in SEQ-STATUS and rethrows only when CobolIOException.isErrorsOk(true) is
			// false.
			Factory.setEnv(new String [] { KEY_ERRORS_OK.toString() }, new String [] { STR_ONE.toString() });
			Factory.setEnv(new String [] { KEY_EXTEND_CREATES.toString() }, new String [] { STR_ONE.toString() });
			try {
				LSEQ_FILE.open(SESSION_FILENAME,6,128);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			} catch (CobolIOException cioex) {
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				if(!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(cioex);
			}
			Factory.setEnv(new String [] { KEY_ERRORS_OK.toString() }, new String [] { STR_ZERO.toString() });
			// PROMPT-STATUS is set to true only when the open succeeded; otherwise NAME-SESSION
			// asks for the name again.
			if (Factory.cmp(SEQ_STATUS.getMemory(),0,1,STR_ZERO.getMemory(),0,STR_ZERO.length()) == 0) {
				// Only the first status byte is compared with '0', so any status starting with
				// '0', e.g. '05', counts as success.
				PROMPT_STATUS.set(1L); // true
			}else { 
				ScrFactory.getGUIEnviroment().display(null,0,true,"error on session file: "+SEQ_STATUS);
				ScrFactory.getGUIEnviroment().display(null,0,true,"Enter session filename: ");
			}
		}
		return 0;
	}
	private final int CHECK_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Opens the session file for input, creates one file per line until SEQ-STATUS is '10', then
	 * closes the file. OPEN-SEQ-FILE stops the run unless the status is '00'.
	 */
	private final int PROCESS_SESSION_FILENAME() throws GotoException {
		OPEN_SEQ_FILE();
		OPEN_SEQ_FILE_EXIT();
		if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length()) == 0) {
			while (!(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_EOF.getMemory(),0,STATUS_EOF.length()) == 0)) {
				READ_SEQ_FILE();
				READ_SEQ_FILE_EXIT();
			}
		}
		CLOSE_SEQ_FILE();
		CLOSE_SEQ_FILE_EXIT();
		return 0;
	}
	private final int PROCESS_SESSION_FILENAME_EXIT() throws GotoException {
		return 0;
	}
	/**
	 * Opens SESSION-FILENAME for input (mode 1) with errors_ok at 1. Any status other than '00' is
	 * shown after the name, cut at its first low-value, and stops the run with 255.
	 */
	private final int OPEN_SEQ_FILE() throws GotoException {
		Factory.setEnv(new String [] { KEY_ERRORS_OK.toString() }, new String [] { STR_ONE.toString() });
		//open for input
		try {
			LSEQ_FILE.open(SESSION_FILENAME,1,128);
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(cioex);
		}
		if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length()) != 0) {
			SESSION_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
			NAMELEN.defaultInitialize();
			SESSION_FILENAME.inspectByte(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
			ScrFactory.getGUIEnviroment().display(null,0,true,"error on "+SESSION_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue)+": "+SEQ_STATUS);
			finalize();
			throw new StopRunException(255);
		}else { 
			// errors_ok goes back to 0 only on a successful open.
			Factory.setEnv(new String [] { KEY_ERRORS_OK.toString() }, new String [] { STR_ZERO.toString() });
			PROMPT_STATUS.set(1L); // true
		}
		return 0;
	}
	private final int OPEN_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}
	/*
	* Reads one session record and creates the JISAM file it describes.
	*/
	private final int READ_SEQ_FILE() throws GotoException {
		try {
			//read record
			try {
				// Reads the next line into REC-LSEQ; at end of file the AtEndException skips the
				// rest of this block.
				LSEQ_FILE.readNext(1,null);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				// Splits on commas into the name, the five PHYSICAL-INFO numbers and the three
				// LOGICAL-INFO numbers, matching the line OPEN-OUTPUT-JISAM writes. The separators
				// and low-value ends already in those areas are not written, so both stay laid out
				// for I$IO.
				REC_LSEQ.unstringByte(new CobolVar[]{COMMA},new boolean[]{false},new CobolVar[]{JISAM_FILENAME,BLOCK_MULTIPLE,PRE_ALLOCATION_AMOUNT,EXTENSION_AMOUNT,COMPRESSION_FACTOR,ENCRYPTED_FLAG,MAX_REC_SIZE,MIN_REC_SIZE,NUM_KEYS},new CobolVar[]{null,null,null,null,null,null,null,null,null},new NumericVar[]{null,null,null,null,null,null,null,null,null},null,null,false);
				//move the rest of the record after ';' to keys-description
				KEYS_DESCRIPTION.defaultInitialize();
				WK_KEYS_DESCRIPTION.defaultInitialize();
				STR_POINTER.set(1L);
				RECLEN.setZero();
				// Fills WK-KEYS-DESCRIPTION with the part before ';' and leaves STR-POINTER just
				// past it; with ';' at position 62 the pointer becomes 63.
				REC_LSEQ.unstringByte(new CobolVar[]{SEMICOLON},new boolean[]{false},new CobolVar[]{WK_KEYS_DESCRIPTION},new CobolVar[]{null},new NumericVar []{null},STR_POINTER,null,false);
				// RECLEN is 32767 minus the pointer, e.g. 32767 − 63 = 32704. subMv then copies
				// from the pointer into KEYS-DESCRIPTION at position 1, a 1024-byte field.
				RECLEN.set(MAX_REC.num().subtract(STR_POINTER.num()),false,false);
				Factory.subMv(REC_LSEQ,(int)STR_POINTER.theValue.lnUnscValue,(int)RECLEN.theValue.lnUnscValue,false,KEYS_DESCRIPTION,1,0,true);
				//call jisam to create the file
				IO_FUNCTION.set(3L); 
				// With a session directory, the name is rebuilt as directory + PATH-TYPE + name,
				// e.g. '/data' and 'cust.dat' give '/data/cust.dat'. Both parts are measured up to
				// their first low-value after trailing spaces are replaced.
				if (Factory.cmp(SESSION_DIRECTORY.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) != 0) {
					// prefix the filename with the session directory and the path separator
					for(int i = 0; i < 1; i++) {
						SESSION_DIRECTORY.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
						PATHLEN.defaultInitialize();
						SESSION_DIRECTORY.inspectByte(new NumericVar[]{PATHLEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
						JISAM_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
						NAMELEN.defaultInitialize();
						JISAM_FILENAME.inspectByte(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
						// copy() takes the name out of JISAM-FILENAME before STRING writes over
						// the same bytes. The new text is longer than the old name, so the
						// low-values after the old name remain as its terminator.
						JISAM_FILENAME.stringByte(new CobolVar[]{SESSION_DIRECTORY.sub(1,(int)PATHLEN.theValue.lnUnscValue),PATH_TYPE,JISAM_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue).copy()}, new CobolVar[]{null, null, null}, new boolean[] {false, false, false}, null, false);
					}
				}
				try {
					RETURN_CODE.set(Factory.call("I$IO",null,new Object [] {IO_FUNCTION.byRef(),JISAM_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),null}));
				} catch (CallOverflowException cex) {
					throw new WrapperException(cex);
				}
				// As in OPEN-OUTPUT-JISAM, a zero result means the create failed: F-ERRNO is shown
				// and the run stops with 255, leaving the remaining lines unprocessed.
				if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
					ScrFactory.getGUIEnviroment().display(null,0,true,"error from i$io 'f-errno' = "+F_ERRNO);
					ScrFactory.getGUIEnviroment().display(null,0,true,"check file 'isfilesys.def' for definition");
					finalize();
					throw new StopRunException(255);
				}else { 
					JISAM_FILENAME.inspectByteTrailing(SPACES,NULL_BYTE,null,null,false);
					NAMELEN.defaultInitialize();
					JISAM_FILENAME.inspectByte(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NULL_BYTE}, new CobolVar[]{null}, new boolean[] {false});
					ScrFactory.getGUIEnviroment().display(null,0,true,"JISAM file "+JISAM_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue)+" created. ");
				}
			}catch (AtEndException aeex) {				
				// At end of file the status is forced to '10', so the loop in
				// PROCESS-SESSION-FILENAME ends.
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				EXCEPTION_OBJECT = aeex;
				Factory.cp(STATUS_EOF.getMemory(),SEQ_STATUS.getMemory(),0,2);
			}
		} catch (CobolIOException cioex) {
			// Other I/O errors keep their status in SEQ-STATUS and are rethrown unless
			// CobolIOException.isErrorsOk(true) holds.
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(cioex);
		}
		return 0;
	}
	private final int READ_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}
	private final int CLOSE_SEQ_FILE() throws GotoException {
		try {
			// Closes the session file after the read loop, or after a failed input open; the
			// status goes to SEQ-STATUS.
			LSEQ_FILE.close();
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(cioex);
		}
		return 0;
	}
	private final int CLOSE_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}
	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is unchecked and the
		// original throwable, checked or not, is thrown as is. The declared return type lets
		// callers write throw rethrow(...).
		throw (T) thrown;
	}
}
