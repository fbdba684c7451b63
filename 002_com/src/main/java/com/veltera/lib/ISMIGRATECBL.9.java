/*
 * Reads the caller's arguments and their sizes, then hands control to PRINT_VERSION, SILENT_MODE,
 * GUI or CONSOLE_MODE; CONSOLE_MODE runs the migration through ISMIGRATECMD. call() binds up to
 * three caller arguments to the LK_ fields, then starts the numbered paragraphs through perform().
 * perform() dispatches by paragraph number and follows jumps raised as GotoException. MAIN fills
 * PARA_1, PARA_2, NUM_PARA and MORE_INFO_SIZE, and CONSOLE_MODE reads them, so MAIN has to run
 * before it. MAIN ends with a goback, and call() turns that into its own return value.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Result of call() when the goback carries no value of its own; set to -1 when the arguments
     * are rejected.
     */
    private NumericVar RETURN_CODE;
    private RuntimeImpl OBJ_RUNTIMEIMPL;
    private PicX PARA_1;
    private PicX PARA_2;
    private NumericVar NUM_PARA;
    private NumericVar PARAM_SIZE;
    private NumericVar MORE_INFO_SIZE;
    private PicX MAIN_OR_CALLED;
    private PicX ISMIGRATE_ERROR;
    private NumericVar LK_LABEL_OP;
    private NumericVar LK_LABEL_PROGRESS;
    private NumericVar LK_LABEL_PERC;
    private NumericVar LK_LABEL_ETA;
    private NumericVar MIGR_ROW;
    private CobolGUIJavaBean OBJ_PROGRESS_BAR;
    private PicX WRK_MORE_INFO;
    private NumericVar WRK_READ_COUNT;
    private NumericVar WRK_WRITE_COUNT;
    private NumericVar WRK_SKIP_COUNT;
    private PicX WRK_ERR_1;
    private PicX WRK_ERR_2;
    private PicX WRK_MORE_INFO_OLD;
    private NumericVar WRK_READ_COUNT_SAVED;
    private NumericVar WRK_WRITE_COUNT_SAVED;
    private NumericVar WRK_SKIP_COUNT_SAVED;
    private PicX WRK_ERR_1_SAVED;
    private PicX WRK_ERR_2_SAVED;
    /**
     * Bound to the caller's own variables by link() in call(), so writes to these fields reach the
     * caller directly.
     */
    public PicX LK_PARA_1;
    public PicX LK_PARA_2;
    public PicX LK_MORE_INFO;
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
    /**
     * Holds 3 and is used only as the parameter index passed to C$PARAMSIZE for the third
     * argument.
     */
    static final NumericVar STEP_EDBI_MAPPING = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX flagCodeM = Factory.getStrLiteral("M");
    /**
     * Together with value416, these are the only more-info sizes MAIN accepts; any other size ends
     * the run with RETURN_CODE -1.
     */
    static final NumericVar value408 = Factory.getNumLiteral(408L, 3, 0, false);
    static final NumericVar value416 = Factory.getNumLiteral(416L, 3, 0, false);
    static final NumericVar minusOneValue = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX SPACES = Factory.getFigurativeSpace();
    /**
     * Eight characters long, matching the eight-character slice of PARA_1 that MAIN compares it
     * with; "-SILENT:" also matches because the slice is lowercased first.
     */
    static final PicX SILENT_OPTION = Factory.getStrLiteral("-silent:");
    static final PicX VERBOSE_OPTION = Factory.getStrLiteral("-v");

    @Override
    @SuppressWarnings("fallthrough")
    public Object call(Object[] args) {
        // The version check runs before any argument is linked or any paragraph is performed.
        Version.checkVersion(this);
        // A null array counts as zero arguments. The cases fall through, so three or more
        // arguments bind all three LK_ fields, two bind LK_PARA_2 and LK_PARA_1, and one binds
        // only LK_PARA_1. Arguments past the third are ignored.
        switch (args == null ? 0 : args.length) {
            default:
                LK_MORE_INFO.link((CobolVar)args[2]);
            case 2:
                LK_PARA_2.link((CobolVar)args[1]);
            case 1:
                LK_PARA_1.link((CobolVar)args[0]);
            case 0:
        }
        try {
            // Runs from paragraph 1 (MAIN) with paragraph 74 as the stop point; in practice the
            // goback from MAIN ends the run first.
            perform(1, 74);
        } catch (GobackException g) {
            // A goback without a return value falls through to returning RETURN_CODE.
            if (g.getReturnValue() != null)
                return g.getReturnValue();
        } finally {
            // Runs before either return statement takes effect, including the early return of the
            // goback value.
            finalize();
        }
        return RETURN_CODE;
    }

    @Override
    @SuppressWarnings("fallthrough")
    public void perform(int _PN, int _PN_until) {
        // The loop repeats only after a GotoException, which restarts the switch at the target
        // paragraph.
        boolean _res = true;
        while (_res) {
            try {
                // Each case falls through into the next paragraph unless the paragraph just run is
                // _PN_until. For example, perform(5, 7) runs paragraphs 5, 6 and 7, and
                // perform(22, 22) runs only SHOW_OPTIONAL_FIELDS. An unknown number reaches
                // default and runs nothing.
                switch (_PN) {
                    case 1: _PN = MAIN();
                        // This break leaves only the switch; the loop then ends through the
                        // assignment after the switch.
                        if (_PN_until == 1) { _res = false; break; };
                    case 2: _PN = CONSOLE_MODE();
                        if (_PN_until == 2) { _res = false; break; };
                    case 3: _PN = LIB_AVAILABILITY();
                        if (_PN_until == 3) { _res = false; break; };
                    case 4: _PN = GUI();
                        if (_PN_until == 4) { _res = false; break; };
                    case 5: _PN = UPDATE_ALL_GD_CHECKBOXES();
                        if (_PN_until == 5) { _res = false; break; };
                    case 6: _PN = SCREEN_INIT();
                        if (_PN_until == 6) { _res = false; break; };
                    case 7: _PN = PREV_PAGE();
                        if (_PN_until == 7) { _res = false; break; };
                    case 8: _PN = NEXT_PAGE();
                        if (_PN_until == 8) { _res = false; break; };
                    case 9: _PN = SHOW_PAGE();
                        if (_PN_until == 9) { _res = false; break; };
                    case 10: _PN = CTREE_CS_SETTINGS();
                        if (_PN_until == 10) { _res = false; break; };
                    case 11: _PN = CTREE_STD_SETTINGS();
                        if (_PN_until == 11) { _res = false; break; };
                    case 12: _PN = CTR_RB_EVENTS();
                        if (_PN_until == 12) { _res = false; break; };
                    case 13: _PN = CHECK_OUT_DIR_CONTENT();
                        if (_PN_until == 13) { _res = false; break; };
                    case 14: _PN = CHECK_OUT_DIR();
                        if (_PN_until == 14) { _res = false; break; };
                    case 15: _PN = CHECK_LOG_DIR();
                        if (_PN_until == 15) { _res = false; break; };
                    case 16: _PN = CHECK_INPUT_CONNECTOR();
                        if (_PN_until == 16) { _res = false; break; };
                    case 17: _PN = CHECK_OUTPUT_CONNECTOR();
                        if (_PN_until == 17) { _res = false; break; };
                    case 18: _PN = CHECK_ISS_DIR();
                        if (_PN_until == 18) { _res = false; break; };
                    case 19: _PN = CHECK_EFD_DIR();
                        if (_PN_until == 19) { _res = false; break; };
                    case 20: _PN = CHECK_DIR();
                        if (_PN_until == 20) { _res = false; break; };
                    case 21: _PN = CHECK_MIGR_ALLOWED();
                        if (_PN_until == 21) { _res = false; break; };
                    case 22: _PN = SHOW_OPTIONAL_FIELDS();
                        if (_PN_until == 22) { _res = false; break; };
                    case 23: _PN = INPUT_SELCHANGE();
                        if (_PN_until == 23) { _res = false; break; };
                    case 24: _PN = OUTPUT_SELCHANGE();
                        if (_PN_until == 24) { _res = false; break; };
                    case 25: _PN = CHECK_CONTENT();
                        if (_PN_until == 25) { _res = false; break; };
                    case 26: _PN = CHECK_FINDEX();
                        if (_PN_until == 26) { _res = false; break; };
                    case 27: _PN = TEST_JDBC();
                        if (_PN_until == 27) { _res = false; break; };
                    case 28: _PN = DO_TEST_JDBC();
                        if (_PN_until == 28) { _res = false; break; };
                    case 29: _PN = JDBC_AFTER();
                        if (_PN_until == 29) { _res = false; break; };
                    case 30: _PN = BROWSE_FOLDER();
                        if (_PN_until == 30) { _res = false; break; };
                    case 31: _PN = GET_DIRECTORY();
                        if (_PN_until == 31) { _res = false; break; };
                    case 32: _PN = CTREE_FORCE_LOCALHOST();
                        if (_PN_until == 32) { _res = false; break; };
                    case 33: _PN = LOAD_FILE_LIST();
                        if (_PN_until == 33) { _res = false; break; };
                    case 34: _PN = LOAD_DISC_FILES();
                        if (_PN_until == 34) { _res = false; break; };
                    case 35: _PN = CHECK_AND_ADD();
                        if (_PN_until == 35) { _res = false; break; };
                    case 36: _PN = SET_INPUT_FILE_INDEX();
                        if (_PN_until == 36) { _res = false; break; };
                    case 37: _PN = RESTORE_INPUT_FILE_INDEX();
                        if (_PN_until == 37) { _res = false; break; };
                    case 38: _PN = PRINT_OPEN_FAILED();
                        if (_PN_until == 38) { _res = false; break; };
                    case 39: _PN = LOAD_DB_TABLES();
                        if (_PN_until == 39) { _res = false; break; };
                    case 40: _PN = GET_COUNT_OFFSET();
                        if (_PN_until == 40) { _res = false; break; };
                    case 41: _PN = UPDATE_SEL_LABEL();
                        if (_PN_until == 41) { _res = false; break; };
                    case 42: _PN = GDLIST_EVENTS();
                        if (_PN_until == 42) { _res = false; break; };
                    case 43: _PN = SWITCH_CHECK();
                        if (_PN_until == 43) { _res = false; break; };
                    case 44: _PN = DO_MIGRATION();
                        if (_PN_until == 44) { _res = false; break; };
                    case 45: _PN = CK_ADDBYTES_EVENTS();
                        if (_PN_until == 45) { _res = false; break; };
                    case 46: _PN = CK_HOOK_EVENTS();
                        if (_PN_until == 46) { _res = false; break; };
                    case 47: _PN = CK_TRACE_EVENTS();
                        if (_PN_until == 47) { _res = false; break; };
                    case 48: _PN = CK_DUMP_EVENTS();
                        if (_PN_until == 48) { _res = false; break; };
                    case 49: _PN = GET_CTREE_CFG();
                        if (_PN_until == 49) { _res = false; break; };
                    case 50: _PN = SET_CTREE_CFG();
                        if (_PN_until == 50) { _res = false; break; };
                    case 51: _PN = SAVE_CTREE_CFG();
                        if (_PN_until == 51) { _res = false; break; };
                    case 52: _PN = GET_DCI_CFG();
                        if (_PN_until == 52) { _res = false; break; };
                    case 53: _PN = SET_DCI_CFG();
                        if (_PN_until == 53) { _res = false; break; };
                    case 54: _PN = SAVE_DCI_CFG();
                        if (_PN_until == 54) { _res = false; break; };
                    case 55: _PN = GET_ISS_CFG();
                        if (_PN_until == 55) { _res = false; break; };
                    case 56: _PN = SET_EDBI_CFG();
                        if (_PN_until == 56) { _res = false; break; };
                    case 57: _PN = SAVE_EDBI_CFG();
                        if (_PN_until == 57) { _res = false; break; };
                    case 58: _PN = SET_ISS_CFG();
                        if (_PN_until == 58) { _res = false; break; };
                    case 59: _PN = SAVE_ISS_CFG();
                        if (_PN_until == 59) { _res = false; break; };
                    case 60: _PN = ENABLE_CTREE_BROWSE();
                        if (_PN_until == 60) { _res = false; break; };
                    case 61: _PN = CTREE_CK_EVENTS();
                        if (_PN_until == 61) { _res = false; break; };
                    case 62: _PN = ISS_GRID_EVENTS();
                        if (_PN_until == 62) { _res = false; break; };
                    case 63: _PN = DCI_GRID_EVENTS();
                        if (_PN_until == 63) { _res = false; break; };
                    case 64: _PN = EDBI_GRID_EVENTS();
                        if (_PN_until == 64) { _res = false; break; };
                    case 65: _PN = CK_ENC_EVENTS();
                        if (_PN_until == 65) { _res = false; break; };
                    case 66: _PN = CB_PERM_EVENTS();
                        if (_PN_until == 66) { _res = false; break; };
                    case 67: _PN = STAY_FOREGROUND();
                        if (_PN_until == 67) { _res = false; break; };
                    case 68: _PN = SILENT_MODE();
                        if (_PN_until == 68) { _res = false; break; };
                    case 69: _PN = CALC_TIME();
                        if (_PN_until == 69) { _res = false; break; };
                    case 70: _PN = TRIM_NUM();
                        if (_PN_until == 70) { _res = false; break; };
                    case 71: _PN = CHECK_EXE();
                        if (_PN_until == 71) { _res = false; break; };
                    case 72: _PN = REMOVE_CONNECTION_NAMES();
                        if (_PN_until == 72) { _res = false; break; };
                    case 73: _PN = PRINT_VERSION();
                        if (_PN_until == 73) { _res = false; break; };
                    case 74: _PN = CALL_OR_CMDLINE();
                        if (_PN_until == 74) { _res = false; break; };
                        // Paragraph 74 is the last one, so the run stops here whatever _PN_until
                        // was.
                        break;
                    default:
                        break;
                }
                _res = false;
            } catch (GotoException g) {
                // _PN_until is left unchanged, so after the jump, execution continues through the
                // following paragraphs up to the original stop point.
                _PN = g.parNum;
            } catch (ExitSectionException e) {
                // An exit from a section ends the whole perform, not only the current paragraph.
                _res = false;
            }
        }
    }

    private final int MAIN() throws GotoException {
        // Determines whether the program was called or started from the command line,
        // then runs the GUI (no parameters) or the console migration.
        CALL_OR_CMDLINE();
        try {
            // C$NARG stores the argument count in NUM_PARA through the by-reference parameter; the
            // call's own result only overwrites RETURN_CODE.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // With fewer than two arguments the run is refused unless MAIN_OR_CALLED equals "M". For
        // example, NUM_PARA 1 with any other flag returns -1 at once.
        if (NUM_PARA.tolong() < TWO_NUM.theValue.lnUnscValue && MAIN_OR_CALLED.compareTo(flagCodeM) != 0) {
            RETURN_CODE.set(minusOneValue);
            throw GobackException.go;
        }
        // PARAM_SIZE receives the byte size of argument 1.
        try {
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { ONE_NUM.byVal() })).moveTo(PARAM_SIZE);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // A size of zero skips the move, so PARA_1 keeps its earlier content.
        if (PARAM_SIZE.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue) {
            // Copies the first PARAM_SIZE bytes of LK_PARA_1 into PARA_1.
            Factory.subMv(LK_PARA_1, 1, PARAM_SIZE.theValue.intValue(), false, PARA_1, 1, 0, true);
        }
        // Compares the first eight characters of PARA_1, lowercased, with each option in turn. The
        // match picks the paragraph: -v leads to PRINT_VERSION, -silent: to SILENT_MODE, all
        // spaces to the GUI, and anything else to a console run.
        if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo(VERBOSE_OPTION) == 0) {
            PRINT_VERSION();
        } else {
            if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo(SILENT_OPTION) == 0) {
                SILENT_MODE();
            } else {
                if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo(SPACES) == 0) {
                    // no parameters: the GUI needs a runtime object, released afterwards
                    OBJ_RUNTIMEIMPL = new RuntimeImpl();
                    GUI();
                    // Reached only when GUI returns normally; a jump or goback out of GUI leaves
                    // OBJ_RUNTIMEIMPL set.
                    OBJ_RUNTIMEIMPL = null;
                } else {
                    // PARAM_SIZE is reused for argument 2, which overwrites the size of argument
                    // 1.
                    try {
                        ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { TWO_NUM.byVal() })).moveTo(PARAM_SIZE);
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    if (PARAM_SIZE.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue) {
                        Factory.subMv(LK_PARA_2, 1, PARAM_SIZE.theValue.intValue(), false, PARA_2, 1, 0, true);
                    }
                    // The third argument is checked only when more than two arguments were passed.
                    // For example, a more-info buffer of 400 bytes fails the size test and returns
                    // -1.
                    if (NUM_PARA.tolong() > TWO_NUM.theValue.lnUnscValue) {
                        try {
                            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { STEP_EDBI_MAPPING.byVal() })).moveTo(PARAM_SIZE);
                        } catch (CallOverflowException e) {
                            throw new WrapperException(e);
                        }
                        // CONSOLE_MODE reads MORE_INFO_SIZE after its call to choose how the
                        // buffer is copied back, so the size has to be kept here.
                        PARAM_SIZE.moveTo(MORE_INFO_SIZE);
                        // only the 408 and 416 byte more-info layouts are accepted
                        if (MORE_INFO_SIZE.compareTo(value408) != 0 && MORE_INFO_SIZE.compareTo(value416) != 0) {
                            RETURN_CODE.set(minusOneValue);
                            throw GobackException.go;
                        }
                    }
                    // Runs only after both parameters, and the optional more-info size, are in
                    // place.
                    CONSOLE_MODE();
                }
            }
        }
        // call() returns RETURN_CODE, last set by the paragraph just run (for CONSOLE_MODE, the
        // result of ISMIGRATECMD), unless the goback itself carries a value.
        throw GobackException.go;
    }

    private final int CONSOLE_MODE() throws GotoException {
        // Console part of the migration: call the migration with the passed parameters.
        OBJ_PROGRESS_BAR = null;
        // The label and row fields are zeroed before each run so no counters from an earlier call
        // carry over.
        LK_LABEL_OP.setZero();
        LK_LABEL_PERC.setZero();
        LK_LABEL_PROGRESS.setZero();
        LK_LABEL_ETA.setZero();
        MIGR_ROW.setZero();
        try {
            // ISMIGRATECMD takes nine arguments by position, so adding or moving one here means
            // changing the callee too. Its result becomes RETURN_CODE.
            RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new Object[] { PARA_1.byRef(), PARA_2.byRef(), LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR, LK_LABEL_PERC.byRef(), LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(), ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The caller's more-info buffer is written only when a third argument was passed.
        if (NUM_PARA.tolong() > TWO_NUM.theValue.lnUnscValue) {
            if (MORE_INFO_SIZE.compareTo(value408) == 0) {
                // the caller's more-info buffer uses the smaller 408 byte layout
                WRK_READ_COUNT.moveTo(WRK_READ_COUNT_SAVED);
                WRK_WRITE_COUNT.moveTo(WRK_WRITE_COUNT_SAVED);
                WRK_SKIP_COUNT.moveTo(WRK_SKIP_COUNT_SAVED);
                WRK_ERR_1.moveTo(WRK_ERR_1_SAVED);
                WRK_ERR_2.moveTo(WRK_ERR_2_SAVED);
                Factory.subMv(WRK_MORE_INFO_OLD, 1, 0, true, LK_MORE_INFO, 1, 408, false);
            } else {
                // Copies 416 raw bytes with no field conversion, from the start of WRK_MORE_INFO's
                // memory to LK_MORE_INFO at its offset. System.arraycopy throws if either buffer
                // is shorter than that.
                System.arraycopy(WRK_MORE_INFO.getMemory(), 0, LK_MORE_INFO.getMemory(), LK_MORE_INFO.getOffset(), 416);
            }
        }
        // perform() stores this value in _PN, but the dispatch has already moved on to the next
        // case.
        return 0;
    }

}
