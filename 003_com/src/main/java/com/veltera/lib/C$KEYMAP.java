/*
 * Saves and restores the runtime's key-mapping environment variables, meaning names that start
 * with "key.", on a stack held in this instance's fields. The caller passes an op-code and,
 * optionally, a status field. call binds them, then perform runs MAIN, which backs up the current
 * mappings for a non-zero op-code and restores the latest backup for zero. A backup pushes a level
 * and has LIST_ENV copy every "key.*" name and value into it. A restore has LIST_ENV hand each
 * "key.*" variable missing from that level to UNSET_VAR, then writes the saved pairs back and
 * clears the level. All paragraphs share the instance fields, and LIST_ENV's mode comes from
 * LIST_ENV_OP, which must be set before LIST_ENV runs.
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

/**
 * The save stack lives in instance fields, so saved levels last only as long as the same instance
 * receives the calls.
 */
public class C$KEYMAP implements VelteraCall, VelteraClass {

    /**
     * Command-line arguments recorded by _setCommandLineArgs; the same array is also stored on the
     * shared Factory.
     */
    String[] gArgs;
    public final static String[] $comp_flags$ = {"C$KEYMAP", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = {115,114,115,116,115,116,115,112,115,119,118,117,115,113,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
    /**
     * Starts true and is cleared by finalize after its first run, so programFinalize executes at
     * most once.
     */
    private boolean atProgramEnd;

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] NUM_SAVES_MEM;
    private NumericVar NUM_SAVES;
    private byte[] SAVE_STACK_MEM;
    private PicX SAVE_STACK;
    private NumericVar NUM_VARS;
    private PicX SAVED_VARS;
    private PicX VAR_NAME;
    private PicX VAR_VALUE;
    private byte[] NUM_PARA_MEM;
    private NumericVar NUM_PARA;
    private byte[] HENV_MEM;
    private NumericVar HENV;
    private byte[] ENV_VAR_MEM;
    private PicX ENV_VAR;
    private byte[] ENV_VALUE_MEM;
    private PicX ENV_VALUE;
    private byte[] LIST_ENV_OP_MEM;
    private PicX LIST_ENV_OP;
    private byte[] IDX_MEM;
    private NumericVar IDX;
    private byte[] VAR_FOUND_MEM;
    private NumericVar VAR_FOUND;
    private byte[] OP_CODE_MEM;
    private NumericVar OP_CODE;
    /**
     * Bound to the first call argument and left null when call gets none; MAIN reads it only after
     * C$NARG reports at least one parameter.
     */
    public CobolVar LK_OP_CODE;
    /**
     * Stays null, so RETURN_STATUS has no storage of its own until call links it to the second
     * argument.
     */
    public byte[] RETURN_STATUS$0;
    public NumericVar RETURN_STATUS;

    {
	atProgramEnd = true;
	NUM_SAVES_MEM = Factory.getMem(4);
	NUM_SAVES = Factory.getVarInt(NUM_SAVES_MEM, 0, 4, false, null, null, null, "NUM-SAVES", false, 9, 0, false, false, false);
	// Save stack layout: each entry begins with a 5-digit NUM_VARS count followed by the
	// SAVED_VARS table of VAR_NAME/VAR_VALUE pairs. Counts are addressed by [level] and pairs by
	// [level, position].
	SAVE_STACK_MEM = Factory.getMem(5);
	SAVE_STACK = Factory.getVarAlphanum(SAVE_STACK_MEM, 0, 5, false, null, new int[]{0}, new int[]{0}, "SAVE-STACK", false, false);
	NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK, 0, 5, false, C$KEYMAP.ZERO, new int[]{0}, new int[]{0}, "NUM-VARS", false, 5, 0, false, false, false);
	NUM_VARS.setInDynamic(null);
	SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK, 5, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "SAVED-VARS", false, false);
	VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "VAR-NAME", false, false);
	VAR_NAME.setInDynamic(null);
	VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "VAR-VALUE", false, false);
	VAR_VALUE.setInDynamic(null);
	SAVED_VARS.setDynamic(null, 0, false, null);
	// Ties the stack's entries to NUM_SAVES, the counter of backup levels that BACKUP_ENV
	// increments.
	SAVE_STACK.setDynamic(NUM_SAVES, 0, false, null);
	NUM_PARA_MEM = Factory.getMem(1);
	NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 1, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	HENV_MEM = Factory.getMem(4);
	// Keeps the handle from the opening C$LIST-ENVIRONMENT call; the next-name and close calls
	// pass it back by reference.
	HENV = Factory.getVarObject(HENV_MEM, 0, 4, false, null, null, null, "HENV", false, 10, 0, false, false, false);
	ENV_VAR_MEM = Factory.getMem(0);
	// Receives each variable name from the listing, and is also the name UNSET_VAR and
	// INIZIALIZZA_TASTO act on.
	ENV_VAR = Factory.getVarXAnyLength(ENV_VAR_MEM, 0, 0, false, null, null, null, "ENV-VAR", false, false);
	ENV_VALUE_MEM = Factory.getMem(0);
	ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEM, 0, 0, false, null, null, null, "ENV-VALUE", false, false);
	LIST_ENV_OP_MEM = Factory.getMem(1);
	// One-byte mode switch for LIST_ENV, copied from F_VALUE or U_VALUE before each walk.
	LIST_ENV_OP = Factory.getVarAlphanum(LIST_ENV_OP_MEM, 0, 1, false, null, null, null, "LIST-ENV-OP", false, false);
	IDX_MEM = Factory.getMem(3);
	// 3-digit loop index over a level's pairs, used by both RESTORE_ENV and the search in
	// LIST_ENV.
	IDX = Factory.getVarDisplayAcu(IDX_MEM, 0, 3, false, ZERO, null, null, "IDX", false, 3, 0, false, false, false);
	VAR_FOUND_MEM = Factory.getMem(5);
	// Set to 0 before each search in LIST_ENV and to 1 when the name is found among the saved
	// pairs.
	VAR_FOUND = Factory.getVarDisplayAcu(VAR_FOUND_MEM, 0, 5, false, null, null, null, "VAR-FOUND", false, 5, 0, false, false, false);
	OP_CODE_MEM = Factory.getMem(1);
	OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
	RETURN_STATUS$0 = null;
	RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS$0, 0, 2, false, null, null, null, "RETURN-STATUS", false, 2, 0, true, false, false);
	RETURN_CODE_MEM = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

    }

    /**
     * Returns null, so main's first call passes a null argv, which call treats as zero arguments.
     */
    public Object[] _setCommandLineArgs(String[] args) {
	Factory factory = Factory.get();
	gArgs = args;
	factory.gArgs = args;
	return null;
    }

    /**
     * main runs this on every run-unit pass before pushing the call.
     */
    public static void _preload() {
	Factory.preload();
    }

    /**
     * Each pass checks the version (first pass only), preloads, pushes the call on the active-call
     * stack and invokes it. A NewRunUnitException swaps in the program and arguments it carries
     * and loops again. A normal return or StopRunException ends the loop with its exit code. Any
     * other Throwable is logged with its stack trace, shown in an error box and mapped to exit
     * code 255.
     */
    public static void main(String[] argv0) {
	Object[] argv = argv0;
	int exitCode = 0;
	ScreenUtility.getGuiFactory();
	VelteraCall call = new C$KEYMAP();
	Object[] callArgs = ((C$KEYMAP) call)._setCommandLineArgs(argv0);
	Logger programLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean checkVersion = true;
	for (;;) try {
		if (checkVersion) {
		    Version.checkVersion((VelteraClass) call);
		}
		_preload();
		call = Factory.activeCallsPush(call, argv);
		if (programLogger != null) {
		    programLogger.info("ENTER PROGRAM 'C$KEYMAP' {");
		}
		exitCode = ((CobolVar) call.call(callArgs)).toint();
		break;
	    } catch (NewRunUnitException nruExc) {
		// Drops the entry pushed by activeCallsPush so the next pass can push the new program.
		Factory.activeCallsPop();
		call = nruExc.call;
		callArgs = nruExc.argv;
		argv = nruExc.argv;
		// The version was already checked for the first program; later run units skip the check.
		checkVersion = false;
	    } catch (StopRunException sre) {
		exitCode = sre.getExitCode();
		break;
	    } catch (Throwable tEx) {
		Logger logger = LoggerFactory.getCurrLog();
		if (logger != null) {
		    StringWriter strw = new StringWriter();
		    tEx.printStackTrace(new PrintWriter(strw));
		    logger.info(strw.toString());
		}
		ErrorBox.show(tEx);
		exitCode = 255;
		break;
	    } finally {
		// Runs on every pass, so a run-unit switch logs an EXIT line before the next ENTER line.
		if (programLogger != null) {
		    programLogger.info("EXIT PROGRAM 'C$KEYMAP' }");
		}
	}
	// Shuts down the runtime before the JVM exits with the same code.
	Factory.stopRun(exitCode);
	System.exit(exitCode);
    }

    public int velteraVersion() {
	return 1145;
    }

    /**
     * This is the lowest runtime level the version check accepts; velteraVersion gives the level
     * this class was built for.
     */
    public int velteraRequired() {
	return 1142;
    }

    private void programFinalize() {}

    /**
     * Calls the empty programFinalize only while atProgramEnd is set, then clears it, so repeated
     * finalization does nothing.
     */
    public void finalize() {
	if (atProgramEnd) {
	    programFinalize();
	    atProgramEnd = false;
	}
    }

    /**
     * Fall-through in the switch binds as many parameters as were passed. Two or more link
     * RETURN_STATUS to argv[1] and set LK_OP_CODE, one sets only LK_OP_CODE, and a null or empty
     * argv binds nothing. MAIN always ends with GobackException, which perform does not catch, so
     * it arrives here. If it carries no return value, RETURN_CODE is returned.
     */
    public Object call(Object[] argv) {
	Version.checkVersion(this);
	switch (argv == null ?0 :argv.length) {
	default:
	    RETURN_STATUS.link((CobolVar)argv[1]);
	case 1:
	    LK_OP_CODE = (CobolVar)argv[0];
	case 0:
	}
	try {
	    // The end bound would let control fall through every paragraph, but MAIN's goback ends the
	    // run right after MAIN.
	    perform(MAIN_PARA, INIZIALIZZA_TASTO_PARA);
	} catch (GobackException ex) {
	    if (ex.getReturnValue() != null) {
		return ex.getReturnValue();
	    }
	}
	return RETURN_CODE;
    }

    /**
     * Starting at start, each case runs its paragraph and falls into the next until the paragraph
     * numbered end has run. A paragraph's return value matters only when the loop re-enters the
     * switch. A GotoException restarts at its target number, an ExitSectionException ends the
     * loop, and 0 or an unknown number stops it. For example, perform(BACKUP_ENV_PARA,
     * RESTORE_ENV_PARA) runs BACKUP_ENV, then RESTORE_ENV, then stops.
     */
    public void perform(int start, int end) {
	int next = start;
	boolean cont = true;
	while (cont) {
	    try {
		switch (next) {
		case MAIN_PARA:
		    next = MAIN();
		    if (end == MAIN_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case BACKUP_ENV_PARA:
		    next = BACKUP_ENV();
		    if (end == BACKUP_ENV_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case RESTORE_ENV_PARA:
		    next = RESTORE_ENV();
		    if (end == RESTORE_ENV_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case LIST_ENV_PARA:
		    next = LIST_ENV();
		    if (end == LIST_ENV_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case UNSET_VAR_PARA:
		    next = UNSET_VAR();
		    if (end == UNSET_VAR_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case INIZIALIZZA_TASTO_PARA:
		    next = INIZIALIZZA_TASTO();
		    if (end == INIZIALIZZA_TASTO_PARA) {
			cont = false;
			continue;
		    }// fall-through
		case 0:
		    cont = false;
		    continue;
		default:
		    cont = false;
		    continue;
		}
	    } catch (GotoException _jException) {
		next = _jException.parNum;
	    } catch (ExitSectionException _jException) {
		cont = false;
	    }
	}
    }
    private static final int MAIN_PARA = 1;

    /**
     * C$NARG stores the parameter count in NUM_PARA, and its result goes to RETURN_CODE. With no
     * parameters, MAIN returns 0 before touching LK_OP_CODE. RETURN_STATUS, which call links to
     * the second argument, is set to 1 only when the count is exactly 2.
     */
    private final int MAIN() throws GotoException {
	try {
	    RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
	} catch (CallOverflowException coex) {
	    throw new WrapperException(coex);
	}
	if (NUM_PARA.tolong() < C$KEYMAP.ONE.theValue.lnUnscValue) {
	    RETURN_CODE.set(C$KEYMAP.ZERO);
	    throw GobackException.go;
	}
	OP_CODE.set(LK_OP_CODE.toint());
	// op-code 0 restores the last saved key mapping, anything else saves the current one
	if (OP_CODE.theValue.lnUnscValue == C$KEYMAP.ZERO.theValue.lnUnscValue) {
	    RESTORE_ENV();
	} else {
	    BACKUP_ENV();
	}
	if (NUM_PARA.tolong() == C$KEYMAP.TWO.theValue.lnUnscValue) {
	    RETURN_STATUS.set(1L);
	}
	throw GobackException.go;
    }

    private static final int BACKUP_ENV_PARA = 2;

    /**
     * Pushes a save level. NUM_SAVES is incremented first so that NUM_VARS.at(NUM_SAVES) addresses
     * the new entry, whose count is zeroed before LIST_ENV appends to it. Example: after one
     * earlier backup, NUM_SAVES goes from 1 to 2 and LIST_ENV fills pairs [2,1], [2,2] and so on.
     */
    private final int BACKUP_ENV() throws GotoException {
	NUM_SAVES.addToMe(1L);
	NUM_VARS.at((int) NUM_SAVES.tolong())
		.setZero();
	// Copies the literal's byte into the one-byte LIST_ENV_OP, selecting the save branch of
	// LIST_ENV.
	Factory.cp(F_VALUE.getMemory(), LIST_ENV_OP.getMemory(), 0);
	LIST_ENV();
	return 0;
    }

    private static final int RESTORE_ENV_PARA = 3;

    /**
     * Works on the level at NUM_SAVES and does nothing when that counter is zero. Otherwise
     * LIST_ENV in "u" mode first resets key variables that are not among this level's names. Then
     * every saved pair is written back, and finally the entry is initialized, which clears its
     * count and pairs. The initialize must come last because both earlier steps read this level's
     * entries.
     */
    private final int RESTORE_ENV() throws GotoException {
	if (NUM_SAVES.tolong() == C$KEYMAP.ZERO.theValue.lnUnscValue) {
	    return 0;
	}
	Factory.cp(U_VALUE.getMemory(), LIST_ENV_OP.getMemory(), 0);
	LIST_ENV();
	C$KEYMAP.ONE.moveTo(IDX);
	// Example: with 2 saved pairs, IDX takes the values 1 and 2, and the loop ends when IDX
	// reaches 3.
	while (IDX.theValue.lnUnscValue <= NUM_VARS.at((int) NUM_SAVES.tolong()).tolong()) {
	    Factory.setEnv(new String[]{VAR_NAME.at(new int[]{
		    (int) NUM_SAVES.tolong(), (int) IDX.theValue.lnUnscValue}).toString()}, new String[]{VAR_VALUE
			    .at(new int[]{(int) NUM_SAVES.tolong(), (int) IDX.theValue.lnUnscValue}).toString()});
	    IDX.addToMe(1L);
	}
	SAVE_STACK.at((int) NUM_SAVES.tolong())
		.initialize(null, null, false);
	return 0;
    }

    private static final int LIST_ENV_PARA = 4;

    /**
     * Walks all environment variables: with op "f" the "key.*" entries are saved,
     * with op "u" the "key.*" entries missing from the last save are reset.
     */
    private final int LIST_ENV() throws GotoException {
	// Op-code 1 opens an environment listing; the value returned is moved into HENV for the later
	// calls.
	try {
	    ((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{C$KEYMAP.ONE
		    .byVal()}))
			    .moveTo(HENV);
	} catch (CallOverflowException coex) {
	    throw new WrapperException(coex);
	}
	// loops until no more variable names are returned
	while (C$KEYMAP.ONE.theValue.lnUnscValue != C$KEYMAP.TWO.theValue.lnUnscValue) {
	    try {
		// Op-code 2 fetches the next variable name into ENV_VAR; a blank name ends the walk.
		RETURN_CODE.set(
			Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{C$KEYMAP.TWO
				.byVal(), HENV.byRef(), ENV_VAR.byRef()}));
	    } catch (CallOverflowException coex) {
		throw new WrapperException(coex);
	    }
	    if (ENV_VAR.compareTo(SPACES) == 0) {
		break;
	    }
	    if (1 == (LIST_ENV_OP.compareTo(F_VALUE) == 0 ?1 :0)) {
		// A name must be longer than four characters and start with "key." in any letter case. So
		// "key." alone (length 4) is skipped, while "KEY.F1" is taken.
		if (Functions.length(ENV_VAR).theValue.lnUnscValue > C$KEYMAP.FOUR.theValue.lnUnscValue) {
		    if (Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0) {
			// The level's count is incremented before storing, so pairs occupy positions 1 through
			// the count.
			NUM_VARS.at((int) NUM_SAVES.tolong()).addToMe(1L);
			// The value is read back from the environment by name, because the listing call fills
			// only ENV_VAR.
			ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false));
			ENV_VAR.moveTo(VAR_NAME.at(new int[]{(int) NUM_SAVES.tolong(),
				(int) NUM_VARS.at((int) NUM_SAVES.tolong()).tolong()}));
			ENV_VALUE.moveTo(VAR_VALUE.at(new int[]{(int) NUM_SAVES.tolong(),
				(int) NUM_VARS.at((int) NUM_SAVES.tolong()).tolong()}));
		    }
		}
	    } else {
		if (1 == (LIST_ENV_OP.compareTo(U_VALUE) == 0 ?1 :0)) {
		    if (Functions.length(ENV_VAR).theValue.lnUnscValue > C$KEYMAP.FOUR.theValue.lnUnscValue) {
			if (Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0) {
			    // Linear search of this level's saved names. The comparison is exact, not
			    // lower-cased.
			    VAR_FOUND.setZero();
			    C$KEYMAP.ONE.moveTo(IDX);
			    while (IDX.theValue.lnUnscValue <= NUM_VARS.at((int) NUM_SAVES.tolong()).tolong()) {
				if (VAR_NAME.at(new int[]{(int) NUM_SAVES.tolong(), (int) IDX.theValue.lnUnscValue})
					.compareTo(ENV_VAR) == 0) {
				    VAR_FOUND.set(1L);
				    break;
				}
				IDX.addToMe(1L);
			    }
			    if (VAR_FOUND.theValue.lnUnscValue == C$KEYMAP.ZERO.theValue.lnUnscValue) {
				// A key variable not among the names saved at this level is reset to its default
				// mapping.
				UNSET_VAR();
			    }
			}
		    }
		}
	    }
	}
	try {
	    // Op-code 3 releases the listing handle; it also runs after a walk ended by a blank name.
	    RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null,
		    new Object[]{C$KEYMAP.THREE.byVal(), HENV.byRef()}));
	} catch (CallOverflowException coex) {
	    throw new WrapperException(coex);
	}
	return 0;
    }

    private static final int UNSET_VAR_PARA = 5;

    /**
     * Resets the key variable named in ENV_VAR to its default mapping.
     */
    private final int UNSET_VAR() throws GotoException {
	// The switch key is the name lower-cased with trailing spaces removed. Each known case writes
	// its lower-case literal name, so "KEY.Enter" results in "key.enter" being set to
	// "termination=13". A name that matches no case and is not five characters long is left
	// unchanged.
	switch (Factory.rtrim(Functions.lowerCase(ENV_VAR).toString())) {
	case "key.enter":
	    Factory.setEnv(new String[]{KEY_ENTER.toString()}, new String[]{TERMINATION_13
		    .toString()});
	    break;
	case "key.tab":
	    Factory.setEnv(new String[]{KEY_TAB.toString()}, new String[]{
		    TERMINATION_9_EDIT_NEXT.toString()});
	    break;
	case "key.^tab":
	    Factory.setEnv(new String[]{KEY_CARET_TAB.toString()}, new String[]{EDIT_PREVIOUS
		    .toString()});
	    break;
	case "key.escape":
	    Factory.setEnv(new String[]{KEY_ESCAPE.toString()}, new String[]{EXCEPTION_27
		    .toString()});
	    break;
	case "key.f1":
	    Factory.setEnv(new String[]{KEY_F1.toString()}, new String[]{EXCEPTION_1.toString()});
	    break;
	case "key.f2":
	    Factory.setEnv(new String[]{KEY_F2.toString()}, new String[]{EXCEPTION_2.toString()});
	    break;
	case "key.f3":
	    Factory.setEnv(new String[]{KEY_F3.toString()}, new String[]{EXCEPTION_3.toString()});
	    break;
	case "key.f4":
	    Factory.setEnv(new String[]{KEY_F4.toString()}, new String[]{EXCEPTION_4.toString()});
	    break;
	case "key.f5":
	    Factory.setEnv(new String[]{KEY_F5.toString()}, new String[]{EXCEPTION_5.toString()});
	    break;
	case "key.f6":
	    Factory.setEnv(new String[]{KEY_F6.toString()}, new String[]{EXCEPTION_6.toString()});
	    break;
	case "key.f7":
	    Factory.setEnv(new String[]{KEY_F7.toString()}, new String[]{EXCEPTION_7.toString()});
	    break;
	case "key.f8":
	    Factory.setEnv(new String[]{KEY_F8.toString()}, new String[]{EXCEPTION_8.toString()});
	    break;
	case "key.f9":
	    Factory.setEnv(new String[]{KEY_F9.toString()}, new String[]{EXCEPTION_9.toString()});
	    break;
	case "key.f10":
	    Factory.setEnv(new String[]{KEY_F10.toString()}, new String[]{EXCEPTION_10
		    .toString()});
	    break;
	case "key.f11":
	    Factory.setEnv(new String[]{KEY_F11.toString()}, new String[]{EXCEPTION_11
		    .toString()});
	    break;
	case "key.f12":
	    Factory.setEnv(new String[]{KEY_F12.toString()}, new String[]{EXCEPTION_12
		    .toString()});
	    break;
	case "key.f13":
	    Factory.setEnv(new String[]{KEY_F13.toString()}, new String[]{EXCEPTION_13
		    .toString()});
	    break;
	case "key.f14":
	    Factory.setEnv(new String[]{KEY_F14.toString()}, new String[]{EXCEPTION_14
		    .toString()});
	    break;
	case "key.f15":
	    Factory.setEnv(new String[]{KEY_F15.toString()}, new String[]{EXCEPTION_15
		    .toString()});
	    break;
	case "key.f16":
	    Factory.setEnv(new String[]{KEY_F16.toString()}, new String[]{EXCEPTION_16
		    .toString()});
	    break;
	case "key.f17":
	    Factory.setEnv(new String[]{KEY_F17.toString()}, new String[]{EXCEPTION_17
		    .toString()});
	    break;
	case "key.f18":
	    Factory.setEnv(new String[]{KEY_F18.toString()}, new String[]{EXCEPTION_18
		    .toString()});
	    break;
	case "key.f19":
	    Factory.setEnv(new String[]{KEY_F19.toString()}, new String[]{EXCEPTION_19
		    .toString()});
	    break;
	case "key.f20":
	    Factory.setEnv(new String[]{KEY_F20.toString()}, new String[]{EXCEPTION_20
		    .toString()});
	    break;
	case "key.end":
	    Factory.setEnv(new String[]{KEY_END.toString()}, new String[]{EDIT_LAST.toString()});
	    break;
	case "key.home":
	    Factory.setEnv(new String[]{KEY_HOME.toString()}, new String[]{EDIT_FIRST.toString()});
	    break;
	case "key.help":
	    Factory.setEnv(new String[]{KEY_HELP.toString()}, new String[]{EXCEPTION_90
		    .toString()});
	    break;
	case "key.up":
	    Factory.setEnv(new String[]{KEY_UP.toString()}, new String[]{EXCEPTION_52_EDIT_UP
		    .toString()});
	    break;
	case "key.down":
	    Factory.setEnv(new String[]{KEY_DOWN.toString()}, new String[]{EXCEPTION_53_EDIT_DOWN
		    .toString()});
	    break;
	case "key.left":
	    Factory.setEnv(new String[]{KEY_LEFT.toString()}, new String[]{EDIT_LEFT.toString()});
	    break;
	case "key.right":
	    Factory.setEnv(new String[]{KEY_RIGHT.toString()}, new String[]{EDIT_RIGHT.toString()});
	    break;
	case "key.pageup":
	    Factory.setEnv(new String[]{KEY_PAGEUP.toString()}, new String[]{
		    EXCEPTION_67_EDIT_PAGEUP.toString()});
	    break;
	case "key.pagedown":
	    Factory.setEnv(new String[]{KEY_PAGEDOWN.toString()}, new String[]{
		    EXCEPTION_68_EDIT_PAGEDOWN.toString()});
	    break;
	// The arithmetic, decimal and keypad keys all receive the bare "data=" value.
	case "key.divide":
	    Factory.setEnv(new String[]{KEY_DIVIDE.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.multiply":
	    Factory.setEnv(new String[]{KEY_MULTIPLY.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.subtract":
	    Factory.setEnv(new String[]{KEY_SUBTRACT.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.add":
	    Factory.setEnv(new String[]{KEY_ADD.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.decimal":
	    Factory.setEnv(new String[]{KEY_DECIMAL.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad0":
	    Factory.setEnv(new String[]{KEY_NUMPAD0.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad1":
	    Factory.setEnv(new String[]{KEY_NUMPAD1.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad2":
	    Factory.setEnv(new String[]{KEY_NUMPAD2.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad3":
	    Factory.setEnv(new String[]{KEY_NUMPAD3.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad4":
	    Factory.setEnv(new String[]{KEY_NUMPAD4.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad5":
	    Factory.setEnv(new String[]{KEY_NUMPAD5.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad6":
	    Factory.setEnv(new String[]{KEY_NUMPAD6.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad7":
	    Factory.setEnv(new String[]{KEY_NUMPAD7.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad8":
	    Factory.setEnv(new String[]{KEY_NUMPAD8.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.numpad9":
	    Factory.setEnv(new String[]{KEY_NUMPAD9.toString()}, new String[]{DATA_EQ.toString()});
	    break;
	case "key.backspace":
	    Factory.setEnv(new String[]{KEY_BACKSPACE.toString()}, new String[]{EDIT_BACKSPACE
		    .toString()});
	    break;
	case "key.insert":
	    Factory.setEnv(new String[]{KEY_INSERT.toString()}, new String[]{EDIT_INSERT
		    .toString()});
	    break;
	case "key.delete":
	    Factory.setEnv(new String[]{KEY_DELETE.toString()}, new String[]{EDIT_DELETE
		    .toString()});
	    break;
	case "key.clear":
	    Factory.setEnv(new String[]{KEY_CLEAR.toString()}, new String[]{EDIT_CLEAR
		    .toString()});
	    break;
	default:
	    // single-character keys ("key.x") map to "data=x"
	    if (Functions.length(ENV_VAR).theValue.lnUnscValue == C$KEYMAP.FIVE.theValue.lnUnscValue) {
		// Clearing ENV_VALUE first keeps text from an earlier value out of the STRING result.
		ENV_VALUE.defaultInitialize();
		// Joins "data=" with the fifth character of the name, so "key.x" gives "data=x". The
		// result is stored under the name as passed, not lower-cased.
		ENV_VALUE.stringByte(new CobolVar[]{DATA_EQ, ENV_VAR.sub(5, 1)},
			new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		Factory.setEnv(new String[]{ENV_VAR.toString()}, new String[]{ENV_VALUE
			.toString()});
	    }
	    break;
	}
	return 0;
    }

    private static final int INIZIALIZZA_TASTO_PARA = 6;

    /**
     * Sets the variable named in ENV_VAR to a value that nulls its exception, termination and edit
     * settings. call's paragraph range ends here, but MAIN's goback returns before control falls
     * this far.
     */
    private final int INIZIALIZZA_TASTO() throws GotoException {
	Factory.setEnv(new String[]{ENV_VAR.toString()}, new String[]{NULL_VALUES.toString()});
	return 0;
    }

    /**
     * Literals used as "key.*" environment names and as the default values UNSET_VAR writes back
     * for them.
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
     * LIST_ENV mode "f": record every key variable into the current level; BACKUP_ENV selects it.
     */
    static final PicX F_VALUE = Factory.getStrLiteral("f");
    static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
    static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
    static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
    /**
     * Small numeric literals. ONE, TWO and THREE are also the C$LIST-ENVIRONMENT op-codes, and ONE
     * compared with TWO forms LIST_ENV's always-true loop condition.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX EXCEPTION_8 = Factory.getStrLiteral("exception=8");
    static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
    static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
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
     * Compared with the lower-cased first four characters of each listed name to pick out key
     * variables.
     */
    static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
    static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
    static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
    /**
     * A name equal to spaces marks the end of the environment listing.
     */
    static final PicX SPACES = Factory.getFigurativeSpace();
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
     * Value for the arithmetic and keypad keys, and the prefix of the single-character "data=x"
     * mapping.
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
     * LIST_ENV mode "u": reset key variables missing from the current level; RESTORE_ENV selects
     * it.
     */
    static final PicX U_VALUE = Factory.getStrLiteral("u");
    /**
     * Value INIZIALIZZA_TASTO writes into the variable named in ENV_VAR.
     */
    static final PicX NULL_VALUES = Factory.getStrLiteral("exception=null termination=null edit=null");
    static final PicX EDIT_LEFT = Factory.getStrLiteral("edit=left");
    static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
    static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
    static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
    static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
    /**
     * Each EXCEPTION_n literal is the default UNSET_VAR writes for the matching function key; for
     * example, EXCEPTION_16 goes to key.f16.
     */
    static final PicX EXCEPTION_16 = Factory.getStrLiteral("exception=16");
}
