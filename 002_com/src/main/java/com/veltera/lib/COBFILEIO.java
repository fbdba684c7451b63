/*
 * Runs a COBOL-style program as a Java class. It shows a window that lists the *.xml files of a
 * chosen folder in a grid and lets the user tick rows. For each ticked row it calls the
 * COBFILEIOGEN program, passing arguments through environment settings, and writes the status that
 * program leaves back into the row. Each paragraph is a private int method: perform() runs a
 * numbered range of them, and call() enters at paragraph 1, MAIN_LOGIC, which loads resources,
 * runs the screen and frees them again. A non-blank command line skips the window and hands the
 * arguments straight to COBFILEIOgen. All data lives in fields that are views over byte arrays
 * built in the constructor, and the controls are registered with paragraph numbers for their
 * callbacks.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Every paragraph and callback works on this one instance. The readiness flags, the selection
 * array and the handles set while one GUI event is handled are therefore still there for the next
 * event. Controls are registered with this object plus a paragraph number, so the numbers in
 * perform's switch are part of the screen declarations as well.
 */
public class COBFILEIO implements VelteraCall,VelteraClass {

	/**
	 * Command-line arguments. They are set by _setCommandLineArgs from main, or by call() from its
	 * own argv when still null. They are also copied into the Factory singleton, where
	 * COBFILEIO_BEF_ROUTINE reads them back with acceptFromCommandLine.
	 */
	String[] gArgs;
	
	public static final String $comp_flags$[] = {
		"COBFILEIO",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/cobfileio",
		"-jc",
		"-cghv",
		"-g",
		"-rw=parse,xml",
		"-jj"};
	
