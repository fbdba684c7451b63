/*
 * Defines the numeric codes for GUI parameters and attributes, plus two lookup tables built from
 * them. Short constants fall into three numbered runs, under the display, window and end headings.
 * The int A_ constants count upward from 1. A static block fills a table from upper-case
 * hyphenated names to codes, and a small set of codes that isImageKey reports on. getParamValue
 * upper-cases a name and looks it up, and getParamName scans the same table backwards from a code
 * to a name. Both tables are written only while the class initializes, so they are complete before
 * any of the three methods can run.
 */
package com.veltera.gui;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Only static members are declared and no constructor is written, so Java supplies a public
 * no-argument one, and an instance offers nothing the static members do not. Every constant is
 * static final with a literal value, which makes it a compile-time constant. The compiler copies
 * the number into each class that uses it, so after a value changes, every such class must be
 * recompiled or it keeps the old number.
 */
public class ParamsValues {

	/**
	 * The two values, 1 and 2, are distinct single bits, so they do not overlap if combined with
	 * bitwise OR. They also equal A_ACTION and A_ALIGNMENT, and nothing in the number itself says
	 * which family it belongs to. For example, getParamName(IS_NATIONAL) returns "ALIGNMENT", so
	 * the caller must know from context which kind of code it holds.
	 */
	public static final short IS_DEC_POINT_COMMA = 1;
	public static final short IS_NATIONAL = 2;
	/******************************* DISPLAY PARAMS ****************************************************************/
	public static final short P_C_PROPERTY_UNSET = 1005;
	/**
	 * Display codes start at 1005 with P_C_PROPERTY_UNSET just above and rise by one, without a
	 * gap, to 1078; nothing uses 1000 to 1004. They are shorts, so any new code must stay at or
	 * below 32767. No display code is a value in stylesAndProps, so getParamName(P_C_FONT), that
	 * is getParamName(1006), returns the empty string.
	 */
	public static final short P_C_FONT = 1006;
	public static final short P_C_BORDER = 1007;
	/**
	 * The foreground index code is 1008 and the background one 1009. The window pair further down
	 * is ordered the other way round, so code that maps a display colour code to a window one
	 * needs an explicit pairing, not an offset.
	 */
	public static final short P_C_COLOR_FOREGROUND_IDX = 1008;
	public static final short P_C_COLOR_BACKGROUND_IDX = 1009;
	public static final short P_C_TITLE = 1010;
	public static final short P_C_ENABLED = 1011;
	/**
	 * Several value-related codes are spread over the run rather than grouped: P_C_VALUE is 1012,
	 * P_C_GET_VALUE 1042 and P_C_REFRESH_VALUE 1062. The window run adds P_W_GET_VALUE at 2048, so
	 * each must be tested separately.
	 */
	public static final short P_C_VALUE = 1012;
	public static final short P_C_MENU = 1013;
	public static final short P_C_INITIALIZE_TIME = 1014;
	public static final short P_C_SIZE = 1015;
	public static final short P_C_LOCATION = 1016;
	public static final short P_C_DISPLAY_PROP = 1017;
	public static final short P_C_IMAGE = 1018;
	public static final short P_C_PROP_ELEM_RET = 1019;
	public static final short P_C_VISIBLE = 1020;
	public static final short P_C_ACTIVE_ACCEPT = 1021;
	public static final short P_C_FOCUSABLE = 1022;
	/**
	 * P_C_DESTROY is 1023, while the window run has both P_W_REMOVE_DESTROY at 2035 and
	 * P_W_DESTROY at 2084. The three are unrelated numbers, and a handler has to name each one it
	 * accepts.
	 */
	public static final short P_C_DESTROY = 1023;
	public static final short P_C_PARENT_WINDOW = 1024;
	public static final short P_C_LABEL_FOR = 1025;
	/**
	 * The vector codes are not contiguous: P_C_VECTOR_PARAM is 1026, P_C_HG_VECTOR_PARAM 1029,
	 * P_C_VECTOR_PARAM_TD 1030 and P_C_VECTOR_PARAM_TOOL_B 1051, and the window run has
	 * P_W_VECTOR_PARAM at 2085. A range check from 1026 to 1030 would also catch P_C_DIMENSION_0
	 * at 1027 and P_C_HEADER_GROUP at 1028, so each code has to be listed.
	 */
	public static final short P_C_VECTOR_PARAM = 1026;
	public static final short P_C_DIMENSION_0 = 1027;
	public static final short P_C_HEADER_GROUP = 1028;
	public static final short P_C_HG_VECTOR_PARAM = 1029;
	public static final short P_C_VECTOR_PARAM_TD = 1030;
	/**
	 * The two REMOTE codes sit side by side at 1031 and 1032, directly before P_C_NAME at 1033.
	 */
	public static final short P_C_CREATE_REMOTE = 1031;
	public static final short P_C_CLONATE_REMOTE = 1032;
	public static final short P_C_NAME = 1033;
	/**
	 * The MODIFY codes form an unbroken run from 1034 to 1039. The names without MODIFY sit
	 * elsewhere: P_C_SIZE at 1015, P_C_LOCATION at 1016, P_C_SIZES at 1073 and P_C_LINES at 1074.
	 * Putting a new code inside this run would mean renumbering its neighbours, and because they
	 * are compile-time constants, every class using them would then need recompiling.
	 */
	public static final short P_C_MODIFY_SIZE = 1034;
	public static final short P_C_MODIFY_LINES = 1035;
	public static final short P_C_MODIFY_SIZES = 1036;
	public static final short P_C_MODIFY_LOCATION = 1037;
	public static final short P_C_MODIFY_AT_LINE = 1038;
	public static final short P_C_MODIFY_AT_COL = 1039;
	public static final short P_C_PARENT_TOOLBAR = 1040;
	public static final short P_C_SET_CONTROL_EDIT = 1041;
	public static final short P_C_GET_VALUE = 1042;
	public static final short P_C_LOAD_H_OFFSET = 1043;
	/**
	 * Despite its P_W prefix, this code is 1044, inside the display run and not in the window run
	 * that starts at 2000. A test such as value >= 2000 meant to pick out window codes does not
	 * match it.
	 */
	public static final short P_W_REMOVE_SERVER_C = 1044;
	/**
	 * Set and unset codes come as adjacent pairs here, 1045 and 1046, and again as
	 * P_C_LONG_STYLE_SET 1077 and P_C_LONG_STYLE_UNSET 1078. The two NEWSTYLE codes at 1075 and
	 * 1076 are both SET codes and have no unset partner with the same prefix.
	 */
	public static final short P_C_INT_STYLE_SET = 1045;
	public static final short P_C_INT_STYLE_UNSET = 1046;
	/**
	 * The RET codes at 1047 and 1048 are separate numbers from P_C_SIZE 1015 and P_C_LOCATION
	 * 1016, and P_C_PROP_ELEM_RET sits apart at 1019. Nothing in this class links a RET code to
	 * its plain form by arithmetic; the pairing exists only in the names.
	 */
	public static final short P_C_SIZE_RET = 1047;
	public static final short P_C_LOCATION_RET = 1048;
	public static final short P_C_WIDTH_IN_CELL = 1049;
	public static final short P_C_PARENT_CONTROL = 1050;
	public static final short P_C_VECTOR_PARAM_TOOL_B = 1051;
	public static final short P_C_ADD_TO_CONTAINER = 1052;
	/**
	 * The six PROPERTY codes with letter suffixes take the contiguous run 1053 to 1058.
	 * P_C_PROPERTY_UNSET, which shares the prefix, sits at the very start of the display run,
	 * 1005.
	 */
	public static final short P_C_PROPERTY_AI = 1053;
	public static final short P_C_PROPERTY_I = 1054;
	public static final short P_C_PROPERTY_AS = 1055;
	public static final short P_C_PROPERTY_S = 1056;
	public static final short P_C_PROPERTY_AB = 1057;
	public static final short P_C_PROPERTY_ASH = 1058;
	public static final short P_C_ADD_W = 1059;
	public static final short P_C_DISPLAY_POS = 1060;
	public static final short P_C_DISPLAY = 1061;
	public static final short P_C_REFRESH_VALUE = 1062;
	/**
	 * Some display codes have a window code with the same suffix, such as P_C_REQUEST_FOCUS 1063
	 * with P_W_REQUEST_FOCUS 2051, and P_C_VISIBLE 1020 with P_W_VISIBLE 2016. The gaps are 988
	 * and 996, so neither code can be computed from the other.
	 */
	public static final short P_C_REQUEST_FOCUS = 1063;
	public static final short P_C_AT_Y_X = 1064;
	public static final short P_C_AT_Y = 1065;
	public static final short P_C_PROMPT_CHAR = 1066;
	public static final short P_C_INFO = 1067;
	public static final short P_C_ADD_C = 1068;
	public static final short P_C_EDIT = 1069;
	public static final short P_C_INQUIRE = 1070;
	public static final short P_C_COLUMN = 1071;
	public static final short P_C_LINE = 1072;
	public static final short P_C_SIZES = 1073;
	public static final short P_C_LINES = 1074;
	public static final short P_C_INT_NEWSTYLE_SET = 1075;
	public static final short P_C_LONG_NEWSTYLE_SET = 1076;
	public static final short P_C_LONG_STYLE_SET = 1077;
	/**
	 * 1078 is the highest display code. The next free number in this run is 1079, and everything
	 * up to 1999 stays clear of the window codes that begin at 2000.
	 */
	public static final short P_C_LONG_STYLE_UNSET = 1078;

