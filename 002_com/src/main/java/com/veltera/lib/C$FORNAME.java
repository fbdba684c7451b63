/*
 * Checks whether a Java class can be located by name without initializing it. It reports 0 when
 * the class loads and 1 when it doesn't, optionally writing the failure text into a second
 * argument. call binds the linkage items and runs the paragraph dispatcher perform, starting at
 * MAIN. MAIN asks C$NARG for the argument count and goes to INVALID_PARAM when that count is zero.
 * Both paragraphs normally end by throwing a GobackException, which call turns into its result.
 * main lets the class run as a standalone program.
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
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FORNAME implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = { "C$FORNAME", "-oe", "-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { (byte) 0x73, (byte) 0x76, 
		(byte) 0x76, (byte) 0x72, (byte) 0x76, (byte) 0x76, (byte) 0x76, (byte) 0x75, 
		(byte) 0x73, (byte) 0x76, (byte) 0x73, (byte) 0x73, (byte) 0x73, (byte) 0x75, 
		(byte) 0x73, (byte) 0x73, (byte) 0x72, (byte) 0x7c, (byte) 0x73, (byte) 0x79, 
		(byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79, 
		(byte) 0x73, (byte) 0x71, (byte) 0x73, (byte) 0x72, (byte) 0x73, (byte) 0x73, 
		(byte) 0x73, (byte) 0x71, (byte) 0x72, (byte) 0x7c, (byte) 0x73, (byte) 0x79, 
		(byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79, 
		(byte) 0x73, (byte) 0x71, (byte) 0x73, (byte) 0x72, (byte) 0x73, (byte) 0x73, 
		(byte) 0x73, (byte) 0x71 };
	/*RETURN-CODE*/
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	/*TRANSACTION-STATUS*/
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/*EXCEPTION-OBJECT*/
	private Throwable EXCEPTION_OBJECT;
	/*NUM-PARA*/
	private byte[] NUM_PARA_MEM = Factory.getMem(3);
	/**
	 * Filled through a by-reference call to C$NARG and compared with 0 and 1 to decide which
	 * linkage items may be touched.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	/*W-CLASS*/
	private byte[] W_CLASS_MEM = Factory.getMem(0);
	private PicX W_CLASS = Factory.getVarXAnyLength(W_CLASS_MEM, 0, 0, false, null, null, null, "W-CLASS", false, false);
	/*RC*/
	private byte[] RC_MEM = Factory.getMem(9);
	/**
	 * Value handed back through GobackException: 0 when the class was found, 1 when Class.forName
	 * threw.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
	/*LK-CLASS*/
	public PicX LK_CLASS;
	/*LK-EXCEPTION*/
	public PicX LK_EXCEPTION;
	final static NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	final static NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
	final static NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L, 1, 0, false);

	public C$FORNAME() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the command-line words for the runtime and returns null, so main's first call passes
	 * no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] cmd) {
		Factory factory = Factory.get();
		Object[] args = null;
		gArgs = cmd;
		factory.gArgs = gArgs;
		return args;
	}

	/**
	 * Pushes the program on the runtime's active-call stack and calls it. A NewRunUnitException
	 * pops that entry and loops to start the program and arguments it carries. A StopRunException
	 * supplies the exit code. Any other Throwable is written to the current log, shown in an error
	 * box and ends the run with code 255.
	 */
	public static void main(String[] arg) {
		Object[] prevArgv = arg;
		int exitCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall prg = new C$FORNAME();
		Object[] args = ((C$FORNAME)prg)._setCommandLineArgs(arg);
		Logger log = LoggerFactory.get(2);
		for (;;) {
			try {
				prg = Factory.activeCallsPush(prg, prevArgv);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$FORNAME' {");
				}
				exitCode = ((CobolVar)prg.call(args)).toint();
				break;
			} catch (NewRunUnitException oe) {
				Factory.activeCallsPop();
				prg = oe.call;
				args = oe.argv;
				prevArgv = oe.argv;
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
				break;
			} catch (Throwable th) {
				Logger logger = LoggerFactory.getCurrLog();
				if (logger!=null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					th.printStackTrace(pw);
					logger.info(sw.toString());
				}
				ErrorBox.show(th);
				exitCode = 255;
				break;
			}
			finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'C$FORNAME' }");
				}
			}
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public void finalize() {
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// Fall-through binds only what arrived: two or more arguments set LK_EXCEPTION and
		// LK_CLASS, one sets only LK_CLASS, and none leaves both unchanged.
		switch (args == null ? 0 : args.length) {
		default:
			LK_EXCEPTION = (PicX)args[1];
		case 1:
			LK_CLASS = (PicX)args[0];
		case 0:
		}
		try {
			perform(1, 2);
		} catch (GobackException goe) {
			// MAIN passes RC in its GobackException, so the caller gets 0 or 1; a GobackException
			// without a value falls back to RETURN_CODE, which INVALID_PARAM sets to -1.
			if (goe.getReturnValue() != null) {
				return goe.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from pstart to pend. cont is cleared after one pass through the switch, so
	 * the loop repeats only when a GotoException names another paragraph; an ExitSectionException
	 * ends it.
	 */
	public void perform(int pstart, int pend) {
		boolean cont = true;
		int next = pstart;
		while (cont) {
			try {
				switch (next) {
				case 1:
					next = MAIN();
					if (pend == 1) {
						cont = false;
						break;
					}
				case 2:
					next = INVALID_PARAM();
					if (pend == 2) {
						cont = false;
					}
					break;
				default: cont = false;
				}
				cont = false;
			} catch (GotoException e) {
				next = e.parNum;
			} catch (ExitSectionException esp) {
				cont = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			RETURN_CODE.set(
					Factory.call(
					"C$NARG",
					null,
					new CobolVar[] {
							NUM_PARA.byRef(),
							}
					)
			);
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		} 
		if (NUM_PARA.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
			INVALID_PARAM();
		}
		W_CLASS.set(LK_CLASS);
		RC.setZero();
		// Passing false loads the class without running its static initializers; the loader is the
		// one that loaded LK_CLASS's runtime type.
		try {
			/*CALL*/
			Class.forName(W_CLASS.toString().trim(), false, LK_CLASS.getClass().getClassLoader()); 
		} catch (Throwable th) {
			EXCEPTION_OBJECT = th;
			RC.set(1L);
			// LK_EXCEPTION is bound only when at least two arguments were passed, so the exception
			// text is written only then.
			if (NUM_PARA.tolong() > ONE_LITERAL.theValue.lnUnscValue) {
				LK_EXCEPTION.set(EXCEPTION_OBJECT.toString());
			}
		} 
		throw new GobackException(RC);
	}

	private final int INVALID_PARAM() throws GotoException {
		// Sets -1 and leaves through a GobackException; when MAIN calls this for a zero argument
		// count, the throw ends MAIN as well.
		RETURN_CODE.set(MINUS_ONE_LITERAL);
		throw GobackException.go;
	}

}
