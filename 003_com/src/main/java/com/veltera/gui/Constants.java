/*
 * Defines the numeric codes that the GUI runtime and its callers exchange: request and message
 * codes, event and return codes, color attributes, style words and attribute masks. The interface
 * holds only compile-time int and long constants, with no methods and no state, so a class can
 * implement it and use the names unqualified. The groups include enumerations, whose members are
 * compared with == and may share bits, and single-bit flags, which are ORed into one word and
 * tested with a mask. Notification and message codes are offsets above NTF_BASE (0x1000) and
 * MSG_BASE (0x4000), and several results use negative numbers as sentinels.
 */
package com.veltera.gui;

/**
 * The following codes are use by both CBLGUI and CBLPL
 */
public interface Constants
{
    /** Invalid logical coordinate */
    public static final int INVALID_COOR = -99999;

    /** Constants for standard fonts */
    public static final int TRADITIONAL_FONT = 0;
    public static final int FIXED_FONT = 1;
    public static final int LARGE_FONT = 2;
    public static final int SMALL_FONT = 3;
    public static final int MEDIUM_FONT = 4;
    public static final int DEFAULT_FONT = 5;
    /**
     * Font ids run from 0 (TRADITIONAL_FONT) to 5 (DEFAULT_FONT) with no gaps, so NUM_STD_FONTS,
     * 6, is one past the last id and is the length an array needs to hold one entry per standard
     * font id.
     */
    public static final int NUM_STD_FONTS = 6;

    /** Number of color available for the GUI runtime */
    public static final int W_NUM_COLORS = 16;

    /** Index of a system color */
    public static final int SYSTEM_COLOR_ID = 16;

    /** Identifiers for the WBOX procedure */
    /* integer flag arguments in WBOX(MSGBOX) call */
    public static final int WBOX_OK = 0x0000;
    /**
     * The WBOX flag argument packs three separate fields: the button set in the low bits (0 to 3),
     * an icon bit at 0x100 or 0x200, and the default button at 0x0000, 0x1000 or 0x2000. Because
     * the fields do not overlap, one value from each can be ORed, for example WBOX_YES_NO_CANCEL |
     * WBOX_WARNING | WBOX_BUTTON_2 = 0x1103.
     */
    public static final int WBOX_YES_NO = 0x0001;
    public static final int WBOX_OK_CANCEL = 0x0002;
    /**
     * The button-set values are an enumeration, not bits: 3 equals WBOX_YES_NO | WBOX_OK_CANCEL,
     * so the button field has to be compared whole with == rather than tested with &.
     */
    public static final int WBOX_YES_NO_CANCEL = 0x0003;
    public static final int WBOX_WARNING = 0x0100;
    public static final int WBOX_ERROR = 0x0200;
    /**
     * WBOX_BUTTON_1 is 0, the same value as WBOX_OK, so choosing the first button adds no bits; it
     * is what remains when neither 0x1000 nor 0x2000 is set.
     */
    public static final int WBOX_BUTTON_1 = 0x0000;
    public static final int WBOX_BUTTON_2 = 0x1000;
    public static final int WBOX_BUTTON_3 = 0x2000;
    /* return codes from WBOX(MSGBOX) call */
    public static final int W_OKAY = 1;
    public static final int W_YES = W_OKAY;
    public static final int W_NO = 2;
    /**
     * The return codes run from 1 to 3, and W_YES shares 1 with W_OKAY, so a yes and an OK cannot
     * be told apart by value. W_NUM below is 1 << 13 = 8192, a single bit far above all of them.
     */
    public static final int W_CANCEL = 3;

    /**
     * return codes from WBOX(MSGBOX) nowait call (Must not conflict with the
     * other return codes in this class)
     */
    public static final int W_NUM = 1 << 13;

    /** Base value used for selecting btn code in <input> message */
    public static final int P_MSG_BASE = 0x1000;

    /** Notification base value */
    public static final int NTF_BASE = 0x1000;

    /** Message base value */
    public static final int MSG_BASE = 0x4000;

    // -- directions used for search
    public static final int GRID_SEARCH_DIRECTION = 0;

    /**
     * The selector constants DIRECTION 0, the *_FLAG entries 1 to 6 and COLUMN 7 form one
     * consecutive sequence, and each value constant listed after a selector belongs to it. Every
     * *_YES value is 0x0000, so the affirmative choice is always the zero value for its selector.
     */
    public static final int GRID_SEARCH_FORWARDS_YES = 0;

    // -- flag for wrapping search
    public static final int GRID_SEARCH_WRAP_FLAG = 1;

    public static final int GRID_SEARCH_WRAP_YES = 0x0000;

    // -- flag for case sensitive search
    public static final int GRID_SEARCH_CASE_FLAG = 2;

    public static final int GRID_SEARCH_IGNORE_CASE_YES = 0x0000;

    // -- match type values
    public static final int GRID_SEARCH_MATCH_FLAG = 3;

    /**
     * The match types are an enumeration from 0 to 2. MATCH_ALL (2) is not a combination of ANY
     * and LEADING, so it is compared with ==.
     */
    public static final int GRID_SEARCH_MATCH_ANY = 0x0000;

    public static final int GRID_SEARCH_MATCH_LEADING = 0x0001;

    public static final int GRID_SEARCH_MATCH_ALL = 0x0002;

    // -- search location values
    public static final int GRID_SEARCH_LOCATION_FLAG = 4;

    /**
     * The location values 0 to 2 are also an enumeration, with VISIBLE as the zero case.
     */
    public static final int GRID_SEARCH_VISIBLE = 0x0000;

    public static final int GRID_SEARCH_HIDDEN = 0x0001;

    public static final int GRID_SEARCH_ALL_DATA = 0x0002;

    // -- flag for skipping current cell during search
    public static final int GRID_SEARCH_SKIP_FLAG = 5;

    public static final int GRID_SEARCH_SKIP_CURRENT_YES = 0x0000;

    // -- flag for moving grid cursor
    public static final int GRID_SEARCH_CURSOR_FLAG = 6;

    /**
     * The negative sentinels in this area differ from one another: GRID_SEARCH_ALL_COLUMNS is -1,
     * W_DEFAULT_POS is -9999 and INVALID_COOR at the top is -99999. Each is also distinct from any
     * non-negative column or coordinate.
     */
    public static final int GRID_SEARCH_MOVES_CURSOR_YES = 0x0000;

    // -- Column to match search string
    public static final int GRID_SEARCH_COLUMN = 7;

    // -- Match all columns during search
    public static final int GRID_SEARCH_ALL_COLUMNS = -1;

    // -- default position code
    public static final int W_DEFAULT_POS = -9999;

    // --- wpuser color entries
    // display objects don't have a use for the 3D color
    public static final int WPUSER_COLOR_3D = 1;

    // background color for the current cursor position if it is an entry-field
    public static final int WPUSER_COLOR_BACKGROUND = 2;

    // Character code for the Enter key
    public static final int CMD_ENTER_KEY = 13;

    /** Events */
    public static final int IS_EVENT = 3;
    /**
     * The event kinds IS_EVENT to IS_HELP_MOUSE_STOP take the consecutive values 3 to 28, with no
     * gaps and no repeats. This group does not use 0 to 2, and a new kind needs a value outside 3
     * to 28 to stay distinct.
     */
    public static final int IS_EXCEPTION = 4;
    public static final int IS_EVENT_CMD = 5;
    public static final int IS_EVENT_NTF = 6;
    public static final int IS_EVENT_MSG = 7;
    public static final int IS_KEY_PRESSED = 8;
    public static final int IS_GOTO = 9;
    public static final int IS_TIMEOUT = 10;
    public static final int IS_TAB_EVENT = 11;
    public static final int IS_OUT_ACCEPT_EVENT = 12;
    public static final int IS_CONTINUE = 13;
    public static final int IS_TERMINATION = 14;
    public static final int IS_TERMINATION_EXCEPTION = 15;
    public static final int IS_CONTROL_EVENT = 16;
    public static final int IS_CONTROL_CLICKED = 17;
    public static final int IS_CONTROL_DBLCLICKED = 18;
    public static final int IS_TIMER_EVENT = 19;
    public static final int IS_CONTROL_FOCUS_GAINED = 20;
    public static final int IS_WINDOW_EVENT = 21;
    public static final int IS_MESSAGE_BOX_EVENT = 22;
    public static final int IS_DATE_ENTRY_POPUP_EVENT = 23;
    public static final int IS_DATE_ENTRY_SPIN_EVENT = 24;
    public static final int IS_DESTROY = 25;
    public static final int IS_HOTKEY_END = 26;
    public static final int IS_ACCEPT_ON_PROT_COLOR = 27;
    public static final int IS_HELP_MOUSE_STOP = 28;

    /** Flags for erase command */
    public static final int ERASE_EOS = 1; // CmdEraseType_EOS
    /**
     * The erase types are an enumeration from 1 to 3. None of them is zero, so a zero argument
     * matches no erase type.
     */
    public static final int ERASE_EOL = 2; // CmdEraseType_EOL
    public static final int ERASE_SCREEN = 3; // CmdEraseType_Screen

    /** DefinePushButtonEvent: button type */
    public static final int DEFAULT_BUTTON_EVENT = 300;
    /**
     * The push-button event types 300 and 301 lie well above the IS_* event kinds (3 to 28), so
     * the two groups never share a value.
     */
    public static final int ESCAPE_BUTTON_EVENT = 301;