	private static byte[] $classUID$ = {118, 118, 118, 114, 115, 117, 118, 115,
		118, 114, 115, 116, 115, 119, 115, 120, 114, 124, 115, 121, 115, 121,
		115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114,
		124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
		115, 115, 115, 113};

/* Data section layout allocation */
	private byte[] RETURN_CODE_MEM;
	/**
	 * Receives the result of most Factory.call invocations, so at any moment it holds the result
	 * of the last such call. call() returns it when GOBACK carries no value of its own, and
	 * IS_EXIT_RTN hands it to StopRunException as the exit code.
	 */
	private NumericVar RETURN_CODE; //8 BIN S9(18)
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS; //2
	private Throwable EXCEPTION_OBJECT;
	private byte[] TERMINAL_ABILITIES_MEM;
	private PicX TERMINAL_ABILITIES; //120
	/**
	 * One-byte view at absolute offset 25 of TERMINAL-ABILITIES. When the command line is empty,
	 * COBFILEIO_BEF_ROUTINE forces "-help" for any value here other than "Y".
	 */
	private PicX TERMINAL_ABILITIES_FLAG; //1
	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION; //68
	/**
	 * RUNTIME-MAJOR-VERSION and RUNTIME-MINOR-VERSION are two-digit views at offsets 38 and 40 of
	 * the 68-byte SYSTEM-INFORMATION block. COBFILEIO_BEF_CREATE copies their raw bytes into
	 * W-TITLE, so both offsets have to stay in step with that copy.
	 */
	private NumericVar RUNTIME_MAJOR_VERSION; //2 DIS 9(2)
	private NumericVar RUNTIME_MINOR_VERSION; //2 DIS 9(2)
	private byte[] EVENT_STATUS_MEM;
	/**
	 * Shared by the accept loop and every event procedure. EVENT-TYPE (bytes 0–3) selects the
	 * handler. EVENT-DATA-1 (bytes 14–15) carries the grid column and EVENT-DATA-2 (bytes 16–23)
	 * the row, as their use in SCR_GRID_FILES.at(row, column) shows. EVENT-ACTION (byte 24) is
	 * written back by the grid's begin-entry handler.
	 */
	private PicX EVENT_STATUS; //25
	private NumericVar EVENT_TYPE; //4 BIN 9(9)
	private NumericVar EVENT_DATA_1; //2 BIN S9(5)
	private NumericVar EVENT_DATA_2; //8 BIN S9(18)
	private NumericVar EVENT_ACTION; //1 BIN 9(2)
	private byte[] SCREEN_CONTROL_MEM;
	private PicX SCREEN_CONTROL; //10
	/**
	 * Byte 0 of SCREEN-CONTROL. IS_COBFILEIO_EVALUATE_FUNC sets it to 4 after every exception it
	 * evaluates.
	 */
	private NumericVar ACCEPT_CONTROL; //1 DIS 9(1)
	private byte[] WFONT_DATA_MEM;
	/**
	 * 62-byte parameter block shared by w$font, W$FONT and J$GETFROMLAF. It holds 45 bytes of face
	 * data (4-byte device handle, 33-byte name, then one byte each for character set, size and six
	 * style values), 7 chooser bytes at 45–51, a 2-byte angle at 52 and two 4-byte floats at 54
	 * and 58: 45+7+2+4+4 = 62.
	 */
	private PicX WFONT_DATA; //62
	private PicX WFONT_FACE_DATA; //45
	private NumericVar WFONT_DEVICE; //4 HANDLE
	/**
	 * Occupies bytes 4–36 of the WFONT-DATA array. IS_LOAD_FONTS writes the face name straight
	 * into that range with Factory.cp, so the offset in that call must match this declaration.
	 */
	private PicX WFONT_NAME; //33
	private NumericVar WFONT_CHAR_SET; //1 BIN 9(2)
	private NumericVar WFONT_SIZE; //1 BIN 9(2)
	private NumericVar WFONT_BOLD_STATE; //1 BIN 9(2)
	private NumericVar WFONT_ITALIC_STATE; //1 BIN 9(2)
	private NumericVar WFONT_UNDERLINE_STATE; //1 BIN 9(2)
	private NumericVar WFONT_STRIKEOUT_STATE; //1 BIN 9(2)
	private NumericVar WFONT_PITCH_STATE; //1 BIN 9(2)
	private NumericVar WFONT_FAMILY; //1 BIN 9(2)
	private PicX WFONT_CHOOSE_DATA; //7
	private NumericVar WFONT_CHOOSE_FLAGS; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_MIN_SIZE; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_MAX_SIZE; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_RED; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_GREEN; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_BLUE; //1 BIN 9(2)
	private NumericVar WFONT_CHOOSE_COLOR_NUM; //1 BIN 9(2)
	private NumericVar WFONT_ANGLE; //2 BIN 9(4)
	private NumericVar WFONT_SCALE_X; //4 FLOAT
	private NumericVar WFONT_SCALE_Y; //4 FLOAT
	private byte[] LM_SCALE_MEM;
	/**
	 * Layout-manager handle bound to the "LM-SCALE" layout. It is passed to the standard window in
	 * IS_COBFILEIO_CREATE.
	 */
	private NumericVar LM_SCALE; //4 HANDLE
	private byte[] EXTEND_STAT_MEM;
	/**
	 * Twelve bytes filled by c$rerr: PRIMARY-ERROR is the first two, SECONDARY-ERROR the next ten.
	 * IS_SHOW_MSG prints both parts in its generic third line.
	 */
	private PicX EXTEND_STAT; //12
	private PicX PRIMARY_ERROR; //2
	private PicX SECONDARY_ERROR; //10
	private byte[] TEXT_MESSAGE_MEM;
	private PicX TEXT_MESSAGE; //40
	private byte[] W_IS_SHOW_MSG_MEM;
	/**
	 * Only IS-MSG-ID (three digits at offset 2) and IS-ERR-FILE (30 bytes at offset 5) are named.
	 * The first two bytes have no field of their own. IS-MSG-ID chooses the case in IS_SHOW_MSG.
	 */
	private PicX W_IS_SHOW_MSG; //35
	private NumericVar IS_MSG_ID; //3 DIS 9(3)
	private PicX IS_ERR_FILE; //30
	private byte[] IS_MSG_BOX_MEM;
	/**
	 * 498-byte message-box block. It starts with four one-digit settings: icon, default button,
	 * button type and return value, each starting at 1. Then come three 80-byte lines at offsets
	 * 4, 84 and 164, the 250-byte assembled text at 244, and two binary counters at 494 and 496:
	 * 4+3×80+250+2+2 = 498.
	 */
	private PicX IS_MSG_BOX; //498
	private NumericVar IS_ICON_TYPE; //1 DIS 9(1)
	private NumericVar IS_DEFAULT_BUTTON; //1 DIS 9(1)
	private NumericVar IS_BUTTON_TYPE; //1 DIS 9(1)
	private NumericVar IS_RETURN_VALUE; //1 DIS 9(1)
	private PicX IS_MSG_1; //80
	private PicX IS_MSG_2; //80
	private PicX IS_MSG_3; //80
	/**
	 * Text handed to the message box. IS_MESSAGE_BOX writes into it from IS-TEXT-PTR onward
	 * without blanking it first, then places a NUL byte right after the newly assembled text.
	 */
	private PicX IS_MSG_TEXT; //250
	/**
	 * IS-TEXT-PTR is the 1-based write position inside IS-MSG-TEXT. IS-SIZE is a scratch count of
	 * trailing spaces used to trim each line.
	 */
	private NumericVar IS_TEXT_PTR; //2 BIN S9(5)
	private NumericVar IS_SIZE; //2 BIN S9(5)
	private byte[] KEY_STATUS_MEM;
	/**
	 * Key or exception code of the last accept, starting at ZERO. The value 27 ends the
	 * IS_COBFILEIO_PROC loop, whether it came from the keyboard or from IS_COBFILEIO_EXIT. 96 and
	 * 7077 select handlers in the exception procedures.
	 */
	private NumericVar KEY_STATUS; //4 DIS 9(4)
	private byte[] WINDOW_HANDLE_MEM;
	/**
	 * Receives the standard window's handle in IS_COBFILEIO_CREATE. It is destroyed once the
	 * accept loop ends.
	 */
	private NumericVar WINDOW_HANDLE; //4 HANDLE
	private byte[] OPENSAVE_DATA_MEM;
	/**
	 * 1120-byte block for c$opensavebox: 256+2+12+80+512+2+128+128 = 1120. OPNSAV-FILENAME (bytes
	 * 0–255) returns the choice and OPNSAV-DEFAULT-DIR (bytes 864–991) seeds the dialog.
	 */
	private PicX OPENSAVE_DATA; //1120
	private PicX OPNSAV_FILENAME; //256
	private NumericVar OPNSAV_FLAGS; //2 BIN 9(4)
	private PicX OPNSAV_DEFAULT_EXT; //12
	private PicX OPNSAV_TITLE; //80
	private PicX OPNSAV_FILTERS; //512
	private NumericVar OPNSAV_DEFAULT_FILTER; //2 BIN 9(4)
	private PicX OPNSAV_DEFAULT_DIR; //128
	private PicX OPNSAV_BASENAME; //128
	private byte[] WS_EFD_PATH_MEM;
	/**
	 * Variable-length text built on a zero-length buffer, as are the other ANY-length fields
	 * below. It holds the EFD folder, is refreshed from the entry field before each listing and
	 * each generation, and is published as cobfileio.efd_path.
	 */
	private PicX WS_EFD_PATH; //ANY
	private byte[] WS_OUTPUT_FOLDER_MEM;
	private PicX WS_OUTPUT_FOLDER; //ANY
	private byte[] WS_PACKAGE_NAME_MEM;
	private PicX WS_PACKAGE_NAME; //ANY
	private byte[] GRD_ED_HDL_MEM;
	/**
	 * Handle of the check box displayed into grid column 1 by IS_COBFILEIO_INIT_DATA. It is
	 * destroyed after the accept loop.
	 */
	private NumericVar GRD_ED_HDL; //4 HANDLE
	private byte[] HDIR_MEM;
	/**
	 * Directory-listing handle returned by c$list-directory. A value below 1 is treated as a
	 * folder that cannot be listed.
	 */
	private NumericVar HDIR; //4 HANDLE
	private byte[] WS_FILENAME_MEM;
	/**
	 * Receives each name from the directory listing. A blank value ends the read loop in
	 * GET_EFD_FILES, and a non-blank one is cut at its last dot in place.
	 */
	private PicX WS_FILENAME; //ANY
	private byte[] SCR_GRID_FILES_REC_MEM;
	/**
	 * One grid row as a 316-byte record: select flag (1 byte), EFD name (30), physical name (30)
	 * and status (255). The DATA-COLUMNS values 1, 2, 32 and 62 in IS_SCR_GRID_FILES_CONTENT are
	 * these field offsets plus one. Changing a field width therefore means moving those column
	 * starts too.
	 */
	private PicX SCR_GRID_FILES_REC; //316
	private PicX GR_SELECTED; //1
	private PicX GR_EFD_NAME; //30
	private PicX GR_PHYSICAL_NAME; //30
	private PicX GR_STATUS; //255
	private byte[] FNAME_IDX_MEM;
	/**
	 * Five-digit scan position, counting down from the end of a file name to find its last dot.
	 */
	private NumericVar FNAME_IDX; //5 DIS 9(5)
	private byte[] CMD_LINE_MEM;
	/**
	 * Holds the program's command line on entry. Later it holds the argument string built for each
	 * selected row in GENERATE_COBFILEIO_CLASSES, so both uses overwrite each other.
	 */
	private PicX CMD_LINE; //ANY
	private byte[] GR_NUM_ROWS_MEM;
	private NumericVar GR_NUM_ROWS; //5 DIS 9(5)
	private byte[] ROW_IDX_MEM;
	/**
	 * GR-NUM-ROWS takes the grid's LAST-ROW. ROW-IDX walks data rows starting at 2, because row 1
	 * holds the headings.
	 */
	private NumericVar ROW_IDX; //5 DIS 9(5)
	private byte[] WS_SELECT_ALL_MEM;
	/**
	 * Value read from the select-all check box: 1 ticks every row and 0 clears every row.
	 */
	private NumericVar WS_SELECT_ALL; //1 DIS 9(1)
	private byte[] RETURN_STATUS_MEM;
	/**
	 * Status text that each COBFILEIOGEN run leaves under cobfileio.return-status. It is copied
	 * into GR-STATUS for display.
	 */
	private PicX RETURN_STATUS; //ANY
	private byte[] WS_GEN_EXCEPTION_MEM;
	/**
	 * Value of the exception-classes check box. It is zeroed after the first selected row uses it,
	 * so at most one row per Generate pass gets "-e".
	 */
	private NumericVar WS_GEN_EXCEPTION; //1 DIS 9(1)
	private byte[] WS_READY_TO_GEN_MEM;
	/**
	 * Eight bytes of readiness state: EFD flag at byte 0, output flag at 1, five-digit selected
	 * count at 2–6 and grid flag at 7 (1+1+5+1 = 8). TOGGLE_GEN_PB enables Generate only when all
	 * three flags are 1 and the count is not zero.
	 */
	private PicX WS_READY_TO_GEN; //8
	private NumericVar EFD_READY_FLAG; //1 DIS 9(1)
	private NumericVar OUTPUT_READY_FLAG; //1 DIS 9(1)
	private NumericVar WS_EFD_SELECTED_COUNT; //5 DIS 9(5)
	private NumericVar GRID_READY_FLAG; //1 DIS 9(1)
	private byte[] WS_GENERATED_COUNT_MEM;
	/**
	 * Rows actually handed to COBFILEIOGEN during one Generate click. Zero selects the "Nothing to
	 * generate." message.
	 */
	private NumericVar WS_GENERATED_COUNT; //5 DIS 9(5)
	private byte[] GR_Y_MEM;
	/**
	 * A grid row number. GET_EFD_FILES sets it to count+1 for the row just added;
	 * GRID_CHK_BOX_CLICKED sets it to the row under the cursor.
	 */
	private NumericVar GR_Y; //5 DIS 9(5)
	private byte[] G_GR_SELECT_ARRAY_MEM;
	private PicX G_GR_SELECT_ARRAY; //dynamic
	private byte[] GR_SEL_ARRAY_IDX_MEM;
	private NumericVar GR_SEL_ARRAY_IDX; //4 BIN 9(9)
	/**
	 * Per-row selection digits indexed by grid row number, not file number. The listing code never
	 * sets index 1, the heading row. This array, not the grid cell, decides which rows
	 * GENERATE_COBFILEIO_CLASSES processes. It is backed by G-GR-SELECT-ARRAY and sized through
	 * GR-SEL-ARRAY-IDX.
	 */
	private NumericVar GR_SELECT_ARRAY; //1 DIS 9(1)
	private byte[] COBFILEIOIMG_PN_MEM;
	/**
	 * Bitmap handle from w$bitmap. It is named as BITMAP-HANDLE of the bitmap control, so it must
	 * be loaded before the screen is displayed, and it is released in IS_DESTROY_BITMAPS.
	 */
	private NumericVar COBFILEIOIMG_PN; //4 BIN S9(9)
	private byte[] SEL_BG_COLOR_MEM;
	private NumericVar SEL_BG_COLOR; //9 DIS S9(9)
	private byte[] SEL_FG_COLOR_MEM;
	/**
	 * Row-cursor colours for the grid. Both start at MINUS-ONE and are filled from the
	 * look-and-feel in COBFILEIO_BEF_CREATE before the grid is shown.
	 */
	private NumericVar SEL_FG_COLOR; //9 DIS S9(9)
	private byte[] LABEL_FONT_MEM;
	private NumericVar LABEL_FONT; //4 HANDLE
	private byte[] LABEL_FONT_BOLD_MEM;
	/**
	 * Font handles that the control declarations name in setFont. COBFILEIO_BEF_CREATE fills them
	 * before the screen is displayed. EF-FONT and PB-FONT fall back to the standard MEDIUM-FONT
	 * when the look-and-feel returns 0.
	 */
	private NumericVar LABEL_FONT_BOLD; //4 HANDLE
	private byte[] EF_FONT_MEM;
	private NumericVar EF_FONT; //4 HANDLE
	private byte[] PB_FONT_MEM;
	private NumericVar PB_FONT; //4 HANDLE
	private byte[] WS_HINT_MEM;
	/**
	 * Copy of the return status attached as a cell hint to a row whose status does not begin with
	 * "Ok".
	 */
	private PicX WS_HINT; //ANY
	private byte[] W_TITLE_MEM;
	/**
	 * 17-byte window title: a 12-byte prefix preset to "COBFILEIO 20", two major-version digits,
	 * the 2-byte preset " R", and one minor digit. The layout is 12+2+2+1 = 17.
	 */
	private PicX W_TITLE; //17
	private PicX TITLE_PREFIX; //12
	private NumericVar MAJOR_VERSION; //2 DIS 9(2)
	private PicX TITLE_SEPARATOR; //2
	private NumericVar MINOR_VERSION; //1 DIS 9(1)
	private byte[] COBFILEIO_MEM;
	/**
	 * The screen section itself. The constructor declares every control below as its child, and
	 * IS_COBFILEIO_CREATE displays it into the standard window.
	 */
	private BaseGUIControl COBFILEIO;
	private BaseGUIControl SCR_EFD_PATH;
	private BaseGUIControl SCR_OUTPUT;
	private BaseGUIControl SCR_PACKAGE;
	private BaseGUIControl COBFILEIO_LA_1;
	private BaseGUIControl COBFILEIO_LA_2;
	private BaseGUIControl COBFILEIO_LA_3;
	private BaseGUIControl SCR_PB_EFD_PATH;
	private BaseGUIControl SCR_PB_OUTPUT_FOLDER;
	private BaseGUIControl SCR_GRID_FILES;
	private BaseGUIControl PB_GENERATE;
	private BaseGUIControl CB_SELECT_ALL;
	private BaseGUIControl CB_GEN_EXCEPTION;
	private BaseGUIControl COBFILEIO_BI_1;
	/* Data Section Contants Definition */
	final com.veltera.types.LiteralAll ALL_NULL = Factory.getAllLiteral(new byte[] {(byte) 0x00});
	final com.veltera.types.NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	final static com.veltera.types.PicX GENERATE_TEXT = Factory.getStrLiteral("Generate");
	final static com.veltera.types.PicX NOTHING_TO_GENERATE = Factory.getStrLiteral("Nothing to generate.");
	final static com.veltera.types.PicX SHELL_NOT_FOUND = Factory.getStrLiteral("shell not found.");
	final static com.veltera.types.PicX LETTER_U = Factory.getStrLiteral("U");
	final static com.veltera.types.PicX INVALID_DIRECTORY = Factory.getStrLiteral("Invalid Directory");
	final static com.veltera.types.PicX HINT_BROWSE_EFD = Factory.getStrLiteral("Browse the EFD Path folder");
	final static com.veltera.types.PicX COMMA = Factory.getStrLiteral(",");
	final static com.veltera.types.PicX TITLE_PREFIX_TEXT = Factory.getStrLiteral("COBFILEIO 20");
	final static com.veltera.types.PicX ADD_SUCCESSFUL = Factory.getStrLiteral("add successful.");
	/**
	 * KEY-96 together with EVENT-TYPE 4 is the push-button click test in PB_GENERATE_EXC_PROC and
	 * the two browse-button procedures.
	 */
	final static com.veltera.types.NumericVar KEY_96 = Factory.getNumLiteral(96L,2,0,false);
	final static com.veltera.types.NumericVar NUM_12 = Factory.getNumLiteral(12L,2,0,false);
	final static com.veltera.types.PicX PROP_NATIVE_STYLE = Factory.getStrLiteral("gui.native_style");
	final static com.veltera.types.PicX ENV_PACKAGE = Factory.getStrLiteral("cobfileio.package");
	final static com.veltera.types.PicX HINT_EFD_PATH = Factory.getStrLiteral("Path to the XML EFD files");
	final static com.veltera.types.PicX PATTERN_XML = Factory.getStrLiteral("*.xml");
	final static com.veltera.types.NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	final static com.veltera.types.PicX DELETE_RECORD_QUESTION = Factory.getStrLiteral("delete record?");
	final static com.veltera.types.NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	final static com.veltera.types.PicX MEDIUM_FONT = Factory.getStrLiteral("MEDIUM-FONT");
	final static com.veltera.types.PicX ADD_RECORD_QUESTION = Factory.getStrLiteral("add record?");
	final static com.veltera.types.NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	final static com.veltera.types.NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	final static com.veltera.types.NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	/**
	 * getNumLiteral takes the unscaled value plus integer and decimal digit counts. VAL_1000
	 * (1000, 3 digits, 1 decimal) can only be 100.0, so VAL_30 here is 3.0. Likewise VAL_145 is
	 * 14.5 and VAL_96_29 is 96.29. These scaled values are the line and column sizes used in the
	 * control declarations.
	 */
	final static com.veltera.types.NumericVar VAL_30 = Factory.getNumLiteral(30L,1,1,false);
	final static com.veltera.types.NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
	final static com.veltera.types.NumericVar SIX = Factory.getNumLiteral(6L,1,0,false);
	final static com.veltera.types.PicX ENV_ARGUMENTS = Factory.getStrLiteral("cobfileio.arguments");
	final static com.veltera.types.PicX REVIEW_SETTINGS_MSG = Factory.getStrLiteral("Please review all settings are correct!");
	final static com.veltera.types.PicX CLASS_NOT_FOUND_MSG = Factory.getStrLiteral("Class to generate was not found!");
	final static com.veltera.types.NumericVar NINE = Factory.getNumLiteral(9L,1,0,false);
	final static com.veltera.types.PicX NO_MORE_DATA = Factory.getStrLiteral("no more data.");
	final static com.veltera.types.PicX GEN_PROGRAM_NAME = Factory.getStrLiteral("COBFILEIOGEN ");
	final static com.veltera.types.NumericVar VAL_145 = Factory.getNumLiteral(145L,2,1,false);
	final static com.veltera.types.NumericVar VAL_370 = Factory.getNumLiteral(370L,2,1,false);
	final static com.veltera.types.NumericVar TWENTY = Factory.getNumLiteral(20L,2,0,false);
	final static com.veltera.types.PicX FONT_TAHOMA = Factory.getStrLiteral("Tahoma");
	final static com.veltera.types.NumericVar COLOR_BORDER = Factory.getNumLiteral(-11316396L,8,0,false);
	final static com.veltera.types.PicX ENV_GUI = Factory.getStrLiteral("cobfileio.gui");
	final static com.veltera.types.PicX HINT_GEN_EXCEPTIONS = Factory.getStrLiteral("Generate the Exception Classes needed by COBFILEIO classes");
	final static com.veltera.types.NumericVar TWENTY_SIX = Factory.getNumLiteral(26L,2,0,false);
	final static com.veltera.types.PicX LABEL_EFD_PATH = Factory.getStrLiteral("EFD Path:");
	/**
	 * Key status that ends the accept loop in IS_COBFILEIO_PROC. IS_COBFILEIO_EVALUATE_FUNC tests
	 * the same value as a literal 27.
	 */
	final static com.veltera.types.NumericVar ESC_KEY = Factory.getNumLiteral(27L,2,0,false);
	final static com.veltera.types.PicX LAYOUT_DATA_17 = Factory.getStrLiteral("17");
	final static com.veltera.types.PicX HINT_OUTPUT_PATH = Factory.getStrLiteral("Output path to put the generated classes");
	final static com.veltera.types.PicX ARG_PATH_PREFIX = Factory.getStrLiteral(" -p='");
	final static com.veltera.types.NumericVar VAL_250 = Factory.getNumLiteral(250L,3,0,false);
	final static com.veltera.types.PicX NOT_READY_MSG = Factory.getStrLiteral("Not ready to generate!");
	final static com.veltera.types.NumericVar COLOR_HEADING = Factory.getNumLiteral(257L,3,0,false);
	final static com.veltera.types.PicX ENV_EFD_PATH = Factory.getStrLiteral("cobfileio.efd_path");
	final static com.veltera.types.PicX STATUS_OK = Factory.getStrLiteral("Ok");
	final static com.veltera.types.NumericVar MAX_TEXT = Factory.getNumLiteral(2048L,4,0,false);
	final static com.veltera.types.PicX DOT = Factory.getStrLiteral(".");
	final static com.veltera.types.PicX UPDATE_RECORD_QUESTION = Factory.getStrLiteral("update record?");
	final static com.veltera.types.NumericVar COLOR_CELL_FG = Factory.getNumLiteral(16744512L,8,0,false);
	final static com.veltera.types.PicX IMG_FILE = Factory.getStrLiteral("cobfileioimg.png");
	final static com.veltera.types.NumericVar THIRTY_TWO = Factory.getNumLiteral(32L,2,0,false);
	/**
	 * Given as EXCEPTION-VALUE to the grid's column-1 check box. COBFILEIO_EXC_OTHER compares
	 * KEY-STATUS with it to route grid ticks to GRID_CHK_BOX_CLICKED.
	 */
	final static com.veltera.types.NumericVar EXCEPTION_CHECKBOX_VALUE = Factory.getNumLiteral(7077L,4,0,false);
	final static com.veltera.types.PicX ELLIPSIS = Factory.getStrLiteral("...");
	final static com.veltera.types.PicX DELETE_SUCCESSFUL = Factory.getStrLiteral("delete successful.");
	final static com.veltera.types.PicX KEY_DUPLICATION = Factory.getStrLiteral("key duplication.");
	final static com.veltera.types.PicX LETTER_X = Factory.getStrLiteral("X");
	final static com.veltera.types.PicX SPACE_FIG = Factory.getFigurativeSpace();
	final static com.veltera.types.PicX LABEL_PHYSICAL_NAME = Factory.getStrLiteral("Physical Name");
	final static com.veltera.types.PicX HINT_PACKAGE = Factory.getStrLiteral("Optional Package Name (i.e. com.mycompany.cobfileio)");
	final static com.veltera.types.NumericVar VAL_360 = Factory.getNumLiteral(360L,2,1,false);
	final static com.veltera.types.NumericVar VAL_130 = Factory.getNumLiteral(130L,2,1,false);
	final static com.veltera.types.NumericVar VAL_23 = Factory.getNumLiteral(23L,1,1,false);
	final static com.veltera.types.NumericVar VAL_700 = Factory.getNumLiteral(700L,3,0,false);
	final static com.veltera.types.NumericVar VAL_970 = Factory.getNumLiteral(970L,2,1,false);
	final static com.veltera.types.PicX GEN_DONE_MSG = Factory.getStrLiteral("COBFILEIO Generation Done!");
	final static com.veltera.types.PicX PROP_LABEL_FONT = Factory.getStrLiteral("Label.font");
	final static com.veltera.types.PicX QUOTE = Factory.getStrLiteral("'");
	final static com.veltera.types.PicX PROP_TEXTFIELD_FONT = Factory.getStrLiteral("TextField.font");
	final static com.veltera.types.PicX HINT_BROWSE_OUTPUT = Factory.getStrLiteral("Browse the Output Folder");
	/**
	 * The grid event procedure sends EVT_16392 to the begin-entry handler and both EVT_16396 and
	 * EVT_16395 to the mouse cell handler.
	 */
	final static com.veltera.types.NumericVar EVT_16396 = Factory.getNumLiteral(16396L,5,0,false);
	final static com.veltera.types.NumericVar EVT_16395 = Factory.getNumLiteral(16395L,5,0,false);
	final static com.veltera.types.NumericVar FORTY_SIX = Factory.getNumLiteral(46L,2,0,false);
	final static com.veltera.types.NumericVar VAL_96_29 = Factory.getNumLiteral(9629L,2,2,false);
	final static com.veltera.types.PicX PROP_CURR_BCOLOR = Factory.getStrLiteral("gui.curr_bcolor");
	final static com.veltera.types.PicX LETTER_Y = Factory.getStrLiteral("Y");
	final static com.veltera.types.NumericVar EVT_16392 = Factory.getNumLiteral(16392L,5,0,false);
	final static com.veltera.types.PicX GEN_EXC_BUTTON_TITLE = Factory.getStrLiteral("Generate Exception Classes");
	final static com.veltera.types.PicX GRID_HEADING_STATUS = Factory.getStrLiteral("Generation Status");
	final static com.veltera.types.PicX TEXT_ZERO = Factory.getStrLiteral("0");
	final static com.veltera.types.PicX FILE_STATUS_PREFIX = Factory.getStrLiteral("file status ");
	final static com.veltera.types.NumericVar VAL_200 = Factory.getNumLiteral(200L,2,1,false);
	final static com.veltera.types.NumericVar VAL_800 = Factory.getNumLiteral(800L,2,1,false);
	final static com.veltera.types.NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	final static com.veltera.types.PicX SELECT_ALL_TITLE = Factory.getStrLiteral("Select All");
	final static com.veltera.types.PicX PROP_SEL_BG = Factory.getStrLiteral("List.selectionBackground");
	final static com.veltera.types.PicX PROP_SEL_FG = Factory.getStrLiteral("List.selectionForeground");
	final static com.veltera.types.NumericVar VAL_160 = Factory.getNumLiteral(160L,2,1,false);
	final static com.veltera.types.PicX TEXT_ONE = Factory.getStrLiteral("1");
	final static com.veltera.types.NumericVar VAL_10 = Factory.getNumLiteral(10L,1,1,false);
	final static com.veltera.types.NumericVar VAL_120 = Factory.getNumLiteral(120L,2,1,false);
	final static com.veltera.types.PicX LABEL_OUTPUT_FOLDER = Factory.getStrLiteral("Output Folder:");
	final static com.veltera.types.NumericVar VAL_312 = Factory.getNumLiteral(312L,2,1,false);
	final static com.veltera.types.NumericVar VAL_15 = Factory.getNumLiteral(15L,1,1,false);
	final static com.veltera.types.NumericVar VAL_87_29 = Factory.getNumLiteral(8729L,2,2,false);
	final static com.veltera.types.NumericVar VAL_1000 = Factory.getNumLiteral(1000L,3,1,false);
	final static com.veltera.types.NumericVar VAL_90 = Factory.getNumLiteral(90L,1,1,false);
	final static com.veltera.types.NumericVar VAL_61 = Factory.getNumLiteral(61L,2,0,false);
	final static com.veltera.types.PicX ENV_OUTPUT_PATH = Factory.getStrLiteral("cobfileio.output_path");
	final static com.veltera.types.NumericVar VAL_62 = Factory.getNumLiteral(62L,2,0,false);
	final static com.veltera.types.NumericVar VAL_64 = Factory.getNumLiteral(64L,2,0,false);
	/**
	 * ARG_PATH_PREFIX, QUOTE and ARG_EXCEPTION are the pieces that GENERATE_COBFILEIO_CLASSES
	 * strings around the row's names to form cobfileio.arguments.
	 */
	final static com.veltera.types.PicX ARG_EXCEPTION = Factory.getStrLiteral("  -e");
	final static com.veltera.types.NumericVar COLOR_FONT_BG = Factory.getNumLiteral(-14675438L,8,0,false);
	final static com.veltera.types.PicX SUFFIX_R = Factory.getStrLiteral(" R");
	final static com.veltera.types.PicX UPDATE_SUCCESSFUL = Factory.getStrLiteral("update successful.");
	final static com.veltera.types.PicX NEWLINE_CRLF = Factory.getStrLiteral(new byte[] {(byte) 0x0D, (byte) 0x0A});
	final static com.veltera.types.PicX HINT_SELECT_ALL = Factory.getStrLiteral("Select all XML EFD files");
	final static com.veltera.types.PicX ARG_HELP = Factory.getStrLiteral("-help");
	final static com.veltera.types.PicX TEXT_TWO = Factory.getStrLiteral("2");
	/**
	 * With key status 96, this EVENT-TYPE makes IS_COBFILEIO_EVALUATE_FUNC end the accept loop.
	 */
	final static com.veltera.types.NumericVar EVT_16415 = Factory.getNumLiteral(16415L,5,0,false);
	final static com.veltera.types.PicX FILE_PREFIX = Factory.getStrLiteral("file:");
	final static com.veltera.types.PicX PATTERN_ALL = Factory.getStrLiteral("*");
	final static com.veltera.types.PicX PROP_BUTTON_FONT = Factory.getStrLiteral("Button.font");
	final static com.veltera.types.PicX RECORD_NOT_FOUND = Factory.getStrLiteral("record not found.");
	final static com.veltera.types.PicX LETTER_C = Factory.getStrLiteral("C");
	/**
	 * Environment name read back after every COBFILEIOGEN call to obtain the row's status text.
	 */
	final static com.veltera.types.PicX ENV_RETURN_STATUS = Factory.getStrLiteral("cobfileio.return-status");
	final static com.veltera.types.PicX LABEL_PACKAGE = Factory.getStrLiteral("Package Name:");
	final static com.veltera.types.NumericVar VAL_150 = Factory.getNumLiteral(150L,2,1,false);
	final static com.veltera.types.NumericVar VAL_100 = Factory.getNumLiteral(100L,3,0,false);
	final static com.veltera.types.PicX GRID_HEADING_EFD = Factory.getStrLiteral("EFD file");
	final static com.veltera.types.PicX SELECT_EFD_MSG = Factory.getStrLiteral("Please select one or more EFD files from the list");
	final static com.veltera.types.NumericVar VAL_101 = Factory.getNumLiteral(101L,3,0,false);
	final static com.veltera.types.NumericVar VAL_110 = Factory.getNumLiteral(110L,2,1,false);
	final static com.veltera.types.NumericVar VAL_80 = Factory.getNumLiteral(80L,2,0,false);
	final static com.veltera.types.PicX HINT_GENERATE = Factory.getStrLiteral("Generate COBFILEIO classes for the selected EFD files");
	final static com.veltera.types.NumericVar VAL_8 = Factory.getNumLiteral(8L,1,1,false);
	final static com.veltera.types.PicX NEWLINE = Factory.getStrLiteral(new byte[] {(byte) 0x0A});
	final static com.veltera.types.PicX QUIT_QUESTION = Factory.getStrLiteral("quit?");

