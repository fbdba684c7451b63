/*
 * Selects or opens a named database connection for a caller and records it in environment entries
 * so later calls can reuse it. The caller puts a name in the first 200 bytes of RET-ERMC, and
 * MAIN_PROG builds the key "EDBI.CONNECT.<name>". When that entry does not read "XXXXX", MAIN_PROG
 * loads date settings (GET_DATE_ENV), tries SET CONNECTION, falls back to CONNECT, and registers
 * the name (SET_CONNECTION_ENV). When the entry already reads "XXXXX", it registers again only if
 * the shared NEW_RUNUNIT flag is not "N", then runs the same set-or-connect sequence. Both paths
 * then store the name as EDBI.ACTUAL.CONNECTION, write a "0" or "1" autocommit flag into byte 200
 * of RET-ERMC, and end with a GobackException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_CONNECT implements VelteraCall, VelteraClass { 

 	String[] gArgs;
 	public Object[] _setCommandLineArgs(String[] pArgs) {
 		Factory factory = Factory.get();
 		// Kept both here and in the Factory singleton. The method always returns null, so main
 		// passes null linkage on its first call.
 		gArgs = pArgs;
 		factory.gArgs  = pArgs;
 		return null;
 	}
 	public static final String[] $comp_flags$ = {"EDBI_CONNECT","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj",};
 	private static byte [] $classUID$ = {
 		118, 116, 115, 114, 115, 114, 115, 115, 115, 120, 
 		118, 113, 118, 114, 115, 113, 114, 124, 115, 121, 
 		115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
 		115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 
 		115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 
 		115, 113, 
 	};

	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
	
 	private byte[] RETURN_CODE_MEM; 
 	/**
 	 * Holds the value of the last Esql SET_CONNECTION or CONNECT call that MAIN_PROG made, and
 	 * call returns it when the Goback carries no value.
 	 */
 	private NumericVar RETURN_CODE; // PIC S9(18) BINARY(8)
 	private byte[] TRANSACTION_STATUS_MEM; 
 	private PicX TRANSACTION_STATUS; // PIC X(2)
 	private Throwable EXCEPTION_OBJECT; 
 	private byte[] ESQL_CURS_HNDL_MEM; 
 	private NumericVar ESQL_CURS_HNDL; 
 	private byte[] ESQL_BIND_IND_MEM; 
 	private NumericVar ESQL_BIND_IND; // PIC S9(18) BINARY(8)
 	private byte[] ESQL_BIND_TYPE_MEM; 
 	private NumericVar ESQL_BIND_TYPE; // PIC S9(18) BINARY(8)

 	private byte[] SQLCA_MEM; 
 	private PicX SQLCA; 
 	/**
 	 * SQLCODE, SQLERRMC and SQLWARN2 are views into the 320-byte SQLCA buffer at offsets 12, 18
 	 * and 306. MAIN_PROG and SET_CONNECTION_ENV also copy from that buffer by these raw offsets,
 	 * so the layout and those copies must change together.
 	 */
 	private NumericVar SQLCODE; // PIC S9(9) BINARY(4)
 	private NumericVar SQLERRML; // PIC S9(4) BINARY(2)
 	private PicX SQLERRMC; // PIC X(254); 
 	private NumericVar SQLERRD; // PIC S9(9) BINARY(4)
 	private PicX SQLWARN2; 
 	private NumericVar SQLEXT; 
 	private byte[] CONNECTION_MEM; 
 	/**
 	 * Receives the "EDBI.CONNECT.<name>" environment value. "XXXXX" there means SET_CONNECTION_ENV
 	 * has already registered the name.
 	 */
 	private PicX CONNECTION; // PIC X(80)
 	private byte[] NEW_RUNUNIT_MEM; 
 	/**
 	 * One byte of shared memory named "NEW_RUNUNIT". SET_CONNECTION_ENV writes "N" to it, and any
 	 * other content makes MAIN_PROG register an already known name again.
 	 */
 	private PicX NEW_RUNUNIT; // PIC X
 	private byte[] STRING_CONUM_MEM; 
 	/**
 	 * 13 bytes: the 10-byte prefix "EDBI.CONN." followed by the 3-digit NUM-CONAME, which gives
 	 * keys such as "EDBI.CONN.003".
 	 */
 	private PicX STRING_CONUM; 
 	private PicX FILLER_1; 
 	private NumericVar NUM_CONAME; // PIC 9(3); 
 	private byte[] STRING_CONAME_MEM; 
 	/**
 	 * 268 bytes: the 13-byte prefix "EDBI.CONNECT." followed by the 255-byte ACT-CONAME, which is
 	 * the connection name padded with spaces.
 	 */
 	private PicX STRING_CONAME; 
 	private PicX FILLER_2; 
 	private PicX ACT_CONAME; // PIC X(255)
 	private byte[] STRING_ANSIDB_MEM; 
 	/**
 	 * 265 bytes: the 10-byte prefix "EDBI.ANSI." followed by the 255-byte ANS-CONAME. It is the
 	 * key under which the ANSI flag of a name is stored.
 	 */
 	private PicX STRING_ANSIDB; 
 	private PicX FILLER_3; 
 	private PicX ANS_CONAME; // PIC X(255); 
 	private byte[] EDBI_DATABASE_TYPE_MEM; 
 	/**
 	 * Shared three-letter database type. This class only reads it, to choose date fallbacks and to
 	 * take the IFX-only ANSI steps.
 	 */
 	private PicX EDBI_DATABASE_TYPE; // PIC X(3)
 	private byte[] EDBI_DATABASE_ANSI_MEM; 
 	private PicX EDBI_DATABASE_ANSI; // PIC X
 	private byte[] EDBI_AUTOCOMMIT_MEM; 
 	/**
 	 * Set only in SET_CONNECTION_ENV from the first byte of "jdbc.autocommit". On a path that
 	 * skips that paragraph, it keeps whatever this instance held before.
 	 */
 	private PicX EDBI_AUTOCOMMIT; // PIC X(1); 
 	private byte[] DATE_ENV_MEM; 
 	/**
 	 * Shared 34-byte block: minimum date at bytes 0-7, maximum at 8-15, invalid date at 16-23,
 	 * julian base date at 24-31 and the two-digit cutoff at 32-33. GET_DATE_ENV writes fallbacks
 	 * into it by these offsets.
 	 */
 	private PicX DATE_ENV; // PIC X(34)
 	private PicX EDBI_MIN_DATE; // PIC X(8)
 	private PicX EDBI_MAX_DATE; // PIC X(8)
 	private PicX EDBI_INV_DATE; // PIC X(8)
 	private NumericVar EDBI_JUL_DATE; // PIC 9(8)
 	private PicX EDBI_DATE_CUT; // PIC X(2)
 	private byte[] DATE_JUL_START_MEM; 
 	/**
 	 * Shared day number that comes before the julian base date. It starts at zero and is set by
 	 * GET_DATE_ENV.
 	 */
 	private NumericVar DATE_JUL_START; // PIC 9(8); 
 	public byte[] RET_CODE$0; 
 	/**
 	 * Caller's return code. It has no storage until call links it to the first linkage argument.
 	 */
 	public NumericVar RET_CODE; // PIC S9(9) BINARY(4); linkage
 	public byte[] RET_ERMC$0; 
 	public PicX RET_ERMC; // PIC X(254); linkage
 	/**
 	 * BUF-RET redefines RET-ERMC. Bytes 0-199 carry the connection name in (INP-CONAME) and byte
 	 * 200 carries the autocommit flag out. An error message copied into RET-ERMC therefore
 	 * overwrites the name.
 	 */
 	public PicX BUF_RET; // redefines RET-ERMC
 	public PicX INP_CONAME; 
 	public PicX AUTOCOMMIT; 

 	//-------------- figurative constants ------------- 
 	final NumericLiteralAll FIG_ZERO = Factory.getFigurativeZero(false); 

 	// ---------- constants ----------------------- 
 	static final PicX UPPER_Y = Factory.getStrLiteral("Y"); // Y
 	static final PicX DIGIT_8 = Factory.getStrLiteral("8"); // 8
 	static final PicX DB_PGS = Factory.getStrLiteral("PGS"); // PGS
 	static final PicX CONN_PREFIX = Factory.getStrLiteral("EDBI.CONN."); // EDBI.CONN.
 	static final PicX MIN_DATE_DEFAULT = Factory.getStrLiteral("00010101"); // 00010101
 	static final PicX DIGIT_4 = Factory.getStrLiteral("4"); // 4
 	static final PicX MAX_DATE_ENV = Factory.getStrLiteral("easydb_max_date"); // easydb_max_date
 	static final PicX MIN_DATE_PROP = Factory.getStrLiteral("easydb.min_date"); // easydb.min_date
 	static final PicX MIN_DATE_ENV = Factory.getStrLiteral("easydb_min_date"); // easydb_min_date
 	static final PicX ZERO_STR = Factory.getStrLiteral("0"); // 0
 	static final PicX DB_GEN = Factory.getStrLiteral("GEN"); // GEN
 	static final PicX DATE_CUT_PROP = Factory.getStrLiteral("easydb.date_cutoff"); // easydb.date_cutoff
 	static final PicX DIGIT_9 = Factory.getStrLiteral("9"); // 9
 	static final PicX DIGIT_5 = Factory.getStrLiteral("5"); // 5
 	static final PicX DB_DB2 = Factory.getStrLiteral("DB2"); // DB2
 	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false); // 0
 	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false); // 1
 	static final PicX NUM_CONN_ENV_NAME = Factory.getStrLiteral("EDBI.NUM.CONNECTION"); // EDBI.NUM.CONNECTION
 	static final PicX DIGIT_1 = Factory.getStrLiteral("1"); // 1
 	static final PicX INV_DATE_PROP = Factory.getStrLiteral("easydb.inv_date"); // easydb.inv_date
 	static final PicX N_FLAG = Factory.getStrLiteral("N"); // N
 	static final PicX INV_DATE_ENV = Factory.getStrLiteral("easydb_inv_date"); // easydb_inv_date
 	static final PicX EMPTY = Factory.getStrLiteral(""); // ""
 	static final PicX DB_ORA = Factory.getStrLiteral("ORA"); // ORA
 	static final PicX AUTOCOMMIT_PROP = Factory.getStrLiteral("jdbc.autocommit"); // jdbc.autocommit
 	static final PicX DB_IFX = Factory.getStrLiteral("IFX"); // IFX
 	static final PicX MIN_DATE_ALT = Factory.getStrLiteral("10010101"); // 10010101
 	static final PicX ANSI_PREFIX = Factory.getStrLiteral("EDBI.ANSI."); // EDBI.ANSI.
 	static final PicX ACTUAL_CONN_ENV_NAME = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION"); // EDBI.ACTUAL.CONNECTION
 	static final PicX JUL_DATE_ENV = Factory.getStrLiteral("easydb_julian_base_date"); // easydb_julian_base_date
 	static final PicX JUL_DATE_PROP = Factory.getStrLiteral("easydb.julian_base_date"); // easydb.julian_base_date
 	static final PicX DB_SRV = Factory.getStrLiteral("SRV"); // SRV
 	static final PicX DIGIT_6 = Factory.getStrLiteral("6"); // 6
 	static final PicX LOWER_T = Factory.getStrLiteral("t"); // t
 	static final PicX JUL_DATE_MIN = Factory.getStrLiteral("16000101"); // 16000101
 	static final NumericVar NUM_255 = Factory.getNumLiteral(255L, 3, 0, false); // 255
 	static final PicX DIGIT_2 = Factory.getStrLiteral("2"); // 2
 	static final PicX CENTURY = Factory.getStrLiteral("20"); // 20
 	static final PicX EMPTY_XXXXX = Factory.getStrLiteral("XXXXX"); // XXXXX
 	static final PicX MAX_DATE_PROP = Factory.getStrLiteral("easydb.max_date"); // easydb.max_date
 	static final PicX MAX_DATE_DEFAULT = Factory.getStrLiteral("99991231"); // 99991231
 	static final PicX MIN_DATE_IFX = Factory.getStrLiteral("18991231"); // 18991231
 	static final PicX CONNECT_PREFIX = Factory.getStrLiteral("EDBI.CONNECT."); // EDBI.CONNECT.
 	static final PicX MIN_DATE_SRV = Factory.getStrLiteral("19000101"); // 19000101
 	static final PicX DATE_CUT_ENV = Factory.getStrLiteral("easydb_date_cutoff"); // easydb_date_cutoff
 	static final PicX DB_DBM = Factory.getStrLiteral("DBM"); // DBM
 	static final PicX LOWER_Y = Factory.getStrLiteral("y"); // y
 	static final PicX DIGIT_7 = Factory.getStrLiteral("7"); // 7
 	static final PicX UPPER_T = Factory.getStrLiteral("T"); // T
 	static final PicX INV_DATE_DEFAULT = Factory.getStrLiteral("99991230"); // 99991230
 	static final PicX DIGIT_3 = Factory.getStrLiteral("3"); // 3
 	static final PicX DB_DB4 = Factory.getStrLiteral("DB4"); // DB4
 	static final PicX DB_MYS = Factory.getStrLiteral("MYS"); // MYS

 	/**
 	 * Allocates each buffer and lays its named fields over it at fixed offsets, so a child field
 	 * shares its parent's bytes. getSharedMem buffers are looked up by name, which lets other
 	 * programs see the same bytes. The two linkage fields start with null storage until call binds
 	 * them.
 	 */
 	public EDBI_CONNECT() {
 		
 		SQLCA_MEM = Factory.getMem(320); 
 		SQLCA = Factory.getVarAlphanum(SQLCA_MEM, 0,320, false, null, null, null, "SQLCA", false, false); 

 		SQLCODE = Factory.getVarNativeBinary(SQLCA, 12,4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false); 

 		SQLERRML = Factory.getVarNativeBinary(SQLCA, 16,2, false, null, null, null, "SQLERRML", false, 4, 0, true, false, false, false); 

 		SQLERRMC = Factory.getVarAlphanum(SQLCA, 18,254, false, null, null, null, "SQLERRMC", false, false); 
		
 		// The int arrays passed here are the only dimension arguments given to any field in this
 		// constructor.
 		SQLERRD = Factory.getVarNativeBinary(SQLCA, 280,4, false, null, new int[]{4,}, new int[]{6,}, "SQLERRD", false, 9, 0, true, false, false, false); 

 		SQLWARN2 = Factory.getVarAlphanum(SQLCA, 306,1, false, null, null, null, "SQLWARN2", false, false); 
	 
 		SQLEXT = Factory.getVarPackedAcu(SQLCA, 317,3, false, ONE, null, null, "SQLEXT", false, 5, 0, true, false, false); 

 		CONNECTION_MEM = Factory.getMem(80); 
 		CONNECTION = Factory.getVarAlphanumPrv(CONNECTION_MEM, 0,80, false, null, null, null, "CONNECTION", false, false); 

 		NEW_RUNUNIT_MEM = Factory.getSharedMem("NEW_RUNUNIT", 1); 
 		NEW_RUNUNIT = Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM, 0,1, true, null, null, null, "NEW-RUNUNIT", false, false); 

 		STRING_CONUM_MEM = Factory.getMem(13); 
 		STRING_CONUM = Factory.getVarAlphanum(STRING_CONUM_MEM, 0,13, false, null, null, null, "STRING-CONUM", false, false); 

 		// The FILLER fields are set up with their prefix literals, so each key buffer already
 		// begins with its fixed prefix before the variable part is written.
 		FILLER_1 = Factory.getVarAlphanum(STRING_CONUM, 0,10, false, CONN_PREFIX, null, null, null, false, false); 

 		NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 10,3, false, ZERO, null, null, "NUM-CONAME", false, 3, 0, false, false, false); 

 		STRING_CONAME_MEM = Factory.getMem(268); 
 		STRING_CONAME = Factory.getVarAlphanum(STRING_CONAME_MEM, 0,268, false, null, null, null, "STRING-CONAME", false, false); 

 		FILLER_2 = Factory.getVarAlphanum(STRING_CONAME, 0,13, false, CONNECT_PREFIX, null, null, null, false, false); 

 		ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 13,255, false, null, null, null, "ACT-CONAME", false, false); 

 		STRING_ANSIDB_MEM = Factory.getMem(265); 
 		STRING_ANSIDB = Factory.getVarAlphanum(STRING_ANSIDB_MEM, 0,265, false, null, null, null, "STRING-ANSIDB", false, false); 

 		FILLER_3 = Factory.getVarAlphanum(STRING_ANSIDB, 0,10, false, ANSI_PREFIX, null, null, null, false, false); 

 		ANS_CONAME = Factory.getVarAlphanum(STRING_ANSIDB, 10,255, false, null, null, null, "ANS-CONAME", false, false); 

 		EDBI_DATABASE_TYPE_MEM = Factory.getSharedMem("EDBI_DATABASE_TYPE", 3); 
 		EDBI_DATABASE_TYPE = Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM, 0,3, true, null, null, null, "EDBI-DATABASE-TYPE", false, false); 

 		EDBI_DATABASE_ANSI_MEM = Factory.getSharedMem("EDBI_DATABASE_ANSI", 1); 
 		EDBI_DATABASE_ANSI = Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM, 0,1, true, null, null, null, "EDBI-DATABASE-ANSI", false, false); 

 		EDBI_AUTOCOMMIT_MEM = Factory.getMem(1); 
 		EDBI_AUTOCOMMIT = Factory.getVarAlphanum(EDBI_AUTOCOMMIT_MEM, 0,1, false, null, null, null, "EDBI-AUTOCOMMIT", false, false); 

 		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34); 
 		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0,34, true, null, null, null, "DATE-ENV", false, false); 

 		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0,8, false, null, null, null, "EDBI-MIN-DATE", false, false); 

 		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8,8, false, null, null, null, "EDBI-MAX-DATE", false, false); 

 		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16,8, false, null, null, null, "EDBI-INV-DATE", false, false); 

 		EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24,8, false, null, null, null, "EDBI-JUL-DATE", false, 8, 0, false, false, false); 

 		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32,2, false, null, null, null, "EDBI-DATE-CUT", false, false); 

 		DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", 8); 
 		// Starts as zero and keeps that value unless GET_DATE_ENV finds a julian base date later
 		// than 16000101.
 		DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0,8, true, FIG_ZERO, null, null, "DATE-JUL-START", false, 8, 0, false, false, false); 

 		RET_CODE$0 = null; 
 		RET_CODE = Factory.getVarNativeBinary(RET_CODE$0, 0,4, false, null, null, null, "RET-CODE", false, 9, 0, true, false, false, false); 

 		RET_ERMC$0 = null; 
 		RET_ERMC = Factory.getVarAlphanum(RET_ERMC$0, 0,254, false, null, null, null, "RET-ERMC", false, false); 

 		BUF_RET = Factory.getVarAlphanum(RET_ERMC, 0,254, false, null, null, null, "BUF-RET", false, false); 
 		BUF_RET.setAsRedefines(); 
 		// The name occupies the first 200 bytes. MAIN_PROG copies exactly these bytes into
 		// ACT-CONAME and pads the other 55 with spaces.
 		INP_CONAME = Factory.getVarAlphanum(BUF_RET, 0,200, false, null, null, null, "INP-CONAME", false, false); 

 		AUTOCOMMIT = Factory.getVarAlphanum(BUF_RET, 200,1, false, null, null, null, "AUTOCOMMIT", false, false); 

 		ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT"); 

 		RETURN_CODE_MEM = Factory.getMem(8); 
 		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false); 

 		TRANSACTION_STATUS_MEM = Factory.getMem(2); 
 		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0,2, false, null, null, null, "TRANSACTION-STATUS", false, false); 

 		ESQL_CURS_HNDL_MEM = Factory.getMem(4); 
 		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0,4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false); 

 		ESQL_BIND_IND_MEM = Factory.getMem(8); 
 		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0,8, false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false); 

 		ESQL_BIND_TYPE_MEM = Factory.getMem(8); 
 		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0,8, false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false); 
 	}


	/**
	 * The atProgramEnd guard makes programFinalize run at most once for this instance.
	 */
	public void finalize() {
		if ( atProgramEnd ) {
			programFinalize();
			atProgramEnd = false;
		}
	}
 	/**
 	 * Binds the linkage arguments, then runs paragraphs 1 to 3. MAIN_PROG always throws
 	 * GobackException, so call returns the Goback value when it has one and RETURN-CODE otherwise.
 	 */
 	public Object call(Object[] linkage) {
		Version.checkVersion(this); 
 		// Cases fall through on purpose. Two or more arguments link RET-ERMC to argument 1 and
 		// then RET-CODE to argument 0, one argument links only RET-CODE, and any extra elements
 		// are ignored.
 		switch (linkage == null ? 0 : linkage.length) {
 		case  0: 
		break;
 		default:
 			RET_ERMC.link((CobolVar)linkage[1]); 
 		case  1:
 			RET_CODE.link((CobolVar)linkage[0]); 
 			break;
 		}
 		try { 
 			perform(1, 3); 
 		} catch(GobackException e) {
 			if ( e.getReturnValue() != null ) { 
 				CobolVar ret = e.getReturnValue();
 				return ret;
 			}
 		} 
 		return RETURN_CODE; 
 	}
 	/**
 	 * Runs numbered paragraphs from start, falling through to the next one until end is reached: 1
 	 * is MAIN_PROG, 2 is GET_DATE_ENV, 3 is SET_CONNECTION_ENV. A GotoException restarts at its
 	 * paragraph number, and an ExitSectionException ends the loop. A GobackException is not caught
 	 * here and reaches call.
 	 */
 	public void perform(int start, int end) {
 		int first = start;
 		boolean stop = false;
 		while (!stop) {
 			try {
 				switch (first) {
 				case 1: 
					first = MAIN_PROG(); 
 					if (end == 1) { stop = true; break; } 
 					first = 2; 
 				case 2: 
					first = GET_DATE_ENV(); 
 					if (end == 2) { stop = true; break; } 
 					first = 3; 
 				case 3: 
					first = SET_CONNECTION_ENV(); 
 					if (end == 3) { stop = true; break; } 
 					first = 0; 
 				default:
 					stop = true;
 				}
 			} catch (GotoException e) {
 				first = e.parNum;
 				continue;
 			} catch (ExitSectionException e) {
 				break;
 			}
 		} // end while
 	}

	/**
	 * Builds the keys from the caller's name, chooses a path from the registration entry, selects
	 * or opens the connection, and returns its status and the autocommit flag through the linkage
	 * fields. It never returns normally.
	 */
	private final int MAIN_PROG() throws GotoException {
 		// Example: a caller name of "MYDB" followed by spaces makes STRING-CONAME read
 		// "EDBI.CONNECT.MYDB" padded to 268 bytes. Byte 13 of that buffer is where ACT-CONAME
 		// starts.
 		System.arraycopy(INP_CONAME.getMemory(), INP_CONAME.getOffset(), ACT_CONAME.getMemory(), 13, 200);
 		System.arraycopy(Factory.spaces, 0, ACT_CONAME.getMemory(), 213, 55);
 		// The false argument means no AcceptException is expected here. This differs from
 		// GET_DATE_ENV, whose lookups pass true and catch AcceptException.
 		CONNECTION.set(Factory.acceptFromEnv(STRING_CONAME.toString(), false));
 		NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONN_ENV_NAME.toString(), false));
 		// Any value other than "XXXXX" sends the name down the first-time path.
 		if (Factory.cmp(CONNECTION.getMemory(), 0, 80, EMPTY_XXXXX.getMemory(), 0, EMPTY_XXXXX.length()) != 0) {
 			GET_DATE_ENV();
 			RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, ACT_CONAME.byVal(), NUM_255.byVal()}));
 			// A non-zero SQLCODE from SET CONNECTION makes the code open a new connection. CONNECT
 			// gets three empty strings with zero lengths, then the name and its length of 255.
 			if (SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
 				RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{SQLCA, EMPTY.byVal(), ZERO.byVal(), EMPTY.byVal(), ZERO.byVal(), EMPTY.byVal(), ZERO.byVal(), ACT_CONAME.byVal(), NUM_255.byVal(), null}));
 				// The status is copied back only when CONNECT ran, so a successful SET CONNECTION
 				// leaves RET-CODE and RET-ERMC as the caller passed them.
 				System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
 				System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
 			}
 			// Registration happens only after a zero SQLCODE, so a failed connect leaves
 			// "EDBI.CONNECT.<name>" unchanged.
 			if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
 				SET_CONNECTION_ENV();
 			}
 		} else {
 			// Already registered, but NEW_RUNUNIT is not "N". The dates are reloaded and the name
 			// is registered again before any connection call.
 			if (Factory.cmp(NEW_RUNUNIT.getMemory(), 0, 1, N_FLAG.getMemory(), 0, N_FLAG.length()) != 0) {
 				GET_DATE_ENV();
 				// No CONNECT ran on this path, so SQLWARN2 is loaded from "EDBI.ANSI.<name>" first.
 				System.arraycopy(ACT_CONAME.getMemory(), 13, ANS_CONAME.getMemory(), 10, 255);
 				SQLWARN2.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(), false));
 				SET_CONNECTION_ENV();
 			}
 			// Same sequence as the first-time path, except that registration after CONNECT is
 			// nested inside the CONNECT branch.
 			RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, ACT_CONAME.byVal(), NUM_255.byVal()}));
 			if (SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
 				RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{SQLCA, EMPTY.byVal(), ZERO.byVal(), EMPTY.byVal(), ZERO.byVal(), EMPTY.byVal(), ZERO.byVal(), ACT_CONAME.byVal(), NUM_255.byVal(), null}));
 				System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
 				System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
 				if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
 					SET_CONNECTION_ENV();
 				}
 			} else {
 				// When SET CONNECTION succeeds on an IFX database, the shared ANSI flag is
 				// restored from "EDBI.ANSI.<name>" because no CONNECT has refreshed SQLWARN2.
 				if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
 					System.arraycopy(ACT_CONAME.getMemory(), 13, ANS_CONAME.getMemory(), 10, 255);
 					EDBI_DATABASE_ANSI.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(), false));
 				}
 			}
 		}
 		// The stored value is the full 255-byte ACT-CONAME, padding included.
 		Factory.setEnv(new String[]{ACTUAL_CONN_ENV_NAME.toString()}, new String[]{ACT_CONAME.toString()});
 		if (EDBI_AUTOCOMMIT.compareTo(LOWER_T) != 0 && EDBI_AUTOCOMMIT.compareTo(UPPER_T) != 0 && EDBI_AUTOCOMMIT.compareTo(LOWER_Y) != 0 && EDBI_AUTOCOMMIT.compareTo(UPPER_Y) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_1) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_2) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_3) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_4) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_5) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_6) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_7) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_8) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_9) != 0) {
 			// Any value other than T, t, Y, y or a digit from 1 to 9 gives "0" in the caller's
 			// AUTOCOMMIT byte at offset 200 of RET-ERMC. A "0", an "N" or a blank (the setting
 			// unset, as EsqlRuntime opens the connection then) therefore means autocommit off.
 			Factory.cp(ZERO_STR.getMemory(), AUTOCOMMIT.getMemory(), AUTOCOMMIT.getOffset());
 		} else {
 			// T, t, Y, y and the digits 1 to 9 all map to "1". This write comes after any message
 			// copy into RET-ERMC, so byte 200 always ends up as the flag.
 			Factory.cp(DIGIT_1.getMemory(), AUTOCOMMIT.getMemory(), AUTOCOMMIT.getOffset());
 		}
		// Ends the program through the Goback path that call catches. Because of this, perform
		// never falls through to paragraphs 2 and 3.
		throw GobackException.go;
	}

	/**
	 * Fills each date setting from a property name with dots and, if that lookup throws
	 * AcceptException, from the same name with underscores. When both fail, it uses a default
	 * chosen by the shared database type. A field without a default keeps its previous shared
	 * contents.
	 */
	private final int GET_DATE_ENV() throws GotoException {
 		try {
 			EDBI_MIN_DATE.set(Factory.acceptFromEnv(MIN_DATE_PROP.toString(), true));
 		} catch (AcceptException e) {
 			// EXCEPTION_OBJECT holds the most recent AcceptException from the lookups in this
 			// paragraph.
 			EXCEPTION_OBJECT = e;
 			try {
 				EDBI_MIN_DATE.set(Factory.acceptFromEnv(MIN_DATE_ENV.toString(), true));
 			} catch (AcceptException e2) {
 				EXCEPTION_OBJECT = e2;
 				// Fallback minimum dates: GEN, ORA, DB2, DB4, DBM and PGS get 00010101; MYS gets
 				// 10010101; SRV gets 19000101; IFX gets 18991231. Any other type leaves bytes 0-7
 				// unchanged.
 				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_ORA) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_DB2) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_DB4) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_DBM) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_PGS) != 0) {
 					if (EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0) {
 						Factory.cp(MIN_DATE_ALT.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
 					} else if (EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0) {
 						Factory.cp(MIN_DATE_SRV.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
 					} else if (EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
 						Factory.cp(MIN_DATE_IFX.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
 					}
 				} else {
 					Factory.cp(MIN_DATE_DEFAULT.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
 				}
 			}
 		}
 		try {
 			EDBI_MAX_DATE.set(Factory.acceptFromEnv(MAX_DATE_PROP.toString(), true));
 		} catch (AcceptException e) {
 			EXCEPTION_OBJECT = e;
 			try {
 				EDBI_MAX_DATE.set(Factory.acceptFromEnv(MAX_DATE_ENV.toString(), true));
 			} catch (AcceptException e2) {
 				EXCEPTION_OBJECT = e2;
 				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DBM) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
 					// Offset 8 inside DATE-ENV is EDBI-MAX-DATE. The default 99991231 applies only
 					// to the nine listed types.
 					Factory.cp(MAX_DATE_DEFAULT.getMemory(), EDBI_MAX_DATE.getMemory(), 8, 8);
 				}
 			}
 		}
 		try {
 			EDBI_INV_DATE.set(Factory.acceptFromEnv(INV_DATE_PROP.toString(), true));
 		} catch (AcceptException e) {
 			EXCEPTION_OBJECT = e;
 			try {
 				EDBI_INV_DATE.set(Factory.acceptFromEnv(INV_DATE_ENV.toString(), true));
 			} catch (AcceptException e2) {
 				EXCEPTION_OBJECT = e2;
 				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DBM) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
 					// Offset 16 is EDBI-INV-DATE. The default is 99991230, one day before the
 					// maximum default.
 					Factory.cp(INV_DATE_DEFAULT.getMemory(), EDBI_INV_DATE.getMemory(), 16, 8);
 				}
 			}
 		}
 		try {
 			EDBI_JUL_DATE.set(Factory.acceptFromEnv(JUL_DATE_PROP.toString(), true));
 			// A base date at or below 16000101 leaves DATE-JUL-START unchanged. A later one stores
 			// its integer day number minus one; for example, a base date whose day number is
 			// 150000 stores 149999.
 			if (EDBI_JUL_DATE.compareTo(JUL_DATE_MIN) > 0) {
 				Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START); //* we need the day before julian base date start
 				DATE_JUL_START.subFromMe(1L);
 			}
 		} catch (AcceptException e) {
 			EXCEPTION_OBJECT = e;
 			try {
 				EDBI_JUL_DATE.set(Factory.acceptFromEnv(JUL_DATE_ENV.toString(), true));
 				if (EDBI_JUL_DATE.compareTo(JUL_DATE_MIN) > 0) {
 					Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START); //* we need the day before julian base date start
 					DATE_JUL_START.subFromMe(1L);
 				}
 			} catch (AcceptException e2) {
 				EXCEPTION_OBJECT = e2;
 				// With neither source set, a known database type resets the julian start to zero,
 				// while an unknown type keeps the previous shared value.
 				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DBM) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
 					DATE_JUL_START.setZero();
 				}
 			}
 		}
 		try {
 			EDBI_DATE_CUT.set(Factory.acceptFromEnv(DATE_CUT_PROP.toString(), true));
 		} catch (AcceptException e) {
 			EXCEPTION_OBJECT = e;
 			try {
 				EDBI_DATE_CUT.set(Factory.acceptFromEnv(DATE_CUT_ENV.toString(), true));
 			} catch (AcceptException e2) {
 				EXCEPTION_OBJECT = e2;
 				// The cutoff default "20" is written at offset 32 regardless of database type.
 				Factory.cp(CENTURY.getMemory(), EDBI_DATE_CUT.getMemory(), 32, 2);
 			}
 		}
 		return 0;
 	}

	/**
	 * Registers the current name: it advances the connection counter, clears the new-run-unit
	 * condition, and writes three environment entries. It then reads the autocommit setting and,
	 * for IFX, stores the ANSI flag.
	 */
	private final int SET_CONNECTION_ENV() throws GotoException {
 		// Example: if EDBI.NUM.CONNECTION held "002", the counter becomes 3. The name is then
 		// stored under "EDBI.CONN.003", and "003" is written back as the new count.
 		NUM_CONAME.addToMe(1L);
 		Factory.cp(N_FLAG.getMemory(), NEW_RUNUNIT.getMemory(), 0);
 		// Writing "XXXXX" under "EDBI.CONNECT.<name>" is what sends later calls for this name down
 		// MAIN_PROG's second path.
 		Factory.setEnv(new String[]{STRING_CONAME.toString()}, new String[]{EMPTY_XXXXX.toString()});
 		Factory.setEnv(new String[]{STRING_CONUM.toString()}, new String[]{ACT_CONAME.toString()});
 		Factory.setEnv(new String[]{NUM_CONN_ENV_NAME.toString()}, new String[]{NUM_CONAME.toString()});
 		// Only the first character of the setting is kept in this one-byte field. MAIN_PROG maps
 		// it to "0" or "1".
 		EDBI_AUTOCOMMIT.set(Factory.acceptFromEnv(AUTOCOMMIT_PROP.toString(), false));
 		if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
 			System.arraycopy(ACT_CONAME.getMemory(), 13, ANS_CONAME.getMemory(), 10, 255);
 			// Byte 306 of SQLCA is SQLWARN2, as set by the last CONNECT or loaded from the stored
 			// entry when the name was already connected. For Informix, it is kept
 			// as the shared ANSI flag and also stored under "EDBI.ANSI.<name>", so later
 			// reconnects can restore it.
 			EDBI_DATABASE_ANSI.getMemory()[0] = SQLWARN2.getMemory()[306];
 			Factory.setEnv(new String[]{STRING_ANSIDB.toString()}, new String[]{SQLWARN2.toString()});
 		}
 		return 0;

	}
 	/**
 	 * Runs this program as a run unit. A NewRunUnitException swaps in the next program and
 	 * arguments and loops. Any other outcome exits the JVM with the resulting code.
 	 */
 	public static void main(String[] arguments) {
 		Object[] argv = arguments;
 		ScreenUtility.getGuiFactory();
 		VelteraCall program = new EDBI_CONNECT();
 		// This returns null, so the first call receives no linkage arguments.
 		Object[] programArgs = ((EDBI_CONNECT) program)._setCommandLineArgs(arguments);
 		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
 		boolean firstRun = true;
 		while (true) {
 			runUnit: {
 				int exitCode;
 				try {
 					if (firstRun) {
 						// The version check runs only before the first run unit. Programs started
 						// through a NewRunUnitException skip it here.
 						Version.checkVersion((VelteraClass) program);
 					}
 					_preload();
 					program = Factory.activeCallsPush(program, argv);
 					if (logger != null) {
 						logger.info("ENTER PROGRAM 'EDBI_CONNECT' {");
 					}
 					// The exit code is the integer value of the object that call returns.
 					exitCode = ((CobolVar) program.call(programArgs)).toint();
 				} catch (NewRunUnitException e) {
 					// restart the loop with the program of the new run unit
 					Factory.activeCallsPop();
 					program = e.call;
 					// argv and programArgs become the same array for the next run unit, so later
 					// calls do receive linkage.
 					programArgs = argv = e.argv;
 					break runUnit;
 				} catch (StopRunException e) {
 					// STOP RUN supplies its own exit code.
 					exitCode = e.getExitCode();
 				} catch (Throwable e) {
 					Logger currLog = LoggerFactory.getCurrLog();
 					if (currLog != null) {
 						StringWriter writer = new StringWriter();
 						e.printStackTrace(new PrintWriter(writer));
 						currLog.info(writer.toString());
 					}
 					// Any other throwable has its stack trace written to the current log, if one
 					// exists, and is shown in an error box. It then exits with code 255.
 					ErrorBox.show(e);
 					exitCode = 255;
 				} finally {
 					if (logger != null) {
 						logger.info("EXIT PROGRAM 'EDBI_CONNECT' }");
 					}
 				}
 				// Factory.stopRun runs before System.exit, with the same code.
 				Factory.stopRun(exitCode);
 				System.exit(exitCode);
 			}
 			// This is reached only through the break after a NewRunUnitException. Every other path
 			// has already exited.
 			firstRun = false;
 		}
 	}

 	/**
 	 * Version numbers this class reports. Version.checkVersion receives this object in both call
 	 * and main.
 	 */
 	public int velteraVersion() { return 1145; }

 	public int velteraRequired() { return 1142; }
 	
 	public static void _preload() { 
 		Factory.preload(); 
 	}

}
