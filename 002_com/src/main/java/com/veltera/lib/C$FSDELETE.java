/*
 * Hands a file name to I$IO with function code 13 and maps the outcome to this program's result.
 * It returns 1 when no argument is passed or I$IO returns zero, and 0 for any other I$IO result.
 * call binds LK_FILENAME and runs the one-paragraph dispatcher. Its MAIN first asks C$NARG for the
 * argument count, so LK_FILENAME is read only when it was bound. MAIN sets RETURN_CODE and leaves
 * through GobackException.go, so call's result is RETURN_CODE unless the exception carries its own
 * value. main runs the class as a standalone program on the runtime's active-call stack.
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
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * Deletes a file through I$IO.
 * 
 */
public class C$FSDELETE implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = { "C$FSDELETE", "-oe", "-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { (byte) 0x76, (byte) 0x73, 
		(byte) 0x76, (byte) 0x76, (byte) 0x73, (byte) 0x70, (byte) 0x73, (byte) 0x79, 
		(byte) 0x73, (byte) 0x72, (byte) 0x76, (byte) 0x72, (byte) 0x76, (byte) 0x76, 
		(byte) 0x73, (byte) 0x79, (byte) 0x72, (byte) 0x7c, (byte) 0x73, (byte) 0x79, 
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
	/*IO-FUNCTION*/
	private byte[] IO_FUNCTION_MEM;
	/**
	 * One-byte COMP-X item holding the I$IO function code, set to 13 before the call.
	 */
	private NumericVar IO_FUNCTION;
	/*NUM-PARA*/
	private byte[] NUM_PARA_MEM;
	private NumericVar NUM_PARA;
	/*FILENAME*/
	private byte[] FILENAME_MEM;
	/**
	 * Any-length item that receives a copy of LK_FILENAME and is passed to I$IO by reference in
	 * place of the caller's own item.
	 */
	private PicX FILENAME;
	/*LK-FILENAME*/
	public PicX LK_FILENAME;
	final LiteralAll NULL_ALL_LITERAL = Factory.getAllLiteral(new byte[] {
			(byte)0x00, });
	final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	final static NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	final static NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);

	public C$FSDELETE() {
		IO_FUNCTION_MEM = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		NUM_PARA_MEM = Factory.getMem(3);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		FILENAME_MEM = Factory.getMem(0);
		FILENAME = Factory.getVarXAnyLength(FILENAME_MEM, 0, 0, false, null, null, null, "FILENAME", false, false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the command-line words for the runtime and returns null, so main's first call binds
	 * no linkage items.
	 */
	public Object[] _setCommandLineArgs(String[] cmd) {
		Factory factory = Factory.get();
		Object[] args = null;
		gArgs = cmd;
		factory.gArgs = gArgs;
		return args;
	}

	/**
	 * Same run-unit loop as other standalone programs: a NewRunUnitException switches to the
	 * program it names, a StopRunException gives the exit code, and any other Throwable is logged,
	 * shown in an error box and exits with 255.
	 */
	public static void main(String[] arg) {
		Object[] prevArgv = arg;
		int exitCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall prg = new C$FSDELETE();
		Object[] args = ((C$FSDELETE)prg)._setCommandLineArgs(arg);
		Logger log = LoggerFactory.get(2);
		for (;;) {
			try {
				prg = Factory.activeCallsPush(prg, prevArgv);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$FSDELETE' {");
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
					log.info("EXIT PROGRAM 'C$FSDELETE' }");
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
		// With one or more arguments, the first is bound to LK_FILENAME. With none, LK_FILENAME
		// keeps whatever it held, and MAIN's argument check returns before reading it.
		switch (args == null ? 0 : args.length) {
		default:
			LK_FILENAME = (PicX)args[0];
		case 0:
		}
		try {
			try {
				perform(1, 1);
			} catch (GobackException goe) {
				// A value carried by the GobackException takes precedence; otherwise the
				// RETURN_CODE that MAIN set is returned below.
				if (goe.getReturnValue() != null) {
					return goe.getReturnValue();
				}
			} 
		} catch (Throwable th) {
			// Rethrows unchanged, so only the GobackException handling above shapes the result.
			throw th;
		}
		return RETURN_CODE;
	}

	/**
	 * Only paragraph 1 exists, and every path through the switch clears cont, so the loop repeats
	 * only after a GotoException changes next.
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
					}
				default: cont = false;
				}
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
		// A count of zero returns 1 without touching LK_FILENAME.
		if (NUM_PARA.tolong() < ONE_LITERAL.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE_LITERAL);
			throw GobackException.go;
		}
		FILENAME.set(LK_FILENAME);
		// Function code 13 is the only I$IO request this program makes.
		IO_FUNCTION.set(13L);
		try {
			RETURN_CODE.set(
					Factory.call(
					"I$IO",
					null,
					new CobolVar[] {
							IO_FUNCTION.byRef(),
							FILENAME.byRef(),
							}
					)
			);
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		} 
		// I$IO's zero result becomes 1 and any other result becomes 0; for example, a result of 5
		// from I$IO makes this program return 0.
		if (RETURN_CODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE_LITERAL);
			throw GobackException.go;
		}
		RETURN_CODE.set(ZERO_LITERAL);
		throw GobackException.go;
	}

}
