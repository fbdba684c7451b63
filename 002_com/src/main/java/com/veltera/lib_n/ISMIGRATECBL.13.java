/*
 * Drives a multi-step wizard screen. SHOW_PAGE reads CURRENT_STEP and clears every page visibility
 * flag. It then sets the flags for that step and adjusts controls to match the input and output
 * connector descriptions held in IN_FINDEX and OUT_FINDEX. After displaying SCREEN1 it runs
 * step-specific follow-up work, such as loading the file list, testing JDBC or starting
 * DO_MIGRATION. The CTREE output settings are shared state: WHY_CTR_DISABLED and
 * FLG_CTR_DISABLED_FOREVER record whether and why that configuration is locked, and CTR_LIBRARY
 * holds the library choice that CTREE_CS_SETTINGS, CTREE_STD_SETTINGS and CTR_RB_EVENTS keep in
 * step with the radio buttons.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * All fields are instance state, so values such as CURRENT_STEP, the saved backups and the lock
 * flags carry over from one SHOW_PAGE call to the next.
 */
public class ISMIGRATECBL
        implements IsInitial, VelteraCall, VelteraClass {
    
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private RuntimeImpl OBJ_RUNTIMEIMPL;
    /**
     * The page to show. SHOW_PAGE handles 1 through 9; for any other value it still displays
     * SCREEN1, but with every page flag cleared and no follow-up work.
     */
    private NumericVar CURRENT_STEP;
    /**
     * STEP1_VISIBLE through INP_CTR_VISIBLE are flags set to 1 to show a page or panel. SHOW_PAGE
     * resets all of them before each display, so none set by an earlier step stays on.
     */
    private NumericVar STEP1_VISIBLE;
    private NumericVar STEP2_VISIBLE;
    private NumericVar STEP3_VISIBLE;
    private NumericVar STEP4_VISIBLE;
    private NumericVar STEP5_VISIBLE;
    private NumericVar STEP6A_VISIBLE;
    private NumericVar STEP6B_VISIBLE;
    private NumericVar STEP7_VISIBLE;
    private NumericVar STEP8_VISIBLE;
    private NumericVar STEP9_VISIBLE;
    private NumericVar INPDIR_VISIBLE;
    private NumericVar OUTDIR_VISIBLE;
    private NumericVar OUTMSG_VISIBLE;
    private NumericVar INP_CONN_VISIBLE;
    private NumericVar OUT_CONN_VISIBLE;
    private NumericVar INP_ENC_VISIBLE;
    private NumericVar OUT_ENC_VISIBLE;
    private NumericVar INP_CTR_VISIBLE;
    private NumericVar CTREE_AVAILABLE;
    private NumericVar CTREESTD_AVAILABLE;
    private PicX IN_FINDEX;
    /**
     * Copy of IN_FINDEX from the last time step 5 was prepared. When the two differ, SHOW_PAGE
     * treats the input connector as changed and resets the file grid.
     */
    private PicX IN_FINDEX_BK;
    private PicX OUT_FINDEX;
    /**
     * Reason code for a locked CTREE configuration. It holds spaces when configuration is enabled,
     * otherwise I, E or F, as chosen in step 6.
     */
    private PicX WHY_CTR_DISABLED;
    /**
     * Once this equals codeY, step 6 stops recomputing CTREE_CFG_ENABLED and WHY_CTR_DISABLED, so
     * the lock and its reason persist on later visits.
     */
    private PicX FLG_CTR_DISABLED_FOREVER;
    private PicX CURRENT_DIR;
    private PicX INPUT_DIR;
    private PicX INPUT_DIR_BK;
    private PicX ISS_DIR;
    private NumericVar GD_LAST_ROW;
    private NumericVar SEL_COUNT;
    private NumericVar CTREE_DATCMP;
    private NumericVar CTREE_CFG_ENABLED;
    private PicX CTREE_LIBRARY;
    /**
     * Library choice: 1 for the CS settings and 2 for the STD settings. It is set by the two
     * settings methods and read back from RB_CTR_CS in CTR_RB_EVENTS.
     */
    private NumericVar CTR_LIBRARY;
    private BaseGUIControl SCREEN1;
    private BaseGUIControl GDLIST;
    private BaseGUIControl PBNEXT5;
    private BaseGUIControl RB_CTR_CS;
    private BaseGUIControl RB_CTR_STD;
    private BaseGUIControl GROUP_COMPRESSION;
    private BaseGUIControl PBNEXT7;
    private BaseGUIControl LBOP;
    private BaseGUIControl LBPERC;
    private CobolGUIJavaBean JBPROGRESS;
    private BaseGUIControl LBPROGRESS;
    private BaseGUIControl LBETA;
    private BaseGUIControl BRSEP;
    private BaseGUIControl LBRESULTS;
    private BaseGUIControl GDMGR;
    private BaseGUIControl PBBACK48;
    private BaseGUIControl PBEXIT;
    static final PicX LIT_E = Factory.getStrLiteral("E");
    static final PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
    static final NumericVar NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_75 = Factory.getNumLiteral(75L, 1, 1, false);
    static final PicX LIT_F = Factory.getStrLiteral("F");
    static final PicX DCIC_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
    static final PicX LIT_CTREESTD = Factory.getStrLiteral("ctreestd");
    static final PicX LIT_I = Factory.getStrLiteral("I");
    static final PicX CTREE_CONNECTOR_NAME = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
    /**
     * A single line-feed byte, used to join the two parts of the message box text shown in step 6.
     */
    static final PicX NEWLINE = Factory.getStrLiteral(new byte[]{10});
    static final PicX CASEMAKER_CONNECTOR_NAME = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final PicX ctreeInitializedInputListError = Factory.getStrLiteral("C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently.");
    static final NumericVar num12 = Factory.getNumLiteral(12L, 2, 0, false);
    static final PicX ctreeConfiguredError = Factory.getStrLiteral("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently.");
    static final NumericVar num14 = Factory.getNumLiteral(14L, 2, 0, false);
    static final PicX notAvailableLabel = Factory.getStrLiteral("Not available");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX CTREE_KEYWORD = Factory.getStrLiteral("ctree");

    /**
     * Prepares and displays the page for CURRENT_STEP and always returns 0. Flags and control
     * properties are set before the display so the screen shows them. Work that loads lists, opens
     * message boxes or starts the migration runs after the display.
     */
    private final int SHOW_PAGE() throws GotoException {
        STEP1_VISIBLE.defaultInitialize();
        STEP2_VISIBLE.defaultInitialize();
        STEP3_VISIBLE.defaultInitialize();
        STEP4_VISIBLE.defaultInitialize();
        STEP5_VISIBLE.defaultInitialize();
        STEP6A_VISIBLE.defaultInitialize();
        STEP6B_VISIBLE.defaultInitialize();
        STEP7_VISIBLE.defaultInitialize();
        STEP8_VISIBLE.defaultInitialize();
        STEP9_VISIBLE.defaultInitialize();
        INPDIR_VISIBLE.defaultInitialize();
        OUTDIR_VISIBLE.defaultInitialize();
        OUTMSG_VISIBLE.defaultInitialize();
        INP_CONN_VISIBLE.defaultInitialize();
        OUT_CONN_VISIBLE.defaultInitialize();
        INP_ENC_VISIBLE.defaultInitialize();
        OUT_ENC_VISIBLE.defaultInitialize();
        INP_CTR_VISIBLE.defaultInitialize();
        // There is no default branch, so a step outside 1 to 9 only gets the cleared flags.
        switch (CURRENT_STEP.toint()) {
            case 1:
                STEP1_VISIBLE.set(1L);
                break;
            case 2:
                CONTROL_ID.set(101L);
                STEP2_VISIBLE.set(1L);
                break;
            case 3:
                STEP3_VISIBLE.set(1L);
                break;
            case 4:
                STEP4_VISIBLE.set(1L);
                break;
            case 5:
                // Compares the 128-byte input connector description with its saved copy. If they
                // differ, the grid is reset, PBNEXT5 is disabled and SEL_COUNT and GD_LAST_ROW are
                // zeroed before the new value is saved.
                if (Factory.cmp(IN_FINDEX.getMemory(), 4233, IN_FINDEX_BK.getMemory(), 4361, 128) != 0) {
                    ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", ONE).endModify();
                    ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
                    SEL_COUNT.setZero();
                    GD_LAST_ROW.setZero();
                    UPDATE_SEL_LABEL();
                    // Saving the description here means the reset runs once per change rather than
                    // on every visit to step 5. INPUT_DIR_BK is cleared along with it.
                    IN_FINDEX.getMemory().copy(4233, IN_FINDEX_BK.getMemory(), 4361, 128);
                    INPUT_DIR_BK.defaultInitialize();
                }
                CONTROL_ID.set(701L);
                // Input connectors other than DATABASE_BRIDGE_NAME, CASEMAKER_CONNECTOR_NAME and
                // DCIC_DESCRIPTION get a 12-line grid and the input directory field. Those three
                // get a 14-line grid with no directory, and their file list is loaded after the
                // display.
                if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) != 0 &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) != 0 &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) != 0) {
                    ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
                        .modifyLines(num12.theValue.floatValue(), false, false)
                        .modifyAtLine(constNum95.num().floatValue()).endModify();
                    // An input directory that is still all spaces defaults to CURRENT_DIR.
                    if (Factory.cmp(INPUT_DIR.getMemory(), 10584, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
                        CURRENT_DIR.getMemory().copy(10328, INPUT_DIR.getMemory(), 10584, 256);
                    }
                    INPDIR_VISIBLE.set(1L);
                    ACCEPT_CONTROL.set(4L);
                    // CONTROL_ID becomes 701 when INPUT_DIR differs from INPUT_DIR_BK and 1001
                    // when they match. For example, returning to step 5 with an unchanged
                    // directory selects 1001.
                    if (Factory.cmp(INPUT_DIR.getMemory(), 10584, INPUT_DIR_BK.getMemory(), 10840, 256) != 0) {
                        CONTROL_ID.set(701L);
                    } else {
                        CONTROL_ID.set(1001L);
                    }
                } else {
                    INPDIR_VISIBLE.setZero();
                    ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
                        .modifyLines(num14.theValue.floatValue(), false, false)
                        .modifyAtLine(NUM_75.num().floatValue()).endModify();
                }
                STEP5_VISIBLE.set(1L);
                break;
            case 6:
                // Skipped once FLG_CTR_DISABLED_FOREVER is codeY, so a lock set on an earlier
                // visit keeps its CTREE_CFG_ENABLED and WHY_CTR_DISABLED values.
                if (FLG_CTR_DISABLED_FOREVER.compareTo(codeY) != 0) {
                    CTREE_CFG_ENABLED.set(1L);
                    // Starts each evaluation as enabled with a blank reason; the checks below may
                    // then lock it.
                    Factory.cp(spaceLiteral.getMemory(), WHY_CTR_DISABLED.getMemory(), 9808);
                    // Only output connectors matching CTREE2_DESCRIPTION, CTREEJ_DESCRIPTION or
                    // CTREE_CONNECTOR_NAME can lock the configuration; any other output leaves it
                    // enabled.
                    if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE_CONNECTOR_NAME.getMemory(), 0, CTREE_CONNECTOR_NAME.length()) == 0) {
                        // The order of checks decides the reason. First comes an input connector
                        // matching CTREE2_DESCRIPTION or CTREEJ_DESCRIPTION (reason I, permanent).
                        // Next is the veltera.ctree.new_config property being false (reason E,
                        // permanent). Last is CTREE_CONNECTOR_NAME output (reason F, not
                        // permanent, so it is re-evaluated next visit).
                        if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) == 0 ||
                            Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp(LIT_I.getMemory(), WHY_CTR_DISABLED.getMemory(), 9808);
                            Factory.cp(codeY.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9809);
                        } else if (!OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config", true)) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp(LIT_E.getMemory(), WHY_CTR_DISABLED.getMemory(), 9808);
                            Factory.cp(codeY.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9809);
                        } else if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE_CONNECTOR_NAME.getMemory(), 0, CTREE_CONNECTOR_NAME.length()) == 0) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp(LIT_F.getMemory(), WHY_CTR_DISABLED.getMemory(), 9808);
                        }
                    } 
                } 
                // Outputs other than the three listed connectors show the output directory. Those
                // three show the OUTMSG panel instead and enable PBNEXT7.
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) != 0) {
                    OUTMSG_VISIBLE.setZero();
                    OUTDIR_VISIBLE.set(1L);
                } else {
                    OUTMSG_VISIBLE.set(1L);
                    OUTDIR_VISIBLE.setZero();
                    ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
                }
                // Non-CTREE outputs use page 6A with CONTROL_ID 702. CTREE-family outputs use page
                // 6B with 703, which also hides the directory and message panels chosen just
                // above.
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE_CONNECTOR_NAME.getMemory(), 0, CTREE_CONNECTOR_NAME.length()) != 0) {
                    STEP6A_VISIBLE.set(1L);
                    CONTROL_ID.set(702L);
                } else {
                    STEP6B_VISIBLE.set(1L);
                    OUTDIR_VISIBLE.setZero();
                    OUTMSG_VISIBLE.setZero();
                    CONTROL_ID.set(703L);
                }
                break;
            case 7:
                // Step 7 defaults an ISS_DIR that is all spaces to the current INPUT_DIR.
                if (Factory.cmp(ISS_DIR.getMemory(), 11352, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
                    INPUT_DIR.getMemory().copy(10584, ISS_DIR.getMemory(), 11352, 256);
                }
                STEP7_VISIBLE.set(1L);
                CONTROL_ID.set(801L);
                break;
            case 8:
                STEP8_VISIBLE.set(1L);
                break;
            case 9:
                // On the final step PBBACK48 and PBEXIT are disabled before the migration starts.
                ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(false).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(false).endModify();
                STEP9_VISIBLE.set(1L);
                break;
        }
        // Displays SCREEN1 with the flags just set; the blocks below act on the displayed screen.
        ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
        // && binds tighter than ||, so this reads as step 5 combined with an input connector equal
        // to one of the three listed names. These are the same cases that got the 14-line grid in
        // case 5.
        if (CURRENT_STEP.theValue.lnUnscValue == NUM_5.theValue.lnUnscValue &&
            Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DATABASE_BRIDGE_NAME.getMemory(), 0, DATABASE_BRIDGE_NAME.length()) == 0 ||
            CURRENT_STEP.theValue.lnUnscValue == NUM_5.theValue.lnUnscValue &&
            Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CASEMAKER_CONNECTOR_NAME.getMemory(), 0, CASEMAKER_CONNECTOR_NAME.length()) == 0 ||
            CURRENT_STEP.theValue.lnUnscValue == NUM_5.theValue.lnUnscValue &&
            Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, DCIC_DESCRIPTION.getMemory(), 0, DCIC_DESCRIPTION.length()) == 0) {
            
            LOAD_FILE_LIST();
        }
        // enable/disable c-tree settings based on output connector
        if (CURRENT_STEP.theValue.lnUnscValue == NUM_6.theValue.lnUnscValue &&
            (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 ||
             Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) == 0 ||
             Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE_CONNECTOR_NAME.getMemory(), 0, CTREE_CONNECTOR_NAME.length()) == 0)) {
            
            // The radio buttons are adjusted only when configuration is unlocked.
            // CTREE2_DESCRIPTION output first forces CTREESTD_AVAILABLE to 0, so with
            // CTREE_AVAILABLE at 1 it takes the CS-only branch.
            if (WHY_CTR_DISABLED.compareTo(spaceLiteral) == 0) {
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4489, 128, CTREE2_DESCRIPTION.getMemory(), 0, CTREE2_DESCRIPTION.length()) == 0) {
                    CTREESTD_AVAILABLE.setZero();
                }
                // With one library available, the other button is disabled with a Not available
                // hint and the available settings are applied. With both available, CTREE_LIBRARY
                // picks one; if it matches neither keyword, nothing is applied. With neither
                // available, nothing changes.
                if (CTREE_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue && CTREESTD_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyEnabled(false).modifyProp("HINT", notAvailableLabel).endModify();
                    CTREE_CS_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue && CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyEnabled(false).modifyProp("HINT", notAvailableLabel).endModify();
                    CTREE_STD_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue && CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                    if (CTREE_LIBRARY.compareTo(CTREE_KEYWORD) == 0) {
                        CTREE_CS_SETTINGS();
                    } else if (CTREE_LIBRARY.compareTo(LIT_CTREESTD) == 0) {
                        CTREE_STD_SETTINGS();
                    }
                }
            }
            if (WHY_CTR_DISABLED.compareTo(LIT_I) == 0) {
                ScrFactory.getGUIMessageBox().setText("" + ctreeInitializedInputListError + NEWLINE + onlyOutputDirMessage).setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
            } else if (WHY_CTR_DISABLED.compareTo(LIT_E) == 0 || WHY_CTR_DISABLED.compareTo(LIT_F) == 0) {
                ScrFactory.getGUIMessageBox().setText("" + ctreeConfiguredError + NEWLINE + onlyOutputDirMessage).setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
            }
        }
        // Step 2 refreshes the optional fields and reruns both selection-change handlers, so the
        // page matches the connectors already chosen.
        if (CURRENT_STEP.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
            SHOW_OPTIONAL_FIELDS();
            INPUT_SELCHANGE();
            OUTPUT_SELCHANGE();
        }
        // Step 3 runs TEST_JDBC each time the page is shown.
        if (CURRENT_STEP.theValue.lnUnscValue == NUM_3.theValue.lnUnscValue) {
            TEST_JDBC();
        }
        // Only step 9 shows the progress controls; this block runs after SCREEN1 is displayed.
        if (CURRENT_STEP.theValue.lnUnscValue == NUM_9.theValue.lnUnscValue) {
            // show the progress controls and start the migration
            ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine(num12.theValue.floatValue()).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines(NUM_9.theValue.floatValue(), false, false).modifyAtLine(constNum135.num().floatValue()).endModify();
            // Called after the progress controls are visible and LBRESULTS and GDMGR have been
            // moved and resized.
            DO_MIGRATION();
        }
        return 0;
    }
    
    /**
     * Applies the CS choice and returns 0. It sets CTR_LIBRARY and the RB_CTR_CS value to 1, then
     * enables the encrypt, ISS, server, user and password controls. ENABLE_CTREE_BROWSE is called
     * last.
     */
    private final int CTREE_CS_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(1L);
        ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyFrom(ONE).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(true).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(true).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(true).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(true).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(true).endModify();
        ENABLE_CTREE_BROWSE();
        return 0;
    }
    
    /**
     * Applies the STD choice and returns 0. It sets CTR_LIBRARY and the RB_CTR_STD value to 2 and
     * disables the same controls that CTREE_CS_SETTINGS enables. PBCTREEOUT is enabled directly
     * instead of through ENABLE_CTREE_BROWSE.
     */
    private final int CTREE_STD_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(2L);
        ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyFrom(NUM_2).endModify();
        // CK_CTR_ENCRYPT and CK_CTR_ISS are also set to 0 and given the Not available hint, so no
        // value left from the CS settings stays selected.
        ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(false).modifyFrom(NUM_0).modifyProp("HINT", notAvailableLabel).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(false).modifyFrom(NUM_0).modifyProp("HINT", notAvailableLabel).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(false).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(false).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(false).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();
        return 0;
    }
    
    /**
     * Event handler for the library radio group; it returns 0. Only when EVENT_TYPE equals
     * FOUR_LIT does it read the group's value into CTR_LIBRARY and reapply the matching settings.
     */
    private final int CTR_RB_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(RB_CTR_CS).getUsing(CTR_LIBRARY, "NO_TABLE").endInquire();
            // A value other than 1 or 2 leaves the controls unchanged, although CTR_LIBRARY has
            // already been overwritten by the read.
            switch (CTR_LIBRARY.toint()) {
                case 1:
                    CTREE_CS_SETTINGS();
                    break;
                case 2:
                    CTREE_STD_SETTINGS();
                    break;
            }
        }
        return 0;
    }
}
