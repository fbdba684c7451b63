/*
 * Runs another program in the background. call binds the caller's handle, program name and up to
 * fourteen parameters into fields, and perform enters MAIN. MAIN reads the passed-argument count
 * through C$NARG, copies the name and hands off to monitorWorker. monitorWorker builds an
 * AsyncCall monitor whose launch runs DO_CALL, which calls the named program with as many PARAM
 * fields as the count allows. MAIN goes back right after start is called rather than running
 * DO_CALL itself. The worker and this instance share PROG_NAME, the PARAM fields and RETURN_CODE.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Monitor;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$ASYNCRUN implements
		IsInitial,
		VelteraCall,
		VelteraClass {

	public static final String[] $comp_flags$ = {"C$ASYNCRUN","-oe","-sysc","-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {118,117,118,114,118,118,115,115,118,118,118,116,118,116,115,112,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,
		113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

	/**
	 * Lets finalize run programFinalize only once per instance, even though call invokes finalize
	 * after every call.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;
	private byte[] NUM_PARA_BYTES = Factory.getMem(3);
	/**
	 * Three-digit unsigned display field that C$NARG fills through byRef; it drives both MAIN's
	 * early return and the case DO_CALL picks.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_BYTES,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
	private byte[] PROG_NAME_BYTES = Factory.getMem(0);
	/**
	 * Any-length text field that starts with zero bytes and takes the program name from
	 * LK_PROG_NAME in MAIN.
	 */
	private PicX PROG_NAME = Factory.getVarXAnyLength(PROG_NAME_BYTES,0,0,false,null,null,null,"PROG-NAME",false,false);
	public byte[] CALL_HANDLE$0 = null;
	/**
	 * Object-typed handle over null memory, which call links to the caller's first argument;
	 * monitorWorker passes it to AsyncCall as the monitor's handle.
	 */
	public NumericVar CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0,0,4,false,null,null,null,"CALL-HANDLE",false,10,0,false,false,false);
	public PicX LK_PROG_NAME;
	public CobolVar PARAM_1;
	public CobolVar PARAM_2;
	public CobolVar PARAM_3;
	public CobolVar PARAM_4;
	public CobolVar PARAM_5;
	public CobolVar PARAM_6;
	public CobolVar PARAM_7;
	public CobolVar PARAM_8;
	public CobolVar PARAM_9;
	public CobolVar PARAM_10;
	public CobolVar PARAM_11;
	public CobolVar PARAM_12;
	public CobolVar PARAM_13;
	public CobolVar PARAM_14;
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);

	public C$ASYNCRUN() {
		RETURN_CODE_BYTES = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	String[] gArgs;
	public Object[] _setCommandLineArgs(String[] args) {
		Factory gh = Factory.get();
		gArgs = args;
		gh.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Stand-alone entry point that runs this program as the first run unit and loops only to
	 * replace it when a new run unit is requested.
	 */
	public static void main(String[] args) {
		Object[] argv = args;
		Object[] args1 = null;
		int runStatus = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall prg = new C$ASYNCRUN();
		// _setCommandLineArgs returns null, so the first pass reaches call with no arguments and
		// takes case 0.
		args1 = ((C$ASYNCRUN)prg)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		while (true) {
			try {
				if (first) {
					// The version check runs on the first pass only, not again when a new run unit
					// replaces prg.
					Version.checkVersion((VelteraClass)prg);
					first = false;
				}
				_preload();
				prg = Factory.activeCallsPush(prg,argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$ASYNCRUN' {");
				}
				runStatus = ((CobolVar)prg.call(args1)).toint();
				break;
			} catch (NewRunUnitException run) {
				Factory.activeCallsPop();
				prg = run.call;
				argv = run.argv;
				args1 = argv;
			} catch (StopRunException sre) {
				runStatus = sre.getExitCode();
				break;
			} catch (Throwable t) {
				Logger log = LoggerFactory.getCurrLog();
				if (log != null) {
					StringWriter stack = new StringWriter();
					t.printStackTrace(new PrintWriter(stack));
					log.info(stack.toString());
				}
				ErrorBox.show(t);
				runStatus = 255;
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$ASYNCRUN' }");
				}
			}
		}
		Factory.stopRun(runStatus);
		System.exit(runStatus);
	}

	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }

	private void programFinalize() {
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] args) {

		Version.checkVersion(this);
		// Cases fall through from the highest argument count down, so each case also binds all
		// lower positions. With 4 arguments: PARAM_2=args[3], PARAM_1=args[2],
		// LK_PROG_NAME=args[1], and CALL_HANDLE is linked to args[0].
		switch (args==null ? 0 : args.length) {
			case 0 :
				break;
			default :
			// More than sixteen arguments land here, so only the first sixteen are bound and the
			// rest are ignored.
			case 16 :
				PARAM_14 = (CobolVar)args[15];
			case 15 :
				PARAM_13 = (CobolVar)args[14];
			case 14 :
				PARAM_12 = (CobolVar)args[13];
			case 13 :
				PARAM_11 = (CobolVar)args[12];
			case 12 :
				PARAM_10 = (CobolVar)args[11];
			case 11 :
				PARAM_9 = (CobolVar)args[10];
			case 10 :
				PARAM_8 = (CobolVar)args[9];
			case 9 :
				PARAM_7 = (CobolVar)args[8];
			case 8 :
				PARAM_6 = (CobolVar)args[7];
			case 7 :
				PARAM_5 = (CobolVar)args[6];
			case 6 :
				PARAM_4 = (CobolVar)args[5];
			case 5 :
				PARAM_3 = (CobolVar)args[4];
			case 4 :
				PARAM_2 = (CobolVar)args[3];
			case 3 :
				PARAM_1 = (CobolVar)args[2];
			case 2 :
				LK_PROG_NAME = (PicX)args[1];
			case 1 :
				CALL_HANDLE.link((CobolVar)args[0]);
		}

		try
		{
			// MAIN always ends by throwing GobackException, so this perform returns through the
			// catch below, never by falling into DO_CALL.
			perform(1, 2);
		} catch (GobackException g) {
			// A goback carrying a value returns that value in place of RETURN_CODE.
			if (g.getReturnValue() != null)
				return g.getReturnValue();
		}
		finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/*
	 * Perform by starting Paragraph (first) to last statement
	 * of the requested Paragraph (second).
	 */
	public void perform(int start, int end) {
		// Runs paragraphs from start through end: a GotoException restarts the loop at its
		// paragraph number, and an ExitSectionException stops it.
		boolean loop = true;
		while (loop)
		{
			try {
				switch (start)
				{
					case 1:
						start = MAIN();
						// Unless end is 1, control falls into case 2, as one paragraph flows into
						// the next.
						if (end == 1) {
							loop = false;
							break;
						}
					case 2:
						start = DO_CALL();
						if (end == 2) {
							loop = false;
						}
						break;
				}
				// Any normal exit from the switch ends the loop; only a GotoException loops again.
				loop = false;
			} catch(GotoException e) {
				start = e.parNum;
			} catch (ExitSectionException ee) {
				loop = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		} catch (CallOverflowException cope$) {
			// The overflow is rethrown wrapped; neither perform nor call catches it, so it reaches
			// call's caller.
			throw new WrapperException(cope$);
		}
		// Fewer than two arguments means there is no program name to run, so the program goes back
		// with the RETURN_CODE that C$NARG returned.
		if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) throw GobackException.go;
		PROG_NAME.set(LK_PROG_NAME);
		monitorWorker();
		throw GobackException.go;
	}

	/*
	 * Thread that runs the requested call with the caller's
	 * active call context.
	 */
	abstract static class AsyncCall extends Monitor {
		AsyncCall(NumericVar handle, Monitor parent) {
			super(handle, parent);
		}
		/**
		 * Field initializers run after the Monitor constructor, on the thread that builds the
		 * object, so these capture that thread's caller entry and its parameters.
		 */
		Object caller = Factory.peekCall(1);
		Object[] callerArgs = Factory.peekCallParams();
		public void launch() {
			// Pushes the captured caller entry around doCall so the called program sees the
			// caller's context. A StopRunException ends the call quietly, and any other throwable
			// goes to ErrorBox, so nothing leaves launch.
			try {
				Factory.activeCallsPush(caller, callerArgs);
				doCall();
				Factory.activeCallsPop();
			} catch (@SuppressWarnings("unused") StopRunException stop) {
			} catch (Throwable t) {
				ErrorBox.show(t);
			}
		}
		protected abstract int doCall() throws GotoException;
	}

	/**
	 * Uses the current monitor as parent and makes an anonymous AsyncCall whose doCall reaches
	 * back into this instance's DO_CALL.
	 */
	private void monitorWorker() {
		Monitor parent = Factory.getCurrentMonitor();
		new AsyncCall(CALL_HANDLE, parent) {
			protected int doCall() throws GotoException {
				return DO_CALL();
			}
		}.start();
	}

	/**
	 * Passes NUM_PARA minus two parameters in order. For example, a count of 5 calls the trimmed
	 * PROG_NAME with PARAM_1, PARAM_2 and PARAM_3. Counts below 2 or above 16 take default and
	 * call nothing. A CallOverflowException is kept in EXCEPTION_OBJECT, and RETURN_CODE stays
	 * unchanged.
	 */
	private final int DO_CALL() throws GotoException {
		switch (NUM_PARA.toint()) {
			case 2:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,null));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 3:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 4:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 5:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 6:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 7:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 8:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 9:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 10:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 11:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 12:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9,PARAM_10}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 13:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9,PARAM_10,PARAM_11}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 14:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9,PARAM_10,PARAM_11,PARAM_12}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 15:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9,PARAM_10,PARAM_11,PARAM_12,PARAM_13}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			case 16:
				try {
					RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,
						PARAM_9,PARAM_10,PARAM_11,PARAM_12,PARAM_13,PARAM_14}));
				} catch (CallOverflowException cope$) {
					EXCEPTION_OBJECT = cope$;
				}
				break;
			default:
				break;
		}
		// Both launch and perform ignore this value.
		return 0;
	}
}
