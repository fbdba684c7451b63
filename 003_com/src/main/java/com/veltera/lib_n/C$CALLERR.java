/*
 * Returns a fixed call-error result to its caller. It puts the code "01" in the first linked item
 * and, when exactly two arguments are counted, the 23-character message in the second, then
 * returns 0 in RETURN-CODE; when C$NARG counts fewer than one argument it returns 1 instead. call
 * binds the linked items from argv and runs MAIN through perform; MAIN always leaves by
 * GobackException, which call turns into the RETURN-CODE result. main runs the program standalone
 * and turns its result or failure into the process exit code.
 */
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

public class C$CALLERR implements VelteraCall, VelteraClass {
	private boolean atProgramEnd = true;

	/** RETURN-CODE special register: signed binary, 8 bytes, 18 digits */
	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;

	/** TRANSACTION-STATUS special register
	<p>PICTURE: XX</p> */
	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;

	/** Type: Throwable 
	<p>Data Type: java.lang.Throwable </p> */
	private Throwable EXCEPTION_OBJECT;

	/** Working-storage memory, 30 bytes */
	public Memory wsMem = Factory.getNotOptmzdMem(30);
	/**
	 * NUM-PARA takes bytes 0-4, W-CODE bytes 5-6 and W-MSG bytes 7-29, which fills the 30 bytes of
	 * wsMem exactly (5 + 2 + 23).
	 */
	private com.veltera.types_n.NumericVar NUM_PARA =
		Factory.getVarDisplayAcu(wsMem, 0, 5, false, null, null, null, "NUM-PARA", false, 5, 0, false, false, false);

	/** Type: Alphanum
	<p>PICTURE: X(02)</p> */
	private PicX W_CODE = 
		Factory.getVarAlphanum(wsMem, 5, 2, false, CODE_LIT, null, null, "W-CODE",false,false);

	/** Type: Alphanum
	<p>PICTURE: X(23)</p> */
	private PicX W_MSG = 
		Factory.getVarAlphanum(wsMem, 7, 23, false, MSG_LIT, null, null, "W-MSG",false,false);

	/** Receives the error code */
	public PicX ERROR_CODE;

	/** Receives the error message */
	public PicX ERROR_MESSAGE;

	/**
	 * Static literals are set when the class loads, before any instance field initializer runs, so
	 * W_CODE and W_MSG can use CODE_LIT and MSG_LIT even though those are declared later.
	 */
	static final com.veltera.types_n.NumericVar ZERO_LIT =
		com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types_n.NumericVar ONE_LIT =
		com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types_n.NumericVar TWO_LIT =
			com.veltera.rts_n.Factory.getNumLiteral(2L, 1, 0, false);
	/**
	 * The text is 23 characters, the same size as W-MSG, so moving it neither truncates nor pads.
	 */
	static final com.veltera.types_n.PicX MSG_LIT =
			com.veltera.rts_n.Factory.getStrLiteral("Error on CALL Statement");
	static final com.veltera.types_n.PicX CODE_LIT =
			com.veltera.rts_n.Factory.getStrLiteral("01");

	public C$CALLERR() {
		initSpecialRegisters();
	}
	public java.lang.Object[] _setCommandLineArgs(String args[]) {
		FactoryData factoryData = Factory.get();
		gArgs = args;
		factoryData.gArgs = args;
		return null;
	}
	
	public static void _preload() {
		Factory.preload();
	}

