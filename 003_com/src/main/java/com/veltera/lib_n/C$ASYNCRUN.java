package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Monitor;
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

public class C$ASYNCRUN implements IsInitial, VelteraCall, VelteraClass {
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

	/** Working-storage memory, 3 bytes */
	public Memory wsMem = Factory.getNotOptmzdMem(3);
	/**
	 * Three display digits, so NUM-PARA holds argument counts from 0 to 999.
	 */
	private com.veltera.types_n.NumericVar NUM_PARA =
		Factory.getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

	/** Type: PicX
	<p>PICTURE: X ANY LENGTH</p> */
	private PicX PROG_NAME = Factory.getVarXAnyLength(
			wsMem, 3, 0, false, null, null, null, "PROG-NAME", false, false);

	/** Handle of the thread that performs DO-CALL */
	public Memory CALL_HANDLE$0 = null;
	/**
	 * The handle item is bound to the caller's argument in call through link, not to storage of
	 * its own.
	 */
	public com.veltera.types_n.NumericVar CALL_HANDLE = Factory.getVarObject(   
			CALL_HANDLE$0, 
			0    , 4 , false, null, null, null, "CALL-HANDLE", 
			false, 10, 0, false, false, false);

	/** Name of the program to call */
	public PicX LK_PROG_NAME;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_1;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_2;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_3;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_4;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_5;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_6;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_7;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_8;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_9;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_10;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_11;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_12;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_13;

	/** Class Data Type: Cobol Variable */
	public CobolVar PARAM_14;

	static final com.veltera.types_n.NumericVar ZERO_LIT =
			com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types_n.NumericVar TWO_LIT =
		com.veltera.rts_n.Factory.getNumLiteral(2L, 1, 0, false);

