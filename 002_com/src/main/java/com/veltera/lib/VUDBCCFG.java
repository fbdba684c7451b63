/*
 * Runs a GUI tool that edits per-database connection settings and keeps them in the Windows
 * registry under the current user or, on other systems, in an INI file; the store is chosen by
 * matching the reported operating system name. Entries live in the DB_SETTINGS table. The selected
 * entry is copied into the flat SCR_SETTINGS record that the settings controls are bound to, and
 * SCR_SETTINGS_BK holds a byte copy used to detect unsaved edits. MAIN loads the store, builds the
 * menus and screens, and dispatches on KEY_STATUS, while TV_EVENT handles tree events. Every save
 * rewrites the whole store and skips values equal to INIT_DB_DATA's defaults.
 */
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
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import com.veltera.rts.Functions;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolIOException;

/**
 * One instance holds the whole program state: data fields backed by byte buffers from
 * Factory.getMem, the GUI control tree, and the INI file handle. The interfaces let the runtime
 * start it through main or through call(Object[]). The paragraph methods are private. They are
 * reached through perform, through the tree view's event procedure and through EF_EFD's
 * after-procedure, and these name paragraphs by their number in perform's switch.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Arguments as strings. _setCommandLineArgs fills this when the class starts from main;
	 * otherwise call() builds it from its own arguments the first time it runs and also copies it
	 * to the shared Factory.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$ = { "VUDBCCFG", "-oe", "-sysc",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../product-samples/src/cobol/copy",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = { 118, 117, 118, 116, 118, 117, 115, 113, 118, 116, 115, 114, 115, 113, 118, 117,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	private byte[] returnCodeBytes;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusBytes;
	private PicX TRANSACTION_STATUS;
	/**
	 * Keeps the last exception caught by MAIN's accept loop, by LOAD_FROM_FILE's read loop on end
	 * of file, or by TEST_CONNECTION when the remote query fails.
	 */
	private Throwable EXCEPTION_OBJECT;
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
	private byte[] LM_SCALE1_BYTES;
	private NumericVar LM_SCALE1;
	private byte[] I_BYTES;
	private NumericVar I;
	private byte[] BMP_DB_BYTES;
	private NumericVar BMP_DB;
	private byte[] BMP_FORM_BYTES;
	private NumericVar BMP_FORM;
	private byte[] BMP_NEW_BYTES;
	private NumericVar BMP_NEW;
	private byte[] BMP_SAVE_BYTES;
	private NumericVar BMP_SAVE;
	private byte[] BMP_ABOUT_BYTES;
	private NumericVar BMP_ABOUT;
	private byte[] BMP_DEL_BYTES;
	private NumericVar BMP_DEL;
	private byte[] BMP_SETTINGS_BYTES;
	private NumericVar BMP_SETTINGS;
	private byte[] BMP_REN_BYTES;
	private NumericVar BMP_REN;
	private byte[] BMP_CON_BYTES;
	private NumericVar BMP_CON;
	private byte[] FLG_BEGIN_ENTRY_BYTES;
	private NumericVar FLG_BEGIN_ENTRY;
	private byte[] CONTROLS_STATUS_BYTES;
	private NumericVar CONTROLS_STATUS;
	private byte[] MAIN_MENU_BYTES;
	private NumericVar MAIN_MENU;
	private byte[] TREE_MENU_BYTES;
	private NumericVar TREE_MENU;
	private byte[] TV_ITM_BYTES;
	private NumericVar TV_ITM;
	private byte[] NXT_TV_ITM_BYTES;
	private NumericVar NXT_TV_ITM;
	private byte[] TV_ITMS_BYTES;
	private NumericVar TV_ITMS;
	private byte[] DB_NEW_NAME_BYTES;
	private PicX DB_NEW_NAME;
	private byte[] DB_NAME_COMPARE_BYTES;
	private PicX DB_NAME_COMPARE;
	private byte[] NEW_NAME_STATUS_BYTES;
	private NumericVar NEW_NAME_STATUS;
	private byte[] TAB_LABEL_BYTES;
	private PicX TAB_LABEL;
	private byte[] TV_ENTRY_REASON_BYTES;
	private PicX TV_ENTRY_REASON;
	private byte[] FILLER_BYTES;
	private NumericVar FILLER;
	private byte[] OPEN_KEY_HANDLE_BYTES;
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] SUBKEY_HANDLE_BYTES;
	private NumericVar SUBKEY_HANDLE;
	private byte[] STATUS_CODE_BYTES;
	private NumericVar STATUS_CODE;
	private byte[] SUBKEY_NAME_BYTES;
	private PicX SUBKEY_NAME;
	private byte[] NAME_SIZE_BYTES;
	private NumericVar NAME_SIZE;
	private byte[] DATA_TYPE_BYTES;
	private NumericVar DATA_TYPE;
	private byte[] DATA_SIZE_BYTES;
	private NumericVar DATA_SIZE;
	private byte[] CONT_BYTES;
	private NumericVar CONT;
	private byte[] PARAM_LENGTH_BYTES;
	private NumericVar PARAM_LENGTH;
	private byte[] S_TOOLS_BYTES;
	private BaseGUIControl S_TOOLS;
	private BaseGUIControl T_NEW;
	private BaseGUIControl T_REN;
	private BaseGUIControl T_SAVE;
	private BaseGUIControl T_DEL;
	private BaseGUIControl BAR;
	private BaseGUIControl PUSH_BUTTON;
	private byte[] MAIN_SCREEN_BYTES;
	private BaseGUIControl MAIN_SCREEN;
	private BaseGUIControl TV;
	private BaseGUIControl TB_MAIN;
	private byte[] SETTINGS_GROUP_BYTES;
	private BaseGUIControl SETTINGS_GROUP;
	private BaseGUIControl FRAME;
	private BaseGUIControl FRAME$1;
	private BaseGUIControl FRAME$2;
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
	 * Figurative ZERO. The constructor passes it as the initial value of WFONT_DEVICE.
	 */
	final NumericLiteralAll zerosLiteral = Factory.getFigurativeZero(false);
	/**
	 * All-low-values figurative. TV_SELCHANGE refuses to show a table entry whose DB_NAME compares
	 * equal to it, in the same way it refuses an entry number of zero.
	 */
	final LiteralAll lowValues = Factory.getAllLiteral(new byte[] { 0 });
	CobolFile iniFile;
	static final PicX DELETE_DATABASE_TEXT = Factory.getStrLiteral("Delete Database");
	static final PicX SQL_TRACE_TEXT = Factory.getStrLiteral("Sql Trace");
	static final PicX RENAME_DATABASE_TEXT = Factory.getStrLiteral("Rename Database");
	static final PicX charSetKey;
	static final PicX EXCEPTION_ZERO_TEXT = Factory.getStrLiteral("exception=0");
	static final PicX RENAME_ICON_FILE = Factory.getStrLiteral("ren.png");
	static final PicX READ_ONLY_VALUE_NAME = Factory.getStrLiteral("ReadOnly");
	static final NumericVar NUM_225_S1 = Factory.getNumLiteral(225L, 2, 1, false);
	static final NumericVar NUM_110 = Factory.getNumLiteral(110L, 3, 0, false);
	static final PicX FILE_INDEX_VERSION_KEY = Factory.getStrLiteral("file.index.version");
	static final PicX CHARSET_LABEL = Factory.getStrLiteral("Charset");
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
	static final PicX JULIAN_DEFAULT_DATE;
	static final PicX RENAME_DATABASE_MENU = Factory.getStrLiteral("&Rename Database");
	static final NumericVar NUM_15 = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar NUM_16 = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
	static final PicX MAX_OPEN_CACHE_LABEL = Factory.getStrLiteral("Max Open Cache");
	static final PicX NATIVE_STYLE_KEY = Factory.getStrLiteral("gui.native_style");
	static final PicX EFD_FILTER = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final NumericVar NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX DEFAULT_OPTION = Factory.getStrLiteral("0:Default");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_335_S1 = Factory.getNumLiteral(335L, 2, 1, false);
	static final PicX STRIP_TRAILING_SPACES_KEY = Factory.getStrLiteral("strip-trailing-spaces");
	/**
	 * Assigned in the static block near the end of the class, not here. Java runs static
	 * initializers in text order, so a static field initializer placed above that block would see
	 * null. The constructor and the paragraphs run after class initialization and can rely on it.
	 */
	static final NumericVar ONE;
	static final NumericVar NUM_105_S1 = Factory.getNumLiteral(105L, 2, 1, false);
	static final PicX DEFAULT_FONT_KEY = Factory.getStrLiteral("font.default");
	/**
	 * Value 2. It is reused for unrelated roles: the rename exception value and menu id, the
	 * C$OPENSAVEBOX operation, tab and window positions, the PB_SAVE size and TITLE-POSITION, the
	 * message-box icon in REG_OPEN, and EVENT_ACTION in TV_EVENT.
	 */
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	/**
	 * Value 3. It is the first argument of every W$BITMAP load and of each W$MENU call that passes
	 * a label and an id. It is also the icon of the warning boxes in CHECK_SETTINGS and
	 * SAVE_REGISTRY and the NEXT-ITEM argument when stepping through tree items, so changing it
	 * changes all of these at once.
	 */
	static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L, 1, 0, false);
	/**
	 * Value 4. It is the message-box type of every yes/no prompt, the value TV_EVENT writes into
	 * EVENT_ACTION when it rejects a name, and a size of EF_PREF and FRAME$1.
	 */
	static final NumericVar YES_NO_TYPE = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
	/**
	 * Value 6. REMOVE_DATABASE passes it as the NEXT-ITEM argument when it looks for a neighbour
	 * of the deleted tree item, and several labels and fields use it as their line.
	 */
	static final NumericVar six = Factory.getNumLiteral(6L, 1, 0, false);
	static final PicX FILE_PREFIX_SPACES_MSG = Factory.getStrLiteral("File Prefix contains spaces, enclose it in double quotes");
	static final PicX SAVE_CHANGES_MENU = Factory.getStrLiteral("&Save Changes");
	static final NumericVar NUM_128 = Factory.getNumLiteral(128L, 3, 0, false);
	/**
	 * Value 8. ENABLE_ACTIONS uses it as the W$MENU operation for each menu id that
	 * DISABLE_ACTIONS handles with 9. TV_EVENT passes it as the first NEXT-ITEM query, and several
	 * labels use it as size or line.
	 */
	static final NumericVar eight = Factory.getNumLiteral(8L, 1, 0, false);
	/**
	 * Value 9. MAIN uses it as the minimum label font size, and DISABLE_ACTIONS uses it as its
	 * W$MENU operation. The two uses are independent of each other.
	 */
	static final NumericVar DEFAULT_FONT_SIZE = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX CHARSET_NAME = Factory.getStrLiteral("CharSet");
	static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
	static final PicX maxOpenCacheKey;
	static final NumericVar NUM_21 = Factory.getNumLiteral(21L, 2, 0, false);
	static final NumericVar NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);
	static final PicX EFD_DICTIONARIES_LABEL = Factory.getStrLiteral("EFD Dictionaries");
	static final NumericVar NUM_24 = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar NUM_26 = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);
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
	/**
	 * Figurative SPACES, assigned in the static block. It is the blank test in every field
	 * compare, the delimiter of several STRING operations, and the fill that SAVE_FILE writes as
	 * the empty line between sections.
	 */
	static final PicX spaces;
	static final PicX ADVANCED_SETTINGS_TEXT = Factory.getStrLiteral("Advanced settings");
	static final NumericVar NUM_1005 = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar NUM_1004 = Factory.getNumLiteral(1004L, 4, 0, false);
	static final PicX stringsNotNullKey;
	static final NumericVar NUM_1003 = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar NUM_1002 = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar NUM_1001 = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
	static final PicX REMOTE_FILE_INDEX_LABEL = Factory.getStrLiteral("Remote file.index:");
	static final PicX LABEL_FONT_KEY = Factory.getStrLiteral("Label.font");
	static final PicX JULIAN_BASE_DATE_NAME = Factory.getStrLiteral("JulianBaseDate");
	static final PicX QUIT_MODE_KEY = Factory.getStrLiteral("quit_mode");
	/**
	 * TV_EVENT compares EVENT_TYPE with these event codes. 16392 sets FLG_BEGIN_ENTRY, 16393
	 * accepts or rejects an item text, and 16394 removes an item left blank. 16411, 16412 and
	 * 16428, declared further down, handle the save prompt, the selection change and the rename
	 * request.
	 */
	static final NumericVar eventCode16394 = Factory.getNumLiteral(16394L, 5, 0, false);
	static final NumericVar NUM_4098 = Factory.getNumLiteral(4098L, 4, 0, false);
	static final NumericVar eventCode16393 = Factory.getNumLiteral(16393L, 5, 0, false);
	static final PicX KEY_DELETE_KEY = Factory.getStrLiteral("key.delete");
	static final PicX CURR_BCOLOR_KEY = Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX ABOUT_ICON_FILE = Factory.getStrLiteral("about.png");
	static final NumericVar eventCode16392 = Factory.getNumLiteral(16392L, 5, 0, false);
	static final PicX questionSuffix = Factory.getStrLiteral(" ?");
	static final PicX THIRTY_FIVE_TEXT = Factory.getStrLiteral("35");
	/**
	 * A single NUL byte, assigned in the static block. SAVE_REGISTRY, SAVE_FILE and REG_SET turn
	 * trailing spaces into it to end names and values, and UPDATE_TAB turns it back into spaces.
	 */
	static final PicX NULL_BYTE;
	static final PicX HELP_MENU = Factory.getStrLiteral("&Help");
	static final NumericVar NUM_287_S1 = Factory.getNumLiteral(287L, 2, 1, false);
	static final NumericVar NUM_285_S1 = Factory.getNumLiteral(285L, 2, 1, false);
	static final NumericVar NUM_53 = Factory.getNumLiteral(53L, 2, 0, false);
	static final NumericVar NUM_57 = Factory.getNumLiteral(57L, 2, 0, false);
	static final PicX ON_SEPARATOR = Factory.getStrLiteral(" on ");
	static final PicX DOUBLE_QUOTE = Factory.getStrLiteral("\"");
	static final PicX NEW_ICON_FILE = Factory.getStrLiteral("new.png");
	static final PicX FILE_INDEX_NAME = Factory.getStrLiteral("file.index");
	static final PicX filePrefixKey;
	static final NumericVar NUM_62 = Factory.getNumLiteral(62L, 2, 0, false);
	static final NumericVar NUM_64 = Factory.getNumLiteral(64L, 2, 0, false);
	/**
	 * MAIN passes the toString() form of this value to gui.curr_bcolor.
	 */
	static final NumericVar BACKGROUND_COLOR = Factory.getNumLiteral(-14675438L, 8, 0, false);
	static final PicX READ_ONLY_LABEL = Factory.getStrLiteral("Read Only");
	static final PicX R_SUFFIX = Factory.getStrLiteral(" R");
	static final NumericVar NUM_68 = Factory.getNumLiteral(68L, 2, 0, false);
	static final PicX openBracket;
	static final PicX FORM_ICON_FILE = Factory.getStrLiteral("form.png");
	static final PicX COLORMAP_LOW_KEY = Factory.getStrLiteral("colormap.low");
	static final PicX CRLF = Factory.getStrLiteral(new byte[] { 13, 10 });
	static final PicX ZERO_ZERO_TEXT = Factory.getStrLiteral("00");
	static final PicX MAX_OPEN_CACHE_NAME = Factory.getStrLiteral("MaxOpenCache");
	static final PicX hostnameKey;
	static final PicX COLORMAP_DEFAULT_KEY = Factory.getStrLiteral("colormap.default");
	static final PicX SMALL_FONT_NAME = Factory.getStrLiteral("SMALL-FONT");
	static final PicX COMP_OPT_LABEL = Factory.getStrLiteral("Comp. Opt.");
	static final PicX WIN_ME_NAME = Factory.getStrLiteral("Windows Me");
	static final PicX STRINGS_NOT_NULL_LABEL = Factory.getStrLiteral("Allowing Strings Not Null");
	static final PicX newDatabaseLabel = Factory.getStrLiteral("New database");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX OEM_TEXT = Factory.getStrLiteral("OEM");
	static final PicX UPPER_OPTION = Factory.getStrLiteral("2:Upper");
	/**
	 * NO and YES are the text form of the four flag settings in DB_SETTINGS and in both stores.
	 * DB_TO_SCR maps only the exact bytes "Yes" to 1, so "yes", "1" or anything else read from a
	 * store shows as 0.
	 */
	static final PicX NO;
static final PicX CblFlagsPrefix;
static final NumericVar valueLit305 = Factory.getNumLiteral(305,2,1,false);
/**
 * First INI file that LOAD_FROM_FILE tries. On file status 35 it falls back to USER_HOME followed
 * by udbcIniHiddenPath.
 */
static final PicX udbcIniPath = Factory.getStrLiteral("/etc/udbc.ini");
static final PicX letterL = Factory.getStrLiteral("L");
static final PicX newlineByte = Factory.getStrLiteral(new byte[] {10});
static final NumericVar valueLit83 = Factory.getNumLiteral(83,2,0,false);
static final NumericVar valueLit45 = Factory.getNumLiteral(45,1,1,false);
static final NumericVar valueLit155 = Factory.getNumLiteral(155,2,1,false);
static final NumericVar valueLit86 = Factory.getNumLiteral(86,2,0,false);
static final NumericVar valueLit87 = Factory.getNumLiteral(87,2,0,false);
static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
static final PicX menuAbout = Factory.getStrLiteral("&About");
static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
static final PicX bracketClose;
static final PicX errorReturnedLabel = Factory.getStrLiteral("Error returned:");
static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
static final PicX ESCAPE_KEY_CODE = Factory.getStrLiteral("27");
static final PicX EFD_DIR_SPACES_MSG = Factory.getStrLiteral("EFD Dir. contains spaces, enclose it in double quotes");
static final PicX SAVE_ICON_FILE = Factory.getStrLiteral("save.png");
static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
static final PicX CONNECT_ICON_FILE = Factory.getStrLiteral("lightning.png");
static final PicX DASH_DCA;
static final PicX efdDirLabel = Factory.getStrLiteral("EFD Dir.");
static final NumericVar valueLit267 = Factory.getNumLiteral(267,2,1,false);
static final NumericVar valueLit94 = Factory.getNumLiteral(94,2,0,false);
static final NumericVar valueLit265 = Factory.getNumLiteral(265,2,1,false);
static final PicX readOnlyKey;
static final PicX STRINGS_NOT_NULL_NAME = Factory.getStrLiteral("StringsNotNull");
static final PicX equalsSign = Factory.getStrLiteral("=");
static final PicX fileCaseKey;
static final PicX releaseVersionPrefix = Factory.getStrLiteral("Release 20");
static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
static final PicX menuFile = Factory.getStrLiteral("&File");
static final PicX flagN = Factory.getStrLiteral("N");
static final PicX errorReadingRegistry = Factory.getStrLiteral("Error reading registry");
static final NumericVar valueLitMinus11316396 = Factory.getNumLiteral(-11316396,8,0,false);
/**
 * Key path that REG_OPEN opens, or creates when it is missing, under the current-user root. Each
 * database is one subkey beneath it, and the subkey holds the named values.
 */
