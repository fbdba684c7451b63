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
 * Program class behind the migration dialog. Its fields mirror the working storage, and the
 * BaseGUIControl fields are the dialog controls that SCREEN_INIT fills.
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
	/**
	 * Numeric literal 1. It serves as the first grid row, the value that marks a driver as
	 * available, the checked state of a check box, and the trace level at which dumping is
	 * switched on.
	 */
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * Writes GDCKVAL into column 1 of every GDLIST row from 1 through GD_LAST_ROW. If GD_LAST_ROW
	 * is below 1, the loop body never runs and no row changes. It always returns 0.
	 */
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException {
		$22$.moveTo(CURR_ROW);
		while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue){
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA",GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		return(0);
	}
	/**
	 * Loads the dialog's start values from environment variables and runtime properties, then
	 * binds them to the controls. When a variable is missing, the AcceptException is stored in
	 * EXCEPTION_OBJECT and a default is used, so a missing setting never stops the dialog from
	 * opening.
	 */
	private final int SCREEN_INIT() throws GotoException {
		try {
			VFC_EXE.set(Factory.acceptFromEnv($613$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			// The fallback value depends on OPERATING_SYSTEM. The first default applies only when
			// OPERATING_SYSTEM matches none of the listed values, and the second applies when it
			// matches any of them. The same test is repeated for each of the five executables that
			// follow.
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$615$.moveTo(VFC_EXE);
			}
			else {
				$614$.moveTo(VFC_EXE);
			}
		}
		try {
			RMC_EXE.set(Factory.acceptFromEnv($616$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$618$.moveTo(RMC_EXE);
			}
			else {
				$617$.moveTo(RMC_EXE);
			}
		}
		try {
			MFC_EXE.set(Factory.acceptFromEnv($619$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$621$.moveTo(MFC_EXE);
			}
			else {
				$620$.moveTo(MFC_EXE);
			}
		}
		try {
			FSCSC_EXE.set(Factory.acceptFromEnv($622$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$624$.moveTo(FSCSC_EXE);
			}
			else {
				$623$.moveTo(FSCSC_EXE);
			}
		}
		try {
			DCIC_EXE.set(Factory.acceptFromEnv($625$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$547$.moveTo(DCIC_EXE);
			}
			else {
				$626$.moveTo(DCIC_EXE);
			}
		}
		// The property defaults to false. When it is false, INPUT_ENC_ENABLED and the check box
		// are left as they were.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt", false)) {
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom($22$).endModify();
		}
		try {
			INPUT_ENC_KEY.set(Factory.acceptFromEnv($628$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			}
			catch(AcceptException iderror1) {
				EXCEPTION_OBJECT=iderror1;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY, "NO_TABLE").endModify();
		// These items must be added before IN_FINDEX is bound at the end of the next block, so
		// that the value has a matching entry to show.
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyProp("ITEM-TO-ADD",$286$).modifyProp("ITEM-TO-ADD",$287$).modifyProp("ITEM-TO-ADD",$294$).modifyProp("ITEM-TO-ADD",$281$).modifyProp("ITEM-TO-ADD",$282$).modifyProp("ITEM-TO-ADD",$284$).modifyProp("ITEM-TO-ADD",$285$).modifyProp("ITEM-TO-ADD",$291$).modifyProp("ITEM-TO-ADD",$293$).modifyProp("ITEM-TO-ADD",$292$).modifyProp("ITEM-TO-ADD",$288$).modifyProp("ITEM-TO-ADD",$289$).endModify();
		try {
			IN_FINDEX.set(Factory.acceptFromEnv($630$.toString(), true));
			// Both the short name and the class name are mapped to the same combo item. The 128
			// bytes of that item literal overwrite IN_FINDEX, so the bound value matches the item
			// text exactly. Any value not listed here is kept as it was read.
			switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "com.veltera.io.ScanVision":
				Factory.cp($286$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "visionj", "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "btrieve", "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "ctreej", "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "dci", "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "dcic", "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "easydb", "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "jisam", "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "mfc", "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "vfc", "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "rmc", "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "com.veltera.io.ScanMF":
				Factory.cp($288$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "com.veltera.io.ScanRMKF":
				Factory.cp($289$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			default:
				break;
			}
			// Runs only when the variable exists. Otherwise the combo keeps no bound value from
			// this code.
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt", false)) {
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom($22$).endModify();
		}
		try {
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($650$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			}
			catch(AcceptException iderror1) {
				EXCEPTION_OBJECT=iderror1;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY, "NO_TABLE").endModify();
		// The output list is shorter than the input list, because the Scan entries are left out.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyProp("ITEM-TO-ADD",$287$).modifyProp("ITEM-TO-ADD",$294$).modifyProp("ITEM-TO-ADD",$281$).modifyProp("ITEM-TO-ADD",$282$).modifyProp("ITEM-TO-ADD",$284$).modifyProp("ITEM-TO-ADD",$285$).modifyProp("ITEM-TO-ADD",$291$).modifyProp("ITEM-TO-ADD",$293$).modifyProp("ITEM-TO-ADD",$292$).endModify();
		try {
			OUT_FINDEX.set(Factory.acceptFromEnv($651$.toString(), true));
			switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "visionj", "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "btrieve", "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "ctreej", "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "dci", "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "dcic", "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "easydb", "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "jisam", "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "mfc", "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "vfc", "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "rmc", "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			default:
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// Column 1 of GDLIST is given check-box cells, which UPDATE_ALL_GD_CHECKBOXES later fills.
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[]{-1,1}), ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl)null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", $317$)).endDisplay();
		// Every search field is reset before the match flag, case flag and column are set, so no
		// earlier values remain when SEARCH-OPTIONS is applied.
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
		$23$.moveTo(GRID_SEARCH_COLUMN);
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS",GRID_SEARCH_OPTIONS).endModify();
		JDBC_DRIVER.set(Factory.acceptFromEnv($652$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER, "NO_TABLE").endModify();
		JDBC_URL.set(Factory.acceptFromEnv($653$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL, "NO_TABLE").endModify();
		try {
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv($654$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyProp("ITEM-TO-ADD",$655$).modifyProp("ITEM-TO-ADD",$656$).modifyProp("ITEM-TO-ADD",$657$).modifyProp("ITEM-TO-ADD",$658$).modifyProp("ITEM-TO-ADD",$659$).modifyProp("ITEM-TO-ADD",$660$).modifyProp("ITEM-TO-ADD",$661$).modifyProp("ITEM-TO-ADD",$662$).endModify();
		try {
			EDBI_PREFIX.set(Factory.acceptFromEnv($663$.toString(), true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// Row 1 of each mapping grid holds the two heading cells, so the mapping rows begin below
		// it.
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
		try {
			EDBI_MAPPING.set(Factory.acceptFromEnv($666$.toString(), true));
			// The variable holds space-separated tokens. Java split turns consecutive spaces into
			// empty tokens. A blank variable trims to "" and splits into one empty token, which
			// writes a single blank row.
			SMAPPINGS = new String(EDBI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$},new boolean[]{false},new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE},new CobolVar[]{null,null}, new NumericVar[]{null,null},null,null,false);
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// GET_DCI_CFG must run first, because it fills the fields read below.
		if(DCI_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_DCI_CFG();
			// Each field is compared with $277$ over its own width: 32 bytes for database, user
			// and password, and 256 bytes for EFD_DIR. A field is bound to its entry field only
			// when it differs from $277$. The cc and directory level fields are always bound.
			if(Factory.cmp(DCI_DATABASE.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_PWD.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
			SMAPPINGS = new String(DCI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$},new boolean[]{false},new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE},new CobolVar[]{null,null}, new NumericVar[]{null,null},null,null,false);
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
		// The c-tree controls are filled when either c-tree flag is 1. The ISS block below needs
		// CTREE_AVAILABLE alone. The server name is compared over 128 bytes, and the other text
		// fields over 32 bytes.
		if(CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue || CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_CTREE_CFG();
			if(Factory.cmp(CTREE_SERVER.getMemory(),0,128,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_PASSWD.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_DATEXT.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_IDXEXT.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyProp("ITEM-TO-ADD",$670$).modifyProp("ITEM-TO-ADD",$308$).modifyProp("ITEM-TO-ADD",$671$).modifyProp("ITEM-TO-ADD",$672$).modifyProp("ITEM-TO-ADD",$673$).modifyProp("ITEM-TO-ADD",$674$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyProp("ITEM-TO-ADD",$303$).modifyProp("ITEM-TO-ADD",$304$).modifyProp("ITEM-TO-ADD",$305$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE, "NO_TABLE").endModify();
		}
		if(CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
			// The first call, with value 1, opens an environment listing and returns its handle in
			// H_ENV. The loop reads entries through this handle, and the call after the loop
			// closes it, so the close must stay after the loop.
			try {
				((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
			I.set(1L);
			// The loop ends only when C$LIST-ENVIRONMENT returns a name equal to $277$.
			while(true) {
				if(null != null) {
					break;
				}
				try {
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$23$.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));
				}
				catch(CallOverflowException e) {
					throw new WrapperException(e);
				}
				// This test must come before the prefix check, because the end marker carries no
				// mapping.
				if(ENV_NAME.compareTo($277$) == 0) {
					break;
				}
				// Only names longer than $31$ are considered. Characters 1 to 22 are compared with
				// MAPPING_PREFIX, and everything from character 23 onward becomes the pattern. For
				// example, a 30-character name that matches gives an 8-character pattern taken
				// from characters 23 to 30.
				if(Functions.length(ENV_NAME).theValue.lnUnscValue > $31$.theValue.lnUnscValue) {
					if(ENV_NAME.sub(1,22).compareTo(MAPPING_PREFIX) == 0) {
						ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
						ENV_VALUE.moveTo(MAPPING_VALUE);
						I.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue,1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue,2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
					}
				}
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(),H_ENV.byRef()}));
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyProp("ITEM-TO-ADD",$676$).modifyProp("ITEM-TO-ADD",$237$).modifyProp("ITEM-TO-ADD",$297$).modifyProp("ITEM-TO-ADD",$278$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyProp("ITEM-TO-ADD",$677$).modifyProp("ITEM-TO-ADD",$678$).modifyProp("ITEM-TO-ADD",$679$).endModify();
			// An ISS_GRANT of 0, 1 or 2 selects the matching one of the three permission items.
			// Any other value leaves the combo with no value set here.
			switch(ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($677$).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($678$).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($679$).endModify();
				break;
			default:
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL, "NO_TABLE").endModify();
		}
		// These options come from runtime properties that default to false. The working flag is
		// set to 1 or 0 explicitly, so it never keeps a leftover value.
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records", false)) {
			W_CHECK_REC.set(1L);
		}
		else {
			W_CHECK_REC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
			W_SKIP_22.set(1L);
		}
		else {
			W_SKIP_22.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend", false)) {
			W_OPEN_EXTEND.set(1L);
		}
		else {
			W_OPEN_EXTEND.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_no_alphabet", false)) {
			W_NO_ALPHABET.set(1L);
		}
		else {
			W_NO_ALPHABET.setZero();
		}
		// Keeps the start value. The check box is bound only to W_NO_ALPHABET, so user changes do
		// not reach W_NO_ALPHABET_SAVE.
		W_NO_ALPHABET.moveTo(W_NO_ALPHABET_SAVE);
		ScrFactory.getGUIEnviroment().modifyControl(CK_NO_ALPHABET).modifyUsing(W_NO_ALPHABET, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension", false)) {
			W_STRIP_EXT.set(1L);
		}
		else {
			W_STRIP_EXT.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT, "NO_TABLE").endModify();
		// If the variable exists, W_INCREASE is set to 1, which enables the bytes entry field
		// below. If it is missing, both the byte count and the flag are zero, and the field is
		// disabled.
		try {
			W_NEW_BYTES.set(Factory.acceptFromEnv($685$.toString(), true));
			W_INCREASE.set(1L);
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(W_INCREASE).modifyUsing(W_NEW_BYTES, "NO_TABLE").endModify();
		// If the hook variable is missing, only W_HOOK is cleared. W_HOOKPRG keeps its earlier
		// contents, but the entry field is disabled through W_HOOK.
		try {
			W_HOOKPRG.set(Factory.acceptFromEnv($367$.toString(), true));
			W_HOOK.set(1L);
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(W_HOOK).modifyUsing(W_HOOKPRG, "NO_TABLE").endModify();
		try {
			W_TRACE.set(Factory.acceptFromEnv($686$.toString(), true));
			// Dumping is switched on only for trace levels above 1. A level of exactly 1 logs
			// without dumping. If the variable is missing, W_TRACE becomes 0 and W_DUMP is not set
			// here.
			if(W_TRACE.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			}
			else {
				W_DUMP.setZero();
			}
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_TRACE.setZero();
		}
		try {
			W_LOGFILE.set(Factory.acceptFromEnv($687$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			// Copies 256 bytes of the default name into W_LOGFILE.
			Factory.cp($688$.getMemory(),W_LOGFILE.getMemory(),0,256);
		}
		// The log file field is enabled only while W_TRACE is non-zero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(W_TRACE).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP, "NO_TABLE").endModify();
		// The minimum and orientation use the same literal $20$, and the maximum is $251$.
		OBJ_PROGRESS_BAR.setProperty("orientation", $20$.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted", $22$.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum", $251$.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum", $20$.byVal());
		return(0);
	}
}
