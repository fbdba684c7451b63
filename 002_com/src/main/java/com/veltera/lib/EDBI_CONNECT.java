/*
 * Selects or opens a named embedded-SQL connection for a caller and records it in environment
 * entries. call links the caller's 4-byte code and 254-byte buffer, whose first 200 bytes carry
 * the requested connection name, then runs MAIN_PROG through perform. MAIN_PROG tries
 * Esql.SET_CONNECTION first and falls back to Esql.CONNECT, copying SQLCODE and the message text
 * back only on that path. After a success it calls SET_CONNECTION_ENV to store the name, a running
 * connection count and, for the IFX type, the ANSI flag. GET_DATE_ENV fills a named shared block
 * of date settings from properties, environment names or per-type defaults, and every call ends
 * with a Goback after writing a one-byte autocommit flag into the caller's buffer.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Each instance owns its own working storage, built in the constructor; the runtime drives it
 * through call, while main runs it standalone.
 */
public class EDBI_CONNECT implements VelteraCall, VelteraClass {
	
	/**
	 * Command-line arguments stored by _setCommandLineArgs.
	 */
	String[] gArgs;

	/**
	 * Lays out the data items over byte arrays: per-instance blocks come from Factory.getMem,
	 * named blocks from Factory.getSharedMem, and child items sit at an offset inside a parent, so
	 * writing a child changes the parent's bytes.
	 */
	public EDBI_CONNECT () {
		// SQLCA is the 320-byte area passed first to each Esql call; SQLCODE sits at offset 12,
		// the message length at 16, the message text at 18 for 254 bytes and SQLWARN2 at 306.
		// MAIN_PROG and SET_CONNECTION_ENV read from these same offsets.
		SQLCA_MEM = Factory.getMem(320);
		SQLCA = Factory.getVarAlphanum(SQLCA_MEM, 0, 320, false, null, null, null, "SQLCA", false, false);
		SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
		SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false, null, null, null, "SQLERRML", false, 4, 0, true, false, false, false);
		SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
		SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[] {4}, new int[] {6}, "SQLERRD", false, 9, 0, true, false, false, false);
		SQLWARN2 = Factory.getVarAlphanum(SQLCA, 306, 1, false, null, null, null, "SQLWARN2", false, false);
		SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, ONE, null, null, "SQLEXT", false, 5, 0, true, false, false);
		
		CONNECTION_MEM = Factory.getMem(80);
		// Holds the value read from the environment entry keyed by STRING_CONAME; MAIN_PROG
		// compares it with XXXXX.
		CONNECTION = Factory.getVarAlphanumPrv(CONNECTION_MEM, 0, 80, false, null, null, null, "CONNECTION", false, false);
		
		// One-byte named shared flag; MAIN_PROG treats any byte other than N as a reason to reload
		// dates and re-record the connection, and SET_CONNECTION_ENV sets it back to N.
		NEW_RUNUNIT_MEM = Factory.getSharedMem("NEW_RUNUNIT", 1);
		NEW_RUNUNIT = Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM, 0, 1, true, null, null, null, "NEW-RUNUNIT", false, false);
		
		STRING_CONUM_MEM = Factory.getMem(13);
		// Builds the 13-byte key EDBI.CONN. followed by the three-digit count; with a count of 5
		// the key reads EDBI.CONN.005.
		STRING_CONUM = Factory.getVarAlphanum(STRING_CONUM_MEM, 0, 13, false, null, null, null, "STRING-CONUM", false, false);
		FILLER_1 = Factory.getVarAlphanum(STRING_CONUM, 0, 10, false, CONUM_PREFIX, null, null, null, false, false);
		NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 10, 3, false, ZERO, null, null, "NUM-CONAME", false, 3, 0, false, false, false);
		
		STRING_CONAME_MEM = Factory.getMem(268);
		// Key EDBI.CONNECT. (13 bytes) followed by the 255-byte name. ACT_CONAME is also the name
		// handed to Esql, and the whole key names the entry that MAIN_PROG reads into CONNECTION
		// and SET_CONNECTION_ENV overwrites with XXXXX.
		STRING_CONAME = Factory.getVarAlphanum(STRING_CONAME_MEM, 0, 268, false, null, null, null, "STRING-CONAME", false, false);
		FILLER_2 = Factory.getVarAlphanum(STRING_CONAME, 0, 13, false, CONAME_PREFIX, null, null, null, false, false);
		ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 13, 255, false, null, null, null, "ACT-CONAME", false, false);
		
		STRING_ANSIDB_MEM = Factory.getMem(265);
		// Key EDBI.ANSI. (10 bytes) plus the 255-byte name, used only for the IFX type to save and
		// restore the ANSI flag per connection.
		STRING_ANSIDB = Factory.getVarAlphanum(STRING_ANSIDB_MEM, 0, 265, false, null, null, null, "STRING-ANSIDB", false, false);
		FILLER_3 = Factory.getVarAlphanum(STRING_ANSIDB, 0, 10, false, ANSIDB_PREFIX, null, null, null, false, false);
		ANS_CONAME = Factory.getVarAlphanum(STRING_ANSIDB, 10, 255, false, null, null, null, "ANS-CONAME", false, false);
		
		// Database type code, only compared here: GEN, ORA, SRV, MYS, DB2, DB4, PGS and IFX select
		// the date defaults, and IFX also turns on the ANSI flag handling.
		EDBI_DATABASE_TYPE_MEM = Factory.getSharedMem("EDBI_DATABASE_TYPE", 3);
		EDBI_DATABASE_TYPE = Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM, 0, 3, true, null, null, null, "EDBI-DATABASE-TYPE", false, false);
		
		EDBI_DATABASE_ANSI_MEM = Factory.getSharedMem("EDBI_DATABASE_ANSI", 1);
		EDBI_DATABASE_ANSI = Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM, 0, 1, true, null, null, null, "EDBI-DATABASE-ANSI", false, false);
		
		// Per-instance, filled by SET_CONNECTION_ENV from jdbc.autocommit; MAIN_PROG maps it on
		// every call, even when SET_CONNECTION_ENV did not run, using whatever the last run on
		// this instance left.
		EDBI_AUTOCOMMIT_MEM = Factory.getMem(1);
		EDBI_AUTOCOMMIT = Factory.getVarAlphanum(EDBI_AUTOCOMMIT_MEM, 0, 1, false, null, null, null, "EDBI-AUTOCOMMIT", false, false);
		
		// 34-byte shared record: minimum date at bytes 0-7, maximum at 8-15, invalid marker at
		// 16-23, Julian base as eight digits at 24-31 and year cutoff at 32-33. The fallback
		// copies in GET_DATE_ENV write at these record offsets.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
		EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24, 8, false, null, null, null, "EDBI-JUL-DATE", false, 8, 0, false, false, false);
		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
		
		DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", 8);		
		// Starts as figurative zero; GET_DATE_ENV sets it to the day number just before the Julian
		// base date.
		DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0, 8, true, ZERO_FIG, null, null, "DATE-JUL-START", false, 8, 0, false, false, false);
			
		// RET_CODE and RET_ERMC start with no memory of their own; call links them to the caller's
		// variables, so writes to them land directly in the caller's data.
		RET_CODE$0 = null;
		RET_CODE = Factory.getVarNativeBinary(RET_CODE$0, 0, 4, false, null, null, null, "RET-CODE", false, 9, 0, true, false, false, false);
		RET_ERMC$0 = null;
		RET_ERMC = Factory.getVarAlphanum(RET_ERMC$0, 0, 254, false, null, null, null, "RET-ERMC", false, false);
		
		// BUF_RET redefines the caller's RET_ERMC: bytes 0-199 are read as the requested name and
		// byte 200 receives the autocommit flag, so input, output and any copied error text share
		// one buffer.
		BUF_RET = Factory.getVarAlphanum(RET_ERMC, 0, 254, false, null, null, null, "BUF-RET", false, false);
		BUF_RET.setAsRedefines();
		INP_CONAME = Factory.getVarAlphanum(BUF_RET, 0, 200, false, null, null, null, "INP-CONAME", false, false);
		AUTOCOMMIT = Factory.getVarAlphanum(BUF_RET, 200, 1, false, null, null, null, "AUTOCOMMIT", false, false);
	
		ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT");
		// Receives the result of each Esql call; call returns it when the Goback carries no value.
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL_MEM = Factory.getMem(4);
		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0, 4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
		ESQL_BIND_IND_MEM = Factory.getMem(8);
		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0, 8, false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
		ESQL_BIND_TYPE_MEM = Factory.getMem(8);
		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0, 8, false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
	}
	
	/**
	 * Stores the arguments on this instance and on the shared Factory; returning null means main's
	 * first call passes no linkage parameters.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		gArgs = args;
		f.gArgs = args;
		return null;
	}
  
	/**
	 * Runs the program standalone. Each pass pushes the call on the runtime's active-call stack
	 * and invokes it; a NewRunUnitException swaps in the program and arguments it carries and
	 * loops again, a StopRunException supplies the exit code, and any other Throwable is logged
	 * with its stack trace, shown in an error box and ends with 255.
	 */
	public static void main(String args[]) {		
		boolean redo = true;		
		int errcod = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_CONNECT();
		Object[] params = args;
        
		Object[] paramsToInit = ((EDBI_CONNECT)call)._setCommandLineArgs(args);
	
		Logger log = LoggerFactory.get(2);

		while (redo) {
			try {
				call = Factory.activeCallsPush(call, params);
				if (log != null) {
					log.info("ENTER PROGRAM 'EDBI_CONNECT' {");
				}
				errcod = ((com.veltera.types.CobolVar)call.call(paramsToInit)).toint();
				redo = false;
			} catch (com.veltera.rts.NewRunUnitException _new_run_unit_ex) {
				// Pops the interrupted call before the next pass pushes its replacement.
				Factory.activeCallsPop();
				redo = true;
				params = _new_run_unit_ex.argv;
				call = _new_run_unit_ex.call;
				paramsToInit = _new_run_unit_ex.argv;
			} catch (com.veltera.rts.StopRunException stre) {
				errcod = stre.getExitCode();
				break;
			} catch (Throwable _exception) {
				Logger t = LoggerFactory.getCurrLog();
				if (t != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					_exception.printStackTrace(pw);
					t.info(sw.toString());
				}
				com.veltera.rts.ErrorBox.show(_exception);
				errcod = 255;
				break;
			} finally {
				// Logs the exit line once per pass, including passes that restart a run unit.
				if (log != null) {
					log.info("EXIT PROGRAM 'EDBI_CONNECT' }");
				}
			}
		}
		// Runtime shutdown runs first, then the JVM exits with the same code.
		Factory.stopRun(errcod);
		System.exit(errcod);
	}
	
	/**
	 * Paired with velteraRequired; call hands this instance to Version.checkVersion before any
	 * work.
	 */
	public int velteraVersion() {
		return 1105;
	}
	
	
	
	public int velteraRequired() {
		return 1103;
	}
	
	public static final String[] $comp_flags$ = {"EDBI_CONNECT", "-oe", "-sysc", "-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera",
		"-jc", "-cghv", "-g", "-jj"};
	
	private static byte[] $classUID$ = {
				118,116,115,114,115,114,115,115,
				115,120,118,113,118,114,115,113,
				114,124,115,121,115,121,115,121,
				115,121,115,113,115,114,115,115,
				115,113,114,124,115,121,115,121,
				115,121,115,121,115,113,115,114,
				115,115,115,113
	};

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] ESQL_CURS_HNDL_MEM;
	private NumericVar ESQL_CURS_HNDL;
	private byte[] ESQL_BIND_IND_MEM;
	private NumericVar ESQL_BIND_IND;
	private byte[] ESQL_BIND_TYPE_MEM;
	private NumericVar ESQL_BIND_TYPE;
	private byte[] SQLCA_MEM;
	private PicX SQLCA;
	private NumericVar SQLCODE;
	private NumericVar SQLERRML;
	private PicX SQLERRMC;
	private NumericVar SQLERRD;
	private PicX SQLWARN2;
	private NumericVar SQLEXT;
	private byte[] CONNECTION_MEM;
	private PicX CONNECTION;
	private byte[] NEW_RUNUNIT_MEM;
	private PicX NEW_RUNUNIT;
	private byte[] STRING_CONUM_MEM;
	private PicX STRING_CONUM;
	private PicX FILLER_1;
	private NumericVar NUM_CONAME;
	private byte[] STRING_CONAME_MEM;
	private PicX STRING_CONAME;
	private PicX FILLER_2;
	private PicX ACT_CONAME;
	private byte[] STRING_ANSIDB_MEM;
	private PicX STRING_ANSIDB;
	private PicX FILLER_3;
	private PicX ANS_CONAME;
	private byte[] EDBI_DATABASE_TYPE_MEM;
	private PicX EDBI_DATABASE_TYPE;
	private byte[] EDBI_DATABASE_ANSI_MEM;
	private PicX EDBI_DATABASE_ANSI;
	private byte[] EDBI_AUTOCOMMIT_MEM;
	private PicX EDBI_AUTOCOMMIT;
	private byte[] DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private NumericVar EDBI_JUL_DATE;
	private PicX EDBI_DATE_CUT;
	private byte[] DATE_JUL_START_MEM;
	private NumericVar DATE_JUL_START;
	public byte[] RET_CODE$0;
	public NumericVar RET_CODE;
	public byte[] RET_ERMC$0;
	public PicX RET_ERMC;
	public PicX BUF_RET;
	public PicX INP_CONAME;
	public PicX AUTOCOMMIT;

	public void finalize() {
	}
	
	/**
	 * Runs numbered paragraphs from label, falling through the switch until the paragraph whose
	 * number equals level has run. A GotoException restarts the walk at its target, an
	 * ExitSectionException stops it, and anything else propagates. With label 1 and level 3, as
	 * call passes, cases 2 and 3 would follow only if MAIN_PROG returned, which it never does
	 * because it ends with a throw.
	 */
	public void perform(int label, int level) { 
		boolean go_on = true; 
	
				while (go_on) {
					try {
						{
							switch(label) {
							case 1: 
							{ label = MAIN_PROG();
							if (level == 1) {
								go_on = false;
								continue;
							}
							}							
							case 2: 
							{ label = GET_DATE_ENV();
							if (level == 2) {
								go_on = false;
								continue;
							}
							}							
							case 3: 
							{ label = SET_CONNECTION_ENV();
							if (level == 3) {
								go_on = false;
								continue;
							}
							}							
							}
							// Reached when the switch ends without meeting level, or for a label
							// with no case.
							go_on = false;
						}
					} catch (com.veltera.rts.GotoException _gotoEx) {
						label = _gotoEx.parNum;
					} catch (com.veltera.rts.ExitSectionException _exit) {
						go_on = false;
					}
				}
	}
	
	//main
	private final int MAIN_PROG () throws GotoException {
		/*     CHECK REQUESTED ACTUAL CONNECTION.                                       */ 
		System.arraycopy(INP_CONAME.getMemory(), INP_CONAME.getOffset() ,ACT_CONAME.getMemory(), 13, 200);
		// With the copy above, places the 200-byte requested name at byte 13 of STRING_CONAME and
		// space-fills bytes 213 to 267, so ACT_CONAME holds the name padded to 255 bytes.
		System.arraycopy(Factory.spaces, 0 ,ACT_CONAME.getMemory(), 213, 55);
		// A value other than XXXXX takes the direct branch; XXXXX is what SET_CONNECTION_ENV
		// stores under this key after recording a connection.
		CONNECTION.set(Factory.acceptFromEnv(STRING_CONAME.toString(), false));
		// Loads the stored count so SET_CONNECTION_ENV increments the shared value rather than a
		// stale copy on this instance.
		NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION_KEY.toString(), false));
		if (Factory.cmp(CONNECTION.getMemory(), 0 ,80,UNSET_CONNECTION.getMemory(), 0 ,UNSET_CONNECTION.length()) != 0) {
		   
			/*       REQUESTED A DIRECT CONNECTION                                          */ 
			GET_DATE_ENV ();
			// Switching to an already open connection is tried first; only a nonzero SQLCODE from
			// the switch leads to a fresh CONNECT that passes the name, with empty strings and
			// zeros in the other slots.
			RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[] {SQLCA, 
												ACT_CONAME.byVal(), 
												NUM_255.byVal()}));
			// ZERO is the literal 0, so this tests for a failed switch.
			if (SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
				RETURN_CODE.set(Esql.CONNECT(new CobolVar[] {SQLCA, 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 ACT_CONAME.byVal(), 
											 NUM_255.byVal(), null}));
				// Only this path writes back to the caller: the four SQLCODE bytes at SQLCA offset
				// 12 go to RET_CODE and the 254 message bytes at offset 18 go to RET_ERMC, which
				// also overwrites the name area of BUF_RET.
				System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory() ,RET_CODE.getOffset(), 4);
				System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory() ,RET_ERMC.getOffset(), 254);
			}
			// SQLCODE is zero after either a successful switch or a successful CONNECT, so both
			// are recorded; a failed CONNECT leaves the environment entries untouched.
			if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
				SET_CONNECTION_ENV ();
			}
		} else {
			// Any byte other than N reloads dates and re-records the current name before the
			// connection is checked; SET_CONNECTION_ENV then sets the flag to N, so later calls
			// skip this step.
			if (Factory.cmp(NEW_RUNUNIT.getMemory(), 0 ,1,NO.getMemory(), 0 ,NO.length()) != 0) {
				/*       NEW RUNUNIT. Reconnect last active connection, if any                  */ 
				GET_DATE_ENV ();
				SET_CONNECTION_ENV ();
			}
			
			   
			// Same switch-then-connect sequence as the direct branch, with the caller's fields
			// written only when CONNECT is tried.
			RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[] {SQLCA, 
												ACT_CONAME.byVal(), 
												NUM_255.byVal()}));
			if (SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
				RETURN_CODE.set(Esql.CONNECT(new CobolVar[] {SQLCA, 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 EMPTY.byVal(), 
											 ZERO.byVal(), 
											 ACT_CONAME.byVal(), 
											 NUM_255.byVal(), null}));
				System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory() ,RET_CODE.getOffset(), 4);
				System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory() ,RET_ERMC.getOffset(), 254);
				// Unlike the direct branch, a successful switch here does not re-record anything;
				// only a fresh CONNECT does.
				if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
					SET_CONNECTION_ENV ();
				}
			} else {
				/*       CONNECTION ALREADY OPEN. ON INFORMIX RESTORE THE SAVED ANSI FLAG        */ 
				if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0 ,3,DB_IFX.getMemory(), 0 ,DB_IFX.length()) == 0) {
					System.arraycopy(ACT_CONAME.getMemory(), 13,ANS_CONAME.getMemory(), 10, 255);
					EDBI_DATABASE_ANSI.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(), false));
				}
			}
		}
		// Publishes the selected name under EDBI.ACTUAL.CONNECTION on every path, including after
		// a failed CONNECT.
		Factory.setEnv(new String[] {ENV_ACTUAL_CONNECTION.toString()}, new String[] {ACT_CONAME.toString()});
		// t, T, y, Y, a space or any digit 1 to 9 gives 1; anything else gives 0. The field is one
		// byte, so jdbc.autocommit set to true becomes t and gives 1, while false becomes f and
		// gives 0.
		if (EDBI_AUTOCOMMIT.compareTo(FLAG_T) != 0 && EDBI_AUTOCOMMIT.compareTo(FLAG_UPPER_T) != 0 && EDBI_AUTOCOMMIT.compareTo(FLAG_Y) != 0 && EDBI_AUTOCOMMIT.compareTo(FLAG_UPPER_Y) != 0 && EDBI_AUTOCOMMIT.compareTo(SPACE) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_1) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_2) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_3) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_4) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_5) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_6) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_7) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_8) != 0 && EDBI_AUTOCOMMIT.compareTo(DIGIT_9) != 0) {
			// Lands in byte 200 of the caller's buffer; because this write comes after any
			// error-text copy, it replaces byte 200 of that text.
			Factory.cp(DIGIT_0.getMemory(),AUTOCOMMIT.getMemory(),AUTOCOMMIT.getOffset());
		} else {
			Factory.cp(DIGIT_1.getMemory(),AUTOCOMMIT.getMemory(),AUTOCOMMIT.getOffset());
		}
		// call then returns the Goback's value if it carries one, otherwise RETURN_CODE.
		throw GobackException.go;
	}
	
	//get date env
	private final int GET_DATE_ENV () throws GotoException {
		// Each setting tries the dotted property name first, then the underscore name;
		// acceptFromEnv with true reports absence by AcceptException, and a second miss falls back
		// to a default chosen by EDBI_DATABASE_TYPE. EXCEPTION_OBJECT keeps only the latest
		// AcceptException.
		try {
			EDBI_MIN_DATE.set(Factory.acceptFromEnv(PROP_MIN_DATE.toString(), true));
		} catch (AcceptException _ex) {
			EXCEPTION_OBJECT = _ex;
		
			try {
				EDBI_MIN_DATE.set(Factory.acceptFromEnv(ENV_MIN_DATE.toString(), true));
			} catch (AcceptException _ex1) {
				EXCEPTION_OBJECT = _ex1;
			
				// Minimum-date fallback, written at record offset 0: 00010101 for GEN, ORA, DB2,
				// DB4 and PGS, 10010101 for MYS, 19000101 for SRV and 18991231 for IFX; any other
				// type leaves the previous value.
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0) {
					Factory.cp(DATE_DEFAULT_MIN.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
				} else if (EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0) {
					Factory.cp(DATE_MYS_MIN.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
				} else if (EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0) {
					Factory.cp(DATE_SRV_MIN.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
				} else if (EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					Factory.cp(DATE_IFX_MIN.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
				} 
			}
		}
		try {
			EDBI_MAX_DATE.set(Factory.acceptFromEnv(PROP_MAX_DATE.toString(), true));
		} catch (AcceptException _ex) {
			EXCEPTION_OBJECT = _ex;
		
			try {
				EDBI_MAX_DATE.set(Factory.acceptFromEnv(ENV_MAX_DATE.toString(), true));
			} catch (AcceptException _ex1) {
				EXCEPTION_OBJECT = _ex1;
			
				// For the eight known types the maximum becomes 99991231 at record offset 8; other
				// types keep the previous value.
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					Factory.cp(DATE_MAX.getMemory(),EDBI_MAX_DATE.getMemory(),8,8);	
				}
			}
		}
		
		/*       SET INVALID DATE                                                       */ 
		
		try {
			EDBI_INV_DATE.set(Factory.acceptFromEnv(PROP_INV_DATE.toString(), true));
		} catch (AcceptException _ex) {
			EXCEPTION_OBJECT = _ex;
		
			try {
				EDBI_INV_DATE.set(Factory.acceptFromEnv(ENV_INV_DATE.toString(), true));
			} catch (AcceptException _ex1) {
				EXCEPTION_OBJECT = _ex1;
			
				// Invalid-date marker 99991230 at record offset 16, again only for the eight known
				// types.
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					Factory.cp(DATE_INV.getMemory(),EDBI_INV_DATE.getMemory(),16,8);
				}
			}
		}
		/*       GET JULIAN BASE DATE                                                   */ 
		try {
			EDBI_JUL_DATE.set(Factory.acceptFromEnv(PROP_JUL_BASE.toString(), true));
			// Only a base later than 16000101 moves DATE_JUL_START, to the day number of the base
			// minus one: 16010101 gives integerOfDate 1 and a start of 0, while 16010102 gives a
			// start of 1. An earlier or equal base leaves the old start value.
			if (EDBI_JUL_DATE.compareTo(DATE_JUL_BASE) > 0) {
			   
				Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
				DATE_JUL_START.subFromMe(1L);
			}
		} catch (AcceptException _ex) {
			EXCEPTION_OBJECT = _ex;
		
			try {
				// The environment name follows the same rule as the property above.
				EDBI_JUL_DATE.set(Factory.acceptFromEnv(ENV_JUL_BASE.toString(), true));
				if (EDBI_JUL_DATE.compareTo(DATE_JUL_BASE) > 0) {
				   
					Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
					DATE_JUL_START.subFromMe(1L);
				}
			} catch (AcceptException _ex1) {
				EXCEPTION_OBJECT = _ex1;
			
				if (EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
					// With neither name present, a known type resets the start to zero; other
					// types keep the old value.
					DATE_JUL_START.setZero();
				}
			}
		}
		/*       GET CUTOFF DATE FOR EXPANDING YEARS                                    */ 
		try {
			EDBI_DATE_CUT.set(Factory.acceptFromEnv(PROP_DATE_CUTOFF.toString(), true));
		} catch (AcceptException _ex) {
			EXCEPTION_OBJECT = _ex;
		
			try {
				EDBI_DATE_CUT.set(Factory.acceptFromEnv(ENV_DATE_CUTOFF.toString(), true));
			} catch (AcceptException _ex1) {
				EXCEPTION_OBJECT = _ex1;
			
				// The cutoff defaults to 20 for any type, written at record offset 32.
				Factory.cp(CENTURY_CUT.getMemory(),EDBI_DATE_CUT.getMemory(),32,2);
			}
		}
		return 0;
	}
	
	/**
	 * Records the active connection: increments the count, clears the new-run-unit flag and writes
	 * three environment entries, plus the ANSI flag for IFX. For a name SALES and a stored count
	 * of 004, the entry keyed EDBI.CONNECT. plus SALES becomes XXXXX, EDBI.CONN.005 becomes SALES
	 * and EDBI.NUM.CONNECTION becomes 005.
	 */
	private final int SET_CONNECTION_ENV () throws GotoException {
		// Increments the count read at the start of MAIN_PROG in this same call, not a fresh read.
		NUM_CONAME.addToMe(1L);
			
		
		Factory.cp(NO.getMemory(),NEW_RUNUNIT.getMemory(),0);
		
		Factory.setEnv(new String[] {STRING_CONAME.toString()}, new String[] {UNSET_CONNECTION.toString()});
		
		Factory.setEnv(new String[] {STRING_CONUM.toString()}, new String[] {ACT_CONAME.toString()});
	
		Factory.setEnv(new String[] {NUM_CONNECTION_KEY.toString()}, new String[] {NUM_CONAME.toString()});
		// Read with false, so no AcceptException is handled here; MAIN_PROG maps this byte to the
		// caller's flag afterwards.
		EDBI_AUTOCOMMIT.set(Factory.acceptFromEnv(PROP_AUTOCOMMIT.toString(), false));
		if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0 ,3,DB_IFX.getMemory(), 0 ,DB_IFX.length()) == 0) {
			System.arraycopy(ACT_CONAME.getMemory(), 13,ANS_CONAME.getMemory(), 10, 255);
			// Copies the SQLWARN2 byte at SQLCA offset 306, left by the last Esql call, into the
			// shared ANSI flag and saves it under EDBI.ANSI. plus the name for MAIN_PROG's restore
			// path.
			EDBI_DATABASE_ANSI.getMemory()[0] = SQLWARN2.getMemory()[306];
			Factory.setEnv(new String[] {STRING_ANSIDB.toString()}, new String[] {SQLWARN2.toString()});
			
		}
		return 0;
		
	}
	
	/**
	 * Literals shared by all instances; the date strings are in YYYYMMDD form.
	 */
	static final PicX FLAG_UPPER_Y = Factory.getStrLiteral("Y");
	static final PicX DIGIT_8 = Factory.getStrLiteral("8");
	static final PicX DB_PGS = Factory.getStrLiteral("PGS");
	static final PicX CONUM_PREFIX = Factory.getStrLiteral("EDBI.CONN.");
	static final PicX DATE_DEFAULT_MIN = Factory.getStrLiteral("00010101");
	static final PicX DIGIT_4 = Factory.getStrLiteral("4");
	static final PicX ENV_MAX_DATE = Factory.getStrLiteral("easydb_max_date");
	static final PicX PROP_MIN_DATE = Factory.getStrLiteral("easydb.min_date");
	static final PicX ENV_MIN_DATE = Factory.getStrLiteral("easydb_min_date");
	static final PicX DIGIT_0 = Factory.getStrLiteral("0");
	static final PicX DB_GEN = Factory.getStrLiteral("GEN");
	static final PicX PROP_DATE_CUTOFF = Factory.getStrLiteral("easydb.date_cutoff");
	static final PicX SPACE = Factory.getStrLiteral(" ");
	static final PicX DIGIT_9 = Factory.getStrLiteral("9");
	static final PicX DIGIT_5 = Factory.getStrLiteral("5");
	static final PicX DB_DB2 = Factory.getStrLiteral("DB2");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX NUM_CONNECTION_KEY = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
	static final PicX DIGIT_1 = Factory.getStrLiteral("1");
	static final PicX PROP_INV_DATE = Factory.getStrLiteral("easydb.inv_date");
	static final PicX NO = Factory.getStrLiteral("N");
	static final PicX ENV_INV_DATE = Factory.getStrLiteral("easydb_inv_date");
	static final PicX EMPTY = Factory.getStrLiteral("");
	static final PicX DB_ORA = Factory.getStrLiteral("ORA");
	static final PicX PROP_AUTOCOMMIT = Factory.getStrLiteral("jdbc.autocommit");
	static final PicX DB_IFX = Factory.getStrLiteral("IFX");
	static final PicX DATE_MYS_MIN = Factory.getStrLiteral("10010101");
	static final PicX ANSIDB_PREFIX = Factory.getStrLiteral("EDBI.ANSI.");
	static final PicX ENV_ACTUAL_CONNECTION = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
	static final PicX ENV_JUL_BASE = Factory.getStrLiteral("easydb_julian_base_date");
	static final PicX PROP_JUL_BASE = Factory.getStrLiteral("easydb.julian_base_date");
	static final PicX DB_SRV = Factory.getStrLiteral("SRV");
	static final PicX DIGIT_6 = Factory.getStrLiteral("6");
	static final PicX FLAG_T = Factory.getStrLiteral("t");
	static final PicX DATE_JUL_BASE = Factory.getStrLiteral("16000101");
	static final NumericVar NUM_255 = Factory.getNumLiteral(255L, 3, 0, false);
	static final PicX DIGIT_2 = Factory.getStrLiteral("2");
	static final PicX CENTURY_CUT = Factory.getStrLiteral("20");
	/**
	 * Marker written by SET_CONNECTION_ENV and tested by MAIN_PROG to choose between its two
	 * branches.
	 */
	static final PicX UNSET_CONNECTION = Factory.getStrLiteral("XXXXX");
	static final PicX PROP_MAX_DATE = Factory.getStrLiteral("easydb.max_date");
	static final PicX DATE_MAX = Factory.getStrLiteral("99991231");
	static final PicX DATE_IFX_MIN = Factory.getStrLiteral("18991231");
	static final PicX CONAME_PREFIX = Factory.getStrLiteral("EDBI.CONNECT.");
	static final PicX DATE_SRV_MIN = Factory.getStrLiteral("19000101");
	static final PicX ENV_DATE_CUTOFF = Factory.getStrLiteral("easydb_date_cutoff");
	static final PicX FLAG_Y = Factory.getStrLiteral("y");
	static final PicX DIGIT_7 = Factory.getStrLiteral("7");
	static final PicX FLAG_UPPER_T = Factory.getStrLiteral("T");
	static final PicX DATE_INV = Factory.getStrLiteral("99991230");
	static final PicX DIGIT_3 = Factory.getStrLiteral("3");
	static final PicX DB_DB4 = Factory.getStrLiteral("DB4");
	static final PicX DB_MYS = Factory.getStrLiteral("MYS");
	/**
	 * Instance field initializers run before the constructor body, so this is already set when the
	 * constructor uses it as DATE_JUL_START's initial value.
	 */
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero (false);

	/**
	 * Links parameters by count: two or more link RET_ERMC to param[1] and fall through to link
	 * RET_CODE to param[0], one links only RET_CODE, and none links nothing. It then runs
	 * MAIN_PROG through perform and returns the Goback's value when non-null, otherwise
	 * RETURN_CODE.
	 */
	public Object call(Object[] param) {
		Version.checkVersion(this);
		// linkage: RET-CODE, RET-ERMC
		switch (param == null ? 0 : param.length) {
			case 0:
				break;
			default:
				RET_ERMC.link((CobolVar)param[1]);
			case 1:
				RET_CODE.link((CobolVar)param[0]);
				break;
		}
		try {try {
			int label = 1;
			int level = 3;
			this.perform(label, level);
			
		} catch (GobackException _goback_) {
			if (_goback_.getReturnValue() != null) {
				return _goback_.getReturnValue();
			}
		}} catch (Throwable _ex) {
			throw _ex;
		}
		return RETURN_CODE;
	}
}
