/*
 * Saves and restores the process environment variables whose names begin with "key." in any case,
 * keeping each save as one entry of a stack, and can reset such variables to built-in default
 * values. The caller passes an operation code. Zero restores the newest entry into the environment
 * and then clears it; any other value pushes a new entry. Both paths run LIST_ENV, which walks the
 * environment through C$LIST-ENVIRONMENT and, depending on LIST_ENV_OP, either copies each
 * matching name and value into the current entry or hands names missing from that entry to
 * UNSET_VAR. NUM_SAVES picks the current entry for every table access, and ENV_VAR carries the
 * name from LIST_ENV into UNSET_VAR, so both must be set before those paragraphs run.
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

/**
 * All program state lives in instance fields built by the constructor and shared by every
 * paragraph method, so saved entries last only as long as the same instance keeps being called.
 */
public class C$KEYMAP implements VelteraCall, VelteraClass {
    String[] gArgs;
    public final static String[] $comp_flags$ = {"C$KEYMAP", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};

    private static byte[] $classUID$ = { 115, 114, 115, 116, 115, 116, 115, 112, 115, 119, 118, 117, 115, 113, 118, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

    /**
     * Guards finalize so that programFinalize runs at most once per instance.
     */
    private boolean atProgramEnd = true; // EXIT PROGRAM or Finalize

    /**
     * Working-storage block of 264 bytes; OP_CODE, at offset 263 with length 1, is the last field
     * and ends exactly at byte 264.
     */
    public Memory wsMem;
    /**
     * NUM_SAVES has its own 4-byte block outside wsMem; it counts saved entries and is also the
     * index of the current entry in SAVE_STACK, VAR_NAME and VAR_VALUE.
     */
    private Memory NUM_SAVES_MEM; // Size 4
    private NumericVar NUM_SAVES;
    /**
     * Each entry holds a five-digit NUM_VARS count followed by the SAVED_VARS table of
     * VAR_NAME/VAR_VALUE pairs, addressed as [entry, pair] with 1-based indexes.
     */
    private PicX SAVE_STACK;
    private NumericVar NUM_VARS;
    private PicX SAVED_VARS;
    private PicX VAR_NAME;
    private PicX VAR_VALUE;
    private NumericVar NUM_PARA;
    /**
     * Handle from the first C$LIST-ENVIRONMENT call; the next-name and closing calls take it by
     * reference.
     */
    private NumericVar HENV;
    /**
     * Name of the environment variable being examined; LIST_ENV fills it, and UNSET_VAR and
     * INIZIALIZZA_TASTO read it.
     */
    private PicX ENV_VAR;
    private PicX ENV_VALUE;
    /**
     * Mode for LIST_ENV: OP_COLLECT stores matching names in the current entry, OP_UNSET resets
     * matching names absent from it, and any other value only walks the list.
     */
    private PicX LIST_ENV_OP;
    /**
     * Three-digit loop index over the pairs of one entry, starting at 1.
     */
    private NumericVar IDX;
    /**
     * Set to 1 by the unset pass when ENV_VAR is found among the current entry's names, otherwise
     * left at zero.
     */
    private NumericVar VAR_FOUND;
    private NumericVar OP_CODE;
    private Memory RETURN_CODE_MEM; // Size 8
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM; // Size 2
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

    /**
     * Operation code bound to args[0] in call(); zero selects restore and any other value selects
     * backup.
     */
    public CobolVar LK_OP_CODE;
    /**
     * Stays null until call() links RETURN_STATUS to the caller's second argument.
     */
    public Memory RETURN_STATUS$0;
    public NumericVar RETURN_STATUS;

    /**
     * String literals serve both as environment names and as the default values UNSET_VAR writes
     * back for them.
     */
    static final PicX EXC_13 = Factory.getStrLiteral("exception=13");
    static final PicX KEY_INSERT = Factory.getStrLiteral("key.insert");
    static final PicX EXC_52_EDIT_UP = Factory.getStrLiteral("exception=52 edit=up");
    static final PicX EXC_53_EDIT_DOWN = Factory.getStrLiteral("exception=53 edit=down");
    static final PicX EXC_9 = Factory.getStrLiteral("exception=9");
    static final PicX TERM_9_EDIT_NEXT = Factory.getStrLiteral("termination=9 edit=next");
    static final PicX KEY_SUBTRACT = Factory.getStrLiteral("key.subtract");
    static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
    static final PicX KEY_PAGEUP = Factory.getStrLiteral("key.pageup");
    static final PicX TERM_13 = Factory.getStrLiteral("termination=13");
    static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
    static final PicX KEY_DIVIDE = Factory.getStrLiteral("key.divide");
    static final PicX KEY_NUMPAD3 = Factory.getStrLiteral("key.numpad3");
    /**
     * Mode value that makes LIST_ENV collect names; BACKUP_ENV copies it into LIST_ENV_OP.
     */
    static final PicX OP_COLLECT = Factory.getStrLiteral("f");
    static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
    static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
    static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
    /**
     * Numeric literals are compared through theValue.lnUnscValue, the plain long value of each.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX EXC_8 = Factory.getStrLiteral("exception=8");
    static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
    static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
    static final PicX KEY_NUMPAD2 = Factory.getStrLiteral("key.numpad2");
    static final PicX KEY_F5 = Factory.getStrLiteral("key.f5");
    static final PicX KEY_TAB = Factory.getStrLiteral("key.tab");
    static final PicX EXC_14 = Factory.getStrLiteral("exception=14");
    static final PicX KEY_F18 = Factory.getStrLiteral("key.f18");
    static final PicX EXC_11 = Factory.getStrLiteral("exception=11");
    static final PicX KEY_F9 = Factory.getStrLiteral("key.f9");
    static final PicX KEY_UP = Factory.getStrLiteral("key.up");
    static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
    static final PicX EXC_7 = Factory.getStrLiteral("exception=7");
    static final PicX EXC_19 = Factory.getStrLiteral("exception=19");
    static final PicX KEY_DECIMAL = Factory.getStrLiteral("key.decimal");
    static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
    static final PicX EXC_12 = Factory.getStrLiteral("exception=12");
    static final PicX KEY_F8 = Factory.getStrLiteral("key.f8");
    /**
     * Compared against the lower-cased first four characters of each name, so "KEY.F5" and
     * "key.f5" both match.
     */
    static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
    static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
    static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX KEY_LEFT = Factory.getStrLiteral("key.left");
    static final PicX EXC_6 = Factory.getStrLiteral("exception=6");
    static final PicX KEY_F12 = Factory.getStrLiteral("key.f12");
    static final PicX KEY_MULTIPLY = Factory.getStrLiteral("key.multiply");
    static final PicX KEY_ESCAPE = Factory.getStrLiteral("key.escape");
    static final PicX KEY_NUMPAD4 = Factory.getStrLiteral("key.numpad4");
    static final PicX KEY_F7 = Factory.getStrLiteral("key.f7");
    static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
    static final PicX KEY_DELETE = Factory.getStrLiteral("key.delete");
    static final PicX KEY_F15 = Factory.getStrLiteral("key.f15");
    static final PicX KEY_BACKSPACE = Factory.getStrLiteral("key.backspace");
    static final PicX EXC_5 = Factory.getStrLiteral("exception=5");
    /**
     * Default value for numeric-keypad and arithmetic keys; UNSET_VAR also uses it as the head of
     * "data=" plus one character.
     */
    static final PicX DATA_PREFIX = Factory.getStrLiteral("data=");
    static final PicX EDIT_INSERT = Factory.getStrLiteral("edit=insert");
    static final PicX KEY_F2 = Factory.getStrLiteral("key.f2");
    static final PicX EXC_17 = Factory.getStrLiteral("exception=17");
    static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
    static final PicX EXC_10 = Factory.getStrLiteral("exception=10");
    static final PicX EDIT_LAST = Factory.getStrLiteral("edit=last");
    static final PicX EXC_90 = Factory.getStrLiteral("exception=90");
    static final PicX EDIT_PREVIOUS = Factory.getStrLiteral("edit=previous");
    static final PicX EDIT_RIGHT = Factory.getStrLiteral("edit=right");
    static final PicX KEY_F14 = Factory.getStrLiteral("key.f14");
    static final PicX EXC_4 = Factory.getStrLiteral("exception=4");
    static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
    static final PicX EXC_18 = Factory.getStrLiteral("exception=18");
    static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
    static final PicX KEY_NUMPAD6 = Factory.getStrLiteral("key.numpad6");
    static final PicX KEY_F1 = Factory.getStrLiteral("key.f1");
    static final PicX KEY_SHIFT_TAB = Factory.getStrLiteral("key.^tab");
    static final PicX KEY_END = Factory.getStrLiteral("key.end");
    static final PicX EDIT_FIRST = Factory.getStrLiteral("edit=first");
    static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
    static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
    static final PicX EXC_2 = Factory.getStrLiteral("exception=2");
    static final PicX EXC_68_EDIT_PAGEDOWN = Factory.getStrLiteral("exception=68 edit=pagedown");
    static final PicX EDIT_CLEAR = Factory.getStrLiteral("edit=clear");
    static final PicX KEY_NUMPAD9 = Factory.getStrLiteral("key.numpad9");
    static final PicX EXC_3 = Factory.getStrLiteral("exception=3");
    static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
    static final PicX KEY_NUMPAD1 = Factory.getStrLiteral("key.numpad1");
    static final PicX EXC_15 = Factory.getStrLiteral("exception=15");
    static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
    static final PicX EXC_27 = Factory.getStrLiteral("exception=27");
    static final PicX EXC_20 = Factory.getStrLiteral("exception=20");
    static final PicX KEY_NUMPAD0 = Factory.getStrLiteral("key.numpad0");
    static final PicX EXC_1 = Factory.getStrLiteral("exception=1");
    static final PicX EDIT_BACKSPACE = Factory.getStrLiteral("edit=backspace");
    static final PicX EXC_67_EDIT_PAGEUP = Factory.getStrLiteral("exception=67 edit=pageup");
    /**
     * Mode value that makes LIST_ENV reset names missing from the current entry; RESTORE_ENV
     * copies it into LIST_ENV_OP.
     */
    static final PicX OP_UNSET = Factory.getStrLiteral("u");
    /**
     * Value written by INIZIALIZZA_TASTO for the name held in ENV_VAR.
     */
    static final PicX RESET_VALUE = Factory.getStrLiteral("exception=null termination=null edit=null");
    static final PicX EDIT_LEFT = Factory.getStrLiteral("edit=left");
    static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
    static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
    static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
    static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
    static final PicX EXC_16 = Factory.getStrLiteral("exception=16");

    /**
     * Stores the arguments on this instance and in the shared FactoryData. It returns null, so the
     * first call() made from main sees zero arguments and binds neither LK_OP_CODE nor
     * RETURN_STATUS.
     */
    public Object[] _setCommandLineArgs(String[] _args) {
        final FactoryData cer = Factory.get();
        gArgs = _args;
        cer.gArgs = _args;
        return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Lays out working storage: SAVE_STACK at offset 244 (5 bytes), NUM_PARA at 249, HENV at 250
     * (4 bytes), ENV_VAR, ENV_VALUE and LIST_ENV_OP at 254, IDX at 255 (3 digits), VAR_FOUND at
     * 258 (5 digits) and OP_CODE at 263.
     */
    public C$KEYMAP() {
        this.wsMem = Factory.getNotOptmzdMem(264);
        this.NUM_SAVES_MEM = Factory.getNotOptmzdMem(4);
        // Nine-digit binary counter with no initial value given; the save stack is empty while it
        // reads zero.
        this.NUM_SAVES = Factory.getVarInt(NUM_SAVES_MEM, 0 ,4 , false, null, null, null, "NUM-SAVES", false, 9 , 0, false, false, false);
        this.SAVE_STACK = Factory.getVarAlphanum(wsMem, 244, 5, false,  null, new int[] {0}, new int[] {0}, "SAVE-STACK", false, false);
        // NUM_VARS sits at offset 0 of each entry and is five digits long, which is why SAVED_VARS
        // starts at offset 5 of the same entry.
        this.NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK, 0,5, false, ZERO , new int[] {0}, new int[] {0}, "NUM-VARS",false, 5 , 0, false, false, false);
        this.NUM_VARS.setInDynamic(null);
        this.SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK, 5,0, false,  null, new int[] {0, 0}, new int[] {0, 0}, "SAVED-VARS", false, false);
        this.VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS, 0,0, false,  null, new int[] {0, 0}, new int[] {0, 0}, "VAR-NAME", false, false);
        this.VAR_NAME.setInDynamic(null);
        this.VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS, 0,0, false,  null, new int[] {0, 0}, new int[] {0, 0}, "VAR-VALUE", false, false);
        this.VAR_VALUE.setInDynamic(null);
        SAVED_VARS.setDynamic(null, 0, false, null);
        // Passes NUM_SAVES as the controlling counter of the dynamic SAVE_STACK table, so entries
        // are indexed by the same value BACKUP_ENV raises.
        SAVE_STACK.setDynamic(NUM_SAVES, 0, false, null);
        this.NUM_PARA = Factory.getVarDisplayAcu(wsMem, 249, 1, false, null, null, null, "NUM-PARA", false, 1 , 0, false, false, false);
        this.HENV = Factory.getVarObject(wsMem, 250, 4, false, null, null, null, "HENV", false, 10 , 0, false, false, false);
        this.ENV_VAR = Factory.getVarXAnyLength(wsMem, 254, 0, false,  null, null, null, "ENV-VAR", false, false);
        this.ENV_VALUE = Factory.getVarXAnyLength(wsMem, 254, 0, false,  null, null, null, "ENV-VALUE", false, false);
        this.LIST_ENV_OP = Factory.getVarAlphanum(wsMem, 254, 1, false,  null, null, null, "LIST-ENV-OP", false, false);
        this.IDX = Factory.getVarDisplayAcu(wsMem, 255, 3, false, ZERO , null, null, "IDX",false, 3 , 0, false, false, false);
        this.VAR_FOUND = Factory.getVarDisplayAcu(wsMem, 258, 5, false, null, null, null, "VAR-FOUND", false, 5 , 0, false, false, false);
        this.OP_CODE = Factory.getVarDisplayAcu(wsMem, 263, 1, false, null, null, null, "OP-CODE", false, 1 , 0, false, false, false);
        this.RETURN_STATUS$0 = null;
        // Built over null memory; it refers to caller storage only after call() links it.
        this.RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS$0, 0, 2, false, null, null, null, "RETURN-STATUS", false, 2 , 0, true, false, false);
        this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // Signed 18-digit binary that starts at zero; call() returns it when the goback carries no
        // value of its own.
        this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18 , 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Standalone entry point. It builds the program, then runs it inside a loop that exists only
     * so that a new run unit can replace the root program.
     */
    public static void main(String[] _args) {
        // Get the main argument
        Object[] lsArgv = _args;
        final int l$Base = 0;
        ScreenUtility.getGuiFactory();
        // Initialize the main program
        VelteraCall lsRoot = new C$KEYMAP();
        Object[] lsArgs = ((C$KEYMAP)lsRoot)._setCommandLineArgs(_args);

        Logger coblog = LoggerFactory.get(LoggerFactory.TR_C_STACK);

        // Start and run the COBOL program
        boolean firstRun = true; // Flag to avoid checkVersion on new run-unit
        // Each pass ends the process through stopRun and System.exit; the loop repeats only
        // through the continue taken for NewRunUnitException.
        for(;;) {
            int exitVal;
            try {
                // The version check runs only on the first pass, not on a replacement run unit.
                if (firstRun) Version.checkVersion((VelteraClass) lsRoot);
                C$KEYMAP._preload();
                lsRoot = Factory.activeCallsPush(lsRoot, lsArgv);
                if (coblog != null) coblog.info("ENTER PROGRAM 'C$KEYMAP' {");
                exitVal = ((CobolVar)lsRoot.call(lsArgs)).toint();
            } catch (NewRunUnitException newRunexc) {
                Factory.activeCallsPop();
                lsRoot = newRunexc.call;
                lsArgv = newRunexc.argv;
                lsArgs = lsArgv;
                firstRun = false;
                continue; // Restart for new run-unit
            } catch (StopRunException stexc) {
                exitVal = stexc.getExitCode();
            } catch (Throwable exc) {
                final Logger log = LoggerFactory.getCurrLog();
                if (log != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    exc.printStackTrace(pw);
                    log.info(sw.toString());
                }
                ErrorBox.show(exc);
                exitVal = 255;
            } finally {
                if (coblog != null) coblog.info("EXIT PROGRAM 'C$KEYMAP' }");
            }
            Factory.stopRun(exitVal);
            System.exit(exitVal);
        }
    }

    /**
     * This is the runtime level this class was built for. velteraRequired gives the lowest level
     * accepted by Version.checkVersion.
     */
    public int velteraVersion() { return 1145; }
    public int velteraRequired() { return 1142; }

    private void programFinalize() {
    }

    /**
     * Runs programFinalize once and then clears atProgramEnd, so later calls do nothing.
     */
    public void finalize() {
        if (atProgramEnd) {
            programFinalize();
            atProgramEnd = false;
        }
    }

    /**
     * Calls getMemory on each top-level wsMem field and on RETURN_STATUS; the fields with their
     * own memory blocks and the nested table items are not listed.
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

    /**
     * Binds the caller's arguments, runs the paragraphs starting at MAIN, and returns either the
     * value carried by the goback or RETURN_CODE.
     */
    public Object call(Object [] args) {
        Version.checkVersion(this);
        // With null or no arguments nothing is bound. With one argument only LK_OP_CODE is bound.
        // With two or more, args[1] becomes RETURN_STATUS and control falls into case 1 to bind
        // args[0].
        switch (args == null ? 0 : args.length) {
            case 0:
            break;
            default:
           // Has no break, so it continues into case 1; arguments beyond the second are ignored.
           RETURN_STATUS.link((CobolVar) args[1]);
            case 1:
                LK_OP_CODE = (CobolVar) args[0];
            break;
        }


        try {
            // MAIN ends on every path by throwing GobackException or a WrapperException, so the
            // other paragraphs in this range run only when MAIN calls them directly.
            perform(1, 6);
        } catch (GobackException e) {
            // A goback that carries a value returns it in place of RETURN_CODE.
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }

        return RETURN_CODE;
    }

    /**
     * Runs the numbered paragraphs from fromPar through toPar by falling through the cases, and
     * stops after the paragraph whose number equals toPar.
     */
    public void perform(int fromPar, int toPar) {
        boolean nextIter = true;
        while (nextIter) {
            nextIter = false;
            try {
                switch (fromPar) {
                    case 1:
                        fromPar =  MAIN();
                        if (toPar == 1) break;
                        //$FALL-THROUGH$
                    case 2:
                        fromPar =  BACKUP_ENV();
                        if (toPar == 2) break;
                        //$FALL-THROUGH$
                    case 3:
                        fromPar =  RESTORE_ENV();
                        if (toPar == 3) break;
                        //$FALL-THROUGH$
                    case 4:
                        fromPar =  LIST_ENV();
                        if (toPar == 4) break;
                        //$FALL-THROUGH$
                    case 5:
                        fromPar =  UNSET_VAR();
                        if (toPar == 5) break;
                        //$FALL-THROUGH$
                    case 6:
                        fromPar =  INIZIALIZZA_TASTO();
                        if (toPar == 6) break;
                }
            } catch (GotoException e) {
                fromPar = e.parNum;
                nextIter = true;
            } catch (ExitSectionException e) {
            }
        }
    }

    /**
     * Checks how many parameters the caller passed, then branches on the operation code to restore
     * or back up, and always finishes with a goback.
     */
    private final int MAIN() throws GotoException {
        try {
            // C$NARG writes the number of passed parameters into NUM_PARA, a one-digit field.
            RETURN_CODE.set( Factory.call("C$NARG", null  , new CobolVar[]{NUM_PARA.byRef()}));
        } catch (CallOverflowException exc) {
            throw new WrapperException(exc);
        }
        // With no parameters there is no operation code to read, so the program returns 0 at once.
        if (NUM_PARA.tolong() <  ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        // Copies the caller's code into the one-digit OP_CODE; only an exact zero selects
        // RESTORE_ENV.
        OP_CODE.set(LK_OP_CODE.toint());
        if (OP_CODE.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
            RESTORE_ENV();
        } else {
            BACKUP_ENV();
        }
        // RETURN_STATUS is set only when exactly two parameters were passed, which is also the
        // only case where call() linked it to caller storage.
        if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue) {
            RETURN_STATUS.set(1L);
        }
        throw GobackException.go;
    }

    /**
     * Pushes a new entry and fills it with every current "key." variable.
     */
    private final int BACKUP_ENV() throws GotoException {
        // Raises the counter before any indexing, so the first backup, made with NUM_SAVES at 0,
        // writes entry 1 and leaves the earlier entries untouched.
        NUM_SAVES.addToMe(1L);
        NUM_VARS.at((int)NUM_SAVES.tolong()).setZero();
        // Sets LIST_ENV_OP to the collect mode so that the LIST_ENV call below stores pairs
        // instead of resetting names.
        Factory.cp(OP_COLLECT.getMemory(), LIST_ENV_OP.getMemory(), 254);
        LIST_ENV();
        return 0;
    }

    /**
     * Makes the environment match the newest entry, then clears that entry.
     */
    private final int RESTORE_ENV() throws GotoException {
        // With no saved entry there is nothing to restore, and the environment is left unchanged.
        if (NUM_SAVES.tolong()  == ZERO.theValue.lnUnscValue) {
            return 0;
        }
        // The unset pass has to run while the entry still holds its names, because LIST_ENV resets
        // only the "key." variables that are not among them.
        Factory.cp(OP_UNSET.getMemory(), LIST_ENV_OP.getMemory(), 254);
        LIST_ENV();
        ONE.moveTo(IDX);
        // Writes pairs 1 through NUM_VARS back to the environment; with 3 saved pairs it sets
        // [n,1], [n,2] and [n,3], and with 0 pairs the body never runs.
        while (!(IDX.theValue.lnUnscValue >  NUM_VARS.at((int)NUM_SAVES.tolong()).tolong())) {
            Factory.setEnv(new String[] { VAR_NAME.at(new int[] { (int) NUM_SAVES.tolong(),(int) IDX.theValue.lnUnscValue}).toString() }, new String[] { VAR_VALUE.at(new int[] { (int) NUM_SAVES.tolong(),(int) IDX.theValue.lnUnscValue}).toString() });
            IDX.addToMe(1L);
        }
        // Initializes the entry's storage once all of its pairs have been written back.
        SAVE_STACK.at((int)NUM_SAVES.tolong()).initialize(null, null, false);
        return 0;
    }

    /**
     * Opens an environment listing, handles each name according to LIST_ENV_OP, and then closes
     * the listing.
     */
    private final int LIST_ENV() throws GotoException {
        // The call with value 1 returns a handle, which is moved into HENV for the next-name and
        // closing calls.
        try {
            ((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null  , new Object[]{ONE.byVal()})).moveTo(HENV);
        } catch (CallOverflowException exc) {
            throw new WrapperException(exc);
        }
        // The condition compares two constants and never holds, so the loop ends only at the break
        // on a blank name or through an exception.
        while (!(ONE.theValue.lnUnscValue ==  TWO.theValue.lnUnscValue)) {
            try {
                // Value 2 with the handle fills ENV_VAR with the next variable name.
                RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null  , new Object[]{TWO.byVal(),HENV.byRef(),ENV_VAR.byRef()}));
            } catch (CallOverflowException exc) {
                throw new WrapperException(exc);
            }
            // A blank name marks the end of the listing.
            if (ENV_VAR.compareTo(SPACE)  == 0) {
                break;
            }
            if ((LIST_ENV_OP.compareTo(OP_COLLECT)  == 0)) {
                // A name must be longer than four characters and start with "key." in any case;
                // "KEY.F5" (6 characters) passes, while a bare "key." (4 characters) does not.
                if (Functions.length(ENV_VAR).theValue.lnUnscValue > FOUR.theValue.lnUnscValue && Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX)  == 0) {
                    // The count is raised before the pair is stored, so a count of 2 becomes 3 and
                    // the new pair lands at [NUM_SAVES, 3].
                    NUM_VARS.at((int)NUM_SAVES.tolong()).addToMe(1L);
                    // Reads the variable's current value from the environment so it can be stored
                    // beside its name.
                    ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString() ,false));
                    ENV_VAR.moveTo(VAR_NAME.at(new int[] { (int) NUM_SAVES.tolong(),(int) NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()}));
                    ENV_VALUE.moveTo(VAR_VALUE.at(new int[] { (int) NUM_SAVES.tolong(),(int) NUM_VARS.at((int)NUM_SAVES.tolong()).tolong()}));
                }
            } else if ((LIST_ENV_OP.compareTo(OP_UNSET)  == 0)) {
                // Applies the same prefix and length rule as the collect branch.
                if (Functions.length(ENV_VAR).theValue.lnUnscValue > FOUR.theValue.lnUnscValue && Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX)  == 0) {
                    VAR_FOUND.setZero();
                    ONE.moveTo(IDX);
                    // Linear search over the current entry's names. compareTo on the stored name
                    // is used, so matching does not go through the lower-casing applied by the
                    // prefix test.
                    while (!(IDX.theValue.lnUnscValue >  NUM_VARS.at((int)NUM_SAVES.tolong()).tolong())) {
                        if (VAR_NAME.at(new int[] { (int) NUM_SAVES.tolong(),(int) IDX.theValue.lnUnscValue}).compareTo(ENV_VAR)  == 0) {
                             VAR_FOUND.set(1L);
                            break;
                        }
                        IDX.addToMe(1L);
                    }
                    // A name not found in the entry is reset through UNSET_VAR, which reads the
                    // name still held in ENV_VAR.
                    if (VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
                        UNSET_VAR();
                    }
                }
            }
        }
        try {
            // Value 3 with the handle is called after the loop to close the listing.
            RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null  , new Object[]{THREE.byVal(),HENV.byRef()}));
        } catch (CallOverflowException exc) {
            throw new WrapperException(exc);
        }
        return 0;
    }

    /**
     * Writes the default value for the name in ENV_VAR, matched after lower-casing and
     * right-trimming.
     */
    private final int UNSET_VAR() throws GotoException {

        // For example "KEY.F5 " becomes "key.f5", which is set to "exception=5". The name written
        // is always the lower-case constant, not the spelling found in the environment.
        switch (Factory.rtrim(Functions.lowerCase(ENV_VAR).toString())) {
            case "key.enter":{
                Factory.setEnv(new String[] { KEY_ENTER.toString() }, new String[] { TERM_13.toString() });
                break;
            }
            case "key.tab":{
                Factory.setEnv(new String[] { KEY_TAB.toString() }, new String[] { TERM_9_EDIT_NEXT.toString() });
                break;
            }
            case "key.^tab":{
                Factory.setEnv(new String[] { KEY_SHIFT_TAB.toString() }, new String[] { EDIT_PREVIOUS.toString() });
                break;
            }
            case "key.escape":{
                Factory.setEnv(new String[] { KEY_ESCAPE.toString() }, new String[] { EXC_27.toString() });
                break;
            }
            case "key.f1":{
                Factory.setEnv(new String[] { KEY_F1.toString() }, new String[] { EXC_1.toString() });
                break;
            }
            case "key.f2":{
                Factory.setEnv(new String[] { KEY_F2.toString() }, new String[] { EXC_2.toString() });
                break;
            }
            case "key.f3":{
                Factory.setEnv(new String[] { KEY_F3.toString() }, new String[] { EXC_3.toString() });
                break;
            }
            case "key.f4":{
                Factory.setEnv(new String[] { KEY_F4.toString() }, new String[] { EXC_4.toString() });
                break;
            }
            case "key.f5":{
                Factory.setEnv(new String[] { KEY_F5.toString() }, new String[] { EXC_5.toString() });
                break;
            }
            case "key.f6":{
                Factory.setEnv(new String[] { KEY_F6.toString() }, new String[] { EXC_6.toString() });
                break;
            }
            case "key.f7":{
                Factory.setEnv(new String[] { KEY_F7.toString() }, new String[] { EXC_7.toString() });
                break;
            }
            case "key.f8":{
                Factory.setEnv(new String[] { KEY_F8.toString() }, new String[] { EXC_8.toString() });
                break;
            }
            case "key.f9":{
                Factory.setEnv(new String[] { KEY_F9.toString() }, new String[] { EXC_9.toString() });
                break;
            }
            case "key.f10":{
                Factory.setEnv(new String[] { KEY_F10.toString() }, new String[] { EXC_10.toString() });
                break;
            }
            case "key.f11":{
                Factory.setEnv(new String[] { KEY_F11.toString() }, new String[] { EXC_11.toString() });
                break;
            }
            case "key.f12":{
                Factory.setEnv(new String[] { KEY_F12.toString() }, new String[] { EXC_12.toString() });
                break;
            }
            case "key.f13":{
                Factory.setEnv(new String[] { KEY_F13.toString() }, new String[] { EXC_13.toString() });
                break;
            }
            case "key.f14":{
                Factory.setEnv(new String[] { KEY_F14.toString() }, new String[] { EXC_14.toString() });
                break;
            }
            case "key.f15":{
                Factory.setEnv(new String[] { KEY_F15.toString() }, new String[] { EXC_15.toString() });
                break;
            }
            case "key.f16":{
                Factory.setEnv(new String[] { KEY_F16.toString() }, new String[] { EXC_16.toString() });
                break;
            }
            case "key.f17":{
                Factory.setEnv(new String[] { KEY_F17.toString() }, new String[] { EXC_17.toString() });
                break;
            }
            case "key.f18":{
                Factory.setEnv(new String[] { KEY_F18.toString() }, new String[] { EXC_18.toString() });
                break;
            }
            case "key.f19":{
                Factory.setEnv(new String[] { KEY_F19.toString() }, new String[] { EXC_19.toString() });
                break;
            }
            case "key.f20":{
                Factory.setEnv(new String[] { KEY_F20.toString() }, new String[] { EXC_20.toString() });
                break;
            }
            case "key.end":{
                Factory.setEnv(new String[] { KEY_END.toString() }, new String[] { EDIT_LAST.toString() });
                break;
            }
            case "key.home":{
                Factory.setEnv(new String[] { KEY_HOME.toString() }, new String[] { EDIT_FIRST.toString() });
                break;
            }
            case "key.help":{
                Factory.setEnv(new String[] { KEY_HELP.toString() }, new String[] { EXC_90.toString() });
                break;
            }
            case "key.up":{
                Factory.setEnv(new String[] { KEY_UP.toString() }, new String[] { EXC_52_EDIT_UP.toString() });
                break;
            }
            case "key.down":{
                Factory.setEnv(new String[] { KEY_DOWN.toString() }, new String[] { EXC_53_EDIT_DOWN.toString() });
                break;
            }
            case "key.left":{
                Factory.setEnv(new String[] { KEY_LEFT.toString() }, new String[] { EDIT_LEFT.toString() });
                break;
            }
            case "key.right":{
                Factory.setEnv(new String[] { KEY_RIGHT.toString() }, new String[] { EDIT_RIGHT.toString() });
                break;
            }
            case "key.pageup":{
                Factory.setEnv(new String[] { KEY_PAGEUP.toString() }, new String[] { EXC_67_EDIT_PAGEUP.toString() });
                break;
            }
            case "key.pagedown":{
                Factory.setEnv(new String[] { KEY_PAGEDOWN.toString() }, new String[] { EXC_68_EDIT_PAGEDOWN.toString() });
                break;
            }
            // Arithmetic and numeric-keypad keys all get the bare "data=" value, with nothing
            // after it.
            case "key.divide":{
                Factory.setEnv(new String[] { KEY_DIVIDE.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.multiply":{
                Factory.setEnv(new String[] { KEY_MULTIPLY.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.subtract":{
                Factory.setEnv(new String[] { KEY_SUBTRACT.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.add":{
                Factory.setEnv(new String[] { KEY_ADD.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.decimal":{
                Factory.setEnv(new String[] { KEY_DECIMAL.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad0":{
                Factory.setEnv(new String[] { KEY_NUMPAD0.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad1":{
                Factory.setEnv(new String[] { KEY_NUMPAD1.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad2":{
                Factory.setEnv(new String[] { KEY_NUMPAD2.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad3":{
                Factory.setEnv(new String[] { KEY_NUMPAD3.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad4":{
                Factory.setEnv(new String[] { KEY_NUMPAD4.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad5":{
                Factory.setEnv(new String[] { KEY_NUMPAD5.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad6":{
                Factory.setEnv(new String[] { KEY_NUMPAD6.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad7":{
                Factory.setEnv(new String[] { KEY_NUMPAD7.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad8":{
                Factory.setEnv(new String[] { KEY_NUMPAD8.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.numpad9":{
                Factory.setEnv(new String[] { KEY_NUMPAD9.toString() }, new String[] { DATA_PREFIX.toString() });
                break;
            }
            case "key.backspace":{
                Factory.setEnv(new String[] { KEY_BACKSPACE.toString() }, new String[] { EDIT_BACKSPACE.toString() });
                break;
            }
            case "key.insert":{
                Factory.setEnv(new String[] { KEY_INSERT.toString() }, new String[] { EDIT_INSERT.toString() });
                break;
            }
            case "key.delete":{
                Factory.setEnv(new String[] { KEY_DELETE.toString() }, new String[] { EDIT_DELETE.toString() });
                break;
            }
            case "key.clear":{
                Factory.setEnv(new String[] { KEY_CLEAR.toString() }, new String[] { EDIT_CLEAR.toString() });
                break;
            }
            default:
                 // Names of exactly five characters that match no case above, such as "key.q", are
                 // handled here; any other unmatched name is left unchanged.
                 if (Functions.length(ENV_VAR).theValue.lnUnscValue == FIVE.theValue.lnUnscValue) {
                    // Clears ENV_VALUE first so that no earlier value remains after the shorter
                    // string is built.
                    ENV_VALUE.defaultInitialize();
                    // Joins "data=" with the single character at 1-based position 5 of the name,
                    // so "key.q" yields "data=q".
                    ENV_VALUE.stringByte(new CobolVar[]{ DATA_PREFIX, ENV_VAR.sub(5, 1)}, new CobolVar[]{ null, null}, new boolean[] { false, false} , null, false);
                    Factory.setEnv(new String[] { ENV_VAR.toString() }, new String[] { ENV_VALUE.toString() });
                }
        }
        return 0;
    }

    /**
     * Sets the variable named in ENV_VAR to RESET_VALUE; perform reaches it only when its range
     * ends at paragraph 6.
     */
    private final int INIZIALIZZA_TASTO() throws GotoException {
        Factory.setEnv(new String[] { ENV_VAR.toString() }, new String[] { RESET_VALUE.toString() });
        return 0;
    }
}