	/******************************* WINDOW  PARAMS ****************************************************************/
	public static final short P_W_BASE_WND_ID = 2000;
	/**
	 * Window codes start at 2000 with P_W_BASE_WND_ID and mostly rise by one. Unlike the display
	 * run, they have a hole at 2038. The codes from 2075 to 2083, plus 2086 and 2087, are also
	 * written as number literals in stylesAndProps, so renumbering any of them here must be
	 * repeated there by hand.
	 */
	public static final short P_W_REMOVE_C = 2001;
	public static final short P_W_ADD = 2002;
	public static final short P_W_FONT = 2003;
	public static final short P_W_TITLE_BAR = 2004;
	public static final short P_W_TITLE = 2005;
	public static final short P_W_TITLE_POSITION = 2006;
	public static final short P_W_ACTIVE_WINDOW = 2007;
	public static final short P_W_TO_FRONT = 2008;
	public static final short P_W_RESIZABLE = 2009;
	public static final short P_W_LABEL_OFFSET = 2010;
	public static final short P_W_SYSTEM_MENU = 2011;
	public static final short P_W_MIN_SIZE = 2012;
	public static final short P_W_MAX_SIZE = 2013;
	public static final short P_W_MIN_LINES = 2014;
	public static final short P_W_MAX_LINES = 2015;
	public static final short P_W_VISIBLE = 2016;
	public static final short P_W_ENABLED = 2017;
	public static final short P_W_POPUP_AREA = 2018;
	public static final short P_W_ACTION = 2019;
	public static final short P_W_ICON = 2020;
	public static final short P_W_STYLE_SET = 2021;
	public static final short P_W_STYLE_UNSET = 2022;
	/**
	 * Here background is 2023 and foreground 2024, the reverse of the display pair at 1008 and
	 * 1009. The P_SW pair at 2041 and 2042 is a third, separate pair.
	 */
	public static final short P_W_BACKGROUND_IDX = 2023;
	public static final short P_W_FOREGROUND_IDX = 2024;
	public static final short P_W_AUTO_RESIZE = 2025;
	public static final short P_W_MODAL = 2026;
	public static final short P_W_MENU = 2027;
	public static final short P_W_POPUP_MENU = 2028;
	public static final short P_W_SIZE = 2029;
	public static final short P_W_BUILD_LOCATION = 2030;
	/**
	 * P_W_CELL_WIDTH and P_W_CELL_HEIGHT are 2031 and 2032. The CHAR_CELL pair has its own
	 * numbers, 2063 and 2064, so the two pairs cannot be swapped for each other.
	 */
	public static final short P_W_CELL_WIDTH = 2031;
	public static final short P_W_CELL_HEIGHT = 2032;
	public static final short P_W_CURRENT_LINE = 2033;
	public static final short P_W_CURRENT_COLUMN = 2034;
	public static final short P_W_REMOVE_DESTROY = 2035;
	public static final short P_W_ERASE_FIELDS = 2036;
	public static final short P_W_ERASE_AREA = 2037;
	/**
	 * No constant uses 2038: P_W_ERASE_AREA is 2037 and P_W_LOCATION jumps to 2039. Code that
	 * walks the window run or indexes an array by code minus 2000 will meet an unused slot there.
	 */
	public static final short P_W_LOCATION = 2039;
	public static final short P_W_HAVE_TERMINAL_OBJ = 2040;
	/**
	 * These two use the P_SW prefix inside the window numbering. They are distinct values from
	 * P_W_BACKGROUND_IDX and P_W_FOREGROUND_IDX, so each pair must be handled on its own.
	 */
	public static final short P_SW_BACKGROUND_IDX = 2041;
	public static final short P_SW_FOREGROUND_IDX = 2042;
	public static final short P_W_SCROLL = 2043;
	public static final short P_W_CURSOR = 2044;
	public static final short P_W_RET_SCREEN_LINE = 2045;
	public static final short P_W_RET_SCREEN_COL = 2046;
	public static final short P_W_REMOVE_TA_HEAD = 2047;
	public static final short P_W_GET_VALUE = 2048;
	public static final short P_W_ACTIVE_ACCEPT = 2049;
	public static final short P_W_CLEAR_FOCUS_OWNER = 2050;
	public static final short P_W_REQUEST_FOCUS = 2051;
	public static final short P_W_ADD_TOOLBAR = 2052;
	public static final short P_W_USER_COLORS = 2053;
	public static final short P_W_USER_GRAY = 2054;
	public static final short P_W_USER_WHITE = 2055;
	/**
	 * Enable and disable keyboard are not adjacent: they are 2056 and 2058, with P_W_GET_CURSOR at
	 * 2057 between them.
	 */
	public static final short P_W_ENABLE_KEYBOARD = 2056;
	public static final short P_W_GET_CURSOR = 2057;
	public static final short P_W_DISABLE_KEYBOARD = 2058;
	public static final short P_W_SET_LAYOUT = 2059;
	public static final short P_W_DOCK_INFO = 2060;
	public static final short P_W_PROT_WITH_COLOR_C = 2061;
	public static final short P_W_ACCEPT_INFO = 2062;
	public static final short P_W_CHAR_CELL_WIDTH = 2063;
	public static final short P_W_CHAR_CELL_HEIGHT = 2064;
	public static final short P_W_TIMER_VALUE = 2065;
	public static final short P_W_CURSOR_START_BY = 2066;
	public static final short P_W_REMOVE_TOOLBAR = 2067;
	public static final short P_W_HINT = 2068;
	public static final short P_W_GET_CURSOR_ACC_OM = 2069;
	public static final short P_W_CENTER_SCREEN = 2070;
	/**
	 * From 2071 to 2074 the prefix drops the W, but the numbers still fall inside the window run.
	 * A numeric test from 2000 upward includes them, while a search of the source for P_W_ does
	 * not.
	 */
	public static final short P_GET_FONT = 2071;
	public static final short P_GET_FONT_ATTRS = 2072;
	public static final short P_GET_WINDOW_ID = 2073;
	public static final short P_FLUSH_PROPERTIES = 2074;
	/**
	 * The gradient codes 2075 to 2079 are also stored in stylesAndProps under hyphenated names
	 * that do not follow the constant names. 2076 is "GRADIENT-COLOR-1" and 2077 is
	 * "GRADIENT-COLOR-1-RGB". So getParamValue("gradient-color-1") returns 2076, while
	 * getParamValue("GRADIENT-COLOR1") returns null.
	 */
	public static final short P_W_GRADIENT_ORIENTATION = 2075;
	public static final short P_W_GRADIENT_COLOR1 = 2076;
	public static final short P_W_GRADIENT_COLOR1_RGB = 2077;
	public static final short P_W_GRADIENT_COLOR2 = 2078;
	public static final short P_W_GRADIENT_COLOR2_RGB = 2079;
	/**
	 * 2080 to 2083 also have entries in stylesAndProps, with spellings of their own. 2081 is
	 * listed as "NOTIF-H-POSITION", not NOTIF-H-POS, so getParamName(P_W_NOTIF_H_POS) returns
	 * "NOTIF-H-POSITION".
	 */
	public static final short P_W_SCREEN_INDEX = 2080;
	public static final short P_W_NOTIF_H_POS = 2081;
	public static final short P_W_NOTIF_V_POS = 2082;
	public static final short P_W_NOTIF_TIMEOUT = 2083;
	/**
	 * P_W_DESTROY at 2084 and P_W_VECTOR_PARAM at 2085 have no name in stylesAndProps, although
	 * the codes on either side do. getParamName returns the empty string for both.
	 */
	public static final short P_W_DESTROY = 2084;
	public static final short P_W_VECTOR_PARAM = 2085;
	/**
	 * 2086 is the only number placed in imageKeys, so isImageKey is true for this code alone. It
	 * is also in stylesAndProps as "BACKGROUND-BITMAP-HANDLE". 2087, the scale code, has a name
	 * there too but is not in imageKeys.
	 */
	public static final short P_W_BACKGROUND_BITMAP_HANDLE = 2086;
	public static final short P_W_BACKGROUND_BITMAP_SCALE = 2087;
	/**
	 * 2088 is the highest window code, and nothing uses the numbers from 2089 up to the end codes
	 * at 3000.
	 */
	public static final short P_W_MSGBOX_FONT_ID = 2088;


	/******************************* END PARAMS ********************************************************************/
	public static final short P_END_DISPLAY = 3000;
	/**
	 * End codes form a third run that starts at 3000 with P_END_DISPLAY, followed by 3001 to 3004
	 * in order. None of these numbers is a value in stylesAndProps, so getParamName returns the
	 * empty string for each.
	 */
	public static final short P_END_ACCEPT = 3001;
	public static final short P_END_ACCEPT_OMITTED = 3002;
	public static final short P_END_MODIFY = 3003;
	public static final short P_END_INQUIRE = 3004;
	