    /** Bitmap constants */
    /* Title flags */
    public static final int TITLE_TOP_LEFT = 0x01;
    /**
     * The title placement values 0x01 to 0x07 are an enumeration, not flags. TITLE_TOP_RIGHT
     * (0x03) equals TITLE_TOP_LEFT | TITLE_TOP_CENTERED, so a bitwise test would match the wrong
     * placement; they are compared with ==.
     */
    public static final int TITLE_TOP_CENTERED = 0x02;
    public static final int TITLE_TOP_RIGHT = 0x03;
    public static final int TITLE_BOTTOM_LEFT = 0x04;
    public static final int TITLE_BOTTOM_CENTERED = 0x05;
    public static final int TITLE_BOTTOM_RIGHT = 0x06;
    public static final int TITLE_CENTERED_HOR_VER = 0x07;
    /* Title align */
    public static final int TITLE_LEFT = 0x01;
    /**
     * The title alignment values 0x01 to 0x0D are also an enumeration, and they reuse the numbers
     * of the placement group. A value therefore means something only together with the argument
     * that carries it: 0x03 is TITLE_TOP here but TITLE_TOP_RIGHT above.
     */
    public static final int TITLE_RIGHT = 0x02;
    public static final int TITLE_TOP = 0x03;
    public static final int TITLE_BOTTOM = 0x04;
    public static final int TITLE_OVERLAPPED_BITMAP = 0x05;
    public static final int TITLE_OVERLAPPED_BITMAP_TOP_LEFT = 0x06;
    public static final int TITLE_OVERLAPPED_BITMAP_TOP_CENTER = 0x07;
    public static final int TITLE_OVERLAPPED_BITMAP_TOP_RIGHT = 0x08;
    public static final int TITLE_OVERLAPPED_BITMAP_CENTER_LEFT = 0x09;
    public static final int TITLE_OVERLAPPED_BITMAP_CENTER_RIGHT = 0x0A;
    public static final int TITLE_OVERLAPPED_BITMAP_BOTTOM_LEFT = 0x0B;
    public static final int TITLE_OVERLAPPED_BITMAP_BOTTOM_CENTER = 0x0C;
    public static final int TITLE_OVERLAPPED_BITMAP_BOTTOM_RIGHT = 0x0D;

    /**
     * --- messages to WMOUSE functions
     */
    public static final int TEST_MOUSE_PRESENCE = 0;
    /* returns array: if prov: nbuttons, button swapping, double click time */
    public static final int GET_MOUSE_STATUS = 1;
    /**
     * The WMOUSE request codes run consecutively from 0 to 10 and then jump to SET_MOUSE_HELP at
     * 19. No request in this group uses 11 to 18.
     */
    public static final int GET_MOUSE_SCREEN_STATUS = 2;
    public static final int SET_MOUSE_POSITION = 3;
    public static final int SET_MOUSE_SCREEN_POSITION = 4;
    public static final int SET_MOUSE_SHAPE = 5;
    public static final int SET_DELAYED_MOUSE_SHAPE = 6;
    public static final int GET_MOUSE_SHAPE = 7;
    public static final int CAPTURE_MOUSE = 8;
    public static final int RELEASE_MOUSE = 9;
    public static final int ENABLE_MOUSE = 10;
    public static final int SET_MOUSE_HELP = 19;

    /* Mouse cursor shapes */
    public static final int ARROW_POINTER = 1;
    /**
     * The cursor shapes are an enumeration from 1 to 5, and none of them is zero.
     */
    public static final int BAR_POINTER = 2;
    public static final int CROSS_POINTER = 3;
    public static final int WAIT_POINTER = 4;
    public static final int HELP_POINTER = 5;

    /* Mouse flags in 'props[4]' of WPTRACE packets */
    public static final int AUTO_MOUSE_HANDLING = 0x0001;
    /**
     * Each mouse flag is a single bit (0x0001 to 0x0800, then 0x4000), so flags are ORed into one
     * word and tested with &. For example, ALLOW_LEFT_DOWN | ALLOW_LEFT_UP | ALLOW_LEFT_DOUBLE =
     * 0x000E sets the three left-button bits. This group does not assign 0x1000 or 0x2000.
     */
    public static final int ALLOW_LEFT_DOWN = 0x0002;
    public static final int ALLOW_LEFT_UP = 0x0004;
    public static final int ALLOW_LEFT_DOUBLE = 0x0008;
    public static final int ALLOW_MIDDLE_DOWN = 0x0010;
    public static final int ALLOW_MIDDLE_UP = 0x0020;
    public static final int ALLOW_MIDDLE_DOUBLE = 0x0040;
    public static final int ALLOW_RIGHT_DOWN = 0x0080;
    public static final int ALLOW_RIGHT_UP = 0x0100;
    public static final int ALLOW_RIGHT_DOUBLE = 0x0200;
    public static final int ALLOW_MOUSE_MOVE = 0x0400;
    public static final int ALWAYS_ARROW_CURSOR = 0x0800;
    public static final int ALLOW_ALL_SCREEN_ACTIONS = 0x4000;

    /** --- messages to WMENU functions: */
    /* --- types for propTable[0] as received in WPCREATE */
    public static final int TYPE_MENU = 0;
    /**
     * The menu types are an enumeration from 0 to 4, with TYPE_MENU as the zero value.
     */
    public static final int TYPE_MENUSEPARATOR = 1; /* dummy type */
    public static final int TYPE_MENUPOPUP = 2;
    public static final int TYPE_MENUTRAY = 3;
    public static final int TYPE_MENUHAMBURGER = 4;

    /**
     * The WMENU request codes run from 1 to 23, skip 24 and 25, and continue from 26 to 34. Each
     * value is used once.
     */
    public static final int WMENU_NEW = 1;
    public static final int WMENU_DESTROY = 2;
    public static final int WMENU_ADD = 3;
    public static final int WMENU_CHANGE = 4;
    public static final int WMENU_DELETE = 5;
    public static final int WMENU_CHECK = 6;
    public static final int WMENU_UNCHECK = 7;
    public static final int WMENU_ENABLE = 8;
    public static final int WMENU_DISABLE = 9;
    public static final int WMENU_SHOW = 10;
    public static final int WMENU_GET_MENU = 11;
    public static final int WMENU_INPUT = 12;
    public static final int WMENU_BLOCK = 13;
    public static final int WMENU_UNBLOCK = 14;
    public static final int WMENU_GET_BLOCK = 15;
    public static final int WMENU_SET_BLOCK = 16;
    public static final int WMENU_RELEASE = 17;
    public static final int WMENU_GET_CONFIGURATION = 18;
    public static final int WMENU_SET_CONFIGURATION = 19;
    public static final int WMENU_REFRESH = 20;
    public static final int WMENU_DESTROY_DELAYED = 21;
    public static final int WMENU_GET_DELAYED_FLAG = 22;
    public static final int WMENU_SET_DELAYED_FLAG = 23;
    public static final int WMENU_NEW_POPUP = 26;
    public static final int WMENU_POPUP = 27;
    public static final int WMENU_ADD_BITMAP = 28;
    public static final int WMENU_CHANGE_BITMAP = 29;
    public static final int WMENU_DELETE_BITMAP = 30;
    public static final int WMENU_ENSURE_VISIBLE = 31;
    public static final int WMENU_NEW_TRAY = 32;
    public static final int WMENU_NEW_HAMBURGER = 33;
    public static final int WMENU_SET_ATTRIBUTE = 34;

    /* flag values for menu items */
    public static final int W_UNCHECKED = 0;
    /**
     * The menu item flags use separate bits: check state in bit 0, disabled in bit 4 (0x10) and
     * separator in bit 8 (0x100), so they can be ORed, as in W_CHECKED | W_DISABLED = 0x11.
     * W_UNCHECKED and W_ENABLED are 0 and mean only that the bit is clear.
     */
    public static final int W_CHECKED = 1;

    public static final int W_ENABLED = 0;
    public static final int W_DISABLED = (1 << 4);

    public static final int W_SEPARATOR = (1 << 8);

    /* --- semantics for error codes in return for WMENU requests */
    public static final int WMERR_UNSUPPORTED = 0;

    /** --- messages to WBOX (MESSAGE BOX) functions: */
    /*
     * values to be passed in variable pointed by 'message_box_button_struct' in
     * WPCREATE requests
     */
    public static final int MB_OK = 1;
    /**
     * The message-box button sets are an enumeration from 1 to 7, not flags. MB_OK_CANCEL (3)
     * equals MB_OK | MB_YES_NO, so these values are compared with ==.
     */
    public static final int MB_YES_NO = 2;
    public static final int MB_OK_CANCEL = 3;
    public static final int MB_YES_NO_CANCEL = 4;
    public static final int MB_RETRY_CANCEL = 5;
    public static final int MB_ABORT_RETRY_IGNORE = 6;
    public static final int MB_CANCEL_RETRY_CONTINUE = 7;
    /* possible returns to a message box */
    public static final int MB_YES = 1;
    /**
     * The answers 1 to 7 are an enumeration too. MB_YES is 1, the same number as W_OKAY and W_YES,
     * and MB_NO and MB_CANCEL match W_NO and W_CANCEL at 2 and 3.
     */
    public static final int MB_NO = 2;
    public static final int MB_CANCEL = 3;
    public static final int MB_ABORT = 4;
    public static final int MB_RETRY = 5;
    public static final int MB_IGNORE = 6;
    public static final int MB_CONTINUE = 7;
    /* values to be passed in "prop[8]" in WPCREATE requests */
    public static final int MB_DEFAULT_ICON = 1; // no icon in G2
    /**
     * The icon values 1 to 3 are an enumeration carried in their own property. They are separate
     * from the WBOX_WARNING and WBOX_ERROR bits used in the WBOX flag argument.
     */
    public static final int MB_WARNING_ICON = 2;
    public static final int MB_ERROR_ICON = 3;

