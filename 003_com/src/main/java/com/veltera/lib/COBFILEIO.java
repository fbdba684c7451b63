/*
 * Runs a desktop GUI that lets a user pick a folder of XML EFD files, an output folder and an
 * optional package name, then calls the COBFILEIOGEN program once for each ticked file and shows
 * each result in a grid. Working-storage items are typed views laid over shared byte buffers built
 * in the constructor, and every paragraph talks to the others only through these fields. main or
 * call enters perform(1, 41), which runs MAIN_LOGIC: initial setup, a command-line check, window
 * creation, then an accept loop that dispatches GUI events back into perform by paragraph number
 * until key status 27. Three ready flags and the selected-file count decide whether the Generate
 * button is enabled. A non-blank command line skips the GUI entirely and passes the arguments
 * straight to COBFILEIOgen.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.CobValue;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class COBFILEIO implements VelteraCall, VelteraClass {

	/**
	 * Command-line arguments as strings, set by _setCommandLineArgs when started through main, or
	 * built by call from its Object arguments otherwise; both paths mirror them into
	 * Factory.get().gArgs, which is what COBFILEIO_BEF_ROUTINE reads.
	 */
	String[] 				gArgs;
	public static final String[] $comp_flags$ = { "COBFILEIO", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/cobfileio", "-jc", "-cghv", "-g", "-rw=parse,xml", "-jj" };
	private static byte[] $classUID$ = { 118, 118, 118, 114, 115, 117, 118, 115, 118, 114, 115, 116, 115, 119, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	/**
	 * Lets finalize run programFinalize only once: the first finalize call clears it, so a second
	 * call, whether from IS_EXIT_RTN or the JVM, does nothing.
	 */
	private boolean atProgramEnd = true;

	// WORKING-STORAGE SECTION
	private byte[] 		RETURN_CODE_MEM;
	/**
	 * Signed 18-digit binary result of the most recent CALL; nearly every CALL overwrites it, and
	 * IS_EXIT_RTN hands it to StopRunException, so the process exit code is whatever the last call
	 * before exit stored (the w$bitmap release in IS_DESTROY_BITMAPS).
	 */
	private NumericVar 		RETURN_CODE;
	private byte[] 		TRANSACTION_STATUS_MEM;
	private PicX 		TRANSACTION_STATUS;
	/**
	 * Holds the last AcceptException caught by the accept loop, or the CallOverflowException
	 * raised when COBFILEIOGEN cannot be called.
	 */
	private java.lang.Throwable 	EXCEPTION_OBJECT;

	private byte[] 		TERMINAL_ABILITIES_MEM;
	/**
	 * 120-byte buffer filled by acceptFromTerminalInfo; TERMINAL_FLAG is its single byte at offset
	 * 25, which COBFILEIO_BEF_ROUTINE compares with "Y" to decide whether an empty command line
	 * means help mode.
	 */
	private PicX 		TERMINAL_ABILITIES;

	private PicX 		TERMINAL_FLAG;

	private byte[] 		SYSTEM_INFORMATION_MEM;
	/**
	 * 68-byte buffer filled by acceptFromSystemInfo in IS_INITIAL_ROUTINE; its bytes 38–39 and
	 * 40–41 are the runtime major and minor version digits that COBFILEIO_BEF_CREATE copies into
	 * the window title.
	 */
	private PicX 		SYSTEM_INFORMATION;

	private NumericVar 		RUNTIME_MAJOR_VERSION;
	private NumericVar 		RUNTIME_MINOR_VERSION;

	private byte[] 		EVENT_STATUS_MEM;
	/**
	 * 25-byte event record shared by the accept loop and the event procedures: EVENT_TYPE is bytes
	 * 0–3, EVENT_DATA_1 bytes 14–15, EVENT_DATA_2 bytes 16–23 and EVENT_ACTION byte 24. For grid
	 * events the code treats EVENT_DATA_1 as the column and EVENT_DATA_2 as the row.
	 */
	private PicX 		EVENT_STATUS;
	private NumericVar 		EVENT_TYPE;
	private NumericVar 		EVENT_DATA_1;
	private NumericVar 		EVENT_DATA_2;
	private NumericVar 		EVENT_ACTION;

	private byte[] 		SCREEN_CONTROL_MEM;
	private PicX 		SCREEN_CONTROL;
	/**
	 * First byte of SCREEN_CONTROL; IS_COBFILEIO_EVALUATE_FUNC sets it to 4 after every accept
	 * exception it handles.
	 */
	private NumericVar 		ACCEPT_CONTROL;

	private byte[] 		WFONT_DATA_MEM;
	/**
	 * 62-byte font description passed by reference to w$font, W$FONT and J$GETFROMLAF; the
	 * sub-fields below cover the face data (45 bytes), the choose data (7 bytes) and the angle and
	 * scale values.
	 */
	private PicX 		WFONT_DATA;
	private PicX 		WFONT_FACE_DATA;

	private NumericVar 		WFONT_DEVICE;

	private PicX 		WFONT_NAME;

	private NumericVar 		WFONT_CHAR_SET;

	private NumericVar 		WFONT_SIZE;

	private NumericVar 		WFONT_BOLD_STATE;

	private NumericVar 		WFONT_ITALIC_STATE;

	private NumericVar 		WFONT_UNDERLINE_STATE;

	private NumericVar 		WFONT_STRIKEOUT_STATE;

	private NumericVar 		WFONT_PITCH_STATE;

	private NumericVar 		WFONT_FAMILY;

	private PicX 		WFONT_CHOOSE_DATA;

	private NumericVar 		WFONT_CHOOSE_FLAGS;

	private NumericVar 		WFONT_CHOOSE_MIN_SIZE;

	private NumericVar 		WFONT_CHOOSE_MAX_SIZE;

	private NumericVar 		WFONT_CHOOSE_RED;

	private NumericVar 		WFONT_CHOOSE_GREEN;

	private NumericVar 		WFONT_CHOOSE_BLUE;

	private NumericVar 		WFONT_CHOOSE_COLOR_NUM;

	private NumericVar 		WFONT_ANGLE;

	private NumericVar 		WFONT_SCALE_X;

	private NumericVar 		WFONT_SCALE_Y;

	private byte[] 		LM_SCALE_MEM;
	/**
	 * Layout manager object handed to the window in IS_COBFILEIO_CREATE; its id is fixed at
	 * construction through LayoutCmp.
	 */
	private NumericVar 		LM_SCALE;

	private byte[] 		EXTEND_STAT_MEM;
	/**
	 * 12-byte extended file status filled by c$rerr: PRIMARY_ERROR is the first 2 bytes,
	 * SECONDARY_ERROR the next 10.
	 */
	private PicX 		EXTEND_STAT;

	private PicX 		PRIMARY_ERROR;

	private PicX 		SECONDARY_ERROR;

	private byte[] 		TEXT_MESSAGE_MEM;
	private PicX 		TEXT_MESSAGE;

	private byte[] 		W_IS_SHOW_MSG_MEM;
	/**
	 * 35-byte group whose 3-digit IS_MSG_ID at offset 2 selects the text in IS_SHOW_MSG and whose
	 * 30-byte IS_ERR_FILE at offset 5 receives the file name from c$rerrname.
	 */
	private PicX 		W_IS_SHOW_MSG;

	private NumericVar 		IS_MSG_ID;

	private PicX 		IS_ERR_FILE;

	private byte[] 		IS_MSG_BOX_MEM;
	/**
	 * 498-byte message-box block: four one-digit settings at offsets 0–3 (each starting at 1),
	 * three 80-byte lines at 4, 84 and 164, the 250-byte assembled text at 244, and two 2-byte
	 * counters at 494 and 496 used while assembling.
	 */
	private PicX 		IS_MSG_BOX;

	private NumericVar 		IS_ICON_TYPE;

	private NumericVar 		IS_DEFAULT_BUTTON;

	private NumericVar 		IS_BUTTON_TYPE;
	
	private NumericVar 		IS_RETURN_VALUE;
	
	private PicX 		IS_MSG_1;

	private PicX 		IS_MSG_2;

	private PicX 		IS_MSG_3;

	private PicX 		IS_MSG_TEXT;

	private NumericVar 		IS_TEXT_PTR;

	private NumericVar 		IS_SIZE;

	private byte[] 		KEY_STATUS_MEM;
	/**
	 * Four-digit key status written by each accept; the main loop runs until it holds 27, 96 marks
	 * control events and 7077 marks a click on the grid check box. It starts at 0 and is reset
	 * after the loop.
	 */
	private NumericVar 		KEY_STATUS;

	private byte[] 		WINDOW_HANDLE_MEM;
	private NumericVar 		WINDOW_HANDLE;

	private byte[] 		OPENSAVE_DATA_MEM;
	/**
	 * 1120-byte block passed to c$opensavebox: the chosen name comes back in the 256-byte
	 * OPNSAV_FILENAME at offset 0, and the 128-byte OPNSAV_DEFAULT_DIR at offset 864 is seeded
	 * from the entry field before each dialog.
	 */
	private PicX 		OPENSAVE_DATA;

	private PicX 		OPNSAV_FILENAME;

	private NumericVar 		OPNSAV_FLAGS;

	private PicX 		OPNSAV_DEFAULT_EXT;

	private PicX 		OPNSAV_TITLE;

	private PicX 		OPNSAV_FILTERS;

	private NumericVar 		OPNSAV_DEFAULT_FILTER;

	private PicX 		OPNSAV_DEFAULT_DIR;

	private PicX 		OPNSAV_BASENAME;

	private byte[] 		WS_EFD_PATH_MEM;
	/**
	 * EFD folder path, declared with zero length as an any-length item; it is read from the
	 * cobfileio.efd_path environment setting at start, from the entry field before listing or
	 * generating, and written back to that setting before generation.
	 */
	private PicX 		WS_EFD_PATH;

	private byte[] 		WS_OUTPUT_FOLDER_MEM;
	private PicX 		WS_OUTPUT_FOLDER;

	private byte[] 		WS_PACKAGE_NAME_MEM;
	private PicX 		WS_PACKAGE_NAME;

	private byte[] 		GRD_ED_HDL_MEM;
	/**
	 * Handle of the check box displayed in grid column 1 by IS_COBFILEIO_INIT_DATA; destroyed
	 * after the accept loop ends.
	 */
	private NumericVar 		GRD_ED_HDL;

	private byte[] 		HDIR_MEM;
	/**
	 * Directory-listing handle from c$list-directory operation 1; a value below 1 is treated as a
	 * folder that could not be opened, and operation 3 closes it after use.
	 */
	private NumericVar 		HDIR;

	private byte[] 		WS_FILENAME_MEM;
	private PicX 		WS_FILENAME;

	private byte[] 		SCR_GRID_FILES_REC_MEM;
	/**
	 * 316-byte grid row record: GR_SELECTED 1 byte at 0, GR_EFD_NAME 30 bytes at 1,
	 * GR_PHYSICAL_NAME 30 bytes at 31 and GR_STATUS 255 bytes at 61. The grid's DATA-COLUMNS 1, 2,
	 * 32 and 62 are these offsets plus one, so each field lands in its own column.
	 */
	private PicX 		SCR_GRID_FILES_REC;

	private PicX 		GR_SELECTED;

	private PicX 		GR_EFD_NAME;

	private PicX 		GR_PHYSICAL_NAME;

	private PicX 		GR_STATUS;

	private byte[] 		FNAME_IDX_MEM;
	/**
	 * Scan position used in GET_EFD_FILES to find the last dot of a file name, walking backward
	 * from its length.
	 */
	private NumericVar 		FNAME_IDX;

	private byte[] 		CMD_LINE_MEM;
	/**
	 * Holds the command line read in COBFILEIO_BEF_ROUTINE, and later the per-file argument string
	 * built in GENERATE_COBFILEIO_CLASSES.
	 */
	private PicX 		CMD_LINE;

	private byte[] 		GR_NUM_ROWS_MEM;
	/**
	 * LAST-ROW of the grid, which counts the heading row 1, so data rows run from 2 to this value.
	 */
	private NumericVar 		GR_NUM_ROWS;

	private byte[] 		ROW_IDX_MEM;
	private NumericVar 		ROW_IDX;

	private byte[] 		WS_SELECT_ALL_MEM;
	/**
	 * Value of the Select All check box (0 or 1), copied into every row by SELECT_UNSELECT_ALL.
	 */
	private NumericVar 		WS_SELECT_ALL;

	private byte[] 		RETURN_STATUS_MEM;
	private PicX 		RETURN_STATUS;

	private byte[] 		WS_GEN_EXCEPTION_MEM;
	private NumericVar 		WS_GEN_EXCEPTION;

	private byte[] 		WS_READY_TO_GEN_MEM;
	/**
	 * 8-byte readiness group: EFD_LOADED at byte 0, OUTPUT_LOADED at byte 1, the 5-digit
	 * WS_EFD_SELECTED_COUNT at bytes 2–6 and SELECTED_LOADED at byte 7. TOGGLE_GEN_PB enables
	 * Generate only when all three flags are 1 and the count is not zero.
	 */
	private PicX 		WS_READY_TO_GEN;

	private NumericVar 		EFD_LOADED;

	private NumericVar 		OUTPUT_LOADED;

	private NumericVar 		WS_EFD_SELECTED_COUNT;

	private NumericVar 		SELECTED_LOADED;

	private byte[] 		WS_GENERATED_COUNT_MEM;
	/**
	 * Number of rows handed to COBFILEIOGEN in one Generate run; zero at the end shows the
	 * "Nothing to generate" message instead of the done message.
	 */
	private NumericVar 		WS_GENERATED_COUNT;

	private byte[] 		GR_Y_MEM;
	/**
	 * Grid row number: GET_EFD_FILES computes it as selected count plus 1 because row 1 holds
	 * headings, and GRID_CHK_BOX_CLICKED reads it from CURSOR-Y.
	 */
	private NumericVar 		GR_Y;

	private byte[] 		G_GR_SELECT_ARRAY_MEM;
	private PicX 		G_GR_SELECT_ARRAY;

	private byte[] 		GR_SEL_ARRAY_IDX_MEM;
	private NumericVar 		GR_SEL_ARRAY_IDX;

	/**
	 * Dynamic table of one-digit selection flags indexed by grid row; the loops write rows from 2
	 * upward, and generation reads selection from here rather than from the grid's column 1 data.
	 */
	private NumericVar 		GR_SELECT_ARRAY;

	private byte[] 		COBFILEIOIMG_PN_MEM;
	/**
	 * Bitmap handle returned by w$bitmap operation 3 for cobfileioimg.png; the bitmap control
	 * reads it through BITMAP-HANDLE, and IS_DESTROY_BITMAPS releases it with operation 2.
	 */
	private NumericVar 		COBFILEIOIMG_PN;

	private byte[] 		SEL_BG_COLOR_MEM;
	/**
	 * Grid cursor background colour, initially -1; COBFILEIO_BEF_CREATE may replace it with the
	 * look-and-feel list selection colour before the grid is shown.
	 */
	private NumericVar 		SEL_BG_COLOR;

	private byte[] 		SEL_FG_COLOR_MEM;
	private NumericVar 		SEL_FG_COLOR;

	private byte[] 		LABEL_FONT_MEM;
	/**
	 * Font handles built in COBFILEIO_BEF_CREATE; the labels, check boxes and window cell size use
	 * LABEL_FONT.
	 */
	private NumericVar 		LABEL_FONT;

	private byte[] 		LABEL_FONT_BOLD_MEM;
	private NumericVar 		LABEL_FONT_BOLD;

	private byte[] 		EF_FONT_MEM;
	/**
	 * Entry-field font; falls back to the standard MEDIUM-FONT when the look-and-feel lookup
	 * leaves it at 0.
	 */
	private NumericVar 		EF_FONT;

	private byte[] 		PB_FONT_MEM;
	private NumericVar 		PB_FONT;

	private byte[] 		WS_HINT_MEM;
	/**
	 * Copy of a row's return status, attached as the cell hint when that row's generation did not
	 * report "Ok".
	 */
	private PicX 		WS_HINT;

	private byte[] 		W_TITLE_MEM;
	/**
	 * 17-byte window title: the 12-byte prefix "COBFILEIO 20", two major-version digits at offset
	 * 12, " R" at 14 and one minor-version digit at 16.
	 */
	private PicX 		W_TITLE;

	private PicX 		W_TITLE_PREFIX;

	private NumericVar 		MAJOR_VERSION;

	private PicX 		W_TITLE_SEP;

	private NumericVar 		MINOR_VERSION;

	//SCREEN SECTION
	private byte[] 		COBFILEIO_MEM;
	/**
	 * Root screen control; every child control below names it as parent. The number pairs given to
	 * setExceptionProc, setEventProc and setAfterProc are start and end paragraph numbers for
	 * perform, so 21,21 runs only COBFILEIO_EXC_PROC.
	 */
	private BaseGUIControl 		COBFILEIO;

	private BaseGUIControl 		SCR_EFD_PATH;

	private BaseGUIControl 		SCR_OUTPUT;

	private BaseGUIControl 		SCR_PACKAGE;

	private BaseGUIControl 		COBFILEIO_LA_1;

	private BaseGUIControl 		COBFILEIO_LA_2;

	private BaseGUIControl 		COBFILEIO_LA_3;

	private BaseGUIControl 		SCR_PB_EFD_PATH;

	private BaseGUIControl 		SCR_PB_OUTPUT_FOLDER;

	private BaseGUIControl 		SCR_GRID_FILES;

	private BaseGUIControl 		PB_GENERATE;

	private BaseGUIControl 		CB_SELECT_ALL;

	private BaseGUIControl 		CB_GEN_EXCEPTION;

	private BaseGUIControl 		COBFILEIO_BI_1;

	// literals
	final LiteralAll 			ALL_LOW_VALUE 		= Factory.getAllLiteral(new byte[]{0});
	/**
	 * Initial value of WFONT_DEVICE.
	 */
	final NumericLiteralAll 	FIGURATIVE_ZERO 	= Factory.getFigurativeZero(false);
	static final PicX 			TXT_GENERATE 		= Factory.getStrLiteral("Generate");
	static final PicX 			MSG_SHELL_NOT_FOUND = Factory.getStrLiteral("shell not found.");
	static final PicX 			LIT_U 				= Factory.getStrLiteral("U");
	static final PicX 			TIP_BROWSE_EFD 		= Factory.getStrLiteral("Browse the EFD Path folder");
	static final PicX 			LIT_COMMA 			= Factory.getStrLiteral(",");
	static final PicX 			TITLE_PREFIX 		= Factory.getStrLiteral("COBFILEIO 20");
	static final PicX 			MSG_ADD_OK 			= Factory.getStrLiteral("add successful.");
	static final NumericVar 	NUM_96 				= Factory.getNumLiteral(96L,2,0,false);
	static final NumericVar 	NUM_12 				= Factory.getNumLiteral(12L,2,0,false);
	static final PicX 			ENV_NATIVE_STYLE 	= Factory.getStrLiteral("gui.native_style");
	static final PicX 			ENV_PACKAGE 		= Factory.getStrLiteral("cobfileio.package");
	static final PicX 			HINT_EFD_PATH 		= Factory.getStrLiteral("Path to the XML EFD files");
	static final PicX 			FILTER_XML 			= Factory.getStrLiteral("*.xml");
	static final NumericVar 	NUM_0 				= Factory.getNumLiteral(0L,1,0,false);
	static final PicX 			MSG_DELETE_RECORD_Q = Factory.getStrLiteral("delete record?");
	static final NumericVar 	NUM_1 				= Factory.getNumLiteral(1L,1,0,false);
	static final PicX 			FONT_MEDIUM 		= Factory.getStrLiteral("MEDIUM-FONT");
	static final PicX 			MSG_ADD_RECORD_Q 	= Factory.getStrLiteral("add record?");
	static final NumericVar 	NUM_2 				= Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar 	NUM_3 				= Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar 	NUM_4 				= Factory.getNumLiteral(4L,1,0,false);
	/**
	 * Literals built with a decimal count hold an implied decimal point: getNumLiteral(30L,1,1) is
	 * 3.0 and NUM_96_29 (9629 with two decimals) is 96.29; these size and place the controls.
	 */
	static final NumericVar 	NUM_3_0 			= Factory.getNumLiteral(30L,1,1,false);
	static final NumericVar 	NUM_5 				= Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar 	NUM_6 				= Factory.getNumLiteral(6L,1,0,false);
	static final PicX 			ENV_ARGUMENTS 		= Factory.getStrLiteral("cobfileio.arguments");
	static final NumericVar 	NUM_9 				= Factory.getNumLiteral(9L,1,0,false);
	static final PicX 			MSG_NO_MORE_DATA 	= Factory.getStrLiteral("no more data.");
	static final PicX 			CMD_COBFILEIOGEN 	= Factory.getStrLiteral("COBFILEIOGEN ");
	static final NumericVar 	NUM_14_5 			= Factory.getNumLiteral(145L,2,1,false);
	static final NumericVar 	NUM_37_0 			= Factory.getNumLiteral(370L,2,1,false);
	static final NumericVar 	NUM_20 				= Factory.getNumLiteral(20L,2,0,false);
	static final PicX 			FONT_TAHOMA 		= Factory.getStrLiteral("Tahoma");
	static final NumericVar 	NUM_M11316396 		= Factory.getNumLiteral(-11316396L,8,0,false);
	static final PicX 			ENV_GUI 			= Factory.getStrLiteral("cobfileio.gui");
	static final PicX 			HINT_GENERATE_EXC 	= Factory.getStrLiteral("Generate the Exception Classes needed by COBFILEIO classes");
	static final NumericVar 	NUM_26 				= Factory.getNumLiteral(26L,2,0,false);
	static final PicX 			TXT_EFD_PATH 		= Factory.getStrLiteral("EFD Path:");
	static final NumericVar 	NUM_27 				= Factory.getNumLiteral(27L,2,0,false);
	static final PicX 			LAYOUT_17 			= Factory.getStrLiteral("17");
	static final PicX 			HINT_OUTPUT 		= Factory.getStrLiteral("Output path to put the generated classes");
	/**
	 * With LIT_QUOTE, wraps the physical name in the " -p='...'" argument handed to COBFILEIOGEN.
	 */
	static final PicX 			ARG_PHYSICAL_PREFIX = Factory.getStrLiteral(" -p='");
	static final NumericVar 	NUM_250 			= Factory.getNumLiteral(250L,3,0,false);
	static final NumericVar 	NUM_257 			= Factory.getNumLiteral(257L,3,0,false);
	static final PicX 			ENV_EFD_PATH 		= Factory.getStrLiteral("cobfileio.efd_path");
	static final PicX 			TXT_OK 				= Factory.getStrLiteral("Ok");
	static final NumericVar 	NUM_2048 			= Factory.getNumLiteral(2048L,4,0,false);
	static final PicX 			LIT_DOT 			= Factory.getStrLiteral(".");
	static final PicX 			MSG_UPDATE_RECORD_Q = Factory.getStrLiteral("update record?");
	static final NumericVar 	NUM_16744512 		= Factory.getNumLiteral(16744512L,8,0,false);
	static final PicX 			IMG_COBFILEIO_PNG 	= Factory.getStrLiteral("cobfileioimg.png");
	static final NumericVar 	NUM_32 				= Factory.getNumLiteral(32L,2,0,false);
	static final NumericVar 	NUM_7077 			= Factory.getNumLiteral(7077L,4,0,false);
	static final PicX 			TXT_ELLIPSIS 		= Factory.getStrLiteral("...");
	static final PicX 			MSG_DELETE_OK 		= Factory.getStrLiteral("delete successful.");
	static final PicX 			MSG_KEY_DUP 		= Factory.getStrLiteral("key duplication.");
	static final PicX 			LIT_X 				= Factory.getStrLiteral("X");
	static final PicX 			SPACE 				= Factory.getFigurativeSpace();
	static final PicX 			COL_PHYSICAL_NAME 	= Factory.getStrLiteral("Physical Name");
	static final PicX 			HINT_PACKAGE 		= Factory.getStrLiteral("Optional Package Name (i.e. com.mycompany.cobfileio)");
	static final NumericVar 	NUM_36_0 			= Factory.getNumLiteral(360L,2,1,false);
	static final NumericVar 	NUM_13_0 			= Factory.getNumLiteral(130L,2,1,false);
	static final NumericVar 	NUM_2_3 			= Factory.getNumLiteral(23L,1,1,false);
	static final NumericVar 	NUM_700 			= Factory.getNumLiteral(700L,3,0,false);
	static final NumericVar 	NUM_97_0 			= Factory.getNumLiteral(970L,2,1,false);
	static final PicX 			FONT_KEY_LABEL 		= Factory.getStrLiteral("Label.font");
	static final PicX 			LIT_QUOTE 			= Factory.getStrLiteral("'");
	static final PicX 			FONT_KEY_TEXTFIELD 	= Factory.getStrLiteral("TextField.font");
	static final PicX 			HINT_BROWSE_OUTPUT 	= Factory.getStrLiteral("Browse the Output Folder");
	static final NumericVar 	NUM_16396 			= Factory.getNumLiteral(16396L,5,0,false);
	static final NumericVar 	NUM_16395 			= Factory.getNumLiteral(16395L,5,0,false);
	static final NumericVar 	NUM_46 				= Factory.getNumLiteral(46L,2,0,false);
	static final NumericVar 	NUM_96_29 			= Factory.getNumLiteral(9629L,2,2,false);
	static final PicX 			ENV_CURR_BCOLOR 	= Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX 			LIT_Y 				= Factory.getStrLiteral("Y");
	static final NumericVar 	NUM_16392 			= Factory.getNumLiteral(16392L,5,0,false);
	static final PicX 			TXT_GEN_EXC 		= Factory.getStrLiteral("Generate Exception Classes");
	static final PicX 			COL_GEN_STATUS 		= Factory.getStrLiteral("Generation Status");
	static final PicX 			STR_0 				= Factory.getStrLiteral("0");
	static final PicX 			TXT_FILE_STATUS 	= Factory.getStrLiteral("file status ");
	static final NumericVar 	NUM_20_0 			= Factory.getNumLiteral(200L,2,1,false);
	static final NumericVar 	NUM_80_0 			= Factory.getNumLiteral(800L,2,1,false);
	static final NumericVar 	NUM_M1 				= Factory.getNumLiteral(-1L,1,0,false);
	static final PicX 			TXT_SELECT_ALL 		= Factory.getStrLiteral("Select All");
	static final PicX 			KEY_LIST_SEL_BG 	= Factory.getStrLiteral("List.selectionBackground");
	static final PicX 			KEY_LIST_SEL_FG 	= Factory.getStrLiteral("List.selectionForeground");
	static final NumericVar 	NUM_16_0 			= Factory.getNumLiteral(160L,2,1,false);
	static final PicX 			STR_1 				= Factory.getStrLiteral("1");
	static final NumericVar 	NUM_1_0 			= Factory.getNumLiteral(10L,1,1,false);
	static final NumericVar 	NUM_12_0 			= Factory.getNumLiteral(120L,2,1,false);
	static final PicX 			TXT_OUTPUT_LABEL 	= Factory.getStrLiteral("Output Folder:");
	static final NumericVar 	NUM_31_2 			= Factory.getNumLiteral(312L,2,1,false);
	static final NumericVar 	NUM_1_5 			= Factory.getNumLiteral(15L,1,1,false);
	static final NumericVar 	NUM_87_29 			= Factory.getNumLiteral(8729L,2,2,false);
	static final NumericVar 	NUM_100_0 			= Factory.getNumLiteral(1000L,3,1,false);
	static final NumericVar 	NUM_9_0 			= Factory.getNumLiteral(90L,1,1,false);
	static final NumericVar 	NUM_61 				= Factory.getNumLiteral(61L,2,0,false);
	static final PicX 			ENV_OUTPUT_PATH 	= Factory.getStrLiteral("cobfileio.output_path");
	static final NumericVar 	NUM_62 				= Factory.getNumLiteral(62L,2,0,false);
	static final NumericVar 	NUM_64 				= Factory.getNumLiteral(64L,2,0,false);
	static final PicX 			ARG_EXC 			= Factory.getStrLiteral("  -e");
	static final NumericVar 	NUM_M14675438 		= Factory.getNumLiteral(-14675438L,8,0,false);
	static final PicX 			LIT_SPACE_R 		= Factory.getStrLiteral(" R");
	static final PicX 			MSG_UPDATE_OK 		= Factory.getStrLiteral("update successful.");
	/**
	 * Carriage return plus line feed, splitting two-line texts in the generation message boxes.
	 */
	static final PicX 			LIT_CRLF 			= Factory.getStrLiteral(new byte[]{13, 10});
	static final PicX 			HINT_SELECT_ALL 	= Factory.getStrLiteral("Select all XML EFD files");
	static final PicX 			ARG_HELP 			= Factory.getStrLiteral("-help");
	static final PicX 			STR_2 				= Factory.getStrLiteral("2");
	static final NumericVar 	NUM_16415 			= Factory.getNumLiteral(16415L,5,0,false);
	static final PicX 			TXT_FILE 			= Factory.getStrLiteral("file:");
	static final PicX 			FILTER_ALL 			= Factory.getStrLiteral("*");
	static final PicX 			FONT_KEY_BUTTON 	= Factory.getStrLiteral("Button.font");
	static final PicX 			MSG_RECORD_NOT_FOUND = Factory.getStrLiteral("record not found.");
	static final PicX 			LIT_C 				= Factory.getStrLiteral("C");
	static final PicX 			ENV_RETURN_STATUS 	= Factory.getStrLiteral("cobfileio.return-status");
	static final PicX 			TXT_PACKAGE_LABEL 	= Factory.getStrLiteral("Package Name:");
	static final NumericVar 	NUM_15_0 			= Factory.getNumLiteral(150L,2,1,false);
	static final NumericVar 	NUM_100 			= Factory.getNumLiteral(100L,3,0,false);
	static final PicX 			COL_EFD_FILE 		= Factory.getStrLiteral("EFD file");
	static final NumericVar 	NUM_101 			= Factory.getNumLiteral(101L,3,0,false);
	static final NumericVar 	NUM_11_0 			= Factory.getNumLiteral(110L,2,1,false);
	static final NumericVar 	NUM_80 				= Factory.getNumLiteral(80L,2,0,false);
	static final PicX 			HINT_GENERATE 		= Factory.getStrLiteral("Generate COBFILEIO classes for the selected EFD files");
	static final NumericVar 	NUM_0_8 			= Factory.getNumLiteral(8L,1,1,false);
	/**
	 * Single line feed placed between non-blank message lines in IS_MESSAGE_BOX.
	 */
	static final PicX 			LIT_LF 				= Factory.getStrLiteral(new byte[]{10});
	static final PicX 			MSG_QUIT_Q 			= Factory.getStrLiteral("quit?");

	/**
	 * Lays each working-storage item over its byte buffer, then declares the screen controls. A
	 * child view must be created after its parent buffer, and the controls take the font objects,
	 * whose values COBFILEIO_BEF_CREATE fills in before the window is displayed.
	 */
	public COBFILEIO() { // INITIALIZATION
		// WORKING-STORAGE SECTION

		TERMINAL_ABILITIES_MEM = Factory.getMem(120);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
		// Offsets in these calls index the whole root buffer, not the parent view; here byte 25 of
		// the 120-byte terminal buffer.
		TERMINAL_FLAG = Factory.getVarAlphanum(TERMINAL_ABILITIES,25,1,false,null,null,null,null,false,false);

		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		// Major version digits at bytes 38–39 and minor at 40–41 of the system-information buffer;
		// COBFILEIO_BEF_CREATE copies them by these raw offsets.
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,38,2,false,null,null,null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,40,2,false,null,null,null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);

		EVENT_STATUS_MEM = Factory.getMem(25);
		EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_MEM,0,25,false,null,null,null,"EVENT-STATUS",false,false);
		// EVENT_TYPE is a 4-byte unsigned binary at offset 0; the two data fields are signed, the
		// action a single unsigned byte.
		EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS,0,4,false,null,null,null,"EVENT-TYPE",false,9,0,false,false,false);
		EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS,14,2,false,null,null,null,"EVENT-DATA-1",false,5,0,true,false,false);
		EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS,16,8,false,null,null,null,"EVENT-DATA-2",false,18,0,true,false,false);
		EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS,24,1,false,null,null,null,"EVENT-ACTION",false,2,0,false,false,false);

		SCREEN_CONTROL_MEM = Factory.getMem(10);
		SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL_MEM,0,10,false,null,null,null,"SCREEN-CONTROL",false,false);
		ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL,0,1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false);

		WFONT_DATA_MEM = Factory.getMem(62);
		WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_MEM,0,62,false,null,null,null,"WFONT-DATA",false,false);
		WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA,0,45,false,null,null,null,"WFONT-FACE-DATA",false,false);
		// Face data occupies bytes 0–44: a 4-byte device object, a 33-byte name at offset 4, then
		// one byte each for character set, size, bold, italic, underline, strikeout, pitch and
		// family.
		WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA,0,4,false,FIGURATIVE_ZERO,null,null,"WFONT-DEVICE",false,10,0,false,false,false);
		WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA,4,33,false,null,null,null,"WFONT-NAME",false,false);
		WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA,37,1,false,null,null,null,"WFONT-CHAR-SET",false,2,0,false,false,false);
		WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA,38,1,false,null,null,null,"WFONT-SIZE",false,2,0,false,false,false);
		WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA,39,1,false,null,null,null,"WFONT-BOLD-STATE",false,2,0,false,false,false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA,40,1,false,null,null,null,"WFONT-ITALIC-STATE",false,2,0,false,false,false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA,41,1,false,null,null,null,"WFONT-UNDERLINE-STATE",false,2,0,false,false,false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA,42,1,false,null,null,null,"WFONT-STRIKEOUT-STATE",false,2,0,false,false,false);
		WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA,43,1,false,null,null,null,"WFONT-PITCH-STATE",false,2,0,false,false,false);
		WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA,44,1,false,null,null,null,"WFONT-FAMILY",false,2,0,false,false,false);

		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA,45,7,false,null,null,null,"WFONT-CHOOSE-DATA",false,false);
		// The choose fields use offsets 45–51 of the whole font buffer, which is where their
		// 7-byte parent starts, confirming that offsets are absolute.
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA,45,1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,46,1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,47,1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA,48,1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA,49,1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA,50,1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA,51,1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);

		WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA,52,2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
		// The two 4-byte float scale factors start at 0 and fill bytes 54–61, ending the 62-byte
		// buffer.
		WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA,54,4,false,NUM_0,null,null,"WFONT-SCALE-X",false,13,0,true,false,false);
		WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA,58,4,false,NUM_0,null,null,"WFONT-SCALE-Y",false,13,0,true,false,false);

		LM_SCALE_MEM = Factory.getMem(4);
		// The layout manager object gets its id from LayoutCmp under the name LM-SCALE.
		LM_SCALE = Factory.getVarObject(LM_SCALE_MEM,0,4,false,null,null,null,"LM-SCALE",false,10,0,false,false,false).setId(LayoutCmp.getLayout("LM-SCALE"));

		EXTEND_STAT_MEM = Factory.getMem(12);
		EXTEND_STAT = Factory.getVarAlphanum(EXTEND_STAT_MEM,0,12,false,null,null,null,"EXTEND-STAT",false,false);
		PRIMARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT,0,2,false,null,null,null,"PRIMARY-ERROR",false,false);
		SECONDARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT,2,10,false,null,null,null,"SECONDARY-ERROR",false,false);

		TEXT_MESSAGE_MEM = Factory.getMem(40);
		TEXT_MESSAGE = Factory.getVarAlphanum(TEXT_MESSAGE_MEM,0,40,false,null,null,null,"TEXT-MESSAGE",false,false);

		W_IS_SHOW_MSG_MEM = Factory.getMem(35);
		W_IS_SHOW_MSG = Factory.getVarAlphanum(W_IS_SHOW_MSG_MEM,0,35,false,null,null,null,"W-IS-SHOW-MSG",false,false);
		// IS_MSG_ID is 3 display digits starting at offset 2, so a 2-character primary error moved
		// into it reads as a number such as 23.
		IS_MSG_ID = Factory.getVarDisplayAcu(W_IS_SHOW_MSG,2,3,false,null,null,null,"IS-MSG-ID",false,3,0,false,false,false);
		IS_ERR_FILE = Factory.getVarAlphanum(W_IS_SHOW_MSG,5,30,false,null,null,null,"IS-ERR-FILE",false,false);

		IS_MSG_BOX_MEM = Factory.getMem(498);
		IS_MSG_BOX = Factory.getVarAlphanum(IS_MSG_BOX_MEM,0,498,false,null,null,null,"IS-MSG-BOX",false,false);
		// The four one-digit box settings each default to 1; IS_SHOW_MSG overwrites icon and
		// button type for each message id.
		IS_ICON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX,0,1,false,NUM_1,null,null,"IS-ICON-TYPE",false,1,0,false,false,false);
		IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(IS_MSG_BOX,1,1,false,NUM_1,null,null,"IS-DEFAULT-BUTTON",false,1,0,false,false,false);
		IS_BUTTON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX,2,1,false,NUM_1,null,null,"IS-BUTTON-TYPE",false,1,0,false,false,false);
		IS_RETURN_VALUE = Factory.getVarDisplayAcu(IS_MSG_BOX,3,1,false,NUM_1,null,null,"IS-RETURN-VALUE",false,1,0,false,false,false);
		IS_MSG_1 = Factory.getVarAlphanum(IS_MSG_BOX,4,80,false,null,null,null,"IS-MSG-1",false,false);
		IS_MSG_2 = Factory.getVarAlphanum(IS_MSG_BOX,84,80,false,null,null,null,"IS-MSG-2",false,false);
		IS_MSG_3 = Factory.getVarAlphanum(IS_MSG_BOX,164,80,false,null,null,null,"IS-MSG-3",false,false);
		IS_MSG_TEXT = Factory.getVarAlphanum(IS_MSG_BOX,244,250,false,null,null,null,"IS-MSG-TEXT",false,false);
		IS_TEXT_PTR = Factory.getVarCompN(IS_MSG_BOX,494,2,false,null,null,null,"IS-TEXT-PTR",false,5,0,true,false,false);
		IS_SIZE = Factory.getVarCompN(IS_MSG_BOX,496,2,false,null,null,null,"IS-SIZE",false,5,0,true,false,false);

		KEY_STATUS_MEM = Factory.getMem(4);
		KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS_MEM,0,4,false,NUM_0,null,null,"KEY-STATUS",false,4,0,false,false,false);

		WINDOW_HANDLE_MEM = Factory.getMem(4);
		WINDOW_HANDLE = Factory.getVarObject(WINDOW_HANDLE_MEM,0,4,false,null,null,null,"WINDOW-HANDLE",false,10,0,false,false,false);

		OPENSAVE_DATA_MEM = Factory.getMem(1120);
		OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,1120,false,null,null,null,"OPENSAVE-DATA",false,false);
		OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",false,false);
		OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA,256,2,false,NUM_0,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
		OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA,258,12,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
		OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA,270,80,false,null,null,null,"OPNSAV-TITLE",false,false);
		OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",false,false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA,862,2,false,NUM_0,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
		OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
		OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",false,false);

		WS_EFD_PATH_MEM = Factory.getMem(0);
		// Zero-length any-length item, so its size follows whatever value is stored instead of
		// truncating a long path.
		WS_EFD_PATH = Factory.getVarXAnyLength(WS_EFD_PATH_MEM,0,0,false,null,null,null,"WS-EFD-PATH",false,false);

		WS_OUTPUT_FOLDER_MEM = Factory.getMem(0);
		WS_OUTPUT_FOLDER = Factory.getVarXAnyLength(WS_OUTPUT_FOLDER_MEM,0,0,false,null,null,null,"WS-OUTPUT-FOLDER",false,false);

		WS_PACKAGE_NAME_MEM = Factory.getMem(0);
		WS_PACKAGE_NAME = Factory.getVarXAnyLength(WS_PACKAGE_NAME_MEM,0,0,false,null,null,null,"WS-PACKAGE-NAME",false,false);

		GRD_ED_HDL_MEM = Factory.getMem(4);
		GRD_ED_HDL = Factory.getVarObject(GRD_ED_HDL_MEM,0,4,false,null,null,null,"GRD-ED-HDL",false,10,0,false,false,false);

		HDIR_MEM = Factory.getMem(4);
		HDIR = Factory.getVarObject(HDIR_MEM,0,4,false,null,null,null,"HDIR",false,10,0,false,false,false);

		WS_FILENAME_MEM = Factory.getMem(0);
		WS_FILENAME = Factory.getVarXAnyLength(WS_FILENAME_MEM,0,0,false,null,null,null,"WS-FILENAME",false,false);

		SCR_GRID_FILES_REC_MEM = Factory.getMem(316);
		SCR_GRID_FILES_REC = Factory.getVarAlphanum(SCR_GRID_FILES_REC_MEM,0,316,false,null,null,null,"SCR-GRID-FILES-REC",false,false);
		// Row record fields in grid column order; GR_STATUS takes the remaining 255 bytes up to
		// 316.
		GR_SELECTED = Factory.getVarAlphanum(SCR_GRID_FILES_REC,0,1,false,null,null,null,"GR-SELECTED",false,false);
		GR_EFD_NAME = Factory.getVarAlphanum(SCR_GRID_FILES_REC,1,30,false,null,null,null,"GR-EFD-NAME",false,false);
		GR_PHYSICAL_NAME = Factory.getVarAlphanum(SCR_GRID_FILES_REC,31,30,false,null,null,null,"GR-PHYSICAL-NAME",false,false);
		GR_STATUS = Factory.getVarAlphanum(SCR_GRID_FILES_REC,61,255,false,null,null,null,"GR-STATUS",false,false);

		FNAME_IDX_MEM = Factory.getMem(5);
		FNAME_IDX = Factory.getVarDisplayAcu(FNAME_IDX_MEM,0,5,false,null,null,null,"FNAME-IDX",false,5,0,false,false,false);

		CMD_LINE_MEM = Factory.getMem(0);
		CMD_LINE = Factory.getVarXAnyLength(CMD_LINE_MEM,0,0,false,null,null,null,"CMD-LINE",false,false);

		GR_NUM_ROWS_MEM = Factory.getMem(5);
		GR_NUM_ROWS = Factory.getVarDisplayAcu(GR_NUM_ROWS_MEM,0,5,false,null,null,null,"GR-NUM-ROWS",false,5,0,false,false,false);

		ROW_IDX_MEM = Factory.getMem(5);
		ROW_IDX = Factory.getVarDisplayAcu(ROW_IDX_MEM,0,5,false,null,null,null,"ROW-IDX",false,5,0,false,false,false);

		WS_SELECT_ALL_MEM = Factory.getMem(1);
		WS_SELECT_ALL = Factory.getVarDisplayAcu(WS_SELECT_ALL_MEM,0,1,false,null,null,null,"WS-SELECT-ALL",false,1,0,false,false,false);

		RETURN_STATUS_MEM = Factory.getMem(0);
		RETURN_STATUS = Factory.getVarXAnyLength(RETURN_STATUS_MEM,0,0,false,null,null,null,"RETURN-STATUS",false,false);

		WS_GEN_EXCEPTION_MEM = Factory.getMem(1);
		WS_GEN_EXCEPTION = Factory.getVarDisplayAcu(WS_GEN_EXCEPTION_MEM,0,1,false,null,null,null,"WS-GEN-EXCEPTION",false,1,0,false,false,false);

		WS_READY_TO_GEN_MEM = Factory.getMem(8);
		WS_READY_TO_GEN = Factory.getVarAlphanum(WS_READY_TO_GEN_MEM,0,8,false,null,null,null,"WS-READY-TO-GEN",false,false);
		// The three one-digit flags have no names of their own in the runtime; only the count at
		// offset 2 is named.
		EFD_LOADED = Factory.getVarDisplayAcu(WS_READY_TO_GEN,0,1,false,null,null,null,null,false,1,0,false,false,false);
		OUTPUT_LOADED = Factory.getVarDisplayAcu(WS_READY_TO_GEN,1,1,false,null,null,null,null,false,1,0,false,false,false);
		WS_EFD_SELECTED_COUNT = Factory.getVarDisplayAcu(WS_READY_TO_GEN,2,5,false,null,null,null,"WS-EFD-SELECTED-COUNT",false,5,0,false,false,false);
		SELECTED_LOADED = Factory.getVarDisplayAcu(WS_READY_TO_GEN,7,1,false,null,null,null,null,false,1,0,false,false,false);

		WS_GENERATED_COUNT_MEM = Factory.getMem(5);
		WS_GENERATED_COUNT = Factory.getVarDisplayAcu(WS_GENERATED_COUNT_MEM,0,5,false,null,null,null,"WS-GENERATED-COUNT",false,5,0,false,false,false);

		GR_Y_MEM = Factory.getMem(5);
		GR_Y = Factory.getVarDisplayAcu(GR_Y_MEM,0,5,false,null,null,null,"GR-Y",false,5,0,false,false,false);

		G_GR_SELECT_ARRAY_MEM = Factory.getMem(0);
		G_GR_SELECT_ARRAY = Factory.getVarAlphanum(G_GR_SELECT_ARRAY_MEM,0,0,false,null,null,null,"G-GR-SELECT-ARRAY",false,false);
		GR_SEL_ARRAY_IDX_MEM = Factory.getMem(4);
		GR_SEL_ARRAY_IDX = Factory.getVarInt(GR_SEL_ARRAY_IDX_MEM,0,4,false,null,null,null,"GR-SEL-ARRAY-IDX",false,9,0,false,false,false);
		// The table is one digit per entry over a zero-length base; setDynamic attaches
		// GR_SEL_ARRAY_IDX as its index so entries exist for whatever row numbers are used.
		GR_SELECT_ARRAY = Factory.getVarDisplayAcu(G_GR_SELECT_ARRAY,0,1,false,null,new int[]{0},new int[]{0},"GR-SELECT-ARRAY",false,1,0,false,false,false);
		GR_SELECT_ARRAY.setDynamic(GR_SEL_ARRAY_IDX,0,false,null);

		COBFILEIOIMG_PN_MEM = Factory.getMem(4);
		COBFILEIOIMG_PN = Factory.getVarBinary(COBFILEIOIMG_PN_MEM,0,4,false,null,null,null,"COBFILEIOIMG-PN",false,9,0,true,false,false,false);

		SEL_BG_COLOR_MEM = Factory.getMem(9);
		// Default -1 is kept when J$GETFROMLAF does not supply a colour.
		SEL_BG_COLOR = Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM,0,9,false,NUM_M1,null,null,"SEL-BG-COLOR",false,9,0,true,false,false);

		SEL_FG_COLOR_MEM = Factory.getMem(9);
		SEL_FG_COLOR = Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM,0,9,false,NUM_M1,null,null,"SEL-FG-COLOR",false,9,0,true,false,false);

		LABEL_FONT_MEM = Factory.getMem(4);
		LABEL_FONT = Factory.getVarObject(LABEL_FONT_MEM,0,4,false,null,null,null,"LABEL-FONT",false,10,0,false,false,false);

		LABEL_FONT_BOLD_MEM = Factory.getMem(4);
		LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD_MEM,0,4,false,null,null,null,"LABEL-FONT-BOLD",false,10,0,false,false,false);

		EF_FONT_MEM = Factory.getMem(4);
		EF_FONT = Factory.getVarObject(EF_FONT_MEM,0,4,false,null,null,null,"EF-FONT",false,10,0,false,false,false);

		PB_FONT_MEM = Factory.getMem(4);
		PB_FONT = Factory.getVarObject(PB_FONT_MEM,0,4,false,null,null,null,"PB-FONT",false,10,0,false,false,false);

		WS_HINT_MEM = Factory.getMem(0);
		WS_HINT = Factory.getVarXAnyLength(WS_HINT_MEM,0,0,false,null,null,null,"WS-HINT",false,false);

		W_TITLE_MEM = Factory.getMem(17);
		W_TITLE = Factory.getVarAlphanum(W_TITLE_MEM,0,17,false,null,null,null,"W-TITLE",false,false);
		// Title prefix and separator get their literal text as initial values here; only the
		// version digits are filled later.
		W_TITLE_PREFIX = Factory.getVarAlphanum(W_TITLE,0,12,false,TITLE_PREFIX,null,null,null,false,false);
		MAJOR_VERSION = Factory.getVarDisplayAcu(W_TITLE,12,2,false,null,null,null,"MAJOR-VERSION",false,2,0,false,false,false);
		W_TITLE_SEP = Factory.getVarAlphanum(W_TITLE,14,2,false,LIT_SPACE_R,null,null,null,false,false);
		MINOR_VERSION = Factory.getVarDisplayAcu(W_TITLE,16,1,false,null,null,null,"MINOR-VERSION",false,1,0,false,false,false);

		// Sets the program name on the GUI environment before any control is created.
		ScrFactory.getGUIEnviroment().setProgName("COBFILEIO");
		// SCREEN SECTION
		COBFILEIO_MEM = Factory.getMem(0);
		// Root screen with exception procedure 21, so any exception from it reaches
		// COBFILEIO_EXC_PROC.
		COBFILEIO = ScrFactory.getControl("COBFILEIO",null,null).setStyle("TEMPORARY").setPrompt(true).setExceptionProc(this,21,21).endDeclaration();
		{
			// EFD path field: the after procedure 29 (SCR_EFD_PATH_AFT_PROC) reloads the file list
			// when the user leaves the field; text is limited to 2048 characters and LAYOUT-DATA 1
			// places it in the middle layout column.
			SCR_EFD_PATH = ScrFactory.getGUIEntryField("SCR_EFD_PATH", COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_80_0.num().floatValue()).setAtColumn(NUM_16_0.num().floatValue()).setAtLine(NUM_9_0.num().floatValue()).setId(1.0f).setPrompt(true).setAfterProc(this,29,29).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_1).setProp("HINT",HINT_EFD_PATH).setProp("MAX-TEXT",NUM_2048).endDeclaration();
			// Output folder field: after procedure 31 (SCR_OUTPUT_AFT_PROC) checks the folder can
			// be listed and updates OUTPUT_LOADED.
			SCR_OUTPUT = ScrFactory.getGUIEntryField("SCR_OUTPUT", COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_80_0.num().floatValue()).setAtColumn(NUM_16_0.num().floatValue()).setAtLine(NUM_11_0.num().floatValue()).setId(2.0f).setPrompt(true).setAfterProc(this,31,31).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_1).setProp("HINT",HINT_OUTPUT).setProp("MAX-TEXT",NUM_2048).endDeclaration();
			// The package field has no after procedure; its value is read only when Generate runs.
			SCR_PACKAGE = ScrFactory.getGUIEntryField("SCR_PACKAGE", COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_80_0.num().floatValue()).setAtColumn(NUM_16_0.num().floatValue()).setAtLine(NUM_13_0.num().floatValue()).setId(3.0f).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_1).setProp("HINT",HINT_PACKAGE).endDeclaration();

			COBFILEIO_LA_1 = ScrFactory.getGUILabel("COBFILEIO_LA_1", COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_14_5.num().floatValue()).setAtColumn(NUM_2_3.num().floatValue()).setAtLine(NUM_9_0.num().floatValue()).setId(4.0f).setTitle(TXT_EFD_PATH).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_0).endDeclaration();
			COBFILEIO_LA_2 = ScrFactory.getGUILabel("COBFILEIO_LA_2", COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_14_5.num().floatValue()).setAtColumn(NUM_2_3.num().floatValue()).setAtLine(NUM_11_0.num().floatValue()).setId(6.0f).setTitle(TXT_OUTPUT_LABEL).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_0).endDeclaration();
			COBFILEIO_LA_3 = ScrFactory.getGUILabel("COBFILEIO_LA_3", COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_14_5.num().floatValue()).setAtColumn(NUM_2_3.num().floatValue()).setAtLine(NUM_13_0.num().floatValue()).setId(7.0f).setTitle(TXT_PACKAGE_LABEL).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",STR_0).endDeclaration();

			// Browse button for the EFD path; exception procedure 23 opens the folder dialog on a
			// click.
			SCR_PB_EFD_PATH = ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH", COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_3_0.num().floatValue()).setAtColumn(NUM_96_29.num().floatValue()).setAtLine(NUM_9_0.num().floatValue()).setId(8.0f).setTitle(TXT_ELLIPSIS).setPrompt(true).setExceptionProc(this,23,23).setProp("LAYOUT-DATA",STR_2).setProp("HINT",TIP_BROWSE_EFD).endDeclaration();
			// Browse button for the output folder; exception procedure 24 handles its click.
			SCR_PB_OUTPUT_FOLDER = ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER", COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_3_0.num().floatValue()).setAtColumn(NUM_96_29.num().floatValue()).setAtLine(NUM_11_0.num().floatValue()).setId(9.0f).setTitle(TXT_ELLIPSIS).setPrompt(true).setExceptionProc(this,24,24).setProp("LAYOUT-DATA",STR_2).setProp("HINT",HINT_BROWSE_OUTPUT).endDeclaration();

			// File grid: event procedure 20 receives grid events in EVENT_STATUS, RECORD-TO-ADD is
			// bound to the row record, and one heading row is declared, which is why data rows
			// start at 2.
			SCR_GRID_FILES = ScrFactory.getGUIGrid("SCR_GRID_FILES", COBFILEIO).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize(NUM_20_0.num().floatValue(),NUM_97_0.num().floatValue()).setAtColumn(NUM_2_3.num().floatValue()).setAtLine(NUM_15_0.num().floatValue()).setId(5.0f).setPrompt(true).setEventProc(this,20,20,EVENT_STATUS).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",LAYOUT_17).setProp("ROW-BACKGROUND-COLOR-PATTERN",NUM_0).setProp("ROW-BACKGROUND-COLOR-PATTERN",NUM_M14675438).setProp("RECORD-TO-ADD",(CobValue)SCR_GRID_FILES_REC).setProp("ROW-CURSOR-BACKGROUND-COLOR",(CobValue)SEL_BG_COLOR).setProp("ROW-CURSOR-FOREGROUND-COLOR",(CobValue)SEL_FG_COLOR).setProp("HEADING-COLOR",NUM_257).setProp("CURSOR-FRAME-WIDTH",NUM_0).setProp("NUM-ROW-HEADINGS",NUM_1).setProp("BORDER-COLOR",NUM_M11316396).endDeclaration();

			// Generate starts disabled; TOGGLE_GEN_PB enables it once the folders and a selection
			// are ready, and exception procedure 22 runs generation on a click.
			PB_GENERATE = ScrFactory.getGUIPushButton("PB_GENERATE", COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_12_0.num().floatValue()).setAtColumn(NUM_87_29.num().floatValue()).setAtLine(NUM_36_0.num().floatValue()).setId(11.0f).setTitle(TXT_GENERATE).setPrompt(true).setEnabled(false).setExceptionProc(this,22,22).setProp("HINT",HINT_GENERATE).endDeclaration();
			// Select All starts at 0; event procedure 19 handles its clicks, and GET_EFD_FILES
			// sets it to 1 after loading any files.
			CB_SELECT_ALL = ScrFactory.getGUICheckBox("CB_SELECT_ALL", COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_15_0.num().floatValue()).setAtColumn(NUM_2_3.num().floatValue()).setAtLine(NUM_36_0.num().floatValue()).setId(13.0f).setTitle(TXT_SELECT_ALL).setPrompt(true).setFrom(STR_0).setEventProc(this,19,19,EVENT_STATUS).setExceptionProc(this,21,21).setProp("HINT",HINT_SELECT_ALL).endDeclaration();

			// Generate Exception Classes starts at 0; its value is read only when Generate runs.
			CB_GEN_EXCEPTION = ScrFactory.getGUICheckBox("CB_GEN_EXCEPTION", COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(NUM_1_5.num().floatValue(),NUM_31_2.num().floatValue()).setAtColumn(NUM_16_0.num().floatValue()).setAtLine(NUM_36_0.num().floatValue()).setId(15.0f).setTitle(TXT_GEN_EXC).setPrompt(true).setFrom(STR_0).setExceptionProc(this,21,21).setProp("HINT",HINT_GENERATE_EXC).endDeclaration();

			COBFILEIO_BI_1 = ScrFactory.getGUIBitmap("COBFILEIO_BI_1", COBFILEIO).setStyle("USE-NOTIFY-MOUSE").setLinesInPixel(true).setSizesInPixel(true).setSize(NUM_100.theValue.floatValue(),NUM_700.theValue.floatValue()).setAtColumn(NUM_1_0.num().floatValue()).setAtLine(NUM_0_8.num().floatValue()).setId(12.0f).setPrompt(true).setExceptionProc(this,21,21).setProp("BITMAP-SCALE",NUM_1).setProp("BITMAP-HANDLE",(CobValue)COBFILEIOIMG_PN).setProp("BITMAP-NUMBER",NUM_1).endDeclaration();

		}
		RETURN_CODE_MEM = Factory.getMem(8);
		// RETURN-CODE is an 8-byte signed binary starting at 0.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Stores the arguments for both this instance and the runtime, then returns null; main passes
	 * that null to call, so call's own argument-copy loop is skipped on that path.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		gArgs = args;
		f.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Entry point: creates the program, then repeatedly pushes it as the active call and runs it,
	 * replacing program and arguments when a NewRunUnitException asks for a new run unit, until a
	 * normal return, a STOP RUN or an error sets the exit code (255 for an unexpected error); it
	 * then stops the runtime and exits the JVM with that code.
	 */
	public static void main(String[] args) {
		int exitCode = 0;
		int firstRun = 1;
		Object[] argv = args;

		// Obtains the GUI factory before the constructor runs, since the constructor builds screen
		// controls through ScrFactory.
		ScreenUtility.getGuiFactory();

		VelteraCall _me = new COBFILEIO();
		Object[] _argv = ((COBFILEIO) _me)._setCommandLineArgs(args);

		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		while (true) {
			try {
				if (firstRun != 0) {
					// The version check runs only on the first pass; firstRun becomes 0 after any
					// pass that does not break out.
					Version.checkVersion((VelteraClass) _me);
				}
				
				_preload();
				// activeCallsPush returns the object that is actually called, which is then used
				// for call.
				_me = Factory.activeCallsPush(_me, argv);

				if (logger != null) {
					logger.info("ENTER PROGRAM 'COBFILEIO' {");
				}
				// call returns RETURN_CODE or the value carried by a GOBACK; its integer value
				// becomes the exit code.
				exitCode = ((CobolVar) _me.call(_argv)).toint();
				break;
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				_me = e.call;
				_argv = argv = e.argv;
			} catch (StopRunException r) {
				exitCode = r.getExitCode();
				break;
			} catch (java.lang.Throwable t) {
				Logger log = LoggerFactory.getCurrLog();
				if (log != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					t.printStackTrace(pw);
					log.info(sw.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'COBFILEIO' }");
				}
			}
			firstRun = 0;
		}

		// Lets the runtime shut down with the exit code before the JVM exits.
		Factory.stopRun(exitCode);

		System.exit(exitCode);
	}

	@Override
	public int velteraVersion() {
		return 1145;
	}

	@Override
	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {

	}

	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	@Override
	public java.lang.Object call(java.lang.Object[] args) { // PROCEDURE USING
		Version.checkVersion(this);
		// Only fills gArgs when main has not already done so; null entries stay null in the string
		// array.
		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					gArgs[i] = args[i].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try { // MAIN PROCEDURE
			perform(1, 41);
		} catch (GobackException e) {
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} catch (java.lang.Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}

	@Override
	public void perform(int par, int parEnd) { // PROCEDURE DIVISION
		boolean loop = true;
		while (loop) {
			try {
				switch (par) {
				case 1:
					par = MAIN_LOGIC();
					if (parEnd == 1) {
						loop = false;
						break;
					}
				case 2:
					par = IS_EXTENDED_FILE_STATUS();
					if (parEnd == 2) {
						loop = false;
						break;
					}
				case 3:
					par = IS_SHOW_MSG();
					if (parEnd == 3) {
						loop = false;
						break;
					}
				case 4:
					par = IS_MESSAGE_BOX();
					if (parEnd == 4) {
						loop = false;
						break;
					}
				case 5:
					par = IS_INITIAL_ROUTINE();
					if (parEnd == 5) {
						loop = false;
						break;
					}
				case 6:
					par = IS_LOAD_FONTS();
					if (parEnd == 6) {
						loop = false;
						break;
					}
				case 7:
					par = IS_LOAD_BITMAPS();
					if (parEnd == 7) {
						loop = false;
						break;
					}
				case 8:
					par = IS_EXIT_RTN();
					if (parEnd == 8) {
						loop = false;
						break;
					}
				case 9:
					par = IS_DESTROY_FONTS();
					if (parEnd == 9) {
						loop = false;
						break;
					}
				case 10:
					par = IS_DESTROY_BITMAPS();
					if (parEnd == 10) {
						loop = false;
						break;
					}
				case 11:
					par = IS_COBFILEIO_ROUTINE();
					if (parEnd == 11) {
						loop = false;
						break;
					}
				case 12:
					par = IS_COBFILEIO_SCRN();
					if (parEnd == 12) {
						loop = false;
						break;
					}
				case 13:
					par = IS_COBFILEIO_CREATE();
					if (parEnd == 13) {
						loop = false;
						break;
					}
				case 14:
					par = IS_COBFILEIO_INIT_DATA();
					if (parEnd == 14) {
						loop = false;
						break;
					}
				case 15:
					par = IS_SCR_GRID_FILES_CONTENT();
					if (parEnd == 15) {
						loop = false;
						break;
					}
				case 16:
					par = IS_COBFILEIO_PROC();
					if (parEnd == 16) {
						loop = false;
						break;
					}
				case 17:
					par = IS_COBFILEIO_EVALUATE_FUNC();
					if (parEnd == 17) {
						loop = false;
						break;
					}
				case 18:
					par = IS_COBFILEIO_EXIT();
					if (parEnd == 18) {
						loop = false;
						break;
					}
				case 19:
					par = CB_SELECT_ALL_EVT_PROC();
					if (parEnd == 19) {
						loop = false;
						break;
					}
				case 20:
					par = COBFILEIO_GR_1_EVT_PROC();
					if (parEnd == 20) {
						loop = false;
						break;
					}
				case 21:
					par = COBFILEIO_EXC_PROC();
					if (parEnd == 21) {
						loop = false;
						break;
					}
				case 22:
					par = PB_GENERATE_EXC_PROC();
					if (parEnd == 22) {
						loop = false;
						break;
					}
				case 23:
					par = SCR_PB_EFD_PATH_EXC_PROC();
					if (parEnd == 23) {
						loop = false;
						break;
					}
				case 24:
					par = SCR_PB_OUTPUT_FOLDER_EXC_PROC();
					if (parEnd == 24) {
						loop = false;
						break;
					}
				case 25:
					par = COBFILEIO_AFT_INIT_DATA();
					if (parEnd == 25) {
						loop = false;
						break;
					}
				case 26:
					par = SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
					if (parEnd == 26) {
						loop = false;
						break;
					}
				case 27:
					par = SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
					if (parEnd == 27) {
						loop = false;
						break;
					}
				case 28:
					par = SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
					if (parEnd == 28) {
						loop = false;
						break;
					}
				case 29:
					par = SCR_EFD_PATH_AFT_PROC();
					if (parEnd == 29) {
						loop = false;
						break;
					}
				case 30:
					par = COBFILEIO_BEF_ROUTINE();
					if (parEnd == 30) {
						loop = false;
						break;
					}
				case 31:
					par = SCR_OUTPUT_AFT_PROC();
					if (parEnd == 31) {
						loop = false;
						break;
					}
				case 32:
					par = PB_GENERATE_EXC_CMD_CLICKED();
					if (parEnd == 32) {
						loop = false;
						break;
					}
				case 33:
					par = CB_SELECT_ALL_EVT_CMD_CLICKED();
					if (parEnd == 33) {
						loop = false;
						break;
					}
				case 34:
					par = SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
					if (parEnd == 34) {
						loop = false;
						break;
					}
				case 35:
					par = TOGGLE_GEN_PB();
					if (parEnd == 35) {
						loop = false;
						break;
					}
				case 36:
					par = SELECT_UNSELECT_ALL();
					if (parEnd == 36) {
						loop = false;
						break;
					}
				case 37:
					par = GET_EFD_FILES();
					if (parEnd == 37) {
						loop = false;
						break;
					}
				case 38:
					par = GENERATE_COBFILEIO_CLASSES();
					if (parEnd == 38) {
						loop = false;
						break;
					}
				case 39:
					par = COBFILEIO_EXC_OTHER();
					if (parEnd == 39) {
						loop = false;
						break;
					}
				case 40:
					par = GRID_CHK_BOX_CLICKED();
					if (parEnd == 40) {
						loop = false;
						break;
					}
				case 41:
					par = COBFILEIO_BEF_CREATE();
					if (parEnd == 41) {
						loop = false;
						break;
					}
				// A start number outside 1–41 runs nothing.
				default:
					loop = false;
				}
			} catch (GotoException e) {
				par = e.parNum;
			} catch (ExitSectionException e) {
				loop = false;
			}
		}
	}

	/**
	 * Top-level order: setup, then the window and its event loop, then cleanup. IS_EXIT_RTN throws
	 * a GobackException or StopRunException on both of its branches, so return 0 is never reached,
	 * and COBFILEIO_BEF_ROUTINE may end the run earlier with a GOBACK.
	 */
	private final int MAIN_LOGIC() throws GotoException { //SECTION
		IS_INITIAL_ROUTINE();
		IS_COBFILEIO_ROUTINE();
		IS_EXIT_RTN();
		return 0;
	}

	/**
	 * Collects the failing file name and extended status of the last file error, then shows the
	 * matching message through IS_SHOW_MSG. A CallOverflowException from either call is wrapped
	 * and rethrown instead of being handled here.
	 */
	private final int IS_EXTENDED_FILE_STATUS() throws GotoException { //SECTION
		try {
			RETURN_CODE.set(Factory.call("c$rerrname",null,new CobolVar[]{IS_ERR_FILE.byRef()}));		//CALL
		} catch (CallOverflowException e2) {
			throw new WrapperException(e2);
		}
		try {
			RETURN_CODE.set(Factory.call("c$rerr",null,new CobolVar[]{EXTEND_STAT.byRef(),TEXT_MESSAGE.byRef()}));		//CALL
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		// The 2-character primary status becomes the numeric message id; for example "23" gives id
		// 23, which IS_SHOW_MSG turns into "record not found." with icon 2.
		PRIMARY_ERROR.moveTo(IS_MSG_ID);
		IS_SHOW_MSG();
		return 0;
	}

	private final int IS_SHOW_MSG() throws GotoException { //SECTION
		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();
		switch(IS_MSG_ID.toint()) {
			case 10:{
				// Moves the literal into IS_MSG_1, which is bytes 4–83 of the message-box buffer.
				Factory.cp(MSG_NO_MORE_DATA.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(1L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 22:{
				Factory.cp(MSG_KEY_DUP.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(3L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 23:{
				Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(2L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 101:{
				Factory.cp(MSG_QUIT_Q.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(4L);		//MOVE
				IS_BUTTON_TYPE.set(2L);		//MOVE
				break;
			}
			case 201:{
				Factory.cp(MSG_ADD_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(4L);		//MOVE
				IS_BUTTON_TYPE.set(2L);		//MOVE
				break;
			}
			case 202:{
				Factory.cp(MSG_UPDATE_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(4L);		//MOVE
				IS_BUTTON_TYPE.set(2L);		//MOVE
				break;
			}
			case 203:{
				Factory.cp(MSG_DELETE_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(4L);		//MOVE
				IS_BUTTON_TYPE.set(2L);		//MOVE
				break;
			}
			case 204:{
				Factory.cp(MSG_KEY_DUP.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(2L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 301:{
				Factory.cp(MSG_ADD_OK.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(1L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 302:{
				Factory.cp(MSG_UPDATE_OK.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(1L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 303:{
				Factory.cp(MSG_DELETE_OK.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(1L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			case 401:{
				Factory.cp(MSG_SHELL_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);		//MOVE
				IS_ICON_TYPE.set(3L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			// Id 901 leaves all three lines blank, so IS_MESSAGE_BOX shows whatever IS_MSG_TEXT
			// already holds.
			case 901:{
				IS_ICON_TYPE.set(2L);		//MOVE
				IS_BUTTON_TYPE.set(1L);		//MOVE
				break;
			}
			default:{
				System.arraycopy(TEXT_MESSAGE.getMemory(),0,IS_MSG_1.getMemory(),4,40);		//MOVE
				System.arraycopy(Factory.spaces,0,IS_MSG_1.getMemory(),44,40);
				// Each piece stops at its first space, so "file:" is followed directly by the file
				// name with no gap, and a name containing a space is cut at that space.
				IS_MSG_2.stringByte(new CobolVar[]{TXT_FILE,IS_ERR_FILE},new CobolVar[]{SPACE,SPACE},new boolean[]{false,false},null,false);			//STRING
				// Pieces are joined at full size, giving "file status " followed by the 2-byte
				// primary error, a comma and the 10-byte secondary error.
				IS_MSG_3.stringByte(new CobolVar[]{TXT_FILE_STATUS,PRIMARY_ERROR,LIT_COMMA,SECONDARY_ERROR},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);			//STRING
				break;
			}
		}
		IS_MESSAGE_BOX();
		return 0;
	}

	/**
	 * Joins the non-blank lines of the message box, each trimmed of trailing spaces and separated
	 * by a line feed, into IS_MSG_TEXT, using IS_TEXT_PTR as the write position, ends the text
	 * with a zero byte and shows the box.
	 */
	private final int IS_MESSAGE_BOX() throws GotoException { //SECTION
		// The write position starts at 1, the first byte of IS_MSG_TEXT; later lines test it
		// against 1 to decide whether a separator is needed.
		IS_TEXT_PTR.set(1L);		//MOVE
		if(Factory.cmp(IS_MSG_1.getMemory(),4,80,SPACE.getMemory(),0,SPACE.length()) != 0) {		//IF
			IS_SIZE.setZero();
			// Counts trailing spaces so only the text is copied: "no more data." has 13
			// characters, so IS_SIZE becomes 67 and sub(1, 80 - 67) takes exactly those 13.
			IS_MSG_1.inspectByteTrailing(IS_SIZE,SPACE,null,null,false);			//INSPECT
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_1.sub(1,(int)(80L-IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);			//STRING
		}
		if(Factory.cmp(IS_MSG_2.getMemory(),84,80,SPACE.getMemory(),0,SPACE.length()) != 0) {		//IF
			IS_SIZE.setZero();
			IS_MSG_2.inspectByteTrailing(IS_SIZE,SPACE,null,null,false);			//INSPECT
			if(IS_TEXT_PTR.tolong() > 1) {		//IF
				IS_MSG_TEXT.stringByte(new CobolVar[]{LIT_LF},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);			//STRING
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_2.sub(1,(int)(80L-IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);			//STRING
		}
		if(Factory.cmp(IS_MSG_3.getMemory(),164,80,SPACE.getMemory(),0,SPACE.length()) != 0) {		//IF
			IS_SIZE.setZero();
			IS_MSG_3.inspectByteTrailing(IS_SIZE,SPACE,null,null,false);			//INSPECT
			if(IS_TEXT_PTR.tolong() > 1) {		//IF
				IS_MSG_TEXT.stringByte(new CobolVar[]{LIT_LF},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);			//STRING
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_3.sub(1,(int)(80L-IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);			//STRING
		}
		// When all three lines were blank, the pointer is moved past the text already in
		// IS_MSG_TEXT: with 20 characters there, 230 trailing spaces give 250 - 230 + 1 = 21.
		if(IS_TEXT_PTR.tolong() == 1) {		//IF
			IS_SIZE.setZero();
			IS_MSG_TEXT.inspectByteTrailing(IS_SIZE,SPACE,null,null,false);			//INSPECT
			IS_TEXT_PTR.set(250L-IS_SIZE.tolong()+1,0,false,false);		//COMPUTE
		}
		// terminate the message text with a null byte at the current pointer
		Factory.subMv((byte)0,IS_MSG_TEXT,(int)IS_TEXT_PTR.tolong(),(int)1,false);
		// Shows the assembled text with the chosen buttons, icon and default button;
		// IS_RETURN_VALUE is passed to receive the reply.
		ScrFactory.getGUIMessageBox().setText(""+IS_MSG_TEXT).setType(IS_BUTTON_TYPE).setIcon(IS_ICON_TYPE).setDefault(IS_DEFAULT_BUTTON).setAcceptTimeout(null).isCp(false).show(IS_RETURN_VALUE);		//GUI
		return 0;
	}

	/**
	 * System information must be read here, before COBFILEIO_BEF_CREATE copies its version digits
	 * into the window title; the terminal buffer is read too, then fonts and bitmaps are loaded.
	 */
	private final int IS_INITIAL_ROUTINE() throws GotoException { //SECTION
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		IS_LOAD_FONTS();
		IS_LOAD_BITMAPS();
		return 0;
	}

	/**
	 * Resets every font field to its default, then builds a plain 9-point Tahoma description and
	 * calls w$font with 101 to store a font handle in LABEL_FONT. COBFILEIO_BEF_CREATE later calls
	 * W$FONT with 101 on LABEL_FONT again, using the look-and-feel label font.
	 */
	private final int IS_LOAD_FONTS() throws GotoException { //SECTION
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.defaultInitialize();
		WFONT_CHAR_SET.defaultInitialize();
		WFONT_SIZE.defaultInitialize();
		WFONT_BOLD_STATE.defaultInitialize();
		WFONT_ITALIC_STATE.defaultInitialize();
		WFONT_UNDERLINE_STATE.defaultInitialize();
		WFONT_STRIKEOUT_STATE.defaultInitialize();
		WFONT_PITCH_STATE.defaultInitialize();
		WFONT_FAMILY.defaultInitialize();
		WFONT_CHOOSE_FLAGS.defaultInitialize();
		WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
		WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
		WFONT_CHOOSE_RED.defaultInitialize();
		WFONT_CHOOSE_GREEN.defaultInitialize();
		WFONT_CHOOSE_BLUE.defaultInitialize();
		WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
		WFONT_ANGLE.defaultInitialize();
		WFONT_SCALE_X.defaultInitialize();
		WFONT_SCALE_Y.defaultInitialize();
		LABEL_FONT.defaultInitialize();
		WFONT_SIZE.set(9L);		//MOVE
		// Copies the face name into WFONT_NAME, bytes 4–36 of the font buffer.
		Factory.cp(FONT_TAHOMA.getMemory(),WFONT_NAME.getMemory(),4,33);		//MOVE
		WFONT_BOLD_STATE.set(0L);		//MOVE
		WFONT_ITALIC_STATE.set(0L);		//MOVE
		WFONT_UNDERLINE_STATE.set(0L);		//MOVE
		WFONT_STRIKEOUT_STATE.set(0L);		//MOVE
		WFONT_PITCH_STATE.set(0L);		//MOVE
		try {
			RETURN_CODE.set(Factory.call("w$font",null,new Object[]{NUM_101.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		return 0;
	}

	/**
	 * Loads cobfileioimg.png with w$bitmap operation 3 and moves the returned handle into
	 * COBFILEIOIMG_PN, which the bitmap control reads through BITMAP-HANDLE.
	 */
	private final int IS_LOAD_BITMAPS() throws GotoException { //SECTION
		try {
			((CobolVar)Factory.call("w$bitmap",null,new Object[]{NUM_3.byVal(),IMG_COBFILEIO_PNG.byVal()})).moveTo(COBFILEIOIMG_PN);		//CALL
		} catch (CallOverflowException e3) {
			throw new WrapperException(e3);
		}
		return 0;
	}

	/**
	 * Releases the label font and the bitmap, then ends the program in one of two ways, both by
	 * throwing.
	 */
	private final int IS_EXIT_RTN() throws GotoException { //SECTION
		IS_DESTROY_FONTS();
		IS_DESTROY_BITMAPS();
		// When another program called this one, GOBACK returns control to it.
		if(Factory.isCalled("COBFILEIO")) {		//IF
			throw GobackException.go;
		}
		else {		//ELSE
			// Run standalone, the program finalizes, then stops the run unit with RETURN_CODE,
			// which at this point holds the result of the bitmap release call.
			finalize();
			throw new StopRunException(RETURN_CODE.toint());
		}
	}

	/**
	 * Releases the LABEL_FONT handle through the GUI environment.
	 */
	private final int IS_DESTROY_FONTS() throws GotoException { //SECTION
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		return 0;
	}

	/**
	 * Releases the bitmap with w$bitmap operation 2; the call's result goes into RETURN_CODE,
	 * which IS_EXIT_RTN then uses as the exit code.
	 */
	private final int IS_DESTROY_BITMAPS() throws GotoException { //SECTION
		try {
			RETURN_CODE.set(Factory.call("w$bitmap",null,new Object[]{NUM_2.byVal(),COBFILEIOIMG_PN.byRef()}));		//CALL
		} catch (CallOverflowException e3) {
			throw new WrapperException(e3);
		}
		return 0;
	}

	/**
	 * The command-line check must come first because it may end the run with a GOBACK before any
	 * window is created; then the screen is built and the event loop runs.
	 */
	private final int IS_COBFILEIO_ROUTINE() throws GotoException { //SECTION
		COBFILEIO_BEF_ROUTINE();
		IS_COBFILEIO_SCRN();
		IS_COBFILEIO_PROC();
		return 0;
	}

	private final int IS_COBFILEIO_SCRN() throws GotoException { //SECTION
		IS_COBFILEIO_CREATE();
		IS_COBFILEIO_INIT_DATA();
		return 0;
	}

	/**
	 * COBFILEIO_BEF_CREATE runs first because it fills the title's version digits and the
	 * LABEL_FONT handle that the window display below uses for its title and cell size.
	 */
	private final int IS_COBFILEIO_CREATE() throws GotoException { //SECTION
		COBFILEIO_BEF_CREATE();
		// The standard window is created while holding the GUI environment's lock.
		synchronized (ScrFactory.getGUIEnviroment()) {
			// Creates a resizable 37-line by 100-column window titled from W_TITLE, sized in
			// LABEL_FONT cells, laid out by LM_SCALE, and stores its handle in WINDOW_HANDLE for
			// destruction after the event loop.
			ScrFactory.getGUIDisplayWindow("STANDARD").setCellSize("LABEL",LABEL_FONT).setSize(NUM_37_0.num().floatValue(),NUM_100_0.num().floatValue()).setTitle(W_TITLE).setTitlePosition(2).setBackLow(true).setModal(false).setScreenLineColumn(NUM_61.theValue.floatValue(),NUM_64.theValue.floatValue()).setColor(NUM_257.theValue.intValue()).setTitleBar(true).setWithNoWrap(true).setResizable(true).setLabelOffset(NUM_20).setLayoutManager(LM_SCALE).setHandle(WINDOW_HANDLE).endDisplay();		//GUI DISPLAY
		}
		// Displays the root screen and all child controls inside the new window.
		ScrFactory.getGUIEnviroment().display(COBFILEIO).endDisplay();		//GUI DISPLAY
		return 0;
	}

	/**
	 * Configures the grid columns, places the check box in column 1, then loads startup data; that
	 * step must come after the controls are displayed because it modifies them.
	 */
	private final int IS_COBFILEIO_INIT_DATA() throws GotoException { //SECTION
		IS_SCR_GRID_FILES_CONTENT();
		// Displays a check box in grid column 1 (row -1) with EXCEPTION-VALUE 7077, so a click
		// raises key status 7077, which COBFILEIO_EXC_OTHER routes to GRID_CHK_BOX_CLICKED; its
		// handle goes to GRD_ED_HDL.
		ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{-1,1}),ScrFactory.getGUICheckBox("CHECK-BOX",(BaseGUIControl)null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setFrom(STR_0).setProp("EXCEPTION-VALUE",NUM_7077).setHandle(GRD_ED_HDL)).endDisplay();		//GUI DISPLAY
		COBFILEIO_AFT_INIT_DATA();
		return 0;
	}

	private final int IS_SCR_GRID_FILES_CONTENT() throws GotoException { //SECTION
		// Each property is given four times, one value per column in order: DATA-COLUMNS 1, 2, 32,
		// 62 match the row record offsets plus one, DISPLAY-COLUMNS 1, 6, 26, 46 set where columns
		// start on screen, and column 1 is centred while columns 2–4 use "U".
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("COLUMN-DIVIDERS",NUM_1).modifyProp("COLUMN-DIVIDERS",NUM_1).modifyProp("COLUMN-DIVIDERS",NUM_1).modifyProp("COLUMN-DIVIDERS",NUM_1).modifyProp("DATA-COLUMNS",NUM_1).modifyProp("DATA-COLUMNS",NUM_2).modifyProp("DATA-COLUMNS",NUM_32).modifyProp("DATA-COLUMNS",NUM_62).modifyProp("DISPLAY-COLUMNS",NUM_1).modifyProp("DISPLAY-COLUMNS",NUM_6).modifyProp("DISPLAY-COLUMNS",NUM_26).modifyProp("DISPLAY-COLUMNS",NUM_46).modifyProp("SEPARATION",NUM_5).modifyProp("SEPARATION",NUM_5).modifyProp("SEPARATION",NUM_5).modifyProp("SEPARATION",NUM_5).modifyProp("ALIGNMENT",LIT_C).modifyProp("ALIGNMENT",LIT_U).modifyProp("ALIGNMENT",LIT_U).modifyProp("ALIGNMENT",LIT_U).modifyProp("DATA-TYPES",LIT_X).modifyProp("DATA-TYPES",LIT_X).modifyProp("DATA-TYPES",LIT_X).modifyProp("DATA-TYPES",LIT_X).modifyProp("FILTER-TYPES",NUM_0).modifyProp("FILTER-TYPES",NUM_2).modifyProp("FILTER-TYPES",NUM_2).modifyProp("FILTER-TYPES",NUM_2).endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",NUM_2).endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",NUM_3).endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",NUM_4).endModify();		//GUI MODIFY
		return 0;
	}

	/**
	 * Event loop: repeats the screen accept until KEY_STATUS reaches 27. Each accept exception is
	 * stored and evaluated, which may set 27; after the loop the grid check box and the window are
	 * destroyed and KEY_STATUS is reset to its initial 0.
	 */
	private final int IS_COBFILEIO_PROC() throws GotoException { //SECTION
		while(KEY_STATUS.tolong() != NUM_27.theValue.lnUnscValue) {
			try {
				CobolRecordAccept accept = null;
				// No timeout: each accept waits for user input.
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					// Accepts on the root screen, filling KEY_STATUS, SCREEN_CONTROL and
					// EVENT_STATUS, and passes the previous accept record so a continued accept
					// keeps its state.
					accept = CobolGUIEnvironment.manageAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,ScrFactory.getGUIEnviroment(),ScrFactory.getGUIEnviroment().accept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,null,COBFILEIO,true,null,accept,false),true,false);
					// Unless the event action in EVENT_STATUS is 2, the runtime answers the accept
					// and handles any exception it raised.
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS,accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,accept);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,accept,true);
					}
				} while(!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,accept,true));		//ACCEPT SCREEN
			} catch (AcceptException e2) {
				EXCEPTION_OBJECT = e2;
				IS_COBFILEIO_EVALUATE_FUNC();
			}
		}
		ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL);
		ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		// Restoring the initial value means a later call of this paragraph enters the loop again
		// instead of ending at once.
		KEY_STATUS.defaultInitialize();
		return 0;
	}

	/**
	 * Decides whether an accept exception ends the session: key status 27, or 96 with event type
	 * 16415, sets KEY_STATUS to 27; every other status is ignored. ACCEPT_CONTROL is set to 4 in
	 * every case.
	 */
	private final int IS_COBFILEIO_EVALUATE_FUNC() throws GotoException { //SECTION
		//EVALUATE KEY-STATUS
		switch(KEY_STATUS.toint()) {
			case 27:{
				IS_COBFILEIO_EXIT();
				break;
			}
			case 96:{
				if(EVENT_TYPE.tolong() == NUM_16415.theValue.lnUnscValue) {		//IF
					IS_COBFILEIO_EXIT();
				}
				break;
			}
			default:{
				break;
			}
		}
		ACCEPT_CONTROL.set(4L);		//MOVE
		return 0;
	}

	private final int IS_COBFILEIO_EXIT() throws GotoException { //SECTION
		KEY_STATUS.set(27L);		//MOVE
		return 0;
	}

	/**
	 * Event procedure 19 for the Select All check box: event type 4 toggles selection on every
	 * row.
	 */
	private final int CB_SELECT_ALL_EVT_PROC() throws GotoException { //SECTION
		if(EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {		//IF
			CB_SELECT_ALL_EVT_CMD_CLICKED();
		}
		return 0;
	}

	/**
	 * Event procedure 20 for the grid: event type 16392 goes to the begin-entry handler, and 16395
	 * and 16396 both go to the mouse cell handler; other event types are ignored.
	 */
	private final int COBFILEIO_GR_1_EVT_PROC() throws GotoException { //SECTION
		if(EVENT_TYPE.num().compareTo(NUM_16392.theValue) == 0) {		//IF
			SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
		}
		else if(EVENT_TYPE.num().compareTo(NUM_16395.theValue) == 0) {		//IF
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		}
		else if(EVENT_TYPE.num().compareTo(NUM_16396.theValue) == 0) {		//IF
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		}
		return 0;
	}

	/**
	 * Exception procedure 21, shared by most controls: both branches call COBFILEIO_EXC_OTHER, so
	 * it runs regardless of key status.
	 */
	private final int COBFILEIO_EXC_PROC() throws GotoException { //SECTION
		if(KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue) {		//IF
			COBFILEIO_EXC_OTHER();
		}
		else {		//ELSE
			COBFILEIO_EXC_OTHER();
		}
		return 0;
	}

	/**
	 * Exception procedure 22 for Generate: generation runs only for key status 96 with event type
	 * 4.
	 */
	private final int PB_GENERATE_EXC_PROC() throws GotoException { //SECTION
		if(KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue) {		//IF
			if(EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {		//IF
				PB_GENERATE_EXC_CMD_CLICKED();
			}
		}
		return 0;
	}

	/**
	 * Exception procedure 23: the EFD folder dialog opens only for key status 96 with event type
	 * 4.
	 */
	private final int SCR_PB_EFD_PATH_EXC_PROC() throws GotoException { //SECTION
		if(KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue) {		//IF
			if(EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {		//IF
				SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
			}
		}
		return 0;
	}

	/**
	 * Exception procedure 24: the output folder dialog opens only for key status 96 with event
	 * type 4.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws GotoException { //SECTION
		if(KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue) {		//IF
			if(EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {		//IF
				SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
			}
		}
		return 0;
	}

	/**
	 * Startup data: reads default EFD path, output folder and package name from the cobfileio.*
	 * environment settings, puts them in the entry fields, clears the row record, writes headings
	 * into row 1 columns 2–4, loads the EFD file list and sets the Generate button state.
	 */
	private final int COBFILEIO_AFT_INIT_DATA() throws GotoException { //SECTION
		WS_EFD_PATH.set(Factory.acceptFromEnv(ENV_EFD_PATH.toString(),false));
		if(WS_EFD_PATH.compareTo(SPACE) <= 0) {		//IF
			try {
				RETURN_CODE.set(Factory.call("c$chdir",null,new CobolVar[]{WS_EFD_PATH.byRef()}));		//CALL
			} catch (CallOverflowException e4) {
				throw new WrapperException(e4);
			}
		}
		// EFD_LOADED is set to 1 here, so the test below always calls GET_EFD_FILES on start, and
		// that paragraph resets the flag to 0 when the path is blank or cannot be listed.
		EFD_LOADED.set(1L);		//MOVE
		WS_OUTPUT_FOLDER.set(Factory.acceptFromEnv(ENV_OUTPUT_PATH.toString(),false));
		if(WS_OUTPUT_FOLDER.compareTo(SPACE) <= 0) {		//IF
			try {
				RETURN_CODE.set(Factory.call("c$chdir",null,new CobolVar[]{WS_OUTPUT_FOLDER.byRef()}));		//CALL
			} catch (CallOverflowException e3) {
				throw new WrapperException(e3);
			}
		}
		// OUTPUT_LOADED becomes 1 without listing the folder; only SCR_OUTPUT_AFT_PROC checks the
		// output folder.
		OUTPUT_LOADED.set(1L);		//MOVE
		WS_PACKAGE_NAME.set(Factory.acceptFromEnv(ENV_PACKAGE.toString(),false));
		ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH).modifyUsing(WS_EFD_PATH,"NO_TABLE").endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_PACKAGE).modifyUsing(WS_PACKAGE_NAME,"NO_TABLE").endModify();		//GUI MODIFY
		// Clears the bound row record so no leftover data is added with the headings.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RECORD-TO-ADD",SPACE).endModify();		//GUI MODIFY
		// Row 1 is the heading row declared on the grid; column 1 gets no heading text.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,2})).modifyProp("CELL-DATA",COL_EFD_FILE).endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,3})).modifyProp("CELL-DATA",COL_PHYSICAL_NAME).endModify();		//GUI MODIFY
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,4})).modifyProp("CELL-DATA",COL_GEN_STATUS).endModify();		//GUI MODIFY
		if(EFD_LOADED.tolong() == NUM_1.theValue.lnUnscValue) {		//IF
			GET_EFD_FILES();
		}
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Opens the folder dialog (c$opensavebox operation 4) starting from the path in the EFD field.
	 * When a name comes back, it replaces the field's text and the file list is reloaded, which
	 * also updates the Generate button.
	 */
	private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws GotoException { //SECTION
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// Clears all dialog fields first, then seeds the default directory from the field, so
		// values from an earlier dialog do not carry over.
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(OPNSAV_DEFAULT_DIR,"NO_TABLE").endInquire();		//GUI INQUIRE
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{NUM_4.byVal(),OPENSAVE_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e4) {
			throw new WrapperException(e4);
		}
		// Any non-blank result counts as a choice; a cancelled dialog leaves the field and the
		// list unchanged.
		if(Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,SPACE.getMemory(),0,SPACE.length()) > 0) {		//IF
			ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH).modifyUsing(OPNSAV_FILENAME,"NO_TABLE").endModify();		//GUI MODIFY
			EFD_LOADED.set(1L);		//MOVE
			GET_EFD_FILES();
		}
		return 0;
	}

	/**
	 * Same dialog for the output folder; a chosen name replaces the field's text and sets
	 * OUTPUT_LOADED, without listing the folder, and the Generate button state is refreshed either
	 * way.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws GotoException { //SECTION
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(OPNSAV_DEFAULT_DIR,"NO_TABLE").endInquire();		//GUI INQUIRE
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{NUM_4.byVal(),OPENSAVE_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e3) {
			throw new WrapperException(e3);
		}
		if(Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,SPACE.getMemory(),0,SPACE.length()) > 0) {		//IF
			ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(OPNSAV_FILENAME,"NO_TABLE").endModify();		//GUI MODIFY
			OUTPUT_LOADED.set(1L);		//MOVE
		}
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * When an edit starts in grid column 2 or 4, sets EVENT_ACTION to 4; in other columns
	 * EVENT_ACTION keeps the value it arrived with.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws GotoException { //SECTION
		if(EVENT_DATA_1.tolong() == NUM_2.theValue.lnUnscValue || EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {		//IF
			NUM_4.moveTo(EVENT_ACTION);		//MOVE
		}
		return 0;
	}

	/**
	 * After procedure 29: leaving the EFD field reloads the grid from whatever path it now holds.
	 */
	private final int SCR_EFD_PATH_AFT_PROC() throws GotoException { //SECTION
		GET_EFD_FILES();
		return 0;
	}

	/**
	 * Chooses between batch and GUI mode. A blank command line becomes "-help" when TERMINAL_FLAG
	 * is not "Y". Any non-blank line is passed through cobfileio.arguments, with cobfileio.gui set
	 * to 2, to COBFILEIOgen, and a GOBACK then ends this program before any window is built.
	 */
	private final int COBFILEIO_BEF_ROUTINE() throws GotoException { //SECTION
		Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
		if(CMD_LINE.compareTo(SPACE) <= 0) {		//IF
			// The terminal buffer is read again here; it decides whether an empty command line is
			// turned into "-help".
			ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
			if(TERMINAL_FLAG.compareTo(LIT_Y) != 0) {		//IF
				ARG_HELP.moveTo(CMD_LINE);		//MOVE
			}
		}
		if(CMD_LINE.compareTo(SPACE) > 0) {		//IF
			Factory.setEnv(new String[]{ENV_ARGUMENTS.toString()},new String[]{CMD_LINE.toString()});		//SET ENVIRONMENT
			Factory.setEnv(new String[]{ENV_GUI.toString()},new String[]{STR_2.toString()});		//SET ENVIRONMENT
			try {
				RETURN_CODE.set(Factory.call("COBFILEIOgen",null,null));		//CALL
			} catch (CallOverflowException e4) {
				throw new WrapperException(e4);
			}
			// The GOBACK propagates out of MAIN_LOGIC to call, which returns RETURN_CODE from
			// COBFILEIOgen's call.
			throw GobackException.go;
		}
		// GUI mode only: sets the native style and the current background colour settings before
		// the window is created.
		Factory.setEnv(new String[]{ENV_NATIVE_STYLE.toString()},new String[]{STR_1.toString()});		//SET ENVIRONMENT
		Factory.setEnv(new String[]{ENV_CURR_BCOLOR.toString()},new String[]{NUM_M14675438.toString()});		//SET ENVIRONMENT
		return 0;
	}

	/**
	 * After procedure 31: checks the typed output folder by opening a listing of it with filter
	 * "*". A blank field or a handle below 1 shows "Invalid Directory" and clears OUTPUT_LOADED;
	 * success sets it and closes the listing. The Generate button is then refreshed.
	 */
	private final int SCR_OUTPUT_AFT_PROC() throws GotoException { //SECTION
		ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endInquire();		//GUI INQUIRE
		if(WS_OUTPUT_FOLDER.compareTo(SPACE) <= 0) {		//IF
			ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);		//GUI
			OUTPUT_LOADED.set(0L);		//MOVE
		}
		else {		//ELSE
			try {
				((CobolVar)Factory.call("c$list-directory",null,new Object[]{NUM_1.byVal(),WS_OUTPUT_FOLDER.byRef(),FILTER_ALL.byVal()})).moveTo(HDIR);		//CALL
			} catch (CallOverflowException e3) {
				throw new WrapperException(e3);
			}
			if(HDIR.tolong() < NUM_1.theValue.lnUnscValue) {		//IF
				ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);		//GUI
				OUTPUT_LOADED.set(0L);		//MOVE
			}
			else {		//ELSE
				OUTPUT_LOADED.set(1L);		//MOVE
				try {
					// Operation 3 closes the listing handle, which was opened only to prove the
					// folder exists.
					RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_3.byVal(),HDIR.byRef()}));		//CALL
				} catch (CallOverflowException e2) {
					throw new WrapperException(e2);
				}
			}
		}
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Click handler for Generate, reached through PB_GENERATE_EXC_PROC.
	 */
	private final int PB_GENERATE_EXC_CMD_CLICKED() throws GotoException { //SECTION
		GENERATE_COBFILEIO_CLASSES();
		return 0;
	}

	/**
	 * Click handler for Select All, reached through CB_SELECT_ALL_EVT_PROC.
	 */
	private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws GotoException { //SECTION
		SELECT_UNSELECT_ALL();
		return 0;
	}

	/**
	 * For a click in column 4, reads that cell's text into GR_STATUS, using EVENT_DATA_2 as the
	 * row and EVENT_DATA_1 as the column.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws GotoException { //SECTION
		if(EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {		//IF
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{(int)EVENT_DATA_2.tolong(),(int)EVENT_DATA_1.tolong()})).getProp("CELL-DATA",GR_STATUS).endInquire();		//GUI INQUIRE
		}
		return 0;
	}

	/**
	 * Central enable rule for Generate: EFD folder listed, output folder accepted, files loaded,
	 * and at least one row selected. Every paragraph that changes one of these inputs calls this
	 * at its end.
	 */
	private final int TOGGLE_GEN_PB() throws GotoException { //SECTION
		if(EFD_LOADED.tolong() == NUM_1.theValue.lnUnscValue && OUTPUT_LOADED.tolong() == NUM_1.theValue.lnUnscValue && SELECTED_LOADED.tolong() == NUM_1.theValue.lnUnscValue && WS_EFD_SELECTED_COUNT.tolong() != NUM_0.theValue.lnUnscValue) {		//IF
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(true).endModify();		//GUI MODIFY
		}
		else {		//ELSE
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(false).endModify();		//GUI MODIFY
		}
		return 0;
	}

	/**
	 * Applies the Select All value to every data row: writes it to column 1 and to the selection
	 * table, clears the status column, and recounts the selection, so ticking gives a count equal
	 * to the number of rows and unticking gives 0.
	 */
	private final int SELECT_UNSELECT_ALL() throws GotoException { //SECTION
		ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL).getUsing(WS_SELECT_ALL,"NO_TABLE").endInquire();		//GUI INQUIRE
		// LAST-ROW includes the heading row, so a grid with 5 files reports 6 and the loop covers
		// rows 2 to 6.
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();		//GUI INQUIRE
		WS_EFD_SELECTED_COUNT.setZero();
		// Resets the whole selection table before every row is written again.
		GR_SELECT_ARRAY.dynInitialize(null);
		NUM_2.moveTo(ROW_IDX);		//MOVE
		while(true) {
			if(!(ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue)) {		//IF
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,1})).modifyProp("CELL-DATA",WS_SELECT_ALL).endModify();		//GUI MODIFY
			WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at((int)ROW_IDX.theValue.lnUnscValue));		//MOVE
			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-DATA",SPACE).endModify();		//GUI MODIFY
			if(WS_SELECT_ALL.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {		//IF
				WS_EFD_SELECTED_COUNT.addToMe(1L);
			}
			ROW_IDX.addToMe(1L);
		}
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Rebuilds the grid from the *.xml files in the folder named in the EFD field. Each file
	 * becomes a selected row named after the file without its extension, the selection table is
	 * set for it, and the listing handle is closed. On a blank path or a failed listing it shows
	 * "Invalid Directory", clears EFD_LOADED and returns early, still refreshing the Generate
	 * button.
	 */
	private final int GET_EFD_FILES() throws GotoException { //SECTION
		// Clears the data rows and the selection count before any check, so a failed reload leaves
		// an empty list and Generate disabled.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RESET-GRID",NUM_2).endModify();		//GUI MODIFY
		WS_EFD_SELECTED_COUNT.setZero();
		SELECTED_LOADED.set(0L);		//MOVE
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(WS_EFD_PATH,"NO_TABLE").endInquire();		//GUI INQUIRE
		if(WS_EFD_PATH.compareTo(SPACE) <= 0) {		//IF
			ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);		//GUI
			EFD_LOADED.set(0L);		//MOVE
			TOGGLE_GEN_PB();
			return 0;
		}
		try {
			((CobolVar)Factory.call("c$list-directory",null,new Object[]{NUM_1.byVal(),WS_EFD_PATH.byRef(),FILTER_XML.byVal()})).moveTo(HDIR);		//CALL
		} catch (CallOverflowException e3) {
			throw new WrapperException(e3);
		}
		if(HDIR.tolong() < NUM_1.theValue.lnUnscValue) {		//IF
			ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);		//GUI
			EFD_LOADED.set(0L);		//MOVE
			TOGGLE_GEN_PB();
			return 0;
		}
		EFD_LOADED.set(1L);		//MOVE
		// Resets the row record once; each added row overwrites its name fields and sets the
		// selected flag to 1.
		GR_SELECTED.defaultInitialize();
		GR_EFD_NAME.defaultInitialize();
		GR_PHYSICAL_NAME.defaultInitialize();
		GR_STATUS.defaultInitialize();
		// Operation 2 returns the next file name; the loop ends when a returned name equals
		// spaces.
		do {
			try {
				RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_2.byVal(),HDIR.byRef(),WS_FILENAME.byRef()}));		//CALL
			} catch (CallOverflowException e2) {
				throw new WrapperException(e2);
			}
			if(WS_FILENAME.compareTo(SPACE) > 0) {		//IF
				// strip the extension from the file name
				FNAME_IDX.set(WS_FILENAME.length());		//MOVE
				while(true) {
					if(FNAME_IDX.theValue.lnUnscValue < NUM_1.theValue.lnUnscValue) {		//IF
						break;
					}
					if(WS_FILENAME.sub((int)FNAME_IDX.theValue.lnUnscValue,1).compareTo(LIT_DOT) == 0) {		//IF
						break;
					}
					FNAME_IDX.addToMe(-1L);
				}
				// The dot is dropped together with everything after it: "CUSTOMER.xml" (length 12)
				// stops the scan at 9, the index becomes 8 and the name becomes "CUSTOMER". A name
				// with no dot, or whose only dot is its first character, is kept whole.
				if(FNAME_IDX.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue) {		//IF
					FNAME_IDX.addToMe(-1L);
					WS_FILENAME.sub(1,(int)FNAME_IDX.theValue.lnUnscValue).moveTo(WS_FILENAME);		//MOVE
				}
				// The physical name starts as the EFD name; both go into the row record that
				// RECORD-TO-ADD appends to the grid.
				WS_FILENAME.moveTo(GR_EFD_NAME);		//MOVE
				WS_FILENAME.moveTo(GR_PHYSICAL_NAME);		//MOVE
				NUM_1.moveTo(GR_SELECTED);		//MOVE
				ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RECORD-TO-ADD",SCR_GRID_FILES_REC).endModify();		//GUI MODIFY
				WS_EFD_SELECTED_COUNT.addToMe(1L);
				// Rows start at 2 because row 1 holds headings: the first file raises the count to
				// 1 and is marked in table entry 2.
				GR_Y.set(WS_EFD_SELECTED_COUNT.tolong()+NUM_1.theValue.lnUnscValue,0,false,false);		//COMPUTE
				GR_SELECT_ARRAY.at((int)GR_Y.theValue.lnUnscValue).set(1L);		//MOVE
			}
		} while(WS_FILENAME.compareTo(SPACE) != 0);
		try {
			RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_3.byVal(),HDIR.byRef()}));		//CALL
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		// With at least one file loaded, ticks Select All and marks the list as loaded so Generate
		// can be enabled.
		if(WS_EFD_SELECTED_COUNT.tolong() != NUM_0.theValue.lnUnscValue) {		//IF
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(NUM_1).endModify();		//GUI MODIFY
			SELECTED_LOADED.set(1L);		//MOVE
		}
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Runs generation when all three ready flags are set, otherwise shows a "Not ready" message.
	 * It clears the status column, saves the field values into the cobfileio.* environment
	 * settings, then calls COBFILEIOGEN once for each selected row, showing the command text and
	 * then the returned status in column 4, coloured 2 when it starts with "Ok" and 12 otherwise.
	 */
	private final int GENERATE_COBFILEIO_CLASSES() throws GotoException { //SECTION
		if(SELECTED_LOADED.tolong() == NUM_1.theValue.lnUnscValue && EFD_LOADED.tolong() == NUM_1.theValue.lnUnscValue && OUTPUT_LOADED.tolong() == NUM_1.theValue.lnUnscValue) {		//IF
			try {
				// W$MOUSE is called with 5, 4 before the row loop and with 5, 1 after it,
				// bracketing the whole run.
				RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_4.byVal()}));		//CALL
			} catch (CallOverflowException e6) {
				throw new WrapperException(e6);
			}
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();		//GUI INQUIRE
			NUM_2.moveTo(ROW_IDX);		//MOVE
			while(true) {
				if(!(ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue)) {		//IF
					break;
				}
				ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-DATA",SPACE).endModify();		//GUI MODIFY
				ROW_IDX.addToMe(1L);
			}
			// Reads the current text of each field and the exception check box, since the package
			// and exception values are not read anywhere else.
			ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(WS_EFD_PATH,"NO_TABLE").endInquire();		//GUI INQUIRE
			ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endInquire();		//GUI INQUIRE
			ScrFactory.getGUIEnviroment().inquireControl(SCR_PACKAGE).getUsing(WS_PACKAGE_NAME,"NO_TABLE").endInquire();		//GUI INQUIRE
			ScrFactory.getGUIEnviroment().inquireControl(CB_GEN_EXCEPTION).getUsing(WS_GEN_EXCEPTION,"NO_TABLE").endInquire();		//GUI INQUIRE
			Factory.setEnv(new String[]{ENV_EFD_PATH.toString()},new String[]{WS_EFD_PATH.toString()});		//SET ENVIRONMENT
			Factory.setEnv(new String[]{ENV_OUTPUT_PATH.toString()},new String[]{WS_OUTPUT_FOLDER.toString()});		//SET ENVIRONMENT
			Factory.setEnv(new String[]{ENV_PACKAGE.toString()},new String[]{WS_PACKAGE_NAME.toString()});		//SET ENVIRONMENT
			// cobfileio.gui is 1 for runs started here, against 2 for runs started from the
			// command line.
			Factory.setEnv(new String[]{ENV_GUI.toString()},new String[]{STR_1.toString()});		//SET ENVIRONMENT
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();		//GUI INQUIRE
			WS_GENERATED_COUNT.setZero();
			NUM_2.moveTo(ROW_IDX);		//MOVE
			while(true) {
				if(!(ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue)) {		//IF
					break;
				}
				// Loads the row's visible data into the record, then replaces its selected flag
				// with the table entry, since the table, not the grid cell, decides whether the
				// row is generated.
				ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at((int)ROW_IDX.theValue.lnUnscValue)).getProp("RECORD-DATA",SCR_GRID_FILES_REC).endInquire();		//GUI INQUIRE
				GR_SELECT_ARRAY.at((int)ROW_IDX.theValue.lnUnscValue).moveTo(GR_SELECTED);		//MOVE
				if(Factory.cmp(GR_SELECTED.getMemory(),0,1, STR_1.getMemory(), 0, STR_1.length()) == 0) {		//IF
					WS_GENERATED_COUNT.addToMe(1L);
					CMD_LINE.defaultInitialize();
					// Builds the argument string from the EFD name (cut at its first space), "
					// -p='", the physical name and a closing quote; for "CUSTOMER" in both columns
					// this gives "CUSTOMER -p='CUSTOMER'".
					CMD_LINE.stringByte(new CobolVar[]{GR_EFD_NAME,ARG_PHYSICAL_PREFIX,GR_PHYSICAL_NAME,LIT_QUOTE},new CobolVar[]{SPACE,null,SPACE,null},new boolean[]{false,false,true,false},null,false);			//STRING
					if(WS_GEN_EXCEPTION.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {		//IF
						// exception classes are requested only once
						WS_GEN_EXCEPTION.setZero();
						// Appends "  -e" to the first generated row only, since the flag was
						// cleared just before.
						CMD_LINE.stringByte(new CobolVar[]{CMD_LINE,ARG_EXC},new CobolVar[]{SPACE,null},new boolean[]{true,false},null,false);			//STRING
					}
					// The generator receives the arguments without the program name; the
					// "COBFILEIOGEN " prefix added next is only for the text shown in the grid
					// while the row runs.
					Factory.setEnv(new String[]{ENV_ARGUMENTS.toString()},new String[]{CMD_LINE.toString()});		//SET ENVIRONMENT
					CMD_LINE.stringByte(new CobolVar[]{CMD_COBFILEIOGEN,CMD_LINE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);			//STRING
					// Moves the grid cursor to the row being generated.
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("CURSOR-Y",ROW_IDX).endModify();		//GUI MODIFY
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-DATA",CMD_LINE).endModify();		//GUI MODIFY
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-FOREGROUND-COLOR-RGB",NUM_16744512).endModify();		//GUI MODIFY
					try {
						// If the generator cannot be called, the user is told and the row loop
						// stops; the closing W$MOUSE call and the summary message below still run.
						RETURN_CODE.set(Factory.call("COBFILEIOGEN",null,null));		//CALL
					} catch (CallOverflowException e2) {
						EXCEPTION_OBJECT = e2;
						ScrFactory.getGUIMessageBox().setText("Class to generate was not found!").setAcceptTimeout(null).isCp(false).show(null);		//GUI
						break;
					}
					// Cancels the generator so the next row's call starts from fresh working
					// storage.
					Factory.cancel("COBFILEIOGEN");
					// The generator reports its outcome through the cobfileio.return-status
					// setting, which becomes the row's status text and, for failures, its hint.
					RETURN_STATUS.set(Factory.acceptFromEnv(ENV_RETURN_STATUS.toString(),false));
					RETURN_STATUS.moveTo(GR_STATUS);		//MOVE
					WS_HINT.defaultInitialize();
					WS_HINT.stringByte(new CobolVar[]{RETURN_STATUS},new CobolVar[]{SPACE},new boolean[]{true},null,false);			//STRING
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-DATA",GR_STATUS).endModify();		//GUI MODIFY
					// Compares the first two status bytes (offset 61 of the row buffer) with "Ok";
					// anything else gets colour 12 and the full status as a hint.
					if(Factory.cmp(GR_STATUS.getMemory(),61,2, TXT_OK.getMemory(), 0, TXT_OK.length()) == 0) {		//IF
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-FOREGROUND-COLOR",NUM_2).endModify();		//GUI MODIFY
					}
					else {		//ELSE
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-FOREGROUND-COLOR",NUM_12).endModify();		//GUI MODIFY
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)ROW_IDX.theValue.lnUnscValue,4})).modifyProp("CELL-HINT",WS_HINT).endModify();		//GUI MODIFY
					}
				}
				ROW_IDX.addToMe(1L);
			}
			try {
				RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_1.byVal()}));		//CALL
			} catch (CallOverflowException e1) {
				throw new WrapperException(e1);
			}
			// WS_GENERATED_COUNT counts rows handed to the generator, not rows that returned "Ok".
			if(WS_GENERATED_COUNT.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {		//IF
				ScrFactory.getGUIMessageBox().setText("COBFILEIO Generation Done!").setAcceptTimeout(null).isCp(false).show(null);		//GUI
			}
			else {		//ELSE
				ScrFactory.getGUIMessageBox().setText("Nothing to generate."+LIT_CRLF+"Please select one or more EFD files from the list").setAcceptTimeout(null).isCp(false).show(null);		//GUI
			}
		}
		else {		//ELSE
			ScrFactory.getGUIMessageBox().setText("Not ready to generate!"+LIT_CRLF+"Please review all settings are correct!").setAcceptTimeout(null).isCp(false).show(null);		//GUI
		}
		return 0;
	}

	/**
	 * Grid check-box clicks arrive as key status 7077, the EXCEPTION-VALUE given to the check box
	 * in IS_COBFILEIO_INIT_DATA.
	 */
	private final int COBFILEIO_EXC_OTHER() throws GotoException { //SECTION
		if(KEY_STATUS.tolong() == NUM_7077.theValue.lnUnscValue) {		//IF
			GRID_CHK_BOX_CLICKED();
		}
		return 0;
	}

	/**
	 * Toggles the selection of the grid row under the cursor: a row at "0" becomes selected and
	 * the count rises by one; any other value deselects it, lowers the count and unticks Select
	 * All. The row's status cell is cleared and the Generate button refreshed.
	 */
	private final int GRID_CHK_BOX_CLICKED() throws GotoException { //SECTION
		// CURSOR-Y is the grid row number, which also indexes the selection table, since both
		// start data rows at 2.
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("CURSOR-Y",GR_Y).endInquire();		//GUI INQUIRE
		GR_SELECT_ARRAY.at((int)GR_Y.theValue.lnUnscValue).moveTo(GR_SELECTED);		//MOVE
		if(Factory.cmp(GR_SELECTED.getMemory(),0,1, STR_0.getMemory(), 0, STR_0.length()) == 0) {		//IF
			WS_EFD_SELECTED_COUNT.addToMe(1L);
			GR_SELECT_ARRAY.at((int)GR_Y.theValue.lnUnscValue).set(1L);		//MOVE
		}
		else {		//ELSE
			WS_EFD_SELECTED_COUNT.addToMe(-1L);
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(NUM_0).endModify();		//GUI MODIFY
			GR_SELECT_ARRAY.at((int)GR_Y.theValue.lnUnscValue).setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int)GR_Y.theValue.lnUnscValue,4})).modifyProp("CELL-DATA",SPACE).endModify();		//GUI MODIFY
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Prepares values the window needs before it is displayed: version digits for the title,
	 * look-and-feel selection colours for the grid cursor, and label, bold label, entry-field and
	 * button fonts, with a minimum label size of 9 and MEDIUM-FONT as fallback when a lookup
	 * returns 0.
	 */
	private final int COBFILEIO_BEF_CREATE() throws GotoException { //SECTION
		// Copies the two major-version digits byte for byte from offset 38 of the
		// system-information buffer into offset 12 of the title buffer.
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),38,MAJOR_VERSION.getMemory(),12,2);			//MOVE
		// Only the low digit of the 2-digit minor version (byte 41) fits the 1-byte title slot, so
		// a minor version of 12 shows as 2.
		MINOR_VERSION.getMemory()[16] = RUNTIME_MINOR_VERSION.getMemory()[41];			//MOVE
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),KEY_LIST_SEL_BG.byVal(),SEL_BG_COLOR.byRef()}));		//CALL
		} catch (CallOverflowException e4) {
			throw new WrapperException(e4);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),KEY_LIST_SEL_FG.byVal(),SEL_FG_COLOR.byRef()}));		//CALL
		} catch (CallOverflowException e3) {
			throw new WrapperException(e3);
		}
		try {
			// Operation 1 fills the whole font description from the look-and-feel "Label.font"
			// entry, replacing the Tahoma values set in IS_LOAD_FONTS.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),FONT_KEY_LABEL.byVal(),WFONT_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e2) {
			throw new WrapperException(e2);
		}
		// A look-and-feel font smaller than 9 is raised to 9, so an inherited 8-point label font
		// becomes 9 points.
		if(WFONT_SIZE.tolong() < NUM_9.theValue.lnUnscValue) {		//IF
			WFONT_SIZE.set(9L);		//MOVE
		}
		try {
			RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{NUM_101.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e1) {
			throw new WrapperException(e1);
		}
		// Setting bold after building LABEL_FONT reuses the same description for the bold variant,
		// so both fonts share face and size.
		WFONT_BOLD_STATE.set(1L);		//MOVE
		try {
			RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{NUM_101.byVal(),LABEL_FONT_BOLD.byRef(),WFONT_DATA.byRef()}));		//CALL
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),FONT_KEY_TEXTFIELD.byVal(),EF_FONT.byRef()}));		//CALL
		} catch (CallOverflowException e5) {
			throw new WrapperException(e5);
		}
		// A zero handle means the lookup gave no text-field font; the standard MEDIUM-FONT object
		// is used instead.
		if(EF_FONT.tolong() == NUM_0.theValue.lnUnscValue) {		//IF
			EF_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),FONT_KEY_BUTTON.byVal(),PB_FONT.byRef()}));		//CALL
		} catch (CallOverflowException e6) {
			throw new WrapperException(e6);
		}
		// Same fallback for the button font.
		if(PB_FONT.tolong() == NUM_0.theValue.lnUnscValue) {		//IF
			PB_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
		}
		return 0;
	}

}
