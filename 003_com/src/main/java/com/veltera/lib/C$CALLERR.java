/*
 * Fills the caller's error-code field, and optionally an error-message field, with fixed
 * call-error text, and reports in RETURN_CODE whether it could. call binds up to two PicX
 * arguments and perform runs MAIN. MAIN asks C$NARG for the argument count. With none, it jumps to
 * BAD_CALL, which sets RETURN_CODE to 1 and goes back. Otherwise it copies W_CODE into ERROR_CODE,
 * copies W_MSG into ERROR_MESSAGE only when the count is exactly two, sets RETURN_CODE to 0 and
 * goes back.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$CALLERR implements
		VelteraCall,
		VelteraClass {

	public static final String[] $comp_flags$ = {"C$CALLERR","-oe","-sysc","-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {118,114,115,117,115,113,115,114,115,119,115,114,118,115,115,118,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,
		113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;
	private byte[] NUM_PARA_BYTES = Factory.getMem(5);
	/**
	 * Five-digit display field that C$NARG fills; MAIN compares it with ONE and TWO.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_BYTES,0,5,false,null,null,null,"NUM-PARA",false,5,0,false,false,false);
	private byte[] W_CODE_BYTES = Factory.getMem(2);
	/**
	 * Starts as the two characters of CODE_01, which exactly fill its two bytes.
	 */
	private PicX W_CODE = Factory.getVarAlphanum(W_CODE_BYTES,0,2,false,CODE_01,null,null,"W-CODE",false,false);
	private byte[] W_MSG_BYTES = Factory.getMem(23);
	/**
	 * The message literal is 23 characters long, so it fills this 23-byte field with no padding or
	 * truncation.
	 */
	private PicX W_MSG = Factory.getVarAlphanum(W_MSG_BYTES,0,23,false,MSG_TEXT,null,null,"W-MSG",false,false);
	public PicX ERROR_CODE;
	public PicX ERROR_MESSAGE;

	public C$CALLERR() {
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

	public static void main(String[] args) {
		Object[] argv = args;
		Object[] args1 = null;
		int runStatus = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall prg = new C$CALLERR();
		args1 = ((C$CALLERR)prg)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		while (true) {
			try {
				if (first) {
					Version.checkVersion((VelteraClass)prg);
					first = false;
				}
				_preload();
				prg = Factory.activeCallsPush(prg,argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$CALLERR' {");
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
					logger.info("EXIT PROGRAM 'C$CALLERR' }");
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
		// Falls through from two arguments down, so two arguments bind both fields and one binds
		// only ERROR_CODE. Anything past the second argument is ignored.
		switch (args==null ? 0 : args.length) {
			case 0 :
				break;
			default :
			case 2 :
				ERROR_MESSAGE = (PicX)args[1];
			case 1 :
				ERROR_CODE = (PicX)args[0];
		}

		try
		{
			// MAIN and BAD_CALL both end by throwing GobackException, so this returns through the
			// catch.
			perform(1, 2);
		} catch (GobackException g) {
			if (g.getReturnValue() != null)
				return g.getReturnValue();
		}
		return RETURN_CODE;
	}

	/*
	 * Perform by starting Paragraph (first) to last statement
	 * of the requested Paragraph (second).
	 */
	public void perform(int start, int end) {
		// Runs paragraphs from start through end: a GotoException restarts the loop at its
		// paragraph number, and an ExitSectionException or a normal exit ends it.
		boolean loop = true;
		while (loop)
		{
			try {
				switch (start)
				{
					case 1:
						start = MAIN();
						if (end == 1) {
							loop = false;
							break;
						}
					case 2:
						start = BAD_CALL();
						if (end == 2) {
							loop = false;
						}
						break;
				}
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
			throw new WrapperException(cope$);
		}
		// No arguments means there is no field to write, so BAD_CALL's goback leaves before
		// ERROR_CODE is touched.
		if (NUM_PARA.tolong()<ONE.theValue.lnUnscValue) {
			BAD_CALL();
		}
		ERROR_CODE.set(W_CODE);
		// Only an exact count of two writes the message; three or more arguments get the code
		// alone.
		if (NUM_PARA.tolong()==TWO.theValue.lnUnscValue) {
			ERROR_MESSAGE.set(W_MSG);
		}
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	private final int BAD_CALL() throws GotoException {
		// A RETURN_CODE of 1 tells the caller the fields were not filled.
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}

	/**
	 * These static literals are set up when the class loads, before any instance exists, so the
	 * fields above can use them even though they are declared later.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX MSG_TEXT = Factory.getStrLiteral("Error on CALL Statement");
	static final PicX CODE_01 = Factory.getStrLiteral("01");
}
