/*
 * Integer constants shared by the runtime's GUI services: request codes for mouse, menu, bitmap
 * and message-box calls, bit flags that combine with OR, event results, and notification and
 * message codes. Because they are declared in an interface, each constant is implicitly public,
 * static and final, and any class that implements GuiDef can use the names unqualified. Many
 * groups reuse the same small numbers (1, 2 and 3 appear in several of them). A value therefore
 * only has meaning together with the call or field it belongs to, and comparing it against a
 * constant from another group gives false matches.
 */
package com.veltera.rts;

/**
 * Constants used by the GUI services of the runtime.
 */
public interface GuiDef {

	/**
	 * Mouse request codes run from 0 to 10 without gaps, but SET_MOUSE_HELP jumps to 19, so a
	 * range check written as 0 to 10 does not include it.
	 */
	public static final int TEST_MOUSE_PRESENCE			= 0;
	public static final int GET_MOUSE_STATUS			= 1;
	public static final int GET_MOUSE_SCREEN_STATUS		= 2;
	public static final int SET_MOUSE_POSITION			= 3;
	public static final int SET_MOUSE_SCREEN_POSITION	= 4;
	public static final int SET_MOUSE_SHAPE				= 5;
	public static final int SET_DELAYED_MOUSE_SHAPE		= 6;
	public static final int GET_MOUSE_SHAPE				= 7;
	public static final int CAPTURE_MOUSE				= 8;
	public static final int RELEASE_MOUSE				= 9;
	public static final int ENABLE_MOUSE				= 10;

	public static final int SET_MOUSE_HELP				= 19;

	/* mouse type for set mouse shape */
	public static final int ARROW_POINTER 				= 1;
	public static final int BAR_POINTER 				= 2;
	public static final int CROSS_POINTER 				= 3;
	public static final int WAIT_POINTER 				= 4;
	public static final int HELP_POINTER 				= 5;

	/* mouse conditions */
	public static final int AUTO_MOUSE_HANDLING			= 1;
	public static final int ALLOW_LEFT_DOWN				= 2;
	public static final int ALLOW_LEFT_UP				= 4;
	public static final int ALLOW_LEFT_DOUBLE			= 8;
	public static final int ALLOW_MIDDLE_DOWN			= 16;
	public static final int ALLOW_MIDDLE_UP				= 32;
	public static final int ALLOW_MIDDLE_DOUBLE			= 64;
	public static final int ALLOW_RIGHT_DOWN			= 128;
	public static final int ALLOW_RIGHT_UP				= 256;
	public static final int ALLOW_RIGHT_DOUBLE			= 512;
	public static final int ALLOW_MOUSE_MOVE			= 1024;
	public static final int ALWAYS_ARROW_CURSOR			= 2048;
	/**
	 * The bit sequence skips 4096 and 8192, so this flag is bit 14 (16384) rather than the bit
	 * right after ALWAYS_ARROW_CURSOR.
	 */
	public static final int ALLOW_ALL_SCREEN_ACTIONS	= 16384;

	/* WMENU_ACTION */
	public static final int WMENU_NEW					= 1;
	public static final int WMENU_DESTROY				= 2;
	public static final int WMENU_ADD					= 3;
	public static final int WMENU_CHANGE				= 4;
	public static final int WMENU_DELETE				= 5;
	public static final int WMENU_CHECK					= 6;
	public static final int WMENU_UNCHECK				= 7;
	public static final int WMENU_ENABLE				= 8;
	public static final int WMENU_DISABLE				= 9;
	public static final int WMENU_SHOW					= 10;
	public static final int WMENU_GET_MENU				= 11;
	public static final int WMENU_INPUT					= 12;
	public static final int WMENU_BLOCK					= 13;
	public static final int WMENU_UNBLOCK				= 14;
	public static final int WMENU_GET_BLOCK 			= 15;
	public static final int WMENU_SET_BLOCK 			= 16;
	public static final int WMENU_RELEASE				= 17;
	public static final int WMENU_GET_CONFIGURATION		= 18;
	public static final int WMENU_SET_CONFIGURATION		= 19;
	public static final int WMENU_REFRESH				= 20;
	public static final int WMENU_DESTROY_DELAYED		= 21;
	public static final int WMENU_GET_DELAYED_FLAG		= 22;
	public static final int WMENU_SET_DELAYED_FLAG		= 23;
	public static final int WMENU_NEW_POPUP				= 26;	
	public static final int WMENU_POPUP					= 27;
	/* WMENU_ITEM_ATTR values */
	public static final int W_UNCHECKED					= 0;
	public static final int W_CHECKED					= 1;
	public static final int W_ENABLED					= 0;
	public static final int W_DISABLED					= 16;
	public static final int W_SEPARATOR					= 256;
	/* menu errors */
	public static final int WMERR_UNSUPPORTED			= 0;
	/* MSG_BOX type and style */
	public static final int MB_OK						= 1;
	public static final int MB_YES_NO					= 2;
	public static final int MB_OK_CANCEL				= 3;
	public static final int MB_YES_NO_CANCEL			= 4;
	/* result of message box */
	public static final int MB_YES						= 1;
	public static final int MB_NO						= 2;
	public static final int MB_CANCEL					= 3;
	/* use to distinguish icons in message box */
	public static final int MB_DEFAULT_ICON				= 1;
	public static final int MB_WARNING_ICON				= 2;
	public static final int MB_ERROR_ICON 				= 3;