    /** --- messages to WBITMAP, etc functions: */
    public static final int WBITMAP_DISPLAY = 1;
    /**
     * The WBITMAP request codes are 1, 2, 3, 5 and 6; this group does not assign 4.
     */
    public static final int WBITMAP_DESTROY = 2;
    public static final int WBITMAP_LOAD = 3;
    public static final int WBITMAP_LOAD_IMAGELIST = 5;
    public static final int WBITMAP_DESTROY_IMAGELIST = 6;

    /**
     * The two WBITMAP option flags are separate bits and can be ORed; 0x0003 sets both.
     */
    public static final int WBITMAP_NO_FILL = 0x0001;
    public static final int WBITMAP_NO_DOWNLOAD = 0x0002;

    /* --- semantics for error codes in return for WBITMAP functions */
    public static final int WBERR_UNSUPPORTED = 0;
    /**
     * The bitmap error codes are zero or negative: 0 for unsupported and -1 to -5 for the listed
     * failures, with one value each.
     */
    public static final int WBERR_FILE_ERROR = -1;
    public static final int WBERR_NO_MEMORY = -2;
    public static final int WBERR_NOT_BITMAP = -3;
    public static final int WBERR_FORMAT_UNSUPPORTED = -4;
    public static final int WBERR_MISSING_DLL = -5;

    /* LIBRARY ROUTINE RETURN CODES */
    /** error returns */
    public static final int EVENT_ACTION_NORMAL = 0;
    /**
     * The event actions are an enumeration from 0 to 5, plus the internal
     * EVENT_ACTION_FAIL_TERMINATE at 7. The group does not use 6, and its values are not bits,
     * since 3 equals 1 | 2.
     */
    public static final int EVENT_ACTION_TERMINATE = 1;
    public static final int EVENT_ACTION_CONTINUE = 2;
    public static final int EVENT_ACTION_IGNORE = 3;
    public static final int EVENT_ACTION_FAIL = 4;
    public static final int EVENT_ACTION_COMPLETE = 5;

    // Internal
    public static final int EVENT_ACTION_FAIL_TERMINATE = 7;

    /**
     * The special return codes count down from 99 (W_TIMEOUT) to 95, skip 92 to 94, and then
     * W_DESTROY is 91. W_DEFAULT is 0, so all of them lie apart from the WBOX answer codes 1 to 3.
     */
    public static final int W_TIMEOUT = 99;
    public static final int W_CONVERSION_ERROR = 98;
    public static final int W_NO_FIELDS = 97;
    public static final int W_EVENT = 96;
    public static final int W_MESSAGE = 95;
    public static final int W_DESTROY = 91;
    public static final int W_DEFAULT = 0;

    /* EVENT COMMANDS (OPERATORS PRESSED KEYS) */
    public static final int CMD_CLOSE = 1;
    /**
     * The command codes are single values, not flags, and they are not listed in numeric order:
     * CMD_HELP_MOUSE is 19 while its neighbours are 8 and 9. This group does not assign 2 or 13 to
     * 18.
     */
    public static final int CMD_GOTO = 3;
    public static final int CMD_CLICKED = 4;
    public static final int CMD_DBLCLICK = 5;
    public static final int CMD_ACTIVATE = 6;
    public static final int CMD_TABCHANGED = 7;
    public static final int CMD_HELP = 8;
    public static final int CMD_HELP_MOUSE = 19;
    public static final int CMD_AFTER = 9;
    public static final int CMD_BEFORE = 10;
    public static final int CMD_EXCEPTION = 11;
    public static final int CMD_EXIT = 12;

    /** GUI NOTIFICATION CODES */
    public static final int NTF_SELCHANGE = 0x1003;
    /**
     * Notification codes are NTF_BASE plus an offset: NTF_SELCHANGE is 0x1000 + 3 and NTF_RESIZED
     * is 0x1000 + 0x12 (18). The paged-list codes NTF_PL_NEXT to NTF_PL_SEARCH fill the unbroken
     * run 0x1005 to 0x100B.
     */
    public static final int NTF_CHANGED = 0x1004;
    public static final int NTF_PL_NEXT = 0x1005;
    public static final int NTF_PL_PREV = 0x1006;
    public static final int NTF_PL_NEXTPAGE = 0x1007;
    public static final int NTF_PL_PREVPAGE = 0x1008;
    public static final int NTF_PL_FIRST = 0x1009;
    public static final int NTF_PL_LAST = 0x100A;
    public static final int NTF_PL_SEARCH = 0x100B;
    public static final int NTF_RESIZED = 0x1012;

    /** GUI MESSAGE CODES */
    public static final int MSG_SB_NEXT = 0x4001;
    /**
     * Message codes are MSG_BASE (0x4000) plus an offset, so MSG_SB_NEXT is 0x4000 + 1. The
     * scrollbar codes up to MSG_SB_THUMBTRACK run to 0x4006 without gaps.
     */
    public static final int MSG_SB_PREV = 0x4002;
    public static final int MSG_SB_NEXTPAGE = 0x4003;
    public static final int MSG_SB_PREVPAGE = 0x4004;
    public static final int MSG_SB_THUMB = 0x4005;
    public static final int MSG_SB_THUMBTRACK = 0x4006;
    public static final int MSG_VALIDATE = 0x4007;
    public static final int MSG_BEGIN_ENTRY = 0x4008;
    public static final int MSG_FINISH_ENTRY = 0x4009;
    public static final int MSG_CANCEL_ENTRY = 0x400A;
    public static final int MSG_GOTO_CELL = 0x400B;
    public static final int MSG_GOTO_CELL_MOUSE = 0x400C;
    public static final int MSG_MENU_INPUT = 0x400D;
    public static final int MSG_INIT_MENU = 0x400E;
    public static final int MSG_END_MENU = 0x400F;
    public static final int MSG_BITMAP_CLICKED = 0x4010;
    public static final int MSG_BITMAP_DBLCLICK = 0x4011;
    public static final int MSG_HEADING_CLICKED = 0x4012;
    public static final int MSG_HEADING_DBLCLICK = 0x4013;
    public static final int MSG_GOTO_CELL_DRAG = 0x4014;
    public static final int MSG_HEADING_DRAGGED = 0x4015;
    public static final int MSG_BEGIN_DRAG = 0x4016;
    public static final int MSG_END_DRAG = 0x4017;
    public static final int MSG_BEGIN_HEADING_DRAG = 0x4018;
    public static final int MSG_END_HEADING_DRAG = 0x4019;
    public static final int MSG_COL_WIDTH_CHANGED = 0x401A;
    public static final int MSG_TV_SELCHANGING = 0x401B;
    public static final int MSG_TV_SELCHANGE = 0x401C;
    public static final int MSG_TV_EXPANDING = 0x401D;
    public static final int MSG_TV_EXPANDED = 0x401E;
    public static final int MSG_CLOSE = 0x401F;
    public static final int MSG_SPIN_UP = 0x4020;
    public static final int MSG_SPIN_DOWN = 0x4021;
    /**
     * No code here uses offset 0x22, which lies between MSG_SPIN_DOWN (0x4021) and MSG_PAGED_NEXT.
     * The six paged codes then run from 0x4023 to 0x4028, in the same order as NTF_PL_NEXT to
     * NTF_PL_LAST.
     */
    public static final int MSG_PAGED_NEXT = 0x4023;
    public static final int MSG_PAGED_PREV = 0x4024;
    public static final int MSG_PAGED_NEXTPAGE = 0x4025;
    public static final int MSG_PAGED_PREVPAGE = 0x4026;
    public static final int MSG_PAGED_FIRST = 0x4027;
    public static final int MSG_PAGED_LAST = 0x4028;

    /**
     * No code here uses 0x4029, just below MSG_GRID_RBUTTON_DOWN at 0x402A. From there the codes
     * run without gaps up to MSG_HEADING_MENU_POPUP at 0x403C.
     */
    public static final int MSG_GRID_RBUTTON_DOWN = 0x402A;
    public static final int MSG_GRID_RBUTTON_UP = 0x402B;
    public static final int MSG_TV_DBLCLICK = 0x402C;
    public static final int MSG_WB_BEFORE_NAVIGATE = 0x402D;
    public static final int MSG_WB_NAVIGATE_COMPLETE = 0x402E;
    public static final int MSG_WB_DOWNLOAD_BEGIN = 0x402F;
    public static final int MSG_WB_DOWNLOAD_COMPLETE = 0x4030;
    public static final int MSG_WB_PROGRESS_CHANGE = 0x4031;
    public static final int MSG_WB_STATUS_TEXT_CHANGE = 0x4032;
    public static final int MSG_WB_TITLE_CHANGE = 0x4033;
    public static final int MSG_AX_EVENT = 0x4034;
    public static final int MSG_GRID_BEGIN_SORT = 0x4035;
    public static final int MSG_ROW_HEIGHT_CHANGED = 0x4036;

