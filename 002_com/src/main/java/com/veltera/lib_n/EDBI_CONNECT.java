/*
 * Selects or opens a named SQL connection for a caller and records it in environment settings, so
 * a later call can see that the name is already open. The entry call binds the caller's
 * return-code area and its combined input/message area, then runs MAIN_PROG. MAIN_PROG copies the
 * requested name out of the input area and looks for the XXXXX marker under the key
 * EDBI.CONNECT.<name>. It then tries Esql.SET_CONNECTION and falls back to Esql.CONNECT.
 * GET_DATE_ENV fills the named DATE_ENV area from easydb settings or per-database defaults, and
 * SET_CONNECTION_ENV writes the marker, a numbered EDBI.CONN.<nnn> entry and the count after a
 * connection is made. MAIN_PROG finishes by publishing EDBI.ACTUAL.CONNECTION, returning an
 * autocommit flag in the caller's area and throwing GobackException, which call turns into its
 * result.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Runnable on its own through main, or callable by another program through call.
 */
public class EDBI_CONNECT implements VelteraCall, VelteraClass {
	String[] gArgs;

	/**
	 * Lays out the 966-byte working area: SQLCA at 0 (320 bytes), CONNECTION at 321, STRING-CONUM
	 * at 401, STRING-CONAME at 414, STRING-ANSIDB at 682 and EDBI-AUTOCOMMIT at 947. Each STRING-*
	 * item is a fixed prefix followed by a variable part, so its toString gives a whole
	 * environment key; for example, STRING-CONUM is "EDBI.CONN." plus three digits and reads
	 * EDBI.CONN.003 when NUM-CONAME is 3.
	 */
	public EDBI_CONNECT() {
		SQLCA = Factory.getVarAlphanum(wsMem, 0, 320, false, null, null, null, "SQLCA", false, false);
		SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false,
				false, false);
		SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false, null, null, null, "SQLERRML", false, 4, 0, true,
				false, false, false);
		SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
		SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[] { 4 }, new int[] { 6 }, "SQLERRD",
				false, 9, 0, true, false, false, false);
		SQLWARN2 = Factory.getVarAlphanum(SQLCA, 306, 1, false, null, null, null, "SQLWARN2", false, false);
		CONNECTION = Factory.getVarAlphanumPrv(wsMem, 321, 80, false, null, null, null, "CONNECTION", false, false);
		// These items sit in memory obtained by name from Factory.getSharedMem rather than in
		// wsMem, so they do not follow the wsMem offsets.
		NEW_RUNUNIT_MEM = Factory.getSharedMem("NEW_RUNUNIT", 1);
		NEW_RUNUNIT = Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM, 0, 1, true, null, null, null, "NEW-RUNUNIT", false,
				false);
		STRING_CONUM = Factory.getVarAlphanum(wsMem, 401, 13, false, null, null, null, "STRING-CONUM", false, false);
		FILLER_CONUM = Factory.getVarAlphanum(STRING_CONUM, 401, 10, false, CONN_PREFIX, null, null, null, false, false);
		NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 411, 3, false, ZERO_NUM, null, null, "NUM-CONAME", false, 3, 0,
				false, false, false);
		STRING_CONAME = Factory.getVarAlphanum(wsMem, 414, 268, false, null, null, null, "STRING-CONAME", false, false);
		FILLER_CONAME = Factory.getVarAlphanum(STRING_CONAME, 414, 13, false, CONNECT_PREFIX, null, null, null, false, false);
		ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 427, 255, false, null, null, null, "ACT-CONAME", false, false);
		STRING_ANSIDB = Factory.getVarAlphanum(wsMem, 682, 265, false, null, null, null, "STRING-ANSIDB", false, false);
		FILLER_ANSIDB = Factory.getVarAlphanum(STRING_ANSIDB, 682, 10, false, ANSI_PREFIX, null, null, null, false, false);
		ANS_CONAME = Factory.getVarAlphanum(STRING_ANSIDB, 692, 255, false, null, null, null, "ANS-CONAME", false, false);
		EDBI_DATABASE_TYPE_MEM = Factory.getSharedMem("EDBI_DATABASE_TYPE", 3);
		EDBI_DATABASE_TYPE = Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM, 0, 3, true, null, null, null,
				"EDBI-DATABASE-TYPE", false, false);
		EDBI_DATABASE_ANSI_MEM = Factory.getSharedMem("EDBI_DATABASE_ANSI", 1);
		EDBI_DATABASE_ANSI = Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM, 0, 1, true, null, null, null,
				"EDBI-DATABASE-ANSI", false, false);
		EDBI_AUTOCOMMIT = Factory.getVarAlphanum(wsMem, 947, 1, false, null, null, null, "EDBI-AUTOCOMMIT", false, false);
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
		EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24, 8, false, null, null, null, "EDBI-JUL-DATE", false, 8, 0,
				false, false, false);
		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
		DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", 8);
		DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0, 8, true, FIGURATIVE_ZERO, null, null,
				"DATE-JUL-START", false, 8, 0, false, false, false);
		// The linkage items start with no memory; call links them to the caller's arguments before
		// any section reads or writes them.
		RET_CODE_MEM = null;
		RET_CODE = Factory.getVarNativeBinary(RET_CODE_MEM, 0, 4, false, null, null, null, "RET-CODE", false, 9, 0, true,
				false, false, false);
		RET_ERMC_MEM = null;
		RET_ERMC = Factory.getVarAlphanum(RET_ERMC_MEM, 0, 254, false, null, null, null, "RET-ERMC", false, false);
		// BUF-RET redefines RET-ERMC: its first 200 bytes carry the connection name in, and byte
		// 200 carries the autocommit flag out, while the whole 254 bytes also receive SQLERRMC
		// after each CONNECT attempt.
		BUF_RET = Factory.getVarAlphanum(RET_ERMC, 0, 254, false, null, null, null, "BUF-RET", false, false);
		BUF_RET.setAsRedefines();
		INP_CONAME = Factory.getVarAlphanum(BUF_RET, 0, 200, false, null, null, null, "INP-CONAME", false, false);
		AUTOCOMMIT = Factory.getVarAlphanum(BUF_RET, 200, 1, false, null, null, null, "AUTOCOMMIT", false, false);
		ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL_MEM = Factory.getNotOptmzdMem(4);
		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0, 4, false, ZERO_NUM, null, null, "ESQL-CURS-HNDL",
				false, 0, 0, false, false, false);
		ESQL_BIND_IND_MEM = Factory.getNotOptmzdMem(8);
		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0, 8, false, ZERO_NUM, null, null, "ESQL-BIND-IND", false,
				18, 0, true, false, false);
		ESQL_BIND_TYPE_MEM = Factory.getNotOptmzdMem(8);
		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0, 8, false, ZERO_NUM, null, null, "ESQL-BIND-TYPE",
				false, 18, 0, true, false, false);
	}

	/**
	 * Stores the arguments both on this instance and in the runtime's FactoryData. It returns
	 * null, so the first call made from main receives no linkage arguments and binds nothing.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		gArgs = args;
		factoryData.gArgs = args;
		return null;
	}

	public static void main(String argv[]) {
		Object[] argv1 = argv;
		int exitCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall program = new EDBI_CONNECT();
		Object[] rc = ((EDBI_CONNECT) program)._setCommandLineArgs(argv);
		Logger __log__ = LoggerFactory.get(2);
		// Repeats only when a NewRunUnitException hands over another program to run; a normal
		// finish, STOP RUN or any other throwable leaves the loop with an exit code.
		while (true) {
			try {
				program = Factory.activeCallsPush(program, argv1);
				if (__log__ != null)
					__log__.info("ENTER PROGRAM 'EDBI_CONNECT' {");
				exitCode = ((CobolVar) program.call(rc)).toint();
				break;
			} catch (NewRunUnitException __n__) {
				Factory.activeCallsPop();
				// save call and argv
				program = __n__.call;
				argv1 = __n__.argv;
				rc = argv1;
			} catch (StopRunException __stop__) {
				exitCode = __stop__.getExitCode();
				break;
			} catch (Throwable t) {
				Logger log = LoggerFactory.getCurrLog();
				if (log != null) {
					StringWriter writer = new StringWriter();
					t.printStackTrace(new PrintWriter(writer));
					log.info(writer.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
				break;
			} finally {
				if (__log__ != null)
					__log__.info("EXIT PROGRAM 'EDBI_CONNECT' }");
			}
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public void finalize() {
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public static final String[] COMP_FLAGS = new String[] { "EDBI_CONNECT", "-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/src/cobol/easydb/veltera",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
	private static byte[] CLASS_UID = new byte[] { 0x76, 0x74, 0x73, 0x72, 0x73, 0x72, 0x73, 0x73, 0x73, 0x78, 0x76, 0x71,
			0x76, 0x72, 0x73, 0x71, 0x72, 0x7c, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72,
			0x73, 0x73, 0x73, 0x71, 0x72, 0x7c, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72,
			0x73, 0x73, 0x73, 0x71 };
	/**
	 * This field initializer runs before the constructor body, which carves every working-storage
	 * item out of this memory.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(966);
	private PicX SQLCA;
	private NumericVar SQLCODE;
	private NumericVar SQLERRML;
	private PicX SQLERRMC;
	private NumericVar SQLERRD;
	private PicX SQLWARN2;
	private PicX CONNECTION;
	private Memory NEW_RUNUNIT_MEM;
	private PicX NEW_RUNUNIT;
	static final NumericVar ZERO_NUM;
	private PicX STRING_CONUM;
	private PicX FILLER_CONUM;
	private NumericVar NUM_CONAME;
	private PicX STRING_CONAME;
	private PicX FILLER_CONAME;
	private PicX ACT_CONAME;
	private PicX STRING_ANSIDB;
	private PicX FILLER_ANSIDB;
	private PicX ANS_CONAME;
	private Memory EDBI_DATABASE_TYPE_MEM;
	private PicX EDBI_DATABASE_TYPE;
	private Memory EDBI_DATABASE_ANSI_MEM;
	private PicX EDBI_DATABASE_ANSI;
	private PicX EDBI_AUTOCOMMIT;
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private NumericVar EDBI_JUL_DATE;
	private PicX EDBI_DATE_CUT;
	private Memory DATE_JUL_START_MEM;
	private NumericVar DATE_JUL_START;
	public Memory RET_CODE_MEM;
	public NumericVar RET_CODE;
	public Memory RET_ERMC_MEM;
	public PicX RET_ERMC;
	public PicX BUF_RET;
	public PicX INP_CONAME;
	public PicX AUTOCOMMIT;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory ESQL_CURS_HNDL_MEM;
	private NumericVar ESQL_CURS_HNDL;
	private Memory ESQL_BIND_IND_MEM;
	private NumericVar ESQL_BIND_IND;
	private Memory ESQL_BIND_TYPE_MEM;
	private NumericVar ESQL_BIND_TYPE;
	/**
	 * Also initialized before the constructor body, which uses it as the starting value of
	 * DATE-JUL-START.
	 */
	final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
	static final PicX MIN_DATE_VALUE;
	static final PicX MAX_DATE_VALUE;
	static final PicX INV_DATE_VALUE;
	static final PicX JULIAN_BASE_VALUE;
	static final PicX ACTUAL_CONNECTION_KEY;
	static final PicX NUM_CONNECTION_KEY;
	static final NumericVar NUM_255;
	static final PicX FLAG_ZERO;
	static final PicX CENTURY_PREFIX;
	static final PicX SPACE_STR;
	static final PicX EMPTY_STR;
	static final PicX PLACEHOLDER_XXXXX;
	static final PicX FLAG_N;
	static final PicX FLAG_LOWER_T;
	static final PicX FLAG_UPPER_T;
	static final PicX FLAG_LOWER_Y;
	static final PicX FLAG_UPPER_Y;
	static final PicX DIGIT_ONE;
	static final PicX DIGIT_TWO;
	static final PicX DIGIT_THREE;
	static final PicX DIGIT_FOUR;
	static final PicX DIGIT_FIVE;
	static final PicX DIGIT_SIX;
	static final PicX DIGIT_SEVEN;
	static final PicX DIGIT_EIGHT;
	static final PicX DIGIT_NINE;
	static final PicX CONN_PREFIX;
	static final PicX CONNECT_PREFIX;
	static final PicX ANSI_PREFIX;
	static final PicX DB_GEN;
	static final PicX DB_ORA;
	static final PicX DB_SRV;
	static final PicX DB_MYS;
	static final PicX DB_DB2;
	static final PicX DB_DB4;
	static final PicX DB_PGS;
	static final PicX DB_IFX;
	static final PicX MIN_DATE_KEY;
	static final PicX MIN_DATE_ALT_KEY;
	static final PicX MAX_DATE_KEY;
	static final PicX MAX_DATE_ALT_KEY;
	static final PicX INV_DATE_KEY;
	static final PicX INV_DATE_ALT_KEY;
	static final PicX JULIAN_BASE_KEY;
	static final PicX JULIAN_BASE_ALT_KEY;
	static final PicX DATE_CUTOFF_KEY;
	static final PicX DATE_CUTOFF_ALT_KEY;
	static final PicX MIN_DATE_FALLBACK;
	static final PicX MIN_DATE_IFX_VALUE;
	static final PicX MIN_DATE_DEFAULT;
	static final PicX AUTOCOMMIT_KEY;

	/**
	 * Calls getMemory on each top-level data item, including the linkage items bound in call.
	 */
	public void syncMemory() {
		SQLCA.getMemory();
		CONNECTION.getMemory();
		NEW_RUNUNIT.getMemory();
		STRING_CONUM.getMemory();
		STRING_CONAME.getMemory();
		STRING_ANSIDB.getMemory();
		EDBI_DATABASE_TYPE.getMemory();
		EDBI_DATABASE_ANSI.getMemory();
		EDBI_AUTOCOMMIT.getMemory();
		DATE_ENV.getMemory();
		DATE_JUL_START.getMemory();
		RET_CODE.getMemory();
		RET_ERMC.getMemory();
		BUF_RET.getMemory();
	}

	/**
	 * With one argument only RET-CODE is bound; with two or more, RET-CODE takes the first and
	 * RET-ERMC the second, and any extra arguments are ignored.
	 */
	public Object call(Object[] linkage_args) {
		Version.checkVersion(this);
		switch (linkage_args == null ? 0 : linkage_args.length) {
		case 0:
			break;
		case 1:
			RET_CODE.link((CobolVar) linkage_args[0]);
			break;
		default:
			RET_ERMC.link((CobolVar) linkage_args[1]);
			RET_CODE.link((CobolVar) linkage_args[0]);
			break;
		}
		try {
			try {
				// Runs sections 1 through 3, but MAIN_PROG always throws GobackException, so
				// control comes back through the catch below and not by falling through.
				perform(1, 3);
			} catch (GobackException exc) {
				// A non-null value carried by the GobackException is returned; otherwise
				// RETURN-CODE is returned, which holds the result of the last Esql call.
				if (exc.getReturnValue() != null)
					return exc.getReturnValue();
			}
		} finally {
		}
		return RETURN_CODE;
	}

	/**
	 * Runs from the given section onward with switch fall-through, stopping after lastSection. A
	 * GotoException restarts the loop at the section it names, and an ExitSectionException stops
	 * it.
	 */
	public void perform(int section, int lastSection) {
		boolean terminate = false;
		while (!terminate) {
			try {
				switch (section) {
				case 1: {
					section = MAIN_PROG();
					if (lastSection == 1) {
						terminate = true;
						break;
					}
				}
				// Reached from case 1 only if MAIN_PROG returns rather than throws.
				case 2: {
					section = GET_DATE_ENV();
					if (lastSection == 2) {
						terminate = true;
						break;
					}
				}
				case 3: {
					section = SET_CONNECTION_ENV();
					if (lastSection == 3) {
						terminate = true;
						break;
					}
				}
				default:
					terminate = true;
				}
			} catch (GotoException exc) {
				section = exc.parNum;
			} catch (ExitSectionException exc) {
				terminate = true;
			}
		}
	}

	private final int MAIN_PROG() throws GotoException {
		// The name must be copied out first, because a failed CONNECT later overwrites this same
		// area with the error text. The 200 input bytes fill offsets 427-626 of ACT-CONAME, and
		// the fill below blanks 627-681, padding the name to 255 bytes.
		INP_CONAME.getMemory().copy(INP_CONAME.getOffset(), ACT_CONAME.getMemory(), 427, 200);
		ACT_CONAME.getMemory().fill(627, 682, Factory.SPACE);
		// Reads EDBI.CONNECT.<name> and the running connection count. Anything other than XXXXX in
		// CONNECTION means this name has not been recorded as connected.
		CONNECTION.set(Factory.acceptFromEnv(STRING_CONAME.toString(), false));
		NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION_KEY.toString(), false));
		if (Factory.cmp(CONNECTION.getMemory(), 321, 80, PLACEHOLDER_XXXXX.getMemory(), 0, PLACEHOLDER_XXXXX.length()) != 0) {
			// Date settings are loaded before the first connect attempt for this name.
			GET_DATE_ENV();
			RETURN_CODE.set(Esql.SET_CONNECTION(
					new com.veltera.types_n.CobolVar[] { SQLCA, ACT_CONAME.byVal(), NUM_255.byVal() }));
			// A nonzero SQLCODE means switching to the name failed, so a new connection is opened
			// under that name with empty user, password and database arguments.
			if (SQLCODE.tolong() != ZERO_NUM.theValue.lnUnscValue) {
				RETURN_CODE.set(Esql.CONNECT(new com.veltera.types_n.CobolVar[] { SQLCA, EMPTY_STR.byVal(),
						ZERO_NUM.byVal(), EMPTY_STR.byVal(), ZERO_NUM.byVal(), EMPTY_STR.byVal(), ZERO_NUM.byVal(),
						ACT_CONAME.byVal(), NUM_255.byVal(), null }));
				// Only this CONNECT path reports to the caller: SQLCODE (SQLCA offset 12) and
				// SQLERRMC (offset 18) are copied into RET-CODE and RET-ERMC. When SET CONNECTION
				// succeeds, both caller areas are left as they were.
				SQLCODE.getMemory().copy(12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
				SQLERRMC.getMemory().copy(18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
			}
			// Records the connection only when the SET or CONNECT that ran last left SQLCODE at
			// zero.
			if (SQLCODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
				SET_CONNECTION_ENV();
			}
		} else {
			// The name is marked as connected, but unless NEW-RUNUNIT holds N, the dates are
			// reloaded and the environment entries rewritten. SET_CONNECTION_ENV sets NEW-RUNUNIT
			// to N and adds one to the count again.
			if (Factory.cmp(NEW_RUNUNIT.getMemory(), 0, 1, FLAG_N.getMemory(), 0, FLAG_N.length()) != 0) {
				GET_DATE_ENV();
				SET_CONNECTION_ENV();
			}
			RETURN_CODE.set(Esql.SET_CONNECTION(
					new com.veltera.types_n.CobolVar[] { SQLCA, ACT_CONAME.byVal(), NUM_255.byVal() }));
			if (SQLCODE.tolong() != ZERO_NUM.theValue.lnUnscValue) {
				RETURN_CODE.set(Esql.CONNECT(new com.veltera.types_n.CobolVar[] { SQLCA, EMPTY_STR.byVal(),
						ZERO_NUM.byVal(), EMPTY_STR.byVal(), ZERO_NUM.byVal(), EMPTY_STR.byVal(), ZERO_NUM.byVal(),
						ACT_CONAME.byVal(), NUM_255.byVal(), null }));
				SQLCODE.getMemory().copy(12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
				SQLERRMC.getMemory().copy(18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
				if (SQLCODE.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					SET_CONNECTION_ENV();
				}
			} else if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
				ACT_CONAME.getMemory().copy(427, ANS_CONAME.getMemory(), 692, 255);
				EDBI_DATABASE_ANSI.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(), false));
			}
		}
		// Publishes the padded name as the current connection for whatever reads
		// EDBI.ACTUAL.CONNECTION.
		Factory.setEnv(new String[] { ACTUAL_CONNECTION_KEY.toString() }, new String[] { ACT_CONAME.toString() });
		// EDBI-AUTOCOMMIT is set only in SET_CONNECTION_ENV, so on paths that skip that step it
		// keeps its earlier content. The values t, T, y, Y, space or a digit 1-9 return 1 in the
		// caller's AUTOCOMMIT byte; anything else, including 0, returns 0.
		if (EDBI_AUTOCOMMIT.compareTo(FLAG_LOWER_T) != 0 && EDBI_AUTOCOMMIT.compareTo(FLAG_UPPER_T) != 0
				&& EDBI_AUTOCOMMIT.compareTo(FLAG_LOWER_Y) != 0 && EDBI_AUTOCOMMIT.compareTo(FLAG_UPPER_Y) != 0
				&& EDBI_AUTOCOMMIT.compareTo(SPACE_STR) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_ONE) != 0
				&& EDBI_AUTOCOMMIT.compareTo(DIGIT_TWO) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_THREE) != 0
				&& EDBI_AUTOCOMMIT.compareTo(DIGIT_FOUR) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_FIVE) != 0
				&& EDBI_AUTOCOMMIT.compareTo(DIGIT_SIX) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_SEVEN) != 0
				&& EDBI_AUTOCOMMIT.compareTo(DIGIT_EIGHT) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_NINE) != 0) {
			Factory.cp(FLAG_ZERO.getMemory(), AUTOCOMMIT.getMemory(), AUTOCOMMIT.getOffset());
		} else {
			Factory.cp(DIGIT_ONE.getMemory(), AUTOCOMMIT.getMemory(), AUTOCOMMIT.getOffset());
		}
		// Always ends the program here through GobackException, which call catches.
		throw GobackException.go;
	}

	/**
	 * Each date setting is looked up as easydb.<name>, then easydb_<name>, and falls back to a
	 * per-database default only when both lookups raise AcceptException. The last exception is
	 * kept in EXCEPTION_OBJECT.
	 */
	private final int GET_DATE_ENV() throws GotoException {
		try {
			EDBI_MIN_DATE.set(Factory.acceptFromEnv(MIN_DATE_KEY.toString(), true));
		} catch (AcceptException exc1) {
			EXCEPTION_OBJECT = exc1;
			try {
				EDBI_MIN_DATE.set(Factory.acceptFromEnv(MIN_DATE_ALT_KEY.toString(), true));
			} catch (AcceptException exc2) {
				EXCEPTION_OBJECT = exc2;
				// Minimum date defaults: GEN, ORA, DB2, DB4 and PGS get 00010101, MYS gets
				// 10010101, SRV gets 19000101 and IFX gets 18991231. Any other type leaves
				// EDBI-MIN-DATE as it was.
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_ORA) != 0
						&& EDBI_DATABASE_TYPE.compareTo(DB_DB2) != 0 && EDBI_DATABASE_TYPE.compareTo(DB_DB4) != 0
						&& EDBI_DATABASE_TYPE.compareTo(DB_PGS) != 0) {
					if (EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0) {
						Factory.cp(MIN_DATE_DEFAULT.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
					} else if (EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0) {
						Factory.cp(MIN_DATE_FALLBACK.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
					} else if (EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
						Factory.cp(MIN_DATE_IFX_VALUE.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
					}
				} else {
					Factory.cp(MIN_DATE_VALUE.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
				}
			}
		}
		try {
			EDBI_MAX_DATE.set(Factory.acceptFromEnv(MAX_DATE_KEY.toString(), true));
		} catch (AcceptException exc1) {
			EXCEPTION_OBJECT = exc1;
			try {
				EDBI_MAX_DATE.set(Factory.acceptFromEnv(MAX_DATE_ALT_KEY.toString(), true));
			} catch (AcceptException exc2) {
				EXCEPTION_OBJECT = exc2;
				// Only the eight known database types get the 99991231 default; the 8 passed to cp
				// is the offset of EDBI-MAX-DATE inside DATE-ENV.
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					Factory.cp(MAX_DATE_VALUE.getMemory(), EDBI_MAX_DATE.getMemory(), 8, 8);
				}
			}
		}
		try {
			EDBI_INV_DATE.set(Factory.acceptFromEnv(INV_DATE_KEY.toString(), true));
		} catch (AcceptException exc1) {
			EXCEPTION_OBJECT = exc1;
			try {
				EDBI_INV_DATE.set(Factory.acceptFromEnv(INV_DATE_ALT_KEY.toString(), true));
			} catch (AcceptException exc2) {
				EXCEPTION_OBJECT = exc2;
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					// The 16 is the offset of EDBI-INV-DATE inside DATE-ENV.
					Factory.cp(INV_DATE_VALUE.getMemory(), EDBI_INV_DATE.getMemory(), 16, 8);
				}
			}
		}
		try {
			EDBI_JUL_DATE.set(Factory.acceptFromEnv(JULIAN_BASE_KEY.toString(), true));
			// A base date later than 16000101 becomes its day number less one. Under the standard
			// INTEGER-OF-DATE rule, 16010101 is day 1, so DATE-JUL-START becomes 0. A value that
			// is not greater leaves DATE-JUL-START unchanged.
			if (EDBI_JUL_DATE.compareTo(JULIAN_BASE_VALUE) > 0) {
				Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
				DATE_JUL_START.subFromMe(1L);
			}
		} catch (AcceptException exc1) {
			EXCEPTION_OBJECT = exc1;
			try {
				EDBI_JUL_DATE.set(Factory.acceptFromEnv(JULIAN_BASE_ALT_KEY.toString(), true));
				if (EDBI_JUL_DATE.compareTo(JULIAN_BASE_VALUE) > 0) {
					Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
					DATE_JUL_START.subFromMe(1L);
				}
			} catch (AcceptException exc2) {
				EXCEPTION_OBJECT = exc2;
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0
						|| EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					// With no base date configured, the known database types start the day count
					// at zero; other types keep the earlier value.
					DATE_JUL_START.setZero();
				}
			}
		}
		try {
			EDBI_DATE_CUT.set(Factory.acceptFromEnv(DATE_CUTOFF_KEY.toString(), true));
		} catch (AcceptException exc1) {
			EXCEPTION_OBJECT = exc1;
			try {
				EDBI_DATE_CUT.set(Factory.acceptFromEnv(DATE_CUTOFF_ALT_KEY.toString(), true));
			} catch (AcceptException exc2) {
				EXCEPTION_OBJECT = exc2;
				// The cutoff falls back to 20 for every database type, written at offset 32 of
				// DATE-ENV.
				Factory.cp(CENTURY_PREFIX.getMemory(), EDBI_DATE_CUT.getMemory(), 32, 2);
			}
		}
		// Returns 0, which perform would take as the next section and which ends the loop through
		// the default case.
		return 0;
	}

	/**
	 * Adds one to the three-digit connection count, marks the run unit with N and writes three
	 * entries: EDBI.CONNECT.<name> gets XXXXX, EDBI.CONN.<count> gets the name and
	 * EDBI.NUM.CONNECTION gets the count. With the count at 2 and the name SALES, this writes
	 * EDBI.CONN.003 = SALES and EDBI.NUM.CONNECTION = 003.
	 */
	private final int SET_CONNECTION_ENV() throws GotoException {
		NUM_CONAME.addToMe(1L);
		Factory.cp(FLAG_N.getMemory(), NEW_RUNUNIT.getMemory(), 0);
		Factory.setEnv(new String[] { STRING_CONAME.toString() }, new String[] { PLACEHOLDER_XXXXX.toString() });
		Factory.setEnv(new String[] { STRING_CONUM.toString() }, new String[] { ACT_CONAME.toString() });
		Factory.setEnv(new String[] { NUM_CONNECTION_KEY.toString() }, new String[] { NUM_CONAME.toString() });
		// Reads jdbc.autocommit without raising AcceptException, for the flag check at the end of
		// MAIN_PROG.
		EDBI_AUTOCOMMIT.set(Factory.acceptFromEnv(AUTOCOMMIT_KEY.toString(), false));
		// For IFX, the SQLWARN2 byte (SQLCA offset 306) left by the last SQL call is kept in
		// EDBI-DATABASE-ANSI and saved under EDBI.ANSI.<name>, so a later SET CONNECTION to this
		// name can restore it.
		if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
			ACT_CONAME.getMemory().copy(427, ANS_CONAME.getMemory(), 692, 255);
			EDBI_DATABASE_ANSI.getMemory().put(0, SQLWARN2.getMemory().get(306));
			Factory.setEnv(new String[] { STRING_ANSIDB.toString() }, new String[] { SQLWARN2.toString() });
		}
		return 0;
	}

	static {
		// ZERO_NUM is both the SQLCODE success value in MAIN_PROG and the zero argument passed to
		// CONNECT. NUM_255 is the length passed with the connection name.
		ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
		MIN_DATE_VALUE = Factory.getStrLiteral("00010101");
		MAX_DATE_VALUE = Factory.getStrLiteral("99991231");
		INV_DATE_VALUE = Factory.getStrLiteral("99991230");
		JULIAN_BASE_VALUE = Factory.getStrLiteral("16000101");
		ACTUAL_CONNECTION_KEY = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
		NUM_CONNECTION_KEY = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
		NUM_255 = Factory.getNumLiteral(255L, 3, 0, false);
		FLAG_ZERO = Factory.getStrLiteral("0");
		CENTURY_PREFIX = Factory.getStrLiteral("20");
		SPACE_STR = Factory.getStrLiteral(" ");
		EMPTY_STR = Factory.getStrLiteral("");
		PLACEHOLDER_XXXXX = Factory.getStrLiteral("XXXXX");
		FLAG_N = Factory.getStrLiteral("N");
		FLAG_LOWER_T = Factory.getStrLiteral("t");
		FLAG_UPPER_T = Factory.getStrLiteral("T");
		FLAG_LOWER_Y = Factory.getStrLiteral("y");
		FLAG_UPPER_Y = Factory.getStrLiteral("Y");
		DIGIT_ONE = Factory.getStrLiteral("1");
		DIGIT_TWO = Factory.getStrLiteral("2");
		DIGIT_THREE = Factory.getStrLiteral("3");
		DIGIT_FOUR = Factory.getStrLiteral("4");
		DIGIT_FIVE = Factory.getStrLiteral("5");
		DIGIT_SIX = Factory.getStrLiteral("6");
		DIGIT_SEVEN = Factory.getStrLiteral("7");
		DIGIT_EIGHT = Factory.getStrLiteral("8");
		DIGIT_NINE = Factory.getStrLiteral("9");
		CONN_PREFIX = Factory.getStrLiteral("EDBI.CONN.");
		CONNECT_PREFIX = Factory.getStrLiteral("EDBI.CONNECT.");
		ANSI_PREFIX = Factory.getStrLiteral("EDBI.ANSI.");
		DB_GEN = Factory.getStrLiteral("GEN");
		DB_ORA = Factory.getStrLiteral("ORA");
		DB_SRV = Factory.getStrLiteral("SRV");
		DB_MYS = Factory.getStrLiteral("MYS");
		DB_DB2 = Factory.getStrLiteral("DB2");
		DB_DB4 = Factory.getStrLiteral("DB4");
		DB_PGS = Factory.getStrLiteral("PGS");
		DB_IFX = Factory.getStrLiteral("IFX");
		MIN_DATE_KEY = Factory.getStrLiteral("easydb.min_date");
		MIN_DATE_ALT_KEY = Factory.getStrLiteral("easydb_min_date");
		MAX_DATE_KEY = Factory.getStrLiteral("easydb.max_date");
		MAX_DATE_ALT_KEY = Factory.getStrLiteral("easydb_max_date");
		INV_DATE_KEY = Factory.getStrLiteral("easydb.inv_date");
		INV_DATE_ALT_KEY = Factory.getStrLiteral("easydb_inv_date");
		JULIAN_BASE_KEY = Factory.getStrLiteral("easydb.julian_base_date");
		JULIAN_BASE_ALT_KEY = Factory.getStrLiteral("easydb_julian_base_date");
		DATE_CUTOFF_KEY = Factory.getStrLiteral("easydb.date_cutoff");
		DATE_CUTOFF_ALT_KEY = Factory.getStrLiteral("easydb_date_cutoff");
		MIN_DATE_FALLBACK = Factory.getStrLiteral("19000101");
		MIN_DATE_IFX_VALUE = Factory.getStrLiteral("18991231");
		MIN_DATE_DEFAULT = Factory.getStrLiteral("10010101");
		AUTOCOMMIT_KEY = Factory.getStrLiteral("jdbc.autocommit");
	}
}