	/* WBITMAP_ACTION */
	public static final int WBITMAP_DISPLAY 			= 1;
	public static final int WBITMAP_DESTROY 			= 2;
	public static final int WBITMAP_LOAD 				= 3;
	public static final int WBITMAP_LOAD_IMAGELIST		= 5;
	public static final int WBITMAP_DESTROY_IMAGELIST 	= 6;
	public static final int WBITMAP_LOAD_FROM_CLIENT	= 20;
	public static final int WBITMAP_LOAD_SYMBOL_FONT	= 21;
	public static final int WBITMAP_LOAD_SYMBOL_FONT_EX = 22;
	
	/**
	 * These two values are 1 and 2, which are distinct bits, so both can be set in one value (3).
	 */
	public static final int WBITMAP_NO_FILL 			= 1;
	public static final int WBITMAP_NO_DOWNLOAD 		= 2;
	/* bitmap errors */
	public static final int WBERR_UNSUPPORTED			= 0;
	public static final int WBERR_FILE_ERROR			= -1;
	public static final int WBERR_NO_MEMORY				= -2;
	public static final int WBERR_NOT_BITMAP			= -3;
	public static final int WBERR_FORMAT_UNSUPPORTED	= -4;
	public static final int WBERR_MISSING_DLL			= -5;

	/**
	 * Event action codes skip 6, and EVENT_ACTION_FAIL_TERMINATE is 7.
	 */
	public static final int EVENT_ACTION_NORMAL			= 0;
	public static final int EVENT_ACTION_TERMINATE		= 1;
	public static final int EVENT_ACTION_CONTINUE		= 2;
	public static final int EVENT_ACTION_IGNORE			= 3;
	public static final int EVENT_ACTION_FAIL			= 4;
	public static final int EVENT_ACTION_COMPLETE	 	= 5;
	public static final int EVENT_ACTION_FAIL_TERMINATE	= 7;

	/**
	 * These W_ codes count down from 99 to 95, well above the event action and command codes.
	 */
	public static final int W_TIMEOUT					= 99;
	public static final int W_CONVERSION_ERROR			= 98;
	public static final int W_NO_FIELDS					= 97;
	public static final int W_EVENT						= 96;
	public static final int W_MESSAGE					= 95;

    /**
     * Command codes have no value 2; they go 1, then 3 to 8.
     */
    public static final int CMD_CLOSE		    		= 1;
    public static final int CMD_GOTO	    			= 3;
	public static final int CMD_CLICKED   				= 4;
	public static final int CMD_DBLCLICK   				= 5;
	public static final int CMD_ACTIVATE   				= 6;
	public static final int CMD_TABCHANGED				= 7;
	public static final int CMD_HELP		    		= 8;

    /**
     * Notification codes sit in the 0x1000 block and the MSG_ codes below sit in the 0x4000 block,
     * so the two sets cannot collide. Within this block, 0x100C to 0x1011 are skipped before
     * NTF_RESIZED.
     */
    public static final int NTF_SELCHANGE				= 0x1003;
    public static final int NTF_CHANGED					= 0x1004;
    public static final int NTF_PL_NEXT					= 0x1005;
    public static final int NTF_PL_PREV					= 0x1006;
    public static final int NTF_PL_NEXTPAGE				= 0x1007;
    public static final int NTF_PL_PREVPAGE				= 0x1008;
    public static final int NTF_PL_FIRST				= 0x1009;
    public static final int NTF_PL_LAST					= 0x100a;
    public static final int NTF_PL_SEARCH				= 0x100b;
    public static final int NTF_RESIZED                 = 0x1012;
    