    public static final int MSG_GOTO_CELL_OUT_PREV = 0x4037;
    public static final int MSG_GOTO_CELL_OUT_NEXT = 0x4038;
    public static final int MSG_TV_OUT_PREV = 0x4039;
    public static final int MSG_TV_OUT_NEXT = 0x403A;
    public static final int MSG_BEGIN_HEADING_MENU_POPUP = 0x403B;
    public static final int MSG_HEADING_MENU_POPUP = 0x403C; // rclick,
                                                             // auto:escape,
                                                             // menusel
    public static final int MSG_GRID_FINISH_SORT = 650 + 0x4000;
    /**
     * These codes are written as decimal offsets added to 0x4000. Since 650 is 0x28A,
     * MSG_GRID_FINISH_SORT is 0x428A, MSG_GD_DBLCLICK is 0x428B and MSG_GRID_FINISH_FILTER is
     * 0x428C. MSG_LOAD_ON_DEMAND, 660 + 0x4000, is 0x4294.
     */
    public static final int MSG_GD_DBLCLICK = 651 + 0x4000;
    public static final int MSG_GRID_FINISH_FILTER = 652 + 0x4000;
    public static final int MSG_LOAD_ON_DEMAND = 660 + 0x4000;
    /**
     * MSG_SL_THUMB at 0x4269 is MSG_BASE + 617 (0x269), and the hex codes after it rise to 0x4293,
     * mixing with the decimal-offset codes above. For example, MSG_ICONIFIED (0x4288) and
     * MSG_DEICONIFIED (0x4289) sit just below MSG_GRID_FINISH_SORT (0x428A).
     */
    public static final int MSG_SL_THUMB = 0x4269;
    public static final int MSG_JB_EVENT = 0x4273;
    public static final int MSG_MOUSE_CLICKED = 0x427D;
    public static final int MSG_MOUSE_DBLCLICK = 0x427E;
    public static final int MSG_MOUSE_ENTERED = 0x427F;
    public static final int MSG_MOUSE_EXITED = 0x4280;
    public static final int MSG_SB_DBLCLICK = 0x4287;
    public static final int MSG_ICONIFIED = 0x4288;
    public static final int MSG_DEICONIFIED = 0x4289;
    /**
     * NTF_IWC_EVENT and NTF_SP_RESIZED carry the NTF_ prefix, but their values, 0x4291 and 0x4292,
     * lie in the range above MSG_BASE rather than in the 0x1000 range.
     */
    public static final int NTF_IWC_EVENT = 0x4291;
    public static final int NTF_SP_RESIZED = 0x4292;
    public static final int MSG_DRAG = 0x4292;
    public static final int MSG_DROP = 0x4293;

    /** EVENT PROCEDURE ACTION TYPE */
    public static final int ACTION_SEARCH = 0x08;
    /**
     * The action types are an enumeration, not flags: ACTION_PASTE (0x03) equals ACTION_CUT |
     * ACTION_COPY. The group occupies 0x01 to 0x08, 0x0a to 0x11, 0x14 to 0x17, 0x1e to 0x21 and
     * 0x29 to 0x2a, and ACTION_SEARCH is listed first but has the value 0x08.
     */
    public static final int ACTION_CUT = 0x01;
    public static final int ACTION_COPY = 0x02;
    public static final int ACTION_PASTE = 0x03;
    public static final int ACTION_DELETE = 0x04;
    public static final int ACTION_UNDO = 0x05;
    public static final int ACTION_REDO = 0x06;
    public static final int ACTION_SELECT_ALL = 0x07;

    public static final int ACTION_FIRST_PAGE = 0x0a;
    public static final int ACTION_LAST_PAGE = 0x0b;
    public static final int ACTION_CURRENT_PAGE = 0x0c;
    public static final int ACTION_HIDE_DRAG = 0x0d;
    public static final int ACTION_PREVIOUS = 0x0e;
    public static final int ACTION_PREVIOUS_PAGE = 0x0f;
    public static final int ACTION_NEXT_PAGE = 0x10;
    public static final int ACTION_NEXT = 0x11;

    public static final int ACTION_ENTRY = 0x1e;
    public static final int ACTION_END = 0x1f;
    public static final int ACTION_SORT = 0x20;
    public static final int ACTION_EXPORT = 0x21;

    public static final int ACTION_MINIMIZE = 0x14;
    public static final int ACTION_MAXIMIZE = 0x15;
    public static final int ACTION_RESTORE = 0x16;
    public static final int ACTION_MAXIMIZE_POSTPONED = 0x17;

    public static final int ACTION_PREVIOUS_CONTROL = 0x29;
    public static final int ACTION_NEXT_CONTROL = 0x2a;

    // PAGED_* action-types are used to communicate when at start/at end a page
    // movement is requested (usually, from keypresses)
    // AT_START_TOP
    public static final int PAGED_AT_START = 0x7FFF0001; /*
                                                          * Page already at
                                                          * start
                                                          */
    public static final int PAGED_AT_END = 0x7FFF0002; /* Page already at end */
    /**
     * The PAGED_* codes sit at 0x7FFF0001 to 0x7FFF0003, close to the largest positive int. They
     * stay positive and can never equal an ACTION_* value, the largest of which is 0x2a.
     */
    public static final int PAGED_EMPTY = 0x7FFF0003; /* Page without rows */

    // Action returned to KeySearch (PL_SEARCH)
    public static final int GRDSRCH_NOT_FOUND = 0;
    /**
     * The search results are an enumeration from 0 to 2, with NOT_FOUND as zero.
     */
    public static final int GRDSRCH_FOUND = 1;
    public static final int GRDSRCH_WRAPPED = 2;

    // Grid ACCEPT arguments when is terminated with a special value
    /* it means some error in user data (should never occur) or data too long */
    public static final int GRFR_BLANK_PAST_END = -1;
    /* terminated with a normal event like close from sysmenu or F1 */
    public static final int GRFR_TERMINATING = -2;
    /* terminated by a left down on a different cell: go to if */
    public static final int GRFR_CELL_CLICKED = -3;
    /* terminated with I_UP/DOWN/LEFT/RIGHT */
    public static final int GRFR_NAVIGATION_KEY = -4;
    /* terminated with A_REREAD or A_ABORT */
    public static final int GRFR_ESCAPE_KEY = -5;
    /* terminated by key ENTER or I_ENTER or I_RETURN */
    public static final int GRFR_ENTER_KEY = -6;
    /* terminated by a I_TAB/I_BACK_TAB when field *different from CURFLD) */
    public static final int GRFR_TAB_KEY = -7;
    /* terminated by automatic termination, when clicked on a disabled col */
    public static final int GRFR_AUTOTERMINATE = -8;
    // finer detail
    public static final int GRFR_PAGE_UP_KEY = -9;
    /**
     * All GRFR_* codes are negative and run from -1 to -15 without gaps. The per-key codes carry
     * the sequence on from -9 to -15, one code per key.
     */
    public static final int GRFR_PAGE_DOWN_KEY = -10;
    public static final int GRFR_SHIFT_TAB_KEY = -11;
    public static final int GRFR_ARROW_UP_KEY = -12;
    public static final int GRFR_ARROW_DOWN_KEY = -13;
    public static final int GRFR_ARROW_LEFT_KEY = -14;
    public static final int GRFR_ARROW_RIGHT_KEY = -15;

    /** SOUND PLAY FLAGS */
    public static final int SND_SYNC = 0x0000;
    /**
     * SND_SYNC is 0, so synchronous play is simply the absence of the SND_ASYNC bit. The other
     * flags are single bits that combine, e.g. SND_ASYNC | SND_LOOP = 0x0009.
     */
    public static final int SND_ASYNC = 0x0001;
    public static final int SND_LOOP = 0x0008;
    public static final int SND_NOSTOP = 0x0010;

    /** TREE VIEW EXPANDING FLAGS */
    public static final int TVFLAG_COLLAPSE = 0x0001;
    /**
     * The expand flags are an enumeration: TVFLAG_EXPAND_ALL (3) equals TVFLAG_COLLAPSE |
     * TVFLAG_EXPAND, so they are compared with ==.
     */
    public static final int TVFLAG_EXPAND = 0x0002;
    public static final int TVFLAG_EXPAND_ALL = 0x0003;

    /** PLACEMENT FOR WINDOWS NODE */
    public static final long TVPLACE_FIRST = 0xFFFF0001L;
    /**
     * These placements are declared long so that 0xFFFF0001L and 0xFFFF0003L stay positive
     * (4294901761 and 4294901763). As int literals the same bit patterns would be negative.
     * TVPLACE_LAST is 0.
     */
    public static final long TVPLACE_LAST = 0x0000L;
    public static final long TVPLACE_SORT = 0xFFFF0003L;

    /** ITEM VALUE */
    public static final int TVNI_CHILD = 0x0001;
    /**
     * The navigation values TVNI_CHILD to TVNI_ROOT are an enumeration from 1 to 8 with no gaps.
     */
    public static final int TVNI_FIRST_VISIBLE = 0x0002;
    public static final int TVNI_NEXT = 0x0003;
    public static final int TVNI_NEXT_VISIBLE = 0x0004;
    public static final int TVNI_PARENT = 0x0005;
    public static final int TVNI_PREVIOUS = 0x0006;
    public static final int TVNI_PREVIOUS_VISIBLE = 0x0007;
    public static final int TVNI_ROOT = 0x0008;

