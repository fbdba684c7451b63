/*
 * Builds the migration settings screen. SCREEN_INIT reads configuration from environment variables
 * and runtime properties, falls back to a default when a read fails, and pushes each value into
 * the screen control bound to it. In one pass it fills the source and target handler combo boxes,
 * the encryption keys, the JDBC and mapping grids, the optional DCI, CTREE and ISS panels, the
 * option check boxes and the progress bar. OPERATING_SYSTEM and the availability flags must be set
 * before SCREEN_INIT runs, because they choose the defaults and decide which panels are filled.
 * UPDATE_ALL_GD_CHECKBOXES then uses the list grid's check-box column to write one value into
 * every row.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Every working value lives in an instance field, so the methods share data through fields instead
 * of arguments, and a later call sees whatever an earlier call left in them.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	/**
	 * Holds the AcceptException from the most recent failed read. Each fallback path overwrites
	 * it, so after SCREEN_INIT only the last failure is kept.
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
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	/**
	 * Shared loop index. The mapping loops use it as a 0-based index into SMAPPINGS, and the
	 * environment walk uses it as a 1-based grid row. Each loop sets it before starting.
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
	 * Holds the space-separated entries split from EDBI_MAPPING or from DCI_MAPPING. Each parse
	 * replaces the array.
	 */
	private String[] SMAPPINGS;
	private PicX THE_MAPPING;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	/**
	 * Receives the handle from the first C$LIST-ENVIRONMENT call and is passed back on every later
	 * call of the same walk.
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
	 * Literal 1 with one digit and no decimals. It serves as the value that checks a box, as the
	 * start of the row loop, and as the value the availability flags are compared against.
	 */
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	// sets the check-box cell of every grid row up to GD_LAST_ROW to GDCKVAL
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException
	{
		// Rows are numbered from 1 and GD_LAST_ROW is included. With GD_LAST_ROW = 3, rows 1, 2
		// and 3 are set. With GD_LAST_ROW below 1, the loop body never runs.
		ONE.moveTo(CURR_ROW);
		while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue){
			// Column 1 is the column SCREEN_INIT displays as a check box. The caller must set
			// GDCKVAL before calling, since every row receives that same value.
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		// Always returns 0, whatever happened in the loop.
		return 0;
	}

	/**
	 * Reads settings in a fixed order and binds each one to its control. Most reads pass true to
	 * acceptFromEnv and catch AcceptException, which is where a failed read turns into a default.
	 * A failure never stops the method, except in the environment walk, where a call overflow is
	 * rethrown.
	 */
	private final int SCREEN_INIT() throws GotoException
	{
		try {
			// The five executable names share one rule. If the environment read succeeds, its
			// value is used. If it fails, one default is used when OPERATING_SYSTEM equals any of
			// the fourteen constants below, and a second default otherwise.
			VFC_EXE.set(Factory.acceptFromEnv(vfcConnectorProgramKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			// Each test is an exact compareTo against one constant. An OPERATING_SYSTEM value
			// equal to none of them always takes the else branch.
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				vfcExecutable.moveTo(VFC_EXE);
			} else {
				vfcLiteral.moveTo(VFC_EXE);
			}
		}
		
		try {
			RMC_EXE.set(Factory.acceptFromEnv(rmcProgramKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				rmcExecutable.moveTo(RMC_EXE);
			} else {
				LIT_RMC.moveTo(RMC_EXE);
			}
		}
		
		try {
			MFC_EXE.set(Factory.acceptFromEnv(mfcProgramKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				LIT_MFC_EXE.moveTo(MFC_EXE);
			} else {
				LIT_MFC.moveTo(MFC_EXE);
			}
		}
		
		try {
			FSCSC_EXE.set(Factory.acceptFromEnv(fileConnectorProgramKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				fscscExecutable.moveTo(FSCSC_EXE);
			} else {
				fscscCode.moveTo(FSCSC_EXE);
			}
		}
		
		// DCIC_EXE is the last of the five. As with the earlier four, a failure here only replaces
		// EXCEPTION_OBJECT and the method carries on.
		try {
			DCIC_EXE.set(Factory.acceptFromEnv(dcicProgramKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || 
			OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || 
			OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
				dcicExeName.moveTo(DCIC_EXE);
			} else {
				dcicCode.moveTo(DCIC_EXE);
			}
		}
		
		// Only a true property changes anything. When the property is absent or false,
		// INPUT_ENC_ENABLED and the CKENCINP box keep whatever they already held.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt", false)) {
			
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom(ONE).endModify();
			
		}
		
		try {
			// The key is looked up in two steps: first the input-specific variable, then the
			// shared encryption-key variable. If both fail, defaultInitialize runs, so EFENCINP
			// always receives some value.
			INPUT_ENC_KEY.set(Factory.acceptFromEnv(inputEncryptionKeyProp.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv(encryptionKeyProperty.toString(), true));
			} catch (AcceptException e1) {
				EXCEPTION_OBJECT = e1;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY, "NO_TABLE").endModify();
		// Twelve entries are added in this order. The output list below omits
		// SCANVISION_DESCRIPTION, SCANMF_DESCRIPTION and RMKF_DESCRIPTION.
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT)
			.modifyProp("ITEM-TO-ADD", SCANVISION_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", VISIONJ_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", BTRIEVE_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", CTREEJ_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", CASEMAKER_CONNECTOR_NAME)
			.modifyProp("ITEM-TO-ADD", DATABASE_BRIDGE_NAME)
			.modifyProp("ITEM-TO-ADD", JISAM_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", MFC_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", RMC_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", VFC_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", SCANMF_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", RMKF_DESCRIPTION)
		 .endModify();
		try {
			// The variable may hold a short name or a full class name. After rtrim, both forms are
			// replaced by the description text added to CBINPUT, so the combo box can match it.
			// For example, "jisam" and "com.veltera.io.DynamicJIsam" both become
			// JISAM_DESCRIPTION. A value that matches no case is kept as read and still shown.
			IN_FINDEX.set(Factory.acceptFromEnv(inputFileIndexKey.toString(), true));
			switch(Factory.rtrim(IN_FINDEX.toString())) {
				case "com.veltera.io.ScanVision":
					Factory.cp(SCANVISION_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // SCANVISION_DESCRIPTION -> IN-FINDEX
					break;
				case "visionj":
				case "com.veltera.io.DynamicVisionJ":
					Factory.cp(VISIONJ_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // VISIONJ_DESCRIPTION -> IN-FINDEX
					break;
				case "btrieve":
				case "com.veltera.io.DynamicBtrieve":
					Factory.cp(BTRIEVE_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // BTRIEVE_DESCRIPTION -> IN-FINDEX
					break;
				case "ctreej":
				case "com.veltera.io.DynamicCtreeJ":
					Factory.cp(CTREEJ_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // CTREEJ_DESCRIPTION -> IN-FINDEX
					break;
				case "dci":
				case "com.veltera.io.DynamicDci":
					Factory.cp(CASEMAKER_CONNECTOR_NAME.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // CASEMAKER_CONNECTOR_NAME -> IN-FINDEX
					break;
				case "dcic":
				case "com.veltera.io.DynamicDConnector":
					Factory.cp(DCIC_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // DCIC_DESCRIPTION -> IN-FINDEX
					break;
				case "easydb":
				case "com.veltera.io.DynamicEasyDB":
					Factory.cp(DATABASE_BRIDGE_NAME.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // DATABASE_BRIDGE_NAME -> IN-FINDEX
					break;
				case "jisam":
				case "com.veltera.io.DynamicJIsam":
					Factory.cp(JISAM_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // JISAM_DESCRIPTION -> IN-FINDEX
					break;
				case "mfc":
				case "com.veltera.io.DynamicMConnector":
					Factory.cp(MFC_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // MFC_DESCRIPTION -> IN-FINDEX
					break;
				case "vfc":
				case "com.veltera.io.DynamicVConnector":
					Factory.cp(VFC_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // VFC_DESCRIPTION -> IN-FINDEX
					break;
				case "rmc":
				case "com.veltera.io.DynamicRConnector":
					Factory.cp(RMC_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // RMC_DESCRIPTION -> IN-FINDEX
					break;
				case "com.veltera.io.ScanMF":
					Factory.cp(SCANMF_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // SCANMF_DESCRIPTION -> IN-FINDEX
					break;
				case "com.veltera.io.ScanRMKF":
					Factory.cp(RMKF_DESCRIPTION.getMemory(), IN_FINDEX.getMemory(), 4233, 128); // RMKF_DESCRIPTION -> IN-FINDEX
					break;
			}
			// The selection is set only when the read succeeds. A failed read jumps to the empty
			// catch and leaves CBINPUT without a preset value.
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException e) {}
		
		// The output side follows the same rules as the input side: the flag is set only on a true
		// property, and the key uses the same two-step lookup with the shared key variable as the
		// fallback.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt", false)) {
			
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom(ONE).endModify();
			
		}
		
		try {
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv(outputEncryptionKeyKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv(encryptionKeyProperty.toString(), true));
			} catch (AcceptException e1) {
				EXCEPTION_OBJECT = e1;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY, "NO_TABLE").endModify();
		// Nine entries, in the same relative order as the input list.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT)
			.modifyProp("ITEM-TO-ADD", VISIONJ_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", BTRIEVE_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", CTREEJ_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", CASEMAKER_CONNECTOR_NAME)
			.modifyProp("ITEM-TO-ADD", DATABASE_BRIDGE_NAME)
			.modifyProp("ITEM-TO-ADD", JISAM_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", MFC_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", RMC_DESCRIPTION)
			.modifyProp("ITEM-TO-ADD", VFC_DESCRIPTION)
		 .endModify();
		try {
			// The same short and class names are accepted as for input, except the three scan
			// classes. They have no case here, so such a value stays as read.
			OUT_FINDEX.set(Factory.acceptFromEnv(outputFileIndexKey.toString(), true));
			switch(Factory.rtrim(OUT_FINDEX.toString())) {
				case "visionj":
				case "com.veltera.io.DynamicVisionJ":
					Factory.cp(VISIONJ_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // VISIONJ_DESCRIPTION -> OUT-FINDEX
					break;
				case "btrieve":
				case "com.veltera.io.DynamicBtrieve":
					Factory.cp(BTRIEVE_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // BTRIEVE_DESCRIPTION -> OUT-FINDEX
					break;
				case "ctreej":
				case "com.veltera.io.DynamicCtreeJ":
					Factory.cp(CTREEJ_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // CTREEJ_DESCRIPTION -> OUT-FINDEX
					break;
				case "dci":
				case "com.veltera.io.DynamicDci":
					Factory.cp(CASEMAKER_CONNECTOR_NAME.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // CASEMAKER_CONNECTOR_NAME -> OUT-FINDEX
					break;
				case "dcic":
				case "com.veltera.io.DynamicDConnector":
					Factory.cp(DCIC_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // DCIC_DESCRIPTION -> OUT-FINDEX
					break;
				case "easydb":
				case "com.veltera.io.DynamicEasyDB":
					Factory.cp(DATABASE_BRIDGE_NAME.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // DATABASE_BRIDGE_NAME -> OUT-FINDEX
					break;
				case "jisam":
				case "com.veltera.io.DynamicJIsam":
					Factory.cp(JISAM_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // JISAM_DESCRIPTION -> OUT-FINDEX
					break;
				case "mfc":
				case "com.veltera.io.DynamicMConnector":
					Factory.cp(MFC_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // MFC_DESCRIPTION -> OUT-FINDEX
					break;
				case "vfc":
				case "com.veltera.io.DynamicVConnector":
					Factory.cp(VFC_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // VFC_DESCRIPTION -> OUT-FINDEX
					break;
				case "rmc":
				case "com.veltera.io.DynamicRConnector":
					Factory.cp(RMC_DESCRIPTION.getMemory(), OUT_FINDEX.getMemory(), 4489, 128); // RMC_DESCRIPTION -> OUT-FINDEX
					break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException e) {}
		// Column 1 of the list grid is displayed as a transparent, self-activating check box with
		// num105 as its EXCEPTION-VALUE. UPDATE_ALL_GD_CHECKBOXES writes into this same column.
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[] {-1, 1}),ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", num105)).endDisplay();
		// Every search field is reset before the three assignments below, so nothing from an
		// earlier call survives. GRID_SEARCH_OPTIONS is then sent as the grid's SEARCH-OPTIONS
		// property.
		GRID_SEARCH_DIRECTION.defaultInitialize();
		GRID_SEARCH_WRAP_FLAG.defaultInitialize();
		GRID_SEARCH_CASE_FLAG.defaultInitialize();
		GRID_SEARCH_MATCH_FLAG.defaultInitialize();
		GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
		GRID_SEARCH_SKIP_FLAG.defaultInitialize();
		GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
		GRID_SEARCH_COLUMN.defaultInitialize();
		GRID_SEARCH_MATCH_FLAG.set(2L);
		GRID_SEARCH_CASE_FLAG.set(0L);
		NUM_2.moveTo(GRID_SEARCH_COLUMN);
		
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS", GRID_SEARCH_OPTIONS).endModify();
		
		// Unlike the reads around them, these two pass false and have no catch block.
		JDBC_DRIVER.set(Factory.acceptFromEnv(jdbcDriverPropKey.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER, "NO_TABLE").endModify();
		JDBC_URL.set(Factory.acceptFromEnv(LIT_JDBC_URL_KEY.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL, "NO_TABLE").endModify();
		try {
			// A failed read sets the directory level to zero rather than keeping its earlier
			// value.
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv(easydbDirLevelKey.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL, "NO_TABLE").endModify();
		// Eight prefixes are offered. EDBI_PREFIX selects one of them only when its variable can
		// be read.
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX)
			.modifyProp("ITEM-TO-ADD", LIT_D24)
			.modifyProp("ITEM-TO-ADD", LIT_DB2)
			.modifyProp("ITEM-TO-ADD", genLiteral)
			.modifyProp("ITEM-TO-ADD", ifxCode)
			.modifyProp("ITEM-TO-ADD", mysCode)
			.modifyProp("ITEM-TO-ADD", oraCode)
			.modifyProp("ITEM-TO-ADD", pgsLiteral)
			.modifyProp("ITEM-TO-ADD", srvCode)
		 .endModify();
		try {
			EDBI_PREFIX.set(Factory.acceptFromEnv(easydbPrefixKey2.toString(), true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX, "NO_TABLE").endModify();
		} catch (AcceptException e) {}
		// Row 1 of the mapping grid is a header holding patternLiteral and LIT_NAME. That is why
		// parsed entries start at row 2.
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[] {1, 1})).modifyProp("CELL-DATA", patternLiteral).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[] {1, 2})).modifyProp("CELL-DATA", LIT_NAME).endModify();
		try {
			EDBI_MAPPING.set(Factory.acceptFromEnv(easydbMappingKey.toString(), true));
			// The trimmed value is split on single spaces. A value with two entries gives LEN = 2
			// and fills rows 2 and 3. A blank value yields one empty entry, because String.split
			// on an empty string returns one element, so row 2 gets blank cells. Two adjacent
			// spaces also produce an empty entry.
			SMAPPINGS = new String(EDBI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			NUM_0.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue){
				THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
				// Each entry is split at equalsLiteral: the first part goes to MAPPING_PATTERN,
				// the second to MAPPING_VALUE.
				THE_MAPPING.unstringByte(new CobolVar[] {equalsLiteral}, new boolean[] {false}, new CobolVar[] {MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[] {null, null}, new NumericVar[] {null, null}, null, null, false);
				// The row is I + 2, so index 0 lands on row 2, directly under the header.
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[] {I.theValue.add(NUM_2.theValue).intValue(), 1})).modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[] {I.theValue.add(NUM_2.theValue).intValue(), 2})).modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		} catch (AcceptException e) {}
		// The DCI panel is filled only when DCI_AVAILABLE equals 1. GET_DCI_CFG is called before
		// any DCI field is read here.
		if(DCI_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			
			this.GET_DCI_CFG();
			// A text field is pushed only when it is not all spaces, so an empty setting leaves
			// the control's existing content. DCI_CC and DCI_DIRLEVEL below are pushed in every
			// case.
			if(Factory.cmp(DCI_DATABASE.getMemory(), 16341, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_USER.getMemory(), 16373, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_PWD.getMemory(), 16405, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(EFD_DIR.getMemory(), 11608, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[] {1, 1})).modifyProp("CELL-DATA", patternLiteral).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[] {1, 2})).modifyProp("CELL-DATA", LIT_NAME).endModify();
			// Same parse and row layout as the EDBI mapping, but with no catch, because
			// DCI_MAPPING is an existing field rather than an environment read.
			SMAPPINGS = new String(DCI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			NUM_0.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue){
				THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
				THE_MAPPING.unstringByte(new CobolVar[] {equalsLiteral}, new boolean[] {false}, new CobolVar[] {MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[] {null, null}, new NumericVar[] {null, null}, null, null, false);
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[] {I.theValue.add(NUM_2.theValue).intValue(), 1})).modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[] {I.theValue.add(NUM_2.theValue).intValue(), 2})).modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
		// Either CTREE flag equal to 1 fills this panel. The ISS part below needs CTREE_AVAILABLE
		// alone.
		if(CTREE_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue || 
		CTREESTD_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			
			this.GET_CTREE_CFG();
			// The same blank test as in the DCI panel: an all-spaces value leaves the control
			// untouched.
			if(Factory.cmp(CTREE_SERVER.getMemory(), 23688, 128, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_USER.getMemory(), 23816, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_PASSWD.getMemory(), 23848, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_DATEXT.getMemory(), 23880, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_IDXEXT.getMemory(), 23912, 32, SPACES.getMemory(), 0, SPACES.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT, "NO_TABLE").endModify();
			}
			// The compression controls get the CTREE_DATCMP check box, the compression group
			// display, six choices in CBCOMPR with COMPR_TYPEX as the selection, and COMPR_LEVEL.
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR)
				.modifyProp("ITEM-TO-ADD", yesLiteral)
				.modifyProp("ITEM-TO-ADD", zlibCode)
				.modifyProp("ITEM-TO-ADD", zlibFilteredLabel)
				.modifyProp("ITEM-TO-ADD", zlibHuffmanLabel)
				.modifyProp("ITEM-TO-ADD", zlibRleLabel)
				.modifyProp("ITEM-TO-ADD", zlibFixedLabel)
			 .endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD, "NO_TABLE").endModify();
			// Three transaction choices are added, and CTREE_TRANS then picks the one shown.
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS)
				.modifyProp("ITEM-TO-ADD", transYesLiteral)
				.modifyProp("ITEM-TO-ADD", yesLoggingLiteral)
				.modifyProp("ITEM-TO-ADD", noLiteral)
			 .endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE, "NO_TABLE").endModify();
		}
		if(CTREE_AVAILABLE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			
			// GET_ISS_CFG is called before ISS_DIR, ISS_DATABASE, SIGN_CONVENTION, ISS_GRANT and
			// ISS_DIRLEVEL are pushed to their controls.
			this.GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[] {1, 1})).modifyProp("CELL-DATA", patternLiteral).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[] {1, 2})).modifyProp("CELL-DATA", LIT_NAME).endModify();
			
			// walk the environment and put every entry whose name starts with MAPPING_PREFIX into the mapping grid
			try {
				((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {ONE.byVal()})).moveTo(H_ENV);
			} catch (CallOverflowException e) {
				// The method declares only GotoException, so WrapperException must be unchecked.
				// It ends SCREEN_INIT and leaves every control after this point unset.
				throw new WrapperException(e);
			}
			this.I.set(1L);
			do {
				try {
					// Each call puts the next name and value into ENV_NAME and ENV_VALUE.
					// RETURN_CODE is stored but never tested.
					this.RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {NUM_2.byVal(), H_ENV.byRef(), ENV_NAME.byRef(), ENV_VALUE.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// A name of all spaces ends the walk. Apart from an exception, this is the only
				// way out of the do/while(true) loop.
				if(ENV_NAME.compareTo(SPACES) == 0) break;
				// A name is tested only when its Functions.length exceeds num22. The first 22
				// characters must then equal MAPPING_PREFIX.
				if(Functions.length(ENV_NAME).num().compareTo(num22.theValue) > 0) {
					if(ENV_NAME.sub(1, 22).compareTo(MAPPING_PREFIX) == 0) {
						
						// For a variable named MAPPING_PREFIX followed by a pattern, the text from
						// character 23 on goes to column 1 and the variable's value goes to column
						// 2.
						ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
						ENV_VALUE.moveTo(MAPPING_VALUE);
						this.I.addToMe(1L);
						
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[] {I.theValue.intValue(), 1})).modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[] {I.theValue.intValue(), 2})).modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
						
					}
				}
			} while(true);
			try {
				// After the walk, the same handle is passed once more. This call is skipped when a
				// WrapperException has already left the method.
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {NUM_3.byVal(), H_ENV.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Four sign-convention choices are added, and SIGN_CONVENTION picks the one shown.
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV)
				.modifyProp("ITEM-TO-ADD", aLiteral)
				.modifyProp("ITEM-TO-ADD", LIT_D)
				.modifyProp("ITEM-TO-ADD", LIT_I)
				.modifyProp("ITEM-TO-ADD", codeM)
			 .endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM)
				.modifyProp("ITEM-TO-ADD", noneLabel)
				.modifyProp("ITEM-TO-ADD", readOnlyLabel)
				.modifyProp("ITEM-TO-ADD", fullLabel)
			 .endModify();
			// Only 0, 1 and 2 select a permission label. Any other ISS_GRANT value leaves CBPERM
			// with no selection set here.
			switch(ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(noneLabel).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(readOnlyLabel).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom(fullLabel).endModify();
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL, "NO_TABLE").endModify();
		}
		
		// Each of these four properties defaults to false and sets its flag to exactly 1 or 0
		// before the bound check box is updated. Unlike the encryption flags, these flags are
		// reset on every call.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records", false)) {
			
			W_CHECK_REC.set(1L);
			
		} else {
			
			W_CHECK_REC.setZero();
			
		}
		
		
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC, "NO_TABLE").endModify();
		
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
			
			W_SKIP_22.set(1L);
			
		} else {
			
			W_SKIP_22.setZero();
			
		}
		
		
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22, "NO_TABLE").endModify();
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend", false)) {
			
			W_OPEN_EXTEND.set(1L);
			
		} else {
			
			W_OPEN_EXTEND.setZero();
			
		}
		
		
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND, "NO_TABLE").endModify();
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension", false)) {
			
			W_STRIP_EXT.set(1L);
			
		} else {
			
			W_STRIP_EXT.setZero();
			
		}
		
		
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT, "NO_TABLE").endModify();
		try {
			// A successful read stores the byte count and sets W_INCREASE to 1. A failed read
			// zeroes both. Because EF_BYTES takes its enabled state from W_INCREASE, the field is
			// disabled in that case.
			W_NEW_BYTES.set(Factory.acceptFromEnv(additionalBytesProp.toString(), true));
			W_INCREASE.set(1L);
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE, "NO_TABLE").endModify();
		
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES)
			.modifyEnabled(W_INCREASE)
			.modifyUsing(W_NEW_BYTES, "NO_TABLE")
		 .endModify();
		try {
			// W_HOOK drives both the check box and whether EF_HOOK is enabled. On a failed read,
			// W_HOOKPRG keeps its previous content.
			W_HOOKPRG.set(Factory.acceptFromEnv(hookKey.toString(), true));
			W_HOOK.set(1L);
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK)
			.modifyEnabled(W_HOOK)
			.modifyUsing(W_HOOKPRG, "NO_TABLE")
		 .endModify();
		try {
			// A W_TRACE value above 1 also checks the dump box. For example, 2 gives W_DUMP = 1
			// and 1 gives W_DUMP = 0. On a failed read, W_TRACE becomes 0 and W_DUMP is left
			// unchanged.
			W_TRACE.set(Factory.acceptFromEnv(loggingProp.toString(), true));
			if(W_TRACE.theValue.lnUnscValue > ONE.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			} else {
				W_DUMP.setZero();
			}
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			W_TRACE.setZero();
		}
		try {
			W_LOGFILE.set(Factory.acceptFromEnv(LIT_LOGFILE_KEY.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			// When no log file variable can be read, the default name logFileName is copied into
			// W_LOGFILE.
			Factory.cp(logFileName.getMemory(), W_LOGFILE.getMemory(), 22341, 256);
		}
		// EF_LOG takes its enabled state from W_TRACE, the same value that sets CK_LOG below.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG)
			.modifyEnabled(W_TRACE)
			.modifyUsing(W_LOGFILE, "NO_TABLE")
		 .endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP, "NO_TABLE").endModify();
		// The progress bar runs from NUM_0 to num100, with orientation NUM_0 and a painted border.
		OBJ_PROGRESS_BAR.setProperty("orientation", NUM_0.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted", ONE.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum", num100.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum", NUM_0.byVal());
		// Always returns 0. A failed read never changes this result.
		return 0;
	}
}