	/**
	 * The A_ codes are ints rather than shorts, and start at 1 with A_ACTION. Up to A_Y at 252
	 * they follow the alphabet of their names. After that the order is broken, with A_OPEN_POPUP
	 * at 253, A_UPDATE_VALUE at 254 and A_TAB_ENABLED at 255, so a new code takes the next free
	 * number rather than an alphabetical slot, where it would clash with an existing value.
	 */
	public static final int A_ACTION = 1;
	public static final int A_ALIGNMENT = 2;
	/**
	 * A_AUTO_DECIMAL is 3 and A_AUTO is 4, while the static block writes "AUTO" before
	 * "AUTO-DECIMAL". The order of the puts does not matter, because each one is keyed by its name
	 * and Hashtable keeps no insertion order.
	 */
	public static final int A_AUTO_DECIMAL = 3;
	public static final int A_AUTO = 4;
	public static final int A_BCOLOR = 5;
	public static final int A_BEEP = 6;
	public static final int A_BITMAP_DEFAULT = 7;
	public static final int A_BITMAP_DISABLED = 8;
	public static final int A_BITMAP_END = 9;
	public static final int A_BITMAP_HANDLE = 10;
	/**
	 * The BITMAP codes span 7 to 20, with the plain A_BITMAP at 11 inside the run. Further BITMAP
	 * codes sit far away, for example A_BITMAP_DISABLED_SELECTED at 294, A_BITMAP_SCALE at 295 and
	 * A_BITMAP_TRAILING_NUMBER at 358. A family of codes therefore cannot be picked out by a
	 * numeric range.
	 */
	public static final int A_BITMAP = 11;
	public static final int A_BITMAP_NUMBER = 12;
	public static final int A_BITMAP_PRESSED = 13;
	public static final int A_BITMAP_ROLLOVER = 14;
	public static final int A_BITMAP_ROLLOVER_SELECTED = 15;
	public static final int A_BITMAP_SELECTED = 16;
	public static final int A_BITMAP_START = 17;
	public static final int A_BITMAP_TIMER = 18;
	public static final int A_BITMAP_TRAILING = 19;
	public static final int A_BITMAP_WIDTH = 20;
	public static final int A_BLINK = 21;
	public static final int A_BOX = 22;
	public static final int A_BOXED = 23;
	public static final int A_BUSY = 24;
	public static final int A_CALENDAR_FONT = 25;
	/**
	 * Colour settings often come as a base code plus an RGB code one higher:
	 * A_CELL_BACKGROUND_COLOR is 26 and A_CELL_BACKGROUND_COLOR_RGB is 27. That is not a rule.
	 * A_SELECTION_BACKGROUND_COLOR is 287 but its RGB code is 384, so converting between the two
	 * needs an explicit pairing, never value + 1.
	 */
	public static final int A_CELL_BACKGROUND_COLOR = 26;
	public static final int A_CELL_BACKGROUND_COLOR_RGB = 27;
	public static final int A_CELL_COLOR = 28;
	public static final int A_CELL_CURRENT_BACKGROUND_COLOR = 29;
	public static final int A_CELL_CURRENT_COLOR = 30;
	public static final int A_CELL_CURRENT_FONT = 31;
	public static final int A_CELL_CURRENT_FOREGROUND_COLOR = 32;
	public static final int A_CELL_CURRENT_PROTECTION = 33;
	public static final int A_CELL_DATA = 34;
	public static final int A_CELL_FONT = 35;
	public static final int A_CELL_FOREGROUND_COLOR = 36;
	public static final int A_CELL_FOREGROUND_COLOR_RGB = 37;
	public static final int A_CELL_PROTECTION = 38;
	public static final int A_CLSID = 39;
	public static final int A_COLORS = 40;
	public static final int A_COLORS_RGB = 41;
	public static final int A_COLUMN_BACKGROUND_COLOR = 42;
	public static final int A_COLUMN_BACKGROUND_COLOR_RGB = 43;
	public static final int A_COLUMN_COLOR = 44;
	public static final int A_COLUMN_DIVIDERS = 45;
	public static final int A_COLUMN_FONT = 46;
	public static final int A_COLUMN_FOREGROUND_COLOR = 47;
	public static final int A_COLUMN_FOREGROUND_COLOR_RGB = 48;
	public static final int A_COLUMN_HIDING = 49;
	public static final int A_COLUMN_PROTECTION = 50;
	public static final int A_CONVERT = 51;
	public static final int A_CURSOR_BACKGROUND_COLOR = 52;
	public static final int A_CURSOR_BACKGROUND_COLOR_RGB = 53;
	public static final int A_CURSOR_COL = 54;
	public static final int A_CURSOR_COLOR = 55;
	public static final int A_CURSOR_FOREGROUND_COLOR = 56;
	public static final int A_CURSOR_FOREGROUND_COLOR_RGB = 57;
	public static final int A_CURSOR_FRAME_WIDTH = 58;
	/**
	 * A_CURSOR is 59, between A_CURSOR_FRAME_WIDTH at 58 and A_CURSOR_ROW at 60. The cursor frame
	 * colour codes sit much later, at 447 and 448.
	 */
	public static final int A_CURSOR = 59;
	public static final int A_CURSOR_ROW = 60;
	public static final int A_CURSOR_X = 61;
	public static final int A_CURSOR_Y = 62;
	public static final int A_DATA_COLUMNS = 63;
	public static final int A_DATA_TYPES = 64;
	public static final int A_DECORATION_BACKGROUND = 65;
	public static final int A_DECORATION_BACKGROUND_RGB = 66;
	public static final int A_DISPLAY_COLUMNS = 67;
	public static final int A_DISPLAY_FORMAT = 68;
	public static final int A_DIVIDER_COLOR = 69;
	public static final int A_DIVIDER_COLOR_RGB = 70;
	public static final int A_DIVIDERS = 71;
	public static final int A_DRAG_BACKGROUND_COLOR = 72;
	public static final int A_DRAG_BACKGROUND_COLOR_RGB = 73;
	public static final int A_DRAG_COLOR = 74;
	public static final int A_DRAG_FOREGROUND_COLOR = 75;
	public static final int A_DRAG_FOREGROUND_COLOR_RGB = 76;
	public static final int A_ECHO = 77;
	public static final int A_END_COLOR = 78;
	public static final int A_END_COLOR_RGB = 79;
	public static final int A_ENSURE_VISIBLE = 80;
	public static final int A_ENTRY_REASON = 81;
	public static final int A_ERASE = 82;
	public static final int A_EVENT_LIST = 83;
	public static final int A_EXCEPTION_VALUE = 84;
	public static final int A_EXCLUDE_EVENT_LIST = 85;
	public static final int A_EXPAND = 86;
	public static final int A_FCOLOR = 87;
	public static final int A_FILE_POS = 88;
	public static final int A_FILL_CHAR = 89;
	public static final int A_FILL_COLOR2 = 90;
	public static final int A_FILL_COLOR2_RGB = 91;
	public static final int A_FILL_COLOR = 92;
	public static final int A_FILL_COLOR_RGB = 93;
	public static final int A_FILL_PERCENT = 94;
	public static final int A_FINISH_REASON = 95;
	public static final int A_FORMAT_STRING = 96;
	public static final int A_FORMAT_TYPE = 97;
	public static final int A_FULL_HEIGHT = 98;
	public static final int A_GO_BACK = 99;
	public static final int A_GO_FORWARD = 100;
	public static final int A_GO_HOME = 101;
	public static final int A_GO_SEARCH = 102;
	public static final int A_GROUP = 103;
	public static final int A_GROUP_VALUE = 104;
	public static final int A_HAS_BITMAPS = 105;
	public static final int A_HAS_CHILDREN = 106;
	public static final int A_HEADING_BACKGROUND_COLOR = 107;
	public static final int A_HEADING_BACKGROUND_COLOR_RGB = 108;
	public static final int A_HEADING_COLOR = 109;
	public static final int A_HEADING_DIVIDER_COLOR = 110;
	public static final int A_HEADING_DIVIDER_COLOR_RGB = 111;
	public static final int A_HEADING_FONT = 112;  
	public static final int A_HEADING_FOREGROUND_COLOR = 113;
	public static final int A_HEADING_FOREGROUND_COLOR_RGB = 114;
	public static final int A_HIDDEN_DATA = 115;
	public static final int A_HIGH_COLOR = 116; 
	public static final int A_HIGH_COLOR_RGB = 117;
	/**
	 * A_HIGH, A_LOW, A_OFF, A_RIGHT and A_TRANSPARENT are put into stylesAndProps by constant name
	 * rather than by literal. Those entries follow any change to the constant, unlike literal
	 * entries such as "HIGH-COLOR" mapped to 116.
	 */
	public static final int A_HIGH = 118;  
	/**
	 * No entry in stylesAndProps has the value 119. So getParamName(A_HIGHLIGHT) returns the empty
	 * string and getParamValue("HIGHLIGHT") returns null. The same holds for A_THUMB_TRACK at 239.
	 */
	public static final int A_HIGHLIGHT = 119;
	public static final int A_HINT = 120;  
	public static final int A_HSCROLL_POS = 121;
	public static final int A_INIT_PARAMS = 122;
	public static final int A_INIT_SIGNATURE = 123;
	public static final int A_INSERTION_INDEX = 124;
	public static final int A_INSERT_ROWS = 125;
	public static final int A_INVERTED = 126;
	public static final int A_ITEM = 127;
	public static final int A_ITEM_TEXT = 128;
	public static final int A_ITEM_TO_ADD = 129;
	public static final int A_ITEM_TO_DELETE = 130;
	public static final int A_ITEM_TO_EMPTY = 131;
	public static final int A_ITEM_VALUE = 132;
	public static final int A_LABEL_OFFSET = 133;
	public static final int A_LABELS_INCREMENT = 134;
	public static final int A_LAST_ROW = 135;
	public static final int A_LAYOUT_DATA = 136;
	public static final int A_LEADING_SHIFT = 137;
	public static final int A_LOW_COLOR = 138;	
	public static final int A_LOW_COLOR_RGB = 139;
	public static final int A_LOW = 140; 
	public static final int A_MAJOR_TICK_SPACING = 141;
	public static final int A_MASS_UPDATE = 142;
	/**
	 * This short sits among the int A_ codes and has the same value as A_MASS_UPDATE, 142, far
	 * below the window run at 2000. Because the two values are equal, one switch cannot list both
	 * constants as case labels; the compiler rejects duplicate case values. getParamName(142)
	 * returns "MASS-UPDATE".
	 */
	public static final short P_W_MASS_UPDATE = 142;
	public static final int A_MAXDAY_CHARACTERS = 143;
	public static final int A_MAX_HEIGHT = 144; 
	public static final int A_MAX_LINES = 145; 
	public static final int A_MAX_PROGRESS = 146;
	public static final int A_MAX_TEXT = 147;
	public static final int A_MAX_VAL = 148; 
	public static final int A_MAX_WIDTH = 149; 
	public static final int A_MIN_HEIGHT = 150; 
	public static final int A_MINOR_TICK_SPACING = 151;
	public static final int A_MIN_VAL = 152; 
	public static final int A_MIN_WIDTH = 153; 
	public static final int A_MOVEABLE = 154;
	public static final int A_NAVIGATE_URL = 155;
	public static final int A_NEXT_ITEM = 156;
	public static final int A_NO_CLOSE = 157;
	public static final int A_NO_UPDOWN = 158;
	public static final int A_NUM_COL_HEADINGS = 159;
	public static final int A_NUM_ROWS = 160;
	public static final int A_OFF = 161;
	public static final int A_PAGE_SIZE = 162;
	public static final int A_PANEL_ALIGNMENT = 163;
	public static final int A_PANEL_BITMAP_ALIGNMENT = 164;
	public static final int A_PANEL_BITMAP = 165;
	public static final int A_PANEL_BITMAP_NUMBER = 166;
	public static final int A_PANEL_BITMAP_WIDTH = 167;
	public static final int A_PANEL_INDEX = 168;
	public static final int A_PANEL_STYLE = 169;
	public static final int A_PANEL_TEXT = 170;
	public static final int A_PANEL_WIDTHS = 171;
	public static final int A_PARENT = 172;
	public static final int A_PLACEMENT = 173;
	public static final int A_POSITION_SHIFT = 174;
	public static final int A_PROGRESS = 175;
	public static final int A_PROTECTION = 176;
	public static final int A_QUERY_INDEX = 177;
	public static final int A_RECORD_DATA = 178;
	public static final int A_RECORD_TO_ADD = 179;
	public static final int A_RECORD_TO_DELETE = 180;
	public static final int A_REFRESH = 181;
	public static final int A_REGION_BACKGROUND_COLOR = 182;
	public static final int A_REGION_BACKGROUND_COLOR_RGB = 183;
	public static final int A_REGION_COLOR = 184;
	public static final int A_REGION_FOREGROUND_COLOR = 185;
	public static final int A_REGION_FOREGROUND_COLOR_RGB = 186;
	public static final int A_REORDERING_COL_INDEX = 187;
	public static final int A_RESET_ALL = 188;
	public static final int A_RESET_GRID = 189;
	public static final int A_RESET_LIST = 190;
	public static final int A_RESET_TABS = 191;
	public static final int A_RESTORE_VALUE = 192;
	public static final int A_RIGHT = 193;
	public static final int A_ROW_BACKGROUND_COLOR = 194;
	public static final int A_ROW_BACKGROUND_COLOR_RGB = 195;
	public static final int A_ROW_BACKGROUND_COLOR_PATTERN = 196;
	public static final int A_ROW_BACKGROUND_COLOR_PATTERN_RGB = 197;
	public static final int A_ROW_COLOR = 198;
	public static final int A_ROW_COLOR_PATTERN = 199;
	public static final int A_ROW_DIVIDERS = 200;
	public static final int A_ROW_FONT = 201;
	public static final int A_ROW_FOREGROUND_COLOR = 202;
	public static final int A_ROW_FOREGROUND_COLOR_RGB = 203;
	public static final int A_ROW_FOREGROUND_COLOR_PATTERN = 204;
	public static final int A_ROW_FOREGROUND_COLOR_PATTERN_RGB = 205;
	public static final int A_ROW_HIDING = 206;
	public static final int A_ROW_PROTECTION = 207;
	public static final int A_SAME = 208;
	public static final int A_SEARCH_OPTIONS = 209;
	public static final int A_SEARCH_TEXT = 210;
	public static final int A_SECURE = 211;
	public static final int A_SELECTION_INDEX = 212;
	public static final int A_SELECTION_START_COL = 213;
	public static final int A_SELECTION_START = 214;
	public static final int A_SELECTION_START_ROW = 215;
	public static final int A_SELECTION_TEXT = 216;
	public static final int A_SEPARATION = 217;
	public static final int A_SHADING = 218;
	public static final int A_SHADOW = 219;
	public static final int A_SHOW_NONE = 220;
	public static final int A_SNAP_TO_TICKS = 221;
	public static final int A_SORTABLE_COLUMNS = 222;
	public static final int A_SORT_DATA = 223;
	public static final int A_SORT_ORDER = 224;
	public static final int A_STANDARD = 225;
	public static final int A_START_X = 226;
	public static final int A_START_Y = 227;
	public static final int A_STATUS_TEXT = 228;
	public static final int A_STOP_BROWSER = 229;
	public static final int A_SUNDAY_FOREGROUND = 230;
	public static final int A_SUNDAY_FOREGROUND_RGB = 231;
	public static final int A_TAB_INDEX = 232;
	public static final int A_TAB = 233;
	public static final int A_TAB_TEXT = 234;
	public static final int A_TAB_TO_ADD = 235;
	public static final int A_TAB_TO_DELETE = 236;
	public static final int A_TERMINATION_VALUE = 237;
	public static final int A_THUMB_POSITION = 238;
	public static final int A_THUMB_TRACK = 239;
	public static final int A_TITLE_POSITION = 240;
	public static final int A_TRAILING_SHIFT = 241;
	public static final int A_TRANSPARENT_COLOR = 242;
	public static final int A_TRANSPARENT = 243;
	public static final int A_VALUE_FORMAT = 244;
	public static final int A_VIRTUAL_WIDTH = 245;
	public static final int A_VPADDING = 246;
	public static final int A_VSCROLL_POS = 247;
	public static final int A_WEEKDAY_FOREGROUND = 248;
	public static final int A_WEEKDAY_FOREGROUND_RGB = 249;
	public static final int A_WIDTH = 250;
	public static final int A_X = 251;
	public static final int A_Y = 252;
	/**
	 * A_OPEN_POPUP is where the alphabetical numbering ends. From 253 on, every code simply takes
	 * the next number, up to 479.
	 */
	public static final int A_OPEN_POPUP = 253;
	public static final int A_UPDATE_VALUE = 254;
	public static final int A_TAB_ENABLED = 255;
	public static final int A_HAS_EVENTS = 256;
	public static final int A_VALUE_MULTIPLE = 257;
	public static final int A_CSS_STYLE_NAME = 258;
	public static final int A_CELL_HINT = 259;
	public static final int A_PANEL_FOREGROUND_COLOR = 260;
	public static final int A_PANEL_FOREGROUND_COLOR_RGB = 261;
	public static final int A_PANEL_BACKGROUND_COLOR = 262;
	public static final int A_PANEL_BACKGROUND_COLOR_RGB = 263;
	public static final int A_PANEL_COLOR = 264;
	public static final int A_TEXT_NOROTATE = 265;
	public static final int A_PROPOSAL = 266;
	public static final int A_RESET_PROPOSALS = 267;
	public static final int A_PROPOSAL_TO_DELETE = 268;
	public static final int A_PROPOSAL_INDEX = 269;
	public static final int A_PROPOSALS_UNSORTED = 270;
	public static final int A_VISIBLE_PROPOSAL_COUNT = 271;
	public static final int A_PROPOSAL_DELAY = 272;
	public static final int A_ROW_CURSOR_COLOR = 273;
	public static final int A_ROW_CURSOR_BACKGROUND_COLOR = 274;
	public static final int A_ROW_CURSOR_FOREGROUND_COLOR = 275;
	public static final int A_ROW_CURSOR_BACKGROUND_COLOR_RGB = 276;
	public static final int A_ROW_CURSOR_FOREGROUND_COLOR_RGB = 277;
	public static final int A_PRINT = 278;
	public static final int A_PRINT_NO_PROMPT = 279;
	public static final int A_SAVE_AS = 280;
	public static final int A_SAVE_AS_NO_PROMPT = 281;
	public static final int A_FILE_NAME = 282;
	public static final int A_MOUSE_WHEEL_SCROLL = 283;
	public static final int A_TITLE_2 = 284;
	public static final int A_TITLE_POSITION_2 = 285;
	public static final int A_DECIMAL_POINT_IS_COMMA = 286;
	/**
	 * The selection colour codes are split across two places: the background and foreground codes
	 * are 287 and 288, while A_SELECTION_COLOR is 383 and the two RGB codes are 384 and 385. In
	 * stylesAndProps, "SELECTION-BACKGROUND-COLOR-RGB" is written as 384, matching that split.
	 */
	public static final int A_SELECTION_BACKGROUND_COLOR = 287;
	public static final int A_SELECTION_FOREGROUND_COLOR = 288;
	public static final int A_VIEW_CURSOR_Y = 289;
	public static final int A_VIEW_TO_MODEL_Y = 290;
	public static final int A_MODEL_TO_VIEW_Y = 291;
	public static final int A_ROW_HEADING_LINE_HEIGHT = 292;
	public static final int A_HEADING_MENU_POPUP = 293;
	public static final int A_BITMAP_DISABLED_SELECTED = 294;
	public static final int A_BITMAP_SCALE = 295;
	public static final int A_NUM_ROW_HEADINGS = 296;
	public static final int A_PANEL_HINT = 297;
	public static final int A_ITEM_HINT = 298;
	public static final int A_VALIDATION_ERRMSG = 299;
	public static final int A_VALIDATION_REGEXP = 300;
	public static final int A_VALIDATION_OPTS = 301;
	public static final int A_MULTILINE = 302;
	public static final int A_ALLOW_CONTAINER = 303;
	public static final int A_TEXT_ORIENTATION = 304;
	public static final int A_CELL_ENTRY_COLOR = 305;
	public static final int A_CELL_ENTRY_BACKGROUND_COLOR = 306;
	public static final int A_CELL_ENTRY_BACKGROUND_COLOR_RGB = 307;
	public static final int A_CELL_ENTRY_FOREGROUND_COLOR = 308;
	public static final int A_CELL_ENTRY_FOREGROUND_COLOR_RGB = 309;
	public static final int A_LM_ON_COLUMNS = 310;
	public static final int A_SELECT_ALL = 311;
	public static final int A_COPY_SELECTION = 312;
	public static final int A_UNDECORATED = 313;
	public static final int A_TAB_GROUP = 314;
	public static final int A_TAB_GROUP_VALUE = 315;
	public static final int A_RELATIVE_OFFSET = 316;
	public static final int A_COLLAPSE = 317;
	public static final int A_HEADER_ALIGN = 318;
	public static final int A_EDITOR_SHOW_ALWAYS = 319;
	public static final int A_LEFT_TEXT_ALIGNMENT = 320;
	public static final int A_CUSTOM_DATA = 321;
	public static final int A_LAYOUT_MANAGER = 322;
	public static final int A_PROPOSAL_AFTER_DIGITS = 323;
	/**
	 * A_PROPOSAL_AFTER_DIGITS and A_PROPOSAL_MIN_TEXT both hold 323, so any code that compares
	 * numbers cannot tell them apart. stylesAndProps has only "PROPOSAL-MIN-TEXT" for 323, so
	 * getParamName(323) returns that name whichever constant was passed in. A_PLACEHOLDER
	 * continues at 324.
	 */
	public static final int A_PROPOSAL_MIN_TEXT = 323;
	public static final int A_PLACEHOLDER = 324;
	public static final int A_BORDER_COLOR = 325;
	public static final int A_BORDER_COLOR_RGB = 326;
	public static final int A_CSS_ICON = 327;
	public static final int A_CSS_BASE_STYLE_NAME = 328;
	public static final int A_SELECTION_MODE = 329;
	public static final int A_ROWS_SELECTED = 330;
	public static final int A_NEXT_ROW_SELECTED = 331;
	public static final int A_COLUMNS_SELECTED = 332;
	public static final int A_NEXT_COLUMN_SELECTED = 333;
	public static final int A_ROW_SELECTED_BACKGROUND_COLOR = 334;
	public static final int A_ROW_SELECTED_BACKGROUND_COLOR_RGB = 335;
	public static final int A_ROW_SELECTED_FOREGROUND_COLOR = 336;
	public static final int A_ROW_SELECTED_FOREGROUND_COLOR_RGB = 337;
	public static final int A_COLUMN_SELECTED_BACKGROUND_COLOR = 338;
	public static final int A_COLUMN_SELECTED_BACKGROUND_COLOR_RGB = 339;
	public static final int A_COLUMN_SELECTED_FOREGROUND_COLOR = 340;
	public static final int A_COLUMN_SELECTED_FOREGROUND_COLOR_RGB = 341;
	public static final int A_SEARCH_TEXT_IN_VIEW = 342;
	public static final int A_CELL_ROWS_SPAN = 343;
	public static final int A_CELL_COLUMNS_SPAN = 344;
	public static final int A_ROW_SELECTED_COLOR = 345;
	public static final int A_COLUMN_SELECTED_COLOR = 346;
	public static final int A_CELLS_SELECTED = 347;
	public static final int A_NEXT_CELL_SELECTED = 348;
	public static final int A_CELL_SELECTED_COLOR = 349;
	public static final int A_CELL_SELECTED_BACKGROUND_COLOR = 350;
	public static final int A_CELL_SELECTED_BACKGROUND_COLOR_RGB = 351;
	public static final int A_CELL_SELECTED_FOREGROUND_COLOR = 352;
	public static final int A_CELL_SELECTED_FOREGROUND_COLOR_RGB = 353;
	public static final int A_EXPORT_FILE_NAME = 354;
	public static final int A_EXPORT_FILE_FORMAT = 355;
	public static final int A_COLUMN_HEADINGS_HEIGHT = 356;
	public static final int A_COLUMN_HEADINGS_LAYOUT = 357;
	/**
	 * The trailing-bitmap codes are 358, 359, 363 and 364, with A_SPELL_CHECKING, A_SORT_TYPES and
	 * A_BITMAP_HINT between them. Each has its own literal entry in the static block, which must
	 * stay in step with it.
	 */
	public static final int A_BITMAP_TRAILING_NUMBER = 358;
	public static final int A_BITMAP_TRAILING_DISABLED = 359;
	public static final int A_SPELL_CHECKING = 360;
	public static final int A_SORT_TYPES = 361;
	public static final int A_BITMAP_HINT = 362;
	public static final int A_BITMAP_TRAILING_HINT = 363;
	public static final int A_BITMAP_TRAILING_ROLLOVER = 364;
	public static final int A_ROWS_PER_PAGE = 365;
	public static final int A_NOTIFY_CHANGE_DELAY = 366;
	public static final int A_ROW_CAPACITY = 367;
	public static final int A_TAB_ALIGNMENT = 368;
	public static final int A_ITEM_COLOR = 369;
	public static final int A_ITEM_BACKGROUND_COLOR = 370;
	public static final int A_ITEM_BACKGROUND_COLOR_RGB = 371;
	public static final int A_ITEM_FOREGROUND_COLOR = 372;
	public static final int A_ITEM_FOREGROUND_COLOR_RGB = 373;
	public static final int A_BORDER_WIDTH = 374;
	public static final int A_TAB_DELAY = 375;
	public static final int A_TAB_COLOR = 376;
	public static final int A_TAB_BACKGROUND_COLOR = 377;
	public static final int A_TAB_BACKGROUND_COLOR_RGB = 378;
	public static final int A_TAB_FOREGROUND_COLOR = 379;
	public static final int A_TAB_FOREGROUND_COLOR_RGB = 380;
	public static final int A_TAB_ROLLOVER_COLOR = 381;
	public static final int A_TAB_ROLLOVER_COLOR_RGB = 382;
	public static final int A_SELECTION_COLOR = 383;
	public static final int A_SELECTION_BACKGROUND_COLOR_RGB = 384;
	public static final int A_SELECTION_FOREGROUND_COLOR_RGB = 385;
	public static final int A_ITEM_HEIGHT = 386;
	public static final int A_SCROLL_GROUP = 387;
	public static final int A_HEADING_CURSOR_COLOR = 388;
	public static final int A_HEADING_CURSOR_BACKGROUND_COLOR = 389;
	public static final int A_HEADING_CURSOR_BACKGROUND_COLOR_RGB = 390;
	public static final int A_HEADING_CURSOR_FOREGROUND_COLOR = 391;
	public static final int A_HEADING_CURSOR_FOREGROUND_COLOR_RGB = 392;
	public static final int A_SEARCH_PANEL = 393;
	public static final int A_ROWS_FILTERED = 394;
	public static final int A_FILTER_TYPES = 395;
	public static final int A_ITEMS_SELECTED = 396;
	public static final int A_ACTIVE_TAB_COLOR = 397;
	public static final int A_ACTIVE_TAB_BACKGROUND_COLOR = 398;
	public static final int A_ACTIVE_TAB_BACKGROUND_COLOR_RGB = 399;
	public static final int A_ACTIVE_TAB_FOREGROUND_COLOR = 400;
	public static final int A_ACTIVE_TAB_FOREGROUND_COLOR_RGB = 401;
	public static final int A_TAB_BORDER_WIDTH = 402;
	public static final int A_TAB_BORDER_COLOR = 403;
	public static final int A_TAB_BORDER_COLOR_RGB = 404;
	public static final int A_ACTIVE_TAB_BORDER_COLOR = 405;	
	public static final int A_ACTIVE_TAB_BORDER_COLOR_RGB = 406;
	public static final int A_ACTIVE_TAB_BORDER_WIDTH = 407;
	public static final int A_TAB_WIDTHS = 408;
	public static final int A_DISABLED_COLOR = 409;
	public static final int A_DISABLED_BACKGROUND_COLOR = 410;
	public static final int A_DISABLED_BACKGROUND_COLOR_RGB = 411;
	public static final int A_DISABLED_FOREGROUND_COLOR = 412;
	public static final int A_DISABLED_FOREGROUND_COLOR_RGB = 413;
	public static final int A_ROLLOVER_COLOR = 414;
	public static final int A_ROLLOVER_BACKGROUND_COLOR = 415;
	public static final int A_ROLLOVER_BACKGROUND_COLOR_RGB = 416;
	public static final int A_ROLLOVER_FOREGROUND_COLOR = 417;
	public static final int A_ROLLOVER_FOREGROUND_COLOR_RGB = 418;
	public static final int A_TEXT_WRAPPING = 419;
	public static final int A_ILLEGAL_DATE_VALUE = 420;
	public static final int A_JS_NAME = 421;
	public static final int A_MARGIN_WIDTH = 422;
	public static final int A_LAST_ROW_VIEW = 423;
	public static final int A_CHECK_OFF_VALUE = 424;
	public static final int A_CHECK_ON_VALUE = 425;
	public static final int A_EXPORT_FILE_OPEN = 426;
	public static final int A_ROLLOVER_BORDER_COLOR = 427;
	public static final int A_ROLLOVER_BORDER_COLOR_RGB = 428;
	public static final int A_BITMAP_RAW_HEIGHT = 429;
	public static final int A_BITMAP_RAW_WIDTH = 430;
	public static final int A_CELL_SECURE = 431;
	public static final int A_DRAG_MODE = 432;
	public static final int A_LOD_THRESHOLD = 433;
	public static final int A_COLUMN_FILTER = 434;
	public static final int A_FILTER_PANEL = 435;		  
	public static final int A_INPUT_FILTER = 436;
	public static final int A_ROW_ROLLOVER_COLOR = 437;
	public static final int A_ROW_ROLLOVER_BACKGROUND_COLOR = 438;
	public static final int A_ROW_ROLLOVER_BACKGROUND_COLOR_RGB = 439;
	public static final int A_ROW_ROLLOVER_FOREGROUND_COLOR = 440;
	public static final int A_ROW_ROLLOVER_FOREGROUND_COLOR_RGB = 441;
	public static final int A_HEADING_ROLLOVER_COLOR = 442;
	public static final int A_HEADING_ROLLOVER_BACKGROUND_COLOR = 443;
	public static final int A_HEADING_ROLLOVER_BACKGROUND_COLOR_RGB = 444;
	public static final int A_HEADING_ROLLOVER_FOREGROUND_COLOR = 445;
	public static final int A_HEADING_ROLLOVER_FOREGROUND_COLOR_RGB = 446;
	public static final int A_CURSOR_FRAME_COLOR = 447;
	public static final int A_CURSOR_FRAME_COLOR_RGB = 448;

