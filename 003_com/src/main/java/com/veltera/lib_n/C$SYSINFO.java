/*
 * Fills the caller's first parameter with the runtime's system information and reports the outcome
 * in RETURN-CODE. call links SYSTEM_INFORMATION to the caller's first argument, then perform runs
 * the single paragraph MAIN. MAIN asks C$NARG for the argument count and C$PARAMSIZE for the size
 * of the first argument. It returns 1 when there is no argument or the size is not above zero;
 * otherwise it moves the system information into the first PSIZE bytes of the argument and returns
 * 0. The static main runs the class as a stand-alone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Factory;

public class C$SYSINFO implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[]{"C$SYSINFO","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = new byte[] { 115,114,118,115,118,115,118,114,118,116,118,116,115,119,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
	private boolean atProgramEnd = true;
	/**
	 * RETURN-CODE is an 8-byte binary field with 18 digits that starts at ZERO; call returns it as
	 * the program's result.
	 */
	private Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

	public C$SYSINFO() {

		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = (com.veltera.types_n.NumericVar)
				Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = (com.veltera.types_n.PicX)
				Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments on the instance and in the shared factory data, then returns null, so
	 * main's first call receives a null array and binds no parameter.
	 */
	public Object[] _setCommandLineArgs (String[] args){
		FactoryData data = Factory.get();
		gArgs=args;
		data.gArgs=args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Pushes the program on the active-call stack, runs it and turns the outcome into the process
	 * exit code: the returned value, StopRunException's exit code, or 255 for any other throwable
	 * after its stack trace is logged and an error box is shown.
	 */
	public static void main (String[] args) {
		
		Object argv[] = args;
		VelteraCall call = null;
		Logger logger;
		int exceptionType = 0;
		boolean firstTime = true;
		
		ScreenUtility.getGuiFactory();
		call = new C$SYSINFO();
		Object[] callArgs = ((C$SYSINFO) call)._setCommandLineArgs(args);
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// a new run unit restarts the loop with the program it names
		for (;;) {
			try {
				if (firstTime) {
					Version.checkVersion((com.veltera.rts.VelteraClass)call);
				}
				C$SYSINFO._preload();
				call = Factory.activeCallsPush(call, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$SYSINFO' {");
				}
				exceptionType = ((com.veltera.types_n.CobolVar) call.call(callArgs)).toint();
			} catch (com.veltera.rts_n.NewRunUnitException e) {
				// The program that asked for a new run unit is popped before the loop pushes the
				// program it names.
				Factory.activeCallsPop();
				firstTime = false;
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			} catch (com.veltera.rts.StopRunException e) {
				exceptionType = e.getExitCode();
			} catch (Throwable e) {
				com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.getCurrLog();
				if (log != null) {
					java.io.StringWriter buff = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(buff));
					log.info(buff.toString());
				}
				ErrorBox.show(e);
				exceptionType = 255;
			} finally {
				if (logger!=null) {
					logger.info("EXIT PROGRAM 'C$SYSINFO' }");
				}
			}
			Factory.stopRun(exceptionType);
			break;
		}		
		System.exit(exceptionType);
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
		PSIZE.getMemory();
		SYSTEM_INFORMATION.getMemory();
	}

	/**
	 * Eight bytes of working storage: NUM-PARA in bytes 0-2 (3 digits), PSIZE in bytes 3-7 (5
	 * digits).
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(8);
	private com.veltera.types_n.NumericVar NUM_PARA = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	private com.veltera.types_n.NumericVar PSIZE = (com.veltera.types_n.NumericVar)
			Factory.getVarDisplayAcu(wsMem, 3, 5, false, null, null, null, "PSIZE", false, 5, 0, false, false, false);
	public Memory SYSTEM_INFORMATION$0 = null;
	/**
	 * Sixty-eight characters; call links it to the caller's first argument, so MAIN's move writes
	 * into the caller's data.
	 */
	public com.veltera.types_n.PicX SYSTEM_INFORMATION = (com.veltera.types_n.PicX)
			Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	public Object call(Object[] argv) {
		int stopAt = 0;


		Version.checkVersion(this);

		// With no arguments the link is skipped; arguments after the first are ignored.
		switch (argv == null ? 0 : argv.length) {
		case 0: 
			break;
		default:
			SYSTEM_INFORMATION.link((com.veltera.types_n.CobolVar)argv[0]);
		}

		try {
			stopAt = 1;
			perform(1, stopAt);
		} catch (com.veltera.rts_n.GobackException e) {
			// MAIN leaves through GobackException.go; when that carries no value, control falls
			// through to return RETURN_CODE.
			if (e.getReturnValue() != null) {
				com.veltera.types_n.CobolVar retVal = e.getReturnValue();
				return retVal;
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs starting at currPar; a GotoException restarts the loop at its paragraph
	 * number, and an ExitSectionException ends it. Paragraph 1 is the only one, and other numbers
	 * do nothing.
	 */
	public void perform( int currPar, int stopAt ) {
		boolean moreExec=true;
		while (moreExec) {
			try {
				switch (currPar) {
				case 1:
					currPar = MAIN();
					if (stopAt == 1) {
						moreExec = false;
						break;
					}
					break;
				default:
					break;
				}
				moreExec = false;
			} catch (GotoException e) {
				currPar = e.parNum;
			} catch (com.veltera.rts_n.ExitSectionException e) {
				moreExec = false;
			}
		}
	}

	static final com.veltera.types_n.NumericVar ZERO = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(0L, 1, 0,false);
	static final com.veltera.types_n.NumericVar ONE = (com.veltera.types_n.NumericVar)Factory.getNumLiteral(1L, 1, 0,false);
	private final int MAIN()throws GotoException {
		try {
			// C$NARG fills NUM_PARA by reference, and the next test reads it as the argument
			// count.
			RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types_n.CobolVar[] { NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException ce) {
			throw new com.veltera.rts_n.WrapperException(ce);
		}
		// With no argument there is nowhere to store the result, so RETURN-CODE becomes 1.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE);
			throw com.veltera.rts_n.GobackException.go;
		}
		// size of the caller's first parameter
		try {
			((com.veltera.types_n.CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] { ONE.byVal() })).moveTo(PSIZE);
		} catch (com.veltera.rts.CallOverflowException ce) {
			throw new com.veltera.rts_n.WrapperException(ce);
		}
		// sub takes a 1-based start and a length; for example, PSIZE 40 fills the argument's bytes
		// 1-40 and sets RETURN-CODE to 0. A size of 0 leaves the argument unchanged and returns 1.
		if (PSIZE.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION.sub(1, (int)PSIZE.theValue.lnUnscValue));
			RETURN_CODE.set(ZERO);
		} else {
			RETURN_CODE.set(ONE);
		}
		throw com.veltera.rts_n.GobackException.go;
	}
}
