/*
 * Turns a data file into a description record plus a flat sequential copy by running an external
 * "rebuild" command twice through SYSTEM. First it captures the command's text report in a
 * temporary ".tmp" file and parses it. The maximum record length and the key layout are packed
 * into one 1024-byte record of a ".session" file. Then a second command flattens the data to a
 * ".seq" file, and JISAMGEN is called with the session file and the target directory. A caller
 * enters through call, which links up to three parameters and runs perform(1,33), and MAIN
 * performs the other paragraphs directly. They share state only through instance fields: trimmed
 * names and their lengths, SEQ-STATUS and the NUM cursor into KEYS-DESCRIPTION. The resulting
 * paths go back to the caller through the linked FILE-NAME and DIR-NAME, and a later call with no
 * parameters deletes the temporary files named by those same fields.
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

/**
 * Every working field is instance state and call never reinitialises it, so names such as
 * SEQ-NAME, SESSION-NAME and SEQ-PATHNAME survive between calls on the same object; the
 * zero-argument branch of MAIN depends on that to know which files to delete.
 */
public class MFTOIS implements VelteraCall, VelteraClass {
	String[] gArgs;

	/**
	 * Keeps the arguments both here and in the shared Factory, and returns null, so main hands
	 * call a null argv and no parameter gets linked for a command-line run.
	 */
	public Object[] _setCommandLineArgs(String[] pArgs) {
		Factory f = Factory.get();
		gArgs = pArgs;
		f.gArgs = pArgs;
		return null;
	}
	public static final String[] $comp_flags$ = { "MFTOIS", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy", "-jc", "-cghv", "-g", "-jj", "-st" };
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Runs the program as a run unit. The loop repeats only when a NewRunUnitException hands over
	 * another program and its arguments. Every other outcome breaks out with an exit code, which
	 * goes to Factory.stopRun and then System.exit.
	 */
	public static void main(String[] args) {
		Object[] saveArgv = args;
		boolean firstCall = true;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new MFTOIS();
		Object[] argv = ((MFTOIS)call)._setCommandLineArgs(args);
		Logger lgg = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int ret = 0;
		do {
			try {
				// the version is only checked for the program started from the command line
				if (firstCall) {
					Version.checkVersion((VelteraClass)call);
				}
				// Preloading and pushing the activation happen on every pass, so a program handed
				// over by a new run unit is set up the same way as the first one.
				_preload();
				// The active-call stack holds the current activation with its original arguments;
				// the NewRunUnitException handler pops it before switching, which keeps the stack
				// depth at one per pass.
				call = Factory.activeCallsPush(call, saveArgv);
				if (lgg != null) {
					lgg.info("ENTER PROGRAM 'MFTOIS' {");
				}
				// The object returned by call is read as a number and becomes the exit code; a
				// normal return ends the loop.
				ret = ((CobolVar)call.call(argv)).toint();
				break;
			} catch (StopRunException tg) {
				// STOP RUN from any paragraph, for example the 255 thrown after a failed rebuild
				// command, ends up here as the process exit code.
				ret = tg.getExitCode();
				break;
			} catch (NewRunUnitException tg) {
				// The finished activation is popped before call and both argument arrays are
				// replaced from the exception; firstCall turns false so that the version check
				// runs only for the first program.
				Factory.activeCallsPop();
				call = tg.call;
				saveArgv = tg.argv;
				argv = tg.argv;
				firstCall = false;
			} catch (Throwable tg) {
				// Any other failure gives exit code 255. The stack trace is written to the current
				// log when one exists, and the error is also shown through ErrorBox.
				ret = 255;
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					tg.printStackTrace(new PrintWriter(sw));
						currLog.info(sw.toString());
				}
				ErrorBox.show(tg);
				break;
			} finally {
				// The finally block runs on every pass, including a run-unit switch, so each ENTER
				// line in the trace log is paired with an EXIT line.
				if (lgg != null) {
					lgg.info("EXIT PROGRAM 'MFTOIS' }");
				}
			}
		} while (true);
		Factory.stopRun(ret);
		System.exit(ret);
	}
	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }
	private static byte[] $classUID$ = { 115,120,115,119,115,118,115,118,118,118,115,117,118,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
	/**
	 * Starts true and is cleared by the first finalize, so the explicit finalize calls made before
	 * each StopRunException and any later finalization do not finalize the two files twice.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_MEM;
	/**
	 * Eight-byte signed binary of 18 digits. It takes the result of each Factory.call that is
	 * assigned to it, and call returns it when GOBACK carries no value of its own.
	 */
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Eighty-byte record buffer of the line-sequential file that holds the rebuild report.
	 * REC-LSEQ overlays all of it, and each READ also copies the line into REC-AREA.
	 */
	byte[] LSEQ_MEM=Factory.getMem(80); //LSEQ
	private PicX LSEQ;
	private PicX REC_LSEQ;
	/**
	 * The 1024-byte session record. REC-SESSION overlays the whole buffer and is the only record
	 * that WRITE-SESSION-FILE writes.
	 */
	byte[] JISAM_SESSION_MEM=Factory.getMem(1024); //JISAM-SESSION
	private PicX JISAM_SESSION;
	private PicX REC_SESSION;
	/**
	 * A 26-byte group made of MAX-REC-SIZE (10 digits), a comma, MIN-REC-SIZE (10 digits), a
	 * comma, NUM-KEYS (3 digits) and an end byte. After parsing it reads, for example,
	 * "0000000512,0000000512,002," once WRITE-SESSION-FILE turns the end byte into a comma.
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
	 * A 25-byte group of BLOCK-MULTIPLE(2), PRE-ALLOCATION-AMOUNT(7), EXTENSION-AMOUNT(7),
	 * COMPRESSION-FACTOR(3) and ENCRYPTED-FLAG(1), separated by commas and ending in one more
	 * byte. WRITE-SESSION-FILE zeroes every number, giving "00,0000000,0000000,000,0,".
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
	 * Only the leading two-digit NUM-SEGS is used. It counts the segments of the key being
	 * described, and that count is copied into KEYS-DESCRIPTION.
	 */
	private byte[] KEY_INFO_MEM;
	private PicX KEY_INFO;
	private NumericVar NUM_SEGS;
	/**
	 * Filled from the runtime's system information. Only the first ten bytes, OPERATING-SYSTEM,
	 * are examined, and they are compared with the Windows name prefixes.
	 */
	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	/**
	 * A single two-byte status shared by both files and by every open, read, write and close. "00"
	 * means success, and "10", which is also forced at end of file, stops the read loops.
	 */
	private byte[] SEQ_STATUS_MEM;
	private PicX SEQ_STATUS;
	private byte[] CWD_MEM;
	private PicX CWD;
	private byte[] DIRLEN_MEM;
	private NumericVar DIRLEN;
	private byte[] IDX_MEM;
	private NumericVar IDX;
	private byte[] BASE_FILE_MEM;
	private PicX BASE_FILE;
	private byte[] ERR_MEM;
	private NumericVar ERR;
	/**
	 * The path separator used whenever a directory and a file name are joined. MAIN sets it to a
	 * backslash or a slash, depending on the operating system.
	 */
	private byte[] PATH_TYPE_MEM;
	private PicX PATH_TYPE;
	/**
	 * The prefix placed before each rebuild option. MAIN sets it to a slash on Windows and to a
	 * dash otherwise.
	 */
	private byte[] OPTION_TYPE_MEM;
	private PicX OPTION_TYPE;
	private byte[] CMD_MEM;
	private PicX CMD;
	private byte[] SEQ_NAME_MEM;
	private PicX SEQ_NAME;
	private byte[] GEN_NAME_MEM;
	private PicX GEN_NAME;
	private byte[] GEN_DIR_MEM;
	private PicX GEN_DIR;
	private byte[] SESSION_NAME_MEM;
	private PicX SESSION_NAME;
	private byte[] FLAT_NAME_MEM;
	private PicX FLAT_NAME;
	private byte[] TEMP_NAME_MEM;
	private PicX TEMP_NAME;
	private byte[] REC_AREA_MEM;
	private PicX REC_AREA;
	private byte[] WK_AREA_MEM;
	private PicX WK_AREA;
	private byte[] CMD_RTN_MEM;
	private NumericVar CMD_RTN;
	private byte[] NAMELEN_MEM;
	private NumericVar NAMELEN;
	private byte[] FLATLEN_MEM;
	private NumericVar FLATLEN;
	private byte[] TEMPLEN_MEM;
	private NumericVar TEMPLEN;
	private byte[] BASELEN_MEM;
	private NumericVar BASELEN;
	private byte[] SESSIONLEN_MEM;
	private NumericVar SESSIONLEN;
	private byte[] END_POS_MEM;
	private NumericVar END_POS;
	private byte[] RECLEN_MEM;
	private NumericVar RECLEN;
	private byte[] CWDLEN_MEM;
	private NumericVar CWDLEN;
	private byte[] CMDLEN_MEM;
	private NumericVar CMDLEN;
	private byte[] STRLEN_MEM;
	private NumericVar STRLEN;
	private byte[] STR_POINTER_MEM;
	private NumericVar STR_POINTER;
	/**
	 * The key section of the session record, written left to right at the 1-based position held in
	 * NUM, with a comma after each field.
	 */
	private byte[] KEYS_DESCRIPTION_MEM;
	private PicX KEYS_DESCRIPTION;
	private byte[] WK_KEY_OFFSET_MEM;
	private NumericVar WK_KEY_OFFSET;
	private byte[] WK_KEY_SIZE_MEM;
	private NumericVar WK_KEY_SIZE;
	/**
	 * The 1-based write cursor into KEYS-DESCRIPTION. Each field written advances it by the
	 * field's width, plus one for the comma that follows.
	 */
	private byte[] NUM_MEM;
	private NumericVar NUM;
	/**
	 * Remembers where the current key's two-digit segment count sits, so that CHECK-SPLIT-KEY can
	 * rewrite the count when a further segment line arrives.
	 */
	private byte[] SEGNUM_POINTER_MEM;
	private NumericVar SEGNUM_POINTER;
	private byte[] KEY_TYPE_MEM;
	private PicX KEY_TYPE;
	private byte[] TEMP_DIR_NAME_MEM;
	private PicX TEMP_DIR_NAME;
	private byte[] TEMP_DIRLEN_MEM;
	private NumericVar TEMP_DIRLEN;
	private byte[] NPAR_MEM;
	private NumericVar NPAR;
	private byte[] SEQ_PATHNAME_MEM;
	private PicX SEQ_PATHNAME;
	/**
	 * Holds the caller's third parameter, copied before PGM-RTN is cleared. A value of 1 makes
	 * WRITE-SESSION-FILE cut the extension off the base name.
	 */
	private byte[] STRIP_EXT_FLG_MEM;
	private NumericVar STRIP_EXT_FLG;
	private byte[] I_MEM;
	private NumericVar I;
	/**
	 * FILE-NAME, DIR-NAME and PGM-RTN are parameter views over these public arrays, and call
	 * relinks them to the caller's variables. Everything MAIN moves into them therefore goes back
	 * to the caller.
	 */
	public byte[] FILE_NAME$0;
	public PicX FILE_NAME;
	public byte[] DIR_NAME$0;
	public PicX DIR_NAME;
	public byte[] PGM_RTN$0;
	public NumericVar PGM_RTN;

	/**
	 * Builds each field as a typed view at an offset in its byte array. A group's children share
	 * the group's memory, so setting MAX-REC-SIZE or P-COMMA-2 changes the very bytes that are
	 * later copied into the session record. The constructor also names the program to the GUI
	 * environment and creates the two line-sequential files, with records of 80 and 1024 bytes.
	 */
	public MFTOIS() {
		LSEQ = Factory.getVarAlphanum(LSEQ_MEM,0,80,false,null,null,null,"LSEQ",false,false);
		REC_LSEQ = Factory.getVarAlphanum(LSEQ,0,80,false,null,null,null,"REC-LSEQ",false,false);
		JISAM_SESSION = Factory.getVarAlphanum(JISAM_SESSION_MEM,0,1024,false,null,null,null,"JISAM-SESSION",false,false);
		REC_SESSION = Factory.getVarAlphanum(JISAM_SESSION,0,1024,false,null,null,null,"REC-SESSION",false,false);
		LOGICAL_INFO_MEM = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM,0,26,false,null,null,null,"LOGICAL-INFO",false,false);
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false,null,null,null,"MAX-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO,10,1,false,COMMA,null,null,"L-COMMA-1",false,false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false,null,null,null,"MIN-REC-SIZE",false,10,0,false,false,false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO,21,1,false,COMMA,null,null,"L-COMMA-2",false,false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false,null,null,null,"NUM-KEYS",false,3,0,false,false,false);
		// L-END, like P-END, starts as a NUL byte and becomes a comma only in WRITE-SESSION-FILE.
		L_END = Factory.getVarAlphanum(LOGICAL_INFO,25,1,false,ALL_NUL,null,null,"L-END",false,false);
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
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO,24,1,false,ALL_NUL,null,null,"P-END",false,false);
		KEY_INFO_MEM = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM,0,245,false,null,null,null,"KEY-INFO",false,false);
		NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO,0,2,false,null,null,null,"NUM-SEGS",false,2,0,false,false,false);
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		SEQ_STATUS_MEM = Factory.getMem(2);
		// SEQ-STATUS is created with the same getVarAlphanumPrv factory as the other status and
		// flag fields.
		SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS_MEM,0,2,false,null,null,null,"SEQ-STATUS",false,false);
		CWD_MEM = Factory.getMem(256);
		CWD = Factory.getVarAlphanum(CWD_MEM,0,256,false,null,null,null,"CWD",false,false);
		DIRLEN_MEM = Factory.getMem(5);
		DIRLEN = Factory.getVarDisplayAcu(DIRLEN_MEM,0,5,false,null,null,null,"DIRLEN",false,5,0,false,false,false);
		IDX_MEM = Factory.getMem(5);
		IDX = Factory.getVarDisplayAcu(IDX_MEM,0,5,false,null,null,null,"IDX",false,5,0,false,false,false);
		BASE_FILE_MEM = Factory.getMem(256);
		BASE_FILE = Factory.getVarAlphanum(BASE_FILE_MEM,0,256,false,null,null,null,"BASE-FILE",false,false);
		ERR_MEM = Factory.getMem(4);
		// A four-byte binary field of nine digits that is passed to C$CHDIR together with CWD.
		ERR = Factory.getVarBinary(ERR_MEM,0,4,false,null,null,null,"ERR",false,9,0,false,false,false,false);
		PATH_TYPE_MEM = Factory.getMem(1);
		PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE_MEM,0,1,false,SPACE_FIG,null,null,"PATH-TYPE",false,false);
		OPTION_TYPE_MEM = Factory.getMem(1);
		OPTION_TYPE = Factory.getVarAlphanumPrv(OPTION_TYPE_MEM,0,1,false,SPACE_FIG,null,null,"OPTION-TYPE",false,false);
		CMD_MEM = Factory.getMem(1024);
		CMD = Factory.getVarAlphanum(CMD_MEM,0,1024,false,null,null,null,"CMD",false,false);
		SEQ_NAME_MEM = Factory.getMem(256);
		SEQ_NAME = Factory.getVarAlphanum(SEQ_NAME_MEM,0,256,false,null,null,null,"SEQ-NAME",false,false);
		GEN_NAME_MEM = Factory.getMem(256);
		GEN_NAME = Factory.getVarAlphanumPrv(GEN_NAME_MEM,0,256,false,null,null,null,"GEN-NAME",false,false);
		GEN_DIR_MEM = Factory.getMem(256);
		GEN_DIR = Factory.getVarAlphanum(GEN_DIR_MEM,0,256,false,null,null,null,"GEN-DIR",false,false);
		SESSION_NAME_MEM = Factory.getMem(256);
		SESSION_NAME = Factory.getVarAlphanum(SESSION_NAME_MEM,0,256,false,null,null,null,"SESSION-NAME",false,false);
		FLAT_NAME_MEM = Factory.getMem(256);
		FLAT_NAME = Factory.getVarAlphanum(FLAT_NAME_MEM,0,256,false,null,null,null,"FLAT-NAME",false,false);
		TEMP_NAME_MEM = Factory.getMem(256);
		TEMP_NAME = Factory.getVarAlphanum(TEMP_NAME_MEM,0,256,false,null,null,null,"TEMP-NAME",false,false);
		REC_AREA_MEM = Factory.getMem(80);
		REC_AREA = Factory.getVarAlphanum(REC_AREA_MEM,0,80,false,null,null,null,"REC-AREA",false,false);
		WK_AREA_MEM = Factory.getMem(80);
		WK_AREA = Factory.getVarAlphanumPrv(WK_AREA_MEM,0,80,false,null,null,null,"WK-AREA",false,false);
		CMD_RTN_MEM = Factory.getMem(3);
		// Signed, three digits. It receives each SYSTEM exit status, and both command paragraphs
		// treat any nonzero value as failure.
		CMD_RTN = Factory.getVarDisplayAcu(CMD_RTN_MEM,0,3,false,null,null,null,"CMD-RTN",false,3,0,true,false,false);
		NAMELEN_MEM = Factory.getMem(5);
		NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM,0,5,false,null,null,null,"NAMELEN",false,5,0,false,false,false);
		FLATLEN_MEM = Factory.getMem(5);
		FLATLEN = Factory.getVarDisplayAcu(FLATLEN_MEM,0,5,false,null,null,null,"FLATLEN",false,5,0,false,false,false);
		TEMPLEN_MEM = Factory.getMem(5);
		TEMPLEN = Factory.getVarDisplayAcu(TEMPLEN_MEM,0,5,false,null,null,null,"TEMPLEN",false,5,0,false,false,false);
		BASELEN_MEM = Factory.getMem(5);
		BASELEN = Factory.getVarDisplayAcu(BASELEN_MEM,0,5,false,null,null,null,"BASELEN",false,5,0,false,false,false);
		SESSIONLEN_MEM = Factory.getMem(5);
		SESSIONLEN = Factory.getVarDisplayAcu(SESSIONLEN_MEM,0,5,false,null,null,null,"SESSIONLEN",false,5,0,false,false,false);
		END_POS_MEM = Factory.getMem(5);
		END_POS = Factory.getVarDisplayAcu(END_POS_MEM,0,5,false,null,null,null,"END-POS",false,5,0,false,false,false);
		RECLEN_MEM = Factory.getMem(5);
		RECLEN = Factory.getVarDisplayAcu(RECLEN_MEM,0,5,false,null,null,null,"RECLEN",false,5,0,false,false,false);
		CWDLEN_MEM = Factory.getMem(5);
		CWDLEN = Factory.getVarDisplayAcu(CWDLEN_MEM,0,5,false,null,null,null,"CWDLEN",false,5,0,false,false,false);
		CMDLEN_MEM = Factory.getMem(5);
		CMDLEN = Factory.getVarDisplayAcu(CMDLEN_MEM,0,5,false,null,null,null,"CMDLEN",false,5,0,false,false,false);
		STRLEN_MEM = Factory.getMem(5);
		STRLEN = Factory.getVarDisplayAcu(STRLEN_MEM,0,5,false,null,null,null,"STRLEN",false,5,0,false,false,false);
		STR_POINTER_MEM = Factory.getMem(2);
		STR_POINTER = Factory.getVarDisplayAcu(STR_POINTER_MEM,0,2,false,null,null,null,"STR-POINTER",false,2,0,false,false,false);
		KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
		KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM,0,1024,false,null,null,null,"KEYS-DESCRIPTION",false,false);
		WK_KEY_OFFSET_MEM = Factory.getMem(10);
		WK_KEY_OFFSET = Factory.getVarDisplayAcu(WK_KEY_OFFSET_MEM,0,10,false,null,null,null,"WK-KEY-OFFSET",false,10,0,false,false,false);
		WK_KEY_SIZE_MEM = Factory.getMem(3);
		WK_KEY_SIZE = Factory.getVarDisplayAcu(WK_KEY_SIZE_MEM,0,3,false,null,null,null,"WK-KEY-SIZE",false,3,0,false,false,false);
		NUM_MEM = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu(NUM_MEM,0,5,false,null,null,null,"NUM",false,5,0,false,false,false);
		SEGNUM_POINTER_MEM = Factory.getMem(5);
		SEGNUM_POINTER = Factory.getVarDisplayAcu(SEGNUM_POINTER_MEM,0,5,false,null,null,null,"SEGNUM-POINTER",false,5,0,false,false,false);
		KEY_TYPE_MEM = Factory.getMem(1);
		KEY_TYPE = Factory.getVarAlphanum(KEY_TYPE_MEM,0,1,false,null,null,null,"KEY-TYPE",false,false);
		TEMP_DIR_NAME_MEM = Factory.getMem(256);
		TEMP_DIR_NAME = Factory.getVarAlphanum(TEMP_DIR_NAME_MEM,0,256,false,null,null,null,"TEMP-DIR-NAME",false,false);
		TEMP_DIRLEN_MEM = Factory.getMem(5);
		TEMP_DIRLEN = Factory.getVarDisplayAcu(TEMP_DIRLEN_MEM,0,5,false,null,null,null,"TEMP-DIRLEN",false,5,0,false,false,false);
		NPAR_MEM = Factory.getMem(1);
		NPAR = Factory.getVarDisplayAcu(NPAR_MEM,0,1,false,null,null,null,"NPAR",false,1,0,false,false,false);
		SEQ_PATHNAME_MEM = Factory.getMem(256);
		SEQ_PATHNAME = Factory.getVarAlphanum(SEQ_PATHNAME_MEM,0,256,false,null,null,null,"SEQ-PATHNAME",false,false);
		STRIP_EXT_FLG_MEM = Factory.getMem(1);
		STRIP_EXT_FLG = Factory.getVarDisplayAcu(STRIP_EXT_FLG_MEM,0,1,false,null,null,null,"STRIP-EXT-FLG",false,1,0,false,false,false);
		I_MEM = Factory.getMem(5);
		I = Factory.getVarDisplayAcu(I_MEM,0,5,false,null,null,null,"I",false,5,0,false,false,false);
		// The views are built over FILE_NAME$0 and its peers, then relinked in call, so their
		// contents come from the caller's storage.
		FILE_NAME = Factory.getVarAlphanum(FILE_NAME$0,0,256,false,null,null,null,"FILE-NAME",false,false);
		DIR_NAME = Factory.getVarAlphanum(DIR_NAME$0,0,256,false,null,null,null,"DIR-NAME",false,false);
		PGM_RTN = Factory.getVarDisplayAcu(PGM_RTN$0,0,3,false,null,null,null,"PGM-RTN",false,3,0,true,false,false);
		ScrFactory.getGUIEnviroment().setProgName("MFTOIS");

		// The two files are bound to the record views REC-LSEQ and REC-SESSION, and the file names
		// are supplied at open time: SEQ-NAME for the first and SESSION-NAME for the second.
		LSEQ_FILE = Factory.getFileLineSeq8bit("LSEQ", 80, REC_LSEQ, 0, false);
		JISAM_SESSION_FILE = Factory.getFileLineSeq8bit("JISAM-SESSION", 1024, REC_SESSION, 0, false);
		RETURN_CODE_MEM=Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false, null,null,null,"TRANSACTION-STATUS",false,false);
	}
	@Override
	public void finalize() {
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}
	}
	/**
	 * Finalizes both files in order. Any throwable is passed through rethrow unchanged instead of
	 * being wrapped.
	 */
	private void programFinalize(){
		try {
			LSEQ_FILE.finalize();
			JISAM_SESSION_FILE.finalize();
		} catch (Throwable tg) {
			throw rethrow(tg);
		}
	}
	// rethrows any throwable unchanged, checked ones included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	/**
	 * Supplies the NUL byte used as the initial value of L-END and P-END.
	 */
	final LiteralAll ALL_NUL = Factory.getAllLiteral(new byte[] { 0 });
	final NumericLiteralAll FIG_ZERO = Factory.getFigurativeZero(false);
	CobolFile LSEQ_FILE;
	CobolFile JISAM_SESSION_FILE;
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
	/**
	 * A two-digit numeric zero whose bytes compare equal to the status "00". The byte comparisons
	 * against SEQ-STATUS use it for success.
	 */
	static final NumericVar STATUS_OK = Factory.getNumLiteral(0L,2,0,false);
	static final PicX REC_LENGTH_TAG = Factory.getStrLiteral("Maximum Record Length");
	static final PicX OS_WIN_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX OS_WIN_7 = Factory.getStrLiteral("Windows 7");
	static final PicX FLAG_YES = Factory.getStrLiteral("Y");
	static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX OS_WIN_20 = Factory.getStrLiteral("Windows 20");
	/**
	 * The end-of-file status. The read paragraphs copy it into SEQ-STATUS when AtEndException
	 * arrives, which ends both read loops.
	 */
	static final PicX STATUS_EOF = Factory.getStrLiteral("10");
	static final PicX JAVA_TMPDIR_PROP = Factory.getStrLiteral("java.io.tmpdir");
	static final PicX ZERO_STR = Factory.getStrLiteral("0");
	static final PicX FLAG_N = Factory.getStrLiteral("n");
	static final PicX COMMA = Factory.getStrLiteral(",");
	static final PicX OS_WIN_XP = Factory.getStrLiteral("Windows XP");
	static final PicX SYSTEM_EXEC_PROP = Factory.getStrLiteral("system.exec");
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");
	static final PicX OPT_IND_SEQ = Factory.getStrLiteral("o:ind,seq ");
	static final PicX OS_WIN_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SEQ_EXT = Factory.getStrLiteral(".seq");
	static final PicX REBUILD_CMD = Factory.getStrLiteral("rebuild ");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX KEY_TYPE_R = Factory.getStrLiteral("R");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX TMPDIR_ENV = Factory.getStrLiteral("TMPDIR");
	static final PicX OPT_R_F = Factory.getStrLiteral("r:f");
	static final PicX FLAG_NO = Factory.getStrLiteral("N");
	static final PicX DASH = Factory.getStrLiteral("-");
	/**
	 * The report line that opens the key table; CHECK-RECORD finds it and then consumes every
	 * remaining line as key data.
	 */
	static final PicX KEY_HEADER_TAG = Factory.getStrLiteral("Key       Start     Length     Dupl");
	static final PicX CMD_C = Factory.getStrLiteral("c");
	static final PicX OS_WIN_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX COLON = Factory.getStrLiteral(":");
	static final PicX THREE_SPACES = Factory.getStrLiteral("   ");
	static final PicX OS_WIN_98 = Factory.getStrLiteral("Windows 98");
	static final PicX OS_WIN_10 = Factory.getStrLiteral("Windows 10");
	static final PicX KEY_TYPE_S = Factory.getStrLiteral("S");
	static final PicX REDIRECT_ERR = Factory.getStrLiteral(" 2> ");
	static final PicX SESSION_EXT = Factory.getStrLiteral(".session");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final PicX OS_WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX COMMA_SPACE = Factory.getStrLiteral(", ");
	static final PicX OS_WIN_ME = Factory.getStrLiteral("Windows Me");
	static final PicX STRIP_TRAILING_PROP = Factory.getStrLiteral("file.strip_trailing_spaces");
	static final PicX QUOTE = Factory.getStrLiteral(new byte[] { 34 });
	static final PicX ERRORS_OK_ENV = Factory.getStrLiteral("errors_ok");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX SEMICOLON = Factory.getStrLiteral(";");
	static final PicX OS_WIN_NT = Factory.getStrLiteral("Windows NT");
	static final PicX SPACE_FIG = Factory.getFigurativeSpace();
	static final PicX OS_WIN_95 = Factory.getStrLiteral("Windows 95");
	static final PicX TMP_EXT = Factory.getStrLiteral(".tmp");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX REDIRECT_STDERR = Factory.getStrLiteral(" 1>&2");
	static final PicX OS_WIN_11 = Factory.getStrLiteral("Windows 11");
	@Override
	public Object call(Object[] argv){
		Version.checkVersion(this);
		switch(argv==null?0:argv.length) {
		default: // and bigger
			PGM_RTN.link((CobolVar)argv[2]);
		case 2:
			DIR_NAME.link((CobolVar)argv[1]);
		case 1:
			FILE_NAME.link((CobolVar)argv[0]);
			break;
		case 0:
		}

		try {
			// MAIN ends by throwing GobackException on each path that completes, so this range
			// never reaches paragraph 2 by falling through.
			perform(1,33);
		} catch (GobackException goback) {
			if (goback.getReturnValue() != null) {
				return goback.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	@Override
	public void perform(int start_, int end_) {
		int paragraph_ = start_;
		boolean proceed_ = true;
		while (proceed_) {
			try {
				switch (paragraph_) {
case 1: paragraph_ =MAIN(); if(end_==1) { proceed_=false; continue; }  //MAIN
case 2: paragraph_ =PROCESS_INPUT_FILE(); if(end_==2) { proceed_=false; continue; }  //PROCESS-INPUT-FILE
case 3: paragraph_ =PROCESS_INPUT_FILE_EXIT(); if(end_==3) { proceed_=false; continue; }  //PROCESS-INPUT-FILE-EXIT
case 4: paragraph_ =FLATTEN_FILE(); if(end_==4) { proceed_=false; continue; }  //FLATTEN-FILE
case 5: paragraph_ =FLATTEN_FILE_EXIT(); if(end_==5) { proceed_=false; continue; }  //FLATTEN-FILE-EXIT
case 6: paragraph_ =GET_FILE_INFO(); if(end_==6) { proceed_=false; continue; }  //GET-FILE-INFO
case 7: paragraph_ =GET_FILE_INFO_EXIT(); if(end_==7) { proceed_=false; continue; }  //GET-FILE-INFO-EXIT
case 8: paragraph_ =PARSE_FILE_INFO(); if(end_==8) { proceed_=false; continue; }  //PARSE-FILE-INFO
case 9: paragraph_ =PARSE_FILE_INFO_EXIT(); if(end_==9) { proceed_=false; continue; }  //PARSE-FILE-INFO-EXIT
case 10: paragraph_ =OPEN_SESSION_FILE(); if(end_==10) { proceed_=false; continue; }  //OPEN-SESSION-FILE
case 11: paragraph_ =OPEN_SESSION_FILE_EXIT(); if(end_==11) { proceed_=false; continue; }  //OPEN-SESSION-FILE-EXIT
case 12: paragraph_ =WRITE_SESSION_FILE(); if(end_==12) { proceed_=false; continue; }  //WRITE-SESSION-FILE
case 13: paragraph_ =WRITE_SESSION_FILE_EXIT(); if(end_==13) { proceed_=false; continue; }  //WRITE-SESSION-FILE-EXIT
case 14: paragraph_ =OPEN_SEQ_FILE(); if(end_==14) { proceed_=false; continue; }  //OPEN-SEQ-FILE
case 15: paragraph_ =OPEN_SEQ_FILE_EXIT(); if(end_==15) { proceed_=false; continue; }  //OPEN-SEQ-FILE-EXIT
case 16: paragraph_ =READ_SEQ_FILE(); if(end_==16) { proceed_=false; continue; }  //READ-SEQ-FILE
case 17: paragraph_ =READ_SEQ_FILE_EXIT(); if(end_==17) { proceed_=false; continue; }  //READ-SEQ-FILE-EXIT
case 18: paragraph_ =CHECK_RECORD(); if(end_==18) { proceed_=false; continue; }  //CHECK-RECORD
case 19: paragraph_ =CHECK_RECORD_EXIT(); if(end_==19) { proceed_=false; continue; }  //CHECK-RECORD-EXIT
case 20: paragraph_ =GET_RECORD_LEN(); if(end_==20) { proceed_=false; continue; }  //GET-RECORD-LEN
case 21: paragraph_ =GET_RECORD_LEN_EXIT(); if(end_==21) { proceed_=false; continue; }  //GET-RECORD-LEN-EXIT
case 22: paragraph_ =GET_RECORD_KEY(); if(end_==22) { proceed_=false; continue; }  //GET-RECORD-KEY
case 23: paragraph_ =GET_RECORD_KEY_EXIT(); if(end_==23) { proceed_=false; continue; }  //GET-RECORD-KEY-EXIT
case 24: paragraph_ =CHECK_SPLIT_KEY(); if(end_==24) { proceed_=false; continue; }  //CHECK-SPLIT-KEY
case 25: paragraph_ =CHECK_SPLIT_KEY_EXIT(); if(end_==25) { proceed_=false; continue; }  //CHECK-SPLIT-KEY-EXIT
case 26: paragraph_ =SET_KEY_SIZE(); if(end_==26) { proceed_=false; continue; }  //SET-KEY-SIZE
case 27: paragraph_ =SET_KEY_SIZE_EXIT(); if(end_==27) { proceed_=false; continue; }  //SET-KEY-SIZE-EXIT
case 28: paragraph_ =SET_KEY_OFFSET(); if(end_==28) { proceed_=false; continue; }  //SET-KEY-OFFSET
case 29: paragraph_ =SET_KEY_OFFSET_EXIT(); if(end_==29) { proceed_=false; continue; }  //SET-KEY-OFFSET-EXIT
case 30: paragraph_ =CLOSE_SEQ_FILE(); if(end_==30) { proceed_=false; continue; }  //CLOSE-SEQ-FILE
case 31: paragraph_ =CLOSE_SEQ_FILE_EXIT(); if(end_==31) { proceed_=false; continue; }  //CLOSE-SEQ-FILE-EXIT
case 32: paragraph_ =CLOSE_SESSION_FILE(); if(end_==32) { proceed_=false; continue; }  //CLOSE-SESSION-FILE
case 33: paragraph_ =CLOSE_SESSION_FILE_EXIT(); if(end_==33) { proceed_=false; continue; }  //CLOSE-SESSION-FILE-EXIT
					default: proceed_=false; break;
				}
			} catch (GotoException gt) {
				paragraph_ = gt.parNum;
			} catch (ExitSectionException stc) {
				proceed_ = false;
			}
		}
	}

	//MAIN
	private final int MAIN() throws GotoException {
		// C$NARG stores the number of parameters this call received in the one-digit NPAR.
		try { RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NPAR.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		// With no parameters the call only cleans up. It deletes the rebuild report (SEQ-NAME),
		// the session file (SESSION-NAME) and the flattened file (SEQ-PATHNAME), using whatever
		// names an earlier call on this object left in those fields.
		if ((NPAR.tolong()==ZERO.theValue.lnUnscValue)) { {//THEN
			try { RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {SEQ_NAME.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
			try { RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {SESSION_NAME.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
			try { RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {SEQ_PATHNAME.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
			throw GobackException.go;
		}}
		// PGM-RTN is read as the strip-extension flag before it is cleared. Afterwards it changes
		// only to -1, when the flatten command fails.
		PGM_RTN.moveTo(STRIP_EXT_FLG);
		PGM_RTN.defaultInitialize();
		SEGNUM_POINTER.defaultInitialize();
		// Sets the runtime property file.strip_trailing_spaces to 1 before either file is opened.
		Factory.setEnv(new String[]{STRIP_TRAILING_PROP.toString( )},new String[]{ONE_STR.toString( )});
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Matches the first ten bytes of the OS name against the Windows prefixes; "Windows 10",
		// for example, equals OS_WIN_10. A match selects a backslash separator and slash options
		// and calls "msvcrt.dll"; any other name selects a slash separator and dash options.
		if (OPERATING_SYSTEM.compareTo(OS_WIN_NT)==0||OPERATING_SYSTEM.compareTo(OS_WIN_95)==0||OPERATING_SYSTEM.compareTo(OS_WIN_98)==0||OPERATING_SYSTEM.compareTo(OS_WIN_ME)==0||OPERATING_SYSTEM.compareTo(OS_WIN_20)==0||OPERATING_SYSTEM.compareTo(OS_WIN_XP)==0||OPERATING_SYSTEM.compareTo(OS_WIN_VISTA)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS)==0||OPERATING_SYSTEM.compareTo(OS_WIN_7)==0||OPERATING_SYSTEM.compareTo(OS_WIN_SERVER)==0||OPERATING_SYSTEM.compareTo(OS_WIN_8)==0||OPERATING_SYSTEM.compareTo(OS_WIN_8_DOT)==0||OPERATING_SYSTEM.compareTo(OS_WIN_10)==0||OPERATING_SYSTEM.compareTo(OS_WIN_11)==0) { {//THEN
			(BACKSLASH).moveTo(PATH_TYPE);
			(SLASH).moveTo(OPTION_TYPE);
			try { RETURN_CODE.set(Factory.call("msvcrt.dll",null,null)); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		}} else { {//ELSE
			(SLASH).moveTo(PATH_TYPE);
			(DASH).moveTo(OPTION_TYPE);
		}}
		// Takes the directory from the TMPDIR environment variable. If that accept raises an
		// exception, it falls back to the java.io.tmpdir value obtained through C$GETENV.
		try { TEMP_DIR_NAME.set(Factory.acceptFromEnv(TMPDIR_ENV.toString( ),true)); } catch (AcceptException acex) { { //ON EXCEPTION
			EXCEPTION_OBJECT = acex;
			try { RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {JAVA_TMPDIR_PROP.byVal(),TEMP_DIR_NAME.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		}}
		// Tallies into TEMP-DIRLEN the characters of TEMP-DIR-NAME before its first space.
		TEMP_DIR_NAME.inspectByte(new NumericVar[] {TEMP_DIRLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {SPACE_FIG}, new CobolVar[] {null}, new boolean[] {true});
		// A trailing separator is dropped from the length, so "/tmp/" counts as 4. Later joins
		// with PATH-TYPE then give "/tmp/cust.dat" rather than "/tmp//cust.dat".
		if (Factory.cmp(TEMP_DIR_NAME.getMemory(),TEMP_DIR_NAME.getOffset()+(int)TEMP_DIRLEN.theValue.lnUnscValue-1,1,PATH_TYPE.getMemory(),PATH_TYPE.getOffset(),1)==0) { {//THEN
			TEMP_DIRLEN.subFromMe(1L);
		}}
		// Sets the runtime property system.exec to "c" before either SYSTEM call is made.
		Factory.setEnv(new String[]{SYSTEM_EXEC_PROP.toString( )},new String[]{CMD_C.toString( )});
		// Trailing spaces become NULs, and the characters before the first NUL are tallied into
		// NAMELEN. For example, "/data/cust.dat" followed by padding gives 14.
		FILE_NAME.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		FILE_NAME.inspectByte(new NumericVar[] {NAMELEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// CWD and ERR are passed to C$CHDIR. All 256 bytes of CWD then overwrite the caller's
		// DIR-NAME, and its trimmed length goes to DIRLEN.
		try { RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[] {CWD.byRef(),ERR.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		System.arraycopy(CWD.getMemory(),CWD.getOffset(),DIR_NAME.getMemory(),DIR_NAME.getOffset(),256);
		DIR_NAME.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		DIR_NAME.inspectByte(new NumericVar[] {DIRLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// Scans backwards for the last separator. For "/data/cust.dat" with NAMELEN 14, the slash
		// sits at 6, so END-POS = 14 - 6 = 8 and the eight characters from position 7 give
		// "cust.dat". Setting IDX to zero ends the loop.
		NAMELEN.moveTo(IDX);
		while ((IDX.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue)) {{ 
			if (Factory.cmp(FILE_NAME.getMemory(),FILE_NAME.getOffset()+(int)IDX.theValue.lnUnscValue-1,1,PATH_TYPE.getMemory(),PATH_TYPE.getOffset(),1)==0) { {//THEN
				END_POS.set(NAMELEN.num().subtract(IDX.num()),false,false);
				IDX.addToMe(1L);
				Factory.subMv(FILE_NAME,(int)IDX.theValue.lnUnscValue,(int)END_POS.theValue.lnUnscValue,false,BASE_FILE,1,0,true);
				IDX.setZero();
			}} else { {//ELSE
				IDX.addToMe(-1L);
			}}
		}}
		// When no separator was found, BASE-FILE is still all spaces, and the whole FILE-NAME
		// becomes the base name.
		if (Factory.cmp(BASE_FILE.getMemory(),0,256,SPACE_FIG.getMemory(),0,SPACE_FIG.length())==0) { {//THEN
			System.arraycopy(FILE_NAME.getMemory(),FILE_NAME.getOffset(),BASE_FILE.getMemory(),0,256);
		}}
		BASE_FILE.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		BASE_FILE.inspectByte(new NumericVar[] {BASELEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// Both phases run here, and either can stop the run. BASELEN may come back shortened if
		// WRITE-SESSION-FILE stripped an extension.
		PROCESS_INPUT_FILE(); //----PERFORM SECT
		PROCESS_INPUT_FILE_EXIT(); //PERFORM-EXIT
		GEN_NAME.defaultInitialize();
		GEN_DIR.defaultInitialize();
		GEN_NAME.stringByte(new CobolVar[]{BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue),SESSION_EXT}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);
		// Only the first DIRLEN bytes of DIR-NAME are copied, so GEN-DIR holds the directory
		// without its NUL padding.
		Factory.subMv(DIR_NAME,1,(int)DIRLEN.theValue.lnUnscValue,false,GEN_DIR,1,0,true);
		// JISAMGEN receives exactly SESSIONLEN characters of the session path, for example
		// "/tmp/cust.dat.session", together with the target directory.
		try { RETURN_CODE.set(Factory.call("JISAMGEN",null,new CobolVar[] {SESSION_NAME.sub(1,(int)SESSIONLEN.theValue.lnUnscValue).byRef(),GEN_DIR.byRef()})); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		DIR_NAME.defaultInitialize();
		// The caller's DIR-NAME is rewritten to the flattened file's path, FLAT-NAME followed by
		// ".seq". A copy goes to SEQ-PATHNAME so that a later call with no parameters can delete
		// it.
		DIR_NAME.stringByte(new CobolVar[]{FLAT_NAME.sub(1,(int)FLATLEN.theValue.lnUnscValue),SEQ_EXT}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);
		System.arraycopy(DIR_NAME.getMemory(),DIR_NAME.getOffset(),SEQ_PATHNAME.getMemory(),SEQ_PATHNAME.getOffset(),256);
		FILE_NAME.defaultInitialize();
		// The caller's FILE-NAME becomes GEN-DIR up to its first space, then the separator, then
		// the base name. With GEN-DIR "/work" and "cust.dat" stripped to four characters, the
		// result is "/work/cust".
		FILE_NAME.stringByte(new CobolVar[]{GEN_DIR,PATH_TYPE,BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue)}, new CobolVar[] {SPACE_FIG,null,null}, new boolean[] {true,false,false}, null, false);
		RETURN_CODE.set(ZERO);
		
throw GobackException.go;
	}
	//PROCESS-INPUT-FILE
	private final int PROCESS_INPUT_FILE() throws GotoException {
		// The information step must run first, because the flatten command takes its record length
		// from the MAX-REC-SIZE that this step parses.
		GET_FILE_INFO(); //----PERFORM SECT
		GET_FILE_INFO_EXIT(); //PERFORM-EXIT
		FLATTEN_FILE(); //----PERFORM SECT
		FLATTEN_FILE_EXIT(); //PERFORM-EXIT
		
		
	return 0;
	}
	//PROCESS-INPUT-FILE-EXIT
	private final int PROCESS_INPUT_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//FLATTEN-FILE
	private final int FLATTEN_FILE() throws GotoException {
		// CMD and FLAT-NAME are cleared because STRING overwrites only the bytes it writes. CMDLEN
		// is cleared because the tally that follows adds to it.
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		FLAT_NAME.defaultInitialize();
		// FLAT-NAME is the temporary directory, the separator and the base name, for example
		// "/tmp/cust"; the base is already shortened if its extension was stripped.
		FLAT_NAME.stringByte(new CobolVar[]{TEMP_DIR_NAME.sub(1,(int)TEMP_DIRLEN.theValue.lnUnscValue),PATH_TYPE,BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue)}, new CobolVar[] {null,null,null}, new boolean[] {false,false,false}, null, false);
		FLAT_NAME.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		FLAT_NAME.inspectByte(new NumericVar[] {FLATLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// On a non-Windows system this yields, for example, rebuild "/data/cust.dat",
		// "/tmp/cust.seq" -o:ind,seq -r:f0000000512. The ten-digit MAX-REC-SIZE found in the
		// report is appended directly after r:f.
		CMD.stringByte(new CobolVar[]{REBUILD_CMD,QUOTE,FILE_NAME.sub(1,(int)NAMELEN.theValue.lnUnscValue),QUOTE,COMMA_SPACE,QUOTE,FLAT_NAME.sub(1,(int)FLATLEN.theValue.lnUnscValue),SEQ_EXT,QUOTE,SPACE_STR,OPTION_TYPE,OPT_IND_SEQ,OPTION_TYPE,OPT_R_F,MAX_REC_SIZE}, new CobolVar[] {null,null,null,null,null,null,null,null,null,null,null,null,null,null,null}, new boolean[] {false,false,false,false,false,false,false,false,false,false,false,false,false,false,false}, null, false);

		// The command is trimmed to CMDLEN, so SYSTEM receives it without its padding.
		CMD.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		CMD.inspectByte(new NumericVar[] {CMDLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		{
			ScrFactory.getGUIEnviroment().display(null,0, true,"flattening Micro Focus data to binary sequential...");
		}
		try { ((CobolVar)Factory.call("SYSTEM",null,new CobolVar[] {CMD.sub(1,(int)CMDLEN.theValue.lnUnscValue).byRef()})).moveTo(CMD_RTN); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		// A nonzero exit status sets the caller's PGM-RTN to -1, finalizes the files and stops the
		// run with 255.
		if ((CMD_RTN.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue)) { {//THEN
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"Operation failed. Exiting...");
			}
			PGM_RTN.set(-1L);
			finalize();
			throw new StopRunException(255);
		}}
		
		
	return 0;
	}
	//FLATTEN-FILE-EXIT
	private final int FLATTEN_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//GET-FILE-INFO
	private final int GET_FILE_INFO() throws GotoException {
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		TEMP_NAME.defaultInitialize();
		// TEMP-NAME joins the temporary directory and the base name, for example "/tmp/cust.dat".
		// The report is written to that name plus ".tmp".
		TEMP_NAME.stringByte(new CobolVar[]{TEMP_DIR_NAME.sub(1,(int)TEMP_DIRLEN.theValue.lnUnscValue),PATH_TYPE,BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue)}, new CobolVar[] {null,null,null}, new boolean[] {false,false,false}, null, false);
		TEMP_NAME.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		TEMP_NAME.inspectByte(new NumericVar[] {TEMPLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// This gives, for example, rebuild -n"/data/cust.dat" 2> /tmp/cust.dat.tmp 1>&2. The 1>&2
		// sends standard output to where standard error already points, so the whole report lands
		// in the one file that OPEN-SEQ-FILE reads.
		CMD.stringByte(new CobolVar[]{REBUILD_CMD,OPTION_TYPE,FLAG_N,QUOTE,FILE_NAME.sub(1,(int)NAMELEN.theValue.lnUnscValue),QUOTE,REDIRECT_ERR,TEMP_NAME.sub(1,(int)TEMPLEN.theValue.lnUnscValue),TMP_EXT,REDIRECT_STDERR}, new CobolVar[] {null,null,null,null,null,null,null,null,null,null}, new boolean[] {false,false,false,false,false,false,false,false,false,false}, null, false);

		// Unlike FLATTEN-FILE, this passes the whole 1024-byte CMD, trailing spaces included.
		try { ((CobolVar)Factory.call("SYSTEM",null,new CobolVar[] {CMD.byRef()})).moveTo(CMD_RTN); } catch (CallOverflowException cex) { throw new WrapperException(cex); }
		{
			ScrFactory.getGUIEnviroment().display(null,0, true,"getting file information...");
		}
		// Parsing runs only on exit status zero. Any other status prints hints, including the path
		// of the .tmp report, then finalizes the files and stops the run with 255.
		if ((CMD_RTN.theValue.lnUnscValue==ZERO.theValue.lnUnscValue)) { {//THEN
			PARSE_FILE_INFO(); //----PERFORM SECT
			PARSE_FILE_INFO_EXIT(); //PERFORM-EXIT
			
		}} else { {//ELSE
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"Operation failed. Exiting...");
			}
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"Make sure that Micro Focus REBUILD utility is available in your PATH");
			}
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"and TMPDIR points to a valid directory with write permission.");
			}
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"Check " + TEMP_NAME.sub(1,(int)TEMPLEN.theValue.lnUnscValue) + ".tmp, if available, for more details");
			}
			
			finalize();
			throw new StopRunException(255);
		}}
		
		
	return 0;
	}
	//GET-FILE-INFO-EXIT
	private final int GET_FILE_INFO_EXIT() throws GotoException {
		
		
	return 0;
	}
	//PARSE-FILE-INFO
	private final int PARSE_FILE_INFO() throws GotoException {
		// The session file is opened first so that GET-RECORD-KEY can write the record while the
		// report is still being read. The report is read only if its open left status "00".
		OPEN_SESSION_FILE(); //----PERFORM SECT
		OPEN_SESSION_FILE_EXIT(); //PERFORM-EXIT
		OPEN_SEQ_FILE(); //----PERFORM SECT
		OPEN_SEQ_FILE_EXIT(); //PERFORM-EXIT
		if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())==0) {
			// Each pass reads one report line. The loop stops when either this read or the key
			// loop inside CHECK-RECORD reaches end of file and sets "10".
			while (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_EOF.getMemory(),0,STATUS_EOF.length())!=0) {{ 
				READ_SEQ_FILE(); //----PERFORM SECT
				READ_SEQ_FILE_EXIT(); //PERFORM-EXIT
			}}
		}
		// Both files are closed even when no line was read, and SEQ-STATUS is left holding the
		// status of the report file's close.
		CLOSE_SESSION_FILE(); //----PERFORM SECT
		CLOSE_SESSION_FILE_EXIT(); //PERFORM-EXIT
		CLOSE_SEQ_FILE(); //----PERFORM SECT
		CLOSE_SEQ_FILE_EXIT(); //PERFORM-EXIT
		
		
	return 0;
	}
	//PARSE-FILE-INFO-EXIT
	private final int PARSE_FILE_INFO_EXIT() throws GotoException {
		
		
	return 0;
	}
	//OPEN-SESSION-FILE
	private final int OPEN_SESSION_FILE() throws GotoException {
		SESSION_NAME.defaultInitialize();
		// For example, "/tmp/cust.dat" gives SESSIONLEN 13. Adding 1 gives 14, where ".session" is
		// placed, and adding 7 more gives 21, the length of "/tmp/cust.dat.session".
		SESSION_NAME.stringByte(new CobolVar[]{TEMP_DIR_NAME.sub(1,(int)TEMP_DIRLEN.theValue.lnUnscValue),PATH_TYPE,BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue)}, new CobolVar[] {null,null,null}, new boolean[] {false,false,false}, null, false);
		SESSION_NAME.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		SESSION_NAME.inspectByte(new NumericVar[] {SESSIONLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		SESSIONLEN.addToMe(1L);
		Factory.subMv(SESSION_EXT,1,0,true,SESSION_NAME,(int)SESSIONLEN.theValue.lnUnscValue,0,true);
		SESSIONLEN.addToMe(7L);
		// KEYS-DESCRIPTION is blanked here so that nothing from an earlier run remains beyond the
		// fields the key parser writes.
		KEYS_DESCRIPTION.setSpace();
		// errors_ok is set to 1 around the open. The catch keeps the file status and rethrows only
		// when isErrorsOk(true) reports false; the setting is then put back to 0.
		Factory.setEnv(new String[]{ERRORS_OK_ENV.toString( )},new String[]{ONE_STR.toString( )});
		try {
			JISAM_SESSION_FILE.open(SESSION_NAME,2,128);
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		Factory.setEnv(new String[]{ERRORS_OK_ENV.toString( )},new String[]{ZERO_STR.toString( )});
		
		
	return 0;
	}
	//OPEN-SESSION-FILE-EXIT
	private final int OPEN_SESSION_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//WRITE-SESSION-FILE
	private final int WRITE_SESSION_FILE() throws GotoException {
		// The NUL end bytes of both info groups become commas, which separates the groups inside
		// the record.
		COMMA.moveTo(P_END);
		COMMA.moveTo(L_END);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		ENCRYPTED_FLAG.setZero();
		if (STRIP_EXT_FLG.tolong()==ONE.theValue.lnUnscValue) {
			BASELEN.moveTo(I);
			while ((I.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue)
			&&
			(Factory.cmp(BASE_FILE.getMemory(),BASE_FILE.getOffset()+(int)I.theValue.lnUnscValue-1,1,DOT.getMemory(),0,DOT.length())!=0)) {{ 
				I.addToMe(-1L);
			}}
			if ((I.theValue.lnUnscValue>ZERO.theValue.lnUnscValue)) { {//THEN
				BASELEN.set(I.theValue.lnUnscValue-ONE.theValue.lnUnscValue,0,false,false);
			}}
		}
		// The record is the base name, a comma, PHYSICAL-INFO, LOGICAL-INFO, a semicolon and
		// KEYS-DESCRIPTION, for example
		// "cust,00,0000000,0000000,000,0,0000000512,0000000512,001,;01,0,008,0000000000". Only the
		// first 1024 bytes of this fit in REC-SESSION.
		REC_SESSION.stringByte(new CobolVar[]{BASE_FILE.sub(1,(int)BASELEN.theValue.lnUnscValue),COMMA,PHYSICAL_INFO,LOGICAL_INFO,SEMICOLON,KEYS_DESCRIPTION}, new CobolVar[] {null,null,null,null,null,null}, new boolean[] {false,false,false,false,false,false}, null, false);
		try {
			// The full 1024-byte record is written, padding included.
			JISAM_SESSION_FILE.write(false,1024);
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		
		
	return 0;
	}
	//WRITE-SESSION-FILE-EXIT
	private final int WRITE_SESSION_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//OPEN-SEQ-FILE
	private final int OPEN_SEQ_FILE() throws GotoException {
		SEQ_NAME.defaultInitialize();
		// The name points to the report file that GET-FILE-INFO redirected the command's output
		// into.
		SEQ_NAME.stringByte(new CobolVar[]{TEMP_NAME.sub(1,(int)TEMPLEN.theValue.lnUnscValue),TMP_EXT}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);
		Factory.setEnv(new String[]{ERRORS_OK_ENV.toString( )},new String[]{ONE_STR.toString( )});
		try {
			LSEQ_FILE.open(SEQ_NAME,1,128);
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		// If the report file cannot be opened, a second open is tried on the current directory
		// joined with FILE-NAME; the loop body runs exactly once.
		if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
			for (int once=0; once<1; once++) {
				CWD.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
				CWD.inspectByte(new NumericVar[] {CWDLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
				SEQ_NAME.stringByte(new CobolVar[]{CWD.sub(1,(int)CWDLEN.theValue.lnUnscValue),PATH_TYPE,FILE_NAME.sub(1,(int)NAMELEN.theValue.lnUnscValue)}, new CobolVar[] {null,null,null}, new boolean[] {false,false,false}, null, false);
				try {
					LSEQ_FILE.open(SEQ_NAME,1,128);
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				} catch (CobolIOException cioex) {
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
					if(!CobolIOException.isErrorsOk(true)) {
						throw new CobolIOException(cioex);
					}
				}
				// If the second open also fails, the status is shown together with the file name,
				// the files are finalized and the run stops with 255. Only a successful open
				// reaches the reset of errors_ok.
				if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
					{
						ScrFactory.getGUIEnviroment().display(null,0, true,"error on " + FILE_NAME.sub(1,(int)NAMELEN.theValue.lnUnscValue) + ": " + SEQ_STATUS);
					}
					
					finalize();
					throw new StopRunException(255);
				}
			}
		}
		Factory.setEnv(new String[]{ERRORS_OK_ENV.toString( )},new String[]{ZERO_STR.toString( )});
		
		
	return 0;
	}
	//OPEN-SEQ-FILE-EXIT
	private final int OPEN_SEQ_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//READ-SEQ-FILE
	private final int READ_SEQ_FILE() throws GotoException {
		// Both work areas are cleared before each read, so that no bytes from a longer earlier
		// line remain after a shorter one.
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			
				// Each line read is checked at once for the record-length line and the key header.
				LSEQ_FILE.readNext(0,REC_AREA);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				CHECK_RECORD(); //----PERFORM SECT
				CHECK_RECORD_EXIT(); //PERFORM-EXIT
			
		} catch (AtEndException atex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			EXCEPTION_OBJECT = atex;
			Factory.cp(STATUS_EOF.getMemory(),SEQ_STATUS.getMemory(),0,2);
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		
		
	return 0;
	}
	//READ-SEQ-FILE-EXIT
	private final int READ_SEQ_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//CHECK-RECORD
	private final int CHECK_RECORD() throws GotoException {
		// STR-POINTER is zeroed before each search because the inspect adds to it; any value above
		// zero means the tag was found in the line.
		STR_POINTER.setZero();
		REC_AREA.inspectByteOpt(STR_POINTER,1,REC_LENGTH_TAG);
		if ((STR_POINTER.theValue.lnUnscValue>ZERO.theValue.lnUnscValue)) { {//THEN
			GET_RECORD_LEN(); //----PERFORM SECT
			GET_RECORD_LEN_EXIT(); //PERFORM-EXIT
			// GET-RECORD-LEN has already stored the length value, so this moves the same slice of
			// REC-AREA into MAX-REC-SIZE once more.
			REC_AREA.sub((int)STR_POINTER.theValue.lnUnscValue,(int)STRLEN.theValue.lnUnscValue).moveTo(MAX_REC_SIZE);
		}}
		STR_POINTER.setZero();
		REC_AREA.inspectByteOpt(STR_POINTER,1,KEY_HEADER_TAG);
		if ((STR_POINTER.theValue.lnUnscValue>ZERO.theValue.lnUnscValue)) { {//THEN
			// On the key header, NUM restarts at position 1 and NUM-KEYS at zero. The loop that
			// follows reads every remaining line as key data until end of file.
			NUM.set(1L);
			NUM_KEYS.setZero();
			while (Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_EOF.getMemory(),0,STATUS_EOF.length())!=0) {{ 
				GET_RECORD_KEY(); //----PERFORM SECT
				GET_RECORD_KEY_EXIT(); //PERFORM-EXIT
			}}
			
		}}
		
		
	return 0;
	}
	//CHECK-RECORD-EXIT
	private final int CHECK_RECORD_EXIT() throws GotoException {
		
		
	return 0;
	}
	//GET-RECORD-LEN
	private final int GET_RECORD_LEN() throws GotoException {
		// For example, "Maximum Record Length: 512" has RECLEN 26. Unstringing up to the colon
		// leaves STR-POINTER at 23, so STRLEN = 26 - 23 = 3, plus 1 gives 4, and the slice " 512"
		// at positions 23 to 26 becomes the value.
		STR_POINTER.set(1L);
		REC_LSEQ.unstringByte(new CobolVar[] {COLON},new boolean[] {false},new CobolVar[] {WK_AREA}, new CobolVar[] {null}, new NumericVar[] {null}, STR_POINTER, null, false);
		REC_AREA.inspectByteTrailing(SPACE_FIG,NUL_BYTE,null,null,false);
		REC_AREA.inspectByte(new NumericVar[] {RECLEN}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {NUL_BYTE}, new CobolVar[] {null}, new boolean[] {false});
		// When set reports failure for the difference, STRLEN is zeroed, both messages are shown,
		// the files are finalized and the run stops with 255.
		if (STRLEN.set(RECLEN.num().subtract(STR_POINTER.num()),false,true)) { {//THEN
			STRLEN.setZero();
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"error computing record length while reading rebuild output file...");
			}
			{
				ScrFactory.getGUIEnviroment().display(null,0, true,"program ending");
			}
			
			finalize();
			throw new StopRunException(255);
		}}
		STRLEN.addToMe(1L);
		// The chained move gives MIN-REC-SIZE the same length as MAX-REC-SIZE.
		REC_AREA.sub((int)STR_POINTER.theValue.lnUnscValue,(int)STRLEN.theValue.lnUnscValue).moveTo(MAX_REC_SIZE).moveTo(MIN_REC_SIZE);
		
		
	return 0;
	}
	//GET-RECORD-LEN-EXIT
	private final int GET_RECORD_LEN_EXIT() throws GotoException {
		
		
	return 0;
	}
	//GET-RECORD-KEY
	private final int GET_RECORD_KEY() throws GotoException {
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			
				LSEQ_FILE.readNext(0,REC_AREA);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				// The second column decides the line's role. Any character other than "n" marks a
				// key or segment line, and an "n" line ends the key table.
				if (Factory.cmp(REC_AREA.getMemory(),REC_AREA.getOffset()+1,1,FLAG_N.getMemory(),0,FLAG_N.length())!=0) {
					CHECK_SPLIT_KEY(); //----PERFORM SECT
					CHECK_SPLIT_KEY_EXIT(); //PERFORM-EXIT
					if (KEY_TYPE.compareTo(KEY_TYPE_R)==0) { {//THEN
						for (int idx_key01=0; idx_key01<1; idx_key01++) {
							// A key line starts a new key. Its segment count is reset to 1 and
							// written at NUM, with SEGNUM-POINTER remembering that spot for later
							// segment lines.
							NUM_SEGS.set(1L);
							NUM_KEYS.addToMe(1L);
							NUM.moveTo(SEGNUM_POINTER);
							NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,2));
							NUM.addToMe(2L);
							Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
							NUM.addToMe(1L);
							// Column 45 holds the duplicates flag: "Y" writes "1," and "N" writes
							// "0,". Any other value writes no flag field at all.
							if (REC_AREA.sub(45,1).compareTo(FLAG_YES)==0) { {//THEN
								ONE.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,1));
								NUM.addToMe(1L);
								Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
								NUM.addToMe(1L);
							}} else { { //ELSE
								if (REC_AREA.sub(45,1).compareTo(FLAG_NO)==0) { {//THEN
									Factory.subMv(Factory.ZERO,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
									NUM.addToMe(1L);
									Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
									NUM.addToMe(1L);
								}}
							}}
							SET_KEY_SIZE(); //----PERFORM SECT
							SET_KEY_SIZE_EXIT(); //PERFORM-EXIT
							SET_KEY_OFFSET(); //----PERFORM SECT
							SET_KEY_OFFSET_EXIT(); //PERFORM-EXIT
						}
					}}
				} else { {//ELSE
					// Steps back over the trailing comma and blanks it, then writes the record.
					// For one key of length 8 starting at 1 with no duplicates, the key section
					// ends as "01,0,008,0000000000".
					NUM.subFromMe(1L);
					Factory.subMv(Factory.SPACE,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
					WRITE_SESSION_FILE(); //----PERFORM SECT
					WRITE_SESSION_FILE_EXIT(); //PERFORM-EXIT
				}}
			
		} catch (AtEndException atex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			EXCEPTION_OBJECT = atex;
			Factory.cp(STATUS_EOF.getMemory(),SEQ_STATUS.getMemory(),0,2);
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		
		
	return 0;
	}
	//GET-RECORD-KEY-EXIT
	private final int GET_RECORD_KEY_EXIT() throws GotoException {
		
		
	return 0;
	}
	//CHECK-SPLIT-KEY
	private final int CHECK_SPLIT_KEY() throws GotoException {
		(KEY_TYPE_R).moveTo(KEY_TYPE);
		// A line counts as an extra segment of the previous key when columns 11-13 are blank and
		// columns 16-25 compare greater than a space. In that case the key's count at
		// SEGNUM-POINTER is rewritten, for example from "01" to "02".
		if (REC_AREA.sub(11,3).compareTo(THREE_SPACES)==0&&Factory.cmp(REC_AREA.getMemory(),REC_AREA.getOffset()+15,10,SPACE_STR.getMemory(),0,SPACE_STR.length())>0) { {//THEN
			(KEY_TYPE_S).moveTo(KEY_TYPE);
			NUM_SEGS.addToMe(1L);
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)SEGNUM_POINTER.theValue.lnUnscValue,2));
		}}
		// A segment adds only its size and offset; the duplicates flag is written once per key.
		if (KEY_TYPE.compareTo(KEY_TYPE_S)==0) { {//THEN
			SET_KEY_SIZE(); //----PERFORM SECT
			SET_KEY_SIZE_EXIT(); //PERFORM-EXIT
			SET_KEY_OFFSET(); //----PERFORM SECT
			SET_KEY_OFFSET_EXIT(); //PERFORM-EXIT
			
			
		}}
		
		
	return 0;
	}
	//CHECK-SPLIT-KEY-EXIT
	private final int CHECK_SPLIT_KEY_EXIT() throws GotoException {
		
		
	return 0;
	}
	//SET-KEY-SIZE
	private final int SET_KEY_SIZE() throws GotoException {
		// Takes the key length from columns 34-36 and writes it as three digits, so a length of 8
		// becomes "008", then adds a comma.
		WK_KEY_SIZE.setZero();
		REC_AREA.sub(34,3).moveTo(WK_KEY_SIZE);
		WK_KEY_SIZE.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,3));
		NUM.addToMe(3L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
		NUM.addToMe(1L);
		
		
	return 0;
	}
	//SET-KEY-SIZE-EXIT
	private final int SET_KEY_SIZE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//SET-KEY-OFFSET
	private final int SET_KEY_OFFSET() throws GotoException {
		WK_KEY_OFFSET.setZero();
		// Takes the start position from columns 16-25 and subtracts 1 when it is above zero,
		// turning a 1-based start into a 0-based offset: start 1 gives 0 and start 11 gives 10.
		// Zero stays zero.
		REC_AREA.sub(16,10).moveTo(WK_KEY_OFFSET);
		if ((WK_KEY_OFFSET.theValue.lnUnscValue>ZERO.theValue.lnUnscValue)) { {//THEN
			WK_KEY_OFFSET.subFromMe(1L);
		}}
		WK_KEY_OFFSET.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue,10));
		NUM.addToMe(10L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
		NUM.addToMe(1L);
		
		
	return 0;
	}
	//SET-KEY-OFFSET-EXIT
	private final int SET_KEY_OFFSET_EXIT() throws GotoException {
		
		
	return 0;
	}
	//CLOSE-SEQ-FILE
	private final int CLOSE_SEQ_FILE() throws GotoException {
		try {
			// Closes the report file; its status replaces the one the session file's close left in
			// SEQ-STATUS.
			LSEQ_FILE.close();
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		
		
	return 0;
	}
	//CLOSE-SEQ-FILE-EXIT
	private final int CLOSE_SEQ_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
	//CLOSE-SESSION-FILE
	private final int CLOSE_SESSION_FILE() throws GotoException {
		try {
			// Closes the session file. PARSE-FILE-INFO calls this before closing the report, so
			// the record already written is complete before JISAMGEN reads the file.
			JISAM_SESSION_FILE.close();
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch (CobolIOException cioex) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(cioex);
			}
		}
		
		
	return 0;
	}
	//CLOSE-SESSION-FILE-EXIT
	private final int CLOSE_SESSION_FILE_EXIT() throws GotoException {
		
		
	return 0;
	}
}