    /** SELECTION FLAG */
    public static final int TVFLAG_PROGRAM = 0x0000;
    /**
     * The selection-source values 0 to 2 reuse numbers from the other TVFLAG_* groups: 0x0001 is
     * TVFLAG_MOUSE here but TVFLAG_COLLAPSE and TVFLAG_NORMAL elsewhere. A TVFLAG value is
     * therefore read only in the argument it was defined for.
     */
    public static final int TVFLAG_MOUSE = 0x0001;
    public static final int TVFLAG_KEYBOARD = 0x0002;

    /** ITEM STATE */
    public static final int TVFLAG_NORMAL = 0x0001;
    public static final int TVFLAG_BOLD = 0x0002;

    /** Grid Paged sort type */
    public static final int PL_SORT_DEFAULT = 0;
    /**
     * The sort types are an enumeration from 0 to 3, with PL_SORT_DEFAULT as zero.
     */
    public static final int PL_SORT_NONE = 1;
    public static final int PL_SORT_NATIVE = 2;
    public static final int PL_SORT_NATIVE_IGNORE_CASE = 3;

    /** SHOW DATE */
    public final static int DAVF_YYYYMMDD = 0; // (1997/08/03)
    /**
     * The date formats are an enumeration from 0 to 11, not flags, and each value selects the one
     * layout shown in its comment.
     */
    public final static int DAVF_YYMMDD = 1; // (970803)
    public final static int DAVF_HHMMSShh = 2; // (16:40/54")
    public final static int DAVF_HHMMSS = 3; // (16:40:54)
    public final static int DAVF_YYYYMMDDHHMMSShh = 4; // (1988/05/07
                                                        // 14:15/04")
    public final static int DAVF_MMDDYYYY = 5; // (8/3/1997)
    public final static int DAVF_MMDDYY = 6; // (8/3/97)
    public final static int DAVF_MMDDYYYYHHMMSShh = 7; // (8/3/1997
                                                       // 14:15/04")
    public final static int DAVF_DDMMYYYY = 8; // (3/8/1997)
    public final static int DAVF_DDMMYY = 9; // (3/8/97)
    public final static int DAVF_DDMMYYYYHHMMSShh = 10; // (3/8/1997
                                                        // 14:15/04")
    public final static int DAVF_HHMM = 11; // (16:40)

    /** BITMAP */
    public final static int BM_CORNER_COLOR = 0x01000000;

    // COLORS
    /** Default color index to be used for the fonts */
    public static final int DEFAULT_IDX_FONT = 4;

    /** Color values for Character Attributes */
    public static final int BLACK = 0x0001;
    /**
     * Foreground colors are 1-based indexes from 1 to 16 (BLACK 0x0001 to BRIGHT_WHITE 0x0010) and
     * fit in bits 0 to 4, so the foreground of an attribute word is attr & 0x1F. No color has
     * index 0.
     */
    public static final int BLUE = 0x0002;
    public static final int GREEN = 0x0003;
    public static final int CYAN = 0x0004;
    public static final int RED = 0x0005;
    public static final int MAGENTA = 0x0006;
    public static final int BROWN = 0x0007;
    public static final int WHITE = 0x0008;
    public static final int DARK_GRAY = 0x0009;
    public static final int BRIGHT_BLUE = 0x000A;
    public static final int BRIGHT_GREEN = 0x000B;
    public static final int BRIGHT_CYAN = 0x000C;
    public static final int BRIGHT_RED = 0x000D;
    public static final int BRIGHT_MAGENTA = 0x000E;
    public static final int YELLOW = 0x000F;
    public static final int BRIGHT_WHITE = 0x0010;

    // Background colors
    public static final int BCKGRND_BLACK = 0x0020;
    /**
     * Each background is its foreground index shifted left by 5: BCKGRND_RED 0x00A0 = RED (5) <<
     * 5, and BCKGRND_BRIGHT_WHITE 0x0200 = 16 << 5. Backgrounds therefore occupy bits 5 to 9, read
     * back as (attr >> 5) & 0x1F, and a foreground and a background can be ORed without overlap.
     */
    public static final int BCKGRND_BLUE = 0x0040;
    public static final int BCKGRND_GREEN = 0x0060;
    public static final int BCKGRND_CYAN = 0x0080;
    public static final int BCKGRND_RED = 0x00A0;
    public static final int BCKGRND_MAGENTA = 0x00C0;
    public static final int BCKGRND_BROWN = 0x00E0;
    public static final int BCKGRND_WHITE = 0x0100;
    public static final int BCKGRND_DARK_GRAY = 0x0120;
    public static final int BCKGRND_BRIGHT_BLUE = 0x0140;
    public static final int BCKGRND_BRIGHT_GREEN = 0x0160;
    public static final int BCKGRND_BRIGHT_CYAN = 0x0180;
    public static final int BCKGRND_BRIGHT_RED = 0x01A0;
    public static final int BCKGRND_BRIGHT_MAGENTA = 0x01C0;
    public static final int BCKGRND_YELLOW = 0x01E0;
    public static final int BCKGRND_BRIGHT_WHITE = 0x0200;

    // Special format mask
    public static final int COLOR_REVERSE = 0x0400;
    /**
     * The format bits start at COLOR_REVERSE (0x0400), just above the background field, so a full
     * attribute is the OR of three parts. For example, RED | BCKGRND_WHITE | COLOR_UNDERLINE =
     * 0x0005 | 0x0100 | 0x2000 = 0x2105.
     */
    public static final int FRGRND_LOW = 0x0800;
    public static final int FRGRND_HIGH = 0x1000;
    public static final int COLOR_UNDERLINE = 0x2000;
    public static final int COLOR_BLINK = 0x4000;
    public static final int COLOR_PROTECTED = 0x8000;
    public static final int BCKGRND_LOW = 0x10000;
    /**
     * BACKGROUND_LOW has the same value as BCKGRND_LOW, 0x10000, so either name sets and tests the
     * same bit.
     */
    public static final int BACKGROUND_LOW = 0x10000;
    /**
     * BCKGRND_HIGH is bit 17. WINDOW_BRIGHT_WHITE below, 131328, equals 0x20100, which is
     * BCKGRND_HIGH | BCKGRND_WHITE.
     */
    public static final int BCKGRND_HIGH = 0x20000;

    /* Composed color indexes */
    public static final int WINDOW_BRIGHT_WHITE = 131328;

    // Type of components
    /** Input fields */
    public static final int COB_COMPONENT_I = 0;

    /** Output fields */
    public static final int COB_COMPONENT_O = 1;

    /** Input/Output fields */
    public static final int COB_COMPONENT_IO = 2;

    /** default timeout */
    public static final long DEF_TIMEOUT = 500;

    // Window Types
    public final static int WINDOW_POPUP = 1;
    /**
     * The window types are an enumeration from 1 to 11, not flags.
     */
    public final static int WINDOW_INDEPENDENT = 2;
    public final static int WINDOW_INITIAL = 3;
    // next seven used further on as values on property map STYLE
    public final static int WINDOW_TOOL_BAR = 4;
    public final static int WINDOW_FLOATING = 5;
    public final static int WINDOW_STANDARD = 6;
    public final static int WINDOW_DOCKING = 7;
    public final static int WINDOW_DOCKABLE = 8;
    public final static int WINDOW_MDI_PARENT = 9;
    public final static int WINDOW_MDI_CHILD = 10;
    /**
     * WINDOW_NOTIFICATION, 11, comes after the seven STYLE values 4 to 10 and so is not one of
     * them.
     */
    public final static int WINDOW_NOTIFICATION = 11; // Taskbar Notif. (SYS3D)

    // bitmap size and location info kept as short values in PCSHosProperty
    // objects
    public static final int BITMAP_WIDTH_OVERHEAD = 8;
    public static final int BITMAP_HEIGHT_OVERHEAD = 7;

    // Timer events
    public static final int TIMER_ELAPSED = 0x15F90;

    // Type masks
    public static final long S_NOTIFY_MOUSE = 0x80000000l;
    /**
     * The style type masks take the top bits of a 32-bit word, one bit each from 0x00100000 to
     * 0x40000000. S_NOTIFY_MOUSE needs bit 31, which as an int literal would be negative, so it is
     * declared long as 0x80000000L = 2147483648.
     */
    public static final int S_PERMANENT = 0x40000000;
    public static final int S_TEMPORARY = 0x20000000;
    public static final int S_NOTAB = 0x10000000;
    public static final int S_HEIGHT_IN_CELLS = 0x08000000;
    public static final int S_WIDTH_IN_CELLS = 0x04000000;
    public static final int S_3D = 0x02000000;
    public static final int S_OVERLAP_LEFT = 0x01000000;
    public static final int S_OVERLAP_TOP = 0x00800000;
    public static final int S_SELF_ACT = 0x00400000;
    public static final int S_NOTIFY = 0x00200000;
    public static final int S_REQUIRED = 0x00100000;