    /**
     * MSG_ codes rise by one from 0x4001, with gaps at 0x4022 and 0x4029. MSG_GD_DBLCLICK stands
     * apart at 0x428B, so a range test from 0x4001 to 0x4034 leaves it out.
     */
    public static final int MSG_SB_NEXT					= 0x4001;
    public static final int MSG_SB_PREV					= 0x4002;
    public static final int MSG_SB_NEXTPAGE				= 0x4003;
    public static final int MSG_SB_PREVPAGE				= 0x4004;
    public static final int MSG_SB_THUMB				= 0x4005;
    public static final int MSG_SB_THUMBTRACK			= 0x4006;
    public static final int MSG_VALIDATE				= 0x4007;
    public static final int MSG_BEGIN_ENTRY				= 0x4008;
    public static final int MSG_FINISH_ENTRY			= 0x4009;
    public static final int MSG_CANCEL_ENTRY			= 0x400A;
    public static final int MSG_GOTO_CELL				= 0x400B;
    public static final int MSG_GOTO_CELL_MOUSE			= 0x400C;
    public static final int MSG_MENU_INPUT				= 0x400D;
	public static final int MSG_INIT_MENU        		= 0x400E;
    public static final int MSG_END_MENU         		= 0x400F;
    public static final int MSG_BITMAP_CLICKED			= 0x4010;
    public static final int MSG_BITMAP_DBLCLICK			= 0x4011;
    public static final int MSG_HEADING_CLICKED			= 0x4012;
    public static final int MSG_HEADING_DBLCLICK		= 0x4013;
    public static final int MSG_GOTO_CELL_DRAG			= 0x4014;
    public static final int MSG_HEADING_DRAGGED			= 0x4015;
    public static final int MSG_BEGIN_DRAG				= 0x4016;
    public static final int MSG_END_DRAG				= 0x4017;
    public static final int MSG_BEGIN_HEADING_DRAG		= 0x4018;
    public static final int MSG_END_HEADING_DRAG		= 0x4019;
    public static final int MSG_COL_WIDTH_CHANGED		= 0x401A;
    public static final int MSG_TV_SELCHANGING	       	= 0x401B;
    public static final int MSG_TV_SELCHANGE	       	= 0x401C;
    public static final int MSG_TV_EXPANDING	       	= 0x401D;
    public static final int MSG_TV_EXPANDED	        	= 0x401E;
    public static final int MSG_CLOSE	        		= 0x401F;
    public static final int MSG_SPIN_UP					= 0x4020;
    public static final int MSG_SPIN_DOWN				= 0x4021;
    public static final int MSG_PAGED_NEXT				= 0x4023;
    public static final int MSG_PAGED_PREV				= 0x4024;
    public static final int MSG_PAGED_NEXTPAGE			= 0x4025;
    public static final int MSG_PAGED_PREVPAGE			= 0x4026;
    public static final int MSG_PAGED_FIRST				= 0x4027;
    public static final int MSG_PAGED_LAST				= 0x4028;
    public static final int MSG_GRID_RBUTTON_DOWN		= 0x402A;
    public static final int MSG_GRID_RBUTTON_UP			= 0x402B;
    public static final int MSG_TV_DBLCLICK             = 0x402C;
    public static final int MSG_WB_BEFORE_NAVIGATE		= 0x402D;
    public static final int MSG_WB_NAVIGATE_COMPLETE	= 0x402E;
    public static final int MSG_WB_DOWNLOAD_BEGIN		= 0x402F;
    public static final int MSG_WB_DOWNLOAD_COMPLETE	= 0x4030;
    public static final int MSG_WB_PROGRESS_CHANGE      = 0x4031;
    public static final int MSG_WB_STATUS_TEXT_CHANGE   = 0x4032;
    public static final int MSG_WB_TITLE_CHANGE         = 0x4033;
    public static final int MSG_AX_EVENT		        = 0x4034;
    public static final int MSG_GD_DBLCLICK             = 0x428B;

    /**
     * Editing actions use 1 to 5, paging actions 10 to 13 and window actions 20 to 22, with gaps
     * between the groups.
     */
    public static final int ACTION_CUT					= 1;
    public static final int ACTION_COPY					= 2;
    public static final int ACTION_PASTE				= 3;
    public static final int ACTION_DELETE				= 4;
    public static final int ACTION_UNDO					= 5;
    public static final int ACTION_FIRST_PAGE			= 10;
    public static final int ACTION_LAST_PAGE			= 11;
    public static final int ACTION_CURRENT_PAGE			= 12;
    public static final int ACTION_HIDE_DRAG			= 13;
    public static final int ACTION_MINIMIZE				= 20;
    public static final int ACTION_MAXIMIZE				= 21;
    public static final int ACTION_RESTORE				= 22;

