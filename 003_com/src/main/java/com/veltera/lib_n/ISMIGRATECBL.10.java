package com.veltera.lib_n;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Drives a stepped migration dialog. CURRENT_STEP holds the page number, and PREV_PAGE and
 * NEXT_PAGE move it while skipping pages that do not apply to the chosen connectors or to hidden
 * features.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private NumericVar CURRENT_STEP;
    private NumericVar OUTMSG_VISIBLE;
    private NumericVar JDBC_VISIBLE;
    private NumericVar ISS_VISIBLE;
    private NumericVar DCI_VISIBLE;
    private PicX IN_FINDEX;
    private PicX OUT_FINDEX;
    private PicX EDBI_MAPPING;
    private PicX WHY_CTR_DISABLED;
    private NumericVar COMBO_ID;
    private NumericVar FINDEX_OK;
    private PicX MESSAGGIO;
    private PicX OUTPUT_DIR;
    private PicX ISS_MAPPING;
    private PicX MAPPING_PATTERN;
    private PicX MAPPING_VALUE;
    private PicX DCI_MAPPING;
    private PicX INP_TYPE;
    private NumericVar GD_LAST_ROW;
    private NumericVar CURR_ROW;
    private NumericVar INPUT_ENC_ENABLED;
    private NumericVar OUTPUT_ENC_ENABLED;
    private PicX INPUT_ENC_KEY;
    private PicX OUTPUT_ENC_KEY;
    private NumericVar SEARCH_RESULT;
    private NumericVar W_NO_ALPHABET;
    /**
     * Copied back into W_NO_ALPHABET whenever the output connector leaves the option editable, so
     * an earlier choice reappears after a forced output is deselected.
     */
    private NumericVar W_NO_ALPHABET_SAVE;
    private NumericVar ENA_NO_ALPHABET;
    private PicX CTREE_HOST;
    private PicX JISAM_INPUT_ENCRYPTION_DATA;
    private PicX JISAM_ENCRYPTION_DATA;
    private PicX CTREE_LIBRARY_DATA;
    private PicX CTREE_BULK_ADDITION_DATA;
    private PicX CTREE_DAT_COMPRESSION_DATA;
    private PicX ATTR_STRATEGY;
    private PicX ATTR_LEVEL;
    private PicX CTREE_DAT_EXT_DATA;
    private PicX CTREE_ENCRYPTION_DATA;
    private PicX CTREE_IDX_L_COMPRESSION_DATA;
    private PicX CTREE_IDX_P_COMPRESSION_DATA;
    private PicX CTREE_IDX_EXT_DATA;
    private PicX CTREE_PWD_DATA;
    private PicX CTREE_SERVER_DATA;
    private PicX CTREE_TRANSACTION_DATA;
    private PicX CTREE_USER_DATA;
    private PicX ISS_DIR_DATA;
    private PicX ISS_DATABASE_DATA;
    private PicX ISS_SIGN_CONV_DATA;
    private PicX ISS_DIRLEVEL_DATA;
    private PicX ISS_GRANT_DATA;
    private PicX ISS_MAPPING_DATA;
    private PicX DCI_DB_DATA;
    private PicX DCI_EFD_DATA;
    private PicX DCI_USER_DATA;
    private PicX DCI_PWD_DATA;
    private PicX DCI_MAPPING_DATA;
    private PicX DCI_DIRLEVEL_DATA;
    private PicX DCI_COMMITCOUNT_DATA;
    private PicX INPUT_CLASS_DATA;
    private PicX ISMIGRATE_ADD_BYTES_DATA;
    private PicX ISMIGRATE_HOOK_DATA;
    private PicX ATTR_FILE;
    private PicX ISMIGRATE_LOG_DATA;
    private PicX ISMIGRATE_SKIP_DUPS_DATA;
    private PicX ISMIGRATE_OPEN_EXTEND_DATA;
    private PicX ISMIGRATE_NO_ALPHABET_DATA;
    private PicX ISMIGRATE_CHECK_REC_DATA;
    private PicX ISMIGRATE_STRIP_EXT_DATA;
    private PicX JDBC_DRIVER_DATA;
    private PicX JDBC_URL_DATA;
    private PicX EDBI_DIRLEVEL_DATA;
    private PicX EDBI_PREFIX_DATA;
    private PicX EDBI_MAPPING_DATA;
    private PicX MFC_PROG_DATA;
    private PicX OUTPUT_CLASS_DATA;
    private PicX VFC_PROG_DATA;
    private PicX RMC_PROG_DATA;
    private PicX JOB;
    /**
     * Step numbers compared with CURRENT_STEP. $20$ is also the value of a *_VISIBLE flag when
     * that page is hidden.
     */
    static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar $27$ = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar $28$ = Factory.getNumLiteral(7L, 1, 0, false);
    /**
     * Connector names matched against the 128-byte text in IN_FINDEX and OUT_FINDEX. These three
     * outputs never show the step 6 page.
     */
    static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
    static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    /**
     * A single space, used as the separator in the mapping strings and compared with
     * WHY_CTR_DISABLED.
     */
    static final PicX $241$ = Factory.getStrLiteral(" ");
    static final PicX $284$ = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");

    /**
     * Moves one page back. The skip checks run from the highest step down so that several can fire
     * in one call. For example, from 8 the step drops to 7, then to 6 when ISS is hidden, then to
     * 5 for an EasyDB or DCI output.
     */
    private final int PREV_PAGE() throws GotoException {
        CURRENT_STEP.subFromMe (1L);
        /* Step 7 is skipped when ISS is not available */
        if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue)
            if (ISS_VISIBLE.tolong () == $20$.theValue.lnUnscValue ||
                WHY_CTR_DISABLED.compareTo ($241$) != 0)
                CURRENT_STEP.subFromMe (1L);
        /* Step 6 is skipped for EasyDB and DCI outputs */
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
                && (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0
                || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0
                || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0))
            CURRENT_STEP.subFromMe (1L);
        // Step 4 is skipped when DCI is hidden, so the user lands on step 3.
        if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue
                && DCI_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
            CURRENT_STEP.subFromMe (1L);
        // This check must stay after the step 4 check so that hidden DCI and JDBC pages are both
        // passed over. For example, 5 goes to 4, then 3, then 2.
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
                && JDBC_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
            CURRENT_STEP.subFromMe (1L);
        SHOW_PAGE ();
        return 0;
    }

    /**
     * Stores the data of the page being left, then advances. Every early return sets
     * ACCEPT_CONTROL and CONTROL_ID but leaves CURRENT_STEP unchanged, so the same page stays on
     * screen.
     */
    private final int NEXT_PAGE() throws GotoException {
        /* Collect the EDBI mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
                && JDBC_VISIBLE.tolong () == $22$.theValue.lnUnscValue)
        {
            // Rows are read from $23$ up to LAST-ROW. With no rows the loop does nothing, and the
            // configuration is still set and saved.
            ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                // Appends pattern, $669$, value and a space to whatever EDBI_MAPPING already
                // holds. Column 1 is the pattern and column 2 the value.
                EDBI_MAPPING.stringByte(new CobolVar[]{EDBI_MAPPING.copy(), MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$}, new CobolVar[]{$277$, $277$, null, $277$, null}, new boolean[]{true, true, false, true, false}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_EDBI_CFG();
            SAVE_EDBI_CFG();
        }
        // On step 6 the output directory is checked before the c-tree configuration is written.
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
            /* Check output dir */
            if (Factory.cmp (OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) == 0
                    && OUTMSG_VISIBLE.tolong () == $20$.theValue.lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("Please select the output directory").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                return 0;
            }
            // The directory check applies only when CTREE_HOST equals $306$. A SEARCH_RESULT equal
            // to $23$ keeps the user on this page.
            if (CTREE_HOST.compareTo ($306$) == 0) {
                CHECK_OUT_DIR();
                if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
                    ACCEPT_CONTROL.set (4L);
                    CONTROL_ID.set (703L);
                    return 0;
                }
            }
            // The c-tree configuration is written only for the outputs $280$, $281` and $290$.
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                SET_CTREE_CFG();
                SAVE_CTREE_CFG();
            }
        }
        /* Collect the ISS mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
                && ISS_VISIBLE.tolong () == $22$.theValue.lnUnscValue) {
            // This block must stay above the step 6 skip below. Otherwise a skipped ISS page would
            // be read as if it had been shown.
            ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                // Unlike the EDBI and DCI strings, ISS entries put the space before the pattern
                // rather than after the value.
                ISS_MAPPING.stringByte(new CobolVar[]{ISS_MAPPING.copy(), $241$, MAPPING_PATTERN, $669$, MAPPING_VALUE}, new CobolVar[]{$277$, null, $277$, null, $277$}, new boolean[]{true, false, true, false, true}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_ISS_CFG();
            SAVE_ISS_CFG();
        }
        // Together with the final increment, a hidden ISS page moves the user from 6 straight to
        // 8.
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue)
            /* If ISS is unavailable skip step 7 */
            if (ISS_VISIBLE.tolong () == $20$.theValue.lnUnscValue || WHY_CTR_DISABLED.compareTo ($241$) != 0)
                CURRENT_STEP.addToMe (1L);
        /* Skip 2 steps for EasyDB and DCI outputs */
        if (CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue) {
            // Together with the final increment, the step rises by three in this call.
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0)
                CURRENT_STEP.addToMe (2L);
        }
        /* Collect the DCI mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                DCI_MAPPING.stringByte(new CobolVar[]{DCI_MAPPING.copy(), MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$}, new CobolVar[]{$277$, $277$, null, $277$, null}, new boolean[]{true, true, false, true, false}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_DCI_CFG();
            SAVE_DCI_CFG();
        }
        // Validates the selections. Each check stops at the first failure, before any exchange
        // variable is reset.
        if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
            CHECK_MIGR_ALLOWED();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (101L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            // COMBO_ID tells CHECK_FINDEX which entry to check, 101 first and then 102. A
            // MESSAGGIO other than $277$ is shown; otherwise CONTROL_ID names that entry.
            COMBO_ID.set (101L);
            CHECK_FINDEX();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                if (MESSAGGIO.compareTo ($277$) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    return 0;
                }
                else {
                    CONTROL_ID.set (101L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            COMBO_ID.set (102L);
            CHECK_FINDEX();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                if (MESSAGGIO.compareTo ($277$) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    return 0;
                }
                else {
                    CONTROL_ID.set (102L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            /* Checks on the selected connectors */
            if (Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $292$.getMemory(), 0, $292$.length()) == 0
                    || Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $291$.getMemory(), 0, $291$.length()) == 0
                    || Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $293$.getMemory(), 0, $293$.length()) == 0) {
                // Inputs $292$, $291$ and $293$ get an extra connector check. A failure sets
                // CONTROL_ID to 805, or to 806 for the output check below.
                CHECK_INPUT_CONNECTOR();
                if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    CONTROL_ID.set (805L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $292$.getMemory(), 0, $292$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $291$.getMemory(), 0, $291$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $293$.getMemory(), 0, $293$.length()) == 0) {
                CHECK_OUTPUT_CONNECTOR();
                if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    CONTROL_ID.set (806L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            /* NO-ALPHABET is forced on and disabled for DBMaker, DCI
               and EasyDB outputs, enabled otherwise */
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
                    && Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0
                    && Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
                /* Restore saved value */
                W_NO_ALPHABET_SAVE.moveTo (W_NO_ALPHABET);
                ENA_NO_ALPHABET.set (1L);
            }
            else {
                W_NO_ALPHABET.set (1L);
                ENA_NO_ALPHABET.setZero();
            }

            /* Check if encrypted input / output are enabled without
               the password/encryption key */
            if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                    && INPUT_ENC_KEY.compareTo ($277$) == 0) {
                // An enabled encryption whose key equals $277$ blocks the step. CONTROL_ID is 105
                // for the input and 106 for the output.
                ScrFactory.getGUIMessageBox().setText("Please provide an encryption key").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (105L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                    && OUTPUT_ENC_KEY.compareTo ($277$) == 0) {
                ScrFactory.getGUIMessageBox().setText("Please provide an encryption key").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (106L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            /* Input type depends on the input connector */
            if (Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
                    && Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
                    && Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
                // Writes 6 bytes at offset 20603 of INP_TYPE's buffer. EasyDB, DBMaker and DCI
                // inputs get $696$, and all others get $697$.
                Factory.cp ($697$.getMemory(), INP_TYPE.getMemory(), 20603, 6);
            }
            else {
                Factory.cp ($696$.getMemory(), INP_TYPE.getMemory(), 20603, 6);
            }
            // Skips the JDBC page. If that lands on step 3 with DCI hidden, the check below adds
            // one more, so up to three can be added in one call.
            if (JDBC_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
                CURRENT_STEP.addToMe (1L);
            /* Init exchange variables for config sections */
            JISAM_INPUT_ENCRYPTION_DATA.defaultInitialize();
            JISAM_ENCRYPTION_DATA.defaultInitialize();
            CTREE_LIBRARY_DATA.defaultInitialize();
            CTREE_BULK_ADDITION_DATA.defaultInitialize();
            CTREE_DAT_COMPRESSION_DATA.defaultInitialize();
            ATTR_STRATEGY.defaultInitialize();
            ATTR_LEVEL.defaultInitialize();
            CTREE_DAT_EXT_DATA.defaultInitialize();
            CTREE_ENCRYPTION_DATA.defaultInitialize();
            CTREE_IDX_L_COMPRESSION_DATA.defaultInitialize();
            CTREE_IDX_P_COMPRESSION_DATA.defaultInitialize();
            CTREE_IDX_EXT_DATA.defaultInitialize();
            CTREE_PWD_DATA.defaultInitialize();
            CTREE_SERVER_DATA.defaultInitialize();
            CTREE_TRANSACTION_DATA.defaultInitialize();
            CTREE_USER_DATA.defaultInitialize();
            ISS_DIR_DATA.defaultInitialize();
            ISS_DATABASE_DATA.defaultInitialize();
            ISS_SIGN_CONV_DATA.defaultInitialize();
            ISS_DIRLEVEL_DATA.defaultInitialize();
            ISS_GRANT_DATA.defaultInitialize();
            ISS_MAPPING_DATA.defaultInitialize();
            DCI_DB_DATA.defaultInitialize();
            DCI_EFD_DATA.defaultInitialize();
            DCI_USER_DATA.defaultInitialize();
            DCI_PWD_DATA.defaultInitialize();
            DCI_MAPPING_DATA.defaultInitialize();
            DCI_DIRLEVEL_DATA.defaultInitialize();
            DCI_COMMITCOUNT_DATA.defaultInitialize();
            INPUT_CLASS_DATA.defaultInitialize();
            ISMIGRATE_ADD_BYTES_DATA.defaultInitialize();
            ISMIGRATE_HOOK_DATA.defaultInitialize();
            ATTR_FILE.defaultInitialize();
            ISMIGRATE_LOG_DATA.defaultInitialize();
            ISMIGRATE_SKIP_DUPS_DATA.defaultInitialize();
            ISMIGRATE_OPEN_EXTEND_DATA.defaultInitialize();
            ISMIGRATE_NO_ALPHABET_DATA.defaultInitialize();
            ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
            ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
            JDBC_DRIVER_DATA.defaultInitialize();
            JDBC_URL_DATA.defaultInitialize();
            EDBI_DIRLEVEL_DATA.defaultInitialize();
            EDBI_PREFIX_DATA.defaultInitialize();
            EDBI_MAPPING_DATA.defaultInitialize();
            MFC_PROG_DATA.defaultInitialize();
            OUTPUT_CLASS_DATA.defaultInitialize();
            VFC_PROG_DATA.defaultInitialize();
            RMC_PROG_DATA.defaultInitialize();
            // JOB is reset after all exchange fields. This reset runs only once every check above
            // has passed, so a rejected step keeps the earlier values.
            JOB.dynInitialize (null);
        }
        /* If DCI is not available skip to step 5 */
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue)
            if (DCI_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
                CURRENT_STEP.addToMe (1L);
        /* Show next step */
        CURRENT_STEP.addToMe (1L);
        // Runs only after all skips are applied, so a hidden page is never drawn.
        SHOW_PAGE();
        return 0;
    }
}