	/**
	 * Builds every data field as a view over a byte array from Factory.getMem, then declares the
	 * screen and its controls. A child field gets its parent plus an offset counted from the start
	 * of the top-level array, for example EVENT-ACTION at 24 inside EVENT-STATUS and
	 * WFONT-CHOOSE-FLAGS at 45 inside WFONT-CHOOSE-DATA. That is why later code copies with
	 * Factory.cp and System.arraycopy at those same absolute offsets.
	 */
	public COBFILEIO() {
		super();
/* Data section layout costructor */
		TERMINAL_ABILITIES_MEM = Factory.getMem(120);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
		// Offset 25 is absolute within the 120-byte TERMINAL-ABILITIES array.
		// COBFILEIO_BEF_ROUTINE compares this byte with "Y".
		TERMINAL_ABILITIES_FLAG = Factory.getVarAlphanum(TERMINAL_ABILITIES,25,1,false,null,null,null,null,false,false);
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,38,2,false,null,null,null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,40,2,false,null,null,null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);
		EVENT_STATUS_MEM = Factory.getMem(25);
		EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_MEM,0,25,false,null,null,null,"EVENT-STATUS",false,false);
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
		WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA,0,4,false,ZERO_FIG,null,null,"WFONT-DEVICE",false,10,0,false,false,false);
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
		// The chooser fields pass 45–51 because offsets are absolute in WFONT-DATA's array, even
		// though their parent WFONT-CHOOSE-DATA itself starts at 45.
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA,45,1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,46,1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,47,1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA,48,1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA,49,1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA,50,1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA,51,1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);
		WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA,52,2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
		WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA,54,4,false,ZERO,null,null,"WFONT-SCALE-X",false,13,0,true,false,false);
		WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA,58,4,false,ZERO,null,null,"WFONT-SCALE-Y",false,13,0,true,false,false);
		LM_SCALE_MEM = Factory.getMem(4);
		// setId binds the handle to the "LM-SCALE" layout when the object is built, so the window
		// receives a live layout manager without any later call.
		LM_SCALE = Factory.getVarObject(LM_SCALE_MEM,0,4,false,null,null,null,"LM-SCALE",false,10,0,false,false,false).setId(LayoutCmp.getLayout("LM-SCALE"));
		EXTEND_STAT_MEM = Factory.getMem(12);
		EXTEND_STAT = Factory.getVarAlphanum(EXTEND_STAT_MEM,0,12,false,null,null,null,"EXTEND-STAT",false,false);
		PRIMARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT,0,2,false,null,null,null,"PRIMARY-ERROR",false,false);
		SECONDARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT,2,10,false,null,null,null,"SECONDARY-ERROR",false,false);
		TEXT_MESSAGE_MEM = Factory.getMem(40);
		TEXT_MESSAGE = Factory.getVarAlphanum(TEXT_MESSAGE_MEM,0,40,false,null,null,null,"TEXT-MESSAGE",false,false);
		W_IS_SHOW_MSG_MEM = Factory.getMem(35);
		W_IS_SHOW_MSG = Factory.getVarAlphanum(W_IS_SHOW_MSG_MEM,0,35,false,null,null,null,"W-IS-SHOW-MSG",false,false);
		IS_MSG_ID = Factory.getVarDisplayAcu(W_IS_SHOW_MSG,2,3,false,null,null,null,"IS-MSG-ID",false,3,0,false,false,false);
		IS_ERR_FILE = Factory.getVarAlphanum(W_IS_SHOW_MSG,5,30,false,null,null,null,"IS-ERR-FILE",false,false);
		IS_MSG_BOX_MEM = Factory.getMem(498);
		IS_MSG_BOX = Factory.getVarAlphanum(IS_MSG_BOX_MEM,0,498,false,null,null,null,"IS-MSG-BOX",false,false);
		IS_ICON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX,0,1,false,ONE,null,null,"IS-ICON-TYPE",false,1,0,false,false,false);
		IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(IS_MSG_BOX,1,1,false,ONE,null,null,"IS-DEFAULT-BUTTON",false,1,0,false,false,false);
		IS_BUTTON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX,2,1,false,ONE,null,null,"IS-BUTTON-TYPE",false,1,0,false,false,false);
		IS_RETURN_VALUE = Factory.getVarDisplayAcu(IS_MSG_BOX,3,1,false,ONE,null,null,"IS-RETURN-VALUE",false,1,0,false,false,false);
		IS_MSG_1 = Factory.getVarAlphanum(IS_MSG_BOX,4,80,false,null,null,null,"IS-MSG-1",false,false);
		IS_MSG_2 = Factory.getVarAlphanum(IS_MSG_BOX,84,80,false,null,null,null,"IS-MSG-2",false,false);
		IS_MSG_3 = Factory.getVarAlphanum(IS_MSG_BOX,164,80,false,null,null,null,"IS-MSG-3",false,false);
		IS_MSG_TEXT = Factory.getVarAlphanum(IS_MSG_BOX,244,250,false,null,null,null,"IS-MSG-TEXT",false,false);
		IS_TEXT_PTR = Factory.getVarCompN(IS_MSG_BOX,494,2,false,null,null,null,"IS-TEXT-PTR",false,5,0,true,false,false);
		IS_SIZE = Factory.getVarCompN(IS_MSG_BOX,496,2,false,null,null,null,"IS-SIZE",false,5,0,true,false,false);
		KEY_STATUS_MEM = Factory.getMem(4);
		KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS_MEM,0,4,false,ZERO,null,null,"KEY-STATUS",false,4,0,false,false,false);
		WINDOW_HANDLE_MEM = Factory.getMem(4);
		WINDOW_HANDLE = Factory.getVarObject(WINDOW_HANDLE_MEM,0,4,false,null,null,null,"WINDOW-HANDLE",false,10,0,false,false,false);
		OPENSAVE_DATA_MEM = Factory.getMem(1120);
		OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,1120,false,null,null,null,"OPENSAVE-DATA",false,false);
		OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",false,false);
		OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA,256,2,false,ZERO,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
		OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA,258,12,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
		OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA,270,80,false,null,null,null,"OPNSAV-TITLE",false,false);
		OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",false,false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA,862,2,false,ZERO,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
		OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
		OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",false,false);
		// ANY-length fields start from a zero-length buffer. Their content and length come from
		// whatever is moved into them later.
		WS_EFD_PATH_MEM = Factory.getMem(0);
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
		EFD_READY_FLAG = Factory.getVarDisplayAcu(WS_READY_TO_GEN,0,1,false,null,null,null,null,false,1,0,false,false,false);
		OUTPUT_READY_FLAG = Factory.getVarDisplayAcu(WS_READY_TO_GEN,1,1,false,null,null,null,null,false,1,0,false,false,false);
		WS_EFD_SELECTED_COUNT = Factory.getVarDisplayAcu(WS_READY_TO_GEN,2,5,false,null,null,null,"WS-EFD-SELECTED-COUNT",false,5,0,false,false,false);
		GRID_READY_FLAG = Factory.getVarDisplayAcu(WS_READY_TO_GEN,7,1,false,null,null,null,null,false,1,0,false,false,false);
		WS_GENERATED_COUNT_MEM = Factory.getMem(5);
		WS_GENERATED_COUNT = Factory.getVarDisplayAcu(WS_GENERATED_COUNT_MEM,0,5,false,null,null,null,"WS-GENERATED-COUNT",false,5,0,false,false,false);
		GR_Y_MEM = Factory.getMem(5);
		GR_Y = Factory.getVarDisplayAcu(GR_Y_MEM,0,5,false,null,null,null,"GR-Y",false,5,0,false,false,false);
		G_GR_SELECT_ARRAY_MEM = Factory.getMem(0);
		G_GR_SELECT_ARRAY = Factory.getVarAlphanum(G_GR_SELECT_ARRAY_MEM,0,0,false,null,null,null,"G-GR-SELECT-ARRAY",false,false);
		GR_SEL_ARRAY_IDX_MEM = Factory.getMem(4);
		GR_SEL_ARRAY_IDX = Factory.getVarInt(GR_SEL_ARRAY_IDX_MEM,0,4,false,null,null,null,"GR-SEL-ARRAY-IDX",false,9,0,false,false,false);
		// Each occurrence is one display digit at offset 0 of G-GR-SELECT-ARRAY. setDynamic on the
		// next line ties the occurrence count to GR-SEL-ARRAY-IDX instead of fixing it here.
		GR_SELECT_ARRAY = Factory.getVarDisplayAcu(G_GR_SELECT_ARRAY,0,1,false,null,new int[]{0},new int[]{0},"GR-SELECT-ARRAY",false,1,0,false,false,false);
		GR_SELECT_ARRAY.setDynamic(GR_SEL_ARRAY_IDX,0,false,null);
		COBFILEIOIMG_PN_MEM = Factory.getMem(4);
		COBFILEIOIMG_PN = Factory.getVarBinary(COBFILEIOIMG_PN_MEM,0,4,false,null,null,null,"COBFILEIOIMG-PN",false,9,0,true,false,false,false);
		SEL_BG_COLOR_MEM = Factory.getMem(9);
		SEL_BG_COLOR = Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM,0,9,false,MINUS_ONE,null,null,"SEL-BG-COLOR",false,9,0,true,false,false);
		SEL_FG_COLOR_MEM = Factory.getMem(9);
		SEL_FG_COLOR = Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM,0,9,false,MINUS_ONE,null,null,"SEL-FG-COLOR",false,9,0,true,false,false);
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
		// TITLE-PREFIX and TITLE-SEPARATOR are preset from literals. Only the two version parts
		// are filled at run time, by COBFILEIO_BEF_CREATE.
		TITLE_PREFIX = Factory.getVarAlphanum(W_TITLE,0,12,false,TITLE_PREFIX_TEXT,null,null,null,false,false);
		MAJOR_VERSION = Factory.getVarDisplayAcu(W_TITLE,12,2,false,null,null,null,"MAJOR-VERSION",false,2,0,false,false,false);
		TITLE_SEPARATOR = Factory.getVarAlphanum(W_TITLE,14,2,false,SUFFIX_R,null,null,null,false,false);
		MINOR_VERSION = Factory.getVarDisplayAcu(W_TITLE,16,1,false,null,null,null,"MINOR-VERSION",false,1,0,false,false,false);
		// The program name is registered with the GUI environment before any control is declared.
		ScrFactory.getGUIEnviroment().setProgName("COBFILEIO");
		COBFILEIO_MEM = Factory.getMem(0);
		// The screen is created first because every control below takes it as parent. Its
		// exception procedure 21 is COBFILEIO_EXC_PROC. The pairs passed to setExceptionProc,
		// setEventProc and setAfterProc are always paragraph numbers from perform's switch.
		COBFILEIO = ScrFactory.getControl("COBFILEIO",null,null).setStyle("TEMPORARY").setPrompt(true).setExceptionProc(this,21,21).endDeclaration();
		SCR_EFD_PATH = ScrFactory.getGUIEntryField("SCR_EFD_PATH",COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_800.num().floatValue()).setAtColumn(VAL_160.num().floatValue()).setAtLine(VAL_90.num().floatValue()).setId(1.0f).setPrompt(true).setAfterProc(this,29,29).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ONE).setProp("HINT",HINT_EFD_PATH).setProp("MAX-TEXT",MAX_TEXT).endDeclaration();
		SCR_OUTPUT = ScrFactory.getGUIEntryField("SCR_OUTPUT",COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_800.num().floatValue()).setAtColumn(VAL_160.num().floatValue()).setAtLine(VAL_110.num().floatValue()).setId(2.0f).setPrompt(true).setAfterProc(this,31,31).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ONE).setProp("HINT",HINT_OUTPUT_PATH).setProp("MAX-TEXT",MAX_TEXT).endDeclaration();
		SCR_PACKAGE = ScrFactory.getGUIEntryField("SCR_PACKAGE",COBFILEIO).setStyle("BOXED").setFont((CobValue)EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_800.num().floatValue()).setAtColumn(VAL_160.num().floatValue()).setAtLine(VAL_130.num().floatValue()).setId(3.0f).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ONE).setProp("HINT",HINT_PACKAGE).endDeclaration();
		COBFILEIO_LA_1 = ScrFactory.getGUILabel("COBFILEIO_LA_1",COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_145.num().floatValue()).setAtColumn(VAL_23.num().floatValue()).setAtLine(VAL_90.num().floatValue()).setId(4.0f).setTitle(LABEL_EFD_PATH).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ZERO).endDeclaration();
		COBFILEIO_LA_2 = ScrFactory.getGUILabel("COBFILEIO_LA_2",COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_145.num().floatValue()).setAtColumn(VAL_23.num().floatValue()).setAtLine(VAL_110.num().floatValue()).setId(6.0f).setTitle(LABEL_OUTPUT_FOLDER).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ZERO).endDeclaration();
		COBFILEIO_LA_3 = ScrFactory.getGUILabel("COBFILEIO_LA_3",COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_145.num().floatValue()).setAtColumn(VAL_23.num().floatValue()).setAtLine(VAL_130.num().floatValue()).setId(7.0f).setTitle(LABEL_PACKAGE).setPrompt(true).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",TEXT_ZERO).endDeclaration();
		// The two browse buttons are 3.0 columns wide at column 96.29. They have their own
		// exception procedures: 23 for the EFD folder and 24 for the output folder.
		SCR_PB_EFD_PATH = ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH",COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_30.num().floatValue()).setAtColumn(VAL_96_29.num().floatValue()).setAtLine(VAL_90.num().floatValue()).setId(8.0f).setTitle(ELLIPSIS).setPrompt(true).setExceptionProc(this,23,23).setProp("LAYOUT-DATA",TEXT_TWO).setProp("HINT",HINT_BROWSE_EFD).endDeclaration();
		SCR_PB_OUTPUT_FOLDER = ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER",COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_30.num().floatValue()).setAtColumn(VAL_96_29.num().floatValue()).setAtLine(VAL_110.num().floatValue()).setId(9.0f).setTitle(ELLIPSIS).setPrompt(true).setExceptionProc(this,24,24).setProp("LAYOUT-DATA",TEXT_TWO).setProp("HINT",HINT_BROWSE_OUTPUT).endDeclaration();
		SCR_GRID_FILES = ScrFactory.getGUIGrid("SCR_GRID_FILES",COBFILEIO).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize(VAL_200.num().floatValue(),VAL_970.num().floatValue()).setAtColumn(VAL_23.num().floatValue()).setAtLine(VAL_150.num().floatValue()).setId(5.0f).setPrompt(true).setEventProc(this,20,20,EVENT_STATUS).setExceptionProc(this,21,21).setProp("LAYOUT-DATA",LAYOUT_DATA_17).setProp("ROW-BACKGROUND-COLOR-PATTERN",ZERO).setProp("ROW-BACKGROUND-COLOR-PATTERN",COLOR_FONT_BG).setProp("RECORD-TO-ADD",(CobValue)SCR_GRID_FILES_REC).setProp("ROW-CURSOR-BACKGROUND-COLOR",(CobValue)SEL_BG_COLOR).setProp("ROW-CURSOR-FOREGROUND-COLOR",(CobValue)SEL_FG_COLOR).setProp("HEADING-COLOR",COLOR_HEADING).setProp("CURSOR-FRAME-WIDTH",ZERO).setProp("NUM-ROW-HEADINGS",ONE).setProp("BORDER-COLOR",COLOR_BORDER).endDeclaration();
		// Generate starts disabled. Its enabled state is changed only by TOGGLE_GEN_PB afterwards,
		// and its clicks go to paragraph 22.
		PB_GENERATE = ScrFactory.getGUIPushButton("PB_GENERATE",COBFILEIO).setFont((CobValue)PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_120.num().floatValue()).setAtColumn(VAL_87_29.num().floatValue()).setAtLine(VAL_360.num().floatValue()).setId(11.0f).setTitle(GENERATE_TEXT).setPrompt(true).setEnabled(false).setExceptionProc(this,22,22).setProp("HINT",HINT_GENERATE).endDeclaration();
		// The select-all box starts unticked ("0") and routes its events to paragraph 19,
		// CB_SELECT_ALL_EVT_PROC.
		CB_SELECT_ALL = ScrFactory.getGUICheckBox("CB_SELECT_ALL",COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_150.num().floatValue()).setAtColumn(VAL_23.num().floatValue()).setAtLine(VAL_360.num().floatValue()).setId(13.0f).setTitle(SELECT_ALL_TITLE).setPrompt(true).setFrom(TEXT_ZERO).setEventProc(this,19,19,EVENT_STATUS).setExceptionProc(this,21,21).setProp("HINT",HINT_SELECT_ALL).endDeclaration();
		// The exception-classes box has no event procedure. GENERATE_COBFILEIO_CLASSES reads its
		// value only when generation starts.
		CB_GEN_EXCEPTION = ScrFactory.getGUICheckBox("CB_GEN_EXCEPTION",COBFILEIO).setStyle("TRANSPARENT").setFont((CobValue)LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize(VAL_15.num().floatValue(),VAL_312.num().floatValue()).setAtColumn(VAL_160.num().floatValue()).setAtLine(VAL_360.num().floatValue()).setId(15.0f).setTitle(GEN_EXC_BUTTON_TITLE).setPrompt(true).setFrom(TEXT_ZERO).setExceptionProc(this,21,21).setProp("HINT",HINT_GEN_EXCEPTIONS).endDeclaration();
		COBFILEIO_BI_1 = ScrFactory.getGUIBitmap("COBFILEIO_BI_1",COBFILEIO).setStyle("USE-NOTIFY-MOUSE").setLinesInPixel(true).setSizesInPixel(true).setSize(VAL_100.theValue.floatValue(),VAL_700.theValue.floatValue()).setAtColumn(VAL_10.num().floatValue()).setAtLine(VAL_8.num().floatValue()).setId(12.0f).setPrompt(true).setExceptionProc(this,21,21).setProp("BITMAP-SCALE",ONE).setProp("BITMAP-HANDLE",(CobValue)COBFILEIOIMG_PN).setProp("BITMAP-NUMBER",ONE).endDeclaration();
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/* Entry point for command line arguments */
	public  Object[] _setCommandLineArgs(String gArgs[]) {
		// Always returns null, so main's first call passes no call arguments. call() then finds
		// gArgs already set and skips its own copy.
		Object ret[] = null;
		Factory gFactory = Factory.get();
		this.gArgs = gArgs;
		gFactory.gArgs = gArgs;
		return ret;
	}

	/**
	 * Stand-alone entry point. It installs the GUI factory, creates the program, stores the
	 * arguments and calls the program inside a loop. The loop repeats only for
	 * NewRunUnitException, which supplies the program and arguments to run next. A normal return
	 * or a StopRunException gives the exit code; any other Throwable is logged with its stack
	 * trace, shown in an error box and ends with 255.
	 */
	public static void main(String[] args) {
		Object argv[] = args;
		int rc = 0, ec;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new com.veltera.lib.COBFILEIO();
		Object callArgs[] = ((COBFILEIO)call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(2);
		for(;;) { 
			try {	
	/* Call 'main program' */
				call = Factory.activeCallsPush(call,argv);
				if (log!=null) log.info("ENTER PROGRAM 'COBFILEIO' {");
				// On a normal return, call() yields RETURN-CODE or a GOBACK value, and its integer
				// value becomes the exit code.
				rc = ((CobolVar)call.call(callArgs)).toint();
			} catch (Throwable t) {
				// A NewRunUnitException replaces both the program and its arguments, and continue
				// starts the loop again without exiting.
				if(t instanceof NewRunUnitException) {
					Factory.activeCallsPop();
					NewRunUnitException e = (NewRunUnitException)t;
					call = e.call;
					argv = e.argv;
					callArgs = e.argv;
					continue;
				} else if(t instanceof StopRunException) {
					ec = ((StopRunException)t).getExitCode();
					rc = (int)ec;
				} else { /* Internal error */
					Logger ilog = LoggerFactory.getCurrLog();
					if (ilog!=null) {
						StringWriter sw = new StringWriter();
						((Throwable)t).printStackTrace(new PrintWriter(sw));
						ilog.info(sw.toString());
					}
					ErrorBox.show((Throwable)t);
					rc = 255;
				}
			} finally {
				if (log!=null)
					log.info("EXIT PROGRAM 'COBFILEIO' }");
			}
			// Reached after every non-restarting outcome, so the process always ends here with rc.
			// The for loop never runs a second pass except through the continue above.
			Factory.stopRun(rc);
			System.exit(rc);
		}
	}


	public int velteraVersion( ){
		return 1105;
	}

	public int velteraRequired( ){
		return 1103;
	}

	public void finalize( ) {
	}

	/**
	 * Runtime entry point. It checks versions, copies argv into gArgs when none were set, runs
	 * paragraphs 1 to 41 and converts GOBACK into a return value. null elements of argv stay null
	 * in gArgs. StopRunException is not caught here and reaches the caller.
	 */
	public Object call(final Object[] argv) {
		Version.checkVersion(this);
		if (gArgs==null && argv!=null) { /* set command line arguments */
			gArgs = new String[argv.length];
			for(int _i = 0; _i < argv.length; _i++) {
				if(argv[_i] != null) 
					gArgs[_i] = argv[_i].toString();
			}
			Factory.get().gArgs = gArgs;
		}
	/* automatic entry point for 'main program' */ 
		try {
			// Starts at MAIN_LOGIC. Because IS_EXIT_RTN always throws, this call ends through
			// GobackException or StopRunException and never falls through into paragraph 2.
			perform(1,41);
		} catch (GobackException e) {
			if (e.getReturnValue()!=null)
				return e.getReturnValue();
		}
		// Reached when GOBACK carries no value, for example after batch mode in
		// COBFILEIO_BEF_ROUTINE.
		return RETURN_CODE;
	}

	/* paragraphs fall through to the next one until toPar has been run */
	public void perform(int fromPar, int toPar) {
		// Runs paragraphs fromPar through toPar by falling through the switch. After case n runs,
		// the loop stops only if n equals toPar; otherwise control drops into case n+1. A
		// GotoException restarts the switch at its parNum, and an ExitSectionException ends the
		// run. The value each paragraph returns is stored in curPar but never read. For example,
		// perform(21,21) runs only COBFILEIO_EXC_PROC, and a fromPar outside 1–41 runs nothing.
		int curPar = fromPar;
		boolean endDecl = true;
		while (endDecl) {
			try {
				switch (curPar) {
					case 1: curPar = MAIN_LOGIC();
						if(toPar == 1) {
							endDecl = false;
							continue;
						}
					case 2: curPar = IS_EXTENDED_FILE_STATUS();
						if(toPar == 2) {
							endDecl = false;
							continue;
						}
					case 3: curPar = IS_SHOW_MSG();
						if(toPar == 3) {
							endDecl = false;
							continue;
						}
					case 4: curPar = IS_MESSAGE_BOX();
						if(toPar == 4) {
							endDecl = false;
							continue;
						}
					case 5: curPar = IS_INITIAL_ROUTINE();
						if(toPar == 5) {
							endDecl = false;
							continue;
						}
					case 6: curPar = IS_LOAD_FONTS();
						if(toPar == 6) {
							endDecl = false;
							continue;
						}
					case 7: curPar = IS_LOAD_BITMAPS();
						if(toPar == 7) {
							endDecl = false;
							continue;
						}
					case 8: curPar = IS_EXIT_RTN();
						if(toPar == 8) {
							endDecl = false;
							continue;
						}
					case 9: curPar = IS_DESTROY_FONTS();
						if(toPar == 9) {
							endDecl = false;
							continue;
						}
					case 10: curPar = IS_DESTROY_BITMAPS();
						if(toPar == 10) {
							endDecl = false;
							continue;
						}
					case 11: curPar = IS_COBFILEIO_ROUTINE();
						if(toPar == 11) {
							endDecl = false;
							continue;
						}
					case 12: curPar = IS_COBFILEIO_SCRN();
						if(toPar == 12) {
							endDecl = false;
							continue;
						}
					case 13: curPar = IS_COBFILEIO_CREATE();
						if(toPar == 13) {
							endDecl = false;
							continue;
						}
					case 14: curPar = IS_COBFILEIO_INIT_DATA();
						if(toPar == 14) {
							endDecl = false;
							continue;
						}
					case 15: curPar = IS_SCR_GRID_FILES_CONTENT();
						if(toPar == 15) {
							endDecl = false;
							continue;
						}
					case 16: curPar = IS_COBFILEIO_PROC();
						if(toPar == 16) {
							endDecl = false;
							continue;
						}
					case 17: curPar = IS_COBFILEIO_EVALUATE_FUNC();
						if(toPar == 17) {
							endDecl = false;
							continue;
						}
					case 18: curPar = IS_COBFILEIO_EXIT();
						if(toPar == 18) {
							endDecl = false;
							continue;
						}
					case 19: curPar = CB_SELECT_ALL_EVT_PROC();
						if(toPar == 19) {
							endDecl = false;
							continue;
						}
					case 20: curPar = COBFILEIO_GR_1_EVT_PROC();
						if(toPar == 20) {
							endDecl = false;
							continue;
						}
					case 21: curPar = COBFILEIO_EXC_PROC();
						if(toPar == 21) {
							endDecl = false;
							continue;
						}
					case 22: curPar = PB_GENERATE_EXC_PROC();
						if(toPar == 22) {
							endDecl = false;
							continue;
						}
					case 23: curPar = SCR_PB_EFD_PATH_EXC_PROC();
						if(toPar == 23) {
							endDecl = false;
							continue;
						}
					case 24: curPar = SCR_PB_OUTPUT_FOLDER_EXC_PROC();
						if(toPar == 24) {
							endDecl = false;
							continue;
						}
					case 25: curPar = COBFILEIO_AFT_INIT_DATA();
						if(toPar == 25) {
							endDecl = false;
							continue;
						}
					case 26: curPar = SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
						if(toPar == 26) {
							endDecl = false;
							continue;
						}
					case 27: curPar = SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
						if(toPar == 27) {
							endDecl = false;
							continue;
						}
					case 28: curPar = SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
						if(toPar == 28) {
							endDecl = false;
							continue;
						}
					case 29: curPar = SCR_EFD_PATH_AFT_PROC();
						if(toPar == 29) {
							endDecl = false;
							continue;
						}
					case 30: curPar = COBFILEIO_BEF_ROUTINE();
						if(toPar == 30) {
							endDecl = false;
							continue;
						}
					case 31: curPar = SCR_OUTPUT_AFT_PROC();
						if(toPar == 31) {
							endDecl = false;
							continue;
						}
					case 32: curPar = PB_GENERATE_EXC_CMD_CLICKED();
						if(toPar == 32) {
							endDecl = false;
							continue;
						}
					case 33: curPar = CB_SELECT_ALL_EVT_CMD_CLICKED();
						if(toPar == 33) {
							endDecl = false;
							continue;
						}
					case 34: curPar = SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
						if(toPar == 34) {
							endDecl = false;
							continue;
						}
					case 35: curPar = TOGGLE_GEN_PB();
						if(toPar == 35) {
							endDecl = false;
							continue;
						}
					case 36: curPar = SELECT_UNSELECT_ALL();
						if(toPar == 36) {
							endDecl = false;
							continue;
						}
					case 37: curPar = GET_EFD_FILES();
						if(toPar == 37) {
							endDecl = false;
							continue;
						}
					case 38: curPar = GENERATE_COBFILEIO_CLASSES();
						if(toPar == 38) {
							endDecl = false;
							continue;
						}
					case 39: curPar = COBFILEIO_EXC_OTHER();
						if(toPar == 39) {
							endDecl = false;
							continue;
						}
					case 40: curPar = GRID_CHK_BOX_CLICKED();
						if(toPar == 40) {
							endDecl = false;
							continue;
						}
					case 41: curPar = COBFILEIO_BEF_CREATE();
						if(toPar == 41) {
							endDecl = false;
							continue;
						}
						// After the last paragraph, control cannot fall any further, so the run
						// ends whatever toPar was.
						break;
					default :
						break;
				}
				endDecl = false;
			} catch (GotoException ge) {
				curPar = ge.parNum;
			} catch (ExitSectionException es) {
				endDecl = false;
			}
		}
	}

	/* PROCEDURES  IDENTIFIER */

	private final int MAIN_LOGIC() throws GotoException {
	/* IS-INITIAL-ROUTINE*/
		IS_INITIAL_ROUTINE();
	/* IS-COBFILEIO-ROUTINE*/
		IS_COBFILEIO_ROUTINE();
	/* IS-EXIT-RTN*/
		IS_EXIT_RTN();
		// Never reached in practice, because IS_EXIT_RTN always throws GOBACK or STOP RUN. The
		// order above still matters: resources are loaded, the screen runs, and then the resources
		// are freed.
		return 0;
	}

	/**
	 * Collects the extended status of the last failing file. c$rerrname puts the file name into
	 * IS-ERR-FILE, c$rerr fills EXTEND-STAT and TEXT-MESSAGE, and the two-character PRIMARY-ERROR
	 * becomes the three-digit IS-MSG-ID. For example, a primary error of "23" becomes 023 and
	 * selects the record-not-found text in IS_SHOW_MSG. A code without its own case produces the
	 * generic three-line text.
	 */
	private final int IS_EXTENDED_FILE_STATUS() throws GotoException {
		// A CallOverflowException from a runtime call is rethrown wrapped in WrapperException,
		// here and in every paragraph below. It therefore leaves the paragraph and perform, which
		// catches only GotoException and ExitSectionException.
		try {
			RETURN_CODE.set(Factory.call("c$rerrname",null,new CobolVar[]{IS_ERR_FILE.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("c$rerr",null,new CobolVar[]{EXTEND_STAT.byRef(),TEXT_MESSAGE.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		PRIMARY_ERROR.moveTo(IS_MSG_ID);
	/* IS-SHOW-MSG*/
		IS_SHOW_MSG();
		return 0;
	}

	/**
	 * Turns IS-MSG-ID into up to three 80-byte lines plus icon and button settings, then falls
	 * into IS_MESSAGE_BOX. The lines are blanked first so that a short case never shows text left
	 * over from an earlier message. 901 fills no line at all, only icon and buttons, which sends
	 * IS_MESSAGE_BOX into its all-blank fallback.
	 */
	private final int IS_SHOW_MSG() throws GotoException {
		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();
		{ int sel = IS_MSG_ID.toint();
			do {
				if(sel == 10){
					// Factory.cp writes into IS-MSG-1's shared memory at absolute offset 4 for 80
					// bytes. IS_MESSAGE_BOX later tests exactly this range against spaces.
					Factory.cp(NO_MORE_DATA.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(1L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 22){
					Factory.cp(KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(3L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 23){
					Factory.cp(RECORD_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(2L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 101){
					Factory.cp(QUIT_QUESTION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(4L);
					IS_BUTTON_TYPE.set(2L);
					break;
				}
				if(sel == 201){
					Factory.cp(ADD_RECORD_QUESTION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(4L);
					IS_BUTTON_TYPE.set(2L);
					break;
				}
				if(sel == 202){
					Factory.cp(UPDATE_RECORD_QUESTION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(4L);
					IS_BUTTON_TYPE.set(2L);
					break;
				}
				if(sel == 203){
					Factory.cp(DELETE_RECORD_QUESTION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(4L);
					IS_BUTTON_TYPE.set(2L);
					break;
				}
				if(sel == 204){
					Factory.cp(KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(2L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 301){
					Factory.cp(ADD_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(1L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 302){
					Factory.cp(UPDATE_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(1L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 303){
					Factory.cp(DELETE_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(1L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 401){
					Factory.cp(SHELL_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);
					IS_ICON_TYPE.set(3L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				if(sel == 901){
					IS_ICON_TYPE.set(2L);
					IS_BUTTON_TYPE.set(1L);
					break;
				}
				System.arraycopy(TEXT_MESSAGE.getMemory(),0,IS_MSG_1.getMemory(),4,40);
				System.arraycopy(Factory.spaces,0,IS_MSG_1.getMemory(),44,40);
				IS_MSG_2.stringByte(new CobolVar[]{FILE_PREFIX, IS_ERR_FILE},new CobolVar[]{SPACE_FIG, SPACE_FIG},new boolean[]{false,false},null,false);
				IS_MSG_3.stringByte(new CobolVar[]{FILE_STATUS_PREFIX, PRIMARY_ERROR, COMMA, SECONDARY_ERROR},new CobolVar[]{null, null, null, null},new boolean[]{false,false,false,false},null,false);
			seldone: break; } while(false) ;  }
	/* IS-MESSAGE-BOX*/
		IS_MESSAGE_BOX();
		return 0;
	}

	private final int IS_MESSAGE_BOX() throws GotoException {
		// The pointer is reset on every call, so each message starts writing at position 1 of
		// IS-MSG-TEXT.
		IS_TEXT_PTR.set(1L);
		if( Factory.cmp(IS_MSG_1.getMemory(), 4, 80, SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0){
			IS_SIZE.setZero();
			// IS-SIZE is zeroed before each INSPECT because INSPECT TALLYING adds to its counter
			// rather than replacing it.
			IS_MSG_1.inspectByteTrailing(IS_SIZE,SPACE_FIG,null,null,false);
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_1.sub(1,VAL_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
		} 
		if( Factory.cmp(IS_MSG_2.getMemory(), 84, 80, SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0){
			IS_SIZE.setZero();
			IS_MSG_2.inspectByteTrailing(IS_SIZE,SPACE_FIG,null,null,false);
			// A line feed is added only once something has been written (pointer above 1), so the
			// text never starts with an empty line.
			if( IS_TEXT_PTR.tolong() > ONE.theValue.lnUnscValue ){
				IS_MSG_TEXT.stringByte(new CobolVar[]{NEWLINE},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
			} 
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_2.sub(1,VAL_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
		} 
		if( Factory.cmp(IS_MSG_3.getMemory(), 164, 80, SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0){
			IS_SIZE.setZero();
			IS_MSG_3.inspectByteTrailing(IS_SIZE,SPACE_FIG,null,null,false);
			if( IS_TEXT_PTR.tolong() > ONE.theValue.lnUnscValue ){
				IS_MSG_TEXT.stringByte(new CobolVar[]{NEWLINE},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
			} 
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_3.sub(1,VAL_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
		} 
		// If all three lines were blank, the pointer is still 1. The end is then placed one past
		// the last non-space byte already in IS-MSG-TEXT: 250 minus trailing spaces plus 1, so 240
		// trailing spaces give position 11.
		if( IS_TEXT_PTR.tolong() == ONE.theValue.lnUnscValue ){
			IS_SIZE.setZero();
			IS_MSG_TEXT.inspectByteTrailing(IS_SIZE,SPACE_FIG,null,null,false);
			IS_TEXT_PTR.set(VAL_250.theValue.lnUnscValue-IS_SIZE.tolong()+ONE.theValue.lnUnscValue,0,false,false);
		} 
		// A NUL byte is written at the pointer, directly after the newly assembled text. In the
		// "quit?" example it goes at position 6.
		Factory.subMv((byte)0x00,IS_MSG_TEXT,IS_TEXT_PTR.num().intValue(),1,false);
		ScrFactory.getGUIMessageBox().setText(""+IS_MSG_TEXT).setType(IS_BUTTON_TYPE).setIcon(IS_ICON_TYPE).setDefault(IS_DEFAULT_BUTTON).setAcceptTimeout(null).isCp(false).show(IS_RETURN_VALUE);
		return 0;
	}

	/**
	 * Captures system and terminal information, then loads the fonts and the bitmap. MAIN_LOGIC
	 * runs this before IS_COBFILEIO_ROUTINE, so COBFILEIOIMG-PN already holds the image handle
	 * when the bitmap control that names it is displayed.
	 */
	private final int IS_INITIAL_ROUTINE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
	/* IS-LOAD-FONTS*/
		IS_LOAD_FONTS();
	/* IS-LOAD-BITMAPS*/
		IS_LOAD_BITMAPS();
		return 0;
	}

	/**
	 * Resets every WFONT-DATA field and asks for a 9-point face with all style values off. It then
	 * calls w$font with 101, which puts a font handle into LABEL-FONT. COBFILEIO_BEF_CREATE later
	 * makes the same 101 call into LABEL-FONT from look-and-feel data, so the handle the screen
	 * ends up using is that later one.
	 */
	private final int IS_LOAD_FONTS() throws GotoException {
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
		WFONT_SIZE.set(9L);
		// Copies the face-name literal into bytes 4–36 of the WFONT-DATA array, which is
		// WFONT-NAME's 33-byte slot.
		Factory.cp(FONT_TAHOMA.getMemory(),WFONT_NAME.getMemory(),4,33);
		WFONT_BOLD_STATE.set(0L);
		WFONT_ITALIC_STATE.set(0L);
		WFONT_UNDERLINE_STATE.set(0L);
		WFONT_STRIKEOUT_STATE.set(0L);
		WFONT_PITCH_STATE.set(0L);
		try {
			RETURN_CODE.set(Factory.call("w$font",null,new Object[]{VAL_101.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		return 0;
	}

	private final int IS_LOAD_BITMAPS() throws GotoException {
		// w$bitmap is called with 3 and the image file name. The returned value is moved into
		// COBFILEIOIMG-PN, which IS_DESTROY_BITMAPS later passes back with 2.
		try {
			((com.veltera.types.CobolVar)Factory.call("w$bitmap",null,new Object[]{THREE.byVal(), IMG_FILE.byVal()})).moveTo(COBFILEIOIMG_PN);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		return 0;
	}

	/**
	 * Frees LABEL-FONT and the bitmap, then leaves the program. It uses GOBACK when
	 * Factory.isCalled reports COBFILEIO as called; otherwise it runs finalize and throws a
	 * StopRunException carrying RETURN-CODE. It throws on both paths, so no caller continues past
	 * it. RETURN-CODE here holds the w$bitmap result that IS_DESTROY_BITMAPS set just before.
	 */
	private final int IS_EXIT_RTN() throws GotoException {
	/* IS-DESTROY-FONTS*/
		IS_DESTROY_FONTS();
	/* IS-DESTROY-BITMAPS*/
		IS_DESTROY_BITMAPS();
		if (Factory.isCalled("COBFILEIO"))
			throw GobackException.go;
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
	}

	private final int IS_DESTROY_FONTS() throws GotoException {
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		return 0;
	}

	private final int IS_DESTROY_BITMAPS() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("w$bitmap",null,new Object[]{TWO.byVal(), COBFILEIOIMG_PN.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		return 0;
	}

	/**
	 * Runs the window in three dependent steps. COBFILEIO_BEF_ROUTINE may leave through GOBACK
	 * when a command line is present, so the screen is built only if it returns. IS_COBFILEIO_SCRN
	 * then creates and fills the window, and IS_COBFILEIO_PROC runs the accept loop until key
	 * status 27.
	 */
	private final int IS_COBFILEIO_ROUTINE() throws GotoException {
	/* COBFILEIO-BEF-ROUTINE*/
		COBFILEIO_BEF_ROUTINE();
	/* IS-COBFILEIO-SCRN*/
		IS_COBFILEIO_SCRN();
	/* IS-COBFILEIO-PROC*/
		IS_COBFILEIO_PROC();
		return 0;
	}

	/**
	 * Creation comes before data loading because IS_COBFILEIO_INIT_DATA and its callees modify
	 * controls that must already be displayed.
	 */
	private final int IS_COBFILEIO_SCRN() throws GotoException {
	/* IS-COBFILEIO-CREATE*/
		IS_COBFILEIO_CREATE();
	/* IS-COBFILEIO-INIT-DATA*/
		IS_COBFILEIO_INIT_DATA();
		return 0;
	}

	/**
	 * COBFILEIO_BEF_CREATE runs first because the title, selection colours and font handles it
	 * sets are read by the window and controls displayed here. The standard window is 37.0 by
	 * 100.0 cells, uses LM-SCALE as layout manager and stores its handle in WINDOW-HANDLE. It is
	 * displayed while the GUI environment's monitor is held, and the COBFILEIO screen follows it.
	 */
	private final int IS_COBFILEIO_CREATE() throws GotoException {
	/* COBFILEIO-BEF-CREATE*/
		COBFILEIO_BEF_CREATE();
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setCellSize("LABEL",LABEL_FONT).setSize(VAL_370.num().floatValue(),VAL_1000.num().floatValue()).setTitle(W_TITLE).setTitlePosition(2).setBackLow(true).setModal(false).setScreenLineColumn(VAL_61.theValue.floatValue(),VAL_64.theValue.floatValue()).setColor(COLOR_HEADING.theValue.intValue()).setTitleBar(true).setWithNoWrap(true).setResizable(true).setLabelOffset(TWENTY).setLayoutManager(LM_SCALE).setHandle(WINDOW_HANDLE).endDisplay();
		}
		ScrFactory.getGUIEnviroment().display(COBFILEIO).endDisplay();
		return 0;
	}

	/**
	 * Sets the grid's column layout, then displays a SELF-ACT check box into grid column 1 (row
	 * given as -1). The box has EXCEPTION-VALUE 7077 and its handle is kept in GRD-ED-HDL. 7077 is
	 * the value COBFILEIO_EXC_OTHER compares KEY-STATUS with. Finally COBFILEIO_AFT_INIT_DATA
	 * loads the saved settings and the file list.
	 */
	private final int IS_COBFILEIO_INIT_DATA() throws GotoException {
	/* IS-SCR-GRID-FILES-CONTENT*/
		IS_SCR_GRID_FILES_CONTENT();
		ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{-1,1}),ScrFactory.getGUICheckBox("CHECK-BOX",(BaseGUIControl)null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setFrom(TEXT_ZERO).setProp("EXCEPTION-VALUE",EXCEPTION_CHECKBOX_VALUE).setHandle(GRD_ED_HDL)).endDisplay();
	/* COBFILEIO-AFT-INIT-DATA*/
		COBFILEIO_AFT_INIT_DATA();
		return 0;
	}

	private final int IS_SCR_GRID_FILES_CONTENT() throws GotoException {
		// Each property repeated four times supplies one value per grid column. The data columns
		// start at record bytes 1, 2, 32 and 62, matching the 1/30/30/255 layout of
		// SCR-GRID-FILES-REC. The display columns start at 1, 6, 26 and 46.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("COLUMN-DIVIDERS",ONE).modifyProp("COLUMN-DIVIDERS",ONE).modifyProp("COLUMN-DIVIDERS",ONE).modifyProp("COLUMN-DIVIDERS",ONE).modifyProp("DATA-COLUMNS",ONE).modifyProp("DATA-COLUMNS",TWO).modifyProp("DATA-COLUMNS",THIRTY_TWO).modifyProp("DATA-COLUMNS",VAL_62).modifyProp("DISPLAY-COLUMNS",ONE).modifyProp("DISPLAY-COLUMNS",SIX).modifyProp("DISPLAY-COLUMNS",TWENTY_SIX).modifyProp("DISPLAY-COLUMNS",FORTY_SIX).modifyProp("SEPARATION",FIVE).modifyProp("SEPARATION",FIVE).modifyProp("SEPARATION",FIVE).modifyProp("SEPARATION",FIVE).modifyProp("ALIGNMENT",LETTER_C).modifyProp("ALIGNMENT",LETTER_U).modifyProp("ALIGNMENT",LETTER_U).modifyProp("ALIGNMENT",LETTER_U).modifyProp("DATA-TYPES",LETTER_X).modifyProp("DATA-TYPES",LETTER_X).modifyProp("DATA-TYPES",LETTER_X).modifyProp("DATA-TYPES",LETTER_X).modifyProp("FILTER-TYPES",ZERO).modifyProp("FILTER-TYPES",TWO).modifyProp("FILTER-TYPES",TWO).modifyProp("FILTER-TYPES",TWO).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",TWO).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",THREE).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X",FOUR).endModify();
		return 0;
	}

	/**
	 * Accept loop for the screen. Each pass accepts COBFILEIO and lets the runtime dispatch
	 * control procedures until it reports the accept finished. An AcceptException is instead
	 * stored in EXCEPTION-OBJECT and evaluated. Once KEY-STATUS equals 27, the grid check box and
	 * the window are destroyed and KEY-STATUS is re-initialized so it no longer holds 27.
	 */
	private final int IS_COBFILEIO_PROC() throws GotoException {
		while (KEY_STATUS.compareTo(ESC_KEY)!=0) {
			try {
				com.veltera.gui.server.CobolRecordAccept acc = null;
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
				acc = com.veltera.gui.server.CobolGUIEnvironment.manageAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,ScrFactory.getGUIEnviroment(),ScrFactory.getGUIEnviroment().accept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,null,COBFILEIO,true,null,acc,false),true,false);
				// When the event action in EVENT-STATUS is 2, the response and exception handling
				// for that accept are skipped and only the termination test runs.
				if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS,acc) != 2) {
					ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,acc);
					ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,acc,true);
				}
				} while( !ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,acc,true));
			} catch (AcceptException ae) {
				EXCEPTION_OBJECT = ae;
		/* IS-COBFILEIO-EVALUATE-FUNC*/
		IS_COBFILEIO_EVALUATE_FUNC(); 
			}
		}
		ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL);
		ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		KEY_STATUS.defaultInitialize();
		return 0;
	}

	/**
	 * Key status 27, and key status 96 with EVENT-TYPE 16415, both go through IS_COBFILEIO_EXIT,
	 * which leaves 27 in KEY-STATUS so the enclosing loop stops. Any other code keeps the loop
	 * running. ACCEPT-CONTROL is set to 4 in every case before returning.
	 */
	private final int IS_COBFILEIO_EVALUATE_FUNC() throws GotoException {
		{ int sel = KEY_STATUS.toint();
		do {
			if( sel == 27  ){
		/* IS-COBFILEIO-EXIT*/
				IS_COBFILEIO_EXIT();
				break;
			} 
			if( sel == 96  ){
				if( EVENT_TYPE.tolong() == EVT_16415.theValue.lnUnscValue ){
		/* IS-COBFILEIO-EXIT*/
					IS_COBFILEIO_EXIT();
				} 
				break;
			}
		seldone: break; } while(false) ;  }
		ACCEPT_CONTROL.set(4L);
		return 0;
	}

	private final int IS_COBFILEIO_EXIT() throws GotoException {
		// 27 is the only value the accept loop's while condition checks, so setting it is the sole
		// way this code ends the window.
		KEY_STATUS.set(27L);
		return 0;
	}

	/**
	 * Event procedure of the select-all box (paragraph 19). Only EVENT-TYPE 4 applies the box's
	 * value to every row; other event types do nothing.
	 */
	private final int CB_SELECT_ALL_EVT_PROC() throws GotoException {
		if( EVENT_TYPE.num().compareTo(FOUR.theValue)==0 ){
	/* CB-SELECT-ALL-EVT-CMD-CLICKED*/
			CB_SELECT_ALL_EVT_CMD_CLICKED();
		} 
		return 0;
	}

	/**
	 * Grid event procedure (paragraph 20). EVENT-TYPE 16392 goes to the begin-entry handler, and
	 * both 16395 and 16396 go to the mouse cell handler. Any other type returns without effect.
	 */
	private final int COBFILEIO_GR_1_EVT_PROC() throws GotoException {
		if( EVENT_TYPE.num().compareTo(EVT_16392.theValue)==0 ){
	/* SCR-GRID-FILES-EVT-MSG-BEGIN-ENTRY*/
			SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
		} else if( EVENT_TYPE.num().compareTo(EVT_16395.theValue)==0 ){
	/* SCR-GRID-FILES-EVT-MSG-GOTO-CELL-MOUSE*/
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		} else if( EVENT_TYPE.num().compareTo(EVT_16396.theValue)==0 ){
	/* SCR-GRID-FILES-EVT-MSG-GOTO-CELL-MOUSE*/
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		} 
		return 0;
	}

	/**
	 * Exception procedure for the screen and most controls (paragraph 21). Both branches perform
	 * COBFILEIO_EXC_OTHER, so every exception arriving here is filtered only by
	 * COBFILEIO_EXC_OTHER's own key-status test.
	 */
	private final int COBFILEIO_EXC_PROC() throws GotoException {
		if( KEY_STATUS.compareTo(KEY_96)==0 ){
	/* COBFILEIO-EXC-OTHER*/
			COBFILEIO_EXC_OTHER();
		} else{
	/* COBFILEIO-EXC-OTHER*/
			COBFILEIO_EXC_OTHER();
		}
		return 0;
	}

	/**
	 * Exception procedure of the Generate button (paragraph 22). It runs generation only for key
	 * status 96 together with EVENT-TYPE 4. The two browse-button procedures below use the same
	 * test.
	 */
	private final int PB_GENERATE_EXC_PROC() throws GotoException {
		if( KEY_STATUS.compareTo(KEY_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0 ){
	/* PB-GENERATE-EXC-CMD-CLICKED*/
			PB_GENERATE_EXC_CMD_CLICKED();
		} 
		return 0;
	}

	private final int SCR_PB_EFD_PATH_EXC_PROC() throws GotoException {
		if( KEY_STATUS.compareTo(KEY_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0 ){
	/* SCR-PB-EFD-PATH-EXC-CMD-CLICKED*/
			SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
		} 
		return 0;
	}

	private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws GotoException {
		if( KEY_STATUS.compareTo(KEY_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0 ){
	/* SCR-PB-OUTPUT-FOLDER-EXC-CMD-CLICKED*/
			SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
		} 
		return 0;
	}

	/**
	 * Restores the folder paths and package name from cobfileio.efd_path, cobfileio.output_path
	 * and cobfileio.package into the three entry fields; GENERATE_COBFILEIO_CLASSES writes those
	 * names. It then writes the grid headings and lists the EFD folder. The EFD flag is set to 1
	 * just before the test below, so GET_EFD_FILES always runs here and re-checks the folder
	 * itself.
	 */
	private final int COBFILEIO_AFT_INIT_DATA() throws GotoException {
		WS_EFD_PATH.set(Factory.acceptFromEnv(ENV_EFD_PATH.toString(),false));
		if( WS_EFD_PATH.compareTo(SPACE_FIG) <= 0 ){
			try {
				RETURN_CODE.set(Factory.call("c$chdir",null,new CobolVar[]{WS_EFD_PATH.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
		} 
		EFD_READY_FLAG.set(1L);
		WS_OUTPUT_FOLDER.set(Factory.acceptFromEnv(ENV_OUTPUT_PATH.toString(),false));
		if( WS_OUTPUT_FOLDER.compareTo(SPACE_FIG) <= 0 ){
			try {
				RETURN_CODE.set(Factory.call("c$chdir",null,new CobolVar[]{WS_OUTPUT_FOLDER.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
		} 
		// The output flag is set to 1 regardless of the restored folder. It stays set until the
		// output field's after procedure or its browse button changes it.
		OUTPUT_READY_FLAG.set(1L);
		WS_PACKAGE_NAME.set(Factory.acceptFromEnv(ENV_PACKAGE.toString(),false));
		ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH).modifyUsing(WS_EFD_PATH,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_PACKAGE).modifyUsing(WS_PACKAGE_NAME,"NO_TABLE").endModify();
		// An all-space RECORD-TO-ADD comes before the heading texts are written into cells (1,2),
		// (1,3) and (1,4). Column 1 of row 1 gets no heading.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RECORD-TO-ADD",SPACE_FIG).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,2})).modifyProp("CELL-DATA",GRID_HEADING_EFD).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,3})).modifyProp("CELL-DATA",LABEL_PHYSICAL_NAME).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,4})).modifyProp("CELL-DATA",GRID_HEADING_STATUS).endModify();
		if( EFD_READY_FLAG.compareTo(ONE)==0 ){
	/* GET-EFD-FILES*/
			GET_EFD_FILES();
		} 
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Browse handler for the EFD folder. It clears every OPENSAVE-DATA field, seeds the default
	 * directory from the entry field and calls c$opensavebox with 4. Only a non-blank
	 * OPNSAV-FILENAME is used: it replaces the entry field's text and GET_EFD_FILES relists the
	 * grid, which also re-evaluates the Generate button. An empty result leaves the fields, flags
	 * and grid untouched.
	 */
	private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(OPNSAV_DEFAULT_DIR,"NO_TABLE").endInquire();
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{FOUR.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if( Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, SPACE_FIG.getMemory(),0,SPACE_FIG.length()) > 0 ){
			ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH).modifyUsing(OPNSAV_FILENAME,"NO_TABLE").endModify();
			EFD_READY_FLAG.set(1L);
	/* GET-EFD-FILES*/
			GET_EFD_FILES();
		} 
		return 0;
	}

	/**
	 * Browse handler for the output folder, built like the EFD one. A non-blank choice goes into
	 * the entry field and sets the output flag without the c$list-directory test that
	 * SCR_OUTPUT_AFT_PROC applies. TOGGLE_GEN_PB runs whether or not anything was chosen.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(OPNSAV_DEFAULT_DIR,"NO_TABLE").endInquire();
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{FOUR.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if( Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, SPACE_FIG.getMemory(),0,SPACE_FIG.length()) > 0 ){
			ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(OPNSAV_FILENAME,"NO_TABLE").endModify();
			OUTPUT_READY_FLAG.set(1L);
		} 
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * EVENT-DATA-1 is the grid column here. An edit starting in column 2 (EFD name) or column 4
	 * (status) gets EVENT-ACTION 4. Columns 1 and 3 keep whatever action the runtime supplied.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws GotoException {
		if( EVENT_DATA_1.tolong() == TWO.theValue.lnUnscValue || EVENT_DATA_1.tolong() == FOUR.theValue.lnUnscValue ){
			FOUR.moveTo(EVENT_ACTION);
		} 
		return 0;
	}

	/**
	 * After procedure of the EFD path field (paragraph 29). Each time the field is left, the grid,
	 * the selected count and the grid flag are rebuilt from the folder typed there.
	 */
	private final int SCR_EFD_PATH_AFT_PROC() throws GotoException {
	/* GET-EFD-FILES*/
		GET_EFD_FILES();
		return 0;
	}

	/**
	 * Chooses batch or window mode before any window exists. A non-blank command line triggers
	 * batch mode, and so does an empty one when the terminal flag is not "Y", because it is turned
	 * into "-help". In batch mode the command line goes into cobfileio.arguments, cobfileio.gui is
	 * set to "2", COBFILEIOgen is called and GOBACK leaves without a screen. Otherwise
	 * gui.native_style and gui.curr_bcolor are set for the window about to be created.
	 */
	private final int COBFILEIO_BEF_ROUTINE() throws GotoException {
		Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
		if( CMD_LINE.compareTo(SPACE_FIG) <= 0 ){
			ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
			if( TERMINAL_ABILITIES_FLAG.compareTo(LETTER_Y)!=0 ){
				ARG_HELP.moveTo(CMD_LINE);
			} 
		} 
		if( CMD_LINE.compareTo(SPACE_FIG) > 0 ){
			Factory.setEnv(new String[]{ENV_ARGUMENTS.toString()}, new String[]{CMD_LINE.toString()});
			Factory.setEnv(new String[]{ENV_GUI.toString()}, new String[]{TEXT_TWO.toString()});
		/* COBFILEIOGEN*/
			try {
				RETURN_CODE.set(Factory.call("COBFILEIOgen",null,null));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			// GobackException is not caught by perform, so it reaches call(). Unless the exception
			// carries its own value, call() returns RETURN-CODE, which the COBFILEIOgen call has
			// just set.
			throw GobackException.go;
		} 
		Factory.setEnv(new String[]{PROP_NATIVE_STYLE.toString()}, new String[]{TEXT_ONE.toString()});
		Factory.setEnv(new String[]{PROP_CURR_BCOLOR.toString()}, new String[]{COLOR_FONT_BG.toString()});
		return 0;
	}

	/**
	 * After procedure of the output field (paragraph 31). A blank folder, or one for which
	 * c$list-directory with 1 and pattern "*" returns a handle below 1, shows "Invalid Directory",
	 * clears the output flag and refreshes Generate. A folder that opens is marked ready, its
	 * listing handle is released with 3, and Generate is refreshed as well.
	 */
	private final int SCR_OUTPUT_AFT_PROC() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endInquire();
		if( WS_OUTPUT_FOLDER.compareTo(SPACE_FIG) <= 0 ){
			ScrFactory.getGUIMessageBox().setText(""+INVALID_DIRECTORY).setAcceptTimeout(null).isCp(false).show(null);
			OUTPUT_READY_FLAG.set(0L);
	/* TOGGLE-GEN-PB*/
			TOGGLE_GEN_PB();
			return 0;
		} 
		try {
			((com.veltera.types.CobolVar)Factory.call("c$list-directory",null,new Object[]{ONE.byVal(), WS_OUTPUT_FOLDER.byRef(), PATTERN_ALL.byVal()})).moveTo(HDIR);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if( HDIR.tolong() < ONE.theValue.lnUnscValue ){
			ScrFactory.getGUIMessageBox().setText(""+INVALID_DIRECTORY).setAcceptTimeout(null).isCp(false).show(null);
			OUTPUT_READY_FLAG.set(0L);
	/* TOGGLE-GEN-PB*/
			TOGGLE_GEN_PB();
			return 0;
		} 
		OUTPUT_READY_FLAG.set(1L);
		try {
			RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{THREE.byVal(), HDIR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	private final int PB_GENERATE_EXC_CMD_CLICKED() throws GotoException {
	/* GENERATE-COBFILEIO-CLASSES*/
		GENERATE_COBFILEIO_CLASSES();
		return 0;
	}

	private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws GotoException {
	/* SELECT-UNSELECT-ALL*/
		SELECT_UNSELECT_ALL();
		return 0;
	}

	/**
	 * Mouse handler for grid cells. Only column 4, the status column, is read: the text of cell
	 * (EVENT-DATA-2, EVENT-DATA-1) is copied into GR-STATUS.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws GotoException {
		if( EVENT_DATA_1.tolong() == FOUR.theValue.lnUnscValue ){
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{EVENT_DATA_2.num().intValue(), EVENT_DATA_1.num().intValue()})).getProp("CELL-DATA",GR_STATUS).endInquire();
		} 
		return 0;
	}

	/**
	 * After the constructor, this is the only place that changes Generate's enabled state.
	 * Example: with EFD, output and grid flags all 1 but every row unticked, the count is 0 and
	 * the button is disabled. Ticking one row raises the count to 1 and enables it.
	 */
	private final int TOGGLE_GEN_PB() throws GotoException {
		if( EFD_READY_FLAG.compareTo(ONE)==0 && OUTPUT_READY_FLAG.compareTo(ONE)==0 && GRID_READY_FLAG.compareTo(ONE)==0 && WS_EFD_SELECTED_COUNT.compareTo(ZERO)!=0 ){
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(true).endModify();
		} else{
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(false).endModify();
		}
		return 0;
	}

	/**
	 * Applies the select-all box's value to every data row. Column 1 of each row gets the value,
	 * the selection array gets the same digit, column 4 is blanked and the ticked rows are
	 * counted. Example: with LAST-ROW 5, rows 2–5 are touched, so the count becomes 4 when the box
	 * is ticked and 0 when it is cleared.
	 */
	private final int SELECT_UNSELECT_ALL() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL).getUsing(WS_SELECT_ALL,"NO_TABLE").endInquire();
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();
		WS_EFD_SELECTED_COUNT.setZero();
		// The count and the dynamic selection array are both reset before the loop, so they end up
		// matching exactly the rows the loop visits.
		GR_SELECT_ARRAY.dynInitialize(null);
		TWO.moveTo(ROW_IDX);
		// The loop starts at row 2 because row 1 carries the headings. A grid with only the
		// heading row (LAST-ROW 1) runs no pass and leaves the count at 0.
		while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 1})).modifyProp("CELL-DATA",WS_SELECT_ALL).endModify();
			WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()));
			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-DATA",SPACE_FIG).endModify();
			if( WS_SELECT_ALL.theValue.lnUnscValue == ONE.theValue.lnUnscValue ){
				WS_EFD_SELECTED_COUNT.addToMe(1L);
			} 
			ROW_IDX.addToMe(1L);
		}
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Rebuilds the grid from the *.xml files in the EFD folder. The grid is reset and the count
	 * and grid flag cleared first, so any failure leaves an empty grid with Generate disabled. A
	 * blank path, or a listing handle below 1, shows "Invalid Directory" and clears the EFD flag.
	 * Otherwise every listed file becomes a ticked row.
	 */
	private final int GET_EFD_FILES() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RESET-GRID",TWO).endModify();
		WS_EFD_SELECTED_COUNT.setZero();
		GRID_READY_FLAG.set(0L);
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(WS_EFD_PATH,"NO_TABLE").endInquire();
		if( WS_EFD_PATH.compareTo(SPACE_FIG) <= 0 ){
			ScrFactory.getGUIMessageBox().setText(""+INVALID_DIRECTORY).setAcceptTimeout(null).isCp(false).show(null);
			EFD_READY_FLAG.set(0L);
	/* TOGGLE-GEN-PB*/
			TOGGLE_GEN_PB();
			return 0;
		} 
		try {
			((com.veltera.types.CobolVar)Factory.call("c$list-directory",null,new Object[]{ONE.byVal(), WS_EFD_PATH.byRef(), PATTERN_XML.byVal()})).moveTo(HDIR);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if( HDIR.tolong() < ONE.theValue.lnUnscValue ){
			ScrFactory.getGUIMessageBox().setText(""+INVALID_DIRECTORY).setAcceptTimeout(null).isCp(false).show(null);
			EFD_READY_FLAG.set(0L);
	/* TOGGLE-GEN-PB*/
			TOGGLE_GEN_PB();
			return 0;
		} 
		EFD_READY_FLAG.set(1L);
		// The record fields are reset once before the loop. Each file then overwrites only the
		// name, physical name and flag, so every added row carries the same initial status.
		GR_SELECTED.defaultInitialize();
		GR_EFD_NAME.defaultInitialize();
		GR_PHYSICAL_NAME.defaultInitialize();
		GR_STATUS.defaultInitialize();
		// Names are read with 2 until the listing returns a blank one. The final blank name adds
		// no row, and the handle is released with 3 after the loop.
		do {
			try {
				RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{TWO.byVal(), HDIR.byRef(), WS_FILENAME.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			if( WS_FILENAME.compareTo(SPACE_FIG) > 0 ){
				// The scan starts at the last character and walks back to the last dot. For
				// "CUSTOMER.xml" (length 12) it stops at the dot in position 9; the decrement
				// below gives 8, and the name becomes "CUSTOMER".
				FNAME_IDX.set(WS_FILENAME.length());
				while (FNAME_IDX.theValue.lnUnscValue >= ONE.theValue.lnUnscValue 
				    && WS_FILENAME.sub(FNAME_IDX.theValue.intValue(),1).compareTo(DOT)!=0) {
					FNAME_IDX.addToMe(-1L);
				}
				// Requiring a position above 1 keeps names without a usable stem whole. For ".xml"
				// the scan stops at position 1, and for a name with no dot it ends at 0, so both
				// keep their full text.
				if( FNAME_IDX.theValue.lnUnscValue > ONE.theValue.lnUnscValue ){
					FNAME_IDX.addToMe(-1L);
					WS_FILENAME.sub(1,FNAME_IDX.theValue.intValue()).moveTo(WS_FILENAME);
				} 
				WS_FILENAME.moveTo(GR_EFD_NAME);
				WS_FILENAME.moveTo(GR_PHYSICAL_NAME);
				// Moving ONE into the one-byte alphanumeric field stores the character "1". The
				// generation loop and the check-box handler compare against "1" and "0" as
				// characters.
				ONE.moveTo(GR_SELECTED);
				ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RECORD-TO-ADD",SCR_GRID_FILES_REC).endModify();
				WS_EFD_SELECTED_COUNT.addToMe(1L);
				// The grid row is the count plus one because row 1 is the heading row. The third
				// file found therefore gets count 3 and array index 4.
				GR_Y.set(WS_EFD_SELECTED_COUNT.tolong()+ONE.theValue.lnUnscValue,0,false,false);
				GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
			} 
		} while(!( WS_FILENAME.compareTo(SPACE_FIG)==0));
		try {
			RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{THREE.byVal(), HDIR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// With at least one file, the select-all box is shown ticked and the grid is marked ready.
		// With none, the grid flag stays 0 from above, which keeps Generate disabled.
		if( WS_EFD_SELECTED_COUNT.compareTo(ZERO)!=0 ){
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(ONE).endModify();
			GRID_READY_FLAG.set(1L);
		} 
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Runs COBFILEIOGEN once for each selected row while the three ready flags are 1. It first
	 * blanks every status cell and publishes the current settings under cobfileio.* names. For
	 * each ticked row it builds cobfileio.arguments, calls the program and writes
	 * cobfileio.return-status into column 4. A closing message reports the outcome, and the
	 * selected count is judged only there, through WS-GENERATED-COUNT.
	 */
	private final int GENERATE_COBFILEIO_CLASSES() throws GotoException {
		if( GRID_READY_FLAG.compareTo(ONE)==0 && EFD_READY_FLAG.compareTo(ONE)==0 && OUTPUT_READY_FLAG.compareTo(ONE)==0 ){
			try {
				// W$MOUSE is called with 5 and 4 before the work and with 5 and 1 after it. The
				// break taken when the class is not found leaves only the row loop, so the second
				// call and the closing message still run.
				RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{FIVE.byVal(), FOUR.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();
			TWO.moveTo(ROW_IDX);
			while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-DATA",SPACE_FIG).endModify();
				ROW_IDX.addToMe(1L);
			}
			ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH).getUsing(WS_EFD_PATH,"NO_TABLE").endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER,"NO_TABLE").endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(SCR_PACKAGE).getUsing(WS_PACKAGE_NAME,"NO_TABLE").endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(CB_GEN_EXCEPTION).getUsing(WS_GEN_EXCEPTION,"NO_TABLE").endInquire();
			// The environment names written here are the ones COBFILEIO_AFT_INIT_DATA reads back.
			// cobfileio.gui is "1" here, whereas batch mode in COBFILEIO_BEF_ROUTINE uses "2".
			Factory.setEnv(new String[]{ENV_EFD_PATH.toString()}, new String[]{WS_EFD_PATH.toString()});
			Factory.setEnv(new String[]{ENV_OUTPUT_PATH.toString()}, new String[]{WS_OUTPUT_FOLDER.toString()});
			Factory.setEnv(new String[]{ENV_PACKAGE.toString()}, new String[]{WS_PACKAGE_NAME.toString()});
			Factory.setEnv(new String[]{ENV_GUI.toString()}, new String[]{TEXT_ONE.toString()});
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW",GR_NUM_ROWS).endInquire();
			WS_GENERATED_COUNT.setZero();
			TWO.moveTo(ROW_IDX);
			while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
				// The row's record is read from the grid, but GR-SELECTED is then replaced from
				// the selection array. The array alone therefore decides whether the row runs.
				ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(ROW_IDX.theValue.intValue())).getProp("RECORD-DATA",SCR_GRID_FILES_REC).endInquire();
				GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()).moveTo(GR_SELECTED);
				if( Factory.cmp(GR_SELECTED.getMemory(), 0, 1, TEXT_ONE.getMemory(),0,TEXT_ONE.length()) == 0 ){
					WS_GENERATED_COUNT.addToMe(1L);
					CMD_LINE.defaultInitialize();
					// The argument is the EFD name up to its first space, then " -p='", the
					// physical name and a closing quote. A row named "CUSTOMER" in both columns
					// gives "CUSTOMER -p='CUSTOMER'".
					CMD_LINE.stringByte(new CobolVar[]{GR_EFD_NAME, ARG_PATH_PREFIX, GR_PHYSICAL_NAME, QUOTE},new CobolVar[]{SPACE_FIG, null, SPACE_FIG, null},new boolean[]{false,false,true,false},null,false);
					// "-e" is appended only when the exception box is ticked. The box value is
					// zeroed right away, so only the first selected row in this pass receives it.
					if( WS_GEN_EXCEPTION.theValue.lnUnscValue == ONE.theValue.lnUnscValue ){
						WS_GEN_EXCEPTION.setZero();
						CMD_LINE.stringByte(new CobolVar[]{CMD_LINE, ARG_EXCEPTION},new CobolVar[]{SPACE_FIG, null},new boolean[]{true,false},null,false);
					} 
					// cobfileio.arguments receives the text without a program name. Only the copy
					// shown in the status cell is prefixed with "COBFILEIOGEN ".
					Factory.setEnv(new String[]{ENV_ARGUMENTS.toString()}, new String[]{CMD_LINE.toString()});
					CMD_LINE.stringByte(new CobolVar[]{GEN_PROGRAM_NAME, CMD_LINE},new CobolVar[]{null, null},new boolean[]{false,false},null,false);
					// The grid cursor moves to the row being generated, and its status cell shows
					// the command in COLOR-CELL-FG before the call.
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("CURSOR-Y",ROW_IDX).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-DATA",CMD_LINE).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-FOREGROUND-COLOR-RGB",COLOR_CELL_FG).endModify();
					try {
						// If the program cannot be called, the exception is kept in
						// EXCEPTION-OBJECT and "Class to generate was not found!" is shown. The
						// remaining rows are skipped.
						RETURN_CODE.set(Factory.call("COBFILEIOGEN",null,null));
					} catch (com.veltera.rts.CallOverflowException e) {
						EXCEPTION_OBJECT = e;
						ScrFactory.getGUIMessageBox().setText(""+CLASS_NOT_FOUND_MSG).setAcceptTimeout(null).isCp(false).show(null);
						break;
					}
					// COBFILEIOGEN is cancelled after each row, so the next row calls it with
					// fresh state and reads its own cobfileio.arguments.
					Factory.cancel("COBFILEIOGEN");
					RETURN_STATUS.set(Factory.acceptFromEnv(ENV_RETURN_STATUS.toString(),false));
					RETURN_STATUS.moveTo(GR_STATUS);
					WS_HINT.defaultInitialize();
					WS_HINT.stringByte(new CobolVar[]{RETURN_STATUS},new CobolVar[]{SPACE_FIG},new boolean[]{true},null,false);
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-DATA",GR_STATUS).endModify();
					// Compares the first two status bytes with "Ok"; GR-STATUS starts at absolute
					// offset 61 of the record array. A match colours the cell with 2. Anything
					// else colours it with 12 and attaches the full status as the cell hint.
					if( Factory.cmp(GR_STATUS.getMemory(), 61, 2, STATUS_OK.getMemory(),0,STATUS_OK.length()) == 0 ){
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-FOREGROUND-COLOR",TWO).endModify();
					} else{
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-FOREGROUND-COLOR",NUM_12).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(), 4})).modifyProp("CELL-HINT",WS_HINT).endModify();
					}
				} 
				ROW_IDX.addToMe(1L);
			}
			try {
				RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{FIVE.byVal(), ONE.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			// WS-GENERATED-COUNT separates a pass that ran at least one row from one where nothing
			// was ticked. The second case shows two lines joined by CR LF.
			if( WS_GENERATED_COUNT.theValue.lnUnscValue > ZERO.theValue.lnUnscValue ){
				ScrFactory.getGUIMessageBox().setText(""+GEN_DONE_MSG).setAcceptTimeout(null).isCp(false).show(null);
			} else{
				ScrFactory.getGUIMessageBox().setText(""+NOTHING_TO_GENERATE+NEWLINE_CRLF+SELECT_EFD_MSG).setAcceptTimeout(null).isCp(false).show(null);
			}
		} else{
			// Reached when any of the EFD, output or grid flags is not 1. Nothing is published or
			// called in that case.
			ScrFactory.getGUIMessageBox().setText(""+NOT_READY_MSG+NEWLINE_CRLF+REVIEW_SETTINGS_MSG).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	/**
	 * Only key status 7077, the EXCEPTION-VALUE given to the grid's check box, is handled. Every
	 * other exception reaching paragraph 21 is ignored here.
	 */
	private final int COBFILEIO_EXC_OTHER() throws GotoException {
		if( KEY_STATUS.tolong() == EXCEPTION_CHECKBOX_VALUE.theValue.lnUnscValue ){
	/* GRID-CHK-BOX-CLICKED*/
			GRID_CHK_BOX_CLICKED();
		} 
		return 0;
	}

	/**
	 * Flips the selection of the row under the grid cursor, using the array's previous digit as
	 * the truth. "0" becomes 1 and raises the count. "1" becomes 0, lowers the count and unticks
	 * select-all. The row's status cell is cleared either way. Example: count 3 and a previously
	 * ticked row give count 2 and an unticked select-all box.
	 */
	private final int GRID_CHK_BOX_CLICKED() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("CURSOR-Y",GR_Y).endInquire();
		GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).moveTo(GR_SELECTED);
		if( Factory.cmp(GR_SELECTED.getMemory(), 0, 1, TEXT_ZERO.getMemory(),0,TEXT_ZERO.length()) == 0 ){
			WS_EFD_SELECTED_COUNT.addToMe(1L);
			GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
		} else{
			WS_EFD_SELECTED_COUNT.addToMe(-1L);
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(ZERO).endModify();
			GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(), 4})).modifyProp("CELL-DATA",SPACE_FIG).endModify();
	/* TOGGLE-GEN-PB*/
		TOGGLE_GEN_PB();
		return 0;
	}

	/**
	 * Prepares what the window and controls read when they are displayed. It fills the title's
	 * version digits, the grid's row-cursor colours from the look-and-feel, plain and bold label
	 * fonts at least 9 points, and the entry-field and button fonts. Those two fonts fall back to
	 * the standard MEDIUM-FONT when the look-and-feel returns a zero handle.
	 */
	private final int COBFILEIO_BEF_CREATE() throws GotoException {
		// Copies the two major digits from SYSTEM-INFORMATION bytes 38–39 into title bytes 12–13.
		// It then copies the second minor digit (byte 41) into title byte 16. With major "AB" and
		// minor "CD" the title reads "COBFILEIO 20AB RD".
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),38,MAJOR_VERSION.getMemory(),12,2);
		MINOR_VERSION.getMemory()[16] = RUNTIME_MINOR_VERSION.getMemory()[41];
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{TWO.byVal(), PROP_SEL_BG.byVal(), SEL_BG_COLOR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{TWO.byVal(), PROP_SEL_FG.byVal(), SEL_FG_COLOR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{ONE.byVal(), PROP_LABEL_FONT.byVal(), WFONT_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// Any look-and-feel label size below 9 is raised to 9 before either label font is created.
		if( WFONT_SIZE.tolong() < NINE.theValue.lnUnscValue ){
			WFONT_SIZE.set(9L);
		} 
		try {
			RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{VAL_101.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// The bold flag is set only after the plain font has been created. The second W$FONT call
		// therefore builds LABEL-FONT-BOLD from the same data with bold on.
		WFONT_BOLD_STATE.set(1L);
		try {
			RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{VAL_101.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{ONE.byVal(), PROP_TEXTFIELD_FONT.byVal(), EF_FONT.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// A zero handle means the look-and-feel supplied no text-field font. The standard
		// MEDIUM-FONT object is used instead, so the entry fields never receive a zero font
		// handle.
		if( EF_FONT.tolong() == ZERO.theValue.lnUnscValue ){
			EF_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT));
		} 
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{ONE.byVal(), PROP_BUTTON_FONT.byVal(), PB_FONT.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if( PB_FONT.tolong() == ZERO.theValue.lnUnscValue ){
			PB_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT));
		} 
		return 0;
	}


}
