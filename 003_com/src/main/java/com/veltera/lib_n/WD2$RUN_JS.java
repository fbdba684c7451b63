/*
 * Runs a JavaScript string in the GUI client and returns a status. main starts the screen
 * subsystem, pushes the program onto the active-call stack and calls it. It loops only when a
 * NewRunUnitException swaps in another program, then exits with the resulting status. call takes
 * the script from its first argument and runs paragraph 1 (MAIN) through perform. MAIN ends by
 * throwing a GobackException, and call returns the value that exception carries. The script runs
 * only when the guifactory.class environment value names the ZK factory; RC then becomes 0,
 * otherwise -1.
 */
package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;

public class WD2$RUN_JS implements IsInitial, VelteraCall, VelteraClass {

	public static final String $comp_flags$[] = new String[] { 
		"WD2$RUN_JS","-m1","-oe","-sysc","-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib"
		,"-jc","-cghv","-xms", "-g","-cp","-jj","-xmsn"
	};
	private static byte $classUID$[] = new byte[]{118,114,115,114,115,115,118,117,115,113,118,113
	,115,113,118,115,114,124,115,121,115,121,115,121,115,121,115,113,
	115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,
	112,115,113,115,112,115,113};

  String gArgs[];
  /**
   * The arguments are stored on both this instance and the Factory singleton. Returning null means
   * main's first call passes no arguments to call.
   */
  public Object[] _setCommandLineArgs(String args[]) {
      Factory.get().gArgs = gArgs = args;
      return null;
  }

	private boolean atProgramEnd = true;

	private Memory returnCodeMem;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory transactionStatusMem;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;

	private java.lang.Throwable EXCEPTION_OBJECT;
	public static void _preload() {Factory.preload();}

	public static void main(String[] args) {
    	int prgStatus = 0;
    	Object[] runArgs = args;
  		com.veltera.gui.ScreenUtility.getGuiFactory(); // init screen subsystem
  
        VelteraCall c = new WD2$RUN_JS();
        // the program itself is first called with the value returned here
        Object[] callArgs = ((WD2$RUN_JS)c)._setCommandLineArgs(args);
        com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);