    // Thin client master style string
    public static final int TCS_AUTO_TERMINATION = 0x00000001;
    /**
     * The thin-client style flags are single bits from 0x00000001 to 0x00080000, with 0x00000004
     * unassigned, and all lie within TCS_MASK, 0x000FFFFF, the low 20 bits. TCS_REVERSE at
     * 0x00400000 lies outside that mask, so style & TCS_MASK drops it.
     */
    public static final int TCS_BEEP = 0x00000002;
    public static final int TCS_BLINK = 0x00000008;
    public static final int TCS_CENTER = 0x00000010;
    public static final int TCS_LEFT = 0x00000020;
    public static final int TCS_LOWER = 0x00000040;
    public static final int TCS_NO_ECHO = 0x00000080;
    public static final int TCS_NUMERIC = 0x00000100;
    public static final int TCS_PROMPT = 0x00000200;
    public static final int TCS_RIGHT = 0x00000400;
    public static final int TCS_GRAPHICS = 0x00000800;
    public static final int TCS_UNDERLINE = 0x00001000;
    public static final int TCS_UPDATE = 0x00002000;
    public static final int TCS_UPPER = 0x00004000;
    public static final int TCS_HIGHLIGHT = 0x00008000;
    public static final int TCS_FULL = 0x00010000;
    public static final int TCS_REQUIRED = 0x00020000;
    public static final int TCS_ZERO_FILL = 0x00040000;
    public static final int TCS_ALL = 0x00080000;
    public static final int TCS_MASK = 0x000FFFFF;
    public static final int TCS_REVERSE = 0x00400000;

    // Master block style strings
    public static final int BRS_DOTTED = 0x01;
    /**
     * The border styles are an enumeration from 1 to 3: BRS_DOTDASH (0x03) equals BRS_DOTTED |
     * BRS_DASHED, so they are compared with ==.
     */
    public static final int BRS_DASHED = 0x02;
    public static final int BRS_DOTDASH = 0x03;

    // Button Styles
    public static final int BTS_OVERLAP = 0x0001;
    public static final int BTS_USE_NOTIFY_MOUSE = 0x0002;

    // Check Box Styles
    public static final int CBS_LEFT_TEXT = 0x0002;
    /**
     * The check-box style bits leave 0x0001 and 0x0004 to 0x0100 unassigned. From CBS_VTOP
     * (0x0200) to CBS_TRANSPARENT (0x10000) each entry is the next single bit, with the same
     * values as RBS_VTOP to RBS_TRANSPARENT in the radio-button group.
     */
    public static final int CBS_VTOP = 0x0200;
    public static final int CBS_MULTILINE = 0x0400;
    public static final int CBS_FLAT = 0x0800;
    public static final int CBS_UNFRAMED = 0x1000;
    public static final int CBS_FRAMED = 0x2000;
    public static final int CBS_SQUARE = 0x4000;
    public static final int CBS_BITMAP = 0x8000;
    public static final int CBS_TRANSPARENT = 0x10000;

    // Combo Box Styles
    public static final int CMS_DROP_DOWN = 0x0000;
    /**
     * CMS_DROP_DOWN is 0 and sets no bit, so a style with neither CMS_STATIC_LIST nor
     * CMS_DROP_LIST set holds the drop-down value in those bits. The other entries are single bits
     * that combine, e.g. CMS_DROP_LIST | CMS_UPPER = 0x0804.
     */
    public static final int CMS_UNSORTED = 0x0001;
    public static final int CMS_STATIC_LIST = 0x0002;
    public static final int CMS_DROP_LIST = 0x0004;
    public static final int CMS_BOX = 0x0008;
    public static final int CMS_NO_BOX = 0x0010;
    public static final int CMS_NOTIFY_DBLCLICK = 0x0100;
    public static final int CMS_NOTIFY_SELCHANGE = 0x0200;
    public static final int CMS_UPPER = 0x0800;
    public static final int CMS_LOWER = 0x1000;
    public static final int CMS_NO_AUTOSEL = 0x2000; // turns off autosuggest

    // Date and Time Entry field styles
    public static final int DAS_SHORT_DATE = 0x00;
    /**
     * The low two bits select one of four formats, from DAS_SHORT_DATE 0 to DAS_TIME 3, read as
     * style & 0x03. DAS_TIME equals DAS_CENTURY_DATE | DAS_LONG_DATE, so the masked value is
     * compared with ==.
     */
    public static final int DAS_CENTURY_DATE = 0x01;
    public static final int DAS_LONG_DATE = 0x02;
    public static final int DAS_TIME = 0x03;
    // DAS_ :Date field format mask
    public static final int DAS_NO_F4 = 0x04;
    /**
     * From DAS_NO_F4 (0x04) upward each entry is a single bit above the format field, so flags
     * combine with a format without changing it. For example, DAS_LONG_DATE | DAS_NO_F4 |
     * DAS_RIGHT_ALIGN = 0x16.
     */
    public static final int DAS_NO_UPDOWN = 0x08;
    public static final int DAS_RIGHT_ALIGN = 0x10;
    public static final int DAS_SHOW_NONE = 0x20;
    public static final int DAS_DECORATION_BACKGROUND_VISIBLE = 0x40;
    public static final int DAS_DECORATION_BORDERS_VISIBLE = 0x80;
    public static final int DAS_WEEK_OF_YEAR_VISIBLE = 0x100;
    public static final int DAS_NO_AUTOSEL = 0x200;
    public static final int DAS_ALLOW_EMPTY = 0x400;
    public static final int DAS_NOTIFY_CHANGE = 0x8000;

    /**
     * DAS_NUMERIC (0x20000) and DAS_SPINNER (0x40000) have the same values as EFS_NUMERIC and
     * EFS_SPINNER.
     */
    public static final int DAS_NUMERIC = 0x20000;
    public static final int DAS_SPINNER = 0x40000;
    public static final int DAS_READ_ONLY = 0x80000;

    // Entry-field styles
    public static final int EFS_LEFT = 0x01; // ALIGNTYPE
    /**
     * Alignment is a three-bit field, LEFT 0x01, RIGHT 0x02 and CENTER 0x04, isolated with
     * EFS_ALIGN_MASK, which is their OR, 0x07. The box field works the same way, with EFS_BOX_MASK
     * 0x18 = EFS_BOX | EFS_NO_BOX.
     */
    public static final int EFS_RIGHT = 0x02;
    public static final int EFS_CENTER = 0x04;
    public static final int EFS_ALIGN_MASK = 0x07; // MASK for the flags
    public static final int EFS_BOX = 0x08; // BOXTYPE
    public static final int EFS_NO_BOX = 0x10;
    public static final int EFS_BOX_MASK = 0x18; // MASK for the flags
    /**
     * EFS_VSCROLL (0x60) is not a single bit but 0x20 | 0x40, so it includes the EFS_MULTILINE
     * bit, and EFS_VSCROLL_BAR (0xE0) adds 0x80 to it. The test (style & EFS_VSCROLL) != 0 is also
     * true for EFS_MULTILINE alone, while == EFS_VSCROLL is true only when both bits are set.
     */
    public static final int EFS_MULTILINE = 0x20; // EDITTYPE
    public static final int EFS_VSCROLL = 0x60;
    public static final int EFS_VSCROLL_BAR = 0xE0; // MASK BOTH SCROLL BARS
    public static final int EFS_USERETURN = 0x100;
    public static final int EFS_USETAB = 0x200;
    /**
     * Case is a two-bit field, EFS_UPPER 0x0400 and EFS_LOWER 0x0800, isolated with
     * EFS_UPPERLOWER_MASK 0xC00.
     */
    public static final int EFS_UPPER = 0x0400; // CASETYPE
    public static final int EFS_LOWER = 0x0800;
    public static final int EFS_UPPERLOWER_MASK = 0xC00;
    public static final int EFS_NOAUTOSEL = 0x1000;
    public static final int EFS_READONLY = 0x2000;
    public static final int EFS_AUTOTERMINATE = 0x4000;
    public static final int EFS_NTFCHANGE = 0x8000;
    public static final int EFS_SECURE = 0x10000;
    public static final int EFS_NUMERIC = 0x20000;
    public static final int EFS_SPINNER = 0x40000;
    /**
     * EFS_AUTO_SPIN (0x40040) is EFS_SPINNER (0x40000) ORed with 0x40, the bit that EFS_VSCROLL
     * adds over EFS_MULTILINE. The test (style & EFS_AUTO_SPIN) == EFS_AUTO_SPIN is true only when
     * both bits are set, whereas != 0 is true for either one.
     */
    public static final int EFS_AUTO_SPIN = 0x40040;
    public static final int EFS_REQUIRED = 0x80000;
    public static final int EFS_PROPOSALS_UNSORTED = 0x100000;
    public static final int EFS_NO_WRAP = 0x200000;

    // Frame Style
    public static final int FS_RAISED = 0x01;
    /**
     * The frame styles are single bits from 0x01 to 0x1000, so they combine freely, e.g. FS_RAISED
     * | FS_HEAVY = 0x11. They all stay below bit 16, where the KSN_CMD_* field begins.
     */
    public static final int FS_LOWERED = 0x02;
    public static final int FS_ENGRAVED = 0x04;
    public static final int FS_RIMMED = 0x08;
    public static final int FS_HEAVY = 0x10;
    public static final int FS_VERY_HEAVY = 0x20;
    public static final int FS_ALTERNATE = 0x40;
    public static final int FS_FULL_HEIGHT = 0x80;
    public static final int FS_VERTICAL = 0x100;
    public static final int FS_HORIZONTAL = 0x200;
    public static final int FS_BOX = 0x400;
    public static final int FS_KEISEN = 0x800;
    public static final int FS_TRANSPARENT = 0x1000;

