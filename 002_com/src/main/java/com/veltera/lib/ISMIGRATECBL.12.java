/*
 * Builds the starting state of a file-conversion dialog from environment variables and runtime
 * properties, then pushes each value into its screen control. SCREEN_INIT works in sequence: it
 * resolves five helper executable paths with per-OS defaults, loads encryption keys, selects input
 * and output formats, and sets up grid searching. It then fills the database connection fields and
 * the pattern/value mapping grids, sets the option check boxes and configures the progress bar.
 * Values live in instance fields that are bound to controls through modifyUsing. The GET_*_CFG
 * routines run before their fields are shown. UPDATE_ALL_GD_CHECKBOXES walks the rows of the
 * GDLIST grid.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Keeps every working value as an instance field, so calls to SCREEN_INIT and
 * UPDATE_ALL_GD_CHECKBOXES share and overwrite the same storage.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	/**
	 * Receives each AcceptException that SCREEN_INIT catches on a failed environment lookup; a
	 * later failure replaces an earlier one, so only the last is kept.
	 */
	private Throwable EXCEPTION_OBJECT;
	private PicX GRID_SEARCH_OPTIONS;
	private NumericVar GRID_SEARCH_DIRECTION;
	private NumericVar GRID_SEARCH_WRAP_FLAG;
	private NumericVar GRID_SEARCH_CASE_FLAG;
	private NumericVar GRID_SEARCH_MATCH_FLAG;
	private NumericVar GRID_SEARCH_LOCATION_FLAG;
	private NumericVar GRID_SEARCH_SKIP_FLAG;
	private NumericVar GRID_SEARCH_CURSOR_FLAG;
	private NumericVar GRID_SEARCH_COLUMN;
	private PicX OPERATING_SYSTEM;
	/**
	 * Supplies the boolean runtime properties that switch the encryption and record-handling check
	 * boxes on; each is read with a default of false.
	 */
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private NumericVar ISS_VISIBLE;
	private NumericVar CTREE_AVAILABLE;
	private NumericVar CTREESTD_AVAILABLE;
	private NumericVar DCI_AVAILABLE;
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX JDBC_DRIVER;
	private NumericVar EDBI_DIRLEVEL;
	private PicX EDBI_PREFIX;
	private PicX EDBI_MAPPING;
	private PicX JDBC_URL;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX ISS_DATABASE;
	private PicX MAPPING_PREFIX;
	private PicX MAPPING_PATTERN;
	private PicX MAPPING_VALUE;
	private PicX SIGN_CONVENTION;
	private NumericVar ISS_DIRLEVEL;
	private NumericVar ISS_GRANT;
	private PicX DCI_DATABASE;
	private PicX DCI_USER;
	private PicX DCI_PWD;
	private NumericVar DCI_DIRLEVEL;
	private NumericVar DCI_CC;
	private PicX DCI_MAPPING;
	/**
	 * Inclusive upper bound for the row loop in UPDATE_ALL_GD_CHECKBOXES; row 1 is the first row
	 * it touches.
	 */
	private NumericVar GD_LAST_ROW;
	/**
	 * Row cursor for UPDATE_ALL_GD_CHECKBOXES; it is left one past GD_LAST_ROW when the loop ends.
	 */
	private NumericVar CURR_ROW;
	/**
	 * Shared loop counter: it is zero-based in the EasyDB and DCI mapping loops but starts at 1 in
	 * the environment scan, which changes the row offset used by each.
	 */
	private NumericVar I;
	private NumericVar INPUT_ENC_ENABLED;
	private NumericVar OUTPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private PicX OUTPUT_ENC_KEY;
	private PicX MFC_EXE;
	private PicX VFC_EXE;
	private PicX RMC_EXE;
	private PicX FSCSC_EXE;
	private PicX DCIC_EXE;
	/**
	 * Value written into column 1 of each GDLIST row by UPDATE_ALL_GD_CHECKBOXES.
	 */
	private NumericVar GDCKVAL;
	private NumericVar LEN;
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_SKIP_22;
	private NumericVar W_OPEN_EXTEND;
	private NumericVar W_CHECK_REC;
	private NumericVar W_STRIP_EXT;
	private NumericVar W_INCREASE;
	private NumericVar W_HOOK;
	private NumericVar W_NEW_BYTES;
	private PicX W_LOGFILE;
	private PicX W_HOOKPRG;
	private PicX CTREE_SERVER;
	private PicX CTREE_USER;
	private PicX CTREE_PASSWD;
	private PicX CTREE_DATEXT;
	private PicX CTREE_IDXEXT;
	private NumericVar CTREE_DATCMP;
	private NumericVar CTREE_IDXCMPL;
	private NumericVar CTREE_IDXCMPP;
	private NumericVar CTREE_ENCRYP;
	private PicX CTREE_TRANS;
	private NumericVar CTREE_BULKAD;
	private PicX COMPR_TYPEX;
	private NumericVar COMPR_LEVEL;
	/**
	 * Holds the split mapping list; it is reused first for the EasyDB list and then for the DCI
	 * list, so the second split replaces the first.
	 */
	private String[] SMAPPINGS;
	/**
	 * Holds one mapping entry at a time before it is split into MAPPING_PATTERN and MAPPING_VALUE.
	 */
	private PicX THE_MAPPING;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	/**
	 * Handle returned by the first C$LIST-ENVIRONMENT call and passed back by reference on each
	 * later call of the scan.
	 */
	private NumericVar H_ENV;
	private PicX ENV_NAME;
	private PicX ENV_VALUE;
	private BaseGUIControl CBINPUT;
	private BaseGUIControl CKENCINP;
	private BaseGUIControl EFENCINP;
	private BaseGUIControl CBOUTPUT;
	private BaseGUIControl CKENCOUT;
	private BaseGUIControl EFENCOUT;
	private BaseGUIControl EFJDBCDRIVER;
	private BaseGUIControl EFJDBCURL;
	private BaseGUIControl EFEDBIDIRLEVEL;
	private BaseGUIControl CBEDBIPREFIX;
	private BaseGUIControl GDEDBIMAPPING;
	private BaseGUIControl EFEFDDIR;
	private BaseGUIControl EFDCIDATABASE;
	private BaseGUIControl EFDCIUSER;
	private BaseGUIControl EFDCIPWD;
	private BaseGUIControl EFDCIDIRLEVEL;
	private BaseGUIControl EFDCICC;
	private BaseGUIControl GDDCIMAPPING;
	private BaseGUIControl GDLIST;
	private BaseGUIControl EF_CTR_SRV;
	private BaseGUIControl EF_CTR_USR;
	private BaseGUIControl EF_CTR_PWD;
	private BaseGUIControl EF_CTR_DAT;
	private BaseGUIControl EF_CTR_IDX;
	/**
	 * Literal 1 used both as a value to display and as the comparand for the availability flags,
	 * so a flag counts as set only when it equals exactly 1.
	 */
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);

	// sets the check box of every grid row to GDCKVAL
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException {
		// Resets the cursor to row 1 on every call, so a second call starts again from the top.
		ONE_NUM.moveTo(CURR_ROW);
		// The test is inclusive, so GD_LAST_ROW 3 updates rows 1, 2 and 3; a GD_LAST_ROW below 1
		// skips the loop and changes no row.
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),1})).modifyProp("CELL-DATA",GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		// Always returns 0; callers get no count of the rows changed.
		return 0;
	}

	/**
	 * Runs once to fill the dialog and returns 0; anything it cannot read from the environment
	 * falls back to a default, is cleared, or leaves its control untouched, as each step below
	 * shows.
	 */
	private final int SCREEN_INIT() throws GotoException {
		try {
			// Each of the five helper executable paths comes from its own environment variable;
			// when the lookup raises AcceptException, a default name is chosen by operating
			// system.
			VFC_EXE.set(Factory.acceptFromEnv(VFC_ENV.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			// Picks the first default when OPERATING_SYSTEM equals any of the fourteen WINDOWS_*
			// constants; any other value gets the second default.
			if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
				vfcExeName.moveTo(VFC_EXE);
			} else {
				VFC_STR.moveTo(VFC_EXE);
			}
		}
		
		try {
			// Uses the same lookup-then-OS-default pattern as the block above; only the variable
			// and the two default names differ.
			RMC_EXE.set(Factory.acceptFromEnv(rmcProgramKey.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
				RMC_DEFAULT_NAME.moveTo(RMC_EXE);
			} else {
				rmcName.moveTo(RMC_EXE);
			}
		}
		
		try {
			// Follows the same pattern; on a lookup failure the name depends on the fourteen-way
			// WINDOWS_* comparison.
			MFC_EXE.set(Factory.acceptFromEnv(MFC_ENV.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
				mfcExeName.moveTo(MFC_EXE);
			} else {
				mfcName.moveTo(MFC_EXE);
			}
		}
		
		try {
			// Follows the same pattern for FSCSC_EXE.
			FSCSC_EXE.set(Factory.acceptFromEnv(FILE_CONNECTOR_PROGRAM_PROPERTY.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
				fscscExeName.moveTo(FSCSC_EXE);
			} else {
				fscscName.moveTo(FSCSC_EXE);
			}
		}
		
		try {
			// Follows the same pattern for DCIC_EXE; it is the last of the five executable
			// lookups.
			DCIC_EXE.set(Factory.acceptFromEnv(dcicProgramKey.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_1) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
				DCIC_EXE_NAME.moveTo(DCIC_EXE);
			} else {
				dcicName.moveTo(DCIC_EXE);
			}
		}
		
		// Only a true property sets INPUT_ENC_ENABLED and ticks CKENCINP; a false or absent
		// property leaves both as they were.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt",false)) {
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom(ONE_NUM).endModify();
		}
		try {
			// Tries the input-specific variable first, then the fallback ENC_KEY_FALLBACK_ENV,
			// which the output key shares; if both fail, the key is reset to its default.
			INPUT_ENC_KEY.set(Factory.acceptFromEnv(INPUT_ENC_KEY_ENV.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv(ENC_KEY_FALLBACK_ENV.toString(),true));
			} catch (AcceptException ex1) {
				EXCEPTION_OBJECT = ex1;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		// The key is shown whatever the outcome of the lookups, so the entry field always reflects
		// INPUT_ENC_KEY.
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY,"NO_TABLE").endModify();
		
		// Loads the twelve input format choices; the descriptions added here are the same fields
		// the switch below copies into IN_FINDEX.
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyProp("ITEM-TO-ADD",SCANVISION_DESCRIPTION).modifyProp("ITEM-TO-ADD",VISIONJ_DESCRIPTION).modifyProp("ITEM-TO-ADD",BTRIEVE_DESCRIPTION).modifyProp("ITEM-TO-ADD",CTREEJ_DESCRIPTION).modifyProp("ITEM-TO-ADD",CASEMAKER_DBMAKER_CONNECTOR).modifyProp("ITEM-TO-ADD",EASYDB_BRIDGE_LABEL).modifyProp("ITEM-TO-ADD",JISAM_DESCRIPTION).modifyProp("ITEM-TO-ADD",MFC_CONNECTOR_DESCRIPTION).modifyProp("ITEM-TO-ADD",RMC_CONNECTOR_DESCRIPTION).modifyProp("ITEM-TO-ADD",VFC_CONNECTOR_DESCRIPTION).modifyProp("ITEM-TO-ADD",SCANMF_DESCRIPTION).modifyProp("ITEM-TO-ADD",SCANRM_DESCRIPTION).endModify();
		try {
			// A missing variable skips both the switch and the combo update, so the combo keeps no
			// preset selection.
			IN_FINDEX.set(Factory.acceptFromEnv(inputFileIndexOption.toString(),true));
            // Trims trailing pad spaces from the fixed-length field so that exact string cases can
            // match; each short name and its class name lead to the same description.
            switch (Factory.rtrim(IN_FINDEX.toString())) {
            case "com.veltera.io.ScanVision":
                // Copies 128 bytes of the description over the raw value, so the combo selects the
                // matching description text; for example, "mfc" becomes MFC_CONNECTOR_DESCRIPTION.
                Factory.cp(SCANVISION_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "visionj":
            case "com.veltera.io.DynamicVisionJ":
                Factory.cp(VISIONJ_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "btrieve":
            case "com.veltera.io.DynamicBtrieve":
                Factory.cp(BTRIEVE_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "ctreej":
            case "com.veltera.io.DynamicCtreeJ":
                Factory.cp(CTREEJ_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "dci":
            case "com.veltera.io.DynamicDci":
                Factory.cp(CASEMAKER_DBMAKER_CONNECTOR.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "dcic":
            case "com.veltera.io.DynamicDConnector":
                Factory.cp(DCIC_CONNECTOR_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "easydb":
            case "com.veltera.io.DynamicEasyDB":
                Factory.cp(EASYDB_BRIDGE_LABEL.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "jisam":
            case "com.veltera.io.DynamicJIsam":
                Factory.cp(JISAM_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "mfc":
            case "com.veltera.io.DynamicMConnector":
                Factory.cp(MFC_CONNECTOR_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "vfc":
            case "com.veltera.io.DynamicVConnector":
                Factory.cp(VFC_CONNECTOR_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "rmc":
            case "com.veltera.io.DynamicRConnector":
                Factory.cp(RMC_CONNECTOR_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "com.veltera.io.ScanMF":
                Factory.cp(SCANMF_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            case "com.veltera.io.ScanRMKF":
                Factory.cp(SCANRM_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 0, 128);
                break;
            // An unrecognised value is left in IN_FINDEX exactly as it was read and is handed to
            // the combo unchanged.
            default:
                break;
            }
			// Runs only after a successful lookup, so the combo shows the translated description.
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX,"NO_TABLE").endModify();
		} catch (AcceptException exx) {
		}
		// The output check box follows the same rule as the input one: only a true property sets
		// OUTPUT_ENC_ENABLED and ticks CKENCOUT.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt",false)) {
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom(ONE_NUM).endModify();
		}
		try {
			// Uses its own variable first, then the shared fallback ENC_KEY_FALLBACK_ENV, then the
			// default value.
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv(outputEncryptionKeyOption.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv(ENC_KEY_FALLBACK_ENV.toString(),true));
			} catch (AcceptException ex1) {
				EXCEPTION_OBJECT = ex1;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY,"NO_TABLE").endModify();
		
		// Loads nine output choices; the three scan descriptions from the input list are not among
		// them.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyProp("ITEM-TO-ADD",VISIONJ_DESCRIPTION).modifyProp("ITEM-TO-ADD",BTRIEVE_DESCRIPTION).modifyProp("ITEM-TO-ADD",CTREEJ_DESCRIPTION).modifyProp("ITEM-TO-ADD",CASEMAKER_DBMAKER_CONNECTOR).modifyProp("ITEM-TO-ADD",EASYDB_BRIDGE_LABEL).modifyProp("ITEM-TO-ADD",JISAM_DESCRIPTION).modifyProp("ITEM-TO-ADD",MFC_CONNECTOR_DESCRIPTION).modifyProp("ITEM-TO-ADD",RMC_CONNECTOR_DESCRIPTION).modifyProp("ITEM-TO-ADD",VFC_CONNECTOR_DESCRIPTION).endModify();
		try {
			OUT_FINDEX.set(Factory.acceptFromEnv(outputFileIndexOption.toString(),true));
            // Uses the same trim-and-translate rule as the input switch; only the ten non-scan
            // names are recognised.
            switch (Factory.rtrim(OUT_FINDEX.toString())) {
            case "visionj":
            case "com.veltera.io.DynamicVisionJ":
                Factory.cp(VISIONJ_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "btrieve":
            case "com.veltera.io.DynamicBtrieve":
                Factory.cp(BTRIEVE_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "ctreej":
            case "com.veltera.io.DynamicCtreeJ":
                Factory.cp(CTREEJ_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "dci":
            case "com.veltera.io.DynamicDci":
                Factory.cp(CASEMAKER_DBMAKER_CONNECTOR.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "dcic":
            case "com.veltera.io.DynamicDConnector":
                Factory.cp(DCIC_CONNECTOR_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "easydb":
            case "com.veltera.io.DynamicEasyDB":
                Factory.cp(EASYDB_BRIDGE_LABEL.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "jisam":
            case "com.veltera.io.DynamicJIsam":
                Factory.cp(JISAM_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "mfc":
            case "com.veltera.io.DynamicMConnector":
                Factory.cp(MFC_CONNECTOR_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "vfc":
            case "com.veltera.io.DynamicVConnector":
                Factory.cp(VFC_CONNECTOR_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            case "rmc":
            case "com.veltera.io.DynamicRConnector":
                Factory.cp(RMC_CONNECTOR_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 0, 128);
                break;
            // An unrecognised value stays as it was read.
            default:
                break;
            }
			// Applied only when the variable was found.
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX,"NO_TABLE").endModify();
		} catch (AcceptException exx) {
		}
		
		// init the check-box column of the file list grid
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[]{-1,1}),ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE",value105Int)).endDisplay();
		// Searching in the grid setup
		GRID_SEARCH_DIRECTION.defaultInitialize();
		// Clears every search setting before the three explicit values below, so any earlier state
		// is discarded.
		GRID_SEARCH_WRAP_FLAG.defaultInitialize();
		GRID_SEARCH_CASE_FLAG.defaultInitialize();
		GRID_SEARCH_MATCH_FLAG.defaultInitialize();
		GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
		GRID_SEARCH_SKIP_FLAG.defaultInitialize();
		GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
		GRID_SEARCH_COLUMN.defaultInitialize();
		// Match flag 2 and case flag 0 are set after the reset, so they override the defaults.
		GRID_SEARCH_MATCH_FLAG.set(2L);
		GRID_SEARCH_CASE_FLAG.set(0L);
		// Searching targets column 2, since column 1 of GDLIST holds the check boxes.
		TWO_NUM.moveTo(GRID_SEARCH_COLUMN);
		// Passes GRID_SEARCH_OPTIONS to the grid only after the flags above are set.
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS",GRID_SEARCH_OPTIONS).endModify();
		
		// Read with the second argument false and without a catch, unlike the lookups around it,
		// so no fallback value is applied.
		JDBC_DRIVER.set(Factory.acceptFromEnv(JDBC_DRIVER_PROPERTY.toString(),false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER,"NO_TABLE").endModify();
		
		// Read the same way as the driver; the value goes straight into its entry field.
		JDBC_URL.set(Factory.acceptFromEnv(JDBC_URL_ENV.toString(),false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL,"NO_TABLE").endModify();
		
		try {
			// A missing variable sets the directory level to zero, so the entry field always shows
			// a number.
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv(EDBI_DIRLEVEL_ENV.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL,"NO_TABLE").endModify();
		
		// Fills the prefix combo with its eight fixed choices before any value is selected.
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyProp("ITEM-TO-ADD",d24Driver).modifyProp("ITEM-TO-ADD",db2Driver).modifyProp("ITEM-TO-ADD",GEN_STR).modifyProp("ITEM-TO-ADD",ifxName).modifyProp("ITEM-TO-ADD",mysName).modifyProp("ITEM-TO-ADD",oraName).modifyProp("ITEM-TO-ADD",sybName).modifyProp("ITEM-TO-ADD",pgsName).endModify();
		try {
			// The selection is applied only when the variable exists; otherwise the combo stays
			// unselected.
			EDBI_PREFIX.set(Factory.acceptFromEnv(EDBI_PREFIX_ENV.toString(),true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX,"NO_TABLE").endModify();
		} catch (AcceptException exx) {
		}
		
		// Row 1 of the mapping grid holds the two column headings, so data rows start at row 2.
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",PATTERN_PROPERTY).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",nameKey).endModify();
		try {
			// The whole loop sits inside the try, so a missing variable leaves the grid with only
			// its heading row.
			EDBI_MAPPING.set(Factory.acceptFromEnv(easydbMappingKey.toString(),true));
			// Splits on single spaces after trimming; an empty value still gives one empty entry,
			// so LEN becomes 1 and one blank row is written.
			SMAPPINGS = (new String(EDBI_MAPPING.toString().trim())).split(" ");
			LEN.set(SMAPPINGS.length);
			ZERO_NUM.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				
				THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
				// Splits the entry at DELIMITER into pattern and value; the text before the
				// delimiter becomes MAPPING_PATTERN and the text after it becomes MAPPING_VALUE.
				THE_MAPPING.unstringByte(new CobolVar[]{DELIMITER},(new boolean[]{false}),(new CobolVar[]{MAPPING_PATTERN,MAPPING_VALUE}),(new CobolVar[]{null,null}),(new NumericVar[]{null,null}),null,null,false);
				// The row is I+2 to skip the heading row: for example, entry I=0 goes to row 2 and
				// I=1 to row 3.
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{I.theValue.add(TWO_NUM.theValue).intValue(),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{I.theValue.add(TWO_NUM.theValue).intValue(),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
				
			}
		} catch (AcceptException exx) {
		}
		
		// The whole DCI section runs only when DCI_AVAILABLE is exactly 1.
		if (DCI_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
			// Must run before the fields below are read, since they are shown right after it
			// returns.
			GET_DCI_CFG();
			// Each text value is shown only when its first 32 bytes (256 for EFD_DIR) differ from
			// SPACES, so a blank value does not overwrite the entry field.
			if (Factory.cmp(DCI_DATABASE.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE,"NO_TABLE").endModify();
			}
			if (Factory.cmp(DCI_USER.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER,"NO_TABLE").endModify();
			}
			if (Factory.cmp(DCI_PWD.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD,"NO_TABLE").endModify();
			}
			if (Factory.cmp(EFD_DIR.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR,"NO_TABLE").endModify();
			}
			// The numeric settings are shown without the blank test.
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL,"NO_TABLE").endModify();
			// Writes the same headings as the EasyDB grid; data rows again start at row 2.
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",PATTERN_PROPERTY).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",nameKey).endModify();
			// Uses the same split rule as the EasyDB list but with no try, because DCI_MAPPING is
			// not read from the environment here.
			SMAPPINGS = (new String(DCI_MAPPING.toString().trim())).split(" ");
			LEN.set(SMAPPINGS.length);
			ZERO_NUM.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				
				THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
				THE_MAPPING.unstringByte(new CobolVar[]{DELIMITER},(new boolean[]{false}),(new CobolVar[]{MAPPING_PATTERN,MAPPING_VALUE}),(new CobolVar[]{null,null}),(new NumericVar[]{null,null}),null,null,false);
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{I.theValue.add(TWO_NUM.theValue).intValue(),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{I.theValue.add(TWO_NUM.theValue).intValue(),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
				
			}
		}
		
		// Runs when either CTREE_AVAILABLE or CTREESTD_AVAILABLE is exactly 1.
		if ((CTREE_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) || (CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)) {
			// Runs first so that the fields shown below hold its values.
			GET_CTREE_CFG();
			// The server field uses a 128-byte blank test; the user, password and extension fields
			// use 32-byte tests, and a blank value leaves its control unchanged.
			if (Factory.cmp(CTREE_SERVER.getMemory(),0,128,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER,"NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_USER.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER,"NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_PASSWD.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD,"NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_DATEXT.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT,"NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_IDXEXT.getMemory(),0,32,SPACES.getMemory(),0,SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT,"NO_TABLE").endModify();
			}
			// The compression and flag check boxes are bound without a blank test.
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP,"NO_TABLE").endModify();
			// Shows GROUP_COMPRESSION before its combo is filled, and the combo items are added
			// before COMPR_TYPEX is bound as the selection.
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyProp("ITEM-TO-ADD",COMPR_RLE_NAME).modifyProp("ITEM-TO-ADD",COMPR_ZLIB).modifyProp("ITEM-TO-ADD",COMPR_ZLIB_FILTERED).modifyProp("ITEM-TO-ADD",COMPR_ZLIB_HUFFMAN).modifyProp("ITEM-TO-ADD",COMPR_ZLIB_RLE).modifyProp("ITEM-TO-ADD",COMPR_ZLIB_FIXED).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD,"NO_TABLE").endModify();
			// Loads the three transaction choices before CTREE_TRANS is bound as the selection.
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyProp("ITEM-TO-ADD",TRANS_YES).modifyProp("ITEM-TO-ADD",TRANS_YES_LOGGING).modifyProp("ITEM-TO-ADD",TRANS_NO).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE,"NO_TABLE").endModify();
		}

		// The ISS section needs CTREE_AVAILABLE itself; CTREESTD_AVAILABLE alone does not enable
		// it.
		if (CTREE_AVAILABLE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {

			// Loads the ISS settings before they are displayed.
			GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",PATTERN_PROPERTY).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",nameKey).endModify();
			
			// The first call, with argument 1, returns the handle that the scan loop below passes
			// back on every call.
			try {
				((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{ONE_NUM.byVal()})).moveTo(H_ENV);
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			I.set(1L);
			// Leaves the loop only through the breaks below: when the returned name is blank.
			while (true) {
				if (null != null) {
					break;
				}
				
				try {
					// Each call with argument 2 fills ENV_NAME and ENV_VALUE with the next
					// environment entry for the handle H_ENV.
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{TWO_NUM.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// A name that is all spaces marks the end of the list.
				if (ENV_NAME.compareTo(SPACES) == 0) {
					break;
				} else if (Functions.length(ENV_NAME).num().compareTo(MAPPING_PREFIX_LEN.theValue) > 0) {
					// Only names longer than MAPPING_PREFIX_LEN whose first 22 characters equal
					// MAPPING_PREFIX are used; other names are skipped and the scan continues.
					if (ENV_NAME.sub(1,22).compareTo(MAPPING_PREFIX) == 0) {
						// The pattern is the rest of the name from character 23 on, and the
						// variable's value becomes the mapping value.
						ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
						ENV_VALUE.moveTo(MAPPING_VALUE);
						// Each matching entry gets its own row; for example, the third match goes
						// to row 4.
						I.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{I.theValue.intValue(),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{I.theValue.intValue(),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
					}
				}
			}
			
			try {
				// Runs once after the scan, passing STEP_EDBI_MAPPING and the same handle.
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{STEP_EDBI_MAPPING.byVal(),H_ENV.byRef()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Fills the sign-convention combo before SIGN_CONVENTION is bound as the selection.
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyProp("ITEM-TO-ADD",LETTER_A).modifyProp("ITEM-TO-ADD",D_LITERAL).modifyProp("ITEM-TO-ADD",flagCodeI).modifyProp("ITEM-TO-ADD",flagCodeM).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyProp("ITEM-TO-ADD",PERM_0).modifyProp("ITEM-TO-ADD",PERM_1).modifyProp("ITEM-TO-ADD",PERM_2).endModify();
			// Grant values 0, 1 and 2 select PERM_0, PERM_1 and PERM_2.
			switch (ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(PERM_0).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(PERM_1).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(PERM_2).endModify();
				break;
			// Any other grant value leaves the permission combo with no selection set.
			default:
				break;
			}
			// Directory level is bound last in the ISS section.
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL,"NO_TABLE").endModify();
		}

		// Each of these four flags is set to 1 or explicitly zeroed, so its check box always
		// reflects the property; an absent property counts as false.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records",false)) {
			W_CHECK_REC.set(1L);
		} else {
			W_CHECK_REC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC,"NO_TABLE").endModify();
		// Uses the same set-or-zero rule for W_SKIP_22.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors",false)) {
			W_SKIP_22.set(1L);
		} else {
			W_SKIP_22.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22,"NO_TABLE").endModify();
		// Uses the same set-or-zero rule for W_OPEN_EXTEND.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend",false)) {
			W_OPEN_EXTEND.set(1L);
		} else {
			W_OPEN_EXTEND.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND,"NO_TABLE").endModify();
		// Uses the same set-or-zero rule for W_STRIP_EXT.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension",false)) {
			W_STRIP_EXT.set(1L);
		} else {
			W_STRIP_EXT.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT,"NO_TABLE").endModify();
		
		try {
			// A present variable turns W_INCREASE on; a missing one zeroes both the byte count and
			// the flag.
			W_NEW_BYTES.set(Factory.acceptFromEnv(NEW_BYTES_ENV.toString(),true));
			W_INCREASE.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE,"NO_TABLE").endModify();
		// The byte-count field is enabled only when W_INCREASE is on, so without the variable it
		// is disabled and shows zero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(W_INCREASE).modifyUsing(W_NEW_BYTES,"NO_TABLE").endModify();
		
		try {
			// On failure W_HOOK is zeroed but W_HOOKPRG is not cleared, so it keeps its earlier
			// contents.
			W_HOOKPRG.set(Factory.acceptFromEnv(HOOK_PRG_ENV.toString(),true));
			W_HOOK.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK,"NO_TABLE").endModify();
		// The hook program field is enabled only when W_HOOK is on.
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(W_HOOK).modifyUsing(W_HOOKPRG,"NO_TABLE").endModify();
		
		try {
			// The trace level comes from the environment, and the dump flag is derived from it.
			W_TRACE.set(Factory.acceptFromEnv(LOGGING_PROPERTY_NAME.toString(),true));
			// Dump is on only for levels above 1: for example, level 2 gives W_DUMP 1, while level
			// 1 gives 0.
			if (W_TRACE.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			} else {
				W_DUMP.setZero();
			}
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_TRACE.setZero();
		}
		
		try {
			// A missing variable copies 256 bytes of DEFAULT_LOG_NAME into W_LOGFILE.
			W_LOGFILE.set(Factory.acceptFromEnv(ISMIGRATE_LOG_ENV.toString(),true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			Factory.cp(DEFAULT_LOG_NAME.getMemory(), W_LOGFILE.getMemory(), 0, 256);
		}
		
		// The log file field is enabled from W_TRACE, so it is disabled when tracing is zero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(W_TRACE).modifyUsing(W_LOGFILE,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP,"NO_TABLE").endModify();
		
		// Sets the progress bar's range from 0 to value100, along with its orientation and border,
		// before the bar is used.
		OBJ_PROGRESS_BAR.setProperty("orientation",ZERO_NUM.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted",ONE_NUM.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum",value100.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum",ZERO_NUM.byVal());
		// Returns 0 whatever happened; failed lookups show up only as defaults and in
		// EXCEPTION_OBJECT.
		return 0;
	}

}
