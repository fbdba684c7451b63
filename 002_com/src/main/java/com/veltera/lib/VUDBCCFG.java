package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.io.CobolFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Each instance keeps its own working data in instance fields, while the literals further down are
 * static and shared by every instance.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Only the array reference is final. The array is public, so any code can overwrite its
	 * elements, and every instance sees the change.
	 */
	public static final String[] $comp_flags$ = { "VUDBCCFG", "-oe", "-sysc",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../product-samples/src/cobol/copy",
			"-jc", "-cghv", "-g", "-jj" };
	/**
	 * This array is shared by all instances and is not final. Reassigning or editing it affects
	 * the whole class, not one object.
	 */
	private static byte[] $classUID$ = { 118, 117, 118, 116, 118, 117, 115, 113, 118, 116, 115, 114, 115, 113, 118, 117,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	private byte[] returnCodeBytes;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusBytes;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * This is the only byte buffer in the class that gets storage at construction: 1024 bytes from
	 * Factory.getMem. The other byte arrays have no initializer and stay null until something
	 * assigns them.
	 */
	byte[] iniFileBytes = Factory.getMem(1024);
	private PicX INI;
	private PicX INI_LINE;
	private byte[] systemInformationBytes;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private byte[] eventStatusBytes;
	private PicX EVENT_STATUS;
	private NumericVar EVENT_TYPE;
	private NumericVar EVENT_DATA_2;
	private NumericVar EVENT_ACTION;
	private byte[] screenControlBytes;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private byte[] menuHandleBytes;
	private NumericVar MENU_HANDLE;
	private byte[] subHandle1Bytes;
	private NumericVar SUB_HANDLE_1;
	private byte[] wfontDataBytes;
	private PicX WFONT_DATA;
	private NumericVar WFONT_DEVICE;
	private NumericVar WFONT_SIZE;
	private NumericVar WFONT_SCALE_X;
	private NumericVar WFONT_SCALE_Y;
	private byte[] openSaveDataBytes;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private byte[] userHomeBytes;
	private PicX USER_HOME;
	private byte[] iniFileNameBytes;
	private PicX INI_FILE;
	private byte[] iniFileBkBytes;
	private PicX INI_FILE_BK;
	private byte[] fverBytes;
	private PicX FVER;
	private byte[] labelFontBytes;
	private NumericVar LABEL_FONT;
	private byte[] dbIdxBytes;
	private NumericVar DB_IDX;
	private byte[] dbCountBytes;
	private NumericVar DB_COUNT;
	private byte[] dbSettingsBytes;
	private PicX DB_SETTINGS;
	private PicX DB_NAME;
	private PicX DB_HOST;
	private PicX DB_PORT;
	private PicX DB_XFDDIR;
	private PicX DB_FPREF;
	private PicX DB_FSUF;
	private PicX DB_FCASE;
	private PicX DB_FLAGS;
	private PicX DB_CHRSET;
	private PicX DB_JBDATE;
	private PicX DB_SIGN;
	private PicX DB_STRNUL;
	private PicX DB_MOC;
	private PicX DB_READO;
	private PicX DB_TRACE;
	/**
	 * Unlike the DB_ group, where every field is a PicX, the SIGN, STRNUL, READO and TRACE fields
	 * here are NumericVar. A value moved between the two groups therefore changes kind.
	 */
	private byte[] scrSettingsBytes;
	private PicX SCR_SETTINGS;
	private PicX SCR_HOST;
	private PicX SCR_PORT;
	private PicX SCR_XFDDIR;
	private PicX SCR_FPREF;
	private PicX SCR_FSUF;
	private PicX SCR_FCASE;
	private PicX SCR_FLAGS;
	private PicX SCR_CHRSET;
	private PicX SCR_JBDATE;
	private NumericVar SCR_SIGN;
	private NumericVar SCR_STRNUL;
	private PicX SCR_MOC;
	private NumericVar SCR_READO;
	private NumericVar SCR_TRACE;
	/**
	 * The BAK_ fields below repeat the SCR_ fields one for one, in the same order and with the
	 * same PicX or NumericVar kind. Any field added to or retyped in SCR_SETTINGS needs the same
	 * change here.
	 */
	private byte[] scrSettingsBkBytes;
	private PicX SCR_SETTINGS_BK;
	private PicX BAK_HOST;
	private PicX BAK_PORT;
	private PicX BAK_XFDDIR;
	private PicX BAK_FPREF;
	private PicX BAK_FSUF;
	private PicX BAK_FCASE;
	private PicX BAK_FLAGS;
	private PicX BAK_CHRSET;
	private PicX BAK_JBDATE;
	private NumericVar BAK_SIGN;
	private NumericVar BAK_STRNUL;
	private PicX BAK_MOC;
	private NumericVar BAK_READO;
	private NumericVar BAK_TRACE;
	private byte[] propNameBytes;
	private PicX PROP_NAME;
	private byte[] propValueBytes;
	private PicX PROP_VALUE;
	private byte[] usrResponseBytes;
	private NumericVar USR_RESPONSE;
	private byte[] keyStatusBytes;
	private NumericVar KEY_STATUS;
	private byte[] fileStatusBytes;
	private PicX FILE_STATUS;
	private byte[] hToolsBytes;
	private NumericVar H_TOOLS;
	private byte[] lmScale1Bytes;
	private NumericVar LM_SCALE1;
	private byte[] iBytes;
	private NumericVar I;
	private byte[] bmpDbBytes;
	private NumericVar BMP_DB;
	private byte[] bmpFormBytes;
	private NumericVar BMP_FORM;
	private byte[] bmpNewBytes;
	private NumericVar BMP_NEW;
	private byte[] bmpSaveBytes;
	private NumericVar BMP_SAVE;
	private byte[] bmpAboutBytes;
	private NumericVar BMP_ABOUT;
	private byte[] bmpDelBytes;
	private NumericVar BMP_DEL;
	private byte[] bmpSettingsBytes;
	private NumericVar BMP_SETTINGS;
	private byte[] bmpRenBytes;
	private NumericVar BMP_REN;
	private byte[] bmpConBytes;
	private NumericVar BMP_CON;
	private byte[] flgBeginEntryBytes;
	private NumericVar FLG_BEGIN_ENTRY;
	private byte[] controlsStatusBytes;
	private NumericVar CONTROLS_STATUS;
	private byte[] mainMenuBytes;
	private NumericVar MAIN_MENU;
	private byte[] treeMenuBytes;
	private NumericVar TREE_MENU;
	private byte[] tvItmBytes;
	private NumericVar TV_ITM;
	private byte[] nxtTvItmBytes;
	private NumericVar NXT_TV_ITM;
	private byte[] tvItmsBytes;
	private NumericVar TV_ITMS;
	private byte[] dbNewNameBytes;
	private PicX DB_NEW_NAME;
	private byte[] dbNameCompareBytes;
	private PicX DB_NAME_COMPARE;
	private byte[] newNameStatusBytes;
	private NumericVar NEW_NAME_STATUS;
	private byte[] tabLabelBytes;
	private PicX TAB_LABEL;
	private byte[] tvEntryReasonBytes;
	private PicX TV_ENTRY_REASON;
	private byte[] filler2054Bytes;
	private NumericVar filler2054;
	private byte[] openKeyHandleBytes;
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] subkeyHandleBytes;
	private NumericVar SUBKEY_HANDLE;
	private byte[] statusCodeBytes;
	private NumericVar STATUS_CODE;
	private byte[] subkeyNameBytes;
	private PicX SUBKEY_NAME;
	private byte[] nameSizeBytes;
	private NumericVar NAME_SIZE;
	private byte[] dataTypeBytes;
	private NumericVar DATA_TYPE;
	private byte[] dataSizeBytes;
	private NumericVar DATA_SIZE;
	private byte[] contBytes;
	private NumericVar CONT;
	private byte[] paramLengthBytes;
	private NumericVar PARAM_LENGTH;
	private byte[] sToolsBytes;
	private BaseGUIControl S_TOOLS;
	private BaseGUIControl T_NEW;
	private BaseGUIControl T_REN;
	private BaseGUIControl T_SAVE;
	private BaseGUIControl T_DEL;
	private BaseGUIControl BAR;
	private BaseGUIControl PUSH_BUTTON;
	private byte[] mainScreenBytes;
	private BaseGUIControl MAIN_SCREEN;
	private BaseGUIControl TV;
	private BaseGUIControl TB_MAIN;
	private byte[] settingsGroupBytes;
	private BaseGUIControl SETTINGS_GROUP;
	private BaseGUIControl FRAME;
	private BaseGUIControl LB_HOST;
	private BaseGUIControl EF_HOST;
	private BaseGUIControl LB_PORT;
	private BaseGUIControl EF_PORT;
	private BaseGUIControl LB_PREF;
	private BaseGUIControl EF_PREF;
	private BaseGUIControl LB_SUFF;
	private BaseGUIControl EF_SUFF;
	private BaseGUIControl frame1;
	private BaseGUIControl LB_EFD;
	private BaseGUIControl EF_EFD;
	private BaseGUIControl PB_EFFD;
	private BaseGUIControl frame2;
	private BaseGUIControl CK_ASNN;
	private BaseGUIControl CK_SIGN;
	private BaseGUIControl CK_RO;
	private BaseGUIControl CK_TRC;
	private BaseGUIControl LB_CASE;
	private BaseGUIControl CB_CASE;
	private BaseGUIControl LB_CHRS;
	private BaseGUIControl CB_CHRS;
	private BaseGUIControl LB_FLAG;
	private BaseGUIControl CB_FLAG;
	private BaseGUIControl LB_MOC;
	private BaseGUIControl EF_MOC;
	private BaseGUIControl LB_JBD;
	private BaseGUIControl EF_JBD;
	private BaseGUIControl PB_SAVE;
	/**
	 * These two are final per-instance fields, built again for every object, unlike the static
	 * literals that follow.
	 */
	final NumericLiteralAll zerosLiteral = Factory.getFigurativeZero(false);
	final LiteralAll lowValues = Factory.getAllLiteral(new byte[] { 0 });
	CobolFile iniFile;
	/**
	 * From here down every literal is static and final, so a single object of each is shared by
	 * all instances. Anything that writes into one of them changes it for every caller.
	 */
	static final PicX DELETE_DATABASE_TEXT = Factory.getStrLiteral("Delete Database");
	static final PicX SQL_TRACE_TEXT = Factory.getStrLiteral("Sql Trace");
	static final PicX RENAME_DATABASE_TEXT = Factory.getStrLiteral("Rename Database");
	/**
	 * This key ends in "=", so a match covers both the name and the separator. The bare form,
	 * CHARSET_NAME, does not include it. hostnameKey, filePrefixKey, maxOpenCacheKey and
	 * stringsNotNullKey follow the same pattern.
	 */
	static final PicX charSetKey = Factory.getStrLiteral("CharSet=");
	static final PicX EXCEPTION_ZERO_TEXT = Factory.getStrLiteral("exception=0");
	static final PicX RENAME_ICON_FILE = Factory.getStrLiteral("ren.png");
	static final PicX READ_ONLY_VALUE_NAME = Factory.getStrLiteral("ReadOnly");
	static final NumericVar NUM_225_S1 = Factory.getNumLiteral(225L, 2, 1, false);
	static final NumericVar NUM_110 = Factory.getNumLiteral(110L, 3, 0, false);
	static final PicX FILE_INDEX_VERSION_KEY = Factory.getStrLiteral("file.index.version");
	static final PicX CHARSET_LABEL = Factory.getStrLiteral("Charset");
	/**
	 * The text ends with a colon and a space, so whatever is appended after it reads as a separate
	 * detail.
	 */
	static final PicX BACKUP_FAILED_MSG = Factory.getStrLiteral("udbc.ini backup failed: ");
	static final PicX DYNAMIC_REMOTE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicRemote");
	static final PicX CI_OPTION = Factory.getStrLiteral("-Dci");
	static final PicX FILE_PREFIX_NAME = Factory.getStrLiteral("FilePrefix");
	static final NumericVar NUM_227_S1 = Factory.getNumLiteral(227L, 2, 1, false);
	static final PicX PORT_NAME = Factory.getStrLiteral("Port");
	static final NumericVar NUM_10 = Factory.getNumLiteral(10L, 2, 0, false);
	static final PicX SAVE_CHANGES_PROMPT = Factory.getStrLiteral("Save changes?");
	static final NumericVar NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);
	static final PicX FILE_CASE_LABEL = Factory.getStrLiteral("File Case");
	static final NumericVar NUM_14 = Factory.getNumLiteral(14L, 2, 0, false);
	static final PicX JULIAN_DEFAULT_DATE = Factory.getStrLiteral("1900/01/01");
	static final PicX RENAME_DATABASE_MENU = Factory.getStrLiteral("&Rename Database");
	static final NumericVar NUM_15 = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar NUM_16 = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
	static final PicX MAX_OPEN_CACHE_LABEL = Factory.getStrLiteral("Max Open Cache");
	static final PicX NATIVE_STYLE_KEY = Factory.getStrLiteral("gui.native_style");
	/**
	 * One string holds both a description and a match pattern, separated by a bar.
	 */
	static final PicX EFD_FILTER = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final NumericVar NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
	/**
	 * Option text takes the form number, colon, label. UPPER_OPTION follows the same form.
	 */
	static final PicX DEFAULT_OPTION = Factory.getStrLiteral("0:Default");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_335_S1 = Factory.getNumLiteral(335L, 2, 1, false);
	static final PicX STRIP_TRAILING_SPACES_KEY = Factory.getStrLiteral("strip-trailing-spaces");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_105_S1 = Factory.getNumLiteral(105L, 2, 1, false);
	static final PicX DEFAULT_FONT_KEY = Factory.getStrLiteral("font.default");
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar YES_NO_TYPE = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar six = Factory.getNumLiteral(6L, 1, 0, false);
	/**
	 * The message tells the user to wrap the prefix in double quotes, the character held in
	 * DOUBLE_QUOTE.
	 */
	static final PicX FILE_PREFIX_SPACES_MSG = Factory.getStrLiteral("File Prefix contains spaces, enclose it in double quotes");
	static final PicX SAVE_CHANGES_MENU = Factory.getStrLiteral("&Save Changes");
	static final NumericVar NUM_128 = Factory.getNumLiteral(128L, 3, 0, false);
	static final NumericVar eight = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar DEFAULT_FONT_SIZE = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX CHARSET_NAME = Factory.getStrLiteral("CharSet");
	static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
	static final PicX maxOpenCacheKey = Factory.getStrLiteral("MaxOpenCache=");
	static final NumericVar NUM_21 = Factory.getNumLiteral(21L, 2, 0, false);
	static final NumericVar NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);
	static final PicX EFD_DICTIONARIES_LABEL = Factory.getStrLiteral("EFD Dictionaries");
	static final NumericVar NUM_24 = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar NUM_26 = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);
	/**
	 * Bytes 13 and 10 are the ASCII carriage return and line feed. Two pairs end a line and leave
	 * one blank line after it, whereas CRLF holds a single pair.
	 */
	static final PicX CRLF_TWICE = Factory.getStrLiteral(new byte[] { 13, 10, 13, 10 });
	static final PicX SAVE_MENU = Factory.getStrLiteral("&Save");
	static final PicX SAVE_CHANGES_TEXT = Factory.getStrLiteral("Save Changes");
	static final PicX FILE_STATUS_CLASS_NAME = Factory.getStrLiteral("com.veltera.io.FileStatus85");
	static final PicX EXCEPTION_1005_TEXT = Factory.getStrLiteral("exception=1005");
	static final PicX WIN98_NAME = Factory.getStrLiteral("Windows 98");
	static final NumericVar NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX CBL_FLAGS_NAME = Factory.getStrLiteral("CblFlags");
	static final PicX SETTINGS_TEXT = Factory.getStrLiteral("Settings");
	static final PicX SIGNED_INDEX_NAME = Factory.getStrLiteral("SignedIndex");
	static final NumericVar ACTION_VALUE_30 = Factory.getNumLiteral(30L, 2, 0, false);
	static final PicX CM_OPTION = Factory.getStrLiteral("-Dcm");
	static final NumericVar NUM_35 = Factory.getNumLiteral(35L, 2, 0, false);
	static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
	static final PicX FILE_PREFIX_LABEL = Factory.getStrLiteral("File Prefix");
	static final PicX COLORMAP_HIGH_KEY = Factory.getStrLiteral("colormap.high");
	static final PicX spaces = Factory.getFigurativeSpace();
	static final PicX ADVANCED_SETTINGS_TEXT = Factory.getStrLiteral("Advanced settings");
	static final NumericVar NUM_1005 = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar NUM_1004 = Factory.getNumLiteral(1004L, 4, 0, false);
	static final PicX stringsNotNullKey = Factory.getStrLiteral("StringsNotNull=");
	static final NumericVar NUM_1003 = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar NUM_1002 = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar NUM_1001 = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
	static final PicX REMOTE_FILE_INDEX_LABEL = Factory.getStrLiteral("Remote file.index:");
	static final PicX LABEL_FONT_KEY = Factory.getStrLiteral("Label.font");
	static final PicX JULIAN_BASE_DATE_NAME = Factory.getStrLiteral("JulianBaseDate");
	static final PicX QUIT_MODE_KEY = Factory.getStrLiteral("quit_mode");
	static final NumericVar eventCode16394 = Factory.getNumLiteral(16394L, 5, 0, false);
	static final NumericVar NUM_4098 = Factory.getNumLiteral(4098L, 4, 0, false);
	static final NumericVar eventCode16393 = Factory.getNumLiteral(16393L, 5, 0, false);
	static final PicX KEY_DELETE_KEY = Factory.getStrLiteral("key.delete");
	static final PicX CURR_BCOLOR_KEY = Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX ABOUT_ICON_FILE = Factory.getStrLiteral("about.png");
	static final NumericVar eventCode16392 = Factory.getNumLiteral(16392L, 5, 0, false);
	/**
	 * The leading space stops this from running into the text it follows. ON_SEPARATOR and
	 * R_SUFFIX likewise carry their own spaces.
	 */
	static final PicX questionSuffix = Factory.getStrLiteral(" ?");
	static final PicX THIRTY_FIVE_TEXT = Factory.getStrLiteral("35");
	/**
	 * This is a single zero byte, the same byte that lowValues repeats.
	 */
	static final PicX NULL_BYTE = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX HELP_MENU = Factory.getStrLiteral("&Help");
	static final NumericVar NUM_287_S1 = Factory.getNumLiteral(287L, 2, 1, false);
	static final NumericVar NUM_285_S1 = Factory.getNumLiteral(285L, 2, 1, false);
	static final NumericVar NUM_53 = Factory.getNumLiteral(53L, 2, 0, false);
	static final NumericVar NUM_57 = Factory.getNumLiteral(57L, 2, 0, false);
	static final PicX ON_SEPARATOR = Factory.getStrLiteral(" on ");
	static final PicX DOUBLE_QUOTE = Factory.getStrLiteral("\"");
	static final PicX NEW_ICON_FILE = Factory.getStrLiteral("new.png");
	static final PicX FILE_INDEX_NAME = Factory.getStrLiteral("file.index");
	static final PicX filePrefixKey = Factory.getStrLiteral("FilePrefix=");
	static final NumericVar NUM_62 = Factory.getNumLiteral(62L, 2, 0, false);
	static final NumericVar NUM_64 = Factory.getNumLiteral(64L, 2, 0, false);
	static final NumericVar BACKGROUND_COLOR = Factory.getNumLiteral(-14675438L, 8, 0, false);
	static final PicX READ_ONLY_LABEL = Factory.getStrLiteral("Read Only");
	static final PicX R_SUFFIX = Factory.getStrLiteral(" R");
	static final NumericVar NUM_68 = Factory.getNumLiteral(68L, 2, 0, false);
	static final PicX openBracket = Factory.getStrLiteral("[");
	static final PicX FORM_ICON_FILE = Factory.getStrLiteral("form.png");
	static final PicX COLORMAP_LOW_KEY = Factory.getStrLiteral("colormap.low");
	static final PicX CRLF = Factory.getStrLiteral(new byte[] { 13, 10 });
	static final PicX ZERO_ZERO_TEXT = Factory.getStrLiteral("00");
	static final PicX MAX_OPEN_CACHE_NAME = Factory.getStrLiteral("MaxOpenCache");
	static final PicX hostnameKey = Factory.getStrLiteral("Hostname=");
	static final PicX COLORMAP_DEFAULT_KEY = Factory.getStrLiteral("colormap.default");
	static final PicX SMALL_FONT_NAME = Factory.getStrLiteral("SMALL-FONT");
	static final PicX COMP_OPT_LABEL = Factory.getStrLiteral("Comp. Opt.");
	static final PicX WIN_ME_NAME = Factory.getStrLiteral("Windows Me");
	static final PicX STRINGS_NOT_NULL_LABEL = Factory.getStrLiteral("Allowing Strings Not Null");
	static final PicX newDatabaseLabel = Factory.getStrLiteral("New database");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX OEM_TEXT = Factory.getStrLiteral("OEM");
	static final PicX UPPER_OPTION = Factory.getStrLiteral("2:Upper");
	static final PicX NO = Factory.getStrLiteral("No");
}