	/**
	 * After A_CURSOR_FRAME_COLOR_RGB at 448, no constant or table entry uses 449 or 450. The item
	 * border codes then take 451 and 452.
	 */
	public static final int A_ITEM_BORDER_COLOR = 451;
	public static final int A_ITEM_BORDER_COLOR_RGB = 452;
	/**
	 * 453 to 455 are also unused. The chips codes run from 456 to 460, with A_LAST_ITEM taking 459
	 * in the middle of them, so a range test over 456 to 460 includes it.
	 */
	public static final int A_CHIPS_TYPE = 456;
	public static final int A_CHIPS_ICON_MOUSE_ENTERED = 457;
	public static final int A_CHIPS_ICON_MOUSE_EXITED = 458;
	public static final int A_LAST_ITEM = 459;
	public static final int A_CHIPS_RADIUS = 460;

	/**
	 * The item rollover codes run without a gap from 461 to 468, each base code directly followed
	 * by its RGB code. Here the value + 1 pattern does hold, but only within this run.
	 */
	public static final int A_ITEM_ROLLOVER_BACKGROUND_COLOR = 461;
	public static final int A_ITEM_ROLLOVER_BACKGROUND_COLOR_RGB = 462;
	public static final int A_ITEM_ROLLOVER_BORDER_COLOR = 463;
	public static final int A_ITEM_ROLLOVER_BORDER_COLOR_RGB = 464;
	public static final int A_ITEM_ROLLOVER_COLOR = 465;
	public static final int A_ITEM_ROLLOVER_COLOR_RGB = 466;
	public static final int A_ITEM_ROLLOVER_FOREGROUND_COLOR = 467;
	public static final int A_ITEM_ROLLOVER_FOREGROUND_COLOR_RGB = 468;	
	public static final int A_CHIPS_BORDER_WIDTH = 469;
	public static final int A_CHIPS_ROLLOVER_BORDER_WIDTH = 470;
	public static final int A_PROPOSAL_FILTER_TYPE = 471;
	/**
	 * The divider and split codes occupy 472 to 479. Each has a matching literal entry in the
	 * static block, so getParamValue("split-orientation"), for example, returns 477.
	 */
	public static final int A_DIVIDER_LOCATION = 472;
	public static final int A_MAX_DIVIDER_LOCATION = 473;
	public static final int A_MIN_DIVIDER_LOCATION = 474;
	public static final int A_SPLIT_GROUP = 475;
	public static final int A_SPLIT_GROUP_AREA = 476;
	public static final int A_SPLIT_ORIENTATION = 477;
	public static final int A_CELL_ALIGNMENT = 478;
	/**
	 * 479 is the highest A_ value, so the next attribute would take 480. It also needs a put in
	 * the static block, or getParamValue and getParamName will not know it.
	 */
	public static final int A_DIVIDER_SIZE = 479;
	

