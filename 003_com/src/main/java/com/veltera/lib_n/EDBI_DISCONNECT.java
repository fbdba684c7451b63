package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Disconnects the default connection, a named connection or all connections
 * and updates the EDBI connection entries kept in the environment.
 */

public class EDBI_DISCONNECT implements VelteraCall, VelteraClass {
	@SuppressWarnings("hiding")
	String[] gArgs; // command line args

	// Compiler flags used for this class
	public static final String[] $comp_flags$ = { "EDBI_DISCONNECT", "-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = { 115, 118, 115, 115, 118, 117, 115, 114, 118, 113, 115, 113, 115, 117, 115, 117,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	private boolean atProgramEnd = true; // cleared once programFinalize has run
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS; // Contains the Transaction Status
	private Throwable EXCEPTION_OBJECT;
	private Memory ESQL_CURS_HNDL_MEMORY;
	private NumericVar ESQL_CURS_HNDL;
	private Memory ESQL_BIND_IND_MEMORY;
	private NumericVar ESQL_BIND_IND;
	private Memory ESQL_BIND_TYPE_MEMORY;
	private NumericVar ESQL_BIND_TYPE;
	public Memory wsMem;
	private PicX SQLCA;
	private NumericVar SQLCODE;
	private NumericVar SQLERRML;
	private PicX SQLERRMC;
	private NumericVar SQLERRD;
	private NumericVar RC;
	private NumericVar NARG;
	private PicX INT_CONAME;
	private NumericVar MAX_CONAME;
	private NumericVar NUM_FOUND;
	private NumericVar I;
	private PicX STRING_CONUM;
	private PicX FILLER_1;
	private NumericVar NUM_CONAME;
	private PicX STRING_CONAME;
	private PicX FILLER_2;
	private PicX ACT_CONAME;
	private PicX DB_NAME;
	private NumericVar DISCONNECT_TYPE;
	public CobolVar LK_DISCONNECT_TYPE;
	public CobolVar LK_DB_NAME;

	// Fields for numeric literals
	static final NumericVar ZERO;
	static final NumericVar ONE;

	// Fields for picX literals
	static final PicX NUM_CONNECTION_KEY;
	static final PicX SPACE;
	static final PicX CONNECT_PREFIX;
	static final PicX ACTUAL_CONNECTION_KEY;
	static final PicX CONN_PREFIX;

	static {
		ZERO = Factory.getNumLiteral(0L, 1, 0, false);
		ONE = Factory.getNumLiteral(1L, 1, 0, false);

		NUM_CONNECTION_KEY = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
		SPACE = Factory.getStrLiteral(" ");
		CONNECT_PREFIX = Factory.getStrLiteral("EDBI.CONNECT.");
		ACTUAL_CONNECTION_KEY = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
		CONN_PREFIX = Factory.getStrLiteral("EDBI.CONN.");
	}

	/**
	 * Constructor Creates a new EDBI_DISCONNECT instance. Called before entry in
	 * PROGRAM-ID
	 */
	public EDBI_DISCONNECT() {
		wsMem = Factory.getNotOptmzdMem(869);
		SQLCA = Factory.getVarAlphanum(wsMem, 0, 320, false, null, null, null, "SQLCA", false, false);
		// SQLCODE lives at byte 12 of the 320-byte SQLCA. Every success test reads it after an
		// Esql call.
		SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true,
				false, false, false);
		SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false, null, null, null, "SQLERRML", false, 4, 0, true,
				false, false, false);
		SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false,
				false);
		SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[] { 4 }, new int[] { 6 }, "SQLERRD",
				false, 9, 0, true, false, false, false);
		RC = Factory.getVarDisplayAcu(wsMem, 320, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);
		NARG = Factory.getVarShortBinary(wsMem, 321, 2, false, null, null, null, "NARG", false, 2, 0, true, false,
				false);
		INT_CONAME = Factory.getVarAlphanumPrv(wsMem, 323, 255, false, null, null, null, "INT-CONAME",
				false, false);
		MAX_CONAME = Factory.getVarDisplayAcu(wsMem, 578, 3, false, null, null, null, "MAX-CONAME", false, 3, 0, false,
				false, false);
		NUM_FOUND = Factory.getVarDisplayAcu(wsMem, 581, 3, false, ZERO, null, null, "NUM-FOUND", false, 3, 0, false,
				false, false);
		I = Factory.getVarDisplayAcu(wsMem, 584, 3, false, ZERO, null, null, "I", false, 3, 0, false, false, false);
		STRING_CONUM = Factory.getVarAlphanum(wsMem, 587, 13, false, null, null, null, "STRING-CONUM",
				false, false);
		// STRING-CONUM is "EDBI.CONN." followed by a three-digit slot number, for example
		// "EDBI.CONN.002". Setting NUM-CONAME therefore changes which environment key is
		// addressed.
		FILLER_1 = Factory.getVarAlphanum(STRING_CONUM, 587, 10, false, CONN_PREFIX,
				null, null, null, false, false);
		NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 597, 3, false, ZERO,
				null, null, "NUM-CONAME", false, 3, 0, false, false, false);
		STRING_CONAME = Factory.getVarAlphanum(wsMem, 600, 268, false, null, null, null, "STRING-CONAME",
				false, false);
		// STRING-CONAME is "EDBI.CONNECT." followed by a 255-byte connection name. It is the
		// per-name key that is blanked when that connection closes.
		FILLER_2 = Factory.getVarAlphanum(STRING_CONAME, 600, 13, false,
				CONNECT_PREFIX, null, null, null, false, false);
		ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 613, 255, false,
				null, null, null, "ACT-CONAME", false, false);
		DB_NAME = Factory.getVarXAnyLength(wsMem, 868, 0, false, null, null, null, "DB-NAME", false, false);
		DISCONNECT_TYPE = Factory.getVarDisplayAcu(wsMem, 868, 1, false, null, null, null, "DISCONNECT-TYPE", false, 1,
				0, false, false, false);
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18,
				0, true, false, false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null,
				null, "TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL_MEMORY = Factory.getNotOptmzdMem(4);
		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEMORY, 0, 4, false, ZERO, null, null, "ESQL-CURS-HNDL",
				false, 0, 0, false, false, false);
		ESQL_BIND_IND_MEMORY = Factory.getNotOptmzdMem(8);
		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEMORY, 0, 8, false, ZERO, null, null, "ESQL-BIND-IND",
				false, 18, 0, true, false, false);
		ESQL_BIND_TYPE_MEMORY = Factory.getNotOptmzdMem(8);
		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEMORY, 0, 8, false, ZERO, null, null, "ESQL-BIND-TYPE",
				false, 18, 0, true, false, false);
	}

	// call by command line
	/**
	 * Method _setCommandLineArgs. Called by main method to self set the args.
	 *
	 * @param gArgs the command line arguments.
	 * @return unused.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();

		// store command line args
		this.gArgs = gArgs;

		// these global attributes are shared for all programs
		data.gArgs = gArgs;

		return null;
	}

	// make sure all classes are loaded
	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Main program entry point Run the EDBI_DISCONNECT program from the command
	 * line.
	 * 
	 * @param argv parameters from the command line passed as an array of "String".
	 */
	public static void main(String[] argv) {
		Object[] callArgs = argv;
		ScreenUtility.getGuiFactory();

		boolean first = true; // flag to call checkVersion only for the outermost program
		VelteraCall prog = new EDBI_DISCONNECT(); // eventually calls the program constructor
		Object[] argv_ = ((EDBI_DISCONNECT) prog)._setCommandLineArgs(argv);

		int exitCode = 0;

		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				if (first) {
					Version.checkVersion((VelteraClass) prog);
				}
				_preload();
				prog = Factory.activeCallsPush(prog, callArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'EDBI_DISCONNECT' {");
				}
				exitCode = ((CobolVar) prog.call(argv_)).toint();
				break;
			} catch (NewRunUnitException ne) { // a new run unit has been started
				first = false;
				Factory.activeCallsPop();
				prog = ne.call;
				argv_ = callArgs = ne.argv;
			} catch (StopRunException se) { // the program has issued the STOP RUN
				exitCode = se.getExitCode();
				break;
			} catch (Throwable th) { // any other error ends the run with exit code 255
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					th.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(th);
				exitCode = 255;
				break;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'EDBI_DISCONNECT' }");
				}
			} // try - catch
		} // while
		// The runtime is stopped before the JVM exits, and both receive the same exit code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	/**
	 * Method velteraVersion. Returns the veltera runtime api version. DO NOT TOUCH
	 * THIS METHOD. EVER. Protect and take care of it. Understand the consequences.
	 * 
	 * @return the version as an integer.
	 * @see com.veltera.rts.Version
	 * @see com.veltera.rts.VelteraClass#velteraVersion()
	 */
	public int velteraVersion() {
		return 1145;
	}

	/**
	 * Method velteraRequired. Returns the veltera runtime api required version. DO
	 * NOT TOUCH THIS METHOD. EVER. Protect and take care of it. Understand the
	 * consequences.
	 * 
	 * @return the required version as an int.
	 * @see com.veltera.rts.Version
	 * @see com.veltera.rts.VelteraClass#velteraRequired()
	 */
	public int velteraRequired() {
		return 1142;
	}

	// Called at the end of the program
	/**
	 * Method programFinalize.
	 */
	private void programFinalize() {
		// no action needed
	}

	/**
	 * Method finalize. (non-Javadoc)
	 * 
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() {
		// This guard makes sure programFinalize runs at most once.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Method syncMemory. Synchronizes data with memory
	 */
	public void syncMemory() {
		SQLCA.getMemory();
		RC.getMemory();
		NARG.getMemory();
		INT_CONAME.getMemory();
		MAX_CONAME.getMemory();
		NUM_FOUND.getMemory();
		I.getMemory();
		STRING_CONUM.getMemory();
		STRING_CONAME.getMemory();
		DB_NAME.getMemory();
		DISCONNECT_TYPE.getMemory();
	}

	/**
	 * Main call. Handles the Procedure Division. Calls MAIN section and then EXIT
	 * PROGRAM
	 * 
	 * @param argv arguments passed on the call.
	 * 
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] argv) {
		Version.checkVersion(this); // check for the version
		// Deliberate fall-through: with two or more arguments the default branch stores the name
		// and then runs case 1, so LK_DISCONNECT_TYPE is set whenever at least one argument is
		// passed. With no arguments neither linkage field is bound, and MAIN must not read them.
		switch (argv != null ? argv.length : 0) { // count the number of arguments
		case 0:
			break;
		default:
			LK_DB_NAME = (CobolVar) argv[1];
		case 1:
			LK_DISCONNECT_TYPE = (CobolVar) argv[0];
		}

		try {
			perform(1, 3); // main
		} catch (GobackException ge) {
			if (ge.getReturnValue() != null)
				return ge.getReturnValue();
		} catch (Throwable e) {
			throw e;
		}
		return RETURN_CODE;

	}

	/**
	 * Handles the PERFORM statements.
	 * 
	 * @param startPar first section to perform
	 * @param endPar   last section to perform
	 * 
	 */
	public void perform(int startPar, int endPar) {
		int curPar = startPar;
		boolean stopFlag = true;
		while (stopFlag) {
			try {
				// The cases fall through on purpose, like COBOL sections: a run that starts at 1
				// goes on to 2 and 3 unless endPar stops it. MAIN always ends by throwing
				// GobackException, so it never actually falls into the two helper sections.
				switch (curPar) {
				case 1: {
					curPar = MAIN();
					if (endPar == 1) {
						stopFlag = false;
						break;
					}
				}
				case 2: {
					curPar = SET_DISCONNECT_ALL();
					if (endPar == 2) {
						stopFlag = false;
						break;
					}
				}
				case 3: {
					curPar = SET_DISCONNECT_NAME();
					if (endPar == 3) {
						stopFlag = false;
						break;
					}
				}
				default: {
					stopFlag = false;
				}
				}
			} catch (GotoException ge) {
				curPar = ge.parNum;
			} catch (ExitSectionException ese) {
				stopFlag = false;
			}
		}
	}

	/// MAIN
	private final int MAIN() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NARG.byRef() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		// Zero arguments means the default connection is disconnected. The environment is then
		// updated for the name stored under EDBI.ACTUAL.CONNECTION.
		if (NARG.tolong() == ZERO.theValue.lnUnscValue) {
			// ************************************************************************************
			// no passed parameter: disconnect default connection:
			// ************************************************************************************
			RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { SQLCA, ZERO }));
			if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
				// get actual connection name
				INT_CONAME.set(Factory.acceptFromEnv(ACTUAL_CONNECTION_KEY.toString(), false));
				SET_DISCONNECT_NAME();
			}

		} else {
			DISCONNECT_TYPE.set(LK_DISCONNECT_TYPE);

			switch (DISCONNECT_TYPE.toint()) {
			case 1:
				// Type 1 needs the database name as the second argument. Without it, SQLCODE is
				// forced to 1 and nothing is disconnected.
				if (NARG.tolong() > ONE.theValue.lnUnscValue) {
					DB_NAME.set(LK_DB_NAME);
					RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { SQLCA, ZERO, DB_NAME.byVal(), ZERO.byVal() }));
					// The environment entries change only after the disconnect reports SQLCODE 0,
					// so a failed disconnect leaves them untouched.
					if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
						DB_NAME.moveTo(INT_CONAME);
						SET_DISCONNECT_NAME();
					}

				} else {
					SQLCODE.set(1L);
				}

				break;
			case 2: {
				RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { SQLCA, ONE }));
				if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue)
					SET_DISCONNECT_ALL();
			}
				break;
			// Any type other than 1 or 2 is rejected with SQLCODE 1.
			default:
				SQLCODE.set(1L);
				break;
			}

		}
		// The caller receives RC, which is 0 on success and 1 otherwise. It comes back through
		// GobackException, which call returns instead of RETURN-CODE.
		if (SQLCODE.tolong() == ZERO.theValue.lnUnscValue)
			RC.setZero();
		else
			RC.set(1L);
		throw new GobackException(RC);
	}

	// SET-DISCONNECT-ALL

	private final int SET_DISCONNECT_ALL() throws GotoException {
		NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION_KEY.toString(), false));
		// This walks the slots from the highest down to 1. For each slot it reads the name and
		// blanks its "EDBI.CONNECT.<name>" entry. The slot keys themselves are left as they are.
		while (NUM_CONAME.tolong() != ZERO.theValue.lnUnscValue) {
			ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
			Factory.setEnv(new String[] { STRING_CONAME.toString() }, new String[] { SPACE.toString() });
			NUM_CONAME.subFromMe(1L);
		}
		// NUM-CONAME is zero when the loop ends, so the connection count is reset to 0.
		Factory.setEnv(new String[] { NUM_CONNECTION_KEY.toString() }, new String[] { NUM_CONAME.toString() });
		return 0;
	}

	// SET-DISCONNECT-NAME
	private final int SET_DISCONNECT_NAME() throws GotoException {
		MAX_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION_KEY.toString(), false));
		NUM_FOUND.setZero();
		// The offsets are absolute positions in wsMem. This copies the target name into the
		// ACT-CONAME part of STRING-CONAME, so STRING-CONAME becomes the key "EDBI.CONNECT.<name>"
		// for the connection being removed.
		INT_CONAME.getMemory().copy(323, ACT_CONAME.getMemory(), 613, 255);
		Factory.setEnv(new String[] { STRING_CONAME.toString() }, new String[] { SPACE.toString() });
		ONE.moveTo(I);
		while (I.theValue.lnUnscValue <= MAX_CONAME.theValue.lnUnscValue) {
			I.moveTo(NUM_CONAME);
			ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
			// This compares all 255 bytes of both fields, so names match only if their
			// trailing-space padding is identical as well.
			if (Factory.cmp(ACT_CONAME.getMemory(), 613, INT_CONAME.getMemory(), 323, 255) == 0) {
				I.moveTo(NUM_FOUND);
				Factory.setEnv(new String[] { STRING_CONAME.toString() }, new String[] { SPACE.toString() });
			}
			// after the removed entry, shift each following entry down by one
			if (NUM_FOUND.theValue.lnUnscValue > ZERO.theValue.lnUnscValue
					&& I.theValue.lnUnscValue < MAX_CONAME.theValue.lnUnscValue) {
				NUM_CONAME.addToMe(1L);
				ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
				I.moveTo(NUM_CONAME);
				Factory.setEnv(new String[] { STRING_CONUM.toString() }, new String[] { ACT_CONAME.toString() });
			} else if (NUM_FOUND.theValue.lnUnscValue > ZERO.theValue.lnUnscValue
					&& I.theValue.lnUnscValue == MAX_CONAME.theValue.lnUnscValue)
				Factory.setEnv(new String[] { STRING_CONUM.toString() }, new String[] { SPACE.toString() });
			I.addToMe(1L);
		}
		// The stored count is always lowered by one and written back as a three-digit value.
		MAX_CONAME.subFromMe(1L);
		Factory.setEnv(new String[] { NUM_CONNECTION_KEY.toString() }, new String[] { MAX_CONAME.toString() });
		return 0;
	}

}
