/*
 * Disconnects embedded-SQL database connections and keeps a registry of connection names, held in
 * process environment variables, in step with them. When called with no arguments it disconnects
 * the current connection. Type 1 disconnects the one named in the second argument, and type 2
 * disconnects all of them. The registry stores a count under EDBI.NUM.CONNECTION and numbered
 * slots EDBI.CONN.nnn that each hold a name. It also keeps one EDBI.CONNECT.<name> variable per
 * name. Every exit path goes through a GobackException carrying 0 on success or 1 on failure,
 * which call() returns.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * EDBI_DISCONNECT programma
 * 
 * Disconnect from logical database according to disconnection type.
 * If disconnection type is not provided it disconnects the actual database
 * alias or DSN. If disconnection type is two (all databases) it disconnects
 * all logical database
 * 
 * If disconnection type is one (database name or DSN) it disconnects logical
 * database having the given DSN
 * 
 * Return codes
 * 0 = Ok
 * 1 = Disconnection error
 * 
 */
public class EDBI_DISCONNECT implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass 
{		
	String[] gArgs;
	public static final String[] $comp_flags$ =  {
	"EDBI_DISCONNECT",   // Program-Id
	"-oe",
	"-sysc",
	"-b",
	"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
	"-jc",
	"-cghv",
	"-g",
	"-jj"
	};
	private static byte[] $classUID$ = { 115,118,115,115,118,117,115,114,118,113,115,
	113,115,117,115,117,114,124,115,121,115,121,115,121,115,121,115,
	113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,
	112,115,112,115,113,115,112,115,113 };
	
	/**
	 * Guards finalize() so programFinalize runs at most once per instance.
	 */
	private boolean atProgramEnd = true;
	