	/**
	 * Maps upper-case, hyphenated names to boxed Integer codes. It is a raw Hashtable, so the
	 * compiler checks neither key nor value types. Every put below passes a String literal and an
	 * int, which autoboxes to Integer, and both lookup methods cast on that basis. Hashtable
	 * rejects null keys and values with NullPointerException, and its methods are synchronized. It
	 * is private and written only in the static block, so after class initialization nothing
	 * changes it.
	 */
	private static Hashtable stylesAndProps = new Hashtable();			
	/**
	 * Holds the codes for which isImageKey answers true. It is typed HashSet<Integer>, so a short
	 * constant must be cast to int before adding. Without the cast it would box to Short, which
	 * the compiler refuses for this set.
	 */
	private static HashSet<Integer> imageKeys = new HashSet<Integer>();

	static {
		// Static initializers run in the order written, so both collections above exist before
		// this block fills them. Moving the block above their declarations would be an illegal
		// forward reference and would not compile. Entries written as number literals, like this
		// one, repeat the value of the matching A_ constant and must be edited together with it.
		stylesAndProps.put("ACTION", 1);
		stylesAndProps.put("ALIGNMENT", 2);
		stylesAndProps.put("AUTO", 4);
		stylesAndProps.put("AUTO-DECIMAL",3);
		stylesAndProps.put("BCOLOR", 5);
		stylesAndProps.put("BEEP", 6);
		stylesAndProps.put("BITMAP", 11);
		stylesAndProps.put("BITMAP-DEFAULT",7);
		stylesAndProps.put("BITMAP-DISABLED",8);
		stylesAndProps.put("BITMAP-END",9);
		stylesAndProps.put("BITMAP-HANDLE",10);
		stylesAndProps.put("BITMAP-NUMBER",12);
		stylesAndProps.put("BITMAP-PRESSED",13);
		stylesAndProps.put("BITMAP-ROLLOVER",14);
		stylesAndProps.put("BITMAP-ROLLOVER-SELECTED",15);
		// A put whose name is already in the table replaces the earlier value without any error.
		// Before adding a name anywhere in this block, search the block for it, or an older entry
		// may be silently overwritten.
		stylesAndProps.put("BITMAP-SCALE", 295);
		stylesAndProps.put("BITMAP-SELECTED",16);
		stylesAndProps.put("BITMAP-START",17);
		stylesAndProps.put("BITMAP-TIMER",18);
		stylesAndProps.put("BITMAP-TRAILING", 19);
		stylesAndProps.put("BITMAP-WIDTH",20);
		stylesAndProps.put("BLINK", 21);
		stylesAndProps.put("BORDER-COLOR",325);
		stylesAndProps.put("BORDER-COLOR-RGB",326);
		stylesAndProps.put("BOX", 22);
		stylesAndProps.put("BOXED", 23);
		stylesAndProps.put("BUSY", 24);
		stylesAndProps.put("CALENDAR-FONT",25);
		stylesAndProps.put("CELL-BACKGROUND-COLOR",26);
		stylesAndProps.put("CELL-BACKGROUND-COLOR-RGB",27);
		stylesAndProps.put("CELL-COLOR",28);
		stylesAndProps.put("CELL-CURRENT-BACKGROUND-COLOR",29);
		stylesAndProps.put("CELL-CURRENT-COLOR",30);
		stylesAndProps.put("CELL-CURRENT-FONT",31);
		stylesAndProps.put("CELL-CURRENT-FOREGROUND-COLOR",32);
		stylesAndProps.put("CELL-CURRENT-PROTECTION",33);
		stylesAndProps.put("CELL-DATA",34);
		stylesAndProps.put("CELL-ENTRY-COLOR", 305);
		stylesAndProps.put("CELL-ENTRY-BACKGROUND-COLOR", 306);
		stylesAndProps.put("CELL-ENTRY-BACKGROUND-COLOR-RGB", 307);
		stylesAndProps.put("CELL-ENTRY-FOREGROUND-COLOR", 308);
		stylesAndProps.put("CELL-ENTRY-FOREGROUND-COLOR-RGB", 309);
		stylesAndProps.put("CELL-FONT",35);
		stylesAndProps.put("CELL-FOREGROUND-COLOR",36);
		stylesAndProps.put("CELL-FOREGROUND-COLOR-RGB",37);
		stylesAndProps.put("CELL-PROTECTION",38);
		stylesAndProps.put("CELL-SECURE",431);
		stylesAndProps.put("CLSID",39);
		stylesAndProps.put("COLORS", 40);
		stylesAndProps.put("COLORS-RGB", 41);
		stylesAndProps.put("COLUMN-BACKGROUND-COLOR",42);
		stylesAndProps.put("COLUMN-BACKGROUND-COLOR-RGB",43);
		stylesAndProps.put("COLUMN-COLOR",44);
		stylesAndProps.put("COLUMN-DIVIDERS",45);
		stylesAndProps.put("COLUMN-FONT",46);
		stylesAndProps.put("COLUMN-FOREGROUND-COLOR",47);
		stylesAndProps.put("COLUMN-FOREGROUND-COLOR-RGB",48);
		stylesAndProps.put("COLUMN-HIDING",49);
		stylesAndProps.put("COLUMN-PROTECTION",50);
		stylesAndProps.put("CONVERT", 51);
		stylesAndProps.put("CURSOR",59);
		stylesAndProps.put("CURSOR-BACKGROUND-COLOR", 52);
		stylesAndProps.put("CURSOR-BACKGROUND-COLOR-RGB", 53);
		stylesAndProps.put("CURSOR-COL", 54);
		stylesAndProps.put("CURSOR-COLOR", 55);
		stylesAndProps.put("CURSOR-FOREGROUND-COLOR", 56);
		stylesAndProps.put("CURSOR-FOREGROUND-COLOR-RGB", 57);
		stylesAndProps.put("CURSOR-FRAME-WIDTH", 58);
		stylesAndProps.put("CURSOR-ROW", 60);
		stylesAndProps.put("CURSOR-X", 61);
		stylesAndProps.put("CURSOR-Y", 62);
		stylesAndProps.put("DATA-COLUMNS",63);
		stylesAndProps.put("DATA-TYPES",64);
		stylesAndProps.put("DECORATION-BACKGROUND",65);
		stylesAndProps.put("DECORATION-BACKGROUND-RGB",66);
		stylesAndProps.put("DISPLAY-COLUMNS", 67);
		stylesAndProps.put("DISPLAY-FORMAT", 68);
		stylesAndProps.put("DIVIDER-COLOR", 69);
		stylesAndProps.put("DIVIDER-COLOR-RGB", 70);
		stylesAndProps.put("DIVIDERS", 71);
		stylesAndProps.put("DRAG-BACKGROUND-COLOR", 72);
		stylesAndProps.put("DRAG-BACKGROUND-COLOR-RGB", 73);
		stylesAndProps.put("DRAG-COLOR", 74);
		stylesAndProps.put("DRAG-FOREGROUND-COLOR", 75);
		stylesAndProps.put("DRAG-FOREGROUND-COLOR-RGB", 76);
		stylesAndProps.put("ECHO", 77);
		stylesAndProps.put("END-COLOR",78);
		stylesAndProps.put("END-COLOR-RGB" , 79);
		stylesAndProps.put("ENSURE-VISIBLE", 80);
		stylesAndProps.put("ENTRY-REASON", 81);
		stylesAndProps.put("ERASE", 82);
		stylesAndProps.put("EVENT-LIST", 83);
		stylesAndProps.put("EXCEPTION-VALUE", 84);
		stylesAndProps.put("EXCLUDE-EVENT-LIST", 85);
		stylesAndProps.put("EXPAND", 86);
		stylesAndProps.put("FCOLOR",87);
		stylesAndProps.put("FILE-POS", 88);
		stylesAndProps.put("FILL-CHAR", 89);
		stylesAndProps.put("FILL-COLOR",92);
		stylesAndProps.put("FILL-COLOR-RGB", 93);
		stylesAndProps.put("FILL-COLOR2",90);
		stylesAndProps.put("FILL-COLOR2-RGB", 91);
		stylesAndProps.put("FILL-PERCENT", 94);
		stylesAndProps.put("FINISH-REASON",95);
		stylesAndProps.put("FORMAT-STRING",96);
		stylesAndProps.put("FORMAT-TYPE", 97);
		stylesAndProps.put("FULL-HEIGHT",98);
		stylesAndProps.put("GO-BACK", 99);
		stylesAndProps.put("GO-FORWARD", 100);
		stylesAndProps.put("GO-HOME", 101);
		stylesAndProps.put("GO-SEARCH", 102);
		stylesAndProps.put("GROUP", 103);
		stylesAndProps.put("GROUP-VALUE", 104);
		stylesAndProps.put("HAS-BITMAPS", 105);
		stylesAndProps.put("HAS-CHILDREN", 106);
		stylesAndProps.put("HEADING-BACKGROUND-COLOR", 107);
		stylesAndProps.put("HEADING-BACKGROUND-COLOR-RGB", 108);
		stylesAndProps.put("HEADING-COLOR", 109);
		stylesAndProps.put("HEADING-CURSOR-COLOR", 388);
		stylesAndProps.put("HEADING-CURSOR-BACKGROUND-COLOR", 389);
		stylesAndProps.put("HEADING-CURSOR-BACKGROUND-COLOR-RGB", 390);
		stylesAndProps.put("HEADING-CURSOR-FOREGROUND-COLOR", 391);
		stylesAndProps.put("HEADING-CURSOR-FOREGROUND-COLOR-RGB", 392);
		stylesAndProps.put("HEADING-DIVIDER-COLOR", 110);
		stylesAndProps.put("HEADING-DIVIDER-COLOR-RGB", 111);
		stylesAndProps.put("HEADING-FONT", 112);
		stylesAndProps.put("HEADING-FOREGROUND-COLOR", 113);
		stylesAndProps.put("HEADING-FOREGROUND-COLOR-RGB", 114);
		// These five entries use the constants 442 to 446 directly, so renumbering those constants
		// needs no change here. The literal entries around them do not have this property.
		stylesAndProps.put("HEADING-ROLLOVER-COLOR", A_HEADING_ROLLOVER_COLOR);
		stylesAndProps.put("HEADING-ROLLOVER-BACKGROUND-COLOR", A_HEADING_ROLLOVER_BACKGROUND_COLOR);
		stylesAndProps.put("HEADING-ROLLOVER-FOREGROUND-COLOR", A_HEADING_ROLLOVER_FOREGROUND_COLOR);
		stylesAndProps.put("HEADING-ROLLOVER-BACKGROUND-COLOR-RGB", A_HEADING_ROLLOVER_BACKGROUND_COLOR_RGB);
		stylesAndProps.put("HEADING-ROLLOVER-FOREGROUND-COLOR-RGB", A_HEADING_ROLLOVER_FOREGROUND_COLOR_RGB);
		stylesAndProps.put("HIDDEN-DATA", 115);
		stylesAndProps.put("HIGH", A_HIGH);
		stylesAndProps.put("HIGH-COLOR", 116);
		stylesAndProps.put("HIGH-COLOR-RGB", 117);
		stylesAndProps.put("HINT", 120);
		stylesAndProps.put("HSCROLL-POS", 121);
		stylesAndProps.put("INIT-PARAMS", 122);
		stylesAndProps.put("INIT-SIGNATURE", 123);
		stylesAndProps.put("INSERTION-INDEX", 124);
		stylesAndProps.put("INSERT-ROWS", 125);
		stylesAndProps.put("INVERTED", 126);
		stylesAndProps.put("ITEM", 127);
		stylesAndProps.put("ITEM-TEXT", 128);
		stylesAndProps.put("ITEM-TO-ADD", 129);
		stylesAndProps.put("ITEM-TO-DELETE", 130);
		stylesAndProps.put("ITEM-TO-EMPTY", 131);
		stylesAndProps.put("ITEM-VALUE", 132);
		stylesAndProps.put("LABEL-OFFSET", 133);
		stylesAndProps.put("LABELS-INCREMENT", 134);
		stylesAndProps.put("LAST-ROW", 135);
		stylesAndProps.put("LAYOUT-DATA", 136);
		stylesAndProps.put("LEADING-SHIFT", 137);
		stylesAndProps.put("LOW", A_LOW);
		stylesAndProps.put("LOW-COLOR", 138);
		stylesAndProps.put("LOW-COLOR-RGB", 139);
		stylesAndProps.put("MAJOR-TICK-SPACING", 141);
		stylesAndProps.put("MASS-UPDATE", 142);
		stylesAndProps.put("MAXDAY-CHARACTERS", 143);
		stylesAndProps.put("MAX-HEIGHT",144);
		stylesAndProps.put("MAX-LINES", 145);
		stylesAndProps.put("MAX-PROGRESS", 146);
		stylesAndProps.put("MAX-TEXT", 147);
		stylesAndProps.put("MAX-VAL", 148);
		stylesAndProps.put("MAX-WIDTH", 149);
		stylesAndProps.put("MIN-HEIGHT", 150);
		stylesAndProps.put("MINOR-TICK-SPACING", 151);
		stylesAndProps.put("MIN-VAL", 152);
		stylesAndProps.put("MIN-WIDTH", 153);
		stylesAndProps.put("MOVEABLE", 154);
		stylesAndProps.put("NAVIGATE-URL", 155);
		stylesAndProps.put("NEXT-ITEM", 156);
		stylesAndProps.put("NO-CLOSE",157);
		stylesAndProps.put("NO-UPDOWN", 158);
		stylesAndProps.put("NUM-COL-HEADINGS", 159);
		stylesAndProps.put("NUM-ROWS", 160);
		stylesAndProps.put("OFF", A_OFF);
		stylesAndProps.put("PAGE-SIZE", 162);
		stylesAndProps.put("PANEL-ALIGNMENT", 163);
		stylesAndProps.put("PANEL-BITMAP", 165);
		stylesAndProps.put("PANEL-BITMAP-ALIGNMENT", 164);
		stylesAndProps.put("PANEL-BITMAP-NUMBER", 166);
		stylesAndProps.put("PANEL-BITMAP-WIDTH", 167);
		stylesAndProps.put("PANEL-INDEX", 168);
		stylesAndProps.put("PANEL-STYLE", 169);
		stylesAndProps.put("PANEL-TEXT", 170);
		stylesAndProps.put("PANEL-WIDTHS", 171);
		stylesAndProps.put("PARENT", 172);
		stylesAndProps.put("PLACEHOLDER", 324);
		stylesAndProps.put("PLACEMENT", 173);
		stylesAndProps.put("POSITION-SHIFT", 174);
		stylesAndProps.put("PROGRESS",175);
		stylesAndProps.put("PROTECTION", 176);
		stylesAndProps.put("QUERY-INDEX", 177);
		stylesAndProps.put("RECORD-DATA", 178);
		stylesAndProps.put("RECORD-TO-ADD", 179);
		stylesAndProps.put("RECORD-TO-DELETE", 180);
		stylesAndProps.put("REFRESH", 181);
		stylesAndProps.put("REGION-BACKGROUND-COLOR", 182);
		stylesAndProps.put("REGION-BACKGROUND-COLOR-RGB", 183);
		stylesAndProps.put("REGION-COLOR", 184);
		stylesAndProps.put("REGION-FOREGROUND-COLOR", 185);
		stylesAndProps.put("REGION-FOREGROUND-COLOR-RGB", 186);
		stylesAndProps.put("REORDERING-COL-INDEX", 187);
		stylesAndProps.put("RESET-ALL", 188);
		stylesAndProps.put("RESET-GRID", 189);
		stylesAndProps.put("RESET-LIST", 190);
		stylesAndProps.put("RESET-TABS", 191);
		stylesAndProps.put("RESTORE-VALUE", 192);
		stylesAndProps.put("RIGHT", A_RIGHT);
		stylesAndProps.put("ROW-BACKGROUND-COLOR", 194);
		stylesAndProps.put("ROW-BACKGROUND-COLOR-RGB", 195);
		stylesAndProps.put("ROW-BACKGROUND-COLOR-PATTERN", 196);
		stylesAndProps.put("ROW-BACKGROUND-COLOR-PATTERN-RGB", 197);
		stylesAndProps.put("ROW-COLOR", 198);
		stylesAndProps.put("ROW-COLOR-PATTERN", 199);
		stylesAndProps.put("ROW-DIVIDERS", 200);
		stylesAndProps.put("ROW-FONT", 201);
		stylesAndProps.put("ROW-FOREGROUND-COLOR", 202);
		stylesAndProps.put("ROW-FOREGROUND-COLOR-RGB", 203);
		stylesAndProps.put("ROW-FOREGROUND-COLOR-PATTERN", 204);
		stylesAndProps.put("ROW-FOREGROUND-COLOR-PATTERN-RGB", 205);
		stylesAndProps.put("ROW-ROLLOVER-COLOR", A_ROW_ROLLOVER_COLOR);
		stylesAndProps.put("ROW-ROLLOVER-FOREGROUND-COLOR", A_ROW_ROLLOVER_FOREGROUND_COLOR);
		stylesAndProps.put("ROW-ROLLOVER-BACKGROUND-COLOR", A_ROW_ROLLOVER_BACKGROUND_COLOR);
		stylesAndProps.put("ROW-ROLLOVER-BACKGROUND-COLOR-RGB", A_ROW_ROLLOVER_BACKGROUND_COLOR_RGB);
		stylesAndProps.put("ROW-ROLLOVER-FOREGROUND-COLOR-RGB", A_ROW_ROLLOVER_FOREGROUND_COLOR_RGB);
		stylesAndProps.put("ROW-HIDING", 206);
		stylesAndProps.put("ROW-PROTECTION", 207);
		stylesAndProps.put("SAME", 208);
		stylesAndProps.put("SEARCH-OPTIONS", 209);
		stylesAndProps.put("SEARCH-PANEL", 393);
		stylesAndProps.put("SEARCH-TEXT", 210);
		stylesAndProps.put("SEARCH-TEXT-IN-VIEW", 342);
		stylesAndProps.put("SECURE", 211);
		stylesAndProps.put("SELECTION-INDEX", 212);
		stylesAndProps.put("SELECTION-START", 214);
		stylesAndProps.put("SELECTION-START-COL", 213);
		stylesAndProps.put("SELECTION-START-ROW", 215);
		stylesAndProps.put("SELECTION-TEXT", 216);
		stylesAndProps.put("SEPARATION", 217);
		stylesAndProps.put("SHADING", 218);
		stylesAndProps.put("SHADOW", 219);
		stylesAndProps.put("SHOW-NONE", 220);
		stylesAndProps.put("SNAP-TO-TICKS", 221);
		stylesAndProps.put("SORTABLE-COLUMNS", 222);
		stylesAndProps.put("SORT-DATA", 223);
		stylesAndProps.put("SORT-ORDER", 224);
		stylesAndProps.put("STANDARD", 225);
		stylesAndProps.put("START-X", 226);
		stylesAndProps.put("START-Y", 227);
		stylesAndProps.put("STATUS-TEXT", 228);
		stylesAndProps.put("STOP-BROWSER", 229);
		stylesAndProps.put("SUNDAY-FOREGROUND", 230);
		stylesAndProps.put("SUNDAY-FOREGROUND-RGB", 231);
		stylesAndProps.put("TAB", 233);
		stylesAndProps.put("TAB-INDEX", 232);
		stylesAndProps.put("TAB-ENABLED", 255);
		stylesAndProps.put("TAB-TEXT", 234);
		stylesAndProps.put("TAB-TO-ADD", 235);
		stylesAndProps.put("TAB-TO-DELETE", 236);
		stylesAndProps.put("TAB-ALIGNMENT", 368);
		stylesAndProps.put("TERMINATION-VALUE", 237);
		stylesAndProps.put("THUMB-POSITION", 238);
		stylesAndProps.put("TITLE-POSITION", 240);
		stylesAndProps.put("TITLE-2", 284);
		stylesAndProps.put("TITLE-POSITION-2", 285);
		stylesAndProps.put("TRAILING-SHIFT", 241);
		stylesAndProps.put("TRANSPARENT", A_TRANSPARENT);
		stylesAndProps.put("TRANSPARENT-COLOR", 242);
		stylesAndProps.put("VALUE-FORMAT", 244);
		stylesAndProps.put("VIRTUAL-WIDTH", 245);
		stylesAndProps.put("VPADDING", 246);
		stylesAndProps.put("VSCROLL-POS", 247);
		stylesAndProps.put("WEEKDAY-FOREGROUND", 248);
		stylesAndProps.put("WEEKDAY-FOREGROUND-RGB", 249);
		stylesAndProps.put("WIDTH",250);
		stylesAndProps.put("X", 251);
		stylesAndProps.put("Y",252);
		stylesAndProps.put("OPEN-POPUP",253);
		stylesAndProps.put("UPDATE-VALUE", 254);
		stylesAndProps.put("HAS-EVENTS", 256);
		stylesAndProps.put("VALUE-MULTIPLE", 257);
		stylesAndProps.put("CSS-STYLE-NAME", 258);
		stylesAndProps.put("CELL-HINT", 259);
		stylesAndProps.put("PANEL-BACKGROUND-COLOR", 262);
		stylesAndProps.put("PANEL-BACKGROUND-COLOR-RGB", 263);
		stylesAndProps.put("PANEL-FOREGROUND-COLOR", 260);
		stylesAndProps.put("PANEL-FOREGROUND-COLOR-RGB", 261);
		stylesAndProps.put("PANEL-COLOR", 264);
		stylesAndProps.put("TEXT-NOROTATE", 265);
		stylesAndProps.put("PROPOSAL", 266);
		stylesAndProps.put("RESET-PROPOSALS", 267);
		stylesAndProps.put("PROPOSALS-UNSORTED", 270);
		stylesAndProps.put("PROPOSAL-INDEX", 269);
		stylesAndProps.put("PROPOSAL-TO-DELETE", 268);
		stylesAndProps.put("VISIBLE-PROPOSAL-COUNT", 271);
		stylesAndProps.put("PROPOSAL-DELAY", 272);
		stylesAndProps.put("ROW-CURSOR-COLOR", 273);
		stylesAndProps.put("ROW-CURSOR-BACKGROUND-COLOR", 274);
		stylesAndProps.put("ROW-CURSOR-BACKGROUND-COLOR-RGB", 276);
		stylesAndProps.put("ROW-CURSOR-FOREGROUND-COLOR", 275);
		stylesAndProps.put("ROW-CURSOR-FOREGROUND-COLOR-RGB", 277);
		stylesAndProps.put("PRINT", 278);
		stylesAndProps.put("PRINT-NO-PROMPT", 279);
		stylesAndProps.put("SAVE-AS", 280);
		stylesAndProps.put("SAVE-AS-NO-PROMPT", 281);
		stylesAndProps.put("FILE-NAME", 282);
		stylesAndProps.put("MOUSE-WHEEL-SCROLL", 283);
		stylesAndProps.put("DECIMAL-POINT-IS-COMMA", 286);
		stylesAndProps.put("SELECTION-COLOR", 383);
		stylesAndProps.put("SELECTION-BACKGROUND-COLOR",287);
		stylesAndProps.put("SELECTION-FOREGROUND-COLOR",288);
		stylesAndProps.put("SELECTION-BACKGROUND-COLOR-RGB",384);
		stylesAndProps.put("SELECTION-FOREGROUND-COLOR-RGB",385);
		stylesAndProps.put("VIEW-CURSOR-Y", 289);
		stylesAndProps.put("VIEW-TO-MODEL-Y", 290);
		stylesAndProps.put("MODEL-TO-VIEW-Y", 291);
		stylesAndProps.put("ROW-HEADING-LINE-HEIGHT", 292);
		stylesAndProps.put("HEADING-MENU-POPUP", 293);
		stylesAndProps.put("BITMAP-DISABLED-SELECTED",294);
		stylesAndProps.put("NUM-ROW-HEADINGS", 296);
		stylesAndProps.put("PANEL-HINT", 297);
		stylesAndProps.put("ITEM-HINT", 298);
		stylesAndProps.put("VALIDATION-ERRMSG", 299);
		stylesAndProps.put("VALIDATION-REGEXP", 300);
		stylesAndProps.put("VALIDATION-OPTS", 301);
		stylesAndProps.put("MULTILINE", 302);
		stylesAndProps.put("ALLOW-CONTAINER", 303);
		stylesAndProps.put("TEXT-ORIENTATION", 304);
		stylesAndProps.put("TAB-GROUP", 314);
		stylesAndProps.put("TAB-GROUP-VALUE", 315);
		stylesAndProps.put("LM-ON-COLUMNS", 310);
		stylesAndProps.put("SELECT-ALL", 311);
		stylesAndProps.put("COPY-SELECTION", 312);
		stylesAndProps.put("UNDECORATED", 313);
		stylesAndProps.put("RELATIVE-OFFSET", 316);
		stylesAndProps.put("COLLAPSE", 317);
		stylesAndProps.put("HEADER-ALIGN", 318);
		stylesAndProps.put("EDITOR-SHOW-ALWAYS", 319);
		stylesAndProps.put("LEFT-TEXT-ALIGNMENT", 320);
		stylesAndProps.put("CUSTOM-DATA", 321);
		stylesAndProps.put("LAYOUT-MANAGER", 322);
		stylesAndProps.put("PROPOSAL-MIN-TEXT", 323);		
		stylesAndProps.put("CSS-BASE-STYLE-NAME", 328);
		stylesAndProps.put("CSS-ICON", 327);
		stylesAndProps.put("SELECTION-MODE", 329);
		stylesAndProps.put("ROWS-SELECTED", 330);
		stylesAndProps.put("COLUMNS-SELECTED", 332);
		stylesAndProps.put("ROW-SELECTED-BACKGROUND-COLOR", 334);
		stylesAndProps.put("ROW-SELECTED-BACKGROUND-COLOR-RGB", 335);
		stylesAndProps.put("ROW-SELECTED-FOREGROUND-COLOR", 336);
		stylesAndProps.put("ROW-SELECTED-FOREGROUND-COLOR-RGB", 337);
		stylesAndProps.put("COLUMN-SELECTED-BACKGROUND-COLOR", 338);
		stylesAndProps.put("COLUMN-SELECTED-BACKGROUND-COLOR-RGB", 339);
		stylesAndProps.put("COLUMN-SELECTED-FOREGROUND-COLOR", 340);
		stylesAndProps.put("COLUMN-SELECTED-FOREGROUND-COLOR-RGB", 341);
		stylesAndProps.put("CELL-ROWS-SPAN", 343);
		stylesAndProps.put("CELL-COLUMNS-SPAN", 344);
		stylesAndProps.put("NEXT-ROW-SELECTED", 331);
		stylesAndProps.put("NEXT-COLUMN-SELECTED", 333);
		stylesAndProps.put("ROW-SELECTED-COLOR", 345);
		stylesAndProps.put("CELL-SELECTED-COLOR", 349);
		stylesAndProps.put("COLUMN-SELECTED-COLOR", 346);
		stylesAndProps.put("CELLS-SELECTED", 347);
		stylesAndProps.put("NEXT-CELL-SELECTED", 348);
		stylesAndProps.put("CELL-SELECTED-BACKGROUND-COLOR", 350);
		stylesAndProps.put("CELL-SELECTED-BACKGROUND-COLOR-RGB", 351);
		stylesAndProps.put("CELL-SELECTED-FOREGROUND-COLOR", 352);
		stylesAndProps.put("CELL-SELECTED-FOREGROUND-COLOR-RGB", 353);
		stylesAndProps.put("EXPORT-FILE-NAME", 354);
		stylesAndProps.put("EXPORT-FILE-FORMAT", 355);
		stylesAndProps.put("COLUMN-HEADINGS-HEIGHT", 356);
		stylesAndProps.put("COLUMN-HEADINGS-LAYOUT", 357);
		stylesAndProps.put("BITMAP-TRAILING-NUMBER", 358);
		stylesAndProps.put("BITMAP-TRAILING-DISABLED", 359);
		stylesAndProps.put("SPELL-CHECKING", 360);
		stylesAndProps.put("SORT-TYPES", 361);
		stylesAndProps.put("BITMAP-HINT", 362);
		stylesAndProps.put("BITMAP-TRAILING-HINT", 363);
		stylesAndProps.put("BITMAP-TRAILING-ROLLOVER" , 364);
		stylesAndProps.put("ROWS-PER-PAGE" , 365);
		stylesAndProps.put("NOTIFY-CHANGE-DELAY", 366);

		// The gradient names end in -1 and -2, while the constants are P_W_GRADIENT_COLOR1 and
		// P_W_GRADIENT_COLOR2. The numbers 2075 to 2079 are literals, so they stay in step with
		// the window constants only if both are edited together. Keeping window codes in this
		// table lets getParamValue answer for them too, so getParamValue("Gradient-Orientation")
		// gives 2075.
		stylesAndProps.put("GRADIENT-ORIENTATION",2075);
		stylesAndProps.put("GRADIENT-COLOR-1",2076);
		stylesAndProps.put("GRADIENT-COLOR-2",2078);
		stylesAndProps.put("GRADIENT-COLOR-1-RGB",2077);
		stylesAndProps.put("GRADIENT-COLOR-2-RGB",2079);

		// The background bitmap entries repeat P_W_BACKGROUND_BITMAP_HANDLE 2086 and
		// P_W_BACKGROUND_BITMAP_SCALE 2087 as literals. Of the two, only 2086 is also added to
		// imageKeys further down.
		stylesAndProps.put("BACKGROUND-BITMAP-HANDLE",2086);
		stylesAndProps.put("BACKGROUND-BITMAP-SCALE",2087);

		// "SCREEN-INDEX" and the NOTIF names carry the window codes 2080 to 2083. The NOTIF names
		// spell out POSITION where the constants use POS.
		stylesAndProps.put("SCREEN-INDEX",2080);
		stylesAndProps.put("NOTIF-H-POSITION",2081);
		stylesAndProps.put("NOTIF-V-POSITION",2082);
		stylesAndProps.put("NOTIF-TIMEOUT",2083);
		// The block returns to attribute codes here with 367, in the middle of window entries. The
		// order of the puts has no effect, because lookups go by key.
		stylesAndProps.put("ROW-CAPACITY", 367);
		stylesAndProps.put("ITEM-COLOR", A_ITEM_COLOR);
		stylesAndProps.put("ITEM-FOREGROUND-COLOR", 372);
		stylesAndProps.put("ITEM-FOREGROUND-COLOR-RGB", 373);
		stylesAndProps.put("ITEM-BACKGROUND-COLOR", 370);
		stylesAndProps.put("ITEM-BACKGROUND-COLOR-RGB", 371);
		stylesAndProps.put("BORDER-WIDTH", 374);
		stylesAndProps.put("TAB-DELAY", 375);
		stylesAndProps.put("TAB-COLOR", 376);
		stylesAndProps.put("TAB-BACKGROUND-COLOR", 377);
		stylesAndProps.put("TAB-BACKGROUND-COLOR-RGB", 378);
		stylesAndProps.put("TAB-FOREGROUND-COLOR", 379);
		stylesAndProps.put("TAB-FOREGROUND-COLOR-RGB", 380);
		stylesAndProps.put("TAB-ROLLOVER-COLOR", 381);
		stylesAndProps.put("TAB-ROLLOVER-COLOR-RGB", 382);
		stylesAndProps.put("ACTIVE-TAB-COLOR", 397);
		stylesAndProps.put("ACTIVE-TAB-BACKGROUND-COLOR", 398);
		stylesAndProps.put("ACTIVE-TAB-BACKGROUND-COLOR-RGB", 399);
		stylesAndProps.put("ACTIVE-TAB-FOREGROUND-COLOR", 400);
		stylesAndProps.put("ACTIVE-TAB-FOREGROUND-COLOR-RGB", 401);
		stylesAndProps.put("ACTIVE-TAB-BORDER-COLOR",405);
		stylesAndProps.put("ACTIVE-TAB-BORDER-COLOR-RGB", 406);
		stylesAndProps.put("ACTIVE-TAB-BORDER-WIDTH",407);
		stylesAndProps.put("TAB-BORDER-WIDTH", 402);
		stylesAndProps.put("TAB-BORDER-COLOR", 403);
		stylesAndProps.put("TAB-BORDER-COLOR-RGB", 404);
		stylesAndProps.put("TAB-WIDTHS", 408);
		stylesAndProps.put("ITEM-HEIGHT", 386);
		stylesAndProps.put("SCROLL-GROUP", 387);
		stylesAndProps.put("ROWS-FILTERED", 394); 
		stylesAndProps.put("FILTER-TYPES", 395);
		stylesAndProps.put("ITEMS-SELECTED", 396);
		stylesAndProps.put("DISABLED-COLOR", A_DISABLED_COLOR);
		stylesAndProps.put("DISABLED-BACKGROUND-COLOR", A_DISABLED_BACKGROUND_COLOR);
		stylesAndProps.put("DISABLED-BACKGROUND-COLOR-RGB", A_DISABLED_BACKGROUND_COLOR_RGB);
		stylesAndProps.put("DISABLED-FOREGROUND-COLOR", A_DISABLED_FOREGROUND_COLOR);
		stylesAndProps.put("DISABLED-FOREGROUND-COLOR-RGB", A_DISABLED_FOREGROUND_COLOR_RGB);
		stylesAndProps.put("ROLLOVER-COLOR", A_ROLLOVER_COLOR);
		stylesAndProps.put("ROLLOVER-BACKGROUND-COLOR", A_ROLLOVER_BACKGROUND_COLOR);
		stylesAndProps.put("ROLLOVER-BACKGROUND-COLOR-RGB", A_ROLLOVER_BACKGROUND_COLOR_RGB);
		stylesAndProps.put("ROLLOVER-FOREGROUND-COLOR", A_ROLLOVER_FOREGROUND_COLOR);
		stylesAndProps.put("ROLLOVER-FOREGROUND-COLOR-RGB", A_ROLLOVER_FOREGROUND_COLOR_RGB);
		stylesAndProps.put("TEXT-WRAPPING", A_TEXT_WRAPPING);
		stylesAndProps.put("ILLEGAL-DATE-VALUE", A_ILLEGAL_DATE_VALUE);

		stylesAndProps.put("JS-NAME", A_JS_NAME);
		stylesAndProps.put("MARGIN-WIDTH", A_MARGIN_WIDTH);
		stylesAndProps.put("LAST-ROW-VIEW", A_LAST_ROW_VIEW);

		stylesAndProps.put("CHECK-OFF-VALUE", A_CHECK_OFF_VALUE);
		stylesAndProps.put("CHECK-ON-VALUE", A_CHECK_ON_VALUE);

		stylesAndProps.put("EXPORT-FILE-OPEN", A_EXPORT_FILE_OPEN);
		stylesAndProps.put("ROLLOVER-BORDER-COLOR", A_ROLLOVER_BORDER_COLOR);
		stylesAndProps.put("ROLLOVER-BORDER-COLOR-RGB", A_ROLLOVER_BORDER_COLOR_RGB); 




		// The raw bitmap size entries use the literals 429 and 430, the values of
		// A_BITMAP_RAW_HEIGHT and A_BITMAP_RAW_WIDTH, and are unrelated to imageKeys despite
		// standing next to it.
		stylesAndProps.put("BITMAP-RAW-HEIGHT", 429);
		stylesAndProps.put("BITMAP-RAW-WIDTH", 430);
		// The cast turns the short 2086 into an int, so it boxes to Integer, the element type of
		// imageKeys. A later isImageKey(2086) then finds an equal Integer, since Integer equality
		// is by value.
		imageKeys.add((int) P_W_BACKGROUND_BITMAP_HANDLE);

		stylesAndProps.put("DRAG-MODE", 432);
		stylesAndProps.put("LOD-THRESHOLD",433);
		stylesAndProps.put("COLUMN-FILTER",434);
		stylesAndProps.put("FILTER-PANEL",435);
		stylesAndProps.put("INPUT-FILTER",436);
		
		stylesAndProps.put("CURSOR-FRAME-COLOR", A_CURSOR_FRAME_COLOR);
		stylesAndProps.put("CURSOR-FRAME-COLOR-RGB", A_CURSOR_FRAME_COLOR_RGB);	
		
		// Entries 451 to 470 are literals. A_ITEM_BORDER_COLOR and the chips and item rollover
		// constants must be kept equal to them by hand, and no entry is written for 449, 450 or
		// 453 to 455.
		stylesAndProps.put("ITEM-BORDER-COLOR", 451);
		stylesAndProps.put("ITEM-BORDER-COLOR-RGB", 452);
		stylesAndProps.put("CHIPS-TYPE", 456);
		stylesAndProps.put("CHIPS-ICON-MOUSE-ENTERED", 457);
		stylesAndProps.put("CHIPS-ICON-MOUSE-EXITED", 458);
		stylesAndProps.put("LAST-ITEM", 459);
		stylesAndProps.put("CHIPS-RADIUS", 460);
		stylesAndProps.put("ITEM-ROLLOVER-BACKGROUND-COLOR", 461);
		stylesAndProps.put("ITEM-ROLLOVER-BACKGROUND-COLOR-RGB", 462);
		stylesAndProps.put("ITEM-ROLLOVER-BORDER-COLOR", 463);
		stylesAndProps.put("ITEM-ROLLOVER-BORDER-COLOR-RGB", 464);
		stylesAndProps.put("ITEM-ROLLOVER-COLOR", 465);
		stylesAndProps.put("ITEM-ROLLOVER-COLOR-RGB", 466);
		stylesAndProps.put("ITEM-ROLLOVER-FOREGROUND-COLOR", 467);
		stylesAndProps.put("ITEM-ROLLOVER-FOREGROUND-COLOR-RGB", 468);	
		
		stylesAndProps.put("CHIPS-BORDER-WIDTH", 469);
		stylesAndProps.put("CHIPS-ROLLOVER-BORDER-WIDTH", 470);
		stylesAndProps.put("PROPOSAL-FILTER-TYPE", 471);
		
		// The divider and split entries follow their constants in order, from "DIVIDER-LOCATION"
		// at 472 to "DIVIDER-SIZE" at 479.
		stylesAndProps.put("DIVIDER-LOCATION", 472);
		stylesAndProps.put("MAX-DIVIDER-LOCATION", 473);
		stylesAndProps.put("MIN-DIVIDER-LOCATION", 474);
		stylesAndProps.put("SPLIT-GROUP", 475);
		stylesAndProps.put("SPLIT-GROUP-AREA", 476);
		stylesAndProps.put("SPLIT-ORIENTATION", 477);
		stylesAndProps.put("CELL-ALIGNMENT", 478);
		stylesAndProps.put("DIVIDER-SIZE", 479);

	}