	public C$ASYNCRUN() {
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

	public static void main(String args[]) {
		int terminationCode = 0;
		java.lang.Object callArgs[] = args;
		ScreenUtility.getGuiFactory();
		VelteraCall programIml = null;
		programIml = new C$ASYNCRUN();
		VelteraCall programCls = programIml;
		java.lang.Object params[] = null;
		params = ((C$ASYNCRUN) programIml)._setCommandLineArgs(args);
		boolean init = true;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			try {
				if (init) {
					Version.checkVersion((VelteraClass) programCls);
				}
				_preload();
				// The pushed program becomes the one that is called; a NewRunUnitException swaps
				// it and loops back here without the version check.
				programIml = (VelteraCall) Factory.activeCallsPush(programIml, callArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$ASYNCRUN' {");
				}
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
				// Any uncaught failure ends the process with code 255 after being logged and
				// shown.
				terminationCode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'C$ASYNCRUN' }");
				}
			}
			// Both calls sit after the try, so every outcome except a new run unit ends the
			// process; the loop never goes round a second time for any other outcome.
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

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		PROG_NAME.getMemory();
		CALL_HANDLE.getMemory();
	}

	public java.lang.Object call(java.lang.Object argv[]) {
		Version.checkVersion(this);
		// Arguments bind from the last present one down through fall-through, so a call with N
		// arguments fills LK_PROG_NAME and PARAM_1 to PARAM_(N-2); fields past N keep whatever an
		// earlier call left in them.
		switch (argv == null ? 0 : argv.length) {
			case 0 :
				break;
			// With more than 15 arguments only the first 16 are read; argv[15] becomes PARAM_14
			// and any further entries are ignored.
			default :
				PARAM_14 = (CobolVar) argv[15];
				;
			case 15 :
				PARAM_13 = (CobolVar) argv[14];
				;
			case 14 :
				PARAM_12 = (CobolVar) argv[13];
				;
			case 13 :
				PARAM_11 = (CobolVar) argv[12];
				;
			case 12 :
				PARAM_10 = (CobolVar) argv[11];
				;
			case 11 :
				PARAM_9 = (CobolVar) argv[10];
				;
			case 10 :
				PARAM_8 = (CobolVar) argv[9];
				;
			case 9 :
				PARAM_7 = (CobolVar) argv[8];
				;
			case 8 :
				PARAM_6 = (CobolVar) argv[7];
				;
			case 7 :
				PARAM_5 = (CobolVar) argv[6];
				;
			case 6 :
				PARAM_4 = (CobolVar) argv[5];
				;
			case 5 :
				PARAM_3 = (CobolVar) argv[4];
				;
			case 4 :
				PARAM_2 = (CobolVar) argv[3];
				;
			case 3 :
				PARAM_1 = (CobolVar) argv[2];
				;
			case 2 :
				LK_PROG_NAME = (PicX) argv[1];
				;
			case 1 :
				// argv[0] is linked, not copied, so the thread handle stored by the Monitor below
				// reaches the caller's own CALL-HANDLE item.
				CALL_HANDLE.link((com.veltera.types_n.CobolVar) argv[0]);
		}
		try {
			perform(1, 2);
		} catch (GobackException goback) {
			if (goback.getReturnValue() != null) {
				return goback.getReturnValue();
			}
		} finally {
			// finalize runs on every exit from perform, including a GOBACK or an exception, and
			// its atProgramEnd flag makes programFinalize run at most once per instance.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraphs run in order from fromPar, falling through case labels until toPar; a
	 * GotoException restarts the loop at its paragraph, and ExitSectionException ends it.
	 */
	public void perform(int fromPar, int toPar) {
		int paraNum = fromPar;
		boolean q = true;
		while (q) {
			try {
				switch (paraNum) {
					case 1 :
						paraNum = MAIN();
						if (toPar == 1) {
							q = false;
							continue;
						}
					case 2 :
						paraNum = DO_CALL();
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

	/** C$ASYNCRUN */
	private final int MAIN() throws GotoException {
		/* 01: CALL "C$NARG" USING NUM-PARA. */
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, 
					new CobolVar[]{ 
							NUM_PARA.byRef()}));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		/* 01: IF NUM-PARA IS < 2 GOBACK. */
		if(NUM_PARA.tolong() < TWO_LIT.theValue.lnUnscValue) {
			throw GobackException.go;
		}
		/* 01: MOVE LK-PROG-NAME TO PROG-NAME. */
		PROG_NAME.set(LK_PROG_NAME);
		/* DO-CALL runs in a new thread whose handle goes to CALL-HANDLE */
		new Monitor(CALL_HANDLE, 
				Factory.getCurrentMonitor()) {
			
			// The caller and its parameters are captured here, on the calling thread, when the
			// anonymous Monitor is built; the new thread pushes them so DO-CALL sees the same call
			// context.
			final Object caller = Factory.peekCall(1);
			final Object[] argv = Factory.peekCallParams();
			
			public void launch() {
				try {
					Factory.activeCallsPush(caller, argv);
					// DO_CALL reads NUM_PARA, PROG_NAME and the PARAM fields of this instance, so
					// another call on the same instance before the thread reads them can change
					// what gets called.
					DO_CALL();
					// This pop is skipped when DO_CALL throws, so a failed launch leaves its push
					// on the stack.
					Factory.activeCallsPop();
				} catch (com.veltera.rts.StopRunException e) {
					// a STOP RUN in the called program is ignored here
				} catch (java.lang.Throwable t) {
					// Any other failure is shown in an error box on the worker thread and is never
					// rethrown to the caller.
					ErrorBox.show(t);
				}  
			}
		}.start();
		/* 01: GOBACK. */
		throw GobackException.go;
	}

	/** DO-CALL */
	private final int DO_CALL() throws GotoException {
		/* 01: EVALUATE NUM-PARA */
		switch(NUM_PARA.toint()) {
			case 2 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT GIVING RETURN-CODE. */
				try {
					// The name is trimmed because PROG-NAME is ANY LENGTH and may carry trailing
					// spaces from the caller's field.
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							null));
				} catch(CallOverflowException e) {
					// A failed call is stored in EXCEPTION_OBJECT, not thrown, so the worker
					// thread ends quietly and RETURN-CODE keeps its earlier value.
					EXCEPTION_OBJECT = e;
				}
				break;
			case 3 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 GIVING 
				 * 01:   RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 4 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 5 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 6 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 7 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 8 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 9 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 10 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 11 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 GIVING RETURN-
				 * 01:   CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 12 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 PARAM-10 
				 * 01:   GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9, PARAM_10}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 13 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 PARAM-10 
				 * 01:   PARAM-11 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 14 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 PARAM-10 
				 * 01:   PARAM-11 PARAM-12 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 15 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 PARAM-10 
				 * 01:   PARAM-11 PARAM-12 PARAM-13 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12, 
									PARAM_13}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
			case 16 : 
				/* 01: CALL PROG-NAME EXCEPTION EXCEPTION-OBJECT USING PARAM-1 PARAM-2 
				 * 01:   PARAM-3 PARAM-4 PARAM-5 PARAM-6 PARAM-7 PARAM-8 PARAM-9 PARAM-10 
				 * 01:   PARAM-11 PARAM-12 PARAM-13 PARAM-14 GIVING RETURN-CODE. */
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null, 
							new CobolVar[]{ 
									PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, 
									PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12, 
									PARAM_13, PARAM_14}));
				} catch(CallOverflowException e) {
					EXCEPTION_OBJECT = e;
				}
				break;
		}
		/* 01: END-EVALUATE. */
		return 0;
	}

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
	public static final String[] $comp_flags$ = {"C$ASYNCRUN","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {118,117,118,114,118,118,115,115,118,118,118,116,118,116,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
}
