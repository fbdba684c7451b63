/*
 * Runs the panel program ASA$GPANEL only when there is no caller or the caller is this program.
 * main builds an instance, records the command-line arguments and runs it through the runtime's
 * active-call stack. call checks the version, fills the shared argument array if it is empty, and
 * performs the single MAIN section. MAIN asks C$CALLEDBY for the caller's name and puts it in
 * W_CALLEDBY. It then either goes back with return code 1, or calls ASA$GPANEL and returns that
 * result through RETURN_CODE.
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

@SuppressWarnings("all")
public class ASA$GADMIN implements IsInitial, VelteraCall, VelteraClass {

	String[] gArgs;

	public static final String[] $comp_flags$ = new String[]{"ASA$GADMIN", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as", "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = new byte[]{115, 118, 115, 118, 115, 115, 118, 117, 115, 120, 118, 118, 115, 115, 118, 116,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

	private byte[] RETURN_CODE_MEM;
	/**
	 * RETURN_CODE is an 8-byte binary field of 18 digits that starts at zero. MAIN stores each
	 * subprogram result in it, and call returns it when the goback carries no value.
	 */
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	//private Data Section: 

	private byte[] W_CALLEDBY_MEM = Factory.getMem(20);
	/**
	 * W_CALLEDBY is 20 bytes, and MAIN resets it before each C$CALLEDBY call, so a name left from
	 * an earlier call is never compared.
	 */
	private PicX W_CALLEDBY = Factory.getVarAlphanum(W_CALLEDBY_MEM, 0, 20, false, null, null, null, "W-CALLEDBY", false, false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX PROGRAM_NAME_LIT = Factory.getStrLiteral("ASA$GADMIN");
	static final PicX SPACES_FIG = Factory.getFigurativeSpace();

	public ASA$GADMIN() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	/**
	 * Stores args on this instance and on the shared Factory, where later calls in the run can
	 * read them; it returns null, so main starts the program with no call arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		factory.gArgs = this.gArgs = args;
		return null;
	}

	public static void main(String argv[]) {
		VelteraCall call = null;
		Object[] pushArgs = argv;
		Object[] args = null;
		int exitCode = 0;
		Logger log;
		ScreenUtility.setGuiFactory();
		call = new ASA$GADMIN();
		args = ((ASA$GADMIN) call)._setCommandLineArgs(argv);
		log = LoggerFactory.get(2);
		// The loop repeats only for a NewRunUnitException: the current entry is popped and the
		// program it names is called with its arguments. Every other outcome leaves after one
		// pass.
		do {
			try {
				call = Factory.activeCallsPush(call, pushArgs);
				if (log != null) log.info("ENTER PROGRAM 'ASA$GADMIN' {");
				exitCode = ((CobolVar)call.call(args)).toint();
			} catch(NewRunUnitException rue) {
				Factory.activeCallsPop();
				call = rue.call;
				args = pushArgs = rue.argv;
				continue;
			} catch(StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch(Throwable t) {
				// Any other failure has its stack trace logged when a current log exists, is shown
				// to the user, and becomes exit code 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter stackTrace = new StringWriter();
					t.printStackTrace(new PrintWriter(stackTrace));
					currLog.info(stackTrace.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'ASA$GADMIN' }");
			}
			break;
		} while (true);

		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() { return 1105; }

	public int velteraRequired() { return 1103; }

	public void finalize() {
	}

	public Object call(Object[] argv) {

		Version.checkVersion(this);

		// Keep the call arguments as command-line arguments when none were set.
		if (gArgs == null) {
			// Each non-null argument becomes its string form, and null entries stay null in gArgs.
			if (argv != null) {
				gArgs = new String[argv.length];
				for (int i = 0; i < argv.length; ++i)
					if (argv[i] != null)
						gArgs[i] = argv[i].toString();
				Factory.get().gArgs = gArgs;
			}
		}

		try {
			perform(MAIN_, 1);

		} catch (GobackException goback) {
			// A goback with a value returns that value; a goback without one falls through to
			// return RETURN_CODE.
			if (goback.getReturnValue() != null) {
				return goback.getReturnValue();
			}
		} finally {
			finalize();
		}

		return RETURN_CODE;
	}

	public void perform(int firstSection, int lastSection) {
		boolean work = true;

		do {
			try {
				// Only MAIN_ has a case, so any other section number leaves the switch at once and
				// ends the perform.
				switch (firstSection) {

				case MAIN_:
					firstSection = MAIN();
					if (lastSection == MAIN_)
						break;

				}		
				break;
			} catch(GotoException goe) {
				// A GOTO restarts the dispatch at its target section.
				firstSection = goe.parNum;
			} catch(ExitSectionException ese) {
				break;
			} 
		} while (work);	

	}

	//WORKING-STORAGE SECTION.
	//01 W-CALLEDBY                             PIC X(20)

	private final static int MAIN_ = 1;

	private final int MAIN() throws GotoException {
		// Only go on when there is no caller or the caller is this program.
		W_CALLEDBY.defaultInitialize();
		try {
			RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[]{W_CALLEDBY.byRef()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// Goes on only when W_CALLEDBY is all spaces or equals the literal "ASA$GADMIN". Any other
		// caller gets return code 1 and an immediate goback, without the panel.
		if (Factory.cmp(W_CALLEDBY.getMemory(), 0, 20, SPACES_FIG.getMemory(), 0, SPACES_FIG.length()) != 0 &&
				Factory.cmp(W_CALLEDBY.getMemory(), 0, 20, PROGRAM_NAME_LIT.getMemory(), 0, PROGRAM_NAME_LIT.length()) != 0) {
			RETURN_CODE.set(NUM_ONE);
			throw GobackException.go;
		}

		// Run the panel program.
		try {
			// The panel's result is stored in RETURN_CODE, which the goback below hands back to
			// call as its return value.
			RETURN_CODE.set(Factory.call("ASA$GPANEL", null, (CobolVar[])null));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		throw new GobackException(RETURN_CODE);
	}
}
