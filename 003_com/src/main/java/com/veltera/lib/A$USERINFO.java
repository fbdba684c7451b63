/*
 * Entry point and callable program that stores, reads or clears a text value kept per thread ID by
 * com.veltera.as.AppServerImpl. The first argument picks the operation (1 set, 2 get, 3 clear),
 * and an optional trailing argument names the thread; without it, a thread ID fetched once from
 * A$GETTHREAD and cached is used. call binds arguments to LK_1..LK_3, then perform runs MAIN,
 * which dispatches to one paragraph. Every path leaves by throwing GobackException, and call turns
 * that into the return value. main drives the program as a run unit and exits the JVM with its
 * return code.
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

public class A$USERINFO implements VelteraCall, VelteraClass {
	String[] gArgs;

	/**
	 * Shares the arguments with Factory as well as this instance, and returns null, so the first
	 * call from main receives no call arguments.
	 */
	public Object[] _setCommandLineArgs(final String[] argv) {
		final Factory _f = Factory.get();
		this.gArgs = argv;
		_f.gArgs = argv;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] args) {
		Object[] argv = args;
		ScreenUtility.getGuiFactory();

		final int EXIT_ERROR = 255;

		VelteraCall _call = new com.veltera.lib.A$USERINFO();
		// True only for the first program, so only that one gets Version.checkVersion here;
		// programs taken over from a new run unit skip it.
		boolean _internalcall = true;
		Object[] callArgs = ((A$USERINFO) _call)._setCommandLineArgs(args);

		Logger __l = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		int retcode = 0;
		
		// Repeats only when a NewRunUnitException hands over another program; any other outcome
		// reaches stopRun and System.exit.
		for (;;) {
			CobolVar retval;
			try {
				if (_internalcall)
					Version.checkVersion((VelteraClass) _call);
				_preload();
				{
					final VelteraCall _c = Factory.activeCallsPush(_call,
							argv);
					if (__l != null)
						__l.info("ENTER PROGRAM 'A$USERINFO' {");

					retval = (CobolVar) _c.call(callArgs);
					retcode = retval.toint();
				}

			} catch (final NewRunUnitException c) {
				// restart the loop with the program of the new run unit
				Factory.activeCallsPop();
				// Replaces the running program and its arguments, and the next pass calls that
				// program instead.
				_call = c.call;
				callArgs = argv = c.argv;
				_internalcall = false;
				continue;
			} catch (final StopRunException s) {
				retcode = s.getExitCode();
			} catch (Throwable e) {
				Logger l = LoggerFactory.getCurrLog();
				if (l != null) {
					final StringWriter w = new StringWriter();
					e.printStackTrace(new PrintWriter(w));
					l.info(w.toString());
				}
				// Any unexpected failure gives exit code 255 after its stack trace is logged, when
				// a log exists, and an error box is shown.
				retcode = EXIT_ERROR;
				ErrorBox.show(e);
			} finally {
				if (__l != null) {
					__l.info("EXIT PROGRAM 'A$USERINFO' }");
				}
			}

			Factory.stopRun(retcode);
			System.exit(retcode);
		}
	}

	/**
	 * This version and the minimum in velteraRequired are what Version.checkVersion receives
	 * through this object.
	 */
	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	// $veltera-begin-tag$
	public static final String[] $comp_flags$ = { "A$USERINFO", "-oe", "-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy"
					+ ";c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };

	// $veltera-end$
	private boolean atProgramEnd = true;

	private void programFinalize() {
	}

	// finalize
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() {
		// atProgramEnd makes programFinalize run at most once, even if finalize is called again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Eight-byte signed binary holding up to 18 digits: 0 after a normal run, -1 from SHOW_ERROR,
	 * or the A$GET_USER result after a failure.
	 */
	private byte[] RETURN_CODE_MEM = Factory.getMem(8);

	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,
			8, false, A$USERINFO.ZERO, null, null, "RETURN-CODE", false, 18, 0,
			true, false, false);

	private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);

	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
			"TRANSACTION-STATUS", false, false);

	private Throwable EXCEPTION_OBJECT;

	private byte[] DEF_TH_ID_MEM = Factory.getMem(10);

	/**
	 * Starts at zero, meaning no default thread ID yet; MAIN fills it once, and it then persists
	 * across calls on this instance.
	 */
	private NumericVar DEF_TH_ID = Factory.getVarDisplayAcu(DEF_TH_ID_MEM, 0,
			10, false, ZERO, null, null, "DEF-TH-ID", false, 10, 0, false,
			false, false);

	private byte[] NUM_PARA_MEM = Factory.getMem(2);

	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 2,
			false, null, null, null, "NUM-PARA", false, 2, 0, false, false,
			false);

	private byte[] OP_CODE_MEM = Factory.getMem(1);

	private NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM, 0, 1,
			false, null, null, null, "OP-CODE", false, 1, 0, false, false,
			false);

	/**
	 * Any-length buffer that carries the value being stored or the value read back.
	 */
	private byte[] INFO_VALUE_MEM = Factory.getMem(0);

	private PicX INFO_VALUE = Factory.getVarXAnyLength(INFO_VALUE_MEM, 0, 0,
			false, null, null, null, "INFO-VALUE", false, false);

	private byte[] EMPTY_VALUE_MEM = Factory.getMem(1);

	/**
	 * Single space, moved into LK_2 before a read so the caller gets spaces if the read fails.
	 */
	private PicX EMPTY_VALUE = Factory.getVarAlphanum(EMPTY_VALUE_MEM, 0, 1,
			false, SPACE, null, null, "EMPTY-VALUE", false, false);

	private byte[] TH_ID_MEM = Factory.getMem(10);

	private NumericVar TH_ID = Factory.getVarDisplayAcu(TH_ID_MEM, 0, 10,
			false, null, null, null, "TH-ID", false, 10, 0, false, false, false);

	private byte[] USERID_MEM = Factory.getMem(5);

	private NumericVar USERID = Factory.getVarDisplayAcu(USERID_MEM, 0, 5,
			false, null, null, null, "USERID", false, 5, 0, true, false, false);

	private byte[] USERNAME_MEM = Factory.getMem(0);

	private PicX USERNAME = Factory.getVarXAnyLength(USERNAME_MEM, 0, 0, false,
			null, null, null, "USERNAME", false, false);

	private byte[] USERADDR_MEM = Factory.getMem(0);

	private PicX USERADDR = Factory.getVarXAnyLength(USERADDR_MEM, 0, 0, false,
			null, null, null, "USERADDR", false, false);

	private byte[] USERCOMP_MEM = Factory.getMem(0);

	private PicX USERCOMP = Factory.getVarXAnyLength(USERCOMP_MEM, 0, 0, false,
			null, null, null, "USERCOMP", false, false);

	private byte[] PROG_MEM = Factory.getMem(0);

	private PicX PROG = Factory.getVarXAnyLength(PROG_MEM, 0, 0, false, null,
			null, null, "PROG", false, false);

	// $veltera-begin-hash$
	private static byte[] $classUID$ = new byte[] { 118, 118, 118, 118, 115,
			113, 115, 114, 118, 114, 115, 119, 118, 118, 118, 115, 114, 124,
			115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115,
			115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112,
			115, 112, 115, 113, 115, 112, 115, 113 };

	// $veltera-end$
	// WORKING-STORAGE SECTION.
	// 01 RETURN-CODE PIC S9(18) USAGE IS BINARY.
	// 01 TRANSACTION-STATUS PIC XX.
	// 01 DEF-TH-ID PIC 9(10) DISPLAY VALUE 0.
	// 01 NUM-PARA PIC 9(02) DISPLAY.
	// 01 OP-CODE PIC 9 DISPLAY.
	// 01 INFO-VALUE PIC X(0000000000).
	// 01 EMPTY-VALUE PIC X VALUE ' '.
	// 01 TH-ID PIC 9(10) DISPLAY.
	// 01 USERID PIC S9(05) DISPLAY.
	// 01 USERNAME PIC X(0000000000).
	// 01 USERADDR PIC X(0000000000).
	// 01 USERCOMP PIC X(0000000000).
	// 01 PROG PIC X(0000000000).

	public A$USERINFO() {
	}

	/**
	 * Caller arguments: operation code, then value or thread ID, then thread ID; unset slots keep
	 * earlier values.
	 */
	public CobolVar LK_1;
	public CobolVar LK_2;
	public CobolVar LK_3;

	/**
	 * One-digit literals with no decimals; comparisons use their unscaled long values.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX SPACE = Factory.getFigurativeSpace();

	public Object call(final Object[] args) {
		Version.checkVersion(this);
		// Cases fall through on purpose: three or more arguments set LK_3, LK_2 and LK_1, two set
		// LK_2 and LK_1, one sets only LK_1, and null counts as zero.
		switch (args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			LK_3 = (CobolVar) args[2];
		case 2:
			LK_2 = (CobolVar) args[1];
		case 1:
			LK_1 = (CobolVar) args[0];
		}
		try {
			// MAIN never returns normally, so control always comes back through the
			// GobackException below.
			perform(1, 7);
		} catch (GobackException g) {
			// A return value is present only when CHECK_TID throws; SHOW_ERROR and a normal end
			// use the shared GobackException.go, so RETURN_CODE is returned.
			if (g.getReturnValue() != null) {
				final CobolVar r = g.getReturnValue();
				return r;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from parno and falls through to the next until topar is done; a
	 * GotoException restarts at its paragraph number, and a number outside 1..7 ends the loop.
	 */
	public void perform(int parno, final int topar) {
		boolean _rc = true;
		while (_rc) {
			try {
				switch (parno) {
				case 1:
					parno = MAIN();
					if (topar == 1) {
						return;
					}
				case 2:
					parno = PARA_SET();
					if (topar == 2) {
						return;
					}
				case 3:
					parno = DO_SET();
					if (topar == 3) {
						return;
					}
				case 4:
					parno = PARA_GET();
					if (topar == 4) {
						return;
					}
				case 5:
					parno = PARA_CLEAR();
					if (topar == 5) {
						return;
					}
				case 6:
					parno = SHOW_ERROR();
					if (topar == 6) {
						return;
					}
				case 7:
					parno = CHECK_TID();
					if (topar == 7) {
						return;
					}
				default:
					_rc = false;
				}
			} catch (GotoException g) {
				parno = g.parNum;
			} catch (ExitSectionException e) {
				_rc = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		{ // CALL
			try {
				// NUM_PARA receives the argument count reported by C$NARG, which selects both the
				// operation rules and where the thread ID comes from.
				CobolVar r = (CobolVar) Factory.call("C$NARG", null,
						new CobolVar[] { NUM_PARA.byRef() });
				RETURN_CODE.set(r);
			} catch (CallOverflowException c) {
				throw new WrapperException(c);
			}
		}
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			SHOW_ERROR();
		} else {
			OP_CODE.set(LK_1.toint());
			// Asks A$GETTHREAD only while the cached ID is still zero.
			if (DEF_TH_ID.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
				{ // CALL
					try {
						CobolVar r = (CobolVar) Factory.call("A$GETTHREAD", null, null);
						r.moveTo(DEF_TH_ID);
					} catch (CallOverflowException c) {
						throw new WrapperException(c);
					}
				}
			}
			{ // EVALUATE
				// For example, a call with arguments (1, "abc") gives OP_CODE 1 and NUM_PARA 2, so
				// PARA_SET stores "abc" under the default thread ID.
				switch (OP_CODE.toint()) {
				case 1: {
					PARA_SET();
					break;
				}
				case 2: {
					PARA_GET();
					break;
				}
				case 3: {
					PARA_CLEAR();
					break;
				}
				default: {
					SHOW_ERROR();
					break;
				}
				}
			}
		}
		// Reached only when the chosen paragraph returns without throwing, which marks success
		// with 0.
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	private final int PARA_SET() throws GotoException {
		// Setting needs a value argument; with a single argument SHOW_ERROR throws and nothing is
		// stored.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		INFO_VALUE.set(LK_2.toString());
		DO_SET();
		return 0;
	}

	private final int DO_SET() throws GotoException {
		// Exactly two arguments mean no thread was named, so the cached default is used; otherwise
		// the third argument is the thread ID.
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue) {
			DEF_TH_ID.moveTo(TH_ID);
		} else {
			TH_ID.set(LK_3.toint());
		}
		try { // TRY
			// The value is stored with leading and trailing spaces trimmed.
			com.veltera.as.AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
		} catch (final Exception e) {
			this.EXCEPTION_OBJECT = e;
			
			// CHECK_TID always throws, so a failed store ends the call with the A$GET_USER result
			// as its return value.
			CHECK_TID();
		}
		return 0;
	}

	private final int PARA_GET() throws GotoException {
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue) {
			DEF_TH_ID.moveTo(TH_ID);
		} else {
			TH_ID.set(LK_3.toint());
		}
		// Blanks the caller's field first, so it stays blank if the read fails and CHECK_TID
		// leaves the call.
		LK_2.setValue(EMPTY_VALUE);
		try { // TRY
			INFO_VALUE.set(com.veltera.as.AppServerImpl.getCustomInfo(TH_ID.toint()));
		} catch (final Exception e) {
			this.EXCEPTION_OBJECT = e;
			
			CHECK_TID();
		}
		// Reached only after a successful read.
		LK_2.setValue(INFO_VALUE);
		return 0;
	}

	private final int PARA_CLEAR() throws GotoException {
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		// Clearing has no value argument, so the thread ID is the second argument: (3) uses the
		// default, (3, 42) clears thread 42.
		if (NUM_PARA.tolong() == ONE.theValue.lnUnscValue) {
			DEF_TH_ID.moveTo(TH_ID);
		} else {
			TH_ID.set(LK_2.toint());
		}
		// Fills the buffer with spaces, which become the stored value after trimming.
		SPACE.moveTo(INFO_VALUE);
		try { // TRY
			com.veltera.as.AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
		} catch (final Exception e) {
			this.EXCEPTION_OBJECT = e;
			CHECK_TID();
		}
		return 0;
	}

	private final int SHOW_ERROR() throws GotoException {
		// Ends the whole call at once with -1; code after a SHOW_ERROR call in a paragraph runs
		// only when SHOW_ERROR is not reached.
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}

	private final int CHECK_TID() throws GotoException {
		{ // CALL
			try {
				// Passes TH_ID and the user fields by reference to A$GET_USER, and its result
				// becomes RETURN_CODE.
				CobolVar r = (CobolVar) Factory.call("A$GET_USER", null,
						new CobolVar[] { TH_ID.byRef(), USERID.byRef(),
								USERNAME.byRef(), USERADDR.byRef(),
								USERCOMP.byRef(), PROG.byRef() });
				RETURN_CODE.set(r);
			} catch (CallOverflowException c) {
				throw new WrapperException(c);
			}
		}
		// Carries RETURN_CODE explicitly, so call returns it through the non-null return value
		// branch.
		throw new GobackException(RETURN_CODE);
	}

}
