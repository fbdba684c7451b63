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

public class ISMIGRATECBL
    implements IsInitial, VelteraCall, VelteraClass {
    
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private RuntimeImpl OBJ_RUNTIMEIMPL;
    private NumericVar CURRENT_STEP;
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
    private PicX IN_FINDEX_BK;
    private PicX OUT_FINDEX;
    private PicX WHY_CTR_DISABLED;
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
    private BaseGUIControl SCREEN1;
    private BaseGUIControl GDLIST;
    private BaseGUIControl PBNEXT5; /* PUSH-BUTTON */
    private BaseGUIControl RB_CTR_CS; /* RADIO-BUTTON */
    private BaseGUIControl RB_CTR_STD; /* RADIO-BUTTON */
    private BaseGUIControl GROUP_COMPRESSION;
    private BaseGUIControl PBNEXT7; /* PUSH-BUTTON */
    private BaseGUIControl LBOP;
    private BaseGUIControl LBPERC;
    private CobolGUIJavaBean JBPROGRESS;
    private BaseGUIControl LBPROGRESS;
    private BaseGUIControl LBETA;
    private BaseGUIControl BRSEP;
    private BaseGUIControl LBRESULTS;
    private BaseGUIControl GDMGR; /* GRID */
    private BaseGUIControl PBBACK48;
    private BaseGUIControl PBEXIT;
    
    static final PicX $298$ = Factory.getStrLiteral("E");
    static final PicX $281$ = 
            Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
    static final NumericVar $20$ = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar $22$ = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar $23$ = Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar $24$ = Factory.getNumLiteral(3L,1,0,false);
    static final NumericVar $26$ = Factory.getNumLiteral(5L,1,0,false);
    static final NumericVar $27$ = Factory.getNumLiteral(6L,1,0,false);
    static final NumericVar $40$ = Factory.getNumLiteral(9L,1,0,false);
    static final NumericVar $450$ = Factory.getNumLiteral(75L,1,1,false);
    static final PicX $238$ = Factory.getStrLiteral("F");
    static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
    static final PicX $311$ = Factory.getStrLiteral("ctreestd");
    static final PicX $297$ = Factory.getStrLiteral("I");
    static final PicX $290$ = 
            Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
    static final PicX $553$ = Factory.getStrLiteral(new byte[]{10});
    static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final NumericVar $43$ = Factory.getNumLiteral(12L,2,0,false);
    static final NumericVar $45$ = Factory.getNumLiteral(14L,2,0,false);
    static final PicX $699$ = Factory.getStrLiteral("Not available");
    static final PicX $277$ = Factory.getFigurativeSpace();
    static final PicX $310$ = Factory.getStrLiteral("ctree");
    static final PicX $177$ = Factory.getStrLiteral("Y");
    static final PicX $280$ = 
            Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
    static final NumericVar $527$ = Factory.getNumLiteral(135L,2,1,false);
    static final PicX $241$ = Factory.getStrLiteral(" ");

    /**
     * Shows the wizard page for CURRENT_STEP and sets CONTROL_ID for the steps that name one. Then
     * it runs that step's follow-up work. It always returns 0.
     */
    private final int SHOW_PAGE() throws GotoException {
        // Every page and field visibility flag is cleared first, so exactly one page flag is set
        // for steps 1 to 9. Any other step value leaves every page hidden.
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
        {
            INPDIR_VISIBLE.defaultInitialize();
            OUTDIR_VISIBLE.defaultInitialize();
            OUTMSG_VISIBLE.defaultInitialize();
            INP_CONN_VISIBLE.defaultInitialize();
            OUT_CONN_VISIBLE.defaultInitialize();
            INP_ENC_VISIBLE.defaultInitialize();
            OUT_ENC_VISIBLE.defaultInitialize();
            INP_CTR_VISIBLE.defaultInitialize();
        }
        /* Wizard pages visibility */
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
            // The 128-byte input connector name is compared with the copy saved on the last visit
            // to this page. If the user picked a different input connector, the old file list and
            // selection no longer apply, so they are cleared and Next stays disabled until files
            // are chosen again.
            if (Factory.cmp(IN_FINDEX.getMemory(), 4283, IN_FINDEX_BK.getMemory(), 4411, 128) != 0) {
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyProp("RESET-GRID", $22$)
                    .endModify();
                ScrFactory.getGUIEnviroment()
                    .modifyControl(PBNEXT5)
                    .modifyEnabled(false)
                    .endModify();
                SEL_COUNT.setZero();
                GD_LAST_ROW.setZero();
                UPDATE_SEL_LABEL();
                // The current connector name is saved as the new reference copy. The saved input
                // directory is cleared as well, so the directory check below treats the next
                // listing as new.
                IN_FINDEX.getMemory().copy(4283, IN_FINDEX_BK.getMemory(), 4411, 128);
                INPUT_DIR_BK.defaultInitialize();
            }
            CONTROL_ID.set(701L);
            // These three input connectors take no input directory. The directory field is hidden
            // and the grid grows to 14 lines starting at line 7.5. The other connectors get a
            // 12-line grid plus the directory field.
            if(Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
                INPDIR_VISIBLE.setZero();
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyLines($45$.theValue.floatValue(), false, false)
                    .modifyAtLine($450$.num().floatValue())
                    .endModify();
            } else {
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyLines($43$.theValue.floatValue(), false, false)
                    .modifyAtLine($453$.num().floatValue())
                    .endModify();
                // A blank input directory is filled from the current directory.
                if (Factory.cmp(INPUT_DIR.getMemory(), 10634, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
                    CURRENT_DIR.getMemory().copy(10378, INPUT_DIR.getMemory(), 10634, 256);
                }
                INPDIR_VISIBLE.set(1L);
                ACCEPT_CONTROL.set(4L);
                // Focus goes to 701 when the input directory differs from the one saved last, and
                // to 1001 otherwise.
                if(Factory.cmp(INPUT_DIR.getMemory(), 10634, INPUT_DIR_BK.getMemory(), 10890, 256) != 0) {
                    CONTROL_ID.set(701L);
                } else {
                    CONTROL_ID.set(1001L);
                }
            }
            STEP5_VISIBLE.set(1L);
            break;
        case 6:
            // Once the flag holds "Y", this whole block is skipped. The c-tree settings and the
            // reason code then keep whatever an earlier visit left.
            if (FLG_CTR_DISABLED_FOREVER.compareTo($177$) != 0) {
                CTREE_CFG_ENABLED.set(1L);
                // A blank reason code means the c-tree configuration is enabled. "I" means the
                // input side is also c-tree. "E" means the veltera.ctree.new_config property is
                // false. "F" means the output is the fscsc connector. Only "I" and "E" set the
                // permanent flag, so "F" is checked again on every visit.
                Factory.cp($241$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                    if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                            Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $281$.getMemory(), 0, $281$.length()) == 0) {
                        CTREE_CFG_ENABLED.setZero();
                        Factory.cp($297$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                        Factory.cp($177$.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9859);
                    } else {
                        // The property defaults to true when it is not set, so only an explicit
                        // false disables the configuration.
                        if (!OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config", true)) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp($298$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                            Factory.cp($177$.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9859);
                        } else if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp($238$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                        }
                    }
                }
            }
            // These output connectors need no output directory. A message replaces the directory
            // field and Next is enabled at once.
            if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
                OUTDIR_VISIBLE.setZero();
                OUTMSG_VISIBLE.set(1L);
                ScrFactory.getGUIEnviroment()
                    .modifyControl(PBNEXT7)
                    .modifyEnabled(true)
                    .endModify();
            } else {
                OUTDIR_VISIBLE.set(1L);
                OUTMSG_VISIBLE.setZero();
            }
            // Non-c-tree outputs use page 6A with focus 702. The three c-tree outputs use page 6B
            // with focus 703. For 6B, both output fields set above are hidden again.
            if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) != 0) {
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
            if (Factory.cmp(ISS_DIR.getMemory(), 11402, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
                // When the ISS directory is blank, it is filled from the input directory.
                INPUT_DIR.getMemory().copy(10634, ISS_DIR.getMemory(), 11402, 256);
            }
            STEP7_VISIBLE.set(1L);
            CONTROL_ID.set(801L);
            break;
        case 8:
            STEP8_VISIBLE.set(1L);
            break;
        case 9:
            // Back and Exit are disabled before the page is shown and before the migration starts,
            // so the user cannot leave the page while it runs.
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBBACK48)
                .modifyEnabled(false)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBEXIT)
                .modifyEnabled(false)
                .endModify();
            STEP9_VISIBLE.set(1L);
            break;
        }
        ScrFactory.getGUIEnviroment()
            .display(SCREEN1)
            .endDisplay();
        // The file list is loaded straight after display only on step 5 with a connector that has
        // no input directory. && binds tighter than ||, so every alternative repeats the step
        // test.
        if(CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
           CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
           CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
            LOAD_FILE_LIST();
        }
        // The c-tree library radios are set up only for c-tree outputs on step 6. This happens
        // after the screen is displayed so the changes apply to the visible controls.
        if(CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue &&
                (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0 ||
                Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0)) {
            if (WHY_CTR_DISABLED.compareTo($241$) == 0) {
                // For the ctree2 output, the standard library is treated as unavailable.
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0) {
                    CTREESTD_AVAILABLE.setZero();
                }
                // If only one library is available, the other radio is disabled with a "Not
                // available" hint. If both are available, the CTREE_LIBRARY value ("ctree" or
                // "ctreestd") picks one, and any other value leaves the radios unchanged. If
                // neither is available, nothing is changed.
                if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment()
                        .modifyControl(RB_CTR_STD)
                        .modifyEnabled(false)
                        .modifyProp("HINT", $699$)
                        .endModify();
                    CTREE_CS_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment()
                        .modifyControl(RB_CTR_CS)
                        .modifyEnabled(false)
                        .modifyProp("HINT", $699$)
                        .endModify();
                    CTREE_STD_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
                    if (CTREE_LIBRARY.compareTo($310$) == 0) {
                        CTREE_CS_SETTINGS();
                    } else if (CTREE_LIBRARY.compareTo($311$) == 0) {
                        CTREE_STD_SETTINGS();
                    }
                }
            }
            // In every disabled case, compression is switched off and the group is redisplayed so
            // the checkbox shows the cleared value.
            if (WHY_CTR_DISABLED.compareTo($297$) == 0) {
                ScrFactory.getGUIMessageBox()
                    .setText("C-tree was initialized in order to load the input files list, " +
                "so now it's not possible to configure it differently." +$553$+
                "You can only choose the output directory.")
                    .setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment()
                    .display(GROUP_COMPRESSION)
                    .endDisplay();
            } else if (WHY_CTR_DISABLED.compareTo($298$) == 0 ||
                    WHY_CTR_DISABLED.compareTo($238$) == 0) {
                ScrFactory.getGUIMessageBox()
                    .setText("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, " +
                "so it's not possible to configure it differently." +$553$+
                "You can only choose the output directory.")
                    .setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment()
                    .display(GROUP_COMPRESSION)
                    .endDisplay();
            }
        }
        // Step 2 refreshes the optional fields and both connector selections each time it is
        // shown.
        if(CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
            SHOW_OPTIONAL_FIELDS();
            INPUT_SELCHANGE();
            OUTPUT_SELCHANGE();
        }
        if(CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue) {
            TEST_JDBC();
        }
        // On step 9 the progress controls are shown and the results grid is moved: the label goes
        // to line 12 and the grid to 9 lines at line 13.5. The migration runs inside this call.
        if(CURRENT_STEP.theValue.lnUnscValue == $40$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBOP)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBPERC)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(JBPROGRESS)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBPROGRESS)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBETA)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(BRSEP)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBRESULTS)
                .modifyAtLine($43$.theValue.floatValue())
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(GDMGR)
                .modifyLines($40$.theValue.floatValue(), false, false)
                .modifyAtLine($527$.num().floatValue())
                .endModify();
            DO_MIGRATION();
        }
        return 0;
    }

    /**
     * Selects the client/server c-tree library, value 1, which matches case 1 in CTR_RB_EVENTS.
     * Encryption, ISS and the server credential fields become editable.
     */
    private final int CTREE_CS_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(1L);
        ScrFactory.getGUIEnviroment()
            .modifyControl(RB_CTR_CS)
            .modifyFrom($22$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ENCRYPT)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ISS)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_SRV)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_USR)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_PWD)
            .modifyEnabled(true)
            .endModify();
        ENABLE_CTREE_BROWSE();
        return 0;
    }

    /**
     * Selects the standard c-tree library, value 2. Encryption and ISS are unchecked and disabled,
     * and the server, user and password fields are disabled. Only the browse button stays usable.
     */
    private final int CTREE_STD_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(2L);
        ScrFactory.getGUIEnviroment()
            .modifyControl(RB_CTR_STD)
            .modifyFrom($23$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ENCRYPT)
            .modifyEnabled(false)
            .modifyFrom($20$)
            .modifyProp("HINT", $699$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ISS)
            .modifyEnabled(false)
            .modifyFrom($20$)
            .modifyProp("HINT", $699$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_SRV)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_USR)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_PWD)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(PBCTREEOUT)
            .modifyEnabled(true)
            .endModify();
        return 0;
    }
    
    /**
     * Only the event type in $25$ is handled. The radio group value is read into CTR_LIBRARY, and
     * any value other than 1 or 2 is ignored.
     */
    private final int CTR_RB_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment()
                .inquireControl(RB_CTR_CS)
                .getUsing(CTR_LIBRARY, "NO_TABLE")
                .endInquire();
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

    /**
     * Next on step 6 is enabled only while the output directory field is not blank.
     */
    private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
        ScrFactory.getGUIEnviroment()
            .inquireControl(EFOUTDIR)
            .getUsing(OUTPUT_DIR, "NO_TABLE")
            .endInquire();
        if (Factory.cmp(OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBNEXT7)
                .modifyEnabled(false)
                .endModify();
        } else {
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBNEXT7)
                .modifyEnabled(true)
                .endModify();
        }
        return 0;
    }
}
