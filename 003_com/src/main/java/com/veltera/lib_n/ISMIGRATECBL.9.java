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
 * Dialog program for file migration. The fields hold its working data and the handles of its
 * screen controls. SCREEN_INIT loads every control from environment variables, runtime properties
 * and the DCI, C-Tree and ISS configuration before the screen is used.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;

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

	private NumericVar W_NO_ALPHABET;

	private NumericVar W_NO_ALPHABET_SAVE;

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

	private String[] SMAPPINGS;

	private PicX THE_MAPPING;

	private CobolGUIJavaBean OBJ_PROGRESS_BAR;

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

	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);

	// Sets the check-box cell of every list row to GDCKVAL
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException {
		// $22$ is the literal 1, so rows 1 through GD_LAST_ROW are changed, both inclusive, always
		// in column 1, the check-box column. If GD_LAST_ROW is below 1 no row is touched. CURR_ROW
		// ends at GD_LAST_ROW + 1.
		$22$.moveTo(CURR_ROW);
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1}))
					.modifyProp("CELL-DATA", GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Every environment read that passes true to acceptFromEnv sits in a try block. A missing
	 * variable raises AcceptException, the catch stores it in EXCEPTION_OBJECT and a default takes
	 * its place. Blocks whose catch holds only "Default" leave the field and its control as they
	 * were and record nothing. The method always returns 0.
	 */
	private final int SCREEN_INIT() throws GotoException {
		// Connector executables: taken from the environment, else an OS-dependent default
		try {
			// The same fourteen OPERATING_SYSTEM values pick the first default for all five
			// connector executables, and every other value picks the second. Adding a platform
			// means editing all five lists alike.
			VFC_EXE.set(Factory.acceptFromEnv($613$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$614$.moveTo(VFC_EXE);
			} else {
				$615$.moveTo(VFC_EXE);
			}
		}
		try {
			RMC_EXE.set(Factory.acceptFromEnv($616$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$617$.moveTo(RMC_EXE);
			} else {
				$618$.moveTo(RMC_EXE);
			}
		}
		try {
			MFC_EXE.set(Factory.acceptFromEnv($619$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$620$.moveTo(MFC_EXE);
			} else {
				$621$.moveTo(MFC_EXE);
			}
		}
		try {
			FSCSC_EXE.set(Factory.acceptFromEnv($622$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$623$.moveTo(FSCSC_EXE);
			} else {
				$624$.moveTo(FSCSC_EXE);
			}
		}

		try {
			DCIC_EXE.set(Factory.acceptFromEnv($625$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$626$.moveTo(DCIC_EXE);
			} else {
				$547$.moveTo(DCIC_EXE);
			}
		}
		// Input encryption enabled
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt", false)) {
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom($22$).endModify();
		}
		// Input encryption key
		try {
			// Two variable names are tried in order. $629$ is also the fallback for the output
			// key, so one shared setting can serve both sides. If both are missing, the key is
			// reset to its default contents.
			INPUT_ENC_KEY.set(Factory.acceptFromEnv($628$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			} catch (AcceptException ex2) {
				EXCEPTION_OBJECT = ex2;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY, "NO_TABLE").endModify();

		// Input method
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyProp("ITEM-TO-ADD", $286$)
				.modifyProp("ITEM-TO-ADD", $287$).modifyProp("ITEM-TO-ADD", $294$)
				.modifyProp("ITEM-TO-ADD", $281$).modifyProp("ITEM-TO-ADD", $282$)
				.modifyProp("ITEM-TO-ADD", $284$).modifyProp("ITEM-TO-ADD", $285$)
				.modifyProp("ITEM-TO-ADD", $291$).modifyProp("ITEM-TO-ADD", $293$)
				.modifyProp("ITEM-TO-ADD", $292$).modifyProp("ITEM-TO-ADD", $288$)
				.modifyProp("ITEM-TO-ADD", $289$).endModify();
		// The combo gets its items first, so the selection copied into IN_FINDEX below can match
		// one of them.
		try {
			// If the file index is defined, use it to setup the defaults
			IN_FINDEX.set(Factory.acceptFromEnv($630$.toString(), true));
			// rtrim is needed because the PicX text is space-padded to its full length and would
			// match no case. The short name and the class name select the same list item. Its text
			// overwrites IN_FINDEX's 128 bytes at offset 4283 so the combo shows the list entry.
			// An unmatched value is shown as read.
			switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "com.veltera.io.ScanVision":
				Factory.cp($286$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "visionj":
			case "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "btrieve":
			case "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "ctreej":
			case "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "dci":
			case "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "dcic":
			case "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "easydb":
			case "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "jisam":
			case "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "mfc":
			case "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "vfc":
			case "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "rmc":
			case "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "com.veltera.io.ScanMF":
				Factory.cp($288$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "com.veltera.io.ScanRMKF":
				Factory.cp($289$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}

		// Output encryption
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt", false)) {
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom($22$).endModify();
		}
		try {
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($650$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			} catch (AcceptException ex2) {
				EXCEPTION_OBJECT = ex2;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY, "NO_TABLE").endModify();

		// The output list leaves out $286$, $288$ and $289$, and the switch below has no cases for
		// those Scan names either. Those entries are offered only for input.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyProp("ITEM-TO-ADD", $287$)
				.modifyProp("ITEM-TO-ADD", $294$).modifyProp("ITEM-TO-ADD", $281$)
				.modifyProp("ITEM-TO-ADD", $282$).modifyProp("ITEM-TO-ADD", $284$)
				.modifyProp("ITEM-TO-ADD", $285$).modifyProp("ITEM-TO-ADD", $291$)
				.modifyProp("ITEM-TO-ADD", $293$).modifyProp("ITEM-TO-ADD", $292$).endModify();
		try {
			// If the file index is defined, use it to setup the defaults
			OUT_FINDEX.set(Factory.acceptFromEnv($651$.toString(), true));
			// Same mapping as for the input method, written into OUT_FINDEX's 128 bytes at offset
			// 4539.
			switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "visionj":
			case "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "btrieve":
			case "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "ctreej":
			case "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "dci":
			case "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "dcic":
			case "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "easydb":
			case "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "jisam":
			case "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "mfc":
			case "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "vfc":
			case "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "rmc":
			case "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}
		// Check-box column of the list grid
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[]{-1, 1}),
				ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY")
						.setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", $317$))
				.endDisplay();
		// Initialize grid search values
		GRID_SEARCH_DIRECTION.defaultInitialize();
		// All search fields are reset first and only then given the match flag 2, the case flag 0
		// and the column $23$. Moving the resets below would wipe these values before
		// GRID_SEARCH_OPTIONS is handed to the grid.
		GRID_SEARCH_WRAP_FLAG.defaultInitialize();
		GRID_SEARCH_CASE_FLAG.defaultInitialize();
		GRID_SEARCH_MATCH_FLAG.defaultInitialize();
		GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
		GRID_SEARCH_SKIP_FLAG.defaultInitialize();
		GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
		GRID_SEARCH_COLUMN.defaultInitialize();

		GRID_SEARCH_MATCH_FLAG.set(2L);
		GRID_SEARCH_CASE_FLAG.set(0L);
		$23$.moveTo(GRID_SEARCH_COLUMN);
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS", GRID_SEARCH_OPTIONS)
				.endModify();

		// JDBC configuration
		// Driver
		JDBC_DRIVER.set(Factory.acceptFromEnv($652$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER, "NO_TABLE").endModify();
		// URL
		JDBC_URL.set(Factory.acceptFromEnv($653$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL, "NO_TABLE").endModify();
		// Easy DB directory level
		try {
			// A missing directory level becomes zero rather than leaving earlier contents in the
			// field.
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv($654$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL, "NO_TABLE").endModify();
		// Easy DB prefix
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyProp("ITEM-TO-ADD", $655$)
				.modifyProp("ITEM-TO-ADD", $656$).modifyProp("ITEM-TO-ADD", $657$)
				.modifyProp("ITEM-TO-ADD", $658$).modifyProp("ITEM-TO-ADD", $659$)
				.modifyProp("ITEM-TO-ADD", $660$).modifyProp("ITEM-TO-ADD", $661$)
				.modifyProp("ITEM-TO-ADD", $662$).endModify();
		try {
			EDBI_PREFIX.set(Factory.acceptFromEnv($663$.toString(), true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}
		// Easy DB file mapping
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
				.endModify();

		try {
			EDBI_MAPPING.set(Factory.acceptFromEnv($666$.toString(), true));
			// Space-separated entries, each split into pattern and value
			SMAPPINGS = new String(EDBI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				// Each entry is split at $669$. The part before it goes to MAPPING_PATTERN and the
				// rest to MAPPING_VALUE.
				THE_MAPPING.unstringByte(new CobolVar[]{$669$}, new boolean[]{false},
						new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[]{null, null},
						new NumericVar[]{null, null}, null, null, false);
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 1}))
						.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 2}))
						.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		} catch (AcceptException ex) {
			// Default
		}

		// DCI configuration
		if (DCI_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_DCI_CFG();
			if (Factory.cmp(DCI_DATABASE.getMemory(), 16391, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE, "NO_TABLE")
						.endModify();
			}
			if (Factory.cmp(DCI_USER.getMemory(), 16423, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(DCI_PWD.getMemory(), 16455, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD, "NO_TABLE").endModify();
			}
			if (Factory.cmp(EFD_DIR.getMemory(), 11658, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
					.endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
					.endModify();
			SMAPPINGS = new String(DCI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$}, new boolean[]{false},
						new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[]{null, null},
						new NumericVar[]{null, null}, null, null, false);
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 1}))
						.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 2}))
						.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
 // DCI_AVAILABLE == 1

		// C-Tree configuration
		if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
				|| CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_CTREE_CFG();
			if (Factory.cmp(CTREE_SERVER.getMemory(), 23741, 128, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_USER.getMemory(), 23869, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_PASSWD.getMemory(), 23901, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_DATEXT.getMemory(), 23933, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_IDXEXT.getMemory(), 23965, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT, "NO_TABLE").endModify();
			}

			// Compression
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyProp("ITEM-TO-ADD", $670$)
					.modifyProp("ITEM-TO-ADD", $308$).modifyProp("ITEM-TO-ADD", $671$)
					.modifyProp("ITEM-TO-ADD", $672$).modifyProp("ITEM-TO-ADD", $673$)
					.modifyProp("ITEM-TO-ADD", $674$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP, "NO_TABLE").endModify();
			// Bulk allocation
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyProp("ITEM-TO-ADD", $303$)
					.modifyProp("ITEM-TO-ADD", $304$).modifyProp("ITEM-TO-ADD", $305$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE, "NO_TABLE").endModify();
		}

		if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
					.endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
					.endModify();
			// List the environment to collect the mapping entries
			try {
				((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
 // Open
			} catch (CallOverflowException ex1) {
				throw new WrapperException(ex1);
			}
			I.set(1L);
			while (true) {
				if (null != null) {
					break;
				}
				try {
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null,
							new Object[]{$23$.byVal(), H_ENV.byRef(), ENV_NAME.byRef(), ENV_VALUE.byRef()}));
 // Next entry
				} catch (CallOverflowException ex1) {
					throw new WrapperException(ex1);
				}
				// The listing ends when ENV_NAME comes back equal to $277$.
				if (ENV_NAME.compareTo($277$) == 0) {
					break;
				}
				// Only names longer than $31$ characters whose first 22 characters equal
				// MAPPING_PREFIX are used. The text from position 23 on is the pattern. For
				// example, the prefix followed by "CUST*" gives the pattern "CUST*" and that
				// variable's value.
				if (Functions.length(ENV_NAME).theValue.lnUnscValue > $31$.theValue.lnUnscValue
						&& ENV_NAME.sub(1, 22).compareTo(MAPPING_PREFIX) == 0) {
					ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
					ENV_VALUE.moveTo(MAPPING_VALUE);
					I.addToMe(1L);
					ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue, 1}))
							.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue, 2}))
							.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				}
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(), H_ENV.byRef()}));
 // Close
			} catch (CallOverflowException ex1) {
				throw new WrapperException(ex1);
			}

			// Sign convention
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyProp("ITEM-TO-ADD", $676$)
					.modifyProp("ITEM-TO-ADD", $237$).modifyProp("ITEM-TO-ADD", $297$)
					.modifyProp("ITEM-TO-ADD", $278$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION, "NO_TABLE").endModify();
			// Permissions
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyProp("ITEM-TO-ADD", $677$)
					.modifyProp("ITEM-TO-ADD", $678$).modifyProp("ITEM-TO-ADD", $679$).endModify();
			// ISS_GRANT 0, 1 and 2 select the matching permission item. Any other value leaves the
			// combo with no selection set here.
			switch (ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($677$).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($678$).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($679$).endModify();
				break;
			}

			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL, "NO_TABLE").endModify();
		}
 // CTREE_AVAILABLE == 1

		// Data options
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records", false)) {
			W_CHECK_REC.set(1L);
		} else {
			W_CHECK_REC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC, "NO_TABLE").endModify();
		// skip22
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
			W_SKIP_22.set(1L);
		} else {
			W_SKIP_22.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22, "NO_TABLE").endModify();
		// Open extend
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend", false)) {
			W_OPEN_EXTEND.set(1L);
		} else {
			W_OPEN_EXTEND.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND, "NO_TABLE").endModify();
		// No-alphabet
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_no_alphabet", false)) {
			W_NO_ALPHABET.set(1L);
		} else {
			W_NO_ALPHABET.setZero();
		}
		// The no-alphabet value is kept as loaded, before the bound check box can change
		// W_NO_ALPHABET.
		W_NO_ALPHABET.moveTo(W_NO_ALPHABET_SAVE);
		ScrFactory.getGUIEnviroment().modifyControl(CK_NO_ALPHABET).modifyUsing(W_NO_ALPHABET, "NO_TABLE").endModify();
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension", false)) {
			W_STRIP_EXT.set(1L);
		} else {
			W_STRIP_EXT.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT, "NO_TABLE").endModify();
		try {
			// W_INCREASE becomes 1 only when the byte count is in the environment. It checks
			// CK_BYTES and enables EF_BYTES. A missing value zeroes both the count and the flag.
			W_NEW_BYTES.set(Factory.acceptFromEnv($685$.toString(), true));
 // Number of bytes
			W_INCREASE.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(W_INCREASE).modifyUsing(W_NEW_BYTES, "NO_TABLE").endModify();
		try {
			// Same pattern as the byte count: W_HOOK is 1 only when the hook program name is
			// found. It also enables EF_HOOK.
			W_HOOKPRG.set(Factory.acceptFromEnv($367$.toString(), true));
 // Hook program
			W_HOOK.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(W_HOOK).modifyUsing(W_HOOKPRG, "NO_TABLE")
				.endModify();

		// Logging
		try {
			// A trace level above 1 also turns on the dump check box. For example, level 2 sets
			// W_DUMP to 1, and level 1 sets it to 0.
			W_TRACE.set(Factory.acceptFromEnv($686$.toString(), true));
 // Trace level
			if (W_TRACE.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			} else {
				W_DUMP.setZero();
			}
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_TRACE.setZero();
		}
		try {
			W_LOGFILE.set(Factory.acceptFromEnv($687$.toString(), true));
 // Log file
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			// Without the variable, the default log name $688$ fills the field's 256 bytes at
			// offset 22394.
			Factory.cp($688$.getMemory(), W_LOGFILE.getMemory(), 22394, 256);
		}
		// EF_LOG is enabled only while W_TRACE is nonzero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(W_TRACE).modifyUsing(W_LOGFILE, "NO_TABLE")
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP, "NO_TABLE").endModify();

		// Progress bar
		OBJ_PROGRESS_BAR.setProperty("orientation", $20$.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted", $22$.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum", $251$.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum", $20$.byVal());

		return 0;
	}

}
