package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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

/**
 * Web2 Extended JS run time support
 * 
 * <code>
 *  * PROCEDURE DIVISION USING JS-CODE.
 * </code>
 * 
 * 
 */
public class WD2$RUN_JS implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Command-line arguments, also copied into the shared factory data when set.
	 */
	String[] gArgs;

	/* FLAG -m1 -oe -sysc -b -sp=c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/src/cobol/CobLib -jc -cghv -xms -g -cp -jj -xmsn */
	public static final String[] $comp_flags$ = new String[] { "WD2$RUN_JS", "-m1",
	"-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc"
	, "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
	};

	/* PROGRAM UID */
	private static byte[] $classUID$ = {118, 114, 115, 114, 115, 115, 118, 117, 115, 113, 118, 113, 115, 113, 118, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

	/**
	 * Eight bytes of working storage: NUM-PARA at 0-2, HWIN at 3-6, RC at 7, with GUIFACTORY sized
	 * at runtime.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(8);

	// Data division var defs.
	private Memory returnCodeMem; // COMP(8)

	private NumericVar RETURN_CODE;

	// Special register declarations
	private Memory transactionStatusMem;

	private PicX TRANSACTION_STATUS; // PIC XX

	private Throwable EXCEPTION_OBJECT; // OBJECT REFERENCE

	// WORKING-STORAGE variables
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem, 0, 3, false, numLiteralZero, null, null, "NUM-PARA", false, 3, 0, false, false, false); // PIC 9(3)

	/**
	 * Shares its offset with the HWIN region; zero means no window handle was found.
	 */
	private NumericVar HWIN = Factory.getVarObject(wsMem, 3, 4, false, null, null, null, "HWIN", false, 10, 0, false, false, false); // HANDLE

	private PicX GUIFACTORY = Factory.getVarXAnyLength(wsMem, 7, 0, false, null, null, null, "GUIFACTORY", false, false); // PIC x(n)

	/**
	 * Shares offset 7 with GUIFACTORY, whose fixed length here is 0.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(wsMem, 7, 1, false, null, null, null, "RC", false, 1, 0, true, false, false); // PIC S9

	// Link variables

	public PicX JS_CODE; // PIC x(n)

	// Literals
	static final NumericVar numLiteralZero = Factory.getNumLiteral(0L, 1, 0, false); // Literal

	static final NumericVar numLiteralOne = Factory.getNumLiteral(1L, 1, 0, false); // Literal

	static final PicX strGuiFactoryProp = Factory.getStrLiteral("guifactory.class"); // Literal

	static final NumericVar numLiteralMinusOne = Factory.getNumLiteral(-1L, 1, 0, false); // Literal

	static final PicX strGuiFactoryClass = Factory.getStrLiteral("com.veltera.gui.client.zk.GuiFactoryImpl"); // Literal

	/**
	 * Sets the GUI program name first, then the RETURN-CODE and TRANSACTION-STATUS registers in
	 * their own memory blocks.
	 */
	public WD2$RUN_JS() {
		ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");

		returnCodeMem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, numLiteralZero, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] gArgs) {
		Object[] argv = null;
		FactoryData factData = Factory.get();
		this.gArgs = gArgs;
		factData.gArgs = gArgs;
		return argv;
	}

	/**
	 * Standalone entry: a NewRunUnitException replaces the program and arguments and loops again;
	 * any other end stops the run unit and exits the JVM.
	 */
	public static void main(String[] args_) {
		Object[] args = args_;
		ScreenUtility.setGuiFactory();
		VelteraCall runit = new WD2$RUN_JS();
		Object[] argv = ((WD2$RUN_JS) runit)._setCommandLineArgs(args_);
		Logger calllog = LoggerFactory.get(2);
		for (;;) {
			int exitcode;
			try {
				runit = Factory.activeCallsPush(runit, args);
				if (calllog != null)
					calllog.info("ENTER PROGRAM 'WD2$RUN_JS' {");
				exitcode = ((CobolVar) runit.call(argv)).toint();
			} catch (NewRunUnitException nru) {
				Factory.activeCallsPop();
				runit = nru.call;
				argv = args = nru.argv;
				continue;
			} catch (StopRunException sre) {
				exitcode = sre.getExitCode();
			} catch (Throwable t) {
				Logger dbglog = LoggerFactory.getCurrLog();
				if (dbglog != null) {
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					dbglog.info(sw.toString());
				}
				ErrorBox.show(t);
				// Unhandled errors are logged with their stack trace, shown to the user, and end
				// with exit code 255.
				exitcode = 255;
			} finally {
				if (calllog != null)
					calllog.info("EXIT PROGRAM 'WD2$RUN_JS' }");
			}

			Factory.stopRun(exitcode);
			System.exit(exitcode);
		}

	}

	@Override
	public int velteraVersion() {
		return 1105;
	}

	@Override
	public int velteraRequired() {
		return 1103;
	}

	@Override
	public void finalize() {
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		HWIN.getMemory();
		GUIFACTORY.getMemory();
		RC.getMemory();
	}

	@Override
	public Object call(Object[] argv) {
		// Fails early if the runtime is older than velteraRequired.
		Version.checkVersion(this);
		int argLength = (argv == null ? 0 : argv.length);
		switch (argLength) {
		case 0:
			break;
		default:
			// Only the first argument is used; with none, JS_CODE stays as it was and MAIN returns
			// -1 before reading it.
			JS_CODE = (PicX) argv[0];
			break;
		}
		try {
			perform(1, 1);
		} catch (GobackException goback) {
			// MAIN always ends with GOBACK carrying RC, so its value is normally returned instead
			// of RETURN-CODE.
			if (goback.getReturnValue() != null) {
				return goback.getReturnValue();
			}
		} finally {
			finalize();
		}

		return RETURN_CODE;
	}

	@Override
	public void perform(int paragraph, int continuation) {
		boolean stay = true;
		while (stay) {
			try {
				switch (paragraph) {

				case 1:
					paragraph = MAIN();
					// Continuation 1 means a single paragraph is run, as from call.
					if (continuation == 1) {
						stay = false;
					}
					break;

				default:
					stay = false;
					break;
				}
				stay = false;
			} catch (GotoException ge) {
				// A GOTO restarts the loop at the target paragraph instead of returning.
				paragraph = ge.parNum;
			} catch (ExitSectionException esr) {
				stay = false;
			}
		}
	}

	/* *   CALL "WD2$RUN_JS" USING PARAMETER1 */
	private final int MAIN() throws GotoException {
		// * CHECK ARGUMENT COUNT
		// CALL "C$NARG" USING NUM-PARA
		try {
			// C$NARG stores the number of arguments the caller passed into NUM-PARA.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// EVALUATE TRUE
		// WHEN NUM-PARA < 1
		if (NUM_PARA.tolong() < numLiteralOne.theValue.lnUnscValue) {
			// * ENTERED WITHOUT ARGS
			// * SET ERROR AND EXIT
			RETURN_CODE.set(numLiteralMinusOne);
			// GOBACK
			throw GobackException.go;
			// WHEN OTHER
		} else {
			// * FIRST TEST IF APPSERVER IS RUNNING WITH THE ZK GUI FACTORY
			GUIFACTORY.set(Factory.acceptFromEnv(strGuiFactoryProp.toString(), false));		
		}
		// IF GUIFACTORY = strGuiFactoryClass
		if (GUIFACTORY.compareTo(strGuiFactoryClass) == 0) {

			// Reads the handle of the current window into HWIN.
			ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);

			// js code has to be executed in an existing window, so if no window exist we have 
			// to create a tmp one to execute js code.
			if (HWIN.theValue.lnUnscValue < numLiteralOne.theValue.lnUnscValue) { // -> HWIN=0
				// Creates an invisible floating window whose handle lands in HWIN, so the script
				// has a host and that window can be destroyed afterwards.
				ScrFactory.getGUIDisplayWindow("FLOATING").setGraphical(true).setVisible(false).setHandle(HWIN).endDisplay();

				// The script is sent as the action text of a display on the current window.
				ScrFactory.getGUIEnviroment().display(/*window*/null, /*gridStyle*/0, /*userGridSelectionEnable*/true, /*action*/""+JS_CODE);

				// then I have to destroy it
				ScrFactory.getGUIEnviroment().destroy(HWIN);   
			} else {
				// in this case I can just display the js code in the current window
				ScrFactory.getGUIEnviroment().display(/*window*/null, /*gridStyle*/0, /*userGridSelectionEnable*/true, /*action*/""+JS_CODE);                 
			}

			// CALL "C$SLEEP" USING 1
			try {
				// Waits one second after sending the script, presumably so it reaches the client
				// before the temporary window goes or the caller goes on.
				RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[] { numLiteralOne.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// MOVE 0 TO RC
			RC.setZero();
		} else {
			// MOVE -1 TO RC
			RC.set(-1L);

		}
		// GOBACK RC
		throw new GobackException(RC);
	}
}
