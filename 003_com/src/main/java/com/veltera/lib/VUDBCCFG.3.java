/*
 * Builds, in one constructor, every data item and screen control of a settings editor that keeps a
 * counted table of named entries. Each item first gets a fixed-size byte buffer from
 * Factory.getMem, and typed views are then laid over it at fixed byte offsets, so a group and the
 * parts inside it share the same bytes. DB-SETTINGS is the stored form of one entry, SCR-SETTINGS
 * is the form the screen controls edit, and SCR-SETTINGS-BK is a second buffer with the same
 * layout. All variables are built before the first control, because the controls receive them as
 * bound fields, status areas, enable switches and bitmap handles. The INI file comes near the end
 * and uses a 1024-byte record area built at the start.
 */
package com.veltera.lib;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Every data item is a private field, so each instance owns its own buffers. The constructor
 * creates all of them, and each view has to be built after the buffer or parent view that is
 * passed to it.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * RETURN-CODE is an 8-byte binary item of 18 digits that starts from the $0$ constant. It is
	 * built in the last two statements of the constructor, after the INI file.
	 */
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	/**
	 * This buffer is allocated by a field initializer instead of in the constructor. Java runs
	 * field initializers before the constructor body, so the buffer already exists when the first
	 * constructor statement lays INI over it. Its 1024 bytes match the INI view, INI-LINE and the
	 * record length given to the INI file.
	 */
	byte[] file$INI$0 = Factory.getMem(1024);
	private PicX INI;
	/**
	 * INI-LINE covers the same 1024 bytes as INI from offset 0, so both names refer to one record
	 * area. INI-LINE is the record that is handed to the file object.
	 */
	private PicX INI_LINE;
	/**
	 * SYSTEM-INFORMATION is a 68-byte block in which only three parts are named. OPERATING-SYSTEM
	 * takes bytes 0–9, and the two version items take bytes 38–41. The remaining bytes can be
	 * reached only through the whole group.
	 */
	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	/**
	 * EVENT-STATUS is a 25-byte block that is handed to the tree view's event setup below.
	 * EVENT-TYPE takes bytes 0–3, EVENT-DATA-2 takes bytes 16–23, and EVENT-ACTION takes the last
	 * byte, 24, so the layout ends exactly at 25.
	 */
	private byte[] EVENT_STATUS$0;
	private PicX EVENT_STATUS;
	private NumericVar EVENT_TYPE;
	private NumericVar EVENT_DATA_2;
	private NumericVar EVENT_ACTION;
	/**
	 * SCREEN-CONTROL is 10 bytes. ACCEPT-CONTROL is the 1-digit byte at offset 0, and CONTROL-ID
	 * is the 2-byte item at offsets 8–9. It is passed to the tree view together with KEY-STATUS
	 * and EVENT-STATUS.
	 */
	private byte[] SCREEN_CONTROL$0;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	/**
	 * Each handle gets its own 4-byte buffer that holds a 9-digit binary item with the trailing
	 * flag set. MAIN-MENU, TREE-MENU and the nine BMP-* items below have the same shape.
	 */
	private byte[] MENU_HANDLE$0;
	private NumericVar MENU_HANDLE;
	private byte[] SUB_HANDLE_1$0;
	private NumericVar SUB_HANDLE_1;
	/**
	 * WFONT-DATA is 62 bytes. It holds an object slot at 0–3 that starts from the $11$ constant, a
	 * 1-byte size at 38, and two 4-byte floats at 54 and 58 that end the block exactly at byte 62.
	 * The bytes in between have no names.
	 */
	private byte[] WFONT_DATA$0;
	private PicX WFONT_DATA;
	private NumericVar WFONT_DEVICE;
	private NumericVar WFONT_SIZE;
	private NumericVar WFONT_SCALE_X;
	private NumericVar WFONT_SCALE_Y;
	/**
	 * The eight parts of OPENSAVE-DATA tile its 1120 bytes with no gaps: 256 + 2 + 12 + 80 + 512 +
	 * 2 + 128 + 128 = 1120. Widening any part therefore means shifting every offset after it and
	 * the group size as well.
	 */
	private byte[] OPENSAVE_DATA$0;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	/**
	 * USER-HOME, INI-FILE and INI-FILE-BK are three separate 256-byte text items. Because
	 * INI-FILE-BK is the same width as INI-FILE, a move between them keeps every byte.
	 */
	private byte[] USER_HOME$0;
	private PicX USER_HOME;
	private byte[] INI_FILE$0;
	private PicX INI_FILE;
	private byte[] INI_FILE_BK$0;
	private PicX INI_FILE_BK;
	/**
	 * FVER starts from a zero-byte buffer with a declared length of zero. Every other item in the
	 * constructor gets a fixed positive size up front.
	 */
	private byte[] FVER$0;
	private PicX FVER;
	/**
	 * LABEL-FONT is a 4-byte object slot with no initial value, the same shape as H-TOOLS and
	 * LM-SCALE1.
	 */
	private byte[] LABEL_FONT$0;
	private NumericVar LABEL_FONT;
	/**
	 * DB-IDX is a 3-digit display number, so it ranges from 0 to 999. DB-COUNT is a separate
	 * 4-byte integer of 9 digits.
	 */
	private byte[] DB_IDX$0;
	private NumericVar DB_IDX;
	private byte[] DB_COUNT$0;
	private NumericVar DB_COUNT;
	/**
	 * One DB-SETTINGS entry is 4565 bytes, which is the sum of its fifteen parts. DB-FPREF alone
	 * takes 4098 of them, running from offset 421 to offset 4518.
	 */
	private byte[] DB_SETTINGS$0;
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
	 * SCR-SETTINGS is 40 bytes shorter than a DB-SETTINGS entry. It has no 32-byte name, and its
	 * sign, null-string, read-only and trace flags are 1-digit numbers instead of 3-byte text,
	 * which saves 4 × 2 = 8 more bytes (4565 − 32 − 8 = 4525). A plain group move between the two
	 * forms would therefore misalign every field.
	 */
	private byte[] SCR_SETTINGS$0;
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
	 * SCR-SETTINGS-BK repeats SCR-SETTINGS field for field, at the same offsets and with the same
	 * initial constants. A 4525-byte group move in either direction therefore carries every field
	 * across intact.
	 */
	private byte[] SCR_SETTINGS_BK$0;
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
	/**
	 * PROP-NAME is 32 bytes, the width of DB-NAME. PROP-VALUE is 4098 bytes, the width of the
	 * longest setting, DB-FPREF, so any one setting value fits without truncation.
	 */
	private byte[] PROP_NAME$0;
	private PicX PROP_NAME;
	private byte[] PROP_VALUE$0;
	private PicX PROP_VALUE;
	/**
	 * USR-RESPONSE is a single display digit (0–9). KEY-STATUS holds five digits and is handed to
	 * the tree view as one of its status areas.
	 */
	private byte[] USR_RESPONSE$0;
	private NumericVar USR_RESPONSE;
	private byte[] KEY_STATUS$0;
	private NumericVar KEY_STATUS;
	/**
	 * FILE-STATUS is a 2-byte text status built with getVarAlphanumPrv. The same factory builds
	 * TRANSACTION-STATUS, DB-NEW-NAME, DB-NAME-COMPARE and TAB-LABEL.
	 */
	private byte[] FILE_STATUS$0;
	private PicX FILE_STATUS;
	private byte[] H_TOOLS$0;
	private NumericVar H_TOOLS;
	private NumericVar I;

	/**
	 * Builds every item in dependency order: the buffer from getMem comes first, then the view
	 * over it, then any views nested inside that view. For numeric items the arguments after the
	 * name give the digit count and then the scale. For example, RUNTIME-MAJOR-VERSION is 2 bytes
	 * long with 2 digits and scale 0, so it holds values from 0 to 99.
	 */
	public VUDBCCFG() {
		// INI is laid over the buffer made by the field initializer, so no getMem call precedes
		// it.
		INI = com.veltera.rts.Factory.getVarAlphanum(file$INI$0, 0, 1024, false, null, null, null, "INI", false, false);
		INI_LINE = com.veltera.rts.Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
		SYSTEM_INFORMATION$0 = com.veltera.rts.Factory.getMem(68);
		SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		// Each version item takes 2 bytes, so the major and minor digits sit side by side at bytes
		// 38–41 of the 68.
		RUNTIME_MAJOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
		RUNTIME_MINOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
		EVENT_STATUS$0 = com.veltera.rts.Factory.getMem(25);
		EVENT_STATUS = com.veltera.rts.Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
		EVENT_TYPE = com.veltera.rts.Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0, false, false, false);
		// EVENT-DATA-2 starts at byte 16, which leaves bytes 4–15 between it and EVENT-TYPE
		// without a name.
		EVENT_DATA_2 = com.veltera.rts.Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null, null, null, "EVENT-DATA-2", false, 18, 0, true, false, false);
		EVENT_ACTION = com.veltera.rts.Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0, false, false, false);
		SCREEN_CONTROL$0 = com.veltera.rts.Factory.getMem(10);
		SCREEN_CONTROL = com.veltera.rts.Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
		ACCEPT_CONTROL = com.veltera.rts.Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false, null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false, false);
		// CONTROL-ID starts at byte 8, which leaves bytes 1–7 after ACCEPT-CONTROL without a name.
		CONTROL_ID = com.veltera.rts.Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null, null, null, "CONTROL-ID", false, 4, 0, false, false, false);
		MENU_HANDLE$0 = com.veltera.rts.Factory.getMem(4);
		MENU_HANDLE = com.veltera.rts.Factory.getVarBinary(MENU_HANDLE$0, 0, 4, false, null, null, null, "MENU-HANDLE", false, 9, 0, true, false, false, false);
		SUB_HANDLE_1$0 = com.veltera.rts.Factory.getMem(4);
		SUB_HANDLE_1 = com.veltera.rts.Factory.getVarBinary(SUB_HANDLE_1$0, 0, 4, false, null, null, null, "SUB-HANDLE-1", false, 9, 0, true, false, false, false);
		WFONT_DATA$0 = com.veltera.rts.Factory.getMem(62);
		WFONT_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
		WFONT_DEVICE = com.veltera.rts.Factory.getVarObject(WFONT_DATA, 0, 4, false, $11$, null, null, "WFONT-DEVICE", false, 10, 0, false, false, false);
		WFONT_SIZE = com.veltera.rts.Factory.getVarCompX(WFONT_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
		// The two scale items are 4-byte floats, and both start from the $0$ constant, unlike
		// WFONT-SIZE, which has no initial value.
		WFONT_SCALE_X = com.veltera.rts.Factory.getVarFloat(WFONT_DATA, 54, 4, false, $0$, null, null, "WFONT-SCALE-X", false, 13, 0, true, false, false);
		WFONT_SCALE_Y = com.veltera.rts.Factory.getVarFloat(WFONT_DATA, 58, 4, false, $0$, null, null, "WFONT-SCALE-Y", false, 13, 0, true, false, false);
		OPENSAVE_DATA$0 = com.veltera.rts.Factory.getMem(1120);
		OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
		OPNSAV_FILENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME", false, false);
		// OPNSAV-FLAGS and OPNSAV-DEFAULT-FILTER are the only numeric parts of OPENSAVE-DATA. Both
		// are 2-byte items of 4 digits that start from the $0$ constant.
		OPNSAV_FLAGS = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, $0$, null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_EXT = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
		OPNSAV_TITLE = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false, false);
		OPNSAV_FILTERS = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS", false, false);
		OPNSAV_DEFAULT_FILTER = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, $0$, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_DIR = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
		OPNSAV_BASENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME", false, false);
		USER_HOME$0 = com.veltera.rts.Factory.getMem(256);
		USER_HOME = com.veltera.rts.Factory.getVarAlphanum(USER_HOME$0, 0, 256, false, null, null, null, "USER-HOME", false, false);
		INI_FILE$0 = com.veltera.rts.Factory.getMem(256);
		INI_FILE = com.veltera.rts.Factory.getVarAlphanum(INI_FILE$0, 0, 256, false, null, null, null, "INI-FILE", false, false);
		INI_FILE_BK$0 = com.veltera.rts.Factory.getMem(256);
		INI_FILE_BK = com.veltera.rts.Factory.getVarAlphanum(INI_FILE_BK$0, 0, 256, false, null, null, null, "INI-FILE-BK", false, false);
		FVER$0 = com.veltera.rts.Factory.getMem(0);
		FVER = com.veltera.rts.Factory.getVarXAnyLength(FVER$0, 0, 0, false, null, null, null, "FVER", false, false);
		LABEL_FONT$0 = com.veltera.rts.Factory.getMem(4);
		LABEL_FONT = com.veltera.rts.Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null, null, null, "LABEL-FONT", false, 10, 0, false, false, false);
		DB_IDX$0 = com.veltera.rts.Factory.getMem(3);
		DB_IDX = com.veltera.rts.Factory.getVarDisplayAcu(DB_IDX$0, 0, 3, false, null, null, null, "DB-IDX", false, 3, 0, false, false, false);
		DB_COUNT$0 = com.veltera.rts.Factory.getMem(4);
		// DB-COUNT is built before DB-SETTINGS because the setDynamic call below receives it as an
		// argument. If it were built later, that call would receive a null field.
		DB_COUNT = com.veltera.rts.Factory.getVarInt(DB_COUNT$0, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0, false, false, false);
		DB_SETTINGS$0 = com.veltera.rts.Factory.getMem(4565);
		// The two new int[]{0} arrays passed here and to each of the fifteen parts are what set
		// DB-SETTINGS apart from every other item here, which all pass null in those positions.
		DB_SETTINGS = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS$0, 0, 4565, false, null,new int[]{0}, new int[]{0}, "DB-SETTINGS", false, false);
		DB_NAME = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0}, "DB-NAME", false, false);
		// Each part is flagged with setInDynamic right after it is built, and always before the
		// parent's setDynamic call.
		DB_NAME.setInDynamic(null);
		DB_HOST = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 32, 128, false, null, new int[]{0}, new int[]{0}, "DB-HOST", false, false);
		DB_HOST.setInDynamic(null);
		DB_PORT = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 160, 5, false, null, new int[]{0}, new int[]{0}, "DB-PORT", false, false);
		DB_PORT.setInDynamic(null);
		DB_XFDDIR = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 165, 256, false, null, new int[]{0}, new int[]{0}, "DB-XFDDIR", false, false);
		DB_XFDDIR.setInDynamic(null);
		DB_FPREF = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 421, 4098, false, null, new int[]{0}, new int[]{0}, "DB-FPREF", false, false);
		DB_FPREF.setInDynamic(null);
		DB_FSUF = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4519, 5, false, null, new int[]{0}, new int[]{0}, "DB-FSUF", false, false);
		DB_FSUF.setInDynamic(null);
		DB_FCASE = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4524, 1, false, null, new int[]{0}, new int[]{0}, "DB-FCASE", false, false);
		DB_FCASE.setInDynamic(null);
		DB_FLAGS = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4525, 4, false, null, new int[]{0}, new int[]{0}, "DB-FLAGS", false, false);
		DB_FLAGS.setInDynamic(null);
		DB_CHRSET = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4529, 4, false, null, new int[]{0}, new int[]{0}, "DB-CHRSET", false, false);
		DB_CHRSET.setInDynamic(null);
		DB_JBDATE = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4533, 10, false, null, new int[]{0}, new int[]{0}, "DB-JBDATE", false, false);
		DB_JBDATE.setInDynamic(null);
		DB_SIGN = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4543, 3, false, null, new int[]{0}, new int[]{0}, "DB-SIGN", false, false);
		DB_SIGN.setInDynamic(null);
		DB_STRNUL = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4546, 3, false, null, new int[]{0}, new int[]{0}, "DB-STRNUL", false, false);
		DB_STRNUL.setInDynamic(null);
		DB_MOC = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4549, 10, false, null, new int[]{0}, new int[]{0}, "DB-MOC", false, false);
		DB_MOC.setInDynamic(null);
		DB_READO = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4559, 3, false, null, new int[]{0}, new int[]{0}, "DB-READO", false, false);
		DB_READO.setInDynamic(null);
		// DB-TRACE ends at byte 4565, so all fifteen parts exist once this statement and its
		// setInDynamic call have run. The parent is made dynamic only after that point.
		DB_TRACE = com.veltera.rts.Factory.getVarAlphanum(DB_SETTINGS, 4562, 3, false, null, new int[]{0}, new int[]{0}, "DB-TRACE", false, false);
		DB_TRACE.setInDynamic(null);
		// DB-SETTINGS is a dynamic table whose occurrence count is kept in DB-COUNT
		DB_SETTINGS.setDynamic(DB_COUNT, 0, false, null);
		SCR_SETTINGS$0 = com.veltera.rts.Factory.getMem(4525);
		SCR_SETTINGS = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS$0, 0, 4525, false, null, null, null, "SCR-SETTINGS", false, false);
		// Up to SCR-JBDATE, each SCR-* field sits exactly 32 bytes before its DB-* counterpart
		// because the screen form has no name part. For example, SCR-XFDDIR is at 133 against
		// DB-XFDDIR at 165, and SCR-FPREF is at 389 against DB-FPREF at 421.
		SCR_HOST = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 0, 128, false, null, null, null, "SCR-HOST", false, false);
		SCR_PORT = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 128, 5, false, null, null, null, "SCR-PORT", false, false);
		SCR_XFDDIR = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 133, 256, false, null, null, null, "SCR-XFDDIR", false, false);
		SCR_FPREF = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 389, 4098, false, null, null, null, "SCR-FPREF", false, false);
		SCR_FSUF = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4487, 5, false, null, null, null, "SCR-FSUF", false, false);
		SCR_FCASE = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4492, 1, false, null, null, null, "SCR-FCASE", false, false);
		SCR_FLAGS = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4493, 4, false, null, null, null, "SCR-FLAGS", false, false);
		SCR_CHRSET = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4497, 4, false, null, null, null, "SCR-CHRSET", false, false);
		SCR_JBDATE = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4501, 10, false, null, null, null, "SCR-JBDATE", false, false);
		// SCR-SIGN and SCR-STRNUL are single digits, and check boxes below are bound to them.
		// Their DB-* counterparts are 3-byte text, so values must be converted field by field
		// between the two forms.
		SCR_SIGN = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS, 4511, 1, false, $0$, null, null, "SCR-SIGN", false, 1, 0, false, false, false);
		SCR_STRNUL = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS, 4512, 1, false, $0$, null, null, "SCR-STRNUL", false, 1, 0, false, false, false);
		SCR_MOC = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS, 4513, 10, false, null, null, null, "SCR-MOC", false, false);
		// SCR-READO starts from the $3$ constant, while the other three flag digits start from
		// $0$. CONTROLS-STATUS uses the same $3$ constant.
		SCR_READO = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS, 4523, 1, false, $3$, null, null, "SCR-READO", false, 1, 0, false, false, false);
		SCR_TRACE = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS, 4524, 1, false, $0$, null, null, "SCR-TRACE", false, 1, 0, false, false, false);
		SCR_SETTINGS_BK$0 = com.veltera.rts.Factory.getMem(4525);
		SCR_SETTINGS_BK = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK$0, 0, 4525, false, null, null, null, "SCR-SETTINGS-BK", false, false);
		BAK_HOST = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 0, 128, false, null, null, null, "BAK-HOST", false, false);
		BAK_PORT = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 128, 5, false, null, null, null, "BAK-PORT", false, false);
		BAK_XFDDIR = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 133, 256, false, null, null, null, "BAK-XFDDIR", false, false);
		BAK_FPREF = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 389, 4098, false, null, null, null, "BAK-FPREF", false, false);
		BAK_FSUF = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4487, 5, false, null, null, null, "BAK-FSUF", false, false);
		BAK_FCASE = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4492, 1, false, null, null, null, "BAK-FCASE", false, false);
		BAK_FLAGS = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4493, 4, false, null, null, null, "BAK-FLAGS", false, false);
		BAK_CHRSET = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4497, 4, false, null, null, null, "BAK-CHRSET", false, false);
		BAK_JBDATE = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4501, 10, false, null, null, null, "BAK-JBDATE", false, false);
		// The BAK-* flag digits copy the SCR-* initial constants exactly, including the different
		// one for BAK-READO. This keeps the two buffers identical when both are freshly built.
		BAK_SIGN = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4511, 1, false, $0$, null, null, "BAK-SIGN", false, 1, 0, false, false, false);
		BAK_STRNUL = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4512, 1, false, $0$, null, null, "BAK-STRNUL", false, 1, 0, false, false, false);
		BAK_MOC = com.veltera.rts.Factory.getVarAlphanum(SCR_SETTINGS_BK, 4513, 10, false, null, null, null, "BAK-MOC", false, false);
		BAK_READO = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4523, 1, false, $3$, null, null, "BAK-READO", false, 1, 0, false, false, false);
		BAK_TRACE = com.veltera.rts.Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4524, 1, false, $0$, null, null, "BAK-TRACE", false, 1, 0, false, false, false);
		PROP_NAME$0 = com.veltera.rts.Factory.getMem(32);
		PROP_NAME = com.veltera.rts.Factory.getVarAlphanum(PROP_NAME$0, 0, 32, false, null, null, null, "PROP-NAME", false, false);
		PROP_VALUE$0 = com.veltera.rts.Factory.getMem(4098);
		// Sized to match DB-FPREF and SCR-FPREF, the widest value any entry holds.
		PROP_VALUE = com.veltera.rts.Factory.getVarAlphanum(PROP_VALUE$0, 0, 4098, false, null, null, null, "PROP-VALUE", false, false);
		USR_RESPONSE$0 = com.veltera.rts.Factory.getMem(1);
		USR_RESPONSE = com.veltera.rts.Factory.getVarDisplayAcu(USR_RESPONSE$0, 0, 1, false, null, null, null, "USR-RESPONSE", false, 1, 0, false, false, false);
		KEY_STATUS$0 = com.veltera.rts.Factory.getMem(5);
		KEY_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(KEY_STATUS$0, 0, 5, false, null, null, null, "KEY-STATUS", false, 5, 0, false, false, false);
		FILE_STATUS$0 = com.veltera.rts.Factory.getMem(2);
		FILE_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(FILE_STATUS$0, 0, 2, false, null, null, null, "FILE-STATUS", false, false);
		H_TOOLS$0 = com.veltera.rts.Factory.getMem(4);
		H_TOOLS = com.veltera.rts.Factory.getVarObject(H_TOOLS$0, 0, 4, false, null, null, null, "H-TOOLS", false, 10, 0, false, false, false);
		LM_SCALE1$0 = com.veltera.rts.Factory.getMem(4);
		// LM-SCALE1 is an object slot whose id is looked up by the name LM-SCALE through LayoutCmp
		// while the constructor runs. The lookup result is stored through setId on the new
		// variable.
		LM_SCALE1 = com.veltera.rts.Factory.getVarObject(LM_SCALE1$0, 0, 4, false, null, null, null, "LM-SCALE1", false, 10, 0, false, false, false).setId(LayoutCmp.getLayout("LM-SCALE"));
		I$0 = com.veltera.rts.Factory.getMem(5);
		I = com.veltera.rts.Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
		// There are nine 4-byte image-handle slots. The toolbar and button declarations below pass
		// BMP-NEW, BMP-REN, BMP-SAVE, BMP-DEL and BMP-ABOUT as BITMAP-HANDLE, and BMP-SAVE is
		// shared by T-SAVE and PB-SAVE.
		BMP_DB$0 = com.veltera.rts.Factory.getMem(4);
		BMP_DB = com.veltera.rts.Factory.getVarBinary(BMP_DB$0, 0, 4, false, null, null, null, "BMP-DB", false, 9, 0, true, false, false, false);
		BMP_FORM$0 = com.veltera.rts.Factory.getMem(4);
		BMP_FORM = com.veltera.rts.Factory.getVarBinary(BMP_FORM$0, 0, 4, false, null, null, null, "BMP-FORM", false, 9, 0, true, false, false, false);
		BMP_NEW$0 = com.veltera.rts.Factory.getMem(4);
		BMP_NEW = com.veltera.rts.Factory.getVarBinary(BMP_NEW$0, 0, 4, false, null, null, null, "BMP-NEW", false, 9, 0, true, false, false, false);
		BMP_SAVE$0 = com.veltera.rts.Factory.getMem(4);
		BMP_SAVE = com.veltera.rts.Factory.getVarBinary(BMP_SAVE$0, 0, 4, false, null, null, null, "BMP-SAVE", false, 9, 0, true, false, false, false);
		BMP_ABOUT$0 = com.veltera.rts.Factory.getMem(4);
		BMP_ABOUT = com.veltera.rts.Factory.getVarBinary(BMP_ABOUT$0, 0, 4, false, null, null, null, "BMP-ABOUT", false, 9, 0, true, false, false, false);
		BMP_DEL$0 = com.veltera.rts.Factory.getMem(4);
		BMP_DEL = com.veltera.rts.Factory.getVarBinary(BMP_DEL$0, 0, 4, false, null, null, null, "BMP-DEL", false, 9, 0, true, false, false, false);
		BMP_SETTINGS$0 = com.veltera.rts.Factory.getMem(4);
		BMP_SETTINGS = com.veltera.rts.Factory.getVarBinary(BMP_SETTINGS$0, 0, 4, false, null, null, null, "BMP-SETTINGS", false, 9, 0, true, false, false, false);
		BMP_REN$0 = com.veltera.rts.Factory.getMem(4);
		BMP_REN = com.veltera.rts.Factory.getVarBinary(BMP_REN$0, 0, 4, false, null, null, null, "BMP-REN", false, 9, 0, true, false, false, false);
		BMP_CON$0 = com.veltera.rts.Factory.getMem(4);
		BMP_CON = com.veltera.rts.Factory.getVarBinary(BMP_CON$0, 0, 4, false, null, null, null, "BMP-CON", false, 9, 0, true, false, false, false);
		FLG_BEGIN_ENTRY$0 = com.veltera.rts.Factory.getMem(1);
		FLG_BEGIN_ENTRY = com.veltera.rts.Factory.getVarDisplayAcu(FLG_BEGIN_ENTRY$0, 0, 1, false, $0$, null, null, "FLG-BEGIN-ENTRY", false, 1, 0, false, false, false);
		// CONTROLS-STATUS is the single value passed to setEnabled on SETTINGS-GROUP and on every
		// control inside it. This one digit therefore governs the enabled state of the whole
		// settings area.
		CONTROLS_STATUS$0 = com.veltera.rts.Factory.getMem(1);
		CONTROLS_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(CONTROLS_STATUS$0, 0, 1, false, $3$, null, null, "CONTROLS-STATUS", false, 1, 0, false, false, false);
		MAIN_MENU$0 = com.veltera.rts.Factory.getMem(4);
		MAIN_MENU = com.veltera.rts.Factory.getVarBinary(MAIN_MENU$0, 0, 4, false, null, null, null, "MAIN-MENU", false, 9, 0, true, false, false, false);
		// TREE-MENU is attached to the tree view as its menu through setMenu below.
		TREE_MENU$0 = com.veltera.rts.Factory.getMem(4);
		TREE_MENU = com.veltera.rts.Factory.getVarBinary(TREE_MENU$0, 0, 4, false, null, null, null, "TREE-MENU", false, 9, 0, true, false, false, false);
		// TV-ITM and NXT-TV-ITM are 4-byte items of 10 digits with no initial value. TV-ITMS is a
		// separate 3-digit count that starts from $0$ and tops out at 999.
		TV_ITM$0 = com.veltera.rts.Factory.getMem(4);
		TV_ITM = com.veltera.rts.Factory.getVarCompN(TV_ITM$0, 0, 4, false, null, null, null, "TV-ITM", false, 10, 0, false, false, false);
		NXT_TV_ITM$0 = com.veltera.rts.Factory.getMem(4);
		NXT_TV_ITM = com.veltera.rts.Factory.getVarCompN(NXT_TV_ITM$0, 0, 4, false, null, null, null, "NXT-TV-ITM", false, 10, 0, false, false, false);
		TV_ITMS$0 = com.veltera.rts.Factory.getMem(3);
		TV_ITMS = com.veltera.rts.Factory.getVarDisplayAcu(TV_ITMS$0, 0, 3, false, $0$, null, null, "TV-ITMS", false, 3, 0, false, false, false);
		// DB-NEW-NAME and DB-NAME-COMPARE are 32 bytes each, the same width as DB-NAME, so any
		// DB-NAME value fits into either one exactly.
		DB_NEW_NAME$0 = com.veltera.rts.Factory.getMem(32);
		DB_NEW_NAME = com.veltera.rts.Factory.getVarAlphanumPrv(DB_NEW_NAME$0, 0, 32, false, null, null, null, "DB-NEW-NAME", false, false);
		DB_NAME_COMPARE$0 = com.veltera.rts.Factory.getMem(32);
		DB_NAME_COMPARE = com.veltera.rts.Factory.getVarAlphanumPrv(DB_NAME_COMPARE$0, 0, 32, false, null, null, null, "DB-NAME-COMPARE", false, false);
		NEW_NAME_STATUS$0 = com.veltera.rts.Factory.getMem(1);
		NEW_NAME_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(NEW_NAME_STATUS$0, 0, 1, false, $0$, null, null, "NEW-NAME-STATUS", false, 1, 0, false, false, false);
		// TAB-LABEL is also 32 bytes wide, matching DB-NAME.
		TAB_LABEL$0 = com.veltera.rts.Factory.getMem(32);
		TAB_LABEL = com.veltera.rts.Factory.getVarAlphanumPrv(TAB_LABEL$0, 0, 32, false, null, null, null, "TAB-LABEL", false, false);
		TV_ENTRY_REASON$0 = com.veltera.rts.Factory.getMem(1);
		TV_ENTRY_REASON = com.veltera.rts.Factory.getVarAlphanum(TV_ENTRY_REASON$0, 0, 1, false, null, null, null, "TV-ENTRY-REASON", false, false);
		// This one-digit item is built with a null name argument, which makes it the only item
		// here with no runtime name.
		FILLER$2066$0 = com.veltera.rts.Factory.getMem(1);
		FILLER$2066 = com.veltera.rts.Factory.getVarDisplayAcu(FILLER$2066$0, 0, 1, false, null, null, null, null, false, 1, 0, false, false, false);
		// OPEN-KEY-HANDLE, SUBKEY-HANDLE, NAME-SIZE, DATA-TYPE and DATA-SIZE all share one shape,
		// an 8-byte item of 18 digits. SUBKEY-NAME is 40 bytes of text, and STATUS-CODE is three
		// display digits.
		OPEN_KEY_HANDLE$0 = com.veltera.rts.Factory.getMem(8);
		OPEN_KEY_HANDLE = com.veltera.rts.Factory.getVarCompN(OPEN_KEY_HANDLE$0, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		SUBKEY_HANDLE$0 = com.veltera.rts.Factory.getMem(8);
		SUBKEY_HANDLE = com.veltera.rts.Factory.getVarCompN(SUBKEY_HANDLE$0, 0, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18, 0, false, false, false);
		STATUS_CODE$0 = com.veltera.rts.Factory.getMem(3);
		STATUS_CODE = com.veltera.rts.Factory.getVarDisplayAcu(STATUS_CODE$0, 0, 3, false, null, null, null, "STATUS-CODE", false, 3, 0, false, false, false);
		SUBKEY_NAME$0 = com.veltera.rts.Factory.getMem(40);
		SUBKEY_NAME = com.veltera.rts.Factory.getVarAlphanum(SUBKEY_NAME$0, 0, 40, false, null, null, null, "SUBKEY-NAME", false, false);
		NAME_SIZE$0 = com.veltera.rts.Factory.getMem(8);
		NAME_SIZE = com.veltera.rts.Factory.getVarCompN(NAME_SIZE$0, 0, 8, false, null, null, null, "NAME-SIZE", false, 18, 0, false, false, false);
		DATA_TYPE$0 = com.veltera.rts.Factory.getMem(8);
		DATA_TYPE = com.veltera.rts.Factory.getVarCompN(DATA_TYPE$0, 0, 8, false, null, null, null, "DATA-TYPE", false, 18, 0, false, false, false);
		DATA_SIZE$0 = com.veltera.rts.Factory.getMem(8);
		DATA_SIZE = com.veltera.rts.Factory.getVarCompN(DATA_SIZE$0, 0, 8, false, null, null, null, "DATA-SIZE", false, 18, 0, false, false, false);
		// CONT and PARAM-LENGTH are 3-digit display numbers, each ranging from 0 to 999.
		CONT$0 = com.veltera.rts.Factory.getMem(3);
		CONT = com.veltera.rts.Factory.getVarDisplayAcu(CONT$0, 0, 3, false, null, null, null, "CONT", false, 3, 0, false, false, false);
		PARAM_LENGTH$0 = com.veltera.rts.Factory.getMem(3);
		PARAM_LENGTH = com.veltera.rts.Factory.getVarDisplayAcu(PARAM_LENGTH$0, 0, 3, false, null, null, null, "PARAM-LENGTH", false, 3, 0, false, false, false);
		// Sets the program name on the GUI environment before any screen or control below is
		// declared.
		ScrFactory.getGUIEnviroment().setProgName("VUDBCCFG");
		// S-TOOLS is a TEMPORARY control with no parent. It holds five bitmap push buttons with
		// BAR declared between the fourth and the fifth.
		S_TOOLS$0 = com.veltera.rts.Factory.getMem(0);
		S_TOOLS = ScrFactory.getControl("S_TOOLS", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		// T-NEW is the only toolbar item that uses setAtColumn. The items after it call addColumn
		// with the same $12$ constant instead. Each button carries its own EXCEPTION-VALUE
		// constant.
		T_NEW = ScrFactory.getGUIPushButton("T_NEW", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT").setSize($22$.theValue.floatValue(), $22$.theValue.floatValue()).setAtColumn($12$.theValue.floatValue()).setAtLine($268$.num().floatValue()).setTitle($269$).setPrompt(true).setProp("BITMAP-HANDLE", (CobValue)BMP_NEW).setProp("EXCEPTION-VALUE", $261$).endDeclaration();
		// T-REN gives the $12$ constant as its EXCEPTION-VALUE, the same constant it passes to
		// addColumn.
		T_REN = ScrFactory.getGUIPushButton("T_REN", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT").setSize($22$.theValue.floatValue(), $22$.theValue.floatValue()).addColumn($12$.theValue.floatValue()).setAtLine($268$.num().floatValue()).setTitle($270$).setPrompt(true).setProp("BITMAP-HANDLE", (CobValue)BMP_REN).setProp("EXCEPTION-VALUE", $12$).endDeclaration();
		T_SAVE = ScrFactory.getGUIPushButton("T_SAVE", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT").setSize($22$.theValue.floatValue(), $22$.theValue.floatValue()).addColumn($12$.theValue.floatValue()).setAtLine($268$.num().floatValue()).setTitle($271$).setPrompt(true).setProp("BITMAP-HANDLE", (CobValue)BMP_SAVE).setProp("EXCEPTION-VALUE", $262$).endDeclaration();
		T_DEL = ScrFactory.getGUIPushButton("T_DEL", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT").setSize($22$.theValue.floatValue(), $22$.theValue.floatValue()).addColumn($12$.theValue.floatValue()).setAtLine($268$.num().floatValue()).setTitle($272$).setPrompt(true).setProp("BITMAP-HANDLE", (CobValue)BMP_DEL).setProp("EXCEPTION-VALUE", $265$).endDeclaration();
		// BAR is the only item in S-TOOLS with no EXCEPTION-VALUE and no bitmap.
		BAR = ScrFactory.getGUIBar("BAR", S_TOOLS).setLinesInCell(true).setLines($12$.theValue.floatValue()).addColumn($12$.theValue.floatValue()).setAtLine($3$.theValue.floatValue()).setColor($22$.theValue.intValue()).setPrompt(true).setProp("SHADING", $131$).setProp("SHADING", $3$).endDeclaration();
		PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT").setSize($22$.theValue.floatValue(), $22$.theValue.floatValue()).addColumn($12$.theValue.floatValue()).setAtLine($268$.num().floatValue()).setTitle($273$).setPrompt(true).setProp("BITMAP-HANDLE", (CobValue)BMP_ABOUT).setProp("EXCEPTION-VALUE", $263$).endDeclaration();
		// MAIN-SCREEN is the parent of the tree view, the tab control and SETTINGS-GROUP.
		MAIN_SCREEN$0 = com.veltera.rts.Factory.getMem(0);
		MAIN_SCREEN = ScrFactory.getControl("MAIN_SCREEN", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		// The tree view receives KEY-STATUS, SCREEN-CONTROL and EVENT-STATUS directly, so all
		// three must already be built. setEventProc ties its events back to this instance with
		// EVENT-STATUS as the status area.
		TV = ScrFactory.getGUITreeView(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, "TV", MAIN_SCREEN).setStyle("LINES-AT-ROOT").setStyle("BOXED").setMenu(TREE_MENU).setLinesInCell(true).setSizesInCell(true).setSize($274$.num().floatValue(), $96$.theValue.floatValue()).setAtColumn($12$.theValue.floatValue()).setAtLine($12$.theValue.floatValue()).setPrompt(true).setEventProc(this, 3, 3, EVENT_STATUS).setProp("BORDER-COLOR", $245$).endDeclaration();
		// TB-MAIN is declared directly on MAIN-SCREEN, outside SETTINGS-GROUP, and has no
		// setEnabled of its own.
		TB_MAIN = ScrFactory.getGUITab("TB_MAIN", MAIN_SCREEN).setLinesInCell(true).setSizesInCell(true).setSize($275$.num().floatValue(), $276$.theValue.floatValue()).setAtColumn($98$.theValue.floatValue()).setAtLine($12$.theValue.floatValue()).setPrompt(true).endDeclaration();
		SETTINGS_GROUP$0 = com.veltera.rts.Factory.getMem(0);
		// Every control from FRAME to PB-SAVE is created with SETTINGS-GROUP as its parent.
		SETTINGS_GROUP = ScrFactory.getControl("SETTINGS_GROUP", MAIN_SCREEN, null).setStyle("TEMPORARY").setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		FRAME = ScrFactory.getGUIFrame("FRAME", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize($278$.num().floatValue(), $279$.theValue.floatValue()).setAtColumn($100$.theValue.floatValue()).setAtLine($277$.num().floatValue()).setTitle($280$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		LB_HOST = ScrFactory.getGUILabel("LB_HOST", SETTINGS_GROUP).setSizesInCell(true).setSizes($18$.theValue.floatValue()).setAtColumn($102$.theValue.floatValue()).setAtLine($16$.theValue.floatValue()).setTitle($281$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// Entry fields, check boxes and combo boxes are tied to SCR-* fields through setUsing, so
		// it is SCR-SETTINGS, not DB-SETTINGS, that the settings area edits directly.
		EF_HOST = ScrFactory.getGUIEntryField("EF_HOST", SETTINGS_GROUP).setSizesInCell(true).setSizes($93$.theValue.floatValue()).setAtColumn($109$.theValue.floatValue()).setAtLine($16$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_HOST, "NO_TABLE").setProp("MAX-TEXT", $71$).endDeclaration();
		LB_PORT = ScrFactory.getGUILabel("LB_PORT", SETTINGS_GROUP).setSizesInCell(true).setSizes($16$.theValue.floatValue()).setAtColumn($282$.theValue.floatValue()).setAtLine($16$.theValue.floatValue()).setTitle($283$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// The field behind this NUMERIC, right-aligned spin entry is SCR-PORT, which is 5-byte
		// text with the same width as DB-PORT.
		EF_PORT = ScrFactory.getGUIEntryField("EF_PORT", SETTINGS_GROUP).setStyle("NUMERIC").setStyle("RIGHT").setStyle("AUTO-SPIN").setSizesInCell(true).setSizes($19$.theValue.floatValue()).setAtColumn($284$.theValue.floatValue()).setAtLine($16$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_PORT, "NO_TABLE").setProp("MAX-TEXT", $15$).endDeclaration();
		LB_PREF = ScrFactory.getGUILabel("LB_PREF", SETTINGS_GROUP).setSizesInCell(true).setSizes($18$.theValue.floatValue()).setAtColumn($102$.theValue.floatValue()).setAtLine($18$.theValue.floatValue()).setTitle($285$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// EF-PREF is a multi-line entry bound to the 4098-byte SCR-FPREF. It and EF-EFD are the
		// only controls given explicit ids: 101 here and 100 for EF-EFD.
		EF_PREF = ScrFactory.getGUIEntryField("EF_PREF", SETTINGS_GROUP).setStyle("MULTILINE").setLinesInCell(true).setSizesInCell(true).setSize($14$.theValue.floatValue(), $286$.num().floatValue()).setAtColumn($109$.theValue.floatValue()).setAtLine($18$.theValue.floatValue()).setId(101.0F).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_FPREF, "NO_TABLE").setProp("MAX-TEXT", $287$).endDeclaration();
		LB_SUFF = ScrFactory.getGUILabel("LB_SUFF", SETTINGS_GROUP).setSizesInCell(true).setSizes($18$.theValue.floatValue()).setAtColumn($102$.theValue.floatValue()).setAtLine($288$.num().floatValue()).setTitle($289$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		EF_SUFF = ScrFactory.getGUIEntryField("EF_SUFF", SETTINGS_GROUP).setSizesInCell(true).setSizes($20$.theValue.floatValue()).setAtColumn($109$.theValue.floatValue()).setAtLine($288$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_FSUF, "NO_TABLE").setProp("MAX-TEXT", $15$).endDeclaration();
		FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize($14$.theValue.floatValue(), $279$.theValue.floatValue()).setAtColumn($100$.theValue.floatValue()).setAtLine($290$.num().floatValue()).setTitle($291$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		LB_EFD = ScrFactory.getGUILabel("LB_EFD", SETTINGS_GROUP).setSizesInCell(true).setSizes($18$.theValue.floatValue()).setAtColumn($102$.theValue.floatValue()).setAtLine($94$.theValue.floatValue()).setTitle($292$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// EF-EFD is the only control that registers an after-procedure on this instance through
		// setAfterProc. It is bound to the 256-byte SCR-XFDDIR.
		EF_EFD = ScrFactory.getGUIEntryField("EF_EFD", SETTINGS_GROUP).setSizesInCell(true).setSizes($69$.theValue.floatValue()).setAtColumn($109$.theValue.floatValue()).setAtLine($94$.theValue.floatValue()).setId(100.0F).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setAfterProc(this, 23, 23).setUsing((CobValue)SCR_XFDDIR, "NO_TABLE").setProp("MAX-TEXT", $75$).endDeclaration();
		// PB-EFFD sits on the same line as EF-EFD and reports its own EXCEPTION-VALUE constant.
		PB_EFFD = ScrFactory.getGUIPushButton("PB_EFFD", SETTINGS_GROUP).setSizesInCell(true).setSizes($13$.theValue.floatValue()).setAtColumn($241$.theValue.floatValue()).setAtLine($94$.theValue.floatValue()).setTitle($293$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setProp("EXCEPTION-VALUE", $264$).endDeclaration();
		FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize($278$.num().floatValue(), $279$.theValue.floatValue()).setAtColumn($100$.theValue.floatValue()).setAtLine($97$.theValue.floatValue()).setTitle($294$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// The four check boxes are bound to the 1-digit fields SCR-STRNUL, SCR-SIGN, SCR-READO and
		// SCR-TRACE. Only CK-ASNN sets a size.
		CK_ASNN = ScrFactory.getGUICheckBox("CK_ASNN", SETTINGS_GROUP).setSizesInCell(true).setSizes($102$.theValue.floatValue()).setAtColumn($102$.theValue.floatValue()).setAtLine($295$.num().floatValue()).setTitle($296$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_STRNUL, "NO_TABLE").endDeclaration();
		CK_SIGN = ScrFactory.getGUICheckBox("CK_SIGN", SETTINGS_GROUP).setAtColumn($102$.theValue.floatValue()).setAtLine($297$.num().floatValue()).setTitle($298$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_SIGN, "NO_TABLE").endDeclaration();
		CK_RO = ScrFactory.getGUICheckBox("CK_RO", SETTINGS_GROUP).setAtColumn($102$.theValue.floatValue()).setAtLine($299$.num().floatValue()).setTitle($300$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_READO, "NO_TABLE").endDeclaration();
		CK_TRC = ScrFactory.getGUICheckBox("CK_TRC", SETTINGS_GROUP).setAtColumn($102$.theValue.floatValue()).setAtLine($301$.num().floatValue()).setTitle($302$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_TRACE, "NO_TABLE").endDeclaration();
		LB_CASE = ScrFactory.getGUILabel("LB_CASE", SETTINGS_GROUP).setSizesInCell(true).setSizes($20$.theValue.floatValue()).setAtColumn($304$.theValue.floatValue()).setAtLine($303$.num().floatValue()).setTitle($305$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// CB-CASE is a drop-list bound to the 1-byte SCR-FCASE. The two combo boxes that follow
		// are bound to SCR-CHRSET and SCR-FLAGS, which are 4 bytes each.
		CB_CASE = ScrFactory.getGUIComboBox("CB_CASE", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true).setSizes($36$.theValue.floatValue()).setAtColumn($306$.theValue.floatValue()).setAtLine($303$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_FCASE, "NO_TABLE").endDeclaration();
		LB_CHRS = ScrFactory.getGUILabel("LB_CHRS", SETTINGS_GROUP).setSizesInCell(true).setSizes($20$.theValue.floatValue()).setAtColumn($307$.theValue.floatValue()).setAtLine($303$.num().floatValue()).setTitle($308$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		CB_CHRS = ScrFactory.getGUIComboBox("CB_CHRS", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true).setSizes($33$.theValue.floatValue()).setAtColumn($309$.theValue.floatValue()).setAtLine($303$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_CHRSET, "NO_TABLE").endDeclaration();
		LB_FLAG = ScrFactory.getGUILabel("LB_FLAG", SETTINGS_GROUP).setSizesInCell(true).setSizes($20$.theValue.floatValue()).setAtColumn($304$.theValue.floatValue()).setAtLine($310$.num().floatValue()).setTitle($311$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		CB_FLAG = ScrFactory.getGUIComboBox("CB_FLAG", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true).setSizes($36$.theValue.floatValue()).setAtColumn($306$.theValue.floatValue()).setAtLine($310$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_FLAGS, "NO_TABLE").endDeclaration();
		LB_MOC = ScrFactory.getGUILabel("LB_MOC", SETTINGS_GROUP).setSizesInCell(true).setSizes($68$.theValue.floatValue()).setAtColumn($304$.theValue.floatValue()).setAtLine($312$.num().floatValue()).setTitle($313$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		// EF-MOC is a NUMERIC entry over the 10-byte text field SCR-MOC.
		EF_MOC = ScrFactory.getGUIEntryField("EF_MOC", SETTINGS_GROUP).setStyle("NUMERIC").setSizesInCell(true).setSizes($36$.theValue.floatValue()).setAtColumn($306$.theValue.floatValue()).setAtLine($312$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_MOC, "NO_TABLE").setProp("MAX-TEXT", $20$).endDeclaration();
		// LB-JBD is the only label given both a line count and a width through setSize.
		LB_JBD = ScrFactory.getGUILabel("LB_JBD", SETTINGS_GROUP).setLinesInCell(true).setSizesInCell(true).setSize($315$.num().floatValue(), $68$.theValue.floatValue()).setAtColumn($304$.theValue.floatValue()).setAtLine($314$.num().floatValue()).setTitle($316$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).endDeclaration();
		EF_JBD = ScrFactory.getGUIEntryField("EF_JBD", SETTINGS_GROUP).setSizesInCell(true).setSizes($36$.theValue.floatValue()).setAtColumn($306$.theValue.floatValue()).setAtLine($314$.num().floatValue()).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setUsing((CobValue)SCR_JBDATE, "NO_TABLE").setProp("MAX-TEXT", $20$).endDeclaration();
		// PB-SAVE reuses BMP-SAVE and the $262$ EXCEPTION-VALUE of T-SAVE, so the two report the
		// same value. It is the only button here with a TITLE-POSITION property.
		PB_SAVE = ScrFactory.getGUIPushButton("PB_SAVE", SETTINGS_GROUP).setStyle("BITMAP").setLinesInCell(true).setSizesInCell(true).setSize($12$.theValue.floatValue(), $68$.theValue.floatValue()).setAtColumn($98$.theValue.floatValue()).setAtLine($274$.num().floatValue()).setTitle($317$).setPrompt(true).setEnabled((CobValue)CONTROLS_STATUS).setProp("TITLE-POSITION", $12$).setProp("BITMAP-HANDLE", (CobValue)BMP_SAVE).setProp("EXCEPTION-VALUE", $262$).endDeclaration();
		// The INI file is created with a 1024-byte record length and INI-LINE as its record, so it
		// must come after INI-LINE is built. Its record bytes are the file$INI$0 buffer beneath
		// INI.
		file$INI = com.veltera.rts.Factory.getFileLineSeq8bit("INI", 1024, INI_LINE, 0, false);
		RETURN_CODE$0 = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $0$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = com.veltera.rts.Factory.getMem(2);
		// TRANSACTION-STATUS is a 2-byte text status and the last item the constructor builds.
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
}