	//Memorie
	private byte[] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] esqlCursHndlMem;
	private NumericVar ESQL_CURS_HNDL;
	private byte[] esqlBindIndMem;
	private NumericVar ESQL_BIND_IND;
	private byte[] esqlBindTypeMem;
	private NumericVar ESQL_BIND_TYPE;
	/**
	 * Status area passed to each Esql.DISCONNECT; the fields below overlay it, SQLCODE at offset
	 * 12 being the one read to decide success.
	 */
	private byte[] sqlcaMem = Factory.getMem(320);
	private PicX SQLCA = Factory.getVarAlphanum(sqlcaMem, 0, 320, false, null, null, null, "SQLCA", false, false);
	private NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
	private NumericVar SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false, null, null, null, "SQLERRML", false, 4, 0, true, false, false, false);
	private PicX SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
	private NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[]{4}, new int[]{6}, "SQLERRD", false, 9, 0, true, false, false, false);
	private NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, ONE, null, null, "SQLEXT", false, 5, 0, true, false, false);
	private byte[] rcMem = Factory.getMem(1);
	private NumericVar RC = Factory.getVarDisplayAcu(rcMem, 0, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);
	private byte[] nargMem = Factory.getMem(2);
	/**
	 * Filled by the C$NARG call with the number of arguments actually passed, independent of
	 * argv's length in call().
	 */
	private NumericVar NARG = Factory.getVarShortBinary(nargMem, 0, 2, false, null, null, null, "NARG", false, 2, 0, true, false, false);
	private byte[] intConameMem = Factory.getMem(255);
	/**
	 * Name of the connection to remove from the registry; SET_DISCONNECT_NAME copies its 255 bytes
	 * and compares against them.
	 */
	private PicX INT_CONAME = Factory.getVarAlphanumPrv(intConameMem, 0, 255, false, null, null, null, "INT-CONAME", false, false);
	private byte[] maxConameMem = Factory.getMem(3);
	private NumericVar MAX_CONAME = Factory.getVarDisplayAcu(maxConameMem, 0, 3, false, null, null, null, "MAX-CONAME", false, 3, 0, false, false, false);
	private byte[] numFoundMem = Factory.getMem(3);
	private NumericVar NUM_FOUND = Factory.getVarDisplayAcu(numFoundMem, 0, 3, false, ZERO, null, null, "NUM-FOUND", false, 3, 0, false, false, false);
	private byte[] iMem = Factory.getMem(3);
	private NumericVar I = Factory.getVarDisplayAcu(iMem, 0, 3, false, ZERO, null, null, "I", false, 3, 0, false, false, false);
	private byte[] stringConumMem = Factory.getMem(13);
	/**
	 * Builds a slot key of 13 characters: the 10-character prefix EDBI.CONN. followed by
	 * NUM_CONAME as three digits, so NUM_CONAME 5 yields EDBI.CONN.005.
	 */
	private PicX STRING_CONUM = Factory.getVarAlphanum(stringConumMem, 0, 13, false, null, null, null, "STRING-CONUM", false, false);
	private PicX fillerConum = Factory.getVarAlphanum(STRING_CONUM, 0, 10, false, CONN_PREFIX, null, null, null, false, false);
	private NumericVar NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 10, 3, false, ZERO, null, null, "NUM-CONAME", false, 3, 0, false, false, false);
	private byte[] stringConameMem = Factory.getMem(268);
	/**
	 * Builds a per-name key: the 13-character prefix EDBI.CONNECT. followed by the 255-character
	 * ACT_CONAME.
	 */
	private PicX STRING_CONAME = Factory.getVarAlphanum(stringConameMem, 0, 268, false, null, null, null, "STRING-CONAME", false, false);
	private PicX fillerConame = Factory.getVarAlphanum(STRING_CONAME, 0, 13, false, CONNECT_PREFIX, null, null, null, false, false);
	private PicX ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 13, 255, false, null, null, null, "ACT-CONAME", false, false);
	private byte[] dbNameMem = Factory.getMem(0);
	/**
	 * Starts with zero-length memory and takes its size from whatever LK_DB_NAME holds when it is
	 * assigned.
	 */
	private PicX DB_NAME = Factory.getVarXAnyLength(dbNameMem, 0, 0, false, null, null, null, "DB-NAME", false, false);
	private byte[] disconnectTypeMem = Factory.getMem(1);
	private NumericVar DISCONNECT_TYPE = Factory.getVarDisplayAcu(disconnectTypeMem, 0, 1, false, null, null, null, "DISCONNECT-TYPE", false, 1, 0, false, false, false);
	
	//Variables
	public CobolVar LK_DISCONNECT_TYPE;
	/**
	 * Linkage arguments bound by call() from argv; they keep their previous values on a call with
	 * fewer arguments.
	 */
	public CobolVar LK_DB_NAME;
	//Constants
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX NUM_CONNECTION = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
	static final PicX SPACE = Factory.getStrLiteral(" ");
	static final PicX CONNECT_PREFIX = Factory.getStrLiteral("EDBI.CONNECT.");
	static final PicX ACTUAL_CONNECTION = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
	static final PicX CONN_PREFIX = Factory.getStrLiteral("EDBI.CONN.");
	
/**
 * Allocates the per-instance special registers; RETURN_CODE is an 8-byte binary starting at zero.
 */
