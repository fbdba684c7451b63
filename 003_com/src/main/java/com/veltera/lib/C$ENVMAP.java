/*
 * Saves and restores the process environment variables as a stack of snapshots. call links the
 * caller's operation code and optional status argument, then perform runs MAIN, which counts
 * parameters with C$NARG and sends an operation code of zero to RESTORE_ENV and any other value to
 * BACKUP_ENV. Both pass the current environment through LIST_ENV, which steps through variable
 * names with C$LIST-ENVIRONMENT. Depending on the one-letter mode in LIST_ENV_OP, it either
 * records each name and value into the top stack level or hands names missing from that level to
 * UNSET_VAR. The stack and the scratch fields ENV_VAR, ENV_VALUE and IDX are instance state shared
 * by every paragraph, so a restore only sees what earlier backups on the same instance stored.
 * main lets the class run standalone inside the runtime's run-unit loop.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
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

public class C$ENVMAP implements VelteraCall , VelteraClass {
	String[]      gArgs;
	public static final String[] $comp_flags$ = new String[] {
	    "C$ENVMAP",
	    "-oe",
	    "-sysc",
	    "-b",
	    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
	    "-jc",
	    "-cghv",
	    "-g" ,
	    "-jj"
	};
	// read by the runtime through reflection
	private static byte[] $classUID$ = {115,113,118,113,115,120,115,112,118,117,115,112,
	    118,116,115,112,114,124,115,121,115,121,115,121,
	    115,121,115,113,115,114,115,115,115,113,114,124,
	    115,113,115,121,115,119,115,112,115,112,115,113,
	    115,112,115,113};
	
	/**
	 * Guards finalize so programFinalize runs at most once per instance; the flag is cleared after
	 * the first run.
	 */
	private boolean atProgramEnd = true;
	
	/**
	 * Eight-byte backing store for RETURN_CODE, allocated in the constructor.
	 */
	private byte[] RETURN_CODE_MEM;
	
	/**
	 * Holds the result of whichever runtime routine last wrote it (C$NARG, C$LIST-ENVIRONMENT or
	 * C$UNSET), and call returns it when the goback carries no value of its own.
	 */
	private NumericVar RETURN_CODE;
	
	private byte[] TRANSACTION_STATUS_MEM;
	
	private PicX TRANSACTION_STATUS;
	
	private Throwable EXCEPTION_OBJECT;
	
	/**
	 * NUM-SAVES is the depth of the backup stack. It counts levels taken; clearing the top level
	 * on a restore lowers it, as SAVE-STACK occurs NUM-SAVES times.
	 */
	private byte[] NUM_SAVES_MEM =
	Factory.getMem(4);
	
	/**
	 * Four-byte integer that SAVE_STACK uses as its occurrence count, so incrementing it in
	 * BACKUP_ENV adds a level and the top level is always the entry at index NUM_SAVES.
	 */
	private NumericVar NUM_SAVES = Factory.getVarInt(NUM_SAVES_MEM,0,4,false,null,(int[])null,(int[])null,"NUM-SAVES",false,9,0,false,false,false);
	
	private byte[] SAVE_STACK_MEM =
	Factory.getMem(5);
	
	/**
	 * Each occurrence is one backup level, declared on five bytes: the NUM_VARS count followed by
	 * the SAVED_VARS pairs.
	 */
	private PicX SAVE_STACK = Factory.getVarAlphanum(SAVE_STACK_MEM,0,5,false,null,new int[]{0},new int[]{0},"SAVE-STACK",false,false);
	
	/**
	 * Five-digit count of name/value pairs stored in one level, overlaying the first five bytes of
	 * each SAVE_STACK entry; at(level) selects the count of that level.
	 */
	private NumericVar NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK,0,5,false,ZERO,new int[]{0},new int[]{0},"NUM-VARS",false,5,0,false,false,false);
	
	/**
	 * Repeating group placed at offset 5 of each level, after NUM_VARS; it holds the saved pairs.
	 */
	private PicX SAVED_VARS;
	
	/**
	 * Saved variable name, addressed with two subscripts as at({level, index}).
	 */
	private PicX VAR_NAME;
	
	/**
	 * Saved value paired with VAR_NAME at the same two subscripts.
	 */
	private PicX VAR_VALUE;
	
	private byte[] NUM_PARA_MEM;
	
	/**
	 * One-digit count of parameters the caller passed, filled by C$NARG in MAIN.
	 */
	private NumericVar NUM_PARA;
	
	private byte[] HENV_MEM;
	
	/**
	 * Handle returned by the first C$LIST-ENVIRONMENT call and passed back by reference on every
	 * later call of the same listing.
	 */
	private NumericVar HENV;
	
	private byte[] ENV_VAR_MEM;
	
	/**
	 * Current variable name from the listing; UNSET_VAR and INIZIALIZZA_TASTO read the name from
	 * here, so it must be loaded before either runs.
	 */
	private PicX ENV_VAR;
	
	private byte[] ENV_VALUE_MEM;
	
	/**
	 * Value read for ENV_VAR when recording, or built as data= plus a character in UNSET_VAR.
	 */
	private PicX ENV_VALUE;
	
	private byte[] LIST_ENV_OP_MEM;
	
	/**
	 * One-byte mode for LIST_ENV, set by copying LIT_F or LIT_U into its memory just before
	 * LIST_ENV is called.
	 */
	private PicX LIST_ENV_OP;
	
	private byte[] IDX_MEM;
	
	/**
	 * Three-digit loop index over the pairs of the top level, used by RESTORE_ENV and the search
	 * in LIST_ENV.
	 */
	private NumericVar IDX;
	
	private byte[] VAR_FOUND_MEM;
	
	/**
	 * Set to 1 when the search in LIST_ENV finds the current name among the saved names, otherwise
	 * left at zero.
	 */
	private NumericVar VAR_FOUND;
	
	private byte[] OP_CODE_MEM;
	
	/**
	 * Local numeric copy of LK_OP_CODE, compared with zero to choose restore or backup.
	 */
	private NumericVar OP_CODE;
	
	/**
	 * Caller's first argument, the operation code; it stays unset when call receives no arguments,
	 * and MAIN returns before reading it in that case.
	 */
	public CobolVar LK_OP_CODE;
	
	public byte[] RETURN_STATUS_MEM;
	
	/**
	 * Two-byte signed binary field with no memory of its own at construction; call links it to the
	 * caller's second argument before MAIN can write it.
	 */
	public NumericVar RETURN_STATUS;
	
	/**
	 * Fixed values that UNSET_VAR writes to recognised key.* variables; each key name constant is
	 * paired with one of these strings.
	 */
	static final PicX EXCEPTION_13 = Factory.getStrLiteral("exception=13");
	
	static final PicX KEY_INSERT = Factory.getStrLiteral("key.insert");
	
	static final PicX EXCEPTION_52_EDIT_UP = Factory.getStrLiteral("exception=52 edit=up");
	
	static final PicX EXCEPTION_53_EDIT_DOWN = Factory.getStrLiteral("exception=53 edit=down");
	
	static final PicX EXCEPTION_9 = Factory.getStrLiteral("exception=9");
	
	static final PicX TERMINATION_9_EDIT_NEXT = Factory.getStrLiteral("termination=9 edit=next");
	
	static final PicX KEY_SUBTRACT = Factory.getStrLiteral("key.subtract");
	
	static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
	
	static final PicX KEY_PAGEUP = Factory.getStrLiteral("key.pageup");
	
	static final PicX TERMINATION_13 = Factory.getStrLiteral("termination=13");
	
	static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
	
	static final PicX KEY_DIVIDE = Factory.getStrLiteral("key.divide");
	
	static final PicX KEY_NUMPAD3 = Factory.getStrLiteral("key.numpad3");
	
	/**
	 * Mode letter for LIST_ENV meaning record every listed variable into the top level.
	 */
	static final PicX LIT_F = Factory.getStrLiteral("f");
	
	static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
	
	static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
	
	static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
	
	/**
	 * Small numeric literals; the code compares their unscaled long values directly, for example
	 * NUM_PARA against ONE and TWO.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	
	static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	
	static final PicX EXCEPTION_8 = Factory.getStrLiteral("exception=8");
	
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	
	static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
	
	static final NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
	
	static final PicX KEY_NUMPAD2 = Factory.getStrLiteral("key.numpad2");
	
	static final PicX KEY_F5 = Factory.getStrLiteral("key.f5");
	
	static final PicX KEY_TAB = Factory.getStrLiteral("key.tab");
	
	static final PicX EXCEPTION_14 = Factory.getStrLiteral("exception=14");
	
	static final PicX KEY_F18 = Factory.getStrLiteral("key.f18");
	
	static final PicX EXCEPTION_11 = Factory.getStrLiteral("exception=11");
	
	static final PicX KEY_F9 = Factory.getStrLiteral("key.f9");
	
	static final PicX KEY_UP = Factory.getStrLiteral("key.up");
	
	static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
	
	static final PicX EXCEPTION_7 = Factory.getStrLiteral("exception=7");
	
	static final PicX EXCEPTION_19 = Factory.getStrLiteral("exception=19");
	
	static final PicX KEY_DECIMAL = Factory.getStrLiteral("key.decimal");
	
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
	
	static final PicX EXCEPTION_12 = Factory.getStrLiteral("exception=12");
	
	static final PicX KEY_F8 = Factory.getStrLiteral("key.f8");
	
	/**
	 * Compared with the lowercased first four characters of a name to detect key.* variables.
	 */
	static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
	
	static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
	
	static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
	
	/**
	 * A listing name equal to spaces marks the end of the environment in LIST_ENV.
	 */
	static final PicX SPACE = Factory.getFigurativeSpace();
	
	static final PicX KEY_LEFT = Factory.getStrLiteral("key.left");
	
	static final PicX EXCEPTION_6 = Factory.getStrLiteral("exception=6");
	
	static final PicX KEY_F12 = Factory.getStrLiteral("key.f12");
	
	static final PicX KEY_MULTIPLY = Factory.getStrLiteral("key.multiply");
	
	static final PicX KEY_ESCAPE = Factory.getStrLiteral("key.escape");
	
	static final PicX KEY_NUMPAD4 = Factory.getStrLiteral("key.numpad4");
	
	static final PicX KEY_F7 = Factory.getStrLiteral("key.f7");
	
	static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
	
	static final PicX KEY_DELETE = Factory.getStrLiteral("key.delete");
	
	static final PicX KEY_F15 = Factory.getStrLiteral("key.f15");
	
	static final PicX KEY_BACKSPACE = Factory.getStrLiteral("key.backspace");
	
	static final PicX EXCEPTION_5 = Factory.getStrLiteral("exception=5");
	
	/**
	 * Value given to the numeric-keypad and operator keys, and the prefix of the value built for
	 * unmatched five-character key names.
	 */
	static final PicX DATA_EQ = Factory.getStrLiteral("data=");
	
	static final PicX EDIT_INSERT = Factory.getStrLiteral("edit=insert");
	
	static final PicX KEY_F2 = Factory.getStrLiteral("key.f2");
	
	static final PicX EXCEPTION_17 = Factory.getStrLiteral("exception=17");
	
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
	
	static final PicX EXCEPTION_10 = Factory.getStrLiteral("exception=10");
	
	static final PicX EDIT_LAST = Factory.getStrLiteral("edit=last");
	
	static final PicX EXCEPTION_90 = Factory.getStrLiteral("exception=90");
	
	static final PicX EDIT_PREVIOUS = Factory.getStrLiteral("edit=previous");
	
	static final PicX EDIT_RIGHT = Factory.getStrLiteral("edit=right");
	
	static final PicX KEY_F14 = Factory.getStrLiteral("key.f14");
	
	static final PicX EXCEPTION_4 = Factory.getStrLiteral("exception=4");
	
	static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
	
	static final PicX EXCEPTION_18 = Factory.getStrLiteral("exception=18");
	
	static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
	
	static final PicX KEY_NUMPAD6 = Factory.getStrLiteral("key.numpad6");
	
	static final PicX KEY_F1 = Factory.getStrLiteral("key.f1");
	
	static final PicX KEY_CARET_TAB = Factory.getStrLiteral("key.^tab");
	
	static final PicX KEY_END = Factory.getStrLiteral("key.end");
	
	static final PicX EDIT_FIRST = Factory.getStrLiteral("edit=first");
	
	static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
	
	static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
	
	static final PicX EXCEPTION_2 = Factory.getStrLiteral("exception=2");
	
	static final PicX EXCEPTION_68_EDIT_PAGEDOWN = Factory.getStrLiteral("exception=68 edit=pagedown");
	
	static final PicX EDIT_CLEAR = Factory.getStrLiteral("edit=clear");
	
	static final PicX KEY_NUMPAD9 = Factory.getStrLiteral("key.numpad9");
	
	static final PicX EXCEPTION_3 = Factory.getStrLiteral("exception=3");
	
	static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
	
	static final PicX KEY_NUMPAD1 = Factory.getStrLiteral("key.numpad1");
	
	static final PicX EXCEPTION_15 = Factory.getStrLiteral("exception=15");
	
	static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
	
	static final PicX EXCEPTION_27 = Factory.getStrLiteral("exception=27");
	
	static final PicX EXCEPTION_20 = Factory.getStrLiteral("exception=20");
	
	static final PicX KEY_NUMPAD0 = Factory.getStrLiteral("key.numpad0");
	
	static final PicX EXCEPTION_1 = Factory.getStrLiteral("exception=1");
	
	static final PicX EDIT_BACKSPACE = Factory.getStrLiteral("edit=backspace");
	
	static final PicX EXCEPTION_67_EDIT_PAGEUP = Factory.getStrLiteral("exception=67 edit=pageup");
	
	/**
	 * Mode letter for LIST_ENV meaning handle every listed variable that the top level does not
	 * contain.
	 */
	static final PicX LIT_U = Factory.getStrLiteral("u");
	
	/**
	 * Value that INIZIALIZZA_TASTO writes to the variable named in ENV_VAR.
	 */
	static final PicX EXCEPTION_NULL_TERMINATION_NULL_EDIT_NULL = Factory.getStrLiteral("exception=null termination=null edit=null");
	
	static final PicX EDIT_LEFT = Factory.getStrLiteral("edit=left");
	
	static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
	
	static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
	
	static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
	
	static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
	
	static final PicX EXCEPTION_16 = Factory.getStrLiteral("exception=16");
	
	
	/**
	 * Builds the nested working-storage layout: SAVED_VARS is placed inside SAVE_STACK and
	 * VAR_NAME and VAR_VALUE inside SAVED_VARS before either table is made dynamic.
	 */
	public C$ENVMAP() {
		NUM_VARS.setInDynamic(null);
		
		this.SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK,5,0,false,null,new int[]{0,0},new int[]{0,0},"SAVED-VARS",false,false);
		VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS,0,0,false,null,new int[]{0,0},new int[]{0,0},"VAR-NAME",false,false);
		VAR_NAME.setInDynamic(null);
		VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS,0,0,false,null,new int[]{0,0},new int[]{0,0},"VAR-VALUE",false,false);
		VAR_VALUE.setInDynamic(null);
		this.SAVED_VARS.setDynamic(null,0,false,null);
		// Ties the SAVE_STACK occurrence count to NUM_SAVES; this must follow creation of the
		// child fields so that they belong to each occurrence.
		SAVE_STACK.setDynamic(NUM_SAVES,0,false,null);
		
		this.NUM_PARA_MEM =
		Factory.getMem(1);
		
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,1,false,null,(int[])null,(int[])null,"NUM-PARA",false,1,0,false,false,false);
		HENV_MEM =
		Factory.getMem(4);
		
		HENV = Factory.getVarObject(HENV_MEM,0,4,false,null,(int[])null,(int[])null,"HENV",false,10,0,false,false,false);
		ENV_VAR_MEM =
		Factory.getMem(0);
		
		ENV_VAR = Factory.getVarXAnyLength(ENV_VAR_MEM,0,0,false,null,(int[])null,(int[])null,"ENV-VAR",false,false);
		ENV_VALUE_MEM =
		Factory.getMem(0);
		
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEM,0,0,false,null,(int[])null,(int[])null,"ENV-VALUE",false,false);
		LIST_ENV_OP_MEM =
		Factory.getMem(1);
		
		LIST_ENV_OP = Factory.getVarAlphanum(LIST_ENV_OP_MEM,0,1,false,null,(int[])null,(int[])null,"LIST-ENV-OP",false,false);
		IDX_MEM =
		Factory.getMem(3);
		
		IDX = Factory.getVarDisplayAcu(IDX_MEM,0,3,false,ZERO,(int[])null,(int[])null,"IDX",false,3,0,false,false,false);
		VAR_FOUND_MEM =
		Factory.getMem(5);
		
		VAR_FOUND = Factory.getVarDisplayAcu(VAR_FOUND_MEM,0,5,false,null,(int[])null,(int[])null,"VAR-FOUND",false,5,0,false,false,false);
		OP_CODE_MEM =
		Factory.getMem(1);
		
		OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM,0,1,false,null,(int[])null,(int[])null,"OP-CODE",false,1,0,false,false,false);
		// Left without memory because call links RETURN_STATUS to the caller's variable instead.
		this.RETURN_STATUS_MEM = null;
		
		RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS_MEM,0,2,false,null,(int[])null,(int[])null,"RETURN-STATUS",false,2,0,true,false,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		
		// RETURN_CODE starts at zero, so a call that ends before any routine writes it returns 0.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,(int[])null,(int[])null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM =
		Factory.getMem(2);
		
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,(int[])null,(int[])null,"TRANSACTION-STATUS",false,false);
		
	}
	
	/**
	 * Stores the command-line arguments on this instance and on the runtime Factory. It returns
	 * null, so main passes null to call, which then takes the zero-argument branch.
	 */
	public Object[] _setCommandLineArgs(String gArgs[]) {
		Factory f = Factory.get();
		this.gArgs = gArgs;
		f.gArgs = gArgs;
		return null;
	}
	
	/**
	 * Runs the runtime preload step; main calls it on each pass before the program is pushed as
	 * the active call.
	 */
	public static void _preload() {
		Factory.preload();
	}
	
	/**
	 * Standalone entry point that runs this program as a run unit and ends the JVM with the
	 * program's exit code.
	 */
	public static void main(String args[]) {
		Object[]          argv = args;
		int currParameter = 0;
		
		// Obtains the GUI factory before the program starts, so screen support is ready before any
		// error box is shown.
		ScreenUtility.getGuiFactory();
		
		VelteraCall     call = new C$ENVMAP();
		Object[] programArgs = ((C$ENVMAP)call)._setCommandLineArgs(args);
		Logger            log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		
		// The loop repeats only when a NewRunUnitException replaces the program to run; every
		// other outcome reaches System.exit and break.
		for (boolean firstRun = true;; firstRun = false) {
			try {
				// The version check runs only on the first pass, not for programs started by a new
				// run unit.
				if (firstRun) {
					Version.checkVersion((VelteraClass)call);
				}
				_preload();
				// The pushed entry may differ from the object passed in, so call is reassigned and
				// later passes use the returned object.
				call = Factory.activeCallsPush(call,argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$ENVMAP' {");
				}
				
				// The result's integer value becomes the exit code; when call returns RETURN_CODE
				// after a backup, this is the last C$LIST-ENVIRONMENT result.
				currParameter = ((CobolVar)call.call(programArgs)).toint();
			} catch (NewRunUnitException e) {
				// Pops the current program before switching to the program and arguments carried
				// by the exception, then restarts the loop.
				Factory.activeCallsPop();
				call = e.call;
				argv = programArgs = e.argv;
				continue;
			} catch (StopRunException e) {
				// A stop-run request supplies its own exit code instead of a return value.
				currParameter = e.getExitCode();
			}
			catch (Throwable e) {
				// Any other failure is written with its stack trace to the current log when one
				// exists, shown in an error box, and ends the program with exit code 255.
				Logger errlog = LoggerFactory.getCurrLog();
				if (errlog != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					errlog.info(sw.toString());
				}
				ErrorBox.show(e);
				currParameter = 255;
			} finally {
				// Runs on every pass, including the one that starts a new run unit, so each ENTER
				// line gets a matching EXIT line.
				if (log != null) {
					log.info("EXIT PROGRAM 'C$ENVMAP' }");
				}
			}
			// Lets the runtime run its stop-run handling with the exit code before the JVM exits.
			Factory.stopRun(currParameter);
			System.exit(currParameter);
			break;
		}
	}
	
	/**
	 * This value is checked against velteraRequired of the runtime when the program is called.
	 */
	public int velteraVersion() {
		return 1145;
	}
	
	public int velteraRequired() {
		return 1142;
	}
	
	private void programFinalize() {
		
	}
	
	/**
	 * Runs programFinalize once; later calls find atProgramEnd false and do nothing.
	 */
	public void finalize() {
		if (this.atProgramEnd) {
			programFinalize();
			this.atProgramEnd = false;
		}
	}
	
	/**
	 * Links the arguments, then runs the paragraphs from 1 to 6. Because MAIN ends by throwing
	 * GobackException on both of its paths, control returns here through the catch rather than by
	 * falling through into the later paragraphs.
	 */
	public Object call(Object args[]) {
		Version.checkVersion(this);
		// The cases are ordered on purpose: with two or more arguments, default links
		// RETURN_STATUS and then falls through into case 1 to take the operation code, while zero
		// arguments set nothing.
		switch ((args==null)?0:args.length) {
			case 0:
			break;
			
			default:
			RETURN_STATUS.link((CobolVar)args[1]);
			
			case 1:
			this.LK_OP_CODE = (CobolVar)args[0];
			break;
		}
		try {
			try {
				perform(1,6);
			} catch (GobackException e) {
				// A goback that carries a value returns that value; otherwise control falls out of
				// the try and returns RETURN_CODE.
				if (e.getReturnValue() != null) {
					CobolVar returnVar = e.getReturnValue();
					return returnVar;
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}
	
	/**
	 * Runs paragraphs by number in the style of a COBOL PERFORM THRU. Each case runs one paragraph
	 * and stops if it is lastParNo; otherwise it falls through to the next case. For example,
	 * perform(2,3) runs BACKUP_ENV and then RESTORE_ENV.
	 */
	public void perform(int parNo, int lastParNo) {
		boolean repeat = true;
		while (repeat) {
			try {
				switch(parNo) {
					case 1:
					parNo = MAIN();
					if (lastParNo == 1) {
						repeat = false;
						continue;
					}
					case 2:
					parNo = BACKUP_ENV();
					if (lastParNo == 2) {
						repeat = false;
						continue;
					}
					case 3:
					parNo = RESTORE_ENV();
					if (lastParNo == 3) {
						repeat = false;
						continue;
					}
					case 4:
					parNo = LIST_ENV();
					if (lastParNo == 4) {
						repeat = false;
						continue;
					}
					case 5:
					parNo = UNSET_VAR();
					if (lastParNo == 5) {
						repeat = false;
						continue;
					}
					case 6:
					parNo = INIZIALIZZA_TASTO();
					if (lastParNo == 6) {
						repeat = false;
						continue;
					}
					// A number past 6, or falling through after case 6, ends the perform.
					default:
					return;
				}
			} catch(GotoException e) {
				// A GotoException restarts the loop at the target paragraph; the target keeps the
				// original lastParNo as its end point.
				parNo = e.parNum;
			} catch(ExitSectionException e) {
				// Exiting a section ends the whole perform.
				return;
			}
		}
	}
	
	/**
	 * Dispatches on the parameter count and the operation code, and always leaves through a
	 * goback.
	 */
	private final int MAIN() throws GotoException {
		// C$NARG writes the number of parameters passed to this program into NUM_PARA by
		// reference.
		try { RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {
					NUM_PARA.byRef()
				}));
			} catch (CallOverflowException e) { throw new WrapperException(e); }
			// With no parameters there is no operation code to read, so the program returns 0
			// without touching the environment.
			if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
				RETURN_CODE.set(ZERO);
				throw GobackException.go;
			}
			// Converts the caller's first argument to an integer; only zero selects a restore, and
			// every other value, including negatives, selects a backup.
			OP_CODE.set(LK_OP_CODE.toint());
			if (OP_CODE.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
				RESTORE_ENV();
			}
			else {
				BACKUP_ENV();
			}
			// With exactly two parameters, the linked status is set to 1 after either operation,
			// even after a restore that found an empty stack and did nothing.
			if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue) {
				RETURN_STATUS.set(1L);
			}
			throw GobackException.go;
		}
		
		/**
		 * Pushes a new level and fills it with every current environment variable. Example: with
		 * NUM_SAVES at 0 and three variables set, NUM_SAVES becomes 1, and the pairs are stored at
		 * (1,1), (1,2) and (1,3) with NUM_VARS(1) equal to 3.
		 */
		private final int BACKUP_ENV() throws GotoException {
			// Incrementing NUM_SAVES enlarges the dynamic SAVE_STACK by one entry, which becomes
			// the top level.
			NUM_SAVES.addToMe(1L);
			// The new level's count must start at zero because LIST_ENV increments it before
			// storing each pair.
			NUM_VARS.at((int)NUM_SAVES.tolong()).setZero();
			Factory.cp(LIT_F.getMemory(),LIST_ENV_OP.getMemory(),0);
			LIST_ENV();
			return 0;
		}
		
		/**
		 * Brings the environment back to the top level's snapshot and then drops that level.
		 * Example: saved {A=1,B=2} and current {A=5,C=7}. The listing pass passes C to UNSET_VAR,
		 * and the loop then sets A=1 and B=2.
		 */
		private final int RESTORE_ENV() throws GotoException {
			// With no saved level, a restore does nothing.
			if (NUM_SAVES.tolong() == ZERO.theValue.lnUnscValue) {
				return 0;
			}
			// The unset pass runs first, while the top level is still intact, because LIST_ENV
			// compares the current names with that level's saved names.
			Factory.cp(LIT_U.getMemory(),LIST_ENV_OP.getMemory(),0);
			LIST_ENV();
			ONE.moveTo(IDX);
			// Rewrites every saved pair, whether or not its value changed or it was removed, so
			// variables set before the backup regain their saved values.
			while (IDX.theValue.lnUnscValue <= NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()) {
				Factory.setEnv(new String[] {
					VAR_NAME.at(new int[] {
						(int)NUM_SAVES.tolong()
						,
						(int)IDX.theValue.lnUnscValue
					}).toString()
				},new String[] {
					VAR_VALUE.at(new int[] {
						(int)NUM_SAVES.tolong()
						,
						(int)IDX.theValue.lnUnscValue
					}).toString()
				});
				IDX.addToMe(1L);
			}
			// Initializing the entry clears the top level's count and its saved pairs, and lowers
			// NUM-SAVES, the count of the dynamic table.
			SAVE_STACK.at((int)NUM_SAVES.tolong()).initialize(null,null,false);
			return 0;
		}
		
		/**
		 * Walks the current environment names with C$LIST-ENVIRONMENT, acting on each according to
		 * LIST_ENV_OP. NUM_SAVES must already point at the level to fill or compare against.
		 */
		private final int LIST_ENV() throws GotoException {
			// The call with 1 returns a value kept in HENV, which the later calls with 2 and 3
			// receive by reference.
			try { ((CobolVar)Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {
						ONE.byVal()
					}))
					.moveTo(HENV);
				} catch (CallOverflowException e) { throw new WrapperException(e); }
				// Compares two unequal constants, so this loop runs until the break on a blank
				// name.
				while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
					// Each call with 2 fills ENV_VAR by reference with the next variable name.
					try { RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {
								TWO.byVal()
								,
								HENV.byRef()
								,
								ENV_VAR.byRef()
							}));
						} catch (CallOverflowException e) { throw new WrapperException(e); }
						if (ENV_VAR.compareTo(SPACE) == 0) {
							break;
						}
						if ((LIST_ENV_OP.compareTo(LIT_F) == 0 ? true : false) == true) {
							// Recording mode: the count of the top level is raised first, so the
							// new pair is stored at the new count, from index 1 upward.
							NUM_VARS.at((int)NUM_SAVES.tolong()).addToMe(1L);
							// Reads the variable's current value by name; the value then goes into
							// VAR_VALUE at the same subscripts as the name.
							ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(),false));
							ENV_VAR.moveTo(VAR_NAME.at(new int[] {
								(int)NUM_SAVES.tolong()
								,
								(int)NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()
							}));
							ENV_VALUE.moveTo(VAR_VALUE.at(new int[] {
								(int)NUM_SAVES.tolong()
								,
								(int)NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()
							}));
						}
						else if ((LIST_ENV_OP.compareTo(LIT_U) == 0 ? true : false) == true) {
							// Unset mode: linear search for ENV_VAR among the names of the top
							// level only; older levels are not consulted.
							VAR_FOUND.setZero();
							ONE.moveTo(IDX);
							while (IDX.theValue.lnUnscValue <= NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()) {
								if (VAR_NAME.at(new int[] {
									(int)NUM_SAVES.tolong()
									,
									(int)IDX.theValue.lnUnscValue
								}).compareTo(ENV_VAR) == 0) {
									VAR_FOUND.set(1L);
									break;
								}
								IDX.addToMe(1L);
							}
							// Only names absent from the snapshot reach UNSET_VAR, which reads the
							// name from ENV_VAR, still holding the listed name.
							if (VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
								UNSET_VAR();
							}
						}
					}
					// After the last name, the handle is passed back with 3; this result is the
					// last one written to RETURN_CODE in both backup and restore.
					try { RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {
								THREE.byVal()
								,
								HENV.byRef()
							}));
						} catch (CallOverflowException e) { throw new WrapperException(e); }
						return 0;
					}
					
					/**
					 * Handles a variable that was not present at backup time, using the name in
					 * ENV_VAR. Names that start with key. in any letter case and are longer than
					 * four characters are reset to a fixed value instead of being removed; all
					 * other names are passed to C$UNSET.
					 */
					private final int UNSET_VAR() throws GotoException {
						// A name of exactly four characters, such as key., fails this test and is
						// unset like any other name.
						if (Functions.length(ENV_VAR).theValue.lnUnscValue > FOUR.theValue.lnUnscValue) {
							if (Functions.lowerCase(ENV_VAR.sub(1,4)).compareTo(KEY_PREFIX) == 0) {
								boolean entered=false;
								// Lowercasing and right-trimming the whole name makes the matches
								// below case-insensitive, so KEY.F1 matches key.f1.
								String caseVar=Factory.rtrim(Functions.lowerCase(ENV_VAR).toString());
								// The chain of checks acts like a single EVALUATE: entered is set
								// on the first match and blocks every later branch, so at most one
								// setEnv call runs.
								if (!entered && ("key.enter").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_ENTER.toString()
									},new String[] {
										TERMINATION_13.toString()
									});
								}
								if (!entered && ("key.tab").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_TAB.toString()
									},new String[] {
										TERMINATION_9_EDIT_NEXT.toString()
									});
								}
								if (!entered && ("key.^tab").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_CARET_TAB.toString()
									},new String[] {
										EDIT_PREVIOUS.toString()
									});
								}
								if (!entered && ("key.escape").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_ESCAPE.toString()
									},new String[] {
										EXCEPTION_27.toString()
									});
								}
								if (!entered && ("key.f1").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F1.toString()
									},new String[] {
										EXCEPTION_1.toString()
									});
								}
								if (!entered && ("key.f2").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F2.toString()
									},new String[] {
										EXCEPTION_2.toString()
									});
								}
								if (!entered && ("key.f3").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F3.toString()
									},new String[] {
										EXCEPTION_3.toString()
									});
								}
								if (!entered && ("key.f4").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F4.toString()
									},new String[] {
										EXCEPTION_4.toString()
									});
								}
								if (!entered && ("key.f5").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F5.toString()
									},new String[] {
										EXCEPTION_5.toString()
									});
								}
								if (!entered && ("key.f6").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F6.toString()
									},new String[] {
										EXCEPTION_6.toString()
									});
								}
								if (!entered && ("key.f7").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F7.toString()
									},new String[] {
										EXCEPTION_7.toString()
									});
								}
								if (!entered && ("key.f8").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F8.toString()
									},new String[] {
										EXCEPTION_8.toString()
									});
								}
								if (!entered && ("key.f9").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F9.toString()
									},new String[] {
										EXCEPTION_9.toString()
									});
								}
								if (!entered && ("key.f10").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F10.toString()
									},new String[] {
										EXCEPTION_10.toString()
									});
								}
								if (!entered && ("key.f11").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F11.toString()
									},new String[] {
										EXCEPTION_11.toString()
									});
								}
								if (!entered && ("key.f12").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F12.toString()
									},new String[] {
										EXCEPTION_12.toString()
									});
								}
								if (!entered && ("key.f13").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F13.toString()
									},new String[] {
										EXCEPTION_13.toString()
									});
								}
								if (!entered && ("key.f14").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F14.toString()
									},new String[] {
										EXCEPTION_14.toString()
									});
								}
								if (!entered && ("key.f15").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F15.toString()
									},new String[] {
										EXCEPTION_15.toString()
									});
								}
								if (!entered && ("key.f16").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F16.toString()
									},new String[] {
										EXCEPTION_16.toString()
									});
								}
								if (!entered && ("key.f17").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F17.toString()
									},new String[] {
										EXCEPTION_17.toString()
									});
								}
								if (!entered && ("key.f18").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F18.toString()
									},new String[] {
										EXCEPTION_18.toString()
									});
								}
								if (!entered && ("key.f19").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F19.toString()
									},new String[] {
										EXCEPTION_19.toString()
									});
								}
								if (!entered && ("key.f20").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_F20.toString()
									},new String[] {
										EXCEPTION_20.toString()
									});
								}
								if (!entered && ("key.end").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_END.toString()
									},new String[] {
										EDIT_LAST.toString()
									});
								}
								if (!entered && ("key.home").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_HOME.toString()
									},new String[] {
										EDIT_FIRST.toString()
									});
								}
								if (!entered && ("key.help").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_HELP.toString()
									},new String[] {
										EXCEPTION_90.toString()
									});
								}
								if (!entered && ("key.up").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_UP.toString()
									},new String[] {
										EXCEPTION_52_EDIT_UP.toString()
									});
								}
								if (!entered && ("key.down").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_DOWN.toString()
									},new String[] {
										EXCEPTION_53_EDIT_DOWN.toString()
									});
								}
								if (!entered && ("key.left").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_LEFT.toString()
									},new String[] {
										EDIT_LEFT.toString()
									});
								}
								if (!entered && ("key.right").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_RIGHT.toString()
									},new String[] {
										EDIT_RIGHT.toString()
									});
								}
								if (!entered && ("key.pageup").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_PAGEUP.toString()
									},new String[] {
										EXCEPTION_67_EDIT_PAGEUP.toString()
									});
								}
								if (!entered && ("key.pagedown").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_PAGEDOWN.toString()
									},new String[] {
										EXCEPTION_68_EDIT_PAGEDOWN.toString()
									});
								}
								// The operator and numeric-keypad names all receive the same data=
								// value.
								if (!entered && ("key.divide").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_DIVIDE.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.multiply").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_MULTIPLY.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.subtract").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_SUBTRACT.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.add").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_ADD.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.decimal").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_DECIMAL.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad0").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD0.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad1").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD1.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad2").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD2.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad3").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD3.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad4").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD4.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad5").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD5.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad6").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD6.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad7").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD7.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad8").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD8.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.numpad9").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_NUMPAD9.toString()
									},new String[] {
										DATA_EQ.toString()
									});
								}
								if (!entered && ("key.backspace").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_BACKSPACE.toString()
									},new String[] {
										EDIT_BACKSPACE.toString()
									});
								}
								if (!entered && ("key.insert").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_INSERT.toString()
									},new String[] {
										EDIT_INSERT.toString()
									});
								}
								if (!entered && ("key.delete").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_DELETE.toString()
									},new String[] {
										EDIT_DELETE.toString()
									});
								}
								if (!entered && ("key.clear").trim().compareTo(caseVar)==0 ) {
									entered=true;
									Factory.setEnv(new String[] {
										KEY_CLEAR.toString()
									},new String[] {
										EDIT_CLEAR.toString()
									});
								}
								// Reached when no listed key name matched. Every listed name is at
								// least six characters long, so every five-character name arrives
								// here.
								if (entered==false) {
									// Only five-character names get a built value; longer
									// unmatched key.* names, such as key.foo, are left in the
									// environment unchanged.
									if (Functions.length(ENV_VAR).theValue.lnUnscValue == FIVE.theValue.lnUnscValue) {
										// Clears the any-length value before STRING, so no
										// leftover characters from an earlier value remain.
										ENV_VALUE.defaultInitialize();
										// Builds data= followed by the fifth character of the name
										// as written. For example, KEY.X gets the value data=X.
										ENV_VALUE.stringByte(new CobolVar[] {
											DATA_EQ
											,
											ENV_VAR.sub(5,1)
										},new CobolVar[] {
											null
											,
											null
										},new boolean[] {
											false
											,
											false
										},null,false);
										Factory.setEnv(new String[] {
											ENV_VAR.toString()
										},new String[] {
											ENV_VALUE.toString()
										});
									}
								}
							}
							else {
								// Reached when the name is longer than four characters but does
								// not start with key.; the routine receives the name by reference,
								// and its result goes to RETURN_CODE.
								try { RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[] {
											ENV_VAR.byRef()
										}));
									} catch (CallOverflowException e) { throw new WrapperException(e); }
							}
						}
						else {
							// Reached when the name has four or fewer characters; it is passed to
							// C$UNSET by reference.
							try { RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[] {
										ENV_VAR.byRef()
									}));
								} catch (CallOverflowException e) { throw new WrapperException(e); }
						}
						return 0;
					}
					
					/**
					 * Sets the variable named in ENV_VAR to the fixed value with exception,
					 * termination and edit all null. It relies on ENV_VAR already holding a name.
					 */
					private final int INIZIALIZZA_TASTO() throws GotoException {
						Factory.setEnv(new String[] {
							ENV_VAR.toString()
						},new String[] {
							EXCEPTION_NULL_TERMINATION_NULL_EDIT_NULL.toString()
						});
						return 0;
					}
}