    /**
     * These values lie just below Integer.MAX_VALUE (0x7FFF0001 is 2147418113). They stay positive
     * ints and cannot equal any of the small codes elsewhere in this interface.
     */
    public static final int PAGED_AT_START				= 0x7FFF0001;
    public static final int PAGED_AT_END				= 0x7FFF0002;
    public static final int PAGED_EMPTY					= 0x7FFF0003;

    public static final int GRDSRCH_NOT_FOUND			= 0;
    public static final int GRDSRCH_FOUND				= 1;
    public static final int GRDSRCH_WRAPPED				= 2;

    /**
     * Every GRFR_ value is negative, from -1 to -7, so a result of zero or more is never one of
     * them.
     */
    public static final int GRFR_BLANK_PAST_END			= -1;
    public static final int GRFR_TERMINATING			= -2;
    public static final int GRFR_CELL_CLICKED			= -3;
    public static final int GRFR_NAVIGATION_KEY			= -4;
    public static final int GRFR_ESCAPE_KEY				= -5;
    public static final int GRFR_ENTER_KEY				= -6;
    public static final int GRFR_TAB_KEY				= -7;
    
    /**
     * Sound options are bit flags. SND_SYNC is 0, meaning no bit is set, and the others occupy
     * bits 0, 3 and 4, so SND_ASYNC | SND_LOOP gives 9.
     */
    public static final int SND_SYNC					= 0x0000;
    public static final int SND_ASYNC					= 0x0001;
    public static final int SND_LOOP					= 0x0008;
    public static final int SND_NOSTOP					= 0x0010;

	/**
	 * 0xFFFF0001 exceeds 2147483647, so it does not fit in a signed int; TVPLACE_FIRST and
	 * TVPLACE_SORT are therefore long with the L suffix, while TVPLACE_LAST is 0 and fits in an
	 * int. Passing a long one where an int is expected needs an explicit cast, which turns
	 * 0xFFFF0001L into -65535.
	 */
	public static final long	TVPLACE_FIRST			= 0xFFFF0001L;
	public static final int		TVPLACE_LAST			= 0;
	public static final long	TVPLACE_SORT			= 0xFFFF0003L; 

	/**
	 * Tree navigation codes run from 1 to 8 without gaps.
	 */
	public static final int TVNI_CHILD 					= 1;
	public static final int TVNI_FIRST_VISIBLE 			= 2;
	public static final int TVNI_NEXT 					= 3;
	public static final int TVNI_NEXT_VISIBLE 			= 4;
	public static final int TVNI_PARENT 				= 5;
	public static final int TVNI_PREVIOUS 				= 6;
	public static final int TVNI_PREVIOUS_VISIBLE 		= 7;
	public static final int TVNI_ROOT 					= 8;

	/**
	 * Collapse and expand are separate bits, 1 and 2. TVFLAG_NORMAL and TVFLAG_BOLD below reuse
	 * the same two values, and TVFLAG_PROGRAM, MOUSE and KEYBOARD form a separate 0 to 2
	 * enumeration, so which TVFLAG_ group applies depends on the call.
	 */
	public static final int	TVFLAG_COLLAPSE				= 0x0001;
	public static final int	TVFLAG_EXPAND				= 0x0002;

	public static final int TVFLAG_PROGRAM				= 0;
	public static final int TVFLAG_MOUSE				= 1;
	public static final int TVFLAG_KEYBOARD				= 2;
	
	public static final int TVFLAG_NORMAL				= 0x1;
	public static final int TVFLAG_BOLD					= 0x2;
	
    public static final int	PL_SORT_DEFAULT				= 0; /* default sort */
	public static final int	PL_SORT_NONE				= 1; /* no sort at all */
	public static final int	PL_SORT_NATIVE				= 2; /* native collating sequence */
	public static final int	PL_SORT_NATIVE_IGNORE_CASE	= 3; /* native collating sequence, case ignored */

	/**
	 * This is the single bit 24 (16777216), above the low 24 bits, so ORing it onto a value that
	 * uses only those bits leaves them unchanged.
	 */
	public static final int BM_CORNER_COLOR             = 0x01000000;
	
}