public EDBI_DISCONNECT() {
	//Constructor
	returnCodeMem = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	transactionStatusMem = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	esqlCursHndlMem = Factory.getMem(4);
	ESQL_CURS_HNDL = Factory.getVarObject(esqlCursHndlMem, 0, 4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
	esqlBindIndMem = Factory.getMem(8);
	ESQL_BIND_IND = Factory.getVarBinary(esqlBindIndMem, 0, 8, false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
	esqlBindTypeMem = Factory.getMem(8);
	ESQL_BIND_TYPE = Factory.getVarBinary(esqlBindTypeMem, 0, 8, false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
}

/**
 * Stores the arguments both on this instance and on the shared Factory, and returns null, so the
 * first call() from main sees no argv.
 */
public Object[] _setCommandLineArgs(String[] A) {
	Factory F = Factory.get();
	gArgs = A;
	F.gArgs = A;
	return null;
}

public static void _preload() {
	Factory.preload();
}

/**
 * Runs the program standalone. The loop repeats only when a NewRunUnitException hands over another
 * program and its arguments. In that case the version check is skipped on later passes.
 */
public static void main(String[] args) {
	Object[] runArgs = args;
	Object[] callArgs;
	VelteraCall call;
	int retCode = 0;
	Logger log;
	ScreenUtility.getGuiFactory();
	call = new EDBI_DISCONNECT();
	callArgs = ((EDBI_DISCONNECT)call)._setCommandLineArgs(args);
	log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean firstCall = true;
	do{
	try {
		if(firstCall){
			Version.checkVersion((VelteraClass)call);
		}
		EDBI_DISCONNECT._preload();
		call = Factory.activeCallsPush(call, runArgs);
		if(log != null) {
			log.info("ENTER PROGRAM 'EDBI_DISCONNECT' {");
		}
		retCode=((CobolVar)call.call(callArgs)).toint();
	} catch(com.veltera.rts.NewRunUnitException rune) {
		Factory.activeCallsPop();
		call = rune.call;
		runArgs = rune.argv;
		callArgs = runArgs;
		firstCall = false;
		continue;
	} catch(com.veltera.rts.StopRunException sre) {
		retCode=sre.getExitCode();
	} catch(Throwable t) {
		Logger currLog = LoggerFactory.getCurrLog();
		if(currLog != null) {
			java.io.StringWriter out = new java.io.StringWriter();
			t.printStackTrace(new java.io.PrintWriter(out));
			currLog.info(out.toString());
		}
		ErrorBox.show(t);
		retCode=255;
	} finally {
		if(log != null) {
			log.info("EXIT PROGRAM 'EDBI_DISCONNECT' }");
		}
	}
	break;
	}while(true);
	Factory.stopRun(retCode);
	System.exit(retCode);
}

public int velteraVersion() {
	return 1145;
}

public int velteraRequired() {
	return 1142;
}

private void programFinalize() {
}

public void finalize() {
	if(atProgramEnd) {
		programFinalize();
		atProgramEnd=false;
	}
}

/**
 * The switch relies on fall-through. Two or more arguments set both the name and the type, one
 * argument sets only the type, and none leaves both as they were.
 */
public java.lang.Object call(java.lang.Object[] argv) {
	com.veltera.rts.Version.checkVersion(this);
	switch(argv == null ? 0 :  argv.length) {
		case 0: break;
		default: LK_DB_NAME = (CobolVar)argv[1];
		case 1: LK_DISCONNECT_TYPE = (CobolVar)argv[0];
		break;
	}
	try {
		// MAIN always ends by throwing GobackException, so paragraphs 2 and 3 are reached only by
		// direct calls from MAIN, never by falling through here.
		perform(1, 3);
	} catch(com.veltera.rts.GobackException gge) {
		if(gge.getReturnValue() != null) {
			return gge.getReturnValue();
		}
	}
	// Reached only if the Goback carried no value.
	return RETURN_CODE;
}

/**
 * Runs paragraphs numbered start to end in order by falling through the switch cases. A
 * GotoException restarts the loop at the paragraph it names, and an ExitSectionException ends the
 * loop.
 */
public void perform(int start, int end) {
	boolean running = true;
	int operation = start;
	while(running) {
		try {
			switch(operation) {
			case 1:
				operation = MAIN();
				if(end == 1) { running = false; continue; }
			case 2:
				operation = SET_DISCONNECT_ALL();
				if(end == 2) { running = false; continue; }
			case 3:
				operation = SET_DISCONNECT_NAME();
				if(end == 3) running = false;
			break;
			}
			running = false;
		} catch(com.veltera.rts.GotoException ge) {
			operation = ge.parNum;
		} catch(com.veltera.rts.ExitSectionException ese) {
			running = false;
		}
	}
}
	private final int MAIN() throws com.veltera.rts.GotoException {
		// RETURN_CODE receives the status of the C$NARG call itself, while the count lands in
		// NARG.
		try {RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NARG.byRef()}));} catch(com.veltera.rts.CallOverflowException coe) {throw new com.veltera.rts.WrapperException(coe);}
		if(NARG.tolong()==ZERO.theValue.lnUnscValue) {
			// With no arguments the current connection is dropped, and its name, read from
			// EDBI.ACTUAL.CONNECTION, is then unregistered.
			RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA, ZERO}));
			if(SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
				INT_CONAME.set(Factory.acceptFromEnv(ACTUAL_CONNECTION.toString(), false));
				SET_DISCONNECT_NAME();
			}
		} else {
			DISCONNECT_TYPE.set(LK_DISCONNECT_TYPE);
			switch(DISCONNECT_TYPE.toint()) {
				case 1:
					// Type 1 needs the name argument; without it SQLCODE is forced to 1 so the
					// result becomes a failure without any disconnect attempt.
					if(NARG.tolong()>ONE.theValue.lnUnscValue) {
						DB_NAME.set(LK_DB_NAME);
						RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA, ZERO, DB_NAME.byVal(), ZERO.byVal()}));
						if(SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
							DB_NAME.moveTo(INT_CONAME);
							SET_DISCONNECT_NAME();
						}
					}
					else {
						SQLCODE.set(1L);
					}
					break;
				case 2:
					// Type 2 passes ONE as the mode, and the registry is cleared only if the
					// disconnect reports SQLCODE 0.
					RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA, ONE}));
					if(SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
						SET_DISCONNECT_ALL();
					}
					break;
				default:
					// Any type other than 1 or 2 is reported as failure.
					SQLCODE.set(1L);
					break;
			}
		}
		// Collapses any nonzero SQLCODE, negative or positive, into RC 1.
		if(SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
			RC.setZero();
		}
		else {
			RC.set(1L);
		}
		throw new com.veltera.rts.GobackException(RC);
	}
	/**
	 * Counts down from the registered total. For each slot it reads the name and blanks that
	 * name's EDBI.CONNECT variable, then writes the count back, which is zero once the loop ends.
	 */
	private final int SET_DISCONNECT_ALL() throws com.veltera.rts.GotoException {
		NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION.toString(), false));
		while(NUM_CONAME.tolong()!=ZERO.theValue.lnUnscValue) {
			ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
			Factory.setEnv(new String[]{STRING_CONAME.toString()}, new String[]{SPACE.toString()});
			NUM_CONAME.subFromMe(1L);
		}
		Factory.setEnv(new String[]{NUM_CONNECTION.toString()}, new String[]{NUM_CONAME.toString()});
		return 0;
	}
	/**
	 * Removes INT_CONAME from the numbered slots by shifting later entries down one place. The
	 * caller sets INT_CONAME before each call.
	 */
	private final int SET_DISCONNECT_NAME() throws com.veltera.rts.GotoException {
		MAX_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION.toString(), false));
		NUM_FOUND.setZero();
		// Places the name to remove into STRING_CONAME so the next step blanks its EDBI.CONNECT
		// variable.
		System.arraycopy(INT_CONAME.getMemory(), 0, ACT_CONAME.getMemory(), 13, 255);
		Factory.setEnv(new String[]{STRING_CONAME.toString()}, new String[]{SPACE.toString()});
		ONE.moveTo(I);
		for(;;){
			// Scans slots 1 to MAX_CONAME; a count of zero skips the loop entirely.
			if(I.theValue.lnUnscValue<=MAX_CONAME.theValue.lnUnscValue)
			{I.moveTo(NUM_CONAME);
			ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
			// Compares the slot's 255 bytes with the target name; a match records its slot number
			// and blanks that name's variable again.
			if(Factory.cmp(ACT_CONAME.getMemory(), 13, INT_CONAME.getMemory(), 0, 255)==0)
			{
				I.moveTo(NUM_FOUND);
				Factory.setEnv(new String[]{STRING_CONAME.toString()}, new String[]{SPACE.toString()});
			}
			if(NUM_FOUND.theValue.lnUnscValue>ZERO.theValue.lnUnscValue&&I.theValue.lnUnscValue<MAX_CONAME.theValue.lnUnscValue)
			{
				NUM_CONAME.addToMe(1L);
				ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(), false));
				I.moveTo(NUM_CONAME);
				Factory.setEnv(new String[]{STRING_CONUM.toString()}, new String[]{ACT_CONAME.toString()});
			}
			else
			if(NUM_FOUND.theValue.lnUnscValue>ZERO.theValue.lnUnscValue&&I.theValue.lnUnscValue==MAX_CONAME.theValue.lnUnscValue)
			{
				// On the last slot after a match, the slot is blanked because its value has
				// already moved down; in the A,B,C example slot 3 is cleared.
				Factory.setEnv(new String[]{STRING_CONUM.toString()}, new String[]{SPACE.toString()});
			}
			}
			else {
				break;
			}
			I.addToMe(1L);
			continue;
		}
		// The count stored back is always one less than the count read at the start; in the A,B,C
		// example it becomes 2.
		MAX_CONAME.subFromMe(1L);
		Factory.setEnv(new String[]{NUM_CONNECTION.toString()}, new String[]{MAX_CONAME.toString()});
		return 0;
	}
}