        // exec_progr is true only on the first pass, so the version check runs once. Later passes
        // come from a NewRunUnitException.
        for (boolean exec_progr = true; ;exec_progr = false ) {
            try {
                if (exec_progr) {
	          	    com.veltera.rts.Version.checkVersion((VelteraClass)c);
                }
  	            _preload();
	          	// activeCallsPush may hand back a different object, so c is replaced with its
	          	// result before calling.
	          	c = Factory.activeCallsPush(c, runArgs);
				if (log != null) { log.info("ENTER PROGRAM 'WD2$RUN_JS' {");}
        		prgStatus = ((CobolVar)c.call(callArgs)).toint();
                break;
            } catch (NewRunUnitException ex) {
				Factory.activeCallsPop();
                c = ex.call;
                callArgs = runArgs = ex.argv;
            } catch (StopRunException ex) {
		    prgStatus = ex.getExitCode();
		    break;
	    	} catch (Throwable r) {
                com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.getCurrLog();
                if (logger != null) {
                   java.io.StringWriter sw = new java.io.StringWriter();
                   r.printStackTrace(new java.io.PrintWriter(sw));
                   logger.info(sw.toString());
                }
                com.veltera.rts_n.ErrorBox.show(r);
		    prgStatus = 255;
				break;
            } finally {
				if (log != null) { log.info("EXIT PROGRAM 'WD2$RUN_JS' }");}
			}
        }
 	Factory.stopRun(prgStatus);
        System.exit(prgStatus);
	}
	public int velteraVersion() { return 1145; }

	public int velteraRequired() { return 1142; }

	private void programFinalize() {
	}

	/**
	 * The flag is cleared and never set back, so programFinalize runs at most once per instance
	 * even though call invokes finalize on every call.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	public WD2$RUN_JS() {
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");
    // init allocations
		returnCodeMem = Factory.getNotOptmzdMem(8);
		// RETURN-CODE is an 8-byte signed binary of 18 digits, starting at zero.
		RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		HWIN.getMemory();
		GUIFACTORY.getMemory();
		RC.getMemory();
	}
	public Object call(Object[] args) {
    com.veltera.rts.Version.checkVersion(this);
		// Only the first argument is used. With none, JS_CODE keeps its earlier value, which is
		// null on a fresh instance.
		switch (args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			JS_CODE = (com.veltera.types_n.PicX)args[0];
			break;
		};
		try {
			perform(1,1);
		} catch (com.veltera.rts_n.GobackException e) {
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * A GotoException restarts the loop at the paragraph number it carries. Any number other than
	 * 1 falls through the switch and ends the loop.
	 */
	public void perform(int startPar, int endPar) {
		boolean procedureExit = false;
		int currentPar = startPar;
		int endParIndex = endPar;
		while (!procedureExit) {
			try {
				switch (currentPar) {
   				case 1:
   					currentPar = MAIN();
					if (endParIndex == 1)
						procedureExit = true;
					break;
				}
				procedureExit = true;
			} catch (GotoException e) {
				currentPar = e.parNum;
			} catch (com.veltera.rts_n.ExitSectionException e) {
				procedureExit = true;
			}
		}
	}

	static final com.veltera.types_n.NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types_n.NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX ENV_NAME_LIT = Factory.getStrLiteral("guifactory.class");
	static final com.veltera.types_n.NumericVar MINUS_ONE_LIT = Factory.getNumLiteral(-1L, 1, 0, false);
	static final com.veltera.types_n.PicX GUI_FACTORY_CLASS_LIT = Factory.getStrLiteral("com.veltera.gui.client.zk.GuiFactoryImpl");
	// memory entities
	public Memory wsMem = Factory.getNotOptmzdMem(8);
	private com.veltera.types_n.NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem, 0, 3, false, ZERO_LIT, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	private com.veltera.types_n.NumericVar HWIN = Factory.getVarObject(wsMem, 3, 4, false, null, null, null, "HWIN", false, 10, 0, false, false, false);
	private com.veltera.types_n.PicX GUIFACTORY = Factory.getVarXAnyLength(wsMem, 7, 0, false, null, null, null, "GUIFACTORY", false, false);
	private com.veltera.types_n.NumericVar RC = Factory.getVarDisplayAcu(wsMem, 7, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);

	public com.veltera.types_n.PicX JS_CODE;

private final int MAIN() throws GotoException {
			try {
				// C$NARG stores the number of arguments passed to this program into NUM-PARA.
				RETURN_CODE.set(Factory.call("C$NARG", null, new com.veltera.types_n.CobolVar[] {
					NUM_PARA.byRef()
				}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// no JavaScript code passed
			if (NUM_PARA.tolong() < ONE_LIT.theValue.lnUnscValue) {
				RETURN_CODE.set(MINUS_ONE_LIT);
				throw com.veltera.rts_n.GobackException.go;
			}
			GUIFACTORY.set(Factory.acceptFromEnv(ENV_NAME_LIT.toString(), false));
			// JavaScript can only be run with the ZK GUI factory
			if (GUIFACTORY.compareTo(GUI_FACTORY_CLASS_LIT) == 0) {
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);
				// no current window: use a temporary invisible one
				if (HWIN.theValue.lnUnscValue < ONE_LIT.theValue.lnUnscValue) {
    com.veltera.gui.server.ScrFactory.getGUIDisplayWindow("FLOATING").setGraphical(true).setVisible(false).setHandle(HWIN).endDisplay();
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(HWIN);
				} else {
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
				}
				try {
					// Passes 1 to C$SLEEP. Its result overwrites RETURN-CODE, but the value handed
					// back is RC.
					RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[] {
						ONE_LIT.byVal()
					}));
				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
				RC.setZero();
			} else {
				RC.set(-1L);
			}
	// Carries RC out of perform, so call returns 0 when the script was sent and -1 for a non-ZK
	// factory.
	throw new com.veltera.rts_n.GobackException(RC);
}
}