    /**
     * The KSN_CMD_* values are not bits but an enumeration from 0 to 7 shifted into bits 16 to 19,
     * e.g. KSN_CMD_BOX 0x50000 = 5 << 16. KSN_CMD_LEFTUNDER (0x60000) contains the bits of
     * KSN_CMD_UNDER and KSN_CMD_RIGHT, so the command is read as value & KSN_CMD_MASK and compared
     * with ==.
     */
    public static final int KSN_CMD_CLEAR = 0x0;
    public static final int KSN_CMD_OVER = 0x10000;
    public static final int KSN_CMD_UNDER = 0x20000;
    public static final int KSN_CMD_LEFT = 0x30000;
    public static final int KSN_CMD_RIGHT = 0x40000;
    public static final int KSN_CMD_BOX = 0x50000;
    public static final int KSN_CMD_LEFTUNDER = 0x60000;
    public static final int KSN_CMD_TERM = 0x70000;
    public static final int KSN_CMD_MASK = 0xF0000;

    // Grid Styles
    public static final int GRS_BOXED = 0x1;
    /**
     * The grid styles are single bits from 0x1 to 0x800000, with 0x10000 and 0x20000 unassigned,
     * so they combine freely. For example, GRS_BOXED | GRS_VSCROLL | GRS_COLUMN_HEADINGS = 0x15.
     */
    public static final int GRS_NO_BOX = 0x2;
    public static final int GRS_VSCROLL = 0x4;
    public static final int GRS_HSCROLL = 0x8;
    public static final int GRS_COLUMN_HEADINGS = 0x10;
    public static final int GRS_ROW_HEADINGS = 0x20;
    public static final int GRS_TILED_HEADINGS = 0x40; // implies
                                                       // GRS_COLUMN_HEADINGS
    public static final int GRS_CENTERED_HEADINGS = 0x80;
    public static final int GRS_USE_TAB = 0x100;
    public static final int GRS_ADJUSTABLE_COLUMNS = 0x200;
    public static final int GRS_PAGED = 0x400;
    public static final int GRS_REORDERING_COLUMNS = 0x800; // implies
                                                            // GRS_COLUMN_HEADINGS
    public static final int GRS_SORTABLE_COLUMNS = 0x1000; // implies
                                                           // GRS_COLUMN_HEADINGS
    public static final int GRS_ADJUSTABLE_ROWS = 0x2000;
    public static final int GRS_AUTOTERMINATE = 0x4000;
    public static final int GRS_NO_SEARCH = 0x8000;
    public static final int GRS_BACKGROUND_INTENSITY = 0x40000;
    public static final int GRS_FOREGROUND_INTENSITY = 0x80000;
    public static final int GRS_DECIMAL_POINT_IS_COMMA = 0x100000;
    public static final int GRS_NO_AUTOSEL = 0x200000;
    public static final int GRS_NO_CELL_DRAG = 0x400000;
    public static final int GRS_FILTERABLE_COLUMNS = 0x800000; // implies
                                                               // GRS_COLUMN_HEADINGS

    // Java Bar Styles
    public static final int JBS_BOX = 0x1;
    /**
     * JBS_BOX to JBS_HSCROLL have the values 0x1 to 0x8, the same as GRS_BOXED to GRS_HSCROLL. The
     * RETURN, TAB and ALT bits, 0x0100 to 0x0400, match WBS_USE_RETURN to WBS_USE_ALT.
     */
    public static final int JBS_NO_BOX = 0x2;
    public static final int JBS_VSCROLL = 0x4;
    public static final int JBS_HSCROLL = 0x8;
    public static final int JBS_BITMAP = 0x10;
    public static final int JBS_USE_RETURN = 0x0100;
    public static final int JBS_USE_TAB = 0x0200;
    public static final int JBS_USE_ALT = 0x0400;

    // Label Styles
    public static final int LS_LEFT = 0x01;
    /**
     * Label alignment is a three-bit field, as in the entry-field group: LS_ALIGN_MASK (0x07) is
     * LS_LEFT | LS_RIGHT | LS_CENTER. The other label styles are single bits above it.
     */
    public static final int LS_RIGHT = 0x02;
    public static final int LS_CENTER = 0x04;
    public static final int LS_ALIGN_MASK = 0x07;
    public static final int LS_NO_KEY_LETTER = 0x08;
    public static final int LS_TRANSPARENT = 0x10;
    public static final int LS_TOP = 0x0100;
    public static final int LS_BOTTOM = 0x0200;
    public static final int LS_VERTICAL = 0x1000;

    // List box Styles
    public static final int LBS_UNSORTED = 0x0001;
    /**
     * LBS_UNSORTED, LBS_NO_BOX and LBS_BOX have the values 0x1, 0x2 and 0x4, the same as
     * CHS_UNSORTED, CHS_NO_BOX and CHS_BOX. The notify bits 0x0100 and 0x0200 and the case bits
     * 0x0800 and 0x1000 match the corresponding CMS_* values.
     */
    public static final int LBS_NO_BOX = 0x0002;
    public static final int LBS_BOX = 0x0004;
    public static final int LBS_NOTIFY_DBLCLICK = 0x0100;
    public static final int LBS_NOTIFY_SELCHANGE = 0x0200;
    public static final int LBS_PAGED = 0x0400;
    public static final int LBS_UPPER = 0x0800; // CASETYPE
    public static final int LBS_LOWER = 0x1000;
    public static final int LBS_NO_SEARCH = 0x2000; // LISTBOX TYPE
    public static final int LBS_CHECK_LIST = 0x8000;

    // Push Button Styles
    public static final int PBS_DEFAULT_BUTTON = 0x1; // DEFAULTTYPE
    /**
     * The push-button styles are single bits, e.g. PBS_DEFAULT_BUTTON | PBS_OK_BUTTON = 0x5. From
     * PBS_MULTILINE (0x400) to PBS_BITMAP (0x8000) the values equal those of CBS_MULTILINE to
     * CBS_BITMAP and RBS_MULTILINE to RBS_BITMAP.
     */
    public static final int PBS_ESCAPE_BUTTON = 0x2;
    public static final int PBS_OK_BUTTON = 0x4; // OKTYPE
    public static final int PBS_CANCEL_BUTTON = 0x8;
    public static final int PBS_NO_AUTO_DEFAULT = 0x10;
    public static final int PBS_MULTILINE = 0x400;
    public static final int PBS_FLAT = 0x800;
    public static final int PBS_UNFRAMED = 0x1000;
    public static final int PBS_FRAMED = 0x2000;
    public static final int PBS_SQUARE = 0x4000;
    public static final int PBS_BITMAP = 0x8000;
    public static final int PBS_ON_HEADER = 0x10000;
    public static final int PBS_CENTER = 0x20000;
    public static final int PBS_RIGHT = 0x40000;
    public static final int PBS_LEFT = 0x80000;
    public static final int PBS_TOP = 0x100000;
    public static final int PBS_BOTTOM = 0x200000;
    /**
     * PBS_TRANSPARENT is 0x800000 rather than the 0x10000 used by CBS_TRANSPARENT and
     * RBS_TRANSPARENT, because in this group 0x10000 is PBS_ON_HEADER.
     */
    public static final int PBS_TRANSPARENT = 0x800000;

    // Radio Button Styles
    public static final int RBS_NO_GROUP_TAB = 0x01;
    public static final int RBS_LEFT_TEXT = 0x02;

    public static final int RBS_VTOP = 0x200;
    public static final int RBS_MULTILINE = 0x400;
    public static final int RBS_FLAT = 0x800;
    public static final int RBS_UNFRAMED = 0x1000;
    public static final int RBS_FRAMED = 0x2000;
    public static final int RBS_SQUARE = 0x4000;
    public static final int RBS_BITMAP = 0x8000;
    public static final int RBS_TRANSPARENT = 0x10000;

    // Scroll Bar Styles
    public static final int SBS_HORIZONTAL = 0x1;
    public static final int SBS_TRACK_THUMB = 0x2;

    // Slider Bar Styles
    public static final int SLD_HORIZONTAL = 0x1;
    /**
     * The slider styles are single bits from 0x1 to 0x20 that combine, e.g. SLD_HORIZONTAL |
     * SLD_SHOW_TICKS | SLD_SNAP_TO_TICKS = 0x15.
     */
    public static final int SLD_INVERTED = 0x2;
    public static final int SLD_SHOW_TICKS = 0x4;
    public static final int SLD_SHOW_LABELS = 0x8;
    public static final int SLD_SNAP_TO_TICKS = 0x10;
    public static final int SLD_TRANSPARENT = 0x20;

    // Scroll Bar Styles
    public static final int SBS_GRIP = 0x1;

    // Tab Folder Styles
    public static final int TS_MULTILINE = 0x01;
    /**
     * The tab styles are single bits (0x01 to 0x10, then 0x200 to 0x2000). TS_FLAT_BUTTONS is
     * defined from TS_TAB_FLAT, so both names always carry 0x2000.
     */
    public static final int TS_BUTTONS = 0x02;
    public static final int TS_FIXED_WIDTH = 0x04;
    public static final int TS_VERTICAL = 0x08;
    public static final int TS_BOTTOM = 0x10;
    public static final int TS_TEXT_NOROTATE = 0x200;
    public static final int TS_ALLOW_CONTAINER = 0x400;
    public static final int TS_RELATIVE_OFFSET = 0x800;
    public static final int TS_ACCORDION = 0x1000;
    public static final int TS_TAB_FLAT = 0x2000;
    public static final int TS_FLAT_BUTTONS = TS_TAB_FLAT; // NB: == new name

