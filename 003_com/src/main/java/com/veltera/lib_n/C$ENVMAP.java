/*
 * Saves and restores the process environment variables as a stack of snapshots, either as a called
 * program or from the command line through main. call binds up to two linkage arguments, an op
 * code and an optional status, then perform(1, 6) runs MAIN. MAIN checks the parameter count,
 * restores when the op code is zero and otherwise saves, and ends by throwing GobackException.
 * Both BACKUP_ENV and RESTORE_ENV drive LIST_ENV, which walks the environment with
 * C$LIST-ENVIRONMENT and either records each name and value in the slot indexed by NUM_SAVES or
 * passes names absent from that slot to UNSET_VAR. The paragraphs share instance fields: ENV_VAR
 * carries the current name, IDX the loop index and LIST_ENV_OP the walk mode.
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
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$ENVMAP
	implements VelteraCall, VelteraClass {

	String[] gArgs;

	/**
	 * Stores the arguments both on this instance and in the runtime's FactoryData. It returns
	 * null, so main's first call receives null and binds no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Runs the program as a stand-alone run unit and exits the JVM with the resulting code. The
	 * loop repeats only when a NewRunUnitException hands over another program to run in place of
	 * this one.
	 */
	public static void main(String[] _cmdargs) {
		// Obtains the GUI factory before any program code runs.
		ScreenUtility.getGuiFactory();
		int exitCode = 0;
		Object[] cmdargs = _cmdargs;
		VelteraCall pgm = new C$ENVMAP();
		Object[] callArgs = ((C$ENVMAP)pgm)._setCommandLineArgs(_cmdargs);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime = true;
		while (true) {
			try {
				if (firstTime) {
					// The version check runs only on the first pass, so a program handed over by a
					// NewRunUnitException is not checked here; its own call method still runs the
					// check.
					Version.checkVersion((VelteraClass)pgm);
				}
				_preload();
				// activeCallsPush returns the program object that is actually called next, so pgm
				// is reassigned rather than kept.
				pgm = Factory.activeCallsPush(pgm, cmdargs);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$ENVMAP' {");
				}
				CobolVar ret = (CobolVar)pgm.call(callArgs);
				// A normal return gives the exit code through the CobolVar that call returns,
				// which is RETURN_CODE unless a GobackException carried another value.
				exitCode = ret.toint();
				break;
			} catch (NewRunUnitException e) {
				// The current program is popped before the new one replaces it, keeping the
				// active-call stack balanced for the push on the next pass.
				Factory.activeCallsPop();
				pgm = e.call;
				// The new run unit's arguments serve both as the recorded command arguments and as
				// the argument array passed to call.
				cmdargs = callArgs = e.argv;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Throwable e) {
				// Any other failure ends the run with exit code 255, after logging the stack trace
				// when a current log exists and showing the error box.
				exitCode = 255;
				Logger logb = LoggerFactory.getCurrLog();
				if (logb != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter (sw);
					e.printStackTrace (pw);
					logb.info (sw.toString());
				}
				ErrorBox.show(e);
				break;
			} finally {
				// Runs on every pass, including one that ends in a NewRunUnitException, so each
				// ENTER line in the log gets a matching EXIT line.
				if (log != null) {
					log.info("EXIT PROGRAM 'C$ENVMAP' }");
				}
			}
			firstTime = false;
		}
		// The runtime is told to stop with the same code that System.exit then passes to the JVM.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	public int velteraVersion() {
		return 1145;
	}
	/**
	 * The lowest runtime version this class accepts; velteraVersion reports the version it was
	 * built for.
	 */
	public int velteraRequired() {
		return 1142;
	}
	/**
	 * Entry 0 holds the program name and the remaining twelve entries hold option strings, filled
	 * once by the static block below.
	 */
	public static final String[] $comp_flags$;
	static{
		$comp_flags$ = new String[13];
		$comp_flags$[0] = "C$ENVMAP";
		$comp_flags$[1] = "-m1";
		$comp_flags$[2] = "-oe";
		$comp_flags$[3] = "-sysc";
		$comp_flags$[4] = "-b";
		$comp_flags$[5] = "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib";
		$comp_flags$[6] = "-jc";
		$comp_flags$[7] = "-cghv";
		$comp_flags$[8] = "-xms";
		$comp_flags$[9] = "-g";
		$comp_flags$[10] = "-cp";
		$comp_flags$[11] = "-jj";
		$comp_flags$[12] = "-xmsn";
	}
	private static byte[] $classUID$ = { 115,113,118,113,115,120,115,112,
		118,117,115,112,118,116,115,112,114,124,115,121,115,121,115,121,
		115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,
		115,119,115,112,115,112,115,113,115,112,115,113 };
	/**
	 * Starts true so that finalize runs programFinalize once and then clears the flag, making any
	 * repeated finalize call do nothing.
	 */
	private boolean atProgramEnd = true;
	private void programFinalize() {
	}
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Working storage buffer of 264 bytes; the last field, OP_CODE, occupies byte 263.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(264);
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory returnCodeMemory;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Memory transactionStatusMemory;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * NUM_SAVES lives in its own 4-byte buffer and counts the snapshot slots; it also sets the
	 * occurrence count of SAVE_STACK.
	 */
	private com.veltera.types_n.NumericVar NUM_SAVES = Factory.getVarInt(numSavesMemory = Factory.getNotOptmzdMem(
		4), 0, 4, false, 
		null, 
		null, 
		null, "NUM-SAVES", false, 9, 0, false, false, false);
	/**
	 * This field has no initializer of its own, so Java keeps the buffer that NUM_SAVES's
	 * initializer assigned to it above.
	 */
	private Memory numSavesMemory;
	/**
	 * Field initializers run before the constructor body, so SAVE_STACK and NUM_VARS already exist
	 * when init_StorageSection builds SAVED_VARS over SAVE_STACK.
	 */
	private com.veltera.types_n.PicX SAVE_STACK = Factory.getVarAlphanum(wsMem, 244, 5, false, 
		null, new int[]{0}, new int[]{0}, "SAVE-STACK", false, false);
	/**
	 * NUM_VARS is the first 5 bytes of each SAVE_STACK entry and holds the number of name/value
	 * pairs saved in that slot, up to 99999.
	 */
	private com.veltera.types_n.NumericVar NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK, 
		0, 5, false, 
		ZERO, 
		new int[]{0}, new int[]{0}, "NUM-VARS", false, 5, 0, false, false, false);
	private com.veltera.types_n.PicX SAVED_VARS;
	private com.veltera.types_n.PicX VAR_NAME;
	private com.veltera.types_n.PicX VAR_VALUE;
	private com.veltera.types_n.NumericVar NUM_PARA;
	private com.veltera.types_n.NumericVar HENV;
	private com.veltera.types_n.PicX ENV_VAR;
	private com.veltera.types_n.PicX ENV_VALUE;
	private com.veltera.types_n.PicX LIST_ENV_OP;
	private com.veltera.types_n.NumericVar IDX;
	private com.veltera.types_n.NumericVar VAR_FOUND;
	private com.veltera.types_n.NumericVar OP_CODE;
	public com.veltera.types_n.CobolVar LK_OP_CODE;
	public Memory RETURN_STATUS$0;
	public com.veltera.types_n.NumericVar RETURN_STATUS;
	/**
	 * Literals used by UNSET_VAR pair each key.* name with its default mapping string;
	 * LIST_OP_SAVE and LIST_OP_UNSET select the LIST_ENV mode. Because they are static, they are
	 * set before any instance initializer reads ZERO.
	 */
	static final PicX EXCEPTION_13_VALUE = Factory.getStrLiteral("exception=13");
	static final PicX KEY_INSERT = Factory.getStrLiteral("key.insert");
	static final PicX KEY_UP_VALUE = Factory.getStrLiteral("exception=52 edit=up");
	static final PicX KEY_DOWN_VALUE = Factory.getStrLiteral("exception=53 edit=down");
	static final PicX EXCEPTION_9_VALUE = Factory.getStrLiteral("exception=9");
	static final PicX TAB_VALUE = Factory.getStrLiteral("termination=9 edit=next");
	static final PicX KEY_SUBTRACT = Factory.getStrLiteral("key.subtract");
	static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
	static final PicX KEY_PAGEUP = Factory.getStrLiteral("key.pageup");
	static final PicX ENTER_VALUE = Factory.getStrLiteral("termination=13");
	static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
	static final PicX KEY_DIVIDE = Factory.getStrLiteral("key.divide");
	static final PicX KEY_NUMPAD3 = Factory.getStrLiteral("key.numpad3");
	static final PicX LIST_OP_SAVE = Factory.getStrLiteral("f");
	static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
	static final PicX DELETE_VALUE = Factory.getStrLiteral("edit=delete");
	static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
	/**
	 * The numeric literals are compared through theValue.lnUnscValue, their unscaled long value,
	 * against fields read with tolong.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX EXCEPTION_8_VALUE = Factory.getStrLiteral("exception=8");
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
	static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
	static final PicX KEY_NUMPAD2 = Factory.getStrLiteral("key.numpad2");
	static final PicX KEY_F5 = Factory.getStrLiteral("key.f5");
	static final PicX KEY_TAB = Factory.getStrLiteral("key.tab");
	static final PicX EXCEPTION_14_VALUE = Factory.getStrLiteral("exception=14");
	static final PicX KEY_F18 = Factory.getStrLiteral("key.f18");
	static final PicX EXCEPTION_11_VALUE = Factory.getStrLiteral("exception=11");
	static final PicX KEY_F9 = Factory.getStrLiteral("key.f9");
	static final PicX KEY_UP = Factory.getStrLiteral("key.up");
	static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
	static final PicX EXCEPTION_7_VALUE = Factory.getStrLiteral("exception=7");
	static final PicX EXCEPTION_19_VALUE = Factory.getStrLiteral("exception=19");
	static final PicX KEY_DECIMAL = Factory.getStrLiteral("key.decimal");
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
	static final PicX EXCEPTION_12_VALUE = Factory.getStrLiteral("exception=12");
	static final PicX KEY_F8 = Factory.getStrLiteral("key.f8");
	static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
	static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
	static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX KEY_LEFT = Factory.getStrLiteral("key.left");
	static final PicX EXCEPTION_6_VALUE = Factory.getStrLiteral("exception=6");
	static final PicX KEY_F12 = Factory.getStrLiteral("key.f12");
	static final PicX KEY_MULTIPLY = Factory.getStrLiteral("key.multiply");
	static final PicX KEY_ESCAPE = Factory.getStrLiteral("key.escape");
	static final PicX KEY_NUMPAD4 = Factory.getStrLiteral("key.numpad4");
	static final PicX KEY_F7 = Factory.getStrLiteral("key.f7");
	static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
	static final PicX KEY_DELETE = Factory.getStrLiteral("key.delete");
	static final PicX KEY_F15 = Factory.getStrLiteral("key.f15");
	static final PicX KEY_BACKSPACE = Factory.getStrLiteral("key.backspace");
	static final PicX EXCEPTION_5_VALUE = Factory.getStrLiteral("exception=5");
	static final PicX EMPTY_DATA_VALUE = Factory.getStrLiteral("data=");
	static final PicX INSERT_VALUE = Factory.getStrLiteral("edit=insert");
	static final PicX KEY_F2 = Factory.getStrLiteral("key.f2");
	static final PicX EXCEPTION_17_VALUE = Factory.getStrLiteral("exception=17");
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
	static final PicX EXCEPTION_10_VALUE = Factory.getStrLiteral("exception=10");
	static final PicX END_VALUE = Factory.getStrLiteral("edit=last");
	static final PicX HELP_VALUE = Factory.getStrLiteral("exception=90");
	static final PicX CTRL_TAB_VALUE = Factory.getStrLiteral("edit=previous");
	static final PicX RIGHT_VALUE = Factory.getStrLiteral("edit=right");
	static final PicX KEY_F14 = Factory.getStrLiteral("key.f14");
	static final PicX EXCEPTION_4_VALUE = Factory.getStrLiteral("exception=4");
	static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
	static final PicX EXCEPTION_18_VALUE = Factory.getStrLiteral("exception=18");
	static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
	static final PicX KEY_NUMPAD6 = Factory.getStrLiteral("key.numpad6");
	static final PicX KEY_F1 = Factory.getStrLiteral("key.f1");
	static final PicX KEY_CTRL_TAB = Factory.getStrLiteral("key.^tab");
	static final PicX KEY_END = Factory.getStrLiteral("key.end");
	static final PicX HOME_VALUE = Factory.getStrLiteral("edit=first");
	static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
	static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
	static final PicX EXCEPTION_2_VALUE = Factory.getStrLiteral("exception=2");
	static final PicX PAGEDOWN_VALUE = Factory.getStrLiteral("exception=68 edit=pagedown");
	static final PicX CLEAR_VALUE = Factory.getStrLiteral("edit=clear");
	static final PicX KEY_NUMPAD9 = Factory.getStrLiteral("key.numpad9");
	static final PicX EXCEPTION_3_VALUE = Factory.getStrLiteral("exception=3");
	static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
	static final PicX KEY_NUMPAD1 = Factory.getStrLiteral("key.numpad1");
	static final PicX EXCEPTION_15_VALUE = Factory.getStrLiteral("exception=15");
	static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
	static final PicX ESCAPE_VALUE = Factory.getStrLiteral("exception=27");
	static final PicX EXCEPTION_20_VALUE = Factory.getStrLiteral("exception=20");
	static final PicX KEY_NUMPAD0 = Factory.getStrLiteral("key.numpad0");
	static final PicX EXCEPTION_1_VALUE = Factory.getStrLiteral("exception=1");
	static final PicX BACKSPACE_VALUE = Factory.getStrLiteral("edit=backspace");
	static final PicX PAGEUP_VALUE = Factory.getStrLiteral("exception=67 edit=pageup");
	static final PicX LIST_OP_UNSET = Factory.getStrLiteral("u");
	static final PicX NULL_VALUE = Factory.getStrLiteral("exception=null termination=null edit=null");
	static final PicX LEFT_VALUE = Factory.getStrLiteral("edit=left");
	static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
	static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
	static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
	static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
	static final PicX EXCEPTION_16_VALUE = Factory.getStrLiteral("exception=16");
	/**
	 * Storage must be built before linkage, and both before call binds any argument.
	 */
	public C$ENVMAP() {
		init_StorageSection();
		init_LinkageSection();
	}
	/**
	 * Builds the nested table SAVE_STACK(slot) holding NUM-VARS followed by SAVED-VARS(slot, idx),
	 * where each pair has a VAR-NAME and a VAR-VALUE of any length. Every index is 1-based, so the
	 * first saved pair of slot 1 is addressed as [1, 1].
	 */
	private void init_StorageSection() {
		NUM_VARS.setInDynamic(null);
		// SAVED_VARS starts 5 bytes into each SAVE_STACK entry, right after the 5 digits of
		// NUM_VARS.
		SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK, 5, 0, false, 
			null, new int[]{0, 0}, new int[]{0, 0}, "SAVED-VARS", false, false);
		VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, 
			null, new int[]{0, 0}, new int[]{0, 0}, "VAR-NAME", false, false);
		VAR_NAME.setInDynamic(null);
		VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, 
			null, new int[]{0, 0}, new int[]{0, 0}, "VAR-VALUE", false, false);
		VAR_VALUE.setInDynamic(null);
		// The inner table has no counter field, while the outer table is sized by NUM_SAVES on the
		// next line.
		SAVED_VARS.setDynamic(null, 0, false, null);
		// the save stack grows with NUM-SAVES
		SAVE_STACK.setDynamic(NUM_SAVES, 0, false, null);
		// NUM_PARA is a single display digit that receives the parameter count from C$NARG.
		NUM_PARA = Factory.getVarDisplayAcu(wsMem, 249, 1, false, 
			null, 
			null, 
			null, "NUM-PARA", false, 1, 0, false, false, false);
		// HENV holds the handle returned by C$LIST-ENVIRONMENT between the calls of one walk.
		HENV = Factory.getVarObject(wsMem, 250, 4, false, 
			null, 
			null, 
			null, "HENV", false, 10, 0, false, false, false);
		// ENV_VAR and ENV_VALUE are any-length fields carrying the current variable name and value
		// between LIST_ENV and UNSET_VAR.
		ENV_VAR = Factory.getVarXAnyLength(wsMem, 254, 0, false, 
			null, 
			null, 
			null, "ENV-VAR", false, false);
		ENV_VALUE = Factory.getVarXAnyLength(wsMem, 254, 0, false, 
			null, 
			null, 
			null, "ENV-VALUE", false, false);
		LIST_ENV_OP = Factory.getVarAlphanum(wsMem, 254, 1, false, 
			null, 
			null, 
			null, "LIST-ENV-OP", false, false);
		// IDX has three display digits and starts at zero; the loops in LIST_ENV and RESTORE_ENV
		// reset it to 1 before use.
		IDX = Factory.getVarDisplayAcu(wsMem, 255, 3, false, 
			ZERO, 
			null, 
			null, "IDX", false, 3, 0, false, false, false);
		VAR_FOUND = Factory.getVarDisplayAcu(wsMem, 258, 5, false, 
			null, 
			null, 
			null, "VAR-FOUND", false, 5, 0, false, false, false);
		OP_CODE = Factory.getVarDisplayAcu(wsMem, 263, 1, false, 
			null, 
			null, 
			null, "OP-CODE", false, 1, 0, false, false, false);
	}
	/**
	 * RETURN_STATUS starts with no memory of its own (RETURN_STATUS$0 is null) and only gets
	 * storage when call links it to the caller's second argument.
	 */
	private void init_LinkageSection() {
		RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS$0 = null, 0, 2, false, 
			null, 
			null, 
			null, "RETURN-STATUS", false, 2, 0, true, false, false);
		// RETURN_CODE is an 8-byte binary of 18 digits that starts at zero and is what call
		// returns by default.
		RETURN_CODE = Factory.getVarBinary(returnCodeMemory = Factory.getNotOptmzdMem(
			8), 0, 8, false, 
			ZERO, 
			null, 
			null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory = Factory.getNotOptmzdMem(
			2), 0, 2, false, 
			null, 
			null, 
			null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Calls getMemory on SAVE_STACK, on the working-storage fields from NUM_PARA through OP_CODE
	 * and on RETURN_STATUS, and discards every result.
	 */
	public void syncMemory() {
		SAVE_STACK.getMemory();
		NUM_PARA.getMemory();
		HENV.getMemory();
		ENV_VAR.getMemory();
		ENV_VALUE.getMemory();
		LIST_ENV_OP.getMemory();
		IDX.getMemory();
		VAR_FOUND.getMemory();
		OP_CODE.getMemory();
		RETURN_STATUS.getMemory();
	}
	public Object call(Object[] args) {
		// Checked on every call, so the version check also applies when another program calls this
		// one and main is not used.
		Version.checkVersion(this);
		switch(args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			// With two or more arguments the status is linked first and control falls into case 1,
			// which binds the op code; extra arguments beyond two are ignored. With none,
			// LK_OP_CODE keeps whatever value it already held.
			RETURN_STATUS.link((CobolVar)args[1]);
		case 1:
			LK_OP_CODE = (CobolVar)args[0];
			break;
		}
		try {
			try {
				// MAIN ends with GobackException, which perform does not catch, so it reaches the
				// handler below.
				perform(1, 6);
			} catch (GobackException g) {
				// A GobackException with no return value falls through to returning RETURN_CODE.
				if (g.getReturnValue() != null) {
					return g.getReturnValue();
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs numbered from through through in order. Each paragraph's return value is
	 * stored in from, but it only matters if a GotoException restarts the loop.
	 */
	public void perform(int from, int through) {
		boolean isSectionExit = true;
		while (isSectionExit) {
			try {
				// Each case deliberately falls into the next one, as a COBOL PERFORM THRU does.
				// Execution stops once through has run, and any number outside 1..6 ends the
				// loop.
				switch (from) {
				case 1:
					from = MAIN();
					if (through == 1) {
						isSectionExit = false;
						break;
					}
				case 2:
					from = BACKUP_ENV();
					if (through == 2) {
						isSectionExit = false;
						break;
					}
				case 3:
					from = RESTORE_ENV();
					if (through == 3) {
						isSectionExit = false;
						break;
					}
				case 4:
					from = LIST_ENV();
					if (through == 4) {
						isSectionExit = false;
						break;
					}
				case 5:
					from = UNSET_VAR();
					if (through == 5) {
						isSectionExit = false;
						break;
					}
				case 6:
					from = INIZIALIZZA_TASTO();
					if (through == 6) {
						isSectionExit = false;
						break;
					}
				default:
					isSectionExit = false;
					break;
				}
			} catch (GotoException gex) {
				// A GO TO restarts the dispatch at the target paragraph, still bounded by the same
				// through.
				from = gex.parNum;
			} catch (ExitSectionException esex) {
				isSectionExit = false;
			}
		}
	}
	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes the number of passed parameters into NUM_PARA by reference, and its
			// own result goes to RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// With no parameters there is no op code to read, so the program returns 0 without
		// touching the environment.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			{
				RETURN_CODE.set(ZERO);
			}
			throw GobackException.go;
		}
		// op code 0 restores the last saved environment, anything else saves it
		OP_CODE.set(LK_OP_CODE.toint());
		if (1 == ((OP_CODE.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)?1:0)) {
			{
				RESTORE_ENV();
			}
		} else {
			{
				BACKUP_ENV();
			}
		}
		// The status is set to 1 only when exactly two parameters were passed, which is the case
		// in which call linked RETURN_STATUS.
		if (1 == ((NUM_PARA.tolong() == TWO.theValue.lnUnscValue)?1:0)) {
			{
				RETURN_STATUS.set(1L);
			}
		}
		// MAIN never returns normally, so perform(1, 6) does not fall through into paragraph 2;
		// the other paragraphs run only through these direct calls.
		throw GobackException.go;
	}
	/**
	 * Pushes a new snapshot: the slot count grows by one, the new slot's pair counter is zeroed,
	 * and LIST_ENV in save mode appends every current variable to that slot. For example, with
	 * NUM_SAVES at 0 and three variables set, slot 1 ends up with NUM_VARS 3 and pairs [1,1] to
	 * [1,3].
	 */
	private final int BACKUP_ENV() throws GotoException {
		NUM_SAVES.addToMe(1L);
		{
			// The counter must be zeroed before LIST_ENV runs, because LIST_ENV increments it to
			// choose where each pair is stored.
			NUM_VARS.at((int)NUM_SAVES.tolong()).setZero();
		}
		{
			Factory.cp(LIST_OP_SAVE.getMemory(), LIST_ENV_OP.getMemory(), 254);
		}
		LIST_ENV();
		return 0;
	}
	/**
	 * Brings the environment back to the snapshot in slot NUM_SAVES. First every variable not in
	 * the snapshot is unset or reset, then each saved pair is set again.
	 */
	private final int RESTORE_ENV() throws GotoException {
		// With no snapshot saved, nothing is changed.
		if (1 == ((NUM_SAVES.tolong() == ZERO.theValue.lnUnscValue)?1:0)) {
			return 0;
		}
		{
			Factory.cp(LIST_OP_UNSET.getMemory(), LIST_ENV_OP.getMemory(), 254);
		}
		LIST_ENV();
		{
			// IDX is reset here because the unset walk in LIST_ENV leaves it at the value where
			// its last search stopped.
			ONE.moveTo(IDX);
		}
		// Loops IDX from 1 until it exceeds the slot's count; with NUM_VARS 3, pairs 1, 2 and 3
		// are set again.
		while (!(1 == ((IDX.theValue.lnUnscValue > NUM_VARS.at((int)NUM_SAVES.tolong()).tolong())?1:0))) {
			{
				Factory.setEnv(new String[]{VAR_NAME.at(new int[]{(int)NUM_SAVES.tolong(), (int)IDX.theValue.lnUnscValue}).toString()}, new String[]{VAR_VALUE.at(new int[]{(int)NUM_SAVES.tolong(), (int)IDX.theValue.lnUnscValue}).toString()});
			}
			{
				IDX.addToMe(1L);
			}
		}
		{
			// Clears the entry at index NUM_SAVES, its pair counter and saved pairs, once they
			// have been applied.
			SAVE_STACK.at((int)NUM_SAVES.tolong()).initialize(null, null, false);
		}
		return 0;
	}
	// walks the environment: "f" stores every variable in the current save slot,
	// "u" unsets every variable that is not in the current save slot
	private final int LIST_ENV() throws GotoException {
		try {
			((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{ONE.byVal()})).moveTo(HENV);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// The condition compares two constants and never holds, so the loop ends only at the
		// blank-name break.
		while (!(1 == ((ONE.theValue.lnUnscValue == TWO.theValue.lnUnscValue)?1:0))) {
			try {
				// Each call with operation 2 writes the next variable name into ENV_VAR through
				// the handle.
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{TWO.byVal(), HENV.byRef(), ENV_VAR.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// A blank name ends the walk, so an empty environment records or unsets nothing.
			if (1 == ((ENV_VAR.compareTo(SPACE) == 0)?1:0)) {
				break;
			}
			if (1 == ((LIST_ENV_OP.compareTo(LIST_OP_SAVE) == 0)?1:0)) {
				{
					// The counter is raised before storing, so pairs are 1-based: the first
					// variable goes to [slot, 1].
					NUM_VARS.at((int)NUM_SAVES.tolong()).addToMe(1L);
				}
				{
					// The value is read from the environment by name, since the listing call
					// supplies only names.
					ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false));
				}
				{
					ENV_VAR.moveTo(VAR_NAME.at(new int[]{(int)NUM_SAVES.tolong(), (int)NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()}));
				}
				{
					ENV_VALUE.moveTo(VAR_VALUE.at(new int[]{(int)NUM_SAVES.tolong(), (int)NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()}));
				}
			} else {
				if (1 == ((LIST_ENV_OP.compareTo(LIST_OP_UNSET) == 0)?1:0)) {
					{
						// Cleared for each variable so that a match on an earlier name cannot stop
						// this one from being unset.
						VAR_FOUND.setZero();
					}
					{
						ONE.moveTo(IDX);
					}
					while (!(1 == ((IDX.theValue.lnUnscValue > NUM_VARS.at((int)NUM_SAVES.tolong()).tolong())?1:0))) {
						// Linear search of the current slot; when the name matches, the loop
						// breaks with VAR_FOUND set to 1.
						if (1 == ((VAR_NAME.at(new int[]{(int)NUM_SAVES.tolong(), (int)IDX.theValue.lnUnscValue}).compareTo(ENV_VAR) == 0)?1:0)) {
							{
								VAR_FOUND.set(1L);
							}
							break;
						}
						{
							IDX.addToMe(1L);
						}
					}
					if (1 == ((VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)?1:0)) {
						{
							// UNSET_VAR takes the name from ENV_VAR, which still holds the
							// variable being walked.
							UNSET_VAR();
						}
					}
				}
			}
		}
		try {
			// Called once after the walk with operation 3 and the same handle; its result goes to
			// RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{THREE.byVal(), HENV.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		return 0;
	}
	// key.* variables are reset to their default mapping instead of being unset
	private final int UNSET_VAR() throws GotoException {
		// The length test comes before taking the first four characters. A name of four characters
		// or fewer, such as "key.", goes straight to C$UNSET.
		if (1 == ((Functions.length(ENV_VAR).theValue.lnUnscValue > FOUR.theValue.lnUnscValue)?1:0)) {
			// The prefix is compared in lower case, so "KEY.F1" is also treated as a key variable.
			if (1 == ((Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0)?1:0)) {
				// The match uses the trimmed, lower-cased name, but the variable that gets set is
				// the lower-case constant. For "KEY.F1", "key.f1" is set to "exception=1".
				switch(Factory.rtrim(Functions.lowerCase(ENV_VAR).toString())) {
				case "key.enter":
					Factory.setEnv(new String[]{KEY_ENTER.toString()}, new String[]{ENTER_VALUE.toString()});
					break;
				case "key.tab":
					Factory.setEnv(new String[]{KEY_TAB.toString()}, new String[]{TAB_VALUE.toString()});
					break;
				case "key.^tab":
					Factory.setEnv(new String[]{KEY_CTRL_TAB.toString()}, new String[]{CTRL_TAB_VALUE.toString()});
					break;
				case "key.escape":
					Factory.setEnv(new String[]{KEY_ESCAPE.toString()}, new String[]{ESCAPE_VALUE.toString()});
					break;
				case "key.f1":
					Factory.setEnv(new String[]{KEY_F1.toString()}, new String[]{EXCEPTION_1_VALUE.toString()});
					break;
				case "key.f2":
					Factory.setEnv(new String[]{KEY_F2.toString()}, new String[]{EXCEPTION_2_VALUE.toString()});
					break;
				case "key.f3":
					Factory.setEnv(new String[]{KEY_F3.toString()}, new String[]{EXCEPTION_3_VALUE.toString()});
					break;
				case "key.f4":
					Factory.setEnv(new String[]{KEY_F4.toString()}, new String[]{EXCEPTION_4_VALUE.toString()});
					break;
				case "key.f5":
					Factory.setEnv(new String[]{KEY_F5.toString()}, new String[]{EXCEPTION_5_VALUE.toString()});
					break;
				case "key.f6":
					Factory.setEnv(new String[]{KEY_F6.toString()}, new String[]{EXCEPTION_6_VALUE.toString()});
					break;
				case "key.f7":
					Factory.setEnv(new String[]{KEY_F7.toString()}, new String[]{EXCEPTION_7_VALUE.toString()});
					break;
				case "key.f8":
					Factory.setEnv(new String[]{KEY_F8.toString()}, new String[]{EXCEPTION_8_VALUE.toString()});
					break;
				case "key.f9":
					Factory.setEnv(new String[]{KEY_F9.toString()}, new String[]{EXCEPTION_9_VALUE.toString()});
					break;
				case "key.f10":
					Factory.setEnv(new String[]{KEY_F10.toString()}, new String[]{EXCEPTION_10_VALUE.toString()});
					break;
				case "key.f11":
					Factory.setEnv(new String[]{KEY_F11.toString()}, new String[]{EXCEPTION_11_VALUE.toString()});
					break;
				case "key.f12":
					Factory.setEnv(new String[]{KEY_F12.toString()}, new String[]{EXCEPTION_12_VALUE.toString()});
					break;
				case "key.f13":
					Factory.setEnv(new String[]{KEY_F13.toString()}, new String[]{EXCEPTION_13_VALUE.toString()});
					break;
				case "key.f14":
					Factory.setEnv(new String[]{KEY_F14.toString()}, new String[]{EXCEPTION_14_VALUE.toString()});
					break;
				case "key.f15":
					Factory.setEnv(new String[]{KEY_F15.toString()}, new String[]{EXCEPTION_15_VALUE.toString()});
					break;
				case "key.f16":
					Factory.setEnv(new String[]{KEY_F16.toString()}, new String[]{EXCEPTION_16_VALUE.toString()});
					break;
				case "key.f17":
					Factory.setEnv(new String[]{KEY_F17.toString()}, new String[]{EXCEPTION_17_VALUE.toString()});
					break;
				case "key.f18":
					Factory.setEnv(new String[]{KEY_F18.toString()}, new String[]{EXCEPTION_18_VALUE.toString()});
					break;
				case "key.f19":
					Factory.setEnv(new String[]{KEY_F19.toString()}, new String[]{EXCEPTION_19_VALUE.toString()});
					break;
				case "key.f20":
					Factory.setEnv(new String[]{KEY_F20.toString()}, new String[]{EXCEPTION_20_VALUE.toString()});
					break;
				case "key.end":
					Factory.setEnv(new String[]{KEY_END.toString()}, new String[]{END_VALUE.toString()});
					break;
				case "key.home":
					Factory.setEnv(new String[]{KEY_HOME.toString()}, new String[]{HOME_VALUE.toString()});
					break;
				case "key.help":
					Factory.setEnv(new String[]{KEY_HELP.toString()}, new String[]{HELP_VALUE.toString()});
					break;
				case "key.up":
					Factory.setEnv(new String[]{KEY_UP.toString()}, new String[]{KEY_UP_VALUE.toString()});
					break;
				case "key.down":
					Factory.setEnv(new String[]{KEY_DOWN.toString()}, new String[]{KEY_DOWN_VALUE.toString()});
					break;
				case "key.left":
					Factory.setEnv(new String[]{KEY_LEFT.toString()}, new String[]{LEFT_VALUE.toString()});
					break;
				case "key.right":
					Factory.setEnv(new String[]{KEY_RIGHT.toString()}, new String[]{RIGHT_VALUE.toString()});
					break;
				case "key.pageup":
					Factory.setEnv(new String[]{KEY_PAGEUP.toString()}, new String[]{PAGEUP_VALUE.toString()});
					break;
				case "key.pagedown":
					Factory.setEnv(new String[]{KEY_PAGEDOWN.toString()}, new String[]{PAGEDOWN_VALUE.toString()});
					break;
				case "key.divide":
					// The keypad operator and digit keys are reset to "data=" with nothing after
					// the equals sign.
					Factory.setEnv(new String[]{KEY_DIVIDE.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.multiply":
					Factory.setEnv(new String[]{KEY_MULTIPLY.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.subtract":
					Factory.setEnv(new String[]{KEY_SUBTRACT.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.add":
					Factory.setEnv(new String[]{KEY_ADD.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.decimal":
					Factory.setEnv(new String[]{KEY_DECIMAL.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad0":
					Factory.setEnv(new String[]{KEY_NUMPAD0.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad1":
					Factory.setEnv(new String[]{KEY_NUMPAD1.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad2":
					Factory.setEnv(new String[]{KEY_NUMPAD2.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad3":
					Factory.setEnv(new String[]{KEY_NUMPAD3.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad4":
					Factory.setEnv(new String[]{KEY_NUMPAD4.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad5":
					Factory.setEnv(new String[]{KEY_NUMPAD5.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad6":
					Factory.setEnv(new String[]{KEY_NUMPAD6.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad7":
					Factory.setEnv(new String[]{KEY_NUMPAD7.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad8":
					Factory.setEnv(new String[]{KEY_NUMPAD8.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.numpad9":
					Factory.setEnv(new String[]{KEY_NUMPAD9.toString()}, new String[]{EMPTY_DATA_VALUE.toString()});
					break;
				case "key.backspace":
					Factory.setEnv(new String[]{KEY_BACKSPACE.toString()}, new String[]{BACKSPACE_VALUE.toString()});
					break;
				case "key.insert":
					Factory.setEnv(new String[]{KEY_INSERT.toString()}, new String[]{INSERT_VALUE.toString()});
					break;
				case "key.delete":
					Factory.setEnv(new String[]{KEY_DELETE.toString()}, new String[]{DELETE_VALUE.toString()});
					break;
				case "key.clear":
					Factory.setEnv(new String[]{KEY_CLEAR.toString()}, new String[]{CLEAR_VALUE.toString()});
					break;
				default:
					// single character keys map to "data=<char>"
					if (1 == ((Functions.length(ENV_VAR).theValue.lnUnscValue == FIVE.theValue.lnUnscValue)?1:0)) {
						{
							// The value is cleared first, because building it with STRING does not
							// blank the target.
							ENV_VALUE.defaultInitialize();
						}
						{
							// Joins "data=" with the fifth character. For "key.x" the value
							// becomes "data=x" and is set under the name exactly as it was listed.
							ENV_VALUE.stringByte(new CobolVar[]{EMPTY_DATA_VALUE, ENV_VAR.sub(5, 1)}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
						}
						{
							Factory.setEnv(new String[]{ENV_VAR.toString()}, new String[]{ENV_VALUE.toString()});
						}
					}
					// A key.* name that matches no case and is not five characters long is left
					// unchanged, neither reset nor unset.
					break;
				}
			} else {
				try {
					// A name of five or more characters without the key. prefix is removed with
					// C$UNSET, and the result goes to RETURN_CODE.
					RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ENV_VAR.byRef()}));
				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ENV_VAR.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
		}
		return 0;
	}
	/**
	 * Sets the variable named in ENV_VAR to the string with null exception, termination and edit
	 * values.
	 */
	private final int INIZIALIZZA_TASTO() throws GotoException {
		{
			Factory.setEnv(new String[]{ENV_VAR.toString()}, new String[]{NULL_VALUE.toString()});
		}
		return 0;
	}
}
