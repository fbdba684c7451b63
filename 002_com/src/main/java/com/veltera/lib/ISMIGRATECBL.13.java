/*
 * Moves a multi-step wizard back and forth by changing CURRENT_STEP and then redrawing through
 * SHOW_PAGE. Pages are skipped when their visibility flags are zero or when the chosen connectors
 * make them irrelevant. Going forward, it first reads the grid on the page being left, joins its
 * pattern and value rows into a mapping string, and hands that string to the matching SET_ and
 * SAVE_ pair. On step 2 it instead runs a chain of checks and clears every per-mode configuration
 * field. A failed check shows a message box, records the control to accept next in CONTROL_ID and
 * ACCEPT_CONTROL, or does both, and then returns without changing the step or calling SHOW_PAGE.
 * Both methods share CURRENT_STEP, the *_VISIBLE flags, WHY_CTR_DISABLED and the connector
 * descriptions in IN_FINDEX and OUT_FINDEX.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Page navigation of the migration wizard and the saving of each step's configuration.
// Members used here but declared elsewhere in the class:
//   static final PicX CTREEJ_DESCRIPTION
//   static final NumericVar ONE_NUM
//   static final NumericVar TWO_NUM
//   static final NumericVar FIVE_NUM
//   static final PicX provideEncryptionKeyMsg
//   static final PicX FSCSC_CONNECTOR_DESCRIPTION
//   static final PicX LITERAL_L
//   static final PicX RMC_CONNECTOR_DESCRIPTION
//   static final PicX filesKey
//   static final PicX VFC_CONNECTOR_DESCRIPTION
//   static final PicX SPACES
//   static final PicX CTREE_STANDARD_CONNECTOR
//   static final PicX MFC_CONNECTOR_DESCRIPTION
//   static final PicX OUT_DIR_MSG
//   static final PicX SEPARATOR_STR
//   private final int SHOW_PAGE() throws GotoException
//   private final int CHECK_OUT_DIR() throws GotoException
//   private final int CHECK_INPUT_CONNECTOR() throws GotoException
//   private final int CHECK_OUTPUT_CONNECTOR() throws GotoException
//   private final int CHECK_MIGR_ALLOWED() throws GotoException
//   private final int CHECK_FINDEX() throws GotoException
//   private final int SET_CTREE_CFG() throws GotoException
//   private final int SAVE_CTREE_CFG() throws GotoException
//   private final int SET_DCI_CFG() throws GotoException
//   private final int SAVE_DCI_CFG() throws GotoException
//   private final int SET_EDBI_CFG() throws GotoException
//   private final int SAVE_EDBI_CFG() throws GotoException
//   private final int SET_ISS_CFG() throws GotoException
//   private final int SAVE_ISS_CFG() throws GotoException
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
    // mem vars
    private NumericVar ACCEPT_CONTROL;
    /**
     * Together with ACCEPT_CONTROL set to 4, this holds the number of the control that a failed
     * check sends the user back to; the values used here are 101, 102, 105, 106, 703, 805 and 806.
     */
    private NumericVar CONTROL_ID;
    /**
     * Current page number. PREV_PAGE and NEXT_PAGE change it only in whole steps and then call
     * SHOW_PAGE, but NEXT_PAGE leaves it untouched when a check fails. Steps 2, 3, 4, 5, 6 and 7
     * get special handling below.
     */
    private NumericVar CURRENT_STEP;
    /**
     * When nonzero, NEXT_PAGE does not stop at step 6 on a blank OUTPUT_DIR.
     */
    private NumericVar OUTMSG_VISIBLE;
    /**
     * Compared with 0 to skip step 3 in either direction, and with 1 to decide whether the step 3
     * grid is saved when leaving it.
     */
    private NumericVar JDBC_VISIBLE;
    /**
     * Compared with 0 to skip step 7 in either direction, and with 1 to decide whether the step 7
     * grid is saved.
     */
    private NumericVar ISS_VISIBLE;
    /**
     * Zero makes both methods skip step 4. NEXT_PAGE still reads the DCI grid whenever it leaves
     * step 4 itself, whatever this flag holds.
     */
    private NumericVar DCI_VISIBLE;
    /**
     * Input connector description. Only its first 128 bytes are compared with the connector label
     * constants.
     */
    private PicX IN_FINDEX;
    /**
     * Output connector description, compared over its first 128 bytes like IN_FINDEX.
     */
    private PicX OUT_FINDEX;
    private PicX EDBI_MAPPING;
    /**
     * Any value that compares unequal to SPACE_STR makes step 7 be skipped, exactly as ISS_VISIBLE
     * being 0 does.
     */
    private PicX WHY_CTR_DISABLED;
    private NumericVar COMBO_ID;
    /**
     * Result flag of the CHECK_ routines; NEXT_PAGE treats only the value 1 as success.
     */
    private NumericVar FINDEX_OK;
    /**
     * Message text that NEXT_PAGE shows after a failed CHECK_ routine. It is also tested for
     * blanks to decide whether any box appears.
     */
    private PicX MESSAGGIO;
    private PicX OUTPUT_DIR;
    private PicX ISS_MAPPING;
    private PicX MAPPING_PATTERN;
    private PicX MAPPING_VALUE;
    private PicX DCI_MAPPING;
    private PicX INP_TYPE;
    /**
     * LAST-ROW property of whichever mapping grid is being read; the row loops run up to and
     * including it.
     */
    private NumericVar GD_LAST_ROW;
    /**
     * Row cursor for the grid loops. It always starts at 2, so row 1 of each grid is never read.
     */
    private NumericVar CURR_ROW;
    private NumericVar INPUT_ENC_ENABLED;
    private NumericVar OUTPUT_ENC_ENABLED;
    private PicX INPUT_ENC_KEY;
    private PicX OUTPUT_ENC_KEY;
    /**
     * Set by CHECK_OUT_DIR; the value 2 keeps NEXT_PAGE on step 6.
     */
    private NumericVar SEARCH_RESULT;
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
    
    // controls
    private BaseGUIControl GDEDBIMAPPING;
    private BaseGUIControl GDDCIMAPPING;
    private BaseGUIControl GDISSMAPPING;
    
    
    // immediates
    static final NumericVar FOUR_NUM = Factory.getNumLiteral( 4L, 1, 0, false);
    static final NumericVar STEP_EDBI_MAPPING = Factory.getNumLiteral( 3L, 1, 0, false);
    static final PicX DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral( "velteRa DCI File Connector (dcic)");
    static final PicX TABLES_TYPE_NAME = Factory.getStrLiteral( "tables");
    /**
     * Step of the page whose grid is GDISSMAPPING.
     */
    static final NumericVar STEP_ISS_MAPPING = Factory.getNumLiteral( 7L, 1, 0, false);
    static final PicX CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral( "CASEMaker DBMaker (dci)");
    static final NumericVar ZERO_NUM = Factory.getNumLiteral( 0L, 1, 0, false);
    /**
     * Step that checks OUTPUT_DIR and may save the configuration for the CTREE family of
     * connectors.
     */
    static final NumericVar STEP_OUTPUT_DIR = Factory.getNumLiteral( 6L, 1, 0, false);
    static final PicX SPACE_STR = Factory.getStrLiteral( " ");
    static final PicX EASYDB_BRIDGE_LABEL = Factory.getStrLiteral( "velteRa DatabaseBridge (easydb)");
    
    /**
     * After one decrement, the skip checks run in descending step order, so a single call can pass
     * over several hidden pages. For example, leaving step 8 with ISS_VISIBLE at 0 and OUT_FINDEX
     * matching EASYDB_BRIDGE_LABEL gives 7, then 6, then 5, and SHOW_PAGE draws step 5. Changing
     * the order of the checks would break such cascades.
     */
    private final int PREV_PAGE() throws GotoException {
        // ///////////////////////////////////////////////////////////////////////////////////////////////////
        //  ///                         PREVIOUS  BUTTON
        //  /////////////////////////////////////////////////////////////////////////////////////////////////
        //  //                       Decrement the page counter
        CURRENT_STEP.subFromMe( 1L);
        
        // Step back over step 7 when its page is hidden or WHY_CTR_DISABLED is set.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_ISS_MAPPING.theValue.lnUnscValue)
         && ((ISS_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
          || (WHY_CTR_DISABLED.compareTo( SPACE_STR) != 0))
        ) {
            CURRENT_STEP.subFromMe( 1L);
        }
        // Step 6 is passed over for the three output connectors that NEXT_PAGE sends straight from
        // 5 to 8, so Back mirrors Next.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_OUTPUT_DIR.theValue.lnUnscValue)
         && ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, EASYDB_BRIDGE_LABEL.getMemory(), 0, EASYDB_BRIDGE_LABEL.length()) == 0)
          || (Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0)
          || ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0)))
        ) {
            CURRENT_STEP.subFromMe( 1L);
        }
        // Step back over step 4 when DCI is hidden. Because this check follows the step 6 one, 6
        // can cascade to 5 but not further.
        if( (CURRENT_STEP.theValue.lnUnscValue == FOUR_NUM.theValue.lnUnscValue)
         && (DCI_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
        ) {
            CURRENT_STEP.subFromMe( 1L);
        }
        // Step back over step 3 when JDBC is hidden. For example, from 5 with DCI_VISIBLE and
        // JDBC_VISIBLE both 0, the step goes to 4, then 3, then 2.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_EDBI_MAPPING.theValue.lnUnscValue)
         && (JDBC_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
        ) {
            CURRENT_STEP.subFromMe( 1L);
        }
        SHOW_PAGE();
        return 0;
    }
    
    /**
     * Blocks that save a page test CURRENT_STEP before any skip increment runs, so only the page
     * being left is saved. The skip increments then run, and a final +1 followed by SHOW_PAGE
     * moves forward. Every early return 0 leaves the step unchanged and the page not redrawn.
     */
    private final int NEXT_PAGE() throws GotoException {
        // ///////////////////////////////////////////////////////////////////////////////////////////////////
        //  ///                         NEXT  BUTTON
        //  /////////////////////////////////////////////////////////////////////////////////////////////////
        //  //                       Increment the page counter
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_EDBI_MAPPING.theValue.lnUnscValue)
         && (JDBC_VISIBLE.tolong() == ONE_NUM.theValue.lnUnscValue)
        ) {
            // Reads how many rows the EDBI grid holds before walking it.
            ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING).getProp( "LAST-ROW", GD_LAST_ROW).endInquire();
            // Data rows are read from row 2 onward.
            TWO_NUM.moveTo( CURR_ROW);
            while( (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)) {
                ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 1})).
                                              getProp( "CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl( GDEDBIMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 2})).
                                              getProp( "CELL-DATA", MAPPING_VALUE).endInquire();
                // Appends to EDBI_MAPPING, in this order, its own current contents, the pattern,
                // SEPARATOR_STR, the value and SPACE_STR. Each source paired with SPACES in the
                // second array is delimited by spaces; the separator and the trailing space carry
                // a null delimiter.
                EDBI_MAPPING.stringByte(new CobolVar[] {
                    EDBI_MAPPING.copy(),
                    MAPPING_PATTERN,
                    SEPARATOR_STR, MAPPING_VALUE,
                    SPACE_STR
                }, new CobolVar[] {
                    SPACES, SPACES, null, SPACES, null
                }, new boolean[] {
                    true, true, false, true, false
                }, null, false);
                // Without this increment the loop would never reach GD_LAST_ROW.
                CURR_ROW.addToMe( 1L);
            }
            // Called only after the loop, so the configuration is set and saved once, after every
            // grid row has been processed.
            SET_EDBI_CFG();
            SAVE_EDBI_CFG();
        }
        // Leaving the output directory page: the checks below may hold the user here.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_OUTPUT_DIR.theValue.lnUnscValue)) {
            // Compares all 256 bytes of OUTPUT_DIR with SPACES. When it is blank and
            // OUTMSG_VISIBLE is 0, the message box is shown and the method returns without setting
            // any focus control.
            if( (Factory.cmp( OUTPUT_DIR.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0)
             && (OUTMSG_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
            ) {
                ScrFactory.getGUIMessageBox().setText( "" + OUT_DIR_MSG)
                                  .setIcon( TWO_NUM)
                                  .setAcceptTimeout( null)
                                  .isCp( false)
                                  .show( null);
                return 0;
            }
            // Controllo che la outputDir sia valida
            if( (CTREE_HOST.compareTo( LITERAL_L) == 0)) {
                // The directory check runs only when CTREE_HOST equals LITERAL_L.
                CHECK_OUT_DIR();
                // A search result of 2 keeps the user on step 6 with control 703 as the next
                // accept, and shows no message here.
                if( (SEARCH_RESULT.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue)) {
                    // Imposto field per la prossima accept (primo prompt )
                    ACCEPT_CONTROL.set( 4L);
                    CONTROL_ID.set( 703L);
                    return 0;
                }
            }
            // The CTREE configuration is set and saved only for these three output connectors; any
            // other connector leaves step 6 without saving.
            if( ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) == 0)
              || (Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0)
              || ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0)))
            ) {
                SET_CTREE_CFG();
                SAVE_CTREE_CFG();
            }
        }
        // Same row loop as for step 3, but for the ISS grid, run only when ISS_VISIBLE is exactly
        // 1.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_ISS_MAPPING.theValue.lnUnscValue)
         && (ISS_VISIBLE.tolong() == ONE_NUM.theValue.lnUnscValue)
        ) {
            ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING).getProp( "LAST-ROW", GD_LAST_ROW).endInquire();
            TWO_NUM.moveTo( CURR_ROW);
            while( (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)) {
                ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 1})).
                                              getProp( "CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl( GDISSMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 2})).
                                              getProp( "CELL-DATA", MAPPING_VALUE).endInquire();
                // Unlike the EDBI and DCI strings, each ISS entry gets SPACE_STR before the
                // pattern and has nothing appended after the value.
                ISS_MAPPING.stringByte(new CobolVar[] {
                    ISS_MAPPING.copy(),
                    SPACE_STR, MAPPING_PATTERN,
                    SEPARATOR_STR, MAPPING_VALUE
                }, new CobolVar[] {
                    SPACES, null, SPACES, null, SPACES
                }, new boolean[] {
                    true, false, true, false, true
                }, null, false);
                CURR_ROW.addToMe( 1L);
            }
            // Set then save, after every row has been appended.
            SET_ISS_CFG();
            SAVE_ISS_CFG();
        }
        // This check comes after the step 7 block, so moving from 6 to 7 here does not read the
        // ISS grid. With the final +1 the wizard goes from 6 to 8.
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_OUTPUT_DIR.theValue.lnUnscValue)
         && ((ISS_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
          || (WHY_CTR_DISABLED.compareTo( SPACE_STR) != 0))
        ) {
            CURRENT_STEP.addToMe( 1L);
        }
        // For these three output connectors, +2 here plus the final +1 takes the wizard from 5 to
        // 8, passing over steps 6 and 7.
        if( (CURRENT_STEP.theValue.lnUnscValue == FIVE_NUM.theValue.lnUnscValue)
         && ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, EASYDB_BRIDGE_LABEL.getMemory(), 0, EASYDB_BRIDGE_LABEL.length()) == 0)
          || (Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0)
          || ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0)))
        ) {
            CURRENT_STEP.addToMe( 2L);
        }
        // The DCI grid is read whenever step 4 is left, with no check of DCI_VISIBLE.
        if( (CURRENT_STEP.theValue.lnUnscValue == FOUR_NUM.theValue.lnUnscValue)) {
            ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING).getProp( "LAST-ROW", GD_LAST_ROW).endInquire();
            TWO_NUM.moveTo( CURR_ROW);
            while( (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)) {
                ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 1})).
                                              getProp( "CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl( GDDCIMAPPING.at( new int[] {CURR_ROW.theValue.intValue(), 2})).
                                              getProp( "CELL-DATA", MAPPING_VALUE).endInquire();
                DCI_MAPPING.stringByte(new CobolVar[] {
                    DCI_MAPPING.copy(),
                    MAPPING_PATTERN,
                    SEPARATOR_STR, MAPPING_VALUE,
                    SPACE_STR
                }, new CobolVar[] {
                    SPACES, SPACES, null, SPACES, null
                }, new boolean[] {
                    true, true, false, true, false
                }, null, false);
                CURR_ROW.addToMe( 1L);
            }
            // Set then save, after the whole DCI grid has been appended into DCI_MAPPING.
            SET_DCI_CFG();
            SAVE_DCI_CFG();
        }
        // Step 2 validation chain: the checks run in this order and the first failure returns.
        if( (CURRENT_STEP.theValue.lnUnscValue == TWO_NUM.theValue.lnUnscValue)) {
            // On failure the message box shows MESSAGGIO whatever it holds, and control 101 is
            // accepted next.
            CHECK_MIGR_ALLOWED();
            if( (FINDEX_OK.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
                ScrFactory.getGUIMessageBox().setText( "" + MESSAGGIO)
                                  .setIcon( TWO_NUM)
                                  .setAcceptTimeout( null)
                                  .isCp( false)
                                  .show( null);
                CONTROL_ID.set( 101L);
                ACCEPT_CONTROL.set( 4L);
                return 0;
            }
            // COMBO_ID is set before each CHECK_FINDEX call, first to 101 and then to 102,
            // matching the CONTROL_ID used when that call fails.
            COMBO_ID.set( 101L);
            CHECK_FINDEX();
            if( (FINDEX_OK.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
                // A nonblank message is shown and the method returns without setting CONTROL_ID. A
                // blank message shows no box and only sets the control to accept next.
                if( (MESSAGGIO.compareTo( SPACES) != 0)) {
                    ScrFactory.getGUIMessageBox().setText( "" + MESSAGGIO)
                                      .setIcon( TWO_NUM)
                                      .setAcceptTimeout( null)
                                      .isCp( false)
                                      .show( null);
                    return 0;
                }
                CONTROL_ID.set( 101L);
                ACCEPT_CONTROL.set( 4L);
                return 0;
            }
            COMBO_ID.set( 102L);
            CHECK_FINDEX();
            if( (FINDEX_OK.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
                if( (MESSAGGIO.compareTo( SPACES) != 0)) {
                    ScrFactory.getGUIMessageBox().setText( "" + MESSAGGIO)
                                      .setIcon( TWO_NUM)
                                      .setAcceptTimeout( null)
                                      .isCp( false)
                                      .show( null);
                    return 0;
                }
                CONTROL_ID.set( 102L);
                ACCEPT_CONTROL.set( 4L);
                return 0;
            }
            // The input connector is checked only when IN_FINDEX matches one of these three
            // labels; a failure focuses control 805.
            if( ((Factory.cmp( IN_FINDEX.getMemory(), 0, 128, VFC_CONNECTOR_DESCRIPTION.getMemory(), 0, VFC_CONNECTOR_DESCRIPTION.length()) == 0)
              || (Factory.cmp( IN_FINDEX.getMemory(), 0, 128, MFC_CONNECTOR_DESCRIPTION.getMemory(), 0, MFC_CONNECTOR_DESCRIPTION.length()) == 0)
              || ((Factory.cmp( IN_FINDEX.getMemory(), 0, 128, RMC_CONNECTOR_DESCRIPTION.getMemory(), 0, RMC_CONNECTOR_DESCRIPTION.length()) == 0)))
            ) {
                CHECK_INPUT_CONNECTOR();
                if( (FINDEX_OK.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
                    ScrFactory.getGUIMessageBox().setText( "" + MESSAGGIO)
                                      .setIcon( TWO_NUM)
                                      .setAcceptTimeout( null)
                                      .isCp( false)
                                      .show( null);
                    CONTROL_ID.set( 805L);
                    ACCEPT_CONTROL.set( 4L);
                    return 0;
                }
            }
            // Same check for the output connector; a failure focuses control 806.
            if( ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, VFC_CONNECTOR_DESCRIPTION.getMemory(), 0, VFC_CONNECTOR_DESCRIPTION.length()) == 0)
              || (Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, MFC_CONNECTOR_DESCRIPTION.getMemory(), 0, MFC_CONNECTOR_DESCRIPTION.length()) == 0)
              || ((Factory.cmp( OUT_FINDEX.getMemory(), 0, 128, RMC_CONNECTOR_DESCRIPTION.getMemory(), 0, RMC_CONNECTOR_DESCRIPTION.length()) == 0)))
            ) {
                CHECK_OUTPUT_CONNECTOR();
                if( (FINDEX_OK.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
                    ScrFactory.getGUIMessageBox().setText( "" + MESSAGGIO)
                                      .setIcon( TWO_NUM)
                                      .setAcceptTimeout( null)
                                      .isCp( false)
                                      .show( null);
                    CONTROL_ID.set( 806L);
                    ACCEPT_CONTROL.set( 4L);
                    return 0;
                }
            }
            // se La checkbox decrypt è uguale a 1 --> forzo la richiesta della chiave
            if( (INPUT_ENC_ENABLED.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
             && (INPUT_ENC_KEY.compareTo( SPACES) == 0)
            ) {
                ScrFactory.getGUIMessageBox().setText( "" + provideEncryptionKeyMsg)
                                  .setIcon( TWO_NUM)
                                  .setAcceptTimeout( null)
                                  .isCp( false)
                                  .show( null);
                // Send the user back to the input key field, 105.
                CONTROL_ID.set( 105L);
                ACCEPT_CONTROL.set( 4L);
                return 0;
            }
            //  se La checkbox encrypt è uguale a 1 --> forzo la richiesta della chiave
            if( (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
             && (OUTPUT_ENC_KEY.compareTo( SPACES) == 0)
            ) {
                ScrFactory.getGUIMessageBox().setText( "" + provideEncryptionKeyMsg)
                                  .setIcon( TWO_NUM)
                                  .setAcceptTimeout( null)
                                  .isCp( false)
                                  .show( null);
                // Send the user back to the output key field, 106.
                CONTROL_ID.set( 106L);
                ACCEPT_CONTROL.set( 4L);
                return 0;
            }
            // INP_TYPE gets TABLES_TYPE_NAME for the three table-style input connectors and
            // filesKey for any other input connector.
            if( (Factory.cmp( IN_FINDEX.getMemory(), 0, 128, EASYDB_BRIDGE_LABEL.getMemory(), 0, EASYDB_BRIDGE_LABEL.length()) == 0)
             || (Factory.cmp( IN_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0)
             || ((Factory.cmp( IN_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0))
            ) {
                // Copies six bytes, which is exactly the length of TABLES_TYPE_NAME.
                Factory.cp( TABLES_TYPE_NAME.getMemory(), INP_TYPE.getMemory(), 6, 6);
            }
            else {
                Factory.cp( filesKey.getMemory(), INP_TYPE.getMemory(), 6, 6);
            }
            // Skips step 3 when JDBC is hidden. The later DCI check can add one more: with
            // JDBC_VISIBLE and DCI_VISIBLE both 0 the step goes 2, 3, 4, and the final +1 makes it
            // 5.
            if( (JDBC_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)) {
                CURRENT_STEP.addToMe( 1L);
            }
            // Every pass that gets this far clears all per-mode configuration fields before any
            // page after step 2 is shown.
            JISAM_INPUT_ENCRYPTION_DATA.defaultInitialize();
            JISAM_ENCRYPTION_DATA.defaultInitialize();
            // inizializzo a blank le locazioni per le varie modalita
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
            // dci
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
            ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
            ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
            // JDBC
            JDBC_DRIVER_DATA.defaultInitialize();
            JDBC_URL_DATA.defaultInitialize();
            // EDBI
            EDBI_DIRLEVEL_DATA.defaultInitialize();
            EDBI_PREFIX_DATA.defaultInitialize();
            EDBI_MAPPING_DATA.defaultInitialize();
            MFC_PROG_DATA.defaultInitialize();
            OUTPUT_CLASS_DATA.defaultInitialize();
            VFC_PROG_DATA.defaultInitialize();
            RMC_PROG_DATA.defaultInitialize();
            // JOB is reset with dynInitialize rather than defaultInitialize like the fields above.
            JOB.dynInitialize( null);
        }
        // Passa all'iterazione successiva
        if( (CURRENT_STEP.theValue.lnUnscValue == STEP_EDBI_MAPPING.theValue.lnUnscValue)
         && (DCI_VISIBLE.tolong() == ZERO_NUM.theValue.lnUnscValue)
        ) {
            // Skips step 4 when DCI_VISIBLE is 0. This also applies when leaving step 3 itself, so
            // the wizard goes from 3 to 5.
            CURRENT_STEP.addToMe( 1L);
        }
        // The single forward step every successful pass makes, on top of any skips above.
        CURRENT_STEP.addToMe( 1L);
        SHOW_PAGE();
        return 0;
    }
    
}