static final PicX registryUdbcKeyPath = Factory.getStrLiteral("Software\\Cymevel\\UDBC");
static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
static final PicX fileErrorPrefix = Factory.getStrLiteral("file error: ");
static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
static final PicX julianBaseDateHint = Factory.getStrLiteral("Julian Base Date [YYYY/MM/DD]");
static final PicX YES;
static final PicX fileServerSettingsTitle = Factory.getStrLiteral("FileServer settings");
static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
static final PicX BAK_EXTENSION = Factory.getStrLiteral(".bak");
static final PicX FILE_SUFFIX_NAME = Factory.getStrLiteral("FileSuffix");
static final PicX ellipsisLabel = Factory.getStrLiteral("...");
static final PicX sqlTraceKey;
static final PicX fileSuffixLabel = Factory.getStrLiteral("File Suffix");
static final PicX julianBaseDateKey;
static final PicX HOSTNAME_NAME = Factory.getStrLiteral("Hostname");
static final PicX slashSeparator = Factory.getStrLiteral("/");
static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
static final PicX signedIndexKey;
static final NumericVar valueLit25 = Factory.getNumLiteral(25,1,1,false);
static final PicX REG_ERROR_MSG = Factory.getStrLiteral("Error writing registry");
static final PicX cmdArgCn = Factory.getStrLiteral("-Dcn");
static final PicX fileserverPortKey = Factory.getStrLiteral("fileserver.port");
static final PicX connectionFailedMsg = Factory.getStrLiteral("Connection failed!");
static final PicX EFD_DIRECTORY_NAME = Factory.getStrLiteral("EfdDirectory");
static final PicX connectionSuccessMsg = Factory.getStrLiteral("Connection successful!");
static final PicX menuExit = Factory.getStrLiteral("&Exit");
static final PicX efdDirectoryKey;
static final PicX flagZero;
static final PicX USER_HOME_KEY = Factory.getStrLiteral("user.home");
static final NumericVar valueLit247 = Factory.getNumLiteral(247,2,1,false);
static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
static final NumericVar valueLit245 = Factory.getNumLiteral(245,2,1,false);
static final PicX SETTINGS_ICON_FILE = Factory.getStrLiteral("settings.png");
static final NumericVar valueLitMinus1 = Factory.getNumLiteral(-1,1,0,false);
static final PicX spaceChar = Factory.getStrLiteral(" ");
static final PicX DATABASE_ICON_FILE = Factory.getStrLiteral("database.png");
static final PicX hostnameKey2 = Factory.getStrLiteral("hostname");
static final PicX sqlTraceName = Factory.getStrLiteral("SqlTrace");
static final PicX fileSuffixKey;
static final PicX collateLowerSpec = Factory.getStrLiteral("1:Lower");
static final PicX READ_REASON_CODE = Factory.getStrLiteral("R");
static final PicX ONE_STRING = Factory.getStrLiteral("1");
/**
 * Appended to USER_HOME to build the fallback INI path. For example "/home/user" becomes
 * "/home/user/.udbc.ini".
 */
static final PicX udbcIniHiddenPath = Factory.getStrLiteral("/.udbc.ini");
static final PicX INI_EXTENSION = Factory.getStrLiteral(".ini");
static final NumericVar valueLit12 = Factory.getNumLiteral(12,1,1,false);
static final PicX newDatabaseTitle = Factory.getStrLiteral("New Database");
/**
 * Value 355 with one decimal place. MAIN uses it as the first size of the STANDARD window and as
 * its minimum lines.
 */
