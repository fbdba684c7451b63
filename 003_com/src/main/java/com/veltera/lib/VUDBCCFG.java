/*
 * Holds the state behind a settings program for database entries: its data items, the handles of
 * its GUI controls, an INI file with its record area, and its constant literals. Data items are
 * typed NumericVar or PicX, and many are paired with a byte array named with a $0 suffix. An item
 * without its own $0 array follows a group item that has one, as OPERATING_SYSTEM follows
 * SYSTEM_INFORMATION. Settings sit in three parallel groups: SCR_ and BAK_ match member for
 * member, and DB_ has the same members plus DB_NAME. The literals supply INI key text, separator
 * characters, line endings and labels.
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

/**
 * UDBC configuration
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {	
	/**
	 * Package-private and declared without an initializer, so it is null until assigned.
	 */
	String[] gArgs;
	/**
	 * The compilation flags.
	 */
	public static final String[] $comp_flags$ = {
		"VUDBCCFG", "-oe", "-sysc", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy", "-jc", "-cghv", "-g", "-jj"};
	/**
	 * Static and not final, and arrays are mutable, so changing these bytes changes them for every
	 * instance at once.
	 */
	private static byte[] $classUID$ = {118,117,118,116,118,117,115,113,118,116,115,114,115,113,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Starts true, so a fresh instance begins in the at-end state until something sets it false.
	 */
	private boolean atProgramEnd = true;
	private NumericVar RETURN_CODE;
	/**
	 * Like every $0 array here except file$INI$0, this one is declared without storage and stays
	 * null until assigned.
	 */
	private byte[] RETURN_CODE$0; 
	private PicX TRANSACTION_STATUS;
	private byte[] TRANSACTION_STATUS$0; 
	/**
	 * Null until a Throwable is stored in it.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * The only $0 buffer that gets storage when the instance is built: 1024 bytes from
	 * Factory.getMem, before any constructor body runs.
	 */
	byte[] file$INI$0 = Factory.getMem(1024); 
	/**
	 * INI and INI_LINE have no $0 array of their own, unlike RETURN_CODE or USER_HOME.
	 */
	private PicX INI;
	private PicX INI_LINE;
	/**
	 * Group item with its own buffer; OPERATING_SYSTEM and the two RUNTIME_ version items after it
	 * have none.
	 */
	private PicX SYSTEM_INFORMATION;
	private byte[] SYSTEM_INFORMATION$0; 
	private PicX OPERATING_SYSTEM;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	/**
	 * EVENT_STATUS owns a buffer, and the three EVENT_ numeric items after it do not.
	 */
	private PicX EVENT_STATUS;
	private byte[] EVENT_STATUS$0; 
	private NumericVar EVENT_TYPE;
	private NumericVar EVENT_DATA_2;
	private NumericVar EVENT_ACTION;
	private PicX SCREEN_CONTROL;
	private byte[] SCREEN_CONTROL$0; 
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar MENU_HANDLE;
	private byte[] MENU_HANDLE$0; 
	private NumericVar SUB_HANDLE_1;
	private byte[] SUB_HANDLE_1$0; 
	/**
	 * WFONT_DATA owns a buffer, and the four WFONT_ numeric items after it do not.
	 */
	private PicX WFONT_DATA;
	private byte[] WFONT_DATA$0; 
	private NumericVar WFONT_DEVICE;
	private NumericVar WFONT_SIZE;
	private NumericVar WFONT_SCALE_X;
	private NumericVar WFONT_SCALE_Y;
	/**
	 * OPENSAVE_DATA owns a buffer, and the eight OPNSAV_ items after it do not; they mix PicX text
	 * items with two NumericVar items, FLAGS and DEFAULT_FILTER.
	 */
	private PicX OPENSAVE_DATA;
	private byte[] OPENSAVE_DATA$0; 
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private PicX USER_HOME;
	private byte[] USER_HOME$0; 
	/**
	 * INI_FILE and INI_FILE_BK are separate PicX items, each with its own buffer.
	 */
	private PicX INI_FILE;
	private byte[] INI_FILE$0; 
	private PicX INI_FILE_BK;
	private byte[] INI_FILE_BK$0; 
	private PicX FVER;
	private byte[] FVER$0; 
	private NumericVar LABEL_FONT;
	private byte[] LABEL_FONT$0; 
	/**
	 * DB_IDX and DB_COUNT are standalone numeric items, each with its own buffer.
	 */
	private NumericVar DB_IDX;
	private byte[] DB_IDX$0; 
	private NumericVar DB_COUNT;
	private byte[] DB_COUNT$0; 
	/**
	 * Every member of this group, DB_NAME through DB_TRACE, is a PicX, with no buffer of its own.
	 */
	private PicX DB_SETTINGS;
	private byte[] DB_SETTINGS$0; 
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
	 * The same members as DB_SETTINGS without a name. SCR_SIGN, SCR_STRNUL, SCR_READO and
	 * SCR_TRACE are NumericVar here but PicX in DB_SETTINGS, so code that copies between the two
	 * groups crosses numeric and alphanumeric types for those four.
	 */
	private PicX SCR_SETTINGS;
	private byte[] SCR_SETTINGS$0; 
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
	 * Matches SCR_SETTINGS in member order and in the type of each member, so the two groups line
	 * up item for item.
	 */
	private PicX SCR_SETTINGS_BK;
	private byte[] SCR_SETTINGS_BK$0; 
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
	/**
	 * PROP_NAME and PROP_VALUE are separate PicX items, each with its own buffer.
	 */
	private PicX PROP_NAME;
	private byte[] PROP_NAME$0; 
	private PicX PROP_VALUE;
	private byte[] PROP_VALUE$0; 
	private NumericVar USR_RESPONSE;
	private byte[] USR_RESPONSE$0; 
	private NumericVar KEY_STATUS;
	private byte[] KEY_STATUS$0; 
	private PicX FILE_STATUS;
	private byte[] FILE_STATUS$0; 
	private NumericVar H_TOOLS;
	private byte[] H_TOOLS$0; 
	private NumericVar LM_SCALE1;
	private byte[] LM_SCALE1$0; 
	private NumericVar I;
	private byte[] I$0; 
	/**
	 * Nine BMP_ numeric items, each with its own buffer, from BMP_DB through BMP_CON.
	 */
	private NumericVar BMP_DB;
	private byte[] BMP_DB$0; 
	private NumericVar BMP_FORM;
	private byte[] BMP_FORM$0; 
	private NumericVar BMP_NEW;
	private byte[] BMP_NEW$0; 
	private NumericVar BMP_SAVE;
	private byte[] BMP_SAVE$0; 
	private NumericVar BMP_ABOUT;
	private byte[] BMP_ABOUT$0; 
	private NumericVar BMP_DEL;
	private byte[] BMP_DEL$0; 
	private NumericVar BMP_SETTINGS;
	private byte[] BMP_SETTINGS$0; 
	private NumericVar BMP_REN;
	private byte[] BMP_REN$0; 
	private NumericVar BMP_CON;
	private byte[] BMP_CON$0; 
	private NumericVar FLG_BEGIN_ENTRY;
	private byte[] FLG_BEGIN_ENTRY$0; 
	private NumericVar CONTROLS_STATUS;
	private byte[] CONTROLS_STATUS$0; 
	private NumericVar MAIN_MENU;
	private byte[] MAIN_MENU$0; 
	private NumericVar TREE_MENU;
	private byte[] TREE_MENU$0; 
	private NumericVar TV_ITM;
	private byte[] TV_ITM$0; 
	private NumericVar NXT_TV_ITM;
	private byte[] NXT_TV_ITM$0; 
	private NumericVar TV_ITMS;
	private byte[] TV_ITMS$0; 
	private PicX DB_NEW_NAME;
	private byte[] DB_NEW_NAME$0; 
	private PicX DB_NAME_COMPARE;
	private byte[] DB_NAME_COMPARE$0; 
	private NumericVar NEW_NAME_STATUS;
	private byte[] NEW_NAME_STATUS$0; 
	private PicX TAB_LABEL;
	private byte[] TAB_LABEL$0; 
	private PicX TV_ENTRY_REASON;
	private byte[] TV_ENTRY_REASON$0; 
	private NumericVar FILLER$2066;
	private byte[] FILLER$2066$0; 
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] OPEN_KEY_HANDLE$0; 
	private NumericVar SUBKEY_HANDLE;
	private byte[] SUBKEY_HANDLE$0; 
	private NumericVar STATUS_CODE;
	private byte[] STATUS_CODE$0; 
	private PicX SUBKEY_NAME;
	private byte[] SUBKEY_NAME$0; 
	private NumericVar NAME_SIZE;
	private byte[] NAME_SIZE$0; 
	private NumericVar DATA_TYPE;
	private byte[] DATA_TYPE$0; 
	private NumericVar DATA_SIZE;
	private byte[] DATA_SIZE$0; 
	private NumericVar CONT;
	private byte[] CONT$0; 
	private NumericVar PARAM_LENGTH;
	private byte[] PARAM_LENGTH$0; 
	/**
	 * Control handles follow the same owner pattern as data items. S_TOOLS, MAIN_SCREEN and
	 * SETTINGS_GROUP carry $0 buffers, and the controls declared after each of them carry none.
	 */
	private BaseGUIControl S_TOOLS;
	private byte[] S_TOOLS$0; 
	private BaseGUIControl T_NEW;
	private BaseGUIControl T_REN;
	private BaseGUIControl T_SAVE;
	private BaseGUIControl T_DEL;
	private BaseGUIControl BAR;
	private BaseGUIControl PUSH_BUTTON;
	private BaseGUIControl MAIN_SCREEN;
	private byte[] MAIN_SCREEN$0; 
	private BaseGUIControl TV;
	private BaseGUIControl TB_MAIN;
	private BaseGUIControl SETTINGS_GROUP;
	private byte[] SETTINGS_GROUP$0; 
	private BaseGUIControl FRAME;
	private BaseGUIControl LB_HOST;
	private BaseGUIControl EF_HOST;
	private BaseGUIControl LB_PORT;
	private BaseGUIControl EF_PORT;
	private BaseGUIControl LB_PREF;
	private BaseGUIControl EF_PREF;
	private BaseGUIControl LB_SUFF;
	private BaseGUIControl EF_SUFF;
	/**
	 * FRAME$1 and FRAME$2 are distinct handles; the suffix only keeps them apart from FRAME.
	 */
	private BaseGUIControl FRAME$1;
	private BaseGUIControl LB_EFD;
	private BaseGUIControl EF_EFD;
	private BaseGUIControl PB_EFFD;
	private BaseGUIControl FRAME$2;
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
	 * Final but per instance, unlike the static literals below, so each instance builds its own
	 * figurative zero.
	 */
	final NumericLiteralAll $11$ = Factory.getFigurativeZero(false); 
	/**
	 * An ALL literal built from the single byte 0x00. $454$ holds the same byte as a plain PicX
	 * literal instead.
	 */
	final LiteralAll $362$ = Factory.getAllLiteral(new byte[] { (byte) 0x00 });
	/**
	 * Declared without an initializer, so it is null until assigned; file$INI$0 is the record area
	 * beside it.
	 */
	CobolFile file$INI;

	/**
	 * Static constants shared by every instance. Their numbered names are identifiers, not values:
	 * $20$ holds 10 and $33$ holds 11.
	 */
	static final PicX $272$ = Factory.getStrLiteral("Delete Database");
	static final PicX $302$ = Factory.getStrLiteral("Sql Trace");
	static final PicX $270$ = Factory.getStrLiteral("Rename Database");
	/**
	 * Key texts ending in "=" ($410$, $413$, $416$, $417$, $420$, $421$) are kept apart from the
	 * bare names such as $374$ and $382$. $308$ "Charset" and $378$ "CharSet" differ only in case
	 * and are separate literals.
	 */
	static final PicX $417$ = Factory.getStrLiteral("CharSet=");
	static final PicX $438$ = Factory.getStrLiteral("exception=0");
	static final PicX $342$ = Factory.getStrLiteral("ren.png");
	static final PicX $383$ = Factory.getStrLiteral("ReadOnly");
	/**
	 * In every numeric literal, the second and third arguments add up to the digit count of the
	 * first. 225L has three digits, given as 2 and 1, and 1005L has four, given as 4 and 0.
	 */
	static final NumericVar $303$ = Factory.getNumLiteral(225L, 2, 1, false);
	static final NumericVar $349$ = Factory.getNumLiteral(110L, 3, 0, false);
	static final PicX $444$ = Factory.getStrLiteral("file.index.version");
	static final PicX $308$ = Factory.getStrLiteral("Charset");
	static final PicX $443$ = Factory.getStrLiteral("com.veltera.io.DynamicRemote");
	static final PicX $359$ = Factory.getStrLiteral("-Dci");
	static final PicX $374$ = Factory.getStrLiteral("FilePrefix");
	static final NumericVar $295$ = Factory.getNumLiteral(227L, 2, 1, false);
	static final PicX $283$ = Factory.getStrLiteral("Port");
	static final NumericVar $20$ = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar $33$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final PicX $305$ = Factory.getStrLiteral("File Case");
	static final NumericVar $36$ = Factory.getNumLiteral(14L, 2, 0, false);
	static final PicX $369$ = Factory.getStrLiteral("1900/01/01");
	static final PicX $427$ = Factory.getStrLiteral("&Rename Database");
	static final NumericVar $68$ = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $94$ = Factory.getNumLiteral(17L, 2, 0, false);
	static final PicX $313$ = Factory.getStrLiteral("Max Open Cache");
	static final PicX $326$ = Factory.getStrLiteral("gui.native_style");
	static final PicX $433$ = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final NumericVar $96$ = Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX $353$ = Factory.getStrLiteral("0:Default");
	static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $274$ = Factory.getNumLiteral(335L, 2, 1, false);
	static final PicX $318$ = Factory.getStrLiteral("strip-trailing-spaces");
	static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $278$ = Factory.getNumLiteral(105L, 2, 1, false);
	static final PicX $322$ = Factory.getStrLiteral("font.default");
	static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final PicX $428$ = Factory.getStrLiteral("&Save Changes");
	static final NumericVar $71$ = Factory.getNumLiteral(128L, 3, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX $378$ = Factory.getStrLiteral("CharSet");
	static final NumericVar $93$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final PicX $421$ = Factory.getStrLiteral("MaxOpenCache=");
	static final NumericVar $97$ = Factory.getNumLiteral(21L, 2, 0, false);
	static final NumericVar $98$ = Factory.getNumLiteral(22L, 2, 0, false);
	static final PicX $291$ = Factory.getStrLiteral("EFD Dictionaries");
	static final NumericVar $100$ = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar $102$ = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar $103$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $104$ = Factory.getNumLiteral(28L, 2, 0, false);
	/**
	 * Two CR LF pairs in a row. $448$ is a single CR LF and $451$ is a lone LF, so line endings in
	 * both styles are available.
	 */
	static final PicX $446$ = Factory.getStrLiteral(new byte[] { (byte) 0x0D, (byte) 0x0A, (byte) 0x0D, (byte) 0x0A });
	static final PicX $317$ = Factory.getStrLiteral("&Save");
	static final PicX $271$ = Factory.getStrLiteral("Save Changes");
	static final PicX $321$ = Factory.getStrLiteral("com.veltera.io.FileStatus85");
	static final PicX $439$ = Factory.getStrLiteral("exception=1005");
	static final PicX $50$ = Factory.getStrLiteral("Windows 98");
	static final NumericVar $75$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX $377$ = Factory.getStrLiteral("CblFlags");
	static final PicX $352$ = Factory.getStrLiteral("Settings");
	static final PicX $380$ = Factory.getStrLiteral("SignedIndex");
	static final NumericVar $106$ = Factory.getNumLiteral(30L, 2, 0, false);
	static final PicX $360$ = Factory.getStrLiteral("-Dcm");
	static final NumericVar $109$ = Factory.getNumLiteral(35L, 2, 0, false);
	static final PicX $52$ = Factory.getStrLiteral("Windows NT");
	static final PicX $285$ = Factory.getStrLiteral("File Prefix");
	static final PicX $330$ = Factory.getStrLiteral("colormap.high");
	/**
	 * Static, unlike the per-instance figurative zero $11$.
	 */
	static final PicX $258$ = Factory.getFigurativeSpace(); 
	static final PicX $294$ = Factory.getStrLiteral("Advanced settings");
	static final NumericVar $265$ = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar $264$ = Factory.getNumLiteral(1004L, 4, 0, false);
	static final PicX $420$ = Factory.getStrLiteral("StringsNotNull=");
	static final NumericVar $263$ = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar $262$ = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar $261$ = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX $320$ = Factory.getStrLiteral("file.status");
	static final PicX $345$ = Factory.getStrLiteral("Label.font");
	static final PicX $379$ = Factory.getStrLiteral("JulianBaseDate");
	static final PicX $324$ = Factory.getStrLiteral("quit_mode");
	static final NumericVar $159$ = Factory.getNumLiteral(16394L, 5, 0, false);
	static final NumericVar $287$ = Factory.getNumLiteral(4098L, 4, 0, false);
	static final NumericVar $158$ = Factory.getNumLiteral(16393L, 5, 0, false);
	static final PicX $437$ = Factory.getStrLiteral("key.delete");
	static final PicX $327$ = Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX $339$ = Factory.getStrLiteral("about.png");
	static final NumericVar $157$ = Factory.getNumLiteral(16392L, 5, 0, false);
	static final PicX $391$ = Factory.getStrLiteral("35");
	static final PicX $454$ = Factory.getStrLiteral(new byte[] { (byte) 0x00 });
	static final PicX $431$ = Factory.getStrLiteral("&Help");
	static final NumericVar $301$ = Factory.getNumLiteral(287L, 2, 1, false);
	static final NumericVar $314$ = Factory.getNumLiteral(285L, 2, 1, false);
	static final NumericVar $304$ = Factory.getNumLiteral(53L, 2, 0, false);
	static final NumericVar $282$ = Factory.getNumLiteral(57L, 2, 0, false);
	/**
	 * A one-character double quote. $397$ "[" and $436$ backslash are the other single-character
	 * separators.
	 */
	static final PicX $404$ = Factory.getStrLiteral("\"");
	static final PicX $337$ = Factory.getStrLiteral("new.png");
	static final PicX $442$ = Factory.getStrLiteral("file.index");
	static final PicX $413$ = Factory.getStrLiteral("FilePrefix=");
	static final NumericVar $284$ = Factory.getNumLiteral(62L, 2, 0, false);
	static final NumericVar $69$ = Factory.getNumLiteral(64L, 2, 0, false);
	/**
	 * The only negative literal, with eight integer digits and none after, matching the eight
	 * digits of 14675438.
	 */
	static final NumericVar $244$ = Factory.getNumLiteral(-14675438L, 8, 0, false);
	static final PicX $300$ = Factory.getStrLiteral("Read Only");
	static final NumericVar $306$ = Factory.getNumLiteral(68L, 2, 0, false);
	static final PicX $397$ = Factory.getStrLiteral("[");
	static final PicX $336$ = Factory.getStrLiteral("form.png");
	static final PicX $331$ = Factory.getStrLiteral("colormap.low");
	static final PicX $448$ = Factory.getStrLiteral(new byte[] { (byte) 0x0D, (byte) 0x0A });
	static final PicX $390$ = Factory.getStrLiteral("00");
	static final PicX $382$ = Factory.getStrLiteral("MaxOpenCache");
	static final PicX $410$ = Factory.getStrLiteral("Hostname=");
	static final PicX $329$ = Factory.getStrLiteral("colormap.default");
	static final PicX $347$ = Factory.getStrLiteral("SMALL-FONT");
	static final PicX $311$ = Factory.getStrLiteral("Comp. Opt.");
	static final PicX $51$ = Factory.getStrLiteral("Windows Me");
	static final PicX $296$ = Factory.getStrLiteral("Allowing Strings Not Null");
	static final PicX $363$ = Factory.getStrLiteral("New database");
	static final PicX $436$ = Factory.getStrLiteral("\\");
	static final PicX $357$ = Factory.getStrLiteral("OEM");
	static final PicX $355$ = Factory.getStrLiteral("2:Upper");
	static final PicX $367$ = Factory.getStrLiteral("No");
	static final PicX $416$ = Factory.getStrLiteral("CblFlags=");
	static final NumericVar $275$ = Factory.getNumLiteral(305L, 2, 1, false);
	static final PicX $389$ = Factory.getStrLiteral("/etc/udbc.ini");
	static final PicX $396$ = Factory.getStrLiteral("L");
	static final PicX $451$ = Factory.getStrLiteral(new byte[] { (byte) 0x0A });
	static final NumericVar $279$ = Factory.getNumLiteral(83L, 2, 0, false);
	/**
	 * The only literal split as 1 and 1, for the two digits of 45L.
	 */
	static final NumericVar $277$ = Factory.getNumLiteral(45L, 1, 1, false);
	/**
	 * Shares the 2-and-1 split with $303$, $295$, $274$, $278$, $301$, $314$ and $275$, all of
	 * them three-digit values.
	 */
	static final NumericVar $290$ = Factory.getNumLiteral(155L, 2, 1, false);

}