    // TreeView Styles
    public static final int TVS_BOX = 0x0001;
    /**
     * The TreeView style bits run unbroken from 0x0001 to 0x2000, one bit per entry, so any subset
     * combines, e.g. TVS_BOX | TVS_BUTTONS | TVS_SHOW_LINES = 0x000D.
     */
    public static final int TVS_NO_BOX = 0x0002;
    public static final int TVS_BUTTONS = 0x0004;
    public static final int TVS_SHOW_LINES = 0x0008;
    public static final int TVS_LINES_AT_ROOT = 0x0010;
    public static final int TVS_SHOW_SEL_ALWAYS = 0x0020;
    public static final int TVS_TABLE_VIEW = 0x0040;
    public static final int TVS_COLUMN_HEADINGS = 0x0080;
    public static final int TVS_TILED_HEADINGS = 0x0100; // implies
                                                         // GRS_COLUMN_HEADINGS
    public static final int TVS_CENTERED_HEADINGS = 0x0200;
    public static final int TVS_ADJUSTABLE_COLUMNS = 0x0400;
    public static final int TVS_REORDERING_COLUMNS = 0x0800; // implies
                                                             // GRS_COLUMN_HEADINGS
    public static final int TVS_SORTABLE_COLUMNS = 0x1000; // implies
                                                           // GRS_COLUMN_HEADINGS
    public static final int TVS_FLAT = 0x2000;

    // WWB
    public static final int WBS_NOTIFY_CHANGE = 0x0001;
    public static final int WBS_USE_RETURN = 0x0100;
    public static final int WBS_USE_TAB = 0x0200;
    public static final int WBS_USE_ALT = 0x0400;
    public static final int WBS_NO_MSG_BEFORE_NAVIGATE = 0x0800;

    // Splitter
    public static final int SPS_NO_BOX = 0x0001;
    public static final int SPS_TRANSPARENT = 0x0002;
    public static final int SPS_BOX = 0x0004;

    // Check List
    public static final int CHS_UNSORTED = 0x0001;
    public static final int CHS_NO_BOX = 0x0002;
    public static final int CHS_BOX = 0x0004;

    // Generic attribute masks
    /* These attributes are *reset* for every new created object. */
    public static final int ATTR_STYLE_SET = 0x1;
    /**
     * Every ATTR_* mask has its own bit, and each bit from 0 (0x1) to 30 (ATTR_SEGUE, 0x40000000)
     * is used exactly once, so any set of them fits in one positive int. STYLE_SET, STYLE_UNSET,
     * PARENT_CONTROL, FONT, BACK_IDX and FORE_IDX each come as a plain bit followed by its _S and
     * _B bits.
     */
    public static final int ATTR_STYLE_SET_S = 0x2;
    public static final int ATTR_STYLE_SET_B = 0x4;
    public static final int ATTR_STYLE_UNSET = 0x8;
    public static final int ATTR_STYLE_UNSET_S = 0x10;
    public static final int ATTR_STYLE_UNSET_B = 0x20;
    public static final int ATTR_PARENT_CONTROL = 0x40;
    public static final int ATTR_PARENT_CONTROL_S = 0x80;
    public static final int ATTR_PARENT_CONTROL_B = 0x100;
    public static final int ATTR_PARENT_CONTROL_IDX = 0x200;
    /* The following attributes are *inherited* by contained fields if set. */
    public static final int ATTR_FONT = 0x400;
    public static final int ATTR_FONT_S = 0x800;
    public static final int ATTR_FONT_B = 0x1000;
    public static final int ATTR_BACK_IDX = 0x2000;
    public static final int ATTR_BACK_IDX_S = 0x4000;
    public static final int ATTR_BACK_IDX_B = 0x8000;
    public static final int ATTR_FORE_IDX = 0x10000;
    public static final int ATTR_FORE_IDX_S = 0x20000;
    public static final int ATTR_FORE_IDX_B = 0x40000;
    /* These attributes are *reset* by contained fields if set. */
    public static final int ATTR_VISIBLE_YES = 0x80000;
    public static final int ATTR_VISIBLE_NO = 0x100000;
    public static final int ATTR_ENABLED_YES = 0x200000;
    public static final int ATTR_ENABLED_NO = 0x400000;
    public static final int ATTR_SIZE = 0x800000;
    public static final int ATTR_LOCATION = 0x1000000;
    public static final int ATTR_BORDER_YES = 0x2000000;
    public static final int ATTR_BORDER_NO = 0x4000000;
    public static final int ATTR_VALUE = 0x8000000;

    /**
     * ATTR_ADD, ATTR_INIT and ATTR_SEGUE use bits 28 to 30, above all three groups. Bit 31 is left
     * clear, which keeps every mask in this family non-negative as an int.
     */
    public static final int ATTR_ADD = 0x10000000;
    public static final int ATTR_INIT = 0x20000000;
    public static final int ATTR_SEGUE = 0x40000000;

    // Wfilechooser
    public static final int WFCHOOSE_FIXED_ONLY = 0x0001;
    /**
     * The file-chooser flags are single bits, 0x1, 0x2 and 0x4, that combine; all three together
     * give 0x0007.
     */
    public static final int WFCHOOSE_INITIALIZE = 0x0002;
    public static final int WFCHOOSE_EFFECTS_OK = 0x0004;

    /** --- masks (returned in win[1]) identifying which procedure is declared: */
    public static final int HAS_EVENT_PROC = 0x0001;
    /**
     * The procedure masks are single bits, so one value can report several declared procedures,
     * e.g. HAS_EVENT_PROC | HAS_AFTER_PROC = 0x0009. The HAS_*, TERMINAL_* and IS_* masks that
     * follow carry the same bit sequence upward, one bit each with no gaps, to 0x2000.
     */
    public static final int HAS_EXCP_PROC = 0x0002;
    public static final int HAS_BEFORE_PROC = 0x0004;
    public static final int HAS_AFTER_PROC = 0x0008;

    /** --- W_EXCEPTION_TERMINATION (code 70) EXCEPTION VALUES */
    public static final int HAS_EXCEPTION_VALUE = 0x0010; // on exception clause
    public static final int HAS_TERMINATION_VALUE = 0x0020; // on termination exit
    public static final int HAS_LAST_FIELD = 0x0040; // last field number

    public static final int HAS_REFRESH_VALUE = 0x0080;
    public static final int HAS_CURSOR_ATTRIBUTE = 0x0100;

    public static final int HAS_PROT_WITH_COLOR = 0x0200;

    public static final int TERMINAL_ACCEPT_SCREEN = 0x0400; // ACCEPTSCREEN

    /**
     * IS_USING_NATIONAL takes bit 11. HAS_COMPILER_OPTION_CR below, 0x3000, is the OR of
     * IS_ONEXCEPTION_ACCEPT (0x1000) and HAS_CLICK_OVERRIDE_FOCUS_CHANGE (0x2000), so (flags &
     * 0x3000) == 0x3000 is true only when both bits are set, while != 0 is true for either one.
     */
    public static final int IS_USING_NATIONAL = 0x0800;
    /*
     * these are for determining the status of the IS_ONEXCEPTION_ACCEPT
     * compiler directive
     */
    public static final int IS_ONEXCEPTION_ACCEPT = 0x1000;

    /*
     * if set, runtime checks KEY_DEFAULT_BUTTON and KEY_FOCUS_CHANGE below to
     * determine whether focus-change should happen on left-click on entry-field
     * (or similar control)
     */
    public static final int HAS_CLICK_OVERRIDE_FOCUS_CHANGE = 0x2000;
    /**
     * 12288 if set this means that both compiler values are true (EVENTS AND
     * NOTIFICATIONS)
     */
    public static final int HAS_COMPILER_OPTION_CR = 0x3000;

    /** Wflush window runtime parameters */
    public static final int WFLUSH_REFRESH = 0x0001;

    public static final int WFLUSH_INHIBIT = 0x0100;
    /**
     * WFLUSH_ALLOW (0x0101) equals WFLUSH_INHIBIT | WFLUSH_REFRESH, and WFLUSH_ENABLE_UI (0x0201)
     * equals WFLUSH_DISABLE_UI | WFLUSH_REFRESH. These parameters are whole values compared with
     * ==, since a bitwise test for WFLUSH_INHIBIT would also match WFLUSH_ALLOW.
     */
    public static final int WFLUSH_ALLOW = 0x0101;

    public static final int WFLUSH_DISABLE_UI = 0x0200;
    public static final int WFLUSH_ENABLE_UI = 0x0201;

    /** Keyboard buffer Alt Pause exception code */
    public static final int KEYBOARD_BUFFER_ALT_PAUSE_EXCEPTION = 65534;

    /** Drag mode */
    public static final int DRAG_MODE_NONE = 0x0000;
    /**
     * The drag modes form a two-bit field: DRAG_MODE_DRAG_AND_DROP (3) is DRAG_MODE_DRAG |
     * DRAG_MODE_DROP. The test (mode & DRAG_MODE_DRAG) != 0 is true for both DRAG and
     * DRAG_AND_DROP, and DRAG_MODE_NONE, 0, sets neither bit.
     */
    public static final int DRAG_MODE_DRAG = 0x0001;
    public static final int DRAG_MODE_DROP = 0x0002;
    public static final int DRAG_MODE_DRAG_AND_DROP = 0x0003;

}