	/**
	 * Looks a name up without regard to case, by upper-casing it first; every key in the table is
	 * stored in upper case. For example, "bitmap-scale" becomes "BITMAP-SCALE" and yields 295.
	 * Underscores are not turned into hyphens, so "BITMAP_SCALE" finds nothing. An unknown name
	 * gives null, which throws NullPointerException if unboxed straight into an int. A null name
	 * throws at toUpperCase.
	 */
	public static Integer getParamValue(String name) {
		// The cast cannot fail, because every value put into the table is an int boxed to Integer.
		// Hashtable.get returns null for an absent key rather than throwing.
		return (Integer)stylesAndProps.get(name.toUpperCase());
	}

	/**
	 * Reverse lookup by a linear scan over every key, so each call costs time in proportion to the
	 * table size, and nothing caches the reverse mapping. Only codes with a name in the static
	 * block are found: 2080 gives "SCREEN-INDEX" and 1 gives "ACTION", while a display code such
	 * as 1006 gives the empty string, never null.
	 */
	public static String getParamName(int value) { 
		// Hashtable.keys() has no defined order. If two names were ever given the same value,
		// which one comes back would depend on the table's internal layout, not on the order of
		// the puts.
		Enumeration keys = stylesAndProps.keys();
		String key = null;
		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			// Each boxed value is unboxed and compared as an int, so the match is numeric and does
			// not depend on Integer caching or object identity.
			if (((Integer)stylesAndProps.get(key)).intValue() == value) {
				return key;
			}
		}
		// Reached when no key maps to the value, which covers zero, negative numbers and every
		// display and end code. Callers get the empty string rather than null and can test it with
		// isEmpty().
		return "";
	}


	/**
	 * Only 2086, P_W_BACKGROUND_BITMAP_HANDLE, is in the set. So this returns true for that code
	 * and false for every other, including A_BITMAP_HANDLE at 10 and A_BITMAP at 11.
	 */
	public static boolean isImageKey(int key) {
		// The int argument is boxed to Integer before contains, matching the set's elements. A
		// short argument widens to int first, so isImageKey(P_W_BACKGROUND_BITMAP_HANDLE) works
		// without a cast.
		return imageKeys.contains(key);
	}


}
