/*
 * Looks up one user by transaction id and copies that user's details into the caller's parameters.
 * main is the stand-alone entry point: it pushes the program onto the runtime call stack and
 * invokes call. call binds up to nine caller arguments to the L_/LK_ fields and runs MAIN through
 * perform. MAIN asks A$LIST-USERS for a list in ULIST, reads entries until one's TID numerically
 * equals L-TID, then passes ULIST back once more. The outcome is left in RETURN_CODE: 0 for a
 * match, -1 for too few arguments, -2 for no list or no match.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class A$GET_USER implements IsInitial, VelteraCall,VelteraClass {
	String gArgs[];

	public static final String[] $comp_flags$ = new String[] {"A$GET_USER", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {0x73,0x78,0x73,0x76,0x73,0x78,0x73,0x70,0x73,0x77,0x73,0x70,0x73,0x73,0x73,0x77,0x72,0x7c,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7c,0x73,0x71,0x73,0x79,0x73,0x77,0x73,0x70,0x73,0x70,0x73,0x71,0x73,0x70,0x73,0x71,};
	/**
	 * Reported to Version.checkVersion, which both main and call invoke before running the
	 * program.
	 */
	public int velteraVersion() { return 1145; }

	public int velteraRequired() { return 1142; }

	/**
	 * Lets finalize run programFinalize once; it is cleared after the first run, so later calls
	 * skip it.
	 */
	private boolean atProgramEnd = true;
	private byte RETURN_CODE_MEM[];
	private NumericVar RETURN_CODE;
	private byte TRANSACTION_STATUS_MEM[];
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working fields of any length, filled by reference from each A$LIST-USERS entry and copied to
	 * the caller's fields on a match.
	 */
	private byte[] L_TID_MEM = Factory.getMem(0);
	private PicX L_TID = Factory.getVarXAnyLength(L_TID_MEM, 0, 0, 
				false, null, null, null, "L-TID", false, false);
	private byte[] UID_MEM = Factory.getMem(0);
	private PicX UID = Factory.getVarXAnyLength(UID_MEM, 0, 0, 
				false, null, null, null, "UID", false, false);
	private byte[] UNAME_MEM = Factory.getMem(0);
	private PicX UNAME = Factory.getVarXAnyLength(UNAME_MEM, 0, 0, 
				false, null, null, null, "UNAME", false, false);
	private byte[] UADDR_MEM = Factory.getMem(0);
	private PicX UADDR = Factory.getVarXAnyLength(UADDR_MEM, 0, 0, 
				false, null, null, null, "UADDR", false, false);
	private byte[] UCOMP_MEM = Factory.getMem(0);
	private PicX UCOMP = Factory.getVarXAnyLength(UCOMP_MEM, 0, 0, 
				false, null, null, null, "UCOMP", false, false);
	private byte[] TID_MEM = Factory.getMem(0);
	private PicX TID = Factory.getVarXAnyLength(TID_MEM, 0, 0, 
				false, null, null, null, "TID", false, false);
	private byte[] PROG_MEM = Factory.getMem(0);
	private PicX PROG = Factory.getVarXAnyLength(PROG_MEM, 0, 0, 
				false, null, null, null, "PROG", false, false);
	private byte[] CL_TYPE_MEM = Factory.getMem(0);
	private PicX CL_TYPE = Factory.getVarXAnyLength(CL_TYPE_MEM, 0, 0, 
				false, null, null, null, "CL-TYPE", false, false);
	private byte[] LOGIN_MEM = Factory.getMem(0);
	private PicX LOGIN = Factory.getVarXAnyLength(LOGIN_MEM, 0, 0, 
				false, null, null, null, "LOGIN", false, false);
	private byte[] CUSTINFO_MEM = Factory.getMem(0);
	private PicX CUSTINFO = Factory.getVarXAnyLength(CUSTINFO_MEM, 0, 0, 
				false, null, null, null, "CUSTINFO", false, false);
	/**
	 * Four-byte list value returned by A$LIST-USERS mode 1 and passed by reference to modes 2 and
	 * 3.
	 */
	private byte[] ULIST_MEM = Factory.getMem(4);
	private NumericVar ULIST = Factory.getVarObject(ULIST_MEM, 0, 4, 
				false, null, null, null, "ULIST", false, 
				0xa, 0, false, false, false);
	/**
	 * Two-digit count filled through C$NARG and used to gate the optional parameters.
	 */
	private byte[] W_PARAMS_MEM = Factory.getMem(2);
	private NumericVar W_PARAMS = Factory.getVarDisplayAcu(W_PARAMS_MEM, 0, 2, 
				false, null, null, null, "W-PARAMS", false, 
				2, 0, false, false, false);
	/**
	 * Set to 1 only when an entry matches; MAIN compares it with ONE to pick 0 or -2.
	 */
	private byte[] FOUND_FLG_MEM = Factory.getMem(1);
	private NumericVar FOUND_FLG = Factory.getVarDisplayAcu(FOUND_FLG_MEM, 0, 1, 
				false, ZERO, null, null, "FOUND-FLG", false, 
				1, 0, false, false, false);
	/**
	 * Builds the eight-byte binary RETURN-CODE that call returns, and a two-character
	 * TRANSACTION-STATUS.
	 */
	public A$GET_USER() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, 
					false, ZERO, null, null, "RETURN-CODE", false, 
					0x12, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, 
					false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Returns null, so main's first call receives null and binds no linkage fields.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory activeFactory = Factory.get();
		gArgs=args;
		activeFactory.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * The loop repeats only on NewRunUnitException, which swaps in a new program and arguments;
	 * every other outcome breaks out with an exit code for stopRun and System.exit.
	 */
	public static void main(String[] argvOrig) {
		Object[] argv = argvOrig;
		int arg0 = 0;
int last_prog = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall prog = new A$GET_USER();
		Object[] param = ((A$GET_USER)prog)._setCommandLineArgs(argvOrig);

		Logger runUnitElm = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		while (true) {
			try {
				// last_prog is 0 only before the first pass, so a replacement program from a new
				// run unit skips this check.
				if (last_prog == 0) Version.checkVersion((VelteraClass)prog);
				_preload();
				last_prog = 1;

				prog = Factory.activeCallsPush(prog, argv);
				if (runUnitElm != null) {
					runUnitElm.info("ENTER PROGRAM 'A$GET_USER' {");
				}

				// The returned value is a CobolVar, normally RETURN_CODE, whose integer value
				// becomes the exit code.
				CobolVar crr = (CobolVar)prog.call(param);
				arg0 = crr.toint();
				break ;                
			} catch (NewRunUnitException exc) {
				Factory.activeCallsPop();
				prog = exc.call;
				param = exc.argv;
				argv = exc.argv;
			} catch (StopRunException exc) {
				arg0 = exc.getExitCode();
				break ;
			} catch (Throwable exc) {
				Logger log = LoggerFactory.getCurrLog();
				if (log != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					exc.printStackTrace(pw);
					log.info(sw.toString());
				}
				ErrorBox.show(exc);
				arg0 = 255;
				break ;      
			} finally {
				if (runUnitElm != null) {
					runUnitElm.info("EXIT PROGRAM 'A$GET_USER' }");
				}
			}
		}
		Factory.stopRun(arg0);
		System.exit(arg0);
	}

 	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] param) {
		Version.checkVersion(this);
		// Cases fall through, so n arguments bind the first n fields; with six, L_PROG from
		// param[5] down to LK_TID from param[0] are set, and L_TYPE, L_LOGIN and L_CUSTINFO keep
		// their previous values. Null or empty binds nothing; nine or more bind all nine.
		switch (param == null ? 0 : param.length) {
			case (0) : break;
			default: L_CUSTINFO = (CobolVar)param[8];
			case (8): L_LOGIN = (CobolVar)param[7];
			case (7): L_TYPE = (CobolVar)param[6];
			case (6): L_PROG = (CobolVar)param[5];
			case (5): L_UCOMP = (CobolVar)param[4];
			case (4): L_UADDR = (CobolVar)param[3];
			case (3): L_UNAME = (CobolVar)param[2];
			case (2): L_UID = (CobolVar)param[1];
			case (1): LK_TID = (CobolVar)param[0];
		}
		try {
			perform(1,1);
		}
		catch (GobackException exc) {
			// MAIN always ends by throwing GobackException.go; a null return value falls through
			// to returning RETURN_CODE.
			if (exc.getReturnValue() != null) { return exc.getReturnValue(); }
		} finally {
			// Runs whether MAIN completes or throws.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs starting at from; a GotoException restarts the loop at its paragraph number.
	 * Only paragraph 1, MAIN, exists, so other numbers do nothing.
	 */
	public void perform(int from, int through) {
		boolean newProc = true;
		while (newProc) {
			newProc = false;
			try {
				switch(from) {
					case 1 : from = MAIN(); if (through == 1) break;
					default : break;}
				return;
			}
			catch (GotoException got) {
				from = got.parNum;
				newProc = true;
			}
			catch (ExitSectionException exc) { return; }
		}
	}



	//03700                                    PROCEDURE DIVISION  USING  L-TID
	//03800     L-UID   L-UNAME L-UADDR L-UCOMP L-PROG   OPTIONAL
	//03900     L-TYPE OPTIONAL L-LOGIN OPTIONAL L-CUSTINFO OPTIONAL
	//04000     .
	//04100     MAIN.
	//04200                              .
    private final int MAIN() throws GotoException {
		// W-PARAMS is passed by reference and receives the argument count that the checks below
		// compare with 6, 7 and 8.
		try	{ RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { W_PARAMS.byRef() })); }
		catch (CallOverflowException exc) { throw new WrapperException(exc); }

		// Six arguments, L-TID to L-PROG, are required; with fewer, the program returns -1 without
		// touching the list.
		if (W_PARAMS.tolong() < 6) {
			//04600     IF W-PARAMS < 6
			//04700     MOVE -1 TO RETURN-CODE
			RETURN_CODE.set(MINUS_ONE);
			//04800     GO TO PROG-END.
			throw GobackException.go;
		}
		//04810
		//04900     MOVE LK-TID TO L-TID.
		L_TID.set(LK_TID);
		//05000     CALL "A$LIST-USERS" USING 1 GIVING ULIST.
		try {
			// Mode 1 is passed by value; its result goes to ULIST, and a value of zero or below
			// skips the scan and returns -2.
			Object[] callParam = { ONE.byVal() };
			((CobolVar)Factory.call("A$LIST-USERS", null, callParam)).moveTo(ULIST);
		}
		catch (CallOverflowException exc) { throw new WrapperException(exc); }
		if (ULIST.tolong() > 0) {
			//05050     END-IF.
			//05100     PERFORM UNTIL 1 = 2
			while (true) {
				// Never true, so the loop ends only through the break on a zero return code or on
				// a match.
				if (1 == 2) {
					break;
				}
				//05200       CALL "A$LIST-USERS" USING 2, ULIST, UID, UNAME, UADDR,UCOMP,TID, PROG,
				//05300           CL-TYPE, LOGIN, CUSTINFO
				try	{
					// Mode 2 fills the working fields from the next entry; a zero RETURN-CODE ends
					// the scan without a match.
					RETURN_CODE.set(Factory.call("A$LIST-USERS", null, 
					new Object[] { TWO.byVal(), ULIST.byRef(), UID.byRef(), UNAME.byRef(), UADDR.byRef(), 
					             	UCOMP.byRef(), TID.byRef(), PROG.byRef(), 
									CL_TYPE.byRef(), LOGIN.byRef(), CUSTINFO.byRef() }));
				}
				catch (CallOverflowException exc) { throw new WrapperException(exc); }
				//05400       IF RETURN-CODE  =  0 THEN
				if (RETURN_CODE.tolong() == 0) {
					// Matching uses NUMVAL on both sides, so a TID of "0042" matches an L-TID of
					// "42". The optional fields are copied only if passed: W-PARAMS 8 copies
					// L-TYPE and L-LOGIN but leaves L-CUSTINFO alone, because each sits at
					// argument index 6, 7 or 8.
					break;
				}

				//05500           EXIT PERFORM
				//05600       END-IF
				//05700       IF FUNCTION NUMVAL(TID) = FUNCTION NUMVAL(L-TID)
				if (Functions.numVal(TID).num().compareTo(Functions.numVal(L_TID).num()) == 0) {
					//05800         MOVE 1 TO FOUND-FLG
					FOUND_FLG.set(1L);
					//05900         MOVE UID    TO L-UID
					L_UID.setValue(UID);
					//06000         MOVE UNAME  TO L-UNAME
					L_UNAME.setValue(UNAME);
					//06100         MOVE UADDR  TO L-UADDR
					L_UADDR.setValue(UADDR);
					//06200         MOVE UCOMP  TO L-UCOMP
					L_UCOMP.setValue(UCOMP);
					//06300         MOVE PROG   TO L-PROG
					L_PROG.setValue(PROG);
					//06400         IF W-PARAMS > 6
					if (W_PARAMS.tolong() > 6) {
						//06500         THEN MOVE CL-TYPE  TO L-TYPE
						L_TYPE.setValue(CL_TYPE);
					}
					//06700         END-IF
					//06800         IF W-PARAMS > 7
					if (W_PARAMS.tolong() > 7) {
						//06900         THEN MOVE LOGIN TO L-LOGIN
						L_LOGIN.setValue(LOGIN);
					}
					//07100         END-IF
					//07200         IF W-PARAMS > 8
					if (W_PARAMS.tolong() > 8) {
						//07300         THEN MOVE CUSTINFO TO L-CUSTINFO
						L_CUSTINFO.setValue(CUSTINFO);
					}
					//07500         END-IF
					//07600         EXIT PERFORM
					break;
				}
			}
			//07700       END-IF
			//07800     END-PERFORM
			//07810
			//07900     CALL "A$LIST-USERS" USING 3,ULIST
			try	{ RETURN_CODE.set(Factory.call("A$LIST-USERS", null, 
			                              new Object[] { THREE.byVal(), ULIST.byRef() })); }
			catch (CallOverflowException exc) { throw new WrapperException(exc); }
			//08000     IF FOUND-FLG = 1
			if (FOUND_FLG.tolong() == ONE.tolong()) {
				//08100     THEN  MOVE ZERO TO RETURN-CODE
				RETURN_CODE.set(ZERO);
				//08200     ELSE  MOVE -2 TO RETURN-CODE
			} else {
				// Mode 3 with ULIST runs after the scan ends, match or not; its RETURN-CODE is
				// then replaced by 0 or -2 here.
				RETURN_CODE.set(MINUS_TWO);
				//08300     END-IF
			}
		} else {
			// Reached when mode 1 gave no positive ULIST; no mode 2 or mode 3 call is made.
			RETURN_CODE.set(MINUS_TWO);
		}
		// The thrown GobackException ends MAIN; call catches it and returns RETURN_CODE.
		throw GobackException.go;
		//08400     .
	//08500     PROG-END.
	//08700                              .
	}

/**
 * Shared numeric literals for argument modes and return codes, built once per class.
 */
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
static final NumericVar MINUS_TWO = Factory.getNumLiteral(-2L,1,0,false);
/**
 * Linkage fields set by call from the caller's arguments; writing to them updates the caller's
 * variables, and unbound optional ones are read only when W-PARAMS shows they were passed.
 */
public CobolVar LK_TID;
public CobolVar L_UID;
public CobolVar L_UNAME;
public CobolVar L_UADDR;
public CobolVar L_UCOMP;
public CobolVar L_PROG;
public CobolVar L_TYPE;
public CobolVar L_LOGIN;
public CobolVar L_CUSTINFO;
}
