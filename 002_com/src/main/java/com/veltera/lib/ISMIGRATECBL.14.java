/*
 * Drives a multi-step screen whose page is chosen by CURRENT_STEP. SHOW_PAGE clears every step and
 * field visibility flag, sets the flags and control IDs for the current step, then displays
 * SCREEN1. After the display it runs step-specific follow-ups: loading the file list, choosing
 * library settings, showing messages, or starting DO_MIGRATION. CTREE_CS_SETTINGS and
 * CTREE_STD_SETTINGS store 1 or 2 in CTR_LIBRARY and enable or disable the matching controls.
 * CTR_RB_EVENTS reads the radio selection back into CTR_LIBRARY and re-applies one of those two
 * methods. Connector choices are kept as fixed-width byte fields (128 bytes for connectors, 256
 * for directories) and compared with Factory.cmp.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Keeps all screen state in instance fields, so SHOW_PAGE and the settings methods communicate
 * only through them.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar	ACCEPT_CONTROL;
	/**
	 * SHOW_PAGE sets this to 101, 701, 1001, 702, 703 or 801 depending on the step and branch;
	 * steps 1, 3, 4, 8 and 9 leave the previous value in place.
	 */
	private NumericVar 	CONTROL_ID;
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private NumericVar  CURRENT_STEP;
	/**
	 * The step flags are all cleared on each SHOW_PAGE call, and then at most one of them (STEP6A
	 * or STEP6B in step 6) is set to 1.
	 */
	private NumericVar  STEP1_VISIBLE;
	private NumericVar  STEP2_VISIBLE;
	private NumericVar  STEP3_VISIBLE;
	private NumericVar  STEP4_VISIBLE;
	private NumericVar  STEP5_VISIBLE;
	private NumericVar  STEP6A_VISIBLE;
	private NumericVar  STEP6B_VISIBLE;
	private NumericVar  STEP7_VISIBLE;
	private NumericVar  STEP8_VISIBLE;
	private NumericVar  STEP9_VISIBLE;
	private NumericVar  INPDIR_VISIBLE;
	private NumericVar  OUTDIR_VISIBLE;
	private NumericVar  OUTMSG_VISIBLE;
	private NumericVar  INP_CONN_VISIBLE;
	private NumericVar  OUT_CONN_VISIBLE;
	private NumericVar  INP_ENC_VISIBLE;
	private NumericVar  OUT_ENC_VISIBLE;
	private NumericVar  INP_CTR_VISIBLE;
	private NumericVar  CTREE_AVAILABLE;
	private NumericVar  CTREESTD_AVAILABLE;
	/**
	 * IN_FINDEX_BK holds a copy of IN_FINDEX from the last time step 5 detected a change, so a
	 * later visit can tell whether the input connector was switched.
	 */
	private PicX        IN_FINDEX;
	private PicX        IN_FINDEX_BK;
	private PicX        OUT_FINDEX;
	/**
	 * Holds a one-letter reason code: "E", "F" or "I" disables the output configuration, and
	 * spaces mean it is still configurable.
	 */
	private PicX        WHY_CTR_DISABLED;
	/**
	 * Once this equals FLG_CTR_DISABLED_ON, step 6 no longer re-evaluates, so the "E" or "I"
	 * reason stays fixed for the rest of the session.
	 */
	private PicX        FLG_CTR_DISABLED_FOREVER;
	private PicX        CURRENT_DIR;
	private PicX        INPUT_DIR;
	private PicX        INPUT_DIR_BK;
	private PicX        ISS_DIR;
	private NumericVar  GD_LAST_ROW;
	private NumericVar  SEL_COUNT;
	private NumericVar  CTREE_DATCMP;
	private NumericVar  CTREE_CFG_ENABLED;
	private PicX        CTREE_LIBRARY;
	/**
	 * Set to 1 by CTREE_CS_SETTINGS and to 2 by CTREE_STD_SETTINGS; CTR_RB_EVENTS also reads the
	 * radio value into it.
	 */
	private NumericVar  CTR_LIBRARY;
	private BaseGUIControl     SCREEN1;
	private BaseGUIControl     GDLIST;
    private BaseGUIControl     PBNEXT5;
    private BaseGUIControl     RB_CTR_CS;
    private BaseGUIControl     RB_CTR_STD;
    private BaseGUIControl     GROUP_COMPRESSION;
    private BaseGUIControl     PBNEXT7;
    private BaseGUIControl     LBOP;
    private BaseGUIControl     LBPERC;
    private CobolGUIJavaBean    JBPROGRESS;
    private BaseGUIControl     LBPROGRESS;
    private BaseGUIControl     LBETA;
    private BaseGUIControl     BRSEP;
    private BaseGUIControl     LBRESULTS;
    private BaseGUIControl     GDMGR;
    private BaseGUIControl     PBBACK48;
    private BaseGUIControl     PBEXIT;

	static final PicX	flagCodeE = Factory.getStrLiteral("E");

	static final PicX	CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");

	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);

	static final NumericVar STEP_EDBI_MAPPING = Factory.getNumLiteral(3L, 1, 0, false);

	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);

	static final NumericVar STEP_OUTPUT_DIR = Factory.getNumLiteral(6L, 1, 0, false);

	static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);

	static final NumericVar value75 = Factory.getNumLiteral(75L, 1, 1, false);

	static final PicX	flagCodeF = Factory.getStrLiteral("F");

	static final PicX	DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");

	static final PicX	CTREESTD_NAME = Factory.getStrLiteral("ctreestd");

	static final PicX	flagCodeI = Factory.getStrLiteral("I");

	static final PicX	FSCSC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");

	/**
	 * A single line-feed byte used to join two messages into one message-box text.
	 */
	static final PicX	NEWLINE = Factory.getStrLiteral(	
					new byte [] {10});

	static final PicX	CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");

	static final PicX	ctreeInitializedMsg = Factory.getStrLiteral(
		"C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently.");

	static final NumericVar TWELVE_NUM = Factory.getNumLiteral(12L, 2, 0, false);

	static final PicX	CTREE_CONFIG_FILE_MSG = Factory.getStrLiteral(
		"C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently.");

	static final NumericVar FOURTEEN_NUM = Factory.getNumLiteral(14L, 2, 0, false);

	static final PicX NOT_AVAILABLE_STR = Factory.getStrLiteral("Not available");

	/**
	 * Compared against the directory fields to detect a blank entry, which is then replaced by a
	 * default directory.
	 */
	static final PicX SPACES = Factory.getFigurativeSpace();


    static final PicX CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree");

	private final int SHOW_PAGE() throws GotoException {
		// Clearing every flag first guarantees that flags from the previously shown step cannot
		// remain visible.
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
		// A CURRENT_STEP outside 1 to 9 matches no case, so all flags stay cleared but SCREEN1 is
		// still displayed.
		switch(CURRENT_STEP.toint()) {
			case 1 :
				STEP1_VISIBLE.set(1L);
				break;
			case 2 :
				CONTROL_ID.set(101L);
				STEP2_VISIBLE.set(1L);
				break;
			case 3 :
				STEP3_VISIBLE.set(1L); 
				break;
			case 4 :
				STEP4_VISIBLE.set(1L);
				break;
			case 5 :
				// The input connector changed: reset the file list selection
				if(Factory.cmp(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128) != 0) {
					ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
						.modifyProp("RESET-GRID", ONE_NUM).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5)
						.modifyEnabled(false).endModify();
					SEL_COUNT.setZero();
					GD_LAST_ROW.setZero();
					UPDATE_SEL_LABEL();
					// Taking the copy after the reset means revisiting step 5 with the same
					// connector does not reset the grid again.
					System.arraycopy(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128);
					// Clearing the directory backup resets the baseline that the INPUT_DIR
					// comparison below uses to choose CONTROL_ID.
					INPUT_DIR_BK.defaultInitialize();
				}
				// 701 is the default here; the directory branch below may replace it with 1001.
				CONTROL_ID.set(701L);
				// Taken when the input connector matches none of EASYDB_BRIDGE_LABEL,
				// CASEMAKER_DBMAKER_CONNECTOR or DCIC_CONNECTOR_DESCRIPTION. The grid then gets 12
				// lines and the directory field is shown. Otherwise the grid gets 14 lines with no
				// directory, and LOAD_FILE_LIST runs after the display.
				if(	Factory.cmp(IN_FINDEX.getMemory(), 0, 128, EASYDB_BRIDGE_LABEL.getMemory(), 0, EASYDB_BRIDGE_LABEL.length()) != 0
					&&
		        								Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) != 0) {
					ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
						.modifyLines(TWELVE_NUM.theValue.floatValue(), 
							false,
							false) 
						.modifyAtLine(NUM_LITERAL_95.num().floatValue())
						.endModify();
					// A blank input directory defaults to CURRENT_DIR, so the field is never shown
					// empty.
					if(Factory.cmp(INPUT_DIR.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
						System.arraycopy(CURRENT_DIR.getMemory(),0,INPUT_DIR.getMemory(), 0, 256);
					}
					INPDIR_VISIBLE.set(1L);
					ACCEPT_CONTROL.set(4L);
					// A directory that differs from its backup selects 701; an unchanged one
					// selects 1001.
					if(Factory.cmp(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0, 256) != 0) {
						CONTROL_ID.set(701L);
					} else {
 						CONTROL_ID.set(1001L);
					}
				} else {
					INPDIR_VISIBLE.setZero();
					ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
						.modifyLines(FOURTEEN_NUM.theValue.floatValue(), 
							false,
							false) 
						.modifyAtLine(value75.num().floatValue())
		 				.endModify();
				}
				STEP5_VISIBLE.set(1L);
				break;
			case 6 :
				// Decide whether the c-tree output configuration may still be changed
				if(FLG_CTR_DISABLED_FOREVER.compareTo(FLG_CTR_DISABLED_ON) != 0) {
					// The configuration starts enabled with a blank reason, and only the checks
					// below can disable it.
					CTREE_CFG_ENABLED.set(1L);
					Factory.cp(SPACE_STR.getMemory(), WHY_CTR_DISABLED.getMemory(), 0);
					// The restrictions apply only when the output is one of
					// CTREE_STANDARD_CONNECTOR, CTREEJ_DESCRIPTION or FSCSC_CONNECTOR_DESCRIPTION.
					if(Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,CTREEJ_DESCRIPTION.getMemory() , 0, CTREEJ_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0) {
						// The input is not one of the two CTREE connectors, so the decision
						// depends on the runtime property and on the output type.
						if(Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) != 0) {
							// The property defaults to true when unset. A false value disables the
							// configuration with reason "E" and makes the disable permanent.
							if(!OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config", true)) {
								CTREE_CFG_ENABLED.setZero();
								Factory.cp(flagCodeE.getMemory(), WHY_CTR_DISABLED.getMemory(), 0);
								Factory.cp(FLG_CTR_DISABLED_ON.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 0);
							} else if(Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(),0,  FSCSC_CONNECTOR_DESCRIPTION.length()) == 0) {
								CTREE_CFG_ENABLED.setZero();
								Factory.cp(flagCodeF.getMemory(), WHY_CTR_DISABLED.getMemory(), 0);
							}
						} else {
							// The input is itself a CTREE connector, e.g. input CTREEJ with output
							// FSCSC, so the reason becomes "I" and the disable is permanent.
							CTREE_CFG_ENABLED.setZero();
							Factory.cp(flagCodeI.getMemory(), WHY_CTR_DISABLED.getMemory(),0);
							Factory.cp(FLG_CTR_DISABLED_ON.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 0);
						}
					}
				}
				// Outputs other than the three database-style labels show the output directory.
				// Those three show a message instead and enable PBNEXT7 directly.
				if(	Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,EASYDB_BRIDGE_LABEL.getMemory(), 0,  EASYDB_BRIDGE_LABEL.length()) != 0
					&&
									Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) != 0 &&Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) != 0) {
					OUTMSG_VISIBLE.setZero();
					OUTDIR_VISIBLE.set(1L);
				} else {
					OUTMSG_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7)
						.modifyEnabled(true)
						.endModify();
				}
				// A non-CTREE output uses page 6A with control 702. A CTREE output uses page 6B,
				// hides both the directory and the message, and uses control 703.
				if(Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,	CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) != 0) {
					STEP6A_VISIBLE.set(1L);
					CONTROL_ID.set(702L);
				} else {
					STEP6B_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					OUTMSG_VISIBLE.setZero();
					CONTROL_ID.set(703L);
				}
				break;
			case 7 :
				// A blank ISS_DIR defaults to INPUT_DIR, which step 5 already made non-blank when
				// it showed the directory field.
				if(Factory.cmp(ISS_DIR.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0 ) {
					System.arraycopy(INPUT_DIR.getMemory(),0,ISS_DIR.getMemory(),0,256);
				}
				STEP7_VISIBLE.set(1L);
				CONTROL_ID.set(801L);
				break;
			case 8 :
				STEP8_VISIBLE.set(1L);
				break;
			case 9 :
				// Disabling back and exit while step 9 is shown keeps the user on the page that
				// starts DO_MIGRATION.
				ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(false).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(false).endModify();
				STEP9_VISIBLE.set(1L);
				break;
		}
		// The display happens before the follow-up actions below, so those actions work on an
		// already visible page.
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		// Because && binds tighter than ||, each clause requires step 5 together with one of the
		// three labels; this is the same case as the 14-line branch above.
		if(CURRENT_STEP.theValue.lnUnscValue==FIVE_NUM.theValue.lnUnscValue &&
			Factory.cmp(IN_FINDEX.getMemory(), 0, 128, EASYDB_BRIDGE_LABEL.getMemory(), 0, EASYDB_BRIDGE_LABEL.length()) == 0
			|| 
			CURRENT_STEP.theValue.lnUnscValue==FIVE_NUM.theValue.lnUnscValue &&								Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0
			|| 
			CURRENT_STEP.theValue.lnUnscValue==FIVE_NUM.theValue.lnUnscValue &&								Factory.cmp(IN_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0){
			LOAD_FILE_LIST();
		}
		if(CURRENT_STEP.theValue.lnUnscValue==STEP_OUTPUT_DIR.theValue.lnUnscValue
			&& (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,CTREE_STANDARD_CONNECTOR.getMemory(), 0,  CTREE_STANDARD_CONNECTOR.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0)) {
			// Library selection runs only while no reason code is set, i.e. while the
			// configuration is still enabled.
			if(WHY_CTR_DISABLED.compareTo(SPACE_STR)==0) {
		 		if(Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) == 0 ) {
					// With the standard connector as output, CTREESTD_AVAILABLE is zeroed in the
					// field itself, which steers the choice below toward CTREE_CS_SETTINGS when
					// CTREE_AVAILABLE is 1.
					CTREESTD_AVAILABLE.setZero();
				}
				// Pick the c-tree library settings according to which libraries are available
				if(1 == ((CTREE_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue &&
						CTREESTD_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) ? 1 : 0)) {
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD)
						.modifyEnabled(false)
						.modifyProp("HINT", NOT_AVAILABLE_STR)
						.endModify();
					CTREE_CS_SETTINGS();
				} else if(1 == ((CTREE_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue &&
						CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) ? 1 : 0)) {   
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS)
						.modifyEnabled(false)
						.modifyProp("HINT", NOT_AVAILABLE_STR)
						.endModify();
					CTREE_STD_SETTINGS();
				} else {
					if(1 == ((CTREE_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue &&
						CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) ? 1 : 0)) {
						// If CTREE_LIBRARY matches neither "ctree" nor "ctreestd", neither
						// settings method runs and the radios keep their state.
						if(1 == (CTREE_LIBRARY.compareTo(CTREE_LIBRARY_NAME)==0?1:0)) { 
							CTREE_CS_SETTINGS();
						} else if(1 == (CTREE_LIBRARY.compareTo(CTREESTD_NAME)==0?1:0)) { 
							CTREE_STD_SETTINGS();
						}
					} 
				}
			}
			// Reason "I" shows one message and reasons "E" or "F" show another. Both zero
			// CTREE_DATCMP and redisplay GROUP_COMPRESSION so the cleared value appears; a blank
			// reason shows nothing.
			if(1 == (WHY_CTR_DISABLED.compareTo(flagCodeI)==0?1:0)) {
				ScrFactory.getGUIMessageBox().setText("" + ctreeInitializedMsg +NEWLINE+OUTPUT_DIR_ONLY_MSG)
	    			.setAcceptTimeout(null)
	    			.isCp(false)
	    			.show(null);
				CTREE_DATCMP.setZero();
				ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			} else if(1 == (WHY_CTR_DISABLED.compareTo(flagCodeE) == 0?1:0)
					|| 1 == (WHY_CTR_DISABLED.compareTo(flagCodeF) == 0?1:0)) {
				ScrFactory.getGUIMessageBox().setText("" + CTREE_CONFIG_FILE_MSG
								+NEWLINE
								+OUTPUT_DIR_ONLY_MSG)
					.setAcceptTimeout(null)
					.isCp(false)
					.show(null);
				CTREE_DATCMP.setZero();
				ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			}
		}
		// These run in this order after the display, so each one acts on the step 2 controls
		// already on screen.
		if(CURRENT_STEP.theValue.lnUnscValue==TWO_NUM.theValue.lnUnscValue) {
			SHOW_OPTIONAL_FIELDS();
			INPUT_SELCHANGE();
			OUTPUT_SELCHANGE();
		}
		if(CURRENT_STEP.theValue.lnUnscValue==STEP_EDBI_MAPPING.theValue.lnUnscValue) {
			TEST_JDBC();
		}
		// The progress controls are made visible and the grids repositioned before DO_MIGRATION is
		// called, so they are on screen while it runs.
		if(CURRENT_STEP.theValue.lnUnscValue==NINE_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(true).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS)
				.modifyAtLine(TWELVE_NUM.theValue.floatValue())
				.endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR)
				.modifyLines(NINE_NUM.theValue.floatValue(), 
					false,
					false) 
				.modifyAtLine(PROGRESS_ROW_NUM.num().floatValue())
				.endModify();
			DO_MIGRATION();
		}
		// Every path in this method returns 0.
		return 0;
	}

	/**
	 * Selects library value 1: it sets the RB_CTR_CS radio to 1, enables the encryption, ISS,
	 * server, user and password controls, then calls ENABLE_CTREE_BROWSE.
	 */
	private final int CTREE_CS_SETTINGS() throws GotoException {
		CTR_LIBRARY.set(1L);
		ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS)
			.modifyFrom(ONE_NUM)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT)
			.modifyEnabled(true)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS)
			.modifyEnabled(true)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV)
			.modifyEnabled(true)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR)
			.modifyEnabled(true)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD)
			.modifyEnabled(true)
			.endModify();
		ENABLE_CTREE_BROWSE();
		return 0;
	}

	/**
	 * Selects library value 2: it sets the RB_CTR_STD radio to 2, disables and zeroes the two
	 * checkboxes with a "Not available" hint, disables the three entry fields, and enables
	 * PBCTREEOUT.
	 */
	private final int CTREE_STD_SETTINGS() throws GotoException {
		CTR_LIBRARY.set(2L);
		ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD)
			.modifyFrom(TWO_NUM)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT)
			.modifyEnabled(false)
			.modifyFrom(ZERO_NUM)
			.modifyProp("HINT", NOT_AVAILABLE_STR)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS)
			.modifyEnabled(false)
			.modifyFrom(ZERO_NUM)
			.modifyProp("HINT", NOT_AVAILABLE_STR)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV)
			.modifyEnabled(false)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR)
			.modifyEnabled(false)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD)
			.modifyEnabled(false)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT)
			.modifyEnabled(true)
			.endModify();
		return 0;
	}

	// Handles the c-tree library radio buttons
	private final int CTR_RB_EVENTS() throws GotoException {
		// Only an EVENT_TYPE equal to FOUR_NUM is handled. The radio group's current value is read
		// into CTR_LIBRARY, and values other than 1 or 2 leave the controls unchanged.
		if(EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(RB_CTR_CS).getUsing(CTR_LIBRARY, "NO_TABLE")
				.endInquire();
			switch(CTR_LIBRARY.toint()) {
				case 1 :
					CTREE_CS_SETTINGS();
					break;
				case 2 :
					CTREE_STD_SETTINGS();
					break;
			}
		}
		return 0;
	}


}
