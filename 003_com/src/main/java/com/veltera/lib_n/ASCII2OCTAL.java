/*
 * Converts the two bytes of the first argument into a number, passes it to dec2Oct and stores the
 * result in the eight-digit second argument, returning 1 on success and 0 when the argument count
 * or sizes do not match. main creates the program, pushes it on the active-call stack and invokes
 * call. call links the caller's items to ASCII-VAL and OCTAL-VAL and then runs perform, which
 * dispatches to MAIN. MAIN always ends by throwing, and call turns a GobackException into its
 * return value. Working storage is one 9-byte block shared by NUM-PARA, PARAM-SIZE and the
 * overlapping TEMP-COMP-X and TEMP-VAR.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings({ "nls", "unused" })
public class ASCII2OCTAL implements VelteraCall, VelteraClass {
	// Set by _setCommandLineArgs, which also copies the array into the factory data.
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] { "ASCII2OCTAL",
			"-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
	private static byte[] $classUID$ = new byte[] { 118, 116, 118, 117, 115,
			119, 115, 114, 115, 113, 115, 118, 118, 113, 118, 113, 114, 124,
			115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115,
			115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112,
			115, 112, 115, 113, 115, 112, 115, 113 };

	// Starts true so that finalize runs programFinalize at most once.
	private boolean atProgramEnd = true;
	/**
	 * Process return status
	 */
	private Memory returnCodeMemory;
	private NumericVar RETURN_CODE;
	/**
	 * Transaction status
	 */
	private Memory transactionStatusMemory;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working-storage memory
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(9);
	// Occupies bytes 0-1 of wsMem and receives the argument count from C$NARG; PARAM-SIZE follows
	// at bytes 2-6 and TEMP-COMP-X at bytes 7-8.
	private NumericVar NUM_PARA = Factory.getVarShortBinary(this.wsMem, 0, 2,
			false, null, null, null, "NUM-PARA", false, 1, 0, false, false,
			false);
	/**
	 * Param Size
	 */
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(this.wsMem, 2, 5,
			false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false,
			false);
	/**
	 * TEMP COMP-X
	 */
	private NumericVar TEMP_COMP_X = Factory.getVarCompX(this.wsMem, 7, 2,
			false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false,
			false);

	// Alphanumeric view of the same bytes 7-8 as TEMP-COMP-X, so bytes copied in through this view
	// are read back as the COMP-X number.
	private PicX TEMP_VAR = Factory.getVarAlphanum(this.TEMP_COMP_X, 7, 2,
			false, null, null, null, "TEMP-VAR", false, false);

	/**
	 * Parametri
	 */
	public Memory ASCII_VAL$0;
	// Has no storage of its own until call links it to the caller's first argument.
	public PicX ASCII_VAL;
	public Memory OCTAL_VAL$0;
	// Eight-digit display item linked to the second argument; it receives the converted value.
	public NumericVar OCTAL_VAL;
	// MAIN compares against these literals through theValue.lnUnscValue.
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);

	public ASCII2OCTAL() {
		this.TEMP_VAR.setAsRedefines();
		// loading 'ASCII-VAL' by reference
		this.ASCII_VAL$0 = null;
		this.ASCII_VAL = Factory.getVarAlphanum(this.ASCII_VAL$0, 0, 2,
				false, null, null, null, "ASCII-VAL", false, false);
		// loading 'OCTAL-VAL' by reference
		this.OCTAL_VAL$0 = null;
		this.OCTAL_VAL = Factory.getVarDisplayAcu(this.OCTAL_VAL$0, 0, 8,
				false, null, null, null, "OCTAL-VAL", false, 8, 0, false,
				false, false);
		this.returnCodeMemory = Factory.getNotOptmzdMem(8);
		// Eight-byte binary item of 18 digits that starts at ZERO; call returns it when the goback
		// carries no value.
		this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMemory, 0, 8,
				false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
				false, false);
		this.transactionStatusMemory = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory
				.getVarAlphanumPrv(this.transactionStatusMemory, 0, 2, false,
						null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Command Line arguments
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		gArgs = args;
		factoryData.gArgs = gArgs;
		// Returns null, so main's first call receives null and links no parameters.
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs the program, restarting it whenever a new run unit is requested
	 */
	public static void main(String[] argv) {
		// args goes to activeCallsPush and _argv to call; a new run unit replaces both.
		Object[] args = argv;
		int errorLevel = 0;

		// activate the gui factory if present
		ScreenUtility.getGuiFactory();

		VelteraCall main = new ASCII2OCTAL();

		Object[] _argv = ((ASCII2OCTAL) main)._setCommandLineArgs(argv);

		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		boolean firstTime = true;
		// Repeats only on NewRunUnitException; every other path reaches System.exit.
		while (true) {
			try {
				if (firstTime) {
					// Checked only on the first pass; call checks the version again on every run.
					Version.checkVersion((VelteraClass) main);
				}
				_preload();
				main = Factory.activeCallsPush(main, args);

				if (log != null) {
					log.info("ENTER PROGRAM 'ASCII2OCTAL' {");
				}

				CobolVar retCode = (CobolVar) main.call(_argv);

				errorLevel = retCode.toint();
			} catch (NewRunUnitException newRunUnitException) {
				// remove the current program pushed to the activecalls stack
				Factory.activeCallsPop();

				main = newRunUnitException.call;
				_argv = newRunUnitException.argv;
				args = newRunUnitException.argv;

				firstTime = false;
				continue;
			} catch (StopRunException stopRunException) {
				errorLevel = stopRunException.getExitCode();
			} catch (Throwable t) {
				Logger logger = LoggerFactory.getCurrLog();

				if (logger != null) {
					StringWriter w = new StringWriter();
					PrintWriter p = new PrintWriter(w);
					t.printStackTrace(p);
					logger.info(w.toString());
				}

				ErrorBox.show(t);
				// 255 reports an unexpected throwable after its stack trace has been logged and
				// shown.
				errorLevel = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'ASCII2OCTAL' }");
				}
			}

			// The run unit is stopped with the same code that is then passed to System.exit.
			Factory.stopRun(errorLevel);
			System.exit(errorLevel);
		}
	}

	@Override
	public int velteraVersion() {
		return 1145;
	}

	@Override
	public int velteraRequired() {
		return 1142;
	}

	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	private void programFinalize() {
	}

	public void syncMemory() {
		this.NUM_PARA.getMemory();
		this.PARAM_SIZE.getMemory();
		this.TEMP_COMP_X.getMemory();
		this.TEMP_VAR.getMemory();
		this.ASCII_VAL.getMemory();
		this.OCTAL_VAL.getMemory();
	}

	public Object call(Object[] programArguments) {
		Version.checkVersion(this);
		// The cases fall through: two or more arguments link both items, one links only ASCII-VAL,
		// and null or none links nothing; arguments after the second are ignored.
		switch (programArguments == null ? 0 : programArguments.length) {
		default:
			this.OCTAL_VAL.link((CobolVar) programArguments[1]);
		case 1:
			this.ASCII_VAL.link((CobolVar) programArguments[0]);
		case 0:
			break;
		}
		try {
			// Runs only paragraph 1, MAIN.
			perform(1, 1);
		} catch (GobackException r) {
			// A goback that carries a value returns it; otherwise control falls through to return
			// RETURN-CODE.
			if (r.getReturnValue() != null) {
				CobolVar retVal = r.getReturnValue();
				return retVal;
			}
		} catch (Throwable t) {
			throw t;
		}
		return this.RETURN_CODE;
	}

	/**
	 * What ASCII2OCTAL does: convert ascii value to OCTAL VALUE
	 */
	public void perform(int from, int through) {
		// MAIN always leaves by throwing, so the loop ends through the exception handlers or when
		// through is 1.
		boolean fall = true;
		while (fall) {
			try {
				switch (from) {
				case 1:
					from = this.MAIN();
					if (through == 1) {
						fall = false;
						break;
					}
				default:
					fall = false;
				}
			} catch (GotoException g) {
				// A GotoException restarts the dispatch at the paragraph number it carries.
				from = g.parNum;
			} catch (ExitSectionException es) {
				fall = false;
			}
		}
	}

	/**
	 * Main paragraph
	 */
	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes the count into NUM-PARA by reference; its own result in RETURN-CODE is
			// overwritten on every exit path below.
			this.RETURN_CODE.set(Factory
					.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			// Wraps the checked overflow so that MAIN declares only GotoException.
			throw new WrapperException(e);
		}
		// With fewer than two arguments the program returns 0 and leaves OCTAL-VAL untouched.
		if (this.NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			// move ZERO to RETURN-CODE
			this.RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		try {
			((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[] { ONE.byVal() }))
					.moveTo(this.PARAM_SIZE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The first argument must be exactly 2 bytes, matching TEMP-VAR.
		if (this.PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
			// move ZERO to RETURN-CODE
			this.RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		try {
			((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[] { TWO.byVal() }))
					.moveTo(this.PARAM_SIZE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The second argument must be exactly 8 bytes, matching OCTAL-VAL's eight digits.
		if (this.PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue) {
			// move ZERO to RETURN-CODE
			this.RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		// (Static) Set ASCII-VAL (source)
		// to TEMP-VAR (destination)
		this.ASCII_VAL.getMemory().copy(this.ASCII_VAL.getOffset(),
				this.TEMP_VAR.getMemory(), 7, 2);
		// TEMP-COMP-X now holds the two copied bytes as an unsigned COMP-X number, so bytes 0x41
		// 0x42 give 16706, which dec2Oct converts before it is moved into OCTAL-VAL.
		Functions.dec2Oct(this.TEMP_COMP_X.num(), false).moveTo(this.OCTAL_VAL);
		// move ONE to RETURN-CODE
		this.RETURN_CODE.set(ONE);
		// The success path ends with RETURN-CODE set to 1.
		throw GobackException.go;
	}

}