	/**
	 * The loop repeats only through the NewRunUnitException branch, which restarts with a new
	 * program and arguments. Every other outcome reaches stopRun and System.exit, so the process
	 * ends after one pass.
	 */
	public static void main(String args[]) {
		int terminationCode = 0;
		java.lang.Object callArgs[] = args;
		ScreenUtility.getGuiFactory();
		VelteraCall programIml = null;
		programIml = new C$CALLERR();
		VelteraCall programCls = programIml;
		java.lang.Object params[] = null;
		params = ((C$CALLERR) programIml)._setCommandLineArgs(args);
		boolean init = true;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			try {
				if (init) {
					Version.checkVersion((VelteraClass) programCls);
				}
				_preload();
				programIml = (VelteraCall) Factory.activeCallsPush(programIml, callArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$CALLERR' {");
				}
				// The object returned by call is read as a CobolVar, and its integer value becomes
				// the exit code.
				terminationCode = ((CobolVar) programIml.call(params)).toint();
			} catch (NewRunUnitException e) {
				// a new run unit starts over with the given program and arguments
				Factory.activeCallsPop();
				programIml = e.call;
				params = callArgs = e.argv;
				init = false;
				continue;
			} catch (StopRunException e) {
				terminationCode = e.getExitCode();
			} catch (Throwable t) {
				Logger currentLog = LoggerFactory.getCurrLog();
				if (currentLog != null) {
					StringWriter w = new StringWriter();
					t.printStackTrace(new PrintWriter(w));
					currentLog.info(w.toString());
				}
				ErrorBox.show(t);
				terminationCode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'C$CALLERR' }");
				}
			}
			Factory.stopRun(terminationCode);
			System.exit(terminationCode);
		}
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	/**
	 * atProgramEnd makes programFinalize run at most once, however often finalize is called.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		W_CODE.getMemory();
		W_MSG.getMemory();
	}

	public java.lang.Object call(java.lang.Object argv[]) {
		Version.checkVersion(this);
		// Cases fall through. Two or more arguments bind ERROR-MESSAGE and then ERROR-CODE, one
		// argument binds only ERROR-CODE, and none leaves both unset. Arguments beyond the second
		// are ignored.
		switch (argv == null ? 0 : argv.length) {
			case 0 :
				break;
			default :
				ERROR_MESSAGE = (PicX) argv[1];
				;
			case 1 :
				ERROR_CODE = (PicX) argv[0];
		}
		try {
			try {
				// MAIN never returns normally, so this perform ends by throwing. A GobackException
				// with no return value falls through to return RETURN_CODE.
				perform(1, 2);
			} catch (GobackException goback) {
				if (goback.getReturnValue() != null) {
					return goback.getReturnValue();
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}

	public void perform(int fromPar, int toPar) {
		int paraNum = fromPar;
		boolean q = true;
		while (q) {
			try {
				// When toPar is past 1, case 1 falls into case 2, so paragraphs run in order. A
				// GotoException restarts the switch at the paragraph it names.
				switch (paraNum) {
					case 1 :
						paraNum = MAIN();
						if (toPar == 1) {
							q = false;
							continue;
						}
					case 2 :
						paraNum = BAD_CALL();
						if (toPar == 2) {
							q = false;
							continue;
						}
						break;
					default :
						break;
				}
				q = false;
			} catch (GotoException gotoe) {
				paraNum = gotoe.parNum;
			} catch (ExitSectionException eSect) {
				q = false;
			}
		}
	}

	/** C$CALLERR */
	private final int MAIN() throws GotoException {
		/* 01: CALL "C$NARG" USING NUM-PARA. */
		try {
			// C$NARG writes the caller's argument count into NUM-PARA by reference. A call
			// overflow is rethrown wrapped, not stored.
			RETURN_CODE.set(Factory.call("C$NARG", null, 
					new CobolVar[]{ 
							NUM_PARA.byRef()}));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		/* 01: IF NUM-PARA IS < 1 PERFORM BAD-CALL. */
		if(NUM_PARA.tolong() < ONE_LIT.theValue.lnUnscValue) {
			// BAD-CALL sets RETURN-CODE to 1 and throws GobackException, so the moves below are
			// skipped and the caller gets 1. ERROR-CODE, which has no binding when there are no
			// arguments, is then never touched.
			BAD_CALL();
		}
		/* 01: MOVE W-CODE TO ERROR-CODE. */
		ERROR_CODE.set(W_CODE);
		/* 01: IF NUM-PARA IS = 2 MOVE W-MSG TO ERROR-MESSAGE. */
		if(NUM_PARA.tolong() == TWO_LIT.theValue.lnUnscValue) {
			// A count of 1, or of more than 2, skips this move and leaves ERROR-MESSAGE unchanged.
			ERROR_MESSAGE.set(W_MSG);
		}
		/* 01: MOVE 0 TO RETURN-CODE. */
		RETURN_CODE.set(ZERO_LIT);
		/* 01: GOBACK. */
		throw GobackException.go;
	}

	/** BAD-CALL */
	private final int BAD_CALL() throws GotoException {
		/* 01: MOVE 1 TO RETURN-CODE. */
		RETURN_CODE.set(ONE_LIT);
		/* 01: GOBACK. */
		throw GobackException.go;
	}

	/**
	 * RETURN-CODE starts at zero in its own 8-byte block, and TRANSACTION-STATUS gets a separate
	 * 2-byte block.
	 */
	private void initSpecialRegisters() {
		returnCodeMem = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(returnCodeMem, 
				0, 8, false, 
				ZERO_LIT, 
				null, null, "RETURN-CODE", false, 
				18, 0, true, false, false);
		transactionStatusMem = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(transactionStatusMem, 
				0, 2, false, null, null, null, "TRANSACTION-STATUS", 
				false, false);
	}
	String[] gArgs;
	public static final String[] $comp_flags$ = {"C$CALLERR","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {118,114,115,117,115,113,115,114,115,119,115,114,118,115,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
}