static final NumericVar DISPLAY_WIDTH = Factory.getNumLiteral(355,2,1,false);
static final PicX deleteConfirmPrefix = Factory.getStrLiteral("Are you sure to delete ");
static final NumericVar valueLit125 = Factory.getNumLiteral(125,2,1,false);
static final NumericVar eventCode16411 = Factory.getNumLiteral(16411,5,0,false);
static final PicX toolTitle = Factory.getStrLiteral("velteRa UDBC Configuration Tool");
static final NumericVar valueLit695 = Factory.getNumLiteral(695,2,1,false);
static final PicX DELETE_ICON_FILE = Factory.getStrLiteral("del.png");
static final PicX signedIndexName = Factory.getStrLiteral("Signed Index");
static final PicX serverLabel = Factory.getStrLiteral("Server");
static final NumericVar eventCode16412 = Factory.getNumLiteral(16412,5,0,false);
static final PicX ansi;
static final PicX portKey;
static final PicX menuDeleteDatabase = Factory.getStrLiteral("&Delete Database");
static final PicX fontVerdana08 = Factory.getStrLiteral("Verdana-08");
static final PicX aboutTitle = Factory.getStrLiteral("About");
static final NumericVar valueLit101 = Factory.getNumLiteral(101,3,0,false);
static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
static final PicX menuNewDatabase = Factory.getStrLiteral("&New Database");
static final NumericVar eventCode16428 = Factory.getNumLiteral(16428,5,0,false);
static final PicX fileCaseName = Factory.getStrLiteral("FileCase");
    private byte[] RETURN_CODE_BYTES;
    private byte[] TRANSACTION_STATUS_BYTES;
    /**
     * 1024-byte buffer behind INI and INI_LINE, which is the record area of file$INI.
     */
    byte[] INI_DATA = Factory.getMem(1024);
    private byte[] SYSTEM_INFORMATION_BYTES;
    private byte[] EVENT_STATUS_BYTES;
    private byte[] SCREEN_CONTROL_BYTES;
    private byte[] MENU_HANDLE_BYTES;
    private byte[] SUB_HANDLE_1_BYTES;
    private byte[] WFONT_DATA_BYTES;
    private byte[] OPENSAVE_DATA_BYTES;
    private byte[] USER_HOME_BYTES;
    private byte[] INI_FILE_BYTES;
    private byte[] INI_FILE_BK_BYTES;
    private byte[] FVER_BYTES;
    private byte[] LABEL_FONT_BYTES;
    private byte[] DB_IDX_BYTES;
    private byte[] DB_COUNT_BYTES;
    private byte[] DB_SETTINGS_BYTES;
    private byte[] SCR_SETTINGS_BYTES;
    private byte[] SCR_SETTINGS_BK_BYTES;
    private byte[] PROP_NAME_BYTES;
    private byte[] PROP_VALUE_BYTES;
    private byte[] USR_RESPONSE_BYTES;
    private byte[] KEY_STATUS_BYTES;
    private byte[] FILE_STATUS_BYTES;
    private byte[] H_TOOLS_BYTES;

    /**
     * Builds each data field as a typed view over a byte buffer: group items first, then their
     * subfields at fixed offsets inside them. It then declares the toolbar and main-screen
     * controls bound to those fields, and finally the INI file over INI_LINE. These offsets are
     * the record layout that byte compares and copies elsewhere depend on. Changing a size means
     * moving every later offset and the literal lengths such as 4525, 4565 and 389 used in other
     * methods.
     */
    public VUDBCCFG() {
        // working-storage items
        INI = Factory.getVarAlphanum(INI_DATA, 0, 1024, false, null, null, null, "INI", false, false);
        // Redefines the same 1024 bytes as INI. As the record area of file$INI, each read lands
        // here and each write sends its contents.
        INI_LINE = Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
        SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null,
                "SYSTEM-INFORMATION", false, false);
        // OPERATING_SYSTEM is only the first 10 bytes of the system information. That is why the
        // Windows names compared in MAIN, REMOVE_DATABASE and SAVE_CHANGES are cut to 10
        // characters, such as "Windows Vi", "Windows 20" and "Windows 8.".
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null,
                "OPERATING-SYSTEM", false, false);
        // The two-digit major and minor runtime versions at offsets 38 and 40 are read only by
        // ABOUT, which refreshes SYSTEM_INFORMATION before it shows them.
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null, null, null,
                "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null, null, null,
                "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        EVENT_STATUS_BYTES = Factory.getMem(25);
        EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_BYTES, 0, 25, false, null, null, null, "EVENT-STATUS", false,
                false);
        // EVENT_TYPE at offset 0, EVENT_DATA_2 at 16 and EVENT_ACTION at 24 are the parts of the
        // event record that TV_EVENT reads and writes. EVENT_DATA_2 is used as the handle of the
        // tree item the event concerns.
        EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0, false,
                false, false);
        EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null, null, null, "EVENT-DATA-2", false, 18, 0,
                true, false, false);
        EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0,
                false, false, false);
        SCREEN_CONTROL_BYTES = Factory.getMem(10);
        SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL_BYTES, 0, 10, false, null, null, null, "SCREEN-CONTROL",
                false, false);
        // CHECK_SETTINGS sets ACCEPT_CONTROL to 4 and CONTROL_ID to the id of a rejected field:
        // 101 for EF_PREF, 100 for EF_EFD. Those are the ids that setId gives the two entry fields
        // further down.
        ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false, null, null, null, "ACCEPT-CONTROL",
                false, 1, 0, false, false, false);
        CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null, null, null, "CONTROL-ID", false, 4, 0,
                false, false, false);
        MENU_HANDLE_BYTES = Factory.getMem(4);
        MENU_HANDLE = Factory.getVarBinary(MENU_HANDLE_BYTES, 0, 4, false, null, null, null, "MENU-HANDLE", false, 9, 0,
                true, false, false, false);
        SUB_HANDLE_1_BYTES = Factory.getMem(4);
        SUB_HANDLE_1 = Factory.getVarBinary(SUB_HANDLE_1_BYTES, 0, 4, false, null, null, null, "SUB-HANDLE-1", false, 9, 0,
                true, false, false, false);
        WFONT_DATA_BYTES = Factory.getMem(62);
        WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_BYTES, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
        // Font description record. MAIN fills it with J$GETFROMLAF and passes it to W$FONT. The
        // one-byte WFONT_SIZE at offset 38 is raised to at least 9 in between.
        WFONT_DEVICE = Factory.getVarObject(WFONT_DATA, 0, 4, false, zerosLiteral, null, null, "WFONT-DEVICE", false, 10, 0,
                false, false, false);
        WFONT_SIZE = Factory.getVarCompX(WFONT_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false,
                false, false);
        WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, ZERO, null, null, "WFONT-SCALE-X", false, 13, 0,
                true, false, false);
        WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, ZERO, null, null, "WFONT-SCALE-Y", false, 13, 0,
                true, false, false);
        OPENSAVE_DATA_BYTES = Factory.getMem(1120);
        OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_BYTES, 0, 1120, false, null, null, null, "OPENSAVE-DATA",
                false, false);
        // OPENSAVE_DATA is laid out as: file name 0-255, flags 256, default extension 258, title
        // 270, filters 350, default filter 862, default dir 864, base name 992. These add up to
        // 1120 bytes. BROWSE_FOLDER writes the filter text straight to offset 350 of this buffer.
        OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME",
                false, false);
        OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0,
                false, false, false);
        OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null,
                "OPNSAV-DEFAULT-EXT", false, false);
        OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false,
                false);
        OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS",
                false, false);
        OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, ZERO, null, null,
                "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null,
                "OPNSAV-DEFAULT-DIR", false, false);
        OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME",
                false, false);
        // MAIN fills this from C$GETENV "user.home". LOAD_FROM_FILE builds the fallback INI path
        // from it, delimited at the first space.
        USER_HOME_BYTES = Factory.getMem(256);
        USER_HOME = Factory.getVarAlphanum(USER_HOME_BYTES, 0, 256, false, null, null, null, "USER-HOME", false, false);
        INI_FILE_BYTES = Factory.getMem(256);
        INI_FILE = Factory.getVarAlphanum(INI_FILE_BYTES, 0, 256, false, null, null, null, "INI-FILE", false, false);
        INI_FILE_BK_BYTES = Factory.getMem(256);
        INI_FILE_BK = Factory.getVarAlphanum(INI_FILE_BK_BYTES, 0, 256, false, null, null, null, "INI-FILE-BK", false,
                false);
        // Variable-length text starting empty. TEST_CONNECTION sets it to the value of
        // file.index.version and shows it in the success message.
        FVER_BYTES = Factory.getMem(0);
        FVER = Factory.getVarXAnyLength(FVER_BYTES, 0, 0, false, null, null, null, "FVER", false, false);
        LABEL_FONT_BYTES = Factory.getMem(4);
        LABEL_FONT = Factory.getVarObject(LABEL_FONT_BYTES, 0, 4, false, null, null, null, "LABEL-FONT", false, 10, 0,
                false, false, false);
        // Three display digits, so entry numbers up to 999 fit. Every DB_*.at(...) access uses it
        // as the entry number. DB_TO_SCR, SCR_TO_DB and INIT_DB_DATA expect the caller to have set
        // it.
        DB_IDX_BYTES = Factory.getMem(3);
        DB_IDX = Factory.getVarDisplayAcu(DB_IDX_BYTES, 0, 3, false, null, null, null, "DB-IDX", false, 3, 0, false, false,
                false);
        // Occurrence count of DB_SETTINGS, bound by setDynamic below. INIT_SCR, SAVE_REGISTRY and
        // SAVE_FILE run DB_IDX from 1 up to it, and TV_EVENT places a new entry at DB_COUNT plus
        // 1.
        DB_COUNT_BYTES = Factory.getMem(4);
        DB_COUNT = Factory.getVarInt(DB_COUNT_BYTES, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0, false, false,
                false);
        // DB-SETTINGS table, sized by DB-COUNT
        DB_SETTINGS_BYTES = Factory.getMem(4565);
        // One entry is 32 name + 128 host + 5 port + 256 dir + 4098 prefix + 5 suffix + 1 case + 4
        // flags + 4 charset + 10 date + 3 + 3 + 10 cache + 3 + 3 bytes, which is the 4565 given
        // here. The four 3-byte fields hold "Yes" or "No".
        DB_SETTINGS = Factory.getVarAlphanum(DB_SETTINGS_BYTES, 0, 4565, false, null, new int[]{0}, new int[]{0},
                "DB-SETTINGS", false, false);
        DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0}, "DB-NAME", false,
                false);
        // Each subfield is registered as part of the dynamic table before setDynamic is called on
        // the group, and is then addressed per entry through at(DB_IDX).
        DB_NAME.setInDynamic(null);
        DB_HOST = Factory.getVarAlphanum(DB_SETTINGS, 32, 128, false, null, new int[]{0}, new int[]{0}, "DB-HOST",
                false, false);
        DB_HOST.setInDynamic(null);
        DB_PORT = Factory.getVarAlphanum(DB_SETTINGS, 160, 5, false, null, new int[]{0}, new int[]{0}, "DB-PORT", false,
                false);
        DB_PORT.setInDynamic(null);
        DB_XFDDIR = Factory.getVarAlphanum(DB_SETTINGS, 165, 256, false, null, new int[]{0}, new int[]{0}, "DB-XFDDIR",
                false, false);
        DB_XFDDIR.setInDynamic(null);
        DB_FPREF = Factory.getVarAlphanum(DB_SETTINGS, 421, 4098, false, null, new int[]{0}, new int[]{0}, "DB-FPREF",
                false, false);
        DB_FPREF.setInDynamic(null);
        DB_FSUF = Factory.getVarAlphanum(DB_SETTINGS, 4519, 5, false, null, new int[]{0}, new int[]{0}, "DB-FSUF",
                false, false);
        DB_FSUF.setInDynamic(null);
        DB_FCASE = Factory.getVarAlphanum(DB_SETTINGS, 4524, 1, false, null, new int[]{0}, new int[]{0}, "DB-FCASE",
                false, false);
        DB_FCASE.setInDynamic(null);
        DB_FLAGS = Factory.getVarAlphanum(DB_SETTINGS, 4525, 4, false, null, new int[]{0}, new int[]{0}, "DB-FLAGS",
                false, false);
        DB_FLAGS.setInDynamic(null);
        DB_CHRSET = Factory.getVarAlphanum(DB_SETTINGS, 4529, 4, false, null, new int[]{0}, new int[]{0}, "DB-CHRSET",
                false, false);
        DB_CHRSET.setInDynamic(null);
        DB_JBDATE = Factory.getVarAlphanum(DB_SETTINGS, 4533, 10, false, null, new int[]{0}, new int[]{0}, "DB-JBDATE",
                false, false);
        DB_JBDATE.setInDynamic(null);
        DB_SIGN = Factory.getVarAlphanum(DB_SETTINGS, 4543, 3, false, null, new int[]{0}, new int[]{0}, "DB-SIGN",
                false, false);
        DB_SIGN.setInDynamic(null);
        DB_STRNUL = Factory.getVarAlphanum(DB_SETTINGS, 4546, 3, false, null, new int[]{0}, new int[]{0}, "DB-STRNUL",
                false, false);
        DB_STRNUL.setInDynamic(null);
        DB_MOC = Factory.getVarAlphanum(DB_SETTINGS, 4549, 10, false, null, new int[]{0}, new int[]{0}, "DB-MOC", false,
                false);
        DB_MOC.setInDynamic(null);
        DB_READO = Factory.getVarAlphanum(DB_SETTINGS, 4559, 3, false, null, new int[]{0}, new int[]{0}, "DB-READO",
                false, false);
        DB_READO.setInDynamic(null);
        DB_TRACE = Factory.getVarAlphanum(DB_SETTINGS, 4562, 3, false, null, new int[]{0}, new int[]{0}, "DB-TRACE",
                false, false);
        DB_TRACE.setInDynamic(null);
        // Done after all subfields are declared, so that the whole 4565-byte entry repeats with
        // DB_COUNT as its count.
        DB_SETTINGS.setDynamic(DB_COUNT, 0, false, null);
        SCR_SETTINGS_BYTES = Factory.getMem(4525);
        // Flat copy of one entry without the name, at offsets 0, 128, 133, 389, 4487, 4492, 4493,
        // 4497, 4501, 4511, 4512, 4513, 4523 and 4524, ending at 4525. The flags are single digits
        // 0 or 1 here, where the table uses "Yes" and "No". CHECK_SETTINGS and UPDATE_FPREFIX
        // address SCR_FPREF and SCR_XFDDIR by these raw offsets.
        SCR_SETTINGS = Factory.getVarAlphanum(SCR_SETTINGS_BYTES, 0, 4525, false, null, null, null, "SCR-SETTINGS", false,
                false);
        SCR_HOST = Factory.getVarAlphanum(SCR_SETTINGS, 0, 128, false, null, null, null, "SCR-HOST", false, false);
        SCR_PORT = Factory.getVarAlphanum(SCR_SETTINGS, 128, 5, false, null, null, null, "SCR-PORT", false, false);
        SCR_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS, 133, 256, false, null, null, null, "SCR-XFDDIR", false, false);
        SCR_FPREF = Factory.getVarAlphanum(SCR_SETTINGS, 389, 4098, false, null, null, null, "SCR-FPREF", false, false);
        SCR_FSUF = Factory.getVarAlphanum(SCR_SETTINGS, 4487, 5, false, null, null, null, "SCR-FSUF", false, false);
        SCR_FCASE = Factory.getVarAlphanum(SCR_SETTINGS, 4492, 1, false, null, null, null, "SCR-FCASE", false, false);
        SCR_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS, 4493, 4, false, null, null, null, "SCR-FLAGS", false, false);
        SCR_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS, 4497, 4, false, null, null, null, "SCR-CHRSET", false, false);
        SCR_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS, 4501, 10, false, null, null, null, "SCR-JBDATE", false, false);
        // The screen flags start at sign 0, strings-not-null 0, read-only 1 and trace 0. These
        // match the No, No, Yes, No defaults that INIT_DB_DATA writes into a new entry.
        SCR_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS, 4511, 1, false, ZERO, null, null, "SCR-SIGN", false, 1, 0,
                false, false, false);
        SCR_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS, 4512, 1, false, ZERO, null, null, "SCR-STRNUL", false, 1, 0,
                false, false, false);
        SCR_MOC = Factory.getVarAlphanum(SCR_SETTINGS, 4513, 10, false, null, null, null, "SCR-MOC", false, false);
        SCR_READO = Factory.getVarDisplayAcu(SCR_SETTINGS, 4523, 1, false, ONE, null, null, "SCR-READO", false, 1, 0,
                false, false, false);
        SCR_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS, 4524, 1, false, ZERO, null, null, "SCR-TRACE", false, 1, 0,
                false, false, false);
        SCR_SETTINGS_BK_BYTES = Factory.getMem(4525);
        // Same offsets as SCR_SETTINGS, so the 4525-byte copies and compares in TV_SELCHANGE,
        // SAVE_CHANGES and MAIN line up field by field.
        SCR_SETTINGS_BK = Factory.getVarAlphanum(SCR_SETTINGS_BK_BYTES, 0, 4525, false, null, null, null, "SCR-SETTINGS-BK",
                false, false);
        BAK_HOST = Factory.getVarAlphanum(SCR_SETTINGS_BK, 0, 128, false, null, null, null, "BAK-HOST", false, false);
        BAK_PORT = Factory.getVarAlphanum(SCR_SETTINGS_BK, 128, 5, false, null, null, null, "BAK-PORT", false, false);
        BAK_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS_BK, 133, 256, false, null, null, null, "BAK-XFDDIR", false,
                false);
        BAK_FPREF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 389, 4098, false, null, null, null, "BAK-FPREF", false,
                false);
        BAK_FSUF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4487, 5, false, null, null, null, "BAK-FSUF", false, false);
        BAK_FCASE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4492, 1, false, null, null, null, "BAK-FCASE", false, false);
        BAK_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4493, 4, false, null, null, null, "BAK-FLAGS", false, false);
        BAK_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4497, 4, false, null, null, null, "BAK-CHRSET", false,
                false);
        BAK_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4501, 10, false, null, null, null, "BAK-JBDATE", false,
                false);
        BAK_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4511, 1, false, ZERO, null, null, "BAK-SIGN", false, 1, 0,
                false, false, false);
        BAK_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4512, 1, false, ZERO, null, null, "BAK-STRNUL", false, 1,
                0, false, false, false);
        BAK_MOC = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4513, 10, false, null, null, null, "BAK-MOC", false, false);
        BAK_READO = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4523, 1, false, ONE, null, null, "BAK-READO", false, 1, 0,
                false, false, false);
        BAK_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4524, 1, false, ZERO, null, null, "BAK-TRACE", false, 1, 0,
                false, false, false);
        PROP_NAME_BYTES = Factory.getMem(32);
        PROP_NAME = Factory.getVarAlphanum(PROP_NAME_BYTES, 0, 32, false, null, null, null, "PROP-NAME", false, false);
        // 4098 bytes, as large as the largest setting, the file prefix. REG_QUERY passes this
        // length as the buffer size, and LOAD_FROM_FILE receives each value after "=" here.
        PROP_VALUE_BYTES = Factory.getMem(4098);
        PROP_VALUE = Factory.getVarAlphanum(PROP_VALUE_BYTES, 0, 4098, false, null, null, null, "PROP-VALUE", false, false);
        USR_RESPONSE_BYTES = Factory.getMem(1);
        USR_RESPONSE = Factory.getVarDisplayAcu(USR_RESPONSE_BYTES, 0, 1, false, null, null, null, "USR-RESPONSE", false, 1,
                0, false, false, false);
        KEY_STATUS_BYTES = Factory.getMem(5);
        // Five display digits set by every accept. MAIN switches on it for 2, 27 and 1001 to 1006.
        KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS_BYTES, 0, 5, false, null, null, null, "KEY-STATUS", false, 5, 0,
                false, false, false);
        FILE_STATUS_BYTES = Factory.getMem(2);
        // Two-character status of the last INI operation. LOAD_FROM_FILE compares it with "00" and
        // "35".
        FILE_STATUS = Factory.getVarAlphanumPrv(FILE_STATUS_BYTES, 0, 2, false, null, null, null, "FILE-STATUS", false,
                false);
        H_TOOLS_BYTES = Factory.getMem(4);
        H_TOOLS = Factory.getVarObject(H_TOOLS_BYTES, 0, 4, false, null, null, null, "H-TOOLS", false, 10, 0, false, false,
                false);
        LM_SCALE1_BYTES = Factory.getMem(4);
        // Layout manager whose id comes from LayoutCmp.getLayout("LM-SCALE"). MAIN passes it to
        // the STANDARD window.
        LM_SCALE1 = Factory.getVarObject(LM_SCALE1_BYTES, 0, 4, false, null, null, null, "LM-SCALE1", false, 10, 0, false,
                false, false).setId(LayoutCmp.getLayout("LM-SCALE"));
        I_BYTES = Factory.getMem(5);
        // Character position used by BROWSE_FOLDER, first to cut the chosen file name back to its
        // folder and then to count spaces in that folder.
        I = Factory.getVarDisplayAcu(I_BYTES, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
        BMP_DB_BYTES = Factory.getMem(4);
        BMP_DB = Factory.getVarBinary(BMP_DB_BYTES, 0, 4, false, null, null, null, "BMP-DB", false, 9, 0, true, false,
                false, false);
        BMP_FORM_BYTES = Factory.getMem(4);
        BMP_FORM = Factory.getVarBinary(BMP_FORM_BYTES, 0, 4, false, null, null, null, "BMP-FORM", false, 9, 0, true, false,
                false, false);
        BMP_NEW_BYTES = Factory.getMem(4);
        BMP_NEW = Factory.getVarBinary(BMP_NEW_BYTES, 0, 4, false, null, null, null, "BMP-NEW", false, 9, 0, true, false,
                false, false);
        BMP_SAVE_BYTES = Factory.getMem(4);
        BMP_SAVE = Factory.getVarBinary(BMP_SAVE_BYTES, 0, 4, false, null, null, null, "BMP-SAVE", false, 9, 0, true, false,
                false, false);
        BMP_ABOUT_BYTES = Factory.getMem(4);
        BMP_ABOUT = Factory.getVarBinary(BMP_ABOUT_BYTES, 0, 4, false, null, null, null, "BMP-ABOUT", false, 9, 0, true,
                false, false, false);
        BMP_DEL_BYTES = Factory.getMem(4);
        BMP_DEL = Factory.getVarBinary(BMP_DEL_BYTES, 0, 4, false, null, null, null, "BMP-DEL", false, 9, 0, true, false,
                false, false);
        BMP_SETTINGS_BYTES = Factory.getMem(4);
        BMP_SETTINGS = Factory.getVarBinary(BMP_SETTINGS_BYTES, 0, 4, false, null, null, null, "BMP-SETTINGS", false, 9, 0,
                true, false, false, false);
        BMP_REN_BYTES = Factory.getMem(4);
        BMP_REN = Factory.getVarBinary(BMP_REN_BYTES, 0, 4, false, null, null, null, "BMP-REN", false, 9, 0, true, false,
                false, false);
        BMP_CON_BYTES = Factory.getMem(4);
        BMP_CON = Factory.getVarBinary(BMP_CON_BYTES, 0, 4, false, null, null, null, "BMP-CON", false, 9, 0, true, false,
                false, false);
        FLG_BEGIN_ENTRY_BYTES = Factory.getMem(1);
        // Starts at 0. TV_EVENT sets it to 1 on event 16392. DISABLE_ACTIONS then disables the
        // "new" actions as well, and clears the flag.
        FLG_BEGIN_ENTRY = Factory.getVarDisplayAcu(FLG_BEGIN_ENTRY_BYTES, 0, 1, false, ZERO, null, null, "FLG-BEGIN-ENTRY",
                false, 1, 0, false, false, false);
        CONTROLS_STATUS_BYTES = Factory.getMem(1);
        // Starts at 1 and is bound as the enabled state of every settings control. ABILITATION
        // switches it between 0 and 1 by the tree item count. MAIN and TV_EVENT's rename and
        // delete paths also test it.
        CONTROLS_STATUS = Factory.getVarDisplayAcu(CONTROLS_STATUS_BYTES, 0, 1, false, ONE, null, null, "CONTROLS-STATUS",
                false, 1, 0, false, false, false);
        MAIN_MENU_BYTES = Factory.getMem(4);
        MAIN_MENU = Factory.getVarBinary(MAIN_MENU_BYTES, 0, 4, false, null, null, null, "MAIN-MENU", false, 9, 0, true,
                false, false, false);
        TREE_MENU_BYTES = Factory.getMem(4);
        TREE_MENU = Factory.getVarBinary(TREE_MENU_BYTES, 0, 4, false, null, null, null, "TREE-MENU", false, 9, 0, true,
                false, false, false);
        TV_ITM_BYTES = Factory.getMem(4);
        // Tree item handles as returned by the tree view. A NXT_TV_ITM of 0 ends the walks in
        // TV_EVENT and means no neighbour in REMOVE_DATABASE.
        TV_ITM = Factory.getVarCompN(TV_ITM_BYTES, 0, 4, false, null, null, null, "TV-ITM", false, 10, 0, false, false,
                false);
        NXT_TV_ITM_BYTES = Factory.getMem(4);
        NXT_TV_ITM = Factory.getVarCompN(NXT_TV_ITM_BYTES, 0, 4, false, null, null, null, "NXT-TV-ITM", false, 10, 0, false,
                false, false);
        TV_ITMS_BYTES = Factory.getMem(3);
        // Number of tree items. It starts at 0, goes up in INIT_SCR and NEW_DATABASE and down on
        // each item delete. ABILITATION decides on it.
        TV_ITMS = Factory.getVarDisplayAcu(TV_ITMS_BYTES, 0, 3, false, ZERO, null, null, "TV-ITMS", false, 3, 0, false,
                false, false);
        DB_NEW_NAME_BYTES = Factory.getMem(32);
        // 32 bytes like DB_NAME. TV_EVENT compares these two over exactly 32 bytes when it checks
        // a new item text for duplicates.
        DB_NEW_NAME = Factory.getVarAlphanumPrv(DB_NEW_NAME_BYTES, 0, 32, false, null, null, null, "DB-NEW-NAME", false,
                false);
        DB_NAME_COMPARE_BYTES = Factory.getMem(32);
        DB_NAME_COMPARE = Factory.getVarAlphanumPrv(DB_NAME_COMPARE_BYTES, 0, 32, false, null, null, null,
                "DB-NAME-COMPARE", false, false);
        NEW_NAME_STATUS_BYTES = Factory.getMem(1);
        // Set to 1 by TV_EVENT when another tree item already carries the edited text. A 1 rejects
        // the name.
        NEW_NAME_STATUS = Factory.getVarDisplayAcu(NEW_NAME_STATUS_BYTES, 0, 1, false, ZERO, null, null, "NEW-NAME-STATUS",
                false, 1, 0, false, false, false);
        TAB_LABEL_BYTES = Factory.getMem(32);
        TAB_LABEL = Factory.getVarAlphanumPrv(TAB_LABEL_BYTES, 0, 32, false, null, null, null, "TAB-LABEL", false, false);
        TV_ENTRY_REASON_BYTES = Factory.getMem(1);
        // "N" is set by NEW_DATABASE and "R" by the rename paths. TV_EVENT allocates a new table
        // entry only for "N".
        TV_ENTRY_REASON = Factory.getVarAlphanum(TV_ENTRY_REASON_BYTES, 0, 1, false, null, null, null, "TV-ENTRY-REASON",
                false, false);
        FILLER_BYTES = Factory.getMem(1);
        FILLER = Factory.getVarDisplayAcu(FILLER_BYTES, 0, 1, false, null, null, null, null, false, 1, 0, false,
                false, false);
        OPEN_KEY_HANDLE_BYTES = Factory.getMem(8);
        // Eight-byte registry handles. REG_OPEN copies the 8 bytes of SUBKEY_HANDLE into
        // OPEN_KEY_HANDLE, so later enumerations and creations work under the application key.
        OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE",
                false, 18, 0, false, false, false);
        SUBKEY_HANDLE_BYTES = Factory.getMem(8);
        SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_BYTES, 0, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18,
                0, false, false, false);
        STATUS_CODE_BYTES = Factory.getMem(3);
        STATUS_CODE = Factory.getVarDisplayAcu(STATUS_CODE_BYTES, 0, 3, false, null, null, null, "STATUS-CODE", false, 3, 0,
                false, false, false);
        SUBKEY_NAME_BYTES = Factory.getMem(40);
        // 40 bytes, enough for a 32-byte DB_NAME plus the NUL that SAVE_REGISTRY appends.
        SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_BYTES, 0, 40, false, null, null, null, "SUBKEY-NAME", false, false);
        NAME_SIZE_BYTES = Factory.getMem(8);
        NAME_SIZE = Factory.getVarCompN(NAME_SIZE_BYTES, 0, 8, false, null, null, null, "NAME-SIZE", false, 18, 0, false,
                false, false);
        DATA_TYPE_BYTES = Factory.getMem(8);
        DATA_TYPE = Factory.getVarCompN(DATA_TYPE_BYTES, 0, 8, false, null, null, null, "DATA-TYPE", false, 18, 0, false,
                false, false);
        DATA_SIZE_BYTES = Factory.getMem(8);
        DATA_SIZE = Factory.getVarCompN(DATA_SIZE_BYTES, 0, 8, false, null, null, null, "DATA-SIZE", false, 18, 0, false,
                false, false);
        CONT_BYTES = Factory.getMem(3);
        // CONT counts spaces and PARAM_LENGTH holds the trimmed length in CHECK_SETTINGS. Both are
        // three display digits.
        CONT = Factory.getVarDisplayAcu(CONT_BYTES, 0, 3, false, null, null, null, "CONT", false, 3, 0, false, false, false);
        PARAM_LENGTH_BYTES = Factory.getMem(3);
        PARAM_LENGTH = Factory.getVarDisplayAcu(PARAM_LENGTH_BYTES, 0, 3, false, null, null, null, "PARAM-LENGTH", false, 3,
                0, false, false, false);
        // Set to 1 or 0 by CHECK_SETTINGS. SAVE_CHANGES saves only on 1.
        settingsOk = Factory.getVarDisplayAcu(Factory.getMem(1), 0, 1, false, null, null, null, "SETTINGS-OK", false, 1, 0,
                false, false, false);
        // toolbar screen
        ScrFactory.getGUIEnviroment().setProgName("VUDBCCFG");
        S_TOOLS_BYTES = Factory.getMem(0);
        // Toolbar screen. The EXCEPTION-VALUE of each button is the KEY_STATUS that MAIN
        // dispatches on: T_NEW 1001, T_REN 2, T_SAVE 1002, T_DEL 1005 and PUSH_BUTTON 1003. The
        // same numbers are the menu ids in BUILD_MENUS and the codes that DISABLE_ACTIONS and
        // ENABLE_ACTIONS switch.
        S_TOOLS = ScrFactory.getControl("S_TOOLS", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
        T_NEW = ScrFactory.getGUIPushButton("T_NEW", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(NUM_16.theValue.floatValue(), NUM_16.theValue.floatValue()).setAtColumn(TWO.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(newDatabaseTitle).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_NEW).setProp("EXCEPTION-VALUE", NUM_1001).endDeclaration();
        T_REN = ScrFactory.getGUIPushButton("T_REN", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(NUM_16.theValue.floatValue(), NUM_16.theValue.floatValue()).addColumn(TWO.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(RENAME_DATABASE_TEXT).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_REN).setProp("EXCEPTION-VALUE", TWO).endDeclaration();
        T_SAVE = ScrFactory.getGUIPushButton("T_SAVE", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(NUM_16.theValue.floatValue(), NUM_16.theValue.floatValue()).addColumn(TWO.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(SAVE_CHANGES_TEXT).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE).setProp("EXCEPTION-VALUE", NUM_1002).endDeclaration();
        T_DEL = ScrFactory.getGUIPushButton("T_DEL", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(NUM_16.theValue.floatValue(), NUM_16.theValue.floatValue()).addColumn(TWO.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(DELETE_DATABASE_TEXT).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_DEL).setProp("EXCEPTION-VALUE", NUM_1005).endDeclaration();
        BAR = ScrFactory.getGUIBar("BAR", S_TOOLS).setLinesInCell(true).setLines(TWO.theValue.floatValue())
                .addColumn(TWO.theValue.floatValue()).setAtLine(ONE.theValue.floatValue())
                .setColor(NUM_16.theValue.intValue()).setPrompt(true).setProp("SHADING", BAR_SHADING).setProp("SHADING", ONE)
                .endDeclaration();
        PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(NUM_16.theValue.floatValue(), NUM_16.theValue.floatValue()).addColumn(TWO.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(aboutTitle).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_ABOUT).setProp("EXCEPTION-VALUE", NUM_1003).endDeclaration();
        // main screen
        MAIN_SCREEN_BYTES = Factory.getMem(0);
        MAIN_SCREEN = ScrFactory.getControl("MAIN_SCREEN", null, null).setStyle("TEMPORARY").setPrompt(true)
                .endDeclaration();
        // Tree view bound to the same KEY_STATUS, SCREEN_CONTROL and EVENT_STATUS as the accept
        // loop. Its pop-up menu variable is TREE_MENU, and setEventProc(this, 3, 3) runs perform
        // paragraph 3, TV_EVENT, for its events.
        TV = ScrFactory.getGUITreeView(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, "TV", MAIN_SCREEN)
                .setStyle("LINES-AT-ROOT").setStyle("BOXED").setMenu(TREE_MENU).setLinesInCell(true)
                .setSizesInCell(true).setSize(NUM_335_S1.num().floatValue(), NUM_19.theValue.floatValue())
                .setAtColumn(TWO.theValue.floatValue()).setAtLine(TWO.theValue.floatValue()).setPrompt(true)
                .setEventProc(this, 3, 3, EVENT_STATUS).setProp("BORDER-COLOR", TREE_BORDER_COLOR).endDeclaration();
        TB_MAIN = ScrFactory.getGUITab("TB_MAIN", MAIN_SCREEN).setLinesInCell(true).setSizesInCell(true)
                .setSize(TAB_LINES.num().floatValue(), TAB_WIDTH.theValue.floatValue()).setAtColumn(NUM_22.theValue.floatValue())
                .setAtLine(TWO.theValue.floatValue()).setPrompt(true).endDeclaration();
        SETTINGS_GROUP_BYTES = Factory.getMem(0);
        // Every control in this group takes CONTROLS_STATUS as its enabled value. ABILITATION
        // redisplays the group after changing it so that the new state shows.
        SETTINGS_GROUP = ScrFactory.getControl("SETTINGS_GROUP", MAIN_SCREEN, null).setStyle("TEMPORARY")
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        FRAME = ScrFactory.getGUIFrame("FRAME", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(NUM_105_S1.num().floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(NUM_24.theValue.floatValue()).setAtLine(FRAME_LINE.num().floatValue()).setTitle(fileServerSettingsTitle)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        LB_HOST = ScrFactory.getGUILabel("LB_HOST", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(eight.theValue.floatValue()).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(six.theValue.floatValue()).setTitle(serverLabel).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // MAX-TEXT 128 equals the size of SCR_HOST. The other entry fields follow the same rule:
        // port 5, prefix 4098, suffix 5, dir 256, cache 10 and date 10.
        EF_HOST = ScrFactory.getGUIEntryField("EF_HOST", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_20.theValue.floatValue()).setAtColumn(NUM_35.theValue.floatValue())
                .setAtLine(six.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_HOST, "NO_TABLE").setProp("MAX-TEXT", NUM_128).endDeclaration();
        LB_PORT = ScrFactory.getGUILabel("LB_PORT", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(six.theValue.floatValue()).setAtColumn(NUM_57.theValue.floatValue())
                .setAtLine(six.theValue.floatValue()).setTitle(PORT_NAME).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_PORT = ScrFactory.getGUIEntryField("EF_PORT", SETTINGS_GROUP).setStyle("NUMERIC").setStyle("RIGHT")
                .setStyle("AUTO-SPIN").setSizesInCell(true).setSizes(DEFAULT_FONT_SIZE.theValue.floatValue())
                .setAtColumn(NUM_62.theValue.floatValue()).setAtLine(six.theValue.floatValue()).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_PORT, "NO_TABLE")
                .setProp("MAX-TEXT", NUM_5).endDeclaration();
        LB_PREF = ScrFactory.getGUILabel("LB_PREF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(eight.theValue.floatValue()).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(eight.theValue.floatValue()).setTitle(FILE_PREFIX_NAME).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // Id 101 is the value CHECK_SETTINGS puts into CONTROL_ID when the file prefix is
        // rejected.
        EF_PREF = ScrFactory.getGUIEntryField("EF_PREF", SETTINGS_GROUP).setStyle("MULTILINE").setLinesInCell(true)
                .setSizesInCell(true).setSize(YES_NO_TYPE.theValue.floatValue(), PREFIX_FIELD_WIDTH.num().floatValue())
                .setAtColumn(NUM_35.theValue.floatValue()).setAtLine(eight.theValue.floatValue()).setId(101.0F)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_FPREF, "NO_TABLE")
                .setProp("MAX-TEXT", NUM_4098).endDeclaration();
        LB_SUFF = ScrFactory.getGUILabel("LB_SUFF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(eight.theValue.floatValue()).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(SUFFIX_LINE.num().floatValue()).setTitle(FILE_SUFFIX_NAME).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_SUFF = ScrFactory.getGUIEntryField("EF_SUFF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_10.theValue.floatValue()).setAtColumn(NUM_35.theValue.floatValue())
                .setAtLine(SUFFIX_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FSUF, "NO_TABLE").setProp("MAX-TEXT", NUM_5).endDeclaration();
        FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(YES_NO_TYPE.theValue.floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(NUM_24.theValue.floatValue()).setAtLine(FRAME1_LINE.num().floatValue()).setTitle(EFD_DICTIONARIES_LABEL)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        LB_EFD = ScrFactory.getGUILabel("LB_EFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(eight.theValue.floatValue()).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(NUM_17.theValue.floatValue()).setTitle(efdDirLabel).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // Id 100 is the CONTROL_ID that CHECK_SETTINGS uses for a rejected directory.
        // setAfterProc(this, 23, 23) runs UPDATE_FPREFIX when this field is left.
        EF_EFD = ScrFactory.getGUIEntryField("EF_EFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_64.theValue.floatValue()).setAtColumn(NUM_35.theValue.floatValue())
                .setAtLine(NUM_17.theValue.floatValue()).setId(100.0F).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setAfterProc(this, 23, 23)
                .setUsing((CobValue) SCR_XFDDIR, "NO_TABLE").setProp("MAX-TEXT", NUM_256).endDeclaration();
        // The "..." button raises 1004, which MAIN sends to BROWSE_FOLDER.
        PB_EFFD = ScrFactory.getGUIPushButton("PB_EFFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(BITMAP_MODE.theValue.floatValue()).setAtColumn(BROWSE_BUTTON_COLUMN.theValue.floatValue())
                .setAtLine(NUM_17.theValue.floatValue()).setTitle(ellipsisLabel).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setProp("EXCEPTION-VALUE", NUM_1004).endDeclaration();
        FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(NUM_105_S1.num().floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(NUM_24.theValue.floatValue()).setAtLine(NUM_21.theValue.floatValue()).setTitle(ADVANCED_SETTINGS_TEXT)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CK_ASNN = ScrFactory.getGUICheckBox("CK_ASNN", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_26.theValue.floatValue()).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(NUM_227_S1.num().floatValue()).setTitle(STRINGS_NOT_NULL_LABEL).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_STRNUL, "NO_TABLE").endDeclaration();
        CK_SIGN = ScrFactory.getGUICheckBox("CK_SIGN", SETTINGS_GROUP).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(SIGN_CHECK_LINE.num().floatValue()).setTitle(SIGNED_INDEX_NAME).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_SIGN, "NO_TABLE").endDeclaration();
        CK_RO = ScrFactory.getGUICheckBox("CK_RO", SETTINGS_GROUP).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(READONLY_CHECK_LINE.num().floatValue()).setTitle(READ_ONLY_VALUE_NAME).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_READO, "NO_TABLE").endDeclaration();
        CK_TRC = ScrFactory.getGUICheckBox("CK_TRC", SETTINGS_GROUP).setAtColumn(NUM_26.theValue.floatValue())
                .setAtLine(NUM_287_S1.num().floatValue()).setTitle(SQL_TRACE_TEXT).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_TRACE, "NO_TABLE").endDeclaration();
        LB_CASE = ScrFactory.getGUILabel("LB_CASE", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_10.theValue.floatValue()).setAtColumn(NUM_53.theValue.floatValue())
                .setAtLine(NUM_225_S1.num().floatValue()).setTitle(FILE_CASE_LABEL).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // Bound to the one-byte SCR_FCASE. INIT_SCR fills it with items that start with a digit.
        CB_CASE = ScrFactory.getGUIComboBox("CB_CASE", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(NUM_14.theValue.floatValue()).setAtColumn(NUM_68.theValue.floatValue())
                .setAtLine(NUM_225_S1.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FCASE, "NO_TABLE").endDeclaration();
        LB_CHRS = ScrFactory.getGUILabel("LB_CHRS", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_10.theValue.floatValue()).setAtColumn(CHARSET_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(NUM_225_S1.num().floatValue()).setTitle(CHARSET_LABEL).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CB_CHRS = ScrFactory.getGUIComboBox("CB_CHRS", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(NUM_11.theValue.floatValue()).setAtColumn(CHARSET_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(NUM_225_S1.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_CHRSET, "NO_TABLE").endDeclaration();
        LB_FLAG = ScrFactory.getGUILabel("LB_FLAG", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_10.theValue.floatValue()).setAtColumn(NUM_53.theValue.floatValue())
                .setAtLine(FLAGS_LINE.num().floatValue()).setTitle(COMP_OPT_LABEL).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CB_FLAG = ScrFactory.getGUIComboBox("CB_FLAG", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(NUM_14.theValue.floatValue()).setAtColumn(NUM_68.theValue.floatValue())
                .setAtLine(FLAGS_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FLAGS, "NO_TABLE").endDeclaration();
        LB_MOC = ScrFactory.getGUILabel("LB_MOC", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_15.theValue.floatValue()).setAtColumn(NUM_53.theValue.floatValue())
                .setAtLine(MOC_LINE.num().floatValue()).setTitle(MAX_OPEN_CACHE_LABEL).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_MOC = ScrFactory.getGUIEntryField("EF_MOC", SETTINGS_GROUP).setStyle("NUMERIC").setSizesInCell(true)
                .setSizes(NUM_14.theValue.floatValue()).setAtColumn(NUM_68.theValue.floatValue())
                .setAtLine(MOC_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_MOC, "NO_TABLE").setProp("MAX-TEXT", NUM_10).endDeclaration();
        LB_JBD = ScrFactory.getGUILabel("LB_JBD", SETTINGS_GROUP).setLinesInCell(true).setSizesInCell(true)
                .setSize(JBDATE_LABEL_LINES.num().floatValue(), NUM_15.theValue.floatValue()).setAtColumn(NUM_53.theValue.floatValue())
                .setAtLine(NUM_285_S1.num().floatValue()).setTitle(julianBaseDateHint).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_JBD = ScrFactory.getGUIEntryField("EF_JBD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(NUM_14.theValue.floatValue()).setAtColumn(NUM_68.theValue.floatValue())
                .setAtLine(NUM_285_S1.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_JBDATE, "NO_TABLE").setProp("MAX-TEXT", NUM_10).endDeclaration();
        // Raises 1002 like T_SAVE, so both go through MAIN's save case.
        PB_SAVE = ScrFactory.getGUIPushButton("PB_SAVE", SETTINGS_GROUP).setStyle("BITMAP").setLinesInCell(true)
                .setSizesInCell(true).setSize(TWO.theValue.floatValue(), NUM_15.theValue.floatValue())
                .setAtColumn(NUM_22.theValue.floatValue()).setAtLine(NUM_335_S1.num().floatValue()).setTitle(SAVE_MENU)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).setProp("TITLE-POSITION", TWO)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE).setProp("EXCEPTION-VALUE", NUM_1002).endDeclaration();
        // Line-sequential file named "INI" with 1024-byte records in INI_LINE. LOAD_FROM_FILE
        // opens it by the path in INI_FILE, and SAVE_FILE reuses the same path.
        file$INI = Factory.getFileLineSeq8bit("INI", 1024, INI_LINE, 0, false);
        // Receives the result of almost every runtime call. call() returns it, and each
        // StopRunException thrown in this class carries its value as the exit code.
        RETURN_CODE_BYTES = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS_BYTES = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }
	CobolFile file$INI;

	/**
	 * Stores the arguments on the instance and on the shared Factory. It returns null, so main
	 * later calls call(null) and the gArgs set here are kept.
	 */
	public Object[] _setCommandLineArgs( String[] pArgs ) {
		Factory factory = Factory.get();
		this.gArgs = pArgs;
		factory.gArgs = pArgs;
		return null;
	}

	/**
	 * Entry point when run as a program. It installs the GUI factory, creates the instance, hands
	 * it the arguments, and runs it in a loop that repeats only when a NewRunUnitException asks
	 * for another program. Every other outcome ends the process through Factory.stopRun and
	 * System.exit.
	 */
	public static void main( String[] pArgs ) {
		Object[] args = pArgs;
		// Runs before the instance is built, because the constructor already declares GUI controls
		// through ScrFactory.
		ScreenUtility.setGuiFactory();
		VelteraCall call = new VUDBCCFG();
		Object[] callArgs = ((VUDBCCFG) call)._setCommandLineArgs( pArgs );
		// May be null. The enter and exit trace lines are then skipped.
		Logger logger = LoggerFactory.get( LoggerFactory.TR_C_STACK );
		while ( true ) {
			int exitCode;
			try {
				// Registers the program as the active call with the current arguments. After a
				// NewRunUnitException the entry is popped again before the next push.
				call = Factory.activeCallsPush( call, args );
				if ( logger != null ) {
					logger.info( "ENTER PROGRAM 'VUDBCCFG' {" );
				}
				// MAIN ends by throwing StopRunException on every path out of its accept loop, so
				// a normal exit arrives in the StopRunException handler below.
				exitCode = ((CobolVar) call.call( callArgs )).toint();
			} catch ( NewRunUnitException newRunUnit ) {
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				call = newRunUnit.call;
				callArgs = args = newRunUnit.argv;
				continue;
			} catch ( StopRunException stopRun ) {
				exitCode = stopRun.getExitCode();
			} catch ( Throwable error ) {
				// Any other failure is written with its stack trace to the current log when there
				// is one, shown in an error box, and mapped to exit code 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if ( currLog != null ) {
					StringWriter writer = new StringWriter();
					error.printStackTrace( new PrintWriter( writer ) );
					currLog.info( writer.toString() );
				}
				ErrorBox.show( error );
				exitCode = 255;
			} finally {
				if ( logger != null ) {
					logger.info( "EXIT PROGRAM 'VUDBCCFG' }" );
				}
			}
			// Reached for every outcome except a new run unit, so the surrounding loop does not
			// repeat from here.
			Factory.stopRun( exitCode );
			System.exit( exitCode );
		}
	}

	/**
	 * Runtime version numbers. call() first passes this object to Version.checkVersion.
	 */
	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	/**
	 * Finalizes the INI file. It runs in call()'s finally block and also before each
	 * StopRunException thrown in this class, so it can run twice in one run and must cope with
	 * that. As an override of Object.finalize, the garbage collector may call it as well.
	 */
	public void finalize() {
		try {
			file$INI.finalize();
		} catch ( Throwable undeclared$ ) {
			// rethrow lets any Throwable, checked or not, leave this method unchanged even though
			// finalize declares none.
			throw rethrow( undeclared$ );
		}
	}

	/**
	 * Runs the program when invoked by the runtime. It checks versions, fills gArgs from the call
	 * arguments if main did not, and performs the whole paragraph range. It returns a GOBACK value
	 * when one is given, otherwise RETURN_CODE.
	 */
	public Object call( Object[] pArgs ) {
		Version.checkVersion( this );
		// Only the first call with arguments sets gArgs. Null arguments stay null entries in the
		// string array.
		if ( gArgs == null && pArgs != null ) {
			gArgs = new String[ pArgs.length ];
			for ( int i=0; i < pArgs.length; i++ ) {
				if ( pArgs[ i ] != null ) {
					gArgs[ i ] = pArgs[ i ].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			// MAIN never returns normally, because it ends by throwing StopRunException. The later
			// paragraphs therefore run only when called directly or through the GUI procedures.
			perform( 1 , 29  );
		} catch ( com.veltera.rts.GobackException __block_goback_exception ) {
			// A GOBACK with a value returns that value. Without one, control falls through to
			// return RETURN_CODE.
			if ( __block_goback_exception.getReturnValue() != null ) {
				return __block_goback_exception.getReturnValue();
			}
		} finally {
			// Runs on every exit, including the StopRunException from MAIN. MAIN has already
			// called finalize itself by then.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Emulates PERFORM start THRU end. The switch has no breaks, so control enters at __startPar
	 * and falls through each later paragraph until the one numbered __endPara finishes. A
	 * GotoException restarts at the paragraph it names, and an ExitSectionException ends the
	 * perform. The numbers are also used by setEventProc(this, 3, 3) and setAfterProc(this, 23,
	 * 23), so renumbering paragraphs breaks those bindings.
	 */
	public void perform( int __startPar, int __endPara  ) {
		boolean __run = true;
		while ( __run ) {
			try {
				switch ( __startPar ) {
					case 1: __startPar = MAIN(); if ( __endPara == 1 ) { __run = false; continue; }
					case 2: __startPar = INIT_SCR(); if ( __endPara == 2 ) { __run = false; continue; }
					case 3: __startPar = TV_EVENT(); if ( __endPara == 3 ) { __run = false; continue; }
					case 4: __startPar = TV_SELCHANGE(); if ( __endPara == 4 ) { __run = false; continue; }
					case 5: __startPar = NEW_DATABASE(); if ( __endPara == 5 ) { __run = false; continue; }
					case 6: __startPar = REMOVE_DATABASE(); if ( __endPara == 6 ) { __run = false; continue; }
					case 7: __startPar = DB_TO_SCR(); if ( __endPara == 7 ) { __run = false; continue; }
					case 8: __startPar = SCR_TO_DB(); if ( __endPara == 8 ) { __run = false; continue; }
					case 9: __startPar = CURRENT_SCREEN_VALUES(); if ( __endPara == 9 ) { __run = false; continue; }
					case 10: __startPar = INIT_DB_DATA(); if ( __endPara == 10 ) { __run = false; continue; }
					case 11: __startPar = LOAD_FROM_REGISTRY(); if ( __endPara == 11 ) { __run = false; continue; }
					case 12: __startPar = REG_QUERY(); if ( __endPara == 12 ) { __run = false; continue; }
					case 13: __startPar = REG_OPEN(); if ( __endPara == 13 ) { __run = false; continue; }
					case 14: __startPar = LOAD_FROM_FILE(); if ( __endPara == 14 ) { __run = false; continue; }
					case 15: __startPar = BACKUP_INI(); if ( __endPara == 15 ) { __run = false; continue; }
					case 16: __startPar = SAVE_CHANGES(); if ( __endPara == 16 ) { __run = false; continue; }
					case 17: __startPar = CHECK_SETTINGS(); if ( __endPara == 17 ) { __run = false; continue; }
					case 18: __startPar = SAVE_REGISTRY(); if ( __endPara == 18 ) { __run = false; continue; }
					case 19: __startPar = REG_SET(); if ( __endPara == 19 ) { __run = false; continue; }
					case 20: __startPar = SAVE_FILE(); if ( __endPara == 20 ) { __run = false; continue; }
					case 21: __startPar = BUILD_MENUS(); if ( __endPara == 21 ) { __run = false; continue; }
					case 22: __startPar = BROWSE_FOLDER(); if ( __endPara == 22 ) { __run = false; continue; }
					case 23: __startPar = UPDATE_FPREFIX(); if ( __endPara == 23 ) { __run = false; continue; }
					case 24: __startPar = ABILITATION(); if ( __endPara == 24 ) { __run = false; continue; }
					case 25: __startPar = DISABLE_ACTIONS(); if ( __endPara == 25 ) { __run = false; continue; }
					case 26: __startPar = ENABLE_ACTIONS(); if ( __endPara == 26 ) { __run = false; continue; }
					case 27: __startPar = UPDATE_TAB(); if ( __endPara == 27 ) { __run = false; continue; }
					case 28: __startPar = TEST_CONNECTION(); if ( __endPara == 28 ) { __run = false; continue; }
					case 29: __startPar = ABOUT(); if ( __endPara == 29 ) { __run = false; continue; }
				}
				// Reached when the range runs past paragraph 29 without meeting __endPara.
				__run = false;
			} catch ( com.veltera.rts.GotoException gotoex ) {
				__startPar = gotoex.parNum;
			} catch ( com.veltera.rts.ExitSectionException exsex ) {
				__run = false;
			}
		}
	}

	/**
	 * Runs declarative paragraphs from startDeclPar through endDeclPar with the same fall-through
	 * scheme as perform. Every caller passes (1, 2). Both paragraphs return 0, the match on 2
	 * clears declRun and the loop ends. The StopRunException below is then skipped and the caller
	 * resumes with FILE_STATUS already holding the failing status.
	 */
	public void declaratives( int startDeclPar , int endDeclPar  ) throws GotoException {
		boolean declRun = true;
		while ( declRun ) {
			try {
			switch ( startDeclPar ) {
				case 1: {
					startDeclPar = declarative$INI_ERR$$INI_ERR();
					if ( endDeclPar == 1 ) {
						declRun = false;
						continue;
					}
				}
				case 2: {
					startDeclPar = declarative$INI_1$$INI_ERR();
					if ( endDeclPar == 2 ) {
						declRun = false;
						continue;
					}
				}
			}
			// Reached only when the range does not end at paragraph 1 or 2, for example a start
			// number outside the switch. It then stops the run with RETURN_CODE.
			throw new StopRunException( RETURN_CODE.toint() );
			} catch ( ExitSectionException exitex ) {
				declRun = false;
			}
		}
	}

	/**
	 * Both declarative paragraphs are empty. An INI I/O error therefore only leaves its status in
	 * FILE_STATUS for the caller's own checks.
	 */
	private final int declarative$INI_ERR$$INI_ERR() throws GotoException {
		return 0;
	}

	private final int declarative$INI_1$$INI_ERR() throws GotoException {
		return 0;
	}
	/**
	 * Value 110. MAIN uses it as the second size of the STANDARD window and as its minimum size.
	 */
	static final NumericVar DISPLAY_HEIGHT = Factory.getNumLiteral(110L, 3, 0, false);

	/**
	 * Program body. It sets runtime properties, loads the settings store, loads icons and the
	 * label font, opens the window, builds the menus, shows the toolbar and main screen, and fills
	 * them with INIT_SCR. It then loops on accept until an exit request and stops the run, so it
	 * never returns.
	 */
	private final int MAIN() throws GotoException {
		// Runtime properties for the rest of the run: trailing spaces are stripped, and file
		// statuses come from the named status class.
		Factory.setEnv(new String[]{STRIP_TRAILING_SPACES_KEY.toString()}, new String[]{ONE_STRING.toString()});
		Factory.setEnv(new String[]{FILE_STATUS_KEY.toString()}, new String[]{FILE_STATUS_CLASS_NAME.toString()});
		Factory.setEnv(new String[]{DEFAULT_FONT_KEY.toString()}, new String[]{fontVerdana08.toString()});
		// quit_mode gets "27", the same number as the KEY_STATUS case that ends the loop and the
		// id of the Exit menu item.
		Factory.setEnv(new String[]{QUIT_MODE_KEY.toString()}, new String[]{ESCAPE_KEY_CODE.toString()});
		Factory.setEnv(new String[]{NATIVE_STYLE_KEY.toString()}, new String[]{ONE_STRING.toString()});
		Factory.setEnv(new String[]{CURR_BCOLOR_KEY.toString()}, new String[]{BACKGROUND_COLOR.toString()});
		try {
			// Clears the three colormap properties. Each RETURN_CODE overwrites the one before and
			// none is checked.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_DEFAULT_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_HIGH_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_LOW_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// USER_HOME must be filled before LOAD_FROM_FILE, which builds the fallback INI path
			// from it.
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[]{USER_HOME_KEY.byVal(), USER_HOME.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Fills OPERATING_SYSTEM, which this method, REMOVE_DATABASE and SAVE_CHANGES compare
		// against the same 14 Windows names. The three lists must stay identical, or loading and
		// saving would use different stores.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows systems keep the settings in the registry, the others in a file
		if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN98_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_ME_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
			// Stops the run with a message box if the application key can be neither opened nor
			// created.
			LOAD_FROM_REGISTRY();
		} else {
			// Stops the run with an error display unless the system file or the home file can be
			// opened, or the home file created.
			LOAD_FROM_FILE();
		}
		// Each W$BITMAP call loads one icon by file name, with first argument 3, and stores the
		// result as a handle in a BMP_* field. The tree items, toolbar buttons, tab and menus all
		// use these handles, so the loads come before BUILD_MENUS and INIT_SCR.
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), DATABASE_ICON_FILE.byVal()})).moveTo(BMP_DB);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), FORM_ICON_FILE.byVal()})).moveTo(BMP_FORM);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), NEW_ICON_FILE.byVal()})).moveTo(BMP_NEW);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), SAVE_ICON_FILE.byVal()})).moveTo(BMP_SAVE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), ABOUT_ICON_FILE.byVal()})).moveTo(BMP_ABOUT);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), DELETE_ICON_FILE.byVal()})).moveTo(BMP_DEL);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), SETTINGS_ICON_FILE.byVal()})).moveTo(BMP_SETTINGS);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), RENAME_ICON_FILE.byVal()})).moveTo(BMP_REN);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), CONNECT_ICON_FILE.byVal()})).moveTo(BMP_CON);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Asks for the look-and-feel's Label.font description in WFONT_DATA, which the W$FONT
			// call below consumes.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[]{ONE.byVal(), LABEL_FONT_KEY.byVal(), WFONT_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Raises the size to at least 9. A size of 8 becomes 9, and a size of 11 is kept.
		if (WFONT_SIZE.tolong() < DEFAULT_FONT_SIZE.theValue.lnUnscValue) {
			WFONT_SIZE.set(9L);
		}
		try {
			// The first argument comes from FONT_OPERATION. The font handle goes into LABEL_FONT,
			// and the window later uses it as its control font.
			RETURN_CODE.set(Factory.call("W$FONT", null, new Object[]{FONT_OPERATION.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// For any result below 1, LABEL_FONT is replaced by the standard SMALL-FONT object, so the
		// window always gets a font.
		if (RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
			LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(SMALL_FONT_NAME));
		}
		// The window is built while holding the GUI environment's lock.
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize(DISPLAY_WIDTH.num().floatValue(),DISPLAY_HEIGHT.theValue.floatValue()).setTitle(toolTitle).setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT).setResizable(true).setMinSize(DISPLAY_HEIGHT).setMinLines(DISPLAY_WIDTH).setLayoutManager(LM_SCALE1).endDisplay();
		}
		// Fills MAIN_MENU and TREE_MENU before the toolbar and main screen are displayed.
		BUILD_MENUS();
		ScrFactory.getGUIDisplayToolBar().setHandle(H_TOOLS).endDisplay();
		// Shows the toolbar screen inside the toolbar whose handle was just stored in H_TOOLS.
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIEnviroment().getControl(S_TOOLS,H_TOOLS),H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(MAIN_SCREEN).endDisplay();
		// Runs after MAIN_SCREEN is displayed, because it modifies the displayed tab, drop lists
		// and tree.
		INIT_SCR();
		CobolRecordAccept cobolRecordAccept;
		// The outer loop repeats one accept per pass. Each case either continues to the next pass
		// or breaks out, and only a break after the switch ends the program.
		do {
			try {
				cobolRecordAccept = null;
				// No timeout, so each accept waits until a control, key or event ends it.
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					cobolRecordAccept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, MAIN_SCREEN, true, null, cobolRecordAccept, false), true, false);
					// Event action 2 skips the response and exception handling for that event. The
					// inner loop ends only when the environment reports the accept as terminated.
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, cobolRecordAccept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept, true));
			} catch (AcceptException acceptException) {
				EXCEPTION_OBJECT = acceptException;
			}
			// KEY_STATUS holds the exception value that ended the accept: 2 rename, 27 exit, 1001
			// new, 1002 save, 1003 about, 1004 browse, 1005 delete, 1006 connection test. Any
			// other value just accepts again.
			switch (KEY_STATUS.toint()) {
				case 2: /* EXCEPTION-VALUE: 002 */
					// Renaming is allowed only while the settings controls are enabled, that is,
					// while there is at least one tree item. It marks the edit with reason "R" and
					// sends ACTION 30 to the tree.
					if (CONTROLS_STATUS.compareTo(ONE) == 0) {
						Factory.cp(READ_REASON_CODE.getMemory(), TV_ENTRY_REASON.getMemory(), 0);
						ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION", ACTION_VALUE_30).endModify();
					}
					continue;
				case 27: /* EXCEPTION-VALUE: 027 */
					// Pulls the current control values into SCR_SETTINGS first, so the byte
					// compare sees edits not yet copied back.
					CURRENT_SCREEN_VALUES();
					// Ask to save when the settings differ from the saved copy
					if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
						// Answer 1 saves and exits, answer 2 exits without saving, and any other
						// answer keeps the program running. With no difference found, the exit is
						// immediate.
						ScrFactory.getGUIMessageBox().setText(""+SAVE_CHANGES_PROMPT).setType(YES_NO_TYPE).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
						switch (USR_RESPONSE.toint()) {
							case 1: /* VALUE: 001 */
								SAVE_CHANGES();
								break;
							case 2: /* VALUE: 002 */
								break;
							default:
								continue;
						}
					}
					break;
				case 1001: /* CONTROL-ID: 1001 */
					NEW_DATABASE();
					continue;
				case 1002: /* CONTROL-ID: 1002 */
					// Compares the record as it stands, without refreshing it from the controls
					// first. It saves only when the user answers 1.
					if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
						ScrFactory.getGUIMessageBox().setText(""+SAVE_CHANGES_PROMPT).setType(YES_NO_TYPE).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
						if (USR_RESPONSE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
							SAVE_CHANGES();
						}
					}
					continue;
				case 1003: /* CONTROL-ID: 1003 */
					ABOUT();
					continue;
				case 1004: /* CONTROL-ID: 1004 */
					BROWSE_FOLDER();
					continue;
				case 1005: /* CONTROL-ID: 1005 */
					// Delete is ignored while the controls are disabled, that is, when no tree
					// item exists.
					if (CONTROLS_STATUS.compareTo(ONE) == 0) {
						REMOVE_DATABASE();
					}
					continue;
				case 1006: /* CONTROL-ID: 1006 */
					TEST_CONNECTION();
					continue;
				default:
					continue;
			}
			break;
		} while (true);
		// Only the exit case reaches this point. KEY_STATUS is cleared and the label font
		// destroyed before the file is finalized and the run stopped.
		KEY_STATUS.setZero();
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
	}

	/**
	 * Prepares the main screen once after it is displayed. It adds the Settings tab, fills the
	 * three drop lists, and adds one root tree item per table entry. Each item carries its entry
	 * number in HIDDEN-DATA, so later events can map an item back to DB_IDX. ABILITATION then
	 * enables or disables the settings area by the item count.
	 */
	private final int INIT_SCR() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN).modifyProp("TAB-TO-ADD", SETTINGS_TEXT).modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();
		// The case items start with a digit, and the bound SCR_FCASE is one byte. The charset and
		// flag items are at most 4 characters, matching SCR_CHRSET and SCR_FLAGS.
		ScrFactory.getGUIEnviroment().modifyControl(CB_CASE).modifyProp("ITEM-TO-ADD", DEFAULT_OPTION).modifyProp("ITEM-TO-ADD", collateLowerSpec).modifyProp("ITEM-TO-ADD", UPPER_OPTION).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CHRS).modifyProp("ITEM-TO-ADD", CHRS_ITEM_FIRST).modifyProp("ITEM-TO-ADD", OEM_TEXT).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_FLAG).modifyProp("ITEM-TO-ADD", FLAG_ITEM_FIRST).modifyProp("ITEM-TO-ADD", CI_OPTION).modifyProp("ITEM-TO-ADD", CM_OPTION).modifyProp("ITEM-TO-ADD", cmdArgCn).endModify();
		// MASS-UPDATE is switched on around the loop and off again afterwards.
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", ONE).endModify();
		ONE.moveTo(DB_IDX);
		// With DB_COUNT 3, items for entries 1, 2 and 3 are added, TV_ITMS grows by 3, and DB_IDX
		// ends at 4. With DB_COUNT 0 nothing is added and ABILITATION disables the settings.
		while (DB_IDX.tolong() <= DB_COUNT.tolong()) {
			ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT", ZERO).modifyProp("ITEM-TO-ADD", DB_NAME.at(DB_IDX.num().intValue())).modifyProp("BITMAP-HANDLE", BMP_DB).modifyProp("HIDDEN-DATA", DB_IDX).modifyProp("HAS-CHILDREN", ZERO).endModify();
			TV_ITMS.addToMe(1L);
			DB_IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", ZERO).endModify();
		ABILITATION();
		return 0;
	}
	
    /**
     * Event procedure of the tree view, run with EVENT_STATUS filled. It branches on EVENT_TYPE.
     * It may change DB_IDX, TAB_LABEL and the screen record, save the store, and write
     * EVENT_ACTION back to tell the tree how to treat the event.
     */
    private final int TV_EVENT() throws GotoException {

        // Event 16392 sets FLG_BEGIN_ENTRY, so DISABLE_ACTIONS also disables the "new" menu items
        // and button while the item is being entered.
        if (EVENT_TYPE.num().compareTo(eventCode16392.theValue) == 0) {
            FLG_BEGIN_ENTRY.set(1L);
            DISABLE_ACTIONS();
        } else {

            if (EVENT_TYPE.num().compareTo(eventCode16393.theValue) == 0) {
                
                // For an item added by NEW_DATABASE, HIDDEN-DATA was never set. The "N" branch
                // below then replaces DB_IDX with a fresh entry number.
                ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",DB_NEW_NAME).endInquire();

                // Cleared before the walk, so a previous duplicate does not block this name.
                NEW_NAME_STATUS.set(0L);

                // Walk all tree items looking for another item with the same name
                ScrFactory.getGUIEnviroment().modifyControl(TV)
                        .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                        .modifyProp("NEXT-ITEM",eight)
                        .endModify();
                // The walk starts with the NEXT-ITEM query using 8 on the tree and continues with
                // the query using 3 from each item, until a zero handle comes back.
                do  {
                    if (null != null) {
                        break;
                    }
                    // The edited item itself is skipped, so keeping an unchanged name does not
                    // count as a duplicate.
                    if (NXT_TV_ITM.theValue.lnUnscValue != EVENT_DATA_2.tolong()) {
                                                
                        ScrFactory.getGUIEnviroment().inquireControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                            .getProp("ITEM-TEXT",DB_NAME_COMPARE)
                            .endInquire();

                        // Byte compare over 32 bytes. "Sales" and "sales" are different names, but
                        // trailing spaces make shorter names compare fully.
                        if (Factory.cmp(DB_NAME_COMPARE.getMemory(), 0, DB_NEW_NAME.getMemory(), 0, 32) == 0) {
                            NEW_NAME_STATUS.set(1L);
                            break;
                        } else {

                            ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                                    .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                                    .modifyProp("NEXT-ITEM",BITMAP_MODE)
                                    .endModify();
                        }
                    } else {
                        ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                                .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                                .modifyProp("NEXT-ITEM",BITMAP_MODE)
                                .endModify();
                    }
                } while (NXT_TV_ITM.theValue.lnUnscValue != ZERO.theValue.lnUnscValue);

                // A name is accepted only when it is not blank and no other item carries it.
                if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, spaces.getMemory(), 0, spaces.length()) != 0 && NEW_NAME_STATUS.compareTo(ONE) != 0) {

                    // Only a new item gets a table entry. A rename keeps the DB_IDX read from
                    // HIDDEN-DATA.
                    if (TV_ENTRY_REASON.compareTo(flagN) == 0) {
                        // The new entry goes right after the last one. With DB_COUNT 3 it becomes
                        // entry 4, gets the defaults, and is shown, and the item's HIDDEN-DATA is
                        // set to 4.
                        DB_IDX.set(DB_COUNT.tolong() + ONE.theValue.lnUnscValue,0, false, false);

                        INIT_DB_DATA();

                        DB_TO_SCR();

                        ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();

                        ScrFactory.getGUIEnviroment().modifyControl(TV.at(EVENT_DATA_2.num().intValue()))
                                .modifyProp("HIDDEN-DATA",DB_IDX)
                                .endModify();
                    }

                    // Stores the accepted name in the entry and uses it as the tab label.
                    DB_NEW_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
                    System.arraycopy(DB_NEW_NAME.getMemory(), 0, TAB_LABEL.getMemory(), 0, 32);

                    UPDATE_TAB();

                    // SAVE_CHANGES re-reads DB_IDX from the selected item's HIDDEN-DATA. That is
                    // why HIDDEN-DATA is set above before the store is rewritten.
                    SAVE_CHANGES();
                    ENABLE_ACTIONS();
                    return 0;
                } else {

                    // A blank or duplicate name writes 4, the value of YES_NO_TYPE, into
                    // EVENT_ACTION and changes nothing else.
                    YES_NO_TYPE.moveTo(EVENT_ACTION);
                    
                    return 0;
                }
            } else {

                // Event 16394 re-enables the actions. An item whose text ended up blank is
                // removed, and ABILITATION runs again in case the tree became empty.
                if (EVENT_TYPE.num().compareTo(eventCode16394.theValue) == 0) {
                    
                    ENABLE_ACTIONS();
                    
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",DB_NEW_NAME).endInquire();

                    if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, spaces.getMemory(), 0, spaces.length()) == 0) {

                        ScrFactory.getGUIEnviroment().modifyControl(TV)
                                .modifyProp("ITEM-TO-DELETE",EVENT_DATA_2)
                                .endModify();
                        TV_ITMS.subFromMe(1L);

                        ABILITATION();
                    }
                } else {

                    // Event 16411 asks about unsaved edits. Answer 1 saves, 2 sets EVENT_ACTION to
                    // 2, the value MAIN's inner loop also tests, and 3 sets it to 4.
                    if (EVENT_TYPE.num().compareTo(eventCode16411.theValue) == 0) {
                        
                        CURRENT_SCREEN_VALUES();

                        if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
                            ScrFactory.getGUIMessageBox().setText("" + SAVE_CHANGES_PROMPT)
                                .setType(YES_NO_TYPE)
                                .setAcceptTimeout(null)
                                .isCp(false)
                                .show(USR_RESPONSE);

                            switch (USR_RESPONSE.toint()) {
                                case 1:
                                {
                                    SAVE_CHANGES();
                                    break;
                                }
                                case 2:
                                {
                                    TWO.moveTo(EVENT_ACTION);
                                    break;
                                }
                                case 3:
                                {
                                    YES_NO_TYPE.moveTo(EVENT_ACTION);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {

                        // Event 16412 copies the item handle into TV_ITM, where TV_SELCHANGE reads
                        // it.
                        if (EVENT_TYPE.num().compareTo(eventCode16412.theValue) == 0) {
                            
                            EVENT_DATA_2.moveTo(TV_ITM);

                            TV_SELCHANGE();
                        } else {
                            
                            // Event 16428 sets reason "R" and sends ACTION 30 to the tree, the
                            // same as MAIN's key case 2.
                            if (EVENT_TYPE.num().compareTo(eventCode16428.theValue) == 0) {
                                
                                Factory.cp(READ_REASON_CODE.getMemory(), TV_ENTRY_REASON.getMemory(), 0);

                                ScrFactory.getGUIEnviroment().modifyControl(TV)
                                        .modifyProp(KEY_STATUS,
                                            SCREEN_CONTROL,
                                            EVENT_STATUS,
                                            null,
                                            "ACTION",
                                            ACTION_VALUE_30)
                                        .endModify();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * Loads the entry behind the item into the settings controls. It then snapshots SCR_SETTINGS
     * into SCR_SETTINGS_BK, so a freshly shown entry never counts as changed.
     */
    private final int TV_SELCHANGE() throws GotoException {
        
        // This reads the item from TV_ITM, which every caller sets to the item to show.
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();

        // Skips items with HIDDEN-DATA 0, such as an unnamed new item, and entries whose name is
        // all low-values.
        if (DB_IDX.tolong() != ZERO.theValue.lnUnscValue && DB_NAME.at(DB_IDX.num().intValue()).compareTo(lowValues) != 0) {

            DB_TO_SCR();

            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();

            System.arraycopy(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525);

            // After a save, DB_NAME may end in NUL bytes. UPDATE_TAB turns them back into spaces
            // before the label is shown.
            DB_NAME.at(DB_IDX.num().intValue()).moveTo(TAB_LABEL);

            UPDATE_TAB();
        }
        return 0;
    }
    
    /**
     * Adds a root item labelled "New database", selects it and sends ACTION 30. The item gets a
     * table entry only when the following 16393 event in TV_EVENT accepts a name with reason "N".
     */
    private final int NEW_DATABASE() throws GotoException {
        
        // The new item's handle comes back in TV_ITM, which the select step below uses.
        ScrFactory.getGUIEnviroment().modifyControl(TV)
                .modifyProp("PARENT",ZERO)
                .modifyPropGiving("ITEM-TO-ADD",TV_ITM)
                .modifyProp("ITEM-TO-ADD",newDatabaseLabel)
                .modifyProp("BITMAP-HANDLE",BMP_DB)
                .endModify();

        TV_ITMS.addToMe(1L);

        // The first item added to an empty tree enables the settings controls here.
        ABILITATION();

        ScrFactory.getGUIEnviroment().modifyControl(TV)
            .modifyUsing(TV_ITM,"NO_TABLE")
            .endModify();

        Factory.cp(flagN.getMemory(), TV_ENTRY_REASON.getMemory(), 0);

        ScrFactory.getGUIEnviroment().modifyControl(TV)
                .modifyProp(KEY_STATUS,
                        SCREEN_CONTROL,
                        EVENT_STATUS,
                        null,
                        "ACTION",
                        ACTION_VALUE_30)
                .endModify();
        return 0;
    }

    /**
     * Asks for confirmation, blanks the selected entry's name, rewrites the store, removes the
     * tree item and selects a neighbour. The entry keeps its slot in DB_SETTINGS. Both save paths
     * skip blank names, so the entry leaves the store, and the next load numbers the remaining
     * entries without a gap.
     */
    private final int REMOVE_DATABASE() throws GotoException {
        ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();

        // The prompt is the prefix, the right-trimmed name and " ?". For "Sales" it reads "Are you
        // sure to delete Sales ?".
        ScrFactory.getGUIMessageBox()
                .setText("" + deleteConfirmPrefix + Functions.trimr(DB_NAME.at(DB_IDX.num().intValue())) + questionSuffix)
                .setType(YES_NO_TYPE)
                .setAcceptTimeout(null)
                .isCp(false)
                .show(USR_RESPONSE);

        if (USR_RESPONSE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {

            DB_NAME.at(DB_IDX.num().intValue()).setSpace();

            // Windows keeps the settings in the registry, other systems in a file
            if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN98_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_ME_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN11_NAME) != 0) {
                // Saves at once with the blanked name. Edits still pending on the screen are not
                // copied into the table by this path.
                SAVE_FILE();
            } else {
                SAVE_REGISTRY();
            }

            // Looks for a neighbour with the NEXT-ITEM query using 6, and if that gives 0, with
            // the query using 3. The result must be taken before the item is deleted.
            ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue()))
                    .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                    .modifyProp("NEXT-ITEM",six)
                    .endModify();

            if (NXT_TV_ITM.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue()))
                        .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                        .modifyProp("NEXT-ITEM",BITMAP_MODE)
                        .endModify();
            }

            ScrFactory.getGUIEnviroment().modifyControl(TV)
                    .modifyProp("ITEM-TO-DELETE",TV_ITM)
                    .endModify();

            TV_ITMS.subFromMe(1L);

            ABILITATION();

            // With a neighbour, it is selected and shown. Without one, ABILITATION has already
            // cleared and disabled the settings.
            if (NXT_TV_ITM.theValue.lnUnscValue != ZERO.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV)
                        .modifyUsing(NXT_TV_ITM,"NO_TABLE")
                        .endModify();

                NXT_TV_ITM.moveTo(TV_ITM);

                TV_SELCHANGE();
            }
        }
        return 0;
    }
    
    /**
     * Copies entry DB_IDX into the screen record. Text fields move as they are, and the four flags
     * become 1 only when the entry holds exactly "Yes".
     */
    private final int DB_TO_SCR() throws GotoException {
        
        DB_HOST.at(DB_IDX.num().intValue()).moveTo(SCR_HOST);
        DB_PORT.at(DB_IDX.num().intValue()).moveTo(SCR_PORT);
        DB_XFDDIR.at(DB_IDX.num().intValue()).moveTo(SCR_XFDDIR);
        DB_FPREF.at(DB_IDX.num().intValue()).moveTo(SCR_FPREF);
        DB_FSUF.at(DB_IDX.num().intValue()).moveTo(SCR_FSUF);
        DB_FCASE.at(DB_IDX.num().intValue()).moveTo(SCR_FCASE);
        DB_FLAGS.at(DB_IDX.num().intValue()).moveTo(SCR_FLAGS);
        DB_CHRSET.at(DB_IDX.num().intValue()).moveTo(SCR_CHRSET);
        DB_JBDATE.at(DB_IDX.num().intValue()).moveTo(SCR_JBDATE);

        if (DB_SIGN.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_SIGN.set(1L);
        } else {
            
            SCR_SIGN.setZero();
        }
        if (DB_STRNUL.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_STRNUL.set(1L);
        } else {
            
            SCR_STRNUL.setZero();
        }
        DB_MOC.at(DB_IDX.num().intValue()).moveTo(SCR_MOC);

        if (DB_READO.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_READO.set(1L);
        } else {
            
            SCR_READO.setZero();
        }
        if (DB_TRACE.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_TRACE.set(1L);
        } else {
            
            SCR_TRACE.setZero();
        }
        return 0;
    }

    /**
     * Reverse of DB_TO_SCR for entry DB_IDX. A flag of 1 writes "Yes", any other digit writes
     * "No".
     */
    private final int SCR_TO_DB() throws GotoException {
        
        SCR_HOST.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
        SCR_PORT.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
        SCR_XFDDIR.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
        SCR_FPREF.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
        SCR_FSUF.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
        SCR_FCASE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
        SCR_FLAGS.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
        SCR_CHRSET.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
        SCR_JBDATE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));

        if (SCR_SIGN.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
        }
        if (SCR_STRNUL.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
        }
        SCR_MOC.moveTo(DB_MOC.at(DB_IDX.num().intValue()));

        if (SCR_READO.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_READO.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_READO.at(DB_IDX.num().intValue()));
        }
        if (SCR_TRACE.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        }
        return 0;
    }

    /**
     * Reads each settings control's current value into its SCR_SETTINGS field. It must run before
     * any compare with SCR_SETTINGS_BK so that edits made in the controls are seen.
     */
    private final int CURRENT_SCREEN_VALUES() throws GotoException {
        
        ScrFactory.getGUIEnviroment().inquireControl(EF_HOST).getUsing(SCR_HOST,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PORT).getUsing(SCR_PORT,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_EFD).getUsing(SCR_XFDDIR,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PREF).getUsing(SCR_FPREF,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_SUFF).getUsing(SCR_FSUF,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_JBD).getUsing(SCR_JBDATE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_ASNN).getUsing(SCR_STRNUL,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_SIGN).getUsing(SCR_SIGN,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_RO).getUsing(SCR_READO,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_TRC).getUsing(SCR_TRACE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CASE).getUsing(SCR_FCASE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_FLAG).getUsing(SCR_FLAGS,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CHRS).getUsing(SCR_CHRSET,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_MOC).getUsing(SCR_MOC,"NO_TABLE").endInquire();
        return 0;
    }
	/**
	 * Status "35" is the one on which LOAD_FROM_FILE falls back or creates the file, and "00"
	 * means success. errorSeparator joins status and path in the error text, as in "file error: 37
	 * on /etc/udbc.ini".
	 */
	static final PicX fileNotFoundStatus=Factory.getStrLiteral("35");
	static final PicX errorSeparator=Factory.getStrLiteral(" on ");
	static final PicX successStatus=Factory.getStrLiteral("00");

	/**
	 * Writes the defaults into entry DB_IDX: blank texts, case "0", flags "-Dca", charset "ANSI",
	 * date "1900/01/01", sign No, strings-not-null No, read-only Yes, trace No. Both save paths
	 * leave out exactly these values, so a change here needs the same change in SAVE_REGISTRY and
	 * SAVE_FILE.
	 */
	private final int INIT_DB_DATA() throws GotoException {
		DB_HOST.at(DB_IDX.num().intValue()).setSpace();
		DB_PORT.at(DB_IDX.num().intValue()).setSpace();
		DB_XFDDIR.at(DB_IDX.num().intValue()).setSpace();
		DB_FPREF.at(DB_IDX.num().intValue()).setSpace();
		DB_FSUF.at(DB_IDX.num().intValue()).setSpace();
		DB_MOC.at(DB_IDX.num().intValue()).setSpace();
		flagZero.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
		DASH_DCA.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
		ansi.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
		JULIAN_DEFAULT_DATE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
		YES.moveTo(DB_READO.at(DB_IDX.num().intValue()));
		NO.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
		return 0;
	}

	/**
	 * Builds one table entry per subkey of the application key, in enumeration order starting at
	 * index 1. It starts each entry from the defaults and overwrites a default only with a
	 * non-blank registry value.
	 */
	private final int LOAD_FROM_REGISTRY() throws GotoException {
		REG_OPEN();
		ONE.moveTo(DB_IDX);
		// The condition is always true. The loop ends only through the break on a non-zero
		// enumeration status.
		while (ONE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue) {
			try														
			{
				((CobolVar)Factory.call("REG_ENUM_KEY",null,new CobolVar[] {OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) break;
			// Opens the subkey into SUBKEY_HANDLE, which REG_QUERY reads. The status of this open
			// is not checked.
			try														
			{
				((CobolVar)Factory.call("REG_OPEN_KEY",null,new CobolVar[] {OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			SUBKEY_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
			// Defaults come before the queries, so any value missing from the registry keeps its
			// default.
			INIT_DB_DATA();
			// Every query is made with data type 1.
			DATA_TYPE.set(1L);
			Factory.cp(HOSTNAME_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			// A blank value is skipped. REG_QUERY resets PROP_VALUE before each call, so a value
			// that is absent leaves the default in place.
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
			}
			Factory.cp(PORT_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
			}
			Factory.cp(EFD_DIRECTORY_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
			}
			Factory.cp(FILE_PREFIX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
			}
			Factory.cp(FILE_SUFFIX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
			}
			Factory.cp(fileCaseName.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
			}
			Factory.cp(CBL_FLAGS_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
			}
			Factory.cp(CHARSET_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
			}
			Factory.cp(JULIAN_BASE_DATE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
			}
			Factory.cp(SIGNED_INDEX_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
			}
			Factory.cp(STRINGS_NOT_NULL_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
			}
			Factory.cp(MAX_OPEN_CACHE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
			}
			Factory.cp(READ_ONLY_VALUE_NAME.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
			}
			Factory.cp(sqlTraceName.getMemory(), PROP_NAME.getMemory(), 0,32);
			REG_QUERY();
			if (Factory.cmp(PROP_VALUE.getMemory(), 0,4098,spaces.getMemory(),0,spaces.length())!=0) {
				PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
			}
			// The next enumeration index is also the next entry number, so entries are numbered 1,
			// 2, 3 in enumeration order.
			DB_IDX.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Queries the value named by PROP_NAME under SUBKEY_HANDLE into PROP_VALUE, with the status in
	 * STATUS_CODE.
	 */
	private final int REG_QUERY() throws GotoException {
		// Reset first, so a failed query does not leave the previous property's value for the
		// caller to copy.
		PROP_VALUE.defaultInitialize();
		// Passes the full 4098-byte buffer size on every call. The call can change DATA_SIZE, so
		// it is set again each time.
		DATA_SIZE.set(PROP_VALUE.length());
		try														
		{
			((CobolVar)Factory.call("REG_QUERY_VALUE_EX",null,new CobolVar[] {SUBKEY_HANDLE.byRef(),PROP_NAME.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException e){throw new WrapperException(e);};
		return 0;
	}

	/**
	 * Opens the application key under the current-user root, creating it when the open fails. If
	 * both fail, it shows an error and stops the run. On success the key's handle becomes the base
	 * handle for the callers.
	 */
	private final int REG_OPEN() throws GotoException {
		// 0x80000001 is HKEY_CURRENT_USER
		OPEN_KEY_HANDLE.set(2147483649L);
		try														
		{
			((CobolVar)Factory.call("REG_OPEN_KEY",null,new Object[] {OPEN_KEY_HANDLE.byRef(),registryUdbcKeyPath.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
		} catch (CallOverflowException e){throw new WrapperException(e);};
		if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) {
			try														
			{
				((CobolVar)Factory.call("REG_CREATE_KEY",null,new Object[] {OPEN_KEY_HANDLE.byRef(),registryUdbcKeyPath.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException e){throw new WrapperException(e);};
			// Both the open and the create failed, so the run stops here with RETURN_CODE.
			if (STATUS_CODE.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText(""+errorReadingRegistry).setIcon(TWO).setAcceptTimeout(null).isCp(false).show(null);
				finalize();
				throw new StopRunException(RETURN_CODE.toint());
			}
		}
		// From here on, OPEN_KEY_HANDLE is the application key, so the enumerations, opens,
		// creates and deletes in the callers work on its subkeys.
		System.arraycopy(SUBKEY_HANDLE.getMemory(), 0, OPEN_KEY_HANDLE.getMemory(), 0,8);
		return 0;
	}

	/**
	 * Finds and opens the INI file, backs it up, reads it into the table and closes it. The system
	 * file is tried first. On status 35 the home file is tried, and on another 35 the home file is
	 * created empty and reopened. Any other status shows an error and stops the run. INI_FILE
	 * keeps the chosen path for SAVE_FILE.
	 */
	private final int LOAD_FROM_FILE() throws GotoException {
		Factory.cp(udbcIniPath.getMemory(), INI_FILE.getMemory(), 0,256);
		try														
		{
			// Open mode 1 is the mode used for reading, as the read loop below shows.
			file$INI.open(INI_FILE,1,128);
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch (CobolIOException e) {
			// On an open error the status is kept, and the empty declaratives return here so the
			// status checks below decide.
			FILE_STATUS.set(file$INI.getFileStatus());
			declaratives(1, 2);
		};
		if (FILE_STATUS.compareTo(successStatus)==0) {
			BACKUP_INI();
		} else {
		// no system-wide file: fall back to the one in the user's home, creating it if missing
		if (FILE_STATUS.compareTo(fileNotFoundStatus)==0) {
			// Builds USER_HOME, cut at its first space, followed by "/.udbc.ini". "/home/user"
			// gives "/home/user/.udbc.ini".
			INI_FILE.defaultInitialize();
		INI_FILE.string(new CobolVar[] {USER_HOME,udbcIniHiddenPath},new CobolVar[] {spaces,null},
		    new boolean[] {true,false},null,false);

			try														
			{
				file$INI.open(INI_FILE,1,128);
				FILE_STATUS.set(file$INI.getFileStatus());
			} catch (CobolIOException e) {
				FILE_STATUS.set(file$INI.getFileStatus());
				declaratives(1, 2);
			};
			if (FILE_STATUS.compareTo(successStatus)==0) {
				BACKUP_INI();
			} else {
			if (FILE_STATUS.compareTo(fileNotFoundStatus)==0) {
				try														
				{
					// Mode 2 is the mode SAVE_FILE writes with. Opening and closing creates the
					// file, which is then reopened in mode 1. The first read of the new file finds
					// no records and the table stays empty.
					file$INI.open(INI_FILE,2,128);
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				try														
				{
					file$INI.close();
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				try														
				{
					file$INI.open(INI_FILE,1,128);
					FILE_STATUS.set(file$INI.getFileStatus());
				} catch (CobolIOException e) {
					FILE_STATUS.set(file$INI.getFileStatus());
					declaratives(1, 2);
				};
				} else {
				// Shows the status and path, then stops the run.
				ScrFactory.getGUIEnviroment().display(null,0,true,""+fileErrorPrefix+FILE_STATUS+errorSeparator+INI_FILE);
				finalize();
				throw new StopRunException(RETURN_CODE.toint());
				}
			}
		} else {
		ScrFactory.getGUIEnviroment().display(null,0,true,""+fileErrorPrefix+FILE_STATUS+errorSeparator+INI_FILE);
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
		}
		}
		// Reads line by line until end of file. Each line is either a section header, which starts
		// a new entry, or a key=value pair for the current entry.
		do {														
			try														
			{
				file$INI.readNext(1,null);
				FILE_STATUS.set(file$INI.getFileStatus());
				try														
				{
					// Left-justifies the line, so a header or key indented with spaces is still
					// recognised.
					RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[] {INI_LINE.byRef(),letterL.byVal()}));
				} catch (CallOverflowException e){throw new WrapperException(e);};
				// A '[' in the first byte starts a new entry: DB_IDX goes up by one and the entry
				// gets its defaults.
				if (Factory.cmp(INI_LINE.getMemory(), 0,1,openBracket.getMemory(),0,openBracket.length())==0) {
					DB_IDX.addToMe(1L);
					
	// Takes the text from position 2 up to the ']'. "[Sales]" stores "Sales".
	DB_NAME.at(DB_IDX.num().intValue()).string(new CobolVar[] {INI_LINE.sub(2)},new CobolVar[] {bracketClose},
	    new boolean[] {false},null,false);

					INIT_DB_DATA();
				} else {
				// Key lines are applied only after a section header has set DB_IDX above zero.
				if (DB_IDX.tolong()>ZERO.theValue.lnUnscValue) {
					
	// Splits at "=" into PROP_NAME and PROP_VALUE. "Port=5000" gives "Port" and "5000", which goes
	// to DB_PORT.
	INI_LINE.unstring(new CobolVar[] {equalsSign},new boolean[] {false},new CobolVar[] {PROP_NAME
	 ,PROP_VALUE},new CobolVar[] {null,null},new NumericVar[] {null,null},null,null,false);
	// Exact, case-sensitive match on the right-trimmed key. "port=5000" or an unknown key is
	// ignored.
	switch (Factory.rtrim(PROP_NAME.toString())){
	case "Hostname":
	    PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
	    break;
	case "Port":
	    PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
	    break;
	case "EfdDirectory":
	    PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
	    break;
	case "FilePrefix":
	    PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
	    break;
	case "FileSuffix":
	    PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
	    break;
	case "FileCase":
	    PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
	    break;
	case "CblFlags":
	    PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
	    break;
	case "CharSet":
	    PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
	    break;
	case "JulianBaseDate":
	    PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
	    break;
	case "SignedIndex":
	    PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
	    break;
	case "StringsNotNull":
	    PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
	    break;
	case "MaxOpenCache":
	    PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
	    break;
	case "ReadOnly":
	    PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
	    break;
	case "SqlTrace":
	    PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
	    break;
	default:
	    break;
	}

	}				}
			} catch (AtEndException e) {
				// End of file is the only way out of the read loop.
				FILE_STATUS.set(file$INI.getFileStatus());
				EXCEPTION_OBJECT=e;
				break;
			} catch (CobolIOException e) {
				// Other read errors keep their status and continue with the next read.
				FILE_STATUS.set(file$INI.getFileStatus());
				declaratives(1, 2);
			};
		} while (true);
		try														
		{
			file$INI.close();
			FILE_STATUS.set(file$INI.getFileStatus());
		} catch (CobolIOException e) {
			FILE_STATUS.set(file$INI.getFileStatus());
			declaratives(1, 2);
		};
		return 0;
	}
    /**
     * 1 when CHECK_SETTINGS accepts the screen values, 0 otherwise.
     */
    private NumericVar settingsOk;
    /**
     * Copies the INI file to a ".bak" name beside it. A failed copy only shows a message, and
     * loading continues.
     */
    private final int BACKUP_INI() throws GotoException {
        INI_FILE_BK.defaultInitialize();
        // Keeps INI_FILE up to ".ini" and appends ".bak". "/etc/udbc.ini" becomes "/etc/udbc.bak",
        // and "/home/user/.udbc.ini" becomes "/home/user/.udbc.bak".
        INI_FILE_BK.string(new CobolVar[]{INI_FILE,BAK_EXTENSION},
             new CobolVar[]{INI_EXTENSION,null},new boolean[]{false,
            false},null,false);
        try
        {
            RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[]{
                INI_FILE.byRef(),INI_FILE_BK.byRef()}));
        }
        catch(
            CallOverflowException co)
        {
            throw new WrapperException(co);
        }
        if(RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().display(null,0,true,"" + BACKUP_FAILED_MSG + RETURN_CODE);
        }
        return 0;
    }
    /**
     * Saves the entry selected in the tree. It validates the screen values, copies them into the
     * table, rewrites the whole store, and then takes a new snapshot. If validation fails, nothing
     * is written and the snapshot stays old, so the edits still count as unsaved.
     */
    private final int SAVE_CHANGES() throws GotoException {
        // DB_IDX is taken from the selected item's HIDDEN-DATA, not from earlier state, so the
        // screen values always go to the entry being shown.
        ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(
            TV_ITM,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).
            getProp("HIDDEN-DATA",DB_IDX).endInquire();
        // Validation comes before SCR_TO_DB, so rejected values never reach the table or the
        // store.
        CHECK_SETTINGS();
        if(settingsOk.compareTo(ONE) == 0) {
            SCR_TO_DB();
            // Same Windows name list as MAIN. A non-match uses the INI file chosen at load time.
            if(OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN98_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_ME_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WINDOWS_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN11_NAME) != 0 ) {
                SAVE_FILE();
            } else {
                SAVE_REGISTRY();
            }
            // After a successful save the screen record becomes the new baseline, so MAIN and
            // TV_EVENT stop asking about these edits.
            System.arraycopy(SCR_SETTINGS.getMemory(),0,SCR_SETTINGS_BK.getMemory(),
                0,4525);
        }
        return 0;
    }
    /**
     * Accepts the file prefix and EFD directory only if each contains no space or starts and ends
     * with a double quote. The first rejected field gets a warning and is set as CONTROL_ID with
     * ACCEPT_CONTROL 4. The directory is checked only when the prefix passed.
     */
    private final int CHECK_SETTINGS() throws GotoException {
        settingsOk.set(1L);
        CONT.defaultInitialize();
        // Counts spaces inside the trimmed prefix into CONT, which is reset first so the count
        // starts at zero.
        Functions.trim(SCR_FPREF).inspect(new NumericVar[]{CONT},new int[]{1},
            new CobolVar[]{spaces},new CobolVar[]{null},new CobolVar[]
            {null},new boolean[]{false});
        // a value containing spaces must start and end with a double quote
        if(CONT.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
            PARAM_LENGTH.set(Functions.trim(SCR_FPREF).length());
            // Checks byte 389, the prefix's first byte in SCR_SETTINGS, and byte 389 + length - 1.
            // For the 8-character "\"a dir\"" these are bytes 389 and 396, and both must be double
            // quotes.
            if(Factory.cmp(SCR_FPREF.getMemory(),389,1,DOUBLE_QUOTE.getMemory(),
                0,DOUBLE_QUOTE.length()) != 0 || Factory.cmp(SCR_FPREF.getMemory(),
                389 + PARAM_LENGTH.num().intValue() - 1,1,DOUBLE_QUOTE.getMemory(),
                0,DOUBLE_QUOTE.length()) != 0) {
                ScrFactory.getGUIMessageBox().setText("" + FILE_PREFIX_SPACES_MSG).
                    setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                    false).show(null);
                settingsOk.set(0L);
                // CONTROL_ID 101 is EF_PREF's id. For the directory check below, 100 is EF_EFD's.
                CONTROL_ID.set(101L);
                ACCEPT_CONTROL.set(4L);
            }
        }
        if(settingsOk.compareTo(ONE) == 0) {
            CONT.defaultInitialize();
            Functions.trim(SCR_XFDDIR).inspect(new NumericVar[]{CONT},new int[]{
                1},new CobolVar[]{spaces},new CobolVar[]{null},new CobolVar[]
                {null},new boolean[]{false});
            if(CONT.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
                PARAM_LENGTH.set(Functions.trim(SCR_XFDDIR).length());
                // The same test at the directory's offset 133 within SCR_SETTINGS.
                if(Factory.cmp(SCR_XFDDIR.getMemory(),133,1,DOUBLE_QUOTE.getMemory(),
                    0,DOUBLE_QUOTE.length()) != 0 || Factory.cmp(SCR_XFDDIR.getMemory(),
                    133 + PARAM_LENGTH.num().intValue() - 1,1,
                    DOUBLE_QUOTE.getMemory(),0,DOUBLE_QUOTE.length()) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + EFD_DIR_SPACES_MSG).
                        setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                        false).show(null);
                    settingsOk.set(0L);
                    CONTROL_ID.set(100L);
                    ACCEPT_CONTROL.set(4L);
                }
            }
        }
        return 0;
    }
    /**
     * Rewrites the registry copy. It deletes every subkey of the application key, then creates one
     * subkey per non-blank table entry and sets only the values that differ from INIT_DB_DATA's
     * defaults. A failed delete or create stops the run with an error box.
     */
    private final int SAVE_REGISTRY() throws GotoException {
        REG_OPEN();
        ONE.moveTo(DB_IDX);
        // remove the existing subkeys until the enumeration fails
        while(ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
            try
            {
                ((CobolVar) Factory.call("REG_ENUM_KEY",null,new CobolVar[]{
                    OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),
                    NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
            catch(
                CallOverflowException co)
            {
                throw new WrapperException(co);
            }
            // The enumeration failing at index 1 means no subkeys are left.
            if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                lnUnscValue) break;
            try
            {
                ((CobolVar) Factory.call("REG_DELETE_KEY",null,new CobolVar[]{
                    OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef()})).
                    moveTo(STATUS_CODE);
            }
            catch(
                CallOverflowException co)
            {
                throw new WrapperException(co);
            }
            if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("" + REG_ERROR_MSG).
                    setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                    false).show(null);
                finalize();
                throw new StopRunException(RETURN_CODE.toint());
            }
            // the remaining subkeys shift down after a delete, so the index stays on the first one
            ONE.moveTo(DB_IDX);
        }
        // Second phase: table entries 1 to DB_COUNT in order.
        ONE.moveTo(DB_IDX);
        while(DB_IDX.tolong() <= DB_COUNT.tolong()) {
            // Entries blanked by REMOVE_DATABASE are skipped and so disappear from the registry.
            if(DB_NAME.at(DB_IDX.num().intValue()).compareTo(
                spaces) != 0) {
                SUBKEY_NAME.defaultInitialize();
                // Turns trailing spaces of the table's own DB_NAME into NUL bytes, so the STRING
                // below stops at the NUL. The name stays changed in the table.
                DB_NAME.at(DB_IDX.num().intValue()).inspectTrailing(
                    spaces,NULL_BYTE,null,null,false);
                SUBKEY_NAME.string(new CobolVar[]{DB_NAME.at(DB_IDX.num().
                    intValue())},new CobolVar[]{NULL_BYTE},new boolean[]
                    {false},null,false);
                try
                {
                    ((CobolVar) Factory.call("REG_CREATE_KEY",null,
                        new CobolVar[]{OPEN_KEY_HANDLE.byRef(),
                        SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).
                        moveTo(STATUS_CODE);
                }
                catch(
                    CallOverflowException co)
                {
                    throw new WrapperException(co);
                }
                if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                    lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + REG_ERROR_MSG).
                        setIcon(BITMAP_MODE).setAcceptTimeout(null).
                        isCp(false).show(null);
                    finalize();
                    throw new StopRunException(RETURN_CODE.toint());
                }
                // All values are written with data type 1, the same type LOAD_FROM_REGISTRY
                // queries.
                DATA_TYPE.set(1L);
                // Blank texts are not written. On the next load, INIT_DB_DATA puts blanks back for
                // them.
                if(DB_HOST.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(HOSTNAME_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_HOST.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_PORT.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(PORT_NAME.getMemory(),PROP_NAME.getMemory()
                        ,0,32);
                    DB_PORT.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_XFDDIR.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(EFD_DIRECTORY_NAME.getMemory(),
                        PROP_NAME.getMemory(),0,32);
                    DB_XFDDIR.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FPREF.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(FILE_PREFIX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FPREF.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FSUF.at(DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    Factory.cp(FILE_SUFFIX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FSUF.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                // Case, flags, charset and date are written only when they differ from "0",
                // "-Dca", "ANSI" and "1900/01/01".
                if(DB_FCASE.at(DB_IDX.num().intValue()).compareTo(
                    flagZero) != 0) {
                    Factory.cp(fileCaseName.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_FCASE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FLAGS.at(DB_IDX.num().intValue()).compareTo(DASH_DCA) != 0) {
                    Factory.cp(CBL_FLAGS_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FLAGS.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_CHRSET.at(DB_IDX.num().intValue()).compareTo(
                    ansi) != 0) {
                    Factory.cp(CHARSET_NAME.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_CHRSET.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_JBDATE.at(DB_IDX.num().intValue()).compareTo(
                    JULIAN_DEFAULT_DATE) != 0) {
                    Factory.cp(JULIAN_BASE_DATE_NAME.getMemory(),
                        PROP_NAME.getMemory(),0,32);
                    DB_JBDATE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                // Sign, strings-not-null and trace are written only when "Yes", because their
                // default is "No".
                if(DB_SIGN.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    Factory.cp(SIGNED_INDEX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_SIGN.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_STRNUL.at(DB_IDX.num().intValue()).compareTo(
                    YES) == 0) {
                    Factory.cp(STRINGS_NOT_NULL_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_STRNUL.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_MOC.at(DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    Factory.cp(MAX_OPEN_CACHE_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_MOC.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                // Read-only is written only when "No", because its default is "Yes".
                if(DB_READO.at(DB_IDX.num().intValue()).compareTo(NO) == 0) {
                    Factory.cp(READ_ONLY_VALUE_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_READO.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_TRACE.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    Factory.cp(sqlTraceName.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_TRACE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
            }
            DB_IDX.addToMe(1L);
        }
        return 0;
    }
    /**
     * Writes PROP_VALUE under the name PROP_NAME to the subkey in SUBKEY_HANDLE, with the length
     * computed from the value itself.
     */
    private final int REG_SET() throws GotoException {
        DATA_SIZE.setZero();
        // Trailing spaces become NUL bytes. The tally below then counts into DATA_SIZE the bytes
        // before the first NUL, so "8080" followed by spaces gives 4.
        PROP_VALUE.inspectTrailing(spaces,NULL_BYTE,null,null,false);
        PROP_VALUE.inspect(new NumericVar[]{DATA_SIZE},new int[]{4},new CobolVar[]
            {null},new CobolVar[]{NULL_BYTE},new CobolVar[]{null},new boolean[]
            {false});
        // The status lands in STATUS_CODE but is not tested, so a failed value write does not stop
        // the save.
        try
        {
            ((CobolVar) Factory.call("REG_SET_VALUE_EX",null,new CobolVar[]{
                SUBKEY_HANDLE.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),
                DATA_SIZE.byRef(),PROP_NAME.byRef()})).moveTo(STATUS_CODE);
        }
        catch(
            CallOverflowException co)
        {
            throw new WrapperException(co);
        }
        return 0;
    }

    /*
     * Writes the database configuration entries out to the INI file, one section per database.
     * Settings that still hold their default value are not written.
     */
    private final int SAVE_FILE() throws GotoException {
        // Mode 2 rewrites INI_FILE from scratch. INI_FILE must already hold the path chosen by
        // LOAD_FROM_FILE.
        try {
            this.file$INI.open(this.INI_FILE, 2, 128);
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
        } catch (CobolIOException e) {
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            this.declaratives(1, 2);
        }

        ONE.moveTo(this.DB_IDX);

        // Entries blanked by REMOVE_DATABASE are skipped, so they drop out of the file.
        while (this.DB_IDX.tolong() <= this.DB_COUNT.tolong()) {
            if (this.DB_NAME.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                this.INI_LINE.defaultInitialize();
                // Ends the table's DB_NAME with NUL bytes in place, so the header STRING stops
                // after the name. "Sales" gives the line "[Sales]".
                this.DB_NAME.at(this.DB_IDX.num().intValue()).inspectTrailing(spaces, NULL_BYTE, null, null, false);
                this.INI_LINE.string(new CobolVar[]{openBracket, this.DB_NAME.at(this.DB_IDX.num().intValue()), bracketClose}, new CobolVar[]{null, NULL_BYTE, null}, new boolean[]{false, false, false}, null, false);

                try {
                    this.file$INI.write(false, 1024);
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                } catch (CobolIOException e) {
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    this.declaratives(1, 2);
                }

                if (this.DB_HOST.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    // Key text followed by the value, delimited by spaces. A host of "db1" gives
                    // "Hostname=db1".
                    this.INI_LINE.string(new CobolVar[]{hostnameKey, this.DB_HOST.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_PORT.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{portKey, this.DB_PORT.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_XFDDIR.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{efdDirectoryKey, this.DB_XFDDIR.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_FPREF.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{filePrefixKey, this.DB_FPREF.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_FSUF.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{fileSuffixKey, this.DB_FSUF.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // Case, flags, charset and date are written only when they differ from the
                // defaults set by INIT_DB_DATA.
                if (this.DB_FCASE.at(this.DB_IDX.num().intValue()).compareTo(flagZero) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{fileCaseKey, this.DB_FCASE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_FLAGS.at(this.DB_IDX.num().intValue()).compareTo(DASH_DCA) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{CblFlagsPrefix, this.DB_FLAGS.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_CHRSET.at(this.DB_IDX.num().intValue()).compareTo(ansi) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{charSetKey, this.DB_CHRSET.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_JBDATE.at(this.DB_IDX.num().intValue()).compareTo(JULIAN_DEFAULT_DATE) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{julianBaseDateKey, this.DB_JBDATE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // Sign, strings-not-null and trace appear only as "Yes", and read-only below
                // appears only as "No". A value that is left out is read back as its default.
                if (this.DB_SIGN.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{signedIndexKey, this.DB_SIGN.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_STRNUL.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{stringsNotNullKey, this.DB_STRNUL.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_MOC.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{maxOpenCacheKey, this.DB_MOC.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_READO.at(this.DB_IDX.num().intValue()).compareTo(NO) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{readOnlyKey, this.DB_READO.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_TRACE.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{sqlTraceKey, this.DB_TRACE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // blank line between sections
                spaces.moveTo(this.INI_LINE);

                try {
                    this.file$INI.write(false, 1024);
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                } catch (CobolIOException e) {
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    this.declaratives(1, 2);
                }
            }

            this.DB_IDX.addToMe(1L);
        }

        // Returns 0 whether or not the close succeeds. A failed close only leaves its status in
        // FILE_STATUS.
        try {
            this.file$INI.close();
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            return 0;
        } catch (CobolIOException e) {
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            this.declaratives(1, 2);
            return 0;
        }
    }

    static {
        // Assigns the static literals declared without initializers, including the INI key texts,
        // the defaults, YES, NO, ONE and spaces. It runs once at class initialization, after the
        // initializers written above it in the class.
        hostnameKey = Factory.getStrLiteral("Hostname=");
        portKey = Factory.getStrLiteral("Port=");
        filePrefixKey = Factory.getStrLiteral("FilePrefix=");
        charSetKey = Factory.getStrLiteral("CharSet=");
        stringsNotNullKey = Factory.getStrLiteral("StringsNotNull=");
        fileSuffixKey = Factory.getStrLiteral("FileSuffix=");
        readOnlyKey = Factory.getStrLiteral("ReadOnly=");
        fileCaseKey = Factory.getStrLiteral("FileCase=");
        sqlTraceKey = Factory.getStrLiteral("SqlTrace=");
        maxOpenCacheKey = Factory.getStrLiteral("MaxOpenCache=");
        efdDirectoryKey = Factory.getStrLiteral("EfdDirectory=");
        julianBaseDateKey = Factory.getStrLiteral("JulianBaseDate=");
        signedIndexKey = Factory.getStrLiteral("SignedIndex=");
        NULL_BYTE = Factory.getStrLiteral(new byte[]{0});
        NO = Factory.getStrLiteral("No");
        YES = Factory.getStrLiteral("Yes");
        openBracket = Factory.getStrLiteral("[");
        bracketClose = Factory.getStrLiteral("]");
        flagZero = Factory.getStrLiteral("0");
        ansi = Factory.getStrLiteral("ANSI");
        CblFlagsPrefix = Factory.getStrLiteral("CblFlags=");
        DASH_DCA = Factory.getStrLiteral("-Dca");
        JULIAN_DEFAULT_DATE = Factory.getStrLiteral("1900/01/01");
        ONE = Factory.getNumLiteral(1L, 1, 0, false);
        spaces = Factory.getFigurativeSpace();
    }
	/**
	 * Operation value 10, used only for the W$MENU call that attaches MAIN_MENU.
	 */
	static final NumericVar MENU_ATTACH = Factory.getNumLiteral(10L, 2, 0, false);
	static final PicX menuRenameDatabase = Factory.getStrLiteral("&Rename Database");
	static final NumericVar BITMAP_SIZE = Factory.getNumLiteral(16L, 2, 0, false);
	static final PicX EFD_FILTERS = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final PicX menuSaveChanges = Factory.getStrLiteral("&Save Changes");
	/**
	 * Operation value 26. The W$MENU call that creates the tree pop-up menu returns its handle.
	 */
	static final NumericVar MENU_GET_OP = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar ID_EXIT = Factory.getNumLiteral(27L, 2, 0, false);
	/**
	 * Operation value 28, used for every W$MENU call that attaches a bitmap to a menu id.
	 */
	static final NumericVar BITMAP_OP = Factory.getNumLiteral(28L, 2, 0, false);
	/**
	 * Passed in place of a label and id to add the entry between Delete Database and Exit.
	 */
	static final NumericVar SEPARATOR_MARK = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX SETTINGS_LABEL = Factory.getStrLiteral("Settings");
	/**
	 * Menu ids, equal to the toolbar EXCEPTION-VALUE numbers and to MAIN's KEY_STATUS cases, so
	 * menu items and buttons take the same paths.
	 */
	static final NumericVar ID_DELETE = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar ID_ABOUT = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar ID_SAVE = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar ID_NEW = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX hexzero = Factory.getStrLiteral(new byte[]{0});
	static final PicX menuHelp = Factory.getStrLiteral("&Help");
	static final PicX doublequote = Factory.getStrLiteral("\"");
	static final PicX backslash_separator = Factory.getStrLiteral("\\");
	static final PicX slash_separator = Factory.getStrLiteral("/");
	static final PicX spacechar = Factory.getStrLiteral(" ");

	///////////////////////////////////////////////////////////////
	// GOTO LABELS                                               //
	///////////////////////////////////////////////////////////////

	private final int BUILD_MENUS() throws GotoException {
		// Builds the window menu and the tree pop-up. W$MENU with 1 returns a new handle. The File
		// and Help submenus are added to MENU_HANDLE, the items get ids 1001, 2, 1002, 1005 and 27
		// or 1003, and bitmaps are attached by id. The handle is then kept in MAIN_MENU and
		// attached. The pop-up is built the same way into TREE_MENU.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Adds the submenu SUB_HANDLE_1 under "&File". The item calls below go to the submenu
			// through that handle.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuFile.byVal(), ZERO.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuNewDatabase.byVal(), ID_NEW.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuRenameDatabase.byVal(), TWO.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuSaveChanges.byVal(), ID_SAVE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuDeleteDatabase.byVal(), ID_DELETE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), SEPARATOR_MARK.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Exit uses id 27, the KEY_STATUS of MAIN's exit case, so it goes through the same
			// unsaved-changes prompt.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuExit.byVal(), ID_EXIT.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// SUB_HANDLE_1 is reused for the Help submenu after the File submenu is attached.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuHelp.byVal(), ZERO.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuAbout.byVal(), ID_ABOUT.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Bitmaps are attached on MENU_HANDLE by item id, reaching the items in the submenus.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_NEW.byVal(), BMP_NEW.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), TWO.byVal(), BMP_REN.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_SAVE.byVal(), BMP_SAVE.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_DELETE.byVal(), BMP_DEL.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_ABOUT.byVal(), BMP_ABOUT.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Keeps the main menu handle in MAIN_MENU before MENU_HANDLE is reused for the pop-up.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, MAIN_MENU.getMemory(), 0, 4);
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{MENU_ATTACH.byVal(), MAIN_MENU.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		//building the tree menu
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{MENU_GET_OP.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The pop-up has New, Rename and Delete only. DISABLE_ACTIONS and ENABLE_ACTIONS switch
		// ids 1001, 2 and 1005 on it.
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuNewDatabase.byVal(), ID_NEW.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuRenameDatabase.byVal(), TWO.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuDeleteDatabase.byVal(), ID_DELETE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_NEW.byVal(), BMP_NEW.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), TWO.byVal(), BMP_REN.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_SAVE.byVal(), BMP_SAVE.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_DELETE.byVal(), BMP_DEL.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// TREE_MENU is the variable given to TV as its menu in the constructor.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, TREE_MENU.getMemory(), 0, 4);
		return 0;
	}

	/**
	 * Lets the user pick an EFD dictionary file and uses the folder of the chosen file as the EFD
	 * directory. A folder containing a space is put in double quotes. The result goes to EF_EFD,
	 * and UPDATE_FPREFIX may copy it into an empty file prefix.
	 */
	private final int BROWSE_FOLDER() throws GotoException {
		// Resets all open/save fields so that nothing from a previous dialog is carried over.
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// Writes the filter text straight into OPENSAVE_DATA at the filter offset 350.
		Factory.cp(EFD_FILTERS.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[]{
			                      TWO.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
			//else the user pressed cancel
			I.defaultInitialize();
			OPNSAV_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{spaces}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue) {
				if (Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, slash_separator.getMemory(), 0, slash_separator.length()) == 0
				    || Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, backslash_separator.getMemory(), 0, backslash_separator.length()) == 0)
				{
					I.subFromMe(1l);
					break;
				}
				I.addToMe(-1l);
			}
			Factory.subMv(OPNSAV_FILENAME, 1, I.theValue.intValue(), false,
			              SCR_XFDDIR, 1, 0, true);
			I.defaultInitialize();
			SCR_XFDDIR.inspectTrailing(spaces, hexzero, null, null, false);
			SCR_XFDDIR.inspect(new NumericVar[]{I}, new int[]{1}, new CobolVar[]{spacechar}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			SCR_XFDDIR.inspect(new int[]{1}, new CobolVar[]{hexzero}, new CobolVar[]{spaces}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			// a folder containing spaces is enclosed in double quotes
			if (I.theValue.lnUnscValue > ZERO.theValue.lnUnscValue)
				SCR_XFDDIR.string(new CobolVar[]{doublequote, SCR_XFDDIR, doublequote}, new CobolVar[]{null, spaces, null}, new boolean[]{false, true, false}, null, false);
			// Pushes the new directory into EF_EFD and then applies the empty-prefix rule.
			ScrFactory.getGUIEnviroment().modifyControl(EF_EFD).modifyUsing(SCR_XFDDIR, "NO_TABLE").endModify();
			UPDATE_FPREFIX();
			return 0;
		}
		return 0;
	}

	/**
	 * If the file prefix is blank, fills it with the EFD directory. It runs after a browse and as
	 * EF_EFD's after-procedure.
	 */
	private final int UPDATE_FPREFIX() throws GotoException {
		if (Factory.cmp(SCR_FPREF.getMemory(), 389, 4098, spaces.getMemory(), 0, spaces.length()) == 0) {
			// an empty file prefix takes the dictionary folder, padded with spaces
			byte[] memory = SCR_XFDDIR.getMemory();
			// Copies the 256 directory bytes at offset 133 to the prefix at offset 389, then
			// spaces from 645 (389 + 256) for the remaining 3842 bytes of the 4098-byte prefix.
			System.arraycopy(memory, 133, memory, 389, 256);
			Factory.spl(memory, 645, 3842);
			ScrFactory.getGUIEnviroment().modifyControl(EF_PREF).modifyUsing(SCR_FPREF, "NO_TABLE").endModify();
		}

		return 0;
	}

	/**
	 * Matches the enabled state to the tree. When the last item goes, it disables the settings,
	 * resets the tab label to "Settings", clears the screen and backup records, and disables the
	 * actions. When items exist again, it enables and redisplays the settings. The CONTROLS_STATUS
	 * test makes each change happen once.
	 */
	private final int ABILITATION() throws GotoException {
		if (TV_ITMS.theValue.lnUnscValue == ZERO.theValue.lnUnscValue
		    && CONTROLS_STATUS.compareTo(ONE) == 0)
		{
			CONTROLS_STATUS.set(0l);
			Factory.cp(SETTINGS_LABEL.getMemory(), TAB_LABEL.getMemory(), 0, 32);
			UPDATE_TAB();
			// Both records are cleared together, so they stay equal and an empty screen never
			// looks unsaved.
			SCR_HOST.defaultInitialize();
			SCR_PORT.defaultInitialize();
			SCR_XFDDIR.defaultInitialize();
			SCR_FPREF.defaultInitialize();
			SCR_FSUF.defaultInitialize();
			SCR_FCASE.defaultInitialize();
			SCR_FLAGS.defaultInitialize();
			SCR_CHRSET.defaultInitialize();
			SCR_JBDATE.defaultInitialize();
			SCR_SIGN.defaultInitialize();
			SCR_STRNUL.defaultInitialize();
			SCR_MOC.defaultInitialize();
			SCR_READO.defaultInitialize();
			SCR_TRACE.defaultInitialize();
			BAK_HOST.defaultInitialize();
			BAK_PORT.defaultInitialize();
			BAK_XFDDIR.defaultInitialize();
			BAK_FPREF.defaultInitialize();
			BAK_FSUF.defaultInitialize();
			BAK_FCASE.defaultInitialize();
			BAK_FLAGS.defaultInitialize();
			BAK_CHRSET.defaultInitialize();
			BAK_JBDATE.defaultInitialize();
			BAK_SIGN.defaultInitialize();
			BAK_STRNUL.defaultInitialize();
			BAK_MOC.defaultInitialize();
			BAK_READO.defaultInitialize();
			BAK_TRACE.defaultInitialize();
			ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
			DISABLE_ACTIONS();
		}
		// Reached after NEW_DATABASE adds the first item or INIT_SCR loads entries.
		if (TV_ITMS.theValue.lnUnscValue > ZERO.theValue.lnUnscValue && CONTROLS_STATUS.compareTo(ZERO) == 0) {
			CONTROLS_STATUS.set(1l);
			ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
			ENABLE_ACTIONS();
		}
		return 0;
	}
	static final com.veltera.types.PicX ENV_EXCEPTION_NONE = com.veltera.rts.Factory.getStrLiteral("exception=0");
	static final com.veltera.types.PicX DOUBLE_NEWLINE = com.veltera.rts.Factory.getStrLiteral(new byte[] {13, 10, 13, 10});
	static final com.veltera.types.PicX ENV_EXCEPTION_1005 = com.veltera.rts.Factory.getStrLiteral("exception=1005");
	static final com.veltera.types.NumericVar CODE_1005 = com.veltera.rts.Factory.getNumLiteral(1005l, 4, 0, false);
	static final com.veltera.types.NumericVar CODE_1002 = com.veltera.rts.Factory.getNumLiteral(1002l, 4, 0, false);
	static final com.veltera.types.NumericVar CODE_1001 = com.veltera.rts.Factory.getNumLiteral(1001l, 4, 0, false);
	static final com.veltera.types.PicX FILE_INDEX_KEY = com.veltera.rts.Factory.getStrLiteral("file.index");
	static final com.veltera.types.PicX SPACE_R = com.veltera.rts.Factory.getStrLiteral(" R");
	/**
	 * Disables rename, delete and save in the window menu, rename and delete in the pop-up, and
	 * the three matching buttons, all through W$MENU operation 9. Only when FLG_BEGIN_ENTRY is set
	 * does it also disable "new" and clear the flag. It also changes key.delete to "exception=0".
	 */
	private final int DISABLE_ACTIONS()
		throws com.veltera.rts.GotoException {
		if (FLG_BEGIN_ENTRY.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			FLG_BEGIN_ENTRY.setZero();
			try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1001.byVal()}));
			} catch ( com.veltera.rts.CallOverflowException __ev ) {
				throw new com.veltera.rts.WrapperException(__ev);
			}
			try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), CODE_1001.byVal()}));
			} catch ( com.veltera.rts.CallOverflowException __ev ) {
				throw new com.veltera.rts.WrapperException(__ev);
			}
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
				.modifyEnabled(false)
				.endModify();
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1002.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_REN)
			.modifyEnabled(false)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
			.modifyEnabled(false)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
			.modifyEnabled(false)
			.endModify();
		// ENABLE_ACTIONS sets key.delete back to "exception=1005", the delete code MAIN handles.
		com.veltera.rts.Factory.setEnv(new String[] {KEY_DELETE_KEY.toString()},new String[] {ENV_EXCEPTION_NONE.toString()});
		return 0;
	}
	/**
	 * Re-enables ids 1001, 2, 1005 and 1002 in the window menu and 1001, 2 and 1005 in the pop-up
	 * with W$MENU operation 8. It enables all four toolbar buttons and maps the Delete key back to
	 * exception 1005.
	 */
	private final int ENABLE_ACTIONS()
		throws com.veltera.rts.GotoException {
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1001.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1002.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), CODE_1001.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_REN)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
			.modifyEnabled(true)
			.endModify();
		com.veltera.rts.Factory.setEnv(new String[] {KEY_DELETE_KEY.toString()},new String[] {ENV_EXCEPTION_1005.toString()});
		return 0;
	}
	/**
	 * Replaces the first tab of TB_MAIN with one labelled TAB_LABEL, keeping the settings bitmap.
	 */
	private final int UPDATE_TAB()
		throws com.veltera.rts.GotoException {
		// replace NUL bytes in the label with spaces before re-adding the tab
		this.TAB_LABEL.inspect(new int[] {1},new CobolVar[] {NULL_BYTE},new CobolVar[] {spaces},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
		// Deletes tab 1 and then adds the new one, so only one tab exists after each call.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
			.modifyProp("TAB-TO-DELETE",
				ONE)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
			.modifyProp("TAB-TO-ADD",
				TAB_LABEL)
			.modifyProp("BITMAP-HANDLE",
				BMP_SETTINGS)
			.endModify();
		return 0;
	}
	/**
	 * Tests the host and port in the screen record. It sets hostname, fileserver.port and
	 * file.index to the remote class, then reads file.index.version. A value means success and is
	 * shown. An exception means failure, and its text is shown.
	 */
	private final int TEST_CONNECTION()
		throws com.veltera.rts.GotoException {
		com.veltera.rts.Factory.setEnv(new String[] {hostnameKey2.toString()},new String[] {SCR_HOST.toString()});
		com.veltera.rts.Factory.setEnv(new String[] {fileserverPortKey.toString()},new String[] {SCR_PORT.toString()});
		com.veltera.rts.Factory.setEnv(new String[] {FILE_INDEX_KEY.toString()},new String[] {DYNAMIC_REMOTE_CLASS.toString()});
		try {
			// Reading file.index.version is the step that can throw. Its result also fills FVER
			// for the message.
			FVER.set(com.veltera.rts.Factory.acceptFromEnv(FILE_INDEX_VERSION_KEY.toString(), false));
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + connectionSuccessMsg + DOUBLE_NEWLINE + REMOTE_FILE_INDEX_LABEL + CRLF + FVER)
				.setIcon(ONE)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
		} catch ( Exception _ex ) {
			// Any Exception counts as a failed connection. Its text follows "Error returned:" in
			// the message.
			EXCEPTION_OBJECT = _ex;
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + connectionFailedMsg + DOUBLE_NEWLINE + errorReturnedLabel + _ex)
				.setIcon(BITMAP_MODE)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
		}
		return 0;
	}
	/**
	 * Refreshes SYSTEM_INFORMATION and shows the tool title with a release line. The two
	 * major-version digits follow the prefix "Release 20", and the minor version follows " R".
	 */
	private final int ABOUT()
		throws com.veltera.rts.GotoException {
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + toolTitle + newlineByte + releaseVersionPrefix + RUNTIME_MAJOR_VERSION + SPACE_R + RUNTIME_MINOR_VERSION)
			.setTitle(spaces)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
		return 0;
	}

	// throws any Throwable without declaring it as checked
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
		throws T {
		// The unchecked cast lets a checked Throwable leave without a throws clause. The
		// RuntimeException return type lets callers write throw rethrow(x). The method always
		// throws and never returns.
		throw (T) thrown;
	}
	// literals named in the screen pieces but declared in none; values from the same places in the 2025 copy
	static final NumericVar BAR_SHADING = Factory.getNumLiteral(-1L,1,0,false);
	/**
	 * Column of the "..." browse button.
	 */
	static final NumericVar BROWSE_BUTTON_COLUMN = Factory.getNumLiteral(101L,3,0,false);
	static final NumericVar CHARSET_FIELD_COLUMN = Factory.getNumLiteral(94L,2,0,false);
	static final NumericVar CHARSET_LABEL_COLUMN = Factory.getNumLiteral(86L,2,0,false);
	static final PicX CHRS_ITEM_FIRST = Factory.getStrLiteral("ANSI");
	static final NumericVar FLAGS_LINE = Factory.getNumLiteral(245L,2,1,false);
	static final PicX FLAG_ITEM_FIRST = Factory.getStrLiteral("-Dca");
	/**
	 * First argument of MAIN's W$FONT call.
	 */
	static final NumericVar FONT_OPERATION = Factory.getNumLiteral(101L,3,0,false);
	static final NumericVar FRAME1_LINE = Factory.getNumLiteral(155L, 2, 1, false);
	static final NumericVar FRAME_LINE = Factory.getNumLiteral(45L, 1, 1, false);
	static final NumericVar FRAME_WIDTH = Factory.getNumLiteral(83L, 2, 0, false);
	static final NumericVar JBDATE_LABEL_LINES = Factory.getNumLiteral(25L,1,1,false);
	static final NumericVar MOC_LINE = Factory.getNumLiteral(265L,2,1,false);
	static final NumericVar PREFIX_FIELD_WIDTH = Factory.getNumLiteral(695L,2,1,false);
	static final NumericVar READONLY_CHECK_LINE = Factory.getNumLiteral(267L,2,1,false);
	static final NumericVar SIGN_CHECK_LINE = Factory.getNumLiteral(247L,2,1,false);
	static final NumericVar SUFFIX_LINE = Factory.getNumLiteral(125L,2,1,false);
	static final NumericVar TAB_LINES = Factory.getNumLiteral(305L, 2, 1, false);
	static final NumericVar TAB_WIDTH = Factory.getNumLiteral(87L,2,0,false);
	/**
	 * Line of each toolbar button, read through num() like the other literals that have a decimal
	 * place.
	 */
	static final NumericVar TOOLBAR_LINE = Factory.getNumLiteral(12L,1,1,false);
	/**
	 * BORDER-COLOR given to the tree view.
	 */
	static final NumericVar TREE_BORDER_COLOR = Factory.getNumLiteral(-11316396L,8,0,false);

}
